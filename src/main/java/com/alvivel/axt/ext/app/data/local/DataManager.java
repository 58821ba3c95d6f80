package com.alvivel.axt.ext.app.data.local;

import com.j256.ormlite.dao.Dao;

/**
 * DAO of one model class; it expires with the session that made it.
 */
public interface DataManager<T, ID> extends Dao<T, ID> {
    boolean isExpired();
}
