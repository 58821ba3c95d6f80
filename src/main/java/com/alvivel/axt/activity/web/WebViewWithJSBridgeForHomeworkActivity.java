/*
 * Shows homework pages in a WebView with a JavaScript bridge: either one URL passed in the intent,
 * or, for the parent client, a list of homework packages opened one after another. In the parent
 * flow, onCreate reads the packages and the student, then fetches fresh child info. Each package
 * then goes through nextPackage, which either requests the package's web URL or offers a trial run
 * or VIP purchase. The URL reply loads the page and advances packagesIndex, and an
 * ACTION_LOAD_NEXT_PACKAGE broadcast opens the next package or finishes after the last one. Pause
 * and resume are forwarded to the page, and back presses may be handed to the page through
 * JSAPIForHomework.
 */
package com.alvivel.axt.activity.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.frameworkbase.jsbridge.DefaultHandler;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.parent.payment.BecomeMemberFromH5Activity;
import com.alvivel.axt.activity.parent.payment.DaQiaoBecomeMemberFromH5Activity;
import com.alvivel.axt.activity.parent.payment.PaymentFromH5Activity;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageGroupManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HomeworkHelper;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The title bar, progress dialog, toast and getHelper methods used here are inherited from
 * MainFrameActivity or its parents.
 */
public class WebViewWithJSBridgeForHomeworkActivity extends MainFrameActivity {

    private final String TAG = "WebViewActivity";
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    public static final String ACTION_LOAD_NEXT_PACKAGE = "com.alvivel.axt.ACTION_LOAD_NEXT_PACKAGE";

    public static final String ANY_CLAZZ_ID = "123";
    public static final String EVENT_GET_URL = "EVENT_GET_URL";
    public static final String EVENT_GET_URL_ERROR = "EVENT_GET_URL_ERROR";
    public static final String EVENT_GET_CHILD = "EVENT_GET_CHILD";
    /**
     * Static, so every instance of this activity shares it. When true, back presses ask the page
     * through jsAPI instead of closing at once. finish resets it to false so the next opening
     * starts with a direct exit.
     */
    public static boolean backByWeb = false;
    /**
     * Handler names the page registers; the native code calls them from onPause and onResume.
     */
    protected static final String JS_ON_NATIVE_PAUSE = "onNativePause";
    protected static final String JS_ON_NATIVE_RESUME = "onNativeResume";
    /**
     * Stays null when no packages are passed in, which sends nextPackage to the VIP dialogs.
     * goToUpdateVIP reads it without a null check.
     */
    private HomeworkPackageGroup packageGroup;

    JSAPIForHomework jsAPI;
    BridgeWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = (BridgeWebView) findViewById(R.id.webView);
        setUpWebView();

        // backListener, onBackPressed and finish all use jsAPI, so it must be created here, before
        // any of them can run.
        jsAPI = new JSAPIForHomework(this, webView);
        jsAPI.registJsHandler();

        if (AxtApplication.isParentClient()) {
            lib_title_left_layout.setOnClickListener(new backListener());
        }

