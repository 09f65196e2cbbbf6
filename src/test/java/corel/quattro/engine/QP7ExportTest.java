/*
 * Writes books into memory through QP7Code.writeExpData and inspects the bytes. The tests check
 * the leading and trailing bytes, a zero-terminated text cell, and the token order of a formula.
 * They also walk the output record by record, which checks that each number comes back as the
 * record type its header names. A separate test drives ExpParser directly to check the expression
 * buffer and the reference bytes. The last test shows that a stream failing on every byte ends the
 * export with an unchecked exception that wraps the IOException.
 */
package corel.quattro.engine;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.junit.Test;

public class QP7ExportTest
{
    /**
     * Each data byte is masked to 0..255 so patterns above 0x7F can match. The first offset where
     * the whole pattern fits is returned, or -1 if none does; for example, {1, 2} in {0, 1, 2}
     * gives 1.
     */
    private static int indexOf(byte[] data, int[] pattern)
    {
        for (int i = 0; i + pattern.length <= data.length; i++)
        {
            int j = 0;
            while (j < pattern.length && (data[i + j] & 0xFF) == pattern[j])
                j++;
            if (j == pattern.length)
                return i;
        }
        return -1;
    }

    @Test
    public void bookIsWrittenWithFormulasInReversePolish()
    {
        Book b = new Book();
        Page p = b.getPage("A");
        p.setCellData("2", 1, 1);
        p.setCellData("hello", 2, 1);
        p.setCellData("=A1*3+@SUM(A1..A2)", 3, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new QP7Code(new DataOutputStream(out), b).writeExpData();
        byte[] d = out.toByteArray();

        // The pattern is required at offset 0, not merely found somewhere in the output.
        assertEquals(0, indexOf(d, new int[] {0x00, 0x00, 0x02, 0x00}));
        // Fixes the bytes at the end: the fourth-from-last is 0x01 and the last is 0x00.
        assertEquals(0x01, d[d.length - 4]);
        assertEquals(0x00, d[d.length - 1]);
        // The text appears after offset 0, as its bytes followed by a zero byte.
        assertTrue(indexOf(d, new int[] {'h', 'e', 'l', 'l', 'o', 0}) > 0);
        // cell, the number 3, '*', range, SUM with one argument, '+', end
        assertTrue(indexOf(d, new int[] {0x01, 0x00, 0, 0, 0, 0, 0, 0, 0x08, 0x40, 0x0B, 0x02, 0x50, 0x01, 0x09, 0x03}) > 0);
    }

    @Test
    public void expressionWriterKeepsOperatorOrderAndReferenceFlags()
    {
        Page p = new Book().getPage("A");
        Formula f = new Formula(p);
        // A parenthesized difference divided by an absolute reference puts two references with
        // different flags into one expression.
        f.parseFormula("=(B2-1)/$C$3", 1, 1);
        QP7ExportFilter filter = new QP7ExportFilter(p.getBook());
        ExpParser exp = new ExpParser(p, f.getState());
        exp.setBook(p.getBook());
        exp.setDefPage(p.getNumber());
        exp.setFunctionArray(filter.m_Functions);
        // EvalExpr returns 0 on success. It leaves the encoded expression in buff and the
        // references, six bytes each, in m_Refs.
        assertEquals(0, exp.EvalExpr(f.getCalFormula()));
        // B2, 1, '-', $C$3, '/'
        assertEquals(0x01, exp.buff.charAt(0));
        assertEquals(0x00, exp.buff.charAt(1));
        assertEquals(0x0A, exp.buff.charAt(10));
        assertEquals(0x01, exp.buff.charAt(11));
        assertEquals(0x0C, exp.buff.charAt(12));
        // two references of six bytes: B2 relative, C3 absolute
        assertEquals(12, exp.m_Refs.length());
        // The first byte of each reference is compared with its row: 2 for B2 and 3 for C3.
        assertEquals(2, exp.m_Refs.charAt(0));
        // Only the top three bits (mask 0xE0) of each reference's sixth byte are compared. All
        // three are set for B2, and only 0x40 is set for $C$3.
        assertEquals(0xE0, exp.m_Refs.charAt(5) & 0xE0);
        assertEquals(3, exp.m_Refs.charAt(6));
        assertEquals(0x40, exp.m_Refs.charAt(11) & 0xE0);
    }

    @Test
    public void numbersAreWrittenAsTheRecordsTheirHeadersAnnounce()
    {
        Book b = new Book();
        Page p = b.getPage("A");
        p.setCellData("1234.5", 1, 1);
        p.setCellData("0.256", 2, 1);
        p.setCellData("35000", 3, 1);
        p.setCellData("7", 4, 1);
        p.setCellData("after", 5, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new QP7Code(new DataOutputStream(out), b).writeExpData();
        byte[] d = out.toByteArray();

        // read the file back record by record: type, length, body
        StringBuilder read = new StringBuilder();
        int i = 0;
        // Each record starts with a little-endian 2-byte type and a little-endian 2-byte length,
        // followed by len body bytes, so i advances by 4 + len.
        while (i + 4 <= d.length)
        {
            int type = (d[i] & 0xFF) | (d[i + 1] & 0xFF) << 8;
            int len = (d[i + 2] & 0xFF) | (d[i + 3] & 0xFF) << 8;
            long v = 0;
            // For type 0x0E, the eight bytes starting at i + 10 are built up with the last byte
            // most significant, which is a little-endian double.
            for (int k = 7; k >= 0 && type == 0x0E; k--)
                v = v << 8 | (d[i + 10 + k] & 0xFF);
            if (type == 0x0E)
                read.append(Double.longBitsToDouble(v)).append(' ');
            // Type 0x0D is read as a little-endian 16-bit value at i + 10, and the short cast
            // keeps its sign.
            if (type == 0x0D)
                read.append((short) ((d[i + 10] & 0xFF) | d[i + 11] << 8)).append(' ');
            if (type == 0x0F)
                read.append(new String(d, i + 11, len - 8)).append(' ');
            i += 4 + len;
        }
        // Landing exactly on d.length shows that every length field matched its body, with nothing
        // left over or cut short.
        assertEquals(d.length, i);
        // 1234.5, 0.256 and 35000 come back as doubles, which is why 35000.0 prints with a
        // decimal, while 7 comes back as a short. The values follow cell order, and records of
        // other types add nothing to the string.
        assertEquals("1234.5 0.256 35000.0 7 after ", read.toString());
    }

    @Test
    public void aFailedWriteStopsTheExport()
    {
        Book b = new Book();
        b.getPage("A").setCellData("2", 1, 1);
        // Every write throws, so the export's first write fails.
        OutputStream full = new OutputStream()
        {
            public void write(int c) throws IOException
            {
                throw new IOException("disk full");
            }
        };
        try
        {
            new QP7Code(new DataOutputStream(full), b).writeExpData();
            fail("the export ended as if written");
        }
        catch (RuntimeException e)
        {
            // The cause is checked so the IOException is known to have been wrapped rather than
            // swallowed.
            assertTrue(e.getCause() instanceof IOException);
        }
    }
}
