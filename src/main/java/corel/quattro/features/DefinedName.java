/*
 * Holds one named entry on a Page that resolves either to a RangeRef or to a parsed Formula, with
 * bRange telling which, plus the CellPos list of cells that depend on it. Text input goes through
 * verify, which parses it against the owner page and keeps a range when checkBits(4) reports one.
 * The other setContents overloads store a ready range or formula directly. getData and setData
 * persist the owner, name, kind and either five range bounds or the formula object under short
 * keys that the two methods must keep in step.
 */
package corel.quattro.features;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.CellPos;
import corel.quattro.engine.Formula;
import corel.quattro.engine.IDefinedName;
import corel.quattro.engine.Page;
import corel.quattro.engine.RangeRef;

import java.util.Enumeration;
import java.util.Vector;

public class DefinedName implements IDefinedName,Persistable
  {
  // Cell linking to this function
  Vector dependencyList;

  // false if the formula text could not be parsed
  boolean bValid = true;

  /**
   * Chooses whether getObject hands out ref or formula; the setters don't clear the other field,
   * so only this flag tells which one is current.
   */
  boolean bRange = false;

  String definedName;

  RangeRef ref;

  Formula formula;

  Page owner;

  long m_lOID = -2L;

  public DefinedName()
  {
    dependencyList = new Vector( 0 );
  }

  public DefinedName( Page inputPage )
  {
    dependencyList = new Vector( 0 );
    owner = inputPage;
  }

  /**
   * Unlike the other constructors this one parses; if the text fails, bValid is false and the
   * name, ref and formula stay null.
   */
  public DefinedName( Page inputPage, String inputString, String inputFormulaString )
  {
    dependencyList = new Vector( 0 );
    setContents( inputPage, inputString, inputFormulaString );
  }

  /**
   * bValid is left as it was, so a name marked invalid by an earlier verify stays invalid.
   */
  public void setContents( Page inputPage, String inputString, RangeRef inputRange )
  {
    owner = inputPage;
    definedName = inputString;
    bRange = true;
    ref = inputRange;
  }

  public void setContents( Page inputPage, String inputString, Formula inputFormula )
  {
    owner = inputPage;
    definedName = inputString;
    bRange = false;
    formula = inputFormula;
  }

  /**
   * owner must be set before verify, which builds its Formula against owner.
   */
  public void setContents( Page inputPage, String inputString, String inputFormulaString )
  {
    owner = inputPage;
    verify( inputString, inputFormulaString );
  }

  /**
   * A parseFormula result of 0 is taken as success. On failure only bValid changes, and the name,
   * ref and formula keep any earlier values.
   */
  public boolean verify( String inputString, String inputFormulaString )
  {
    Formula newFormula = new Formula( owner );
    if( newFormula.parseFormula( inputFormulaString, 0, 0 ) == 0 )
      {
      definedName = inputString;
      bValid = true;
      // the formula is a plain range reference
      if( newFormula.checkBits( (byte) 4 ) )
        {
        ref = newFormula.getRange();
        bRange = true;
        }
      else
        {
        formula = newFormula;
        bRange = false;
        }
      }
    else
    bValid = false;
    return bValid;
  }

  public Enumeration getDependenceEnum()
  {
    return dependencyList.elements();
  }

  /**
   * A linear scan with equals keeps positions unique; adding one already present does nothing.
   */
  public void addDependence( CellPos pos )
  {
    boolean bFound = false;
    Enumeration dependencyEnum = dependencyList.elements();
    while( dependencyEnum.hasMoreElements() )
      {
      CellPos elements = (CellPos)dependencyEnum.nextElement();
      if( elements.equals( pos ) )
        {
        bFound = true;
        break;
        }
      }
    if( !bFound )
      dependencyList.addElement( pos );
  }

  /**
   * Removing a position that is not in the list does nothing.
   */
  public void removeDependence( CellPos pos )
  {
    CellPos elements = null;
    boolean bFound = false;
    Enumeration dependencyEnum = dependencyList.elements();
    while( dependencyEnum.hasMoreElements() )
      {
      elements = (CellPos)dependencyEnum.nextElement();
      if( elements.equals( pos ) )
        {
        bFound = true;
        break;
        }
      }
    if( bFound )
    dependencyList.removeElement( elements );
  }

  public void removeAllDependences()
  {
    dependencyList.removeAllElements();
  }

  public Object getObject()
  {
    if( bRange )
    return ref;
    else
    return formula;
  }

  public String getDefinedName()
  {
    return definedName;
  }

  /**
   * Returns ref even when bRange is false, in which case it is null unless an earlier call set a
   * range.
   */
  public RangeRef getRangeRef()
  {
    return ref;
  }

  public boolean isRangeOnly()
  {
    return bRange;
  }

  public boolean isValid()
  {
    return bValid;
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
   * The range is rebuilt by passing five ints to setRange as top, bottom, left, right, page, the
   * order setData writes them. bValid, the dependency list and the OID are not read, so they keep
   * what the object held before loading.
   */
  public void getData( GetData read ) throws PersistException
  {
    owner = (Page)read.getObject( "P" );
    definedName = read.getString( "N" );
    bRange = read.getBoolean( "f" );
    if( bRange )
      {
      ref = new RangeRef();
      ref.setRange(
        read.getInt( "t" ), read.getInt( "b" ), read.getInt( "l" ),
        read.getInt( "r" ), read.getInt( "p" ) );
      }
    else
    formula = (Formula)read.getObject( "F" );
  }

  /**
   * A range name is flattened to its bounds; formula is written as a nested object only when
   * bRange is false.
   */
  public void setData( SetData write ) throws PersistException
  {
    write.setObject( "P", owner );
    write.setString( "N", definedName );
    write.setBoolean( "f", bRange );
    if( bRange )
      {
      write.setInt( "t", ref.getTop() );
      write.setInt( "b", ref.getBottom() );
      write.setInt( "l", ref.getLeft() );
      write.setInt( "r", ref.getRight() );
      write.setInt( "p", ref.getPage() );
      }
    else
    write.setObject( "F", formula );
  }

}
