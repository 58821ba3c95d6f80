/*
 * Walks one phone number through signing up with an SMS code, a refused second sign-up, a password
 * reset and a login with the new password. Each step is started from LoginActivity. The started
 * intents are read with next() and launched by hand with start. SMS codes are taken from the stub
 * server's store, and the server is started before the test.
 */
package com.alvivel.axt.activity.base.account;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.parent.account.ParentCompleteUserInfoFromPhoneRegisterActivity;
import com.alvivel.axt.stubserver.AxtStubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register with an SMS code and reset the password, both started from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterNowActivityTest extends Screens {
    /**
     * JUnit runs this after Screens.freshProcess, so the test begins with an empty session and a
     * running server.
     */
    @Before
    public void server() {
        AxtStubServer.start();
    }

    @Test
    public void registerWithSmsCodeThenResetPasswordAndLogIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.register_now).performClick();
        // Robolectric records a started activity instead of launching it. The intent is read here
        // and started by hand below.
        Intent intent = next();
        assertEquals(RegisterNowActivity.class.getName(), intent.getComponent().getClassName());
        RegisterNowActivity register = start(RegisterNowActivity.class, intent);

        String phone = "13911110077";
        register.editPhoneNumber.getEdit().setText(phone);
        register.getVerifyCode.performClick();
        // The code is read from the stub server's store once it has been sent.
        String code = await(() -> AxtStubServer.store().lastSmsCode(phone));
        assertNotNull(code);
        assertTrue(await(() -> !register.getVerifyCode.isClickable())); // counting down once the app has the answer

        register.editVerifyCode.getEdit().setText(code);
        register.editPassword.getEditText().setText("abc12345");
        // The button is enabled only when the number, the code and the password are all filled in.
        assertTrue(register.modifyPassword.isEnabled());
        register.modifyPassword.performClick();
        // Registering answers asynchronously, so the test waits for the user-info screen's intent,
        // which carries the new user as KEY_USER.
        Intent complete = await(ClientDriver::next);
        assertEquals(ParentCompleteUserInfoFromPhoneRegisterActivity.class.getName(), complete.getComponent().getClassName());
        assertNotNull(complete.getSerializableExtra("KEY_USER"));
        assertTrue(register.isFinishing());

        // the number is taken now: a second sign-up is refused
        RegisterNowActivity again = start(RegisterNowActivity.class, intent);
        again.editPhoneNumber.getEdit().setText(phone);
        again.editVerifyCode.getEdit().setText("000000");
        again.editPassword.getEditText().setText("abc12345");
        again.modifyPassword.performClick();
        assertTrue(toastShown(app.getString(R.string.register_failed)));

        login.findViewById(R.id.forget_password).performClick();
        ResetPasswordGetVerifyCodeActivity reset = start(ResetPasswordGetVerifyCodeActivity.class, next());
        reset.editPhoneNumber.getEdit().setText("13911110088");
        reset.getVerifyCode.performClick();
        // An unregistered number is refused with an alert before any code is sent.
        assertEquals(app.getString(R.string.not_register), alertMessage());

        reset.editPhoneNumber.getEdit().setText(phone);
        reset.getVerifyCode.performClick();
        reset.editVerifyCode.getEdit().setText(await(() -> AxtStubServer.store().lastSmsCode(phone)));
        reset.editPassword.getEditText().setText("newpass88");
        reset.modifyPassword.performClick();
        assertTrue(await(reset::isFinishing));
        assertTrue(toastShown(app.getString(R.string.reset_success)));

        // logIn drives a new LoginActivity, so the new password must have reached the server. The
        // session then holds this number.
        logIn(phone, "newpass88");
        assertEquals(phone, AxtApplication.getCurrentUser().getMobilePhone());
    }
}
