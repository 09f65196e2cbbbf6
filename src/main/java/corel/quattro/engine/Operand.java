/*
 * Holds one operand value as CellData, deriving its numeric DataType code from the runtime class
 * of the object put in Data, and casts Data back through typed getters.
 */
package corel.quattro.engine;

import corel.quattro.engine.functions.CalcError;

public class Operand extends CellData {

    /**
     * An error operand keeps only the error type from errorData, under DataType 11.
     */
    public void setError(CalcError errorData) {
        clearData();
        DataType = 11;
        ErrorType = errorData.GetErrorType();
    }
    
	/* 'Data' can be one of the following 
    
        1.	Integer
        2.	Boolean
        3.	Double
        4.	String
        5.	RangeRef 	
        6.	ArrayRef   
        7.	RRVector       
        8.	IDefinedName
        9.	Formula
        10.	CalcError
    */
	    
    public Object getObject() {
        return Data;
    }
    
    /**
     * The typed getters cast Data directly, so the wrong kind throws ClassCastException; a null
     * Data gives null.
     */
    public RangeRef getRange() {
        return (RangeRef)Data;
    }
    
    public RRVector getRangeList() {
        return (RRVector)Data;
    }
    
    public ArrayRef getArrayRef() {
        return (ArrayRef)Data;
    }
    

	/**
	 * Clears any previous value, then maps Boolean 3, Integer 10, Double 1, String 2, RangeRef 8,
	 * RRVector 9, ArrayRef 6. Anything else, null included, clears it again. Returns this for
	 * chaining.
	 */
	protected CellData setCellData(Object oValue) {
	    if (DataType != 0) {
		    clearData();
		}
		Data = oValue;
		if (Data instanceof Boolean) 
			DataType = 3;
		else if (Data instanceof Integer) 
			DataType = 10;
		else if (Data instanceof Double) 
			DataType = 1;
		else if (Data instanceof String) 
			DataType = 2;
		else if (Data instanceof RangeRef) 
			DataType = 8;
		else if (Data instanceof RRVector) 
			DataType = 9;
		else if (Data instanceof ArrayRef) 
			DataType = 6;
		else if (Data instanceof Formula) 
			setFormula((Formula)oValue); 
		else if (Data instanceof IDefinedName) 
			setDefinedName((IDefinedName)Data); 
		else if (Data instanceof CalcError)
			setError((CalcError)oValue);
		else {
		    clearData();
		}

		return this;
	}


}
