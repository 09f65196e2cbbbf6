/*
 * Top-level frame titled "UI" that forwards action events it does not handle to its UIManager and
 * shuts down on window close. After every event it notifies the manager's idle thread. Closing
 * stops that thread and the applet, so setApplet must be called first.
 */
package corel.af;

import java.applet.Applet;
import java.awt.Event;

/**
 * Frame for AF UI Structure
 */
class UIFrame extends java.awt.Frame
   /*************************/
{
   public UIFrame(UIManager manager)
      /*******************************/
   {
      super( "UI" );
      m_UIManager  = manager;
   }

   public void setApplet(Applet applet)
      /**********************************/
   {
      m_applet = applet;
   }

   /** 
    *  Override standard event handling.
    *****************************************/
   public boolean handleEvent(Event e)
   {
      boolean answer = false;

      switch(e.id)
      {
      case Event.WINDOW_DESTROY:
         answer = close();
         break;
      case Event.ACTION_EVENT:
         answer = action(e, e.arg);
         if (!answer)
            answer = m_UIManager.action(e, e.arg);
         break;
      } // switch

      if (!answer)
         answer = super.handleEvent(e);

      m_UIManager.notifyIdleThread();

      return answer;
   }

   /** 
    *  Close the frame.
    *****************************************/
   public boolean close()
   {
      m_UIManager.getIdleThread().stop();
      m_applet.stop();
      hide();
      this.dispose();
      // The process exits only when the frame has no parent container.
      if (getParent() == null)
         System.exit(0);

      return true;
   }
   private Applet m_applet;
   protected UIManager m_UIManager;

} // class UIFrame
