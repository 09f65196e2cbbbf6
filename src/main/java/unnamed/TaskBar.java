/*
 * Draws a horizontal bar of fixed-position controls: a tab show/hide button at x 5, a view toggle
 * at 35, a logon button at 65, previous/document-list/next buttons at 97, 110 and 136, a message
 * area from x 151, and a clock or ticker box at the right edge. The first paint does the setup: it
 * computes the clock rectangle, decodes the images and builds the grayed copies, and every paint
 * then redraws each part. mouseMove sets hover text and a button highlight, and mouseUp sends
 * clicks to the parent DisplayPanel or the SwatchScroller. The shared m_ClockRect sets both the
 * message area width and the ticker bounds, so it must exist before those are laid out.
 * setMessageString ignores calls until the first paint has run.
 */
package unnamed;

import corel.af.DNDManager;
import corel.af.ui.ComponentBar;
import corel.af.util.ImageUtility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Date;

public class TaskBar extends Panel
{

    /**
     * Images are not decoded here; that waits for the first paint. The SwatchScroller is created
     * with this bar as its owner.
     */
    public TaskBar(DisplayPanel display)
    {
        m_cColor = Color.lightGray;
        m_bFirstPaint = true;
        m_ClockRect = null;
        m_AppStatusBar = null;
        m_SwatchScroller = null;
        m_TickerPanel = null;
        m_TickerVisible = false;
        // The clock timer is built with this bar and 60000L and started at once; updateClock is
        // the bar's hook for refreshing the clock display.
        m_ClockTimer = new Timer(this, 60000L);
        m_ClockTimer.start();
        m_ParentPanel = display;
        m_SwatchScroller = new SwatchScroller(this);
    }

    /**
     * Decodes each button image by index from the shared image tables; if decoding throws a
     * RuntimeException, the fields after the failing one stay null, but the scroller's own images
     * are still loaded.
     */
    private void loadImages()
    {
        m_ParentPanel.getApplet();
        try
        {
            ImageUtility imageutil = new ImageUtility(this);
            m_ShowTabsImage = imageutil.decodeAndCreateImage(3, DesktopImages25x16.m_singleton, false);
            m_HideTabsImage = imageutil.decodeAndCreateImage(0, DesktopImages25x16.m_singleton, false);
            m_ToOfficeImage = imageutil.decodeAndCreateImage(5, DesktopImages25x16.m_singleton, false);
            m_ToDesktopImage = imageutil.decodeAndCreateImage(4, DesktopImages25x16.m_singleton, false);
            m_LogonImage = imageutil.decodeAndCreateImage(1, DesktopImages25x16.m_singleton, false);
            m_LogoffImage = imageutil.decodeAndCreateImage(2, DesktopImages25x16.m_singleton, false);
            m_ScrollLeft = imageutil.decodeAndCreateImage(0, DesktopImages11x15.m_singleton, false);
            m_ScrollRight = imageutil.decodeAndCreateImage(1, DesktopImages11x15.m_singleton, false);
            m_SelectDocument = imageutil.decodeAndCreateImage(0, DesktopImages19x16.m_singleton, false);
        }
        catch(RuntimeException exc) { }
        m_SwatchScroller.loadImages();
    }

    /**
     * True while mouseMove has a highlight drawn, that is, while the pointer last rested on an
     * enabled button.
     */
    public boolean highlightOn()
    {
        if(m_rLastHighlightRect == null)
            return false;
        else
            return true;
    }

    /**
     * Needs loadImages to have set the three source images first; sizes are read with the parent
     * panel as observer, and the gray copies stand for disabled scroll and document buttons.
     */
    private void createGrayedImages()
    {
        ImageUtility imageutil = new ImageUtility(this);
        m_GrayLeft = imageutil.getGrayImage(m_ScrollLeft, 0, 0, m_ScrollLeft.getWidth(m_ParentPanel), m_ScrollLeft.getHeight(m_ParentPanel));
        m_GrayRight = imageutil.getGrayImage(m_ScrollRight, 0, 0, m_ScrollRight.getWidth(m_ParentPanel), m_ScrollRight.getHeight(m_ParentPanel));
        m_GrayDocument = imageutil.getGrayImage(m_SelectDocument, 0, 0, m_SelectDocument.getWidth(m_ParentPanel), m_SelectDocument.getHeight(m_ParentPanel));
    }

