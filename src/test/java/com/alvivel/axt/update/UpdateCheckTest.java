package com.alvivel.axt.update;

import static com.alvivel.axt.ClientDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.about.AboutAxtActivity;
import com.alvivel.axt.stubserver.AxtStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "Check update" on the about screen reads this client's release config from rel_url and compares
 * it with the installed version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private static AlertDialog checkUpdate(Activity about) throws InterruptedException {
        ShadowAlertDialog.reset();
        about.findViewById(R.id.check_update).performClick();
        return await(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * A release whose oldest allowed version is newer than the installed one forces the update; a
     * newer one is offered with its change log; the installed release is up to date.
     */
    @Test
    public void releaseIsComparedWithTheInstalledVersion() throws Exception {
        AxtStubServer.start();
        Activity about = Robolectric.buildActivity(AboutAxtActivity.class).setup().get();
        int installed = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionCode;

        AxtStubServer.store().publishRelease("parent", installed + 1, "9.0", installed + 1, "http://127.0.0.1:18080/rel/axt.apk", "Faster class records");
        AlertDialog forced = checkUpdate(about);
        assertEquals(about.getString(R.string.global_error_http_410_version_too_old_need_update),
                shadowOf(forced).getMessage().toString());
        assertEquals(installed + 1, ConfigUtils.getOnlineConfig().min_version_code);

        AxtStubServer.store().publishRelease("parent", installed + 1, "9.0", installed, "http://127.0.0.1:18080/rel/axt.apk", "Faster class records");
        AlertDialog offer = checkUpdate(about);
        assertEquals("Faster class records", shadowOf(offer).getMessage().toString());
        offer.dismiss();

        ShadowToast.reset();
        AxtStubServer.store().publishRelease("parent", installed, "1.0", installed, "http://127.0.0.1:18080/rel/axt.apk", "First release");
        about.findViewById(R.id.check_update).performClick();
        assertEquals(about.getString(R.string.update_no_update), await(ShadowToast::getTextOfLatestToast));
    }
}
