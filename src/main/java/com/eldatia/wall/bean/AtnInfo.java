package com.eldatia.wall.bean;

/**
 * 已完成的任务(atn表): 包名, 应用名, 积分单位, 任务号, 奖励积分
 */
public class AtnInfo {
	public String name;
	public String atn;
	public String pu;
	public int atno;
	public int arp;
}
