/*
 * Holds an area attribute and a line attribute as plain ints, set together by the only
 * constructor.
 */
package corel.chart.chart3d;

class ObjectInfoStruct
{
	int AreaAttr, LineAttr;                // area and line attributes
	/*******************************************************************
	* Constructor
	*
	*******************************************************************/
	public ObjectInfoStruct( int AA, int LA)
	{
		AreaAttr = AA;
		LineAttr = LA;
	}
}
