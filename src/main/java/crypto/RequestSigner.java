/*
 * Sorts and encodes the parameters into one text, encrypts it with the caller's AES key, wraps
 * that key with RSA for the server, then signs text plus key, returning three fields for
 * NetworkUtil.postRequest.
 */
package crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import com.lanrazo.koreanphrases.util.MD5Util;

/**
 * Turns a request's parameters into the signed POST fields the server (stubs/server) reads:
 * data = Base64(AES/ECB(sorted "k=v&..." text, key)), key = Base64(RSA(key, server public key)),
 * sign = md5(text + "&key=" + key). The same 16-character key decrypts the server's reply.
 */
public class RequestSigner {

    /** X.509 public key of the server; only the server holds the private half. */
    public static final String SERVER_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAw05k7cieOI4GkyvyU4TcDGgSzNtC2YcfQJ9w/CMnuTx586DJ+QtRV5jjxcc2HXdCV5TCqLX0xTuB6yzyhbU2x4yKYefUoubxlfF4y5tIylTI8JreJq7MyVsqzNBwT4cQh6BPHWx3ZUqlf6TYGk35b/Ur+MTD6TJ2+XHqOj3MKXjTMhfmgaI3KVM7yBlazrWtFL1hs5C2QFJJeVwDhhThTsNtzLeRTEWdt7rAgCbG2GzfJxvP4PjBIRuAjvjgDhgFQUkVXd+XqxLBvvyDKjOqKFoGiH9vAAWAmVqLZ1eZQPQBHwbmq8PRSUv5Ys9UMBEyDnYmOM1Q+XO5JkTHW2swDwIDAQAB";

    /**
     * Nothing is returned partly built: any failure throws one of the declared exceptions, and an
     * AES key of the wrong length fails at init.
     */
    public static ArrayList<String> sign(Map<String, ?> params, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        StringBuilder text = new StringBuilder();
        // Sorting by key makes the text independent of the map's order: {b="x y", a=1} becomes
        // "a=1&b=x+y"; a null key throws NullPointerException in TreeMap and a null value becomes
        // "null".
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (text.length() > 0) {
                text.append("&");
            }
            text.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        String plain = text.toString();

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        String data = Base64.encodeToString(aes.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);

        // The public key is parsed again on every call.
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.NO_WRAP)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding lets the 16-byte key fit one RSA block.
        String encryptedKey = Base64.encodeToString(rsa.doFinal(key.getBytes("UTF-8")), Base64.NO_WRAP);

        ArrayList<String> fields = new ArrayList<String>();
        // Base64 can hold "+", "/" and "=", which mean something else in a form body, so both
        // fields are URL-encoded.
        fields.add("data=" + URLEncoder.encode(data, "UTF-8"));
        fields.add("key=" + URLEncoder.encode(encryptedKey, "UTF-8"));
        // Covers the plain text and raw key, so it can only be checked once both have been
        // decrypted.
        fields.add("sign=" + MD5Util.md5(plain + "&key=" + key));
        return fields;
    }
}
