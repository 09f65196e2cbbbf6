/*
 * Handles fill commands from a tool bar, given as String arguments, by changing the fill on the
 * current fill tool and repainting the selection of the active ToolView. The tool comes from an
 * explicitly set FillToolContainerI or, failing that, from the parent container's document. Each
 * command either sets a solid colour Fill, clears the fill with null, or opens a colour-picker or
 * fountain-fill dialog on the tool. Unknown commands, non-String arguments and the lack of an
 * active ToolView make it return false, so another handler can try.
 */
package corel.common.drawtools.ui;

import corel.af.Container;
import corel.af.ContainerView;
import corel.af.ToolView;
import corel.af.advgraphics.Fill;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.BaseAttributeI;
import corel.common.drawtools.drawi.FillToolContainerI;
import corel.common.drawtools.drawi.ToolActionHandlerI;

import java.awt.Color;
import java.awt.Event;
import java.awt.Rectangle;

public class FillToolHandler implements ToolActionHandlerI
{
  Container m_ParentContainer;
  DrawFillDialog fillDialog;
  SolidClrPickDlg colorPicker;
  /**
   * When set, this takes precedence over the parent's document as the source of the fill tool.
   */
  FillToolContainerI m_toolContainer;

  public FillToolHandler(Container parent)
   {
     m_ParentContainer = parent;
   }

  public void setToolContainer(FillToolContainerI aToolCont)
   {
     m_toolContainer = aToolCont;
   }

  /**
   * Returns null when no container is set and the document does not implement FillToolContainerI.
   * The callers below either pass that null on or test for it.
   */
  public BaseAttributeI getTool()
   {
     BaseAttributeI  oResult = null;

     if(m_toolContainer != null)
      {
        oResult = (BaseAttributeI)m_toolContainer.getFillTool();
      }
     else
      {
        if(m_ParentContainer.getDocument() instanceof FillToolContainerI)
         {
           oResult = (BaseAttributeI)((FillToolContainerI)m_ParentContainer.getDocument()).getFillTool();
         }
      }


     return oResult;
   }

  public boolean handleAction(Event event, Object arg)
   {
     boolean handled = false;
     ToolView toolview = null;

     // Both checks run before any command is matched, so with no active ToolView even a known
     // command returns false.
     if(m_ParentContainer == null)
         return false;

    ContainerView cv = m_ParentContainer.getActiveContainerView();
    if ( cv != null && cv instanceof ToolView )
       toolview = (ToolView)cv;

    if(toolview == null)
       return false;

    if(!handled)
     {
        if(arg instanceof String)
         {
           String cmd = (String)arg;

           // Commands are matched by exact, case-sensitive string equality.
           if ( cmd.equals( "Fill Color Picker") )
            {
              ToolViewI toolview1 = null;
              cv = m_ParentContainer.getActiveContainerView();
              if ( cv != null && cv instanceof ToolViewI )
                 toolview1 = (ToolViewI)cv;
              // The active view is fetched again and cast only if it implements ToolViewI, so the
              // dialog may receive a null view, and getTool may also supply null.
              new SolidClrPickDlg(m_ParentContainer.frame(), toolview1, getTool(), true).show();

              handled = true;
            }
           else
            if ( cmd.equals( "No Fill") )
             {
                BaseAttributeI oTool = getTool();
                if(oTool != null)
                 {
                   // A null fill means no fill. The repaint below runs even when there is no tool.
                   oTool.setFill(null);
                 }
                updateAffectedObjects( toolview );
                handled = true;
             }
           else
            if ( cmd.equals( "Fountain Fill") )
             {
               new DrawFillDialog(m_ParentContainer.frame(), toolview, getTool() ).show();
               handled = true;
             }
           else
            if ( cmd.equals( "White Fill") )
             {
               adjustFillColor( toolview, Color.white );
               handled = true;
             }
           else
            if ( cmd.equals( "Black Fill") )
             {
               adjustFillColor( toolview, Color.black );
               handled = true;
             }
           else
            if ( cmd.equals( "OffWhite Fill") )
             {
               // Gray levels are equal RGB triples; for example, 192, 192, 192 is used for the
               // command named OffWhite Fill.
               adjustFillColor( toolview, new Color( 192, 192, 192) );
               handled = true;
             }
           else
            if ( cmd.equals( "Light Gray Fill") )
             {
               adjustFillColor( toolview, new Color( 153, 153, 153) );
               handled = true;
             }
           else
            if ( cmd.equals( "Medium Gray Fill") )
             {
               adjustFillColor( toolview, new Color( 102, 102, 102) );
               handled = true;
             }
           else
            if ( cmd.equals( "Dark Gray Fill") )
             {
               adjustFillColor( toolview, new Color( 51, 51, 51) );
               handled = true;
             }
           else
            if ( cmd.equals( "Gray/Black Fill") )
             {
               adjustFillColor( toolview, new Color( 51, 51, 51) );
               handled = true;
             }
         }
    }
      return handled;
   }

  public void adjustFillColor( ToolView toolview, Color color )
   {
     // The Fill is built even when there is no tool to receive it, and the repaint happens either
     // way.
     Fill rfill = new Fill( color );
     BaseAttributeI oTool = getTool();

     if(oTool != null)
      {
        oTool.setFill( rfill );
      }

    updateAffectedObjects( toolview );
  }

  public void updateAffectedObjects( ToolView toolview )
  {
    // Only a non-empty selection is repainted, using its bounding rectangle. With nothing selected
    // the view is left as it is, even though the tool's fill changed.
    int sel_count = toolview.getSelectionCount();

    if( sel_count > 0 ) // Repaint the selected area
     {
       Rectangle sel_rect = toolview.getSelectionRectangle();
       toolview.repaint(sel_rect.x,sel_rect.y,sel_rect.width,sel_rect.height);
     }
   }
}
