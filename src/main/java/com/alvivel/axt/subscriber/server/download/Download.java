/*
 * Serves Download_request events by issuing a GET to the request's url, with the response written
 * to the request's file. It then posts a Download_response that points back to the request. The
 * success and error callbacks both end in respond, which builds and posts that response.
 */
package com.alvivel.axt.subscriber.server.download;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.download.Download_request;
import com.alvivel.axt.event.download.Download_response;
import com.alvivel.axt.service.HTTPRequest;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.io.File;

/**
 * Downloads the request's url into its file (data) and answers with a Download_response carrying
 * the request: status 1 when the file is written, 2 when the download failed.
 */
public class Download extends BaseSubscriber {

    public void onEvent(final Download_request requestEvent) {
        HTTPRequest.make(Service.API.makeAPIWithUrl(HTTPRequest.METHOD.GET, requestEvent.url))
                .setResponseFile(requestEvent.data)
                .isMute(true)
                .request(new HTTPRequest.RequestCallback<File>() {
                    @Override
                    public void onSuccess(AbstractEvent<File> event) {
                        // Success passes no description, so the response keeps its own default
                        // text.
                        respond(requestEvent, EventStatus.success, null);
                    }

                    @Override
                    public void onError(AbstractEvent<File> event) {
                        // The failure text of the HTTP event is handed on to the response.
                        respond(requestEvent, EventStatus.fail, event.description);
                    }
                });
    }

    private void respond(Download_request requestEvent, int statusCode, String description) {
        Download_response responseEvent = new Download_response();
        responseEvent.requestEvent = requestEvent;
        responseEvent.statusCode = statusCode;
        // A null description leaves the response's default in place rather than overwriting it
        // with null.
        if (description != null) {
            responseEvent.description = description;
        }
        // Listeners tell answers apart by requestEvent, which is the same object that arrived in
        // onEvent.
        postEvent(responseEvent);
    }
}
