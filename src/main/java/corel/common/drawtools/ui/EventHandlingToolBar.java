/*
 * Tool bar that offers each action event to a list of registered ToolActionHandlerI objects before
 * the normal ComponentBar handling. Adding, removing and the copy taken at dispatch all share the
 * instance lock, so handlers can be added or removed while an event is being dispatched.
 */
package corel.common.drawtools.ui;

import corel.af.ui.ComponentBar;
import corel.af.ui.ToolTip;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.drawi.ToolActionSourceI;

import java.awt.Event;
import java.util.Vector;

public class EventHandlingToolBar extends ComponentBar implements ToolActionSourceI
{
  private Vector m_vHandlers;

  public EventHandlingToolBar(int r, int inter, ToolTip aTip)
   {
     super(r,inter,aTip);
     m_vHandlers = new Vector();
   }

  public synchronized void addActionHandler(ToolActionHandlerI aActionHandler)
   {
     m_vHandlers.addElement(aActionHandler);
   }


  public synchronized void removeActionHandler(ToolActionHandlerI aActionHandler)
   {
     m_vHandlers.removeElement(aActionHandler);
   }

  /**
   * Returns the live vector, not a copy, so changes made through it alter which handlers the next
   * action sees.
   */
  public synchronized Vector getHandlers()
   {
     return m_vHandlers;
   }

  public boolean action(Event event, Object arg)
   {
     // Use vector clone to avoid
     // concurrent modification exceptions.
     if(m_vHandlers.size() != 0)
      {
        Vector vBackup = null;

        synchronized (this)
         {
          vBackup = (Vector)m_vHandlers.clone();
         }

        // Handlers run in registration order. The first one that returns true ends the loop, and
        // super.action is then skipped.
        for(int i = 0;i < vBackup.size(); i++)
         {
          if(((ToolActionHandlerI)vBackup.elementAt(i)).handleAction(event, arg))
             return true;
         }
      }

   return super.action(event,arg);
  }
}
