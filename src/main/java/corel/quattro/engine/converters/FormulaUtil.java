/*
 * Reads and writes the little-endian 16-, 32- and 64-bit values inside formula tokens, and defines
 * the token codes: operators and functions below 10000, operands from 10000 up, and negative error
 * codes. The wider readers are built on getToken, so all share its byte order.
 */
package corel.quattro.engine.converters;

/**
 * FormulaUtil contains static helpers for reading and writing little-endian formula tokens.
 */
class FormulaUtil {
    public static final short WFW_EOE = 0;
    public static final short WFW_UMINUS = 1;
    public static final short WFW_ADD = 2;
    public static final short WFW_SUBTRACT = 3;
    public static final short WFW_MULTIPLY = 4;
    public static final short WFW_DIVIDE = 5;
    public static final short WFW_POWER = 6;
    public static final short WFW_EQ = 7;
    public static final short WFW_NOTEQ = 8;
    public static final short WFW_LE = 9;
    public static final short WFW_GE = 10;
    public static final short WFW_LT = 11;
    public static final short WFW_GT = 12;
    public static final short WFW_AND = 13;
    public static final short WFW_OR = 14;
    public static final short WFW_NOT = 15;
    public static final short WFW_UADD = 16;
    public static final short WFW_AMPERSAND = 17;
    public static final short WFW_PARENTHESIS = 18;
    public static final short WFW_PERCENTAGE = 22;
    public static final short WFW_OPERAND_INT = 10000;
    public static final short WFW_OPERAND_FLOAT = 10001;
    public static final short WFW_OPERAND_STRING = 10002;
    public static final short WFW_OPERAND_DEFNAME = 10003;
    public static final short WFW_OPERAND_MISSING = 10004;
    public static final short WFW_OPERAND_CELLREF = 10005;
    public static final short WFW_OPERAND_RANGEREF = 10006;
    public static final short WFW_OPERAND_BOOLEAN = 10007;
    public static final short WFW_OPERAND_ARRAY = 10008;
    public static final short WFW_OPERAND_ERR_CELL = 10010;
    public static final short WFW_OPERAND_ERR_RANGE = 10011;
    public static final short WFW_OPERAND_ERR_INT = 10012;
    public static final short WFW_OPERAND_ERR_FLOAT = 10013;
    public static final short WFW_OPERAND_ERR_STRING = 10014;
    public static final short EXP_NONE = 0;
    public static final short OUT_OF_SPACE = -1;
    public static final short EXP_UNKNOWN_FUNCTION = -2;
    public static final short EXP_UNKNOWN_OPERAND = -3;

    /**
     * Reads a little-endian 16-bit value.
     */
    public static short getToken(byte[] buffer, int offset) {
        short value;

        // The low byte is masked to 0..255 while the high byte keeps its sign; bytes 10 27 give
        // 10000 and FF FF give 255 - 256 = -1.
        value = (short) ((buffer[offset] & 0xff) + (buffer[offset + 1] << 8));
        return value;
    }

    /**
     * Writes a little-endian 16-bit value.
     */
    public static void setToken(byte[] buffer, int offset, short number) {
        // The byte casts keep only the low 8 bits, so 10000 is stored as 10 then 27, which
        // getToken reads back unchanged.
        buffer[offset] = (byte) number;
        buffer[offset + 1] = (byte) (number >>> 8);
    }

    /**
     * Returns equivalent boolean: 0 implies false, non-0 implies true
     */
    public static boolean getBoolean(byte[] buffer, int offset) {
        if (getToken(buffer, offset) == 0) {
            return false;
        } else {
            return true;
        }
    }

    public static short getInt(byte[] buffer, int offset) {
        return getToken(buffer, offset);
    }

    /**
     * Reads a little-endian 32-bit value.
     */
    public static int getLong(byte[] buffer, int offset) {
        int highWord, lowWord;

        // Masking stops sign extension from subtracting 65536, so FF FF 00 00 gives 65535, not -1.
        lowWord = getToken(buffer, offset) & 0xffff;
        highWord = getToken(buffer, offset + 2);
        return (lowWord + (highWord << 16));
    }

    /**
     * Reads a little-endian 64-bit double made of two 32-bit words.
     */
    public static double getDouble(byte[] buffer, int offset) {
        // The first word is masked to 0xffffffffL before the OR so a set sign bit can't fill the
        // high half with ones; the second word supplies bits 32 to 63.
        return Double.longBitsToDouble(((long) getLong(buffer, offset) & 0xffffffffL) | ((long) getLong(buffer,
                offset + 4) << 32));
    }

    public static String getFuncName(short code) {
        // Negative codes and codes past the end of the table give an empty string instead of an
        // exception.
        if (code < 0 || code >= FunctionNames.names.length) {
            return "";
        }
        return FunctionNames.names[code];
    }

}
