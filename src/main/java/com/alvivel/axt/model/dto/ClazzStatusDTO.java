/*
 * Holds the lists parsed from a class-status response and, once they are filled, links each status
 * to the work, record or homework item it points at. Three fields take their JSON keys from the
 * constants below. The other lists keep their field names as keys. afterDeserialize walks the
 * statuses and uses each one's type id to pick which list to search by item id. Schools and clazzs
 * are only carried, not used in linking.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.lib.util.DeserializeUtil;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.School;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@RouteInfo(path = "clazz_statuses")
public class ClazzStatusDTO extends BaseJsonDTO implements Routeable<String> {
    private static final String FIELD_CLAZZ_STATUSES = "clazz_statuses";
    private static final String FIELD_CLAZZ_RECORD = "clazz_records";
    private static final String FIELD_CLAZZ_WORK = "clazz_works";
    @SerializedName(FIELD_CLAZZ_STATUSES)
    private List<ClazzStatus> clazzStatuses;
    private List<HomeWork> homeworks;
    @SerializedName(FIELD_CLAZZ_RECORD)
    private List<ClazzRecord> clazzRecords;
    @SerializedName(FIELD_CLAZZ_WORK)
    private List<ClazzWork> clazzWorks;
    private List<School> schools;
    private List<Clazz> clazzs;

    public List<ClazzStatus> getClazzStatuses() {
        return clazzStatuses;
    }

    public void setClazzStatuses(List<ClazzStatus> clazzStatuses) {
        this.clazzStatuses = clazzStatuses;
    }

    public List<HomeWork> getHomeworks() {
        return homeworks;
    }

    public void setHomeworks(List<HomeWork> homeworks) {
        this.homeworks = homeworks;
    }

    public List<ClazzRecord> getClazzRecords() {
        return clazzRecords;
    }

    public void setClazzRecords(List<ClazzRecord> clazzRecords) {
        this.clazzRecords = clazzRecords;
    }

    public List<ClazzWork> getClazzWorks() {
        return clazzWorks;
    }

    public void setClazzWorks(List<ClazzWork> clazzWorks) {
        this.clazzWorks = clazzWorks;
    }

    public List<School> getSchools() {
        return schools;
    }

    public void setSchools(List<School> schools) {
        this.schools = schools;
    }

    public List<Clazz> getClazzs() {
        return clazzs;
    }

    public void setClazzs(List<Clazz> clazzs) {
        this.clazzs = clazzs;
    }

    @Override
    public Object afterDeserialize() {
        // A null or empty status list skips linking, and the DTO is still returned.
        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            for (ClazzStatus clazzStatus : clazzStatuses) {
                // links each status to the item its type id refers to
                switch (clazzStatus.getTypeId()) {
                    case ClazzStatus.TYPE_CLAZZ_WORK:
                        // Each status searches only the list for its own type, so a work and a
                        // record sharing an item id cannot be confused.
                        clazzStatus.setObject(DeserializeUtil.getLinkedForHost(clazzWorks, clazzStatus.getItemId()));
                        break;
                    case ClazzStatus.TYPE_CLAZZ_RECORD:
                        clazzStatus.setObject(DeserializeUtil.getLinkedForHost(clazzRecords, clazzStatus.getItemId()));
                        break;
                    case ClazzStatus.TYPE_HOME_WORK:
                        clazzStatus.setObject(DeserializeUtil.getLinkedForHost(homeworks, clazzStatus.getItemId()));
                        break;
                }
            }
        }
        // Returns the same instance, now with its statuses linked, rather than a new object.
        return this;
    }

    @Override
    public String getId() {
        // Always null, so this route carries no id.
        return null;
    }
}
