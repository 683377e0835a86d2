package com.beltevex.xfz.banner.parameter;

public enum ParamType {

    SHOW("0"),//广告展示
    CLICK("1");//广告点击

    private final String value;
    private ParamType(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
