/*
 * Looks up School rows by id, by a list of ids or by area, and can attach the school's Area with
 * its parents.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.model.Area;
import com.alvivel.axt.model.School;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SchoolManager extends BaseManager<School, String> {
    protected SchoolManager(Class<School> dataClass) throws SQLException {
        super(dataClass);
    }


    public static SchoolManager getInstance() {
        return (SchoolManager) BaseManager.getInstance();
    }

    /**
     * The area id is stored as a string and parsed to int, so a non-empty, non-numeric value
     * throws NumberFormatException; an empty area id leaves the area unset.
     */
    public School getWithArea(String  schoolId){
        School result =  queryForId(schoolId);
        if(result != null && !Validator.isEmpty(result.getAreaId())){
            Area area = AreaManager.getInstance().getWithParent(Integer.parseInt(result.getAreaId()));
            result.setArea(area);
        }
        return result;
    }

    /**
     * One IN query on "id"; ids with no stored row are simply absent from the result. A
     * SQLException is rethrown unchecked.
     */
    public List<School> getBySchoolIds(List<String> schoolIds) {
        try {
            return runtimeDao.queryBuilder().where().in("id", schoolIds).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    
    /**
     * areaId wins when both are given, and ids are used only when areaId is null. Ids with no
     * stored school are skipped, and with neither argument the empty list is still passed through
     * School.sortSchool.
     */
    public List<School> getSchoolList(Integer areaId, List<String> ids) {
    	List<School> list = new  ArrayList<School>();
    	if(areaId != null) {
    		list = SchoolManager.getInstance().queryAllEqualField("area_id", areaId);
    	} else if(ids != null && ids.size() > 0){
    		for(String id : ids) {
    			School school =  SchoolManager.getInstance().queryForId(id);
    			if(school != null) {
    				list.add(school);
    			}
    		}
    	}
    	list = School.sortSchool(list);
    	return list;
    }
}
