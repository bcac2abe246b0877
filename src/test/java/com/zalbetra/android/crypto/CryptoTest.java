/*
 * Checks DESCrypto against itself and Digest against known outputs. It covers round trips with the
 * set key and with a generated key, a null result when decrypting with the wrong key, a short key
 * falling back to the set key, and the hex and Base64 forms of a digest.
 */
package com.zalbetra.android.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
	@Test
	public void desRoundTripsWithTheSetKeyAndWithAGivenKey() throws Exception {
		DESCrypto.SetKey("game-key");
		String encrypted = DESCrypto.Encrypt("score=100");
		assertNotEquals("score=100", encrypted);
		assertEquals("score=100", DESCrypto.Decrypt(encrypted));

		SecretKey unique = DESCrypto.GetUniqueKey();
		assertEquals("hello", DESCrypto.DecryptByKey(DESCrypto.EncryptByKey("hello", unique), unique));
		assertEquals("", DESCrypto.DecryptByKey(DESCrypto.EncryptByKey("", unique), unique));
		// Decrypting with a key made from other text returns null rather than throwing.
		assertNull(DESCrypto.DecryptByKey(encrypted, DESCrypto.GetKeyFromString("other-key")));
	}

	@Test
	public void aUniqueKeyIsNotMadeOfHexDigits() throws Exception {
		// A key made from a UUID's text has only hex digits, give or take the parity bit, in each byte.
		assertFalse(new String(DESCrypto.GetUniqueKey().getEncoded(), "ISO-8859-1").matches("[0-9`a-g]{8}"));
	}

	@Test
	public void aKeyShorterThanEightBytesFallsBackToTheSetKey() throws Exception {
		DESCrypto.SetKey("game-key");
		SecretKey setKey = DESCrypto.GetKeyFromString("short");
		// Asking twice returns the same object, which shows that the fallback is the stored key
		// and not a key derived from "short".
		assertSame(DESCrypto.GetKeyFromString("short"), setKey);
		assertEquals("score=100", DESCrypto.DecryptByKey(DESCrypto.Encrypt("score=100"), setKey));
	}

	@Test
	public void digestsAreUpperCaseHexAndBase64() {
		assertEquals("900150983CD24FB0D6963F7D28E17F72", Digest.MD5("abc".getBytes()));
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", Digest.SHA1("abc".getBytes()));
		// The Base64 form ends with a newline, while the hex forms are upper case with no
		// separator.
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=\n", Digest.Base64EncodedSHA1("abc".getBytes()));
	}
}
