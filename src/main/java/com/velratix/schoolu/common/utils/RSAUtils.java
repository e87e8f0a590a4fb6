/*
 * Encrypts a string with an RSA public key stored as Base64 text. Each call decodes that text,
 * wraps it in an X509EncodedKeySpec and builds a PublicKey through KeyFactory. It then encrypts
 * with RSA/ECB/PKCS1Padding. The cipher bytes are returned as Base64 with DEFAULT flags, which
 * insert line breaks. With PKCS#1 v1.5 padding, the input can be at most the key length in bytes
 * minus 11. Longer input makes doFinal throw, and the exception propagates to the caller.
 */
package com.velratix.schoolu.common.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Description : RSA加密
 */
public class RSAUtils {
    private static String cachedKey = null;
    // 公钥字符串, 固定值
    private static String publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDHskEm/Z312YA9esuI1gOcCea0\rZ5YgO+96imTkTCkhdquXQD+SLkWFZBh6qFuFjQ2E/MjDH2Fs+E+A2fAG7n+YnTbL\ruPMI7cwOSd+wel/kAWC2rsyDJAGcgPD5KrKWLmgLiG2L6mZe8dOlgdaKNwe+ERQI\rW2u2ZDFqAUgLYp+IswIDAQAB\r";

    /**
     * RSA加密字符串
     *
     * @param plainText 加密前
     * @return 加密后字符串
     */
    public static String encrypt(String plainText) throws Exception {
        // 将公钥字符串进行BASE64解码为二进制数据
        byte[] publicKeyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);
        // 创建X509密钥规范
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        // 创建密钥工厂
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // 生成公钥
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        // 创建加密器
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // 加密模式, 公钥加密
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // 加密后二进制数据
        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(), 0, plainText.getBytes().length);
        // 编码加密数据
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
    }
}