    public void paint(Graphics g)
    {
        // The clock rectangle must be computed before the message area or status bar is drawn,
        // because their width is derived from m_ClockRect.width.
        if(m_bFirstPaint)
        {
            m_ClockRect = clockRect();
            loadImages();
            createGrayedImages();
            m_bFirstPaint = false;
        }
        g.setColor(m_cColor);
        g.fillRect(0, 0, bounds().width, bounds().height);
        // While the ticker is visible the clock text is skipped, and a fixed 210-wide slot is
        // reserved at the right edge instead; for a bar 800 wide that is x 590. redrawTickerPanel
        // then moves the ticker into it.
        if(m_TickerPanel != null && m_TickerPanel.isVisible())
            m_ClockRect = new Rectangle(bounds().width - 210, 1, 210, bounds().height - 1);
        else
            redrawClock(g);
        // A visible application status bar takes the place of the plain message text.
        if(m_AppStatusBar != null && m_AppStatusBar.isVisible())
            redrawAppStatusBar(g);
        else
            redrawMessageArea(g);
        redrawMinMaxButton(g);
        redrawToggleButton(g);
        redrawLogonButton(g);
        redrawIconScroller(g);
        redrawDocumentButtons(g);
        redrawTickerPanel();
        // Lets the child components, such as the status bar and the ticker, paint over the bar.
        super.paint(g);
    }

    /**
     * Builds m_szDateString as a side effect and returns a box sized to that text, right-aligned
     * with a 1 pixel margin; mode 5 returns an empty rectangle and leaves the string untouched.
     */
    private Rectangle clockRect()
    {
        m_CurrentDate = new Date();
        Graphics g = getGraphics();
        String szAMPM = "";
        // In 12-hour mode, an hour of 15 becomes 3 with "PM", 12 becomes 0 and then 12 with "PM",
        // and 0 becomes 12 with "AM"; 24-hour mode keeps the hour and an empty suffix.
        if(m_nClockDisplayMode == 0)
            szAMPM = "AM";
        if(m_nClockDisplayMode == 0 && m_CurrentDate.getHours() > 11)
        {
            if(m_CurrentDate.getHours() > 11 && m_CurrentDate.getHours() < 24)
                szAMPM = "PM";
            m_CurrentDate.setHours(m_CurrentDate.getHours() - 12);
        }
        if(m_nClockDisplayMode == 0 && m_CurrentDate.getHours() == 0)
            m_CurrentDate.setHours(12);
        Integer intObj = new Integer(0);
        String szHours = Integer.toString(m_CurrentDate.getHours());
        String szMinutes;
        // Pads single-digit minutes, so 7 is shown as "07".
        if(m_CurrentDate.getMinutes() > 9)
            szMinutes = Integer.toString(m_CurrentDate.getMinutes());
        else
            szMinutes = "0" + Integer.toString(m_CurrentDate.getMinutes());
        String szSeconds;
        if(m_CurrentDate.getSeconds() > 9)
            szSeconds = Integer.toString(m_CurrentDate.getSeconds());
        else
            szSeconds = "0" + Integer.toString(m_CurrentDate.getSeconds());
        String szDate = Integer.toString(m_CurrentDate.getDate());
        // getYear counts from 1900.
        String szYear = Integer.toString(m_CurrentDate.getYear() + 1900);
        // Each mode picks a layout; the name arrays already end in a space, so no separator is
        // added after them.
        switch(m_nClockMode)
        {
        case 0:
            m_szDateString = DAYS_OF_THE_WEEK[m_CurrentDate.getDay()] + szHours + ":" + szMinutes + szAMPM + " " + MONTHS[m_CurrentDate.getMonth()] + szDate + "/" + szYear;
            break;

        case 1:
            // getMonth is zero-based, hence the +1 for the numeric month.
            m_szDateString = szHours + ":" + szMinutes + szAMPM + " " + (m_CurrentDate.getMonth() + 1) + "/" + szDate + "/" + szYear;
            break;

        case 2:
            m_szDateString = DAYS_OF_THE_WEEK[m_CurrentDate.getDay()] + szHours + ":" + szMinutes + szAMPM;
            break;

        case 3:
            m_szDateString = szHours + ":" + szMinutes + szAMPM;
            break;

        case 4:
            m_szDateString = DAYS_OF_THE_WEEK[m_CurrentDate.getDay()] + MONTHS[m_CurrentDate.getMonth()] + szDate + "/" + szYear;
            break;

        case 5:
            return new Rectangle(0, 0, 0, 0);

        default:
            break;
        }
        // Example: text 120 wide in a bar 800 wide gives x = 800 - 120 - 10 - 1 = 669 and a width
        // of 130.
        int stringWidth = g.getFontMetrics().stringWidth(m_szDateString);
        Rectangle clockRect = new Rectangle((bounds().width - stringWidth - 10 - 1), 2, stringWidth + 10, bounds().height - 5);
        // The Graphics came from getGraphics, so it is released here.
        g.dispose();
        return clockRect;
    }

