/*
 * Shows the task offer list, which is the first tab JYOfferActivity shows. On the first view
 * creation it builds an OfferListView over a CacheListAdapter bound to the offers list, calls
 * setup, and posts a request with parameter mode 1. OfferItem.parseOfferList then refills offers,
 * dropping installed apps that have no downloaded APK. Taps open JYOfferDetail only for a SIM with
 * country code 460. A receiver that lives from onAttach to onDestroyView removes the last tapped
 * item on a task success broadcast.
 */
package com.jy.func;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jy.func.api.ApiBuilder;
import com.jy.func.api.AppUtil;
import com.jy.func.api.UrlProvider;
import com.jy.func.cache.CacheListAdapter;
import com.jy.func.cache.OfferListView;
import com.jy.func.http.JsonResponseHandler;
import com.jy.func.task.ConfigChecker;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public final class TaskOfferFragment extends Fragment implements
		AdapterView.OnItemClickListener, OfferListView.RefreshListener {
	private View rootView;
	private FragmentActivity activity;
	private FragmentTransaction fragmentTransaction;
	private CacheListAdapter adapter;
	private PackageManager packageManager;
	private OfferListView listView;
	private FragmentManager fragmentManager;
	private TaskSuccessReceiver taskReceiver;
	private String label;
	private Handler mHandler;
	private ArrayList<OfferItem> offers;
	/**
	 * Stays -1 until an item is tapped. TaskSuccessReceiver uses it as the index to remove.
	 */
	private int selectedPosition = -1;

	/**
	 * 新建Fragment
	 */
	public TaskOfferFragment() {
		// Retaining the instance lets rootView and offers outlive the fragment's view being
		// swapped out by the activity's tab switches.
		this.setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = this.getActivity();
		// Only the first call builds the list and starts loading. Later calls hand back the cached
		// view and keep the offers already shown.
		if (null == rootView) {
			mHandler = new Handler();

			listView = new OfferListView(activity);
			// 去除点击时应用列表的背景色
			listView.setCacheColorHint(0);
			listView.setPullLoadEnable(true);
			// 新建ArrayList用于存储列表Item
			offers = new ArrayList<OfferItem>();
			// 新建一个适配器
			adapter = new CacheListAdapter(activity, offers);
			// 适配器-应用列表
			listView.setAdapter(adapter);
			// 布局宽度和高度
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Set layout to list
			listView.setLayoutParams(localLayoutParams);
			// 刷新Listener
			listView.setRefreshListener(this);
			// 列表点击事件
			listView.setOnItemClickListener(this);
			// Unlike the sign list, this list calls setup once its adapter and listeners are set.
			listView.setup();

			rootView = listView;
			// 正在加载
			listView.setStatus(3);
			// 加载列表数据
			initData();

		} else {
			// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) rootView.getParent();
			// A cached view may still have a parent from its last display; returning it while it
			// is attached would fail when the fragment is added again.
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;

	}

	// 加载数据
	private void initData() {

		AppUtil appUtil = new AppUtil(activity);
		// 提交参数的url地址
		String urlString = ((UrlProvider) new ApiBuilder(appUtil)
				.build())
				.buildUrl();

		final TaskOfferFragment fragment = this;

		OfferHttp.post(urlString, appUtil.buildParams(1),
				new JsonResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The reply is parsed in mode 1, so installed apps without a downloaded
						// APK are dropped. The list is cleared and refilled in place, which is why
						// notifyDataSetChanged alone updates the view.
						super.onSuccess(statusCode, headers, response);

						// 解析返回的Json数据
						OfferItem.parseOfferList(activity, response, offers, 1);

						fragment.listView.stopRefresh();
						fragment.adapter.notifyDataSetChanged();
						// An empty task list shows status 0; the sign list uses 1 for the same
						// case.
						if (offers.size() == 0) {
							// 无应用
							listView.setStatus(0);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						// Any request failure ends the loading indicator and shows status 2.
						listView.stopRefresh();
						listView.setStatus(2);
					}
				});
	}

	@Override
	public void onRefresh() {
		final TaskOfferFragment fragment = this;
		// Waits 2000 ms and hides the refresh indicator without sending a request, so the shown
		// offers stay as they were.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// 停止刷新
				fragment.listView.stopRefresh();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		final TaskOfferFragment fragment = this;
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// A new request is sent only while ConfigChecker says loading is not complete. Its
				// reply replaces the list rather than adding a page.
				if (!ConfigChecker.getInstance(fragment.activity).isLoadComplete()) {
					initData();
				} else {
					fragment.listView.stopRefresh();
				}
			}
		}, 2000);
	}

	// 停止刷新
	private void finishRefresh() {
		listView.stopRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean bool = true;
		// 获取手机卡状态
		TelephonyManager tmphone = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The first three characters of the operator code are the mobile country code; 460 is
		// mainland China. No SIM or an empty code shows the toast below.
		String operator = tmphone.getSimOperator();

		if (!TextUtils.isEmpty(operator)) {
			String status = operator.substring(0, 3);
			// 判断是否为中国大陆的手机卡
			if (!status.equals("460")) {
				bool = false;
			}
			// 手机卡状态正常则进行下面的流程
			if (bool) {
				// 应用列表点击position赋值
				selectedPosition = position;
				// 获取应用对象
				OfferItem model = offers.get(selectedPosition);
				// 新建Bundle来传递应用信息
				Bundle bundle = new Bundle();
				bundle.putInt("ID", model.getOfferId());
				bundle.putString("SoftAPKname", model.getApkName());
				bundle.putString("SoftName", model.getName());
				bundle.putString("SoftPackName", model.getPackageName());
				bundle.putString("SoftSize", model.getSize());
				bundle.putString("SoftImg", model.getImageUrl());
				bundle.putString("SoftScore", model.getScore());
				// PageNum 1 marks the task list as the source; the sign list sends 2.
				bundle.putInt("PageNum", 1);

				// 新建intent用于启动detail详情
				Intent intent = new Intent(activity, JYOfferDetail.class);
				// 将上述bundle传递过去
				intent.putExtras(bundle);
				// 启动
				activity.startActivity(intent);

			} else {
				// 手机卡异常提示
				Toast.makeText(activity, "手机卡状态异常,请稍后再试!", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(activity, "手机卡状态异常,请稍后再试!", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onAttach(Activity activity) {

		// The receiver is created and registered on every attach; it listens only for the task
		// success action.
		taskReceiver = new TaskSuccessReceiver();

		IntentFilter paramIntentFilter = new IntentFilter();

		paramIntentFilter.addAction("com.jiongyou.app.action.TASKSUCCESSS");

		activity.registerReceiver(taskReceiver, paramIntentFilter);

		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		// Unregisters the receiver from onAttach. Without this, the activity would keep delivering
		// broadcasts to a fragment whose view is gone.
		getActivity().unregisterReceiver(taskReceiver);
		super.onDestroyView();
	}

	/**
	 * An inner class, so it can read and change the fragment's offers, adapter and
	 * selectedPosition directly.
	 */
	public final class TaskSuccessReceiver extends BroadcastReceiver {
		private TaskOfferFragment owner;

		public TaskSuccessReceiver() {

			this.owner = TaskOfferFragment.this;
		}

		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {

			// A broadcast with no MSG_WHAT extra reads as 0 and is treated as success.
			int taskMsg = paramIntent.getIntExtra("MSG_WHAT", 0);

			if (taskMsg == 0) {
				int offer = owner.offers.size();
				// The item is removed only if one was tapped and the index is below the list size.
				// With 5 offers and selectedPosition 2, the third item goes. The index is not
				// cleared afterwards.
				if (selectedPosition != -1 && offer != 0
						&& offer > selectedPosition) {
					owner.offers.remove(selectedPosition);
					owner.adapter.notifyDataSetChanged();
				}

			}
		}
	}
}
