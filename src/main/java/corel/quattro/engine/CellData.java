/*
 * Stores a cell value as an int type tag from CellDataType plus a Data object whose class follows
 * the tag: Double, String, Boolean, Formula, WWWObject or IDefinedName. Each setter first calls
 * clearData when the cell is not clear, which takes an old formula off its page or book formula
 * list. setFormula then adds a new formula to its page's list, so list registration follows the
 * value. compare orders cells by formula result and type, and the Persistable methods save the tag
 * under t and the value under d.
 */
package corel.quattro.engine;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.interfaces.IFormula;
import corel.quattro.numfmt.Format;

import java.util.StringTokenizer;

public class CellData implements Persistable {

  /**
   * A CellDataType constant that decides how Data is cast; change it together with Data.
   */
  public int DataType;
  protected int ErrorType;
  /**
   * The value object; null while the cell is clear.
   */
  protected Object Data;

  /**
   * Raw text last passed to SetStoreStringData, read by setDataFromObject to adjust long decimal
   * input.
   */
  protected String m_szStoreStringData;

  /**
   * Dirty flag, read and written only through isDirty and setDirty.
   */
  boolean bUpdateNeeded = false;
  long m_lOID = -2;

  public CellData() {
    DataType = CellDataType.CLEAR;
    Data = null;
  }

  /**
   * Copies a plain value from nCell through the setters and returns this. A null input returns
   * null, as does a type not listed below. For a FORMULA source, the current value is not changed.
   */
  public CellData copy(CellData nCell) {
    if(nCell == null)
      return null;

    CellData nRet = null;
    switch(nCell.getDataType()) {
      case CellDataType.CLEAR: {
        if(DataType != CellDataType.CLEAR)
          clearData();

        nRet = this;
      } break;

      case CellDataType.NUMERIC: {
        setNumber(nCell.getNumber());

        nRet = this;
      } break;

      case CellDataType.STRING: {
        setString(nCell.getString());

        nRet = this;
      } break;

      case CellDataType.BOOLEAN: {
        setBool(nCell.getBool());

        nRet = this;
      } break;

      case CellDataType.FORMULA: {
        nRet = this;
      } break;
    }

    return nRet;
  }

  /**
   * Like copy(CellData), but also copies formulas. The formula is duplicated onto nPage, or onto
   * the source formula's page when nPage is null. It is recalculated for (nRow, nCol) and then
   * registered through setFormula.
   */
  public CellData copy(CellData nCell, int nRow, int nCol, Page nPage) {
    CellData nRet = null;
    switch(nCell.getDataType()) {
      case CellDataType.CLEAR: {
        if(DataType != CellDataType.CLEAR)
          clearData();

        nRet = this;
      } break;

      case CellDataType.NUMERIC: {
        setNumber(nCell.getNumber());

        nRet = this;
      } break;

      case CellDataType.STRING: {
        setString(nCell.getString());

        nRet = this;
      } break;

      case CellDataType.BOOLEAN: {
        setBool(nCell.getBool());

        nRet = this;
      } break;

      case CellDataType.FORMULA: {
        // formula copy - uses the source formula's page when no page is given

        Page pPage = null;
        if(nPage == null)
          pPage = nCell.getFormulaObject().getPage();
        else
          pPage = nPage;

        Formula nNewFormulaObj = new Formula(pPage);
        nNewFormulaObj.copy(nCell.getFormulaObject());
        nNewFormulaObj.reCalc(nRow, nCol);
        setFormula(nNewFormulaObj);
        nRet = this;
      } break;
    }

    return nRet;
  }

  /**
   * Returns a negative, zero or positive int, and formula cells compare by their result. With
   * equal types, numbers compare by value, strings through compare(String, boolean), booleans with
   * true before false, and anything else gives 0. With different types, the type codes decide:
   * clear 0 < numeric 1 < string 2 < boolean 3. For example, a number against a string gives 1 - 2
   * < 0, so -1.
   */
  public int compare(CellData nCell, boolean bCaseSensitive) {
    int nRetVal = 0;

    CellData cell1 = this;
    CellData cell2 = nCell;

    int nThisDataType = cell1.getDataType();
    int nCellDataType = cell2.getDataType();

    if(nThisDataType == CellDataType.FORMULA) {
      cell1 = cell1.getFormulaObject();
      nThisDataType = cell1.getDataType();
    }

    if(nCellDataType == CellDataType.FORMULA) {
      cell2 = cell2.getFormulaObject();
      nCellDataType = cell2.getDataType();
    }

    if(nThisDataType == nCellDataType) {
      switch(nCellDataType) {
        case CellDataType.NUMERIC:
          if(cell1.getNumber() == cell2.getNumber()) {
            nRetVal = 0;
          } else {
            nRetVal = cell1.getNumber() > cell2.getNumber() ? 1 : -1;
          }
        break;

        case CellDataType.STRING:
          nRetVal = cell1.compare(cell2.getString(), bCaseSensitive);
        break;

        case CellDataType.BOOLEAN: {
          boolean bThis = cell1.getBool();
          boolean bOther = cell2.getBool();

          if(bThis == bOther) {
            nRetVal = 0;
          } else {
            // True sorts before false: this true against other false gives -1.
            if(bThis && !bOther) {
              nRetVal = -1;
            } else {
              nRetVal = 1;
            }
          }
        } break;

        case CellDataType.FORMULA:
        break;

        default:
          nRetVal = 0;
      }
    } else {
      // cell1 and cell2 already point at formula results here, so the resolved types are compared.
      int nTypeCompare = cell1.getDataType() - cell2.getDataType();

      if(nTypeCompare != 0) {
        nRetVal = nTypeCompare > 0 ? 1 : -1;
      }
    }

    return nRetVal;
  }

