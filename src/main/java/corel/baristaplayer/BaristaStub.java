/*
 * Extends the applet stub with a way to show a status message.
 */
package corel.baristaplayer;

import java.applet.AppletStub;

public interface BaristaStub extends AppletStub
{
    public void showStatus(String strMessage);
}
