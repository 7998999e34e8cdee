/*
 * Holds the integer id of the library's one layout resource.
 */
package com.welririx.libtrimkit;

public final class R$layout {
    private R$layout() {}
    public static int layout_confirm_cancel = 2131558697;
}
