/*
 * Renders a list of comments as inflated rows in the inherited list container, in two styles. The
 * full row has an avatar, date and voice player. The compact record-message row puts commenter,
 * reply target and text on one HTML-colored line. The loading methods set handleCommentGlobal and,
 * when a scroll layout is given, attach the base class's delete and reply listeners. Sending is
 * event driven: while attached, the view listens on EventBus for CommentNeedToBeSentEvent, has the
 * handler build the Comment, then either sends text at once or uploads the voice file first and
 * keeps the pending comment in fields until the UPLOAD_MP3 callback sends it.
 */
package com.alvivel.axt.view.comment;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.UploadHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.CommentUtil;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.ViewHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/*A simple comment layout showing sub comments upon layout.
* */
public class NewCommentLayoutView extends BaseCommentsView {


    /**
     * Event names given to UploadHelper for the success and error callbacks; they match the
     * OnEvent annotations on setUploadMp3 and setUploadMp3Err.
     */
    public final String UPLOAD_MP3 = "UPLOAD_MP3";
    public final String UPLOAD_MP3_ERR = "UPLOAD_MP3_ERR";

    /**
     * Channel value that marks a private reply; compared with comment.getChannel() when building
     * row text.
     */
    public static final String PRIVATE = "private";
    public static final String PUBLIC = "public";

    /**
     * Pending voice comment and its event. setVoiceComment stores them and setUploadMp3 consumes
     * them when the upload finishes; a later voice send overwrites both.
     */
    private Comment commentToBeSend;
    private CommentNeedToBeSentEvent sentEvent;

