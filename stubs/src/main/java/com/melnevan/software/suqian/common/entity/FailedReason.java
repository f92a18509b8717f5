// Stand-in for the common utility library's FailedReason: why ImageCache could not load an image.
package com.melnevan.software.suqian.common.entity;

public class FailedReason {
	private final Throwable cause;

	public FailedReason(Throwable cause) {
		this.cause = cause;
	}

	public Throwable getCause() {
		return cause;
	}
}