  /**
   * Removes one leading apostrophe from both sides before comparing. Case-insensitive mode
   * lower-cases both before compareTo, and the result is compareTo's value, not only -1, 0 or 1. A
   * non-string value gives the sign of its type code minus STRING: -1 for numbers, 1 for booleans.
   */
  public int compare(String nString, boolean bCaseSensitive) {
    int nRetVal = 0;

    CellData cell1 = this;
    int nThisDataType = cell1.getDataType();

    if(nThisDataType == CellDataType.FORMULA) {
      cell1 = cell1.getFormulaObject();
      nThisDataType = cell1.getDataType();
    }

    if(nThisDataType == CellDataType.STRING) {
      String str1 = stripQuoteFromStr(cell1.getString());
      String str2 = stripQuoteFromStr(nString);

      if(bCaseSensitive) {
        nRetVal = str1.compareTo(str2);
      } else {
        // ignore case

        nRetVal = str1.toLowerCase().compareTo(str2.toLowerCase());
      }
    } else {
      int nTypeCompare = nThisDataType - CellDataType.STRING;
      if(nTypeCompare != 0) {
        nRetVal = nTypeCompare > 0 ? 1 : -1;
      }
    }

    return nRetVal;
  }

  /**
   * Removes one leading apostrophe: 'abc gives abc, and ''x gives 'x. Empty text is returned
   * unchanged.
   */
  protected String stripQuoteFromStr(String strInput) {
    String strResult;
    if(strInput.length() != 0 && strInput.charAt(0) == '\'') {
      strResult = strInput.substring(1);
    } else {
      strResult = strInput;
    }

    return strResult;
  }

  /**
   * A formula is taken off the book's formula list when its bit 32 is set, and off its page's list
   * otherwise. A formula without a page is removed from no list. Every setter runs this before
   * replacing a value.
   */
  public void clearData() {
    if(DataType == CellDataType.FORMULA) {
      //FORMULA has object to seek in owner Page if exists
      Page pPage = ((Formula)Data).getPage();

      if(pPage != null && ((Formula)Data).checkBits((byte)32)) {
        pPage.getBook().removeCellFromFormulaList(this);
      } else if(pPage != null) {
        pPage.removeCellFromFormulaList(this);
      }
    }

    DataType = CellDataType.CLEAR;
    Data = null;
  }

  public int getDataType() {
    return DataType;
  }

  public int GetErrorType() {
    return ErrorType;
  }

  /**
   * getNumber, getString and getBool cast Data without checking the tag, so callers check
   * getDataType first. A wrong type throws ClassCastException, and the null Data of a clear cell
   * makes getNumber and getBool throw NullPointerException.
   */
  public double getNumber() {
    return (((Double)Data).doubleValue());
  }

  public String getString() {
    return (String)Data;
  }

  public boolean getBool() {
    return ((Boolean)Data).booleanValue();
  }

  /**
   * Returns null unless the value is INETADDRESS; getDefinedName below works the same way for
   * DEFINEDNAME.
   */
  public String getInteAddress() {
    String vRetVal = null;

    if(getDataType() == CellDataType.INETADDRESS) {
      vRetVal = ((WWWObject)Data).getAddress();
    }

    return vRetVal;
  }

  public IDefinedName getDefinedName() {
    IDefinedName objReturnDefName = null;

    if(getDataType() == CellDataType.DEFINEDNAME) {
      objReturnDefName = (IDefinedName)Data;
    }

    return objReturnDefName;
  }

  public Formula getFormulaObject() {
    return (DataType == CellDataType.FORMULA ? (Formula)Data : null);
  }

  /**
   * The formula's result type, or IGNORE when the cell is not a formula or its formula is null.
   */
  public int getFormulaDataType() {
    return (DataType == CellDataType.FORMULA ? ((Data != null) ? ((Formula)Data).getDataType() : CellDataType.IGNORE) : CellDataType.IGNORE);
  }

