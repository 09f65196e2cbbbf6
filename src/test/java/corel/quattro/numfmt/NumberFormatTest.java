/*
 * Checks that text typed into a spreadsheet cell is stored as a number and shown in the format it
 * was written in, and that the parser leaves non-numeric text as a string. The typed helper writes
 * into column 1 of the given row, then renders the cell's stored number through the format the
 * cell was given. Format patterns are also checked directly on NumericFormat.
 */
package corel.quattro.numfmt;

import static org.junit.Assert.*;

import corel.quattro.engine.Book;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.NumericFormat;
import corel.quattro.engine.Page;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import org.junit.Test;

public class NumberFormatTest
{
    /**
     * Shared metrics for rendering; loading the class needs the default AWT toolkit.
     */
    private static final FontMetrics FM =
        Toolkit.getDefaultToolkit().getFontMetrics(new Font("Dialog", Font.PLAIN, 10));

    private static String typed(Page p, int row, String text)
    {
        p.setCellData(text, row, 1);
        Cell c = p.findCell(row, 1);
        NumericFormat nf = ((CellProperty) c.getProperty()).getFormat();
        // Renders the stored number, not the typed text, so the result shows only the format taken
        // from the input.
        return nf.buildDisplayData(null, c.getNumber(), FM, 500);
    }

    @Test
    public void typedNumbersGetTheFormatTheyWereWrittenIn()
    {
        Page p = new Book().getPage("A");
        assertEquals("$1,234.50", typed(p, 1, "$1,234.5"));
        // The currency sign and thousands comma are kept out of the stored value.
        assertEquals(1234.5, p.findCell(1, 1).getNumber(), 0);
        assertEquals("25.00%", typed(p, 2, "25%"));
        assertEquals("01/02/99", typed(p, 3, "1/2/99"));
        assertEquals("10:30:00 PM", typed(p, 4, "10:30 pm"));
        p.setCellData("TRUE", 5, 1);
        assertEquals("TRUE", p.findCell(5, 1).getDisplayString());
    }

    @Test
    public void parserTellsNumbersDatesAndTextApart()
    {
        assertEquals(new Double(1234.5), Numfmt.format("1,234.5"));
        assertEquals(new Double(1000), Numfmt.format("1e3"));
        assertEquals(new Double(-0.5), Numfmt.format("-.5"));
        // 1-Jan-99 falls one day after 12/31/98, so both date forms must parse to values exactly
        // one apart.
        assertEquals(1, ((Double) Numfmt.format("1-Jan-99")).doubleValue()
            - ((Double) Numfmt.format("12/31/98")).doubleValue(), 0);
        // not numbers: stay text
        assertEquals("1,23", Numfmt.format("1,23"));
        assertEquals("5-3", Numfmt.format("5-3"));
        assertEquals("abc", Numfmt.format("abc"));
        // The format type is read after the last parse, so -1 belongs to the text input abc.
        assertEquals(-1, Numfmt.getFormatType());
    }

    @Test
    public void formatsChosenInTheDialogShowTheValue()
    {
        assertEquals("1,234.57", new NumericFormat("#,##0.00", 1).buildDisplayData(null, 1234.5678, FM, 500));
        // 1234.5678 has a two-decimal mantissa, giving 1.23 and exponent +03.
        assertEquals("1.23E+03", new NumericFormat("0.00E+00", 7).buildDisplayData(null, 1234.5678, FM, 500));
    }

    @Test
    public void aSignedAmountWithCentsIsTypedAsCurrency()
    {
        Page p = new Book().getPage("A");
        assertEquals("-$1.50", typed(p, 1, "-$1.50"));
        assertEquals(-1.5, p.findCell(1, 1).getNumber(), 0);
    }
}
