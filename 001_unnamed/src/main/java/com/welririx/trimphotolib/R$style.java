/*
 * Holds style and theme IDs of type 0x14, the kind of value that Activity.setTheme or a Dialog
 * constructor takes. The entries rise from 0x0172 to 0x04bc in name order, with uppercase names
 * first, and the class cannot be instantiated.
 */
package com.welririx.trimphotolib;

public final class R$style {

    public static int PanoramaTheme = 0x7f140172;

    public static int PhotoAppThemeLight = 0x7f140174;

    public static int ReleaseSpaceKeepRecentEdgeToEdge = 0x7f140185;

    public static int TabDirItemStyle = 0x7f1401d8;

    public static int Transparent = 0x7f140334;

    public static int commonLoadingAnimation = 0x7f1404b5;

    public static int permissionAnimation = 0x7f1404ba;

    public static int photoDialog = 0x7f1404bb;

    public static int photoInputDialog = 0x7f1404bc;

    private R$style() {
    }
}
