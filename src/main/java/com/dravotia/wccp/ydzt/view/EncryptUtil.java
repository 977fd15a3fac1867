package com.dravotia.wccp.ydzt.view;

import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    private static final String TAG = "EncryptUtil";
    private static String simpleKey = "YOUR_AES_KEY_SEED";
    
    // AES key
    private static Cipher aesEncryptCipher = null;
    private static Cipher aesDecryptCipher = null;
    
    static {
        init();
    }
    
    private static void init() {
        try {
            byte[] keyBytes = simpleKey.getBytes();
            
            // AES
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            sr.setSeed(keyBytes);
            kgen.init(128, sr);
            SecretKey skey = kgen.generateKey();
            byte[] raw = skey.getEncoded();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            
            aesEncryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aesEncryptCipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            
            aesDecryptCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aesDecryptCipher.init(Cipher.DECRYPT_MODE, skeySpec);
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
    }
    
    private EncryptUtil() {}

    /**
     * 默认加密
     * @param plainText
     * @return
     */
    public static byte[] defaultEncrypt(String plainText) {
        return encryptByAES(plainText);
    }
    
    /**
     * 默认解密
     * @param data
     * @return null when the data cannot be decrypted
     */
    public static String defaultDecrypt(byte[] data) {
        byte[] plain = decryptByAES(data);
        return plain == null ? null : new String(plain);
    }
    
    /**
     * AES加密
     * @param plainData
     * @return
     */
    public static byte[] encryptByAES(byte[] plainData) {
        byte[] ret = null;
        try {
            ret = aesEncryptCipher.doFinal(plainData);
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
        return ret;
    }
    
    public static byte[] encryptByAES(String plainText) {
        return encryptByAES(plainText.getBytes());
    }
    
    /**
     * AES解密
     * @param data
     * @return
     */
    public static byte[] decryptByAES(byte[] data) {
        byte[] temp = null;
        try {
            temp = aesDecryptCipher.doFinal(data);
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
        return temp;
    }
}
