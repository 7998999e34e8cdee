/*
 * Holds one public int handle per color resource name, in Android's R-class pattern of nested
 * name-to-value holders. All values begin 0x7f06, a prefix no other holder class here uses, so a
 * color handle never equals an id, string or drawable handle. Values rise strictly in declaration
 * order, and that order follows the names compared character by character. The fields are static
 * but not final, so they are not compile-time constants: they cannot be switch case labels and are
 * read at run time.
 */
package com.lorviro.nativevideo;

public final class R$color {

    /**
     * The three bg_container entries take consecutive values, 0x7f060022 to 0x7f060024, and their
     * digit suffixes 0, 1, 2 set that order.
     */
    public static int bg_container_0 = 0x7f060022;

    public static int bg_container_1 = 0x7f060023;

    public static int bg_container_2 = 0x7f060024;

    public static int bg_dialog = 0x7f060025;

    public static int bg_input_1 = 0x7f060026;

    public static int bg_input_2 = 0x7f060027;

    public static int bg_list_0 = 0x7f060028;

    public static int bg_list_1 = 0x7f060029;

    public static int bg_list_2 = 0x7f06002a;

    /**
     * Sorts after bg_list_2 because a digit comes before a lowercase letter at the first character
     * where "bg_list_2" and "bg_list_press" differ.
     */
    public static int bg_list_press = 0x7f06002b;

    /**
     * A bare name precedes its suffixed form, so bg_mask (0x7f06002c) sits one below bg_mask_1
     * (0x7f06002d).
     */
    public static int bg_mask = 0x7f06002c;

    public static int bg_mask_1 = 0x7f06002d;

    public static int bg_option_0 = 0x7f06002e;

    public static int bg_option_1 = 0x7f06002f;

    public static int bg_option_2 = 0x7f060030;

    public static int bg_page_0 = 0x7f060031;

    public static int bg_page_1 = 0x7f060032;

    public static int bg_popup = 0x7f060033;

    public static int bg_popup_2 = 0x7f060034;

    public static int bg_progress_0 = 0x7f060035;

    public static int bg_progress_1 = 0x7f060036;

    public static int bg_search_0 = 0x7f060037;

    public static int bg_search_1 = 0x7f060038;

    public static int bg_tab_0 = 0x7f060039;

    public static int bg_tab_1 = 0x7f06003a;

    public static int bg_tab_2 = 0x7f06003b;

    /**
     * bg_tabbar (0x7f06003c) lands after bg_tab_2 because the underscore in "bg_tab_" sorts before
     * the letter b.
     */
    public static int bg_tabbar = 0x7f06003c;

    public static int border_border = 0x7f06003e;

    public static int border_border_1 = 0x7f06003f;

    public static int border_border_2 = 0x7f060040;

    public static int border_border_3 = 0x7f060041;

    public static int border_border_disabled = 0x7f060042;

    public static int border_border_press = 0x7f060043;

    public static int btn_default = 0x7f06004f;

    public static int btn_default_dim = 0x7f060050;

    public static int btn_disabled = 0x7f060051;

    public static int btn_disabled_dim = 0x7f060052;

    public static int btn_press = 0x7f060053;

    public static int btn_press_dim = 0x7f060054;

    /**
     * First of the color_ entries. In this run a digit sorts before an uppercase letter, so
     * color_718096 (0x7f060065) precedes color_A0AEC0 (0x7f060066), and that precedes
     * color_FF05060B (0x7f060067) because A comes before F.
     */
    public static int color_081B35 = 0x7f06005e;

    public static int color_14171A = 0x7f06005f;

    public static int color_1A1E23 = 0x7f060060;

    public static int color_21262C = 0x7f060061;

    public static int color_293037 = 0x7f060062;

    public static int color_2E3339 = 0x7f060063;

    public static int color_4E5A6E = 0x7f060064;

    public static int color_718096 = 0x7f060065;

    public static int color_A0AEC0 = 0x7f060066;

    public static int color_FF05060B = 0x7f060067;

    public static int color_FF0F111E = 0x7f060068;

    public static int color_FF151826 = 0x7f060069;

    public static int color_FF272C40 = 0x7f06006a;

    public static int color_FF3374DB = 0x7f06006b;

    public static int color_FF39424C = 0x7f06006c;

    public static int color_FF3E4359 = 0x7f06006d;

    public static int color_FF666A7F = 0x7f06006e;

    public static int color_FF69A0F7 = 0x7f06006f;

