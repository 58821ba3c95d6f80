/*
 * An abstract screen where a teacher fills in an exam's name, date and type and a score for each
 * student, then publishes. onCreate binds the layout and asks the subclass for the work through
 * getCurrentClazzWork. It then builds one score row per StudentWorkScore supplied by
 * initStudentWorkScore and adds a bottom placeholder sized from the first row. Name, date, type
 * and the SMS switch write straight into currentClazzWork. Each score field writes its parsed
 * value into its row's WorkScore and into updatedWorkScores when it loses focus. The publish click
 * checks name, date, type and the subclass's score rule before handing off to onRightTitleClicked.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.clazzwork.vo.StudentWorkScore;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.custom.component.ListItemAvatarNameWithTwoContent;
import com.alvivel.axt.view.text.EditTextWithLocation;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.primitives.Floats;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

public abstract class BaseTeacherClazzWorkSettingActivity extends MainFrameActivity {

    /**
     * Request code for the name editor; onActivityResult only accepts a result that carries this
     * code.
     */
    public static final int REQUEST_SET_CLAZZ_WORK_NAME = 16;
    /**
     * Upper bound handed to each score field's input filter.
     */
    public static final int WORK_MAX_SCORE = 150;
    protected ClazzWork currentClazzWork;
    protected Clazz currentClazz;
    protected List<Student> students;
    /**
     * Filled by initStudentWorkScore; createMarkStudentView builds one row per entry, in list
     * order.
     */
    protected List<StudentWorkScore> studentWorkScores = Lists.newArrayList();
    /**
     * Gets the WorkScore of every row whose field lost focus. After its first edit a row reuses
     * the same WorkScore object, so later edits of that row add that object again rather than a
     * new one.
     */
    protected Set<WorkScore> updatedWorkScores = Sets.newHashSet();

    @BindView(R.id.main_layout)
    protected ScrollView mainLayout;

    @BindView(R.id.scroll_container)
    protected LinearLayout scrollContainer;

    @BindView(R.id.exam_name_edit)
    protected ViewDisplayInfoClickable examNameEdit;

    @BindView(R.id.exam_date_edit)
    protected ViewDisplayInfoClickable examDateEdit;

    @BindView(R.id.exam_type_edit)
    protected ViewDisplayInfoClickable examTypeEdit;

    @BindView(R.id.score_list_title)
    protected TextView scoreListTitle;

    @BindView(R.id.notify_by_sms_text)
    protected TextView notifyBySmsTextView;

    @BindView(R.id.notify_parents_switch)
    protected Switch notifyParentsSwitch;

    @BindView(R.id.student_score_layout)
    protected LinearLayout studentScoreLayout;

    /**
     * Belongs to this activity instance. It is set only once, to the first score row built here,
     * and its height sizes the bottom placeholder.
     */
    private ListItemAvatarNameWithTwoContent editLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the layout before anything else, because the next two calls and the listeners
        // below use the bound views and currentClazzWork.
        super.onCreate(savedInstanceState, R.layout.activity_create_clazz_work);
        getCurrentClazzWork();
        createMarkStudentView();
        setOnTouchListener(lib_title_right_layout);

        notifyParentsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes straight into the work, so getCurrentClazzWork must have left
                // currentClazzWork non-null.
                currentClazzWork.setSendWorkSMS(isChecked);
            }
        });

        final View placeHolder = new View(this);
        // Posting defers the sizing until after layout, when editLayout has a real height. For
        // example, a content height of 1200 px and a row of 150 px give a 1050 px placeholder. No
        // placeholder is added when there are no students.
        placeHolder.post(new Runnable() {
            @Override
            public void run() {

                if (editLayout != null) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AxtUtil.getContentLayoutHeight(BaseTeacherClazzWorkSettingActivity.this)
                                    - editLayout.getHeight());
                    scrollContainer.addView(placeHolder, params);
                }

            }
        });

        setHideSoftKeyBoardRule();
    }

    private void setHideSoftKeyBoardRule() {
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener sits on mainLayout, so v is the scroll view. Whatever view has
                // focus loses the keyboard on a touch.
                View focusedEditText = getCurrentFocus();
                if (!(v instanceof EditText)) {
                    AxtUtil.hideKeyboard(BaseTeacherClazzWorkSettingActivity.this, focusedEditText);
                }

                // Returning false leaves the touch to the ScrollView, so scrolling still works
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        // The class whose students and name the screen uses; setTopTitleBar in subclasses and the
        // rows depend on it.
        currentClazz = (Clazz) getIntent().getSerializableExtra("KEY_CLAZZ");
    }

    @Override
    protected void setTopTitleBar() {
        // The right title acts as the publish button handled by clickRightTitle, and the left one
        // becomes cancel.
        setTitleRightText(getString(R.string.publish));
        ViewUtil.setVisible(lib_title_right_layout);
        setLeftTitleToCancel();
    }

    protected void createMarkStudentView() {
        // The subclass must fill studentWorkScores first; each entry needs a non-null student,
        // which is dereferenced below.
        initStudentWorkScore();
        if (CollectionUtils.isNotEmpty(studentWorkScores)) {
            for (int i = 0; i < studentWorkScores.size(); i++) {

                final StudentWorkScore studentWorkScore = studentWorkScores.get(i);

                final ListItemAvatarNameWithTwoContent view = new ListItemAvatarNameWithTwoContent(this);
                Student student = studentWorkScore.getStudent();
                view.hideTextBelowAvatar().setDisplayModel(studentWorkScore.getStudent());
                // The corner icon shows only for a VIP student whose icon value is not -99; in
                // every other case it is hidden.
                if (student.isNotVip()) {
                    view.hideAvatarCornerIcon();
                } else if (student.getVipIcon() == -99) {
                    view.hideAvatarCornerIcon();
                } else {
                    view.setAvatarCornerIcon(student.getVipIcon());
                }

                ViewUtil.setInVisible(view.getMiddleContentLayout());

                // The right-hand slot is emptied so it holds just the score field.
                view.getRightContentLayout().removeAllViewsInLayout();
                final EditTextWithLocation editText = new EditTextWithLocation(this);
                editText.setFilter(WORK_MAX_SCORE);
                view.getRightContentLayout().addView(editText);

                this.studentScoreLayout.addView(view);

                // The last field gets Done and the others Next, so the keyboard's action key moves
                // from student to student down the list.
                if (i == studentWorkScores.size() - 1) {
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }

                // Starts the field with the existing score, or empty when the row has no WorkScore
                // yet.
                editText.setClazzWorkScore(true, studentWorkScore.getWorkScore() == null ? null
                                : studentWorkScore.getWorkScore().getScore(),
                        new EditTextWithLocation.AfterUnFocus() {
                            @Override
                            public void doAfterUnFocus() {
                                // A blank or non-numeric field, such as a lone decimal point,
                                // stores a null score.
                                String scoreStr = editText.getText().toString();
                                // A row without a score gets a new WorkScore on its first edit.
                                // The WorkScore is tagged with the student's passport id and
                                // stored back on the row, so later edits update the same object.
                                WorkScore workScore = studentWorkScore.getWorkScore();
                                if (workScore == null) {
                                    workScore = new WorkScore();
                                }
                                workScore.setScore(Floats.tryParse(scoreStr));
                                workScore.setPassportId(studentWorkScore.getStudent().getPassportId());
                                studentWorkScore.setWorkScore(workScore);
                                updatedWorkScores.add(workScore);
                            }
                        }, new EditTextWithLocation.WhenFocus() {
                            @Override
                            public void doWhenFocus() {
                                // The 300 ms delay gives the layout time to settle. The target y
                                // adds the row's top inside the score list to the title's bottom:
                                // a title ending at 600 and a row at 300 scroll to 900, bringing
                                // the row to the top.
                                mainLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //放在post在耗时任务里面获取才有值，否则一直是0.高度有问题，在onCreate里面getHeight总是为0
                                        int y = scoreListTitle.getBottom() + view.getTop();
                                        mainLayout.scrollTo(0, y);
                                    }
                                }, 300);

                            }
                        });

                // Only the first row is kept; the placeholder height depends on it alone.
                if (editLayout == null) {
                    editLayout = view;
                }
            }
        }
    }

    /**
     * Must populate studentWorkScores; it is called from createMarkStudentView before any row is
     * built.
     */
    protected abstract void initStudentWorkScore();

    @OnClick(R.id.exam_name_edit)
    protected void setExamName(View view) {
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        Bundle params = new Bundle();
        // Sends the current name, or an empty string when it is null or empty, for the editor to
        // start from.
        params.putString("KEY_CONTENT", StringUtils.isEmpty(currentClazzWork.getWorkName()) ? "" : currentClazzWork.getWorkName());

        // The result comes back through onActivityResult under REQUEST_SET_CLAZZ_WORK_NAME.
        ActivityUtil.jump(this, EditClazzworkNameActivity.class, REQUEST_SET_CLAZZ_WORK_NAME, params);
    }

    @OnClick(R.id.exam_date_edit)
    protected void setExamDate(View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        // The dialog opens on the saved take time, or on today if none is set. The chosen date is
        // stored as a string, which the publish check later requires to be non-blank.
        AxtDialogUtil.showDateChooserDialog(this, currentClazzWork.getTakeTime() == null ? AxtDateTimeUtils.getNow() : AxtDateTimeUtils.getDate(currentClazzWork.getTakeTime()),
                new AxtDialogUtil.DateProcessor() {
                    @Override
                    public void processDate(DateTime date) {
                        String dateStr = AxtDateTimeUtils.getDateStr(date);
                        examDateEdit.setHintText(dateStr);
                        currentClazzWork.setTakeTime(dateStr);
                    }
                });
    }

    @OnClick(R.id.exam_type_edit)
    protected void setExamType(View view) {
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        DialogUtil.showListDialog(this, getString(R.string.exam_type), CommonApplication.getContext().getResources().getStringArray(R.array.clazz_work_types), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the 0-based position in the clazz_work_types array, so the
                        // first entry is stored as type 1; the publish check treats -1 as no type
                        // chosen.
                        currentClazzWork.setWorkType(which + 1);
                        examTypeEdit.setHintText(currentClazzWork.getWorkType() == 0 ? StringUtils.EMPTY : AxtUtil.getClazzWorkTypeString(currentClazzWork.getWorkType()));
                        examTypeEdit.setHintText(currentClazzWork.getWorkTypeString());
                    }
                }
        );
    }

    /**
     * Must set currentClazzWork; onCreate calls it before building rows and before any listener
     * touches the work.
     */
    protected abstract void getCurrentClazzWork();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a null name leaves the current name unchanged.
        if (requestCode == REQUEST_SET_CLAZZ_WORK_NAME && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("KEY_CONTENT");
            if (name != null) {
                examNameEdit.setHintText(name);
                currentClazzWork.setWorkName(name);
            }
        }
    }

    @OnClick(R.id.lib_title_right_layout)
    protected void clickRightTitle(View view) {
        // Ignores further taps for 2000 ms, on top of the binding's own debouncing.
        preventViewMultipleClick(view, 2000);
        // The checks run only when a work exists; with a null work onRightTitleClicked is still
        // called.
        if (currentClazzWork != null) {
            if (StringUtils.isBlank(currentClazzWork.getWorkName())) {
                DialogUtil.showToast(getString(R.string.exam_name_cannot_be_empty));
                return;
            }
            if (StringUtils.isBlank(currentClazzWork.getTakeTime())) {
                DialogUtil.showToast(getString(R.string.exam_date_cannot_be_empty));
                return;
            }
            if (currentClazzWork.getWorkType() == -1) {
                DialogUtil.showToast(getString(R.string.please_choose_exam_type));
                return;
            }
            // A true result stops publishing and asks the teacher to mark at least one student.
            if (areInvalidateWorkScores()) {
                DialogUtil.showToast(getString(R.string.please_mark_at_lease_one_student));
                return;
            }
        }
        onRightTitleClicked();
    }

    /**
     * Returns true when the entered scores must not be published.
     */
    protected abstract boolean areInvalidateWorkScores();

    /**
     * Called only after every check above has passed, or when there is no work to check.
     */
    protected abstract void onRightTitleClicked();

}
