/*
 * The one-argument encrypt and decrypt use KEY and delegate to the two-argument forms, which build
 * a fresh Cipher on each call. encrypt turns UTF-8 text into Base64 ciphertext and decrypt
 * reverses that. A round trip works only when both ends use the same key, mode and padding.
 */
package com.velratix.schoolu.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密: AES/ECB/PKCS5Padding, UTF-8 文本, 密文为 Base64(NO_WRAP).
 * 网络请求的 para 和返回的 data 使用默认密钥, 服务端须使用同一密钥.
 */
public class AESUtils {
    /**
     * Its UTF-8 bytes are used directly as the raw AES key.
     */
    private static final String KEY = "schoolu_aes_key1";

    public static String encrypt(String plain) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        return encrypt(plain, KEY);
    }

    public static String decrypt(String cipherText) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        return decrypt(cipherText, KEY);
    }

    public static String encrypt(String plain, String key) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        // PKCS5 padding always adds 1 to 16 bytes; for example, 20 bytes of text become 32 bytes
        // of ciphertext, then 44 Base64 characters.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText, String key) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        // A wrong key or altered ciphertext usually fails with BadPaddingException; invalid Base64
        // makes decode throw the unchecked IllegalArgumentException.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    private static Cipher cipher(int mode, String key) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
        // A new Cipher on each call means no instance is shared between callers or threads.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 length must be 16, 24 or 32 bytes, which selects AES-128, 192 or 256;
        // any other length fails here with InvalidKeyException.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
