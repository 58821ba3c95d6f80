/*
 * Shows a student received from the previous screen so its details can be edited before the child
 * is created, and keeps a Create_child_request in step with the text on screen. onCreate binds the
 * views and caches their value text views. It then registers a subscriber and posts a base user
 * info request. A successful response calls init, which reads the STUDENT and password extras,
 * fills the four rows and seeds the request. The name, birth date, gender and relation editors
 * each update both the displayed text and the request. nextStep copies the request back into the
 * Student and forwards it, with the password and jump_stamp, to CreateChildActivity.
 */
package com.alvivel.axt.activity.parent.setting.child;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.clazzs.TextEditorWithoutCommitActivity;
import com.alvivel.axt.event.infos.Get_base_user_info_request;
import com.alvivel.axt.event.infos.Get_base_user_info_response;
import com.alvivel.axt.event.pchildren.Create_child_request;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.event.common.EventStatus;
import com.google.common.base.Strings;

import java.util.Calendar;

import org.joda.time.DateTime;

public class EditChildInfoActivity extends MainFrameActivity {

    /**
     * ButterKnife injects these rows in onCreate; each row exposes a value TextView that
     * initTextView caches.
     */
    @BindView(R.id.child_name)
    ViewDisplayInfoClickable child_name;
    @BindView(R.id.child_birth)
    ViewDisplayInfoClickable child_birth;
    @BindView(R.id.child_gender)
    ViewDisplayInfoClickable child_gender;
    @BindView(R.id.child_relation)
    ViewDisplayInfoClickable child_relation;
    @BindView(R.id.next_step)
    Button next_step;

    /**
     * Cached by initTextView. They stay null until then, so they are only usable after onCreate
     * has run.
     */
    private TextView child_name_text;
    private TextView child_birth_text;
    private TextView child_gender_text;
    private TextView child_relation_text;

    /**
     * Null until init runs from the user info response, which is why chooseBirth returns early
     * while it is unset.
     */
    private Student student;
    /**
     * Extras of the launching intent, stored by init. nextStep later reads jump_stamp and password
     * from here.
     */
    private Bundle bd;

    /**
     * Request code for the name editor launched in inputChildName; onActivityResult checks for it.
     */
    public static final int REQUEST_COURSE_CODE = 1;

    /**
     * Relation labels used by init: a user relation of 1 shows FATHER, and any other value shows
     * MOTHER.
     */
    public static final String FATHER = "爸爸";
    public static final String MOTHER = "妈妈";

