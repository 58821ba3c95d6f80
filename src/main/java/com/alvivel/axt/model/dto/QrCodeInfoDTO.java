package com.alvivel.axt.model.dto;

/**
 * What a scanned login QR code stands for: the app instance to sign in and the page to open.
 */
public class QrCodeInfoDTO {

    private String appInstanceId;

    private String targetUrl;

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
