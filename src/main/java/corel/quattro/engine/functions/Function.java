/*
 * Declares the function contract: description, parameter counts, evaluation over arguments, and
 * per-index parameter names.
 */
package corel.quattro.engine.functions;

import java.util.Vector;

public interface Function{
	public String getDescription();
	public int []GetNoParam();
	public Object Calc(Vector params);
	public String getParmName(int n);
	public String getParamDescription(int n);
}
