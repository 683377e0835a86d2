package cn.waps.webpopup;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 弹窗入口: 在 UI 线程上执行 PopupLoadTask (它会添加窗口)
 */
public class PopupController {
	// 与 PopupWebWindow 关闭时重置的标记文件相同
	String flagFilePath = Environment.getExternalStorageDirectory() + File.separator + "unfile";
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void showPopup(Context context, String url) {
		handler.post(new PopupLoadTask(this, context, url));
	}
}
