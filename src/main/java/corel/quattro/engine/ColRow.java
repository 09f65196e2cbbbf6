/*
 * Common interface for columns and rows: each says which one it is and can paint itself onto an
 * AdvGraphics given four integers.
 */
package corel.quattro.engine;

import corel.af.advgraphics.AdvGraphics;

public interface ColRow
{
    public abstract boolean isColumn();
    
    public abstract boolean isRow();
    
    public abstract void paint(AdvGraphics advgraphics, int i, int j, int k, int l);
}
