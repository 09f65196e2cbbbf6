/*
 * Canvas that draws one sample value in the currently chosen numeric format. The value shown is
 * the cell's own number when the cell holds a number. Otherwise it is today's date serial for
 * categories 2 and 3, or a fixed sample number for any other category. setNumericFormat swaps the
 * format and repaints.
 */
package corel.quattro.appui;

import corel.af.advgraphics.AdvGraphics;
import corel.quattro.engine.CellData;
import corel.quattro.engine.NumericFormat;
import corel.quattro.numfmt.NewDate;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

class NumbersPreview extends Canvas
{
	String      m_text;
	boolean     m_bUseDefault;
	NumericFormat m_numericFormat;
	CellData    m_cellData;
	/**
	 * Sample value shown when neither the cell's number nor a date applies.
	 */
	private double DEFAULT_NUMBER = 12345.679000000002;
	
	public NumbersPreview(CellData m_data, NumericFormat temp)
	{
		m_cellData= m_data;
		m_numericFormat = temp;
	}
	
	public void paint(Graphics g)
	{
		Dimension d = size();
		AdvGraphics graphics = new AdvGraphics(g);
		graphics.setMapMode(500);
		FontMetrics metrics = getFontMetrics(getFont());
		
		g.setColor(Color.white);
		g.fillRect(0, 0, d.width, d.height);
		
		g.setColor(Color.black);
		
		double dmValue;
		
		// data type 1 is a numeric cell; categories 2 and 3 preview the current date
		if(m_cellData != null && m_cellData.getDataType()==1)
			dmValue=m_cellData.getNumber();
		else
		{
			if ((m_numericFormat.getCategory() == 2) || (m_numericFormat.getCategory() == 3))
			{
				NewDate date= new NewDate();
				dmValue = date.getSerialNum();
			}
			else
				dmValue = DEFAULT_NUMBER;
		}
		// The formatted text is built for the canvas's full width and drawn left-aligned, with its
		// descenders resting on the bottom edge.
		m_text = m_numericFormat.buildDisplayData(null, dmValue, graphics.getFontMetrics(), size().width);
		g.drawString(m_text, 0, d.height - metrics.getDescent());
	}
	
	public void setNumericFormat(NumericFormat fmt)
	{
		m_numericFormat = fmt;
		repaint();
	}
}
