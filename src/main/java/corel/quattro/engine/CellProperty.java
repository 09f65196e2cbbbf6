/*
 * Describes how a cell's text is shown: colour, font, alignment, numeric format and a text-style
 * number, plus the CellPropertyMgr that owns it. Instances are built empty, as copies, or with
 * defaults from initWithNumFmtMgr. isEqual compares them field by field, which lets a manager
 * share equal instances, and combine fills gaps from another property. getData and setData persist
 * the same fields under one-letter keys, writing colour and font only when they are set and
 * restoring them as null when their keys are absent.
 */
package corel.quattro.engine;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.interfaces.IAlignment;
import corel.quattro.engine.interfaces.ICellProperty;
import corel.quattro.engine.interfaces.INumericFormat;

import java.awt.Color;
import java.awt.Font;

public class CellProperty implements Property, Persistable,ICellProperty{
	public static Font defaultFont = new Font("TimesRoman", Font.PLAIN, 12);
	public Color textColor;
	public Font font;
	public Alignment alignment;
	public NumericFormat format;
	public int nTextStyle;
	public CellPropertyMgr PropMgr;
	/**
	 * Persistence object id, read and replaced through getOID and setOID; it starts at -2.
	 */
	long m_lOID = -2L;

	public CellProperty() {
		textColor = null;
		font = null;
		alignment = null;
		format = null;
		nTextStyle = 0;
		PropMgr = null;
	}

	/**
	 * Null input yields a property with every field null and style 0. combine relies on this when
	 * its first argument is null.
	 */
	public CellProperty(CellProperty cellPropertyObj){
		if(cellPropertyObj == null){
			textColor = null;
			font = null;
			alignment = null;
			format = null;
			PropMgr = null;
			nTextStyle = 0;
		}
		else{
			if(cellPropertyObj.textColor != null){
				// Colour and font are rebuilt from their parts, so the copy gets new objects. new
				// Color(r, g, b) is opaque, so any alpha in the source is dropped.
				textColor = new Color(cellPropertyObj.textColor.getRed(),
						cellPropertyObj.textColor.getGreen(),
						cellPropertyObj.textColor.getBlue());
			}
			else
				textColor = null;
			if(cellPropertyObj.font != null){
				font = new Font(cellPropertyObj.font.getName(),
						cellPropertyObj.font.getStyle(),
						cellPropertyObj.font.getSize());
			}
			else
				font = null;
			// Format and manager are shared with the source rather than rebuilt, and alignment is
			// passed through the Alignment constructor.
			alignment = new Alignment(cellPropertyObj.alignment);
			format = cellPropertyObj.format;  
			nTextStyle = cellPropertyObj.nTextStyle;
			PropMgr = cellPropertyObj.PropMgr;
		}
	}

	public CellProperty(boolean bRowCol, NumericFormatMgr numericFormatMgr){
		initWithNumFmtMgr(bRowCol,numericFormatMgr);
	}

	/**
	 * Both branches set black text, alignment (5, 3), the manager's default format (or a new
	 * NumericFormat when there is no manager) and no manager. bRowCol only picks font size 12 over
	 * 10, and nTextStyle is left as it was.
	 */
	public void initWithNumFmtMgr(boolean bRowCol, NumericFormatMgr numericFormatMgr){
		if(bRowCol)
		{
			textColor = Color.black;
			font = new Font("TimesRoman", Font.PLAIN, 12);
			alignment = new Alignment(5, 3);
			if(numericFormatMgr!=null)
			{
				format = numericFormatMgr.getDefNumericFormat();
			}
			else
			{
				format = new NumericFormat();
			}
			PropMgr = null;
		}
		else
		{
			textColor = Color.black;
			font = new Font("TimesRoman", Font.PLAIN, 10);
			alignment = new Alignment(5, 3);		
			if(numericFormatMgr!=null)
			{
				format = numericFormatMgr.getDefNumericFormat();
			}
			else
			{
				format = new NumericFormat();
			}
			PropMgr = null;
		}	
	}

	public void setNumFmt(INumericFormat numFmtObj){
		this.setNumFmt((NumericFormat)numFmtObj);

	}

	/**
	 * Besides the format, this also resets colour, font, alignment and manager to the size-12
	 * defaults, while nTextStyle keeps its value.
	 */
	public void setNumFmt(NumericFormat numFmtObj){
		textColor = Color.black;	
		font = new Font("TimesRoman", Font.PLAIN, 12);
		alignment = new Alignment(5, 3);			
		format = numFmtObj;		
		PropMgr = null;
	}
	/**
	 * Copies references, not values, so afterwards both properties share colour, font, alignment,
	 * format and manager. Null or any non-CellProperty argument throws.
	 */
	public void copyFrom(Object cellPropertyObj) throws Exception{
		if(cellPropertyObj == null || (!(cellPropertyObj instanceof CellProperty)) )
			throw new Exception ("CellProperty couldn't CopyFrom " + cellPropertyObj); 
		CellProperty cellProperty = (CellProperty)cellPropertyObj;
		textColor = cellProperty.textColor;
		font = cellProperty.font;		
		alignment = cellProperty.alignment;
		format = cellProperty.format;
		nTextStyle = cellProperty.nTextStyle;
		PropMgr = cellProperty.PropMgr;
	}

