/*
 * Lets a teacher pick a score, or "not attended", for each student on one class work and, for
 * works already on the server, submit the whole score map. The ClazzWork arrives through the
 * static clazz_work_to_edit field, which onCreate takes and clears. The class's students are
 * fetched, their icons loaded asynchronously, and the getIcon handler then builds the rows. Row
 * taps change WorkScore objects in place on that shared ClazzWork. Saving posts an update request
 * on the event bus, and UpdateClassWorkByIdResponseSubscriber closes the screen on success. New or
 * draft works are not submitted: finish posts ClassWorkScoreEditCompletedEvent instead.
 */
package com.alvivel.axt.activity.clazzs.works;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.ClassWorkChangedEvent;
import com.alvivel.axt.event.tclazzs.Update_clazz_work_by_id_request;
import com.alvivel.axt.event.tclazzs.Update_clazz_work_by_id_response;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.ClazzStudent;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.event.common.EventStatus;
import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class EditClazzWorkScoreListActivity extends MainFrameActivity {

    @BindView(R.id.list_view)
    ListView list_view;

    private Adapter adapter = new Adapter();
    private List<Student> students = new ArrayList<>();
    /**
     * Filled by initScoreSelectionList: 102 labels, and a dialog choice's index is looked up in it
     * to get the score.
     */
    private String[] scoreSelectionList;
    private static final String GET_STUDENTS_CUSTOM_ICONS = "GET_STUDENTS_CUSTOM_ICONS";

    /**
     * True only for a work that has an id and is not a draft; decides whether a save button is
     * shown and whether edits go to the server here.
     */
    private boolean needSubmitToServer;
    private ClazzWork clazz_work_current;

    /**
     * Hand-off slot that the launching code sets before starting this screen; onCreate clears it,
     * so a later launch that does not set it again finishes at once.
     */
    public static ClazzWork clazz_work_to_edit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        clazz_work_current = clazz_work_to_edit;
        clazz_work_to_edit = null;

        // Without a work to edit there is nothing to show, so the activity closes before any view
        // is inflated.
        if (clazz_work_current == null) {
            super.finish();
            return;
        }

        if (Validator.isEmpty(clazz_work_current.getId()) || clazz_work_current.getStatus() == ClazzWork.STATUS_DRAFT) {
            needSubmitToServer = false;
        }
        else {
            needSubmitToServer = true;
        }

        lib_title_middle_text.setText(getString(R.string.clazz_work_result));

        if (needSubmitToServer) {
            lib_title_right_layout.setVisibility(View.VISIBLE);
            lib_title_right_icon.setVisibility(View.GONE);
            lib_title_right_text.setText(getString(R.string.save));
            lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtil.preventViewMultipleClick(view, 1000);
                    Update_clazz_work_by_id_request event = new Update_clazz_work_by_id_request();
                    event.clazz_id = clazz_work_current.getClazzId();
                    event.work_id = clazz_work_current.getId();
                    // Keys are passport ids and values are scores; an unscored entry is sent with
                    // a null value, and when two scores share a passport id the later one wins.
                    event.scores = new HashMap<String, Float>();

                    for (WorkScore score : clazz_work_current.getClazzWorkScores()) {
                        event.scores.put(score.getPassportId(), score.getScore());
                    }

                    showProgressDialog(getString(R.string.processing_please_wait));
                    // The progress dialog is hidden again by UpdateClassWorkByIdResponseSubscriber
                    // when the response arrives.
                    CommonApplication.getEventBus().post(event);
                }
            });
        }
        else {
            lib_title_right_layout.setVisibility(View.INVISIBLE);
        }

        setContentView(View.inflate(this, R.layout.activity_clazz_work_score_list, null));
        ButterKnife.bind(this);

        students = ClazzStudent.findStudentsByClazzId(clazz_work_current.getClazzId());
        // When the class has no stored students, the students already attached to existing scores
        // are used instead, so an old work can still be shown.
        if (CollectionUtils.isEmpty(students) && CollectionUtils.isNotEmpty(clazz_work_current.getClazzWorkScores())) {
            for (WorkScore workScore : clazz_work_current.getClazzWorkScores()) {
                if (workScore.student != null) {
                    students.add(workScore.student);
                }
            }
        }
        // The icons come back asynchronously; getIcon, which carries the same key, receives the
        // list and does the rest of the setup.
        getHelper(GET_STUDENTS_CUSTOM_ICONS, UploadHelper.class).getStudentsIcons(students);
    }

    @OnEvent(GET_STUDENTS_CUSTOM_ICONS)
    protected void getIcon(List<Student> obj) {
        // The icon-bearing list replaces the earlier one, so getStudent below matches passport ids
        // against students that have avatars.
        students = obj;

        // Same test as for needSubmitToServer, inverted: only a new or draft work with no scores
        // gets one empty score (null value, random UUID id) per student.
        boolean createNew = Validator.isEmpty(clazz_work_current.getId()) || clazz_work_current.getStatus() == ClazzWork.STATUS_DRAFT;
        if (createNew) {
            if (clazz_work_current.getClazzWorkScores() == null) {
                clazz_work_current.setClazzWorkScores(new ArrayList<WorkScore>());
            }
            if (clazz_work_current.getClazzWorkScores().size() == 0) {
                if (students != null) {
                    for (Student s : students) {
                        WorkScore score = new WorkScore();
                        score.setId(UUID.randomUUID().toString());
                        score.setClazzId(clazz_work_current.getClazzId());
                        score.setPassportId(s.getPassportId());
                        score.setClazzWorkId(clazz_work_current.getId());
                        score.student = s;

                        clazz_work_current.getClazzWorkScores().add(score);
                    }
                }
            }
        }

        List<WorkScore> clazz_work_scores_will_display = new ArrayList<WorkScore>();

        // A score whose passport id matches no student stays in the work's list but is left out of
        // the display, because a row needs score.student for its name and photo.
        for (WorkScore score : clazz_work_current.getClazzWorkScores()) {
            if (score.student == null) {
                Student s = getStudent(students, score.getPassportId());
                if (s != null) {
                    score.student = s;
                }
            }
            if (score.student != null) {
                Student studentWithIcon = getStudent(students, score.getPassportId());
                if (studentWithIcon != null) {
                    score.student.setAvatar(studentWithIcon.getAvatar());
                }
                clazz_work_scores_will_display.add(score);
            }
        }

        list_view.setAdapter(adapter);
        if (clazz_work_current.getClazzWorkScores() != null) {
            adapter.setDataList(clazz_work_scores_will_display);
        }

        initScoreSelectionList();

        // Registered only after the rows exist, and tied to this activity's lifetime through the
        // SelfUnregisterSubscriber constructor.
        CommonApplication.getEventBus().register(new UpdateClassWorkByIdResponseSubscriber(this));
    }

    /**
     * Linear search by passport id that returns the first match; a null passport id or no match
     * gives null.
     */
    private Student getStudent(List<Student> students, String passport_id) {
        Student student = null;
        for (Iterator<Student> iterator = students.iterator(); iterator.hasNext(); ) {
            student = iterator.next();
            if (passport_id != null && passport_id.equals(student.getPassportId())) {
                return student;
            }
        }
        return null;
    }

    @Override
    public void watchingState() {

        // The right button is enabled only while at least one score has a value, so a work where
        // every student is "not attended" cannot be saved.
        boolean hasAnyAttend = false;

        if (CollectionUtils.isNotEmpty(clazz_work_current.getClazzWorkScores())) {
            hasAnyAttend = LambdaUtil.anyMatch(clazz_work_current.getClazzWorkScores(), new Predicate<WorkScore>() {
                @Override
                public boolean apply(WorkScore work_score) {
                    return work_score.hasScore();
                }
            });
        }

        setRightButtonEnabled(hasAnyAttend);
    }

    // Entry 0 means "not attended", followed by scores from 100 down to 0
    private void initScoreSelectionList() {
        // Size 102 is the "not attended" label at index 0 followed by 101 scores; index i holds
        // 101 - i, so index 1 is "100" and index 101 is "0".
        scoreSelectionList = new String[102];
        scoreSelectionList[0] = getString(R.string.clazz_work_no_attendence);

        int score = 100;
        for (int i = 1; i < scoreSelectionList.length; i++) {
            scoreSelectionList[i] = String.valueOf(score);
            score--;
        }
    }

    /**
     * Carries no data; scores were changed in place on the ClazzWork passed in through
     * clazz_work_to_edit.
     */
    public static class ClassWorkScoreEditCompletedEvent {

    }

    @Override
    public void finish() {
        // For new or draft works, where nothing was sent to the server, this event tells listeners
        // that editing is over.
        if (Validator.isEmpty(clazz_work_current.getId()) || clazz_work_current.getStatus() == ClazzWork.STATUS_DRAFT) {
            CommonApplication.getEventBus().post(new ClassWorkScoreEditCompletedEvent());
        }

        super.finish();
    }

    class Adapter extends CommonBaseAdapter<WorkScore> {

        AxtSession session = AxtApplication.getCurrentSession();

        public Adapter() {
            super(R.layout.list_item_clazz_work_score);
        }

        @Override
        public void onDrawItemView(View rowView, final WorkScore itemData) {

            View list_item = $(rowView, R.id.list_item);
            ImageView icon = $(rowView, R.id.icon);
            TextView name = $(rowView, R.id.name);
            TextView score = $(rowView, R.id.score);

            name.setText(itemData.student.getDisplayName());
            // A null score is shown as the "not attended" label; otherwise the Float's text, such
            // as "85.0".
            score.setText(itemData.getScore() == null ? getString(R.string.clazz_work_no_attendence) : String.valueOf(itemData.getScore()));

            ImageUtil.loadToImageView(itemData.student.getMinPhoto(), icon);

            list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtil.preventViewMultipleClick(view, 1000);
                    DialogUtil.showListDialog(EditClazzWorkScoreListActivity.this, "",
                                              scoreSelectionList, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Index 0 clears the score; any other index is parsed back
                                    // from its label, for example index 16 gives "85", stored as
                                    // 85.0.
                                    if (which == 0) {
                                        itemData.setScore(null);
                                    }
                                    else {
                                        itemData.setScore(Float.valueOf(scoreSelectionList[which]));
                                    }
                                    // The adapter has no listener on the score, so the row text is
                                    // only refreshed by this redraw.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                    );
                }
            });
        }
    }

    class UpdateClassWorkByIdResponseSubscriber extends SelfUnregisterSubscriber {

        protected UpdateClassWorkByIdResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Update_clazz_work_by_id_response response) {
            hideProgressDialog();

            // Statuses other than success and fail only hide the progress dialog and leave the
            // screen open.
            if (response.statusCode == EventStatus.success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the base finish on purpose, skipping this class's override and its
                        // ClassWorkScoreEditCompletedEvent; ClassWorkChangedEvent is posted
                        // instead.
                        EditClazzWorkScoreListActivity.super.finish();
                        CommonApplication.getEventBus().post(new ClassWorkChangedEvent());
                    }
                });
            }
            else if (response.statusCode == EventStatus.fail) {
                DialogUtil.showToast(response.description);
            }
        }
    }
}
