/*
 * Shows the teacher's profile and settings screen and applies edits to it. The current user comes
 * from the session and the teacher record from local storage. Name, address and area are edited on
 * child screens started for a result, and each result is written into the local model and then
 * sent to the server. Server replies arrive in the @OnEvent handlers, which replace the model and
 * redraw the screen. For the avatar, a picker dialog is tagged with this fragment's hashCode, a
 * subscriber catches the picked image and uploads it, and the success and failure events close the
 * progress dialog.
 */
package com.alvivel.axt.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtDataBaseHelper;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.NewPasswordModifyActivity;
import com.alvivel.axt.activity.base.MyEventsActivity;
import com.alvivel.axt.activity.base.about.AboutAxtActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.activity.teacher.account.TeacherAccountBindActivity;
import com.alvivel.axt.activity.teacher.clazz.create.SchoolAreaActivity;
import com.alvivel.axt.activity.teacher.members.user.UserChangeAddressActivity;
import com.alvivel.axt.activity.teacher.members.user.UserRenameActivity;
import com.alvivel.axt.activity.tools.BaseEditTextActivity;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.ext.app.data.local.AreaManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.AxtUploadResourceHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.helper.StringUtil;

public class TeacherMyFragment extends AXTBaseFragment<TeacherTabHomeActivity> {

	/**
	 * Thumbnail size requested from the server when the avatar is uploaded; it is the single entry
	 * of the makethumb list.
	 */
	private static final String ICON_SIZE_MEDIUM = "120x120";
    public static final String UPDATE_USER = "update_user";
    public static final String UPDATE_TEACHER = "update_teacher";
	public static final String LOGOUT = "LOGOUT";
	private static final String UPLOAD_ICON_SUCC = "UPLOAD_ICON_SUCC";
    private static final String UPLOAD_ICON_FAILED = "UPLOAD_ICON_FAILED";

    /**
     * Request codes for the child edit screens; onActivityResult switches on them to decide which
     * field the returned data updates.
     */
    public static final int REQUEST_NEW_ADDRESS = 32;
    public static final int REQUEST_NEW_NAME = 33;
    public static final int REQUEST_NEW_AREA = 34;

    private TextView quit;
    private CircleImageView teacherIcon;
    private ViewDisplayInfoClickable teacherName;
    private ViewDisplayInfoClickable area;
    private ViewDisplayInfoClickable address;
    private ViewDisplayInfoClickable updatePassword;
    private ViewDisplayInfoClickable aboutAxt;

    /**
     * Both models start from local data and are replaced by server responses in updateUser and
     * updateTeacher; updateUI reads both, so neither may be null when it runs.
     */
    private User user;
    private Teacher teacher;
    private ViewDisplayInfoClickable myEvents;


    private LinearLayout userInfoIconLayout;

    /**
     * A single listener serves every clickable row and dispatches on the clicked view's id.
     */
    private ButtonOnClickListener listener = new ButtonOnClickListener();

    /**
     * Created lazily, so a later onCreateView on the same fragment instance does not register a
     * second subscriber.
     */
    private CreateImageResponseSubscriber imageResponseSubscriber;

    private ViewDisplayInfoClickable bindAccountBtn;
    
    private TextView studentDisplay;
    private Switch studentDisplaySwitch;

    public TeacherMyFragment() {
        super();
    }

    public TeacherMyFragment(TeacherTabHomeActivity anActivity) {
        super();
        // Sets the inherited activity field, which is later passed to the image subscriber as the
        // Activity it is bound to.
        this.activity = anActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_setting, container, false);
        // Must run first: it binds the views and loads the teacher record, and updateUI uses both.
        initViewAndData(layout);
        // User must be set before updateUI (name row) and initViewClick (mobile phone check).
        user = AxtApplication.getCurrentSession().getUser();
        updateUI();
        // Listeners are attached after updateUI, so the first setChecked on the switch does not
        // write the stored preference back.
        initViewClick();

