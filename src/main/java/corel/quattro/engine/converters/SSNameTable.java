/*
 * Record type 9 token: name and byte-string pairs, which are not imported.
 */
package corel.quattro.engine.converters;

public class SSNameTable
	extends
		SSObject
{
	public SSNameTable(){}
}
