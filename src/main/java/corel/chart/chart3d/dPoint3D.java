/*
 * Integer 3D point; Copy overwrites all three coordinates from a non-null point.
 */
package corel.chart.chart3d;

public class dPoint3D
{
	int x;
	int y;
	int z;

	public void Copy(dPoint3D dPoint)
	{
		this.x = dPoint.x;
		this.y = dPoint.y;
		this.z = dPoint.z;
	}

	public dPoint3D()
	{
		x = 0;
		y = 0;
		z = 0;
	}

	public dPoint3D(int m_x, int m_y, int m_z)
	{
		x = m_x;
		y = m_y;
		z = m_z;
	}
}
