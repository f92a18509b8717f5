// Stand-in for afinal's AjaxCallBack: what FinalHttp reports, on the main thread; each step does nothing unless overridden.
package com.melnevan.software.suqian.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when no answer came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
