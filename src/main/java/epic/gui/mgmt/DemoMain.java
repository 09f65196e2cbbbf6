/*
 * Entry point whose main just delegates, so launching it runs a plain EpicActivityMgr, not a
 * DemoMain.
 */
package epic.gui.mgmt;

import java.net.URL;

/**
 * Entry point which starts epic.gui.mgmt.EpicActivityMgr.
 */
public class DemoMain extends EpicActivityMgr {
  public DemoMain (URL baseURL) {
    super (baseURL);
  }

  public static void main (String [] args) {
    EpicActivityMgr.main(args);
  }

}
