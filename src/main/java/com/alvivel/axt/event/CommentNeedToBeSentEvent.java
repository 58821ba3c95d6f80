/*
 * Carries one comment from the comment popup to the screen that sends it. A text comment fills
 * text; a voice comment sets isVoice together with voicePath, voiceDurationInSeconds and extname.
 * Private fields with accessors add position and targetStamp, a comment being answered
 * (replayComment), and flags for quitting a clazz comment and for replying or mentioning.
 */
package com.alvivel.axt.event;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.WorkScore;

/**
 * A comment typed or recorded in the comment popup, to be sent by the screen that shows it. data is
 * what the screen handed to the popup; targetStamp and position tell which item it belongs to.
 */
public class CommentNeedToBeSentEvent extends AbstractEvent<Object> {
    /**
     * The public fields and their accessors hold the same state, so setVoice(true) and assigning
     * isVoice directly have the same effect.
     */
    public boolean isVoice;
    public String text;
    public String pid;
    /**
     * workScore, pid and chooseFigure have no accessors; callers read and write these fields
     * directly.
     */
    public WorkScore workScore;
    public int chooseFigure;
    public long voiceDurationInSeconds;
    public String voicePath;
    /** The recorder writes mp3 files. */
    public String extname = "mp3";

    /**
     * position defaults to 0 until setPosition is called.
     */
    private int position;
    private Object targetStamp;
    private Comment replayComment;
    private boolean quitClazzComment;
    private boolean replyOrAt;

    public boolean isVoice() {
        return isVoice;
    }

    public void setVoice(boolean voice) {
        isVoice = voice;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getVoiceDurationInSeconds() {
        return voiceDurationInSeconds;
    }

    public void setVoiceDurationInSeconds(long voiceDurationInSeconds) {
        this.voiceDurationInSeconds = voiceDurationInSeconds;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    /**
     * extname has no setter; only assigning the public field changes it from "mp3".
     */
    public String getExtname() {
        return extname;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Object getTargetStamp() {
        return targetStamp;
    }

    public void setTargetStamp(Object targetStamp) {
        this.targetStamp = targetStamp;
    }

    public Comment getReplayComment() {
        return replayComment;
    }

    public void setReplayComment(Comment replayComment) {
        this.replayComment = replayComment;
    }

    public boolean isQuitClazzComment() {
        return quitClazzComment;
    }

    public void setQuitClazzComment(boolean quitClazzComment) {
        this.quitClazzComment = quitClazzComment;
    }

    public boolean isReplyOrAt() {
        return replyOrAt;
    }

    public void setReplyOrAt(boolean replyOrAt) {
        this.replyOrAt = replyOrAt;
    }
}
