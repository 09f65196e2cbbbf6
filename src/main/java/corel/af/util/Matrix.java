package corel.af.util;

import java.awt.Point;

/**
 * This class represents a 2D affine transformation Matrix.<br>
 * The matrix values are held as doubles.<br>
 */

public class Matrix
{
    /**
     * Row-vector convention: a point (x, y) maps to (x*m_d11 + y*m_d21 + m_d31, x*m_d12 + y*m_d22
     * + m_d32), so m_d31 and m_d32 hold the translation.
     */
    double m_d11, m_d12;
    double m_d21, m_d22;
    double m_d31, m_d32;
    static double TOLERANCE = 0.000076;
    static final double EPSILON = 0.00000001;
    /**
     * Degrees-to-radians factor (pi/180), used by skew.
     */
    static final double RADIAN = 0.017453292519943004;
    static final Matrix m_Identity = new Matrix();
    
    /**
     * Constructor
     */
    public Matrix()
    {
	setToIdentity();
    }
    
    /**
     * Constructor and copy one matrix to another.
     *
     * @param mtrxNew	    - matrix from which values will be copied from.
     */
    public Matrix( Matrix mtrxNew )
    {
	m_d11 = mtrxNew.m_d11;    m_d12 = mtrxNew.m_d12;
	m_d21 = mtrxNew.m_d21;    m_d22 = mtrxNew.m_d22;
	m_d31 = mtrxNew.m_d31;    m_d32 = mtrxNew.m_d32;
    }
    
    /**
     * Converts this matrix to an identity matrix.
     */
    public void  setToIdentity()
    {
	m_d11 = 1.0;    m_d12 = 0.0;
	m_d21 = 0.0;    m_d22 = 1.0;
	m_d31 = 0.0;    m_d32 = 0.0;
    }
    
    /**
     * Tests whether this is the shared identity matrix instance.
     *
     * @return boolean:	if identity matrix - returns TRUE,otherwise FALSE.
     */
    public boolean  isIdentity(){
        // Compares by reference with the shared instance, not by value, so a separate matrix
        // holding identity values still returns false.
        if (this == m_Identity)
	  return  true;
	else return  false;
    }
    
    /**
     * Inverts the matrix.
     *
     * @return boolean:	TRUE if was inverted, FALSE if not possible.
     */
    public boolean  invert()
    {
	double	    mtrxO11, mtrxO12, mtrxO21, mtrxO22, mtrxO31, mtrxO32;
	double	    Determinant;

	mtrxO11 = m_d11;    mtrxO12 = m_d12;
	mtrxO21 = m_d21;    mtrxO22 = m_d22;
	mtrxO31 = m_d31;    mtrxO32 = m_d32;

	// Only the 2x2 linear part decides invertibility; translation does not affect it.
	Determinant = mtrxO11 * mtrxO22 - mtrxO12 * mtrxO21;
        //In case of an irreversible matrix, the matrix is zeroed and
        //FALSE is returned
        if( (Determinant < EPSILON)&&(Determinant > -EPSILON) )
	{
	    m_d11 = 0.0;    m_d12 = 0.0;    m_d21 = 0.0;
	    m_d22 = 0.0;    m_d31 = 0.0;    m_d32 = 0.0;
	    return false;
	}
	m_d11 = mtrxO22 / Determinant;
	m_d12 = -mtrxO12 / Determinant;
	m_d21 = -mtrxO21 / Determinant;
	m_d22 = mtrxO11 / Determinant;
	// The inverse translation is -(t * A^-1); for example, pure translation (5, 3) inverts to (-5,
	// -3).
	m_d31 = (mtrxO21 * mtrxO32 - mtrxO22 * mtrxO31) / Determinant;
	m_d32 = -(mtrxO11 * mtrxO32 - mtrxO12 * mtrxO31) / Determinant;
	return true;
    }
    
