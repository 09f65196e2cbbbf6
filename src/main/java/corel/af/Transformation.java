package corel.af;

import corel.af.joi.TransformationI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.awt.Dimension;
import java.awt.Point;

/**
 *  2-D Coordinate transformation based on an affine transformation matrix
 *
 *                         | m_d11, m_d12, 0 |
 *| x' y' 1 |  =  | x y 1 | * | m_d21, m_d22, 0 |
 *                         | m_d31, m_d32, 1 |
 */
public class Transformation implements TransformationI, Persistable
{

   /**
    * Constructs the transformation as an identity transformation:
    * All transformation elements set to 0 except m_d11 = m_d22 = 1.
    */
   public Transformation()
   {
      resetTransformation();
      m_Center = new Point(0,0);
   }
   
   /**
    * Copy constructor - create a transformation from an existing one.
    *
    * @param transformation   The transformation to be copied.
    */
   public Transformation(Transformation transformation)
   {
      m_d11 = transformation.m_d11;
      m_d12 = transformation.m_d12;
      m_d21 = transformation.m_d21;
      m_d22 = transformation.m_d22;
      m_d31 = transformation.m_d31;
      m_d32 = transformation.m_d32;
      // The center is reset to the copied translation, not to the source's m_Center, and the flags
      // keep their defaults.
      m_Center = new Point((int)m_d31, (int)m_d32);
   }
   
   /**
    * Copy an existing transformation into this one.
    *
    * @param transformation   The transformation to be copied.
    */
   public Transformation copyFrom(Transformation transformation)
   {
      m_d11 = transformation.m_d11;
      m_d12 = transformation.m_d12;
      m_d21 = transformation.m_d21;
      m_d22 = transformation.m_d22;
      m_d31 = transformation.m_d31;
      m_d32 = transformation.m_d32;
      m_Center.x = (int)m_d31;
      m_Center.y = (int)m_d32;
      return this;
   }
   
   /**
    * @return   The "order" of the transformation, in ths case 
    *                3x3.
    *                The dimension object "order" reflects the size of the 
    *                matrix, NOT its index limits, i.e. for a 2x2 matrix, 
    *                the dimensions of the two-dimensional array would be 
    *                [0..1][0..1].  The returned value for order would be
    *                (2,2).
    */
   public Dimension getOrder()
   {
      return m_order;
   }
   
   /**
    * @param elements   A bi-directional array containing a copy of the 
    *                   transformation matrix elements.
    */
   public void getElements(double[][] elements)
   {
      // A null array or wrong size is silently ignored and leaves the caller's array untouched;
      // only elements[0] is checked for row length.
      if (elements == null || 
         elements[0].length != m_order.width ||
         elements.length != m_order.height)
      {
         return;
      }

      elements[0][0] = m_d11;
      elements[0][1] = m_d12;
      elements[0][2] = 0;

      elements[1][0] = m_d21;
      elements[1][1] = m_d22;
      elements[1][2] = 0;
 
      elements[2][0] = m_d31;
      elements[2][1] = m_d32;
      elements[2][2] = 1;
   }   
   
   /** 
    * Reset the transformaton to an identity matrix, such that transformed 
    * points are identical to their original values.
    */
   public void resetTransformation()
   {
      m_d12 = m_d21 = m_d31 = m_d32 = 0;
      m_d11 = m_d22 = 1;
   }

   /** 
    * Shift (translate) the transformation origin by (p.x, p.y)
    */
   private void moveBy(Point p)
   {
      m_d31 += (double)p.x;
      m_d32 += (double)p.y;
      //move the old center of rotation  by the same amount
      m_Center.x += p.x;
      m_Center.y += p.y;
   }
   
   /** 
    * Returns false only for the shared identity instance.
    */
   public boolean isTransformed()
   {
      // Identity is judged by reference, not by value: a new Transformation() with identity
      // elements still reports true.
      if(this == m_Identity)
         return false;
      else
         return true;
   }

