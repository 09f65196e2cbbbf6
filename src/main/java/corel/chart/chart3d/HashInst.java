/*
 * Mutable record of one hash mark's style, line, object ID, offset and wanted flag; Init resets
 * all of them.
 */
package corel.chart.chart3d;

public class HashInst 
{
	boolean bIsWanted;
	int HashStyle, nLine, nObjectID, nOffset;

	/**
	 * Sets every field back to false or zero, so one instance can be reused for a fresh entry.
	 */
	public void Init() 
	{
		bIsWanted 	= false; 
		HashStyle 	= 0; 
		nLine 		= 0; 
		nObjectID 	= 0; 
		nOffset 	= 0;
	}
};
