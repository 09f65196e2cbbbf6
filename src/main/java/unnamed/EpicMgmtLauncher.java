/*
 * Applet that shows a single button. Clicking it builds a management window, sizes it to 780x580,
 * shows it, sets up its images from the window's base URL and loads its activities, reporting each
 * step in the status bar. On destroy it sends the window a WINDOW_DESTROY event, then waits 20
 * seconds before the applet is torn down.
 */
package unnamed;

import epic.gui.EpicImage;
import epic.gui.mgmt.EpicActivityMgr;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.net.URL;

/**
*  Launcher applet for the EPIC management tool.
*/
public class EpicMgmtLauncher extends Applet
   {

   Button launchButton  = new Button("Acme EPIC Management Tool");
   EpicActivityMgr mgmtWindow;

   public EpicMgmtLauncher()
      {
      super();

      add(launchButton);

      }

   public void destroy()
     {

      if(mgmtWindow != null) {
         // The window is told to close through its own event handling, then the reference is
         // dropped.
         mgmtWindow.postEvent(new Event(this,Event.WINDOW_DESTROY,null));
         mgmtWindow=null;
         }

      // pause before tearing down the applet
      try {Thread.sleep(20000);} catch(Exception e) {}

      super.destroy();
      }

   /**
    * Only the launch button is handled. Any exception while building the window is shown in the
    * status bar, and false is returned.
    */
   public boolean action(Event evt, Object obj)
      {
      if(evt.target == launchButton) {
         try {

            showStatus("launching Epic Management interface...");
            URL codeBase = getCodeBase();

            mgmtWindow = new EpicActivityMgr(codeBase);

            mgmtWindow.buildInterface();
            showStatus("initializing window...");
            mgmtWindow.resize(780,580);
            mgmtWindow.show();
            EpicImage.init(mgmtWindow.getBaseURL());
            showStatus("loading topics...");
            mgmtWindow.initActivities();
            showStatus("");
            return true;
            }
            catch(Exception e) {showStatus("Error: "+e.getMessage());}
         }
      return false;
      }

}
