package corel.chart.chart3d;

import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.LineInstRec;

import java.awt.Point;

// Label3DInst holds all the information necessary to draw a label in 3D Space.
//		- Label holds the text of the label
// 		- LabelType  used for determination as to what type of label it is. 
//                   Legal types are: 
//                                    k3DSeriesTitle,  k3DGroupTitle,   k3DSeriesHeader
//                                    k3DGroupHeader,  k3DZ1Number,     k3DZ2Number   

public class Label3DInst 
{ 
	/**
	 * Holds one of the LabelType3D codes.
	 */
	int      labelType;
	/**
	 * Holds one of the LabelPlacement codes.
	 */
	int 	 placement;
	char [] Label;
	int      nObjID;
	int      nSeriesID;
	int      nGroupID;
    AreaInstRec Area;
    LineInstRec Line;
	/**
	 * The shown code sets no defaults, so every field here starts as null, zero or false until
	 * filled in.
	 */
	double	scale;
	Point	bound;
	dPoint3D	boundOrig;
	dPoint3D        labelOrig;
	int		nAxis;
	boolean	bPositive;
	fMatrixType	rotationMatrix;
}
