/*
 * Robolectric tests that drive the parent client's home screen as the seeded parent account.
 * `myTab` logs in, starts the tab home and switches to the "my" fragment. Each test then clicks
 * views and follows the intents those clicks record: `next` hands the intent over, and `start`
 * launches the target activity from it. Assertions read toasts, alert messages, view text and the
 * session state. Where text arrives asynchronously, `await` gets a lambda that yields null until
 * the view holds what the test expects.
 */
package com.alvivel.axt.activity.fragment;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.NewPasswordModifyActivity;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.base.about.AboutAxtActivity;
import com.alvivel.axt.activity.base.about.FeedbackActivity;
import com.alvivel.axt.activity.base.about.ServiceTermsActivity;
import com.alvivel.axt.activity.parent.account.ParentAccountBindActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.AccountStatusManager;
import com.alvivel.axt.model.AccountStatus;
import com.alvivel.axt.view.text.ViewForInputText;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parent's "my" tab: profile, password change, account bind, about and feedback, log out; and the message tab's list. */
@RunWith(RobolectricTestRunner.class)
public class ParentMyFragmentTest extends Screens {
    /**
     * Tab index 2 is the third tab. `pump` runs between the selection and the `instanceof` check,
     * so the check sees the fragment the selection put in place.
     */
    private ParentTabHomeActivity myTab() throws InterruptedException {
        logIn("13800000001", "123456");
        ParentTabHomeActivity home = start(ParentTabHomeActivity.class, new Intent(app, ParentTabHomeActivity.class));
        home.getTabBar().select(2);
        pump();
        assertTrue(home.getCurrentShowFragment() instanceof ParentMyFragment);
        return home;
    }

    @Test
    public void changePasswordFromMyTab() throws Exception {
        ParentTabHomeActivity home = myTab();
        TextView name = home.findViewById(R.id.parent_name);
        // The lambda gives null while the name view is still empty and gives its text once filled,
        // so the comparison waits for the profile to load.
        assertEquals(AxtApplication.getCurrentUser().getDisplayName(), await(() -> name.getText().length() > 0 ? name.getText().toString() : null));

        home.findViewById(R.id.update_password).performClick();
        // A click only records the intent it launches, so the test reads it with `next` and starts
        // the password screen itself.
        Intent intent = next();
        assertTrue(intent.getBooleanExtra(NewPasswordModifyActivity.KEY_IS_MODIFY_USER_PASSWORD, false));
        NewPasswordModifyActivity modify = start(NewPasswordModifyActivity.class, intent);
        EditText current = ((ViewForInputText) modify.findViewById(R.id.current_password)).getEdit();
        EditText password = ((ViewForInputText) modify.findViewById(R.id.new_password)).getEdit();
        EditText confirm = ((ViewForInputText) modify.findViewById(R.id.confirm_password)).getEdit();

        // New and confirm passwords differ only in their last character. The expected result is
        // the "different" toast, not the wrong-password alert, even though the current password
        // "999999" is wrong too, so the mismatch check comes first.
        current.setText("999999");
        password.setText("abc12345");
        confirm.setText("abc12346");
        modify.findViewById(R.id.lib_title_right_layout).performClick();
        assertTrue(toastShown(app.getString(R.string.different)));

        // With both new fields now equal, the wrong current password is reported in an alert, and
        // the screen stays open for another try.
        confirm.setText("abc12345");
        modify.findViewById(R.id.lib_title_right_layout).performClick();
        assertEquals(app.getString(R.string.password_is_wrong), alertMessage());
        assertFalse(modify.isFinishing());

        // the same password again keeps the seeded account as it was
        current.setText("123456");
        password.setText("123456");
        confirm.setText("123456");
        modify.findViewById(R.id.lib_title_right_layout).performClick();
        assertEquals(app.getString(R.string.modify_success), alertMessage());
    }

    @Test
    public void aboutFeedbackAndLogOut() throws Exception {
        ParentTabHomeActivity home = myTab();
        // The about screen's version line starts with the localized version label, and the number
        // follows it.
        home.findViewById(R.id.about_axt).performClick();
        AboutAxtActivity about = start(AboutAxtActivity.class, next());
        assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().startsWith(app.getString(R.string.version)));

        about.findViewById(R.id.service_terms).performClick();
        ServiceTermsActivity terms = start(ServiceTermsActivity.class, next());
        assertTrue(((TextView) terms.findViewById(R.id.service_terms)).getText().toString().startsWith("Service terms"));

