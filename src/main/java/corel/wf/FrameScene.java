/*
 * Lays out, paints and edits a rectangular frame whose children are either flowed scenes or
 * floating scenes. Flowed scenes are stacked top to bottom in one or more columns inside the frame
 * margins. Floating scenes are placed by anchor attributes. finish walks the frame's content in
 * document order, creates or reuses a scene for each item and fills column after column, and it
 * pushes whatever does not fit into a continuation frame linked as the next of this presentation.
 * Each floating scene also leaves an obstruction rectangle in m_aObstructions. paint, dropAtXY and
 * xorShowInteraction reuse the margin and column geometry of getMarginsWidth and getMarginsHeight,
 * and registerAttrDefs declares the three attribute groups they read.
 */
package corel.wf;

import corel.af.PrintGraphics;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * finish keeps floating scenes ahead of flowed ones in the child list, so abovePos and framedPos
 * can walk the two groups as separate insertion cursors.
 */
public class FrameScene extends Scene {
    public FrameScene() { super(); }

    public FrameScene(OwnerI owner) { super(owner); }

    /**
     * Only the base data is read and written; m_aObstructions is private and not persisted, and
     * finish rebuilds it.
     */
    public void getData(GetData gd)
        throws PersistException
    {
        super.getData(gd);
    }

    public void setData(SetData sd)
        throws PersistException
    {
        super.setData(sd);
    }

    /**
     * Returns the frame's content width and writes into colrect the horizontal span of column
     * colNumber, or of the whole margin area when colNumber is negative; colrect's y and height
     * are left untouched. Column i starts after every earlier column's width plus gap. A null
     * width or gap entry reuses the previous value, starting from the full width and a quarter of
     * the inner width.
     */
    private int getMarginsWidth(AttrSet attrs, int colNumber,
                                Rectangle colrect)
    {
        int totalWidth = ((Number) attrs.getAttr(BoundWidth)).intValue();
        int leftMargin = ((Number) attrs.getAttr(BoundLMargin)).intValue();
        int rightMargin = ((Number) attrs.getAttr(BoundRMargin)).intValue();

        // Clamping at zero makes totalWidth the smaller of the Width attribute and the base limit,
        // e.g. 1200 against a limit of 1000 gives 1000.
        int diffWidth = totalWidth - super.getLimitWidth();
        if (diffWidth < 0)
            diffWidth = 0;

        totalWidth -= diffWidth;
        int ctrWidth = totalWidth;

        if (ctrWidth < leftMargin + rightMargin)
            ctrWidth = leftMargin + rightMargin;

        if (colNumber >= 0) {
            int colWidth = ctrWidth;
            // The default gap is a quarter of the inner width: 1000 wide with 100 margins gives
            // 800 >> 2 = 200. The shift binds looser than the minus signs.
            int colGap = (ctrWidth - leftMargin - rightMargin) >> 2;

            AttrSet colWidths = (AttrSet) attrs.getAttr(BoundCWidths);
            AttrSet colGaps = (AttrSet) attrs.getAttr(BoundCMargins);

            // With no CWidths, 1000 wide and 100 margins, column 0 gets x 100 and width 800.
            // Column 1 starts at 100 + 1000 + 200 = 1300 and gets width 1000 - 100 - 1300 = -400;
            // callers treat a non-positive width as the end of the columns.
            for (int i = 0; i < colNumber; ++i) {
                Object attr;

                if (colWidths != null) {
                    attr = colWidths.getAttr(i);
                    if (attr != null)
                        colWidth = ((Number) attr).intValue();
                }
                leftMargin += colWidth;

                if (colGaps != null) {
                    attr = colGaps.getAttr(i);
                    if (attr != null)
                        colGap = ((Number) attr).intValue();
                }
                leftMargin += colGap;
            }

            Object attr;
            if (colWidths != null) {
                attr = colWidths.getAttr(colNumber);
                if (attr != null)
                    colWidth = ((Number) attr).intValue();
            }
            // A column narrower than the room left moves the right edge in. With CWidths {300,
            // 300}, column 0 gets x 100 and width 300, column 1 starts at 100 + 300 + 200 = 600
            // with width 300, and column 2 starts at 1100 and has no width.
            if (colWidth < ctrWidth - leftMargin - rightMargin)
                rightMargin = ctrWidth - leftMargin - colWidth;
        }

        // Only rightMargin is kept from going negative; colrect.width can still be negative for a
        // column that starts past the edge.
        if (rightMargin < 0)
            rightMargin = 0;

        colrect.x = leftMargin;
        colrect.width = ctrWidth - rightMargin - leftMargin;

        return ctrWidth;
    }

    /**
     * Vertical counterpart without columns: it fills only colrect's y and height with the area
     * between the top and bottom margins. It returns the content height, capped by the base limit
     * and raised to at least the two margins together.
     */
    private int getMarginsHeight(AttrSet attrs, Rectangle colrect) {
        int totalHeight = ((Number) attrs.getAttr(BoundHeight)).intValue();
        int topMargin = ((Number) attrs.getAttr(BoundTMargin)).intValue();
        int bottomMargin = ((Number) attrs.getAttr(BoundBMargin)).intValue();

        int diffHeight = totalHeight - super.getLimitHeight();
        if (diffHeight < 0)
            diffHeight = 0;

        totalHeight -= diffHeight;
        int ctrHeight = totalHeight;

        if (ctrHeight < topMargin + bottomMargin)
            ctrHeight = topMargin + bottomMargin;

        colrect.y = topMargin;
        colrect.height = ctrHeight - bottomMargin - topMargin;

        return ctrHeight;
    }

    /**
     * The frame may be no taller than both the base class limit and its own Height attribute.
     */
    public int getLimitHeight() {
        int frameHeight = ((Number) getPresentation().getAttrSet
                           (Bound_FramePresentation).getAttr(BoundHeight)).intValue();
        int pageHeight = super.getLimitHeight();
        return pageHeight < frameHeight ? pageHeight : frameHeight;
    }

    public int getLimitWidth() {
        int frameWidth = ((Number) getPresentation().getAttrSet
                          (Bound_FramePresentation).getAttr(BoundWidth)).intValue();
        int pageWidth = super.getLimitWidth();
        return pageWidth < frameWidth ? pageWidth : frameWidth;
    }

