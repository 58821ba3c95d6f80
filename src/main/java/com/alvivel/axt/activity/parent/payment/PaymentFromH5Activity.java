/*
 * A payment screen that returns RESULT_OK and finishes as soon as PAY_SUCCESS_EVENT arrives, with
 * no student refresh. It also returns RESULT_OK when the close button is tapped.
 */
package com.alvivel.axt.activity.parent.payment;

import android.view.View;

import butterknife.OnClick;

import com.alvivel.axt.R;

public class PaymentFromH5Activity extends MemberPaymentActivity {

    @Override
    public void alipaySuccess(Boolean success) {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.lib_title_left_layout)
    protected void closeAndBackToHomeworkDetail(View view) {
        preventViewMultipleClick(view);
        PaymentFromH5Activity.this.setResult(RESULT_OK);
        finish();
    }
}
