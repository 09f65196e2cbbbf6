/*
 * Abstract Graphics base for page-description output: it holds an output stream and a PDLDocument,
 * tracks a color and an optional TintSpec, and leaves document and page bracketing to subclasses.
 * setColor and setTintSpec both recompute the tinted color, so it always equals tint(color), or
 * the color itself when no tint is set. Errors are recorded through exceptionOccurred rather than
 * thrown.
 */
package corel.pdlgraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.io.OutputStream;

public abstract class PDLGraphics extends Graphics {
    private OutputStream m_outStream;
    private PDLDocument m_doc;

    private TintSpec m_tint;
    private Color m_color;
    private Color m_tintedColor; // tint(m_color)

    private java.lang.Exception m_Exception;

    public PDLGraphics(PDLDocument doc, OutputStream stream) {
        super();

        m_doc = doc;
        m_outStream = stream;

        // set default color
        m_color = new Color(0, 0, 0);
        m_tintedColor = m_color;
    }

    public void dispose() {
        // Clearing the stream is what lets _setOutput attach a new one afterwards.
        m_outStream = null;
    }

    public abstract void beginDocument();

    public abstract void endDocument();

    public abstract void beginPage();

    public abstract void endPage();

    public OutputStream getOutput() {
        return m_outStream;
    }

    protected void _setOutput(OutputStream os) {
        if (m_outStream != null) {
            throw new IllegalArgumentException("Cannot replace an output stream");
        }
        m_outStream = os;
    }

    public PDLDocument getDocument() {
        return m_doc;
    }

    protected void _setDocument(PDLDocument doc) {
        // Setting the same document again, or any document while none is held, is allowed.
        if (m_doc != null && m_doc != doc) {
            throw new IllegalArgumentException("Cannot replace document");
        }
        m_doc = doc;
    }

    public boolean hasExceptionOccurred() {
        if (m_Exception == null) {
            return false;
        } else {
            return true;
        }
    }

    public void exceptionOccurred(Exception e) {
        // Only the latest exception is kept; hasExceptionOccurred reports true until null is
        // passed here.
        m_Exception = e;
    }

    public TintSpec getTintSpec() {
        return m_tint;
    }

    public void setTintSpec(TintSpec tint) {
        m_tint = tint;
        if (m_tint != null) {
            m_tintedColor = m_tint.tint(m_color);
        } else {
            m_tintedColor = m_color;
        }
    }

    public java.awt.Color getColor() {
        return m_color;
    }

    public java.awt.Color getTintedColor() {
        return m_tintedColor;
    }

    public void setColor(java.awt.Color c) {
        m_color = c;
        if (m_tint != null) {
            m_tintedColor = m_tint.tint(c);
        } else {
            m_tintedColor = c;
        }
    }

    /**
     * The base ignores the width; StringCollectingGraphics calls this form with the width of a
     * merged run.
     */
    public void drawString(String val, int i, int j, int nWidth) {
        this.drawString(val, i, j);
    }

    public Exception getException() {
        return m_Exception;
    }

}
