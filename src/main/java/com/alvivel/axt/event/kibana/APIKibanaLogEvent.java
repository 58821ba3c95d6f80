/*
 * Builds an API log entry: fluent setters fill the fields, and toLogMap layers them onto the
 * duration and device keys from its superclasses. apiUrl, queryParameters and statusCode are
 * always written, even when null or 0. The four message-like fields are added only when non-blank.
 * The inherited send stamps time, network and user id, then serializes or dispatches the resulting
 * map.
 */
package com.alvivel.axt.event.kibana;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class APIKibanaLogEvent extends CostTimeLogEvent {

    private String apiUrl;

    private String customMessage;

    private String errorMessage;

    private String actionType;

    private String path;

    private int statusCode;

    /**
     * A list of entries rather than a map, so the parameter order and any repeated keys carry into
     * the log.
     */
    private List<Map.Entry<String, Object>> queryParameters;

    public APIKibanaLogEvent() {
        super(KibanaLogEvent.LOG_TYPE.API);
    }

    public static APIKibanaLogEvent create() {
       return new APIKibanaLogEvent();
    }

    @Override
    protected KibanaLogMap toLogMap() {
        KibanaLogMap kibanaLogMap = super.toLogMap();
        kibanaLogMap.put("apiUrl",apiUrl);
        // The list reference is stored as given, so changes to that list made before serialization
        // appear in the log.
        kibanaLogMap.put("queryParameters",queryParameters);
        // statusCode defaults to 0 when never set, and that 0 is still written.
        kibanaLogMap.put("statusCode",statusCode);
        if (StringUtils.isNotBlank(errorMessage)){
            kibanaLogMap.put("errorMessage",errorMessage);
        }
        if (StringUtils.isNotBlank(customMessage)) {
            kibanaLogMap.put("customMessage",customMessage);
        }
        if (StringUtils.isNotBlank(actionType)) {
            kibanaLogMap.put("actionType",actionType);
        }
        if (StringUtils.isNotBlank(path)) {
            kibanaLogMap.put("path",path);
        }
        return kibanaLogMap;
    }

    /**
     * The argument is named path but fills apiUrl; the separate path field is set only by
     * path(String).
     */
    public APIKibanaLogEvent apiUrl(String path) {
        this.apiUrl = path;
        return this;
    }

    public APIKibanaLogEvent errorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public APIKibanaLogEvent queryParameters(final List<Map.Entry<String, Object>> queryParameters) {
        this.queryParameters = queryParameters;
        return this;
    }

    public APIKibanaLogEvent statusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public APIKibanaLogEvent customMessage(final String customMessage) {
        this.customMessage = customMessage;
        return this;
    }

    public APIKibanaLogEvent actionType(final String actionType) {
        this.actionType = actionType;
        return this;
    }

    public APIKibanaLogEvent path(final String path) {
        this.path = path;
        return this;
    }

}
