/*
 * Draws a row of labelled tabs along one side of a panel and lets the user pick or scroll through
 * them. Labels and their unselected fill colours sit in two parallel vectors that addItem, delItem
 * and clear keep aligned index for index. Each paint lays tabs out from firstVisibleTab until the
 * next one would run into the space kept for the scroll buttons, records lastVisibleTab, and then
 * shows, enables and places those buttons. mouseDown and action read that stored range to pick a
 * tab or shift it by one, and they report the new choice to the parent TabbedPanel by name. For
 * east and west strips each label is drawn into an image and turned with RotateImageFilter before
 * it is copied onto the panel.
 */
package corel.af.ui.pimui;

import corel.pim.common.util.Orientation;
import corel.af.util.pimutil.filters.RotateImageFilter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

// this class generates the list of tabs and takes care of the drawing
// it also keeps the list up to date when doing scrolling and deleting or
// otherwise manipulating the list of tabs
class TabSelector extends Panel {
    // the orientation, rather these are the sides you are supposed to
    // attach these tabs onto

    protected Orientation orient;
    // square or round tabs
    protected TabStyle style;
    // these are colors for drawing
    protected Color dkShadow;
    /**
     * These four colours are loaded again from DesktopColors at the start of each non-empty paint,
     * and the edge and corner helpers read them, so those helpers give correct colours only when
     * called from paint.
     */
    protected Color ltHilight;
    protected Color hilight;
    protected Color shadow;
    // a list of the various tab names
    protected Vector name = new Vector();
    // a list of the colors for tabs which are not selected
    protected Vector colors = new Vector();
    // the first visible tab
    protected int firstVisibleTab;
    // the last visible tab
    protected int lastVisibleTab;
    // the current chosen tab, selected
    protected int chosenTab;
    // the width of the border around the tab
    protected int border = 2;
    // the amount that the selected tab should grow
    protected int growSelected;
    // white space, H == height, W == width
    protected int whiteSpaceH;
    /**
     * whiteSpaceW pads each label on both sides along the strip, and whiteSpaceH pads it across
     * the strip; a tab's length is its text width plus 2 * border plus 2 * whiteSpaceW.
     */
    protected int whiteSpaceW;
    /**
     * Starts at -1, so before any overflow the fit test in paint keeps limit - (-2 + 1) = limit +
     * 1 pixels. Once the buttons are shown it becomes the font height, and later paints keep 2 *
     * buttonSize + 1 pixels free at the far end.
     */
    protected int buttonSize = -1;
    /**
     * The two scroll buttons; action compares the event target against them by identity to decide
     * the scroll direction.
     */
    protected DirectionButton buttonBack;
    protected DirectionButton buttonForward;
    protected SpringyButtonController buttonControl;

    TabSelector(Orientation o, TabStyle s, int grow, int spaceH, int spaceW) {
        orient = o;
        style = s;
        growSelected = grow;
        whiteSpaceH = spaceH;
        whiteSpaceW = spaceW;
        // Horizontal strips scroll left and right, and vertical strips scroll up and down.
        if (orient.isNorth() || orient.isSouth()) {
            buttonBack = new DirectionButton(Orientation.LEFT);
            buttonForward = new DirectionButton(Orientation.RIGHT);
        } else {
            buttonBack = new DirectionButton(Orientation.TOP);
            buttonForward = new DirectionButton(Orientation.BOTTOM);
        }
        // With no layout manager, the button bounds come only from the reshape calls in paint.
        setLayout(null);
        // The buttons stay hidden until a paint finds that the tabs do not all fit, or that the
        // list has been scrolled.
        buttonBack.hide();
        buttonForward.hide();
        // the two scroll buttons share one controller
        buttonControl = new SpringyButtonController(buttonBack);
        buttonControl.addButton(buttonForward);
        add(buttonBack);
        add(buttonForward);
    }

    /**
     * Duplicate labels are accepted; choose will then select the last matching entry.
     */
    void addItem(String label, Color c) {
        name.addElement(label);
        // A missing colour falls back to the control face colour, which is also the colour of the
        // selected tab.
        if (c == null)
            c = DesktopColors.ctrlFace;
        colors.addElement(c);
        repaint();
    }

