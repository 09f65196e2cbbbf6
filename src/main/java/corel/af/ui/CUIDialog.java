/*
 * Provides a base AWT dialog whose user components live in an inner AccessKeyPanel with no layout
 * manager, while the dialog itself uses a BorderLayout. OK, Cancel and Help buttons, the Enter and
 * Escape keys and window closing all go through clickedOK, clickedCancel or endDialog. endDialog
 * hides and disposes the dialog and posts the result string to the owner component or frame. That
 * post waits for showCentered when the runtime reports that the main thread blocks on modal
 * dialogs. showGrowing and doGrow animate the window from a start rectangle to its laid-out
 * bounds, and the first paint sets the initial focus.
 */
package corel.af.ui;

import connect.widgets.TabbedPanel;

import corel.af.util.RuntimeEnvironment;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class CUIDialog extends Dialog
{
	public static final String	EV_OK				= "DlgOk";
	public static final String	EV_CANCEL			= "DlgCancel";

	public static final String	FONT_NAME			= "Helvetica";
	public static final int		FONT_SIZE			= 12;
	public static final int		FONT_STYLE			= Font.PLAIN;
	public static final Color	BACK_COLOR			= Color.lightGray;

	public static final int		KEY_ENTER			= 10;
	public static final int		KEY_ESC				= 27;

    public static final Font   	m_dlgFont			= new Font(FONT_NAME, FONT_STYLE , FONT_SIZE);
	
	/**
	 * Component focused on the first paint; when null, paint falls back to findFirstTabComponent.
	 */
	Component 					m_compInitialFocus;
	Component 					m_compOwner;
	String						m_helpFile; 
    Frame                       m_frame;
    private final static int	GROW_STEP	= 16;           // Number of steps for grow animation
    Rectangle   		        m_initialRect;
    Rectangle		            m_finalRect;
    boolean                     m_bGrow = false;
	protected AccessKeyPanel    m_panelForComp;
    private boolean             m_bPaintFirstTime = true;
	private Insets 				m_insets;
	public static final int		BUTTON_WIDTH	= 95;
	public static final int 	BUTTON_HEIGHT	= 28;
	/**
	 * Result held back by endDialog until showCentered returns, used only when the main thread
	 * blocks on modal dialogs.
	 */
	Object m_nPostEventToOwnerArg	= null;
	
	public CUIDialog (Frame xFrame, String title, boolean modal)
	{
		super(xFrame, title, modal);

		m_frame = xFrame;
		// addNotify creates the native peer here, before layout and panel setup, and insets()
		// depends on that peer for subclasses that size themselves in their constructors.
		addNotify();


		
		setFont (m_dlgFont);
		setBackground (BACK_COLOR);
		setResizable (false);
		
		// Create a borderLayout, and place the panelForComponent in the center.
		BorderLayout dlgLayout = new BorderLayout ();
		// m_panelForComp is still null at this point, so the overridden setLayout gives this
		// BorderLayout to the dialog itself.
		setLayout (dlgLayout);
		
		
		// Set up a panel to hold all the components the user adds.
		AccessKeyPanel panel = new AccessKeyPanel ();
		// With a null layout, components added through add or addComponent keep the bounds their
		// callers give them.
		panel.setLayout ((LayoutManager) null);
		
		super.add ("Center", panel);

		m_panelForComp = panel;
	}	

	public CUIDialog (Frame xFrame, String title, boolean modal, Component compOwner)
	{
		this (xFrame, title, modal);

		m_compOwner = compOwner;		
	}	

	public void setLayout (LayoutManager layoutManager)	
	{
        // Before the constructor assigns m_panelForComp, layout calls apply to the dialog;
        // afterwards they go to the inner panel.
        if ( m_panelForComp == null )
        {
            super.setLayout(layoutManager);
        }
        else
        {
            m_panelForComp.setLayout (layoutManager);
        }
	}

	
	protected void setInitialFocus (Component comp)	
	{
		m_compInitialFocus = comp;
	}

	
	protected void postEventToOwner (Object arg)	
	{
		Event e;
		
		// The owner component takes priority, and the frame receives the event only when there is
		// no owner. With neither, nothing is posted.
		if (m_compOwner != null)
		{
			e = new Event (m_compOwner, Event.ACTION_EVENT, arg);
			
			m_compOwner.postEvent (e);
			
			return;
		}
		
		if (m_frame != null)
		{
			e = new Event (m_frame, Event.ACTION_EVENT, arg);
			
			m_frame.postEvent (e);
		}
	}

	
	protected void endDialog (Object arg)
	{
		
		
		hide ();
		dispose ();

		if (arg != null)
		{      
			// When the main thread blocks on the modal dialog, the argument is kept in
			// m_nPostEventToOwnerArg and posted by showCentered after show returns.
			if(!RuntimeEnvironment.doesMainThreadBlockonModalDlg())
			{
                postEventToOwner (arg);
			}
            else
                m_nPostEventToOwnerArg = arg;
                
		}
		

	}	

	
	public boolean handleEvent (Event e)
	{
		// Modal dialog is killed.
		if (e.id == Event.WINDOW_DESTROY)
		{
			endDialog (EV_CANCEL);
		}
		else if ((e.id == Event.GOT_FOCUS)||(e.id == Event.WINDOW_EXPOSE))
		{
            // For a modal dialog, show blocks, so the animation requested by showGrowing actually
            // runs here on the first focus or expose event. doGrow then clears m_bGrow.
            if ( m_bGrow )
			{
                doGrow ();
			}
		}
		
		return super.handleEvent (e);
	}
	
	
	public synchronized boolean action (Event e, Object arg)
	{
		// Button
		if (e.target instanceof Button)
		{
			// Buttons are matched by trimmed label, and a button with any other label is still
			// consumed with true.
			String label = ((Button) e.target).getLabel ().trim ();
			
			if (label.equals ("OK"))
				clickedOK ();
			else if (label.equals ("Cancel"))
				clickedCancel ();
			else if (label.equals ("Help"))
				clickedHelp ();
			
			return true;
		}
		
		return super.action (e, arg);
	}	

	
	public boolean keyDown (Event evt, int key)
	{
		// Key 10 is the line feed that Enter sends and 27 is Escape. Other keys return false, so
		// normal processing continues.
		if (key == KEY_ENTER)
		{
			clickedOK ();
			return true;
		}
		
		
		if (key == KEY_ESC)
		{
			clickedCancel ();
			return true;
		}
		
		return false;
	}

	
	protected void clickedOK ()
	{
		endDialog (EV_OK);
	}	

	
	protected void clickedCancel ()
	{
		endDialog (EV_CANCEL);
	}	

	
	protected void clickedHelp ()
	{
	}

	public void showGrowing (Rectangle initialRect, boolean bGrow)
	{
        m_bGrow = bGrow;
        m_initialRect = initialRect;
        // initGrowing shrinks the window to the start rectangle before it is shown, so it first
        // appears small.
        if ( m_bGrow )
            initGrowing ();
        
		show ();
		if ( m_bGrow )
            doGrow ();        // resets m_bGrow to false!
        

				
	}

    protected void centerOverFrame()
    {
        Rectangle   rect = bounds();
        
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the screen rather than the frame: a 400 by 300 dialog on a 1024 by 768 screen
        // moves to (312, 234).
        move((d.width - rect.width) / 2, (d.height - rect.height) / 2);
    }

	public void showCentered()
	{
        centerOverFrame();
        // For a modal dialog this returns only after the dialog closes, which is when a deferred
        // result can be posted.
        showGrowing(m_initialRect, m_bGrow);
        if(RuntimeEnvironment.doesMainThreadBlockonModalDlg() && m_nPostEventToOwnerArg !=null)
        {
            postEventToOwner(m_nPostEventToOwnerArg);
            m_nPostEventToOwnerArg = null;
        }   
    }

	public void showCentered(Rectangle initialRect, boolean bGrow)
	{
        m_bGrow = bGrow;
        m_initialRect = initialRect;
        showCentered();
        
    }


    void initGrowing ()
        {
            m_finalRect = bounds();
            // Without a start rectangle, the animation grows from a zero-size point at the final
            // top-left corner.
            if ( m_initialRect == null )
                m_initialRect = new Rectangle (m_finalRect.x, m_finalRect.y, 0, 0);
            
            reshape (m_initialRect.x, m_initialRect.y, m_initialRect.width, m_initialRect.height);
        }

    

    void doGrow ()
        {					
            // After a finished animation, m_initialRect is the same object as m_finalRect, so a
            // second call returns at once.
            if ( m_initialRect == m_finalRect )
                return;

            int j;									// Loop variable
            int x, y, wgt, hgt;						// Iterating values
            
            int x1 = m_initialRect.x;
            int y1 = m_initialRect.y;
            int wgt1 = m_initialRect.width;
            int hgt1 = m_initialRect.height;
            
            int x2 = m_finalRect.x;
            int y2 = m_finalRect.y;
            int wgt2 = m_finalRect.width;
            int hgt2 = m_finalRect.height;
            
            for (j = 0; j <= GROW_STEP; j++)
            {
                // Linear interpolation over GROW_STEP + 1 frames: growing a width from 0 to 320,
                // frame 8 gives 0 + 320 * 8 / 16 = 160.
                x = x1 + (x2 - x1) * j / GROW_STEP;
                y = y1 + (y2 - y1) * j / GROW_STEP;
                wgt = wgt1 + (wgt2 - wgt1) * j / GROW_STEP;
                hgt = hgt1 + (hgt2 - hgt1) * j / GROW_STEP;
                
                reshape (x, y, wgt, hgt);
                repaint ();
            }
            
            m_initialRect = m_finalRect;
            m_bGrow = false;
        }


        public Component findFirstTabComponent(Panel pPanel)
        {
            for(int i = 0; i < pPanel.countComponents(); i++)
            {
                Component comp = pPanel.getComponent(i);
                // Depth-first search for the first component that is neither a Label nor a Panel.
                // Meeting a Label ends the search in the current panel with null, and an enclosing
                // panel then moves on to its next child.
                if(!(comp instanceof Label) && !(comp instanceof Panel))
                    return comp;
                else if(comp instanceof Label)
                    return null;
                else if(comp instanceof Panel)
                {
                    comp = findFirstTabComponent((Panel)comp);
                    if(comp != null)
                        return comp;
                }
            }
            return null;
        }


	 public void paint (Graphics g)
    	    {
                // Focus is requested only on the first paint.
                if ( m_bPaintFirstTime)
                {
                    m_bPaintFirstTime = false;
                    if ( m_compInitialFocus != null )
                    {
                        m_compInitialFocus.requestFocus ();
                    }
                    else
                    {
						// Set focus on the first component in the panel.
                        for(int i = 0; i < m_panelForComp.countComponents(); i++)
                        {
                            Component firstComp = findFirstTabComponent(m_panelForComp);
                            if(firstComp != null)
                                firstComp.requestFocus();
                        }
                    }
                }
            }

	/** Resize the dialog so that the client area is the size specified. */
	public void resizeClientArea(int width,int height)
		{
			// Resize twice. This lets us set the client size (using the insets).
			// The insets are read until none of them is negative.
			super.resize(width,height);
			do
				{
					m_insets = insets();
				}
			while ((m_insets.left < 0) || (m_insets.right < 0) || (m_insets.top < 0) || (m_insets.bottom < 0));		
			// With insets of 4, 4, 23 and 4 (left, right, top, bottom) and a 300 by 200 client
			// area, the window becomes 308 by 227.
			super.resize(m_insets.left + m_insets.right + width,m_insets.top + m_insets.bottom + height);

			// Resize the panel.
			m_panelForComp.reshape(m_insets.left,m_insets.top,width,height);
		}


		
	public void 	setTabStop (Component comp) 
		{
		}	
		
	

	public Component addComponent(String name, Component comp)	
	{
		m_panelForComp.add (name, comp);
		return comp;
	}
	
	public Component addComponent( Component comp)	
	{
		m_panelForComp.add( comp);
		return comp;
	}	

	/**
	 * Routed like setLayout: onto the dialog before the inner panel exists, into the panel
	 * afterwards.
	 */
	public Component add (Component component) 
	{
        if ( m_panelForComp == null )
        {
            super.add(component);
        }
        else
        {
            m_panelForComp.add (component);
        }
        
		return component;
	}	

		
	public static Font getStandardFont ()
	{
		return m_dlgFont;
	}	

	
	public static Color getBackgroundColor ()
	{
		return BACK_COLOR;
	}	

	
	public Label addLabel (String text, Component forComp, int nRow, int nCol)
	{
		return m_panelForComp.addLabel (text, forComp, nRow, nCol);
	}

	
	public Label addGroupBox (String text, Component forComp, int nRow, int nCol, int nWidth, int nHeight)
	{
		return m_panelForComp.addGroupBox (text, forComp, nRow, nCol, nWidth, nHeight);
	}		


	public boolean setFocus (Component comp)
	{
		return m_panelForComp.setFocus (comp);
	}
	
	public Panel getActiveTab()
	{
		// search the direct components, find the first instance of a tab panel
		int count = m_panelForComp.countComponents();
		// Only direct children are searched. The current tab of the first TabbedPanel is returned,
		// or null when there is none.
		for (int i=0; i < count; i++)
		{
			Component comp = m_panelForComp.getComponent(i);
			if (comp instanceof TabbedPanel)
			{
				int current = ((TabbedPanel)comp).currentTabIndex();
				return ((TabbedPanel)comp).getTabPanel(current);
			}
		}
		return null;
	}

}
