/*
 * Routes menu, toolbar and property-bar commands for a spreadsheet view, and keeps the container's
 * command states in step with the active cell and selection. action() matches string commands by
 * exact text, grouped by first character, and sends each one to the shared QuattroEvent helper
 * m_event, to a dialog, or to the current sheet view. A command it does not handle goes on to
 * DocView.action, and a handled one triggers updateUIStates. processPropertyChangeEvent applies
 * colour, border and font choices given as typed events. Formatting helpers copy the active cell's
 * property, change one part and pass the copy to m_event, followed by a sheet refresh.
 * updateUIStates writes enable flags and check states into the UIManager, reusing four two-element
 * vectors that the constructor seeds.
 */
package corel.quattro.appui;

import corel.af.PrintGraphics;
import corel.af.UIManager;
import corel.af.advgraphics.AdvGraphics;
import corel.af.events.PropertyChangeEvent;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.Transferable;
import corel.af.ui.OffPropertiesDlg;
import corel.af.util.RuntimeEnvironment;
import corel.quattro.addins.ui.DlgLoader;
import corel.quattro.addins.ui.ShowDlg;
import corel.quattro.docview.DocView;
import corel.quattro.docview.EditArea;
import corel.quattro.docview.PageState;
import corel.quattro.docview.QuattroDoc;
import corel.quattro.docview.QuattroEvent;
import corel.quattro.engine.Alignment;
import corel.quattro.engine.Background;
import corel.quattro.engine.Border;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.TransferableCells;
import corel.quattro.features.BaseFill;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Toolkit;
import java.net.URL;
import java.util.BitSet;
import java.util.Properties;
import java.util.Vector;

public class QuattroView extends DocView
{
  public static final int port = 9888;

  public String activeFilename;

  Component FontChoice;
  Component FontSizeChoice;

  public QuattroView()
  {
    super();
    
    // Nearly every handler below calls through m_event, so it is built before any other setup.
    m_event = new QuattroEvent(this);
    
   
    // Field initializers have run by this point, so the vectors exist. Each one gets two
    // placeholders because updateUIStates later calls setElementAt at indexes 0 and 1, which
    // throws ArrayIndexOutOfBoundsException on a vector with fewer than two elements.
    viewScaleChoiceUpdateVector.addElement(Boolean.TRUE);
    viewScaleChoiceUpdateVector.addElement(Boolean.TRUE);
    viewFontNameUpdateVector.addElement(Boolean.TRUE);
    viewFontNameUpdateVector.addElement(Boolean.TRUE);
    viewFontSizeUpdateVector.addElement(Boolean.TRUE);
    viewFontSizeUpdateVector.addElement(Boolean.TRUE);
    viewFontColorUpdateVector.addElement(Boolean.TRUE);
    viewFontColorUpdateVector.addElement(Boolean.TRUE);
  }
  
  /**
   * Holds the most recently opened function dialog so isFunctionDlgVisible can report on it. That
   * check stops a second dialog from opening while this one is shown, and it checks the Function
   * menu items.
   */
  FunctionDlg theFunctionDlg;
  BlockPropDlg blockPropDlg;
  /**
   * In each payload vector, element 0 is a Boolean enable flag and element 1 is the value to
   * display: the zoom label, the font name, the font size string or the text Color.
   */
  protected Vector viewScaleChoiceUpdateVector = new Vector(2);
  protected Vector viewFontNameUpdateVector = new Vector(2);
  protected Vector viewFontSizeUpdateVector = new Vector(2);
  protected Vector viewFontColorUpdateVector = new Vector(2);
  QuattroEvent m_event;
  /**
   * The zoom label chosen last. updateUIStates passes it back to updateZoomMenu so the checked
   * zoom item is restored after a full refresh.
   */
  private String m_strZoomFactor =  "100%";

