/*
 * Pairs each custom view's attribute array with index constants into that array. Each int[] lists
 * attribute IDs of type 0x04 in ascending order. obtainStyledAttributes(set, array) returns a
 * TypedArray whose slot i holds the value for array[i], and a constant such as
 * NumberPicker_textSize (11) names that slot. An index stays correct only while its array keeps
 * the same elements in the same order.
 */
package com.welririx.trimphotolib;

public final class R$styleable {

    /**
     * With a single element, the only valid index is 0: CategoryView_categoryViewTitle reads the
     * value of attribute 0x7f0400c1.
     */
    public static int[] CategoryView = { 0x7f0400c1 };

    public static int CategoryView_categoryViewTitle = 0;

    /**
     * Worked trace: in a TypedArray built from this array, index
     * CheckedLayout_check_layout_checked (1) returns what the XML set for attribute 0x7f0400c8.
     * Index 2 returns the value for 0x7f0400c9.
     */
    public static int[] CheckedLayout = { 0x7f0400c7, 0x7f0400c8, 0x7f0400c9 };

    public static int CheckedLayout_check_layout_background = 0;

    public static int CheckedLayout_check_layout_checked = 1;

    public static int CheckedLayout_check_layout_content = 2;

    /**
     * The arrays are public, static and mutable. Writing to an element, or replacing an array,
     * would change which attribute each fixed index constant reads.
     */
    public static int[] DashedLineView = { 0x7f040336, 0x7f0403fd };

    public static int DashedLineView_lineColor = 0;

    public static int DashedLineView_orientation = 1;

    public static int[] DialogItem = { 0x7f040286, 0x7f04065f };

    public static int DialogItem_iconStr = 0;

    public static int DialogItem_titleStr = 1;

    public static int[] DirBottomOperationView = { 0x7f040468 };

    public static int DirBottomOperationView_rootPath = 0;

    public static int[] FlowRadioGroup = { 0x7f04027c, 0x7f040695 };

    public static int FlowRadioGroup_horizontalDivider = 0;

    public static int FlowRadioGroup_verticalDivider = 1;

    public static int[] GallerySimpleImageView = { 0x7f0404ac };

    public static int GallerySimpleImageView_showSelect = 0;

    public static int[] LoadingView = { 0x7f040652 };

    public static int LoadingView_tips = 0;

    public static int[] NavGroup = { 0x7f0403e2, 0x7f0403e3, 0x7f0403e4, 0x7f0403e5, 0x7f0403e6, 0x7f0403e7 };

    public static int NavGroup_navColor = 0;

    public static int NavGroup_navDisableColor = 1;

    public static int NavGroup_navEnable = 2;

    public static int NavGroup_navIcon = 3;

    public static int NavGroup_navSelectedColor = 4;

    public static int NavGroup_navText = 5;

    /**
     * This array has 13 attribute IDs, so the valid indices are 0 to 12.
     * NumberPicker_verticalSpacing (12) maps to the last element, 0x7f040698, and no slot 13
     * exists.
     */
    public static int[] NumberPicker = { 0x7f040059, 0x7f040192, 0x7f0401ea, 0x7f040225, 0x7f040226, 0x7f040227, 0x7f04041b, 0x7f04041c, 0x7f04046c, 0x7f040526, 0x7f040616, 0x7f04062a, 0x7f040698 };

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

    public static int NumberPicker_textColor = 10;

    public static int NumberPicker_textSize = 11;

    public static int NumberPicker_verticalSpacing = 12;

    public static int[] PhotoPressedTextView = { 0x7f0401b2 };

    public static int PhotoPressedTextView_disableTextColor = 0;

    public static int[] SettingLayout = { 0x7f040488, 0x7f040489, 0x7f04048a, 0x7f04048b, 0x7f04048c, 0x7f04048d };

    public static int SettingLayout_settingContent = 0;

    public static int SettingLayout_settingContentMaxLine = 1;

    public static int SettingLayout_settingDesc = 2;

    public static int SettingLayout_settingLogo = 3;

    public static int SettingLayout_settingShowMore = 4;

    public static int SettingLayout_settingTitle = 5;

    /**
     * These two IDs, 0x7f040000 and 0x7f040001, are the lowest attribute entries in this file.
     * Sorted ascending, they give SettingSelectorLayout_SettingSelectorLayout_desc index 0 and
     * SettingSelectorLayout_SettingSelectorLayout_title index 1.
     */
    public static int[] SettingSelectorLayout = { 0x7f040000, 0x7f040001 };

    public static int SettingSelectorLayout_SettingSelectorLayout_desc = 0;

    public static int SettingSelectorLayout_SettingSelectorLayout_title = 1;

    public static int[] SkinLoadResImageView = { 0x7f04045a, 0x7f04045b };

    public static int SkinLoadResImageView_res_src_light = 0;

    public static int SkinLoadResImageView_res_src_night = 1;

    public static int[] SkinLottieView = { 0x7f040449, 0x7f04044a };

    public static int SkinLottieView_raw_res_light = 0;

    public static int SkinLottieView_raw_res_night = 1;

    public static int[] SortItem = { 0x7f040484, 0x7f0404cc, 0x7f0404cd, 0x7f0404ce };

    public static int SortItem_selected = 0;

    public static int SortItem_sortMode = 1;

    public static int SortItem_sortTitle = 2;

    public static int SortItem_sortType = 3;

    public static int[] TitleBar = { 0x7f04032e, 0x7f04032f, 0x7f040330, 0x7f040653, 0x7f04065d };

    public static int TitleBar_leftBtn = 0;

    public static int TitleBar_leftBtnColor = 1;

    public static int TitleBar_leftBtnSize = 2;

    public static int TitleBar_title = 3;

    public static int TitleBar_titleMaxWidth = 4;

    /**
     * The indices follow the ascending IDs 0x7f04021d to 0x7f04021f: fastscroll_bubbleColor is 0,
     * fastscroll_bubbleTextAppearance is 1 and fastscroll_handleColor is 2.
     */
    public static int[] fastscroll_fastScroller = { 0x7f04021d, 0x7f04021e, 0x7f04021f };

    public static int fastscroll_fastScroller_fastscroll_bubbleColor = 0;

    public static int fastscroll_fastScroller_fastscroll_bubbleTextAppearance = 1;

    public static int fastscroll_fastScroller_fastscroll_handleColor = 2;

    /**
     * This is the only constructor and it is private, so no instance of this holder of static
     * arrays and indices can be made outside the class.
     */
    private R$styleable() {
    }
}
