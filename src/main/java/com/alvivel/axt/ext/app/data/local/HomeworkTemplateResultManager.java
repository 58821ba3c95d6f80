/*
 * Gives access to stored HomeworkTemplateResult records through the base manager's inherited
 * operations, adding only a getter that casts the shared instance.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.HomeworkTemplateResult;

import java.sql.SQLException;

public class HomeworkTemplateResultManager extends BaseManager<HomeworkTemplateResult, String> {

    public HomeworkTemplateResultManager(Class<HomeworkTemplateResult> dataClass) throws SQLException {
        super(dataClass);
    }

    public static HomeworkTemplateResultManager getInstance() {
        return (HomeworkTemplateResultManager) BaseManager.getInstance();
    }

}
