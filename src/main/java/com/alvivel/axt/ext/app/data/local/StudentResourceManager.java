/*
 * Saves and looks up StudentResource records, where the passport id is the key and the icon URL is
 * the stored value. Writes go through createOrUpdate, so saving again for a passport id that
 * already has a row updates that row instead of adding a second one.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.StudentResource;

import java.sql.SQLException;

public class StudentResourceManager extends BaseManager<StudentResource, String> {
    protected StudentResourceManager(Class<StudentResource> dataClass) throws SQLException {
        super(dataClass);
    }

    public static StudentResourceManager getInstance() {
        return (StudentResourceManager) BaseManager.getInstance();
    }

    /**
     * Puts the URL into the icon id field and pid into the passport id field, then saves through
     * the instance from getInstance rather than through this object.
     */
    public void insertIntoStudentResource(String url, String pid) {
        StudentResource studentResource = new StudentResource();
        studentResource.setIconId(url);
        studentResource.setPassportId(pid);
        getInstance().insertStudentResourceIfNotExit(studentResource);
    }

    public void insertStudentResourceIfNotExit(StudentResource studentResource) {
        super.createOrUpdate(studentResource);

    }

    public StudentResource getIconByPassportId(String passportId) {
        return super.queryForId(passportId);
    }
}
