package com.android.qixiao_lib_1.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.widget.Toast;

/**
 * 界面基类：导航栏颜色、加载框、提示
 */
public class MyBaseActivity extends Activity {

	protected Activity mAppContext;
	/** 上次按返回键的时间 */
	protected long exitTime = 0;
	private ProgressDialog progressDialog;

	/**
	 * 设置导航栏颜色（5.0及以上）
	 */
	public void setNavigationBarColor(int color) {
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setNavigationBarColor(color);
		}
	}

	@SuppressWarnings("deprecation")
	public void showDefaultProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void updateDefaultProgressDialog(String message) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage(message);
		}
	}

	public void dismissDefaultProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void toastSomething(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MyBaseActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		dismissDefaultProgressDialog();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}
}
