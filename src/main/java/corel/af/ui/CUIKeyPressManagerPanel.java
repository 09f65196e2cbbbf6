/*
 * Extends KeyPressManagerPanel and passes the default-button, cancel-button, function-key and
 * event calls straight to the superclass. It adds two things. It remembers the first component
 * given to setTabStop, so that another panel can chain its tab order to this one through
 * linkTabOrder. It also hands painting to the owning CUIDialog when m_Parent is set.
 */
package corel.af.ui;

import connect.widgets.KeyPressManagerPanel;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Graphics;

public class CUIKeyPressManagerPanel extends KeyPressManagerPanel
{
	public CUIDialog m_Parent;
	/**
	 * Only the first tab stop registered is kept; later calls leave it unchanged.
	 */
	Component m_compFirstTabStop;

	public void resetKeyManager()
	{
    	super.resetKeyManager();
	}

    public void setTabStop(Component ref)
    {
		if(m_compFirstTabStop == null)
			m_compFirstTabStop = ref;
        super.setTabStop(ref);
    }

	public void setDefaultButton(Button btn)
	{
        super.setDefaultButton(btn);
	}

	public void setDefaultButton(Button btn, Event evtDefaultAction, Container contDefaultActionTarget, boolean bConsumed)
  	{
        super.setDefaultButton(btn, evtDefaultAction, contDefaultActionTarget, bConsumed);
  	}

   	public void removeDefaultButton()
   	{
        super.removeDefaultButton();
  	}

  	public void setCancelButton(Button btn)
  	{
        super.setCancelButton(btn);
  	}

    public void setCancelButton(Button btn, Event evtCancelAction, Container contCancelActionTarget, boolean bConsumed)
  	{
        super.setCancelButton(btn, evtCancelAction, contCancelActionTarget, bConsumed);
  	}

  	public void removeCancelButton()
  	{
        super.removeCancelButton();
  	}

    public void setFKeyEvent(int nKey, Event evtKey, Container contKeyActionTarget)
	{
        super.setFKeyEvent(nKey, evtKey, contKeyActionTarget);
  	}

    public void removeFKeyEvent(int keyToRemove)
    {
        super.removeFKeyEvent(keyToRemove);
  	}

    public void setFKeyEvent(int nKey, int nModifiers, Event evtKey, Container contKeyActionTarget)
	{
        super.setFKeyEvent(nKey, nModifiers, evtKey, contKeyActionTarget);
  	}

    public void removeFKeyEvent(int keyToRemove, int nModifiers)
    {
        super.removeFKeyEvent(keyToRemove, nModifiers);
  	}

	/**
	 * Synchronized, so this panel's lock is held while the superclass handles the event.
	 */
	public synchronized boolean handleEvent(Event e)
	{
        return super.handleEvent(e);
  	}

	public void linkTabOrder(CUIKeyPressManagerPanel panelToLink)
	{
        // Registers the other panel's first tab stop as a tab stop here; if this panel has none
        // yet, it also becomes this panel's first.
        setTabStop(panelToLink.m_compFirstTabStop);
  	}

	public void paint(Graphics g)
	{   	
		// With an owning dialog set, the dialog paints using this panel's Graphics and the panel's
		// own painting is skipped.
		if (m_Parent != null)
       		m_Parent.paint(g);
       	else
       		super.paint(g);
  	}
}
