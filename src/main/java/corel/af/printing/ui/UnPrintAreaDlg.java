package corel.af.printing.ui;

import connect.widgetspro.GroupBoxPanel;

import corel.af.printing.PrintException;
import corel.af.printing.implement.PrintJobFeatures;
import corel.af.printing.printerinfo.PrinterPage;
import corel.af.ui.CUIDialog;
import corel.af.ui.NumBox;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;

/**
 * 	This class implements the Unprintable Area  dialog.
 *
 */
public class UnPrintAreaDlg extends CUIDialog
{

	private		GroupBoxPanel m_panelUnits;
	private		CheckboxGroup group1;
	private		CheckboxGroup m_grpUnits;
	private		Label m_labLeft;
	private		Label m_labRight;
	private		Label m_labTop;
	private		Label m_labBottom;
	private		Button OK;
	private		Button Cancel;
	private 	Button m_pbRestdefault;
	private		NumBox m_NumLeft;
	private		NumBox m_NumBottom;
	private		NumBox m_NumTop;
	private		NumBox m_NumRight;
	private		Checkbox m_chkInch;
	private		Checkbox m_chkMilli;

	private		Insets	m_nUnPrintableArea;
	private		int		nPageWidth;
	private		int		nPageheight;

	private		int		nDisplayValue = 1;
	private static final int DISPLAYINCH = 1;
	private static final int DISPLAYMM	 = 2;
	
	private		PrintJobFeatures m_PrnJobFeatures;
	private		PrinterPage m_PrinterPage;


	/**
	 * This is a construtor which initialises all variables
	 */	
	public UnPrintAreaDlg( Frame frame, PrinterPage pPage, PrintJobFeatures JobFeature )throws PrintException
	{
		super(frame, "Unprintable Area", true);

		if(pPage == null)
			throw new PrintException(" PrinterPage is NULL ");

		if(JobFeature == null)
			throw new PrintException(" PrnJobFeatures is NULL ");

		m_PrinterPage = pPage;
		m_PrnJobFeatures = JobFeature;
		double[] unPrntArea = m_PrinterPage.getUnprintableArea();

		// Same index to Insets mapping as in PrinterPropDlg: element 0 is top and element 1 is
		// left. Fractions of a point are dropped.
		m_nUnPrintableArea = new Insets( (int)unPrntArea[0],
										 (int) unPrntArea[1],
										 (int) unPrntArea[2],
										 (int) unPrntArea[3] );
		
		initDialogControls();
		this.setResizable( false );
	}
	 //Event handling
	public boolean handleEvent(Event event)
	{
		if ((event.id == Event.ACTION_EVENT) && event.target == this.Cancel )
		{
			super.clickedCancel();
			return true;
		}
		else if ((event.id == Event.ACTION_EVENT) && event.target == this.OK)
		{
			this.handleOK();

			super.clickedOK();
			return true;
		}
		else if ((event.id == Event.ACTION_EVENT) && event.target == this.m_chkInch )
		{
			// Values are converted only on an actual unit change. Clicking the unit already shown
			// does nothing, which keeps nDisplayValue in step with the boxes.
			if( this.nDisplayValue == DISPLAYMM )
			{
				displayInchValues();
				nDisplayValue = DISPLAYINCH;
			}

			return true;
		}
		else if ((event.id == Event.ACTION_EVENT) && event.target == this.m_chkMilli )
		{
			if( this.nDisplayValue == DISPLAYINCH )
			{
				displayMMValues(); 			
				nDisplayValue = DISPLAYMM;
			}

			return true;
		}		
		else if ((event.id == Event.ACTION_EVENT) && event.target == this.m_pbRestdefault )
		{
			// Restore Defaults redisplays m_nUnPrintableArea, which edits in the boxes never
			// change, in whichever unit is checked. The boxes are rewritten even if the checked
			// unit is already displayed.
			if(this.m_chkInch.getState())
			{
				displayInchValues();
				nDisplayValue = DISPLAYINCH;
			}
			
			if( this.m_chkMilli.getState())
			{
				displayMMValues();
				nDisplayValue = DISPLAYMM;
			}

			return true;
		}

		return super.handleEvent( event );
	}


	/**
	 * This function displays the Inch Values.
	 */
	private void displayInchValues()
	{
		//Set Inch Values.
		m_NumLeft.setCurrent( m_PrinterPage.pointsToInches( m_nUnPrintableArea.left ));
		// Values are always converted from the stored point insets, never from the displayed
		// numbers, so switching units repeatedly does not accumulate rounding.
		m_NumRight.setCurrent( m_PrinterPage.pointsToInches( m_nUnPrintableArea.right));
		m_NumTop.setCurrent( m_PrinterPage.pointsToInches( m_nUnPrintableArea.top));
		m_NumBottom.setCurrent( m_PrinterPage.pointsToInches( m_nUnPrintableArea.bottom));
	}


