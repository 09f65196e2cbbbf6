/*
 * Places a messages table above a message panel with a horizontal splitter between them, all
 * positioned by an attachment-based layout. The table is attached at top, left and right, with its
 * bottom tied to the splitter. The message panel is attached at bottom, left and right, with its
 * top tied to the splitter. The splitter has only top, left and right attachments.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.Attachments;
import corel.pim.common.ui.AttachmentsLayout;
import corel.pim.common.ui.Splitbar;

import java.awt.Color;
import java.awt.Panel;

class PimMainPanel extends AccessKeyPanel
{
	AttachmentsLayout attachLayout = new AttachmentsLayout();

	//--------------------------------------------------------------------------
	public PimMainPanel( Panel pMessagesTable, Panel pMessagePanel )
	{
		Splitbar SpBar = new Splitbar( Splitbar.HORIZONTAL );

		setLayout( attachLayout );

		add( pMessagesTable );
		add( pMessagePanel );
		add( SpBar );

		// Tells the splitter what lies on each side of it: the table above is its minimum
		// component and the message panel below is its maximum.
		SpBar.setMinComponent( pMessagesTable );
		SpBar.setMaxComponent( pMessagePanel );

		Attachments attachments = new Attachments();

		attachments.setBottomAttachment( 0, SpBar );
		attachments.setLeftAttachment( 0 );
		attachments.setTopAttachment( 0 );
		attachments.setRightAttachment( 0 );

		attachLayout.setAttachments( pMessagesTable, attachments );

		Attachments attachments2 = new Attachments();
		attachments2.setTopAttachment( 0, SpBar );
		attachments2.setRightAttachment( 0 );
		attachments2.setBottomAttachment( 0 );
		attachments2.setLeftAttachment( 0 );

		attachLayout.setAttachments( pMessagePanel, attachments2 );

		Attachments spbarAttach = new Attachments();
		spbarAttach.setTopAttachment( 1, 40 );
		spbarAttach.setLeftAttachment( 0 );
		spbarAttach.setRightAttachment( 0 );
		attachLayout.setAttachments( SpBar, spbarAttach );
		// The splitter is handed the same attachments object that the layout holds for it.
		SpBar.setAttachments( spbarAttach );
		SpBar.setBackground( Color.lightGray );
	}
}
