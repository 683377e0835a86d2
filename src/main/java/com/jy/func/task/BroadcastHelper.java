/*
 * Sends the task and sign-in result broadcasts, each carrying an int under MSG_WHAT, and opens the
 * offer screen. TaskHelper passes 0 for a "200" reply and 1 for any other code.
 */
package com.jy.func.task;

import android.content.Context;
import android.content.Intent;

import com.jy.func.JYOfferActivity;

public final class BroadcastHelper
{
	public static void sendTaskSuccess(Context context, int mWhat)
	{
	    Intent intent = new Intent("com.jiongyou.app.action.TASKSUCCESSS");
	    intent.putExtra("MSG_WHAT", mWhat);
	    context.sendBroadcast(intent);
	}

	public static void sendSignInSuccess(Context context, int mWhat){
	    Intent intent = new Intent("com.jiongyou.app.action.QIANDAOSUCCESSS");
	    intent.putExtra("MSG_WHAT", mWhat);
	    context.sendBroadcast(intent);
	}

	
	
	public static void openOfferActivity(Context context){
	    Intent intent = new Intent(context,JYOfferActivity.class);
	    context.startActivity(intent);
	}
}
