/*
 * Opens the help centre page. On click it stores WallTheme.themeId under "theme" in the private
 * "dev" preferences, then adds a new ValdeRenFragment with type 3 under the tag "Introduce".
 * commit writes synchronously, so the theme is saved before the fragment is added.
 */
package com.valderen.wall.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.valderen.wall.ValdeRenFragment;
import com.valderen.wall.FragmentBase;
import com.valderen.wall.utils.WallTheme;

final class HelpClickListener implements View.OnClickListener {
	private TopBarView owner;
	HelpClickListener(TopBarView topbarview) {
		super();
		this.owner = topbarview;
	}
	@Override
	public final void onClick(View v) {
		SharedPreferences preference = owner.context.getSharedPreferences("dev", 0);
		SharedPreferences.Editor edit = preference.edit();
		edit.putInt("theme", WallTheme.themeId);
		edit.commit();
		ValdeRenFragment mFr = new ValdeRenFragment();
		Bundle data = new Bundle();
		data.putInt("type", 3); // type参数告诉fragment显示哪种用户界面。3：帮助中心，4：用户反馈
		mFr.setArguments(data);
		FragmentBase.addFragment(owner.context, mFr, "Introduce",
				4097, true);
	}
}
