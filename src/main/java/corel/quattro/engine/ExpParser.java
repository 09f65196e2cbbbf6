package corel.quattro.engine;

import java.util.Vector;

/**
 * Turns formula text into the reverse Polish form of the QP7 export (QP7ExportFilter.ParseFormula):
 * buff gets the expression, m_Refs the cell and range references it uses, one char per byte.
 * <p>
 * Expression bytes: 0 and an 8-byte little-endian double for a number; 6, the text and a zero
 * byte for a string; 1 for a cell and 2 for a range reference (its bytes go to m_Refs); 8 for
 * unary minus; an operator or function as its position in the function array, a function then
 * followed by its argument count. A function that is not in the array is written as the "@"
 * entry with its name (zero-ended) and argument count.
 * <p>
 * Reference bytes: a cell is the column, the page and the row as shorts, with bit 15, 14 and 13
 * of the row set when the column, page or row is relative; a range is its two corners so.
 */
public class ExpParser extends Parser {

	public StringBuffer buff = new StringBuffer();
	public StringBuffer m_Refs = new StringBuffer();
	Book m_Book;
	int m_nDefPage;
	Vector m_vFunctions = new Vector();

	static final int OP_NUMBER = 0;
	static final int OP_CELL = 1;
	static final int OP_RANGE = 2;
	static final int OP_STRING = 6;
	static final int OP_NEGATE = 8;

	public ExpParser(Page page, byte bState) {
		super(page, bState);
	}

	public void setBook(Book book) {
		m_Book = book;
	}

	public void setDefPage(int nPage) {
		m_nDefPage = nPage;
	}

	public void setFunctionArray(Vector vFunctions) {
		m_vFunctions = vFunctions;
	}

	public Book getBook() {
		return m_Book != null ? m_Book : super.getBook();
	}

	/**
	 * Writes the expression of the text; 0, or a translator error code with buff left as far as
	 * it got.
	 */
	public int EvalExpr(String strExpr) {
		if (strExpr == null)
			strExpr = "";
		m_strSource = strExpr;
		try {
			m_Tokens = tokenize(strExpr, new StringBuffer());
			m_nTok = 0;
			emitExpr(0);
			if (peek().nType != T_END)
				throw new ParseFailure(corel.quattro.engine.functions.CalcErrorType.SYNTAXERROR);
			return 0;
		} catch (ParseFailure pf) {
			return pf.nCode;
		}
	}

	/**
	 * Same precedence climbing as Parser.parseExpr, but written in postfix order: both operands go
	 * out before their operator.
	 */
	void emitExpr(int nMinPrec) throws ParseFailure {
		emitUnary();
		while (true) {
			Tok t = peek();
			if (t.nType != T_OP)
				break;
			String op = (String) t.oValue;
			int nPrec = precedence(op, false);
			// Breaking on equal precedence makes operators of one level left-associative, so
			// "1-2-3" writes 1 2 - 3 -.
			if (nPrec <= nMinPrec)
				break;
			next();
			emitExpr(nPrec);
			// Operators are looked up from position 9 of the function array on, and functions from
			// 31. An operator that is not found is written as 0xFF.
			emitOp(op.toLowerCase(), 9);
		}
	}

	void emitUnary() throws ParseFailure {
		Tok t = peek();
		if (t.nType == T_OP && (t.oValue.equals("-") || t.oValue.equals("+") || t.oValue.equals("#NOT#"))) {
			next();
			// The operand is read with minimum precedence 5, so only ^ binds tighter. -2^2 writes
			// 2 2 ^ 8, and -2*3 writes 2 8 3 *.
			emitExpr(precedence("", true) - 1);
			if (t.oValue.equals("-"))
				buff.append((char) OP_NEGATE);
			else if (t.oValue.equals("+"))
				emitOp("+", 23);
			else
				emitOp("#not#", 9);
			return;
		}
		emitPrimary();
	}

	/**
	 * The position of the name in the function array, looked for from nFrom on.
	 */
	private int functionIndex(String name, int nFrom) {
		for (int i = nFrom; i < m_vFunctions.size(); i++)
			if (name.equalsIgnoreCase((String) m_vFunctions.elementAt(i)))
				return i;
		return -1;
	}

	private void emitOp(String op, int nFrom) {
		int n = functionIndex(op, nFrom);
		buff.append((char) (n < 0 ? 0xFF : n));
	}