    /**
     * Does nothing until m_CurrentDate has been set by clockRect or updateClock; the rectangle is
     * rebuilt on each call because a new time string can change its width.
     */
    public void redrawClock(Graphics g)
    {
        if(m_CurrentDate == null)
            return;
        m_ClockRect = clockRect();
        if(m_nClockMode == 5)
            return;
        g.setColor(m_cColor);
        // A sunken 16-pixel box at y 2, with the text baseline at 15 and a 5 pixel inset.
        g.draw3DRect(m_ClockRect.x, 2, m_ClockRect.width, 16, false);
        g.setColor(Color.black);
        g.drawString(m_szDateString, m_ClockRect.x + 5, 15);
    }

    /**
     * The box spans from x 151 to 5 pixels left of the clock, for example 800 - 151 - 130 - 5 =
     * 514, and nothing is drawn when no room is left.
     */
    public void redrawMessageArea(Graphics g)
    {
        g.setColor(m_cColor);
        m_nMessageBoxWidth = bounds().width - 151 - m_ClockRect.width - 5;
        if(m_nMessageBoxWidth < 1)
            return;
        g.draw3DRect(151, 2, m_nMessageBoxWidth, 16, false);
        g.setColor(Color.black);
        FontMetrics FM = g.getFontMetrics();
        // Overlong text is cut to an estimated character count: box width divided by the width of
        // 'k', so a 6-pixel 'k' gives 514 / 6 = 85 characters.
        if(FM.stringWidth(m_MessageString) > m_nMessageBoxWidth)
        {
            int nCharWidth = FM.charWidth('k');
            int nCharsAccom = m_nMessageBoxWidth / nCharWidth;
            int nStringLen = m_MessageString.length();
            int nToDraw = Math.min(nCharsAccom, nStringLen);
            g.drawString(m_MessageString.substring(0, nToDraw), 156, 15);
        } else
        {
            g.drawString(m_MessageString, 156, 15);
        }
    }

    /**
     * Uses the same width rule as the message area, then stretches the status bar over that slot
     * at the full 20-pixel height.
     */
    public void redrawAppStatusBar(Graphics g)
    {
        m_nMessageBoxWidth = bounds().width - 151 - m_ClockRect.width - 5;
        if(m_nMessageBoxWidth < 1)
        {
            return;
        } else
        {
            m_AppStatusBar.reshape(151, 0, m_nMessageBoxWidth + 1, 20);
            m_AppStatusBar.repaint();
            return;
        }
    }

