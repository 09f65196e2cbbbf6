/*
 * Sheet-name table token, which SSImport skips as it does name tables.
 */
package corel.quattro.engine.converters;

public class SSSheetNameTable
	extends
		SSObject
{
	public SSSheetNameTable(){}
}
