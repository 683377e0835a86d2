package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevex.xfz.banner.codec.DeviceUtils;
import com.beltevex.xfz.banner.codec.DisplayUtils;
import com.beltevex.xfz.banner.codec.StringUtils2;
import com.beltevex.xfz.banner.gif.GifView;

/**
 * A View that displays Ad parameters and an Ad image.
 * 用户界面
 */
final class AdView2 extends RelativeLayout {
	// Fields
	Context context;
	private AdInfo adInfo; // The data to display
	private BitmapDrawable normalBackground; // The background drawable when in a normal state
	private BitmapDrawable focusedBackground; // The background drawable when focused
	private BitmapDrawable maskDrawable;
	private BitmapDrawable borderDrawable;
	/**
	 * 255 keeps the background opaque; applied only when the background drawables are rebuilt in
	 * onSizeChanged.
	 */
	private int alpha = 255; // Background translucency alpha
	/**
	 * With 0, normalBackground is painted black at the current alpha, because setColor(0) followed
	 * by setAlpha(255) gives 0xff000000.
	 */
	private int fillColor = 0; // Background fill color
	private int titleColor = 0xffffffff; // The color for the prominent title text
	private int subtitleColor = 0xffffffff; // The color for the subtitle text
	private boolean pressDisabled; // When set, setPressed(true) is ignored
	private Bitmap actionBitmap; // The image for displaying the action
	private ImageView overlayView; // The image that overlays a partially transparent view over the adView
	private ImageView focusOverlayView;

	/**
	 * While true, the overlay stays attached after the press is released; see setPressed.
	 */
	private boolean imageShown = false; // Is the action view shown on top of the overlay?
	private boolean overlayAttached = false; // Is the overlay view attached?

	private Bitmap imageBitmap;
	Handler handler;

	private Handler messageHandler;
	private TextView titleView;// 详细信息
	protected TextView descriptionView;
	private ImageView imageView;// 图片
	private GifView gifView; // 图片gif
	private ImageView actionView;// 动作、按钮
	private int margin;
	/** Bold text typeface. */
	private static final Typeface boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

