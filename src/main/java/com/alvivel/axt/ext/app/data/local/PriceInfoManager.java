/*
 * Singleton manager for PriceInfo rows with string ids, adding only a typed getInstance accessor
 * on top of BaseManager.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.PriceInfo;

import java.sql.SQLException;

public class PriceInfoManager extends BaseManager<PriceInfo, String>{
	protected PriceInfoManager(Class<PriceInfo> dataClass)
			throws SQLException {
		super(dataClass);
	}
	
    public static PriceInfoManager getInstance() {
        return (PriceInfoManager) BaseManager.getInstance();
    }
}