	/**
	 * result starts true, and any branch that does not recognise the command sets it to false.
	 * Non-String args go straight to the sheet view. At the end, an unhandled command falls
	 * through to DocView.action and a handled one refreshes the UI states.
	 */
	public boolean action(Event evt, Object arg) 
	{
		boolean result = true;

		if (evt instanceof PropertyChangeEvent)
		{
			result = processPropertyChangeEvent((PropertyChangeEvent) evt);
		}
		else	// check arg for string command
		{
			if (arg instanceof String)
			{
				// refresh UI states when a dialog closes
				if (arg.equals("DlgOk") || arg.equals("DlgCancel"))
					updateUIStates();

				// Returns at once, so neither super.action nor updateUIStates runs for this
				// command. It also runs before the null check on m_currentSheetView below.
				if (arg.equals("Invalid ComponentBar Click"))
				{
					// Forward this to the Sheet View.
					m_currentSheetView.postEvent(evt);
					return true;
				}

				// commands are grouped by their first character
				char firstChar = ((String) arg).charAt(0);

				// Without a sheet view or an event helper, every remaining string command is left
				// to super.action.
				if (m_currentSheetView != null && m_event != null)
				{
					if (
						("Sort Ascending".equals(evt.arg)) ||
						("Ascending".equals(evt.arg)) 
						)
					{
						// Bit 0 of the flag set means ascending and cleared means descending, as
						// the two sort branches show. The null first argument is the same for
						// both.
						BitSet sortFlag = new BitSet(1);
						sortFlag.set(0);
						m_event.sortSelectedCells(null, sortFlag, true);
					}
					else if (
						("Sort Descending".equals(evt.arg)) ||
						("Descending".equals(evt.arg)) 
						)
					{
						BitSet sortFlag = new BitSet(1);
						sortFlag.clear(0);
						m_event.sortSelectedCells(null, sortFlag, true);
					}
					else if
					(
						("WordPerfect Component".equals(evt.arg)) ||
						("Chart Component".equals(evt.arg)) ||
						("Chart".equals(evt.arg)) ||
						("Quattro Pro Component".equals(evt.arg)) ||
						("Insert drawing".equals(evt.arg)) ||
						("Insert image".equals(evt.arg))
					)
					{
						// Records the embedded data range on the sheet view, then leaves result
						// false so DocView.action also receives the insert command.
						m_currentSheetView.setEBDataRange(); 
					result = false;
					}
					else if (firstChar == ' ')
					{
						// Labels with a leading space are the column versions of the row commands
						// handled near the end ("Hide" against " Hide"), so the space alone
						// decides rows or columns.
						if (" Hide".equals(evt.arg))
							m_event.columnHide(true);
						else if (" Display ".equals(evt.arg))
							m_event.columnHide(false);
						else if (" Autofit".equals(evt.arg))
							m_event.autoFit(false); 
						else if (" Width...".equals(evt.arg))
						{
							ColumnWidth columnWidth = new ColumnWidth(frame(), this);
							columnWidth.showCentered();
						}
						else
							result = false;
					}
					else if (Character.isDigit(firstChar)) // Zoom
					{
						// Zoom labels start with a digit. An unknown percentage sets result false
						// but still reaches updateZoomMenu with that label.
						if ("25%".equals(arg))
							m_currentSheetView.setZoomFactor(.25);
						else if ("50%".equals(arg))
							m_currentSheetView.setZoomFactor(.50);
						else if ("75%".equals(arg))
							m_currentSheetView.setZoomFactor(.75);
						else if ("100%".equals(arg))
							m_currentSheetView.setZoomFactor(1.0);
						else if ("150%".equals(arg))
							m_currentSheetView.setZoomFactor(1.5);
						else if ("200%".equals(arg))
							m_currentSheetView.setZoomFactor(2.0);
						else
							result = false;

						updateZoomMenu((String) arg);
					}
					else if 
					(
						(firstChar != 'A') && 
						(firstChar != 'B') &&
						(firstChar != 'D') &&
						(firstChar != 'E') && 
						(firstChar != 'G') &&
						(firstChar != 'H') &&
						!"Insert hyperlink".equals(evt.arg)
					)
					{
						if (firstChar == 'C')
						{
							// "Cells..." opens block properties, while "Cells... " with a trailing
							// space opens the delete dialog below. The trailing space is the only
							// difference.
							if ("Cells...".equals(arg))
							{
								blockPropDlg = new BlockPropDlg(frame(), this);
								blockPropDlg.showCentered();
								updateUIStates();
							}
							else if ("Cut".equals(evt.arg))
							{
								// When the sheet view reports a selection count of zero, the cells
								// are cut through m_event. Otherwise the sheet view's own action
								// handles the command and supplies the result. Copy and Delete
								// follow the same rule.
								if (m_currentSheetView.getSelectionCount() == 0)
									m_event.cut();
								else
									result = m_currentSheetView.action(evt, arg);
							}
							else if ("Copy".equals(evt.arg))
							{
								if (m_currentSheetView.getSelectionCount() == 0)
									m_event.copy();
								else
									result = m_currentSheetView.action(evt, arg);
							}
							else if ("Column/Row Indicators".equals(evt.arg))
							{
								m_currentSheetView.toggleLabel();
							}
							else if ("Columns".equals(evt.arg))
								m_event.insertDeleteRowsColumns(true, false);
							else if ("Center".equals(evt.arg))
							{
								// The codes 6, 7 and 8 passed to DoAlignment are the same values
								// updateUIStates tests to check the Left, Center and Right items.
								DoAlignment(7);
							}
							else if ("Cancel".equals(evt.arg))
							{
								// Cancel and Ok act only when the sheet view reports the embedded
								// area. Otherwise they return false at once, skipping both
								// super.action and updateUIStates.
								if (!m_currentSheetView.checkIfInEmbeddedArea())
									return false;
								onFCancel();
							}
							else if ("Cells... ".equals(evt.arg))
							{
								DeleteDlg deleteDlg = new DeleteDlg(frame(), this, true);
								deleteDlg.showCentered();
							}
							else if ("Contents".equals(evt.arg))
							{
							  // The two trailing flags select what is cleared: (true,false) for
							  // Contents, (false,true) for Formats and (true,true) for All.
							  m_event.delete(getDoc(), getActivePageState(), true, false);
							}
							else
								result = false;
						}
						else if (firstChar == 'F')
						{
							// The direction numbers 0 to 3 stand for down, up, left and right, and
							// are passed unchanged to BaseFill.autoFillTo.
							if ("Fill Down".equals(evt.arg))
								loadBaseFill(0);
							else if ("Fill Up".equals(evt.arg))
								loadBaseFill(1);
							else if ("Fill Left".equals(evt.arg))
								loadBaseFill(2);
							else if ("Fill Right".equals(evt.arg))
								loadBaseFill(3);
							else if ("Formats".equals(evt.arg))
								m_event.delete(getDoc(), getActivePageState(), false, true);
							else if ("Function".equals(evt.arg) || "Function...".equals(evt.arg))
							{
								// Opens a new dialog only when none is visible, so a hidden
								// earlier dialog is replaced rather than reused.
								if (!isFunctionDlgVisible())
								{
									theFunctionDlg = new FunctionDlg(frame(), this, "Functions", 0);
									theFunctionDlg.showCentered();
								}
							}
							else if ("Find/Replace...".equals(evt.arg))
							{
								FindAndRepDlg findAndRepDlg = new FindAndRepDlg(frame(), this);
								findAndRepDlg.showCentered();
							}
							else
								result = false;
						}
						else if ((firstChar > 'H') && (firstChar < 'Q'))
						{
							if ("Left".equals(arg))  // Left Align Button Clicked
							{
								DoAlignment(6);
							}
							else if ("Paste".equals(evt.arg))
							{
							
								// Pastes only when the document clipboard holds contents for the
								// active page state. With no sheet selection, cell data goes to
								// m_event.paste(), string data to paste(aData), and anything else
								// to the sheet view. An empty clipboard leaves result true, so the
								// UI refreshes but nothing is pasted.
								if (getDoc().getClipboard().getContents(getActivePageState()) != null)
								{
									if (m_currentSheetView.getSelectionCount() == 0)
									{
										Transferable aData = getDoc().getClipboard().getContents(this);
										if (aData instanceof TransferableCells) 
											m_event.paste(); 
										else 
										{
											if (aData.isDataFlavorSupported(DataFlavor.stringFlavor))
												m_event.paste(aData); 
											else
												result = m_currentSheetView.action(evt, arg);
										}
									}
									else
										result = m_currentSheetView.action(evt, arg);
								}
							}
							else if ("On New Sheet".equals(evt.arg))
							{
								// Adds a chart sheet, but leaves result false so DocView.action
								// still processes the command afterward.
								m_currentSheetView.setEBDataRange(); 
								m_event.addChartSheet();
								result = false;
							}
							else if ("Ok".equals(evt.arg))
							{
								if (!m_currentSheetView.checkIfInEmbeddedArea())
									return false;
								onFOk();
							}
							else if ("Move/Copy Sheet...".equals(evt.arg))
							{
								MoveOrCopySht moveOrCopy = new MoveOrCopySht(frame(), this);
								moveOrCopy.showCentered();
							}
							else if ("Properties...".equals(evt.arg))
							{
								// The properties dialog is seeded with the sheet's current
								// background colour before it is shown.
								OffPropertiesDlg p = new OffPropertiesDlg(frame(), "Properties", getContainer().getUIManager().getContainer(), 1);
								p.m_Tab1.m_CurrBackgroundColor = m_currentSheetView.getBackgroundColor();
								p.showCentered();
							}
							else if ("Italic".equals(evt.arg))
							{
								onTextItalic();
							}
							else if ("Print...".equals(evt.arg))
							{
								// Starts a print job directly, with a fixed set of property values
								// and no dialog. Every value is stored in the Properties table as
								// a decimal string.
								Properties props = new Properties();
								props.put("PAPERTYPE", Integer.toString(1001));
								props.put("ORIENTATION", Integer.toString(1110));
								props.put("COPIES", Integer.toString(1));
								props.put("PRINTTOFILE", Integer.toString(0));
								props.put("COLLATE", Integer.toString(0));
								props.put("RANGE", Integer.toString(1100));
								props.put("RANGETYPE", Integer.toString(1104));
								getDoc().startPrintJob("Quattro Printing", props);
							}
							else
								result = false;
						}
						else if ((firstChar > 'P') && (firstChar <= 'Z'))
						{
							if ("Right".equals(arg))  // Right Align Button Clicked
							{
								DoAlignment(8);
							}
							else if ("Select All".equals(evt.arg))
							{
								m_currentSheetView.selectedAllPage();
							}
							else if ("Undo".equals(evt.arg))
							{
								m_event.undo(); 
							}
							else if ("Redo".equals(evt.arg))
							{
								m_event.redo(); 
							}
							else if ("Rows".equals(evt.arg))
							{
								m_event.insertDeleteRowsColumns(true, true);
							}
							else if ("SpeedFormat...".equals(evt.arg))
							{
								DlgLoader dlgLoader;
								ShowDlg loaded;
								dlgLoader = new DlgLoader(frame(), this);
								// The format dialog exists only as an add-in. If the loader does
								// not report it, or get returns null, nothing happens and result
								// stays true.
								if (dlgLoader.isAddin("QuickFormat"))
								{
									loaded = dlgLoader.get();
									if (loaded != null)
										loaded.exec();
								}
							}
							else if ("Series...".equals(evt.arg))
							{
								AutoFillDlg autoFill = new AutoFillDlg(frame(), this);
								autoFill.showCentered();
							}
							else if ("Rename Sheet...".equals(evt.arg))
							{
								RenameSheet rename = new RenameSheet(frame(), this);
								rename.showCentered();
							}
							else if ("Underline".equals(evt.arg))
							{
								onTextUnderline();
							}
							else if ("Stock Quote...".equals(evt.arg))
							{
								StockQuoteDlg stock = new StockQuoteDlg(frame(), this);
								stock.showCentered();
							}
							else if ("Sheets".equals(evt.arg))
							{
								m_event.insertPage(); 
							}
							else
								result = false;
						}
						else
							result = false;
					}
					else if ("All".equals(evt.arg))
						m_event.delete(getDoc(), getActivePageState(), true, true);
					else if ("AutoSum".equals(evt.arg))
						m_event.autoSum();
					else if ("Delete".equals(evt.arg)) 
					{
						// With no sheet selection: a selected column deletes columns, a selected
						// row deletes rows, and otherwise the delete dialog opens in its false
						// mode. Judging by the calls, insertDeleteRowsColumns takes (insert?,
						// rows?).
						if (m_currentSheetView.getSelectionCount() == 0)
						{
            					boolean selectedColumn = m_currentSheetView.isTheColumnSelected();
            					boolean selectedRow = m_currentSheetView.isTheRowSelected();
							
            							if (selectedColumn || (selectedColumn && selectedRow))
								m_event.insertDeleteRowsColumns(false, false);
            							else if (selectedRow)
								m_event.insertDeleteRowsColumns(false, true);
							else 
							{
								DeleteDlg deleteDlg = new DeleteDlg(frame(), this, false);
								deleteDlg.showCentered();
							}
						}
						else
							result = m_currentSheetView.action(evt, arg);
					}
					else if ("Bold".equals(evt.arg))
					{
						onTextBold();
					}
					else if ("Data Sort".equals(evt.arg))
						onFormat_DataSort();
					else if ("Gridlines".equals(evt.arg))
					{
						m_currentSheetView.toggleGrid();
					}
					else if ("Insert hyperlink".equals(evt.arg))
					{
						InsertURLDlg theInsertURLDlg;
						theInsertURLDlg = new InsertURLDlg(frame());
						theInsertURLDlg.showCentered();  
					
						// After the URL dialog is shown, the active cell's address is opened in
						// the applet context, but only when canHyperlink confirms an applet and a
						// parseable URL.
						if (canHyperlink())
						{
							getApplet().getAppletContext().showDocument(getURL(m_event.Get_ActiveCellData())); 
						}
					}
					else if ("Height...".equals(evt.arg)) // Row Height
					{
						RowHeight rowHeight = new RowHeight(frame(), this);
						rowHeight.showCentered();
					}
					else if ("Autofit".equals(evt.arg))
						m_event.autoFit(true);
					else if ("Hide".equals(evt.arg))
						m_event.rowHide(true);
					else if ("Display ".equals(evt.arg))
						m_event.rowHide(false);
					else if ("Define Name...".equals(evt.arg))
					{
						DlgLoader dlgLoader;
						ShowDlg loaded;
						dlgLoader = new DlgLoader(frame(), this);
						if (dlgLoader.isAddin("DefineName"))
						{
							loaded = dlgLoader.get();
							if (loaded != null)
								loaded.exec();
						}
					}
					else
						result = false;
				}
				else
					result = false;
			}
			else
				result = m_currentSheetView.action(evt, arg);
		}
		// A single exit for all commands except the early returns: unhandled ones reach DocView,
		// handled ones refresh the command states.
		if (!result) 
			result = super.action(evt, arg);
		else
			updateUIStates();
		return result;
	}

