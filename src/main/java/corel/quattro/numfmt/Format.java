package corel.quattro.numfmt;

import java.awt.FontMetrics;
import java.util.Vector;

public class Format {

    private static final int MONTH_LENGTH = 3;

    private static final char[] DateCArray = {'M', 'd', 'y'};
    private static final int DATECARRAYLEN = 3;
    private static final char[] TimeCArray = {'h', 'm', 's', 'a'};
    private static final int TIMECARRAYLEN = 4;

    private static String DIGITS = "0123456789";

    private static String DEF_EXP_FORMAT1 =	new StringBuffer().append(String.valueOf('#')) .
    								append(String.valueOf('.')).append("0").append("0").toString();
    private static String DEF_EXP_FORMAT2 = new StringBuffer().append(String.valueOf('E')).
	    							append(String.valueOf('+')).append("0").append("0").toString();


    private static final int US = 0;
    private static final int TAIWAN = 1;
    private static final int AUSTRALIA = 2;
    private static final int CANADA = 3;
    private static final int m_nCountry = US;

    private static int m_nFormatCount = 0;
    /**
     * Shared output buffer for numericFormat and the date routines. Because it and m_nFormatCount
     * are static, these methods are not reentrant and must not run on several threads at once;
     * output longer than 128 characters overruns the array.
     */
    private static char[] m_sFormat = new char[128];
    private static final int MAX_DIGIT = 15;
    private static final int ERR_SIGDIG = 4;

    /*
     * Generic, creates a string as close to its double representation without the scientific
     * notation.
     *
     * Description:
     *
     * Checks if the double can fit the width, if not estimates how many digits fit and formats
     * the string to scientific format. If that does not fit either, '#' characters are returned.
     */
    public static String general_format(double v, int w, FontMetrics fm) {

    	String d;
    	String scientific = null;
    	int f = 0;

		if(Double.isInfinite(v))
			return Double.toString(v);

		// One pixel is kept as a margin, and the checks below demand strictly less than the
		// reduced width.
		w--; // Reduce width by 1

		d = doubleToString(v);

	    if(d.indexOf('.') != -1){  		// Number is a real number
			if((f = fm.stringWidth(d)) < w)
	    	    return d;
			else{
	    		// Scales the character count by the width ratio to estimate how many characters
	    		// fit, then subtracts 6 for the "#." prefix and the "E+00" exponent. E.g. 20
	    		// characters in 200 pixels with w = 100 gives 10 - 6 = 4 digits.
	    		scientific = constructFormatForExp(v, (d.length() * w / f) - 6);
			}
		}else{
			if((f = fm.stringWidth(d)) < w)
	    	    return d;
			else{
	    		scientific = constructFormatForExp(v, (d.length() * w / f) - 6);
			}
		}

		// If even scientific notation is too wide, the cell is filled with '#' characters as wide
		// as the space.
		if((f = fm.stringWidth(scientific)) < w)
	    	return scientific;
		else
			return generatePound(fm, w);
    }

    /*
     * Constructs the exponential format of the number based on the parameter digit.
     */
    public static String constructFormatForExp(double d, int digit) {

		int i = 0;

		StringBuffer f = new StringBuffer();

		f.append(DEF_EXP_FORMAT1);

		// DEF_EXP_FORMAT1 already holds two decimal places, so only digit - 2 more '#' are added;
		// digit 2 or less gives "#.00".
		i =  digit - 2;	// 2 for the two digits in DEF_EXP_FORMAT
		while(i > 0){
		    f.append('#');
	    	i--;
		}

		return expFormat(removeUnnecessaryDecimals(d), new StringBuffer().
				append(f).append(DEF_EXP_FORMAT2).toString());
    }

