/*
 * Collects command and text bytes for a customer display in an in-memory buffer that callers read
 * with getBytes. Construction loads the init and clear command sequences from settings parameters
 * and falls back to built-in defaults. initCustomerDisplay empties the buffer and queues the init
 * sequence; clearCustomerDisplay, printText, addByte and addBytes then append in call order.
 * printText turns a String into bytes through a character-by-character table for the active
 * charset. This class sends nothing itself; the caller takes the bytes and starts over by calling
 * initCustomerDisplay again.
 */
package de.meltadex.mobilelite.commander.print;

import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.modul.SettingsParameterModul;

import java.util.Vector;

public class CustomerDisplay {

    private static String LOG_TAG          = "CustomerDisplay";
    private static final boolean PRINT_LOG = false;


    /**
     * Charset selectors compared with aktiveCharSet in getByteArrayFromText. Only
     * PC437_USA_STANDARD_EUROPE has a conversion; any other value yields no bytes. Both are public
     * and not final, so any code can reassign them, and that would change the comparison.
     */
    public static int PC437_USA_STANDARD_EUROPE = 0;
    public static int KATAKANA                  = 1;

    /**
     * Default command sequences, used unless init() finds a non-empty settings value under the
     * matching name. They are instance fields, so an override affects only this object.
     */
    private byte[] INIT_CUSTOMER_DISPLAY_BYTES                 = { 27  , 64};
    private byte[] CUSTOMER_DISPLAY_CLEAR_BYTES                = { 12 };



    /**
     * Starts at 0, equal to PC437_USA_STANDARD_EUROPE, and nothing in this class assigns it later,
     * so text always goes through the PC437 table.
     */
    private int aktiveCharSet = 0;
    /**
     * Output buffer that every add and print method appends to and getBytes reads. It grows until
     * initCustomerDisplay clears it or setByteArray replaces it.
     */
    private Vector<Byte> byteArray;

    /**
     * Both settings parameters are read once, here, so later changes to those settings apply only
     * to instances created afterwards.
     */
    public CustomerDisplay() {
        init();
    }

    /**
     * The buffer is created before the settings lookups, so it exists even when the defaults are
     * kept. A null or zero-length settings value keeps the built-in default; any non-empty array
     * replaces the default in full.
     */
    private void init() {
        byteArray = new Vector<Byte>();
        // override the default command bytes from the settings parameters:
        byte[] value;
        value = SettingsParameterModul.getSettingsParameterByteArrayValueByName("INIT_CUSTOMER_DISPLAY", Constants.STRING_ARRAYS_SEPARATER);
        if(value != null && value.length > 0) {
            INIT_CUSTOMER_DISPLAY_BYTES = value;
        }
        value = SettingsParameterModul.getSettingsParameterByteArrayValueByName("CUSTOMER_DISPLAY_CLEAR", Constants.STRING_ARRAYS_SEPARATER);
        if(value != null && value.length > 0) {
            CUSTOMER_DISPLAY_CLEAR_BYTES = value;
        }
    }

    /**
     * Clears the buffer first, so any bytes queued before this call are lost and getBytes then
     * starts with the init sequence. Call it before the content of a new screen, not after.
     */
    public void initCustomerDisplay() {
        byteArray.clear();
        byte[] inArray = INIT_CUSTOMER_DISPLAY_BYTES;
        addBytes(inArray);
    }

    /**
     * Appends without clearing, so these bytes land after whatever is already queued, for example
     * after the init sequence when called right after initCustomerDisplay.
     */
    public void clearCustomerDisplay() {
        byte[] inArray = CUSTOMER_DISPLAY_CLEAR_BYTES;
        addBytes(inArray);
    }

    /**
     * Maps the text through the PC437 table below for the active charset. Any
     * exception is swallowed. A null text therefore leaves the buffer unchanged instead of
     * failing.
     */
    public void printText(String text) {
        try {
            byte[] charArray = getByteArrayFromText(text);
            addBytes(charArray);
        } catch(Exception ex) {
        }
    }

