/*
 * Record type 4 token: a list of strings the importer ignores.
 */
package corel.quattro.engine.converters;

public class SSLabelTable
	extends
		SSObject
{
	public SSLabelTable(){}
}
