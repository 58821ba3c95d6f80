/*
 * Shows a teacher's profile (avatar, area and address) and lets the user change each part.
 * onCreate registers a subscriber for the teacher-info response, posts the request, and then
 * registers a second subscriber for update responses. The region and address clicks hand one
 * shared update_request to the area chooser or the text editor through static fields, and the
 * update response then refreshes the views and takes over that request. An avatar change runs from
 * onPictureResult to the upload, then UPLOAD_ICON_SUCC, the remote icon update, and finally
 * UPDATE_TEACHER_ICON. The progress dialog is shown when the upload starts and hidden when the
 * icon update finishes or fails.
 */
package com.alvivel.axt.activity.settings.teacherinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.CreatePictureActivity;
import com.alvivel.axt.activity.settings.baseinfo.TextEditorWithCommitActivity;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tinfos.Get_teacher_info_request;
import com.alvivel.axt.event.tinfos.Get_teacher_info_response;
import com.alvivel.axt.event.tinfos.Update_teacher_info_request;
import com.alvivel.axt.event.tinfos.Update_teacher_info_response;
import com.alvivel.axt.ext.app.data.local.AreaManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.lib.image.CreateImageUtil;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.Area;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.view.text.TextPreferenceView;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;

public class TeacherInfoActivity extends CreatePictureActivity {

	@BindView(R.id.teacher_avator)
	LinearLayout teacher_avator;
	@BindView(R.id.teacher_avator_image)
	ImageView teacher_avator_image;

	@BindView(R.id.address)
	TextPreferenceView address;
	@BindView(R.id.teacher_area)
	TextView teacher_area;

	/**
	 * iconIds is cleared each time teacher info arrives. While imagePaths is empty, tapping the
	 * avatar image opens the picker instead of the image viewer.
	 */
	ArrayList<String> iconIds = new ArrayList<String>();
	ArrayList<String> imagePaths = new ArrayList<String>();

	private Teacher teacher;

	public static final String UPDATE_TEACHER_ICON = "UPDATE_TEACHER_ICON";
	public static final String UPDATE_TEACHER_ICON_ERR = "UPDATE_TEACHER_ICON_ERR";
	/**
	 * A single request object that the area chooser and the text editor fill in. A successful
	 * update response replaces it with the request that was saved.
	 */
	private Update_teacher_info_request update_request = new Update_teacher_info_request();
	public static final String UPLOAD_ICON_SUCC = "UPLOAD_ICON_SUCC";
	public static final String UPLOAD_ICON_ERROR = "UPLOAD_ICON_ERROR";
	
