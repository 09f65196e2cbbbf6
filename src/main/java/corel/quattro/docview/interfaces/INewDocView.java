/*
 * Gets a sheet view from LoadFunction.Function by class name and returns it cast to IDocView.
 */
package corel.quattro.docview.interfaces;

import corel.quattro.engine.functions.LoadFunction;

public class INewDocView
{
   public IDocView  get()
   {
      return (IDocView)LoadFunction.Function("corel.quattro.docview.DocView");
   }
}
