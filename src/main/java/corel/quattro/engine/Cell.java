/*
 * Holds one spreadsheet cell: the value and type tag inherited from CellData, plus a CellProperty
 * for font, text style, alignment, numeric format and text colour. Typed text enters through
 * setData, where Numfmt.format sorts it into a web address, formula, string or parsed value, and a
 * default numeric format may then be attached based on Numfmt's format type.
 * setSubsetOfCellProperty and checkPossibleFormat build a new CellProperty and pass it to the
 * current property's CellPropertyMgr, whose add result becomes the cell's property. swap exchanges
 * the cell with a CellRestore snapshot held in an AttributeContainer, and the Persistable methods
 * save the property under p after the base value.
 */
package corel.quattro.engine;

import corel.af.AttributeContainer;
import corel.af.UndoableDataI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.interfaces.ICell;
import corel.quattro.engine.interfaces.ICellProperty;
import corel.quattro.engine.interfaces.IFormula;
import corel.quattro.engine.interfaces.INumericFormat;
import corel.quattro.engine.interfaces.IPage;
import corel.quattro.numfmt.Format;
import corel.quattro.numfmt.Numfmt;

import java.awt.Color;
import java.awt.FontMetrics;

public class Cell extends CellData implements Persistable, UndoableDataI, ICell {
  /**
   * Formatting for this cell; null means none. The copy constructor and copyFrom take the same
   * reference from another cell, so one instance can be held by several cells, and a change made
   * on the object itself is seen by each of them.
   */
  public CellProperty property;

  static final double SMALL_NUMBER = 1.0e-8;

  public Cell() {
    super();
    property = null;

  }

  /**
   * Copies the value through CellData.copy and takes the same property reference. A null source
   * leaves the cell clear with no property.
   */
  public Cell(Cell cell) {
    if(cell != null) {
      copy(cell);

      property = (CellProperty)cell.getProperty();
    }
  }

  public Cell(Formula formula) {
    setFormula(formula);
    property = null;
  }

  /**
   * A cell that has a property counts as non-empty even when it holds no value.
   */
  public final boolean isEmpty() {
    if(property == null && getDataType() == CellDataType.CLEAR)
      return true;

    return false;
  }

  public void setNumFmt(INumericFormat nNumFmt) {
    setNumFmt((NumericFormat)nNumFmt);
  }

  /**
   * Creates a property on first use, then sets the format on the current property object itself
   * rather than on a copy.
   */
  public void setNumFmt(NumericFormat nNumFmt) {
    if(property == null)
      property = new CellProperty();

    property.setNumFmt(nNumFmt);
  }

  public void setData(String strCellData, IPage nPage, int nRow, int nCol) {
    setData(strCellData, (Page)nPage, nRow, nCol);
  }

  /**
   * Null or empty text clears the value but keeps the property. Otherwise the raw text is saved
   * first, because setDataFromObject reads it back to adjust long decimals. Numfmt.format then
   * decides whether the text becomes a value or stays a String.
   */
  public void setData(String strCellData, Page nPage, int nRow, int nCol) {
    if(strCellData == null || strCellData.length() == 0) {
      clearData();
    } else {
      SetStoreStringData(strCellData);
      Object objCellData = Numfmt.format(strCellData);
      if(objCellData instanceof String) {
         WWWObject www = new WWWObject();
         // Text that parses as a web address gets a new property bound to the book's numeric
         // format manager, with text style 1 and blue text.
         if(www.parseAddress((String)objCellData)) {
          NumericFormatMgr nMgr = nPage.getBook().getNumericFormatMgr();

          CellProperty nProperty = new CellProperty(true, nMgr);
          nProperty.setTextStyle(1);
          nProperty.textColor = Color.blue;

          setCellProperty(nProperty);
           setInternet(www);
        } else {
          // Text that Numfmt left as a String and that starts with =, @, - or + is parsed as a
          // formula at (nRow, nCol) on nPage. Any other text is stored as the String that Numfmt
          // returned.
          if(strCellData.charAt(0) == '=' || strCellData.charAt(0) == '@'||
             strCellData.charAt(0) == '-' || strCellData.charAt(0) == '+') {
            Formula nFormula = new Formula(nPage);
            nFormula.parseFormula(strCellData, nRow, nCol);
            setFormula(nFormula);
          } else {
            setString((String)objCellData);
          }
        }
      } else {
        // An infinite Double is not stored as a number; the original typed text is kept as a
        // string instead.
        if(objCellData instanceof Double && ((Double)objCellData).isInfinite()) {
          setString(strCellData);
        } else {
          // Calls the one-argument CellData overload, which uses the raw text saved above.
          setDataFromObject(objCellData);

          // For format types 0 and 1, a default format is added only when the cell has no numeric
          // format yet, so an existing format is kept.
          switch(Numfmt.getFormatType()) {
            case 0:
            case 1:
              if(property != null) {
                if(property.format == null)
                  checkPossibleFormat(nPage);
              } else checkPossibleFormat(nPage);
            break;
          }
        }
      }
    }
  }


