/*
 * Init defaults the color model to by-series with 256 color divisions.
 */
package corel.chart.chart3d;

public class ColorModelStruct
{
	int nColorModel;
	int nColorDivisions;

	public void Init()
	{
		nColorModel = ColorModelConstants.CM_BY_SERIES;
		nColorDivisions = 256;
	}
}
