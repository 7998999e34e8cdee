/*
 * Integer resource IDs for two colors; the private constructor blocks instantiation.
 */
package com.lorviro.app;

public final class R$color {

    private R$color() {
    }

    public static int splash_background_color = 2131100680;

    public static int window_bg_color = 2131100725;
}
