/*
 * Hosts child activities inside a container view of one ActivityGroup and adds common page
 * behaviour around them. loadActivity starts a child through the LocalActivityManager and keeps a
 * per-class timestamp that decides whether the child is rebuilt or brought back. While the page is
 * between onResume and onStop, a self-reposting handler calls watchingState every
 * watchingInterval; that loop ends once the page is finishing or destroyed. The class also tracks
 * the current and last page in static fields, shows one reusable progress dialog (optionally
 * closed by a timer), offers a debug console from the options menu, and forwards dispatch and
 * helper calls to Dispatcher and HelperCenter.
 */
package com.alvivel.android.lib.app.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.alvivel.android.lib.R;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.HeartBeatService;
import com.alvivel.android.lib.app.event.ActivityOnPauseEvent;
import com.alvivel.android.lib.app.event.ActivityOnResumeEvent;
import com.alvivel.android.lib.app.event.ConsoleEvent;
import com.alvivel.android.lib.app.event.Dispatcher;
import com.alvivel.android.lib.manager.IHelper;
import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.manager.ILiteHelper;
import com.alvivel.android.lib.util.Console;
import com.alvivel.android.lib.util.DateTimeUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.android.lib.view.PopupWindow;
import com.alvivel.android.lib.view.ProgressHUD;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 页面跳转框架类，继承自ActivityGroup
 *
 */
@SuppressWarnings("deprecation")
public abstract class BaseFrameActivity extends ActivityGroup implements ILiteDispatchActivity {

	public static final int teacher = 1;
	public static final int parent = 2;
	/**
	 * Set in onCreate by comparing our package name with the "package_teacher" meta-data; it picks
	 * the teacher or parent style for the progress dialog.
	 */
	private boolean isTeacherClient;
	
	
	private Timer timer;
	/**
	 * Period in milliseconds of the watcher loop started in onCreate.
	 */
	private long watchingInterval = 300L;

	/**
	 * True from onResume until onStop; gates watchingState and is what isActive reports.
	 */
	private volatile boolean isActivityActive;
	protected volatile ProgressHUD progressDialog;

	/**
	 * Static, so it is shared by every instance; onPause writes it and it outlives the page that
	 * wrote it.
	 */
	private static Class<? extends Activity> lastActivityClass;
	private static Activity currentActivity;
	private static ApplicationInfo appInfo;
	private static PackageInfo packageInfo;

	private static final long DEFAULT_TIME_OUT = 15 * 1000L;
	private Handler watcher;

	/**
	 * Backs the overridden isDestroyed, which the watcher loop checks to stop reposting.
	 */
	private volatile boolean isDestoryed;

	public static Class<? extends Activity> getLastActivityClass() {
		return lastActivityClass;
	}

