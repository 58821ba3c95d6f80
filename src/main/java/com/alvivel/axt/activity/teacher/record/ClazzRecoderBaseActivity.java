/*
 * Base screen showing the detail of one class record: header, description, photos, voice, likes,
 * comments and class facts such as title, content, attendance, start time and evaluation counts.
 * onCreate binds views and takes from the extras either the full record and class or only their
 * ids, then calls the subclass's initData. Subclasses supply initData, deleteRecord, commnet and
 * loadComment. initView renders a record and passes the comment list to loadComment. It wires the
 * comment button to commnet and, after a confirm dialog, calls deleteRecord. record, comments,
 * clazzId and recordId are state shared with subclasses.
 */
package com.alvivel.axt.activity.teacher.record;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.VoiceBaseFramActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.AxtViewUtil;
import com.alvivel.axt.view.PlayerButton;
import com.alvivel.axt.view.comment.NewCommentLayoutView;
import com.alvivel.axt.view.custom.DoubleImageTextButton;
import com.alvivel.axt.view.custom.ExpandableLongTextView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageView;
import com.alvivel.axt.view.custom.clazzrecord.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class ClazzRecoderBaseActivity extends VoiceBaseFramActivity {

    public static final String GET_RESOURCE = "GET_RESOURCE";

    public static final String DELETE_CLAZZ_RECORD_COMMENT = "DELETE_CLAZZ_RECORD_COMMENT";

    public static final String DELETE_CLAZZ_RECORD_COMMENT_FAILED = "DELETE_CLAZZ_RECORD_COMMENT_FAILED";

    public static final String SEND_COMMENT_SUCC = "SEND_COMMENT_SUCC";

    public static final String SEND_COMMENT_FAILED = "SEND_COMMENT_FAILED";

    public static final String EVENT_GET_RECORD = "get_record";

    public static final String EVENT_GET_RECORD_ERROR = "event_get_record";

    public static final String EVENT_DELETE_RECORD = "Event_Delete_record";

    @BindView(R.id.teacher_name) public TextView teacherName;
    @BindView(R.id.published_time) public TextView pulishedTime;
    @BindView(R.id.expandable_text_view) public ExpandableLongTextView desc;
    @BindView(R.id.status_pics) public NineGridImageView ImageVies;
    @BindView(R.id.comment_view)
    public NewCommentLayoutView newCommentLayoutView;
    @BindView(R.id.right_corner_button) public DoubleImageTextButton likeAndCommentBtn;
    @BindView(R.id.status_voice_play_button) public PlayerButton playerButton;
    @BindView(R.id.coment_layout) public LinearLayout commentsLayout;
    @BindView(R.id.comments_count) public TextView commentsCount;
    @BindView(R.id.no_comment_layout) public LinearLayout noCommentLayout;
    @BindView(R.id.activity_icon) public ImageView userIcon;
    @BindView(R.id.clazz_attendence) public TextView clazzAttendence;
    @BindView(R.id.clazz_comtent) public TextView clazzComtent;
    @BindView(R.id.clazz_title) public TextView clazzTitle;
    @BindView(R.id.clazz_time) public TextView clazzTime;
    @BindView(R.id.scroll_layout) public ScrollView scrollView;
    @BindView(R.id.bottom_layout) public LinearLayout bottomLayout;
    @BindView(R.id.detail_evaluation) public TextView detailEvaluation;

    /**
     * Set in onCreate, either from the serialized record and class or from the KEY_CLAZZ_RECORD_ID
     * and KEY_CLAZZ_ID string extras.
     */
    public String recordId;
    public ClazzRecord record;
    public String clazzId;
    public Clazz clazz;

    /**
     * Role of the signed-in user, used to decide whether the record shows as faved.
     */
    public String currentUserRoleId;
    /**
     * Starts empty and is replaced only when a rendered record has comments, so a record without
     * comments keeps the previous list.
     */
    public List<Comment> comments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_clazz_record_detail);
        ButterKnife.bind(this);
        newCommentLayoutView.setActivityDisplayed(this);
        Bundle bundle = getIntent().getExtras();
        currentUserRoleId = AxtApplication.getCurrentUserRoleId();
        // Both objects are optional; the caller may pass only ids instead.
        record = (ClazzRecord) bundle.getSerializable("KEY_CLAZZ_RECORD");
        clazz = (Clazz) bundle.getSerializable("KEY_CLAZZ");

        // The ids are taken from the objects, and the like button primed now, only when both
        // objects are present. If either is missing, the ids come from string extras and record
        // stays as read.
        if (record != null && clazz != null) {
            clazzId = clazz.getId();
            recordId = record.getId();
            likeAndCommentBtn.setFirstBtnStatusForClazzRecord(record, false);
        } else {
            clazzId = bundle.getString("KEY_CLAZZ_ID");
            recordId = bundle.getString("KEY_CLAZZ_RECORD_ID");
        }
        // initData runs after clazzId and recordId are set, so subclass code can use them.
        initData();
        AxtViewUtil.setViewDisplayByEndClazz(likeAndCommentBtn);
    }

    /**
     * Skipped when no Clazz arrived in the extras, which leaves the title unchanged.
     */
    private void initTitle(){
        if(clazz != null){
            setMiddleTitle(clazz.getDisplayName());
        }
    }

    /**
     * Protected so subclasses can change how the class name is shown under the fixed status title.
     */
    protected void setMiddleTitle(String clazzName) {
        setDoubleLineMiddleTitle(getString(R.string.clazz_record_status), clazzName);
    }

    public abstract void initData();

    public abstract void deleteRecord();

    public abstract void commnet();

    public abstract void loadComment(List<Comment> comments);

    public void initView(final ClazzRecord record) {
        initTitle();
        // Primes the like button only when onCreate left record null.
        if (this.record == null) {
            likeAndCommentBtn.setFirstBtnStatusForClazzRecord(record, false);
        }
        this.record = record;
        if (!CollectionUtils.isEmpty(record.getComments())) {
            this.comments = record.getComments();
        }
        hideProgressDialog();

        // The delete menu appears only for the record's author, and only while the class has not
        // ended.
        if (record.isPublishByCurrentUser() && !AxtUtil.IS_CLAZZ_END) {
            makeRightButtonToIconButton(R.drawable.icon_more);
            lib_title_right_layout.setVisibility(View.VISIBLE);
            lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] items = {getString(R.string.delete)};
                    DialogUtil.showListDialog(ClazzRecoderBaseActivity.this, "", items,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Index 0 is the only item, Delete. deleteRecord runs only
                                    // after the second, confirming dialog.
                                    if (i == 0) {
                                        DialogUtil.showAlertWithCancelAndConfirm(getString(R.string.confirm_to_delete),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        deleteRecord();
                                                    }
                                                });
                                    }
                                }
                            });
                }
            });
        }
        bottomLayout.setVisibility(View.VISIBLE);
        pulishedTime.setText(AxtDateTimeUtils.getAxtDisplayDateTime(this, this.record.getModelPublishedAt()));
        desc.setText(this.record.getDesc());

        // Reads this.record, which equals the record argument after the assignment above.
        ImageVies.setAdapter(new NineGridImageViewAdapter(this, true));
        ImageVies.setImagesData(this.record.getPhotoResources());
        if (CollectionUtils.isEmpty(record.getVoiceResources())) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            playerButton.setVisibility(View.INVISIBLE);
        } else {
            playerButton.init();
            // Only the first voice resource is played, even if the record has more.
            playerButton.setAXTResource(record.getVoiceResources().get(0));
        }

        likeAndCommentBtn.setFirstBtnVisible(View.VISIBLE);
        boolean isFaved = FavResource.isFavedAsCurrentRole(currentUserRoleId,
                record.getFavResources(), AxtApplication.isTeacherClient());
        likeAndCommentBtn.initClazzRecordCornerBtn(record, isFaved, new DoubleImageTextButton.FavCustomProcessor() {
            @Override
            public void customProcessor() {
                // The first button's text holds the like count as a decimal string, which the fav
                // action raises locally, so "4" becomes "5". Integer.valueOf throws if the text is
                // not a number.
                int resCount = Integer.valueOf(likeAndCommentBtn.getFirstText().getText().toString());
                likeAndCommentBtn.getFirstText().setText(String.valueOf(resCount + 1));
            }
        });
        likeAndCommentBtn.setSecondIcon(R.drawable.icon_comment_gray);
        likeAndCommentBtn.setSecondText(ClazzRecoderBaseActivity.this.getString(R.string.comment));
        likeAndCommentBtn.setSecondOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commnet();
            }
        });

        // Empty comments are removed before counting, so the comment button shows how many remain,
        // for example 3 after removing 1 of 4.
        if (CollectionUtils.isNotEmpty(comments)) {
            Comment.removeEmptyComments(comments);
            commentsCount.setText(R.string.comment);
            likeAndCommentBtn.setSecondText(String.valueOf(comments.size()));
        } else {
            commentsCount.setVisibility(View.GONE);
        }
        commentsLayout.setVisibility(View.VISIBLE);
        // loadComment receives the list even when it is empty, so subclasses must handle the
        // no-comment case.
        loadComment(comments);

        // Each detail row is hidden when its field is blank, so only filled facts appear.
        if (StringUtils.isNotBlank(record.getTitle())) {
            clazzTitle.setText(String.format(getString(R.string.clazz_title_with_content), record.getTitle()));
        } else {
            ViewUtil.setGone(clazzTitle);
        }

        if (StringUtils.isNotBlank(record.getContent())) {
            clazzComtent.setText(String.format(getString(R.string.clazz_content_with_content), record.getContent()));
        } else {
            ViewUtil.setGone(clazzComtent);
        }
        // Attendance is shown only when the record lists attendance ids. The two numbers come from
        // the record's attended and not-attended counts.
        if (CollectionUtils.isNotEmpty(record.getClazzAttendenceIds())) {
            clazzAttendence.setText(String.format(getString(R.string.clazzrecord_attendance), record.getAttendanceCount(), record.getNoAttendenceCount()));
        } else {
            ViewUtil.setGone(clazzAttendence);
        }
        if (StringUtils.isNotBlank(record.getStartAt())) {
            String dateTimeString = AxtDateTimeUtils.getDateTimeString(AxtDateTimeUtils.getDateWithTime(record.getStartAt()));
            clazzTime.setText(String.format(getString(R.string.clazz_start_time_with_content), dateTimeString));
        } else {
            ViewUtil.setGone(clazzTime);
        }

        // Two numbers are read from the statistic using the slash pattern. The text shows the
        // first number, and the second minus the first, so 3 and 10 give 3 and 7. When the
        // statistic is empty, the row is left unchanged rather than hidden.
        if(StringUtils.isNotEmpty(record.getEvaluationStatistics())) {
            int[] evaluationNum = AxtStringUtils.getTwoNumbersFromStr(record.getEvaluationStatistics(), "\\/");
            detailEvaluation.setText(String.format(getString(R.string.record_evaluation), evaluationNum[0], evaluationNum[1] - evaluationNum[0]));
        }
    }

}
