/*
 * Places each container child in a grid cell by its index, row-major with a fixed column count, by
 * turning the position plus the row and column specs into GridBagConstraints for the inherited
 * GridBagLayout. Spec strings are parsed once into bytes whose low nibble holds alignment and high
 * nibble sizing. rowColConstraints decodes these bytes into anchor, weight, fill and insets.
 * Preferred and minimum size queries and layout first give constraints to any child that has none,
 * then let GridBagLayout do the work.
 */
package syronia.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

/**
* Layout manager that arranges components in a row-major grid with a
* fixed number of columns given to the constructor.
* Each row and each column can be given a specifier built from the
* following list:
* <ul>
* <li>ALIGN_CENTER
* <li>ALIGN_SOUTH
* <li>ALIGN_NORTH
* <li>ALIGN_EAST
* <li>ALIGN_WEST
* <li>FIXED_SIZE
* <li>FILL_COMPONENT
* <li>FILL_SPACE
* </ul>
* ALIGN_* anchors the component in the indicated direction within its cell.
* FIXED_SIZE gives the row or column no extra space.
* FILL_COMPONENT grows the component to fill its cell in that direction.
* FILL_SPACE lets the row or column take extra space without growing
* the component.
*<br><br>
* Rows or columns beyond the size of the specification array
* take the last given specification.
*/
public class RowColLayout extends GridBagLayout implements RowColConstants
{
  private GridBagLayout  gridbag;
  private int            nCols;
  /**
   * Extra space around every cell; when null, only the border insets apply.
   */
  private Insets         itemInsets;
  /**
   * Added on the outer edges of the grid only; starts as all zeros.
   */
  private Insets         borderInsets;
  /**
   * Parsed specs, one byte per column; null means every column uses DEFAULT_COL_SPEC.
   */
  private byte[]         colSpecs;
  private byte[]         rowSpecs;

  /**
   * Low nibble holds alignment and high nibble sizing, so EAST and NORTH share 0x01 and WEST and
   * SOUTH share 0x02; which one is meant depends on whether the byte is a column or a row spec.
   */
  private static final byte CENTER           = 0x00;
  private static final byte NORTH            = 0x01;
  private static final byte SOUTH            = 0x02;
  private static final byte EAST             = 0x01;
  private static final byte WEST             = 0x02;
  private static final byte FIXED            = 0x10;
  private static final byte VCOMP            = 0x20;
  private static final byte VSPACE           = 0x40;
  /**
   * Columns default to left aligned and rows to bottom aligned, neither taking extra space.
   */
  private static final byte DEFAULT_COL_SPEC = WEST | FIXED;
  private static final byte DEFAULT_ROW_SPEC = SOUTH | FIXED;

  public RowColLayout(int numColumns) {
    super();
    nCols      = numColumns;
    gridbag    = new GridBagLayout();
    borderInsets = new Insets(0, 0, 0, 0);
  }

  public void setItemInsets(Insets itemInsets) {
    this.itemInsets = itemInsets;
  }

  public void setBorderInsets(Insets borderInsets) {
    this.borderInsets = borderInsets;
  }

  /**
   * Specifications for each row. Each spec string is a concatenation
   * of constants of RowColConstants.
   */
  public void setRowSpecs(String[] rowSpecs) {
    // Each string is parsed now; a bad token throws IllegalArgumentException before the stored
    // specs are replaced.
    byte[] specs = new byte[rowSpecs.length];
    for (int i = 0; i < rowSpecs.length; i++)
      specs[i] = translateRowSpec(rowSpecs[i]);
    this.rowSpecs = specs;
  }

  public void setColumnSpecs(String[] colSpecs) {
    byte[] specs = new byte[colSpecs.length];
    for (int i = 0; i < colSpecs.length; i++)
      specs[i] = translateColSpec(colSpecs[i]);
    this.colSpecs = specs;
  }

  public Dimension preferredLayoutSize(Container container) {
    // Constraints are filled in before every size query and layout so that children added since
    // the last call have them before GridBagLayout measures.
    fillInConstraints(container);
    return super.preferredLayoutSize(container);
  }

  public Dimension minimumLayoutSize(Container container) {
    fillInConstraints(container);
    return super.minimumLayoutSize(container);
  }

  public void layoutContainer(Container container) {
    fillInConstraints(container);
    super.layoutContainer(container);
  }

  public void fillInConstraints(Container container) {
    int numComps = container.countComponents();
    // Index of the bottom row, used to add bottom border insets; for example, 7 children in 3
    // columns give (7 - 1) / 3 = 2.
    int lastRow  = (numComps - 1) / nCols;
    for (int i = 0; i < numComps; i++) {
      Component comp = container.getComponent(i);
      // comptable is GridBagLayout's own per-component map. A child that already has constraints,
      // including ones set directly, keeps them, so its constraints depend on its index when first
      // seen.
      GridBagConstraints gbc = comptable.get(comp);
      if (gbc == null) {
        gbc = rowColConstraints(comp, i, lastRow);
        setConstraints(comp, gbc);
      }
    }
  }

