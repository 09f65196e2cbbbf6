/*
 * Implements a modal dialog that attaches names to a block of cells in the active book. The
 * constructor lays out fixed-position AWT controls, fills the name list from the book's
 * defined-name list (creating and storing one if the book has none), and pre-fills the block field
 * from the active range. Add and Delete only record pending edits in NameList and DelNameList
 * while keeping UIEarlierNamesList in step; OK applies the removals and then the additions through
 * a QuattroEvent against the current sheet view and disposes the dialog. Cancel and closing the
 * window only hide it, so pending edits are not applied.
 */
package corel.quattro.addins.ui;

import corel.af.ui.CUIDialog;
import corel.quattro.docview.DocView;
import corel.quattro.docview.QuattroEvent;
import corel.quattro.docview.View;
import corel.quattro.engine.IDefinedNameList;
import corel.quattro.engine.Range;
import corel.quattro.engine.RangeRef;
import corel.quattro.features.DefinedName;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

public class DefineNameDlg extends CUIDialog
                           implements ShowDlg
{
	//
	// Constructor
	//
	public DefineNameDlg(Frame mf, DocView dv)
	{

	  super(mf, "Define name for selected cells", true);


		docView = dv;
		setLayout(null);
		addNotify();
		// addNotify creates the peer first so that insets() reports the real frame borders used in
		// every size and position below.
		resize(insets().left + insets().right + 377, insets().top + insets().bottom + 330);

		UINameLabel = new Label("Type the name here:");
		UINameLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UINameLabel);
		UINameLabel.reshape(insets().left + 8, insets().top + 8,226,13);
		UINameField = new TextField(30);
		UINameField.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UINameField);
		UINameField.reshape(insets().left + 8, insets().top + 26,251,26);
		UIOK_Button = new Button("OK");
		UIOK_Button.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UIOK_Button);
		UIOK_Button.reshape(insets().left + 273, insets().top + 26,84,26);
		UIEarlierNamesLabel = new Label("Names defined earlier:");
		UIEarlierNamesLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UIEarlierNamesLabel);
		UIEarlierNamesLabel.reshape(insets().left + 8, insets().top + 65,251,14);
		UIEarlierNamesList = new List();
		UIEarlierNamesList.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UIEarlierNamesList);
		UIEarlierNamesList.reshape(insets().left + 10, insets().top + 86,247,115);
		UICancel_Button = new Button("Cancel");
		UICancel_Button.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UICancel_Button);
		UICancel_Button.reshape(insets().left + 273, insets().top + 59,84,26);
		UIAdd_Button = new Button("Add");
		UIAdd_Button.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UIAdd_Button);
		UIAdd_Button.reshape(insets().left + 273, insets().top + 111,84,26);
		UIDelete_Button = new Button("Delete");
		UIDelete_Button.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UIDelete_Button);
		UIDelete_Button.reshape(insets().left + 273, insets().top + 143,84,26);
		UIDeleteAll_Button = new Button("Delete All");
		UIDeleteAll_Button.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UIDeleteAll_Button);
		UIDeleteAll_Button.reshape(insets().left + 273, insets().top + 176,84,26);
		UISelBlockLabel = new Label("Selected block:");
		UISelBlockLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UISelBlockLabel);
		UISelBlockLabel.reshape(insets().left + 7, insets().top + 214,252,13);
		UISelBlockField = new TextField(42);
		UISelBlockField.setFont(new Font("Dialog", Font.PLAIN, 10));
		add(UISelBlockField);
		UISelBlockField.reshape(insets().left + 7, insets().top + 228,350,26);
		
		setResizable(false);

		// Use the book's name list, creating one if the book has none yet
	  	IDefinedNameList dnl = docView.getBook().getDefinedNameList();
	  	if(dnl == null)
	  	{
	  		// loadFeature instantiates corel.quattro.features.DefinedNameList by reflection and
	  		// returns null if that class cannot be loaded or instantiated.
	  		dnl = (IDefinedNameList)loadFeature("DefinedNameList");
	  		docView.getBook().setDefinedNameList( dnl );
	  	}

	  	Enumeration e = dnl.getEnumeration();
	  	while(e.hasMoreElements())
	  	{
	  		DefinedName dn = (DefinedName)e.nextElement();
	  		UIEarlierNamesList.addItem(dn.getDefinedName());
	  	}
	  	
	  	// OK parses this field's text, so editing it changes which block the added names refer to.
	  	UISelBlockField.setText(getRangeRef().toString());
	  	
		UINameField.requestFocus();
	}
	
	//
	// Execute the dialog as a modal dialog (it's already modal dialog, so 
	// just use the showCentered method)
	//
	public void exec()
	{
		super.showCentered();	
	}
	
	//
	// handle to document view
	//
	DocView docView;
	
	/**
	 * Names added in this session; they are not defined in the book until OK.
	 */
	Vector NameList = new Vector();


	/**
	 * Book names deleted in this session; they are removed from the book only at OK.
	 */
	Vector DelNameList = new Vector();
	
	//
	// method makes dialog box in the centre of parent window
	//
	public void show()
	{
		Rectangle rParent = getParent().bounds();
		Rectangle rCurrent = bounds();
		// Centres over the parent; for example, a parent at x 100 with width 800 and a dialog 400
		// wide gives x = 100 + 400/2 = 300.
		move(rParent.x +(rParent.width-rCurrent.width)/2 , rParent.y + (rParent.height - rCurrent.height)/2);
		super.show();
	}
	
	//
	// We need a method to wake up this dialog
	//
	public void wakeUp()
	{
		// Object.notify throws IllegalMonitorStateException unless the calling thread holds this
		// dialog's monitor, so callers must call this from inside a block synchronized on the
		// dialog.
		notify();
	}
	
	//
	// Process received events
	//
	public boolean handleEvent(Event evt)
	{
		if ( evt.id == Event.ACTION_EVENT && evt.target instanceof Button) 
		{		
			if (evt.target == UIAdd_Button) 
			{
				clickedUIAddButton();
				return true;
			}
			if (evt.target == UIDelete_Button) 
			{
				clickedUIDelete_Button();
				return true;
			}
			if (evt.target == UIDeleteAll_Button) 
			{
				clickedUIDeleteAll_Button();
				return true;
			}
			if (evt.target == UIOK_Button) 
			{
				clickedUIOK_Button();
				return true;
			}
			if (evt.target == UICancel_Button)
			{
				hide();
				return true;
			}
		} 
		// Checked for any event type, so Enter as '\n' or '\r' acts like pressing OK.
		if (evt.key == Event.ENTER || evt.key == '\r') 
		{
			clickedUIOK_Button();
			return true;
		}
		if (evt.id == Event.WINDOW_DESTROY) 
		{
			hide();
			return true;
		}
		return super.handleEvent(evt);
	}
	
	
	
	/**
	 * Checks against the visible list, which holds both book names and pending additions, so a
	 * name removed with Delete can be added again.
	 */
	private boolean CanBeIncludedInDefNameList(String theString)
	{
		boolean alreadyHere = false;
	
		// A name already in UIEarlierNamesList is rejected
		for( int i = 0; i < UIEarlierNamesList.countItems(); i++ )
		{
			if( UIEarlierNamesList.getItem(i).equals( theString ) )
			{
				alreadyHere = true;
				break;
			}	
		}
		
		if( alreadyHere  || !isValidName( theString ) )
		{
			// On rejection, focusing and selecting the field text lets the user type a replacement
			// straight away.
			UINameField.requestFocus();
			UINameField.selectAll();
			return false;
		}

		return true;
	}
	
	public void clickedUIAddButton()
	{
		String theString = UINameField.getText();
		
		if( !CanBeIncludedInDefNameList( theString ) )
			return;
			
		NameList.addElement( theString );
		
		// Inserting at index 0 puts the newest name on top, and later duplicate checks see it.
		UIEarlierNamesList.addItem( theString, 0 );
		
		UINameField.requestFocus();
		UINameField.selectAll();
	}
	
	public void clickedUIDelete_Button()
	{
		int[] sels = UIEarlierNamesList.getSelectedIndexes();
		for(int i=0;i<sels.length;i++)
		{
			// Reads the first still-selected index on each pass instead of sels[i], because each
			// delItem moves the later items up by one.
			int sel = UIEarlierNamesList.getSelectedIndexes()[0];
			String nameToDelete = UIEarlierNamesList.getItem(sel);
			// A name added in this session is simply dropped from the pending list; any other name
			// is a book name and is queued for removal at OK.
			if( NameList.contains( nameToDelete ) )
			{
				NameList.removeElement( nameToDelete);
				UIEarlierNamesList.delItem(sel);
			}
			else
			{
				DelNameList.addElement( nameToDelete );
				UIEarlierNamesList.delItem(sel);
			}
		}
	}       
	
	public void clickedUIDeleteAll_Button()
	{
		// Marks the items and then reuses the Delete path, so the pending/existing bookkeeping
		// stays the same as for Delete.
		for(int i=0;i< UIEarlierNamesList.countItems();i++)
		{
			UIEarlierNamesList.select(i);
		}
		clickedUIDelete_Button();
	}
	
	
	public void clickedUIOK_Button()
	{
		// A non-empty name field is queued as if Add had been pressed; an invalid name returns
		// early and the dialog stays open with nothing applied.
		if( UINameField.getText().length() != 0 )
		{
			if( !CanBeIncludedInDefNameList( UINameField.getText() ) )
				return;
				
			NameList.addElement( UINameField.getText() );
		}
		

		QuattroEvent qe = new QuattroEvent();
		View view       = docView.m_currentSheetView;
		// A single RangeRef parsed from the block field is shared by every name added below.
		RangeRef dunno  = new RangeRef(UISelBlockField.getText() );
		String  name;

		// Removals run before additions, so a book name deleted and then added again in the same
		// session ends up defined with the new block.
		for (Enumeration emz = DelNameList.elements(); emz.hasMoreElements();)
		{
			name = (String) emz.nextElement();
			qe.removeDefineName(view, name);
		}
		
		for (Enumeration ems = NameList.elements(); ems.hasMoreElements();)
		{
			name = (String) ems.nextElement();
			RangeRef ref = dunno;
			qe.addDefineName(view, name, ref);
			// Called after each addition, so the view is left with the text of the last name
			// added.
			view.setCellRefText(name);
		}
	
		view.Update(18);
		
		
		dispose();
	}
	
	
	// methods for loading/obtaining various feature objects
	private Object loadFeature(String nm)		
	{
		// With scope false the name is resolved inside corel.quattro.features.
		return loadFeature(nm,false);
	}
	
	private Object loadFeature(String nm, boolean scope)	
	{
		Class c;
		try 
		{
			if(scope)
				c = Class.forName(nm);
			else
				c = Class.forName("corel.quattro.features." + nm);
		} 
		catch (java.lang.ClassNotFoundException e) 
		{
			// A class that is missing or cannot be instantiated yields null instead of an
			// exception.
			return null;
		}
		try 
		{
			return c.newInstance();
		}
		catch (java.lang.InstantiationException e) 
		{
			return null;
		}
		catch (java.lang.IllegalAccessException e) 
		{
			return null;
		}
	}
	
	private RangeRef getRangeRef()
	{
		// Get the underlying range of the docfile
		Range r = docView.getActivePageState().getActiveRange();
		
		// Make a RangeRef out of it
		RangeRef ref = new RangeRef();
		// Arguments go in the order top, bottom, left, right, then the active page number.
		ref.setRange(	r.getTop(),
						r.getBottom(),
						r.getLeft(),
						r.getRight(),
						docView.getActivePageState().getPage().getNumber());
		return ref;
	}
	
	/**
	 * A valid name has an ASCII letter first, followed by letters or digits: "Q1" passes, while
	 * "1Q", "A_B" and "" fail.
	 */
	private boolean isValidName( String theName )
	{
		int length = theName.length();
		if( length <= 0 )
		{
			return false;
		}
		
		char first = theName.charAt(0);
		if( !isChar( first ) )
		{
			return false;
		}
		
		for( int i = 1; i < length; i++ )
		{
			char c = theName.charAt(i);
			
			if( !isChar( c ) && !isNumber( c ) )
				return false;
		}
		
		return true;
	}
	
	private boolean isChar(char c)
	{
		// 65 to 90 is 'A' to 'Z' and 97 to 122 is 'a' to 'z', so letters outside ASCII are
		// rejected.
		return( (c > 64 && c < 91) || (c > 96 && c < 123) );
	}
	
	private boolean isNumber(char c)
	{
		// 48 to 57 is '0' to '9'.
		return( c < 58 && c > 47 );
	}
	
	Label UINameLabel;
	TextField UINameField;
	Button UIOK_Button;
	Label UIEarlierNamesLabel;
	/**
	 * Holds existing book names and pending additions together and serves as the source for
	 * duplicate checks.
	 */
	List UIEarlierNamesList;
	Button UICancel_Button;
	Button UIAdd_Button;
	Button UIDelete_Button;
	Button UIDeleteAll_Button;
	Label UISelBlockLabel;
	TextField UISelBlockField;
}
