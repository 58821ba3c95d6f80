/*
 * Gives static shortcuts to Android system services and common intents for the app, most of them
 * driven by one shared context read when the class is first initialized. Service getters only cast
 * the result of getSystemService. The action helpers build an intent, add NEW_TASK where they
 * start it from the shared context, and then start it or broadcast it. Package queries scan the
 * installed package list, and the shortcut helpers broadcast to the launcher and query its
 * favorites provider. The last helpers read a media row and a hidden system property, and no state
 * is kept besides the shared context.
 */
package com.alvivel.android.lib.system;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alvivel.android.lib.R;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Merge Android version dependent difference. Only be used internally.
 * 该类主要用于java和android的API判断，放一些高版本大量使用的，放一些高频率使用的。对于一些能直接复用的强制复用。
 * 这里有一些封装，作为快捷使用，如showNotification等，若封装后产生了系统差分等隐患，将会同时进行改动
 */
@TargetApi(11)
public class Os {

    /**
     * Taken from CommonApplication once, when Os is first initialized, and fixed from then on;
     * methods that take their own Context or Activity parameter use that instead.
     */
    public static final Context context = CommonApplication.getContext();

    // =========================================================================

    /**
     * 进程相关
     */
    public static ActivityManager getActivityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Scans at most 100 running tasks and returns true as soon as one has both its top and base
     * activity in this app's package; a task whose top or base activity belongs to another package
     * does not count.
     */
    public static boolean appIsRunning() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            if (rti.topActivity.getPackageName().equals(
                    context.getApplicationContext().getPackageName())
                    && (rti.baseActivity.getPackageName().equals(context.getApplicationContext()
                            .getPackageName())))
                return true;
        }
        return false;
    }

    /**
     * 窗口相关
     */
    public static WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static LayoutInflater getLayoutInflater() {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 电源相关
     */
    public static PowerManager getPowerManager() {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * 通知相关
     */
    public static NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Uses notification id 1, so each call through this overload replaces the notification
     * previously shown with that id.
     */
    public static void showNotification(String title, String content,
            Class<? extends Activity> clazz, Bundle bundle) {
        showNotification(1, title, content, clazz, bundle);
    }

    /**
     * Passes a null bundle, so no extras are put on the launch intent.
     */
    public static void showNotification(int notifyId, String title, String content,
            Class<? extends Activity> clazz) {
        showNotification(notifyId, title, content, clazz, null);
    }

    /**
     * Builds an auto-cancelling notification with the app icon, default sound and vibration, whose
     * tap opens clazz in a fresh task; posting under an id that is already shown replaces that
     * notification.
     */
    public static void showNotification(int notifyId, String title, String content,
            Class<? extends Activity> clazz, Bundle bundle) {
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title)
                .setContentText(content).setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context.getApplicationContext(), clazz);
        // NEW_TASK is needed to start an activity from a non-Activity context; CLEAR_TASK with it
        // empties the existing task so that clazz becomes its only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT: PendingIntents whose intents differ only in
        // extras count as the same, so posting again for the same clazz rewrites the extras that
        // earlier notifications for that clazz will deliver.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notifyId, builder.getNotification());
    }

    /**
     * 提示音与马达
     * 
     * <i>需要添加权限 {@link android.Manifest.permission.VIBRATE VIBRATE}</i>
     */
    public static Vibrator getVibrator() {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static KeyguardManager getKeyguardManager() {
        return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * 网络相关
     */
    public static LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static SearchManager getSearchManager() {
        return (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiManager getWifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static InputMethodManager getInputMethodManager() {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static UiModeManager getUiModeManager() {
        return (UiModeManager) (context.getSystemService(Context.UI_MODE_SERVICE));
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // =========================================================================

    /**
     * 拨打号码,因为很多机型缺少 android.intent.action.CALL 的 CALL_PRIVILEGED 权限
     * 故使用android.intent.action.DIAL 替换 android.intent.action.CALL
     * 
     * @param phoneNumber
     */
    public static void dial(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission; the number is appended after tel: as given, without encoding.
        String uri = "tel:" + phoneNumber;
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            // Starting an activity from a context that is not an Activity requires NEW_TASK, so
            // the flag lets the shared context start the dialer whatever its type.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles dialing, the failure is only logged and the method returns
            // normally.
            LogUtil.e(e);
        }
    }

    /**
     * 发送短信
     */
    public static void sendShortMessage(String number, String message) {
        Uri uri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike dial, nothing is caught here, so ActivityNotFoundException reaches the caller
        // when no app handles smsto:.
        context.startActivity(intent);
    }

    /**
     * 发送邮件
     */
    public static void sendEmail(String target, String subject, String content) throws Exception {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // EXTRA_EMAIL takes an array of addresses, hence the one-element wrap.
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
            target
        });
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        // The message/rfc822 type narrows the handlers to apps that deal with mail messages.
        intent.setType("message/rfc822");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转手机设置界面
     */
    public static void gotoSystemSettings(Context context) {
        try {
            // Uses the caller's context rather than the shared one and adds no NEW_TASK flag, so
            // pass an Activity context.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            LogUtil.e(e);
        }
    }

    // =========================================================================

    /**
     * 判断是否安装指定应用
     * 
     * @param packageName {@link android.content.pm.PackageInfo#packageName packageName}
     * @return boolean
     */
    public static boolean isSoftwareAvailable(String packageName) {
        // Integer.MIN_VALUE is below any version code, so this only checks whether the package is
        // installed at all.
        return isSoftwareAvailable(packageName, Integer.MIN_VALUE);
    }

    /**
     * 判断是否安装指定版本号的应用
     * 
     * @param packageName
     * @param versionCode
     */
    public static boolean isSoftwareAvailable(String packageName, int versionCode) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // The first entry with this package name decides, and packageName must be non-null
                // or equals throws. Example: an installed versionCode 5 gives false when 6 is
                // requested and true when 5 is requested.
                if (packageName.equals(list.get(i).packageName)) {
                    return list.get(i).versionCode >= versionCode;
                }
            }
        }
        return false;
    }

    /**
     * 获取已安装应用的版本号
     *
     * @param packageName
     */
    public static int getSoftwareVersionCode(String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (packageName.equals(list.get(i).packageName)) {
                    return list.get(i).versionCode;
                }
            }
        }
        // -1 signals that the package was not found among the installed packages.
        return -1;
    }

    /**
     * 选择图片 Note: BE SURE to add intent filter
     * <action android:name="android.intent.action.GET_CONTENT" /> <category
     * android:name="android.intent.category.OPENABLE" /> <category
     * android:name="android.intent.category.DEFAULT" /> <data android:mimeType="image/*"/>
     * 
     * @param activity
     * @param requestCode
     * @throws Exception
     */
    @Deprecated
    public static void pickImage(Activity activity, int requestCode) throws Exception {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        // The chosen image comes back in the activity's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public static Uri captureImage(Activity activity, int requestCode, String title,
            String description) throws Exception {
        ContentValues values = new ContentValues();
        values.put(Media.TITLE, title);
        values.put(Media.DESCRIPTION, description);
        values.put(Media.MIME_TYPE, "image/jpeg");
        // A MediaStore row is inserted first so the camera has a content URI to write the JPEG
        // into; the same URI is returned so the caller can read the photo once the result arrives.
        Uri photoUri = activity.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        activity.startActivityForResult(intent, requestCode);
        return photoUri;
    }

    public static void createShortcut(Class<? extends Activity> clazz) {
        // Asks the launcher, through its install-shortcut broadcast, to add a home-screen icon
        // labelled with the app name and drawn from R.drawable.icon.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getPackageManager().getApplicationLabel(
                context.getApplicationInfo()));// application name
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
                .fromContext(context.getApplicationContext(), R.drawable.icon));
        // duplicate=false asks the launcher not to add a second icon with the same name.
        intent.putExtra("duplicate", false);
        // The shortcut carries a MAIN/LAUNCHER intent for clazz, which the launcher fires when the
        // icon is tapped.
        Intent ititle = new Intent(context.getApplicationContext(), clazz);
        ititle.setAction(Intent.ACTION_MAIN);
        ititle.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, ititle);
        context.sendBroadcast(intent);
    }

    public static void createShortcutIfNotExists(Class<? extends Activity> clazz) {
        // doesShortcutExist also answers false when the launcher provider can't be queried, so in
        // that case a shortcut is requested anyway.
        if (!doesShortcutExist()) {
            createShortcut(clazz);
        }
    }

    public static boolean doesShortcutExist() {
        Cursor c = null;
        try {
            String uri;
            // Launchers before FROYO expose favorites under com.android.launcher.settings; on
            // later versions the launcher2 authority is queried.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                uri = "content://com.android.launcher.settings/favorites?notify=true";
            } else {
                uri = "content://com.android.launcher2.settings/favorites?notify=true";
            }
            String appName = context.getPackageName();
            // Matches favorites whose iconPackage equals this package; the result is true only
            // when at least one such row exists.
            c = context.getContentResolver().query(Uri.parse(uri), null,
                    "iconPackage is not null AND iconPackage=?", new String[] {
                        appName
                    }, null);
            if (c == null || !c.moveToFirst()) {
                return false;
            }
        } catch (Exception e) {
            // Any failure, such as a missing provider or a denied permission, is logged and read
            // as no shortcut.
            LogUtil.e(e);
            return false;
        } finally {
            // The finally block runs on every exit, including the early returns, so the cursor is
            // closed before the result goes back.
            if (c != null && !c.isClosed()) c.close();
        }
        return true;
    }

    public static void shareTextTo(String subject, String text, String title) throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject); // subject 标题
        intent.putExtra(Intent.EXTRA_TEXT, text); // TEXT 一般的文字都使用这个名字
        intent.setType("text/plain"); // 纯文本
        // Wrapping the intent in a chooser shows the app picker on every share instead of a
        // remembered default; the flag goes on the chooser because that is the intent actually
        // started.
        Intent target = Intent.createChooser(intent, title);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }

    /**
     * 根据Uri获取真实路径
     * 
     * @param activity
     * @param uri
     * @return String
     */
    public static String getRealPathFromContentURI(Activity activity, Uri uri) {
        // Reads the DATA column of the first row; null when the query gives no cursor or no row.
        // getColumnIndexOrThrow throws if the provider has no such column.
        String[] projection = { Media.DATA
        };
        // managedQuery hands the cursor to the activity, which manages its lifecycle, so the
        // cursor is not closed here.
        Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
        return cursor.getString(column_index);
    }

    /**
     * 获取系统属性，如ro.product.manufacturer / ro.product.model 等
     * 
     * @param propName
     */
    public static String getSystemProperty(String propName) {
        String ret = "";
        try {
            ClassLoader cl = context.getClassLoader();
            // SystemProperties is not public API, so it is loaded and its static get(String) is
            // called through reflection; invoke ignores the receiver for a static method.
            Class c = cl.loadClass("android.os.SystemProperties");
            Method method = c.getMethod("get", new Class[] {
                String.class
            });
            Object o = method.invoke(c, new String(propName));
            ret = (String) o;
        } catch (Exception e) {
            // Any reflection failure is logged and the empty string set above is returned.
            LogUtil.e(e);
        }
        return ret;
    }

}