	public final Background getBackground() {
		return null;
	}

	public final Color getTextColor(){
		return textColor;
	}

	public final Font getFont(){
		return font;
	}

	public final IAlignment getAlignment(){
		return alignment;
	}

	public final NumericFormat getFormat(){
		return format;
	}

	public final INumericFormat getNumFmt(){
		return format;
	}

	public final CellPropertyMgr getPropertyMgr(){
		return PropMgr;
	}

	public final void setTextColor(Color aColor){
		textColor = aColor;		
	}

	public final void setAlignment(Alignment aAlignment){
		alignment = aAlignment;
	}

	/**
	 * A cast, so passing an IAlignment that is not an Alignment throws ClassCastException.
	 */
	public final void setAlignment(IAlignment aAlignment){
		alignment = (Alignment)aAlignment;
	}

	public final void setFont(Font aFont){
		font = aFont;
	}

	public final void setFormat(NumericFormat aFormat){
		format = aFormat;
	}

	public final void setPropertyMgr(CellPropertyMgr aPropertyMgr){
		PropMgr = aPropertyMgr;
	}

	/**
	 * Only alignment and text colour fall back to B; a null font or format in A stays null. A may
	 * be null.
	 */
	public static CellProperty combine(CellProperty cellPropertyObjA ,CellProperty cellPropertyObjB ){
		// Using the copy constructor means the result never shares A's colour or font objects. B
		// must be non-null, because its fields are read unconditionally.
		CellProperty tempCellProperty = new CellProperty(cellPropertyObjA);
		if(cellPropertyObjA == null || cellPropertyObjA.alignment == null)
			tempCellProperty.alignment = cellPropertyObjB.alignment;
		if(tempCellProperty.textColor == null)
			tempCellProperty.textColor = cellPropertyObjB.textColor;
		return tempCellProperty;
	}

	/**
	 * Returns false for null and true for the same object, and another type throws. Otherwise
	 * colour, font, text style, alignment and format must all match, with two nulls counting as
	 * equal. The manager and OID are not compared, so equal properties from different managers
	 * match.
	 */
	public boolean isEqual(Object cellPropertyObj) throws Exception{
		if(cellPropertyObj == null)
			return false;
		else
		{
			if (!(cellPropertyObj instanceof CellProperty))
				throw new Exception ("CellProperty couldn't compare with " + cellPropertyObj); 
			CellProperty cellProperty = (CellProperty) cellPropertyObj;
			if(cellProperty == this)
				return true;
			else{
				return 	  ((textColor == null && cellProperty.textColor == null) ||
						(textColor != null && textColor.equals(cellProperty.textColor))) &&
						((font == null && cellProperty.font == null) ||
								(font != null && font.equals(cellProperty.font))) &&
								(nTextStyle == cellProperty.nTextStyle) && 
								((alignment == null && cellProperty.alignment == null) ||
										(alignment != null && alignment.isEqual(cellProperty.alignment))) &&
										((format == null && cellProperty.format == null) ||
												(format != null && format.isEqual(cellProperty.format)));


			}
		}
	}

	public void setTextStyle(int Style){
		nTextStyle = Style;
	}

	public int getTextStyle(){
		return nTextStyle;
	}

	public long getOID() {
		return m_lOID;
	}

	public void setOID(long lOID) {
		m_lOID = lOID;
	}

	public void getData(GetData gd) throws PersistException {
		if (gd.getNumberOfValues("t") == 1){
			// Color(int) takes the packed value written by setData, ignores its alpha byte and
			// comes back opaque.
			textColor = new Color(gd.getInt("t"));
		}
		else
			textColor = null;
		if (gd.getNumberOfValues("n") == 1){
			// Whether a font exists is judged by the name key alone; style "y" and size "z" are
			// read whenever that key is present.
			font = new Font(gd.getString("n"),gd.getInt("y"),gd.getInt("z"));
		}
		else
			font = null;
		nTextStyle = gd.getInt("s");
		alignment = (Alignment) gd.getObject("a");
		format = (NumericFormat) gd.getObject("f");
		PropMgr = (CellPropertyMgr) gd.getObject("m");
	}

	public void setData(SetData sd) throws PersistException {
		// Colour and font keys are omitted when null, which matches the value-count checks in
		// getData.
		if(textColor != null)
			sd.setInt("t",textColor.getRGB());
		if(font != null){
			sd.setString("n",font.getName());
			sd.setInt("y",font.getStyle());
			sd.setInt("z",font.getSize());
		}
		sd.setObject("a",alignment);
		sd.setObject("f",format);
		sd.setObject("m",PropMgr);
		sd.setInt("s",nTextStyle);
	}
}
