/*
 * Database access for Organization models keyed by String ids. It adds a Single that loads all
 * stored organizations.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.Organization;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public class OrganizationManager extends BaseManager<Organization, String> {

    protected OrganizationManager(Class<Organization> dataClass) throws SQLException {
        super(dataClass);
    }

    public static OrganizationManager getInstance() {
        return BaseManager.getInstance();
    }

    /**
     * The stored organizations, read when subscribed.
     */
    public Single<List<Organization>> asyncGetOrganization() {
        return Single.fromCallable(new Callable<List<Organization>>() {
            @Override
            public List<Organization> call() {
                // queryForAll runs only when the Single is subscribed, and again on each new
                // subscription. It runs on the subscribing thread unless a scheduler is applied.
                return queryForAll();
            }
        });
    }
}
