/*
 * Static helper that saves or deletes any Persistable through the manager that ManagerCenter gives
 * for the object's runtime class.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.ext.lib.storage.Persistable;

import java.sql.SQLException;
import java.util.List;

public class DataFlusher {
	@SuppressWarnings("rawtypes")
	private DataFlusher() {
		
	}

	public static <T extends Persistable> void flush(T persistable) throws SQLException {
		// A null object is ignored.
		if (persistable == null) {
			return;
		}

		if (persistable instanceof Persistable) {
			DataManager dataManager = ManagerCenter.getManager(persistable.getClass());
			dataManager.createOrUpdate(persistable);
		}
	}

	@SuppressWarnings({ "unchecked" })
	public static void flush(List list) throws SQLException {
		if (list == null) {
			return;
		}

		// Elements that are null or not Persistable are skipped, since instanceof is false for
		// them; every other element is saved on its own.
		for (Object persistable : list) {
			if (persistable instanceof Persistable) {
				DataFlusher.flush((Persistable) persistable);
			}
		}
	}

	public static <T extends Persistable> void delete(T persistable) throws SQLException {

		// A null object is ignored.
		if (persistable == null) {
			return;
		}

		DataManager dataManager = ManagerCenter.getManager(persistable.getClass());
		dataManager.delete(persistable);
	}
}
