package com.beltevex.xfz.banner.ads;

import java.io.Serializable;

/**
 * 广告信息：服务器返回、数据库banner表保存、AdView2显示的同一组字段
 */
public final class AdInfo implements Serializable {
	String id;// a 广告id
	String clickEffectTypeId;// b 点击效果：0无 1浏览器 2下载 3图片 4视频 5邮件
	String clickEffectTypePic;// c 动作按钮图片
	String clickEffectContent;// d 点击内容：网址、下载地址、图片、视频或邮件参数
	String styleTypeId;// e 样式：2为整幅图片广告
	String styleTitle;// f 标题
	String styleText;// g 描述
	String stylePicUrl;// h 图片
	String randomCode;// i
	String randomCodeAlt;// u
	String desc;// j
	String command;// k
	String version;// l
	String showTime;// m 轮换间隔（秒）
	String packageName;// o 应用包名
	String prompt;// p 0为点击直接执行，否则先显示动作按钮
	String netType;// s
	String rank;// r
	String targetRule;// t 机型规则
	double percent;// q
	int color;// v
	int alpha;// w
	int titleColor;// x
	int textColor;// y
	String statusCode;// 请求返回的状态
	String appId;
	String keyValue;
	String adType;// AdInfoUnUpload表
}
