/*
 * Client for the score server. addScore and costScore post amounts to the score-set URL,
 * queryScore registers a callback and posts to the query URL, and reSet posts to the reset URL,
 * each through an asynchronous ScoreRequestTask. Non-positive amounts never reach the server; they
 * broadcast com.EVTALIA.result with result 0 and type 1 for add or 2 for cost. readFiles and
 * writeFiles keep a private score.set file in internal storage.
 */
package com.EVTALIA.offer.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.EVTALIA.offer.util.AesCipher;
import com.EVTALIA.offer.util.DeviceInfo2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ScoreManager implements ScoreManagers {
  /**
   * ScoreRequestTask tells set and reset requests apart by the same decrypted suffixes used to
   * build these URLs.
   */
  private String baseUrl = AesCipher.decrypt(DeviceInfo2.baseUrl,
      "com.EVTALIA");
  private String scoreUrl = baseUrl + AesCipher.decrypt(DeviceInfo2.scoreSetUrl,"score_set.php");
  /**
   * Static, so every ScoreManager shares one callback; ScoreRequestTask reaches it through a fresh
   * instance.
   */
  public static ScoreManagers scoreMagager;
  private Context context;
  public static final String FILENAME = "score.set";

  public ScoreManager(Context context) {
    this.context = context;
  }

  /**
   * 增加积分,适合下载任务成功后抵用积分,采用异步方式请求服务器
   * 
   * @param f
   *            积分数量
   */
  public void addScore(double f) {
    if (f > 0)
      new ScoreRequestTask(this.context, f, true).execute(new String[]{scoreUrl});
    else
    {
    	Intent intent2 = new Intent();
		intent2.setAction("com.EVTALIA.result");	
		Bundle bundle	=  new Bundle();
		bundle.putInt("type", 1);
		bundle.putInt("result", 0);
		intent2.putExtras(bundle);
		this.context.sendBroadcast(intent2);
    }
  }

  /**
   * 消费积分或兑换商品,采用异步方式请求服务器
   * 
   * @param f
   *            积分数量
   */
  public void costScore(double f) {
    // The amount is negated, so costScore(3) posts v=-3.0 with isAdd false, which makes replies
    // broadcast type 2.
    if (f > 0)
      new ScoreRequestTask(this.context, -1*f, false).execute(new String[]{scoreUrl});
    else
    {
    	Intent intent2 = new Intent();
		intent2.setAction("com.EVTALIA.result");	
		Bundle bundle	=  new Bundle();
		bundle.putInt("type", 2);
		bundle.putInt("result", 0);
		intent2.putExtras(bundle);
		this.context.sendBroadcast(intent2);
    }
  }

  @Override
  public void query(double a) {
	System.out.println("回调a="+a);
    if (scoreMagager != null)
      scoreMagager.query(a);
    else 
    	System.out.println("2scoreManager 为空");
  }

  /**
   * 调用异步请求服务器查询积分方法
   * 
   * @param s
   *            实现ScoreManagers接口并完成积分查询回调的实例
   */
  public void queryScore(ScoreManagers s) {
    // Stored before the request starts so the later reply finds it; passing null clears the
    // previous callback.
    ScoreManager.scoreMagager = s;
    System.out.println("注册回调成功!");
    String url = baseUrl + AesCipher.decrypt(DeviceInfo2.scoreQueryUrl,"score_query.php");
    new ScoreRequestTask(this.context, true).execute(new String[]{url});
    if (s == null)
    {
    	System.out.println("S为空!");
    }
    else
    {
    	if (scoreMagager == null)
    		System.out.println("ScoreManagers为空!");
    }

  }

  public void reSet() {
    String url = baseUrl + AesCipher.decrypt(DeviceInfo2.scoreResetUrl,"score_reset.php");
    new ScoreRequestTask(this.context, false).execute(new String[]{url});
  }

  public String readFiles() {
    String result = null;
    try {
      FileInputStream in = this.context.openFileInput(FILENAME);
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int len = 0;
      while ((len = in.read(buffer)) != -1) {
        outStream.write(buffer, 0, len);
      }
      // Stays null when the file is missing or unreadable.
      result = outStream.toString();
      in.close();
      outStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public void writeFiles(String sms) {
    try {
      FileOutputStream out = this.context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
      out.write(sms.getBytes());
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
