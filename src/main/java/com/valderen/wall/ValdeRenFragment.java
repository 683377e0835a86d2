/*
 * Fragment that applies the saved theme and shows a help page of the type given in its arguments.
 */
package com.valderen.wall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valderen.wall.ui.HelpPageView;

public final class ValdeRenFragment extends FragmentBase {
	
	private int inputType = 0;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Context context = getActivity();
		SharedPreferences sp = context.getSharedPreferences("dev", 0);
		// The theme comes from the dev preferences, defaulting to 3.
		ThemeLayout.applyTheme(sp.getInt("theme", 3));
		Bundle args = getArguments();
		// Arguments must be set before the view is created; a missing type gives 0.
		inputType = args.getInt("type", 0);
		return new HelpPageView(context, inputType);
	}
	
}
