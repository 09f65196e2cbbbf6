/*
 * Implements a text field that limits typing to a mask pattern. Each mask character is either an
 * input slot (a, A, 9, X, x, C, and c, which becomes C) or a literal copied into the text as is.
 * handleEvent takes printable keys, Backspace and Delete, finds the slot at the caret and has a
 * validator accept or beep. Accepted keys are written by setKeyToString into fieldtext (what is
 * shown, possibly echo characters) and unechoedtext (the real keys). After a cut or insert, the
 * cleanup methods rebuild the tail from the oldfieldtext/oldunechoedtext snapshots through
 * buildNewMask, and addMask redraws the field padded with maskdisplay and puts the caret at
 * maskpointer.
 */
package connect.widgetspro;

import connect.widgets.TextFieldEx;

import java.awt.Event;
import java.awt.Font;

public class FormattedTextField extends TextFieldEx {
    
    private static Font f = null;
    private boolean bOsFlag = false;
    
    /**
     * Pattern of slot and literal characters; after createMaskDisplay it holds no lowercase c.
     * When it is null, handleEvent returns false for every event without calling the inherited
     * handler.
     */
    String mask;
    /**
     * Mask with every slot replaced by a space, e.g. mask "99-99" gives "  -  "; addMask appends
     * its tail after the typed text.
     */
    String maskdisplay = "";
    /**
     * Caret position in the mask, shared by handleEvent, setKeyToString, the cleanup methods and
     * addMask, which places the caret from it.
     */
    int maskpointer;
    String fieldtext = "";
    /**
     * Snapshots of fieldtext and unechoedtext taken before a cut or replace; buildNewMask reads
     * the remaining characters from them, so they must be set before any cleanup runs.
     */
    String oldfieldtext = "";
    String unechoedtext = "";
    String oldunechoedtext = "";
    
    private boolean bKeyPress = false;
    public int nTextFieldId = -1;
    
    /**
     * Zero means no echo character; otherwise fieldtext gets this character while unechoedtext
     * keeps the key typed.
     */
    char widgetEchoChar;
    
    
    public FormattedTextField () {
    }
    
    /**
     * The mask must be non-empty, since createMaskDisplay reads its first character before testing
     * the length.
     */
    public FormattedTextField (String mask) {
        this.mask = mask;
        createMaskDisplay();
    }
    
    public FormattedTextField (int i_nTextFieldId) {
        nTextFieldId = i_nTextFieldId;
    }
    
    public FormattedTextField (String mask, int i_nTextFieldId) {
        this.mask = mask;
        createMaskDisplay();
        nTextFieldId = i_nTextFieldId;
    }
    
    public char getWidgetEchoChar() {
        return widgetEchoChar;
    }
    
    public boolean widgetEchoCharIsSet() {
        if (widgetEchoChar == 0) return false;
        return true;
    }
    
    public void setWidgetEchoCharacter(char echo) {
        widgetEchoChar = echo;
    }
    
    /**
     * Overrides the inherited setter with an empty body, so hiding input goes only through
     * setWidgetEchoCharacter.
     */
    public void setEchoCharacter(char echo) {
        ;
    }
    
    /**
     * Returns the real typed characters plus any inserted literals, even when an echo character is
     * shown.
     */
    public String getHiddenText() {
        return unechoedtext;
    }
    
    /**
     * Builds maskdisplay and the initial text in one pass over the mask, and rewrites c to C so
     * later checks only test for C.
     */
    void createMaskDisplay() {
        int i = 0;
        String newMask = "";
        do {
            String maskChar = new String (mask.substring(i, i + 1));
            i++;
            if (maskChar.equals ("a") || maskChar.equals ("A") || maskChar.equals ("9") || maskChar.equals ("X") || maskChar.equals ("x") || maskChar.equals ("C") || maskChar.equals ("c")) {
                maskdisplay = new String (maskdisplay + " ");
            } else {
                maskdisplay = new String (maskdisplay + maskChar);
            }
            if (maskChar.equals ("c")) {
                newMask = new String (newMask + "C");
            } else {
                newMask = new String (newMask + maskChar);
            }
        } while (i < mask.length ());
        // Shows the blank mask, e.g. "  -  " for "99-99", before anything is typed.
        setText (maskdisplay);
        mask = new String (newMask);
    }
    
    // Rings the console bell.
    static void beep () {
        System.out.print ('\007');
        System.out.flush ();
    }
    