    /**
     * Column numbers live in the child's parent index shifted by one. Floating scenes are given
     * column -1 and so hold index 0, while flowed scenes hold 1 or more.
     */
    int getChildColumnNumber(Scene scene) {
        return scene.getParentIndex() - 1;
    }

    void setChildColumnNumber(Scene scene, int colNumber) {
        scene.setParentIndex(colNumber + 1);
    }

    /**
     * An anchored child is bounded by its own Height attribute. A flowed child may reach from its
     * vertical offset to the bottom of the inner area, e.g. top margin 50, inner height 900 and
     * offset 300 give 950 - 300 = 650.
     */
    protected int getChildLimitHeight(Scene sceneChild) {
        AttrSet attrs = getAnchorAttrSet(sceneChild.getPresentation().getContent());
        if (attrs != null)
            return ((Number) attrs.getAttr(BoundHeight)).intValue();

        attrs = getPresentation().getAttrSet(Bound_FramePresentation);
        Rectangle colrect = new Rectangle();

        getMarginsHeight(attrs, colrect);

        return (colrect.y + colrect.height - sceneChild.getOffsetVertical());
    }

    /**
     * Same for width but within the child's own column: in column 0 spanning 100 to 900, a child
     * at offset 100 may be 100 + 800 - 100 = 800 wide.
     */
    protected int getChildLimitWidth(Scene sceneChild) {
        AttrSet attrs = getAnchorAttrSet(sceneChild.getPresentation().getContent());
        if (attrs != null)
            return ((Number) attrs.getAttr(BoundWidth)).intValue();

        attrs = getPresentation().getAttrSet(Bound_FramePresentation);
        Rectangle colrect = new Rectangle();

        getMarginsWidth(attrs, getChildColumnNumber(sceneChild), colrect);

        return (colrect.x + colrect.width - sceneChild.getOffsetHorizontal());
    }