  protected GridBagConstraints rowColConstraints(Component comp, int pos,
      int lastRow) {
    // For example, pos 7 with 3 columns gives column 1, row 2. Positions past the end of the spec
    // arrays reuse the last spec.
    int col          = pos % nCols;
    int row          = pos / nCols;
    int colSpec =
      (colSpecs == null ? DEFAULT_COL_SPEC :
        (col >= colSpecs.length ? colSpecs[colSpecs.length - 1] : colSpecs[col]));
    int rowSpec =
      (rowSpecs == null ? DEFAULT_ROW_SPEC :
        (row >= rowSpecs.length ? rowSpecs[rowSpecs.length - 1] : rowSpecs[row]));
    GridBagConstraints result = new GridBagConstraints();
    result.gridx             = col;
    result.gridy             = row;
    // A column spec of WEST | FIXED (0x12) with a row spec of SOUTH | FIXED (0x12) yields
    // SOUTHWEST, weights of 0 and no fill.
    switch (colSpec & 0x000f) {
    case CENTER:
      switch (rowSpec & 0x000f) {
      case NORTH:
        result.anchor = GridBagConstraints.NORTH;
        break;
      case CENTER:
        result.anchor = GridBagConstraints.CENTER;
        break;
      case SOUTH:
        result.anchor = GridBagConstraints.SOUTH;
        break;
      }
      break;
    case EAST:
      switch (rowSpec & 0x000f) {
      case NORTH:
        result.anchor = GridBagConstraints.NORTHEAST;
        break;
      case CENTER:
        result.anchor = GridBagConstraints.EAST;
        break;
      case SOUTH:
        result.anchor = GridBagConstraints.SOUTHEAST;
        break;
      }
      break;
    case WEST:
      switch (rowSpec & 0x000f) {
      case NORTH:
        result.anchor = GridBagConstraints.NORTHWEST;
        break;
      case CENTER:
        result.anchor = GridBagConstraints.WEST;
        break;
      case SOUTH:
        result.anchor = GridBagConstraints.SOUTHWEST;
        break;
      }
      break;
    }
    // Both FILL_COMPONENT and FILL_SPACE give weight 1, so the row or column shares extra space;
    // only FILL_COMPONENT also stretches the component.
    result.weightx           = ((colSpec & 0x00f0) == FIXED ? 0d : 1d);
    result.weighty           = ((rowSpec & 0x00f0) == FIXED ? 0d : 1d);
    // FILL_COMPONENT on the column stretches horizontally, on the row vertically, and on both in
    // both directions.
    if ((colSpec & 0x00f0) == VCOMP) {
      if ((rowSpec & 0x00f0) == VCOMP)
        result.fill = GridBagConstraints.BOTH;
      else
        result.fill = GridBagConstraints.HORIZONTAL;
    }
    else if ((rowSpec & 0x00f0) == VCOMP)
      result.fill = GridBagConstraints.VERTICAL;
    else
      result.fill = GridBagConstraints.NONE;
    if (itemInsets != null || borderInsets != null) {
      // itemInsets is cloned so the border additions below change only this component's insets,
      // not the shared object.
      result.insets =
        itemInsets == null ? new Insets(0, 0, 0, 0) : (Insets) itemInsets.clone();
      if (borderInsets != null) {
        // Border insets go only on the outer cells: top for row 0, bottom for lastRow, left for
        // column 0 and right for column nCols - 1.
        if (row == 0)
          result.insets.top += borderInsets.top;
        if (row == lastRow)
          result.insets.bottom += borderInsets.bottom;
        if (col == 0)
          result.insets.left += borderInsets.left;
        if (col == nCols - 1)
          result.insets.right += borderInsets.right;
      }
    }
    return result;
  }

  private byte translateRowSpec(String spec) {
    byte alignSpec = SOUTH;
    byte sizeSpec  = FIXED;
    StringTokenizer toks = new StringTokenizer(spec, ".", false);
    while (toks.hasMoreTokens()) {
      // Tokens lose their "." delimiter when split, so it is appended back to match the constants;
      // "ALIGN_NORTH.FILL_COMPONENT." becomes NORTH | VCOMP, 0x21. An empty string keeps the SOUTH
      // | FIXED default, and ALIGN_EAST or ALIGN_WEST here throws.
      String tok = toks.nextToken() + ".";
      if (tok.equals(ALIGN_NORTH))
        alignSpec = NORTH;
      else if (tok.equals(ALIGN_SOUTH))
        alignSpec = SOUTH;
      else if (tok.equals(ALIGN_CENTER))
        alignSpec = CENTER;
      else if (tok.equals(FIXED_SIZE))
        sizeSpec = FIXED;
      else if (tok.equals(FILL_COMPONENT))
        sizeSpec = VCOMP;
      else if (tok.equals(FILL_SPACE))
        sizeSpec = VSPACE;
      else
        throw new IllegalArgumentException("Bad row/col spec " + tok);
    }
    return (byte) (alignSpec | sizeSpec);
  }

  private byte translateColSpec(String spec) {
    byte alignSpec = WEST;
    byte sizeSpec  = FIXED;
    StringTokenizer toks = new StringTokenizer(spec, ".", false);
    while (toks.hasMoreTokens()) {
      // Same parsing as for rows, but with east and west alignment; ALIGN_NORTH or ALIGN_SOUTH
      // here throws.
      String tok = toks.nextToken() + ".";
      if (tok.equals(ALIGN_WEST))
        alignSpec = WEST;
      else if (tok.equals(ALIGN_EAST))
        alignSpec = EAST;
      else if (tok.equals(ALIGN_CENTER))
        alignSpec = CENTER;
      else if (tok.equals(FIXED_SIZE))
        sizeSpec = FIXED;
      else if (tok.equals(FILL_COMPONENT))
        sizeSpec = VCOMP;
      else if (tok.equals(FILL_SPACE))
        sizeSpec = VSPACE;
      else
        throw new IllegalArgumentException("Bad row/col spec " + tok);
    }
    return (byte) (alignSpec | sizeSpec);
  }
}
