/*
 * Object registered as the popup WebView's JavaScript interface; it keeps the Context passed in,
 * and no method here reads or writes its other fields.
 */
package cn.waps.webpopup;

import android.content.Context;
import android.os.Handler;

public class JsBridge {
	private String pageTitle = null;

	private String pageUrl = null;

	private float zoom = 0;

	private String imageUrl = null;

	private String filePath = null;

	private String fileName = null;

	private Handler workHandler = null;

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds the bridge.
	 */
	private Handler mainHandler = new Handler();

	private Context context = null;


	public JsBridge(Context context) {
		this.context = context;
	}
}
