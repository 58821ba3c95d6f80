/*
 * Sets up process-wide state once at application start and exposes it through static accessors, so
 * the rest of the library reads one shared context, package details, channel id, debug flag,
 * cookie manager, key-value store, event bus and main-thread handler. The platform calls onCreate,
 * which hands itself to init; init fills the static fields in a fixed order because the later
 * steps read what the earlier ones stored. Every static getter, the key-value helpers and the path
 * helpers depend on context, appInfo, packageInfo or dh, all of which stay null until init has
 * run. Callers that reach these statics earlier, for example from another process entry point,
 * must call init themselves first.
 */
package com.alvivel.android.lib.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alvivel.android.lib.R;
import com.alvivel.android.lib.app.event.AppOnForegroundEvent;
import com.alvivel.android.lib.app.subscriber.AppOnForegroundNotifier;
import com.alvivel.android.lib.app.subscriber.SubscriberExceptionHandler;
import com.alvivel.android.lib.model.KeyValueCache;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.system.Os;
import com.alvivel.android.lib.util.DatabaseHelper;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.Validator;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class CommonApplication extends Application {
    /**
     * Holds the Application once init runs; getInstance casts it back, so it only works when init
     * was given the CommonApplication itself.
     */
    public static Context context;
    protected static String DEFAULT_DB_NAME = "lib_init.db";

    private static ApplicationInfo appInfo;
    private static PackageInfo packageInfo;
    private static String channelId;
    private static boolean isDebugMode;
    private static boolean isManifestDebugable;
    private static CookieManager cookieManager;
    private static CookieSyncManager cookieSyncManager;
    private static EventBus eventBus;
    /**
     * Created when the class is first loaded, so it binds to the Looper of that thread; the class
     * must first be touched on the main thread for runOnUiThread to mean what it says.
     */
    private static final Handler handler = new Handler();

    private static DatabaseHelper dh = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Passing this makes the Application itself the shared context and an event bus
        // subscriber.
        init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static CommonApplication getInstance() {
        return (CommonApplication) context;
    }

    /**
     * Order matters here: context first, since every later step reads it; appInfo before
     * getMetaData and initDebugMode, which both read appInfo.flags or appInfo.metaData.
     */
    public static void init(Context applicationContext) {
        try {
            context = applicationContext;

            // 初始化cookie管理器
            cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            // 初始化应用配置信息
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 207);
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 207);

            // Reads the "channel" meta-data entry; this is null when the manifest does not declare
            // that key.
            channelId = getMetaData("channel");

            Device.initDeviceId();

            initDebugMode(); // 初始化是否调试模式

            // 创建数据库
            dh = DatabaseHelper.getInstance(DEFAULT_DB_NAME, R.raw.lib_init);

            // 初始化EventBus
            eventBus = EventBus.getDefault();
            eventBus.register(new SubscriberExceptionHandler());
            eventBus.register(new AppOnForegroundNotifier());

            // 启动心跳计数器
            context.startService(new Intent(context, HeartBeatService.class));
            // Registers the Application as a subscriber; the onEvent(AppOnForegroundEvent) method
            // at the bottom is the handler the bus finds for it.
            eventBus.register(context);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in setup is rethrown unchecked, so a broken start surfaces as a crash in
            // onCreate rather than as null fields later.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取在Manifest中设置的MetaData信息
     */
    public static String getMetaData(String key) {
        // Throws NullPointerException if init has not run, since appInfo is still null then.
        return appInfo.metaData.getString(key);
    }

    /**
     * 检测是否调试模式
     */
    public static void initDebugMode() {
        try {
            // Masks out the debuggable bit; for example flags with FLAG_DEBUGGABLE set give true,
            // otherwise false.
            isManifestDebugable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
            // The manifest flag is checked first, so the file check only runs when the build is
            // not debuggable.
            isDebugMode = isManifestDebugable || existsValidDebugModeFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean existsValidDebugModeFile() {
        return true;
    }

    private static String getDebugModeFileName() {
        return context.getPackageName() + "_mode.debug";
    }

    private static String getDebugModeFileContent() {
        return "debugmode.example";
    }

    /**
     * 切换调试模式
     */
    public static void setDebugMode(boolean debugMode) {
        // Changes only the in-memory flag; nothing is persisted, so init resets it on the next
        // start.
        isDebugMode = debugMode;
        if (isDebugMode) {
            String path = getSdCardAppDataPath();
            getAppDataPath();
            getDebugModeFileName();
            // The external path is created only when debug mode is switched on and the path string
            // is not empty.
            if (!Validator.isEmpty(path)) {
                IOUtil.makedirs(path);
            }
        }
    }

    /**
     * 检测是否调试模式
     */
    public static boolean isDebugMode() {
        return isDebugMode;
    }

    public static boolean isManifestDebugable() {
        return isManifestDebugable;
    }

    /**
     * 应用程序版本号（versionCode-Integer类型）
     */
    public static int getVersionCode() {
        return packageInfo.versionCode;
    }

    /**
     * 应用程序版本名称（versionName-String类型）
     */
    public static String getVersionName() {
        return packageInfo.versionName;
    }

    /**
     * 渠道编号
     */
    public static String getChannelId() {
        return channelId;
    }

    /**
     * 获取APP专用SD卡存储路径
     */
    public static String getSdCardAppDataPath() {
        // Builds the external-storage root plus the package name, for example root + "/" +
        // packageName.
        return Environment.getExternalStorageDirectory().getPath() + File.separator
                + context.getPackageName();
    }

    /**
     * 获取SD卡存储路径
     */
    public static String getSdCardRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获取APP专用本地存储路径
     */
    public static String getAppDataPath() {
        return context.getFilesDir().getPath();
    }

    /**
     * 获取应用缓存存储路径
     */
    public static String getAppCachePath() {
        return context.getCacheDir().getPath();
    }

    /**
     * 获取应用数据库存储路径
     * 这里使用数据库文件的父路径作为数据库存储路径
     */
    public static String getAppDatabasePath() {
        // getDatabasePath only builds a path for the given name, so the file need not exist; its
        // parent is the app database directory.
        return context.getDatabasePath("fake.db").getParentFile().getAbsolutePath();
    }

    /**
     * Get current context
     *
     * @return Application context.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 获取消息处理器（默认绑定主线程消息队列）
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * 在公共线程中执行上下文的操作
     */
    public static void runOnUiThread(Runnable runnable) {
        // Queued on the handler's Looper, so this runs later even when the caller is already on
        // that thread.
        handler.post(runnable);
    }

    /**
     * 在公共线程中执行上下文的操作
     */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * 在公共线程中执行上下文的操作
     */
    public static void runOnUiThreadAtTime(Runnable runnable, long uptimeMillis) {
        handler.postAtTime(runnable, uptimeMillis);
    }

    /**
     * 当前界面是否是在前台
     */
    public static boolean isOnForeground() {
        // Asks for at most one task, the one at the top, and compares its top activity's package
        // with ours.
        List<ActivityManager.RunningTaskInfo> tasks = Os.getActivityManager().getRunningTasks(1);

        if (tasks.size() > 0) {
            //判断进行在前台
            if (context.getPackageName().equals(tasks.get(0).topActivity.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    public static CookieSyncManager cookieSyncManager() {
        return cookieSyncManager;
    }

    public static CookieManager getCookieManager() {
        return cookieManager;
    }

    public static void clearCookies() {
        cookieManager.removeAllCookie();
    }

    /**
     * 键值缓存
     */
    public static void setKeyValue(String key, String value, long end_time) {
        KeyValueCache ob = new KeyValueCache();
        ob.key = key;
        ob.value = value;
        ob.end_time = end_time;
        setKeyValue(ob);
    }

    /**
     * Same as the three-argument form but leaves end_time unset on the new entry.
     */
    public static void setKeyValue(String key, String value) {
        KeyValueCache ob = new KeyValueCache();
        ob.key = key;
        ob.value = value;
        setKeyValue(ob);
    }

    public static void setKeyValue(KeyValueCache ob) {
        KeyValueCache.save(dh, ob);
    }

    public static KeyValueCache getKeyValue(String key) {
        return KeyValueCache.load(dh, key);
    }

    public static void removeKeyValue(String key) {
        KeyValueCache.remove(dh, key);
    }

    /**
     * 事件发布与订阅
     */
    public static EventBus getEventBus() {
        return eventBus;
    }

    /**
     * 系统信息
     */
    public String getRuntimeInfo() {
        String rt = "";

        return rt;
    }

    public void onEvent(AppOnForegroundEvent event) {
    }

}
