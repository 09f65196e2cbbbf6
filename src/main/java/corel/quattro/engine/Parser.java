package corel.quattro.engine;

import corel.quattro.engine.functions.CalcError;
import corel.quattro.engine.functions.CalcErrorType;
import corel.quattro.engine.functions.OmitedType;

import java.util.Vector;

/**
 * Reads formula text, keeps it in m_calFormula with every cell and range reference replaced by
 * its marked form (see ReCalc.displayToABS), and evaluates it; the result becomes this operand's
 * data. The text may be typed text ("=A1+@SUM(B1..B3)") or an earlier m_calFormula.
 * <p>
 * Precedence, lowest first: #AND# #OR#; = &lt;&gt; &lt; &lt;= &gt; &gt;=; &amp;; + -; * /;
 * unary - + #NOT#; ^. Operators go through the function classes (ADD, SUB, ...), as do functions,
 * whose arguments are the values of the cells and ranges they name. A formula that is only a
 * reference keeps the reference as its result and sets RANGE_ONLY_BIT.
 */
public class Parser extends ReCalc {

	/** The formula text with its references in marked form. */
	protected String m_calFormula = "";
	/** Quote state of Formula.toString. */
	boolean firstQuote = false;
	/** Set while the function wizard parses: the first function's name, argument texts and values are kept. */
	boolean m_bInFW = false;
	/**
	 * Counts every function parsed. EvalExpr does not reset it.
	 */
	int m_numOfFunction = 0;
	String m_fwFuncName = null;
	Vector m_fwParams = new Vector();
	Vector m_fwParamsResult = new Vector();

	// token kinds
	static final int T_END = 0;
	static final int T_NUM = 1;
	static final int T_STR = 2;
	static final int T_REF = 3;
	static final int T_NAME = 4;
	static final int T_FUNC = 5;
	static final int T_OP = 6;
	static final int T_LP = 7;
	static final int T_RP = 8;
	static final int T_SEP = 9;
	static final int T_ARRAY = 10;
	static final int T_VALUE = 11;

	/** Thrown with a translator error code of CalcErrorType. */
	static class ParseFailure extends Exception {
		int nCode;

		ParseFailure(int nCode) {
			this.nCode = nCode;
		}
	}

	static class Tok {
		int nType;
		String strText; // as kept in m_calFormula
		Object oValue;
		int nBeg, nEnd; // span in the source text

		Tok(int nType, String strText, Object oValue) {
			this.nType = nType;
			this.strText = strText;
			this.oValue = oValue;
		}
	}

	Vector m_Tokens;
	int m_nTok;
	String m_strSource;
	int m_nDepth;

	public Parser() {
		super();
	}

	public Parser(Page page, byte bState) {
		super(page, bState);
	}

	public String getCalFormula() {
		return m_calFormula;
	}

	/**
	 * Parses and evaluates the text.
	 *
	 * @return 0, or a translator error code of CalcErrorType (-9 for a syntax error); on an error
	 *         the text is kept as given and the result is that error.
	 */
	public int EvalExpr(String strExpr) {
		// Clear the state of the previous evaluation, so a formula that changed from a range to a
		// value does not keep RANGE_ONLY_BIT or a stale dependence.
		resetCellRefList();
		clearBit(RANGE_ONLY_BIT);
		clearBit(CELLREFER_BIT);
		clearBit(OFFSHEET_BIT);
		clearBit(ERROR_BIT);
		if (strExpr == null)
			strExpr = "";
		// Everything from the first NUL char on is ignored.
		int nZero = strExpr.indexOf('\0');
		if (nZero >= 0)
			strExpr = strExpr.substring(0, nZero);
		m_strSource = strExpr;
		m_nDepth = 0;
		try {
			StringBuffer sbCal = new StringBuffer();
			m_Tokens = tokenize(strExpr, sbCal);
			m_calFormula = sbCal.toString();
			// Only the T_END token means there is nothing to evaluate. This is the case for "" and
			// for a bare "=".
			if (m_Tokens.size() <= 1)
				throw new ParseFailure(CalcErrorType.NOFORMULAERROR);
			m_nTok = 0;
			Object oResult = parseExpr(0);
			// A stray ')' is reported as unbalanced rather than as a plain syntax error.
			if (peek().nType == T_RP)
				throw new ParseFailure(CalcErrorType.UNBALANCEDPARENS);
			if (peek().nType != T_END)
				throw new ParseFailure(CalcErrorType.SYNTAXERROR);
			// A reference result is kept as itself, not as its value. Only a single RangeRef is
			// recorded as a dependence.
			if (isRangeRef(oResult) || isRangeList(oResult) || isArrayRef(oResult)) {
				setBits(RANGE_ONLY_BIT);
				if (isRangeRef(oResult))
					addElementToDependence((RangeRef) oResult);
			} else {
				oResult = toValue(oResult);
			}
			setResult(oResult);
			return 0;
		} catch (ParseFailure pf) {
			// On failure the unmarked text is kept, so unparse returns it unchanged.
			m_calFormula = strExpr;
			setBits(ERROR_BIT);
			setResult(new CalcError(pf.nCode));
			return pf.nCode;
		}
	}

