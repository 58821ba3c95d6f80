/*
 * Retries sending offline comments on a timer until a batch request reports success. A subclass
 * receives a request and calls scheduleSendCommentsTask, which first has the subclass set
 * commentType for the log lines. A failed send schedules one attempt after 30 seconds, and that
 * attempt calls the subclass's process if the network is up. A successful send cancels anything
 * still pending.
 */
package com.alvivel.axt.subscriber.server.comment;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.event.comment.BaseCommentBatchRequest;
import com.alvivel.axt.service.CommentHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;

public abstract class BaseCommentBatchRequestSubscriber<T extends BaseCommentBatchRequest> {
    public static final Logger LOGGER = LoggerFactory.getLogger(BaseCommentBatchRequestSubscriber.class);

    protected String commentType;
    protected CommentHelper commentHelper;

    /**
     * 30 * 1000 = 30000 milliseconds, the delay before each retry.
     */
    private static final long SCHEDULE_TIME = 30 * 1000;

    private Timer timer = new Timer(true);
    protected void scheduleSendCommentsTask(T request) {
        setCommentType();
        commentHelper = new CommentHelper();

        if(!request.isSendSucc()){
            LOGGER.info("Failed to send offline comments of {}, will send again next {} milliseconds.", commentType, SCHEDULE_TIME);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (Device.isNetworkConnected()) {
                        process();
                    } else {
                        // A cancelled Timer accepts no new tasks, so it is replaced at once; the
                        // dropped retry is not rescheduled here, and a later failed request
                        // schedules a new one on the fresh timer.
                        timer.cancel();
                        timer = new Timer(true);
                        LOGGER.info("Cancel scheduled task for sending offline comments of {} due to network disconnection.", commentType);
                    }
                }
            }, SCHEDULE_TIME);
        } else {
            LOGGER.info("Resend offline comments of {} successfully.", commentType);
            timer.cancel();
            timer = new Timer(true);
        }
    }

    abstract void setCommentType();
    abstract void process();
}