  /**
   * The type used for display: the cell's own type, or its formula's result type.
   */
  public int getDisplayDataType() {
    int nDataType;
    if(getDataType() != CellDataType.FORMULA) {
      nDataType = getDataType();
    } else {
      nDataType = getFormulaDataType();
    }

    return nDataType;
  }

  /**
   * Returns null for LOC, RANGE, ARRAY and RANGE_LIST values and Data for the rest; Cell.getData
   * returns Data for all of them.
   */
  public Object getData() {
    return (DataType == CellDataType.LOC || DataType == CellDataType.RANGE
        || DataType == CellDataType.ARRAY || DataType == CellDataType.RANGE_LIST
        ? null : Data);
  }

  /**
   * Stores a String, Double, Boolean or WWWObject; other objects, including Formula, leave the
   * cell unchanged. A Double is checked against the saved raw text before it is stored.
   */
  public CellData setDataFromObject(Object objCellData) {
    if(objCellData instanceof String) {
      setString((String)objCellData);
    } else if(objCellData instanceof Double) {
      if(m_szStoreStringData != null) {
        double d_value;

        // Raw text longer than 15 characters is split at '.' into integer and fraction parts. Text
        // with no dot, or with a leading dot, yields one token, which goes to the part it belongs
        // to.
        if(m_szStoreStringData.length() > 15) {
          StringTokenizer stTokens = new StringTokenizer(m_szStoreStringData, ".");
          String strPrefix = new String();
          String strPostfix = new String();

          if(stTokens.countTokens() < 2) {
            if(m_szStoreStringData.charAt(0) == '.') {
              strPostfix = (String)stTokens.nextElement();
            } else {
              strPrefix = (String)stTokens.nextElement();
            }
          } else {
            strPrefix = (String)stTokens.nextElement();
            strPostfix = (String)stTokens.nextElement();
          }

          d_value = 0.0;

          // A fraction longer than 14 digits whose first 14 digits are all 9 is cut to those 14
          // digits and reparsed. For 0.999999999999999999 this stores 0.99999999999999, whereas a
          // Double parse of the full text gives 1.0. Every other case stores objCellData as given.
          if(strPostfix.length() > 14) {
            if(strPostfix.substring(0, 14).equals("99999999999999")) {
              String strNum = strPrefix + "." + strPostfix.substring(0, 14);
              Double dwork = new Double(strNum);
              d_value = dwork.doubleValue();
              setNumber(d_value);
            } else
              setNumber((Double)objCellData);
          } else {
            setNumber((Double)objCellData);
          }
        } else {
          setNumber((Double)objCellData);
        }
      } else {
        setNumber((Double)objCellData);
      }
    } else if(objCellData instanceof Boolean) {
      setBool((Boolean)objCellData);
    } else if(objCellData instanceof WWWObject) {
      setInternet((WWWObject)objCellData);
    }

    return this;
  }

  /**
   * Like every setter here, clears any old value first so that a replaced formula is unregistered.
   */
  public CellData setDefinedName(IDefinedName nDefName) {
    if(DataType != CellDataType.CLEAR) {
      clearData();
    }

    DataType = CellDataType.DEFINEDNAME;
    Data = nDefName;

    return this;
  }

  /**
   * Stores the given Double object itself; the double overload below wraps a new one.
   */
  public CellData setNumber(Double nNewData) {
    if(DataType != CellDataType.CLEAR) {
      clearData();
    }

    DataType = CellDataType.NUMERIC;
    Data = nNewData;

    return this;
  }

  public CellData setNumber(double nNewDouble) {
    if(DataType != CellDataType.CLEAR) {
      clearData();
    }

    DataType = CellDataType.NUMERIC;
    Data = new Double(nNewDouble);

    return this;
  }

  public CellData setBool(boolean nNewBoolean) {
    if(DataType != CellDataType.CLEAR) {
      clearData();
    }

    DataType = CellDataType.BOOLEAN;
    Data = new Boolean(nNewBoolean);

    return this;
  }

  public CellData setBool(Boolean nVal) {
    if(DataType != CellDataType.CLEAR) {
      clearData();
    }

    DataType = CellDataType.BOOLEAN;
    Data = nVal;

    return this;
  }

  public CellData setString(String nNewData) {
    if(DataType != CellDataType.CLEAR)
      clearData();

    DataType = CellDataType.STRING;
    Data = nNewData;

    return this;
  }

  public CellData setInternet(WWWObject nNewData) {
    if(DataType != CellDataType.CLEAR)
      clearData();

    DataType = CellDataType.INETADDRESS;
    Data = nNewData;

    return this;
  }

