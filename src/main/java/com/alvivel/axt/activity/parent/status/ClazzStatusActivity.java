package com.alvivel.axt.activity.parent.status;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.android.lib.view.PopupWindow;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.RemoteDataFetcher;
import com.alvivel.axt.activity.assist.JumpUtil;
import com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoViewAndJoinActivity;
import com.alvivel.axt.activity.parent.IHomeContent;
import com.alvivel.axt.activity.parent.InflaterAdapter;
import com.alvivel.axt.activity.parent.child.PersonalCenterActivity;
import com.alvivel.axt.activity.parent.message.ParentSocialActivityMessageActivity;
import com.alvivel.axt.activity.parent.setting.HowToDoHomeWorkActivity;
import com.alvivel.axt.activity.parent.setting.SetChildBasicInfoActivity;
import com.alvivel.axt.activity.parent.setting.child.EditChildInfoActivity;
import com.alvivel.axt.activity.parent.setting.child.VerifyStudentPasswordActivity;
import com.alvivel.axt.event.clazzstatus.NewClazzStatusRequest;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.PushMessageManager;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.lib.util.TextColorSetter;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.ParentStudent;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.model.dto.ClazzStatusNewAmount;
import com.alvivel.axt.model.dto.ClazzWithStatus;
import com.alvivel.axt.service.ClazzStatusHelper;
import com.alvivel.axt.service.EnhancementHelper;
import com.alvivel.axt.service.EnhancementProxyHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.SystemMessageRedDotSubscriber;
import com.alvivel.axt.view.PullToRefreshView;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.MutablePair;

