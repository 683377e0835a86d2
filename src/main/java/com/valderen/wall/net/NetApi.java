/*
 * Fetches server responses over HTTP GET and turns them into app data. httpGet sends an optional
 * md5 and a parameter as the query, passes a deflate-encoded body through inflate and returns the
 * text. parseOrders maps such text to LotteryOrder objects, and checkResult reads one status flag
 * from it. Failures are not thrown to callers: httpGet yields an empty string and parseOrders an
 * empty or partly filled list.
 */
package com.valderen.wall.net;

import com.valderen.wall.bean.LotteryOrder;
import com.valderen.wall.utils.AdUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.InflaterInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetApi {
	/**
	 * The md5 pair comes first in the query, and only when md5 is non-null. A status other than
	 * 200, or any exception, leaves the result as an empty string; the exception is logged.
	 */
	public static String httpGet(String serverUrl, String md5,String parameter) {
		HttpURLConnection httpURLConnection = null;
		StringBuilder response = new StringBuilder();
		try {
			String parameterGet = (md5==null) ? "parameter="+parameter:"md5="+md5+"&parameter="+parameter;
			URL url = new URL(serverUrl+"?"+parameterGet);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setConnectTimeout(15000);
			httpURLConnection.setReadTimeout(15000);
			if (httpURLConnection.getResponseCode() == 200) {
				BufferedReader reader ;
				httpURLConnection.getHeaderFields();
				InputStream  che ;
				// A deflate body is read whole into memory because inflate takes a byte array;
				// other bodies are read straight from the connection stream.
				if(httpURLConnection.getHeaderField("Content-Encoding")!=null&&httpURLConnection.getHeaderField("Content-Encoding").equals("deflate")){
					// 压缩响应：先读完再解压
					ByteArrayOutputStream bos = new ByteArrayOutputStream() ;
					byte[] temp = new byte[100];
					int len = 0 ;
					InputStream gzipStream = httpURLConnection.getInputStream();
					while((len=gzipStream.read(temp, 0, 100))>0){
						bos.write(temp, 0, len);
			    	}
					byte[] data = bos.toByteArray() ;
					data = inflate(data) ;
					che = new ByteArrayInputStream(data);
				}else{
					che = httpURLConnection.getInputStream();
				}
				reader = new BufferedReader(new InputStreamReader(che,"UTF-8"));
				String line = null;
				// readLine drops line breaks, so the lines of the body are joined with nothing
				// between them.
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
			}
		} catch (Exception e) {
			AdUtils.logInfo("联网超时"+e.toString());
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		return response.toString();
	}
	/**
	 * The "result" key holds the order array, either as a string or as an array. The top-level
	 * userPhone is copied into every order. Null text gives an empty list; a JSONException is
	 * printed, and the orders added before it are returned.
	 */
	public static List<LotteryOrder> parseOrders(String text) {
		List<LotteryOrder> orders = new ArrayList<LotteryOrder>();
		LotteryOrder order = null;
		String userPhone = null;
		String errorCode = null;
		int i;
		if (text != null) try {
			JSONObject object = new JSONObject(text);
			userPhone = object.optString("userPhone",null);
			errorCode =  object.optString("result", null);
			if(errorCode != null){
				JSONArray jsonArray = new JSONArray(object.optString("result", null));
				for(i = 0;i<jsonArray.length();i++){
					order = new LotteryOrder();
					order.setOrderId(((JSONObject) jsonArray.get(i)).optString("orderId"));
					order.setLotNo(((JSONObject) jsonArray.get(i)).optString("lotNo"));
					order.setLotName(((JSONObject) jsonArray.get(i)).optString("lotName"));
					order.setBatchCode(((JSONObject) jsonArray.get(i)).optString("batchCode"));
					order.setPrizeState(((JSONObject) jsonArray.get(i)).optString("prizeState"));
					order.setOrderPrize(((JSONObject) jsonArray.get(i)).optString("orderPrize"));
					order.setOrderTime(((JSONObject) jsonArray.get(i)).optString("orderTime"));
					order.setWinCode(((JSONObject) jsonArray.get(i)).optString("winCode"));
					
					// Only a 15-character code is formatted: six two-character groups joined by
					// commas, then "|" and the last two characters, with index 12 left out. For
					// example, "010203040506x07" becomes "01,02,03,04,05,06|07". optString returns
					// an empty string, not null, for a missing key.
					if(order.getWinCode()!=null && order.getWinCode().trim().length() == 15){
						order.setFormattedWinCode((order.getWinCode().substring(0, 2)+","+order.getWinCode().substring(2, 4)+","+
						order.getWinCode().substring(4, 6)+","+order.getWinCode().substring(6, 8)+","+
						order.getWinCode().substring(8, 10)+","+order.getWinCode().substring(10, 12)+"|"+order.getWinCode().substring(13, 15)));				
					}
					order.setBetCode(((JSONObject) jsonArray.get(i)).optString("betCode"));
					if(order.getBetCode()!=null && order.getBetCode().trim().length()>0){
						// Each "~" becomes a separator and each "^" is removed before splitting,
						// so "01~02^03" yields ["01", "0203"].
						order.setBetCodes(order.getBetCode().replace("~", ",").replace("^", "").split(","));
					 }
					 order.setOpenTime(((JSONObject) jsonArray.get(i)).optString("openTime"));
					 if(order.getOpenTime()!=null && order.getOpenTime().trim().length()>0 ){
						 try {
							// openTime is read as epoch milliseconds and formatted in the default
							// time zone. A non-numeric value lands in the catch and leaves
							// openDate null.
							order.setOpenDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(order.getOpenTime()))));
						} catch (Exception e) {
							order.setOpenDate(null);
							
						}	
					}
					order.setUserPhone(userPhone);
					orders.add(order);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orders;
	}
	/**
	 * Returns true only when the field named by errorCode holds the string "1"; when errorCode is
	 * null, the field "errorCode" is checked instead. The value "0", any other value or a missing
	 * key gives false.
	 */
	public static boolean checkResult(String text,String errorCode){
		boolean success = false;
		String resultCode = null;
		try {
			JSONObject jobb = new JSONObject(text);
			resultCode = (errorCode == null)?"errorCode":errorCode;
			if(jobb.optString(resultCode, null) != null && jobb.optString(resultCode, null).equals("1")){
				success = true;
			}else if (jobb.optString(resultCode, null) != null &&jobb.optString(resultCode, null).equals("0")){
				success = false;
			}else{
				success = false;
			}
			jobb.optString("message", null);
			jobb.optString("orderId", null);
			jobb.optString("qty", null);
			jobb.optString("validataCode", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}
	/**
	 * Decompresses zlib-format data, the default for InflaterInputStream, in 4 KB steps. The
	 * output buffer starts at five times the input size and grows as needed.
	 */
	public static byte[] inflate(byte[] in) throws IOException {
    	byte[] buf = new byte[4096];
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length * 5);
		InflaterInputStream decompressorStream = new InflaterInputStream(
				new ByteArrayInputStream(in));
		while (true) {
			int got = decompressorStream.read(buf);
			if (got <= 0)
				break;
			out.write(buf, 0, got);
		}
		out.close();
		byte[] result = out.toByteArray();
		return result;
	}
}
