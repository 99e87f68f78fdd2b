package de.meltadex.mobilelite.util;

/**
 * Reads the old stored-password form: three characters per byte, written like CryptUtil's four
 * (the byte in decimal, filled up with "bc" or "a", minus as "f"), without cipher. Text not in
 * that form, or whose bytes are no readable text (enciphered under a key this code does not hold),
 * gives null.
 */
public class LiteCryptUtil {

	private static final int LENGTH_PRO_BYTE = 3;

	private static final String CHAR_00 = "bc";
	private static final String CHAR_0 = "a";
	private static final String CHAR_MINUS = "f";

	public static String decryptText(String text) {
		if (text == null || text.length() == 0 || text.length() % LENGTH_PRO_BYTE != 0) {
			return null;
		}
		try {
			byte[] bytes = new byte[text.length() / LENGTH_PRO_BYTE];
			for (int i = 0; i < bytes.length; i++) {
				String byteAsChars = text.substring(i * LENGTH_PRO_BYTE, (i + 1) * LENGTH_PRO_BYTE);
				if (!byteAsChars.matches("(bc[0-9])|(a(f?)[0-9]{1,2})|(f?[0-9]{2,3})")) {
					return null;
				}
				bytes[i] = Byte.parseByte(byteAsChars.replace(CHAR_00, "").replace(CHAR_0, "").replace(CHAR_MINUS, "-"));
			}
			String decrypted = new String(bytes, "UTF-8");
			for (int i = 0; i < decrypted.length(); i++) {
				if (Character.isISOControl(decrypted.charAt(i)) || decrypted.charAt(i) == '\uFFFD') {
					return null;
				}
			}
			return decrypted;
		} catch (Exception e) {
			return null;
		}
	}
}