    /*
     * Formats the number with a pattern of '0', '#', ',' and '.' characters; anything from
     * the first ';' on is ignored.
     *
     * m_sFormat[]		- Receives the formatted characters.
     * m_nFormatCount	- Is next available slot in m_sFormat.
     *
     * A negative number gets a leading '-' and is then handled as positive. A '0' before the
     * decimal point pads the integer part with leading zeros, a ',' turns on thousands
     * separators and the characters after the '.' give the number of decimal places, which
     * are rounded accordingly.
     */
    public static String numericFormat(double value, String format) {

	if (Double.isInfinite(value))
	    return Double.toString(value);

	int decimalPos = -1;
	int decimalPlaces;
	int index = 0, digitCount = 0;
	boolean hasComma = false;
	// Must be reset on every call, since the buffer is shared and a previous call leaves the count
	// at its end.
	m_nFormatCount = 0; // reset the count

	double number = removeUnnecessaryDecimals(value);

	if (number < 0) {
	    number = -number;
	    /*
	     * The sign is already written so the number is handled as positive.
	     */
	    m_sFormat[m_nFormatCount] = '-';
	    ++m_nFormatCount;
	}

	int n = 0;

	/*
	     * Sign set, next step is to split the number into integer and fraction
	     * digits and to parse the format.
	     */


	int zeroBegin = -1;

	// Only the part of the format before ';' is parsed; index is its end for all loops below.
	index = format.indexOf(';');
	if (index == -1)
	    index = format.length();

	double fraction = 0;
	String d = new String();
	String e = new String();
	double v = Math.floor(number);
	fraction = number - v;

	d = doubleIntPartsToString(v);
	try{
		e = fractionToString(d.length(), fraction);
	}catch(Exception ex){
		e= "0";
	}

	// Scans the integer part of the pattern; n ends just past the '.' when one exists, otherwise
	// at index.
	while (n < index) {
	    if (format.charAt(n) == '.') {
		decimalPos = n++;
		break;
	    } else if (zeroBegin == -1 && format.charAt(n) == '0') {
		zeroBegin = n;
	    } else if (format.charAt(n) == ',') {
		hasComma = true;
		digitCount++; // for commas
	    }

	    n++;
	}

	decimalPlaces = (decimalPos == -1) ? 0 : (index - (decimalPos + 1));

	// Commas were counted so they can be left out here; digitCount is the number of digit
	// placeholders before the decimal point. With none, the integer digits are not written at all.
	digitCount = n - digitCount; // # digits + 0 digits

	// Rounds the fraction digits to decimalPlaces by adding one unit at the first dropped place;
	// e.g. e = "456", 2 places, becomes "466" and is cut to "46" later.
	if(decimalPlaces != 0 && decimalPlaces < e.length()){

		if(e.charAt(decimalPlaces) > '4'){

			String before = e;
			// A leading zero is lost when the string goes through Long, so the zeros are put back
			// in front; e.g. "056" + 10 gives "66", restored to "066".
			boolean leadingZero = e.charAt(0) != '0' ? false : true;
			e = Long.toString(Long.valueOf(e).longValue() + (long)Math.pow(10.0, e.length() - decimalPlaces));

			if(leadingZero){
				int temsize = before.length() - e.length();
				StringBuffer sb = new StringBuffer(temsize);
				while(temsize-->0){
					sb.append('0');
				}

				e = new StringBuffer(sb).append(e).toString();

			}else{

				// The sum gained a digit, e.g. "96" + 10 = "106", so the carry moves into the
				// integer part.
				if(e.length() > before.length()){
					e = e.substring(1);
					v = v + 1;
					d = doubleIntPartsToString(v);
				}

			}

		}
	}

	if (digitCount != 0) {
	    if (zeroBegin != -1) { // XXX check for error

		if (decimalPos == -1)
		    padZero(index - d.length() - zeroBegin);
		else
		    padZero(decimalPos - d.length() - zeroBegin);

	    }

	    // With no decimal places the fraction only rounds the integer part, based on its first
	    // digit.
	    if(fraction != 0 && decimalPlaces == 0 && e.charAt(0) > '4'){
	    	v = v + 1;
	    	d = doubleIntPartsToString(v);
	    }

	    int len = d.length();

	    if (hasComma && len > 3) {

		int i = 0;
		// Length of the first group, e.g. 1234567 has 7 % 3 = 1; a multiple of 3 gives a full
		// first group of 3.
		int commaCount = len % 3;
		// length of the first group, 1234567 -> 1
		commaCount = (commaCount == 0) ? 3 : commaCount;

		StringBuffer dBuffer = new StringBuffer(d);

		while (commaCount < len + i) {
		    dBuffer = dBuffer.insert(commaCount, ',');
		    // Each inserted comma shifts later positions by one, hence 4 per group; len + i is the
		    // buffer's current length.
		    commaCount += 3 + 1; // for comma
		    i++;
		}
		d = new String(dBuffer);

	    }

	    int dSize = d.length();

	    d.getChars(0, dSize, m_sFormat, m_nFormatCount);
	    m_nFormatCount += dSize;

	}

	/*
	     * Two cases when handling decimals, either the numberof decimals set
	     * by the user is too many( more than what exists) or too few(less than
	     * whats set)
	     */
	if (decimalPlaces != 0) {
	    m_sFormat[m_nFormatCount++] = '.';

	    if (decimalPlaces > e.length()) {
			e.getChars(0, e.length(), m_sFormat, m_nFormatCount);
			m_nFormatCount += e.length();

			int numOfZeros = 0, k = 0;
			// Counts '0' placeholders beyond the available fraction digits; only these are filled
			// with zeros, '#' placeholders stay empty.
			k = n + e.length();
			while (k < index) {
			    if (format.charAt(k) == '0')
					numOfZeros++;
			    k++;
			}
			padZero(numOfZeros);

	    } else {

			e.getChars(0, decimalPlaces, m_sFormat, m_nFormatCount);
			m_nFormatCount += decimalPlaces;

	    }

	}

	return new String(m_sFormat, 0, m_nFormatCount);

    }

