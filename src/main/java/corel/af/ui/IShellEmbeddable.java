package corel.af.ui;

import java.applet.Applet;

/**
 * Implemented by applets that can be embedded in a shell applet.
 */

public interface IShellEmbeddable {

    /**
     * Passes the applet that is serving as the "parent" applet
     * for this applet.
     */
        
    public void setApplet (Applet parentApplet);
    
    /**
     * These are event ids, kept high so they do not clash with the AWT event ids.
     */
    public final static int PIM_CLOSING = 5001;
    public final static int PIM_SEND_ATTACHMENT = 5002;
}
