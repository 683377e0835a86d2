/*
 * Lets the Back key on SubmitTask's progress dialog stop a running feedback submission. The dialog
 * is dismissed and the task cancelled, so onPostExecute is skipped, and handleResult gets 120,
 * which shows the cancellation toast.
 */
package com.valderen.wall.utils;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

final class SubmitCancelListener implements DialogInterface.OnKeyListener
{
	private FeedbackManager.SubmitTask task;
	
	SubmitCancelListener(FeedbackManager.SubmitTask task)
	{
		this.task = task;
	}
	
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& task.cancellable)
		{
			task.dismissProgress();

			if (task.getStatus() == AsyncTask.Status.RUNNING)
			{
				task.cancel(true);
				task.handleResult("120");
			}
		}
		return false;
	}
}