    /**
     * Lays out the children and sets this frame's size. Content from this frame's content up to
     * endContent, its next non-child, is visited in order. Flowed items fill the current column
     * until a scene does not fit, then move to the next column, and when no column is left the
     * remaining flowed scenes go to the next frame. A continuation frame holding no flowed scene
     * hands the layout to the previous frame.
     */
    public void finish(AdvMetrics metrics) {
        Presentation pres = getPresentation();
        Content contentScn = pres.getContent();
        Content endContent = contentScn.nextNonChildInOrder();

        AttrSet attrs = pres.getAttrSet(Bound_FramePresentation);

        Rectangle colrect = new Rectangle();

        int column = 0;
        // marginsLeft and marginsRight take column 0's span; margin-relative anchors and wrap
        // sides of floating objects are measured against them.
        int totalWidth = getMarginsWidth(attrs, 0, colrect);
        int marginsLeft = colrect.x;
        int marginsRight = marginsLeft + colrect.width;

        getMarginsWidth(attrs, column, colrect);

        // getMarginsHeight fills only y and height, so colrect now holds column 0 horizontally and
        // the inner area vertically.
        int totalHeight = getMarginsHeight(attrs, colrect);
        int colLeft = colrect.x;
        int colRight = colLeft + colrect.width;

        // floorHeight tracks the lowest height used by any column. ceilHeight, copied into
        // bottomMargin, is the bottom edge of the inner area, not a margin size.
        int floorHeight, ceilHeight = floorHeight = colrect.y;
        ceilHeight += colrect.height;

        int topMargin = floorHeight;
        int bottomMargin = ceilHeight;
        int curHeight = topMargin;

        // A missing or true Fixed attribute pins the floor to the bottom edge, so the frame keeps
        // its full height; otherwise it shrinks to its tallest column.
        Object attrFixed = attrs.getAttr(BoundFixed);
        if (attrFixed == null || ((Boolean) attrFixed).booleanValue()) {
            //fixed height
            floorHeight = ceilHeight;
        }

        // insert position for floating scenes
        Scene abovePos = getFirstChild();
        // insert position for flowed scenes, after the floating ones
        Scene framedPos;

        // Skips children whose content has anchor attributes, leaving framedPos on the first
        // flowed child, or null when there is none.
        framedPos = abovePos;
        while ((framedPos != null) &&
               (getAnchorAttrSet(framedPos.getPresentation().getContent()) != null))
        {
            framedPos = framedPos.getNextSibling();
        }

        // needBreak forces the next flowed scene into a new column. emptyColumn lets the first
        // scene of a column stay even if it overflows. obstrCount counts the ints written to
        // m_aObstructions, four per rectangle.
        boolean needBreak = false;

        boolean emptyColumn = true;

        int obstrCount = 0;

        // clear obstructions of the previous layout
        if (m_aObstructions != null) {
            // obstrCount restarts at zero, so old entries are overwritten in order and cut off by
            // the trimming step at the end.
            for (int n = 1; n < m_aObstructions.length; n++)
                m_aObstructions[n] = 0;
        }

        Content curContent;

        // A continuation frame resumes at its first flowed scene's content. With no flowed scene
        // it calls the previous frame's finish and returns without laying out anything here. A
        // first frame starts at its content's first child.
        if (framedPos != null && getPreviousOfPresentation() != null) {
            curContent = framedPos.getPresentation().getContent();
        } else if (getPreviousOfPresentation() != null) {
            getPreviousOfPresentation().finish(metrics);
            return;
        } else {
            curContent = contentScn.getFirstChild();
        }

        if (curContent != null) {
            frame:
            for (;;) {
                // A null anchor set marks flowed content; getAnchorAttrSet also links the content
                // to this presentation.
                AttrSet atFrameSet = getAnchorAttrSet(curContent);

                // A break request larger than the height left in the column sets needBreak. For
                // example, Request 300 with curHeight 700 and bottom edge 950 leaves 250, so the
                // next flowed scene starts a new column.
                if (!needBreak) {
                    AttrSet breakSet = getPresentation().
                        getAttrSet(Bound_FrameBreakPresentation, curContent);
                    if (breakSet != null &&
                        ((Number) breakSet.getAttr(BoundRequest)).intValue() > (bottomMargin - curHeight))
                    {
                        needBreak = true;
                    }
                }

                // content got a scene here, its children are skipped
                boolean needColumn = false;

                for (;;) {
                    Scene curScn;

                    nextContent: {
                        if (atFrameSet == null) {
                            columnEnd: {
                                // Unless framedPos already is this content's scene, the scene is
                                // found or created and then inserted at framedPos, so flowed
                                // children follow content order.
                                if (framedPos == null || curContent != framedPos.getPresentation().getContent()) {
                                    Presentation curPresent = getExistingPresentation(curContent, null);

                                    if (curPresent == null) {
                                        curPresent = curContent.getAttrSet().
                                                               createPresentation(getPresentation(),
                                                                                  curContent);
                                        if (curPresent != null)
                                            curPresent.setContent(curContent);
                                    } else {
                                        // An existing scene that might not fit in a non-empty
                                        // column is left where it is, and layout jumps to the next
                                        // column.
                                        curScn = curPresent.getFirstScene();
                                        // does not fit in a non-empty column, go to the next column
                                        if (!emptyColumn &&
                                            !curScn.mightFit(colRight - colLeft,
                                                             bottomMargin - curHeight)) {
                                            break columnEnd;
                                        }
                                        // The scene is detached here so that the insertion at
                                        // framedPos below moves it instead of adding it a second
                                        // time.
                                        curScn.remove();
                                    }

                                    // When no presentation was created the item gets no scene.
                                    // needColumn stays false, so the item's children are visited
                                    // next.
                                    if (curPresent == null)
                                        break nextContent;

                                    curScn = curPresent.getFirstScene();
                                    // A null framedPos means the flowed part has been used up, so
                                    // the scene is appended.
                                    if (framedPos == null)
                                        insertLastChild(curScn);
                                    else
                                        framedPos.insertBefore(curScn);

                                    framedPos = curScn;
                                }

                                curScn = framedPos;

                                needColumn = true;

                                // A pending break sends this scene to the next column. The outer
                                // loop then retries the same content there, with needBreak
                                // computed again for the fresh column.
                                if (needBreak) {
                                    needBreak = false;
                                    break columnEnd;
                                }

                                curScn.setOffset(colLeft, curHeight);
                                setChildColumnNumber(curScn, column);

                                // The first check uses the column's width and remaining height.
                                // After finish, the measured height decides: the scene stays if it
                                // is the column's first or ends at or above the bottom edge.
                                // Otherwise its height is taken back and the column is closed.
                                if (emptyColumn || curScn.mightFit(colRight - colLeft,
                                                                   bottomMargin - curHeight)) {
                                    if (!curScn.isFinished())
                                        curScn.finish(metrics);
                                    curHeight += curScn.getHeight();

                                    if (emptyColumn || curHeight <= bottomMargin) {
                                        emptyColumn = false;

                                        // the continuation of this scene goes right after it
                                        framedPos = curScn.getNextOfPresentation();
                                        // A split scene's next part is moved right after it when
                                        // it is elsewhere, and the loop then places that part, so
                                        // all parts stay adjacent in the child list.
                                        if (framedPos != null) {
                                            if (framedPos != curScn.getNextSibling()) {
                                                framedPos.remove();
                                                curScn.insertAfter(framedPos);
                                            }
                                            continue;
                                        }
                                        // With no further part, the cursor moves past this scene
                                        // to the next flowed child, or to null.
                                        framedPos = curScn.getNextSibling();
                                        break nextContent;
                                    }
                                    curHeight -= curScn.getHeight();
                                }
                            }

                            //column bottom
                            if (curHeight > floorHeight) {
                                floorHeight = curHeight;
                            }

                            //next column
                            getMarginsWidth(attrs, ++column, colrect);
                            colLeft = colrect.x;
                            colRight = colLeft + colrect.width;

                            // A column with positive width restarts at the top margin. The
                            // unlabeled break leaves only the inner loop, so the outer loop
                            // retries the same content. With no column left the walk stops, and
                            // curContent and framedPos mark what goes to the next frame.
                            if (colLeft < colRight) {
                                curHeight = topMargin;
                                break;
                            }
                            break frame;
                        }

                        //floating objects
                        if (abovePos == null || curContent != abovePos.getPresentation().getContent()) {
                            // Uses the same find-or-create-and-move as flowed content, but at the
                            // abovePos cursor, so floating scenes stay ahead of the flowed ones.
                            Presentation curPresent = getExistingPresentation(curContent, null);

                            if (curPresent == null) {
                                curPresent = curContent.getAttrSet().
                                                       createPresentation(getPresentation(),
                                                                          curContent);
                                if (curPresent != null)
                                    curPresent.setContent(curContent);
                            } else {
                                curScn = curPresent.getFirstScene();
                                curScn.remove();
                            }

                            if (curPresent == null)
                                break nextContent;

                            curScn = curPresent.getFirstScene();
                            if (abovePos == null) {
                                insertLastChild(curScn);
                            } else {
                                abovePos.insertBefore(curScn);
                            }
                            abovePos = curScn;
                        }
                        curScn = abovePos;

                        needColumn = true;

                        // Column -1 marks a floating scene. The scene is finished before its size
                        // is used for anchoring.
                        setChildColumnNumber(curScn, -1);

                        if (!curScn.isFinished())
                            curScn.finish(metrics);

                        int contentWidth = curScn.getWidth();
                        int contentHeight = curScn.getHeight();

                        // Anchors use the full frame size or column 0's margin span, and tokens
                        // are compared by identity. An unknown anchor leaves the offset at 0.
                        // Example with width 1000, scene 200 and offset 10: Left gives 10, Center
                        // gives 10 + (800 >> 1) = 410 and Right gives 1000 - 200 - 10 = 790. With
                        // margins 100 to 900, CMargin gives 10 + ((100 + 900 - 200) >> 1) = 410.
                        int fullHeight = totalHeight;
                        int fullWidth = totalWidth;
                        int sceneLeft=0, sceneTop=0;

                        String strHorzAnchor = (String) atFrameSet.getAttr(BoundHorzAnchor);
                        int horzOffset = ((Number) atFrameSet.getAttr(BoundHorzOffset)).intValue();

                        if (strHorzAnchor == BoundLeft) {
                            sceneLeft = horzOffset;
                        } else if (strHorzAnchor == BoundCenter) {
                            sceneLeft = horzOffset + (fullWidth - contentWidth >> 1);
                        } else if (strHorzAnchor == BoundRight) {
                            sceneLeft = (fullWidth - contentWidth) - horzOffset;
                        } else if (strHorzAnchor == BoundLMargin) {
                            sceneLeft = horzOffset + marginsLeft;
                        } else if (strHorzAnchor == BoundCMargin) {
                            sceneLeft = horzOffset +
                                (marginsLeft + marginsRight - contentWidth >> 1);
                        } else if (strHorzAnchor == BoundRMargin) {
                            sceneLeft = marginsRight - horzOffset - contentWidth;
                        }

                        // Vertical anchors mirror the horizontal ones, with topMargin and
                        // bottomMargin as the inner area's edges. For example, scene height 100,
                        // offset 20 and bottom edge 950 give 950 - 100 - 20 = 830 for BMargin.
                        String strVertAnchor = (String) atFrameSet.getAttr(BoundVertAnchor);
                        int vertOffset = ((Number) atFrameSet.getAttr(BoundVertOffset)).intValue();
                        if (strVertAnchor == BoundTop) {
                            sceneTop = vertOffset;
                        } else if (strVertAnchor == BoundCenter) {
                            sceneTop = vertOffset + (fullHeight - contentHeight >> 1);
                        } else if (strVertAnchor == BoundBottom) {
                            sceneTop = (fullHeight - contentHeight) - vertOffset;
                        } else if (strVertAnchor == BoundTMargin) {
                            sceneTop = vertOffset + topMargin;
                        } else if (strVertAnchor == BoundCMargin) {
                            sceneTop = vertOffset +
                                (topMargin + bottomMargin - contentHeight >> 1);
                        } else if (strVertAnchor == BoundBMargin) {
                            sceneTop = bottomMargin - contentHeight - vertOffset;
                        }

                        curScn.setOffset(sceneLeft, sceneTop);
                        curScn.markFinished();

                        // The wrap type sets the horizontal span the scene blocks. Through blocks
                        // nothing. The left-side types extend the block to the right frame edge,
                        // and the right-side types extend it from 0. The larger-side types extend
                        // it away from the side with more room inside the margins. BSquare and
                        // LgContour block the scene only, and any other value blocks the full
                        // width.
                        int boundLeft = curScn.getOffsetHorizontal();
                        int boundRight = boundLeft + curScn.getWidth();

                        String strWrapType = (String) atFrameSet.getAttr(BoundWrapType);

                        if (strWrapType == BoundThrough) {
                            boundRight = boundLeft;
                            //no wrap
                        } else if (strWrapType == BoundLgSquare) {
                            //square on larger side
                            if (boundLeft - marginsLeft >= marginsRight - boundRight) {
                                // For a scene from 600 to 800 in margins 100 to 900, 500 is free
                                // on the left against 100 on the right, so the block runs to the
                                // right edge and the left side stays open.
                                boundRight = totalWidth;
                            } else {
                                boundLeft = 0;
                            }
                        } else if (strWrapType == BoundLSquare) {
                            //square on left
                            boundRight = totalWidth;
                        } else if (strWrapType == BoundRSquare) {
                            //square on right
                            boundLeft = 0;
                        } else if (strWrapType == BoundBSquare ||
                                   strWrapType == BoundLgContour) {
                            //obstruct only the scene bounds
                        } else if (strWrapType == BoundLContour) {
                            //contour on left
                            boundRight = totalWidth;
                        } else if (strWrapType == BoundRContour) {
                            //contour on right
                            boundLeft = 0;
                        } else if (strWrapType == BoundBContour) {
                            //contour on larger side
                            if (boundLeft - marginsLeft >= marginsRight - boundRight) {
                                boundRight = totalWidth;
                            } else {
                                boundLeft = 0;
                            }
                        } else { //no wrap
                            boundLeft = 0;
                            boundRight = totalWidth;
                        }

                        //add obstruction rectangle
                        if (boundRight > boundLeft) {
                            // Each rectangle is stored as left, top, right, bottom. Capacity
                            // starts at two rectangles and doubles. Both the length and obstrCount
                            // are multiples of four, so one check before the four writes suffices,
                            // e.g. the third rectangle, at count 8, grows the array to 16.
                            if (m_aObstructions == null) {
                                m_aObstructions = new int[8];
                            } else if (obstrCount >= m_aObstructions.length) {
                                //resize
                                int[] old = m_aObstructions;
                                m_aObstructions = new int[old.length << 1];
                                System.arraycopy(old, 0, m_aObstructions, 0, old.length);
                            }
                            m_aObstructions[obstrCount++] = boundLeft;
                            m_aObstructions[obstrCount++] = curScn.getOffsetVertical();
                            m_aObstructions[obstrCount++] = boundRight;
                            m_aObstructions[obstrCount++] = curScn.getOffsetVertical()+curScn.getHeight();
                        }

                        //remove other presentation scenes
                        for (Scene aboveScn = curScn.getNextOfPresentation(); aboveScn != null;
                             aboveScn = curScn.getNextOfPresentation()) {
                            // A floating object keeps a single scene, so every later part of its
                            // presentation is removed. The link is read again after each removal,
                            // and the loop ends when none is left.
                            aboveScn.removeAll();
                        }

                        //next floated scene
                        abovePos = curScn.getNextSibling();
                    }

                    // A placed scene covers its content's subtree, so the walk skips to the next
                    // non-child. An item without a scene is linked to this presentation, and its
                    // children are visited in order.
                    if (needColumn)
                        curContent = curContent.nextNonChildInOrder();
                    else {
                        curContent.linkPresentation(getPresentation(), curContent);
                        curContent = curContent.nextInOrder();
                    }

                    // Reaching endContent means the frame's whole content range was visited. The
                    // column bottom is recorded before leaving.
                    if (curContent != endContent)
                        break;

                    //column bottom
                    if (curHeight > floorHeight) {
                        floorHeight = curHeight;
                    }
                    break frame;
                }
            }
        }

        // What remains after the walk decides what happens to the continuation frames.
        Scene nextFrame = getNextOfPresentation();

        if (curContent == null) {
            //remove unused scenes and frames after this frame
            Scene tableFrame;
            // The walk ran out of content. Every scene from framedPos on, followed through its
            // presentation link, is removed, and so is every continuation frame.
            for (; framedPos != null; framedPos = tableFrame) {
                tableFrame = framedPos.getNextOfPresentation();
                framedPos.removeAll();
            }
            for (nextFrame = getNextOfPresentation(); nextFrame != null;
                 nextFrame = getNextOfPresentation()) {
                nextFrame.removeAll();
            }
        } else if (framedPos != null) {
            //some content on next frame
            if (nextFrame == null) {
                // Leftover flowed scenes need a next frame. A new one is linked after this
                // presentation and registered with the parent, and it is discarded if the parent
                // refuses it.
                nextFrame = new FrameScene(getOwner());
                continuePresentationAfter(nextFrame);
                Scene parentFrame = getParent();
                if (parentFrame!= null) {
                    if (!parentFrame.insertChildScene(nextFrame)) {
                        nextFrame.removeAll();
                        nextFrame = null;
                    }
                }
            }
            if (nextFrame != null) {
                Scene curScn;
                // Children are moved from the last one back to framedPos, each inserted first, so
                // they keep their order in the next frame. Without a next frame they are removed
                // instead.
                do {
                    curScn = getLastChild();
                    curScn.remove();

                    nextFrame.insertFirstChild(curScn);
                } while (curScn != framedPos);
            } else {
                Scene curScn;
                do {
                    curScn = getLastChild();
                    curScn.removeAll();
                } while (curScn != framedPos);
            }
        } else {
            // remove next frames without any scenes
            for (; nextFrame != null && nextFrame.getFirstChild() == null;
                 nextFrame = getNextOfPresentation()) {
                // Continuation frames left without children are removed, stopping at the first one
                // that still has a child.
                nextFrame.removeAll();
            }
        }

        //align arrays
        if (obstrCount > 0) {
            // Trims the array to obstrCount ints, so its length is exactly four per rectangle, or
            // sets it to null when there are none.
            if (obstrCount < m_aObstructions.length) {
                int[] creature = new int[obstrCount];
                System.arraycopy(m_aObstructions, 0, creature, 0, obstrCount);
                m_aObstructions = creature;
            }
        } else
            m_aObstructions = null;

        // full height
        setSize(totalWidth, floorHeight + totalHeight - bottomMargin);
        // Height set above is the floor plus the bottom margin, since totalHeight - bottomMargin
        // is that margin. For height 1000 with 50 margins and content ending at 400, a non-fixed
        // frame gets 400 + 50 = 450 and a fixed one 950 + 50 = 1000.
        markFinished();
        repaint();
    }

