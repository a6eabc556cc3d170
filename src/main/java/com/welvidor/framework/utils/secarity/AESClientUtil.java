/*
 * Encrypts and decrypts strings with AES in ECB mode under one fixed key, using UTF-8 text and
 * Base64 without line breaks. Each call builds a new Cipher through getCipher, so no cipher state
 * is shared between calls or threads.
 */
package com.welvidor.framework.utils.secarity;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务端约定的 AES 加解密：AES/ECB/PKCS5Padding，UTF-8 明文，Base64(NO_WRAP) 密文
 */
public class AESClientUtil {

    private static final String KEY = "fc_course_aes_16";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static Cipher getCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the UTF-8 bytes of KEY. AES accepts only 16, 24 or 32 bytes, so a KEY of any
        // other byte length makes init throw.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(UTF8), "AES"));
        return cipher;
    }

    public static String Encrypt(String plain) throws Exception {
        byte[] out = getCipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String Decrypt(String cipher) throws Exception {
        // Bad Base64, a wrong key or broken padding throws, and the exception passes to the
        // caller.
        byte[] out = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipher, Base64.NO_WRAP));
        return new String(out, UTF8);
    }
}
