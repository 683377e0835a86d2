package com.telreto.net.tsz.afinal.http;

/**
 * Callbacks of a FinalHttp request, called on the main thread.
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
