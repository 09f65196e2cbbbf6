package corel.quattro.addins.ui;

import corel.quattro.docview.DocView;

import java.awt.Frame;

/**
 * Maps a registered add-in name to the dialog that serves it.
 */
public class DlgLoader
{
	//
	// Constructor
	//
	public DlgLoader(Frame f, DocView dv)
	{
		this.f		  = f;
	  	docView       = dv;
	}

	// 
	// Set if there is a dialog box available for this
	// name
	//
	public boolean isAddin(String name)
	{
		// Remembers the matched index for get(). A failed match leaves the earlier result in
		// place.
		for(int i=0; i < UIRegistery.list.length; i++)
		{
			if(name.equals(UIRegistery.list[i]))
			{
				nAddin = i;
				bAddin = true;
				return true;
			}
		}
		return false;
	}

	//
	// Get the proper dialog box to show
	//
	public ShowDlg get()
	{
		// Returns null until isAddin has matched at least once, and for registered names that have
		// no dialog here.
		if(bAddin == false)
			return null;

		if(UIRegistery.list[nAddin].equals("QuickFormat"))
		{
			return new SpeedFormatDlg(f, docView);
		}
		if(UIRegistery.list[nAddin].equals("DefineName"))
		{
			return new DefineNameDlg(f, docView);
		}
		return null;	
		
	}
	
	Frame 		f;
	DocView 	docView;
	boolean 	bAddin = false;
	int     	nAddin;
	
}