    /**
     * Working copy of every edit; setStudent copies its fields into student before nextStep
     * forwards it.
     */
    private Create_child_request create_child_request = new Create_child_request();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_child_info);
        // Binding must come before initTextView, because that method reads the injected rows.
        ButterKnife.bind(this);

        initTextView();

        setTitleLeftText(R.string.child_management);
        setTitleMiddleText(R.string.child_info);

        Get_base_user_info_request request = new Get_base_user_info_request();
        // The subscriber is registered before the request is posted, so it is already in place
        // when the response is delivered.
        CommonApplication.getEventBus().register(new GetBaseUserInfoResponseSubscriber(
                EditChildInfoActivity.this));
        CommonApplication.getEventBus().post(request);
    }

    private void initTextView() {
        child_name_text = child_name.getValueTextView();
        child_birth_text = child_birth.getValueTextView();
        child_gender_text = child_gender.getValueTextView();
        child_relation_text = child_relation.getValueTextView();
    }

    /**
     * Runs from the subscriber with the fetched user. The relation text is set before initRequest
     * because initRequest derives relation_type from that text. For example, relation 1 shows
     * FATHER, while 2 or 3 both show MOTHER.
     */
    void init(User user) {
        bd = this.getIntent().getExtras();
        student = (Student) bd.getSerializable("STUDENT");

        child_name_text.setText(student.getChineseName());
        child_birth_text.setText(student.getBirthDate());
        child_gender_text.setText(Student.isMale(student.getGender()) ? getString(R.string.male) : getString(R.string.female));
        child_relation_text.setText(user.getRelation() == 1 ? FATHER : MOTHER);
        initRequest(user);
    }

    /**
     * Seeds the request from the student plus the password extra. relation_type becomes 1 when the
     * shown relation text equals the father string resource, otherwise 2.
     */
    private void initRequest(User user) {
        create_child_request.passport_id = student.getPassportId();
        create_child_request.password = bd.getString("password");
        create_child_request.chinese_name = student.getChineseName();
        create_child_request.birth_date = student.getBirthDate();
        create_child_request.gender = student.getGender();
        create_child_request.relation_type = child_relation_text.getText().equals(getString(R.string.father))?1:2;
        create_child_request.parent_id = user.getId();
        create_child_request.name = student.getName();
        create_child_request.qrcode = student.getQrCode();
    }

    /**
     * Receives the answer to the request posted in onCreate; the activity is passed to
     * SelfUnregisterSubscriber as its life.
     */
    class GetBaseUserInfoResponseSubscriber extends SelfUnregisterSubscriber {

        protected GetBaseUserInfoResponseSubscriber(Activity life) {
            super(life);
        }

        /**
         * Success feeds the user into init and fail shows a toast. Any other status code does
         * nothing, which leaves student null.
         */
        public void onEvent(Get_base_user_info_response response_get) {
            if (response_get.statusCode == EventStatus.success) {
                init(response_get.data);
            } else if (response_get.statusCode == EventStatus.fail) {
                DialogUtil.showToast(EditChildInfoActivity.this.getString(R.string.loading_error_from_net));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so a name just returned from the editor
        // already decides whether next_step is enabled.
        next_step.setEnabled(!Strings.isNullOrEmpty(child_name_text.getText().toString()));
    }

    /**
     * Opens the text editor with the current name, a limit of 8 characters and a notice. The
     * result returns under REQUEST_COURSE_CODE.
     */
    @OnClick(R.id.child_name)
    void inputChildName(View v) {
        // Blocks repeat taps on this view within DEFAULT_MULTICLICK_PERIOD, so the editor cannot
        // open twice.
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        Bundle bd = new Bundle();
        bd.putString("KEY_EDITOR_PAGE_TITLE", getString(R.string.name));
        bd.putInt("KEY_EDITOR_MAXLENGTH", 8);
        bd.putString("KEY_CONTENT", child_name_text.getText().toString());
        bd.putString("KEY_NOTICE", getString(R.string.notice_name));
        ActivityUtil.jump(this, TextEditorWithoutCommitActivity.class, REQUEST_COURSE_CODE, bd);
    }

    @OnClick(R.id.child_birth)
    void chooseBirth(View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        if (student == null) {
            return;
        }

        // Parses the request's birth_date rather than the student's, so the picker reopens on the
        // last date the user chose.
        final Calendar date = CalendarUtil.convertDateTextToCalendar(create_child_request.birth_date);
        // DatePicker months are zero-based while Joda DateTime months start at 1, hence month + 1
        // in the check. For example, picking 5 March gives month 2, which becomes DateTime month
        // 3.
        DialogUtil.showDateChooserDialog(this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // A date rejected by isOverCurrentYear leaves both the date and its text
                // unchanged.
                if (student.isOverCurrentYear(new DateTime(year, month + 1, day, 0, 0))) {
                    DialogUtil.showToast(getString(R.string.can_not_over_current_year));
                } else {
                    // Calendar also uses zero-based months, so month is passed unchanged.
                    // Formatting then yields text such as 2015-03-05 for both the request and the
                    // label.
                    date.set(year, month, day);
                    create_child_request.birth_date = CalendarUtil.toDateTimeString(date.getTimeInMillis(), "yyyy-MM-dd");
                    child_birth_text.setText(CalendarUtil.toDateTimeString(date.getTimeInMillis(), "yyyy-MM-dd"));
                }
            }
        });
    }

    @OnClick(R.id.child_gender)
    void chooseGender(View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);

        // List position 0 is male and 1 is female; the listener below relies on this order.
        final String[] genders = {getString(R.string.male), getString(R.string.female)};
        DialogUtil.showListDialog(this, null, genders, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {
                child_gender_text.setText(genders[pos]);
                child_gender_text.setText(pos == 0 ? getString(R.string.register_greenhands_geder_m) : getString(R.string.register_greenhands_geder_f));
                // The request stores "M" for position 0 and "F" for anything else.
                create_child_request.gender = (pos == 0 ? "M" : "F");
            }
        });
    }

    @OnClick(R.id.child_relation)
    void chooseRelation(View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        final String[] relations = {getString(R.string.father), getString(R.string.mother),getString(R.string.other_relation)};
        DialogUtil.showListDialog(this, null, relations, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                // List position plus one gives the relation code: 1 father, 2 mother, 3 other. The
                // switch shows the matching label.
                create_child_request.relation_type=(pos + 1);
                switch (create_child_request.relation_type) {
                    case 1:
                        child_relation_text.setText(getString(R.string.father));
                        break;
                    case 2:
                        child_relation_text.setText(getString(R.string.mother));
                        break;
                    case 3:
                        child_relation_text.setText(getString(R.string.other_relation));
                        break;
                }
            }
        });
    }

    /**
     * Writes the edited request values back into student. The qrcode field and the password are
     * not copied.
     */
    void setStudent() {
        student.setPassportId(create_child_request.passport_id);
        student.setChineseName(create_child_request.chinese_name);
        student.setBirthDate(create_child_request.birth_date);
        student.setGender(create_child_request.gender);
        student.setRelationType(String.valueOf(create_child_request.relation_type));
        student.setName(create_child_request.name);
    }

    @OnClick(R.id.next_step)
    void nextStep(View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        setStudent();

        Bundle bundle = new Bundle();
        // bd here is the field stored by init, not the local bundle in inputChildName, so it
        // carries the original jump_stamp and password.
        bundle.putInt("jump_stamp", bd.getInt("jump_stamp"));
        bundle.putSerializable("STUDENT", student);
        bundle.putString("password", bd.getString("password"));

        ActivityUtil.jump(this, CreateChildActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the name editor are handled. A missing KEY_CONTENT leaves both the
        // label and the request unchanged.
        if (requestCode == REQUEST_COURSE_CODE && resultCode == Activity.RESULT_OK) {
            if (null != data.getStringExtra("KEY_CONTENT")) {
                child_name_text.setText(data.getStringExtra("KEY_CONTENT"));
                create_child_request.chinese_name = data.getStringExtra("KEY_CONTENT");
            }
        }
    }
}
