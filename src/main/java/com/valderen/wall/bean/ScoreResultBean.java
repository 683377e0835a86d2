package com.valderen.wall.bean;

/**
 * 积分应答：res, sp（变动的积分）, qty（加密的积分总数）, msg, pi（积分明细 JSON）。
 */
public class ScoreResultBean {
	private int result;
	private int sp;
	private String quantity;
	private String message;
	private String pointInfo;

	public int getResult() { return result; }
	public void setResult(int result) { this.result = result; }
	public int getSp() { return sp; }
	public void setSp(int sp) { this.sp = sp; }
	public String getQuantity() { return quantity; }
	public void setQuantity(String quantity) { this.quantity = quantity; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getPointInfo() { return pointInfo; }
	public void setPointInfo(String pointInfo) { this.pointInfo = pointInfo; }
}
