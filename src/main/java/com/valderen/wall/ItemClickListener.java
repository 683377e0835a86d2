package com.valderen.wall;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.valderen.wall.bean.AdBean;
import com.valderen.wall.utils.AdUtils;
import com.valderen.wall.utils.WallTheme;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private ValdeRenActivity activity = null;

	ItemClickListener(ValdeRenActivity paramValdeRenActivity) {
		activity = paramValdeRenActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		if ((paramAdapterView.getItemAtPosition(paramInt) instanceof RelativeLayout)) {
			if (paramAdapterView.getItemAtPosition(paramInt) != null) {
				activity.loadData(
						(RelativeLayout) paramAdapterView.getItemAtPosition(paramInt),
						(AbsListView) paramAdapterView);
			}
		}else{
				AdBean localAdBean = (AdBean) paramAdapterView
						.getItemAtPosition(paramInt);
				if (localAdBean.getAdType() == 1) {
					Intent localIntent = new Intent(activity,
							ValdeRenDetialActivity.class);
					localIntent.putExtra("applyAdBean", activity.applyAdBean);
					localIntent.putExtra("bgcolor", WallTheme.color);
					localIntent.putExtra("adsBean", localAdBean);
					localIntent.putExtra("sdkType", activity.sdkType);
					activity.startActivity(localIntent);
				} else {
					boolean localBoolean = AdUtils.isPackageInstalled(activity,
							localAdBean.getPackageName());
					if (localBoolean) {
						AdUtils.launchApp(activity, localAdBean.getPackageName());
						return;
					}

					if ((localAdBean == null) || (activity.applyAdBean == null)
							|| (!AdUtils.isNetworkAvailable(activity)))
						return;

					ValdeRenView.reportClick(activity, localAdBean,
							activity.applyAdBean,  null,
							null);
				}
		}

	}
}
