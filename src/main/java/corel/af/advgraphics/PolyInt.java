/*
 * Prepares a polygon for scan-line filling, then returns the crossings for one scan line at a
 * time. scanPolygonInitialize buckets every non-horizontal edge under the row that SEdge reports
 * for it and records the polygon's y extent. intersectionPointsforShape must be called afterwards;
 * it merges a row's bucket into an active edge list that it keeps between calls and reads off the
 * crossings. setData and getData store and restore the buckets, the active list and the extent.
 */
package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Polygon;

public class PolyInt
{
   protected long m_lOID = -2L ;

   /**
    * Equal to Integer.MIN_VALUE; a first crossing with this value marks a failed scan line.
    */
   public static final int m_nErrorPoint = 0x80000000 ;
   private static final int m_nMaxYResolution = 2049 ;
   private int m_nYResolution = m_nMaxYResolution ;

   SEdgeLt m_YBuckets[] ;
   SEdgeLt m_ActiveEdgeList ;
   int yMinimum, yMaximum ;


   public void scanPolygonInitialize( Polygon polygon, int yResolution )
   {
      // A value of 0 selects 2049 buckets; otherwise one more than asked, so rows 0 through
      // yResolution are valid indexes.
      m_nYResolution = ( yResolution == 0 )
         ? m_nMaxYResolution
         : yResolution + 1 ;


      m_YBuckets = new SEdgeLt[m_nYResolution] ;
      m_ActiveEdgeList = new SEdgeLt();

      int ix, iy ;

      for( int i = 0 ; i < m_nYResolution ; i++ )
      {
         m_YBuckets[i] = new SEdgeLt() ;

      }

      // Needs at least one vertex; each vertex is the end point of some edge (the last edge wraps
      // to vertex 0), so the loop sees every y.
      yMinimum = yMaximum = polygon.ypoints[0] ;

      for( int i = 0 ; i < polygon.npoints ; i++ )
      {
         // Edge end point wraps back to the first vertex
         if( i < polygon.npoints - 1 )
         {
            ix = polygon.xpoints[i + 1];
            iy = polygon.ypoints[i + 1];
         }
         else
         {
            ix = polygon.xpoints[0];
            iy = polygon.ypoints[0];
         }


         if( iy < yMinimum )
            yMinimum = iy ;

         if( iy > yMaximum )
            yMaximum = iy ;

         // Horizontal edges are not added to the buckets
         if( polygon.ypoints[i] == iy )
            continue ;


         SEdge edge = new SEdge() ;
         edge.initializeScanEdge( polygon.xpoints[i], polygon.ypoints[i], ix, iy );

         // The bucket index comes from the edge, so it must be below m_nYResolution; new edges go
         // to the front of their bucket.
         m_YBuckets[edge.m_nScany].m_acActiveEdgeList.insertElementAt( edge, 0 );
      }
   }

   public int[] intersectionPointsforShape( int yCurrent )
   {
      int intersectionPoints[] = null ;

      // Rows outside the polygon's y extent return null without touching the active list.
      if( ( yMinimum > yCurrent ) || ( yCurrent > yMaximum ))
      {
         return intersectionPoints ;
      }

      // yCurrent also indexes the buckets, so it must be below m_nYResolution; edges merged here
      // stay in the active list for later rows.
      m_ActiveEdgeList.insertNewEdgesIntoAET( m_YBuckets[yCurrent] );
      m_ActiveEdgeList.removeZeroScanLine();
      m_ActiveEdgeList.interchangeScanxs();
      intersectionPoints = m_ActiveEdgeList.processScanLine( yCurrent );

      if( intersectionPoints[0] == m_nErrorPoint )
         intersectionPoints = null ;

      return intersectionPoints ;
   }

   public long getOID()
   {
      return m_lOID ;
   }

   public void setOID( long po_oid )
   {
      this.m_lOID = po_oid ;
   }

   public void setData( SetData data ) throws PersistException
   {
      data.setInt( "YR", this.m_nYResolution );

      // Needs scanPolygonInitialize or getData to have run first, since m_YBuckets must be
      // non-null; each bucket is stored under YB with its index.
      int s = this.m_YBuckets.length ;

      for( int i = 0 ; i < s ; i++ )
      {
         data.setObject( "YB", this.m_YBuckets[i], i );
      }
      data.setObject( "AEL", this.m_ActiveEdgeList );
      data.setInt( "YMN", this.yMinimum );
      data.setInt( "YMX", this.yMaximum );
   }

   public void getData( GetData data ) throws PersistException
   {
      this.m_nYResolution = data.getInt( "YR" );

      int s = data.getNumberOfValues( "YB" );

      // Slots at or beyond the stored count stay null.
      this.m_YBuckets = new SEdgeLt[Math.max( this.m_nYResolution, s )] ;

      for( int i = 0; i < s ; i++ )
      {
         // m_YBuckets is reallocated above from YR and the number of stored entries.
         this.m_YBuckets[i] = (SEdgeLt)data.getObject( "YB", i );
      }

      this.m_ActiveEdgeList = (SEdgeLt)data.getObject( "AEL" );
      this.yMinimum = data.getInt( "YMN" );
      this.yMaximum = data.getInt( "YMX" );
   }
}