	/**
	 * Area id used when the teacher has none. An update response carrying this id blanks the area
	 * text instead of resolving area names.
	 */
	private int INIT_AREA_ID = 2;
	public static final String LEVEL = "LEVEL";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_info);
		ButterKnife.bind(this);
		lib_title_middle_text.setText(R.string.teacher_info);

		teacher_avator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
				CreateImageUtil.showImagePicterDialog(TeacherInfoActivity.this, true, false, String.valueOf(TeacherInfoActivity.this.hashCode()));
			}

		});

		teacher_avator_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
				if (imagePaths.size() == 0) {
					CreateImageUtil.showImagePicterDialog(TeacherInfoActivity.this, true, false, String.valueOf(TeacherInfoActivity.this.hashCode()));
				} else {
					Bundle bd = new Bundle();
					bd.putStringArrayList("KEY_PHOTOLIST", imagePaths);
					ActivityUtil.jump(TeacherInfoActivity.this, ImageViewActivity.class, bd);
				}
			}
		});

		Get_teacher_info_request request = new Get_teacher_info_request();
		// The subscriber is registered before posting so that a response delivered at once still
		// reaches it. Both subscribers receive this activity as their lifecycle owner.
		CommonApplication.getEventBus().register(new GetTeacherInfoResponseSubscriber(this));
		CommonApplication.getEventBus().post(request);
		CommonApplication.getEventBus().register(new UpdateTeacherInfoRequestSubscriber(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class GetTeacherInfoResponseSubscriber extends SelfUnregisterSubscriber {
		protected GetTeacherInfoResponseSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(final Get_teacher_info_response event) {
			// Only success is handled. On failure teacher stays null, so uploadIconSucc later
			// skips the remote icon update.
			if (event.statusCode == EventStatus.success) {
				teacher = event.data;
				// The field is set on the event's thread, but view changes are posted to the UI
				// thread.
				CommonApplication.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						iconIds.clear();
						event.data.loadIconUrl(TeacherInfoActivity.this.teacher_avator_image);
						// With no area, the request defaults to INIT_AREA_ID and a single-space
						// address, and the area and address views are left unchanged.
						if (event.data.getAreaId() == null) {
									update_request.area_id = INIT_AREA_ID;
									update_request.address = " ";
						} else {
									getAreaInfo(event.data.getAreaId(), teacher_area);
									
									address.setText(event.data.getAddress());
									update_request.area_id = Integer.valueOf(event.data.getAreaId());
									// The address is read back from the view so the request
									// matches what is displayed.
									update_request.address = address.getText();
								}
					}

				});
			}
		}
	}

	@OnClick(R.id.region)
	void setArea(View v) {
		ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
		Bundle bd = new Bundle();
		bd.putInt("CHOOSETYPE", ChooseAreaActivity.CHOOSEAREA);
		bd.putString("title", getString(R.string.choose_province));
		// The chooser edits this same object through the static field instead of receiving a copy.
		ChooseAreaActivity.static_request = update_request;
		ActivityUtil.jump(this, ChooseAreaActivity.class, bd);
	}

	@OnClick(R.id.address)
	void setAddress(View v) {
		ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
		// Sets the editor's title, a blank notice and a 50-character limit, and copies in the
		// current address before the handoff.
		update_request.setExtraData("KEY_EDITOR_PAGE_TITLE", getString(R.string.address));
		update_request.setExtraData("KEY_EDITOR_NOTICE", " ");
		update_request.setExtraData("KEY_EDITOR_MAXLENGTH", 50);
		update_request.address = address.getText();
		TextEditorWithCommitActivity.requestEvent = update_request;

		ActivityUtil.jump(this, TextEditorWithCommitActivity.class);
	}

	/**
	 * Walks up to three levels through parent ids and joins the names from the top level down,
	 * separated by spaces. For example, if area 5's parent is 3 and area 3's parent is 1, the text
	 * is name(1) name(3) name(5). A level that is not found adds an empty name but keeps its
	 * spaces. A non-numeric areaId throws NumberFormatException.
	 */
	void getAreaInfo(String areaId, TextView textView) {
		String area_info3 = "";
		String area_info2 = "";
		String area_info1 = "";
		int parent_id = 0;
		Area AXTArea3, AXTArea2, AXTArea1;
		AXTArea3 = AreaManager.getInstance().queryForId(Integer.valueOf(areaId));
		if (AXTArea3 == null) {
			area_info3 = "";
		} else {
			area_info3 = AXTArea3.getName();
		}

		if (AXTArea3 == null) {
			parent_id = 0;
		} else {
			parent_id = AXTArea3.getParentId();
		}

		// 查询第二级area
		AXTArea2 = AreaManager.getInstance().queryForId(parent_id);

		// When a lookup fails, parent_id is reset to 0, so the next level queries id 0.
		if (AXTArea2 == null) {
			area_info2 = "";
			parent_id = 0;
		} else {
			area_info2 = AXTArea2.getName();
			parent_id = AXTArea2.getParentId();
		}
		// 查询第一级area
		AXTArea1 = AreaManager.getInstance().queryForId(parent_id);

		if (AXTArea1 == null) {
			area_info1 = "";
		} else {
			area_info1 = AXTArea1.getName();
		}

		String area_info = area_info1 + " " + area_info2 + " " + area_info3;
		textView.setText(area_info);
	}

	/*************************** 头像操作 **************************************/

	@OnEvent(UPLOAD_ICON_SUCC)
	public void uploadIconSucc(Resource resource) {
		// Without a loaded teacher there is no id to attach the icon to, so the method only closes
		// the dialog.
		if (teacher == null) {
			hideProgressDialog();
			return;
		}
		// Keying the helper to UPDATE_TEACHER_ICON routes success to setUpdateTeacherIcon and
		// errors to setUpdateTeacherIconErr.
		TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, UPDATE_TEACHER_ICON);
		helper.setErrorCallbackEvent(UPDATE_TEACHER_ICON_ERR);
		helper.updateTeacherIconRemote(teacher.getId(), resource.getId());
	}

	@OnEvent(UPDATE_TEACHER_ICON)
	public void setUpdateTeacherIcon(Teacher teacher) {
		hideProgressDialog();
		// Draws the icon from the returned teacher, whose parameter shadows the field. The field
		// itself is not replaced.
		teacher.loadIconUrl(this.teacher_avator_image);
	}

	@OnEvent(UPLOAD_ICON_ERROR)
	public void uploadIconErr(HelperError err) {
		super.toastNetworkError(err);
	}

	@OnEvent(UPDATE_TEACHER_ICON_ERR)
	public void setUpdateTeacherIconErr(HelperError err) {
		hideProgressDialog();
		super.toastNetworkError(err);
	}

	@Override
	protected void onPictureResult(Create_image_response event) {
		if (event.statusCode == EventStatus.success) {
			// Only the first picked path is uploaded, and an empty result does nothing.
			if (event.data.size() > 0) {
				File file = new File(event.data.get(0));
				
				final UploadHelper helper = getHelper(UPLOAD_ICON_SUCC, UploadHelper.class);				
				helper.setErrorCallbackEvent(UPLOAD_ICON_ERROR);
				
				// Requests a 120x120 size. The callback stores the resource locally, then
				// dispatches it, which reaches uploadIconSucc because the helper was obtained
				// under UPLOAD_ICON_SUCC.
				helper.uploadIcon(file, Lists.newArrayList(new String[]{"120x120"}), new HelperInnerCallback<Resource>() {
					@Override
					public void call(Resource resource) {
						ResourceManager.getInstance().create(resource);
						helper.dispatch(resource);
					}
				}, null, false);
				
				// The dialog is hidden by setUpdateTeacherIcon, by setUpdateTeacherIconErr, or by
				// uploadIconSucc when no teacher is loaded.
				showProgressDialog();
			}
		}else if(event.statusCode == EventStatus.fail){
			DialogUtil.showToast(event.description);
		}
		
	}
	class UpdateTeacherInfoRequestSubscriber extends SelfUnregisterSubscriber {
		protected UpdateTeacherInfoRequestSubscriber(Activity life) {
			super(life);
		}

		public void onEvent(final Update_teacher_info_response event) {
			if (event.statusCode == EventStatus.success) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (event.request != null) {
										// Names are resolved from the response data's area id, but
										// the INIT_AREA_ID check uses the request's id.
										if (event.request.area_id == INIT_AREA_ID) {
											teacher_area.setText(" ");
										} else {
											getAreaInfo(event.data.getAreaId(), teacher_area);
										}
										address.setText(event.request.address);
									
									// Later edits start from the values that were just saved.
									update_request = event.request;
								}
								// After a successful save, the editor screen that sent this
								// request is closed.
								if (TextEditorWithCommitActivity.editorActivity != null) {
									TextEditorWithCommitActivity.editorActivity.finish();
								}
							}
						});
			}else{
				// Any status other than success shows the update error toast.
				DialogUtil.showToast(TeacherInfoActivity.this.getString(R.string.error_update_teacher_info));
			}
			

		}

	}
}
