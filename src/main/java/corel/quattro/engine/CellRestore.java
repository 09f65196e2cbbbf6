/*
 * Takes a snapshot of one cell so it can be put back later: its data, its property and, for
 * formula cells, the display text plus the formula's calculation position, page and two flag bits.
 * CellMatrix builds one for each existing cell in a range.
 */
package corel.quattro.engine;

public class CellRestore {
	CellData data;
	CellProperty BackupProp;
	CellPos pos;
	Page page;
	String BackupString;
	boolean bRef = false;

	public CellRestore(Cell cellObj){
		// data type 4 is a formula cell
		if(cellObj.getDataType() == 4){
			// Only formula cells set BackupString, and isFormula relies on that.
			BackupString = new String(cellObj.getDisplayString());
			ReCalc recalcObj = (ReCalc) cellObj.getFormulaObject();
			if(recalcObj != null){
				// The position goes through the CellPos copy constructor, so later changes to the
				// formula's position object do not change the snapshot.
				pos = new CellPos(recalcObj.getCalcPosition());
				page = recalcObj.getPage();
				bRef = recalcObj.checkBits((byte)16) || recalcObj.checkBits((byte)4) ;
			}
			data = new CellData();
			// pos is set only when the formula object exists; without it the plain copy is used.
			if(pos != null)
				data.copy(cellObj, pos.nRow, pos.nCol, page);
			else
				data.copy(cellObj);
		}
		else{
			data = new CellData();
			data.copy(cellObj);
		}
		// The property is kept by reference, not copied.
		BackupProp = (CellProperty) cellObj.getProperty();
	}

	public boolean isFormula(){
		if(BackupString == null)
			return false;
		else
			return true;
	}

	public boolean isCellRefBit(){
		return bRef;
	}

	public String getFormulaString(){
		return BackupString;
	}

	public CellPos getCalcPosition(){
		return pos;
	}

	/**
	 * Replaces only the page; the stored data and position stay unchanged.
	 */
	public void changeOwner(Page backupPage){
		page = backupPage;
	}

	public Page getFormulaOwner(){
		return page;
	}

	public CellData getData(){
		return data;
	}

	public CellProperty getProp(){
		return BackupProp;
	}
}
