/*
 * Carries a message operation's outcome: the message, any AVIM exception, and a duration set after
 * construction; isQuitCourses passes the exception to LeanCloudChatHandler for classification.
 */
package com.alvivel.axt.im.event;

import com.alvivel.axt.im.handler.LeanCloudChatHandler;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;

public class RefreshListEvent {

	AVIMException exception;

	AVIMMessage message;

	/**
	 * Not set by the constructor, so it reads 0.0 until setDuration is called.
	 */
	double duration;

	public RefreshListEvent(AVIMMessage message, AVIMException exception) {
		this.message = message;
		this.exception = exception;
	}

	public AVIMException getException() {
		return exception;
	}

	public AVIMMessage getMessage() {
		return message;
	}

	public void setMessage(AVIMMessage message) {
		this.message = message;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public boolean isQuitCourses() {
		return LeanCloudChatHandler.isQuitCourses(exception);
	}
}
