/*
 * Bridges an asynchronous HTTP callback to a future: it is passed as the completion callback and
 * settles the future with the parsed result or an exception. On completion it stores cookies,
 * stops the timer started in the constructor, and sends an API log event and a network log event
 * with URL, action, duration and status or error. A 2xx reply is decoded on a new thread by a
 * deserializer chosen from the request's root key flag or its Content-Type, and array results
 * become lists. Other status codes and transport errors fail the future. The request object
 * supplies the URL, the target type and flags, and receives the response headers.
 */
package com.alvivel.axt.ext.app.data;

import android.util.Log;
import android.webkit.CookieSyncManager;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.event.kibana.APIKibanaLogEvent;
import com.alvivel.axt.event.kibana.KibanaLogEvent;
import com.alvivel.axt.event.kibananew.model.NetworkKibanaLogEvent;
import com.alvivel.axt.event.kibananew.utils.KibanaHttpMethodConverter;
import com.alvivel.axt.ext.lib.exception.HttpRequestException;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.google.common.base.Stopwatch;
import com.google.common.util.concurrent.SettableFuture;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.Headers;
import com.koushikdutta.ion.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class ResponseFuture<E, T> implements FutureCallback<Response<T>> {

  private final SettableFuture<E> future;
  /**
   * Read at construction, so request changes made afterwards do not alter how the reply is parsed.
   */
  private final Type resultType;
  private final RequestObject requestObject;
  /**
   * Started in the constructor, so the logged duration runs from creation to the callback.
   */
  private final Stopwatch stopWatch;
  private APIKibanaLogEvent apiKibanaLogEvent;
  private NetworkKibanaLogEvent networkKibanaLogEvent;

  public ResponseFuture(SettableFuture<E> future, RequestObject requestObject) {
    this.future = future;
    resultType = requestObject.getJsonTargetClass();
    this.requestObject = requestObject;
    this.stopWatch = Stopwatch.createStarted();
    this.apiKibanaLogEvent = APIKibanaLogEvent.create();
    this.networkKibanaLogEvent = NetworkKibanaLogEvent.create();
  }

  private void receiveCookie(Response<T> result) {
    // Each Set-Cookie value is stored under the request URL in the app cookie manager, with a sync
    // after each.
    List<String> cookies = result.getHeaders().getHeaders().getAll("Set-Cookie");
    if (cookies != null) {
      for (String cookie : cookies) {
        CommonApplication.getCookieManager().setCookie(requestObject.getUrl(), cookie);
        CookieSyncManager.getInstance().sync();
      }
    }
  }

  private void resetAzjToken(String url, String accessToken) {
    // Blank tokens are ignored; the token is stored once for each configured token URL that the
    // request URL contains.
    if (StringUtils.isNotBlank(accessToken)) {
      for (String tokenUrl : Service.AZJ_TOKEN_URL) {
        if (StringUtils.contains(url, tokenUrl)) {
          AxtSharePreferenceUtil.setAwjAccess(accessToken);
        }
      }
    }
  }

  @Override
  public void onCompleted(Exception e, Response<T> result) {
    // The result can be null when a transport error is reported, so the headers are reached only
    // behind this check.
    if (result != null && result.getHeaders() != null) {
      receiveCookie(result);
    }

    stopWatch.stop();
    long duration = stopWatch.elapsed(TimeUnit.MILLISECONDS);
    // getUrl returns the cached URL, so logging, cookies and token checks all see the same URL.
    String templateUrl = requestObject.getUrl();
    apiKibanaLogEvent.apiUrl(templateUrl)
        .actionType(requestObject.getActionType().name())
        .queryParameters(requestObject.getQueryParameters())
        .setDuration(duration);
    networkKibanaLogEvent.setUrl(templateUrl)
        .setMethod(KibanaHttpMethodConverter.convertHttpMethod(requestObject.getActionType()))
        .setDuration(duration);
    String url = Service.getUrlTemplate(templateUrl);
    apiKibanaLogEvent.path(url);
    networkKibanaLogEvent.setPath(url);
    // On a transport error both events carry its message instead of a status code.
    if (e != null) {
      future.setException(e);

      apiKibanaLogEvent.errorMessage(e.getMessage()).send();
      networkKibanaLogEvent.setErrorResponse(e.getMessage()).send();
    } else {
      Headers responseHeaders = result.getHeaders().getHeaders();

      // The status is logged before success is judged, so failed replies are logged too.
      int responseCode = result.getHeaders().code();
      String accessToken = responseHeaders.get("Access-Token");
      resetAzjToken(requestObject.getUrl(), accessToken);
      Log.e("responseCode:", "responseCode :==========" + responseCode + "========");
      apiKibanaLogEvent.statusCode(responseCode).send();
      networkKibanaLogEvent.setStatusCode(responseCode).send();
      // E.g. 204 counts as success; 304 and 404 do not.
      boolean isSuccess = responseCode >= 200 && responseCode < 300;
      // Stored so the caller can read headers later through getResponseHeader.
      requestObject.setResponseHeader(responseHeaders);

      if (isSuccess) {
        String contentType = responseHeaders.get("Content-Type");
        String  cookie = responseHeaders.get("Set-Cookie");
        // Only the first Set-Cookie value is read here; e.g. "_app_session=abc; path=/" saves
        // "_app_session=abc" into the configuration.
        if (StringUtils.isNotBlank(cookie)) {
          for (int i = 0; i < cookie.split(";").length; i++) {
            String  cook = cookie.split(";")[i];
            if (cook.startsWith("_app_session")) {
              AxtConfiguration.put("Set-Cookie", cook);
            }
          }
        }

        // A missing Content-Type is only logged; the deserializer lookup still runs with null.
        if (contentType == null) {
          APIKibanaLogEvent.create().apiUrl(requestObject.getUrl())
              .errorMessage("Cannot get Content-Type from response header.")
              .customMessage(responseHeaders.toString())
              .setLogType(KibanaLogEvent.LOG_TYPE.OTHERS)
              .send();
        }

        final HttpResponseDeserializer deserializer;
        // The root key flag takes precedence over the content type.
        if (requestObject.isWithRootKey()) {
          deserializer = new JsonWithRootKeyResponseDeserializer();
        } else {
          deserializer = HttpResponseHandlerFactory.getDeserializer(contentType);
        }
        if (deserializer == null) {
          // No thread is started when no deserializer is found.
          future.setException(new RemoteStorageException("can't found deserializer for content type: "
              + contentType));
        } else {
          // Deserializing runs on its own thread instead of the callback thread.
          Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
              if(result.getResult() != null) {
                processResult(deserializer, result.getResult());
              } else {
                // A 2xx reply with no body fails the future with the status code, an empty message
                // and the headers.
                future.setException(new HttpRequestException(result.getHeaders().code(),
                      result.getResult() == null ? "" : result.getResult().toString(), result.getHeaders().getHeaders()
                          .getMultiMap()));
              }
            }
          });
          thread.start();
        }
      } else {
        // Non-2xx replies fail the future with the code, the body text ("" when absent) and the
        // header multimap.
        future.setException(new HttpRequestException(responseCode, result.getResult() == null ? "" : result.getResult()
            .toString(), result.getHeaders().getHeaders().getMultiMap()));
      }
    }
  }

  private void processResult(HttpResponseDeserializer<T> deserializer, T result) {
    Object data = null;
    try {
      data = deserializer.deserialize(result, resultType);
    } catch (RemoteStorageException rse) {
      // The future is already failed, so the later set(null) leaves it unchanged.
      future.setException(rse);
    }
    
    if (data != null) {
      // Arrays are copied into an ArrayList so callers get a List, e.g. a User[] of two becomes a
      // list of two; other objects pass through.
      if (data.getClass().isArray()) {
        List<Object> list = new ArrayList<Object>();
        for (Object object : (Object[]) data) {
          list.add(object);
        }
        @SuppressWarnings("unchecked")
        E temp = (E) list;
        data = temp;
      } else {
        @SuppressWarnings("unchecked")
        E temp = (E) data;
        data = temp;
      }
    }
    
    @SuppressWarnings("unchecked")
    E temp = (E) data;
    future.set(temp);
  }
  
}
