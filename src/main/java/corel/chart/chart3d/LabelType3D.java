/*
 * Integer codes 0 to 8 for the kind of 3D label: titles and headers for series and groups, titles
 * and numbers for Z1 and Z2, and an unknown kind.
 */
package corel.chart.chart3d;

//******************* DEFINE 3D TYPES FOR TEXTSEGMENTS *********************
public class LabelType3D
{
	static final int  k3DSeriesTitle      		= 0;
	static final int  k3DGroupTitle       		= 1;
	static final int  k3DZ1Title          		= 2;         
	static final int  k3DZ2Title          		= 3;         
	static final int  k3DSeriesHeader     		= 4;         
	static final int  k3DGroupHeader      		= 5;         
	static final int  k3DZ1Number         		= 6;
	static final int  k3DZ2Number         		= 7;
	static final int  k3DUnknown		 		= 8;
	/**
	 * Value 9 sits one past k3DUnknown and equals the number of codes above it, 0 through 8.
	 */
	static final int  k3DLabelSize	 	  		= 9;
}
