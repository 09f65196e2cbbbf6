/*
 * Shape-creation tool whose only specialization is the shape it makes: createShape returns a new
 * EllipseShape, while the view and action handler go unchanged to ShapeCreateTool.
 */
package corel.common.drawtools.tools;

import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.shapes.EllipseShape;
import corel.common.drawtools.shapes.ShapeComponent;

/**
 * A tool that creates ellipse objects.
 */
public class EllipseCreateTool extends ShapeCreateTool
{

  public EllipseCreateTool(ToolViewI view, ToolActionHandlerI actionHandler)
  {
     super(view, actionHandler);
  }

  protected ShapeComponent createShape()
  {
    return new EllipseShape();
  }

}
