package com.valderen.wall.interfaces;

/**
 * 下载回调
 */
public interface DownloadCallbacks {
	
	/**
	 * 开始下载
	 * @param pkgName 包名
	 */
	public void onDownloadStart(String pkgName);
	
	/**
	 * 下载失败
	 */
	public void onDownloadFailed(String path);
	
	/**
	 * 下载成功
	 * @param path	安装包存储的路径
	 */
	public void onDownloadSuccess(String path);
	
	/**
	 * 正在下载
	 * @param id 唯一表示id
	 * @param progress  下载进度
	 */
	public void onDownloading(String id, int progress);
	
	
}
