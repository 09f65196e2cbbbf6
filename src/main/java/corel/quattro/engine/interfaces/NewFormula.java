/*
 * Gets an IFormula by passing the engine class name to LoadFunction.Function and casting the
 * result to the interface.
 */
package corel.quattro.engine.interfaces;

import corel.quattro.engine.functions.LoadFunction;

public class NewFormula {
    public IFormula get() {
	return (IFormula) LoadFunction.Function("corel.quattro.engine.Formula");
    }
}
