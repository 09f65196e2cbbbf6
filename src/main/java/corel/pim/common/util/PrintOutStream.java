/*
 * Writes text onto AWT print pages: printDialog obtains a PrintJob and calls the client, whose
 * print calls open pages on demand and advance the pen position x, y. Outside printDialog the job
 * is null and output is dropped.
 */
package corel.pim.common.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;

/**
 * Prints lines of text onto the pages of a print job. printDialog asks for the job, then lets
 * the client write its pages.
 */
public class PrintOutStream
{
    protected static final int MARGIN = 36;

    protected PrintJob job;
    protected Graphics page;
    protected Font font = new Font("Serif", Font.PLAIN, 10);
    protected int x, y;

    public void printDialog(String title, IPrintClient client, Frame frame)
    {
        // AWT returns null when the dialog is cancelled, and then the client is never called.
        job = Toolkit.getDefaultToolkit().getPrintJob(frame, title, null);
        if (job == null)
            return;
        try
        {
            client.print(this, null);
        }
        finally
        {
            // This sends the last page and ends the job even if the client throws.
            if (page != null)
                page.dispose();
            page = null;
            job.end();
            job = null;
        }
    }

    public void newPage()
    {
        if (job == null)
            return;
        if (page != null)
            page.dispose();
        page = job.getGraphics();
        x = MARGIN;
        y = MARGIN;
    }

    public void print(String s)
    {
        print(s, Font.PLAIN);
    }

    protected void print(String s, int style)
    {
        if (page == null)
            newPage();
        if (page == null)
            return;
        page.setFont(font.deriveFont(style));
        FontMetrics fm = page.getFontMetrics();
        // The page-break test runs only at the start of a line, so a line is never split across
        // pages.
        if (x == MARGIN)
        {
            Dimension d = job.getPageDimension();
            if (y + fm.getHeight() > d.height - MARGIN)
            {
                newPage();
                page.setFont(font.deriveFont(style));
                fm = page.getFontMetrics();
            }
        }
        page.drawString(s, x, y + fm.getAscent());
        x += fm.stringWidth(s);
    }

    public void println(String s)
    {
        println(s, Font.PLAIN, 0);
    }

    /** Prints a line in the given font style (Font.BOLD ...), indented by indent characters. */
    public void println(String s, int style, int indent)
    {
        if (page == null)
            newPage();
        if (page == null)
            return;
        int start = 0;
        while (true)
        {
            int nl = s.indexOf('\n', start);
            String line = (nl < 0) ? s.substring(start) : s.substring(start, nl);
            if (x == MARGIN)
            {
                // The empty print runs the page-break check before the indent is added, so the
                // indent lands on any new page.
                print("", style);
                // The indent is counted in plain-font 'm' widths: with 'm' 8 pixels wide, indent 2
                // puts text at x = 36 + 16 = 52.
                x += indent * page.getFontMetrics(font).charWidth('m');
            }
            print(line, style);
            x = MARGIN;
            y += page.getFontMetrics(font.deriveFont(style)).getHeight();
            // A trailing newline still yields an empty last line: "a\n" prints "a", then advances
            // y again for "".
            if (nl < 0)
                break;
            start = nl + 1;
        }
    }
}
