/*
 * Static entry point to the account API for login, signup, token refresh and exchange, SMS codes,
 * logout, account binding and the user profile. A Builder must run first. Its constructor creates
 * the single instance that holds the application context, and its setters write the shared static
 * settings. Its build() fills in defaults and creates the AcctHelper that every API method
 * dereferences, so none of those methods works before build(). Calls that return tokens pass each
 * emitted JsonApiObject through preprocessor, which saves the tokens through JWTUtil before
 * subscribers see the object.
 */
package com.alvivel.android.alo7jwt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import at.rags.morpheus.JsonApiObject;
import at.rags.morpheus.Morpheus;

import com.alvivel.android.alo7jwt.api.AcctHelper;
import com.alvivel.android.alo7jwt.model.AcctAPIParameter;
import com.alvivel.android.alo7jwt.model.AcctUser;
import com.alvivel.android.alo7jwt.model.LogoutParameter;
import com.alvivel.android.alo7jwt.model.UserRealPhotoInfo;
import com.alvivel.android.alo7jwt.util.JWTUtil;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONStringer;

import retrofit2.http.Body;

public class JWTHandler {
  protected static final String LOG_TAG = "JWTHandler";
  /**
   * The Builder stores only an application context here, which lives as long as the process, so
   * the lint warning about a static Context is suppressed.
   */
  @SuppressLint("StaticFieldLeak")
  private static JWTHandler instance;
  private final Context context;
  private static Gson gson;
  private static boolean debugMode;
  private static String baseUrl;
  private static String apiVersion;
  private static AcctHelper acctHelper;
  private static Morpheus morpheus;

  private JWTHandler(Context context) {
    this.context = context;
  }

  public static String getBaseUrl() {
    return baseUrl;
  }

  public static String getApiVersion() {
    return apiVersion;
  }

  /**
   * Throws only until a Builder has been constructed; build() is not needed for this, since the
   * instance is created in the Builder constructor.
   */
  public static Context getContext() {
    if (instance == null) {
      throw new IllegalStateException("JWTHandler not initialized");
    } else {
      return instance.context.getApplicationContext();
    }
  }

  public static boolean isInitialized() {
    return null != instance;
  }

  public static Gson getGson() {
    return gson;
  }

  public static boolean isDebugMode() {
    return debugMode;
  }

  public static void setDebugMode(boolean debugMode) {
    JWTHandler.debugMode = debugMode;
  }

  public static String getSavedAccessToken() {
    return JWTUtil.getSavedAccessToken();
  }

  public static String getSavedRefreshToken() {
    return JWTUtil.getSavedRefreshToken();
  }

  public static void clearSavedTokens() {
    JWTUtil.clearSavedTokens();
  }

  /**
   * The access token expiry is worked out by JWTUtil from the saved token string, while the
   * refresh expiry is read by JWTUtil without a token argument.
   */
  public static long getSavedAccessTokenExpirationTime() {
    return JWTUtil.getAccessTokenExpirationTime(getSavedAccessToken());
  }

  public static long getSavedRefreshTokenExpirationTime() {
    return JWTUtil.getSavedRefreshTokenExpirationTime();
  }

  /**
   * Runs as a doOnNext side effect, so tokens are stored before downstream observers get the
   * object; an exception thrown while saving reaches subscribers as an error instead of the value.
   */
  private static Consumer<JsonApiObject> preprocessor = new Consumer<JsonApiObject>() {
    @Override
    public void accept(JsonApiObject object) throws Exception {
      JWTUtil.saveTokens(object);
    }
  };

  public static Observable<JsonApiObject> loginByPassword(String username, String userType, String serviceName,
                                                          String deviceId, String password) {
    if (debugMode) {
      Log.d(LOG_TAG, "loginByPassword");
    }
    return acctHelper.getAccountAPI().login(new AcctAPIParameter()
        .username(username)
        .userType(userType)
        .serviceName(serviceName)
        .deviceId(deviceId)
        .password(password))
        .doOnNext(preprocessor);
  }


  /**
   * Uses the same login endpoint as loginByPassword; the only difference is that the parameter
   * carries an SMS code in place of a password.
   */
  public static Observable<JsonApiObject> loginBySmsCode(String username, String userType, String serviceName,
                                                         String deviceId, String smsCode) {
    if (debugMode) {
      Log.d(LOG_TAG, "loginBySmsCode");
    }
    return acctHelper.getAccountAPI().login(new AcctAPIParameter()
        .username(username)
        .userType(userType)
        .serviceName(serviceName)
        .deviceId(deviceId)
        .smsCode(smsCode))
        .doOnNext(preprocessor);
  }

