/*
 * Marks an honor as shared by passing a request built by HonorRemoteManager to
 * dispatchRemoteEvent.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.data.remote.HonorRemoteManager;
import com.alvivel.axt.model.Honor;

public class HonorHelper extends BaseHelper<Honor> {

    public void markHonorShared(String honorId) {
        dispatchRemoteEvent(
                HonorRemoteManager.createRequest2MarkHonorShare(honorId));
    }
}
