/*
 * Lets the Back key on AsyncTaskUtil's progress dialog stop a running request. The dialog is
 * dismissed and the task cancelled, so onPostExecute is skipped, and 998 goes to handleResult.
 */
package com.valderen.wall.utils;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

final class RequestCancelListener implements DialogInterface.OnKeyListener
{
	private AsyncTaskUtil task;
	
	RequestCancelListener(AsyncTaskUtil task)
	{
		this.task = task;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && task.cancellable)
		{
			task.dismissProgress();
			if (task.getStatus() == AsyncTask.Status.RUNNING)
			{
				task.cancel(true);
				task.handleResult("998");
			}
		}
		// Returning false leaves the key event for the dialog's own handling.
		return false;
	}
}
