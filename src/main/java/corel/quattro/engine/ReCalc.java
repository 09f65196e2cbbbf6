package corel.quattro.engine;

import corel.quattro.engine.functions.CalcError;
import corel.quattro.engine.functions.Function;
import corel.quattro.numfmt.Numfmt;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ReCalc is intended to be a base or parent class for the engines that have a similar definition
 */

public class ReCalc extends corel.quattro.engine.Operand {
Page page;
byte bState;
CellPos posCalc = new CellPos();
/**
 * Unordered list of CellPos and RangePos entries this formula reads; the addElementToDependence
 * overloads keep it free of duplicates, and testForDependancies scans it linearly.
 */
Vector CellRefList = new Vector(0); // the refs to other cells contained in the
// formula
protected final static char ListSep = ',';
	protected final static char REF_BEG = (char)11;
	protected final static char REF_END = (char)12;
	protected final static char PAG_SEP = '!';
    protected final static char ROC_SEP = ':'; // row/col separator
    protected final static char RNG_SEP = '#';
	protected final static char REF_BEG_WITH_REFABS = (char)13;
	protected final static char REF_BEG_WITH_ROWABS = (char)14;
	protected final static char REF_BEG_WITH_COLABS = (char)15;
	protected final static char REF_END_WITH_REFABS = (char)16;
	protected final static char REF_END_WITH_ROWABS = (char)17;
	protected final static char REF_END_WITH_COLABS = (char)18;
    public static final String FuncPath = "corel.quattro.engine.functions.";
// Bit Flags
public static final byte NO_BITS = 0; // no bits stored
public static final byte DIRTY_BIT = 1; // set if dependents need recalculation.
public static final byte ERROR_BIT = 2; // set if an error occured during calculation
public static final byte RANGE_ONLY_BIT = 4; // set if range or array type operand found
public static final byte FIXED_FORMULA_BIT = 8; // fixed formula
public static final byte CELLREFER_BIT = 16; // formula references the current sheet
public static final byte OFFSHEET_BIT = 32; // formula or name references other sheets
/**
 * Overlaps OFFSHEET_BIT (32 + 64 share no bits, but DEFINE_NAME_BIT = 96 covers both), so
 * checkBits(DEFINE_NAME_BIT) is true only when both are set.
 */
public static final byte OFFSHEET_DIRTY_BIT = 64; // either dirty or offsheet dirty set.
/**
 * 96 is OFFSHEET_BIT | OFFSHEET_DIRTY_BIT (32 | 64), so clearing it in clearBits clears both of
 * those bits at once.
 */
public static final byte DEFINE_NAME_BIT = 96; // name or off sheet is set
public static final byte ALL_BITS = 127; // all bits set
    public ReCalc(){

    }
    public ReCalc( Page page, byte bState){
        this.page = page;
        this.bState = bState;
    }
public Page getPage(){
    return this.page;
}
public Book getBook(){
    return this.page.getBook();
}
/**
 * list of dependencts
 * @return Vector, may be zero length
 */
public Vector listPrecedencts(){
return CellRefList;
}
/**
 *
 * @param ptDepend CellPos of the cell
 * @return boolean if dependents otherwisse false
 */
public boolean testForDependancies(CellPos ptDepend){
   return  testForDependancies(ptDepend.nRow, ptDepend.nCol, ptDepend.nPage);
}
public boolean testForDependancies(int nRow, int nCol, int nPage){
    // The list is consulted only when a range, current-sheet or off-sheet reference was recorded
    // (bits 4, 16, 32); a formula with none of them reports no dependency even if the list is
    // non-empty.
    if (  checkBits((byte)32) ||
          checkBits((byte)16)|| checkBits((byte)4)  ){
        // Page 0 means "this sheet", so it is replaced by the owning page number before comparing
        // against stored positions, which carry real page numbers.
        if (nPage == 0) nPage = this.getPage().getNumber();
        Object oTmp=null;
        Enumeration en = CellRefList.elements();
        while (en.hasMoreElements()){
            oTmp = en.nextElement();
            if (oTmp instanceof CellPos) {
                if (((CellPos)oTmp).equals(nRow,nCol,nPage)) return true;
            }
            else if (oTmp instanceof RangePos) {
                if (  ((RangePos)oTmp).isInside( nPage, nRow, nCol)  ) return true;
            }
        }
    }
    return false;
}

/**
 *
 * @return CellPos where the calculation occured
 */
public CellPos getCalcPosition(){
    return this.posCalc;
}
/**
 * @param ptNew CellPos
 * @return void
 */
public void setRecalcPosition(CellPos ptNew){
    this.posCalc.nRow = ptNew.nRow;
    this.posCalc.nCol = ptNew.nCol;
    // The page is always taken from the owning Page, not from ptNew, so the stored position never
    // holds page 0.
    this.posCalc.nPage = this.getPage().getNumber();
}
/**
 * Is to be called to start a new recalc.
 * since all of the references are starting with a clean slate.
 * @return void
 */
protected void resetCellRefList(){
    CellRefList.removeAllElements();
}
/**
 * Set the recalc position (RowCol)
 */
protected void setRecalcPosition(int nRow, int nCol){
    this.posCalc.nRow = nRow;
    this.posCalc.nCol = nCol;
    this.posCalc.nPage = this.getPage().getNumber();
}
/**
 *
 * @param strBuf String name of the function
 * @param VarsVec Vector a vector of Vector with parameters
 * @return Object the return value of calculation
 */
protected Object Function(  String strBuf, Vector VarsVec) {
    Function FuncPtr = null;
    Class classPtr = null;
    // Function names map to classes in the functions package by upper-cased name, e.g. "sum" loads
    // corel.quattro.engine.functions.SUM.
    strBuf = FuncPath.concat( strBuf.toUpperCase());
    Object oFunc=null;
    try{
        classPtr = Class.forName( strBuf);
        oFunc =null;
    } catch (ClassNotFoundException nf){
        // Unknown, abstract or inaccessible function classes all give the same error code 16.
        return new CalcError(16);
    }
    try {
        FuncPtr = (Function ) classPtr.newInstance();
    }catch (InstantiationException ex){
        return new CalcError(16);
    }catch (IllegalAccessException ie){
        return new CalcError(16);
    }
    int nMinMax[] = FuncPtr.GetNoParam();
    // nMinMax holds {minimum, maximum} argument counts; a count outside that inclusive range
    // yields error 3 before any argument is checked.
    if ((VarsVec.size() < nMinMax[0]) || (VarsVec.size() > nMinMax[1])){
        return new CalcError(3);
    }
    oFunc =checkParameters(VarsVec);
    // The first CalcError among the arguments is returned instead of calling the function, so
    // errors propagate without evaluation.
    if ( oFunc == null) return FuncPtr.Calc( VarsVec);
    return oFunc;
}

