/*
 * Characters are drawn one by one from a fixed alphabet with SecureRandom.
 */
package crypto;

import java.security.SecureRandom;

/**
 * Random letters and digits; a 16-character one is the per-request key (RequestSigner, AesUtil).
 */
public class RandomStringUtil {

    /**
     * 62 ASCII characters, each one byte in UTF-8, so a string of n characters is an n-byte AES
     * key.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        // Empty for length 0; a negative length also gives empty.
        return sb.toString();
    }
}
