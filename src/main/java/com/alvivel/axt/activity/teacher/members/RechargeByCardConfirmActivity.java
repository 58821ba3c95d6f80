/*
 * Confirms a card recharge of a student's visa. handleBundleData reads the student, class id, card
 * and card info from the intent, and setUI shows them once the views are bound. The confirm button
 * sends rechargeCard under RECHARGE_CONFIRM. rechargeConfirm copies the returned visa data onto
 * the student, posts a RefreshMembersVisaEvent on the app event bus, shows a success toast and
 * opens ClazzStudentInfoActivity with the updated student.
 */
package com.alvivel.axt.activity.teacher.members;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.RefreshMembersVisaEvent;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.RechargedCardInfo;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.RechargeHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.ViewForVisaInfoWithIcon;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class RechargeByCardConfirmActivity extends MainFrameActivity {

    /**
     * Links the rechargeCard request to the rechargeConfirm handler.
     */
    public static final String RECHARGE_CONFIRM = "RECHARGE_CONFIRM";

    @BindView(R.id.round_avatar)
    ImageView roundAvatar;
    @BindView(R.id.button_student_name)
    ViewDisplayInfoClickableNoArrow studentName;
    @BindView(R.id.button_student_passwordId)
    ViewDisplayInfoClickableNoArrow studentPid;
    @BindView(R.id.visa_info)
    ViewForVisaInfoWithIcon visaInfoWithIcon;
    @BindView(R.id.recharge_duration)
    ViewDisplayInfoClickableNoArrow rechargeDuration;
    @BindView(R.id.btn_confirm_recharge)
    Button btnConfirmRecharge;

    private Student student;
    private String clazzId;
    /**
     * Card value from the KEY_CARD extra, passed to the request unchanged.
     */
    private String card;
    private RechargedCardInfo rechargedCardInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_recharge_by_card);
        // Binding must come before setUI, which writes into the bound views.
        ButterKnife.bind(this);
        setUI();

        btnConfirmRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preventViewMultipleClick(v);
                // Uses the passport id of the student loaded from the intent, together with the
                // class id from KEY_CLAZZ_ID.
                getHelper(RECHARGE_CONFIRM, RechargeHelper.class).rechargeCard(clazzId, student.getPassportId(), card);
            }
        });
    }

    private void setUI() {
        ImageUtil.loadToImageView(student.getDisplayAvatarUrl(), roundAvatar);
        studentName.setHint(student.getDisplayName());
        studentPid.setHint(student.getPassportId());
        // The visa row shows the card's name and icon, not the student's current visa.
        visaInfoWithIcon.setNameAndIcon(rechargedCardInfo);
        // The card amount fills the x_month format string as the recharge length.
        rechargeDuration.setHint(String.format(this.getString(R.string.x_month), this.rechargedCardInfo.getAmount()));
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.confirm_recharge_info);
    }

    @Override
    protected void handleBundleData() {
        student = getModelFromIntent(Student.class);
        clazzId = getIntent().getStringExtra("KEY_CLAZZ_ID");
        card = getIntent().getStringExtra("KEY_CARD");
        rechargedCardInfo = getModelFromIntent(RechargedCardInfo.class);
    }

    @OnEvent(RECHARGE_CONFIRM)
    public void rechargeConfirm(CommonStudent commonStudent) {
        // Only the four visa fields are replaced. The rest of the local student model stays as it
        // came in the intent.
        student.setVisaType(commonStudent.getVisaType());
        student.setVisaExpiredDate(commonStudent.getVisaExpiredDate());
        student.setAddOnVisaIds(commonStudent.getAddOnVisaIds());
        student.setAddOnVisas(commonStudent.getAddOnVisas());
        // Posting the updated student lets any screen listening on the event bus refresh that
        // student's visa display.
        RefreshMembersVisaEvent refreshMembersVisaEvent = new RefreshMembersVisaEvent();
        refreshMembersVisaEvent.setStudent(student);
        CommonApplication.getEventBus().post(refreshMembersVisaEvent);
        AxtDialogUtil.showSuccToastWithImage(getString(R.string.recharge_succ));
        // The class model is looked up again from ClazzManager by id, because this screen only
        // received the id.
        getActivityJumper()
                .to(ClazzStudentInfoActivity.class)
                .add("KEY_STUDENT", student)
                .add("KEY_CLAZZ", ClazzManager.getInstance().getClazzById(clazzId))
                .jump(true);
    }
}
