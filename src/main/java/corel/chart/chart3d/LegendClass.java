/*
 * Legend data: a target box, a text font, text and icon contexts, three counts, and the element
 * and text arrays.
 */
package corel.chart.chart3d;

import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.FontInstRec;

public class LegendClass 
{
	BoxInstRec biTargetBox;
	FontInstRec TextFont;
	ConTextType ctText,ctIcon;
	int nText,nFixed,nLayout;
	ElementClass[] Elements;
	char[][] Text;
	
	/**
	 * Every reference starts null, Text by default since it is not assigned, so all must be filled
	 * before use.
	 */
	public LegendClass()
	{
		biTargetBox = null;
		TextFont = null;
		ctText = null;
		ctIcon = null;
		Elements = null;
	}
};
