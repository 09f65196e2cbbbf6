/*
 * Builds the container's toolbar buttons and routes their events. addButtons creates ten image
 * buttons from encoded image strings through EStorage.parent.decodeImage and adds them to a
 * PIMComponentBar in a fixed order. handleMenuEvent matches an event's target by identity against
 * those buttons and calls the matching action on the owning EmailClientContainer. The button
 * fields stay null until addButtons has run.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.PeerlessButton;
import corel.pim.common.misc.PIMComponentBar;

import java.awt.Event;
import java.awt.Image;

class EmailClientToolbarPanel
{
	
	EmailClientContainer 		m_parent;
	
	
	PeerlessButton		m_bNewMessage;
	PeerlessButton		m_bCheckMail;
	PeerlessButton		m_bOpen;
	PeerlessButton		m_bReply;
	PeerlessButton		m_bRedirect;
	PeerlessButton		m_bForward;
	PeerlessButton		m_bDelete;
	PeerlessButton		m_bFilter;
	PeerlessButton		m_bSendQueued;
	PeerlessButton		m_bMainFilters;
	
	
	EmailClientToolbarPanel(EmailClientContainer parent)
	{
		m_parent = parent;
	}
	
	/**
	 * The image string goes through the shared decoder; the label and tooltip text are passed
	 * straight to PeerlessButton with no value for its second argument.
	 */
	PeerlessButton createButton(String strImage, String strLabel, String strToolTip)
	{
		Image i = EStorage.parent.decodeImage(strImage);
	
		PeerlessButton pb = new PeerlessButton(	strLabel, 
												null,
												strToolTip,
												i,
												1);
		return pb;
	}

	
	/**
	 * Each field is overwritten on every call, so calling it twice leaves the fields pointing at
	 * the second set of buttons. The order of the addNewButton calls decides their order on the
	 * bar. It always returns true.
	 */
	public boolean addButtons(PIMComponentBar pb)
	{
		String		strImage =		"R0lGODlhFAAUAJEAAP///8DAwICAgAAAACwAAAAAFAAUAAACQoyPqavDD6GbMdEabt5Y9+1gR9gM5omiVgC07gtwIyAMsGuTht2arw/QZX48YNCC6xV7yOCtd0SYBE+cMIVVibaVAgA7";

		m_bNewMessage =			createButton(strImage, "New message", "New message");
		
		strImage =			"R0lGODlhFAAUAKIAAP///8DAwICAgAD//wAA/wAAgAAAAAAAACwAAAAAFAAUAAADVBi63P4wrkJIkY5a3PTlQaFVIjhuYEim0ycZcCzGsWMIgQDsPDEQBhtAp+MBfoNgw2Bs8pQM5k6AwxmhC+kuAOByd1iFNkcuAsIBrfNpo7lprDgnAQA7";

		m_bCheckMail =			createButton(strImage, "Check mail now", "Check mail now");
		
		strImage =			"R0lGODlhFAAUALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAUABQAAARU0MhJq704683v+GCoDctTns8wmuypZmTLvhcwyC5wIUiMlgOeBWDDmQbE4QPxYyEeugrgsWw+ocrlYcu9RinTK3W8xEoRBzL5gPhOiPC4vEOv2ysRADs";

		m_bOpen =				createButton(strImage, "Open selected mail", "Open selected mail");
		
		strImage =			"R0lGODlhFAAUAKIAAP///8DAwICAgP8AAIAAAAAAAAAAAAAAACwAAAAAFAAUAAADVhi63P4wBiIhobWRcfukmDaM5BCM57OVaGtxHSFcU3QJeI5HxbQ3PUch+GMMhQAcYMlUBo1NnYD5XBSWUyZ2WVVcs9ptN1AQBMLMgGA8bLvfmbh8HkkAADs";

		m_bReply =				createButton(strImage, "Reply to mail", "Reply to mail");
		
		strImage =			"R0lGODlhFAAUAJEAAP///8DAwAAA/wAAACwAAAAAFAAUAAACT4yPqasifFyS0FFzm7159W4M4uCMppgMwQA4wAurKsICpAC/9XzULa7z8UK6kkinS8FcuZiSxcyxhqtaVEo1GU8oxucBCWzGYfHYUk6rGQUAOw";

		m_bRedirect =			createButton(strImage, "Redirect mail to", "Redirect mail to");
		
		strImage =			"R0lGODlhFAAUAKIAAP///8DAwICAgAAA/wAAAAAAAAAAAAAAACwAAAAAFAAUAAADUhi63P4wrkHVkHNWfHWXH7Vh5EKcaJo6hAC8cCwQrBvf88kQgH33gBbN9BIEYgEbbajg9YyvpDLApAIB0mOPyjUpflFuVUVGdXfGyIxVJpfe8AQAOw";

		m_bForward =			createButton(strImage, "Forward mail to", "Forward mail to");
		
		strImage =			"R0lGODlhFAAUAKIAAP///8DAwICAgP8AAIAAAAAAAAAAAAAAACwAAAAAFAAUAAADTRi63P4wyjkGWfVSG/LEFfeB2tiF5XZ5kOBmrgALTlEAeK7bNSDoul+h5wvoAj/AsHHzDXGBQnLJuCWRNJywlgVCBdSFbUwum87odCABADs";

		m_bDelete =				createButton(strImage, "Delete mail", "Delete mail");
		
		strImage =			"R0lGODlhFAAUAJEAAMDAwICAgAD//wAAACwAAAAAFAAUAAACUISPqTgdENpYTAI5Hr0OSr1MmNhs4wke59oZ1suRk3teMabWMk6P9ppjAXs3n6U3igx/H9BOdQs4b8FmteQKCASRVGYbYUgzqcu4LJUu0poCADs";

		m_bFilter =				createButton(strImage, "Query for messages", "Query for messages");

		strImage =			"R0lGODlhFAAUAKIAAP///8DAwICAgAD//wAA/wAAgAAAAAAAACwAAAAAFAAUAAADUhi63P4wrtKoVMVizWjORBGCnEIERKqKaticbcquVfCJOHllXakIQGAhKAQ6DEgDYMkEDAaGY3PqhB6Ty6QyK6VOo40tUzvuesthrVp7abvf7gQAOw";
		
		m_bSendQueued =				createButton(strImage, "Send Queued mail", "Send Queued mail");

		strImage =			"R0lGODlhFAAUAKIAAP///8DAwICAgAD/AACAAAAAAAAAAAAAACH5BAkIAAEALAAAAAAUABQAAANNGLrc/oEMSOOsT+J8N9Pe11FFaUqAEBSrUwhADEhwAbBuKqP1naeB2QBWe9hSKt7N17DBABYis6naDXQ2HMN0Gi61FVBIIR6XQ+cxJQEAOw";

		m_bMainFilters =		createButton(strImage, "Rules", "Rules");

		pb.addNewButton(m_bNewMessage);
		pb.addNewButton(m_bCheckMail);
		pb.addNewButton(m_bOpen);
		pb.addNewButton(m_bReply);
		pb.addNewButton(m_bRedirect);
		pb.addNewButton(m_bForward);
		pb.addNewButton(m_bDelete);
		pb.addNewButton(m_bFilter);
		pb.addNewButton(m_bSendQueued);
		pb.addNewButton(m_bMainFilters);
		
		
		return true;
	}

	/**
	 * The first matching button wins. A handled event returns true, and an event from any other
	 * target returns false so the caller can pass it on.
	 */
	public boolean handleMenuEvent(Event evt)
	{
		if (evt.target == m_bNewMessage)
		{
			m_parent.newMessage();
			return true;
		}
		if (evt.target == m_bCheckMail)
		{
			// Check mail goes to the container's mail engine directly rather than through a
			// container method.
			m_parent.m_MailEngine.checkNewMail();
			return true;
		}
		if (evt.target == m_bReply)
		{
			m_parent.replyMail();
			return true;
		}
		if (evt.target == m_bRedirect)
		{
			m_parent.redirectMail();
			return true;
		}
		if (evt.target == m_bForward)
		{
			m_parent.forwardMail();
			return true;
		}
		if (evt.target == m_bDelete)
		{
			m_parent.deleteMail();
			return true;
		}
		if (evt.target == m_bOpen)
		{
			m_parent.openMessage();
			return true;
		}
		if (evt.target == m_bFilter)
		{
			m_parent.showQueryPanel();
			return true;
		}
		if (evt.target == m_bSendQueued)
		{
			m_parent.sendQueuedMail();
			return true;
		}
		if (evt.target == m_bMainFilters)
		{
			m_parent.showFilterListPanel();
			return true;
		}
		return false;
	}
}
