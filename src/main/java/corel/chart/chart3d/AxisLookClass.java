package corel.chart.chart3d;

/**
 * The look of one numeric axis of the 3D chart: its scale (fMin to fMax, major divisions of
 * fDivSize, end offsets), the range shown (fLow to fHigh), the hash marks and which labels are
 * printed.
 */
public class AxisLookClass
{
	public double fMin, fMax;
	public double fLow, fHigh;
	public double fDivSize;
	public double fMinEndOff, fMaxEndOff;
	public boolean bInvertNumScale;
	public boolean bOddDivs;
	public int nMajorHash, nMinorHash;
	public int nLabelStart, nLabelEnd, nLabelSkip;
	/** 0 prints both ends of the scale, 1 the low end only, 2 the high end only */
	public int nScaleEnd;
	public HashInst MajorHashRiser = new HashInst();

	/**
	 * Defaults: a scale from 0 to 1 in one division, 4 major hashes shown as a grid.
	 */
	private void InitAxis()
	{
		fMin = 0;
		fMax = 1;
		fLow = 0;
		fHigh = 1;
		fDivSize = 1;
		fMinEndOff = 0;
		fMaxEndOff = 0;
		bInvertNumScale = false;
		bOddDivs = false;
		nMajorHash = 4;
		nMinorHash = 0;
		nLabelStart = 0;
		nLabelEnd = 0;
		nLabelSkip = 0;
		nScaleEnd = 0;
		// A new HashInst replaces the old one, so earlier references to it keep their settings.
		MajorHashRiser = new HashInst();
		MajorHashRiser.HashStyle = HashStyleType.Grid;
	}

	public void InitX1Axis()
	{
		InitAxis();
	}

	public void InitY1Axis()
	{
		InitAxis();
	}

	public void InitZ1Axis()
	{
		InitAxis();
	}
}
