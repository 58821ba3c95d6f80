/*
 * Provides the shared base for comment list views. On construction it reads whether this is the
 * teacher client and the current user role id, takes the comment and key-value cache singletons,
 * inflates the comment list layout into itself and binds its child views. Subclasses fill the
 * bound list container and call longClickDeleteComment and clickToReply on each row. A confirmed
 * delete goes to the HandleComment held in handleCommentGlobal, and a reply click opens the
 * post-comment control from CommentUtil. The handler and the displaying activity are read from
 * fields when those listeners fire, so they must be set by then.
 */
package com.alvivel.axt.view.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.view.PopupWindow;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.utils.CommentUtil;
import com.alvivel.axt.view.AnimationRoundProgressBar;
import com.alvivel.axt.view.BaseLinearLayoutView;
import com.alvivel.axt.view.custom.DoubleImageTextButton;

import org.apache.commons.lang3.StringUtils;

public class BaseCommentsView extends BaseLinearLayoutView {
    public static final String AUDIO_DURATION = "audioDuration";
    public static final String EXT_NAME = "extname";
    protected static final int NOTIFICATION_THRESHOLD = 3;
    public static final int PARENT_CLAZZ_WORK_MARK = 2;
    public static final int TEACHER_CLAZZ_WORK_MARK = 1;
    public static final int CLAZZ_RECORD_MARK =3;
    public static final String GET_COMMENTS_SUCC = "GET_COMMENTS_SUCC";
    public static final String GET_COMMENTS_FAILED = "GET_COMMENTS_FAILED";
    public static final String POSITION = "position";
    public static final String TARGET_STAMP = "targetStamp";
    public static final String EVENT = "event";
    /**
     * Alias of the bound progress bar, assigned in init once binding is done;
     * showAnimationRoundProgress and hideAnimationRoundProgress toggle it through this field.
     */
    protected AnimationRoundProgressBar globalAnimationRoundProgressBar;
        protected static final int SEND_COMMENT_LAYOUT_HEIGHT = 110;


    @BindView(R.id.comment_textview)
    protected TextView commentTextView;

    @BindView(R.id.add_comment_btn_layout)
    protected LinearLayout addCommentBtnLayout;

    @BindView(R.id.add_comment_btn)
    protected DoubleImageTextButton addCommentBtn;

    @BindView(R.id.sub_list)
    protected LinearLayout baseCommentList;

    @BindView(R.id.show_animation_round_progressbar)
    protected AnimationRoundProgressBar animationRoundProgressBar;

    protected Context context;

    /**
     * Performs deletion and sending for this view; subclasses assign it when comments are loaded,
     * and the delete dialog's confirm button calls it without a null check.
     */
    protected HandleComment handleCommentGlobal;

    protected TextView globalHttpErrClickToLoad;

    protected int itemHeight;

    protected boolean isTeacherClient;

    protected String currentUserRoleId;

    /**
     * Host activity that anchors the no-permission popup; supplied through setActivityDisplayed
     * and not set by any constructor.
     */
    protected MainFrameActivity activityDisplayed;

    protected ILiteDispatchActivity iLiteactivity;
    protected int screenHeight;

    protected KeyValueCacheManager keyValueCacheManager;

    protected CommentManager commentManager;

    public BaseCommentsView(Context context) {
        this(context, null);
    }

