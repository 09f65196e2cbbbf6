/*
 * Base for toolbar panels. init() sets the toolbar background and a ToolbarLayout, creates the
 * shared button controller, and only then calls the subclass hook addButtons(). That hook builds
 * buttons with createButton() and registers each one through addButton().
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.SpBtnController;

import java.awt.Insets;

abstract class MessageToolbar extends AccessKeyPanel
{
	/**
	 * Stays null until init() runs, so addButton() can only be used from addButtons() or later.
	 */
	private SpBtnController buttonController;

	boolean m_bNewMessage;

	void init()
	{
		setBackground(EStorage.m_cToolbarBackground);

		setLayout(new ToolbarLayout(6, false));

		buttonController = new SpBtnController(null);

		addButtons();
	}

	abstract void addButtons();

	public Insets insets() { return new Insets(0, 5, 0, 0); }

	public ImageButton createButton(String strMnemonic)
	{
		ImageButton btn = new ImageButton(false, null, strMnemonic, -1);
		btn.resize(65, 30);
		btn.setFont(EStorage.m_fToolbarFont);
		btn.setShowLabel(true, false);

		return btn;
	}

	/**
	 * Puts the button on this panel and also registers it with the controller, so the controller
	 * groups it with every other button added here.
	 */
	public void addButton(ImageButton btn)
	{
		this.add(btn);
		buttonController.addButton(btn);
	}
}
