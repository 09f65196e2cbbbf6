/*
 * Base token type: a Vector of field values in the order they were read.
 */
package corel.quattro.engine.converters;

import java.util.Vector;

public class SSObject
    extends
		Vector
{
	public SSObject(){}
}
