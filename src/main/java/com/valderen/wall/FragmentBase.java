/*
 * Base fragment class whose static helper adds a fragment to a FragmentActivity with an open
 * transition and a named back-stack entry.
 */
package com.valderen.wall;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * @description fragment基础类
 */
public abstract class FragmentBase extends Fragment {
	
	/**
	 * 添加Fragment
	 * 
	 * @param context
	 *            activity
	 * @param fragment
	 *            fragment
	 * @param tag
	 *            tag
	 */
	public static void addFragment(Context context,Fragment fragment,
			String tag, int requestCode, boolean isFolloweWysLeftRight) {
		try {
			FragmentTransaction fragmentTransaction = ((FragmentActivity) context)
					.getSupportFragmentManager().beginTransaction();
			
			// The context must be a FragmentActivity; otherwise the cast fails and the exception
			// is only printed.
			fragmentTransaction.add(112345, fragment, tag);
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// The back-stack entry lets BackClickListener pop this fragment instead of finishing
			// the activity.
			fragmentTransaction.addToBackStack(tag);
			fragmentTransaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
