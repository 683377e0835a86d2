/*
 * Builds a vertical themed page with a title row above one scrolling body whose content depends on
 * pageType: 4 gives a feedback form, 3 gives bundled help text styled through
 * AdUtils.styleBracedText, and other values give plain bundled text. The form's shared state lives
 * in package-visible fields (descriptionInput, the two type icons, selectedIcon, feedbackType)
 * that the separate type listeners write and SubmitClickListener reads before handing the text to
 * the FeedbackManager singleton. The constructor registers the view as that singleton's
 * appListener. The two callbacks post SubmitSuccessRunnable or ToastRunnable to the UI thread, so
 * the context must be an Activity, and a FragmentActivity for the back navigation that follows
 * success.
 */
package com.valderen.wall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valderen.wall.ThemeLayout;
import com.valderen.wall.utils.AdUtils;
import com.valderen.wall.utils.FeedbackManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HelpPageView extends ThemeLayout implements
		com.valderen.wall.interfaces.AppEventListener {

	/**
	 * Public so the helper runnables can show toasts with it and cast it to Activity or
	 * FragmentActivity.
	 */
	public Context context;

	/**
	 * Set only when pageType is 4. SubmitSuccessRunnable can run for any page type because every
	 * instance registers as appListener, which is why it null-checks this field.
	 */
	EditText descriptionInput;

	/**
	 * The type listeners swap the backgrounds of this icon and suggestionTypeIcon between
	 * selectedIcon and the white circle, so the tapped option carries selectedIcon.
	 */
	ImageView bugTypeIcon;

	ImageView suggestionTypeIcon;

	public HelpPageView(final Context context, int pageType) {
		super(context);
		this.context = context;

		// Values outside 0 to 4 keep this default title; 2 and 3 share a title but get different
		// body layouts below.
		String subject = "玩法说明";
		switch (pageType) {
		case 0:
			subject = "购彩协议";
			break;
		case 1:
			subject = "玩法说明";
			break;
		case 2:
			subject = "帮助中心";
			break;
		case 3:
			subject = "帮助中心";
			break;
		case 4:
			subject = "用户反馈";
			break;
		}
		// 基本配置
		setOrientation(VERTICAL);

		// 栏目顶部
		addView(createTitleRow(context, subject, false));// 标题栏

		ScrollView scrollView = null;
		LinearLayout sl = null;

		// The form uses NonInterceptScrollView so drags inside the multi-line description field
		// reach the EditText instead of being claimed by the scroll container.
		if (pageType == 4) {
			// 上层滚动视图
			scrollView = new NonInterceptScrollView(context);
			sl = new LinearLayout(context);
			sl.setOrientation(LinearLayout.VERTICAL);

		} else {
			scrollView = new ScrollView(context);

			sl = new LinearLayout(context);
			sl.setOrientation(LinearLayout.VERTICAL);
		}
		// Stretches the body to at least the visible height when its content is shorter.
		scrollView.setFillViewport(true);

		if (pageType == 4) {
			// -----------------------------------------------------------
			// 反馈部分
			// -----------------------------------------------------------
			
			LinearLayout contentLayout=new LinearLayout(context);
			contentLayout.setOrientation(VERTICAL);
			// Sizes in this form are fractions of getScreenSize(); a value of 720, for example,
			// gives padding of 60, 36, 60 and 24 px.
			contentLayout.setPadding((int) getScreenSize() / 12, (int) getScreenSize() / 20, (int) getScreenSize() / 12, (int) getScreenSize() / 30);
			
			
			TextView feedbackTypeTV = new TextView(context);
			feedbackTypeTV.setText("请选择问题类型 ：");
			feedbackTypeTV.setTextColor(Color.BLACK);
			feedbackTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize() + 2);
			feedbackTypeTV.getPaint().setFakeBoldText(true);
			feedbackTypeTV.setPadding(0, 0, 0, (int) getScreenSize() / 80);
			
			
			// theme comes from ThemeLayout. Values 1 to 5 pick the selected circle's fill; any
			// other value leaves selectedIcon null, so the chosen option shows no background.
			Drawable drawableOn = null;
			
			// 按主题选择选中图标的颜色
			switch (theme) {
			case 1:
				drawableOn=createCircleDrawable(Color.RED);
				break;
			case 2:
				drawableOn=createCircleDrawable(colorSkyBlue);
				break;
			case 3:
				drawableOn=createCircleDrawable(colorVividOrange);
				break;
			case 4:
				drawableOn=createCircleDrawable(colorLimeGreen);
				break;
			case 5:
				drawableOn=createCircleDrawable(Color.RED);
				break;
			}
			// Kept in a field so both type listeners can reapply it on every later tap.
			this.selectedIcon=drawableOn;
			// One white circle instance serves as the unselected icon for both options and is
			// passed to both listeners.
			final Drawable drawableOff = createCircleDrawable(Color.WHITE);

			LinearLayout typeOptionsLayout = new LinearLayout(context);
			typeOptionsLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams typeOptionsLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			typeOptionsLayout.setBackgroundDrawable(createRoundedDrawable(20,Color.WHITE, true));
			
			LinearLayout bugTypeLayout = new LinearLayout(context);
			bugTypeLayout.setGravity(Gravity.CENTER_VERTICAL);
			bugTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Each option row is two thirds of the screen measure wide and one tenth high,
			// indented by one twenty-fifth.
			LinearLayout.LayoutParams bugTypeLP = new LinearLayout.LayoutParams(
					(int) (getScreenSize() * 2) / 3,
					(int) getScreenSize() / 10);
			bugTypeLP.leftMargin = (int) getScreenSize() / 25;
			bugTypeLayout.setPadding((int) getScreenSize() / 20,
					(int) getScreenSize() / 100, (int) getScreenSize() / 100,
					(int) getScreenSize() / 100);

			LinearLayout suggestionTypeLayout = new LinearLayout(context);
			suggestionTypeLayout.setGravity(Gravity.CENTER_VERTICAL);
			suggestionTypeLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams suggestionTypeLP = new LinearLayout.LayoutParams(
					(int) (getScreenSize() * 2) / 3,
					(int) getScreenSize() / 10);
			suggestionTypeLP.leftMargin = (int) getScreenSize() / 25;
			suggestionTypeLayout.setPadding((int) getScreenSize() / 20,
					(int) getScreenSize() / 100, (int) getScreenSize() / 100,
					(int) getScreenSize() / 100);

			bugTypeIcon = new ImageView(context);

			// Icon size in pixels follows density: 3 or more gives 38, below 2 gives 20, and a
			// density such as 2.5 falls to the else branch and gets 32.
			int iconSize = 38;
			if (AdUtils.getDensity(context) >= 3f) {
				iconSize = 38;
			} else if (AdUtils.getDensity(context) < 2f) {
				iconSize = 20;
			} else {
				iconSize = 32;
			}

			// This single LayoutParams object is given to both icons, so both rows get the same
			// icon size and right margin.
			LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
					iconSize, iconSize);
			iconLayoutParams.rightMargin = (int) getScreenSize() / 30;

			// The bug option starts selected, matching feedbackType's initial value of 0.
			bugTypeIcon.setBackgroundDrawable(drawableOn);

			TextView bugTypeTV = new TextView(context);
			bugTypeTV.setText("获取奖励问题    ");
			bugTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
			bugTypeTV.setTextColor(Color.BLACK);

			suggestionTypeIcon = new ImageView(context);

			TextView suggestionTypeTV = new TextView(context);
			suggestionTypeTV.setText("其他建议与想法");
			suggestionTypeIcon.setBackgroundDrawable(drawableOff);
			suggestionTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					getTextSize());
			suggestionTypeTV.setTextColor(Color.BLACK);

			View divider = new View(context);
			// The divider is 3 px at density 2 or more and 2 px below.
			int dividerHeight = 3;
			if (AdUtils.getDensity(context) >= 2.0f) {
				dividerHeight = 3;
			} else {
				dividerHeight = 2;
			}
			LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, dividerHeight);
			divider.setBackgroundColor(Color.GRAY);

			bugTypeLayout.addView(bugTypeIcon, iconLayoutParams);
			bugTypeLayout.addView(bugTypeTV);
			suggestionTypeLayout.addView(suggestionTypeIcon, iconLayoutParams);
			suggestionTypeLayout.addView(suggestionTypeTV);

			// 反馈描述
			TextView descriptionTV = new TextView(context);
			descriptionTV.setText(AdUtils.highlightFirst("反馈描述 *：", "*",
					Color.RED));
			descriptionTV.setTextColor(Color.BLACK);
			descriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					getTextSize() + 2);
			descriptionTV.getPaint().setFakeBoldText(true);
			descriptionTV.setPadding(0, (int) getScreenSize() / 16, 0,
					(int) getScreenSize() / 80);
			descriptionInput = new EditText(context);
			descriptionInput
					.setHint("请您在此处标明出现问题的应用名称与问题描述。(您所填写的内容不得多于200字)");
			descriptionInput
					.setBackgroundDrawable(createRoundedDrawable(20,Color.WHITE, true)); // 设置背景色
			// The LengthFilter caps typing at 200 characters; SubmitClickListener checks the
			// trimmed length again before sending.
			descriptionInput
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });

			// Full width and two thirds of the screen measure high, with text anchored top left by
			// the gravity set below.
			LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (getScreenSize() * 2) / 3);

			descriptionInput.setTextColor(Color.BLACK);
			descriptionInput.setGravity(Gravity.LEFT | Gravity.TOP);

			TextView contactTypeTV = new TextView(context);
			contactTypeTV.setText("联系方式 ：(选填)");
			contactTypeTV.setTextColor(Color.BLACK);
			contactTypeTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					getTextSize() + 2);
			contactTypeTV.getPaint().setFakeBoldText(true);
			contactTypeTV.setPadding(0, (int) getScreenSize() / 16, 0,
					(int) getScreenSize() / 80);

			// A final local rather than a field, because only SubmitClickListener reads it.
			final EditText contactInput = new EditText(context);
			contactInput
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							50) });
			contactInput.setTextColor(Color.BLACK);
			contactInput.setSingleLine();
			contactInput.setGravity(Gravity.CENTER_VERTICAL);
			contactInput.setHint("请填写您的邮箱或电话号码。");
			contactInput
					.setBackgroundDrawable(createRoundedDrawable(20,Color.WHITE, true)); // 设置背景色
			LinearLayout.LayoutParams CILP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int) getScreenSize() / 9);
			contactInput.setPadding((int) getScreenSize() / 50,
					(int) getScreenSize() / 200, (int) getScreenSize() / 200,
					(int) getScreenSize() / 200);

			// 提交按钮
			Button submitButton = new Button(context);
			submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			submitButton.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams submitButtonLP = new LinearLayout.LayoutParams(
					(int) (getScreenSize() * 2) / 5,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			submitButtonLP.topMargin = (int) getScreenSize() / 10;
			submitButtonLP.bottomMargin = (int) getScreenSize() / 20;
			submitButtonLP.gravity = Gravity.CENTER_HORIZONTAL;
			submitButton.setText("提 交");

			// Theme 5 swaps the accent colors: its normal state uses accentAltColor and focus or
			// press use accentColor, while other themes do the reverse.
			if (theme == 5) {
				submitButton.setTextColor(Color.WHITE);
				Drawable[] drawables = new Drawable[] {
						createRoundedDrawable(8, accentAltColor,false),
						createRoundedDrawable(8, accentColor,false),
						createRoundedDrawable(8, accentColor,false) };
				PressStateView pressStateView = new PressStateView(context);
				// The array order is normal, focused, pressed, which is the order
				// createPressedStateDrawable reads.
				Drawable pressedDrawable = pressStateView
						.createPressedStateDrawable(drawables);
				submitButton.setBackgroundDrawable(pressedDrawable);
			} else {
				submitButton.setTextColor(Color.WHITE);

				Drawable[] drawables = new Drawable[] {
						createRoundedDrawable(8, accentColor,false),
						createRoundedDrawable(8, accentAltColor,false),
						createRoundedDrawable(8, accentAltColor,false) };
				PressStateView pressStateView = new PressStateView(context);
				Drawable pressedDrawable = pressStateView
						.createPressedStateDrawable(drawables);
				submitButton.setBackgroundDrawable(pressedDrawable);
			}
			descriptionInput.setId(90000002);
			contactInput.setId(90000003);

			contentLayout.addView(feedbackTypeTV);
			// Bug部分
			typeOptionsLayout.addView(bugTypeLayout, bugTypeLP);
			// 分隔线
			typeOptionsLayout.addView(divider, dividerLP);
			// suggestion部分
			typeOptionsLayout.addView(suggestionTypeLayout, suggestionTypeLP);
			
			contentLayout.addView(typeOptionsLayout, typeOptionsLP);

			contentLayout.addView(descriptionTV);
			contentLayout.addView(descriptionInput, descriptionLayoutParams);
			contentLayout.addView(contactTypeTV);
			contentLayout.addView(contactInput, CILP);
			contentLayout.addView(submitButton, submitButtonLP);

			// Both listeners read bugTypeIcon, suggestionTypeIcon and selectedIcon from this view,
			// which are all assigned above before any tap can occur.
			bugTypeLayout.setOnClickListener(new BugTypeClickListener(this,drawableOff));
			suggestionTypeLayout
					.setOnClickListener(new SuggestionTypeClickListener(this,drawableOff));

			//完成提交事件
			FeedbackManager fm = FeedbackManager.getInstance();
			SharedPreferences sp = context.getSharedPreferences("dev",
					Activity.MODE_PRIVATE);

			// Parameters are gathered once at construction, not per tap, so ti keeps the
			// construction time in whole seconds (5999 ms gives "5"). aid is null when the "dev"
			// preferences hold no appId, and st falls back to 2 when no sdktype is stored.
			Map<String, String> params = new HashMap<String, String>();
			params.put("ud", AdUtils.getDeviceId(context));
			params.put("aid", sp.getString("appId", null));
			params.put("ov", Build.VERSION.RELEASE);
			params.put("sy", "0");
			params.put("ti", System.currentTimeMillis() / 1000 + "");
			params.put("sv", AdUtils.adVersion);
			params.put("st", sp.getInt("sdktype", 2) + "");
			submitButton.setOnClickListener(new SubmitClickListener(this,context,contactInput,params));

			scrollView.addView(contentLayout);
		} else if (pageType == 3) {
			// -------------------------------------------------------------
			// 帮助中心
			// -------------------------------------------------------------
			String content = loadContent(pageType);

			// 文本区域
			LinearLayout contentLayout=new LinearLayout(context);
			
			TextView textShow = new TextView(context);
			// Linkify.ALL turns web addresses, e-mail addresses, phone numbers and map addresses
			// in the text into links.
			textShow.setAutoLinkMask(Linkify.ALL);
			LayoutParams textShowLP = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// r goes to styleBracedText together with a pattern matching each {...} run. It is 50
			// at density 3 or more, otherwise AdUtils.getTextSize plus 14 below density 2, or plus
			// 18 in between.
			int r;
			if (AdUtils.getDensity(context) >= 3f) {
				r = 50;
			} else if (AdUtils.getDensity(context) < 2f) {
				r = AdUtils.getTextSize(context) + 14;
			} else {
				r = AdUtils.getTextSize(context) + 18;
			}

			textShow.setText(AdUtils.styleBracedText(content,
					"\\{([^\\}]*)\\}", r));

			contentLayout.addView(textShow, textShowLP);
			textShow.setTextColor(Color.BLACK);
			int top = 0, bottom = 0;
			// Low-density screens get no bottom padding; others get one twentieth of the screen
			// measure at both top and bottom.
			if (AdUtils.getDensity(context) < 2f) {
				top = (int) getScreenSize() / 20;
				bottom = 0;
			} else {
				top = (int) getScreenSize() / 20;
				bottom = (int) getScreenSize() / 20;
			}
			contentLayout.setPadding((int) getScreenSize() / 15, top,
					(int) getScreenSize() / 15, bottom);
			scrollView.addView(contentLayout);

		} else {
			// -------------------------------------------------------------
			// 其他页面
			// -------------------------------------------------------------
			String content = loadContent(pageType);

			// 文本区域
			LinearLayout contentLayout=new LinearLayout(context);
			
			TextView textShow = new TextView(context);
			textShow.setAutoLinkMask(Linkify.ALL);
			LayoutParams textShowLP = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			textShow.setText(content);

			// Adds one eighth of the screen measure below the text, on top of the container's
			// one-thirtieth padding.
			textShow.setPadding(0, 0, 0, (int) getScreenSize() / 8);

			contentLayout.addView(textShow, textShowLP);

			textShow.setTextColor(Color.BLACK);
			contentLayout.setPadding((int) getScreenSize() / 30,
					(int) getScreenSize() / 30, (int) getScreenSize() / 30,
					(int) getScreenSize() / 30);

			scrollView.addView(contentLayout);
		}

		// Added after the title row, so the scroll body sits below it in this vertical layout.
		addView(scrollView);
		
		// Every page type registers itself and overwrites the previous appListener, so callbacks
		// go to the most recently built page.
		FeedbackManager fm = FeedbackManager.getInstance();
		fm.appListener = this;
	}

	/**
	 * Starts at 0 because the bug option is drawn selected; SubmitClickListener sends whichever
	 * value the last type tap set.
	 */
	int feedbackType = 0;// 反馈类型 0 : ｂｕｇ　99 ：建议

	/**
	 * Fill circle for the chosen option; null on pages other than 4 and for themes outside 1 to 5.
	 */
	Drawable selectedIcon;

	/**
	 * Cache for loadContent: once it is filled, later calls return it without reading any file,
	 * whatever pageType they pass.
	 */
	private StringBuilder textBuffer = null;


	/**
	 * Circle icon with a colorDivider outline, 5 px wide at density 2 or more and 3 px below.
	 */
	private Drawable createCircleDrawable(int fillColor){
		
		int strokeWidth=3;

		if (AdUtils.getDensity(context) >= 2f) {
			strokeWidth = 5;
		} else {
			strokeWidth = 3;
		}
		int strokeColor=colorDivider;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(fillColor);
		drawable.setBounds(0, 0, 30, 30);
		drawable.setStroke(strokeWidth,strokeColor);
		return drawable;
	}
	/**
	 * Rounded rectangle with the radius in pixels; with isStroke it gains a gray outline of 3 px
	 * at density 2 or more, else 2 px.
	 */
	private Drawable createRoundedDrawable(int raduis,int fillColor,boolean isStroke){
		int strokeW;
		if (AdUtils.getDensity(context) >= 2f) {
			strokeW = 3;
		} else {
			strokeW = 2;
		}
		
		GradientDrawable sd=new GradientDrawable();//创建drawable
		sd.setColor(fillColor);
		sd.setCornerRadius(raduis);
		if(isStroke){
			sd.setStroke(strokeW, Color.GRAY);
		}
		return sd;
	}
	/**
	 * Reads the text for pageType 0 to 3 from the class path as UTF-8, appending a newline after
	 * every line, the last one included.
	 */
	private String loadContent(int pageType) {
		String filePath = null;
		
		if (pageType == 0) {
			filePath = "/com/valderen/wall/assets/notice.txt";
		} else if (pageType == 1) {
			filePath = "/com/valderen/wall/assets/howtoplay.txt";
		} else if (pageType == 2) {
			filePath = "/com/valderen/wall/assets/guide.txt";
		} else if (pageType == 3) {
			filePath = "/com/valderen/wall/assets/helpcenter.txt";
		}

		if (textBuffer == null) {
			String line = null;
			textBuffer = new StringBuilder();
			try {
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(getClass()
								.getResourceAsStream(filePath), "utf-8"));
				while ((line = bufferedReader.readLine()) != null) {
					textBuffer.append(line + "\n");
				}
			} catch (IOException e) {
				// On a read error the lines read so far stay in the buffer, are returned, and
				// remain cached.
				e.printStackTrace();
			}
			return textBuffer.toString();
		}

		return textBuffer.toString();
	}

	/**
	 * 电话验证
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		// Whole-string match of 1, then one of 3, 5, 8 or 7, then nine digits, so exactly 11
		// digits: "13812345678" passes and "12812345678" fails on its second digit.
		Pattern p = Pattern.compile("^[1][3587]\\d{9}");
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

	/**
	 * 邮箱验证
	 */
	public static boolean isEmail(String email) {
		Pattern p = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 数字验证
	 */
	public static boolean isNumeric(String str) {
		// Because of the *, an empty string also counts as numeric; SubmitClickListener calls it
		// only on non-empty text.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * Treated as submission success. runOnUiThread puts the toast and view changes on the UI
	 * thread, and the cast requires context to be an Activity.
	 */
	@Override
	public final void onPackageAdded(String packName) {
		((Activity) context).runOnUiThread(new SubmitSuccessRunnable(this, packName));
	}

	/**
	 * This callback only shows its message as a long toast.
	 */
	@Override
	public final void onPackageRemoved(String packName) {
		((Activity) context).runOnUiThread(new ToastRunnable(this, packName));
	}


	/**
	 * PressStateView 本类提供静态方法 createPressedStateDrawable,根据提供Drawable参数
	 * {normaldrawable,focuseddrawable,pressedDrawable}返回组合状态Drawable;
	 * 该功能基于采用组合状态设置Drawable
	 */
	public static final class PressStateView extends View {

		public PressStateView(Context context) {
			super(context);
		}

		/**
		 * StateListDrawable uses the first entry whose states all match. The order is therefore
		 * pressed and enabled, focused and enabled, any enabled, focused while disabled, then the
		 * empty set as the fallback. drawableExp needs at least three entries.
		 */
		public static StateListDrawable createPressedStateDrawable(
				Drawable[] drawableExp) {
			// 3个Drawable状态分别为
			// normaldrawable,focuseddrawable,pressedDrawable,前两个可以相同，但是顺序不能变

			StateListDrawable sd = new StateListDrawable();

			Drawable normaldrawable = drawableExp[0];
			Drawable focuseddrawable = drawableExp[1];
			Drawable pressedDrawable = drawableExp[2];
			// 添加
			sd.addState(new int[] { android.R.attr.state_pressed,
					android.R.attr.state_enabled }, pressedDrawable);
			sd.addState(new int[] { android.R.attr.state_focused,
					android.R.attr.state_enabled }, focuseddrawable);
			sd.addState(new int[] { android.R.attr.state_enabled },
					normaldrawable);
			sd.addState(new int[] { android.R.attr.state_focused },
					focuseddrawable);
			sd.addState(new int[] {}, normaldrawable);
			return sd;
		}

	}

	/**
	 * 不拦截触摸事件的ScrollView
	 */
	public final class NonInterceptScrollView extends ScrollView {

		public NonInterceptScrollView(Context context) {
			super(context);
		}

		/**
		 * Returning false means this ScrollView never takes a gesture away from its children, so
		 * the multi-line description field receives the drags made inside it.
		 */
		@Override
		public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
			return false;
		}
	}
}
