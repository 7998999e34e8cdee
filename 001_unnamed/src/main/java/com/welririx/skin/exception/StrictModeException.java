/*
 * Unchecked exception carrying either a message or an underlying cause, nothing more.
 */
package com.welririx.skin.exception;

public final class StrictModeException extends RuntimeException {

	public StrictModeException(String message) {
		super(message);
	}

	public StrictModeException(Throwable cause) {
		super(cause);
	}

}
