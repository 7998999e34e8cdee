/*
 * Integer view IDs, such as those of the splash buttons, the loading area and the dialog texts,
 * which the binding classes look up when binding a layout; the private constructor prevents
 * instances.
 */
package com.lorviro.app;

public final class R$id {

    private R$id() {
    }

    public static int fl_video = 2131362234;

    public static int layoutLoading = 2131362450;

    public static int layout_fragment = 2131362516;

    public static int rlContainer = 2131362938;

    public static int status_hint_content = 2131363096;

    public static int tvBackHome = 2131363255;

    public static int tvContent = 2131363294;

    public static int tvGoAppCenter = 2131363350;

    public static int tvSplashAgree = 2131363506;

    public static int tvSplashExit = 2131363507;

    public static int tvSplashTip = 2131363508;

    public static int tvSplashTitle = 2131363509;
}
