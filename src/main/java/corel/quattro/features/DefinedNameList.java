/*
 * Keeps DefinedName entries in a Vector and answers lookups by name, by range, or by both, each a
 * linear scan that returns the first match. addElement rejects an exact name-and-range repeat and
 * otherwise replaces an entry with an equal range. deleteDefinedNames drops names whose range lies
 * wholly inside a removed block of rows or columns. adjustDefinedName moves or resizes the
 * remaining ranges in place. The list is persisted as an indexed sequence of DefinedName objects
 * under the key d.
 */
package corel.quattro.features;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.CellPos;
import corel.quattro.engine.IDefinedName;
import corel.quattro.engine.IDefinedNameList;
import corel.quattro.engine.RangePos;
import corel.quattro.engine.RangeRef;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class DefinedNameList implements IDefinedNameList,Persistable
  {
	/**
	 * Lookups call getRangeRef().equals and getDefinedName().equals on each entry, so every entry
	 * needs a non-null range and name.
	 */
	Vector list;

  long m_lOID = -2L;

	public DefinedNameList()
	  {
		list = new Vector(0);
  	}

  /**
   * Returns false only when an entry with both the same name and an equal range exists. An invalid
   * name never counts as present, so it is appended. Otherwise the first entry with an equal range
   * is dropped whatever its name: with X on B1:B5 listed, adding Y on B1:B5 leaves just Y. Entries
   * with the same name but another range stay, so names can repeat.
   */
  public boolean addElement( DefinedName definedName )
    {
    boolean bFlag = true;

    if( !isInTheList( definedName ) )
      {
      // If there is a duplicate ref in the list, remove the old entry;
      // the names are not checked

      DefinedName old = getDefinedNameObject( definedName.getRangeRef() );
      if( old != null )
      list.removeElement( old );

      list.addElement( definedName );
      bFlag = true;
      }
    else
    bFlag = false;

    return bFlag;
    }

  /**
   * Returns the first entry whose range equals ref, or null.
   */
  public DefinedName getDefinedNameObject( RangeRef ref )
    {
    Enumeration elements = list.elements();
    while( elements.hasMoreElements() )
      {
      DefinedName dName = (DefinedName)elements.nextElement();
      if( dName.getRangeRef().equals( ref ) )
      return dName;
      }
    return null;
    }

  public Enumeration getEnumeration()
    {
		return list.elements();
    }

  /**
   * Matches on name and range together; an invalid argument returns false before any comparison.
   */
  public boolean isInTheList( DefinedName definedName )
    {
    boolean bFlag = false;

    // check if it is valid
    if( !definedName.isValid() )
    return bFlag;

    String theName = definedName.getDefinedName();
    RangeRef ref = definedName.getRangeRef();
    Enumeration elements = list.elements();
    while( elements.hasMoreElements() )
      {
      DefinedName dName = (DefinedName)elements.nextElement();
      String name = dName.getDefinedName();
      RangeRef dRange = dName.getRangeRef();
      if( name.equals( theName ) && (dRange.equals( ref )) )
        {
        bFlag = true;
        break;
        }
      }
		return bFlag;
    }

  /**
   * Uses String.equals, so the match is case-sensitive.
   */
  public boolean isInTheList( String name )
    {
    boolean bFlag = false;
    Enumeration elements = list.elements();
    while( elements.hasMoreElements() )
      {
      DefinedName dName = (DefinedName)elements.nextElement();
      String theName = dName.getDefinedName();
      if( theName.equals( name ) )
        {
        bFlag = true;
        break;
        }
      }
		return bFlag;
    }

  public boolean isInTheList( RangeRef ref )
    {
    boolean bFlag = false;
    Enumeration elements = list.elements();
    while( elements.hasMoreElements() )
      {
      DefinedName dName = (DefinedName)elements.nextElement();
      RangeRef theRef = dName.getRangeRef();
      if( theRef.equals( ref ) )
        {
        bFlag = true;
        break;
        }
      }
		return bFlag;
    }

  /**
   * Removes and returns the first entry with this name, or returns null when none matches; later
   * entries with the same name stay.
   */
  public DefinedName removeElement( String name )
    {
    DefinedName target = null;
    boolean bFound = false;
    Enumeration elements = list.elements();
    while( elements.hasMoreElements() )
      {
      DefinedName dName = (DefinedName)elements.nextElement();
      if( dName.getDefinedName().equals( name ) )
        {
        bFound = true;
        target = dName;
        break;
        }
      }

    if( bFound )
      list.removeElement( target );

		return target;
    }

  /**
   * Drops pos from every entry's dependency list.
   */
  public void removeDependence( CellPos pos )
    {
    Enumeration elements = list.elements();
    while( elements.hasMoreElements() )
      {
      DefinedName dName = (DefinedName)elements.nextElement();
      dName.removeDependence( pos );
      }
	}

  public int getCount()
    {
    return list.size();
	}

  /**
   * Same first-match rule as removeElement, but the list is left unchanged.
   */
  public IDefinedName getElement( String name )
    {
    IDefinedName nameFound = null;
    Enumeration elements = list.elements();
    while( elements.hasMoreElements() )
      {
      IDefinedName dName = (IDefinedName)elements.nextElement();
      if( dName.getDefinedName().equals( name ) )
        {
        nameFound = dName;
        break;
        }
      }
		return nameFound;
  	}

  // according to references, if need, remove the definedname
  public void deleteDefinedNames( Rectangle rect, boolean bIsRow )
    {
    // Entries are removed from list during the loop, and removing from a Vector while enumerating
    // it can skip the next element, so the loop walks this snapshot instead.
    Vector copy = new Vector( list.size() );
    Enumeration copyE = list.elements();
    while( copyE.hasMoreElements() )
      {
      DefinedName element= (DefinedName)copyE.nextElement();
      copy.addElement( element );
      }

    Enumeration elements = copy.elements();
    DefinedName dName = null;
    while( elements.hasMoreElements() )
      {
      dName = (DefinedName)elements.nextElement();
      RangePos ref = dName.getRangeRef();

      // A name goes only when the block covers its whole extent: y 3 with height 4 spans rows 3 to
      // 6, so a range on rows 4 to 6 is removed and one on rows 4 to 7 stays.
      if( bIsRow )
        {
        if( ( rect.y <= ref.getTop() ) && ( rect.y + rect.height - 1
          >= ref.getBottom() ) )
          list.removeElement( dName );
        }
      else
        {
        // Same test on columns, using x, width, left and right.
        if( ( rect.x <= ref.getLeft() ) && ( rect.x + rect.width - 1
          >= ref.getRight() ) )
          list.removeElement( dName );
        }
      }
    }

  // according to references, adjust the definedname. QuattroEvent passes bIsRow true for a
  // delete and false for an insert, and bIsInsert true for rows and false for columns.
  public void adjustDefinedName( Rectangle rect, boolean bIsRow, boolean bIsInsert )
    {
    // bIsRow with bIsInsert runs the row-removal arithmetic on y and height, and bIsRow alone runs
    // the column-removal arithmetic on x and width. bIsInsert alone grows or shifts rows, and
    // neither flag grows or shifts columns. Each ref changes in place, which updates the stored
    // DefinedName because getRangeRef returns its own field.
    boolean bIsDelete = !bIsInsert ? true : false;
    Enumeration elements = list.elements();
    DefinedName dName = null;
    while( elements.hasMoreElements() )
      {
      dName = (DefinedName)elements.nextElement();
      RangePos ref = dName.getRangeRef();
      // range and length are the width and height of the range; each feeds only the edge test of
      // an insert branch.
      int range = ref.getRight() - ref.getLeft() + 1;
      int length = ref.getBottom() - ref.getTop() + 1;

      if( bIsRow )
        {
        // Row removal: the tests run in order and the first match wins. A block wholly above
        // shifts the range up, so deleting rows 2 to 4 (y 2, height 3) moves 5 to 8 to 2 to 5. A
        // block running from inside past the bottom cuts it, so deleting 7 to 9 leaves 5 to 6.
        if( bIsInsert )
          {
          // delete rows
          if( rect.y + rect.height <= ref.getTop() )
            {
            // it is above the range
            ref.setTop( ref.getTop() - rect.height );
            ref.setBottom( ref.getBottom() - rect.height );
            }
          else
          if( ( rect.y < ref.getBottom() ) && ( rect.y + rect.height - 1
            >= ref.getBottom() ) )
            {
            // last part of the range
            ref.setBottom( rect.y - 1 );
            }
          else
          if( ( rect.y >= ref.getTop() ) && ( ref.getBottom() >= rect.y ) )
            {
            // inside of the range
            if( rect.y + rect.height - 1 <= ref.getBottom() )
              {
              // A block inside the range pulls the bottom up by its height, so deleting 6 to 7
              // from 5 to 8 leaves 5 to 6; the else handles a block that starts on the bottom row
              // itself.
              ref.setBottom( ref.getBottom() - rect.height );
              }
            else
            ref.setBottom( rect.y - 1 );
            }
          else
          if( ( rect.y < ref.getTop() ) && ( rect.y + rect.height <= ref.getBottom() ) )
            {
            // first part of the range
            ref.setTop( rect.y );
            // Deleting 4 to 5 from 5 to 8 gives 4 to 6, since old row 6 now sits at row 4.
            ref.setBottom( ref.getBottom() - rect.height );
            }
          }
        else
        if( bIsDelete )
          {
          // delete columns
          if( rect.x + rect.width <= ref.getLeft() )
            {
            // it is left of the range
            ref.setLeft( ref.getLeft() - rect.width );
            // Column removal repeats the four row cases in the same order, using x, width, left
            // and right.
            ref.setRight( ref.getRight() - rect.width );
            }
          else
          if( ( rect.x < ref.getRight() ) && ( rect.x + rect.width - 1
            >= ref.getRight() ) )
            {
            // last part of the range
            ref.setRight( rect.x - 1 );
            }
          else
          if( ( rect.x >= ref.getLeft() ) && ( ref.getRight() >= rect.x ) )
            {
            // inside of the range
            if( rect.x + rect.width - 1 <= ref.getRight() )
              {
              ref.setRight( ref.getRight() - rect.width );
              }
            else
            ref.setRight( rect.x - 1 );
            }
          else
          if( ( rect.x < ref.getLeft() ) && ( rect.x + rect.width <= ref.getRight() ) )
            {
            // first part of the range
            ref.setLeft( rect.x );
            ref.setRight( ref.getRight() - rect.width );
            }
          }
        }
      else
        {
        // Row insert with range 5 to 8 (length 4): an insert at row 9 is skipped, and so is any
        // row below 8, since no later test matches it. Two rows at row 7 grow the range to 5 to
        // 10, and two rows at or above row 5 move it to 7 to 10.
        if( bIsInsert )
          {
          // insert rows
          if( rect.y == ref.getTop() + length )
            {
            // insert at end of the range (don't expand)
            }
          else
          if( ( rect.y > ref.getTop() ) && ( ref.getBottom() >= rect.y ) )
            {
            // inside of the range
            ref.setBottom( ref.getBottom() + rect.height );
            }
          else
          if( rect.y <= ref.getTop() )
            {
            // pushing the range down
            ref.setTop( ref.getTop() + rect.height );
            ref.setBottom( ref.getBottom() + rect.height );
            }
          }
        else
        if( bIsDelete )
          {
          // The no-op test uses left+range+1, which equals right+2: with left 3 and right 5 that
          // is column 7. Any column after right falls through every test anyway. Columns strictly
          // inside widen the range by width, and columns at or before left shift it right.
          if( rect.x == ref.getLeft() + range + 1 )
            {
            // delete at after the range (don't shrink)
            }
          else
          if( ( rect.x > ref.getLeft() ) && ( ref.getRight() >= rect.x ) )
            {
            // inside of the range
            ref.setRight( ref.getRight() + rect.width );
            }
          else
          if( rect.x <= ref.getLeft() )
            {
            // pushing the range right
            ref.setLeft( ref.getLeft() + rect.width );
            ref.setRight( ref.getRight() + rect.width );
            }
          }
        }
      }
    }

  public long getOID()
    {
    return m_lOID;
    }

  public void setOID( long oid )
    {
    m_lOID = oid;
    }

  /**
   * Clears the list first, so loading replaces rather than merges; entries are added without the
   * duplicate checks of addElement.
   */
  public void getData( GetData read ) throws PersistException
    {
  	list.removeAllElements();
    int size = read.getNumberOfValues( "d" );
    for( int i = 0; i < size; i ++ )
      {
      DefinedName dName = (DefinedName)read.getObject( "d", i );
      list.addElement( dName );
      }
    }

  /**
   * Null entries are skipped and index counts only written ones, so stored indexes run from 0
   * without gaps for getData's loop.
   */
  public void setData( SetData write ) throws PersistException
    {
    int index = 0;
    Enumeration elements = list.elements();
    while( elements.hasMoreElements() )
      {
      IDefinedName dName = (IDefinedName)elements.nextElement();
      if( dName != null )
        {
  		write.setObject( "d", dName, index );
        index ++;
        }
      }
  }

  }
