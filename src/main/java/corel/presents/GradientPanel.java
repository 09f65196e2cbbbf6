/*
 * Edits a two-color gradient Fill and shows it live in a FillPreviewPanel. Four image buttons set
 * the sub-fill type from 1 to 4, two color drop controls pick the start and end colors, and a spin
 * control holds the angle. Clicks on the preview set either the angle or the center offset. Each
 * change goes through updateFillPanel, which calls updateDialogFill to build a new Fill from
 * m_color1, m_color2, m_XOffset, m_YOffset and the angle spin, then passes it to m_fpp. getFill
 * returns the latest Fill.
 */
package corel.presents;

import connect.widgets.ImagedButton;
import connect.widgets.SpinControl;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.util.ImageUtility;
import corel.wordperfect.WPColorDropCtrl;

import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Vector;

public class GradientPanel extends Panel {
	boolean m_Putback = true;
	Image m_defaultImage;
	SpinControl m_angleSpin;
	CheckboxGroup m_Group;
	WPColorDropCtrl m_ColorCtrl1;
	WPColorDropCtrl m_ColorCtrl2;
	Label m_Label1;
	Label m_Label2;
	Label m_Label3;
	Label m_Label4;
	Label m_Label5;
	Label m_Label6;
	Label m_Label7;
	Color[] m_colors;
	Color m_color1;
	Color m_color2;
	int[] m_colorPos;
	Vector v;
	/**
	 * Gradient center offset, set by onManualOffset in preview units scaled to about 100 across,
	 * with y positive upward.
	 */
	int m_YOffset;
	int m_XOffset;
	SpinControl m_edgePadSpin;
	SpinControl m_stepsSpin;
	ImagedButton m_ImageButton1;
	ImagedButton m_ImageButton2;
	ImagedButton m_ImageButton3;
	ImagedButton m_ImageButton4;
	public static final String FILL_IMAGE_PATH = "images/fountain.gif";
	public static final String ALT_FILL_IMAGE_PATH = "../../class/images/fountain.gif";
	/**
	 * Step count given to every Fill built here, whatever the incoming fill's step count is.
	 */
	private static final int kDefaultStepsNum = 75;
	FillPreviewPanel m_fpp;
	Fill m_dlgFill;
	Panel m_temppanel;
	/**
	 * Copied from the incoming fill's step count.
	 */
	int m_FillSteps;

