package com.beltevex.xfz.banner.codec;

import android.content.DialogInterface;

/**
 *         Dialog click listener that does nothing.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

    /**
     * A button given this listener gets only the dialog's default handling.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
