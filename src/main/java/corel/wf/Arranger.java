package corel.wf;

/**
 * The Arranger class keeps a sorted array of persistable elements.<P>
 *
 * Elements are inflated only when they are compared, using the
 * <A HREF="PersistI.html">PersistI</A> interface.<P>
 *
 * To achieve fast throughput, an empty space is held in the array,
 * so inserting and deleting does not need to move all the data.<BR>
 * The array is reallocated at double size if the empty space runs out.<P>
 *
 * To create a specific Arranger object, extend this class and implement the
 * <A HREF="#compare(java.lang.Object,java.lang.Object)">compare()</A> function.<P>
 *
 * <H3>The add element function:</H3>
 *
 * Elements can be added using the
 * <A HREF="#addElement(corel.wf.PersistI)">addElement()</A> function.<BR>
 * If an object already exists with the same key, the add function does not
 * override, but only returns the existing object.<P>
**/
public abstract class Arranger extends Persist {

/**
 * The elements.<P>
 * The array consists of three parts:
 * <OL>
 * <LI>LEFT        : Elements from start of array up to m_iCountLeft.<BR>
 * <LI>FREE ELM.   : Elements from m_iCountLeft up to free elm. area point.<BR>
 * <LI>RIGHT       : Elements to right of free elm. area point up to end of array.<BR>
 * </OL>
 * The free area point is at position (m_aElements.length - m_iCountRight).<P>
**/
private PersistI m_aElements[];

/**
 * Number of elements left of the free element area.
**/
private int m_iCountLeft;

/**
 * Number of elements right of the free element area.
**/
private int     m_iCountRight;

/**
 * Default constructor for use by the getData() function.
**/
public Arranger()
{
}

/**
 * Construct a new Arranger object with the given owner.
**/
public Arranger(OwnerI owner)
{
    super(owner);
    m_aElements = new PersistI[10];
    m_iCountLeft = 0;
    m_iCountRight = 0;
}

/**
 * Get list of deflated elements into this object from the
 * data object.<BR>
**/
public void getData(GetData dat)
throws PersistException
{
    // Read the super stuff
    super.getData(dat);

    // Read the elements
    int iCount = dat.getNumberOfValues("elements");

    // Reset to enough array for elements and a free area
    m_aElements = new PersistI[iCount + 2];
    for (int i = 0 ; i < iCount ; i++)
        m_aElements[i] = dat.getDeflated("elements",i);

    // Reset data pointers
    m_iCountLeft = iCount;
    m_iCountRight = 0;
}

/**
 * Set all data in this list into the data object.<BR>
 *
 * The elements are written in the order of m_aElements, left part
 * first and right part after it.
**/
public void setData(SetData dat)
throws PersistException
{
    // Set the super stuff
    super.setData(dat);

    // Write the elements
    int i;
    for (i = 0 ; i < m_iCountLeft ; i++)
        dat.set("elements",m_aElements[i],i);

    int iStartRight = m_aElements.length - m_iCountRight;
    for (int iRight = iStartRight ; iRight < m_aElements.length ; iRight++)
        dat.set("elements",m_aElements[iRight],i++);
}

/**
 * Compare an object with the element at a given index.<BR>
 * The element is inflated and stored back before comparing.<P>
 *
 * @param  lhs
 *         The new object to be compared
 * @param  rhsi
 *         Index of current comparing object
 * @return The result of compare()
**/
private int compareElement(Object lhs, int rhsi)
{
   Object rhs = m_aElements[rhsi];

   if (rhs == null) rhs = null;
   // The slot is overwritten with the inflated object, so each element is inflated at most once
   // and later compares reuse it. A null slot here throws NullPointerException.
   m_aElements[rhsi] = (PersistI)(rhs = ((PersistI)rhs).inflate());
   return compare(lhs,rhs);
}

/**
 * Compare objects used for compareElement().<BR>
 * All the extended classes must implement this function.<P>
*/
protected abstract int compare(Object lhs, Object rhs);

/**
 * Move the free area of the array to a new position.<P>
 *
 * @return Position index in array after arrangement of free area space.<BR>
 *         The position will not be occupied, it
 *         has to be done by the caller.
**/
private int arrangeElement(int iNewPos, boolean fMustBeFree)
{
   int iArraySize = m_aElements.length;
   int iNewRight;

   // When there is at least one free slot, the gap is slid by moving single elements across it,
   // one at a time, so the order is preserved.
   if (m_iCountLeft + m_iCountRight < iArraySize)
   {
      // Move elements and place at new position
      iNewRight = iArraySize - m_iCountRight;
      // Moving the gap left moves elements from the end of the left part to just before the right
      // part.
      while (iNewPos < m_iCountLeft)
      {
         m_iCountLeft--;
         iNewRight--;
         m_aElements[iNewRight] = m_aElements[m_iCountLeft];
         m_aElements[m_iCountLeft] = null;
      }
      // Moving the gap right pulls right-part elements back onto the end of the left part.
      while (iNewPos > iNewRight)
      {
         m_aElements[m_iCountLeft] = m_aElements[iNewRight];
         m_aElements[iNewRight++] = null;
         m_iCountLeft++;
      }
      iNewPos = iNewRight;
      m_iCountRight = m_aElements.length - iNewRight;
   }
   else if (fMustBeFree)
   {
      // Allocate bigger array, and arrange new array
      int iNewSize  = m_aElements.length * 2;
      m_iCountLeft  = iNewPos;
      m_iCountRight = m_aElements.length - iNewPos;

      PersistI a[] = new PersistI[iNewSize];
      int i = 0;
      while (i < m_iCountLeft)
      {
         a[i] = m_aElements[i];
         i++;
      }
      i = iNewSize - m_iCountRight;
      int si = iNewPos;
      while (i < iNewSize)
      {
         a[i] = m_aElements[si];
         i++;
         si++;
      }
      m_aElements = a;
      iNewPos = iNewSize - m_iCountRight;
   }
   else
   {
      // No free area; just move the left count
      m_iCountLeft = iNewPos;
   }

   // The position returned is the first slot of the right part. Callers insert at iNewPos - 1,
   // which is the last free slot.
   m_iCountRight = m_aElements.length - iNewPos;
   return iNewPos;
}

/**
 * Get the position index in the array.<BR>
 *
 * @param  gotien
 *         The object to be compared
 * @return Position index in array for where the object should
 *         be inserted in the m_aElements array.<BR>
 *         If the position is after the last element, the length
 *         of the array will be returned.
**/
private int getElementPosition(Object gotien)
{
   int iIndex;

   // Make sure the correct side is chosen
   int iCount;
   // If the key sorts after the last left element, only the right part can hold its position;
   // otherwise only the left part is searched.
   if (m_iCountLeft == 0 || compareElement(gotien,m_iCountLeft - 1) > 0)
   {
       iIndex = m_aElements.length - m_iCountRight;
       iCount = m_iCountRight;
   }
   else
   {
       iIndex  = 0;
       iCount  = m_iCountLeft;
   }

   // Make the binary find of right position
   if (iCount != 0)
   {
       // This binary search halves the remaining range each time. It finds the last element not
       // greater than the key, and the step below moves past it when the key is greater.
       int iOffset = iCount >> 1;
       while (iOffset != 0)
       {
           int iPos = iIndex + iOffset;
           if (compareElement(gotien,iPos) < 0)
               iCount = iOffset;
           else
           {
               iIndex = iPos;
               iCount -= iOffset;
           }
           iOffset = iCount >> 1;
       }

       // Advance the position if the object is greater than the found element
       if (compareElement(gotien,iIndex) > 0) iIndex++;
   }

   return iIndex;
}

/**
 * Add an element to the array.<BR>
 *
 * @param  add
 *         The element to add
 * @return The added element, or the existing element
 *         equal to the one added.
**/
public PersistI addElement(PersistI add)
{
    int iPos = getElementPosition(add);

    // Check if the same element does already exist at that position
    if (iPos == m_aElements.length || compareElement(add,iPos) != 0)
    {
        // Make a free area at the position for new element
        iPos = arrangeElement(iPos,true);

        // Add the new element at the end of the free area
        m_aElements[--iPos] = add;
        m_iCountRight = m_aElements.length - iPos;
    }
    else add = m_aElements[iPos];

    return add;
}

/**
 * Replace the element equal to the given one, or add it.<BR>
 *
 * @return The old element at the same position.
**/
public PersistI replaceElement(PersistI map)
{
    int iPos = getElementPosition(map);

    // Check if the same element does already exist at that position
    if (iPos == m_aElements.length || compareElement(map,iPos) != 0)
    {
        // Make the position right at the element
        iPos = arrangeElement(iPos,true) - 1;
        m_iCountRight = m_aElements.length - iPos;
    }

    PersistI dispose = m_aElements[iPos];
    m_aElements[iPos] = map;
    return dispose;
}

/**
 * Find an element of the array.<BR>
 *
 * @param  find
 *         The example object to compare with
 * @return The element found.<BR>
 *         The return value is null if the element was not found.
**/
public PersistI findElement(Object find)
{
    int iPos = getElementPosition(find);

    // Check if the element does already exist at that position
    if (iPos != m_aElements.length && compareElement(find,iPos) == 0)
        find = m_aElements[iPos];
    else
        find = null;

    return (PersistI)find;
}

/**
 * Find the first element in the array.<BR>
 *
 * @return The first element in the array,
 *         or null if no elements exist in the array.
**/
public PersistI findFirstElement()
{
    PersistI find;

    int iPos = (m_iCountLeft > 0)
               ?
               0
               :
               m_aElements.length - m_iCountRight;
    if (iPos == m_aElements.length)
        find = null;
    else
        find = m_aElements[iPos];

    return find;
}

/**
 * Find an element or the next element greater than the example.<BR>
 *
 * @param  grtr
 *         The example object to compare with
 * @return The element found.<BR>
 *         The return value is null if the element was not found.
**/
public PersistI findElementOrGreater(Object grtr)
{
    PersistI find;

    int iPos = getElementPosition(grtr);

    // Check if there is an element at that position
    if (iPos == m_aElements.length)
        find = null;
    else
        find = m_aElements[iPos];

    return find;
}

/**
 * Remove the element of the list matching a given object.<P>
 *
 * @return The element found and removed.<BR>
 *         The return value is null if the element was not found.
**/
public PersistI removeElement(Object rmv)
{
    int iPos = getElementPosition(rmv);

    // Check if the element does already exist at that position
    if (iPos != m_aElements.length && compareElement(rmv,iPos) == 0)
    {
        // Find the position index in the array
        iPos = arrangeElement(iPos,false);

        rmv = m_aElements[iPos];
        m_aElements[iPos++] = null;
        m_iCountRight = m_aElements.length - iPos;
    }
    else // Element did not exist
        rmv = null;

    return (PersistI)rmv;
}

/**
 * Find the number of elements in a given order index range.<P>
 *
 * @param  find1
 *         The first order index to be found include in list
 * @param  find2
 *         The last order index to be found exclude from list.
 *         This parameter may be null, which means there is no
 *         upper boundary on the elements included.
 * @return The number of elements in the range
**/
protected int countRange(Object find1, Object find2)
{
   // Find position of first element
   int iPos1 = getElementPosition(find1);
   int iPos2 = (find2 != null) ? getElementPosition(find2)
                               : m_aElements.length;

   // Calculate the actual position range
   if (iPos1 <= m_iCountLeft && iPos2 > m_iCountLeft)
      iPos2 = iPos2 - m_aElements.length + m_iCountRight + m_iCountLeft;

   return iPos2 - iPos1;
}

/**
 * Remove several elements simultaneously, which is faster than
 * removing them one by one.<P>
 *
 * @param  find1
 *         The first order index to be found include in list
 * @param  find2
 *         The last order index to be found exclude from list.
 *         This parameter may be null, which means there is no
 *         upper boundary on the elements included.
 * @param  skip
 *         The removed elements are put into this array.<BR>
 *         It may be null.<BR>
 *         If the array is too small, the remaining elements are
 *         removed without being stored.
**/
public void removeRange(Object find1, Object find2, Object skip[])
{
   int iLimit1 = getElementPosition(find1);
   int iLimit2 = (find2 != null) ? getElementPosition(find2)
                                 : m_aElements.length;
   // Difference
   int idf = iLimit2 - iLimit1;
   // An empty or reversed range removes nothing and leaves skip untouched.
   if (idf <= 0) return;

   // Free area on left side
   if (iLimit1 > m_iCountLeft)
   {
      iLimit1 = arrangeElement(iLimit1,false);
      iLimit2  = iLimit1 + idf;
   }
   else if (iLimit2 < m_iCountLeft) // Free area at right side
   {
      // iShift is the number of range elements in the left part, counted before the gap move
      // changes the counts.
      int iShift = iLimit2 - iLimit1;
      arrangeElement(iLimit2,false);
      iLimit2 = m_iCountLeft;
      iLimit1 = iLimit2 - iShift;
   }

   // Change the elements to NULL's
   int isi = 0;
   int ili = iLimit1;
   while (iLimit2 > iLimit1)
   {
      // Once skip is full, the remaining elements are still cleared but not stored.
      if (skip != null && isi != skip.length)
         skip[isi++] = m_aElements[iLimit1];
      m_aElements[iLimit1++] = null;
      // When clearing reaches the gap, the cleared left elements are dropped from iCountLeft and
      // clearing continues from the start of the right part.
      if (iLimit1 == m_iCountLeft)
      {
         m_iCountLeft -= iLimit1 - ili;
         iLimit1 = m_aElements.length - m_iCountRight;
      }
   }
   m_iCountRight = m_aElements.length - iLimit1;
}

}
