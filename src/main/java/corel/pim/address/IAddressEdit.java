/*
 * Declares column lookup, record editing, row moving and record creation callbacks for an address
 * editor.
 */
package corel.pim.address;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.Record;

interface IAddressEdit
{
	String getSortColumnFromIndex();
	
	String getColCaption(String colName);
	
	Column getCol(int nColIndex);
	
	void recordEdited(Column col,Record rec);

	void moveRowTo(int  sortedIndex,int moveTo);

	Record createRecord();
}
