/*
 * Keeps a sorted set of ranges, each a start and end object ordered by compareRangeOrder, in two
 * parallel arrays arranged as a gap buffer: a left section at the bottom, a right section at the
 * top, and null slots between them. markRange, unmarkRange and removeRange all go through
 * setRange, which binary-searches the ranges, then merges, trims or splits them, calling newEntry
 * to move the gap and open a slot. The find methods search the same way but leave the set
 * unchanged. getData loads every range into the left section, and setData writes both sections out
 * as one contiguous list.
 */
package corel.wf;

public class Ranger extends Persist {
	public Ranger() {
	}
	
	public Ranger(OwnerI owner) {
		super(owner);
		// Starting capacity is ten slots; newEntry doubles it when the gap is used up.
		m_aStarts = new PersistI[10];
		m_aEnds = new PersistI[10];
		m_iCountLeft = 0;
		m_iCountRight = 0;
	}

	public void getData(GetData gd) throws PersistException {
		super.getData(gd);
		int count;
		count = gd.getNumberOfValues("starts");
		// Two spare slots leave a gap, so the first insertion need not grow the arrays; every
		// loaded range sits in the left section.
		m_aStarts = new PersistI[count + 2];
		for (int i = 0; i < count; i++) {
			m_aStarts[i] = gd.getDeflated("starts", i);
		}
		m_iCountLeft = count;
		m_iCountRight = 0;
		// Ends are read with their own count and paired index for index with the starts.
		count = gd.getNumberOfValues("ends");
		m_aEnds = new PersistI[count + 2];
		for (int i = 0; i < count; i++) {
			m_aEnds[i] = gd.getDeflated("ends", i);
		}
	}

	public void setData(SetData sd) throws PersistException {
		super.setData(sd);
		int i;
		// Left entries keep their indexes, and right entries continue from index m_iCountLeft, so
		// the gap is never written. For example, with length 10, two left entries and one right
		// entry, slots 0, 1 and 9 are written as 0, 1 and 2.
		for (i = 0; i < m_iCountLeft; i++) {
			sd.set("starts", m_aStarts[i], i);
			sd.set("ends", m_aEnds[i], i);
		}
		for (int j = m_aStarts.length - m_iCountRight; j < m_aStarts.length; j++) {
			sd.set("starts", m_aStarts[j], i);
			sd.set("ends", m_aEnds[j], i);
			i++;
		}
	}
	
	/**
	 * Compares two range objects; null orders after any non-null object.
	 * @return negative, zero or positive as the first item is before, equal to or after the second.
	 */
	 
	protected int compare(PersistI pi1, PersistI pi2) {
		int rc;
		// The same reference, including two nulls, counts as equal without calling
		// compareRangeOrder. Because null orders last, cleared gap slots act as a bound above
		// every range.
		if (pi1 != pi2) {
			if (pi1 == null) {
				rc = 1;
			} else if (pi2 == null) {
				rc = -1;
			} else {
				rc = ((RangeObjectI) pi1).compareRangeOrder((RangeObjectI) pi2);
			}
		} else {
			rc = 0;
		}
		return rc;
	}

    /**
     * Actions passed to setRange; removal turns into marking when the given start falls after the
     * start of the first range it reaches.
     */
    private final int m_iActionMark = 1;
    private final int m_iActionUnmark = 2;
    private final int m_iActionRemove = 3;

    private int compareStart(PersistI pi, int i) {
        PersistI piI = m_aStarts[i];
        // Replaces the stored entry with its inflated form, so later comparisons reuse it.
        if (piI != null) m_aStarts[i] = piI = piI.inflate();
        return compare(pi, piI);
	}

    private int compareEnd(PersistI pi, int i) {
        PersistI piI = m_aEnds[i];
        if (piI != null) m_aEnds[i] = piI = piI.inflate();
        return compare(pi, piI);
    }

