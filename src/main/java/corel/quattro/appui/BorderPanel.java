/*
 * Builds the Border & Fill tab. It holds two ColorGrids, fill and outline, that are added to the
 * owning dialog and opened through preview buttons on this panel. It also holds preset buttons, a
 * line-style control and a BorderPreview that keeps the border being edited. Each preset or style
 * click records the choice, pushes it into the preview, sets m_bChanged and calls panelChanged on
 * the owner. The owner handles the colour-grid events. When applying, it reads getBorder and
 * getFillColor and then calls setChanged(false).
 */
package corel.quattro.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.PreviewButton;
import corel.quattro.engine.Background;
import corel.quattro.engine.Border;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;

/**
 * Displays border
 */
public class BorderPanel extends AccessKeyPanel
{
	/**
	 * These values are stored in m_nBorderType. The preview uses its own codes instead: all maps
	 * to 1, outside to 3 and inside to 2.
	 */
	public static final int	BORDER_ALL = 0;
	public static final int	BORDER_OUTSIDE = 1;
	public static final int	BORDER_INSIDE = 2;


	/**
	 * The flag is set by clicks here and by the owner for colour changes, and cleared by the owner
	 * after apply.
	 */
	boolean m_bChanged;
	PropertyPanelI 	m_propertyPanelI;

	public ButtonAll		m_buttonAll;
	public ButtonOutline	m_buttonOutline;
	public ButtonInside 	m_buttonInside;
	public BorderPreview  	m_borderPrev;

	/**
	 * m_nStyle starts at -1, meaning no change. 0 is none, and 1 to 7 match the line-style
	 * control's index.
	 */
	public int				m_nBorderType;
	public int				m_nStyle;

	private PreviewButton	m_colorFillPreview;
	private PreviewButton	m_colorOutlinePreview;

	public ColorGrid 		m_colorFillGrid;
	public ColorGrid 		m_colorOutlineGrid;

	BorderStyleCtrl 		m_borderStyleCtrl;

	public BorderPanel( PropertyPanelI propertyPanelI,
						Border border,
						Background background)
	{
		setLayout( null );
		m_bChanged = false;

		m_propertyPanelI = propertyPanelI;

		m_buttonAll = new ButtonAll();
		m_buttonOutline = new ButtonOutline();
		m_buttonInside = new ButtonInside();
		m_borderPrev = new BorderPreview();
		m_borderStyleCtrl = new BorderStyleCtrl();

		// The grid is added to the owning dialog rather than to this panel. The cast requires the
		// PropertyPanelI to be a CUIDialog; anything else throws ClassCastException.
		m_colorFillGrid = new ColorGrid( 18, 18, 4, 4, 0, true, true);
		((CUIDialog) m_propertyPanelI).add(m_colorFillGrid);
		m_colorFillPreview = new PreviewButton( m_colorFillGrid );
		add(m_colorFillPreview);
		m_colorFillPreview.reshape(70, 10, 60, 24);
		// With no background, the fill grid is set to null.
		if(background != null)
			setFillColor( background.getStartColor());
		else
			setFillColor( null );

		m_colorOutlineGrid = new ColorGrid( 18, 18, 4, 4, 1, true, false);
		((CUIDialog) m_propertyPanelI).add(m_colorOutlineGrid);
		m_colorOutlinePreview = new PreviewButton( m_colorOutlineGrid );
		add(m_colorOutlinePreview);
		m_colorOutlinePreview.reshape(70, 40, 60, 24);
		// The outline colour is taken from the border's left edge, or black when there is no
		// border or no left colour.
		if(border != null && border.getLeftColor() != null)
			setOutlineColor( border.getLeftColor() );
		else
			setOutlineColor( Color.black );

		add( m_buttonAll );
		add( m_buttonOutline );
		add( m_buttonInside );
		add( m_borderStyleCtrl );
		add( m_borderPrev );

		addGroupBox(" Line types ", m_borderStyleCtrl, 10, 80, 156, 141);
		addGroupBox(" Border Lines ", null, 176, 80, 159, 141);

		addLabel("Presets:", null, 171, 10);
		addLabel("Fill:", null, 7, 20);
		addLabel("Outline:", null,7, 50);

		m_buttonAll.reshape(177, 20, 49, 42);
		m_buttonOutline.reshape(231, 20, 49, 42);
		m_buttonInside.reshape(286, 20, 49, 42);

		m_borderPrev.reshape(189, 104, 135, 94);

		Dimension dim = m_borderStyleCtrl.minimumSize();
		m_borderStyleCtrl.reshape(16, 90, dim.width, dim.height);

		// The panel starts with preset all and style no-change. The preview gets type 1 without a
		// redraw, which matches the code clickedAll sends for BORDER_ALL.
		m_nBorderType = 0;
		m_nStyle = -1;

		// The preview's colour is read back from the outline grid, so the two start out matching.
		m_borderPrev.setBorderColor( getOutlineColor() );
		m_borderPrev.setBorderTypeNoDraw( 1 );
		// A null border leaves the preview's own default border in place.
		if( border != null )
			m_borderPrev.setBorder( border );
	}

