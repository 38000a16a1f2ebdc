/*
 * A checked exception that carries only a message, with no cause.
 */
package com.lenovo.yidian.client.app.exception;

public class DownloadException extends Exception {
	private static final long serialVersionUID = 1L;

	public DownloadException(String message) {
		super(message);
	}
}
