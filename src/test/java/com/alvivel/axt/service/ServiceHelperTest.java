package com.alvivel.axt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.event.schools.Get_schools_request;
import com.alvivel.axt.event.schools.Get_schools_response;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.subscriber.db.schools.Get_schools;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The helpers against the local server: a Retrofit helper's request and the parsing of its answer,
 * an Ion helper started by a subscriber that the app registers from its asset list, and error
 * answers becoming HelperErrors on both paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHelperTest {

    /** Receives a helper's answer the way a screen does: by the event names the helper was given. */
    public static class Receiver {
        final List<Object> answers = new CopyOnWriteArrayList<>();

        @OnEvent("DONE")
        public void done(Object answer) {
            answers.add(answer);
        }

        @OnEvent("FAILED")
        public void failed(HelperError error) {
            answers.add(error);
        }
    }

    /** Collects the events of the app's EventBus. */
    public static class BusWatcher {
        final List<Object> events = new CopyOnWriteArrayList<>();

        public void onEvent(Get_schools_response event) {
            events.add(event);
        }

        public void onEvent(ForceLogoutEvent event) {
            events.add(event);
        }
    }

    @Before
    public void startServer() {
        AxtStubServer.start();
    }

    /** Lets the main looper run and gives background requests real time, until done or 6 s. */
    static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static <T> T first(List<Object> events, Class<T> type, Predicate<T> test) throws InterruptedException {
        pumpUntil(() -> events.stream().anyMatch(e -> type.isInstance(e) && test.test(type.cast(e))));
        return events.stream().filter(e -> type.isInstance(e) && test.test(type.cast(e))).map(type::cast).findFirst().orElse(null);
    }

    static Object login(String phone, String password) throws InterruptedException {
        Receiver receiver = new Receiver();
        AuthHelper helper = HelperCenter.get(AuthHelper.class, receiver, "DONE");
        helper.setErrorCallbackEvent("FAILED");
        helper.loginByPhone(phone, password);
        pumpUntil(() -> !receiver.answers.isEmpty());
        return receiver.answers.get(0);
    }

    /** AuthHelper posts the login; a 2xx answer is parsed into a UserDTO, a 401 becomes a logout HelperError. */
    @Test
    public void retrofitLoginParsesTheUserOrGivesA401HelperError() throws Exception {
        HelperError wrong = (HelperError) login("13800000001", "654321");
        assertEquals(401, wrong.getHTTPCode());
        assertTrue(wrong.isLogout());
        assertFalse(wrong.isNetworkError());

        UserDTO dto = (UserDTO) login("13800000001", "123456");
        assertNotNull(dto.getUser().getId());
        assertNotNull(dto.getParent());
        assertEquals(1, dto.getChildren().size());
    }

    /**
     * A Get_schools_request on the app's bus reaches the server subscriber registered from the
     * asset list, whose Ion SchoolHelper fetches and parses the schools of the area.
     */
    @Test
    public void schoolsRequestIsAnsweredThroughTheIonHelper() throws Exception {
        User.setCurrentUserSession((UserDTO) login("13800000002", "123456"));
        BusWatcher watcher = new BusWatcher();
        CommonApplication.getEventBus().register(watcher);
        Get_schools_request request = new Get_schools_request();
        request.area_id = 110101;
        CommonApplication.getEventBus().post(request);

        Get_schools_response fromServer = first(watcher.events, Get_schools_response.class,
                r -> r.destinationSubscriber == Get_schools.class);
        CommonApplication.getEventBus().unregister(watcher);
        assertNotNull(String.valueOf(watcher.events.size()) + watcher.events.stream().map(e -> ((com.alvivel.axt.event.common.AbstractEvent<?>) e).statusCode + ":" + ((com.alvivel.axt.event.common.AbstractEvent<?>) e).destinationSubscriber + ":" + ((com.alvivel.axt.event.common.AbstractEvent<?>) e).data).collect(java.util.stream.Collectors.toList()), fromServer);
        assertEquals(1, fromServer.statusCode);
        assertEquals("实验小学", fromServer.data.get(0).getName());
    }

    /** Without a session the server answers 401; the Ion helper's subscriber then logs the user out. */
    @Test
    public void ionRequestWithoutSessionLogsOut() throws Exception {
        BusWatcher watcher = new BusWatcher();
        CommonApplication.getEventBus().register(watcher);
        Get_schools_request request = new Get_schools_request();
        request.area_id = 110101;
        request.destinationSubscriber = com.alvivel.axt.subscriber.server.schools.Get_schools.class;
        CommonApplication.getEventBus().post(request);

        ForceLogoutEvent logout = first(watcher.events, ForceLogoutEvent.class, e -> true);
        CommonApplication.getEventBus().unregister(watcher);
        assertNotNull(logout);
        assertFalse(AxtApplication.getCurrentSession().isValid());
    }
}
