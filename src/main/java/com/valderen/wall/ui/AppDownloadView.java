/*
 * Builds one list row for a downloadable app entirely in code: a card holding a square icon cell,
 * a vertical stack of title, subtitle and version/score text, and a right-hand action area with a
 * download badge and label, above a one-pixel grey divider. All sizes come from the display
 * metrics of the Activity passed in, and the row height is a fixed fraction of the screen's
 * shorter side. Callers may set compact mode, then call buildView, which sizes, ids, themes and
 * adds the children and returns this view.
 */
package com.valderen.wall.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valderen.wall.R;
import com.valderen.wall.utils.WallTheme;

import java.io.InputStream;

public final class AppDownloadView extends RelativeLayout {

	public AppDownloadView(Context context) {
        super(context);
        
        this.context = context;
        
        // Compute the sizes
        computeSizes();
    }
	
	/**
	 * The context must be an Activity, or the cast fails. itemWidth takes the full screen width,
	 * spacing steps by density, and itemSize is the shorter side divided by 5.2; e.g. a 720x1280
	 * screen at density 2 gives spacing 38 and itemSize 720 / 5.2 = 138.46, truncated to 138.
	 */
	private void computeSizes() {
	    final DisplayMetrics dm = new DisplayMetrics();
	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	    screenWidth = dm.widthPixels;
	    screenHeight = dm.heightPixels;
	    screenDensity = dm.density;
	    int size = (screenWidth > screenHeight) ? (screenHeight) : (screenWidth);// 取屏幕宽高中较小者
	    
	    itemWidth = screenWidth;
	    if (screenDensity >= 3) {
			spacing = 44;
		} else if (screenDensity >= 2) {
			spacing = 38;
		} else {
			spacing = 32;
		}
	    itemSize = (int) (size / 5.2);
	}
	
	/**
	 * Loads an image bundled as a classpath resource in the library's assets folder, by file name,
	 * into a drawable.
	 */
	private BitmapDrawable getRessDrawable(String name) {
		InputStream stream = this.getClass()
				.getResourceAsStream("/com/valderen/wall/assets/" + name);
		BitmapDrawable drawable = (new BitmapDrawable(stream));
		return drawable;
	}
	
	/**
	 * Sizes are recomputed on every call so the row follows the current screen orientation. Each
	 * call creates a fresh set of child views and adds them to this layout, so calling it twice
	 * leaves two sets of children.
	 */
	public final View buildView() {
        computeSizes();	        
        
        // Falls back to WRAP_CONTENT only when itemWidth is not positive; after computeSizes it is
        // the screen width.
        int group_width = (itemWidth > 0) ? itemWidth : LayoutParams.WRAP_CONTENT;

        View splitView = new View(context);        

        // Two density-independent pixels rounded to the nearest pixel: at density 2.0, 0.5 + 4
        // gives 4 px.
        int pad = (int)(0.5f + 2 * screenDensity);
        
        LayoutParams lp0 = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        lp0.addRule(ALIGN_PARENT_BOTTOM);
        
        LayoutParams lp2_1 = new LayoutParams(group_width, LayoutParams.WRAP_CONTENT);
        lp2_1.topMargin = pad;                
        
        LayoutParams lp2_2 = new LayoutParams(group_width, LayoutParams.WRAP_CONTENT);
        lp2_2.topMargin = pad;
        
        LayoutParams lp2_3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2_3.addRule(CENTER_IN_PARENT);
        
        // The card and row span the width at itemSize height; lp3 is a square icon cell, lp4 the
        // action area widened by spacing, and lp5 the text column, whose width is replaced below.
        LayoutParams lp11 = new LayoutParams(itemWidth, itemSize);
        LayoutParams lp1 = new LayoutParams(itemWidth, itemSize);
        LayoutParams lp3 = new LayoutParams(itemSize, itemSize);
        LayoutParams lp4 = new LayoutParams(itemSize+spacing, itemSize);
        LayoutParams lp5 = new LayoutParams(lp2_1.width, itemSize);
        
        ImageView logo = new ImageView(context);
        TextView title = new TextView(context);
        TextView desc = new TextView(context);
        TextView download = new TextView(context);
        download.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        
        TextView version_score =  new TextView(context);
        version_score.setTextColor(WallTheme.ac);
        version_score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.2f);
        LayoutParams version_score_lp = new LayoutParams(group_width, LayoutParams.WRAP_CONTENT);
		version_score_lp.topMargin = pad;
		version_score.setId(R.id.ad_desc);
        
        download.setGravity(Gravity.CENTER);
        
        RelativeLayout group = new RelativeLayout(context);
        RelativeLayout flro = new RelativeLayout(context);
        RelativeLayout ly = new RelativeLayout(context);
        LinearLayout ly1 = new LinearLayout(context);
        
        group.setBackgroundColor(Color.WHITE);
        lp1.addRule(CENTER_IN_PARENT);
        lp11.addRule(CENTER_IN_PARENT);
        logo.setId(R.id.ad_icon_view);
        title.setId(R.id.ad_title);
        desc.setId(R.id.ad_subtitle);
        download.setId(R.id.ad_action);
        group.setId(10005);
        flro.setId(10008);
        
