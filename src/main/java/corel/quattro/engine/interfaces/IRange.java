package corel.quattro.engine.interfaces;

import java.awt.Rectangle;

public interface IRange{

    //Sets the top and left coordinates of the range.
    public void setTopLeft( int col, int row );

    //Sets the bottom and right coordinates of the range.
    public void setBottomRight( int col, int row );

    public int getLeft();

    public int getRight();

    public int getTop();

    public int getBottom();

    public boolean isSingleCell(); 

    public Rectangle getRect1();

}
