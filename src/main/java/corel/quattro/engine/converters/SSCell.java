/*
 * Record type 6 token: the fields of one cell, read by index.
 */
package corel.quattro.engine.converters;

public class SSCell
	extends
		SSObject
{
	public SSCell(){}
}
