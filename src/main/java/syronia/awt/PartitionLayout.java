package syronia.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * This class lays out a container among a set of sections, called partitions.
 * Each partition has a size, called a partition spec.
 *
 * A non-negative spec is a fixed number of pixels; REMAINDER shares the leftover
 * space with the other REMAINDER partitions; PREFERRED uses the preferred width
 * of the partition's components.
 */
public class PartitionLayout implements LayoutManager {
	/**
	 * Specs at zero or above are pixel widths, so the special specs must stay negative to be told
	 * apart.
	 */
	public final static int REMAINDER = -1;
	public final static int PREFERRED = -2;

	public final static boolean TOP_TO_BOTTOM = true;
	public final static boolean LEFT_TO_RIGHT = false;

	private boolean layoutVertically;
	private int[] sectionSizes;
	private String instanceName;
	private Component [] savedInfo;
	private Orientation orientation;
	private int tbEdgeGap;
	private int lrEdgeGap;
	private int sepGap;
	private int splitterGap;
	private boolean useSplitters;

	public boolean isVertical() {
		return layoutVertically;
	}

	public int getTbEdgeGap() {
		return tbEdgeGap;
	}

	public int getLrEdgeGap() {
		return lrEdgeGap;
	}

	public int getSepGap() {
		return sepGap;
	}

	public int getSplitterGap() {
		return splitterGap;
	}

	public void setSplitterGap(int val) {
		splitterGap = val;
	}

	public int getNumPartitions() {
		return sectionSizes.length;
	}

	public int getPartitionSpec(int comp) {
		return sectionSizes[comp];
	}

	public boolean getUseSplitters() {
		return useSplitters;
	}

	public void setUseSplitters(boolean val) {
		useSplitters = val;
	}

	public PartitionLayout(boolean layoutVertically, int[] sectionSizes) {
		this(layoutVertically, sectionSizes, 0);
	}

	public PartitionLayout(boolean layoutVertically, int[] sectionSizes, int gapSize) {
		this(layoutVertically, sectionSizes, gapSize, gapSize, gapSize, "Unnamed");
	}

	public PartitionLayout(boolean layoutVertically, int[] sectionSizes, int gapSize, String instanceName) {
		this(layoutVertically, sectionSizes, gapSize, gapSize, gapSize, instanceName);
	}

	public PartitionLayout(boolean layoutVertically, int[] sectionSizes, 
							int sepGap, int tbEdgeGap, int lrEdgeGap, String instanceName) {
		this.layoutVertically = layoutVertically;
		this.sectionSizes = sectionSizes;
		this.sepGap = sepGap;
		this.splitterGap = 8;
		this.useSplitters = false;
		this.tbEdgeGap = tbEdgeGap;
		this.lrEdgeGap = lrEdgeGap;
		this.instanceName = instanceName;
		this.savedInfo = null;
		this.orientation = new Orientation(layoutVertically);
	}

    public void	addLayoutComponent(String name, Component c) {}
    public void removeLayoutComponent(Component c) {}

	public Dimension minimumLayoutSize(Container par) {
		return computeLayoutSize(par, true);
	}

	public Dimension preferredLayoutSize(Container par) {
		return computeLayoutSize(par, false);
	}