    // delete the named item
    void delItem(String label) {
        // Each match is removed from both vectors at the same index so that label i keeps colour
        // i.
        for (int i = 0; i < name.size(); i++) {
            if (((String)name.elementAt(i)).equals(label)) {
                name.removeElementAt(i);
                colors.removeElementAt(i);
                repaint();
            }
        }
    }

    // delete all items
    void clear() {
        name.removeAllElements();
        colors.removeAllElements();
        // lastVisibleTab is not reset here; paint updates it only when the list has entries.
        firstVisibleTab = 0;
        chosenTab = 0;
        // paint returns before its button logic when the list is empty, so the buttons must be
        // hidden here or they would stay on screen.
        buttonBack.hide();
        buttonForward.hide();
        repaint();
    }

    // select the tab which has this name
    void choose(String str) {
        // The loop does not stop at the first match, so with duplicate labels the last one wins; a
        // label that is not found leaves the selection unchanged.
        for (int i = 0; i < name.size(); i++) {
            if (((String) name.elementAt(i)).equals(str)) {
                chosenTab = i;
                repaint();
            }
        }
    }

    // clear the area beside the border, then paint the tabs
    public void update(Graphics g) {
        // Only the part away from the content side is cleared; the border-wide strip on that side
        // is left alone. For a north strip the bottom two rows are kept, and for an east strip the
        // left two columns.
        int x = 0;
        int y = 0, width = size().width, height = size().height;

        if (orient.isNorth()) {
            height -= border;
        } else if (orient.isSouth()) {
            height -= border;
            y += border;
        } else if (orient.isWest()) {
            width -= border;
        } else {
            x += border;
            width -= border;
        }
        g.setColor(getBackground());
        g.fillRect(x, y, width, height);
        paint(g);
    }

