/*
 * Holds the int handle of the single style, LaunchTheme.
 */
package com.lorviro.nativevideo;

public final class R$style {

    public static int LaunchTheme = 0x7f140159;

    private R$style() {
    }
}
