/*
 * Collects a new teacher's avatar, area and address, saves them to the server, then opens the home
 * screen. All server work goes through request and response events posted on the application event
 * bus, and each response is handled by an inner subscriber that onCreate registers with this
 * activity. On open, a teacher-info request leads to a lookup of the icon resource, which is then
 * loaded into the avatar image. Picking a new picture chains image creation, upload, icon update
 * and a fresh teacher-info fetch. Finish either updates the base user info (name, email and gender
 * from the intent) and then the teacher info, or, when back is blocked, updates only the teacher
 * info.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.clazzs.TextEditorWithoutCommitActivity;
import com.alvivel.axt.activity.parent.ParentHomeActivity;
import com.alvivel.axt.activity.settings.teacherinfo.ChooseAreaActivity;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.infos.Update_base_user_info_request;
import com.alvivel.axt.event.infos.Update_base_user_info_response;
import com.alvivel.axt.event.tinfos.Get_teacher_info_request;
import com.alvivel.axt.event.tinfos.Get_teacher_info_response;
import com.alvivel.axt.event.tinfos.Update_teacher_icon_request;
import com.alvivel.axt.event.tinfos.Update_teacher_icon_response;
import com.alvivel.axt.event.tinfos.Update_teacher_info_request;
import com.alvivel.axt.event.tinfos.Update_teacher_info_response;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_response;
import com.alvivel.axt.event.upload.Upload_icon_request;
import com.alvivel.axt.event.upload.Upload_icon_response;
import com.alvivel.axt.ext.app.data.local.AreaManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.Area;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.text.TextPreferenceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GreenHandsTeacherFlowActivity extends MainFrameActivity {
	
	@BindView(R.id.regiter_user_avater_layout) RightGrayArrowLinearLayout user_avater; 
	@BindView(R.id.register_user_avater_image) ImageView user_avater_image;
	@BindView(R.id.area) LinearLayout area; 
	@BindView(R.id.address) TextPreferenceView address;
	@BindView(R.id.teacher_area) TextView teacher_area;
	@BindView(R.id.register_greedhands_finish_btn) Button finish_btn;
	
	/**
	 * One request object is reused, and updateUserInfo overwrites its name, email and gender on
	 * each finish press.
	 */
	final Update_base_user_info_request update_request = new Update_base_user_info_request();
	/**
	 * Matched in onActivityResult to take the edited address back from the text editor.
	 */
	public static final int REQUEST_DETAIL_ADDRESS_CODE = 0x1111;
	
	/**
	 * Intent extra keys read in onCreate; the values go into the base user info update.
	 */
	public static final String KEY_USER_NAME = "KEY_USER_NAME";
	public static final String KEY_USER_GENDER = "KEY_USER_GENDER";
	public static final String KEY_USER_EMAIL = "KEY_USER_EMAIL";

    /**
     * Read from the "KEY_CAN_NOT_BACK" extra. When true, finish() does nothing and updateUserInfo
     * skips the base user update.
     */
    private boolean canNotBack;
    
    /**
     * Static, so the chosen area outlives this instance. It is reset to 0 in onCreate on a fresh start, and 0 means
     * no area chosen.
     */
    public static int areaId = 0;
    
    String userName = "";
    int userGender;
    String userEmail = "";
    
    /**
     * Holds at most one id, the icon id from the latest teacher info. It is cleared on every
     * teacher-info response and sent as the ids of the upload lookup.
     */
    ArrayList<String> iconIds = new ArrayList<String>(); 
    /**
     * Origin-photo keys of the looked-up resources, passed to ImageViewActivity when the avatar
     * image is tapped.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greenhands_teacher_flow);
        ButterKnife.bind(this);
        
        // Defaults to false, so back works unless the caller asks otherwise.
        canNotBack = getIntent().getBooleanExtra("KEY_CAN_NOT_BACK", false);
        // Cleared only on a fresh start; on recreation the static value is kept, so an area
        // already chosen survives.
        if (savedInstanceState == null) {
            areaId = 0;
        }
        // The launching intent must carry extras. Gender falls back to GreenHandsFlowActivity.MAN
        // when absent.
        userName = getIntent().getExtras().getString(KEY_USER_NAME);
        userGender = getIntent().getExtras().getInt(KEY_USER_GENDER, GreenHandsFlowActivity.MAN);
        userEmail = getIntent().getExtras().getString(KEY_USER_EMAIL);
        
        lib_title_middle_text.setText(getString(R.string.register_greenhands_teacher_info));
        
        user_avater.setOnClickListener(mClick);
        user_avater_image.setOnClickListener(mClick);
        finish_btn.setOnClickListener(mClick);
        area.setOnClickListener(mClick);
        address.setOnClickListener(mClick);
        
        // Starts the avatar chain; its response leads to the icon lookup in
        // GetTeacherInfoResponseSubscriber.
        final Get_teacher_info_request req = new Get_teacher_info_request();
        CommonApplication.getEventBus().post(req);
        
        CommonApplication.getEventBus().register(new GetTeacherInfoResponseSubscriber(this));
        CommonApplication.getEventBus().register(new CreateImageResponseSubscriber(this));
        CommonApplication.getEventBus().register(new UpdateBaseUserInfoResponseSubscriber(this));
        CommonApplication.getEventBus().register(new UpdateTeacherInfoResponseSubscriber(this));
        CommonApplication.getEventBus().register(new GetResourceListResponseSubscriber(this));
        CommonApplication.getEventBus().register(new UpdateTeacherIconResponseSubscriber(this));
        CommonApplication.getEventBus().register(new UpLoadIconResponseSubscriber(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// areaId is public and static, so another screen can set it; refreshing here picks up an
		// area chosen while this screen was in the background.
		getAreaInfo();
	}
	
	/** 获取地区信息 */
	void getAreaInfo(){
		// Builds the label from up to three levels: area, parent and grandparent, joined by
		// spaces. A missing level adds an empty name, so with no grandparent the text becomes "
		// City District". With areaId 0 the label is left as it is.
		if(areaId > 0){
			Area area = AreaManager.getInstance().queryForId(areaId);
			String area_text = "";
			area_text += area == null ? "" : area.getName();
			
			// A null area makes this lookup use id 0.
			Area parent_area = AreaManager.getInstance().queryForId((area == null ? 0 : area.getParentId()));
			area_text = (parent_area == null ? "" : parent_area.getName()) + " " + area_text;
			
			parent_area = AreaManager.getInstance().queryForId((parent_area == null ? 0 : parent_area.getParentId()));
			area_text = (parent_area == null ? "" : parent_area.getName()) + " " + area_text;
			
			teacher_area.setText(area_text);
		}
	}
    
    private void updateUserInfo() {
    	// With back allowed, the base info goes first and its success response calls
    	// updateTeacherInfo. With back blocked, the teacher info is sent at once and no progress
    	// dialog is shown.
    	if(!canNotBack){
    		update_request.name = userName;
    		update_request.email = userEmail;
    		update_request.gender = userGender;
    		showProgressDialog(getString(R.string.processing_please_wait));
    		CommonApplication.getEventBus().post(update_request);
    	}else {
    		updateTeacherInfo();
		}
    }
    
    private void updateTeacherInfo(){
    	Update_teacher_info_request request = new Update_teacher_info_request();
    	request.address = address.getText().toString();
    	// With no area chosen, area_id stays at the request's default. The address text is sent as
    	// it stands, even if empty.
    	if (areaId != 0) {
    		request.area_id = areaId;
    	}
		// No dialog is opened here; any dialog from updateUserInfo stays up until the teacher-info
		// response hides it.
		CommonApplication.getEventBus().post(request);
	}
    
    // 修改用户基本信息
    class UpdateBaseUserInfoResponseSubscriber extends SelfUnregisterSubscriber {
		
		protected UpdateBaseUserInfoResponseSubscriber(Activity life) {
			super(life);
		}

		/**
		 * On success the progress dialog stays open while the teacher update runs. On failure it
		 * closes and the server's description is shown.
		 */
		public void onEvent(Update_base_user_info_response update_response) {
			if(update_response.statusCode == EventStatus.success){
				updateTeacherInfo();
			}else{
				GreenHandsTeacherFlowActivity.this.hideProgressDialog();
				DialogUtil.showAlert("", update_response.description);
			}
		}
	}
    
    // 修改老师基本信息
    class UpdateTeacherInfoResponseSubscriber extends SelfUnregisterSubscriber {
		
		protected UpdateTeacherInfoResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(Update_teacher_info_response update_response) {
			// Hidden before branching, so both success and failure close the dialog.
			GreenHandsTeacherFlowActivity.this.hideProgressDialog();
			if(update_response.statusCode == EventStatus.success){
				// Parent clients go to ParentHomeActivity and all others to HomeActivity, then
				// finish() is called, which is overridden below.
				if(AxtApplication.isParentClient()){
					ActivityUtil.jump(GreenHandsTeacherFlowActivity.this, ParentHomeActivity.class, -1, null, true);
				}else{
					ActivityUtil.jump(GreenHandsTeacherFlowActivity.this, HomeActivity.class, -1, null, true);
				}
				GreenHandsTeacherFlowActivity.this.finish();
			}else {
				DialogUtil.showAlert(GreenHandsTeacherFlowActivity.this.getString(R.string.information), update_response.description);
			}
		}
	}
    
    // 获取老师的信息
    class GetTeacherInfoResponseSubscriber extends SelfUnregisterSubscriber {
		
		protected GetTeacherInfoResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(final Get_teacher_info_response event) {
			hideProgressDialog();
			// Cleared before the status check, so an old id is never sent in a later lookup.
			iconIds.clear();
	    	if(event.statusCode == EventStatus.success){	
	    		// Posting the lookup and showing the dialog are done on the UI thread.
	    		runOnUiThread(new Runnable() {
					public void run() {
						// Only a non-empty icon id starts the lookup; otherwise the avatar image
						// is left unchanged.
						if(event.data != null && !Validator.isEmpty(event.data.getIconId())){
							iconIds.add(event.data.getIconId());
							//获取头像列表
					    	if(iconIds.size()>0){
					    		final Get_upload_by_id_array_request ireq = new Get_upload_by_id_array_request();
					            ireq.ids = iconIds;
					            CommonApplication.getEventBus().post(ireq);
					            // Closed by GetResourceListResponseSubscriber when the lookup
					            // answers.
					            showProgressDialog();
					    	}
						}
					}
				});
	    	}else {
	    		DialogUtil.showToast(event.description);
			}
		}
	}
    
    // 创建头像
    class CreateImageResponseSubscriber extends SelfUnregisterSubscriber {
		
		protected CreateImageResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(final Create_image_response event) {
			if(event.statusCode == EventStatus.success){
				// Only the first created file is uploaded, with 60x60 and 120x120 thumbnails
				// requested. An empty list on success does nothing.
				if(event.data.size() > 0){
					final Upload_icon_request request = new Upload_icon_request();
					File file = new File(event.data.get(0));
					request.file = file;
					request.makethumb = new String[]{"60x60", "120x120"};
					CommonApplication.getEventBus().post(request);
				}
			}else{
				DialogUtil.showToast(event.description);
			}
		}
	}
    
    // 上传头像返回
    class UpLoadIconResponseSubscriber extends SelfUnregisterSubscriber {
		
		protected UpLoadIconResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(Upload_icon_response event) {
			// The uploaded resource id becomes the teacher's icon. Statuses other than success and
			// fail are ignored.
			if(event.statusCode == EventStatus.success){
				Update_teacher_icon_request request = new Update_teacher_icon_request();
				request.icon_id = event.data.getId();
				CommonApplication.getEventBus().post(request);
			}else if (event.statusCode == EventStatus.fail) {
				DialogUtil.showToast(event.description);
			}	
		}
	}
    
    // 更新老师头像
    class UpdateTeacherIconResponseSubscriber extends SelfUnregisterSubscriber {
		
		protected UpdateTeacherIconResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(final Update_teacher_icon_response response) {
			// Re-fetching teacher info sends the new icon id through the lookup chain, so the
			// avatar image reloads.
			if(response.statusCode == EventStatus.success){
				final Get_teacher_info_request req = new Get_teacher_info_request();
				
				CommonApplication.getEventBus().post(req);
			}else{
				DialogUtil.showToast(response.description);
			}
		}
	}
    
	// 获取头像列表
	class GetResourceListResponseSubscriber extends SelfUnregisterSubscriber {

		protected GetResourceListResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(final Get_upload_by_id_array_response event) {
			if (event.statusCode == EventStatus.success) {
				GreenHandsTeacherFlowActivity.this.hideProgressDialog();
				imagePaths.clear();
				runOnUiThread(new Runnable() {
					public void run() {
						// event.data is read as a list of Resource through a raw cast. Every
						// resource with files adds its origin key to imagePaths, and each
						// non-empty key is loaded into the same ImageView, so the last one shown
						// wins.
						for (Resource res : (List<Resource>) (List) event.data) {
							if (res.getFiles() != null) {
								String icon_url = res.getPhotoOfOriginKey();
								
								imagePaths.add(res.getPhotoOfOriginKey());
								if (!Validator.isEmpty(icon_url)) {
									ImageUtil.loadToImageView(icon_url,user_avater_image, Bitmap.Config.ARGB_8888);
								}
							}
						}
					}
				});
			} else {
				GreenHandsTeacherFlowActivity.this.hideProgressDialog();
				DialogUtil.showToast(event.description);
			}
		}
	}
	
	/**
	 * Shared by every clickable view bound in onCreate, dispatched by view id.
	 */
	private View.OnClickListener mClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Throttles repeat taps for DEFAULT_MULTICLICK_PERIOD. The avatar-image case calls it
			// a second time.
			ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
			Bundle bd = new Bundle();
			switch (v.getId()) {
			case R.id.register_greedhands_finish_btn:
				updateUserInfo();
				break;
			case R.id.regiter_user_avater_layout:
				// The picked image comes back as a Create_image_response event. The activity's
				// hash code, as a string, is passed as the last argument.
				CreateImageUtil.showImagePicterDialog(GreenHandsTeacherFlowActivity.this, true, false, String.valueOf(GreenHandsTeacherFlowActivity.this.hashCode()));
				break;
			case R.id.register_user_avater_image:
				ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
				// Hands the current imagePaths to the viewer.
				bd.putStringArrayList("KEY_PHOTOLIST", imagePaths);
				ActivityUtil.jump(GreenHandsTeacherFlowActivity.this, ImageViewActivity.class, bd);
				break;
			case R.id.area:
				// Opens the area picker at the province level.
				bd.putInt("CHOOSETYPE", ChooseAreaActivity.CHOOSEAREA);
				bd.putString("title",getString(R.string.choose_province));
				ActivityUtil.jump(GreenHandsTeacherFlowActivity.this, ChooseAreaActivity.class, bd);
				break;
			case R.id.address:
				bd.putString("KEY_EDITOR_PAGE_TITLE", getString(R.string.address));
				// Opens the editor prefilled with the current address and limited to 50
				// characters.
				bd.putInt("KEY_EDITOR_MAXLENGTH", 50);
				bd.putString("KEY_CONTENT", address.getText().toString());
				ActivityUtil.jump(GreenHandsTeacherFlowActivity.this, TextEditorWithoutCommitActivity.class, REQUEST_DETAIL_ADDRESS_CODE, bd);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results for the address request are used, and a null content leaves the
		// address as it was.
		if(requestCode == REQUEST_DETAIL_ADDRESS_CODE && resultCode == Activity.RESULT_OK){
			if(data.getStringExtra("KEY_CONTENT") != null){
				address.setText(data.getStringExtra("KEY_CONTENT"));
			}
		}
	}
	
	@Override
	public void finish() {
		// While canNotBack is true, calls to finish(), including the one after a successful save,
		// do not close this screen.
		if(!canNotBack)
			super.finish();
	}
}
