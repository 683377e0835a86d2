package com.beltevex.xfz.banner.parameter;

public enum AdType {

    BANNER(1);//横幅广告

    private final int value;
    private AdType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
