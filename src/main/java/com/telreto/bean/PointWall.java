/*
 * Holds one points-wall reply: the template id, the id of the request it answers, the PointApp
 * entries to show, an exposure-tracking URL and the wall's PointWallStyle. apps is stored and
 * returned as the same List, so changes made through getApps alter this object. It is null until
 * set.
 */
package com.telreto.bean;

import java.util.List;

public class PointWall {
	/**
	 * Template id
	 */
	 private String id;
	/**
     * Corresponding request id
     */
	 private String requestId;
	/**
     *The program through the list of
     */
	private List<PointApp> apps;
	/**
	 * Pv page track
	 */
	private String exposeURL;
	/**
	 * Pull wall style
	 */
    private PointWallStyle style; 
    
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public List<PointApp> getApps() {
		return apps;
	}
	public void setApps(List<PointApp> apps) {
		this.apps = apps;
	}
	public PointWallStyle getStyle() {
		return style;
	}
	public void setStyle(PointWallStyle style) {
		this.style = style;
	}
	public String getExposeURL() {
		return exposeURL;
	}
	public void setExposeURL(String exposeURL) {
		this.exposeURL = exposeURL;
	}
	
}
