/*
 * Shows a two-tab list of ads, one tab for apps and one for games, fetched from a server in a
 * background task and merged into per-tab lists that feed a single list adapter. onCreate reads
 * the launch extras, sets the theme and calls initData, which builds the top bar and starts an
 * AdLoadTask. The task sends the request and hands the parsed result to onReceivedAd or
 * onReceivedFailedAd. onReceivedAd moves installed apps to the end, adds new ads to the app or
 * game lists by ad type, records their ids and reports an impression. Tab clicks either redraw
 * from the cached lists or fetch again, and static fields carry the score and tab across activity
 * instances.
 */
package com.valderen.wall;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valderen.wall.bean.ApplyAdBean;
import com.valderen.wall.interfaces.OnAdScoreListener;
import com.valderen.wall.interfaces.AdLoadListener;
import com.valderen.wall.utils.AdUtils;
import com.valderen.wall.utils.DownloadService;
import com.valderen.wall.utils.ThemeColors;
import com.valderen.wall.utils.WallTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ValdeRenActivity extends FragmentActivity implements View.OnClickListener, OnAdScoreListener, AdLoadListener {

	private static final int APPBTN = 0;// : the button of app wall
	private static final int GAMEBTN = 1;// : the button of game wall
	/**
	 * Static, so it outlives any one activity instance; onConfigurationChanged formats it into
	 * score_tv when sdkType is 2.
	 */
	static double score = 0;// :total score
	private static String json = "";// :cached json used to rebuild the view after a configuration change
	/**
	 * Static and public, so it survives recreation; onCreate resets it to APPBTN, and
	 * refreashData, updateDataSource and onPreExecute all read it to pick the app or game lists.
	 */
	public static int buttonTag = APPBTN;// :currently display app wall(0) or game wall(1)
	static int screenChangeAtPosition = 0;// :the list position restored after a configuration change

	private String appId;
	private Button appButton, gameButton;
	private FrameLayout layout;
	private ListView listView;
	com.valderen.wall.ui.AdListAdapter arrayadapter;
	private LinearLayout linearLayout;

	/**
	 * Only onReceivedAd changes these flags, setting one to false when a response for that wall
	 * reports isHaveAD 0; onClick then applies the flag to the footer when the tab is shown.
	 */
	boolean isAutoApp = true;// :whether the app list shows its load-more footer
	boolean isAutoGame = true;// :whether the game list shows its load-more footer

	/**
	 * Refilled on every response; its entries are moved to the end of the received list and their
	 * package names go into the impression report.
	 */
	ArrayList<com.valderen.wall.bean.AdBean> mHasInstallApp = new ArrayList<com.valderen.wall.bean.AdBean>();// :cache the apps that are already installed in the current list

	/**
	 * appList and gameList gather type 1 ads across every page received; appSubList and
	 * gameSubList gather types 2 and 4.
	 */
	ArrayList<com.valderen.wall.bean.AdBean> appList = new ArrayList<com.valderen.wall.bean.AdBean>();
	ArrayList<com.valderen.wall.bean.AdBean> gameList = new ArrayList<com.valderen.wall.bean.AdBean>();
	/**
	 * totallist and subList hold the current tab's rows for the adapter; they are cleared and
	 * refilled in place rather than replaced, and the adapter built from them is then notified.
	 */
	ArrayList<com.valderen.wall.bean.AdBean> totallist = new ArrayList<com.valderen.wall.bean.AdBean>();
	private ArrayList<com.valderen.wall.bean.AdBean> appSubList = new ArrayList<com.valderen.wall.bean.AdBean>();
	private ArrayList<com.valderen.wall.bean.AdBean> gameSubList = new ArrayList<com.valderen.wall.bean.AdBean>();

	private ArrayList<com.valderen.wall.bean.AdBean> subList = new ArrayList<com.valderen.wall.bean.AdBean>();
	int counts = 0;
	public int backGroundColor = 0xffff4a00;// :the main theme color
	public int backGroundColor_red = 0xffff4a00;// :the common red color
	public int backGroundColor_blue = 0xff0ba4d0;// :the blue color
	public float screenDensity = 1.5f;// :the screen density

	/**
	 * Passed to the request and used to pick appIds or gameIds; onClick keeps it matched with
	 * buttonTag (1 with APPBTN, 2 with GAMEBTN).
	 */
	private int selectedWallType = 1;// :set for the currently display wall is app(1) or game(2)
	com.valderen.wall.bean.ApplyAdBean applyAdBean = null;// :the request settings of the current wall

	/**
	 * Each holds the comma-joined id segments of every ad received for that wall, and is sent with
	 * the next request for the same wall.
	 */
	String appIds = "", gameIds = "";//:a string that descript all of the display app id
	private int color = 3;// :the config the color theme
	/**
	 * 5 * 1000 * 60 = 300000 ms, five minutes; only checked in onClick when sdkType is 3.
	 */
	private long timeInterval = 5 * 1000 * 60;// :the delay time , if exceed this time, will reget the data from the server
	private long lastTime = 0;// :the last time that get the data from the server
	com.valderen.wall.ui.TopBarView wallView = null;// :the topBar view
	String unit = null;// :cache the currency name of the received ads
	/**
	 * True from onCreate and false after a configuration change; passed to each new TopBarView.
	 */
	private boolean reset = true;//:in order to reload the layout , set true
	/**
	 * Every place that starts a request first cancels this task if it has not finished, so at most
	 * one request is active at a time.
	 */
	private AdLoadTask wallAsynTask = null;//:asynTask to execute the request to the server
	private String userId = "";// :the user id from ValdeRenView
	private String clsName = null;// :class name of the score listener to create
	private String secretKey = "";// :the app secret key
	boolean isJudgeUpOrDown = false;
	/**
	 * Set to true when a load-more task starts and back to false when its result is handled.
	 */
	boolean isLoading = false;// :if is loading data
	int tempLastFirstVisibleCount = 0;

	/**
	 * onReceivedAd sends it one message, whose arg1 is the currency value, the first time a
	 * non-empty currency name arrives.
	 */
	Handler handler = new ActivityHandler(this);

	int sdkType;// :the sdk type , 2 : credits sdk , 3: advertising sdk
	/**
	 * Opened lazily by isLargeDownAppTime; each value is a time in milliseconds keyed by package
	 * name.
	 */
	private SharedPreferences sp_appTiem;//: download times of apps by package name

	/**
	 * Takes the segment after the first underscore of each ad key, so keys "a_12" and "b_34" give
	 * "12,34"; an empty list gives "". Every key must contain an underscore, or index 1 is out of
	 * range and the call throws.
	 */
	public static String getAdArrayId(List<com.valderen.wall.bean.AdBean> ads) {
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < ads.size(); i++) {
			String id = ads.get(i).getAdKey();
			ids.append(id.split("_")[1]);
			if (i != ads.size() - 1)
				ids.append(',');
		}
		return ids.toString();
	}

	/**
	 * Joins the trimmed package names that pass isLargeDownAppTime with a five-minute window; with
	 * none skipped, packages A, B and C give "A,B,C". count tracks how many entries have been
	 * skipped so far and shifts the index that gets no trailing comma. The check also deletes
	 * stale records as a side effect.
	 */
	final String getAdPackageNameString(List<com.valderen.wall.bean.AdBean> ads) {

		if (ads == null || ads.size() == 0)
			return "";
		StringBuffer buf = new StringBuffer();
		int count = 0;
		for (int i = 0; i < ads.size(); i++) {
			String id = ads.get(i).getPackageName().trim();
			if (isLargeDownAppTime(id, 5)) {
				buf.append(id);
				if (i != ads.size() - 1 - count)
					buf.append(',');
			} else {
				count++;
			}
		}
		return buf.toString();

	}

	/**
	 * Comma-joins the full ad keys in list order; an empty list gives "".
	 */
	final String getAdString(List<com.valderen.wall.bean.AdBean> ads) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < ads.size(); i++) {
			String id = ads.get(i).getAdKey();
			buf.append(id);
			if (i != ads.size() - 1)
				buf.append(',');
		}
		return buf.toString();
	}

	/**
	 * Ads match on the key segment after the first underscore. The loop does not stop at a match,
	 * so the last matching index is returned, or -1 when nothing matches; callers only test for -1
	 * to skip duplicates.
	 */
	final int hasItems(List<com.valderen.wall.bean.AdBean> list, com.valderen.wall.bean.AdBean ad) {
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getAdKey().split("_")[1].equals(ad.getAdKey().split("_")[1])) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Builds the top bar before starting the request, because viewInit later looks up the list
	 * view inside it. sdkType 2 uses request type 3 and also starts a score query; every other
	 * sdkType uses request type 5.
	 */
	private void initData(String defuatJson) {
		this.initView(defuatJson);
		if (wallAsynTask != null && wallAsynTask.getStatus() != AsyncTask.Status.FINISHED)
			wallAsynTask.cancel(true);
		int requestType = (sdkType == 2) ? 3 : 5;
		wallAsynTask = new AdLoadTask(this, requestType);
		wallAsynTask.execute();
		if (sdkType == 2) {
			ValdeRenScore.querryScore(this, appId, secretKey, this);
		}
	}

	/*
	 * True when the package has no recorded download time or the recorded time is
	 * at least the given number of minutes old.
	 */
	private boolean isLargeDownAppTime(String packageName, int time) {
		boolean b = true;
		if (sp_appTiem == null) {
			sp_appTiem = getSharedPreferences("down_apptime", Context.MODE_PRIVATE);
		}
		long lastMillis = sp_appTiem.getLong(packageName, 0);
		if (lastMillis != 0) {
			// time is in minutes, so 5 means 300000 ms. A record at least that old is removed with
			// commit, which writes synchronously, so later checks find no record and pass.
			if (System.currentTimeMillis() - lastMillis >= (time) * 1000 * 60)
			{
				sp_appTiem.edit().remove(packageName).commit();
				b = true;
			} else {
				b = false;
			}
		}
		return b;
	}

	/**
	 * Redraws the current tab from the cached lists without any network request. removeAll on the
	 * list itself empties it. Without an adapter it sets up the list view and builds one;
	 * otherwise it re-registers download callbacks and notifies the adapter.
	 */
	private void refreashData() {
		subList.removeAll(subList);
		totallist.removeAll(totallist);
		if (buttonTag == APPBTN) {
			subList.addAll(appSubList);
			totallist.addAll(appList);
		} else {
			subList.addAll(gameSubList);
			totallist.addAll(gameList);
		}
		if (arrayadapter == null) {
			viewInit();
			dataInit(totallist, subList, applyAdBean);
		} else {
			arrayadapter.registerDownloadCallbacks();
			arrayadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only fills a list that is still empty. onReceivedAd has already filled totallist from the
	 * responding wall, so here totallist is usually filled only when the response held no ads,
	 * while subList is always filled from the tab chosen by buttonTag.
	 */
	private void updateDataSource() {
		if (totallist != null && totallist.isEmpty()) {
			if (buttonTag == APPBTN) {
				if (appList != null && !appList.isEmpty()) {
					totallist.addAll(appList);
				}
			} else {
				if (gameList != null && !gameList.isEmpty()) {
					totallist.addAll(gameList);
				}
			}
		}

		if (subList != null && subList.isEmpty()) {
			if (buttonTag == APPBTN) {
				if (appSubList != null && !appSubList.isEmpty()) {
					subList.addAll(appSubList);
				}

			} else {
				if (gameSubList != null && !gameSubList.isEmpty()) {
					subList.addAll(gameSubList);
				}
			}
		}

		if (arrayadapter == null) {
			viewInit();
			dataInit(totallist, subList, applyAdBean);
		} else {
			arrayadapter.registerDownloadCallbacks();
			arrayadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the adapter only once; later calls do nothing while one exists. viewInit must run
	 * first, because the adapter and setAdapter use listView.
	 */
	public void dataInit(List<com.valderen.wall.bean.AdBean> list, List<com.valderen.wall.bean.AdBean> subList,
			ApplyAdBean applyAdBean) {
		if (arrayadapter == null) {
			arrayadapter = new com.valderen.wall.ui.AdListAdapter(this, list, subList, WallTheme.color, applyAdBean, sdkType, listView);
			listView.setAdapter(arrayadapter);
			arrayadapter.registerDownloadCallbacks();

		}
	}

	public void endUpData() {
	}

	/**
	 * Comma-joins each ad's info string in list order, with the same layout as getAdString.
	 */
	public String getAdInfoString(List<com.valderen.wall.bean.AdBean> ads) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < ads.size(); i++) {
			String adId = ads.get(i).getAdInfo();
			result.append(adId);
			if (i != ads.size() - 1)
				result.append(',');
		}
		return result.toString();
	}

	/**
	 * Makes a new top bar on each call and looks up score_tv by id inside it. The FrameLayout is
	 * created and set as the content view only on the first call, which replaces the empty
	 * LinearLayout set in onCreate.
	 */
	public void initView(String defuatJson) {
		wallView = new com.valderen.wall.ui.TopBarView(this, defuatJson, reset, backGroundColor, sdkType);
		score_tv = (TextView) wallView.findViewById(10010);
		if (layout == null) {
			layout = new FrameLayout(this);
			layout.setId(112345);
			this.setContentView(layout);
			layout.addView(wallView);
		}
	}

	/**
	 * Starts a load-more request with AdListCallback as the listener. When offline it only shows a
	 * toast and starts no task.
	 */
	public void loadData(RelativeLayout rl, AbsListView al) {
		if (AdUtils.isNetworkAvailable(this)) {
			if (wallAsynTask != null && wallAsynTask.getStatus() != AsyncTask.Status.FINISHED)
				wallAsynTask.cancel(true);
			wallAsynTask = new AdLoadTask(new com.valderen.wall.AdListCallback(this), 1, true, rl, al);
			wallAsynTask.execute();
		} else {
			Toast.makeText(this, "没有网络连接", Toast.LENGTH_SHORT).show();
		}

	}

	public void onAdClicked(Object adObj) {

		com.valderen.wall.utils.AdUtils.logInfo("onAdClicked");
	}

	public void onAdDisplayAd(View ad) {
		com.valderen.wall.utils.AdUtils.logInfo("onAdDisplayAd");
	}

	TextView score_tv;

	@Override
	public void onClick(View view) {
		// View 10013 selects the app tab and 10012 the game tab; clicking the tab already shown
		// returns at once. Theme 5 uses fixed red, black and white tab colours, and other themes
		// take them from WallTheme and ThemeColors.
		switch (view.getId()) {
			case 10013 :
				if (buttonTag != APPBTN) {
					buttonTag = APPBTN;
					selectedWallType = 1;
					if (listView != null) {
						if (!isAutoApp) {
							if (arrayadapter != null)
								arrayadapter.setShowFooter(false);
						} else {
							if (arrayadapter != null)
								arrayadapter.setShowFooter(true);
						}
					}
					if (color == 5) {
						appButton.setTextColor(Color.RED);
						gameButton.setTextColor(Color.BLACK);
						appButton.setBackgroundColor(Color.WHITE);
						gameButton.setBackgroundColor(0x333e3e3e);
					} else {
						appButton.setBackgroundColor(Color.WHITE);
						gameButton.setBackgroundColor(ThemeColors.unselectedTabColor);
						appButton.setTextColor(WallTheme.selectedTextColor);
						gameButton.setTextColor(WallTheme.unselectedTextColor);
					}
				} else {
					return;
				}
				break;
			case 10012 :
				if (buttonTag != GAMEBTN) {
					buttonTag = GAMEBTN;
					selectedWallType = 2;
					if (listView != null) {
						if (!isAutoGame) {
							if (arrayadapter != null)
								arrayadapter.setShowFooter(false);
						} else {
							if (arrayadapter != null)
								arrayadapter.setShowFooter(true);
						}
					}
					if (color == 5) {
						appButton.setTextColor(Color.BLACK);
						gameButton.setTextColor(Color.RED);
						appButton.setBackgroundColor(ThemeColors.unselectedTabColor);
						gameButton.setBackgroundColor(Color.WHITE);
					} else {
						appButton.setTextColor(WallTheme.unselectedTextColor);
						gameButton.setTextColor(WallTheme.selectedTextColor);
						gameButton.setBackgroundColor(Color.WHITE);
						appButton.setBackgroundColor(ThemeColors.unselectedTabColor);
					}
				} else {
					return;
				}
				break;
		}
		// For sdkType 3 with cached ads, a switch within 300000 ms of lastTime just redraws from
		// the cache: four minutes after the last fetch it reuses the data, six minutes after it
		// fetches again. lastTime starts at 0 and is only set here, so the first check after
		// launch always fetches. Other sdkTypes always fetch.
		boolean isZeroAppList = false;
		if (buttonTag == 0) {
			if (appList.isEmpty()) {
				isZeroAppList = true;
			}
		} else {
			if (gameList.isEmpty()) {
				isZeroAppList = true;
			}
		}
		if (sdkType == 3) {
			if (!isZeroAppList) {
				if (System.currentTimeMillis() - lastTime <= timeInterval) {
					refreashData();
					return;
				} else {
					if (arrayadapter != null) {
						arrayadapter.setShowFooter(true);
					}
				}
			}
		}
		lastTime = System.currentTimeMillis();
		if (wallAsynTask != null && wallAsynTask.getStatus() != AsyncTask.Status.FINISHED)
			wallAsynTask.cancel(true);
		int requestType = (sdkType == 2) ? 3 : 5;
		wallAsynTask = new AdLoadTask(this, requestType);
		wallAsynTask.execute();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		reset = false;
		this.initView(json);
		if (sdkType == 2) {
			wallView.setFreeText(unit);
			score_tv.setText(com.valderen.wall.utils.AdUtils.formatCount(score));
		}
		if (totallist != null && !totallist.isEmpty()) {
			this.viewInit();
			arrayadapter = new com.valderen.wall.ui.AdListAdapter(this, totallist, subList, WallTheme.color,
					applyAdBean, sdkType, listView);
			listView.setAdapter(arrayadapter);
			listView.setSelection(screenChangeAtPosition);
		}

		if (arrayadapter != null)
			arrayadapter.setShowFooter(isAutoApp);

		if ((totallist == null || totallist.isEmpty())) {
			if (arrayadapter != null)
				arrayadapter.setShowFooter(false);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme 3 and sdkType 3 are the defaults when the extras are missing. clsName comes from
		// the saved state when there is one, so a recreated activity keeps the same score listener
		// class. WallTheme.setTheme runs before initData because the adapter reads
		// WallTheme.color, and buttonTag is reset because it is static.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reset = true;
		screenDensity = com.valderen.wall.utils.AdUtils.getDensity(this);
		linearLayout = new LinearLayout(this);
		setContentView(linearLayout);
		ValdeRenView.getInstance(this);
		Intent intent = getIntent();
		sdkType = intent.getIntExtra("sdkType", 3);
		BaseAdLoader.isTestMode = intent.getBooleanExtra("tm", false);
		appId = intent.getStringExtra("appId");
		color = intent.getIntExtra("theme", 3);
		userId = ValdeRenView.getInstance(this).getUserId();
		if (savedInstanceState != null) {
			clsName = savedInstanceState.getString("clsName");
		} else {
			clsName = intent.getStringExtra("clsName");
		}
		secretKey = intent.getStringExtra("secretKey");
		WallTheme.setTheme(color);
		buttonTag = APPBTN;
		initData(null);
	}

	@Override
	protected void onDestroy() {
		// Empties all six lists, drops the adapter and unregisters download callbacks before
		// destroying the shared ValdeRenView.
		removeList();
		if (arrayadapter != null)
			arrayadapter = null;
		DownloadService.unregisterDownloadCallbacks();
		ValdeRenView.getInstance(this).destroy();
		super.onDestroy();
	}

	@Override
	public void onReceivedAd(List<com.valderen.wall.bean.AdBean> ad, int isHaveAD,ApplyAdBean applyData) {
		if (totallist != null) {
			totallist.removeAll(totallist);
		}
		if (subList != null) {
			subList.removeAll(subList);
		}
		if(mHasInstallApp != null){
			mHasInstallApp.removeAll(mHasInstallApp);
		}
		if (ad == null)
			ad = new ArrayList<com.valderen.wall.bean.AdBean>();
		// Package names are trimmed before the installed check, as they are in
		// getAdPackageNameString.
		for(int i = 0; i < ad.size(); i++)
		{
            if(AdUtils.isPackageInstalled(ValdeRenActivity.this, ad.get(i).getPackageName().trim()))
            {
            	mHasInstallApp.add(ad.get(i));
            }
		}
		// installed apps move to the end of the list
		ad.removeAll(mHasInstallApp);
		ad.addAll(mHasInstallApp);
        
		// The currency name is taken from the first ad only while unit is still null, so later
		// responses do not change it; an empty name is stored but no message is sent.
		if (unit == null && ad != null && !ad.isEmpty() && wallView != null) {
			unit = ad.get(0).getUnit();
			Message msg = handler.obtainMessage();
			msg.arg1 = ad.get(0).getUnitValue();
			if (!unit.equals("")) {
				handler.sendMessage(msg);
			}
		}
		if (ad != null && !ad.isEmpty()) {
			applyAdBean = applyData;
			for (int i = 0; i < ad.size(); i++) {

				// type 1 goes to the main list, types 2 and 4 to the sub list
				if (ad.get(i).getAdType() == 1) {
					// The wall type of the response, not buttonTag, decides which list gets the
					// ad. Ads of any type other than 1, 2 or 4 are not added.
					if (applyAdBean.getWallType() == 1) {
						int index = hasItems(appList, ad.get(i));
						if (-1 == index)// no exsit
						{
							appList.add(ad.get(i));
						} else {
							continue;
						}
					} else {
						int index = hasItems(gameList, ad.get(i));
						if (-1 == index)// no exsit
						{
							gameList.add(ad.get(i));
						} else {
							continue;
						}
					}
				} else if (ad.get(i).getAdType() == 2) {
					if (applyAdBean.getWallType() == 1) {
						int index = hasItems(appSubList, ad.get(i));
						if (-1 == index)// no exsit
						{
							appSubList.add(ad.get(i));
						} else {
							continue;
						}
					} else {
						int index = hasItems(gameSubList, ad.get(i));
						if (-1 == index)// no exsit
						{
							gameSubList.add(ad.get(i));
						} else {
							continue;
						}
					}
				} else if (ad.get(i).getAdType() == 4) {

					if (applyAdBean.getWallType() == 1) {
						int index = hasItems(appSubList, ad.get(i));
						if (-1 == index)// no exsit
						{
							appSubList.add(ad.get(i));
						} else {
							continue;
						}
					} else {

						int index = hasItems(gameSubList, ad.get(i));
						if (-1 == index)// no exsit
						{
							gameSubList.add(ad.get(i));
						} else {
							continue;
						}
					}

				}
			}
			if (applyAdBean.getWallType() == 1) {
				totallist.addAll(appList);
				// Appends the ids of the whole response, duplicates and installed apps included.
				// The leading comma is removed once: "" becomes ",12,34" and then "12,34", and a
				// later page gives "12,34,56".
				appIds += "," + getAdArrayId(ad);
				if (appIds.startsWith(",")) {
					appIds = appIds.substring(1, appIds.length());
				}
			} else {
				totallist.addAll(gameList);
				gameIds += "," + getAdArrayId(ad);
				if (gameIds.startsWith(",")) {
					gameIds = gameIds.substring(1, gameIds.length());
				}
			}

			// One impression is reported with the first ad, all ad keys, all ad infos and the
			// installed packages outside their five-minute download window.
			ValdeRenView.reportImpression(ad.get(0), applyData, getAdString(ad), getAdInfoString(ad), getAdPackageNameString(mHasInstallApp));
		}
		updateDataSource();
		// isHaveAD 0 marks that wall as having no more ads and hides the footer; any other value
		// shows it.
		if (isHaveAD == 0) {
			if (applyAdBean.getWallType() == 1) {
				isAutoApp = false;
			} else {
				isAutoGame = false;
			}
			if (arrayadapter != null)
				arrayadapter.setShowFooter(false);
		} else {
			if (arrayadapter != null)
				arrayadapter.setShowFooter(true);
		}
	}

	/**
	 * Empties every ad list; appIds and gameIds keep their contents.
	 */
	public void removeList() {
		if (appList != null && !appList.isEmpty()) {
			appList.removeAll(appList);
		}

		if (gameList != null && !gameList.isEmpty()) {
			gameList.removeAll(gameList);
		}

		if (totallist != null && !totallist.isEmpty()) {
			totallist.removeAll(totallist);
		}

		if (subList != null && !subList.isEmpty()) {
			subList.removeAll(subList);
		}
		if (appSubList != null && !appSubList.isEmpty()) {
			appSubList.removeAll(appSubList);
		}

		if (gameSubList != null && !gameSubList.isEmpty()) {
			gameSubList.removeAll(gameSubList);
		}
	}

	@Override
	public void onReceivedFailedAd(Object adView, String errorMessage) {
		com.valderen.wall.utils.AdUtils.logInfo("onReceivedFailedAd");
		if (buttonTag == APPBTN) {
			if (listView == null) {
				listView = (ListView) findViewById(10014);
			}
			if (listView != null) {
				if (appList.isEmpty()) {
					if (arrayadapter != null)
						arrayadapter.setShowFooter(false);
				}
			}
		} else {
			if (listView != null) {
				if (gameList.isEmpty()) {
					if (arrayadapter != null)
						arrayadapter.setShowFooter(false);
				}
			}
		}

		if (totallist != null && !totallist.isEmpty()) {
			refreashData();
		}

		if (errorMessage != null && errorMessage.length() > 0)
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReceivedScoreFaild(Context context, int operation, String reason) {
		switch (operation) {
		case 0 :
			com.valderen.wall.utils.AdUtils.logInfo("查询积分失败" + reason);
			break;
		case 1 :
			com.valderen.wall.utils.AdUtils.logInfo("消费积分失败" + reason);
			break;
		}
		OnAdScoreListener listener = ValdeRenScore.getInstance(appId, secretKey).getOnAdScoreListener();
		if (listener == null) {
			listener = ValdeRenScore.makeListener(this, clsName);
			ValdeRenScore.getInstance(appId, secretKey).setOnAdScoreListener(listener);
		}
		if (listener != null)
			listener.onReceivedScoreFaild(context, operation, reason);
	}

	/**
	 * For operation types 0 and 1 under sdkType 2, the new total is shown through a ScoreUpdater
	 * run on the UI thread; the result is then passed on to the score listener, which is created
	 * the same way as on failure.
	 */
	@Override
	public void onReceivedScoreSuccess(Context context, int operationType, int changedScore, int totalScore,
			List<HashMap<String, String>> pointInfo) {
		switch (operationType) {
		case 0 :
		case 1 :
			if (sdkType == 2) {
				ScoreUpdater u = new ScoreUpdater(this, totalScore);
				runOnUiThread(u);
			}
			break;
		}

		OnAdScoreListener listener = ValdeRenScore.getInstance(appId, secretKey).getOnAdScoreListener();
		if (listener == null) {
			listener = ValdeRenScore.makeListener(this, clsName);
			ValdeRenScore.getInstance(appId, secretKey).setOnAdScoreListener(listener);
		}
		if (listener != null)
			listener.onReceivedScoreSuccess(context, operationType, changedScore, totalScore, pointInfo);

	}

	@Override
	protected void onResume() {
		// Re-registers download callbacks and redraws the rows when the activity returns to the
		// foreground.
		if (arrayadapter != null) {
			arrayadapter.registerDownloadCallbacks();
			arrayadapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored in onCreate so the score listener class survives recreation.
		outState.putString("clsName", clsName);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			if (listView != null && arrayadapter != null) {
				arrayadapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The list view with id 10014 must already be in the content view, which initView provides; if
	 * it is missing, findViewById returns null and the next call throws. It also attaches the item
	 * click and scroll listeners.
	 */
	public void viewInit() {
		listView = (ListView) findViewById(10014);

		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new ValdeRenScrollListener(this));
	}

	/**
	 * Runs one ad request off the main thread and passes the result to its listener on the main
	 * thread. A progress dialog covers the request, and in load-more mode the footer shows a
	 * loading state.
	 */
	final class AdLoadTask extends AsyncTask<Object, String, String> {

		private ValdeRenActivity activity;
		ProgressDialog progressDialog = null;

		private String response = null;

		private com.valderen.wall.bean.AdResponse retAdBean = null;
		private ArrayList<com.valderen.wall.bean.AdBean> adList = null;
		private AdLoadListener onAdListener = null;
		private int requestType = 5;

		private boolean loadingMore = false;
		private TextView loadingText;
		private LinearLayout loadingLayout;

		public AdLoadTask(AdLoadListener listener, int requestType) {

			activity = ValdeRenActivity.this;
			this.onAdListener = listener;
			this.requestType = requestType;

		}

		/**
		 * Always uses request type 1 in load-more mode, whatever request type is passed. The
		 * footer's loading layout and text are found by id inside the list view.
		 */
		public AdLoadTask(AdLoadListener listener, int requestType, boolean isLoadingMore, RelativeLayout rl,
				AbsListView al) {

			activity = ValdeRenActivity.this;
			this.onAdListener = listener;
			this.requestType = 1;
			this.loadingMore = true;
			loadingText = (TextView) al.findViewById(80006);
			loadingLayout = (LinearLayout) al.findViewById(80002);
		}

		@Override
		protected String doInBackground(Object... params) {
			// Returns the same no-network text that handleResult checks for. Otherwise it sets the
			// request up with the current wall and its id list, registers the activity for ad
			// events, copies the request settings to the activity and returns the raw response,
			// which may be null.
			if (!com.valderen.wall.utils.AdUtils.isNetworkAvailable(activity)) {
				return "没有网络连接";
			}
			ValdeRenView.getInstance(activity).initRequestInfo(activity.appId, activity.secretKey, activity.sdkType,
					requestType, activity.selectedWallType,
					activity.selectedWallType == 1 ? activity.appIds : activity.gameIds, activity.userId);
			ValdeRenView.getInstance(activity).setOnAdListener(activity);
			activity.applyAdBean = ValdeRenView.getInstance(activity).getApplyAdBean();
			response = BaseAdLoader.getResponse(com.valderen.wall.utils.AdUtils.getAdUrl, ValdeRenView.getInstance(activity)
					.getRequestInfo());

			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		/**
		 * The checks run in a fixed order: a "user_cancel" result, then the no-network text, then
		 * parsing. Result 0 with message "no suitable ad" is passed on as an empty success with
		 * isHaveAD 0, so the footer hides; any other result 0 message is a failure. A null result,
		 * an empty parsed list or any exception also ends in onReceivedFailedAd. The finally block
		 * resets the load-more footer even after an early return.
		 */
		void handleResult(String result) {
			super.onPostExecute(result);
			try {
				if (result != null && result.equals("user_cancel")) {
					// 用户取消
					if (onAdListener != null)
						onAdListener.onReceivedFailedAd(null, "");

					if (progressDialog != null && progressDialog.isShowing()) {
						// 取消进度条显示
						progressDialog.dismiss();
					}
					return;
				} else if (result != null && result.equals("没有网络连接")) {
					// 获取失败 ，无网络连接
					if (onAdListener != null)
						onAdListener.onReceivedFailedAd(null, result);

					if (progressDialog != null && progressDialog.isShowing()) {
						// 取消进度条显示
						progressDialog.dismiss();
					}
					return;
				}

				if (result != null) {
					retAdBean = BaseAdLoader.praseFromJson(result);
					if (retAdBean.getResult() == 0) {
						// 无广告
						if (retAdBean.getMessage().equals("no suitable ad")) {
							if (onAdListener != null)
								onAdListener.onReceivedAd(new ArrayList(), 0, activity.applyAdBean);
						} else {
							if (onAdListener != null) {
								onAdListener.onReceivedFailedAd(null, retAdBean.getMessage());
							}
						}
					} else {
						adList = BaseAdLoader.praseFromAds(retAdBean.getAds(), retAdBean);
						if (adList == null || adList.isEmpty()) {
							// 获取失败
							if (onAdListener != null) {
								onAdListener.onReceivedFailedAd(null, retAdBean.getMessage());
							}
						} else {
							if (onAdListener != null)
								onAdListener.onReceivedAd(adList, retAdBean.getHaveAd(), activity.applyAdBean);
						}
					}

				} else {
					if (onAdListener != null) {
						onAdListener.onReceivedFailedAd(null, "请检查网络！");
					}
				}

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (loadingMore) {
					isLoading = false;
					loadingLayout.setVisibility(View.INVISIBLE);
					loadingText.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (onAdListener != null)
					onAdListener.onReceivedFailedAd(null, "获取参数错误");
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				return;
			} finally {
				if (loadingMore) {
					isLoading = false;
					loadingLayout.setVisibility(View.INVISIBLE);
					loadingText.setVisibility(View.VISIBLE);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (loadingMore) {
					isLoading = true;
					loadingLayout.setVisibility(View.VISIBLE);
					loadingText.setVisibility(View.INVISIBLE);
				}
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage("正在加载...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setOnKeyListener(new DialogKeyListener(this));

				// a load-more request only shows the dialog while the current list is empty
				if (requestType != 1) {
					progressDialog.show();
				} else {
					if (buttonTag == APPBTN) {
						if (activity.appList.isEmpty()) {
							progressDialog.show();
						}
					} else {
						if (activity.gameList.isEmpty()) {
							progressDialog.show();
						}
					}
				}
			} catch (Exception e) {
			}

		}
	}
}
