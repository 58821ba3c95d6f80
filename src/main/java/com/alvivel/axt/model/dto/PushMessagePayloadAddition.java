/*
 * Carries the extra fields of a push message payload, mapped from snake_case JSON keys, and turns
 * them into local model objects. Each create method builds a new object from a few of these fields
 * and leaves the rest of that object unset. None of them reads subtype, workId, displayName or
 * createdAt, which are reachable only through getters.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Student;
import com.google.gson.annotations.SerializedName;

public class PushMessagePayloadAddition {
    @SerializedName("message_id")
    private String messageId;

    @SerializedName("passport_id")
    private String passportId;

    @SerializedName("clazz_name")
    private String clazzName;

    @SerializedName("clazz_id")
    private String clazzId;
    /**
     * The JSON key reads clazzroom while the field says clazzRecord. Renaming the field keeps the
     * mapping, but editing the annotation string changes which key is read.
     */
    @SerializedName("clazzroom_record_id")
    private String clazzRecordId;

    /**
     * Read from the key subtype. PushMessageDTO.getMessageSubType returns this value from the
     * first payload.
     */
    private String subtype;

    @SerializedName("homework_id")
    private String homeworkId;

    @SerializedName("clazz_work_id")
    private String workId;

    @SerializedName("sender_name")
    private String senderName;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("clazz_code")
    private String clazzCode;

    @SerializedName("created_at")
    private String createdAt;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getClazzRecordId() {
        return clazzRecordId;
    }

    public void setClazzRecordId(String clazzRecordId) {
        this.clazzRecordId = clazzRecordId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getClazzCode() {
        return clazzCode;
    }

    public void setClazzCode(String clazzCode) {
        this.clazzCode = clazzCode;
    }

    /**
     * Copies the id, class name, class id, sender name and class code, and puts passportId into
     * the content field rather than a name field. displayName and createdAt are not carried over.
     */
    public NotificationMessage createNotification() {
        NotificationMessage notificationMessage = new NotificationMessage();
        notificationMessage.setId(messageId);
        notificationMessage.setClazzName(clazzName);
        notificationMessage.setClazzId(clazzId);
        notificationMessage.setContent(passportId);
        notificationMessage.setSenderName(senderName);
        notificationMessage.setClazzCode(clazzCode);
        return notificationMessage;
    }

    /**
     * Only the id and the class id are set, and both stay null if the payload lacked them.
     */
    public ClazzRecord createClazzRecord() {
        ClazzRecord clazzRecord = new ClazzRecord();
        clazzRecord.setId(clazzRecordId);
        clazzRecord.setClazzId(clazzId);
        return clazzRecord;
    }

    /**
     * Follows the same pattern as createClazzRecord, taking only the homework id and the class id
     * from this payload.
     */
    public HomeWork createHomework() {
        HomeWork homeWork = new HomeWork();
        homeWork.setId(homeworkId);
        homeWork.setClazzId(clazzId);
        return homeWork;
    }

    /**
     * Only the passport id is set on the new Student.
     */
    public Student createStudent() {
        Student student = new Student();
        student.setPassportId(passportId);
        return student;
    }

    /**
     * Here clazzId becomes the Clazz's own id, while the other create methods store it as a class
     * id reference.
     */
    public Clazz createClazz() {
        Clazz clazz = new Clazz();
        clazz.setId(clazzId);
        return clazz;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
