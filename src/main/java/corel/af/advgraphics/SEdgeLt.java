/*
 * Holds the active edge list for a scanline polygon fill and turns it into horizontal spans. Edges
 * enter the list in x order through insertEdgeIntoAET or insertNewEdgesIntoAET, finished edges
 * leave through removeZeroScanLine, and interchangeScanxs reorders neighbours whose x values have
 * crossed. processScanLine pairs neighbouring edges into spans and moves each edge on to the next
 * scanline, and drawIntersectionEdges draws those spans. Span ends are kept in an int array closed
 * by a sentinel, and the list and array can be saved and restored.
 */
package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Graphics;
import java.util.Vector;

public class SEdgeLt 
{
    
    //==============================================
    // attributes
    //==============================================
    protected long m_lOID = -2;
    /**
     * Edges are kept in rising current x, and the pairs (0,1), (2,3) and so on bound the filled
     * spans.
     */
    protected Vector m_acActiveEdgeList = new Vector();
    /**
     * Index where the next pair of span ends is written; the sentinel sits at this index.
     */
    private int m_nIntersectionIndex = 0;
    private int[] m_nIntersectionPoints = new int[1];
    /**
     * Integer.MIN_VALUE marks the end of the span array, and every loop over that array stops at
     * it.
     */
    private static final int m_nErrorPoint = -2147483648;
    

    //==============================================
    // construction && destruction
    //==============================================
    SEdgeLt()
    {
        // The array always holds a sentinel, even when it holds no spans, so loops over it stop at
        // once.
        m_nIntersectionPoints[0] = m_nErrorPoint;
    }
    
    //==============================================
    // operations - implementation
    //==============================================
    private void appendIntersectionPoints(int nX1, int nX2)
    {
        // Grows by exactly one pair per call, copying up to the sentinel. From [S] with index 0, a
        // call gives [x1, x2, S] and index 2.
        int[] nBuffer = new int[m_nIntersectionIndex + 3];
        
        for (int i=0; m_nIntersectionPoints[i] != m_nErrorPoint; ++i)
            nBuffer[i] = m_nIntersectionPoints[i];

        m_nIntersectionPoints = nBuffer;
        
        m_nIntersectionPoints[m_nIntersectionIndex++] = nX1;
        m_nIntersectionPoints[m_nIntersectionIndex++] = nX2;
        m_nIntersectionPoints[m_nIntersectionIndex] = m_nErrorPoint;
    }
     
    // debug scan attribute
    public void debugScanList()
    {
        if (m_acActiveEdgeList.isEmpty() != true)
        {
            for (int i = 0; i < m_acActiveEdgeList.size(); ++i)
            {
                ((SEdge)m_acActiveEdgeList.elementAt(i)).debugScanEdge(
                new String("CCCDEBUG SCAN\tLIST "+i+"\t" +
                "has\t" + "values:\t"));
            } 
        }
    }
    
     
    /**
     * Edges are inserted one at a time in the other list's order, each at its place by x.
     */
    protected void insertNewEdgesIntoAET(SEdgeLt acNewEdgeList)    
    {    
        for ( int i=0; i < acNewEdgeList.m_acActiveEdgeList.size(); ++i )
            insertEdgeIntoAET(
            (SEdge) acNewEdgeList.m_acActiveEdgeList.elementAt( i ) );
    }
    

    /**
     * A new edge goes before the first edge whose x is not smaller, so it lands ahead of any equal
     * edges. For example, with x values 10, 20, 30, a new 25 stops at 30 and is inserted at index
     * 2, while a new 40 runs past the end and is appended.
     */
    protected void insertEdgeIntoAET( SEdge seNewEdge )
    {                
        SEdge seActiveEdge = null;
        
                       
        if ( m_acActiveEdgeList.isEmpty() )
        {
            m_acActiveEdgeList.insertElementAt(seNewEdge, 0);
            return;
        }
        
        int nStartIndex=-1, nIndex=0, nPreviousIndex = 0;
        
        if (nIndex < m_acActiveEdgeList.size())
            seActiveEdge = (SEdge) m_acActiveEdgeList.elementAt(nPreviousIndex);
        
                                
        // nStartIndex counts the edges passed, and -1 means the new edge belongs at the front.
        // When the walk runs off the end, seActiveEdge stays on the last edge.
        while( (nPreviousIndex<m_acActiveEdgeList.size()) 
            && ( seNewEdge.m_nScanx > seActiveEdge.m_nScanx ) 
            &&  (nIndex != m_acActiveEdgeList.size()) )
        {
        
            nPreviousIndex = nIndex;         
            nIndex = nIndex + 1;
            
            if (nIndex <m_acActiveEdgeList.size())
                seActiveEdge = (SEdge) m_acActiveEdgeList.elementAt(nIndex);
                
            ++nStartIndex;
            
        }
        
        if (nStartIndex == -1)
        {
             m_acActiveEdgeList.insertElementAt(seNewEdge, 0);
             return;
        }
            
        if ( seNewEdge.m_nScanx > seActiveEdge.m_nScanx ) 
            m_acActiveEdgeList.insertElementAt(seNewEdge, nPreviousIndex + 1);
        else
            m_acActiveEdgeList.insertElementAt(seNewEdge, nPreviousIndex + 1);            
        
    } 
    
    
    
