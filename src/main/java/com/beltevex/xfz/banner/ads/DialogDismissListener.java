/*
 * Frees the ad dialog's image on dismissal: GIF content is released, and otherwise the ImageView
 * is cleared and its bitmap recycled.
 */
package com.beltevex.xfz.banner.ads;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.beltevex.xfz.banner.gif.GifView;

final class DialogDismissListener implements
		android.content.DialogInterface.OnDismissListener {

	private String fileName;

	DialogDismissListener(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		System.out.println("dismiss dialog");
		// The trimmed, lower-cased file name picks the cast, so AdDialogHolder.content must be a
		// GifView for names ending in gif and an ImageView for all others.
		if (fileName.toLowerCase().trim().endsWith("gif")) {
			if (AdDialogHolder.content != null)
				((GifView) AdDialogHolder.content).release();
		} else {
			((ImageView)AdDialogHolder.content).setImageBitmap(null);
			if (AdDialogHolder.bitmap != null)
				AdDialogHolder.bitmap.recycle();
		}
	}
}