  public static Observable<JsonApiObject> signup(String serviceName, String deviceId,
                                                 String mobilePhone, String password) {
    if (debugMode) {
      Log.d(LOG_TAG, "signup");
    }
    return acctHelper.getAccountAPI().signup(new AcctAPIParameter().serviceName(serviceName).deviceId(deviceId).mobilePhone(mobilePhone).password(password))
        .doOnNext(preprocessor);
  }

  public static Observable<JsonApiObject> signupGuest(String serviceName, String deviceId) {
    if (debugMode) {
      Log.d(LOG_TAG, "signupGuest");
    }
    return acctHelper.getAccountAPI().signupGuest(new AcctAPIParameter().serviceName(serviceName).deviceId(deviceId))
        .doOnNext(preprocessor);
  }

  /**
   * The response goes through preprocessor like a login, so the tokens it returns are saved.
   */
  public static Observable<JsonApiObject> refreshAccessToken(String refreshToken, String accessToken) {
    if (debugMode) {
      Log.d(LOG_TAG, "refreshAccessToken");
    }
    return acctHelper.getAccountAPI().refreshAccessToken(new AcctAPIParameter().refreshToken(refreshToken).accessToken(accessToken)).doOnNext(preprocessor);
  }

  @Deprecated
  public static Observable<JsonApiObject> generateAccessTokenByLegacyTokenId(String tokenId, String serviceName) {
    if (debugMode) {
      Log.d(LOG_TAG, "generateAccessTokenByLegacyTokenId");
    }
    return exchangeUserToken(tokenId, serviceName);
  }

  /**
   * The Bearer header is built from the saved access token; if the getter returns null, string
   * concatenation yields "Bearer null". The result is not passed through preprocessor, so this
   * method stores none of the tokens it receives.
   */
  public static Observable<JsonApiObject> getTransientAccessToken(String serviceName) {
    if (debugMode) {
      Log.d(LOG_TAG, "getTransientAccessToken");
    }
    return acctHelper.getAccountAPI().getTransientAccessToken(
        AcctAPIConstants.KEY_JWT_TOKEN_BEARER + getSavedAccessToken(), new AcctAPIParameter().serviceName(serviceName));
  }

  /**
   * Returns a Completable, so only success or failure comes back; businessCode takes values such
   * as SMS_BIZ_CODE_REGISTER_AND_LOGIN.
   */
  public static Completable requestSmsCode(String username, String businessCode, String serviceName, String userType) {
    if (debugMode) {
      Log.d(LOG_TAG, "requestSmsCode");
    }
    return acctHelper.getAccountAPI().requestSmsCode(new AcctAPIParameter().
        username(username).businessCode(businessCode).serviceName(serviceName).userType(userType));
  }

  /**
   * Saved tokens are not cleared here; clearSavedTokens is a separate call.
   */
  public static Completable logout(LogoutParameter parameter) {
    if (debugMode) {
      Log.d(LOG_TAG, "logout");
    }
    return acctHelper.getAccountAPI().logout(parameter);
  }

  public static Observable<JsonApiObject> thirdPartLogin(String code, String platform, String serviceName) {
    if (debugMode) {
      Log.d(LOG_TAG, "thirdPartLogin");
    }
    RequestBody body = createRequestBody(code, platform, serviceName);
    return acctHelper.getAccountAPI().thirdPartLogin(body).doOnNext(preprocessor);
  }

  /**
   * Sends the same JSON body shape as thirdPartLogin, but saves nothing. The access token is
   * passed as given, with no Bearer prefix added here, unlike getTransientAccessToken.
   */
  public static Completable bindAccountByCode(String code, String platform, String serviceName, String accessToken) {
    if (debugMode) {
      Log.d(LOG_TAG, "bindAccountByCode");
    }
    RequestBody body = createRequestBody(code, platform, serviceName);
    return acctHelper.getAccountAPI().bindAccountByCode(body, accessToken);
  }

