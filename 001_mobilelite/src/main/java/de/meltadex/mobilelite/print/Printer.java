/*
 * Builds one print job as bytes for either the main or the saldo printer. Each command method
 * takes that printer's command bytes from Config and appends them through command, which adds
 * nothing when ESC/POS is off for that printer. Text, line feeds and raw bytes are appended either
 * way. Callers append in print order, then take the job with getBytes.
 */
package de.meltadex.mobilelite.print;

import de.meltadex.mobilelite.config.Config;

import java.io.ByteArrayOutputStream;

/**
 * Collects ESC/POS bytes for the main printer or, with Printer(true), for the saldo printer. The
 * command bytes come from that printer's Config values. With PRINT_WITHOUT_ESCPOS only text and
 * added bytes go out.
 */
public class Printer {

	public static int PC437_USA_STANDARD_EUROPE = 0;

	/**
	 * These are indices into the three configured alignment values in setTextAlign; any other
	 * number throws there.
	 */
	public static int TEXT_ALIGN_LEFT   = 0;
	public static int TEXT_ALIGN_CENTER = 1;
	public static int TEXT_ALIGN_RIGHT  = 2;

	/**
	 * These are indices 0 to 3 into the four configured image modes in printNVImage.
	 */
	public static int PRINT_NV_IMAGE_NORMAL        = 0;
	public static int PRINT_NV_IMAGE_DOUBLE_WIDTH  = 1;
	public static int PRINT_NV_IMAGE_DOUBLE_HEIGHT = 2;
	public static int PRINT_NV_IMAGE_QUADRUPLE     = 3;

	// PC437 from 0x80 on; other characters print as '?'
	private static final String PC437_HIGH = "\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0\u00e5\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u00ec\u00c4\u00c5"
			+ "\u00c9\u00e6\u00c6\u00f4\u00f6\u00f2\u00fb\u00f9\u00ff\u00d6\u00dc\u00a2\u00a3\u00a5\u20a7\u0192"
			+ "\u00e1\u00ed\u00f3\u00fa\u00f1\u00d1\u00aa\u00ba\u00bf\u2310\u00ac\u00bd\u00bc\u00a1\u00ab\u00bb";

	private boolean saldoPrinter;
	/**
	 * The buffer grows with every append and is never cleared, so each getBytes returns a copy of
	 * the whole job so far.
	 */
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public Printer() {
		this(false);
	}

	public Printer(boolean isSaldoPrinter) {
		saldoPrinter = isSaldoPrinter;
	}

	public boolean isSaldoPrinter() {
		return saldoPrinter;
	}

	public boolean isNarrow() {
		return saldoPrinter ? Config.SALDO_PRINTER_IS_NARROW : Config.PRINTER_IS_NARROW;
	}

	public int getCharCountProLine() {
		return saldoPrinter ? Config.SALDO_PRINTER_CHAR_COUNT_PRO_LINE : Config.PRINTER_CHAR_COUNT_PRO_LINE;
	}

	private boolean withoutEscPos() {
		return saldoPrinter ? Config.SALDO_PRINT_WITHOUT_ESCPOS : Config.PRINT_WITHOUT_ESCPOS;
	}

	public void addByte(byte value) {
		bytes.write(value);
	}

	public void addBytes(byte[] array) {
		if (array != null) {
			bytes.write(array, 0, array.length);
		}
	}

	public byte[] getBytes() {
		return bytes.toByteArray();
	}

	/**
	 * Appends cmd, then each arg cut to its low byte; for example, 300 becomes 0x2C. Without
	 * ESC/POS, neither cmd nor the args are added.
	 */
	private void command(byte[] cmd, int... args) {
		if (withoutEscPos()) {
			return;
		}
		addBytes(cmd);
		for (int arg : args) {
			addByte((byte) arg);
		}
	}

	/**
	 * Gives one byte per character: ASCII as it is, a character found in PC437_HIGH as 0x80 plus
	 * its index (index 4 gives 0x84), sharp s as 0xE1, and anything else as '?'. Null adds
	 * nothing, and this runs even without ESC/POS.
	 */
	public void printText(String text) {
		if (text == null) {
			return;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int pos = PC437_HIGH.indexOf(c);
			if (c < 128) {
				addByte((byte) c);
			} else if (pos >= 0) {
				addByte((byte) (0x80 + pos));
			} else if (c == '\u00df') {
				addByte((byte) 0xE1);
			} else {
				addByte((byte) '?');
			}
		}
	}

	public void initPrinter() {
		command(saldoPrinter ? Config.SALDO_INIT_PRINTER : Config.INIT_PRINTER);
	}

	public void setDefaultLineSpacing() {
		command(saldoPrinter ? Config.SALDO_SET_DEFAULT_LINE_SPACING : Config.SET_DEFAULT_LINE_SPACING);
	}