    /**
     * Clears the 30x16 logon slot first, so swapping between the logon and logoff images leaves no
     * remnants; prepareImage starts loading before drawing.
     */
    public void redrawLogonButton(Graphics g)
    {
        g.setColor(m_cColor);
        g.fillRect(65, 2, 30, 16);
        g.setColor(Color.red);
        if(m_ParentPanel.m_bLoggedOn)
        {
            prepareImage(m_LogoffImage, this);
            g.drawImage(m_LogoffImage, 67, 2, this);
        } else
        {
            prepareImage(m_LogonImage, this);
            g.drawImage(m_LogonImage, 67, 2, this);
        }
    }

    /**
     * Clears the slot and draws the show or hide image, chosen by the parent's m_bTabsMinimized.
     */
    public void redrawMinMaxButton(Graphics g)
    {
        g.setColor(m_cColor);
        g.fillRect(5, 2, 33, 16);
        if(m_ParentPanel.m_bTabsMinimized)
        {
            prepareImage(m_ShowTabsImage, this);
            g.drawImage(m_ShowTabsImage, 5, 2, null);
        } else
        {
            prepareImage(m_HideTabsImage, this);
            g.drawImage(m_HideTabsImage, 5, 2, null);
        }
    }

    public void redrawToggleButton(Graphics g)
    {
        if(m_ParentPanel.iconPanelShowing())
        {
            prepareImage(m_ToOfficeImage, this);
            g.drawImage(m_ToOfficeImage, 35, 2, null);
        } else
        {
            prepareImage(m_ToDesktopImage, this);
            g.drawImage(m_ToDesktopImage, 35, 2, null);
        }
    }

    /**
     * The scroller's box runs from x 97 to 5 pixels short of half the bar width; for 800 that is
     * 400 - 97 - 5 = 298 wide. The icon list is redrawn only while it is open.
     */
    public void redrawIconScroller(Graphics g)
    {
        m_SwatchScroller.setBoundingBox(new Rectangle(97, 2, bounds().width / 2 - 97 - 5, 16));
        if(m_IconListUp)
            m_SwatchScroller.displayDocIcons();
    }

    /**
     * The scroll arrows are active only while the icon panel is hidden and the scroller can move
     * that way; otherwise their gray copies are drawn.
     */
    public void redrawDocumentButtons(Graphics g)
    {
        if(m_SwatchScroller.isEmpty())
        {
            prepareImage(m_GrayDocument, this);
            g.drawImage(m_GrayDocument, 113, 3, this);
        } else
        {
            prepareImage(m_SelectDocument, this);
            g.drawImage(m_SelectDocument, 113, 3, this);
        }
        if(!m_ParentPanel.iconPanelShowing() && m_SwatchScroller.hasNext())
        {
            prepareImage(m_ScrollRight, this);
            g.drawImage(m_ScrollRight, 136, 2, this);
        } else
        {
            prepareImage(m_GrayRight, this);
            g.drawImage(m_GrayRight, 136, 2, this);
        }
        if(!m_ParentPanel.iconPanelShowing() && m_SwatchScroller.hasPrevious())
        {
            prepareImage(m_ScrollLeft, this);
            g.drawImage(m_ScrollLeft, 97, 2, this);
        } else
        {
            prepareImage(m_GrayLeft, this);
            g.drawImage(m_GrayLeft, 97, 2, this);
        }
    }

    public void redrawTickerPanel()
    {
        if(m_TickerPanel != null)
            m_TickerPanel.reshape(m_ClockRect.x, m_ClockRect.y, m_ClockRect.width, m_ClockRect.height);
    }

    /**
     * Does nothing until the first paint has set m_ClockRect; it repaints only a strip starting 10
     * pixels left of the clock.
     */
    public void updateClock()
    {
        if(m_ClockRect == null)
        {
            return;
        } else
        {
            m_CurrentDate = new Date();
            invalidate();
            repaint(m_ClockRect.x - 10, 1, m_ClockRect.width + 6, 18);
            return;
        }
    }