    /**
     *
     * @param oSrc Object the reference
     * @return the vector or the object
     */
    protected Object refToConstant( Object oSrc ){
        if (oSrc == null) return null;
        Vector vecTemp = new Vector(1);
        Object oObj = null;
        int nPage=0;
        if ( this.isRangeRef(oSrc)){
            // A single-cell range yields the bare cell value; a multi-cell range yields a flat
            // Vector read row by row.
            RangePos rp = (RangeRef) oSrc;
            nPage = rp.getPage();
            if (nPage == 0 ) nPage = getPage().getNumber();
            if ( rp.isCellOnly()) {
                addElementToDependence( new CellPos(rp.getTop(), rp.getLeft(), nPage));
                // The raw page, which may be 0, is passed here; getDataObject treats 0 as the
                // current sheet, while the dependency entry gets the resolved nPage.
                return getDataObject( rp.getTop(), rp.getLeft(), rp.getPage());
            }
            else{
                int nTop = rp.getTop();
                int nLeft = rp.getLeft();
                int nBot = rp.getBottom();
                int nRight = rp.getRight();
                // Corners may be stored in either order; swapping makes the loops run
                // top-to-bottom, left-to-right, e.g. rows 5..2 become 2..5.
                if ( nTop > nBot){
                    int nTemp = nTop;
                    nTop = nBot;
                    nBot = nTemp;
                }
                if (nLeft > nRight){
                    int nTemp = nLeft;
                    nLeft = nRight;
                    nRight = nTemp;
                }
                int nR, nC;
                for ( nR=nTop; nR <= nBot; nR++){
                    for (nC = nLeft; nC <= nRight; nC++){
                        oObj = getDataObject( nR,nC, rp.getPage());
                        // The first error cell aborts the whole range, and the range is then not
                        // added to the dependency list.
                        if ( this.isCalcError( oObj)) return oObj;
                       vecTemp.addElement( oObj);
                    }
                }
                addElementToDependence(rp);
                return vecTemp;
            }
        }
        else if ( this.isRangeList(oSrc) ){
            //See that the ranges are valid
            // also add Page for those that don't have page specification
            // and add each range referenced to the dependency list
            RRVector rv = (RRVector) oSrc;
            RangeRef rp =null;
            Enumeration en = rv.getEnumeration();
            while ( en.hasMoreElements()){
                rp = (RangeRef) en.nextElement();
                int nTop = rp.getTop();
                int nLeft = rp.getLeft();
                int nBot = rp.getBottom();
                int nRight = rp.getRight();
                nPage = rp.getPage();
                if (nPage == 0 ) nPage = getPage().getNumber();
                // if a range has a sheet error,
                // then return a reference error immediately
                if ( rp.getPage() == 10) return new CalcError(9);
                if ( nTop > nBot){
                    int nTemp = nTop;
                    nTop = nBot;
                    nBot = nTemp;
                }
                if (nLeft > nRight){
                    int nTemp = nLeft;
                    nLeft = nRight;
                    nRight = nTemp;
                }
                int nR, nC;
                for ( nR=nTop; nR <= nBot; nR++){
                    for (nC = nLeft; nC <= nRight; nC++){
                        oObj = getDataObject( nR,nC, rp.getPage());
                        if ( this.isCalcError( oObj)) return oObj;
                       vecTemp.addElement( oObj);
                    }
                }
                addElementToDependence(rp);
            }
            // All ranges of the list are flattened into one Vector, so callers cannot tell where
            // one range ends and the next begins.
            return vecTemp;
        }
        else if (oSrc instanceof ArrayRef){
            ArrayRef ary = (ArrayRef) oSrc;
            Enumeration en = ary.elements();
            Object oVal = null;
            while (en.hasMoreElements()){
                ArrayElement ae = (ArrayElement) en.nextElement();
                CellData cd = ae.pData;
                // A data type 11 element ends the walk and its data is returned in place of the
                // whole array.
                if ( cd.getDataType() == 11){
                    return cd.getData();
                }
                else if (cd.getDataType() == 4){
                    vecTemp.addElement( cd.getFormulaObject().getData());
                }
                else {
                    vecTemp.addElement(cd.getData());
                }
            }
            return vecTemp;
        }
        else if ( isDefineName(oSrc ) ) return getDataObjectFromDefinedName(oSrc);
        else return oSrc;

    }
/**
 *
 * @param ObjSrc could be an object or range reference
 * @return object
 */
protected Object getDataObjectFromDefinedName( Object ObjSrc){
   ((IDefinedName) ObjSrc).addDependence(this.posCalc);
   // Range-only names resolve like an inline reference; otherwise the name holds a Formula that is
   // recalculated on every access before its value is read.
   if ( ((IDefinedName) ObjSrc).isRangeOnly()) return refToConstant( ((IDefinedName) ObjSrc).getObject() );
   Formula fm = (Formula) ((IDefinedName) ObjSrc).getObject() ;
   fm.recalc();
   return this.getDataObject(fm);
}
protected Object getDataObject( CellData cellData){
    Object oObj = null;
    Formula fmLocal = null;
    if ( cellData == null ){
        // Absent cells read as 0.0, while an existing cell of type 0 reads as an empty string.
        oObj = new Double(0.0);
    }
    else {
        switch (cellData.getDataType()){
            case 0:
                oObj = new String("");
                break;
            case 1:
                oObj = (Double) cellData.getData();
                break;
            case 2:
                oObj = (String) cellData.getData();
                break;
            case 3:
                oObj = (Boolean) cellData.getData();
                break;
            case 4:
                fmLocal = cellData.getFormulaObject();
                // A formula reading its own cell gets error 6 rather than recursing.
                if ( fmLocal == this){
                    return new CalcError(6);
                }
                oObj = fmLocal.getObject();
                // Formulas that produce references are dereferenced here, so the caller always
                // receives values, never a reference object.
                if ( this.isRangeRef(oObj) || this.isRangeList(oObj) ||
                    this.isArrayRef(oObj)   || this.isDefineName(oObj) ) {
                    return refToConstant(oObj);
                }
                else {
                    // Dirtiness of a precedent spreads to this formula: the off-sheet dirty bit if
                    // this formula reads other sheets, otherwise the plain dirty bit.
                    if ( fmLocal.checkBits(ReCalc.DIRTY_BIT) ||
                    fmLocal.checkBits(ReCalc.OFFSHEET_DIRTY_BIT)){
                        cellData.setDirty(true);
                        if ( this.checkBits(ReCalc.OFFSHEET_BIT))
                        this.setBits(ReCalc.OFFSHEET_DIRTY_BIT);
                        else
                        this.setBits(ReCalc.DIRTY_BIT);
                    }
                    return oObj;
               }
            case 14:
                return refToConstant( cellData.getData() );
        }
    }
    return oObj;
}
    protected Object getDataObject( int nRow, int nCol, int nPage){
        Object oRet = null;
        Cell ce = null;
        // Reading a cell also records which kind of reference the formula has, which later gates
        // testForDependancies.
        if ( nPage == 0 || nPage == this.getPage().getNumber()){
            this.setBits(  ReCalc.CELLREFER_BIT);
            ce = this.page.findCell(nRow, nCol);
        }
        else {
            // An unknown page number is not handled here; getPageFromNumber must return a page.
            ce = getBook().getPageFromNumber(nPage).findCell(nRow, nCol);
            this.setBits( ReCalc.OFFSHEET_BIT);
        }
        return this.getDataObject( ce);

    }
    protected Object checkParameters( Vector oParameters ){
        Object oVec=null;
        Enumeration en = oParameters.elements();
        while (en.hasMoreElements()){
            oVec =  en.nextElement();
            if (isCalcError(oVec)) return oVec;
        }
        return null;
    }

