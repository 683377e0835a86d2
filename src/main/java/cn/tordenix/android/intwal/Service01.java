package cn.tordenix.android.intwal;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 积分轮询: 取回新获得的积分(JSON 数组, 用 GMUtils.GetAdList 解析), 按初始化方式交给
 * GMScoreCallBack (1), 广播 (2) 或服务 (3), 然后由 TordenixBrocastReciver 再次定时
 */
public class Service01 extends Service
{
  public static final String SCORE_ACTION = "cn.tordenix.android.intwal.score";
  public static GMScoreCallBack scoreCallBack;

  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  public int onStartCommand(Intent paramIntent, int paramInt1, final int paramInt2)
  {
    new Thread()
    {
      public void run()
      {
        final String str = fetchScores();
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
          public void run()
          {
            if ((str != null) && (!GMUtils.GetAdList(str).isEmpty()))
              dispatch(str);
            TordenixBrocastReciver.scheduleService(Service01.this);
            stopSelf(paramInt2);
          }
        });
      }
    }.start();
    return START_NOT_STICKY;
  }

  private String fetchScores()
  {
    try
    {
      String str = ScoreRequest.BASE_URL + "adlist?key=" + GMUtils.getWallKey(this) + "&imei=" + GMScoreManager.getIMEI(this)
          + "&androidid=" + GMScoreManager.getAndroidId(this) + "&pkg=" + GMUtils.getPackageName(this);
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(str).openConnection();
      InputStream localInputStream = localHttpURLConnection.getInputStream();
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      byte[] arrayOfByte = new byte[1024];
      for (int i; (i = localInputStream.read(arrayOfByte)) > 0; )
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
      localInputStream.close();
      return localByteArrayOutputStream.toString("UTF-8");
    }
    catch (Exception localException)
    {
      DebugLog.log("Service01.fetch=" + localException.getMessage());
      return null;
    }
  }

  private void dispatch(String paramString)
  {
    int i = GMUtils.getCallBack(this);
    if (i == 1)
    {
      if (scoreCallBack == null)
      {
        try
        {
          scoreCallBack = (GMScoreCallBack)Class.forName(GMUtils.getPrefValue(this, "GMscoreCall")).newInstance();
        }
        catch (Exception localException)
        {
          DebugLog.log("Service01.callback=" + localException.getMessage());
          return;
        }
      }
      scoreCallBack.onSuccess(this, paramString);
      return;
    }
    Intent localIntent = new Intent(SCORE_ACTION);
    localIntent.setPackage(getPackageName());
    localIntent.putExtra("score", paramString);
    if (i == 2)
      sendBroadcast(localIntent);
    else if (i == 3)
      startService(localIntent);
  }
}
