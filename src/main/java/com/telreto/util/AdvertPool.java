package com.telreto.util;

import android.app.Activity;
import android.content.Context;

import com.telreto.bean.AdServer;
import com.telreto.bean.DBAdvertisement;
import com.telreto.dao.DBAdvertisementDao;
import com.telreto.view.AdView;

import java.io.File;
import java.util.List;

/**
 * 广告池：取到的广告先把图片下载到本地，再存入数据库；展示时取同类型最新的一条
 */
public class AdvertPool {
	private Context context;
	private DBAdvertisementDao dao;

	private AdvertPool(Context context) {
		this.context = context.getApplicationContext();
		dao = new DBAdvertisementDao(this.context);
	}

	public static AdvertPool open(Activity activity) {
		return new AdvertPool(activity);
	}

	public void addToPool(final DBAdvertisement ad) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				AdServer server = JsonUtil.jsonToObject(ad.getData(), AdServer.class);
				String imgURL = server.getAdvert().getImgURL();
				if (!StringUtils.isEmpty(imgURL)) {
					File dir = new File(context.getCacheDir(), AdView.IMAGE_CACHE_DIR);
					String name = MD5.getMD5(imgURL) + (imgURL.toLowerCase().endsWith(".gif") ? ".gif" : "");
					File file = new File(dir, name);
					if (!file.exists() && !ImageFetcher.downloadUrlToFile(imgURL, file)) {
						return;
					}
					ad.setImagePath(file.getPath());
				}
				synchronized (AdvertPool.class) {
					if (dao.findById(ad.getId(), DBAdvertisement.class) == null) {
						dao.save(ad);
					}
				}
			}
		}).start();
	}

	public DBAdvertisement getFromPool(AdView.AdType type) {
		List<DBAdvertisement> ads = dao.findAllByWhere(DBAdvertisement.class, "type = " + type.value());
		DBAdvertisement newest = null;
		for (DBAdvertisement ad : ads) {
			if (newest == null || ad.getCreateDate().after(newest.getCreateDate())) {
				newest = ad;
			}
		}
		return newest;
	}
}
