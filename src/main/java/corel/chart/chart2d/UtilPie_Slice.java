package corel.chart.chart2d;

import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.Point3D;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * @exclude
 */
public class
UtilPie_Slice
{
	
	
	protected 	ChartData 	m_ChartData;
	private		ChartSettings 	m_Settings;
	
	int		m_nPieIndex;			// pie index
	int		m_nSliceIndex;			// index of slice in pie
	int		m_nCenterX;				// center of pie
	int		m_nCenterY;				// center of pie
	int		m_nRadius;				// pie radius
	int		m_nThickness;			// pie thickness
	int		m_nHoleSize;			// doughnut hole
	int		m_nDetachX;				// detach offset
	int		m_nDetachY;				// detach offset
	int		m_nDetach;				// pixels to detach
	int		m_nLastPoint;			// last point of the outer arc

	double	m_fStartAngle;			// start angle
	double	m_fSweepAngle;			// sweep angle
	double	m_fTilt;				// tilt angle
	
	double	m_fResolution	= 3;	// scanning resolution, smaller is better
	double	m_fExtDegSpay	= .01;	// precalculated degree spay for the flat screen
	double	m_fIntDegSpay	= .01;	// precalculated degree spay from center

	Vector	m_Points1;				// slice outline at z = 0
	Vector	m_Points2;				// slice outline at z = thickness
	
	ObjectLib	m_TopFace;			// on top of pie
	ObjectLib	m_BotFace;			// on bottom of pie
	ObjectLib	m_LefFace;			// on left side of pie
	ObjectLib	m_RigFace;			// on right side of pie
	ObjectLib	m_FeelerLine;		// data line for inside draw
	ObjectLib	m_SliceLabel;		// data point label for the slice


	double		m_fPieValue;
	double		m_fSliceValue;		// value of this slice
	
	public 
	UtilPie_Slice(	UtilPie p2DP,			// calc from here
					int nPie,				// pie index
					int nSlice,				// slice index in the pie
					double fStartAngle,		// in radians
					double fSweepAngle,
					double fPSum,
					double fValue 	)		// value of this slice
	{

		// get the bounding box
		Rectangle r	= p2DP.m_CoordPie.m_Rects[nPie];
		m_ChartData	    = p2DP.m_ChartData;
		m_Settings	    = p2DP.m_CoordPie.m_Settings;
		m_nPieIndex		= nPie;
		m_nSliceIndex	= nSlice;
		m_nRadius		= p2DP.m_nRadius;
		m_nThickness	= p2DP.m_nThickness;
		m_nHoleSize		= p2DP.m_nHoleSize;
		m_fTilt			= p2DP.m_fTilt;
		m_fStartAngle	= fStartAngle;
		m_fSweepAngle	= fSweepAngle;
		
		// center of pie
		m_nCenterX	= r.x + r.width / 2;
		// The center is raised by the projected thickness so the tilted side wall stays inside the
		// pie rectangle.
		m_nCenterY	= r.y + r.height / 2
						 - Math.abs( (int) (m_nThickness * Math.cos(m_fTilt)) );

		// detach
		if( nSlice != p2DP.m_nIndexDetachSlice)
			m_nDetach	 = 0;
		else
			m_nDetach	 = p2DP.m_nDetach;
		
		// scanning resolution is for the flat area on screen, so use radius
		// to miminize dRads, if radius>0
		if( m_nRadius > 0 )
			m_fExtDegSpay	= m_fResolution / (double) m_nRadius;

		// The guard tests the radius, not the hole size; with a zero hole this division yields
		// infinity, but the inner arc is skipped when the hole size is 0.
		if( m_nRadius > 0 )
			m_fIntDegSpay	= m_fResolution / (double) m_nHoleSize;

		// allocate memory
		m_FeelerLine	= new ObjectLib( 3 );
		m_FeelerLine.Set( 3 );			// # of points
		m_SliceLabel	= new ObjectLib( 6 );

		// values
		m_fPieValue		= fPSum;
		m_fSliceValue	= fValue;


		// points calculation
		calculateDetachment();
		midPointScanConversion();
		// Order matters: detachment offsets feed the scan, the scan creates the outline and feeler
		// points that tilt transforms, and tilt also sets the label from the tilted feeler end.
		calculateTilt();
		calcPolygons();
			
	}

	public void
	rotate( double dRads )
	{
		m_fStartAngle += dRads;
		calculatePoints();
	}
	
	public void
	setMaxSize( int nRadius )
	{
		m_nRadius	= nRadius;
		calculatePoints();
	}

	public void
	setMaxSize( int nRadius, int nThickness )
	{
		m_nRadius	= nRadius;
		m_nThickness= nThickness;
		calculatePoints();
	}

	public void
	detach( int nDistance )
	{
		m_nDetach	= nDistance;
		calculatePoints();
	}

	public boolean
	isDetached( )
	{
		// Any nonzero distance, negative included, counts as detached.
		if( m_nDetach == 0 )
			return false;
		else
			return true;
	}
	
	public void
	tilt( double dTilt )
	{
		// The points are rebuilt from the flat outline and then tilted with the new angle.
		m_fTilt	= dTilt;
		calculatePoints();
	}


	private void
	calculatePoints()
	{
		calculateDetachment();
		midPointScanConversion();
		calculateTilt();
		calcPolygons();
	}
	
	private void
	calculateDetachment()
	{
		// detached offsets
		double degree	= m_fStartAngle + m_fSweepAngle / 2;
		// Offsets point along the slice's middle angle, so a detached slice moves straight out
		// from the center.
		m_nDetachX	= (int) (m_nDetach * Math.cos(degree));
		m_nDetachY	= (int) (m_nDetach * Math.sin(degree));
	}
	
	private void
	midPointScanConversion()
	{
		
		double	degEnd;
		double	working;

		degEnd	= m_fStartAngle + m_fSweepAngle;
		working	= m_fStartAngle + m_fSweepAngle / 2;
		m_Points1	= new Vector( 50 );
		m_Points2	= new Vector( 50 );
		int ix,iy;

		// outter arc
		m_nLastPoint	= -1;
		// Starting one step early makes the first point fall exactly on the start angle; the last
		// is clamped to the end angle, so both edges are exact.
		double dDegree = m_fStartAngle - m_fExtDegSpay;
		while( dDegree < degEnd )
		{
			dDegree += m_fExtDegSpay;
			// clamp to the end angle
			if( dDegree > degEnd )
				dDegree = degEnd;

			ix	= (int) (Math.cos(dDegree) * m_nRadius);
			iy	= (int) (Math.sin(dDegree) * m_nRadius);
			m_Points1.addElement( new Point3D( ix + m_nDetachX, iy + m_nDetachY, 0) );

			m_Points2.addElement( new Point3D( ix + m_nDetachX, iy + m_nDetachY, m_nThickness) );
			// After the loop this is the index of the last outer-arc point, which the right face
			// uses.
			m_nLastPoint++;
		}

		
		// Inner Arc - if the hole size <> 0
		if( m_nHoleSize != 0 )
		{
			// walk back from the end angle to the start angle
			double r;
			r = m_nHoleSize;
			// The inner arc runs from end to start so the outline stays one closed polygon: out
			// along the outer arc, back along the inner one.
			dDegree = degEnd + m_fIntDegSpay;
			while( dDegree > m_fStartAngle )
			{
				dDegree -= m_fIntDegSpay;

				// clamp to the start angle
				if( dDegree < m_fStartAngle )
					dDegree = m_fStartAngle;

				ix	= (int) (Math.cos(dDegree) * r);
				iy	= (int) (Math.sin(dDegree) * r);
				m_Points1.addElement( new Point3D( ix + m_nDetachX, iy + m_nDetachY, 0) );

				m_Points2.addElement( new Point3D( ix + m_nDetachX, iy + m_nDetachY, m_nThickness) );
			}
		} 
		else
		{
			// solid pie, add the center point
			m_Points1.addElement( new Point3D( m_nDetachX, m_nDetachY, 0) );
			m_Points2.addElement( new Point3D( m_nDetachX, m_nDetachY, m_nThickness) );
		}

		// feeler line along the middle angle of the slice
		double	cosine	= Math.cos(working);
		double	sine	= Math.sin(working);
		// Each row holds three factors: start radius as a fraction of the ring width, bend radius
		// as a fraction of the radius, and horizontal run length as a fraction of the radius.
		double 	[] d = m_Settings.m_fFeelerSize[m_nSliceIndex];
		
		// starting from the middle of slice
		double r = (int)(m_nHoleSize + (m_nRadius-m_nHoleSize)*d[0]);
		m_FeelerLine.m_Points[0] = new Point((int)(cosine * r) + m_nDetachX,
											 (int)(sine * r)   + m_nDetachY);
		// break out a line before hitting the bounding box
		r	= m_nRadius*d[1];
		ix	= (int) (cosine*r);
		iy	= (int) (sine*r);
		m_FeelerLine.m_Points[1] =   new Point(ix + m_nDetachX, iy + m_nDetachY);
		// horizontal segment away from the pie
		if( cosine >= 0 )
			ix += (int)(m_nRadius * d[2]);
		else
			ix -= (int)(m_nRadius * d[2]);
			
		m_FeelerLine.m_Points[2] =  new Point( ix+m_nDetachX, iy+m_nDetachY);

	}

	private void
	calculateTilt()
	{
		// additionally caluclate the tilt
		int ix, iy;
		
		double cosine = Math.cos(m_fTilt);
		double sine = Math.sin(m_fTilt);

		// adjust tilt and centering of polygons
		for( int i=0; i<m_Points1.size(); i++ )
		{
			Point3D 	NewPoint;

			NewPoint	= (Point3D) m_Points1.elementAt(i);
			// Only y and z are rotated, so this turns the outline about the x axis by the tilt
			// angle; x is only shifted to the center.
			ix			= NewPoint.y;
			iy			= NewPoint.z;
			NewPoint.y	= (int) (ix * cosine - iy * sine);
			NewPoint.z	= (int) (ix * sine + iy * cosine);

			NewPoint	= (Point3D) m_Points2.elementAt(i);
			ix			= NewPoint.y;
			iy			= NewPoint.z;
			NewPoint.y	= (int) (ix * cosine - iy * sine);
			NewPoint.z	= (int) (ix * sine + iy * cosine);

			// Centering is added after rotation so the rotation pivots on the pie center, not on
			// the screen origin.
			NewPoint	= (Point3D) m_Points1.elementAt(i);
			NewPoint.x += m_nCenterX;
			NewPoint	= (Point3D) m_Points2.elementAt(i);
			NewPoint.x+= m_nCenterX;

			NewPoint	= (Point3D) m_Points1.elementAt(i);
			NewPoint.y += m_nCenterY;
			NewPoint	= (Point3D) m_Points2.elementAt(i);
			NewPoint.y += m_nCenterY;
		}

		// tilt and center the feeler line
		for( int i=0; i<3; i++ )
		{
			// The feeler line has no z, so it is tilted by scaling y with cos(tilt) only.
			m_FeelerLine.m_Points[i].y = (int) (m_FeelerLine.m_Points[i].y * cosine);
			m_FeelerLine.m_Points[i].x += m_nCenterX;
			m_FeelerLine.m_Points[i].y += m_nCenterY ;
		}

		// additionally cal the label position
		double rad = m_fStartAngle + m_fSweepAngle / 2;
		// Percentage is truncated to two decimals; a slice of 1 out of 3 gives 3333/100 = 33.33. A
		// zero pie sum gives a non-finite value here.
		double degrees = (int) ( ((m_fSliceValue / m_fPieValue) * 10000) )/100.;

		m_SliceLabel.m_String = UtilText.DataToPercentageString( m_ChartData, degrees );
		// The label sits past the feeler end on the same side the line runs, with the parameter
		// picking left or right placement.
		if( Math.cos(rad) >= 0 )
		{
			m_SliceLabel.m_Box.xULC = m_FeelerLine.m_Points[2].x + DefaultInit.nLabelMovePie;
			m_SliceLabel.m_nPara[0] = 4;
		} 
		else
		{
			m_SliceLabel.m_Box.xULC = m_FeelerLine.m_Points[2].x - DefaultInit.nLabelMovePie;
			m_SliceLabel.m_nPara[0] = 3;
		}
		m_SliceLabel.m_Box.yULC = m_FeelerLine.m_Points[2].y;

	}
	
	private void
	calcPolygons()
	{
		// Faces are rebuilt from scratch on every call, so earlier face objects are replaced
		// rather than updated.
		int nCount = m_Points1.size();

		// allocate memory
		m_TopFace = new ObjectLib(1);
		m_BotFace = new ObjectLib(1);
		m_LefFace = new ObjectLib(1);
		m_RigFace = new ObjectLib(1);

		new Point(0,0);
		Point3D 	CurrentPoint;

		// set colors
		m_TopFace.m_Col.Init( m_nSliceIndex+3);
		m_BotFace.m_Col.Init( m_nSliceIndex+3);
		m_LefFace.m_Col.Init( m_nSliceIndex+3);
		m_RigFace.m_Col.Init( m_nSliceIndex+3);
		
		UtilMiscellany.SetDarkerColor( m_BotFace );
		UtilMiscellany.SetDarkerColor( m_LefFace );
		UtilMiscellany.SetDarkerColor( m_RigFace );
		UtilMiscellany.RemoveOutLine( m_TopFace );
		UtilMiscellany.RemoveOutLine( m_BotFace );
		UtilMiscellany.RemoveOutLine( m_LefFace );
		UtilMiscellany.RemoveOutLine( m_RigFace );

		// load number of points
		m_TopFace.m_nPara[0] = nCount;
		m_BotFace.m_nPara[0] = nCount;
		// Side faces are always quads: two outline points at z = 0 and the matching two at
		// thickness.
		m_LefFace.m_nPara[0] = 4;
		m_RigFace.m_nPara[0] = 4;

		// allocate points
		m_TopFace.m_Points	= new Point[nCount];
		m_BotFace.m_Points	= new Point[nCount];
		m_LefFace.m_Points	= new Point[4];
		m_RigFace.m_Points	= new Point[4];
		
		// The seeds are the extreme int values, so any face point replaces them in the box.
		Point ULC = new Point(Integer.MAX_VALUE,Integer.MAX_VALUE);
		Point LRC = new Point(Integer.MIN_VALUE,Integer.MIN_VALUE);
		int	  i;

		// top points
		for( i=0; i<nCount; i++ )
		{
			CurrentPoint = (Point3D) m_Points1.elementAt(i);
			ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
			ULC.y = Math.min( ULC.y, CurrentPoint.y );	
			LRC.x = Math.max( LRC.x, CurrentPoint.x );	
			LRC.y = Math.max( LRC.y, CurrentPoint.y );
			m_TopFace.m_Points[i] = new Point(CurrentPoint.x, CurrentPoint.y);
		}
		m_TopFace.m_Box.xULC = ULC.x;		// bounding box
		m_TopFace.m_Box.xLRC = LRC.x;
		m_TopFace.m_Box.yULC = ULC.y;
		m_TopFace.m_Box.yLRC = LRC.y;

		
		// bottom points
		ULC.x = Integer.MAX_VALUE;
		ULC.y = Integer.MAX_VALUE;
		LRC.x = Integer.MIN_VALUE;
		LRC.y = Integer.MIN_VALUE;
		for( i=0; i<nCount; i++ )
		{
			CurrentPoint = (Point3D) m_Points2.elementAt(i);
			ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
			ULC.y = Math.min( ULC.y, CurrentPoint.y );	
			LRC.x = Math.max( LRC.x, CurrentPoint.x );	
			LRC.y = Math.max( LRC.y, CurrentPoint.y );
			// convert back into Point, discarding the z3D points
			m_BotFace.m_Points[i] = new Point(CurrentPoint.x, CurrentPoint.y);
		}
		m_BotFace.m_Box.xULC = ULC.x;		// bounding box
		m_BotFace.m_Box.xLRC = LRC.x;
		m_BotFace.m_Box.yULC = ULC.y;
		m_BotFace.m_Box.yLRC = LRC.y;

		
		// left points
		ULC.x = Integer.MAX_VALUE;
		ULC.y = Integer.MAX_VALUE;
		LRC.x = Integer.MIN_VALUE;
		LRC.y = Integer.MIN_VALUE;
		CurrentPoint = (Point3D) m_Points1.elementAt(0);
		ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
		ULC.y = Math.min( ULC.y, CurrentPoint.y );	
		LRC.x = Math.max( LRC.x, CurrentPoint.x );	
		LRC.y = Math.max( LRC.y, CurrentPoint.y );
		m_LefFace.m_Points[0] = new Point(CurrentPoint.x, CurrentPoint.y);
		
		// The left face joins the first outer-arc point to the last outline point, which is the
		// start of the inner arc or the center for a solid pie.
		CurrentPoint = (Point3D) m_Points1.elementAt(nCount-1);
		ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
		ULC.y = Math.min( ULC.y, CurrentPoint.y );	
		LRC.x = Math.max( LRC.x, CurrentPoint.x );	
		LRC.y = Math.max( LRC.y, CurrentPoint.y );
		m_LefFace.m_Points[1] = new Point(CurrentPoint.x, CurrentPoint.y);

		CurrentPoint = (Point3D) m_Points2.elementAt(nCount-1);
		ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
		ULC.y = Math.min( ULC.y, CurrentPoint.y );	
		LRC.x = Math.max( LRC.x, CurrentPoint.x );	
		LRC.y = Math.max( LRC.y, CurrentPoint.y );
		m_LefFace.m_Points[2] = new Point(CurrentPoint.x, CurrentPoint.y);

		CurrentPoint = (Point3D) m_Points2.elementAt(0);
		ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
		ULC.y = Math.min( ULC.y, CurrentPoint.y );	
		LRC.x = Math.max( LRC.x, CurrentPoint.x );	
		LRC.y = Math.max( LRC.y, CurrentPoint.y );
		m_LefFace.m_Points[3] = new Point(CurrentPoint.x, CurrentPoint.y);
		
		m_LefFace.m_Box.xULC = ULC.x;		// bounding box
		m_LefFace.m_Box.xLRC = LRC.x;
		m_LefFace.m_Box.yULC = ULC.y;
		m_LefFace.m_Box.yLRC = LRC.y;



		// right points
		ULC.x = Integer.MAX_VALUE;
		ULC.y = Integer.MAX_VALUE;
		LRC.x = Integer.MIN_VALUE;
		LRC.y = Integer.MIN_VALUE;
		// The right face joins the end of the outer arc (index m_nLastPoint) to the next outline
		// point, which is the first inner-arc point or the center.
		CurrentPoint = (Point3D) m_Points1.elementAt(m_nLastPoint);
		ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
		ULC.y = Math.min( ULC.y, CurrentPoint.y );	
		LRC.x = Math.max( LRC.x, CurrentPoint.x );	
		LRC.y = Math.max( LRC.y, CurrentPoint.y );
		m_RigFace.m_Points[0] = new Point(CurrentPoint.x, CurrentPoint.y);
		
		// This relies on m_nLastPoint+1 existing, which holds because an inner arc or a center
		// point is always appended after the outer arc.
		CurrentPoint = (Point3D) m_Points1.elementAt(m_nLastPoint+1);
		ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
		ULC.y = Math.min( ULC.y, CurrentPoint.y );	
		LRC.x = Math.max( LRC.x, CurrentPoint.x );	
		LRC.y = Math.max( LRC.y, CurrentPoint.y );
		m_RigFace.m_Points[1] = new Point(CurrentPoint.x, CurrentPoint.y);

		CurrentPoint = (Point3D) m_Points2.elementAt(m_nLastPoint+1);
		ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
		ULC.y = Math.min( ULC.y, CurrentPoint.y );	
		LRC.x = Math.max( LRC.x, CurrentPoint.x );	
		LRC.y = Math.max( LRC.y, CurrentPoint.y );
		m_RigFace.m_Points[2] = new Point(CurrentPoint.x, CurrentPoint.y);

		CurrentPoint = (Point3D) m_Points2.elementAt(m_nLastPoint);
		ULC.x = Math.min( ULC.x, CurrentPoint.x );			// bounding box
		ULC.y = Math.min( ULC.y, CurrentPoint.y );	
		LRC.x = Math.max( LRC.x, CurrentPoint.x );	
		LRC.y = Math.max( LRC.y, CurrentPoint.y );
		m_RigFace.m_Points[3] = new Point(CurrentPoint.x, CurrentPoint.y);

		m_RigFace.m_Box.xULC = ULC.x;		// bounding box
		m_RigFace.m_Box.xLRC = LRC.x;
		m_RigFace.m_Box.yULC = ULC.y;
		m_RigFace.m_Box.yLRC = LRC.y;
			
	}

}
