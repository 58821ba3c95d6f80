/*
 * Routes the app's first screen: while the guide flag for the current version name is unset, it
 * sets the flag and sends parent clients without a valid session to ParentGuideActivity and other
 * clients to TeacherGuideActivity, while parents with a valid session and any later launch go to
 * SplashActivity. The flag lives in AxtConfiguration under a key built from the client type and
 * CommonApplication.getVersionName.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.activity.parent.setting.ParentGuideActivity;
import com.alvivel.axt.activity.settings.TeacherGuideActivity;
import com.umeng.analytics.MobclickAgent;

public class FirstActivity extends Activity {
    private static final String FLAG_PARENT_NEED_SHOW_GUIDE = "parent_need_show_guide";
    private static final String FLAG_TEACHER_NEED_SHOW_GUIDE = "teacher_need_show_guide";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
        if(!guideCheck()) {
            // The flag is written before any guide starts, so the guide is offered once per
            // version even if the user leaves it early.
            updateGuide();
            if(AxtApplication.isParentClient()) {
                if(AxtApplication.getCurrentSession().isValid()) {
                    skipGuideActivity();
                }else {
                    Intent intent = new Intent(this, ParentGuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            }else {
                Intent intent = new Intent(this, TeacherGuideActivity.class);
                startActivity(intent);
                finish();
            }

        } else {
            skipGuideActivity();
        }
    }

    private void skipGuideActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Only the teacher client starts the splash with FLAG_ACTIVITY_NEW_TASK.
        if(AxtApplication.isTeacherClient()) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void updateGuide() {
        String flag = AxtApplication.isTeacherClient() ?  getTeacherShowMaskKey() : getParentShowMaskKey();
        AxtConfiguration.put(flag,true);
    }

    /**
     * Defaults to false, so an absent key counts as not yet seen.
     */
    private boolean guideCheck(){
        String flag = AxtApplication.isTeacherClient() ?  getTeacherShowMaskKey() : getParentShowMaskKey();
        return AxtConfiguration.get(flag,false);
    }

    /**
     * Appending the version name makes a new version use a fresh key, so its guide shows again.
     */
    private String getParentShowMaskKey() {
        return "AXT_PARENT" + CommonApplication.getVersionName();
    }

    private String getTeacherShowMaskKey() {
        return "AXT_TEACHER" + CommonApplication.getVersionName();
    }
}
