package corel.common.drawtools.drawi;

import corel.af.BaseTool;
import corel.af.SelectTool;
import corel.af.joi.PlaceableI;
import corel.af.joi.ToolViewI;

/**
 * Defines the tools a draw tool factory creates, so that other
 * modules can program against it without the details of what's
 * underneath.
 */
public interface DrawToolFactoryI {

    /**
     * The tool view and the placeable are passed separately, though one object may serve as both.
     */
    public SelectTool createSelectTool( ToolViewI aToolView, PlaceableI placeable);

    /**
     * Each shape tool gets a handler to which it can report actions, as ZoomTool does.
     */
    public BaseTool createShapeTool(ToolViewI view, ToolActionHandlerI provider );

    public BaseTool createRectangleTool(ToolViewI view, ToolActionHandlerI provider);

    public BaseTool createEllipseTool(ToolViewI view, ToolActionHandlerI provider);

    public BaseTool createPolycurveTool(ToolViewI view, ToolActionHandlerI provider);

    public BaseTool createPolygonTool(ToolViewI view, ToolActionHandlerI provider);

    public BaseTool createTextTool(ToolViewI view, ToolActionHandlerI provider);

}
