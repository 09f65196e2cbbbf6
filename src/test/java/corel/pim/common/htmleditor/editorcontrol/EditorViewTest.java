package corel.pim.common.htmleditor.editorcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The HTML editor control of the email windows: HTML read into the view, written back, and laid
 * out.
 */
public class EditorViewTest
{
    /** HTML mail whose font tag spans two lines, or names the size before the face, is read whole. */
    @Test(timeout = 30000)
    public void fontTagsAreRead()
    {
        EditorView view = new EditorView();
        view.setHTML("<HTML>\n<FONT SIZE=2\nCOLOR=\"#000000\">\n<p>Hello</FONT>\n</HTML>\n");
        assertTrue(view.getText(), view.getText().endsWith("Hello\n"));
        view.setHTML("<HTML>\n<FONT FACE=Arial\nSIZE=2>\n<p>Hello</FONT>\n</HTML>\n");
        assertTrue(view.getText(), view.getText().endsWith("Hello\n"));
        view.setHTML("<HTML>\n<p><FONT SIZE=2 FACE=Arial>Hi</FONT> there\n</HTML>\n");
        assertEquals("Hi there\n", view.getText());
    }

    /** A font set to bold italic in one step keeps both, as BoldON and ItalicON give. */
    @Test
    public void fontTakesBoldItalicStyle()
    {
        EnhancedFont font = new EnhancedFont("Dialog", Font.PLAIN, 12);
        font.setstyle(Font.BOLD | Font.ITALIC);
        assertEquals(Font.BOLD | Font.ITALIC, font.getStyle());
    }

    /** Text with angle brackets and ampersands comes back unchanged from the HTML the view writes. */
    @Test
    public void textSurvivesItsHTML()
    {
        EditorView view = new EditorView();
        view.setText("if a <b> c & d");
        view.setHTML(view.getHTML());
        assertEquals("if a <b> c & d\n", view.getText());
    }

    /** A paragraph in a view narrower than one character is laid out one character a row. */
    @Test(timeout = 30000)
    public void narrowViewLaysOut()
    {
        ParaFormat pf = new ParaFormat(new EditorView(), 10);
        pf.addText("Hello");
        Graphics g = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).getGraphics();
        pf.PrepareText(g, new Rectangle(0, 0, 30, 100));
        assertEquals(5, pf.getLines());
    }
}
