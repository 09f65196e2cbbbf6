/*
 * Shows an animated spinner icon with an optional text label beside it. loadImages cuts one strip
 * image into 13 frames of 16x16. paint draws the frame at m_nStep through a small off-screen
 * buffer, then draws the text. startIdleSpinner starts one SpinnerThread bound to this panel, and
 * stopIdleSpinner ends it. updateSpinner paints the current frame, advances m_nStep and then
 * pauses for about 100 ms.
 */
package corel.af.ui;

import corel.af.util.ImageUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class BusyBar extends Panel {
    // Copyright string
    static final String copyright = "Copyright 1997 Example Software Inc.";

    static final int		m_nOffset       = 3;
    /**
     * Added to the text width in preferredSize to reserve room for the spinner.
     */
    int		m_nBusyBarWidth = 25;

    // Instance variables
    int			m_nSpinnerPos;
    SpinnerThread	m_spinnerThread;
    /**
     * Index of the frame paint draws; updateSpinner keeps it in the range 0..12.
     */
    int			m_nStep;
    /**
     * updateSpinner wraps m_nStep with a literal 13, so this count and that literal must stay
     * equal.
     */
    int			m_nNumberOfImages = 13;
    String		m_string;
    public static final String DEFAULT_IMAGE_PATH = "images/spinner.gif";
    public static final String ALT_DEFAULT_IMAGE_PATH = "../../class/images/spinner.gif";
    
    
    /**
     * An 18x18 buffer created lazily in paint; the 16-pixel frame is drawn into it at offset 2,
     * filling pixels 2..17.
     */
    Image m_offScreen;

    /**
     * Stays null until loadImages runs; paint calls loadImages on its first pass.
     */
    Image[] m_Pictures;

//-----------------------------------------------------------------------------

    public BusyBar() {
	m_nSpinnerPos    = 0;
    } //BusyBar()


//-----------------------------------------------------------------------------


    public void loadImages() {
  
      Rectangle r = new Rectangle();


      ImageUtility iu = new ImageUtility(this);
      Image srcImage = iu.loadImage(DEFAULT_IMAGE_PATH, ALT_DEFAULT_IMAGE_PATH);


      m_Pictures = new Image[m_nNumberOfImages];

      for( int i = 0; i < m_nNumberOfImages; i++ ) {

        // Frame i starts at x = i*16, so frame 3 covers x 48..63 and all 13 frames need a strip at
        // least 208 pixels wide.
        r.reshape( i * 16, 0, 16, 16 );
        m_Pictures[i] = iu.getSubImage( srcImage, r );

      }


    } // loadImages


//-----------------------------------------------------------------------------

    public void setText(String s) {
	m_string = s;
    }

//-----------------------------------------------------------------------------

    public void resetIdlePosition() {
	m_nSpinnerPos = 0;
    } //resetIdlePosition()


//-----------------------------------------------------------------------------

    public void startIdleSpinner(boolean bResetIdlePosition) {
	if (bResetIdlePosition) {
	    resetIdlePosition();
	}

	// Only one spinner thread exists at a time, so repeated calls never start a second thread.
	if (m_spinnerThread == null) {
	    m_spinnerThread = new SpinnerThread(this);
	    m_spinnerThread.start();
	}

	return;
    } //startIdleSpinner()


//-----------------------------------------------------------------------------

    public void stopIdleSpinner() {
	if (m_spinnerThread != null) {
	    m_spinnerThread.dieOff();
	    // Clearing the field lets the next startIdleSpinner create a fresh thread.
	    m_spinnerThread = null;
	}

	return;
    } //stopIdleSpinner()


//-----------------------------------------------------------------------------
    // Paints the BusyBar
    public void paint(Graphics g) {
	if (g == null) {
	    return;
	}

        // Frames load on first paint rather than in the constructor.
        if (  m_Pictures == null )
          loadImages();


	//Lazy instantiate offscreen image
	if (m_offScreen == null) {
	    m_offScreen = createImage(18, 18);
	}

	Rectangle r = bounds();
	g.getColor();
	g.clipRect(0, 0, r.width, r.height);

	// The text starts at height + 2; at height 25 its x is 27 and its baseline is y 20.
	int nSpinnerWidth = r.height - 2;

	if ((m_string != null) && (m_string.length() > 0)) {
	    g.setColor(Color.black);
	    Font f = g.getFont();
	    g.setFont(new Font("Helvetica", Font.PLAIN, 12));
	    g.drawString(m_string, 2 + nSpinnerWidth + 2, r.height-5);
	    g.setFont(f);
	}

	// If no pixels of the current frame are ready yet, prepareImage starts loading it, with this
	// panel as observer.
	if ((checkImage(m_Pictures[m_nStep], this) & (ALLBITS | SOMEBITS)) == 0) {
	    prepareImage(m_Pictures[m_nStep], this);
	}

        // The buffer is cleared to the background before the frame is drawn, so the old frame is
        // wiped and the whole square is copied in one drawImage.
        Graphics og = m_offScreen.getGraphics();

        og.clipRect( 0, 0, 18, 18 );
        og.setColor( getBackground() ); 
        og.fillRect( 0, 0, 18, 18 ); 
        og.drawImage( m_Pictures[m_nStep], 2, 2, this ); 
        g.drawImage( m_offScreen, 2, 2, this ); 
        // Only the buffer's Graphics is disposed here; g belongs to the caller.
        og.dispose();
	    
    } //paint()


//-----------------------------------------------------------------------------

    @Override
	public Dimension preferredSize() {

	//Calculate the width of the text string if any
	int width = 0;
	// Text is measured at size 16 in the current font family, while paint draws it in 12-point
	// Helvetica. With text 100 wide the result is 132x25; with no Graphics available the width
	// stays 0.
	if (m_string != null) {
	    Graphics g = getGraphics();
	    if (g != null) {
		Font f = g.getFont();
		g.setFont(new Font(f.getName(), f.getStyle(), 16));
		width = g.getFontMetrics().stringWidth(m_string);
		g.setFont(f);
		g.dispose();
	    }
	}
	return new Dimension(m_nBusyBarWidth + 3 + 4 + width, 25);
    } //preferredSize()


//-----------------------------------------------------------------------------

	public Dimension minSize() {
	return new Dimension(18, 10);
    }


//-----------------------------------------------------------------------------

    @Override
	public synchronized void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	// An invalid panel is repainted after each reshape so the spinner and text follow the new
	// bounds.
	if (!isValid()) {
	    repaint();
	}
    } //reshape


//-----------------------------------------------------------------------------

    synchronized void updateSpinner() {

	Graphics g = getGraphics();

	// getGraphics yields null while the panel isn't shown; the step still advances in that case.
	if (g != null) {
	    paint(g);
	    g.dispose();
	}


	m_nStep++;
	m_nStep %= 13;

	try {
	    // wait releases this panel's monitor for up to 100 ms, which sets the frame rate;
	    // interrupts are ignored.
	    wait(100);
	} catch (InterruptedException e) {
	}

	return;
    } //updateSpinner()


//-----------------------------------------------------------------------------

} //BusyBar class