    public boolean handleEvent (Event event) {
        String s = "";
        
        if (mask == null) {
            return false;
        }
        // Only key presses are handled here; other event ids reach the inherited handler.
        switch (event.id) {
            case Event.KEY_PRESS:
                // Keys 31 to 126 count as typed characters.
                if (event.key >= 31 && event.key <= 126) {
                    // A text as long as the mask with no selection to overwrite is full, so the
                    // key is refused with a beep and consumed.
                    if (fieldtext.length() >= mask.length() && getSelectionStart() == getSelectionEnd()) {
                        beep ();
                        return true;
                    }
                    
                    // A caret in the blank padding past the typed text is moved back to its end,
                    // so edits never leave a gap.
                    if (getSelectionStart() > fieldtext.length()) {
                        select (fieldtext.length(), fieldtext.length());
                    }
                    
                    // Walks from the caret to the first slot and hands the key to that slot's
                    // validator; if no slot remains, the loop ends and the key falls through to
                    // the inherited handler.
                    for (maskpointer = getSelectionStart(); maskpointer < mask.length(); maskpointer++) {
                        if (maskpointer > fieldtext.length()) maskpointer = fieldtext.length();
                        
                        String maskChar = new String (mask.substring(maskpointer, maskpointer + 1));
                        
                        if (maskChar.equals ("a")) return validateAlpha (event.key);
                        if (maskChar.equals ("A")) return validateCaps (event.key);
                        if (maskChar.equals ("9")) return validateNumeric (event.key);
                        if (maskChar.equals ("X")) return validateAlphaNumericCaps (event.key);
                        if (maskChar.equals ("x")) return validateAlphaNumeric (event.key);
                        if (maskChar.equals ("C")) return validateChars (event.key);
                        
                        // A literal at the end of the typed text is appended to both texts before
                        // the loop moves on. Example: mask "99-99", text "12", caret 2 appends
                        // "-", then position 3 is a 9 slot and validateNumeric gets the key.
                        if (maskpointer == fieldtext.length() || (maskpointer == 0 && fieldtext.length() == 0)) {
                            fieldtext = new String (fieldtext + maskChar);
                            unechoedtext = new String (unechoedtext + maskChar);
                        }
                    }
                }
                if (event.key == Event.BACK_SPACE) {
                    if (getSelectionStart() > fieldtext.length()) {
                        select (fieldtext.length(), fieldtext.length());
                    }
                    maskpointer = getSelectionStart();
                    
                    // Snapshot taken before any branch changes the texts, for buildNewMask in
                    // backspaceCleanUp.
                    oldfieldtext = new String (fieldtext);
                    oldunechoedtext = new String (unechoedtext);
                    
                    // Nothing lies before the caret, so there is nothing to erase.
                    if (maskpointer == 0 && getSelectionEnd() == maskpointer) {
                        beep ();
                        return true;
                    } else if (maskpointer == 0 && getSelectionEnd() >= fieldtext.length()) {
                        fieldtext = new String ("");
                        unechoedtext = new String ("");
                        addMask ();
                        return true;
                    } else if (maskpointer == 0 && getSelectionEnd() > maskpointer) {
                        fieldtext = new String (fieldtext.substring (getSelectionEnd()));
                        backspaceCleanUp ();
                        addMask ();
                        return true;
                    } else if (getSelectionEnd() > fieldtext.length()) {
                        fieldtext = new String (fieldtext.substring (0, maskpointer));
                        unechoedtext = new String (unechoedtext.substring (0, maskpointer));
                        addMask ();
                        return true;
                    } else if (getSelectionEnd() > maskpointer) {
                        fieldtext = new String (fieldtext.substring (0, maskpointer) + fieldtext.substring (getSelectionEnd()));
                        backspaceCleanUp ();
                        addMask ();
                        return true;
                    } else {
                        // With no selection, steps back one place at a time, removing characters
                        // until one at a slot position has gone, so a literal before the caret is
                        // erased along with the slot before it.
                        for (; maskpointer > 0; ) {
                            maskpointer--;
                            fieldtext = new String (fieldtext.substring (0, maskpointer) + fieldtext.substring (maskpointer + 1));
                            unechoedtext = new String (unechoedtext.substring (0, maskpointer) + unechoedtext.substring (maskpointer + 1));
                            s = new String (mask.substring (maskpointer, maskpointer + 1));
                            if (mask.substring (maskpointer, maskpointer + 1).equals ("9") || mask.substring (maskpointer, maskpointer + 1).equals ("A") || mask.substring (maskpointer, maskpointer + 1).equals ("a") || mask.substring (maskpointer, maskpointer + 1).equals ("X") || mask.substring (maskpointer, maskpointer + 1).equals ("x") || mask.substring (maskpointer, maskpointer + 1).equals ("C")) {
                                break;
                            }
                        }
                        
                        // Example: mask "99-99", text "12-3", caret 3 removes "-" and "2" to give
                        // "13", then backspaceCleanUp rebuilds it as "13" from the snapshot, with
                        // "3" now in the second slot.
                        if (maskpointer < fieldtext.length()) backspaceCleanUp ();
                        addMask ();
                        return true;
                    }
                }
                if (event.key == Event.DELETE) {
                    if (getSelectionStart() > fieldtext.length()) {
                        select (fieldtext.length(), fieldtext.length());
                    }
                    maskpointer = getSelectionStart();
                    
                    int selectionEnd = getSelectionEnd();
                    
                    // Snapshot for buildNewMask in deleteCleanUp and deleteMultiCleanUp.
                    oldfieldtext = new String (fieldtext);
                    oldunechoedtext = new String (unechoedtext);
                    
                    // A caret at the end of the typed text has nothing after it to delete.
                    if (maskpointer == fieldtext.length()) {
                        beep ();
                        return true;
                    } else if (maskpointer == 0 && selectionEnd >= fieldtext.length()) {
                        fieldtext = new String ("");
                        unechoedtext = new String ("");
                        addMask ();
                        return true;
                    } else if (selectionEnd >= fieldtext.length()) {
                        fieldtext = new String (fieldtext.substring (0, maskpointer));
                        unechoedtext = new String (unechoedtext.substring (0, maskpointer));
                        addMask ();
                        return true;
                    } else if (maskpointer == selectionEnd) {
                        // Removes the character under the caret and, while its mask position is
                        // not a, A or 9, moves one on and removes again; it stops before the last
                        // character, which deleteCleanUp cuts off by truncating at the caret.
                        do {
                            if (maskpointer >= fieldtext.length() - 1) {
                                break;
                            }
                            fieldtext = new String (fieldtext.substring (0, maskpointer) + fieldtext.substring (maskpointer + 1));
                            s = new String (mask.substring (maskpointer, maskpointer + 1));
                            if (s.equals ("a") || s.equals ("A") || s.equals ("9")) {
                                break;
                            }
                            ++maskpointer;
                        } while (true);
                        
                        deleteCleanUp ();
                        addMask ();
                        return true;
                    } else {
                        // A selection inside the text is cut; deleteMultiCleanUp then rebuilds
                        // everything after the caret from the snapshot.
                        fieldtext = new String (fieldtext.substring (0, maskpointer) + fieldtext.substring (selectionEnd));
                        unechoedtext = new String (unechoedtext.substring (0, maskpointer) + unechoedtext.substring (selectionEnd));
                        deleteMultiCleanUp ();
                        addMask ();
                        return true;
                    }
                }
                break;
        }
        
        return super.handleEvent (event);
    }
    
