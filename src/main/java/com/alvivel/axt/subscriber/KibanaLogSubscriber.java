/*
 * Receives KibanaLogMap events through onEvent and passes each one to KibanaLogPersist.persist.
 */
package com.alvivel.axt.subscriber;

import com.alvivel.axt.event.kibana.KibanaLogMap;
import com.alvivel.axt.service.KibanaLogPersist;

public class KibanaLogSubscriber {

    public void onEvent(KibanaLogMap logMap) {
        KibanaLogPersist.persist(logMap);
    }
}
