import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Stand-in for the outside converter program "aloader" that
 * corel.af.convertermanager.ConverterManager runs (through the script stubs/bin/aloader,
 * which must be on the PATH). It knows two native formats, plain text (format 1) and the
 * notebook file (.wb3) the office's own export writes (corel.quattro.engine.QP7Code; format 20,
 * one of the codes COfficeMain.componentImport hands to the spreadsheet), the interchange
 * format (ICF) that corel.wf.converters.ICFImport reads and ICFExport writes, and the record
 * stream that corel.quattro.engine.converters.SSImport reads.
 *
 * aloader "native" true "icf" ""      converts a text file to ICF, or a notebook to the
 *                                    SSImport stream; the exit code is the detected native
 *                                    format (1 or 20), or 0 with no ICF written when the
 *                                    source is already ICF (it is copied)
 * aloader native false "icf" format  converts ICF back to text; any format is written as
 *                                    plain text
 * ConverterManager takes any positive exit code of an import as the format, so a failed
 * import exits 0 and leaves no ICF file; a failed export exits 2.
 */
public class aloader
{
    static final char ESC = 27, GS = 29, RS = 30;
    static final int FORMAT_TEXT = 1, FORMAT_NOTEBOOK = 20;

    public static void main(String args[])
    {
        if (args.length < 4)
        {
            System.err.println("usage: aloader source true|false destination [format]");
            System.exit(2);
        }
        String nativeFile = unquote(args[0]);
        String icfFile = unquote(args[2]);
        boolean toIcf = Boolean.valueOf(args[1]).booleanValue();
        try
        {
            if (toIcf)
                System.exit(toIcf(read(nativeFile), icfFile));
            write(nativeFile, fromIcf(read(icfFile)));
            System.exit(0);
        }
        catch (IOException e)
        {
            System.err.println("aloader: " + e);
            if (toIcf)
                new java.io.File(icfFile).delete();
            System.exit(toIcf ? 0 : 2);
        }
    }

    static String unquote(String s)
    {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
            return s.substring(1, s.length() - 1);
        return s;
    }

