/*
 * AXTIMMessage is an ORMLite row that mirrors an SDK typed IM message so it can be stored locally
 * and rebuilt later. The constructor copies id, conversation, timestamp, type and status, and
 * then, by type code, either the text or the message's attribute map into one of two
 * JSON-persisted map columns. getAVIMTypedMessage reverses this: it builds a new SDK message of
 * the class matching the type, restores the map or text, and then stamps the shared fields through
 * setOtherAttr. Static helpers turn attribute-map entries into typed resource objects, caching the
 * result back into the map. Factory methods build the empty media messages that the rebuild path
 * fills.
 */
package com.alvivel.axt.im.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.service.retrofitservice.model.ShareResource;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@DatabaseTable(tableName = "AXTIMMessage")
public class AXTIMMessage {

    /**
     * Set as the objectId of the placeholder AVFile in each file-based factory method, because
     * those SDK message constructors take a file. The real resource data is supplied afterwards
     * through setAttrs.
     */
    public static final String FILE_OBJECT_ID = "file";
    public static final int DEFAULT_THUMB_HEIGHT = 640;
    public static final int DEFAULT_THUMB_WIDTH = 360;

    /**
     * Column names shared by the annotations below, so queries that name a column by these
     * constants stay in step with the table schema.
     */
    public static final String FIELD_TIMESTAMP = "timestamp";
    public static final String FIELD_CONVERSATION_ID = "conversation_id";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_TEXT = "text";
    public static final String FIELD_S3RESOURCE = "s3_resource";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_SHARE_RESOURCE = "share_resource";


    /**
     * Codes compared against getMessageType() in both conversion directions. The negative codes
     * are cast to SDK message classes and the positive ones to this package's custom classes. A
     * code not listed here leaves text and both maps null, and getAVIMTypedMessage then returns
     * null.
     */
    public static final int TYPE_TEXT = -1;
    public static final int TYPE_IMAGE = -2;
    public static final int TYPE_AUDIO = -3;
    public static final int TYPE_VIDEO = -4;
    public static final int TYPE_FILE = -6;
    public static final int TYPE_SHARE_CARD_WITH_URL = 2;
    public static final int TYPE_LONG_AUDIO = 4;



    @DatabaseField(columnName = FIELD_CONVERSATION_ID, dataType = DataType.STRING)
    private String conversationId;

    @DatabaseField(columnName = FIELD_TIMESTAMP, dataType = DataType.LONG)
    private long timestamp;

    /**
     * Primary key, taken from the SDK message id.
     */
    @DatabaseField(dataType = DataType.STRING, id = true)
    private  String id;

    @DatabaseField(columnName = FIELD_TYPE, dataType = DataType.INTEGER)
    private int type;

    /**
     * ENUM_INTEGER stores the enum's ordinal, so stored rows depend on the order of the SDK's
     * status constants.
     */
    @DatabaseField(columnName = FIELD_STATUS, dataType = DataType.ENUM_INTEGER)
    private AVIMMessage.AVIMMessageStatus status;

    @DatabaseField(columnName = FIELD_TEXT, dataType = DataType.STRING)
    private String text;

    /**
     * Holds the SDK attrs map for every file-based type, including long audio; it is stored
     * through the AnyJsonType persister.
     */
    @DatabaseField(columnName = FIELD_S3RESOURCE, persisterClass = AnyJsonType.class)
    private Map<String, Object> s3Resource;

    /**
     * Filled only for TYPE_SHARE_CARD_WITH_URL messages.
     */
    @DatabaseField(columnName = FIELD_SHARE_RESOURCE, persisterClass = AnyJsonType.class)
    private Map<String, Object> shareResource;

    public Map<String, Object> getShareResource() {
        return shareResource;
    }

    public void setShareResource(Map<String, Object> shareResource) {
        this.shareResource = shareResource;
    }

    public AXTIMMessage() {}

    /**
     * Each cast relies on the message's runtime class matching its type code; a mismatch throws
     * ClassCastException. For a type missing from the switch, only the common fields are copied.
     */
    public AXTIMMessage(final AVIMTypedMessage avimMessage) {
        conversationId = avimMessage.getConversationId();
        timestamp = avimMessage.getTimestamp();
        id = avimMessage.getMessageId();
        type = avimMessage.getMessageType();
        switch (type) {
            case TYPE_TEXT:
                text = ((AVIMTextMessage) avimMessage).getText();
                break;
            case TYPE_AUDIO:
            case TYPE_IMAGE:
            case TYPE_VIDEO:
            case TYPE_FILE:
                // Audio, image and video messages are all AVIMFileMessage subclasses, so one cast
                // reads the attrs of all four types.
                s3Resource = ((AVIMFileMessage) avimMessage).getAttrs();
                break;
            case TYPE_SHARE_CARD_WITH_URL:
                shareResource = ((AXTShareCardWithUrlMessage) avimMessage).getAttrs();
                break;
            case TYPE_LONG_AUDIO:
                // Long audio reuses the s3Resource column rather than a column of its own, so both
                // directions must agree on this.
                s3Resource = ((AXTIMLongAudioMessage) avimMessage).getAttrs();
                break;
        }
        status = avimMessage.getMessageStatus();
    }

