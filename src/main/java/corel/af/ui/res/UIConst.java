/*
 * Holds shared interface constants: integer command identifiers, an access-key marker character,
 * and a plain default dialog font built from the name and size fields.
 */
package corel.af.ui.res;

import java.awt.Font;

/*
** Define constants for user interface.
*/

public abstract class UIConst
    {
    //
    // UI BASIC VALUES
    //
    public static final int IdNewFile = 5000;
    /**
     * Derived from IdNewFile, so it is 5000 + 1 = 5001.
     */
    public static final int IdInsertComponent = IdNewFile + 1;
    public static final char IdAccessKeyTag = '&';
    public static final String IdDefaultDialogFontName = "Helvetica";
    public static final int IdDefaultDialogFontSize = 12;
    public static final Font DefaultDialogFont =
        new Font (IdDefaultDialogFontName, Font.PLAIN, IdDefaultDialogFontSize);
    }