    /**
     * Unboxes each element in order into a new array of the same size. An element that is not a
     * Byte throws ClassCastException, and a null element throws NullPointerException.
     */
    private byte[] createByteArrayFromVector(Vector argVector) {
        byte[] outArray = new byte[argVector.size()];
        for(int i=0; i<argVector.size(); i++){
            outArray[i] = ((Byte)argVector.get(i)).byteValue();
        }
        return outArray;
    }

    /**
     * Boxes the value and appends it at the end of the buffer.
     */
    public void addByte(byte value) {
        byteArray.add(new Byte(value));
    }

    /**
     * Appends the array in index order; a null array throws NullPointerException at array.length.
     * printText hands over the full converted array, trailing zero bytes included.
     */
    public void addBytes(byte[] array) {
        for(int i=0; i<array.length; i++){
            byteArray.add(new Byte(array[i]));
        }
    }

    /**
     * Dispatches on aktiveCharSet: PC437_USA_STANDARD_EUROPE goes through the table below, and any
     * other value returns the empty array created first.
     */
    private byte[] getByteArrayFromText(String text) {
        byte[] byteArray = new byte[0];
        if(aktiveCharSet == PC437_USA_STANDARD_EUROPE) {
            byteArray = getByteArrayFromUTF8TextToPC437(text);
        }
        return byteArray;
    }

