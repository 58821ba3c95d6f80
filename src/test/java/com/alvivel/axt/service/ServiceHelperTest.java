/*
 * Runs the app's request helpers against a local stub server started before each test. Answers are
 * collected in thread-safe lists, through a Receiver bound by event names or a BusWatcher
 * registered on the app's bus, and the test polls those lists with await. The login helper also
 * sets up the user session that later requests need. Rx errors are fed straight into a
 * ResponseObserver, and HttpExceptionHandler then shows them on a real activity. The kibana test
 * swaps the stub server for a MockWebServer on the same port. Chained fetches go through
 * OrderProcessor and LocalRemoteFetch, remote only.
 */
package com.alvivel.axt.service;

import static com.alvivel.axt.ClientDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.about.AboutAxtActivity;
import com.alvivel.axt.event.ForceLogoutEvent;
import com.alvivel.axt.event.kibana.model.KibanaLogMap;
import com.alvivel.axt.event.kibana.utils.KibanaLogPersister;
import com.alvivel.axt.event.kibana.utils.KibanaLogSendHelper;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_response;
import com.alvivel.axt.event.schools.Get_schools_request;
import com.alvivel.axt.event.schools.Get_schools_response;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.remote.SchoolRemoteManager;
import com.alvivel.axt.ext.app.data.remote.StudentRemoteManager;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.data.LocalRemoteFetch;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.HttpExceptionHandler;
import com.alvivel.axt.service.retrofitservice.helper.ResponseObserver;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.subscriber.db.schools.Get_schools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The helpers against the local server: a Retrofit helper's request and the parsing of its answer,
 * an Ion helper started by a subscriber that the app registers from its asset list, and error
 * answers becoming HelperErrors on the Retrofit, Ion and Rx paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceHelperTest {

    /** Receives a helper's answer the way a screen does: by the event names the helper was given. */
    public static class Receiver {
        /**
         * Callbacks may add to this while the test thread polls it, so it is a copy-on-write list.
         */
        final List<Object> answers = new CopyOnWriteArrayList<>();

        /**
         * The name matches the success event passed to HelperCenter.get.
         */
        @OnEvent("DONE")
        public void done(Object answer) {
            answers.add(answer);
        }

        /**
         * The name matches the event set with setErrorCallbackEvent, so a failure lands in the
         * same list as a success.
         */
        @OnEvent("FAILED")
        public void failed(HelperError error) {
            answers.add(error);
        }
    }

    /** Collects the events of the app's EventBus. */
    public static class BusWatcher {
        /**
         * Only events of the three types below are recorded; each overload adds its event
         * unchanged.
         */
        final List<Object> events = new CopyOnWriteArrayList<>();

        public void onEvent(Get_schools_response event) {
            events.add(event);
        }

        public void onEvent(ForceLogoutEvent event) {
            events.add(event);
        }

        public void onEvent(Get_child_clazz_list_response event) {
            events.add(event);
        }
    }

    @Before
    public void startServer() {
        // Every test starts with a running server; the kibana test stops it to reuse its port.
        AxtStubServer.start();
    }

    /** The app registers its subscribers on EventBus.getDefault(); the next test's app gets a new bus. */
    @After
    public void dropEventBus() {
        ClientDriver.dropEventBus();
    }

    /**
     * Polls until an event of the given type passes the test, then returns the first such event in
     * arrival order. The list only grows, so the match that ended the wait is still there when it
     * is filtered again.
     */
    static <T> T first(List<Object> events, Class<T> type, Predicate<T> test) throws InterruptedException {
        await(() -> events.stream().anyMatch(e -> type.isInstance(e) && test.test(type.cast(e))));
        return events.stream().filter(e -> type.isInstance(e) && test.test(type.cast(e))).map(type::cast).findFirst().orElse(null);
    }

    /**
     * A new Receiver for each call means answers.get(0) is this login's answer: a UserDTO on
     * success or a HelperError on failure.
     */
    static Object login(String phone, String password) throws InterruptedException {
        Receiver receiver = new Receiver();
        AuthHelper helper = HelperCenter.get(AuthHelper.class, receiver, "DONE");
        helper.setErrorCallbackEvent("FAILED");
        helper.loginByPhone(phone, password);
        await(() -> !receiver.answers.isEmpty());
        return receiver.answers.get(0);
    }

    /** AuthHelper posts the login; a 2xx answer is parsed into a UserDTO, a 401 becomes a logout HelperError. */
    @Test
    public void retrofitLoginParsesTheUserOrGivesA401HelperError() throws Exception {
        // A wrong password for the same phone gives the 401 path; the right one, 123456, follows.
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
        // The session from a real login is what lets the school request through; the no-session
        // test shows the 401 outcome.
        User.setCurrentUserSession((UserDTO) login("13800000002", "123456"));
        BusWatcher watcher = new BusWatcher();
        CommonApplication.getEventBus().register(watcher);
        Get_schools_request request = new Get_schools_request();
        request.area_id = 110101;
        CommonApplication.getEventBus().post(request);

        // Only a response whose destinationSubscriber is the db Get_schools class counts; any
        // other Get_schools_response on the bus is skipped.
        Get_schools_response fromServer = first(watcher.events, Get_schools_response.class,
                r -> r.destinationSubscriber == Get_schools.class);
        CommonApplication.getEventBus().unregister(watcher);
        assertNotNull(fromServer);
        assertEquals(1, fromServer.statusCode);
        assertEquals("实验小学", fromServer.data.get(0).getName());
    }

    /** A child's class list request addressed to the server subscriber is answered with the child's classes from the server. */
    @Test
    public void childClassListRequestIsAnsweredByTheServerSubscriber() throws Exception {
        User.setCurrentUserSession((UserDTO) login("13800000001", "123456"));
        BusWatcher watcher = new BusWatcher();
        CommonApplication.getEventBus().register(watcher);
        Get_child_clazz_list_request request = new Get_child_clazz_list_request();
        request.passport_id = "10000001";
        // Addressed to the server subscriber directly, so no routing through another subscriber is
        // needed.
        request.destinationSubscriber = com.alvivel.axt.subscriber.server.pchildren.Get_child_clazz_list.class;
        CommonApplication.getEventBus().post(request);

        Get_child_clazz_list_response answer = first(watcher.events, Get_child_clazz_list_response.class, r -> true);
        CommonApplication.getEventBus().unregister(watcher);
        assertNotNull(answer);
        assertEquals(1, answer.statusCode);
        assertEquals("1006", answer.data.get(0).getId());
    }

    /** Without a session the server answers 401; the Ion helper's subscriber then logs the user out. */
    @Test
    public void ionRequestWithoutSessionLogsOut() throws Exception {
        // This test never logs in, so the request goes out without a session.
        BusWatcher watcher = new BusWatcher();
        CommonApplication.getEventBus().register(watcher);
        Get_schools_request request = new Get_schools_request();
        request.area_id = 110101;
        request.destinationSubscriber = com.alvivel.axt.subscriber.server.schools.Get_schools.class;
        CommonApplication.getEventBus().post(request);

        ForceLogoutEvent logout = first(watcher.events, ForceLogoutEvent.class, e -> true);
        CommonApplication.getEventBus().unregister(watcher);
        assertNotNull(logout);
        // The logout leaves the app's current session invalid, not just an event on the bus.
        assertFalse(AxtApplication.getCurrentSession().isValid());
    }

    /**
     * Rx requests: a 410 answer becomes a HelperError asking for an upgrade, shown as the forced
     * update alert; a 5xx answer is a server error, shown as the server error toast.
     */
    @Test
    public void errorAnswersOfRxRequestsBecomeHelperErrors() throws Exception {
        Activity screen = Robolectric.buildActivity(AboutAxtActivity.class).setup().get();
        List<HelperError> failed = new ArrayList<>();
        // No network here: onError is called directly with HttpExceptions, and the observer is
        // expected to turn each into a HelperError passed to onFail.
        ResponseObserver<Object> observer = new ResponseObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(HelperError error) {
                failed.add(error);
            }
        };
        // Call order fixes the indices: the 410 with a JSON body becomes failed[0], the 502 with a
        // plain body becomes failed[1].
        observer.onError(new HttpException(Response.error(410, ResponseBody.create(null, "{\"error\":\"too old\"}"))));
        observer.onError(new HttpException(Response.error(502, ResponseBody.create(null, "bad gateway"))));
        assertTrue(failed.get(0).isForceUpgrade());
        // The raw error body is kept as the HelperError's content.
        assertEquals("{\"error\":\"too old\"}", failed.get(0).getContent());
        assertTrue(failed.get(1).isServerError());
        // A 502 is classed only as a server error, neither an upgrade nor a network error.
        assertFalse(failed.get(1).isForceUpgrade() || failed.get(1).isNetworkError());

        // Built on the activity so that the alert and the toast have a screen to appear on.
        HttpExceptionHandler handler = new HttpExceptionHandler(screen);
        handler.handleHttpError(failed.get(0));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.global_error_http_410_version_too_old_need_update),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        handler.handleHttpError(failed.get(1));
        await(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        // The 502 error is shown with the http_503 text, so this string covers the 5xx server
        // error case.
        assertEquals(screen.getString(R.string.http_503), toast.getText().toString());
    }

    /**
     * A map with a single name entry; once stored it reads back as {"name":...}, which is the form
     * the during check expects.
     */
    private static KibanaLogMap kibanaLog(String name) {
        KibanaLogMap log = new KibanaLogMap();
        log.put("name", name);
        return log;
    }

    /**
     * The stored kibana logs stay when the collector answers an error; after a send it takes, only
     * the sent entries go and one written while the send was in flight stays.
     */
    @Test
    public void kibanaLogsAreClearedOnlyOnceTheCollectorTakesThem() throws Exception {
        // Stopped so the collector can listen on the port the app is pointed at.
        AxtStubServer.stop();
        MockWebServer collector = new MockWebServer();
        collector.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            // The first request gets a 500. Each later request first stores a "during" log, so it
            // is written while that send is in flight, then answers 200 with an empty JSON object.
            int calls;

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (calls++ == 0) {
                    return new MockResponse().setResponseCode(500);
                }
                KibanaLogPersister.persist(kibanaLog("during"));
                return new MockResponse().setBody("{}");
            }
        });
        collector.start(AxtStubServer.port());
        try {
            ((File) ReflectionHelpers.getStaticField(KibanaLogPersister.class, "LOG_FILE")).getParentFile().mkdirs();
            KibanaLogPersister.persist(kibanaLog("a"));
            KibanaLogPersister.persist(kibanaLog("b"));
            List<String> stored = KibanaLogPersister.fetch();

            // takeRequest blocks until the collector has the request, and pump runs the pending
            // work so the 500 has been handled before the logs are read back.
            KibanaLogSendHelper.send(stored);
            collector.takeRequest();
            ClientDriver.pump();
            // After the error answer the stored list is unchanged: nothing was cleared.
            assertEquals(stored, KibanaLogPersister.fetch());

            // The same list a, b is sent again; this time it is taken, and the "during" entry is
            // added before the answer.
            KibanaLogSendHelper.send(stored);
            List<String> during = Collections.singletonList("{\"name\":\"during\"}");
            // Clearing happens after the answer, so this waits until only the entry written
            // mid-send is left; a and b are gone.
            await(() -> during.equals(KibanaLogPersister.fetch()));
            assertEquals(during, KibanaLogPersister.fetch());
        } finally {
            // In finally so the port is freed even when an assertion fails.
            collector.shutdown();
        }
    }

    /**
     * A chained fetch that keeps on after a failed request reports that request's error, though
     * the request after it succeeds.
     */
    @Test
    public void chainedFetchReportsTheFailedRequestThoughALaterOneSucceeds() throws Exception {
        User.setCurrentUserSession((UserDTO) login("13800000002", "123456"));
        Receiver receiver = new Receiver();
        SchoolHelper helper = HelperCenter.get(SchoolHelper.class, receiver, "DONE");
        helper.setErrorCallbackEvent("FAILED");
        // Without keepOnIfError the chain would stop at the failing first request and the school
        // request would not run.
        OrderProcessor<SchoolHelper> processor = new OrderProcessor<>(helper).keepOnIfError();
        // The first request, for an unknown pid, is expected to fail with a 404; the school
        // request after it succeeds.
        for (RequestObject request : new RequestObject[]{StudentRemoteManager.getStudentByPid("404404"),
                SchoolRemoteManager.createRequestObject2GetSchools(110101, null, null)}) {
            processor.then(new RequestProcessor<Object>() {
                @Override
                public RequestObject getRequestObject() {
                    return request;
                }
            });
        }
        // There is no local source, and remote-only dispatch runs the chain straight against the
        // server.
        new LocalRemoteFetch<>(helper, null, processor).onlyDispatchRemote().run();

        await(() -> !receiver.answers.isEmpty());
        // The first answer the receiver gets is the 404 error, even though the later request
        // succeeded.
        assertEquals(404, ((HelperError) receiver.answers.get(0)).getHTTPCode());
        // The previous result is that of the last request, the successful school fetch, not the
        // error.
        assertFalse(processor.getPreviousResult() instanceof HelperError);
    }

    /** A chained fetch whose requests all succeed tells the caller so through its success callback. */
    @Test
    public void chainedFetchCallsItsSuccessCallbackWhenEveryRequestSucceeds() throws Exception {
        User.setCurrentUserSession((UserDTO) login("13800000002", "123456"));
        Receiver receiver = new Receiver();
        SchoolHelper helper = HelperCenter.get(SchoolHelper.class, receiver, "DONE");
        helper.setErrorCallbackEvent("FAILED");
        AtomicBoolean succeeded = new AtomicBoolean();
        // The success callback flips the flag so that the test can wait on it.
        OrderProcessor<SchoolHelper> processor = new OrderProcessor<>(helper).onSuccess(() -> succeeded.set(true));
        processor.then(new RequestProcessor<Object>() {
            @Override
            public RequestObject getRequestObject() {
                return SchoolRemoteManager.createRequestObject2GetSchools(110101, null, null);
            }
        });
        new LocalRemoteFetch<>(helper, null, processor).onlyDispatchRemote().run();

        // await returns the value it waited for, so this checks that the flag became true.
        assertTrue(await(succeeded::get));
        // No request in the chain recorded an error.
        assertTrue(processor.getErrors().isEmpty());
    }
}