    public Map<String, Object> getS3Resource() {
        return s3Resource;
    }

    public void setS3Resource(Map<String, Object> s3Resource) {
        this.s3Resource = s3Resource;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds a new message each time rather than caching one; it returns null for any type not in
     * the switch. Media branches get their file data only from the stored attrs map.
     */
    public AVIMTypedMessage getAVIMTypedMessage() {
        AVIMTypedMessage message = null;
        switch (type) {
            case TYPE_TEXT:
                AVIMTextMessage textMessage = new AVIMTextMessage();
                textMessage.setText(getText());
                message = textMessage;
                setOtherAttr(message);
                break;
            case TYPE_IMAGE:
                // The factory sets the sender to the current uid, but setOtherAttr below
                // overwrites it with the IM client id, so the factory's value never survives this
                // path.
                AVIMImageMessage imageMessage = AXTIMMessage.getImageMessage();
                imageMessage.setAttrs(getS3Resource());
                message = imageMessage;
                setOtherAttr(message);
                break;
            case TYPE_VIDEO:
                AVIMVideoMessage videoMessage = AXTIMMessage.getVideoMessage();
                videoMessage.setAttrs(getS3Resource());
                message = videoMessage;
                setOtherAttr(message);
                break;
            case TYPE_LONG_AUDIO:
                AXTIMLongAudioMessage axtimLongAudioMessage = AXTIMMessage.getLongAudioMessage();
                axtimLongAudioMessage.setAttrs(getS3Resource());
                message = axtimLongAudioMessage;
                setOtherAttr(message);
                break;
            case TYPE_AUDIO:
                AVIMAudioMessage audioMessage = getAudioMessage();
                audioMessage.setAttrs(getS3Resource());
                message = audioMessage;
                setOtherAttr(message);
                break;
            case TYPE_FILE:
                AVIMFileMessage fileMessage = AXTIMMessage.getFileMessage();
                fileMessage.setAttrs(getS3Resource());
                message = fileMessage;
                setOtherAttr(message);
                break;
            case TYPE_SHARE_CARD_WITH_URL:
                // Unlike the media types, the share card is built with a plain constructor and no
                // placeholder file.
                AXTShareCardWithUrlMessage messageShareImage = new AXTShareCardWithUrlMessage();
                messageShareImage.setAttrs(getShareResource());
                message = messageShareImage;
                setOtherAttr(message);
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * Copies the shared columns onto a rebuilt message. No sender column exists, so the sender is
     * always set to the current IM client's id, whoever originally sent the message.
     */
    private void setOtherAttr(final AVIMMessage message) {
        message.setTimestamp(getTimestamp());
        message.setConversationId(getConversationId());
        message.setMessageStatus(getStatus());
        message.setFrom(AVImClientManager.getInstance().getClientId());
        message.setMessageId(getId());
    }

    public  String getId() {
        return id;
    }

    public  void setId(String id) {
        this.id = id;
    }

    /**
     * Prefers the s3Thumb entry and falls back to s3Original. If the value is still a raw decoded
     * structure, it is serialized and parsed with Gson into an S3Resource and written back under
     * s3Thumb, so later calls take the instanceof branch. With both keys absent, Gson turns null
     * into "null" and back into null, and null is stored under s3Thumb.
     */
    public static S3Resource getS3Resource(AVIMFileMessage message) {
        Object o;
        S3Resource s3Resource;
        Map<String, Object> attr = message.getAttrs();

        o = attr.get("s3Thumb");
        if (o == null) {
            o = attr.get("s3Original");
        }

        if (o instanceof S3Resource) {
            s3Resource = (S3Resource) o;
        } else {
            String s = AXT.getGson().toJson(o);
            s3Resource = AXT.getGson().fromJson(s, S3Resource.class);
            attr.put("s3Thumb", s3Resource);
            message.setAttrs(attr);
        }
        return s3Resource;
    }

    /**
     * Uses the same convert-and-cache pattern as getS3Resource, for the shareResource key; once
     * converted, the ShareResource object replaces the raw map entry.
     */
    public static ShareResource getShareResource(AXTShareCardWithUrlMessage message) {
        Object shareResource;
        ShareResource shareResourceObj;
        Map<String, Object> attr = message.getAttrs();

        shareResource = attr.get("shareResource");

        if (shareResource instanceof ShareResource) {
            shareResourceObj = (ShareResource) shareResource;
        } else {
            String s = AXT.getGson().toJson(shareResource);
            shareResourceObj = AXT.getGson().fromJson(s, ShareResource.class);
            attr.put("shareResource" , shareResourceObj);
            message.setAttrs(attr);
        }
        return shareResourceObj;
    }

    /**
     * Parsing goes through Float so that both "640" and a Double 640.0 (the form a Gson-decoded
     * map gives numbers) yield 640. Fractions are truncated. A null map or a missing key gives 0.
     */
    public static int getImageWidth(Map<String, Object> attrs) {
        return attrs == null || attrs.get("imageWidth") == null
                ? 0 : (int) Float.parseFloat(attrs.get("imageWidth").toString());
    }

    public static int getImageHeight(Map<String, Object> attrs) {
        return attrs == null || attrs.get("imageHeight") == null
                ? 0 : (int) Float.parseFloat(attrs.get("imageHeight").toString());
    }

    /**
     * Keeps only AVIMImageMessage instances, in their original order; other message types are
     * dropped.
     */
    public static List<AVIMImageMessage> filterImageMessage(List<AVIMMessage> list) {
        List<AVIMImageMessage> imageMessages = new ArrayList<>();
        for(AVIMMessage message : list) {
            if (message instanceof AVIMImageMessage) {
                imageMessages.add((AVIMImageMessage) message);
            }
        }

        return imageMessages;
    }

    /**
     * Returns an image message wrapped around a placeholder file, with its text taken from
     * IMMessageUtils and the sender set to the current uid. Callers must still supply attrs for
     * the message to carry a real image.
     */
    public static AVIMImageMessage getImageMessage() {
        AVFile file = new AVFile();
        file.setObjectId(FILE_OBJECT_ID);
        AVIMImageMessage imageMessage = new AVIMImageMessage(file);
        imageMessage.setText(IMMessageUtils.getText(imageMessage));
        imageMessage.setFrom(AxtApplication.getCurrentLeanCloudUid());
        return imageMessage;
    }

    public static AVIMAudioMessage getAudioMessage() {
        AVFile file = new AVFile();
        file.setObjectId(FILE_OBJECT_ID);
        AVIMAudioMessage audioMessage = new AVIMAudioMessage(file);
        audioMessage.setText(IMMessageUtils.getText(audioMessage));
        audioMessage.setFrom(AxtApplication.getCurrentLeanCloudUid());
        return audioMessage;
    }

    public static AVIMVideoMessage getVideoMessage() {
        AVFile file = new AVFile();
        file.setObjectId(FILE_OBJECT_ID);
        AVIMVideoMessage videoMessage = new AVIMVideoMessage(file);
        videoMessage.setText(IMMessageUtils.getText(videoMessage));
        videoMessage.setFrom(AxtApplication.getCurrentLeanCloudUid());
        return videoMessage;
    }

    public static AVIMFileMessage getFileMessage() {
        AVFile file = new AVFile();
        file.setObjectId(FILE_OBJECT_ID);
        AVIMFileMessage fileMessage = new AVIMFileMessage(file);
        fileMessage.setText(IMMessageUtils.getText(fileMessage));
        fileMessage.setFrom(AxtApplication.getCurrentLeanCloudUid());
        return fileMessage;
    }

    /**
     * Long audio needs no placeholder file, unlike the other media factories.
     */
    public static AXTIMLongAudioMessage getLongAudioMessage() {
        AXTIMLongAudioMessage LongAudioMessage = new AXTIMLongAudioMessage();
        LongAudioMessage.setText(IMMessageUtils.getText(LongAudioMessage));
        LongAudioMessage.setFrom(AxtApplication.getCurrentLeanCloudUid());
        return LongAudioMessage;
    }

    public AVIMMessage.AVIMMessageStatus getStatus() {
        return status;
    }

    public void setStatus(AVIMMessage.AVIMMessageStatus status) {
        this.status = status;
    }
    /**
     * A missing isUploading entry counts as false. A present value must be a Boolean, or the cast
     * throws.
     */
    public static boolean isUploading(AVIMVideoMessage message) {
        Object value = message.getAttrs().get("isUploading");
        return value == null ? false : (Boolean) value;
    }
}
