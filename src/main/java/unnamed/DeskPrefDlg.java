/*
 * Modal preferences dialog that edits a DisplayPanel's desktop colour, text colour, font size,
 * clock format and stock ticker. Controls sit at fixed pixel positions under a null layout and are
 * seeded from the panel. action() records edits into two dirty flags and enables Apply. OK and
 * Apply both run initTicker() and then applyNewPreferences(), which pushes only the flagged groups
 * to the panel and disables Apply again. The panel must be attached through setDisplayPanel()
 * before any UI exists, and the no-argument constructor relies on setDlgParameters() having stored
 * the parent frame.
 */
package unnamed;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.NumBox;
import corel.af.ui.PreviewButton;
import corel.af.util.RuntimeEnvironment;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;

public class DeskPrefDlg extends CUIDialog 
{
	/**
	 * Shared by every instance: the no-argument constructor passes it to CUIDialog and
	 * clickedHelp() sets cursors on it, so setDlgParameters() has to run first.
	 */
	static Frame m_parent = null;
	PreviewButton m_colorDeskPreview;
	PreviewButton m_colorTextPreview;
	ColorGrid m_colorDesk;
	ColorGrid m_colorText;
	Color m_ChangedBackgroundColor; 
	Button m_Ok;
	Button m_Cancel;
	Button m_Apply;
	Button m_Help;
	Choice m_FontSizeCombo;
	private Checkbox m_Clock12Mode;
	private Checkbox m_Clock24Mode;
	private CheckboxGroup m_ClockModeGroup;
	private Choice m_ClockSettingsCombo;
	private TextField m_editTickerSymbol;
	private NumBox m_StockUpdateTimeNumBox;
	private Checkbox m_DisplayStocksChkBox;
	private DisplayPanel m_Panel;
	/**
	 * Pending colours picked in the grids; applyNewPreferences() copies each one to the panel only
	 * when it differs from the panel's current colour.
	 */
	private Color m_DesktopColor;
	private Color m_TextColor;
	/**
	 * Dirty flags set by action() and cleared by applyNewPreferences(); each one gates a separate
	 * group of settings, so a group the user did not touch is not rewritten.
	 */
	private boolean m_bClockOptionsChanged = false;
	private boolean m_bDesktopOptionsChanged = false;
	private int DLG_WIDTH = 400;
	private int DLG_HEIGHT = 400;
	private int BUTTON_WIDTH = 100;
	private int BUTTON_HEIGHT = 28;	

	public DeskPrefDlg()
	{
		this(m_parent);
	}
	