	/**
	 * Maps each event type to an action: 2 sets the block background, 1 the border, 3 the font
	 * name, 4 the font size, 100 the text colour, and 9 the sheet background. Any other type
	 * returns false, so action passes the event to super.action.
	 */
	protected boolean processPropertyChangeEvent(PropertyChangeEvent e) 
	{
		int type = e.getType();
		
		boolean retVal = true;

		if (type == 2)
		{
			changeBlockColor(e.getColor());
		}
		else if (type == 1)
		{
			changeBlockBorder(e.getValue());
		}
		else if (type == 3) // font name
		{
			String fontName;
			fontName = (String) e.getObject();
			
			m_event.resetFontNameForSelectedCells(fontName);
			// After changing the font, focus goes back to the sheet view so typing lands in the
			// sheet instead of the property-bar field.
			m_event.updateSheetView(17);
			// if the user clicks on one of our update fields
			//   just return the focus to the container.
			//   we have hijacked the focus long enough.
			m_currentSheetView.requestFocus();
		}
		else if (type == 4) // font size
		{
			int value = e.getValue();
			m_event.resetFontSizeForSelectedCells(value); 
			m_event.updateSheetView(17);
		
			// if the user clicks on one of our update fields
			//   just return the focus to the container.
			//   we have hijacked the focus long enough.
			m_currentSheetView.requestFocus();
		}
		else if (type == 100)
		{
			changeFontColor(e.getColor());
		}
		else if (type == 9)
		{
			// Reads the colour from the event's m_Color field directly instead of calling
			// getColor(), then repaints so the new background shows at once.
			m_currentSheetView.setBackgroundColor(e.m_Color);
			m_currentSheetView.repaint();
		}
		else
		{
			retVal = false;
		}

		return retVal;
	}

