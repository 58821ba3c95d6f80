/*
 * Drives LoginActivity and the screens it opens under Robolectric, against the local stub server.
 * JUnit runs Screens' @Before that resets the session before this class's server start, and runs
 * this class's @After before Screens' settle. Each test therefore begins on the seeded store, with
 * a new event bus. Tests type into the screens' fields and tap their views, then wait on the async
 * answers. They read the started intents, the alerts and toasts, and the server store to check the
 * outcome. The last two tests post requests straight onto the app's EventBus and collect the
 * answers with watcher classes.
 */
package com.alvivel.axt.activity;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.account.BindMobileActivity;
import com.alvivel.axt.activity.base.account.BindMobileFromAccountBindActivity;
import com.alvivel.axt.activity.base.account.SetPasswordAfterBindMobileActivity;
import com.alvivel.axt.activity.base.account.SetPasswordFromAccountBindActivity;
import com.alvivel.axt.activity.parent.account.ParentAccountBindActivity;
import com.alvivel.axt.activity.parent.account.ParentCompleteUserInfoActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.event.auth.Login_by_token_request;
import com.alvivel.axt.event.auth.Login_by_token_response;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.oauth2.Login_weibo_by_access_token_request;
import com.alvivel.axt.event.oauth2.Login_weibo_by_access_token_response;
import com.alvivel.axt.model.User;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.subscriber.server.auth.Login;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;
import com.alvivel.axt.view.text.ViewForInputText;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password against the local server; a WeChat log in whose user has no mobile binds one, then or later. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends Screens {
    @Before
    public void server() {
        // Screens.logIn also calls start, so a test that logs in through it starts the server a
        // second time.
        AxtStubServer.start();
    }

    /**
     * Because this runs before Screens.settle, the main-looper tasks that settle runs find the
     * server stopped and the old bus dropped.
     */
    @After
    public void freshServer() {
        AxtStubServer.stop(); // each test starts from the seed
        ClientDriver.dropEventBus(); // and, as a new process would, with its own event bus
    }

    @Test
    public void wrongPasswordShowsAlertAndRightOneOpensHome() throws Exception {
        // start drains every intent the screen started while coming up, so next() below returns
        // only what the login tap started.
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // The text is not a phone number, so the client refuses the tap itself. alertMessage
        // dismisses that alert, so the next call waits for a new showing dialog rather than
        // returning this one.
        login.editPhoneNumber.setText("phone");
        login.editPassword.getEditText().setText("123456");
        login.loginBtn.performClick();
        assertEquals(app.getString(R.string.please_input_phone), alertMessage());

        // This is the seeded parent's number with a wrong password: the server refuses it, and the
        // screen must stay open.
        login.editPhoneNumber.setText("13800000001");
        login.editPassword.getEditText().setText("wrong99");
        login.loginBtn.performClick();
        assertEquals(app.getString(R.string.login_fail_please_check), alertMessage());
        assertFalse(login.isFinishing());

        login.editPassword.getEditText().setText("123456");
        login.loginBtn.performClick();
        // The login answer comes back asynchronously, so the test waits for the screen to finish
        // before reading the started intent.
        await(login::isFinishing);
        assertEquals(ParentTabHomeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** Logs in with a WeChat account (the sign-in stand-in answers it as the platform would) and gives the screen it opens. */
    private Activity weChatLogIn() throws Exception {
        // This is a fresh LoginActivity for each call. Its intents from setup are drained by
        // start, so follow() returns the screen the WeChat tap opens.
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        Map<String, String> weChat = new HashMap<>();
        weChat.put("openid", "wx-user-1");
        weChat.put("access_token", "wx-token-1");
        // Queues the openid and access token that the next third-party sign-in returns, so the tap
        // below completes without a real client.
        UMShareAPI.answerNextSignInForTest(weChat);
        login.loginByWechat.performClick();
        return follow();
    }

    @Test
    public void aWeChatUserWithoutMobileBindsOneThenSetsAPassword() throws Exception {
        // The WeChat user in the seed has no mobile, so the sign-in lands on BindMobileActivity.
        Activity bind = weChatLogIn();
        assertTrue(bind instanceof BindMobileActivity);
        EditText phone = ((ViewForInputText) bind.findViewById(R.id.edit_phone_number)).getEdit();
        EditText code = ((ViewForInputText) bind.findViewById(R.id.edit_verify_code)).getEdit();

        ShadowToast.reset(); // the plain "authorizing" toast shown so far
        phone.setText("13800000001"); // the seeded parent's: taken
        bind.findViewById(R.id.get_verify_code).performClick();
        // A number already in the store is refused when the code is requested, before any SMS code
        // is stored for it.
        assertTrue(toastShown(app.getString(R.string.phone_number_has_been_registered)));

        phone.setText("13800000077");
        // ButterKnife re-enables clicks by a posted task, as Screens.settle notes, so pending
        // main-thread work is run before get_verify_code is tapped again.
        pump();
        bind.findViewById(R.id.get_verify_code).performClick();
        // The stub server records each SMS code it sends. await polls until one exists for this
        // number, and that code is typed as a person would.
        code.setText(await(() -> AxtStubServer.store().lastSmsCode("13800000077")));
        // modify_password becomes enabled only once a valid number and a code are filled in.
        assertTrue(bind.findViewById(R.id.modify_password).isEnabled());
        bind.findViewById(R.id.modify_password).performClick();
        Activity password = follow();
        assertTrue(password instanceof SetPasswordAfterBindMobileActivity);
        ((EditTextForPasswordWithEyes) password.findViewById(R.id.password_edit_text)).getEditText().setText("abc123");
        password.findViewById(R.id.set_password_button).performClick();
        // Setting the password ends on the user-info screen. Its intent comes asynchronously after
        // the server answers, hence await on next.
        assertEquals(ParentCompleteUserInfoActivity.class.getName(), await(ClientDriver::next).getComponent().getClassName());

        // the number and the password are the user's now
        LoginActivity again = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Logging in with the new number and password proves the server saved both for this user.
        again.editPhoneNumber.setText("13800000077");
        again.editPassword.getEditText().setText("abc123");
        again.loginBtn.performClick();
        assertTrue(await(again::isFinishing));
    }

    @Test
    public void aWeChatUserWhoSkipsBindingBindsAMobileLaterFromAccountBind() throws Exception {
        Activity bind = weChatLogIn();
        // Skipping binding leaves the user without a mobile, which the account-bind screen later
        // shows as unbound.
        bind.findViewById(R.id.lib_title_right_layout).performClick(); // skip
        assertEquals(ParentCompleteUserInfoActivity.class.getName(), await(ClientDriver::next).getComponent().getClassName());

        // as the "my" tab's account bind opens it: the mobile row is not bound and binds one
        ParentAccountBindActivity accounts = start(ParentAccountBindActivity.class, new Intent(app, ParentAccountBindActivity.class));
        // Lets the account-bind screen load the user's bindings before its mobile row is tapped.
        pump();
        accounts.findViewById(R.id.bind_mobile_layout).performClick();
        Activity mobile = follow();
        assertTrue(mobile instanceof BindMobileFromAccountBindActivity);
        ((ViewForInputText) mobile.findViewById(R.id.edit_phone_number)).getEdit().setText("13800000078");
        mobile.findViewById(R.id.get_verify_code).performClick();
        ((ViewForInputText) mobile.findViewById(R.id.edit_verify_code)).getEdit()
                .setText(await(() -> AxtStubServer.store().lastSmsCode("13800000078")));
        mobile.findViewById(R.id.modify_password).performClick();
        Activity password = follow();
        assertTrue(password instanceof SetPasswordFromAccountBindActivity);
        ((EditTextForPasswordWithEyes) password.findViewById(R.id.password_edit_text)).getEditText().setText("abc123");
        password.findViewById(R.id.set_password_button).performClick();
        assertEquals(ParentAccountBindActivity.class.getName(), await(ClientDriver::next).getComponent().getClassName());
        // The store's parent record for the number holds it as mobile_phone, so the binding
        // reached the server and not only the screen.
        assertEquals("13800000078", AxtStubServer.store().parentWithPhone("13800000078").get("mobile_phone").getAsString());
    }

    /** Collects the token log in answers of the app's EventBus (public: EventBus calls it by reflection). */
    public static class BusWatcher {
        /**
         * The list is a CopyOnWriteArrayList so that await can read it while the bus adds answers,
         * possibly from another thread.
         */
        final List<Login_by_token_response> events = new CopyOnWriteArrayList<>();

        public void onEvent(Login_by_token_response event) {
            events.add(event);
        }
    }

    /** Collects the Weibo log in answers of the app's EventBus (public: EventBus calls it by reflection). */
    public static class WeiboWatcher {
        final List<Login_weibo_by_access_token_response> events = new CopyOnWriteArrayList<>();

        public void onEvent(Login_weibo_by_access_token_response event) {
            events.add(event);
        }
    }

    /** A Weibo log in (uid and token as the platform gives them) is answered as a Weibo log in, not as a QQ one. */
    @Test
    public void aWeiboLogInIsAnsweredAsOne() throws Exception {
        WeiboWatcher watcher = new WeiboWatcher();
        // The watcher registers before the request is posted, so an answer that arrives quickly is
        // not missed.
        CommonApplication.getEventBus().register(watcher);
        Login_weibo_by_access_token_request request = new Login_weibo_by_access_token_request();
        request.uid = "wb-user-1";
        request.access_token = "wb-token-1";
        CommonApplication.getEventBus().post(request);
        await(() -> !watcher.events.isEmpty());
        // Unregistering before the size check freezes the list. Exactly one answer had arrived
        // once await saw the list was not empty.
        CommonApplication.getEventBus().unregister(watcher);
        assertEquals(1, watcher.events.size());
    }

    /** A token log in addressed to another subscriber is skipped; the client's own token log in after it is answered. */
    @Test
    public void aTokenLogInForAnotherSubscriberLeavesTheNextOneToRun() throws Exception {
        logIn("13800000001", "123456");
        User user = AxtApplication.getCurrentSession().getUser();
        BusWatcher watcher = new BusWatcher();
        CommonApplication.getEventBus().register(watcher);
        Login_by_token_request other = new Login_by_token_request();
        // This request carries no uid or token and is addressed to Login. The test expects it to
        // be skipped without holding up the request posted after it.
        other.destinationSubscriber = Login.class;
        CommonApplication.getEventBus().post(other);
        Login_by_token_request own = new Login_by_token_request();
        own.uid = user.getId();
        // The session keeps the token encoded, and the request sends it decoded.
        own.secure_token = User.decodeSecureToken(user.secure_token);
        CommonApplication.getEventBus().post(own);
        await(() -> !watcher.events.isEmpty());
        CommonApplication.getEventBus().unregister(watcher);
        // The first collected answer must be the success for the logged-in user's id. That shows
        // the skipped request produced no answer ahead of it.
        Login_by_token_response answer = watcher.events.get(0);
        assertEquals(EventStatus.success, answer.statusCode);
        assertEquals(user.getId(), answer.data.getId());
    }
}
