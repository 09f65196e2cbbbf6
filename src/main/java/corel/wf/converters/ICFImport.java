/*
 * Reads an ICF stream through a Parser and replays it into a document Tap. Text tokens are
 * inserted as characters, and command tokens are dispatched by commandCase on the first three
 * letters of their names to set section, column, paragraph and character attributes or to insert
 * breaks and special characters. Callers must call init before insert; insert runs one import and
 * then clears the document, tap, content and stream, so each further job needs another init. The
 * ICFText and ICFCommand objects made in the constructor are handed to every Parser and read back
 * after each parse. Layout defaults and a set of flags held in fields carry state from one command
 * to the next, such as the running indent, margins, column count, default font and bullet
 * detection.
 */
package corel.wf.converters;

import corel.af.convertermanager.UnitConversion;
import corel.wf.Content;
import corel.wf.Doc;
import corel.wf.Tap;
import corel.wf.Text;
import corel.wf.WPImportConverterI;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/** Import filter for ICF files, implements the WPImportConverterI interface.

 */
public class ICFImport implements WPImportConverterI {
    /**
     * Tokens bound once per class load through Doc.bindToken and then passed to Tap.setAttr. The
     * section, columns, paragraph and character tokens in this group name the attribute set that a
     * setAttr call writes into, and the frame-break token is the content type created for HCB and
     * HNP.
     */
    private static String Bound_Tap = Doc.bindToken("_Tap");
    private static String Bound_Section = Doc.bindToken("_Section");
    private static String Bound_Columns = Doc.bindToken("_Columns");
    private static String Bound_Paragraph = Doc.bindToken("_Paragraph");
    private static String Bound_Character = Doc.bindToken("_Character");
    private static String Bound_FrameBreak = Doc.bindToken("_FrameBreak");
    /**
     * Attribute keys, passed as the second argument of setAttr. The group a key goes to is fixed
     * at each call site: for example Width, Height and the four margins go to the section, while
     * indents, spacing, justification, tab widths and prefix go to the paragraph.
     */
    private static String Bound_Width = Doc.bindToken("Width");
    private static String Bound_Height = Doc.bindToken("Height");
    private static String Bound_TMargin = Doc.bindToken("TMargin");
    private static String Bound_BMargin = Doc.bindToken("BMargin");
    private static String Bound_LMargin = Doc.bindToken("LMargin");
    private static String Bound_RMargin = Doc.bindToken("RMargin");
    private static String Bound_BgColor = Doc.bindToken("BgColor");
    private static String Bound_Column = Doc.bindToken("Columns");
    private static String Bound_Margin = Doc.bindToken("Margin");
    private static String Bound_LSpacing = Doc.bindToken("LSpacing");
    private static String Bound_ParaSpacing = Doc.bindToken("ParaSpacing");
    private static String Bound_Justify = Doc.bindToken("Justify");
    private static String Bound_FIndent = Doc.bindToken("FIndent");
    private static String Bound_Prefix = Doc.bindToken("Prefix");
    private static String Bound_BulletStyle = Doc.bindToken("BulletStyle");
    private static String Bound_LIndent = Doc.bindToken("LIndent");
    private static String Bound_RIndent = Doc.bindToken("RIndent");
    private static String Bound_TabWidths = Doc.bindToken("TabWidths");
    private static String Bound_TabTypes = Doc.bindToken("TabTypes"); 
    private static String Bound_Component = Doc.bindToken("Component");
    private static String Bound_HorzAnchor = Doc.bindToken("HorzAnchor");
    private static String Bound_HorzOffset = Doc.bindToken("HorzOffset");
    private static String Bound_VertOffset = Doc.bindToken("VertOffset");
    private static String Bound_WrapType = Doc.bindToken("WrapType"); 
    private static String Bound_FName = Doc.bindToken("FName");
    private static String Bound_FSize = Doc.bindToken("FSize");
    private static String Bound_Bold = Doc.bindToken("Bold");
    private static String Bound_Ital = Doc.bindToken("Ital");
    private static String Bound_Und = Doc.bindToken("Und");

    private static String Bound_Strk = Doc.bindToken("Strk");
    private static String Bound_FgColor = Doc.bindToken("FgColor");
    private static String Bound_RelSize = Doc.bindToken("RelSize");
    private static String Bound_SScript = Doc.bindToken("SScript");
    private static String Bound_AdjustHeight = Doc.bindToken("AdjustHeight");
    private static String Bound_VertAnchor = Doc.bindToken("VertAnchor");

    private static String Bound_Request = Doc.bindToken("Request");

    /**
     * Attribute values. Left, Right and Center are justification values, and None and Bullet are
     * prefix values. Circle is the only bullet style that the handlers below write.
     */
    private static String Bound_Left = Doc.bindToken("Left");
    private static String Bound_Right = Doc.bindToken("Right");
    private static String Bound_Center = Doc.bindToken("Center");
    private static String Bound_Full = Doc.bindToken("Full");
    private static String Bound_All = Doc.bindToken("All");
    private static String Bound_None = Doc.bindToken("None");
    private static String Bound_Bullet = Doc.bindToken("Bullet");
    private static String Bound_Number = Doc.bindToken("Number");

    private static String Bound_Circle = Doc.bindToken("Circle");
    private static String Bound_Square = Doc.bindToken("Square");
    private static String Bound_Triangle = Doc.bindToken("Triangle");

    // Tabstyles
    private static String Bound_Decimal = Doc.bindToken("Decimal");
    private static String Bound_DotLeft = Doc.bindToken("DotLeft");
    private static String Bound_DotRight = Doc.bindToken("DotRight");
    private static String Bound_DotCenter = Doc.bindToken("DotCenter");
    private static String Bound_DotDecimal = Doc.bindToken("DotDecimal");

    private static String Bound_Fine = Doc.bindToken("Fine");
    private static String Bound_Small = Doc.bindToken("Small");
    private static String Bound_Normal = Doc.bindToken("Normal");
    private static String Bound_Large = Doc.bindToken("Large");
    private static String Bound_VeryLarge = Doc.bindToken("Very Large");
    private static String Bound_ExtraLarge = Doc.bindToken("Extra Large");

