/*
 * Shows a parent's view of one child: photo, name, gender, birthday, membership (visa) status and
 * the classes the child belongs to, and opens the screens that change each of these. Data arrives
 * asynchronously: syncClazzList asks ClazzListHelper for the classes, and the SYNC_CLAZZS event
 * delivers them. The rows are drawn at once and drawn again when GET_CLAZZ_ICONS_SUCCESS stores
 * the icon resources. Each child screen is started with its own request code, and onActivityResult
 * refreshes the matching part of the page. Changes are gathered in one shared result Intent passed
 * to setResult, so the caller learns whether the child or its classes changed.
 */
package com.alvivel.axt.activity.parent.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.child.clazz.ClazzInfoEntryActivity;
import com.alvivel.axt.activity.parent.message.ParentSocialActivityMessageActivity;
import com.alvivel.axt.activity.parent.setting.PersonalCenterAddChildToClazzActivity;
import com.alvivel.axt.activity.parent.task.BaseOpenVisaActivity;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.ClazzListHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.service.ResourceHelper;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.google.common.base.Function;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PersonalCenterActivity extends BaseChildActivity<ClazzListHelper> {

    /**
     * Request codes for the child screens. onActivityResult tells the returns apart by these
     * codes, together with the literal 19 used for the messages screen and REQUEST_CODE_OPEN_VISA
     * (10), so all of them must stay distinct.
     */
    public static final int    DROP_CLAZZ_REQUEST_CODE        = 17;
    public static final int    ADD_CLAZZ_REQUEST_CODE         = 16;
    public static final int    MODIFY_CHILD_REQUEST_CODE      = 18;
    // intent keys
    public static final String KEY_IS_CHILD_UPDATED           = "KEY_IS_CHILD_UPDATED";
    /**
     * Boolean extras set on the result Intent so the caller can tell a change to the child's
     * profile from a change to its class list.
     */
    public static final String KEY_IS_CHILD_CLAZZ_UPDATED     = "KEY_IS_CHILD_CLAZZ_UPDATED";

    // helper events
    public static final String GET_STUDENT                    = "GET_STUDENT";

    private static final String SYNC_CLAZZS                    = "SYNC_CLAZZS";
    private static final String SYNC_CLAZZS_FAILED             = "SYNC_CLAZZS_FAILED";
    private static final String GET_CLAZZ_ICONS_SUCCESS        = "GET_CLAZZ_ICONS_SUCCESS ";
    private static final int    REQUEST_CODE_OPEN_VISA         = 10;

    /**
     * Current child. It is replaced when the edit screen returns a new one or GET_STUDENT delivers
     * a synced copy, and the click listeners read it only when tapped, so they use the latest
     * value.
     */
    private Student             student;
    /**
     * Last class list received, kept so the icon callback can redraw the rows without fetching the
     * classes again.
     */
    private List<Clazz> clazzs;
    /**
     * One result Intent reused by every setResult call, so extras from earlier returns, such as
     * KEY_IS_CHILD_UPDATED, stay set when a later return adds KEY_IS_CHILD_CLAZZ_UPDATED.
     */
    private Intent              intent                         = new Intent();

    @BindView(R.id.personal_center_photo) ImageView personal_center_photo;
    @BindView(R.id.personal_center_child_name_gender)
    TextView personal_center_child_name_gender;
    @BindView(R.id.personal_center_birthday_age) TextView personal_center_birthday_age;
    @BindView(R.id.personal_center_edit_btn) Button personal_center_edit_btn;
    @BindView(R.id.personal_center_add_clazz) LinearLayout personal_center_add_clazz;
    @BindView(R.id.personal_center_clazz_list) LinearLayout personal_center_clazz_list;
    @BindView(R.id.personal_center_clazz_name) TextView personal_center_clazz_name;
    @BindView(R.id.personal_center_clazz_code) TextView personal_center_clazz_code;
    @BindView(R.id.personal_center_clazz_image) ImageView personal_center_clazz_image;
    @BindView(R.id.lib_title_right_layout)
    LinearLayout lib_title_right_layout;
    @BindView(R.id.visa_status) RightGrayArrowLinearLayout visaStatus;
    @BindView(R.id.visa_red_icon) ImageView visaIcon;
    @BindView(R.id.visa_desc) TextView visaDesc;
    @BindView(R.id.end_time) TextView visaEndTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Views must be bound before any of the setters below touch the fields, and the student
        // must be read before the visa, info and class sections use it.
        ButterKnife.bind(this);
        student = getStudent();
        lib_title_left_layout.setVisibility(View.VISIBLE);
        lib_title_middle_text.setText(getString(R.string.personal_center));
        makeRightButtonToIconButton(R.drawable.icon_messages);
        adjustLeftIcon();
        setVisaStatus(student);
        setChildInfoInView(student);
        // The only network load started here; the visa and profile sections are drawn from the
        // student already at hand.
        syncClazzList(student);
    }

    /**
     * Fetches the child again by passport id; the answer arrives through the GET_STUDENT event
     * handled by getStudent(Student).
     */
    protected void syncStudent(){
        ParentHelper parentHelper = getHelper(GET_STUDENT, ParentHelper.class);
        parentHelper.queryChildByPassportId(student.getPassportId());
    }

    private void setVisaStatus(Student student) {
        // A null visa type means no membership: show the free label, hide the icon and end date,
        // and make the row open the visa screen.
        if(student.getVisaType() ==null){
            visaDesc.setText(getString(R.string.free));
            ViewUtil.setGone(visaEndTime);
            ViewUtil.setGone(visaIcon);
            visaStatus.displayGreyArrow();
            freeVisaListener();
            return;
        }

        visaStatus.removeGreyArrow();
        // Only "A", "B" and "C" set the text and icon; any other value keeps the previous label
        // and icon but still makes the end-date and icon views visible below.
        switch (student.getVisaType()){
            case "A":
                setVisaDisplay(getString(R.string.visa_a), R.drawable.icon_vip_red, student.getFieldVisaExpiredDateStr());
                break;
            case "B":
                setVisaDisplay(getString(R.string.visa_b), R.drawable.icon_vip_yellow, student.getFieldVisaExpiredDateStr());
                break;
            case "C":
                setVisaDisplay(getString(R.string.visa_c), R.drawable.icon_vip_blue, student.getFieldVisaExpiredDateStr());
                break;
            default:
                break;
        }
        ViewUtil.setVisible(visaEndTime);
        ViewUtil.setVisible(visaIcon);
    }

    private void setVisaDisplay(String visaDescText, int resourceId, String endTime) {
        visaDesc.setText(visaDescText);
        visaIcon.setBackgroundResource(resourceId);
        visaEndTime.setText(endTime);
    }

    /**
     * 设置孩子数据
     */
    private void setChildInfoInView(Student student) {
        // The format string takes the display name and the gender text, in that order.
        String childNameAndGender = getResources().getString(R.string.personal_center_name_gender);
        childNameAndGender = String.format(childNameAndGender, student.getDisplayName(), student.getGenderText());
        String birthdayAndAge;
        // An empty or null birth date uses a separate message with no placeholders, so the age is
        // never formatted.
        if (StringUtils.isEmpty(student.getBirthDate())) {
            birthdayAndAge = String.format(getResources().getString(R.string.personal_center_birthday_is_empty));
        } else {
            birthdayAndAge = String.format(getResources().getString(R.string.personal_center_birthday_age), student.getBirthDate(), student.getAge());

        }
        personal_center_child_name_gender.setText(childNameAndGender);
        personal_center_birthday_age.setText(birthdayAndAge);
        ImageUtil.loadToImageView(student.getMinPhoto(), personal_center_photo);
    }

    /**
     * 添加班级
     */
    @OnClick(R.id.personal_center_add_clazz)
    public void onClazzAdd(View view) {
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        // FROM_ACTIVITY_CODE 2 tells the add screen where it was opened from; its RESULT_OK return
        // triggers a class resync in onActivityResult.
        getActivityJumper()
                .add("KEY_STUDENT", student)
                .add("FROM_ACTIVITY_CODE", 2)
                .requestCode(ADD_CLAZZ_REQUEST_CODE)
                .to(PersonalCenterAddChildToClazzActivity.class).jump();
    }

    /**
     * 点击消息图标
     */
    @OnClick(R.id.lib_title_right_layout)
    public void onShowComments(LinearLayout rightTitle) {
        ViewUtil.preventViewMultipleClick(rightTitle, DEFAULT_MULTICLICK_PERIOD);
        // Request code 19 is matched literally in onActivityResult to copy KEY_READ_MESSAGES into
        // the result.
        jumpWithStudent(ParentSocialActivityMessageActivity.class, student, 19);
    }

    /**
     * 修改孩子信息
     */
    @OnClick(R.id.personal_center_edit_btn)
    public void onEditChildInfo(Button button) {
        ViewUtil.preventViewMultipleClick(button, DEFAULT_MULTICLICK_PERIOD);
        jumpWithStudent(ChildInfoActivity.class, student, MODIFY_CHILD_REQUEST_CODE);
    }

    /**
     * Rows are drawn right away with the icons already known while getClazzIcons fetches the rest;
     * the icon callback then redraws from the stored list.
     */
    private void displayAllClazzs(List<Clazz> clazzs) {
        hideProgressDialog();
        this.clazzs = clazzs;
        getClazzIcons(clazzs);
        displayClazzList(this.clazzs);
    }

    private void syncClazzList(Student student){
        ClazzListHelper helper = getHelper(SYNC_CLAZZS);
        helper.setErrorCallbackEvent(SYNC_CLAZZS_FAILED);
        helper.syncClazzList(student);
        // The dialog is hidden either by getClazzs, through displayAllClazzs, or by
        // getClazzsFailed.
        showProgressDialogCancelByTimeout(getString(R.string.refresh_control_refreshing));
    }

    @OnEvent(SYNC_CLAZZS)
    public void getClazzs(List<Clazz> clazzs){
        // The list is sorted by school type before it is stored and shown.
        displayAllClazzs(Clazz.sortBySchoolType(clazzs));
    }

    private void getClazzIcons(List<Clazz> clazzs) {
        // An empty or null list sends no request, so GET_CLAZZ_ICONS_SUCCESS follows only a load
        // that returned at least one class.
        if (CollectionUtils.isNotEmpty(clazzs)) {
            // One icon id per class, in list order.
            List<String> clazzIconIds = LambdaUtil.map(clazzs, new Function<Clazz, String>() {
                @Override
                public String apply(Clazz input) { return input.getIconId(); }
            });
            ResourceHelper helper = getHelper(GET_CLAZZ_ICONS_SUCCESS, ResourceHelper.class);
            helper.getAllByIds(clazzIconIds);
        }
    }

    @OnEvent(GET_CLAZZ_ICONS_SUCCESS)
    private void getClazzIconsSuccess(List<Resource> resources) {
        // The fetched resources are stored locally before the redraw, so the second pass of
        // displayClazzList can use them.
        ResourceManager.getInstance().createOrUpdateList(resources);
        displayClazzList(clazzs);
    }

    @OnEvent(SYNC_CLAZZS_FAILED)
    public void getClazzsFailed(HelperError error){
        hideProgressDialog();
        DialogUtil.showToast("Load classes failed..");
    }

    /**
     * 显示班级列表
     */
    private void displayClazzList(List<Clazz> clazzs) {
        // Old rows are cleared first. The list is drawn twice per load and again after each add or
        // drop, and without this the rows would pile up.
        personal_center_clazz_list.removeAllViews();
        if (CollectionUtils.isNotEmpty(clazzs)) {
            // Runs over the whole list before any row reads its icon URL or display name.
            Clazz.completeClazzListExtraData(clazzs);
            personal_center_clazz_list.setVisibility(View.VISIBLE);
            for (final Clazz currentClazz : clazzs) {
                // With null as parent the row is inflated without being attached; it is added with
                // explicit layout params at the end of the loop.
                LinearLayout itemView = (LinearLayout) View.inflate(PersonalCenterActivity.this, R.layout.list_clazz_item, null);
                ImageView clazzType = (ImageView) itemView.findViewById(R.id.clazz_type);
                ImageView clazzImage = (ImageView) itemView.findViewById(R.id.personal_center_clazz_image);
                TextView clazzName = (TextView) itemView.findViewById(R.id.personal_center_clazz_name);
                TextView clazzCode = (TextView) itemView.findViewById(R.id.personal_center_clazz_code);
                ImageUtil.loadToImageViewAndFit(currentClazz.oldIconUrl, clazzImage);
                clazzName.setText(currentClazz.getDisplayName());
                clazzCode.setText(currentClazz.getCode());
                if (currentClazz.isPrivateClazz()) {
                    clazzType.setBackgroundResource(R.drawable.icon_private_school);
                } else {
                    clazzType.setBackgroundResource(R.drawable.icon_public_school);
                }

                // currentClazz is final per iteration, so each row opens the info screen for its
                // own class. A return from that screen is handled like a dropped class.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bd = new Bundle();
                        bd.putSerializable("KEY_CLAZZ", currentClazz);
                        bd.putSerializable("KEY_STUDENT", student);
                        ActivityUtil.jump(PersonalCenterActivity.this, ClazzInfoEntryActivity.class, DROP_CLAZZ_REQUEST_CODE, bd);
                    }
                });
                LinearLayout.LayoutParams itemViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // setMargins takes pixels, so this 10-pixel top gap does not scale with screen
                // density, unlike the dip2px sizes in adjustLeftIcon.
                itemViewParams.setMargins(0, 10, 0, 0);
                itemView.setLayoutParams(itemViewParams);
                personal_center_clazz_list.addView(itemView);
            }
        } else {
            personal_center_clazz_list.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored and leaves the result Intent unchanged.
        if (resultCode == RESULT_OK) {
            if (MODIFY_CHILD_REQUEST_CODE == requestCode) {
                // The edit and messages branches call data.getExtras() directly, so those screens
                // must return an Intent with extras on RESULT_OK.
                if (data.getExtras().getSerializable("KEY_STUDENT") != null) {
                    student = (Student) data.getExtras().getSerializable("KEY_STUDENT");
                    setChildInfoInView(student);
                    intent.putExtra("KEY_STUDENT", student);
                    intent.putExtra(KEY_IS_CHILD_UPDATED, true);
                }
            } else if (ADD_CLAZZ_REQUEST_CODE == requestCode || DROP_CLAZZ_REQUEST_CODE == requestCode) {
                syncClazzList(student);
                intent.putExtra("KEY_STUDENT", student);
                intent.putExtra(KEY_IS_CHILD_CLAZZ_UPDATED, true);
            }
            // A separate if rather than else-if, checked after the branches above.
            if (19 == requestCode) {
                boolean read = data.getExtras().getBoolean("KEY_READ_MESSAGES");
                intent.putExtra("KEY_READ_MESSAGES", read);
            }
            // The student put here is the one held before the sync. When GET_STUDENT arrives,
            // getStudent(Student) overwrites KEY_STUDENT with the synced copy and calls setResult
            // again.
            if(requestCode == REQUEST_CODE_OPEN_VISA){
                syncStudent();
                intent.putExtra("KEY_STUDENT", student);
                intent.putExtra(KEY_IS_CHILD_UPDATED, Boolean.TRUE);
            }
            // Sent after every successful return, so the caller gets all the extras gathered so
            // far even if the user leaves at once.
            setResult(RESULT_OK, intent);
        }
    }

    private void adjustLeftIcon() {
        // Sets the title bar's right icon to 30 by 30 dp, converted to pixels, by editing its
        // existing layout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lib_title_right_icon.getLayoutParams();
        layoutParams.height = UnitUtil.dip2px(30);
        layoutParams.width = UnitUtil.dip2px(30);
    }

    private void freeVisaListener(){
        visaStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // student is read at tap time, not when the listener is attached, so a later sync
                // is reflected.
                bundle.putString("KEY_PASSPORT_ID", student.getPassportId());
                bundle.putBoolean("KEY_IS_OPEN_VISA", true);
                ActivityUtil.jump(PersonalCenterActivity.this, BaseOpenVisaActivity.class, REQUEST_CODE_OPEN_VISA, bundle);
            }
        });
    }

    /**
     * Handles the answer to syncStudent. It updates the field and the result, and redraws only the
     * visa row, not the name or birthday.
     */
    @OnEvent(GET_STUDENT)
    public void getStudent(Student syncedStudent){
        this.student = syncedStudent;
        this.intent.putExtra("KEY_STUDENT", syncedStudent);
        setResult(RESULT_OK, intent);
        setVisaStatus(syncedStudent);
    }

}
