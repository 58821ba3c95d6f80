/*
 * When the network comes back, resends the stored client id through a new `InformationHelper` as
 * the push token. Disconnection is only logged.
 */
package com.alvivel.axt.receiver;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.service.retrofitservice.helper.CommentHelper;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;

import org.slf4j.Logger;

public class OfflineDataSender extends AxtConnectivityChangeReceiver {

    public static final Logger LOGGER = LoggerFactory.getLogger(CommentHelper.class);

    private InformationHelper informationHelper;

    @Override
    public void onNetworkConnected() {
        // The helper is rebuilt on every connect, so the field holds the latest instance.
        initHelper();
        String clientId = AxtSharePreferenceUtil.getValueByKey("client_id");
        // The id is sent whatever the stored send flag says.
        informationHelper.sendPushToken(clientId, false);
    }

    @Override
    public void onNetworkDisconnected() {
        LOGGER.info("Network disconnected.");
    }

    private void initHelper() {
        informationHelper = new InformationHelper();
    }
}
