package unnamed;

import corel.af.Container;
import corel.af.ContainerView;
import corel.af.UIManager;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.registry.RegisteredComponent;
import corel.af.joi.registry.RegistryDatabase;
import corel.af.ui.CUIAboutBox;
import corel.af.ui.CUIFontDialog;
import corel.af.util.RuntimeEnvironment;

import jHelp.HelpFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Insets;
import java.util.Vector;

public class COfficeView extends ContainerView
{

	TreeViewFrame treeFrame;
	corel.af.util.Timer m_timer;
	int m_nSectionMove;
	int m_nDocumentNum;
	String m_strSolarisHack;
	
	// return the office master doc
	public COfficeMasterDoc getCOfficeMasterDoc()
	{
		return (COfficeMasterDoc)super.getDocument();	
	}

	
	protected void setLayout()
	{
		// no layout manager, layout() sizes the children
		setLayout(null);
	}


	public void edit ( Component doc )
	{
		// set previous edit docs menu state
		COfficeMain office = (COfficeMain)getContainer();
		Component prior = office.getEditingComponent();

		// clear the menu state of the previous doc
		office.setDocumentMenuItemState(prior, false);
	
		// let base class edit
		super.edit(doc);

		// have the doc menu reflect it being selected
		office.setDocumentMenuItemState(doc,true);

		// take focus
		office.takeFocus();		
	}

	
	/**
	 * The counter goes up on every add, named or not, so generated names such as "Doc3" may skip
	 * numbers.
	 */
	public synchronized Component add ( String ac, Component doc )
	{
		m_nDocumentNum++;

		if ( ac != null )
			return super.add( ac, doc );
		else
			return super.add( new StringBuffer("Doc").append(m_nDocumentNum).toString(), doc );
	}

	
 	/**
 	 * Only action events reach the base handler; every other event is reported as handled and
 	 * dropped.
 	 */
 	public boolean handleEvent ( Event evt )
	{			
		boolean bHandled = false;

		if (!bHandled)
		{
			// broadcast starting with the current section
			if ( evt.id == Event.ACTION_EVENT )
			{
				bHandled = super.handleEvent(evt);
			}
			else
				bHandled = true;
		}
		
		return bHandled;
	}

	
	public boolean action(Event e, Object arg)
	{
		boolean bHandled = false;

		// this really becomes a container message mgr	
		if ( !bHandled && arg instanceof String)
		{
			String arg_s = (String)arg;

			// see if it's in the doc list
			if ( arg_s.equals("Quattro Pro Notebook") )
			{
				onAddSection("Quattro");	
				bHandled = true;
			}
			else
			if ( arg_s.equals("Presentation") )
			{
				onAddSection("Presentations");	
				bHandled = true;
			}
			else
			if ( arg_s.equals("WordPerfect Document") )
			{
				onAddSection("WordPerfect");	
				bHandled = true;
			}
			else
			if ( arg_s.equals("Pasteboard") )
			{
				onAddSection("Pasteboard");	
				bHandled = true;
			}
			else
			if ( arg_s.equals("Drawing") )
			{
				onAddSection("Draw");	
				bHandled = true;
			}
			else
			if ( arg_s.equals("New") )
			{
				FileNew.m_Frame = frame();
				FileNew.m_View = this;

				// Loading FileNew runs its constructor, which may store a section name through
				// setAddSectionString; the two static fields must be set before the load.
				loadclass("unnamed.FileNew");

				// FileNew may have stored a section to add
				if ( m_strSolarisHack != null )
				{
					// The stored name is cleared after use so a later "New" does not add it again.
					onAddSection(m_strSolarisHack);	
					m_strSolarisHack=null;
				}
				
				bHandled = true;	
			}
			else
			// this is a bogus item, a placeholder for the first item in  the drop list;
			// it is left to the base class
			if ( arg_s.equals("Component...") )
			{
			}

			else
			// insert file
			if (arg_s.equals("Insert file"))
			{
				((COfficeMain)getContainer()).openInsertFileDialog();
				bHandled = true;
			}
			else
			// next
			if (arg_s.equals("Next"))
			{
				bHandled = onNextSection();
			}
			else
			// previous
			if (arg_s.equals("Previous"))
			{
				bHandled = onPreviousSection();
			}
			else
			// undo
			if (arg_s.equals("Undo"))
			{
				bHandled = true;
				getContainer().processUndo();
			}
			
			// redo
			else
			if (arg_s.equals("Redo"))
			{
				bHandled = true;
				getContainer().processRedo();
			}
			else
			// Insert a WordPerfect Component
			if (arg_s.equals("WordPerfect Component"))
			{
				Vector vdata = new Vector(2);
				vdata.addElement("Create");
				vdata.addElement("WordPerfect");
				getContainer().postEvent ( new Event(this, Event.ACTION_EVENT, (Object)vdata ));

				bHandled = true;	
			}
			else
			// Insert a Quattro Pro Component
			if (arg_s.equals("Quattro Pro Component"))
			{
				Vector vdata = new Vector(2);
				vdata.addElement("Create");
				vdata.addElement("Quattro");
				getContainer().postEvent ( new Event(this, Event.ACTION_EVENT, (Object)vdata ));

				bHandled = true;	
			}
			else
			// Chart the selection
			if (arg_s.equals("Chart Component") || arg_s.equals("On Same Sheet") || arg_s.equals("On New Sheet") )
			{
				Vector vdata = new Vector(2);
				vdata.addElement("Create");
				vdata.addElement("Chart");
				getContainer().postEvent ( new Event(this, Event.ACTION_EVENT, (Object)vdata ));

				bHandled = true;	
			}
			else
			// Insert Image
			if (arg_s.equals("Insert image"))
			{
				// The permission check is repeated here because the action can also come from
				// outside the insert palette.
				if( RuntimeEnvironment.canReadWriteLocalFiles() )
				{
					Vector vdata = new Vector(2);
					vdata.addElement("Create");
					vdata.addElement("Image");
					getContainer().postEvent ( new Event(this, Event.ACTION_EVENT, (Object)vdata ));
				}

				bHandled = true;	
			}
			else
			// font dialog
			if (arg_s.equals("Font Dialog"))
			{
				CUIFontDialog fontDlg = new CUIFontDialog( frame(), "Font Dialog", true );
				fontDlg.show();		
				bHandled = true;	
			}
			else
			// font dialog for font size dialog.
			if (arg_s.equals("Font Size Dialog"))
			{
				CUIFontDialog fontSizeDlg = new CUIFontDialog( frame(), "Font Dialog", true );
				fontSizeDlg.show();		
				bHandled = true;	
			}				
			else
			// open treeview
			if (arg_s.equals("Open Tree"))
			{ 
				// we make a frame with the treeview and show it, if we need to
				if ( treeFrame == null )
				{
					TreeViewFrame frame = new TreeViewFrame( this, getDocument().getOwner(), frame(), "Tree View");
				 
					frame.resize(200,400);
					treeFrame = frame;
				}

				treeFrame.show(true);
				bHandled=true;
			}
			else
			// close treeview
			if (arg_s.equals("Close Tree"))
			{
				// Throws if "Close Tree" arrives before any "Open Tree" has created the frame.
				treeFrame.hide();
				bHandled = true;
			}
			else
			// close
			if (arg_s.equals("Close"))
			{
				getContainer().deliverEvent(e);
				bHandled = true;
			}
			else					
			// Help:About Corel Office for Java
			if(arg_s.equals("About Corel Office for Java..."))
			{
			  CUIAboutBox dlg = new CUIAboutBox(frame());
			  dlg.showCentered();
			  bHandled = true;
			}
			else
			// launch PIM
			if(arg_s.equals("Corel PIM"))
			{
			  ((COfficeMain)getContainer()).invokePIM();
			  bHandled = true;
			}			
			else
			// help contents
			if (arg_s.equals("Contents..."))
			{
				// show a wait cursor while help comes up
				getContainer().getUIManager().startSpinner(true,"Opening Corel Office Help...");
				getContainer().frame().setCursor(java.awt.Frame.WAIT_CURSOR);
				
				// cache help file name
				final String helpFile = "help/common/commonhlp.htm";
				HelpFrame hf = HelpFrame.getHelpFrame();
				if(hf != null && hf instanceof HelpFrame)
				{
					hf.showHelp(helpFile);
				}
				
				getContainer().frame().setCursor(java.awt.Frame.DEFAULT_CURSOR);
				getContainer().getUIManager().stopSpinner(true);
				bHandled = true;
			}
			////////////////////////////////////////////
			// a timer message, taking focus to the next or previous			
			else if (arg_s.equals("Move Section"))
			{
				// The "Move Section" action is the timer firing; clearing m_timer first lets the
				// next key press start a fresh count.
				m_timer = null;
 				moveToSection( m_nSectionMove );
 				m_nSectionMove = 0;
				bHandled = true;	
			}
			////////////////////////////////////////////
			//
			// see if it's in the window list
			//
			else	
			{
				// if the office is active allow switching
				if ( getContainer() instanceof COfficeMain )
				{
					COfficeMain ocnt = (COfficeMain)getContainer();			
					Component comp = ocnt.getComponentFromLabel(arg_s);
				
					if (comp != null)
					{
						if ( comp != ocnt.getEditingComponent() )
							edit(comp);
						else
							ocnt.setDocumentMenuItemState(comp,true);
									
						bHandled = true;	
					}				
				}
			}
		}

		if (!bHandled)
			bHandled = super.action(e, arg);

		// Runs after every action, handled or not, so button states follow the current document.
		updateUIStates();

		return bHandled;
	}

	
	public void paint(AdvGraphics g)
	{
		// this is the treeframe to make sure its repainted.
		if ( treeFrame != null )
			treeFrame.refresh();
	}

	
	public void layout()
	{
		super.layout();
		
		synchronized(this)
		{
			// resize children
			Insets insets = insets();
			Dimension dim = size();

			// each child fills the area inside the insets
			int ncomps = countComponents();
			
			// Every child is sized to the full inner area, so children overlap; only the one being
			// edited is meant to show.
			for(int ii=0;ii<ncomps;ii++)
			{
				Component comp = getComponent(ii);

				comp.reshape(insets.left, 
								 insets.top, 
								 dim.width  - (insets.left + insets.right),
								 dim.height - (insets.top + insets.bottom) );
			}
		}
	}
	
