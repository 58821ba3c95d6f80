/*
 * A DaQiaoBecomeMemberActivity whose close button sets RESULT_OK and finishes, so the caller gets
 * a success result even when the user only closes it.
 */
package com.alvivel.axt.activity.parent.payment;

import android.view.View;

import butterknife.OnClick;

import com.alvivel.axt.R;

public class DaQiaoBecomeMemberFromH5Activity extends DaQiaoBecomeMemberActivity {

    @OnClick(R.id.lib_title_left_layout)
    protected void closeAndBackToHomeworkDetail(View view) {
        preventViewMultipleClick(view);
        DaQiaoBecomeMemberFromH5Activity.this.setResult(RESULT_OK);
        finish();
    }
}
