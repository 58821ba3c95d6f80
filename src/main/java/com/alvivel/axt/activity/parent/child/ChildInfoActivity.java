/*
 * Shows one child's profile and lets a parent edit the name, Chinese name, birth date, gender and
 * relation, change the child's password, replace the avatar and open the bound-parent list.
 * onCreate binds the views, reads the student from getStudent, fills the rows and copies the
 * student's fields into two request objects. Each edit changes fields of the one shared update
 * request and posts the whole request on the event bus. Name edits instead hand that request to
 * TextEditorWithCommitActivity. Update responses and avatar uploads replace childInfo, and leaving
 * the screen returns childInfo to the caller as an OK result.
 */
package com.alvivel.axt.activity.parent.child;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CalendarUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.child.clazz.BindedParentActivity;
import com.alvivel.axt.activity.settings.accountbind.PasswordModifyActivity;
import com.alvivel.axt.activity.settings.baseinfo.TextEditorWithCommitActivity;
import com.alvivel.axt.event.pchildren.Change_child_password_request;
import com.alvivel.axt.event.pchildren.Update_child_by_id_request;
import com.alvivel.axt.event.pchildren.Update_child_by_id_response;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.ParentChildren;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;
import com.alvivel.axt.event.common.EventStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;

public class ChildInfoActivity extends BaseChildActivity {

    private static final String ICON_SIZE_MEDIUM = "120x120";
    private static final Logger LOGGER = LoggerFactory.getLogger(ChildInfoActivity.class);
    private static final String UPLOAD_ICON_SUCC = "UPLOAD_ICON_SUCC";
    private static final String UPLOAD_ICON_FAILED = "UPLOAD_ICON_FAILED";
    /**
     * Bundle key under which the child's passport id is passed to BindedParentActivity.
     */
    public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
    /**
     * Passed to the editor as the length limit for both the name and the Chinese name.
     */
    public static final int MAX_NAME_LENGTH = 5;

    @BindView(R.id.child_name) ViewDisplayInfoClickable viewDisplayChildName;
    @BindView(R.id.child_chinese_name) ViewDisplayInfoClickable viewDisplayChildChineseName;
    @BindView(R.id.child_birth) ViewDisplayInfoClickable viewDisplayChildBirth;
    @BindView(R.id.child_gender) ViewDisplayInfoClickable viewDisplayChildGender;
    @BindView(R.id.child_relation) ViewDisplayInfoClickable viewDisplayChildRelation;
    @BindView(R.id.aile_number) ViewDisplayInfoClickableNoArrow viewDisplayPassportId;
    @BindView(R.id.child_password_modify) ViewDisplayInfoClickable viewDisplayChildPasswordModify;
    @BindView(R.id.binded_parent) ViewDisplayInfoClickable viewDisplayBindedParent;
    @BindView(R.id.child_info_avatar) LinearLayout child_info_avatar;
    @BindView(R.id.icon_child_info_avatar) ImageView icon_child_info_avatar;

    /**
     * Value views taken from the bound display rows in getTextView; they are null until onCreate
     * has run ButterKnife.bind.
     */
    private TextView text_child_chinese_name;
    private TextView child_name_text;
    private TextView child_birth_text;
    private TextView child_gender_text;
    private TextView child_relation_text;
    private TextView passport_id_text;

    private Change_child_password_request change_password_request = new Change_child_password_request();
    /**
     * One request is reused for every edit, so each post also resends the fields left by earlier
     * edits, not just the field that changed.
     */
    private Update_child_by_id_request update_child_by_id_request = new Update_child_by_id_request();

