/*
 * Record type 8 token, also made on read errors; it ends importing.
 */
package corel.quattro.engine.converters;

public class SSEndOfFile
	extends 
		SSObject
{
	public SSEndOfFile ()
	{}
}
