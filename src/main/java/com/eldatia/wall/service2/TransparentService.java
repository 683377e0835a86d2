package com.eldatia.wall.service2;

import android.content.Context;

/**
 * 服务: 透明窗口显示(锁屏)和结束(解锁)
 */
public interface TransparentService {
	void startTransparent(Context context);

	void finishTransparent(Context context);
}
