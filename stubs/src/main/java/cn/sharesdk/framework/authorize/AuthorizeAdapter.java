/*
 * Stand-in for ShareSDK (cn.sharesdk): the hook an app names in the manifest (meta-data
 * "AuthorizeAdapter" of AuthorizePage) to restyle the authorization page.
 */
package cn.sharesdk.framework.authorize;

import android.view.View;

public class AuthorizeAdapter {
    private View titleLayout;
    private View bodyView;
    private View logo;
    private boolean popUpAnimation = true;

    void setViews(View titleLayout, View bodyView, View logo) {
        this.titleLayout = titleLayout;
        this.bodyView = bodyView;
        this.logo = logo;
    }

    boolean isPopUpAnimationEnabled() {
        return popUpAnimation;
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /** Returns true when the adapter has handled the page's closing itself. */
    public boolean onFinish() {
        return false;
    }

    public void hideShareSDKLogo() {
        logo.setVisibility(View.GONE);
    }

    protected void disablePopUpAnimation() {
        popUpAnimation = false;
    }
}
