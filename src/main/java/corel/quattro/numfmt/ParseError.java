/*
 * Checked exception that Numfmt.format throws when neither TRUE nor FALSE matches.
 */
package corel.quattro.numfmt;

public class ParseError extends Exception {
}
