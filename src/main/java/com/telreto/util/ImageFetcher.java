package com.telreto.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络下载图片到磁盘缓存，再按尺寸解码
 */
public class ImageFetcher extends ImageWorker {
	private int mImageSize;

	public ImageFetcher(Context context, int imageSize) {
		super(context);
		mImageSize = imageSize;
	}

	@Override
	protected Bitmap processBitmap(String url) {
		File file = mImageCache != null ? mImageCache.getDiskCacheFile(url)
				: new File(mContext.getCacheDir(), MD5.getMD5(url));
		if (!file.exists() && !downloadUrlToFile(url, file)) {
			return null;
		}
		return DecoderImageUtil.decodeSampledBitmapFromFile(file.getPath(), mImageSize, mImageSize);
	}

	/** 下载到文件，成功返回 true */
	public static boolean downloadUrlToFile(String urlString, File file) {
		File tmp = new File(file.getPath() + ".tmp");
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return tmp.renameTo(file);
		} catch (Exception e) {
			MyLogger.jLog().d("download error " + urlString + " " + e);
			tmp.delete();
			return false;
		}
	}
}
