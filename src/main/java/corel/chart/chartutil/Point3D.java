package corel.chart.chartutil;

/**
 * A point with a depth: x and y on the page, z towards the viewer.
 */
public class Point3D
{
	public int x;
	public int y;
	public int z;

	/**
	 * Stores the three values as given, without checks.
	 */
	public Point3D(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
