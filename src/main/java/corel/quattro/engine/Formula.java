/*
 * Keeps a cell formula as text in m_calFormula, together with the row and column it is calculated
 * at, and evaluates it through EvalExpr. Status bits drive the work: recalc clears bits 2, 1 and
 * 64 before evaluating and reports whether bit 1 or 64 came back set, and adjustFormulaRefs only
 * rewrites the text while bit 32, 16 or 4 is set. The adjustFormula overloads work out row and
 * column offsets and hand them to adjustFormulaRefs, which rebuilds the text one reference at a
 * time. getData and setData persist the text, position, page name and two of the bits under short
 * keys.
 */
package corel.quattro.engine;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.functions.CalcErrorType;
import corel.quattro.engine.interfaces.IFormula;
import corel.quattro.engine.interfaces.IPage;

import java.awt.Rectangle;
import java.util.Vector;

public class Formula extends Parser implements IFormula, Persistable {

	String m_FunctionContent = "";

	long m_lOID = -2L;

	public Formula() {
		super();
	}

	public Formula(Page page) {
		this(page, (byte) 0);
	}

	public Formula(Page page, byte bState) {
		super(page, bState);
	}

	/**
	 * Rebinds the formula to another page and resets all status bits at once by setting bState to
	 * 0; the argument must be a Page for the cast to succeed.
	 */
	public void setOwner(IPage page) {
		this.page = (Page) page;
		bState = 0;
	}

	public IPage getOwner() {
		return getPage();
	}

	/**
	 * The calculation position is set first because the evaluation works relative to it; the
	 * result is whatever EvalExpr returns.
	 */
	public int parseFormula(String formula, int page, int rowi) {
		setRecalcPosition(page, rowi);
		return EvalExpr(formula);
	}

	/**
	 * An overload, not an override of Object.equals: two formulas match when their text and
	 * calculation row and column match, whatever their page, and FormulaList.doesExist relies on
	 * this.
	 */
	public boolean equals(Formula f) {
		if (m_calFormula.equals(f.m_calFormula))
			if (posCalc.nRow == f.posCalc.nRow)
				if (posCalc.nCol == f.posCalc.nCol)
					return true;
		return false;
	}

	/**
	 * Stores the text without evaluating it, so results and bits keep their earlier values until
	 * the next recalc.
	 */
	public void setFormulaString(String formula, int page, int rowi) {
		setRecalcPosition(page, rowi);
		m_calFormula = formula;
	}

	/**
	 * Resets the function-wizard state (function count, name, parameter and result vectors) before
	 * evaluating, so getFWName, getFWParam and getFWParamResult report only this parse.
	 */
	public int parseFormula(String formula, int page, int rowi, boolean inFW) {
		m_bInFW = inFW;
		m_numOfFunction = 0;
		m_fwFuncName = null;
		m_fwParams = new Vector();
		m_fwParamsResult = new Vector();

		setRecalcPosition(page, rowi);
		return EvalExpr(formula);
	}

	/**
	 * The bits are cleared first so that only this evaluation can set them; returns 0 when bit 1
	 * or 64 is still set afterwards, which FormulaList.recalc reads as still dirty, otherwise 1.
	 */
	public int recalc() {
		clearBit((byte) 2);
		clearBit((byte) 1);
		clearBit((byte) 64);
		this.EvalExpr(m_calFormula);

		if (checkBits((byte) 1) || checkBits((byte) 64))
			return 0;
		else
			return 1;
	}

	public int reCalc(int page, int rowi) {
		return parseFormula(this.m_calFormula, page, rowi);
	}

	public String toString() {
		// Error results map to their error string; a type 8 result is a reference, so the display
		// text of the referenced cell is shown, or null when no cell exists there.
		if (this.getDataType() == 11) {
			return (CalcErrorType.GetErrorString(this.getErrorCode()));
		} else if (this.getDataType() == 8) {
			Integer nPage = new Integer(this.getRange().getPage());
			Integer nCol = new Integer(this.getRange().getLeft());
			Integer nRow = new Integer(this.getRange().getTop());
			Cell cell = null;
			if (nPage.intValue() == 0) // the current page
				cell = page.findCell(nRow.intValue(), nCol.intValue(), false);
			else {
				cell = (this.getBook().getPageFromNumber(nPage.intValue()))
						.findCell(nRow.intValue(), nCol.intValue(), false);
			}

			if (cell != null)
				return cell.getDisplayString();
			else
				return null;
		}

		StringBuffer displayBuffer = new StringBuffer(super.getDisplayString());
		if ((displayBuffer.length() == 0))
			return new String("");

		String str = new String();
		// A result that starts with a quote is shown without its outer characters, and each
		// doubled quote collapses to one: for "a""b" the first inner quote only sets firstQuote
		// and the second is kept, giving a"b.
		if (displayBuffer.charAt(0) == '\"') {
			for (int i = 1; i < displayBuffer.length() - 1; i++) {
				if (!firstQuote && displayBuffer.charAt(i) == '\"')
					firstQuote = true;
				else if (firstQuote && displayBuffer.charAt(i) == '\"') {
					firstQuote = false;
					str = str + displayBuffer.charAt(i);
				} else {
					firstQuote = false;
					str = str + displayBuffer.charAt(i);
				}
			}
			return (str);
		} else
			return super.getDisplayString();
	}

