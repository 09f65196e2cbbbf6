package corel.af.ui;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;

//this is the color picker control. It is a panel
public class CUIClrSelector extends Panel
{
	/**
	 * Owning frame; its parent decides whether the spectrum image loads through an Applet or the
	 * default Toolkit.
	 */
	public Frame   m_Frame;
	
 	static final int    m_nMainLumination = 160;

	/**
	 * Main hue/saturation square is 240x240 so one pixel equals one unit of the 0..240 scale shown
	 * in the Hue and Sat fields.
	 */
	static final Rectangle m_rectMain        = new Rectangle(2,2,240, 240);
	static final Rectangle m_rectSolid       = new Rectangle(2,250,50,25);
	/**
	 * Brightness bar sits right of the main square; its 240-pixel height maps brightness 1.0 at
	 * the top down to 0.0 at the bottom.
	 */
	static final Rectangle m_rectLumination  = new Rectangle(250,2,10, 240);		
	static final boolean   m_bShowDrag		 = true;
	
	static final String    defaultSpectrumImgPath	= "images/spectrum.jpg";
	
	float   m_fHue, m_fSaturation, m_fLumination;
	Image	m_imageOffScreen;
	boolean m_bDragLumination, m_bDragMain;
	
	NumTextField    m_textHue, m_textSaturation, m_textLumination, m_textRed, m_textGreen, m_textBlue;
	
	BetterImageThread m_thread;
			
	public CUIClrSelector(Frame frame)
	{
		super();
		m_Frame = frame;
		m_bDragLumination = m_bDragMain = false;
		setLayout(null);
		setFont(new Font("Helvetica", Font.PLAIN, 12));
				
      	// Panel is sized 270x290 inside the insets, but the text rows reach y=350, which is why
      	// minimumSize adds 60 more.
      	this.resize(270 + insets().left + insets().right, 290 + insets().top + insets().bottom);
		Label  label;		
		//	Hue textfield
		label = new Label("Hue:");
		add(label);
		label.reshape(60 + insets().left, 250 + insets().top, 40, 20);
        m_textHue = new NumTextField(0, 240);
        add(m_textHue);
        m_textHue.reshape(110 + insets().left, 250 + insets().top, 50, 30);
		//	Saturation textfield
		label = new Label("Sat:");
		add(label);
		label.reshape(60 + insets().left, 285 + insets().top, 40, 20);
        m_textSaturation = new NumTextField(0, 240);
        add(m_textSaturation);
        m_textSaturation.reshape(110+insets().left, 285+insets().top, 50, 30);
		//	Lumination textfield
		label = new Label("Lum:");
		add(label);
		label.reshape(60 + insets().left, 320 + insets().top, 40, 20);
        m_textLumination = new NumTextField(0, 240);
        add(m_textLumination);
        m_textLumination.reshape(110 + insets().left, 320 + insets().top, 50, 30);
		//	Red textfield
		label = new Label("Red:");
		add(label);
		label.reshape(170 + insets().left, 250 + insets().top, 40, 20);
        m_textRed = new NumTextField(0, 255);
        add(m_textRed);
        m_textRed.reshape(220 + insets().left, 250 + insets().top, 50, 30);
		//	Green textfield
		label = new Label("Green:");
		add(label);
		label.reshape(160 + insets().left, 285 + insets().top, 50, 20);
        m_textGreen = new NumTextField(0, 255);
        add(m_textGreen);
        m_textGreen.reshape(220 + insets().left, 285 + insets().top, 50, 30);
		//	Blue textfield
		label = new Label("Blue:");
		add(label);
		label.reshape(170 + insets().left, 320 + insets().top, 40, 20);
        m_textBlue = new NumTextField(0, 255);
        add(m_textBlue);
        m_textBlue.reshape(220 + insets().left, 320 + insets().top, 50, 30);

		//initialize HSL to the middle of the range
		m_fHue        = 0.5F;
	 	m_fSaturation = 0.5F;
		m_fLumination = 0.5F;
		// Fields show values on a 0..240 scale, so 0.5 displays as 120.
		m_textHue.setText(String.valueOf((int)(m_fHue * 240)));
		m_textSaturation.setText(String.valueOf((int)(m_fSaturation * 240)));		
		m_textLumination.setText(String.valueOf((int)(m_fLumination * 240)));

		updateRGB();
	}
	

