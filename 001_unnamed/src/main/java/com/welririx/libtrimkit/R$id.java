/*
 * Integer view and value ids for this library, held in static non-final fields; the private
 * constructor stops instantiation.
 */
package com.welririx.libtrimkit;

public final class R$id {
    private R$id() {}
    public static int FillInner = 2131361803;

    public static int FillInnerArc = 2131361804;

    public static int Normal = 2131361817;

    public static int layoutContent = 2131362432;

    public static int tvCancel = 2131363275;

    public static int tvConfirm = 2131363291;

    public static int tvContent = 2131363294;

    public static int tvTitle = 2131363534;
}
