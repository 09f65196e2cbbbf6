/*
 * Names the alignment and sizing options for RowColLayout rows and columns; each ends in a period
 * so several can be joined into one spec string and split on periods again.
 */
package syronia.awt;

/**
 * Constants for row and column configuration.
 */
public interface RowColConstants
{
  // Alignment constants
  public final static String ALIGN_CENTER    = "ALIGN_CENTER.";
  public final static String ALIGN_SOUTH     = "ALIGN_SOUTH.";
  public final static String ALIGN_NORTH     = "ALIGN_NORTH.";
  public final static String ALIGN_EAST      = "ALIGN_EAST.";
  public final static String ALIGN_WEST      = "ALIGN_WEST.";

  // Sizing constants
  public final static String FIXED_SIZE      = "FIXED_SIZE.";
  public final static String FILL_COMPONENT  = "FILL_COMPONENT.";
  public final static String FILL_SPACE      = "FILL_SPACE.";
}
