/*
 * Plain data holder for one advertised app: id, name, package name, a token, an experience count
 * and several completion fields.
 */
package cn.talrozo;

/**
 * Getters and setters only copy values; nothing checks for null or ranges, so callers must fill
 * every field they later read.
 */
class TalrozoAdvs {
	private String aid;
	// appname
	private String appname;
	// 包名
	private String packageName;
	private String token;
	private String expcount;
	/**
	 * exp is an int while expcount is kept as a String; the two are set separately.
	 */
	private int exp;
	private int complete_all;
	private String complete_page;
	private String complete_require;

	protected String getAid() {
		return aid;
	}

	protected void setAid(String aid) {
		this.aid = aid;
	}

	protected String getPackageName() {
		return packageName;
	}

	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	protected String getAppname() {
		return appname;
	}

	protected void setAppname(String appname) {
		this.appname = appname;
	}

	/**
	 * get the token
	 */
	public String getToken() {
		return this.token;
	}

	/**
	 * set the value of token
	 * 
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getExpcount() {
		return expcount;
	}

	public void setExpcount(String expcount) {
		this.expcount = expcount;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getComplete_all() {
		return complete_all;
	}

	public void setComplete_all(int complete_all) {
		this.complete_all = complete_all;
	}

	public String getComplete_require() {
		return complete_require;
	}

	public void setComplete_require(String complete_require) {
		this.complete_require = complete_require;
	}

	public String getComplete_page() {
		return complete_page;
	}

	public void setComplete_page(String complete_page) {
		this.complete_page = complete_page;
	}

}
