package corel.quattro.docview;

/**
 * Tracks a column or row boundary drag in pixels along the drag axis.
 */
public class ColRowResizeEvent
{
    public int     index;
    // clicked position - in pixels along column/row direction
    public int     clicked;
    // last resize position - in pixels along column/row direction
    public int     lastResizePos;
    public boolean unhideMode = false;
    
    public ColRowResizeEvent(int i, int pt) 
    {
        index = i;
        clicked = pt;
        lastResizePos = pt;
    }
    
    // deltaAt and lastResizePos are in pixels
    public int deltaAt(int pt_index)
    {
        int delta = pt_index - lastResizePos;
        lastResizePos = pt_index;
        return delta;
    }
    
    // return delta in pixels
    public int TotalDeltaAt(int pt_index)
    {
        int delta = pt_index - clicked;
        return delta;
    }
    
    // set the unhide mode
    public void setUnhideMode()
    {
        unhideMode = true;
    }
    
    // tells whether an unhide should be performed
    public boolean performUnhide()
    {
        return unhideMode;
    }
}
