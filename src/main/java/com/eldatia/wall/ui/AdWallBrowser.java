/*
 * Activity that shows an ad list in a WebView, with an overlay layer above it for loading and
 * no-network pages. initView builds the layout and posts message 4 so the list URL gets loaded.
 * onCreate pauses the DownloadRegistry, attaches the JavaScript bridges and registers the install
 * and open listeners, and onDestroy undoes each of these. Download progress, install results and
 * task completions are pushed into the page by calling its JavaScript functions recoverState,
 * downloadBarStatus and finishTask. Every string argument goes through escapeJs. The page start,
 * finish and error callbacks show or hide the overlay.
 */
package com.eldatia.wall.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldatia.wall.app.AdPreferences;
import com.eldatia.wall.app.DeviceInfo2;
import com.eldatia.wall.bean.AppInfo2;
import com.eldatia.wall.bean.AtnInfo;
import com.eldatia.wall.bean.DownloadInfo;
import com.eldatia.wall.download2.DownloadRegistry;
import com.eldatia.wall.download2.DownloadStarter;
import com.eldatia.wall.db.AtnDao;
import com.eldatia.wall.db.MonitorDao;
import com.eldatia.wall.manager.ApkOpenManager;
import com.eldatia.wall.manager.AppListUrlProvider;
import com.eldatia.wall.manager.AppStatusChecker;
import com.eldatia.wall.manager.InstallManager;
import com.eldatia.wall.util.DateUtils;
import com.eldatia.wall.util.FileUtils;
import com.eldatia.wall.util.HtmlPages;
import com.eldatia.wall.util.Logger;
import com.eldatia.wall.util.NoNetworkPage;

import java.util.List;
import java.util.Map;

/**
 * 广告列表(webView)
 */
public class AdWallBrowser extends BaseAdWallBrowser {
    /**
     * Message codes posted to mHandler. APP_LIST_URL (4) and APP_INFO_URL (5) also serve as the
     * urlType values that loadUrl switches on.
     */
    public static final int AD_NAME = 1;
    public static final int AD_POINT = 2;
    public static final int DOWNLOAD_START = 3;
    public static final int APP_LIST_URL = 4;
    public static final int APP_INFO_URL = 5;
    /**
     * Button states sent to the page as the first argument of the button-state JavaScript calls.
     */
    public static final int BTN_DOWNLOAD_START = 0;
    public static final int BTN_DOWNLOAD_FINISH = 1;
    public static final int BTN_INSTALL_OK = 2;

    /**
     * Tracks which page was last requested, APP_LIST_URL or APP_INFO_URL. onRestart restores
     * button state only while it equals APP_INFO_URL.
     */
    public int urlType;

    public String infoUrl = null;
    private String loadingUrl;
    private String appListUrl;
    private String errorUrl = null;
    /**
     * Set to 1 when a back press is handled inside the page, and to 0 when a page load fails.
     */
    int backPageSize = 1;
    /**
     * When true, a page start shows the loading overlay. A back press clears it so history
     * navigation shows no overlay, and page finish or a load error sets it back to true.
     */
    private boolean isShowLoadView=true;

    private RelativeLayout contentRelativeLayout;
    ProgressWebView webView;
    WebContainerLayout localView;
    String point, pointUnit;
    public Handler mHandler = new AdWallBrowserHandler(this);
    AdWallBrowserJsController jsController;
    public String apkPackageName, mPackageName, downloadUrl, mApkName;
    public String appName;
    public AppInfo2 appInfo;
    /**
     * Last download percentage sent to the page. It is kept between broadcasts, so a status-0
     * broadcast reuses the previous value.
     */
    private int progress = 0;

    @Override
    public void initValue() {
    }

    @Override
    public void initView() {

        errorUrl = NoNetworkPage.getHtml();
        localView = new WebContainerLayout(mContext.getApplicationContext());
        localView.loadHtml(HtmlPages.loadingPage());

        contentRelativeLayout = new RelativeLayout(mContext);
        contentRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A splash count of exactly 1 hides the points and subtitle views in the top bar.
        if (AdPreferences.getInstance(this).getSplashCount() == 1) {
            topLayout.pointsView.setVisibility(View.INVISIBLE);
            topLayout.subtitleView.setVisibility(View.INVISIBLE);
        }

        webView = new ActivityWebView(this, this);
        webView.onCreate(contentRelativeLayout);
        jsController = new AdWallBrowserJsController(webView, this);

        appListUrl = AppListUrlProvider.getUrl(this);

        contentRelativeLayout.addView(localView);
        mLinearLayout.addView(contentRelativeLayout);

        setContentView(mLinearLayout);
        urlType = APP_LIST_URL;
        // Sends the APP_LIST_URL code as the literal 4, right after urlType is set to the same
        // value.
        mHandler.sendEmptyMessage(4);
    }

