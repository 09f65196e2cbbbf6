/*
 * A BlankButton that fills a triangle pointing north, south, east or west inside its inner bounds.
 * The triangle is gray when the button is disabled and shifted by the depress offset when armed.
 * paintInterior stores that offset, rebuilds the polygon through updatePolygon and fills it; the
 * shrink values trim the triangle's box on each side.
 */
package corel.af.ui.pimui;

import corel.pim.common.util.Assert;
import corel.pim.common.util.Orientation;
import corel.pim.common.ui.ThreeDBorderStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class DirectionButton extends BlankButton {

	protected static Orientation DEFAULT_DIRECTION = Orientation.LEFT;
	protected static ThreeDBorderStyle DEFAULT_STYLE = ThreeDBorderStyle.RAISED;

	protected Orientation direction;
	protected Polygon poly;
	protected int offset;
	private int shrinkLeft, shrinkRight, shrinkTop, shrinkBottom;

	public DirectionButton() {
		this( DEFAULT_DIRECTION, DEFAULT_STYLE );
	}

	public DirectionButton( Orientation triangle_points_this_way ) {
		this( triangle_points_this_way, DEFAULT_STYLE );
	}

	public DirectionButton( Orientation direction, ThreeDBorderStyle btn_style ) {
		// The focus indicator is off, so getInnerBounds returns the border's inner bounds.
		super( btn_style, false, -1 );
		Assert.notFalse( direction.isNorth() || direction.isEast() || direction.isWest() || direction.isSouth() );

		shrinkLeft = shrinkTop = 0;
		// By default the right and bottom edges lose one pixel. For inner bounds x=2, y=2, w=11,
		// h=11 this leaves w=10, h=10, so left=2, right=12, top=2, bottom=12.
		shrinkRight = shrinkBottom = 1;
		this.direction = direction;
	}

	public void setDirection( Orientation direction ) {
		Assert.notFalse( direction.isNorth() || direction.isEast() || direction.isWest() || direction.isSouth() );
		// No repaint here; the new direction shows on the next paint.
		this.direction = direction;
	}


	/**
	 * shrinks triangle on each edge.
	 */
	public void shrinkTriangle( int left, int top, int right, int bottom ) {
		this.shrinkLeft = left;
		this.shrinkRight = right;
		this.shrinkTop = top;
		this.shrinkBottom = bottom;
	}

	protected void paintInterior( java.awt.Graphics g, int buttonIsDepressed ) {
		Color old = g.getColor();
		// Kept in a field because updatePolygon reads it rather than taking a parameter.
		offset = buttonIsDepressed;

		updatePolygon();
		if ( isEnabled() )
			g.setColor( DesktopColors.ctrlText );
		else
			g.setColor( DesktopColors.grayText );
		g.fillPolygon( poly );

		// Restores the caller's color so the border painting that follows is unaffected.
		g.setColor( old );
	}

	protected void updatePolygon() {
		Rectangle r = getInnerBounds();
		r.y += shrinkTop;
		r.x += shrinkLeft;
		r.height -= (shrinkTop + shrinkBottom);
		r.width -= (shrinkLeft + shrinkRight);
		// The offset moves every corner, so an armed button shows the whole triangle one pixel
		// down and right.
		int top = r.y + offset;
		int left = r.x + offset;
		int bottom = top + r.height;
		int right = left + r.width;
		int middle_horz = top + (r.height / 2);
		int middle_vert = left + (r.width / 2);

		poly = new Polygon();
		// The apex sits one pixel above top, and the base is drawn at both bottom-1 and bottom,
		// making it two pixels thick.
		if ( direction.isNorth() ) {
			poly.addPoint( middle_vert, top - 1 );
			poly.addPoint( left, bottom - 1 );
			poly.addPoint( left, bottom );
			poly.addPoint( right, bottom );
			poly.addPoint( right, bottom - 1 );
			poly.addPoint( middle_vert, top - 1 );
		} else if ( direction.isWest() ) {
			poly.addPoint( right, top );
			poly.addPoint( left, middle_horz );
			poly.addPoint( right, bottom );
			poly.addPoint( right, top );
		} else if ( direction.isEast() ) {
			poly.addPoint( left, top );
			poly.addPoint( right, middle_horz );
			poly.addPoint( left, bottom );
			poly.addPoint( left, top );
		} else {
			// Only south reaches here, because the constructor and setDirection assert one of the
			// four points.
			poly.addPoint( left, top );
			poly.addPoint( middle_vert, bottom );
			poly.addPoint( right, top );
			poly.addPoint( left, top );
		}
	}

	public Dimension minimumSize() {
		return new Dimension( 15, 15 );
	}

}
