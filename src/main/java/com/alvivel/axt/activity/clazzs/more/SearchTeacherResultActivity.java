/*
 * Shows one teacher found by a search and lets the user invite them into a class. The teacher,
 * class id and a from-list flag come from intent extras. The school name and the list of teachers
 * already in the class come from static fields filled before launch. Phone and email are shown
 * with their middle masked by hideMidString. If the teacher's id matches any entry in TEAACHERS
 * the button is disabled; otherwise a click posts an Invent_teacher_request, and the inner
 * subscriber handles the reply, finishing with RESULT_OK on success.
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
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.tclazzs.Invent_teacher_Response;
import com.alvivel.axt.event.tclazzs.Invent_teacher_request;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.alvivel.axt.event.common.EventStatus;
import com.google.common.collect.Lists;

import java.util.List;

public class SearchTeacherResultActivity extends MainFrameActivity {
    @BindView(R.id.search_teacher_icon) ImageView search_teacher_icon;
    @BindView(R.id.teacher_gender) ImageView teacher_gender;
    @BindView(R.id.teacher_name) TextView teacher_name;
    @BindView(R.id.teacher_school) ViewDisplayInfoClickableNoArrow teacher_school_view;
    @BindView(R.id.teacher_phone) ViewDisplayInfoClickableNoArrow teacher_phone_view;
    @BindView(R.id.teacher_email) ViewDisplayInfoClickableNoArrow teacher_email_view;
    @BindView(R.id.send_invent_btn) Button send_invent_btn;

    private Teacher teacher;
    private String clazzId;
    /**
     * Set by the id scan in onCreate; it decides between a disabled button and a live invite
     * button with its reply subscriber.
     */
    private boolean isInClazz;
    public static final String KEY_TEACHER = "KEY_TEACHER";
    public static final String KEY_CLAZZ_ID = "KEY_CLAZZ_ID";
    /**
     * Static list of teachers already in the class, compared by id with the displayed teacher; it
     * only has an effect if filled before this screen opens.
     */
    public static List<Teacher> TEAACHERS = Lists.newArrayList();
    public static final String KEY_IS_FROM_RESULT_LIST = "KEY_IS_FROM_RESULT_LIST";
    private boolean isFromResultList;
    public static final String KEY_FMALE = "F";
    /**
     * Female codes are "F" in either case or "2". Any other non-null gender gets the male icon.
     */
    public static final String KEY_FMALE2 = "2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacher_result);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            clazzId = getIntent().getExtras().getString(KEY_CLAZZ_ID);
            teacher = (Teacher) getIntent().getExtras().getSerializable(KEY_TEACHER);
            // Only the result list passes true; it switches the title's left text to the
            // search-result label.
            isFromResultList = getIntent().getBooleanExtra(KEY_IS_FROM_RESULT_LIST, false);
        }

        if (isFromResultList) {
            lib_title_left_text.setText(getString(R.string.search_result));
        }

        // A null gender leaves the gender view untouched.
        if (teacher.user.getGender() != null) {
            if (teacher.user.getGender().equalsIgnoreCase(KEY_FMALE) || teacher.user.getGender().equalsIgnoreCase(KEY_FMALE2)) {
                teacher_gender.setBackgroundResource(R.drawable.icon_female);
            } else {
                teacher_gender.setBackgroundResource(R.drawable.icon_male);
            }
        }

        teacher_name.setText(teacher.user.getName());
        AxtUtil.loadUserIconToImageView(teacher.icon_url, search_teacher_icon);
        if (!Validator.isEmpty(teacher.user.getMobilePhone())) {
            // Phone and email are masked only when non-empty; empty values leave the row's value
            // text as the layout had it.
            teacher_phone_view.getValueTextView().setText(hideMidString(teacher.user.getMobilePhone()));
        }
        if (!Validator.isEmpty(teacher.user.getEmail())) {
            teacher_email_view.getValueTextView().setText(hideMidString(teacher.user.getEmail()));
        }
        // schoolName is static and assigned outside this class, so the row shows whatever it holds
        // when onCreate runs.
        teacher_school_view.getValueTextView().setText(schoolName);
        // Scans every entry without stopping early; one id match is enough to mark the teacher as
        // already in the class.
        for (Teacher temp : TEAACHERS) {
            if (temp.getId().equals(teacher.getId())) {
                isInClazz = true;
            }
        }
        if (isInClazz) {
            send_invent_btn.setEnabled(false);
            send_invent_btn.setText("老师已加入班级");
        } else {
            send_invent_btn.setEnabled(true);
            send_invent_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Invent_teacher_request request = new Invent_teacher_request();
                    request.clazz_id = clazzId;
                    request.teacher_id = Integer.valueOf(teacher.getId());
                    CommonApplication.getEventBus().post(request);
                    showProgressDialog(getString(R.string.processing_please_wait));
                }
            });
            // The reply subscriber is registered only on the branch where the invite button is
            // live.
            CommonApplication.getEventBus().register(new InventTeacherResponseSubscriber(this));
        }

    }

    //隐藏中间的显示
    private String hideMidString(String phone) {
        // Keeps the first three and last four characters and replaces those between with '*'. For
        // 13812345678 (11 chars) the loop runs i = 3..6, giving 138****5678. Strings of 7 or fewer
        // characters come back unchanged because p.length - 4 is then at most 3. An 8-character
        // string gets only index 3 masked.
        String result = "";
        char[] p = phone.toCharArray();
        if (!Validator.isEmpty(phone)) {
            if (phone.length() > 4) {
                for (int i = 3; i < p.length - 4; i++) {
                    char cc = "*".charAt(0);
                    p[i] = cc;
                }
            }
        }
        // Rebuilds the string one character at a time from the masked array.
        for (int i = 0; i < p.length; i++) {
            result += Character.toString(p[i]);
        }
        return result;
    }


    /**
     * Static school name read in onCreate for the school row.
     */
    static String schoolName;

    /**
     * Listener for invite replies; its constructor hands this activity to
     * SelfUnregisterSubscriber.
     */
    class InventTeacherResponseSubscriber extends SelfUnregisterSubscriber {
        protected InventTeacherResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Invent_teacher_Response event) {
            hideProgressDialog();
            // Success shows a toast, sets RESULT_OK, which the result list picks up, and finishes.
            // Sub-codes 403 and 404 show their own messages, and other failures show the server's
            // description.
            if (event.statusCode == EventStatus.success) {
                DialogUtil.showToast(getString(R.string.search_invent_success));
                setResult(RESULT_OK);
                finish();
            } else if (event.statusCodeSub == 403) {
                DialogUtil.showToast(getString(R.string.search_teacher_join_clazz_full));
            } else if (event.statusCodeSub == 404) {
                DialogUtil.showToast(getString(R.string.search_teacher_join_clazz_404));
            } else {
                DialogUtil.showToast(event.description);
            }
        }
    }
}
