/*
 * Record type 7 token with no fields; the importer passes over it.
 */
package corel.quattro.engine.converters;

public class SSSheetEnd
	extends
		SSObject
{
	public SSSheetEnd(){}
}
