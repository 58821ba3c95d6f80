/*
 * Exercises the shared application services through a CommonApplication subclass that Robolectric
 * starts for each test: the channel and key-value cache, per-client configuration files, the
 * heart-beat service and its skip-while-running handler, and content URI lookup. These are static
 * entry points, so state set by one test can leak into another. That is why the heart-beat
 * interval is restored and the test handler is unregistered in finally blocks.
 */
package com.alvivel.android.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;


import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.Configuration;
import com.alvivel.android.lib.app.HeartBeatService;
import com.alvivel.android.lib.system.Os;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CommonApplicationTest.App.class)
public class CommonApplicationTest {

    /**
     * The manifest declares no meta-data yet, so the package gets the "channel" entry before
     * CommonApplication.init reads it.
     */
    public static class App extends CommonApplication {
        @Override
        public void onCreate() {
            // This must run before super.onCreate, because that is where the channel is read from
            // the meta-data.
            Bundle metaData = new Bundle();
            metaData.putString("channel", "test");
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData = metaData;
            super.onCreate();
        }
    }

    /** The key-value cache lives in the database seeded from raw/lib_init. */
    @Test
    public void keyValueCacheKeepsAndRemovesValues() {
        assertEquals("test", CommonApplication.getChannelId());
        // The expiry is absolute, in milliseconds: now plus 60000, one minute ahead, so the entry
        // is still valid when it is read straight back.
        CommonApplication.setKeyValue("token", "abc", System.currentTimeMillis() + 60000);
        assertEquals("abc", CommonApplication.getKeyValue("token").value);
        assertFalse(CommonApplication.getKeyValue("token").isExpired());

        CommonApplication.removeKeyValue("token");
        assertNull(CommonApplication.getKeyValue("token"));
    }

    /** Each client switches to its own settings file, so values of one do not show in the other. */
    @Test
    public void configurationKeepsClientsApart() {
        Configuration.switchToConfig("client1");
        Configuration.put("key_show_login_guide", false);
        Configuration.switchToConfig("client2");
        // client2 never stored the key, so the supplied default true comes back; this shows
        // client1's false did not carry over.
        assertTrue(Configuration.get("key_show_login_guide", true));
        Configuration.switchToConfig("client1");
        assertFalse(Configuration.get("key_show_login_guide", true));
    }

    /** The heart beats come at the interval set through the setter. */
    @Test
    public void heartBeatsComeAtTheSetInterval() throws Exception {
        // The interval is static, so it also applies to the service created on the next line.
        HeartBeatService.setHeartIntervalInMs(100);
        Robolectric.buildService(HeartBeatService.class).create();
        long beats = HeartBeatService.getHeartBeatCount();
        try {
            Thread.sleep(1000);
            // Sleeping 1000 ms at 100 ms per beat could give up to 10 beats; asking for only 3
            // leaves room for slow scheduling.
            assertTrue(HeartBeatService.getHeartBeatCount() >= beats + 3);
        } finally {
            // Puts back a 10-minute interval (600000 ms) so that later tests do not receive
            // frequent beats.
            HeartBeatService.setHeartIntervalInMs(10 * 60 * 1000);
        }
    }

    /** Beats that come while a run is still going are skipped, all of them, until that run ends. */
    @Test
    public void beatsDuringALongRunStartNoSecondRun() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        HeartBeatService.SafeHeartBeatEventHandler handler =
            new HeartBeatService.SafeHeartBeatEventHandler(0, TimeUnit.MILLISECONDS) {
                @Override
                public void run() {
                    // Only the first run blocks, waiting for the release latch for up to 5 s. Any
                    // later run would just add to the count, and the test asserts that no later
                    // run happens.
                    if (runs.incrementAndGet() == 1) {
                        started.countDown();
                        try {
                            release.await(5, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag, which would otherwise be lost when
                            // await throws.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            };
        CommonApplication.getEventBus().register(handler);
        // The first beat is posted from a separate thread so that its run can block while the test
        // thread posts more beats.
        Thread first = new Thread(() -> CommonApplication.getEventBus().post(new HeartBeatService.HeartBeatEvent()));
        try {
            first.start();
            // Waits until the first run is actually inside run(); without this, the next beats
            // could arrive before any run had started.
            assertTrue(started.await(5, TimeUnit.SECONDS));
            CommonApplication.getEventBus().post(new HeartBeatService.HeartBeatEvent());
            CommonApplication.getEventBus().post(new HeartBeatService.HeartBeatEvent());
            // The check comes straight after the posts: beats that arrive while the first run is
            // blocked must not call run at all.
            assertEquals(1, runs.get());
        } finally {
            // Releases the blocked run before the join, so joining the thread cannot hang.
            // Unregistering afterwards keeps this handler from receiving beats posted by other
            // tests.
            release.countDown();
            first.join();
            CommonApplication.getEventBus().unregister(handler);
        }
    }

    /** A picked uri that no provider answers has no path: null, not a crash. */
    @Test
    public void realPathOfAUriNoProviderAnswersIsNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No provider is registered under this authority, so the lookup has nothing to answer it.
        assertNull(Os.getRealPathFromContentURI(activity, Uri.parse("content://no.such.provider/images/1")));
    }
}
