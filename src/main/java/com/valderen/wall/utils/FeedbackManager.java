/*
 * Sends user feedback to the server. The single FeedbackManager instance builds a signed form body
 * in submitQuestion and runs a SubmitTask. SubmitTask is an inner class that posts the body off
 * the main thread behind a progress dialog and reports the outcome as a toast or through the
 * shared appListener field. Codes 110 (no network) and 120 (Back pressed, via
 * SubmitCancelListener) are made locally; any other reply is read as JSON.
 */
package com.valderen.wall.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.valderen.wall.interfaces.AppEventListener;

/**
 * 广告产品反馈管理器<br>
 * 单例模式，线程安全
 */
public final class FeedbackManager
{
	/**
	 * Every SubmitTask reads this field, since each is an inner instance of the singleton. Set it
	 * before submitting to receive results.
	 */
	public AppEventListener appListener = null;
	
	/**
	 * 构造函数，私有化，防止通过new来进行构造
	 */
	private FeedbackManager()
	{
		super();
	}
	
	/**
	 * 单例初始化器
	 */
	private static final class InstanceHolder
	{
		/**
		 * The holder class is initialised only on the first getInstance call, and JVM class
		 * initialisation creates the instance once, even across threads.
		 */
		private static final FeedbackManager instance = new FeedbackManager();
	}
	
	/**
	 * 获取单例
	 */
	public static FeedbackManager getInstance()
	{
		return InstanceHolder.instance;
	}
	
	/**
	 * 异步提交问题反馈
     */
	public final void submitQuestion(Context context, Map<String, String> appInfo, String message, String ci, int st)
	{
		String aid = String.valueOf(appInfo.get("aid"));
		// to is an MD5 signature over aid, ud and ti joined in that order, followed by a fixed
		// suffix. A missing map value joins as the text null.
		String to = Md5Util.md5(aid + appInfo.get("ud") + appInfo.get("ti") + "SIGN_KEY_PLACEHOLDER");
		// Values are appended exactly as given, in the order the server receives them.
		String mRequest = "qc=" + message + "&qt=" + st + "&ci=" + ci + "&sv=" + appInfo.get("sv") + "&ov=" + appInfo.get("ov") + 
		                      "&aid=" + appInfo.get("aid") + "&sy=" + appInfo.get("sy") + "&st=" + appInfo.get("st") + "&ud=" + appInfo.get("ud") + 
				              "&ti=" + appInfo.get("ti") + "&to=" + to;
		SubmitTask task = new SubmitTask(context, AdUtils.serverUrl + "/agent/question.do", mRequest);
		task.execute();
	}
	
	///////////////// 异步请求控件
    final class SubmitTask extends AsyncTask
    {
    	// 成员变量
    	private String url;
    	private ProgressDialog progressDialog;
    	private String params;
    	boolean cancellable = true;
    	private boolean showProgress = true;
    	private Context context;
    	
    	// 构造函数
    	public SubmitTask(Context context, String url, String params)
    	{
            super();
            this.context = context;
            this.url = url;
            this.params = params;
    	}
    	
    	// 公有方法
    	public final void dismissProgress()
    	{
    		if (progressDialog != null && progressDialog.isShowing())
    			progressDialog.dismiss();
    	}
    	
        @Override
    	protected final void onPreExecute()
        {
            boolean isNetworkAlive = AdUtils.isNetworkAvailable(context);
            if(!isNetworkAlive)
            {
                // Cancelling after 110 is handled means onPostExecute is not called, so the toast
                // appears once.
                handleResult("110");
                this.cancel(true);
                return ;
            }
            else
            {
                if(showProgress)
                {
                	progressDialog = new ProgressDialog(context);
                    progressDialog.setOnKeyListener(new SubmitCancelListener(this));
                    progressDialog.setMessage("正在提交...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
                super.onPreExecute();
            }
    	}
        
        @Override
    	protected final Object doInBackground(Object... params)
    	{
            String result = AdUtils.postResponse(url, this.params);
            return result;
    	}
        
    	@Override
        protected final void onPostExecute(Object result)
        {
            handleResult((String) result);
        }
        
        protected final void handleResult(String result)
        {
            super.onPostExecute(result);
            
            if (progressDialog != null && progressDialog.isShowing())
            	progressDialog.dismiss(); 
            
            // 110 and 120 only show toasts; appListener is not told.
            if (result != null && result.equals("110"))
            {
            	Toast.makeText(context, "请检查您的网络连接是否通畅。", Toast.LENGTH_LONG).show();
            }
            else if (result != null && result.equals("120"))
            {
            	Toast.makeText(context, "您取消了提交操作 !", Toast.LENGTH_LONG).show();
            }
            else if(result != null && !result.trim().equals(""))
            {
            	JSONObject json = null;
            	try
            	{
                	json = new JSONObject(result);
                }
            	catch (JSONException e)
            	{
                    AdUtils.logInfo("解析json失败！");
                    if(appListener != null)
                    	appListener.onPackageRemoved("提交失败");
                    return;
                }
            	
            	String message = json.optString("mg");
            	// A missing or zero res counts as failure. For example {"res":0,"mg":"x"} calls
            	// onPackageRemoved("提交失败x"), while {"res":1,"mg":"ok"} calls onPackageAdded("ok").
            	int  res = json.optInt("res", 0);
				if (res == 0)
				{
					if (appListener != null)
					{
						String resultStr = "提交失败" + message;
						appListener.onPackageRemoved(resultStr);
					}
				}
				else
				{
					if (appListener != null)
						appListener.onPackageAdded(message);
				}
            }
            else
            {
    			// A null or blank reply lands here and is reported as a plain failure.
    			AdUtils.logInfo("解析json失败！");
                if(appListener != null)
                	appListener.onPackageRemoved("提交失败");
                return;
            }
        }
    }
}