    public void paint(Graphics g) {
        if (g == null) {
            return;
        }
        // With no tabs nothing is drawn, and the buttons and lastVisibleTab keep their previous
        // state.
        if (name.size() == 0) {
            return;
        }

        shadow = DesktopColors.ctrlShadow;
        dkShadow = DesktopColors.ctrlDarkShadow;
        ltHilight = DesktopColors.ctrlHilight;
        hilight = DesktopColors.ctrlLight;

        // North and south strips draw text upright and never use the filter; east and west pass
        // different arguments to RotateImageFilter.
        RotateImageFilter rot = null;

        if (orient.isEast()) {
            rot = new RotateImageFilter(0);
        } else if (orient.isWest()) {
            rot = new RotateImageFilter(1);
        }
        
        int height = size().height, width = size().width;
        int nTabs = name.size(), limit;
        FontMetrics metrics = getFontMetrics(getFont());
        Image img;
        Graphics gr;
        String str;
        int len = 0;
        int start = 0;
        int cur = 0;
        boolean isZero = false;
        boolean isNonZero = false;
        // True when tabs run along the x axis; then limit is the panel width, otherwise it is the
        // height.
        boolean sideways = orient.isNorth() || orient.isSouth();
        if (orient.isEast()) {
            isZero = true;
        } else if (orient.isWest()) {
            isNonZero = true;
        }
        if (sideways) {
            limit = width;
        } else {
            limit = height;
        }

        // dropDown is the baseline offset used to draw text into the scratch image, and
        // dropDownScratch, the full font height, is that image's height.
        int dropDown = metrics.getAscent() + metrics.getLeading();
        int dropDownScratch = metrics.getHeight();

        int i = firstVisibleTab;

        while (i < nTabs) {
            Color c;
            int incAppropriately;
            boolean selected;

            // The selected tab is always filled with the control face colour and is growSelected
            // pixels taller than the others.
            if (i == chosenTab) {
                selected = true;
                c = DesktopColors.ctrlFace;
                incAppropriately = growSelected;
            } else {
                selected = false;
                c = (Color) colors.elementAt(i);
                incAppropriately = 0;
            }

            str = (String) name.elementAt(i);
            len = metrics.stringWidth(str);
            // cur is the far edge of this tab along the strip. Example: start 50, text 40, border
            // 2, whiteSpaceW 3 gives cur = 50 + 40 + 4 + 6 = 100.
            cur = start + len + 2 * border + 2 * whiteSpaceW;

            // The tab must end before the button area. Example: limit 200 and buttonSize 14 keep
            // 29 pixels, so a tab ending at 180 stops the loop. The single exception lets a last
            // tab end exactly at limit when nothing is scrolled off the front.
            if (limit - (buttonSize * 2 + 1) < cur) {
                if ((cur != limit) || (i != nTabs - 1)
                        || (firstVisibleTab != 0)) {
                    break;
                }
            }

            // The label is drawn off screen first so that vertical strips can rotate it; the
            // scratch image is the width of the text alone.
            img = createImage(len, dropDownScratch + incAppropriately);

            gr = img.getGraphics();
            
            gr.setColor(c);
            gr.fillRect(0, 0, len, dropDownScratch + incAppropriately);
            gr.setFont(getFont());
            gr.setColor(DesktopColors.ctrlText);
            // On a south strip the selected tab grows downward, so its text is pushed down by the
            // extra height to stay in line with the other tabs.
            if (orient.isSouth()) {
                gr.drawString(str, 0, dropDown + incAppropriately);
            } else {
                gr.drawString(str, 0, dropDown);
            }

            int useX, useY, useW, useH;

            if (sideways) {
                useY = 0;
                useH = height - 1;
                useW = len + 2 * whiteSpaceW;
                // Unselected tabs lose growSelected pixels on the side away from the content; on a
                // north strip their top edge moves down, on a south strip their bottom edge moves
                // up.
                if (!selected) {
                    if (orient.isNorth()) {
                        useY += growSelected;
                    } else {
                        useH -= growSelected;
                    }
                }

                int topLeftX = start;
                int topRightX = cur - 2;
                int bottomLeftX = start;
                int bottomRightX = cur - 2;

                int rightX = cur - 1;
                int leftY, leftHeight;

                // Interior height between the two-pixel top and bottom edges. Example: height 24,
                // north, unselected, grow 2 gives useY 2, useH 23, leftHeight 23 - 2 - 4 + 1 = 18,
                // starting at y 4.
                leftHeight = useH - useY - border * 2 + 1;
                leftY = useY + border;
                int bottomAdjY = useH - 1;

                drawTop(start + border, useY, useW, g, selected);
                drawBottom(start + border, useH, useW, g, selected);
                drawLeft(start, leftY, leftHeight, g, selected);
                drawRight(rightX, leftY, leftHeight, g, selected);

                // The corner helpers receive true for the near corners of the first visible tab;
                // the far corners on the content side get true when the tab ends exactly at limit.
                boolean useFirst = (i == firstVisibleTab);

                drawTopLeft(topLeftX, useY, g, selected, useFirst);
                drawTopRight(topRightX, useY, g, selected, (orient.isSouth() ? cur == limit : useFirst));
                drawBottomLeft(bottomLeftX, bottomAdjY, g, selected, useFirst);
                drawBottomRight(bottomRightX, bottomAdjY, g, selected, (orient.isNorth() ? cur == limit : useFirst));

                // Edges and corners are drawn first, then the interior is filled and the label
                // image is laid over it.
                g.setColor(c);
                g.fillRect(start + border, leftY, useW, leftHeight);

                g.drawImage(img, start + border + whiteSpaceW, useY + border + whiteSpaceH, null);
            } else {
                // The same layout rotated: start and cur run down the y axis, and useX to useH
                // spans the panel width. West strips move unselected tabs inward from x = 0 and
                // east strips trim their right end.
                useX = 0;
                useH = width - 1;
                useW = len + 2 * whiteSpaceW;
                if (!selected) {
                    if (isNonZero) {
                        useX += growSelected;
                    } else {
                        useH -= growSelected;
                    }
                }

                int topRightX = useH - 1;
                int bottomRightX = useH - 1;
                int width1, height1;

                // width1 is the interior across the strip and height1 is the interior along it,
                // where the label image goes after rotation.
                width1 = useH - useX - border * 2 + 1;
                height1 = useW;

                drawTop(useX + border, start, width1, g, selected);
                drawBottom(useX + border, cur - 1, width1, g, selected);
                drawLeft(useX, start + border, height1, g, selected);
                drawRight(useH, start + border, height1, g, selected);

                drawTopLeft(useX, start, g, selected, i == firstVisibleTab);
                drawTopRight(topRightX, start, g, selected, i == firstVisibleTab);
                drawBottomLeft(useX, cur - 2, g, selected, (isZero ? cur == limit : i == firstVisibleTab));
                drawBottomRight(bottomRightX, cur - 2, g, selected, (isNonZero ? cur == limit : i == firstVisibleTab));

                // The rotated image has its width and height swapped, so whiteSpaceH is applied on
                // x and whiteSpaceW on y when it is drawn.
                Image rotated = createImage(new FilteredImageSource(img.getSource(), rot));

                g.setColor(c);
                g.fillRect(useX + border, start + border, width1, height1);

                g.drawImage(rotated, useX + border + whiteSpaceH, start + border + whiteSpaceW, null);
            }
            // The next tab starts where this one ended, so tabs touch with no gap.
            start = cur;
            i++;
        }

        // lastVisibleTab is the last tab actually drawn; mouseDown uses it to bound hit testing.
        lastVisibleTab = i - 1;

        // The buttons are needed if any tab is scrolled off the front or did not fit at the end;
        // each is enabled only when it has somewhere to scroll.
        if ((firstVisibleTab > 0) || (lastVisibleTab < nTabs - 1)) {
            buttonBack.show();
            buttonForward.show();
            buttonSize = metrics.getHeight();
            if (firstVisibleTab > 0) {
                buttonBack.enable(true);
            } else {
                buttonBack.enable(false);
            }
            if (lastVisibleTab < nTabs - 1) {
                buttonForward.enable(true);
            } else {
                buttonForward.enable(false);
            }
            // Forward sits at the far end of the strip and back sits one button plus one pixel
            // before it, three pixels in from the outer edge.
            if (orient.isNorth()) {
                buttonForward.reshape(width - buttonSize, height - buttonSize - 3, buttonSize, buttonSize);
                buttonBack.reshape(width - (2 * buttonSize) - 1, height - buttonSize - 3, buttonSize, buttonSize);
            } else if (orient.isSouth()) {
                buttonForward.reshape(width - buttonSize, 3, buttonSize, buttonSize);
                buttonBack.reshape(width - (2 * buttonSize) - 1, 3, buttonSize, buttonSize);
            } else if (orient.isEast()) {
                buttonForward.reshape(3, height - buttonSize, buttonSize, buttonSize);
                buttonBack.reshape(3, height - (2 * buttonSize) - 1, buttonSize, buttonSize);
            } else {
               buttonForward.reshape(width - buttonSize - 3, height - buttonSize, buttonSize, buttonSize);
                buttonBack.reshape(width - buttonSize - 3, height - (2 * buttonSize) - 1, buttonSize, buttonSize);
            }
        } else {
            buttonBack.hide();
            buttonForward.hide();
        }


        // If the tabs fill the whole strip, no baseline is left to draw.
        if (start >= limit) {
            return;
        }

        // The two-pixel line from the end of the last tab to the end of the strip runs along the
        // content side; its far end gets a shadow corner.
        if (orient.isNorth()) {
            g.setColor(ltHilight);
            g.drawLine(start, height - 2, limit - 2, height - 2);
            g.setColor(hilight);
            g.drawLine(start, height - 1, limit - 3, height - 1);
            g.setColor(dkShadow);
            g.drawLine(limit - 1, height - 2, limit - 1, height - 1);
            g.setColor(shadow);
            g.drawLine(limit - 2, height - 1, limit - 2, height - 1);
        } else if (orient.isSouth()) {
            g.setColor(shadow);
            g.drawLine(start, 0, limit - 2, 0);
            g.setColor(dkShadow);
            g.drawLine(start, 1, limit - 1, 1);
            g.drawLine(limit - 1, 0, limit - 1, 1);
        } else if (orient.isEast()) {
            g.setColor(shadow);
            g.drawLine(0, start, 0, limit - 2);
            g.setColor(dkShadow);
            g.drawLine(1, start, 1, limit - 1);
            g.drawLine(0, limit - 1, 0, limit - 1);
        } else {
            g.setColor(ltHilight);
            g.drawLine(width - 2, start, width - 2, limit - 2);
            g.setColor(hilight);
            g.drawLine(width - 1, start, width - 1, limit - 3);
            g.setColor(dkShadow);
            g.drawLine(width - 2, limit - 1, width - 1, limit - 1);
            g.setColor(shadow);
            g.drawLine(width - 1, limit - 2, width - 1, limit - 2);
        }
    }

