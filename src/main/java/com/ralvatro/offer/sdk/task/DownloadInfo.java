package com.ralvatro.offer.sdk.task;

import java.io.Serializable;

/**
 * common infomation of single download *
 */
public class DownloadInfo implements Serializable, Cloneable {

	/**
	 * Key under which DownloadEngine tracks the running task.
	 */
	public long taskId;

	/**
	 * tag for recognizing a task *
	 */
	public long timestamp;

	/**
	 * url of download *
	 */
	public String url;

	/**
	 * app name *
	 */
	public String name;

	/**
	 * size of the download file *
	 */
	public long size;

	/**
	 * download path *
	 */
	public String savePath;

	/**
	 * file name under savePath *
	 */
	public String fileName;

	public long downloaded;

	public double progress;

	public Throwable error;

	/**
	 * md5 of the file*
	 */
	public String md5;
	
	/**
	 * Shallow copy: the strings and the error object are shared with the original.
	 */
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	};

}
