/*
 * Handles clicks on the download bar's button. State 2 is first reset to 0 and its cache entry
 * removed, and states 0 and 3 are then passed to the download manager, so a state-2 offer is
 * handled on the same click. Any other state is ignored.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ralvatro.offer.cache.SdkInitializer;
import com.ralvatro.offer.sdk.download.DownloadManager;

    class DownloadClickListener implements android.view.View.OnClickListener {
		final DetailScrollView outer;

		DownloadClickListener(DetailScrollView detailScrollView) {
			this.outer = detailScrollView;
		}

		@Override
		public void onClick(View v) {
			if (outer.wallInfo.state == 2) {
				outer.wallInfo.state  = 0;
				// The cache is keyed by the offer id converted to a String.
				SdkInitializer.infoCache.remove(
						String.valueOf(outer.wallInfo.id));
			}
			if (outer.wallInfo.state == 0
					|| outer.wallInfo.state == 3) {
				DownloadManager
						.getInstance((Context)outer.context, (Handler) null).handleDownloadClick(outer.context,
								outer.wallInfo);
			}
		}
	}