    /**
     *
     * @param strRange String
     * @return String
     */
    protected String displayToABS(String strRange){
        RangeRef rg = new RangeRef( strRange);
        if ( rg.isValid()){
            return displayToABS( rg);
        }
        return "";
    }

    /**
     *
     * @param rRange RangeRef
     * @return String
     */
     protected String displayToABS(RangeRef rRange ){
    	String sReturn =  new String("");
        int nPge= 0;
        // Output shape is begin-marker, optional "page!", "row:col" or "top:left#bottom:right",
        // end-marker, e.g. markers around "2!3:4#7:9"; toRangeRef parses exactly this form.
        sReturn += this.getRangeSign(rRange.getLeftAbsolute(), true);
        if ( (nPge=rRange.getPage()) != 0){
            sReturn = sReturn.concat(Integer.toString(nPge));
            sReturn += PAG_SEP;
        }
        if (  rRange.isCellOnly() ){
            sReturn = sReturn.concat(Integer.toString(rRange.getTop()));
            sReturn += ROC_SEP;
            sReturn = sReturn.concat(Integer.toString(rRange.getLeft()));
        }
        else {
            sReturn = sReturn.concat(Integer.toString(rRange.getTop()));
            sReturn += ROC_SEP;
            sReturn = sReturn.concat(Integer.toString(rRange.getLeft()));
            sReturn += RNG_SEP;
            sReturn = sReturn.concat(Integer.toString(rRange.getBottom()));
            sReturn += ROC_SEP;
            sReturn = sReturn.concat(Integer.toString(rRange.getRight()));
        }
        sReturn += this.getRangeSign(rRange.getRightAbsolute(), false);
       return sReturn;
    }

