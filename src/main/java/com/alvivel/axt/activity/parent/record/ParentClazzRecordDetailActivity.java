/*
 * Shows one class record to a parent: the publisher, text, photos, the first voice clip, like and
 * comment counts, the class title, content and start time, and a comment list where comments can
 * be replied to, deleted or sent. The record and the class arrive as serialized extras, or only as
 * ids, and initData then asks the server for the record and, if needed, for the class. Results
 * come back to the methods annotated with the matching event name. The comments list is shared
 * state: initView seeds it, the send and delete handlers add to it or remove from it, and
 * loadComment renders it again.
 */
package com.alvivel.axt.activity.parent.record;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.VoiceBaseFramActivity;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzRecordManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.ClazzRecordHelper;
import com.alvivel.axt.service.retrofitservice.helper.CommentHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.CommentUtil;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.BaseCommentsView;
import com.alvivel.axt.view.comment.NewCommentLayoutView;
import com.alvivel.axt.view.custom.DoubleImageTextButton;
import com.alvivel.axt.view.custom.ExpandableLongTextView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageViewAdapter;
import com.alvivel.axt.view.fav.FanNamesLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ParentClazzRecordDetailActivity extends VoiceBaseFramActivity {

/**
 * Passed to the comment controls as their stamp, and compared with the tag on delete and send
 * callbacks so that only this screen's comments are handled.
 */
public static final String TAG = "com.alvivel.axt.activity.teacher.record.ParentClazzRecordDetailActivity";

public Clazz clazz;
public ClazzRecord record;

public ScrollView scrollView;

ImageView imageView;

TextView textView;

TextView pulishedTime;

ExpandableLongTextView desc;

NineGridImageView ImageVies;

PlayerButton playerButton;

DoubleImageTextButton likeAndCommentBtn;

NewCommentLayoutView commentLayoutView;

TextView clazzTitle;

TextView clazzComtent;

TextView clazzTime;

FanNamesLayout fanNamesLayout;

/**
 * A working copy of the comments, kept apart from record.getComments() so that comments sent or
 * deleted here stay in the list when the screen is drawn again.
 */
public List<Comment> comments = new ArrayList<>();

public String currentUserRoleId;

public String clazzId;
public String recordId;

public static final String SEND_COMMENT_SUCC = "SEND_COMMENT_SUCC";
public static final String SEND_COMMENT_FAILED = "SEND_COMMENT_FAILED";

public static final String DELETE_CLAZZ_RECORD_COMMENT = "DELETE_CLAZZ_RECORD_COMMENT";
public static final String DELETE_CLAZZ_RECORD_COMMENT_FAILED = "DELETE_CLAZZ_RECORD_COMMENT_FAILED";

public static final String GET_RESOURCE = "GET_RESOURCE";

public static final String EVENT_GET_RECORD = "get_record";
public static final String EVENT_GET_RECORD_ERROR = "event_get_record";

public static final String EVENT_GET_CLAZZ = "EVENT_GET_CLAZZ";
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.parent_clazzrecord_detail);

    scrollView = (ScrollView)this.findViewById(R.id.scroll_layout);
    imageView = (ImageView)this.findViewById(R.id.user_avater);
    textView = (TextView)this.findViewById(R.id.user_name);
    pulishedTime = (TextView)this.findViewById(R.id.published_time);
    desc = (ExpandableLongTextView)this.findViewById(R.id.expandable_text_view);
    ImageVies = (NineGridImageView)this.findViewById(R.id.status_pics);
    playerButton = (PlayerButton)this.findViewById(R.id.status_voice_play_button);
    likeAndCommentBtn = (DoubleImageTextButton)this.findViewById(R.id.right_corner_button);
    commentLayoutView = (NewCommentLayoutView)this.findViewById(R.id.comment_view);
    clazzTitle = (TextView)this.findViewById(R.id.clazz_title);
    clazzComtent = (TextView)this.findViewById(R.id.clazz_comtent);
    clazzTime = (TextView)this.findViewById(R.id.clazz_time);
    fanNamesLayout = (FanNamesLayout)this.findViewById(R.id.fan_names_layout);
    // Used in initView to check whether the current role has already liked the record.
    currentUserRoleId = AxtApplication.getCurrentUserRoleId();


    // Extras must be present, because getExtras() returns null without them and the next lines
    // would throw.
    Bundle bundle = getIntent().getExtras();
    record = (ClazzRecord)bundle.getSerializable("KEY_CLAZZ_RECORD");
    clazz = (Clazz)bundle.getSerializable("KEY_CLAZZ");
    // Ids come from the objects only when both are passed. If, say, only the record object and the
    // two id strings were passed, both ids are read from the strings and clazz stays null until
    // initData resolves it.
    if(record!=null&&clazz!=null){
        clazzId = clazz.getId();
        recordId = record.getId();
    }else{
        clazzId = bundle.getString("KEY_CLAZZ_ID");
        recordId = bundle.getString("KEY_CLAZZ_RECORD_ID");
    }

    // Runs before the server result arrives, so record is null here when only ids were passed.
    likeAndCommentBtn.setFirstBtnStatusForClazzRecord(record,false);
    // initData runs before initTitle, so a class found in local storage is titled straight away.
    initData();
    initTitle();

}

