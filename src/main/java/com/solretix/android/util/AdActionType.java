/*
 * Report codes for offer task actions, each carrying the digit string used as its value.
 */
package com.solretix.android.util;

public enum AdActionType {
   
	SHOW("0"),//任务展示
    CLICK("1"),//任务点击
    DOWNLOAD("2"),//任务下载
    INSTALL("3"),//任务安装
    ACTIVATE("4");//任务运行
    
    private final String value;
    private AdActionType(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
