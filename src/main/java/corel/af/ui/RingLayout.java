/*
 * Arranges AWT components in up to m_nNumRings nested bands on each of four sides around one
 * center component. addLayoutComponent parses a constraint name such as "North" or "West2" into a
 * side and a slot, and keeps each side's slots packed from slot 0, shifting entries to insert or
 * remove. layoutContainer then takes bands off the container's free area side by side and gives
 * the center whatever rectangle is left. The two size methods instead lay every visible component
 * side by side.
 */
package corel.af.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A layout manager with support for creating rings of layout components
 * around a central component.
 *
 */
public class RingLayout implements LayoutManager
{
	/**
	 * Side indexes into m_components; layoutContainer handles the sides in this numeric order, so
	 * all north bands are placed before any east band.
	 */
	static final int NORTH = 0;
	static final int EAST  = 1;
	static final int SOUTH = 2;
	static final int WEST  = 3;

	int hgap, vgap;
	int m_nNumRings;
	/**
	 * One slot array per side, created on the first add to that side; the slots of a side are kept
	 * packed from index 0, and the loops stop at the first null.
	 */
	Component m_components[][];
	Component m_center;

	public RingLayout(int nNumRings)
	{
		// Sides start with null arrays and zero gaps.
		m_components = new Component[4][];
		m_nNumRings = nNumRings;
	}

