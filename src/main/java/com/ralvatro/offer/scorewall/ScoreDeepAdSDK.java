/*
 * Fetches paged lists of deep-integration offer-wall ads and deep tasks from a server, turns each
 * JSON entry into a WallInfo, and reports failures to a caller-supplied Handler as messages. A
 * caller takes the shared singleton from getInstance, then calls getDeepAdInfo or
 * getDeepTaskAdInfo with a page size, page number and Handler. These store the values on the
 * instance and either start a loader thread at once or first run SDK initialisation when no device
 * uuid is stored. adListFromServer is the request step for both lists. It appends to deepList or
 * deepTaskList, which keep growing across pages until destroyDeep or destroyDeepTask clears them.
 */
package com.ralvatro.offer.scorewall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.net.HttpClient2;
import com.ralvatro.offer.sdk.download.DownloadManager;
import com.ralvatro.offer.sdk.download.DownloadNotifyThread;
import com.ralvatro.offer.sdk.util.DeviceInfoHelper;
import com.ralvatro.offer.sdk.util.PackageUtil;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.view.WebActivity;
import com.ralvatro.offer.sdk.widget.GeneralInfo;
import com.ralvatro.offer.sdk.widget.Messages;
import com.ralvatro.offer.sdk.widget.TaskInfo;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK 对外接口类 <br>
 * 深度集成调用相关接口
 *
 */
public class ScoreDeepAdSDK{
	/**
	 * Replaced on every getInstance call and used for network checks, toasts, install checks and
	 * starting activities.
	 */
	Context context;
	/**
	 * SDK实例单元
	 */
	static ScoreDeepAdSDK instance = null;
	/**
	 * Set by getDeepAdInfo and reset to 1 by destroyDeep; adListFromServer takes its page as a
	 * parameter instead of reading this.
	 */
	int pageNumber = 1;
	int pageDeepNumber = 1;
	/**
	 * Holds ads from every page fetched with listType 0, in arrival order.
	 */
	List<WallInfo> deepList = new ArrayList<WallInfo>();
	/**
	 * Holds deep tasks from every page fetched with listType 1, with no finished-task filtering.
	 */
	List<WallInfo> deepTaskList = new ArrayList<WallInfo>();
	/**
	 * 后台线程
	 */
	private Thread wallThread;
	/**
	 * Shared by both list kinds, so the last getDeepAdInfo or getDeepTaskAdInfo call decides it
	 * for any later request.
	 */
	private int pageSize;
	/**
	 * Receives error messages: what 11 and 12 for the ad list, 14 and 15 for the task list.
	 */
	Handler mHandler;
	/**
	 * 深度任务总页数
	 */
	private int deepPageCount;
	/**
	 * 融合广告总页数
	 */
	private int pageCount;
	
	/**
	 * Instances come only from getInstance.
	 */
	private ScoreDeepAdSDK(){}
	