    public BaseCommentsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors funnel here. The context is stored before init because the
     * inflation in init needs it, and the mark passed in comes from the static field on
     * MainFrameActivity.
     */
    public BaseCommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(MainFrameActivity.commentViewMark);
    }

    /**
     * Order matters: the layout must be inflated into this view before ButterKnife.bind, and
     * binding must finish before the progress bar alias and the add button are touched, since both
     * fields are still null until then.
     */
    protected void init(int commentViewMark) {
        isTeacherClient = AxtApplication.isTeacherClient();
        currentUserRoleId = AxtApplication.getCurrentUserRoleId();
        commentManager = CommentManager.getInstance();
        keyValueCacheManager = KeyValueCacheManager.getInstance();
        LayoutInflater.from(context).inflate(R.layout.comment_list_layout, this);
        ButterKnife.bind(this);
        globalAnimationRoundProgressBar = animationRoundProgressBar;
        addCommentBtn.setSecondIcon(R.drawable.icon_comment_gray);
    }

    public void setActivityDisplayed(MainFrameActivity activityDisplayed) {
        this.activityDisplayed = activityDisplayed;
    }

    public void showHttpErrClickToLoad() {
        globalHttpErrClickToLoad.setVisibility(VISIBLE);
    }

    public void hideHttpErrClickToLoad() {
        globalHttpErrClickToLoad.setVisibility(GONE);
    }

    public void showAnimationRoundProgress() {
        globalAnimationRoundProgressBar.setVisibility(VISIBLE);
    }

    public void hideAnimationRoundProgress() {
        globalAnimationRoundProgressBar.setVisibility(GONE);
    }

    /**
     * Implemented by the owning screen: deleteComment gets the row's comment, position and stamp,
     * sendComment gets a fully prepared comment with its event, and setCommentToBeSend builds the
     * Comment for an outgoing event.
     */
    public interface HandleComment {
        void deleteComment(Comment comment, int position, Object TargetStamp);

        void sendComment(Comment comment, CommentNeedToBeSentEvent event);

        Comment setCommentToBeSend(CommentNeedToBeSentEvent event);
    }

    /**
     * Queues a dismissal of the given popup on this view's message queue one second later; with a
     * null popup the queued task does nothing.
     */
    protected void postDelayedIndicatorInvisible(final PopupWindow importTipWindow) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (importTipWindow != null) {
                    importTipWindow.dismiss();
                }
            }
        }, 1000);
    }

    /**
     * Hooks context-menu creation, which a long press triggers, on a comment row. If
     * currentUserRoleId equals the commenter id, the delete confirmation appears; anyone else sees
     * a 200 by 120 no-permission popup that closes after a second. currentUserRoleId must be
     * non-null, since equals is called on it.
     */
    protected void longClickDeleteComment(View commentInJson, final Comment comment, final int position, final Object targetStamp) {
        commentInJson.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                if (currentUserRoleId.equals(comment.getCommenterId())) {
                    createDeleteCommentDialog(comment, position, targetStamp);
                } else {
                    PopupWindow importTipWindow = DialogUtil.showCustomDialogWithCustomSize(activityDisplayed, R.layout.no_previlige_to_delete_dialog, null, 200, 120);
                    postDelayedIndicatorInvisible(importTipWindow);
                }
            }
        });
    }

    /**
     * Only the confirm button forwards the comment, position and stamp to handleCommentGlobal; the
     * cancel button just closes the dialog.
     */
    private void createDeleteCommentDialog(final Comment commentToDelete, final int position, final Object targetStamp) {
        DialogUtil.showAlertWithConfirmAndCancel(context.getString(R.string.confirm_to_delete_the_comment), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleCommentGlobal.deleteComment(commentToDelete, position, targetStamp);
                postDelayedIndicatorInvisible(null);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    protected void clickToReply(View view, final Comment comment, final View scrollLayout, final int position, final Object stamp, final CommentUtil.HandleJumpToAt handleJumpToAt) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StringUtils.equals(Comment.CommentType.TEACHER.getTypeName(),comment.getCommenterType()) || AxtApplication.isParentClient()) //如果被评论的是教师||家长不能atAll
                {
                    new CommentUtil().showPostCommentControl(scrollLayout, false, comment, false, position, stamp, handleJumpToAt);
                }
                else {
                    new CommentUtil().showPostCommentControl(scrollLayout, true, comment, false, position, stamp, handleJumpToAt);
                }
            }
        });
    }
}