  /**
   * Unlike setData, this always calls checkPossibleFormat for format types 0 and 1, even when a
   * format is already set. A Formula is first re-parsed from its own display string at (nRow,
   * nCol) and then installed. Objects of other classes leave the value unchanged, and the method
   * always returns this.
   */
  public CellData setDataFromObject(Object objCellData, Page nPage, int nRow, int nCol) {
    if(objCellData instanceof String) {
      setString((String)objCellData);
    } else if(objCellData instanceof Double) {
      setNumber((Double)objCellData);
    } else if(objCellData instanceof Boolean) {
      setBool((Boolean)objCellData);
    } else if(objCellData instanceof WWWObject) {
      setInternet((WWWObject)objCellData);
    } else if(objCellData instanceof Formula) {
      ((Formula)objCellData).setFormulaString(((Formula)objCellData).getDisplayString(), nRow, nCol);

      setFormula((Formula)objCellData);
    }

    switch(Numfmt.getFormatType()) {
      case 1:
      case 0:
        checkPossibleFormat(nPage);
      break;
    }

    return this;
  }

  /**
   * True exactly for the Numfmt format types 0 and 1, the ones checkPossibleFormat acts on.
   */
  private boolean isFormat() {
    switch(Numfmt.getFormatType()) {
      case 1:
        return true;

      case 0:
        return true;

      default:
        return false;
    }
  }

  /**
   * Picks a default numeric format from Numfmt's format type and sub type. Type 0 with sub type 4
   * or 5 uses default format 9 or 5. Type 1 with sub type 1, 2 or 3 uses format 3, 2 or 4. For
   * example, type 1 with sub type 2 adds NumericFormat(getDefFormatString(2), 2) to the book's
   * manager. Any other pair leaves the cell as it was.
   */
  private void checkPossibleFormat(Page nPage) {
    NumericFormatMgr nMgr;
    CellProperty nProperty;
    NumericFormat nFormat = null;

    switch(Numfmt.getFormatType()) {
      case 0:
        switch(Numfmt.getSubFormatType()) {
          case 4:
          case 5:
           {
            nMgr = nPage.getBook().getNumericFormatMgr();
            // A copy of the current property is edited rather than the property itself, because
            // that object may be shared with other cells. With no property, a fresh one bound to
            // the manager is used.
            nProperty = property != null ? new CellProperty(property) : new CellProperty(true, nMgr);

            if(Numfmt.getSubFormatType() == 4)
              nFormat = nMgr.add(new NumericFormat(NumericFormatMgr.getDefFormatString(9), 9));
            else
              nFormat = nMgr.add(new NumericFormat(NumericFormatMgr.getDefFormatString(5), 5));

            nProperty.format = nFormat;

            setCellProperty(nProperty);
          } break;
        }
      break;

      case 1:
        nMgr = nPage.getBook().getNumericFormatMgr();
        nProperty = property != null ? new CellProperty(property) : new CellProperty(true, nMgr);

        switch(Numfmt.getSubFormatType()) {
          case 1:
            nFormat = nMgr.add(new NumericFormat(NumericFormatMgr.getDefFormatString(3), 3));
          break;

          case 2:
            nFormat = nMgr.add(new NumericFormat(NumericFormatMgr.getDefFormatString(2), 2));
          break;

          case 3:
            nFormat = nMgr.add(new NumericFormat(NumericFormatMgr.getDefFormatString(4), 4));
          break;

          default:
            // Other sub types return here, and the copy built above is dropped without being
            // installed.
            return;
        }

        nProperty.format = nFormat;
        setCellProperty(nProperty);

      break;
    }
  }

