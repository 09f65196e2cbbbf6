package corel.draw;

import corel.af.Container;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.MenuBarI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.ui.ComponentBar;
import corel.common.drawtools.DefaultMenuFactory;
import corel.common.drawtools.DefaultToolbarFactory;

import java.awt.Graphics;
import java.util.Enumeration;

/*
 * Container class for corel.draw project
 *
 */
public class Draw extends Container	implements Persistable
{	
	public static final String IdFile=	  "File";

	/**
	 * -2 is the starting object identifier until setOID assigns one.
	 */
	private long m_lOID = -2;

	ComponentBar m_drawTools;
	boolean m_bComponentEdit = false;

	private static final int		 QPVER_FEB_22_97 = 1;
	private static final int		 QPVER_CURRENT_VERSION = QPVER_FEB_22_97;


	public void init()
	{
		super.init();
	}

	public boolean isEmbeddedInOffice()
	{
		String parentName = getParent().getClass().getName();
		return (parentName.equals("unnamed.COfficeMain"));
	}

    // Id string of doc manager for this container
    public String getDocClass()
	{
		return "corel.draw.DrawDoc";			
	}

    public String getDefaultViewClass()
	{
		return "corel.draw.DrawView";
	}

	public void	fillMenuBar(MenuBarI mb)
	{
		super.fillMenuBar(mb);

		DefaultMenuFactory menuBuilder = new DefaultMenuFactory(this);
		menuBuilder.manufacture (mb);
	}


	protected void initToolBar()
	{
		// create the toolbar
 		DefaultToolbarFactory menuBarBuilder;		

		// use a default from the library
		menuBarBuilder = new DefaultToolbarFactory(this);
		m_drawTools = menuBarBuilder.manufacture();

		frame().layout();
	}

	protected void removeUI() 
	{ 
		super.removeUI(); 

		// explicitly remove toolbar to help garb coll recycle the resources
		getUIManager().removeBar(m_drawTools);
		m_drawTools = null;
	}

	protected void showUI()
	{	
		super.showUI();
		
		if (m_drawTools==null)
			initToolBar(); 					
		
		
		// In component edit mode the toolbar stays hidden; otherwise an enclosing Draw's toolbar
		// is hidden first so only this one shows.
		if (!m_bComponentEdit)	{
			if(getContainer() instanceof Draw) {
				((Draw) getContainer()).hideToolbar();
			}
			getUIManager().showComponentBar (m_drawTools, "West");	
		}
		
		getUIManager().getContainer().layout();			
		getUIManager().getContainer().validate();		
		
		((DrawView)getActiveView()).repaint();
		
	}

	public void hideToolbar()
	{
		m_UIManager.hideBar(m_drawTools);
		m_bComponentEdit = false;
	}
		
	protected void  hideUI()
	{
		super.hideUI();
		// hideUI records whether it ran in edit mode, and showUI later reads that flag.
		if	(!isEditMode())
		{
			m_UIManager.hideBar(m_drawTools);
			m_bComponentEdit = false;
		}
		else
		{
			m_bComponentEdit = true;
		}
	}

	//--------------------------------------------------------------------------------------
	//	initializeGraphics
	//
	public void initializeGraphics(AdvGraphics graphics)
	{
		if  (getActiveView() == null)
		{
			super.initializeGraphics(graphics);
		}
		else 
		{
			// Containers whose active view is not a DrawView leave the graphics unchanged.
			if  ((getActiveView() != null) && (getActiveView() instanceof DrawView))
				((DrawView)getActiveView()).initializeGraphics(graphics);
		}
	}

	public int					countComponents()
	{
		Object[]	objs=getOrderedComponents();
		return objs.length;
	}

	// AWT paint inside an AF container, creates an AdvGraphics out of the Graphics
	public void	paint(java.awt.Graphics g)
	{
		AdvGraphics a = getAdvGraphics(g);
		paint(a);
		// The AdvGraphics wraps the AWT Graphics for one paint only, so it is disposed right after
		// painting.
		a.dispose();
	}
     
	//--------------------------------------------------------------------------------------
	//	paint
	//
	public void paint(AdvGraphics graphics)
	{
		getActiveContainerView().paint(graphics);
	}


	/**
		Return true if the document is modified, false otherwise.

		@return boolean
	*/
	public boolean isModified()
	{
		return((DrawDoc)getDocument()).isModified();
	}


	/**
		Set the isModifed flag in the document. When isModified is called on the container,
		it returns the flag of the document.

		@param modified is the new value for the flag (true or false).
	*/
	public void setModified(boolean isModified)
	{
		((DrawDoc)getDocument()).setModified(isModified);
	}

	public int	getVersion()
	{
		return 1000;
	}

	public long getOID()
	{
		return m_lOID;
	}


	/**
		@param newOID is the object identifer of the container
 */
	public void setOID(long newOID)
	{
		m_lOID = newOID;
	}

	////////////////////////////////////////////////////////////
	//									Persistance!
	//
	//	In Draw, the Container saves only the default attributes
	//	of the Document.
	//
	//////////////////////////////////////////////////////////


	public void setData(SetData data) throws PersistException
	{	
		super.setData(data);
		DrawDoc	doc=(DrawDoc)getDocument();

		// Save the default Draw parameters
		if(doc.getFill() != null && doc.getFill() instanceof Persistable)
			data.setObject("DefaultFill", doc.getFill());

		if(doc.getOutline() != null && doc.getOutline() instanceof Persistable)
			data.setObject("DefaultOutline", doc.getOutline());

		data.setBoolean("DefOutlineBehindFill", doc.getOutlineBehindFill());

		data.setBoolean("DefaultStar", doc.getStar());
		data.setInt("DefaultNumSides", doc.getNumSides());
	}
	

	public void getData(GetData data) throws PersistException
	{
		super.getData(data);		
	    DrawDoc	doc=(DrawDoc)getDocument();

		if(isStringInData("DefaultFill", data))
			doc.setFill(data.getObject("DefaultFill"));
		if(isStringInData("DefaultOutline", data))
			doc.setOutline(data.getObject("DefaultOutline"));

		// These keys are always written by setData, so they are read without a presence check.
		doc.setOutlineBehindFill(data.getBoolean("DefOutlineBehindFill"));

		doc.setStar(data.getBoolean("DefaultStar"));
		doc.setNumSides(data.getInt("DefaultNumSides"));
	}

	/**
	 * Scans every stored name in order; returns true on the first exact, case-sensitive match.
	 */
	public boolean isStringInData(String s, GetData data) throws PersistException	
	{
		// Check whether the data contains an entry with this name
		Enumeration	e = data.getNames();
		while (e.hasMoreElements())
		{
			if  (((String)e.nextElement()).equals(s))
				return true;
		}	
		return false;
    }
}