	private void setResult(Object oResult) {
		// Other Number types are widened to Double before the NaN test.
		if (oResult instanceof Number && !(oResult instanceof Double))
			oResult = new Double(((Number) oResult).doubleValue());
		// NaN or infinity becomes a NUM error. For example, (-8)^(1/3) gives NaN from Math.pow.
		if (oResult instanceof Double && (((Double) oResult).isNaN() || ((Double) oResult).isInfinite()))
			oResult = new CalcError(CalcErrorType.NUM_ERROR);
		if (isCalcError(oResult))
			setBits(ERROR_BIT);
		// null, an omitted argument and a range of values are stored as an empty string.
		if (oResult == null || oResult instanceof OmitedType || oResult instanceof Vector)
			oResult = new String("");
		setCellData(oResult);
		// the error stays the data, so formulas reading this one get the error itself
		if (isCalcError(oResult))
			Data = oResult;
	}

	/**
	 * The typed form of m_calFormula: marked references are written back as cell addresses.
	 */
	public String unparse() {
		StringBuffer sb = new StringBuffer();
		String s = m_calFormula;
		int n = s.length();
		boolean bQuoted = false;
		for (int i = 0; i < n; i++) {
			char c = s.charAt(i);
			// A quote toggles the state, so marks inside a string literal are copied, not decoded.
			// A doubled quote toggles twice and leaves the state as it was.
			if (c == '"')
				bQuoted = !bQuoted;
			if (!bQuoted && isRefBeg(c)) {
				int j = i + 1;
				while (j < n && !isRefEnd(s.charAt(j)))
					j++;
				// A mark with no end is copied as it is.
				if (j >= n) {
					sb.append(s.substring(i));
					break;
				}
				String strRef = ABSToDisplay(s.substring(i, j + 1));
				sb.append(strRef.length() == 0 ? "#REF" : strRef);
				i = j;
			} else
				sb.append(c);
		}
		return sb.toString();
	}

	static boolean isRefBeg(char c) {
		return c == REF_BEG || c == REF_BEG_WITH_REFABS || c == REF_BEG_WITH_ROWABS
				|| c == REF_BEG_WITH_COLABS;
	}

	static boolean isRefEnd(char c) {
		return c == REF_END || c == REF_END_WITH_REFABS || c == REF_END_WITH_ROWABS
				|| c == REF_END_WITH_COLABS;
	}

