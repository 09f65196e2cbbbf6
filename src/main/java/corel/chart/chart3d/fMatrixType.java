/*
 * Wraps a four-by-three double matrix. Init overwrites every cell with fixed preset values. Copy
 * copies cell by cell, so both matrices need at least four rows of three.
 */
package corel.chart.chart3d;

public class fMatrixType
{
	double[][] fMatrix;

	public fMatrixType()
	{
		fMatrix = new double[4][3];
	}

	public fMatrixType(double[][] f)
	{
		// Keeps the caller's array itself, so later changes through either reference are shared.
		fMatrix = f;
	}

	public void Init()
	{
		fMatrix[0][0] = 2.5190630000000005;
		fMatrix[0][1] = -1.364235;
		fMatrix[0][2] = -1.8281970000000003;
		fMatrix[1][0] = 0.032876100000000005;
		fMatrix[1][1] = 2.7455890000000007;
		fMatrix[1][2] = -2.003553;
		fMatrix[2][0] = 2.2797110000000003;
		fMatrix[2][1] = 1.4675090000000002;
		fMatrix[2][2] = 2.048366;
		fMatrix[3][0] = -600.0;
		fMatrix[3][1] = -2900.0;
		fMatrix[3][2] = 34675.36000000001;
	}

	public void Copy(fMatrixType f)
	{
		int i = 0;
		for (i = 0; i < 4; i++) {
			int j = 0;
			for (j =0; j < 3; j++) {
				this.fMatrix[i][j] = f.fMatrix[i][j];
			}
		}
	}
}
