/*
 * Collects the drawable and color resource ids used by the picture preview in one place. The
 * primary and default text colors both resolve to the same white as textWhite.
 */
package unnamed;


public final class PicPreviewResources {
    public static final int iconPicCheck = com.welririx.trimphotolib.R.drawable.icon_pic_check;
    public static final int iconPicUncheck = com.welririx.trimphotolib.R.drawable.icon_pic_uncheck;
    public static final int previewBottomBarBg = com.welririx.trimphotolib.R.drawable.bg_picture_preview_bottom_bar_dark;
    public static final int textWhite = com.welririx.libstyle.R.color.fn_text_white;
    public static final int textWhiteSecondary = com.welririx.libstyle.R.color.fn_text_white_secondary;
    /**
     * Declared after textWhite, so that value is already set when this initializer runs.
     */
    public static final int primaryTextColor = textWhite;
    public static final int defaultTextColor = primaryTextColor;
}
