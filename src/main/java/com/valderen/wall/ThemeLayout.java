/*
 * Keeps one set of theme colors and a screen-size measure in static fields shared by every
 * instance, and builds a colored title row from them. The constructor reads the saved theme
 * number, lets applyTheme overwrite the colors, records the shorter screen side and paints its own
 * background. createTitleRow depends on that constructor having run, since its sizes come from the
 * stored side and its colors and icons from the theme applied last. The back container and the
 * back button each get a click listener tied to this layout.
 */
package com.valderen.wall;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valderen.wall.utils.AdUtils;

public class ThemeLayout extends LinearLayout {
	
	/**
	 * Rewritten by every applyTheme branch; before any branch runs they hold the values set in the
	 * static block.
	 */
	public static int accentColor, accentAltColor;
	
	/**
	 * Last number passed to applyTheme, kept even when no branch matches; createTitleRow compares
	 * it with 5 to pick the icon pair.
	 */
	public static int theme = 0x3;
	
	private final static int colorGrayMid = Color.parseColor("#cdcbcc"); //Grey
	private final static int colorBgLight = Color.parseColor("#f0eff4"); //Light grey
	private final static int colorTextDark = Color.parseColor("#484747");
	private final static int colorWhite = Color.parseColor("#fafafa");
	public final static int colorDivider = Color.parseColor("#cfced3");

	private final static int colorBlueDark = Color.parseColor("#0180a4");
	private final static int colorBlue = Color.parseColor("#01bbf0");
	
	private final static int colorGreenDark = Color.parseColor("#4a9e08"); //Darker green
	private final static int colorGreen = Color.parseColor("#6de113"); //Green
	
	private final static int colorOrangeDark = Color.parseColor("#d13e02");
	private final static int colorOrange = Color.parseColor("#ff6d01");
	
	private static int primaryDark = colorOrangeDark;
	private static int primary = colorOrange;
	
	/**
	 * The layout's own background, the title row background and the title text color; the static
	 * block sets all three to white.
	 */
	private static int rootColor, panelColor;
	private static int textColor;

	private static int successColor, successBrightColor;

	public static final int colorVividOrange = Color.parseColor("#ff4a01");
	private static int colorOrangeAlt = Color.parseColor("#ff6d01");
	
	private static int colorCrimson = Color.parseColor("#e70917");
	private static int colorRedStrong = Color.parseColor("#ff0000");
	
	public final static int colorSkyBlue = Color.parseColor("#0ba4d0");
	private static int colorCyan = Color.parseColor("#01bbf0");

	public final static int colorLimeGreen = Color.parseColor("#74c831");
	private static int colorLimeBright = Color.parseColor("#6de113");
	
	private final static int colorRed = Color.parseColor("#ff0000");
	private final static int colorRedDark = Color.parseColor("#b9010d");
	
	
	/**
	 * Copied into panelColor by themes 1 to 4; theme 5 sets it to white but gives the panel
	 * colorWhite instead.
	 */
	private static int currentColor = colorVividOrange;
	
	private final static int colorOffWhite = Color.parseColor("#f9f9f9");

	private final static int colorRedBright = Color.parseColor("#ff0000");

	/**
	 * Replaced in the constructor by AdUtils.getDensity; getTextSize reads it.
	 */
	private double density = 1.5;
	
	static{
		// These defaults match theme 3 except panelColor, which stays white here while
		// applyTheme(3) sets it to colorVividOrange.
		successColor = Color.parseColor("#02b936");
		successBrightColor = Color.parseColor("#03d94e");
		
		primaryDark = colorOrangeDark;
		primary = colorOrange;
		textColor = Color.WHITE;
		rootColor = Color.WHITE;
		panelColor = Color.WHITE;
		
		accentColor = colorVividOrange; 
		accentAltColor = colorOrangeAlt; 
	}
	
	/**
	 * Shorter screen side shared by all instances; 480 until the first constructor overwrites it,
	 * and the base for every size in createTitleRow.
	 */
	private static int screenSize = 480;
    public static int getScreenSize() {
        return screenSize;
    }
	
    // 1 red, 2 blue, 3 orange, 4 green, 5 light; other values keep the current colors
    public static void applyTheme(final int theme){
    	// Stored before the branches, so an unknown number such as 0 is kept while the colors stay
    	// as they were, and createTitleRow then uses the white icons.
    	ThemeLayout.theme = theme;
    		if(theme==1) {
    			primaryDark = colorRedDark;
    			primary = colorRed;
    			rootColor = Color.WHITE;
    			currentColor = colorCrimson;
    			textColor = Color.WHITE;
    			panelColor = currentColor;
    			accentColor = colorCrimson;
    			accentAltColor=colorRedStrong;
    		}else if(theme==5) {
    			primaryDark = colorOffWhite;
    			primary = colorRedBright;
    			rootColor = colorBgLight;
    			currentColor = Color.WHITE;
    			textColor = Color.BLACK;
    			panelColor = colorWhite;
    			accentColor = Color.WHITE;
    			accentAltColor=colorCrimson;
    		}else if(theme==3) {
    			primaryDark = colorOrangeDark;
    			primary = colorOrange;
    			rootColor = Color.WHITE;
    			currentColor = colorVividOrange;
    			textColor = Color.WHITE;
    			accentColor = colorVividOrange;
    			accentAltColor=colorOrangeAlt;
    			panelColor = currentColor;
    		}else if(theme==4) {
    			primaryDark = colorGreenDark;
    			primary = colorGreen;
    			rootColor = Color.WHITE;
    			currentColor = colorLimeGreen;
    			panelColor = currentColor;
    			textColor = Color.WHITE;
    			accentColor = colorLimeGreen;
    			accentAltColor=colorLimeBright;
    		}else if(theme==2) {
    			primaryDark = colorBlueDark;
    			primary = colorBlue;
    			rootColor = Color.WHITE;
    			currentColor = colorSkyBlue;
    			accentColor = colorSkyBlue;
    			accentAltColor=colorCyan;
    			textColor = Color.WHITE;
    			panelColor = currentColor;
    		}
    }