    /**
     * Opens an empty slot just before the range at index i, where i may equal the array length,
     * and returns its index as the new first slot of the right section. When room is left, the gap
     * is shifted to i; otherwise both arrays are doubled.
     */
    private int newEntry(int i) {
        int n;
        int l = m_aStarts.length;
        if (this.m_iCountLeft + m_iCountRight < l) {
            n = l - m_iCountRight;
            // Gap moves down: top left entries move to the bottom of the right section until the
            // left section ends at i.
            while (i < this.m_iCountLeft) {
                this.m_iCountLeft--;
                n--;
                m_aStarts[n] = m_aStarts[this.m_iCountLeft];
                m_aEnds[n] = m_aEnds[this.m_iCountLeft];
                m_aStarts[this.m_iCountLeft] = null;
                m_aEnds[this.m_iCountLeft] = null;
            }
            // Gap moves up: right entries below i move onto the left section until the right
            // section starts at i.
            while (i > n) {
                m_aStarts[this.m_iCountLeft] = m_aStarts[n];
                m_aEnds[this.m_iCountLeft] = m_aEnds[n];
                m_aStarts[n] = null;
                m_aEnds[n] = null;
                this.m_iCountLeft++;
                n++;
            }
            m_iCountRight = m_aStarts.length - n;
        } else {
            int x, y;
            // Example: a full array of 10 with i = 4 becomes 20 slots, with slots 0 to 3 kept and
            // old slots 4 to 9 copied to 14 to 19, so the new slot is 13.
            int m = l * 2;
            this.m_iCountLeft = i;
            m_iCountRight = m_aStarts.length - i;
            PersistI[] aNew = new PersistI[m];
            y = this.m_iCountLeft;
            for (x = 0; x < this.m_iCountLeft; x++) aNew[x] = m_aStarts[x];
            for (x = m - m_iCountRight; x < m;) aNew[x++] = m_aStarts[y++];
            m_aStarts = aNew;
            aNew = new PersistI[m];
            y = this.m_iCountLeft;
            for (x = 0; x < this.m_iCountLeft; x++) aNew[x] = m_aEnds[x];
            for (x = m - m_iCountRight; x < m;) aNew[x++] = m_aEnds[y++];
            m_aEnds = aNew;
            n = m - m_iCountRight;
        }
        // The slot just below the right section joins it and is returned.
        m_iCountRight = m_aStarts.length - --n;
        return n;
	}

