/*
 * Implements a button that opens a ComponentBar drop-down panel and shows the chosen entry in an
 * associate component beside it. mouseDown sets state bit 2 and closes other open drop-downs. It
 * also links nested DropDownButtons in the panel back through m_prev, then calls moveDropDownPanel
 * to place and show the panel. When mouseUp gets an entry from the panel that is not a
 * DropDownButton, replaceAssociate swaps that entry into the associate and the whole m_prev chain
 * is closed. hideDropDownPanel clears the state bits and cascades to the nested button whose panel
 * is the bar's next panel.
 */
package corel.af.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public class DropDownButton extends PeerlessButton implements UIOrientation 
{
    /**
     * Panel shown on press; setDropDownPanel registers this button as its listener.
     */
    protected ComponentBar m_dropDownPanel;
    /**
     * Component that displays the current selection; each selection replaces it in its parent
     * container, so this reference changes over time.
     */
    protected Component    m_associate;
    protected int		   m_nOrientation;
    
    /**
     * Button whose panel contains this one; that button's mouseDown sets it, and hideAllPrevious
     * follows it back to the first button in the chain.
     */
    DropDownButton m_prev;
    /**
     * Container that holds the panel while it is shown; when no container is given,
     * setDropDownPanel takes the panel's parent at attach time.
     */
    Container	m_mainContainer;
    
    
    public DropDownButton( String accessCode, String toolTip,
						   String command, ComponentBar dropDownPanel,
						   Component associate, int orientation, Image icon,
						   int style )
    {
		super( accessCode, toolTip, command, icon, style );
		initialize( dropDownPanel, associate, orientation );
    }
    
	public DropDownButton( String accessCode, String toolTip,
						   String command, ComponentBar dropDownPanel,
						   Component associate, int orientation, Image icon,
						   int style, Container mainCont )
    {
		super( accessCode, toolTip, command, icon, style );
		// Set before initialize so that setDropDownPanel keeps this container instead of falling
		// back to the panel's parent.
		m_mainContainer = mainCont;
		initialize( dropDownPanel, associate, orientation );
    }

	public Component 	getAssociate()
		{ return m_associate; }

	public Container getMainContainer()
		{ return m_mainContainer; }

    protected void initialize( ComponentBar dropDownPanel,
							   Component associate,
							   int orientation )
    {
		m_nOrientation = orientation;
		if( dropDownPanel != null ) {
			// The panel starts hidden until the first press calls moveDropDownPanel.
			dropDownPanel.hide();
			setDropDownPanel( dropDownPanel );
		}
		m_associate = associate;
    }
    
    //select a component in dropdown panel
    public void setSelection( int i )
    {
		Component component = null;
	
		// An index at or past the panel's component count leaves the selection and the associate
		// unchanged.
		if( m_dropDownPanel != null && i < m_dropDownPanel.countComponents() ) {
		    component = m_dropDownPanel.getComponent( i );  
		    if( m_associate != null )
				replaceAssociate( component );
	
		    m_dropDownPanel.setSelected( component );
		}
    }
    
    // select the component with command name 'name'
    public void setSelection( String name )
    {
		Component c;
		// Needs a panel already set. A name with no match, or a match that is not a Component,
		// changes nothing, and reselecting the current item skips the associate swap.
		Peerless p = m_dropDownPanel.getPeerless( name );
	
		if( p instanceof Component ) {
		    c = (Component)p ;
		    if( !c.equals(m_dropDownPanel.getSelected()) ) {
				m_dropDownPanel.setSelected( c );
				if( c != null )
				    replaceAssociate( c );
			    }
		}
    }
    
    final void setPrevious( DropDownButton prev )
    {
        m_prev = prev;
    }

    void hideAllPrevious()
    {
        // Walks back through m_prev, closing every panel in the chain; only the first button,
        // which has no m_prev, clears its own state bits and repaints.
        if( m_dropDownPanel != null )
                hideDropDownPanel();

        if( m_prev != null )
            m_prev.hideAllPrevious();

        else {
            m_nState &= ~2;
            m_nState &= ~1 ;
	    	repaint();
        }
        return;
    }

    public final void setDropDownPanel( ComponentBar dropDown )
    {
		// The old panel is detached from this listener and closed before the new one is attached.
		if( m_dropDownPanel != null ) {
            m_dropDownPanel.setListener( null );
            hideDropDownPanel();
		}
		m_dropDownPanel = dropDown;
        if( m_dropDownPanel != null ) 
		{
			m_dropDownPanel.setListener( this );
			if( m_mainContainer == null )
				m_mainContainer = m_dropDownPanel.getParent();
		}
    }
    
    public ComponentBar getDropDownPanel()
    {
		return  m_dropDownPanel;
    }
    
    // Paints the button.
    
    public void paint( Graphics g )
    {
		super.paint( g );
		drawArrow(g);
    }

    void moveDropDownPanel()
    {
   		if( m_dropDownPanel != null ) {
   			Dimension pd ;
   			Container cont, container;
   			// move the panel down by the height of 'this'. X and Y are 
   			// relative to parent panel
   
   			if( PanelManager.m_bNetscape || !PanelManager.m_bWin32orOS2 || !PanelManager.m_bIs10x ) {
				// Direct path: the panel is added straight to the main container, after being
				// removed if it is already there.
				cont = m_dropDownPanel.getParent();
				if( cont == m_mainContainer )
					cont.remove( m_dropDownPanel );
	    		m_mainContainer.add( m_dropDownPanel );
			}
			else {
				// Otherwise the panel becomes the only child of the container PanelManager returns
				// for the main container, and that container is positioned instead of the panel.
				cont = PanelManager.getPanel( m_mainContainer );
				cont.removeAll();
	    		cont.add( m_dropDownPanel );
			}

    		// Layout runs before size(), so pd holds the panel's laid-out size for the placement
    		// below.
    		m_dropDownPanel.validate();
    		m_dropDownPanel.layout();
    		pd = m_dropDownPanel.size();

			Point pt;
			Dimension s;
			Rectangle rc;

			// The panel is anchored to the associate when there is one, otherwise to this button.
			if( m_associate != null ) {
				pt = GraphicsUtility.getAbsoluteLocation( m_associate );
				rc = m_associate.bounds();
			}
			else {
				pt = GraphicsUtility.getAbsoluteLocation( this );
				rc = this.bounds();
			}

			switch( m_nOrientation ) {
				case 4: // below
					// Example for below: an anchor at absolute y 50 with height 20 gives y 73, and
					// the reshape later subtracts 2, putting the panel's top at 71.
					pt.y += rc.height + 3;
					break;

				case 0: // above
					pt.y -= pd.height;
					break;

				case 6: // left side
					pt.x -= pd.width;
					break;

				case 2: // right side
					pt.x += rc.width + 3;
					break;

				default:
					break;
			}
			
			// Menus are kept inside the main container. With width 400, panel width 150 and x 300,
			// the right edge at 450 overflows, so x becomes 250. A panel wider than the container
			// is held at the left inset, and y is handled the same way with height and the top
			// inset.
			if( m_dropDownPanel instanceof Menu ) {
				s = m_mainContainer.size();
	            Insets insets = m_mainContainer.insets();
	            		
				if( (pt.x + pd.width) > s.width ) {
					pt.x = s.width - pd.width;
					if( pt.x < insets.left )
						pt.x = insets.left;
				}
				if( (pt.y + pd.height) > s.height ) {
					pt.y = s.height  - pd.height;
					if( pt.y < insets.top )
						pt.y = insets.top;
				}
			}

			if(PanelManager.m_bNetscape || !PanelManager.m_bWin32orOS2 || !PanelManager.m_bIs10x ) {
				m_dropDownPanel.reshape( pt.x - 2, pt.y - 2, pd.width,
									 pd.height );
           		m_dropDownPanel.show();
			}
			else {
				// The wrapping container takes the position and size, while the panel sits at its
				// origin.
				container = m_dropDownPanel.getParent();
		    	container.reshape( pt.x - 2, pt.y - 2, pd.width, pd.height  );
				m_dropDownPanel.move( 0, 0 );
           		m_dropDownPanel.show();
				container.show();
			}
		}
    }
    
    void 	hideDropDownPanel()
    {
        // Clears the pressed and hover bits so the button paints as released.
        m_nState &= ~2;
        m_nState &= ~1 ;

        m_dropDownPanel.pin( false );
        m_dropDownPanel.hide();

        // If this panel opened a nested panel, the button in it that owns that panel is closed
        // too, which recurses down the open chain.
        if( m_dropDownPanel.getNext() != null ) {
	        int n = m_dropDownPanel.countComponents();

	        for( int i = 0; i < n; i++ ) {
				Component component;
				component = m_dropDownPanel.getComponent( i );
				if( component instanceof DropDownButton ) {
					if(((DropDownButton) component).getDropDownPanel() ==
							m_dropDownPanel.getNext() ) {
							((DropDownButton) component).hideDropDownPanel();
						break ;
					}
				}
		    }
        }
		
		Container container;
		// In the wrapper path, the wrapper is hidden, shrunk to zero size and emptied, unless the
		// panel sits directly in the main container.
		if( !PanelManager.m_bNetscape && PanelManager.m_bWin32orOS2 && PanelManager.m_bIs10x ) {
			container = m_dropDownPanel.getParent();
			if( container != null && container != m_mainContainer ) {
				container.hide();
				container.resize( 0, 0 );
				container.remove( m_dropDownPanel );
			}
		}
		
        // Cleared last, after the cascade above has used it.
        m_dropDownPanel.setNext( null );
    }
    
    public void enable( boolean yes )
    {
        // Any enable change closes an open panel and is passed on to the associate.
        super.enable( yes );
        if( m_dropDownPanel != null )
            hideDropDownPanel();

        if( m_associate != null )
            m_associate.enable( yes );
    }

    /**
     * Puts cmp in the associate's place with the same container index, size and bounds. Peerless
     * components are cloned, so the entry stays in the panel; other components are moved
     * themselves.
     */
    public void replaceAssociate( Component cmp )
    {
        if( m_associate == null )
            return;

        Container container = m_associate.getParent();
        Rectangle bounds= m_associate.bounds() ;

        // Find the position of the associate in the container.
        int i = 0;
        // If the associate is not found, i ends at the component count and the new associate is
        // appended.
        while( i < container.countComponents() )
        {
            if( container.getComponent(i) == m_associate ) 
                break ;
            i++;
        }
    
        Dimension dim = m_associate.size();
        container.remove( m_associate );

        if( cmp instanceof Peerless ) 
        {
            try
            {
                m_associate = (Component)((Peerless)cmp).clone();
                m_associate.resize( dim.width, dim.height );
                if( m_associate instanceof PeerlessButton ) 
                {
                    PeerlessButton		button ;
                  	button = ((PeerlessButton) m_associate);
                   	// The clone takes style bit 8 when this button has it, is shown untoggled, and
                   	// copies the enabled state of the picked entry.
                   	if( (m_nStyle & 8) != 0 )
                    	button.m_nStyle = button.getStyle() | 8;

                  	if((button.m_nState & 4) != 0)
                        button.setToggled( false );

                  	button.enable( cmp.isEnabled() );
                }
            }
            catch(CloneNotSupportedException e)
            {
                // Without a clone the picked component itself is used, and adding it here takes it
                // out of the drop-down panel.
                m_associate = cmp;
            }
        }
        else
            m_associate = cmp;

		m_associate.reshape( bounds.x, bounds.y, bounds.width, bounds.height );
		container.add( m_associate, i );
		container.validate();
		m_associate.repaint();
    }
    
    public boolean mouseDown( Event ev, int x, int y )
    {
        // A press while bit 2 is set (panel already open) clears the pressed state, unpins the
        // parent bar and posts an action event instead of reopening.
        if( (m_nState & 2) != 0 )
        {
            m_nState &= ~2;
            if( getParent() instanceof ComponentBar )
	    	((ComponentBar)getParent()).pin( false );

            postEvent( new Event(this, Event.ACTION_EVENT,"Invalid ComponentBar Click"));
            return true;
        }

        if( !isEnabled() )
        	return true;

        // Bit 2 marks the button as pressed; it is set even when there is no panel.
        m_nState |= 2;
        if( m_dropDownPanel != null ) {
            if( getParent() instanceof ComponentBar ) {
                ComponentBar parent = (ComponentBar)getParent();
                // Pinning the parent bar and recording this panel as its next is what
                // hideDropDownPanel later follows to cascade.
                parent.pin( true );
                parent.setNext(m_dropDownPanel);

                for( ComponentBar bar : ComponentBar.getComponentBars() ) {
                    // Scans visible bars for other pressed drop-down buttons and closes them; a
                    // nested button (m_prev set) checks only its own bar, so the chain above it
                    // stays open.
                    if( bar.isVisible() == false || (m_prev != null && (bar != parent)) )
		                continue;

                    int c = bar.countComponents();
                    if( c <= 0 )
                    	continue ;

                    // There can be only one dropdown button down in each component bar.
                    for( int i=0; i < c; i++ )
                    {
                        Component component = bar.getComponent( i );
                        if( component != this      && 
                            component instanceof DropDownButton )
                        {
                            DropDownButton b = (DropDownButton)component;
                            if( (b.m_nState & 2) != 0 )
                            {
                                b.hideDropDownPanel();
                                b.repaint();
                            }
                        }
                    }
                }

		    int cp= m_dropDownPanel.countComponents();

		    // Each nested drop-down button in the panel gets this button as m_prev, so a final
		    // choice deep in the chain can close every level.
		    for( int i=0; i < cp; i++ ) {
               	if(m_dropDownPanel.getComponent( i ) instanceof DropDownButton) {
               		((DropDownButton)m_dropDownPanel.getComponent( i )).m_prev = this;
				}
	    	}
            }

	    	moveDropDownPanel();
        }
        return true;
    }

    public boolean mouseUp( Event ev, int x, int y )
    {
        // For releases from anywhere but the panel, an open panel is closed only if the press was
        // already cleared; otherwise it stays open for a choice.
        if( ev.target != m_dropDownPanel )
        {
            if( (m_nState & 2) == 0 )
            {
                if(m_dropDownPanel != null )
                    hideDropDownPanel();
            }
            return true;
        } 

        // true means ok to hide the previous panels, default is false
        boolean	bHide = false ;

        // A release from the panel carries the picked entry in ev.arg. Disabled entries are
        // ignored, and nested DropDownButton entries leave the panels open.
        if( ev.arg != null && ev.arg instanceof Component ) 
        {
         	// Checks if the hit component is enabled.
         	if( !((Component )ev.arg).isEnabled() )
                return true;

         	if( !(ev.arg instanceof DropDownButton )) 
            {
                if( m_dropDownPanel != null )
                    hideDropDownPanel();

            	replaceAssociate((Component)ev.arg);
                bHide = true ;
        	}

        	if( bHide ) 
            {
            	hideAllPrevious();
            	m_nState &= ~2;
            	lostFocus(ev, ev.arg);
            }
        }
        return true;
    }

    public boolean keyDown( Event ev, int key )
    {
        // Enter toggles: it is re-posted as a press when the button is not pressed, and as a
        // release (after clearing bit 2) when it is; other keys go to the visible panel.
        if( key == Event.ENTER || key == '\r' ) 
        {
	    if( (m_nState & 2) == 0 )
		    ev.id = Event.MOUSE_DOWN;
	    else 
	    {
		    m_nState &= ~2;
	  	    ev.id = Event.MOUSE_UP;
        }

	    postEvent( ev );
        }
         else 
        {
	    if( m_dropDownPanel != null && m_dropDownPanel.isVisible() )
		    m_dropDownPanel.postEvent( ev );
        }
        return true;
    }

    public boolean mouseEnter( Event ev, int x, int y )
    {
        // Hover state is mirrored onto the associate so both parts highlight together.
        m_nState |= 1;
        if( m_associate != null ) 
        {
            m_associate.mouseEnter( ev, x, y );
            m_associate.repaint();
        }
        return true;
    }

    public boolean mouseExit(Event ev, int x, int y)
    {
        // The hover bit is kept while the button is pressed.
        if( (m_nState & 2) == 0 )
            m_nState &= ~1;
        if( m_associate != null ) 
        {
            m_associate.mouseExit(ev, x, y);
            m_associate.repaint();
        }

        // Leaving the open panel closes it and unpins the parent bar.
        if( (m_nState & 2) != 0 && ev.target == m_dropDownPanel ) 
        {
            if( getParent() instanceof ComponentBar )
               	((ComponentBar)getParent()).pin( false );

            hideDropDownPanel();
        }
        return true;
    }

    protected void drawArrow( Graphics g )
    {
		int x, y, w, h ;
        Rectangle rc = bounds();

		// When not pressed, x shifts left by 1; when pressed, y shifts down by 1. Unpressed bounds
		// (10, 5, 40, 20) give x 9 and y 5, with the triangle corner at (46, 22).
		x = rc.x - ((m_nState & 2) == 0 ? 1 : 0);
		y = rc.y + ((m_nState & 2) == 0 ? 0 : 1);
        w = rc.width;
        h = rc.height;

        if( isEnabled() )
            g.setColor(getForeground());
        else
            g.setColor(Color.gray);

		GraphicsUtility.drawCornerTriangle( g, x+w-1-2, y+h-1-2 );
    }
    
    public Dimension preferredSize()
    {
        Dimension d = super.preferredSize();
        // Adds 7 pixels of width for a labelled button without style bit 1, otherwise 3.
        if( (m_nStyle&1)==0 && m_label!=null )
			d.width += 7;
        else
			d.width += 3;
        return d;
    }

    public String 	toString()
    {
		String 	s;
        s = super.toString();
        return s + bounds();
    }

	public void setOrientation( int orientation )
        { m_nOrientation = orientation; }

	public int getOrientation()
        { return m_nOrientation; }
}