	/**
	 * First resets each listed zoom label to state 8 (the unchecked value in updateUIStates), then
	 * sets the chosen label to 12 (checked) and shows it in the Zoom control. For example, "150%"
	 * leaves four items at 8 and "150%" at 12.
	 */
	void updateZoomMenu(String strCheckItem)
	{
		UIManager uIManager = getContainer().getUIManager();
		String[] menuItems = new String[]{"25%", "50%", "100%", "150%", "200%"};

		m_strZoomFactor = strCheckItem;
		
		for (int nCount = 0; nCount < menuItems.length; nCount++)
			uIManager.updateUIState(menuItems[nCount], new Integer(8));
		uIManager.updateUIState(strCheckItem, new Integer(12));
		uIManager.updateUIState("Zoom", strCheckItem);
	}

	/**
	 * Asks the UIManager to recompute every state itself. Does nothing when the container has no
	 * UIManager.
	 */
	public void updateCommands()
	{
		UIManager uIManager = getContainer().getUIManager();
		if (uIManager != null)
			uIManager.updateUIStates();
	}

	/**
	 * Starts from the DocView states and then overrides them. When a label is set more than once,
	 * the later call wins.
	 */
	public void updateUIStates() 
	{ 
		super.updateUIStates();	
		
		UIManager uIManager = getContainer().getUIManager();
		if (uIManager == null)
			return;

		uIManager.updateUIState("Find/Replace...", Boolean.TRUE);
		uIManager.updateUIState("Bullets", Boolean.FALSE);
		uIManager.updateUIState("Underline", Boolean.TRUE);
		uIManager.updateUIState("Insert hyperlink", new Boolean(canHyperlink()));
		uIManager.updateUIState("Send...", Boolean.TRUE);

		// Import and Export are enabled only when local file access is allowed and the runtime
		// reports operating-system code 1.
		Boolean bLocalFileSystemEnabled = new Boolean(RuntimeEnvironment.canReadWriteLocalFiles());
		Boolean bEnableImportExport = new Boolean(bLocalFileSystemEnabled.booleanValue() && RuntimeEnvironment.getOperatingSystem() == 1) ;
		uIManager.updateUIState("Import...", bEnableImportExport);
		uIManager.updateUIState("Export...", bEnableImportExport);

		uIManager.updateUIState("Paste", new Boolean(getDoc().getClipboard().getContents(getActivePageState()) != null));

	
      		// cut and copy are always enabled
      		uIManager.updateUIState("Cut", Boolean.TRUE);
      		uIManager.updateUIState("Copy", Boolean.TRUE);
	
			// This second pass decides Paste. With nothing on the document clipboard for this page
			// state, it falls back to the container's canPaste.
			if (getDoc().getClipboard().getContents(getActivePageState()) != null)
				uIManager.updateUIState("Paste", Boolean.TRUE);
			else
				uIManager.updateUIState("Paste", (getContainer().canPaste()) ? Boolean.TRUE : Boolean.FALSE);	
	
		
		uIManager.updateUIState("Data Sort", Boolean.TRUE);
		uIManager.updateUIState("Sort Ascending", Boolean.TRUE);
		uIManager.updateUIState("Sort Descending", Boolean.TRUE);
		uIManager.updateUIState("Ascending", Boolean.TRUE);
		uIManager.updateUIState("Descending", Boolean.TRUE);

		// The variable holds the negation. Fill Down and Fill Up are enabled only when the active
		// range spans more than one row: rows 3 to 7 give isSingleRow false, so both items are
		// enabled. A null range also enables them, because isSingleRow returns false in that case.
		boolean singleRow = !isSingleRow();
		uIManager.updateUIState("Fill Down", (singleRow) ? Boolean.TRUE : Boolean.FALSE);
		uIManager.updateUIState("Fill Up", (singleRow) ? Boolean.TRUE : Boolean.FALSE);
		boolean singleColumn = !isSingleColumn();
		uIManager.updateUIState("Fill Left", (singleColumn) ? Boolean.TRUE : Boolean.FALSE);
		uIManager.updateUIState("Fill Right", (singleColumn) ? Boolean.TRUE : Boolean.FALSE);

		// Element 0 enables the control and element 1 carries the value it displays. The same
		// vector object is reused on each refresh.
		viewFontNameUpdateVector.setElementAt(Boolean.TRUE, 0);
		viewFontNameUpdateVector.setElementAt(getFontName(), 1);
		uIManager.updateUIState("FontChoice", viewFontNameUpdateVector);

		viewFontSizeUpdateVector.setElementAt(Boolean.TRUE, 0);
		viewFontSizeUpdateVector.setElementAt(getFontSize(), 1);
		uIManager.updateUIState("FontSizeChoice", viewFontSizeUpdateVector);

		viewFontColorUpdateVector.setElementAt(Boolean.TRUE, 0);
		viewFontColorUpdateVector.setElementAt(getTextColor(), 1);
		uIManager.updateUIState("Color Picker", viewFontColorUpdateVector);

		viewScaleChoiceUpdateVector.setElementAt(Boolean.TRUE, 0);
		viewScaleChoiceUpdateVector.setElementAt(getZoomFactor(), 1);
		uIManager.updateUIState("ViewScaleChoice", viewScaleChoiceUpdateVector);

		// check states of the style, alignment and function items
		Integer normal = new Integer(8);
		Integer checked = new Integer(12);

		uIManager.updateUIState("Bold", isSelectedRangeFontStyle(Font.BOLD) ? checked : normal);
		uIManager.updateUIState("Italic", isSelectedRangeFontStyle(Font.ITALIC) ? checked : normal);
		uIManager.updateUIState("Underline", isSelectedRangeTextStyle(1) ? checked : normal);

		uIManager.updateUIState("Left", isSelectedRangeHAlignment(6) ? checked : normal);
		uIManager.updateUIState("Center", isSelectedRangeHAlignment(7) ? checked : normal);
		uIManager.updateUIState("Right", isSelectedRangeHAlignment(8) ? checked : normal);

		boolean visible = isFunctionDlgVisible();
		uIManager.updateUIState("Function", visible ? checked : normal);
		uIManager.updateUIState("Function...", visible ? checked : normal);

		uIManager.updateUIState("Go to...", Boolean.FALSE);
		uIManager.updateUIState("Zoom", Boolean.TRUE);
		uIManager.updateUIState("Alignment", Boolean.TRUE);
		uIManager.updateUIState("Select component to insert", Boolean.TRUE);
		uIManager.updateUIState("WordPerfect Component", Boolean.TRUE);
		uIManager.updateUIState("Insert drawing", Boolean.TRUE);
		uIManager.updateUIState("Chart Component", Boolean.TRUE);
		uIManager.updateUIState("Insert image", Boolean.TRUE);
		uIManager.updateUIState("Insert counter", Boolean.FALSE);
		uIManager.updateUIState("Insert bookmark", Boolean.FALSE);
		uIManager.updateUIState("Thesaurus...", Boolean.FALSE);
		uIManager.updateUIState("Options...", Boolean.FALSE);
		uIManager.updateUIState("Insert section", Boolean.FALSE);
		uIManager.updateUIState("Insert file", Boolean.FALSE);
		uIManager.updateUIState("Autofit", Boolean.TRUE);
		uIManager.updateUIState(" Autofit", Boolean.TRUE);
		uIManager.updateUIState("Hide", Boolean.TRUE);
		uIManager.updateUIState("Display ", Boolean.TRUE);
		uIManager.updateUIState(" Hide", Boolean.TRUE);
		uIManager.updateUIState(" Display ", Boolean.TRUE);
		uIManager.updateUIState("Print Preview...", Boolean.FALSE);
		uIManager.updateUIState("Spelling...", Boolean.FALSE);
		uIManager.updateUIState("Full-Screen", Boolean.FALSE);
		uIManager.updateUIState("Selected Only", Boolean.FALSE);
		uIManager.updateUIState("Freeze Panes", Boolean.FALSE);
		uIManager.updateUIState("SpeedFormat...", Boolean.TRUE);
		uIManager.updateUIState("Delete Sheet", Boolean.FALSE);
		uIManager.updateUIState("Give Us Feedback...", Boolean.FALSE);
		uIManager.updateUIState("Preview Overview...", Boolean.FALSE);
		uIManager.updateUIState("Data Sort", Boolean.FALSE);
		uIManager.updateUIState("To Front", Boolean.TRUE);
		uIManager.updateUIState("To Back", Boolean.TRUE);
		uIManager.updateUIState("Forward One", Boolean.TRUE);
		uIManager.updateUIState("Back One", Boolean.TRUE);
		uIManager.updateUIState("Group", Boolean.FALSE);
		uIManager.updateUIState("Ungroup", Boolean.FALSE);
		uIManager.updateUIState("Undo", Boolean.TRUE);
		uIManager.updateUIState("Redo", Boolean.TRUE);
		uIManager.updateUIState("Sheets", Boolean.TRUE);
		uIManager.updateUIState("Move/Copy Sheet...", Boolean.FALSE);

		Integer gridMenuState = normal;
		
		if (isGridVisible()) gridMenuState = checked;    
		uIManager.updateUIState("Gridlines", gridMenuState);

		Integer labelMenuState = normal;
        
		if (isLabelVisible()) labelMenuState = checked;    
		uIManager.updateUIState("Column/Row Indicators", labelMenuState );

		// Runs last so the remembered zoom label is checked again after this refresh.
		updateZoomMenu(m_strZoomFactor);
	}

