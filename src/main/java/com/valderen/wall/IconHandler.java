/*
 * Shows a loaded Bitmap from the message in the detail page's icon view.
 */
package com.valderen.wall;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class IconHandler extends Handler {
    private ValdeRenDetialActivity activity;
    
    IconHandler(ValdeRenDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        // Skips a missing bitmap or an icon view that is not set.
        if (bitmap == null || activity.icon == null) {
            return;
        }
        activity.icon.setImageBitmap(bitmap);
    }
}
