/*
 * Holds a rectangle as upper-left and lower-right corners, plus border and fill settings, and
 * tests whether a point lies inside it. It writes or reads all eight fields through ChartInfo in
 * one fixed order.
 */
package corel.chart.chartutil;

public class BoxInstRec
{
	public int      xULC ;
	public int      yULC ;
	public int      xLRC ;
	public int      yLRC ;
  public	boolean	m_bBorder;
  public	int			m_nBorderType; // placeholder for dialog border type 
  public	double	m_fBorderWidthFactor;
  public	boolean m_bFill;

	
/**
 * Edges count as inside, and no point passes unless xULC <= xLRC and yULC <= yLRC. For example,
 * with a box from 0,0 to 10,5, the point (10,5) is inside and (11,5) is not.
 */
public boolean inside(int x, int y)
{
	if(x>=xULC && x<=xLRC && y>=yULC && y<=yLRC)
		return true;
	else  
		return	false;
}

	public BoxInstRec()
	{
		xULC = 0;
		yULC = 0;
		xLRC = 0;
		yLRC = 0;
    m_bBorder = false;
    m_nBorderType = 0;
    m_fBorderWidthFactor = 0.05;

    m_bFill = true;
	}

	public synchronized void Serialize( ChartInfo info )
	{

		// When m_bIn is true the fields are written, otherwise they are read back by position, so
		// both branches must keep the same order and types.
		if ( info.m_bIn )
		{
			info.write( xULC );
			info.write( yULC );
			info.write( xLRC );
			info.write( yLRC );
			info.write( m_bBorder );
			info.write( m_nBorderType );
			info.write( m_fBorderWidthFactor );
			info.write( m_bFill );
		}
		else
		{
			xULC = info.readInt();
				yULC = info.readInt();
				xLRC = info.readInt();
				yLRC = info.readInt();
				m_bBorder = info.readBoolean();
				m_nBorderType = info.readInt();
				m_fBorderWidthFactor = info.readDouble();
				m_bFill = info.readBoolean();
		}

	}

}
