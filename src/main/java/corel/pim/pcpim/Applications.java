/*
 * Splits a panel into left and right parts with a vertical Splitbar between them, placed by an
 * AttachmentsLayout. The left panel is attached to the top, bottom and left edges and to the bar
 * on its right, and the right panel mirrors it, so the bar's position sets both widths.
 */
package corel.pim.pcpim;

import corel.pim.common.ui.Attachments;
import corel.pim.common.ui.AttachmentsLayout;
import corel.pim.common.ui.Splitbar;

import java.awt.Color;
import java.awt.Panel;

class Applications extends Panel {
    Splitbar vsplit;
    AttachmentsLayout attachLayout = new AttachmentsLayout();
    Attachments m_LeftAttachment;
    Attachments m_RightAttachment;
    Attachments m_SplitBar;

    public Applications(Panel leftPanel, Panel rightPanel) {
        Splitbar vsplit = new Splitbar(Splitbar.VERTICAL);

        setLayout(attachLayout);

        add(leftPanel);
        add(rightPanel);
        add(vsplit);

        // The bar is told which component is on each side of it.
        vsplit.setMinComponent(leftPanel);
        vsplit.setMaxComponent(rightPanel);

        m_LeftAttachment = new Attachments();
        m_LeftAttachment.setRightAttachment(0, vsplit);
        m_LeftAttachment.setLeftAttachment(0);
        m_LeftAttachment.setTopAttachment(0);
        m_LeftAttachment.setBottomAttachment(0);
        attachLayout.setAttachments(leftPanel, m_LeftAttachment);

        m_RightAttachment = new Attachments();
        m_RightAttachment.setLeftAttachment(0, vsplit);
        m_RightAttachment.setRightAttachment(0);
        m_RightAttachment.setTopAttachment(0);
        m_RightAttachment.setBottomAttachment(0);
        attachLayout.setAttachments(rightPanel, m_RightAttachment);

        m_SplitBar = new Attachments();
        m_SplitBar.setLeftAttachment(1, 90);
        m_SplitBar.setLeftAttachment(1, 90 + 30);
        m_SplitBar.setTopAttachment(0);
        m_SplitBar.setBottomAttachment(0);
        attachLayout.setAttachments(vsplit, m_SplitBar);
        // The bar shares the Attachments object the layout reads, so a change to it, here or
        // through setLeftAttachmentSize, moves the bar and both panels.
        vsplit.setAttachments(m_SplitBar);

        //additional formatting and initialize data
        leftPanel.setBackground(Color.lightGray);
        rightPanel.setBackground(Color.lightGray);
    }

    void setLeftAttachmentSize(int size) {
        m_SplitBar.setLeftAttachment(1, size);
    }
}
