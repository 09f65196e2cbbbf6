package corel.pim.common.htmleditor.editorcontrol;

/**
 * Key codes from key events; the arrow values are above the character range, so they cannot be
 * confused with typed characters.
 */
class KeyHits
{
	/**
	 * Typed characters from 32 up to 127 count as text input.
	 */
	static final int VALID_TEXT_KEY_START=32;
	static final int VALID_TEXT_KEY_END=127;
	
	//ctrl-C
	static final int CTRL_C=3;
	
	static final int BACKSPACE=8;
	static final int TAB=9;
	static final int ENTER=10;
	
	// ctrl-v/ctrl-x
	static final int CTRL_V=22;
	static final int CTRL_X=24;
	
	// ok, it's really a space bar, but for common nomenclature this will stick out.
	static final int SPACE_BAR=32;
	static final int DELETE=127;
	
	// CUSTOM HITS
	static final int UP_ARROW=1004;
	static final int DOWN_ARROW=1005;
	static final int LEFT_ARROW=1006;
	static final int RIGHT_ARROW=1007;
}
