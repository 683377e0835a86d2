/*
 * Holds one ad-server reply: its own id, the id of the request it answers, the ad content, its
 * display style and its page data. There are only plain getters and setters. Because the class is
 * Serializable, Java serialization also needs any non-null Advertisement, AdStyle or Page it holds
 * to be serializable.
 */
package com.telreto.bean;

import java.io.Serializable;

/**
 * Advertising server response content
 * 
 * 
 */
public class AdServer implements Serializable {
	/**
	 * Ad response id
	 */
	private String id;
	/**
	 * Corresponding request id
	 */
	private String requestId;

	/**
	 * Advertising content
	 */
	private Advertisement advert;

	/**
	 * Advertising style
	 */
	private AdStyle style;

	/**
	 * Page Jump and exposure
	 */
	private Page page;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Nothing here checks that this matches the id of the request that was sent.
	 */
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Advertisement getAdvert() {
		return advert;
	}

	public void setAdvert(Advertisement advert) {
		this.advert = advert;
	}

	public AdStyle getStyle() {
		return style;
	}

	public void setStyle(AdStyle style) {
		this.style = style;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

}
