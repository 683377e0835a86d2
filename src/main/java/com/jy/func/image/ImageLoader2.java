package com.jy.func.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.jy.func.http.HttpClient2;
import com.jy.func.http.ResponseHandler;

import org.apache.http.Header;

/**
 * 网络图片的异步加载(带内存缓存),结果在主线程设置到 ImageView
 */
public final class ImageLoader2 {
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final HttpClient2 client = new HttpClient2();

	public ImageLoader2(Context context) {
	}

	/** 列表用:ImageView 的 tag 为地址,加载完成时 tag 仍相同才设置 */
	public void loadImage(String url, ImageView imageView) {
		load(url, imageView, true);
	}

	public void displayImage(String url, ImageView imageView) {
		load(url, imageView, false);
	}

	private void load(final String url, final ImageView imageView, final boolean matchTag) {
		if (TextUtils.isEmpty(url))
			return;
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		client.get(url, new ResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
				if (bitmap == null)
					return;
				cache.put(url, bitmap);
				if (!matchTag || url.equals(imageView.getTag()))
					imageView.setImageBitmap(bitmap);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
			}
		});
	}
}
