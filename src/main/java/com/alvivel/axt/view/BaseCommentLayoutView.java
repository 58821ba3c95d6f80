/*
 * Base for comment panels. Each constructor ends in init, which reads the client role and current
 * role id from AxtApplication and fetches the CommentManager and KeyValueCacheManager singletons.
 * Subclasses get shared helpers: loading and error toggles, scrolling a comment clear of the input
 * box, and a delayed hide of the selector and popup. Deleting a comment runs in two steps:
 * deleteClazzWorkScoreComment asks for confirmation, and only on confirm does
 * postDeleteClazzScoreCommentRequest post a teacher-side or parent-side delete event on the
 * application event bus.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.view.PopupWindow;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.pchildren.Delete_child_clazz_work_comment_by_id_request;
import com.alvivel.axt.event.tclazzs.Delete_clazz_work_comment_by_id_request;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.utils.AxtUtil;

public class BaseCommentLayoutView extends BaseLinearLayoutView {
    public static final String GET_COMMENTS_SUCC = "GET_COMMENTS_SUCC";

    public static final String GET_COMMENTS_FAILED = "GET_COMMENTS_FAILED";

    public static final String WORK_SCORE = "workScore";

    public static final int TEACHER_CLAZZ_WORK_MARK = 0x01;

    public static final int PARENT_CLAZZ_WORK_MARK = 0x02;

    public static final int CLAZZ_RECORD_MARK = 0x03;

    protected static final int NOTIFICATION_THRESHOLD = 3;

    protected static final int SEND_COMMENT_LAYOUT_HEIGHT = 110;

    protected ILiteDispatchActivity iLiteactivity;

    protected AnimationRoundProgressBar globalAnimationRoundProgressBar;

    protected boolean isTeacherClient;

    protected CommentManager commentManager;

    protected KeyValueCacheManager keyValueCacheManager;

    protected LinearLayout subListGlobal;

    protected LinearLayout parentCommentsList;

    protected LinearLayout teacherWorkScoreList;

    protected String currentUserRoleId;

    protected Activity activityDisplayed;

    protected LinearLayout sendCommentLayout;

    protected TextView globalHttpErrClickToLoad;

    protected LinearLayout clazzRecordCommentList;

    protected int itemHeight;

    protected int screenHeight;
    
    protected Context context;

    public BaseCommentLayoutView(Context context) {
        this(context, null);
    }

    public BaseCommentLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommentLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept because later work outside the constructor needs it, such as the screen height
        // lookup in setCommentLocation and the dialog text in deleteClazzWorkScoreComment.
        this.context = context;
        // The mark is read from a static on MainFrameActivity when the view is built, so whatever
        // value is set there at that moment is the one passed.
        init(MainFrameActivity.commentViewMark);
    }

    protected void init(int transferMark) {
        isTeacherClient = AxtApplication.isTeacherClient();
        currentUserRoleId = AxtApplication.getCurrentUserRoleId();
        commentManager = CommentManager.getInstance();
        keyValueCacheManager = KeyValueCacheManager.getInstance();
    }

    public void setActivityDisplayed(Activity activityDisplayed) {
        this.activityDisplayed = activityDisplayed;
    }
    
    /**
     * globalHttpErrClickToLoad is not assigned in this class, so a subclass must set it before any
     * of these show/hide calls, or they throw NullPointerException.
     */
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
     * Scrolls, once the comment input has opened at the bottom of the screen, just far enough that
     * the view (itemHeight tall) ends above the input.
     */
    protected void setCommentLocation(final View view, final ScrollView scrollView, final int itemHeight) {
        // The screen position is captured now, before the delay, so the scroll distance is based
        // on where the view was when this method was called.
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For example, with a screen height of 1920 the visible bottom is 1810. A view at y 1700
        // with itemHeight 200 ends at 1900, so the list scrolls by 90. A view ending at 1500 gives
        // a negative value, and Math.max clamps it to 0, so nothing scrolls.
        final int visibleBottom = AxtUtil.getScreenHeight(context) - SEND_COMMENT_LAYOUT_HEIGHT;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the itemHeight parameter, not the field of the same name. The scroll is
                // delayed 100 ms.
                scrollView.scrollBy(0, Math.max(0, location[1] + itemHeight - visibleBottom));
            }
        }, 100);
    }

    /**
     * After one second, hides the selector indicator and dismisses the popup. Either argument may
     * be null, and that one is simply skipped.
     */
    protected void postDelayedIndicatorInvisible(final ImageView subSelectorIndicator, final PopupWindow popupWindow) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (subSelectorIndicator != null) {
                    subSelectorIndicator.setVisibility(INVISIBLE);
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }, 1000);
    }

    protected void setCommentClazzIdAndWorkId(Comment comment, WorkScore workScore) {
        comment.setClazzId(workScore.getClazzId());
        comment.setWorkId(workScore.getClazzWorkId());
        // The passport id is copied too, because the parent-side delete request sends it with the
        // comment.
        comment.setPassportId(workScore.getPassportId());
    }

    protected void deleteClazzWorkScoreComment(final Comment comment, final ImageView subSelectorIndicator,
            final WorkScore workScore) {
        DialogUtil.showAlertWithConfirmAndCancel(context.getString(R.string.confirm_to_delete_the_comment),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        postDeleteClazzScoreCommentRequest(comment, workScore);

                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only hides the indicator and sends no request.
                        // subSelectorIndicator must not be null here.
                        subSelectorIndicator.setVisibility(INVISIBLE);
                    }
                });
    }

    private void postDeleteClazzScoreCommentRequest(Comment comment, WorkScore workScore) {
        // The role is read again from AxtApplication at delete time instead of from the cached
        // isTeacherClient field.
        if (AxtApplication.isTeacherClient()) {

            Delete_clazz_work_comment_by_id_request deleteClazzWorkCommentByIdRequest = new Delete_clazz_work_comment_by_id_request();
            deleteClazzWorkCommentByIdRequest.clazz_id = comment.getClazzId();
            deleteClazzWorkCommentByIdRequest.work_id = comment.getWorkId();
            deleteClazzWorkCommentByIdRequest.comment_id = comment.getId();
            // The work score rides along as extra data under WORK_SCORE so the handler of the
            // result can reach it. The parent request carries no extra.
            deleteClazzWorkCommentByIdRequest.setExtraData(WORK_SCORE, workScore);
            // True only when the state is exactly "unsynced". Calling equals on the literal means
            // a null state gives false instead of throwing.
            deleteClazzWorkCommentByIdRequest.isUnSynced = "unsynced".equals(comment.getState());
            CommonApplication.getEventBus().post(deleteClazzWorkCommentByIdRequest);
        } else {
            // The parent-side request names the child through passport_id, which the teacher-side
            // request does not send.
            Delete_child_clazz_work_comment_by_id_request requestObj = new Delete_child_clazz_work_comment_by_id_request();
            requestObj.clazz_id = comment.getClazzId();
            requestObj.work_id = comment.getWorkId();
            requestObj.passport_id = comment.getPassportId();
            requestObj.comment_id = comment.getId();
            requestObj.isUnSynced = "unsynced".equals(comment.getState());
            CommonApplication.getEventBus().post(requestObj);

        }

    }
}
