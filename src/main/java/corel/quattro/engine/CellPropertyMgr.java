/*
 * Keeps one list of shared cell properties, backgrounds and borders, so equal values are stored
 * once and each stored copy points back to this manager. init creates the list and a default
 * CellProperty. add returns an equal entry of the same kind if one exists, or stores a copy and
 * returns that copy. initAdd stores an object as it is, and Remove drops an entry but never the
 * default. init or an earlier add must run before initAdd or Remove, which use the list without a
 * null check.
 */
package corel.quattro.engine;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.util.Enumeration;
import java.util.Vector;

public class CellPropertyMgr implements Persistable{
	/**
	 * Mixed list of CellProperty, Background and Border entries; it is null until init or the
	 * first add.
	 */
	Vector CellProps;
	CellProperty DefCellProp;
	long m_lOID = -2L;

	public CellPropertyMgr(){
		CellProps = null;
		DefCellProp = null;
	}

	public void init(Book book){
		CellProps = new Vector();
		CellProperty defaultProperty = null;
		if(book!=null)
			defaultProperty = new CellProperty(true, book.getNumericFormatMgr());
		else
			defaultProperty = new CellProperty(true, null);
		defaultProperty.PropMgr = this;
		// add stores a copy, so DefCellProp is that stored copy and not defaultProperty itself.
		// Calling init again also discards any earlier list.
		DefCellProp = (CellProperty)add(defaultProperty);
	}

	/**
	 * A CellProperty, Background or Border already in the list is matched by identity and not
	 * added again; anything else is always appended.
	 */
	public void initAdd(Property propObj){
		Enumeration elements = CellProps.elements();
		if(propObj instanceof CellProperty || propObj instanceof Background || propObj instanceof Border)
			while(elements.hasMoreElements())
				if(elements.nextElement() == propObj)
					return;
		// Unlike add, the object itself is stored, without copying and without setting its
		// manager.
		CellProps.addElement(propObj);
	}

	/**
	 * Callers should keep the returned instance, because a new entry is a copy of the argument and
	 * an equal existing entry may be returned instead. For example, adding two CellProperty
	 * objects with equal fields returns the first stored copy both times.
	 */
	public Property add(Property propObj){
		if(CellProps == null)
			CellProps = new Vector();
		if(CellProps == null)
			return null;
		if(propObj instanceof CellProperty){
			// The default property is returned as it is, without scanning the list.
			if(DefCellProp == (CellProperty) propObj)
				return DefCellProp;
			if(propObj != null){
				if(!CellProps.isEmpty()){
					int size = CellProps.size();
					Property existing;
					// The scan stops at the first null element, so entries after a null are never
					// matched. An exception from isEqual is printed and the scan moves on to the
					// next entry.
					for(int i=0; i<size; i++){
						existing = (Property) CellProps.elementAt(i);
						if(existing != null){
							try{
								if(	   (existing instanceof CellProperty)
										&& (((CellProperty)existing).isEqual(propObj)) )
									return existing;
							}
							catch(Exception e){
								System.out.println("Exception in CellPropertyMgr.Add");
							}
						}
						else
							break;
					}
				}
			}
			CellProperty tmpCellProperty = null;
			if( propObj == null )
				tmpCellProperty = new CellProperty();
			else
				tmpCellProperty = new CellProperty((CellProperty) propObj);
			if(tmpCellProperty != null){
				// Each stored copy is pointed at this manager.
				tmpCellProperty.PropMgr = this;
				CellProps.addElement(tmpCellProperty);
			}
			else
				return DefCellProp;
			return tmpCellProperty;
		}
		else if(propObj instanceof Background){
			if(propObj != null){
				if(!CellProps.isEmpty()){
					int size = CellProps.size();
					Property existing;
					for(int i=0; i<size; i++){
						existing = (Property) CellProps.elementAt(i);
						if(existing != null){
							try{
								if(	   (existing instanceof Background)
										&& (((Background)existing).isEqual(propObj)) )
									return existing;
							}
							catch(Exception e){
								System.out.println("Exception in CellPropertyMgr.Add");
							}
						}
						else break;
					}
				}
			} 
			Background tmpBackground = null;
			if( propObj == null )
				tmpBackground = new Background();
			else
				tmpBackground = new Background((Background) propObj);
			if(tmpBackground != null){
				tmpBackground.PropMgr = this;
				CellProps.addElement(tmpBackground);
			}
			return tmpBackground;
		}
		else if(propObj instanceof Border){
			if(propObj != null){
				if(!CellProps.isEmpty()){
					int size = CellProps.size();
					Property existing;
					for(int i=0; i<size; i++){
						existing = (Property) CellProps.elementAt(i);
						if(existing != null){
							try{
								if(	   (existing instanceof Border)
										&& (((Border)existing).isEqual(propObj)) )
									return existing;
							}
							catch(Exception e){
								System.out.println("Exception in CellPropertyMgr.Add");
							}
						}
						else break;
					}
				}
			}
			Border tmpBorder = null;
			if(propObj == null)
				tmpBorder = new Border();
			else
				tmpBorder = new Border((Border)propObj);
			if(tmpBorder != null){
				tmpBorder.PropMgr = this;
				CellProps.addElement(tmpBorder);
			}
			return tmpBorder;
		}
		else return null;
	}

	/**
	 * The default is kept even when asked to remove it. Vector.removeElement matches with equals,
	 * which for CellProperty is object identity, because that class defines isEqual rather than
	 * equals.
	 */
	void Remove(Property propObj){
		if((propObj instanceof CellProperty) &&
				(DefCellProp == (CellProperty) propObj))
			return;
		if(CellProps.isEmpty())
			return;
		if(propObj != null)
			CellProps.removeElement(propObj);
	}

	public CellProperty getDefCellProp(){
		return DefCellProp;
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller affect the manager.
	 */
	public Vector getCellProps(){
		return CellProps;
	}

	public long getOID() {
		return m_lOID;
	}

	public void setOID(long lOID) {
		m_lOID = lOID;
	}

	public void getData(GetData gd) throws PersistException {
	}

	public void setData(SetData sd) throws PersistException {
	}
}
