/*
 * Adapts two ad lists into one ListView. Rows are the main ads, then an optional loading footer,
 * then a recommendation header row and compact rows for the extra ads. The header and extra rows
 * appear only when moreAds is non-empty. getCount, getItem, getItemViewType, isEnabled and getView
 * all repeat the same position arithmetic, based on showFooter and ads.size(), so any change to
 * the row order must be made in every one of them. bindItem sets each ad row's icon, texts and
 * action label from the install state, the in-progress downloads in DownloadService.notifyPath and
 * any finished APK on external storage. The download callbacks post notifyDataSetChanged to the UI
 * thread so rows are rebound with fresh state.
 */
package com.valderen.wall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valderen.wall.R;
import com.valderen.wall.bean.AdBean;
import com.valderen.wall.bean.ApplyAdBean;
import com.valderen.wall.bean.DownloadInfo;
import com.valderen.wall.interfaces.DownloadCallbacks;
import com.valderen.wall.utils.AdUtils;
import com.valderen.wall.utils.DownloadService;
import com.valderen.wall.utils.ImageLoader2;
import com.valderen.wall.utils.WallTheme;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * 应用广告列表适配器
 * @类名称：AdListAdapter
 */
public final class AdListAdapter extends BaseAdapter implements
		DownloadCallbacks {

	/** 底部footerview */
	private RelativeLayout loadingView;
	/** 广告列表 */
	private List<AdBean> ads;
	/** 更多广告 */
	private List<AdBean> moreAds;
	/** 是否显示footerview */
	public boolean showFooter = false;
	/** 图片加载器 */
	private ImageLoader2 imageLoader;
	/**
	 * item布局类型 <br>
	 * 0：应用下载view <br>
	 * 1：显示加载更多应用的footerview<br>
	 * 2：提示listview上面的推荐应用 <br>
	 * 3：提示footerview上面的更多应用<br>
	 */
	private static final int ITEM_TYPE_APPDOWNLOAD = 0, ITEM_TYPE_FOOTERVIEW = 1,
			ITEM_TYPE_TOP_RECOMMAND = 2, ITEM_TYPE_FOOTER_MORE = 3;
	/** view构造工厂 */
	private AppDownloadView itemFactory;
	/** activity */
	Activity activity;
	/** 广告区域的背景颜色 */
	private int backgroundColor = 2;
	/** APK File */
	File apkFile;
	/**
	 * IconLoadCallback searches this view by tag to find the ImageView a finished icon belongs to,
	 * so it must be the list this adapter fills.
	 */
	ListView listView = null;
	/**
	 * Passed to every report call; when it is null, taps on uninstalled ads are not reported.
	 */
	ApplyAdBean applyAdBean = null;
	/** SDK类型 */
	private int sdkType = 2;

	/**
	 * ads must be non-null because every count and position method calls ads.size(); moreAds may
	 * be null or empty, which removes the header and extra rows.
	 */
	public AdListAdapter(Activity activity, List<AdBean> ads,
			List<AdBean> moreAds, int backgroundColor,
			ApplyAdBean applyAdBean, int sdkType, ListView listView) {
		this.activity = activity;
		this.ads = ads;
		this.moreAds = moreAds;
		this.backgroundColor = backgroundColor;
		this.applyAdBean = applyAdBean;
		this.sdkType = sdkType;
		this.listView = listView;
	}

	/**
	 * 设置是否显示footerview
	 * @param isShowFooter 是否显示
	 */
	public final void setShowFooter(boolean isShowFooter) {
		// Toggling the footer shifts every later position by one, so the list is refreshed at
		// once.
		this.showFooter = isShowFooter;
		this.notifyDataSetChanged();
	}

	/**
	 * @功能描述 获取item个数
	 */
	@Override
	public final int getCount() {
		// 存在更多广告列表
		if (moreAds != null && moreAds.size() > 0) {
			// 显示底部FooterView
			if (showFooter) {
				// 广告数量+footerview+推荐提示+更多广告列表
				return ads.size() + 2 + moreAds.size();
			}
			// 隐藏FooterView
			else {
				// 广告数量+推荐提示+更多广告列表
				return ads.size() + 1 + moreAds.size();
			}
		}
		// 不存在更多广告的情况
		else {
			// Without extra ads, a shown footer is the single row after the ads, e.g. 5 ads give 6
			// rows with the footer at position 5.
			if (showFooter) {
				return ads.size() + 1;
			}
			return ads.size();
		}
	}

	/**
	 * @功能描述 获取item
	 */
	@Override
	public final Object getItem(int position) {
		// 存在更多广告
		if (moreAds != null && moreAds.size() > 0) {
			// 显示FooterView
			if (showFooter) {
				// 广告位置
				if (position < ads.size()) {
					return ads.get(position);
				}
				// 显示更多提示
				else if (position == ads.size()) {
					// Returns the footer view built most recently in getView, which is still null
					// before any footer row has been created.
					return loadingView;
				}
				// 广告更多布局
				else if (position == ads.size() + 1) {
					// The header row has no data object, so its own position is returned as an
					// Integer.
					return position;
				}
				// 更多列表
				else {
					// Example with 5 ads and the footer shown: position 5 is the footer, 6 is the
					// header, and position 7 maps to moreAds index 7 - (5 + 2) = 0.
					return moreAds.get(position - (ads.size() + 2));
				}
			}
			// 隐藏FooterView
			else {
				// 广告位置
				if (position < ads.size()) {
					return ads.get(position);
				}
				// 广告更多布局
				else if (position == ads.size()) {
					return position;
				}
				// 更多列表
				else {
					// With the footer hidden, the header sits at ads.size(), so e.g. with 5 ads
					// position 6 maps to moreAds index 0.
					return moreAds.get(position - (ads.size() + 1));
				}
			}
		}
		// 不存在更多广告
		else {
			// 显示FooterView
			if (showFooter) {
				// 广告位置
				if (position < ads.size()) {
					return ads.get(position);
				}
				// footerview位置
				return loadingView;
			}
			// 隐藏FooterView
			else {
				// 广告
				return ads.get(position);
			}
		}
	}

	/**
	 * @功能描述 获取item Id
	 */
	@Override
	public final long getItemId(int position) {
		// The id is just the position, so ids shift whenever showFooter or a list size changes.
		return position;
	}

	/**
	 * @功能描述 获取item类型数量
	 */
	@Override
	public final int getViewTypeCount() {
		// One type per ITEM_TYPE constant; the list recycles a convertView only into a row of the
		// same type, which is what lets getView cast tags without checks.
		return 4;
	}

	/**
	 * @功能描述 获取item类型
	 */
	@Override
	public final int getItemViewType(int position) {
		// 存在更多列表
		if (moreAds != null && moreAds.size() > 0) {
			// 显示FooterView
			if (showFooter) {
				if (position < ads.size()) {
					return ITEM_TYPE_APPDOWNLOAD;
				}
				if (position == ads.size()) {
					return ITEM_TYPE_FOOTERVIEW;
				}
				if (position == ads.size() + 1) {
					return ITEM_TYPE_TOP_RECOMMAND;
				}
				// For positions past ads.size() + 1 the row is an extra ad, drawn in the compact
				// layout.
				if (position > ads.size() + 1) {
					return ITEM_TYPE_FOOTER_MORE;
				}
			}
			// 隐藏FooterView
			else {
				if (position < ads.size()) {
					return ITEM_TYPE_APPDOWNLOAD;
				}
				if (position == ads.size()) {
					return ITEM_TYPE_TOP_RECOMMAND;
				}
				if (position > ads.size()) {
					return ITEM_TYPE_FOOTER_MORE;
				}
			}
		}
		// 不存在更多广告的情况
		else {
			// 显示FooterView
			if (showFooter) {
				if (position < ads.size()) {
					return ITEM_TYPE_APPDOWNLOAD;
				}
				return ITEM_TYPE_FOOTERVIEW;
			}
			// 隐藏FooterView
			else {
				return ITEM_TYPE_APPDOWNLOAD;
			}
		}
		// Every branch above already returns for any position; this return only satisfies the
		// compiler.
		return ITEM_TYPE_APPDOWNLOAD;
	}

	/**
	 * 推荐提示行不可点击
	 */
	@Override
	public final boolean isEnabled(int position) {
		if (moreAds != null && moreAds.size() > 0) {
			if (showFooter) {
				// Only the header row is disabled; the footer row stays clickable.
				return position != ads.size() + 1;
			}
			return position != ads.size();
		}
		// Without extra ads there is no header row, so every row is enabled.
		return true;
	}

	/**
	 * 遍历布局
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The type chooses both which view is built or reused and how it is bound below.
		int itemType = getItemViewType(position);// 获取itemType
		View v = null;
		ViewHolder holder = null;
		TextHolder topRecomoveView = null;
		LoadingHolder loadingHolder = null;
		// view还没被创建
		if (convertView == null) {
			// 获取当前类型view
			switch (itemType) {
			// 应用广告
			case ITEM_TYPE_APPDOWNLOAD:
			case ITEM_TYPE_FOOTER_MORE:
				holder = new ViewHolder();
				// A fresh factory is made for each new row; extra-ad rows are built compact.
				itemFactory = new AppDownloadView(activity);
				if (ITEM_TYPE_FOOTER_MORE == itemType) {
					itemFactory.setCompact(true);
				}
				v = itemFactory.buildView();
				holder.icon = (ImageView) v.findViewById(R.id.ad_icon_view);
				holder.badge = (ImageView) v.findViewById(R.id.ad_bage_icon);
				holder.title = (TextView) v.findViewById(R.id.ad_title);
				holder.subtitle = (TextView) v.findViewById(R.id.ad_subtitle);
				holder.actionText = (TextView) v.findViewById(R.id.ad_action);
				holder.description = (TextView) v.findViewById(R.id.ad_desc);
				holder.container = (RelativeLayout) v
						.findViewById(R.id.ad_list_container);
				// The holder in the tag lets recycled rows skip findViewById.
				v.setTag(holder);
				break;
			// 正在加载更多view信息
			case ITEM_TYPE_FOOTERVIEW:
				loadingHolder = new LoadingHolder();
				RelativeLayout loadView = new RelativeLayout(activity);
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.MATCH_PARENT);
				// Vertical padding is 1/48 of the smaller screen dimension, e.g. 720 px gives 15
				// px.
				loadView.setPadding(10, getMinScreenSize() / 48, 10,
						getMinScreenSize() / 48);
				loadView.setLayoutParams(layoutParams);
				// Fixed numeric ids make the progress row and hint findable by id inside
				// loadingView.
				loadView.setId(80001);
				
				LinearLayout progressLayout = new LinearLayout(activity);
				RelativeLayout.LayoutParams progressLayoutParmas = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// The progress row starts invisible, so a freshly built footer shows only the hint
				// text.
				progressLayout.setVisibility(View.INVISIBLE);
				progressLayoutParmas.addRule(RelativeLayout.CENTER_HORIZONTAL);
				progressLayout.setOrientation(LinearLayout.HORIZONTAL);
				progressLayout.setLayoutParams(progressLayoutParmas);
				progressLayout.setGravity(Gravity.CENTER);
				progressLayout.setVisibility(View.INVISIBLE);
				progressLayout.setId(80002);
				
				ProgressBar progressBar = new ProgressBar(activity);
				LinearLayout.LayoutParams progressBarParmas = new LinearLayout.LayoutParams(
						45, 45);
				progressBar.setLayoutParams(progressBarParmas);
				progressBar.setId(80005);
				
				TextView textview = new TextView(activity);
				LinearLayout.LayoutParams textviewParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				textviewParams.gravity = Gravity.CENTER;
				textview.setLayoutParams(textviewParams);
				textview.setText("正在加载...");
				textview.setTextColor(Color.BLACK);
				textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				// 查看更多文案
				TextView hintView = new TextView(activity);
				hintView.setId(80006);
				RelativeLayout.LayoutParams hintViewParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				hintView.setLayoutParams(hintViewParams);
				hintView.setText("查看更多");
				hintView.setTextColor(Color.BLACK);
				hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				hintView.setGravity(Gravity.CENTER_HORIZONTAL);
				hintViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				progressLayout.addView(progressBar);
				progressLayout.addView(textview);
				loadView.addView(progressLayout);
				loadView.addView(hintView);
				// getItem returns this latest footer for the footer position.
				this.loadingView = loadView;
				loadingView.findViewById(80002);
				loadingView.findViewById(80006);
				loadView.setTag(loadingHolder);
				v = loadView;
				break;
			// 顶部推荐文案
			case ITEM_TYPE_TOP_RECOMMAND:
				topRecomoveView = new TextHolder();
				TextView tv_text = new TextView(activity);
				v = tv_text;
				AbsListView.LayoutParams tvParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						getMinScreenSize() / 9);
				tv_text.setGravity(Gravity.CENTER_VERTICAL);
				tv_text.setLayoutParams(tvParams);
				topRecomoveView.textView = tv_text;
				v.setTag(topRecomoveView);
				break;
			}
		}
		// 复用ViewHoler
		else {
			// A recycled view is reused as-is; its tag is already the holder for this same type.
			switch (itemType) {
			case ITEM_TYPE_APPDOWNLOAD:
			case ITEM_TYPE_FOOTER_MORE:
				v = convertView;
				holder = (ViewHolder) v.getTag();
				break;
			case ITEM_TYPE_FOOTERVIEW:
				v = convertView;
				// The footer has nothing to rebind, so its tag is not needed.
				v.getTag();
				break;
			case ITEM_TYPE_TOP_RECOMMAND:
				v = convertView;
				topRecomoveView = (TextHolder) v.getTag();
			}
		}
		// 信息关联
		switch (itemType) {
		case ITEM_TYPE_APPDOWNLOAD:

			bindItem(ads, position, holder, true);

			break;
		case ITEM_TYPE_FOOTER_MORE:
			if (showFooter) {
				// The offset skips the ads, the footer and the header; without the footer it is
				// one row less.
				bindItem(moreAds, position - (ads.size() + 2), holder, false);
			} else {
				bindItem(moreAds, position - (ads.size() + 1), holder, false);
			}
			break;
		case ITEM_TYPE_FOOTERVIEW:
			break;
		case ITEM_TYPE_TOP_RECOMMAND:
			// The header is restyled on each bind, so recycled header views always match.
			topRecomoveView.textView.setTextColor(Color.BLACK);
			topRecomoveView.textView.setBackgroundColor(WallTheme.recommendBackgroundColor);
			topRecomoveView.textView.setText("  精品推荐,不奖励积分");
			topRecomoveView.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					AdUtils.getTextSize(activity));
			topRecomoveView.textView.getPaint().setFakeBoldText(true);
			break;
		}
		return v;
	}

	/**
	 * @功能描述 hold标题等view
	 */
	public static final class ViewHolder {
		ImageView icon;
		ImageView badge;
		TextView title;
		TextView subtitle;
		TextView actionText;
		TextView description;
		RelativeLayout container;
	}

	/**
	 * @功能描述 hold加载布局
	 */
	public static final class LoadingHolder {

	}

	/**
	 * @功能描述 Hold TextView布局
	 */
	public static final class TextHolder {
		public TextView textView;
	}

	/**
	 * @功能描述 关联信息
	 * @param list 数据列表
	 * @param position 位置
	 * @param convertView view
	 * @param showDetail 是否显示描述
	 */
	private void bindItem(final List<AdBean> list, int position, Object convertView, boolean showDetail) {
		ViewHolder holder = (ViewHolder) convertView;
		// The key is both the image loader's request key and the icon's tag. A recycled row gets a
		// new tag, so an older load can no longer find this ImageView.
		final String adKey = list.get(position).getIconUrlPrefix() + list.get(position).getIconPath();// 广告的key
		holder.icon.setTag(adKey);

		if (imageLoader == null) {
			imageLoader = new ImageLoader2();
		}
		// The placeholder is shown at once and also handed to the callback, which restores it if
		// the load returns no bitmap.
		InputStream is = this.getClass().getResourceAsStream(
				"/com/valderen/wall/assets/icon_wait.png");
		BitmapDrawable bd = new BitmapDrawable(is);
		holder.icon.setImageDrawable(bd);
		imageLoader.display(adKey, holder.icon, "/Adview/ad", activity,
				new IconLoadCallback(this, bd));
		String title = list.get(position).getAppName();
		// A null or empty app name falls back to a fixed placeholder label.
		if (title != null && !"".equals(title)) {
			holder.title.setText(title);
		} else {
			holder.title.setText("应用名不详");
		}
		
		holder.subtitle.setText(list.get(position).getSummary());
		holder.subtitle.setTextColor(WallTheme.summaryTextColor);
		// 显示广告描述
		if (!showDetail) {
			holder.description.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
			return;
		}
		
		holder.description.setText(list.get(position).getDescription());
		holder.container.setBackgroundColor(backgroundColor);
		// With sdkType 2 the label shows the formatted points, the ad's point unit and an earn
		// prompt. Other types show points in a fixed currency with a download prompt. Zero points
		// hides the badge in both cases.
		if (sdkType == 2) {
			// 显示字体大小
			int textSize = AdUtils.getScreenWidth(activity) / 50;
			holder.actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			holder.actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			int point = list.get(position).getPoints();
			if (0 == point) {
				holder.badge.setVisibility(View.GONE);
				holder.actionText.getPaint().setFakeBoldText(true);
				holder.actionText.setText("立即使用");
			} else {
				// 显示积分, 根据金币显示计价单位
				String actionText = AdUtils.formatCount(point) + "\n"
						+ list.get(position).getPointUnit() + "\n立即赚取";
				holder.actionText.setText(actionText);
			}
		} else {
			int points = list.get(position).getPoints();
			if (0 == points) {
				holder.badge.setVisibility(View.GONE);
				holder.actionText.getPaint().setFakeBoldText(true);
				holder.actionText.setText("立即下载");
			} else {
				String actionText = AdUtils.formatCount(points) + " 彩币" + "\n"
						+ "立即下载";
				holder.actionText.setText(actionText);
			}
		}
		// 获取包名
		String appPackageName = list.get(position).getPackageName().replace(" ", "");
		// The label priority is: installed gives open, downloading gives in progress, a complete
		// APK on disk gives install, and otherwise the badge is shown.
		boolean bool_isInstallled = AdUtils.isPackageInstalled(activity,
				appPackageName);// 判断应用是否安装，已安装不提示下载
		// 应用已安装, 显示打开
		if (bool_isInstallled) {
			holder.badge.setVisibility(View.GONE);
			// 字体变粗
			holder.actionText.getPaint().setFakeBoldText(true);
			holder.actionText.setText("打开应用");
		} else if (this.isHasAppDownLoading(appPackageName)) {
			holder.badge.setVisibility(View.GONE);
			holder.actionText.getPaint().setFakeBoldText(true);
			holder.actionText.setText("正在下载");
		} else {
			// 当前APK未安装,并且没有正在下载
			boolean hasDownloadApkAndFile = false;
			// 未在下载时检查本地是否已有完整的APK
			if (!this.isHasAppDownLoading(appPackageName)) {
				String apkUrl = list.get(position).getDownloadUrl();// 下载链接
				// 判断手机是否存在SD卡
				if (Environment.MEDIA_MOUNTED
						.equals(Environment.getExternalStorageState())) {
					File _apkFile = new File(
							Environment.getExternalStorageDirectory(),
							"Adview" + File.separator + "download/");
					// Example: a URL ending ".../game.apk" gives "/game.apk". Removing non-word
					// characters gives "gameapk", the part before the last "apk" is "game", and
					// the file checked is Adview/download/game.apk.
					String fileName = apkUrl.substring(
							apkUrl.lastIndexOf("/"), apkUrl.length());
					// 去除所有的符号,以及可能存在的中文
					fileName = fileName.replaceAll("\\W", "");
					if (fileName.contains("apk")) {
						String apkName = fileName.substring(0,
								fileName.lastIndexOf("apk"));
						this.apkFile = new File(_apkFile.getPath(), apkName
								+ ".apk");
						SharedPreferences sp = activity
								.getSharedPreferences("apkSize", Context.MODE_PRIVATE);
						if (null != sp
								&& this.apkFile.exists()
								&& this.apkFile.length() == sp.getInt(fileName,-1)) {
							hasDownloadApkAndFile = true;
						} else {
							// 说明可能下载还没有完成，需要删除这个文件
							ApkDeleteTask task = new ApkDeleteTask(
									this);
							new Thread(task).start();
						}
					}
				}
			}
			// 判断文件是否存在
			if (hasDownloadApkAndFile) {
				// Both the size check above and AdUtils.hasDownloadedApk on the URL must pass
				// before the install label is shown.
				hasDownloadApkAndFile = AdUtils
						.hasDownloadedApk(list.get(position).getDownloadUrl());
			}
			if (hasDownloadApkAndFile) {
				holder.badge.setVisibility(View.GONE);
				// 字体变粗
				holder.actionText.getPaint().setFakeBoldText(true);
				holder.actionText.setText("立即安装");
			} else {
				holder.actionText.getPaint().setFakeBoldText(false);
				// The badge is visible only in the default state, not installed and not
				// downloaded.
				holder.badge.setVisibility(View.VISIBLE);
			}
		}
		// Each full bind attaches a new listener holding the current list and position, replacing
		// the old one on a recycled row.
		holder.container.setOnClickListener(new AdClickListener(this,
				appPackageName, list, position));
	}

	// 下载监听:下载开始
	@Override
	public final void onDownloadStart(String packageName) {
		// runOnUiThread makes the refresh run on the main thread whichever thread calls this; the
		// rebind then reads the current download state again.
		activity.runOnUiThread(new DownloadStartRefresher(this));
	}

	// 下载监听:下载成功
	@Override
	public final void onDownloadSuccess(String packageName) {
		activity.runOnUiThread(new DownloadSuccessRefresher(this));
	}


	// 下载监听:下载失败
	@Override
	public final void onDownloadFailed(String packageName) {
		activity.runOnUiThread(new DownloadFailedRefresher(this));
	}

	// 下载监听:下载中
	@Override
	public final void onDownloading(String packageName, int progress) {

	}

	public final void registerDownloadCallbacks() {
		// Passes this adapter to DownloadService.setDownloadCallbacks so that download events can
		// reach the onDownload methods above.
		DownloadService.setDownloadCallbacks(this);
	}

	/**
	 * 判断是否有正在下载的程序
	 * @param appPackageName 包名
	 * @return 是否正在下载
	 */
	private static boolean isHasAppDownLoading(String appPackageName) {
		// A null or empty map means nothing is downloading; otherwise each entry's package name is
		// compared with the cleaned name.
		SparseArray<DownloadInfo> downLoading = DownloadService.notifyPath;
		if (null == downLoading || downLoading.size() <= 0) {
			return false;
		}
		for (int i = 0; i < downLoading.size(); i++) {
			DownloadInfo app = downLoading.valueAt(i);
			if (app.getPackageName().equals(appPackageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @功能描述 获取屏幕最小尺寸
	 */
	private int getMinScreenSize() {
		int heightPixels = activity.getResources().getDisplayMetrics().widthPixels;
		int widthPixels = activity.getResources().getDisplayMetrics().heightPixels;
		// Returns the smaller display dimension in pixels, e.g. 1080 for a 1080x1920 screen.
		if (widthPixels <= heightPixels) {
			return widthPixels;
		} else {
			return heightPixels;
		}
	}

}