  /**
   * Takes only the property reference from another Cell; the value is not copied. Throws for a
   * null or non-Cell argument.
   */
  public void copyFrom(Object objDataI) throws Exception {
    if(objDataI == null || !(objDataI instanceof Cell)) {
      throw new Exception("Cell can't CopyFrom " + objDataI);
    }

    Cell cell = (Cell)objDataI;

    property = cell.property;
  }

  public ICellProperty getProperty() {
    return property;
  }

  /**
   * Restores a snapshot. A formula is rebuilt by parsing its saved text at the saved calc position
   * on its saved owner; other values are copied. The saved property then replaces the current one,
   * even when it is null.
   */
  public void copy(CellRestore nRestore) {
    Formula nFormula;

    if(nRestore.isFormula()) {
      nFormula = new Formula(nRestore.getFormulaOwner());

      CellPos nPos = nRestore.getCalcPosition();
      nFormula.parseFormula(nRestore.getFormulaString(), nPos.nRow, nPos.nCol);

      setFormula(nFormula);
    } else copy(nRestore.getData());

    property = nRestore.getProp();
  }

  /**
   * Installs fRestore as the formula. nRestore is not read, and the property stays as it is.
   */
  public void copy(CellRestore nRestore, Formula fRestore) {
    setFormula(fRestore);
  }

  /**
   * Rebuilds a saved formula shifted for row or column changes; a non-formula snapshot leaves the
   * cell untouched. The offsets are applied only when the snapshot's cell-reference bit is set.
   * The formula is recalculated before setFormula registers it.
   */
  public void copy(CellRestore nRestore, int nRow, int nCol, int nDRow, int nDCol) {
    if(!nRestore.isFormula())
      return;

    Formula nFormula = new Formula(nRestore.getFormulaOwner());

    CellPos nPos = nRestore.getCalcPosition();
    nFormula.setFormulaString(nRestore.getFormulaString(), nPos.nRow, nPos.nCol);

    if(nRestore.isCellRefBit())
      nFormula.adjustFormula(nRow, nCol, nDRow, nDCol, true);

    nFormula.recalc();
    setFormula(nFormula);
    property = nRestore.getProp();

  }

  public void setCellProperty(ICellProperty nProp) {
    setCellProperty((CellProperty)nProp);
  }

  /**
   * Null removes the property. If the current property has a manager, the argument goes through
   * that manager's add, and the object add returns is kept rather than necessarily the argument.
   * With no current manager, the argument is stored as given.
   */
  public void setCellProperty(CellProperty nCellProperty) {
    CellPropertyMgr nPropMgr;

    if(nCellProperty != null) {
      if(property != null && (nPropMgr = property.PropMgr) != null) {
        property = (CellProperty)nPropMgr.add(nCellProperty);
      } else property = nCellProperty;
    } else property = nCellProperty;
  }

  public void setSubsetOfCellProperty(ICellProperty nProp, int nMask) {
    setSubsetOfCellProperty((CellProperty)nProp, nMask);
  }

