/*
 * Holds IDs of type 0x12 for raw resource files, which Resources.openRawResource reads as byte
 * streams. The class cannot be instantiated.
 */
package com.welririx.trimphotolib;

public final class R$raw {

    public static int backup_always_on = 0x7f120002;

    public static int backup_scanning = 0x7f120003;

    public static int backup_uploading = 0x7f120004;

    public static int scan_repeat = 0x7f120005;

    public static int scan_repeat_night = 0x7f120006;

    private R$raw() {
    }
}
