/*
 * Applies a finished icon load only if adapter.listView still holds an ImageView tagged with the
 * loaded key. A row recycled for another ad carries a new tag, so its old result is dropped. A
 * null bitmap brings back the placeholder.
 */
package com.valderen.wall.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valderen.wall.utils.ImageLoader2;

final class IconLoadCallback implements ImageLoader2.OnImageLoadListener {

	IconLoadCallback(AdListAdapter adapter, BitmapDrawable bd) {
		this.adapter = adapter;
		this.bd = bd;
	}

	private AdListAdapter adapter;
	private final BitmapDrawable bd;

	@Override
	public final void onImageLoaded(Bitmap bitmap, String imgUrl) {
		// 一定要加空判断，否则如果太多的画面就会空指针
		// 查找当前ListView中是否存在tag为url的ImageView
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(imgUrl);
		if (imageView != null) {
			// ListView中存在当前请求url
			if (bitmap != null) {
				// 先加载图片，再设置tag
				imageView.setImageBitmap(bitmap);
				// Clearing the tag stops any later result for the same key from reaching this
				// view.
				imageView.setTag("");
			} else {
				imageView.setImageDrawable(bd);
				imageView.setTag("");
			}

		}

	}
}