    /**
     * Walks up the parent chain until it reaches a Frame.
     */
    private Frame getFrame()
    {
        Object AWTObj = this;
        do
        {
            if(AWTObj instanceof Frame)
                break;
            AWTObj = ((Component)AWTObj).getParent();
        } while(true);
        return (Frame)AWTObj;
    }

    /**
     * A release whose evt.when is within FILE_OPEN_DELAY (500) of the last accepted one is
     * rejected with false, so a quick double click acts only once. The hit rectangles are
     * duplicated in mouseMove and must match the drawn positions.
     */
    public boolean mouseUp(Event evt, int x, int y)
    {
        if(evt.when - m_LastFileOpened < FILE_OPEN_DELAY)
            return false;
        m_LastFileOpened = evt.when;
        Rectangle logonRect = new Rectangle(65, 2, 30, 16);
        Rectangle minmaxRect = new Rectangle(5, 2, 28, 16);
        Rectangle toggleRect = new Rectangle(35, 2, 28, 16);
        Rectangle leftRect = new Rectangle(97, 2, 13, 16);
        Rectangle docRect = new Rectangle(110, 2, 25, 16);
        Rectangle rightRect = new Rectangle(136, 2, 13, 16);
        if(logonRect.inside(x, y))
        {
            if(m_ParentPanel.m_bLoggedOn)
                m_ParentPanel.launchLogoffDialog();
            else
                m_ParentPanel.launchLogonDialog();
            // Redraws the button at once through its own Graphics, so the image matches the new
            // state without a full repaint.
            Graphics g = getGraphics();
            redrawLogonButton(g);
            g.dispose();
        } else
        if(minmaxRect.inside(x, y))
        {
            m_ParentPanel.minMaxTabPanel();
            Graphics g = getGraphics();
            redrawMinMaxButton(g);
            g.dispose();
        } else
        if(toggleRect.inside(x, y))
        {
            m_ParentPanel.toggleMainView();
            updateOfficeToggleButton();
        } else
        if(leftRect.inside(x, y))
        {
            // At the start, a click does nothing; otherwise the main view is switched off the icon
            // panel before the scroller moves back.
            if(!m_SwatchScroller.hasPrevious())
                return true;
            if(m_ParentPanel.iconPanelShowing())
                m_ParentPanel.toggleMainView();
            m_SwatchScroller.gotoPrevious();
            invalidate();
            repaint();
        } else
        if(docRect.inside(x, y))
        {
            // Opens or closes the document icon list; the early return stops the code below from
            // closing the list as soon as it opens.
            if(m_SwatchScroller.isEmpty())
                return true;
            if(!m_IconListUp)
            {
                m_SwatchScroller.displayDocIcons();
                m_IconListUp = true;
            } else
            {
                m_IconListUp = false;
                repaint();
            }
            return true;
        } else
        if(rightRect.inside(x, y))
        {
            if(!m_SwatchScroller.hasNext())
                return true;
            if(m_ParentPanel.iconPanelShowing())
                m_ParentPanel.toggleMainView();
            m_SwatchScroller.gotoNext();
            invalidate();
            repaint();
        }
        // Any other click while the list is open goes to the scroller to pick an entry; then the
        // list is closed and the icon panel is left.
        if(m_IconListUp)
        {
            m_SwatchScroller.OnMouseUp(x, y);
            if(m_ParentPanel.iconPanelShowing())
                m_ParentPanel.toggleMainView();
            m_IconListUp = false;
            invalidate();
            repaint();
        }
        return true;
    }