	/**
	 * Falls back to "TimesRoman" when the active cell has no property or no font.
	 */
	private String getFontName()
	{
		String fontName="TimesRoman";
		Font currentFont = getCurrentFont();
		if (currentFont != null)
			fontName = currentFont.getName();
		return fontName;
	}

	private String getFontSize()
	{
		// The default "12" is used under the same conditions as the default font name above.
		String fontSize="12";  // default
		Font currentFont = getCurrentFont();
		if (currentFont != null)
			fontSize = Integer.toString(currentFont.getSize());

		return fontSize;
	}

	private Color getTextColor()
	{
		CellProperty cP = m_event.Get_ActiveCellProperty();

		Color textColor = null;
		if (cP != null)
			textColor = cP.getTextColor();

		// A missing property or colour is shown as black.
		return ((textColor == null) ?  Color.black : textColor);
	}

	private String getZoomFactor()
	{
		// The cast truncates toward zero: a factor of 0.75 gives 75 and "75%", and 0.333 gives
		// "33%".
		int zoomFactorInteger = (int) (m_currentSheetView.getZoomFactor() * 100);
		String zoomFactor = new StringBuffer().append(Integer.toString(zoomFactorInteger)).append('%').toString();
		return zoomFactor;
	}
	
	private void onFormat_DataSort()		// Opens the sort dialog
	{
		// Normalizing is applied to a Range built from the active range, and the corner references
		// of the result form the "begin..end" string passed to the sort dialog.
		Range rg = new Range(getActiveRange());

		rg.normalizing();
		int top = rg.getTop();
		int bottom = rg.getBottom();
		int left = rg.getLeft();
		int right = rg.getRight();

		CellRef begin = new CellRef(top, left);
		CellRef end = new CellRef(bottom, right);
		String theRange = begin.toString() + ".." + end.toString();

		SortData sortDlg = new SortData(frame(), this, theRange, rg);
		sortDlg.showCentered();

		m_event.updateSheetView(10);
	}
	