	/**
	 * The theme is applied before painting because setBackgroundColor reads rootColor, which
	 * applyTheme sets.
	 */
	public ThemeLayout(Context context) {
		super(context);

		int[] screenSize = AdUtils.getScreenSize(context);
		density = AdUtils.getDensity(context);

		
		SharedPreferences prefs = context.getSharedPreferences("dev",Context.MODE_PRIVATE);
		
		// Key "theme" in the private "dev" preferences; a missing value falls back to theme 3.
		applyTheme(prefs.getInt("theme", 3));
		
	    // Keeps the smaller of the two returned values so the sizes do not depend on orientation;
	    // 1080 and 1920 give 1080 in either order.
	    if(screenSize[0]>screenSize[1])
	      ThemeLayout.screenSize = screenSize[1];
	    else
	      ThemeLayout.screenSize = screenSize[0];
	    
	    setBackgroundColor(rootColor);
	}


	/**
	 * With screenSize 1080 the bar is 1080/7 = 154 px tall, the back container 180 by 154, the
	 * square back button 83 px with a 27 px left margin, and the title is centred in 22 dip bold
	 * text in textColor on panelColor.
	 */
	public final RelativeLayout createTitleRow(final Context context,
			final String title, boolean showRefreshButton) {
		
		LinearLayout innerLinearLayout = new LinearLayout(context);
		RelativeLayout rlay = new RelativeLayout(context);

		Button btBack = new Button(context);
		LinearLayout back = new LinearLayout(context);
		Button btHelp = new Button(context);

		TextView label = new TextView(context);

		final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, screenSize/7);
		final RelativeLayout.LayoutParams bc = new RelativeLayout.LayoutParams(
				screenSize/6, screenSize/7);
		final RelativeLayout.LayoutParams bl = new RelativeLayout.LayoutParams(
				screenSize/13, screenSize/13);
		bl.addRule(RelativeLayout.CENTER_IN_PARENT);
		final RelativeLayout.LayoutParams bh = new RelativeLayout.LayoutParams(
				screenSize/40, screenSize/20);
		bh.setMargins(0, 0, screenSize/40, 0);
		
		bh.addRule(RelativeLayout.CENTER_VERTICAL);
		final RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		bl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bh.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl2.addRule(RelativeLayout.CENTER_IN_PARENT);

		rlay.setBackgroundColor(panelColor);
		

		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
		label.setTypeface(null, Typeface.BOLD);
		label.setTextColor(textColor);
		label.setText(title);

		rlay.setLayoutParams(rl);
		btBack.setPadding(5, 5, 5, 5);
		label.setPadding(0, 10, 0, 10);
		back.setGravity(Gravity.CENTER);

		bl.setMargins((screenSize/40), 0, 0, 0);
		
		// The button sits inside its own LinearLayout, which takes the bc size in the title row
		// and centres the button.
		back.addView(btBack, bl);
		rlay.addView(back, bc);
		rlay.addView(label, rl2);
		
		
		BitmapDrawable leftBg;
		BitmapDrawable rightBg;

		// Theme 5 has a light panel, so it loads the red icon pair; every other theme value loads
		// the white pair from classpath resources.
		if(theme==0x5){
			leftBg =  new BitmapDrawable(getResources(), getClass().getResourceAsStream("/com/valderen/wall/assets/back_red.png"));
			rightBg =  new BitmapDrawable(getResources(), getClass().getResourceAsStream("/com/valderen/wall/assets/help_red.png"));
		}else{
			leftBg =  new BitmapDrawable(getResources(), getClass().getResourceAsStream("/com/valderen/wall/assets/back_white.png"));
			rightBg =  new BitmapDrawable(getResources(), getClass().getResourceAsStream("/com/valderen/wall/assets/help_white.png"));
		}
		
		btBack.setBackgroundDrawable(leftBg);
		
		// Both views get a listener because a click taken by the clickable button does not reach
		// its container.
		attachBackListener(context, back);
		attachBackListener(context, btBack);

		return rlay;
	}

	private void attachBackListener(final Context context, View back) {
		back.setOnClickListener(new BackClickListener(this, context));
	}

	/**
	 * Picks the text size from the constructor's density: 3.0 and up gives 18, 2.0 up to 3.0 gives
	 * 17, lower gives 15; so 2.625 gives 17 and the default 1.5 gives 15.
	 */
	public final int getTextSize() {
		if (density >= 3.0d)
			return 18;
		else if (density >= 2.0d)
			return 17;
		else
			return 15;
	}
}
