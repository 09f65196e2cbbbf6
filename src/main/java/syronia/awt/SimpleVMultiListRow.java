package syronia.awt;

import java.awt.Image;

/**
 * A simple wrapper class for VMultiList-compatible row data.
 */
class SimpleVMultiListRow implements VMultiListRow
{
  String[] labels;

  /**
   * The array is kept by reference, and getCellStrings returns the same array.
   */
  SimpleVMultiListRow(String[] labels) {
    this.labels = labels;
  }

  /**
   * The number of entries in the row.
   */
  public int size() {
    return labels.length;
  }

  /**
   * Return an array of label strings for the columns in the row.
   */
  public String[] getCellStrings() {
    return labels;
  }

  /**
   * This row has no images.
   */
  public java.awt.Image[] getCellImages() {
    return null;
  }

  public String toString() {
    // Labels are joined with a trailing space after each one, including the last.
    StringBuffer buf = new StringBuffer(100);
    for (int i = 0; i < labels.length; i++) {
      buf.append(labels[i]);
      buf.append(' ');
    }
    return buf.toString();
  }
}
