/*
 * A become-member screen whose close button sets RESULT_OK before finishing, so the caller gets a
 * success result even when the user only closes it.
 */
package com.alvivel.axt.activity.parent.payment;

import android.view.View;

import butterknife.OnClick;

import com.alvivel.axt.R;

public class BecomeMemberFromH5Activity extends BecomeMemberActivity {

    @OnClick(R.id.lib_title_left_layout)
    protected void closeAndBackToHomeworkDetail(View view) {
        preventViewMultipleClick(view);
        BecomeMemberFromH5Activity.this.setResult(RESULT_OK);
        finish();
    }
}