    /**
     * Draws a two-pixel horizontal edge from x to x + width - 1. On a south strip the top edge
     * faces the content, so the selected tab uses the face colour to merge with it and the others
     * use shadow colours.
     */
    protected void drawTop(int x, int y, int width, Graphics g, boolean sel) {
        Color a = ltHilight;
        Color b = hilight;

        if (orient.isSouth()) {
            if (sel) {
                a = DesktopColors.ctrlFace;
                b = DesktopColors.ctrlFace;
            } else {
                a = shadow;
                b = dkShadow;
            }
        }

        g.setColor(a);
        g.drawLine(x, y, x + width - 1, y);
        g.setColor(b);
        g.drawLine(x, y + 1, x + width - 1, y + 1);
    }

    /**
     * Draws the two rows y - 1 and y; on a north strip the bottom faces the content and takes the
     * face colour when selected, or highlight colours otherwise.
     */
    protected void drawBottom(int x, int y, int width, Graphics g, boolean sel) {
        Color a = shadow;
        Color b = dkShadow;
        if (orient.isNorth()) {
            if (sel) {
                a = DesktopColors.ctrlFace;
                b = DesktopColors.ctrlFace;
            } else {
                a = ltHilight;
                b = hilight;
            }
        }
        g.setColor(a);
        g.drawLine(x, y - 1, x + width - 1, y - 1);
        g.setColor(b);
        g.drawLine(x, y, x + width - 1, y);
    }