    /**
     * 
     * @param nAbs int
     * @param b boolean
     * @return char
     */
	private char getRangeSign(int nAbs, boolean b){
		char cSign;
		if (b){
			 switch (nAbs){
				 // Absolute codes 1, 2 and 3 map to the ref, row and column absolute markers; any
				 // other value gives the plain marker.
				 case 1 : cSign = this.REF_BEG_WITH_REFABS;
				 		break;
				 case 2 : cSign = this.REF_BEG_WITH_ROWABS;
				 		break;
				 case 3 : cSign = this.REF_BEG_WITH_COLABS;
				 		break;
				 default : cSign = this.REF_BEG;
			 }
		}
		else {
			 switch (nAbs){
				 case 1 : cSign = this.REF_END_WITH_REFABS;
				 		break;
				 case 2 : cSign = this.REF_END_WITH_ROWABS;
				 		break;
				 case 3 : cSign = this.REF_END_WITH_COLABS;
				 		break;
				 default : cSign = REF_END;
			 }
		}
		return cSign;
	}

    /**
     *
     * @param vRange Vector of Ranges
     * @return String
     */
    protected String displayToABS(RRVector vRange ){
        return null;
    }
    /**
     *
     * @param anyRange String
     * @param offRow int
     * @param offCol int
     * @param choosen Rectangle
     * @param pageno int
     * @return String
     */
    protected String adjustRangeRef( String anyRange, int offRow, int offCol, Rectangle choosen, int pageno){
      return adjustRangeRef( anyRange, offRow, offCol, choosen, pageno, false);
    }
    /**
     *
     * @param anyRange String
     * @param offRow int
     * @param offCol int
     * @param choosen Rectangle
     * @param pageno int
     * @param append  boolean
     */
    protected String adjustRangeRef( String anyRange, int offRow, int offCol, Rectangle choosen, int pageno, boolean append ){
      return adjustRangeRef( anyRange, offRow, offCol, choosen, pageno, append, false);
    }
    protected String adjustRangeRef( String anyRange, int offRow, int offCol, Rectangle choosen, int pageno, boolean append, boolean bNamed ){
     String strRange = new String("");
     Object oObj =toRangeRef(anyRange);
     if ( oObj == null ) return strRange;
     if (!isRangeRef(oObj)) return strRange;
     RangeRef rref = (RangeRef) oObj;
     if ( bNamed ){
		    if ( choosen != null ) {
		    	// choosen.x is compared with rows and choosen.y with columns; a reference lying
		    	// wholly before the region on either axis is left unchanged.
		    	if  (  (rref.getTop() < choosen.x && rref.getBottom() < choosen.x) || (rref.getLeft() < choosen.y && rref.getRight() < choosen.y) ){
		    	/**
		    	 * a strRange where both the rows are outside the insert/delete region or
		    	 * where both the columns outside the insert delete are not adjusted
		    	 */
		    	}
		    	else
		      		rref.adjustRef( offRow, offCol,choosen, append);
		    } else rref.adjustRef( offRow, offCol,choosen, append);
     } else {
     	// Unnamed references on another explicit page are left unchanged; page 0 counts as the
     	// current page.
     	if ( ((rref.getPage() != 0) && (rref.getPage() != pageno )) ||
     	( choosen != null &&  ((rref.getTop() < choosen.x && rref.getBottom() < choosen.x) || (rref.getLeft() < choosen.y && rref.getRight() < choosen.y)) )){
     		//out side region or not on the current page
     		/**
     		 * a strRange where both the rows are outside the insert/delete region or
     		 * where both the columns outside the insert delete are not adjusted
     		 */
     	} else rref.adjustRef( offRow, offCol,choosen, append);
     }
     if ( rref.isValid())
     strRange = displayToABS( rref);
     else strRange = new String("#REF");
     return strRange;
    }

