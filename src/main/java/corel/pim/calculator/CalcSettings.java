/*
 * Holds the calculator's entry and register state and formats doubles for the display. A typed
 * number is kept in parts, namely sign, mantissa digits, and an optional exponent with its sign,
 * which getText joins and getValue parses back. setValue instead stores a double and marks the
 * text invalid, so getText formats dDisplayValue. clear resets only the entry; allClear also
 * resets the register, the last operation and the four stacks.
 */
package corel.pim.calculator;

import java.util.Stack;

/**
 * Class to hold all settings for the Calculator also doesd conversion between String and number values and performs
 * conversion between the various number bases
 */

public class CalcSettings {
    /**
     * True after a clear; Calc.repaint then shows dRegister instead of the entry text.
     */
    boolean bNewNumber;
    double dRegister;
    int nLastOp;
    boolean bNegative;
    /**
     * Digits as typed, held in decimal; back converts them to the shown base and back again.
     */
    String mantissa;
    boolean bExponent;
    boolean bNegativeExponent;
    String exponent;
    /**
     * False after setValue, when dDisplayValue holds the number instead of the entry parts.
     */
    boolean bTextValid;
    double dDisplayValue;
    int displayMode;
    double dMemValue;
    int baseMode;
    int angleMode;
    StringNumConverter convert = new StringNumConverter();
    boolean valueSet;
    /**
     * These stacks, along with the two below, are emptied by allClear.
     */
    Stack BOpstack = new Stack(); //boolean operations
    Stack BOperandstack = new Stack();
    Stack Opstack = new Stack(); //numerical operations
    Stack Operandstack = new Stack();

    boolean repeat = false;
    int repeatOp;
    double repeatOperand;
    CalcSettings() {
        baseMode = 0;
        displayMode = 0;
        allClear();
        // allClear leaves memory alone, so it is reset here separately.
        dMemValue = 0;
        valueSet = false;
    }

    /**
     * Leaves dRegister, nLastOp, memory and the stacks untouched.
     */
    void clear() {
        bNewNumber = true;
        bNegative = false;
        mantissa = "";
        bExponent = false;
        bNegativeExponent = false;
        exponent = "";
        bTextValid = true;
        dDisplayValue = 0;
        valueSet = false;
    }

    void allClear() {
        clear();
        nLastOp = -1;
        dRegister = 0;

        while (!BOpstack.empty())
            BOpstack.pop();

        while (!BOperandstack.empty())
            BOperandstack.pop();

        while (!Opstack.empty())
            Opstack.pop();

        while (!Operandstack.empty())
            Operandstack.pop();
    }

    /**
     * Works in order: invalid text is cleared; with a new number pending, only nLastOp is
     * forgotten; during exponent entry, an exponent digit is removed, or exponent entry ends if
     * there are none; otherwise the last mantissa digit goes.
     */
    void back() {
        if (!bTextValid) {
            clear();
            return;
        }

        if (bNewNumber) {
            nLastOp = -1;
            return;
        }

        if (bExponent) {
            if (exponent.length() > 0)
                exponent = exponent.substring(0, exponent.length() - 1);
            else {
                bExponent = false;
                bNegativeExponent = false;
            }

            return;
        }

        // 0 = decimal, 1 = binary, 2 = octal, 3 = hexadecimal
        if (mantissa.length() > 0) {
            if (baseMode == 0) {
                mantissa = mantissa.substring(0, mantissa.length() - 1);
                return;
            }

            if (baseMode == 1) {
                // The mantissa is rendered in the shown base, its last digit is cut, and the rest
                // is converted back, so the digit the user sees is the one removed.
                mantissa = convert.binToDec(convert.decToBin(mantissa).substring(0, convert.decToBin(mantissa).length() - 1));
                return;
            }

            if (baseMode == 2) {
                mantissa = convert.octToDec(convert.decToOct(mantissa).substring(0, convert.decToOct(mantissa).length() - 1));
                return;
            }

            if (baseMode == 3) {
                mantissa = convert.hexToDec(convert.decToHex(mantissa).substring(0, convert.decToHex(mantissa).length() - 1));
                return;
            }

            // A baseMode outside 0 to 3 clears the entry.
            clear();
        }
    }

    /**
     * Example: negative, mantissa "1.5", negative exponent "3" gives "-1.5E-3"; an empty mantissa
     * gives "0" and drops any exponent.
     */
    String getText() {
        if (!bTextValid)
            return CalcSettings.doubleToString(dDisplayValue);

        String s = "";

        if (bNegative)
            s = s + "-";

        if (mantissa.length() <= 0)
            s = s + "0";
        else {
            s = s + mantissa;

            if (bExponent) {
                s = s + "E";

                if (bNegativeExponent)
                    s = s + "-";

                s = s + exponent;
            }
        }

        return s;
    }

    boolean hasDecimal() {
        int n = mantissa.indexOf('.');

        if (n < 0)
            return false;
        else
            return true;
    }

