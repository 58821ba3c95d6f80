/*
 * Shows one class work to a teacher: its name, type and date, description and average score, then
 * each student's score row with a comment thread, where the teacher can post text or voice
 * comments, edit scores, send results by SMS or delete the work. Work happens through an event
 * bus: onCreate reads the ids from the intent, registers the subscribers, then posts a
 * Get_clazz_work_by_id_request, and the response fills the header and the score list. Sending a
 * comment either posts network requests or, when offline, saves the comment through CommentManager
 * and redraws from that local store. The workScore field chooses whose comments
 * displayLocalComment shows, so it must be set first.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.JsonUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.ClassWorkChangedEvent;
import com.alvivel.axt.event.ClassWorkDeletedEvent;
import com.alvivel.axt.event.CommentNeedToBeSentEvent;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_comment_request;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_comment_response;
import com.alvivel.axt.event.tclazzs.Delete_clazz_work_by_id_request;
import com.alvivel.axt.event.tclazzs.Delete_clazz_work_by_id_response;
import com.alvivel.axt.event.tclazzs.Delete_clazz_work_comment_by_id_response;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_by_id_response;
import com.alvivel.axt.event.upload.Upload_mp3_request;
import com.alvivel.axt.event.upload.Upload_mp3_response;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.SocialActivityMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.ClazzWorkDetailHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.view.CommentLayoutView;
import com.alvivel.axt.view.DisplayDescTextView;
import com.alvivel.axt.event.common.EventStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherClazzWorkDetailActivity extends MainFrameActivity {
    /**
     * Request code used when opening the SMS screen; onActivityResult reloads the work only when
     * this code comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_SEND_SMS = 0x111;

    @BindView(R.id.clazz_work_name)
    TextView clazzWorkName;

    @BindView(R.id.clazz_work_type_and_date)
    TextView clazzWorkTypeAndDate;

    @BindView(R.id.scroll_view_for_teacher_clazz_work)
    ScrollView scrollLayout;

    @BindView(R.id.average_score)
    TextView averageScore;

    @BindView(R.id.teacher_comment_title)
    TextView teacherCommentTitle;

    @BindView(R.id.display_desc_textView)
    DisplayDescTextView displayDescTextView;

    public static final String KEY_TEACHER_UNREAD_MESSAGES = "KEY_TEACHER_UNREAD_MESSAGES";
    public static final String GET_ICON_DB_SUCC = "GET_ICON_DB_SUCC";
    public static final String GET_ICON_SUCC = "GET_ICON_SUCC";
    public static final String GET_WORK_SCORE_WITH_DB_COMMENTS = "GET_WORK_SCORE_WITH_DB_COMMENTS";
    public static final String GET_WORK_SCORE_WITH_COMMENTS = "GET_WORK_SCORE_WITH_COMMENTS";
    public static final String GET_WORK_SCORE_WITH_COMMENTS_AND_VOICE="GET_WORK_SCORE_WITH_COMMENTS_AND_VOICE";
    /**
     * Looked up by id rather than bound by ButterKnife; it renders both the score list and the
     * comment thread of the selected row.
     */
    private CommentLayoutView commentLayoutView;

    /**
     * Read from the intent extras; an empty passport_id in the teacher client is what enables the
     * More menu.
     */
    protected String clazz_id;
    protected String passport_id;
    protected String work_id;

    /**
     * Score rows in the same order as the student lists built from them, because the icon
     * callbacks attach students by index.
     */
    private List<WorkScore> currentWorkScores = new ArrayList<WorkScore>();

    /**
     * Row whose comment thread is shown; set by CommentNeedToBeSentEvent and GET_COMMENTS_SUCC,
     * and displayLocalComment dereferences it, so it must be set before that runs.
     */
    private WorkScore workScore;

    /**
     * Static, so one value is shared by all instances; it holds the bottom of the visible window
     * frame from the most recent layout pass.
     */
    public static int displayHeight = 0;
    /**
     * Last loaded work; it stays null until a successful response with data, and the menu, edit
     * and SMS paths depend on it.
     */
    private ClazzWork clazzWorkCurrent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        commentViewMark = 1;

        View rootView = View.inflate(this, R.layout.activity_teacher_clazz_work_detail, null);
        setContentView(rootView);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout.
        ButterKnife.bind(this);

        commentLayoutView = (CommentLayoutView) rootView.findViewById(R.id.comment_layout_view);

        teacherCommentTitle.setVisibility(View.VISIBLE);

        // The ids must be read before the request is built, and the subscribers registered before
        // it is posted so that the response can reach them.
        initIdsFromBundle();
        registerSubscribers();
        requestClazzWorkData();
        listenSoftKeyboardShowStatus(rootView);
    }

    private void listenSoftKeyboardShowStatus(final View activityRootView) {
        // Runs on every layout pass; when the soft keyboard opens the visible frame shrinks, so on
        // a 1920-pixel-high window with an 800-pixel keyboard displayHeight falls from 1920 to
        // about 1120.
        activityRootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        displayHeight = r.bottom;
                    }
                });
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(getString(R.string.page_title_clazz_work));
        // The More menu appears only in the teacher client and only when the page was opened
        // without a passport id.
        if (AxtApplication.isTeacherClient() && Validator.isEmpty(passport_id)) {
            lib_title_right_layout.setVisibility(View.VISIBLE);
            lib_title_right_icon.setVisibility(View.GONE);
            lib_title_right_text.setText(getString(R.string.more));
            lib_title_right_layout.setOnClickListener(new TitleRightClickListener());
        }
    }

    private class TitleRightClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Blocks repeat clicks on the title button for 1000 ms so that only one dialog opens.
            ViewUtil.preventViewMultipleClick(v, 1000);

            // Placeholder; setDialogOfRightTitleClick replaces it with the real list of options.
            final String[] operations = null;

            User user = AxtApplication.getCurrentSession().getUser();
            // May be null; setDialogOfRightTitleClick then falls back to the two-item menu without
            // Delete.
            Teacher teacher = TeacherManager.getInstance().getByUserId(user.getId());

            setDialogOfRightTitleClick(teacher, operations);
        }
    }

    private void initIdsFromBundle() {
        // Without extras the ids stay null, and the request is still posted with null ids.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            clazz_id = data.getString("KEY_CLAZZ_ID");
            work_id = data.getString("KEY_CLAZZ_WORK_ID");
            passport_id = data.getString("KEY_PASSPORT_ID");
        }
    }

    protected List<SocialActivityMessage> getUnreadMessagesFromLocal(String clazzId, boolean isTeacher) {
        return SocialActivityMessageManager.getInstance().queryMessagesByClazz(clazzId, isTeacher);
    }

    /**
     * The progress dialog opened here closes on a failed response, on null data, or in
     * getStudentsWithIcon once network icons arrive.
     */
    void requestClazzWorkData() {
        showProgressDialog(getString(R.string.loading_please_wait));
        onRequestClazzWorkData();
    }

    @SuppressWarnings("unchecked")
    protected void onRequestClazzWorkData() {
        Get_clazz_work_by_id_request request = new Get_clazz_work_by_id_request();
        request.passport_id = passport_id;
        request.clazz_id = clazz_id;
        request.work_id = work_id;

        CommonApplication.getEventBus().post(request);
    }

    private void registerSubscribers() {
        // Each subscriber is constructed with this activity as its lifecycle owner.
        EventCenter.register(new CommentNeedToBeSentEventSubscriber(this),
                new UploadMp3ResponseSubscriber(this));
        EventCenter.register(new GetClassWorkByIdResponseSubscriber(this),
                new DeleteClassWorkCommentResponseSubscriber(this),
                new DeleteClassWorkByIdResponseSubscriber(this),
                new ClassWorkChangedEventSubscriber(this),
                new CreateClassWorkCommentResponseSubscriber(this));
    }

    class UploadMp3ResponseSubscriber extends SelfUnregisterSubscriber {

        protected UploadMp3ResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * On success the extra data is the WorkScore attached when the upload was posted, and the
         * uploaded resource id becomes the voice id of the comment; the progress dialog stays up
         * until the comment response arrives.
         */
        public void onEvent(Upload_mp3_response event) {
            if (event.statusCode == EventStatus.success) {
                WorkScore work_score = (WorkScore) event.requestEvent.getExtraData();
                postVoiceComment(work_score.getClazzId(), work_score.getPassportId(), work_score.getClazzWorkId(), event.data.getId());
            } else if (event.statusCode == EventStatus.fail) {
                hideProgressDialog();
                DialogUtil.showToast(event.description);
            }
        }
    }

    class CommentNeedToBeSentEventSubscriber extends SelfUnregisterSubscriber {

        protected CommentNeedToBeSentEventSubscriber(Activity life) {
            super(life);
        }

        /**
         * The voice path attaches event.data to the upload request, while the text path and both
         * offline paths build from event.workScore, which is also stored in the field for later
         * redraws.
         */
        public void onEvent(CommentNeedToBeSentEvent event) {
            WorkScore work_score = (WorkScore) event.data;
            workScore = event.workScore;

            if (event.isVoice) {
                Upload_mp3_request request = new Upload_mp3_request();
                File file = new File(event.voicePath);
                request.file = file;
                HashMap<String, String> meta = new HashMap<String, String>();
                meta.put("extname", event.extname);
                meta.put("audioDuration", String.valueOf(event.voiceDurationInSeconds));
                request.meta = meta;
                request.setExtraData(work_score);

                // Online, the mp3 is uploaded first and the comment is created later from
                // UploadMp3ResponseSubscriber; offline, a Resource pointing at the local file
                // under the key origin is stored, and a local comment referencing it is saved and
                // shown.
                if (Device.isNetworkConnected()) {
                    showProgressDialog(getString(R.string.uploading_please_wait));
                    CommonApplication.getEventBus().post(request);
                } else {
                    Resource resource = new Resource();
                    resource.setLocalResourceInfo(file, meta);
                    HashMap<String, String> files = new HashMap<String, String>();
                    files.put("origin", file.getAbsolutePath());
                    resource.setFiles(files);
                    ResourceManager.getInstance().create(resource);

                    Comment commentToBeSend = Comment.buildCommentFromWorkScore(workScore);
                    commentToBeSend.setCommentVoiceLocalInfo(resource);
                    CommentManager.getInstance().create(commentToBeSend);
                    displayLocalComment();
                }
            } else {
                // Online text comments are sent straight away; offline they are saved locally and
                // shown from the same store that online results are read from.
                if (Device.isNetworkConnected()) {
                    showProgressDialog(getString(R.string.uploading_please_wait));
                    postTextComment(workScore.getClazzId(), workScore.getPassportId(), workScore.getClazzWorkId(), event.text);
                } else {
                    Comment commentToBeSend = Comment.buildCommentFromWorkScore(workScore);
                    commentToBeSend.setTextCommentLocalInfo();
                    commentToBeSend.setCommentText(event.text);
                    CommentManager.getInstance().create(commentToBeSend);

                    displayLocalComment();
                }
            }
        }
    }

    @OnEvent(GET_ICON_SUCC)
    public void getStudentsWithIcon(List<Student> students) {
        hideProgressDialog();
        for (int i = 0; i < students.size(); i++) {
            currentWorkScores.get(i).setStudent(students.get(i));
        }

        commentLayoutView.loadWorkScoreListData(currentWorkScores, this, scrollLayout, false, "");
    }

    @OnEvent("GET_COMMENTS_SUCC")
    public void getCommentsOfStudent(List<Comment> comments, String passportId, WorkScore workScore) {
        // Storing the row here lets later sends and redraws target the student whose comments were
        // just fetched.
        this.workScore = workScore;

        // the fetched comments are shown together with the locally cached ones
        displayLocalComment();

        commentLayoutView.hideAnimationRoundProgress();
        commentLayoutView.hideHttpErrClickToLoad();
    }

    @OnEvent("GET_COMMENTS_FAILED")
    public void getCommentsOfStudentFailed(HelperError error) {
        // Replaces the spinner with a tap-to-retry prompt.
        commentLayoutView.hideAnimationRoundProgress();//failed!
        commentLayoutView.showHttpErrClickToLoad();
    }

    /**
     * Always reads from CommentManager, keyed by the clazz id, work id and passport id of
     * workScore, so online and offline comments appear in one list.
     */
    private void displayLocalComment() {
        List<Comment> comments = CommentManager.getInstance().getCommentsByClazzIdAndWorkIdAndPassportId(workScore.getClazzId(),
                workScore.getClazzWorkId(), workScore.getPassportId());
        commentLayoutView.loadTeacherClazzWorkCommentsData(comments, scrollLayout, workScore);
    }

    class ClassWorkChangedEventSubscriber extends SelfUnregisterSubscriber {
        protected ClassWorkChangedEventSubscriber(Activity life) {
            super(life);
        }

        /**
         * Any change to a work reloads the whole page, progress dialog included.
         */
        public void onEvent(final ClassWorkChangedEvent event) {
            requestClazzWorkData();
        }
    }

    class CreateClassWorkCommentResponseSubscriber extends SelfUnregisterSubscriber {
        protected CreateClassWorkCommentResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * Success redraws the current row from the local store on the UI thread; on failure a
         * not-found response gets a message about the child having left the class in place of the
         * server text.
         */
        public void onEvent(final Create_clazz_work_comment_response event) {
            if (event.statusCode == EventStatus.success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();

                        displayLocalComment();
                    }
                });
            } else if (event.statusCode == EventStatus.fail) {
                hideProgressDialog();
                if (event.isNotFoundEntity()) {
                    event.description = getString(R.string.child_already_drop_clazz_notice);
                }
                DialogUtil.showToast(event.description);
            }
        }
    }

    void postTextComment(String clazz_id, String passport_id, String work_id, String text) {
        postComment(clazz_id, passport_id, work_id, text, null);
    }

    void postVoiceComment(String clazz_id, String passport_id, String work_id, String voice_id) {
        postComment(clazz_id, passport_id, work_id, null, voice_id);
    }

    @SuppressWarnings("unchecked")
    void postComment(String clazz_id, String passport_id, String work_id, String text, String voice_id) {
        showProgressDialog(getString(R.string.uploading_please_wait));
        Create_clazz_work_comment_request request = new Create_clazz_work_comment_request();
        request.passport_id = passport_id;
        request.clazz_id = clazz_id;
        request.work_id = work_id;
        request.comment_text = text;
        request.comment_voice = voice_id;

        CommonApplication.getEventBus().post(request);
    }

    class GetClassWorkByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected GetClassWorkByIdResponseSubscriber(final Activity life) {
            super(life);
        }

        /**
         * Success work is moved to the UI thread because it updates views.
         */
        public void onEvent(final Get_clazz_work_by_id_response event) {
            if (event.statusCode == EventStatus.success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClazzWork clazzWork = event.data;
                        clazzWorkCurrent = clazzWork;

                        if (clazzWork != null) {
                            loadClazzWorkDataExceptComment(clazzWork);
                            // Only scores of students currently in the work's class are listed.
                            setStudentIntoWorkScore(clazzWork.getAllScoresOfCurrentStudents(clazzWork.getClazzId()));
                        } else {
                            hideProgressDialog();
                        }

                        // The page access log is sent after every successful response, even when
                        // data is null.
                        KibanaUtils.sendActivityAccessLog(stopWatch, TeacherClazzWorkDetailActivity.this, pageKibanaLogEvent);

                        // 注意目前不在这里隐藏进度条，而是在后面所有异步线程执行完毕后才隐藏，提升体验。
                    }
                });

            } else if (event.statusCode == EventStatus.fail) {
                hideProgressDialog();
                DialogUtil.showToast(event.description);
            }
        }
    }

    /**
     * Fills the header; for example, a score of 59.5 shows in orange red, 60 or 85 in green, and a
     * null score is shown as 0 in orange red.
     */
    private void loadClazzWorkDataExceptComment(final ClazzWork clazzWork) {

        clazzWorkName.setText(clazzWork.getWorkName());
        String str = getString(R.string.clazz_work_with_date);
        String strFormat = String.format(str, clazzWork.getWorkTypeString(), clazzWork.getTakeTime());
        clazzWorkTypeAndDate.setText(strFormat);

        /**
         * 增加描述内容
         */
        displayDescTextView.setMaxLineNum(2);
        displayDescTextView.setDesc(clazzWork.getContent());

        // setScore mutates the same object held in clazzWorkCurrent, so later edit and SMS screens
        // also see 0.
        if (clazzWork.getScore() == null) {
            // 将各种null值，转换成int的0
            clazzWork.setScore(0f);
            averageScore.setTextColor(getResources().getColor(R.color.orange_red));

        } else if (clazzWork.getScore() >= 60) {
            averageScore.setTextColor(getResources().getColor(R.color.text_green));

        } else {
            averageScore.setTextColor(getResources().getColor(R.color.orange_red));
        }

        // The average_score string resource is a format pattern filled with the numeric score.
        String scoreStr = getString(R.string.avarage_score);
        scoreStr = String.format(scoreStr, clazzWork.getScore());
        averageScore.setText(scoreStr);
    }

    /**
     * Builds a students list parallel to workScores, attaches cached icons from the database,
     * enriches the rows with cached comments and draws them, then asks for fresh icons, which
     * arrive later in getStudentsWithIcon.
     */
    private void setStudentIntoWorkScore(List<WorkScore> workScores) {
        List<com.alvivel.axt.model.Student> students = new ArrayList<com.alvivel.axt.model.Student>();
        for (WorkScore workScore : workScores) {
            com.alvivel.axt.model.Student student = StudentManager.getInstance().getByPid(workScore.getPassportId());
            students.add(student);
        }
        List<com.alvivel.axt.model.Student>  studentsWithIcon = getHelper(GET_ICON_DB_SUCC, UploadHelper.class).getStudentsIconsFromDB(students);

        // Set before the helper call, then replaced below by the enriched list so that the later
        // icon callback pairs students with those rows.
        currentWorkScores = workScores;
        List<WorkScore> workScoreWithDBProp = getHelper(GET_WORK_SCORE_WITH_DB_COMMENTS, ClazzWorkDetailHelper.class).getWorkScoresWithDBComments(currentWorkScores);

        // Index pairing requires workScoreWithDBProp to be at least as long as studentsWithIcon.
        for (int i = 0; i <studentsWithIcon.size(); i++) {
            workScoreWithDBProp.get(i).setStudent(studentsWithIcon.get(i));
        }

        commentLayoutView.loadWorkScoreListData(workScoreWithDBProp, this, scrollLayout, false, "");
        currentWorkScores = workScoreWithDBProp;

        getHelper(GET_ICON_SUCC, UploadHelper.class).
                getStudentsIcons(students);
    }

    class DeleteClassWorkByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected DeleteClassWorkByIdResponseSubscriber(final Activity life) {
            super(life);
        }

        /**
         * Success closes this screen and posts a ClassWorkDeletedEvent on the bus; failure shows
         * the server description.
         */
        public void onEvent(final Delete_clazz_work_by_id_response event) {
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        CommonApplication.getEventBus().post(new ClassWorkDeletedEvent());
                    }
                });

            } else if (event.statusCode == EventStatus.fail) {
                DialogUtil.showToast(event.description);

            }
        }
    }

    class DeleteClassWorkCommentResponseSubscriber extends SelfUnregisterSubscriber {

        protected DeleteClassWorkCommentResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * The WorkScore stored under the key workScore on the delete request picks the row to
         * redraw, independent of the current workScore field.
         */
        public void onEvent(final Delete_clazz_work_comment_by_id_response event) {
            hideProgressDialog();
            if (event.statusCode == EventStatus.success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();

                        WorkScore workScoreForDelete = (WorkScore) event.requestEvent.getExtraData("workScore");

                        List<Comment> comments = CommentManager.getInstance().getCommentsByClazzIdAndWorkIdAndPassportId(workScoreForDelete.getClazzId(),
                                workScoreForDelete.getClazzWorkId(), workScoreForDelete.getPassportId());
                        commentLayoutView.loadTeacherClazzWorkCommentsData(comments, scrollLayout, workScoreForDelete);

                        DialogUtil.showToast(getString(R.string.delete_successful));
                    }
                });
            } else if (event.statusCode == EventStatus.fail) {
                // Failure shows a generic HTTP error, not the server description.
                DialogUtil.showToast(getString(R.string.http_error));

            }
        }
    }

    private void setDialogOfRightTitleClick(Teacher teacher, String[] operations) {
        // Delete is offered only when the logged-in teacher's id equals the work's teacher id;
        // otherwise the list has two items and index 2 cannot occur.
        if (teacher != null && teacher.getId() != null && clazzWorkCurrent != null && teacher.getId().equals(clazzWorkCurrent.getTeacherId())) {
            operations = new String[]{
                    getString(R.string.edit_clazz_work_score),
                    getString(R.string.edit_clazz_work_send_sms),
                    getString(R.string.delete)};
        } else {
            operations = new String[]{
                    getString(R.string.edit_clazz_work_score),
                    getString(R.string.edit_clazz_work_send_sms)};
        }
        showDialogOfRightTitleClick(operations);
    }

    private void showDialogOfRightTitleClick(final String[] operations) {
        DialogUtil.showListDialog(this, getString(R.string.more), operations, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int index) {
                // Indexes follow the order of the operations array: 0 edit scores, 1 send SMS, 2
                // delete.
                if (index == 0) {
                    goEditClazzWorkScore();
                } else if (index == 1) {
                    goSendWorkScoreSMS();
                } else if (index == 2) {
                    doDeleteClazzScore();
                }
            }
        });
    }

    private void doDeleteClazzScore() {
        // Deletion goes through a confirmation dialog first; cancel does nothing.
        DialogUtil.showAlertWithConfirmAndCancel(
                getString(R.string.confirm_delete_clazz_score_notice),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteClazzScore();
                    }
                });
    }

    private void goEditClazzWorkScore() {
        // The edit screen receives a copy through a static field, so its edits do not change
        // clazzWorkCurrent.
        EditClazzWorkScoreListActivity.clazz_work_to_edit = cloneClazzWorkForEdit(clazzWorkCurrent);
        ActivityUtil.jump(TeacherClazzWorkDetailActivity.this, EditClazzWorkScoreListActivity.class);
    }

    private void goSendWorkScoreSMS() {
        // Before the work has loaded there is nothing to send, so the menu choice is ignored.
        if (clazzWorkCurrent == null) {
            return;
        }
        Bundle bd = new Bundle();
        bd.putString("KEY_CLAZZ_ID", clazz_id);
        bd.putSerializable("KEY_CLAZZ_WORK", clazzWorkCurrent);
        ActivityUtil.jump(TeacherClazzWorkDetailActivity.this, SendClazzWorkBySMSActivity.class, REQUEST_CODE_SEND_SMS, bd);
    }

    private ClazzWork cloneClazzWorkForEdit(ClazzWork clazz_work) {
        // The copy is made by serializing the work to JSON and parsing it back into a new
        // ClazzWork.
        return JsonUtil.fromJson(JsonUtil.toJson(clazz_work), ClazzWork.class);
    }

    private void deleteClazzScore() {
        // Only clazz_id and work_id are sent; the reply goes to
        // DeleteClassWorkByIdResponseSubscriber.
        Delete_clazz_work_by_id_request request = new Delete_clazz_work_by_id_request();
        request.clazz_id = clazz_id;
        request.work_id = work_id;

        showProgressDialog(getString(R.string.deleting_please_wait));
        CommonApplication.getEventBus().post(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the SMS screen finishes with RESULT_OK, so cancelled sends leave the
        // page as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEND_SMS) {
                requestClazzWorkData();
            }
        }
    }

}
