/*
 * Integer ids for four drawable resources, held in static fields that code can reassign.
 */
package com.welririx.libtrimkit;

public final class R$drawable {
    private R$drawable() {}
    public static int bg_common_button_cancel = 2131230958;

    public static int bg_common_button_confirm = 2131230959;

    public static int bg_tip_dialog = 2131231042;

    public static int bg_warn_button_confirm = 2131231049;
}
