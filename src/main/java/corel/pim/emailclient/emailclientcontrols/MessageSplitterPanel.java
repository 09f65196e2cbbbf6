/*
 * Stacks two panels vertically with a horizontal splitbar between them, using an
 * AttachmentsLayout. The first panel is wrapped in a TopPanel and attached to the top, left and
 * right edges, with its bottom tied to the splitbar. The second panel's top is tied to the
 * splitbar and its other edges to the panel. Each repaint also asks the owning MessageFrame to
 * update its top panel.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.Attachments;
import corel.pim.common.ui.AttachmentsLayout;
import corel.pim.common.ui.Splitbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;

class MessageSplitterPanel extends AccessKeyPanel
{

//--------------------------
	AttachmentsLayout attachLayout = new AttachmentsLayout();
	AttachmentsLayout attachLayout2 = new AttachmentsLayout();
	TopPanel bottom;

	MessageFrame parent;

	public MessageSplitterPanel(AccessKeyPanel top, AccessKeyPanel bottom1, MessageFrame frame)
	{
		parent = frame;
		// The top component is wrapped so it can be attached and laid out as a single unit.
		bottom = new TopPanel();

		bottom.setLayout(new BorderLayout());

		bottom.add("Center", top);

		Splitbar line = new Splitbar(Splitbar.VERTICAL);

		Splitbar line2 = new Splitbar(Splitbar.HORIZONTAL);

		Attachments leftAttachments;
		Attachments rightAttachments;

		setLayout(attachLayout2);

		add(bottom);
		add(bottom1);
		add(line2);
		// The splitbar's min and max components are the panels on either side of it.
		line2.setMinComponent(bottom);
		line2.setMaxComponent(bottom1);

		leftAttachments = new Attachments();
		leftAttachments.setTopAttachment(0, line2);
		leftAttachments.setLeftAttachment(0);
		leftAttachments.setRightAttachment(0);
		leftAttachments.setBottomAttachment(0);
		attachLayout2.setAttachments(bottom1, leftAttachments);

		rightAttachments = new Attachments();
		rightAttachments.setBottomAttachment(0, line2);
		rightAttachments.setRightAttachment(0);
		rightAttachments.setLeftAttachment(0);
		rightAttachments.setTopAttachment(0);
		attachLayout2.setAttachments(bottom, rightAttachments);

		leftAttachments = new Attachments();
		leftAttachments.setTopAttachment(1, 35);
		leftAttachments.setLeftAttachment(0);
		leftAttachments.setRightAttachment(0);
		attachLayout2.setAttachments(line2, leftAttachments);
		// The splitbar's own attachment object is given both to the layout and to the splitbar
		// itself.
		line2.setAttachments(leftAttachments);
		line2.setBackground(Color.lightGray);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		// Called after the base paint on every repaint.
		parent.updateTopPanel();
	}

};
