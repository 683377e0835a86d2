/*
 * Callback pair that the screen receiver calls when the screen turns on or off.
 */
package com.eldatia.wall.receiver;

import android.content.Context;

public interface ScreenListener
{
    void onScreenOn(Context context);

    void onScreenOff(Context context);
}
