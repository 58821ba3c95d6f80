package com.alvivel.axt.activity;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.stubserver.AxtStubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests of the account and common screens share: starting screens, alerts, toasts,
 * logging in. Each test starts as a fresh process would: Robolectric keeps one sandbox for many tests,
 * so the session the app holds in a static would outlive the test that logged in.
 */
public abstract class Screens {
    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        AxtApplication.setCurrentSession(new AxtSession(), false);
    }

    /** Runs what the test's last taps posted (ButterKnife re-enables its clicks by a posted task). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen; next() then gives only what the screen starts afterwards. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        while (next() != null) {
            // started while the screen came up
        }
        return activity;
    }

    /** Logs in through the real LoginActivity against the local server, as a person would. */
    public static void logIn(String phone, String password) throws InterruptedException {
        AxtStubServer.start();
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.editPhoneNumber.setText(phone);
        login.editPassword.getEditText().setText(password);
        login.loginBtn.performClick();
        await(login::isFinishing);
        next(); // the home screen the login opens is not under test here
    }

    /** The alert that shows next. */
    public static AlertDialog alert() throws InterruptedException {
        return await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() ? d : null;
        });
    }

    /** The message of the alert that shows next; it is closed once read. */
    public static String alertMessage() throws InterruptedException {
        AlertDialog dialog = alert();
        if (dialog == null) return null;
        dialog.dismiss();
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Whether a toast with the text shows (plain, or with the app's image layout). */
    public static boolean toastShown(String text) throws InterruptedException {
        return await(() -> ShadowToast.showedToast(text) || ShadowToast.showedCustomToast(text, R.id.toast_text));
    }
}
