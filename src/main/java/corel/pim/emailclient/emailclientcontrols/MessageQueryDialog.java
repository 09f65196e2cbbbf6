/*
 * Edits a message filter in a FilterDisplayPanel and applies it. The apply button (id 4) copies
 * every text field, choice index and date into EStorage.m_MessageContainer.setMessageFilter, asks
 * the parent to update the message list, then hides. Button 1 only hides, Reset clears the panel,
 * and button 7 opens a help page.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.time.Date;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;

class MessageQueryDialog extends PIMDialog implements IPIMDialog
{

	/**
	 * Id for the Reset button, kept apart from 4, 1 and 7 so that dialogAction can tell the
	 * buttons apart.
	 */
	int ID_RESET = 9999;
	EmailClientContainer parent;

	FilterDisplayPanel filterPanel = new FilterDisplayPanel();

	public MessageQueryDialog(EmailClientContainer pcParent)
	{
    		super("Message Query", (java.awt.Component)null, pcParent.getFrame(), null, null,false);
		// Registers this dialog as its own IPIMDialog callback, so dialogAction receives the
		// button numbers.
		callback = this;

		parent = pcParent;
		filterPanel.setBackground(EStorage.m_cPanelBackground);

		add("Center", new ThreeDPanel(filterPanel, ThreeDBorderStyle.RAISED));
		setFont(constEmailClient.m_fDialog);
		addDefaultButton(4);
		addButton("Reset", ID_RESET);
		addDefaultButton(1);
		addDefaultButton(7);
	}


    	public boolean dialogAction(PIMDialog dlg, Object scr, String str, int nButton)
    	{
    		// apply the filter
    		if(nButton == 4)
    		{
			// Choice fields pass their selected index, not their text, and both dates are cast to
			// corel.pim.common.time.Date.
			EStorage.m_MessageContainer.setMessageFilter(filterPanel.m_tTo.getText(),
    								filterPanel.m_tFrom.getText(),
    								filterPanel.m_tCC.getText(),
    								filterPanel.m_tSubject.getText(),
    								filterPanel.m_tMessage.getText(),
    								filterPanel.m_tHeader.getText(),
    								filterPanel.m_chStatus.getSelectedIndex(),
    								filterPanel.m_chDate.getSelectedIndex(),
    								(Date)filterPanel.m_StartDate.getDate(),
    								(Date)filterPanel.m_EndDate.getDate(),
    								filterPanel.m_chAttachment.getSelectedIndex(),
    								filterPanel.m_chPriority.getSelectedIndex());

			// The list is updated before the dialog hides, so the new filter takes effect at once.
			parent.updateMessageList();
          		hide();
    		}
    		else if(nButton == 1)
    		{
    			hide();
      		}
    		else if(nButton == ID_RESET)
    		{
    			filterPanel.reset();
      		}
    		else if(nButton == 7)
    		{
    		        //show email -> dialogs structure
    			EStorage.parent.invokeHelp("help/email/dialogs/emd00014.htm");
      		}


    		// Returns false whichever button was pressed.
    		return(false);
    	}
}
