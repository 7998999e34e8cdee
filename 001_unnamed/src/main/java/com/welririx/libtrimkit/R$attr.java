/*
 * Integer attribute ids for this library's custom views, kept in public static fields that are not
 * final. R$styleable builds its per-view arrays from these same values, listed in ascending order.
 */
package com.welririx.libtrimkit;

public final class R$attr {
    private R$attr() {}
    /**
     * These four values, in this order, make up R$styleable.CircleImageView, so civ_border_color
     * at 2130968817 is read at index 0.
     */
    public static int civ_border_color = 2130968817;

    public static int civ_border_overlay = 2130968818;

    public static int civ_border_width = 2130968819;

    public static int civ_circle_background_color = 2130968820;

    public static int cornerRadius = 2130968945;

    /**
     * The twenty consecutive cpv_ values, 2130968957 through 2130968976, form
     * R$styleable.CircleProgressView at indices 0 to 19.
     */
    public static int cpv_innerBackgroundColor = 2130968957;

    public static int cpv_innerPadding = 2130968958;

    public static int cpv_innerProgressColor = 2130968959;

    public static int cpv_outerColor = 2130968960;

    public static int cpv_outerSize = 2130968961;

    public static int cpv_progressNormalColor = 2130968962;

    public static int cpv_progressNormalSize = 2130968963;

    public static int cpv_progressReachColor = 2130968964;

    public static int cpv_progressReachSize = 2130968965;

    public static int cpv_progressStartArc = 2130968966;

    public static int cpv_progressStyle = 2130968967;

    public static int cpv_progressTextColor = 2130968968;

    public static int cpv_progressTextOffset = 2130968969;

    public static int cpv_progressTextPrefix = 2130968970;

    public static int cpv_progressTextSize = 2130968971;

    public static int cpv_progressTextSkewX = 2130968972;

    public static int cpv_progressTextSuffix = 2130968973;

    public static int cpv_progressTextVisible = 2130968974;

    public static int cpv_radius = 2130968975;

    public static int cpv_reachCapRound = 2130968976;

    /**
     * disableClickTips, exceptViewId, layoutClickEnable and pressedAlpha form
     * R$styleable.PressedLayout at indices 0 to 3.
     */
    public static int disableClickTips = 2130969009;

    public static int enableHaptic = 2130969056;

    public static int exceptViewId = 2130969081;

    /**
     * imagePressedAlpha and imageSrc are R$styleable.PressedImageView indices 0 and 1.
     */
    public static int imagePressedAlpha = 2130969232;

    public static int imageSrc = 2130969234;

    public static int layoutClickEnable = 2130969294;

    public static int pressedAlpha = 2130969651;

    /**
     * The eight riv_ values are R$styleable.RoundImageView in order, from riv_borderColor at 0 to
     * riv_topRight_radius at 7.
     */
    public static int riv_borderColor = 2130969696;

    public static int riv_borderWidth = 2130969697;

    public static int riv_bottomLeft_radius = 2130969698;

    public static int riv_bottomRight_radius = 2130969699;

    public static int riv_radius = 2130969700;

    public static int riv_roundAsCircle = 2130969701;

    public static int riv_topLeft_radius = 2130969702;

    public static int riv_topRight_radius = 2130969703;

    /**
     * status and the two switch colors form R$styleable.SwitchButtonView at indices 0 to 2.
     */
    public static int status = 2130969904;

    public static int switch_off_color = 2130969935;

    public static int switch_on_color = 2130969936;

    public static int textBgColor = 2130970132;

    public static int textClickEnable = 2130970133;

    public static int textColor = 2130970134;

    public static int textPressedAlpha = 2130970153;
}
