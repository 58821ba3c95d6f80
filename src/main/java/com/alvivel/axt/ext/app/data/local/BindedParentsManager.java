/*
 * Manages the local BindedParent table keyed by String id, adding a lookup of rows by their pid
 * column; instances come from BaseManager's per-class cache.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.BindedParent;

import java.sql.SQLException;
import java.util.List;

public class BindedParentsManager extends BaseManager<BindedParent, String>{

    /**
     * Found reflectively by BaseManager.getInstance(Class), which passes BindedParent.class.
     */
    protected BindedParentsManager(Class<BindedParent> clazz) throws SQLException {
        super(clazz);
    }
    /**
     * Calls BaseManager.getInstance directly so its stack lookup keys the cache on this class; the
     * same object is returned until the session expires or clear runs.
     */
    public static BindedParentsManager getInstance() {
        BindedParentsManager manager = BaseManager.getInstance();
        
        return manager;
    } 
    
    /**
     * Returns every row whose pid column equals pid, or an empty list when none match; SQL
     * failures surface as RuntimeException.
     */
    public List<BindedParent> getBindedParentsByPid(String pid){
        return queryForEq("pid", pid);
    }

}