    /**
     * Shows the typed text followed by the rest of maskdisplay, e.g. "1" with "  -  " shows "1 -
     * ", then clamps maskpointer to the mask length and puts the caret there.
     */
    void addMask() {
        if (fieldtext.length() < maskdisplay.length()) {
            setText (fieldtext + maskdisplay.substring (fieldtext.length()));
        } else {
            setText (fieldtext);
        }
        
        if (maskpointer >= mask.length()) {
            select (mask.length(), mask.length());
            maskpointer = mask.length();
        } else {
            select (maskpointer, maskpointer);
        }
    }
    
    /**
     * After one character has been inserted at maskpointer and the text after it shifted right,
     * this moves literals back to their mask positions.
     */
    void insertCleanUp() {
        int i = 0;
        
        if (maskpointer < fieldtext.length()) {
            i = maskpointer;
            // For each literal position from the caret on, the character shifted onto it is
            // written one place further along, after the literal. Example: mask "99-99", "12-3"
            // with "5" inserted at 0 gives "512-3"; at index 2 this yields "51-23".
            while (i + 2 <= fieldtext.length()) {
                if (!mask.substring (i, i + 1).equals ("a") && !mask.substring (i, i + 1).equals ("A") && !mask.substring (i, i + 1).equals ("9") && !mask.substring (i, i + 1).equals ("X") && !mask.substring (i, i + 1).equals ("x") && !mask.substring (i, i + 1).equals ("C")) {
                    String displacedChar = new String (fieldtext.substring (i, i + 1));
                    fieldtext = new String (fieldtext.substring (0, i) + mask.substring (i, i + 1) + displacedChar.toString() + fieldtext.substring (i + 2));
                    unechoedtext = new String (unechoedtext.substring (0, i) + mask.substring (i, i + 1) + displacedChar.toString() + unechoedtext.substring (i + 2));
                }
                i++;
            }
        }
        
        // Then, while the mask at i is a literal, writes it at i and places the character found
        // there just after it, cutting off anything beyond; this stops at the first slot.
        while (!mask.substring (i, i + 1).equals ("a") && !mask.substring (i, i + 1).equals ("A") && !mask.substring (i, i + 1).equals ("9") && !mask.substring (i, i + 1).equals ("X") && !mask.substring (i, i + 1).equals ("x") && !mask.substring (i, i + 1).equals ("C")) {
            String displacedChar = new String (fieldtext.substring (i, i + 1));
            fieldtext = new String (fieldtext.substring (0, i) + mask.substring (i, i + 1) + displacedChar.toString());
            String displacedUnechoedChar = new String (unechoedtext.substring (i, i + 1));
            unechoedtext = new String (unechoedtext.substring (0, i) + mask.substring (i, i + 1) + displacedUnechoedChar.toString());
            i++;
        }
    }
    
