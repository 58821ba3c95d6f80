/*
 * Plain mutable holder for a page shared into a chat as a card, with only getters and setters and
 * no validation. Every field stays null, or 0 for type, until it is set.
 */
package com.alvivel.axt.service.retrofitservice.model;

/**
 * A page shared into a chat as a card: its type, title, text, icon and url, and the clazz,
 * homework and passport it is about.
 */
public class ShareResource {
    /**
     * No range is checked; setType stores whatever int it is given.
     */
    private int type;
    private String title;
    private String content;
    private String icon;
    /**
     * Stored as given; nothing here checks that it is non-null or absolute.
     */
    private String url;
    /**
     * The three id fields may stay null, since no setter or constructor requires them.
     */
    private String clazzId;
    private String homeworkId;
    private String passportId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }
}