    /**
     * Finds iStart, the first range whose end is not before piS. If no range reaches piE, it
     * inserts or does nothing; otherwise it finds iE, the first range ending after piE, and merges
     * (mark) or trims and splits (unmark) the ranges, then deletes the slots left between iStart
     * and iE. When marking, ranges that only touch are merged.
     */
    private void setRange(PersistI piS, PersistI piE, int action) {
        int iStart, iCount, iSplit, i, iE, iTemp, iMark;

        // Uses <= so that a left range ending exactly at piS is found and can be extended.
        if (this.m_iCountLeft != 0 && compareEnd(piS, this.m_iCountLeft - 1) <= 0) {
            iCount = this.m_iCountLeft;
            iStart = 0;
        } else {
            iCount = m_iCountRight;
            iStart = m_aStarts.length - iCount;
        }
        if (iCount != 0) {
            // Binary search for the last range in the section whose end is at or before piS, or
            // the section's first range if there is none.
            while ((iSplit = iCount >> 1) != 0) {
                i = iStart + iSplit;
                if (compareEnd(piS, i) < 0) {
                    iCount = iSplit;
                } else {
                    iCount -= iSplit;
                    iStart = i;
                }
            }
            if (compareEnd(piS, iStart) > 0) { // Move forward if beyond the end of the last range.
                iStart++;
            }
        }

        if (iStart == m_aStarts.length || compareStart(piE, iStart) < 0) { // No range overlaps the given one?
            if (action == m_iActionMark) {
                // Example: with [1,3] and [8,9], marking [5,6] stops at [8,9] and inserts the new
                // range before it.
                iTemp = newEntry(iStart);
                m_aStarts[iTemp] = piS;
                m_aEnds[iTemp] = piE;
            }
            return;
        }

        if (action == m_iActionRemove && compareStart(piS, iStart) > 0) {
            action = m_iActionMark;
        }

        iE = iStart;
        // Steps across the gap from the last left slot to the first right slot; the ranges from
        // iStart up to iE are covered to their ends.
        while (iE < m_aStarts.length && compareEnd(piE, iE) >= 0) {
            iE++;
            if (iE == this.m_iCountLeft) {
                iE = m_aStarts.length - m_iCountRight;
            }
        }

        if (action == m_iActionMark) {
            if (compareStart(piS, iStart) <= 0) { // Extend the start of the range.
                m_aStarts[iStart] = piS;
            }
            if (iStart != iE) { // Extend the end of the range.
                // A range iE that starts at or before piE touches the marked range and is
                // absorbed. Example: with [1,3], [5,7] and [9,12], marking [2,10] keeps [1,12] and
                // deletes [5,7] and [9,12].
                if (iE >= m_aStarts.length || compareStart(piE, iE) < 0) {
                    m_aEnds[iStart] = piE;
                } else {
                    m_aEnds[iStart] = m_aEnds[iE];
                    iE++;
                    if (iE == this.m_iCountLeft) {
                        iE = m_aStarts.length - m_iCountRight;
                    }
                }
                // The merged range is kept, so deletion starts after it.
                iStart++;
                if (iStart == this.m_iCountLeft) {
                    iStart = m_aStarts.length - m_iCountRight;
                }
            }
        } else {
            if (compareStart(piS, iStart) > 0) {
                // Both ends fall inside one range, so it is split. Example: unmarking [4,6] from
                // [1,9] leaves [1,4] and [6,9].
                if (iStart == iE) { // Range split.
                    iTemp = newEntry(iStart);
                    // newEntry placed the new slot just before the range, so the range now sits at
                    // iTemp + 1.
                    m_aStarts[iTemp] = m_aStarts[iTemp + 1];
                    m_aEnds[iTemp] = piS;
                    m_aStarts[iTemp + 1] = piE;
                    return;
                } else {
                    m_aEnds[iStart] = piS;
                    iStart++;
                    if (iStart == this.m_iCountLeft) {
                        iStart = m_aStarts.length - m_iCountRight;
                    }
                }
            }
            // Trims the front of the range that extends past piE.
            if (iE < m_aStarts.length && compareStart(piE, iE) >= 0) {
                m_aStarts[iE] = piE;
            }
        }
        if (iStart != iE) { // Delete now empty ranges.
            // iMark is the first right slot. Entries are moved across until iStart lies in the
            // left section and iE in the right, then the run is cleared on both sides of the gap.
            iMark = m_aStarts.length - m_iCountRight;
            if (this.m_iCountLeft == iMark) { // No gap between the sections: just cut the left side.
                iMark = iStart;
                this.m_iCountLeft = iStart;
            } else {
                while (iStart > iMark) { // If the left side is too small, move ranges over from the right.
                    m_aStarts[this.m_iCountLeft] = m_aStarts[iMark];
                    m_aEnds[this.m_iCountLeft] = m_aEnds[iMark];
                    m_aStarts[iMark] = null;
                    m_aEnds[iMark] = null;
                    iMark++;
                    this.m_iCountLeft++;
                }
                while (iE < this.m_iCountLeft) { // If the left side is too big, slide ranges down: left to right
                    iMark--;
                    this.m_iCountLeft--;
                    m_aStarts[iMark] = m_aStarts[this.m_iCountLeft];
                    m_aEnds[iMark] = m_aEnds[this.m_iCountLeft];
                    m_aStarts[this.m_iCountLeft] = null;
                    m_aEnds[this.m_iCountLeft] = null;
                }
            }
            while (iStart < this.m_iCountLeft) { // Clear out the top of the left array section.
                this.m_iCountLeft--;
                m_aStarts[this.m_iCountLeft] = null;
                m_aEnds[this.m_iCountLeft] = null;
            }
            while (iE > iMark) { // Clear out the bottom of the right array section.
                m_aStarts[iMark] = null;
                m_aEnds[iMark] = null;
                iMark++;
            }
            // The cleared slots become part of the gap.
            m_iCountRight = m_aStarts.length - iMark;
        }
    }

    public void markRange(PersistI pi1, PersistI pi2) {
        setRange(pi1, pi2, m_iActionMark);
    }

    public void unmarkRange(PersistI pi1, PersistI pi2) {
        setRange(pi1, pi2, m_iActionUnmark);
    }

    /**
     * Same as unmarkRange unless pi1 falls after the start of the first range reached, in which
     * case it marks instead.
     */
    public void removeRange(PersistI pi1, PersistI pi2) {
        setRange(pi1, pi2, m_iActionRemove);
	}

    /**
     * Returns the later of piS and the start of the first range ending after piS, or null if that
     * range does not start before piE. Example: with [3,8], [5,10] gives 5 and [1,10] gives 3.
     */
    protected PersistI findIntersectionStart(PersistI piS, PersistI piE) {
        int iStart, iCount, iSplit, i;

        // Strict < because a range ending exactly at piS does not intersect it.
        if (this.m_iCountLeft != 0 && compareEnd(piS, this.m_iCountLeft - 1) < 0) {
            iCount = this.m_iCountLeft;
            iStart = 0;
        } else {
            iCount = m_iCountRight;
            iStart = m_aStarts.length - iCount;
        }
        if (iCount != 0) {
            while ((iSplit = iCount >> 1) != 0) {
                i = iStart + iSplit;
                if (compareEnd(piS, i) < 0) {
                    iCount = iSplit;
                } else {
                    iCount -= iSplit;
                    iStart = i;
                }
            }
            if (compareEnd(piS, iStart) >= 0) {
                iStart++;
                if (iStart == this.m_iCountLeft) {
                    iStart = m_aStarts.length - m_iCountRight;
                }
            }
            if (iStart == m_aStarts.length || compareStart(piE, iStart) <= 0) {
                return null;
            } else {
                if (compareStart(piS, iStart) > 0) {
                    return piS;
                } else {
                    return m_aStarts[iStart];
                }
            }
        }
        return null;
    }

