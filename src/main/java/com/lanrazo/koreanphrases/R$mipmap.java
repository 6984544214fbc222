/*
 * Holds static int identifiers for four mipmap resources, in ASCII name order, with consecutive
 * values.
 */
package com.lanrazo.koreanphrases;

public final class R$mipmap {
    public static int ic_launcher = 2131558400;
    public static int ic_launcher_round = 2131558401;
    public static int list_arrow = 2131558402;
    public static int selected_right = 2131558403;

    private R$mipmap() {
    }
}
