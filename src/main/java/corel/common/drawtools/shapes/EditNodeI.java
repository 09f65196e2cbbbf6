package corel.common.drawtools.shapes;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Rectangle;

// This interface defines the edit operation supported on nodes and
// their handles.
public interface EditNodeI {

    // query the geometry of the shape for a node under the cursor
    // return null if no node there.
    public NodeShape getNodeAtPos( int x, int y, int sensitifity );

    // select a node (deselect all others)
    public void selectNode( AdvGraphics ag, NodeShape node );

    // initialize for dragging.
    public void initDrag( AdvGraphics ag,NodeShape node );

    // move a node by a certain delta
    // most of the validation should be done inside this method
    public void dragNode( AdvGraphics ag,NodeShape node, int dx, int dy );

    // add a node after the current node
    public void addNode( NodeShape node, NodeShape afterNode );

    // delete a node.
    public void deleteNode( NodeShape deletingNode );

    // called after the edit sequence is finished
    public void finishNodeEdit();

    // set the node editing in this shape
    // usefull for selectively displaying selection handles
    public void setEditing( boolean bEditing );

    // draw node handles of the shape
    public void drawHandles( AdvGraphics ag, boolean allNodes  );

    // get the bounding rect of the whole shape
    public Rectangle getUpdateRect();
}