    /**
     * Paints the background over the whole frame, then each child that meets the clip rectangle;
     * when printing, the whole scene counts as visible. Children are clipped to the inner margin
     * area, except along an axis where a floating scene is anchored to a frame edge, so such
     * objects can extend into the margins.
     */
    public void paint(AdvGraphics g, AdvMetrics metrics) {
        AdvGraphics child = null;

        Rectangle clip = g instanceof PrintGraphics ?
            new Rectangle(0, 0, getWidth(), getHeight()) : g.getRelativeClipRect();

        // The clip edges are copied now because clip is reused below as the output of the margin
        // calculations and then reset to the full frame for the fill.
        int clipLeft = clip.x;
        int clipRight = clipLeft + clip.width;
        int clipTop = clip.y;
        int clipBottom = clipTop + clip.height;

        Presentation pres = getPresentation();
        pres.getContent();

        AttrSet attrs = pres.getAttrSet(Bound_FramePresentation);

        // fill with background color
        int totalWidth = getMarginsWidth(attrs, -1, clip);
        int totalHeight = getMarginsHeight(attrs, clip);
        int marginsLeft = clip.x;
        int marginsRight = marginsLeft + clip.width;
        int marginsTop = clip.y;
        int marginsBottom = marginsTop + clip.height;

        clip.x = 0;
        clip.y = 0;
        clip.width = totalWidth;
        clip.height = totalHeight;

        // The Fill token selects the Fill paint; any other BgType paints the solid BgColor.
        if (attrs.getAttr(BoundBgType) == BoundFill) {
            Fill bgFill = (Fill) attrs.getAttr(BoundBgFill);
            g.fillRect(clip, bgFill);
        } else {
            Color bgColor = (Color) attrs.getAttr(BoundBgColor);
            g.getColor();
            g.setColor(bgColor);
            g.fillRect(clip);
        }

        // draw child scenes

        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        Scene scnChild = getFirstChild();

        while (scnChild != null) {
            // Children are tested against the clip in frame coordinates, and a child that only
            // touches a clip edge counts as outside.
            int childLeft = scnChild.getOffsetHorizontal();
            int childRight = childLeft + scnChild.getWidth();
            int childTop = scnChild.getOffsetVertical();
            int childBottom = childTop + scnChild.getHeight();

            // this scene is outside of the clip rectangle - skip
            if ((childLeft >= clipRight) ||
                (childRight <= clipLeft) ||
                (childTop >= clipBottom) ||
                (childBottom <= clipTop))
            {
                scnChild = scnChild.getNextSibling();
                continue;
            }

            // draw the child scene
            boolean noLeftRight = true;
            boolean noTopBottom = true;

            AttrSet atFrameSet = getAnchorAttrSet(scnChild.getPresentation().getContent());

            // Only the Left, Center and Right or Top, Center and Bottom anchors lift the margin
            // clip on their axis. Margin-relative anchors and flowed scenes stay clipped.
            if (atFrameSet != null) { //this is float frame
                String strHorzAnchor = (String) atFrameSet.getAttr(BoundHorzAnchor);

                if (strHorzAnchor == BoundLeft || strHorzAnchor == BoundCenter ||
                    strHorzAnchor == BoundRight) {
                    noLeftRight = false;
                }

                String strVertAnchor = (String) atFrameSet.getAttr(BoundVertAnchor);

                if (strVertAnchor == BoundTop || strVertAnchor == BoundCenter ||
                    strVertAnchor == BoundBottom) {
                    noTopBottom = false;
                }
            }

            // Each child gets its own graphics copy, translated to its offset and clipped to its
            // bounds. The copy is disposed after painting, so its clips do not carry over to the
            // next child.
            child = g.create();

            if (noLeftRight)
                child.clipRect(marginsLeft, 0, marginsRight - marginsLeft, totalHeight);

            if (noTopBottom)
                child.clipRect(0, marginsTop, totalWidth, marginsBottom - marginsTop);

            child.translate(childLeft, childTop);
            child.clipRect(0, 0, childRight - childLeft, childBottom - childTop);
            scnChild.paint(child, metrics);

            child.dispose();

            scnChild = scnChild.getNextSibling();
        }
    }