  /**
   * Always returns true. A null argument leaves the cell clear. Otherwise the formula is added to
   * its page's list at its calc position, when it has a page.
   */
  public boolean setFormula(IFormula nNewData) {
    if(DataType != CellDataType.CLEAR)
      clearData();

    if(nNewData != null) {
      DataType = CellDataType.FORMULA;
      Data = (Formula)nNewData;

      Page pPage = ((Formula)Data).getPage();
      if(pPage != null) {
        pPage.addFormulaToList(this, ((Formula)Data).getCalcPosition());
      }
    }

    return true;
  }

  /**
   * Empty text for clear cells, null Data and unlisted types such as DEFINEDNAME. Numbers above
   * 1E20 go through Format.constructFormatForExp; all others, including large negatives, go
   * through Format.doubleToString. Booleans show as TRUE or FALSE, and formulas show their own
   * display string.
   */
  public String getDisplayString() {
    String strRetVal;

    if(DataType == CellDataType.CLEAR || Data == null) {
      strRetVal = "";
    } else {
      switch(DataType) {
        case CellDataType.NUMERIC: {
          double dbl = (Double)Data;

          // very large numbers are shown in exponential form
          if(dbl > 1E20) {
            strRetVal = Format.constructFormatForExp(dbl, 2);
          } else
            strRetVal = Format.doubleToString(dbl);
        } break;

        case CellDataType.INETADDRESS: {
          strRetVal = ((WWWObject)Data).getAddress();
        } break;

        case CellDataType.BOOLEAN: {
          strRetVal = ((Boolean)Data).toString().toUpperCase();
        } break;

        case CellDataType.FORMULA: {
          strRetVal = ((Formula)Data).getDisplayString();
        } break;

        case CellDataType.STRING: {
          strRetVal = ((String)Data).toString();
        } break;

        default: {
          strRetVal = "";
        }
      }
    }

    return strRetVal;
  }

  /**
   * Returns the same value as GetErrorType.
   */
  public int getErrorCode() {
    return ErrorType;

  }

  /**
   * Defaults bIsInColsDelRows to false.
   */
  public boolean adjustFormula(int nRow, int nCol, int nDRow, int nDCol) {
    return adjustFormula(nRow, nCol, nDRow, nDCol, false);
  }

  /**
   * For formulas only, passes the shift to Formula.adjustFormula and then recalculates, even when
   * nothing changed. Returns adjustFormula's result, or false for other types.
   */
  public boolean adjustFormula(int nRow, int nCol, int nDRow, int nDCol, boolean bIsInColsDelRows) {
    boolean bChanged = false;

    if(getDataType() == CellDataType.FORMULA && Data != null) {
      bChanged = ((Formula)Data).adjustFormula(nRow, nCol, nDRow, nDCol, bIsInColsDelRows);
      ((Formula)Data).recalc();
    }

    return bChanged;
  }

  public void setDirty(boolean nVal) {
    bUpdateNeeded = nVal;
  }

  public boolean isDirty() {
    return bUpdateNeeded;
  }

  public long getOID() {
    return m_lOID;
  }

  public void setOID(long lOID) {
    m_lOID = lOID;
  }

  //-------------------------------------------------
  //  Persistable
  //-------------------------------------------------
  public void getData(GetData nGD) throws PersistException {
    // The tag t is read first because it decides whether and how d is read. Numeric, string,
    // boolean and formula values are read; other types keep the current Data.
    DataType = nGD.getInt("t");

    switch(DataType) {
      case CellDataType.NUMERIC:
        Data = new Double(nGD.getDouble("d"));
      break;

      case CellDataType.STRING:
        Data = nGD.getString("d");
      break;

      case CellDataType.BOOLEAN:
        Data = new Boolean(nGD.getBoolean("d"));
      break;

      case CellDataType.FORMULA: {
        Data = nGD.getObject("d");
        // Because DataType is already FORMULA, setFormula first runs clearData on the loaded
        // formula and then adds it back to its page's list at its calc position.
        setFormula((Formula)Data);

      }

      break;
    }
  }

  public void setData(SetData nSD) throws PersistException {
    // Mirrors getData: the tag is written before the value, and only the four types read back
    // there store a d entry.
    nSD.setInt("t", DataType);

    switch(DataType) {
      case CellDataType.NUMERIC:
        nSD.setDouble("d", ((Double)Data).doubleValue());
      break;

      case CellDataType.STRING:
        nSD.setString("d", (String)Data);
      break;

      case CellDataType.BOOLEAN:
        nSD.setBoolean("d", ((Boolean)Data).booleanValue());
      break;

      case CellDataType.FORMULA:
        nSD.setObject("d", (Formula)Data);
      break;
    }
  }

  /**
   * Saves the raw input text for setDataFromObject; Cell.setData calls this before parsing.
   */
  protected void SetStoreStringData(String nStringData) {
    m_szStoreStringData = nStringData;
  }
}
