package corel.af.printing.ui;

import connect.widgetspro.GroupBoxPanel;

import corel.af.printing.PrintConstants;
import corel.af.printing.PrintException;
import corel.af.printing.implement.PrintJobFeatures;
import corel.af.printing.printerinfo.PrinterPage;
import corel.af.printing.printerinfo.PrnDlgInfo;
import corel.af.ui.CUIDialog;
import corel.af.ui.CUIMessageBox;
import corel.af.ui.NumBox;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

/**
 *	This class implements the Printer Properties dialog.
 *
 */	
public class PrinterPropDlg extends CUIDialog
{
	private		Button Cancel;
	private		Button OK;
	private		Button pbHelp;	
	private		Choice m_lbPaperSizes;
	private		Choice m_lbPaperSource;
	private		CheckboxGroup grpOrientation;
	private		Checkbox m_rbLandscape;
	private		Checkbox m_rbPortait;
	
	private		Panel m_panelPaper;
	private		Panel m_panelPaperSize;
	private		Label m_labPaperSource;
	private		Label m_labPaper;
	private		Label m_labNoOfCopies;
	private		Label m_labPaperSize;
		
	private		Button m_pbUnPrintArea;
	private		NumBox m_NumNoCopies;
	private		GroupBoxPanel m_panelPaperType;
	private		GroupBoxPanel m_panelOrientation;
	
	private		int	m_nCurrPageIdx;	
	private		int m_nCurrInputSlotIdx;

	private		String m_strPrinterName = "";
	private		boolean m_bOrienPotrait = true;
	private		Vector m_VectPages;
		
	private		Frame	m_FrameParent;
	private		CUIMessageBox m_dlgErrorBox;
	
	private		PrintJobFeatures m_PrnJobFeature;
	private		PrintDlg	m_PrintDlg;
	private		PrinterPage m_PrinterPage;
	private		PrnDlgInfo	m_oPrnDlgInfo;

	/**
	 * This is a construtor which initialises all variables
	 */
	public PrinterPropDlg(Frame parent, String printerName, PrintDlg prnDlg) throws PrintException
	{
		super(parent, printerName + " Properties", true);
	
		// The null check runs after the base constructor has already used printerName in the
		// title. Lookups use the name from prnDlg, not this argument.
		if ( prnDlg == null || parent == null || printerName == null )
			throw new PrintException( "strPrinterName OR parent is NULL");
			
		m_PrintDlg		= prnDlg;
		m_PrnJobFeature = m_PrintDlg.getPrintJobFeatures();
		m_oPrnDlgInfo	= m_PrintDlg.getPrintDlgInfo();
		m_FrameParent	= m_PrintDlg.getParentFrame();
		m_strPrinterName	= m_PrintDlg.getPrinterName();
		m_VectPages = new Vector( 10, 2 );
		// Pages are copied in the order the dialog info returns them. The paper size Choice is
		// filled in the same order, so Choice indices and vector indices refer to the same page.
		Object[] VectKeys = m_oPrnDlgInfo.getPrinterPages( m_strPrinterName );
		for( int i = 0; i < VectKeys.length ; i++)
		{
			PrinterPage pPage = (PrinterPage) VectKeys[i];
			m_VectPages.addElement( pPage );
		}
			
		// initDialogControls reads the selected element of m_VectPages, so the printer must report
		// at least one page. Vector.elementAt throws on an empty vector.
		initDialogControls();
	
		// Both "current" indices start at the job's entries selected in the Choices.
		m_nCurrPageIdx = m_lbPaperSizes.getSelectedIndex();	
		m_nCurrInputSlotIdx = m_lbPaperSource.getSelectedIndex();
	}