    /**
     * With no selection, getSelectionEnd is the caret, so buildNewMask resumes with the old
     * character just after it. Example: mask "99-99", old "12-34", deleting at 0 leaves "" and
     * rebuilds "23-4".
     */
    void deleteCleanUp() {
        int fieldtextLocation = getSelectionEnd();
        int j = getSelectionStart();
        if (j > fieldtext.length()) j = maskpointer;
        fieldtext = new String (fieldtext.substring (0, j));
        unechoedtext = new String (unechoedtext.substring (0, j));
        
        buildNewMask (fieldtext.length(), fieldtextLocation);
    }
    
    void deleteMultiCleanUp() {
        int fieldtextLocation;
        
        // With a selection the end is reduced by one, because buildNewMask starts reading one past
        // the location it is given; the first character kept is the one at the selection end.
        if (getSelectionStart() != getSelectionEnd()) {
            fieldtextLocation = getSelectionEnd() - 1;
        } else {
            fieldtextLocation = getSelectionEnd();
        }
        int i = getSelectionStart();
        if (i > fieldtext.length()) i = maskpointer;
        fieldtext = new String (fieldtext.substring (0, i));
        unechoedtext = new String (unechoedtext.substring (0, i));
        
        buildNewMask (fieldtext.length(), fieldtextLocation);
    }
    
    /**
     * Keeps the text before maskpointer and resumes from the snapshot at the old selection end, so
     * the characters after the cut slide left into the freed slots.
     */
    void backspaceCleanUp() {
        int fieldtextLocation = getSelectionEnd() - 1;
        fieldtext = new String (fieldtext.substring (0, maskpointer));
        unechoedtext = new String (unechoedtext.substring (0, maskpointer));
        buildNewMask (fieldtext.length(), fieldtextLocation);
    }
    
    /**
     * Input slots as tested after createMaskDisplay; lowercase c is not listed because it has been
     * rewritten to C.
     */
    private boolean isInputSlot (int i) {
        return "9AaXxC".indexOf (mask.charAt (i)) >= 0;
    }
    