    /*
     * PadZero- simple method that fills m_sFormat with appropriate zeros. Parameters -
     * count, represents the number of zero required m_sFormat - is the array of char
     * that is filled with numbers and zeros.
     */
    private static void padZero(int count) {

	if (count <= 0)
	    return;

	for (int k = 0; k < count; k++) {
	    m_sFormat[m_nFormatCount++] = '0';
	}
    }



    /*
     * First set the sign from the incoming number, then prepend the currency symbol to the
     * numeric format of the rest of the format string and return the concatenated result.
     */
    public static String currencyFormat(double v, String format) {

	if (Double.isInfinite(v))
	    return Double.toString(v);

	StringBuffer cFormat = new StringBuffer();

	double number = removeUnnecessaryDecimals(v);

	if (number < 0) {
	    number = -number;
	    cFormat.append('-');
	}
	cFormat.append(
		new StringBuffer().append(NumfmtStrConsts.CUR_SYM[m_nCountry]).append(
			numericFormat(number, format.substring(1))).toString());
	return new String(cFormat);
    }

    /*
     * PercentFormat- method that percentages the number i.e multiples by 100
     * Call numeric formats to get the content. Return the response.
     */
    public static String percentFormat(double v, String format) {

	if (Double.isInfinite(v))
	    return Double.toString(v);

	double number = removeUnnecessaryDecimals(v);

	// The last character of the format is taken as the '%' and dropped before formatting the
	// scaled value.
	return new StringBuffer().append(numericFormat(number * 100, format.substring(0, format.length() - 1))).append('%').toString();
    }

    /*
     * expformat- depending on the format it is evaluated and converted to standard
     * scientific notation. The format is searched for 'E', then for 'e'; if neither is
     * found null is returned.
     */
    public static String expFormat(double value, String format) {

	int exponentBegin;
	int exponent = 0;
	if (Double.isInfinite(value) || Double.toString(value).compareTo("-1.#IND") == 0
		|| Double.toString(value).compareTo("1.#IND") == 0)
	    return Double.toString(value);

	double number = removeUnnecessaryDecimals(value);
	String tempStr;

	if ((exponentBegin = format.indexOf('E', 0)) == -1) {
	    if ((exponentBegin = format.indexOf(Character.toLowerCase('E'), 0)) == -1)
			return null;
	}

	StringBuffer exponentStr = new StringBuffer();
	if (number < 0) {
	    number = -number;
	    exponentStr.append('-');
	}

	// Zero has no logarithm, so it keeps exponent 0.
	if (number != 0) {

	    exponent = exponentParts(number);
	    number = number / Math.pow(10, exponent);
	}

	tempStr = numericFormat(number, format.substring(0, exponentBegin));

	// Rounding the mantissa can reach 10, e.g. 9.999 with "0.00" gives "10.00"; it is then scaled
	// down and the exponent raised so the mantissa stays below 10.
	if (Double.valueOf(tempStr).doubleValue() == 10) {
	    number = number / 10;
	    ++exponent;
	    exponentStr.append(numericFormat(number, format.substring(0, exponentBegin)));
	} else
	    exponentStr.append(tempStr);

		exponentStr.append(format.charAt(exponentBegin));

		// Assumes a sign character follows the 'E'; the exponent digits are formatted from the
		// part after it. A negative exponent carries its own '-' from numericFormat.
		if (format.charAt(exponentBegin + 1) == '+' && exponent >= 0)
		    exponentStr.append('+');

		exponentStr.append(numericFormat(exponent, format.substring ( exponentBegin + 2, format.length())));

		return new String(exponentStr);
		}

    /*
     * fractionFormat- fractionFormat is evaluated, finds the number of digits in the denominator and takes this
     * number and multiplies to 10^digit to obtain the fraction for the decimal value.
     */
    public static String fractionFormat(double v, String format) {

	if (Double.isInfinite(v))
	    return Double.toString(v);

	double number = removeUnnecessaryDecimals(v);

	if (number == 0.0)
	    return Long.toString((long) number);

	int denomDigits = 0;

	// The run of '?' gives the denominator digits, e.g. "# ??/??" gives 2 and a largest
	// denominator below 100. Without a run the result is -1 and the denominator limit is 10^-1.
	denomDigits = checkStreamLength(format, '?');

	StringBuffer fraction = new StringBuffer();

	if (number < 0) {
	    fraction.append('-');
	    number = -number;
	}

	long integer = 0;

	integer = (long) Math.floor(number);
	double fracNumber = number - integer;

	if (integer != 0)
	    fraction.append(integer);

	String denominator =
	    doubleToFraction(fracNumber, (int) Math.pow(10.0, (double) denomDigits));

	if (denominator != null) {
	    if (integer != 0)
		fraction.append(' ');
	    fraction.append(denominator);
	}

	return new String(fraction);
    }