	public static Activity getCurrentActivityInstance() {
		return currentActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stored before super.onCreate, so code reached during creation already sees this page as
		// current.
		currentActivity = this;
		super.onCreate(savedInstanceState);
		watcher = new Handler(getMainLooper());
		watcher.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Returning here without reposting is what ends the loop; otherwise it keeps
				// reposting itself every watchingInterval milliseconds for the page's whole life.
				if (isFinishing() || isDestroyed()) return;

				if (isActivityActive) {
					watchingState();
				}

				watcher.postDelayed(this, watchingInterval);
			}
		}, watchingInterval);

		isTeacherClient = getPackageName().equals(CommonApplication.getMetaData("package_teacher"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		// 广播页面恢复事件
		CommonApplication.getEventBus().post(new ActivityOnResumeEvent());
		isActivityActive = true;

		// 设置统计
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		// 隐藏等待框
		hideProgressDialog();
		super.onPause();

		// Cleared on pause, so getCurrentActivityInstance returns null between one page's onPause
		// and the next page's onResume.
		currentActivity = null;
		lastActivityClass = getClass();

		// 广播页面暂停事件
		CommonApplication.getEventBus().post(new ActivityOnPauseEvent());

		// 设置统计
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestoryed = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActivityActive = false;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean isDestroyed() {
		return isDestoryed;
	}

	/**
	 * 在容器中打开新的页面
	 *
	 * @param clazz 打开的页面类
	 * @param homeLayout 容器布局
	 */
	protected void loadActivity(final Class<? extends Activity> clazz, final ViewGroup homeLayout) {
		this.loadActivity(clazz, homeLayout, new Bundle(), false);
	}

	protected void loadActivity(final Class<? extends Activity> clazz, final ViewGroup homeLayout, Bundle params) {
		this.loadActivity(clazz, homeLayout, params, false);
	}

	/**
	 * A page with no stored timestamp gets Long.MAX_VALUE as its age, so its first load always
	 * rebuilds it.
	 */
	protected void loadActivity(final Class<? extends Activity> clazz, ViewGroup homeLayout, Bundle params, boolean isInvalidatePage) {

		// 页面源不存在或者已经失效
		Long ts = pageTimestamp.get(clazz.getSimpleName());
		long dts = null == ts ? Long.MAX_VALUE : SystemClock.elapsedRealtime() - ts;

		// With the 12 h default, a page loaded 5 h ago has an age of 18000000 ms, below 43200000,
		// so it is brought to front as is; at 13 h it is rebuilt with CLEAR_TOP.
		if (isInvalidatePage || dts > defaultActivityInvalidationInterval) {
			isInvalidatePage = true;
		}

		Intent intent = new Intent();
		intent.setFlags(isInvalidatePage ? Intent.FLAG_ACTIVITY_CLEAR_TOP : Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.setClass(getApplicationContext(), clazz);
		intent.putExtras(params);
		// The child id is the class's simple name, so two classes with the same simple name share
		// one slot and one timestamp.
		Window window = getLocalActivityManager().startActivity(clazz.getSimpleName(), intent);
		View subActivityView = window.getDecorView();
		
		subActivityView.setBackgroundColor(getResources().getColor(R.color.theme_color));
		
		// Previous child views are removed first, so the container only ever shows the page just
		// loaded, sized to fill it.
		homeLayout.removeAllViews();
		homeLayout.addView(subActivityView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		// The timestamp is renewed only on a rebuild, so the interval counts from the last
		// rebuild, not from the last time the page was shown.
		if (isInvalidatePage) {
			pageTimestamp.put(clazz.getSimpleName(), SystemClock.elapsedRealtime());
		}
	}

	/*页面载入失效时间戳*/
	private Hashtable<String, Long> pageTimestamp = new Hashtable<String, Long>();

	/**
	 * 手动设置页页面失效
	 *
	 * @param clazz
	 */
	public void invalidateActivity(Class<? extends Activity> clazz) {
		// Dropping the timestamp makes the next loadActivity of that class rebuild it, as if it
		// had never been loaded.
		pageTimestamp.remove(clazz.getSimpleName());
	}

	/*默认活动页面失效时间*/
	private long defaultActivityInvalidationInterval = 43200000L;/* 12h=12*3600000 */

	public void setDefaultActivityInvalidationInterval(long millisSeconds) {
		// A value of 0 makes almost every load rebuild, since any age above 0 ms counts as
		// expired.
		defaultActivityInvalidationInterval = millisSeconds;
	}

	/**
	 * 显示等待对话框（等待对话框样式根据身份类型自动配置：teacher/parent）
	 *
	 * @param txt 描述
	 */
	public synchronized void showProgressDialog(String txt) {
		showProgressDialog(txt, true, 0, true, null);
	}

	/**
	 * 显示等待对话框（等待对话框样式根据身份类型自动配置：teacher/parent）
	 */
	public synchronized void showProgressDialog() {
		showProgressDialog("", true, 0, true, null);
	}

	/**
	 * 显示等待对话框（等待对话框样式根据身份类型自动配置：teacher/parent）
	 *
	 * @param txt 描述
	 */
	public synchronized void showProgressDialogNotCancelable(String txt) {
		showProgressDialog(txt, true, 0, false, null);
	}

	/**
	 * 显示等待对话框（等待对话框样式根据身份类型自动配置：teacher/parent）
	 *
	 * @param txt 描述
	 * @param cancelListerner 取消回调
	 */
	public synchronized void showProgressDialogCancelable(String txt, DialogInterface.OnCancelListener cancelListerner ) {
		showProgressDialog(txt, true, 0, true, cancelListerner);
	}

	/**
	 * 显示等待对话框（等待对话框样式根据身份类型自动配置：teacher/parent）
	 *
	 * @param txt
	 * @param indeterminate
	 * @param max
	 * @param cancelable
	 */
	public synchronized void showProgressDialog(final String txt, final boolean indeterminate, final int max, final boolean cancelable, final DialogInterface.OnCancelListener cancelListerner) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (progressDialog == null) {
					if(isTeacherClient){
						progressDialog = DialogUtil.getProgressDialog(BaseFrameActivity.this, txt, indeterminate, max, cancelable, BaseFrameActivity.teacher, cancelListerner);
					}else{
						progressDialog = DialogUtil.getProgressDialog(BaseFrameActivity.this, txt, indeterminate, max, cancelable, BaseFrameActivity.parent, cancelListerner);
					}
				}
				// A page that is finishing skips show, since showing a window for it can fail.
				if (!isFinishing()) {
					progressDialog.show();
				}
			}
		});
	}

	/**
	 * 显式等待对话框，防超时
	 *
	 * @param txt
	 */
	public synchronized void showProgressDialogCancelByTimeout(String txt) {
		showProgressDialogCancelByTimeout(txt, DEFAULT_TIME_OUT);
	}

	/**
	 * 显式等待对话框，防超时
	 *
	 * @param txt
	 * @param timeout
	 */
	public synchronized void showProgressDialogCancelByTimeout(String txt, long timeout) {
		// Cancelling any earlier timer first leaves at most one timeout pending per page.
		showProgressDialogNotCancelable(txt);
		if (null != timer) {
			timer.cancel();
		}
		timer = new Timer(true);
		DialogTimeoutWatcher dtw = new DialogTimeoutWatcher(BaseFrameActivity.this.progressDialog, timer);
		// A negative timeout falls back to the 15 s default; zero schedules the close at once.
		if (timeout >= 0) {
			timer.schedule(dtw, timeout);
		} else {
			timer.schedule(dtw, DEFAULT_TIME_OUT);
		}
	}

	/**
	 * 防超时
	 *
	 */
	private static class DialogTimeoutWatcher extends TimerTask {

		/**
		 * Held weakly, so a pending timeout does not keep the dialog alive on its own.
		 */
		private WeakReference<ProgressHUD> dialogWeakRef;
		private Timer timer;

		public DialogTimeoutWatcher(ProgressHUD dialog, Timer timer) {
			dialogWeakRef = new WeakReference<ProgressHUD>(dialog);
			this.timer = timer;
		}

		@Override
		public void run() {
			if (null == dialogWeakRef || null == dialogWeakRef.get()) return;
			ProgressHUD dialog = dialogWeakRef.get();
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The task runs once, then cancels its own timer so the timer's thread ends.
			if (null != timer) {
				timer.cancel();
			}
		}
	}

	/**
	 * 隐藏等待对话框
	 */
	public void hideProgressDialog() {

		// Only dismisses; the instance is kept for reuse by the next showProgressDialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 监视状态变更，定期执行
	 */
	public void watchingState() {

	}

	/**
	 * 创建选项菜单
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		if (CommonApplication.isDebugMode()) {

			DialogUtil.showToast("心跳服务:count=" + HeartBeatService.getHeartBeatCount() + "[" + DateTimeUtils.getDateWithTimeAndMillsStr(HeartBeatService.getHeartBeatTimestamp()) + "]");

			// Each of the four console buttons posts a ConsoleEvent whose code is 1 to 4, with the
			// current log text.
			DialogUtil.showCustomDialog(this, R.layout.lib_view_console, new DialogUtil.DialogEventListener() {

				@Override
				public void onInit(View layout, final PopupWindow dlg) {
					final TextView mLogView = (TextView) layout.findViewById(R.id.lib_log);
					final Button btn1 = (Button) layout.findViewById(R.id.lib_log_button1);
					final Button btn2 = (Button) layout.findViewById(R.id.lib_log_button2);
					final Button btn3 = (Button) layout.findViewById(R.id.lib_log_button3);
					final Button btn4 = (Button) layout.findViewById(R.id.lib_log_button4);

					mLogView.setText(Console.getLog());

					// 每个按钮发送对应类型的控制台事件（防止重复点击）
					btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ViewUtil.preventViewMultipleClick(v, 1000);
							CommonApplication.getEventBus().post(new ConsoleEvent(1, mLogView.getText().toString()));
						}
					});
					btn2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ViewUtil.preventViewMultipleClick(v, 1000);
							CommonApplication.getEventBus().post(new ConsoleEvent(2, mLogView.getText().toString()));
						}
					});
					btn3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ViewUtil.preventViewMultipleClick(v, 1000);
							CommonApplication.getEventBus().post(new ConsoleEvent(3, mLogView.getText().toString()));
						}
					});
					btn4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ViewUtil.preventViewMultipleClick(v, 1000);
							CommonApplication.getEventBus().post(new ConsoleEvent(4, mLogView.getText().toString()));
						}
					});
				}
			});
		}
		// Returning false means no options menu is ever shown; the method is used only to trigger
		// the debug console.
		return false;
	}

	/**
	 * 派发事件
	 *
	 * @param actions
	 */
	public void dispatch(final String[] actions) {
		// A null array is ignored; otherwise each action is sent in array order, without
		// parameters.
		if(null != actions){
			for(String action : actions){
				dispatch(action);
			}
		}
	}
	
	@Override
	public <F> void dispatch(final String action, final F... params) {
		Dispatcher.dispatch(this, action, params);
	}

	public void dispatch(final String action) {
		Dispatcher.dispatch(this, action);
	}

	@Override
	public <E extends IHelper> E getHelper(final String name, final Class<E> clazz) {
		// The helper replies to this page with name as its reply action.
		return HelperCenter.get(clazz, this, name);
	}

	public <E extends ILiteHelper> E getHelper(final Object target, final String name, final Class<E> clazz) {
		return HelperCenter.get(clazz, target, name);
	}

	@Override
	public boolean isActive() {
		return isActivityActive;
	}

	@Override
	public void networkErrorHandler(final IHelper caller, final IHelperError ex) {
	}

	protected void toastNetworkError(IHelperError error) {

	}

}