    /**
     * The result has exactly text.length() slots, while byteArrayIndex counts only matched
     * characters, so each character without a table entry leaves one 0 byte at the end rather than
     * a gap. Example: "a\tb" has length 3; 'a' puts 97 in slot 0, the tab matches nothing, 'b'
     * puts 98 in slot 1, and slot 2 stays 0, giving {97, 98, 0}. A null text throws at
     * text.length().
     */
    private byte[] getByteArrayFromUTF8TextToPC437(String text) {
        byte[] byteArray = new byte[text.length()];

        int byteArrayIndex = 0;
        for(int i=0; i<text.length(); i++) {
            // Both branches yield one character: below length - 1 substring(i, i+1) is taken, and
            // at the last index substring(i) is that last character alone.
            String aktuellString = text.substring(i);
            if(i < (byteArray.length - 1))
                aktuellString = text.substring(i, i+1);

            // Each test below is guarded by !charFound, so at most one entry fires per character
            // and the first match wins; the chain works as a lookup table. From space to tilde,
            // each character maps to its own UTF-16 code, so "A" becomes 65.
            boolean charFound = false;

            if(!charFound && aktuellString.equals(" ")) {
                byteArray[byteArrayIndex] = (byte)32;
                charFound = true;
            }

            if(!charFound && aktuellString.equals("!")) {
                byteArray[byteArrayIndex] = (byte)33;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("\"")) {
                byteArray[byteArrayIndex] = (byte)34;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("#")) {
                byteArray[byteArrayIndex] = (byte)35;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("$")) {
                byteArray[byteArrayIndex] = (byte)36;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("%")) {
                byteArray[byteArrayIndex] = (byte)37;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("&")) {
                byteArray[byteArrayIndex] = (byte)38;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("'")) {
                byteArray[byteArrayIndex] = (byte)39;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("(")) {
                byteArray[byteArrayIndex] = (byte)40;
                charFound = true;
            }
            if(!charFound && aktuellString.equals(")")) {
                byteArray[byteArrayIndex] = (byte)41;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("*")) {
                byteArray[byteArrayIndex] = (byte)42;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("+")) {
                byteArray[byteArrayIndex] = (byte)43;
                charFound = true;
            }
            if(!charFound && aktuellString.equals(",")) {
                byteArray[byteArrayIndex] = (byte)44;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("-")) {
                byteArray[byteArrayIndex] = (byte)45;
                charFound = true;
            }
            if(!charFound && aktuellString.equals(".")) {
                byteArray[byteArrayIndex] = (byte)46;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("/")) {
                byteArray[byteArrayIndex] = (byte)47;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("0")) {
                byteArray[byteArrayIndex] = (byte)48;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("1")) {
                byteArray[byteArrayIndex] = (byte)49;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("2")) {
                byteArray[byteArrayIndex] = (byte)50;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("3")) {
                byteArray[byteArrayIndex] = (byte)51;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("4")) {
                byteArray[byteArrayIndex] = (byte)52;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("5")) {
                byteArray[byteArrayIndex] = (byte)53;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("6")) {
                byteArray[byteArrayIndex] = (byte)54;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("7")) {
                byteArray[byteArrayIndex] = (byte)55;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("8")) {
                byteArray[byteArrayIndex] = (byte)56;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("9")) {
                byteArray[byteArrayIndex] = (byte)57;
                charFound = true;
            }
            if(!charFound && aktuellString.equals(":")) {
                byteArray[byteArrayIndex] = (byte)58;
                charFound = true;
            }
            if(!charFound && aktuellString.equals(";")) {
                byteArray[byteArrayIndex] = (byte)59;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("<")) {
                byteArray[byteArrayIndex] = (byte)60;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("=")) {
                byteArray[byteArrayIndex] = (byte)61;
                charFound = true;
            }
            if(!charFound && aktuellString.equals(">")) {
                byteArray[byteArrayIndex] = (byte)62;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("?")) {
                byteArray[byteArrayIndex] = (byte)63;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("@")) {
                byteArray[byteArrayIndex] = (byte)64;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("A")) {
                byteArray[byteArrayIndex] = (byte)65;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("B")) {
                byteArray[byteArrayIndex] = (byte)66;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("C")) {
                byteArray[byteArrayIndex] = (byte)67;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("D")) {
                byteArray[byteArrayIndex] = (byte)68;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("E")) {
                byteArray[byteArrayIndex] = (byte)69;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("F")) {
                byteArray[byteArrayIndex] = (byte)70;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("G")) {
                byteArray[byteArrayIndex] = (byte)71;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("H")) {
                byteArray[byteArrayIndex] = (byte)72;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("I")) {
                byteArray[byteArrayIndex] = (byte)73;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("J")) {
                byteArray[byteArrayIndex] = (byte)74;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("K")) {
                byteArray[byteArrayIndex] = (byte)75;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("L")) {
                byteArray[byteArrayIndex] = (byte)76;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("M")) {
                byteArray[byteArrayIndex] = (byte)77;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("N")) {
                byteArray[byteArrayIndex] = (byte)78;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("O")) {
                byteArray[byteArrayIndex] = (byte)79;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("P")) {
                byteArray[byteArrayIndex] = (byte)80;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("Q")) {
                byteArray[byteArrayIndex] = (byte)81;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("R")) {
                byteArray[byteArrayIndex] = (byte)82;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("S")) {
                byteArray[byteArrayIndex] = (byte)83;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("T")) {
                byteArray[byteArrayIndex] = (byte)84;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("U")) {
                byteArray[byteArrayIndex] = (byte)85;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("V")) {
                byteArray[byteArrayIndex] = (byte)86;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("W")) {
                byteArray[byteArrayIndex] = (byte)87;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("X")) {
                byteArray[byteArrayIndex] = (byte)88;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("Y")) {
                byteArray[byteArrayIndex] = (byte)89;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("Z")) {
                byteArray[byteArrayIndex] = (byte)90;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("[")) {
                byteArray[byteArrayIndex] = (byte)91;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("\\")) {
                byteArray[byteArrayIndex] = (byte)92;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("]")) {
                byteArray[byteArrayIndex] = (byte)93;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("^")) {
                byteArray[byteArrayIndex] = (byte)94;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("_")) {
                byteArray[byteArrayIndex] = (byte)95;
                charFound = true;
            }

            if(!charFound && aktuellString.equals("`")) {
                byteArray[byteArrayIndex] = (byte)96;
                charFound = true;
            }

            if(!charFound && aktuellString.equals("a")) {
                byteArray[byteArrayIndex] = (byte)97;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("b")) {
                byteArray[byteArrayIndex] = (byte)98;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("c")) {
                byteArray[byteArrayIndex] = (byte)99;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("d")) {
                byteArray[byteArrayIndex] = (byte)100;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("e")) {
                byteArray[byteArrayIndex] = (byte)101;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("f")) {
                byteArray[byteArrayIndex] = (byte)102;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("g")) {
                byteArray[byteArrayIndex] = (byte)103;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("h")) {
                byteArray[byteArrayIndex] = (byte)104;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("i")) {
                byteArray[byteArrayIndex] = (byte)105;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("j")) {
                byteArray[byteArrayIndex] = (byte)106;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("k")) {
                byteArray[byteArrayIndex] = (byte)107;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("l")) {
                byteArray[byteArrayIndex] = (byte)108;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("m")) {
                byteArray[byteArrayIndex] = (byte)109;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("n")) {
                byteArray[byteArrayIndex] = (byte)110;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("o")) {
                byteArray[byteArrayIndex] = (byte)111;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("p")) {
                byteArray[byteArrayIndex] = (byte)112;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("q")) {
                byteArray[byteArrayIndex] = (byte)113;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("r")) {
                byteArray[byteArrayIndex] = (byte)114;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("s")) {
                byteArray[byteArrayIndex] = (byte)115;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("t")) {
                byteArray[byteArrayIndex] = (byte)116;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("u")) {
                byteArray[byteArrayIndex] = (byte)117;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("v")) {
                byteArray[byteArrayIndex] = (byte)118;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("w")) {
                byteArray[byteArrayIndex] = (byte)119;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("x")) {
                byteArray[byteArrayIndex] = (byte)120;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("y")) {
                byteArray[byteArrayIndex] = (byte)121;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("z")) {
                byteArray[byteArrayIndex] = (byte)122;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("{")) {
                byteArray[byteArrayIndex] = (byte)123;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("|")) {
                byteArray[byteArrayIndex] = (byte)124;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("}")) {
                byteArray[byteArrayIndex] = (byte)125;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("~")) {
                byteArray[byteArrayIndex] = (byte)126;
                charFound = true;
            }

            // diakritische Zeichen ...
            if(!charFound && aktuellString.equals("Ä")) {
                // Values above 127 do not fit a signed Java byte and wrap on the cast, so
                // (byte)142 is stored as -114. The low eight bits, and so the byte sent on, are
                // still 142.
                byteArray[byteArrayIndex] = (byte)142;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("ä")) {
                byteArray[byteArrayIndex] = (byte)132;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("Ö")) {
                byteArray[byteArrayIndex] = (byte)153;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("ö")) {
                byteArray[byteArrayIndex] = (byte)148;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("Ü")) {
                byteArray[byteArrayIndex] = (byte)154;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("ü")) {
                byteArray[byteArrayIndex] = (byte)129;
                charFound = true;
            }
            if(!charFound && aktuellString.equals("ß")) {
                // Wraps the same way: (byte)225 is stored as -31.
                byteArray[byteArrayIndex] = (byte)225;
                charFound = true;
            }

            // Symbole ...
            if(!charFound && aktuellString.equals("€")) {
                // Another value above 127, stored as -18 after the cast.
                byteArray[byteArrayIndex] = (byte)238;
                charFound = true;
            }

            // Steuerzeichen:
            if(!charFound && aktuellString.equals(System.getProperty("line.separator"))) {
                byteArray[byteArrayIndex] = (byte)10;
                charFound = true;
            }


            // Only a match advances the write index, which keeps the matched bytes contiguous at
            // the front of the array.
            if(charFound) {
                byteArrayIndex++;
            }
        }

        return byteArray;
    }

    /**
     * Copies the buffer into a new array in order and leaves the buffer intact, so two calls with
     * no changes in between return equal arrays.
     */
    public byte[] getBytes() {
        byte[] returnArray = new byte[byteArray.size()];

        for(int i=0; i<byteArray.size(); i++) {
            returnArray[i] = byteArray.get(i).byteValue();
        }

        return returnArray;
    }

    /**
     * Returns the live Vector, not a copy, so adding to it or clearing it changes what getBytes
     * returns next.
     */
    public Vector<Byte> getByteArray() {
        return byteArray;
    }

    /**
     * Replaces the buffer with the caller's Vector, which is then used directly. Passing null
     * makes later add, clear and getBytes calls throw NullPointerException.
     */
    public void setByteArray(Vector<Byte> argByteArray) {
        this.byteArray = argByteArray;
    }
}
