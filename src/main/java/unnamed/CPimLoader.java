/*
 * Hosts the PIM frame inside an applet that is also its own stub. start creates an AppFrame given
 * this applet, and stop disposes it, so stop relies on start having run. The stub methods just
 * return the Applet values, and appletResize ignores resize requests.
 */
package unnamed;

import corel.pim.pcpim.AppFrame;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

public class CPimLoader extends Applet implements AppletStub
{
    AppFrame m_frame;

    public CPimLoader()
    {
    }

    public void start()
    {
        setLayout(null);

        m_frame = new AppFrame( this );
    }
    
    public void stop()
    {
        
        m_frame.dispose();
    }

    public boolean isActive()
    { return super.isActive(); }

    public java.net.URL getDocumentBase()
    { return super.getDocumentBase(); }
       
    public java.net.URL getCodeBase()
    { return super.getCodeBase(); }
    
    public String getParameter(String name)
    { return super.getParameter(name); }
    
    public java.applet.AppletContext getAppletContext()
    { return super.getAppletContext(); }
    
    public void appletResize (int width, int height)
    { 
       
    }    
}
