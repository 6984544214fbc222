/*
 * Thin wrapper around URLEncoder.encode with UTF-8: spaces become "+" and reserved characters
 * become %XX escapes.
 */
package codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes (UTF-8) the seed SecuredPrefs turns into its store key.
 */
public class StringEncoder {

    public static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
