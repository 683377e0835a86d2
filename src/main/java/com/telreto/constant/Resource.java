/*
 * Holds the shared UI resources. These are the classpath paths of the bundled PNG images, a loader
 * that decodes them into bitmaps, and two factories that build pressed and normal background
 * drawables from colour strings. Nested groups hold the Chinese UI strings and the hex colour
 * strings. The colour strings are in the form Color.parseColor accepts, which both factories use.
 */
package com.telreto.constant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.telreto.util.StringUtils;

public class Resource {

    // ------------------------------------------------------------------
    // ***************************Images*******************************
    // ------------------------------------------------------------------
    public static final String IMG_LOADING_PATH = "/assets/com.telreto.default_loading.png";
    public static final String IMG_CLOSE_NORMAL_PATH = "/assets/com.telreto.close_normal.png";
    public static final String IMG_CLOSE_PRESSED_PATH = "/assets/com.telreto.close_pressed.png";
    public static final String IMG_REFRESH_PATH = "/assets/com.telreto.refresh.png";

    public static final String IMG_BACK_PATH = "/assets/com.telreto.back.png";
    public static final String IMG_FEEDBACK_PATH = "/assets/com.telreto.feedback.png";
    public static final String IMG_ABOUT_PATH = "/assets/com.telreto.problem_desc.png";
    public static final String IMG_LOG_PATH = "/assets/com.telreto.logo.png";

    public static final String IMG_BOTTOM_LOGO = "/assets/com.telreto.bottom_logo.png";
    public static final String IMG_SAFE_LOGO_PATH = "/assets/com.telreto.safe_logo.png";
    public static final String IMG_SELECT_LOGO = "/assets/com.telreto.select.png";

    /* 从类路径读取并解码图片 */
    public static Bitmap getBitmapFromRes(String classPath) {
        // An empty path fails fast here. A path that is set but not found gives a null stream, and
        // decodeStream then returns null, so callers must check the bitmap.
        if (StringUtils.isEmpty(classPath)) {
            throw new IllegalArgumentException("classPath is empty");
        }
        return BitmapFactory.decodeStream(Resource.class
                .getResourceAsStream(classPath));
    }

    /**
     * 创建带点击效果的圆角背景
     * 
     * @param nomalColor
     *            正常状态的颜色
     * @param pressedColor
     *            按下状态的颜色
     */
    public static Drawable CreateBackgroundRoundDrawable(String nomalColor,
            String pressedColor) {
        StateListDrawable listDrawable = new StateListDrawable();

        // The eight radii are x/y pairs for the four corners, so every corner is rounded by 12
        // pixels; the empty RectF gives no inset, and both shapes share the same arrays.
        float corner = 12;
        float[] outerR = new float[] { corner, corner, corner, corner, corner,
                corner, corner, corner };// 外边框的半径
        RectF inset = new RectF();// 填充的区域
        float[] innerR = new float[] { corner, corner, corner, corner, corner,
                corner, corner, corner };// 内边框的半径
        ShapeDrawable normalDrawable = new ShapeDrawable(new RoundRectShape(
                outerR, inset, innerR));
        // Each ShapeDrawable paints its fill with its own Paint, so the two colours stay separate
        // even though the shape arrays are shared.
        normalDrawable.getPaint().setColor(Color.parseColor(nomalColor));

        ShapeDrawable pressDrawable = new ShapeDrawable(new RoundRectShape(
                outerR, inset, innerR));
        pressDrawable.getPaint().setColor(Color.parseColor(pressedColor));

        // StateListDrawable uses the first entry whose states match, and the empty set matches
        // everything, so the pressed entry must be added first. Pressing a disabled view shows the
        // normal colour because both pressed and enabled are required.
        listDrawable.addState(new int[] { android.R.attr.state_pressed,
                android.R.attr.state_enabled }, pressDrawable);
        listDrawable.addState(new int[] {}, normalDrawable);

        return listDrawable;
    }

    /**
     * 创建控制能点击效果的背景色
     */
    public static Drawable CreateBackgroundDrawable(String nomalColor,
            String pressedColor) {
        StateListDrawable listDrawable = new StateListDrawable();
        // Same state rules as the rounded version, with square colour fills; an unknown colour
        // string makes Color.parseColor throw IllegalArgumentException before any state is added.
        Drawable normalDrawable = new ColorDrawable(
                Color.parseColor(nomalColor));
        Drawable pressDrawable = new ColorDrawable(
                Color.parseColor(pressedColor));

        listDrawable.addState(new int[] { android.R.attr.state_pressed,
                android.R.attr.state_enabled }, pressDrawable);
        listDrawable.addState(new int[] {}, normalDrawable);
        return listDrawable;
    }

    // ------------------------------------------------------------------
    // ***************************String******************************
    // ------------------------------------------------------------------
    public static class Strngs {
        public static final String sdk_version = "2.5";
        public static final String shrink = "收起";
        public static final String open = "打开";
        public static final String install = "安装";
        public static final String task_list = "任务列表";
        public static final String problem_feedback = "问题反馈";
        public static final String problem_description = "赚取积分说明";
        public static final String more = "更多>>";
        public static final String default_title_name = "精品应用";
        public static final String extra_list = "额外奖励";
        public static final String start = "开始";
        public static final String please_connect_network = "暂无网络，请链接网络";
        public static final String safe_explain = "已通过360手机卫士和百度手机卫士的检测";
        public static final String uninstall = "已卸载";
        public static final String paused = "暂停";
        public static final String completed = "已完成";
        public static final String download = "下载";
    }

    public static class Colors{
    	/**
    	 * Eight-digit values are #AARRGGBB, so this loading background is black with a low alpha;
    	 * the six-digit colours are opaque.
    	 */
    	public static final String COLOR_LOADING_BG="#10000000";
        public static final String COLOR_BG = "#EEEEEE";
        public static final String COLOR_RULE_TXT = "#E80000";
        public static final String COLOR_ORANGE = "#FF9900";
        public static final String COLOR_GREEN_NORMAL = "#009900";
        public static final String COLOR_GREEN_PRESSED = "#296a48";
        public static final String COLOR_RED = "#F06C32";
        public static final String COLOR_GOLD = "#F59604";
        public static final String COLOR_GRAY_NORMAL = "#cfcfcf";
        public static final String COLOR_GRAY_PRESSED = "#b7b7b7";
        public static final String COLOR_GRAY = "#666666";
        public static final String COLOR_TAB_BG = "#F6F5F5";
    }
}
