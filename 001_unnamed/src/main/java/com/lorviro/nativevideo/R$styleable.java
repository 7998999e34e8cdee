/*
 * Links each custom view's attribute array to small index constants used to read its styled
 * values. Each int[] lists 0x7f04 handles, the range R$attr uses, in ascending order. A constant
 * named ViewName_attr is the position of that attribute in the array ViewName: for example,
 * RoundImageView_riv_radius is 4, and RoundImageView[4] is 0x7f040464, the value of
 * R$attr.riv_radius. Under Android's styleable convention, the array goes to
 * obtainStyledAttributes and the index reads the returned TypedArray, so an index and its array
 * must change together.
 */
package com.lorviro.nativevideo;

public final class R$styleable {

    public static int CustomSeekBar_endMarkerPosition = 0;

    public static int CustomSeekBar_markerColor = 1;

    public static int CustomSeekBar_startMarkerPosition = 2;

    public static int LoadingView_tips = 0;

    public static int NumberPicker_backgroundColor = 0;

    public static int NumberPicker_currentNumber = 1;

    public static int NumberPicker_endNumber = 2;

    public static int NumberPicker_flagText = 3;

    public static int NumberPicker_flagTextColor = 4;

    public static int NumberPicker_flagTextSize = 5;

    public static int NumberPicker_pickerTextColor = 6;

    public static int NumberPicker_pickerTextSize = 7;

    public static int NumberPicker_rowNumber = 8;

    public static int NumberPicker_startNumber = 9;

    /**
     * NumberPicker_textColor (10) and PressedTextView_textColor (4) point at the same handle,
     * 0x7f040616, from two different arrays.
     */
    public static int NumberPicker_textColor = 10;

    public static int NumberPicker_textSize = 11;

    public static int NumberPicker_verticalSpacing = 12;

    public static int PressedImageView_imagePressedAlpha = 0;

    public static int PressedImageView_imageSrc = 1;

    public static int PressedLayout_disableClickTips = 0;

    public static int PressedLayout_exceptViewId = 1;

    public static int PressedLayout_layoutClickEnable = 2;

    public static int PressedLayout_pressedAlpha = 3;

    public static int PressedTextView_cornerRadius = 0;

    public static int PressedTextView_enableHaptic = 1;

    public static int PressedTextView_textBgColor = 2;

    public static int PressedTextView_textClickEnable = 3;

    public static int PressedTextView_textColor = 4;

    public static int PressedTextView_textDisableClickTips = 5;

    public static int PressedTextView_textPressedAlpha = 6;

    public static int RoundImageView_riv_borderColor = 0;

    public static int RoundImageView_riv_borderWidth = 1;

    public static int RoundImageView_riv_bottomLeft_radius = 2;

    public static int RoundImageView_riv_bottomRight_radius = 3;

    public static int RoundImageView_riv_radius = 4;

    public static int RoundImageView_riv_roundAsCircle = 5;

    public static int RoundImageView_riv_topLeft_radius = 6;

    public static int RoundImageView_riv_topRight_radius = 7;

    public static int SwitchButtonView_status = 0;

    public static int SwitchButtonView_switch_off_color = 1;

    public static int SwitchButtonView_switch_on_color = 2;

    /**
     * Three entries, so the valid indices are 0 to 2. endMarkerPosition, markerColor and
     * startMarkerPosition follow both name order and value order.
     */
    public static int[] CustomSeekBar = {
            0x7f0401e9, 0x7f040368, 0x7f040525
    };

    public static int[] LoadingView = { 0x7f040652 };

    /**
     * Thirteen handles, matched by indices 0 through 12. The last, 0x7f040698, is
     * R$attr.verticalSpacing.
     */
    public static int[] NumberPicker = {
            0x7f040059, 0x7f040192, 0x7f0401ea, 0x7f040225, 0x7f040226,
            0x7f040227, 0x7f04041b, 0x7f04041c, 0x7f04046c, 0x7f040526,
            0x7f040616, 0x7f04062a, 0x7f040698
    };

    public static int[] PressedImageView = { 0x7f040290, 0x7f040292 };

    public static int[] PressedLayout = {
            0x7f0401b1, 0x7f0401f9, 0x7f0402ce, 0x7f040433
    };

    public static int[] PressedTextView = {
            0x7f040171, 0x7f0401e0, 0x7f040614, 0x7f040615, 0x7f040616,
            0x7f040619, 0x7f040629
    };

    public static int[] RoundImageView = {
            0x7f040460, 0x7f040461, 0x7f040462, 0x7f040463, 0x7f040464,
            0x7f040465, 0x7f040466, 0x7f040467
    };

    public static int[] SwitchButtonView = {
            0x7f040530, 0x7f04054f, 0x7f040550
    };

    private R$styleable() {
    }
}