    /**
     * The child as last confirmed or uploaded; returned as the activity result when the screen is
     * left.
     */
    private Student childInfo;
    /**
     * Holds at most one path, since setIconPath clears it before adding; while it is empty,
     * tapping the icon opens the picker instead of the viewer.
     */
    private ArrayList<String> iconPaths = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_info);

        // Binding must follow setContentView, because the annotated views are looked up in that
        // layout, and must precede getTextView, which reads from them.
        ButterKnife.bind(this);

        getTextView();

        setTitleLeftClickHandler(new LeftTitleListener());

        childInfo = getStudent();

        init(childInfo);

        initRequest(childInfo);

        // The passport id is set only here, not in init, so later updates do not redraw it.
        passport_id_text.setText(childInfo.getPassportId());

        ImageUtil.loadToImageView(childInfo.getMinPhoto(), icon_child_info_avatar);

        // Both subscribers are given this activity as their owner; one handles update results and
        // the other handles images picked through CreateImageUtil.
        CommonApplication.getEventBus().register(new UpdateChildByIdResponseSubscriber(this));
        CommonApplication.getEventBus().register(new CreateImageResponseSubscriber(this));
    }

    private void getTextView() {
        text_child_chinese_name = viewDisplayChildChineseName.getValueTextView();
        child_name_text = viewDisplayChildName.getValueTextView();
        child_birth_text = viewDisplayChildBirth.getValueTextView();
        child_gender_text = viewDisplayChildGender.getValueTextView();
        child_relation_text = viewDisplayChildRelation.getValueTextView();
        passport_id_text = viewDisplayPassportId.getValueTextView();
    }

    /**
     * Redraws the title and the editable rows from a student; called on create and again with the
     * returned student after each successful update.
     */
    void init(Student childInfo) {
        // 标题头设置
        lib_title_middle_layout.setVisibility(View.VISIBLE);
        lib_title_middle_text.setText(childInfo.getDisplayName());

        child_name_text.setText(childInfo.getName());
        text_child_chinese_name.setText(childInfo.getChineseName());
        child_birth_text.setText(childInfo.getBirthDate());
        child_gender_text.setText(childInfo.getGenderText());
        setRelationTypeDiaplay(child_relation_text, childInfo);
    }

    /**
     * Seeds both requests from the loaded child. The relation type is held as a string and parsed
     * here, so a non-numeric value throws NumberFormatException.
     */
    void initRequest(Student child) {
        update_child_by_id_request.passport_id = child.getPassportId();
        update_child_by_id_request.name = child.getName();
        update_child_by_id_request.chinese_name = child.getChineseName();
        update_child_by_id_request.birth_date = child.getBirthDate();
        update_child_by_id_request.gender = child.getGender();
        update_child_by_id_request.relation_type = Integer.valueOf(child.getRelationType());
        change_password_request.passport_id = child.getPassportId();
    }

    /**
     * The editor gets its notice, title, length limit and the Chinese-name flag as extra data on
     * the request itself. The request is handed over through the static requestEvent field, not
     * through the intent.
     */
    void modifyChildName(boolean isChineseName, String titleName) {
        update_child_by_id_request.setExtraData("KEY_EDITOR_NOTICE", getString(R.string.notice_name));
        update_child_by_id_request.setExtraData("KEY_EDITOR_PAGE_TITLE", titleName);
        update_child_by_id_request.setExtraData("KEY_EDITOR_MAXLENGTH", MAX_NAME_LENGTH);
        update_child_by_id_request.setExtraData("KEY_IS_CHINESE_NAME", isChineseName);
        TextEditorWithCommitActivity.requestEvent = update_child_by_id_request;
        ActivityUtil.jump(this, TextEditorWithCommitActivity.class);
    }

    @OnClick(R.id.child_name)
    void inputChildName(final View v) {
        // Guards against repeated taps opening the editor twice within DEFAULT_MULTICLICK_PERIOD.
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        modifyChildName(false, getString(R.string.name));
    }

    @OnClick(R.id.child_chinese_name)
    void inputChildChineseName(final View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        modifyChildName(true, getString(R.string.child_chinese_name));
    }

    @OnClick(R.id.child_birth)
    void chooseBirth(final View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        // The picker opens on the request's current birth date, which is the last date chosen even
        // if the server has not yet confirmed it.
        final Calendar date = CalendarUtil.convertDateTextToCalendar(update_child_by_id_request.birth_date);
        DialogUtil.showDateChooserDialog(ChildInfoActivity.this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date
                .get(Calendar.DAY_OF_MONTH), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only a callback from a picker that is still on screen is handled.
                if (view.isShown()) {
                    // A date after today is rejected with a toast and nothing is sent.
                    if (childInfo.isOverCurrentYear(new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0))) {
                        DialogUtil.showToast(getString(R.string.can_not_over_current_year));
                    } else {
                        // The Calendar takes the 0-based month directly, so no offset is added
                        // here.
                        date.set(year, monthOfYear, dayOfMonth);
                        showProgressDialog(getString(R.string.processing_please_wait));
                        update_child_by_id_request.birth_date = CalendarUtil.toDateTimeString(date.getTimeInMillis(), "yyyy-MM-dd");
                        // The row shows the new date before the server answers; a failed update
                        // leaves it showing even though childInfo is unchanged.
                        child_birth_text.setText(CalendarUtil.toDateTimeString(date.getTimeInMillis(), "yyyy-MM-dd"));
                        CommonApplication.getEventBus().post(update_child_by_id_request);
                    }
                }
            }
        });
    }

    @OnClick(R.id.child_gender)
    void chooseGender(final View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        // The order of this array fixes the codes below: index 0 maps to "M" and any other index
        // maps to "F".
        final String[] genders = new String[] {getString(R.string.male), getString(R.string.female)};
        DialogUtil.showListDialog(ChildInfoActivity.this, null, genders, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog(getString(R.string.processing_please_wait));
                // The label changes immediately, before the response arrives.
                child_gender_text.setText(genders[which]);
                if (which == 0) {
                    update_child_by_id_request.gender = "M";
                } else {
                    update_child_by_id_request.gender = "F";
                }
                CommonApplication.getEventBus().post(update_child_by_id_request);
            }
        });
    }

    @OnClick(R.id.child_relation)
    void chooseRelation(final View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        final String[] relations = new String[] {getString(R.string.father), getString(R.string.mother), getString(R.string.other_relation)};
        DialogUtil.showListDialog(ChildInfoActivity.this, null, relations, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog(getString(R.string.processing_please_wait));
                update_child_by_id_request.relation_type = which + 1; // 1 father, 2 mother, 3 other
                CommonApplication.getEventBus().post(update_child_by_id_request);
                // A throwaway Student is built only so that setRelationTypeDiaplay can turn the
                // numeric code back into a label.
                Student student = new Student();
                student.setRelationType(Integer.toString(update_child_by_id_request.relation_type));
                setRelationTypeDiaplay(child_relation_text, student);
            }
        });
    }

    @OnClick(R.id.child_password_modify)
    void childPasswordModify(final View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        Bundle bundle = new Bundle();
        // The passport id comes from change_password_request, which initRequest filled from the
        // loaded child.
        bundle.putString("passport_id", change_password_request.passport_id);
        bundle.putString("KEY_PASSWORD_MODIFY_TITLE", getString(R.string.modify_password));
        ActivityUtil.jump(this, PasswordModifyActivity.class, bundle);
    }

    @OnClick(R.id.icon_child_info_avatar)
    void enlargeChildIcon(View view) {
        // With no stored path, the tap opens the image picker; otherwise the stored paths are
        // shown in the full-screen viewer.
        if (CollectionUtils.isEmpty(iconPaths)) {
            CreateImageUtil.showImagePicterDialog(this, true, false, String.valueOf(hashCode()));
        } else {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("KEY_PHOTOLIST", iconPaths);
            ActivityUtil.jump(this, ImageViewActivity.class, bundle);
        }
    }

    @OnClick(R.id.binded_parent)
    void checkBinded_parent() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PASSPORT_ID, childInfo.getPassportId());
        ActivityUtil.jump(this, BindedParentActivity.class, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event, with a repeat count of 0, is consumed. It returns the current
        // childInfo as an OK result so that the caller gets the edited child. Any other key
        // returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("KEY_STUDENT", childInfo);
            setResult(RESULT_OK, intent);
            this.finish();
            return true;
        }
        return false;
    }

    /**
     * Any relation that is neither father nor mother is shown as the "other" label.
     */
    private void setRelationTypeDiaplay(TextView textView, Student student) {
        if (student.isFatherRelation()) {
            textView.setText(getString(R.string.father));
        } else if (student.isMotherRelation()) {
            textView.setText(getString(R.string.mother));
        } else {
            textView.setText(getString(R.string.other_relation));
        }
    }

    /**
     * The title's left button returns the same result as the back key.
     */
    class LeftTitleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
            Intent intent = new Intent();
            intent.putExtra("KEY_STUDENT", childInfo);
            setResult(RESULT_OK, intent);
            ChildInfoActivity.this.finish();
        }
    }

    @OnClick(R.id.child_info_avatar)
    public void onChildInfoAvatarClick(final View v) {
        CreateImageUtil.showImagePicterDialog(this, true, false, String.valueOf(hashCode()));
    }

    @OnEvent(UPLOAD_ICON_SUCC)
    public void uploadIconSucc(ParentChildren parentChildren) {
        hideProgressDialog();
        ImageUtil.loadToImageView(parentChildren.getMinPhoto(), icon_child_info_avatar);
        childInfo = parentChildren;
    }

    @OnEvent(UPLOAD_ICON_FAILED)
    public void uploadIconFailed(HelperError helperError) {
        hideProgressDialog();
        // The cause is only logged at debug level; the user sees just the generic toast.
        LOGGER.debug("Upload icon failed. Caused by {}", helperError.getException().getMessage());
        DialogUtil.showToast(getString(R.string.upload_icon_failed));
    }

    private void setIconPath(Resource resource) {
        iconPaths.clear();
        iconPaths.add(resource.getPhoto120x120());
    }

    class CreateImageResponseSubscriber extends SelfUnregisterSubscriber {
        protected CreateImageResponseSubscriber(final Activity life) {
            super(life);
        }

        @SuppressWarnings("unused")
        public void onEvent(final Create_image_response event) {
            // On success only the first returned path is uploaded, with a single 120x120 thumbnail
            // requested. The outcome comes back through the UPLOAD_ICON_SUCC or UPLOAD_ICON_FAILED
            // handler.
            if (event.statusCode == EventStatus.success) {
                if (event.data.size() > 0) {
                    File file = new File(event.data.get(0));
                    List<String> makethumb = Arrays.asList("120x120");
                    UploadHelper helper = getHelper(UPLOAD_ICON_SUCC, UploadHelper.class);
                    helper.setErrorCallbackEvent(UPLOAD_ICON_FAILED);
                    helper.uploadStudentIcon(file, makethumb, childInfo);
                    // The progress dialog opened here is closed by whichever upload handler runs.
                    ChildInfoActivity.this.showProgressDialog("", false, 0, false, null);
                }
            } else if (event.statusCode == EventStatus.fail) {
                DialogUtil.showToast(event.description);
            }
        }
    }

    class UpdateChildByIdResponseSubscriber extends SelfUnregisterSubscriber {
        protected UpdateChildByIdResponseSubscriber(final Activity life) {
            super(life);
        }

        @SuppressWarnings("unused")
        public void onEvent(final Update_child_by_id_response update_child_response) {
            // The dialog is hidden on both success and failure.
            hideProgressDialog();
            if (update_child_response.statusCode == EventStatus.success) {
                // The view updates are posted to the UI thread because this handler may run off
                // the main thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // init runs before childInfo is replaced, so the old childInfo still
                        // supplies the icon id that is copied onto the returned student.
                        init((update_child_response.data));
                        // keep the current icon id on the updated student
                        update_child_response.data.setIconId(childInfo.getIconId());
                        childInfo = update_child_response.data;
                    }
                });
                // After a successful update, an editor that is still open through the static
                // editorActivity reference is closed, which ends a name edit.
                if (TextEditorWithCommitActivity.editorActivity != null) {
                    TextEditorWithCommitActivity.editorActivity.finish();
                }
            } else {
                // Any status other than success only shows a generic HTTP error toast, and the
                // optimistic labels stay as set.
                DialogUtil.showToast(getString(R.string.http_error));
            }
        }
    }
}
