/*
 * Defines a cell holding a number, string, boolean or formula, with typed getters and data and
 * formula type codes. setData and the typed setters return an ICell. It also covers parsing text
 * at a page position, property and number-format assignment, and display and width-fitted strings.
 */
package corel.quattro.engine.interfaces;

import java.awt.FontMetrics;

public interface ICell{

    Object getData();
    ICell setData(Object o);

    void setCostumDataType(int dT);

    void clearData();

    int getDataType();
  
    int getErrorType();

    double getNumber();

    String getString();

    IFormula	getFormula();

    boolean     getBool();

    int         getFormulaDataType();

    ICell	setNumberI(double number);

    ICell	setBoolI(boolean value);

    ICell	setStringI(String value);

    boolean	setFormula(IFormula formula);

    /**
     * Returns a string which represents the data of the cell
     */
    String 	getDisplayString();

    boolean	isEmpty();

    void 	setNumFmt(INumericFormat fmt);

    /**
     * Set the cells data according to the data string.
     * 
     */
    void setData( String data, IPage pg, int col, int row ); 

    void setCellProperty(ICellProperty cp);

    void setSubsetOfCellProperty(ICellProperty cp1, int msk);

    String getFormatedString(FontMetrics fm, int ClWidth);

    ICellProperty getProperty();

}