	 //Event handling
	public boolean handleEvent(Event e)
	{
		if (e.id == Event.KEY_ACTION && e.target == this.m_NumNoCopies )
		{
			keyActionMEdNoCopies( e );
			return true;
		}
		else if ((e.id == Event.ACTION_EVENT) && e.target == Cancel)
		{
			super.clickedCancel();
			return true;
		}
		else if ((e.id == Event.ACTION_EVENT) && e.target == OK)
		{
			this.handleOK();
			super.clickedOK();
			return true;
		}	
		else if ((e.id == Event.ACTION_EVENT) && e.target == m_rbPortait)
		{		
			selectedRBPortrait();
			return true;
		}
		else if ((e.id == Event.ACTION_EVENT) && e.target == m_rbLandscape)
		{
			selectedRBLandscape();
			return true;
		}
		else if ((e.id == Event.ACTION_EVENT) && e.target == m_lbPaperSource)
		{
			selectedMLbPaperSource();
			// The index is stored only after the check, so during the check m_nCurrInputSlotIdx
			// still holds the previous slot.
			this.m_nCurrInputSlotIdx = m_lbPaperSource.getSelectedIndex();
			return true;
		}
		else if ((e.id == Event.ACTION_EVENT) && e.target == m_lbPaperSizes)
		{			
			selectedMLbPaperSizes();
			// Stored after selectedMLbPaperSizes, so that method still sees the previous page
			// index when it reverts.
			this.m_nCurrPageIdx = m_lbPaperSizes.getSelectedIndex();
			return true;
		}	
		else if ((e.id == Event.ACTION_EVENT) && e.target == m_pbUnPrintArea)
		{
			selectedPBUnPrintArea();
			return true;
		}
		
		else if ( ( e.id == Event.ACTION_EVENT )  && ( e.target == this.m_dlgErrorBox ) )
		{
			return true;
		}
		return super.handleEvent( e );
	}

	/**
	 * Marks the landscape orientation as selected and repaints.
	 */
	public void selectedRBLandscape()
	{
		this.m_bOrienPotrait = false;

		repaint();
	}

	/**
	 * Marks the portrait orientation as selected and repaints.
	 */
	public void selectedRBPortrait()
	{
		this.m_bOrienPotrait = true;
	
		repaint();
	}


	/**
	 * Shows the help page for this dialog.
	 */
	public void clickedHelp()
	{
		HelpFrame helpFrame;
		// Help is shown only when a help frame already exists.
		if( (helpFrame = HelpFrame.getHelpFrame()) != null)
		{
			if( helpFrame instanceof HelpFrame ) {
				helpFrame.showHelp( "help/common/dialogs/common/cod00013.htm" );
			}
		}
	}

	
	/**
	 * This function shows the size of the selected paper and checks it against the
	 * currently selected paper source.
	 */
	public void selectedMLbPaperSizes()
	{
		String strVal	= m_lbPaperSizes.getSelectedItem();

		for(int i = 0 ; i < m_VectPages.size(); i++ )
		{
			PrinterPage pPrinterPage = (PrinterPage) m_VectPages.elementAt( i );
			
			if( pPrinterPage.getPageName().trim().equals( strVal) ) {				
				showPaperSize( pPrinterPage );
			}
		}

		
		boolean bRet = true;
		try
		{
			// checkInputPaperSlot returns true when the pair is incompatible. In that case, or on
			// an exception, the size list reverts to the previous index. Otherwise the new page's
			// unprintable area is pushed to the job features.
			bRet = checkInputPaperSlot( m_lbPaperSizes.getSelectedItem(),
											 m_lbPaperSource.getSelectedItem() );

			if( bRet )
			{
				m_lbPaperSizes.select( this.m_nCurrPageIdx  );
				showPaperSize( (PrinterPage) m_VectPages.elementAt( this.m_nCurrPageIdx ) );
			}
			else
				setUnPrintableArea();
		}
		catch( PrintException e )
		{
			m_lbPaperSizes.select( this.m_nCurrPageIdx  );
			showPaperSize( (PrinterPage) m_VectPages.elementAt( this.m_nCurrPageIdx ) );
			System.out.println( e.getMessage() );
		}		
		try
		{
			// Checks the final selection again and ignores the result and any exception. If it is
			// still incompatible, the error box can appear a second time.
			checkInputPaperSlot( m_lbPaperSizes.getSelectedItem(),
											 m_lbPaperSource.getSelectedItem() );
		}
		catch( PrintException e )
		{
		}				
	}


