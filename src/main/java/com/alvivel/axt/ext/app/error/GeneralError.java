/*
 * Immutable value pairing an error category with the throwable behind it and an optional message.
 */
package com.alvivel.axt.ext.app.error;

public class GeneralError {

	public final Type type;
	public final Throwable throwable;
	public final String message;

	public enum Type {
		DATABASE, NETWORK, DISK, UNKNOWN, PROGRAM
	}

	public GeneralError(Type type, Throwable throwable, String message) {
		this.type = type;
		this.throwable = throwable;
		this.message = message;
	}

	public GeneralError(Type type,  Throwable throwable) {
		// Delegates with a null message, so readers of message must allow for it being absent.
		this(type, throwable, null);
	}
}