    public static int color_FF9195A6 = 0x7f060070;

    public static int color_FFE0E2EB = 0x7f060071;

    public static int danger_default = 0x7f060072;

    public static int danger_disabled = 0x7f060073;

    public static int danger_light_default = 0x7f060074;

    public static int danger_light_disabled = 0x7f060075;

    public static int danger_light_press = 0x7f060076;

    public static int danger_press = 0x7f060077;

    public static int divider_divider = 0x7f0600a3;

    public static int divider_divider_1 = 0x7f0600a4;

    public static int divider_divider_fixed = 0x7f0600a5;

    public static int fill_fill_1 = 0x7f0600b0;

    public static int fill_fill_2 = 0x7f0600b1;

    public static int fill_fill_3 = 0x7f0600b2;

    public static int fill_fill_4 = 0x7f0600b3;

    public static int fill_fill_disabled = 0x7f0600b4;

    public static int fixed_fill_1 = 0x7f0600b5;

    public static int fixed_fill_2 = 0x7f0600b6;

    public static int fixed_list_bg = 0x7f0600b7;

    public static int fixed_page_bg = 0x7f0600b8;

    public static int fixed_pop_bg = 0x7f0600b9;

    /**
     * fixed_pop_bg2 (0x7f0600ba) comes right after fixed_pop_bg: the two names start the same, and
     * the longer one comes second.
     */
    public static int fixed_pop_bg2 = 0x7f0600ba;

    public static int fn_border_default_hovered = 0x7f0600fd;

    public static int fn_border_default_pre = 0x7f0600fe;

    public static int fn_border_foccus = 0x7f060101;

    public static int fn_border_foccus_pre = 0x7f060102;

    public static int function_label_bg_1 = 0x7f06014a;

    public static int function_label_bg_2 = 0x7f06014b;

    public static int function_label_bg_3 = 0x7f06014c;

    public static int function_yellow = 0x7f06014d;

    public static int link_default = 0x7f060151;

    public static int link_press = 0x7f060152;

    public static int link_visited = 0x7f060153;

    /**
     * Each primary_ entry has a secondary_ entry with the same suffix, and both runs of six keep
     * the same order. primary_default is 0x7f0603e8 and secondary_default is 0x7f0603f7.
     */
    public static int primary_default = 0x7f0603e8;

    public static int primary_disabled = 0x7f0603e9;

    public static int primary_light_default = 0x7f0603ea;

    public static int primary_light_disabled = 0x7f0603eb;

    public static int primary_light_press = 0x7f0603ec;

    public static int primary_press = 0x7f0603ef;

    public static int secondary_default = 0x7f0603f7;

    public static int secondary_disabled = 0x7f0603f8;

    public static int secondary_light_default = 0x7f0603f9;

    public static int secondary_light_disabled = 0x7f0603fa;

    public static int secondary_light_press = 0x7f0603fb;

    public static int secondary_press = 0x7f0603fc;

    public static int shadow_shadow = 0x7f060405;

    public static int skeleton = 0x7f060407;

    public static int success_default = 0x7f060409;

    public static int success_disabled = 0x7f06040a;

    public static int success_light_default = 0x7f06040b;

    public static int success_light_press = 0x7f06040c;

    public static int success_press = 0x7f06040d;

    /**
     * text_icon_anti and its _disabled and _press forms come before text_icon_disabled, because
     * "anti" sorts ahead of "disabled".
     */
    public static int text_icon_anti = 0x7f060416;

    public static int text_icon_anti_disabled = 0x7f060417;

    public static int text_icon_anti_press = 0x7f060418;

    public static int text_icon_disabled = 0x7f060419;

    public static int text_icon_primary = 0x7f06041a;

    public static int text_icon_secondary = 0x7f06041b;

    public static int text_icon_third = 0x7f06041c;

    public static int toast_toast = 0x7f06041f;

    public static int transparent = 0x7f060422;

    public static int video_orignal_bg = 0x7f06042d;

    public static int warning_default = 0x7f06042e;

    public static int warning_disabled = 0x7f06042f;

    public static int warning_light_default = 0x7f060430;

    public static int warning_light_press = 0x7f060431;

    /**
     * Highest color value in the class, 0x7f060432.
     */
    public static int warning_press = 0x7f060432;

    /**
     * Private and empty, so no instance of this holder can be created from outside it, and its
     * fields are reached only through the class.
     */
    private R$color() {
    }
}
