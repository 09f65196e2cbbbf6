package corel.quattro.numfmt;

import java.io.IOException;

/**
 * Splits the input of NumfmtParser into tokens: whitespace is skipped; digits make INTEGER
 * (optionally grouped by thousands separators) or FLOAT (with a fraction and/or an exponent);
 * words make AM, PM, TRUE, FALSE or a month name (full or its first three letters); ':', '$',
 * '%', '+', '-' and '/' are single-character tokens. Anything else is a ParseError.
 */
public class NumfmtParserTokenManager implements NumfmtParserConstants {

	/**
	 * Static state, so all instances share one input and one position; constructing an instance
	 * replaces both.
	 */
	private static String m_strInput = "";
	private static int m_nPos = 0;

	public NumfmtParserTokenManager(ASCII_CharStream stream) {
		ReInit(stream);
	}

	/**
	 * Reads the whole stream up front; the IOException from readChar marks the end.
	 */
	public static void ReInit(ASCII_CharStream stream) {
		StringBuffer sb = new StringBuffer();
		try {
			while (true)
				sb.append(stream.readChar());
		} catch (IOException e) {
			// end of input
		}
		m_strInput = sb.toString();
		m_nPos = 0;
	}

	private static Token make(int kind, int nBeg) {
		Token t = new Token();
		t.kind = kind;
		t.image = m_strInput.substring(nBeg, m_nPos);
		return t;
	}

	private static boolean isDigit(int nAt) {
		return nAt < m_strInput.length() && Character.isDigit(m_strInput.charAt(nAt));
	}

	private static int digits(int nAt) {
		while (isDigit(nAt))
			nAt++;
		return nAt;
	}

	public static Token getNextToken() throws ParseError {
		String s = m_strInput;
		int n = s.length();
		while (m_nPos < n && " \t\n\r".indexOf(s.charAt(m_nPos)) >= 0)
			m_nPos++;
		int nBeg = m_nPos;
		if (m_nPos >= n) {
			// Kind 0 with an empty image marks the end of input. Every later call returns it
			// again, because the position stays at the end.
			Token t = make(0, nBeg);
			t.image = "";
			return t;
		}
		char c = s.charAt(m_nPos);
		// A number may start with '.' only when a digit follows, so ".5" is a FLOAT.
		if (Character.isDigit(c) || (c == '.' && isDigit(m_nPos + 1))) {
			int nEnd = digits(m_nPos);
			// thousands groups: 1 to 3 leading digits, then ",ddd" groups
			if (nEnd - m_nPos <= 3) {
				int nGroup = nEnd;
				// Exactly three digits must follow the comma: digits() stops at the first
				// non-digit.
				while (nGroup < n && s.charAt(nGroup) == ',' && digits(nGroup + 1) == nGroup + 4)
					nGroup += 4;
				nEnd = nGroup;
			}
			int kind = INTEGER;
			if (nEnd < n && s.charAt(nEnd) == '.') {
				kind = FLOAT;
				nEnd = digits(nEnd + 1);
			}
			// The exponent is taken only when digits follow. Otherwise the 'E' is left for the
			// next token.
			if (nEnd < n && (s.charAt(nEnd) == 'E' || s.charAt(nEnd) == 'e')) {
				int nExp = nEnd + 1;
				if (nExp < n && (s.charAt(nExp) == '+' || s.charAt(nExp) == '-'))
					nExp++;
				if (isDigit(nExp)) {
					kind = FLOAT;
					nEnd = digits(nExp);
				}
			}
			m_nPos = nEnd;
			return make(kind, nBeg);
		}
		// The whole run of letters must match; there is no prefix matching.
		if (Character.isLetter(c)) {
			while (m_nPos < n && Character.isLetter(s.charAt(m_nPos)))
				m_nPos++;
			String word = s.substring(nBeg, m_nPos);
			if (word.equalsIgnoreCase(NumfmtStrConsts.AM))
				return make(AM, nBeg);
			if (word.equalsIgnoreCase(NumfmtStrConsts.PM))
				return make(PM, nBeg);
			if (word.equalsIgnoreCase(NumfmtStrConsts.TRUE))
				return make(TRUE, nBeg);
			if (word.equalsIgnoreCase("FALSE"))
				return make(FALSE, nBeg);
			for (int i = 0; i < NumfmtStrConsts.MONTH.length; i++) {
				String month = NumfmtStrConsts.MONTH[i];
				// A month matches by its full name or its first three letters. JAN + i relies on
				// the month kinds being consecutive in MONTH order.
				if (word.equalsIgnoreCase(month) || word.equalsIgnoreCase(month.substring(0, 3)))
					return make(JAN + i, nBeg);
			}
			throw new ParseError();
		}
		// The position moves past the one character first, so the image is that character.
		m_nPos++;
		switch (c) {
		case ':':
			return make(TIME_SEP, nBeg);
		case '$':
			return make(DOLLAR_SIGN, nBeg);
		case '%':
			return make(PERCENT, nBeg);
		case '+':
			return make(31, nBeg);
		case '-':
			return make(32, nBeg);
		case '/':
			return make(33, nBeg);
		}
		throw new ParseError();
	}
}
