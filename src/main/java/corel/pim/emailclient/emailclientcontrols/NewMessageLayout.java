/*
 * Lays out the compose window from named components. addLayoutComponent() records each component
 * by its constraint name. layoutContainer() then places them: the toolbar down the right edge; the
 * From row with To/Cc/Bc buttons; the tree, subject, signature and reply-to rows; the editor
 * toolbar; the attachments pinned to the bottom; and the message text filling the rest. Both size
 * queries look only at the From component.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class NewMessageLayout implements LayoutManager {
	/**
	 * m_nToolbarWidth is recomputed on every layout pass, while m_nToolbarMargin is never assigned
	 * here and stays 0. The attachment box is 60 px tall, and 5 px of space goes above the editor
	 * toolbar.
	 */
	int
		m_nToolbarWidth, m_nToolbarMargin,
		m_nAttachmentBoxHeight = 60, m_nTextmargin = 5;

	Component 
		m_cFromText, m_cToButton, m_cCcButton, m_cBcButton,
		m_cReplyTo, m_cSignature, m_cSubjLabel, m_cSubjText, 
		m_cTree, m_cText, m_cToolbar, m_cEditorToolbar, m_cAttachmentLabel;

	Component m_cAttachments;

	/**
	 * The first matching name wins and unknown names are ignored. Registering a second component
	 * under the same name replaces the earlier one for layout.
	 */
	public void addLayoutComponent(String name, Component comp) 
	{
		if ("FromText".equals(name))
			m_cFromText = comp;
		else if ("ToButton".equals(name))
			m_cToButton = comp;
		else if ("CcButton".equals(name))
			m_cCcButton = comp;
		else if ("ReplyTo".equals(name))
			m_cReplyTo = comp;
		else if ("Signature".equals(name))
			m_cSignature = comp;
		else if ("BcButton".equals(name))
			m_cBcButton = comp;
		else if ("Tree".equals(name))
			m_cTree = comp;
		else if ("SubjLabel".equals(name))
			m_cSubjLabel = comp;
		if ("SubjText".equals(name))
		{
			m_cSubjText = comp;
			return;
		}
		if ("Text".equals(name))
		{
			m_cText = comp;
			return;
		}
		if ("Toolbar".equals(name))
		{
			m_cToolbar = comp;
			return;
		}
		if ("EditorToolbar".equals(name))
		{
			m_cEditorToolbar = comp;
			return;
		}
		if ("AttachmentLabel".equals(name))
		{
			m_cAttachmentLabel = comp;
			return;
		}

		if ("Attachments".equals(name))
		{
			m_cAttachments = comp;
			return;
		}
	}

	public void removeLayoutComponent(Component comp) 
	{
	}

	/**
	 * Returns the From component's minimum size plus the container insets, or only the insets if
	 * no From component was added.
	 */
	public Dimension minimumLayoutSize(Container target)
	{
		Dimension dim = new Dimension(0, 0);

		Insets insets = target.insets();

		if (m_cFromText != null)
			dim = m_cFromText.minimumSize();
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;

		return dim;
	}

	public Dimension preferredLayoutSize(Container target)
	{
		Dimension dim = new Dimension(0, 0);

		Insets insets = target.insets();

		if (m_cFromText != null)
			dim = m_cFromText.preferredSize();
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;

		return dim;
	}

	/**
	 * nBottom moves down as rows are stacked from the top. nBottomMax moves up as the attachment
	 * box is reserved at the bottom. nRightMax is the right edge for everything except the
	 * toolbar.
	 */
	public void layoutContainer(Container target)
	{
		Insets insets = target.insets();
		Dimension size = target.size();
		int nBottom = insets.top;
		int nBottomMax = size.height - insets.bottom;
		int nLeft = insets.left;
		// Measures the toolbar width first, so the right limit leaves room for the toolbar on
		// every pass.
		if (m_cToolbar != null)
			m_nToolbarWidth = m_cToolbar.preferredSize().width;
		// Example: with a width of 600, right inset 0 and toolbar width 80, content may extend to
		// x = 520.
		int nRightMax = size.width - insets.right - m_nToolbarWidth;
		Dimension dim;
		int nSubjLabelWidth;
		int nSubjTextLeft;

		if (m_cSubjLabel != null)
			nSubjLabelWidth = m_cSubjLabel.preferredSize().width;
		else
			nSubjLabelWidth = 40;

		if (m_cToolbar != null)
		{
			// The toolbar spans the full inner height and starts at nRightMax plus the margin, so
			// it sits beside the content column rather than above it.
			m_cToolbar.resize(m_nToolbarWidth, nBottomMax - nBottom);
			dim = m_cToolbar.size();
			m_cToolbar.reshape(nRightMax + m_nToolbarMargin, nBottom, 
					m_nToolbarWidth, nBottomMax - nBottom);
		}


		// The To, Cc and Bc buttons are placed right to left from nRightMax with a 6 px gap. For
		// example, with nRightMax = 520 and a 40 px Bc button, Bc sits at x = 480 and the next
		// limit becomes 474.
		nSubjTextLeft = nRightMax;

		if (m_cBcButton != null)
		{
			dim = m_cBcButton.preferredSize();
			m_cBcButton.resize(dim.width, dim.height);
			dim = m_cBcButton.size();
			m_cBcButton.reshape(nSubjTextLeft - dim.width, nBottom,
					dim.width, dim.height);
			nSubjTextLeft -= dim.width + 6;
		}

		if (m_cCcButton != null)
		{
			dim = m_cCcButton.preferredSize();
			m_cCcButton.resize(dim.width, dim.height);
			dim = m_cCcButton.size();
			m_cCcButton.reshape(nSubjTextLeft - dim.width, nBottom,
					dim.width, dim.height);	
			nSubjTextLeft -= dim.width + 6;
		}

		if (m_cToButton != null)
		{
			dim = m_cToButton.preferredSize();
			m_cToButton.resize(dim.width, dim.height);
			dim = m_cToButton.size();
			m_cToButton.reshape(nSubjTextLeft - dim.width, nBottom,
					dim.width, dim.height);	
			nSubjTextLeft -= dim.width + 6;
		}

		// The From field stretches from the left inset to the leftmost button. This row sets the
		// height that the tree starts below; the buttons do not add height.
		if (m_cFromText != null)
		{
			dim = m_cFromText.preferredSize();
			m_cFromText.resize(nSubjTextLeft - nLeft, dim.height);
			dim = m_cFromText.size();
			m_cFromText.reshape(nLeft, nBottom,
					dim.width, dim.height);	
			nBottom += dim.height;
		}

		if (m_cTree != null)
		{
			dim = m_cTree.preferredSize();
			// The tree always gets a fixed height of 150 regardless of its preferred size.
			m_cTree.resize(nRightMax - nLeft, 150);
			dim = m_cTree.size();
			m_cTree.reshape(nLeft, nBottom,
					dim.width, dim.height);
			nBottom += dim.height;
		}

		if (m_cSubjLabel != null)
		{
			dim = m_cSubjLabel.preferredSize();
			m_cSubjLabel.resize(dim.width, dim.height);
			dim = m_cSubjLabel.size();
			m_cSubjLabel.reshape(nLeft, nBottom, 
					dim.width, dim.height);
		}
		// The subject text starts after the label width. That width is 40 when no label is
		// registered, so the gap is kept even without a label.
		nLeft += nSubjLabelWidth;
		nSubjTextLeft = nLeft;

		if (m_cSubjText != null)
		{
			dim = m_cSubjText.preferredSize();
			m_cSubjText.resize(nRightMax - nSubjTextLeft, dim.height);
			dim = m_cSubjText.size();
			m_cSubjText.reshape(nSubjTextLeft, nBottom,
					nRightMax - nSubjTextLeft, dim.height);	
			// The extra 3 px separates the subject row from the signature and reply-to row.
			nBottom += dim.height + 3;
		}

		nSubjTextLeft = insets.left;

		if (m_cSignature != null)
		{
			dim = m_cSignature.preferredSize();
			m_cSignature.resize(dim.width, dim.height);
			dim = m_cSignature.size();
			// The signature is right-aligned against nRightMax and shares its row with reply-to,
			// so it does not advance nBottom.
			m_cSignature.reshape(nRightMax - dim.width, nBottom,
					dim.width, dim.height);
		}

		if (m_cReplyTo != null)
		{
			dim = m_cReplyTo.preferredSize();
			// This reads the signature's width, so a Signature component must be registered
			// whenever ReplyTo is. The width works out to the row minus the signature minus 10,
			// for example 520 − 5 − 80 − 10 = 425.
			m_cReplyTo.resize(nRightMax - nSubjTextLeft - m_cSignature.size().width -
											+ 10, dim.height);
			dim = m_cReplyTo.size();
			m_cReplyTo.reshape(nSubjTextLeft, nBottom,
					dim.width, dim.height);
			nBottom += dim.height;
		}

		nSubjTextLeft = insets.left;
		nBottom += m_nTextmargin;

		if (m_cEditorToolbar != null)
		{
			dim = m_cEditorToolbar.preferredSize();
			m_cEditorToolbar.resize(nRightMax - nSubjTextLeft, dim.height);
			dim = m_cEditorToolbar.size();
			m_cEditorToolbar.reshape(nSubjTextLeft, nBottom, 
					dim.width, dim.height);
			nBottom += dim.height;
		}


		if (m_cAttachmentLabel != null)
		{
			dim = m_cAttachmentLabel.preferredSize();
			m_cAttachmentLabel.resize(dim.width, dim.height);
			dim = m_cAttachmentLabel.size();
			// The attachment label is anchored at the bottom-left, and the attachment box starts
			// at its right edge.
			m_cAttachmentLabel.reshape(nSubjTextLeft, nBottomMax - dim.height, 
					dim.width, dim.height);
			nSubjTextLeft += dim.width;
		}

		if (m_cAttachments != null)
		{
			dim = m_cAttachments.preferredSize();
			m_cAttachments.resize(nRightMax - nSubjTextLeft, m_nAttachmentBoxHeight);
			dim = m_cAttachments.size();
			m_cAttachments.reshape(nSubjTextLeft, nBottomMax - dim.height, 
					dim.width, m_nAttachmentBoxHeight);
			// Reserves the 60 px box plus a 5 px gap, so the text area ends 65 px above the bottom
			// inset.
			nBottomMax -= m_nAttachmentBoxHeight + 5;
		}

		if (m_cText != null)
		{
			dim = m_cText.preferredSize();
			// The text area takes all the vertical space left between the rows stacked above and
			// the reserved bottom strip. If the window is too short, that space is negative.
			m_cText.resize(nRightMax - insets.left, nBottomMax - nBottom);
			dim = m_cText.size();
			m_cText.reshape(insets.left, nBottom, 
					nRightMax - insets.left, nBottomMax - nBottom);
		}

		nBottom = insets.top;
	}
}