    public NewCommentLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Log.e("注册", "invoke");
        Log.e("view is :", this.toString());
    }

    public NewCommentLayoutView(Context context) {
        this(context, null);
    }

    public NewCommentLayoutView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Read-only mode: hides the add button and passes a null scroll layout, so no delete or reply
     * listeners are attached to the rows.
     */
    public void loadCommentsJustDisplay(List<Comment> commentList){
        ViewUtil.setGone(addCommentBtnLayout);//隐藏评论按钮
        loadCommentsData(commentList,null,null,null);
    }

    /**
     * Subscription follows the window: attaching registers and detaching unregisters, so send
     * events arrive only while the view is shown.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterEvent();
    }

    public void unRegisterEvent(){
        EventBus.getDefault().unregister(this);
    }

    public void setCommentsCount(int count)
    {
        addCommentBtn.setSecondText(String.valueOf(count));
    }

    /**
     * Full mode with the add button. The button is hidden when AxtUtil.IS_CLAZZ_END is set. A null
     * or empty list hides the rows and labels the button with the plain comment string. Otherwise
     * removeEmptyComments runs before the count is taken, so the number shown is the list size
     * after that removal. isRecord picks the compact record-message rows. The add button opens the
     * post control with the same position and stamp.
     */
    public void loadCommentsCanReplyAndDeleteWithAdd(final List<Comment> commentList, final View scrollLayout, boolean isRecord, final int position, final Object stamp, HandleComment handle){
        handleCommentGlobal = handle;
        if(AxtUtil.IS_CLAZZ_END)
        {
            ViewUtil.setGone(addCommentBtnLayout);
        }
        else {
            ViewUtil.setVisible(addCommentBtnLayout);
        }
        if(CollectionUtils.isEmpty(commentList))
        {
            baseCommentList.setVisibility(GONE);
            ViewUtil.setInVisible(commentTextView);
            addCommentBtn.setSecondText(context.getString(R.string.comment));
        }
        else
        {
            baseCommentList.setVisibility(VISIBLE);
            Comment.removeEmptyComments(commentList);
            addCommentBtn.setSecondText(String.valueOf(commentList.size()));
            if(isRecord) {
                loadRecordMessageCommentsData(commentList, scrollLayout, position, stamp);
            }else {
                loadCommentsData(commentList, scrollLayout, stamp,null);
            }
        }
        addCommentBtn.setSecondOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommentUtil().showPostCommentControl(scrollLayout,position,stamp);
            }
        });
    }

    /**
     * Like the method above but with the add button always hidden, and with an optional jump
     * handler for full-style rows. When the stamp equals the parent class-record list activity's
     * class name, the view unsubscribes from EventBus. stamp must be non-null when isRecord is
     * true, because equals is called on it.
     */
    public void loadCommentsCanReplyAndDelete(final List<Comment> commentList, final View scrollLayout,boolean isRecord, final int position, final Object stamp, HandleComment handle, CommentUtil.HandleJumpToAt handleJumpToAt)
    {
        ViewUtil.setGone(addCommentBtnLayout);
        handleCommentGlobal = handle;
        if(isRecord)
        {
            if(stamp.equals("com.alvivel.axt.activity.parent.record.ParentClazzRecordListActivity"))
            {
                unRegisterEvent();
            }
            loadRecordMessageCommentsData(commentList, scrollLayout, position, stamp);
        }
        else
        {
            loadCommentsData(commentList, scrollLayout, stamp, handleJumpToAt);
        }
    }

    /**
     * Rebuilds the full-style rows from scratch on every call; removeAllViews runs first so
     * repeated loads don't stack rows. A null or empty list leaves the container empty without
     * changing its visibility.
     */
    public void loadCommentsData(List<Comment> commentList, final View view, final Object targetStamp, CommentUtil.HandleJumpToAt handleJumpToAt) {
        baseCommentList.removeAllViews();
        if(CollectionUtils.isNotEmpty(commentList)){
            baseCommentList.setVisibility(VISIBLE);
            baseCommentList.setBackgroundColor(getResources().getColor(R.color.white));
            for (int i=0;i<commentList.size();i++) {
                View commentInJson = View.inflate(context, R.layout.list_item_for_comment_list, null);
                baseCommentList.addView(commentInJson);
                ViewHolder commentItem = new ViewHolder();
                commentItem.commenter = ViewHelper.getTextView(commentInJson, R.id.commenter);
                commentItem.commentText = ViewHelper.getTextView(commentInJson, R.id.comment_text);
                commentItem.commentDateAndTime = ViewHelper.getTextView(commentInJson, R.id.comment_date_or_time);
                commentItem.commenterIcon = (ImageView) commentInJson.findViewById(R.id.commenter_icon);
                commentItem.commentVoice = (PlayerButton) commentInJson.findViewById(R.id.comment_voice);
                commentItem.comment_record_line = commentInJson.findViewById(R.id.comment_record_line);
                final Comment comment = commentList.get(i);
                loadCommentItem(comment, commentItem);
                // Listeners are attached only when a scroll layout is given and the class is not
                // ended, and the position passed on is always 0 here, unlike in the record
                // variant. Replies are offered only on ClazzroomRecord comments and only in the
                // teacher client.
                if (view!=null && !AxtUtil.IS_CLAZZ_END) {
                    longClickDeleteComment(commentInJson, comment, 0, targetStamp);
                    if("ClazzroomRecord".equals(comment.getCommentType())&&AxtApplication.isTeacherClient()) {
                        clickToReply(commentInJson, comment , view, 0, targetStamp, handleJumpToAt);
                    }
                }
            }
        }
    }

    /**
     * Fills one full-style row. A non-teacher who quit the class gets the quit-class format around
     * the name and gray text. Voice comments show the player, plus a reply-to prefix text only on
     * the private channel. Text comments show the body, prefixed with the reply target only when
     * the channel is private and the commenter is a teacher.
     */
    private void loadCommentItem(Comment comment, ViewHolder commentItem) {
        commentItem.commentDateAndTime.setText(AxtDateTimeUtils.getDateTime(comment.getCommentedAt()).toString(context.getString(R.string.format_cn_yy_mm_dd_hh_mm)));
        comment.getCommenterEntity().loadIconUrl(commentItem.commenterIcon);
        commentItem.commenter.setText(comment.getDisplayCommenterName());
        if (comment.isQuitClazzComment() && !Comment.CommentType.TEACHER.getTypeName().equals(comment.getCommenterType())) {
            commentItem.commenter.setText(String.format(context.getString(R.string.attend_name_quit_clazz), commentItem.commenter.getText()));
            commentItem.commenter.setTextColor(context.getResources().getColor(R.color.gray_88));
        }
        if(comment.isVoiceComment()){
            commentItem.commentVoice.setVisibility(VISIBLE);
            if(comment.getChannel()!=null&&comment.getChannel().equals(PRIVATE)){
                commentItem.commentText.setVisibility(VISIBLE);
                commentItem.commentText.setText(getReplyCommenter(comment));
            }else{
                commentItem.commentText.setVisibility(GONE);
            }
            commentItem.commentVoice.setAXTResource(comment.getCommentVoiceResource());
        }else {
            commentItem.commentVoice.setVisibility(GONE);
            commentItem.commentText.setVisibility(VISIBLE);
            if(comment.getChannel()!=null&&comment.getChannel().equals(PRIVATE)&&Comment.CommentType.TEACHER.getTypeName().equals(comment.getCommenterType())){
                commentItem.commentText.setText(getReplyCommenterWithComment(comment));
            }else{
                commentItem.commentText.setText(comment.getCommentText());
            }

        }
    }

    /**
     * Compact rows: only the first row shows the first-comment icon. Delete and reply are hooked
     * up whenever a scroll layout is given, using the caller's position, except that homework
     * package result comments get no reply action.
     */
    public void loadRecordMessageCommentsData(List<Comment> commentList, final View view, final int position, final Object stamp){
        baseCommentList.removeAllViews();
        if(CollectionUtils.isNotEmpty(commentList)){
            baseCommentList.setVisibility(VISIBLE);
            for (int i = 0; i<commentList.size(); i++) {
                View commentInJson = View.inflate(context, R.layout.list_item_for_record_message_comments, null);
                baseCommentList.addView(commentInJson);
                TextView commenter = ViewHelper.getTextView(commentInJson, R.id.record_commenter);
                TextView commentText = ViewHelper.getTextView(commentInJson, R.id.record_comment_text);
                ImageView firstCommentIcon = (ImageView) commentInJson.findViewById(R.id.first_commnet);
                PlayerButton commentVoice = (PlayerButton) commentInJson.findViewById(R.id.record_comment_voice);
                final Comment comment = commentList.get(i);
                loadCommentItem(comment, commenter, commentText, commentVoice);
                if(i==0){
                    firstCommentIcon.setVisibility(View.VISIBLE);
                }else{
                    firstCommentIcon.setVisibility(View.GONE);
                }
                if (view!=null ) {
                    longClickDeleteComment(commentInJson, comment, position, stamp);
                    if(!Comment.CommentType.HOMEWORK_PACKAGE_RESULT.getTypeName().equals(comment.getCommentType())) {
                        clickToReply(commentInJson, comment, view, position, stamp,null);
                    }
                }
            }
        }
    }

    /**
     * Overload for compact rows. The separate text view is hidden in both branches; the commenter
     * view carries the name, the reply target and, for text comments, the body in one HTML string.
     * Quit-class non-teachers get gray text here, while the quit-class wording is added in
     * getRecordListCommenterName.
     */
    private void loadCommentItem(Comment comment, TextView commenter, TextView commentText, PlayerButton commentVoice) {
        if (comment.isQuitClazzComment() && !Comment.CommentType.TEACHER.getTypeName().equals(comment.getCommenterType())) {
            commenter.setTextColor(context.getResources().getColor(R.color.gray_88));
        }
        if(comment.isVoiceComment()){
            commentVoice.setVisibility(VISIBLE);
            commentText.setVisibility(GONE);
            commenter.setText(getRecordListReplyCommenter(comment));
            commentVoice.setAXTResource(comment.getCommentVoiceResource());
        }else{
            commentVoice.setVisibility(GONE);
            commentText.setVisibility(GONE);
            commenter.setText(getRecordListReplyCommenterWithTextComment(comment));
        }
    }


    /**
     * Groups the view lookups for one full-style row while loadCommentItem fills it; a new holder
     * is made per row and not kept.
     */
    class ViewHolder {
        TextView commenter;
        TextView commentText;
        TextView commentDateAndTime;
        PlayerButton commentVoice;
        ImageView commenterIcon;
        View comment_record_line;
    }

    /**
     * Detaching a child through this method also unsubscribes this whole view from EventBus, in
     * addition to the window-detach path.
     */
    @Override
    protected void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
        unRegisterEvent();
    }

    /**
     * Returns only the reply-to prefix as styled text, which is empty when the comment has no
     * reply user.
     */
    private Spanned getReplyCommenter(Comment comment) {
        String replyInHtml = getCommenterStr(comment);
        return Html.fromHtml(replyInHtml);
    }

    /**
     * Prefix followed by the escaped body, parsed as HTML; the escaping stops characters such as <
     * in the body from being read as tags.
     */
    private Spanned getReplyCommenterWithComment(Comment comment) {
        String replyInHtml = StringUtils.join(getCommenterStr(comment),escapeForHtml(comment.getCommentText()));
        return Html.fromHtml(replyInHtml);
    }

    /**
     * Joins the reply label, the reply user's escaped name and a full-width colon inside font
     * tags. The last font tag is left open, so a body appended after it takes that tag's color.
     */
    private String getCommenterStr(Comment comment) {
        if(comment.getReplyUser() == null){
            return "";
        }
        return StringUtils.join(new String[]{
                "<font color=#000000>",
                (context.getString(R.string.reply)),
                "</font><font color=#888888>",
                escapeForHtml(comment.getReplyUser() == null ? "": comment.getReplyUser().getName()),
                "</font><font color=#000000>",
                "："
        });
    }

    private Spanned getRecordListReplyCommenterWithTextComment(Comment comment) {
        String replyInHtml = StringUtils.join(getRecordListReplyCommenterStr(comment), escapeForHtml(comment.getCommentText()));
        return Html.fromHtml(replyInHtml);
    }

    /**
     * Null becomes an empty string before HTML encoding, so callers can pass a missing name or
     * text.
     */
    private String escapeForHtml(String text) {
        return TextUtils.htmlEncode(StringUtils.defaultString(text));
    }

    /**
     * Escaped display name, wrapped in the quit-class format for non-teacher commenters marked as
     * having quit the class.
     */
    private String getRecordListCommenterName(Comment comment) {
        String name = escapeForHtml(comment.getDisplayCommenterName());
        if (comment.isQuitClazzComment() && !Comment.CommentType.TEACHER.getTypeName().equals(comment.getCommenterType())) {
            name = String.format(context.getString(R.string.attend_name_quit_clazz), name);
        }
        return name;
    }


    private Spanned getRecordListReplyCommenter(Comment comment) {
        return Html.fromHtml(getRecordListReplyCommenterStr(comment));
    }

    /**
     * With a reply user id the line reads name, reply label, reply target's name and colon;
     * without one, just name and colon. Both forms end with an open font tag, so a body appended
     * afterwards takes the body color. The reply target's name comes from a ParentManager lookup
     * by id, which must return a record.
     */
    private String getRecordListReplyCommenterStr(Comment comment) {
        //拼接成html样式，让部分文字变色
        if(StringUtils.isNotEmpty(comment.getReplyUserId())){
            String replyUserName=escapeForHtml(ParentManager.getInstance().queryForId(comment.getReplyUserId()).getDisplayName());
            return StringUtils.join("<font color=#0c9772>",
                    getRecordListCommenterName(comment),
                    "</font><font color=#000000>",
                    (context.getString(R.string.reply)),
                    "</font><font color=#0c9772>",
                    replyUserName,
                    "：",
                    "</font><font color=#2e3338>");

        }else{
            return StringUtils.join("<font color=#0c9772>",
                    getRecordListCommenterName(comment),
                    "：",
                    "</font><font color=#2e3338>");
        }

    }

    /**
     * Upload success: sets the returned resource id as the pending comment's voice id and sends it
     * with the stored event. setVoiceComment must have run first, otherwise commentToBeSend is
     * null.
     */
    @OnEvent(UPLOAD_MP3)
    public void setUploadMp3(Resource res){
        commentToBeSend.setCommentVoiceId(res.getId());
        if(handleCommentGlobal != null) {
            handleCommentGlobal.sendComment(commentToBeSend,sentEvent);
        }
    }

    /**
     * Upload failure only shows a network error toast; the pending comment and event stay stored.
     */
    @OnEvent(UPLOAD_MP3_ERR)
    public void setUploadMp3Err(HelperError e) {
        AxtDialogUtil.showErrorToastWithImage(context.getString(R.string.loading_error_from_net));
    }

    /**
     * Entry point for sends. With a handler and a network connection it shows a progress dialog on
     * activityDisplayed, which must therefore be set, then builds the comment through the handler
     * and posts it. With no network it shows an error toast; with a network but no handler nothing
     * happens.
     */
    public void onEvent(CommentNeedToBeSentEvent event) {
        if (handleCommentGlobal != null && Device.isNetworkConnected()) {
            activityDisplayed.showProgressDialogCancelByTimeout("");
            Comment commentToBeSend = handleCommentGlobal.setCommentToBeSend(event);
            postComment(event, commentToBeSend, event.getTargetStamp());
       } else if (!Device.isNetworkConnected()) {
           DialogUtil.showToast(context.getString(R.string.loading_error_from_net));
       }
    }

    /**
     * Uploads the voice file with its extension and its duration in seconds as metadata. The
     * pending fields are set right after the upload starts, and only when online; offline the call
     * does nothing.
     */
    public void setVoiceComment(CommentNeedToBeSentEvent event, Comment commentToSend, int position, Object targetStamp) {
        File file = new File(event.getVoicePath());
        HashMap<String, String> map = new HashMap<>();
        map.put(EXT_NAME, event.getExtname());
        map.put(AUDIO_DURATION, String.valueOf(event.getVoiceDurationInSeconds()));
        if (Device.isNetworkConnected()){
            UploadHelper helper = HelperCenter.get(UploadHelper.class, this, UPLOAD_MP3);
            helper.setErrorCallbackEvent(UPLOAD_MP3_ERR);
            helper.uploadMp3Remote(file, map, false);
            this.commentToBeSend = commentToSend;
            this.sentEvent = event;
        }
    }


    /**
     * Voice events go through the upload before sending, while text events get the event's text
     * copied onto the comment and are sent at once.
     */
    protected void postComment(CommentNeedToBeSentEvent event, Comment commentToBeSend, Object targetStamp) {
        if(event.isVoice()) {
            setVoiceComment(event, commentToBeSend, event.getPosition(), targetStamp);
        } else {
            commentToBeSend.setCommentText(event.getText());
            handleCommentGlobal.sendComment(commentToBeSend, event);
        }
    }
}
