/*
 * Builds a list footer offering more results. It is a vertical LinearLayout holding one
 * RelativeLayout, which contains a fixed-size image from assets on the left, a centred "查看更多"
 * label and a loading spinner placed to the right of that label. The constructor builds the pieces
 * through three private factory methods and stores the label and spinner in fields. Callers reach
 * the container, label and spinner through the getters, for example to show the spinner while more
 * items load, since it starts hidden.
 */
package com.jy.func.cache;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.func.task.AssetImageLoader;
import com.jy.func.task.DensityUtil;

public final class MoreFooterView extends LinearLayout {

    /**
     * Holds the icon, label and spinner. Exposed so callers can attach listeners or change the
     * whole footer row.
     */
    RelativeLayout container;

    /** @return the container */
    public final RelativeLayout getContainer() {
        return container;
    }

    TextView moreText;

    /** @return the moreText */
    public final TextView getMoreText() {
        return moreText;
    }

    ProgressBar loadingBar;

    /** @return the loadingBar */
    public final ProgressBar getLoadingBar() {
        return loadingBar;
    }

    public MoreFooterView(final Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);

        this.container = new RelativeLayout(context);
        // These params are the LinearLayout kind because the container is a child of this
        // LinearLayout. They stretch it to full width and size its height to its tallest child.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.container.setLayoutParams(params);

        this.container.addView(createIconView());
        this.moreText = createMoreText();
        this.container.addView(this.moreText);
        this.loadingBar = createLoadingBar();
        this.container.addView(this.loadingBar);

        this.addView(this.container);

    }

    private ImageView createIconView() {
        ImageView imageView = new ImageView(getContext());

        // The box is given as 100 by 38 dp, and each side is turned into pixels with
        // DensityUtil.dipToPx before the params are built.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtil.dipToPx(getContext(), 100.0F),
                DensityUtil.dipToPx(getContext(), 38.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        params.leftMargin = DensityUtil.dipToPx(getContext(), 10.0F);

        imageView.setLayoutParams(params);

        // FIT_XY stretches the drawable to fill the 100 by 38 dp box exactly, without keeping its
        // aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setImageDrawable(
                AssetImageLoader.loadDrawable(getContext(), "jiongyoupic.png"));

        return imageView;

    }

    private TextView createMoreText() {
        TextView textView = new TextView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params);

        textView.setGravity(Gravity.LEFT);
        textView.setText("查看更多");
        // 100001 is the anchor that the spinner's RIGHT_OF rule refers to; if one number changes,
        // the other must change too, or the spinner loses its position.
        textView.setId(100001);

        return textView;
    }

    private ProgressBar createLoadingBar() {
        ProgressBar bar = new ProgressBar(getContext());
        // An indeterminate spinner needs no progress value, which suits a load of unknown length.
        bar.setIndeterminate(true);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.RIGHT_OF, 100001);

        int marginLeft = DensityUtil.dipToPx(getContext(), 5.0F);

        params.leftMargin = marginLeft;
        bar.setLayoutParams(params);

        // INVISIBLE rather than GONE keeps the spinner's space reserved, so showing it through
        // getLoadingBar does not shift the label.
        bar.setVisibility(View.INVISIBLE);

        return bar;
    }

}
