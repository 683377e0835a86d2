/*
 * Unchecked exception that carries an optional detail message, so callers need not declare or
 * catch it.
 */
package com.telreto.exception;

public class FileIncompleteException extends RuntimeException {
	private static final long serialVersionUID = 3903510915492879317L;

	public FileIncompleteException() {
	}

	public FileIncompleteException(String detailMessage) {
		super(detailMessage);
	}

}
