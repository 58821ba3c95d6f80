/*
 * Shows a teacher one student's result for a homework extension unit and lets the teacher comment
 * on it. onCreate reads the unit, student, class id and course id from the intent extras and fills
 * the student header. When the unit already has results, it requests the first one by id. The
 * success event puts the fetched result into the unit and builds one ExtendUnitWithResultItemView.
 * That view hands its comments back through a callback, which stores them in commentList and
 * renders them. The create and delete events then change commentList and render it again.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.homework.IShareActivity;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeworkExtendUnitResult;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.CommentHelper;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.alvivel.axt.view.comment.BaseCommentsView;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;
import com.alvivel.axt.view.parent.homework.ExtendUnitWithResultItemView;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class ExtendUnitDetailWithMovieActivity extends MainFrameActivity implements IShareActivity {
    public static final String KEY_COURSE_ID = "KEY_COURSE_ID";
    public static final String KEY_EXTEND_UNIT = "KEY_EXTEND_UNIT";
    private ExtendUnitWithResultItemView extendUnitView;
    @BindView(R.id.student_icon)
    RoundAvatarWithCornerIcon studentIcon;
    @BindView(R.id.student_name)
    TextView studentName;
    @BindView(R.id.unit_list_with_video)
    LinearLayout unitListWithVideo;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    private ExtendUnit extendUnit;
    private Student student;
    /**
     * The list that loadComment renders. It starts empty, is replaced by the item view's comments
     * only when those are non-empty, and is then changed in place by the create and delete events.
     */
    private List<Comment> commentList = new ArrayList<>();
    /**
     * Id of the unit's first result, used as the target of comment create and delete requests. It
     * stays null when the unit arrives with no results.
     */
    private String extendUnitResultId;
    protected CustomeShareBoardView shareView;
    private static final String GET_HOMEWORK_EXTEND_UNIT_RESULT_SUCC = "GET_HOMEWORK_EXTEND_UNIT_RESULT_SUCC";
    public static final String CREATE_COMMENT = "CREATE_COMMENT";
    public static final String DELETE_COMMENT = "DELETE_COMMENT";
    private String clazzId;
    private String courseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_extend_unit_detail);
        this.shareView = new CustomeShareBoardView(this);
        // Assumes the launcher supplied extras with these keys. KEY_STUDENT and KEY_CLAZZ_ID are
        // literal keys and must match what the caller puts in.
        extendUnit = (ExtendUnit) getIntent().getExtras().get(KEY_EXTEND_UNIT);
        student = (Student) getIntent().getExtras().get("KEY_STUDENT");
        clazzId = getIntent().getExtras().getString("KEY_CLAZZ_ID");
        courseId = getIntent().getExtras().getString(KEY_COURSE_ID);
        studentIcon.setRoundAvatar(student.getDisplayAvatarUrl()).setStudentVipIcon(student);
        studentName.setText(student.getDisplayName());
        // Only index 0 is used. A unit with, for example, three results shows and comments on the
        // first one only.
        if (CollectionUtils.isNotEmpty(extendUnit.getHomeworkExtendUnitResults())) {
            extendUnitResultId = extendUnit.getHomeworkExtendUnitResults().get(0).getId();
        }

        // With no results no request is sent, so loadVideoList never runs and the unit area stays
        // empty.
        getVideoResultForHomeworkExtendUnitResult();
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.check_homework);
    }

    private void getVideoResultForHomeworkExtendUnitResult() {
        if (CollectionUtils.isNotEmpty(extendUnit.getHomeworkExtendUnitResults())) {
            getHelper(GET_HOMEWORK_EXTEND_UNIT_RESULT_SUCC, HomeworkHelper.class).
                    getExtendUnitResultById(clazzId, extendUnit.getHomeworkExtendUnitResults().get(0).getId());
        }
    }

    private void loadVideoList() {
        // Clears any earlier item view, so a repeated success event replaces the row instead of
        // adding a second one.
        unitListWithVideo.removeAllViews();
        extendUnitView = new ExtendUnitWithResultItemView(this);
        extendUnitView.hideStatus();
        // The item view reports its comments here. A null or empty list keeps the comments already
        // held, and loadComment runs either way, so the comment area is always drawn.
        extendUnitView.displayModel(courseId, extendUnit, student, new ExtendUnitWithResultItemView.CommentLayoutSetter() {
            @Override
            public void setCommentLayout(List<Comment> comments) {
                if (CollectionUtils.isNotEmpty(comments)) {
                    commentList = comments;
                }
                loadComment();
            }
        });
        unitListWithVideo.addView(extendUnitView);
    }

    @OnEvent(GET_HOMEWORK_EXTEND_UNIT_RESULT_SUCC)
    void getResultSucc(HomeworkExtendUnitResult homeworkExtendUnitResult) {
        // Replaces whatever results the unit came with by a one-element list holding the fetched
        // result, so the item view works from the fetched data.
        extendUnit.setHomeworkExtendUnitResults(Lists.newArrayList(homeworkExtendUnitResult));
        loadVideoList();
    }

    private void loadComment() {
        // Redraws the whole comment list each time. It needs extendUnitView, so it is valid only
        // after loadVideoList has run.
        extendUnitView.getCommentLayoutView().loadCommentsCanReplyAndDeleteWithAdd(commentList, scrollView, false, 0, null, new BaseCommentsView.HandleComment() {
            @Override
            public void deleteComment(Comment comment, int position, Object object) {
                // The local list is not changed here. The comment is removed only when the
                // DELETE_COMMENT event returns it.
                getHelper(DELETE_COMMENT, CommentHelper.class).teacherDeteleUnitComment(clazzId, extendUnitResultId, comment);
            }

            @Override
            public void sendComment(Comment comment, CommentNeedToBeSentEvent commentJustSend) {
                getHelper(CREATE_COMMENT, CommentHelper.class).teacherCreateExtendUnitComment(clazzId, extendUnitResultId, comment);
            }

            @Override
            public Comment setCommentToBeSend(CommentNeedToBeSentEvent commentNeedToBeSentEvent) {
                // Only the class id and the teacher commenter type are set on the new comment.
                Comment comment = new Comment();
                comment.setClazzId(clazzId);
                comment.setCommenterType(Comment.CommentType.TEACHER.getTypeName());
                return comment;
            }
        });
    }

    @OnEvent(CREATE_COMMENT)
    public void sendComment(Comment comment) {
        hideProgressDialog();
        // Appends the comment returned by the server, then redraws, so the new comment appears at
        // the end.
        commentList.add(comment);
        loadComment();
    }

    @OnEvent(DELETE_COMMENT)
    public void deleteComment(Comment comment) {
        hideProgressDialog();
        // remove(Object) matches by equals. If no element is equal, the list is unchanged, but the
        // view is still redrawn.
        commentList.remove(comment);
        loadComment();
    }

    @Override
    public void showShareView() {
        this.shareView.show();
    }

    @Override
    public CustomeShareBoardView getShareView() {
        return this.shareView;
    }
}