	public DeskPrefDlg( Frame iParent)
	{
		super(iParent, "Preferences", true);
	}

	
	/**
	 * Stores the panel before building the UI, because initDlgUI() and initStockQuotesUI() both
	 * read m_Panel.
	 */
	void setDisplayPanel(DisplayPanel aPanel)
	{
		m_Panel = aPanel;
		initDlgUI();
	}

	
	public static void setDlgParameters(Frame iParent)
	{
		m_parent = iParent;
	}

	
	public void initDlgUI()
	{
		this.resizeClientArea(DLG_WIDTH, DLG_HEIGHT);
		setLayout(null);
		addButtons();
		initColorControls();
		addLabels();
		addGroupBoxes();
		initComboBoxes();
		initClockSettings();
		initStockQuotesUI();
		
		// Seeds the controls from the panel after they exist; the font size is selected by its
		// decimal text, e.g. a size of 16 selects the item "16".
		m_DesktopColor = m_Panel.getBackgroundColor();
		m_TextColor = m_Panel.getForegroundColor();
		m_colorDesk.setColor(m_DesktopColor);
		m_colorText.setColor(m_TextColor);
		m_FontSizeCombo.select(new Integer(m_Panel.getFontSize()).toString());
	}

	
	/**
	 * Applies pending ticker and preference changes before handing over to CUIDialog's own OK
	 * handling.
	 */
	protected void clickedOK()
	{
		initTicker();
		applyNewPreferences();
		super.clickedOK();
	}

	
	void initColorControls()
	{
		m_colorDesk = new ColorGrid(18, 18, 4, 4, 0, true, false);
		m_colorText = new ColorGrid(18, 18, 4, 4, 0, true, false);
		add(m_colorDesk);
		add(m_colorText);

		m_colorDeskPreview = new PreviewButton(m_colorDesk);
		add(m_colorDeskPreview);
		m_colorDeskPreview.reshape(120, 25, 40, 22);
		m_colorTextPreview = new PreviewButton(m_colorText);
		add(m_colorTextPreview);
		m_colorTextPreview.reshape(120, 65, 40, 22);
	}

	
	void initStockQuotesUI()
	{
		m_DisplayStocksChkBox = new Checkbox("Display Stock Quotes");
		add(m_DisplayStocksChkBox);
		m_DisplayStocksChkBox.reshape(20,288,140,20);
		addLabel("Ticker Symbol:" , null ,  15, 319);
		
		// Shows the ticker's current symbols when a quote panel already exists, otherwise a
		// placeholder symbol.
		if (m_Panel.quotePanel == null)
            m_editTickerSymbol = new TextField("XYZ.CA");
		else
			m_editTickerSymbol = new TextField(m_Panel.quotePanel.getStockSymbols());
			
		add(m_editTickerSymbol);							
		int fieldHeight = 24;
		// Text fields are 29 pixels high instead of 24 when the operating system is OS_SOLARIS,
		// and the NumBox below reuses the same height.
		if (RuntimeEnvironment.getOperatingSystem() == RuntimeEnvironment.OS_SOLARIS)
			fieldHeight = 29;
		m_editTickerSymbol.reshape(115 ,310 , 70, fieldHeight);

		addLabel("Update every:" , null ,  15, 350);
		m_StockUpdateTimeNumBox = new NumBox(1.0, 60.0, 1.0, 1.0, 0);
		add(m_StockUpdateTimeNumBox);
		m_StockUpdateTimeNumBox.reshape(115 ,340 , 70, fieldHeight);
		addLabel("minutes" , null ,  191, 350);
	}

	
	/**
	 * Syncs the stock controls with the live ticker and must run after initDlgUI(). Under
	 * BROWSER_NETSCAPE all three stock controls are disabled and nothing else is checked.
	 * Otherwise the checkbox is ticked only when the task bar's ticker panel exists and is
	 * showing, and the two fields stay enabled only in that case.
	 */
	public void setLatestStates()
	{
		if (RuntimeEnvironment.getBrowser() == RuntimeEnvironment.BROWSER_NETSCAPE)
		{
			m_DisplayStocksChkBox.disable();
			m_editTickerSymbol.disable();
			m_StockUpdateTimeNumBox.disable();
			return;
		}
		if (m_Panel.m_TaskBar.getTickerPanel() != null)
		{
			if (m_Panel.m_TaskBar.getTickerPanel().isShowing())
				m_DisplayStocksChkBox.setState(true);
			else
			{
				m_editTickerSymbol.disable();
				m_StockUpdateTimeNumBox.disable();
			}
		}
		else
		{
			m_editTickerSymbol.disable();
			m_StockUpdateTimeNumBox.disable();
		}
	}

	
	public boolean action(Event evt, Object what) 
	{

		// Checkbox edits enable Apply and are consumed. The clock radio buttons mark the clock
		// group dirty, while the stock checkbox only toggles the symbol and interval fields
		// without setting any flag, because initTicker() reads its state directly.
		if (evt.target instanceof Checkbox) 
		{
			if (evt.target == m_DisplayStocksChkBox)
			{
				if (m_DisplayStocksChkBox.getState())
					enableStockOptions();
				else
					disableStockOptions();

				m_Apply.enable(true);

				return true;
			}
			else if (evt.target == m_Clock12Mode)
			{
				m_bClockOptionsChanged = true;
				m_Apply.enable(true);
				return true;
			}
			else if (evt.target == m_Clock24Mode)
			{	  
				m_bClockOptionsChanged = true;
				m_Apply.enable(true);
				return true;
			}
		} 
		else if (evt.target instanceof Button)
		{
			// Button clicks are not consumed here and fall through to super.action() after being
			// handled; Help is left entirely to the superclass.
			if (evt.target == m_Ok) 
			{
				clickedOK();
			} 
			else if (evt.target == m_Cancel) 
				clickedCancel();
			else if (evt.target == m_Apply)
			{
				initTicker();
				applyNewPreferences( );
			}
		}
		else if (evt.target instanceof Choice)
		{
			// Any Choice enables Apply, but only the two known combos set a dirty flag.
			if (evt.target == m_ClockSettingsCombo)
				m_bClockOptionsChanged = true;
			else if (evt.target == m_FontSizeCombo)
				m_bDesktopOptionsChanged = true;

			m_Apply.enable(true);

			return true;
		}
		else if (evt.target == m_colorDesk)
		{
			// Only PropertyChangeEvents from the grid count. The colour is taken only for COLOR
			// events, yet any property change marks the desktop group dirty.
			if (evt instanceof PropertyChangeEvent)
			{
				if (((PropertyChangeEvent)evt).m_nType == PropertyChangeEvent.COLOR)
				{
					m_DesktopColor = ((PropertyChangeEvent)evt).m_Color;
				}
				m_bDesktopOptionsChanged = true;
				m_Apply.enable(true);
				return true;
			}
		}
		else if (evt.target == m_colorText)
		{
			if (evt instanceof PropertyChangeEvent)
			{
				if (((PropertyChangeEvent)evt).m_nType == PropertyChangeEvent.COLOR)
				{
					m_TextColor = ((PropertyChangeEvent)evt).m_Color;
				}
				m_bDesktopOptionsChanged = true;
				m_Apply.enable(true);
				return true;
			}
		}

		return super.action(evt, what);
	}

