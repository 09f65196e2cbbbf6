/*
 * Builds binary notebook files byte by byte in a buffer and feeds them to the SSImport converter,
 * then checks the pages and cells that land in a Book. The converter is loaded by class name and
 * used through SSImportConverterI. The helpers write 16-bit and 32-bit values low byte first and
 * text ending in a zero byte, and cell writes one complete cell record. init must get the book and
 * the stream before insert reads them. The tests cover a plain sheet, a file cut short in its name
 * table, and a formula on one sheet whose reference points to another sheet.
 */
package corel.quattro.engine.converters;

import static org.junit.Assert.*;

import corel.af.convertermanager.ReverseByteDataIStream;
import corel.quattro.engine.Book;
import corel.quattro.engine.Page;
import corel.quattro.engine.SSImportConverterI;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class SSImportTest
{
    /**
     * Shared by the helpers; JUnit makes a new instance for each test, so each file starts empty.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Writes the low 16 bits, low byte first: s(0x1234) writes 0x34 and then 0x12.
     */
    private void s(int v) { out.write(v & 0xFF); out.write((v >> 8) & 0xFF); }
    /**
     * Writes 32 bits as two shorts, low half first: i(0x12345678) writes 78 56 34 12.
     */
    private void i(int v) { s(v); s(v >> 16); }
    /**
     * Each char is cut to its low 8 bits, and a zero byte ends the text.
     */
    private void text(String t) { for (int k = 0; k < t.length(); k++) out.write(t.charAt(k)); out.write(0); }

    /** a cell record: row and column from 0, type 4 with an integer value, or a label */
    private void cell(int row, int col, boolean bNumber, int value, String label)
    {
        // With an empty formula, a token length of 0 is written.
        cell(row, col, bNumber, value, label, new int[0]);
    }

    /** the same, with a formula given as 16-bit tokens in reverse Polish order */
    private void cell(int row, int col, boolean bNumber, int value, String label, int[] formula)
    {
        // The fields follow in a fixed order, so adding or dropping one shifts every field after
        // it for the reader.
        s(6); s(0);
        s(row); s(col); s(0);
        out.write(0); out.write(0); out.write(0);
        s(0); s(0); s(0); s(200);
        text(label);
        i(0); i(0); i(0);
        s(0); s(0);
        i(0); i(0); i(0); i(0);
        s(0); s(bNumber ? 4 : 1);
        i(value);
        // The value also goes out as the raw bits of a double, low word first; for 42 these are
        // 0x4045000000000000.
        long d = Double.doubleToLongBits(value);
        i((int) d); i((int) (d >>> 32));
        s(0);
        s(0);
        // The length counts bytes, two per token, so eight tokens give 16.
        s(formula.length * 2);
        for (int k = 0; k < formula.length; k++) s(formula[k]);
    }

    @Test
    public void convertedSheetLandsInTheBook() throws Exception
    {
        s(0); i(1); s(0);                     // begin of file
        s(5); s(0); s(1); text("Helvetica");  // font table
        s(11); s(8); text("Imported");        // sheet name
        cell(0, 0, true, 42, "");
        cell(1, 0, false, 0, "hello");
        s(7);                                 // sheet end
        s(8);                                 // end of file
        Book book = new Book();
        SSImportConverterI importer =
            (SSImportConverterI) Class.forName("corel.quattro.engine.converters.SSImport").newInstance();
        // init takes the target book and the stream; insert then reads the stream into the book.
        importer.init(book, new ReverseByteDataIStream(new ByteArrayInputStream(out.toByteArray())));
        importer.insert();
        Page p = book.getPage("Imported");
        assertNotNull(p);
        // Row 0, column 0 in the file becomes cell (1, 1) in the page, so file positions count
        // from 0 and page positions from 1.
        assertEquals("42", p.findCell(1, 1).getDisplayString());
        assertEquals("hello", p.findCell(2, 1).getDisplayString());
    }

    /**
     * The timeout fails the test if the import keeps running on the cut-short input instead of
     * ending.
     */
    @Test(timeout = 10000)
    public void aNotebookCutShortInItsNameTableKeepsTheCellsBeforeIt() throws Exception
    {
        s(0); i(1); s(0);                     // begin of file
        s(5); s(0); s(1); text("Helvetica");  // font table
        s(11); s(8); text("Imported");        // sheet name
        cell(0, 0, true, 42, "");
        s(9); s(0); s(2); text("TOTAL"); s(10); out.write('A');  // names cut short
        Book book = new Book();
        SSImportConverterI importer =
            (SSImportConverterI) Class.forName("corel.quattro.engine.converters.SSImport").newInstance();
        importer.init(book, new ReverseByteDataIStream(new ByteArrayInputStream(out.toByteArray())));
        importer.insert();
        // The cell written before the broken name table must still be in the book.
        assertEquals("42", book.getPage("Imported").findCell(1, 1).getDisplayString());
    }

    @Test
    public void aFormulaReadingAnotherSheetKeepsItsPage() throws Exception
    {
        s(0); i(1); s(0);                     // begin of file
        s(5); s(0); s(1); text("Helvetica");  // font table
        s(11); s(8); text("One");
        cell(0, 0, true, 7, "");
        s(7);
        s(11); s(8); text("Two");
        // a reference to A1 of the first page, then the end of the formula
        cell(0, 0, false, 0, "", new int[] {10005, 8, 0, 1, 1, 1, 0, 0});
        s(7);
        s(8);
        Book book = new Book();
        SSImportConverterI importer =
            (SSImportConverterI) Class.forName("corel.quattro.engine.converters.SSImport").newInstance();
        importer.init(book, new ReverseByteDataIStream(new ByteArrayInputStream(out.toByteArray())));
        importer.insert();
        // The formula on page Two shows 7 only if its reference was read against page One, where
        // A1 holds 7.
        assertEquals("7", book.getPage("Two").findCell(1, 1).getFormulaObject().toString());
    }
}
