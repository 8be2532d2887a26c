package com.hr.oa.im.support;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 消息内容加解密: AES-128/CBC/PKCS5 with the module's key and a random IV; the text form is
 * Base64(iv + cipher text) without line breaks, so it fits a proto string. Results are char arrays (callers wrap
 * them in new String(..)), which keeps them free of the platform charset.
 */
public class Security {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "hroa-im-msg-key1".getBytes(UTF8);
    private static final int BLOCK = 16;

    private static Security instance;
    private final SecureRandom random = new SecureRandom();

    private Security() {
    }

    public static synchronized Security getInstance() {
        if (instance == null) {
            instance = new Security();
        }
        return instance;
    }

    /**
     * @param msg 明文(JSON)
     * @return 密文, empty for a null input
     */
    public char[] EncryptMsg(String msg) {
        if (msg == null) {
            return new char[0];
        }
        try {
            byte[] iv = new byte[BLOCK];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(msg.getBytes(UTF8));
            byte[] all = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(enc, 0, all, iv.length, enc.length);
            return Base64.encodeToString(all, Base64.NO_WRAP).toCharArray();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * @param msg 密文
     * @return 明文; a text that is not this cipher's output comes back unchanged
     */
    public char[] DecryptMsg(String msg) {
        if (msg == null || msg.length() == 0) {
            return new char[0];
        }
        try {
            byte[] all = Base64.decode(msg, Base64.NO_WRAP);
            if (all.length < 2 * BLOCK || all.length % BLOCK != 0) {
                return msg.toCharArray();
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(all, 0, BLOCK));
            byte[] dec = cipher.doFinal(all, BLOCK, all.length - BLOCK);
            return new String(dec, UTF8).toCharArray();
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return msg.toCharArray();
        }
    }
}