	/**
	 * Writes the flagged settings to the panel and clears each flag, then disables Apply even when
	 * nothing was flagged.
	 */
	void applyNewPreferences( )
	{
		if (m_bClockOptionsChanged)
		{
			// The 12 Hour radio maps to mode 0 and 24 Hour to 1; the clock mode passed below is
			// the combo index, 0 to 5, in the order the items were added.
			if (m_Clock12Mode.getState())
				m_Panel.setClock12HourMode(0);
			else
				m_Panel.setClock12HourMode(1);

			m_Panel.setClockMode(m_ClockSettingsCombo.getSelectedIndex());
			m_bClockOptionsChanged = false;
		}
		if (m_bDesktopOptionsChanged)
		{
			if (m_Panel.getBackgroundColor() != m_DesktopColor)
			{
				m_Panel.setBackgroundColor(m_DesktopColor);
				Panel quotePanel = m_Panel.m_TaskBar.getTickerPanel();
				if (quotePanel != null)
					((ScrollPanel)quotePanel).setTickerForegroundColor(m_DesktopColor);
			}
			if (m_Panel.getForegroundColor() != m_TextColor)
			{
				m_Panel.setForegroundColor(m_TextColor);
				Panel quotePanel = m_Panel.m_TaskBar.getTickerPanel();
				if (quotePanel != null)
					((ScrollPanel)quotePanel).setTickerBackgroundColor(m_TextColor);
			}
			// Every combo item is a decimal string, so this parse succeeds; e.g. "20" becomes 20
			// and is applied only when the panel's size differs.
			Integer fontSize = new Integer(m_FontSizeCombo.getSelectedItem());
			if (fontSize.intValue() != m_Panel.getFontSize())
			{
				m_Panel.setFontSize(fontSize);
				// Under OS_SOLARIS the panel is repainted explicitly after a font change.
				if (RuntimeEnvironment.getOperatingSystem() == RuntimeEnvironment.OS_SOLARIS)
					m_Panel.repaint();
			}
			m_bDesktopOptionsChanged = false;
		}
		
		m_Apply.disable();
	}

	
	void enableStockOptions()
	{
		m_editTickerSymbol.enable();
		m_StockUpdateTimeNumBox.enable();
	}

	
	void disableStockOptions()
	{
		m_editTickerSymbol.disable();
		m_StockUpdateTimeNumBox.disable();
	}

	
	void addGroupBoxes()
	{
		addGroupBox("General Settings:" , null ,  8, 8, 250, 140);
		addGroupBox("Clock Settings:" ,  null ,  8, 160, 250, 100);
		addGroupBox("Stock Quote Settings:" ,  null ,  8, 272, 250, 100);
	}

	
	void addLabels()
	{
		addLabel("Desktop Color", null, 15, 30);
		addLabel("Text Color", null, 15, 70);
		addLabel("Font Size", null, 15, 110);
	}

	
	void addButtons()
	{
		m_Ok        = new Button("OK");
		m_Apply		= new Button("Apply");
		m_Cancel    = new Button("Cancel");
		m_Help		= new Button("Help");
		add (m_Ok);
		add (m_Apply);
		add (m_Cancel);
		add (m_Help);
		m_Ok.reshape(275, 8, BUTTON_WIDTH, BUTTON_HEIGHT);
		// Buttons stack down the right edge with a 7-pixel gap, giving tops at 8, 43, 78 and 113.
		m_Apply.reshape(275, 8 + BUTTON_HEIGHT + 7, BUTTON_WIDTH, BUTTON_HEIGHT);
		m_Cancel.reshape(275, 8 + 2* (BUTTON_HEIGHT + 7), BUTTON_WIDTH, BUTTON_HEIGHT);
		m_Help.reshape(275, 8 + 3* (BUTTON_HEIGHT + 7), BUTTON_WIDTH, BUTTON_HEIGHT);
		// Apply stays disabled until action() records an edit.
		m_Apply.disable();
	}

	
	void initComboBoxes()
	{
		m_FontSizeCombo      = new Choice();
		add(m_FontSizeCombo);

		int nStartSize = 8;
		int nEndSize = 30;
		// Steps by 4 from 8, producing 8, 12, 16, 20, 24 and 28; the next value, 32, exceeds 30,
		// so 30 itself is never offered.
		for (int AddPos = nStartSize; AddPos <= nEndSize; AddPos+=4)
		{
			m_FontSizeCombo.addItem(new String(Integer.toString(AddPos)));
		}
		add(m_FontSizeCombo);
		m_FontSizeCombo.reshape(120, 105, 40, 30);
	}

	
	void initClockSettings()
	{
		m_ClockModeGroup = new CheckboxGroup();
		// Both radio buttons share one group, so selecting one deselects the other; 12 Hour starts
		// selected.
		m_Clock12Mode = new Checkbox("12 Hour", m_ClockModeGroup, true);
		m_Clock24Mode = new Checkbox("24 Hour", m_ClockModeGroup, false);
		add(m_Clock12Mode);
		add(m_Clock24Mode);
		m_ClockSettingsCombo = new Choice();
		add(m_ClockSettingsCombo);
		m_ClockSettingsCombo.addItem("Full Display");
		m_ClockSettingsCombo.addItem("Time and Date");
		m_ClockSettingsCombo.addItem("Day and Time");
		m_ClockSettingsCombo.addItem("Time only");
		m_ClockSettingsCombo.addItem("Date only");
		m_ClockSettingsCombo.addItem("No Clock");
		m_Clock12Mode.reshape(17, 175, 65, 30);
		m_Clock24Mode.reshape(100, 175, 65, 30);
		m_ClockSettingsCombo.reshape(17,210,100,30);
	}

