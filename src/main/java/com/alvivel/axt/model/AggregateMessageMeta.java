package com.alvivel.axt.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The meta part of an aggregate message: its text, its clazz, and a report url for reports.
 */
public class AggregateMessageMeta implements Serializable {

    private String content;

    @SerializedName("clazz_id")
    private String clazzId;

    @SerializedName("clazz_name")
    private String clazzName;

    @SerializedName("clazz_icon")
    private Icon clazzIcon;

    @SerializedName("report_url")
    private String reportUrl;

    public String getContent() {
        return content;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public Icon getClazzIcon() {
        return clazzIcon;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
