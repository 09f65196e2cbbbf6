/*
 * Opens an AWT frame titled as a socket output window, fills it with a read-only text area, sizes
 * it from constEmailClient.m_dimDebugWinSize and shows it at once, and print appends each text
 * followed by constEmailClient.m_cCRLF.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextArea;

class DebugWindow extends Frame
{

	TextArea m_Text;
 
	DebugWindow()
	{ 
		super("Socket Output window");
        
        m_Text = new TextArea();
		
		this.setLayout(new BorderLayout());
		m_Text.setEditable(false);
		this.add("Center",m_Text);	

		this.resize(constEmailClient.m_dimDebugWinSize);

        this.show();
	} 

	public void print(String text)
	{
		String newText = text + new String(constEmailClient.m_cCRLF); 
		m_Text.appendText(newText);
	}

}
