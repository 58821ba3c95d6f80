/*
 * Represents one student's result for a homework template. It is tied to a container by id and
 * type and carries resource and share URLs, all persisted in its own table and mapped from JSON.
 * The state field has no column and is read through three predicates that compare it with private
 * codes 0, 1 and 2. A row loaded from the table therefore starts at 0, which is the null state.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AXTHomeworkTemplateResult")
@HostRootKey(collectionRootKey = "homework_template_results", rootKey = "homework_template_result")
@RouteInfo(path = "homework_template_results")
public class HomeworkTemplateResult extends BaseModel<String> {

    /**
     * These codes are private, so callers pass raw ints through setState. Any value outside 0 to 2
     * makes all three predicates false.
     */
    private static int NULL_STATE = 0;

    private static int WAITING_STATE = 1;

    private static int FINISHED_STATE = 2;

    public static final String FIELD_HOMEWORK_ID        = "homework_id";
    public static final String FIELD_PASSPORT_ID        = "passport_id";
    public static final String FIELD_CONTAINER_ID       = "container_id";
    public static final String FIELD_CONTAINER_TYPE     = "container_type";
    public static final String FIELD_RESOURCE_URL       = "resource_url";
    public static final String FIELD_SHARE_URL          = "share_url";

    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    @SerializedName(FIELD_HOMEWORK_ID)
    @DatabaseField(columnName = FIELD_HOMEWORK_ID, dataType = DataType.STRING)
    private String homeworkId;

    @SerializedName(FIELD_PASSPORT_ID)
    @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
    private String passportId;

    @SerializedName(FIELD_CONTAINER_ID)
    @DatabaseField(columnName = FIELD_CONTAINER_ID, dataType = DataType.STRING)
    private String containerId;

    @SerializedName(FIELD_CONTAINER_TYPE)
    @DatabaseField(columnName = FIELD_CONTAINER_TYPE, dataType = DataType.STRING)
    private String containerType;

    @SerializedName(FIELD_RESOURCE_URL)
    @DatabaseField(columnName = FIELD_RESOURCE_URL, dataType = DataType.STRING)
    private String resourceUrl;

    @SerializedName(FIELD_SHARE_URL)
    @DatabaseField(columnName = FIELD_SHARE_URL, dataType = DataType.STRING)
    private String shareUrl;

    private int state;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isNullState() {
        return NULL_STATE == state;
    }

    public boolean isWaitingState() {
        return WAITING_STATE == state;
    }

    public boolean isFinishedState() {
        return FINISHED_STATE == state;
    }
}