	protected Dimension computeLayoutSize(Container par, boolean minSize) {
		// Before the container has a peer, its current size is returned unchanged, since component
		// sizes are not yet reliable.
		if (!par.isDisplayable()) {
			return par.size();
		}

		Insets insets = par.insets();
		int numComps = par.countComponents();
		int numSects = sectionSizes.length;

		// Components fill partitions row by row, so 10 components over 4 partitions need
		// ceiling(10, 4) = 3 rows.
		int [] rowHeights = new int[ceiling(numComps, numSects)];
		int [] colWidths = new int[numSects];
		if (savedInfo == null || savedInfo.length != numComps) {
			savedInfo = new Component[numComps];
		}

		Dimension [] subDims = new Dimension[numComps];
		for (int i=0; i<numComps; ++i) {
			int row = i / numSects;
			Component c = par.getComponent(i);
			if (c.isVisible()) {
				Dimension dim = minSize ? c.minimumSize() : c.preferredSize();
				dim = orientation.transform(dim);
				subDims[i] = dim;

				rowHeights[row] = Math.max(rowHeights[row], dim.height);
			}
		}

		int totalHeight = 0;
		{
			boolean haveVisibleRow = false;
			for (int i=0; i<rowHeights.length; ++i) {
				int rowHeight = rowHeights[i];
				// Rows whose visible components all report zero height are skipped and add no
				// separator gap.
				if (rowHeight > 0) {
					totalHeight += rowHeights[i];
					if (haveVisibleRow) {
						totalHeight += sepGap;
					}
					haveVisibleRow = true;
				}
			}
		}
		
		for (int i=0; i<numComps; ++i) {
			int col = i % numSects;
			Component c = par.getComponent(i);
			if (c.isVisible()) {
				int sz = sectionSizes[col];
				// Both REMAINDER and PREFERRED are negative, so either one takes the component's
				// own width here.
				int width = sz < 0 ? subDims[i].width : sz;
				colWidths[col] = Math.max(colWidths[col], width);
			}
		}

		int totalWidth = 0;
		{
			boolean haveFirstVisible = false;
			for (int i=0; i<colWidths.length; ++i) {
				if (colWidths[i] > 0) {
					totalWidth += colWidths[i];
					if (haveFirstVisible) {
						totalWidth += sepGap;
					}
					haveFirstVisible = true;
				}
			}
		}

		// Separator gaps were counted at sepGap; this adds the extra width the wider splitter gaps
		// need.
		if (useSplitters && splitterGap != sepGap) {
			totalWidth += adjustForSplitterGaps(par, numSects);
		}

		// Work is done as if left to right; transforming swaps the axes back for vertical layouts.
		Dimension result = orientation.transform(new Dimension(totalWidth, totalHeight));
		result.width += lrEdgeGap*2 + insets.left + insets.right;
		result.height += tbEdgeGap*2 + insets.top + insets.bottom;
		return result;
	}