    /*
     * Returns the length of the first run of checkFor characters in the format, example
     * "??/?" gives 2. Returns -1 if there is no such run or it reaches the end of the format.
      */
    private static int checkStreamLength(String format, char checkFor) {

	boolean beginFound = false;
	int strLength, pos;
	int index = 0;
	int state = 0;

	strLength = format.length();
	for (pos = 0; pos < strLength; pos++) {
	    if (format.charAt(pos) == checkFor) {
		if (!beginFound) {
		    beginFound = true;
		    state = 1;
		    index = pos;
		}
		continue;
	    }
	    if (beginFound) {
		state = 2;
		break;
	    }
	}

	switch (state) {
	    case 0 :
		return -1;
	    case 1 :
		return -1;
	    case 2 :
		return pos - index;
	    default :
		break;
	}

	return -1;
    }

    /*
     * doubleToFraction- simple conversion method to obtain the fraction representation of decimals.
     */
    private static String doubleToFraction(double number, int denomDigit) {

	double aVar, epsilon = 1.0;

	int numerator, denominator, maxDenom, index;

	double output;

	output = removeUnnecessaryDecimals(number);

	if (output == 0.0 || (output < 0.0 && output >= 1.0))
	    return null;

	maxDenom = denomDigit;

	index = 1;

	// Tries every denominator below maxDenom and keeps the one whose rounded fraction is closest;
	// a new best must be better by more than 1e-9 so the smallest such denominator wins.
	for (int i = 1; i < maxDenom; ++i) {
	    aVar = output * i;
	    if ((aVar -= Math.floor(aVar)) > 0.5) {
		aVar = 1.0 - aVar;
	    }
		aVar = aVar/i;
		if (aVar < 0)
			aVar = -aVar;
	    if (epsilon - aVar > 1.e-9) {
			epsilon = aVar;
			index = i;
	    }
	}

	aVar = output * index;
	denominator = index;
	numerator = (int) (aVar + 0.5);

	// A numerator of 0 or equal to the denominator means the fraction rounded to a whole, which is
	// then left out.
	if (numerator != 0 && numerator != denominator) {

	    StringBuffer fraction = new StringBuffer();

	    fraction.append(Long.toString(numerator));
	    fraction.append('/');
	    fraction.append(Long.toString(denominator));

	    return new String(fraction);
	}

	return null;

    }

    /*
     * generatePound - returns as many '#' characters as fit into the given pixel width,
     * using the font metrics for the width of one '#'.
     */
    public static String generatePound(FontMetrics fm, int width) {

	int count = fm.charWidth('#');

	// Integer division gives only whole '#' characters, e.g. 95 pixels with 8-pixel '#' gives 11.
	count = Math.abs(width / count);
	StringBuffer pString = new StringBuffer(count);

	while (count-- > 0) {
	    pString.append('#');
	}

	return new String(pString);

    }

    /*
     * doubleToString- converts the double to a plain decimal string of at most 15 significant
     * digits. The integer part and the fraction part are converted separately; the fraction
     * digits are only written while the integer part has fewer than MAX_DIGIT digits.
     *
     * If the conversion fails the number is written in scientific notation instead.
     */
    public static String doubleToString(double number) {

    	if(Double.isInfinite(number))
    		return Double.toString(number);

		boolean numIsNeg = false;
		StringBuffer output = new StringBuffer();

		number = removeUnnecessaryDecimals(number);

		if(number == 0){
		    return Long.toString((long)number);
		}

		/*
		 * setting the sign
		 */
		if (number < 0) {
		    output.append('-');
		    number = -number;
		    numIsNeg = true;
		}

		try{

	        double fractionNumber = 0.0;
	        double intNumber = Math.floor(number);

	        fractionNumber = number - intNumber;

		    String d = doubleIntPartsToString(intNumber);

		    output.append(d);
		    if (fractionNumber != 0) {

				output.append('.');
		    	// With 15 or more integer digits no fraction digits are written, so the result
		    	// ends in '.'.
		    	if(d.length() < MAX_DIGIT){
				    d = fractionToString(d.length(), fractionNumber);
				    output.append(d);
		    	}
			}

		    return new String(output);

		}catch(Exception e){

			if(numIsNeg)
				number = -number;

			// Reached when fractionToString throws, i.e. the fraction rounded away completely; a 4
			// significant digit scientific form is returned instead.
			String format = constructFormatForExp(number, ERR_SIGDIG);
			return format;

		}


    }

