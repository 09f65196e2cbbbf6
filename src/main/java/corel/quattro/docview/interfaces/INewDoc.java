/*
 * Creates a document by loading a class by name through LoadFunction.Function and casting the
 * result to IQuattroDoc.
 */
package corel.quattro.docview.interfaces;

import corel.quattro.engine.functions.LoadFunction;

public class INewDoc
{
   public IQuattroDoc  get()
   {
      Object	 obj=LoadFunction.Function("corel.quattro.docview.QuattroDoc");
      return((IQuattroDoc)obj);
   }
}
