package unnamed;

import corel.af.util.ImageUtility;
import corel.af.util.RuntimeEnvironment;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * An icon on the desktop panel: a 32x32 image with a centered text label below it, an optional
 * gray or alternate image, and an optional small hot spot square with a drop-down triangle. All
 * drawing goes straight to the parent panel's Graphics, so each draw method must follow a layout
 * pass.
 */
public class	DesktopIcon
{
	String 				m_cIconImagePath;		// path for the icon gif
	String 				m_cSecondImagePath;
	Image 				m_cOriginalIconImg;			// Image for the Icon
	Image				m_CurrSelIconImg;		// Image for selected icon
	Image				m_AlternateImg;			// Image to be displayed when icon is disabled
	Image				m_GrayAltImg;			// Gray Image for the alternate Image
	boolean				m_bUseSecondaryGif = false;
										
	Rectangle 			m_cIconTextContainer; 			// area of the icon label

	static final int 		NO_SECOND = -1;					// do not use alternate image
	String 				m_cIconText;			// the full text of the icon label
	String				m_cIconTextShortForm;		// the shortened text of the label	
	String				m_cApplnToCall;
	int 				m_nIconType;
	int 				m_nImageWidth;
	Panel				m_ParentPanel;			// The display panel	
	Applet				m_Applet;			// The applet
	Rectangle			m_BoundingBox;			// Total Area taken up by the Icon
	
	protected final int 		DEFTEXTLENGTH = 70;
	protected final int		DEFTEXTHEIGHT = 20;
	protected final int		IMAGETEXTSPACING = 5;  		// temporary offset of text from Image
	protected final int		BOUNDING_BOXOFFSETY = 5;
	protected final int 		DEFAULT_ICON_DIM = 32;
	protected final int		HOTSPOT_SIZE = 10;
	private   Rectangle		m_HotSpotRect; 
	protected boolean   		m_bDrawHotSpot = true;

										// types of icons
	public static final int		ICON_SYSTEM = 0;				
	public static final int		ICON_APPLICATION = 1;
	public static final int		ICON_FILE = 2;


	/**
	 * Only stores the parent references. Nothing is drawn, and no field but the hot spot flag is
	 * set, until one of the createIcon methods runs.
	 */
	public DesktopIcon(Panel ParentPanel, Applet ParentApplet)
	{
		m_ParentPanel = ParentPanel;
		m_Applet = ParentApplet;
	}

	public void createIcon(String cIconName, String cImgPath, 
               		String cAppToCall, int x, int y, int nIconType, String cSecondImagePath)
	{
		createIcon(cIconName, cImgPath, cAppToCall, x, y, nIconType, cSecondImagePath, true);
	}

	/**
	 * A numeric cImgPath is taken as an index into the embedded images, and any other value as a
	 * file path relative to the applet. The second image follows the same rule only when the first
	 * is numeric; a non-numeric second value then becomes NO_SECOND.
	 */
	public void createIcon(String cIconName, String cImgPath, 
		String cAppToCall, int x, int y, int nIconType, String cSecondImagePath, boolean bDrawHotSpot)
	{	
		m_bDrawHotSpot = bDrawHotSpot;
		try
		{
			// Throws on a null or non-numeric path. The outer catch then falls through to the
			// file-path form, so the catch also stands in for the parse check.
			int nID = Integer.valueOf(cImgPath).intValue();
			m_cIconImagePath = cImgPath;
			m_cSecondImagePath = cSecondImagePath;

			// if exception is thrown, integer is not included
			int nSecondID;
			try
			{
				nSecondID = Integer.valueOf(cSecondImagePath).intValue();
			}
			catch (Exception e)
			{
				nSecondID = NO_SECOND;
			}
			createNewIcon(cIconName, nID, cAppToCall, x, y, nIconType, nSecondID); 
		}
		catch (Exception e)
		{
			// This also runs when the numeric branch itself throws partway through, so the
			// path-based form may repeat part of the creation.
			createNewIcon(cIconName, cImgPath, cAppToCall, x, y, nIconType, cSecondImagePath); 
		}
	}