    static int toIcf(byte data[], String icfFile) throws IOException
    {
        if (data.length > 1 && data[0] == ESC && data[1] == GS)
        {
            write(icfFile, data);
            return 0;
        }
        // a notebook begins with record type 0 of length 2
        if (data.length > 5 && word(data, 0) == 0 && word(data, 2) == 2)
            return toSheet(data, icfFile);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++)
        {
            int c = data[i] & 0xff;
            if (c == '\r' && i + 1 < data.length && data[i + 1] == '\n')
                continue;
            if (c == '\n' || c == '\r')
                command(out, "HNL");
            else if (c == '\t')
                command(out, "TAB");
            else if (c == '\f')
                command(out, "HNP");
            else if (c >= 0x20 && c != 0x7f)
                out.write(c);
        }
        write(icfFile, out.toByteArray());
        return FORMAT_TEXT;
    }

    static int word(byte data[], int at)
    {
        return (data[at] & 0xff) | (data[at + 1] & 0xff) << 8;
    }

    static void word(OutputStream out, int value) throws IOException
    {
        out.write(value);
        out.write(value >> 8);
    }

    /**
     * Hands a notebook's sheets, numbers and labels on to SSImport. The notebook is a list of
     * records, each a type and a length (two bytes each, low byte first) and its body: fonts
     * (0xCF: size, bold/italic bits, name), cell properties (0xCE, numbered from 1: alignment in
     * the low bits of the second byte, font number from 1 in the fifth), per sheet its name
     * (0xCC), its cells and its end (0xCB). A cell's body starts with its column, sheet, row and
     * property number (times 8); then come a 16-bit whole number (0x0D), a double (0x0E) or the
     * alignment byte and text of a label (0x0F). Formula cells (0x10) are not handed on.
     */
    static int toSheet(byte data[], String icfFile) throws IOException
    {
        Vector fonts = new Vector();
        Vector properties = new Vector();
        for (int i = 0; i + 4 <= data.length; i += 4 + word(data, i + 2))
        {
            if (word(data, i) == 0xCF)
                fonts.addElement(new Integer(i + 4));
            else if (word(data, i) == 0xCE)
                properties.addElement(new Integer(i + 4));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // begin of file (serial and version 0), then the font table
        word(out, 0);
        word(out, 0);
        word(out, 0);
        word(out, 0);
        word(out, 5);
        word(out, 0);
        word(out, fonts.size());
        for (int f = 0; f < fonts.size(); f++)
        {
            int at = ((Integer)fonts.elementAt(f)).intValue() + 4;
            for (int end = at; end < at + 32 && data[end] != 0; end++)
                out.write(data[end]);
            out.write(0);
        }
        for (int i = 0; i + 4 <= data.length; i += 4 + word(data, i + 2))
        {
            int type = word(data, i), length = word(data, i + 2), at = i + 4;
            if (type == 0xCC)
            {
                word(out, 11);
                word(out, length);
                out.write(data, at, length);
            }
            else if (type == 0xCB)
                word(out, 7);
            else if (type >= 0x0D && type <= 0x0F)
            {
                // row and column, bold/italic, border, alignment, font, size in twips, text
                int property = ((Integer)properties.elementAt((word(data, at + 4) >> 3) - 1)).intValue();
                int font = (data[property + 4] & 0xff) - 1;
                int fontAt = ((Integer)fonts.elementAt(font)).intValue();
                word(out, 6);
                word(out, 0);
                word(out, word(data, at + 2));
                word(out, data[at] & 0xff);
                word(out, word(data, fontAt + 2) & 3);
                out.write(new byte[5], 0, 5);
                // SSImport's alignments are 0 left, 1 centred, 2 right and any other none
                word(out, (data[property + 1] & 3) - 1);
                word(out, font);
                word(out, word(data, fontAt) * 20);
                for (int t = at + 7; type == 0x0F && data[t] != 0; t++)
                    out.write(data[t]);
                // the text's end, colours and borders, then the kind (4 a number) and value
                out.write(new byte[35], 0, 35);
                word(out, type == 0x0F ? 1 : 4);
                int whole = type == 0x0D ? (short)word(data, at + 6) : 0;
                word(out, whole);
                word(out, whole >> 16);
                long number = Double.doubleToLongBits(whole);
                for (int b = 0; b < 8; b++)
                    out.write(type == 0x0E ? data[at + 6 + b] : (int)(number >> 8 * b));
                out.write(new byte[6], 0, 6);
            }
        }
        word(out, 8);
        write(icfFile, out.toByteArray());
        return FORMAT_NOTEBOOK;
    }

    static void command(OutputStream out, String name) throws IOException
    {
        out.write(ESC);
        out.write(GS);
        out.write(name.getBytes("ISO-8859-1"));
        out.write(RS);
    }

    static byte[] fromIcf(byte data[])
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++)
        {
            if (data[i] == ESC && i + 4 < data.length && data[i + 1] == GS)
            {
                String name = new String(data, i + 2, 3);
                int end = i + 2;
                while (end < data.length && data[end] != RS)
                    end++;
                // a hard return with parameters is extra paragraph spacing
                boolean bare = end == i + 5;
                if (name.equals("HNL") && bare)
                    out.write('\n');
                else if (name.equals("TAB"))
                    out.write('\t');
                else if (name.equals("HNP"))
                    out.write('\f');
                i = end;
            }
            else if (data[i] != ESC)
                out.write(data[i]);
        }
        return out.toByteArray();
    }

    static byte[] read(String name) throws IOException
    {
        InputStream in = new FileInputStream(name);
        try
        {
            return in.readAllBytes();
        }
        finally
        {
            in.close();
        }
    }

    static void write(String name, byte data[]) throws IOException
    {
        OutputStream out = new FileOutputStream(name);
        try
        {
            out.write(data);
        }
        finally
        {
            out.close();
        }
    }
}
