/*
 * Integer IDs of layout resources; each binding class inflates one of these, for example
 * activity_splash for the splash screen.
 */
package com.lorviro.app;

public final class R$layout {

    private R$layout() {
    }

    public static int activity_splash = 2131558467;

    public static int activity_video_player = 2131558471;

    public static int flutter_fragment_dialog = 2131558559;

    public static int layout_init_dialog = 2131558717;

    public static int layout_stop_app_module_dialog = 2131558806;
}
