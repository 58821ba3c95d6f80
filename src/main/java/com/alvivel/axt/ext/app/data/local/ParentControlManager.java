/*
 * Singleton manager for ParentControl rows with string ids, adding only a typed getInstance
 * accessor on top of BaseManager.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.ParentControl;

public class ParentControlManager extends BaseManager<ParentControl, String> {

    protected ParentControlManager(Class<ParentControl> dataClass) throws Exception {
        super(dataClass);
    }

    public static ParentControlManager getInstance() {
        return (ParentControlManager) BaseManager.getInstance();
    }
}
