/*
 * Turns a text value into a Double for a number, date or time, a Boolean for TRUE or FALSE, or the
 * input string itself when parsing fails. One static NumfmtParser is created on the first call and
 * reset on later calls. Its format type, sub format and collected tokens drive the conversion, and
 * getFormatType and getSubFormatType report what the latest call found.
 */
package corel.quattro.numfmt;

import java.io.StringBufferInputStream;

public class Numfmt {
	private static NumfmtParser m_Parser = null;

	/**
	 * Compacts the characters in place; for example, stripping ',' from "1,234,567" gives
	 * "1234567".
	 */
	private static String stripCharFromString(char cStripMe, String str) {
		char[] arrayMe = str.toCharArray();
		int nEndAt = 0;
		for (int i = 0; i < str.length(); i++) {
			if (arrayMe[i] != cStripMe) {
				arrayMe[nEndAt] = arrayMe[i];
				nEndAt++;
			}
		}

		return new String(arrayMe, 0, nEndAt);
	}

	public static Object format(String str) {
		if (m_Parser == null) {
			m_Parser = new NumfmtParser(new StringBufferInputStream(str));
		} else {
			// Type, sub format and token list are cleared so that nothing from the previous string
			// carries into this result.
			m_Parser.m_nMainFormatType = -1;
			m_Parser.m_nSubFormat = -1;
			m_Parser.m_StrVector.removeAllElements();
			m_Parser.ReInit(new StringBufferInputStream(str));
		}
		try {
			// a number, otherwise TRUE or FALSE, followed by end of input
			NumfmtParser.la = 1;
			NumfmtParser.lastpos = NumfmtParser.scanpos = NumfmtParser.token;
			// A false result from the lookahead selects the number rule. scan_token likewise
			// returns false when the token matches.
			if (!NumfmtParser._Jack3Numbers()) {
				NumfmtParser.Numbers();
			} else {
				NumfmtParser.la = 1;
				NumfmtParser.lastpos = NumfmtParser.scanpos = NumfmtParser.token;
				if (!NumfmtParser.scan_token(NumfmtParserConstants.TRUE)) {
					NumfmtParser.consume_token(NumfmtParserConstants.TRUE);
					NumfmtParser.m_nMainFormatType = 2;
				} else {
					NumfmtParser.la = 1;
					NumfmtParser.lastpos = NumfmtParser.scanpos = NumfmtParser.token;
					if (NumfmtParser.scan_token(NumfmtParserConstants.FALSE)) {
						throw new ParseError();
					}
					NumfmtParser.consume_token(NumfmtParserConstants.FALSE);
					NumfmtParser.m_nMainFormatType = 2;
				}
			}
			NumfmtParser.consume_token(0); // <EOF>
			switch (m_Parser.m_nMainFormatType) {
			case 0: // number
				str = stripCharFromString(',', str);
				// A leading point gets a 0, so ".5" becomes "0.5".
				if (str.charAt(0) == '.') {
					str = '0' + str;
				}
				switch (m_Parser.m_nSubFormat) {
				case 4: // dollar
					str = stripCharFromString('$', str);
					break;
				// For example, "12.5%" gives 0.125.
				case 5: // percent
					str = stripCharFromString('%', str);
					return new Double(Double.valueOf(str).doubleValue() / 100);
				}
				return Double.valueOf(str);
			case 1: // date / time
				boolean bTime = false, bDate = false;
				switch (m_Parser.m_nSubFormat) {
				case 1: // time only
					bTime = true;
					break;
				case 3: // date and time
					bTime = true;
					bDate = true;
					break;
				case 2: // date only
					bDate = true;
					break;
				}
				NewDate newDate = new NewDate(m_Parser.m_StrVector, bDate, bTime);
				return new Double(newDate.getSerialNum());
			case 2: // boolean
				// Case is ignored, so "true" gives Boolean.TRUE.
				return new Boolean(str.toUpperCase().equals(NumfmtStrConsts.TRUE));
			default:
				return null;
			}
		} catch (Exception e) {
			return new String(str);
		}
	}

	public static int getFormatType() {
		return NumfmtParser.m_nMainFormatType;
	}

	public static int getSubFormatType() {
		return NumfmtParser.m_nSubFormat;
	}

}