	//convert from our local values for H S L to a java.awt.Color and hand it out
	public Color getColor()
	{
		// The "lumination" value is passed as HSB brightness, so this is HSB rather than HSL
		// despite the field names.
		return new Color(Color.HSBtoRGB(m_fHue, m_fSaturation, m_fLumination));
	}
	
	public boolean mouseDown(Event evt, int x, int y)
	{
		// Brightness is tested first because its grab area lies outside the main square, so the
		// two never overlap.
		if(isLuminationControl(x, y))
		{
			m_bDragLumination = true;
		}
		else if(isMainColorControl(x,y))
		{
			m_bDragMain = true;
		}
		return true;
	}
	
    public boolean mouseDrag(Event evt, int x, int y)
    {
    	Graphics g = getGraphics();      	

		if(m_bDragLumination)
		{
			// Clamp to the bar so dragging past either end pins brightness at 0.0 or 1.0; y is
			// inverted so the top is 1.0.
			y -= m_rectLumination.y;
			if(y < 0)
				y = 0;
			else if(y > m_rectLumination.height)
				y = m_rectLumination.height;
		 	if(m_bShowDrag)
		 	{	//else just update the numbers once on mouse up
			 	setLumination((float)(m_rectLumination.height - y)/(float)m_rectLumination.height, true);
			}
		}
		else if(m_bDragMain)
		{
			// Clamp to the square; x maps to hue and the inverted y to saturation, e.g. y=60 gives
			// (240-60)/240 = 0.75.
			x -= m_rectMain.x;
			y -= m_rectMain.y;
			if(x < 0)
				x = 0;
			else if(x > m_rectMain.width)
				x = m_rectMain.width;
			if(y < 0)
				y = 0;
			else if(y > m_rectMain.height)
				y = m_rectMain.height;
			if(m_bShowDrag)
			{	//else just update the numbers once on mouse up
				setHueAndSaturation((float)x/(float)m_rectMain.width, (float)(m_rectMain.height - y)/(float)m_rectMain.height, true);
			}
		}
		
		return true;
    }

	
	synchronized public boolean mouseUp(Event evt, int x, int y)
	{
    	Graphics g = getGraphics();      	
	 	m_bDragLumination = false;
		m_bDragMain = false;
		//draw the hue and saturation cursor
		drawSelection(g, (int)(m_fHue*240), 240 - (int)(m_fSaturation*240));
		return true;
	}
    
