/*
 * Turns a bitmap into an ESC/POS GS v 0 raster command and draws QR codes with ZXing. decodeBitmap
 * reduces each pixel to one bit and pads each row to whole bytes. It then turns the rows into
 * binary strings, then into hex strings through binaryListToHexStringList and
 * myBinaryStrToHexString. Finally hexList2Byte, hexStringToBytes and sysCopy join these into bytes
 * behind a header row. makeQRBitmap returns a Bitmap that decodeBitmap can take as input.
 */
package de.meltadex.mobilelite.commander.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

public class BitMapUtils {

	public final static byte[] UNICODE_TEXT = new byte[] { 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23,
			0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23,
			0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23, 0x23 };

	public static byte[] decodeBitmap(Bitmap bmp) {
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();

		List<String> list = new ArrayList<String>(); // 二值化后数据存放在这个集合中
		StringBuffer sb;
		// Bytes per row, rounded up below when the width is not a multiple of 8: a width of 100
		// gives 12 full bytes plus 4 pixels, so bitLen is 13 with four padding zeros.
		int bitLen = bmpWidth / 8;
		int zeroCount = bmpWidth % 8;

		String zeroStr = "";

		if (zeroCount > 0) {
			bitLen = bmpWidth / 8 + 1;
			for (int i = 0; i < (8 - zeroCount); i++) {
				zeroStr = zeroStr + "0";
			}
		}

		for (int i = 0; i < bmpHeight; i++) {
			sb = new StringBuffer();
			for (int j = 0; j < bmpWidth; j++) {
				int pixel = bmp.getPixel(j, i);

				// The unsigned shift keeps alpha in 0..255. Each channel is blended over white, so
				// a fully transparent pixel counts as white.
				int alpha = (pixel >>> 24);
				int red = (((pixel & 0x00FF0000) >> 16) * alpha + 255 * (255 - alpha)) / 255;
				int green = (((pixel & 0x0000FF00) >> 8) * alpha + 255 * (255 - alpha)) / 255;
				int blue = (((pixel & 0x000000FF)) * alpha + 255 * (255 - alpha)) / 255;

				// Only pixels above 160 in all three channels stay blank (0); any darker pixel
				// sets a dot (1).
				if (red > 160 && green > 160 && blue > 160)
					sb.append("0");
				else
					sb.append("1");
			}

			// 每行添加0
			if (zeroCount > 0) {
				sb.append(zeroStr);
			}
			list.add(sb.toString());
		}

		List<String> bmpHexList = binaryListToHexStringList(list);

		// GS v 0 in normal size, followed by xL xH yL yH.
		String commandHexString = "1D763000";
		String widthHexString = Integer.toHexString(bitLen);
		// Width in bytes must fit one byte, so more than 255 bytes (over 2040 pixels) returns
		// null; xH is always 00.
		if (widthHexString.length() > 2) {
			return null;
		} else if (widthHexString.length() == 1) {
			widthHexString = "0" + widthHexString;
		}
		widthHexString = widthHexString + "00";

		// Height may use up to four hex digits, so up to 65535 rows. The swap below puts the low
		// byte first: 300 is 012C and becomes 2C01.
		String heightHexString = Integer.toHexString(bmpHeight);
		if (heightHexString.length() > 4) {
			return null;
		}
		while (heightHexString.length() < 4) {
			heightHexString = "0" + heightHexString;
		}
		heightHexString = heightHexString.substring(2) + heightHexString.substring(0, 2);

		List<String> commandList = new ArrayList<String>();
		commandList.add(commandHexString + widthHexString + heightHexString);
		commandList.addAll(bmpHexList);

		return hexList2Byte(commandList);
	}

	public static List<String> binaryListToHexStringList(List<String> list) {
		List<String> hexList = new ArrayList<String>();
		for (String binaryStr : list) {
			StringBuffer sb = new StringBuffer();
			// Rows are already padded to a multiple of 8, so each substring takes exactly 8 bits.
			for (int i = 0; i < binaryStr.length(); i += 8) {
				String str = binaryStr.substring(i, i + 8);

				String hexString = myBinaryStrToHexString(str);
				sb.append(hexString);
			}
			hexList.add(sb.toString());
		}
		return hexList;

	}

	private static String hexStr = "0123456789ABCDEF";
	private static String[] binaryArray = { "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111",
			"1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111" };

	/**
	 * Looks up each 4-bit half in binaryArray; the input must be 8 characters of 0 and 1. For
	 * example, 10100001 gives A1.
	 */
	public static String myBinaryStrToHexString(String binaryStr) {
		String hex = "";
		String f4 = binaryStr.substring(0, 4);
		String b4 = binaryStr.substring(4, 8);
		for (int i = 0; i < binaryArray.length; i++) {
			if (f4.equals(binaryArray[i]))
				hex += hexStr.substring(i, i + 1);
		}
		for (int i = 0; i < binaryArray.length; i++) {
			if (b4.equals(binaryArray[i]))
				hex += hexStr.substring(i, i + 1);
		}

		return hex;
	}

	public static byte[] hexList2Byte(List<String> list) {
		List<byte[]> commandList = new ArrayList<byte[]>();

		for (String hexStr : list) {
			commandList.add(hexStringToBytes(hexStr));
		}
		byte[] bytes = sysCopy(commandList);
		return bytes;
	}

	public static byte[] hexStringToBytes(String hexString) {
		// Returns null for empty input, and an odd length drops the last digit: "ABC" yields the
		// single byte 0xAB.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The input was upper-cased above, so charToByte finds lower-case digits too: "1d"
			// gives 0x1D.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Joins the arrays in list order into one new array sized to their total length.
	 */
	public static byte[] sysCopy(List<byte[]> srcArrays) {
		int len = 0;
		for (byte[] srcArray : srcArrays) {
			len += srcArray.length;
		}
		byte[] destArray = new byte[len];
		int destLen = 0;
		for (byte[] srcArray : srcArrays) {
			System.arraycopy(srcArray, 0, destArray, destLen, srcArray.length);
			destLen += srcArray.length;
		}
		return destArray;
	}

	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static Bitmap makeQRBitmap(String content, int widthPix, int heightPix) {
		BitMatrix matrix = null;
		try {
			MultiFormatWriter writer = new MultiFormatWriter();
			// Any exception from encoding makes the method return null.
			matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, null);
		} catch (Exception e) {
			return null;
		}

		int[] pixels = null;
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		pixels = new int[width * height];
		// Opaque black marks set modules and white marks the rest, so decodeBitmap maps them to 1
		// and 0.
		int pix = 0xff000000;
		int color = Color.WHITE;

		for (int y = 0; y < height; y++) {
			// pixels is row-major, with index y * width + x.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[offset + x] = pix;
				} else {
					pixels[offset + x] = color;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
