/*
 * Builds a bottom-aligned horizontal item made of a thin grey vertical separator followed by a
 * column that stacks a download icon over the caption "下载". Icon and caption sizes are converted
 * from dp with DensityUtil, while the separator margins are plain pixels. The constructor
 * assembles the whole tree, keeping the icon and caption in fields.
 */
package com.jy.func.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.func.task.AssetImageLoader;
import com.jy.func.task.DensityUtil;

public final class DownloadButton extends LinearLayout
{
	
	private ImageView icon ;
	private TextView label ;
	

	public DownloadButton(Context context)
	{
		super(context);
		
		setOrientation(HORIZONTAL);
		setGravity(Gravity.BOTTOM);
		
		View separatorView = new View(context) ;
		// The separator is 1 pixel wide and as tall as the parent; the 20-pixel top and bottom
		// margins below are raw pixels, not dp, so on denser screens they look shorter.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LayoutParams.FILL_PARENT) ;
		params.bottomMargin = 20 ;
		params.topMargin = 20 ;
		separatorView.setBackgroundColor(Color.rgb(229, 229, 229));
		separatorView.setLayoutParams(params);
		this.addView(separatorView) ; //分隔线
		
		LinearLayout iconLabel = new LinearLayout(context) ;
		iconLabel.setOrientation(LinearLayout.VERTICAL);
		// Filling the parent lets this column take all the width left after the 1-pixel separator,
		// and its bottom gravity keeps the icon and caption at the bottom edge.
		iconLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		iconLabel.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		
		icon = new ImageView(context) ;
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 20.0f), DensityUtil.dip2px(getContext(), 20.0f)) ;
		iconParam.topMargin = DensityUtil.dip2px(getContext(), 16.0f) ;
		icon.setLayoutParams(iconParam);
		// FIT_XY stretches the asset to exactly the 20dp square, ignoring its own aspect ratio.
		icon.setScaleType(ScaleType.FIT_XY);
		icon.setImageDrawable(AssetImageLoader.loadDrawable(getContext(),"cyz_btn_download.png"));
		
		label = new TextView(context) ;
		label.setTextSize(12.0f);
		label.setTextColor(Color.rgb(114, 114, 114));
		// The caption has a fixed 56dp width with centered text, so short and long labels stay
		// aligned under the icon.
		LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 56.0f), LayoutParams.WRAP_CONTENT) ;
		labelParam.topMargin = DensityUtil.dip2px(getContext(), 4.0f) ;
		labelParam.bottomMargin = DensityUtil.dip2px(getContext(), 8.0f) ;
		label.setGravity(Gravity.CENTER);
		label.setText("下载");
		label.setLayoutParams(labelParam);
		
		iconLabel.addView(icon) ;
		iconLabel.addView(label) ;
		
		this.addView(iconLabel) ;}

}
