/*
 * Splash screen that counts launches in preferences, asks the launcher for a home-screen shortcut
 * on the first launch only, and after one second opens MainActivity and finishes itself.
 */
package com.beltevex.xfz.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.android.qixiao_lib_1.activity.AppManager;
import com.android.qixiao_lib_1.activity.MyBaseActivity;
import com.android.qixiao_lib_1.utils.PreferencesUtils;
import com.beltevex.xfz.R;

public class LauncherActivity extends MyBaseActivity {

	private Handler mHandler = new Handler();
	private int LOAD_COUNT = 0;
	private String KEY_LOAD_COUNT = "KEY_XFZ_LOAD_COUNT";

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(mAppContext, MainActivity.class);
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarColor(getResources().getColor(R.color.color_default));
		setContentView(R.layout.layout_launcher);
		mAppContext = this;
		// The counter is read, incremented, tested and then saved, so a stored 0 becomes 1 and
		// creates the shortcut once; later launches store 2, 3 and so on.
		LOAD_COUNT = PreferencesUtils.getInt(mAppContext, KEY_LOAD_COUNT, 0);
		LOAD_COUNT++;
		if (LOAD_COUNT == 1) {
			createShortCut();
		}
		PreferencesUtils.putInt(mAppContext, KEY_LOAD_COUNT, LOAD_COUNT);
		AppManager.getAppManager().addActivity(this);
		// The runnable runs on the main thread after 1000 ms, and its finish() call removes the
		// splash from the back stack.
		mHandler.postDelayed(runnable, 1000);
	}

	protected void createShortCut() {
		ComponentName comp = new ComponentName(mAppContext,
				LauncherActivity.class);
		// The shortcut starts this splash activity as a launcher main entry.
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		Intent intent = new Intent();
		intent.putExtra("duplicate", false);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
				.fromContext(mAppContext, R.drawable.ic_launcher));
		// The request is sent as a broadcast carrying the app name and icon; whether a shortcut
		// appears depends on a launcher receiving it.
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		sendBroadcast(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallow all keys while the splash screen is shown
		return false;
	}
}