	/**
	 * This function displays the MilliMeter Values.
	 */	
	private void displayMMValues()
	{
		//Set MM Values.
		m_NumLeft.setCurrent( m_PrinterPage.pointsToMM(m_nUnPrintableArea.left) );
		m_NumRight.setCurrent( m_PrinterPage.pointsToMM(m_nUnPrintableArea.right) );
		m_NumTop.setCurrent( m_PrinterPage.pointsToMM(m_nUnPrintableArea.top) );
		m_NumBottom.setCurrent( m_PrinterPage.pointsToMM(m_nUnPrintableArea.bottom) );
	}

	/**
	 * This function sets the Unprintable area on the print job features.
	 */
	public void handleOK()
	{	
		// The four boxes show the unit checked last; they are converted back to whole points.
		double dToPoints = ( this.nDisplayValue == DISPLAYMM ) ? 72 / 25.4 : 72;
		this.m_PrnJobFeatures.setUnprintableArea( new Insets( (int) Math.round( m_NumTop.getCurrent() * dToPoints ),
									(int) Math.round( m_NumLeft.getCurrent() * dToPoints ),
									(int) Math.round( m_NumBottom.getCurrent() * dToPoints ),
									(int) Math.round( m_NumRight.getCurrent() * dToPoints ) ) );
	}

	/**
	 * This function initailizes the dialog controls
	 * adds them to dialog panel.
	 */
	public void initDialogControls()
	{
		//Set Panel's Layout to NULL
		this.setLayout(null);
	
		// The insets are added so the usable area is 330 x 190.
		this.resizeClientArea( insets().left + insets().right + 330 , insets().top + insets().bottom + 190 );

		//Units
		m_panelUnits = new GroupBoxPanel("Units");
		m_panelUnits.setLayout(null);
		this.add(m_panelUnits);
		m_panelUnits.reshape(179,10,139,88);			
		//Inches and Millimeters Check boxs
		group1 = new CheckboxGroup();
		m_grpUnits = new CheckboxGroup();			
		//Left
		m_labLeft = new Label("Left :");
		this.add(m_labLeft);
		m_labLeft.reshape(16,20,47,14);
		//Right
		m_labRight = new Label("Right :");
		this.add(m_labRight);
		m_labRight.reshape(16,54,47,14);
		//Top
		m_labTop = new Label("Top :");
		this.add(m_labTop);
		m_labTop.reshape(16,88,47,14);
		//Bottom
		m_labBottom = new Label("Bottom :");
		this.add(m_labBottom);
		m_labBottom.reshape(16,120,58,17);
		//Button OK
		OK = new Button("OK");
		this.add(OK);
		OK.reshape(5, 156, 100, 24);	
		//Button Cancel
		Cancel = new Button("Cancel");
		this.add(Cancel);
		Cancel.reshape(110,156,98,24);
		//Restore Defaults
		m_pbRestdefault = new Button("Restore Defaults");
		this.add(m_pbRestdefault);
		m_pbRestdefault.reshape(214, 156, 109, 24);
		//TextBox of Left
		m_NumLeft = new NumBox( 0.0d, 1000.0d, 1.0d, 1.0d, 2);
		this.add( m_NumLeft);
		m_NumLeft.reshape( 77, 16, 85, 23 );
	

		//TextBox of Bottom
		m_NumBottom = new NumBox( 0.0d, 1000.0d, 1.0d, 1.0d, 2);
		this.add( m_NumBottom);
		m_NumBottom.reshape( 77, 117, 85, 23 );
	
		
		//TextBox of Top
		m_NumTop = new NumBox( 0.0d, 1000.0d, 1.0d, 1.0d, 2);
		this.add( m_NumTop);
		m_NumTop.reshape( 77, 81,85,23 );


		//RightNumBox
		m_NumRight = new NumBox( 0.0d, 1000.0d, 1.0d, 1.0d, 2);
		this.add( m_NumRight);
		m_NumRight.reshape( 77,47,85,23 );

		//Inch
		m_chkInch = new Checkbox("Inches", this.group1, false);
		m_panelUnits.add(m_chkInch);
		m_chkInch.reshape(15,29,68,14);
		// Inches are the starting unit, so nDisplayValue must be set to DISPLAYINCH alongside it.
		// Otherwise the first unit click would convert wrongly or be skipped.
		m_chkInch.setState( true );
		this.nDisplayValue = DISPLAYINCH;
		
		//Millimeter
		m_chkMilli = new Checkbox("Millimeters", this.group1, false);
		m_panelUnits.add(m_chkMilli);
		m_chkMilli.reshape(15,53,94,19);
		m_chkMilli.setState( false );

		//Here Set Unprintable area for current page.
		this.m_NumLeft.setCurrent( this.m_PrinterPage.pointsToInches(m_nUnPrintableArea.left) );
		this.m_NumRight.setCurrent( this.m_PrinterPage.pointsToInches( m_nUnPrintableArea.right) );
		this.m_NumTop.setCurrent( this.m_PrinterPage.pointsToInches( m_nUnPrintableArea.top ) );
		this.m_NumBottom.setCurrent( this.m_PrinterPage.pointsToInches( m_nUnPrintableArea.bottom) );
			
	}
}
