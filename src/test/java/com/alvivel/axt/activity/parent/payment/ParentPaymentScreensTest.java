/*
 * Covers the membership screens opened with the seeded child as KEY_STUDENT, outside the homework
 * page's payment. The two member prompts differ by the daqiao subtitle and close with RESULT_OK.
 * The payment screen's prices lead to the rights screen. The open-visa screen places orders on the
 * stub server, and only a paid answer, switched on through PayTask.setPaidForTest, closes it with
 * RESULT_OK. The switch and the event bus are reset after every test.
 */
package com.alvivel.axt.activity.parent.payment;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.open;
import static com.alvivel.axt.ClientDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.parent.task.BaseOpenVisaActivity;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The membership screens besides the homework page's payment: prompts, rights, and the child's open-visa screen. */
@RunWith(RobolectricTestRunner.class)
public class ParentPaymentScreensTest {
    /**
     * Turning the paid switch off after every test keeps a paid answer set in one test from
     * closing screens in the next.
     */
    @After
    public void tidy() {
        PayTask.setPaidForTest(false);
        ClientDriver.dropEventBus();
    }

    /**
     * Builds the launch intent for the given screen with the seeded child as KEY_STUDENT; it is
     * used only after logging in.
     */
    private static Intent withChild(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("KEY_STUDENT", ParentScreens.child());
    }

    @Test
    public void thePromptsNameTheirMembershipAndCloseBackToTheHomework() throws Exception {
        ParentScreens.loginToHome();
        DaQiaoBecomeMemberFromH5Activity daQiao = open(DaQiaoBecomeMemberFromH5Activity.class, withChild(DaQiaoBecomeMemberFromH5Activity.class));
        // The daqiao prompt shows its subtitle, and the plain prompt opened below must not show
        // it.
        assertTrue(texts(daQiao).contains(daQiao.getString(R.string.upgrade_to_daqiao_member_subtitle)));
        // The title's left button finishes the prompt with RESULT_OK, which is how it returns to
        // the homework page.
        daQiao.findViewById(R.id.lib_title_left_layout).performClick();
        assertTrue(daQiao.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(daQiao).getResultCode());

        BecomeMemberFromH5Activity plain = open(BecomeMemberFromH5Activity.class, withChild(BecomeMemberFromH5Activity.class));
        assertFalse(texts(plain).contains(plain.getString(R.string.upgrade_to_daqiao_member_subtitle)));
    }

    @Test
    public void thePaymentScreenShowsThePricesAndOpensTheMemberRights() throws Exception {
        ParentScreens.loginToHome();
        PaymentFromH5Activity payment = open(PaymentFromH5Activity.class, withChild(PaymentFromH5Activity.class));
        String prices = texts(payment);
        // price_value formatted with 180 must appear among the screen's texts.
        assertTrue(prices, prices.contains(String.format(payment.getString(R.string.price_value), 180)));
        // The queue is drained so that follow() below reaches the rights screen this tap starts.
        while (next() != null) {
            // screens the log in started before
        }
        payment.findViewById(R.id.show_member_rights_btn).performClick();
        Activity rights = ClientDriver.follow();
        assertTrue(rights instanceof MemberRightsActivity);
        String shown = texts(rights);
        // Two of the rights strings, right0 and right10, are checked as shown on the rights
        // screen.
        assertTrue(shown, shown.contains(rights.getString(R.string.right0)) && shown.contains(rights.getString(R.string.right10)));
    }

    @Test
    public void theOpenVisaScreenOrdersOnTheServerAndOnlyAPaidAnswerClosesIt() throws Exception {
        ParentScreens.loginToHome();
        String passportId = ParentScreens.child().getPassportId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseOpenVisaActivity.class)
                .putExtra("KEY_PASSPORT_ID", passportId).putExtra("KEY_IS_OPEN_VISA", true);
        BaseOpenVisaActivity screen = open(BaseOpenVisaActivity.class, intent);

        screen.findViewById(R.id.visa_half_year).performClick();
        // Polls until the stub server holds an order, then pumps so the screen has handled the
        // unpaid answer before its state is checked.
        List<JsonObject> orders = await(() -> AxtStubServer.store().orders().isEmpty() ? null : AxtStubServer.store().orders());
        ClientDriver.pump();
        // The half-year button orders 6 months for the child's passport, and the stored order
        // stays unpaid.
        assertEquals(passportId, orders.get(0).get("passport_id").getAsString());
        assertEquals(6, orders.get(0).get("visa_duration").getAsInt());
        assertEquals("unpaid", AxtStubServer.store().orders().get(0).get("state").getAsString());
        // With the unpaid answer the screen stays open and holds no RESULT_OK.
        assertFalse(screen.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Once the switch makes answers paid, the one-year tap must close the screen with
        // RESULT_OK.
        PayTask.setPaidForTest(true);
        screen.findViewById(R.id.visa_one_year).performClick();
        assertTrue(await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
