/*
 * Builds the whole detail screen for one offer inside a vertical scroll view, all in the
 * constructor. From top to bottom it adds a header with the offer's icon, texts and badge, a
 * score-message row (adType 0 only), a swipeable image gallery with one dot per page, a
 * collapsible description and a row of up to four related offers. The listener classes in this
 * package read its package-private fields (descriptionText, expandToggle, dotViews, dotBiaoji,
 * wallInfo, context) to act on it. createDownloadButton builds a separate bottom bar that the
 * caller places. onInterceptTouchEvent hands mostly horizontal drags to the gallery instead of
 * scrolling.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvatro.offer.sdk.task.RemoteImageLoader;
import com.ralvatro.offer.sdk.ui.ImageLoader;
import com.ralvatro.offer.sdk.util.DeviceInfoHelper;
import com.ralvatro.offer.sdk.util.DrawableUtil;
import com.ralvatro.offer.sdk.widget.DetailInfo;
import com.ralvatro.offer.sdk.widget.Messages;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailScrollView extends ScrollView
{
    private ImageView iconView;
    private TextView titleText;
    private TextView categoryText;
    private TextView infoText;
    private TextView detailFourthText;
    private ImageView certifiedIcon;
    /**
     * These views are public so code outside the class can reach them; downloadText and
     * downloadBar stay null until createDownloadButton has run.
     */
    public TextView certifiedText;
    public TextView downloadText;
    public LinearLayout descriptionLayout;
    public RelativeLayout bottomSpacer;
    public RelativeLayout headerLayout;
    public RelativeLayout downloadBar;
    /**
     * Package-private so ExpandToggleListener can switch the description between its three-line
     * and full forms.
     */
    TextView descriptionText;
    ImageView expandToggle;
    private TextView introTitleText;
    public LinearLayout galleryLayout;
    /**
     * Holds one dot ImageView per gallery page, in page order, and PageChangeListener indexes it
     * by page number; it stays empty when there are no gallery images.
     */
    List dotViews;
    /**
     * Gesture state for onInterceptTouchEvent: the summed absolute travel on each axis since the
     * last ACTION_DOWN, and the last pointer position. Each ACTION_DOWN resets all four.
     */
    private float distanceY;
    private float distanceX;
    private float lastX;
    private float lastY;
    /**
     * Only set in buildLayout, which runs once from the constructor.
     */
    private DetailAdapter adapter;
    /**
     * Index of the dot currently drawn with the normal bitmap; it starts at 0 because buildLayout
     * draws dot 0 that way.
     */
    int dotBiaoji = 0;
    /**
     * context and wallInfo are package-private because DownloadClickListener reads them.
     */
    Context context;
    WallInfo wallInfo;
    private DetailInfo detailInfo;
    /**
     * Read later by createDownloadButton to pick its colours and icon.
     */
    private int adType;

    /**
     * The fields are stored before buildLayout runs, and createDownloadButton depends on them
     * later. wallInfo2 and detailInfo must be non-null because buildLayout dereferences both. list
     * holds the related offers, list2 the gallery items, and i is the adType.
     */
    public DetailScrollView(Context context, List list, WallInfo wallInfo2, DetailInfo detailInfo, List list2, int i)
    {
        super(context);
        this.context = context;
        this.wallInfo = wallInfo2;
        this.detailInfo = detailInfo;
        this.adType = i;
        buildLayout(context, list, wallInfo2, detailInfo, list2, i);
    }

    
    /**
     * Builds the view tree once into one vertical LinearLayout, adding sections in display order,
     * and attaches it as the scroll view's content at the end.
     */
    private void buildLayout(Context context, List list, final WallInfo wallInfo2, DetailInfo detailInfo, List list2, final int i)
    {
    	setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    	// Makes the content stretch to the viewport height when it is shorter than the screen.
    	setFillViewport(true);
    	LinearLayout linearLayout = new LinearLayout(context);
    	linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    	linearLayout.setOrientation(LinearLayout.VERTICAL);
        
        this.iconView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DeviceInfoHelper.dpToPx(context, 50), DeviceInfoHelper.dpToPx(context, 50));
        layoutParams1.topMargin = DeviceInfoHelper.dpToPx(context, 9);
        layoutParams1.leftMargin = DeviceInfoHelper.dpToPx(context, 13);
        layoutParams1.rightMargin = DeviceInfoHelper.dpToPx(context, 10);
        layoutParams1.bottomMargin = DeviceInfoHelper.dpToPx(context, 16);
        this.iconView.setLayoutParams(layoutParams1);
        // The ids 2001 to 2004 are what the RelativeLayout rules below refer to, so changing one
        // means changing the matching RIGHT_OF or BELOW rules.
        this.iconView.setId(2001);
        RemoteImageLoader.INSTANCE.displayImage(context, detailInfo.detail_icon_Url, this.iconView, 100, 100);
        
        
        this.titleText = new TextView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Every text line in the header is placed RIGHT_OF the icon (2001), which puts them in a
        // column beside it.
        layoutParams2.addRule(RelativeLayout.RIGHT_OF, 2001);
        layoutParams2.topMargin = DeviceInfoHelper.dpToPx(context, 11);
        this.titleText.setLayoutParams(layoutParams2);
        this.titleText.setTextColor(Color.rgb(52, 52, 53));
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
        this.titleText.getPaint().setFakeBoldText(true);
        this.titleText.setSingleLine();
        this.titleText.setId(2002);
        this.titleText.setText(detailInfo.detail_first);
        
        
        this.categoryText = new TextView(context);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        // Chains under the title (2002), and the info line below chains under this one (2003), so
        // the texts stack in order.
        layoutParams3.addRule(RelativeLayout.BELOW, 2002);
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, 2001);
        this.categoryText.setLayoutParams(layoutParams3);
        this.categoryText.setTextColor(Color.rgb(92, 90, 90));
        this.categoryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
        this.categoryText.setSingleLine();
        this.categoryText.setId(2003);
        this.categoryText.setText(detailInfo.catagoryName);
        
        this.infoText = new TextView(context);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.addRule(RelativeLayout.BELOW, 2003);
        layoutParams4.addRule(RelativeLayout.RIGHT_OF, 2001);
        this.infoText.setLayoutParams(layoutParams4);
        this.infoText.setTextColor(Color.rgb(92, 90, 90));
        this.infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
        this.infoText.setSingleLine();
        this.infoText.setId(2004);
        // A null detail_third becomes an empty string, so the line ends in "|" rather than "null".
        String str = detailInfo.detail_third == null ? "" : detailInfo.detail_third;
        // Drops the first three characters of detail_fourth, so it must be non-null and at least
        // three characters long or substring throws. For example, "abcdef" with detail_third "xyz"
        // gives "def|xyz".
        String str2 = String.valueOf(detailInfo.detail_fourth.substring(3, detailInfo.detail_fourth.length())) + "|" + str;
        this.infoText.setText(str2);
        
        this.detailFourthText = new TextView(context);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams5.addRule(RelativeLayout.BELOW, 2004);
        layoutParams5.addRule(RelativeLayout.RIGHT_OF, 2001);
        this.detailFourthText.setLayoutParams(layoutParams5);
        this.detailFourthText.setTextColor(Color.rgb(92, 90, 90));
        this.detailFourthText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9.0f);
        this.detailFourthText.setSingleLine();
        this.detailFourthText.setId(2005);
        this.detailFourthText.setText(detailInfo.detail_fourth);
        
        LinearLayout linearLayout2 = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams6.rightMargin = DeviceInfoHelper.dpToPx(context, 15);
        layoutParams6.bottomMargin = DeviceInfoHelper.dpToPx(context, 17);
        linearLayout2.setLayoutParams(layoutParams6);
        // 85 is Gravity.BOTTOM (80) combined with Gravity.RIGHT (5). Because this layout is
        // MATCH_PARENT inside the header, the badge sits at the header's lower right corner.
        linearLayout2.setGravity(85);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        this.certifiedIcon = new ImageView(context);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(DeviceInfoHelper.dpToPx(context, 19), DeviceInfoHelper.dpToPx(context, 20));
        layoutParams7.rightMargin = DeviceInfoHelper.dpToPx(context, 5);
        this.certifiedIcon.setLayoutParams(layoutParams7);
        this.certifiedIcon.setBackgroundDrawable(DrawableUtil.getAssetDrawable("anquanrenzheng.png", context));
        this.certifiedText = new TextView(context);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams8.rightMargin = DeviceInfoHelper.dpToPx(context, 15);
        layoutParams8.bottomMargin = DeviceInfoHelper.dpToPx(context, 20);
        this.certifiedText.setLayoutParams(layoutParams8);
        this.certifiedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
        this.certifiedText.setId(2006);
        this.certifiedText.setText(Messages.certifiedLabel);
        linearLayout2.addView(this.certifiedIcon);
        linearLayout2.addView(this.certifiedText);
        
        this.headerLayout = new RelativeLayout(context);
        // The header has a fixed 85dp height, and the 50dp icon with its 9dp and 16dp margins is
        // sized to fit in it.
        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(-1, DeviceInfoHelper.dpToPx(context, 85));
        this.headerLayout.setLayoutParams(layoutParams10);
        this.headerLayout.addView(this.iconView);
        this.headerLayout.addView(this.titleText);
        this.headerLayout.addView(this.categoryText);
        this.headerLayout.addView(this.infoText);
        this.headerLayout.addView(linearLayout2);
        this.headerLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        linearLayout.addView(this.headerLayout);
        // The score-message row is shown only for adType 0. Its padding is in raw pixels, not dp,
        // so it looks different across screen densities.
        if (i == 0)
        {
            LinearLayout linearLayout3 = new LinearLayout(context);
            linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            linearLayout3.setPadding(45, 20, 0, 20);
            linearLayout3.setBackgroundColor(Color.rgb(231, 231, 231));
            TextView textView = new TextView(context);
            textView.setText(wallInfo2.score_msg);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
            textView.setTextColor(Color.rgb(154, 154, 154));
            linearLayout3.addView(textView);
            linearLayout.addView(linearLayout3);
        }

        GalleryView galleryView = new GalleryView(context);
        // The gallery has a fixed size of 390 by 385 dp, not one that follows the screen width.
        galleryView.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoHelper.dpToPx(context, 390), DeviceInfoHelper.dpToPx(context, 385)));
        // A null or empty list2 gives a page count of 0.
        if (list2 != null && list2.size() > 0)
        {
            galleryView.setPageCount(list2.size());
        }
        else
        {
            galleryView.setPageCount(0);
        }
        // Always true here, because buildLayout runs only once from the constructor, so a new
        // DetailAdapter over list2 is created each time.
        if (this.adapter == null)
        {
            this.adapter = new DetailAdapter(context, list2);
            galleryView.setAdapter(this.adapter);
        }
        // PageChangeListener moves the highlighted dot in dotViews whenever the gallery changes
        // page.
        galleryView.setOnPageSelectedListener(new PageChangeListener(this));
        LinearLayout linearLayout4 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoHelper.dpToPx(context, 20));
        layoutParams11.topMargin = DeviceInfoHelper.dpToPx(context, 10);
        linearLayout4.setLayoutParams(layoutParams11);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER_HORIZONTAL);
        this.dotViews = new ArrayList();
        // One dot is created per gallery item and added to both dotViews and the dot row, so dot
        // index equals page index.
        if (list2 != null && list2.size() > 0)
        {
            for (int index = 0; index < list2.size(); index++)
            {
            	ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams12.leftMargin = DeviceInfoHelper.dpToPx(context, 5);
                layoutParams12.rightMargin = DeviceInfoHelper.dpToPx(context, 5);
                imageView.setLayoutParams(layoutParams12);
                // Dot 0 gets the normal bitmap and the others the down bitmap, which matches
                // dotBiaoji starting at 0.
                if (index == 0)
                {
                    imageView.setImageBitmap(ImageLoader.getPointNormalBitmap(this.getContext()));
                }
                else
                {
                    imageView.setImageBitmap(ImageLoader.getPointDownBitmap(this.getContext()));
                }
                this.dotViews.add(imageView);
                linearLayout4.addView(imageView);
            }
        }
        else
        {
        	ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams12.leftMargin = DeviceInfoHelper.dpToPx(context, 5);
            layoutParams12.rightMargin = DeviceInfoHelper.dpToPx(context, 5);
            imageView.setLayoutParams(layoutParams12);
            imageView.setImageBitmap(ImageLoader.getPointDownBitmap(this.getContext()));
        }
        this.galleryLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.galleryLayout.setLayoutParams(layoutParams13);
        this.galleryLayout.setOrientation(LinearLayout.VERTICAL);
        this.galleryLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.galleryLayout.setPadding(0, DeviceInfoHelper.dpToPx(context, 5), 0, 0);
        this.galleryLayout.setBackgroundColor(Color.rgb(231, 231, 231));
        // The gallery and its dot row share one grey, centred column.
        this.galleryLayout.addView(galleryView);
        this.galleryLayout.addView(linearLayout4);
        linearLayout.addView(this.galleryLayout);
        this.introTitleText = new TextView(context);
        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams14.topMargin = DeviceInfoHelper.dpToPx(context, 4);
        layoutParams14.leftMargin = DeviceInfoHelper.dpToPx(context, 19);
        layoutParams14.rightMargin = DeviceInfoHelper.dpToPx(context, 50);
        layoutParams14.bottomMargin = DeviceInfoHelper.dpToPx(context, 1);
        this.introTitleText.setLayoutParams(layoutParams14);
        this.introTitleText.setTextColor(Color.rgb(92, 90, 90));
        this.introTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
        this.introTitleText.getPaint().setFakeBoldText(true);
        this.introTitleText.setSingleLine();
        this.introTitleText.setText("应用简介");
        
        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        // 0x10 is Gravity.CENTER_VERTICAL.
        linearLayout5.setGravity(0x10);
        linearLayout5.addView(this.introTitleText);
        this.descriptionText = new TextView(context);
        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams15.topMargin = DeviceInfoHelper.dpToPx(context, 6);
        layoutParams15.leftMargin = DeviceInfoHelper.dpToPx(context, 19);
        layoutParams15.rightMargin = DeviceInfoHelper.dpToPx(context, 27);
        layoutParams15.bottomMargin = DeviceInfoHelper.dpToPx(context, 0);
        this.descriptionText.setLayoutParams(layoutParams15);
        this.descriptionText.setTextColor(Color.rgb(92, 90, 90));
        this.descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
        this.descriptionText.setText(detailInfo.detail_seventh);
        // The description starts collapsed to three lines with an end ellipsis.
        // ExpandToggleListener checks the line count to decide which way to toggle.
        this.descriptionText.setLines(3);
        this.descriptionText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        this.descriptionLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(-1, -2);
        this.descriptionLayout.setLayoutParams(layoutParams16);
        this.descriptionLayout.setOrientation(LinearLayout.VERTICAL);
        this.descriptionLayout.addView(linearLayout5);
        this.expandToggle = new ImageView(context);
        this.expandToggle.setBackgroundDrawable(DrawableUtil.getAssetDrawable("zhankai.png", context));
        LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(DeviceInfoHelper.dpToPx(context, 20), DeviceInfoHelper.dpToPx(context, 15));
        // 5 is Gravity.RIGHT, which puts the toggle icon at the right edge below the description
        // text.
        layoutParams17.gravity = 5;
        layoutParams17.topMargin = DeviceInfoHelper.dpToPx(context, 0);
        layoutParams17.bottomMargin = DeviceInfoHelper.dpToPx(context, 10);
        layoutParams17.rightMargin = DeviceInfoHelper.dpToPx(context, 15);
        this.expandToggle.setLayoutParams(layoutParams17);
        // The listener keeps a reference to this view so it can change descriptionText and
        // expandToggle later.
        ExpandToggleListener expandToggleListener = new ExpandToggleListener(this, context);
        this.expandToggle.setOnClickListener(expandToggleListener);
        this.descriptionLayout.addView(this.descriptionText);
        this.descriptionLayout.addView(this.expandToggle);
        LinearLayout linearLayout6 = new LinearLayout(context);
        linearLayout6.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // An empty, full-width row whose asset background works as a divider above the
        // description.
        linearLayout6.setBackgroundDrawable(DrawableUtil.getAssetDrawable("line.png", context));
        linearLayout.addView(linearLayout6);
        linearLayout.addView(this.descriptionLayout);
        LinearLayout linearLayout7 = new LinearLayout(context);
        linearLayout7.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout7.setOrientation(LinearLayout.VERTICAL);
        linearLayout7.setBackgroundColor(Color.rgb(231, 231, 231));
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams18 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams18.leftMargin = DeviceInfoHelper.dpToPx(context, 15);
        textView.setLayoutParams(layoutParams18);
        textView.setTextSize(15.0f);
        textView.setText(Messages.relatedAppsLabel);
        textView.setTextColor(Color.BLACK);
        LinearLayout linearLayout8 = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams19 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams19.topMargin = DeviceInfoHelper.dpToPx(context, 5);
        layoutParams19.bottomMargin = DeviceInfoHelper.dpToPx(context, 15);
        linearLayout8.setLayoutParams(layoutParams19);
        // The related-offers section, heading included, is added only when list has entries.
        if (list != null && list.size() > 0)
        {
            // show at most four other apps; skipping the current one raises the limit by one
            int temp = 4;
            // Trace with six offers and the current one at index 1: index 0 is added, index 1 is
            // skipped and raises temp to 5, indexes 2 to 4 are added and index 5 stops the loop,
            // giving four. Without a match, indexes 0 to 3 are added and index 4 stops it. If the
            // match comes after index 4, the loop stops first.
            for (int index = 0; index < list.size(); index++)
            {
                // Each entry's id must be non-null because equals is called on it.
                if (((WallInfo)list.get(index)).id.equals(wallInfo2.id))
                {
                    temp = 5;
                }
                else {
	                if (index == temp) {
	                    break;
	                }
	                LinearLayout linearLayout9 = new LinearLayout(context);
	                LinearLayout.LayoutParams layoutParams20 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	                linearLayout9.setLayoutParams(layoutParams20);
	                // Setting weight after setLayoutParams still works because the view holds this
	                // same params object. Weight 1 on each item shares the row's width equally.
	                layoutParams20.weight = 1.0f;
	                linearLayout9.setOrientation(LinearLayout.VERTICAL);
	                linearLayout9.setGravity(Gravity.CENTER_HORIZONTAL);
	                ImageView imageView2 = new ImageView(context);
	                imageView2.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoHelper.dpToPx(context, 50), DeviceInfoHelper.dpToPx(context, 50)));
	                RemoteImageLoader.INSTANCE.displayImage(context, ((WallInfo) list.get(index)).generalInfo.wall_icon_Url, imageView2, 100, 100);
	                TextView textView2 = new TextView(context);
	                textView2.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoHelper.dpToPx(context, 50),
	                        LayoutParams.WRAP_CONTENT));
	                textView2.setTextColor(Color.rgb(92, 90, 90));
	                textView2.setTextSize(12.0f);
	                textView2.setText(((WallInfo)list.get(index)).title);
	                textView2.setSingleLine();
	                textView2.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
	                linearLayout9.addView(imageView2);
	                linearLayout9.addView(textView2);
	                linearLayout8.addView(linearLayout9);
	                final WallInfo temp2 = (WallInfo)list.get(index);
	                // Each tile's listener gets the full list and the adType, so the next detail
	                // screen can show its own related offers.
	                linearLayout9.setOnClickListener(new WallItemClickListener(this, temp2,list,i,context));
                }
            }
            linearLayout7.addView(textView);
            linearLayout7.addView(linearLayout8);
            linearLayout.addView(linearLayout7);
        }
        // Adds a fixed 40dp of empty space at the end of the scrolled content.
        this.bottomSpacer = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams21 = new RelativeLayout.LayoutParams(-1, DeviceInfoHelper.dpToPx(context, 40));
        this.bottomSpacer.setLayoutParams(layoutParams21);
        linearLayout.addView(this.bottomSpacer);
        // ScrollView accepts a single direct child, so every section goes into linearLayout and
        // only that is added here.
        this.addView(linearLayout);
    }

    /**
     * Builds a new bar each time it is called and also stores it in downloadBar and downloadText.
     * It reads adType and wallInfo, so it works only after construction. Its FrameLayout params
     * with Gravity.BOTTOM take effect only when the caller adds it to a FrameLayout.
     */
    public RelativeLayout createDownloadButton()
    {
        this.downloadText = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = DeviceInfoHelper.dpToPx(context, 5);
        this.downloadText.setLayoutParams(layoutParams);
        this.downloadText.setTextSize(15.0f);
        // adType 0 gets black text on the teal button set below, and every other adType gets white
        // text on blue.
        if (this.adType == 0)
        {
            this.downloadText.setTextColor(Color.BLACK);
        }
        else
        {
            this.downloadText.setTextColor(Color.WHITE);
        }
        // wallInfo.state 3 shows the completed label, and every other state shows the download
        // label.
        if (this.wallInfo.state == 3)
        {
            this.downloadText.setText(Messages.completedLabel);
        }
        else
        {
            this.downloadText.setText(Messages.downloadLabel);
        }
        ImageView downloadImage = new ImageView(context);
        LinearLayout.LayoutParams downImageParam = new LinearLayout.LayoutParams(DeviceInfoHelper.dpToPx(context, 16), DeviceInfoHelper.dpToPx(context, 16));
        downImageParam.topMargin = DeviceInfoHelper.dpToPx(context, 10);
        downImageParam.bottomMargin = DeviceInfoHelper.dpToPx(context, 10);
        downloadImage.setLayoutParams(downImageParam);
        // The icon choice tests adType 1 while the colours test adType 0, so adType 2, for
        // example, gets white text, a blue button and the second icon.
        if (this.adType == 1)
        {
            downloadImage.setBackgroundDrawable(DrawableUtil.getAssetDrawable("xiazai.png", context));
        }
        else
        {
            downloadImage.setBackgroundDrawable(DrawableUtil.getAssetDrawable("download02.png", context));
        }
        // A fixed 176 by 31 dp button centred in the bar, with the icon and label centred inside
        // it.
        RelativeLayout.LayoutParams linearLayoutParam = new RelativeLayout.LayoutParams(DeviceInfoHelper.dpToPx(context, 176), DeviceInfoHelper.dpToPx(context, 31));
        linearLayoutParam.topMargin = DeviceInfoHelper.dpToPx(context, 10);
        linearLayoutParam.bottomMargin = DeviceInfoHelper.dpToPx(context, 10);
        linearLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(linearLayoutParam);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(downloadImage);
        linearLayout.addView(this.downloadText);
        this.downloadBar = new RelativeLayout(context);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
        this.downloadBar.setLayoutParams(layoutParams4);
        this.downloadBar.setBackgroundColor(Color.BLACK);
        this.downloadBar.addView(linearLayout);
        switch (this.adType)
        {
        case 0:
            linearLayout.setBackgroundColor(Color.rgb(59, 228, 189));
            break;

        default:
            linearLayout.setBackgroundColor(Color.rgb(0, 128, 255));
            break;
        }

        // The click goes to the inner button, not the black bar around it.
        DownloadClickListener downClickListener = new DownloadClickListener(this);
        linearLayout.setOnClickListener(downClickListener);
        return this.downloadBar;
    }

    /**
     * Returning false for a move lets the child under the finger, such as the gallery, keep
     * receiving it, while mostly vertical moves fall through to the ScrollView's own interception
     * and scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                this.distanceY = 0.0f;
                this.distanceX = 0.0f;
                this.lastX = ev.getX();
                this.lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float lastMoveX = ev.getX();
                float lastMoveY = ev.getY();
                // Travel is summed over the whole gesture, not tested per event. For example,
                // moves of (10, 3) and then (2, 8) give X 12 and Y 11, so the gesture still counts
                // as horizontal.
                this.distanceX += Math.abs(lastMoveX - this.lastX);
                this.distanceY += Math.abs(lastMoveY - this.lastY);
                this.lastX = lastMoveX;
                this.lastY = lastMoveY;
                // let horizontal swipes reach the gallery
                if (this.distanceX > this.distanceY)
                    return false;
                break;
        }
        // ACTION_DOWN, mostly vertical moves and all other actions fall through to ScrollView's
        // default handling.
        return super.onInterceptTouchEvent(ev);
    }
}
