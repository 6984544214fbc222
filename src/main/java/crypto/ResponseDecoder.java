/*
 * Last step of reading a reply, applied after AesUtil.decrypt.
 */
package crypto;

import java.net.URLDecoder;

/**
 * The server URL-encodes a reply's JSON before encrypting it; this turns the decrypted text back into JSON.
 */
public class ResponseDecoder {

    /** Returns "" when the text cannot be decoded. */
    public static String decode(String text) {
        try {
            // "+" becomes a space and "%XX" sequences become characters; a broken "%" sequence
            // throws and yields "".
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
