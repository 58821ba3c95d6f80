/*
 * Stores account statuses, with a way to replace the table's whole contents with a new list.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.AccountStatus;

import java.sql.SQLException;
import java.util.List;

public class AccountStatusManager extends BaseManager<AccountStatus, String> {

    public AccountStatusManager(Class<AccountStatus> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AccountStatusManager getInstance() {
        return BaseManager.getInstance();
    }

    public void clearTableAndCreateList(List<AccountStatus> accountStatuses) {
        // Clearing first makes the new list the only rows left, instead of merging it with the old
        // ones.
        clearTable();
        createList(accountStatuses);
    }
}