private void initTitle() {
    if (clazz != null) {
        lib_title_middle_text.setText(clazz.getDisplayName());
    }
}

public void initData() {
    // On success the record goes to initView; on failure getClazzRecordError receives the error.
    ClazzRecordHelper helper = getHelper(EVENT_GET_RECORD, ClazzRecordHelper.class);
    helper.setErrorCallbackEvent(EVENT_GET_RECORD_ERROR);
    helper.getParentRecord(clazzId, recordId);
    // The dialog is hidden at the end of initView, which also runs in the error path when a local
    // copy of the record exists.
    showProgressDialogCancelByTimeout("");
    // The class is looked up in order: from the extras, then from local storage, then from the
    // server, whose reply goes to getClazz.
    if(clazz == null){
        clazz=ClazzManager.getInstance().queryForId(clazzId);
    }
    if(clazz==null){
        ClazzHelper clazzHelper = getHelper(EVENT_GET_CLAZZ,ClazzHelper.class);
        clazzHelper.getClazzById(clazzId,"schools");
    }


}

@OnEvent(EVENT_GET_CLAZZ)
public void getClazz(Clazz clazz){
        this.clazz = clazz;
        initTitle();
}

@OnEvent(EVENT_GET_RECORD_ERROR)
public void getClazzRecordError(HelperError error){
    globalErrorHandler(error);

    // get clazzrecord from local storage
    ClazzRecord record = ClazzRecordManager.getInstance().getRecordWithRelationEntitiesById(recordId);
    if (record!=null){
        initView(record);
    }

}

@OnEvent(EVENT_GET_RECORD)
public void initView(final ClazzRecord record){

    // Compares references, not equals. The like callback below passes the same object back, so it
    // keeps local comments, while a fresh server object rebuilds the list.
    boolean sameRecord = this.record == record;
    this.record = record;

    // Rebuilt only for a different record, so that repeated calls neither duplicate comments nor
    // undo local comment changes.
    if (!sameRecord) {
        comments.clear();
        if (CollectionUtils.isNotEmpty(record.getComments())) {
            comments.addAll(record.getComments());
        }
    }
    fanNamesLayout.setFanNames(record.getFavResources());
    // 发布人信息设置
        super.textView.setVisibility(View.GONE);
        textView.setText(record.getPublisherName());
        if(record.getPublishTeacher()!=null) {
            record.getPublishTeacher().loadIconUrl(imageView);
        }
        pulishedTime.setText(AxtDateTimeUtils.getAxtDisplayDateTime(this,record.getModelPublishedAt()));
    // 文字内容设置
    if (StringUtils.isNotBlank(record.getDesc())) {
        desc.setText(record.getDesc());
        ViewUtil.setVisible(desc);
    } else {
        ViewUtil.setGone(desc);
    }
    // 图片设置
    if (CollectionUtils.isEmpty(record.getPhotoResources())) {
        ViewUtil.setGone(ImageVies);
    } else {
        ImageVies.setAdapter(new NineGridImageViewAdapter(this, true));
        ImageVies.setImagesData(record.getPhotoResources());
        ViewUtil.setVisible(ImageVies);
    }
    //音频设置
    if (CollectionUtils.isEmpty(record.getVoiceResources())) {
        playerButton.setVisibility(View.GONE);
    } else {
        playerButton.setVisibility(View.VISIBLE);
        playerButton.init();
        playerButton.setAXTResource(record.getVoiceResources().get(0));
    }
    // 点赞处理
    likeAndCommentBtn.setFirstBtnVisible(View.VISIBLE);
    boolean iFaved = FavResource.isFavedAsCurrentRole(currentUserRoleId, record.getFavResources(), false);
    // 增加点赞回调函数
    likeAndCommentBtn.initClazzRecordCornerBtn(record, iFaved, new DoubleImageTextButton.FavCustomProcessor() {
        @Override
        public void customProcessor() {
            ParentClazzRecordDetailActivity.this.initView(record);
        }
    });
    // 评论处理
    likeAndCommentBtn.setSecondBtnVisible(View.VISIBLE);
    // 加载评论
    Comment.removeEmptyComments(comments);
    // Counted only after empty comments are removed, so the badge matches what is shown.
    if (CollectionUtils.isNotEmpty(comments)) {
        likeAndCommentBtn.setSecondText(String.valueOf(comments.size()));
    } else {
        likeAndCommentBtn.setSecondText("0");
    }
    likeAndCommentBtn.setSecondIcon(R.drawable.icon_comment_gray);

    likeAndCommentBtn.setSecondOnClick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentUtil commentUtil = new CommentUtil();
            // Opens the comment composer stamped with TAG, which sendComment later checks.
            commentUtil.showPostCommentControl(scrollView,0,TAG);
            Log.e("scorllView heigjt:",""+scrollView.getHeight());
            // Scrolls down by the viewport height so that the comment area comes into view.
            scrollView.scrollTo(0, scrollView.getHeight());
        }
    });
    if(CollectionUtils.isNotEmpty(record.getComments())){
        Log.e("record.getComments():",""+record.getComments().size());
    }else{
        Log.e("record.getComments():","0");
    }

    if(StringUtils.isNotBlank(record.getTitle())){
        clazzTitle.setText(String.format(getString(R.string.clazz_title_with_content), record.getTitle()));
    }else{
        ViewUtil.setGone(clazzTitle);
    }

    if(StringUtils.isNotBlank(record.getContent())){
        String content = record.getContent();
        clazzComtent.setText(String.format(getString(R.string.clazz_content_with_content), content));
    }else{
        ViewUtil.setGone(clazzComtent);
    }

    if(StringUtils.isNotBlank(record.getStartAt())){
        // startAt is parsed into a date and then turned into a description of the day before it is
        // formatted.
        String startTime = AxtDateTimeUtils.getDayDesc(this,AxtDateTimeUtils.getDateWithTime(record.getStartAt()));
        clazzTime.setText(String.format(getString(R.string.clazz_start_time_with_content), startTime));
    }else {
        ViewUtil.setGone(clazzTime);
    }

    commentLayoutView.setActivityDisplayed(this);
    loadComment();
    hideProgressDialog();
    // Sends the access log each time initView runs, including when a like draws the screen again.
    KibanaUtils.sendActivityAccessLog(this.stopWatch, this, this.pageKibanaLogEvent);
}

