/*
 * Holds static int identifiers for animation resources, one field per animation; the private
 * constructor keeps the class from being instantiated.
 */
package com.lanrazo.koreanphrases;

public final class R$anim {
    public static int actionsheet_dialog_in = 2130771980;
    public static int actionsheet_dialog_out = 2130771981;
    public static int anim_fade_in = 2130771982;
    public static int anim_fade_out = 2130771983;
    public static int download_confirm_dialog_slide_right_in = 2130772000;
    public static int download_confirm_dialog_slide_up = 2130772001;
    public static int slide_in_left = 2130772008;
    public static int slide_out_left = 2130772009;

    private R$anim() {
    }
}