	/**
	 * This constructor lays out a single ring; the ring-count constructor sets any other count.
	 */
	public RingLayout(int hgap, int vgap)
	{
		this(1);
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void addLayoutComponent(String name, Component comp)
	{
		// A null name or "Center" replaces the previous center component.
		if (name == null || name.equals("Center")) {
			m_center = comp;
			return;
		}

		// Names with no known side prefix are ignored.
		int nRing = getRingIndex(name);
		if (nRing != -1) {
			int nPos = getComponentIndex(name);
			// Example with three rings: "North3" throws, since slots run from 0 to 2.
			if (nPos >= m_nNumRings) {
				throw new IllegalArgumentException("Illegal ring index " + nPos);
			}
			Component a[] = m_components[nRing];
			// The first component of a side always lands in slot 0, whatever slot its name asked
			// for, which keeps the array packed.
			if (a == null) {
				a = m_components[nRing] = new Component[m_nNumRings];
				nPos = 0;
			} else if (nPos == -1) {
				// First empty entry
				nPos = 0;
				// With no number in the name the component takes the first free slot, or the last
				// slot when all are full.
				while (nPos < m_nNumRings-1 && a[nPos] != null)
					nPos++;
			}
			// shift items down one (if really necessary)
			if (a[nPos] != null && nPos != m_nNumRings-1) {
				// Example with three rings and slots A, B, empty: adding C as "North1" copies B
				// into slot 2, giving A, C, B; whatever sat in the last slot is dropped.
				System.arraycopy(a, nPos, a, nPos+1, m_nNumRings-nPos-1);
			}

			// When the last slot is chosen it is overwritten without a shift.
			a[nPos] = comp;
		}
	}

	public void removeLayoutComponent(Component comp)
	{
		if (m_center == comp) {
			m_center = null;
			return;
		}

		for (int nRing = 0; nRing < 4; nRing++) {
			if (m_components[nRing] == null)
				continue;

			// Only the first match in each side is removed; later slots move up and the last
			// becomes null so the side stays packed.
			for (int nPos = 0; nPos < m_nNumRings; nPos++) {
				Component a[] = m_components[nRing];
				if (a[nPos] == comp) {

					// shift others down one
					if (a[nPos] != null && nPos != m_nNumRings-1)
						System.arraycopy(a, nPos+1, a, nPos, a.length-nPos-1);

					a[m_nNumRings-1] = null;
					break;
				}
			}
		}
	}

	public Dimension minimumLayoutSize(Container target)
	{
		Dimension dim = new Dimension(0, 0);

		Component c;
		// Every visible ring component and the center add their width plus a gap, and the height
		// is the tallest one; a null slot ends its side. Example: two visible components 40 and 60
		// wide with hgap 5 give 110 plus the insets.
		for (int nRing = 0; nRing < 4; nRing++) {
			Component a[] = m_components[nRing];
			if (a == null) continue;

			for (int nPos = 0; nPos < m_nNumRings; nPos++) {
				c = a[nPos];
				if (c == null) break;

				if (c.isVisible()) {
					Dimension d = c.minimumSize();
					dim.width += d.width + hgap;
					dim.height = Math.max(d.height, dim.height);
				}
			}
		}

		if (m_center != null && m_center.isVisible()) {
			Dimension d = m_center.minimumSize();
			dim.width += d.width + hgap;
			dim.height = Math.max(d.height, dim.height);
		}

		Insets insets = target.insets();
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;

		return dim;
	}
	public Dimension preferredLayoutSize(Container target)
	{
		Dimension dim = new Dimension(0, 0);

		// Same sum as minimumLayoutSize, using preferred sizes.
		for (int nRing = 0; nRing < 4; nRing++) {
			Component a[] = m_components[nRing];
			if (a == null) continue;

			for (int nPos = 0; nPos < m_nNumRings; nPos++) {
				Component c = a[nPos];
				if (a[nPos] == null) break;
				if (c.isVisible()) {
					Dimension d = c.preferredSize();
					dim.width += d.width + hgap;
					dim.height = Math.max(d.height, dim.height);
				}
			}
		}

		if (m_center != null && m_center.isVisible()) {
			Dimension d = m_center.preferredSize();
			dim.width += d.width + hgap;
			dim.height = Math.max(d.height, dim.height);
		}

		Insets insets = target.insets();
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;

		return dim;
	}

	public void layoutContainer(Container target)
	{
		Insets insets = target.insets();
		Dimension targetSize = target.size();

		// Despite their names, nWest is the top edge of the free area, nNorth its bottom, nEast
		// its left and nSouth its right; each placed band moves one edge inward.
		int nWest = insets.top;
		int nNorth = targetSize.height - insets.bottom;
		int nEast = insets.left;
		int nSouth = targetSize.width - insets.right;

		for (int nRing = 0; nRing < 4; nRing++) {
			Component a[] = m_components[nRing];
			if (a == null) continue;

			for (int nPos = 0; nPos < m_nNumRings; nPos++) {
				// A side's layout stops at its first null or hidden slot, so later slots of that
				// side are not placed.
				if (a[nPos] == null || !a[nPos].isVisible())
					break;

				Dimension d;
				switch (nRing) {
					case NORTH:
						// The band first gets the full free width so that preferredSize is read
						// with the component already at that width; the band keeps its preferred
						// height.
						a[nPos].resize(nSouth - nEast, a[nPos].size().height);
						d = a[nPos].preferredSize();
						a[nPos].reshape(nEast, nWest, nSouth - nEast, d.height);
						nWest += d.height + vgap;
						break;
					case SOUTH:
						a[nPos].resize(nSouth - nEast, a[nPos].size().height);
						d = a[nPos].preferredSize();
						a[nPos].reshape(nEast, nNorth - d.height, nSouth - nEast, d.height);
						nNorth -= d.height + vgap;
						break;
					case EAST:
						// East and west columns span the height left between the north and south
						// bands placed so far, and keep their preferred width.
						a[nPos].resize(a[nPos].size().width, nNorth - nWest);
						d = a[nPos].preferredSize();
						a[nPos].reshape(nSouth - d.width, nWest, d.width, nNorth - nWest);
						nSouth -= d.width + hgap;
						break;
					case WEST:
						a[nPos].resize(a[nPos].size().width, nNorth - nWest);
						d = a[nPos].preferredSize();
						a[nPos].reshape(nEast, nWest, d.width, nNorth - nWest);
						nEast += d.width + hgap;
						break;
				}
			}
		}

		if (m_center != null && m_center.isVisible()) {
				// The center fills the rectangle left after all bands and gaps.
				m_center.reshape(nEast, nWest, nSouth - nEast, nNorth - nWest);
		}
	}

	int getRingIndex(String comp)
	{
		// Matching is by case-sensitive prefix, so "NorthEast" counts as north.
		if (comp.startsWith("North"))
			return NORTH;
		if (comp.startsWith("East"))
			return EAST;
		if (comp.startsWith("South"))
			return SOUTH;
		if (comp.startsWith("West"))
			return WEST;

		return -1;
	}

	int getComponentIndex(String comp)
	{
		int nDigit = 0;
		int nLen = comp.length();
		boolean bFound = false;

		// Every digit in the name is concatenated wherever it appears, so "West1a2" gives 12; no
		// digit gives -1, and a very long run of digits wraps the int.
		for (int nLoop = 0; nLoop < nLen; nLoop++) {
			if (Character.isDigit(comp.charAt(nLoop))) {
				bFound = true;
				nDigit = nDigit * 10 + Character.digit(comp.charAt(nLoop), 10);
			}
		}

		if (bFound) return nDigit;

		return -1;
	}

	public String toString() {
		return "" + getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + "]";
	}

}
