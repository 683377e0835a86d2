package com.ralvatro.offer.sdk.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvatro.offer.sdk.task.DownloadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 墙上的一条广告<br>
 * state: 0 未下载, 1 下载中, 2 已下载, 3 已安装
 */
public class WallInfo implements Serializable, Parcelable {

	public Integer id;
	public int ownerId;
	public int resourceSize;
	public int page_type;
	public int isDownload;
	public int interval;
	public int adimage_width;
	public int adimage_height;
	public int ad_type;
	public int is_deep_task;
	public int isDp;
	public int state;
	public int step;
	/**
	 * 体验时长(分钟)
	 */
	public int delay_time;
	public int bannerTag;
	public int resType;
	public long strategyId;
	public long strategyDetailId;
	public String title;
	public String resourceUrl;
	public String fileName;
	public String packageName;
	public String adimage_url;
	public String ad_url;
	public String score_msg;
	public List tasksInfo = new ArrayList();
	public GeneralInfo generalInfo;
	public DownloadInfo downloadInfo;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<WallInfo> CREATOR = new Parcelable.Creator<WallInfo>() {
		@Override
		public WallInfo createFromParcel(Parcel source) {
			return (WallInfo) source.readSerializable();
		}

		@Override
		public WallInfo[] newArray(int size) {
			return new WallInfo[size];
		}
	};
}