        // The about activity is still usable here because opening the terms screen did not finish
        // it.
        about.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = start(FeedbackActivity.class, next());
        EditText edit = feedback.findViewById(R.id.edit);
        // Text made only of spaces leaves the submit button unclickable, so blank input counts as
        // empty.
        edit.setText("   ");
        assertFalse(feedback.findViewById(R.id.lib_title_right_layout).isClickable());
        edit.setText("The class photos load slowly.");
        // The counter shows characters typed over the 200 limit. "The class photos load slowly."
        // is 3+1+5+1+6+1+4+1+7 = 29 characters, so it reads "29/200".
        assertEquals("29/200", ((TextView) feedback.findViewById(R.id.text_num)).getText().toString());
        feedback.findViewById(R.id.lib_title_right_layout).performClick();
        assertTrue(toastShown(app.getString(R.string.submit_succ)));
        // The feedback screen finishes on its own after a successful submit, so the test polls
        // `isFinishing` instead of asserting it at once.
        assertTrue(await(feedback::isFinishing));

        // Quitting does three things at once: it launches the login screen, finishes the home
        // screen and invalidates the current session.
        home.findViewById(R.id.quit).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(AxtApplication.getCurrentSession().isValid());
    }

    @Test
    public void accountBindShowsTheBoundPhone() throws Exception {
        // The bind screen loads the phone asynchronously. Its mobile row's right-hand text must
        // end up showing the phone number used to log in.
        ParentTabHomeActivity home = myTab();
        home.findViewById(R.id.account_bind_btn).performClick();
        Intent intent = next();
        assertEquals(ParentAccountBindActivity.class.getName(), intent.getComponent().getClassName());
        ParentAccountBindActivity bind = start(ParentAccountBindActivity.class, intent);
        View mobile = bind.findViewById(R.id.bind_mobile_layout);
        TextView mobileText = mobile.findViewById(R.id.right_text);
        // The lambda yields the number only once the row shows it, so `await` waits for the
        // account status to arrive.
        assertEquals("13800000001", await(() -> "13800000001".equals(mobileText.getText().toString()) ? "13800000001" : null));
        mobile.performClick();
        assertNull(next()); // a bound phone starts no second binding
        // Only the phone is bound for the seeded parent, so the WeChat row shows the "not bound"
        // label.
        TextView wechat = bind.findViewById(R.id.bind_wechat_layout).findViewById(R.id.right_text);
        assertEquals(app.getString(R.string.not_bind), wechat.getText().toString());
    }

    @Test
    public void aPlatformCachedAsBoundButUnboundOnTheServerCanBeBound() throws Exception {
        // The local store is seeded to say WeChat is bound, but the test expects the "not bound"
        // label. The bind screen must therefore replace the cached status with the server's
        // answer.
        ParentTabHomeActivity home = myTab();
        AccountStatus cached = new AccountStatus(); // an earlier visit saw WeChat bound
        cached.setPlatform(AccountStatus.WECHAT_PLATFORM);
        cached.setBinded(true);
        // `clearTableAndCreateList` replaces the cached statuses with this single WeChat entry.
        AccountStatusManager.getInstance().clearTableAndCreateList(Collections.singletonList(cached));
        home.findViewById(R.id.account_bind_btn).performClick();
        ParentAccountBindActivity bind = start(ParentAccountBindActivity.class, next());
        View wechat = bind.findViewById(R.id.bind_wechat_layout);
        TextView wechatText = wechat.findViewById(R.id.right_text);
        String notBound = app.getString(R.string.not_bind);
        // Wait until the row flips from the cached "bound" state to the server's "not bound"
        // before clicking it.
        assertEquals(notBound, await(() -> notBound.equals(wechatText.getText().toString()) ? notBound : null));
        wechat.performClick(); // binding starts; WeChat is not installed here, which it says
        assertTrue(toastShown(app.getString(R.string.no_wechat)));
    }

    /** The message tab lists the class's latest record and the latest system message, and its title stops loading. */
    @Test
    public void theMessageTabListsTheAggregateMessages() throws Exception {
        // The message fragment is built and added directly, not reached through the tab bar.
        logIn("13800000001", "123456");
        ParentTabHomeActivity home = start(ParentTabHomeActivity.class, new Intent(app, ParentTabHomeActivity.class));
        ParentMessageFragment messages = new ParentMessageFragment(home);
        // `commitNow` attaches the fragment synchronously, so `getView` is non-null when
        // `showFragment` runs below.
        home.getFragmentManager().beginTransaction().add(R.id.content_layout, messages).commitNow();
        messages.showFragment();
        LinearLayout items = messages.getView().findViewById(R.id.message_items);
        // Exactly two rows are expected once any appear: one for the class record and one for the
        // system message, in that order.
        assertEquals(Integer.valueOf(2), await(() -> items.getChildCount() > 0 ? items.getChildCount() : null));
        assertEquals("1班", ((TextView) items.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(app.getString(R.string.system_message_title), ((TextView) items.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // A null lookup means the title's progress layout has been removed from the view
        // hierarchy, not just hidden.
        assertNull(home.findViewById(R.id.middle_title_progress_layout));
    }
}
