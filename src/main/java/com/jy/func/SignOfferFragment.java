/*
 * Shows the sign-in offer list inside JYOfferActivity. On the first view creation it builds an
 * OfferListView over a CacheListAdapter bound to the offers list. It then posts a request with
 * parameter mode 2, and the reply refills offers through OfferItem.parseOfferList. Tapping an item
 * opens JYOfferDetail with that offer, but only when the SIM's country code is 460. A receiver
 * registered in onAttach and unregistered in onDestroyView removes the last tapped item when a
 * sign-in success broadcast arrives.
 */
package com.jy.func;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

public final class SignOfferFragment extends Fragment implements
		AdapterView.OnItemClickListener, OfferListView.RefreshListener {
	private View rootView;
	private FragmentActivity activity;
	private CacheListAdapter adapter;
	private OfferListView listView;
	private SignSuccessReceiver signReceiver;
	private Handler mHandler;
	private ArrayList<OfferItem> offers;
	/**
	 * Stays -1 until an item is tapped. The receiver removes the item at this index.
	 */
	private int selectedPosition = -1;

	/**
	 * 新建Fragment
	 */
	public SignOfferFragment() {
		// Retaining the instance keeps fields such as rootView and offers alive, and onCreateView
		// relies on that to reuse them.
		this.setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = this.getActivity();
		// Only the first call builds the view and starts a load. Later calls reuse rootView, so
		// the loaded offers survive tab switches.
		if (null == rootView) {
			mHandler = new Handler();

			listView = new OfferListView(activity);
			// 去除点击时应用列表的背景色
			listView.setCacheColorHint(0);
			listView.setPullLoadEnable(true);
			// 记录应用列表
			offers = new ArrayList<OfferItem>();
			// 适配器
			adapter = new CacheListAdapter(activity, offers);
			// 应用ListView适配器
			listView.setAdapter(adapter);
			// 新建布局参数
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Set layout to list
			listView.setLayoutParams(localLayoutParams);
			// 刷新回调
			listView.setRefreshListener(this);
			// 点击回调
			listView.setOnItemClickListener(this);

			rootView = listView;
			// 正在加载
			listView.setStatus(3);
			// 初始化数据
			initData();

		} else {
			// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) rootView.getParent();
			// A retained view may still be attached to the container it was last shown in; it has
			// to be detached before it can be returned again.
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	// 获取签到列表
	private void initData() {

		// 新建AppUtils并传递activity用于获取参数数据
		AppUtil appUtil = new AppUtil(activity);
		// 提交参数的url地址
		String urlString = ((UrlProvider) new ApiBuilder(appUtil)
				.build())
				.buildUrl();
		// 转存fragment
		final SignOfferFragment fragment = this;
		// http请求
		OfferHttp.post(urlString, appUtil.buildParams(2),
				new JsonResponseHandler() {

					// The reply is parsed in mode 2, which keeps every item. It clears and refills
					// the same list the adapter holds, so notifyDataSetChanged shows the new
					// contents. A reply missing its header keys leaves the list as it was.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						OfferItem.parseOfferList(activity, response, offers, 2);
						// 停止刷新
						fragment.listView.stopRefresh();
						// 数据更新
						fragment.adapter.notifyDataSetChanged();
						// This list uses status 1 when it is empty, while the task list uses 0 for
						// the same case.
						if (offers.size() == 0) {
							// 无应用
							listView.setStatus(1);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						// On failure, status 2 replaces the loading status set in onCreateView.
						listView.stopRefresh();
						listView.setStatus(2);
					}
				});
	}

	@Override
	public void onRefresh() {
		final SignOfferFragment fragment = this;
		// Only hides the refresh indicator after 2000 ms; no request is sent, so a pull to refresh
		// does not reload the list.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// 停止刷新
				fragment.listView.stopRefresh();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		final SignOfferFragment fragment = this;
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Requests again only while ConfigChecker reports that loading is not complete.
				// Each load replaces the list, because parseOfferList clears offers first.
				if (!ConfigChecker.getInstance(fragment.activity).isLoadComplete()) {
					// 加载数据
					initData();
				} else {
					// 停止刷新
					fragment.listView.stopRefresh();
				}
			}
		}, 2000);
	}

	// 停止刷新
	private void finishRefresh() {
		OfferListView listView = this.listView;
		this.listView.stopRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean bool = true;
		// 获取手机卡状态
		TelephonyManager tmphone = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator returns the SIM's MCC followed by its MNC, and the first three digits are
		// the mobile country code. An empty value leads to the same toast as a foreign SIM.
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
				OfferItem model = offers.get(position);
				// 新建Bundle来传递应用信息
				Bundle bundle = new Bundle();
				bundle.putInt("ID", model.getOfferId());
				bundle.putString("SoftAPKname", model.getApkName());
				bundle.putString("SoftName", model.getName());
				bundle.putString("SoftPackName", model.getPackageName());
				bundle.putString("SoftSize", model.getSize());
				bundle.putString("SoftImg", model.getImageUrl());
				bundle.putString("SoftScore", model.getScore());
				// PageNum 2 marks the sign list as the source; the task list sends 1.
				bundle.putInt("PageNum", 2);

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

		// A new receiver is registered with the host activity on each attach. onDestroyView
		// unregisters it from the same activity.
		signReceiver = new SignSuccessReceiver();

		IntentFilter paramIntentFilter = new IntentFilter();

		paramIntentFilter.addAction("com.jiongyou.app.action.QIANDAOSUCCESSS");

		activity.registerReceiver(signReceiver, paramIntentFilter);

		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		// Must pair with the registration in onAttach. getActivity() is still the activity it was
		// registered with at this point.
		getActivity().unregisterReceiver(signReceiver);

		super.onDestroyView();
	}

	/**
	 * An inner class, so it can reach the fragment's offers, adapter and selectedPosition.
	 */
	public final class SignSuccessReceiver extends BroadcastReceiver {
		private SignOfferFragment owner;

		public SignSuccessReceiver() {

			this.owner = SignOfferFragment.this;
		}

		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {

			// A missing MSG_WHAT extra defaults to 0, so such a broadcast also removes the item.
			int taskMsg = paramIntent.getIntExtra("MSG_WHAT", 0);

			if (taskMsg == 0) {

				int offer = owner.offers.size();

				// Removes only when an item was tapped and its index is still in range. Position 3
				// with 2 offers left does nothing. selectedPosition is not reset, so a second
				// broadcast removes whatever item now sits at that index.
				if (selectedPosition != -1 && offer != 0
						&& offer > selectedPosition) {
					owner.offers.remove(selectedPosition);
					owner.adapter.notifyDataSetChanged();
				}

			}
		}
	}
}