	/**
	 * Returns true when the font style equals the requested one or is BOLD|ITALIC. So a
	 * bold-italic cell checks both Bold and Italic: requesting BOLD (1) with style 3 gives true.
	 */
	private boolean isSelectedRangeFontStyle(int fontStyle) 
	{
		Font currentFont = getCurrentFont();
		if (currentFont != null) 
		{
			int style = currentFont.getStyle();
			if ((style == fontStyle) || (style == (Font.BOLD | Font.ITALIC)))
				return true;
		}
		return false;
	}

	/**
	 * Only text style 1 is tested, as a bit mask on the cell's text style. A value of 3 gives 3&1
	 * = 1, so true, and 2 gives false. Any other requested style, or a missing property, returns
	 * false.
	 */
	private boolean isSelectedRangeTextStyle(int textStyle) 
	{
		CellProperty cellProperty = m_event.Get_ActiveCellProperty();
		boolean btextStyle = false;
		
		if (cellProperty != null) 
		{
			if ((textStyle == 1))
			{
				int underlineStyle =  cellProperty.getTextStyle();
			
				if( (underlineStyle & 1) != 1)
					return false;	
				btextStyle = true;
			}	
		}
		return btextStyle;
	}
	
	/**
	 * True only when the active cell has an alignment whose horizontal code equals the argument. A
	 * missing property or alignment gives false.
	 */
	private boolean isSelectedRangeHAlignment(int hAlignment) 
	{
		CellProperty cellProperty = m_event.Get_ActiveCellProperty();
		
		if (cellProperty != null) 
		{
			Alignment hAlign = (Alignment) cellProperty.getAlignment();
			if (hAlign != null)
			{
 				if (hAlign.getHAlignment() == hAlignment)
 					return true;
			}
		}
		return false;
	}

	private boolean isGridVisible()
	{
		return getActivePage().isGridVisible();
	}

	private boolean isLabelVisible()
	{
		return getActivePage().isLabelVisible();
	}
	
	/**
	 * Applies the italic style through m_event, then refreshes the sheet view. Bold and Underline
	 * below follow the same two steps.
	 */
	private void onTextItalic()
	{
		m_event.resetFontStyleForSelectedCells(Font.ITALIC);
		m_event.updateSheetView(17);
	}

	private void onTextBold()
	{
		m_event.resetFontStyleForSelectedCells(Font.BOLD);
		m_event.updateSheetView(17);
	}

	private void onTextUnderline()
	{
		m_event.underLineTextForSelectedCells();
		m_event.updateSheetView(17);
	}

	/**
	 * Commits a non-empty edit: the text is stored, cell editing ends, and a synthetic Enter goes
	 * through keyDown. An empty field leaves editing active. In every case, drop-downs close, the
	 * sheet refreshes and focus returns to the sheet view.
	 */
	private void onFOk()
	{	
		EditArea ea = m_currentSheetView.GetTextField();
		if (ea != null)
		{
			if (m_currentSheetView.getCellEdit().isActive())
			{
				String aString = ea.getText();
				if (aString != null && aString.length() != 0)
				{
					m_currentSheetView.doneEditing(ea.getText());
					m_currentSheetView.deactivateCellEdit();
					keyDown(null, Event.ENTER);	  // put the text in the cell
				}
			}
		}
		m_currentSheetView.getContainer().getUIManager().dismissAllDropDowns();
		m_event.updateSheetView(18);
		m_currentSheetView.requestFocus();
	}

	private void onFCancel()
	{
		// Discards the edit without storing it: fields are cleared, editing stops with false, and
		// a synthetic Escape goes through keyDown. Only then does the shared close-and-refocus
		// sequence run.
		if (m_currentSheetView.getCellEdit().isActive())
		{
			m_currentSheetView.clearAllEditingField();
			m_currentSheetView.deactivateCellEdit(false);
			keyDown(null, Event.ESCAPE);
		}
		m_currentSheetView.getContainer().getUIManager().dismissAllDropDowns();
		m_event.updateSheetView(18);
		m_currentSheetView.requestFocus();
	}

	// Determines whether one cell, or a range has been marked.
	private boolean canAutoSum()
	{
		return getActivePageState().rangeIsOnlyTheActiveCell();
	}

	private boolean canSave()
	{
		return getDoc().isThereSomeToBeSave();
	}

	/**
	 * Orders the corners so the loops run forward: a range from row 5 up to row 2 is scanned as
	 * rows 2 to 5. It returns true at the first cell with a background, a border or non-empty
	 * content.
	 */
	private boolean canCopyCut()
	{
		Range r=getActiveRange();
		
		int topRow=0, bottomRow=0;
		int leftCol=0, rightCol=0;
		Cell cell=null;
		Page page = r.getPage();

		topRow = r.getTop();
		leftCol = r.getLeft();
		bottomRow = r.getBottom();
		rightCol = r.getRight();

		if (topRow > bottomRow)
		{
			int tmp=topRow;
			topRow=bottomRow;
			bottomRow=tmp;
		}
		if (leftCol > rightCol)
		{
			int tmp=leftCol;
			leftCol=rightCol;
			rightCol=tmp;
		}

		// empty page, return false
		if (page.bottomExtent() == 0 &&
			page.rightExtent() == 0)
		{
			return false;
		}

		// scan the whole range, if any cell is not empty, return true
		for (int row=topRow; row<=bottomRow; row++)
		{
			for (int col=leftCol; col<=rightCol; col++)
			{
				Background bkg = page.getCellBackground(row,col);
				if (bkg!=null)
					return true;
				Border bdr = page.getCellBorder(row,col);
				if (bdr!=null)
					return true;
				cell = page.findCell(row, col, false);
				if (cell!=null && !cell.isEmpty())
					return true;
			}
		}
		
		return false;
	}

