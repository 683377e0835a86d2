/*
 * Watches the foreground activity until a target page is reached. start() stores the page's class
 * name and schedules message 1 after 1.5 s. Message 1 reads the top activity and posts its class
 * name as message 2. Message 2 either records a match and stops, or schedules another check 3 s
 * later. Every step runs on mHandler, so the object must be created on a thread with a Looper.
 */
package cn.talrozo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

public class TalrozoCheckPage {
	private List<ActivityManager.RunningTaskInfo> allTaskInfo;
	private ActivityManager activityManager = null;
	private String page ;
	private Activity activity;
	public TalrozoCheckPage(Activity activity, ActivityManager am) {
		this.activity = activity;
		activityManager = am;
	}

	/** 
	 * Handler 事件处理器
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				listActivity();
				break;
			case 2:
				TalrozoLog.v("talrozo",page+"##############start check###########"+msg.obj);
				// Full class names are compared ignoring case, so the page passed to start must be
				// a fully qualified class name.
				if (String.valueOf(msg.obj).equalsIgnoreCase(page)) {
					Toast.makeText(activity, "再体验2分钟，即可获得奖励", Toast.LENGTH_LONG).show();
					String oldpage = TalrozoSharedPreferenceUtil.getInstance(activity).getString("exp_page");
					// Once the stored list exceeds 1024 characters it is reset before appending: a
					// 1030-character value becomes just the new page name. Entries are joined with
					// no separator.
					if(oldpage!=null&&oldpage.length()>1024){
						oldpage="";
					}
					TalrozoSharedPreferenceUtil.getInstance(activity).putString("exp_page",oldpage+page);
					// Removes any pending messages, so no further checks run until start() is
					// called again.
					stop();
				} else {
					mHandler.sendEmptyMessageDelayed(1, 3000);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 取前台 Activity 的类名，交给 Handler 与目标页比对。
	 */
	private void listActivity() {
		// Asks for at most one task; index 0 is the most recent one, whose topActivity is the
		// screen in front.
		allTaskInfo = activityManager.getRunningTasks(1);
		ComponentName cn = allTaskInfo.get(0).topActivity;
		String activityName = cn.getClassName();
		if (activityName != null) {
			Message m = new Message();
			m.what = 2;
			m.obj = activityName;
			mHandler.sendMessage(m);
		}
	}

	public void stop() {
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}

	/**
	 * Calling start twice without stop begins two independent polling chains; a match stops both,
	 * because stop removes all queued messages of both kinds.
	 */
	public void start(String page) {
		this.page=page;
		mHandler.sendEmptyMessageDelayed(1, 1500);
	}
}
