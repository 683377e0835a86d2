package com.EVTALIA.offer.score.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 页面基类
 */
public abstract class BasePageView {
    protected Context context;
    protected String appId;
    protected String uid;


    public FrameLayout contentView;//存放各个页面的容器

    public abstract FrameLayout createContentView();

    public abstract void load();

    public View getView() {
        return contentView;
    }

    public BasePageView(Context context, String appId,String uid) {
        this.context = context;
        this.appId = appId;
        this.uid = uid;
        contentView = createContentView();
    }

}
