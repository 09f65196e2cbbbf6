/*
 * A low-priority thread that calls doScroll on one drop target every 250 ms with the direction
 * codes it was given. Before each scroll it checks the flag that dieOff sets.
 */
package corel.af;

import corel.af.joi.DNDDropTargetI;

class DNDScrollThread extends Thread 
{
	DNDDropTargetI 	m_DropTargetI;
	boolean 	m_bDieOff = false;
	int 		m_xDirection;
	int 		m_yDirection;

	public DNDScrollThread( DNDDropTargetI dropTargetI, int xdirection, int ydirection )
	{		
		setPriority(1);
		m_DropTargetI = dropTargetI;
		m_xDirection = xdirection;
		m_yDirection = ydirection;
	}

	public void run()
	{
		while( true ) 
		{
			if( m_bDieOff )
				stop();

			m_DropTargetI.doScroll( m_xDirection, m_yDirection );
			try 
			{
				Thread.sleep( 250 );
			}
			catch(InterruptedException e)
			{
				// stopping is driven by the m_bDieOff flag, not by interruption
			}
		}
	}

	public void dieOff()
	{
		m_bDieOff = true;
	}
}
