/*
 * Base for UI factories: it holds the container that built bars attach to and a synchronized list
 * of tool-action handlers, which subclasses copy onto each event source they create.
 */
package corel.common.drawtools.ui;

import corel.af.Container;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.drawi.ToolActionSourceI;

import java.util.Vector;

public abstract class 	UIFactory implements ToolActionSourceI
{
	protected Container m_ParentContainer;
	private Vector      m_vHandlers;
	
	public UIFactory(Container parent)
	{
		m_vHandlers = new Vector(); 
		m_ParentContainer = parent;	
	}

	/**
	*	Implements ToolActionSourceI: registers a handler for tool actions.
	*
	*/
	public synchronized void addActionHandler(ToolActionHandlerI t)
	{
		m_vHandlers.addElement(t);
	}

	public synchronized void removeActionHandler(ToolActionHandlerI t)
	{
		m_vHandlers.removeElement(t);
	}

	public synchronized Vector getHandlers()
	{
		// Returns the live list rather than a copy.
		return m_vHandlers;
	}

	/**
	 * Copies the handlers present now, in list order; handlers added later never reach tas.
	 */
	protected void addActionHandlersToEventSource(ToolActionSourceI tas)
	{
		if( m_vHandlers.size() == 0) {
			return;
		}

		for(int i = 0; i < m_vHandlers.size(); i++)
			tas.addActionHandler((ToolActionHandlerI)m_vHandlers.elementAt(i));
	}
}
