package com.solretix.android.offers;

/**
 * Three hooks: look up a parameter by key, show a message, and pass back a JSON string.
 */
public abstract interface JsCameCall {
	
	public abstract String getParm(String key);
	public abstract void alert(String message);
	public abstract void callBack(String json);
}
