/*
 * Keeps visa info rows keyed by a composite id of course id, underscore and unit id, looks them up
 * by that pair, and saves incoming batches after giving each qualifying item such an id.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.AccessibleVisaInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AccessibleVisaInfoManager extends BaseManager<AccessibleVisaInfo, String> {

    protected AccessibleVisaInfoManager(
            Class<AccessibleVisaInfo> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AccessibleVisaInfoManager getInstance() {
        return BaseManager.getInstance();
    }

    /**
     * Returns an empty string rather than null when no row exists for the pair.
     */
    public String getVisaIconType(String courseId, String unitId) {
        AccessibleVisaInfo accessibleVisaInfo = getByCourseIdAndUnitId(courseId, unitId);
        return accessibleVisaInfo != null ? accessibleVisaInfo.getVisaIconType() : "";
    }

    public AccessibleVisaInfo getByCourseIdAndUnitId(String courseId, String unitId) {
        // The key must match the format set in createOrUpdateAccessibleList, e.g. course "c1" and
        // unit "u9" give "c1_u9"; StringUtils.join writes a null part as empty text.
        return queryForId(StringUtils.join(new String[] {courseId, "_", unitId}));
    }

    public void createOrUpdateAccessibleList(List<AccessibleVisaInfo> accessibleVisaInfos) {
        if (CollectionUtils.isNotEmpty(accessibleVisaInfos)) {
            List<AccessibleVisaInfo> unitVisaInfos = new ArrayList<>();
            for (AccessibleVisaInfo accessibleVisaInfo : accessibleVisaInfos) {
                // Only items with an extend unit id and no id yet are stored, and those input
                // objects get their id set; items that already carry an id are skipped entirely.
                if (StringUtils.isNotEmpty(accessibleVisaInfo.getExtendUnitId()) && StringUtils.isEmpty(accessibleVisaInfo.getId())) {
                    accessibleVisaInfo.setId(StringUtils.join(new String[] {accessibleVisaInfo.getCourseId(), "_", accessibleVisaInfo.getExtendUnitId()}));
                    unitVisaInfos.add(accessibleVisaInfo);
                }
            }
            AccessibleVisaInfoManager.getInstance().createOrUpdateList(unitVisaInfos);
        }
    }
}