	// Analyze layout. Figure out what sizes the partitions' subcomponents
	// want and allocate the partitions accordingly.
	//
	// Algorithm:
	// For each row, figure out the maximum height 
	// For each row, figure out how that height compares to the total height
	// 		and make each row that fraction of the total available height
	// For each column, figure out the maximum width
	// Compute the combined width of all the REMAINDER columns
	// Compute the width left over after the fixed and PREFERRED columns
	// For each column spec:
	//   if column spec is REMAINDER, give it a share of the remaining width
	//   proportional to its preferred width
	//   if column spec int, dedicate int pixels to partition
	//   if column spec PREFERRED, ask subcomponent how wide it wants to be and dedicate
	//   that many pixels to partition
	// 	 add gaps between partitions
	//
	public void layoutContainer(Container par) {
		if (!par.isDisplayable()) {
			return;
		}

		int numComps = par.countComponents();
		int numSects = sectionSizes.length;
		// Too few components is only reported; the loops over partitions below stop at the
		// last component.
		if (numComps < numSects) {
			System.out.println("ERROR: too few components in " + instanceName);
		}

		Dimension size = par.size();
		Insets insets = par.insets();

		int [] rowHeights = new int[ceiling(numComps, numSects)];
		int [] colWidths = new int[numSects];
		if (savedInfo == null || savedInfo.length != numComps) {
			savedInfo = new Component[numComps];
		}

		Dimension sz = orientation.transform(size);
		Insets renamedInsets = orientation.transform(new Insets(insets.top+tbEdgeGap, insets.left+lrEdgeGap, 
															insets.bottom+tbEdgeGap, insets.right+lrEdgeGap));

		int xPos = renamedInsets.left;
		int yPos = renamedInsets.top;
		Dimension newSize = new Dimension(sz.width - renamedInsets.left - renamedInsets.right, 
										  sz.height - renamedInsets.top - renamedInsets.bottom);

		int remainderHeight = newSize.height;
		int remainderWidth = newSize.width;

		// Compute number of resizeable items so draw keeps track
		// of when it's run out of REMAINDERs and should stop drawing splitters.
		int totalResizeable = 0;
		// Only the first row's components decide how many visible REMAINDER partitions there are.
		for (int i=0; i<numSects && i<numComps; ++i) {
			Component comp = par.getComponent(i);
			if (comp.isVisible() && getPartitionSpec(i) == REMAINDER) {
				++totalResizeable;
			}
		}

		Dimension [] subDims = new Dimension[numComps];
		for (int i=0; i<numComps; ++i) {
			int row = i / numSects;
			Component comp = par.getComponent(i);
			if (comp.isVisible()) {
				// A component laid out last time and still valid keeps its current size, so a size
				// changed by dragging a splitter survives relayout instead of snapping back to
				// preferred.
				Dimension dim = savedInfo[i] == comp && comp.isValid() ? comp.size() : comp.preferredSize();
				dim = orientation.transform(dim);
				subDims[i] = dim;

				rowHeights[row] = Math.max(rowHeights[row], dim.height);
			}
		}

		int totalHeight = 0;
		int numVisibleRows = 0;
		{
			for (int i=0; i<rowHeights.length; ++i) {
				int rowHeight = rowHeights[i];
				if (rowHeight > 0) {
					totalHeight += rowHeights[i];
					if (numVisibleRows++ > 0) {
						totalHeight += sepGap;
					}
				}
			}
		}

		// Compute height of each row
		for (int i=0; i<rowHeights.length; ++i) {
			// Rows are scaled to fill the available height: with 300 pixels and row heights 40 and
			// 80 (total 120), they become 100 and 200. The total includes separator gaps, so the
			// rows together fall a little short of the full height. Division by zero when nothing
			// is visible yields a float NaN, which rounds to 0.
			rowHeights[i] = Math.round((float)(remainderHeight * rowHeights[i]) / (float)totalHeight);
		}

		// Find max width of each column
		for (int i=0; i<numComps; ++i) {
			int col = i % numSects;
			Component c = par.getComponent(i);
			if (c.isVisible()) {
				int width = subDims[i].width;
				colWidths[col] = Math.max(colWidths[col], width);
			}
		}
		
		// Compute total width of REMAINDER columns.
		// Also compute total width of all columns, minus space eaten up by fixed columns.
		// This will be divvied up among the REMAINDER columns.
		Component prevComp;
		boolean prevResizeable;

		int remainderComponentsCombinedWidth = 0;
		int numVisible = 0;
		prevComp = null;
		prevResizeable = false;
		int numResizeable = 0;
		int numSplitters = 0;
		for (int i=0; i<numSects && i<numComps; ++i) {
			Component comp = par.getComponent(i);
			if (comp.isVisible()) {
				boolean resizeable = getPartitionSpec(i) == REMAINDER;
				if (resizeable) {
					++numResizeable;
				}
				// Gaps between columns are splitters only in certain cases.
				// This code reserves room for splitters.
				// If a splitter is at the end of the row
				// and there are still REMAINDER columns to be drawn in the next row,
				// there should be no gap.
				// (The later rows should line up exactly with the current row.)
				// This all assumes that if the user stretches out the window
				// enough to cause the next REMAINDER column to wrap on the current row,
				// when the user makes the window narrower then the REMAINDER column
				// will wrap onto the NEXT row.
				// If these splitter gaps are not reserved, then the resizeable components
				// will always be too narrow, and the REMAINDER partitions will always be
				// too wide by a bit.
				if (useSplitters) {
					// One splitter follows each REMAINDER except the last visible one in the row.
					if (resizeable && numResizeable < totalResizeable) ++numSplitters;
					// A REMAINDER after a fixed column, but not the first REMAINDER, also gets a
					// splitter in front of it.
					if (resizeable && !prevResizeable && numResizeable > 1) ++numSplitters;
				}
				prevComp = comp;
				prevResizeable = resizeable;

				++numVisible;
				if (sectionSizes[i] == REMAINDER) {
					remainderComponentsCombinedWidth += colWidths[i];
				} else if (sectionSizes[i] == PREFERRED) {
					remainderWidth -= colWidths[i];
				} else {
					remainderWidth -= sectionSizes[i];
				}
			}
		}
		// n visible partitions have n-1 separator gaps between them.
		remainderWidth -= sepGap * Math.max(0, numVisible-1);
		// Each splitter is wider than a plain gap by splitterGap - sepGap, which comes out of the
		// width shared by the REMAINDER partitions.
		remainderWidth -= numSplitters * (splitterGap - sepGap);

		// Now position each component, adding in space between partitions
		prevComp = null;
		numResizeable = 0;
		prevResizeable = false;
		for (int i=0; i<numComps; ++i) {
			int col = i % numSects;
			Component comp = par.getComponent(i);
			if (!comp.isVisible()) {
				savedInfo[i] = null;
			} else {
				// See comment above for splitters.

				// If the whole batch of resizeable components does not fit on this row,
				// then draw splitters between each adjacent pair in the whole batch.
				// If the whole batch of resizeable components fits on this row,
				// then do not draw splitters after the last component in the batch.

				// If the previous component was a fixed size, draw a splitter here.

				// If the following component will be a fixed size,
				// draw division between this component and next *only* if the following component will be visible.

				boolean resizeable = getPartitionSpec(col) == REMAINDER;
				if (resizeable) {
					++numResizeable;
				}
				// The extra splitter width before this REMAINDER matches the splitter counted for
				// it above.
				if (useSplitters && resizeable && !prevResizeable && numResizeable > 1) {
					xPos += splitterGap - sepGap;
				}

				int width = sectionSizes[col];
				int compWidth = width;
				int preferredColumnWidth = colWidths[col];

				// Only components on screen are remembered, so their current size is reused on the
				// next layout.
				savedInfo[i] = comp.isShowing() ? comp : null;

				// figure out the best width for this partition
				if (width == REMAINDER) {
					// if the REMAINDER columns have no combined width,
					// remainderComponentsCombinedWidth == 0,
					// in which case give the partition a default width.
					if (remainderComponentsCombinedWidth == 0) {
						// With no preferred widths to share by, each REMAINDER gets at least 50
						// pixels.
						width = Math.max(50, preferredColumnWidth);	// fall back to a minimum width
					} else {
						// The leftover width is shared in proportion to preferred width: 400
						// leftover with columns of 100 and 300 gives 100 and 300; with 60 and 20
						// it gives 300 and 100. Integer division can leave a few pixels unused.
						width = remainderWidth*preferredColumnWidth / remainderComponentsCombinedWidth;
					}
					compWidth = width;
				} else if (width == PREFERRED) {
					width = preferredColumnWidth;
					// The slot is as wide as the widest component in the column, but each
					// component keeps its own preferred width, so the next slot still starts at
					// the same x in every row.
					compWidth = subDims[i].width;
				}

				Rectangle r = orientation.transform(new Rectangle(xPos, yPos, compWidth, rowHeights[i / numSects]));
				// Reshaping only on change avoids needless invalidation and repaint.
				if (!r.equals(comp.bounds())) {
					comp.reshape(r.x, r.y, Math.max(0, r.width), Math.max(0, r.height));
				}

				int gap = sepGap;
				if (useSplitters && resizeable && numResizeable < totalResizeable) {
					gap = splitterGap;
				}
	
				prevComp = comp;
				prevResizeable = resizeable;
				xPos += width + gap;
			}

			// end of row?
			if (((i+1) % numSects) == 0) {
				prevResizeable = false;
				numResizeable = 0;
				prevComp = null;
				if (rowHeights[i / numSects] > 0) {
					yPos += rowHeights[i / numSects] + sepGap;
				}
				xPos = renamedInsets.left;
			}
		}
	}