    // Re-appends the remaining old input characters after fieldtextLocation,
    // inserting mask literals from fieldmaskLocation on as needed.
    void buildNewMask (int fieldmaskLocation, int fieldtextLocation) {
        String addition = "";
        String addition2 = "";
        
        // Each pass takes the next input-slot character from the old text and places it at the next
        // input slot of the mask, adding any literals on the way. Example: mask "99-99", old text
        // "12-34", cut after "1": picking from index 1 re-adds "2", then "-", then "3" and "4".
        outer:
        while (fieldtextLocation + 1 < oldfieldtext.length()) {
            String fieldtextsubstring = "";
            String unechoedsubstring= "";
            do  {
                fieldtextLocation++;
                // At the end of the old text, the rest is taken only if that slot is an input slot
                // inside the mask.
                if (fieldtextLocation == oldfieldtext.length()) {
                    if (fieldtextLocation < mask.length() && isInputSlot (fieldtextLocation)) {
                        fieldtextsubstring = new String (oldfieldtext.substring (fieldtextLocation));
                        unechoedsubstring = new String (oldunechoedtext.substring (fieldtextLocation));
                    }
                    break;
                }
                if (isInputSlot (fieldtextLocation)) {
                    fieldtextsubstring = new String (oldfieldtext.substring (fieldtextLocation, fieldtextLocation + 1));
                    unechoedsubstring = new String (oldunechoedtext.substring (fieldtextLocation, fieldtextLocation + 1));
                    break;
                }
            } while (true);
            
            // Copies mask literals from fieldmaskLocation into both texts until a slot is reached,
            // so each picked character lands on a slot.
            do  {
                if (fieldmaskLocation == mask.length()) {
                    if (mask.substring (fieldmaskLocation).equals ("9") || mask.substring (fieldmaskLocation).equals ("A") || mask.substring (fieldmaskLocation).equals ("a") || mask.substring (fieldmaskLocation).equals ("X") || mask.substring (fieldmaskLocation).equals ("x") || mask.substring (fieldmaskLocation).equals ("C") || mask.substring (fieldmaskLocation).equals ("c")) {
                        fieldtext = new String (fieldtext + fieldtextsubstring);
                        unechoedtext = new String (unechoedtext + unechoedsubstring);
                    } else {
                        fieldtext = new String (fieldtext + mask.substring (fieldmaskLocation));
                        unechoedtext = new String (unechoedtext + mask.substring (fieldmaskLocation));
                    }
                    continue outer;
                }
                if (mask.substring (fieldmaskLocation, fieldmaskLocation + 1).equals ("9") || mask.substring (fieldmaskLocation, fieldmaskLocation + 1).equals ("A") || mask.substring (fieldmaskLocation, fieldmaskLocation + 1).equals ("a") || mask.substring (fieldmaskLocation, fieldmaskLocation + 1).equals ("X") || mask.substring (fieldmaskLocation, fieldmaskLocation + 1).equals ("x") || mask.substring (fieldmaskLocation, fieldmaskLocation + 1).equals ("C")) {
                    break;
                }
                fieldtext = new String (fieldtext + mask.substring (fieldmaskLocation, fieldmaskLocation + 1));
                unechoedtext = new String (unechoedtext + mask.substring (fieldmaskLocation, fieldmaskLocation + 1));
                fieldmaskLocation++;
            } while (true);
            
            // Places the picked character on that slot and moves past it for the next pass.
            fieldtext = new String (fieldtext + fieldtextsubstring);
            unechoedtext = new String (unechoedtext + unechoedsubstring);
            fieldmaskLocation++;
        }
    }
    
    /**
     * Every validator returns true, so the key is consumed whether it is accepted or refused with
     * a beep; accepted keys go to setKeyToString.
     */
    boolean validateNumeric (int key) {
        if (key >= 48 && key <= 57) {
            setKeyToString (key);
            return true;
        } else {
            beep();
            return true;
        }
    }
    
    boolean validateCaps (int key) {
        if ((key >= 97 && key <= 122) || (key >= 65 && key <= 90)) {
            // Lowercase ASCII letters are 32 above their capitals, e.g. 97 for a becomes 65 for A.
            if (key >= 97 && key <= 122) key -= 32;
            setKeyToString (key);
        } else {
            beep();
        }
        return true;
    }
    
    boolean validateAlphaNumericCaps (int key) {
        if ((key >= 97 && key <= 122) || (key >= 65 && key <= 90) || (key >= 48 && key <= 57)) {
            if (key >= 97 && key <= 122) key -= 32;
            setKeyToString (key);
        } else {
            beep();
        }
        
        return true;
    }
    
    boolean validateAlphaNumeric (int key) {
        if ((key >= 97 && key <= 122) || (key >= 65 && key <= 90) || (key >= 48 && key <= 57)) {
            setKeyToString (key);
        } else {
            beep();
        }
        return true;
    }
    
    boolean validateAlpha (int key) {
        if ((key >= 97 && key <= 122) || (key >= 65 && key <= 90)) {
            setKeyToString (key);
        } else {
            beep();
        }
        return true;
    }
    
