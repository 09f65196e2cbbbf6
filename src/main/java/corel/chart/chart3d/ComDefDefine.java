package corel.chart.chart3d;

public class ComDefDefine
{
  static final int MAX_INT =
      Integer.MAX_VALUE;
  static final int MIN_INT =
      Integer.MIN_VALUE;
  /**
   * 0xFFFFFFFF cast to int is -1; it matches the unsigned maximum only as a bit pattern.
   */
  static final int MAX_UINT = // unsigned maximum stored in a signed int
      0xFFFFFFFF;

  /**
   * The largest double value, and the smallest positive normal double value.
   */
  static final double MAX_REAL = 1.7976931348623157E308;
  static final double MIN_REAL = 2.2250738585072014E-308;

  /**
   * Degrees per radian, 180/pi.
   */
  static final double CHARTRADIAN = 57.29577951; // Conversion from radians to degrees
  static final double TWOPI = 6.283185307179586; // Twice pi
  static final double PI2 = 1.5707963267948966; // Pi Divided by 2
}