        ly.setId(R.id.ad_list_container);
        this.setId(10007);
        
        splitView.setBackgroundColor(Color.parseColor("#cfced3"));//灰色
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		title.getPaint().setFakeBoldText(true);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.2f);
        title.setSingleLine(true);
        desc.setSingleLine(true);
        version_score.setSingleLine(true);
        title.setEllipsize(TruncateAt.END);
        desc.setEllipsize(TruncateAt.END);
        version_score.setEllipsize(TruncateAt.END);
        // The icon is 80% of the row height, e.g. 138 * 8 / 10 = 110 px.
        int img_size = itemSize*8/10;
        LayoutParams lp = new LayoutParams(img_size, img_size);
        flro.setGravity(Gravity.CENTER);
        lp2_3.addRule(CENTER_IN_PARENT);
        ImageView imgclk = new ImageView(context);
        imgclk.setId(R.id.ad_bage_icon);
        // The badge is about 4/11 of itemSize wide and 4/10 tall, e.g. 50 by 55 px at itemSize
        // 138.
        LayoutParams imgclk_lp = new LayoutParams(itemSize*4/11, itemSize*4/10);
        // The label ends up both centered in the action area and placed right of the badge.
        lp2_3.addRule(RIGHT_OF, R.id.ad_bage_icon);
        ly.addView(imgclk);
        ly.addView(download, lp2_3);
        lp4.addRule(ALIGN_PARENT_RIGHT);
        // Compact mode lets the three text views fill their parent and pads title and subtitle by
        // 5 dp. Otherwise their width is the row width minus two icon cells and spacing, e.g. 720
        // - 276 - 38 = 406 px at density 2, and only this branch centers the badge vertically.
        if (compact) {
            title.setPadding(0, (int)(5 * screenDensity + 0.5f), 0,
                    (int)(5 * screenDensity + 0.5f));
            desc.setPadding(0, (int)(5 * screenDensity + 0.5f), 0,
                    (int)(5 * screenDensity + 0.5f));
            lp2_1.width = LayoutParams.FILL_PARENT;
            lp2_2.width = LayoutParams.FILL_PARENT;
            version_score_lp.width = LayoutParams.FILL_PARENT;
        } else {
            lp2_1.width = group_width - itemSize*2 - spacing;
            lp2_2.width = group_width - itemSize*2 - spacing;
            version_score_lp.width = group_width - itemSize*2 - spacing;
            imgclk_lp.addRule(CENTER_VERTICAL);
        }
        imgclk_lp.leftMargin = ((int)(8 * screenDensity + 0.5f));
        imgclk.setLayoutParams(imgclk_lp);
        // Copies the width chosen above so the text column matches its children; it must come
        // after the compact branch.
        lp5.width = lp2_1.width;
        lp.addRule(ALIGN_PARENT_LEFT);        
        // flro.getId() and title.getId() are read here, so their ids must already be set; an unset
        // id would give View.NO_ID and the rule would anchor to nothing.
        lp5.addRule(RIGHT_OF, flro.getId());
        lp2_2.addRule(ALIGN_BOTTOM, title.getId());
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(WallTheme.X);
        desc.setTextColor(WallTheme.Z);
        desc.setGravity(Gravity.CENTER_VERTICAL);
        ly1.setOrientation(LinearLayout.VERTICAL);
        ly1.setGravity(Gravity.CENTER);
        ly1.addView(title, lp2_1);
        ly1.addView(desc, lp2_2);
        ly1.addView(version_score, version_score_lp);
        // Add order sets drawing order inside the card: text column, icon cell, then action area;
        // the card and divider go into this view last.
        group.addView(ly1, lp5);
        flro.addView(logo, lp);
        group.addView(flro, lp3);
        group.addView(ly, lp4);
        addView(group, lp1);
        addView(splitView, lp0);
        // The theme picks the badge image and label color; the card background set earlier is
        // replaced only in this branch.
        if(WallTheme.d == 5){//红色主题
	        imgclk.setImageDrawable(getRessDrawable("red_download_icon.png"));
			download.setTextColor(Color.RED);
			group.setBackgroundColor(WallTheme.Y);
        }else{
	        imgclk.setImageDrawable(getRessDrawable("download.png"));
			download.setTextColor(Color.WHITE);
        }

        return this;
    }
	
	private Context context;
	private float screenDensity;
	private boolean compact = false;
	/**
	 * These defaults hold only until computeSizes runs in the constructor.
	 */
	private int itemSize = 100;
	private int itemWidth = 480;
	/**
	 * Static, so every instance shares the value from the most recent computeSizes call.
	 */
	private static int spacing = 34;
	private int screenWidth = 320;
	private int screenHeight = 480;
	/**
	 * Only takes effect if called before buildView, which is the only place the flag is read.
	 */
	public final void setCompact(boolean isCompact) {
        this.compact = isCompact;
    }
}
