/*
 * Fills one points-wall list row from a PointApp. It reuses a recycled row when one is passed, and
 * otherwise builds a new one with WallItemFactory, whose fixed child ids match the ones looked up
 * here. A ViewHolder stored as the row's tag saves repeated lookups. The points box background
 * comes from the "config" preference and is green when that value is empty.
 */
package com.telreto;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telreto.bean.PointApp;
import com.telreto.bean.PointWall;
import com.telreto.util.ImageFetcher;
import com.telreto.util.PreferenceUtil;

public class WallItem {

	public static final int STATE_DOWNLOADED = 1;
	public static final int STATE_INSTALLED = 2;
	public static final int STATE_DOWNLOADING = 3;
	public static final int STATE_COMPLETED = 4;
	public static final int STATE_START_DOWNLOAD = 5;
	@SuppressWarnings("unused")
	public static final int STATE_ERROR = -1;

	private Context context;
	private View itemView;
	private ViewHolder holder;
	private PointWall wall;
	private int pointsBgColor;

	public WallItem(Context context, View convertView, PointWall wall) {
		this.itemView = convertView;
		this.context = context;
		this.wall = wall;
		String colorStr = PreferenceUtil.getData(context, "config");
		if (TextUtils.isEmpty(colorStr)) {
			pointsBgColor = Color.GREEN;
		} else {
			pointsBgColor = Color.parseColor(colorStr);
		}
		initHolder();
	}

	public void initHolder() {
		if (itemView == null) {
			itemView = WallItemFactory.getWallItem(context);
			holder = new ViewHolder();
			holder.iconView = ((ImageView) itemView.findViewById(141972500));
			holder.nameView = ((TextView) itemView.findViewById(141972501));
			holder.ruleView = ((TextView) itemView.findViewById(141972503));
			holder.pointsView = ((TextView) itemView.findViewById(141972504));
			holder.title = ((TextView) itemView.findViewById(141972502));
			itemView.setTag(holder);
		} else {
			// A recycled view is expected to carry the ViewHolder tagged in the branch above; a
			// view without that tag leaves holder null, and dataBindView then dereferences it.
			holder = (ViewHolder) itemView.getTag();
		}
	}

	public View dataBindView(ImageFetcher mImageFetcher, PointApp mApp) {
		holder.nameView.setText(mApp.getName());
		// The app size goes into the view built as the title line, and the app title goes into the
		// rule line.
		holder.title.setText(mApp.getSize());
		holder.ruleView.setText(mApp.getTitle());
		holder.pointsView.setBackgroundColor(pointsBgColor);
		if (mApp.isShowPoint()) {
		}
		// Points text is parsed as HTML, so any markup in it renders as styled text.
		holder.pointsView.setText(Html.fromHtml(mApp.getPoints()));
		mImageFetcher.loadImage(mApp.getIconURL(), holder.iconView);
		return itemView;
	}

	class ViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView ruleView;
		TextView pointsView;
		TextView title;
	}
}