	/**
	 * The label is "New Icon " followed by i, so i should be unique per icon, for example i = 3
	 * gives "New Icon 3". The image index 5 and the type 2 (ICON_FILE) are fixed.
	 */
	public void createDefaultIcon(int x, int y, int i)
	{
		// These two lines generate the unique ID for the icon
		Integer iFileNum = new Integer(i);
		String filenum = iFileNum.toString();

		String def = new String("New Icon ");
		def += filenum;

		// create default icon
		m_cIconImagePath = "5";
		createNewIcon(def, 5, (String) null, x, y, 2, NO_SECOND); 
	}
	
// Create an icon from an image path	////////////////////////////////////////////////////////
	private void createNewIcon(String cIconName, String cImgPath, 
               		String cAppToCall, int x, int y, int nIconType, 
		       		String cTempSecondGifPath)
	{
		String cAppletPath;
		if (cImgPath == null)
		{
			m_cIconImagePath = new String("images/unkndoc.gif");
			cAppletPath = new String("../../../class/images/unkndoc.gif");
		}
		else 
		{
			m_cIconImagePath = cImgPath;
			cAppletPath = new String("../../../class/");
			cAppletPath += cImgPath;
		}

		// create the original icon Image
		m_cOriginalIconImg = createIconImage(m_cIconImagePath, cAppletPath);
		// fall back to the unknown document image when the given image cannot be loaded
		if (m_cOriginalIconImg == null)
			m_cOriginalIconImg = createIconImage("images/unkndoc.gif", "../../../class/images/unkndoc.gif");
		m_cSecondImagePath = cTempSecondGifPath;
		if (m_cSecondImagePath != null)
		{
			m_AlternateImg = createIconImage(m_cSecondImagePath, 
											new String("../../../class/" + m_cSecondImagePath));
		}
		// Must come after both images are created, because it derives the gray copies from them. A
		// null original image fails here.
		createCurrSelIconImage(); 

		// set the icon type
		m_nIconType = nIconType;

		// set the label
		if (cIconName == null) 
		{
			cIconName = "New Icon";
			m_cIconText = cIconName;
			m_cIconTextShortForm = cIconName;
		}
		else 
		{
			m_cIconText = cIconName;
			m_cIconTextShortForm = cIconName;
		}

		// create the bounding boxes
		// if we have a hot spot, make it
		if (m_bDrawHotSpot)
			m_HotSpotRect = new Rectangle(0, 0, HOTSPOT_SIZE, HOTSPOT_SIZE);
		// The box starts at 1x1. setRectangleBounds measures the hot spot offset against this
		// width before it resizes the box.
		m_BoundingBox = new Rectangle(x, y, 1, 1);
		m_cIconTextContainer = new Rectangle(); 

		// set up the bounding boxes for the icon
		setRectangleBounds(m_cOriginalIconImg); 

		// label stuff
		formatIconLabel();	// format the icon label

		// set up the PIP to be called when clicked
		if (cAppToCall == null) m_cApplnToCall = new String("Unknown");
		else m_cApplnToCall = cAppToCall;

		// Display the created icon and the label
		m_ParentPanel.repaint();
	}

// Set icon image using embedded bytes of gif image	////////////////////////////////////////////////////////
	private void createNewIcon(String cIconName, int nImgId, 
               		String cAppToCall, int x, int y, int nIconType, 
		       		int nSecondImgId)
	{
		// create an ImageUtility object
		ImageUtility	ImgUtil = new ImageUtility(m_ParentPanel);

		// create the original icon Image
		m_cOriginalIconImg = ImgUtil.decodeAndCreateImage(nImgId, 
				DesktopImages32x32.m_singleton, false);

		// create the secondary icon
		if (nSecondImgId != NO_SECOND)
		{
			m_AlternateImg = ImgUtil.decodeAndCreateImage(nSecondImgId, 
					DesktopImages32x32.m_singleton, false);
		}

		// create the gray Icon Image
		createCurrSelIconImage(); 

		// set the icon type
		m_nIconType = nIconType;

		// set the label
		if (cIconName == null) 
		{
			cIconName = "New Icon";
			m_cIconText = cIconName;
			m_cIconTextShortForm = cIconName;
		}
		else 
		{
			m_cIconText = cIconName;
			m_cIconTextShortForm = cIconName;
		}

		// create the bounding boxes
		// if we have a hot spot, make it
		if (m_bDrawHotSpot)
			m_HotSpotRect = new Rectangle(0, 0, HOTSPOT_SIZE, HOTSPOT_SIZE);
		m_BoundingBox = new Rectangle(x, y, 1, 1);

		m_cIconTextContainer = new Rectangle();

		// set up the bounding boxes for the icon
		setRectangleBounds(m_cOriginalIconImg); 

		// label stuff
		formatIconLabel();	// format the icon label

		// set up the PIP to be called when clicked
		if (cAppToCall == null) m_cApplnToCall = new String("Unknown");
		else m_cApplnToCall = cAppToCall;

		// Display the created icon and the label
		m_ParentPanel.repaint();
	}