    /**
     * Convert the strings with reference characters inside to an instance of RangeRef
     * @param anyRange String
     * @return Object. a RangeRef, a CalcError if a number in the reference is invalid,
     * or null if the string is not a reference string
     */
    protected Object toRangeRef( String anyRange){
        int nlen = anyRange.length(), nPage=0, nTop, nBot, nLeft, nRight;
    	if ( isValidRangeStr(anyRange) ){
	    	char cBeg=anyRange.charAt(0);
	    	char cEnd=anyRange.charAt(nlen-1);
	    	RangeRef rg = new RangeRef();
	        int index = anyRange.indexOf( PAG_SEP);
	        // Without a page separator, index becomes 0 so the row text starts right after the
	        // begin marker at position 1.
	        if ( index == -1){
	        	nPage = 0;
	            rg.setPage(nPage);
	           index = 0;
	        }
	        else {
	        	try{
	        	  // The page number is read from between the begin marker and "!", e.g. "2" in
	        	  // marker+"2!3:4"+marker.
	        	  nPage = Integer.valueOf(anyRange.substring(1, index)).intValue();
	        	}catch ( NumberFormatException e1 ){
	        	   	return new CalcError(9);
	        	}
	            rg.setPage( nPage);
	         }
	         int ind2 = anyRange.indexOf( RNG_SEP);
	         if ( ind2 == -1){
	         		// A cell-only reference uses the begin marker's absolute code for both ends;
	         		// its end marker is ignored.
	         		ind2 = anyRange.indexOf(ROC_SEP); // a cell only range
	         		try {
	         			nTop = Integer.valueOf(anyRange.substring(index+1,ind2)).intValue();
	         		}catch (NumberFormatException e1){
		        	   	return new CalcError(9);
	         		}
					rg.setTop(nTop);
	         		try {
						nLeft = Integer.valueOf(anyRange.substring(ind2+1, nlen-1)).intValue();
	         		}catch (NumberFormatException e1){
		        	   	return new CalcError(9);
	         		}
					rg.setLeft(nLeft);
	         		rg.makeCellOnly();
	         		int abs=0;
					 switch ( cBeg ) {
					 	case REF_BEG_WITH_REFABS : abs = 1 ;
					 				   break;
					 	case REF_BEG_WITH_ROWABS : abs = 2 ;
					 				   break;
					 	case REF_BEG_WITH_COLABS : abs = 3 ;
					 				   break;
					}
					rg.setLeftAbsolute( abs);
					rg.setRightAbsolute( abs);
	         }
	         else {
	         	// sTemp holds "top:left" and sPart2 "bottom:right" without the end marker.
	         	String sTemp = anyRange.substring(index+1,ind2);
	         	String sPart2 = anyRange.substring(ind2+1,nlen-1);
	         	index = sTemp.indexOf(ROC_SEP);
	      		try {
					nTop = Integer.valueOf(sTemp.substring(0, index)).intValue();
	      		} catch (NumberFormatException e1){
		        	   	return new CalcError(9);
	      		}
	      		rg.setTop(nTop);
	      		try {
					nLeft = Integer.valueOf(sTemp.substring(index+1)).intValue();
	      		} catch (NumberFormatException e1){
		        	   	return new CalcError(9);
	      		}
	      		rg.setLeft(nLeft);

				index = sPart2.indexOf(ROC_SEP);
	      		try {
					nBot = Integer.valueOf(sPart2.substring(0,index)).intValue();
	      		} catch (NumberFormatException e1) {
		        	   	return new CalcError(9);
	      		}
	      		rg.setBottom(nBot);
	      		try {
					nRight = Integer.valueOf(sPart2.substring(index+1)).intValue();
	      		} catch (NumberFormatException e1){
		        	   	return new CalcError(9);
	      		}
	      		rg.setRight(nRight);
	      		int abs=0;
	      		/*
	      		absolute=1 indicates left part of range has refabs
	      	    absolute=2 indicates left part of range has rowabs
	      	    absolute=3 indicates left part of range has colabs
	      	    absolute=1 indicates right part of range has refabs
	      	    absolute=2 indicates right part of range has rowabs
	      	    absolute=3 indicates right part of range has colabs
	      	    */
	      		 switch ( cBeg ) {
	      		 	case REF_BEG_WITH_REFABS : abs = 1 ;
	      		 				   break;
	      		 	case REF_BEG_WITH_ROWABS : abs = 2 ;
	      		 				   break;
	      		 	case REF_BEG_WITH_COLABS : abs = 3 ;
	      		 				   break;
	      		  }
	      		rg.setLeftAbsolute(abs);
					 switch ( cEnd ) {
					 	case REF_END_WITH_REFABS : abs = 1 ;
					 				   break;
					 	case REF_END_WITH_ROWABS : abs = 2 ;
					 				   break;
					 	case REF_END_WITH_COLABS : abs = 3 ;
					 				   break;
					 	default : abs = 0 ;
					 }
	      		rg.setRightAbsolute(abs);
        	}
	        return rg;
   		}
   		return null;
    }
    private boolean isValidRangeStr( String sRange ){
     	int nlen = sRange.length();
    	// Only the first and last characters are checked; the text between them is validated later
    	// by number parsing.
    	if (nlen < 2 ) return false;
    	char cBeg=sRange.charAt(0);
    	char cEnd=sRange.charAt(nlen-1);
    	if ( cBeg  != REF_BEG &&
    	cBeg != REF_BEG_WITH_REFABS &&
    	cBeg != REF_BEG_WITH_ROWABS &&
    	cBeg != REF_BEG_WITH_COLABS ) return false;
		if ( cEnd  != REF_END &&
		cEnd != REF_END_WITH_REFABS &&
		cEnd != REF_END_WITH_ROWABS &&
		cEnd != REF_END_WITH_COLABS ) return false;
		return true;
    }
    /**
     *
     * @param rrRefs String
     * @return String
     */
    protected String ABSToDisplay( String rrRefs){
        String sReturn =  new String("");
		Object oObj=toRangeRef(rrRefs);
		if ( oObj == null ) return sReturn;
		if (!isRangeRef(oObj)) return sReturn;
        int nPge= 0;
        if ( (nPge=((RangeRef) oObj).getPage()) != 0){
        	// The page separator is written as ':' here, not '!', so this display text is not
        	// re-parseable by toRangeRef.
        	sReturn = sReturn.concat(getBook().getPageNameFromNumber(nPge)) ;
            sReturn += ROC_SEP;
        }
        sReturn = sReturn.concat(((RangeRef) oObj).toString());
        return sReturn;
    }
    /**
     *
     * @param rrRanges RRVector
     * @return String
     */
     protected String ABSToDisplay(RRVector rrRanges ){
        return null;
    }

