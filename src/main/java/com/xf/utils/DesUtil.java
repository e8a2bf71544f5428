/*
 * DES decryption helpers. hexToBytes turns a hex string into raw bytes, and decryptDes builds a
 * DES key from the password bytes and decrypts with the provider's default DES mode and padding,
 * so hex ciphertext can be decoded first and then decrypted.
 */
package com.xf.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Des 解密
 *
 */
public class DesUtil {  
	public static String key = "";
    private static byte value(char hexChar)
    {
        // Returns the character's position among the uppercase hex digits, or -1 cast to a byte
        // for any other character.
        return (byte)"0123456789ABCDEF".indexOf(hexChar);
    }

    /**
     * 十六进制字符串转成byte
     * @param hex
     * @return 空字符串或null时返回null
     */
	public static byte[] hexToBytes(String hex)
	{
		if (hex != null && !hex.equals(""))
		{
			// Uppercasing lets lowercase digits find their value in the uppercase table.
			String str = hex.toUpperCase();
			// An odd-length string drops its last character, e.g. "ABC" yields one byte.
			int length = str.length() / 2;
			char[] chars = str.toCharArray();
			byte[] bytes = new byte[length];
			for (int j = 0; j < length; j++)
			{
				// The high nibble is shifted left four and ORed with the low one: "7F" gives
				// 7<<4|15 = 127.
				bytes[j] = (byte) (value(chars[j * 2]) << 4 | value(chars[j * 2 + 1]));
			}
			return bytes;
		}
		return null;
	}


    /**
     * DES 解密
     * @param data
     * @param password
     * @return
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] decryptDes(byte[] data, String password)
            throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException
    {
        SecureRandom random = new SecureRandom();
        // DESKeySpec uses the first eight password bytes and throws InvalidKeyException if fewer
        // than eight are given.
        DESKeySpec keySpec = new DESKeySpec(password.getBytes());
        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(keySpec);
        // Plain "DES" leaves mode and padding to the provider's defaults.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
        return cipher.doFinal(data);
    }
}
