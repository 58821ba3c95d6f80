/*
 * Reuses NotificationType11Activity unchanged, except that after the parent's onCreate the middle
 * title is replaced with the class-upgrade string.
 */
package com.alvivel.axt.activity.message;

import android.os.Bundle;

import com.alvivel.axt.R;

public class NotificationTypeGradeUpgradeActivity extends NotificationType11Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lib_title_middle_text.setText(getString(R.string.clazz_upgrade));
    }

}