        // One subscriber per fragment instance is registered, bound to the host activity. Events
        // are filtered by this fragment's hashCode.
        if (imageResponseSubscriber == null) {
            imageResponseSubscriber = new CreateImageResponseSubscriber(activity);
            CommonApplication.getEventBus().register(imageResponseSubscriber);
        }
        return layout;
    }

    private void initViewClick() {
        userInfoIconLayout.setOnClickListener(listener);
        quit.setOnClickListener(listener);
        teacherName.setOnClickListener(listener);
        area.setOnClickListener(listener);
        address.setOnClickListener(listener);
        // Without a mobile phone the password row loses its arrow and gets no listener, so tapping
        // it does nothing.
        if (user.getMobilePhone() == null) {
            updatePassword.removeArrow();
            updatePassword.setClickable(false);
        } else {
            updatePassword.setOnClickListener(listener);
        }
        aboutAxt.setOnClickListener(listener);
        bindAccountBtn.setOnClickListener(listener);
        myEvents.setOnClickListener(listener);
        studentDisplaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Stored at once on every toggle, with no server call.
				AxtApplication.setDisplayStudentEnglishName(isChecked);
			}
		});
    }

    private boolean isHasClazz() {
        // True when the local class table has at least one row.
        return CollectionUtils.isNotEmpty(ClazzManager.getInstance().queryForAll());
    }

    private void quitClick() {
                    // Local teardown comes first: the session is marked invalid, logged out and
                    // stored back before the remote logout request is sent.
                    AxtSession session = AxtApplication.getCurrentSession();
                    session.setIsValid(false);
                    session.logout();
                    AxtApplication.setCurrentSession(session);
                    AuthHelper helper = HelperCenter.get(AuthHelper.class, TeacherMyFragment.this, LOGOUT);
                    helper.logout();
                    
                    // An empty alert message is posted with the force-logout event for this
                    // user-initiated logout.
                    ForceLogoutEvent forceLogoutEvent = new ForceLogoutEvent();
                    forceLogoutEvent.alertMessage = "";
                    CommonApplication.getEventBus().post(forceLogoutEvent);
                    Intent intent = new Intent();
                    // The login screen is started and the host activity finished, so the user
                    // cannot return to this screen with Back.
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
    }
    
    @OnEvent(LOGOUT)
    public void logout(DataMap dataMap) {
    	// Runs when the remote logout request started in quitClick answers; it only sets two
    	// configuration flags.
    	AxtConfiguration.put("IS_DEFUALT_URL", false);
    	AxtConfiguration.put("URL_CHANGE", true);
    	Log.e("还原默认URL", "invoke");
    }

    private void aboutAxtClick() {
        getActivityJumper().to(AboutAxtActivity.class).jump();
    }

    private void updatePasswordClick() {
        // The flag and the title set up the password screen for changing the current user's
        // password.
        getActivityJumper().add("KEY_IS_MODIFY_USER_PASSWORD", true).to(
                NewPasswordModifyActivity.class).add("KEY_PASSWORD_MODIFY_TITLE",getString(R.string.modify_password)).jump();
    }

    private void addressClick() {
        Intent intent = new Intent(getActivity(), UserChangeAddressActivity.class);
        // The current address is passed to the edit screen; the new value comes back as
        // NEW_ADDRESS.
        intent.putExtra("KEY_USER_ADDRESS", teacher.getAddress());
        startActivityForResult(intent, REQUEST_NEW_ADDRESS);
    }

    private void areaClick() {
        // The region picker stops at the DISTINCT level; onActivityResult stores only that level's
        // id as the area id.
        SchoolAreaActivity.RegionLevel regionLevelEnd = SchoolAreaActivity.RegionLevel.DISTINCT;
        Intent intent = new Intent(getActivity(), SchoolAreaActivity.class);
        intent.putExtra("KEY_REGION_LEVEL_END", regionLevelEnd);

        startActivityForResult(intent, REQUEST_NEW_AREA);
    }

    private void teacherNameClick() {

        Intent intent = new Intent(getActivity(), UserRenameActivity.class);
        intent.putExtra("KEY_USER_NAME", user.getName());
        intent.putExtra(BaseEditTextActivity.KEY_TITLE, getString(R.string.name));
        // The rename screen limits the name to 8 characters and returns it under
        // UserRenameActivity.KEY_CONTENT.
        intent.putExtra(BaseEditTextActivity.KEY_MAX_LENGTH, 8);
        startActivityForResult(intent, REQUEST_NEW_NAME);
    }

    private void userInfoIconLayoutClick() {
        // The last argument tags the picker's result events; CreateImageResponseSubscriber accepts
        // only events whose target equals this same hashCode string.
        CreateImageUtil.showImagePicterDialog(getActivity(), true, false, String.valueOf(this.hashCode()));
    }

    private void updateUI() {
        // With a blank area id the area row keeps its current text. Otherwise the id must be a
        // numeric string, such as "310101" parsed to 310101, because Integer.parseInt throws on
        // anything else.
        if (StringUtils.isNotBlank(teacher.getAreaId())) {
            String areaStr = AreaManager.getInstance().getArea(Integer.parseInt(teacher.getAreaId()));
            area.setTextNormal(areaStr);
        }
        teacher.loadIconUrl(teacherIcon);
        teacherName.setTextNormal(user.getName());
        address.setTextNormal(teacher.getAddress());
        studentDisplay.setText(R.string.precedence_display_student_english_name);
        // Reflects the stored preference; setChecked with an unchanged value does not fire the
        // change listener.
        studentDisplaySwitch.setChecked(AxtApplication.isDisplayStudentEnglishName());
    }

    private void initViewAndData(View layout) {
        teacherIcon = (CircleImageView)layout.findViewById(R.id.teacher_icon);
        teacherName = (ViewDisplayInfoClickable) layout.findViewById(R.id.teacher_name);
        area = (ViewDisplayInfoClickable) layout.findViewById(R.id.area);
        address = (ViewDisplayInfoClickable) layout.findViewById(R.id.address);
        updatePassword = (ViewDisplayInfoClickable) layout.findViewById(R.id.update_password);
        aboutAxt = (ViewDisplayInfoClickable) layout.findViewById(R.id.about_axt);
        quit = (TextView) layout.findViewById(R.id.quit);
        userInfoIconLayout = (LinearLayout) layout.findViewById(R.id.user_info_icon_layout);
        bindAccountBtn = (ViewDisplayInfoClickable) layout.findViewById(R.id.account_bind_btn);
        myEvents = (ViewDisplayInfoClickable) layout.findViewById(R.id.my_events);
        // Teacher record is looked up by the session's user id.
        teacher = TeacherManager.getInstance().getByUserId(AxtApplication.getUserID());
        studentDisplay = (TextView) layout.findViewById(R.id.student_cn_or_en_switch_text);
        studentDisplaySwitch = (Switch) layout.findViewById(R.id.student_cn_or_en_switch);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled edit screen leaves the models untouched. The
        // local model is changed first because the update*Remote methods read their values from
        // it.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_NEW_ADDRESS:
                    String address = data.getStringExtra("NEW_ADDRESS");
                    teacher.setAddress(address);
                    updateTeacherRemote();
                    break;
                case REQUEST_NEW_NAME:
                    String name = data.getStringExtra(UserRenameActivity.KEY_CONTENT);
                    user.setName(name);
                    updateUserRemote();
                    break;
                case REQUEST_NEW_AREA:
                    // The picked region comes back as a Serializable; only its distinct-level id
                    // is kept, as a string.
                    SchoolAreaActivity.Region region = (SchoolAreaActivity.Region) data.getSerializableExtra("KEY_REGION");
                    teacher.setAreaId(String.valueOf(region.getDistinct().getId()));
                    updateTeacherRemote();
                    break;
                default:
                    break;
            }
        }
    }

    private void updateUserRemote() {
        InformationHelper helper = HelperCenter.get(InformationHelper.class, this, UPDATE_USER);
        // Gender is stored as a string and sent as an Integer: "1" becomes 1, and null stays null.
        helper.updateUserBaseinfo(user.getName(),
        		user.getGender() == null ? null : Integer.parseInt(user.getGender()),
                user.getEmail());
    }

    @OnEvent(UPDATE_USER)
    private void updateUser(User userRemote) {
        // The server's user object replaces the local one wholesale before the screen is redrawn.
        user = userRemote;
        updateUI();
    }

    private void updateTeacherRemote() {
        TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this,UPDATE_TEACHER);
        // A blank area id is sent as null, otherwise parsed to an Integer; the last two parameters
        // are always sent as null.
        helper.updateTeacherInfo(StringUtil.isBlank(teacher.getAreaId())?null:Integer.parseInt(teacher.getAreaId()), teacher.getAddress(), null, null);
    }
    
    @OnEvent(UPDATE_TEACHER)
    private void updateTeacher(UserDTO remoteUser) {
        // The teacher record is taken from the returned UserDTO and replaces the local one.
        teacher = remoteUser.getTeacher();
        updateUI();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onShow() {
       
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
    
    @OnEvent(UPLOAD_ICON_SUCC)
    public void uploadIconSucc(Teacher teacher){
    	((MainFrameActivity) getActivity()).hideProgressDialog();
    	teacher.loadIconUrl(teacherIcon);
    }
    
    @OnEvent(UPLOAD_ICON_FAILED)
    public void uploadIconFailed(HelperError helperError){
        // Also closes the progress dialog, inside toastUploadError.
        toastUploadError(helperError);
    }

    protected void toastUploadError(HelperError helperError) {
        ((MainFrameActivity)getActivity()).hideProgressDialog();
        // An expired token gets a fixed upload-failed toast; any other error goes to the host
        // activity's network-error toast.
        if (helperError.isTokenExpired()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.upload_avatar_failed));
        } else {
            ((MainFrameActivity)getActivity()).toastNetworkError(helperError);
        }
    }

    /**
     * Receives results from the image picker through the event bus; it is bound to the Activity
     * passed to its constructor.
     */
    class CreateImageResponseSubscriber extends SelfUnregisterSubscriber {
        protected CreateImageResponseSubscriber(Activity life) {
            super(life);
        }

        @SuppressWarnings("UnusedDeclaration")
        public void onEvent(Create_image_response event) {
            // Every fragment's picker posts the same event type, so events with another target are
            // ignored.
            if(event.target.equals(String.valueOf(TeacherMyFragment.this.hashCode()))) {
                // status 1: image created, status 2: image failed
                switch (event.statusCode) {
                    case EventStatus.success:
                        // Only the first picked path is uploaded; an empty list starts no upload.
                        if (event.data.size() > 0) {
                            File file = new File(event.data.get(0));
                            List<String> makethumb = Arrays.asList(new String[]{ICON_SIZE_MEDIUM});
                            // The helper reports success under UPLOAD_ICON_SUCC and errors under
                            // UPLOAD_ICON_FAILED, and both handlers close the progress dialog
                            // opened just below.
                            AxtUploadResourceHelper helper = TeacherMyFragment.this.getHelper(UPLOAD_ICON_SUCC, AxtUploadResourceHelper.class);
                            helper.setErrorCallbackEvent(UPLOAD_ICON_FAILED);
                            helper.uploadTeacherIcon(file, makethumb, teacher);
                            ((MainFrameActivity)getActivity()).showProgressDialog("",false,0,false,null);
                        }
                        break;
                    case EventStatus.fail:
                        // A picker failure only shows its description; no upload starts and no
                        // dialog is opened.
                        AxtDialogUtil.showErrorToastWithImage(event.description);
                        break;
                    default:
                }
            }
        }
    }

    class ButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.quit:
                    quitClick();
                    break;
                case R.id.area:
                    areaClick();
                    break;
                case R.id.teacher_name:
                    teacherNameClick();
                    break;
                case R.id.user_info_icon_layout:
                    userInfoIconLayoutClick();
                    break;
                case R.id.address:
                    addressClick();
                    break;
                case R.id.my_events:
                    getActivityJumper().to(MyEventsActivity.class)
                    .add("title", getString(R.string.my_events))
                    .add("WEB_URL", getString(R.string.my_events_url)).jump();
                    break;
                case R.id.account_bind_btn:
                    getActivityJumper().to(TeacherAccountBindActivity.class).jump();
                	break;
                case R.id.update_password:
                    updatePasswordClick();
                    break;
                // Clears local database data through AxtDataBaseHelper.
                case R.id.clear_local_data:
                    AxtDataBaseHelper.cleanData();
                    break;
                case R.id.about_axt:
                    aboutAxtClick();
                    break;
                default:
                    break;
            }
        }
    }
}