    /**
     * Two-pixel vertical edge at columns x and x + 1; on an east strip the left edge faces the
     * content and is coloured as drawBottom is on a north strip.
     */
    protected void drawLeft(int x, int y, int height, Graphics g, boolean sel) {
        Color a = ltHilight;
        Color b = hilight;

        if (orient.isEast()) {
            if (sel) {
                a = DesktopColors.ctrlFace;
                b = DesktopColors.ctrlFace;
            } else {
                a = shadow;
                b = dkShadow;
            }
        }

        g.setColor(a);
        g.drawLine(x, y, x, y + height - 1);
        g.setColor(b);
        g.drawLine(x + 1, y, x + 1, y + height - 1);
    }


    /**
     * Draws columns x - 1 and x, so callers pass the tab's last column; on a west strip this edge
     * faces the content.
     */
    protected void drawRight(int x, int y, int height, Graphics g, boolean sel) {
        Color a = shadow;
        Color b = dkShadow;
        if (orient.isWest()) {
            if (sel) {
                a = DesktopColors.ctrlFace;
                b = DesktopColors.ctrlFace;
            } else {
                a = ltHilight;
                b = hilight;
            }
        }
        g.setColor(a);
        g.drawLine(x - 1, y, x - 1, y + height - 1);
        g.setColor(b);
        g.drawLine(x, y, x, y + height - 1);
    }

