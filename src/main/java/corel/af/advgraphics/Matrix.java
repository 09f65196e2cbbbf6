/*
 * Holds a 2D affine transform as six doubles in row-vector form: x' = x*m_d11 + y*m_d21 + m_d31
 * and y' = x*m_d12 + y*m_d22 + m_d32. A new instance is the identity. rotateMatrixAround composes
 * a rotation about a point onto it, and transformPoint then applies it to points in place,
 * truncating the results to int.
 */
package corel.af.advgraphics;

import java.awt.Point;

public class Matrix
{
   double m_d11 ;
   double m_d21 ;
   double m_d31 ;

   double m_d12 ;
   double m_d22 ;
   double m_d32 ;

   Matrix()
   {
      m_d11 = 1.0 ;
      m_d21 = 0.0 ;
      m_d31 = 0.0 ;

      m_d12 = 0.0 ;
      m_d22 = 1.0 ;
      m_d32 = 0.0 ;
   }

   private void matrixCopy( Matrix pSrc )
   {
      this.m_d11 = pSrc.m_d11 ;
      this.m_d21 = pSrc.m_d21 ;
      this.m_d31 = pSrc.m_d31 ;

      this.m_d12 = pSrc.m_d12 ;
      this.m_d22 = pSrc.m_d22 ;
      this.m_d32 = pSrc.m_d32 ;
   }

   /**
    * Composes a translation by (-cx,-cy), a rotation and a translation back onto the current
    * matrix; an angle of exactly 0 leaves the matrix unchanged. Starting from the identity,
    * (20,10) turned about (10,10) by π/2 lands near (10,20).
    */
   public void rotateMatrixAround( double dRotAngle, int cx, int cy )
   {
      Matrix matrixCopy = new Matrix() ;

      if( dRotAngle == 0.0 )
         return ;

      int ixm = -cx ;
      int iym = -cy ;

      m_d31 = m_d31 + ixm ;
      m_d32 = m_d32 + iym ;

      // Snapshot taken after the translation, because each new coefficient pair reads both old
      // values of its row.
      matrixCopy.matrixCopy( this );

      final double mCs = Math.cos( dRotAngle ), mSn = Math.sin( dRotAngle );

      m_d11 = ( matrixCopy.m_d11 * mCs ) - ( matrixCopy.m_d12 * mSn );
      m_d12 = ( matrixCopy.m_d11 * mSn ) + ( matrixCopy.m_d12 * mCs );

      m_d21 = ( matrixCopy.m_d21 * mCs ) - ( matrixCopy.m_d22 * mSn );
      m_d22 = ( matrixCopy.m_d21 * mSn ) + ( matrixCopy.m_d22 * mCs );

      m_d31 = ( matrixCopy.m_d31 * mCs ) - ( matrixCopy.m_d32 * mSn );
      m_d32 = ( matrixCopy.m_d31 * mSn ) + ( matrixCopy.m_d32 * mCs );

      m_d31 = m_d31 + cx ;
      m_d32 = m_d32 + cy ;
   }

   private void translateMatrix( int xt, int yt )
   {
      m_d31 = m_d31 + xt ;
      m_d32 = m_d32 + yt ;
   }

   public void transformPoint( Point mpoints[], int size )
   {
      doTransformPoint( mpoints, size, false );
   }

   /**
    * Transforms the first size points in place; both branches store the same truncated values.
    */
   private void doTransformPoint( Point mpoints[], int size, boolean bReverseTransform )
   {
      double mx, my ;

      for( int i = 0 ; i < size ; i++ )
      {
         mx = ( mpoints[i].x * m_d11 ) + ( mpoints[i].y * m_d21 ) + m_d31 ;
         my = ( mpoints[i].x * m_d12 ) + ( mpoints[i].y * m_d22 ) + m_d32 ;

         if( bReverseTransform == false )
         {
            mpoints[i].x = (int)mx ;
            mpoints[i].y = (int)my ;
         }
         else
         {
            mpoints[i].x = (int)mx ;
            mpoints[i].y = (int)my ;
         }
      }
   }
}