	// Creates an image object from an icon
	public Image createIconImage(String cImagePath, String cAppletPath)
	{
		Image img = null;
		if (cImagePath != null)
			try
			{					// create an ImageUtility object
				ImageUtility	ImgUtil = new ImageUtility(m_ParentPanel);
					img = ImgUtil.loadImage(cImagePath, cAppletPath);
			}
			catch (RuntimeException e)
			{
				return null;
			}
		return img;
	}

	// Creates the gray image
	private void createCurrSelIconImage()
	{
		// create an ImageUtility object
		ImageUtility	ImgUtil = new ImageUtility(m_ParentPanel);

		// get the gray Image
		m_CurrSelIconImg = ImgUtil.getGrayImage(m_cOriginalIconImg, 0, 0, 
				m_cOriginalIconImg.getWidth(m_ParentPanel), m_cOriginalIconImg.getHeight(m_ParentPanel));

		// Make sure the alternate image exists
		if (m_AlternateImg != null)
		{
			// get the gray version
			m_GrayAltImg = ImgUtil.getGrayImage(m_AlternateImg, 0, 0, 
				m_AlternateImg.getWidth(m_ParentPanel), m_AlternateImg.getHeight(m_ParentPanel));
		}
	}

	// Set the rectangle size based on the text length of the icon
	public void setRectangleBounds(Image img) 
	{
		Graphics g = m_ParentPanel.getGraphics();
		FontMetrics fm = g.getFontMetrics();
		int labelLength = fm.stringWidth(m_cIconTextShortForm), width;
		
		if (labelLength < DEFAULT_ICON_DIM)
			width = DEFAULT_ICON_DIM; 
		else width = labelLength;

		// compute the height of the icon including its label
		int nHeight = img.getHeight(m_ParentPanel) + fm.getHeight() + IMAGETEXTSPACING + BOUNDING_BOXOFFSETY;

		int nImgWidth = img.getWidth(m_ParentPanel);
		int nImgHeight = img.getHeight(m_ParentPanel);

		// Uses the width left over from the previous layout, 1 on the first call, so the hot spot
		// is placed relative to the old width rather than the new one.
		if (m_bDrawHotSpot)
			m_HotSpotRect.move(m_BoundingBox.x + m_BoundingBox.width - 
			(m_BoundingBox.width - nImgWidth)/2, 
			m_BoundingBox.y + nImgHeight/2 - BOUNDING_BOXOFFSETY);

		m_BoundingBox.resize(width + 2*10, nHeight);
		int x = m_BoundingBox.x + m_BoundingBox.width/2 - labelLength/2;
		int y = m_BoundingBox.y + nHeight - BOUNDING_BOXOFFSETY - fm.getHeight();

		// On this platform value, the label height is fixed at 29 instead of the font height.
		if (RuntimeEnvironment.getOperatingSystem() == RuntimeEnvironment.OS_SOLARIS)
		{
			m_cIconTextContainer.reshape(x, y, labelLength, 29);
		}
		else
		{
			m_cIconTextContainer.reshape(x, y, labelLength, fm.getHeight());
		}

		// The Graphics came from getGraphics, so it is disposed here to release it.
		g.dispose();
	}


