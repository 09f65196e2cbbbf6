package corel.chart.chart3d;

/**
 * Autofit state of the 3D chart: the scale applied to the projected x and y.
 */
public class AutofitStruct
{
	public static class ScaleXY
	{
		public double x = 1.0;
		public double y = 1.0;
	}

	public ScaleXY AF_Scale = new ScaleXY();

	/**
	 * Scale 1 on both axes leaves the projection unscaled.
	 */
	public void Init()
	{
		AF_Scale.x = 1.0;
		AF_Scale.y = 1.0;
	}
}
