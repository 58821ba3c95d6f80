package com.koushikdutta.async.http.libcore;

import com.koushikdutta.async.http.Headers;
import com.koushikdutta.ion.HeadersResponse;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for androidasync 1.x's RawHeaders (response status line plus header fields), which
 * androidasync 2.x, served here with Ion 2, no longer has. It reads an Ion 2 HeadersResponse.
 */
public class RawHeaders {

    private final int responseCode;
    private final String responseMessage;
    private final Headers headers;

    public RawHeaders(HeadersResponse response) {
        this.responseCode = response.code();
        this.responseMessage = response.message();
        this.headers = response.getHeaders() != null ? response.getHeaders() : new Headers();
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * The last value of the named field (names compare ignoring case), or null.
     */
    public String get(String fieldName) {
        return headers.get(fieldName);
    }

    /**
     * Every field with all its values; names compare ignoring case, as in get.
     */
    public Map<String, List<String>> toMultimap() {
        Map<String, List<String>> result = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        result.putAll(headers.getMultiMap());
        return result;
    }

    /**
     * The status line and the header fields, each ending in CRLF, and a blank line.
     */
    public String toHeaderString() {
        StringBuilder result = new StringBuilder();
        result.append("HTTP/1.1 ").append(responseCode);
        if (responseMessage != null) {
            result.append(' ').append(responseMessage);
        }
        result.append("\r\n");
        result.append(headers.toString());
        return result.toString();
    }
}
