/*
 * Record type 1 token: eight shorts, where the seventh gives the default column width.
 */
package corel.quattro.engine.converters;

public class SSLayout
	extends
		SSObject
{
	public SSLayout(){}
}
