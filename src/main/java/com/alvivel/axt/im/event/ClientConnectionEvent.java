package com.alvivel.axt.im.event;

/**
 * The IM client's connection state, posted sticky by AVImClientManager.updateNetworkStatus: 1
 * while connecting (paused), 2 when connected again.
 */
public class ClientConnectionEvent {
    public int status;

    public ClientConnectionEvent(int status) {
        this.status = status;
    }
}
