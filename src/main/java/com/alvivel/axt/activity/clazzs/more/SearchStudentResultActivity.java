/*
 * Shows one student's profile, taken from the static STUDENT slot, and lets the user invite that
 * student into a class whose id arrives in the launching intent. onCreate fills in the name,
 * gender icon, passport id, photo and age, then wires the invite button, which posts an
 * Invent_student_request on the shared event bus and shows a progress dialog. The reply arrives as
 * an Invent_student_response at the inner subscriber registered at the end of onCreate. That
 * subscriber hides the dialog and either finishes with RESULT_OK or shows a toast. The static
 * isJoined flag, set before launch, disables the button instead.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.tclazzs.Invent_student_request;
import com.alvivel.axt.event.tclazzs.Invent_student_response;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.event.common.EventStatus;

import java.text.ParseException;
import java.util.Date;

public class SearchStudentResultActivity extends MainFrameActivity {
    /**
     * Read once in onCreate and dereferenced straight away, so it must hold a student before this
     * activity starts.
     */
    public static Student STUDENT;
    @BindView(R.id.student_icon) ImageView student_icon;
    @BindView(R.id.student_gender) ImageView student_gender;
    @BindView(R.id.student_name) TextView student_name;
    @BindView(R.id.student_age) TextView student_age;
    @BindView(R.id.student_alo_num) TextView student_alo_num;
    @BindView(R.id.send_invent_btn) Button send_invent_btn;
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    private static final String LOAD_CUSTOM_STUDENT_ICON = "LOAD_CUSTOM_STUDENT_ICON";
    private String clazzId;
    private Student student;
    /**
     * Gender codes are compared case-insensitively; either "F" or "1" selects the female icon.
     */
    public static final String KEY_FMALE = "F";
    public static final String KEY_FMALE2 = "1";
    /**
     * Static flag read in onCreate; when true the invite button is disabled and relabelled as
     * joined, though the click listener is still attached afterwards.
     */
    public static boolean isJoined;
    public static final String KEY_IS_JOINED = "KEY_IS_JOINED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_student_result);
        ButterKnife.bind(this);
        // Without extras clazzId stays null, and that value is what the invite request carries as
        // clazz_id.
        if (getIntent().getExtras() != null) {
            clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);
        }
        student = STUDENT;
        student_name.setText(student.getDisplayName());
        // "F", "f" or "1" gives the female icon and "M" or "m" the male one. Any other value hides
        // the icon with INVISIBLE, so the layout keeps its space.
        if (student.getGender().equalsIgnoreCase(KEY_FMALE) || student.getGender().equalsIgnoreCase(KEY_FMALE2)) {
            student_gender.setBackgroundResource(R.drawable.icon_female);
        } else if (student.getGender().equalsIgnoreCase("M")) {
            student_gender.setBackgroundResource(R.drawable.icon_male);
        } else {
            student_gender.setVisibility(View.INVISIBLE);
        }
        student_alo_num.setText(student.getPassportId());
        // With no custom icon id, the student's minimum photo is loaded directly. Otherwise
        // UploadHelper looks the resource up by id under the LOAD_CUSTOM_STUDENT_ICON key, and
        // setCustomStudentIcon, bound to the same key, draws it.
        if (student.getIconId() == null) {
            student_icon.setBackgroundColor(getColor(R.color.white));
            AxtUtil.loadUserIconToImageView(student.getMinPhoto(), student_icon);
        } else {
            getHelper(LOAD_CUSTOM_STUDENT_ICON, UploadHelper.class).getUploadById(student.getIconId());
        }
        String ageText = getString(R.string.clazz_member_info_member_age);
        try {
            // The birth date is measured against today's date formatted as yyyy-MM-dd, and the
            // resulting number is substituted into the age string resource. With no birth date, or
            // when parsing throws, the age view keeps what the layout set.
            if (student.getBirthDate() != null) {
                String age = String.valueOf(AxtUtil.getBetween(student.getBirthDate(),
                        CalendarUtil.toDateTimeString(new Date(),
                                "yyyy-MM-dd"), "yyyy-MM-dd"));

                ageText = String.format(ageText, age);
                student_age.setText(ageText);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isJoined) {
            send_invent_btn.setEnabled(false);
            send_invent_btn.setText(R.string.join_clazz_joined);
        }
        send_invent_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttles repeated taps through ViewUtil before the request is built and posted.
                ViewUtil.preventViewMultipleClick(v, 1000);
                Invent_student_request request = new Invent_student_request();
                // The invitation is identified by the class id from the intent plus the student's
                // passport id.
                request.clazz_id = clazzId;
                request.passport_id = student.getPassportId();
                CommonApplication.getEventBus().post(request);
                showProgressDialog(getString(R.string.processing_please_wait));
            }
        });
        // The subscriber receives the Invent_student_response that answers the request posted by
        // the button.
        CommonApplication.getEventBus().register(new InventStudentResponseSubscriber(this));
    }

    /**
     * Callback for the lookup started in onCreate; it uses the same white background and
     * minimum-photo loading as the no-custom-icon path.
     */
    @OnEvent(LOAD_CUSTOM_STUDENT_ICON)
    protected void setCustomStudentIcon(Resource resource) {
        student_icon.setBackgroundColor(getColor(R.color.white));
        AxtUtil.loadUserIconToImageView(resource.getMinPhoto(), student_icon);
    }

    TextView student_info_note;

    /**
     * Event-bus listener for invite replies; its constructor hands this activity to
     * SelfUnregisterSubscriber.
     */
    class InventStudentResponseSubscriber extends SelfUnregisterSubscriber {
        protected InventStudentResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Invent_student_response event) {
            hideProgressDialog();
            // Success closes the screen with RESULT_OK. Sub-codes 412 and 413 map to the
            // public-class-full and training-class-full messages, and any other failure shows the
            // server's description text.
            if (event.statusCode == EventStatus.success) {
                DialogUtil.showToast(getString(R.string.search_invent_success));
                setResult(RESULT_OK);
                finish();
            } else if (event.statusCodeSub == 412) {
                DialogUtil.showToast(getString(R.string.join_clazz_public_clazz_full));
            } else if (event.statusCodeSub == 413) {
                DialogUtil.showToast(getString(R.string.join_clazz_training_clazz_full));
            } else {
                DialogUtil.showToast(event.description);
            }
        }
    }
}