    /**
     * Each removal restarts the scan at index 0, and looping ends when a pass removes nothing, so
     * every edge whose m_nScanDy is 0 or less is dropped.
     */
    protected void removeZeroScanLine()
    {
        SEdge seActiveEdge = null;
        boolean bRemove = true;
        
        while (bRemove == true)
        {
            bRemove = false;
            int nIndex = 0;
            
            while ( nIndex!= m_acActiveEdgeList.size()
            && bRemove == false)
            {
                seActiveEdge = (SEdge) m_acActiveEdgeList.elementAt(nIndex);
        
                if (seActiveEdge.m_nScanDy <= 0)
                {
                    bRemove = true;
                    m_acActiveEdgeList.removeElementAt(nIndex);
                }
            ++nIndex;
            }
        }
    } 
    
 
    /**
     * Makes one left-to-right pass of neighbour swaps. An edge can move right several places but
     * left only one place per call, so edges that crossed by more than one place need several
     * calls.
     */
    protected void interchangeScanxs()
    {
        if ( m_acActiveEdgeList.isEmpty() ||
        m_acActiveEdgeList.size() <= 1 )
        {
           ;
        }
        else
        {
            for (int nIndex=0; nIndex < m_acActiveEdgeList.size() - 1;
            ++nIndex)
            {
                SEdge seTemp = (SEdge) m_acActiveEdgeList.elementAt(nIndex);
                SEdge seEdge = (SEdge) m_acActiveEdgeList.elementAt(nIndex + 1);

                if  ( seTemp.m_nScanx > seEdge.m_nScanx  )
                {     
                    m_acActiveEdgeList.setElementAt(seEdge, nIndex); 
                    m_acActiveEdgeList.setElementAt(seTemp, nIndex + 1);
                }
            } 
        }
    }
    
    
    /**
     * Clears the span array, then for each edge pair records the two current x values as one span
     * and moves both edges on to the next scanline. The list must hold an even number of edges,
     * since each pair reads index + 1.
     */
    protected int[] processScanLine( int nScanLine )
    {   

        m_nIntersectionIndex = 0;
        m_nIntersectionPoints = new int[1];
        m_nIntersectionPoints[0] = m_nErrorPoint;        
        
        if ( m_acActiveEdgeList.isEmpty() != true )
        {
            for ( int index = 0; index < m_acActiveEdgeList.size(); 
            index += 2 )
            {
                SEdge seFirst = 
                    (SEdge) m_acActiveEdgeList.elementAt(index); 
                    
               SEdge seSecond =
                    (SEdge) m_acActiveEdgeList.elementAt(index + 1);

               appendIntersectionPoints(seFirst.m_nScanx, 
               seSecond.m_nScanx);

               seFirst.getBresemhamPoint();
               seSecond.getBresemhamPoint();
                        
               m_acActiveEdgeList.setElementAt(seFirst, index);
               m_acActiveEdgeList.setElementAt(seSecond, index + 1);
                 
            }
                    
        }
        
        // The caller gets the field's current array. A later call builds a new array and leaves
        // this one as it is.
        return m_nIntersectionPoints;            
    }
    
    
    protected void drawIntersectionEdges( int nScanLine, Graphics g )
    {        
      // Draws one horizontal line per pair on row nScanLine, stopping at the sentinel.
      for ( int i=0; m_nIntersectionPoints[i] != m_nErrorPoint; i+=2 )
      {
          g.drawLine( m_nIntersectionPoints[i], nScanLine, m_nIntersectionPoints[i+1], nScanLine );
      }
    }

    /**
     * Does the same drawing for a span array kept from an earlier processScanLine call.
     */
    protected void drawIntersectionEdges( int[] nIntersectionPoints, int nScanLine, Graphics g )
    {        
        for ( int i=0; nIntersectionPoints[i] != m_nErrorPoint; i+=2 )
        {
            g.drawLine( nIntersectionPoints[i], nScanLine, nIntersectionPoints[i+1], nScanLine );
        }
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

    public void setData(SetData _SetData)
        throws PersistException
    {
        int nSize = m_acActiveEdgeList.size();
        
        for ( int i=0; i < nSize; i++ )
        {
            // Each edge is stored as an indexed object under AE. The span array is then written in
            // full, sentinel included.
            _SetData.setObject( "AE", (SEdge) m_acActiveEdgeList.elementAt(i), i );
        }
        
        _SetData.setInt( "II", m_nIntersectionIndex );
        
        int nSize2 = m_nIntersectionPoints.length;
        
        for ( int i=0; i < nSize2; i++ )
        {
            _SetData.setInt( "IP", m_nIntersectionPoints[i], i );
        }        
    }
    
    public void getData(GetData _GetData)
        throws PersistException
    {
        int nSize = _GetData.getNumberOfValues( "AE" );
        m_acActiveEdgeList = new Vector();
        for ( int i=0; i < nSize; i++ )
        {
            m_acActiveEdgeList.addElement( (SEdge) _GetData.getObject( "AE", i ) );
        }
        
        m_nIntersectionIndex = _GetData.getInt( "II" );
        
        int nSize2 = _GetData.getNumberOfValues( "IP" );
        
        // The current array is reused when it is large enough. Entries past the restored ones keep
        // their old values, but the restored sentinel ends every loop before it reaches them.
        if ( nSize2 > m_nIntersectionPoints.length )
            m_nIntersectionPoints = new int[nSize2];
        
        for ( int i=0; i < nSize2; i++ )
        {
            m_nIntersectionPoints[i] = _GetData.getInt( "IP", i );
        }        
    }
}
