/*
 * Shows the RegisterActivity screen unchanged, except that teacherRegisterFinish is made visible
 * after the parent's onCreate has run.
 */
package com.alvivel.axt.activity;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;

/**
 * 教师注册
 */
public class TeacherRegisterActivity extends RegisterActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// 显示教师注册完成按钮
    	ViewUtil.setVisible(teacherRegisterFinish);
    }
}
