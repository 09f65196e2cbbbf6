/*
 * Defines package-private integer codes for chart types and whole-graph display attributes in one
 * running sequence. Chart types run from 1 (U_CHART_TYPE_VB) to 23 (U_CHART_TYPE_PIE), with
 * U_CHART_TYPE_BEGIN and U_CHART_TYPE_END marking that range. The attribute codes follow from 24,
 * so no attribute code equals a chart type code.
 */
package corel.chart.chart2d;

public class UIAttributeCommon 
{
	static final int n2DRengeBegin = 1;
	
	static final int U_CHART_TYPE_BEGIN	= 1;
	
	/**
	 * Every chart type and attribute code derives from U_CHART_TYPE_BEGIN, so changing it shifts
	 * all of them together.
	 */
	static final int U_CHART_TYPE_VB		= U_CHART_TYPE_BEGIN+0;  //柱状图
	static final int U_CHART_TYPE_VL		= U_CHART_TYPE_BEGIN+1;  //折线图
	static final int U_CHART_TYPE_VA		= U_CHART_TYPE_BEGIN+2;  //面积图
	static final int U_CHART_TYPE_VU		= U_CHART_TYPE_BEGIN+3;  //堆积图
	static final int U_CHART_TYPE_HB		= U_CHART_TYPE_BEGIN+4;  //条形图
	static final int U_CHART_TYPE_HL		= U_CHART_TYPE_BEGIN+5;
	static final int U_CHART_TYPE_HA		= U_CHART_TYPE_BEGIN+6;
	static final int U_CHART_TYPE_HU		= U_CHART_TYPE_BEGIN+7;
	static final int U_CHART_TYPE_SCATTER = U_CHART_TYPE_BEGIN+8;
	static final int U_CHART_TYPE_POLAR	= U_CHART_TYPE_BEGIN+9;
	static final int U_CHART_TYPE_RADAR	= U_CHART_TYPE_BEGIN+10;
	static final int U_CHART_TYPE_BUBBLE	= U_CHART_TYPE_BEGIN+11;

	static final int U_CHART_TYPE_HLOP	= U_CHART_TYPE_BEGIN+12;
	static final int U_CHART_TYPE_HISTOGRAM= U_CHART_TYPE_BEGIN+13;
	
	static final int U_CHART_TYPE_SPECTURAL= U_CHART_TYPE_BEGIN+14;
	static final int U_CHART_TYPE_GANTT	= U_CHART_TYPE_BEGIN+15;
	static final int U_CHART_TYPE_TABLE	= U_CHART_TYPE_BEGIN+16;
	
	static final int U_CHART_TYPE_VB_3D	= U_CHART_TYPE_BEGIN+17;
	static final int U_CHART_TYPE_VU_3D	= U_CHART_TYPE_BEGIN+18;
	static final int U_CHART_TYPE_HB_3D	= U_CHART_TYPE_BEGIN+19;
	static final int U_CHART_TYPE_HU_3D	= U_CHART_TYPE_BEGIN+20;

	static final int U_CHART_TYPE_STOCK	= U_CHART_TYPE_BEGIN+21;
	static final int U_CHART_TYPE_PIE      = U_CHART_TYPE_BEGIN+22; //饼图
	/**
	 * END is an alias of PIE rather than a separate code; a type added after PIE must move END
	 * too, or it falls outside the range and equals U_DISPLAY_ENTIRE_GRAPH.
	 */
	static final int U_CHART_TYPE_END		= U_CHART_TYPE_PIE;

	// the attribute of the whole graph
	static final int U_DISPLAY_ENTIRE_GRAPH	= U_CHART_TYPE_END+1; 
	
	/**
	 * Attribute codes are offsets from U_DISPLAY_ENTIRE_GRAPH, so this one is 25 and
	 * U_LEGEND_LAYOUT is 34.
	 */
	static final int U_DISPLAY_DATA_VALUE		= U_DISPLAY_ENTIRE_GRAPH+1; // show data values and labels
	static final int U_DISPLAY_CATEGORY_AXIS	= U_DISPLAY_ENTIRE_GRAPH+2; // show category axis
	static final int U_DISPLAY_DATA_AXIS		= U_DISPLAY_ENTIRE_GRAPH+3; // show data axis
	static final int U_DISPLAY_2ND_DATA_AXIS	= U_DISPLAY_ENTIRE_GRAPH+4;
	static final int U_GRID_LINES				= U_DISPLAY_ENTIRE_GRAPH+5;
	static final int U_GRID_LINES_MAJOR		= U_DISPLAY_ENTIRE_GRAPH+6; // show major lines
	static final int U_GRID_LINES_MINOR		= U_DISPLAY_ENTIRE_GRAPH+7; // show minor lines
	static final int U_LEGEND_DISPLAY			= U_DISPLAY_ENTIRE_GRAPH+8; // legend display or not
	static final int U_LEGEND_MARKER			= U_DISPLAY_ENTIRE_GRAPH+9; // legend marker type
	static final int U_LEGEND_LAYOUT			= U_DISPLAY_ENTIRE_GRAPH+10; // legend layout mode
}