	// updates the bounding box when parent frame is resized
	public void updateBoundRect()
	{
		if (m_cOriginalIconImg != null)
			setRectangleBounds(m_cOriginalIconImg);
	}

// Mutator
	// set to true if you want the icon to display the alternate (primary) gif
	public void setAlternateImage(boolean _bUseSecondaryGif)
	{
		if(_bUseSecondaryGif)
		{
			m_bUseSecondaryGif = true;
		}
		else
		{
			m_bUseSecondaryGif = false;
		}
	}
	

	// display the enabled version of the icon
	public void enableIcon()
	{
		Graphics g = m_ParentPanel.getGraphics(); 

		m_ParentPanel.prepareImage(m_CurrSelIconImg, m_ParentPanel);

		setRectangleBounds(m_cOriginalIconImg); 

		if (m_bUseSecondaryGif && m_GrayAltImg != null)
		{
			m_ParentPanel.prepareImage(m_GrayAltImg, m_ParentPanel);
			// center on 32x32 box
			g.drawImage(m_GrayAltImg, m_BoundingBox.x+(m_BoundingBox.width-DEFAULT_ICON_DIM)/2, 
				m_BoundingBox.y + 1, m_ParentPanel);
		}
		else
		{
			if (!m_ParentPanel.prepareImage(m_CurrSelIconImg, m_ParentPanel))
			{
				// gray image not ready, draw the disabled version instead
				disableIcon();
			}
			else
			{
				// center on 32x32 box
				g.drawImage(m_CurrSelIconImg, 
						m_BoundingBox.x+(m_BoundingBox.width-DEFAULT_ICON_DIM)/2, 
								m_BoundingBox.y+1, m_ParentPanel); 
			}
		}

		// if we are reporting hotspots, draw them
		if (m_bDrawHotSpot)
		{
			g.setColor(Color.lightGray);
			g.fill3DRect(m_HotSpotRect.x, m_HotSpotRect.y, m_HotSpotRect.width, m_HotSpotRect.height, true);

			Polygon p = new Polygon();
			p.addPoint(m_HotSpotRect.x + 1, m_HotSpotRect.y + BOUNDING_BOXOFFSETY - 1);
			p.addPoint(m_HotSpotRect.x + HOTSPOT_SIZE - 1, m_HotSpotRect.y + BOUNDING_BOXOFFSETY - 1);
			p.addPoint(m_HotSpotRect.x + BOUNDING_BOXOFFSETY, m_HotSpotRect.y + HOTSPOT_SIZE - 2);
			p.addPoint(m_HotSpotRect.x + 1, m_HotSpotRect.y + BOUNDING_BOXOFFSETY - 1);

			g.setColor(Color.black);
			g.fillPolygon(p);
		}

		// draw the icon label with its frame
		g.setColor(m_ParentPanel.getBackground());
		// Clears a margin 6 px wider on each side than the label before drawing the 3D frame 5 px
		// out.
		g.fillRect(m_cIconTextContainer.x - 6, m_cIconTextContainer.y, 
				m_cIconTextContainer.width + 12, m_cIconTextContainer.height+6);
		g.setColor(m_ParentPanel.getForeground());
		g.draw3DRect(m_cIconTextContainer.x - 5, m_cIconTextContainer.y, 
				m_cIconTextContainer.width + 10, m_cIconTextContainer.height + 5, true);

		drawIconLabel();

		g.dispose();
	}


