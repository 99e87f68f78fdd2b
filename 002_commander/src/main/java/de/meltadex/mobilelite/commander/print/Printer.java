package de.meltadex.mobilelite.commander.print;

import de.meltadex.mobilelite.commander.config.Config;

import java.io.ByteArrayOutputStream;

/**
 * Collects ESC/POS command bytes and text bytes in call order. The command sequences come from
 * Config; getBytes hands the buffer to whatever sends it.
 */
public class Printer {

	public static int TEXT_ALIGN_LEFT = Config.TEXT_ALIGN_LEFT;
	public static int TEXT_ALIGN_CENTER = Config.TEXT_ALIGN_CENTER;
	public static int TEXT_ALIGN_RIGHT = Config.TEXT_ALIGN_RIGHT;

	// FS p 1 m: prints NV bit image 1 in mode m
	public static int PRINT_NV_IMAGE_NORMAL = 0x30;
	public static int PRINT_NV_IMAGE_DOUBLE_WIDTH = 0x31;
	public static int PRINT_NV_IMAGE_DOUBLE_HEIGHT = 0x32;
	public static int PRINT_NV_IMAGE_QUADRUPLE = 0x33;

	private ByteArrayOutputStream byteArray = new ByteArrayOutputStream();

	private int charSet = Config.DEFAULT_CHARSET;

	public void addBytes(byte[] array) {
		if (array != null) {
			byteArray.write(array, 0, array.length);
		}
	}

	public byte[] getBytes() {
		return byteArray.toByteArray();
	}

	public void initPrinter() {
		addBytes(Config.INIT_PRINTER);
	}

	public void setDefaultLineSpacing() {
		addBytes(Config.SET_DEFAULT_LINE_SPACING);
	}

	public void setLineSpacing(int lineSpacing) {
		addBytes(Config.SET_LINE_SPACING);
		byteArray.write(lineSpacing);
	}

	/**
	 * ESC t n: selects code page n, which printText then uses to encode the text.
	 */
	public void setCharSet(int charSet) {
		this.charSet = charSet;
		addBytes(Config.SET_CHAR_SET);
		byteArray.write(charSet);
	}

	public int getCharSet() {
		return charSet;
	}

	public void setTextAlign(int textAlign) {
		addBytes(Config.SET_TEXT_ALIGN);
		byteArray.write(textAlign);
	}

	/**
	 * Font B, emphasized and underline, without double height or width.
	 */
	public void setPrintMode(boolean fontB, boolean bit1, boolean emphasized, boolean underline) {
		setPrintMode(fontB, bit1, false, emphasized, false, false, false, underline);
	}

	/**
	 * ESC ! n: each argument is one bit of n, bit 0 first (font B, -, -, emphasized, double
	 * height, double width, -, underline).
	 */
	public void setPrintMode(boolean bit0, boolean bit1, boolean bit2, boolean bit3, boolean bit4, boolean bit5, boolean bit6, boolean bit7) {
		boolean[] bits = { bit0, bit1, bit2, bit3, bit4, bit5, bit6, bit7 };
		int mode = 0;
		for (int i = 0; i < bits.length; i++) {
			if (bits[i]) {
				mode |= 1 << i;
			}
		}
		addBytes(Config.SET_PRINT_MODE);
		byteArray.write(mode);
	}

	// GS B n: white on black
	public void setNegativPositivePrintMode(boolean negativ) {
		addBytes(new byte[] { 0x1D, 0x42, (byte) (negativ ? 1 : 0) });
	}

	public void printNVImage(int mode) {
		addBytes(new byte[] { 0x1C, 0x70, 0x01, (byte) mode });
	}

	public void printText(String text) {
		if (text == null) {
			return;
		}
		byte[] bytes;
		try {
			bytes = text.getBytes(getEncoding(charSet));
		} catch (Exception e) {
			bytes = text.getBytes();
		}
		addBytes(bytes);
	}

	public void printLF(int count) {
		for (int i = 0; i < count; i++) {
			addBytes(Config.LINE_FEED);
		}
	}

	public void doCutPaper() {
		addBytes(Config.CUT_PAPER);
	}

	public void openKassenLade() {
		addBytes(Config.OPEN_CASHBOX);
	}

	/**
	 * Java name of the ESC/POS code page; unknown pages fall back to PC437.
	 */
	private static String getEncoding(int charSet) {
		switch (charSet) {
		case 2:
			return "Cp850";
		case 16:
			return "Cp1252";
		case 19:
			return "Cp858";
		default:
			return "Cp437";
		}
	}

}
