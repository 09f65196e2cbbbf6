/*
 * Fixed HTML tag strings used when writing formatted text out as HTML; FontManager builds each
 * font run's opening and closing markup from these pieces.
 */
package corel.pim.common.htmleditor.editorcontrol;

class HTMLTagsSave
{
	static final int COLOR_LENGTH=4;
	
	// TAGS
	static final String HTML_START			= "<HTML>";
	static final String HTML_END			= "</HTML>";

	// general usage of HTML.
	static final String JUST_HTML			= "HTML";

	static final String TITLE_START			= "<TITLE>";
	static final String TITLE_END			= "</TITLE>";

	static final String BODY_START			= "<BODY>";
	static final String BODY_END			= "</BODY>";

	static final String PARA_START			= "<p>";
	static final String PARA_END			= "</p>";

	/**
	 * Ends at the equals sign: FontManager appends the quoted #RRGGBB color, then an optional
	 * SIZE, then '>'.
	 */
	static final String FONT_START			= "<FONT COLOR=";
		
	static final String SIZE				= "SIZE=";

	static final String BOLD_START			= "<B>";
	static final String ITALIC_START		= "<I>";

	static final String BOLD_END			= "</B>";
	static final String ITALIC_END			= "</I>";

	static final String FONT_END			= "</FONT>";
}
