/*
 * Robolectric tests of the JWT handler. A token saved from a server answer must yield its expiry
 * claim. The profile request must reach the expected path with the given Authorization header. SMS
 * code and logout calls must succeed against a local stub account server. Before each test, setUp
 * points the handler at a fresh MockWebServer, and tearDown shuts it down.
 */
package com.alvivel.android.alo7jwt;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import at.rags.morpheus.JsonApiObject;

import com.alvivel.android.alo7jwt.model.AcctUser;
import com.alvivel.android.alo7jwt.model.LogoutParameter;
import com.alvivel.android.alo7jwt.util.JWTUtil;
import com.alvivel.axt.stubserver.AxtStubServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JWTHandlerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        // The mock URL ends in '/' and the API version starts with one, so the trailing slash is
        // cut to give paths such as /v1/users/profile.
        new JWTHandler.Builder(RuntimeEnvironment.getApplication())
                .baseUrl(url.substring(0, url.length() - 1)).apiVersion("/v1").build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static String part(String json) {
        // Encodes one token segment as base64url with no padding or line breaks, the way JWT
        // segments are written.
        return Base64.encodeToString(json.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** The expiry that SplashActivity checks is read from the saved token's base64url payload. */
    @Test
    public void savedAccessTokenExpiryIsReadFromThePayload() {
        // "?>?" encodes to base64url with '-' and '_', which the standard alphabet rejects.
        String token = part("{\"alg\":\"HS256\"}") + "." + part("{\"sub\":\"?>?\",\"exp\":1893456000}") + ".c2ln";
        // The token travels in the answer's meta map under the key accessToken.
        JsonApiObject answer = new JsonApiObject();
        Map<String, Object> meta = new HashMap<>();
        meta.put("accessToken", token);
        answer.setMeta(meta);
        JWTUtil.saveTokens(answer);

        // The expected value is the exp claim written into the payload above.
        assertEquals(1893456000L, JWTHandler.getSavedAccessTokenExpirationTime());
    }

    /** getUserProfile sends the token as Authorization and asks for no include: the profile is the token's user. */
    @Test
    public void userProfileRequestCarriesTokenAndNoInclude() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/vnd.api+json")
                .setBody("{\"data\":{\"type\":\"users\",\"id\":\"7\",\"attributes\":{}}}"));

        // blockingFirst waits for the first emitted user, so the request has already been sent
        // when takeRequest runs.
        AcctUser user = JWTHandler.getUserProfile("7", "Bearer abc").blockingFirst();

        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/users/profile", request.getPath());
        assertEquals("Bearer abc", request.getHeader("Authorization"));
        assertEquals("7", user.getId());
    }

    /** Against the local account server: an SMS code is sent when asked, and a logout is taken as the library sends it (no token). */
    @Test
    public void smsCodeAndLogoutReachTheAccountServer() {
        AxtStubServer.start();
        try {
            // Rebuilt after start so the handler uses the stub server's URL instead of the mock
            // server from setUp.
            new JWTHandler.Builder(RuntimeEnvironment.getApplication()).baseUrl(AxtStubServer.baseUrl()).apiVersion("/v1").build();
            JWTHandler.requestSmsCode("13800000066", "login", "axt-api", "USER").blockingAwait();
            // The check is only that a four-character code was stored for this number.
            assertEquals(4, AxtStubServer.store().lastSmsCode("13800000066").length());
            // blockingAwait rethrows any error, so a rejected logout fails the test.
            JWTHandler.logout(new LogoutParameter()).blockingAwait();
        } finally {
            // Stops the stub even when an assertion fails, so later tests don't meet a running
            // server.
            AxtStubServer.stop();
        }
    }
}
