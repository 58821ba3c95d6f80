package com.alvivel.axt.event;

/**
 * State of the comment post popup: whether it shows, whether the recording UI shows, and which
 * item it belongs to.
 */
public class CommentPostControlStatusEvent {
    public boolean isShowing;
    public boolean isShowRecordingUI;
    public Integer workScorePosition;
    public Integer commentPosition;
    public int editAreaDistanceFromTopOfDisplayPx;
}
