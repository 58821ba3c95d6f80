package com.alvivel.axt.activity;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.stubserver.AxtStubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with phone and password against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends Screens {
    @Before
    public void server() {
        AxtStubServer.start();
    }

    @Test
    public void wrongPasswordShowsAlertAndRightOneOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.editPhoneNumber.setText("phone");
        login.editPassword.getEditText().setText("123456");
        login.loginBtn.performClick();
        assertEquals(app.getString(R.string.please_input_phone), alertMessage());

        login.editPhoneNumber.setText("13800000001");
        login.editPassword.getEditText().setText("wrong99");
        login.loginBtn.performClick();
        assertEquals(app.getString(R.string.login_fail_please_check), alertMessage());
        assertFalse(login.isFinishing());

        login.editPassword.getEditText().setText("123456");
        login.loginBtn.performClick();
        await(login::isFinishing);
        assertEquals(ParentTabHomeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
