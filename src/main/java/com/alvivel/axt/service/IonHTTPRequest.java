/*
 * Runs an HTTPRequest through the Ion library and turns the answer into an AbstractEvent passed to
 * a RequestCallback. request sets up the builder in order: it clears Ion's default cookie store,
 * then adds the app cookie, headers, queries, a body (except for GET), the timeout and progress
 * handlers. The Ion completion is moved onto TaskExecutor, where onResult maps network errors and
 * HTTP status codes to event fields. Success bodies are decoded as JSON into the callback's type
 * argument, or written to responseFile. Cookies pass through the application's cookie manager in
 * both directions, and fillErrorEvent sets the error fields the same way everywhere.
 */
package com.alvivel.axt.service;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.JsonUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.ext.app.AXT;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class IonHTTPRequest extends HTTPRequest
{
	/**
	 * Application context, used for string resources and to get Ion instances.
	 */
	static Context context = CommonApplication.getContext();
	/**
	 * Formats progress ratios as percentages with exactly two decimals and no grouping; the
	 * constructor applies those settings.
	 */
	NumberFormat percentFormat = NumberFormat.getPercentInstance();

	public IonHTTPRequest(Service.API api) {
		super(api);
		percentFormat.setGroupingUsed(false);
		percentFormat.setMaximumFractionDigits(2);
		percentFormat.setMinimumFractionDigits(2);
	}

	@Override
	public <T> void request(final RequestCallback<T> callback) {
		// The only check is that api is non-null; failure is reported through onError with code 0
		// instead of throwing.
		if (!check()) {
			AbstractEvent<T> responseEvent = new AbstractEvent<T>() {
			};
			String msg = "IonHTTPRequest " + context.getString(R.string.http_invalid_request);
			fillErrorEvent(responseEvent, msg, 0, false);
			callback.onError(responseEvent);
			LogUtil.d("[IonHTTPRequest.request]" + msg + "\n" + toString());
			return;
		}
		LoadBuilder<Builders.Any.B> builder = AXT.getIon(context).build(context);
		Builders.Any.B b = builder.load(api.method.name(), fillRestfulUrl(api.getUrl()));
		try {
			// Empties Ion's default cookie store before each request so cookies come only from the
			// app cookie manager via setCookie; any error while clearing is ignored.
			if (Ion.getDefault(context).getCookieMiddleware() != null && Ion.getDefault(context)
					.getCookieMiddleware().getCookieStore() != null) {
				Ion.getDefault(context).getCookieMiddleware().getCookieStore().removeAll();
			}
		} catch (Exception e1) {
		}

		setCookie(b);
		addHeaders(b);
		addQueries(b);
		// GET requests carry no body; every other method gets form or multipart data from
		// addBodyData.
		if (!api.method.equals(METHOD.GET)) {
			addBodyData(b);
		}
		b.setTimeout(timeout);
		addProgressHander(b);

		b.asInputStream().withResponse().setCallback(new FutureCallback<Response<InputStream>>() {
			@Override
			public void onCompleted(final Exception e, final Response<InputStream> result) {
				// The result is handed to TaskExecutor's executor, so body reading, JSON decoding
				// and file writing run there rather than in Ion's callback.
				TaskExecutor.getExecutor().execute(new Runnable() {
					@Override
					public void run() {
						onResult(e, result, callback);
					}
				});
			}
		});
	}

	/**
	 * Every path ends in exactly one onSuccess or onError call, and the finally block closes the
	 * response stream.
	 */
	private <T> void onResult(Exception e, Response<InputStream> result, RequestCallback<T> callback) {
		AbstractEvent<T> responseEvent = new AbstractEvent<T>() {
		};
		InputStream instream = null;

		try {
			if (e != null) {
				String msg = e.getMessage();
				// The exception class is matched by name: a timeout gets the timeout message, and
				// every other failure gets the generic network-error message.
				if (e.getClass().getCanonicalName().contains("TimeoutException")) { // 处理超时
					msg = context.getString(R.string.connection_timeout);
				} else if (e.getClass().getCanonicalName().contains("UnknownHostException")) {
					msg = context.getString(R.string.loading_error_from_net);
				} else {
					msg = context.getString(R.string.loading_error_from_net);
				}
				fillErrorEvent(responseEvent, msg, 0, false);
				callback.onError(responseEvent);
				LogUtil.e(e);
				return;
			}

			String requestHeader = result.getRequest().toString();
			String responseHeader = result.getHeaders().getHeaders().toString();
			String responseStringContent = "";

			String responseContentType = result.getHeaders().getHeaders().get("Content-Type");
			boolean isTextContent = isTextContent(responseContentType);
			int responseCode = result.getHeaders().code();
			boolean isAXTAPIServer = false;

			// The presence of this header marks the answer as coming from the AXT API server,
			// which lets some error codes below be flagged for global handling. Its timestamp goes
			// to al7_server_time. If parsing fails, that field stays unchanged.
			String alo7_header = result.getHeaders().getHeaders().get("X-ALO7-AXT");
			Map<String, String> header_data = null;
			if (alo7_header != null) {
				isAXTAPIServer = true;
				try {
					header_data = parseHeaderData(alo7_header);
					responseEvent.al7_server_time = Long.parseLong(header_data.get("timestamp"));
				} catch (Exception enx) {
				}
			}
			// Set-Cookie headers are stored before the body is read, so they are kept even when
			// the status is an error.
			receiveCookie(result);
			instream = result.getResult();
			// Only text types are read into a string. Binary bodies stay in the stream so they can
			// be written straight to responseFile.
			if (isTextContent) {
				try {
					responseStringContent = IOUtil.inputStreamToString(instream, "UTF-8");
				} catch (IOException ioe) {
					LogUtil.e(ioe);
				}
			}
			LogUtil.d("[IonHTTPRequest.request.callBack]-->\n" + toString() + "\n--->" + requestHeader + "----->\n" + responseHeader + "<------" +
					responseStringContent);
			switch (responseCode) {
				case 200:
				case 201:
					responseEvent.description = context.getString((responseCode == 200) ? R.string.http_200 : R.string.http_201);
					// The target type is the first type argument of the callback class's first
					// generic interface, so the callback must be a class that directly implements
					// a parameterized interface. Otherwise the cast or index fails, and the outer
					// catch reports an error.
					Type responseType = ((ParameterizedType) callback
							.getClass()
							.getGenericInterfaces()[0])
							.getActualTypeArguments()[0];
					// JSON is decoded only when the content type is exactly "application/json" and
					// the body is non-empty. A String target gets the raw body unparsed.
					if ("application/json".equals(responseContentType) && !Validator.isEmpty(responseStringContent)) { //该处要考虑到直接转成字符串上报的情况.
						if (responseType.toString().equals(String.class.toString())) {
							responseEvent.data = (T) responseStringContent;
						} else {
							responseEvent.data = (T) JsonUtil.fromJson(responseStringContent, responseType);
						}
					} else if (responseFile != null) {
						// For text bodies the stream has already been read into
						// responseStringContent, so the string is re-encoded as UTF-8; binary
						// bodies are copied from the still-unread stream.
						IOUtil.writeToFile(responseFile, isTextContent ? new ByteArrayInputStream(responseStringContent.getBytes("UTF-8")) : instream);
					} else {
						// A 200 or 201 with neither decodable JSON nor a responseFile ends in the
						// outer catch and is reported as an error with code 0.
						throw new Exception(context.getString(R.string.loading_error_from_net));
					}
					responseEvent.statusCode = EventStatus.success;
					callback.onSuccess(responseEvent);
					return;
				case 400:
					fillErrorEvent(responseEvent, context.getString(R.string.http_400), responseCode, false);
					break;
				case 401:
					fillErrorEvent(responseEvent, context.getString(R.string.http_401), responseCode, isAXTAPIServer);
					break;
				case 403:
					fillErrorEvent(responseEvent, context.getString(R.string.http_403), responseCode, false);
					break;
				case 404:
					Object obj;
					try {
						// A 404 from the AXT server attaches its body as a JSONObject in extra
						// data. From other servers, or if JSON parsing fails, the raw string is
						// attached.
						obj = isAXTAPIServer ? new JSONObject(responseStringContent) : responseStringContent;
					} catch (Exception ex) {
						LogUtil.e(ex);
						obj = responseStringContent;
					}
					responseEvent.setExtraData(obj);
					fillErrorEvent(responseEvent, context.getString(R.string.http_404), responseCode, isAXTAPIServer);
					break;
				case 405:
					fillErrorEvent(responseEvent, context.getString(R.string.http_405), responseCode, false);
					break;
				case 410:
					fillErrorEvent(responseEvent, context.getString(R.string.http_410), responseCode, isAXTAPIServer);
					break;
				case 503:
					fillErrorEvent(responseEvent, context.getString(R.string.http_503), responseCode, isAXTAPIServer);
					break;
				default:
					// Codes without a case reuse the 503 text with the code added, for example the
					// 503 message followed by "[502]".
					fillErrorEvent(responseEvent, context.getString(R.string.http_503) + "[" + responseCode + "]", responseCode, false);
					break;
			}
			callback.onError(responseEvent);
		} catch (Exception te) {
			fillErrorEvent(responseEvent, te.getMessage(), 0, false);
			callback.onError(responseEvent);
			LogUtil.e(te);
		} finally {
			try {
				if (instream != null) {
					instream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Sets the status, the HTTP code (0 for non-HTTP failures) and the message. handleGlobally
	 * chooses fail_maybe_handled_globally over fail.
	 */
	public void fillErrorEvent(AbstractEvent<?> responseEvent, String msg, int httpCode, boolean handleGlobally) {
		responseEvent.statusCode = handleGlobally ? EventStatus.fail_maybe_handled_globally : EventStatus.fail;
		responseEvent.statusCodeSub = httpCode;
		responseEvent.description = msg;
		// With no network connection the network-error text replaces msg, whatever the cause was.
		if (!Device.isNetworkConnected()) {
			responseEvent.description = context.getString(R.string.loading_error_from_net);
		} else {
			// Concatenating with "" always leaves a non-null description; a null msg becomes the
			// text "null".
			responseEvent.description = "" + responseEvent.description;
		}
	}

	/**
	 * True for any "text/" type or exactly "application/json"; null, empty, or a JSON type with a
	 * parameter such as "; charset=utf-8" gives false.
	 */
	private boolean isTextContent(String mime) {
		boolean isText = false;
		if (!Validator.isEmpty(mime)) {
			if (mime.startsWith("text/")) {
				isText = true;
			} else if ("application/json".equals(mime)) {
				isText = true;
			}
		}
		return isText;
	}

	private void addProgressHander(Builders.Any.B b) {
		if (downloadProgressEvent != null) {
			b.progressHandler(new ProgressCallback() {
				@Override
				public void onProgress(final long downloaded, final long total) {
					downloadProgressEvent.max = total;
					downloadProgressEvent.progress = downloaded;
					// A total of 0 gives "N%" instead of dividing by zero. Otherwise, for example,
					// 1 of 3 bytes formats as 33.33% in an English locale, and the event is posted
					// on every progress tick.
					downloadProgressEvent.text = (total == 0) ? "N%" : percentFormat.format(downloaded * 1.0 / total);
					CommonApplication.getEventBus().post(downloadProgressEvent);
				}
			});
		}
		if (uploadProgressEvent != null) {
			b.uploadProgressHandler(new ProgressCallback() {
				@Override
				public void onProgress(final long uploaded, final long total) {
					uploadProgressEvent.max = total;
					uploadProgressEvent.progress = uploaded;
					uploadProgressEvent.text = total == 0 ? "N%" : percentFormat.format(uploaded * 1.0 / total);
					CommonApplication.getEventBus().post(uploadProgressEvent);
				}
			});
		}
	}

	private void addBodyData(Builders.Any.B b) {
		// Any attached file switches the whole body to multipart. Entries that are null, missing,
		// or not regular files are skipped silently.
		boolean isMutipart = bodyFiles != null && bodyFiles.size() > 0;
		if (!isMutipart) {
			b.setBodyParameters(bodyParams);
		} else {
			b.setMultipartParameters(bodyParams);
			Set<String> fileNames = bodyFiles.keySet();
			for (String name : fileNames) {
				File file = bodyFiles.get(name);
				if (file != null && file.exists() && file.isFile()) {
					b.setMultipartFile(name, file);
				}
			}
		}
	}

	private void setCookie(Builders.Any.B b) {
		// The cookie is looked up by the API URL, which is the same key receiveCookie uses to
		// store cookies.
		String cookie = CommonApplication.getCookieManager().getCookie(api.getUrl());
		b.addHeader("Cookie", cookie);
	}

	private void receiveCookie(Response<InputStream> result) {
		List<String> setCookieHeaders = result.getHeaders().getHeaders().getAll("Set-Cookie");
		if (setCookieHeaders != null) {
			for (String cookie : setCookieHeaders) {
				CommonApplication.getCookieManager().setCookie(api.getUrl(), cookie);
				// Syncs after each stored cookie so the WebView cookie store picks it up.
				CookieSyncManager.getInstance().sync();
			}
		}
	}

	private void addHeaders(Builders.Any.B b) {
		// Each header can hold several values, and each one is added as a separate header line;
		// null or empty value lists are skipped.
		if (headers == null || headers.size() == 0) {
			return;
		}
		Set<String> keys = headers.keySet();
		for (String k : keys) {
			List<String> values = headers.get(k);
			if (values == null || values.size() == 0) {
				continue;
			}
			for (String v : values) {
				b.addHeader(k, v);
			}
		}
	}

	private void addQueries(Builders.Any.B b) {
		if (queries == null || queries.size() == 0) {
			return;
		}
		b.addQueries(queries);
	}

	private boolean check() {
		return api != null;
	}

	/**
	 * Parses a header value of the form key=value;key=value into a map.
	 */
	private Map<String, String> parseHeaderData(String headerData) {
		HashMap<String, String> hds = new HashMap<>();
		String[] kvs = headerData.split(";");
		for (String s : kvs) {
			// Each pair is split on "=" and only the first two parts are used, so "k=a=b" maps k
			// to "a"; both key and value are URL-decoded as UTF-8.
			String[] tkv = s.split("=");
			try {
				hds.put(URLDecoder.decode(tkv[0], "UTF-8"), URLDecoder.decode(tkv[1], "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtil.e(e);
			}
		}
		return hds;
	}
}