	/**
	 * To set the selecte InputSlot and current InputSlot index.
	 */
	public void selectedMLbPaperSource()
	{
		try
		{
			// A compatible slot returns here and keeps the new selection. Only an incompatible
			// slot or an exception reverts to the previous slot.
			if( ! checkInputPaperSlot( m_lbPaperSizes.getSelectedItem(),
										 m_lbPaperSource.getSelectedItem()	) )
				return;

			m_lbPaperSource.select( this.m_nCurrInputSlotIdx );
		}
		catch( PrintException e )
		{			
			m_lbPaperSource.select( this.m_nCurrInputSlotIdx );
			System.out.println( e.getMessage() );
		}
	}


	/**
	 * This function checks whether the given page and current input slot are compatible or not,
	 * and shows an error box if they are not.
	 *
	 * @return  true if they are not compatible otherwise false.
	 */
	public boolean checkInputPaperSlot(String strPage, String strInputSlot) throws PrintException
	{
		// Without dialog info, every page and slot pair counts as compatible.
		if( m_oPrnDlgInfo == null )
			return false;

		boolean bRet = m_oPrnDlgInfo.wrongPageForISlot( m_strPrinterName, strPage, strInputSlot );

		if( bRet ) {

			// Kept in a field so handleEvent can recognise and swallow its action events.
			m_dlgErrorBox = new CUIMessageBox( this.m_FrameParent, "ERROR PAPER /INPUT SLOT NOT COMPATIBLE ", "Printer Error ", CUIMessageBox.MB_OKCANCEL );
			m_dlgErrorBox.showCentered();
	    }

	    return bRet;
	}

	
	/**
	 * To open the new instance of UnPrint Area dialog.
	 */
	public void selectedPBUnPrintArea()
	{
		UnPrintAreaDlg unPrintdlg;
		try
		{
			// One modal dialog opens for each page whose name matches the selection. Duplicate
			// names would open one after another.
			for(int i = 0 ; i < m_VectPages.size(); i++ )
			{
				PrinterPage pPrinterPage = (PrinterPage) m_VectPages.elementAt( i );
			
				if( pPrinterPage.getPageName().trim().equals( m_lbPaperSizes.getSelectedItem() ) )
				{
					unPrintdlg = new UnPrintAreaDlg(this.m_FrameParent, pPrinterPage, this.m_PrnJobFeature );
		
					unPrintdlg.showCentered();
				}
			}
		}
		catch( PrintException e )
		{
			System.out.println( e.getMessage() );
		}
	}
	private void showPaperSize( PrinterPage pPage )
	{
		m_PrinterPage = pPage;
		m_labPaperSize.setText( " ("  + pPage.pointsToInches( pPage.getPageWidth() ) 
			+ " x " + pPage.pointsToInches( pPage.getPageHeight() ) + " in)" );
	}
	private void setUnPrintableArea(){
		if( m_PrinterPage != null){

			//Set Unprintable Area information.
					double unPrntArea[] = m_PrinterPage.getUnprintableArea();
					// The array indices map to the Insets constructor order top, left, bottom,
					// right. Values are truncated to whole points, for example 18.7 becomes 18.
					Insets insets = new Insets( (int)unPrntArea[0] , (int)unPrntArea[1], (int)unPrntArea[2], (int)unPrntArea[3] );
					this.m_PrnJobFeature.setUnprintableArea( insets);
		}

	}
	public void handleOK()
	{
		
		
		
		//Set Page Type  infomation.
		m_PrnJobFeature.setPaperType( m_lbPaperSizes.getSelectedItem()  );
	
		String strPage	= m_lbPaperSizes.getSelectedItem();		

		//Set Page's width,height information.
		for(int i = 0 ; i < m_VectPages.size(); i++ )
		{
			PrinterPage pPrinterPage = (PrinterPage) m_VectPages.elementAt( i );

			if( pPrinterPage.getPageName().trim().equals( strPage) )
			{
				
				// Landscape swaps the page sides. A page of 612 x 792 points is stored as width
				// 792 and height 612.
				if(m_rbPortait.getState() )
				{
					m_PrnJobFeature.setPaperHeightPoints( pPrinterPage.getPageHeight() );		//Points
					m_PrnJobFeature.setPaperWidthPoints( pPrinterPage.getPageWidth() );		//Points
				}
				else
				{
					m_PrnJobFeature.setPaperHeightPoints( pPrinterPage.getPageWidth() );		//Points
					m_PrnJobFeature.setPaperWidthPoints( pPrinterPage.getPageHeight() );		//Points
				}
				
				
			}	
		}		
		
		//Set Orientation infomation
		if(m_rbPortait.getState())
			m_PrnJobFeature.setOrientation( PrintConstants.PRNORT_PORTAIT );
		else
			m_PrnJobFeature.setOrientation( PrintConstants.PRNORT_LANDSCAPE );

		
		//Set Paper Source infomation 
		m_PrnJobFeature.setPaperSource( m_lbPaperSource.getSelectedItem() );
		
		//Set Copies infomation
		m_PrnJobFeature.setNoCopies( (int) m_NumNoCopies.getCurrent() );

		
		// Mirrors the copy count back into the parent print dialog's own box.
		m_PrintDlg.m_NumNoCopies.setCurrent( m_PrnJobFeature.getNoCopies() );		
		// Uses m_PrinterPage, which is set to the job's page at start-up and updated only by
		// selectedMLbPaperSizes.
		setUnPrintableArea();
	}
	