    /*
     * exponentParts- returns the decimal exponent of the number. Below 10^6 it is computed
     * with logarithms, otherwise it is read from the string form of the number.
     */
    private static int exponentParts(double num) {

	int posOfexponentNumber;
	int exponentPartOfString;


	// Below 1e6 the exponent comes from a logarithm with base 9.999999 instead of 10, which lands
	// slightly above the true exponent so exact powers of ten such as 1000 give 3, not 2 from a
	// rounding error. Values below 1 give a negative exponent.
	if (num < 1e6) {

	    return (int) Math
		    .floor(Math.log(num) / Math.log(9.999999));
	}

	String stringVersion = Double.toString(num);

	posOfexponentNumber = stringVersion.indexOf('E');
	// plain notation, the exponent is the number of integer digits minus one
	if (posOfexponentNumber == -1)
	    return stringVersion.indexOf('.') - 1;
	String expString = stringVersion.substring(posOfexponentNumber + 1);

	if (expString.charAt(0) == '+') /*
					 * get number to right of the +
					 */
	    exponentPartOfString = Integer.valueOf(expString.substring(1)).intValue();

	else
	/*
	 * no '+' prepended, the exponent may be negative
	 */
	    exponentPartOfString = Integer.valueOf(expString).intValue();

	return exponentPartOfString;

    }

    /*
     * doubleIntPartsToString- converts a whole number to its digits. Starting at the highest
     * power of ten the number is divided digit by digit; at most 15 significant digits are
     * calculated and the remaining places are filled with zeros.
     *
     * If the first digit comes out as 0 the result becomes 1 followed by zeros. If the digits
     * contain more than five repeated 9's the last digit is rounded up.
     */
    private static String doubleIntPartsToString(
    	double	remainder) {

    if(remainder==0) {
	   return "0";
	}

    // digitsCount is the exponent, one less than the number of integer digits, e.g. 4 for 12345.
    int digitsCount = exponentParts(remainder);

	double	virtualNumber = Math.pow(10.0, digitsCount);
	int	repeatNineCount = 0;
	int recentDigit = 0;
	int lastDigitPlace = 0;
	int number = 0;

	/*
	 * Calc for at most 15 digits
	 */
	lastDigitPlace = digitsCount > 14 ? 14 : digitsCount;

	recentDigit = -1;
	/*
	 * Cast as int anyway so number becomes a int
	 */
	StringBuffer output = new StringBuffer(digitsCount);

	for (int index = 0; index <= lastDigitPlace; index++) {
	    number = (int) (remainder / virtualNumber);
	    remainder -= number * virtualNumber;

	    /*
	     * Only Repeating 0's at the beginning
	     */
	    if (index == 0 && number == 0) {
		remainder = 0;
		number = 1; // leading digit becomes 1, the rest 0
	    }

	    /*
	     * Append the numbers
	     */
	    output.append(DIGITS.charAt(number));

	    virtualNumber /= 10;

	    if (recentDigit == number && number == 9)
    		repeatNineCount++;

	    recentDigit = number;

	}

	// More than five consecutive 9's are taken as a floating point artefact and the digits are
	// rounded up from the last place, carrying left through each 9.
	if (repeatNineCount > 5) {
	    for (int index = output.length() - 1; index >= 0; index--) {
		/*
		 * get the index of the CHAR
		 */
		int digit = 1 + DIGITS.indexOf(output.charAt(index));

		if (digit != 0) {
		    if (digit == 10)
			/*
			 * this means that 9 has been digited place the 0 and move left
			 */
			output.setCharAt(index, '0');
		    else {
			output.setCharAt(index, DIGITS.charAt(digit));
			break;
		    }
		}
	    }
	}

	// Pads to digitsCount + 1 digits when the number has more than 15; e.g. exponent 16 adds two
	// zeros after the 15 computed digits.
	for (; digitsCount >= MAX_DIGIT; digitsCount--){
	    output.append('0'); // pad out the remaining places
	}
        return new String(output);

    }


