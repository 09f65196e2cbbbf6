/*
 * Bundles a view matrix, viewer point, graph and wall sizes and pan offsets, keeping the passed
 * objects by reference; the constructor fills all eight ShortParam slots.
 */
package corel.chart.chart3d;

public class ViewAngle3DInfoRec
{
	fMatrixType Matrix;
	dPoint3D Viewer;
	dPoint3D GraphSize;
	dPoint3D WallSize;
	int xPan;
	int yPan;
	ShortParamStruct[] ShortParam;

	public ViewAngle3DInfoRec(dPoint3D dp1, dPoint3D dp2, fMatrixType m, dPoint3D viewer, int x, int y)
	{
		this.Matrix = m;
		this.Viewer = viewer;
		this.GraphSize = dp1;
		this.WallSize = dp2;
		this.xPan = x;
		this.yPan = y;
		this.ShortParam = new ShortParamStruct[8];
		for (int i = 0; i < 8; i++)
			this.ShortParam[i] = new ShortParamStruct();
	}
}
