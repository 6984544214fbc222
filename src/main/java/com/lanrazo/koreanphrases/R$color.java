/*
 * Holds static int identifiers for colour resources, one non-final field per colour, sorted in
 * ASCII name order, with values that increase down the list but leave gaps. Because the fields are
 * not final, each read goes through the field at run time instead of being inlined as a constant,
 * and no field can be a switch case label.
 */
package com.lanrazo.koreanphrases;

public final class R$color {
    public static int app_background_color = 2131099677;
    public static int black = 2131099682;
    public static int black18 = 2131099683;
    public static int colod = 2131099697;
    public static int colorAccent = 2131099698;
    public static int colorBG = 2131099699;
    public static int colorBlue = 2131099700;
    public static int colorBrown = 2131099701;
    public static int colorCheckGreen = 2131099702;
    public static int colorCoffee = 2131099703;
    public static int colorDarkBrown = 2131099704;
    public static int colorFocused = 2131099705;
    public static int colorGrassGreen = 2131099706;
    public static int colorGrayBlue = 2131099707;
    public static int colorGrayGreen = 2131099708;
    public static int colorGrayPink = 2131099709;
    public static int colorGreen = 2131099710;
    public static int colorKeyBoardBG = 2131099711;
    public static int colorLightBlue = 2131099712;
    public static int colorLightGray = 2131099713;
    public static int colorLightGreen = 2131099714;
    public static int colorLightPink = 2131099715;
    public static int colorLightRed = 2131099716;
    public static int colorOrange = 2131099717;
    public static int colorOrange1 = 2131099718;
    /**
     * Its name matches the colour that MainActivity gives the title of the selected tab.
     */
    public static int colorPink = 2131099719;
    public static int colorPinkPro = 2131099720;
    public static int colorPinkPurchase = 2131099721;
    /**
     * Its name matches the colour that MainActivity paints behind every tab indicator.
     */
    public static int colorPrimary = 2131099722;
    public static int colorPrimaryDark = 2131099723;
    public static int colorPrimaryDark15 = 2131099724;
    public static int colorRed = 2131099725;
    public static int colorRightGreen = 2131099726;
    public static int colorWhite = 2131099727;
    /**
     * An underscore sorts after uppercase letters and before lowercase ones in ASCII, so the
     * color_ names fall between colorWhite and colortest3red.
     */
    public static int color_bg_1 = 2131099728;
    public static int color_bg_DN_same = 2131099729;
    public static int color_bg_a = 2131099730;
    public static int color_light = 2131099731;
    public static int color_main_1 = 2131099732;
    public static int color_text_0 = 2131099733;
    public static int colortest3red = 2131099734;
    public static int dark_grey = 2131099735;
    /**
     * The value jumps from dark_grey here, so identifiers do not rise by one per field and none
     * can be worked out from its neighbour.
     */
    public static int divider_color = 2131099778;
    public static int essence_tab_bg = 2131099781;
    public static int essence_tab_text_color_normal = 2131099782;
    public static int essence_tab_text_color_press = 2131099783;
    public static int fill_in_blank = 2131099784;
    public static int gray70 = 2131099787;
    public static int gray75 = 2131099788;
    public static int gray83 = 2131099789;
    public static int gray93 = 2131099790;
    public static int green = 2131099791;
    public static int image_placeholder_background_color = 2131099794;
    public static int item_selected_background_color = 2131099795;
    public static int line = 2131099796;
    public static int lineGray = 2131099797;
    public static int loading_background = 2131099798;
    public static int main_bg_color_dark = 2131099799;
    public static int main_bg_color_light = 2131099800;
    public static int main_bottom_bg = 2131099801;
    /**
     * Its name matches the colour that MainActivity gives the titles of unselected tabs.
     */
    public static int main_bottom_text_normal = 2131099802;
    public static int main_botton_text_select = 2131099803;
    public static int main_text_color_dark = 2131099804;
    public static int main_text_color_light = 2131099805;
    public static int png = 2131099893;
    public static int red = 2131099903;
    public static int white = 2131099920;

    private R$color() {
    }
}