    public boolean mouseMove(Event evt, int x, int y)
    {
        // Hover handling pauses while a drag is in progress.
        if(DNDManager.getDNDManager().isDragOccuring())
            return false;
        Rectangle logonRect = new Rectangle(65, 2, 30, 16);
        Rectangle minmaxRect = new Rectangle(5, 2, 28, 16);
        Rectangle toggleRect = new Rectangle(35, 2, 28, 16);
        Rectangle leftRect = new Rectangle(97, 2, 13, 16);
        Rectangle docRect = new Rectangle(110, 2, 25, 16);
        Rectangle rightRect = new Rectangle(136, 2, 13, 16);
        Rectangle currRect = null;
        Graphics g = getGraphics();
        // With the list open, a move to the left of the document button and outside the bar closes
        // it; moves inside the bar go to the scroller and skip the hover text.
        if(m_IconListUp && x <= docRect.x && !bounds().inside(x, y))
        {
            m_IconListUp = false;
            invalidate();
            repaint();
        } else
        if(m_IconListUp && (bounds().inside(x, y) || evt.target == this))
        {
            m_SwatchScroller.OnMouseMove(x, y);
            g.dispose();
            return true;
        }
        if(logonRect.inside(x, y))
        {
            if(m_ParentPanel.m_bLoggedOn)
                setMessageString("Log off of Server");
            else
                setMessageString("Log on to Server");
            currRect = logonRect;
        } else
        if(minmaxRect.inside(x, y))
        {
            if(m_ParentPanel.m_bTabsMinimized)
                setMessageString("Show Notebook");
            else
                setMessageString("Minimize Notebook");
            currRect = minmaxRect;
        } else
        if(toggleRect.inside(x, y))
        {
            if(m_ParentPanel.iconPanelShowing())
                setMessageString("Go to CorelOffice");
            else
                setMessageString("Go to Desktop");
            currRect = toggleRect;
        } else
        if(leftRect.inside(x, y))
        {
            // Disabled scroll and list buttons still get their hover text, but currRect stays
            // null, so no highlight is drawn.
            if(m_SwatchScroller.hasPrevious())
                currRect = leftRect;
            setMessageString("Previous Document");
        } else
        if(docRect.inside(x, y))
        {
            if(!m_SwatchScroller.isEmpty())
                currRect = docRect;
            setMessageString("List Open Documents");
        } else
        if(rightRect.inside(x, y))
        {
            if(m_SwatchScroller.hasNext())
                currRect = rightRect;
            setMessageString("Next Document");
        } else
        {
            setMessageString("");
        }
        // The hovered button gets a raised frame; the previous one is erased by drawing a plain
        // lightGray frame over its position.
        g.setColor(Color.lightGray);
        if(currRect != null)
            g.draw3DRect(currRect.x - 1, currRect.y - 1, currRect.width, currRect.height + 1, true);
        if(m_rLastHighlightRect != null && !m_rLastHighlightRect.equals(currRect))
            g.drawRect(m_rLastHighlightRect.x - 1, m_rLastHighlightRect.y - 1, m_rLastHighlightRect.width, m_rLastHighlightRect.height + 1);
        m_rLastHighlightRect = currRect;
        g.dispose();
        return true;
    }

    public void updateOfficeToggleButton()
    {
        Graphics g = getGraphics();
        redrawToggleButton(g);
        redrawDocumentButtons(g);
        g.dispose();
    }

    /**
     * Takes one of the CLOCK_ mode constants, 0 to 5.
     */
    public void setClockMode(int nDisplayMode)
    {
        m_nClockMode = nDisplayMode;
        validate();
        repaint();
    }

    public int getClockMode()
    {
        return m_nClockMode;
    }

    /**
     * Takes CLOCK_12HOUR_MODE (0) or CLOCK_24HOUR_MODE (1).
     */
    public void setClock12HourMode(int nDisplayMode)
    {
        m_nClockDisplayMode = nDisplayMode;
        repaint();
    }

    public int getClock12HourMode()
    {
        return m_nClockDisplayMode;
    }

    /**
     * Adds the status bar as a child and closes the icon list; the next paint places it over the
     * message slot through redrawAppStatusBar.
     */
    public void addUIManagerStatusBar(ComponentBar statusBar)
    {
        m_AppStatusBar = statusBar;
        add(m_AppStatusBar);
        m_AppStatusBar.setVerticalIndent(0);
        m_AppStatusBar.show3DBorder(false);
        m_AppStatusBar.validate();
        m_AppStatusBar.show();
        m_IconListUp = false;
        invalidate();
        repaint();
    }

