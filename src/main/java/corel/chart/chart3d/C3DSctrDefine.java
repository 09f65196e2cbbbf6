package corel.chart.chart3d;

public class C3DSctrDefine
{
	// Label margin as a fraction of the label width
	static final double LABEL_MARGIN = 0.08;	 	

	// Denominator applied to the margin when adding line spacing to the label height
	static final int LABEL_SPACING = 2;

	// Denominators used for the horizontal insets of a framed label
	static final int H_INSET_FRACTION = 8;
	static final int V_INSET_FRACTION = 4;
}
