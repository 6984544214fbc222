/*
 * Holds the static int identifier of the single XML resource, network_security_config.
 */
package com.lanrazo.koreanphrases;

public final class R$xml {
    public static int network_security_config = 2131886081;

    private R$xml() {
    }
}