	// disable the icon
	public void disableIcon()
	{
		Graphics g = m_ParentPanel.getGraphics(); // get graphics context
	
		// Check if there is a second gif image to display
		// display it
		if (!m_bUseSecondaryGif)		// Do not use secondary image
		{
			m_ParentPanel.prepareImage(m_cOriginalIconImg, m_ParentPanel);
			setRectangleBounds(m_cOriginalIconImg); 
			g.drawImage(m_cOriginalIconImg, 
					m_BoundingBox.x + (m_BoundingBox.width - DEFAULT_ICON_DIM)/2, m_BoundingBox.y + 1, m_ParentPanel);
		}
		else if (m_nIconType == DesktopIcon.ICON_SYSTEM)
		{
			try 
			{	// used with icons (System) with two gifs
				// primary gif is displayed instead of the disabled picture
				m_ParentPanel.prepareImage(m_AlternateImg, m_ParentPanel);
				setRectangleBounds(m_AlternateImg); 
				g.drawImage(m_AlternateImg, 
				m_BoundingBox.x+(m_BoundingBox.width-DEFAULT_ICON_DIM)/2, m_BoundingBox.y + 1, m_ParentPanel);
			}
			catch (NullPointerException e)
			{		// Primary image does not exist, do nothing
			}
		}

		// if we are reporting hotspots, draw them
		if (m_bDrawHotSpot)
		{
			g.setColor(Color.lightGray);
			g.fill3DRect(m_HotSpotRect.x, m_HotSpotRect.y, m_HotSpotRect.width, m_HotSpotRect.height, true);

			Polygon p = new Polygon();
			p.addPoint(m_HotSpotRect.x + 1, m_HotSpotRect.y + BOUNDING_BOXOFFSETY - 1);
			p.addPoint(m_HotSpotRect.x + HOTSPOT_SIZE - 1, m_HotSpotRect.y + BOUNDING_BOXOFFSETY - 1);
			p.addPoint(m_HotSpotRect.x + BOUNDING_BOXOFFSETY, m_HotSpotRect.y + HOTSPOT_SIZE - 2);
			p.addPoint(m_HotSpotRect.x + 1, m_HotSpotRect.y + BOUNDING_BOXOFFSETY - 1);

			g.setColor(Color.black);
			g.fillPolygon(p);
		}

		// draw the label
		g.setColor(m_ParentPanel.getBackground());
		g.fillRect(m_cIconTextContainer.x - 6, m_cIconTextContainer.y, 
			m_cIconTextContainer.width + 12, m_cIconTextContainer.height+6);

		drawIconLabel();

		g.dispose();
	}
	

	// Draw the icon label	////////////////////////////////////////////////////////
	public void drawIconLabel()
	{
		Graphics g = m_ParentPanel.getGraphics(); 

		// Set up color for icon label
		g.setColor(m_ParentPanel.getForeground());
	
		FontMetrics fm = g.getFontMetrics();
		int length = fm.stringWidth(m_cIconTextShortForm);
		
		// The baseline is placed at the bottom of the container.
		g.drawString(m_cIconTextShortForm, m_cIconTextContainer.x, 
			m_cIconTextContainer.y + m_cIconTextContainer.height);
	
		g.dispose();
	}
	
	
	// Tests the point (x, y) to see if it is it the label	////////////////////////////////////////////////////////
	public boolean isClickOnIconLabel(int x, int y) 
	{
		return m_cIconTextContainer.inside(x,y);
	}
	

	// Tests the point (x, y) to see if it is within the icon space	////////////////////////////////////////////////////////
	public boolean inside(int x, int y)
	{
		return m_BoundingBox.inside(x, y);
	}

	// Tests the point (x, y) to see if the point is in the Hot Spot
	public boolean clickedOnHotSpot(int x, int y)
	{
		// Throws if the icon was created without a hot spot.
		return m_HotSpotRect.inside(x, y);
	}

	// Sets a new text Label	////////////////////////////////////////////////////////
	public void setNewIconLabel(String cNewText)
	{
		m_cIconText = cNewText;		// full text of label
	}
	

	// Formats the icon label to be displayed by class	////////////////////////////////////////////////////////
	public void formatIconLabel()
	{
		m_cIconTextShortForm = new String(m_cIconText);	// short version of the label
	}

	// Cleanup	////////////////////////////////////////////////////////
	public void flushImages()
	{
		if (m_cOriginalIconImg != null) 
			m_cOriginalIconImg.flush();

		if (m_CurrSelIconImg != null) 
			m_CurrSelIconImg.flush();
		
		if (m_AlternateImg != null)
			m_AlternateImg.flush();

		if (m_GrayAltImg != null)
			m_GrayAltImg.flush();
	}
////////////////////
// mutator
public void setDrawHotSpot(boolean bDrawHotSpot) {m_bDrawHotSpot = bDrawHotSpot;}
public int getIconType() {return m_nIconType;}
}
