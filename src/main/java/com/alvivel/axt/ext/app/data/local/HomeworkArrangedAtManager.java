/*
 * Stores when homework was arranged for each course and extend unit. Rows are keyed by an id built
 * from the course id, an underscore and the unit id, and both the lookup and the batch save build
 * the key the same way.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.ExtendUnit;
import com.alvivel.axt.model.HomeworkArrangedAt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HomeworkArrangedAtManager extends BaseManager<HomeworkArrangedAt, String> {
    protected HomeworkArrangedAtManager(Class<HomeworkArrangedAt> dataClass) throws SQLException {
        super(dataClass);
    }

    public static HomeworkArrangedAtManager getInstance() {
        return (HomeworkArrangedAtManager)BaseManager.getInstance();
    }

    /**
     * Looks up the row by the composite key; for example, course "c1" and unit "u9" give "c1_u9".
     * Returns an empty string when no row exists.
     */
    public String getArrangedAtByCourseIdAndUnitId(String courseId, ExtendUnit extendUnit){
        HomeworkArrangedAt homeworkArrangedAt = queryForId(StringUtils.join(new String[]{courseId, "_", extendUnit.getId()}));
        return homeworkArrangedAt == null? "" : homeworkArrangedAt.getArrangedAt();
    }

    /**
     * Only entries that have an extend unit id and no id yet receive the composite id and are
     * saved; all other entries are dropped from the batch. A non-empty input can therefore still
     * save an empty list.
     */
    public void createOrUpdateArrangedAtList(List<HomeworkArrangedAt> homeworkArrangedAts){
        if(CollectionUtils.isNotEmpty(homeworkArrangedAts)) {
            List<HomeworkArrangedAt> arrangedAts = new ArrayList<HomeworkArrangedAt>();
            for (HomeworkArrangedAt homeworkArrangedAt : homeworkArrangedAts) {
                if (StringUtils.isNotEmpty(homeworkArrangedAt.getExtendUnitId()) && StringUtils.isEmpty(homeworkArrangedAt.getId())) {
                    homeworkArrangedAt.setId(StringUtils.join(new String[]{homeworkArrangedAt.getCourseId(), "_", homeworkArrangedAt.getExtendUnitId()}));
                    arrangedAts.add(homeworkArrangedAt);
                }
            }
            HomeworkArrangedAtManager.getInstance().createOrUpdateList(arrangedAts);
        }
    }
}
