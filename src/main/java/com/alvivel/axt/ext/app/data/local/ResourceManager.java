/*
 * Reads and writes Resource rows, and finds a student's icon resource by way of the student's
 * resource link.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.StudentResource;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class ResourceManager extends BaseManager<Resource, String> {

    protected ResourceManager(Class<Resource> dataClass) throws SQLException {
        super(dataClass);
    }

    public static ResourceManager getInstance() {
        return (ResourceManager) BaseManager.getInstance();
    }

    /**
     * The icon id is the Resource primary key, so this is a plain lookup by id.
     */
    public Resource getResourceByIconId(String iconId) {
        return super.queryForId(iconId);
    }
    
    public void createOrUpdateResources(List<Resource> list){
    	createOrUpdateList(list);
    }

    /**
     * Two lookups: passport id to StudentResource, then its icon id to Resource. The result is
     * null when the student has no link or the linked resource is not stored; currentStu must be
     * non-null.
     */
    public Resource getDBResource(Student currentStu) {
        StudentResource studentResource = StudentResourceManager.getInstance().getIconByPassportId(currentStu.getPassportId());
        Resource resource = null;
        if (null != studentResource) {
            resource = getResourceByIconId(studentResource.getIconId());
        }
        return resource;
    }
    
    /**
     * Delegates to the base list2Map helper with this manager as the source of rows.
     */
    public Map<String, Resource> getMappedByIds(List<String> iconIds) {
        return list2Map(this, iconIds);
    }
}
