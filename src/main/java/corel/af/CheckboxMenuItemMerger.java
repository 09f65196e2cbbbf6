/*
 * Adapts an AWT component to the checkbox menu item interface, sending enable and isEnabled calls
 * to it, while label and state calls either do nothing or return fixed values.
 */
package corel.af;

import corel.af.joi.CheckboxMenuItemI;

public class CheckboxMenuItemMerger extends MenuItemMerger implements CheckboxMenuItemI
{
	java.awt.Component m_Checkbox;

	public CheckboxMenuItemMerger(java.awt.Component checkbox)
	{
		super(null);
		m_Checkbox = checkbox;
	}

	public void enable(boolean enabled)
	{
		m_Checkbox.enable(enabled);
	}

	protected java.awt.Component getItem()
	{
		return m_Checkbox;
	}

	public String getLabel()
	{
		return null;
	}
	
	public void setLabel(String lbl)
	{
		// nothing to do here
	}
	
	public boolean isEnabled()
	{
		return m_Checkbox.isEnabled();
	}

	public boolean getState()
	{
		// Always reports true; setState stores nothing, so calling it has no effect on this
		// result.
		boolean state = true;
		return state;

	}
	
	public void setState(boolean state)
	{
		// nothing to do here
	}
}
