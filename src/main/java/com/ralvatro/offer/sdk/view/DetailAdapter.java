package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvatro.offer.sdk.task.RemoteImageLoader;

import java.util.List;

/**
 * 详情页截图
 */
public class DetailAdapter extends BaseAdapter {

	private final Context context;
	private final List urls;

	public DetailAdapter(Context context, List urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RemoteImageLoader.INSTANCE.displayImage(context, (String) urls.get(position), view, 0, 0);
		return view;
	}
}
