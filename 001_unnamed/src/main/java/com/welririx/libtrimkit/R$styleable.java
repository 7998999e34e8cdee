/*
 * Pairs each custom view's attribute-id array with index constants into that array. An array
 * passed to obtainStyledAttributes yields a TypedArray whose slot i holds the attribute at
 * array[i], so each constant must match its attribute's position. The arrays are public and
 * mutable, sorted ascending and built from the values in R$attr. For example,
 * CircleImageView_civ_border_width is 2, and CircleImageView[2] is 2130968819, which is
 * R$attr.civ_border_width.
 */
package com.welririx.libtrimkit;

public final class R$styleable {
    private R$styleable() {}
    /**
     * Four attributes, so the valid indices are 0 to 3.
     */
    public static int[] CircleImageView = new int[]{2130968817, 2130968818, 2130968819, 2130968820};

    public static int CircleImageView_civ_border_color = 0;

    public static int CircleImageView_civ_border_overlay = 1;

    public static int CircleImageView_civ_border_width = 2;

    public static int CircleImageView_civ_circle_background_color = 3;

    /**
     * Twenty entries; the constants below cover each of indices 0 to 19 once.
     */
    public static int[] CircleProgressView = new int[]{2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976};

    public static int CircleProgressView_cpv_innerBackgroundColor = 0;

    public static int CircleProgressView_cpv_innerPadding = 1;

    public static int CircleProgressView_cpv_innerProgressColor = 2;

    public static int CircleProgressView_cpv_outerColor = 3;

    public static int CircleProgressView_cpv_outerSize = 4;

    public static int CircleProgressView_cpv_progressNormalColor = 5;

    public static int CircleProgressView_cpv_progressNormalSize = 6;

    public static int CircleProgressView_cpv_progressReachColor = 7;

    public static int CircleProgressView_cpv_progressReachSize = 8;

    public static int CircleProgressView_cpv_progressStartArc = 9;

    public static int CircleProgressView_cpv_progressStyle = 10;

    public static int CircleProgressView_cpv_progressTextColor = 11;

    public static int CircleProgressView_cpv_progressTextOffset = 12;

    public static int CircleProgressView_cpv_progressTextPrefix = 13;

    public static int CircleProgressView_cpv_progressTextSize = 14;

    public static int CircleProgressView_cpv_progressTextSkewX = 15;

    public static int CircleProgressView_cpv_progressTextSuffix = 16;

    public static int CircleProgressView_cpv_progressTextVisible = 17;

    public static int CircleProgressView_cpv_radius = 18;

    public static int CircleProgressView_cpv_reachCapRound = 19;

    /**
     * Two entries, read at index 0 for imagePressedAlpha and at index 1 for imageSrc.
     */
    public static int[] PressedImageView = new int[]{2130969232, 2130969234};

    public static int PressedImageView_imagePressedAlpha = 0;

    public static int PressedImageView_imageSrc = 1;

    /**
     * Four entries in ascending id order, which here is also the alphabetical order of the
     * constant names below.
     */
    public static int[] PressedLayout = new int[]{2130969009, 2130969081, 2130969294, 2130969651};

    public static int PressedLayout_disableClickTips = 0;

    public static int PressedLayout_exceptViewId = 1;

    public static int PressedLayout_layoutClickEnable = 2;

    public static int PressedLayout_pressedAlpha = 3;

    /**
     * Seven entries; index 5, textDisableClickTips, holds 2130970137, a value between
     * R$attr.textColor and R$attr.textPressedAlpha.
     */
    public static int[] PressedTextView = new int[]{2130968945, 2130969056, 2130970132, 2130970133, 2130970134, 2130970137, 2130970153};

    public static int PressedTextView_cornerRadius = 0;

    public static int PressedTextView_enableHaptic = 1;

    public static int PressedTextView_textBgColor = 2;

    public static int PressedTextView_textClickEnable = 3;

    public static int PressedTextView_textColor = 4;

    public static int PressedTextView_textDisableClickTips = 5;

    public static int PressedTextView_textPressedAlpha = 6;

    /**
     * Eight entries, with the four per-corner radii at indices 2, 3, 6 and 7 and riv_radius at 4.
     */
    public static int[] RoundImageView = new int[]{2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703};

    public static int RoundImageView_riv_borderColor = 0;

    public static int RoundImageView_riv_borderWidth = 1;

    public static int RoundImageView_riv_bottomLeft_radius = 2;

    public static int RoundImageView_riv_bottomRight_radius = 3;

    public static int RoundImageView_riv_radius = 4;

    public static int RoundImageView_riv_roundAsCircle = 5;

    public static int RoundImageView_riv_topLeft_radius = 6;

    public static int RoundImageView_riv_topRight_radius = 7;

    /**
     * Three entries: status at 0, then the off and on colors at 1 and 2.
     */
    public static int[] SwitchButtonView = new int[]{2130969904, 2130969935, 2130969936};

    public static int SwitchButtonView_status = 0;

    public static int SwitchButtonView_switch_off_color = 1;

    public static int SwitchButtonView_switch_on_color = 2;
}
