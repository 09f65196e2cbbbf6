package unnamed;

import corel.af.util.Stockquote;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Date;

/**
 * Scrolling stock-quote ticker drawn into an offscreen image; initQuoteStrings must run before
 * scrolling so text, font and width are set.
 */
public class ScrollPanel extends Panel implements Runnable {
    Thread  scrollThread;
    int maxWidth, maxHeight;                /* Width and height of the
					       scrolling panel          */

    String m_StrCurrQuotes; /* Actual string prepared from the quotes
			       to be shown in the scrolling text
			    */

   int   m_ScrollTextX;    /*    Current Scroll Content's X */
   int   m_ScrollTextY;
   int m_ScrollTextWidth;   /* Width of the Stock quotes String
			       in the current font. */ 

   public static int m_PanelWdth = 206;
   public static int m_PanelHt = 16;
   public static int m_TickerHeight = 16;/* Height of the ticker       */

   public static int m_ScrollUnit = 10;   	/* Scrolling movement amount */
   public static int m_ScrollSleepTime = 200;  /* Time Delay b/w 2 scroll actions*/

   public static int   m_RefreshTime=(60*1000); /* Time Delay for updating a new quote set */

   Dimension lastS;
   Font m_ScrollTextFont;  /* Font to be used for scrolling text */
   Image m_ScrollTextImage; /*Image that has the string on canvas */
   Graphics m_ScrollTxtImgGraphics; /* Grahics object for the image       */
   
   static boolean  m_bLoaded=false;

   Stockquote   cQuote; /* Holds the stock quote data */

   // Color Settings

   private Color foregroundColor = Color.white;
   private Color backgroundColor = Color.blue;
 
  
 public ScrollPanel(){
	maxWidth = 206;
	lastS = new Dimension(1,1);
	setBackground(Color.lightGray);
	cQuote = new Stockquote();	 
   } 

 public void run() {
	Thread  me = Thread.currentThread(); 
	long lastRefreshTime = (new Date()).getTime();
	// Lowest priority keeps the ticker from competing with the UI thread.
	me.setPriority(Thread.MIN_PRIORITY); /* highly non-cpu intensive process */	

	m_ScrollTextImage = createImage(maxWidth, m_TickerHeight);         
	m_ScrollTxtImgGraphics = m_ScrollTextImage.getGraphics();
	repaint();

	// The loop ends when scrollThread is reassigned; while m_bLoaded is false it spins without
	// sleeping.
	while (scrollThread==me) {
		while(m_bLoaded) {
		    	scrollToNextPos();
			long thisTime = (new Date()).getTime();
            		// Quotes are refetched once per m_RefreshTime, 60000 ms; the text width is
            		// recomputed for the new string.
            		if ((thisTime - lastRefreshTime) >= m_RefreshTime) {
				lastRefreshTime = thisTime;
				m_StrCurrQuotes = getQuoteValues();	
			    	m_ScrollTextImage = createImage(maxWidth, m_TickerHeight);         
			    	m_ScrollTxtImgGraphics = m_ScrollTextImage.getGraphics();
				m_ScrollTextWidth = getFontMetrics(m_ScrollTextFont).stringWidth(m_StrCurrQuotes);
				repaint();
			}
			try {
	 		   Thread.sleep(m_ScrollSleepTime);  
	    		} catch (InterruptedException e) { /* Thread was interrupted*/ }
		}
	}
	m_ScrollTxtImgGraphics.dispose();
 }

 public String getQuoteValues(){
	if (cQuote.Lookup() == true) {
		String stockInfo;
		// Assumes one stockInfo entry per symbol; an empty symbol list with a successful lookup
		// would fail at element 0.
		stockInfo = cQuote.stockInfo.elementAt(0).toString();
		for (int i=1; i < cQuote.symbols.size(); i++) {
		 	stockInfo = stockInfo.concat(cQuote.stockInfo.elementAt(i).toString());
		}
		return stockInfo;
	}
	else{
		System.out.println("Sorry, Stock info currently unavailable");
		return "Sorry, Stock info currently unavailable";	
	}		
 }	

