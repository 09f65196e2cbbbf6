/*
 * Contract for one list row: its cell strings, cell images and size.
 */
package syronia.awt;

import java.awt.Image;

public interface VMultiListRow {

  public int size();
  public String[] getCellStrings();
  public Image[] getCellImages();

}