	public void setLineSpacing(int spacing) {
		command(saldoPrinter ? Config.SALDO_SET_LINE_SPACING : Config.SET_LINE_SPACING, spacing);
	}

	public void setCharSet(int charSet) {
		command(saldoPrinter ? Config.SALDO_SET_CHAR_SET : Config.SET_CHAR_SET, charSet);
	}

	public void openKassenLade() {
		command(saldoPrinter ? Config.SALDO_OPEN_CASHBOX : Config.OPEN_CASHBOX);
	}

	/**
	 * Uses addBytes, not command, so line feeds go out even without ESC/POS. A count of 0 or less
	 * adds nothing.
	 */
	public void printLF(int count) {
		for (int i = 0; i < count; i++) {
			addBytes(saldoPrinter ? Config.SALDO_LINE_FEED : Config.LINE_FEED);
		}
	}

	public void doCutPaper() {
		command(saldoPrinter ? Config.SALDO_CUT_PAPER : Config.CUT_PAPER);
	}

	public void setTextAlign(int align) {
		int[] values = saldoPrinter
				? new int[] { Config.SALDO_TEXT_ALIGN_LEFT, Config.SALDO_TEXT_ALIGN_CENTER, Config.SALDO_TEXT_ALIGN_RIGHT }
				: new int[] { Config.TEXT_ALIGN_LEFT, Config.TEXT_ALIGN_CENTER, Config.TEXT_ALIGN_RIGHT };
		// align picks the configured value, which is what gets sent.
		command(saldoPrinter ? Config.SALDO_SET_TEXT_ALIGN : Config.SET_TEXT_ALIGN, values[align]);
	}

	public void printNVImage(int mode) {
		int[] values = saldoPrinter
				? new int[] { Config.SALDO_PRINT_NV_IMAGE_NORMAL, Config.SALDO_PRINT_NV_IMAGE_DOUBLE_WIDTH, Config.SALDO_PRINT_NV_IMAGE_DOUBLE_HEIGHT, Config.SALDO_PRINT_NV_IMAGE_QUADRUPLE }
				: new int[] { Config.PRINT_NV_IMAGE_NORMAL, Config.PRINT_NV_IMAGE_DOUBLE_WIDTH, Config.PRINT_NV_IMAGE_DOUBLE_HEIGHT, Config.PRINT_NV_IMAGE_QUADRUPLE };
		command(saldoPrinter ? Config.SALDO_PRINT_NV_IMAGE_BYTES : Config.PRINT_NV_IMAGE_BYTES, values[mode]);
	}

	/**
	 * Font B, emphasized and underline, without double height or width.
	 */
	public void setPrintMode(boolean fontB, boolean bit1, boolean emphasized, boolean underline) {
		// The arguments map to bits 0, 1, 3 and 7, while bits 2, 4, 5 and 6 stay clear; fontB plus
		// underline gives 1 + 128 = 129.
		setPrintMode(fontB, bit1, false, emphasized, false, false, false, underline);
	}

	/**
	 * One argument per bit of ESC ! n, bit 0 first: font B, -, -, emphasized, double height,
	 * double width, -, underline.
	 */
	public void setPrintMode(boolean b0, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7) {
		// Bit i is set for argument i; b3 and b4 give 8 + 16 = 24.
		boolean[] bits = { b0, b1, b2, b3, b4, b5, b6, b7 };
		int mode = 0;
		for (int i = 0; i < bits.length; i++) {
			if (bits[i]) {
				mode |= 1 << i;
			}
		}
		command(saldoPrinter ? Config.SALDO_SET_PRINT_MODE : Config.SET_PRINT_MODE, mode);
	}

	/**
	 * GS B n: white on black or back to normal.
	 */
	public void setNegativPositivePrintMode(boolean negativ) {
		// These command bytes are fixed here rather than read from Config, but they are still
		// dropped without ESC/POS.
		command(new byte[] { 29, 66 }, negativ ? 1 : 0);
	}

	/**
	 * Height bytes, then the bar code command bytes, the code and a closing NUL.
	 */
	public void printBarCode(String code) {
		// Unlike printText, nothing at all is added without ESC/POS. The code itself is mapped
		// like any text.
		if (withoutEscPos() || code == null) {
			return;
		}
		addBytes(saldoPrinter ? Config.SALDO_PRINT_BAR_CODE_SIZE_BYTES : Config.PRINT_BAR_CODE_SIZE_BYTES);
		addBytes(saldoPrinter ? Config.SALDO_PRINT_BAR_CODE_BYTES : Config.PRINT_BAR_CODE_BYTES);
		printText(code);
		addByte((byte) 0);
	}
}