	/**
	 * 从服务器获取广告列表
	 */
	@SuppressWarnings("unchecked")
	final  List adListFromServer(Context context, int pageNo, 
			int imageSize, int imageType, int listType) {
		// Pages start at 1, so 0 or a negative page is raised to 1.
		if(pageNo<1)
			pageNo = 1;//第几页，从1开始
		if(pageDeepNumber <1)
			pageDeepNumber = 1;
		// For pageNo 0, pageSize 10, imageSize 1 and imageType 2 this builds
		// "pageNo=1&pageSize=10&page_type=1&image_type=2&noticeType=", with imageSize sent under
		// page_type and noticeType left empty.
		StringBuilder sb = new StringBuilder();	
		sb.append("pageNo");
		sb.append("=");
		sb.append(pageNo);
		sb.append("&");
		sb.append("pageSize");
		sb.append("=");
		sb.append(pageSize);
		sb.append("&");
		sb.append("page_type");
		sb.append("=");
		sb.append(imageSize);
		sb.append("&");
		sb.append("image_type");
		sb.append("=");
		sb.append(imageType);
		sb.append("&");
		sb.append("noticeType");
		sb.append("=");
			
		// With no network the caller gets what 12 (ads) or 15 (tasks), the same codes used for an
		// empty response.
		if (!DeviceInfoHelper.isNetworkAvailable(context)) {
			if(context!=null){
				Message m = Message.obtain();
				if(listType==0)
					m.what = 12;
				else 
					m.what = 15;
				Bundle data = new Bundle();
				data.putString("message",  "您还没有联网" );
				m.setData(data);
				if (mHandler != null)
					mHandler.sendMessage(m);
			}
			return null;
		}
		byte[] buf = null;
		// listType 0 asks the ad list endpoint; any other value asks the notice endpoint and is
		// treated as the task list throughout.
		if(listType==0)
			buf = HttpClient2.request(context, SdkConfig.serverUrl + "visit/page_adlistE.do", sb.toString());
		else
			buf = HttpClient2.request(context, SdkConfig.serverUrl + "visit/notice.do", sb.toString());
		if (buf==null){
			if(context!=null){
				Message m = Message.obtain();
				if(listType==0)
					m.what = 12;
				else 
					m.what = 15;
				Bundle data = new Bundle();
				data.putString("message",  "请求数据为空" );
				m.setData(data);
				if (mHandler != null)
					mHandler.sendMessage(m);
			}
			return null;
		}

		try {
			// Any missing key or bad JSON from here on throws into the catch and ends with the
			// generic requestFailed message.
			JSONObject jp = Util.Bytes2Json(buf);
			String status = jp.getString("status");
			JSONObject data = jp.getJSONObject("data");
			if (data != null) {
				if (status.equalsIgnoreCase("ok")) {
					// The page count goes to pageCount for ads and to deepPageCount for tasks.
					JSONObject wallPage = data.getJSONObject("wallPage");
					if(listType==0)
						pageCount = wallPage.getInt("pageCount");
					else
						deepPageCount = wallPage.getInt("pageCount");

					JSONArray array = null;
					if(listType==0)
						array = data.getJSONArray("adList");
					else
						array = data.getJSONArray("recodeList");
					if(array!=null && array.length()>0){
						for (int i = 0; i < array.length(); ++i) {
							JSONObject jo = (JSONObject) array.getJSONObject(i);
							// Entries whose score message is missing in value, the text "null" or
							// empty are skipped; an absent key throws instead, leaving entries
							// already added in the list.
							String score_msg = jo.getString("score_msg");
							if(score_msg==null||score_msg.equals("null")||"".equals(score_msg))
								continue;
							WallInfo wallInfo = json2WallInfo(jo, listType);
							if (wallInfo != null) {
								// An installed package marks the item with state 3 whatever the
								// server sent.
								if(PackageUtil.isInstalled(context,
										 wallInfo.packageName)){
									wallInfo.state=3;
									
								}
								// For items still at state 0, the state of a download already
								// tracked in infoCache under the item's id string is copied over.
								if(wallInfo.state==0){
									DownloadNotifyThread t = 
										(DownloadNotifyThread)SdkInitializer.infoCache.get(String.valueOf(wallInfo.id));
									if(t!=null)
										wallInfo.state = t.wallInfo.state;
								}
								// Only the ad list drops items that isAppendTask reports as
								// finished.
								if(listType==0){
									if(!isAppendTask(wallInfo))
										deepList.add(wallInfo);
								}
								else
									deepTaskList.add(wallInfo);
							} 
						}
					}
					// Returns the whole accumulated list, not only the page just parsed.
					if(listType==0)
						return deepList;
					else
						return deepTaskList;
				}
				if (status.equalsIgnoreCase("error")){
					String errCode = data.getString("code");
					String errMsg = data.getString("message");
					// Codes beginning with "1" report the server message; an empty code makes
					// substring throw and lands in the generic failure path.
					if(errCode!=null && errCode.substring(0, 1).equals("1")){
						if(context!=null){
							Message m = Message.obtain();
							if(listType==0)
								m.what = 11;
							else 
								m.what = 14;
							Bundle da = new Bundle();
							da.putString("message",  errMsg);
							m.setData(da);
							if (mHandler != null)
								mHandler.sendMessage(m);
							return null;
						}
					}else if((errCode==null || !errCode.equals("5002")) && context!=null){
						Message m = Message.obtain();
						if(listType==0)
							m.what = 11;
						else 
							m.what = 14;
						Bundle da = new Bundle();
						da.putString("message",  errMsg);
						m.setData(da);
						if (mHandler != null)
							mHandler.sendMessage(m);
						return null;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on exceptions, on a status that is neither ok nor error, and on code 5002.
		if(context!=null){
			Message m = Message.obtain();
			if(listType==0)
				m.what = 11;
			else 
				m.what = 14;
			Bundle data = new Bundle();
			data.putString("message",  Messages.requestFailed );
			m.setData(data);
			if (mHandler != null)
				mHandler.sendMessage(m);
			return null;
		}
		return null;
	}
	
	/**
	 * 起线程去获取广告墙的内容
	 */
	final void getDeepData() {
		// Overwrites wallThread, so a later destroy call only interrupts the most recently started
		// loader.
		wallThread = new Thread(new DeepAdLoader(this));
		wallThread.start();
	}	
	/**
	 * 起线程去获取深度任务的内容
	 */
	final void getDeepTaskData() {
		wallThread = new Thread(new DeepTaskLoader(this));
		wallThread.start();
	}	
	/**
	 * 取得SDK实例
	 * @param context
	 * @return
	 */
	public static ScoreDeepAdSDK getInstance(Context context) {
		// Lazy creation with no locking; the stored context is replaced on each call even when the
		// instance already exists.
		if (instance == null) {
			instance = new ScoreDeepAdSDK();
		}
		instance.context = context;
		return instance;
	}
	/**
	 * Returns true only when there are at least two tasks and the first has isFinish 1; for tasks
	 * [finished, open] the ad is left out of deepList, while a single finished task keeps it.
	 */
	private boolean isAppendTask(WallInfo wallInfo){
		boolean isFinish = false;
		
		if(wallInfo==null||wallInfo.tasksInfo==null||wallInfo.tasksInfo.size()<2)
			return isFinish;
		TaskInfo task = (TaskInfo) wallInfo.tasksInfo.get(0);
		if(task==null)
			return isFinish;
		if(task.isFinish==1)
			isFinish = true;
		return isFinish;
	}
	/**
	 * Returns null if any expected key is missing, so one malformed entry is dropped; is_deep_task
	 * is read only for the ad list and isDp is always set to 1.
	 */
	private WallInfo json2WallInfo(JSONObject wallInfoJson, int listType) {
		WallInfo wallInfo=null;
		try {
			wallInfo = new WallInfo();
			JSONObject g = (JSONObject) wallInfoJson
			.getJSONObject("general");
			wallInfo.generalInfo = new GeneralInfo();
			wallInfo.generalInfo.wall_icon_Url = g.getString("wall_icon_Url");
			wallInfo.generalInfo.wall_left_first = g.getString("wall_left_first");
			wallInfo.generalInfo.wall_left_second = g.getString("wall_left_second");
			wallInfo.generalInfo.wall_left_third = g.getString("wall_left_third");
			wallInfo.generalInfo.wall_right = g.getString("wall_right");
			wallInfo.generalInfo.wall_desc = g.getString("wall_desc");
			wallInfo.generalInfo.unit = g.getString("scoreUnit");

			wallInfo.id = wallInfoJson.getInt("id");
			wallInfo.ownerId = wallInfoJson.getInt("adv_id");
			wallInfo.resourceSize = wallInfoJson.getInt("resourceSize");
			wallInfo.title = wallInfoJson.getString("title");
			wallInfo.resourceUrl = wallInfoJson.getString("resourceUrl");
			wallInfo.fileName = wallInfoJson.getString("fileName");
			wallInfo.packageName = wallInfoJson.getString("packageName");
			
			wallInfo.page_type = wallInfoJson.getInt("page_type");
			wallInfo.isDownload = wallInfoJson.getInt("isDownload");
			wallInfo.interval = wallInfoJson.getInt("interval");
			wallInfo.adimage_url = wallInfoJson.getString("adimage_url");
			wallInfo.adimage_width = wallInfoJson.getInt("adimage_width");
			wallInfo.adimage_height = wallInfoJson.getInt("adimage_height");
			wallInfo.ad_url = wallInfoJson.getString("ad_url");
			wallInfo.ad_type = wallInfoJson.getInt("ad_type");
			wallInfo.score_msg = wallInfoJson.getString("score_msg");
			if(listType==0)
				wallInfo.is_deep_task = wallInfoJson.getInt("is_deep_task");
			wallInfo.isDp = 1;
			JSONObject job = wallInfoJson.getJSONObject("job");
			wallInfo.strategyId = job.getLong("job_id");
			JSONArray jobArray = job.getJSONArray("tasks");
			// Tasks are added in server order, so index 0 is the one isAppendTask checks.
			for (int i = 0; i < jobArray.length(); i++) {
				TaskInfo taskInfo = new TaskInfo();
				JSONObject task = (JSONObject)jobArray.getJSONObject(i);
				taskInfo.id = task.getInt("id");
				taskInfo.signDay = task.getInt("sign_day");
				taskInfo.signDelay = task.getInt("sign_delay");
				taskInfo.isFinish = task.getInt("is_finish");
				taskInfo.canDo = task.getInt("can_do");
				taskInfo.taskDesc = task.getString("task_description");
				taskInfo.taskScore = task.getInt("task_score");
				taskInfo.step = task.getInt("step");
				taskInfo.startTaskTime = task.getString("start_date");
				wallInfo.tasksInfo.add(taskInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			wallInfo = null;
		}
		return wallInfo;
	}
	
	/**
	 * 释放资源
	 */
	public void destroyDeep(){
		// Resets the page and list but leaves pageCount; interrupt only signals the loader thread
		// and does not wait for it.
		pageNumber = 1;
		if(wallThread!=null && wallThread.isAlive()){
			wallThread.interrupt();
		}
		if(deepList!=null && deepList.size()>0){
			deepList.clear();
		}
	}
	/**
	 * 释放资源
	 */
	public void destroyDeepTask(){
		// Same reset for the task list; it shares wallThread with the ad list and may interrupt a
		// running ad loader.
		pageDeepNumber = 1;
		if(wallThread!=null && wallThread.isAlive()){
			wallThread.interrupt();
		}
		if(deepTaskList!=null && deepTaskList.size()>0){
			deepTaskList.clear();
		}
	}
	/**
	 * 下载广告
	 */
	public void downloadAd(WallInfo wallInfo) {
		// ad_type 0 goes through the download manager; any other type opens WebActivity, passing
		// the item through the static SdkConfig.wallInfo.
		if(wallInfo.ad_type==0){
			
			// State 2 is reset to 0 and its infoCache entry for the id is removed, so the check
			// below passes and a download click is handled.
			if(wallInfo.state==2){
				wallInfo.state=0;
				SdkInitializer.infoCache.remove(String.valueOf(wallInfo.id));
			}
			// Items in any other state, such as 1, are left alone.
			if( wallInfo.state==0  || wallInfo.state ==3){
				DownloadManager.getInstance(context, null).handleDownloadClick(context, wallInfo);
			}
		}else{
			SdkConfig.wallInfo = wallInfo;
			Intent t = new Intent();
			t.setClass(context, WebActivity.class);
			context.startActivity(t);
		}
	}

	/**
	 * Writes through the static instance, which is this object when it came from getInstance; with
	 * no network it shows a toast and records code 1001 but sends nothing to the Handler.
	 */
	public void getDeepAdInfo(int pageSize, int pageNumber, Handler mHandler){
		ScoreDeepAdSDK.instance.pageSize = pageSize;
		ScoreDeepAdSDK.instance.pageNumber = pageNumber;
		ScoreDeepAdSDK.instance.mHandler = mHandler;
		if (!DeviceInfoHelper.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
			DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_1001);
			return ;
		}
		// With no stored uuid the SDK is initialised with empty arguments and DeepAdInitListener
		// receives the outcome; only an exception thrown here shows the failure toast.
		if(DeviceInfoHelper.getUuid(context)!=null && !DeviceInfoHelper.getUuid(context).equals("")){
			getDeepData();
		}else{
			try {
				SdkInitializer.initSdk("", "", "", "", context, new DeepAdInitListener(this));
			} catch (Exception e) {
				Toast.makeText(context, "获取积分墙数据失败！", Toast.LENGTH_SHORT).show();
			}
		}
			return;
	}
	
	/**
	 * 返回积分墙列表
	 * @return
	 */
	public List getDeepList() {		
		// An empty list is returned as null, so callers must check for null, not size.
		if(deepList!=null && deepList.size()>0)
			return deepList;
		else
			return null;
	}
	/**
	 * 获取深度积分墙页数
	 * @return
	 */
	public int getDeepPageCount() {
		return deepPageCount;
	}
	/**
	 * 获取深度任务信息
	 */
	public void getDeepTaskAdInfo(int pageSize, int pageDeepNumber, Handler mHandler){
		// Mirrors getDeepAdInfo for tasks, storing the page in pageDeepNumber.
		ScoreDeepAdSDK.instance.pageSize = pageSize;
		ScoreDeepAdSDK.instance.pageDeepNumber = pageDeepNumber;
		ScoreDeepAdSDK.instance.mHandler = mHandler;
		if (!DeviceInfoHelper.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
			DeviceInfoHelper.appendTimestamp(context, SdkConfig.CODE_1001);
			return ;
		}
		if(DeviceInfoHelper.getUuid(context)!=null && !DeviceInfoHelper.getUuid(context).equals("")){
			getDeepTaskData();
		}else{
			try {
				SdkInitializer.initSdk("", "", "", "", context, new DeepTaskInitListener(this));
			} catch (Exception e) {
				Toast.makeText(context, "获取深度任务数据失败！", Toast.LENGTH_SHORT).show();
			}
		}
			return;
	}
	
	/**
	 * 返回深度任务列表
	 * @return
	 */
	public List getDeepTaskList() {		
		// As with getDeepList, no tasks yields null.
		if(deepTaskList!=null && deepTaskList.size()>0)
			return deepTaskList;
		else
			return null;
	}
	
	/**
	 * 获取信息墙总页数
	 * @return
	 */
	public int getPageCount() {
		return pageCount;
	}
	/**
	 * 将当前列表中广告的 id 作为 PV 日志上报给服务器
	 */
	public void sendPvLog(){
		// Only deepList ids are reported; deep tasks never are.
		if(deepList==null||deepList.size()<=0)
			return;
		final StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < deepList.size(); i++) {
			// An empty buffer marks the first id, so ids 5, 9 and 12 become "5,9,12".
			if (buffer.toString().length() == 0) {
				buffer.append(deepList.get(i).id);
			} else {
				buffer.append("," + deepList.get(i).id);
			}
		}
		// The ids are handed to PvLogTask on its own thread, so this returns before any upload.
		new Thread(new PvLogTask(this, buffer)).start();
	}
	
	
}
