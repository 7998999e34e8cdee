/*
 * Pairs each slide animation resource name with its own int handle; every value starts 0x7f01, and
 * the values rise in declaration order.
 */
package com.lorviro.nativevideo;

public final class R$anim {

    public static int slide_fade_in_right = 0x7f01003d;

    public static int slide_fade_out_right = 0x7f01003e;

    public static int slide_in_left = 0x7f010041;

    public static int slide_in_right = 0x7f010042;

    public static int slide_out_left = 0x7f010047;

    public static int slide_out_right = 0x7f010048;

    private R$anim() {
    }
}
