/*
 * Panel of two radio groups that choose where major and minor tick marks are drawn: out, in, both
 * or none. Each group is an AWT CheckboxGroup, so at most one box per group is checked, and a
 * cached int per group mirrors the selection. handleEvent updates the cache and raises m_bChanged
 * when the user picks a different box; the setters check a box from code and resync the cache
 * without raising the flag. The getters read the boxes themselves, not the cache.
 */
package corel.chart.appui;

import corel.af.ui.AccessKeyPanel;
import corel.af.ui.CUIDialog;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

/** panel for setting display of tick marks
*/
public class TickOptionsPanel extends AccessKeyPanel
{
	/**
	 * Position codes shared by the cached values, the getters and the setters.
	 */
	public static final int OUT = 0;
	public static final int IN = 1;
	public static final int BOTH = 2;
	public static final int NONE = 3;

	/**
	 * Mirror the checked box of each group so handleEvent can tell a real change from a click on
	 * the box already checked.
	 */
	private int				m_nMajorTick;
	private int				m_nMinorTick;

	/**
	 * Set on any real change by the user; nothing in this panel clears it, so once set it stays
	 * true unless another class resets the public field.
	 */
	public boolean			m_bChanged;

	private CheckboxGroup	m_groupMajor;
	private Checkbox		m_checkMajOut;
	private Checkbox		m_checkMajIn;
	private Checkbox		m_checkMajBoth;
	private Checkbox		m_checkMajNone;

	private CheckboxGroup	m_groupMinor;
	private Checkbox		m_checkMinOut;
	private Checkbox		m_checkMinIn;
	private Checkbox		m_checkMinBoth;
	private Checkbox		m_checkMinNone;

	private ImageCanvas		m_imgMajorTick;
	private ImageCanvas		m_imgMinorTick;

	public TickOptionsPanel ()
	{
		initPropPanel();
	}

	public void initPropPanel()
	{
		// create layout
		setLayout (null);

		//
		//display of major ticks
		//

		m_nMajorTick = 0;

		// The cache above starts at 0, OUT, matching the Out box created checked; the minor group
		// likewise starts at 3, NONE, with its None box checked.
		m_groupMajor = new CheckboxGroup();

		m_checkMajOut = new Checkbox ("Out", m_groupMajor, true);
		m_checkMajOut.setBackground (CUIDialog.getBackgroundColor());
		m_checkMajIn = new Checkbox ("In", m_groupMajor, false);
		m_checkMajIn.setBackground (CUIDialog.getBackgroundColor());
		m_checkMajBoth = new Checkbox ("Both", m_groupMajor, false);
		m_checkMajBoth.setBackground (CUIDialog.getBackgroundColor());
		m_checkMajNone = new Checkbox ("None", m_groupMajor, false);
		m_checkMajNone.setBackground (CUIDialog.getBackgroundColor());
		add (m_checkMajOut);
		add (m_checkMajIn);
		add (m_checkMajBoth);
		add (m_checkMajNone);

		// create preview area
		m_imgMajorTick = new ImageCanvas ();
		m_imgMajorTick.setBackground (Color.white);
		add (m_imgMajorTick);

		// create groupbox
		addGroupBox(" Display major ticks ", null, 6, 11, 246, 106);

		//
		//display of minor ticks
		//

		m_nMinorTick = 3;

		m_groupMinor = new CheckboxGroup();

		m_checkMinOut = new Checkbox ("Out", m_groupMinor, false);
		m_checkMinOut.setBackground (CUIDialog.getBackgroundColor());
		m_checkMinIn = new Checkbox ("In", m_groupMinor, false);
		m_checkMinIn.setBackground (CUIDialog.getBackgroundColor());
		m_checkMinBoth = new Checkbox ("Both", m_groupMinor, false);
		m_checkMinBoth.setBackground (CUIDialog.getBackgroundColor());
		m_checkMinNone = new Checkbox ("None", m_groupMinor, true);
		m_checkMinNone.setBackground (CUIDialog.getBackgroundColor());
		add (m_checkMinOut);
		add (m_checkMinIn);
		add (m_checkMinBoth);
		add (m_checkMinNone);

		// create preview area
		m_imgMinorTick = new ImageCanvas ();
		m_imgMinorTick.setBackground (Color.white);
		add (m_imgMinorTick);

		// create groupbox
		addGroupBox(" Display minor ticks ", null, 6, 130, 246, 106);

		// Lays out every control once; paint later calls the same method with false, which moves
		// nothing.
		reshapeComponents (true);
	}