    /**
     * Places a new child in the frame, among this chain of continuation frames, whose content
     * range holds it. A previous or next frame is created and registered with the parent when
     * needed. Later parts of a floating object are rejected. Returns false when no frame could
     * take the child.
     */
    public boolean insertChildScene(Scene scnChild) {
        getPresentation().getContent();
        Content contentChild = scnChild.getPresentation().getContent();

        if (getAnchorAttrSet(contentChild) != null && scnChild.getPreviousOfPresentation() != null)
            return false; //not first part of float object

        Scene scnChildLimit = getFirstChild();

        // A positive compareOrder against the first child's content sends the child to the
        // previous frame, which repeats the same test and can pass it further back.
        if (scnChildLimit != null &&
            scnChildLimit.getPresentation().getContent().compareOrder(contentChild, 0) > 0) {
            //not in this frame bounds
            Scene aboveFrame = getPreviousOfPresentation();
            if (aboveFrame == null) {
                //add frame on top
                aboveFrame = new FrameScene(getOwner());
                continuePresentationBefore(aboveFrame);
                Scene parentFrame = getParent();
                if (parentFrame!= null) {
                    if (!parentFrame.insertChildScene(aboveFrame)) {
                        aboveFrame = null;
                    }
                }
            }

            if (aboveFrame != null)
                return aboveFrame.insertChildScene(scnChild);
            else
                return false;
        }

        scnChildLimit = getLastChild();
        // The matching test against the last child passes later content forward to the next frame.
        if (scnChildLimit != null &&
            scnChildLimit.getPresentation().getContent().compareOrder(contentChild, 0) < 0) {
            //not in this frame bounds
            Scene nextFrame = getNextOfPresentation();
            if (nextFrame == null) {
                //add frame on bottom
                nextFrame = new FrameScene(getOwner());
                continuePresentationAfter(nextFrame);
                Scene parentFrame = getParent();
                if (parentFrame!= null) {
                    if (!parentFrame.insertChildScene(nextFrame)) {
                        nextFrame = null;
                    }
                }
            }

            if (nextFrame != null)
                return nextFrame.insertChildScene(scnChild);
            else
                return false;
        }

        // Inside this frame's range the child is appended and given column 0.
        insertLastChild(scnChild);
        setChildColumnNumber(scnChild, 0);

        return true;
    }

