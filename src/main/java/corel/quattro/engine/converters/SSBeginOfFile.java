/*
 * Token for record type 0, which holds one short.
 */
package corel.quattro.engine.converters;

public class SSBeginOfFile
	extends 
		SSObject
{
	public SSBeginOfFile(){}
}
