/*
 * Placeholder panel with a pink background, a white right-aligned label and a button, both reading
 * a fixed text.
 */
package corel.pim.pcpim;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

class App1 extends Panel
{
     public App1()
     {
          setBackground(Color.pink);
          Label l = new Label("Not Implemented",Label.RIGHT);
          l.setFont(new Font("Courier", Font.PLAIN, 12));
          l.setForeground(Color.white);
          // An index of -1 appends the label at the end.
          add(l,-1);
          add(new Button("Not Implemented"));
     }
}
