package com.melnevan.software.suqian.model;

/**
 * The outcome of one server call: success, an error code (0 network, 1 bad answer) and the result.
 */
public class HttpResult<T> {
	public boolean success;
	private int errorCode;
	private T result;

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public T getResult() {
		return result;
	}
	public void setResult(T result) {
		this.result = result;
	}
}
