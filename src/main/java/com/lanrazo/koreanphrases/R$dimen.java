/*
 * Holds static int identifiers for dimension resources, one non-final field each, in ASCII name
 * order; the permission_ fields take consecutive values.
 */
package com.lanrazo.koreanphrases;

public final class R$dimen {
    public static int container_margin = 2131165278;
    public static int permission_dp_10 = 2131165589;
    public static int permission_dp_15 = 2131165590;
    public static int permission_dp_20 = 2131165591;
    public static int permission_dp_25 = 2131165592;
    public static int permission_dp_3 = 2131165593;
    public static int permission_dp_30 = 2131165594;
    public static int permission_dp_35 = 2131165595;
    public static int permission_dp_40 = 2131165596;
    /**
     * Names sort as text, not as numbers, so the 5 entry follows 40, and its value still follows
     * that name order.
     */
    public static int permission_dp_5 = 2131165597;
    public static int permission_sp_12 = 2131165598;
    public static int permission_sp_14 = 2131165599;
    public static int permission_sp_16 = 2131165600;
    public static int permission_sp_18 = 2131165601;
    public static int permission_sp_20 = 2131165602;

    private R$dimen() {
    }
}
