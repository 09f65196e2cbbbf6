/*
 * Paints a linear fountain fill into a rectangle as a run of colored polygon stripes laid across
 * the fill angle, optionally in XOR mode. setOptionalParameters must run first to set the colors,
 * the normalized angle and the step count that drawFill reads. drawFill takes the rectangle's
 * corners, and computeFountainRange puts them through the two bounding-box helpers and Matrix to
 * get the stripe quad and the covered slice of a 0..1000 level scale. drawLinearFountainStripes
 * then walks that quad in equal steps, filling a leading pad, one stripe per color level and a
 * trailing pad. The GREEK_FILLS flag is persisted along with the inherited fill data.
 */
package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class LinearFill extends FillSpec
{
   /**
    * Bit in nOutputFlags that turns XOR painting off; when the bit is clear, every stripe and pad
    * is drawn in XOR mode.
    */
   public static final int NO_XORS                 = 0x0002 ;
   /**
    * Written and read under the key GK after the inherited fill data; in the stripe painter it
    * only gates a corner-distance computation.
    */
   boolean            GREEK_FILLS = true;

   /**
    * Stores the color stops with setFillColors, then normalizes the angle and clamps the step
    * count; drawFill reads these fields.
    */
   public void setOptionalParameters( int nColors, Color colors[], int positions[], int nParameter1,
         int nParameter2, int nAngle, int nSteps, int nEdgePad )
   {
      setFillColors( nColors, colors, positions );
      m_nXOffset = 0 ;
      m_nYOffset = 0 ;
      // Flips the sign and folds the result into 0..359, even for negative input: 90 gives (-90 +
      // 360) % 360 = 270, and -30 gives (30 + 360) % 360 = 30.
      m_nAngle = (( -nAngle % 360 ) + 360 ) % 360 ;
      m_dAngle = m_nAngle * Math.PI / 180.0 ;
      m_nSteps = nSteps ;

      // Zero, or any value at or above m_nMaxSteps, selects m_nMaxSteps - 1; any other value under
      // 2, negatives included, is raised to 2.
      if( (m_nSteps == 0) || (m_nSteps >= m_nMaxSteps) )
      {
         m_nSteps = m_nMaxSteps - 1 ;
      }
      else
      {
         if( m_nSteps < 2 )
         {
            m_nSteps = 2 ;
         }
      }

      m_nEdgePad = nEdgePad ;
   }

   /**
    * Delegates with no output flags, so XOR painting stays on.
    */
   public void drawFill( Graphics g, Rectangle rect, boolean bLandScape )
   {
      drawFill( g, rect, bLandScape, 0 );
   }

   /**
    * Builds the rectangle's corners, lets computeFountainRange turn them into the rotated stripe
    * quad and the covered level range, then paints the stripes into g.
    */
   public void drawFill( Graphics g, Rectangle rect, boolean bLandscape, int nOutputFlags )
   {
      Point pts[] ;
      int range[] ;

      final double angle = m_dAngle ;
      Rectangle cbox = null ;
      boolean bSuccess = true ;


      // Corners in the order top-left, bottom-left, bottom-right, top-right, with y growing
      // downward as in AWT.
      pts = new Point[4] ;

      pts[0] = new Point( rect.x, rect.y ) ;
      pts[1] = new Point( rect.x, rect.y + rect.height ) ;
      pts[2] = new Point( rect.x + rect.width, rect.y + rect.height ) ;
      pts[3] = new Point( rect.x + rect.width, rect.y ) ;




      // Not a width/height box: width holds the right edge and height holds the bottom edge, which
      // is the form computeFountainRange reads.
      Rectangle bbox = new Rectangle() ;

      bbox.x = rect.x ;
      bbox.y = rect.y ;
      bbox.width = rect.x + rect.width ;
      bbox.height = rect.y + rect.height ;

      Rectangle rngbox = new Rectangle() ;

      final int mPadding = ( rect.width * m_nEdgePad * 100 ) / 100 ;

      rngbox.x = rect.x + mPadding ;
      rngbox.y = rect.y ;
      rngbox.width = rect.x + rect.width - 2 * mPadding ;
      rngbox.height = rect.y + rect.height ;


      // Receives the rotated stripe quad; the points must exist beforehand because
      // computeFountainRange only assigns their coordinates.
      Point tmp_pts[] = new Point[4] ;
      for( int i = 0 ; i < 4 ; i++ )
      {
         tmp_pts[i] = new Point( 0, 0 );
      }


      range = new int[2] ;
      range[0] = 0 ;
      range[1] = 0 ;
      // Comes back as the first and last level, on the 0..1000 scale, that the shape covers along
      // the fill direction.
      range = computeFountainRange( pts, 4, bbox, rngbox, tmp_pts, range );




      if(!drawLinearFountainStripes( g, tmp_pts, range[0], range[1], nOutputFlags ))
         bSuccess = false ;



   }

   /**
    * Measures where the shape lies along the fill direction. The fill box and the shape are each
    * rotated about the box's midpoint and boxed; the shape's x extent, taken relative to the fill
    * box's, gives range. The fill box corners are then turned by Matrix into dst_pts as the quad
    * to stripe. With nCount of 0 or less, clip_bbox is boxed in place of src_pts.
    */
   private int[] computeFountainRange( Point src_pts[], int nCount, Rectangle fntn_bbox,
         Rectangle clip_bbox, Point dst_pts[], int range[] )
   {
      Point srcCpyPnts[] = new Point[4] ;

      for( int i = 0 ; i < 4 ; i++ )
      {
         srcCpyPnts[i] = new Point( 0, 0 );
      }


      Point midPoint = new Point( 0, 0 );
      Rectangle raw_bbox, laid_bbox ;
      final double dRotAngle = m_dAngle ;

      raw_bbox = new Rectangle() ;
      laid_bbox = new Rectangle() ;


      // Corner order is (left, bottom+2), (left, top), (right+2, top), (right+2, bottom+2),
      // reading width and height as the right and bottom edges; the +2 widens the far edges.
      srcCpyPnts[0].x = srcCpyPnts[1].x = fntn_bbox.x ;
      srcCpyPnts[0].y = srcCpyPnts[3].y = fntn_bbox.height + 2 ;
      srcCpyPnts[2].x = srcCpyPnts[3].x = fntn_bbox.width + 2 ;
      srcCpyPnts[1].y = srcCpyPnts[2].y = fntn_bbox.y ;

      // Centre of the box plus one, e.g. x from 0 to 200 gives 101; both boxes and the final quad
      // turn about this same point, so they share one frame.
      midPoint.x = fntn_bbox.x + ( fntn_bbox.width - fntn_bbox.x ) / 2 + 1 ;
      midPoint.y = fntn_bbox.y + ( fntn_bbox.height - fntn_bbox.y ) / 2 + 1 ;

      // At angle 0 the trigonometry is skipped and the plain extremes are taken.
      if( m_nAngle == 0 )
      {
         getWaldoBoundingBox( srcCpyPnts, 4, raw_bbox );
      }
      else
      {
         getRotatedBoundngBox( srcCpyPnts, 4, dRotAngle, midPoint, raw_bbox );
      }


      for( int i = 0 ; i < 4 ; i++ )
      {
         srcCpyPnts[i] = new Point( 0, 0 );
      }

      if( nCount <= 0 )
      {
         srcCpyPnts[0].x = srcCpyPnts[1].x = clip_bbox.x ;
         srcCpyPnts[0].y = srcCpyPnts[3].y = clip_bbox.height ;
         srcCpyPnts[2].x = srcCpyPnts[3].x = clip_bbox.width ;
         srcCpyPnts[2].y = srcCpyPnts[1].y = clip_bbox.y ;

         if( m_nAngle == 0 )
         {
            getWaldoBoundingBox( srcCpyPnts, 4, laid_bbox );
         }
         else
         {
            getRotatedBoundngBox( srcCpyPnts, 4, dRotAngle, midPoint, laid_bbox );
         }
      }
      else
      {
         if( m_nAngle == 0 )
         {
            getWaldoBoundingBox( src_pts, nCount, laid_bbox );
         }
         else
         {
            getRotatedBoundngBox( src_pts, nCount, dRotAngle, midPoint, laid_bbox );
         }
      }

      // Span of the fill box in x, at least 1, so a degenerate box cannot cause a division by
      // zero.
      final int weight = Math.max( 1, raw_bbox.width - raw_bbox.x );

      // Range is expressed on a 0..1000 scale across the rotated fill box
      range[0] = (( 1000 * ( laid_bbox.x - raw_bbox.x )) / weight );
      // Example: a fill box with x from 0 to 200 and a shape with x from 50 to 150 give
      // 1000*50/200 = 250 and 1000*150/200 = 750.
      range[1] = (( 1000 * ( laid_bbox.width - raw_bbox.x )) / weight );

      range[0] = Math.min( 1000, Math.max( 0, range[0] ));
      // Both ends are clamped into 0..1000; the upper end also gains 1 (751 in the example) and is
      // at least 1, so the stripe at the shape's far edge is still counted.
      range[1] = Math.min( 1000, Math.max( 1, range[1] + 1 ));

      laid_bbox.y = laid_bbox.y ;
      laid_bbox.height = laid_bbox.height ;

      // The fill box becomes the quad: [0] has minimum x and y, [1] minimum x with maximum y, [2]
      // both maximums, [3] maximum x with minimum y, since the box keeps the maximum y in y and
      // the minimum in height.
      dst_pts[1].x = dst_pts[0].x = raw_bbox.x ;
      dst_pts[0].y = dst_pts[3].y = raw_bbox.height ;
      dst_pts[2].x = dst_pts[3].x = raw_bbox.width ;
      dst_pts[1].y = dst_pts[2].y = raw_bbox.y ;

      // Turns the quad about midPoint by the fill angle into drawing space, changing dst_pts in
      // place.
      Matrix myMatrix = new Matrix() ;
      myMatrix.rotateMatrixAround( dRotAngle, midPoint.x, midPoint.y );
      myMatrix.transformPoint( dst_pts, 4 );

      return range ;
   }

   /**
    * Fills the quad in points with stripes that advance from edge points[0]-points[1] toward edge
    * points[3]-points[2], each in the next color level. limitMinLevel and limitMaxLevel choose
    * which stripes and pads are painted. Returns false only when no color buffer is produced.
    */
   private boolean drawLinearFountainStripes( Graphics g, Point points[], int limitMinLevel, int limitMaxLevel, int nOutputFlags )
   {
      final boolean bDrawingXor = ((nOutputFlags & NO_XORS) == 0) ;
      Color colors[] ;
      int steps ;


      final int iLength = points[3].x - points[0].x ; 
      final int iHeight = points[3].y - points[0].y ;

      final int iPadding = m_nEdgePad * 100 ;

      // Edge pad on the 1000 scale, ten per pad unit, clamped: an m_nEdgePad of 5 gives 50, and
      // with iLength 400 that is an offset of 400*50/1000 = 20 at each end, leaving 360 for the
      // stripes.
      final int mUpPad = Math.max( 0, Math.min( 1000, 10 * m_nEdgePad )) ;
      final int mUpPadOffx = ( mUpPad * iLength ) / 1000 ;
      final int mUpPadOffy = ( mUpPad * iHeight ) / 1000 ;
      final int xLengthCorr = iLength - 2 * mUpPadOffx ;
      final int xHeightCorr = iHeight - 2 * mUpPadOffy ;
      final int corr0x = points[0].x + mUpPadOffx ;
      final int corr0y = points[0].y + mUpPadOffy ;
      final int corr1x = points[1].x + mUpPadOffx ;
      final int corr1y = points[1].y + mUpPadOffy ;


      steps = m_nSteps ;

      if( steps == 0 )
         steps = m_nSteps ;

      int nMaxDist ;
      int m_nSteps_copy = m_nSteps ;

      if( GREEK_FILLS )
      {
         Point cornerPoints[] = new Point[2] ;
         cornerPoints[0] = new Point( 0, 0 );
         cornerPoints[1] = new Point( xLengthCorr, xHeightCorr );

         final Point aboveCornerPoints0 =
          new Point( cornerPoints[0].x, cornerPoints[0].y) ;
         final Point aboveCornerPoints1 =
          new Point( cornerPoints[1].x, cornerPoints[1].y) ;

         nMaxDist =
          (int)distance( aboveCornerPoints1.x - aboveCornerPoints0.x,
            aboveCornerPoints1.y - aboveCornerPoints0.y, 0.0, 0.0 );
      }


      final int nSteps = steps, xxStart = 0, xxStop = 0 ;
      createColorMapping( steps, xxStart, xxStop, nSteps );

      // Must hold at least steps colors, because the stripes index colors[i - 1] up to steps - 1.
      colors = makeColorLevelBuffer( steps, bDrawingXor );

      if( colors == null )
      {
         return false ;
      }

      steps = m_nSteps_copy ;


      // Set once here; each fill below resets the XOR color, and setPaintMode at the end returns g
      // to normal painting.
      if( bDrawingXor )
         g.setXORMode( Color.white );

      Point pnts[] = new Point[5] ;
      for( int i = 0 ; i < pnts.length ; i++ )
      {
         pnts[i] = new Point( 0, 0 );
      }

      // The pad's inner edge sits at the first inset points, and that edge then becomes the start
      // edge of the first stripe.
      pnts[3].x = corr0x ;
      pnts[3].y = corr0y ;
      pnts[2].x = corr1x ;
      pnts[2].y = corr1y ;



      // Leading edge pad drawn with the first color
      if( limitMinLevel <= mUpPad )
      {
         pnts[0].x = points[0].x;
         pnts[0].y = points[0].y;
         pnts[1].x = points[1].x;
         pnts[1].y = points[1].y;
         // The closing vertex repeats the first, so the five points form a closed quad.
         pnts[4].x = pnts[0].x ;
         pnts[4].y = pnts[0].y ;

         Polygon gpnts = new Polygon() ;
         for( int i = 0 ; i < pnts.length ; i++ )
            gpnts.addPoint( pnts[i].x, pnts[i].y );

         // In XOR mode AWT combines each pixel with black and with inverseColor(colors[0]), so the
         // result depends on what is already drawn underneath.
         if( bDrawingXor )
         {
            g.setColor( colors[0] );
            g.setXORMode( inverseColor( colors[0] ));
            g.setColor( Color.black );
         }
         else
         {
            g.setColor( colors[0] );
         }


         g.fillPolygon( gpnts );
      }

      // Each stripe starts where the previous one ended, so neighbouring stripes share an edge and
      // leave no gap.
      pnts[0].x = pnts[3].x;
      pnts[0].y = pnts[3].y;
      pnts[1].x = pnts[2].x;
      pnts[1].y = pnts[2].y;

      // Example with mUpPad 50 and 9 steps: nLevelRange is 900 and ndiv is 100, so stripe i ends
      // at level 50 + 100*i, giving 150, 250, ... 950, and 950 is 1000 - mUpPad.
      int nCurLevel_last = mUpPad, nCurLevel = 0 ;
      int nLevelRange = 1000 - 2 * mUpPad ;
      final double dirx = (double) xLengthCorr / (double) steps ;
      final double diry = (double) xHeightCorr / (double) steps ;
      final double ndiv = (double) nLevelRange / (double) steps ;
      // Positions are kept in doubles and truncated only when copied into pnts, so rounding errors
      // do not build up over many stripes.
      double tx3 = pnts[3].x;
      double ty3 = pnts[3].y;
      double tx2 = pnts[2].x;
      double ty2 = pnts[2].y;
      double tdiv = mUpPad;


      for( int i = 1 ; i <= steps ; i++ )
      {

         tx3 += dirx ;
         ty3 += diry ;
         pnts[3].x = (int)tx3;
         pnts[3].y = (int)ty3;

         tx2 += dirx ;
         ty2 += diry ;
         pnts[2].x = (int)tx2;
         pnts[2].y = (int)ty2;

         tdiv += ndiv ;
         nCurLevel = (int)tdiv ;

         // Closes the polygon back to the stripe's start corner.
         pnts[4].x = pnts[0].x ;
         pnts[4].y = pnts[0].y ;

         // Skip stripes that lie outside the visible level range
         if(( limitMinLevel > nCurLevel ) || ( limitMaxLevel < nCurLevel_last ))
         {
            // A skipped stripe still moves the start edge and the level forward, so the next
            // painted stripe lines up.
            nCurLevel_last = nCurLevel ;

            pnts[0].x = pnts[3].x;
            pnts[0].y = pnts[3].y;
            pnts[1].x = pnts[2].x;
            pnts[1].y = pnts[2].y;
            continue ;
         }

         {

            Polygon gpnts = new Polygon() ;
            for( int ni = 0 ; ni < pnts.length ; ni++ )
               gpnts.addPoint( pnts[ni].x, pnts[ni].y );

            if( bDrawingXor )
            {

               // Stripe i uses colors[i - 1], so the first stripe gets the first level.
               g.setColor( colors[i - 1]);
               g.setXORMode( inverseColor( colors[i - 1] ));
               g.setColor( Color.black );
            }
            else
            {
               g.setColor( colors[i - 1]);
            }

            g.fillPolygon( gpnts );
         }

         nCurLevel_last = nCurLevel ;
         pnts[0].x = pnts[3].x;
         pnts[0].y = pnts[3].y;
         pnts[1].x = pnts[2].x;
         pnts[1].y = pnts[2].y;
      }

      // Trailing edge pad drawn with the last color
      if( limitMaxLevel >= 1000 - mUpPad )
      {

         // The outer edge jumps to the quad's far corners, so this pad spans from the last stripe
         // edge to the very end.
         pnts[3].x = points[3].x;
         pnts[3].y = points[3].y;
         pnts[2].x = points[2].x;
         pnts[2].y = points[2].y;

         pnts[4].x = pnts[0].x ;
         pnts[4].y = pnts[0].y ;

         Polygon gpnts = new Polygon() ;
         for( int i = 0 ; i < pnts.length ; i++ )
            gpnts.addPoint( pnts[i].x, pnts[i].y );

         if( bDrawingXor )
         {
            g.setColor( colors[steps - 1]);
            g.setXORMode( inverseColor( colors[steps - 1] ));
            g.setColor( Color.black );
         }
         else
         {
            g.setColor( colors[steps - 1]);
         }


         g.fillPolygon( gpnts );
      }

      // Restores normal painting so that later drawing on g is not XORed.
      if( bDrawingXor )
         g.setPaintMode();

      return true ;
   }

   // Stores min x in x, max x in width, max y in y and min y in height
   private void getWaldoBoundingBox( Point vertices[], int nPoints, Rectangle rect )
   {
      // Seeds every extreme from vertex 0 so the comparisons have a start value.
      rect.width = rect.x = vertices[0].x ;
      rect.height = rect.y = vertices[0].y ;


      // With nPoints of 1 the loop body never runs, and the box collapses to vertex 0.
      for( int i = nPoints - 1, v = 0 ; i != 0 ; v++, i-- )
      {
         if( vertices[v].x < rect.x )
            rect.x = vertices[v].x ;

         if( vertices[v].x > rect.width )
            rect.width = vertices[v].x ;


         if( vertices[v].y < rect.height )
            rect.height = vertices[v].y ;

         if( vertices[v].y > rect.y )
            rect.y = vertices[v].y ;
      }
   }

   /**
    * Rotates each vertex about center and boxes the results in the same layout as
    * getWaldoBoundingBox: minimum x in x, maximum x in width, maximum y in y, minimum y in height.
    * x' is dx*cos + dy*sin + center.x, and y' uses the sign pair chosen below.
    */
   private void getRotatedBoundngBox( Point vertices[], int nPoints, double dAngle, Point center, Rectangle rect )
   {
      Point tmpPnt = new Point( 0, 0 );
      double cs, sn, tmpX = 0.0, tmpY = 0.0, sn_m = 0.0, cs_m = 0.0 ;

      cs = Math.cos( dAngle );
      sn = Math.sin( dAngle );

      // When cos and sin share a sign (zero included), y' = -dx*sin + dy*cos + center.y; otherwise
      // y' = dx*sin - dy*cos + center.y. At angle 0 this is the identity; at 90 degrees, (20,10)
      // about (10,10) maps to (10,0).
      if(( cs <= 0.0f && sn <= 0.0f ) || ( cs >= 0.0f && sn >= 0.0f ))
      {
         sn_m = -sn ;
         cs_m = cs ;
      }
      else
      {
         sn_m = sn ;
         cs_m = -cs ;
      }

      boolean bInit = true ;

      // nPoints counts down as the loop guard while i walks up through the vertices.
      for( int i = 0 ; nPoints > 0 ; nPoints-- )
      {
         // The (int) casts truncate toward zero rather than rounding.
         tmpPnt.x = (int)(((( vertices[i].x - center.x )
            * cs )
            + (( vertices[i].y - center.y )
            * sn )
            + center.x )) ;

         tmpPnt.y = (int)(((( vertices[i].x - center.x )
            * sn_m )
            + (( vertices[i].y - center.y )
            * cs_m )
            + center.y )) ;

         // The first vertex seeds all four extremes.
         if( bInit == true )
         {
            bInit = false ;

            rect.x = rect.width = tmpPnt.x ;
            rect.y = rect.height = tmpPnt.y ;
         }
         else
         {
            if( tmpPnt.x < rect.x )
               rect.x = tmpPnt.x ;
            if( tmpPnt.x > rect.width )
               rect.width = tmpPnt.x ;

            if( tmpPnt.y < rect.height )
               rect.height = tmpPnt.y ;
            if( tmpPnt.y > rect.y )
               rect.y = tmpPnt.y ;
         }

         i++ ;
      }
   }

   /**
    * Writes the inherited fill data first, then GK, which getData reads back from the same key.
    */
   public void setData( SetData pSetData ) throws PersistException
   {
      super.setData( pSetData );
      pSetData.setBoolean( "GK", GREEK_FILLS );
   }

   public void getData( GetData pGetData ) throws PersistException
   {
      super.getData( pGetData );
      GREEK_FILLS = pGetData.getBoolean( "GK" );
   }

}
