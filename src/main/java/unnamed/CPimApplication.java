/*
 * Starts the PIM on its own: main builds one CPimApplication, whose constructor creates an
 * AppFrame, marks it stand-alone and shows it.
 */
package unnamed;

import corel.pim.pcpim.AppFrame;

public class CPimApplication 
{
    AppFrame  m_frame;

    public CPimApplication() 
    {
        AppFrame m_frame = new AppFrame();
        m_frame.setStandAlone();
        m_frame.show();
                        
        
    }
    public static void main(String args[])
    {
        CPimApplication theApp = new CPimApplication();
    }
    
}
