package cn.tordenix.android.intwal;

import android.app.Activity;
import android.content.Intent;

import com.jaltelio.intwal.QDOpenWall;

import java.net.URLEncoder;

/**
 * 组成积分墙地址(ScoreRequest.BASE_URL + "wall", 带 key, 设备和签名)并打开 TordenixIntWaActivity
 */
public class IntegralWallLoader
{
  private final Activity activity;

  public IntegralWallLoader(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  public void openWallUrl(String paramString)
  {
    String str1 = GMUtils.getWallKey(this.activity);
    String str2 = GMScoreManager.getIMEI(this.activity);
    String str3 = GMScoreManager.getAndroidId(this.activity);
    String str4 = GMUtils.getPackageName(this.activity);
    String str5 = paramString == null ? "" : paramString;
    String str6 = Digest.hash(str1 + "|" + str2 + "|" + str3 + "|" + str4 + "|" + str5 + "|1.0.5");
    String str7;
    try
    {
      str7 = ScoreRequest.BASE_URL + "wall?key=" + URLEncoder.encode(str1, "UTF-8") + "&imei=" + str2 + "&androidid=" + str3
          + "&pkg=" + str4 + "&other=" + URLEncoder.encode(str5, "UTF-8") + "&version=1.0.5&sign=" + str6;
    }
    catch (Exception localException)
    {
      return;
    }
    QDOpenWall.getInstance().setLoading(true);
    Intent localIntent = new Intent(this.activity, TordenixIntWaActivity.class);
    localIntent.putExtra("Wall", str7);
    this.activity.startActivity(localIntent);
  }
}
