/*
 * Gives typed BaseManager access to stored Information records.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.dto.Information;

import java.sql.SQLException;

public class InformationManager extends BaseManager<Information, String> {
    public InformationManager(Class<Information> dataClass) throws SQLException {
        super(dataClass);
    }

    public static InformationManager getInstance() {
        return (InformationManager) BaseManager.getInstance();
    }
}
