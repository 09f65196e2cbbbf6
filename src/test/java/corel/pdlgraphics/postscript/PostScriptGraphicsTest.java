package corel.pdlgraphics.postscript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import corel.pdlgraphics.PDLDocument;
import corel.pdlgraphics.TintSpec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * Shapes, text and images drawn on a PostScriptGraphics, read back from the PostScript it writes.
 */
public class PostScriptGraphicsTest
{
    private final ByteArrayOutputStream m_out = new ByteArrayOutputStream();

    private PostScriptGraphics graphics()
    {
        // A document of 96 units per inch on a letter page; everything else is left unset.
        PDLDocument doc = (PDLDocument) Proxy.newProxyInstance(PDLDocument.class.getClassLoader(),
            new Class[] { PDLDocument.class }, (proxy, method, args) ->
                method.getReturnType() == int.class ? (Object) 96
                : method.getName().equals("getDocumentSize") ? new Dimension(612, 792)
                : method.getName().equals("getBackgroundColor") ? Color.white : null);
        return new PostScriptGraphics(doc, m_out, 300);
    }

    private String written(PostScriptGraphics g) throws Exception
    {
        g.getPrintStream().flush();
        return m_out.toString("ISO-8859-1");
    }

    /** Text in TimesRoman and Helvetica prints in Times and Helvetica, also from a created copy. */
    @Test
    public void textKeepsItsFont() throws Exception
    {
        PostScriptGraphics g = graphics();
        g.setFont(new Font("TimesRoman", Font.BOLD, 12));
        g.drawString("Title", 10, 10);
        g.setFont(new Font("Helvetica", Font.PLAIN, 10));
        Graphics copy = g.create();
        copy.drawString("Body", 10, 30);
        String ps = written(g);
        assertTrue(ps, ps.contains("/E*Times-Bold @selfont2") && ps.contains("/E*Helvetica @selfont2"));
        assertFalse(ps, ps.contains("Courier"));
    }

    /** A triangle's outline is closed, and an oval of zero width writes no infinite scale. */
    @Test
    public void shapesMakeValidPaths() throws Exception
    {
        PostScriptGraphics g = graphics();
        g.drawPolygon(new int[] { 0, 100, 50 }, new int[] { 0, 0, 80 }, 3);
        String ps = written(g);
        assertTrue(ps, ps.substring(ps.indexOf("newpath"), ps.indexOf("stroke")).contains("closepath"));
        g.fillOval(10, 10, 0, 40);
        ps = written(g);
        assertFalse(ps, ps.contains("Infinity") || ps.contains("NaN"));
    }

    /** A backslash in printed text is escaped, so the string ends where the text does. */
    @Test
    public void backslashInTextIsEscaped() throws Exception
    {
        PostScriptGraphics g = graphics();
        g.drawString("C:\\temp\\", 10, 10);
        String ps = written(g);
        assertTrue(ps, ps.contains("(C:\\134temp\\134) show"));
    }

    /** A larger clip set after a smaller one on a page is not cut to the smaller one. */
    @Test
    public void largerClipSetAfterASmallerOneIsNotCutToIt() throws Exception
    {
        PostScriptGraphics g = graphics();
        g.beginPage();
        g.setClip(0, 0, 10, 10);
        g.setClip(0, 0, 100, 100);
        String ps = written(g);
        String later = ps.substring(ps.indexOf("%cliprect x=0 y=0width=10height=10"));
        assertTrue(ps, later.indexOf("initclip") >= 0 && later.indexOf("initclip") < later.indexOf("width=100"));
    }

    /** An image that cannot be decoded is skipped, with or without a tint, instead of waited for. */
    @Test(timeout = 30000)
    public void brokenImageIsSkipped() throws Exception
    {
        PostScriptGraphics g = graphics();
        java.awt.Image broken = Toolkit.getDefaultToolkit().createImage(new byte[] { 1, 2, 3, 4 });
        assertFalse(g.drawImage(broken, 0, 0, null));
        g.setTintSpec(new TintSpec(Color.red, 0.5));
        assertFalse(g.drawImage(broken, 0, 0, 20, 20, null));
    }
}