	/**
	 * '.', ':' and '!' count as name chars, so ranges such as A1..B3 and page references such as
	 * 2!A1 read as one word.
	 */
	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '$' || c == '_' || c == '.' || c == ':'
				|| c == '!';
	}

	/**
	 * Splits the text into tokens and writes the text with marked references to sbCal.
	 */
	Vector tokenize(String s, StringBuffer sbCal) throws ParseFailure {
		Vector v = new Vector();
		int n = s.length();
		int i = 0;
		// the leading '=' or '+' only says that a formula follows
		if (n > 0 && s.charAt(0) == '=') {
			sbCal.append('=');
			i = 1;
		}
		while (i < n) {
			char c = s.charAt(i);
			int nBeg = i;
			Tok t = null;
			// char 13 opens an absolute reference, so it is no white space here
			if (c == ' ' || c == '\t' || c == '\n') {
				sbCal.append(c);
				i++;
				continue;
			} else if (c == '@') {
				sbCal.append(c);
				i++;
				continue;
			} else if (c == '"') {
				StringBuffer sb = new StringBuffer();
				i++;
				while (true) {
					if (i >= n)
						throw new ParseFailure(CalcErrorType.UNBALANCEDQUOTATION);
					char d = s.charAt(i);
					if (d == '"') {
						// A doubled quote inside a string stands for one quote.
						if (i + 1 < n && s.charAt(i + 1) == '"') {
							sb.append('"');
							i += 2;
							continue;
						}
						i++;
						break;
					}
					sb.append(d);
					i++;
				}
				// strText keeps the quotes as typed, so m_calFormula reproduces the source.
				t = new Tok(T_STR, s.substring(nBeg, i), sb.toString());
			} else if (isRefBeg(c)) {
				// A reference already in marked form, from an earlier m_calFormula, is taken whole
				// up to its end mark.
				while (i < n && !isRefEnd(s.charAt(i)))
					i++;
				if (i >= n)
					throw new ParseFailure(CalcErrorType.SYNTAXERROR);
				i++;
				t = new Tok(T_REF, s.substring(nBeg, i), null);
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
				while (i < n && Character.isDigit(s.charAt(i)))
					i++;
				// ".." is the range operator, not a decimal point, so the number stops before it.
				if (i < n && s.charAt(i) == '.' && !(i + 1 < n && s.charAt(i + 1) == '.')) {
					i++;
					while (i < n && Character.isDigit(s.charAt(i)))
						i++;
				}
				if (i < n && (s.charAt(i) == 'E' || s.charAt(i) == 'e')) {
					int j = i + 1;
					if (j < n && (s.charAt(j) == '+' || s.charAt(j) == '-'))
						j++;
					// An E with no digits after it is no exponent. "1E" then goes to the name test
					// below.
					if (j < n && Character.isDigit(s.charAt(j))) {
						i = j;
						while (i < n && Character.isDigit(s.charAt(i)))
							i++;
					}
				}
				if (i < n && isNameChar(s.charAt(i)) && s.charAt(i) != '.' && s.charAt(i) != ':') {
					// a page number or name that starts with a digit, e.g. 2!A1
					while (i < n && isNameChar(s.charAt(i)))
						i++;
					t = nameToken(s.substring(nBeg, i), s, i);
				} else {
					double d;
					try {
						d = Double.valueOf(s.substring(nBeg, i)).doubleValue();
					} catch (NumberFormatException e) {
						throw new ParseFailure(CalcErrorType.BADCONSTANT);
					}
					// A trailing % divides by 100, so 50% reads as 0.5.
					if (i < n && s.charAt(i) == '%') {
						d /= 100;
						i++;
					}
					t = new Tok(T_NUM, s.substring(nBeg, i), new Double(d));
				}
			} else if (Character.isLetter(c) || c == '$' || c == '_') {
				while (i < n && isNameChar(s.charAt(i)))
					i++;
				t = nameToken(s.substring(nBeg, i), s, i);
			} else if (c == '#') {
				int j = s.indexOf('#', i + 1);
				String word = (j > i) ? s.substring(i, j + 1).toUpperCase() : "";
				if (word.equals("#AND#") || word.equals("#OR#") || word.equals("#NOT#")) {
					i = j + 1;
					t = new Tok(T_OP, s.substring(nBeg, i), word);
				} else if (s.regionMatches(true, i, "#REF", 0, 4)) {
					i += 4;
					t = new Tok(T_VALUE, s.substring(nBeg, i), new CalcError(CalcErrorType.REF_ERROR));
				} else
					throw new ParseFailure(CalcErrorType.SYNTAXERROR);
			} else if (c == '{') {
				boolean bQuoted = false;
				// A '}' inside quotes does not end the array.
				while (i < n && (bQuoted || s.charAt(i) != '}')) {
					if (s.charAt(i) == '"')
						bQuoted = !bQuoted;
					i++;
				}
				if (i >= n)
					throw new ParseFailure(CalcErrorType.SYNTAXERROR);
				i++;
				t = new Tok(T_ARRAY, s.substring(nBeg, i), null);
			} else if (c == '<' || c == '>') {
				i++;
				// Only '<' can take '>', so "<>" is one operator while "><" is two.
				if (i < n && (s.charAt(i) == '=' || (c == '<' && s.charAt(i) == '>')))
					i++;
				t = new Tok(T_OP, s.substring(nBeg, i), s.substring(nBeg, i));
			} else if ("+-*/^&=".indexOf(c) >= 0) {
				i++;
				t = new Tok(T_OP, s.substring(nBeg, i), s.substring(nBeg, i));
			} else if (c == '(') {
				i++;
				t = new Tok(T_LP, "(", null);
			} else if (c == ')') {
				i++;
				t = new Tok(T_RP, ")", null);
			} else if (c == ',' || c == ';') {
				i++;
				t = new Tok(T_SEP, s.substring(nBeg, i), null);
			} else
				throw new ParseFailure(CalcErrorType.SYNTAXERROR);
			t.nBeg = nBeg;
			t.nEnd = i;
			sbCal.append(t.strText);
			v.addElement(t);
		}
		// Every token list ends with T_END, which peek() relies on to stay inside the Vector.
		Tok end = new Tok(T_END, "", null);
		end.nBeg = end.nEnd = n;
		v.addElement(end);
		return v;
	}

	/**
	 * A word is a function when '(' follows it, TRUE or FALSE, a cell or range address, or else a
	 * defined name.
	 */
	private Tok nameToken(String word, String s, int nNext) throws ParseFailure {
		int j = nNext;
		// Spaces, but not tabs, may stand between a function name and '('.
		while (j < s.length() && s.charAt(j) == ' ')
			j++;
		if (j < s.length() && s.charAt(j) == '(')
			return new Tok(T_FUNC, word, word.toUpperCase());
		if (word.equalsIgnoreCase("TRUE"))
			return new Tok(T_VALUE, word, Boolean.TRUE);
		if (word.equalsIgnoreCase("FALSE"))
			return new Tok(T_VALUE, word, Boolean.FALSE);
		RangeRef rp = new RangeRef(word);
		if (rp.isValid()) {
			String strPage = rp.getPageName();
			if (strPage != null) {
				Book bk = getBook();
				// For an unknown page name, a true validateNotDefaultLabelled gives a sheet error.
				// Any other unknown name adds a page named in upper case, so parsing can change
				// the book.
				int nPageNo = bk.pageNameToNumber(strPage, true);
				if (nPageNo < 0) {
					if (bk.validateNotDefaultLabelled(strPage))
						return new Tok(T_VALUE, word, new CalcError(CalcErrorType.SHEET_ERROR));
					nPageNo = bk.addPage(strPage.toUpperCase()).getNumber();
				}
				rp.setPage(nPageNo);
			} else
				rp.setPage(0);
			return new Tok(T_REF, displayToABS(rp), null);
		}
		// Any other word is a defined name, looked up only during evaluation.
		return new Tok(T_NAME, word, null);
	}

	Tok peek() {
		return (Tok) m_Tokens.elementAt(m_nTok);
	}

	Tok next() {
		return (Tok) m_Tokens.elementAt(m_nTok++);
	}

	static int precedence(String op, boolean bUnary) {
		if (bUnary)
			return 6;
		if (op.equals("#AND#") || op.equals("#OR#"))
			return 1;
		if (op.equals("=") || op.equals("<>") || op.equals("<") || op.equals(">") || op.equals("<=")
				|| op.equals(">="))
			return 2;
		if (op.equals("&"))
			return 3;
		if (op.equals("+") || op.equals("-"))
			return 4;
		if (op.equals("*") || op.equals("/"))
			return 5;
		// Like the others, ^ is left-associative, so 2^3^2 is (2^3)^2 = 64.
		if (op.equals("^"))
			return 7;
		return -1;
	}

	/**
	 * Precedence climbing: parses operands joined by operators binding tighter than nMinPrec.
	 */
	Object parseExpr(int nMinPrec) throws ParseFailure {
		// Nesting deeper than 200 fails instead of overflowing the stack. EvalExpr resets
		// m_nDepth, so a failure midway needs no unwinding.
		if (++m_nDepth > 200)
			throw new ParseFailure(CalcErrorType.FORMULATOOCOMPLEX);
		Object oLeft = parseUnary();
		while (true) {
			Tok t = peek();
			if (t.nType != T_OP)
				break;
			String op = (String) t.oValue;
			int nPrec = precedence(op, false);
			if (nPrec <= nMinPrec)
				break;
			next();
			Object oRight = parseExpr(nPrec);
			oLeft = binary(op, oLeft, oRight);
		}
		m_nDepth--;
		return oLeft;
	}

	Object parseUnary() throws ParseFailure {
		Tok t = peek();
		if (t.nType == T_OP && (t.oValue.equals("-") || t.oValue.equals("+") || t.oValue.equals("#NOT#"))) {
			next();
			Object o = parseExpr(precedence("", true) - 1);
			// Unary plus returns its operand untouched, so +A1 stays a reference.
			if (t.oValue.equals("+"))
				return o;
			Vector v = new Vector(2);
			if (t.oValue.equals("-")) {
				// Unary minus is computed as SUB(0, x).
				v.addElement(new Double(0));
				v.addElement(toValue(o));
				return Function("SUB", v);
			}
			v.addElement(toValue(o));
			return Function("NOT", v);
		}
		return parsePrimary();
	}

	Object parsePrimary() throws ParseFailure {
		Tok t = next();
		switch (t.nType) {
		case T_NUM:
		case T_STR:
		case T_VALUE:
			return t.oValue;
		case T_REF: {
			Object o = toRangeRef(t.strText);
			if (isRangeRef(o)) {
				RangeRef rp = (RangeRef) o;
				// A reference to a range that holds the cell being computed, on the same page or
				// on no named page, is a RECURSIVE error.
				if ((rp.getPage() == 0 || rp.getPage() == getPage().getNumber()) && rp.isInside(posCalc))
					return new CalcError(CalcErrorType.RECURSIVE);
			}
			return o == null ? new CalcError(CalcErrorType.REF_ERROR) : o;
		}
		case T_NAME: {
			Object o = getDefineName(t.strText);
			if (isDefineName(o))
				return o;
			// An unknown name becomes a NAME error value, not a parse failure, so the formula text
			// is still kept.
			return new CalcError(CalcErrorType.NAME_ERROR);
		}
		case T_ARRAY: {
			Object o = getArray(t.strText);
			if (isArrayRef(o))
				return o;
			throw new ParseFailure(CalcErrorType.SYNTAXERROR);
		}
		case T_LP: {
			Object o = parseExpr(0);
			if (next().nType != T_RP)
				throw new ParseFailure(CalcErrorType.UNBALANCEDPARENS);
			return o;
		}
		case T_FUNC:
			return parseFunction(t);
		case T_END:
			throw new ParseFailure(CalcErrorType.UNEXPECTEDEND);
		}
		throw new ParseFailure(CalcErrorType.SYNTAXERROR);
	}

	Object parseFunction(Tok tName) throws ParseFailure {
		next(); // '('
		m_numOfFunction++;
		// Only the first function reached, which is the outermost one, is recorded for the wizard.
		// Functions nested in its arguments are not recorded.
		boolean bRecord = m_bInFW && m_fwFuncName == null;
		if (bRecord) {
			m_fwFuncName = (String) tName.oValue;
			m_fwParams = new Vector();
			m_fwParamsResult = new Vector();
		}
		Vector vArgs = new Vector();
		if (peek().nType == T_RP) {
			next();
		} else {
			while (true) {
				Tok tFirst = peek();
				Object oArg;
				// An empty argument, as in f(1,,2) or f(1,), is passed as OmitedType.
				if (tFirst.nType == T_SEP || tFirst.nType == T_RP)
					oArg = new OmitedType();
				else
					oArg = argValue(parseExpr(0));
				if (bRecord) {
					// The argument text as typed, from its first token up to the separator,
					// without surrounding spaces.
					m_fwParams.addElement(m_strSource.substring(tFirst.nBeg, peek().nBeg).trim());
					m_fwParamsResult.addElement(oArg);
				}
				vArgs.addElement(oArg);
				Tok t = next();
				if (t.nType == T_RP)
					break;
				// The end of the text comes before ')', so the argument list was never closed.
				if (t.nType == T_END)
					throw new ParseFailure(CalcErrorType.UNBALANCEDPARENS);
				if (t.nType != T_SEP)
					throw new ParseFailure(CalcErrorType.EXPECT_COMMA);
			}
		}
		return Function((String) tName.oValue, vArgs);
	}

	/**
	 * A function argument: a single cell gives its value, a range the Vector of its values.
	 */
	Object argValue(Object o) {
		// A range is passed to functions as the Vector of its values.
		if (isRangeRef(o) || isRangeList(o) || isArrayRef(o) || isDefineName(o))
			return refToConstant(o);
		return o;
	}

	/**
	 * An operand of an operator: a single value.
	 */
	Object toValue(Object o) {
		o = argValue(o);
		if (o instanceof Vector) {
			Vector v = (Vector) o;
			// A one-cell range gives its value. More cells, as in A1..A3+1, give a VALUE error.
			return v.size() == 1 ? v.elementAt(0) : new CalcError(CalcErrorType.VALUE_ERROR);
		}
		return o;
	}

	Object binary(String op, Object oLeft, Object oRight) {
		Vector v = new Vector(2);
		v.addElement(toValue(oLeft));
		v.addElement(toValue(oRight));
		// ^ is computed here rather than through a function class. An empty string counts as 0,
		// and any other non-number is a VALUE error.
		if (op.equals("^")) {
			Object oErr = checkParameters(v);
			if (oErr != null)
				return oErr;
			double[] d = new double[2];
			for (int i = 0; i < 2; i++) {
				Object o = v.elementAt(i);
				if (o instanceof Double)
					d[i] = ((Double) o).doubleValue();
				else if (o instanceof String && ((String) o).length() == 0)
					d[i] = 0;
				else
					return new CalcError(CalcErrorType.VALUE_ERROR);
			}
			return new Double(Math.pow(d[0], d[1]));
		}
		String strFunc;
		if (op.equals("+"))
			strFunc = "ADD";
		else if (op.equals("-"))
			strFunc = "SUB";
		else if (op.equals("*"))
			strFunc = "MULT";
		else if (op.equals("/"))
			strFunc = "DIV";
		else if (op.equals("&"))
			strFunc = "CONCAT";
		else if (op.equals("="))
			strFunc = "EQUAL";
		else if (op.equals("<>"))
			strFunc = "NOTEQUAL";
		else if (op.equals("<"))
			strFunc = "LESSTHAN";
		else if (op.equals("<="))
			strFunc = "LESSTHANEQUAL";
		else if (op.equals(">"))
			strFunc = "GREATERTHAN";
		else if (op.equals(">="))
			strFunc = "GREATERTHANEQUAL";
		else if (op.equals("#AND#"))
			strFunc = "AND";
		else
			strFunc = "OR";
		// Only #OR# reaches this branch, since the tokenizer makes no other operator.
		return Function(strFunc, v);
	}
}
