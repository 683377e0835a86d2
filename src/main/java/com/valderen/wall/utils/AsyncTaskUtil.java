/*
 * Runs one network request on an AsyncTask, optionally behind a progress dialog, and turns the
 * reply into callbacks on an AppStateListener. onPreExecute checks connectivity and shows the
 * dialog, and doInBackground fetches through NetApi.httpGet and keeps the text in the result
 * field. handleResult reads that field and either picks a status code or hands the body to the
 * listener. Codes 999 (no reply), 998 (Back pressed, sent by RequestCancelListener) and 997 (any
 * exception while reading the reply) are made here; other codes come from the reply JSON.
 */
package com.valderen.wall.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.valderen.wall.interfaces.AppStateListener;
import com.valderen.wall.net.NetApi;

/**
 * 带加载框的异步联网请求
 */
public final class AsyncTaskUtil extends AsyncTask
{
	private AppStateListener listener = null;
	private String postData;
	private String url;
	private String keyNames;
	private String extra;
	
	private Context context;
	private ProgressDialog progressDialog = null;
	private String result;
	private boolean showProgress = true;
	boolean cancellable = true;
	
	public AsyncTaskUtil(Context context, String extra, String postData, String url, boolean showProgress, boolean cancellable, String keyNames, AppStateListener listener)
	{
		this.keyNames = keyNames;
		this.postData = postData;
		this.url = url;
		this.context = context;
		this.extra = extra;
		this.showProgress = showProgress;
		this.cancellable = false;
		this.listener = listener;
	}

	public final void dismissProgress()
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	@Override
	protected final void onPreExecute()
	{
		boolean isNetworkAlive = AdUtils.isNetworkAvailable(context);
		if (!isNetworkAlive)
		{
			// With no network the result field is still null, so handleResult reports 999.
			// Cancelling afterwards means onPostExecute is not called, so the listener hears only
			// once.
			handleResult(null);
			this.cancel(true);
		}
		else
		{
			if (showProgress)
			{
				progressDialog = new ProgressDialog(context);
				progressDialog.setOnKeyListener(new RequestCancelListener(this));
				progressDialog.setMessage("正在加载...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}
			super.onPreExecute();
		}
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		// handleResult reads this field rather than its own argument, so the body must be stored
		// here.
		result = NetApi.httpGet(url, extra, postData);
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		handleResult((String) result);
	}
	
	protected final void handleResult(String result)
	{
		try
		{
			super.onPostExecute(this.result);
			
			// 998 comes only from the Back-key path, where the dialog has already been dismissed.
			if (result != null && result.equals("998"))
			{
				if (this.listener != null)
					this.listener.onStatusChanged("998", "user cancel");
			}
			else
			{
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				
				if (this.result == null || this.result.trim().equals(""))
				{
					if (this.listener != null)
						this.listener.onStatusChanged("999", "联网失败");
				}
				else
				{
					String messageCodeA = "0";
					String messageCodeB = "0";
					String key1 = null;
					// keyNames holds two JSON keys joined by an underscore. For example "code_msg"
					// reads the code from "code" and the message from "msg". A value with no
					// underscore makes keys[1] throw, which the catch reports as 997.
					if(keyNames != null)
					{
						String[] keys = keyNames.split("_");
						key1 = keys[0];
						messageCodeA = new JSONObject(this.result).optString(keys[0], "0");
			        	messageCodeB = new JSONObject(this.result).optString(keys[1], "0");
					}
					else
					{
						messageCodeA = new JSONObject(this.result).optString("messageCode", "0");
			        	messageCodeB = new JSONObject(this.result).optString("message", "");
					}
		        	if(messageCodeA.equals("null"))
		        		messageCodeA = "0";
					
					// key1 stays null when keyNames is null. When NetApi.checkResult accepts the
					// body, the body goes to parseOrders and then to the listener's onFailed;
					// otherwise the two codes read above are reported.
					if (NetApi.checkResult(this.result, key1))
					{
						NetApi.parseOrders(this.result);
						if (this.listener != null)
							this.listener.onFailed(this.result);
					}
					else
					{
						if (this.listener != null)
							this.listener.onStatusChanged(messageCodeA, messageCodeB);
					}
				}
			}
		}
		catch (Exception e)
		{
			AdUtils.logError("联网异常：", e);
			if (listener != null)
				listener.onStatusChanged("997", "获取参数错误");
		}
	}
}
