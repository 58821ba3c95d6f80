/*
 * Hosts the teacher's class report web page and acts on the page's requests. onCreate shows a
 * progress dialog, sets up the JS bridge and registers a receiver for EVENT_MARK_SHARED. initData
 * loads the report URL and wires the student switcher, whose picks update the title and tell the
 * page which student to show. Public methods open sub-screens (gotoPage, willShareWithText) and
 * play guide-mask sequences. Sharing starts in willShareWithURL, which stores the page's content
 * and asks the IM handler for the picked student's members or the class group; whichever IM
 * callback answers fills and shows the share board, and the chat callbacks open conversations.
 */
package com.alvivel.axt.activity.teacher.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.web.JSAPIForReport;
import com.alvivel.axt.activity.web.JSUtil;
import com.alvivel.axt.im.activity.IAxtIMOpenChat;
import com.alvivel.axt.im.handler.AxtIMShareHandler;
import com.alvivel.axt.im.model.AXTIMShareVO;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.IMCreateConversationAndJump;
import com.alvivel.axt.im.view.IMShareMemberAdapter;
import com.alvivel.axt.model.Honor;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.custom.report.MaskStatus;
import com.alvivel.axt.view.custom.report.Selectable;
import com.alvivel.axt.view.text.TitleMiddleIndicatorView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public class TeacherReportActivity extends ReportBaseActivity implements IAxtIMOpenChat {
	
	/**
	 * Another screen broadcasts EVENT_MARK_SHARED with the honor id, and the page is told to mark
	 * that honor as shared. The receiver is registered in onCreate and unregistered in finish or onDestroy.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("EVENT_MARK_SHARED".equals(intent.getAction())) {
				String honorId = intent.getStringExtra("KEY_SELECTED_HONOR_ID");
				if (jsAPI != null) {
					jsAPI.callHonorSharedWithId(honorId);
				}
			}
		}
	};
	TitleMiddleIndicatorView titleMiddleIndicatorView;
	public static final String KEY_SHARE_REPORT_NEW = "KEY_SHARE_REPORT_NEW";
	public static final String KEY_SHOW_SECRETARYMASK = "KEY_SHOW_SECRETARYMASK";
	public static final String KEY_SHOW_REPORT_CHECK_STUDENT = "KEY_SHOW_REPORT_CHECK_STUDENT";
	
	/**
	 * JSON key read from the page data in gotoPage case 3; the bundle extra it feeds uses the
	 * different name "KEY_SELECTED_HONOR_ID".
	 */
	private final String KEY_SELECTED_HONOR_ID = "selectedHonorId";
	
	/**
	 * Student last picked in the switcher; it stays null until the first pick, which is why
	 * gotoPage and willShareWithURL check it.
	 */
	Student currentStudent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgressDialogCancelByTimeout("");
		initJSAPI(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("EVENT_MARK_SHARED");
		// Unregistered in both finish and onDestroy through unregisterReceiverQuietly, so it is
		// removed whichever of the two runs first.
		registerReceiver(mReceiver, filter);
	}
	
	@Override
	protected void initData() {
		String url = AxtApplication.isManifestDebugable() ? Service.Url.getBaseUrlCurrent() : StringUtils.replace(Service.Url.getBaseUrlCurrent(), "http","https");
		switchView.setData(clazz, new Selectable() {
			
			@Override
			public void onSelect(Object obj) {
				currentStudent = (Student) obj;
				// A blank passport id makes the title fall back to the class name, but the blank
				// id is still sent to the page below.
				if(StringUtils.isNotBlank(currentStudent.getPassportId())){
					titleMiddleIndicatorView.setText(currentStudent.getDisplayName());
				}else{
					titleMiddleIndicatorView.setText(clazz.getDisplayName());
				}		
				jsAPI.callSwitchStudent(((Student) obj).getPassportId());
			}
		});
		// Keeps only the text before the first space of the start time, e.g. "X Y" gives "X"; a
		// value without a space is kept whole.
		JSAPIForReport.setInitData(clazz.getId(),clazz.getDisplayName(),clazz.getStartTime().split(" ")[0]);
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		sb.append("/reports");
		sb.append("?clazzId=").append(clazz.getId());
		webView.loadUrl(sb.toString());
		Log.e("report URL", sb.toString());
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		// Replaces whatever the middle of the title held with an indicator that shows the class
		// name and a switch icon; a tap on it toggles the student switcher.
		titleMiddleIndicatorView = new TitleMiddleIndicatorView(this);
		titleMiddleIndicatorView.setText(clazz.getDisplayName());
		titleMiddleIndicatorView.setImage(R.drawable.icon_switch_student_blue);
		lib_title_middle_layout.removeAllViews();
		lib_title_middle_layout.addView(titleMiddleIndicatorView);
		lib_title_middle_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(switchView.isShowing()){
					switchView.dismiss();
				}else{
					switchView.show();
				}
				
			}
		});
		lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
				jsAPI.callGetSharePageParameters();
			}
		});
	}

	// Steps through the guide masks, one every two seconds
	public void showReportAndSecretaryMask() {
		Log.e("showReportSecretaryMask", "invoke");
		// observeOn delivers each tick on the main thread, where the masks are shown. Tick 0 comes
		// at once, tick 1 after two seconds, tick 2 after four.
		Observable.interval(0, 2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {

					@Override
					public void onCompleted() {
						System.out.println("Sequence complete.");
					}

					@Override
					public void onError(Throwable e) {
						System.out.println("error:" + e.getMessage());
					}

					@Override
					public void onNext(Long aLong) {
						if (aLong == 0) {
							// If the user dismisses this first mask before tick 1, the share mask
							// appears at once and the ticks stop; the secretary mask then follows
							// when the share mask is dismissed.
							AxtUtil.showMask(TeacherReportActivity.this, R.layout.report_change_student_mask,
									KEY_SHOW_REPORT_CHECK_STUDENT,new MaskStatus() {
								
								@Override
								public void dismiss() {
									showNext();
									unsubscribe();
								}
							});
						}else if(aLong == 1){
							// No dismissal by tick 1, so the timer swaps in the share mask itself.
							showNext();
						}else if(aLong == 2){
							// At tick 2 the share mask is closed and the secretary mask ends the
							// sequence; unsubscribe stops further ticks.
							AxtUtil.dismissMask();
							showSecretary();
						}
					}
					
					private void showNext(){
						AxtUtil.dismissMask();
						AxtUtil.showMask(TeacherReportActivity.this, R.layout.report_share_mask_new,
								KEY_SHARE_REPORT_NEW,new MaskStatus() {
							
							@Override
							public void dismiss() {
								showSecretary();
							}
						});
					}
					
					private void showSecretary(){
						showSecretaryMask();
						unsubscribe();
					}
				});
	}
	
	private void showSecretaryMask() {
		AxtUtil.showMask(this, R.layout.report_sectetary_mask,
				KEY_SHOW_SECRETARYMASK);
	}
	
	/**
	 * Same timed steps as showReportAndSecretaryMask, but with only two masks: the change-student
	 * mask at tick 0, then the share mask at tick 1 or on an earlier dismissal, after which the
	 * ticks stop.
	 */
	public void showReportMask() {
		Log.e("showReportMask", "invoke");
		Observable.interval(0, 2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {

					@Override
					public void onCompleted() {
						System.out.println("Sequence complete.");
					}

					@Override
					public void onError(Throwable e) {
						System.out.println("error:" + e.getMessage());
					}

					@Override
					public void onNext(Long aLong) {
						if (aLong == 0) {
							AxtUtil.showMask(TeacherReportActivity.this, R.layout.report_change_student_mask,
									KEY_SHOW_REPORT_CHECK_STUDENT,new MaskStatus() {
								
								@Override
								public void dismiss() {
									showNext();
								}
							});
						}else if(aLong == 1){
							AxtUtil.dismissMask();
							showNext();
						}
					}
					
					private void showNext(){
						showNextMask();
						unsubscribe();
					}
				});
	}

	private void showNextMask() {
		AxtUtil.showMask(this, R.layout.report_share_mask_new,
				KEY_SHARE_REPORT_NEW);
	}

	/**
	 * pageId 1 opens the error bank, 2 the classroom test and 3 the achievement share screen; any
	 * other id does nothing. Each screen receives the class under KEY_CLAZZ.
	 */
	public void gotoPage(int pageId, String url, String jsonData) {
		Bundle bundle = new Bundle();
		switch (pageId) {
		case 1:
			bundle.putString("WEB_URL", url);
			bundle.putSerializable("KEY_CLAZZ", clazz);
			// With no student picked, passport_id is left out, and the error-bank URL is then
			// built without it.
			if(currentStudent != null){
				bundle.putString("passport_id", currentStudent.getId());
			}
			ActivityUtil.jump(this, TeacherErrorTaskLibActivity.class, bundle);
			break;
		case 2:
			bundle.putString("WEB_URL", url);
			bundle.putSerializable("KEY_CLAZZ", clazz);
			ActivityUtil.jump(this, TeacherClazzRoomTestActivity.class, bundle);
			break;
		case 3:
			List<Honor> honors = null;
			String honorId =null;
			try {
				// The "honor" field is parsed with Gson into a list of Honor. If reading the JSON
				// fails, honors, honorId or both stay null and the screen still opens with those
				// extras as null.
				String honorString = JSUtil.stringToJsonObject(jsonData).getString("honor");
				honors = new Gson().fromJson(honorString, new TypeToken<List<Honor>>(){}.getType());
				honorId =  JSUtil.getStringFromJson(jsonData, KEY_SELECTED_HONOR_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			bundle.putString("KEY_SELECTED_HONOR_ID", honorId);
			// Gson builds an ArrayList for a List type, so the cast to Serializable holds for
			// parsed data.
			bundle.putSerializable("honors", (Serializable) honors);
			bundle.putSerializable("KEY_CLAZZ", clazz);
			ActivityUtil.jump(this, ShareAchievementActivity.class, bundle);
			break;
		}
	}

	/**
	 * Filled by willShareWithURL and read by the IM share callbacks below when they build the
	 * board.
	 */
	private String shareTitle;
	private String shareContent;
	private String shareUrl;

	@Override
	public void willShareWithURL(int type, String title, String url, String description) {
		shareTitle = title;
		shareContent = description;
		shareUrl = url;
	
		// A picked student with a passport id leads to a lookup of that student's related IM
		// members; otherwise the class group is looked up. The result comes back through one of
		// the share callbacks below.
		if(currentStudent != null && StringUtils.isNotBlank(currentStudent.getPassportId())){
			AxtIMShareHandler.getInstance(this).getRelateIMMembers(clazz.getId(), currentStudent.getPassportId());
		}else{
			AxtIMShareHandler.getInstance(this).getRelatedIMGroup(clazz.getId());
		}
		
		showProgressDialogCancelByTimeout("");
	}

	@Override
	public void beginGroupChatShare(IMGroup imGroup) {
		hideProgressDialog();
		AXTIMShareVO shareVO = new AXTIMShareVO(shareTitle, shareContent, shareUrl ,"icon_share_report_blue",imGroup,null,CommonApplication.getContext().getString(R.string.leave_a_message),2);
		shareView.setShareContent(6, shareTitle, shareContent, shareUrl,null,null,shareVO);
		shareView.show();
	}

	@Override
	public void beginSingleChatShare(List<IMMember> imMemberList) {
		hideProgressDialog();
		// Only the first member is used, so the list must not be empty.
		AXTIMShareVO shareVO = new AXTIMShareVO(shareTitle, shareContent, shareUrl ,"icon_share_report_blue",null,imMemberList.get(0),CommonApplication.getContext().getString(R.string.leave_a_message),2);
		shareView.setShareContent(6, shareTitle, shareContent, shareUrl,null,null,shareVO);
		shareView.show();
	}

	@Override
	public void processNoIMMemberToShare() {
		hideProgressDialog();
		// Without IM recipients the board gets the plain share content and no IM share object.
		shareView.setShareContent(6, shareTitle, shareContent, shareUrl,null,null);
		shareView.show();
	}
	
	@Override
	public void showChooseIMMembersDialog(List<IMMember> imMemberList) {
		hideProgressDialog();
		// The whole member list goes into the share object so the user can choose among the
		// members.
		AXTIMShareVO shareVO = new AXTIMShareVO(shareTitle, shareContent, shareUrl ,"icon_share_report_blue",null,null,CommonApplication.getContext().getString(R.string.leave_a_message),2,null,imMemberList);
		shareView.setShareContent(6, shareTitle, shareContent, shareUrl,null,null,shareVO);
		shareView.show();
	}
	
	@Override
	public void processNoIMMemberToChat() {
		// Uses the share fallback, so the plain share board is shown instead of a chat.
		processNoIMMemberToShare();
	}

	@Override
	public void beginGroupChat(IMGroup imGroup) {
		hideProgressDialog();
	}

	@Override
	public void beginSingleChat(List<IMMember> imMemberList) {
		hideProgressDialog();
		// Only the first member is used, so the list must not be empty.
		jumpToSingleChat(imMemberList.get(0));
	}

	@Override
	public void showChooseChatMembersDialog(List<IMMember> imMemberList) {
		hideProgressDialog();
		AxtDialogUtil.showSelectMemberDialog(this, imMemberList, new IMShareMemberAdapter.AxtIMProcessor() {

			@Override
			public void process(IMMember imMember) {
				jumpToSingleChat(imMember);
			}

		});
	}
	
	private void jumpToSingleChat(IMMember imMember) {
		IMCreateConversationAndJump.createSingleConversationAndJump(imMember, null, getActivityJumper());
	}
	
	@Override
	public void finish() {
		super.finish();
		// pageData is static, so it is cleared here; a later screen reading it then finds null
		// instead of this page's data.
		JSAPIForReport.pageData = null;
		unregisterReceiverQuietly(mReceiver);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiverQuietly(mReceiver);
		super.onDestroy();
	}
	
	public void willShareWithText(int resourceType, String beautifyDisplayName, String beautifyDateDisplay) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_CONTENT", beautifyDateDisplay);
		// Opens the share preview with the date text as KEY_CONTENT, the resource type as KEY_TYPE
		// and the class.
		bundle.putInt("KEY_TYPE", resourceType);
		bundle.putSerializable("KEY_CLAZZ", clazz);
		ActivityUtil.jump(this, TeacherReportSharePreviewActivity.class, bundle);
	}
	
	@Override
	protected void setShareContent() {
	}
}
