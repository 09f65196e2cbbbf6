/*
 * Gets an ICellProperty by passing the engine class name to LoadFunction.Function and casting the
 * result to the interface.
 */
package corel.quattro.engine.interfaces;

import corel.quattro.engine.functions.LoadFunction;

public class NewCellProperty {
    public ICellProperty get() {
	return (ICellProperty) LoadFunction.Function("corel.quattro.engine.CellProperty");
    }
}
