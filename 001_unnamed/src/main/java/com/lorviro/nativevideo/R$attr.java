package com.lorviro.nativevideo;

/**
 * Attribute ids for this package's custom view attributes. A view reads them through the
 * R$styleable arrays, where each id sits at a fixed index. For example, endMarkerPosition is
 * 0x7f0401e9 here and is element 0 of CustomSeekBar. One attribute can feed several views:
 * textColor, 0x7f040616, is index 10 in NumberPicker and index 4 in PressedTextView. Changing its
 * meaning therefore affects both. The fields are not final, so they are not compile-time constants
 * and cannot be used as switch case labels or annotation values.
 */
public final class R$attr {

    /** @attr name com.lorviro.nativevideo:backgroundColor */
    public static int backgroundColor = 0x7f040059;

    /** @attr name com.lorviro.nativevideo:currentNumber */
    public static int currentNumber = 0x7f040192;

    /** @attr name com.lorviro.nativevideo:disableClickTips */
    public static int disableClickTips = 0x7f0401b1;

    /** @attr name com.lorviro.nativevideo:enableHaptic */
    public static int enableHaptic = 0x7f0401e0;

    /** @attr name com.lorviro.nativevideo:endMarkerPosition */
    public static int endMarkerPosition = 0x7f0401e9;

    /** @attr name com.lorviro.nativevideo:endNumber */
    public static int endNumber = 0x7f0401ea;

    /** @attr name com.lorviro.nativevideo:exceptViewId */
    public static int exceptViewId = 0x7f0401f9;

    /** @attr name com.lorviro.nativevideo:flagText */
    public static int flagText = 0x7f040225;

    /** @attr name com.lorviro.nativevideo:flagTextColor */
    public static int flagTextColor = 0x7f040226;

    /** @attr name com.lorviro.nativevideo:flagTextSize */
    public static int flagTextSize = 0x7f040227;

    /** @attr name com.lorviro.nativevideo:imagePressedAlpha */
    public static int imagePressedAlpha = 0x7f040290;

    /** @attr name com.lorviro.nativevideo:imageSrc */
    public static int imageSrc = 0x7f040292;

    /** @attr name com.lorviro.nativevideo:layoutClickEnable */
    public static int layoutClickEnable = 0x7f0402ce;

    /** @attr name com.lorviro.nativevideo:markerColor */
    public static int markerColor = 0x7f040368;

    /** @attr name com.lorviro.nativevideo:pickerTextColor */
    public static int pickerTextColor = 0x7f04041b;

    /** @attr name com.lorviro.nativevideo:pickerTextSize */
    public static int pickerTextSize = 0x7f04041c;

    /** @attr name com.lorviro.nativevideo:pressedAlpha */
    public static int pressedAlpha = 0x7f040433;

    /** @attr name com.lorviro.nativevideo:riv_borderColor */
    public static int riv_borderColor = 0x7f040460;

    /** @attr name com.lorviro.nativevideo:riv_borderWidth */
    public static int riv_borderWidth = 0x7f040461;

    /** @attr name com.lorviro.nativevideo:riv_bottomLeft_radius */
    public static int riv_bottomLeft_radius = 0x7f040462;

    /** @attr name com.lorviro.nativevideo:riv_bottomRight_radius */
    public static int riv_bottomRight_radius = 0x7f040463;

    /** @attr name com.lorviro.nativevideo:riv_radius */
    public static int riv_radius = 0x7f040464;

    /** @attr name com.lorviro.nativevideo:riv_roundAsCircle */
    public static int riv_roundAsCircle = 0x7f040465;

    /** @attr name com.lorviro.nativevideo:riv_topLeft_radius */
    public static int riv_topLeft_radius = 0x7f040466;

    /** @attr name com.lorviro.nativevideo:riv_topRight_radius */
    public static int riv_topRight_radius = 0x7f040467;

    /** @attr name com.lorviro.nativevideo:rowNumber */
    public static int rowNumber = 0x7f04046c;

    /** @attr name com.lorviro.nativevideo:startMarkerPosition */
    public static int startMarkerPosition = 0x7f040525;

    /** @attr name com.lorviro.nativevideo:startNumber */
    public static int startNumber = 0x7f040526;

    /** @attr name com.lorviro.nativevideo:status */
    public static int status = 0x7f040530;

    /** @attr name com.lorviro.nativevideo:switch_off_color */
    public static int switch_off_color = 0x7f04054f;

    /** @attr name com.lorviro.nativevideo:switch_on_color */
    public static int switch_on_color = 0x7f040550;

    /** @attr name com.lorviro.nativevideo:textBgColor */
    public static int textBgColor = 0x7f040614;

    /** @attr name com.lorviro.nativevideo:textClickEnable */
    public static int textClickEnable = 0x7f040615;

    /** @attr name com.lorviro.nativevideo:textColor */
    public static int textColor = 0x7f040616;

    /** @attr name com.lorviro.nativevideo:textDisableClickTips */
    public static int textDisableClickTips = 0x7f040619;

    /** @attr name com.lorviro.nativevideo:textPressedAlpha */
    public static int textPressedAlpha = 0x7f040629;

    /** @attr name com.lorviro.nativevideo:tips */
    public static int tips = 0x7f040652;

    /** @attr name com.lorviro.nativevideo:verticalSpacing */
    public static int verticalSpacing = 0x7f040698;

    /**
     * Only static ids live here, so no instance is ever created.
     */
    private R$attr() {
    }
}
