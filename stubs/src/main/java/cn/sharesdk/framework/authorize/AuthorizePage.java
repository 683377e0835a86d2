/*
 * Stand-in for ShareSDK (cn.sharesdk): the authorization page a platform shows while it
 * signs in (no real sign-in page behind it). It hands its views to the AuthorizeAdapter
 * named by its manifest meta-data "AuthorizeAdapter".
 */
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AuthorizePage extends Activity {
    private AuthorizeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("platform"));
        FrameLayout bodyFrame = new FrameLayout(this);
        TextView body = new TextView(this);
        bodyFrame.addView(body);
        TextView logo = new TextView(this);
        logo.setText("ShareSDK");
        root.addView(title);
        root.addView(bodyFrame, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(logo);
        setContentView(root);
        adapter = loadAdapter();
        adapter.setViews(title, body, logo);
        adapter.onCreate();
        if (adapter.isPopUpAnimationEnabled()) {
            AlphaAnimation popUp = new AlphaAnimation(0, 1);
            popUp.setDuration(300);
            root.startAnimation(popUp);
        }
    }

    private AuthorizeAdapter loadAdapter() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString("AuthorizeAdapter");
            if (name != null) return (AuthorizeAdapter) Class.forName(name).newInstance();
        } catch (Exception e) {
            // no adapter named: the page keeps its own look
        }
        return new AuthorizeAdapter();
    }

    @Override
    public void finish() {
        if (!adapter.onFinish()) super.finish();
    }

    @Override
    protected void onDestroy() {
        adapter.onDestroy();
        super.onDestroy();
    }
}
