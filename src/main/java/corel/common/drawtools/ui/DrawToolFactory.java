/*
 * Implementation of DrawToolFactoryI that builds a new tool on each call and passes the given view
 * and handler straight to that tool's constructor. The select tool alone takes a parent frame, and
 * its point selection is turned off before it is returned.
 */
package corel.common.drawtools.ui;

import corel.af.BaseTool;
import corel.af.SelectTool;
import corel.af.joi.PlaceableI;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.DrawToolFactoryI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.tools.EllipseCreateTool;
import corel.common.drawtools.tools.NodeEditTool;
import corel.common.drawtools.tools.PolycurveCreateTool;
import corel.common.drawtools.tools.PolygonCreateTool;
import corel.common.drawtools.tools.RectCreateTool;
import corel.common.drawtools.tools.TextTool;

public class DrawToolFactory implements DrawToolFactoryI{
	
	public SelectTool createSelectTool(ToolViewI daView, PlaceableI parentFrame) {
		SelectTool tool = new SelectTool(daView, parentFrame);
		tool.setPointSelection(false); // allow group selection
		return tool;	
	}

	/**
	 * The shape tool is a node-editing tool; each call creates a fresh instance, so the caller
	 * handles activating and deactivating it.
	 */
	public BaseTool createShapeTool(ToolViewI daView, ToolActionHandlerI handler){
		return new NodeEditTool(daView, handler);
	}
	
	public BaseTool createRectangleTool(ToolViewI daView, ToolActionHandlerI handler){
		return new RectCreateTool(daView, handler);
	}
	
	public BaseTool createEllipseTool(ToolViewI daView, ToolActionHandlerI handler){
		return new EllipseCreateTool(daView, handler);
	}
	
	public BaseTool createPolycurveTool(ToolViewI daView, ToolActionHandlerI handler){
		return new PolycurveCreateTool(daView, handler);
	}
	
	public BaseTool createPolygonTool(ToolViewI daView, ToolActionHandlerI handler){
		return new PolygonCreateTool(daView, handler);
	}
	
	public BaseTool createTextTool(ToolViewI daView, ToolActionHandlerI handler){
		return new TextTool(daView, handler);
	}
}
