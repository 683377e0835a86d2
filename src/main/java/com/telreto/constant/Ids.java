/*
 * Fixed integer view ids for views built in code, so the same view can be found again with
 * findViewById. Most are literal values; the tab group is computed as offsets from one base.
 */
package com.telreto.constant;

/**
 * Id常量类
 */
public class Ids {

    public static final int ID_ICON = 141972500;
    public static final int ID_NAME = 141972501;
    public static final int id_title = 141972502;
    public static final int ID_RULE = 141972503;
    public static final int ID_DOWNLOAD = 141972504;

    public static final int ID_TITLE_BAR_LAYOUT = 141972505;

    public static final int ID_DETAIL_ICON = 141972506;
    public static final int ID_DETAIL_COUNT = 141972508;
    public static final int ID_DETAIL_DOWNLOAD = 141972509;
    public static final int ID_DETAIL_NAME = 141972507;

    public static final int ID_FEEDBACK = 141972511;
    public static final int ID_ABOUT = 141972510;
    /**
     * Same value as ID_ABOUT, so a findViewById with either one returns whichever view with that
     * id it reaches first.
     */
    public static final int ID_POINT_TV = ID_ABOUT;

    public static final int ID_ABOUT_TITLE = 141972512;
    public static final int ID_TABVIEW1 = 141972513;
    public static final int ID_TABVIEW2 = 141972514;
    public static final int ID_TABVIEW3 = 141972515;

    /** 规则，常见问题显示布局 */
    public static final int ID_DETAIL_RULE = 141972516;
    public static final int ID_FOOTER_LAYOUT = 141972517;
    public static final int ID_ARRAW = 141972518;
    public static final int ID_DETAIL_DESCRIBE = 141972519;
    public static final int ID_DETAIL_MORE = 141972520;
    public static final int ID_RG_NAV_CONTENT = 141972521;
    
    /** 任务列表、常见问题选项卡布局 */
    public static final int ID_TAB_LAYOUT = 141972528;
    /**
     * Offsets 1 to 4 from ID_TAB_LAYOUT: the line, divider, view pager and point ids follow the
     * base, so changing the base moves all four; the pager takes +3 and the point +4.
     */
    public static final int ID_TAB_LINE = ID_TAB_LAYOUT+1;
    public static final int ID_DRIVER_LINE = ID_TAB_LAYOUT+2;
    public static final int ID_POINT = ID_TAB_LAYOUT+4;
    public static final int ID_VIEWPAGER = ID_TAB_LAYOUT+3;
}
