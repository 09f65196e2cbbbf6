/*
 * A Rectangle that paints one cell of a colour palette. Its flags mark a custom-colour slot and
 * its index, a "none" cell, and whether the cell is selected. draw and redraw both fill the cell
 * and call drawFrame for a bevelled border, and drawFrame adds a selection outline when selected.
 * redraw first repaints the surrounding margin with the given background so an earlier outline is
 * erased.
 */
package corel.af.ui;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

class CUIClrRect extends Rectangle {
	public Color m_color;
	boolean m_bSelected;
	boolean m_bCustom;
	boolean m_bNone;
	int m_customNum;

	public CUIClrRect( Color color, int nX, int nY, int nWidth, int nHeight, boolean bCustom, boolean bNone, int customNum ) {
		super( nX, nY, nWidth, nHeight );
		m_color = color;
		m_bSelected = false;
		m_bCustom = bCustom;
		m_bNone = bNone;
		// For cells that aren't custom, m_customNum keeps its default of 0.
		if ( m_bCustom ) m_customNum = customNum;
	}

	public Color getColor() {
		return m_color;
	}

	public int getCustomPos() {
		return m_customNum;
	}

	public boolean isCustom() {
		return m_bCustom;
	}

	public boolean isNoneCell() {
		return m_bNone;
	}

	public void setColor( Color color ) {
		m_color = color;
	}

	public void selected( boolean bSel ) {
		m_bSelected = bSel;
	}

	public void draw( Graphics g ) {

		AdvGraphics gr = new AdvGraphics( g );
		gr.setMapMode( 500 );

		// A "none" cell is white with a diagonal cross; a cell with a null colour is plain white.
		if ( m_bNone ) {
			gr.fillRect( this, Color.white );
			gr.setColor( Color.black );
			gr.drawSimpleLine( x, y, x + width - 1, y + height - 1 );
			gr.drawSimpleLine( x + 1, y + height - 1, x + width - 1, y + 1 );
		} else if ( m_color != null ) {
			gr.fillRect( this, m_color );
		} else {
			gr.fillRect( this, Color.white );
		}

		drawFrame( gr );
	}

	public void redraw( Graphics g, Color bg ) {

		AdvGraphics gr = new AdvGraphics( g );
		gr.setMapMode( 500 );

		//Clear the area around the square with the background color
		gr.fillRect( new Rectangle( x - 2, y - 2, width + 3, height + 3 ), bg );

		if ( m_bNone ) {
			gr.fillRect( this, Color.white );
			gr.setColor( Color.black );
			gr.drawSimpleLine( x, y, x + width - 1, y + height - 1 );
			gr.drawSimpleLine( x + 1, y + height - 1, x + width - 1, y + 1 );
		} else if ( m_color != null ) {
			gr.fillRect( this, m_color );
		} else {
			gr.fillRect( this, Color.white );
		}

		drawFrame( gr );
	}

	public void drawFrame( AdvGraphics gr ) {
		// Dark grey and black on the top and left with white on the bottom and right give the cell
		// a sunken look.
		gr.setColor( Color.darkGray );
		gr.drawSimpleLine( x, y, x + width - 1, y );
		gr.drawSimpleLine( x, y, x, y + height - 1 );

		gr.setColor( Color.black );
		gr.drawSimpleLine( x + 1, y, x + 1, y + height - 2 );
		gr.drawSimpleLine( x, y + 1, x + width - 2 , y + 1 );

		gr.setColor( Color.white );
		gr.drawSimpleLine( x, y + height - 1, x + width - 1, y + height - 1 );
		gr.drawSimpleLine( x + width - 1, y, x + width - 1, y + height - 1 );

		// Selection draws two outlines: one just inside the cell, ending at width-2, and one 2
		// pixels outside it, from x-2 to x+width.
		if ( m_bSelected ) {
			gr.setColor( Color.black );
			gr.drawSimpleLine( x, y, x + width - 2, y );
			gr.drawSimpleLine( x, y, x, y + height - 2 );
			gr.drawSimpleLine( x + width - 2, y, x + width - 2, y + height - 2 );
			gr.drawSimpleLine( x, y + height - 2, x + width - 2, y + height - 2 );

			gr.drawSimpleLine( x - 2, y - 2, x + width, y - 2 );
			gr.drawSimpleLine( x - 2, y - 2, x - 2, y + height );
			gr.drawSimpleLine( x + width, y - 2, x + width, y + height );
			gr.drawSimpleLine( x - 2, y + height, x + width, y + height );
		}
	}
}
