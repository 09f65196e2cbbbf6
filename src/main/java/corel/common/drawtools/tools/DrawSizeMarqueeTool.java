/*
 * Size marquee tool that lets a ToolView prepare the AdvGraphics it draws with; for any other kind
 * of view the graphics are left unchanged.
 */
package corel.common.drawtools.tools;

import corel.af.SizeMarqueeTool;
import corel.af.ToolView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ToolViewI;

public class DrawSizeMarqueeTool extends SizeMarqueeTool
{
  public DrawSizeMarqueeTool(ToolViewI view)
  {
      super(view);
  }


    public void initializeGraphics(AdvGraphics g)
    {
        if (getView() instanceof ToolView)
        {
            ((ToolView)getView()).initializeGraphics(g);
        }
    }

}