	public boolean keyDown(Event evt, int key)
    {//text field
    //the user may change the value in the various fields; Hue, Sat, Lum, Red, Green, Blue
    	
    	Graphics g = getGraphics();      	
	     if(evt.target == m_textHue)
	     {
	     	// Fields use a 0..240 scale, so dividing by 240 yields the 0..1 float that HSB
	     	// expects.
	     	m_fHue = ((float)m_textHue.getValue()/(float)240);
	     	updateRGB();
	     	if(m_imageOffScreen != null)
	     		g.drawImage(m_imageOffScreen, m_rectMain.x, m_rectMain.y, this);
	     	//draw the selection
			drawSelection(g, (int)(m_fHue*240), 240 - (int)(m_fSaturation*240));
			// The brightness bar's gradient depends on hue and saturation, so it is repainted
			// whenever either changes.
			drawLumination(g);		
	     	//draw the new actual color
	     	drawSolid(g);
	     }
	     else if(evt.target == m_textSaturation)
	     {//text field     	
	     	m_fSaturation = ((float)m_textSaturation.getValue()/(float)240);	     	
	     	updateRGB();
		 	//must redraw background on Main
		 	if(m_imageOffScreen != null)
		 		g.drawImage(m_imageOffScreen, m_rectMain.x, m_rectMain.y, this);
	     	//draw the selection
			drawSelection(g, (int)(m_fHue*240), 240 - (int)(m_fSaturation*240));
			drawLumination(g);		
			//draw the new actual color
	     	drawSolid(g);
	     }
	     else if(evt.target == m_textLumination)
	     {//text field	     	
		 	//hide old lumination selection
			drawLuminationSelection(g, true);
		 	m_fLumination = ((float)m_textLumination.getValue()/(float)240);

	     	updateRGB();
	     	
	     	//draw the new Lumination selection
			drawLuminationSelection(g, false);
			//draw the new actual color
	     	drawSolid(g);
	     }
	     else if((evt.target == m_textRed) || (evt.target == m_textGreen) || (evt.target == m_textBlue))
	     {
	     	// RGB edits are converted back to HSB; false skips updateRGB so the fields the user is
	     	// typing in are not rewritten.
	     	float[] rgbArr = Color.RGBtoHSB(m_textRed.getValue(), m_textGreen.getValue(), m_textBlue.getValue(), new float[3]);
	     	setHueAndSaturation(rgbArr[0], rgbArr[1], false);
	     	setLumination(rgbArr[2], false);
	     }
		// Returning false lets the key event continue on to the text field.
		return false;
    }

	private boolean isLuminationControl(int x, int y)
	{
		//are we on the cursor - create rectangle around cursor.
		int luminationPos = (m_rectLumination.height - (int)(m_rectLumination.height*m_fLumination)) + m_rectLumination.y;
		
		return (x > (m_rectLumination.x + 15) && x < (m_rectLumination.x + 20) &&
			y > (luminationPos - 10) && y < (luminationPos + 10));
	}
	
	private boolean isMainColorControl(int x, int y)
	{
		return m_rectMain.inside(x, y);
	}
	
	/**
	 * When b is true, the RGB fields are recomputed from the new HSB values.
	 */
	public void setLumination(float fLum, boolean b)
	{
    	Graphics g = getGraphics();      	
		//hide old
		drawLuminationSelection(g, true);

		m_fLumination = fLum;
		m_textLumination.setText(String.valueOf((int)(m_fLumination*240)));

		//update the RGB fields
		if(b)
			updateRGB();
		
		//draw the new lumination selection
		drawLuminationSelection(g, false);
		//draw the new actual color
		drawSolid(g);		
	}
	
	public void setHueAndSaturation(float fHue, float fSat, boolean b)
	{
    	Graphics g = getGraphics();      	
 	
		m_fHue = fHue;
		m_fSaturation = fSat;

		m_textHue.setText(String.valueOf((int)(m_fHue*240)));
		m_textSaturation.setText(String.valueOf((int)(m_fSaturation*240)));		

		//update the RGB fields
		if(b)
			updateRGB();
		
		//must redraw background on Main
		if(m_imageOffScreen != null)
		 	g.drawImage(m_imageOffScreen, m_rectMain.x, m_rectMain.y, this);
		//draw the new hue and saturation	 	
	 	drawSelection(g, (int)(m_fHue*240), 240 - (int)(m_fSaturation*240));		

		//redraw the lumination bar
		drawLumination(g);
		//draw the new actual color		 	
		drawSolid(g);		
	}
	
	public void updateRGB()
	{
		//calculate new rgb
		Color color = new Color(Color.HSBtoRGB(m_fHue, m_fSaturation, m_fLumination));
		m_textRed.setText(String.valueOf(color.getRed()));
		m_textGreen.setText(String.valueOf(color.getGreen()));
		m_textBlue.setText(String.valueOf(color.getBlue()));
	}
	
    public Dimension minimumSize()
    {
        return new Dimension(270 + insets().left + insets().right, 290 + 60 + insets().top + insets().bottom);
    }

    public Dimension preferredSize()
    {
        return minimumSize();
    }	

