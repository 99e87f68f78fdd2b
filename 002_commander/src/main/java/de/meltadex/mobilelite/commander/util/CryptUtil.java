/*
 * Blowfish encryption of strings with a text form for the cipher bytes, plus SHA-1 and salted
 * SHA-256 hex digests. encryptText encrypts and then turns each byte into a four-character token,
 * and decryptText reverses the token step before decrypting. The cipher methods report failure
 * only as null, and the hashes only as an empty string.
 */
package de.meltadex.mobilelite.commander.util;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class CryptUtil {
		
	private static final boolean PRINT_LOG = false;
	private static final String LOG_TAG = CryptUtil.class.getSimpleName();
	private static final String ALGORITM = "Blowfish";
	private static final int LENGTH_PRO_BYTE = 4;
	
	/**
	 * Padding prefixes widen each byte's decimal text to four characters, and CHAR_MINUS replaces
	 * the minus sign.
	 */
	private static final String CHAR_00 = "bc";
	private static final String CHAR_000 = "def";
	private static final String CHAR_0 = "a";
	private static final String CHAR_MINUS = "f";
	
	public static String encryptText(String text, String key) {
		try{
			return (bytesToString(encrypt(key, text)));
		} catch (Exception e){return null; }
	}
	public static String decryptText(String encryptedText, String key) {
		try{
			return decrypt(key, stringToBytes(encryptedText));
		} catch (Exception e){return null; }
	}
	/**
	 * The key is keyStr's raw bytes in the platform default charset. Naming only the algorithm
	 * gives the provider's default mode and padding, and decrypt uses the same.
	 */
	private static byte[] encrypt(String keyStr, String dataStr) throws GeneralSecurityException {
		Key key = new SecretKeySpec(keyStr.getBytes(), ALGORITM);
		Cipher cipher = Cipher.getInstance(ALGORITM);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(dataStr.getBytes());
	}
	private static String decrypt(String keyStr, byte[] cipherBytes) throws GeneralSecurityException {
		Key key = new SecretKeySpec(keyStr.getBytes(), ALGORITM);
		Cipher cipher = Cipher.getInstance(ALGORITM);
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] decryptedBytes = cipher.doFinal(cipherBytes);
		return new String(decryptedBytes);
	}
	private static byte[] stringToBytes(String text){
		if (text==null){
			return null;
		}
		// The length is divided by four, so any trailing characters beyond a multiple of four are
		// ignored.
		byte[] bytes = new byte[text.length() / LENGTH_PRO_BYTE];
		for (int byteIndex = 0; byteIndex < bytes.length; byteIndex++){
			// Example: "bcf6" loses "bc", then f becomes minus, giving -6. "def" must be removed
			// before f is replaced, or "def7" would keep a minus.
			bytes[byteIndex] =Byte.parseByte(text.substring(byteIndex * LENGTH_PRO_BYTE, byteIndex * LENGTH_PRO_BYTE + LENGTH_PRO_BYTE)
					.replace(CHAR_000, "").replace(CHAR_00, "").replace(CHAR_0, "").replace(CHAR_MINUS, "-") );
		}
		return bytes;
	}
	private static String bytesToString(byte[] bytes){
		if (bytes==null){
			return null;
		}
		String text = "";
		for (int byteIndex = 0; byteIndex < bytes.length; byteIndex++){
			String bytesString = ("" + bytes[byteIndex]).replace("-", CHAR_MINUS); // change -6 to f6 
			// Every byte from -128 to 127 gives one to four characters, so exactly one case
			// matches: 7 becomes def7, 100 becomes a100, -128 becomes f128.
			switch (bytesString.length()){
				case 1: text = text + CHAR_000 + bytesString; break;
				case 2: text = text + CHAR_00 + bytesString; break;
				case 3: text = text + CHAR_0 + bytesString; break;
				case 4: text = text + bytesString; break;
			}
		}
		return (text);
	}

	public static String SHA1(String clearText){
		 try {
		     MessageDigest messageDigest = java.security.MessageDigest.getInstance("SHA-1");
		     messageDigest.update(clearText.getBytes("UTF-8"));
			 StringBuilder hexString = new StringBuilder();
			 for(char ch: Hex.encodeHex(messageDigest.digest())) {
				hexString.append(ch);
			 }
			 return hexString.toString();
		  } catch (Exception err){
			  return "";
		  }
	 }
	public static String SHA256(String clearText){
		try {
			// a fixed salt is appended before hashing
			String salt = "Imbisowka";
			clearText = clearText + salt;
		   	MessageDigest messageDigest = java.security.MessageDigest.getInstance("SHA-256");
		   	messageDigest.update(clearText.getBytes("UTF-8"));
		    StringBuilder hexString = new StringBuilder();
		    for(char ch: Hex.encodeHex(messageDigest.digest())) {
		    	hexString.append(ch);
			}
		   	// Unlike SHA1, which returns Hex's lowercase digits, this result is uppercased.
		   	return (hexString.toString().toUpperCase());
		} catch (Exception err){
		    return "";
		}
	}

}
