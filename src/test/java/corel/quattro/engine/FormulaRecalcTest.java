/*
 * Exercises formula evaluation on a fresh page A. It covers recalculation after an input changes,
 * operator precedence, string and logical operators, and error codes and how they carry into
 * dependent formulas. It also checks that half-typed input is kept verbatim, that a parse reports
 * a syntax error, and that absolute references work. A formula cell displays its source text, so
 * shown returns the formula object's value for those cells and the display string for all others.
 */
package corel.quattro.engine;

import static org.junit.Assert.*;

import corel.quattro.engine.functions.CalcErrorType;
import org.junit.Test;

public class FormulaRecalcTest
{
    private static Page sheet()
    {
        return new Book().getPage("A");
    }

    private static String shown(Page p, int row, int col)
    {
        Cell c = p.findCell(row, col);
        Formula f = c.getFormulaObject();
        return f != null ? f.toString() : c.getDisplayString();
    }

    @Test
    public void formulasFollowTheCellsTheyReadAfterRecalc()
    {
        Page p = sheet();
        p.setCellData("2", 1, 1);
        p.setCellData("text", 2, 1);
        p.setCellData("3", 3, 1);
        // A4 = 2 + 3 * 2 = 8. A5 sums A1..A4, and the asserts expect 2 + 3 + 8 = 13, so the text
        // in A2 adds nothing.
        p.setCellData("=A1+A3*2", 4, 1);
        p.setCellData("=@SUM(A1..A4)", 5, 1);
        p.getBook().recalc(p.getNumber(), 1, 1);
        assertEquals("text", shown(p, 2, 1));
        assertEquals("8", shown(p, 4, 1));
        assertEquals("13", shown(p, 5, 1));
        assertEquals("=A1+A3*2", p.findCell(4, 1).getDisplayString());

        // After A1 becomes 10, A4 = 10 + 6 = 16 and A5 = 10 + 3 + 16 = 29. The sum therefore has
        // to see A4's new value, not the old 8.
        p.setCellData("10", 1, 1);
        p.getBook().recalc(p.getNumber(), 1, 1);
        assertEquals("16", shown(p, 4, 1));
        assertEquals("29", shown(p, 5, 1));
    }

    @Test
    public void precedenceStringsAndComparisons()
    {
        Page p = sheet();
        // 2 + 3 * 16 - 2 = 48, so ^ binds tighter than *, and * binds tighter than + and -.
        p.setCellData("=2+3*4^2-(1+1)", 1, 1);
        // The result -4 means the power is taken before the sign, that is -(2^2).
        p.setCellData("=-2^2", 2, 1);
        // Inside a quoted string a doubled quote stands for one quote, so "a""b" is a"b, and &
        // then appends c.
        p.setCellData("=\"a\"\"b\"&\"c\"", 3, 1);
        // #AND# joins the two comparisons, and both are true, so the result is yes.
        p.setCellData("=IF(5>=5#AND#2<>3,\"yes\",\"no\")", 4, 1);
        assertEquals("48", shown(p, 1, 1));
        assertEquals("-4", shown(p, 2, 1));
        assertEquals("a\"bc", shown(p, 3, 1));
        assertEquals("yes", shown(p, 4, 1));
    }

    @Test
    public void badFormulasShowTheirError()
    {
        Page p = sheet();
        p.setCellData("=1/0", 1, 1);
        // For an unclosed parenthesis the test only requires some negative error code, not a
        // particular one.
        p.setCellData("=(1+2", 2, 1);
        p.setCellData("=NOSUCHFUNC(1)", 3, 1);
        // B3 reads itself, which gives RECURSIVE.
        p.setCellData("=B3+1", 3, 2);
        assertEquals(CalcErrorType.DIV0, p.findCell(1, 1).getFormulaObject().getErrorCode());
        assertEquals(CalcErrorType.GetErrorString(CalcErrorType.DIV0), shown(p, 1, 1));
        assertTrue(p.findCell(2, 1).getFormulaObject().getErrorCode() < 0);
        assertEquals(CalcErrorType.NAME_ERROR, p.findCell(3, 1).getFormulaObject().getErrorCode());
        assertEquals(CalcErrorType.RECURSIVE, p.findCell(3, 2).getFormulaObject().getErrorCode());
        // an error in a cell read by a formula carries into it
        p.setCellData("=A1*2", 4, 1);
        assertEquals(CalcErrorType.DIV0, p.findCell(4, 1).getFormulaObject().getErrorCode());
    }

    @Test
    public void halfTypedLinksAndRangesAreKeptAsTyped()
    {
        Page p = sheet();
        // Neither the bare scheme nor the malformed range A1..A:A3 is rewritten; both read back
        // exactly as typed.
        p.setCellData("http:", 1, 1);
        p.setCellData("=@SUM(A1..A:A3)", 2, 1);
        assertEquals("http:", shown(p, 1, 1));
        assertEquals("=@SUM(A1..A:A3)", p.findCell(2, 1).getDisplayString());
    }

    @Test
    public void findAndReplaceTellsASyntaxErrorFromAFormula()
    {
        // parseFormula returns 0 when the text parses and an error code when it does not.
        Formula f = new Formula(sheet());
        assertEquals(0, f.parseFormula("=1+2", 1, 1));
        assertEquals(CalcErrorType.SYNTAXERROR, f.parseFormula("=1+)", 1, 1));
    }

    @Test
    public void absoluteReferencesRecalculateAndShowAsTyped()
    {
        Page p = sheet();
        p.setCellData("5", 1, 1);
        // Every $ variant here points at A1. That gives 5 * 5 + 5 - 5 = 25, and after A1 becomes 6
        // it gives 6 * 6 + 6 - 6 = 36.
        p.setCellData("=A1*$A$1+A$1-$A1", 1, 2);
        assertEquals("=A1*$A$1+A$1-$A1", p.findCell(1, 2).getDisplayString());
        assertEquals("25", shown(p, 1, 2));
        p.setCellData("6", 1, 1);
        p.getBook().recalc(p.getNumber(), 1, 1);
        assertEquals("36", shown(p, 1, 2));
    }
}