  /**
   * The service name in the body is fixed to "student-api", the same string as
   * BACKEND_SERVICE_NAME_STUDENT, whatever service the caller uses.
   */
  public static Completable bindAccountByToken(String oauthToken, String accessToken) {
    if (debugMode) {
      Log.d(LOG_TAG, "bindAccountByToken");
    }
    JSONStringer jsonStringer = new JSONStringer();
    try {
      jsonStringer.object().key("oauthToken").value(oauthToken).key("serviceName").value("student-api").endObject();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody body = RequestBody.create(MediaType.parse(AcctAPIConstants.JSON_MIME_TYPE), jsonStringer.toString());
    return acctHelper.getAccountAPI().bindAccountByToken(body, accessToken);
  }

  public static Observable<AcctUser> getUserProfile(@Nullable String userId, @Nullable String accessToken) {
    if (debugMode) {
      Log.d(LOG_TAG, "getUserProfile");
    }
    // users/profile answers the token's user; the id is no relationship name to include.
    return acctHelper.getAccountAPI().getUserProfile(accessToken, null);
  }

  /**
   * Unlike the other calls, this writes no debug log and does not save any tokens from the
   * response.
   */
  public static Observable<JsonApiObject> updateUserRealPhoto(@Body UserRealPhotoInfo userRealPhotoInfo, @Nullable String accessToken) {
    return acctHelper.getAccountAPI().updateUserRealPhoto(userRealPhotoInfo, accessToken);
  }

  /**
   * The body carries loginToken, tpuserId and serviceName as JSON string values, and the returned
   * tokens are saved through preprocessor.
   */
  public static Observable<JsonApiObject> exchangeTpuserToken(String loginToken, String tpuserId, String serviceName) {
    if (debugMode) {
      Log.d(LOG_TAG, "exchangeTpuserToken");
    }
    JSONStringer jsonStringer = new JSONStringer();
    try {
      jsonStringer.object()
          .key("loginToken").value(loginToken)
          .key("tpuserId").value(tpuserId)
          .key("serviceName").value(serviceName)
          .endObject();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody body = RequestBody.create(MediaType.parse(AcctAPIConstants.JSON_MIME_TYPE), jsonStringer.toString());
    return acctHelper.getAccountAPI().exchangeTpuserToken(body).doOnNext(preprocessor);
  }

  /**
   * Sends tokenId and serviceName to the legacy-token endpoint and saves the tokens returned.
   */
  public static Observable<JsonApiObject> exchangeUserToken(String tokenId, String serviceName) {
    if (debugMode) {
      Log.d(LOG_TAG, "exchangeUserToken");
    }
    return acctHelper.getAccountAPI().generateAccessTokenByLegacyTokenId(new AcctAPIParameter().tokenId(tokenId).serviceName(serviceName)).doOnNext(preprocessor);
  }

  /**
   * Shared by thirdPartLogin and bindAccountByCode. For example, code "c1", platform "p" and
   * service "axt-api" give the compact body {"code":"c1","platform":"p","serviceName":"axt-api"},
   * sent with the JSON media type.
   */
  private static RequestBody createRequestBody(String code, String platform, String serviceName) {
    JSONStringer jsonStringer = new JSONStringer();
    try {
      jsonStringer.object()
          .key("code").value(code)
          .key("platform").value(platform)
          .key("serviceName").value(serviceName)
          .endObject();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RequestBody body = RequestBody.create(MediaType.parse(AcctAPIConstants.JSON_MIME_TYPE), jsonStringer.toString());
    return body;
  }

  /**
   * Later Builders reuse the first instance and ignore their own context, but their setters still
   * overwrite the shared static settings for every caller.
   */
  public static class Builder {

    public Builder(Context context) {
      if (instance == null) {
        synchronized (JWTHandler.class) {
          if (instance == null) {
            instance = new JWTHandler(context.getApplicationContext());
          }
        }
      }
    }

    /**
     * Each setter writes the static field at once, before build() runs, so a value set here is
     * visible even if build() is never called.
     */
    public Builder debug(boolean debug) {
      JWTHandler.debugMode = debug;
      return this;
    }

    public Builder gson(Gson gson) {
      JWTHandler.gson = gson;
      return this;
    }

    public Builder morpheus(Morpheus morpheus) {
      JWTHandler.morpheus = morpheus;
      return this;
    }

    public Builder baseUrl(String baseUrl) {
      JWTHandler.baseUrl = baseUrl;
      return this;
    }

    public Builder apiVersion(String apiVersion) {
      JWTHandler.apiVersion = apiVersion;
      return this;
    }

    /**
     * Fills only the settings still null, so values from the setters win. Each call creates a new
     * AcctHelper and returns the same shared instance.
     */
    public JWTHandler build() {
      if (gson == null) {
        gson = new Gson();
      }
      if (baseUrl == null) {
        // The warning shows only if debug(true) was called before build().
        if (debugMode) {
          Log.w(LOG_TAG, "BaseUrl not set, using default");
        }
        baseUrl = "https://backend-service-account-api.beta.example";
      }
      if (apiVersion == null) {
        if (debugMode) {
          Log.w(LOG_TAG, "ApiVersion not set, using default");
        }
        // Default version path, used when apiVersion() was never called.
        apiVersion = "/v1";
      }
      // Created after the defaults above, so anything AcctHelper reads through getBaseUrl(),
      // getApiVersion() or getGson() already sees a non-null value.
      acctHelper = new AcctHelper();
      return instance;
    }
  }
}