    /**
     * A C slot takes any key in the 31 to 126 range that handleEvent lets through.
     */
    boolean validateChars (int key) {
        setKeyToString (key);
        return true;
    }
    
    /**
     * Writes the key at maskpointer in one of several ways chosen by the selection, then advances
     * maskpointer one place and redraws with addMask.
     */
    void setKeyToString (int key) {
        // Caret at 0 with a selection or text reaching to the end (including an empty field)
        // replaces everything with this one character.
        if (maskpointer == 0 && getSelectionEnd() >= fieldtext.length()) {
            if (!widgetEchoCharIsSet()) {
                fieldtext = new String (String.valueOf ((char)key));
            } else {
                fieldtext = new String (String.valueOf (getWidgetEchoChar()));
            }
            
            unechoedtext = new String (String.valueOf ((char)key));
        }
        else if (maskpointer == 0 && getSelectionEnd() == getSelectionStart()) {
            if (!widgetEchoCharIsSet()) {
                fieldtext = new String (String.valueOf ((char)key) + fieldtext);
            } else {
                fieldtext = new String (String.valueOf (getWidgetEchoChar()) + fieldtext);
            }
            
            unechoedtext = new String (String.valueOf ((char)key) + unechoedtext);
            insertCleanUp();
            select (1, 1);
        } else if (getSelectionEnd() > fieldtext.length()) {
            if (!widgetEchoCharIsSet()) {
                fieldtext = new String (fieldtext.substring (0, maskpointer) + String.valueOf ((char)key));
            } else {
                fieldtext = new String (fieldtext.substring (0, maskpointer) + String.valueOf (getWidgetEchoChar()));
            }
            // Built from the hidden text, so the typed characters before the caret are kept.
            unechoedtext = new String (unechoedtext.substring (0, maskpointer) + String.valueOf ((char)key));
        } else {
            // At the end of the typed text, the key is simply appended.
            if (maskpointer == fieldtext.length() || (maskpointer == 0 && fieldtext.length() == 0)) {
                if (!widgetEchoCharIsSet()) {
                    fieldtext = new String (fieldtext + String.valueOf ((char)key));
                } else {
                    fieldtext = new String (fieldtext + String.valueOf (getWidgetEchoChar()));
                }
                
                unechoedtext = new String (unechoedtext + String.valueOf ((char)key));
            } else if (getSelectionStart() == getSelectionEnd()) {
                if (!widgetEchoCharIsSet()) {
                    fieldtext = new String (fieldtext.substring (0, maskpointer) + String.valueOf ((char)key) + fieldtext.substring (maskpointer));
                } else {
                    fieldtext = new String (fieldtext.substring (0, maskpointer) + String.valueOf (getWidgetEchoChar()) + fieldtext.substring (maskpointer));
                }
                unechoedtext = new String (unechoedtext.substring (0, maskpointer) + String.valueOf ((char)key) + unechoedtext.substring (maskpointer));
                insertCleanUp();
            } else {
                // Replacing a selection needs the snapshot, which insertMultiCleanUp rebuilds the
                // tail from.
                oldfieldtext = new String (fieldtext);
                oldunechoedtext = new String (unechoedtext);
                
                if (!widgetEchoCharIsSet()) {
                    fieldtext = new String (fieldtext.substring (0, maskpointer) + String.valueOf ((char)key) + fieldtext.substring (getSelectionEnd()));
                } else {
                    fieldtext = new String (fieldtext.substring (0, maskpointer) + String.valueOf (getWidgetEchoChar()) + fieldtext.substring (getSelectionEnd()));
                }
                
                unechoedtext = new String (unechoedtext.substring (0, maskpointer) + String.valueOf ((char)key) + unechoedtext.substring (getSelectionEnd()));
                insertMultiCleanUp();
            }
        }
        maskpointer++;
        addMask();
    }
    
    /**
     * Keeps the text up to and including the new character (maskpointer has not been advanced yet)
     * and rebuilds from the old selection end. Example: mask "99-99", old "12-34", selection 0 to
     * 2 replaced by "5" gives "53-4".
     */
    void insertMultiCleanUp() {
        fieldtext = new String (fieldtext.substring (0, maskpointer + 1));
        unechoedtext = new String (unechoedtext.substring (0, maskpointer + 1));
        buildNewMask (fieldtext.length(), getSelectionEnd() - 1);
    }
}
