package corel.quattro.appui;

import corel.af.advgraphics.AdvGraphics;
import corel.quattro.engine.Border;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * a border preview made of four cells in a 2x2 grid.
 */
class BorderCellPreview
{

	/**
	 * Whole preview area; the four cells split it into quarters.
	 */
	protected Rectangle			m_rect;
	/**
	 * Six line slots: 0 top, 1 middle horizontal, 2 bottom, 3 left, 4 middle vertical, 5 right.
	 */
	protected int[]				m_borderLineStyle = new int[6];
	protected Color[]			m_borderLineColor = new Color[6];
	/**
	 * Cells in reading order: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
	 */
	protected Border[]			m_border = new Border[4];
	protected Rectangle[]		m_borderRects = new Rectangle[4];

	/**
	 * constructor
	 * @param x x coordinate
	 * @param y y coordinate
	 * @param width width of the preview
	 * @param height height of the preview
	 */
	BorderCellPreview( int x, int y, int width, int height )
	{
		m_rect = new Rectangle( x, y, width, height );

		for (int i = 0; i < 6; i++)
		{
			m_borderLineStyle[i] = 0;
			m_borderLineColor[i] = Color.darkGray;
		}

		for (int i = 0; i < 4; i++)
		{
			m_border[i] = new Border();
			m_border[i].setAllColor( Color.darkGray );
			m_border[i].setAllSytle( 0 );
		}

		// Integer halves; an odd size drops one pixel, so 135 wide gives two cells 67 wide each.
		int width2 = width / 2;
		int height2 = height / 2;
		m_borderRects[0] = new Rectangle( x, y, width2, height2 );
		m_borderRects[1] = new Rectangle( x + width2, y, width2, height2 );
		m_borderRects[2] = new Rectangle( x, y + height2, width2, height2 );
		m_borderRects[3] = new Rectangle( x + width2, y + height2, width2, height2 );
	}

	/**
	 * gets the line style of the border
	 *
	 * @param type type of the border
	 */
	public int getBorderLineStyle( int type )
	{
		int style = 0;

		// Reads each line from one representative cell, since the setters keep every cell that
		// shares that line equal.
		if(type == 0)
			style = m_border[0].getTopStyle();
		else if(type == 1)
			style = m_border[0].getBottomStyle();
		else if(type == 2)
			style = m_border[2].getBottomStyle();
		else if(type == 3)
			style = m_border[0].getLeftStyle();
		else if(type == 4)
			style = m_border[0].getRightStyle();
		else if(type == 5)
			style = m_border[1].getRightStyle();

		return style;
	}

	/**
	 * gets the line color of the border
	 *
	 * @param type type of the border
	 */
	public Color getBorderLineColor( int type )
	{
		// An unknown type returns null, while getBorderLineStyle returns 0 for the same case.
		Color color = null;

		if(type == 0)
			color = m_border[0].getTopColor();
		else if(type == 1)
			color = m_border[0].getBottomColor();
		else if(type == 2)
			color = m_border[2].getBottomColor();
		else if(type == 3)
			color = m_border[0].getLeftColor();
		else if(type == 4)
			color = m_border[0].getRightColor();
		else if(type == 5)
			color = m_border[1].getRightColor();

		return color;
	}

	/**
	 * sets the line style of the border
	 *
	 * @param type type of the border
	 * @param style style of the line
	 */
	public void setBorderLineStyle( int type, int style )
	{
		// A type outside 0 to 5 throws ArrayIndexOutOfBoundsException here.
		m_borderLineStyle[type] = style;
		switch (type)
		{
			case 0:
				m_border[0].setTopStyle( style );
				m_border[1].setTopStyle( style );
				break;

			// The middle horizontal line is the bottom edge of the top cells and the top edge of
			// the bottom cells.
			case 1:
				m_border[0].setBottomStyle( style );
				m_border[1].setBottomStyle( style );
				m_border[2].setTopStyle( style );
				m_border[3].setTopStyle( style );
				break;

			case 2:
				m_border[2].setBottomStyle( style );
				m_border[3].setBottomStyle( style );
				break;

			case 3:
				m_border[0].setLeftStyle( style );
				m_border[2].setLeftStyle( style );
				break;

			// The middle vertical line is the right edge of the left cells and the left edge of
			// the right cells.
			case 4:
				m_border[0].setRightStyle( style );
				m_border[2].setRightStyle( style );
				m_border[1].setLeftStyle( style );
				m_border[3].setLeftStyle( style );
				break;

			case 5:
				m_border[1].setRightStyle( style );
				m_border[3].setRightStyle( style );
				break;
		}

	}

	/**
	 * sets the line color of the border
	 *
	 * @param type type of the border
	 * @param color color of the line
	 */
	public void setBorderLineColor( int type, Color color)
	{
		m_borderLineColor[type] = color;
		switch (type)
		{
			case 0:
				m_border[0].setTopColor( color );
				m_border[1].setTopColor( color );
				break;

			case 1:
				m_border[0].setBottomColor( color );
				m_border[1].setBottomColor( color );
				m_border[2].setTopColor( color );
				m_border[3].setTopColor( color );
				break;

			case 2:
				m_border[2].setBottomColor( color );
				m_border[3].setBottomColor( color );
				break;

			case 3:
				m_border[0].setLeftColor( color );
				m_border[2].setLeftColor( color );
				break;

			case 4:
				m_border[0].setRightColor( color );
				m_border[2].setRightColor( color );
				m_border[1].setLeftColor( color );
				m_border[3].setLeftColor( color );
				break;

			case 5:
				m_border[1].setRightColor( color );
				m_border[3].setRightColor( color );
				break;
		}

	}

	/**
	 * Repaints the control
	 * @param graphics graphics object of the control
	 */
	public void paint(Graphics graphics)
	{
		
		AdvGraphics g = new AdvGraphics(graphics);
		// Every cell is painted through the same AdvGraphics, so each cell uses map mode 500.
		g.setMapMode(500);

		for(int i = 0;  i < 4; i++){
			m_border[i].paint(g, m_borderRects[i].x, m_borderRects[i].y,  		 	
				  		  			 		 m_borderRects[i].width, m_borderRects[i].height);
		}
	}
}
