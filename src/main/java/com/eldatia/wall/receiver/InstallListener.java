package com.eldatia.wall.receiver;

import android.content.Context;

/**
 * 安装包接口
 */
public interface InstallListener
{
    /**
     * 安装
     * @param packageName      安装包包名
     * @param resultCode  安装结果,默认0
     */
    void install(Context context,String packageName, int resultCode);
    /**
     * 卸载
     * @param packageName      卸载包包名
     * @param resultCode  卸载结果,默认0
     */
    void unInstall(Context context,String packageName, int resultCode);
}