    /**
     * Adds the RangePos (or a single Cell ref of type RangeRef with cellonly)
     to the list  of dependents(or dependencies)
     *
     * @param oRange A Range of cells
     */
   protected void addElementToDependence( RangePos oRange ){
        boolean bExist=false;
        Object oRef = null;
        Enumeration en = CellRefList.elements();
        while (en.hasMoreElements()){
            oRef = en.nextElement();
            if ( oRef instanceof RangePos){
                if (  ((RangePos) oRef).equals( oRange)){
                    bExist =true;
                    break;
                }
            }
        }
        if (!bExist) {
            if (oRange.getPage() == 0 ){
                oRange.setPage( getPage().getNumber() );
            }
            CellRefList.addElement(oRange);
        }
   }
   /**
    *
    * @param oRange CellPos
    * @return void
    */
protected void addElementToDependence( CellPos oRange ){
        boolean bExist=false;
        Object oRef = null;
        Enumeration en = CellRefList.elements();
        while (en.hasMoreElements()){
            oRef = en.nextElement();
            if ( oRef instanceof CellRef){
                if (  ((CellPos) oRef).equals( oRange)){
                    bExist =true;
                    break;
                }
            }
        }
        if (!bExist) CellRefList.addElement(oRange);
   }
protected Object getConstant( String strBuf){
    Object oTemp = Numfmt.format( strBuf);
        // Format type 1 makes the text a string constant; an unparsed String result falls through
        // to reference parsing.
        if ( Numfmt.getFormatType() == 1) return strBuf;
        // Lookup order is encoded reference, plain range, range list, array literal, then defined
        // name; the first match wins and the raw text is the final fallback.
        if ( oTemp instanceof String) oTemp = getRangeRef( strBuf);
        return oTemp;
    }
protected Object getRangeRef( String strBuf){
    RangeRef rp = null;
    Book bk = null;
     Object oTmp = toRangeRef(strBuf);
     if ( oTmp != null ){
        if (isRangeRef(oTmp)){
            return oTmp;
        }
      }
    rp = new RangeRef(strBuf);
    if ( rp.isValid()) { // it is simple range
        String strPage = rp.getPageName();
        int nPageNo;
        if ( strPage != null){
            bk = getBook();
            // An unknown sheet name is created on the fly unless validateNotDefaultLabelled
            // rejects it, which gives error 10.
            if ( ((nPageNo = bk.pageNameToNumber(strPage, true)) < 0) ){
                if ( bk.validateNotDefaultLabelled(strPage))
                return new CalcError(10);
                nPageNo = bk.addPage(strPage.toUpperCase()).getNumber();
            }
            rp.setPage(nPageNo);
        }
		else rp.setPage(0);
        // A range containing the cell being calculated is rejected with error 6.
        if ( rp.isRecursive(posCalc, 0)){
             return new CalcError(6);
        }
        return rp;
    }
    /**
     * For a list of ranges like Sheet-2!B5#C6, where the page needs to be specified
     * in the first Range Ref, the current code does not handle them
     */
    return getRangeList(strBuf);
}
/**
 * checks again if each range in the given range is valid and returns a vector
 * of constants and ranges on cells
 *
 * @param strBuf String to check
 * @return Object constant, Vector or CalcError
 */
protected Object getRangeList( String strBuf){
    Object oObj=null;
    Book bk=null;
    int nPageNo=0;
    Vector vRanges = new Vector(0);
    String strSep = String.valueOf(ListSep);
    StringTokenizer st = new StringTokenizer( strBuf, strSep);
    RangeRef rp=null;
    while (st.hasMoreTokens()){
        String strTok = st.nextToken();
        // Each pass parses one token, so every token adds its own range.
        rp = new RangeRef( strTok);
        if (rp.isValid() ){
            String strPage = rp.getPageName();
            if ( strPage != null){
                bk = getBook();
                nPageNo = bk.pageNameToNumber(strPage, true);
                if ( (nPageNo < 0) ){
                     if ( bk.validateNotDefaultLabelled(strPage))
                            return new CalcError(10);
                    nPageNo = bk.addPage(strPage).getNumber();
                }
                rp.setPage(nPageNo);
            }
            else rp.setPage( 0);
            if ( rp.isRecursive(posCalc, 0)){
                System.out.println("In isRecursive "+rp.isRecursive(posCalc, 0));

                return new CalcError(6);
            }
            vRanges.addElement(rp);
        }
        else {
            return getArray( strBuf);
        }
    }
   return vRanges;
}
/**
 *
 * @param strBuf String
 * @return Object can be ArrayRef or String depending on the array contents
 * invalid characters or Formula objects that are in error
 */
protected Object getArray( String strBuf){
    Object oRet = parseArray( strBuf);
    if ( oRet  instanceof String) return getDefineName(strBuf);
    return oRet;
}
protected Object getDefineName( String strBuf){
IDefinedNameList iNameList = this.page.getBook().getDefinedNameList();
        if (iNameList != null){
            IDefinedName iName = iNameList.getElement( strBuf);
            if ( iName != null){
                return iName;
            }
        }
return strBuf;
}
/**
 * parses the array from within braces
 * Any invalid character or Formula that is in error is contained in the array,
 * makes the entire array invalid, in such case, the entire inout strring is returned.
 * @param strBuf String
 * @return Object could either be a string which inciates tat the parsing failed
 * or an array ref indicating success.
 */
private Object parseArray( String strBuf){
    int nlen = strBuf.length();
    // The shortest array literal is three characters, such as "{1}".
    if ( nlen < 3 ) return new String(strBuf);
    char cFirst = strBuf.charAt(0);
    char cLast = strBuf.charAt(nlen-1);
    char cLocal=' ';
    if ( cFirst != '{' || cLast != '}') return strBuf;
    ArrayRef ary = new ArrayRef();
    String strTemp = "";
    int i=1, nRow=0, nCol=0, nSwitch = 0, nPara=0, nColLimit=0;
    char cChar = strBuf.charAt(i);
    while ( i < nlen) {
        cChar=  strBuf.charAt(i);
        if (cChar == '"' && nSwitch == 0){
            nSwitch++;
            strTemp += cChar;
        }
        else if  (nSwitch == 1  && cChar == '"' && (cLocal = strBuf.charAt(i+1)) == '"'){
            strTemp += cChar;
            strTemp += cLocal;
            i++;
        }
        else if  (nSwitch == 1 ){
            strTemp += cChar;
            if ( cChar == '"') nSwitch--;
            else if ( i == nlen - 1){
            return strBuf; // missing quote
            }
        }
        else if ( nSwitch == 1 && cChar == '(' && nPara == 0 ){
            nPara++;
            strTemp += cChar;
        }
        else if ( nPara == 0){
            // Spaces outside strings are skipped before each element and separator.
            while ( cChar == ' ' ){
                i++;
                cChar = strBuf.charAt(i);
            }
        if( cChar != ',' && cChar != ';' && cChar != '}'){
            strTemp += cChar;
        }
            else {
                nSwitch = 0;
                // An empty element, or a row ending with a column count different from the first
                // row, invalidates the whole literal and the raw text is returned.
                if( strTemp.length() != 0 && (cChar != ';' || (nColLimit == 0 || nCol == nColLimit)  ) ){
                        Object oVal = null;
                        CellData cd = new CellData();
                        oVal = Numfmt.format(strTemp);
                        int nType = Numfmt.getFormatType();
                        if ( nType == 1) return strBuf ;
                        else if (nType == 0) {
                            cd.setDataFromObject(oVal);
                        }
                        else {
                            Formula fm = new Formula( this.getPage());
                            // Elements that are not plain values are parsed as formulas; any parse
                            // error rejects the whole array.
                            int nErr = fm.parseFormula("=".concat(strTemp), 0, 0);
                            if ( nErr != 0) return strBuf;
                            cd.setFormula(fm);
                        }
                        ary.setArrayElement(nCol, nRow, cd);
                        if  (cChar==';'){
                            // The first ';' fixes the column limit as the last column index of row
                            // 0.
                            if (nColLimit==0) nColLimit=nCol;
                            nCol=0;nRow++;
                        }
                        else if  (cChar==',') nCol++;
                }
                else {
                    return strBuf;
                }
                strTemp = "";
            }
        }
        else {
            strTemp += cChar;
            if      (cChar == ')') nPara--;
        }
        i++;
    }
    return ary;
}
protected boolean isCalcError( Object oErr){
        return oErr instanceof CalcError;
}
protected boolean isNumber( Object oErr){
    if ( oErr == null ) return false;
    if ( oErr instanceof Boolean || oErr instanceof Double) return true;
    return false;
}
protected boolean isConstant(Object oObj ){
    if ( oObj == null) return false;
    if ( oObj instanceof Boolean || oObj instanceof Double) return true;
    return false;
}
protected boolean isRangeRef( Object oTemp){
    if (oTemp == null) return false;
    return (oTemp instanceof RangeRef );
}
protected boolean isRangeList( Object oTemp){
    if (oTemp == null) return false;
    return (oTemp instanceof RRVector );
}
protected boolean isArrayRef( Object oTemp){
    if (oTemp == null) return false;
    return (oTemp instanceof ArrayRef);
}
    protected boolean isDefineName( Object oTemp){
    if (oTemp == null) return false;
    return (oTemp instanceof IDefinedName);
}
public byte setBits(byte bBit){
// Returns only the requested bits after setting them, so a non-zero result means they are now set.
return  (byte) (( bState = (byte)(bState | bBit ) ) & bBit);
}
public byte setState( byte bData) {
        bState = bData;
        return bData;
}
public byte clearBit( byte bBit){
// Returns the whole new state, unlike setBits.
return bState = (byte)(bState & ~bBit );
}
/*
* Clear all the bits except the dirty and error bits
*/
public void clearBits(){
        // DIRTY_BIT and ERROR_BIT survive, but DEFINE_NAME_BIT also clears OFFSHEET_DIRTY_BIT.
        clearBit( ReCalc.RANGE_ONLY_BIT);
          clearBit( ReCalc.CELLREFER_BIT);
          clearBit( ReCalc.OFFSHEET_BIT);
        clearBit( ReCalc.FIXED_FORMULA_BIT);
        clearBit( ReCalc.DEFINE_NAME_BIT);
}

/**
 * Will return true only if all the bits of the arg are set
 * @param bBit byte
 * @return boolean
 */
public boolean checkBits(byte bBit){
byte bCheck = (byte) (bState & bBit)  ;
// Every bit of the mask must be set; a partial match gives false.
if (bBit != bCheck) return false;
return true;
}
   public byte getState(){
        return bState;
    }
}