	public void setChanged( boolean value )
		{
			m_bChanged = value;
		}

	public boolean isChanged( )
		{
			return( m_bChanged );
		}

	public Border getBorder()
		{
			return( m_borderPrev.getBorder() );
		}

	public void setBorder( Border value)
		{
			if (value != null)
				m_borderPrev.setBorder( value );
		}

	public void setFillColor( Color color )
		{
			m_colorFillGrid.setColor( color );
		}

	public Color getFillColor()
		{
			return( m_colorFillGrid.getSelectedColor());
		}

	/**
	 * This updates both the grid and the preview so the preview always draws in the selected
	 * outline colour.
	 */
	public void setOutlineColor( Color color )
		{
			m_colorOutlineGrid.setColor( color );
			m_borderPrev.setBorderColor( color );
		}

	public Color getOutlineColor()
		{
			return( m_colorOutlineGrid.getSelectedColor());
		}

	/**
	 * Handles events
	 */
	public boolean handleEvent(Event e)
		{
			if (e.id == Event.ACTION_EVENT && e.target == m_borderStyleCtrl )
			{
				// Control indexes 0 to 7 and -1 each map to a handler. Any other index falls
				// through to super.handleEvent.
				int ctrlIndex = m_borderStyleCtrl.getType();

				if (ctrlIndex == 1)
				{
					clickedThick1();
					return true;
				}
				else if (ctrlIndex == 2)
				{
					clickedThick3();
					return true;
				}
				else if (ctrlIndex == 3)
				{
					clickedThick5();
					return true;
				}
				else if (ctrlIndex == 4)
				{
					clickedDouble();
					return true;
				}
				else if (ctrlIndex == 5)
				{
					clickedDashed();
					return true;
				}
				else if (ctrlIndex == 6)
				{
					clickedDotted();
					return true;
				}
				else if (ctrlIndex == 7)
				{
					clickedDashDot();
					return true;
				}
				else if (ctrlIndex == 0)
				{
					clickedNone();
					return true;
				}
				else if (ctrlIndex == -1)
				{
					clickedNoChange();
					return true;
				}
			}
			else if (e.id == Event.ACTION_EVENT && e.target == m_buttonAll)
			{
				clickedAll();
				return true;
			}
			else if (e.id == Event.ACTION_EVENT && e.target == m_buttonOutline)
			{
				clickedOutline();
				return true;
			}
			else if (e.id == Event.ACTION_EVENT && e.target == m_buttonInside)
			{
				clickedInside();
				return true;
			}

			return super.handleEvent(e);
		}

	private void clickedAll()
		{		
			m_nBorderType = BORDER_ALL;
			m_borderPrev.setBorderType( 1 );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedOutline()
		{	
			m_nBorderType = BORDER_OUTSIDE;
			m_borderPrev.setBorderType( 3 );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedInside()
		{
			m_nBorderType = BORDER_INSIDE;
			m_borderPrev.setBorderType( 2 );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedThick1()
		{
			// The stored style equals the control index. For example, clickedThick3 comes from
			// index 2 and stores style 2.
			m_nStyle = 1;
			m_borderPrev.setBorderStyle( m_nStyle );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedThick3()
		{
			m_nStyle = 2;
			m_borderPrev.setBorderStyle( m_nStyle );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedThick5()
		{
			m_nStyle = 3;
			m_borderPrev.setBorderStyle( m_nStyle );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedDouble()
		{
			m_nStyle = 4;
			m_borderPrev.setBorderStyle( m_nStyle );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedDashed()
		{
			m_nStyle = 5;
			m_borderPrev.setBorderStyle( m_nStyle );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedDotted()
		{
			m_nStyle = 6;
			m_borderPrev.setBorderStyle( m_nStyle );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedDashDot()
		{
			m_nStyle = 7;
			m_borderPrev.setBorderStyle( m_nStyle );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedNone()
		{
			m_nStyle = 0;
			m_borderPrev.setBorderStyle( m_nStyle );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

	private void clickedNoChange()
		{
			// Picking no change still marks the panel as changed, so the next apply sends the
			// border and fill.
			m_nStyle = -1;
			m_borderPrev.setBorderStyle( m_nStyle );
			m_bChanged = true;
			m_propertyPanelI.panelChanged();
		}

}
