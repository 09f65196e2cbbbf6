/*
 * Record type 2 token: a zero-based column index and its width.
 */
package corel.quattro.engine.converters;

public class SSNonDefColWidth
	extends
		SSObject
{
	public SSNonDefColWidth(){}
}