	/**
	 * When stocks are checked, it reuses or creates the quote panel and stops any running scroll
	 * thread before the symbols are replaced. It then attaches the panel to the task bar if none
	 * is attached, shows it and starts a thread. When stocks are unchecked, an existing ticker is
	 * only stopped.
	 */
	void initTicker()
	{
		if (m_DisplayStocksChkBox.getState())
		{
			if (m_Panel.quotePanel == null)
				m_Panel.quotePanel = new ScrollPanel();
			else
				stopTickerThread();

			setStockSymbols( );
			
			if (m_Panel.m_TaskBar.getTickerPanel() == null)
            {
                m_Panel.m_TaskBar.setStockTickerPanel(m_Panel.quotePanel);
            }
            	
            m_Panel.m_TaskBar.showTicker(true);

			startTickerThread();		
		}
		else	// Quotes display disabled
		{
			if (m_Panel.quotePanel != null)
				stopTickerThread();
		}
	}

	
	/**
	 * Acts only on a live thread. It stops the thread, clears the loaded flag that ScrollPanel
	 * holds statically, resets the scroll offset to maxWidth and drops the thread reference so
	 * startTickerThread() can create another. Finally it hides the ticker.
	 */
	void stopTickerThread()
	{
		if ((m_Panel.quotePanel != null) && (m_Panel.quotePanel.scrollThread != null))
		{
			if (m_Panel.quotePanel.scrollThread.isAlive())
			{
				m_Panel.quotePanel.scrollThread.stop();
				ScrollPanel.m_bLoaded = false;
				m_Panel.quotePanel.m_ScrollTextX = m_Panel.quotePanel.maxWidth;
				m_Panel.quotePanel.scrollThread = null;
				m_Panel.m_TaskBar.showTicker(false);
			}
		}
	}

	void startTickerThread()
	{
		// A non-null scrollThread is taken as running, so a new thread starts only after
		// stopTickerThread() has cleared the reference.
		if ((m_Panel.quotePanel != null) && (m_Panel.quotePanel.scrollThread == null))
		{
			m_Panel.quotePanel.scrollThread = new Thread( m_Panel.quotePanel );
			m_Panel.quotePanel.scrollThread.start();
			ScrollPanel.m_bLoaded = true;
		}
	}

	
	void setStockSymbols()
	{
		String tickerStringData = m_editTickerSymbol.getText();
		// Without a comma the whole text replaces the list as one symbol, e.g. "ABC"; with a
		// comma, as in "ABC,DEF", parsing is left to cQuote. Either way the quote strings are
		// rebuilt afterwards.
		if (tickerStringData.indexOf(',') == -1)
		{
			m_Panel.quotePanel.clearStockSymbols();
			m_Panel.quotePanel.addStockSymbol(tickerStringData);
			m_Panel.quotePanel.initQuoteStrings();
		}
		else
		{
			m_Panel.quotePanel.cQuote.parseCompanySymbols(tickerStringData);
			m_Panel.quotePanel.initQuoteStrings();
		}
	}

	/**
	 * Shows a wait cursor on the shared parent frame while the help frame opens the dialog's page,
	 * so m_parent must be non-null here.
	 */
	protected void clickedHelp()
	{
		m_parent.setCursor(Frame.WAIT_CURSOR);

		HelpFrame f = HelpFrame.getHelpFrame();
		if (f != null && f instanceof HelpFrame)
			f.showHelp( "help/common/dialogs/desktop/dsd00000.htm" );

		m_parent.setCursor(Frame.DEFAULT_CURSOR);
	}	
}