	/**
	 * Constructor.
	 * @param adInfoAll the ad to display
	 * @param context from the parent
	 * @param handler receives the ad info when the ad is activated
	 * @param messageHandler notifications.
	 */
	public AdView2(AdInfo adInfoAll, Context context, Handler handler,Handler messageHandler) {
		// On null adInfoAll only the overlay views are built; no image, texts or action view are
		// added.
		super(context);
		this.handler = handler;
		this.context = context;
		this.messageHandler = messageHandler;
		this.adInfo = adInfoAll;
		this.normalBackground = null;
		this.focusedBackground = null;
		this.maskDrawable = null;
		this.pressDisabled = false;
		byte[] imageBytes = null;
		if (adInfoAll != null) {
			// Requires messageHandler to be non-null for this status code; it sends message 1 and
			// clears the "newad" preference.
			if ("200008".equals(adInfoAll.statusCode)){
				messageHandler.sendEmptyMessage(1);
				DeviceUtils.saveStringPref(context, "winadparams", "newad", "");
			}
			
			setFocusable(true);
			setClickable(true);
			// Download the ad image
			String adImageUrl = adInfoAll.stylePicUrl;
			if (StringUtils2.isNotEmpty(adImageUrl)) {
				imageBytes = DeviceUtils.downloadBytes(context, adImageUrl,false);
			}
			margin = 8;
			// Example: if dpToPx gives 100 at density 2, linemaxsize = 100 - 54 = 46 and y = 9,
			// the top margin of the title and the bottom margin of the description.
			int x = DisplayUtils.dpToPx(context, 50);// banner height
			float density = context.getResources().getDisplayMetrics().density;
			float fontPixel = 27;
			int linemaxsize = x - (int)(fontPixel * density);
			int y = linemaxsize/5;
			// Image
			if (imageBytes != null) {
				int imageWidth = -1;
				int imageHeight = -1;
				if("2".equals(adInfoAll.styleTypeId)){
					imageWidth = DisplayUtils.dpToPx(context, 320);
					imageHeight = DisplayUtils.dpToPx(context, 50);
				}else{
					imageWidth = DisplayUtils.dpToPx(context, 40);
					imageHeight = DisplayUtils.dpToPx(context, 40);
				} 
				// Centers the image vertically: 0 for the 50dp type "2" image, 5dp for the 40dp
				// image.
				margin = (x - imageHeight) / 2;

				imageView = null;
				gifView = null;

				// Only a ".gif" found after the first character selects GifView; any other URL is
				// decoded as a still bitmap.
				if (adInfoAll.stylePicUrl.indexOf(".gif")>0){
					gifView = new GifView(context);
					gifView.setGifImage(imageBytes);

					RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
							imageWidth, imageHeight);
					imageParams.setMargins(margin, margin, margin, margin);
					gifView.setLayoutParams(imageParams);
					gifView.setId(1);
					// showRect covers the whole display size so the GIF is drawn scaled to
					// imageWidth x imageHeight.
					if (imageWidth > 0 && imageHeight > 0) {
						gifView.showWidth = imageWidth;
						gifView.showHeight = imageHeight;
						gifView.showRect = new Rect();
						gifView.showRect.left = 0;
						gifView.showRect.top = 0;
						gifView.showRect.right = imageWidth;
						gifView.showRect.bottom = imageHeight;
					}

					this.addView(gifView);
					
				}else{
					imageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

					imageView = new ImageView(context);
					imageView.setImageBitmap(imageBitmap);
					RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
							imageWidth, imageHeight);
					imageParams.setMargins(margin, margin, margin, margin);
					imageView.setLayoutParams(imageParams);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// Title and description position themselves RIGHT_OF id 1, so the image must
					// keep this id.
					imageView.setId(1);

					this.addView(imageView);
				}
			}
			// Type "2" shows only the full-banner image, with no title or description.
			if (!"2".equals(adInfoAll.styleTypeId)) {
				// Title
				titleView = new TextView(context);
				titleView.setText(adInfoAll.styleTitle);
				titleView.setTypeface(boldTypeface);
				titleView.setTextColor(titleColor);
				titleView.setTextSize(15);
				titleView.setId(2);
				titleView.setGravity(Gravity.LEFT | Gravity.TOP);
				RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				// Without an image the texts start at the left edge, since no view with id 1
				// exists.
				if (imageBytes != null) {
					titleParams.addRule(RelativeLayout.RIGHT_OF, 1);
					
				}
				titleParams.setMargins(DisplayUtils.dpToPx(context, 2), 
						y, 0, 0);
				titleView.setLayoutParams(titleParams);

				this.addView(titleView);

				// Description
				descriptionView = new TextView(context);
				descriptionView.setText(adInfoAll.styleText);
				descriptionView.setTypeface(boldTypeface);
				descriptionView.setTextColor(subtitleColor);
				descriptionView.setTextSize(12);
				descriptionView.setId(2);
				descriptionView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
				descriptionView.setHorizontallyScrolling(true);
				RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				if (imageBytes != null) {
					descriptionParams.addRule(RelativeLayout.RIGHT_OF, 1);
				}
				// The 65dp right margin keeps the description clear of the 65dp action view
				// aligned to the right.
				descriptionParams
						.setMargins(DisplayUtils.dpToPx(context, 2), 0, 
								DisplayUtils.dpToPx(context, 65), y);

				descriptionView.setLayoutParams(descriptionParams);

				this.addView(descriptionView);
			}
			
		}
		actionView = null;
		byte[] actionBytes = null;
		// The action view can only be built when adInfoAll is non-null, so the check below does
		// not dereference it for a null ad.
		String adActionUrl = adInfoAll != null ? adInfoAll.clickEffectTypePic : null;
		// 动作按钮的
		if (StringUtils2.isNotEmpty(adActionUrl)) {
			actionBytes = DeviceUtils.downloadBytes(context, adActionUrl,true);
		}
		// Action
		if (actionBytes != null) {
			actionBitmap = BitmapFactory.decodeByteArray(actionBytes, 0, actionBytes.length);
			actionView = new ImageView(context);
			actionView.setImageBitmap(actionBitmap);
			actionView.setScaleType(ImageView.ScaleType.FIT_END);
			android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					DisplayUtils.dpToPx(context, 65),
					DisplayUtils.dpToPx(context, 50));
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			actionView.setLayoutParams(params);
			actionView.setPressed(false);
			// The view itself takes no clicks; touches on it go to AdTouchListener.
			actionView.setClickable(false);
			actionView.setOnTouchListener(new AdTouchListener(this, adInfoAll));
		}
		// Action button is added up front only for display mode "0" and ad types other than "2"
		if (actionView != null && "0".equals(adInfoAll.prompt) && !"2".equals(adInfoAll.styleTypeId)) {
			this.addView(actionView);
		}
		// Both overlays cover the whole 320x50dp banner; their bitmaps are set in onSizeChanged.
		overlayView = new ImageView(context);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DisplayUtils.dpToPx(context, 320),
				DisplayUtils.dpToPx(context, 50));
		overlayView.setLayoutParams(params);

		focusOverlayView = new ImageView(context);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				DisplayUtils.dpToPx(context, 320),
				DisplayUtils.dpToPx(context, 50));

		focusOverlayView.setLayoutParams(params1);
	}

	/**
	 * Create a translucent drawable from the given rectangle bounds.
	 */
	private static BitmapDrawable createTranslucentDrawable(Rect bounds) {
		Bitmap bitmap = null;
		BitmapDrawable d = null;
		try {
			
			int width = bounds.width();
			int height  = bounds.height();
			
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(bitmap); 
	        Paint paint = new Paint(); 
	        
	        paint.setAntiAlias(true); 
	        // The color has no alpha byte, so it is fully transparent until setAlpha(200) below;
	        // keep this order.
	        paint.setColor(0x6a6a6a);
	        paint.setAlpha(200);
	        
	        canvas.drawPath(roundedRectPath(bounds), paint); 
	        
	        d = new BitmapDrawable(bitmap);
		} catch (Throwable e) {
		}
		// Returns null if drawing fails, for example on zero-sized bounds.
		return d;
	}

	/**
	 * Create a rounded rectangle drawable with the given bounds, fill color and alpha.
	 */
	private static BitmapDrawable createRoundRectDrawable(Rect bounds, int fillColor, int alpha) {
		Bitmap bitmap = null;
		BitmapDrawable d = null;
		try {
			int width = bounds.width(); 
			int height  = bounds.height(); 
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap); 
	        Paint paint = new Paint(); 
	        
	        paint.setColor(fillColor);
	        paint.setAlpha(alpha);
	        
	        paint.setAntiAlias(true); 
	        
	        canvas.drawPath(roundedRectPath(bounds), paint);  
	        
			d = new BitmapDrawable(bitmap);
		} catch (Throwable e) {
		}
		// Returns null on failure. With fillColor 0 the result is black at the given alpha.
		return d;
	}

	/**
	 * Set the color for the prominent title text.
	 */
	public final void setTitleColor(int titleColor) {
		// 0 leaves the current color; any other value is made opaque, e.g. 0x336699 becomes
		// 0xff336699.
		if (titleColor != 0)
			this.titleColor = titleColor | 0xff000000;
		if (titleView != null)
			titleView.setTextColor(this.titleColor);
		this.postInvalidate();
	}
	
	/**
	 * Send the ad info to the given handler.
	 */
	public final void sendAdInfo(Handler handler){
		Message msg = new Message();
		Bundle b = new Bundle();
		// The receiver reads the ad under the key "adInfo"; the message has what 0.
		b.putSerializable("adInfo", adInfo);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/**
	 * Set the color for the subtitle text.
	 */
	public final void setSubtitleColor(int subtitleColor) {
		if (subtitleColor != 0)
			this.subtitleColor = subtitleColor | 0xff000000;
		if (descriptionView != null)
			descriptionView.setTextColor(this.subtitleColor);
		this.postInvalidate();
	}

	/**
	 * Set the alpha used for the background drawables.
	 */
	public final void setOverlayAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * Track the pressed state and toggle the overlay on release.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			setPressed(true);
		} else if (action == MotionEvent.ACTION_MOVE) {
			// On move, check if we are leaving our view area and, if so, set pressed to false
			float x = event.getX();
			float y = event.getY();
			int left = 0;
			int top = 0;
			int right = getWidth();
			int bottom = getHeight();
			// Coordinates are relative to this view; the edges count as inside.
			boolean eventOutsideOfView = x < left || x > right || y < top || y > bottom;
			setPressed(!eventOutsideOfView);
		} else if (action == MotionEvent.ACTION_UP) {
			// Toggles only if the finger is still over the view; toggling first lets a just-set
			// imageShown keep the overlay attached when setPressed(false) runs.
			if (isPressed()) 
				toggleOverlay();
			setPressed(false);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			setPressed(false);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Toggle the overlay, but only if this view has focus.
	 */
	@Override
	public final boolean dispatchTrackballEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setPressed(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (this.hasFocus())
				toggleOverlay();
			setPressed(false);
		}
		return super.dispatchTrackballEvent(event);
	}

	/**
	 * Toggle the overlay view, or send the ad info to the handler.
	 */
	private void toggleOverlay() {
		// The overlay is only toggled for display modes other than "0" and ad types other than "2"
		if ("0".equals(adInfo.prompt) || "2".equals(adInfo.styleTypeId)) {
			this.sendAdInfo(handler);
		} else if (!imageShown && actionView != null) {
			if (!overlayAttached) {
				this.addView(overlayView);
				overlayAttached = true;
			}
			// Make sure actionView is visible by removing and re-adding before and after overlay
			this.removeView(actionView);
			this.addView(actionView);
			imageShown = true;
		} else {
			this.removeView(actionView);
			imageShown = false;
			if (overlayAttached) {
				this.removeView(overlayView);
				overlayAttached = false;
			}
		}
	}


	//清除内存
	private static void recycleDrawable(BitmapDrawable d) {
		if (d != null) {
			Bitmap bitmap = d.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Returns true only when a BitmapDrawable was found and cleared; the view's reference is
	 * dropped so it never draws a recycled bitmap.
	 */
	private static boolean recycleViewBitmap(View view) {
		boolean recycled = false;
		Drawable d = null;
		if (view instanceof ImageView) {
			d = ((ImageView) view).getDrawable();
		} else if (view instanceof TextView) {
			d = ((TextView) view).getBackground();
		}
		if (d instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (view instanceof ImageView) {
				((ImageView) view).setImageBitmap(null);
			} else if (view instanceof TextView) {
				((TextView) view).setBackgroundDrawable(null);
			}
			recycled = true;
		}
		return recycled;
	}


	/**
	 * Get a rounded rectangle path with the given bounds.
	 */
	private static Path roundedRectPath(Rect bounds) {
		Path path = new Path();
		// Corner radius is 6px in both directions for all background, mask and border bitmaps.
		path.addRoundRect(new RectF(bounds), 6.0F, 6.0F,
				Path.Direction.CW);
		return path;
	}

	/**
	 * Recycle the bitmaps when detached.
	 */
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Failures are swallowed so detaching always completes.
		try {
			BitmapDrawable temp;
			if(imageView!=null){
				recycleViewBitmap(imageView);
			}
			if(actionView!=null){
				recycleViewBitmap(actionView);
			}
			if(gifView!=null){
				gifView.free();
			}
			if(actionBitmap!=null){
				actionBitmap.recycle();
				actionBitmap = null;
			}
			if(imageBitmap!=null){
				imageBitmap.recycle();
				imageBitmap = null;
			}
			
			 if(normalBackground!=null){
				// Each field is cleared before its bitmap is recycled, so it never keeps a
				// recycled drawable.
				temp = normalBackground;
				normalBackground = null;
				recycleDrawable(temp);
			}if(focusedBackground != null){
				temp = focusedBackground;
				focusedBackground = null;
				recycleDrawable(temp);
			}if(maskDrawable != null){
				temp = maskDrawable;
				maskDrawable = null;
				recycleDrawable(temp);
			}if(borderDrawable!=null){
				temp = borderDrawable;
				borderDrawable = null;
				recycleDrawable(temp);
			}
			
		} catch (Exception e) {
		}
		
		try{
			System.out.println("relcyle()...");
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Switch the background drawable on focus change.
	 */
	@Override
	protected final void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Both backgrounds are null until the first non-zero onSizeChanged, so earlier focus
		// changes clear the background. focusedBackground is black at the overlay alpha.
		if (gainFocus) {
			setBackgroundDrawable(focusedBackground);
		} else {
			setBackgroundDrawable(normalBackground);
		}

	}

	/**
	 * Override to display pressed.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
			setPressed(true);
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Override to display un-pressed.
	 */
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key release clears the pressed state; only Enter and D-pad center toggle.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
			toggleOverlay();
		setPressed(false);
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Override to change the rounded background.
	 */
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Bitmaps cannot be created at zero size, so layout passes with an empty size keep the old
		// drawables.
		if (w == 0 || h == 0)
			return;

		// Make round rect, versions of background, mask, and border
		Rect bounds = new Rect(0, 0, w, h);
		// Old bitmaps are freed before each rebuild, since every resize makes new ones.
		recycleDrawable(normalBackground);
		recycleDrawable(focusedBackground);
		recycleDrawable(maskDrawable);
		recycleDrawable(borderDrawable);
		this.normalBackground = createRoundRectDrawable(bounds, fillColor, alpha);
		this.focusedBackground = createRoundRectDrawable(bounds, 0, alpha);
		this.maskDrawable = createTranslucentDrawable(bounds);

		overlayView.setImageBitmap(maskDrawable.getBitmap());

		// Removing and re-adding keeps the border attached once and as the last, topmost child.
		if (focusOverlayView.getParent() != null)
			this.removeView(focusOverlayView);

		int width = bounds.width(); 
		int height  = bounds.height(); 
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap); 
        Paint paint = new Paint(); 
        
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the path, so only about 1px of the 2px border falls inside the
        // bitmap.
        paint.setStrokeWidth(2f);
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        
        canvas.drawPath(roundedRectPath(bounds), paint); 
		this.borderDrawable = new BitmapDrawable(bitmap);

		focusOverlayView.setImageBitmap(borderDrawable.getBitmap());

		this.addView(focusOverlayView);
		// Resets to the normal background even if the view currently has focus.
		setBackgroundDrawable(normalBackground);
	}

	/**
	 * Only stores a non-zero color as the fill color of the background drawables.
	 */
	@Override
	public final void setBackgroundColor(int backgroundFillColor) {
		// Does not call super; a non-zero color is used only from the next onSizeChanged.
		if (backgroundFillColor != 0)
			this.fillColor = backgroundFillColor;
	}

	/**
	 * Override to display pressed.
	 */
	@Override
	public final void setPressed(boolean pressed) {
		// pressDisabled blocks only pressing; releasing still runs.
		if (pressed && pressDisabled)
			return;
		// Acting only on a change keeps the overlay from being added twice, which addView rejects
		// for a child that already has a parent.
		if (isPressed() != pressed) {
			if (pressed) {
				if (!overlayAttached) {
					this.addView(overlayView);
					overlayAttached = true;
				}
			} else {
				// While the action image is shown the overlay stays after release.
				if (overlayAttached && !imageShown) {
					this.removeView(overlayView);
					overlayAttached = false;
				}
			}
			super.setPressed(pressed);
		}
	}

}