	void emitPrimary() throws ParseFailure {
		Tok t = next();
		switch (t.nType) {
		case T_NUM:
			appendNumber(((Double) t.oValue).doubleValue());
			return;
		case T_STR:
			appendString((String) t.oValue);
			return;
		case T_VALUE:
			if (t.oValue instanceof Boolean)
				emitFunction(((Boolean) t.oValue).booleanValue() ? "TRUE" : "FALSE", 0);
			else
				appendString(t.strText);
			return;
		case T_NAME:
		case T_ARRAY:
			appendString(t.strText);
			return;
		case T_REF: {
			Object o = toRangeRef(t.strText);
			if (!(o instanceof RangeRef)) {
				// A reference that does not resolve goes out as the string "#REF", not as a
				// reference.
				appendString("#REF");
				return;
			}
			RangeRef rp = (RangeRef) o;
			// Page 0 means the text named no page, so the default page is written and the
			// page-relative bit is set.
			int nPage = rp.getPage() == 0 ? m_nDefPage : rp.getPage();
			if (rp.isCellOnly()) {
				buff.append((char) OP_CELL);
				// A single cell takes the absolute mode of the left and top corner.
				appendRef(rp.getLeft(), nPage, rp.getTop(), rp.getLeftAbsolute(), rp.getPage() == 0);
			} else {
				buff.append((char) OP_RANGE);
				appendRef(rp.getLeft(), nPage, rp.getTop(), rp.getLeftAbsolute(), rp.getPage() == 0);
				appendRef(rp.getRight(), nPage, rp.getBottom(), rp.getRightAbsolute(), rp.getPage() == 0);
			}
			return;
		}
		case T_LP:
			emitExpr(0);
			if (next().nType != T_RP)
				throw new ParseFailure(corel.quattro.engine.functions.CalcErrorType.UNBALANCEDPARENS);
			return;
		case T_FUNC: {
			next(); // '('
			int nArgs = 0;
			if (peek().nType == T_RP)
				next();
			else
				while (true) {
					emitExpr(0);
					nArgs++;
					Tok s = next();
					if (s.nType == T_RP)
						break;
					if (s.nType != T_SEP)
						throw new ParseFailure(corel.quattro.engine.functions.CalcErrorType.EXPECT_COMMA);
				}
			emitFunction((String) t.oValue, nArgs);
			return;
		}
		}
		throw new ParseFailure(corel.quattro.engine.functions.CalcErrorType.SYNTAXERROR);
	}

	private void emitFunction(String name, int nArgs) {
		int n = functionIndex(name, 31);
		if (n < 0) {
			emitOp("@", 31);
			for (int i = 0; i < name.length(); i++)
				buff.append(name.charAt(i));
			buff.append((char) 0);
		} else
			buff.append((char) n);
		buff.append((char) nArgs);
	}

	private void appendNumber(double d) {
		long l = Double.doubleToLongBits(d);
		buff.append((char) OP_NUMBER);
		// Little-endian. 1.0 has the bits 0x3FF0000000000000 and is written as 00 00 00 00 00 00
		// F0 3F.
		for (int i = 0; i < 8; i++)
			buff.append((char) ((l >> (8 * i)) & 0xFF));
	}

	private void appendString(String s) {
		buff.append((char) OP_STRING);
		for (int i = 0; i < s.length(); i++)
			buff.append((char) (s.charAt(i) & 0xFF));
		buff.append((char) 0);
	}

	private void appendShort(StringBuffer sb, int n) {
		sb.append((char) (n & 0xFF));
		sb.append((char) ((n >> 8) & 0xFF));
	}

	/**
	 * nAbs as in RangeRef: 1 column and row absolute, 2 row only, 3 column only.
	 */
	private void appendRef(int nCol, int nPage, int nRow, int nAbs, boolean bPageRelative) {
		int nFlags = 0;
		// nAbs 1 sets no flag, 2 sets only 0x8000, 3 sets only 0x2000, and any other value sets
		// both. Relative A1 on the default page gives the row short 0xE000.
		if (nAbs != 1 && nAbs != 3)
			nFlags |= 0x8000;
		if (bPageRelative)
			nFlags |= 0x4000;
		if (nAbs != 1 && nAbs != 2)
			nFlags |= 0x2000;
		appendShort(m_Refs, nCol);
		appendShort(m_Refs, nPage);
		// The mask keeps the row to 13 bits (0 to 8191), so it never runs into the flag bits.
		appendShort(m_Refs, (nRow & 0x1FFF) | nFlags);
	}
}
