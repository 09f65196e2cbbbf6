/*
 * Token kind numbers for the number-format grammar, used with scan_token and consume_token.
 * tokenImage is indexed by kind and gives each token's display text, with kinds 1 to 4 for
 * whitespace and 31 to 33 for "+", "-" and "/".
 */
package corel.quattro.numfmt;

public interface NumfmtParserConstants {
	int EXPONENT = 5; // E

	/*
	 * numbers
	 */

	int DIGIT = 6;
	int ONETOTWODIGITS = 7;
	int THREEDIGITS = 8;
	int THOUSAND_SEP = 9; // ,
	int TIME_SEP = 10; // :
	int DOLLAR_SIGN = 11; // $
	int PERCENT = 12; // %
	int INTEGER = 13;
	int FLOAT = 14;

	/*
	 * date
	 */

	int AM = 15; // AM
	int PM = 16; // PM

	int JAN = 17; // January
	int FEB = 18; // February
	int MAR = 19; // March
	int APR = 20; // April
	int MAY = 21; // May
	int JUN = 22; // June
	int JUL = 23; // July
	int AUG = 24; // August
	int SEP = 25; // September
	int OCT = 26; // October
	int NOV = 27; // November
	int DEC = 28; // December

	/**
	 * Numfmt matches these two kinds for the boolean form.
	 */
	int TRUE = 29;
	int FALSE = 30;

	String[] tokenImage = { "<EOF>", "\" \"", "\"\\t\"", "\"\\n\"", "\"\\r\"", "<EXPONENT>", "<DIGIT>", "<ONETOTWODIGITS>", "<THREEDIGITS>", "<THOUSAND_SEP>",
			"<TIME_SEP>", "<DOLLAR_SIGN>", "<PERCENT>", "<INTEGER>", "<FLOAT>", "<AM>", "<PM>", "<JAN>", "<FEB>", "<MAR>", "<APR>", "<MAY>", "<JUN>", "<JUL>", "<AUG>",
			"<SEP>", "<OCT>", "<NOV>", "<DEC>", "<TRUE>", "<FALSE>", "\"+\"", "\"-\"", "\"/\"" };
}
