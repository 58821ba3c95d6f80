/*
 * Heartbeat handler, built with one minute, that reads the persisted log lines on each run and
 * sends them only when the device is online and more than LOG_SEND_MIN_LIMIT lines are waiting.
 * NewKibanaLogSubscriber persists the entries that this handler reads.
 */
package com.alvivel.axt.subscriber;

import com.alvivel.android.lib.app.HeartBeatService;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.event.kibana.utils.KibanaLogPersister;
import com.alvivel.axt.event.kibana.utils.KibanaLogSendHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class KibanaLogHBSubscriber extends HeartBeatService.SafeHeartBeatEventHandler {

	/**
	 * The check is strictly greater, so 30 waiting lines are held and 31 are sent.
	 */
	private static final int LOG_SEND_MIN_LIMIT = 30;

	public KibanaLogHBSubscriber() {
		super(1, TimeUnit.MINUTES);
	}

	@Override
	public void run() {
		List<String>  logStringList = KibanaLogPersister.fetch();
		if (Device.isNetworkConnected() && isLogSizeGraterThanMinLimit(logStringList)) {
			KibanaLogSendHelper.send(logStringList);
		}
	}

	private boolean isLogSizeGraterThanMinLimit(List<String> logStringList) {
		// An empty list fails before its size is compared.
		return !CollectionUtils.isEmpty(logStringList) && logStringList.size() > LOG_SEND_MIN_LIMIT;
	}
}