	/**
	 * Unlike toString, which shows the result, this returns the formula text from unparse; setData
	 * saves this form.
	 */
	public String getDisplayString() {
		return (this.unparse());
	}

	/**
	 * Copies only the formula text; position, bits and results stay as they were.
	 */
	public Formula copy(Formula rhs) {
		m_calFormula = rhs.m_calFormula;
		return this;
	}

	/**
	 * Adjust the position and adjust any references only if they should be
	 * adjusted
	 * 
	 * @param nOffsetX
	 *            row position before the move, or 0 together with nOffsetY
	 *            to use the current calculation position
	 * @param nOffsetY
	 *            col position before the move
	 * @param nNewRow
	 *            row position after the move
	 * @param nNewCol
	 *            col position after the move
	 */
	public boolean adjustFormula(int nOffsetX, int nOffsetY, int nNewRow,
			int nNewCol) {
		// just adjust the formula without adjusting position
		return adjustFormula(nOffsetX, nOffsetY, nNewRow, nNewCol, false);
	}

	public boolean adjustFormula(int nOffsetX, int nOffsetY, int nNewRow,
			int nNewCol, boolean bAdjustPos) {
		return adjustFormula(nOffsetX, nOffsetY, nNewRow, nNewCol, bAdjustPos,
				false /* bNoCalc */);
	}

	/**
	 * With both offsets 0 the offset comes from the calculation position, so new row 7 against
	 * calc row 3 gives 4; otherwise new row 7 with nOffsetX 2 gives 5. These values go to
	 * adjustFormulaRefs as row and column offsets with no rectangle and no destination page, after
	 * an evaluation unless bNoCalc is set and an optional move of the calculation position.
	 */
	public boolean adjustFormula(int nOffsetX, int nOffsetY, int nNewRow,
			int nNewCol, boolean bAdjustPos, boolean bNoCalc) {
		int nOldRow, nOldCol;
		if (nOffsetX == 0 && nOffsetY == 0) {
			nOldRow = nNewRow - getCalcPosition().nRow;
			nOldCol = nNewCol - getCalcPosition().nCol;
		} else {
			nOldRow = nNewRow - nOffsetX;
			nOldCol = nNewCol - nOffsetY;
		}
		if (!bNoCalc)
			this.EvalExpr(m_calFormula);
		if (bAdjustPos)
			setRecalcPosition(nNewRow, nNewCol);

		return adjustFormulaRefs(null, nOldRow, nOldCol, null, false, bNoCalc);
	}

	/**
	 * These overloads default isMoveRefs to true and bNoCalc to false.
	 */
	public boolean adjustFormulaRefs(Rectangle r, int nRowOffsetAmount,
			int nColOffsetAmount, Page Destination) {
		return adjustFormulaRefs(r, nRowOffsetAmount, nColOffsetAmount,
				Destination, true);
	}

	public boolean adjustFormulaRefs(Rectangle r, int nRowOffsetAmount,
			int nColOffsetAmount, Page Destination, boolean isMoveRefs) {
		return adjustFormulaRefs(r, nRowOffsetAmount, nColOffsetAmount,
				Destination, isMoveRefs, false);
	}

