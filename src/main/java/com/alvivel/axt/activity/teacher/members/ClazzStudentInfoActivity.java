/*
 * Shows a teacher one student's profile inside a class: name fields, passport id, phone, avatar,
 * visa rows and contact rows for the student's parents. The Student and Clazz models come from the
 * launching intent in handleBundleData, and initData, run from onCreate, reads both without null
 * checks, so they must already be loaded. Unless the class has ended, the title bar opens a delete
 * confirmation that sends a teacher delete request under EVENT_DELETE_STUDENT. deleteStudent
 * handles that result by returning the passport id to the caller and closing the screen. The
 * recharge button opens VisaRechargeActivity with the class id and the student.
 */
package com.alvivel.axt.activity.teacher.members;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.event.kibana.model.DefaultKibanaLogEvent;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.model.AddOnVisa;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.AxtViewUtil;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.ViewForLeftTextWithRightTwoIcon;
import com.alvivel.axt.view.ViewForVisaInfoWithIcon;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ClazzStudentInfoActivity extends MainFrameActivity {
    public static final String EVENT_DELETE_STUDENT = "EVENT_DELETE_STUDENT";
    public static final String EVENT_DELETE_STUDENT_ERROR = "EVENT_DELETE_STUDENT_ERROR";

    @BindView(R.id.round_avatar)
    ImageView roundAvatar;
    @BindView(R.id.english_name)
    ViewDisplayInfoClickableNoArrow englishName;
    @BindView(R.id.chinese_name)
    ViewDisplayInfoClickableNoArrow chineseName;
    @BindView(R.id.item_student_phone_num)
    ViewDisplayInfoClickableNoArrow studentPhoneNum;
    @BindView(R.id.button_clazz_name)
    ViewDisplayInfoClickableNoArrow buttonClazzName;
    @BindView(R.id.button_student_passwordId)
    ViewDisplayInfoClickableNoArrow buttonStudentPasswordId;
    @BindView(R.id.pet_nick_name)
    ViewDisplayInfoClickableNoArrow petNickName;
    @BindView(R.id.add_on_vip_layouts)
    LinearLayout addOnVipLayouts;
    @BindView(R.id.btn_visa_recharge)
    Button btnVisaRecharge;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayoutContainer;
    /**
     * Both are filled in handleBundleData, and every display method and both actions dereference
     * them.
     */
    private Student student;
    private Clazz clazz;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_clazz_student_info);
        AxtViewUtil.setViewDisplayByEndClazz(btnVisaRecharge);
        initData();
    }

    private void initData() {
        ImageUtil.loadToImageView(student.getMinPhoto(), roundAvatar);
        buttonClazzName.setValueText(clazz.getDisplayName());
        // Names go through checkIsFilled, which only treats null or "" as missing, so a name of
        // spaces is shown as spaces. The phone uses isBlank instead, so a number of "   " shows
        // the not_bind text.
        englishName.setValueText(checkIsFilled(student.getEnglishName()));
        chineseName.setValueText(checkIsFilled(student.getChineseName()));
        // The passport id has no fallback text, unlike the fields around it.
        buttonStudentPasswordId.setValueText(student.getPassportId());
        petNickName.setValueText(checkIsFilled(student.getName()));
        studentPhoneNum.setValueText(StringUtils.isBlank(student.getMobilePhone()) ? getString(R.string.not_bind) : student.getMobilePhone());
        displayVipInfo();
    }

    /**
     * Returns the value unchanged unless it is null or empty. For example, null or "" gives the
     * not_filled string and "Amy" gives "Amy".
     */
    public String checkIsFilled(String value){
        return StringUtils.isNotEmpty(value) ? value : getString(R.string.not_filled);
    }

    /**
     * Rebuilds the visa rows from the student, then the parent rows. removeAllViews runs first so
     * that calling this again does not stack duplicate visa rows.
     */
    private void displayVipInfo() {
        List<AddOnVisa> addOnVisas = student.getAddOnVisasSortedByEndTime();
        addOnVipLayouts.removeAllViews();
        // With no visa type and no add-ons there is still exactly one row, built from the student.
        // A non-blank visa type plus two add-ons gives three rows: the student's row first, then
        // the add-ons in the order of getAddOnVisasSortedByEndTime.
        if (StringUtils.isBlank(student.getVisaType()) && CollectionUtils.isEmpty(addOnVisas)) {
            setEmptyVisaDisplay();
        } else {
            if (StringUtils.isNotBlank(student.getVisaType())) {
                setVisaDisByStudent();
            }
            if (CollectionUtils.isNotEmpty(addOnVisas)) {
                for (AddOnVisa visa : addOnVisas) {
                    ViewForVisaInfoWithIcon visaInfoWithIcon = new ViewForVisaInfoWithIcon(this);
                    visaInfoWithIcon.setDisplayByAddOnVisa(visa);
                    addOnVipLayouts.addView(visaInfoWithIcon);
                }
            }
        }

        // The parent container is only cleared when the student has parents, so with an empty or
        // null list any existing children stay in place.
        if(CollectionUtils.isNotEmpty(student.getParents())){
            parentLayoutContainer.removeAllViews();
            for(Parent parent : student.getParents()){
                // Parents with no IM member for their id get no row at all.
                IMMember imMember = IMMemberManager.getInstance().getIMMemberByRoleId(parent.getId());
                if(imMember != null){
                    ViewForLeftTextWithRightTwoIcon parentView = new ViewForLeftTextWithRightTwoIcon(this);
                    // Both listeners only send a named log event, one for the phone icon and one
                    // for the IM icon. Any call or chat action happens inside the view's setUI.
                    parentView.setUI(imMember, parent, getActivityJumper(), new ViewForLeftTextWithRightTwoIcon.IconOneClickListener() {
                        @Override
                        public void iconOnClick() {
                            DefaultKibanaLogEvent.create().setName("press_phone_call_btn").send();
                        }
                    }
                    , new ViewForLeftTextWithRightTwoIcon.IconTwoClickListener() {
                        @Override
                        public void iconOnClick() {
                            DefaultKibanaLogEvent.create().setName("press_im_contact_parent_btn").send();
                        }
                    });
                    parentLayoutContainer.addView(parentView);
                }
            }
        }
    }

    /**
     * The empty case reuses the student-based row, so it shows whatever setUIByStudent renders for
     * a student without a visa type.
     */
    private void setEmptyVisaDisplay() {
        setVisaDisByStudent();
    }

    private void setVisaDisByStudent() {
        ViewForVisaInfoWithIcon viewForVisaInfoWithIcon = new ViewForVisaInfoWithIcon(this);
        viewForVisaInfoWithIcon.setUIByStudent(student);
        addOnVipLayouts.addView(viewForVisaInfoWithIcon);
    }

    /**
     * commons-lang3 join with no separator concatenates the display name directly with the parent
     * string, with no space between them.
     */
    public String getCurrentStudentParentDisName(){
        return StringUtils.join(new String[]{student.getDisplayName(), getString(R.string.parent)});
    }

    @Override
    protected void handleBundleData() {
        // Each model is read from the intent by its class, so the caller must put one Student and
        // one Clazz into it.
        student = getModelFromIntent(Student.class);
        clazz = getModelFromIntent(Clazz.class);
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(getString(R.string.personal_info));
        // When the class has ended, the whole right title area is hidden, which removes the only
        // way to reach the delete dialog.
        if (AxtUtil.IS_CLAZZ_END) {
            ViewUtil.setInVisible(lib_title_right_layout);
        } else {
            ViewUtil.setVisible(lib_title_right_icon);
            ViewUtil.setInVisible(lib_title_right_text);
            makeRightButtonToIconButton(R.drawable.icon_more);
            lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog();
                }
            });
        }
    }

    /**
     * Does nothing if no student was loaded. The cancel button has no listener, so it only
     * dismisses the dialog.
     */
    public void showDeleteDialog() {
        if (student != null) {
            DialogUtil.showAlert(
                    "",
                    String.format(this.getString(R.string.delete_student), student.getDisplayName()),
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog shown here is hidden either right away when no
                            // helper is available or later in deleteStudent.
                            showProgressDialog();
                            String passportId = student.getPassportId();
                            // Registering the helper under EVENT_DELETE_STUDENT is what routes the
                            // server's reply to deleteStudent.
                            TeacherHelper teacherHelper = HelperCenter.get(TeacherHelper.class, ClazzStudentInfoActivity.this, EVENT_DELETE_STUDENT);
                            if (teacherHelper == null) {
                                hideProgressDialog();
                                return;
                            }
                            teacherHelper.teacherDeleteStudent(clazz.getId(),
                                    passportId);
                        }
                    }, null);
        }
    }


    /**
     * The reply payload is ignored. The caller gets RESULT_OK with the passport id under
     * KEY_PASSPORT_ID and can use it to drop the student from its list.
     */
    @OnEvent(EVENT_DELETE_STUDENT)
    private void deleteStudent(Object object) {
        hideProgressDialog();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("KEY_PASSPORT_ID", student.getPassportId());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Passes the class id and the whole student model to VisaRechargeActivity.
     */
    @OnClick(R.id.btn_visa_recharge)
    public void rechargeVisa() {
        getActivityJumper().add("KEY_CLAZZ_ID", clazz.getId()).add("KEY_STUDENT", student).to(VisaRechargeActivity.class).jump();
    }
}