    /*
	 * Converts the fraction to its decimal digits, using at most 15 - digitsCount digits.
	 *
	 * Taking the whole amount, subtracting it from remainder and keep
	 * dividing and taking whole amount and subtracting it from remainder.
	 *
	 * The leftover decides whether the last digit is rounded up, then trailing zeros are
	 * removed. Throws if no digit is left.
	 */
	 private static String fractionToString(int digitsCount, double remainder) throws Exception {

	 	if(remainder == 0)
			return "0";
		/*
		 * Take for example 0.999993: without rounding up runs of 9's the format "0.00"
		 * would show .99 instead of 1.00.
		 */
		 StringBuffer output = new StringBuffer();

		 int index = 0;
		 // Integer and fraction digits together stay within 15 significant digits, so a 10-digit
		 // integer part leaves 5 fraction digits.
		 int index_seed = 15 - digitsCount;

		 double execute = 1;

		 for(index = 0 ; index < index_seed ; index++){

		 	execute = execute/10;
		 	double number = remainder / execute;

		 	int digit = (int)number;

		 	output.append(DIGITS.charAt(digit));

		 	remainder = remainder - (digit * execute);

		 }

		// XXX check if only 9 then update lower digits

		if((int)(remainder/execute + 0.5) == 1){

			// XXX move this to a function instead of just pasting the same code.

			for(int k = output.length() - 1 ; k >= 0 ; k--){

			int digit = 1 + DIGITS.indexOf(output.charAt(k));

				if (digit != 0) {
				    if (digit == 10)
					/*
					 * this means that 9 has been digited place the 0 and move left
					 */
					output.setCharAt(k, '0');
				    else {
					output.setCharAt(k, DIGITS.charAt(digit));
					break;
				    }
				}
			}

		}

	/*
	 * Remove trailing zeros
	 */
		index = output.length();
	    do{
                  if(output.charAt(index-1) == '0'){
                  	index = index -1;
                  	output.setLength(index);
                  }else
                  	break;
          }while(index!=0);

        // All digits were zero after rounding and trimming; callers catch this exception and use
        // "0" or scientific notation instead.
        if(index == 0)
        	throw new Exception();

       return new String(output);


    }

    /**
     * With mode true, returns the first date or time character at or after start; with mode false,
     * the first character that is neither, ending the current field. Date characters are matched
     * case-insensitively except 'M', which marks months while 'm' marks minutes. Returns -1 if
     * nothing is found.
     */
    private static int dateCharSearch(String date_time, int start, boolean mode, boolean dateActive, boolean timeActive) {

	int i;

	int DatePos = 0;
	int TimePos = 0;
	char tempChar = 0;

	for (i = start; i < date_time.length(); i++) {

	    if (date_time.charAt(i) != 'M')
		tempChar = Character.toLowerCase(date_time.charAt(i));
	    else
		tempChar = 'M';

	    boolean isDateChar = false;
	    /*
		 * If active check for date character or time or both depending on
		 * the object passed in.
		 */
	    if (dateActive) {

			for (DatePos = 0; DatePos < DATECARRAYLEN; DatePos++) {
			    if (tempChar == DateCArray[DatePos]) {
					if (mode)
					    return i;
					isDateChar = true;
					break;
			    }
			}
		}

	    if (timeActive && !isDateChar) {
			for (TimePos = 0; TimePos < TIMECARRAYLEN; TimePos++) {
			    if (tempChar == TimeCArray[TimePos]) {
					if (mode)
					    return i;
					break;
			    }
			}
		}
	    /*
		 * Not searching for a field start: return the first character that is
		 * not a date or time character.
		 */
	    if (!mode) {

			if (dateActive && timeActive) {

			    // XXX eventually we need to be able to handle ham
			    if (DatePos == DATECARRAYLEN && TimePos == TIMECARRAYLEN)
							return i;
			} else if (dateActive) {
			    if (DatePos == DATECARRAYLEN)
				return i;
			} else if (timeActive)
			    if (TimePos == TIMECARRAYLEN)
				return i;
		}

	}

	return -1;
    }

    public static String dateTimeFormat(double dateSerialNumber, String Head, boolean isDate,
	    boolean isTime) {

	dateSerialNumber = removeUnnecessaryDecimals(dateSerialNumber);
	NewDate date = new NewDate(dateSerialNumber);

	int creat = 0;
	DateFieldSearch ampm = null;

	Vector elements = new Vector();

	Object de = null;

	/*
	 * Divide the format into separate fields. Each field is kept in a container that is
	 * put in a vector, and the fields are processed one by one against the original
	 * string.
	 */
	int index = dateCharSearch(Head, 0, true, isDate, isTime);


	/*
	 * No date or time character exists so return the format unchanged
	 */
	if(index == -1)
		return Head;

	while (index != -1) {

	    // The field runs from index up to the next non-date character, so "MMM" yields one field
	    // of length 3 and mixed letters such as "Md" form a single field named by its first
	    // letter.
	    int secondIndex = dateCharSearch(Head, index + 1, false, isDate, isTime);

	    char tempChar;
	    if (Head.charAt(index) != 'M')
		tempChar = Character.toLowerCase(Head.charAt(index));
	    else
		tempChar = 'M';

	    DateFieldSearch formatTest = null;
	    if (secondIndex == -1)
		formatTest = new DateFieldSearch(index, Head.length() - index, tempChar);
	    else
		formatTest = new DateFieldSearch(index, secondIndex - index, tempChar);

	    /*
		 * Add the container to the vector and link the hour field with the
		 * AM/PM field.
		 */
	    elements.addElement(formatTest);
	    // Links the latest hour field with the following AM/PM field so the hour can switch to
	    // 12-hour form and the marker can pick its text.
	    if (tempChar == 'h')
		ampm = formatTest;
	    else if (tempChar == 'a') {
		formatTest.m_PMDateField = ampm;
		if (ampm != null)
		    ampm.m_PMDateField = formatTest;
	    }

	    if (secondIndex == -1)
		break;

	    index = dateCharSearch(Head, secondIndex, true, isDate, isTime);
	}

	try{
		/*
		 * process all the fields one by one each time removing the first.
		 */
		String result = replaceCharWithDate(Head, date, elements);

		/*
		 * format container no longer required so recycle
		 */
		elements.removeAllElements();

		return result;

	}catch(Exception e) {

		elements.removeAllElements();

		// A field with an unsupported length or letter makes the whole result the unchanged
		// format.
		if(e.getMessage() != null)
			return e.getMessage();
		else
			return Head;
	}

    }

