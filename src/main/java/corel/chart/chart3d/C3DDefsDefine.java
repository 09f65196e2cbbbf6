/*
 * Gives the area-attribute index that Get3DAreaAttr uses for auto-shaded cubes.
 */
package corel.chart.chart3d;

public class C3DDefsDefine
{
	static final int AREAATTR_AUTOSHADE_CUBE = 28;
}