    /**
     * Skips null text, calls before the first paint, unchanged text, and a message box with no
     * room.
     */
    public void setMessageString(String newMessage)
    {
        if(newMessage == null)
            return;
        if(m_bFirstPaint)
            return;
        if(newMessage.equals(m_MessageString))
            return;
        if(m_nMessageBoxWidth < 1)
            return;
        // The status bar is hidden while any non-empty message shows or while the icon panel is
        // up, and shown again for an empty message.
        if(m_AppStatusBar != null && !newMessage.equals(""))
            m_AppStatusBar.hide();
        else
        if(m_AppStatusBar != null && m_ParentPanel.iconPanelShowing())
            m_AppStatusBar.hide();
        else
        if(m_AppStatusBar != null)
            m_AppStatusBar.show();
        if(m_IconListUp)
        {
            m_IconListUp = false;
            invalidate();
            repaint();
        }
        // Erase the previous message by drawing it in the background color
        Graphics g = getGraphics();
        g.setColor(m_cColor);
        FontMetrics FM = g.getFontMetrics();
        // Uses the same truncation as redrawMessageArea, so the erased glyphs match the ones drawn
        // earlier.
        if(FM.stringWidth(m_MessageString) > m_nMessageBoxWidth)
        {
            int nCharWidth = FM.charWidth('k');
            int nCharsAccom = m_nMessageBoxWidth / nCharWidth;
            int nStringLen = m_MessageString.length();
            int nToDraw = Math.min(nCharsAccom, nStringLen);
            g.drawString(m_MessageString.substring(0, nToDraw), 156, 15);
        } else
        {
            g.drawString(m_MessageString, 156, 15);
        }
        m_MessageString = newMessage;
        if(m_IconListUp)
        {
            m_IconListUp = false;
            invalidate();
            repaint();
        } else
        {
            redrawMessageArea(g);
        }
        g.dispose();
    }

    /**
     * Each document change goes to the scroller, followed by a full repaint so the arrow and list
     * buttons update.
     */
    public void addNewDocument(java.awt.Component newDoc)
    {
        m_SwatchScroller.newDocument(newDoc);
        invalidate();
        repaint();
    }

    public void removeDocument(java.awt.Component closeDoc)
    {
        m_SwatchScroller.removeDocument(closeDoc);
        invalidate();
        repaint();
    }

    public void toggleOn(java.awt.Component focusDoc)
    {
        m_SwatchScroller.toggleOn(focusDoc);
        invalidate();
        repaint();
    }

    /**
     * Adds the ticker as a child but neither positions nor shows it; showTicker does that.
     */
    public void setStockTickerPanel(Panel pnl)
    {
        m_TickerPanel = pnl;
        if(m_TickerPanel != null)
            add(m_TickerPanel);
    }

    public Panel getTickerPanel()
    {
        return m_TickerPanel;
    }

    /**
     * Only records the flag; nothing is shown or hidden.
     */
    public void setShowTicker(boolean state)
    {
        m_TickerVisible = state;
    }

    /**
     * Needs m_ClockRect, so it must run after the first paint, and the panel must be a
     * ScrollPanel; the parent's background becomes the ticker's foreground and the parent's
     * foreground its background.
     */
    public void showTicker(boolean state)
    {
        m_TickerVisible = state;
        if(m_TickerPanel != null && state)
        {
            m_TickerPanel.reshape(m_ClockRect.x, m_ClockRect.y, m_ClockRect.width, m_ClockRect.height);
            ((ScrollPanel)m_TickerPanel).setTickerForegroundColor(m_ParentPanel.getBackgroundColor());
            ((ScrollPanel)m_TickerPanel).setTickerBackgroundColor(m_ParentPanel.getForegroundColor());
            m_TickerPanel.show();
        } else
        if(m_TickerPanel != null)
        {
            m_TickerPanel.hide();
        }
    }

