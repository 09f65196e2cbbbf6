/*
 * Modal dialog that edits a Button's label and chooses which of the given candidate objects listen
 * to it. The constructor lists every candidate that is a ButtonEventListener by class name and
 * preselects those already registered on the source button. The dialog listens to its own OK and
 * Cancel buttons through buttonClicked. OK copies the text field into the button's label, clears
 * all of the button's listeners and registers the selected candidates; Cancel or closing the
 * window discards the edits.
 */
package corel.newevents;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

public class ButtonPropDlg extends Dialog 
							implements	ButtonEventListener, ListEventListener
{

	public ButtonPropDlg(	Frame parent, String title, Button b, 
							Vector vListeners)
	{
		super(parent, title, true);
		m_vListeners = vListeners;
		m_sourceButton = b;
		
		setLayout(null);
		resize(300, 200);
		addNotify();
		setBackground(Color.lightGray);
		
		m_buttonOK = new Button("OK");
		m_buttonCancel = new Button("Cancel");
		m_buttonOK.addButtonEventListener(this);
		m_buttonCancel.addButtonEventListener(this);
		
		// Ten visible rows with multiple selection, so OK can register several listeners at once.
		m_listListeners = new List(10, true);
		initializeListenerList(m_listListeners, m_vListeners);

		Rectangle rParentBnds = getParent().bounds();
		Rectangle rDlgBnds = bounds();

		// Centers the dialog on its parent; a 640x480 parent at (0,0) and a 300x200 dialog give
		// (170, 140).
		move(	rParentBnds.x + ((rParentBnds.width - rDlgBnds.width) / 2),
				rParentBnds.y + ((rParentBnds.height - rDlgBnds.height) / 2));
		
		Label label1 = new Label("Button Label:");
		Label label2 = new Label("Button Event Listeners:");
		m_editLabel = new TextField(m_sourceButton.getLabel(), 10);
		Container panelLabel = new Panel();
		panelLabel.add(label1); panelLabel.add(m_editLabel);
		Container panelListeners = new Panel();
		panelListeners.setLayout(new BorderLayout());
		panelListeners.add("North", label2);
		panelListeners.add("Center", m_listListeners);
		Container panelButtons = new Panel();
		panelButtons.add(m_buttonOK);
		panelButtons.add(m_buttonCancel);
		setLayout(new BorderLayout());
		add("North", panelLabel);
		add("Center", panelListeners);
		add("South", panelButtons);
		setResizable(false);
	}
	
    /**
     * Item i of the list and element i of m_vButtonListeners are the same candidate, which
     * clickedOK relies on; with a null vListeners the list stays empty and m_vButtonListeners
     * stays null.
     */
    private void initializeListenerList(List l, Vector vListeners)
	{
		Vector vSourceListeners = m_sourceButton.getListeners();
		if (vListeners != null)
		{
			m_vButtonListeners = new Vector();
			for (int i = 0; i < vListeners.size(); i++)
			{
				Object listener = vListeners.elementAt(i);
				if (listener instanceof ButtonEventListener)
				{
					m_vButtonListeners.addElement(listener);
					l.addItem(listener.getClass().getName());
					// select the list item just added
					if (vSourceListeners.contains(listener))
						l.select(m_vButtonListeners.size() - 1);
				}
			}
		}
	}
	
	public void buttonClicked(ButtonEvent buttonEvent)
	{
		System.out.println("Button was clicked");			
		// Compares the event source by identity, so only this dialog's own two buttons act.
		if (buttonEvent.getSource() == m_buttonOK)
		{
			clickedOK();
		}
		if (buttonEvent.getSource() == m_buttonCancel)
		{
			hide();
			dispose();
		}
	}
		
    public void listItemDoubleClicked(ListEvent evt)
	{
	}
	
	public void listItemSelected(ListEvent evt)
	{
	}

	public void listItemDeselected(ListEvent evt)
	{
	}

   public boolean handleEvent(Event evt) {
      if (evt.id == Event.WINDOW_DESTROY) {
         hide();
         dispose();
         return true;
      }
      return super.handleEvent(evt);
   }
   
   private void clickedOK()
   {
		m_sourceButton.setLabel(m_editLabel.getText());
		int[] aSelected = m_listListeners.getSelectedIndexes();	
		// Clearing first means a listener that stays selected ends up registered exactly once
		// rather than twice.
		removeAllListeners();
		for (int i = 0; i < aSelected.length; i++)
			m_sourceButton.addButtonEventListener(	(ButtonEventListener) 
												m_vButtonListeners.elementAt(aSelected[i]));
		hide();    
		dispose();
   }
	private void removeAllListeners()
	{
		// iterate over a copy, since removing shifts the source vector
		Enumeration e = ((Vector) m_sourceButton.getListeners().clone()).elements();
		while (e.hasMoreElements())
		{
			Object listener = e.nextElement();
			m_sourceButton.removeButtonEventListener((ButtonEventListener) listener);
		}
	}
   private	Button		m_buttonOK;
   private 	Button		m_buttonCancel;
   private 	List			m_listListeners;
   private	Vector		m_vListeners;
   private	TextField	m_editLabel;
   private  Button		m_sourceButton;
   /**
    * Candidates kept in list order, indexed by the list's selected indexes.
    */
   private	Vector		m_vButtonListeners;
}
