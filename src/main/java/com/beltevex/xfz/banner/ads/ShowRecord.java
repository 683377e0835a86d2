/*
 * Holder for one decoded banner_show row, filled by BannerDao.loadShowRecords.
 */
package com.beltevex.xfz.banner.ads;

import java.io.Serializable;

public final class ShowRecord implements Serializable {
	String adId;// #id
	String adRandom;// #randomCode
	String showTime;// #showTime

}
