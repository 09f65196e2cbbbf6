/*
 * Shows a modal AWT dialog with a message of one or more lines and an OK button. showMessage finds
 * the enclosing Frame. The constructor puts one Label per line into a recessed panel above the
 * button. show enforces a minimum size and centres the dialog over its parent. The button, Escape,
 * Enter or closing the window all dispose of it.
 */
package jHelp;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

class htmlMessageBox extends Dialog
{ Frame parent;
  Button button;
  final static String BUTTON="OK";
  public static void showMessage(Container p, String s, String title)
  { while (p!= null) 
    { if (p instanceof Frame) break;
      p = p.getParent();
    }  
    (new htmlMessageBox((Frame)p,s,title)).show();
  }

  public htmlMessageBox(Frame parent,String string, String title)
  {
    super(parent,title,true);
    this.parent=parent;
    Container labelPanel=new htmlRecessPanel();
    Panel p=new Panel();
    
    setBackground(Color.lightGray);
    setFont(new Font("System",Font.PLAIN,14));
    
    Label l;
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    this.setLayout(gb);
    
    labelPanel.setLayout(gb);
    int start=0; int offset;
    // The do-while makes at least one label, even for an empty string. An empty line between two
    // newlines gives an empty label, while a single trailing newline adds none.
    do 
    { if ((offset=string.indexOf("\n",start)) == -1) offset = string.length();
      l = new Label(string.substring(start,offset).trim());
      gbc.weightx = 1;	gbc.weighty = 1; 
      gbc.insets = new Insets(0,10,0,10);
      gbc.anchor = GridBagConstraints.WEST;	
      // REMAINDER puts each label on its own row of the shared GridBagLayout.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.NONE;
      gb.setConstraints(l,gbc);
      labelPanel.add(l);
  	  start = offset + 1;
   } while (start < string.length());
   
   gbc.insets = new Insets(10,10,5,10);
   gbc.weightx = 1;	gbc.weighty = 1;	
   gbc.anchor = GridBagConstraints.CENTER;	
   gbc.gridwidth = GridBagConstraints.REMAINDER;
   gbc.fill = GridBagConstraints.BOTH;
   gb.setConstraints(labelPanel,gbc);
   this.add(labelPanel);
  
   gbc.gridwidth = GridBagConstraints.REMAINDER;
   gbc.weightx = 0;	gbc.weighty = 0;
   gbc.fill = GridBagConstraints.NONE;
   gbc.insets = new Insets(0,5,10,5);  
   button = new Button(BUTTON);
   gb.setConstraints(button,gbc);
   this.add(button);
   
  
   validate();
  }
  
  /**
   * Matches on the button's label, so the label text and BUTTON must stay equal.
   */
  public boolean action(Event e, Object s)
  { if (s.equals(BUTTON)) {dispose();return true;}
    else return false;
  }
  
  public boolean handleEvent(Event e)
  { if ((e.id == Event.WINDOW_DESTROY) 
		|| ((e.id == Event.KEY_PRESS) 
				&& ((e.key == Event.ESCAPE)|| (e.key == Event.ENTER)) // Return key 
					)
		)
	{ dispose(); return true; }
    else return super.handleEvent(e);
  }
  
 
    
  public void show()
  {  
      pack();
      // Keeps the dialog at least 250 by 125 pixels after packing.
      resize(Math.max(250, size().width), Math.max(125, size().height));
      // Centres over the parent frame, with negative coordinates clamped to 0.
      if (parent != null)
      move(Math.max(0, parent.location().x + 
                   (parent.size().width - size().width)/2),
           Math.max(0, parent.location().y +
                   (parent.size().height - size().height)/2));
      super.show();
      button.requestFocus();
  }
  
}