    // corner pixels: hit (x, y), mid (x + 1, y), lit (x, y + 1), low (x + 1, y + 1)
    protected void drawTopLeft(int x, int y, Graphics g, boolean sel, boolean first) {
        Color hit;
        Color mid;
        Color lit;
        Color low;
        boolean isSouth = orient.isSouth();
        boolean isEast = orient.isEast();

        // For the strip sides where this corner touches the content, each of the four pixels is
        // taken from a table keyed on selection and on whether the corner lies at the start or end
        // of the strip.
        if (isSouth || isEast) {
            if (isEast) {
                if (first) {
                    if (sel) {
                        hit = ltHilight;
                        mid = ltHilight;
                        lit = hilight;
                        low = hilight;
                    } else {
                        hit = ltHilight;
                        mid = dkShadow;
                        lit = shadow;
                        low = dkShadow;
                    }
                } else {
                    if (sel) {
                        hit = shadow;
                        mid = ltHilight;
                        lit = hilight;
                        low = hilight;
                    } else {
                        hit = shadow;
                        mid = dkShadow;
                        lit = shadow;
                        low = dkShadow;
                    }
                }
            } else {
                if (first) {
                    if (sel) {
                        hit = ltHilight;
                        mid = hilight;
                        lit = ltHilight;
                        low = hilight;
                    } else {
                        hit = ltHilight;
                        mid = shadow;
                        lit = dkShadow;
                        low = dkShadow;
                    }
                } else {
                    if (sel) {
                        hit = shadow;
                        mid = hilight;
                        lit = ltHilight;
                        low = hilight;
                    } else {
                        hit = shadow;
                        mid = shadow;
                        lit = dkShadow;
                        low = dkShadow;
                    }
                }
            }
            g.setColor(hit);
            g.drawLine(x, y, x, y);
            g.setColor(mid);
            g.drawLine(x + 1, y, x + 1, y);
            g.setColor(lit);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(low);
            g.drawLine(x + 1, y + 1, x + 1, y + 1);
            return;
        }
        // On the other sides a square tab fills three pixels with highlight colours, while a round
        // tab sets only the inner pixel, which leaves the outer ones in the background colour and
        // gives a rounded look.
        g.setColor(ltHilight);
        if (style == TabStyle.SQUARE) {
            g.drawLine(x, y, x + 1, y);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(hilight);
        }
        g.drawLine(x + 1, y + 1, x + 1, y + 1);
    }

    protected void drawTopRight(int x, int y, Graphics g, boolean sel, boolean first) {
        boolean isSouth = orient.isSouth();
        boolean isWest = orient.isWest();
    
        // Corner on the content side for south and west strips; here the first flag comes from
        // paint as the near or far end test.
        if (isSouth || isWest) {
            Color hit;
            Color mid;
            Color lit;
            Color low;
            if ((isWest)) {
                if (first) {
                    if (sel) {
                        hit = ltHilight;
                        mid = ltHilight;
                        lit = hilight;
                        low = hilight;
                    } else {
                        hit = ltHilight;
                        mid = ltHilight;
                        lit = ltHilight;
                        low = hilight;
                    }
                } else {
                    if (sel) {
                        hit = ltHilight;
                        mid = hilight;
                        lit = hilight;
                        low = hilight;
                    } else {
                        hit = ltHilight;
                        mid = hilight;
                        lit = ltHilight;
                        low = hilight;
                    }
                }
            } else {
                if (first) {
                    if (sel) {
                        hit = shadow;
                        mid = dkShadow;
                        lit = shadow;
                        low = dkShadow;
                    } else {
                        hit = shadow;
                        mid = dkShadow;
                        lit = dkShadow;
                        low = dkShadow;
                    }
                } else {
                    if (sel) {
                        hit = shadow;
                        mid = shadow;
                        lit = shadow;
                        low = dkShadow;
                    } else {
                        hit = shadow;
                        mid = shadow;
                        lit = dkShadow;
                        low = dkShadow;
                    }
                }
            }
            g.setColor(hit);
            g.drawLine(x, y, x, y);
            g.setColor(mid);
            g.drawLine(x + 1, y, x + 1, y);
            g.setColor(lit);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(low);
            g.drawLine(x + 1, y + 1, x + 1, y + 1);
            return;
        }
        
        // Square style: the outer column is dark shadow, the top inner pixel highlight, and the
        // lower inner pixel shadow; round style sets only the lower inner pixel, in dark shadow.
        g.setColor(dkShadow);
        if (style == TabStyle.SQUARE) {
            g.drawLine(x + 1, y, x + 1, y + 1);
            g.setColor(ltHilight);
            g.drawLine(x, y, x, y);
            g.setColor(shadow);
        }
        g.drawLine(x, y + 1, x, y + 1);
    }