    private static String replaceCharWithDate(String input, NewDate d, Vector elements) throws Exception {

	int destinationStart = 0;
	int sourceStart = 0;

	while (true) {

	    if (elements.isEmpty())
		break;

	    DateFieldSearch first = (DateFieldSearch) elements.firstElement();
	    elements.removeElementAt(0);

	    /*
		 * Strip the date format out of the input and replace it with the data from
		 * NewDate. Source end is not needed for this method.
		 */
	    input.getChars(sourceStart, first.m_nIndex, m_sFormat, destinationStart);
	    destinationStart = destinationStart + (first.m_nIndex - sourceStart);
	    // Skips the source past the field just replaced; this equals first.m_nIndex +
	    // first.m_nLength.
	    sourceStart = sourceStart + first.m_nLength + (first.m_nIndex - sourceStart);

	    /*
		 * Switch statment calls routines that fill in the date format appropriately
		 * by using next available place or destination end as the start and returns
		 * next available place.
		 */
	    switch (first.m_cChar) {
		case 'M' :
		    destinationStart = replaceMonth(d.getMonth(), destinationStart, first.m_nLength);
		    break;
		case 'h' :
		    int hours = d.getHours();
		    // Negative clock values wrap back into range, e.g. -1 hours becomes 22.
		    hours = (hours < 0) ? 23 + hours : hours;
		    destinationStart = replaceTime(hours, destinationStart, first, true);
		    break;
		case 'm' :
		    int minutes = d.getMinutes();
		    minutes = (minutes < 0) ? 59 + minutes : minutes;
		    destinationStart = replaceTime(minutes, destinationStart, first, false);
		    break;
		case 's' :
		    int seconds = d.getSeconds();
		    seconds = (seconds < 0) ? 59 + seconds : seconds;
		    destinationStart = replaceTime(seconds, destinationStart, first, false);
		    break;
		case 'a' :
		    destinationStart = replaceAMPM(destinationStart, first);
		    break;
		case 'y' :
		    destinationStart = replaceYear(d.getYear(), destinationStart, first.m_nLength);
		    break;
		case 'd' :
		    destinationStart =
			replaceDay(d.getDay(), d.weekday(), destinationStart, first.m_nLength);
		    break;
		default :
			throw new Exception();
	    }
	}

	/*
	 * Copy the rest of the format after the last field.
	 */
	if (sourceStart < input.length()) {
	    input.getChars(sourceStart, input.length(), m_sFormat, destinationStart);
	    destinationStart = destinationStart + input.length() - sourceStart;
	}
	return new String(m_sFormat, 0, destinationStart);

    }

    private static int replaceMonth(int month, int destinationStart, int monthLen) throws Exception {

	switch (monthLen) {
	    case 1 :
		// possiblity of pad bleed?
		String val = String.valueOf(month);
		val.getChars(0, val.length(), m_sFormat, destinationStart);
		// Advances by the digits written; month is at most 12, so one or two characters.
		destinationStart = (month > 9) ? destinationStart + 2 : destinationStart + 1;
		break;
	    case 2 :
		val = String.valueOf(month);
		if (month > 9)
		    val.getChars(0, val.length(), m_sFormat, destinationStart);
		else {
		    m_sFormat[destinationStart] = '0';
		    val.getChars(0, val.length(), m_sFormat, destinationStart + 1);
		}
		destinationStart += 2;
		break;
	    case 3 :
		// Copies the first MONTH_LENGTH characters of the month name; month must be from 1 to 12.
		NumfmtStrConsts.MONTH[month - 1].getChars(0, monthLen, m_sFormat, destinationStart);
		destinationStart = destinationStart + monthLen;
		break;
	    case 4 :
		val = NumfmtStrConsts.MONTH[month - 1];
		val.getChars(0, val.length(), m_sFormat, destinationStart);
		destinationStart = destinationStart + val.length();
		break;
	    default :
		throw new Exception();
	}

	return destinationStart;

    }

