package corel.af.ui;

import java.awt.Image;

// this is for cases where a component doesn't have a peer
public interface Peerless extends Cloneable
{
  /**
   * Implementers that have no peer expose these for drawing and lookup.
   */
  public boolean ownsImage(Image i);

  public String getLabel();

  public char getAccessKey();
  
  public abstract Object clone() throws CloneNotSupportedException;
}