/**
 * Hides the comment area when the list is empty, sets the count badge, and hands the list to the
 * view with callbacks for delete, send and building a new comment.
 */
public void loadComment() {
    if (CollectionUtils.isEmpty(comments)) {
        ViewUtil.setGone(commentLayoutView);
    } else {
        ViewUtil.setVisible(commentLayoutView);
    }
    likeAndCommentBtn.setSecondText(String.valueOf(comments.size()));
    commentLayoutView.loadCommentsCanReplyAndDelete(comments, commentLayoutView, true, 0, TAG, new BaseCommentsView.HandleComment() {
        @Override
        public void deleteComment(Comment comment, int position,Object objectTag) {
            // Only deletions stamped with this screen's TAG start a request; the result returns to
            // deleteComment or deleteCommentFailed.
            if(TAG.equals(objectTag)) {
                CommentHelper commentHelper = getHelper(DELETE_CLAZZ_RECORD_COMMENT, CommentHelper.class);
                commentHelper.parentDeleteComment(comment.getId(), comment);
                commentHelper.setErrorCallbackEvent(DELETE_CLAZZ_RECORD_COMMENT_FAILED);
                showProgressDialogCancelByTimeout("");
            }
        }

        @Override
        public void sendComment(Comment comment, CommentNeedToBeSentEvent event) {
            if (TAG.equals(event.getTargetStamp())) {
                // 评论对象为空时，显示错误提示
                if (comment == null) {
                    AxtDialogUtil.showErrorToastWithImage(getString(R.string.comment_failed));
                    return;
                }
                showProgressDialog(getString(R.string.uploading_please_wait));
                // The created comment comes back to sendCommentSucc.
                CommentHelper commentHelper = getHelper(SEND_COMMENT_SUCC, CommentHelper.class);
                commentHelper.parentCreateRecordComment(clazzId, record.getId(), comment);
            }
        }

        @Override
        public Comment setCommentToBeSend(CommentNeedToBeSentEvent event) {
            // Each outgoing comment is filled with this record's id and class id and the channel
            // "private".
            Comment comment = new Comment();
            comment.setRecordId(record.getId());
            comment.setClazzId(record.getClazzId());
            comment.setChannel("private");
            return comment;
        }
    }, null);

}

/**
 * Opens the composer like the comment button does, but without scrolling.
 */
public void commnet(){
    CommentUtil commentUtil = new CommentUtil();
    commentUtil.showPostCommentControl(scrollView,0,TAG);
}


@OnEvent(SEND_COMMENT_SUCC)
protected void sendCommentSucc(Comment newComment) {
    hideProgressDialog();
    // Adds to the working list, draws it again, then scrolls to the bottom so the new comment is
    // visible.
    comments.add(newComment);
    loadComment();

    setScrollViewDown(this.scrollView);

}

@OnEvent(DELETE_CLAZZ_RECORD_COMMENT)
private void deleteComment(Comment comment) {
    hideProgressDialog();
    // List.remove relies on Comment equality; if no element matches, the list is unchanged and the
    // redraw shows the same comments.
    comments.remove(comment);
    loadComment();
}


@OnEvent(DELETE_CLAZZ_RECORD_COMMENT_FAILED)
private void deleteCommentFailed(HelperError error) {
    super.toastNetworkError(error);
}
}
