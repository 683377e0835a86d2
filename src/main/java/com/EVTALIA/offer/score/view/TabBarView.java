package com.EVTALIA.offer.score.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.EVTALIA.offer.util.DeviceInfo2;

/**
 * TabBarView ,包含切换任务墙和签到页面的switch 按钮
 */
public class TabBarView extends LinearLayout {
    private static final int TAB_FEATURED = 0;
    private static final int TAB_SIGN_IN = 1;

    private RadioGroup tabGroup;
    private int currentTab;
    private Context context;
    private String appId;
    private String uid;

    public TabBarView(Context context, String appId, String uid) {
        super(context);
        this.context = context;
        this.appId = appId;
        this.uid = uid;
        buildView();
    }

    private View createTab(String title, int id) {
        RadioButton radioButton = new RadioButton(getContext());

        radioButton.setId(id);
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setText(title);
        radioButton.setTextSize(18);
        radioButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DeviceInfo2.getScreenWidth(getContext()) / 2,
                LayoutParams.MATCH_PARENT);
        radioButton.setLayoutParams(params);

        return radioButton;
    }

    private void buildView() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        tabGroup = new RadioGroup(context);
        tabGroup.setOrientation(RadioGroup.HORIZONTAL);
        tabGroup.setGravity(Gravity.CENTER);
        tabGroup.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                DeviceInfo2.getScreenHeight(getContext()) / 15));
        tabGroup.addView(createTab("精品推荐", TAB_FEATURED));
        tabGroup.addView(createTab("签到奖励", TAB_SIGN_IN));

        addView(tabGroup);
    }

    public int getTabCount() {
        return tabGroup.getChildCount();
    }

}