    @Override
    public void onBackPressed() {
        isShowLoadView=false;//返回按钮默认不显示webViewload
        // A true result means the web view handled the back key inside the page, so the title is
        // reset and the activity stays open. A false result tears down the web view and finishes
        // the activity.
        if (webView.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
            backPageSize = 1;
            appName = "免费获取积分";
            mHandler.sendEmptyMessage(AD_NAME);
        } else {
            webView.onDestroy();
            finish();
        }
        Logger.logErrorMessage("列表页面返回键被点击了 onBackPressed");
    }

    /**
     * 添加java和js交互接口
     */
    private void addJavaScriptInterfaceImp() {
        // One controller is exposed under four script names, so page code reaches the same object
        // through info, download, install or open.
        webView.addJavascriptInterface(jsController, "info");
        webView.addJavascriptInterface(jsController, "download");
        webView.addJavascriptInterface(jsController, "install");
        webView.addJavascriptInterface(jsController, "open");

    }

    /**
     * 页面刷新按钮接口
     */
    private void addRefreshUrlInterface() {
        localView.addRefreshBridge(new RefreshJsInterface(this));
    }

    /**
     * 没网络设置点击监听器
     */
    private void addNetSettingInterface() {
        localView.addSettingBridge(new NetSettingJsInterface(this));
    }

    /**
     * 加载url
     *
     * @param urlt
     */
    final void loadUrl(int urlt) {
        // urlType is updated even when there is no network. Values other than 4 and 5 load
        // nothing.
        urlType = urlt;
        if (DeviceInfo2.getInstance(this).isNetworkAvailable()) {
            switch (urlt) {
                case 4:
                    webView.loadUrl(appListUrl);
                    break;
                case 5:
                    webView.loadUrl(infoUrl);
                    Logger.logInfo("webView loadUrl: " + infoUrl);
                    break;
            }
        } else {
            // With no network, only the overlay changes, to the no-network page, and the web view
            // is left as it was.
            localView.loadHtml(HtmlPages.noNetworkPage());
            localView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param type 按钮状态
     */
    private void recoverState(int type, String packageName) {
        // The type is an int and needs no quoting; only the package name is escaped, because it
        // sits inside single quotes.
        webView.loadUrl("javascript:recoverState('" + String.valueOf(type) + "','" + escapeJs(packageName) + "')");
        if (Logger.debugEnabled)
            Logger.logErrorMessage("2 javascript:recoverState('" + String.valueOf(type) + "','" + packageName + "')");
    }

    /**
     * @param btnStatus btn状态
     * @param packName  包名
     */
    final void refreshBtnState(int btnStatus, String packName) {
        // Posting to the web view runs the button update on its thread, after any work already
        // queued there.
        webView.post(new RefreshBtnStateTask(this, btnStatus,
                packName));
    }

    /**
     * 将字符串转义为js单引号字符串内容
     */
    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '.' || c == '_') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                // A Java char is one UTF-16 unit, so its hex form has one to four digits. The loop
                // left-pads it with zeros, turning "27" into "0027".
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    /**
     * 刷新系统自动数据
     */
    final void refreshEveryDayTask() {
        webView.post(new RefreshEveryDayTask(this));
    }

    /**
     * 注册安装卸载
     */
    private void registerListener() {
        InstallManager.getInstance().setListener(new PackageChangeHandler(this));
        ApkOpenManager.getInstance().setListener(new PointsResponseHandler(this));
    }

    /**
     * 提示任务完成
     */
    private void showTaskToast() {
        // Each stored completion record produces one toast and is then deleted, so each finished
        // task is announced once.
        List<AtnInfo> atnList = new AtnDao(mContext).queryAll();
        // With no records, the method returns before creating any toast.
        if (atnList.size() < 1)
            return;
        for (AtnInfo atnInfo : atnList) {
            String str = "完成「" + atnInfo.atn + "」的体验，获得 " + atnInfo.arp + " " + atnInfo.pu;
            Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 100);
            toast.show();
            new AtnDao(mContext).delete(atnInfo.name);
        }
    }

    /**
     * 开始下载
     */
    final void startDownLoad() {
        DownloadStarter.start(appInfo,
                new AdWallDownloadCallback(this));
    }

    /**
     * 反注册
     */
    private void unRegisterListener() {
        InstallManager.getInstance().clearListener();
        ApkOpenManager.getInstance().clearListener();
    }

    /**
     * 显示小红点、积分
     *
     * @param pointStr 积分
     * @param unit     单位
     */
    final void updatePoint(String pointStr, String unit) {
        point = pointStr;
        pointUnit = unit;

        // Stores the values in fields first, so the AD_POINT message can read them when the
        // handler runs.
        mHandler.sendEmptyMessage(AD_POINT);
    }

    @Override
    protected void onDestroy() {
        // Resumes the registry that onCreate paused, so downloads are paused only while this
        // activity exists.
        DownloadRegistry.resume();

        // jsController is null-checked because it is assigned only in initView.
        if (null != jsController) {
            jsController.onDestroy();
        }
        webView.onDestroy();
        unRegisterListener();

        jsController = null;
        webView = null;
        contentRelativeLayout = null;
        // Every reference is dropped after teardown, before the superclass finishes destroying the
        // activity.
        mHandler = null;

        super.onDestroy();
    }

