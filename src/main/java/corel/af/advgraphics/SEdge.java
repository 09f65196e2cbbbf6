/*
 * Walks one polygon edge a scanline at a time with Bresenham's integer line stepping, from the end
 * with the larger y toward the smaller y. initializeScanEdge sets the start point, decision value
 * and increments. Each getBresemhamPoint call then moves the current x and y to the next scanline
 * and counts down the scanlines left. The scan state can be saved and restored, so an edge can
 * pick up where it stopped.
 */
package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

public class SEdge 
{
    
    //==============================================
    // attributes
    //==============================================
    protected long m_lOID = -2;
    
    /**
     * Scanlines still to visit, starting as the edge's vertical extent. The current point is
     * public so an edge list can order edges and form spans from them.
     */
    public int m_nScanDy = 0;
    public int m_nScanx = 0;
    public int m_nScany = 0;
    private int m_nScand = 0;
    private int m_nScanIncrement1 = 0;
    private int m_nScanIncrement2 = 0;
    /**
     * Bit 1 means y is the major axis. Bit 2 means x rises as y falls.
     */
    private int m_nScanType = 0;

    
 
    
    //==============================================
    // construction && destruction
    //==============================================
    SEdge()
    {
        ;
    }
    
          
    // debug scan attributes
    public void debugScanEdge(String method_name)
    {
        
    } 
    
    
    //==============================================
    // operations - implementation
    //==============================================    
    protected void initializeScanEdge(int x1, int y1, int x2, int y2)
    {
        int nScanDx = x2 - x1;
        int nScanDy = y2 - y1;
        
        int nScanAbsDx = (nScanDx < 0) ? -nScanDx : nScanDx;
        int nScanAbsDy = (nScanDy < 0) ? -nScanDy : nScanDy;
        
        m_nScanDy = nScanAbsDy;
        
        // An x-major edge steps x on every step and steps y only when the decision value is 0 or
        // more. A y-major edge does the reverse.
        if ( nScanAbsDx > nScanAbsDy )
        {
            m_nScand = (nScanAbsDy << 1) - nScanAbsDx;
            m_nScanIncrement1 = nScanAbsDy << 1;
            m_nScanIncrement2 = (nScanAbsDy - nScanAbsDx) << 1;
            m_nScanType = 0;
        }
        else
        {
            m_nScand = (nScanAbsDx << 1) - nScanAbsDy;
            m_nScanIncrement1 = nScanAbsDx << 1;
            m_nScanIncrement2 = (nScanAbsDx - nScanAbsDy) << 1;
            m_nScanType = 1;
        }
        //All values are now positive
        int nXDirection = (nScanDx < 0) ? 1 : 0;
        int nYDirection = (nScanDy < 0) ? 1 : 0;
        // nDiffDirection counts the negative deltas. With 0 or 2, both axes run the same way, so
        // stepping toward smaller y also lowers x.
        int nDiffDirection = nXDirection + nYDirection;
        // exactly one negative direction: x steps the other way
        if (nDiffDirection == 1)
            m_nScanType |= 2;
        
        
        // Scanning starts at the endpoint with the larger y. When both y values are equal, the
        // second point is used.
        if ( y1 > y2 )
        {
            m_nScanx = x1;
            m_nScany = y1;
        }
        else
        {
            m_nScanx = x2;
            m_nScany = y2;
        }
    }
    
    
   protected void updateBresemhamPoint()
   {
        // One Bresenham step along the major axis, with a minor step added when the decision value
        // is 0 or more. Types 2 and 3 move x up; types 0 and 1 move it down.
        switch (m_nScanType)
        {
            case 0:
                --m_nScanx;
                if (m_nScand < 0)
                {
                    m_nScand +=m_nScanIncrement1;
                }
                else
                {
                    --m_nScany;
                    m_nScand +=m_nScanIncrement2;
                }
                break;

            case 1:
                --m_nScany;
                if (m_nScand < 0)
                {
                    m_nScand +=m_nScanIncrement1;
                }
                else 
                {
                    --m_nScanx;
                    m_nScand +=m_nScanIncrement2;
                }
                break;

            case 2:
                ++m_nScanx;
                if (m_nScand < 0)
                {
                    m_nScand +=m_nScanIncrement1;
                }
                else
                {
                    --m_nScany;
                    m_nScand +=m_nScanIncrement2;
                }
                break;

            case 3:
                --m_nScany;
                if (m_nScand < 0)
                {
                    m_nScand +=m_nScanIncrement1;
                }
                else
                {
                    ++m_nScanx;
                    m_nScand +=m_nScanIncrement2;
                }
                break;
        }
    }
    
    /**
     * Steps until y changes, so an x-major edge can take several x steps per call. For example,
     * (0,0) to (6,2) starts at (6,2) with d equal to -2, and the first call moves to (5,2) and
     * then (4,1), leaving d at -6 and one scanline left. A horizontal edge of nonzero length never
     * changes y, so it must not be stepped.
     */
    protected void getBresemhamPoint()
    {
        --m_nScanDy;

        int     nPreviousScanY = m_nScany;
         
        do
            updateBresemhamPoint();
        while ((m_nScany == nPreviousScanY)); 
    }
    
    
 
    //==============================================
    // operations - persistence
    //==============================================
    public long getOID()
    {
        return m_lOID;
    }
    
    public void setOID(long lOID)
    {
        m_lOID = lOID;
    }

    /**
     * All scan fields are written, so a restored edge carries on from the same point and decision
     * value.
     */
    public void setData(SetData _SetData)
        throws PersistException
    {
        _SetData.setInt( "SDY", m_nScanDy );
        _SetData.setInt( "SX", m_nScanx );
        _SetData.setInt( "SY", m_nScany );
        _SetData.setInt( "SD", m_nScand );
        _SetData.setInt( "SI1", m_nScanIncrement1 );
        _SetData.setInt( "SI2", m_nScanIncrement2 );
        _SetData.setInt( "ST", m_nScanType );
    }
    
    public void getData(GetData _GetData)
        throws PersistException
    {
        m_nScanDy = _GetData.getInt( "SDY" );
        m_nScanx = _GetData.getInt( "SX" );
        m_nScany = _GetData.getInt( "SY" );           
        m_nScand = _GetData.getInt( "SD" );
        m_nScanIncrement1 = _GetData.getInt( "SI1" );
        m_nScanIncrement2 = _GetData.getInt( "SI2" );
        m_nScanType = _GetData.getInt( "ST" );        
    }
}
