/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * the KEY constant as the key. Encrypt returns the ciphertext as Base64 text; Decrypt
 * Base64-decodes its input first and then reverses the cipher. Decrypt prints any failure and
 * returns null, while Encrypt lets exceptions reach the caller.
 */
package com.ixrovio.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final String KEY = "PLACEHOLDER_AES_KEY_32_BYTES_XXX";


    /**
     * A null sSrc throws NullPointerException, and a key length AES does not accept makes
     * cipher.init throw.
     */
    public static String Encrypt(String sSrc) throws Exception {
        if (KEY == null) {
            System.out.print("Key为空null");
            return null;
        }
        byte[] raw = (KEY).getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        // Base64.DEFAULT wraps lines, so long results contain newline characters.
        return new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8");
    }


    public static String Decrypt(String sSrc) throws Exception {
        try {

            if (KEY == null) {
                System.out.print("Key为空null");
                return null;
            }

            // Decryption goes ahead only when KEY is exactly 16 characters; otherwise it prints a
            // message and returns null.
            if (KEY.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }
            byte[] raw = (KEY).getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);
            try {
                // A wrong key or damaged input makes doFinal throw, which this inner catch turns
                // into null.
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }
}
