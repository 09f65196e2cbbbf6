/*
 * Fonts page of the cell properties. It fills the face list from the toolkit's font names and the
 * size list from SIZES, preselecting the entries that match the initial font, and sets the
 * checkboxes from its style and the underline bit. The colour grid is added to the owning dialog
 * and opened from its preview button. Every edit goes through changed(), which sets the flag,
 * redraws the sample in calculateFont() and notifies the owner; the owner then reads
 * calculateFont, getTextStyle and getColor.
 */
package corel.quattro.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.PreviewButton;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Toolkit;

/**
 * Fonts page of the cell properties: face, size, bold, italic, underline (text style bit 1) and
 * text colour, with a sample of the cell text.
 */
public class FontPanel extends AccessKeyPanel {

	/**
	 * Point sizes; an initial size not in this list leaves nothing selected, and calculateFont
	 * then falls back to 10.
	 */
	static final String[] SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48", "72"};

	boolean        m_bChanged;
	PropertyPanelI m_propertyPanelI;

	List       m_listName;
	List       m_listSize;
	Checkbox   m_checkBold;
	Checkbox   m_checkItalic;
	Checkbox   m_checkUnderline;
	public ColorGrid m_colorGrid;
	PreviewButton m_colorPreview;
	SampleCanvas m_sampleCanvas;
	Color      m_color;
	/**
	 * Keeps all incoming style bits; getTextStyle changes only bit 1.
	 */
	int        m_nTextStyle;

	public FontPanel(PropertyPanelI propertyPanelI, Font font, int textStyle, Color textColor, String sample) {
		super();
		setLayout(null);
		m_propertyPanelI = propertyPanelI;
		// A null font is shown as plain Dialog 10.
		if (font == null)
			font = new Font("Dialog", Font.PLAIN, 10);
		m_color = (textColor != null) ? textColor : Color.black;
		m_nTextStyle = textStyle;

		m_listName = new List();
		String[] names = Toolkit.getDefaultToolkit().getFontList();
		for (int i = 0; i < names.length; i++) {
			m_listName.addItem(names[i]);
			// Face names match ignoring case; with no match nothing is selected, and calculateFont
			// falls back to Dialog.
			if (names[i].equalsIgnoreCase(font.getName()))
				m_listName.select(i);
		}
		m_listSize = new List();
		for (int i = 0; i < SIZES.length; i++) {
			m_listSize.addItem(SIZES[i]);
			if (Integer.parseInt(SIZES[i]) == font.getSize())
				m_listSize.select(i);
		}
		m_checkBold = new Checkbox("Bold");
		m_checkBold.setState(font.isBold());
		m_checkItalic = new Checkbox("Italic");
		m_checkItalic.setState(font.isItalic());
		m_checkUnderline = new Checkbox("Underline");
		m_checkUnderline.setState((textStyle & 1) != 0);

		// the colour grid drops down from its preview button, in the owning dialog as in BorderPanel
		m_colorGrid = new ColorGrid(18, 18, 4, 4, 1, true, false);
		// If the owner is not a CUIDialog, the grid is not added to any container here.
		if (propertyPanelI instanceof CUIDialog)
			((CUIDialog) propertyPanelI).add(m_colorGrid);
		m_colorPreview = new PreviewButton(m_colorGrid);
		m_colorGrid.setColor(m_color);

		// A null or empty sample is replaced by a fixed word.
		m_sampleCanvas = new SampleCanvas(sample == null || sample.length() == 0 ? "COREL" : sample);
		m_sampleCanvas.setFont(font);

		Label labelName = new Label("Font face");
		Label labelSize = new Label("Size");
		Label labelColor = new Label("Color");
		add(labelName);
		add(labelSize);
		add(labelColor);
		add(m_listName);
		add(m_listSize);
		add(m_checkBold);
		add(m_checkItalic);
		add(m_checkUnderline);
		add(m_colorPreview);
		add(m_sampleCanvas);

		labelName.reshape(16, 8, 150, 18);
		m_listName.reshape(16, 28, 170, 110);
		labelSize.reshape(196, 8, 60, 18);
		m_listSize.reshape(196, 28, 60, 110);
		m_checkBold.reshape(268, 28, 90, 20);
		m_checkItalic.reshape(268, 52, 90, 20);
		m_checkUnderline.reshape(268, 76, 90, 20);
		labelColor.reshape(16, 146, 60, 18);
		m_colorPreview.reshape(80, 144, 60, 24);
		m_sampleCanvas.reshape(16, 190, 330, 80);
	}

	public boolean isChanged() {
		return m_bChanged;
	}

	public void setChanged(boolean bChanged) {
		m_bChanged = bChanged;
	}

	private void changed() {
		m_bChanged = true;
		m_sampleCanvas.setFont(calculateFont());
		// The owner is notified only when one was given.
		if (m_propertyPanelI != null)
			m_propertyPanelI.panelChanged();
	}

	/**
	 * The font of the selected face, size and style.
	 */
	public Font calculateFont() {
		String name = m_listName.getSelectedItem();
		if (name == null)
			name = "Dialog";
		int size = 10;
		if (m_listSize.getSelectedItem() != null)
			size = Integer.parseInt(m_listSize.getSelectedItem());
		int style = Font.PLAIN;
		if (m_checkBold.getState())
			style |= Font.BOLD;
		if (m_checkItalic.getState())
			style |= Font.ITALIC;
		return new Font(name, style, size);
	}

	public int getTextStyle() {
		// Example: style 6 with Underline checked gives 7; style 7 unchecked gives 6.
		return m_checkUnderline.getState() ? (m_nTextStyle | 1) : (m_nTextStyle & ~1);
	}

	public Color getColor() {
		return m_color;
	}

	/**
	 * A null selection keeps the previous colour but still counts as a change.
	 */
	public void selChangeColor(Event event) {
		Color c = m_colorGrid.getSelectedColor();
		if (c != null)
			m_color = c;
		changed();
	}

	public boolean handleEvent(Event event) {
		if ((event.id == Event.LIST_SELECT || event.id == Event.ACTION_EVENT)
				&& (event.target == m_listName || event.target == m_listSize
					|| event.target == m_checkBold || event.target == m_checkItalic
					|| event.target == m_checkUnderline)) {
			changed();
			// Returns false after handling, so the event is still passed on to the containers.
			return false;
		}
		return super.handleEvent(event);
	}
}