    /**
     * Script positions written under SScript by SBS and SPS; EBS and EPS write Bound_Normal
     * instead to return to the baseline.
     */
    private static String Bound_Superscript = Doc.bindToken("Superscript");
    private static String Bound_Subscript = Doc.bindToken("Subscript");

    /**
     * Target document, optional target content, input stream, ascii flag and optional tap, all set
     * by init. insert nulls all of these except m_asciiMode after a run, so a second insert
     * without a fresh init does nothing.
     */
    Doc m_doc;
    Content m_content;
    DataInputStream m_stream;
    boolean m_asciiMode;
    Tap m_tap;

    /**
     * Rebuilt by each init call around the new stream. importICF pulls tokens from it until parse
     * throws or yields a text token that carries no text.
     */
    Parser m_file; // ICF parser
    /**
     * Created once in the constructor and passed to every Parser. importICF and commandCase read
     * token text, command names and parameters from these two objects after each parse.
     */
    ICFText text;
    ICFCommand cmd;

    /**
     * Filled by FDT, which stores one parameter as a key and the parameter after it as the value.
     * SPF looks up its parameter 3 here to find the face name.
     */
    Hashtable m_fontTable = new Hashtable();

    // Values in micrometers
    Integer m_pageWidth = new Integer(215900); //8.5"
    /**
     * 65536 stands for single spacing. SAF stores 65536 times one more than its parameter 1 and
     * writes the result as ParaSpacing.
     */
    Integer m_paraSpacing = new Integer(65536); // 1 line spacing
    /**
     * Replaced by parameter 4 of SFL, converted from twips, and written as the section height.
     */
    Integer m_pageLength = new Integer(279400); // 11"
    /**
     * Column count read by CDS outside a BRO block. It is applied to the Columns group only when
     * BCM runs, and ECM sets it back to 1.
     */
    Integer m_numColumns = new Integer(1);
    Integer m_colMargin = new Integer(12700); // 1/2"
    /**
     * Running paragraph indent in micrometers. LRT and STM add to it, and RSM replaces it with the
     * left ruler value minus m_lMargin. EJR and ETM set it to 0, and HNL does the same after an
     * indent was written. LMR uses it as the base for a first-line indent.
     */
    Integer m_indent = new Integer(0);
    /**
     * Section left margin. IPS and RSM subtract it from absolute positions to get indents. RSM
     * replaces it when it sees the margin before any text, or when the computed indent is
     * negative.
     */
    Integer m_lMargin = new Integer(25400); // 1"
    /**
     * Right-hand counterpart used by the second half of RSM in the same two ways.
     */
    Integer m_rMargin = new Integer(25400);
    /**
     * Default size, restored by APF together with m_font. SPF replaces it with its converted
     * parameter 4 unless fontFixed is set.
     */
    Integer m_fontSize = new Integer(4234); // pointsize 12

    /**
     * Default face name, restored by APF. SPF sets it to Courier, Helvetica or TimesRoman unless
     * fontFixed is set.
     */
    String m_font = new String("TimesRoman");

    //Booleans
    int commandCount, charCounter;
    /**
     * Set on the first inserted text and never cleared in this class. From then on, RSM treats
     * ruler values as paragraph indents instead of section margins.
     */
    boolean TXT = false; // are we writing something ? for Lndent or justify
    /**
     * Set by LRT, STM and the indent branch of RSM, so HNL and ETM know that indents were written
     * and must be zeroed.
     */
    boolean hangingIndent = false; // indents are reset on HNL / ETM when set
    /**
     * Set by IPS after it writes a first-line indent. The next TAB clears it instead of inserting
     * a tab, and HNL clears it while zeroing the indents.
     */
    boolean indentedParagraph = false; // indents are reset on HNL, next tab is skipped
    /**
     * Set by APO and cleared by APF. While it is set, SPF still changes face and size at the tap
     * but leaves m_font and m_fontSize alone, so a later APF returns to the values in force before
     * APO.
     */
    boolean fontFixed = false; // for inline font change
    /**
     * Set by the name pass whenever a command name contains BCM. A later BRO consumes it by
     * setting the column count to 1.
     */
    boolean columnBreakPending = false; // needed to implement BreakColumn
    boolean sectionMarginSet = false;
    /**
     * Set by SPF. Like TXT, it makes RSM write indents rather than section margins.
     */
    boolean fontSpecified = false;
    /**
     * Set by BRO. While it is set, CDS, BCM and HCB do nothing, and ECM only clears it.
     */
    boolean inColumnBlock = false; // correct begin column
    /**
     * True initially and set again by HNL, EJR and ECM outside a column block; every text token
     * clears it. Several commands insert a newline only when it is false, so that no empty
     * paragraph is produced.
     */
    boolean atLineStart = true;
    /**
     * Bullet state for the current line. It is set by an STM that comes shortly after UCS or HEX,
     * and by PND when it finds XCS; HNL clears it. While it is set, TAB inserts nothing, LMR and
     * the indent branch of STM are skipped, and XCS applies a circle bullet prefix.
     */
    boolean BULLET = false; // common prefix symbols
    /**
     * Set when a command name contains UCS or HEX, and cleared when an STM comes too late after
     * it. STM needs both this flag and BULLET to apply the bullet prefix.
     */
    boolean possible = false; // asume incoming command is bulum if it starts with UCS and have < 2 params
                              //else say is is false and have to insert it as text
    boolean IGNORE = false; // to not produce some clspara's in succession for instance
    /**
     * Set by a RUL or STY name while commandCount is below 3, and cleared at the end of RSM.
     */
    boolean CHANGE = false; // Ruler change indent

    /**
     * Creates the shared text and command holders once. The parser itself is built later by init,
     * because it needs the stream.
     */
    public ICFImport() {
        text = new ICFText();
        cmd = new ICFCommand();
    }

    /**
     * Initializes the ICF filter with the target document and the input
     * stream.
     */
    public void init(Doc d, Tap t, Content c, DataInputStream sin,
            boolean asciiMode) {
        m_doc = d;
        m_tap = t;
        m_content = c;
        m_stream = sin;
        // A new Parser is made on each init so that each job reads its own stream, while the same
        // text and command holders are reused.
        m_file = new Parser(m_stream, text, cmd);
        m_asciiMode = asciiMode;
    }

