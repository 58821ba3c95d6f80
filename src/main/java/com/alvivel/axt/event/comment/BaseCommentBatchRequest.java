package com.alvivel.axt.event.comment;

/**
 * Outcome of sending the offline comments of one kind in a batch; a failure schedules a retry.
 */
public class BaseCommentBatchRequest {
    private boolean sendSucc;

    public boolean isSendSucc() {
        return sendSucc;
    }

    public void setSendSucc(boolean sendSucc) {
        this.sendSucc = sendSucc;
    }
}
