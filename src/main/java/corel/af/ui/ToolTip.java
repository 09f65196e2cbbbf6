/*
 * A canvas showing one line of tip text on a pale yellow background, sized to the text. When run
 * on a thread, run waits DELAY milliseconds and then shows the tip only if hide or mouseEnter has
 * not cleared m_bShow in the meantime.
 */
package corel.af.ui;

import corel.af.ui.res.UIConst;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public final class ToolTip extends Canvas implements Runnable
{
	final static Color BCOLOR = new Color(255,255,204);
	final static Font FONT = UIConst.DefaultDialogFont;
	final static int DELAY = 700;

	String    m_tip;
	FontMetrics	  m_fm;
	Dimension size = new Dimension();

	// Cleared by hide() so a tip still waiting in run() stays hidden
	boolean m_bShow = false;

	public ToolTip()
	{
	    setFont(FONT);
	    m_fm = getFontMetrics(FONT);
	    setBackground(BCOLOR);
	}

	public void setTip(String tip)
	{
		synchronized(this) {
	    	m_tip = tip;
	 	    // Text width plus 6 and font height plus 4 leave a margin inside the one-pixel frame
	 	    // that paint draws.
	 	    size.width  = m_fm.stringWidth(m_tip)+6;
		    size.height = m_fm.getHeight()+4;
		}
	    resize(size);
	    repaint();

	}

	public final void hide()
	{
		m_bShow = false;
		super.hide();
	}

	public void paint(Graphics g)
	{
		synchronized (this) {
		    g.drawRect(0, 0, size.width-1, size.height-1);
		    if (m_tip != null) {
		        g.drawString(m_tip, 2, m_fm.getHeight()-1);
		    }
		}
	}

	public void run()
	{
		m_bShow = true;

		try {
			 doWait();
		} catch (InterruptedException e) {
			System.out.println("Tooltip interrupted");
			return;
		}

		show(m_bShow);
	}

	public boolean mouseEnter(Event e, int x, int y)
	{
		m_bShow = false;
		// The pointer entering the tip hides it.
		hide();
		return true;
	}

	synchronized void doWait() throws InterruptedException
	{
		wait(DELAY);
	}

}
