package de.meltadex.mobilelite.commander.util;

/**
 * Reads the old stored password form: three characters per byte, the byte value in decimal with
 * "bc" before one digit, "a" before two digits and "f" for a minus ("a49a50" is "12"). Text in
 * any other form gives null.
 */
public class LiteCryptUtil {

	private static final int LENGTH_PRO_BYTE = 3;

	private static final String CHAR_00 = "bc";
	private static final String CHAR_0 = "a";
	private static final String CHAR_MINUS = "f";

	public static String decryptText(String encryptedText) {
		if (encryptedText == null || encryptedText.length() == 0 || encryptedText.length() % LENGTH_PRO_BYTE != 0) {
			return null;
		}
		try {
			byte[] bytes = new byte[encryptedText.length() / LENGTH_PRO_BYTE];
			for (int byteIndex = 0; byteIndex < bytes.length; byteIndex++) {
				bytes[byteIndex] = Byte.parseByte(encryptedText.substring(byteIndex * LENGTH_PRO_BYTE, byteIndex * LENGTH_PRO_BYTE + LENGTH_PRO_BYTE)
						.replace(CHAR_00, "").replace(CHAR_0, "").replace(CHAR_MINUS, "-"));
			}
			return new String(bytes);
		} catch (Exception e) {
			return null;
		}
	}

}
