/*
 * Shows one tab of a paged app list fetched from a server, and keeps each row's state in step with
 * download, install, uninstall and error events. onCreate reads the required tabIndex and client
 * arguments, and getContentView builds the layout. onRequest posts the client as JSON to one of
 * two URLs. onSuccess parses a PointWall, appends its apps to pointApps, derives their states from
 * the local database and file system, and reports exposure on a background thread. Load-more
 * requests are gated by canLoadMore, and the host activity must implement OnLoadFinishListener to
 * get the wall style after each successful page.
 */
package com.telreto.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.telreto.AppDetailActivity;
import com.telreto.RuleExplainDialog;
import com.telreto.WallItem;
import com.telreto.bean.AdClient;
import com.telreto.bean.DbApp;
import com.telreto.bean.IntentData;
import com.telreto.bean.NotifyParam;
import com.telreto.bean.PointApp;
import com.telreto.bean.PointWall;
import com.telreto.bean.PointWallStyle;
import com.telreto.bean.ResultBean;
import com.telreto.constant.Urls;
import com.telreto.dao.DbAppDao;
import com.telreto.notify.Notifier;
import com.telreto.util.AppManager;
import com.telreto.util.HttpUtil;
import com.telreto.util.MyLogger;
import com.telreto.util.PreferenceUtil;
import com.telreto.util.ResultUtil;
import com.telreto.view.LoadmoreListview;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends HttpFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpFragment.AdServiceListener, HttpFragment.OnNetworkListener,
		LoadmoreListview.OnLoadmoreListener, LoadmoreListview.OnScrollStateListener {
	private static final int STATE_PENDING = 5;
	private PointsAdater adapter;
	private LoadmoreListview listView;
	private RuleExplainDialog ruleDialog;
	private RelativeLayout rootLayout;
	private OnLoadFinishListener loadFinishListener;
	private List<PointApp> pointApps;
	private PointWall pointWall;
	private int tabIndex;
	private AdClient client;
	/**
	 * Cleared in onLoadmore before a request and set again in onSuccess or onFailure, so reaching
	 * the list end again does not start a second request while one is pending.
	 */
	private boolean canLoadMore = true;
	/**
	 * Last known connectivity, so that OnChange acts only on the change from lost to connected.
	 */
	private boolean networkConnected = true;
	/**
	 * Sent with each request and advanced only when the server reports success, so a failed page
	 * is asked for again with the same number.
	 */
	private int currentPage = 1;
	/**
	 * Generated once per fragment instance and set on the client before every request.
	 */
	private String id;

	public TaskFragment() {
		super();
		pointApps = new ArrayList<PointApp>();
		id = AdClient.autoGenerateId();
	}

	public interface OnLoadFinishListener {
		public void onLoadFinish(PointWallStyle style);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time if the activity does not implement
			// OnLoadFinishListener, instead of failing later at the first loaded page.
			loadFinishListener = (OnLoadFinishListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnLoadFinishListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both arguments are required; -1 is the default that marks a missing tabIndex, so -1
		// cannot be used as a real tab.
		tabIndex = getArguments().getInt("tabIndex", -1);
		if (tabIndex == -1) {
			throw new IllegalArgumentException("tabIndex is error.");
		}

		client = (AdClient) getArguments().getSerializable("client");
		if (client == null) {
			throw new IllegalArgumentException("params is null.");
		}
		setOnAdServiceListener(this);
		setOnNetworkListener(this);
		// Seeds the connectivity flag from the state the base class already holds.
		networkConnected = this.isConnect;
	}

	@Override
	protected ViewGroup getContentView() {
		// Builds a new view tree on each call; rootLayout and listView are replaced each time.
		initView();
		return rootLayout;
	}

	private void initView() {
		createRootLayout();
		initListView();
		initAdapter();
	}

	/**
	 * 创建主容器RelativeLayout
	 */
	private void createRootLayout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(dipToPx(5), dipToPx(5), dipToPx(5), dipToPx(5));
		rootLayout = new RelativeLayout(getActivity());
		rootLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
		rootLayout.setLayoutParams(params);
	}

	/**
	 * 创建列表上提加载更多
	 */
	private void initListView() {
		listView = new LoadmoreListview(getActivity());
		listView.setVerticalScrollBarEnabled(false);
		listView.setHorizontalScrollBarEnabled(false);
		listView.setCacheColorHint(0);
		listView.setPadding(0, 0, 0, dipToPx(30));
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setSelector(android.R.color.transparent);
		listView.setScrollStateListener(this);
		listView.setLoadmoreListener(this);
		listView.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
		listView.setDividerHeight(dipToPx(3));
		RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listViewParams.setMargins(dipToPx(5), dipToPx(5), dipToPx(5),
				dipToPx(5));
		rootLayout.addView(listView, listViewParams);
		listView.setOnItemClickListener(this);
	}

	private void initAdapter() {
		adapter = new PointsAdater();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onRequest() {
		if (client == null) {
			return;
		}
		try {
			client.setId(id);
			// Network state is read again on every request, not once at creation.
			client.getNetInfo().setState(HttpUtil.getNetWorkState(getActivity()));
			client.setCurrentPage(currentPage);
			Gson gson = new Gson();
			String json = gson.toJson(client);
			// Gson serializes the client, then the string is parsed into a JSONObject because post
			// takes that type.
			JSONObject jsonObject = new JSONObject(json);
			MyLogger.jLog().d("param = " + json);
			// Tab index 2 loads the extra task list; every other tab loads the main list.
			if (tabIndex == 2) {
				post(Urls.POINTS_EXTRA_URL, jsonObject, true);//积分墙额外任务列表
			} else {
				post(Urls.POINTS_LIST_URL, jsonObject, true);//积分墙列表
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void request() {
		onRequest();
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		// Reset before the success check, so a response the server marks as failed still lets the
		// user load again.
		canLoadMore = true;
		ResultBean bean = ResultUtil.getResult(result);
		if (bean.isSuccess()) {
			try {
				currentPage++;
				handleResult(bean);
				if (loadFinishListener != null) {
					// The listener gets the style of the page just parsed, which may be null.
					loadFinishListener.onLoadFinish(pointWall.getStyle());
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 通知应用程序列表曝光
	 */
	protected void exposeNotify() {
		// The network report runs off the main thread; it reads pointWall when the thread runs,
		// not when it is started.
		new Thread(new Runnable() {
			@Override
			public void run() {
				NotifyParam params = new NotifyParam(getActivity(),
						pointWall.getId());
				Notifier notifier = new Notifier(getActivity(), params);
				notifier.notifyServer(pointWall.getExposeURL());
			}
		}).start();

	}

	private void handleResult(ResultBean bean) {
		Gson gson = new Gson();
		// Each page replaces pointWall, while the apps of earlier pages stay in pointApps.
		pointWall = gson.fromJson(bean.getData(), PointWall.class);
		PointWallStyle style = pointWall.getStyle();
		if (style != null) {
			PreferenceUtil.putData(getActivity(), "config", style
					.getBackground());
		}

		List<PointApp> tempList = pointWall.getApps();
		// An empty page hides the footer; the hint shows only if no row has loaded at all. For
		// example, an empty third page after 20 rows hides the footer and shows no hint.
		if (tempList == null || tempList.size() == 0) {
			listView.hideMoreFooter();
			if (adapter.getCount() <= 0) {
				showHintView("暂无数据！");
			}
		} else {
			hideHintView();
			pointApps.addAll(tempList);
			// States are derived again for the whole list, not just the new page.
			markAppStates(pointApps);
			adapter.notifyDataSetChanged();
			exposeNotify();//上报曝光
		}
	}

	/**
	 * The order of checks matters: an app that is not charging gets 4 even if installed; otherwise
	 * installed gives 2, a downloaded file on disk gives 1, and any other app keeps the state it
	 * had.
	 */
	private void markAppStates(List<PointApp> mList) {
		for (PointApp mApp : mList) {
			DbAppDao dao = new DbAppDao(getActivity());
			DbApp app = dao.findAppsByURL(mApp.getFileURL());
			if (!mApp.isCharging()) {
				mApp.setState(4);
				continue;
			}
			if (isDbAppInstalled(app)) {
				mApp.setState(2);
			} else if (app != null && fileExists(app.getInstallPath())) {
				mApp.setState(1);
			}
		}
	}

	private boolean fileExists(String path) {
		File f = new File(path);
		return f.exists();
	}

	private boolean isDbAppInstalled(DbApp app) {
		// A null record counts as not installed.
		return app == null ? false : AppManager.isAppInstalled(getActivity(),
				app.getPackageName());
	}

	@Override
	protected void onFailure() {
		canLoadMore = true;
		// Also resets the gate, so the next scroll to the end retries the same page.
		listView.hideMoreFooter();
	}

	@Override
	public void onLoadmore(int lastItem) {
		if (canLoadMore) {
			canLoadMore = false;
			listView.showMoreFooter();
			request();
		}
	}

	@Override
	public void onState(int state) {
		// Going by the log labels, 2 is a fling and pauses image loading, 0 is idle and resumes
		// it; any other state leaves loading as it is.
		switch (state) {
		case 2:// 滚动
			MyLogger.jLog().d("SCROLL_STATE_FLING --->");
			mImageFetcher.setPauseWork(true);
			break;
		case 0: // 停止
			MyLogger.jLog().d("idle --->");
			mImageFetcher.setPauseWork(false);
			break;

		default:
			break;
		}
	}

	@Override
	public void OnChange(String type) {
		// Only "invalid" counts as lost; any other type counts as connected.
		if (type.equals("invalid")) {
			networkConnected = false;
		} else {
			// 网络已通
			if (!networkConnected) {
				networkConnected = true;
				// On reconnect every row in error state -1 is moved to state 5.
				for (PointApp p : pointApps) {//出错的任务重置状态
					if (p.getState() == -1) {
						updateAppState(p.getFileURL(), 5, "");
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 141972510:// 关于
			MyLogger.jLog().d("about->");
			ruleDialog = new RuleExplainDialog(getActivity());
			ruleDialog.show();
			break;
		case 141972511:// 问题反馈
			MyLogger.jLog().d("feedback->");
			// Feedback only logs.
			break;

		default:
			break;
		}
	}

	@Override
	public void onDownloadFinish(String url) {
		// Each event maps to a fixed state code: downloaded 1, installed 2, downloading 3,
		// uninstalled 4, error -1.
		updateAppState(url, 1, "");
	}

	@Override
	public void onInstalledFinish(String url) {
		updateAppState(url, 2, "");
	}

	@Override
	public void onUninstalledFinish(String url) {
		updateAppState(url, 4, "");
	}

	@Override
	public void onDownloading(String url, float percent) {
		// Percent is shown with two decimals and a percent sign, for example 42.5f becomes
		// "42.50%".
		updateAppState(url, 3, String.format("%.2f",
				percent)
				+ "%");
	}

	@Override
	public void onError(String url) {
		updateAppState(url, -1, "");
	}

	private void updateAppState(String url, int state, String percent) {
		// Every row whose file URL matches is updated, so the same app listed twice changes in
		// both rows.
		for (int i = 0; i < listView.getCount(); i++) {
			PointApp p = (PointApp) listView.getItemAtPosition(i);
			if (p != null && p.getFileURL().equals(url)) {
				p.setState(state);
				p.setPercent(percent);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), AppDetailActivity.class);
		final PointApp mApp = pointApps.get(position);
		IntentData data = new IntentData();

		data.setId(mApp.getTradeId());
		// Request id and background come from the latest page's pointWall, even for a row loaded
		// from an earlier page.
		data.setRequestId(pointWall.getRequestId());
		PointWallStyle style = pointWall.getStyle();
		data.setBackground(style != null ? style.getBackground() : null);
		data.setFileURL(mApp.getFileURL());
		data.setState(mApp.getState());
		data.setDetailUrl(mApp.getDetailAppURL());
		data.setInstalledAppURL(mApp.getInstalledAppURL());
		data.setUninstalledAppURL(mApp.getUninstalledAppURL());
		data.setDownloadAppURL(mApp.getDownloadedURL());
		data.setActivatedAppURL(mApp.getActivatedAppURL());
		data.setAppId(mApp.getId());

		intent.putExtra("data", data);
		startActivity(intent);
		// The click is reported on a background thread after the detail screen is started.
		reportAppClick(mApp);
	}

	private void reportAppClick(final PointApp mApp) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				NotifyParam params = new NotifyParam(getActivity(),
						mApp.getTradeId());
				Notifier notifier = new Notifier(getActivity(), params);
				notifier.notifyServer(mApp.getClickUrl());
			}
		}).start();
	}

	/**
	 * Reads pointApps directly, so changes to that list show after notifyDataSetChanged.
	 */
	class PointsAdater extends BaseAdapter {

		@Override
		public int getCount() {
			return pointApps.size();
		}

		@Override
		public Object getItem(int position) {
			return pointApps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PointApp app = pointApps.get(position);
			// A new WallItem is made for each call and given convertView and the current
			// pointWall.
			WallItem item = new WallItem(getActivity(), convertView, pointWall);
			return item.dataBindView(mImageFetcher, app);
		}

	}
}