   /**
    * Replace the transformation with its inverse.
    * If the transformation is singular, all elements are set to zero
    * and false is returned.
    */
   public boolean invert()
   {
      // Save the original elements in temporary variables
      double primeD11 = m_d11;
      double primeD12 = m_d12;
      double primeD21 = m_d21;
      double primeD22 = m_d22;
      double primeD31 = m_d31;
      double primeD32 = m_d32;
      
      // For a 2x2 linear part [[1,0],[0,2]] the determinant is 2, so the inverse scales y by 0.5.
      double discriminant = primeD11 * primeD22 - primeD12 * primeD21;

      // if the determinant is too small or zero then the transformation is singular
      if (discriminant < EPSILON && discriminant > -EPSILON)
      {
          // Reset the inverted matrix elements to zero and return false
          m_d11 = m_d12 = m_d21 = m_d22 = m_d31 = m_d32 = 0;
          return false;
      }

      // Store the inversed matrix in this transformation's elements
      m_d11 = primeD22 / discriminant;
      m_d12 = -primeD12 / discriminant;
      m_d21 = -primeD21 / discriminant;
      m_d22 = primeD11 / discriminant;
      // Inverse translation is -(t * L^-1); e.g. identity with offset (10,20) gives (-10,-20).
      m_d31 = (primeD21 * primeD32 - primeD22 * primeD31) / discriminant;
      m_d32 = -(primeD11 * primeD32 - primeD12 * primeD31) / discriminant;
      return true;
   }

   /**
   * If the transformation supports rotation, returns true
   */
   public boolean canRotate()
   {
    return false;
   }

   /**
    * Rotates the affine transformation by angle degrees around
    * m_Center if m_UseCenterForRotates is true, otherwise around
    * the point (0,0).
    *
    * @param angle   The angle of rotation, given in degrees.
    */

   public void rotate(double angle)
   {
      if(m_UseCenterForRotates)
         rotateAround(angle, new Point(m_Center));
      else
         rotateAround(angle, new Point(0,0)); 
   }

   /**
    * Rotates the affine transformation by angle degrees around
    * the rotation point centerOfRotation. 
    *
    * @param angle   The angle of rotation, given in degrees.
    */
   public void rotateAround(double angle,  Point centerOfRotation)
   {
      if(angle % 360 == 0)
         return;
         
      // Rotate in the reverse direction so rotation angles increase CCW
      // 1. Shift desired center to origin so that we may use affine
      //    transformation equations involving only rotation
      moveBy(new Point(-centerOfRotation.x, -centerOfRotation.y)); 

      // A snapshot is needed because each new element reads old values that earlier lines
      // overwrite.
      Transformation t =  new Transformation(this);
      // Negating the angle makes positive angles turn counter-clockwise in screen coordinates
      // where y grows downward.
      double quadOffset = -angle * RADIAN;
      double cos2 = Math.cos(quadOffset);
      double sin2 = Math.sin(quadOffset);
      m_d11 = t.m_d11 * cos2 - t.m_d12 * sin2;
      m_d12 = t.m_d11 * sin2 + t.m_d12 * cos2;
      m_d21 = t.m_d21 * cos2 - t.m_d22 * sin2;
      m_d22 = t.m_d21 * sin2 + t.m_d22 * cos2;
      m_d31 = t.m_d31 * cos2 - t.m_d32 * sin2; 
      m_d32 = t.m_d31 * sin2 + t.m_d32 * cos2;
      // 2. Shift back to the original location
      moveBy(centerOfRotation); 
   }
  
   /**
    * Translate the transformation by (p.width, p.height).
    *
    * @param p   A dimension object representing the 
    *                delta X, delta Y to be translated.
    */
   public void moveBy(Dimension p)
   {
      moveBy(p.width, p.height);
   }

   /**
    * Translate the transformation origin by (x,y).
    *
    * @param x   The integer X translation value.
    * @param y   The integer Y translation value
    */
   public void moveBy(int x, int y)
   {
      m_d31 += (double)x;
      m_d32 += (double)y;
      //move the old center of rotation  by the same amount
      m_Center.x += x;
      m_Center.y += y;
   }

   /**
    * Stretch the transformation by the factor XScale along the
    * X axis and YScale along the Y axis, relative to the current
    * translation.
    *
    * @param XScale  The double X scale value.
    * @param YScale  The double Y scale value.
    */
   public void stretch(double XScale, double YScale)
   {
      stretch(XScale, YScale, getTranslation());
   } 

  /**
   * Stretch the transformation by the factor XScale along the
   * X axis and YScale along the Y axis, relative to scaleOrigin.
   * The origin coordinates may be any point in the abstract coordinate system.
   *
   * @param XScale  The double X scale value.
   * @param YScale  The double Y scale value.
   * @param scaleOrigin    the stretching origin point.
   */
   public void stretch(double XScale, double YScale, Point scaleOrigin)
   {
      // Translating the origin away, scaling and translating back keeps scaleOrigin fixed; this
      // also scales the offset and center.
      moveBy(new Point(-scaleOrigin.x, -scaleOrigin.y));
      // Factors of exactly 1 are skipped; a factor of 0 collapses that axis and makes the matrix
      // singular.
      if(XScale != 1)
      {
         m_d11 *= XScale;
         m_d21 *= XScale;
         m_d31 *= XScale;
      }
      if(YScale != 1)
      {
         m_d12 *= YScale;
         m_d22 *= YScale;
         m_d32 *= YScale;
      }
      moveBy(scaleOrigin);
   }