	/**
	 * True exactly when the document clipboard holds something for the active page state.
	 */
	private boolean canPaste()
	{
	    Transferable contents = getDoc().getClipboard().getContents(getActivePageState());
	    if ( contents == null)
	        return false;
		return true;
	}

	private boolean isSingleCell()
	{
		return getActivePageState().rangeIsOnlyTheActiveCell();
	}

	/**
	 * A null active range counts as not a single row. isSingleColumn applies the same rule to
	 * columns.
	 */
	private boolean isSingleRow()
	{
		Range ar = getActiveRange();
		if (ar != null) 
		{
			if (ar.getTop() != ar.getBottom())
				return false;
			return true;
		}
		return false;
	}

	private boolean isSingleColumn()
	{
		Range ar = getActiveRange();
		if (ar != null) 
		{
			if (ar.getLeft() != ar.getRight())
				return false;
			return true;
		}
		return false;
	}

	/**
	 * True only when the active cell's data type is 13, an enclosing Applet exists, and the cell's
	 * address parses as a URL. Every other case gives false.
	 */
	private boolean canHyperlink() 
	{
		CellData d = m_event.Get_ActiveCellData();

		if (d != null) 
		{
			if(d.getDataType() == 13)
			{
				if (getApplet() != null)
				{
					if (getURL(d) == null)
						return false;
					else
						return true;
				}
			}
			return false;
		}
		return false;
	}

	  /**
	   *  Return the enclosing Applet, or null if there is none.
	   */
	  public Applet getApplet() 
	  {
		 Applet a = null;
		 // Starts from this component's parent, never the component itself, and stops at the first
		 // Applet ancestor.
		 for (Component c = this; c != null; ) {   
		 Component p = c.getParent();
		 if (p != null && p instanceof Applet) {
			a = (Applet)p;
			break;
		}
		c = p;            
	}
	  return a;
	}

  /**
   * Any failure to build the URL, including a null address when the data is null, is caught and
   * returns null.
   */
  private URL getURL(CellData d) 
  {
   java.net.URL u = null;
   String str = null;
   if (d != null)
      str = d.getInteAddress();
   try { u = new java.net.URL(str); }
   catch (Exception e)
   {
     u = null;
  }
  return u;
}

	/**
	 * Same steps as the font-name case in processPropertyChangeEvent: reset the selection's font,
	 * refresh, and refocus the sheet view.
	 */
	private void changeFont(String fontName) 
	{
		m_event.resetFontNameForSelectedCells(fontName);
		m_event.updateSheetView(17);
		// if the user clicks on one of our update fields
		//   just return the focus to the container.
		//   we have hijacked the focus long enough.
		m_currentSheetView.requestFocus();
	}

	private void changeFontSize(int fontSize)
	{
		m_event.resetFontSizeForSelectedCells(fontSize);
		m_event.updateSheetView(17);
	
		// if the user clicks on one of our update fields
		//   just return the focus to the container.
		//   we have hijacked the focus long enough.
		m_currentSheetView.requestFocus();
	}

	private void toLeftAlign()
	{
		DoAlignment(6);
	}

	private void toRightAlign()
	{
		DoAlignment(8);
	}

	private void toCenterAlign()
	{
		DoAlignment(7);
	}

	/**
	 * Public entry for block background colours. Callers include processPropertyChangeEvent type
	 * 2.
	 */
	public void changeBlockColor(Color c)
	{
		// Initialize the Background color of the block 
		// of cells to c (sent from the "Color Picker" 
		// dialog); null removes the background.
		if (c == null)
		{
			m_event.deleteBlockBackground();
		}
		else
		{
			Background newBackground = new Background(c); 
			m_event.Format_BlockBackground (newBackground); 
		}

		m_event.updateSheetView(17);
	}

	/**
	 * Starts from a fully reset border and adds black edges for each preset. For example, value 2
	 * gives a bottom edge of style 2 and a top edge of style 1. Unknown values, including 0, apply
	 * the reset border unchanged. The refresh code here is 15, not 17.
	 */
	public void changeBlockBorder(int nValue)
	{
		Border newBorder = new Border(); 
		newBorder.resetAll();
		
		switch (nValue) 
		{
			case 1: 
				newBorder.setBottomColor(Color.black);
				newBorder.nBottomStyle = 2;
				break;

			case 2: 
				newBorder.setBottomColor(Color.black);
				newBorder.setBottomStyle(2);
				newBorder.setTopColor(Color.black);
				newBorder.setTopStyle(1);
				break;

			case 3: 
				newBorder.setBottomColor(Color.black);
				newBorder.setBottomStyle(2);
				newBorder.setTopColor(Color.black);
				newBorder.setTopStyle(2);
				break;

			case 4: 
				newBorder.setRightColor(Color.black);
				newBorder.setRightStyle(1);
				break;

			case 5: 
				newBorder.setLeftColor(Color.black);
				newBorder.setLeftStyle(1);
				break;

			case 6: 
				newBorder.setBottomColor(Color.black);
				newBorder.setBottomStyle(1);
				break;

			case 7: 
				newBorder.setTopColor(Color.black);
				newBorder.setTopStyle(1);
				break;

			case 8: 
				newBorder.setAllColor(Color.black);
				newBorder.setLeftStyle(2);
				newBorder.setTopStyle(2);
				newBorder.setRightStyle(2);
				newBorder.setBottomStyle(2);
				newBorder.setHInsideStyle(1);
				newBorder.setVInsideStyle(1);
				break;

			case 9: 
				newBorder.setAllColor(Color.black);
				newBorder.setAllSytle(1);
				break;

			case 10: 
				newBorder.setLeftColor(Color.black);
				newBorder.setLeftStyle(1);
				newBorder.setTopColor(Color.black);
				newBorder.setTopStyle(1);
				newBorder.setRightColor(Color.black);
				newBorder.setRightStyle(1);
				newBorder.setBottomColor(Color.black);
				newBorder.setBottomStyle(1);
				break;

			case 11: 
				newBorder.setLeftColor(Color.black);
				newBorder.setLeftStyle(2);
			
				newBorder.setTopColor(Color.black);
				newBorder.setTopStyle(2);

				newBorder.setRightColor(Color.black);
				newBorder.setRightStyle(2);
			
				newBorder.setBottomColor(Color.black);
				newBorder.setBottomStyle(2);
				break;

			default:
				break;
		}

		m_event.Format_BlockBorder(newBorder);
		m_event.updateSheetView(15);
	}

