/*
 * Integer resource ID of the single raw resource; the class cannot be instantiated.
 */
package com.lorviro.app;

public final class R$raw {

    private R$raw() {
    }

    public static int zerossl_cert = 2131886087;
}