    /**
     * Rotates the transform in this matrix through the specified angle.
     *
     * @param dAngleZ	    - angle in radians to rotate .
     */
    public void  rotate( double dAngleZ )
    {
	Matrix	    transformNew = new Matrix( this );
	double	    dCos, dSin;

	if ( dAngleZ == 0.0 ) {
	    return;
	}

	// Negating the angle with this row-vector layout gives a counterclockwise rotation in y-up
	// coordinates, which looks clockwise on a y-down screen.
	dCos = Math.cos( -dAngleZ );
	dSin = Math.sin( -dAngleZ );

	m_d11 = transformNew.m_d11 * dCos -
		transformNew.m_d12 * dSin;
	m_d12 = transformNew.m_d11 * dSin +
		transformNew.m_d12 * dCos;
	m_d21 = transformNew.m_d21 * dCos -
		transformNew.m_d22 * dSin;
	m_d22 = transformNew.m_d21 * dSin +
		transformNew.m_d22 * dCos;
	m_d31 = transformNew.m_d31 * dCos -
		transformNew.m_d32 * dSin;
	m_d32 = transformNew.m_d31 * dSin +
		transformNew.m_d32 * dCos;

	return;
    }

    /**
     * Rotate around a defined point.
     *
     * @param dAngleZ	    - angle in radians to rotate .
     * @param nDefinedPointX - defined point x coordinate.
     * @param nDefinedPointY - defined point y coordinate.
     */
    public void  rotateAround( double dAngleZ, int nDefinedPointX,
			       int nDefinedPointY )
    {
	// Moving the pivot to the origin, rotating and moving back keeps the pivot point fixed.
	translate( -nDefinedPointX, -nDefinedPointY );
	rotate( dAngleZ );
	translate( nDefinedPointX, nDefinedPointY );
    }
    
    /**
     * Translates the transformation in this matrix.
     *
     * @param nNewTranslateX	- translate new x coordinate value to attach.
     * @param nNewTranslateY	- translate new y coordinate value to attach.

     * @return void
     */
    public void  translate( int nNewTranslateX, int nNewTranslateY )
    {
	m_d31 += nNewTranslateX;
	m_d32 += nNewTranslateY;
	return;
    }
    
    /**
     * Stretches according to dTransscaleX and dTransscaleY based on
     * a defined point
     *
     * @param dTransscaleX     - scale factor along x.
     * @param dTransscaleY     - scale factor along y.
     * @param nDefinedPointX - defined point x coordinate.
     * @param nDefinedPointY - defined point y coordinate.
     */
    public void  stretch( double dTransscaleX, double dTransscaleY,
			  int nDefinedPointX, int nDefinedPointY )
    {
	translate( -nDefinedPointX, -nDefinedPointY );
	// A scale factor of exactly 1 leaves its column unchanged, so that column is skipped.
	if ( dTransscaleX != 1 ) {
	    m_d11 = m_d11 * dTransscaleX;
	    m_d21 = m_d21 * dTransscaleX;
	    m_d31 = m_d31 * dTransscaleX;
	}

	if ( dTransscaleY != 1 ) {
	    m_d12 = m_d12 * dTransscaleY;
	    m_d22 = m_d22 * dTransscaleY;
	    m_d32 = m_d32 * dTransscaleY;
	}
	translate( nDefinedPointX, nDefinedPointY );
    }
    
    /**
     * Skew transformation for coordinates.
     *
     * @param dXRadians	    -  skew angle in degrees on the x axis.
     * @param dYRadians	    -  skew angle in degrees on the y axis.
     * @param nDefinedPointX - defined point x coordinate.
     * @param nDefinedPointY - defined point y coordinate.
     */
    public void  skew( double dXRadians, double dYRadians,
		       int nDefinedPointX, int nDefinedPointY )
    {
	translate( -nDefinedPointX, -nDefinedPointY );

	Matrix transformOld = new Matrix( this );

	// Despite the parameter names, the angles are converted from degrees here.
	double dTanXRadians = Math.tan( RADIAN * dXRadians );
	double dTanYRadians = Math.tan( RADIAN * dYRadians );

	double dHelp = 1 - dTanXRadians * dTanYRadians;
	m_d11 = transformOld.m_d11 - transformOld.m_d12 * dTanXRadians;
	m_d12 = transformOld.m_d11 * dTanYRadians +
		transformOld.m_d12 * dHelp;
	m_d21 = transformOld.m_d21 - transformOld.m_d22 * dTanXRadians;
	m_d22 = transformOld.m_d21 * dTanYRadians +
		transformOld.m_d22 * dHelp;
	m_d31 = transformOld.m_d31 - transformOld.m_d32 * dTanXRadians;
	m_d32 = transformOld.m_d31 * dTanYRadians +
		transformOld.m_d32 * dHelp;

	 translate( nDefinedPointX, nDefinedPointY );
    }

