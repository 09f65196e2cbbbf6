package corel.af.advgraphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

//////////////////////////////////////////////////////////////////////////
//	Class GraphicsBase
//
//	Description:Holds the AWT Graphics object that AdvGraphics draws on,
//			together with the coordinate mapping it inherits, and
//			passes the state calls (colour, font, mode) through to it.
//
//////////////////////////////////////////////////////////////////////////
public class GraphicsBase extends AdvCoordinates {
    /**
     * When true, getClipRect reads the clip of the AWT context each time instead of the cached
     * one, as a browser's nested clipping needs.
     */
    public static boolean m_bBrowserNestedClipRect = false;

    protected Graphics m_cGraphics;

    public GraphicsBase() {
    }

    public GraphicsBase(Graphics g) {
        InitCgeGraphics(g);
    }

    public void InitCgeGraphics(Graphics g) {
        m_cGraphics = g;
    }

    public Graphics getGraphics() {
        return m_cGraphics;
    }

    public Color getColor() {
        return m_cGraphics == null ? null : m_cGraphics.getColor();
    }

    /**
     * A null colour, or having no Graphics, leaves the state unchanged.
     */
    public void setColor(Color c) {
        if (m_cGraphics != null && c != null)
            m_cGraphics.setColor(c);
    }

    public Font getFont() {
        return m_cGraphics == null ? null : m_cGraphics.getFont();
    }

    public void setFont(Font font) {
        if (m_cGraphics != null && font != null)
            m_cGraphics.setFont(font);
    }

    /**
     * Unlike getFontMetrics(Font), this has no fallback and throws when no Graphics is held. The
     * same is true of setXORMode and setPaintMode.
     */
    public FontMetrics getFontMetrics() {
        return m_cGraphics.getFontMetrics();
    }

    public FontMetrics getFontMetrics(Font font) {
        // With no Graphics held, the metrics come from AdvCoordinates instead.
        if (m_cGraphics != null)
            return m_cGraphics.getFontMetrics(font);
        return super.getFontMetrics(font);
    }

    public void setXORMode(Color c) {
        m_cGraphics.setXORMode(c);
    }

    public void setPaintMode() {
        m_cGraphics.setPaintMode();
    }

    public void dispose() {
        if (m_cGraphics != null)
            m_cGraphics.dispose();
        // Cleared so that the getters afterwards return null instead of reading a disposed
        // context.
        m_cGraphics = null;
    }
}
