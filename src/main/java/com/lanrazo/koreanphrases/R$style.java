/*
 * Holds static int identifiers for style resources as non-final static fields in ASCII name order,
 * so mixed-case names come before lowercase ones such as main_theme_light.
 */
package com.lanrazo.koreanphrases;

public final class R$style {
    public static int ActionSheetDialogAnimation = 2131755011;
    public static int ActionSheetDialogStyle = 2131755012;
    public static int AppTheme = 2131755021;
    public static int AppThemeBlcak = 2131755022;
    /**
     * The value jumps here from AppThemeBlcak, so neighbouring fields do not differ by a fixed
     * step.
     */
    public static int BaseAppTheme = 2131755243;
    public static int BaseAppTheme_Trans = 2131755244;
    public static int CustomCheckboxTheme = 2131755248;
    public static int DownloadConfirmDialogAnimationRight = 2131755249;
    public static int DownloadConfirmDialogAnimationUp = 2131755250;
    public static int DownloadConfirmDialogFullScreen = 2131755251;
    public static int MyEditText = 2131755263;
    public static int TabLayoutTextStyle = 2131755316;
    public static int main_theme_light = 2131755746;
    public static int ontextoff = 2131755747;
    public static int scstyle = 2131755749;

    private R$style() {
    }
}
