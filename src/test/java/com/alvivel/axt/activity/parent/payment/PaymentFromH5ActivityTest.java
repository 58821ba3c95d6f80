/*
 * Opens the payment screen from a homework page with the seeded child. It checks that an unpaid
 * Alipay answer, seen as a toast, leaves the screen open without RESULT_OK. A paid answer,
 * switched on through PayTask.setPaidForTest, must finish it with RESULT_OK.
 */
package com.alvivel.axt.activity.parent.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying for membership from a homework page: only a paid Alipay answer closes it with success. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFromH5ActivityTest {
    @Test
    public void anUnpaidAlipayOrderLeavesThePaymentOpen() throws Exception {
        ParentScreens.loginToHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentFromH5Activity.class)
                .putExtra("KEY_STUDENT", ParentScreens.child());
        PaymentFromH5Activity screen = ClientDriver.open(PaymentFromH5Activity.class, intent);
        screen.findViewById(R.id.one_year_payment).performClick();
        // getLatestToast returns null until a toast shows, so await waits for the toast that
        // reports the unpaid answer.
        ClientDriver.await(ShadowToast::getLatestToast); // Alipay's unpaid answer
        assertFalse(screen.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aPaidAlipayAnswerReturnsToTheHomeworkPage() throws Exception {
        ParentScreens.loginToHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentFromH5Activity.class)
                .putExtra("KEY_STUDENT", ParentScreens.child());
        PaymentFromH5Activity screen = ClientDriver.open(PaymentFromH5Activity.class, intent);
        // No @After resets the paid switch in this class, so the finally block turns it off even
        // when the click or the wait fails.
        PayTask.setPaidForTest(true);
        try {
            screen.findViewById(R.id.half_year_payment).performClick();
            ClientDriver.await(screen::isFinishing);
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
