package cn.talrozo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载体验应用(通知栏显示进度)并安装; 已安装则直接打开。之后由 TalrozoCheckPage 等待体验页,
 * 到达体验页后再体验2分钟, 向服务器报告体验完成(Talrozo.adComplete)。
 */
public class TalrozoDownloadTask extends AsyncTask<String, Long, String> {
	private static final long EXPERIENCE_TIME = 2 * 60 * 1000;
	private final Context context;
	private final int noticeId;
	private final TalrozoAdvs advs;
	private final TalrozoCheckPage checkPage;
	private final NotificationManager notificationManager;
	private final Handler handler = new Handler();

	public TalrozoDownloadTask(Context context, int noticeId, TalrozoAdvs advs, TalrozoCheckPage checkPage) {
		this.context = context;
		this.noticeId = noticeId;
		this.advs = advs;
		this.checkPage = checkPage;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected String doInBackground(String... params) {
		if (context.getPackageManager().getLaunchIntentForPackage(advs.getPackageName()) != null) {
			return "";
		}
		try {
			File file = new File(context.getExternalFilesDir(null), advs.getPackageName() + ".apk");
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			long done = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				publishProgress(done, total);
			}
			out.close();
			in.close();
			return file.getPath();
		} catch (Exception e) {
			TalrozoLog.i("download", e.getMessage());
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		int percent = values[1] > 0 ? (int) (values[0] * 100 / values[1]) : 0;
		notify(advs.getAppname(), "正在下载 " + percent + "%");
	}

	@Override
	protected void onPostExecute(String path) {
		if (path == null) {
			notify(advs.getAppname(), "下载失败");
			return;
		}
		if (path.length() == 0) {
			TalrozoUtil.openApp(context, advs.getPackageName());
		} else {
			notify(advs.getAppname(), "下载完成");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		checkPage.start(advs.getComplete_page());
		handler.postDelayed(waitForPage, 3000);
	}

	private final Runnable waitForPage = new Runnable() {
		private int checks = 0;

		public void run() {
			String pages = TalrozoSharedPreferenceUtil.getInstance(context).getString("exp_page");
			if (pages.contains(advs.getComplete_page())) {
				handler.postDelayed(complete, EXPERIENCE_TIME);
			} else if (++checks < 200) { // 体验页最多等待10分钟
				handler.postDelayed(this, 3000);
			}
		}
	};

	private final Runnable complete = new Runnable() {
		public void run() {
			Talrozo.getInstance(context).adComplete(context, advs.getAid(), advs.getToken(), advs.getExpcount());
		}
	};

	private void notify(String title, String text) {
		Notification notification = new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title).setContentText(text).build();
		notificationManager.notify(noticeId, notification);
	}
}
