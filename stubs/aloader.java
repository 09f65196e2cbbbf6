import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the outside converter program "aloader" that
 * corel.af.convertermanager.ConverterManager runs (through the script stubs/bin/aloader,
 * which must be on the PATH). It knows a single native format, plain text (format 1), and
 * the interchange format (ICF) that corel.wf.converters.ICFImport reads and ICFExport writes.
 *
 * aloader "native" true "icf" ""      converts a text file to ICF; the exit code is the
 *                                    detected native format (1), or 0 with no ICF written
 *                                    when the source is already ICF (it is copied)
 * aloader native false "icf" format  converts ICF back to text; any format is written as
 *                                    plain text
 * ConverterManager takes any positive exit code of an import as the format, so a failed
 * import exits 0 and leaves no ICF file; a failed export exits 2.
 */
public class aloader
{
    static final char ESC = 27, GS = 29, RS = 30;
    static final int FORMAT_TEXT = 1;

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