    /**
     * Floating content dropped on the frame is inserted into this frame's content ahead of the
     * first non-floating child, and the drop position is turned into anchor offsets, the inverse
     * of finish's placement. Other content, or a failed insert, goes to the base class.
     */
    public boolean dropAtXY(AdvMetrics metrics, Content contentFrom, int nOffHorz, int nOffVert,
                            int nWidth, int nHeight, boolean bParent) {

        AttrSet attrs = getPresentation().getAttrSet(Bound_FramePresentation);
        Rectangle rect = new Rectangle();
        int totalWidth = getMarginsWidth(attrs, -1, rect);
        int totalHeight = getMarginsHeight(attrs, rect);

        int marginsLeft = rect.x;
        int marginsRight = marginsLeft + rect.width;
        int marginsTop = rect.y;
        int marginsBottom = marginsTop + rect.height;

        Content contentThis = getPresentation().getContent();

        AttrSet atFrameSet = getAnchorAttrSet(contentFrom.getAttrSet());

        if (atFrameSet != null) {
            //this is float object
            Content contentChild = contentThis.getFirstChild();
            while (contentChild != null &&
                   getAnchorAttrSet(contentChild) != null) { //ignore other objects
                contentChild = contentChild.getNextSibling();
            }
            if (contentThis.insertAt(contentFrom, contentChild, true)) {
                // The edits are applied to a clone of the attribute set, and the clone then
                // replaces the content's set.
                AttrSet newAttrs = (AttrSet) (contentFrom.getAttrSet().clone());

                atFrameSet = contentFrom.getAttrCache
                    (atFrameSet, true).getAttrSet();

                String strHorzAnchor = (String) atFrameSet.getAttr(BoundHorzAnchor);

                // finish puts a Right-anchored left edge at width - w - offset, so the offset here
                // is width - w - x. For example, width 1000, w 200 and a drop at 700 give 100, and
                // finish places the object back at 700. Left and Top keep the drop offset
                // unchanged.
                if (strHorzAnchor == BoundCenter) {
                    nOffHorz -= totalWidth - nWidth >> 1;
                } else if (strHorzAnchor == BoundRight) {
                    nOffHorz = totalWidth - nWidth - nOffHorz;
                } else if (strHorzAnchor == BoundLMargin) {
                    nOffHorz -= marginsLeft;
                } else if (strHorzAnchor == BoundCMargin) {
                    nOffHorz -= marginsLeft + marginsRight - nWidth >> 1;
                } else if (strHorzAnchor == BoundRMargin) {
                    nOffHorz = marginsRight - nWidth - nOffHorz;
                }

                String strVertAnchor = (String) atFrameSet.getAttr(BoundVertAnchor);

                if (strVertAnchor == BoundCenter) {
                    nOffVert -= totalHeight - nHeight >> 1;
                } else if (strVertAnchor == BoundBottom) {
                    nOffVert = totalHeight - nHeight - nOffVert;
                } else if (strVertAnchor == BoundTMargin) {
                    nOffVert -= marginsTop;
                } else if (strVertAnchor == BoundCMargin) {
                    nOffVert -= marginsTop + marginsBottom - nHeight >> 1;
                } else if (strVertAnchor == BoundBMargin) {
                    nOffVert = marginsBottom - nHeight - nOffVert;
                }

                // Width and Height are stored next to the offsets, so the anchor set also carries
                // the dropped size.
                newAttrs.applyAttribute(Bound_FrameAnchorPresentation, BoundHorzOffset,
                                        new Integer(nOffHorz), contentThis);
                newAttrs.applyAttribute(Bound_FrameAnchorPresentation, BoundVertOffset,
                                        new Integer(nOffVert), contentThis);
                newAttrs.applyAttribute(Bound_FrameAnchorPresentation, BoundWidth,
                                        new Integer(nWidth), contentThis);
                newAttrs.applyAttribute(Bound_FrameAnchorPresentation, BoundHeight,
                                        new Integer(nHeight), contentThis);

                contentFrom.setAttrSet(newAttrs);

                return true;
            }
        }

        return super.dropAtXY(metrics, contentFrom, nOffHorz, nOffVert, nWidth, nHeight, bParent);
    }

