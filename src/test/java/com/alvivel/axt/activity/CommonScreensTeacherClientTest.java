/*
 * Runs the teacher client's common screens against AxtStubServer, using the start, logIn, app and
 * toastShown helpers of Screens. Each test starts the stub server first. After each test the event
 * bus and the JWT library's statics are reset, so the next test's app sets them up again. A test
 * either signs up by phone or logs in with the seeded teacher, then checks the token exchange or
 * the URL that the QA page asks for.
 */
package com.alvivel.axt.activity;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.dropEventBus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.android.alo7jwt.util.JWTUtil;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.account.RegisterNowActivity;
import com.alvivel.axt.activity.teacher.account.TeacherCompleteUserInfoFromPhoneRegisterActivity;
import com.alvivel.axt.activity.web.ForQAUseH5Activity;
import com.alvivel.axt.activity.web.WebViewWithJSBridgeForHomeworkActivity;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;
import com.alvivel.axt.view.text.ViewForInputText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The teacher client's side of the common screens: signing up by phone, and the QA page asking by class. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTeacherClientTest extends Screens {
    @Before
    public void server() {
        AxtStubServer.start();
    }

    /** As in a fresh process: a new event bus, and the JWT library (which holds the last app and its tokens in statics) set up anew. */
    @After
    public void freshStatics() {
        // Without this reset, the JWT library would keep the app and tokens of the previous test,
        // and the token checks could pass on old values.
        dropEventBus();
        ReflectionHelpers.setStaticField(JWTHandler.class, "instance", null);
        ReflectionHelpers.setStaticField(JWTUtil.class, "pref", null);
    }

    @Test
    public void teacherSignsUpThenCompletesInfoAndTheAccountTokenIsFetched() throws Exception {
        // This number is not one of the seeded accounts that the other tests log in with.
        String phone = "13911110044";
        RegisterNowActivity register = start(RegisterNowActivity.class, new Intent(app, RegisterNowActivity.class));
        ((ViewForInputText) register.findViewById(R.id.edit_phone_number)).getEdit().setText(phone);
        // Asking for the code makes the stub server record an SMS code for this phone; await reads
        // that code back into the field.
        register.findViewById(R.id.get_verify_code).performClick();
        ((ViewForInputText) register.findViewById(R.id.edit_verify_code)).getEdit()
                .setText(await(() -> AxtStubServer.store().lastSmsCode(phone)));
        ((EditTextForPasswordWithEyes) register.findViewById(R.id.set_password_edit)).getEditText().setText("abc12345");
        register.findViewById(R.id.modify_password).performClick();
        // The next intent must lead to completing the user info and carry the new user as
        // KEY_USER, and the sign-up screen must be finishing.
        Intent complete = await(ClientDriver::next);
        assertEquals(TeacherCompleteUserInfoFromPhoneRegisterActivity.class.getName(), complete.getComponent().getClassName());
        assertNotNull(complete.getSerializableExtra("KEY_USER"));
        assertTrue(register.isFinishing());

        // only the teacher client exchanges the new account's token for an access token
        assertNotNull(ClientDriver.exchangeToken());
    }

    @Test
    public void teacherLogInFetchesTheAccountToken() throws Exception {
        logIn("13800000002", "123456");
        assertNotNull(ClientDriver.exchangeToken());
    }

    @Test
    public void qaPageAsksForThePackagePageOfTheTeachersClass() throws Exception {
        logIn("13800000002", "123456");
        // With class "1006" and package "77", the page should open the homework web view at the
        // server's /h5/packages/77?clazz_id=1006.
        ForQAUseH5Activity qa = start(ForQAUseH5Activity.class, new Intent(app, ForQAUseH5Activity.class));
        ((EditText) qa.findViewById(R.id.clazz_id)).setText("1006");
        ((EditText) qa.findViewById(R.id.package_id)).setText("77");
        qa.findViewById(R.id.go_to_web_by_api).performClick();
        Intent web = await(ClientDriver::next);
        assertEquals(WebViewWithJSBridgeForHomeworkActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AxtStubServer.baseUrl() + "/h5/packages/77?clazz_id=1006", web.getStringExtra("WEB_URL"));

        ((EditText) qa.findViewById(R.id.clazz_id)).setText(""); // the page then asks for class "123", not the teacher's
        qa.findViewById(R.id.go_to_web_by_api).performClick();
        // Only a toast with the client's id_no_use text is expected here; no new screen is
        // asserted for this case.
        assertTrue(toastShown(app.getString(R.string.id_no_use)));
    }
}