 public void give3DEffectToPanel(Graphics masterGraphics){
	masterGraphics.setColor(Color.white);
	masterGraphics.drawLine(0,0,0,m_TickerHeight);
	masterGraphics.drawLine(0,0,maxWidth,0);
	masterGraphics.setColor(Color.black);
	masterGraphics.drawLine(maxWidth+1,m_TickerHeight+1,maxWidth+1,0);
	masterGraphics.drawLine(maxWidth+1,m_TickerHeight+1,0,m_TickerHeight+1);
	}

public synchronized void update(Graphics g) {
       if(m_bLoaded) {  
			        m_ScrollTxtImgGraphics.setColor(backgroundColor);
                   	     // Fills inside a one-pixel border so the 3D edge drawn afterwards stays
                   	     // visible.
                   	     m_ScrollTxtImgGraphics.fillRect(1,1,maxWidth-1,m_TickerHeight-1);
				 m_ScrollTxtImgGraphics.setColor(Color.black);
				 // Text is drawn black at a two-pixel offset first, giving a shadow under the
				 // foreground copy.
				 m_ScrollTxtImgGraphics.drawString(
						m_StrCurrQuotes,(m_ScrollTextX + 2),
						(m_ScrollTextY + 2)
					);
			              m_ScrollTxtImgGraphics.setColor(foregroundColor);
				   m_ScrollTxtImgGraphics.setFont(m_ScrollTextFont);
                     	    m_ScrollTxtImgGraphics.drawString(m_StrCurrQuotes,m_ScrollTextX,m_ScrollTextY);

				g.drawImage(m_ScrollTextImage,0,0,this);
				give3DEffectToPanel(g);
		}
	}

public synchronized void scrollToNextPos() {
	// Scroll x,y to next position.
	
	m_ScrollTextX -= m_ScrollUnit;
	// Once the text has fully left the left edge it restarts at the right edge of the panel.
	if ((m_ScrollTextX + m_ScrollTextWidth) < 0) {
		m_ScrollTextX = lastS.width;
	}
	repaint();
}


public void setScrollTextParams(){
	lastS.width = m_PanelWdth;
	lastS.height = m_PanelHt;
	Font controlTitleFont = new Font("TimesRoman",Font.BOLD, 16);
	setFont(controlTitleFont);
	FontMetrics fontMetrics = getFontMetrics(controlTitleFont);
	int fontHeight = fontMetrics.getHeight();
	// Scales the 16-point font to fit the panel height less two pixels; for a 19-pixel font
	// height, 16*14/19 gives 11.
	m_ScrollTextFont = new Font("TimesRoman",Font.BOLD,16*(lastS.height -2 )/fontHeight);
	fontMetrics = getFontMetrics(m_ScrollTextFont);
	fontHeight = fontMetrics.getHeight();
	m_ScrollTextX = m_PanelWdth;
	// Centres the font's line box vertically, then adds the ascent because drawString takes a
	// baseline.
	m_ScrollTextY = ((lastS.height - fontHeight) >> 1) + fontMetrics.getAscent();   			// Center it and add up ascent to get y
	m_ScrollTextWidth = fontMetrics.stringWidth(m_StrCurrQuotes);
	}


public boolean handleEvent(Event e) {
	
	// Returning false passes every event on to the default handling.
	return false;
	
}

/* Methods for configuring the scrolling ticker */
	
void clearStockSymbols()
{
	if(cQuote.symbols.size() > 0)
	cQuote.symbols.removeAllElements();
}

void addStockSymbol(String sSym)
{
	cQuote.symbols.addElement(sSym);
}

void initQuoteStrings()
{
	m_StrCurrQuotes = getQuoteValues();
	setScrollTextParams();
}

/**
 * Joins symbols with commas, e.g. "A,B,C"; returns null when there are none.
 */
String getStockSymbols()
{
	String  strSymbols =null;
	int nIndex =0;
	int nMaxCount = cQuote.symbols.size();

	if(nMaxCount<=0)
	return null;
	else if(nMaxCount==1)
	return (String) cQuote.symbols.elementAt(0);

	strSymbols = (String) cQuote.symbols.elementAt(nIndex++);	
	while (nIndex < nMaxCount ) {
	strSymbols  = strSymbols.concat(",").concat((String) cQuote.symbols.elementAt(nIndex++));
	}
	return strSymbols;
}
	
void setTickerForegroundColor(Color cTxt)
{
	foregroundColor = cTxt;
}

void setTickerBackgroundColor(Color cBg)
{
	backgroundColor = cBg;
}
		
	
}
