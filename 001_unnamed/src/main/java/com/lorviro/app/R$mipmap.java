/*
 * Integer resource IDs for the launcher and icon mipmaps; not instantiable.
 */
package com.lorviro.app;

public final class R$mipmap {

    private R$mipmap() {
    }

    public static int ic_icon = 2131755010;

    public static int ic_launcher = 2131755011;
}
