/*
 * Drives AlipayPayment.pay from a Robolectric activity and reads the text of the toast it shows,
 * checking that the screen's PAY_SUCCESS_EVENT handler marks it paid only once PayTask is set to
 * paid. The test pays first with the default unpaid flag, then flips the flag and pays again. The
 * flag is static, so it is reset after each test.
 */
package com.alvivel.axt.payment.alipay;

import static com.alvivel.axt.ClientDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying a signed order: the screen hears PAY_SUCCESS_EVENT only when Alipay answers 9000. The
 * Alipay stand-in answers unpaid (4000); only this test's own call makes it answer paid.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayPaymentTest {

    /** A paying screen, as the membership screens listen for the payment. */
    public static class PayingActivity extends Activity {
        /**
         * Written only by the event handler, so it stays false until a success event is delivered.
         */
        boolean paid;

        @OnEvent(AlipayPayment.PAY_SUCCESS_EVENT)
        public void paid(Boolean success) {
            paid = success;
        }
    }

    /**
     * PayTask's paid flag is static and outlives the test, so it goes back to unpaid for whatever
     * runs next.
     */
    @After
    public void backToUnpaid() {
        PayTask.setPaidForTest(false);
    }

    /**
     * Earlier toasts are cleared first, so the toast awaited below can only come from this
     * payment.
     */
    private static String pay(PayingActivity screen) throws InterruptedException {
        ShadowToast.reset();
        AlipayPayment.getAlipayment(screen).pay("partner=\"axt\"&out_trade_no=\"1\"&total_fee=\"298\"");
        // await polls until the supplier gives a toast and returns it; the text comes from its
        // toast_text view rather than the toast's own text.
        return ((TextView) await(ShadowToast::getLatestToast).getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void paymentStaysUnpaidUnlessTheTestPays() throws Exception {
        PayingActivity screen = Robolectric.buildActivity(PayingActivity.class).setup().get();

        // Runs with the flag at its default, so this is the unpaid path and no success event
        // reaches the screen.
        assertEquals(screen.getString(R.string.payment_failed), pay(screen));
        assertFalse(screen.paid);

        // Set only after the unpaid check, because the same screen is reused and paid must still
        // be false before this point.
        PayTask.setPaidForTest(true);
        assertEquals(screen.getString(R.string.payment_success), pay(screen));
        assertTrue(screen.paid);
    }
}
