/*
 * Teacher base info screen that keeps the shared behaviour unchanged.
 */
package com.alvivel.axt.activity.settings.baseinfo;

public class TeacherUserBaseInfoActivity extends UserBaseInfoActivity {

}
