/*
 * Runs on the thread that created AdScoreService and handles its two message codes: 1 runs one
 * checkTask tick, and 2 shows the task-condition toast.
 */
package com.ralvatro.offer.sdk.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ServiceHandler extends Handler {
	final AdScoreService service;

	ServiceHandler(AdScoreService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg){
		switch (msg.what){
		case 1:
			service.checkTask();
			break;
		case 2:
			// The toast needs both a non-blank score_msg and a non-blank current message, but it
			// always shows score_msg, not the current step's description.
			if ((service.wallInfo != null) && (service.wallInfo.score_msg != null) && (!service.wallInfo.score_msg.equals(""))) {
				String taskInfo = service.getCurrentMessage(service.wallInfo);
				if (taskInfo != null && !taskInfo.equals("")) {
					Toast.makeText(service.context, "任务完成条件: " + service.wallInfo.score_msg, 2000).show();
				}
			}
			break;
		}

		super.handleMessage(msg);
	}
}