    /**
     * XOR guide styles used by xorShowInteraction: blue for margins, red for columns.
     */
    static final OutLine MarginsOutLine = new OutLine(1, new Color(0, 128, 255), 0);

    static final OutLine ColumnsOutLine = new OutLine(1, new Color(255, 0, 0), 0);

    /**
     * Draws the frame's margins and columns as editing guides in XOR mode against the background
     * color. It restores paint mode before the base class draws its own part.
     */
    protected void xorShowInteraction(AdvGraphics g, AdvMetrics metrics, Tap tap) {
        AttrSet attrs = getPresentation().getAttrSet(Bound_FramePresentation);

        Color fBgColor = (Color) attrs.getAttr(BoundBgColor);
        Rectangle rectMargins = new Rectangle();
        int totalWidth = getMarginsWidth(attrs, -1, rectMargins);

        int totalHeight = getMarginsHeight(attrs, rectMargins);

        // A frame whose laid-out height differs from its Height attribute moves the bottom guide
        // with it. Inner height 900 of 1000 with an actual height of 450 becomes 900 - 1000 + 450
        // = 350, so the line lands 50 above the bottom.
        if (totalHeight != getHeight()) {
            rectMargins.height -= totalHeight;
            totalHeight = getHeight();
            rectMargins.height += totalHeight;
        }

        g.setXORMode(fBgColor);

        int marginsLeft = rectMargins.x;
        int marginsRight = marginsLeft + rectMargins.width;
        int marginsTop = rectMargins.y;
        int marginsBottom = marginsTop + rectMargins.height;

        // Page interaction draws full-length lines only for margins wider than zero; any other
        // mode outlines the inner area.
        if (attrs.getAttr(BoundInteraction) == BoundPage) {
            //draw rectangular margins
            if (marginsLeft > 0) {
                g.drawLine(marginsLeft, 0, marginsLeft, totalHeight,
                           MarginsOutLine);
            }

            if (marginsRight < totalWidth) {
                g.drawLine(marginsRight, 0, marginsRight, totalHeight,
                           MarginsOutLine);
            }

            if (marginsTop > 0) {
                g.drawLine(0, marginsTop, totalWidth, marginsTop,
                           MarginsOutLine);
            }

            if (marginsBottom < totalHeight) {
                g.drawLine(0, marginsBottom, totalWidth, marginsBottom,
                           MarginsOutLine);
            }
        } else {
            g.drawRect(rectMargins, MarginsOutLine);
        }

        int i = 0;
        // Column boxes are inset by getLogicalVal(1, ...) on every side so they sit inside the
        // margin outline. The vertical inset is set once because getMarginsWidth rewrites only x
        // and width.
        int horzMargin = g.getLogicalVal(1, true);
        int vertMargin = g.getLogicalVal(1, false);

        rectMargins.y += vertMargin;
        rectMargins.height -= vertMargin + vertMargin;

        while (true) {
            getMarginsWidth(attrs, i++, rectMargins);
            int colLeft = rectMargins.x;
            int colRight = colLeft + rectMargins.width;

            // Stops at the first column without width, or at once when column 0 spans the whole
            // margin area, so a single-column frame draws no column box.
            if (colLeft == marginsLeft && colRight == marginsRight ||
                colRight <= colLeft) {
                break;
            }

            rectMargins.x += horzMargin;
            rectMargins.width -= horzMargin + horzMargin;
            g.drawRect(rectMargins, ColumnsOutLine);
        }

        g.setPaintMode();
        super.xorShowInteraction(g, metrics, tap);
    }

    /**
     * Obstruction rectangles from the latest finish, four ints each as left, top, right and bottom
     * in this frame's coordinates; null when there are none.
     */
    private int[] m_aObstructions;

    /**
     * Returns the field itself, so the result is whatever array the latest finish left.
     */
    public int[] getRectangularObstructionList() {
        return m_aObstructions;
    }

    private static String BoundEncapsulateChildren =
            Doc.bindToken("EncapsulateChildren");
    /**
     * Tokens name attribute groups and values. The anchor, wrap, interaction and BgType tests use
     * == on them, so stored values must be these same bound objects.
     */
    static final private String Bound_FramePresentation =
            Doc.bindToken("_FramePresentation");
    static final private String Bound_FrameBreakPresentation =
            Doc.bindToken("_FrameBreakPresentation");
    static final private String Bound_FrameAnchorPresentation =
            Doc.bindToken("_FrameAnchorPresentation");
    static final private String BoundInteraction = Doc.bindToken("Interaction");
    static final private String BoundPage = Doc.bindToken("Page");
    static final private String BoundHorzAnchor = Doc.bindToken("HorzAnchor");
    static final private String BoundVertAnchor = Doc.bindToken("VertAnchor");
    static final private String BoundHorzOffset = Doc.bindToken("HorzOffset");
    static final private String BoundVertOffset = Doc.bindToken("VertOffset");
    static final private String BoundWrapType = Doc.bindToken("WrapType");
    static final private String BoundWidth = Doc.bindToken("Width");
    static final private String BoundHeight = Doc.bindToken("Height");
    static final private String BoundLeft = Doc.bindToken("Left");
    static final private String BoundCenter = Doc.bindToken("Center");
    static final private String BoundRight = Doc.bindToken("Right");
    static final private String BoundLMargin = Doc.bindToken("LMargin");
    static final private String BoundCMargin = Doc.bindToken("CMargin");
    static final private String BoundRMargin = Doc.bindToken("RMargin");
    static final private String BoundTop = Doc.bindToken("Top");
    static final private String BoundBottom = Doc.bindToken("Bottom");
    static final private String BoundTMargin = Doc.bindToken("TMargin");
    static final private String BoundBMargin = Doc.bindToken("BMargin");
    static final private String BoundNone = Doc.bindToken("None");
    static final private String BoundThrough = Doc.bindToken("Through");
    static final private String BoundLgSquare = Doc.bindToken("LgSquare");
    static final private String BoundLSquare = Doc.bindToken("LSquare");
    static final private String BoundRSquare = Doc.bindToken("RSquare");
    static final private String BoundBSquare = Doc.bindToken("BSquare");
    static final private String BoundLgContour = Doc.bindToken("LgContour");
    static final private String BoundLContour = Doc.bindToken("LContour");
    static final private String BoundRContour = Doc.bindToken("RContour");
    static final private String BoundBContour = Doc.bindToken("BContour");
    static final private String BoundRequest = Doc.bindToken("Request");
    static final private String BoundBgColor = Doc.bindToken("BgColor");
    static final private String BoundBgFill = Doc.bindToken("BgFill");
    static final private String BoundBgType = Doc.bindToken("BgType");
    static final private String BoundSolid = Doc.bindToken("Solid");
    static final private String BoundFill = Doc.bindToken("Fill");
    static final private String BoundCWidths = Doc.bindToken("CWidths");
    static final private String BoundCMargins = Doc.bindToken("CMargins");
    static final private String BoundRelFrame = Doc.bindToken("RelFrame");
    static final private String BoundFixed = Doc.bindToken("Fixed");

