/*
 * Modal dialog that shows an icon's name and image path and, for non-system icons, its link,
 * taking the starting values from a Properties object and writing the edits back into it on OK. It
 * is built either directly or through setDlgParameters followed by the no-argument constructor,
 * which reads the static fields, builds the controls and shows the dialog. The owner must be a
 * DeskPopUpMenu, because the constructor and paint reach the panel's selected icon through it. On
 * OK the edits are stored, and an action event whose target is the owner is posted before the
 * dialog ends.
 */
package unnamed;

import corel.af.ui.CUIDialog;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.util.Properties;

public class IconPropertyDialog extends CUIDialog
{
	public static final String EV_LOGON = "EV_LOGON";
	
	public static final String PROP_TEXT = "TEXT";
	public static final String PROP_IMAGE = "IMAGE";
	public static final String PROP_LINK = "LINK";
	
	static final int FLD_NORMAL = 0;
	static final int FLD_MASKED = 1;
	
	static final int FLD_WIDTH = 24;
	static final int DLG_WIDTH = 10 * 30;
	static final int DLG_HEIGHT = 305;
	
	private TextField m_editText;
	private TextField m_editImagePath;
	private TextField m_editLink;
	private TextField m_editShortcut;
	private Button m_buttonOK;
	private Button m_buttonCancel;
	private Canvas m_IconCanvas;
	private DesktopIcon m_CurrSelIcon;
	
	/**
	 * These static fields are shared by every instance, and each constructor overwrites them.
	 */
	public static Frame m_parent = null;
	public static Component m_compOwner = null;
	public static Properties m_propsCredentials;
	/**
	 * 0 means a system icon, 1 an application shortcut and 2 a link, judging by the labels chosen
	 * in initDlgUI.
	 */
	public static int m_nIconType;

//	Public constructor
	public IconPropertyDialog()
	{
		// Passes the values stored by setDlgParameters; the controls are built only after the
		// superclass dialog exists.
		this(m_parent, m_compOwner, m_propsCredentials, m_nIconType);
		initDlgUI();
		showCentered();
	}

	public IconPropertyDialog(
		Frame parent,
		Component owner,
		Properties propsCredentials,
		int nIconType)
	{
		super(parent, "Icon Properties", true, owner);
		setLayout(null);
		m_nIconType = nIconType;
		m_propsCredentials = propsCredentials;
		m_compOwner = owner;
		// Captures the owner's currently selected icon at construction time, for the type label.
		m_CurrSelIcon = ((DeskPopUpMenu) m_compOwner).
			m_cPanel.m_cCurrSelIcon;
	}

//	This function should be used in conjunction with the
//	default constructor IconPropertyDialog()
	public static void setDlgParameters(
		Frame parent,
		Component owner,
		Properties propsCredentials,
		int nIconType)
	{
		m_parent = parent;
		m_compOwner = owner;
		m_propsCredentials = propsCredentials;
		m_nIconType = nIconType;
	}

	public void initDlgUI()
	{
		resizeClientArea(DLG_WIDTH, DLG_HEIGHT);

		m_buttonOK = new Button("OK");
		m_buttonOK.reshape(
			70, 270,
			95, 28);
		add(m_buttonOK);
		
		m_buttonCancel = new Button("Cancel");
		m_buttonCancel.reshape(
			185, 270,
			95, 28);
		add(m_buttonCancel);

		m_editText = new TextField(m_propsCredentials.getProperty(PROP_TEXT));
		m_editText.reshape(100, 105, 150, 30);
		add(m_editText);
		
		m_editImagePath = new TextField(m_propsCredentials.getProperty(PROP_IMAGE));
		m_editImagePath.reshape(100, 138, 150, 30);
		add(m_editImagePath);
		
		m_editLink = new TextField(m_propsCredentials.getProperty(PROP_LINK));
		m_editLink.reshape(100, 170, 150, 30);
		// The link field is created for every type but shown only for non-system icons; clickedOK
		// reads it under the same condition.
		if (m_nIconType != 0x00)
			add(m_editLink);
		
		// Shortcut field is display-only: it is forced to "None" and disabled.
		m_editShortcut = new TextField(m_propsCredentials.getProperty(PROP_LINK));
		m_editShortcut.reshape(100, 230, 150, 30);
		m_editShortcut.setText("None");
		m_editShortcut.disable();
		add(m_editShortcut);
		
		addLabel("Name:", null, 15, 114);
		addLabel("Image Path:", null, 15, 147);
		addLabel("Shortcut Key:", null, 15, 237);
	
		addLabel("Location:", null, 15, 57);
		addLabel("Corel Java Office Desktop", null, 90, 57);

		if (m_nIconType != 0x00)
		{
			if (m_nIconType == 0x02)
				addLabel("Linked To:", null, 15, 179);
			else if (m_nIconType == 0x01)
				addLabel("Application:", null, 15, 179);
		}
			
		setFocus(m_buttonOK);
		setIconTypeLabel();
	}
	
	/**
	 * Picks the label from the captured icon's own type: case 1 gives "Shortcut to " plus its
	 * application, case 2 gives its text, and any other value gives an empty label.
	 */
	private void setIconTypeLabel()
	{
		String typeString = new String();

		switch(m_CurrSelIcon.m_nIconType)
		{
			case 0:
				typeString = "System Icon";
				break;
			case 1:
				typeString = "Shortcut to ".concat(m_CurrSelIcon.m_cApplnToCall);
				break;
			case 2:
				typeString = m_CurrSelIcon.m_cIconText;
				break;
			default:
				break;
		}
			
		addLabel(typeString, null, 92, 20);
	}

	protected void clickedOK()
	{
		m_propsCredentials.put(PROP_TEXT, m_editText.getText());
		m_propsCredentials.put(PROP_IMAGE, m_editImagePath.getText());
		if (m_nIconType != 0x00)
			m_propsCredentials.put(PROP_LINK, m_editLink.getText());
		// Posts an action event naming the owner as target, so the owner can read the updated
		// properties.
		postEvent(new Event(m_compOwner, Event.ACTION_EVENT, this));
		endDialog(this);
	}
	
	public void paint(Graphics g)
	{
		super.paint(g);
		// Draw the separator lines and the icon image
		Graphics real = m_panelForComp.getGraphics();
		real.drawLine(10, 85, 280, 85);
		real.drawLine(10, 215, 280, 215);
		real.drawImage(((DeskPopUpMenu) m_compOwner).m_cPanel.m_cCurrSelIcon.m_cOriginalIconImg,
			15, 10,	((DeskPopUpMenu) m_compOwner).m_cPanel.m_cCurrSelIcon.m_cOriginalIconImg.getWidth(null),
				((DeskPopUpMenu) m_compOwner).m_cPanel.m_cCurrSelIcon.m_cOriginalIconImg.getHeight(null), this);
		real.dispose();
	}
}
