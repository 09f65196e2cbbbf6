/*
 * Gets an IBook by passing the engine class name to LoadFunction.Function and casting the result,
 * which throws ClassCastException if the object is not an IBook.
 */
package corel.quattro.engine.interfaces;

import corel.quattro.engine.functions.LoadFunction;

public class NewBook{

    public IBook get(){
	return (IBook)LoadFunction.Function("corel.quattro.engine.Book");
    }
}