    /**
     * Within the section picked by piS, finds the last range starting before piE and returns the
     * earlier of piE and that range's end. It returns piS when that range ends at or before piS or
     * no such range exists.
     */
    protected PersistI findIntersectionEnd(PersistI piS, PersistI piE) {
        int iStart, iCount, iSplit, i;

        if (this.m_iCountLeft != 0 && compareEnd(piS, this.m_iCountLeft - 1) < 0) {
            iCount = this.m_iCountLeft;
            iStart = 0;
        } else {
            iCount = m_iCountRight;
            iStart = m_aStarts.length - iCount;
        }
        if (iCount != 0) {
            while ((iSplit = iCount >> 1) != 0) {
                i = iStart + iSplit;
                if (compareStart(piE, i) < 0) {
                    iCount = iSplit;
                } else {
                    iCount -= iSplit;
                    iStart = i;
                }
            }
            // Steps back when the found range starts at or after piE, wrapping from the first
            // right slot back to the last left slot.
            if (compareStart(piE, iStart) <= 0) {
                if (iStart == m_aStarts.length - m_iCountRight) {
                    iStart = this.m_iCountLeft;
                }
                iStart--;
            }
            // iStart is -1 when the step back went below the first slot.
            if (iStart < 0 || compareEnd(piS, iStart) >= 0) {
                return piS;
            } else {
                if (compareEnd(piE, iStart) < 0) {
                    return piE;
                } else {
                    return m_aEnds[iStart];
                }
            }
        }
        return piS;
    }

    /**
     * Returns the start of the range containing pi, counting its start but not its end, or null if
     * no range contains it. Example: with [3,8], pi 5 gives 3 and pi 8 gives null.
     */
    protected PersistI findContiguousStart(PersistI pi) {
        int iStart, iCount, iSplit, i;

        if (this.m_iCountLeft != 0 && compareEnd(pi, this.m_iCountLeft - 1) < 0) {
            iCount = this.m_iCountLeft;
            iStart = 0;
        } else {
            iCount = m_iCountRight;
            iStart = m_aStarts.length - iCount;
        }
        if (iCount != 0) {
            while ((iSplit = iCount >> 1) != 0) {
                i = iStart + iSplit;
                if (compareStart(pi, i) < 0) {
                    iCount = iSplit;
                } else {
                    iCount -= iSplit;
                    iStart = i;
                }
            }
            if (compareStart(pi, iStart) < 0 || compareEnd(pi, iStart) >= 0) {
                return null;
            } else {
                 return m_aStarts[iStart];
            }
        }
        return null;
    }

    /**
     * Same search as findContiguousStart, but returns the containing range's end, or pi itself
     * when no range contains it.
     */
    protected PersistI findContiguousEnd(PersistI pi) {
        int iStart, iCount, iSplit, i;

        if (this.m_iCountLeft != 0 && compareEnd(pi, this.m_iCountLeft - 1) < 0) {
            iCount = this.m_iCountLeft;
            iStart = 0;
        } else {
            iCount = m_iCountRight;
            iStart = m_aStarts.length - iCount;
        }
        if (iCount != 0) {
            while ((iSplit = iCount >> 1) != 0) {
                i = iStart + iSplit;
                if (compareStart(pi, i) < 0) {
                    iCount = iSplit;
                } else {
                    iCount -= iSplit;
                    iStart = i;
                }
            }
            if (compareStart(pi, iStart) < 0 || compareEnd(pi, iStart) >= 0) {
                return pi;
            } else {
                return m_aEnds[iStart];
            }
        }
        return pi;
    }

    /**
     * Slot k holds a range's start and its end; slots outside both sections are null.
     */
    private PersistI[] m_aStarts;
    private PersistI[] m_aEnds;
    /**
     * Ranges occupy slots 0 to m_iCountLeft - 1 and the last m_iCountRight slots, in ascending
     * order across the gap.
     */
    private int m_iCountLeft;
    private int m_iCountRight;

    static int debugcount = 0;
}
