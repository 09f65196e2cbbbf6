/*
 * Record type 11 token: one sheet name, which opens a new page.
 */
package corel.quattro.engine.converters;

public class SSSheetName
	extends
		SSObject
{
	public SSSheetName(){}
}