    private static int replaceDay(int day, int weekday, int destinationStart, int dayLen) throws Exception {

	switch (dayLen) {
	    case 1 :
		String val = String.valueOf(day);
		val.getChars(0, val.length(), m_sFormat, destinationStart);
		destinationStart = (day > 9) ? destinationStart + 2 : destinationStart + 1;
		break;
	    case 2 :
		val = String.valueOf(day);
		if (day > 9)
		    val.getChars(0, val.length(), m_sFormat, destinationStart);
		else {
		    m_sFormat[destinationStart] = '0';
		    val.getChars(0, val.length(), m_sFormat, destinationStart + 1);
		}
		destinationStart += 2;
		break;
	    case 3 :
		NumfmtStrConsts.DAY[weekday - 1].getChars(0, dayLen, m_sFormat, destinationStart);
		destinationStart = destinationStart + dayLen;
		break;
	    case 4 :
		val = NumfmtStrConsts.DAY[weekday - 1];
		val.getChars(0, val.length(), m_sFormat, destinationStart);
		destinationStart = destinationStart + val.length();
		break;
	    default :
		throw new Exception();
	}
	return destinationStart;
    }

    private static int replaceYear(int year, int destinationStart, int yearLen) throws Exception {

	String val = String.valueOf(year);

	switch (yearLen) {
	    case 2 :
		// two digits only for the 1900s, other years fall through to four digits
		if (year < 2000 && year >= 1900) {
		    val.getChars(val.length() - 2, val.length(), m_sFormat, destinationStart);
		    destinationStart += 2;
		    break;
		}
	    case 4 :
		val.getChars(0, val.length(), m_sFormat, destinationStart);
		destinationStart = destinationStart + val.length();
		break;
	    default :
		throw new Exception();
	}

	return destinationStart;

    }

    private static int replaceTime(int time, int destinationStart, DateFieldSearch format, boolean hours) throws Exception {

	int timeLen = format.m_nLength;

	if (hours && format.m_PMDateField != null) {
	    // handle h'am
	    if (time >= 12) {
		time = time == 12 ? 12 : time - 12;
		format.m_PMDateField.m_PMDateField = null;
	    } else {
		time = time == 0 ? 12 : time;
	    }
	}

	switch (timeLen) {
	    case 1 :
		String val = String.valueOf(time);
		val.getChars(0, val.length(), m_sFormat, destinationStart);
		destinationStart = (time > 9) ? destinationStart + 2 : destinationStart + 1;
		break;
	    case 2 :
		val = String.valueOf(time);
		if (time > 9)
		    val.getChars(0, val.length(), m_sFormat, destinationStart);
		else {
		    m_sFormat[destinationStart] = '0';
		    val.getChars(0, val.length(), m_sFormat, destinationStart + 1);
		}
		destinationStart += 2;
		break;
	    default :
		throw new Exception();
	}
	return destinationStart;
    }

    private static int replaceAMPM(int destinationStart, DateFieldSearch format) throws Exception {

	// The link is cleared only for afternoon hours; a marker with no hour field is also never
	// linked and so always writes "PM".
	if (format.m_PMDateField == null) {
	    String str = "PM";
	    str.getChars(0, str.length(), m_sFormat, destinationStart);
	    destinationStart = destinationStart + str.length();
	} else {
	    String str = "AM";
	    str.getChars(0, str.length(), m_sFormat, destinationStart);
	    destinationStart = destinationStart + str.length();
	}

	return destinationStart;

    }

    /**
     * Snaps values within 1e-14 of a whole number onto it, e.g. 2.999999999999999 becomes 3.0, so
     * later digit extraction does not print a run of 9's. Every public formatter passes its input
     * through here first.
     */
    public static double removeUnnecessaryDecimals(double x) {

	double whole = Math.floor(x);
	double frac = x - whole;

	if (frac < 1.e-14 && frac > -1.e-14)
	    frac = 0;

	// frac from floor is in [0, 1), so this branch is what carries a near-1 fraction into the
	// integer part; the negative branch below cannot be reached because frac is never below zero.
	if (frac > 0.99999999999999) { /*
		 * It's 1.00 in precision
		 */
	    frac = 0;
	    whole += 1.0;
	} else if (frac < -0.99999999999999) {
	    frac = 0;
	    whole -= 1.0;
	}
	return whole + frac;

    }

}
