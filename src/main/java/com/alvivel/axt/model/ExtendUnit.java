/*
 * Maps an extend unit between JSON keys from SerializedName and the AXTExtendUnit ORMLite table,
 * plus two in-memory links: the homework result list and the visa info named by the ExtractFrom
 * annotation on id. Callers read the expected time through a conversion, total it over a list with
 * getTotalDurationTimeOfUnitList, and rank units by type with getTypeOrderValue. The type field
 * holds one of three known type strings or any other value, which ranks last.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "AXTExtendUnit")
@RouteInfo(path = "extend_units")
@HostRootKey(collectionRootKey = "extend_units", rootKey = "extend_unit")
public class ExtendUnit extends BaseModel<String> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String FIELD_UNIT_TYPE = "extend_unit_type";
    /**
     * Known values of extendUnitType; getTypeOrderValue ranks them kejian, library book, movie,
     * which differs from their declaration order.
     */
    public static final String TYPE_KEJIAN_UNIT = "kejian_unit";

    public static final String TYPE_MOVIE_UNIT = "movie_unit";

    public static final String TYPE_LIBRARY_BOOK_UNIT = "library_book_unit";

    public static final String FIELD_NAME = "name";

    public static final String FIELD_SUB_NAME = "sub_name";

    public static final String FIELD_DISPLAY_NAME = "display_name";

    public static final String FIELD_POSITION = "position";

    public static final String FIELD_ARRANGED_AT = "arranged_at";

    public static final String FIELD_EXPECTED_TIME = "expected_time";

    public static final String FIELD_COVER_URL = "cover_url";

    /**
     * String primary key, read from JSON under the field name "id" since it has no SerializedName.
     * The ExtractFrom values name the AccessibleVisaInfo list under "accessible_visa_infos", the
     * match field extendUnitId, and the target property accessibleVisaInfo.
     */
    @DatabaseField(dataType = DataType.STRING, id = true)
    @ExtractFrom(classType = AccessibleVisaInfo.class,
            fromKey = "accessible_visa_infos",
            firstCustomMatchField = "extendUnitId",
            toProperty = "accessibleVisaInfo")
    private String id;

    @SerializedName(FIELD_NAME)
    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;

    @SerializedName(FIELD_SUB_NAME)
    @DatabaseField(columnName = FIELD_SUB_NAME, dataType = DataType.STRING)
    private String subName;

    @SerializedName(FIELD_DISPLAY_NAME)
    @DatabaseField(columnName = FIELD_DISPLAY_NAME, dataType = DataType.STRING)
    private String displayName;

    @SerializedName(FIELD_POSITION)
    @DatabaseField(columnName = FIELD_POSITION, dataType = DataType.INTEGER)
    private int position;

    @SerializedName(FIELD_COVER_URL)
    @DatabaseField(columnName = FIELD_COVER_URL, dataType = DataType.STRING)
    private String coverUrl;

    @SerializedName(FIELD_UNIT_TYPE)
    @DatabaseField(columnName = FIELD_UNIT_TYPE, dataType = DataType.STRING)
    private String extendUnitType;

    @SerializedName(FIELD_ARRANGED_AT)
    @DatabaseField(columnName = FIELD_ARRANGED_AT, dataType = DataType.STRING)
    private String arrangedAt;

    /**
     * Raw value as stored and received; getExpectedTime converts it on read.
     */
    @SerializedName(FIELD_EXPECTED_TIME)
    @DatabaseField(columnName = FIELD_EXPECTED_TIME, dataType = DataType.INTEGER)
    private int expectedTime;

    /**
     * No DatabaseField, so ORMLite does not store it in this table; it lives only in memory or
     * passes through Gson under its field name.
     */
    private List<HomeworkExtendUnitResult> homeworkExtendUnitResults;

    private AccessibleVisaInfo accessibleVisaInfo;

    /**
     * Sums the converted values from getExpectedTime, not the raw field; an empty list gives 0,
     * and a null list or element throws NullPointerException. Example: units whose getExpectedTime
     * returns 5 and 10 give 15.
     */
    public static int getTotalDurationTimeOfUnitList(List<ExtendUnit> extendUnits) {
        int totalTime = 0;
        for (ExtendUnit extendUnit : extendUnits) {
            totalTime = totalTime + extendUnit.getExpectedTime();
        }
        return totalTime;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(final String subName) {
        this.subName = subName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public String getExtendUnitType() {
        return extendUnitType;
    }

    public void setExtendUnitType(final String extendUnitType) {
        this.extendUnitType = extendUnitType;
    }

    public String getArrangedAt() {
        return arrangedAt;
    }

    public void setArrangedAt(final String arrangedAt) {
        this.arrangedAt = arrangedAt;
    }

    /**
     * Passes the stored value through changeTimeToMinute while setExpectedTime stores its argument
     * unchanged, so the value read back need not equal the value set.
     */
    public int getExpectedTime() {
        return AxtDateTimeUtils.changeTimeToMinute(expectedTime);
    }

    public void setExpectedTime(final int expectedTime) {
        this.expectedTime = expectedTime;
    }

    public List<HomeworkExtendUnitResult> getHomeworkExtendUnitResults() {
        return homeworkExtendUnitResults;
    }

    public void setHomeworkExtendUnitResults(final List<HomeworkExtendUnitResult> homeworkExtendUnitResults) {
        this.homeworkExtendUnitResults = homeworkExtendUnitResults;
    }

    public AccessibleVisaInfo getAccessibleVisaInfo() {
        return accessibleVisaInfo;
    }

    public void setAccessibleVisaInfo(final AccessibleVisaInfo accessibleVisaInfo) {
        this.accessibleVisaInfo = accessibleVisaInfo;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(final String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getTypeOrderValue() {
        // The blank check also keeps a null type out of the string switch, which would throw
        // NullPointerException on null.
        if (StringUtils.isNotBlank(this.extendUnitType)) {
            // Example: "movie_unit" gives 2, an unknown type such as "audio_unit" gives 3, the
            // same as blank, so sorting ascending puts kejian units first and all unknown or
            // missing types last.
            switch (this.extendUnitType) {
                case TYPE_KEJIAN_UNIT:
                    return 0;
                case TYPE_LIBRARY_BOOK_UNIT:
                    return 1;
                case TYPE_MOVIE_UNIT:
                    return 2;
                default:
                    return 3;
            }
        }
        return 3;
    }

    public boolean isLibraryBook() {
        // Calls equals on the constant, so a null type gives false.
        return TYPE_LIBRARY_BOOK_UNIT.equals(extendUnitType);
    }
}
