/*
 * Reverses the reply encryption with the same key the request used.
 */
package crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the "data" of a server reply: Base64 of AES/ECB/PKCS5 under the request's 16-character key.
 */
public class AesUtil {

    /** Returns "" when the text cannot be decrypted. */
    public static String decrypt(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key must be 16, 24 or 32 bytes in UTF-8; a 16-character random key gives
            // AES-128.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Callers cannot tell a failure from an empty plaintext.
            return "";
        }
    }
}
