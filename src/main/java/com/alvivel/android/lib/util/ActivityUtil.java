/*
 * Static helpers that start activities from an Activity with optional extras, request code and
 * clear-top flag, open a URL through the application context, and bind click listeners that run an
 * action or a jump. Every jump overload ends in the five-argument jump, which always calls
 * startActivityForResult. Every click helper ends in the View-based setClickHandlerOnView, so each
 * bound click passes the same guard call before its action.
 */
package com.alvivel.android.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;

public class ActivityUtil {


    /**
     * Read once when the class loads, so CommonApplication must already hold its context before
     * this class is first used; only jumpToWebBrowser uses it.
     */
    private static Context context = CommonApplication.getContext();

    public static void jump(Activity old, Class<? extends Activity> activity) {
        // Passes request code 0 and an empty Bundle, so even this plain jump goes through
        // startActivityForResult.
        jump(old, activity, 0, new Bundle(), false);
    }

    public static void jump(Activity old, Class<? extends Activity> activity, int requestCode) {
        jump(old, activity, requestCode, new Bundle());
    }

    public static void jump(Activity old, Class<? extends Activity> activity, Bundle bundle) {
        // This overload passes request code 1, unlike the no-extras overload's 0, so
        // onActivityResult sees 1 for these jumps.
        jump(old, activity, 1, bundle);
    }

    public static void jump(Activity old, Class<? extends Activity> activity, int requestCode,
                            Bundle bundle) {
        jump(old, activity, requestCode, bundle, false);
    }

    public static void jump(Activity old, Class<? extends Activity> activity, int requestCode,
                            Bundle bundle, boolean clearTop) {
        Intent intent = new Intent();
        intent.setClass(old, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (clearTop){
            // setFlags replaces any flags already on the intent; clear-top makes an existing
            // instance of the target finish the activities above it in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        old.startActivityForResult(intent, requestCode);
    }

    public static void jumpToWebBrowser(String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the start comes from the application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showToast("抱歉，无法打开链接");
        }
    }

    public static void setClickHandlerOnView(final Activity activity, final int resId,
                                             final Runnable runnable) {
        // If the id is not in the current layout, findViewById returns null and setting the
        // listener below fails.
        setClickHandlerOnView(activity, activity.findViewById(resId), runnable);
    }

    public static void setClickHandlerOnView(final Activity activity, final View view,
                                             final Runnable runnable) {
        //预防快速点击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with 1000 on each click, before the action runs.
                ViewUtil.preventViewMultipleClick(v, 1000);
                runnable.run();
            }
        });
    }

    public static void clickJumpOnView(Activity activity, int resId,
                                       final Class<? extends Activity> activityClass){
        clickJumpOnView(activity, activity.findViewById(resId), activityClass);
    }

    public static void clickJumpOnView(final Activity activity, final View view,
                                       final Class<? extends Activity> activityClass){
        setClickHandlerOnView(activity, view, new Runnable() {
            @Override
            public void run() {
                jump(activity, activityClass);
            }
        });
    }

    public static void clickJumpOnView(final Activity activity, int resId,
                                       final Class<? extends Activity> activityClass,
                                       final Bundle bundle) {
        setClickHandlerOnView(activity, resId, new Runnable() {
            @Override
            public void run() {
                jump(activity, activityClass, bundle);
            }
        });
    }

    public static void clickJumpOnView(final Activity activity, int resId,
                                       final Class<? extends Activity> activityClass, final int requestCode,
                                       final Bundle bundle) {
        setClickHandlerOnView(activity, resId, new Runnable() {
            @Override
            public void run() {
                jump(activity, activityClass, requestCode, bundle);
            }
        });
    }


}
