/*
 * Integer codes for chart subtypes, numbered without gaps from 0x00 to 0x2C; the class holds only
 * package-private constants and no methods, and MAX_GRAPHTYPE gives the count of codes.
 */
package corel.chart.chart3d;

public class GraphType 
{

	// *** G_ChartSubType
	static final int	G_3D_BarType				= 0x00;
	/**
	 * The codes whose names begin with G_3D_ fill 0x00 to 0x10, so a test of code <=
	 * G_3D_SurfaceType picks out exactly these seventeen 3D subtypes, with G_3D_BarType at 0x00 as
	 * the first.
	 */
	static final int	G_3D_ColAreaType			= 0x01;
	static final int	G_3D_ColLineType			= 0x02;
	static final int	G_3D_ColStepType			= 0x03;
	static final int	G_3D_CubeType				= 0x04;
	static final int	G_3D_CutCornerType			= 0x05;
	static final int	G_3D_DiamondType			= 0x06;
	static final int	G_3D_HoneycombType			= 0x07;
	static final int	G_3D_ModelType				= 0x08;
	static final int	G_3D_OctagonType			= 0x09;
	static final int	G_3D_PyramidType			= 0x0A;
	static final int	G_3D_RowAreaType			= 0x0B;
	static final int	G_3D_RowLineType			= 0x0C;
	static final int	G_3D_RowStepType			= 0x0D;
	static final int	G_3D_ScatterType			= 0x0E;
	static final int	G_3D_SquareType				= 0x0F;
	static final int	G_3D_SurfaceType		    = 0x10;
	/**
	 * The remaining subtypes continue from 0x11, right after the last 3D code, so a 3D code never
	 * collides with one of these.
	 */
	static final int	G_Area            	        = 0x11;
	static final int	G_Bars            	        = 0x12;
	static final int	G_BoxPlot         	        = 0x13;
	static final int	G_BoxPlotTC        	        = 0x14;
	static final int	G_Bubble          	        = 0x15;
	static final int	G_ContourPlot     	        = 0x16;
	static final int	G_Gantt           	        = 0x17;
	static final int	G_HArea           	        = 0x18;
	static final int	G_HBars           	        = 0x19;
	static final int	G_HBoxPlot        	        = 0x1A;
	static final int	G_HBoxPlotTC      	        = 0x1B;
	static final int	G_HContourPlot    	        = 0x1C;
	static final int	G_HHistogram      	        = 0x1D;
	static final int	G_Hinge           	        = 0x1E;
	static final int	G_Histogram       	        = 0x1F;
	static final int	G_HLines          	        = 0x20;
	static final int	G_HScatter        	        = 0x21;
	static final int	G_Lines           	        = 0x22;
	static final int	G_MultPie         	        = 0x23;
	static final int	G_OHLClose       		    = 0x24;
	static final int	G_Pie             	        = 0x25;
	static final int	G_PieBar          	        = 0x26;
	static final int	G_Polar           	        = 0x27;
	static final int 	G_Radar	  		  	 	    = 0x28;
	static final int	G_Scatter         	        = 0x29;
	static final int	G_SpecMapCell      	        = 0x2A;
	static final int	G_TableChart		 	    = 0x2B;
	/**
	 * This is the last code; MAX_GRAPHTYPE is 0x2D, or 45, which equals the number of codes
	 * because they start at zero without gaps, so a table indexed by subtype needs 45 slots.
	 */
	static final int	G_TextChart		  	 	    = 0x2C;
	
	// Total number of elements in enum G_ChartSubType
    static final int	MAX_GRAPHTYPE              	= 0x2D;
    
}
