/*
 * Logs in as a parent and works the QA H5 screen's two buttons. With a passport id that belongs to
 * one of this parent's children, the API button starts the homework web screen at the package page
 * named by the stub server. An id that belongs to no child only shows a toast. The plain button
 * opens whatever address was typed. The event bus is dropped after the test.
 */
package com.alvivel.axt.activity.web;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.dropEventBus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.stubserver.AxtStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The debug home's H5 page: asks the server for a child's homework package page, or opens a typed address. */
@RunWith(RobolectricTestRunner.class)
public class ForQAUseH5ActivityTest extends Screens {
    @After
    public void bus() {
        dropEventBus();
    }

    @Test
    public void opensThePackagePageTheServerNamesOrTheTypedAddress() throws Exception {
        logIn("13800000001", "123456");
        ForQAUseH5Activity qa = start(ForQAUseH5Activity.class, new Intent(app, ForQAUseH5Activity.class));
        qa.passport_id.setText("10000001");
        qa.package_id.setText("77");
        // The API button sends both typed ids to the server; the page URL comes back from it, so
        // the screen is awaited.
        qa.go_to_web_by_api.performClick();
        Intent web = await(ClientDriver::next);
        assertEquals(WebViewWithJSBridgeForHomeworkActivity.class.getName(), web.getComponent().getClassName());
        // The package id goes into the page path and the passport id into the query.
        assertEquals(AxtStubServer.baseUrl() + "/h5/packages/77?passport_id=10000001", web.getStringExtra("WEB_URL"));

        // Only the passport changes, so the failure can come only from the id not matching a child
        // of this parent.
        qa.passport_id.setText("9999"); // not a child of this parent
        qa.go_to_web_by_api.performClick();
        // A rejected id is reported by the id_no_use toast.
        assertTrue(toastShown(app.getString(R.string.id_no_use)));

        qa.url.setText(AxtStubServer.baseUrl() + "/my_events");
        qa.go_to_web.performClick();
        // A typed address is passed on as WEB_URL unchanged.
        assertEquals(AxtStubServer.baseUrl() + "/my_events", ClientDriver.next().getStringExtra("WEB_URL"));
    }
}
