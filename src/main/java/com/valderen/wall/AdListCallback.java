/*
 * Handles an ad-list load result for the wall activity, writing directly into that activity's
 * fields. On success it moves installed apps to the end, merges page-type-1 ads into the app or
 * game list chosen by the request category, appends their ids, refreshes the adapter and reports
 * an impression. Success with a non-empty list and failure both end with endUpData.
 */
package com.valderen.wall;

import android.os.Message;

import com.valderen.wall.bean.AdBean;
import com.valderen.wall.bean.ApplyAdBean;
import com.valderen.wall.interfaces.AdLoadListener;
import com.valderen.wall.utils.AdUtils;

import java.util.List;

final class AdListCallback implements AdLoadListener {
	private ValdeRenActivity activity;

	AdListCallback(ValdeRenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceivedAd(List<AdBean> list, int isHaveAd, ApplyAdBean applyAdBean) {
		// removeAll on the list itself empties it, so installed apps found on an earlier page are
		// not carried over.
		if (activity.mHasInstallApp != null) {
			activity.mHasInstallApp.removeAll(activity.mHasInstallApp);
		}
		
		if ((list == null) || (list.isEmpty())) {
			return;
		}
		
		// move already installed apps to the end of the list
		for (int i = 0; i < list.size(); i++) {
			String packageName = ((AdBean) list.get(i)).getPackageName().trim();
			if (AdUtils.isPackageInstalled(activity, packageName)) {
				activity.mHasInstallApp.add(list.get(i));
			}
		}
		
		list.removeAll(activity.mHasInstallApp);
		list.addAll(activity.mHasInstallApp);
		
		// unit becomes non-null here, so later callbacks skip this block; arg1 carries the first
		// ad's display mode, and no message is sent when the unit is empty.
		if ((activity.unit == null) && (!list.isEmpty()) && activity.wallView != null) {
			activity.unit = ((AdBean) list.get(0)).getUnit();
			Message message = activity.handler.obtainMessage();
			message.arg1 = ((AdBean) list.get(0)).getDisplayMode();
			if (!activity.unit.equals("")) {
				activity.handler.sendMessage(message);
			}
		}
		
		// An isHaveAd of 0 hides the footer and clears the auto-load flag of the tab given by
		// buttonTag, where 0 is apps and 1 is games.
		if (isHaveAd == 0) {
			if (activity.arrayadapter != null) {
				activity.arrayadapter.setShowFooter(false);
			}
			if (ValdeRenActivity.buttonTag == 0) {
				activity.isAutoApp = false;
			}
			if (ValdeRenActivity.buttonTag == 1) {
				activity.isAutoGame = false;
			}
		}
		
		if ((list == null) || (list.isEmpty())) {
			return;
		}
		
		activity.applyAdBean = applyAdBean;
		activity.totallist.removeAll(activity.totallist);
		
		for (int j = 0; j < list.size(); j++) {
			// Only wall page type 1 is merged; hasItems returns -1 when the ad is not yet in the
			// target list, so repeated ads are skipped.
			if (((AdBean) list.get(j)).getWallPageType() != 1) {
				continue;
			}

			if (applyAdBean.getAdCategory().intValue() == 1) {
				int index = activity.hasItems(activity.appList, (AdBean) list.get(j));
				if (-1 == index) {
					activity.appList.add((AdBean) list.get(j));
				} else {
					continue;
				}
			} else {
				int index = activity.hasItems(activity.gameList, (AdBean) list.get(j));
				if (-1 == index) {
					activity.gameList.add((AdBean) list.get(j));
				} else {
					continue;
				}
			}
		}

		// Ids of the whole received list are appended; when the stored ids were empty, the joined
		// string starts with a comma, which is stripped.
		if (applyAdBean.getAdCategory().intValue() == 1) {
			activity.appIds = activity.appIds + "," + ValdeRenActivity.getAdArrayId(list);

			if (activity.appIds.startsWith(",")) {
				activity.appIds = activity.appIds.substring(1, activity.appIds.length());
			}

			activity.totallist.addAll(activity.appList);
		} else {
			activity.gameIds = activity.gameIds + "," + ValdeRenActivity.getAdArrayId(list);

			if (activity.gameIds.startsWith(",")) {
				activity.gameIds = activity.gameIds.substring(1, activity.gameIds.length());
			}

			activity.totallist.addAll(activity.gameList);
		}
		
		if (activity.arrayadapter != null) {
			activity.arrayadapter.registerDownloadCallbacks();
			activity.arrayadapter.notifyDataSetChanged();
		}
		
		ValdeRenView.reportImpression((AdBean) list.get(0), applyAdBean,
				activity.getAdString(list), activity.getAdInfoString(list),
				activity.getAdPackageNameString(activity.mHasInstallApp));
		
		activity.endUpData();
	}
	
	@Override
	public final void onReceivedFailedAd(Object error, String message) {
		activity.endUpData();
	}
}