	/**
	 * Handles KEY_ACTION events of the NumCopies NumBox.
	 * Currently does nothing.
	 */
	public void keyActionMEdNoCopies(Event evt)
	{

		
	}
		
	/**
	 * This function initailizes the dialog controls
	 * adds them to dialog panel.
	 *
	 * @exception PrintException	declared for the dialog setup
	 */
	public void initDialogControls() throws PrintException
	{
		//Set Dialog's Layout to NULL
		this.setLayout(null);
		// The insets are added so the content area itself is 356 x 350, whatever the frame
		// decorations are.
		this.resizeClientArea( insets().left + insets().right + 356 , insets().top + insets().bottom + 350 );
        
      	m_panelPaper = new Panel();
		m_panelPaper.setLayout( null );
		// The layout is null, so every control is placed by absolute coordinates.
		m_panelPaper.reshape( 0 ,5,368,305);
		this.add(m_panelPaper);


		m_panelPaperType = new GroupBoxPanel("Paper Type");
		m_panelPaperType.setLayout(null);
		m_panelPaper.add(m_panelPaperType);
		m_panelPaperType.reshape(13,0,323,100);	
	

		m_labPaper = new Label("Paper size:");
		m_panelPaperType.add(m_labPaper);
		m_labPaper.reshape(8,33,77,13);

		m_labPaperSize = new Label( "" );
		m_panelPaperType.add(m_labPaperSize);
		m_labPaperSize.reshape(103,33,205,12);
		
		
		m_lbPaperSizes = new Choice();
		m_panelPaperType.add(m_lbPaperSizes);
		m_lbPaperSizes.reshape(116,60,150,30);

		for( int i = 0; i < this.m_VectPages.size() ; i++)
		{
			String strVal  = ((PrinterPage)m_VectPages.elementAt(i)).getPageName( );
			strVal = strVal.trim();
			m_lbPaperSizes.addItem(strVal);
		}
		// The job's page is selected, or the first page when the job names none of them. This
		// matches the size label set at the end of this method and the index set in the constructor.
		m_lbPaperSizes.select( m_PrnJobFeature.getPaperType() );
		m_PrinterPage = (PrinterPage) m_VectPages.elementAt( m_lbPaperSizes.getSelectedIndex() );
		setUnPrintableArea();
		//*** PAPER ORIENTATION ***
        	grpOrientation = new CheckboxGroup();
		m_panelOrientation = new GroupBoxPanel("Orientation");
		m_panelOrientation.setLayout(null);
		m_panelPaper.add(m_panelOrientation);
		m_panelOrientation.reshape(13,105,323,100);	

		//Choice of Potrait
		m_rbPortait = new Checkbox("Portrait", this.grpOrientation, false);
		m_panelOrientation.add(m_rbPortait);
		m_rbPortait.reshape(116,30,132,19);
		// Both orientation boxes are disabled, so their state comes only from the job features
		// read below.
		m_rbPortait.disable();
       
		//Choice of Landscape
		m_rbLandscape = new Checkbox("Landscape", this.grpOrientation, false);
		m_panelOrientation.add(m_rbLandscape);	
		m_rbLandscape.reshape(116,60,132,19);
		m_rbLandscape.disable();
	
		// m_bOrienPotrait must agree with the checkbox state. handleOK reads the checkbox, not
		// this flag.
		if(this.m_PrnJobFeature.getOrientation() == PrintConstants.PRNORT_PORTAIT )
		{
			this.m_bOrienPotrait = true;
			m_rbPortait.setState( true );
			m_rbLandscape.setState( false );
		}
		else
		{
			this.m_bOrienPotrait = false;
			m_rbPortait.setState( false );
			m_rbLandscape.setState( true );
		}
	
	
		//Choice box of paperSource	
		m_labPaperSource = new Label("Paper source :");
		m_panelPaper.add(m_labPaperSource);
		m_labPaperSource.reshape(13,225,100,20);
        		
		m_lbPaperSource = new Choice();
		m_panelPaper.add(m_lbPaperSource);
		m_lbPaperSource.reshape(116,225,150,30);
		
		String VectSLots[] = m_oPrnDlgInfo.getPrinterInputSlot( m_strPrinterName );
		for(int i = 0 ; i < VectSLots.length ; i++)
		{
			String strInputSlot = VectSLots[i];
			strInputSlot = strInputSlot.trim();			
			m_lbPaperSource.addItem( strInputSlot );
		}
		m_lbPaperSource.select( m_PrnJobFeature.getPaperSource() );

		//TextBox of copies	
		m_labNoOfCopies = new Label("Copies :");
		m_panelPaper.add(m_labNoOfCopies);
		m_labNoOfCopies.reshape(13,270,65,15);
		
		m_NumNoCopies = new NumBox( 1.0d, 50.0d, 1.0d, 1.0d, 0);
		m_panelPaper.add( m_NumNoCopies);
		m_NumNoCopies.reshape(79, 265, 63, 26);
		m_NumNoCopies.setCurrent( (double) m_PrnJobFeature.getNoCopies() );		
		
		//Unprintable Area
		m_pbUnPrintArea = new Button("Unprintable Area...");
		m_panelPaper.add(m_pbUnPrintArea);
		m_pbUnPrintArea.reshape(210, 265, 126, 26);
			
		//Button Cancel
		Cancel = new Button("Cancel");
		this.add(Cancel);
		Cancel.reshape(149, 310, 84, 26);
        	
		//Button OK
		OK = new Button("OK");
		this.add(OK);
		OK.reshape(47, 310, 84, 26);

        	//Button Help	
		pbHelp = new Button("Help");
		this.add(pbHelp);
		pbHelp.reshape(251, 310, 84, 26);			
		//Set Default Paper Size
		PrinterPage pCurrPage = ( PrinterPage )this.m_VectPages.elementAt( m_lbPaperSizes.getSelectedIndex() );
		// Shows the size of the page the Choice starts on.
		this.m_labPaperSize.setText(" ("  + pCurrPage.pointsToInches( pCurrPage.getPageWidth() ) 
					+ " x " + pCurrPage.pointsToInches( pCurrPage.getPageHeight() ) + " in)" );
		this.setResizable( false );
	}
	
}
