/*
 * Routes app launch either to the role's guide screen or on to SplashActivity, and finishes itself
 * in both cases. The guide is shown while a boolean flag in AxtConfiguration, keyed by client role
 * plus app version name, is unset. The guide path sets that flag before leaving, so the guide
 * appears once per version. Both targets receive a bundle built from the launch URI, which carries
 * the open-login query values forward.
 */
package com.alvivel.axt.activity.base.entry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.activity.parent.ParentGuideActivity;
import com.alvivel.axt.activity.teacher.guide.TeacherGuideActivity;
import com.umeng.analytics.MobclickAgent;

public class FirstActivity extends Activity {

    public static final String LOGOUT = "LOGOUT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
        // guideCheck must read the flag before updateGuide writes it; in the other order the guide
        // would never show.
        if (guideCheck()) {
            updateGuide();
            Intent intent;
            if (AxtApplication.isParentClient()) {
                intent = new Intent(this, ParentGuideActivity.class);
            } else {
                intent = new Intent(this, TeacherGuideActivity.class);
            }
            intent.putExtras(getDataBundle());
            startActivity(intent);
            finish();
        } else {
            skipGuideActivity();
        }
    }

    private void skipGuideActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtras(getDataBundle());
        startActivity(intent);
        finish();
    }

    /**
     * Marks the guide as seen for the current role and version. Example: teacher on version "3.1"
     * stores true under "AXT_TEACHER3.1"; a new version name gives a fresh key, so the guide shows
     * again.
     */
    private void updateGuide() {
        AxtConfiguration.put(AxtApplication.isTeacherClient() ? getTeacherShowMaskKey() : getParentShowMaskKey(), true);
    }

    private boolean guideCheck() {
        if (AxtApplication.isTeacherClient()) {
            return !AxtConfiguration.get(getTeacherShowMaskKey(), false);
        } else {
            return !AxtConfiguration.get(getParentShowMaskKey(), false);
        }
    }

    private String getParentShowMaskKey() {
        return "AXT_PARENT" + CommonApplication.getVersionName();
    }

    private String getTeacherShowMaskKey() {
        return "AXT_TEACHER" + CommonApplication.getVersionName();
    }

    /**
     * 保护当前处在登录阶段的用户数据
     */
    public Bundle getDataBundle() {
        // A launch URI with any host invalidates the current session before its app_key and
        // secret_body are copied. Without a URI the bundle is empty.
        Uri uri = getIntent().getData();
        Bundle data = new Bundle();
        if (uri != null) {
            AxtSession axtSession = AxtApplication.getCurrentSession();
            axtSession.setIsValid(false);
            AxtApplication.setCurrentSession(axtSession);
            data.putString("app_key", uri.getQueryParameter("app_key"));
            data.putString("secret_body", uri.getQueryParameter("secret_body"));
        }
        return data;
    }
}
