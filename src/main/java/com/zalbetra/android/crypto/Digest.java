/*
 * Hashes a byte array with MD5 or SHA-1 and returns the digest either as uppercase hex or as
 * Base64 text. The public methods only choose the algorithm, while GetDigest and
 * GetBase64EncodedDigest do the hashing and differ only in how they render the bytes. An unknown
 * algorithm is logged and yields an empty string rather than an exception.
 */
package com.zalbetra.android.crypto;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Digest {

	public static final String TAG = Digest.class.getName();
	private static String ToHashString(byte[] hash) {
		StringBuilder buf = new StringBuilder();
		for (byte b : hash) {
		    // %02X prints each byte as two uppercase hex digits, with negative bytes shown
		    // unsigned, so a 16-byte MD5 digest becomes 32 characters and a 20-byte SHA-1 digest
		    // becomes 40.
		    buf.append(String.format("%02X", b));
		}
		return buf.toString();
	}
	
	private static String GetDigest(String algorithm, byte[] from) {
		String value = "";
		try {
			MessageDigest d = MessageDigest.getInstance(algorithm);
			d.update(from);
			value = ToHashString(d.digest());
		} 
		catch (NoSuchAlgorithmException e) {
			Log.e(TAG, e.toString());
		}
		return value;
	}
	private static String GetBase64EncodedDigest(String algorithm, byte[] from) {
		String value = "";
		try {
			MessageDigest d = MessageDigest.getInstance(algorithm);
			d.update(from);
			// Base64.DEFAULT appends a newline, so callers that need one line must strip it, as
			// GetSignature does.
			value = Base64.encodeToString(d.digest(), Base64.DEFAULT);
		} 
		catch (NoSuchAlgorithmException e) {
			Log.e(TAG, e.toString());
		}

		return value;
	}

	public static String MD5(byte[] from) {
		return GetDigest("MD5", from);
	}

	public static String SHA1(byte[] from) {
		return GetDigest("SHA-1", from);
	}

	public static String Base64EncodedSHA1(byte[] from) {
		return GetBase64EncodedDigest("SHA-1", from);
	}
}