  /**
   * Merges chosen fields of nCellProperty into a copy of the current property. Mask bits: 1 font,
   * 0x40 text style, 4 alignment, 0x10 numeric format, 0x20 text colour; other bits do nothing
   * here. For example, nMask 0x30 takes the format and colour and keeps the current font, style
   * and alignment.
   */
  public void setSubsetOfCellProperty(CellProperty nCellProperty, int nMask) {
    if(nCellProperty == null)
      return;

    // With no current property, the whole argument is adopted regardless of the mask, registered
    // through its own manager if it has one.
    if(property == null) {
      CellPropertyMgr nPropMgr;

      if(nCellProperty != null && (nPropMgr = nCellProperty.PropMgr) != null) {
        property = (CellProperty)nPropMgr.add(nCellProperty);
      } else property = nCellProperty;

      return;
    }

    CellProperty nNewProp = new CellProperty(property);
    if(nNewProp == null)
      return;

    // set the fonts
    if((nMask & 1) != 0)
      nNewProp.font = nCellProperty.font;

    if((nMask & 0x40) != 0)
      nNewProp.setTextStyle(nCellProperty.getTextStyle());

    // set the alignment
    if((nMask & 4) != 0) {
      nNewProp.alignment = nCellProperty.alignment;
    }

    // set the numeric format
    if((nMask & 0x10) != 0) {
      nNewProp.format = nCellProperty.format;
    }

    if((nMask & 0x20) != 0) {
      nNewProp.textColor = nCellProperty.textColor;
    }

    CellPropertyMgr nPropMgr;

    // The merged copy is registered through the old property's manager, just as in
    // setCellProperty.
    if(property != null && (nPropMgr = property.PropMgr) != null) {
      property = (CellProperty)nPropMgr.add(nNewProp);
    } else property = nNewProp;
  }

  /**
   * Numbers, and formulas with numeric results, go through the property's NumericFormat when one
   * is set, or through Format.general_format otherwise; both receive nLimit and the metrics. A
   * formula with a non-numeric result shows its toString. All other types show getDisplayString
   * with one leading apostrophe removed, so 'abc shows as abc.
   */
  public String getFormatedString(FontMetrics nFMetrics, int nLimit) {
    String strResult;
    NumericFormat nFormat = null;
    Formula nFormula = null;

    if(getDataType() == CellDataType.NUMERIC || getDataType() == CellDataType.FORMULA) {
      if(property != null)
        nFormat = property.format;

      if(nFormat != null) {
        if(getDataType() == CellDataType.NUMERIC) {
          strResult = nFormat.buildDisplayData(null, getNumber(), nFMetrics, nLimit);
        } else {
          nFormula = getFormulaObject();

          if(nFormula.getDataType() == CellDataType.NUMERIC)
            strResult = nFormat.buildDisplayData(null, nFormula.getNumber(), nFMetrics, nLimit);
          else
            strResult = nFormula.toString();
        }
    }
      else {
        if(getDataType() == CellDataType.FORMULA) {
          nFormula = getFormulaObject();

          if(nFormula.getDataType() == CellDataType.NUMERIC)
            strResult = Format.general_format(nFormula.getNumber(), nLimit, nFMetrics);
          else
            strResult = nFormula.toString();
        } else
          strResult = Format.general_format(getNumber(), nLimit, nFMetrics);
      }
    } else strResult =  stripQuoteFromStr(getDisplayString());

    return strResult;
  }

  /**
   * Undo/redo exchange for CELL_TRANSACTION. The container's snapshot is read first and replaced
   * by a snapshot of the current state; only then is the old snapshot copied into this cell, so
   * the next swap with the same container reverses this one. Taking the new snapshot after the
   * copy would save the restored state instead. A null snapshot only stores the current one.
   * Non-Integer commands, other commands and non-CellRestore attributes return false with no
   * change.
   */
  public boolean swap(Object objCmd, AttributeContainer nA) {
    if(!(objCmd instanceof Integer))
      return false;

    Integer nCmd = (Integer)objCmd;

    CellRestore nRestore = null;
    if(nCmd.intValue() == CellDataType.CELL_TRANSACTION) {
      Object nData = nA.getAttribute();
      if(nData != null) {
        try {
          nRestore = (CellRestore)nData;
        } catch(ClassCastException e) {
          return false;
        }
      }

      nA.setAttribute(new CellRestore(this));

      if(nRestore != null)
        copy(nRestore);
    } else return false;

    return true;
  }