 	synchronized public void paint(Graphics g)
 	{
		//draw the lumination bar
		drawLumination(g);
		//draw a lumination rectangle around
		drawFrame(g, m_rectLumination);
		drawLuminationSelection(g, false);
		
		//draw the solid
		drawSolid(g);
		//draw a solid frame around
		drawFrame(g, m_rectSolid);
		
		//draw a main frame around
		drawFrame(g, m_rectMain);
		
		// The first paint creates the offscreen buffer, draws the bundled spectrum image into it,
		// and starts a thread that refines it.
		if(m_imageOffScreen == null)
		{
		 	Image image = loadButtonBitmap(defaultSpectrumImgPath, null);
			//create a temporary holding area - an offscreen buffer		
			m_imageOffScreen = createImage(m_rectMain.width, m_rectMain.height);
			//draw rainbows on offscreen buffer
		 	m_imageOffScreen.getGraphics().drawImage(image, 0, 0, this);			
			//start thread to do the better image here.
		 	m_thread = new BetterImageThread(this);
		 	m_thread.start();
		}
		g.drawImage(m_imageOffScreen, m_rectMain.x, m_rectMain.y, this);
		//draw the hue and saturation cursor
		drawSelection(g, (int)(m_fHue*240), 240 - (int)(m_fSaturation*240));
    }

    //draw the lumination gradient bar
	synchronized private void drawLumination(final Graphics g)
	{		
		// One line per row; brightness runs from 1.0 at the top row toward 1/height at the bottom.
		for(int y = 0; y < m_rectLumination.height; y++)
		{
			
			g.setColor(Color.getHSBColor(m_fHue, m_fSaturation, (float)(m_rectLumination.height - y)/m_rectLumination.height));
			g.drawLine(m_rectLumination.x, y + m_rectLumination.y, 
				m_rectLumination.x + m_rectLumination.width - 1, y + m_rectLumination.y);			
		}				
	}

	synchronized private void drawSelection(Graphics g, int xHue, int ySaturation)
	{
		int nX = m_rectMain.x, nY = m_rectMain.y;
		
		g.setColor(Color.black);
		for(int n = -1; n <= 1; n++)
		{
		 	// Tick marks past the right or bottom edge of the square are skipped so they do not
		 	// draw outside it.
		 	if((xHue + n) < m_rectMain.width)
		 	{
				g.drawLine(xHue+n + nX, ySaturation-3 + nY, xHue+n + nX, ySaturation-6 + nY);

				if(ySaturation+6 < m_rectMain.height)
					g.drawLine(xHue+n + nX, ySaturation+3 + nY, xHue+n + nX, ySaturation+6 + nY);
			}
			if(ySaturation+n < m_rectMain.height)
			{
				g.drawLine( xHue-3 + nX, ySaturation+n + nY, xHue-6 + nX, ySaturation+n + nY);
				if(xHue+6 < m_rectMain.width)
					g.drawLine(xHue+3 + nX, ySaturation+n + nY, xHue+6 + nX, ySaturation+n + nY);
			}
		}
	}

	synchronized private void drawLuminationSelection(Graphics g, boolean bHide)
	{
		Polygon p = new Polygon();
		// This y is not offset by m_rectLumination.y, unlike isLuminationControl.
		int y = m_rectLumination.height - (int)(m_rectLumination.height * m_fLumination);
		p.addPoint(m_rectLumination.x + 15, y);
		p.addPoint(m_rectLumination.x + 20, y + 5);
		p.addPoint(m_rectLumination.x + 20, y - 5);
		p.addPoint(m_rectLumination.x + 15, y);
		
		if(bHide)
			g.setColor(getBackground());
		else
			g.setColor(Color.black);
		g.fillPolygon(p);
	}

	synchronized private void drawSolid(Graphics g)
	{//draw the solid
		g.setColor(Color.getHSBColor(m_fHue, m_fSaturation, m_fLumination));
		g.fillRect(m_rectSolid.x, m_rectSolid.y, m_rectSolid.width, m_rectSolid.height);		
	}
	
