/*
 * Builds one list row entirely in code: a square icon with a mask image layered over it on the
 * left, a column of name, size, task and reward, and description text to its right, and a
 * DownloadButton in the bottom-right corner. The constructor builds the whole tree inline and
 * keeps the icon, the four changeable text views and the button in fields. Public getters give
 * callers the icon and those text views so they can fill in per-item content. The private create
 * methods build the same pieces on their own; the ones that make the name, size, reward or
 * description views also reassign the matching fields as they run, so after such a call the
 * getters return the newest views, which show on screen only if the caller adds the returned
 * layout.
 */
package com.jy.func.cache;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jy.func.dialog.DownloadButton;
import com.jy.func.task.AssetImageLoader;
import com.jy.func.task.DensityUtil;

/**
 * A vertical LinearLayout whose only child is the white RelativeLayout row. All sizes and margins
 * go through DensityUtil.dp2px with this view's context.
 */
public final class TaskItemView extends LinearLayout{
    /**
     * Left-side image, shown with the default asset until a caller changes its drawable through
     * getIcon.
     */
    private ImageView icon;
    /**
     * Second view in the reward row, placed directly after the task label. The constructor,
     * createInfoLayout, createInfoColumn and createRewardRow each reassign it.
     */
    private TextView rewardText;
    /**
     * Right-aligned text in the title row. It starts with the text "30MB" and is reassigned by
     * every create method that builds a title row.
     */
    private TextView sizeText;
    /**
     * Bottom line of the info column. It is created without text, so it shows nothing until a
     * caller sets some.
     */
    private TextView descText;
    /**
     * Bottom-right button. Its only getter is private, so code outside this class has no accessor
     * for it here.
     */
    private DownloadButton stateButton;
    /**
     * Left-aligned first text in the title row, at size 16 in black.
     */
    private TextView nameText;

    /**
     * Returns the icon view itself, not the mask view layered over it.
     */
    public final ImageView getIcon() {
        return this.icon;
    }

    private DownloadButton getStateButton() {
        return this.stateButton;
    }

    public final TextView getNameText() {
        return this.nameText;
    }

    public final TextView getDescText() {
        return this.descText;
    }

    public final TextView getRewardText() {
        return this.rewardText;
    }

    public final TextView getSizeText() {
        return this.sizeText;
    }

    /**
     * Builds the tree in a fixed order: icon, mask, info area, button, and finally the root. The
     * icon must be added before the mask so the mask draws on top, and both must come before the
     * info area, which positions itself against the icon's id.
     */
    public TaskItemView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        RelativeLayout root = new RelativeLayout(context);
        // -1 is MATCH_PARENT, so the row spans the full width. Its height is fixed from 76 through
        // dp2px, and the info area and the button (both MATCH_PARENT in height) take this same
        // height.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(context, 76.0F));
        root.setLayoutParams(rootParams);