    void setValue(double x) {
        bNewNumber = false;
        bTextValid = false;
        dDisplayValue = x;
    }

    /**
     * Formats up to about ten characters by working on the IEEE bits directly: the integer part is
     * read off the mantissa, and decimal digits come from repeatedly multiplying the fraction bits
     * by ten, with rounding on the next digit.
     */
    static String doubleToString(double x) {
        if (x == 0)
            return "0";

        if ((Double.isNaN(x)) || (x == Double.NEGATIVE_INFINITY) || (x == Double.POSITIVE_INFINITY))
            return "Error";

        // Decimal magnitude: 12345 gives 4 and stays plain, while 3e-7 gives -7 and uses exponent
        // form.
        double magx = Math.floor(Math.log(Math.abs(x)) / Math.log(10));
        boolean bExp = ((magx >= 10) || (magx <= -6));
        double padding = 0.0;
        Double num1 = new Double(x);
        String s2 = num1.toString();

        if ((s2.indexOf('.') <= 0) && ((magx < 6) && (magx > -6)))
            return num1.toString();

        // Scales x into 1 to under 10, so only a few integer bits remain.
        if (bExp)
            x /= Math.pow(10, magx);

        if (Math.abs(x) < 0.001) {
            x *= 128;
            padding = 2;
        }

        // Splits the double into its sign bit, unbiased binary exponent and mantissa, with the
        // implicit leading 1 restored.
        long lx = Double.doubleToLongBits(x);
        long sign = (lx & 0x8000000000000000L);
        long magbits = ((lx & 0x7FF0000000000000L) >>> 52) - 1023;
        lx = (lx & 0x000FFFFFFFFFFFFFL) | 0x0010000000000001L;
        long lx2 = 0;
        // shiftbits is the number of fraction bits. Example: for 2.5 (binary 1.01 times 2^1),
        // shiftbits is 51 and intpart is 2.
        long shiftbits = 52 - magbits;
        long intpart = lx >>> (int)shiftbits;
        //quick check to see how long the integer part of
        //the number is
        int numlen = 10 - (new Long(intpart).toString().length() + ((intpart == 0) ? 2 : 1));

        if (bExp)
            numlen = (int)(numlen + Math.abs(magx));

        long decimalmask = ~((-1L) << (int)shiftbits);
        lx2 = (lx & decimalmask);
        char dec[] = new char[numlen + 1];
        int numsize = 0;
        int sigdigits = 0;

        if (padding == 2) {
            lx2 = lx2 / 128;
            padding = 0;
        }

        // At most 60 fraction bits are kept so that ten times the fraction still fits in 64 bits.
        if (shiftbits > 60) {
            lx2 = lx2 >>> (int)(shiftbits - 60);
            shiftbits = 60;
            decimalmask = ~((-1L) << (int)shiftbits);
        }

        // Each step times ten pushes the next decimal digit above the fraction bits; for 2.5, the
        // fraction .1b becomes 5.0, giving '5' and a zero fraction.
        while ((lx2 != 0) && (numsize < numlen)) {
            lx = lx2;
            lx = 10 * lx;
            dec[numsize++] = (char)('0' + (lx >>> (int)shiftbits));
            lx2 = (lx & decimalmask);
        }

        sigdigits = numsize;

        // Rounds up when the next digit is 5 or more, carrying leftward: digits 4,9 with 7 next
        // become 5,0.
        if ((numsize > 0) && (((10 * lx2) >>> (int)shiftbits) >= 5)) {
            do {
                dec[numsize] = '0';
                numsize--;
                dec[numsize] += 1;
            } while ((dec[numsize] > '9') && (numsize > 0));

            // A carry out of the first digit, such as 9,9 rounding up, moves into the integer
            // part.
            if ((numsize == 0) && (dec[0] > '9')) {
                dec[0] = '0';
                intpart += 1;
            }
        }

        // Trailing zeros are trimmed, so 5,0 is shown as ".5".
        while ((sigdigits > 0) && (dec[sigdigits - 1] == '0'))
            sigdigits--;

        // The sign comes from the sign bit, because intpart is a magnitude.
        String s = ((sign == 0) ? "" : "-") + new Long(intpart).toString();

        if (sigdigits > 0) {
            s = s + ".";

            while (padding > 0) {
                padding--;
                s = s + "0";
            }

            s = s + new String(dec, 0, sigdigits);
        }

        // In exponent form, the mantissa text is cut to 8 characters before "E+12" or "E-7" is
        // added; a negative exponent already carries its "-".
        if (bExp)
            while (s.length() > 8)
                s = s.substring(0, s.length() - 1);

        if (bExp)
            s = s + "E" + ((magx > 0) ? "+" : "") + new Long((long)magx).toString();

        return s;
    }

    double getValue() {
        String text = getText();
        if (text == "Error")
            return Double.longBitsToDouble(0xfff8000000000000L);
        else if (text.endsWith("E") || text.endsWith("E-"))
            return Double.valueOf(text + "0").doubleValue();
        else
            return Double.valueOf(text).doubleValue();
    }
}