   /**
    * Skew the transformation XAngle degrees along the X axis and YAngle
    * degrees along the Y axis, around m_Center if m_UseCenterForSkews
    * is true, otherwise around the point (0,0).
    *
    *  @param xAngle  The X skew angle in degrees.
    *  @param yAngle  The Y skew angle in degrees.
   **/  
   public void skew(double xAngle, double yAngle)
   {
      if(m_UseCenterForSkews)
         skew(xAngle, yAngle, new Point(m_Center));
      else
         skew(xAngle, yAngle, new Point(0,0)); 
   }

  /**
   * Skew the transformation xAngle degrees along the
   * X axis and yAngle degrees along the Y axis relative to skewOrigin.
   * The origin coordinates may be any point in the abstract coordinate system.
   *
   * @param xAngle  The desired skew angle for the horizontal x-axis. 
   *
   * @param yAngle  The desired skew angle for the vertical y-axis. 
   *
   * @param skewOrigin   The desired origin of the skew.
   */
   public void skew(double xAngle, double yAngle, Point skewOrigin)
   {
      //skewing about origin other than 0,0 is a composite transformation
      //M = P1 * skew * (P2)(-1)
      //Where
      //P1 is a translation from the new origin to the point 0,0
      //P2 is a translation from 0,0 to the new origin, or
      //P2 = (P1)(-1)

      //Step 1 - translate the origin to the new origin
      moveBy(new Point(-skewOrigin.x, -skewOrigin.y));
      //use a temp transformation so we can perform 
      //the full matrix product for the skew transformation
      Transformation temp = new Transformation(this);

      double radianX = xAngle * RADIAN;
	   double radianY = yAngle * RADIAN;
      double tanX = Math.tan(radianX);
      double tanY = Math.tan(radianY);
      double numerator = 1 - tanX * tanY;
      //    | 1      tanY      0     |
      //t =   | -tanX  1-tanX*tanY 0  |
      //    | 0      0         1     |
      m_d11 = temp.m_d11 - temp.m_d12 * tanX;
      m_d12 = temp.m_d11 * tanY + temp.m_d12 * numerator;
       
      m_d21 = temp.m_d21 - temp.m_d22 * tanX;
      m_d22 = temp.m_d21 * tanY + temp.m_d22 * numerator;

      m_d31 = temp.m_d31 - temp.m_d32 * tanX;
      m_d32 = temp.m_d31 * tanY + temp.m_d32 * numerator;
      //reposition the new original coordinate system so that
      //it remains in it's initial position
      moveBy(skewOrigin);
   }

   /**
    * 2-D transform: = t (*) m (t <- this)
    */
   public void transform(TransformationI transformIntoThis)
   {
      // Post-multiplies: this becomes this * transformIntoThis, so the argument is applied after
      // this transformation.
      Transformation temp = new Transformation(this);
      double[][] elData = getTransformElements(transformIntoThis);
      m_d11 = temp.m_d11 * elData[0][0] + temp.m_d12 * elData[1][0];
      m_d12 = temp.m_d11 * elData[0][1] + temp.m_d12 * elData[1][1];
      m_d21 = temp.m_d21 * elData[0][0] + temp.m_d22 * elData[1][0];
      m_d22 = temp.m_d21 * elData[0][1] + temp.m_d22 * elData[1][1];
      m_d31 = temp.m_d31 * elData[0][0] + temp.m_d32 * elData[1][0] + elData[2][0];
      m_d32 = temp.m_d31 * elData[0][1] + temp.m_d32 * elData[1][1] + elData[2][1];
   }

   /**
    *  Transform Points
    */
   public void transformPoints(Point[] points)
   {
      // Only the shared identity instance skips work; other identity matrices still run the loop.
      if(!isTransformed()) return;
         
      for(int i = 0; i < points.length; i++)
      {      
         double x = (double)points[i].x;
         double y = (double)points[i].y;
         
         // Casts truncate toward zero, so -0.5 becomes 0 and repeated transforms drift.
         points[i].x = (int)(m_d11 * x+ m_d21 * y + m_d31);
         points[i].y = (int)(m_d12 * x+ m_d22 * y + m_d32);
      }
   }

