/*
 * Receives KibanaLogMap events and persists each one through KibanaLogPersister for later batched
 * sending.
 */
package com.alvivel.axt.subscriber;

import com.alvivel.axt.event.kibana.model.KibanaLogMap;
import com.alvivel.axt.event.kibana.utils.KibanaLogPersister;

public class NewKibanaLogSubscriber {
	public void onEvent(KibanaLogMap e) {
		// persist the log event.
		KibanaLogPersister.persist(e);
	}
}
