/*
 * Builds and shows an ad overlay: a dimmed RelativeLayout holds a centered container sized by
 * AdType. The ad content, a close button, a logo and, when configured, a countdown go into that
 * container. Callers must set the AdConfig, the Advertisement and the listener before calling
 * initview, because the build steps read them directly. A still image is decoded from the ad's
 * cached file into an ImageView. A GIF is loaded into a WebView whose injected script sends image
 * taps back through a JavaScript bridge. Auto-close uses a Timer whose background ticks are posted
 * to a main-looper Handler, which updates the countdown and reports the close through AdListener.
 */
package com.telreto.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telreto.bean.Advertisement;
import com.telreto.util.AdManager;
import com.telreto.util.DecoderImageUtil;
import com.telreto.util.ImageWorker;
import com.telreto.util.MyLogger;

import java.lang.ref.SoftReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdView extends RelativeLayout implements View.OnClickListener, ImageWorker.LoadImgFinishListener
{
    protected float density; // 屏幕密度
    /**
     * Screen size in pixels, filled by initScreenMetrics in the constructor and read by setAdSize.
     */
    protected int screenWidth, screenHeight;
    /**
     * Pixel size of the ad container, chosen by setAdSize(AdType) before any child view is added.
     */
    protected int adWidth, adHeight;
    protected Size adSize;
    protected Timer closeAdTimer;
    /**
     * Whole seconds left in the countdown, decremented once per MSG_COUNTDOWN on the main thread.
     */
    protected long remainTime;
    protected TextView countdownText;
    protected boolean isInitView = false;
    /**
     * Must be set through setAdConfig before initview, which reads it without a null check.
     */
    protected AdManager.AdConfig adConfig;
    /**
     * Static, so each new AdView replaces the handler that an earlier one stored here; adHandler
     * keeps this instance's own handler.
     */
    protected static Handler mHandler;
    private Handler adHandler;
    protected Advertisement advertisement;
    /**
     * Static soft reference to the most recently constructed AdView, reassigned in initBitmaps.
     */
    public static SoftReference<RelativeLayout> superViewReference;
    
    /**
     * One background thread shared by all AdViews; tasks submitted to it run one at a time in
     * submission order.
     */
    public static final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();


    // 缓存文件夹
    public static final String IMAGE_CACHE_DIR = "com.telreto";

    
    private Bitmap closeNormalBitmap;
    private Bitmap closePressedBitmap;
    private Bitmap logoBitmap;

    /**
     * Ids are offsets from one base, so onClick can tell the close button, image and WebView
     * apart, and RelativeLayout rules such as LEFT_OF can refer to siblings.
     */
    static final int IMAGE_VIEW_ID = 0x8765400;

    static final int SPARE_VIEW_ID = IMAGE_VIEW_ID + 6;
    static final int CONTAINER_ID = IMAGE_VIEW_ID + 7;
    static final int CLOSE_BUTTON_ID = IMAGE_VIEW_ID + 17;
    static final int COUNTDOWN_VIEW_ID = IMAGE_VIEW_ID + 18;
    static final int WEBVIEW_ID = IMAGE_VIEW_ID + 19;

    /**
     * ARGB color with a low alpha byte, used as the faint fill behind the container, the image and
     * getBgBitmap.
     */
    public static final int BG_COLOR = 0x10000000;

    private RelativeLayout adContainer; // 广告容器，内容视图，关闭按钮，logo都会被添加到这个容器中
    private AdListener adListener;

    /**
     * Message codes for adHandler: MSG_CLOSE comes once from the close task, and MSG_COUNTDOWN
     * comes every second.
     */
    private static final int MSG_CLOSE = 10;
    private static final int MSG_COUNTDOWN = 11;
    
    public AdView(Context context)
    {
        this(context, null);
    }

    /**
     * Measures the screen and loads the close and logo bitmaps up front; no child views are added
     * until initview.
     */
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundColor(Color.argb(60, 0, 0, 0)); // 设置半透明背景颜色
        
        //获取屏幕尺寸
        initScreenMetrics(); 
        
        //从资源文件加载bitmap
        initBitmaps();
        
        // Bound to the main looper because Timer tasks run on the Timer's own thread, while views
        // and the listener must be touched on the UI thread.
        mHandler = adHandler = new Handler(Looper.getMainLooper()){
            public void handleMessage(Message msg) {
                switch(msg.what)
                {
                case MSG_CLOSE:
                {
                    if (adListener != null)
                    {
                        adListener.onClosedAd(AdView.this);
                    }
                    
                    // Cancelling also stops the per-second countdown task, since both tasks share
                    // this Timer.
                    closeAdTimer.cancel();
                    break;
                }
                case MSG_COUNTDOWN:
                {
                    // Decrements first and then checks, so the label stops at 0 and never shows a
                    // negative number if a tick arrives late.
                    if (--remainTime >= 0)
                    {
                        countdownText.setText(new StringBuilder().append(remainTime).toString());
                    }
                    break;
                }
                }
                
            };
        };

    }

    // 初始化必要bitmap
    private void initBitmaps()
    {
        // Each construction points the shared static reference at this view.
        superViewReference = new SoftReference<RelativeLayout>(AdView.this);
        // These paths are classpath resources, read through getBitmapFromRes.
        closeNormalBitmap = getBitmapFromRes("/assets/com.telreto.close_normal.png");
        closePressedBitmap = getBitmapFromRes("/assets/com.telreto.close_pressed.png");
        logoBitmap = getBitmapFromRes("/assets/com.telreto.logo.png");
    }

    /**
     * Order matters: the container must exist before the content, close button and logo are added,
     * and the countdown text must exist before startAutoClose writes to it. The countdown's
     * LEFT_OF rule refers to the close button's id.
     */
    public final void initview(AdType type)
    {
        // 设置广告大小
        setAdSize(type);

        addContainer();

        addContendView();

        addCloseButton(type);

        addLogo();

        if (adConfig.isAutoClose())
        {
            addCountdownText();
            startAutoClose();
        }

        // Set last, so isInitView reports true only after every step above has completed.
        isInitView = true;
    }

    private void addLogo()
    {
        ImageView logoImage = new ImageView(getContext());

        BitmapDrawable bd = new BitmapDrawable(logoBitmap);
        logoImage.setBackgroundDrawable(bd);
        // 16x12 dp, for example 48x36 px at density 3, pinned to the container's bottom-left
        // because no horizontal rule is given.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dipToPx(16), dipToPx(12));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        adContainer.addView(logoImage, lp);
    }

    public boolean isInitView()
    {
        return isInitView;
    }

    private void addCountdownText()
    {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Sits just left of the close button, with a 5 dp top and right margin.
        lp.addRule(RelativeLayout.LEFT_OF, CLOSE_BUTTON_ID);
        lp.setMargins(0, dipToPx(5), dipToPx(5), 0);
        countdownText = new TextView(getContext());
        countdownText.setId(COUNTDOWN_VIEW_ID);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setLayoutParams(lp);
        adContainer.addView(countdownText);
    }

    private void addContainer()
    {

        // The container gets the computed ad size and is centered in this dim layer; every other
        // view is laid out inside it.
        LayoutParams viewParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
        viewParams.addRule(CENTER_IN_PARENT);
        adContainer = new RelativeLayout(getContext());
        adContainer.setId(CONTAINER_ID);
        adContainer.setBackgroundColor(BG_COLOR);

        addView(adContainer, viewParams);

    }

    /**
     * Puts two tasks on one Timer: a single close after getAutoCloseTime() ms, and a countdown
     * tick every 1000 ms starting at once. With 5000 ms the label starts at 5, the first tick
     * arrives immediately and shows 4, and MSG_CLOSE is sent at 5000 ms. Integer division drops
     * partial seconds, so 5500 ms also starts at 5.
     */
    private void startAutoClose()
    {
        closeAdTimer = new Timer();
        remainTime = adConfig.getAutoCloseTime() / 1000;
        countdownText.setText(new StringBuilder().append(remainTime).toString());
        closeAdTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                adHandler.sendEmptyMessage(MSG_CLOSE);
            }
        }, adConfig.getAutoCloseTime());

        closeAdTimer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
               adHandler.sendEmptyMessage(MSG_COUNTDOWN);
            }
        }, 0, 1000);

    }

    /**
     * Banner: full width and 14% of it as height, so 1080 px gives 151 px (151.2 truncated). Pop:
     * a square at 75% of the shorter side, so 1080x1920 gives 810x810. Full screen: the whole
     * display. Other types leave the previous size unchanged.
     */
    private void setAdSize(AdType type)
    {
        switch (type)
        {
        case TYPE_BANNER:
        {
            adWidth = screenWidth;
            adHeight = (int) (adWidth * 0.14);
            break;
        }
        case TYPE_POP:
        {
            adWidth = (int) ((screenWidth < screenHeight ? screenWidth : screenHeight) * 0.75);
            adHeight = adWidth;
            break;
        }
        case TYPE_FULL_SCREEN:
        {
            adWidth = screenWidth;
            adHeight = screenHeight;
            break;
        }
        default:
            break;
        }

    }

    /**
     * 在广告容器中显示内容视图：gif 用 WebView 显示，其他图片用 ImageView 显示。
     */
    protected void addContendView()
    {
        // Content fills the container, and both branches fade it in over 500 ms.
        LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        AlphaAnimation openAnim = new AlphaAnimation(0.0f, 1.0f);
        openAnim.setDuration(500);

        // The GIF WebView stays INVISIBLE until MyWebViewClient.onPageFinished reveals it and
        // fires onDisplayAd, so for GIFs display is reported only after the page loads.
        if (isGif())
        {
            final WebView webView = new WebView(getContext());
            webView.setBackgroundColor(0x00000000);
            webView.setVisibility(View.INVISIBLE);
            webView.setId(WEBVIEW_ID);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Exposes a JavascriptInterface to page scripts as window.imagelistner; the script
            // from injectImageClickScript calls its openImage on each image tap.
            webView.addJavascriptInterface(new JavascriptInterface(), "imagelistner");
            webView.setWebViewClient(new MyWebViewClient());
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            adContainer.addView(webView, layoutParams);

            // Loads the cached file from local storage through a file URL.
            String filepath = "file:///" + advertisement.getCacheFilePath();
            webView.loadUrl(filepath);
            webView.startAnimation(openAnim);

        } else
        {
            ImageView adImage = new ImageView(getContext());
            adImage.setId(IMAGE_VIEW_ID);
            adImage.setOnClickListener(this);
            adImage.setBackgroundColor(BG_COLOR);
            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            adContainer.addView(adImage, layoutParams);
            adImage.setVisibility(View.VISIBLE);
            adImage.startAnimation(openAnim);
            // The image is decoded and sampled to the container's pixel size to limit memory;
            // FIT_XY then stretches it to fill the view exactly.
            Bitmap imgBitmap = DecoderImageUtil.decodeSampledBitmapFromFile(advertisement.getCacheFilePath(), adWidth, adHeight);
            adImage.setImageBitmap(imgBitmap);

            // For still images, display is reported right after the bitmap is set, so the listener
            // must be registered before initview to receive it.
            if (adListener != null)
            {
                adListener.onDisplayAd();
            }
        }

    }
    
    public void updateView()
    {
    }


    private boolean isGif()
    {

        // The URL is trimmed, lowercased and checked for a .gif ending, so "AD.GIF " counts as a
        // GIF; the cached file itself is not inspected.
        return advertisement.getImgURL().trim().toLowerCase(Locale.CHINA).endsWith(".gif");
    }

    /**
     * Logs load events; only onPageFinished changes state, by reporting display, injecting the
     * click script and revealing the view.
     */
    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            MyLogger.jLog().d("shouldOverrideUrlLoading");
            view.getSettings().setJavaScriptEnabled(true);
            // Returns the default decision, so the WebView handles navigation itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            MyLogger.jLog().d("onPageFinished");
            if (adListener != null)
            {
                adListener.onDisplayAd();
            }
            view.getSettings().setJavaScriptEnabled(true);
            // Injected after the load, because the img elements exist only once the page has been
            // parsed.
            injectImageClickScript(view);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            view.getSettings().setJavaScriptEnabled(true);
            MyLogger.jLog().d("onPageStarted");
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            MyLogger.jLog().d("onReceivedError");
        }
    }

    public class JavascriptInterface
    {
        @android.webkit.JavascriptInterface
        public void openImage(String img)
        {
            // The image source is only logged, and every tap reports the same onClickAd.
            MyLogger.jLog().d("url = " + img);
            if (adListener != null)
            {
                adListener.onClickAd();
            }
        }
    }

    /**
     * Builds a javascript: URL that gives every img the ad's pixel width and height and a 100%
     * style size, and adds an onclick that calls the imagelistner bridge. For an 810x810 pop ad,
     * each image gets width and height attributes of '810'.
     */
    private void injectImageClickScript(WebView webView)
    {
        // js script，自动获取图片，设置一些属性之后添加点击事件
        String jsScript = "javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].width = '" + adWidth + "';" +
                  "    objs[i].height = '" + adHeight + "';"
                + "    objs[i].style.width = '100%';" + "    objs[i].style.height = '100%';" + "    objs[i].onclick=function()     "
                + " {          " + "window.imagelistner.openImage(this.src);      }  }" + "})()";
        webView.loadUrl(jsScript);

    }

    private Bitmap getBitmapFromRes(String classPath)
    {
        // Reads relative to this class's classloader, and yields null if the data cannot be
        // decoded.
        return BitmapFactory.decodeStream(this.getClass().getResourceAsStream(classPath));
    }

    public static Bitmap getBgBitmap()
    {
        // A 5x5 tile filled with BG_COLOR, for callers that need the background as a bitmap.
        Bitmap bg = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        Canvas bgCanvas = new Canvas(bg);
        bgCanvas.drawColor(BG_COLOR);
        return bg;
    }

    /**
     * 获取屏幕尺寸
     */
    private void initScreenMetrics()
    {
        // Uses the default display's metrics, so sizes are in pixels of the whole display, not of
        // this view's parent.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density; //获取屏幕密度，根据不同的密度单位换算显示尺寸
    }

    /**
     * 单位换算
     */
    public int dipToPx(int dip)
    {
        // Rounds to the nearest pixel: 25 dp at density 1.5 is 37.5, which gives 38 px.
        return Math.round(dip * density);
    }

    /**
     * Removes the container with its content, button and logo, then hides this view; the timer is
     * left running, and close() handles that.
     */
    public void dismissAd()
    {
        removeAllViews();
        this.setVisibility(GONE);
    }

    @Override
    public void onClick(View v)
    {
        // Routes taps by view id: the close button reports onClosedAd, and the image and WebView
        // ids report onClickAd.
        switch (v.getId())
        {
        case CLOSE_BUTTON_ID:
        {
            MyLogger.jLog().d("close_btn");
            if (adListener != null)
            {
                adListener.onClosedAd(AdView.this);
            }
            break;
        }
        case IMAGE_VIEW_ID:
        {
            MyLogger.jLog().d("img_btn");
            if (adListener != null)
            {
                adListener.onClickAd();
            }
            break;
        }
        case WEBVIEW_ID: 
        {
            MyLogger.jLog().d("webview click");
            if (adListener != null)
            {
                adListener.onClickAd();
            }
            break;
        }
        }
        
    }

    /**
     * onDisplayAd fires when content is shown, onClosedAd on a close-button tap or auto-close, and
     * onClickAd on an image tap.
     */
    public interface AdListener
    {
        public void onDisplayAd();

        public void onClosedAd(View adView);

        public void onClickAd();
    }

    /**
     * Cancels any auto-close timer before tearing down the views, so no further ticks are
     * scheduled.
     */
    public void close()
    {
        if(closeAdTimer!=null)
        {
            closeAdTimer.cancel();
        }
        if(AdView.this != null)
        dismissAd();
    }

    /**
     * A null listener is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnAdListener(AdListener listener)
    {
        if (listener != null)
        {
            adListener = listener;
        }
    }

    /**
     * 在广告容器中添加关闭按钮
     */
    protected void addCloseButton(AdType type)
    {

        // Button size depends on type. A banner gets 25 dp, vertically centered on the right; pop
        // gets 30 dp and full screen gets 32 dp, both in the top-right corner.
        StateListDrawable drawable = getcloseDrawable();

        ImageView closeBtn = new ImageView(getContext());
        closeBtn.setId(CLOSE_BUTTON_ID);
        closeBtn.setBackgroundDrawable(drawable);

        RelativeLayout.LayoutParams params;
        switch (type)
        {
        case TYPE_BANNER:
        {
            params = new RelativeLayout.LayoutParams(dipToPx(25), dipToPx(25));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            break;
        }
        case TYPE_POP:
        {
            params = new RelativeLayout.LayoutParams(dipToPx(30), dipToPx(30));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            break;
        }
        case TYPE_FULL_SCREEN:
        {
            params = new RelativeLayout.LayoutParams(dipToPx(32), dipToPx(32));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            break;
        }
        default:
            params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            break;
        }

        closeBtn.bringToFront();
        closeBtn.setOnClickListener(this);
        // Shown when the config asks for it, and always when auto-close is off, so an ad that will
        // not close itself can still be dismissed.
        if (adConfig.isShowCloseBtn() || !adConfig.isAutoClose())
        {
            closeBtn.setVisibility(View.VISIBLE);
        } else
        {
            closeBtn.setVisibility(View.GONE);
        }

        adContainer.addView(closeBtn, params);
    }

    private StateListDrawable getcloseDrawable()
    {
        StateListDrawable drawable = new StateListDrawable();

        BitmapDrawable bitmapDrawableNormal = new BitmapDrawable(closeNormalBitmap);
        // The pressed and not-pressed states exclude each other, so the pressed bitmap shows only
        // while the button is held.
        drawable.addState(new int[] { -android.R.attr.state_pressed }, bitmapDrawableNormal);

        BitmapDrawable bitmapDrawablePressed = new BitmapDrawable(closePressedBitmap);
        drawable.addState(new int[] { android.R.attr.state_pressed }, bitmapDrawablePressed);

        return drawable;
    }

    /**
     * ImageWorker's completion callback, which only forwards to onDisplayAd.
     */
    @Override
    public void onLoadFinish()
    {
        MyLogger.jLog().d("onLoadImgFinish");
        if (adListener != null)
        {
            adListener.onDisplayAd();
        }
    }
    
    /**
     * Plain width and height pair accepted by setAdSize(Size).
     */
    class Size
    {
        int w;
        int height;
        
        public Size()
        {
            super();
        }
        
        public Size(int width, int height)
        {
            super();
            this.w = width;
            this.height = height;
        }

    }

    /**
     * Each type carries a numeric code (banner 1, pop 5, full screen 3), converted back by
     * valueOf(int).
     */
    public static enum AdType
    {
        /** banner 广告 */
        TYPE_BANNER(1),

        /** 弹窗广告 */
        TYPE_POP(5),

        /** 全屏广告 */
        TYPE_FULL_SCREEN(3);

        final int value;

        AdType(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }

        public static AdType valueOf(int value)
        {
            // Codes other than 1, 3 and 5 fall through and return null, so callers must check the
            // result.
            AdType type = null;
            switch (value)
            {
            case 1:
            {
                type = TYPE_BANNER;
                break;
            }
            case 3:
            {
                type = TYPE_FULL_SCREEN;
                break;
            }
            case 5:
            {
                type = TYPE_POP;
                break;
            }
            }
            return type;
        }
    }

    public void setAdvertisement(Advertisement advertisement)
    {
        this.advertisement = advertisement;
    }

    public void setAdSize(Size adSize)
    {
        this.adSize = adSize;
    }

    public AdManager.AdConfig getAdConfig()
    {
        return adConfig;
    }

    /**
     * Must be called before initview.
     */
    public void setAdConfig(AdManager.AdConfig adConfig)
    {
        this.adConfig = adConfig;
    }
    class InitRunnable implements Runnable
    {
        @Override
        public void run()
        {
          
        }
    }
}
