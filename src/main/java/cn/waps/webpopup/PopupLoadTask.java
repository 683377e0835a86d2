package cn.waps.webpopup;

import android.content.Context;

import cn.waps.DeviceUtil;

class PopupLoadTask implements Runnable {
	final PopupController owner;
	final Context context;
	final String url;

	PopupLoadTask(PopupController owner, Context context, String url) {
		this.owner = owner;
		this.context = context;
		this.url = url;
	}

	/**
	 * The popup shows only with network available and external storage mounted.
	 */
	public void run() {
		if (DeviceUtil.isNetworkAvailable(context)) {
			if (FileUtil.isStorageMounted()) {
				// only show the popup while the flag file is "false" or empty, then mark it "true"
				if (FileUtil.readFile(owner.flagFilePath).equals("false") || FileUtil.readFile(owner.flagFilePath).equals("")) {
					// "true" is written before showing, so a run that starts later sees the flag
					// and skips.
					FileUtil.writeFile(owner.flagFilePath, "true");
					PopupWebWindow.getInstance(context).show(this.url);
				}
			}
		}
	}

}
