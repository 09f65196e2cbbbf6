/*
 * Holds one set of character formatting values and writes them all into a Tap under the character
 * scope token. Callers change values through the setters and then call setFontAttrs. The
 * constructor supplies a default for every value, so each value is written even when no setter was
 * called.
 */
package corel.presents;

import corel.wf.Doc;
import corel.wf.Tap;

import java.awt.Color;

class fontAttrs {
	private String m_fontName;
	private Integer m_fontSize;
	private Boolean m_isBold;
	private Boolean m_isItalic;
	private Boolean m_isUnderline;
	private Boolean m_isStrikeout;
	private Color m_fgColor;
	private String m_sScript;
	/**
	 * Kept as a plain name; it is bound to a token only when written in setFontAttrs.
	 */
	private String m_relSize;
	
	private static String Bound_Character = Doc.bindToken("_Character");
	private static String BoundSlideText = Doc.bindToken("_SlideAnchoredText");
	private static String BoundFName = Doc.bindToken("FName");
	private static String BoundFSize = Doc.bindToken("FSize");
	private static String BoundBold = Doc.bindToken("Bold");
	private static String BoundItal = Doc.bindToken("Ital");
	private static String BoundUnd = Doc.bindToken("Und");
	private static String BoundStrikeout = Doc.bindToken("Strk");
	private static String BoundFgColor = Doc.bindToken("FgColor");
	private static String BoundSScript = Doc.bindToken("SScript");
	private static String BoundSuperscript = Doc.bindToken("Superscript");
	private static String BoundSubscript = Doc.bindToken("Subscript");
	private static String BoundNormal = Doc.bindToken("Normal");
	private static String BoundRelSize = Doc.bindToken("RelSize");

	/**
	 * Bound relative-size names, visible to other classes in the package.
	 */
	public static String BoundFine = Doc.bindToken("Fine");
	public static String BoundSmall = Doc.bindToken("Small");
	public static String BoundLarge = Doc.bindToken("Large");
	public static String BoundVeryLarge = Doc.bindToken("Very Large");
	public static String BoundExtraLarge = Doc.bindToken("Extra Large");

	public fontAttrs() {
		m_fontName = "TimesRoman";
		m_fontSize = new Integer(12700);
		m_isBold = Boolean.FALSE;
		m_isItalic = Boolean.FALSE;
		m_isUnderline = Boolean.FALSE;
		m_isStrikeout = Boolean.FALSE;
		m_fgColor = Color.black;
		m_sScript = BoundNormal;
		m_relSize = BoundNormal;
	}
	
	/**
	 * Stores only the Boolean.TRUE or Boolean.FALSE constants, so the reference comparison in
	 * getBold holds.
	 */
	public void setBold(boolean value) {
		if (value)
			m_isBold = Boolean.TRUE;
		else
			m_isBold = Boolean.FALSE;
	}
	
	public boolean getBold() {
		// Compares by reference, which works because every assignment to m_isBold stores one of
		// the two Boolean constants.
		if (m_isBold == Boolean.TRUE)
			return true;
		else
			return false;
	}
	
	public void setItalic(boolean value) {
		if (value)
			m_isItalic = Boolean.TRUE;
		else
			m_isItalic = Boolean.FALSE;

	}
	
	public boolean getItalic() {
		if (m_isItalic == Boolean.TRUE)
			return true;
		else
			return false;
	}

	public void setStrikeThrough(boolean value) {
		if (value)
			m_isStrikeout = Boolean.TRUE;
		else
			m_isStrikeout = Boolean.FALSE;

	}
	
	public void setUnderline(boolean value) {
		if (value)
			m_isUnderline = Boolean.TRUE;
		else
			m_isUnderline = Boolean.FALSE;

	}

	public boolean getUnderline() {
		if (m_isUnderline == Boolean.TRUE)
			return true;
		else
			return false;
	}
	
	/**
	 * The Integer is stored as given, with no range or null check, and is later passed to the Tap
	 * unchanged.
	 */
	public void setFontSize(Integer value) {
		m_fontSize = value;
	}

	public Integer getFontSize() {
		return m_fontSize;
	}

	public void setColor(Color color) {
		m_fgColor = color;
	}

	public void setFontName(String name) {
		m_fontName = name;
	}

	public void setSScript(String value) {
		m_sScript = value;
	}

	public void setRelSize(String value) {
		m_relSize = value;
	}

	/**
	 * Writes all nine attributes on every call. Any value never set by a caller therefore replaces
	 * the Tap's value with the constructor default.
	 */
	public void setFontAttrs(Tap tap) {
		tap.setAttr(Bound_Character, BoundBold, m_isBold);
		tap.setAttr(Bound_Character, BoundItal, m_isItalic);
		tap.setAttr(Bound_Character, BoundUnd, m_isUnderline);
		tap.setAttr(Bound_Character, BoundStrikeout, m_isStrikeout);
		tap.setAttr(Bound_Character, BoundFgColor, m_fgColor);
		tap.setAttr(Bound_Character, BoundFName, m_fontName);
		tap.setAttr(Bound_Character, BoundFSize, m_fontSize);
		tap.setAttr(Bound_Character, BoundSScript, m_sScript);
		// Unlike the other string values, the relative size is bound through Doc.bindToken at the
		// moment it is written.
		tap.setAttr(Bound_Character, BoundRelSize, Doc.bindToken(m_relSize));
	}
}
