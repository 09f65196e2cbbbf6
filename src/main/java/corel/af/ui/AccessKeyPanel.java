/*
 * Maps access-key letters to child components or labels so that Ctrl plus a letter moves focus to
 * the mapped target, and moves focus on Tab through the enabled, visible children in child order.
 * Tab descends into the showing page of a TabbedPanel child and, from the last child of such a
 * page, climbs back to the enclosing AccessKeyPanel. Labels are inserted just before the component
 * they describe, painted after the children, and setFocus redirects a label to that component.
 * Nested panels share focus state by writing each other's m_currentFocus directly.
 */
package corel.af.ui;

import connect.widgets.TabbedPanel;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// peerless version
public class AccessKeyPanel extends PeerlessManagerPanel {

	/**
	 * Keys are lowercase Characters; the table is created on the first registered access key, so
	 * null means none exist and handleEvent skips lookup.
	 */
	protected Hashtable m_accessKeyTable;
	protected Vector m_labels;

	public AccessKeyPanel() {
		super();
		setLayout(null); // gotta be here!
	}

	/**
	 * Lowercasing here and in handleEvent makes lookup case-insensitive; a later registration of
	 * the same letter replaces the earlier target.
	 */
	void addAccessKey(int accessKey, Object object) {
		if(m_accessKeyTable == null)
			m_accessKeyTable = new Hashtable(5);
		Character key = new Character(Character.toLowerCase((char)accessKey));
		m_accessKeyTable.put(key, object);
	}

	public Component add(Component component) {
		if(component instanceof Peerless) {
			char accessKey = ((Peerless) component).getAccessKey();
			if(accessKey != '\0') 
				addAccessKey(accessKey, component);
		}
	    return super.add(component);
	}

	public Label addLabel(String text, Component c, int align, int maxwidth) {
		PeerlessLabel label = new PeerlessLabel(text, c, align, maxwidth);
		addLabel(label);
		return label;
	}

	public Label addGroupBox(String text, Component c, int spaceX, int marginX, int maxwidth, int marginwidth) {
		PeerlessLabel label = new PeerlessLabel(text, c, spaceX, marginX, maxwidth, marginwidth);
		addLabel(label);
		return label;
	}

	private void addLabel(PeerlessLabel label) {
		if(m_labels == null)
			m_labels = new Vector();
		// Inserting at the index of the described component puts the label just before it in tab
		// order; if that component is not a child, the index is -1 and AWT appends the label at
		// the end.
		super.add(label, getComponentIndex(label.m_firstComponent));
		m_labels.addElement(label);
		char accessKey = label.getAccessKey();
		if(accessKey != '\0')
			addAccessKey(accessKey, label);
	}

	/**
	 * Returns the position of the first '&', or -1 for null or no ampersand; for example "&File"
	 * gives 0.
	 */
	final static int parseAccessKey(String label) {
		if(label != null)
			return label.indexOf('&');
		return -1;
	}

	/**
	 * Drops the character at accessAt; for example "Fi&le" with 2 gives "Fi" + "le" = "File".
	 */
	static String removeCharAt(String label, int accessAt) {
    	if(accessAt < 0)
    		return label;
	    String newlabel = null;
		int length = label.length();
	    if (accessAt != -1) {
    		if (accessAt > 0)
        		newlabel = label.substring(0, accessAt);
        	if (accessAt < length) { 
        		if (newlabel == null)
        			newlabel = label.substring(accessAt+1, length);
        		else
        			newlabel = newlabel + label.substring(accessAt+1, length);
        	}
    	}
    	return newlabel;
	}

	public synchronized void paint(Graphics g) {
		super.paint(g);
		// Labels are drawn explicitly after the children so they appear on top.
		if(m_labels != null) {
            Component c = null;
            for(Enumeration e = m_labels.elements() ; e.hasMoreElements() ; ) {
		 		c = (Component) e.nextElement();
		 		c.paint(g);
            }
		}
	}

	public boolean handleEvent(Event evt) {
		if (evt.id == Event.KEY_PRESS) { 
	 		if (((evt.modifiers & Event.CTRL_MASK) != 0) && (m_accessKeyTable != null)) {
				// control characters start at 1 for 'A'
				(evt.key)--;
				// For example, Ctrl+F arrives with key 6; the decrement gives 5, adding 'A' gives
				// 'F', and lowercasing gives 'f'. Returning true consumes the keystroke even when
				// no target is mapped.
				Character key = new Character(Character.toLowerCase((char)(evt.key + 'A')));
				if(m_accessKeyTable.containsKey(key)) 
					setFocus((Component) m_accessKeyTable.get(key));
				return true;
	 		} 
	 		else if (evt.key == Event.TAB) {
				tabToNext();
				return true;
	 		}
		}
		return super.handleEvent(evt);
	} 