        ImageView iconView = new ImageView(getContext());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 52.0F),
                DensityUtil.dp2px(getContext(), 52.0F));
        // In RelativeLayout, rule 9 is ALIGN_PARENT_LEFT and rule 15 is CENTER_VERTICAL. Together
        // with the 16 left margin they pin the icon near the left edge and split the row height
        // beyond the 52 square evenly above and below it.
        iconParams.addRule(9);
        iconParams.addRule(15);
        iconParams.leftMargin = DensityUtil.dp2px(getContext(), 16.0F);
        iconView.setLayoutParams(iconParams);
        // FIT_XY stretches the drawable to fill the 52 by 52 box whatever its aspect ratio, so the
        // icon and the mask cover exactly the same area.
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setImageDrawable(AssetImageLoader.getDrawable(getContext(), "jy_default_icon.png"));
        // The info area's RIGHT_OF rule below refers to this id to place itself beside the icon.
        iconView.setId(10001);
        // Stored before it is added, so getIcon returns the view that is on screen.
        this.icon = iconView;
        root.addView(this.icon);

        // Mask drawn over the icon at the same position
        ImageView maskView = new ImageView(getContext());
        // These parameters repeat the icon's value for value. Any change to the icon's size, rules
        // or margin must be made here too, or the mask will no longer line up with the icon.
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(getContext(), 52.0F),
                DensityUtil.dp2px(getContext(), 52.0F));
        maskParams.addRule(9);
        maskParams.addRule(15);
        maskParams.leftMargin = DensityUtil.dp2px(getContext(), 16.0F);
        maskView.setLayoutParams(maskParams);
        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        maskView.setImageDrawable(AssetImageLoader.getDrawable(getContext(), "jy_icon_mask.png"));
        maskView.setId(10001);
        // RelativeLayout draws children in the order they were added, so adding the mask after the
        // icon keeps it on top.
        root.addView(maskView);

        // Info area placed to the right of the icon (id 10001)
        RelativeLayout layout = new RelativeLayout(getContext());
        // Width -2 (WRAP_CONTENT) and height -1 (MATCH_PARENT) give the info area the full 76-tall
        // row height. The 8 left margin leaves a gap after the icon.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
        layoutParams.addRule(1, 10001);
        layoutParams.leftMargin = DensityUtil.dp2px(getContext(), 8.0F);
        layout.setLayoutParams(layoutParams);

        LinearLayout infoLayout = new LinearLayout(getContext());
        // The column fills the info area and stacks three children top to bottom in the order they
        // are added: title row, reward row, description.
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(-1, -1);
        infoLayout.setOrientation(VERTICAL);
        infoLayout.setLayoutParams(infoParams);

        RelativeLayout titleRow = new RelativeLayout(getContext());
        // Width -1 lets the title row span the column, so the size text's right alignment is
        // measured from the row's right edge.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        titleParams.addRule(1, 10001);
        titleParams.leftMargin = DensityUtil.dp2px(getContext(), 8.0F);
        titleRow.setLayoutParams(titleParams);

        TextView nameTextView = new TextView(getContext());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
        // The name and the size text both use a top margin of 10, so their tops line up across the
        // title row.
        nameParams.topMargin = DensityUtil.dp2px(getContext(), 10.0F);
        nameParams.addRule(9);
        nameTextView.setLayoutParams(nameParams);
        nameTextView.setText("\u5c0f\u7c73");
        nameTextView.setTextSize(16.0F);
        // -16777216 is 0xFF000000, opaque black.
        nameTextView.setTextColor(-16777216);
        this.nameText = nameTextView;
        titleRow.addView(this.nameText);

        TextView sizeTextView = new TextView(getContext());
        RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(-2, -2);
        sizeParams.topMargin = DensityUtil.dp2px(getContext(), 10.0F);
        // Rule 11 is ALIGN_PARENT_RIGHT. With this 66 right margin, the size text ends 66 (after
        // dp2px) short of the title row's right edge instead of touching it.
        sizeParams.rightMargin = DensityUtil.dp2px(getContext(), 66.0F);
        sizeParams.addRule(11);
        sizeTextView.setLayoutParams(sizeParams);
        sizeTextView.setText("30MB");
        sizeTextView.setTextSize(14.0F);
        sizeTextView.setTextColor(Color.rgb(114, 114, 114));
        this.sizeText = sizeTextView;
        titleRow.addView(this.sizeText);
        infoLayout.addView(titleRow);

        // A horizontal row that wraps its content, so the reward text follows the task label
        // directly with no gap other than the labels' own padding.
        LinearLayout layout2 = new LinearLayout(getContext());
        layout2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        layout2.setOrientation(HORIZONTAL);

        // Not stored in a field, so no getter reaches this label; its text and color stay as set
        // here.
        TextView taskText = new TextView(getContext());
        LinearLayout.LayoutParams taskParams = new LinearLayout.LayoutParams(-2, -2);
        taskParams.topMargin = DensityUtil.dp2px(getContext(), 1.0F);
        taskText.setLayoutParams(taskParams);
        taskText.setText("\u5b8c\u6210\u4efb\u52a1\u9001");
        taskText.setTextSize(14.0F);
        taskText.setTextColor(Color.rgb(253, 196, 16));
        layout2.addView(taskText);

        TextView rewardTextView = new TextView(getContext());
        LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(-2, -2);
        rewardParams.topMargin = DensityUtil.dp2px(getContext(), 1.0F);
        rewardTextView.setLayoutParams(rewardParams);
        rewardTextView.setText("3000\u8da3\u5e01");
        rewardTextView.setTextSize(14.0F);
        // Pure red, which sets the reward amount apart from the yellow task label before it.
        rewardTextView.setTextColor(Color.rgb(253, 0, 0));
        this.rewardText = rewardTextView;
        layout2.addView(this.rewardText);
        infoLayout.addView(layout2);

        // No setText here, so the description starts empty and takes no visible space for text
        // until a caller fills it.
        TextView descTextView = new TextView(getContext());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-2, -2);
        descParams.topMargin = DensityUtil.dp2px(getContext(), 1.0F);
        descTextView.setLayoutParams(descParams);
        descTextView.setTextSize(14.0F);
        descTextView.setTextColor(Color.rgb(114, 114, 114));
        this.descText = descTextView;
        infoLayout.addView(this.descText);
        layout.addView(infoLayout);
        // The info area joins the root after the icon and mask, so the anchor id it refers to
        // already exists among its siblings.
        root.addView(layout);

        DownloadButton stateButtonView = new DownloadButton(getContext());
        // Rules 11 (ALIGN_PARENT_RIGHT) and 12 (ALIGN_PARENT_BOTTOM) with height -1 make the
        // button as tall as the row and keep it at the right edge, in the space the size text's 66
        // margin leaves clear.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -1);
        buttonParams.addRule(11);
        buttonParams.addRule(12);
        stateButtonView.setLayoutParams(buttonParams);
        stateButtonView.setId(10002);
        this.stateButton = stateButtonView;
        root.addView(this.stateButton);

        // Only the inner row gets the white background; the outer LinearLayout keeps its default.
        root.setBackgroundColor(Color.rgb(255, 255, 255));
        // The root is the outer layout's only child, so vertical orientation here stacks just this
        // one row.
        addView(root);
    }

    /**
     * Returns an icon configured like the constructor's, without storing it in the icon field or
     * adding it anywhere. Its rules take effect only once a caller adds it to a RelativeLayout.
     */
    private ImageView createIcon() {
        ImageView iconView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(this.getContext(), 52.0F),
                DensityUtil.dp2px(this.getContext(), 52.0F));
        params.addRule(9);
        params.addRule(15);
        params.leftMargin = DensityUtil.dp2px(this.getContext(), 16.0F);
        iconView.setLayoutParams(params);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setImageDrawable(AssetImageLoader.getDrawable(this.getContext(), "jy_default_icon.png"));
        iconView.setId(10001);
        return iconView;
    }

    /**
     * Returns a mask matching createIcon's geometry. A caller must add it after the icon so it
     * draws over the icon rather than under it.
     */
    private ImageView createMaskIcon() {
        ImageView maskView = new ImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(this.getContext(), 52.0F),
                DensityUtil.dp2px(this.getContext(), 52.0F));
        params.addRule(9);
        params.addRule(15);
        params.leftMargin = DensityUtil.dp2px(this.getContext(), 16.0F);
        maskView.setLayoutParams(params);
        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        maskView.setImageDrawable(AssetImageLoader.getDrawable(this.getContext(), "jy_icon_mask.png"));
        maskView.setId(10001);
        return maskView;
    }

    /**
     * Returns a new button with the same corner rules as the constructor's, but leaves the
     * stateButton field unchanged.
     */
    private DownloadButton createStateButton() {
        DownloadButton buttonView = new DownloadButton(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
        params.addRule(11);
        params.addRule(12);
        buttonView.setLayoutParams(params);
        buttonView.setId(10002);
        return buttonView;
    }

    /**
     * Builds a complete info area like the constructor's. Its RIGHT_OF rule resolves only in a
     * RelativeLayout that has a sibling with id 10001. As it runs, it reassigns nameText,
     * sizeText, rewardText and descText to the new views, so the getters return these even before
     * the layout is attached.
     */
    private RelativeLayout createInfoLayout() {
        RelativeLayout infoLayout = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(-2, -1);
        infoParams.addRule(1, 10001);
        infoParams.leftMargin = DensityUtil.dp2px(this.getContext(), 8.0F);
        infoLayout.setLayoutParams(infoParams);

        LinearLayout infoColumn = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(-1, -1);
        infoColumn.setOrientation(VERTICAL);
        infoColumn.setLayoutParams(columnParams);

        RelativeLayout titleRow = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        titleParams.addRule(1, 10001);
        titleParams.leftMargin = DensityUtil.dp2px(this.getContext(), 8.0F);
        titleRow.setLayoutParams(titleParams);

        TextView nameTextView = new TextView(this.getContext());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
        nameParams.topMargin = DensityUtil.dp2px(this.getContext(), 10.0F);
        nameParams.addRule(9);
        nameTextView.setLayoutParams(nameParams);
        nameTextView.setText("\u5c0f\u7c73");
        nameTextView.setTextSize(16.0F);
        nameTextView.setTextColor(-16777216);
        this.nameText = nameTextView;
        titleRow.addView(this.nameText);

        TextView sizeTextView = new TextView(this.getContext());
        RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(-2, -2);
        sizeParams.topMargin = DensityUtil.dp2px(this.getContext(), 10.0F);
        sizeParams.rightMargin = DensityUtil.dp2px(this.getContext(), 66.0F);
        sizeParams.addRule(11);
        sizeTextView.setLayoutParams(sizeParams);
        sizeTextView.setText("30MB");
        sizeTextView.setTextSize(14.0F);
        sizeTextView.setTextColor(Color.rgb(114, 114, 114));
        this.sizeText = sizeTextView;
        titleRow.addView(this.sizeText);
        infoColumn.addView(titleRow);

        LinearLayout rewardRow = new LinearLayout(this.getContext());
        rewardRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        rewardRow.setOrientation(HORIZONTAL);

        TextView taskText = new TextView(this.getContext());
        LinearLayout.LayoutParams taskParams = new LinearLayout.LayoutParams(-2, -2);
        taskParams.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        taskText.setLayoutParams(taskParams);
        taskText.setText("\u5b8c\u6210\u4efb\u52a1\u9001");
        taskText.setTextSize(14.0F);
        taskText.setTextColor(Color.rgb(253, 196, 16));
        rewardRow.addView(taskText);

        TextView rewardTextView = new TextView(this.getContext());
        LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(-2, -2);
        rewardParams.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        rewardTextView.setLayoutParams(rewardParams);
        rewardTextView.setText("3000\u8da3\u5e01");
        rewardTextView.setTextSize(14.0F);
        rewardTextView.setTextColor(Color.rgb(253, 0, 0));
        this.rewardText = rewardTextView;
        rewardRow.addView(this.rewardText);
        infoColumn.addView(rewardRow);

        TextView descTextView = new TextView(this.getContext());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-2, -2);
        descParams.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        descTextView.setLayoutParams(descParams);
        descTextView.setTextSize(14.0F);
        descTextView.setTextColor(Color.rgb(114, 114, 114));
        this.descText = descTextView;
        infoColumn.addView(this.descText);
        infoLayout.addView(infoColumn);
        return infoLayout;
    }

    /**
     * Builds the info column without the wrapping RelativeLayout. It reassigns the same four text
     * fields as createInfoLayout, so each call moves the getters onto the new views.
     */
    private LinearLayout createInfoColumn() {
        LinearLayout infoColumn = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(-1, -1);
        infoColumn.setOrientation(VERTICAL);
        infoColumn.setLayoutParams(columnParams);

        RelativeLayout titleRow = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        titleParams.addRule(1, 10001);
        titleParams.leftMargin = DensityUtil.dp2px(this.getContext(), 8.0F);
        titleRow.setLayoutParams(titleParams);

        TextView nameTextView = new TextView(this.getContext());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
        nameParams.topMargin = DensityUtil.dp2px(this.getContext(), 10.0F);
        nameParams.addRule(9);
        nameTextView.setLayoutParams(nameParams);
        nameTextView.setText("\u5c0f\u7c73");
        nameTextView.setTextSize(16.0F);
        nameTextView.setTextColor(-16777216);
        this.nameText = nameTextView;
        titleRow.addView(this.nameText);

        TextView sizeTextView = new TextView(this.getContext());
        RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(-2, -2);
        sizeParams.topMargin = DensityUtil.dp2px(this.getContext(), 10.0F);
        sizeParams.rightMargin = DensityUtil.dp2px(this.getContext(), 66.0F);
        sizeParams.addRule(11);
        sizeTextView.setLayoutParams(sizeParams);
        sizeTextView.setText("30MB");
        sizeTextView.setTextSize(14.0F);
        sizeTextView.setTextColor(Color.rgb(114, 114, 114));
        this.sizeText = sizeTextView;
        titleRow.addView(this.sizeText);
        infoColumn.addView(titleRow);

        LinearLayout rewardRow = new LinearLayout(this.getContext());
        rewardRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        rewardRow.setOrientation(HORIZONTAL);

        TextView taskText = new TextView(this.getContext());
        LinearLayout.LayoutParams taskParams = new LinearLayout.LayoutParams(-2, -2);
        taskParams.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        taskText.setLayoutParams(taskParams);
        taskText.setText("\u5b8c\u6210\u4efb\u52a1\u9001");
        taskText.setTextSize(14.0F);
        taskText.setTextColor(Color.rgb(253, 196, 16));
        rewardRow.addView(taskText);

        TextView rewardTextView = new TextView(this.getContext());
        LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(-2, -2);
        rewardParams.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        rewardTextView.setLayoutParams(rewardParams);
        rewardTextView.setText("3000\u8da3\u5e01");
        rewardTextView.setTextSize(14.0F);
        rewardTextView.setTextColor(Color.rgb(253, 0, 0));
        this.rewardText = rewardTextView;
        rewardRow.addView(this.rewardText);
        infoColumn.addView(rewardRow);

        TextView descTextView = new TextView(this.getContext());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-2, -2);
        descParams.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        descTextView.setLayoutParams(descParams);
        descTextView.setTextSize(14.0F);
        descTextView.setTextColor(Color.rgb(114, 114, 114));
        this.descText = descTextView;
        infoColumn.addView(this.descText);
        return infoColumn;
    }

    /**
     * Builds only the title row. It reassigns nameText and sizeText but leaves rewardText and
     * descText on whatever views they held before.
     */
    private RelativeLayout createTitleRow() {
        RelativeLayout titleRow = new RelativeLayout(this.getContext());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
        titleParams.addRule(1, 10001);
        titleParams.leftMargin = DensityUtil.dp2px(this.getContext(), 8.0F);
        titleRow.setLayoutParams(titleParams);

        TextView nameTextView = new TextView(this.getContext());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
        nameParams.topMargin = DensityUtil.dp2px(this.getContext(), 10.0F);
        nameParams.addRule(9);
        nameTextView.setLayoutParams(nameParams);
        nameTextView.setText("\u5c0f\u7c73");
        nameTextView.setTextSize(16.0F);
        nameTextView.setTextColor(-16777216);
        this.nameText = nameTextView;
        titleRow.addView(this.nameText);

        TextView sizeTextView = new TextView(this.getContext());
        RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(-2, -2);
        sizeParams.topMargin = DensityUtil.dp2px(this.getContext(), 10.0F);
        sizeParams.rightMargin = DensityUtil.dp2px(this.getContext(), 66.0F);
        sizeParams.addRule(11);
        sizeTextView.setLayoutParams(sizeParams);
        sizeTextView.setText("30MB");
        sizeTextView.setTextSize(14.0F);
        sizeTextView.setTextColor(Color.rgb(114, 114, 114));
        this.sizeText = sizeTextView;
        titleRow.addView(this.sizeText);
        return titleRow;
    }

    /**
     * Returns a name view that is not stored in nameText. It carries RelativeLayout parameters, so
     * it belongs in a RelativeLayout parent for ALIGN_PARENT_LEFT (rule 9) to apply.
     */
    private TextView createNameText() {
        TextView nameTextView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.topMargin = DensityUtil.dp2px(this.getContext(), 10.0F);
        params.addRule(9);
        nameTextView.setLayoutParams(params);
        nameTextView.setText("\u5c0f\u7c73");
        nameTextView.setTextSize(16.0F);
        nameTextView.setTextColor(-16777216);
        return nameTextView;
    }

    /**
     * Returns a size view with the same right-edge rule and 66 margin as the constructor's,
     * without touching sizeText.
     */
    private TextView createSizeText() {
        TextView sizeTextView = new TextView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.topMargin = DensityUtil.dp2px(this.getContext(), 10.0F);
        params.rightMargin = DensityUtil.dp2px(this.getContext(), 66.0F);
        params.addRule(11);
        sizeTextView.setLayoutParams(params);
        sizeTextView.setText("30MB");
        sizeTextView.setTextSize(14.0F);
        sizeTextView.setTextColor(Color.rgb(114, 114, 114));
        return sizeTextView;
    }

    /**
     * Returns an empty description view with LinearLayout parameters, meant for a vertical column;
     * descText is not changed.
     */
    private TextView createDescText() {
        TextView descTextView = new TextView(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        descTextView.setLayoutParams(params);
        descTextView.setTextSize(14.0F);
        descTextView.setTextColor(Color.rgb(114, 114, 114));
        return descTextView;
    }

    /**
     * Builds the reward row and reassigns rewardText to its second child. The task label stays
     * unreachable through any field, as it does in the constructor.
     */
    private LinearLayout createRewardRow() {
        LinearLayout rewardRow = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
        rewardRow.setLayoutParams(rowParams);
        rewardRow.setOrientation(HORIZONTAL);

        TextView taskText = new TextView(this.getContext());
        LinearLayout.LayoutParams taskParams = new LinearLayout.LayoutParams(-2, -2);
        taskParams.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        taskText.setLayoutParams(taskParams);
        taskText.setText("\u5b8c\u6210\u4efb\u52a1\u9001");
        taskText.setTextSize(14.0F);
        taskText.setTextColor(Color.rgb(253, 196, 16));
        rewardRow.addView(taskText);

        TextView rewardTextView = new TextView(this.getContext());
        LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(-2, -2);
        rewardParams.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        rewardTextView.setLayoutParams(rewardParams);
        rewardTextView.setText("3000\u8da3\u5e01");
        rewardTextView.setTextSize(14.0F);
        rewardTextView.setTextColor(Color.rgb(253, 0, 0));
        this.rewardText = rewardTextView;
        rewardRow.addView(this.rewardText);
        return rewardRow;
    }

    /**
     * Returns a task label only; nothing stores it, so a caller must keep its own reference to
     * change it later.
     */
    private TextView createTaskText() {
        TextView taskText = new TextView(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        taskText.setLayoutParams(params);
        taskText.setText("\u5b8c\u6210\u4efb\u52a1\u9001");
        taskText.setTextSize(14.0F);
        taskText.setTextColor(Color.rgb(253, 196, 16));
        return taskText;
    }

    /**
     * Returns a reward view without assigning rewardText, unlike createRewardRow, which does
     * assign it.
     */
    private TextView createRewardText() {
        TextView rewardTextView = new TextView(this.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.topMargin = DensityUtil.dp2px(this.getContext(), 1.0F);
        rewardTextView.setLayoutParams(params);
        rewardTextView.setText("3000\u8da3\u5e01");
        rewardTextView.setTextSize(14.0F);
        rewardTextView.setTextColor(Color.rgb(253, 0, 0));
        return rewardTextView;
    }
}