    /**
     * FrameTokens and FrameClasses are parallel, with the entry at each index giving that
     * attribute's type. Both arrays must keep the same order and length, 14 here.
     */
    static final private String[] FrameTokens = {
        Doc.bindToken("Class"),
        BoundWidth,
        BoundHeight,
        BoundTMargin,
        BoundBMargin,
        BoundLMargin,
        BoundRMargin,
        BoundBgColor,
        BoundBgFill,
        BoundBgType,
        BoundInteraction,
        BoundCWidths,
        BoundCMargins,
        BoundFixed
    };

    static final private String[] EnumInteraction = {
        BoundPage,
        Doc.bindToken("Frame")
    };

    static final private String[] EnumBgType = {
        Doc.bindToken("Solid"),
        Doc.bindToken("Fill")
    };

    static final private Object[] FrameClasses = {
        Doc.StringClass,
        Doc.IntegerClass,
        Doc.IntegerClass,
        Doc.IntegerClass,
        Doc.IntegerClass,
        Doc.IntegerClass,
        Doc.IntegerClass,
        Doc.ColorClass,
        Doc.FillClass,
        new EnumInteger(0, EnumBgType),
        new EnumInteger(0, EnumInteraction),
        new AttrArray(Doc.IntegerClass),
        new AttrArray(Doc.IntegerClass),
        Doc.BooleanClass
    };

    /**
     * Parallel to FrameAnchorClasses, with eight entries each. The group holds the offsets, size
     * and wrap type that finish, paint and dropAtXY read.
     */
    static final private String[] FrameAnchorTokens = {
        BoundRelFrame,
        BoundHorzAnchor,
        BoundHorzOffset,
        BoundVertAnchor,
        BoundVertOffset,
        BoundWrapType,
        BoundWidth,
        BoundHeight
    };

    /**
     * Value lists for the anchor enums. finish and dropAtXY branch on these values, and anything
     * else leaves an offset unchanged.
     */
    static final private String[] EnumFrameHorzAnch = {
        BoundLeft,
        BoundCenter,
        BoundRight,
        BoundLMargin,
        BoundCMargin,
        BoundRMargin
    };

    static final private String[] EnumFrameVertAnch = {
        BoundTop,
        BoundCenter,
        BoundBottom,
        BoundTMargin,
        BoundCMargin,
        BoundBMargin
    };

    static final private String[] EnumFrameWrapType = {
        BoundNone,
        BoundThrough,
        BoundLgSquare,
        BoundLSquare,
        BoundRSquare,
        BoundBSquare,
        BoundLgContour,
        BoundLContour,
        BoundRContour,
        BoundBContour
    };

    static final private Object[] FrameAnchorClasses = {
        Doc.IntegerClass,
        new EnumInteger(0, EnumFrameHorzAnch),
        Doc.IntegerClass,
        new EnumInteger(0, EnumFrameVertAnch),
        Doc.IntegerClass,
        new EnumInteger(0, EnumFrameWrapType),
        Doc.IntegerClass,
        Doc.IntegerClass
    };

    /**
     * Request is the least height an item needs left in a column; finish forces a column break
     * before the next flowed scene when less remains.
     */
    static final private String[] FrameBreakTokens = {
        BoundRequest
    };

    static final private Object[] FrameBreakClasses = {
        Doc.IntegerClass
    };

    /**
     * Declares the frame, anchor and break attribute groups with the document; the getAttr calls
     * in this class read these groups.
     */
    public static void registerAttrDefs(Doc doc) {
        doc.registerAttrDef(new AttrDef(Bound_FramePresentation, FrameTokens,
                                        FrameClasses, doc));
        doc.registerAttrDef(new AttrDef(Bound_FrameAnchorPresentation,
                                         FrameAnchorTokens,
                                         FrameAnchorClasses, doc));
        doc.registerAttrDef(new AttrDef(Bound_FrameBreakPresentation,
                                         FrameBreakTokens, FrameBreakClasses,
                                         doc));
    }

    /**
     * Returns the cached anchor attributes of content, or null for flowed content. It also links
     * the content to this presentation, so every anchor test links as well. The result is the
     * cached set, which can be null even when the content's type defines an anchor group.
     */
    private AttrSet getAnchorAttrSet(Content content) {
        AttrSet attrs = getAnchorAttrSet(content.getAttrSet());
        if (attrs != null) {
            AttrSet cachedAttrs = content.getAttrCache(attrs, true).getAttrSet();
            content.linkPresentation(getPresentation(), cachedAttrs != null ? cachedAttrs : attrs);
            return cachedAttrs;
        }
        return null;
    }

    /**
     * The anchor group comes from the content's definition, so whether content floats depends on
     * its type's definition rather than on its values.
     */
    private AttrSet getAnchorAttrSet(AttrSet attrs) {
        return attrs.getContentDef().
               getPresentation(Bound_FrameAnchorPresentation);
    }
}