	// count how many REMAINDER sections there are
	// for each REMAINDER section:
	//		if this is not last remainder: +splitterGap
	// 		else +sepGap
	// the difference between gaps and splitterGaps is:
	// 		gaps between REMAINDERs, boundary-exclusive
	//		0 if last remainder in row, sepGap if not last
    int adjustForSplitterGaps(Container par, int numSects) {
		int numSplitters = 0;
		int numComps = par.countComponents();

		// Compute number of resizeable items so draw keeps track
		// of when it's run out of REMAINDERs and should stop drawing splitters.
		int totalResizeable = 0;
		for (int i=0; i<numSects && i<numComps; ++i) {
			Component comp = par.getComponent(i);
			if (comp.isVisible() && getPartitionSpec(i) == REMAINDER) {
				++totalResizeable;
			}
		}

		Component prevComp = null;
		boolean prevResizeable = false;
		int numResizeable = 0;
		for (int i=0; i<numSects && i<numComps; ++i) {
			Component comp = par.getComponent(i);
			if (comp.isVisible()) {
				// See comment above for splitters.

				// If the whole batch of resizeable components does not fit on this row,
				// then draw splitters between each adjacent pair in the whole batch.
				// If the whole batch of resizeable components fits on this row,
				// then do not draw splitters after the last component in the batch.

				// If the previous component was a fixed size, draw a splitter here.

				// If the following component will be a fixed size,
				// draw division between this component and next *only* if the following component will be visible.

				boolean resizeable = getPartitionSpec(i) == REMAINDER;
				if (resizeable) {
					++numResizeable;
				}
				if (resizeable && numResizeable < totalResizeable) ++numSplitters;
				if (resizeable && !prevResizeable && numResizeable > 1) ++numSplitters;
				prevComp = comp;
				prevResizeable = resizeable;
			}
		}

		return numSplitters * (splitterGap - sepGap);
	}

	/**
	 * Integer division rounded up, for positive operands: ceiling(7, 3) = 3, ceiling(6, 3) = 2. b
	 * must not be zero.
	 */
	static final int ceiling(int a, int b) {
		int quot = a / b;
		int rem = a % b;
		return quot + (rem == 0 ? 0 : 1);
	}
}
