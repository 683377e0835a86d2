/*
 * Runs on its own thread to send a score to the server, negated, and reports the result through
 * AdManager.sListener. run puts the score in a map, builds JSON from it, encrypts it with
 * DesCipher and posts it; the reply's field a picks the success or failure callback.
 */
package com.solretix.android.offers;

import android.content.Context;

import java.util.HashMap;

 final class ConsumeScoreThread extends Thread
{

	final Context context;

	final int score;
	
  ConsumeScoreThread(int s, Context activity)
    {
    super();
	this.score = s;
	this.context = activity;
    }
    public void run() {
      HashMap map = new HashMap();
      map.clear();
      // A score of zero or less sends nothing and fires no callback.
      if (score > 0)
      {
        // Sent as a negative string: a score of 30 becomes "-30".
        map.put("score", (-score) + "");
        String json = RequestParamsBuilder.buildRequestJson(context, map);
        String aurl = ServerConfig.baseUrl + "adreq/a/h/opsh5.action";
        byte encrypted[] = DesCipher.encryptToBytes(json, AdUtils.encryptKey);
        try {
          String res = HttpHelper.postData(context, aurl, encrypted);
          if (res != null) {
            String s = JsonParamParser.getValue(res,"a");
            if ("500000".equals(s)) {
              String tempString = JsonParamParser.getValue(res, "c");
              // If field c is not numeric, this throws and the catch reports a loss.
              int i = Integer.parseInt(tempString);
              AdManager.sListener.ConsumptionSuccess(score, i);
            } else {
              AdManager.sListener.ConsumptionLose(s);
            }
          } else {
            // A null reply is reported as a loss with an empty message.
            AdManager.sListener.ConsumptionLose("");
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          if (AdManager.sListener != null) {
            AdManager.sListener.ConsumptionLose(e.toString());
          }
        }
      }
    }
}
