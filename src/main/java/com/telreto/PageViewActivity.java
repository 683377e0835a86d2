package com.telreto;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选项卡 + ViewPager 的页面：每个选项卡对应 setFragment() 返回的一个 Fragment
 */
public abstract class PageViewActivity extends HttpActivity {
	private static final int ID_RG_NAV_CONTENT = 141972521;
	private static final int ID_TAB_LAYOUT = 141972528;
	private static final int ID_TAB_LINE = ID_TAB_LAYOUT + 1;
	private static final int ID_DRIVER_LINE = ID_TAB_LAYOUT + 2;
	private static final int ID_VIEWPAGER = ID_TAB_LAYOUT + 3;

	protected RelativeLayout contentView;
	protected RadioGroup radioGroup;
	protected TabLineLayout tabLineLayout;
	protected ViewPager viewPager;
	private final List<Fragment> fragments = new ArrayList<Fragment>();

	protected abstract LinkedHashMap<String, Fragment> setFragment();

	@Override
	protected ViewGroup getContentView() {
		initView();
		return contentView;
	}

	protected void initView() {
		contentView = new RelativeLayout(this);
		LinearLayout tabLayout = new LinearLayout(this);
		tabLayout.setId(ID_TAB_LAYOUT);
		tabLayout.setOrientation(LinearLayout.VERTICAL);
		radioGroup = new RadioGroup(this);
		radioGroup.setId(ID_RG_NAV_CONTENT);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setBackgroundColor(Color.WHITE);
		int index = 0;
		for (Map.Entry<String, Fragment> e : setFragment().entrySet()) {
			fragments.add(e.getValue());
			RadioButton tab = new RadioButton(this);
			tab.setId(++index);
			tab.setText(e.getKey());
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(Color.BLACK);
			tab.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			tab.setPadding(0, dipToPx(10), 0, dipToPx(10));
			radioGroup.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		tabLayout.addView(radioGroup, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tabLineLayout = new TabLineLayout(this, fragments.size());
		tabLineLayout.setId(ID_TAB_LINE);
		tabLayout.addView(tabLineLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(3)));
		View driverLine = new View(this);
		driverLine.setId(ID_DRIVER_LINE);
		driverLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
		tabLayout.addView(driverLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		contentView.addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		viewPager = new ViewPager(this);
		viewPager.setId(ID_VIEWPAGER);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				radioGroup.check(position + 1);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				tabLineLayout.scrollTo(position, positionOffset);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				viewPager.setCurrentItem(checkedId - 1);
			}
		});
		radioGroup.check(1);
		LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pagerParams.addRule(RelativeLayout.BELOW, ID_TAB_LAYOUT);
		contentView.addView(viewPager, pagerParams);
	}

	/** 选项卡由各自的 Fragment 请求数据 */
	@Override
	protected void onRequest() {
	}

	@Override
	protected void onSuccess(String data, int requestCode) {
	}

	@Override
	protected void onFailure() {
	}

	/**
	 * 选项卡下的指示线
	 */
	public static class TabLineLayout extends LinearLayout {
		private final View line;
		private final int tabCount;

		public TabLineLayout(android.content.Context context, int tabCount) {
			super(context);
			this.tabCount = Math.max(1, tabCount);
			line = new View(context);
			line.setBackgroundColor(Color.parseColor("#009900"));
			addView(line, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			line.getLayoutParams().width = w / tabCount;
			post(new Runnable() {
				@Override
				public void run() {
					line.requestLayout();
				}
			});
		}

		public void setTabLineCorlor(String color) {
			line.setBackgroundColor(Color.parseColor(color));
		}

		void scrollTo(int position, float offset) {
			line.setTranslationX((position + offset) * getWidth() / tabCount);
		}
	}
}