	/**
	 * The given fill is kept by reference, not copied. setSubFillType can change it in place
	 * before updateDialogFill replaces m_dlgFill, so read the result through getFill.
	 */
	public GradientPanel (Fill in_fill) {
		setFont (new Font ("Dialog", Font.PLAIN, 10));
		setLayout (null);
		m_temppanel = new Panel ();
		m_temppanel.setLayout (null);
		// Preview host, 200x100 at (11,85). paint draws a bevel around these bounds.
		m_temppanel.reshape (11, 85, 200, 100);
		add (m_temppanel);
		m_fpp = new FillPreviewPanel (200, 100, this);
		if (in_fill != null) m_dlgFill = in_fill;
		else setDefaultFill ();
		m_angleSpin = new SpinControl (0, 360, 0, true);
		if (m_dlgFill != null) {
			m_FillSteps = m_dlgFill.getFillSteps ();
			// Overrides the spin's initial value of 0 with the fill's angle.
			m_angleSpin.setCurrent (m_dlgFill.getFillAngle ());
		}
		m_fpp.setFill (m_dlgFill);
		m_temppanel.add (m_fpp);
		m_fpp.reshape (0, 0, 200, 100);
		ImageUtility iu = new ImageUtility (this);
		// Each button image is decoded by index 0 to 3 from BackFills.m_singleton.
		Image Im1 = iu.decodeAndCreateImage (0, BackFills.m_singleton, false);
		Image Im2 = iu.decodeAndCreateImage (1, BackFills.m_singleton, false);
		Image Im3 = iu.decodeAndCreateImage (2, BackFills.m_singleton, false);
		Image Im4 = iu.decodeAndCreateImage (3, BackFills.m_singleton, false);
		m_ImageButton1 = new ImagedButton ();
		m_ImageButton1.setImages (Im1, Im1, Im1);
		m_ImageButton2 = new ImagedButton ();
		m_ImageButton2.setImages (Im2, Im2, Im2);
		m_ImageButton3 = new ImagedButton ();
		m_ImageButton3.setImages (Im3, Im3, Im3);
		m_ImageButton4 = new ImagedButton ();
		m_ImageButton4.setImages (Im4, Im4, Im4);
		m_ColorCtrl1 = new WPColorDropCtrl ();
		m_ColorCtrl2 = new WPColorDropCtrl ();
		// Only the first two colors are used, so the fill must carry at least two.
		Color Tmpcolor[] = m_dlgFill.getFillColors ();
		m_color1 = Tmpcolor[0];
		m_color2 = Tmpcolor[1];
		m_ColorCtrl1.setColor (m_color1);
		m_ColorCtrl2.setColor (m_color2);
		// The color controls are added here only when neither addLast call returns true.
		if (m_ColorCtrl1.addLast () || m_ColorCtrl2.addLast ())
		{
		}
		else
		{
			add (m_ColorCtrl1);
			add (m_ColorCtrl2);
		}
		initLabels ();
		add (m_ImageButton1);
		add (m_ImageButton2);
		add (m_ImageButton3);
		add (m_ImageButton4);
		m_XOffset = 0;
		m_YOffset = 0;
		m_edgePadSpin = new SpinControl (0, 50, 0, true);
		m_stepsSpin = new SpinControl (0, 255, 255, true);
		add (m_angleSpin);
		// When m_ColorCtrl1.addLast() holds, adds the two controls in reverse order after
		// everything else.
		if (m_ColorCtrl1.addLast () && m_ColorCtrl1.addLast ())
		{
			add (m_ColorCtrl2);
			add (m_ColorCtrl1);
		}
		// The layout is null, so every child needs the absolute bounds set here.
		reshapeComponents (true);
	}
	/**
	 * Draws a sunken frame around m_temppanel: black and then gray lines on the top and left,
	 * white lines on the right and bottom. For bounds (11,85,200,100), the black left edge runs at
	 * x=10 from y=84 to y=186.
	 */
	public void paint (Graphics g)
	{
		super.paint (g);
		AdvGraphics agfxSet = new AdvGraphics (g);
		Rectangle bounds = m_temppanel.bounds ();
		agfxSet.drawSimpleLine (bounds.x - 1, bounds.y - 1, bounds.x - 1, bounds.height + bounds.y + 1,
			Color.black);
		agfxSet.drawSimpleLine (bounds.x - 1, bounds.y - 1, bounds.x + bounds.width + 1, bounds.y - 1,
			Color.black);
		agfxSet.drawSimpleLine (bounds.x - 2, bounds.y - 2, bounds.x - 2, bounds.height + bounds.y + 2,
			Color.gray);
		agfxSet.drawSimpleLine (bounds.x - 2, bounds.y - 2, bounds.x + bounds.width + 2, bounds.y - 2, Color.gray);
		agfxSet.drawSimpleLine (bounds.x + bounds.width + 1, bounds.y - 1, bounds.x + bounds.width + 1,
			bounds.height + bounds.y + 1, Color.white);
		agfxSet.drawSimpleLine (bounds.x - 1, bounds.height + bounds.y + 1, bounds.x + bounds.width + 1,
			bounds.height + bounds.y + 1, Color.white);
	}
	public Fill getFill ()
	{
		return m_dlgFill;
	}
	/**
	 * Wakes one thread waiting on this panel's monitor. The caller does not need to hold the lock,
	 * because the method is synchronized.
	 */
	public synchronized void wakeUp ()
	{
		notify ();
	}
	public synchronized boolean action (Event ea, Object obj)
	{
		return super.action (ea, obj);
	}
	public void setDefaultFill ()
	{
		// Keeps a fill that is already type 2. Otherwise it installs black at position 0 to white
		// at position 100, with 75 steps.
		if ((m_dlgFill == null) || (m_dlgFill.getFillType () != 2))
		{
			Color colors[] = {new Color (0, 0, 0), new Color (255, 255, 255)};
			int colorPos[] = {0, 100};
			m_dlgFill = new Fill (2, 1, 2, colors, colorPos, 0, 0, 0, kDefaultStepsNum, 0);
		}
	}
	void reshapeComponents (boolean state)
	{
		m_ColorCtrl1.reshape (275, 70, 60, 20);
		m_ColorCtrl2.reshape (275, 100, 60, 20);
		m_ImageButton1.reshape (10, 5, 44, 44);
		m_ImageButton2.reshape (63, 5, 44, 44);
		m_ImageButton3.reshape (116, 5, 44, 44);
		m_ImageButton4.reshape (169, 5, 44, 44);
		m_angleSpin.reshape (275, 145, 80, 24);
		m_Label1.reshape (4, 51, 55, 20);
		m_Label2.reshape (55, 51, 55, 20);
		m_Label3.reshape (106, 51, 55, 20);
		m_Label4.reshape (159, 51, 55, 20);
		m_Label5.reshape (220, 85, 50, 20);
		m_Label6.reshape (220, 115, 50, 20);
		m_Label7.reshape (220, 145, 50, 20);
	}
	void initLabels ()
	{
		m_Label1 = new Label ("Linear");
		m_Label2 = new Label ("Radial");
		m_Label3 = new Label ("Conical");
		m_Label4 = new Label ("Square");
		m_Label5 = new Label ("From:");
		m_Label6 = new Label ("To:");
		m_Label7 = new Label ("Angle:");
		add (m_Label1);
		add (m_Label2);
		add (m_Label3);
		add (m_Label4);
		add (m_Label5);
		add (m_Label6);
		add (m_Label7);
	}
	/**
	 * On mouse-up over the preview, sub-type 1 sets the angle, snapped to 15 degrees when Ctrl is
	 * held. Sub-types 2 to 4 set the angle with Shift alone, the offset snapped to ten with Ctrl
	 * alone, and the raw offset with no modifier. Shift and Ctrl together on those types change
	 * nothing.
	 */
	public boolean handleEvent (Event ev)
	{
		if (ev.id == Event.MOUSE_UP)
		{
			if ((ev.target == m_fpp))
			{
				if ((m_dlgFill.getSubFillType () == 1) && !ev.controlDown ())
				{
					onManualAngle (ev);
					updateFillPanel (false);
					m_fpp.repaint ();
				}
				else if ((m_dlgFill.getSubFillType () == 1) && ev.controlDown ())
				{
					onManualAngle (ev);
					roundAngleToFifteen ();
					updateFillPanel (false);
					m_fpp.repaint ();
				}
				else if ((((m_dlgFill.getSubFillType () == 3) ||
					(m_dlgFill.getSubFillType () == 2) || (m_dlgFill.getSubFillType () == 4))
					&& ev.shiftDown ()) && !ev.controlDown ())
				{
					onManualAngle (ev);
					updateFillPanel (false);
					m_fpp.repaint ();
				}
				else if ((((m_dlgFill.getSubFillType () == 3) ||
					(m_dlgFill.getSubFillType () == 2) || (m_dlgFill.getSubFillType () == 4))
					&& !ev.shiftDown ()) && ev.controlDown ())
				{
					onManualOffset (ev);
					roundOffsetToTen ();
					updateFillPanel (false);
					m_fpp.repaint ();
				}
				else if (((m_dlgFill.getSubFillType () == 3)
					|| (m_dlgFill.getSubFillType () == 2) || (m_dlgFill.getSubFillType () == 4))
					&& !ev.shiftDown () && !ev.controlDown ())
				{
					onManualOffset (ev);
					updateFillPanel (false);
					m_fpp.repaint ();
				}
			}
		}
		if (ev.id == Event.MOUSE_UP)
		{
			if ((ev.target == this));
		}
		if (ev.id == Event.ACTION_EVENT)
		{
			// Each button sets the sub-type of the label placed under it. Returning true consumes
			// the event, while color and angle actions fall through to super.
			if (ev.target instanceof ImagedButton)
			{
				if ((ev.target == m_ImageButton1))
				{
					m_dlgFill.setSubFillType (1);
					updateFillPanel (true);
					m_fpp.repaint ();
				}
				else if ((ev.target == m_ImageButton2))
				{
					m_dlgFill.setSubFillType (2);
					updateFillPanel (true);
					m_fpp.repaint ();
				}
				else if ((ev.target == m_ImageButton3))
				{
					m_dlgFill.setSubFillType (3);
					updateFillPanel (true);
					m_fpp.repaint ();
				}
				else if ((ev.target == m_ImageButton4))
				{
					m_dlgFill.setSubFillType (4);
					updateFillPanel (true);
					m_fpp.repaint ();
				}
				return true;
			}
			else if (ev.target == m_ColorCtrl1)
			{
				// The color control's action carries the chosen Color in ev.arg.
				m_color1 = (Color) ev.arg;
				updateFillPanel (true);
				m_fpp.repaint ();
			}
			else if (ev.target == m_ColorCtrl2)
			{
				m_color2 = (Color) ev.arg;
				updateFillPanel (true);
				m_fpp.repaint ();
			}
			else if (ev.target == m_angleSpin)
			{
				updateFillPanel (true);
				m_fpp.repaint ();
			}
		}
		return super.handleEvent (ev);
	}
	private Image loadButtonBitmap (String path, Image im)
	{
		Image im1;
		if (path == null)
			return im;
		im1 = im;
		return im1;
	}
	/**
	 * Scales coordinates so the larger side is about 100 units. For example, on a 200x100 preview,
	 * x=150 becomes 75 against a width of 100, giving m_XOffset=25. y=20 is not scaled and gives
	 * m_YOffset=50-20=30.
	 */
	public void onManualOffset (Event ev)
	{
		int ht, wd;
		int x, y;
		int tmp_Offset;
		Rectangle r;
		x = ev.x;
		y = ev.y;
		r = m_fpp.bounds ();
		wd = r.width;
		ht = r.height;
		if (wd > 100)
		{
			tmp_Offset = wd / 100;
			wd = wd / tmp_Offset;
			x = x / tmp_Offset;
		}
		if (ht > 100)
		{
			tmp_Offset = ht / 100;
			ht = ht / tmp_Offset;
			y = y / tmp_Offset;
		}
		if (x < (wd / 2))
			m_XOffset = -((wd / 2) - x);
		else
			m_XOffset = x - (wd / 2);
		if (y < (ht / 2))
			m_YOffset = ((ht / 2) - y);
		else
			m_YOffset = -(y - (ht / 2));
	}
	/**
	 * Math.round rounds halves up, so 25 becomes 30 but -25 becomes -20.
	 */
	public void roundOffsetToTen ()
	{
		double XRounded, YRounded;
		XRounded = m_XOffset / 10.0;
		YRounded = m_YOffset / 10.0;
		m_XOffset = (int) (Math.round (XRounded) * 10);
		m_YOffset = (int) (Math.round (YRounded) * 10);
	}
	/**
	 * Snaps the spin to the nearest multiple of 15. For example, 52 gives 3.47, which rounds to 3
	 * and becomes 45.
	 */
	public void roundAngleToFifteen ()
	{
		double angleRounded;
		int tmp_angle;
		angleRounded = (double) m_angleSpin.getCurrent () / 15;
		tmp_angle = (int) (Math.round (angleRounded) * 15);
		m_angleSpin.setCurrent (tmp_angle);
	}
	/**
	 * Angle from the preview center to the click, counterclockwise from the right. With a center
	 * of (100,50), a click at (150,0) gives atan2(50,-50)=135, so theta=45. A click at (150,100)
	 * gives 45+180=225, so theta=315. Clicks on the center row resolve to 0 or 180.
	 */
	public void onManualAngle (Event ev)
	{
		int theta, ht, wd;
		Rectangle r;
		double radAngle;
		int rad2deg;
		theta = 0;
		r = m_fpp.bounds ();
		wd = r.width / 2;
		ht = r.height / 2;
		if (((ev.x < wd) && (ev.y < ht)) || ((ev.x > wd) && (ev.y < ht)))
		{
			radAngle = Math.atan2 (ht - ev.y, wd - ev.x);
			radAngle = radAngle * 180 / Math.PI;
			theta = 180 - (new Double (radAngle)).intValue ();
		}
		else if (((ev.x < wd) && (ev.y > ht)) || ((ev.x > wd) && (ev.y > ht)))
		{
			radAngle = Math.atan2 (ev.y - ht, ev.x - wd);
			radAngle = radAngle * 180 / Math.PI;
			rad2deg = (new Double (radAngle)).intValue ();
			rad2deg += 180;
			theta = ((360 - rad2deg) + 180);
		}
		// Both branches already yield 0 to 360. This test guards the result.
		if ((theta > 360) || (theta < 0))
			theta = 0;
		if ((theta == 0) && (ev.x < wd))
			theta = 180;
		m_angleSpin.setCurrent (theta);
	}
	/**
	 * true asks for the repaint within 1000 ms; false requests it at once.
	 */
	public void updateFillPanel (boolean update_dialog_fill)
	{
		Rectangle r;
		m_fpp.setFill (updateDialogFill ());
		m_fpp.validate ();
		r = m_fpp.bounds ();
		if (update_dialog_fill)
			m_fpp.repaint (1000, r.x, r.y, r.width, r.height);
		else
			m_fpp.repaint (r.x, r.y, r.width, r.height);
		m_fpp.show ();
	}
	/**
	 * Always builds a new Fill that keeps the type and sub-type, sets the colors at positions 0
	 * and 100, and uses the current offsets, the current angle and 75 steps.
	 */
	public Fill updateDialogFill ()
	{
		Color Tmpcolor[] = {m_color1, m_color2};
		m_colors = Tmpcolor;
		int colorPos[] = {0, 100};
		m_dlgFill = new Fill (m_dlgFill.getFillType (), m_dlgFill.getSubFillType (), 2, m_colors, colorPos,
			m_XOffset, m_YOffset, m_angleSpin.getCurrent (), kDefaultStepsNum, 0);
		return m_dlgFill;
	}
	/**
	 * Changes the current Fill in place instead of replacing it.
	 */
	public void updateColors ()
	{
		Color Tmpcolor[] = {m_color1, m_color2};
		m_colors = Tmpcolor;
		m_dlgFill.setFillColors (m_colors);
	}
	public void updateColorPos ()
	{
		int colorPos[] = {0, 100};
		m_colorPos = colorPos;
		m_dlgFill.setFillColorPos (m_colorPos);
	}
}