    protected void drawBottomLeft(int x, int y, Graphics g, boolean sel, boolean first) {
        Color hit;
        Color mid;
        Color lit;
        Color low;
        boolean isNorth = orient.isNorth();
        boolean isEast = orient.isEast();
        // North and east strips put this corner on the content side and use the four-pixel table.
        if (isNorth || isEast) {
            if (isNorth) {
                if (first) {
                    if (sel) {
                        hit = ltHilight;
                        mid = hilight;
                        lit = ltHilight;
                        low = hilight;
                    } else {
                        hit = ltHilight;
                        mid = ltHilight;
                        lit = ltHilight;
                        low = hilight;
                    }
                } else {
                    if (sel) {
                        hit = ltHilight;
                        mid = hilight;
                        lit = hilight;
                        low = hilight;
                    } else {
                        hit = ltHilight;
                        mid = ltHilight;
                        lit = hilight;
                        low = hilight;
                    }
                }
            } else {
                if (first) {
                    if (sel) {
                        hit = shadow;
                        mid = shadow;
                        lit = dkShadow;
                        low = dkShadow;
                    } else {
                        hit = shadow;
                        mid = dkShadow;
                        lit = dkShadow;
                        low = dkShadow;
                    }
                } else {
                    if (sel) {
                        hit = shadow;
                        mid = shadow;
                        lit = shadow;
                        low = dkShadow;
                    } else {
                        hit = shadow;
                        mid = dkShadow;
                        lit = shadow;
                        low = dkShadow;
                    }
                }
            }
            g.setColor(hit);
            g.drawLine(x, y, x, y);
            g.setColor(mid);
            g.drawLine(x + 1, y, x + 1, y);
            g.setColor(lit);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(low);
            g.drawLine(x + 1, y + 1, x + 1, y + 1);
            return;
        }
        // Square style darkens the bottom row and sets the outer pixel light and the inner one
        // shadow; round style draws only the inner pixel in dark shadow.
        g.setColor(dkShadow);
        if (style == TabStyle.SQUARE) {
            g.drawLine(x, y + 1, x + 1, y + 1);
            g.setColor(ltHilight);
            g.drawLine(x, y, x, y);
            g.setColor(shadow);
        }
        g.drawLine(x + 1, y, x + 1, y);
    }

    protected void drawBottomRight(int x, int y, Graphics g, boolean sel, boolean first) {
        Color hit;
        Color mid;
        Color lit;
        Color low;
        boolean isNorth = orient.isNorth();
        boolean isWest = orient.isWest();

        // West and north strips use the four-pixel table for this corner.
        if (isNorth || isWest) {
            if (isWest) {
                if (first) {
                    if (sel) {
                        hit = shadow;
                        mid = shadow;
                        lit = dkShadow;
                        low = dkShadow;
                    } else {
                        hit = ltHilight;
                        mid = shadow;
                        lit = dkShadow;
                        low = dkShadow;
                    }
                } else {
                    if (sel) {
                        hit = shadow;
                        mid = hilight;
                        lit = dkShadow;
                        low = hilight;
                    } else {
                        hit = ltHilight;
                        mid = hilight;
                        lit = ltHilight;
                        low = hilight;
                    }
                }
            } else {
                if (first) {
                    if (sel) {
                        hit = shadow;
                        mid = dkShadow;
                        lit = shadow;
                        low = dkShadow;
                    } else {
                        hit = ltHilight;
                        mid = dkShadow;
                        lit = shadow;
                        low = dkShadow;
                    }
                } else {
                    if (sel) {
                        hit = shadow;
                        mid = dkShadow;
                        lit = hilight;
                        low = hilight;
                    } else {
                        hit = ltHilight;
                        mid = ltHilight;
                        lit = hilight;
                        low = hilight;
                    }
                }
            }
            g.setColor(hit);
            g.drawLine(x, y, x, y);
            g.setColor(mid);
            g.drawLine(x + 1, y, x + 1, y);
            g.setColor(lit);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(low);
            g.drawLine(x + 1, y + 1, x + 1, y + 1);
            return;
        }
        // Square style darkens the right column and bottom row and then shades the inner pixel;
        // round style draws only the inner pixel.
        g.setColor(dkShadow);
        if (style == TabStyle.SQUARE) {
            g.drawLine(x + 1, y, x + 1, y + 1);
            g.drawLine(x, y + 1, x, y + 1);
            g.setColor(shadow);
        }
        g.drawLine(x, y, x, y);
    }

