/*
 * Takes a recharge card code for one student in one class and verifies it before moving on to
 * confirmation. handleBundleData supplies the class id and the student. The title bar's right
 * "next step" area reads the typed code, keeps it, and asks RechargeHelper to verify it. The
 * result arrives through the VERIFY_RECHARGE event in verifySucc, which opens
 * RechargeByCardConfirmActivity with the student, card info, code and class id.
 */
package com.alvivel.axt.activity.teacher.members;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.RechargedCardInfo;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.RechargeHelper;
import com.alvivel.axt.view.text.ViewForInputText;

public class VisaRechargeActivity extends MainFrameActivity {
    /**
     * Serves both as the event name given to getHelper and as the OnEvent key of verifySucc, so
     * the two must stay equal.
     */
    public static final String VERIFY_RECHARGE = "VERIFY_RECHARGE";
    /**
     * Extra keys read by the confirmation screen that verifySucc opens.
     */
    public static final String KEY_RECHARGEDCARDINFO = "KEY_RECHARGEDCARDINFO";
    public static final String KEY_CARD = "KEY_CARD";

    @BindView(R.id.recharge_password)
    ViewForInputText rechargePassword;
    private String clazzId;
    private Student student;
    /**
     * Holds the code exactly as typed at the last click, so it can be passed on unchanged once the
     * result arrives.
     */
    private String verifyingCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_recharge);
        ButterKnife.bind(this);

        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preventViewMultipleClick(v);
                // The helper is obtained under VERIFY_RECHARGE so that its success result is
                // delivered to verifySucc.
                RechargeHelper helper = getHelper(VERIFY_RECHARGE, RechargeHelper.class);
                verifyingCard = rechargePassword.getEdit().getText().toString();
                helper.verifyRechargeCard(clazzId, verifyingCard);
            }
        });
    }

    @Override
    protected void handleBundleData() {
        // Read under "KEY_CLAZZ_ID", the same key used when forwarding the class id on success.
        clazzId = getIntent().getStringExtra("KEY_CLAZZ_ID");
        student = getModelFromIntent(Student.class);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_left_text.setText(R.string.close);
        lib_title_left_text.setTextColor(getResources().getColor(R.color.text_gray_8e));
        lib_title_middle_text.setText(R.string.visa_recharge);
        lib_title_right_text.setText(R.string.next_step);
        // The right layout is made visible here; it is the view that onCreate gives the verify
        // click listener.
        ViewUtil.setVisible(lib_title_right_layout);
        ViewUtil.setVisible(lib_title_right_text);
        ViewUtil.setGone(lib_title_left_icon);
    }

    @OnEvent(VERIFY_RECHARGE)
    public void verifySucc(RechargedCardInfo rechargedCardInfo) {
        // The card text is the one kept from the click that started this verification, not
        // whatever the field holds when the result arrives.
        getActivityJumper().add("KEY_STUDENT", student).add(KEY_RECHARGEDCARDINFO, rechargedCardInfo).add(KEY_CARD, verifyingCard).to(RechargeByCardConfirmActivity.class).add("KEY_CLAZZ_ID", clazzId).jump();
    }
}
