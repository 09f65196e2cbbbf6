/*
 * Shows an about window as a top-level AWT frame, with a four-row grid of labels in the center and
 * an OK button along the bottom. Pressing OK and closing the window both take the same path: they
 * call the owning frame's dropAboutD, then hide and dispose this frame.
 */
package corel.pim.pcpim;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

class AboutDialog extends Frame
{
     String m_strBuildMajorVersion = "1";
     String m_strBuildMinorVersion = "001";
     AppFrame parent;
     Button m_bOk;
     Panel m_pButtonPanel;
     Panel m_pMainPanel;
     Label m_lBuildLabel;
     String m_strDisplayString;

     AboutDialog(AppFrame app)
     {
          super("About Corel InfoCentral for Java");
          parent = app;
          setLayout(new BorderLayout());
          setFont(new Font("Helvetica", Font.PLAIN, 12));

          m_bOk = new Button ("OK");
          m_pButtonPanel = new Panel();
          // Three columns with an empty panel on each side keep the OK button in the middle third.
          m_pButtonPanel.setLayout(new GridLayout (1, 3));
          m_pButtonPanel.add(new Panel());
          m_pButtonPanel.add(m_bOk);
          m_pButtonPanel.add(new Panel());

          m_strDisplayString = "Build 1.00.414";
          m_lBuildLabel = new Label (m_strDisplayString);

          m_pMainPanel = new Panel();
          m_pMainPanel.setLayout (new GridLayout (4, 1));
          m_pMainPanel.add(new Label ("Corel InfoCentral for Java"));
          m_pMainPanel.add(m_lBuildLabel);
          m_pMainPanel.add(new Label ("Copyright 1996 Corel Corporation"));
          m_pMainPanel.add(new Panel());

          add("Center", m_pMainPanel);
          add("South", m_pButtonPanel);
          // Places the frame at 150,100 on screen, 300 wide and 200 high.
          reshape(150,100,300,200);
     }

     public boolean action(Event evt, Object arg)
     {
          if (evt.target == m_bOk)
          {
               parent.dropAboutD();
               hide();
               dispose();
               return true;
          }
          else
               return super.action(evt, arg);
     }

     public boolean handleEvent(Event evt)
     {
          // WINDOW_DESTROY is the close-box event, and every other event goes to the default
          // handler.
          if (evt.id == Event.WINDOW_DESTROY)
          {
               parent.dropAboutD();
               hide();
               dispose();
               return true;
          }
          else
               return super.handleEvent(evt);
     }
};
