/*
 * Page setup dialog with three tabs (page size, page colour, margins), each given this dialog when
 * it is built. Colour grids inside the colour tab report picks as PropertyChangeEvents. action
 * routes each one to the matching setter on the tab, marks the tab changed and enables Apply, and
 * clickedApply later clears the tabs' change flags. OK applies and then calls clickedOK, while
 * Cancel and closing the window both call clickedCancel.
 */
package corel.af.ui;

import connect.widgets.TabbedPanel;

import corel.af.events.PropertyChangeEvent;

import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;

public class PageSetupPropDlg extends CUIDialog
{
	private static final int KEY_ENTER = 10;
	private static final int KEY_ESC = 27;
	
	private Button m_buttonOK;
	private Button m_buttonCancel;
	private Button m_buttonApply;
	private Button m_buttonHelp;
	private TabbedPanel m_MainPanel;
	private final static int WIDTH = 447;
	private final static int HEIGHT = 285;
	
	public PropPageSizePanel m_TabSize;
	public PropPageColorPanel m_TabColor;
	public PropMarginsPanel m_TabMargin;

	public PageSetupPropDlg (Frame wnd)
	{
		super (wnd, "Page Setup", true);
		
		initDlg();
	}
	
	public void initDlg ()
	{
		resizeClientArea (WIDTH, HEIGHT);
		
		setLayout (null);
		
		m_buttonOK = new Button ("OK");
		m_buttonCancel = new Button ("Cancel");
		m_buttonHelp = new Button ("Help");
		m_buttonApply = new Button ("&Apply");
		m_MainPanel =  new TabbedPanel();
		
		m_TabSize = new PropPageSizePanel(this);   
		m_MainPanel.addTabPanel("Page Size", true,  m_TabSize);
		
		m_TabColor = new PropPageColorPanel(this);   
		m_MainPanel.addTabPanel("Page Color", true,  m_TabColor);
		
		m_TabMargin = new PropMarginsPanel(this);   
		m_MainPanel.addTabPanel("Margins", true,  m_TabMargin);
		
		add (m_buttonOK);
		add (m_buttonCancel);
		add (m_buttonApply);
		add (m_buttonHelp);
		add (m_MainPanel);
		
		m_buttonOK.reshape(163, 258, 65, 20);
		m_buttonCancel.reshape(233, 258, 65, 20);
		m_buttonApply.reshape(303, 258, 65, 20);
		m_buttonHelp.reshape(373, 258, 65, 20);
		
		// These bounds replace the ones set just above, so they decide the positions on screen: a
		// row of buttons 101 pixels apart at y 249, below the tab panel's 249-pixel height, inside
		// the 447 by 285 client area.
		m_buttonOK.reshape(41, 249, 95, 28);
		m_buttonCancel.reshape(142, 249, 95, 28);
		m_buttonApply.reshape(243, 249, 95, 28);
		m_buttonHelp.reshape(344, 249, 95, 28);

		m_MainPanel.reshape(0,0, 447, 249);

		m_buttonApply.disable();
		m_buttonHelp.disable();
		
		setResizable(false);
		setFocus(m_buttonOK);
	}
	
	public boolean handleEvent(Event e)
	{
		if (e.id == Event.ACTION_EVENT && e.target == m_buttonOK)
		{
			clickedApply();
			clickedOK();
			return true;
		}
		else if (e.id == Event.ACTION_EVENT && e.target == m_buttonCancel)
		{
			clickedCancel();
			return true;
		}
		
		else if (e.id == Event.ACTION_EVENT && e.target == m_buttonApply)
		{
			clickedApply();
			return true;
		}
		
		else if (e.id == Event.WINDOW_DESTROY)
		{
			clickedCancel();
			return true;
		}
		
		else
			return super.handleEvent (e);
	}
	
	public boolean action (Event e, Object o)
	{
		// Only PropertyChangeEvents from a ColorGrid are handled here. The target is compared with
		// the colour tab's three grids to choose the solid, from or to colour.
		if (e.target instanceof ColorGrid && e instanceof PropertyChangeEvent)
		{
			if (e.target == m_TabColor.m_colorSolidGrid)
			{
				// Only COLOR events change a colour. Other event types from a grid fall through to
				// super.action at the end.
				if (((PropertyChangeEvent)e).getType() == PropertyChangeEvent.COLOR)
				{
					m_TabColor.setPageColor(((PropertyChangeEvent)e).getColor());
					System.out.println("Color selected (Solid)");
					
					panelChanged();
					m_TabColor.m_bChanged = true;
					m_TabColor.repaint();
					return true;
				}
			}
			else if (e.target == m_TabColor.m_colorFromGrid)
			{
				if (((PropertyChangeEvent)e).getType() == PropertyChangeEvent.COLOR)
				{
					m_TabColor.setFromColor(((PropertyChangeEvent)e).getColor());
					System.out.println("Color selected (From)");
					
					m_TabColor.m_bChanged = true;
					panelChanged();
					m_TabColor.repaint();
					return true;
				}
			}
			else if (e.target == m_TabColor.m_colorToGrid)
			{
				if (((PropertyChangeEvent)e).getType() == PropertyChangeEvent.COLOR)
				{
					m_TabColor.setToColor(((PropertyChangeEvent)e).getColor());
					System.out.println("Color selected (To)");
					
					m_TabColor.m_bChanged = true;
					m_TabColor.repaint();
					panelChanged();
					return true;
				}
			}
		}
		else
			return super.action(e, o);
		
		return super.action(e, o);
	}

	public void clickedApply()
	{
		// Each tab's flag is checked separately, so Apply is disabled if any of them was set. Only
		// the flags are reset; this method does not read the tab values.
		if (m_TabSize.m_bChanged)
		{
			m_TabSize.m_bChanged = false;
			m_buttonApply.disable();
		}
		if (m_TabColor.m_bChanged)
		{
			m_TabColor.m_bChanged = false;
			m_buttonApply.disable();
		}
		if (m_TabMargin.m_bChanged)
		{
			m_TabMargin.m_bChanged = false;
			m_buttonApply.disable();
		}
	}

	protected void clickedHelp ()
	{
	}
	
	public void panelChanged ()				// Panel changed so enable Apply button
	{
		m_buttonApply.enable();
	}
}