  // the timer is to prevent several key events in rapid succession from killing us
  // m_nSectionMove will determine which direction we are going
  // -1 is back, 1 is forward. we only need one timer, this handles them all.
	boolean onNextSection()
	{
		if ( m_timer == null )
		{
			m_timer = new corel.af.util.Timer("Move Section", this, 500, 1);
			m_nSectionMove=1;
			m_timer.start();	
		}
		else
		{
			m_timer.stop();
			m_timer = new corel.af.util.Timer("Move Section", this, 500, 1);	
			m_nSectionMove++;	
			m_timer.start();	
		}

		return true;
	}

	
	boolean onPreviousSection()
	{
		if ( m_timer == null )
		{
			m_timer = new corel.af.util.Timer("Move Section", this, 500, 1);
			m_nSectionMove=-1;
			m_timer.start();	
		}
		else
		{
			m_timer.stop();
			m_timer = new corel.af.util.Timer("Move Section", this, 500, 1);	
			m_nSectionMove--;	
			m_timer.start();	
		}	

		return true;
	}


	// navigate to prev and next sections
	public void moveToSection( int nSection )
	{	
		// get rid of unused resources
    System.gc();

		// Zero means the presses cancelled each other, so nothing is edited and no undo
		// transaction starts.
		if (nSection != 0)
		{
			// prepare for undo
			startNewTransaction(1, "Move to Section");
		
			// works if we have  current section
			Container cont = getContainer();		
			Component doc = cont.getEditingComponent();		
	
			// current == null means it gets the first item, we don't know the next section
			if ( doc == null )
			{
				// figure out the first or last section from the count
				if ( nSection > 0 )
					doc = cont.getFirstComponent();

				// figure out the first or last section from the count
				if ( nSection < 0 )
					doc = cont.getLastComponent();
			}
			else
			{
				// step forward thru sections to target or the end
				if ( nSection > 0 )
					for ( int ii=0; ii<nSection; ii++ )
					{
						Component nextdoc = cont.getNextComponent(doc);

						if ( nextdoc != null )
							doc = nextdoc;
						else
							break;
					}
	
				// step backward thru sections to target or the end
				if ( nSection < 0 )
					for ( int ii=0; ii>nSection; ii-- )
					{
						Component prev = cont.getPrevComponent(doc);

						if ( prev != null )
							doc = prev;
						else
							break;
					}
			}

			// If the container is empty, doc is still null here.
			edit(doc);
		}
	}

	
  // call back  to add a component to the office
  public boolean onAddSection()
  {
  	
    Component comp=null;

    // prepare for undo
    startNewTransaction(1, "Add Section");

	  // comp is always null here, so this method only starts a transaction.
	  if(comp!=null)
	    {
 	      addAndRunStandAlone(comp, bounds());
	      getContainer().getUIManager().setTitleFlags(1);
	    }
		
    return true;
  }

	
  // stores the name of a section to add; FileNew hands it
  // back through this setter
  public void setAddSectionString(String index)
	{
		m_strSolarisHack = index;
	}

	
  // add a new section given its registered name
  public boolean onAddSection(String section)
  {

		System.gc();

	  Component comp=null;
    
    startWait("Adding " + section);
    
    {
			// get registration obj from name
	 	  RegisteredComponent reg = RegistryDatabase.getRegisteredApp(section);
    
	  	if (reg != null)
			{
				Class comp_Class=null;
				Object comp_Obj=null;
				
				try
				{
					comp_Class = Class.forName ( reg.getClassName() );
				}

				catch (ClassNotFoundException e)
				{
					System.out.println("Illegal section : " +  e.getMessage());
					stopWait();
					return false;
				}
				
				// instance the class
				try
				{
					comp_Obj = comp_Class.newInstance();
					comp = (Component) comp_Obj;
				}
				catch (InstantiationException e)
				{
		      System.out.println("Instantiation Error : " + e.getMessage());
					stopWait();
		      return false;
		    }
		    catch (IllegalAccessException e)
		    {
		      System.out.println("Illegal Access Error : " + e.getMessage());
					stopWait();
		      return false;
				}
				catch( java.lang.Exception e )
				{
					stopWait();
		      return false;
				}
			}
		}		
    
	  if(comp!=null)
	  {
      // prepare for undo
      startNewTransaction(1, "Add Section");

      // add it to the document menu
			if ( getContainer() instanceof COfficeMain )
				((COfficeMain)getContainer()).addDocumentMenuItem(comp);
		
      addAndRunStandAlone(comp, bounds());
	  }
       
    stopWait();
    
    getContainer().getUIManager().setTitleFlags(1);

    return true;
  }

	
  public void updateUIStates()
	{
 		UIManager uim = getContainer().getUIManager();
		  		  	
	  // do prev and next that deals with active doc
		Component doc = getContainer().getEditingComponent();		
	
 		if (doc != null )
 		{
	 		uim.updateUIState("Next", (getContainer().getNextComponent(doc) != null) ? Boolean.TRUE : Boolean.FALSE );	
			uim.updateUIState("Previous", (getContainer().getPrevComponent(doc) != null) ? Boolean.TRUE : Boolean.FALSE );	
	  }
	  else
	  {
	 		uim.updateUIState("Next", Boolean.FALSE );	
			uim.updateUIState("Previous", Boolean.FALSE );	
			uim.updateUIState("Undo",Boolean.FALSE	);
			uim.updateUIState("Redo",Boolean.FALSE	);		
	  }

		// zooming state
		uim.updateUIState("ViewScaleChoice",(doc!=null)?Boolean.TRUE:Boolean.FALSE );

		// insert options are disabled if there is no active component
		Boolean docstate = doc instanceof Component ?Boolean.TRUE:Boolean.FALSE;
		uim.updateUIState("Quattro Pro Component", docstate);
		uim.updateUIState("Chart Component", docstate);
		uim.updateUIState("WordPerfect Component", docstate);
		uim.updateUIState("Insert drawing", docstate);
		uim.updateUIState("Select component to insert",docstate);
		uim.updateUIState("Insert image",docstate);

		// enable disable open/close based on wether the tree is up or not
		boolean isUp = ((treeFrame != null)&&treeFrame.isVisible())?true:false;		
		uim.updateUIState("Open Tree", isUp?Boolean.FALSE:Boolean.TRUE );	
		uim.updateUIState("Close Tree", isUp?Boolean.TRUE:Boolean.FALSE );	

		// update the doc title. its the active component title
		uim.setTitle ( ((COfficeMain)getContainer()).getCurrentDocTitle() );
 	}



	/////////////////////////////////////////////////////////////////////////
	// load and instantiate a class by name
	/////////////////////////////////////////////////////////////////////////
	public Object loadclass(String classname)
	{
		Class doc_Class=null;
		Object doc_Obj=null;

		try
		{
		  doc_Class = Class.forName ( classname );
		}
		catch (ClassNotFoundException e)
		{
		  	System.out.println("Error finding Class " + classname);
		}

		// if we are ok instance the class
		if ( doc_Class != null )
		{
			try
			{
				doc_Obj = doc_Class.newInstance();
			}
			catch (InstantiationException e)
			{
		    System.out.println("Error instantiating class " + classname);
		  }
		  catch (IllegalAccessException e)
		  {
		     System.out.println(classname + " must be public and have a public default constructor");
			}
		}

		return	 doc_Obj;
	}

}
