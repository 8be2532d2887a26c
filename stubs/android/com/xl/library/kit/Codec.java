// Stand-in for the unpublished framework com.xl.library: encoding helpers.
package com.xl.library.kit;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Codec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** AES/ECB/PKCS5Padding with a 16-byte key; the cipher text travels as standard Base64 without line breaks. */
    public static class AES {

        /** Encrypts the UTF-8 bytes of {@code data} with {@code key} (16 characters); null when either is null. */
        public static String AESEncode(String key, String data) {
            if (key == null || data == null) {
                return null;
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
                return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new IllegalStateException("AES encode failed", e);
            }
        }
    }
}
