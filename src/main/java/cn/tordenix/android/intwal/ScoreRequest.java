package cn.tordenix.android.intwal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 积分请求: 把参数 POST 到积分服务器(地址为空时用 BASE_URL + "score"), 服务器回复
 * {"code":0,"score":积分} 或 {"code":非0,"msg":原因}; 结果在主线程交给 GMScoreManagerCallBack
 */
public class ScoreRequest
{
  static final String BASE_URL = "http://127.0.0.1:18080/tordenix/";
  private final String url;
  private final HashMap params;
  private final GMScoreManagerCallBack callBack;
  private final int type;

  public ScoreRequest(String paramString, HashMap paramHashMap, GMScoreManagerCallBack paramGMScoreManagerCallBack, int paramInt)
  {
    this.url = ((paramString == null) || (paramString.length() == 0)) ? BASE_URL + "score" : paramString;
    this.params = paramHashMap;
    this.callBack = paramGMScoreManagerCallBack;
    this.type = paramInt;
  }

  public void send()
  {
    new Thread()
    {
      public void run()
      {
        String result = null;
        String error;
        try
        {
          JSONObject localJSONObject = new JSONObject(post());
          if (localJSONObject.optInt("code", -1) == 0)
            result = String.valueOf(localJSONObject.optInt("score"));
          error = localJSONObject.optString("msg");
        }
        catch (Exception localException)
        {
          error = String.valueOf(localException.getMessage());
        }
        DebugLog.log("ScoreRequest.type=" + type + " result=" + result + " error=" + error);
        final String success = result;
        final String fail = error;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
          public void run()
          {
            if (callBack == null)
              return;
            if (success != null)
              callBack.onSuccess(success);
            else
              callBack.onFail(fail);
          }
        });
      }
    }.start();
  }

  private String post() throws Exception
  {
    StringBuilder localStringBuilder = new StringBuilder();
    Iterator localIterator = this.params.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      if (localStringBuilder.length() > 0)
        localStringBuilder.append("&");
      localStringBuilder.append(localEntry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(localEntry.getValue()), "UTF-8"));
    }
    HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(this.url).openConnection();
    localHttpURLConnection.setDoOutput(true);
    localHttpURLConnection.setRequestMethod("POST");
    localHttpURLConnection.setConnectTimeout(10000);
    localHttpURLConnection.setReadTimeout(10000);
    OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
    localOutputStream.write(localStringBuilder.toString().getBytes("UTF-8"));
    localOutputStream.close();
    InputStream localInputStream = localHttpURLConnection.getInputStream();
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    byte[] arrayOfByte = new byte[1024];
    for (int i; (i = localInputStream.read(arrayOfByte)) > 0; )
      localByteArrayOutputStream.write(arrayOfByte, 0, i);
    localInputStream.close();
    return localByteArrayOutputStream.toString("UTF-8");
  }
}
