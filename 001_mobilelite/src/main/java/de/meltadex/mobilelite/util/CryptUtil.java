/*
 * Encrypts text with Blowfish under a password and stores the cipher bytes as text, four
 * characters per byte; it also hashes text with SHA-1 or salted SHA-256. encryptText runs encrypt
 * and then bytesToString, and decryptText runs stringToBytes and then decrypt. Both return null on
 * any exception, such as a wrong password or a malformed code.
 */
package de.meltadex.mobilelite.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class CryptUtil {
	private static final String LOG_TAG = "CryptUtil";

	private static final String ALGORITM = "Blowfish";

	private static final int LENGTH_PRO_BYTE = 4;

	private static final String CHAR_000 = "def";
	private static final String CHAR_00 = "bc";
	private static final String CHAR_0 = "a";
	private static final String CHAR_MINUS = "f";

	private final static boolean PRINT_LOG = false;

	public static String encryptText(String text, String passwort) {
		try {
			byte[] encryptedBlowfishBytes = encrypt(passwort, text);
			String encryptedBlowfishString = bytesToString(encryptedBlowfishBytes);
			return encryptedBlowfishString;
		} catch (Exception e) {
			return null;
		}
	}

	public static String decryptText(String encryptedText, String passwort) {
		try {
			byte[] encryptedTextBytes = stringToBytes(encryptedText);
			String decryptedBlowfishString = decrypt(passwort, encryptedTextBytes);
			return decryptedBlowfishString;
		} catch (Exception e) {
			return null;
		}
	}

	// Encrypting and Decrypting
	private static byte[] encrypt(String key, String cklartext) throws GeneralSecurityException {
		// The key and text bytes use the platform default charset, and decrypt decodes with it as
		// well.
		SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(), ALGORITM);
		Cipher cipher = Cipher.getInstance(ALGORITM);
		cipher.init(Cipher.ENCRYPT_MODE, skeyspec);

		byte[] mbinarytext = cipher.doFinal(cklartext.getBytes());

		return mbinarytext;
	}

	private static String decrypt(String key, byte[] ckyptytext) throws GeneralSecurityException {
		SecretKeySpec skeyspec = new SecretKeySpec(key.getBytes(), ALGORITM);
		Cipher cipher = Cipher.getInstance(ALGORITM);
		cipher.init(Cipher.DECRYPT_MODE, skeyspec);

		byte[] decrypted = cipher.doFinal(ckyptytext);

		String decryptedBlowfishString = new String(decrypted);

		return decryptedBlowfishString;
	}

	/**
	 * Reads four characters per byte, and any leftover characters are ignored. "def" must be
	 * removed before "f" becomes a minus sign, or "def5" would turn into "de-5". For example,
	 * "af12" drops "a" and parses as -12.
	 */
	private static byte[] stringToBytes(String bytesAsStringConcatenated) {
		if (bytesAsStringConcatenated == null)
			return null;
		else {
			byte[] bytes = new byte[bytesAsStringConcatenated.length() / LENGTH_PRO_BYTE];

			for (int i = 0; i < bytesAsStringConcatenated.length() / LENGTH_PRO_BYTE; i++) {
				String byteAsChars = bytesAsStringConcatenated.substring(i * LENGTH_PRO_BYTE, (i + 1)
						* LENGTH_PRO_BYTE);
				byte byteToe = Byte.parseByte(byteAsChars.replace(CHAR_000, "").replace(CHAR_00, "")
						.replace(CHAR_0, "").replace(CHAR_MINUS, "-"));
				bytes[i] = byteToe;
			}

			return bytes;
		}
	}

	/**
	 * Writes each signed byte in decimal, with the minus sign as "f", left-padded to four
	 * characters: 5 becomes "def5", 42 becomes "bc42", -12 becomes "af12" and -128 becomes "f128".
	 */
	private static String bytesToString(byte[] bytes) {
		if (bytes == null)
			return null;
		else {
			String bytesAsStringConcatenated = "";
			for (int i = 0; i < bytes.length; i++) {
				String toeString = bytes[i] + "";
				toeString = toeString.replace("-", CHAR_MINUS);
				int toeStringLength = toeString.length();
				switch (toeStringLength) {
				case 1:
					bytesAsStringConcatenated += CHAR_000 + toeString;
					break;
				case 2:
					bytesAsStringConcatenated += CHAR_00 + toeString;
					break;
				case 3:
					bytesAsStringConcatenated += CHAR_0 + toeString;
					break;
				case 4:
					bytesAsStringConcatenated += toeString;
					break;
				default:
					break;
				}

			}
			return bytesAsStringConcatenated;
		}
	}

	/**
	 * Lowercase hex of the SHA-1 digest, or an empty string on failure.
	 */
	private static String SHA1(String text) {

		try {
			MessageDigest md;
			md = MessageDigest.getInstance("SHA-1");
			byte[] sha1hash;
			md.update(text.getBytes("UTF-8"));
			sha1hash = md.digest();

			return new String(Hex.encodeHex(sha1hash));

		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Appends a fixed suffix before hashing and returns 64 uppercase hex characters; any failure
	 * gives an empty string.
	 */
	public static String SHA256(String text) {

		try {
			text = text + "Imbisowka";
			MessageDigest md;
			md = MessageDigest.getInstance("SHA-256");
			byte[] sha1hash;
			md.update(text.getBytes("UTF-8"));
			sha1hash = md.digest();

			return new String(Hex.encodeHex(sha1hash)).toUpperCase();

		} catch (Exception e) {
			return "";
		}
	}

}
