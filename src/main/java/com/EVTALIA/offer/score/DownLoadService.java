package com.EVTALIA.offer.score;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.EVTALIA.offer.util.ApkDownloadTask;

import java.net.URLDecoder;

public class DownLoadService extends Service {

	private AppReceiver receiver;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent means the system restarted the service; there is nothing to download.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String downUrl = intent.getStringExtra("downUrl");
		String title = intent.getStringExtra("title");
		// The "downUrl" extra arrives URL-encoded.
		final String url = URLDecoder.decode(downUrl);
		// -1 when the sender gave no length.
		long length = intent.getLongExtra("length", -1);
		ApkDownloadTask downloadApk = new ApkDownloadTask(this, length, title);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			downloadApk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url });
		} else {
			downloadApk.execute(new String[] { url });
		}

		// The default return value is START_STICKY, which is why a restart can deliver the null
		// intent handled above.
		return super.onStartCommand(intent, flags, startId);
	}

}
