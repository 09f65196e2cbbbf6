/*
 * Record type 5 token: the font names that cells pick by index.
 */
package corel.quattro.engine.converters;

public class SSFontTable
    extends 
		SSObject 
{
	public SSFontTable()
	{}
}
