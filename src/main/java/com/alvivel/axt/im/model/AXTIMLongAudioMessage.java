package com.alvivel.axt.im.model;

import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Custom typed message with type 4: a long voice recording; its S3Resource is in attrs under
 * "s3Original".
 */
@AVIMMessageType(type = AXTIMMessage.TYPE_LONG_AUDIO)
public class AXTIMLongAudioMessage extends AVIMTypedMessage {

    @AVIMMessageField(name = "_lctext")
    String text;

    @AVIMMessageField(name = "_lcattrs")
    Map<String, Object> attrs;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    /**
     * A raw map (as received) goes through Gson once into an S3Resource, which is kept in attrs.
     */
    public S3Resource getS3Resource() {
        Object o = attrs == null ? null : attrs.get("s3Original");
        if (o == null || o instanceof S3Resource) {
            return (S3Resource) o;
        }
        S3Resource s3Resource = AXT.getGson().fromJson(AXT.getGson().toJson(o), S3Resource.class);
        attrs.put("s3Original", s3Resource);
        return s3Resource;
    }
}
