package com.alvivel.axt.activity.base.account;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.dropEventBus;
import static com.alvivel.axt.ClientDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.parent.account.ParentCompleteUserInfoActivity;
import com.alvivel.axt.activity.parent.account.ParentCompleteUserInfoFromPhoneRegisterActivity;
import com.alvivel.axt.activity.parent.child.AddChildFromRegistActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.lib.image.ImageControllerActivity;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing up in the parent client. A parent without a name gives a name and an avatar, which go to the
 * server: right after signing up by phone (then adding a child follows), or at a later log in (then the
 * home screen follows). What the register and reset-password screens tell when the number or the SMS
 * code won't do.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends Screens {
    @Before
    public void server() {
        AxtStubServer.start();
    }

    @After
    public void bus() {
        dropEventBus();
    }

    @Test
    public void registeredParentSavesNameAndAvatarThenAddsAChild() throws Exception {
        String phone = "13911110055";
        Intent intent = register(phone);
        assertEquals(ParentCompleteUserInfoFromPhoneRegisterActivity.class.getName(), intent.getComponent().getClassName());
        CompleteUserInfoActivity complete = start(ParentCompleteUserInfoFromPhoneRegisterActivity.class, intent);

        giveNameAndAvatar(complete, " 王芳 ");
        complete.findViewById(R.id.lib_title_right_layout).performClick();
        assertEquals(AddChildFromRegistActivity.class.getName(), await(ClientDriver::next).getComponent().getClassName());
        assertTrue(complete.isFinishing());
        JsonObject parent = AxtStubServer.store().parentWithPhone(phone);
        assertEquals("王芳", parent.get("name").getAsString());
        assertNotNull(parent.get("icon_id"));
    }

    @Test
    public void parentWhoLeftBeforeCompletingIsAskedAgainAtLogInThenGoesHome() throws Exception {
        String phone = "13911110066";
        register(phone); // the app is left on the complete-info screen

        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.edit_phone_number)).setText(phone);
        ((EditTextForPasswordWithEyes) login.findViewById(R.id.edit_password)).getEditText().setText("abc12345");
        login.findViewById(R.id.login_button).performClick();
        Intent intent = await(ClientDriver::next);
        assertEquals(ParentCompleteUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        CompleteUserInfoActivity complete = start(ParentCompleteUserInfoActivity.class, intent);
        complete.onBackPressed();
        assertFalse(complete.isFinishing()); // no way out but saving

        giveNameAndAvatar(complete, "赵强");
        complete.findViewById(R.id.lib_title_right_layout).performClick();
        assertEquals(ParentTabHomeActivity.class.getName(), await(ClientDriver::next).getComponent().getClassName());
        assertEquals("赵强", AxtStubServer.store().parentWithPhone(phone).get("name").getAsString());
    }

    @Test
    public void registerRefusesBadNumberTakenNumberAndWrongCode() throws Exception {
        RegisterNowActivity register = start(RegisterNowActivity.class, new Intent(app, RegisterNowActivity.class));
        register.editPhoneNumber.getEdit().setText("1391111");
        register.getVerifyCode.performClick();
        assertEquals(app.getString(R.string.please_input_phone), alertMessage());

        tapAgain();
        register.editPhoneNumber.getEdit().setText("13800000001"); // the seeded parent's number
        register.getVerifyCode.performClick();
        assertEquals(app.getString(R.string.phone_number_has_register), alertMessage());

        String phone = "13911110099";
        tapAgain();
        register.editPhoneNumber.getEdit().setText(phone);
        register.getVerifyCode.performClick();
        String code = await(() -> AxtStubServer.store().lastSmsCode(phone));
        assertTrue(await(() -> !register.getVerifyCode.isClickable())); // counting down once the app has the answer
        register.editPassword.getEditText().setText("abc12345");
        register.editVerifyCode.getEdit().setText("  ");
        register.modifyPassword.performClick();
        assertEquals(app.getString(R.string.please_input_verify_code), alertMessage());

        tapAgain();
        register.editVerifyCode.getEdit().setText(code.equals("000000") ? "000001" : "000000");
        register.modifyPassword.performClick();
        assertTrue(toastShown(app.getString(R.string.verify_code_err)));
        assertFalse(register.isFinishing());
        assertNull(next());
        // the countdown ends early, so a new code can be asked for at once
        assertTrue(register.getVerifyCode.isClickable());
        assertEquals(app.getString(R.string.register_rereceived_sms), register.getVerifyCode.getText().toString());
    }

    @Test
    public void resetWithAWrongCodeKeepsTheOldPassword() throws Exception {
        String phone = "13800000001";
        ResetPasswordGetVerifyCodeActivity reset = start(ResetPasswordGetVerifyCodeActivity.class,
                new Intent(app, ResetPasswordGetVerifyCodeActivity.class));
        reset.editPhoneNumber.getEdit().setText(phone);
        reset.getVerifyCode.performClick();
        String code = await(() -> AxtStubServer.store().lastSmsCode(phone));
        reset.editVerifyCode.getEdit().setText(code.equals("000000") ? "000001" : "000000");
        reset.editPassword.getEditText().setText("newpass88");
        reset.modifyPassword.performClick();
        assertTrue(toastShown(app.getString(R.string.verify_code_err)));
        assertFalse(reset.isFinishing());
        logIn(phone, "123456"); // the old password still works
        assertEquals(phone, AxtApplication.getCurrentUser().getMobilePhone());
    }

    /** Signs up through the register screen; gives the screen it opens next. */
    private Intent register(String phone) throws InterruptedException {
        RegisterNowActivity register = start(RegisterNowActivity.class, new Intent(app, RegisterNowActivity.class));
        register.editPhoneNumber.getEdit().setText(phone);
        register.getVerifyCode.performClick();
        register.editVerifyCode.getEdit().setText(await(() -> AxtStubServer.store().lastSmsCode(phone)));
        register.editPassword.getEditText().setText("abc12345");
        register.modifyPassword.performClick();
        return await(ClientDriver::next);
    }

    /** Types the name on the rename screen and picks a photo; save is taken only once both are given. */
    private void giveNameAndAvatar(CompleteUserInfoActivity complete, String name) throws Exception {
        assertFalse(complete.findViewById(R.id.lib_title_right_layout).isClickable());
        ClientDriver.typeAndSave(complete, R.id.user_name, name);
        assertEquals(name.trim(), complete.userName.getValueText());
        assertFalse(complete.findViewById(R.id.lib_title_right_layout).isClickable());

        // the picture picker (gallery or camera) hands back the chosen file
        tapAgain();
        Intent picker = ClientDriver.pickPhoto(complete, R.id.user_avatar_layout);
        assertEquals(ImageControllerActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(complete.findViewById(R.id.lib_title_right_layout).isClickable());
        tapAgain();
    }

    /** ButterKnife takes the next tap once the main looper has run. */
    private static void tapAgain() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
