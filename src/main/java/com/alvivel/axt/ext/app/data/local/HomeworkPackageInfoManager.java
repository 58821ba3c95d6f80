/*
 * Gives access to stored HomeworkPackageInfo records. Its create and createOrUpdate only pass
 * through to the base manager without changes.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.HomeworkPackageInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class HomeworkPackageInfoManager extends BaseManager<HomeworkPackageInfo, String> {

	public HomeworkPackageInfoManager(Class<HomeworkPackageInfo> dataClass) throws SQLException {
		super(dataClass);
	}
	/**
	 * The cast assumes BaseManager.getInstance() returns this manager type; any other type throws
	 * ClassCastException.
	 */
	public static HomeworkPackageInfoManager getInstance() {
		return (HomeworkPackageInfoManager) BaseManager.getInstance();
	}

	@Override
	public int create(HomeworkPackageInfo data) {
		return super.create(data);
	}

	@Override
	public Dao.CreateOrUpdateStatus createOrUpdate(HomeworkPackageInfo data) {
		return super.createOrUpdate(data);
	}

}
