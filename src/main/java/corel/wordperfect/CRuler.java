package corel.wordperfect;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Stacks three bars top to bottom: margin, scale, tab. The bars share this ruler's device offset.
 */
public class CRuler extends Panel
{
	private int m_rulerDeviceOffset;
	private int m_rulerOffset;
	private CRulerScaleBar  m_ScaleBar;
	private CRulerMarginBar m_MarginBar;
	private CRulerTabBar	m_TabBar;
	private WordPerfectView m_View;

	/** CRuler  **/
	public CRuler(WordPerfectView View)
	{
		/** store the view  **/
		m_View = View;

		/** initialize UI and layout  **/
		initialize();

		setBackground(Color.lightGray);
	}

	/** initialize  **/
	protected void initialize()
	{
		GridBagConstraints	C = new GridBagConstraints();
		GridBagLayout		L = new GridBagLayout();

		/** layout sub controls in ruler  **/
		setLayout(L);

		/** store the ruler offset  **/
		setOffset(m_View.getScenes().getXSceneOffset());

		/** create the canvas  **/
		m_ScaleBar	= new CRulerScaleBar(m_View, this);
		m_MarginBar	= new CRulerMarginBar(m_View, this);
		m_TabBar	= new CRulerTabBar(m_View, this);

		/** set up grid bag constraints  **/
		C.fill	    = GridBagConstraints.HORIZONTAL;
		C.anchor	= GridBagConstraints.NORTH;
		C.gridx		= 0;
		C.weightx	= 1.0;

		/** add margin bar compoent  **/
		C.gridy	= 0;
		L.setConstraints(m_MarginBar, C);
		add(m_MarginBar);

		/** add scale bar component  **/
		C.gridy	= 1;
		L.setConstraints(m_ScaleBar, C);
		add(m_ScaleBar);

		/** add tab bar component  **/
		C.gridy	= 2;
		L.setConstraints(m_TabBar, C);
		add(m_TabBar);
	}


	/** setOffset  **/
	private void setOffset(int nNewOffset)
	{
		AdvCoordinates	G = new AdvGraphics();
		Point	logic = new Point();
		double  devScrResh = 0.0;

		/* set up the mapping mode */
		G.setMapMode(AdvCoordinates.MM_ANISOTROPIC);
		G.setLogicalOrg (0.0, 0.0);
		G.setDeviceOrg(0.0, 0.0);

		devScrResh = Toolkit.getDefaultToolkit().getScreenResolution();
		// Some toolkits report 0 dpi, which would break the unit mapping, so 96 dpi is assumed.
		if (devScrResh == 0.0)
		{
			/* if this default toolkit can not get the resolution, give it a default 96 dpi. */
			devScrResh = 96.0;
		}
		// The logical unit is scaled by the view's zoom factor, and both device axes use the
		// screen resolution.
		G.setLogicalUnit(25400.0/m_View.getZoomFactor(), 25400.0, devScrResh, devScrResh);

		/** Adjust offset  **/
		logic.x = m_View.getScenes().getXSceneOffset();
		logic.y = 0;

		G.logicToDevice(logic, logic);

		m_rulerOffset = nNewOffset;
		m_rulerDeviceOffset = logic.x;
	}

	/** updateOffset -- tell ruler offset has changed  **/
	public void  updateOffset(int nNewOffset)
	{
		// Recomputes and repaints only when the offset really changed.
		if (nNewOffset != m_rulerOffset)
		{
			setOffset(nNewOffset);
			repaint();
		}
	}

	/** updateUI -- update UI of all subcomponent in the ruler  **/
	public void updateUI()
	{
		m_ScaleBar.updateUI();
		m_MarginBar.updateUI();
		m_TabBar.updateUI();
	}

	public int getRulerDeviceOffset()
	{
		return m_rulerDeviceOffset;
	}

	/** update  **/
	public void update(Graphics g)
	{
		paint(g);
	}

	/** paint  **/
	public void paint(Graphics g)
	{
		/** repaint all the canvas  **/
		m_ScaleBar.repaint();
		m_MarginBar.repaint();
		m_TabBar.repaint();
	}
}
