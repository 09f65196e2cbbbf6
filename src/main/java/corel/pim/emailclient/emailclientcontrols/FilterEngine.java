/*
 * Routes a message through the global filter list and then stores it through the shared message
 * container. Each enabled filter whose direction matches and whose test passes runs all of its
 * actions in order. Move and trash actions cancel the default delivery, and copy does not. If
 * nothing cancelled it, the message goes to the account's Inbox for incoming mail or to Sent mail
 * for outgoing mail.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.emailclient.interfaces.Message;

import java.util.Vector;

class FilterEngine
{
	
    private FilterEngine()
	{
    }

	/**
	 * applyFilter reads EStorage's static members directly instead of this field.
	 */
	static EStorage storage = null;
	
	static void applyFilter(int accountNumber, Message message, boolean isNewMessage, boolean incoming) 
	{
		Filter filter = null;
		// True means default delivery is still pending; any move or trash action of a matching
		// filter sets it to false.
		boolean wasFiltered = true;

        // There is no break after a hit, so several filters can act on the same message, for
        // example two move filters store it twice.
        for (int i=0; i<EStorage.m_vFilters.size(); i++)
        {
			filter = (Filter)EStorage.m_vFilters.elementAt(i);
			EDebug.printdbg("Executing filter: " + i);
			EDebug.printdbg("Filter is incoming? " + filter.incoming());
			EDebug.printdbg("Filter is outgoing? " + filter.outgoing());
			EDebug.printdbg("Filter is enabled? " + filter.enabled());
			EDebug.printdbg("We are testing incoming? " + incoming);
			// The incoming flag decides which direction flag a filter must have set.
			if (filter.enabled() && (incoming ? filter.incoming() : filter.outgoing()) && filter.test(message)) 
			{
				EDebug.printdbg("Filter " + filter.name() + " HIT!");
                
                for (int actionNumber=0; actionNumber<filter.actionCount(); actionNumber++) 
                {
                	switch(filter.actionID(actionNumber))
                	{
	                    case 0:		///////////////////   Action: Move
	                    	wasFiltered=false;	
	                        EStorage.m_MessageContainer.addMessage(message, filter.destination(actionNumber), isNewMessage);
	                        break;
	
	                    case 1:		///////////////////  Action: Copy
	                        EStorage.m_MessageContainer.addMessage(message, filter.destination(actionNumber), isNewMessage);
	                        break;

	                    
	                    // The message is stored under [real name, "Trash"] only when moveToTrash
	                    // allows it, but default delivery is cancelled either way.
	                    case 2:  	///////////////////  Action: Trash 
	                        if (filter.moveToTrash(actionNumber))
	                        {	                          
	                        	Vector rgPath = new Vector(1,1);
	                        	rgPath.addElement(EStorage.m_strRealName);
	                        	rgPath.addElement("Trash");

	                        	EStorage.m_MessageContainer.addMessage(message, rgPath, isNewMessage);
	                        }
	                        wasFiltered = false;
	                        break;

	                    // Any other action id is skipped and leaves default delivery pending.
	                    default:
	                    	break;
                	}
                }	
            }
        }
		
        if (wasFiltered)
        {
        	// For incoming mail on account 0 the path is [real name, nickname of account 0,
        	// "Inbox"]; for outgoing mail it is [real name, "Sent mail"].
        	Vector path = new Vector(1,1);
           	path.addElement(EStorage.m_strRealName);

            if (incoming)
            {
           		// accountNumber must be a valid index into m_astrIncomingNickname when the message
           		// is incoming, and it is unused otherwise.
           		path.addElement(EStorage.m_astrIncomingNickname[accountNumber]);
           		path.addElement("Inbox");
            }
            else
            	path.addElement("Sent mail");

            EDebug.printdbg(path);
            EStorage.m_MessageContainer.addMessage(message, path, isNewMessage);
        }
		
	}
	
}
