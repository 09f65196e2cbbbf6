/*
 * Turns string action commands into changes on an outline attribute object and then repaints the
 * selected area of the active tool view. getTool finds that object through the tool container set
 * with setToolContainer, or else through the parent container's document when it implements
 * OutlineToolContainerI. The thickness and colour helpers replace the outline with a new OutLine
 * that copies the properties they do not change. Every helper ends with updateAffectedObjects, so
 * a change shows up in the view straight away.
 */
package corel.common.drawtools.ui;

import corel.af.Container;
import corel.af.ContainerView;
import corel.af.ToolView;
import corel.af.advgraphics.OutLine;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.BaseAttributeI;
import corel.common.drawtools.drawi.OutlineToolContainerI;
import corel.common.drawtools.drawi.ToolActionHandlerI;

import java.awt.Color;
import java.awt.Event;
import java.awt.Rectangle;

public class OutlineToolHandler implements ToolActionHandlerI {
    /**
     * Supplies the active view, the frame for dialogs and the document fallback used by getTool;
     * getTool reads it whenever no tool container is set, so it must be non-null then.
     */
    Container m_ParentContainer;
    /**
     * Assigned each time the rollup action opens a dialog, and holds only the most recent one.
     */
    OutlineDialog outlineDialog;
    SolidClrPickDlg colorPicker;
    /**
     * When non-null this takes priority over the document in getTool; it stays null until
     * setToolContainer is called.
     */
    OutlineToolContainerI m_toolContainer;

    public OutlineToolHandler(Container c){
        super();
        m_ParentContainer = c;
    }
    /**
     * Passing null here makes getTool go back to looking at the parent container's document.
     */
    public void setToolContainer(OutlineToolContainerI tool) {
        m_toolContainer = tool;
    }

    /**
     * Returns null when neither source is available; a returned outline tool that is not a
     * BaseAttributeI makes the cast throw ClassCastException.
     */
    public BaseAttributeI getTool(){
        BaseAttributeI tool = null;

        if (this.m_toolContainer != null){
            tool = (BaseAttributeI) this.m_toolContainer.getOutlineTool();
        } else if (this.m_ParentContainer.getDocument() instanceof OutlineToolContainerI){
            tool = (BaseAttributeI) ((OutlineToolContainerI) this.m_ParentContainer.getDocument()).getOutlineTool();
        }

        return tool;
    }

    /**
     * Returns true only for the recognised command strings, and false for a non-String argument or
     * an unknown string; it also returns false when there is no parent container or the active
     * view is not a ToolView.
     */
    public boolean handleAction(Event event, Object arg){
        boolean handled = false;
        ToolView view = null;
        if (m_ParentContainer == null)
            return false;

        ContainerView cv = m_ParentContainer.getActiveContainerView();
        if (cv != null && cv instanceof ToolView)
            view = (ToolView) cv;
        if (view == null)	return false;

        if (!handled && arg instanceof String){

            String actionOutline = (String) arg;
            // This command is consumed without changing anything.
            if (actionOutline.equals("Outline Tool")){
                handled = true;
            }
            else if (actionOutline.equals("Outline Rollup")){
                // The dialog is given the view and the tool that is current at this moment.
                outlineDialog = new OutlineDialog(this.m_ParentContainer.frame(), view, this.getTool());
                outlineDialog.show();
                handled = true;
            }
            else if (actionOutline.equals("Outline Color")){
                // The picker gets the active view again, typed as ToolViewI; if it is not one,
                // null is passed and the picker skips its own repaint on OK.
                ToolViewI toolView = null;
                ContainerView cView =
                    m_ParentContainer.getActiveContainerView();
                if (cView != null && cView instanceof ToolViewI)
                    toolView = (ToolViewI) cView;
                new SolidClrPickDlg(m_ParentContainer.frame(), toolView, this.getTool(), false).show();
                // The selection is repainted once show returns, whether or not a colour was
                // picked.
                updateAffectedObjects(view);
                handled = true;
            }
            else if (actionOutline.equals("Outline Rollup"))
            {
                new OutlineDialog(this.m_ParentContainer.frame(), view, this.getTool()).show();
                handled = true;
            }
            else if (actionOutline.equals("No Outline"))
            {
                // With no tool the outline is left alone, but the selection is still repainted.
                BaseAttributeI tool = this.getTool();
                if (tool != null){
                    tool.setOutline(null);
                }
                updateAffectedObjects(view);
                handled = true;
            }
            else if (actionOutline.equals("Hairline Outline"))
            {
                // The number passed is used as the new OutLine thickness.
                adjustOutlineThickness(view, 1);
                handled = true;
            }
            else if (actionOutline.equals("1Pt Outline"))
            {
                adjustOutlineThickness(view, 1);
                handled = true;
            }
            else if (actionOutline.equals("2Pt Outline"))
            {
                adjustOutlineThickness(view, 2);
                handled = true;
            }
            else if (actionOutline.equals("3Pt Outline"))
            {
                adjustOutlineThickness(view, 3);
                handled = true;
            }
            else if (actionOutline.equals("4Pt Outline"))
            {
                adjustOutlineThickness(view, 4);
                handled = true;
            }
            else if (actionOutline.equals("White Outline"))
            {
                // The colour helper keeps the current thickness and line style.
                adjustOutlineColor(view, Color.white);
                handled = true;
            }
            else if (actionOutline.equals("Black Outline"))
            {
                adjustOutlineColor(view, Color.black);
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Example: for the 3Pt command an outline with thickness 1, red and style 2 becomes OutLine(3,
     * red, 2); with no outline the result is OutLine(3, black, 0).
     */
    public void adjustOutlineThickness(ToolView view,int numPoints)
    {
        BaseAttributeI tool = this.getTool();
        if (tool == null){
            return;
        }
        OutLine outline = (OutLine) tool.getOutline();
        if (outline == null)
            outline = new OutLine(numPoints, Color.black, 0);

        // Setting a new object leaves the previous OutLine instance unchanged.
        tool.setOutline(new OutLine(numPoints, outline.getColor(), outline.getLineStyle()));
        updateAffectedObjects(view);
    }

    /**
     * Like adjustOutlineThickness, this reads the tool through getTool() and does nothing when
     * there is no tool.
     */
    public void adjustOutlineColor(ToolView view,Color c)
    {
        corel.common.drawtools.drawi.BaseAttributeI attributeTool = this.getTool();
        if (attributeTool == null){
            return;
        }
        OutLine outline = (OutLine) attributeTool.getOutline();
        if (outline == null)
            outline = new OutLine(1, c, 0);
        attributeTool.setOutline(new OutLine(outline.getThickness(), c, outline.getLineStyle()));
        updateAffectedObjects(view);
    }

    /**
     * Repaints only the bounds of the selection, and does nothing when nothing is selected; view
     * must be non-null.
     */
    public void updateAffectedObjects(ToolView view)
    {
        if(view.getSelectionCount()>0){
            Rectangle rect = view.getSelectionRectangle();

            view.repaint(rect.x, rect.y, rect.width, rect.height);
        }

    }
}
