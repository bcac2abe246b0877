/*
 * Encrypts and decrypts strings with single-DES in ECB mode with PKCS5 padding, passing ciphertext
 * around as Base64 text. A key comes either at random from GetUniqueKey or from a string through
 * GetKeyFromString. SetKey stores such a key in the shared static _key, which Encrypt and Decrypt
 * use, so SetKey must run before them. EncryptByKey and DecryptByKey do the actual work with an
 * explicit key, and decryption failures come back as null rather than as an exception.
 */
package com.zalbetra.android.crypto;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class DESCrypto {

	/**
	 * Process-wide key read by Encrypt, Decrypt and the failure path of GetKeyFromString; it stays
	 * null until SetKey is called.
	 */
	private static SecretKey _key = null;
	/**
	 * 고유 Key 를 생성 리턴합니다.
	 * 
	 * @return SecretKey
	 */
	public static SecretKey GetUniqueKey() {
		byte[] bkey = new byte[DESKeySpec.DES_KEY_LEN];
		// All DES_KEY_LEN (8) bytes come from SecureRandom, so every call yields a different key
		// that must be kept in order to decrypt later.
		new SecureRandom().nextBytes(bkey);
		return new SecretKeySpec(bkey, "DES");
	}
	/**
	 * 주어진 키 문자열로 부터 Key 를 생성합니다.
	 * 실패하면 설정된 키를 리턴합니다.
	 * 
	 * @param key (at least 8 bytes)
	 * @return SecretKey
	 */
	public static SecretKey GetKeyFromString(String key) {
		DESKeySpec keyspec = null;
		SecretKey skey = null;
		byte[] bkey = key.getBytes();
        try {
            // DESKeySpec uses only the first 8 bytes, so two strings that share their first 8
            // bytes give the same key; fewer than 8 bytes throws and lands in the catch.
            keyspec = new DESKeySpec(bkey);
            SecretKeyFactory fact = SecretKeyFactory.getInstance("DES");
            skey = fact.generateSecret(keyspec);
        }
        catch (Exception e) {
        	Log.e("Crypto", e.toString());
            // On any failure the stored key is returned instead, which is null if SetKey has never
            // run.
            skey = DESCrypto._key;
        }
        return skey;
    }
	/**
	 * 주어진 키 문자열을 저장합니다.
	 * 
	 * @param key (at least 8 bytes)
	 */
	public static void SetKey( String key ) throws Exception {
		// Length is counted in bytes of the default charset, not in characters, which matches what
		// GetKeyFromString passes to DESKeySpec.
		if (key.getBytes().length < DESKeySpec.DES_KEY_LEN)
			throw new InvalidKeyException("key shorter than 8 bytes");
		DESCrypto._key = DESCrypto.GetKeyFromString(key);
	}
	/**
	 * 설정된 키를 이용해서 content 메시지를 암호화 합니다.
	 * @param value to encrypt
	 * @return Encrypted Value
	 */
	public static String Encrypt(String content) throws Exception {
		// Uses whatever key SetKey stored last.
		return DESCrypto.EncryptByKey(content, DESCrypto._key);
	}
	/**
	 * skey 난수키를 사요하여 content 메시지를 암호화 합니다.
	 * @param value to encrypt
	 * @return Encrypted Value
	 */
	public static String EncryptByKey(String content, SecretKey skey) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skey);
        // Encrypt
        byte[] enc = cipher.doFinal(content.getBytes());
        // Base64.DEFAULT inserts line breaks and a trailing newline, so the returned text is not a
        // single bare line.
        byte[] chunk = Base64.encode(enc, Base64.DEFAULT);
        return new String(chunk);
	}
	/**
	 * 설정된 키를 이용해서 content 메시지를 복호화 합니다.
	 * @param value to decrypt
	 * @return Decrypted Value
	 */
	public static String Decrypt(String content) throws Exception {
		return DESCrypto.DecryptByKey(content, DESCrypto._key);
	}
	/**
	 * skey 난수키를 사요하여 content 메시지를 복호화 합니다.
	 * @param value to decrypt
	 * @return Decrypted Value
	 */
	public static String DecryptByKey(String content, SecretKey skey) {
		String strmsg = null;
		try {
			// Base64.DEFAULT decoding accepts the newlines that EncryptByKey emits, so its output
			// round-trips unchanged.
			byte[] bcontent = Base64.decode(content.getBytes(), Base64.DEFAULT);
	        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
	        cipher.init(Cipher.DECRYPT_MODE, skey);
	        // Decrypt
	        byte[] utf8 = cipher.doFinal(bcontent);
	        strmsg = new String(utf8);
		}
		catch (Exception e) {
			// Any failure, such as bad Base64 or a padding mismatch from the wrong key, is only
			// logged, and null is returned.
			Log.e("DESCrypto", e.toString());
		}
		return strmsg;
    }
}
