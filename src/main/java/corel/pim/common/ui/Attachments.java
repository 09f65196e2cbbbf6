/*
 * Holds one component's rule for each of its four edges, plus an optional fixed width and height,
 * and turns them into a rectangle inside a parent. An edge can be unset, a percentage of the
 * parent size, an offset from the parent's edge, or an offset from a sibling's edge. getRectangle
 * solves the horizontal and vertical axes independently through getOppositePositions. For that it
 * needs the parent size and the spans of any siblings, so sibling rectangles must already be known
 * when it is called.
 */
package corel.pim.common.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A container to add to a Panel to describe how a Component should be positioned with respect to its siblings in the container.
 */
public class Attachments {
    /**
     * no attachment should be used
     */
    public static final int ATTACH_NONE = 0;
    /**
     * attach to a position (i.e. %) (aka Form)
     */
    public static final int ATTACH_POSITION = 1;
    /**
     * attach to parent (aka opposite Form)
     */
    public static final int ATTACH_PARENT = 2;
    /**
     * attach to another sibling (aka opposite widget)
     */
    public static final int ATTACH_SIBLING = 3;
    
    /**
     * Offsets are pixels for parent and sibling attachments, and a percentage of the parent size
     * for position attachments.
     */
    public int leftOffset;
    public int rightOffset;
    public int topOffset;
    public int bottomOffset;
    
    /**
     * Each holds one of the ATTACH_ constants; as int fields they start at 0, which is
     * ATTACH_NONE.
     */
    public int leftAttachmentType;
    public int rightAttachmentType;
    public int topAttachmentType;
    public int bottomAttachmentType;
    
    /**
     * The constructor sets -1; any negative value means the component's preferred size is used
     * along that axis.
     */
    public int width;
    public int height;
    
    /// these are the components we attach to
    public Component leftSibling;
    public Component rightSibling;
    public Component topSibling;
    public Component bottomSibling;
    
    public Attachments() {
        super();
        width = -1;
        height = -1;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }
    
    /**
     * A bare offset attaches the left edge to the parent, while the overload that takes a
     * Component attaches it to that sibling instead.
     */
    public void setLeftAttachment(int offset) {
        setLeftAttachment(Attachments.ATTACH_PARENT, offset);
    }
    
    public void setLeftAttachment(int offset, Component sibling) {
        setLeftAttachment(Attachments.ATTACH_SIBLING, offset, sibling);
    }
    
    /**
     * Setting only the type and offset leaves any previously set sibling in place.
     */
    public void setLeftAttachment(int how, int offset) {
        leftAttachmentType = how;
        leftOffset = offset;
    }
        
    public void setLeftAttachment(int how, int offset, Component sibling) {
        setLeftAttachment(how, offset);
        setLeftSibling(sibling);
    }
        
    public void setLeftSibling(Component sibling) {
        leftSibling = sibling;
    }
    
    /**
     * Package-private; the layout uses it to look up the sibling's already computed rectangle.
     */
    Component getLeftSibling() {
        return leftSibling;
    }
    
    public void setRightAttachment(int offset) {
        setRightAttachment(Attachments.ATTACH_PARENT, offset);
    }
    
    public void setRightAttachment(int offset, Component sibling) {
        setRightAttachment(Attachments.ATTACH_SIBLING, offset, sibling);
    }
    
    public void setRightAttachment(int how, int offset) {
        rightAttachmentType = how;
        rightOffset = offset;
    }
        
    public void setRightAttachment(int how, int offset, Component sibling) {
        setRightAttachment(how, offset);
        setRightSibling(sibling);
    }
        
    public void setRightSibling(Component sibling) {
        rightSibling = sibling;
    }
    
    Component getRightSibling() {
        return rightSibling;
    }
    
    public void setTopAttachment(int offset) {
        setTopAttachment(Attachments.ATTACH_PARENT, offset);
    }
    
    public void setTopAttachment(int offset, Component sibling) {
        setTopAttachment(Attachments.ATTACH_SIBLING, offset, sibling);
    }
    
    public void setTopAttachment(int how, int offset) {
        topAttachmentType = how;
        this.topOffset = offset;
    }
        
    public void setTopAttachment(int how, int offset, Component sibling) {
        setTopAttachment(how, offset);
        setTopSibling(sibling);
    }
        
    public void setTopSibling(Component sibling) {
        topSibling = sibling;
    }
    
    Component getTopSibling() {
        return topSibling;
    }
    
    public void setBottomAttachment(int offset) {
        setBottomAttachment(Attachments.ATTACH_PARENT, offset);
    }
    
