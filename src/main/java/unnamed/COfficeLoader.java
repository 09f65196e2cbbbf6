package unnamed;

/**
 * A plain Java applet that creates a COfficeFrame and acts as its applet stub.
 */
public class COfficeLoader extends java.applet.Applet implements java.applet.AppletStub
{
COfficeFrame	m_frame;

public COfficeLoader()
{}

public void start()
{
super.setLayout( null );

// The loader acts as the frame's applet stub, so the frame's context and parameters come from this
// applet. A frame is created on every start.
m_frame = new COfficeFrame(this); //Since Loader implements the AppletStub interface
}

public void stop()
{
	// Throws if stop arrives before start has created the frame.
	m_frame.close();
}

public boolean isActive()
{
    return super.isActive();
}

public java.net.URL getDocumentBase()
{
    return super.getDocumentBase();
}

public java.net.URL getCodeBase()
{
    return super.getCodeBase();
}

public String getParameter(String name)
{
    return super.getParameter( name );
}

public java.applet.AppletContext getAppletContext()
{
    return super.getAppletContext();
}

public void appletResize(int width, int height) {
}

}