  //-------------------------------------------------
  //  Persistable
  //-------------------------------------------------
  public void getData(GetData nGD) throws PersistException {
    // Reads the base value first, then the property stored under p. A loaded property is
    // registered with its own manager through initAdd.
    super.getData(nGD);
    property = (CellProperty)nGD.getObject("p");

    if(property != null) {
      CellPropertyMgr nPropMgr = property.PropMgr;
      if(nPropMgr != null) {
        nPropMgr.initAdd(property);
      }
    }
  }

  public void setData(SetData nSD) throws PersistException {
    // Writes in the same order getData reads: the base value first, then the property under p.
    super.setData(nSD);
    nSD.setObject("p", property);
  }

  /**
   * Returns Data directly for every type, including LOC, RANGE, ARRAY and RANGE_LIST, which
   * CellData.getData hides as null.
   */
  public Object getData() {
    return Data;
  }

  /**
   * Replaces the raw value without changing DataType or formula registration. The caller must keep
   * Data matching the type, since getNumber, for instance, casts it to Double.
   */
  public ICell setData(Object nData) {
    Data = nData;
    return this;
  }

  /**
   * Sets the type tag alone; Data is neither touched nor cleared.
   */
  public void setCostumDataType(int nNewDataType) {
    DataType = nNewDataType;
  };

  //-------------------------------------------------
  //  ICell
  //-------------------------------------------------
  public int getDataType() {
    return super.getDataType();
  }

  /**
   * Maps the ICell name onto CellData.GetErrorType.
   */
  public int getErrorType() {
    return super.GetErrorType();
  }

  public int getFormulaDataType() {
    return super.getFormulaDataType();
  }

  public double getNumber() {
    return super.getNumber();
  }

  public String getString() {
    return super.getString();
  }

  public IFormula getFormula() {
    return getFormulaObject();
  }

  public boolean getBool() {
    return super.getBool();
  }

  public void clearData() {
    super.clearData();
  }

  /**
   * These ICell setters use the CellData setters, so an existing formula is unregistered first,
   * and each returns this cell.
   */
  public ICell setNumberI(double nDbl) {
    return (ICell)super.setNumber(nDbl);
  }

  public ICell setBoolI(boolean nVal) {
    return (ICell)super.setBool(nVal);
  }

  public ICell setStringI(String strText) {
    return (ICell)super.setString(strText);
  }

  public boolean setFormula(IFormula nFormula) {
    return super.setFormula((Formula)nFormula);
  }

  public String getDisplayString() {
    return super.getDisplayString();
  }

  /**
   * Only a format of category 2 changes the text. The base display string is parsed as a double
   * and passed to Format.dateTimeFormat with the pattern d/M/yyyy. Text that does not parse as a
   * number falls back to the plain display string, as do all other cases.
   */
  public String getDisplayString(FontMetrics nFontMetrics, int nColWidth) {
    String strReturn;

    if(property != null) {
      if(property.format != null) {
        if(property.format.getCategory() == 2) {
          try {
            strReturn = Format.dateTimeFormat(Double.valueOf(super.getDisplayString()), "d/M/yyyy", true, false);
          } catch(NumberFormatException ex) {
            strReturn = super.getDisplayString();
          }
        } else
          strReturn = super.getDisplayString();
      } else
        strReturn = super.getDisplayString();
    } else
      strReturn = super.getDisplayString();

    return strReturn;
  }

}
