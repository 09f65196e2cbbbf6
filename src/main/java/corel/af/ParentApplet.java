/*
 * Applet whose empty addNotify override keeps it from creating a native peer.
 */
package corel.af;

import java.applet.Applet;

class ParentApplet extends Applet {
    public ParentApplet() {
    }

    public void addNotify() {
    }

}
