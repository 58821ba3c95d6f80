/*
 * Stores rows that link homework to course units. Each save first copies the unit id from the
 * embedded CourseUnit into unitId. It then writes the link row and the unit itself through
 * CourseUnitManager. Lookup by homework id queries the link rows, then loads each unit by its
 * stored id.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.HomeWorkManyToManyUnit;
import com.google.common.collect.Lists;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkManyToManyUnitManager extends BaseManager<HomeWorkManyToManyUnit, String> {

    protected HomeWorkManyToManyUnitManager(Class<HomeWorkManyToManyUnit> clazz) throws SQLException {
        super(clazz);
    }

    public static HomeWorkManyToManyUnitManager getInstance() {
        return (HomeWorkManyToManyUnitManager) BaseManager.getInstance();
    }

    @Override
    public void updateRelated(HomeWorkManyToManyUnit entity) {
        updateRelated(entity.units);
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(HomeWorkManyToManyUnit data) {
        // When units is null, the unitId already set on the row is kept as it is.
        if (data.units != null) {
            data.setUnitId(data.units.getId());
        }

        return super.createOrUpdate(data);
    }

    @Override
    public List<List<? extends Persistable>> getRelatedEntities(List<HomeWorkManyToManyUnit> entities) {
        // Returns a one-element outer list: every entity's units, in entity order, with null units
        // kept.
        List<List<? extends Persistable>> result = Lists.newArrayList();

        List<CourseUnit> courseUnits = Lists.newArrayList();

        for (HomeWorkManyToManyUnit entity : entities) {
            courseUnits.add(entity.units);
        }

        result.add(courseUnits);
        return result;
    }

    /**
     * A null or empty list does nothing. Otherwise each link gets the given homework id and its
     * unit's id, then is saved one by one.
     */
    public void saveList(List<HomeWorkManyToManyUnit> unitList, String homeworkId) {
        if (unitList != null && unitList.size() != 0) {
            for (HomeWorkManyToManyUnit data : unitList) {
                data.setHomeworkId(homeworkId);
                data.setUnitId(data.units.getId());
                save(data);
            }
        }

    }

    public void save(HomeWorkManyToManyUnit data) {
        if (data != null) {
            // The CourseUnit is stored as well, so later queryForId lookups by unitId can find it.
            getInstance().createOrUpdate(data);
            CourseUnitManager.getInstance().createOrUpdate(data.units);
        }
    }

    public List<CourseUnit> getHomeWorkUnitListByHomeWorkId(String homeworkId) {
        List<CourseUnit> courseUnits = new ArrayList<CourseUnit>();
        // An empty homeworkId returns an empty list. Otherwise the result has one entry per
        // matching link, in query order.
        if (!Validator.isEmpty(homeworkId)) {
            List<HomeWorkManyToManyUnit> homeWorkManyToManyUnits = getInstance().queryAllEqualField(
                    HomeWorkManyToManyUnit.FIELD_HOMEWORK_ID, homeworkId);
            for (HomeWorkManyToManyUnit homeWorkManyToManyUnit : homeWorkManyToManyUnits) {
                courseUnits.add(CourseUnitManager.getInstance().queryForId(homeWorkManyToManyUnit.getUnitId()));
            }
        }
        return courseUnits;
    }
}