    public void setBottomAttachment(int offset, Component sibling) {
        setBottomAttachment(Attachments.ATTACH_SIBLING, offset, sibling);
    }
    
    public void setBottomAttachment(int how, int offset) {
        bottomAttachmentType = how;
        bottomOffset = offset;
    }
        
    public void setBottomAttachment(int how, int offset, Component sibling) {
        setBottomAttachment(how, offset);
        setBottomSibling(sibling);
    }
        
    public void setBottomSibling(Component sibling) {
        bottomSibling = sibling;
    }
    
    Component getBottomSibling() {
        return bottomSibling;
    }
    
    // relative to parent's insets
    public Rectangle getRectangle(Dimension preferredSize, Rectangle originalFrame, Dimension parentSize, Point leftRange, Point rightRange, Point topRange, Point bottomRange) {
        // The horizontal pass yields (x, width) and the vertical pass (y, height), which are
        // recombined below into a rectangle relative to the parent's insets.
        Point horizontal = getOppositePositions(
            this.leftAttachmentType, this.rightAttachmentType,
            this.leftOffset, this.rightOffset,
            leftRange, rightRange,
            this.width, preferredSize.width,
            parentSize.width,
            originalFrame.x, originalFrame.x + originalFrame.width
        );
        Point vertical = getOppositePositions( 
            this.topAttachmentType, this.bottomAttachmentType,
            this.topOffset, this.bottomOffset,
            topRange, bottomRange,
            this.height, preferredSize.height,
            parentSize.height,
            originalFrame.y, originalFrame.y + originalFrame.height
        );
        return new Rectangle(horizontal.x, vertical.x, horizontal.y, vertical.y);
    }
    
    // returns the start position and the length along one axis
    Point getOppositePositions(int originAtt, int oppAtt, int originOffset, int oppOffset, Point originRange, Point oppRange, int nativeSize, int prefSize, int parentSize, int originFrame, int oppFrame) {
        // Each Range point is a sibling's span along this axis as (start, end). An origin edge
        // attaches past the sibling's end, and an opposite edge attaches before the sibling's
        // start.
        int origin, opp;
        
        switch (originAtt) {
            case Attachments.ATTACH_NONE:
                origin = 0;
            break;
            case Attachments.ATTACH_POSITION:
                // A position attachment takes a percentage of the parent size using integer
                // division: a parent size of 250 and an offset of 30 give 75.
                origin = (parentSize * originOffset) / 100;
            break;
            case Attachments.ATTACH_PARENT:
                // Parent offsets are measured inward from the near edge here, and from the far
                // edge for the opposite side below.
                origin = originOffset;
            break;
            case Attachments.ATTACH_SIBLING:
                origin = originRange.y + originOffset;
            break;
            default:
                // An unknown attachment type makes the axis unresolvable and yields null.
                return null;
        }
        
        switch (oppAtt) {
            case Attachments.ATTACH_NONE:
                opp = 0;
            break;
            case Attachments.ATTACH_POSITION:
                opp = (parentSize * oppOffset) / 100;
            break;
            case Attachments.ATTACH_PARENT:
                // A parent width of 300 with an offset of 10 puts the far edge at 290.
                opp = parentSize - oppOffset;
            break;
            case Attachments.ATTACH_SIBLING:
                // A sibling whose span starts at 200, with an offset of 5, puts the far edge at
                // 195.
                opp = oppRange.x - oppOffset;
            break;
            default:
                return null;
        }
        
        // When only the far edge is attached, the near edge is placed one size before it: the
        // fixed size when it is not negative, otherwise the preferred size. When both edges are
        // unset, the result is null.
        if (originAtt == Attachments.ATTACH_NONE) {
            // if opp is also none, that's an error
            if (oppAtt == Attachments.ATTACH_NONE)
        	return null;
       	    
            if (originAtt != Attachments.ATTACH_NONE)
            	origin = opp - originOffset;
            else if (nativeSize >= 0)
                origin = opp - nativeSize;
            else
                origin = opp - prefSize;
        }
        
        // When only the near edge is attached, the far edge sits one size after it. For example,
        // width -1, preferred width 80 and a parent offset of 10 give origin 10 and opp 90.
        if (oppAtt == Attachments.ATTACH_NONE) {
            if (nativeSize >= 0)
                opp = origin + nativeSize;
            else
                opp = origin + prefSize;
        }
        
        // The result is (start, length), so the example above returns (10, 80). With both edges
        // attached, the fixed and preferred sizes are ignored, and the length is negative if the
        // edges cross.
        return new Point(origin, opp - origin);
    }
    
}
