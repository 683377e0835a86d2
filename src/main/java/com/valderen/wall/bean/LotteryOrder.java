package com.valderen.wall.bean;

/**
 * 彩票订单（NetApi.parseOrders 从应答的 result 数组读出）。
 */
public class LotteryOrder {
	private String orderId;
	private String lotNo;
	private String lotName;
	private String batchCode;
	private String prizeState;
	private String orderPrize;
	private String orderTime;
	private String winCode;
	private String formattedWinCode;
	private String betCode;
	private String[] betCodes;
	private String openTime;
	private String openDate;
	private String userPhone;

	public void setOrderId(String orderId) { this.orderId = orderId; }
	public void setLotNo(String lotNo) { this.lotNo = lotNo; }
	public void setLotName(String lotName) { this.lotName = lotName; }
	public void setBatchCode(String batchCode) { this.batchCode = batchCode; }
	public void setPrizeState(String prizeState) { this.prizeState = prizeState; }
	public void setOrderPrize(String orderPrize) { this.orderPrize = orderPrize; }
	public void setOrderTime(String orderTime) { this.orderTime = orderTime; }
	public String getWinCode() { return winCode; }
	public void setWinCode(String winCode) { this.winCode = winCode; }
	public void setFormattedWinCode(String formattedWinCode) { this.formattedWinCode = formattedWinCode; }
	public String getBetCode() { return betCode; }
	public void setBetCode(String betCode) { this.betCode = betCode; }
	public void setBetCodes(String[] betCodes) { this.betCodes = betCodes; }
	public String getOpenTime() { return openTime; }
	public void setOpenTime(String openTime) { this.openTime = openTime; }
	public void setOpenDate(String openDate) { this.openDate = openDate; }
	public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
}
