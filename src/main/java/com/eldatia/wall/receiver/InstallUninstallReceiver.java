/*
 * Registers itself at runtime for package added, replaced and removed broadcasts, and forwards
 * installs and removals to an InstallListener with result code 0. The listener sits in a static
 * field, so the latest registration through any instance supplies the callback for every instance.
 * Replaced broadcasts pass the filter but match neither branch in onReceive, so they are only
 * logged. Each listener call is wrapped in its own try block, so an exception from the listener is
 * logged and not thrown out of onReceive.
 */
package com.eldatia.wall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.eldatia.wall.util.Logger;

public class InstallUninstallReceiver extends BroadcastReceiver
{

    public void registerInstallReceiver(Context context,InstallListener installListener)
    {
        try
        {
            // The field is static, so this assignment replaces the listener for every instance,
            // not just this one.
            this.installListener = installListener;
            IntentFilter localIntentFilter = null;
            Logger.logErrorMessage("注册安装卸载广播...");
            localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            localIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            localIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI as their data, and a filter without this
            // scheme would not match them.
            localIntentFilter.addDataScheme("package");
            context.registerReceiver(this, localIntentFilter);
        }
        catch (Exception e)
        {
            Logger.logThrowable(e);
        }
    }
    private static InstallListener installListener;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Logger.logInfo("安装卸载广播action: " + action);
        // The data string has the form "package:com.example.app", and everything after the last
        // colon gives "com.example.app". With no colon, lastIndexOf returns -1 and the whole
        // string is kept.
        String packageName = intent.getDataString()
            .substring(intent.getDataString().lastIndexOf(":") + 1);
        Logger.logInfo("安装卸载广播package: " + packageName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action))
        {
            // 安装
            Logger.logInfo("安装广播");
            if(null != installListener)
                try
                {
                    installListener.install(context,packageName,0);
                }
                catch (Exception e)
                {
                   Logger.logThrowable(e);
                }
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action))
        {
            // 卸载
            Logger.logInfo("卸载广播");
            if(null != installListener)
            {
                try
                {
                    installListener.unInstall(context,packageName,0);
                }
                catch (Exception e)
                {
                    Logger.logThrowable(e);
                }
            }
        }
    }
}