    Timer m_ClockTimer;
    Color m_cColor;
    Date m_CurrentDate;
    private final int CLOCK_OFFSET = 100;
    private final int LOGON_OFFSET = 65;
    private final int LOGON_WIDTH = 30;
    private final int SCROLL_LEFT_OFFSET = 97;
    private final int MESSAGE_AREA_OFFSET = 151;
    private final int BOX_Y = 2;
    private final int BOX_HEIGHT = 16;
    private final int INTEROBJECT_PADDING = 5;
    private final int BUTTON_WIDTH = 11;
    private static long mouseDoubleClickThreshold = 500L;
    public DisplayPanel m_ParentPanel;
    private boolean m_bFirstPaint;
    /**
     * The right-aligned clock or ticker box; null until the first paint.
     */
    private Rectangle m_ClockRect;
    private Rectangle m_nMessageRect;
    private ComponentBar m_AppStatusBar;
    private SwatchScroller m_SwatchScroller;
    private Panel m_TickerPanel;
    private boolean m_TickerVisible;
    private final int TEXT_Y = 15;
    private final int TOGGLE_BUTTON_OFFSET = 35;
    private final int TOGGLE_BUTTON_WIDTH = 28;
    private final int MIN_MAX_BUTTON_WIDTH = 28;
    private final int MIN_MAX_BUTTON_OFFSET = 5;
    private final int TEXT_OFFSETX = 5;
    private final int TEXT_OFFSETY = 5;
    private final int DATE_OFFSET = 70;
    private final int DOC_BUTTON_WIDTH = 28;
    private final int DOC_BUTTONG_PADDING = 5;
    /**
     * One of the CLOCK_ constants; it starts at 0, the full display.
     */
    private int m_nClockMode;
    public static final int CLOCK_FULL_DISPAY = 0;
    public static final int CLOCK_TIME_DATE = 1;
    public static final int CLOCK_DAY_TIME = 2;
    public static final int CLOCK_TIME = 3;
    public static final int CLOCK_DATE = 4;
    public static final int CLOCK_NONE = 5;
    public static final int STOCK_TICKER_WIDTH = 210;
    /**
     * Starts at 0, the 12-hour mode.
     */
    private int m_nClockDisplayMode;
    public static final int CLOCK_12HOUR_MODE = 0;
    public static final int CLOCK_24HOUR_MODE = 1;
    public String m_szDateString;
    /**
     * The last highlighted button, kept so that mouseMove can erase it.
     */
    private Rectangle m_rLastHighlightRect;
    private Image m_LogonImage;
    private Image m_LogoffImage;
    private Image m_ShowTabsImage;
    private Image m_HideTabsImage;
    private Image m_ToOfficeImage;
    private Image m_ToDesktopImage;
    private Image m_GrayLeft;
    private Image m_GrayRight;
    private Image m_GrayDocument;
    private Image m_ScrollLeft;
    private Image m_ScrollRight;
    private Image m_SelectDocument;
    /**
     * Indexed by Date.getDay, where 0 is Sunday.
     */
    public static final String DAYS_OF_THE_WEEK[] = {
        "Sunday ", "Monday ", "Tuesday ", "Wednesday ", "Thursday ", "Friday ", "Saturday "
    };
    /**
     * Indexed by the zero-based Date.getMonth.
     */
    public static final String MONTHS[] = {
        "January ", "February ", "March ", "April ", "May ", "June ", "July ", "August ", "September ", "October ", 
        "November ", "December "
    };
    /**
     * Starts empty and is never set to null, because setMessageString rejects null.
     */
    private String m_MessageString = "";
    private int m_nMessageBoxWidth;
    /**
     * True while the document icon list is open.
     */
    private boolean m_IconListUp;
    /**
     * The evt.when of the last accepted mouse release; it starts at 0.
     */
    private long m_LastFileOpened;
    private static long FILE_OPEN_DELAY = 500L;

}
