package com.alvivel.axt.im.event;

/**
 * Posted while a voice plays: the playing session and the level its button's icon shows.
 */
public class ControlVoiceAnimationEvent {
    private int sessionId;
    private int level;

    public ControlVoiceAnimationEvent(int sessionId, int level) {
        this.sessionId = sessionId;
        this.level = level;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getLevel() {
        return level;
    }
}
