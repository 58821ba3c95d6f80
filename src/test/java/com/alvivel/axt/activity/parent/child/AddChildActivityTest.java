package com.alvivel.axt.activity.parent.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.lib.qrcode.QRCodePariseActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.QRCode;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.QrcodeHelper;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Adding a child by a parent's phone and the child's password, as "my children" opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddChildActivityTest {
    private AddChildActivity open() throws Exception {
        ParentScreens.loginToHome();
        return ClientDriver.open(AddChildActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddChildActivity.class));
    }

    @Test
    public void bindsTheChildThroughTheServerAndGoesOnToItsInfo() throws Exception {
        AddChildActivity screen = open();
        AxtStubServer.store().joinNewChild("1006", "13900000009", "王小红");
        ParentScreens.submitChild(screen, "13900000009", "123456");
        Intent next = ClientDriver.await(ClientDriver::next);
        assertEquals(AddChildInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("王小红", ((Student) next.getSerializableExtra("KEY_STUDENT")).getChineseName());
        assertTrue(screen.isFinishing());
    }

    /** By the child's 8-digit account (ALO) number, which the other parent's My children shows. */
    @Test
    public void bindsAChildByItsAccountNumber() throws Exception {
        AddChildActivity screen = open();
        String passportId = AxtStubServer.store().joinNewChild("1006", "13900000009", "王小红").get("passport_id").getAsString();
        ParentScreens.submitChild(screen, passportId, "123456");
        Intent next = ClientDriver.await(ClientDriver::next);
        assertEquals(passportId, ((Student) next.getSerializableExtra("KEY_STUDENT")).getPassportId());
    }

    /** The parent's own child, by the parent's own phone: the server answers 409 and the screen says it is added already. */
    @Test
    public void theParentsOwnChildIsAddedAlready() throws Exception {
        AddChildActivity screen = open();
        ParentScreens.submitChild(screen, ParentScreens.PHONE, "123456");
        assertEquals(screen.getString(R.string.was_created), Screens.alertMessage());
        assertNull(ClientDriver.next());
    }

    @Test
    public void aWrongPasswordIsSaidSoAndStays() throws Exception {
        AddChildActivity screen = open();
        ParentScreens.submitChild(screen, ParentScreens.PHONE, "999999");
        assertTrue(Screens.toastShown(screen.getString(R.string.password_is_wrong_when_login))); // the server's 401
        assertNull(ClientDriver.next());
        assertTrue(!screen.isFinishing());
    }

    /** The child's QR code (made by the server), scanned on the screen that reads scanned codes: the child comes back with the code. */
    @Test
    public void aScannedChildsQrCodeGivesTheChildBack() throws Exception {
        ParentScreens.loginToHome();
        String passportId = ParentScreens.child().getPassportId();
        String code = qrCodeOf(QRCode.STUDENT, passportId);
        Student child = (Student) scan(code);
        assertEquals(passportId, child.getPassportId());
        assertEquals(code, child.getQrCode());
    }

    @Test
    public void aScannedClassQrCodeGivesTheClassBack() throws Exception {
        ParentScreens.loginToHome();
        JsonObject clazz = AxtStubServer.store().openClazz("扫码班");
        Clazz found = (Clazz) scan(qrCodeOf(QRCode.CLAZZ, clazz.get("code").getAsString()));
        assertEquals(clazz.get("id").getAsString(), found.getId());
    }

    private String qrCodeOf(String entityType, String entityId) throws Exception {
        HelperCenter.get(QrcodeHelper.class, (Object) this, "MADE").generateQrcode(new QRCode().setEntityType(entityType).setEntityId(entityId));
        return ClientDriver.await(() -> KeyValueCacheManager.getInstance().getQRCode(entityId));
    }

    /** Hands the code to the QR screen as the scanner's answer; gives what the screen sends back. */
    private Serializable scan(String code) throws Exception {
        while (ClientDriver.next() != null) {
            // screens the log in started before
        }
        QRCodePariseActivity screen = ClientDriver.open(QRCodePariseActivity.class, new Intent(RuntimeEnvironment.getApplication(), QRCodePariseActivity.class));
        Shadows.shadowOf(screen).receiveResult(ClientDriver.next(), Activity.RESULT_OK, new Intent().putExtra("result", code)); // the scanner's answer
        assertTrue(ClientDriver.await(screen::isFinishing));
        return Shadows.shadowOf(screen).getResultIntent().getSerializableExtra(QRCodePariseActivity.KEY_RESULT);
    }
}