	synchronized public void drawFrame(Graphics g, Rectangle rect)
	{
		int nX = rect.x, nY = rect.y, nWidth = rect.width, nHeight = rect.height;
		
		g.setColor(Color.darkGray);
		g.drawLine(nX - 1, nY - 2, nX - 1, nY + nHeight);
		g.drawLine(nX - 2, nY - 1, nX + nWidth, nY - 1);
		g.setColor(Color.black);
		g.drawLine(nX - 2, nY - 2, nX + nWidth, nY - 2);
		g.drawLine(nX - 2, nY - 2, nX - 2, nY + nHeight);		
		g.setColor(Color.white);
		g.drawLine(nX - 2, nY + nHeight, nX + nWidth, nY + nHeight);
		g.drawLine(nX + nWidth, nY - 2, nX + nWidth, nY + nHeight);
	}
	
	public void drawBetterImage()
	{
		if(m_imageOffScreen != null)
		{
			Graphics g = m_imageOffScreen.getGraphics();
			
			// Rebuilds the spectrum pixel by pixel at fixed brightness 160/240; the screen is
			// refreshed every 5 columns to show progress.
			for(int x = 0; x < m_rectMain.width; x++)
			{
				// y runs from height down to 1, so row 0 of the buffer (saturation 1.0) is drawn,
				// while the bottom row keeps the image's pixel.
				for(int y = m_rectMain.height; y > 0; y--)
				{
					//draw this pixel
					drawPixel(g, x, y, m_nMainLumination);
				}
				if(x % 5 == 0)
					updateImage();
			}
			updateImage();
		}
	}
	
	synchronized public void drawPixel(final Graphics g, int x, int y, int Hue)
	{
			// The parameter named Hue is actually used as brightness, divided by the square
			// height.
			g.setColor(Color.getHSBColor((float)x/(float)m_rectMain.width, (float)y/(float)m_rectMain.height, (float)Hue/(float)m_rectMain.height));
			g.drawLine(x, m_rectMain.height - y, x, m_rectMain.height - y);
	}
	
	synchronized public void updateImage()
	{
    	Graphics g = getGraphics();      	
		g.drawImage(m_imageOffScreen, m_rectMain.x, m_rectMain.y, this);
		drawSelection(g, (int)(m_fHue*240), 240 - (int)(m_fSaturation*240));
		// flush releases cached image data after each blit; the buffer is painted again on the
		// next call.
		m_imageOffScreen.flush();
	}
	
	public void killThread()
	{
		if(m_thread != null && m_thread.isAlive())
			m_thread.stop();
	}
	
		// Attempt to load a button's bitmap from a file.
 	public Image loadButtonBitmap(String path, Image bitmap)
	{
		MediaTracker tracker;
		//know who is your parent
		Applet applet = null;
		// Applet mode applies when the frame's parent is an Applet; otherwise the image loads
		// through the default Toolkit.
		Container container = m_Frame.getParent();
		
		if(container instanceof Applet)
		{
			applet = (Applet) container;
		}
		container = null;
		
		if(applet != null)
		{	//applet
			tracker = new MediaTracker(applet);
		}
		else
		{	//application mode
			tracker = new MediaTracker(m_Frame);
		}
		
		try
		{// Applet situation
			// When applet is null this throws NullPointerException, which sends application mode
			// into the catch.
			bitmap = applet.getImage(applet.getDocumentBase(), path);
		}
		catch(Exception e)
		{	//application situation
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			bitmap = toolkit.getImage(path);
		}
		
		tracker.addImage(bitmap, 0);
		
		try
		{	
			// Blocks until the image is loaded or has failed, so the caller can draw it at once.
			tracker.waitForID(0);
		}
		catch(InterruptedException e)
		{
			System.out.println("Unable to load button bitmaps.");
		}
		
		return bitmap;
	}	

	
}
