/*
 * Integer resource IDs for drawables such as splash images, icon layers and button backgrounds,
 * read as static fields wherever code needs a drawable ID; the private constructor prevents
 * creating instances.
 */
package com.lorviro.app;

public final class R$drawable {

    private R$drawable() {
    }

    public static int audio_service_lyrics = 2131230857;

    public static int background_flutter_dialog_activity = 2131230888;

    public static int bg_exit_button = 2131230973;

    public static int bg_privacy_button = 2131231010;

    public static int ic_icon_background = 2131231196;

    public static int ic_icon_foreground = 2131231197;

    public static int launch_background = 2131231315;

    public static int splash_background = 2131231478;

    public static int splash_background_gradient = 2131231479;

    public static int splash_center_icon = 2131231480;

    public static int splash_icon = 2131231481;

    public static int splash_system_icon = 2131231482;
}
