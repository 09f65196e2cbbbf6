/*
 * Pairs a format pattern string with a category number and turns numbers into display text for a
 * cell of a given pixel width. buildDisplayData picks a formatter from Format by category and
 * swaps results too wide for the cell for the output of Format.generatePound. isEqual and copyFrom
 * compare or copy the pattern and category and throw for any other type. getData and setData
 * persist the same two fields under the keys "s" and "c".
 */
package corel.quattro.engine;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.interfaces.INumericFormat;
import corel.quattro.numfmt.Format;

import java.awt.FontMetrics;

public class NumericFormat implements INumericFormat, Property, Persistable {

    private String strFormat;
    private int nCategory;

    private long m_lOID = -2L;

    /**
     * A null pattern with category -1 means no format; buildDisplayData returns null for it.
     */
    public NumericFormat() {
        strFormat = null;
        nCategory = -1;
    }

    public NumericFormat(String format, int category) {
        strFormat = new String(format);
        this.nCategory = category;
    }

    /**
     * A null source gives the same empty state as the default constructor.
     */
    public NumericFormat(NumericFormat source) {
        if (source == null) {
            strFormat = null;
            nCategory = -1;
            return;
        }

        if (source.strFormat != null)
            strFormat = new String(source.strFormat);
        else
            strFormat = source.strFormat;

        nCategory = source.nCategory;
    }

    /**
     * The checks run in order: same instance, then category, then pattern. Two null patterns count
     * as equal, but one null and one non-null do not; a null argument returns false, and any
     * non-NumericFormat throws.
     */
    public boolean isEqual(Object obj) throws Exception {

        if ((obj != null) && (obj instanceof NumericFormat)) {
            NumericFormat numberFormat = (NumericFormat) obj;
            if (numberFormat == this)
                return true;
            else if (this.nCategory != numberFormat.nCategory)
                return false;
            else if (this.strFormat == null && numberFormat.strFormat == null)
                return true;
            else if (this.strFormat != null && numberFormat.strFormat != null && this.strFormat.compareTo(numberFormat.strFormat) == 0)
                return true;
            else
                return false;
        } else if (obj == null)
            return false;
        else
            throw new Exception("NumericFormat couldn't compare with " + obj);
    }

    public void copyFrom(Object obj) throws Exception {
        if (obj instanceof NumericFormat) {
            NumericFormat format = (NumericFormat) obj;

            if (format.strFormat != null)
                this.strFormat = new String(format.strFormat);
            else
                strFormat = format.strFormat;

            this.nCategory = format.nCategory;
        } else {
            throw new Exception("NumericFormat couldn't CopyFrom " + obj);
        }
    }

    public String getFormat() {
        return strFormat;
    }

    public int getCategory() {
        return nCategory;
    }

    private static boolean isValidFormat(String format, int category) {
        return true;
    }

    /**
     * Category 0 returns the general format sized to maxWidth directly and skips the width check.
     * Categories 2, 3 and 4 share dateTimeFormat with the flag pairs (true,false), (false,true)
     * and (true,true), and an unknown category yields null.
     */
    public String buildDisplayData(Integer width, double value, FontMetrics fm, int maxWidth) {
        String strResult = null;
        switch (nCategory) {
            case 0:
                return Format.general_format(value, maxWidth, fm);
            case 1:
                strResult = Format.numericFormat(value, strFormat);
                break;
            case 2:
                strResult = Format.dateTimeFormat(value, strFormat, true, false);
                break;
            case 3:
                strResult = Format.dateTimeFormat(value, strFormat, false, true);
                break;
            case 4:
                strResult = Format.dateTimeFormat(value, strFormat, true, true);
                break;
            case 5:
                strResult = Format.percentFormat(value, strFormat);
                break;
            case 6:
                strResult = Format.fractionFormat(value, strFormat);
                break;
            case 7:
                strResult = Format.expFormat(value, strFormat);
                break;
            case 8:
                strResult = Format.doubleToString(value);
                break;
            case 9:
                strResult = Format.currencyFormat(value, strFormat);
                break;
            default:
                return null;
        }

        // too wide for the cell: show pound signs instead
        if (fm.stringWidth(strResult) >= maxWidth - 1) {
            // The threshold leaves one pixel spare: with maxWidth 50, a 49-pixel result is already
            // replaced because 49 >= 50 - 1.
            strResult = Format.generatePound(fm, maxWidth);
        }
        return strResult;
    }

    //  persistance
    public long getOID() {
        return m_lOID;
    }

    public void setOID(long lOID) {
        m_lOID = lOID;
    }

    /**
     * Restores both fields from the keys setData writes, overwriting the current values.
     */
    public void getData(GetData gd) throws PersistException {
        strFormat = gd.getString("s");
        nCategory = gd.getInt("c");

    }

    public void setData(SetData sd) throws PersistException {
        sd.setString("s", strFormat);
        sd.setInt("c", nCategory);
    }

}
