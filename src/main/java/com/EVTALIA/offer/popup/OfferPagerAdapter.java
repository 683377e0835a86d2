/*
 * Supplies the popup's ViewPager with five pages, each a new ImageView that shows the same
 * drawable and is built with the popup's context.
 */
package com.EVTALIA.offer.popup;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltevex.xfz.R;

class OfferPagerAdapter extends PagerAdapter {

	final OfferPopupDialog dialog;

	OfferPagerAdapter(OfferPopupDialog offerPopupDialog) {
		this.dialog = offerPopupDialog;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own key, so the object returned by instantiateItem is matched to its
		// view by identity.
		return view == object;
	}

	@Override
	public int getCount() {
		return 5;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img = new ImageView(dialog.context);
		img.setImageResource(R.drawable.abc_btn_borderless_material);

		// The page has to be added to the container here; destroyItem removes the same view when
		// the pager drops it.
		container.addView(img);
		return img;
	}
}