    /**
     * Multiplies this matrix by the given matrix.
     *
     * @param matrixOld	    -  matrix to multiply by.
     */
    public void  transform( Matrix matrixOld )
    {
	Matrix mtrxTmp = new Matrix( this );

	m_d11 = mtrxTmp.m_d11 * matrixOld.m_d11 +
		mtrxTmp.m_d12 * matrixOld.m_d21;
	m_d12 = mtrxTmp.m_d11 * matrixOld.m_d12 +
		mtrxTmp.m_d12 * matrixOld.m_d22;

	m_d21 = mtrxTmp.m_d21 * matrixOld.m_d11 +
		mtrxTmp.m_d22 * matrixOld.m_d21;
	m_d22 = mtrxTmp.m_d21 * matrixOld.m_d12 +
		 mtrxTmp.m_d22 * matrixOld.m_d22;

	m_d31 = mtrxTmp.m_d31 * matrixOld.m_d11 +
		mtrxTmp.m_d32 * matrixOld.m_d21 + matrixOld.m_d31;

	m_d32 = mtrxTmp.m_d31 * matrixOld.m_d12 +
		mtrxTmp.m_d32 * matrixOld.m_d22 + matrixOld.m_d32;
    }

    /**
     * Transform points according to the Matrix values.
     *
     * @param pntSrcPoints       - list of coordinates of points to be transformed.
     */
    public void  transformPoint( Point[] pntSrcPoints )
    {
	// Only the shared identity instance takes this shortcut; see isIdentity.
	if ( isIdentity() == true ) {
	    return;
	}
	double x_tmp,y_tmp;
	for ( int i=0;i<pntSrcPoints.length;i++ ) {

	    x_tmp = pntSrcPoints[i].x;
	    y_tmp = pntSrcPoints[i].y;

	    // Casting to int truncates toward zero instead of rounding, so repeated round trips can
	    // drift by one pixel.
	    pntSrcPoints[i].x = (int)(x_tmp * m_d11 +
		      y_tmp * m_d21 + m_d31);
	    pntSrcPoints[i].y = (int)(x_tmp * m_d12 +
		      y_tmp * m_d22 + m_d32);
	}
    }
    
    /**
     * Transform point values back to their original values.
     *
     * @param pntSrcPoints     - list of coordinates of points to be inverse transformed.
     */
    public void  untransformPoint( Point[] pntSrcPoints )
    {
	double a11, a12, a21, a22;
	boolean changed;

	// Avoid dividing by a near-zero m_d11 by adding the second column.
	if ( Math.abs( m_d11 ) < TOLERANCE ) {
	    a11 = m_d11 + m_d12;
	    a21 = m_d21 + m_d22;
	    changed = true;
	} else {
	    a11 = m_d11;
	    a21 = m_d21;
	    changed = false;
	}

	a12 = m_d12;    a22 = m_d22;

	for (int j=0; j<pntSrcPoints.length; j++) {

	    double hy, hx, Y_tmp, X_tmp;

	    hy = (pntSrcPoints[j].y - m_d32);
	    hx = (pntSrcPoints[j].x - m_d31);
	    if (changed) {
		hx += hy;
	    }

	    Y_tmp = (hy * a11 -
		       hx * a12) /
		      (a11 * a22 - a12 * a21);
	    pntSrcPoints[j].y = (int)Y_tmp;

	    // This uses the y before truncation to int, so rounding error in y does not carry into x.
	    X_tmp = (hx - Y_tmp * a21) /a11;
	    pntSrcPoints[j].x = (int)X_tmp;

	}
    }

    /**
     * Is matrix orthogonal ?
     *
     * @return boolean if true then orthogonal.
     */
    public boolean  isOrthogonal()
    {
	// Despite the name, this only checks that the off-diagonal terms are within TOLERANCE of zero,
	// meaning no rotation or skew; scaling is allowed.
	if (m_d12 > TOLERANCE || m_d12 < -TOLERANCE ||
	    m_d21 > TOLERANCE ||m_d21 < -TOLERANCE)
	{
	    return false;
	} else {
	    return true;
	}
    }
    
    /**
     * Reads the translation part of this matrix into the given point.
     *
     * @param pntTranslation - receives the translate x and y coords
     */
    public void  getTranslation( Point pntTranslation )
    {
	pntTranslation.x = (int)m_d31;
	pntTranslation.y = (int)m_d32;
    }
}