	/**
	 * Rewrites m_calFormula and returns true while bit 32, 16 or 4 is set; otherwise returns false
	 * with the text untouched. Text shorter than two characters is left as it is but still reports
	 * true.
	 */
	public boolean adjustFormulaRefs(Rectangle r, int nRowOffsetAmount,
			int nColOffsetAmount, Page Destination, boolean isMoveRefs,
			boolean bNoCalc) {
		String str = "", strTemp = "";

		if (checkBits((byte) 32) || checkBits((byte) 16)
				|| checkBits((byte) 4)) {

			int nLen = m_calFormula.length();
			if (nLen < 2) {
				return true;
			}

			int bQuoted = 0;
			int nQuotedNum = 0;
			int range_page = 0;
			// Without a destination, the page passed to adjustRangeRef is 0.
			if (Destination != null)
				range_page = Destination.getNumber();

			char c;
			for (int i = 0; i < nLen; i++) {
				c = m_calFormula.charAt(i);
				// special handle the case of quoted string, with quoted
				// will printout the two quoted except a single quoted
				if (c == '\"' && bQuoted == 0) {
					// String token is found.
					bQuoted++;
					str = str + c;
				} else if (bQuoted == 1 && c == '\"' // quoted string
						&& nQuotedNum % 2 != 0
						&& (i + 1 >= nLen || m_calFormula.charAt(i + 1) != '\"')) {
					// copy the second quoted and no additional single
					// quote
					str = str + c;
				} else if (c == (char) 11 || c == (char) 13 || c == (char) 14
						|| c == (char) 15) {
					// A reference runs from a start marker (character 11, 13, 14 or 15) to the
					// next end marker (12, 16, 17 or 18), and both markers are part of the
					// substring given to adjustRangeRef; the scan expects an end marker after
					// every start marker.
					int j = i;
					i++;

					c = m_calFormula.charAt(i);
					while (!(c == (char) 12 || c == (char) 16 || c == (char) 17 || c == (char) 18)) {
						i++;
						c = m_calFormula.charAt(i);
					}

					strTemp = adjustRangeRef(m_calFormula.substring(j, i + 1),
							nRowOffsetAmount, nColOffsetAmount, r, range_page,
							isMoveRefs, bNoCalc);
					// dose the range address been deleted ?
					if (strTemp.equals("#REF")) {
						// A single deleted reference turns the whole formula into "#REF" and ends
						// the scan, dropping the rest of the text.
						m_calFormula = "#REF";
						return true;
					}
					str = str + strTemp;
				} else {
					// part of the formula outside the range
					// was found copy it to buffer
					str = str + c;
				}

				// track number of consecutive quotes
				if (c == '\"')
					nQuotedNum++;
				else
					nQuotedNum = 0;
			} // for
			// The old text is replaced only after the whole scan, because the loop reads
			// m_calFormula while str is built.
			m_calFormula = str;
			return true;
		} // dirty
		return false;
	}

	public Vector getFWParam() {
		return (m_fwParams);
	}

	public Vector getFWParamResult() {
		return (m_fwParamsResult);
	}

	public String getFWName() {
		return (m_fwFuncName);
	}

	private String getPageNameFromNumber(int nPage) {
		return (this.getPage().getBook().getPageNameFromNumber(nPage));
	}

	public long getOID() {
		return m_lOID;
	}

	public void setOID(long lOID) {
		m_lOID = lOID;
	}

	/**
	 * Page, text and position are restored before the optional recalc, which evaluates with them.
	 */
	public void getData(GetData gd) throws PersistException {
		page = (Page) gd.getObject("p");

		this.m_calFormula = gd.getString("f");

		posCalc.nRow = gd.getInt("r");
		posCalc.nCol = gd.getInt("c");

		if (gd.getBoolean("g")) {
			this.recalc();
			this.setBits((byte) 0x08);
		}

		// The page name under "n" is read only when "s" was saved true, and bit 0x20 is restored
		// along with it.
		if (gd.getBoolean("s")) {
			posCalc.PageName = gd.getString("n");
			this.setBits((byte) 0x20);
		}
	}

	/**
	 * Saves the formula text rather than its result; the page name comes from the owning page when
	 * nPage is 0, and otherwise from the book by page number.
	 */
	public void setData(SetData sd) throws PersistException {
		sd.setObject("p", page);

		// Set the data
		// should be set display string
		sd.setString("f", this.getDisplayString());

		if (this.posCalc.nPage == 0) {
			sd.setString("n", this.getPage().getName());
		} else {
			int nPage = this.posCalc.nPage;
			sd.setString("n", this.getPage().getBook()
					.getPageNameFromNumber(nPage));
		}

		sd.setInt("r", posCalc.nRow);
		sd.setInt("c", posCalc.nCol);

		// Only bits 0x08 and 0x20 are persisted; getData restores them from "g" and "s".
		sd.setBoolean("g", checkBits((byte) 0x08));
		sd.setBoolean("s", checkBits((byte) 0x20));
	}

}