    /**
     * Null colour means black. The full property copy is passed with code 32, whereas DoAlignment
     * passes 4 for its copy.
     */
    public void changeFontColor(Color c)
	{
		CellProperty cellProp = GetCellPropCopy();
		if (c != null)
		{
			cellProp.setTextColor(c);
		}
		else
		{
			cellProp.setTextColor(Color.black);
		}
			
		m_event.Format_SelectedCells(cellProp, 32);
		m_event.updateSheetView(17);
	}

	public boolean handleEvent(Event evt)
	{
		return super.handleEvent(evt);
	}

	private void loadBaseFill(int direction) 
	{
		// Loads the fill feature by class name at run time. If the class is missing or cannot be
		// instantiated, the method returns quietly with the sheet and undo state untouched.
		String BaseFillName = new String("corel.quattro.features.BaseFill");
		Class BaseFillClass = null;
		try 
		{
			BaseFillClass = Class.forName(BaseFillName);
		} 
		catch( ClassNotFoundException e) 
		{
			return;
		}
		BaseFill theBaseFill = null;
		try 
		{
			theBaseFill = (BaseFill) BaseFillClass.newInstance();
		} 
		catch( InstantiationException e)
		{
			return;
		}
		catch( IllegalAccessException e)
		{
			return;
		}

		// checkUndoable and registerTransaction on the active page state both run before
		// autoFillTo changes any cells. The start and end values are both 0.0, each with its flag
		// set to true.
		m_event.checkUndoable();
		
		PageState pgState = getActivePageState();
		Range ar=getActiveRange();
		getDoc().registerTransaction(pgState); 
		
		double startValue = 0.0;
		double endValue = 0.0;
		theBaseFill.autoFillTo(direction, 10, true, startValue, true, endValue, ar);
		
		m_currentSheetView.EditingAction();
		m_event.updateSheetView(10);
	}

	private Range getActiveRange()
	{
		PageState pgState = getActivePageState();
		return pgState.getActiveRange();
	}

	private Page getActivePage()
	{
		PageState pgState = getActivePageState();
		return pgState.getPage();
	}
  
  private Font getCurrentFont()
  {
	Font font = null;
	CellProperty activeCellProp = m_event.Get_ActiveCellProperty();
	if (activeCellProp != null)
		font = activeCellProp.getFont();
	return font;
  }

  /**
   * Builds a new CellProperty, in order of preference, from the active cell's property, then from
   * the default property, then from an empty one. Callers change this new object and hand it back
   * through Format_SelectedCells.
   */
  private CellProperty GetCellPropCopy()
  {
	CellProperty cellProp = null;
	CellProperty currentSelectedProp = m_event.Get_ActiveCellProperty();
	if (currentSelectedProp != null)
		cellProp = new CellProperty(currentSelectedProp);
	else if (m_event != null)
		cellProp = new CellProperty(m_event.Get_DefaultProperty());
	else
		cellProp = new CellProperty();

	return cellProp;
  }

  private void DoAlignment(int nHAlign)
  {
	CellProperty cellProp = GetCellPropCopy();

	// The new Alignment is built from the current one, so only the horizontal setting differs.
	Alignment currentAlign =  (Alignment) cellProp.getAlignment();
	Alignment newAlign = new Alignment(currentAlign);
	newAlign.setHAlignment(nHAlign);
	cellProp.setAlignment(newAlign);
	m_event.Format_SelectedCells(cellProp, 4);
	m_event.updateSheetView(17);
  }

	/**
	 * The graphics mapping must be set before painting, so the sheet view draws in the mapped
	 * units.
	 */
	public void print(AdvGraphics g) 
	{
		initializeGraphics(g);
		m_currentSheetView.paint(g); 
	}

	public void initializeGraphics(AdvGraphics advGraphics) 
	{
		// Uses the print job's page resolution for printer graphics and the screen resolution
		// otherwise. A screen resolution of 0 falls back to 96. The same resolution is applied to
		// both axes, with origins at 0,0.
		double inchResolution = 96.0;
		double resolution;

		if (advGraphics instanceof PrintGraphics)
			resolution = ((PrintGraphics) advGraphics).getPrintJob().getPageResolution();
		else 
		{
			resolution = Toolkit.getDefaultToolkit().getScreenResolution();
			if (resolution == 0)
				resolution=inchResolution;
		}
		advGraphics.setMapMode(507);
		advGraphics.setLogicalUnit(25400.0, 25400.0, resolution, resolution);
		advGraphics.setLogicalOrg(0, 0);
		advGraphics.setDeviceOrg(0, 0);
	}

	/**
	 * False when no function dialog has been opened yet. Otherwise it reports that dialog's
	 * visibility.
	 */
	public boolean isFunctionDlgVisible()
	{
		if (theFunctionDlg == null) 
			return false;
		else
			return theFunctionDlg.isVisible();
	}

	/**
	 * Forwards focus to the current sheet view so keyboard input goes to the sheet.
	 */
	public void requestFocus() 
	{
		m_currentSheetView.requestFocus(); 
	}

  /**
   * In edit mode, the new width and height also become the document's content device size.
   */
  public void reshape(int x, int y, int w, int h) 
  {
	super.reshape(x, y, w, h);
	if (this.getContainer().isEditMode())
	    ((QuattroDoc)(this.getDocument())).setContentDeviceSize(w, h);
  }
}