    /**
     * The click is matched against tab spans rebuilt with the same width formula paint uses, so
     * the two must change together. Example: border 2, whiteSpaceW 3, text widths 40 and 30 give
     * spans [0, 50) and [50, 90).
     */
    public boolean mouseDown(Event evt, int x, int y) {
        if (name.size() == 0) {
            return false;
        }
        FontMetrics metrics = getFontMetrics(getFont());
        int val, skip;
        int len;

        // Only the coordinate along the strip counts, so a click in the shorter part of an
        // unselected tab still hits it.
        if (orient.isNorth() || orient.isSouth()) {
            val = x;
        } else {
            val = y;
        }
        skip = 0;
        // Only tabs drawn in the last paint are tested; before any paint lastVisibleTab is 0, so
        // only tab 0 can be hit.
        for (int i = firstVisibleTab; i <= lastVisibleTab; i++) {
            len = skip + metrics.stringWidth((String) name.elementAt(i)) + 2 * border + 2 * whiteSpaceW;
            if ((val >= skip) && (val < len)) {
                if (chosenTab != i) {
                    chosenTab = i;
                    repaint();
                    ((TabbedPanel) getParent()).choose((String)name.elementAt(chosenTab));
                }
                break;
            }
            skip = len;
        }
        // Returns false in both cases, which in the AWT 1.0 event model leaves the event unhandled
        // so it goes on to the parent.
        return false;
    }

    /**
     * The button enable states set in paint keep firstVisibleTab in range: back is enabled only
     * when it is above 0, and forward only when tabs lie past lastVisibleTab.
     */
    public boolean action(Event evt, Object arg) {
        if (evt.target instanceof DirectionButton) {
            DirectionButton sb = (DirectionButton) evt.target;
            if (sb == buttonForward) {
                firstVisibleTab++;
                // Scrolling also selects the new first visible tab, so the parent's shown page
                // follows the scroll.
                chosenTab = firstVisibleTab;
                ((TabbedPanel)getParent()).choose((String)name.elementAt(chosenTab));
                repaint();
            } else if (sb == buttonBack) {
                firstVisibleTab--;
                chosenTab = firstVisibleTab;
                ((TabbedPanel)getParent()).choose((String)name.elementAt(chosenTab));
                repaint();
            }
            // Any DirectionButton action is reported as handled, even one that is neither of this
            // panel's buttons.
            return true;
        }
        return false;
    }

    public Dimension minimumSize() {
        FontMetrics metrics = getFontMetrics(getFont());
        Dimension d;
        // Thickness across the strip: font height plus the growth of the selected tab, the padding
        // on both sides and both borders. Example: height 15, grow 2, whiteSpaceH 2, border 2
        // gives 15 + 2 + 4 + 4 = 25. The length along the strip is 0 and is left to the layout.
        int sz = metrics.getHeight() + growSelected + 2 * whiteSpaceH + 2 * border;
        if (orient.isNorth() || orient.isSouth()) {
            d = new Dimension(0, sz);
        } else {
            d = new Dimension(sz, 0);
        }
        return d;
    }

    /**
     * Same as minimumSize, so a layout never gives the strip more thickness than it needs.
     */
    public Dimension preferredSize() {
        return minimumSize();
    }
}
