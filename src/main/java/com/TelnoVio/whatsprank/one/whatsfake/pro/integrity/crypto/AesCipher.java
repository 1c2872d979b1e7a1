/*
 * Wraps AES in CBC mode with PKCS5 padding for short strings, turning a text password into a
 * 16-byte key and Base64-encoding the ciphertext. encryptString and decryptString are the
 * string-level entry points. Each derives key bytes with toKeyBytes and passes that same array as
 * both key and IV to encryptBytes or decryptBytes. Since key and IV come only from the password,
 * decryptString needs a password with the same first 16 UTF-8 bytes to recover a string.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.integrity.crypto;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.TelnoVio.whatsprank.one.whatsfake.pro.integrity.encoding.Base64Codec;

public class AesCipher {
    /**
     * The encoding used in crypto stuff.
     */
    private static String CHARSET = "utf-8";
    /**
     * Returns Base64 text of the ciphertext alone, with no IV stored, because decryption rebuilds
     * the IV from the password. PKCS5 padding rounds up to the next 16-byte block, so a 45-byte
     * message gives 48 bytes and a 16-byte message gives 32.
     */
    public static String encryptString(String message, String secret) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        byte[] messageBytes = message.getBytes("UTF-8");
        byte[] keyBytes = toKeyBytes(secret);
        byte[] ivAndCipherText = encryptBytes(messageBytes, keyBytes, keyBytes);
        String finalEncMessage = Base64Codec.encode(ivAndCipherText);
        return finalEncMessage;
    }
    /**
     * Builds a fixed 16-byte AES-128 key by copying the password's UTF-8 bytes and cutting them
     * off at 16. For "px", bytes 0 and 1 hold the two characters and bytes 2 to 15 stay zero. A
     * 20-byte password loses its last 4 bytes, so passwords that share their first 16 bytes give
     * the same key.
     */
    private static byte[] toKeyBytes(String password) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = password.getBytes(CHARSET);

        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(
                    parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }
    /**
     * cipherBytes must be a multiple of 16 long and carry valid PKCS5 padding, or doFinal throws
     * IllegalBlockSizeException or BadPaddingException. IVBytes must be exactly 16 bytes.
     */
    public static byte[] decryptBytes(byte[] cipherBytes, byte[] KeyBytes, byte[] IVBytes) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(KeyBytes, "AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(IVBytes));

        return cipher.doFinal(cipherBytes);
    }
    /**
     * Reverses encryptString: it Base64-decodes the input, rebuilds the same key and IV from the
     * password, decrypts, then reads the bytes as UTF-8. A wrong password usually surfaces as
     * BadPaddingException rather than garbled text.
     */
    public static String decryptString(String encodedEncryptedData, String password) throws KeyException, GeneralSecurityException, GeneralSecurityException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, IOException {
        byte[] encryptedBytes = Base64Codec.decode(encodedEncryptedData);
        byte[] keyBytes = toKeyBytes(password);
        byte[] decryptedBytes = AesCipher.decryptBytes(encryptedBytes, keyBytes, keyBytes);
        String decryptedString = new String(decryptedBytes, "UTF-8");
        return decryptedString;
    }
    /**
     * Creates a new Cipher on each call, so calls share no cipher state.
     */
    public static byte[] encryptBytes(byte[] messageBytes, byte[] keyBytes, byte[]IVBytes) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(IVBytes));

        byte[] enc = cipher.doFinal(messageBytes);
        return enc;
    }
}