    /**
     * Performs the importing of the ICF file into a Tap.
     */
    public void insert() throws IOException {
        // Runs only after init has supplied a document and a stream. Clearing the fields
        // afterwards makes repeated insert calls without init return at once.
        if ((m_doc != null) && (m_stream != null)) { // active and have data
            importICF();

            //deactivate it again to make it ready for another job
            m_doc = null;
            m_tap = null;
            m_content = null;
            m_stream = null;
        }
    }

    /**
     * Pulls tokens until parse throws or a text token carries no text. Text goes straight into the
     * tap and commands go through commandCase, with commandCount raised after each dispatched
     * command. At the end the tap is returned to the beginning of the document.
     */
    private void importICF() {
        // Text goes to the given Tap, or to the document's own Tap when none is given. When a
        // Content is given, a fresh Tap is used from the start of that content when it is a text,
        // else from the end of the document, and disposed of afterwards.
        Tap tap;
        if (m_content == null) {
            if (m_tap == null) {
                tap = m_doc.getTap();
            } else {
                tap = m_tap;
            }
        } else {
            tap = new Tap(m_doc.getOwner());
            tap.moveEOD(false);
            if (m_content instanceof Text)
                tap.selectAt((Text)m_content, ((Text)m_content).getFirstPos(), false, false);
        }

        ICFToken token;

        // Process the file
        do {
            // Any exception from the parser ends the import without being reported; whatever was
            // inserted so far stays in the document.
            try {
                token = m_file.parse();
            } catch (Exception e) {
                break;
            }

            // The text is read from the shared holder filled by the parser. A null text is the
            // other way the loop ends.
            if (token instanceof ICFText) {
                if (text.getText() == null) {
                    break;
                } else {
                    char[] txt = text.getText();
                    tap.insertAt(txt, true);
                    if (TXT == false) {
                        TXT = true;
                    }
                    // After any text, the next line-ending command has a partial line to close.
                    atLineStart = false;
                }
            } else {
                if (token instanceof ICFCommand) {
                    // In ascii mode only HNL, HNP and TAB reach commandCase. The names are turned
                    // into strings before being compared, so equal contents match.
                    if (m_asciiMode) { // line, page and tab commands only
                        if (String.valueOf(token.getName()).equals(
                                String.valueOf(ICFTags.HNL))
                                || 
                                String.valueOf(token.getName()).equals(
                                String.valueOf(ICFTags.HNP))
                                ||
                                String.valueOf(token.getName()).equals(
                                String.valueOf(ICFTags.TAB))){

                            commandCase(tap);
                            // Counts only commands that reach commandCase. Commands skipped in
                            // ascii mode leave it unchanged, which shifts the distance checks used
                            // for bullets and ruler changes.
                            commandCount++;
                        } else {
                            // continue goes to the while (true) test, so the loop simply reads the
                            // next token.
                            continue;
                        }
                    } else { // all commands
                        commandCase(tap);
                        commandCount++;
                    }
                }
            }
        } while (true); // ends on a parse failure or missing text

        // The tap ends at the start of the document. A temporary tap made for a content is then
        // deselected and disposed; a caller's tap or the document's own tap stays in use.
        tap.moveBOD(false);
        if (m_content != null) {
            tap.selectAt(null, -1, false);
            tap.dispose();
        }
    }

    
    /**
     * Handles the command held in cmd. First a pass over substrings of the name updates the
     * bullet, section-margin, ruler-change and column-break flags. Then nested switches on the
     * first three characters select the action, reading parameters by index through
     * getNextCommand. An unknown second letter returns and an unknown third letter does nothing,
     * which has the same effect. A name that starts with a handled letter must have at least three
     * characters.
     */
    void commandCase(Tap tap) {
        
            char valueC[] = new char[3];
            char[] cmdName = cmd.getName();
            
            String icmd = new String(cmd.getName());
            // indexOf tests whether the name contains these letters anywhere. commandCount is
            // reset here and raised by importICF after this call, so the UCS or HEX command itself
            // leaves it at 1.
            if (icmd.indexOf("UCS") != -1 || icmd.indexOf("HEX") != -1) {
                possible = true;
                commandCount = 0;
            }
            // Trace: UCS sets commandCount to 0 and importICF raises it to 1. An STM that follows
            // directly sees 1 and sets BULLET. With one command between them, STM sees 2, and
            // possible is cleared instead, so no bullet is formed.
            if (icmd.indexOf("STM") != -1) {
                if (possible == true && commandCount < 2) {
                    BULLET = true;
                } else {
                    possible = false;
                }
            }
            // Resetting the count lets a following RUL or STY mark a ruler change: after RSM the
            // count is 1 for the next command and 2 for the one after, both below 3.
            if (icmd.indexOf("RSM") != -1) {
                sectionMarginSet = true;
                commandCount = 0;
            }
            if (icmd.indexOf("RUL") != -1 || icmd.indexOf("STY") != -1) {
                if (commandCount < 3) {
                    CHANGE = true;
                }
            }
            // The pending break is kept until a BRO arrives.
            if (icmd.indexOf("BCM") != -1) {
                columnBreakPending = true;
                commandCount = 0;
            }
            
            // Command names whose first letter is not listed fall to the outer default and do
            // nothing more, though the substring pass above has already run for them.
            switch (cmdName[0]){
            case 'A': // Align & AP
                switch (cmdName[1]){
                case 'P': switch(cmdName[2]) {
                    case 'F' : // restore default text font and size
                        tap.setAttr(Bound_Character, Bound_FName, m_font);
                        tap.setAttr(Bound_Character, Bound_FSize, m_fontSize);
                        fontFixed = false;
                        break;
                    // APO keeps m_font and m_fontSize as they are, so SPF changes only the text at
                    // the tap until APF restores the defaults.
                    case 'O'  : fontFixed = true;
                        break;
                    default:
                        break;
                    }
                    break;
                // AFR sets right justification for the paragraph.
                case 'F': switch (cmdName[2]) {
                    case 'R':
                    tap.setAttr(Bound_Paragraph, Bound_Justify, Bound_Right);
                        break;
                    default:
                        break;
                    }
                    break;
                default : return;
                }
                break;
            case 'B' : // BBT BCA BCL BCM BLT BRA BRJ BRO BSO BUL
                switch (cmdName[1]){
                case 'B' : switch(cmdName[2]) {
                    case 'T' : tap.setAttr(Bound_Character, Bound_Bold, Boolean.TRUE);
                        break;
                    default : break;
                    }
                    break;
                case 'C' : switch(cmdName[2]) {
                    case 'A':
                    tap.setAttr(Bound_Paragraph, Bound_Justify, Bound_Center);
                        break;
                    case 'L' : // BeginColor Foreground [background]
                        cmd.getNextCommand();
                        int[] val = new int[6];
                        int i = 1;
                        String request = new String(cmd.getNextCommand(i)
                                .toString());
                        // Parameters from index 1 on are parsed as decimal integers until the
                        // first missing one, and i ends one past the last index read: three values
                        // give i == 4, six give i == 7. For example, 0 0 255 gives a blue
                        // foreground and leaves the background alone. A non-numeric value makes
                        // parseInt throw, and values outside 0 to 255 make the Color constructor
                        // throw; either exception leaves this method and importICF.
                        while (cmd.getNextCommand(i) != null) {
                            val[i - 1] = Integer
                                    .parseInt(cmd.getNextCommand(i).toString());
                            i++;
                        }
                        Color fgCol = new Color(val[0], val[1], val[2]);
                        tap.setAttr(Bound_Character, Bound_FgColor, fgCol);
                        // if bgCol specified select section and set it
                        if (i == 7) {
                            Color bgCol = new Color(val[3], val[4], val[5]);
                            tap.setAttr(Bound_Section, Bound_BgColor, bgCol);
                        }
                        break;
                    // BCM applies the count stored by the last CDS, or 1 if there was none, to the
                    // Columns group. Inside a BRO block nothing is applied.
                    case 'M' : if (inColumnBlock != true) {
                                 tap.setAttr(Bound_Columns, Bound_Column, m_numColumns);
                               }
                        break;
                    default : break;
                    }
                    break;
                case 'L' : switch(cmdName[2]) {
                            case 'T' :
                            break;
                            default : break;
                    }
                        break;
                case 'R' : switch(cmdName[2]) {
                    case 'A' : // right alignment
                        tap.setAttr(Bound_Paragraph, Bound_Justify,
                                    Bound_Right);
                        break;
                    case 'J' :
                    break;
                    // BRO opens a column block. If a BCM came earlier, a single column is set and
                    // the pending flag is cleared.
                    case 'O' :
                        inColumnBlock = true;
                        if (columnBreakPending) {
                            tap.setAttr(Bound_Columns, Bound_Column, Integer.valueOf("1"));
                            columnBreakPending = false;
                        }
                        break;
                    default : break;
                    }
                    break;
                case 'S' : switch(cmdName[2]) {
                    case 'O' : tap.setAttr(Bound_Character, Bound_Strk, Boolean.TRUE);
                        break;
                    default : break;
                    }
                    break;
                case 'U' : switch(cmdName[2]) {
                    case 'L' : tap.setAttr(Bound_Character, Bound_Und, Boolean.TRUE);
                        break;
                    default : break;
                    }
                    break;
                default : return;
                }
                break;
            case 'C' : // CDS CPG CRT CTB CTX
                switch (cmdName[1]){
                case 'D' : switch(cmdName[2]) {
                    case 'S' : if (inColumnBlock != true) {  // column count is kept inside a BRO block
                                    // The count is only stored here and takes effect at the next
                                    // BCM. Parameter 1 must be a decimal integer.
                                    m_numColumns = Integer.valueOf(cmd.getNextCommand(1).toString());
                               }
                            break;
                    default:   break;
                    }
                    break;
                case 'P' : switch(cmdName[2]) {
                    case 'G' :
                    break;
                    default: break;
                    }
                    break;
                case 'R' : switch(cmdName[2]) {
                    case 'T' :
                    break;
                    default: break;
                    }
                    break;
                case 'T' : switch(cmdName[2]) {
                        case 'B' :
                        break;
                        case 'X' : // centered text
                        tap.setAttr(Bound_Paragraph, Bound_Justify, Bound_Center);

                        break;
                        default:      break;
                    }
                    break;
                default : return;
                }
                break;
            case 'D' : // DTB DTX
                    switch (cmdName[1]){
                    case 'T' : switch(cmdName[2]) {
                            case 'B' :
                            break;
                            // Strikeout is switched on only around the text of the next parameter,
                            // which is inserted directly, so text after this command is not
                            // struck.
                            case 'X' : tap.setAttr(Bound_Character, Bound_Strk, Boolean.TRUE);
                                       tap.insertAt(cmd.getNextCommand().toString().toCharArray(), true);
                                       tap.setAttr(Bound_Character, Bound_Strk, Boolean.FALSE);
                            break;
                            default:  break;
                            }
                            break;
                    default : return;
                    }
                    break;
            case 'E' : // end commands
                    switch (cmdName[1]){
                    case 'A' : switch(cmdName[2]) {
                        case 'T' : break;
                        default: break;
                        }
                        break;
                    case 'B' : switch(cmdName[2]) {
                                // EBS here and EPS below both return SScript to Normal, ending a
                                // subscript or superscript.
                                case 'S' : tap.setAttr(Bound_Character, Bound_SScript, Bound_Normal);
                                    break;
                                case 'T' : tap.setAttr(Bound_Character, Bound_Bold, Boolean.FALSE);
                                    break;
                                default: break;
                                }
                                break;
                    case 'C' : switch(cmdName[2]) {
                        // ECL returns the foreground to black and the section background to white,
                        // whatever BCL set before.
                        case 'L' : tap.setAttr(Bound_Character, Bound_FgColor, Color.black);
                                   tap.setAttr(Bound_Section, Bound_BgColor, Color.white);
                                   break;
                        case 'M' : if (inColumnBlock != true) {      // Column Mode definition end
                                    // A partial line is ended before the column count returns to
                                    // 1.
                                    if (atLineStart == false) {
                                        tap.insertAt('\n', true);
                                        atLineStart = true;
                                    }
                                    m_numColumns = Integer.valueOf("1");
                                    tap.setAttr(Bound_Columns, Bound_Column, m_numColumns);   
                                   } else {
                                    // Inside a BRO block, ECM only closes the block and leaves the
                                    // columns unchanged.
                                    inColumnBlock = false;
                                   }
                                   break;
                        // ECT ends a partial line and sets IGNORE, so the HNL that follows adds no
                        // second newline, then returns to left justification.
                        case 'T' : if (atLineStart == false) {
                                    tap.insertAt('\n', true);
                                    IGNORE = true;
                                    }
                                   tap.setAttr(Bound_Paragraph, Bound_Justify, Bound_Left);
                                   break;
                        default: break;
                        }
                        break;
                    case 'G' : switch(cmdName[2]) {
                        case 'R' :
                        break;
                        default: break;
                        }
                        break;
                    case 'P' : switch(cmdName[2]) {
                        case 'S' : tap.setAttr(Bound_Character, Bound_SScript, Bound_Normal);
                         break;
                        default: break;
                        }
                        break;
                    case 'R' : switch(cmdName[2]) {
                        // EJR ends a partial line, returns to left justification and zeroes all
                        // three indents. m_indent is assigned inside each call, so the running
                        // indent is 0 afterwards.
                        case 'J' : 
                        if (atLineStart == false) {
                                    tap.insertAt('\n', true);
                                    atLineStart = true;
                               }
                        tap.setAttr(Bound_Paragraph, Bound_Justify, Bound_Left);
                        // reset the indents to 0
                        tap.setAttr(Bound_Paragraph, Bound_LIndent, m_indent = Integer.valueOf("0"));
                        tap.setAttr(Bound_Paragraph, Bound_FIndent, m_indent = Integer.valueOf("0"));
                        tap.setAttr(Bound_Paragraph, Bound_RIndent, m_indent = Integer.valueOf("0"));
                        break;
                        default: break;
                        }
                        break;
                    case 'S' : switch(cmdName[2]) {
                        case 'O' : tap.setAttr(Bound_Character, Bound_Strk, Boolean.FALSE);
                        break;
                        default: break;
                        }
                        break;
                    case 'T' : switch(cmdName[2]) {
                        case 'M' : // reset all indents to 0
                        tap.setAttr(Bound_Paragraph, Bound_LIndent, m_indent = Integer.valueOf("0"));
                        tap.setAttr(Bound_Paragraph, Bound_FIndent, m_indent = Integer.valueOf("0"));
                        tap.setAttr(Bound_Paragraph, Bound_RIndent, m_indent = Integer.valueOf("0"));
                        // Unlike EJR, ETM inserts no newline and leaves justification alone, but
                        // it also clears hangingIndent.
                        hangingIndent = false;
                        break;
                        default: break;
                        }
                        break;
                    case 'U' : switch(cmdName[2]) {
                        case 'L' : tap.setAttr(Bound_Character, Bound_Und, Boolean.FALSE);
                        break;
                        default: break;
                        }
                        break;
                    default : return;
                    }
                    break;
            case 'F' : // FDT
                switch (cmdName[1]){
                case 'D' : switch(cmdName[2]) {
                    case 'T' : // FontDefinition
                            // Trace of indices: i starts at 3. The key is parameter i, ++i moves
                            // to the value, and the loop step adds 2 more, so pairs are read at 3
                            // and 4, then 6 and 7, then 9 and 10, while parameters 5, 8 and so on
                            // are passed over. The loop stops at the first missing key. Hashtable
                            // rejects a null value with NullPointerException, so every key needs a
                            // value after it.
                            for (int i = 3; cmd.getNextCommand(i) != null; i += 2) {
                                m_fontTable.put(cmd.getNextCommand(i),
                                                cmd.getNextCommand(++i));
                            }
                    break;
                    default : break;
                    }
                    break;
                default:  return;
                }
                break;
            case 'H' : // HCB HF* HHC HNL HNP HSP HTM
                switch(cmdName[1]){
                case 'C' : switch(cmdName[2]) {
                    case 'B' : if (inColumnBlock != true) { // Block isnt applied if we are in a Column block
                                    // Outside a BRO block, HCB inserts a frame-break content at
                                    // the tap. If insertAt returns false, the attribute set of
                                    // that content is cleared.
                                    Content c = m_doc.createContent(Bound_FrameBreak);
                                    if (!tap.insertAt(c, 0, 0, false))
                                        c.setAttrSet(null);
                                }
                            break;
                    default :  break;
                    }
                    break;
                case 'F' : switch(cmdName[2]) {
                    case '1' :
                    break;
                    case '2' :
                    break;
                    case 'D' :
                    break;
                    case 'X' :
                    break;
                    default : break;
                    }
                    break;
                case 'H' : switch(cmdName[2]) { // Hyphenation
                    case 'C' :tap.insertAt('-', true);
                               break;
                    default :  break;
                    }
                    break;
                case 'N' : switch(cmdName[2]) {
                    // A newline is inserted only when the command has no parameter 0 and no
                    // earlier ECT or RSP has already ended the line.
                    case 'L' : if (cmd.getNextCommand(0) == null) {
                                if(!IGNORE) tap.insertAt('\n', true);
                               }
                               // Indents written by LRT, RSM, STM or IPS apply to one paragraph
                               // only, so they are zeroed here, including m_indent.
                               if (hangingIndent == true || indentedParagraph == true) {
                                tap.setAttr(Bound_Paragraph, Bound_LIndent, m_indent = Integer.valueOf("0"));
                                tap.setAttr(Bound_Paragraph, Bound_FIndent, m_indent);
                                tap.setAttr(Bound_Paragraph, Bound_RIndent, m_indent);
                                hangingIndent = false;
                                indentedParagraph = false;
                               }
                               // BULLET, IGNORE and the line-start flag are reset for the next
                               // line, and the paragraph prefix is set to None, so a bullet lasts
                               // for one line.
                               BULLET = false;
                               IGNORE = false;
                               atLineStart = true;
                               if (BULLET == false && atLineStart == true) {
                                tap.setAttr(Bound_Paragraph, Bound_Prefix, Bound_None);
                               }
                               break;
                    case 'P' :
                    // Unlike HCB, HNP inserts a frame break even inside a BRO block.
                    Content c = m_doc.createContent(Bound_FrameBreak);
                    if (!tap.insertAt(c, 0, 0, false))
                        c.setAttrSet(null);
                    break;
                    default : break;
                    }
                    break;
                case 'S' : switch(cmdName[2]) {
                    case 'P' : // Hard Spaces
                    tap.insertAt('\u00a0', true); // nbsp
                    break;
                    default : break;
                    }
                    break;
                case 'T' : switch(cmdName[2]) {
                    case 'M': break;
                    default : break;
                    }
                    break;
                default : return;
                }
                break;
            case 'I' : // IGR IPS ISS ITF ITO
                switch (cmdName[1]){
                case 'G' : switch(cmdName[2]) {
                    case 'R' :
                    break;
                    default:  break;
                    }
                    break;
                case 'P' : switch(cmdName[2]) {
                    case 'S' : // indented paragraph, first indent from the 4th parameter
                    // Parameter 3 is an absolute position, converted from twips, from which
                    // m_lMargin is subtracted. A position that converts to 38100, with the default
                    // margin of 25400, gives a first indent of 12700. A position left of the
                    // margin gives a negative first indent, because the subtraction happens after
                    // convert has clamped its own result.
                    if (cmd.getNextCommand(3) != null) {
                        Integer val = new Integer(0);
                        val = convert(cmd.getNextCommand(3).toString());
                        val = new Integer(String.valueOf(val.intValue() - m_lMargin.intValue()));
                        tap.setAttr(Bound_Paragraph, Bound_FIndent, val);
                        indentedParagraph = true; // the next tab is not inserted
                    }
                    break;
                    default : break;
                    }
                    break;
                case 'S' : switch(cmdName[2]) {
                    case 'S' :
                    break;
                    default : break;
                    }
                    break;
                case 'T' : switch(cmdName[2]) {
                    case 'F' : tap.setAttr(Bound_Character, Bound_Ital, Boolean.FALSE); // Font Italic OFF
                    break;
                    case 'O' : tap.setAttr(Bound_Character, Bound_Ital, Boolean.TRUE); // Font Italic ON
                    break;
                    default : break;
                    }
                    break;
                default : return;
                }
                break;
            case 'L' : // LMR LRT
                switch (cmdName[1]){
                case 'M' : switch(cmdName[2]) {
                    case 'R' :
                    // LMR is skipped while a bullet is active. Otherwise the first-line indent
                    // becomes m_indent minus the converted parameter 1: m_indent 12700 and a value
                    // of 6350 give 6350, and with m_indent 0 the result is negative, pulling the
                    // first line left of the left indent.
                    if (cmd.getNextCommand(1) != null && BULLET == false) {
                        Integer val = new Integer(0);
                            val = convert(cmd.getNextCommand(1).toString());
                            val = new Integer(m_indent.intValue() - val.intValue());
                        tap.setAttr(Bound_Paragraph, Bound_FIndent, val);
                    }
                    break;
                    default : break;
                    }
                    break;
                case 'R' : switch(cmdName[2]) { // increase all 3 indents by a step
                    case 'T' :
                    Integer val = new Integer(0);
                    // The step is parameter 2, converted. Repeated LRT commands accumulate: two
                    // steps of 6350 give all three indents 12700, until HNL, ETM or EJR zeroes
                    // them.
                    val = convert(cmd.getNextCommand(2).toString());
                    m_indent = Integer.valueOf(String.valueOf(m_indent.intValue() + val.intValue()));
                    tap.setAttr(Bound_Paragraph, Bound_FIndent, m_indent);
                    tap.setAttr(Bound_Paragraph, Bound_LIndent, m_indent);
                    tap.setAttr(Bound_Paragraph, Bound_RIndent, m_indent);
                    hangingIndent = true; // indents are reset on HNL
                    break;
                    default : break;
                    }
                    break;
                default:  return;
                }
                break;
            case 'N' : // NBR
                switch (cmdName[1]){
                case 'B' : switch(cmdName[2]) {
                    case 'R' :
                    // NBR inserts the same non-breaking space as HSP.
                    tap.insertAt('\u00a0', true); // nbsp
                    break;
                    default : break;
                    }
                    break;
                default : return;
                }
                break; 
            case 'P' : // PGW PND
                switch(cmdName[1]){
                case 'G' : switch(cmdName[2]) {
                    // PGW sets the section width from parameter 1 and also the base that RSM uses
                    // for the right ruler value. A PGW that comes after RSM does not change
                    // margins already computed.
                    case 'W' : if (cmd.getNextCommand(1) != null) {
                        m_pageWidth = convert(cmd.getNextCommand(1).toString());
                        tap.setAttr(Bound_Section, Bound_Width, m_pageWidth);
                        }
                    break;
                    default : break;
                    }
                    break;
                case 'N' : switch(cmdName[2]) {
                    case'D': // an XCS among the first 10 parameters marks a bullet
                    int cnt = 0;
                    // The scan starts at parameter 0 and stops at the first missing parameter,
                    // after index 9, or at the first parameter containing XCS.
                    String idx = cmd.getNextCommand(cnt) != null
                            ? new String(cmd.getNextCommand(cnt).toString()) : null;
                    while (cnt < 10 && idx != null) {
                        if (idx.indexOf("XCS") != -1) {
                            BULLET = true;
                            break;
                        }
                        cnt++;
                        idx = cmd.getNextCommand(cnt) != null
                                ? cmd.getNextCommand(cnt).toString() : null;
                    }
                    break;
                    default : break;
                    }
                    break;
                default:    break;
                }
                break;
            case 'R' : // RS[M P] RU[L]
                switch(cmdName[1]){
                case 'S' : switch(cmdName[2]) {
                    case 'M' : // ruler margins
                        // Parameter 4 is the left ruler position. Before any text, font definition
                        // or line content, it becomes the section left margin. After that,
                        // m_lMargin is subtracted: with a margin of 25400, a value of 38100 gives
                        // first and left indents of 12700, while 12700 gives −12700, which is
                        // negated and becomes the new section margin. m_indent keeps the negative
                        // value in that case.
                        if (cmd.getNextCommand(4) != null) {
                            Integer val = new Integer(0);
                            val = convert(cmd.getNextCommand(4).toString());
                            if (atLineStart != true || TXT == true || fontSpecified == true) {
                                val = Integer.valueOf(String.valueOf(val.intValue() - m_lMargin.intValue()));
                                m_indent = val;
                                if (val.intValue() < 0) {
                                    // a negative indent sets the section margin to its size instead
                                    val = Integer.valueOf(String.valueOf(val.intValue() * -1));
                                    m_lMargin = val;
                                    tap.setAttr(Bound_Section, Bound_LMargin, m_lMargin);
                                } else {
                                    tap.setAttr(Bound_Paragraph, Bound_FIndent, m_indent);
                                    tap.setAttr(Bound_Paragraph, Bound_LIndent, m_indent);
                                    hangingIndent = true;
                                }
                            } else {
                                m_lMargin = val;
                                tap.setAttr(Bound_Section, Bound_LMargin, m_lMargin);
                            }
                        }

                        // Parameter 5 is measured from the left edge, so the right distance is
                        // m_pageWidth minus it: with the default width of 215900, a value of
                        // 190500 gives 25400. After text, this is reduced by m_rMargin, 25400 by
                        // default, giving a right indent of 0. A result below 0 is negated and
                        // becomes the section right margin.
                        if (cmd.getNextCommand(5) != null) {
                            Integer val = new Integer(0);
                            val = convert(cmd.getNextCommand(5).toString());
                            val = Integer.valueOf(String.valueOf(m_pageWidth.intValue() - val.intValue()));
                            if (atLineStart != true || TXT == true || fontSpecified == true) {
                                val = Integer.valueOf(String.valueOf(val.intValue() - m_rMargin.intValue()));
                                if (val.intValue() < 0) {
                                    // a negative indent sets the section margin to its size instead
                                    val = Integer.valueOf(String.valueOf(val.intValue() * -1));
                                    m_rMargin = val;
                                    tap.setAttr(Bound_Section, Bound_RMargin, m_rMargin);
                                } else {
                                    tap.setAttr(Bound_Paragraph, Bound_RIndent, val);
                                }
                            } else {
                                m_rMargin = val;
                                tap.setAttr(Bound_Section, Bound_RMargin, m_rMargin);
                            }
                        }
                        
                        // ruler change handled
                        CHANGE = false;
                        break;
                    case 'P' : // line spacing
                            if (cmd.getNextCommand(2) != null) {
                                // Parameter 2 is scaled by 15.5 and truncated, then converted from
                                // twips: 240 gives 3720 before conversion. A partial line is ended
                                // first, with IGNORE set so the next HNL does not add another
                                // newline.
                                int spacing = (int) (15.5 * Integer.parseInt(cmd
                                        .getNextCommand(2).toString()));
                                if (atLineStart == false) {
                                    tap.insertAt('\n', true);
                                    IGNORE = true;
                                }
                                tap.setAttr(Bound_Paragraph, Bound_LSpacing, convert(Integer.toString(spacing)));
                            }
                        break;
                    default : break;
                    }
                    break;
                case 'U' : switch(cmdName[2]) { // ruler tab positions
                    case 'L' : {
                        int m = 0;
                        int i = 2;
                        int l = 0;
                        int len = 0;
                        // number of tab positions
                        int j = Integer.valueOf(cmd.getNextCommand(1).toString());
                        // tab positions follow the count, so it cannot exceed them
                        int present = 0;
                        while (cmd.getNextCommand(present) != null) {
                            present++;
                        }
                        // The count in parameter 1 is clamped to the number of parameters actually
                        // present, less two, so the loop below reads only indices 2..j+1, each of
                        // which is non-null. A negative count gives an empty width array.
                        j = Math.max(0, Math.min(j, present - 2));
                        Integer[] iVal = new Integer[j];
                        // The parameters hold absolute positions, and each width is the distance
                        // from the previous position, which is tracked in len. Positions that
                        // convert to 10000, 25000 and 30000 give widths of 10000, 15000 and 5000.
                        // Parameter 1 must be a decimal integer.
                        while ( i < j + 2) {
                            Integer gVal = convert(cmd.getNextCommand(i).toString());
                            m = gVal.intValue() - len;
                            len = m + len;
                            iVal[l] = Integer.valueOf(String.valueOf(m));
                            i++;
                            l++;
                        }
                        tap.setAttr(Bound_Paragraph, Bound_TabWidths, iVal);
                        break;
                    }
                    
                    default : break;
                    }
                    break;
                default : return;
                }
                break; 
            case 'S' : // SAF SBP SBS SCB SFL SFS SNL SPF SPI SPS STM STP STY SYP SYT
                    switch(cmdName[1]){
                    case 'A' : switch(cmdName[2]) {
                            case 'F' : { // paragraph spacing
                                // Trace: parameter 0 gives j = 1 and 65536, and 1 gives 131072. −1
                                // gives j = 0, which is replaced by 65536, so −1 also yields
                                // single spacing.
                                int j = Integer.parseInt(cmd.getNextCommand(1).toString())
                                        + 1;
                                String spacing = String.valueOf(65536 * j);
                                m_paraSpacing = Integer.valueOf(spacing);
                                if (j == 0) {
                                    m_paraSpacing = Integer.valueOf("65536");
                                }
                                tap.setAttr(Bound_Paragraph, Bound_ParaSpacing, m_paraSpacing);
                            break;
                            }
                        default: break;
                        }
                        break;
                    case 'B' : switch(cmdName[2]) {
                        // SBP sets the section bottom margin from parameter 1; STP below sets the
                        // top margin from parameter 2.
                        case 'P' : if (cmd.getNextCommand(1) != null) {
                            tap.setAttr(Bound_Section, Bound_BMargin, convert(cmd.getNextCommand(1)
                                                  .toString()));
                               }
                        break;
                        case 'S' : tap.setAttr(Bound_Character, Bound_SScript, Bound_Subscript);
                        break;
                        default: break;
                        }
                        break;
                    case 'C' : switch(cmdName[2]) {
                        case 'B' :
                        break;
                        default : break;
                        }
                        break;
                    case 'F' : switch(cmdName[2]) {
                                case 'L' : // page length
                                // Only parameter 4 of SFL is used, as the section height; it is
                                // also kept in m_pageLength.
                                if (cmd.getNextCommand(4) != null) {
                                    m_pageLength = convert(cmd.getNextCommand(4).toString());
                                    tap.setAttr(Bound_Section, Bound_Height, m_pageLength);
                                }
                            break;
                            case 'S' :
                            break;
                            default: break;
                            }
                            break;
                    case 'N': switch(cmdName[2]) {
                    case 'L' :
                    break;
                    default : break;
                            }
                        break;
                    case 'P' : switch(cmdName[2]) { // define font
                                case 'F' :
                                String font = null;
                                boolean useDefault = true;
                                Integer fSize = new Integer(0);
                                // font name from the font definition table
                                font = m_fontTable.get(cmd.getNextCommand(3)).toString();
                                if (font.indexOf("Courier") != -1 ) {
                                    tap.setAttr(Bound_Character, Bound_FName, "Courier");
                                    if (fontFixed == false) {
                                        m_font = "Courier";
                                        useDefault = false;
                                    }  
                                } else {
                                    if (font.indexOf("Helv") != -1 ) {
                                        tap.setAttr(Bound_Character, Bound_FName, "Helvetica");
                                        if (fontFixed == false) {
                                        m_font = "Helvetica";
                                        useDefault = false;
                                        }
                                    } else {
                                        if (useDefault == true) {
                                            tap.setAttr(Bound_Character, Bound_FName, "TimesRoman");
                                            if (fontFixed == false) {
                                                m_font = "TimesRoman";
                                                useDefault = false;
                                            }
                                        }   
                                    }
                                }
                                // Parameter 4 is a size in twips, converted to micrometers, the
                                // same unit as the default in m_fontSize.
                                if (cmd.getNextCommand(4) != null) {
                                        fSize = convert(cmd.getNextCommand(4).toString());
                                        tap.setAttr(Bound_Character, Bound_FSize, fSize);
                                }
                                    // When no size parameter is given, the default size is kept;
                                    // otherwise it is replaced unless the font is fixed.
                                    if (fontFixed == false && cmd.getNextCommand(4) != null) {
                                        m_fontSize = fSize;
                                    }
                                // fontSpecified is set even when the size parameter is missing.
                                fontSpecified = true;    
                            break;
                            case 'I' :
                            break;
                            case 'S' : tap.setAttr(Bound_Character, Bound_SScript, Bound_Superscript);
                            break;
                            default : break;
                            }
                            break;
                    case 'T' : switch(cmdName[2]) {
                        case 'M' :
                                // At the start of a line and outside a bullet, STM adds an indent:
                                // parameter 3 minus parameter 2, both converted, is added to
                                // m_indent and written as the first and left indent, so 19050
                                // minus 12700 adds 6350. Elsewhere it inserts a tab, or, within a
                                // bullet started after UCS or HEX, applies a circle bullet prefix.
                                if (atLineStart == true && BULLET == false) {
                                    // calc indentation from parameters
                                    Integer ind = convert(cmd.getNextCommand(3).toString()).intValue() - convert(cmd.getNextCommand(2).toString()).intValue();
                                    m_indent = Integer.valueOf(String.valueOf(m_indent.intValue() + ind.intValue()));
                                    tap.setAttr(Bound_Paragraph, Bound_FIndent, m_indent);
                                    tap.setAttr(Bound_Paragraph, Bound_LIndent, m_indent);
                                    hangingIndent = true; // to be able to unset h-Indent on HNL
                                } else {
                                    if (BULLET == false){
                                        tap.insertAt('\t', true);
                                    } else {
                                        if (BULLET == true && possible == true) {
                                            tap.setAttr(Bound_Paragraph, Bound_BulletStyle, Bound_Circle);
                                            tap.setAttr(Bound_Paragraph, Bound_Prefix, Bound_Bullet);
                                        }
                                    }  
                                }
                            break;
                        // STP sets the section top margin from parameter 2.
                        case 'P' : if (cmd.getNextCommand(2) != null) {
                                   tap.setAttr(Bound_Section, Bound_TMargin, convert(cmd.getNextCommand(2)
                                                .toString()));
                                   }
                            break;
                        case 'Y' :
                            break;
                        default : break;
                            }
                            break;
                    case 'Y' : switch(cmdName[2]) {
                            case 'P' :
                            break;
                            case 'T' :
                            break;
                            default:  break;
                            }
                            break;
                    default : return;
                    }
                    break;
            case 'T' : // TAB
                        switch(cmdName[1]){
                        case 'A' : switch(cmdName[2]) {
                                case 'B' : // skipped after an indented paragraph or inside a bullet
                                    if (indentedParagraph == true || BULLET == true) {
                                        indentedParagraph = false;
                                    } else {
                                        // Outside those cases, a tab is inserted only when the
                                        // command carries no parameter.
                                        if (cmd.getNextCommand() == null) 
                                            tap.insertAt('\t',true);
                                    }
                                    break;
                                default:  break;
                                }
                                break;
                    default : return;
                    }
                    break;
            case 'U' : // UCS
                        switch(cmdName[1]){
                        case 'C' : switch(cmdName[2]) {
                                case 'S' :
                                break;
                                default: break;
                                }
                                break;
                    default : return;
                    }
                    break;
            case 'X' : // XCS
                        switch(cmdName[1]){
                        case 'C' : switch(cmdName[2]) {
                                case 'S' :
                                // XCS has an effect only when BULLET was set by an earlier STM or
                                // PND; the paragraph then gets a circle bullet prefix.
                                if (BULLET == true){
                                        tap.setAttr(Bound_Paragraph, Bound_Prefix, Bound_Bullet);
                                        tap.setAttr(Bound_Paragraph, Bound_BulletStyle, Bound_Circle);
                                    }
                                break;
                                default: break;
                                }
                                break;
                    default : return;
                    }
                    break;
                default : break;
                }
            return;  
    }

    /** 
     * Converts Int from Twips to Microns.
     */

    public Integer convert(String number) {
        // The string must be a decimal integer, or the Integer constructor throws
        // NumberFormatException. The converted double is truncated toward zero by the int cast.
        int count = (int) UnitConversion.twipsToMicrons(new Integer(number)
                .doubleValue());
        // Negative results are printed to standard output and replaced by 0, so this method never
        // returns a negative value. Negative indents arise only from the subtractions done by its
        // callers.
        if (count < 0) {
            System.out.println(Integer.toString(count));
            count = 0;
        }
        
        return new Integer(count);
    }
}
