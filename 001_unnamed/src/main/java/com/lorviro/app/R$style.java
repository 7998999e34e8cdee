/*
 * Integer IDs of theme and style resources, such as the launch, dialog, video and Flutter themes
 * and a bottom slide animation style; the private constructor prevents instances.
 */
package com.lorviro.app;

public final class R$style {

    private R$style() {
    }

    public static int AnimSlideBottom = 2132017154;

    public static int AppTheme = 2132017164;

    public static int DialogActivityTheme = 2132017446;

    public static int DialogActivityThemeLower = 2132017447;

    public static int FlutterTheme = 2132017491;

    public static int Flutter_Transparent = 2132017490;

    public static int LaunchTheme = 2132017497;

    public static int NormalTheme = 2132017521;

    public static int darkDialogTheme = 2132018358;

    public static int videoTheme = 2132018369;
}
