/*
 * Screen that hosts the ad wall: it hides the title bar and hands creation, destruction, key
 * presses and state save and restore to the plugin core, which builds and drives the actual
 * content.
 */
package com.ixvonex.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.ixvonex.sdk.pluginmgr.PlugInWallCore;

public class MpWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, so this runs before the
		// core builds its views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PlugInWallCore.getInstance().activity_onCreate(this, savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		PlugInWallCore.getInstance().activity_onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key the core consumes stops here; any other key, such as Back when unhandled, gets the
		// default Activity behaviour.
		if (PlugInWallCore.getInstance().activity_onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PlugInWallCore.getInstance().activity_onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PlugInWallCore.getInstance().activity_onSaveInstanceState(outState);
	}
}
