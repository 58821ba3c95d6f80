/*
 * Application entry point that wires up crash reporting, account tokens, analytics, push, sharing
 * and LeanCloud messaging, and keeps the process-wide state that most screens read through static
 * accessors. onCreate runs in every process but stops early in the leak-analysis process and in
 * the push-service process. Only the main process reaches initMe, which sets the client type,
 * switches the configuration store and restores the last saved session. The current session sits
 * in a volatile static guarded by the class lock; setCurrentSession saves it as JSON and re-runs
 * AXT.initialize. Client-type checks, role lookups and per-user preference keys all depend on
 * initMe having run first.
 */
package com.alvivel.axt;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import at.rags.morpheus.Morpheus;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.HeartBeatService;
import com.alvivel.android.lib.app.activity.ILiteDispatchActivity;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.AssetsUtil;
import com.alvivel.android.lib.util.JsonUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.HttpResponseDeserializer;
import com.alvivel.axt.ext.app.data.JsonResponseDeserializer;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.im.handler.LeanCloudChatHandler;
import com.alvivel.axt.im.handler.LeanCloudClientEventHandler;
import com.alvivel.axt.im.handler.LeanCloudConversationEventHandler;
import com.alvivel.axt.im.model.AXTIMGroupChangeMessage;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.model.AXTIMTransientMessage;
import com.alvivel.axt.im.model.AXTIMWebStatusMessage;
import com.alvivel.axt.im.model.AXTShareCardWithUrlMessage;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.update.ConfigUtils;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.baidu.mobstat.StatService;
import com.crashlytics.android.Crashlytics;
import com.google.common.collect.Maps;
import com.igexin.sdk.PushManager;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public class AxtApplication extends CommonApplication {

    public static final String INNER_HOST = "staging.example";
    public final static Logger LOGGER = LoggerFactory.getLogger(AxtApplication.class);
    /**
     * Keys are media-type strings; both entries added below point at the JSON deserializer.
     */
    private static final Map<String, Class<? extends HttpResponseDeserializer>> HANDLERS = Maps.newConcurrentMap();
    private static final String KEY_LAST_SESSION = "KEY_LAST_SESSION";
    public static final String KEY_UNREADMESSAGESIZE = "KEY_UNREADMESSAGESIZE";

    public static String ckey = "app.example";

    /**
     * Assigned only in initMe, so it stays null in processes where onCreate returns early.
     */
    @SuppressLint("StaticFieldLeak")
    private static AxtApplication instance;
    private static String packageName;
    private static String clientType;
    private static String appName;
    /**
     * Starts as an empty, invalid session, so the getters return a non-null session until
     * something stores a different one. The volatile field plus the class lock in the accessors
     * make writes visible across threads.
     */
    private static volatile AxtSession currentSession = new AxtSession();
    private static ILiteDispatchActivity currentActivity;
    private static final Morpheus morpheus = new Morpheus();
    public static String SAVE_FILE_DIR_PATH;
    private static final String devPackageName = "com.alvivel.axt";

    static {
        HANDLERS.put("application/json", JsonResponseDeserializer.class);
        HANDLERS.put("application/json;charset=utf-8", JsonResponseDeserializer.class);
    }

    public static void onAXTSessionRecover() {
        NotificationMessageManager.getInstance().addGradeUpgradeMessageIfNeed();
    }

    public static String getAppName() {
        return appName;
    }

    /**
     * True when the package's first-install time equals its last-update time, meaning no update
     * has been installed over it. A failed package lookup yields false.
     */
    public static boolean isFirstInstall() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).firstInstallTime == getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The inverse comparison, except that a failed lookup also yields false here, so both checks
     * can be false at once.
     */
    public static boolean isInstallFromUpdate() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).firstInstallTime != getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the shared concurrent map itself, so a put by one caller changes the handlers that
     * every other caller sees.
     */
    public static Map<String, Class<? extends HttpResponseDeserializer>> getDeserializerHandlers() {
        return HANDLERS;
    }

    /**
     * Unlike the install checks, a failed package lookup here is rethrown unchecked rather than
     * swallowed.
     */
    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getPlatformName() {
        return context.getResources().getBoolean(R.bool.isTablet) ? "pad" : "phone";
    }

    public static Morpheus getMorpheus() {
        return morpheus;
    }

    /**
     * clientType is set from a resource in initMe. Before that it is null, both equals calls fail,
     * and isParentClient then reports a parent client.
     */
    public static boolean isTeacherClient() {
        return context.getString(R.string.package_name_teacher).equals(clientType) ||
                context.getString(R.string.only_name_teacher).equals(clientType);
    }

    /**
     * Only the two package-name resources count here, so a client type equal to only_name_teacher
     * is a teacher client but is not matched by this check.
     */
    public static boolean isAlo7App() {
        return context.getString(R.string.package_name_teacher).equals(clientType) ||
                context.getString(R.string.package_name_parent).equals(clientType);
    }

    /**
     * Anything not recognised as a teacher, including an unset client type, counts as a parent.
     */
    public static boolean isParentClient() {
        return !isTeacherClient();
    }

    public static AxtSession getCurrentSession() {
        synchronized (AxtApplication.class) {
            return currentSession;
        }
    }

    public static void setCurrentSession(AxtSession currentSession) {
        setCurrentSession(currentSession, true);
    }

    /**
     * Stores the session under the class lock and saves it as JSON only when it carries a user
     * with a non-empty ID. A null or anonymous session therefore leaves the previously saved one
     * in place, and initMe restores it on the next launch. AXT.initialize runs after the lock is
     * released.
     */
    public static void setCurrentSession(AxtSession currentSession, boolean needInitAxt) {
        synchronized (AxtApplication.class) {
            AxtApplication.currentSession = currentSession;
            if (currentSession != null && currentSession.getUser() != null && !Validator.isEmpty(currentSession.getUser().getId())) {
                AxtConfiguration.put(KEY_LAST_SESSION, JsonUtil.toJson(currentSession));
            }
        }
        if (needInitAxt) {
            AXT.initialize();
        }
    }

    public static String getClientType() {
        return clientType;
    }

    public static void setCurrentActivity(ILiteDispatchActivity currentActivity) {
        AxtApplication.currentActivity = currentActivity;
    }

    public static boolean isActive() {
        return (currentActivity != null) && (currentActivity.isActive());
    }

    public static boolean isActivityActive() {
        return (currentActivity != null) && (currentActivity.isActive());
    }

    /**
     * Resolves the current user ID to a parent or teacher record ID depending on client type. With
     * no session, the empty user ID is passed to the manager.
     */
    public static String getCurrentUserRoleId() {
        String currentUserId = getUserID();
        return isParentClient() ? ParentManager.getInstance().getIdByUserId(currentUserId) : TeacherManager.getInstance().getIdByUserId(currentUserId);
    }

    /**
     * Returns the empty string when no parent or teacher record exists for the current user ID.
     */
    public static String getCurrentLeanCloudUid() {
        String currUserUID = "";
        String currUserId = getUserID();
        if (isParentClient()) {
            Parent parent = ParentManager.getInstance().getByUserId(currUserId);
            if (parent != null) {
                currUserUID = parent.getLeanCloudUid();
            }
        } else {
            Teacher teacher = TeacherManager.getInstance().getByUserId(currUserId);
            if (teacher != null) {
                currUserUID = teacher.getLeanCloudUid();
            }
        }
        return currUserUID;
    }

    /**
     * Returns the empty string rather than null when there is no session or user, so path and
     * preference-key concatenations still produce a string.
     */
    public static String getUserID() {
        if (getCurrentSession() != null && getCurrentSession().getUser() != null) {
            return getCurrentSession().getUser().getId();
        }
        return "";
    }

    public static User getCurrentUser() {
        if (getCurrentSession() != null && getCurrentSession().getUser() != null) {
            return getCurrentSession().getUser();
        }
        return null;
    }

    public static int getThemeColor() {
        return context.getResources().getColor(isTeacherClient() ? R.color.teacher_theme_color : R.color.parent_theme_color);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Leak analysis runs in its own process; returning here keeps every other SDK out of it.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
        Fabric.with(this, new Crashlytics());
        // Account JWT setup and analytics run before the push-process check, so they also run in
        // that process.
        setupAcctService();
        StatService.autoTrace(this);
        // The push-service process stops here. It never runs initMe, so clientType, instance and
        // the restored session stay unset there.
        if (isGetuiProcess()) {
            return;
        }
        initMe();
        // Built after initMe restores the last session and not rebuilt here when the session
        // changes. With no stored session the path is "<sdcard path>/" + "" + "/".
        SAVE_FILE_DIR_PATH = CommonApplication.getSdCardAppDataPath() + File.separator + getUserID() + File.separator;
        // Debug mode is on exactly when the current base URL contains INNER_HOST.
        setDebugMode(Service.Url.getBaseUrlCurrent().contains(INNER_HOST));
        // Must follow initMe, because the client type this reads is only set there.
        ConfigUtils.setConfigFileName(isParentClient() ? "parent-config.json" : "teacher-config.json");
        ConfigUtils.setRelUrl(getString(R.string.rel_url));
        ConfigUtils.updateOnlineConfig(this);
        PlatformConfig.setQQZone(context.getString(R.string.qq_appid), context.getString(R.string.qq_app_secret));
        PlatformConfig.setSinaWeibo(context.getString(R.string.sina_appid), context.getString(R.string.sina_app_secret));
        PlatformConfig.setWeixin(context.getString(R.string.weixin_appid), context.getString(R.string.weixin_app_secret));
        Config.IsToastTip = false;
        // LeanCloud is initialised last, after the session has been restored.
        initLeanCloud();
    }

    /**
     * Registers the conversation, chat and client event handlers with the LeanCloud SDK, then
     * registers each custom message subclass.
     */
    private void initLeanCloud() {
        AVOSCloud.initialize(this, this.getString(R.string.lean_cloud_app_id), this.getString(R.string.lean_cloud_app_key));
        AVOSCloud.setDebugLogEnabled(false);
        AVIMClient.setOfflineMessagePush(true);
        AVIMMessageManager.setConversationEventHandler(new LeanCloudConversationEventHandler());
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new LeanCloudChatHandler(this));
        AVIMClient.setClientEventHandler(new LeanCloudClientEventHandler());
        AVIMMessageManager.registerAVIMMessageType(AxtSystemMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AXTShareCardWithUrlMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AXTIMTransientMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AXTIMWebStatusMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AXTIMGroupChangeMessage.class);
        AVIMMessageManager.registerAVIMMessageType(AXTIMLongAudioMessage.class);

    }

    /**
     * Compares the current process name against one fixed name. Any other process, including the
     * main one, gives false.
     */
    private boolean isGetuiProcess() {
        return ("com.alvivel.axt.parent:pushservice").equals(AxtUtil.getProcessName(this, android.os.Process.myPid()));
    }

    /**
     * Order matters here: clientType must be set before switchToConfig and the session restore,
     * because both branch on isTeacherClient. The restore builds a new AxtSession from the saved
     * user, which opens that user's database and writes the user row. It then overrides the
     * session's validity with the saved flag, so a session saved as invalid stays invalid even
     * when the rebuild succeeds.
     */
    private void initMe() {
        DefaultUncaughtExceptionHandler.init(context);
        instance = this;
        packageName = getString(R.string.package_name);
        clientType = packageName;
        appName = getString(R.string.ua_app_name);
        LogUtil.log("客户端类型:" + clientType);
        registerSubscriber();
        AXT.initializeSubscribers();
        // Teacher clients use the store "AXTConfig_1" and parent clients "AXTConfig_2", the same
        // role digits used in database file names.
        AxtConfiguration.switchToConfig("AXTConfig_" + (isTeacherClient() ? 1 : 2));
        if (AxtConfiguration.contains(KEY_LAST_SESSION)) {
            String sessionJson = AxtConfiguration.get(KEY_LAST_SESSION, "{}");
            AxtSession session = JsonUtil.fromJson(sessionJson, AxtSession.class);
            currentSession = new AxtSession(session.getUser());
            currentSession.setIsValid(session.isValid());
        }
        // 10 * 60 * 1000 = 600000 ms, a ten-minute heartbeat, applied only when running under
        // devPackageName.
        if (getPackageName().equals(devPackageName)) {
            HeartBeatService.setHeartIntervalInMs(10 * 60 * 1000);
        }
        PushManager.getInstance().initialize(this.getApplicationContext());
        AXT.initialize();
    }

    /**
     * Reads fully qualified class names, one per line, from the named asset. Each concrete class
     * is created through its no-argument constructor and registered on the event bus. Abstract
     * classes and interfaces are skipped. A missing class or a failed construction is logged, and
     * the loop moves on to the next name.
     */
    private void registerSubscriber() {
        List<String> subscriberList = AssetsUtil.readLines("com.alvivel.axt.subscriber");
        Class<?> subscriberClass;
        for (String subscriberName : subscriberList) {
            try {
                subscriberClass = Class.forName(subscriberName);
                if (!Modifier.isAbstract(subscriberClass.getModifiers())) {
                    this.getEventBus().register(subscriberClass.newInstance());
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * Configures the account JWT client with the shared Gson and Morpheus instances, using the
     * account API URL resource plus "/api" and version "/v1".
     */
    private void setupAcctService() {
        new JWTHandler.Builder(this)
                .gson(AXT.getGson())
                .morpheus(AxtApplication.getMorpheus())
                .apiVersion("/v1")
                .baseUrl(getString(R.string.account_api_url) + "/api")
                .debug(false)
                .build();
    }

    public static AxtApplication getAppContext() {
        return instance;
    }

    /**
     * True only when this package's own process entry reports foreground importance. A null
     * process list or no matching entry gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
            if (processInfo.processName.equals(packageName)) {
                return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    @Override
    public String getRuntimeInfo() {
        // Falls back to a fixed placeholder when there is no session or user.
        if (getCurrentSession() == null || getCurrentSession().getUser() == null) {
            return "[user]-> is null";
        }
        return getCurrentSession().getUser().toString();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded by the code onCreate runs.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static String getCompressedVideoPath() {
        return AxtUtil.getIMSaveFilePath("compressed_video");
    }

    /**
     * The preference key is the user ID, then "_", then the flag name; for example, user "42"
     * gives "42_isDisplayStudentEnglishName". With no session the key starts with "_" and is
     * shared by all signed-out use.
     */
    public static boolean isDisplayStudentEnglishName() {
        return AxtSharePreferenceUtil.getBooleanValueByKey(StringUtils.join(new String[]{
                getUserID(),
                "_",
                "isDisplayStudentEnglishName"
        }));
    }

    public static void setDisplayStudentEnglishName(boolean displayStudentEnglishName) {
        AxtSharePreferenceUtil.storeKeyValue(StringUtils.join(new String[]{
                getUserID(),
                "_",
                "isDisplayStudentEnglishName"
        }), displayStudentEnglishName);
    }

    /**
     * Clears cookies and saved JWT tokens only; the current session and its saved JSON are left as
     * they are.
     */
    public static void clearAuthorization() {
        AxtApplication.clearCookies();
        JWTHandler.clearSavedTokens();
    }
}
