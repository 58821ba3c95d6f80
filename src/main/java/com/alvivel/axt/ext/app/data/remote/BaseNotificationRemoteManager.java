/*
 * Abstract remote manager whose subclasses must implement syncSystemMessages, which takes a size
 * and returns nothing.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.service.BaseHelper;

public abstract class BaseNotificationRemoteManager extends BaseRemoteManager {
    public BaseNotificationRemoteManager(
            BaseHelper helper) {
        super(helper);
    }

    public abstract void syncSystemMessages(int size);
}
