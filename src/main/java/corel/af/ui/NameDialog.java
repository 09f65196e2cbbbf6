/*
 * Shows a modal dialog with a label, a text field filled with an initial value, and OK and Cancel
 * buttons placed at fixed pixel positions. getText returns "" until the dialog ends, the field's
 * text after OK, and null after Cancel, so a caller can detect cancellation by checking for null.
 */
package corel.af.ui;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

public class NameDialog extends CUIDialog
{
	final static int DLG_WIDTH = 310;
	final static int DLG_HEIGHT = 130;
	final static int FLD_WIDTH = 24;

	CUIKeyPressManagerPanel m_panel;
	Label m_label;
	TextField m_edit;
	Button m_buttonOK;
	Button m_buttonCancel;

  /**
   * Stays "" if neither clickedOK nor clickedCancel runs.
   */
  String  m_strText = "";

	public NameDialog(Frame parent, String strTitle, String strLabel, String strInitialValue)
	{
		super(parent,strTitle, true); // declare modal dialog

		getFontMetrics(getFont());
		m_panel = new CUIKeyPressManagerPanel(); 
		m_panel.setLayout(null);
		add(m_panel);

		m_label = new Label(strLabel,Label.LEFT);
		m_panel.add(m_label);

		m_edit = new TextField(strInitialValue,FLD_WIDTH);
		m_panel.add(m_edit);
		m_panel.setTabStop(m_edit);

		m_buttonOK = new Button("  OK  ");
		m_panel.add(m_buttonOK);
		m_panel.setTabStop(m_buttonOK);

		m_buttonCancel = new Button("Cancel");
		m_panel.add(m_buttonCancel);
		m_panel.setTabStop(m_buttonCancel);

		m_panel.setCancelButton(m_buttonCancel);
		m_panel.setDefaultButton(m_buttonOK);

		m_label.reshape(5,22,80,16);
		m_edit.reshape(95,20,190,24);

		m_buttonOK.reshape(85,64,58,22);
		m_buttonCancel.reshape(169,64,58,22);

		setInitialFocus(m_edit);

		m_panel.resize(DLG_WIDTH,DLG_HEIGHT);
		resize(DLG_WIDTH,DLG_HEIGHT);
	}

  public String getText()
  {
    return m_strText;
  }

	protected void clickedOK()
	{
    // The text is copied before endDialog so it is still available through getText afterwards.
    m_strText = m_edit.getText();
		endDialog(this);
	}

  protected void clickedCancel()
  {
    // null marks cancellation and is set before the base class ends the dialog.
    m_strText = null;
    super.clickedCancel();
  }
}
