/*
 * Declares a check that maps each typed character to a character.
 */
package corel.pim.common.ui;

public interface ICheckText
{
	char checkChar(char ch);
}
