/*
 * Holds the width and height that FontNameTable.fetchSize writes in place.
 */
package corel.pdlgraphics.postscript;

class PSFontSize
{
	public double width;
	public double height;
}