    /**
     * The overlay is shown only when isShowLoadView is true, so a back-triggered navigation skips
     * it.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(isShowLoadView){
            localView.setVisibility(View.VISIBLE);
            localView.loadHtml(HtmlPages.loadingPage());
        }
    }

    public void onPageFinished(WebView view, String url) {
        {
            localView.setVisibility(View.GONE);
            isShowLoadView=true;
        }
    }

    /**
     * On a load error, loading stops and the overlay shows the no-network page. isShowLoadView is
     * reset, so the next load shows the loading page again.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        backPageSize = 0;
        isShowLoadView=true;
        webView.stopLoading();
        localView.setVisibility(View.VISIBLE);
        localView.loadHtml(HtmlPages.noNetworkPage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DownloadRegistry.pause();

        addJavaScriptInterfaceImp();
        addRefreshUrlInterface();
        addNetSettingInterface();
        registerListener();

        // A splash count of 0 fills the points display from the stored reward count, with the unit
        // read from getPushUrl.
        if (AdPreferences.getInstance(this).getSplashCount() == 0) {
            int points = AdPreferences.getInstance(this).getRewardCount();
            String pointUnit = AdPreferences.getInstance(this).getPushUrl();
            updatePoint(String.valueOf(points), pointUnit);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.logInfo("---------------activity  onRestart");
        // A state of -1 means there is nothing to restore, and the check below skips that case.
        int state = AppStatusChecker.getAppState(mPackageName, mApkName);
        // 从详情页返回时恢复按钮状态
        if (state != -1 && urlType == APP_INFO_URL) {
            recoverState(state, mPackageName);
        }
        showTaskToast();
    }

    @Override
    public synchronized void updtaeProgressBar(Context context, Intent intent) {
        Logger.logErrorMessage("updtaeProgressBar 广播跟新进度条");
        if (null == intent)
            return;
        try {
            int downloadStatus = intent.getIntExtra("downloadStatus", 0);
            String packName = intent.getStringExtra("packName");
            // Status 0 or 1 updates the progress bar and status 2 marks the download finished. Any
            // other status is ignored.
            boolean flag = downloadStatus == 1 || downloadStatus == 0;
            if (flag) {
                long total = intent.getLongExtra("total", 0L);
                long current = intent.getLongExtra("current", 0L);


                if (downloadStatus == 1) {
                    // Only status 1 reads a new percentage, and it falls back to the last one. For
                    // example, status 1 with progress 40, then status 0, sends "40%" both times.
                    progress = intent.getIntExtra("progress", progress);
                }
                webView.loadUrl("javascript:downloadBarStatus('" + progress
                        + "%','" + escapeJs(packName) + "','" + downloadStatus + "')");

                Logger.logInfo("javascript:downloadBarStatus('" + progress
                        + "%','" + packName + "','" + downloadStatus + "')");
            } else if (downloadStatus == 2) {
                Logger.logInfo("接收到下载完成的广播 ");
                refreshBtnState(BTN_DOWNLOAD_FINISH, packName);

                if (Logger.debugEnabled) {
                    try {

                        String rootDir = FileUtils.getInternalCacheDir();

                        // In debug mode, appends the finished package name to a file in the
                        // internal cache directory. Any failure is ignored.
                        FileUtils.writeFile(packName + " \n", rootDir + "downloadSatatus.txt",
                                true);
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
            e.printStackTrace();
        }
    }


    /**
     * Stores one monitor row that combines the saved pid, uuid and user id with the current time
     * and the download's ad id, package name and app name.
     */
    public void updateMonitorDatebase(DownloadInfo info) {

        String pid = AdPreferences.getInstance(mContext)
                .getPid();
        String uuid = AdPreferences.getInstance(mContext)
                .getUuId();
        String userId = AdPreferences.getInstance(mContext)
                .getUserId();
        String reportTime = DateUtils.getCurrentTime();
        MonitorDao db = new MonitorDao(mContext);
        db.insert(pid, info.adId, uuid, userId,
                reportTime, info.packageName, info.appName);
    }

    /**
     * 任务完成回调
     */
    @Override
    public void taskSuccessCallback(Context context, Intent intent, Map<String, String> data) {
        // Returns early only when intent is null; data is not checked.
        if (intent == null || intent == null)
            return;
        String packageName, taskNo, taskPoint;
        packageName = intent.getStringExtra("packageName");
        taskNo = intent.getStringExtra("taskNo");
        taskPoint = intent.getStringExtra("taskPoint");
        // Package name, task number and points are each escaped, because each one sits inside a
        // single-quoted JavaScript argument.
        webView.loadUrl("javascript:finishTask('" + escapeJs(packageName) + "','" + escapeJs(taskNo) + "','" + escapeJs(taskPoint) + "')");
        if (Logger.debugEnabled)
            Logger.logInfo("taskSuccessCallback调用webView js, "
                    + " packageName：" + packageName + "  taskNo："
                    + taskNo + "  taskPoint：" + taskPoint);
    }

}
