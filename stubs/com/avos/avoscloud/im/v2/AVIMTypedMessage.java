/*
 * Builds the content by reflection, walking from the class up to AVIMTypedMessage, so a subclass
 * field hides a superclass field with the same key. setContent fills only fields whose keys
 * appear, converting each value to the field's generic type through Gson.
 */
package com.avos.avoscloud.im.v2;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for LeanCloud IM's AVIMTypedMessage: the content is the JSON of the "_lctype" number
 * (from @AVIMMessageType) and of every @AVIMMessageField of the class and its superclasses.
 */
public abstract class AVIMTypedMessage extends AVIMMessage {
    static final Gson GSON = new Gson();

    public int getMessageType() {
        AVIMMessageType type = getClass().getAnnotation(AVIMMessageType.class);
        return type == null ? 0 : type.type();
    }

    @Override
    public String getContent() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("_lctype", getMessageType());
        try {
            for (Class<?> c = getClass(); c != AVIMTypedMessage.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    AVIMMessageField messageField = field.getAnnotation(AVIMMessageField.class);
                    if (messageField != null && !json.containsKey(messageField.name())) {
                        field.setAccessible(true);
                        json.put(messageField.name(), field.get(this));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return GSON.toJson(json);
    }

    @Override
    public void setContent(String content) {
        Map<String, Object> json = GSON.fromJson(content, Map.class);
        try {
            for (Class<?> c = getClass(); c != AVIMTypedMessage.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    AVIMMessageField messageField = field.getAnnotation(AVIMMessageField.class);
                    if (messageField != null && json.containsKey(messageField.name())) {
                        field.setAccessible(true);
                        field.set(this, GSON.fromJson(GSON.toJsonTree(json.get(messageField.name())), field.getGenericType()));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