public class ClazzStatusActivity extends BaseStatusActivity implements
		IHomeContent {
	private static final String GET_UNREAD_MESSAGE_COUNT = "GET_UNREAD_MESSAGE_COUNT";
	private static final String GET_UNREAD_MESSAGE_COUNT_FAILED = "GET_UNREAD_MESSAGE_COUNT_FAILED";
	/**
	 * Shared by every row of this instance. It holds only the picture views of the class record
	 * row bound last.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private SystemMessageRedDotSubscriber systemMessageRedDotSubscriber;
	private ClazzStatusRequestSubscriber clazzStatusRequestSubscriber;
	private View listClazzStatusFilterLayout;
	private RemoteDataFetcher unreadMessagesRemoteDataFether;
	
	private static final String GET_CLAZZ_STATUSES = "GET_CLAZZ_STATUSES";
	private static final String GET_MORE_CLAZZ_STATUSES = "GET_MORE_CLAZZ_STATUSES";
	private static final String GET_CLAZZ_STATUS_FAILED = "GET_CLAZZ_STATUS_FAILED";
	private static final String GET_MORE_CLAZZ_STATUSES_FAILED = "GET_MORE_CLAZZ_STATUSES_FAILED";
	private static final String GET_UNSYNCED_CLAZZ_STATUS = "GET_UNSYNCED_CLAZZ_STATUS";
	private static final String GET_NEW_STATUS_AMOUNT = "GET_NEW_STATUS_AMOUNT";
	private static final String GET_NEW_STATUS_AMOUNT_FAILED = "GET_NEW_STATUS_AMOUNT_FAILED";
	
	private static final String GET_CHILD_CLAZZS = "GET_CHILD_CLAZZS";
	private static final String GET_CHILD_CLAZZS_BY_PUSHED_MESSAGE = "GET_CHILD_CLAZZS_BY_PUSHED_MESSAGE";
	private static final String GET_CHILD_CLAZZS_FAILED = "GET_CHILD_CLAZZS_FAILED";
	private static final String GET_CHILD_CLAZZS_FAILED_BY_PUSHED_MESSAGE = "GET_CHILD_CLAZZS_FAILED_BY_PUSHED_MESSAGE";
	public static final String GET_CLAZZ_WITH_STUDENT = "GET_CLAZZ_WITH_STUDENT";
	
	public static final String KEY_LAST_UNREAD_MESSAGE_ID = "KEY_LAST_UNREAD_MESSAGE_ID";
	public static final String KEY_PASSPORT_ID = "KEY_PASSPORT_ID";
	private String lastMessageId;
	private ListView filterListView;
	
	private List<ClazzStatus> homeworkStatuses;
	private List<ClazzStatus> clazzWorkStatuses;
	private List<ClazzStatus> clazzRecordStatuses;
	private List<ClazzStatus> clazzStatuses;
	private TextView clazzStatusType;
	private PopupWindow popupWindow;
	private List<ClazzStatus> currentClazzStatuses;
	/**
	 * null means the unfiltered view. Otherwise it holds "ClazzroomRecord", "Homework" or
	 * "ClazzWorkScore".
	 */
	private String currentClazzStatusType = null;
	private ClazzStatusAdapter clazzStatusAdapter;
	/**
	 * Cursor for the next page request: the last status of the list shown.
	 */
	private ClazzStatus lastClazzStatus;
	private RemoteDataFetcher clazzListRemoteDataFetcher;
	private Student student;
	private int messageCount;
	
	/**
	 * Maximum pictures per class record row, matching the four picture views in ViewHolder.
	 */
	public static final int CLAZZ_RECORD_PIC_SIZE = 4;
	
	public static final int READ_MESSAGE_REQUEST_CODE = 19;
    public static final int REQUEST_COURSE_CODE = 17;
	public static final int REQUEST_RECORD_CODE = 19;
	public static final int REQUEST_SCORE_CODE = 21;
	public static final int REQUEST_QR_CODE = 24;
	public static final int SEARCH_CLAZZ_REQUEST_CODE = 64;
	/**
	 * New-status count reported by the server. It is shown once in the hint and then zeroed.
	 */
	private Integer newStatausCount = 0;
	private List<MutablePair<String,Boolean>> filterTypeAndCheckStatus;
	
	/**
	 * One Bundle is reused by every item click, so keys put by an earlier click remain in it.
	 */
	private Bundle bundle = new Bundle();
	private ClazzStatusManager clazzStatusManager = ClazzStatusManager.getInstance();
	/**
	 * True pins the top-info entry to the first row. The value is stored in KeyValueCacheManager.
	 */
	private boolean isSetTop;
	/**
	 * True while the caller is still loading data. The content then stays hidden and only a
	 * background query runs.
	 */
	private boolean isLoadingData;
	
	@BindView(R.id.clazz_status_list)
	ListView clazz_status_list;
	@BindView(R.id.pull_to_refresh_clazz_status_layout)
	PullToRefreshView pull_to_refresh_clazz_status_layout;
	@BindView(R.id.parent_have_no_child_image)
	ImageView parent_have_no_child_image;
	@BindView(R.id.child_have_no_clazz)
	ImageView child_have_no_clazz;
	@BindView(R.id.have_unread_messages)
	TextView have_unread_messages;
	@BindView(R.id.clazz_status_whole)
	LinearLayout clazz_status_whole;
	@BindView(R.id.parent_have_no_child_layout)
	LinearLayout parent_have_no_child_layout;
	@BindView(R.id.add_child_btn)
	Button add_child_btn;
	@BindView(R.id.no_information)
	ImageView no_information;
	private TextView hintLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_clazz_status);

		initTitleMiddleButton();
		// The title middle stays hidden until a child is known. loadUnsyncedClazzStatus and
		// getClazzStatuses show it.
		lib_title_middle_layout.setVisibility(View.GONE);
		
		// Expects the intent to carry extras. A missing key reads as false.
		if(getIntent().getExtras().getBoolean("IS_FROM_ANIMATION")){
			AlphaAnimation animation= new AlphaAnimation(0,1);
			animation.setDuration(500);
			clazz_status_whole.setAnimation(animation);
			animation.start();
		}
		
		// currentClazzStatuses is still null here. setClazzStatusAdapter swaps in a list before
		// the adapter is attached to the list view.
		clazzStatusAdapter = new ClazzStatusAdapter(this, currentClazzStatuses);
		setOnRefreshListener();
		hintLayout = getHintLayout();
		hintLayout.setBackgroundColor(getResources().getColor(R.color.theme_color_parent));
		student = getModelFromIntent(Student.class);
		isLoadingData = getIntent().getExtras().getBoolean("KEY_IS_LOADING_DATA");
		initSetTopFlag();
		// Locally cached statuses are shown first, so the screen is filled before the remote fetch
		// below returns.
		loadUnsyncedClazzStatus(student);

		setTitleRightBtns();
		clazzListRemoteDataFetcher = initClazzListRemoteDataFetcher();
		unreadMessagesRemoteDataFether = initUnreadMessagesRemoteDataFetcher();
		loadChildClazzInfo(student, clazzListRemoteDataFetcher.forceFetchRemoteData());
		systemMessageRedDotSubscriber = new SystemMessageRedDotSubscriber(lib_title_left_icon);
		CommonApplication.getEventBus().register(systemMessageRedDotSubscriber);
		// A NewClazzStatusRequest raises the filter red dot through showRedDot.
		clazzStatusRequestSubscriber = new ClazzStatusRequestSubscriber();
		CommonApplication.getEventBus().register(clazzStatusRequestSubscriber);
	}

	@Override
	protected void onDestroy() {
		if (systemMessageRedDotSubscriber != null) {
			CommonApplication.getEventBus().unregister(systemMessageRedDotSubscriber);
		}
		if (clazzStatusRequestSubscriber != null) {
			CommonApplication.getEventBus().unregister(clazzStatusRequestSubscriber);
		}
		super.onDestroy();
	}

	private void initTitleMiddleButton() {
		listClazzStatusFilterLayout = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_clazz_status_filter, null);
		filterTypeAndCheckStatus = initFilterTypeStatus();
		// Position 0, the unfiltered view, is checked at start.
		setFilterTypeStatusByPosition(filterTypeAndCheckStatus, 0);
		initPopupWindow(false);

		bindPopupwindow2TitleMiddleButton();
	}

	private void bindPopupwindow2TitleMiddleButton() {
		View conditionButton = View.inflate(this,R.layout.clazz_status_fileter_title_button, null);
		clazzStatusType = (TextView)conditionButton.findViewById(R.id.which_clazz_status);
		replaceTitleMiddleView(conditionButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		conditionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				filterListView.setVisibility(View.VISIBLE);
				ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.showAsDropDown(lib_title_middle_layout);
				lib_title_middle_layout.findViewById(R.id.arrow).setBackgroundResource(R.drawable.icon_up_arrow_white);
			}
		});
	}
	
	private void setTitleRightBtns(){
		lib_title_right_layout.removeAllViews();
		View rightMenu = View.inflate(this, R.layout.activity_title_right_for_parent,null);
		lib_title_right_layout.addView(rightMenu);
		LinearLayout qrCodeLayout = (LinearLayout)rightMenu.findViewById(R.id.qr_code_entry);
		LinearLayout childLayout = (LinearLayout)rightMenu.findViewById(R.id.personal_center_entry);

		ImageView firstBtn = (ImageView)rightMenu.findViewById(R.id.first_btn);
		firstBtn.setLayoutParams(new LinearLayout.LayoutParams(UnitUtil.dip2px(25), UnitUtil.dip2px(25)));
		firstBtn.setBackgroundResource(R.drawable.icon_qr_code);
		ImageView secondBtn = (ImageView)rightMenu.findViewById(R.id.second_btn);
		secondBtn.setLayoutParams(new LinearLayout.LayoutParams(UnitUtil.dip2px(25),UnitUtil.dip2px(25)));
		secondBtn.setBackgroundResource(R.drawable.icon_child);

		qrCodeLayout.setOnClickListener(mClick);
		childLayout.setOnClickListener(mClick);
	}
	private View.OnClickListener mClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qr_code_entry:
				JumpUtil.scanQRCode(ClazzStatusActivity.this, REQUEST_QR_CODE);
				break;
			case R.id.personal_center_entry:
				// 18 must match the request code that onActivityResult checks for the returned
				// student.
				jumpWithStudent(PersonalCenterActivity.class, student, 18);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Fills the screen from local data. In loading mode it only starts a background
	 * children-with-classes query and shows nothing yet.
	 */
	private void loadUnsyncedClazzStatus(Student student) {
		if(!isLoadingData){
			if (student == null) {
				displayNoChild();
				return;
			}
			lib_title_middle_layout.setVisibility(View.VISIBLE);
			displayChildName();

			List<Clazz> clazzs = ClazzManager.getInstance().queryClazzsByStudent(student);
			if (CollectionUtils.isNotEmpty(clazzs)) {
				ClazzWithStatus clazzWithStatus = getHelper(GET_UNSYNCED_CLAZZ_STATUS, ClazzStatusHelper.class).getClazzStatusFromLocal(student);
				displayClazzStatus(clazzWithStatus);
				// Null statuses leave the filtered caches unset until the first remote load.
				if(clazzWithStatus.getClazzStatuses()!= null){
					initClazzStatusForDifferentStatusType(clazzWithStatus);
				}
			} else {
				displayTopInfoOrNoClazz();
			}
		}else{
			getHelper("GET_CLAZZS_IN_BACKGROUND", ParentHelper.class).queryChildrenWithClazzs();
		}

	}
	
	private void initClazzStatusForDifferentStatusType(ClazzWithStatus clazzWithStatus) {
		initClazzStatusForDifferentStatusType(clazzWithStatus.getClazzStatuses());
	}

	private void initClazzStatusForDifferentStatusType(List<ClazzStatus> clazzStatusList) {
		currentClazzStatuses = clazzStatusList;
		clazzStatuses = clazzStatusList;
		clazzRecordStatuses = ClazzStatus.filterByClazzStatusType(clazzStatusList, 1);
		clazzWorkStatuses = ClazzStatus.filterByClazzStatusType(clazzStatusList, 0);
		homeworkStatuses = ClazzStatus.filterByClazzStatusType(clazzStatusList, 2);
	}
	
	/**
	 * Runs the fetch only when online, not in loading mode, and with a student. The progress
	 * dialog appears after the request has started. When offline it only shows a toast.
	 */
	private void loadChildClazzInfo(Student student, final Runnable runnable) {
		if (Device.isNetworkConnected()) {
			if(isLoadingData){
				clazz_status_whole.setVisibility(View.GONE);
			}else{
				clazz_status_whole.setVisibility(View.VISIBLE);
				if (student == null) {
					displayNoChild();
				} else {
					displayChildName();
					runnable.run();
					showProgressDialogCancelByTimeout(StringUtils.EMPTY);
				}
			}
		} else {
			DialogUtil.showToast(getString(R.string.loading_error_from_net));
		}
	}
	
	@OnClick(R.id.child_have_no_clazz)
	public void childHaveNoClazz(){
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (student != null) {
			// This is the local count for the child's passport. The server count from
			// GET_UNREAD_MESSAGE_COUNT later overwrites what is shown.
			messageCount = SocialActivityMessageManager.getInstance().countUnreadByChild(student.getPassportId());
			setUnreadMessageStatus(messageCount);
			showSystemMessageRedDot();
		}
	}
	
	/**
	 * Forced path: on success it also refreshes red dots and forces the unread count. An empty
	 * class list clears the current statuses and shows top info or the no-class view.
	 */
	@OnEvent(GET_CHILD_CLAZZS)
	protected void getChildClazzsSucc(final List<Clazz> clazzs) {
		if (CollectionUtils.isNotEmpty(clazzs)) {
			onRefreshRedDot();
			getNewStatusAmount();
			unreadMessagesRemoteDataFether.forceFetchRemoteData().run();
			getClazzStatuses(student, currentClazzStatusType);
		}else{
			hideRefreshHeader();
			currentClazzStatuses = null;
			displayTopInfoOrNoClazz();
			hideProgressDialog();
		}
	}
	
	@OnEvent(GET_CHILD_CLAZZS_FAILED)
	protected void getChildClazzsFailed(final HelperError helperError) {
		hideProgressDialog();
		hideRefreshHeader();
		// A not-parent-of-child error gets the generic status-failure toast. Anything else goes
		// through toastNetworkError.
		if (isNotParentOfChild(helperError)) {
			DialogUtil.showToast(getString(R.string.get_clazz_statuses_failed),this);
		}else {
			toastNetworkError(helperError);
		}
	}
	
	/**
	 * Pushed path: unlike the forced path, red dots are not refreshed and the unread count goes
	 * through the proxy helper.
	 */
	@OnEvent(GET_CHILD_CLAZZS_BY_PUSHED_MESSAGE)
	protected void getChildClazzsByPushedMessageSucc(List<Clazz> clazzs) {
		if (CollectionUtils.isNotEmpty(clazzs)) {
			getNewStatusAmount();
			unreadMessagesRemoteDataFether.fetchRemoteDataByPushedMessage().run();
			getClazzStatuses(student, currentClazzStatusType);
		}else {
			displayTopInfoOrNoClazz();
			hideProgressDialog();
		}
	}

	private void displayNoChild() {
		lib_title_right_layout.setVisibility(View.GONE);
		lib_title_right_text.setVisibility(View.GONE);
		lib_title_middle_layout.setVisibility(View.GONE);
		parent_have_no_child_layout.setVisibility(View.VISIBLE);
		no_information.setVisibility(View.GONE);
		clazz_status_list.setVisibility(View.GONE);
		child_have_no_clazz.setVisibility(View.GONE);
		pull_to_refresh_clazz_status_layout.findViewById(R.id.pull_to_refresh_footer).setVisibility(View.GONE);
	}

	private void displayChildName() {
		parent_have_no_child_layout.setVisibility(View.GONE);
		lib_title_right_layout.setVisibility(View.VISIBLE);
	}

	private void setOnRefreshListener() {
		pull_to_refresh_clazz_status_layout.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (Device.isNetworkConnected()) {
					loadChildClazzInfo(student, clazzListRemoteDataFetcher.forceFetchRemoteData());
				} else {
					hideRefreshHeader();
					DialogUtil.showToast(getString(R.string.loading_error_from_net));
				}
			}
		});

		pull_to_refresh_clazz_status_layout.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (Device.isNetworkConnected()) {
					// More can be loaded only after a first page exists. Otherwise the footer
					// closes at once.
					if (currentClazzStatuses != null && currentClazzStatuses.size() > 0) {
						pull_to_refresh_clazz_status_layout.findViewById(R.id.pull_to_refresh_footer).setVisibility(View.VISIBLE);
						loadMoreClazzStatus(lastClazzStatus, currentClazzStatusType);
					}else {
						hideRefreshFooter();
					}
				} else {
					hideRefreshFooter();
					DialogUtil.showToast(getString(R.string.loading_error_from_net));
				}
			}
		});
	}
	
	@OnClick(R.id.add_child_btn)
	public void click2AddChild(){
		Bundle bd = new Bundle();
		bd.putInt("jump_stamp", 3);
		ActivityUtil.jump(this, SetChildBasicInfoActivity.class,bd);
	}
	
	@OnClick(R.id.no_information)
	void noInformationClickHandler() {
		// 点击“没数据”的时候什么也不做
	}
	
	/**
	 * Rebuilds the popup and its adapter on each call. isDisplayRedDot is also passed to the
	 * adapters made on item clicks.
	 */
	private void initPopupWindow(final boolean isDisplayRedDot) {
		popupWindow = new PopupWindow(listClazzStatusFilterLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.alpha_bg));
        filterListView = (ListView) listClazzStatusFilterLayout.findViewById(R.id.filter_item);
        InflaterAdapter inflaterAdapter = new InflaterAdapter(isDisplayRedDot, this, filterTypeAndCheckStatus);
        filterListView.setAdapter(inflaterAdapter);
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The list is hidden only when the popup is already closed. The title button makes
				// it visible again before showing the popup.
				if(!popupWindow.isShowing()){
					filterListView.setVisibility(View.GONE);
				}
				popupWindow.dismiss();
				clazzStatusType.setText(filterTypeAndCheckStatus.get(position).getLeft());
				setFilterTypeStatusByPosition(filterTypeAndCheckStatus,position);
				// A new adapter is set so the check marks redraw from the updated flags.
				InflaterAdapter inflaterAdapter = new InflaterAdapter(isDisplayRedDot, ClazzStatusActivity.this, filterTypeAndCheckStatus);
				filterListView.setAdapter(inflaterAdapter);
				// Positions follow the order built in initFilterTypeStatus: all, class record,
				// homework, class work. The type strings must match the ones compared in
				// updateCachedClazzStatusList.
				switch (position) {
				case 0:
					// null means the unfiltered view. isNeedShowTopInfo allows the top-info entry
					// only in this mode.
					currentClazzStatusType = null;
					displayClazzStatus(clazzStatuses);
					// The cached list is shown at once, then this fetch goes through the
					// pushed-message path. Its success arrives as
					// GET_CHILD_CLAZZS_BY_PUSHED_MESSAGE and reloads statuses with the type set
					// above.
					loadChildClazzInfo(student, clazzListRemoteDataFetcher.fetchRemoteDataByPushedMessage());
					break;
				case 1:
					currentClazzStatusType = "ClazzroomRecord";
					displayClazzStatus(clazzRecordStatuses);
					loadChildClazzInfo(student, clazzListRemoteDataFetcher.fetchRemoteDataByPushedMessage());
					break;
				case 2:
					currentClazzStatusType = "Homework";
					displayClazzStatus(homeworkStatuses);
					loadChildClazzInfo(student, clazzListRemoteDataFetcher.fetchRemoteDataByPushedMessage());
					break;
				case 3:
					currentClazzStatusType = "ClazzWorkScore";
					displayClazzStatus(clazzWorkStatuses);
					loadChildClazzInfo(student, clazzListRemoteDataFetcher.fetchRemoteDataByPushedMessage());
					break;
				default:
					break;
				}
			}
		});
	}
	
	@OnClick(R.id.lib_title_left_layout)
	@Override
	public void onLeftTitleLayoutClick(View v) {
		super.onLeftTitleLayoutClick(v);
		if (!Device.isNetworkConnected()) {
			DialogUtil.showToast(getString(R.string.loading_error_from_net));
		}
	}
	
	private void loadMoreClazzStatus(ClazzStatus lastClazzStatus, String statusType) {
		ClazzStatusHelper clazzStatusHelper = getHelper(GET_MORE_CLAZZ_STATUSES, ClazzStatusHelper.class);
		clazzStatusHelper.setErrorCallbackEvent(GET_MORE_CLAZZ_STATUSES_FAILED);
		clazzStatusHelper.getMoreClazzStatus(student, lastClazzStatus, statusType);
	}
	
	@OnEvent(GET_MORE_CLAZZ_STATUSES)
	public void getMoreClazzStatuses(ClazzWithStatus clazzWithStatus) {
		if (CollectionUtils.isNotEmpty(clazzWithStatus.getClazzStatuses())) {
			// Appends the next page in place, refreshes the filtered caches, then moves the paging
			// cursor to the new last item.
			currentClazzStatuses.addAll(clazzWithStatus.getClazzStatuses());
			updateCachedClazzStatusList();
			lastClazzStatus = ClazzStatus.getLastClazzStatus(currentClazzStatuses);
			clazzStatusAdapter.notifyDataSetChanged();
		} else {
			// An empty page means nothing is left. The footer is still closed below.
			DialogUtil.showToast(getString(R.string.have_shown_all_clazz_statuses));
		}
		hideRefreshFooter();
	}

	@OnEvent(GET_MORE_CLAZZ_STATUSES_FAILED)
	public void getMoreClazzStatusesFailed(HelperError helperError) {
		hideRefreshFooter();
		toastNetworkError(helperError);
	}
	
	private void hideRefreshFooter() {
		// Posted to the UI thread so it can be called from helper callbacks on any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pull_to_refresh_clazz_status_layout.onFooterRefreshComplete();
			}
		});
	}
	
	private void hideRefreshHeader() {
		runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				pull_to_refresh_clazz_status_layout.onHeaderRefreshComplete();	
			}
		});
	}
	
	private void getClazzStatuses(final Student student, String statusType) {
		currentClazzStatusType = statusType;
		ClazzStatusHelper clazzStatusHelper = getHelper(GET_CLAZZ_STATUSES, ClazzStatusHelper.class);
		clazzStatusHelper.setErrorCallbackEvent(GET_CLAZZ_STATUS_FAILED);
		clazzStatusHelper.getClazzStatuses(student, statusType);
	}

	@OnEvent(GET_CLAZZ_STATUSES)
	public void getClazzStatuses(ClazzWithStatus clazzWithStatus) {
		hideProgressDialog();
		lib_title_middle_layout.setVisibility(View.VISIBLE);
		child_have_no_clazz.setVisibility(View.GONE);
		// Rebuilds the filter popup without the red dot that a NewClazzStatusRequest raises.
		hideRedDot();
		// The hint text is formatted before showNewUpdateCount resets the count to 0, so it still
		// carries the number. For example, 3 new statuses give a hint built with 3.
		setHintText();		
		
		
	    runOnUiThread(new Runnable() {		
	    	@Override
	    	public void run() {
	    		pull_to_refresh_clazz_status_layout.onHeaderRefreshComplete();
	    	}
		});
		
		currentClazzStatuses = clazzWithStatus.getClazzStatuses();
		// Refreshes the filtered caches from this page, so switching filters shows the latest data
		// before its own fetch returns.
		updateCachedClazzStatusList();
		
		if(CollectionUtils.isNotEmpty(currentClazzStatuses)){
			showNewUpdateCount();
		}
		displayClazzStatus(currentClazzStatuses);
		hideLoadingHint(hint_layout);
		
		// A successful load clears the stored new-status push events.
		PushMessageManager.getInstance().deleteNewClazzStatusEvents();
		
		KibanaUtils.sendActivityAccessLog(stopWatch,this,pageKibanaLogEvent);
	}
	
	@OnEvent(GET_CLAZZ_STATUS_FAILED)
	protected void getClazzStatusError(final HelperError helperError) {
		hideProgressDialog();
		hideRefreshHeader();
		// Connection errors get the generic status-failure toast. Other errors go through
		// toastNetworkError.
		if (helperError.isNetworkConnectionError()) {
			DialogUtil.showToast(getString(R.string.get_clazz_statuses_failed),this);
		} else {
			toastNetworkError(helperError);
		}
	}
    /**
     * In the unfiltered mode every filtered cache is rebuilt from the full list. In a filtered
     * mode only that type's cache is replaced, because only that type was loaded.
     */
    private void updateCachedClazzStatusList() {
        if(currentClazzStatusType == null){
            clazzStatuses = currentClazzStatuses;
            homeworkStatuses = ClazzStatus.filterByClazzStatusType(currentClazzStatuses, 2);
            clazzRecordStatuses = ClazzStatus.filterByClazzStatusType(currentClazzStatuses, 1);
            clazzWorkStatuses = ClazzStatus.filterByClazzStatusType(currentClazzStatuses, 0);
        } else if(StringUtils.equals(currentClazzStatusType, "ClazzroomRecord")){
            clazzRecordStatuses = currentClazzStatuses;
        } else if (StringUtils.equals(currentClazzStatusType, "ClazzWorkScore")) {
            clazzWorkStatuses = currentClazzStatuses;
        } else if (StringUtils.equals(currentClazzStatusType, "Homework")) {
            homeworkStatuses = currentClazzStatuses;
        }
    }
	
	private void showNewUpdateCount() {
		// The hint is shown once per counted batch, and the count is zeroed right after.
		if(newStatausCount.intValue()>0){
			showLoadingHint(hint_layout);
			resetNewStatusCount();
		}
	}

	private void displayClazzStatus(ClazzWithStatus clazzWithStatus) {
		List<ClazzStatus> clazzStatusesList = clazzWithStatus.getClazzStatuses();
		displayClazzStatus(clazzStatusesList);
	}

	private void displayClazzStatus(List<ClazzStatus> clazzStatusList) {
		if (CollectionUtils.isNotEmpty(clazzStatusList)) {
			no_information.setVisibility(View.GONE);
			pull_to_refresh_clazz_status_layout.setVisibility(View.VISIBLE);

			// The paging cursor is taken before the top-info entry is inserted below, so it comes
			// from real statuses only.
			lastClazzStatus = ClazzStatus.getLastClazzStatus(clazzStatusList);
			pull_to_refresh_clazz_status_layout.setVisibility(View.VISIBLE);
			clazz_status_list.setVisibility(View.VISIBLE);
			// Strip any top-info entry left by an earlier display first. The list may be a cached
			// list that already had one added, and without this the entry would appear twice.
			clazzStatusManager.removeTopInfo(clazzStatusList);
			if (isNeedShowTopInfo()) {
				// When pinned, the top-info entry always goes first. When unpinned, the manager's
				// sort places it among the statuses.
				if (isSetTop) {
					clazzStatusList.add(0, clazzStatusManager.getTopInfo(student));
				} else {
					clazzStatusManager.sortClazzStatusesWithTopInfo(clazzStatusList, student);
				}
			}
			clazz_status_list.setBackgroundResource(R.drawable.background);
			setClazzStatusAdapter(clazzStatusList);
			clazz_status_list.setAdapter(clazzStatusAdapter);
			clazzStatusAdapter.notifyDataSetChanged();
		} else {
			if (isNeedShowTopInfo()) {
				setClazzStatusAdapter(Lists.newArrayList(ClazzStatusManager.getInstance().getTopInfo(student)));
				clazz_status_list.setAdapter(clazzStatusAdapter);
				ViewUtil.setGone(child_have_no_clazz);
				ViewUtil.setVisible(clazz_status_list);
				clazz_status_list.setBackgroundResource(R.drawable.background);
				clazzStatusAdapter.notifyDataSetChanged();
			} else {
				parent_have_no_child_layout.setVisibility(View.GONE);
				child_have_no_clazz.setVisibility(View.GONE);
				clazz_status_list.setVisibility(View.GONE);

				no_information.setVisibility(View.VISIBLE);
				pull_to_refresh_clazz_status_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setClazzStatusAdapter(List<ClazzStatus> clazzStatusList) {
		if(clazzStatusAdapter == null){
			clazzStatusAdapter = new ClazzStatusAdapter(this, clazzStatusList);
		} else {
			clazzStatusAdapter.setContext(this);
			clazzStatusAdapter.setClazzStatuses(clazzStatusList);
		}
	}

	private void setHintText() {
		String hintText = getString(R.string.updated_status_count);
		hintText = String.format(hintText, newStatausCount);
		hintLayout.setText(hintText);
	}

	private void resetNewStatusCount() {
		newStatausCount = 0;
	}
	
	@Override 
	public void watchingState() {
		// Keeps the title arrow in step with the popup: up while open, down while closed.
		lib_title_middle_layout.findViewById(R.id.arrow).setBackgroundResource(popupWindow.isShowing() ? R.drawable.icon_up_arrow_white : R.drawable.icon_down_arrow_white);
		super.watchingState();
	}
	
	private void displayTopInfoOrNoClazz(){
		if(isNeedShowTopInfo()){
			displayClazzStatus(currentClazzStatuses);
			clazz_status_list.setBackgroundResource(R.drawable.child_have_no_clazz_9patch);
		}else{
			displayNoClazz();
		}
	}

	private void displayNoClazz() {
		pull_to_refresh_clazz_status_layout.setVisibility(View.VISIBLE);
		no_information.setVisibility(View.GONE);
		child_have_no_clazz.setVisibility(View.VISIBLE);
		parent_have_no_child_layout.setVisibility(View.GONE);
		no_information.setVisibility(View.GONE);
		clazz_status_list.setVisibility(View.GONE);
		pull_to_refresh_clazz_status_layout.findViewById(R.id.pull_to_refresh_footer).setVisibility(View.GONE);		
	}
	
	private void getNewStatusAmount() {
		ClazzStatusHelper helper = getHelper(GET_NEW_STATUS_AMOUNT, ClazzStatusHelper.class);
		helper.setErrorCallbackEvent(GET_NEW_STATUS_AMOUNT_FAILED);
		helper.getNewAmountWithStatusType(student, currentClazzStatusType);
	}
	
	@OnEvent(GET_NEW_STATUS_AMOUNT)
	public void dealNewAmout(ClazzStatusNewAmount newAmount){
		// Without new items the previous count is kept. In a filtered view only that type's amount
		// counts.
		if (newAmount.hasNew()) {
			if(currentClazzStatusType == null){
				newStatausCount = newAmount.amount();
			}else{
				newStatausCount = newAmount.amountByKey(currentClazzStatusType);
			}
		}
	}
	
	@OnEvent(GET_NEW_STATUS_AMOUNT_FAILED)
	public void getNewAmountFailed(HelperError helperError) {
		hideRefreshHeader();
		toastNetworkError(helperError);
	}
	
	private void showRedDot(){
		lib_title_middle_layout.findViewById(R.id.clazz_status_filter_red_dot).setVisibility(View.VISIBLE);
		lib_title_middle_layout.findViewById(R.id.arrow).setVisibility(View.GONE);
		initPopupWindow(true);
	}



	private void hideRedDot() {
		lib_title_middle_layout.findViewById(R.id.clazz_status_filter_red_dot).setVisibility(View.GONE);
		lib_title_middle_layout.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
		initPopupWindow(false);
	}
	
	class ClazzStatusRequestSubscriber {
		public void onEvent(NewClazzStatusRequest request) {
			showRedDot();
		}
	}

	
	@OnEvent(GET_UNREAD_MESSAGE_COUNT)
	public void getUnreadMessageCountSuccess(int messageCount, String lastUnreadMessageId) {
		lastMessageId = lastUnreadMessageId;
		setUnreadMessageStatus(messageCount);
	}
	
	@OnEvent(GET_UNREAD_MESSAGE_COUNT_FAILED)
	public void getUnreadMessageCountFailed(HelperError helperError) {
		hideRefreshHeader();
		toastNetworkError(helperError);
	}
	
	/**
	 * A zero or negative count hides the notice.
	 */
	public void setUnreadMessageStatus(int messageCount){
		if (messageCount > 0) {
			String unreadMessageNotify = String.format(getString(R.string.have_unread_messages), messageCount);
			have_unread_messages.setVisibility(View.VISIBLE);
			have_unread_messages.setText(unreadMessageNotify);
		} else {
			have_unread_messages.setVisibility(View.GONE);
		}
	}
	
	@OnClick(R.id.have_unread_messages)
	void unreadMessagesTextOnClick() {
		Bundle bd = new Bundle();
		bd.putSerializable("KEY_STUDENT", student);
		bd.putString(KEY_LAST_UNREAD_MESSAGE_ID, lastMessageId);
		ActivityUtil.jump(this, ParentSocialActivityMessageActivity.class, READ_MESSAGE_REQUEST_CODE, bd);
	}
	
	/**
	 * Rows are recycled across all four item types. Each set...ItemView method must set the
	 * visibility of every view it relies on instead of assuming the layout defaults.
	 */
	private class ViewHolder{
		ImageView clazzStatusIcon;
		TextView clazzStatusTitle;
		TextView clazzStatusState;
		LinearLayout clazzStatusPics;
		ImageView clazzStatusPic1;
		ImageView clazzStatusPic2;
		ImageView clazzStatusPic3;
		ImageView clazzStatusPic4;
		TextView clazzWorkDescription;
		TextView homeworkDescription;
		TextView clazzStatusExtraInfo;
		TextView clazzStatusPublishTime;
		ImageView clazzStatusSmileIcon1;
		ImageView clazzStatusSmileIcon2;
		LinearLayout clazzStatusIconMacPhone;
		TextView clazzStatusVoiceTime;
		LinearLayout clazzWorkScoreLayout;
		LinearLayout clazzHomeworkStateLayout;
		TextView clazzHomeworkState;
		ImageView rankImage;
		ImageView remindImage;
		LinearLayout clazzStatusItemLayout;
		LinearLayout topInfoLayout;
		ImageView setTopImage;
		TextView popularizeIcon;
		LinearLayout layoutDoHomeWork;
		TextView clazzStatusTitleOfPopularize;
	}
	
	private void setClazzWorkItemView(ViewHolder viewHolder, View itemView, final ClazzStatus clazzStatus){
		ImageUtil.loadToImageView(R.drawable.icon_clazz_work, viewHolder.clazzStatusIcon);
		viewHolder.clazzStatusPics.setVisibility(View.GONE);
		viewHolder.clazzWorkDescription.setVisibility(View.VISIBLE);
		viewHolder.homeworkDescription.setVisibility(View.GONE);
		viewHolder.clazzStatusIconMacPhone.setVisibility(View.GONE);
		
		ClazzWork clazzWork =(ClazzWork) clazzStatus.getObject();
		viewHolder.clazzStatusTitle.setText(clazzWork.getDraftTitle());
		List<WorkScore> workScores = clazzWork.getClazzWorkScores();
		WorkScore workScore = null;
		// Only the first score is shown. A null score reads as not attended, the same as having no
		// scores.
		if (CollectionUtils.isNotEmpty(workScores)) {
			workScore = workScores.get(0);
			if(workScore.getScore() != null){
				String workScoreText = getString(R.string.work_score_text);
				workScoreText = String.format(workScoreText, workScore.getScore().toString());
				viewHolder.clazzStatusState.setText(workScoreText);
				
				String scorePercentage = getResources().getString(R.string.score_higher_than);
				viewHolder.clazzStatusExtraInfo.setText(String.format(scorePercentage, workScore.getPercent()));
				
				// Passed scores show in theme blue, failed ones in red for both texts.
				if (workScore.isPassed()) {
					viewHolder.clazzStatusState.setTextColor(getResources().getColor(R.color.blue_theme));
					viewHolder.clazzStatusExtraInfo.setTextColor(getResources().getColor(R.color.dark_gray));
				}else {
					viewHolder.clazzStatusState.setTextColor(getResources().getColor(R.color.red_fe4e01));
					viewHolder.clazzStatusExtraInfo.setTextColor(getResources().getColor(R.color.red_fe4e01));
				}
			}else {
				viewHolder.clazzStatusState.setText(getString(R.string.clazz_work_no_attendence));
				viewHolder.clazzStatusExtraInfo.setText("");
				viewHolder.clazzStatusState.setTextColor(getResources().getColor(R.color.blue_theme));
			}
		}else {
			viewHolder.clazzStatusState.setText(getString(R.string.clazz_work_no_attendence));
			viewHolder.clazzStatusExtraInfo.setText("");
			viewHolder.clazzStatusState.setTextColor(getResources().getColor(R.color.blue_theme));
		}
		String takeTime = getString(R.string.clazz_work_take_time);
		takeTime = String.format(takeTime, clazzWork.getWorkTypeString(), clazzWork.getTakeTime());
		viewHolder.clazzWorkDescription.setText(takeTime);
		
		viewHolder.clazzStatusPublishTime.setText(getPublishTimeToNow(clazzStatus));
		final WorkScore workScoreFinal = workScore;
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
				bundle.putString("KEY_CLAZZ_ID", clazzStatus.getClazzId());
				bundle.putString("KEY_CLAZZ_WORK_ID", clazzStatus.getItemId());
				bundle.putString(KEY_PASSPORT_ID, clazzStatus.getPassportId());
				bundle.putSerializable("KEY_WORK_SCORE", workScoreFinal);
				ActivityUtil.jump(ClazzStatusActivity.this, ParentClazzWorkDetailActivity.class,
						REQUEST_SCORE_CODE, bundle);
			}
		});
	}
	
	private void setClazzRecordItemView(ViewHolder viewHolder, View itemView, final ClazzStatus clazzStatus){
		ImageUtil.loadToImageView(R.drawable.icon_clazz_record, viewHolder.clazzStatusIcon);
        viewHolder.clazzStatusExtraInfo.setVisibility(View.GONE);
		final ClazzRecord clazzRecord = (ClazzRecord) clazzStatus.getObject();
		viewHolder.clazzStatusTitle.setText(clazzRecord.getTitle());
		viewHolder.clazzStatusState.setText(StringUtils.EMPTY);
		viewHolder.clazzStatusExtraInfo.setVisibility(View.GONE);
		viewHolder.clazzWorkDescription.setVisibility(View.GONE);
		viewHolder.homeworkDescription.setVisibility(View.GONE);
		initClazzRecordImageViewList(viewHolder);
		List<Resource> photoResources = clazzRecord.getPhotoResources();
		List<Resource> voiceResources = clazzRecord.getVoiceResources();
		for (View smileIcon : Lists.newArrayList(viewHolder.clazzStatusSmileIcon1, viewHolder.clazzStatusSmileIcon2)){
			smileIcon.setBackgroundResource(clazzRecord.hasEmojiComment() ? R.drawable.icon_blue_smile : R.drawable.icon_gray_smile);
		}
		if (CollectionUtils.isNotEmpty(photoResources)) {
			viewHolder.clazzStatusSmileIcon1.setVisibility(View.GONE);
			viewHolder.clazzStatusSmileIcon2.setVisibility(View.VISIBLE);
			viewHolder.clazzStatusIconMacPhone.setVisibility(View.INVISIBLE);
			viewHolder.clazzStatusPics.setVisibility(View.VISIBLE);
			// Shows at most CLAZZ_RECORD_PIC_SIZE photos. With 6 photos only indices 0 to 3 are
			// filled, and unused picture views stay GONE from initClazzRecordImageViewList.
			for (int i = 0; i < photoResources.size() && i != CLAZZ_RECORD_PIC_SIZE; i++) {
				String photoUrl = photoResources.get(i).getPhoto120x120();
				imageViews.get(i).setVisibility(View.VISIBLE);
				ImageUtil.loadToImageViewAndFit(photoUrl, imageViews.get(i));
			}
		}else if(CollectionUtils.isNotEmpty(voiceResources) && CollectionUtils.isEmpty(photoResources)){
			viewHolder.clazzStatusSmileIcon1.setVisibility(View.GONE);
			viewHolder.clazzStatusSmileIcon2.setVisibility(View.VISIBLE);
			viewHolder.clazzStatusIconMacPhone.setVisibility(View.VISIBLE);
			viewHolder.clazzStatusVoiceTime.setText(String.valueOf(voiceResources.get(0).getAudioDuration()));
		} else {
			viewHolder.clazzStatusPics.setVisibility(View.GONE);
			viewHolder.clazzStatusSmileIcon1.setVisibility(View.VISIBLE);
			viewHolder.clazzStatusSmileIcon2.setVisibility(View.GONE);
			viewHolder.clazzStatusIconMacPhone.setVisibility(View.GONE);
		}
		viewHolder.clazzStatusPublishTime.setText(getPublishTimeToNow(clazzStatus));
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
				getActivityJumper().to(ClazzRecordDetailActivity.class)
						.add("KEY_CLAZZ_RECORD", clazzRecord)
						.add("KEY_STUDENT", student)
						.requestCode(REQUEST_RECORD_CODE).jump();
			}
		});
	}
	
	private String getPublishTimeToNow(ClazzStatus clazzStatus){
		return  getString(R.string.clazz_status_published_when, AxtUtil.getTimeDescriptionFromNow(clazzStatus.getSortTime()));
	}
	
	private void setHomeworkItemView(ViewHolder viewHolder, View itemView, final ClazzStatus clazzStatus){
		ImageUtil.loadToImageView(R.drawable.icon_homework, viewHolder.clazzStatusIcon);
		viewHolder.clazzStatusPics.setVisibility(View.GONE);
		viewHolder.clazzStatusIconMacPhone.setVisibility(View.GONE);
		viewHolder.clazzWorkDescription.setVisibility(View.GONE);
		viewHolder.homeworkDescription.setVisibility(View.VISIBLE);

		final HomeWork homeWork =( HomeWork) clazzStatus.getObject();
		viewHolder.clazzStatusTitle.setText(HomeWork.getHomeWorkTitleName(homeWork.getHomeworkExtendUnits(), homeWork.getHomeworkPackageGroups(), homeWork.getPublishedAt()));

		viewHolder.clazzWorkScoreLayout.setVisibility(View.GONE);
		viewHolder.clazzHomeworkStateLayout.setVisibility(View.GONE);
		// Recommended homework swaps the normal icon, title and state for the promotion views.
		// Both branches set all of them because rows are recycled.
		if (homeWork.isRecommended()){
			ViewUtil.setVisible(viewHolder.popularizeIcon);
			ViewUtil.setVisible(viewHolder.layoutDoHomeWork);
			ViewUtil.setVisible(viewHolder.clazzStatusTitleOfPopularize);
			ViewUtil.setGone(viewHolder.clazzHomeworkState);
			ViewUtil.setGone(viewHolder.clazzStatusIcon);
			ViewUtil.setGone(viewHolder.clazzStatusTitle);
			viewHolder.clazzStatusTitleOfPopularize.setText(HomeWork.getHomeWorkTitleName(homeWork.getHomeworkExtendUnits(), homeWork.getHomeworkPackageGroups(), homeWork.getPublishedAt()));
		}else {
			ViewUtil.setVisible(viewHolder.clazzHomeworkState);
			ViewUtil.setVisible(viewHolder.clazzStatusIcon);
			ViewUtil.setVisible(viewHolder.clazzStatusTitle);
			ViewUtil.setGone(viewHolder.popularizeIcon);
			ViewUtil.setGone(viewHolder.layoutDoHomeWork);
			ViewUtil.setGone(viewHolder.clazzStatusTitleOfPopularize);
		}

		if (homeWork.isFinished()) {
			// The rank is read from the first result, and values 1 to 3 each pick a badge.
			if (homeWork.isChildInTopThree()) {
				viewHolder.clazzHomeworkState.setVisibility(View.GONE);
				viewHolder.clazzHomeworkStateLayout.setVisibility(View.VISIBLE);
				switch (homeWork.getMyHomeWorkResults().get(0).getRank()) {
				case 1:
					viewHolder.rankImage.setBackgroundResource(R.drawable.rank1);
					break;
				case 2:
					viewHolder.rankImage.setBackgroundResource(R.drawable.rank2);
					break;
				case 3:
					viewHolder.rankImage.setBackgroundResource(R.drawable.rank3);
					break;
				}
			}else {
				viewHolder.clazzHomeworkState.setVisibility(View.VISIBLE);
				viewHolder.clazzHomeworkStateLayout.setVisibility(View.GONE);
				viewHolder.clazzHomeworkState.setText("已完成");
			}
			ViewUtil.setGone(viewHolder.remindImage);
		}else{
			// Defaults to 0% when there are no results. For example, a finish rate of 75 is shown
			// as the percentage string formatted with "75".
			int finishRate = 0;
			if (CollectionUtils.isNotEmpty(homeWork.getMyHomeWorkResults())) {
				finishRate = homeWork.getMyHomeWorkResults().get(0).getFinishRate();
				String remindType = homeWork.getMyHomeWorkResults().get(0).getRemindType();
				// Remind type "1" shows the orange clock and "2" the yellow one. Any other value
				// hides it.
				if ("1".equals(remindType)) {
					viewHolder.remindImage.setBackgroundResource(R.drawable.icon_clock_triangle_orange);
					ViewUtil.setVisible(viewHolder.remindImage);
				} else if ("2".equals(remindType)) {
					viewHolder.remindImage.setBackgroundResource(R.drawable.icon_clock_triangle_yellow);
					ViewUtil.setVisible(viewHolder.remindImage);
				} else {
					ViewUtil.setGone(viewHolder.remindImage);
				}
			}else {
				ViewUtil.setGone(viewHolder.remindImage);
			}
			viewHolder.clazzHomeworkState.setText(TextColorSetter.getInstance()
					.add("#a7caeb", getString(R.string.task_detail_finish_rate))
					.add(" ")
					.add("#1e8fda", String.format(getString(R.string.percentage), String.valueOf(finishRate)))
					.parseToHtml());
		}
		viewHolder.homeworkDescription.setText(homeWork.getCourseName());
		
		viewHolder.clazzStatusPublishTime.setText(getPublishTimeToNow(clazzStatus));
        viewHolder.clazzStatusState.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dip10));
        viewHolder.clazzStatusState.setTextColor(getResources().getColor(R.color.gray_88));
        viewHolder.clazzStatusExtraInfo.setVisibility(View.GONE);
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
				bundle.putString(KEY_PASSPORT_ID, clazzStatus.getPassportId());
				bundle.putSerializable("KEY_HOME_WORK", (HomeWork) clazzStatus.getObject());
				ActivityUtil.jump(ClazzStatusActivity.this,ParentClazzHomeworkDetail.class, bundle);
			}
		});
	}

	private void setTopInfoItemView(final ViewHolder viewHolder, View itemView, ClazzStatus clazzStatus) {
		ViewUtil.setGone(viewHolder.clazzStatusItemLayout);
		ViewUtil.setVisible(viewHolder.topInfoLayout);
		if (!isSetTop) {
			ViewUtil.setInVisible(viewHolder.setTopImage);
		}
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jumpWithStudent(HowToDoHomeWorkActivity.class, student, false);
			}
		});
		viewHolder.setTopImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only unpinning is offered here, because the listener acts only while isSetTop is
				// true. After confirming, the pin icon is hidden and the list is redrawn with the
				// entry sorted in.
				if (isSetTop) {
					DialogUtil.showAlertWithConfirmAndCancel(getString(R.string.confirm_cancel_set_top), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							isSetTop = !isSetTop;
							ViewUtil.setInVisible(viewHolder.setTopImage);
							KeyValueCacheManager.getInstance().setIsSetTopInfo(isSetTop);
							displayClazzStatus(currentClazzStatuses);
						}
					});
				}
			}
		});
	}

	private void initClazzRecordImageViewList(ViewHolder viewHolder){
		viewHolder.clazzStatusPic1.setVisibility(View.GONE);
		viewHolder.clazzStatusPic2.setVisibility(View.GONE);
		viewHolder.clazzStatusPic3.setVisibility(View.GONE);
		viewHolder.clazzStatusPic4.setVisibility(View.GONE);
		// Emptied and refilled on each bind, so setClazzRecordItemView must call this before it
		// indexes imageViews.
		imageViews.clear();
		imageViews.add(viewHolder.clazzStatusPic1);
		imageViews.add(viewHolder.clazzStatusPic2);
		imageViews.add(viewHolder.clazzStatusPic3);
		imageViews.add(viewHolder.clazzStatusPic4);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These adapter updates run for any result code whenever data carries the keys.
		if (data != null) {
			Bundle bd = data.getExtras();
			if (bd.containsKey("KEY_CLAZZ_RECORD")) {
				ClazzRecord record = (ClazzRecord) bd.getSerializable("KEY_CLAZZ_RECORD");
				clazzStatusAdapter.updateClazzRecord(record);
			}
			if (bd.containsKey("KEY_HOME_WORK_FOR_CLAZZ_STATUS")){
				HomeWork homeWork = (HomeWork) bd.getSerializable("KEY_HOME_WORK_FOR_CLAZZ_STATUS");
				clazzStatusAdapter.updateHomeWork(homeWork);
			}
		}
		if (resultCode == RESULT_OK) {
			// Result from PersonalCenterActivity: the returned student replaces the current one.
			// Classes are refetched only when they changed.
			if (requestCode == 18 && data.getExtras().getSerializable("KEY_STUDENT") != null) {
				student = (Student)data.getExtras().getSerializable("KEY_STUDENT");
				if(data.getExtras().getBoolean("KEY_IS_CHILD_UPDATED")){
					lib_title_right_text.setText(student.getTruncateName());
				}
				if(data.getExtras().getBoolean("KEY_IS_CHILD_CLAZZ_UPDATED")){
					loadChildClazzInfo(student,clazzListRemoteDataFetcher.forceFetchRemoteData());
				}
			}

			// A forced unread refresh runs only when the message screen reports that messages were
			// read.
			if(requestCode == READ_MESSAGE_REQUEST_CODE && data.getExtras().getBoolean("KEY_READ_MESSAGES")){
				unreadMessagesRemoteDataFether.forceFetchRemoteData().run();
			}
			if (requestCode == REQUEST_SCORE_CODE && data.getExtras().getBoolean("IS_REFRESH")) {
				loadChildClazzInfo(student,clazzListRemoteDataFetcher.forceFetchRemoteData());
			}
			if(requestCode == REQUEST_QR_CODE){
				Log.e("扫描结果", "反馈结果");	
	            // This local bundle shadows the bundle field used by item clicks.
	            Bundle bundle = data.getExtras(); 
	            if (bundle != null) { 
                    if (bundle.getSerializable("KEY_RESULT") instanceof Clazz) {
                        Clazz clazz = (Clazz) bundle.getSerializable("KEY_RESULT");
                        Bundle bd = new Bundle();
                        bd.putBoolean("KEY_CAN_JOIN", true);
                        bd.putString(KEY_PASSPORT_ID, student.getPassportId());
                        bd.putString("KEY_CLAZZ_ID", clazz.getId());
                        ActivityUtil.jump(this, ClazzInfoViewAndJoinActivity.class, SEARCH_CLAZZ_REQUEST_CODE, bd);
                    } else {
                        // This local student shadows the field; it is the scanned child, not the
                        // one on screen. An existing child of this user gets a notice, a child
                        // already bound to a parent needs its password, and any other child goes
                        // to info editing.
                        Student student = (Student) bundle.getSerializable("KEY_RESULT");
                        if (ParentStudent.isChildExit(getCurrentUserId(), student.getPassportId())) {
                            showAddedDialog();
                        } else if (student.isParentBinded()) {
                            goToVerifyStudentPassword(student);
                        } else {
                            goToEditChildInfo(student);
                        }
                    }
	            }
			}
			if(requestCode == SEARCH_CLAZZ_REQUEST_CODE){
				loadChildClazzInfo(student,clazzListRemoteDataFetcher.forceFetchRemoteData());
			}
		}
		// Result code 1 comes back from the record and score detail screens and carries refresh
		// flags.
		if(resultCode == 1
				&&(requestCode == REQUEST_RECORD_CODE || requestCode == REQUEST_SCORE_CODE)){
			if (data.getExtras().getBoolean("IS_REFRESH")) {
				loadChildClazzInfo(student,clazzListRemoteDataFetcher.forceFetchRemoteData());
			}

			if (data.getExtras().getBoolean("KEY_UPDATE_ANY_MESSAGE")) {
				unreadMessagesRemoteDataFether.forceFetchRemoteData().run();
			}
		}
	}

	private void goToVerifyStudentPassword(Student student) {
		Bundle bd = new Bundle();
		bd.putString("passport_id", student.getPassportId());
		bd.putInt("jump_stamp", 3);
		ActivityUtil.jump(ClazzStatusActivity.this, VerifyStudentPasswordActivity.class, bd);
	}

	private void showAddedDialog() {
		DialogUtil.showAlert(null, getString(R.string.child_is_exit), getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
	}

	private void goToEditChildInfo(Student student) {
		Bundle bd = new Bundle();
		bd.putSerializable("STUDENT",student);
		bd.putInt("jump_stamp", 3);
		ActivityUtil.jump(this, EditChildInfoActivity.class, bd);
	}
	/**
	 * This order defines the filter positions 0 to 3 handled in onItemClick. All entries start
	 * checked until setFilterTypeStatusByPosition picks one.
	 */
	private List<MutablePair<String,Boolean>> initFilterTypeStatus(){
		return Lists.newArrayList(new MutablePair<String, Boolean>(getString(R.string.all_clazz_statuses),true),
				new MutablePair<String, Boolean>(getString(R.string.clazz_record_activity),true),
				new MutablePair<String, Boolean>(getString(R.string.homework_activity),true),
				new MutablePair<String, Boolean>(getString(R.string.clazz_work_activity),true));
	}

    private void setFilterTypeStatusByPosition(List<MutablePair<String,Boolean>> filterTypeToCheckStatus , int position){
		for (MutablePair<String,Boolean> entry : filterTypeToCheckStatus){
			// Entries are matched by pair equality, which compares both label and flag. Labels
			// must be distinct for exactly one entry to end up checked.
			if(entry.equals(filterTypeToCheckStatus.get(position))){
				entry.setRight(true);
			}else{
				entry.setRight(false);
			}
		}
    }

	private RemoteDataFetcher initClazzListRemoteDataFetcher() {
		return new RemoteDataFetcher() {
			@Override
			public Runnable forceFetchRemoteData() {
				return new Runnable() {
					@Override
					public void run() {
						EnhancementHelper helper = getHelper(GET_CHILD_CLAZZS, EnhancementHelper.class);
						helper.setErrorCallbackEvent(GET_CHILD_CLAZZS_FAILED);
						helper.getChildClazzs(student);
					}
				};
			}

			// Failures share GET_CHILD_CLAZZS_FAILED with the forced path, so both end in
			// getChildClazzsFailed.
			@Override
			public Runnable fetchRemoteDataByPushedMessage() {
				return new Runnable() {
					@Override
					public void run() {
						EnhancementHelper enhancementHelper = getHelper(GET_CHILD_CLAZZS_BY_PUSHED_MESSAGE, EnhancementHelper.class);
						enhancementHelper.setErrorCallbackEvent(GET_CHILD_CLAZZS_FAILED);
						EnhancementProxyHelper helper = new EnhancementProxyHelper(enhancementHelper);
						helper.getChildClazzs(student);
					}
				};
			}
		};
	}

	private RemoteDataFetcher initUnreadMessagesRemoteDataFetcher() {
		return new RemoteDataFetcher() {

			@Override
			public Runnable forceFetchRemoteData() {
				return new Runnable() {
					@Override
					public void run() {
						EnhancementHelper helper = getHelper(GET_UNREAD_MESSAGE_COUNT, EnhancementHelper.class);
						helper.setErrorCallbackEvent(GET_UNREAD_MESSAGE_COUNT_FAILED);
						helper.getUnreadMessageCount(student);
					}
				};
			}

			@Override
			public Runnable fetchRemoteDataByPushedMessage() {
				return new Runnable() {
					@Override
					public void run() {
						EnhancementHelper helper = getHelper(GET_UNREAD_MESSAGE_COUNT, EnhancementHelper.class);
						helper.setErrorCallbackEvent(GET_UNREAD_MESSAGE_COUNT_FAILED);
						EnhancementProxyHelper enhancementHelper = new EnhancementProxyHelper(helper);
						enhancementHelper.getUnreadMessageCount(student);
					}
				};
			}
		};
	}
	protected void showSystemMessageRedDot() {
		if (AxtApplication.getCurrentUserRoleId() != null) {
			// Selected when any of system push events, notification messages or social messages is
			// unread. Skipped when there is no current role id.
			lib_title_left_icon.setSelected(CollectionUtils.isNotEmpty(PushMessageManager.getInstance().getSystemMessageEvents())
					|| NotificationMessageManager.getInstance().parentHasUnread(AxtApplication.getCurrentUserRoleId())
					|| SocialActivityMessageManager.getInstance().getUnreadMessages().size() > 0);
		}
	}

	private class ClazzStatusAdapter extends BaseAdapter {
		/**
		 * ListView expects every id from getItemViewType to be below this count, so it must exceed
		 * the largest getTypeId value.
		 */
		static final int TYPE_COUNT = 4;
		Activity context;
		List<ClazzStatus> clazzStatuses;

		public ClazzStatusAdapter(Activity context, List<ClazzStatus> clazzStatuses) {
			this.context = context;
			this.clazzStatuses = clazzStatuses;
		}

		public void setClazzStatuses(List<ClazzStatus> clazzStatuses) {
			// A null list becomes an empty one, so getCount never sees null.
			if(clazzStatuses == null){
				this.clazzStatuses = Lists.newArrayList();
			}else{
				this.clazzStatuses = clazzStatuses;
			}
		}

		public void updateClazzRecord(ClazzRecord record) {
			if (clazzStatuses != null && record != null) {
				clazzStatuses = ClazzStatus.updateClazzRecord(clazzStatuses, record);
				notifyDataSetChanged();
			}
		}
		
		public void updateHomeWork(HomeWork homeWork){
			if (clazzStatuses != null && homeWork != null){
				clazzStatuses = ClazzStatus.updateHomeWork(clazzStatuses, homeWork);
				notifyDataSetChanged();
			}
		}

		public void setContext(Activity context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return clazzStatuses.size();
		}

		@Override
		public ClazzStatus getItem(int position) {
			return clazzStatuses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public int getItemViewType(int position) {
			return clazzStatuses.get(position).getTypeId();
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int itemViewType = getItemViewType(position);		
			final ClazzStatus clazzStatus = clazzStatuses.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = context.getLayoutInflater().inflate(R.layout.list_clazz_status_item, null);
				viewHolder = new ViewHolder();
				viewHolder.clazzStatusIcon = CommonBaseAdapter.$(convertView, R.id.clazz_status_icon);
				viewHolder.clazzStatusTitle = CommonBaseAdapter.$(convertView, R.id.clazz_status_title);
				viewHolder.clazzStatusState = CommonBaseAdapter.$(convertView, R.id.clazz_status_state);
				viewHolder.clazzStatusPics = CommonBaseAdapter.$(convertView, R.id.clazz_status_pics);
				viewHolder.clazzStatusPic1 = CommonBaseAdapter.$(convertView, R.id.clazz_status_pic1);
				viewHolder.clazzStatusPic2 = CommonBaseAdapter.$(convertView, R.id.clazz_status_pic2);
				viewHolder.clazzStatusPic3 = CommonBaseAdapter.$(convertView, R.id.clazz_status_pic3);
				viewHolder.clazzStatusPic4 = CommonBaseAdapter.$(convertView, R.id.clazz_status_pic4);
				viewHolder.clazzWorkDescription = CommonBaseAdapter.$(convertView, R.id.clazz_work_description);
				viewHolder.homeworkDescription = CommonBaseAdapter.$(convertView,R.id.homework_description);
				viewHolder.clazzStatusExtraInfo = CommonBaseAdapter.$(convertView, R.id.clazz_status_extra_info);
				viewHolder.clazzStatusPublishTime = CommonBaseAdapter.$(convertView, R.id.clazz_status_publish_time);
				viewHolder.clazzStatusSmileIcon1 = CommonBaseAdapter.$(convertView, R.id.smile_icon_1);
				viewHolder.clazzStatusSmileIcon2 = CommonBaseAdapter.$(convertView, R.id.smile_icon_2);
				viewHolder.clazzStatusIconMacPhone = CommonBaseAdapter.$(convertView, R.id.icon_macphone);
				viewHolder.clazzStatusVoiceTime = CommonBaseAdapter.$(convertView, R.id.voice_time);
				viewHolder.clazzWorkScoreLayout = CommonBaseAdapter.$(convertView, R.id.clazz_work_score_layout);
				viewHolder.clazzHomeworkStateLayout = CommonBaseAdapter.$(convertView, R.id.clazz_homework_state_layout);
				viewHolder.clazzHomeworkState = CommonBaseAdapter.$(convertView, R.id.clazz_homework_state);
				viewHolder.rankImage = CommonBaseAdapter.$(convertView, R.id.rank_image);
				viewHolder.remindImage = CommonBaseAdapter.$(convertView, R.id.remind_image);
				viewHolder.clazzStatusItemLayout = CommonBaseAdapter.$(convertView, R.id.clazz_status_item);
				viewHolder.topInfoLayout = CommonBaseAdapter.$(convertView, R.id.top_info);
				viewHolder.setTopImage = CommonBaseAdapter.$(convertView, R.id.set_top);
				viewHolder.popularizeIcon = CommonBaseAdapter.$(convertView,R.id.popularize_icon);
				viewHolder.layoutDoHomeWork = CommonBaseAdapter.$(convertView,R.id.text_do_homework);
				viewHolder.clazzStatusTitleOfPopularize = CommonBaseAdapter.$(convertView,R.id.clazz_status_title_of_popularize);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// These cases must match the type ids used by ClazzStatus.filterByClazzStatusType: 0
			// class work, 1 class record, 2 homework, 3 top info.
			switch (itemViewType) {
			case 0:
				setClazzWorkItemView(viewHolder, convertView, clazzStatus);
				break;
			case 1:
				setClazzRecordItemView(viewHolder, convertView, clazzStatus);
				break;
			case 2:
				setHomeworkItemView(viewHolder, convertView, clazzStatus);
				break;
			case 3:
				setTopInfoItemView(viewHolder, convertView, clazzStatus);
				break;
			}
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			// Unpinned top info is re-sorted on every refresh, so appended pages or updated rows
			// do not leave it at an old position.
			if (!isSetTop && isNeedShowTopInfo()) {
				clazzStatusManager.removeTopInfo(clazzStatuses);
				clazzStatusManager.sortClazzStatusesWithTopInfo(clazzStatuses, student);
			}
			super.notifyDataSetChanged();
		}
	}

	private void initSetTopFlag() {
		KeyValueCacheManager keyValueCacheManager = KeyValueCacheManager.getInstance();
		// On first run there is no stored value. Default to pinned and store it, so later launches
		// read true.
		if (keyValueCacheManager.isSetTopInfo() == null) {
			keyValueCacheManager.setIsSetTopInfo(true);
			isSetTop = true;
		} else {
			isSetTop = keyValueCacheManager.isSetTopInfo();
		}
	}
	private boolean isNeedShowTopInfo(){
		// Top info appears only for a student with isWithCreate, and only in the unfiltered view.
		// This reads student, so callers must have one set.
		return student.isWithCreate() && currentClazzStatusType == null;
	}
}