    /**
     * Inverse Transform Points
     *
     * @param points   A point array which will be untransformed.
     */
    // When m_d11 is close to zero, the first column is combined with the
    // second one so that the division below does not vanish.
    public void untransformPoints(Point[] points)
    {
       double a, b;
       boolean pseudopolarTransformed = false;

       // A near-zero m_d11 would make the x division blow up, so column one is folded into column
       // two for the solve.
       if(Math.abs(m_d11) < TOLERANCE)
       {
	        a = m_d11 + m_d12;
	        b = m_d21 + m_d22; 
	        pseudopolarTransformed = true;
       }
       else   
       {
        a = m_d11;
	     b = m_d21;
       }

       double D2 = m_d12;
       double D3 = m_d22;

      for(int i = 0; i < points.length; i++)
      {
       	double y = (double)points[i].y - m_d32;
         double x = (double)points[i].x - m_d31;
         if(pseudopolarTransformed)
            x += y;
       	// Solves the 2x2 system by elimination; y must be computed first because the x line reuses
       	// the rounded new y.
       	points[i].y = (int)(((y)*(a) - (D2)*(x)) / (((D3)*(a)- (D2)*(b))))  ;
         points[i].x = (int)((x - (b)*(double)points[i].y) / (a)) ;
      }
    }

   /**
    * Returns true if the transformation has no rotation or skew components.
    */
   public boolean isOrthogonal()
   {
      // Off-diagonal entries within 7.6e-5 of zero count as zero.
      return ((m_d12 > TOLERANCE || m_d12 < -TOLERANCE) 
         || (m_d21 > TOLERANCE || m_d21 < -TOLERANCE)) ? false : true;
   }
   /**
    * Answer the translation (origin offset).
    */
   public Point getTranslation()
   {
      return new Point((int)m_d31, (int)m_d32);
   }
   
   /**
    * Utility function for returning an 2-D array containing all the elements
    * of the given transformation.
    *
    * @return  A double[][] array containing the array elements 
    *                of the input parameter object's transformation matrix.
    */
   private final double[][] getTransformElements(TransformationI transformation)
   {
      Dimension d = transformation.getOrder();
      // Sized from the argument's order so its getElements() size check passes.
      double[][] tempMatrix = new double[d.width][d.height];
      transformation.getElements(tempMatrix);
      return tempMatrix;
   }

   public long getOID() { return m_lOID; }
   public void setOID(long oid) { m_lOID = oid; }
   public void setData(SetData data) throws PersistException
   {
      data.setDouble("d11", m_d11);
      data.setDouble("d12", m_d12);
      data.setDouble("d21", m_d21);
      data.setDouble("d22", m_d22);
      data.setDouble("d31", m_d31);
      data.setDouble("d32", m_d32);
            
      data.setInt("CX", m_Center.x);
      data.setInt("CY", m_Center.y);
      
      data.setBoolean("UseCenterForRotates", m_UseCenterForRotates);
      data.setBoolean("Stretchable", m_stretchable);
      data.setBoolean("UseCenterForSkews", m_UseCenterForSkews);

   }
   
   public void getData(GetData data) throws PersistException
   {
      m_d11 = data.getDouble("d11");
      m_d12 = data.getDouble("d12");
      m_d21 = data.getDouble("d21");
      m_d22 = data.getDouble("d22");
      m_d31 = data.getDouble("d31");
      m_d32 = data.getDouble("d32");
      
      // Restored center may differ from the translation, unlike after a copy constructor.
      m_Center = new Point(data.getInt("CX"), data.getInt("CY"));
      
      m_UseCenterForRotates = data.getBoolean("UseCenterForRotates");
      m_UseCenterForSkews = data.getBoolean("UseCenterForSkews"); 
      m_stretchable = data.getBoolean("Stretchable");
   }

   /**
    * pi/180, converting degrees to radians.
    */
   final static double RADIAN = 0.017453292519943004; //PI / 180
   private long m_lOID = -2;
   private static final double TOLERANCE = 7.6e-05;
   private static final double EPSILON = 1.0e-08;
   /**
    * Singleton compared by reference in isTransformed(); never modify it.
    */
   private static final Transformation m_Identity = new Transformation();
   private static final Dimension m_order = new Dimension(3,3);
   double m_d11, m_d12, m_d21, m_d22, m_d31, m_d32;
   private Point m_Center;
   private boolean m_UseCenterForRotates = true;
   private boolean m_stretchable = false;
   private boolean m_UseCenterForSkews = true;
}