        // Only warns when offline; loading still goes ahead below.
        if (!Device.isNetworkConnected()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));
        }

        if (AxtApplication.isParentClient()) {
            packages = (List<HomeworkPackage>) getIntent().getExtras().get("KEY_PACKAGES");
            if (CollectionUtils.isNotEmpty(packages)) {
                // Only the first package's group id is used, so one group governs the level check
                // for every package in the list.
                this.packageGroup = HomeworkPackageGroupManager.getInstance().queryForId(packages.get(0).getPackageGroupId());
            }
            // This student from the extras only supplies the passport id for initData; getStudent
            // replaces it with the fetched record.
            student = (Student) getIntent().getExtras().getSerializable("KEY_STUDENT");
            setTitleInfo();
            initData();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_LOAD_NEXT_PACKAGE);
            // The flag records the registration so the two unregister calls, from finish and
            // onDestroy, run unregisterReceiver at most once.
            registerReceiver(nextPackageReceiver, intentFilter);
            nextPackageReceiverRegistered = true;
        }
        else {
            // Non-parent clients skip the package flow and just load the given URL with the given
            // title.
            String url = getIntent().getStringExtra("WEB_URL");
            String title = getIntent().getStringExtra("KEY_PACKAGE_NAME");
            webView.loadUrl(url);
            setTitleMiddleText(title);
        }
    }

    private void initData() {
        showProgressDialog();
        ParentHelper helper = getHelper(EVENT_GET_CHILD, ParentHelper.class);
        helper.queryChildInfos(student.getPassportId());
    }

    /**
     * Starts the package sequence with fresh child data, at packagesIndex, which is still 0 here.
     */
    @OnEvent(EVENT_GET_CHILD)
    public void getStudent(Student student) {
        this.student = student;
        nextPackage(packages.get(packagesIndex));
    }


    /**
     * package_count receives packagesIndex + 1 and packages.size(); index 0 with 3 packages gives
     * 1 and 3. The call reads packages.get(packagesIndex), so an entry must exist at the current
     * index.
     */
    private void setTitleInfo() {
        setDoubleLineMiddleTitle(String.format(getString(R.string.package_count), packagesIndex + 1, packages.size()), packages.get(packagesIndex).getName());
    }

    private void setUpWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setDefaultHandler(new MyHandler());

        webView.setWebChromeClient(new WebChromeClient());

        // Below API 17 the page is not configured at all; the alert's button closes the activity.
        // Parent and non-parent clients see different messages.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (AxtApplication.isParentClient()) {
                DialogUtil.showAlert(getString(R.string.information), getString(R.string.below_android_version), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
            }
            else {
                DialogUtil.showAlert(getString(R.string.information), getString(R.string.below_android_version_can_not_preview), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
            }
        }
        else {
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDatabaseEnabled(true);
            // One directory under the app's files dir serves as both the web database path and the
            // app cache path.
            String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
            Log.i(TAG, "cacheDirPath=" + cacheDirPath);
            webView.getSettings().setDatabasePath(cacheDirPath);
            webView.getSettings().setAppCachePath(cacheDirPath);
            webView.getSettings().setAppCacheEnabled(true);
            // Appends the app's own token to the default user agent rather than replacing it, so
            // pages can detect the app.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + AxtUtil.getUserAgent());
            // LOAD_CACHE_ELSE_NETWORK uses cached resources even when expired and only goes to the
            // network when nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(CommonApplication.isManifestDebugable());//设置可以使用chrome的developer调试H5
            }
        }
    }

    class MyHandler extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            super.handler(data, function);
        }
    }

    /**
     * Title-bar back button for the parent client; it follows the same backByWeb rule as
     * onBackPressed.
     */
    class backListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Log.e("执行点击的时候的值：", "" + backByWeb);
            if (backByWeb) {
                Log.e("发送请求", "djsfjsd");
                jsAPI.sendExitCheckRequest();
            }
            else {
                finish();
                Log.e("直接退出", "djsfjsd");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the parent client lets the page intercept back presses; other clients always close
        // directly.
        if (AxtApplication.isParentClient()) {
            if (backByWeb) {
                jsAPI.sendExitCheckRequest();
            }
            else {
                finish();
            }
        }
        else {
            finish();
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives RESULT_OK.
        setResult(RESULT_OK, null);
        super.finish();
        // The view is detached from its parent before destroy. It is then nulled so that later
        // onPause or onResume calls, which still run after finish, skip the bridge.
        if(webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        backByWeb = false;
        jsAPI.free();

        if (AxtApplication.isParentClient()) {
            // Only the parent client ever registers the receiver; the flag makes this call a no-op
            // otherwise.
            unregisterNextPackageReceiver();
        }
    }

    @Override
    public void onDestroy() {
        // Also covers teardown without finish; the flag prevents unregisterReceiver from running
        // twice, since it throws for a receiver that is not registered.
        unregisterNextPackageReceiver();
        super.onDestroy();
    }

    private void unregisterNextPackageReceiver() {
        if (nextPackageReceiverRegistered) {
            unregisterReceiver(nextPackageReceiver);
            nextPackageReceiverRegistered = false;
        }
    }

    private BroadcastReceiver nextPackageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent localIntent) {
            Log.e("MainActivity", "接收系统动态注册广播消息");
            if (localIntent.getAction().equals(ACTION_LOAD_NEXT_PACKAGE)) {
                // packagesIndex already points past the package last loaded. With 2 packages,
                // after the first load the index is 1, so packages[1] opens; after that it is 2
                // and the activity finishes.
                if (packagesIndex <= packages.size() - 1) {
                    nextPackage(packages.get(packagesIndex));
                }
                else {
                    finish();
                }
            }
        }
    };

    /**
     * packagesIndex is the index of the next package to open; it only grows, by one per loaded URL
     * in go_to_web.
     */
    private List<HomeworkPackage> packages = new ArrayList<>();
    private int packagesIndex = 0;
    private boolean nextPackageReceiverRegistered = false;
    private Student student;

    private void nextPackage(final HomeworkPackage packag) {
        // The URL is requested straight away only when a group is known and the student's level
        // exceeds what it requires; every other case goes to the VIP dialogs.
        if (packageGroup != null && packageGroup.isStudentLevelHigherThanGroupRequired(student)) {
            getURL(packag.getId());
        }
        else {
            hideProgressDialog();
            // With trials left, the user can spend one on this package or buy VIP. String.format
            // inserts the remaining count into trial_times.
            if (student.getRemainingTrialTimes() > 0) {
                DialogUtil.showAlert(getString(R.string.need_vip), String.format(getString(R.string.trial_times), student.getRemainingTrialTimes()),
                        getString(R.string.go_to_do_homeWork), getString(R.string.purches_vip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getURL(packag.getId());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        goToUpdateVIP();
                    }
                });
            }
            else {
                // No trials left: the user can buy VIP or close the activity.
                DialogUtil.showAlert(getString(R.string.need_vip), getString(R.string.no_trial_times),
                        getString(R.string.purches_vip), getString(R.string.go_back_homewrok_detail), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goToUpdateVIP();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * The error event is set on the helper, so failures reach the HelperError overload of
     * go_to_web instead of the success handler.
     */
    private void getURL(String packageId) {
        showProgressDialog();
        HomeworkHelper helper = getHelper(EVENT_GET_URL, HomeworkHelper.class);
        helper.setErrorCallbackEvent(EVENT_GET_URL_ERROR);
        helper.getWebURL(student.getPassportId(), ANY_CLAZZ_ID, packageId);
    }

    @OnEvent(EVENT_GET_URL)
    public void go_to_web(DataMap dataMap) {
        hideProgressDialog();
        String isLastPackageUrl = "&isLastPackage";

        // Tells the page whether this is the last package. With 3 packages, index 0 or 1 appends
        // "=0" and index 2 appends "=1"; if the index is past the end, the bare "&isLastPackage"
        // is sent.
        if (packagesIndex < packages.size() - 1) {
            isLastPackageUrl += "=0";
        }
        else if (packagesIndex == packages.size() - 1) {
            isLastPackageUrl += "=1";
        }
        // The reply's "meta" map holds the page URL; the flag is appended as an extra query
        // parameter.
        String url = ((Map) dataMap.get("meta")).get("url").toString() + isLastPackageUrl;
        webView.loadUrl(url);
        // Runs before the increment, so the title shows the package being loaded.
        setTitleInfo();
        Log.e("URL", url);
        packagesIndex++;
        // Counts a trial against the local student object on every loaded package; the next
        // nextPackage call checks this value.
        student.setRemainingTrialTimes(student.getRemainingTrialTimes() - 1);
    }

    @OnEvent(EVENT_GET_URL_ERROR)
    public void go_to_web(HelperError helpError) {
        hideProgressDialog();
        // A 403 shows the no-trials dialog; any other failure gets the network error toast.
        if (helpError.isHttpCode403()) {
            DialogUtil.showAlert(getString(R.string.need_vip), getString(R.string.no_trial_times),
                    getString(R.string.purches_vip),
                    getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToUpdateVIP();
                        }
                    });
        }
        else {
            toastNetworkError(helpError);
        }
    }

    /**
     * Request code for the payment screens; onActivityResult finishes this activity when one
     * returns RESULT_OK.
     */
    private static final int PAY_FOR_VIP = 19;

    private void goToUpdateVIP() {
        // Chooses among three payment screens by group and student type; each receives the student
        // under KEY_STUDENT.
        if (packageGroup.isVisaTypeNotC()) {
            if (student.isDQYW()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_STUDENT", student);

                ActivityUtil.jump(this, DaQiaoBecomeMemberFromH5Activity.class, PAY_FOR_VIP, bundle);
            }
            else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_STUDENT", student);

                ActivityUtil.jump(this, BecomeMemberFromH5Activity.class, PAY_FOR_VIP, bundle);
            }
        }
        else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_STUDENT", student);

            ActivityUtil.jump(this, PaymentFromH5Activity.class, PAY_FOR_VIP, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_FOR_VIP:
                    finish();
                    break;
            }

        }
    }

    /**
     * Skips when finish has already destroyed and nulled the view. The page's reply is ignored.
     */
    private void callJSOnNativePause() {
        if (webView == null) {
            return;
        }
        webView.callHandler(JS_ON_NATIVE_PAUSE, "", data -> {

        });
    }

    /**
     * Same null guard as the pause call; resume notifications after finish are dropped.
     */
    private void callJSOnNativeResume() {
        if (webView == null) {
            return;
        }
        webView.callHandler(JS_ON_NATIVE_RESUME, "", data -> {

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        callJSOnNativePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callJSOnNativeResume();
    }
}