	/** update control positioning
		@param all	if false nothing is repositioned
	*/
	void reshapeComponents (boolean all)
	{
		// locate controls
		if (all)
		{
			m_checkMajOut.reshape (18, 22, 60, 28);
			m_checkMajIn.reshape (18, 43, 60, 28);
			m_checkMajBoth.reshape (18, 64, 60, 28);
			m_checkMajNone.reshape (18, 85, 60, 28);

			m_checkMinOut.reshape (18, 140, 60, 28);
			m_checkMinIn.reshape (18, 161, 60, 28);
			m_checkMinBoth.reshape (18, 182, 60, 28);
			m_checkMinNone.reshape (18, 203, 60, 28);

			m_imgMajorTick.reshape (92, 30, 120, 79);
			m_imgMinorTick.reshape (92, 147, 120, 79);
		}
	}

	public void paint (Graphics g)
	{
		reshapeComponents (false);

		super.paint (g);
	}

	public boolean handleEvent (Event evt)
	{
		if (evt.id == Event.ACTION_EVENT)
		{
			// Each branch fires only when the clicked box differs from the cached position;
			// clicking the box already checked fails every test and goes to super.handleEvent
			// without setting m_bChanged.
			if (evt.target == m_checkMajOut && m_nMajorTick != OUT)
			{
				System.out.println ("Select major out");
				m_bChanged = true;
				m_nMajorTick = OUT;
				return true;
			}
			else if (evt.target == m_checkMajIn && m_nMajorTick != IN)
			{
				System.out.println ("Select major in");
				m_bChanged = true;
				m_nMajorTick = IN;
				return true;
			}
			else if (evt.target == m_checkMajBoth && m_nMajorTick != BOTH)
			{
				System.out.println ("Select major both");
				m_bChanged = true;
				m_nMajorTick = BOTH;
				return true;
			}
			else if (evt.target == m_checkMajNone && m_nMajorTick != NONE)
			{
				System.out.println ("Select major none");
				m_bChanged = true;
				m_nMajorTick = NONE;
				return true;
			}
			else if (evt.target == m_checkMinOut && m_nMinorTick != OUT)
			{
				System.out.println ("Select minor out");
				m_bChanged = true;
				m_nMinorTick = OUT;
				return true;
			}
			else if (evt.target == m_checkMinIn && m_nMinorTick != IN)
			{
				System.out.println ("Select minor in");
				m_bChanged = true;
				m_nMinorTick = IN;
				return true;
			}
			else if (evt.target == m_checkMinBoth && m_nMinorTick != BOTH)
			{
				System.out.println ("Select minor both");
				m_bChanged = true;
				m_nMinorTick = BOTH;
				return true;
			}
			else if (evt.target == m_checkMinNone && m_nMinorTick != NONE)
			{
				System.out.println ("Select minor none");
				m_bChanged = true;
				m_nMinorTick = NONE;
				return true;
			}
		}

		return super.handleEvent (evt);
	}


	/** @return display position for major ticks */
	public int getDisplayPosOfMajorTicks ()
	{
		// The first checked box wins, and NONE is also returned if no box in the group is checked.
		if (m_checkMajOut.getState ())
			return OUT;
		else if (m_checkMajIn.getState ())
			return IN;
		else if (m_checkMajBoth.getState ())
			return BOTH;
		else
			return NONE;
	}

	/** @return display position for minor ticks */
	public int getDisplayPosOfMinorTicks ()
	{
		if (m_checkMinOut.getState ())
			return OUT;
		else if (m_checkMinIn.getState ())
			return IN;
		else if (m_checkMinBoth.getState ())
			return BOTH;
		else
			return NONE;
	}

	/** set display position of major ticks */
	public void setDisplayPosOfMajorTicks (int value)
	{
		// Any value other than OUT, IN or BOTH checks None: setDisplayPosOfMajorTicks(7) checks
		// the None box and leaves the cache at 3.
		if (value == OUT)
			m_checkMajOut.setState (true);
		else if (value == IN)
			m_checkMajIn.setState (true);
		else if (value == BOTH)
			m_checkMajBoth.setState (true);
		else
			m_checkMajNone.setState (true);
		// Resyncing the cache keeps a later click on this same box from counting as a change;
		// m_bChanged is not touched.
		m_nMajorTick = getDisplayPosOfMajorTicks ();
	}

	/** set display position of minor ticks */
	public void setDisplayPosOfMinorTicks (int value)
	{
		if (value == OUT)
			m_checkMinOut.setState (true);
		else if (value == IN)
			m_checkMinIn.setState (true);
		else if (value == BOTH)
			m_checkMinBoth.setState (true);
		else
			m_checkMinNone.setState (true);
		// Same rules as the major setter, applied to the minor group and its cache.
		m_nMinorTick = getDisplayPosOfMinorTicks ();
	}
}


/* end of TickOptionsPanel.java */
