package corel.quattro.numfmt;

/**
 * One token of the number-format grammar: its kind from NumfmtParserConstants, its text, and the
 * next token once lookahead has fetched it.
 */
public class Token {
	public int kind;
	public String image;
	public Token next;

	public String toString() {
		// At end of input the image is "", so this prints nothing.
		return image;
	}
}