	/**
	 * Scans forward from the current focus, then wraps and scans from the first child up to the
	 * start, skipping the current, disabled and invisible children.
	 */
	void tabToNext() {
		int numOfComps = countComponents();
        if(numOfComps > 0) {
            int intiLoopCnt = 0;
            Component[] components = getComponents();
            if(m_currentFocus == null)
               intiLoopCnt = 0;
            else
               intiLoopCnt = getComponentIndex(m_currentFocus);
             
			for(int i=intiLoopCnt;i<numOfComps;i++) {
			  if((m_currentFocus != components[i] ) && components[i].isEnabled() && components[i].isVisible()) {
				  // The last child of a page inside a TabbedPanel hands focus back to the
				  // enclosing panel instead of wrapping inside the page.
				  if((i == numOfComps - 1) && (components[i].getParent().getParent() instanceof TabbedPanel)) {
						setFocusToNextCompInBasePanel(components[i]);
						return;
			      }	
			    else if(components[i] instanceof TabbedPanel) {
						setFocusOnActiveTabComp(components[i]);
						return;
		      }
		      else {
			        boolean retVal = setFocus(components[i]);
					if(retVal) {
						components[i].requestFocus();
				        return;
		            }
				 }
		     }
			}
		    outerFor2:for(int i=0;i<intiLoopCnt;i++) {
		  	  if(components[i] instanceof TabbedPanel) {
		  	           setFocusOnActiveTabComp(components[i]);
					break outerFor2;
			  }
		  	  else {
		            // The wrap-around pass skips labels outright, unlike the forward pass, where
		            // setFocus redirects them.
		            if((components[i] instanceof PeerlessLabel) || (!components[i].isEnabled()) || (!components[i].isVisible()))
		  	               continue;
			       boolean retVal = setFocus(components[i]);
				   if(retVal) {
							components[i].requestFocus();
						break outerFor2;
					}
				}
			}
	    }   
   }
 			
   /**
    * Moves focus in the enclosing panel to the child after its current focus, or after child 0
    * when that panel has no tracked focus.
    */
   void setFocusToNextCompInBasePanel(Component comp) {
	   Panel panel = getBaseDlgPanel(comp);
	   if(panel != null) {
		    int curFocusCompIndex = ((AccessKeyPanel)panel).getCompNoOfCurrFocus();
			Component focusComp = null;
			if(curFocusCompIndex != -1)
			    focusComp = ((AccessKeyPanel)panel).getNextCompForCurrFocus(curFocusCompIndex);
			else
			    focusComp = ((AccessKeyPanel)panel).getNextCompForCurrFocus(0);
					
			((AccessKeyPanel)panel).m_currentFocus = focusComp;
			((AccessKeyPanel)panel).setFocus(focusComp);
			focusComp.requestFocus();
	   }
                      
   }
    
	/**
	 * Clearing the page's focus makes its tabToNext start from its first child.
	 */
	void setFocusOnActiveTabComp(Component comp) {
			Panel panel = getActiveTabPanel(comp);
			if(panel != null) {
                 ((AccessKeyPanel)panel).m_currentFocus = null;
	             ((AccessKeyPanel)panel).tabToNext();
			}
	}
		                      
	public void hide() {
	  // Resets focus to the first child, so the next Tab starts from there.
	  m_currentFocus = getComponents()[0];
      super.hide();
    }
    
    
	public void show() {
			super.show();
		    Component[] components = getComponents();
            m_currentFocus = components[0];
		    setFocus(components[0]);
    }
   
    Panel getBaseDlgPanel(Component comp) {
         // Starts at the grandparent, skipping the immediate container, then climbs until an
         // AccessKeyPanel is found.
         comp = comp.getParent().getParent();
	     while(!(comp instanceof AccessKeyPanel)) {
			 comp = comp.getParent();
		 }
		 
		 return (Panel)comp;
    }
   
    /**
     * Returns the first tab page that is showing, or null when none is.
     */
    Panel getActiveTabPanel(Component comp) {
          Panel panel = null;
          for(int i = 0;i<((TabbedPanel)comp).countTabs();i++) {
			  panel = ((TabbedPanel)comp).getTabPanel(i);
			  if(panel.isShowing())
				  return panel;
		  } 
	 return null;	  
    }
    
   int getCompNoOfCurrFocus() {
	   Component comp = m_currentFocus;
	   Component components[] = getComponents();
	   for(int i=0;i<components.length;i++) {
	       if(comp == components[i])
		       return i;
	   }
	   return -1;
   }
    
   Component getNextCompForCurrFocus(int index) {
            Component[] components = getComponents();
             int totalCount = countComponents();                       

				  // skip one disabled component and wrap around at the end
				  int next = (index+1) % totalCount;
				  // Skips at most one disabled component per step. When index is the last
				  // component, next wraps to the first.
				  if(!components[next].isEnabled())
					  next++;
				  if(next == totalCount)
					  next = 0;
				           	                
				  // TabbedPanel and ColorGrid children are stepped over; the loop stops if it
				  // comes back round to index.
				  while(((components[next] instanceof TabbedPanel)) || (components[next] instanceof ColorGrid)) {
						next++;
						if(next == totalCount)
							next = 0;
						if(!components[next].isEnabled())
							next++;
		 
						if(next == index)
							break; 
				  }
				       
            return components[next];
   }
    
    
 	/**
 	 * Compares by identity and returns -1 for null or a component that is not a child.
 	 */
 	protected int getComponentIndex(Component component) {
		if(component != null) {
			int num = countComponents();
			for(int i = 0; i < num ; i++) {
				if(getComponent(i) == component)
					return i;
			}
    	}
    	return -1;
	}

	public boolean setFocus(Component component) {
		// A label takes focus only through its enabled target; otherwise false is returned.
		if(component != null && m_labels != null && m_labels.contains(component)) {
			Component labelTarget = ((PeerlessLabel)component).m_firstComponent;					
		    if(labelTarget != null && (labelTarget.isEnabled()))
			    return setFocus(labelTarget);
	        else
			    return false;
		}
		return super.setFocus(component);
   }
   	    
} 

// end of file
