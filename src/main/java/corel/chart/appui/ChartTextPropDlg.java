/*
 * Builds a modal text-properties dialog whose font name, style and size lists feed three read-only
 * text fields, and those fields are what getCurrentFont reads to build the font shown in the
 * sample canvas. initDlg creates and adds every control and fills the lists. It then syncs the
 * lists, fields, choices and color from the given font before laying the components out.
 * handleEvent routes list selections to the selChange methods, which copy the chosen item into its
 * field, refresh the sample and set the changed flag; checkbox clicks update a shared line-style
 * bit mask. Callers set initial values through the setters and read results back through the
 * getters.
 */
package corel.chart.appui;

import corel.af.events.PropertyChangeEvent;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorGrid;
import corel.af.ui.NumBox;
import corel.af.ui.PreviewButton;
import corel.af.ui.Sample;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.List;
import java.awt.TextField;

/**
 * This class represents a modal dialog which allows users to edit the font and
 * effect properties of text items contained in a component.
 */
public class ChartTextPropDlg extends CUIDialog {
    
    /**
     * Default used by the constructors that take no font; it is public and not final, so any code
     * can replace it for dialogs built afterwards.
     */
    public static Font defaultFont = new Font("TimesRoman",Font.PLAIN,12);
    
    private static final int KEY_ENTER = 10;
    private static final int KEY_ESC   = 27;

    /**
     * Client area size in pixels given to resizeClientArea; the fixed coordinates in
     * reshapeComponents assume it, e.g. the buttons at y 394 with height 28 end at 422, inside the
     * 430 height.
     */
    private static final int WIDTH  = 345;
    private static final int HEIGHT = 430;

    // Flag indicating whether the font has changed
    private boolean m_bChanged;

    // Font face, size and style listboxes and edit controls
    private List m_listFont;
    private List m_listSize;
    private List m_listStyle;
    private TextField  m_editFont;
    private TextField  m_editSize;
    private TextField  m_editStyle;
    private Sample m_sampleCanvas;

    // Text effects controls
    private NumBox m_numBoxShading;
    private Checkbox m_checkUnderline;
    private Checkbox m_checkStrikeout;
    private PreviewButton m_colorFontPreview;
    private ColorGrid m_colorFontGrid;
    // Current color
    private Color m_color;

    // Position and alignment drop-list boxes
    private Choice m_choicePos;
    private Choice m_choiceAlign;
	/**
	 * Bit mask passed to the sample canvas: value 1 for underline and value 2 for strikeout, so
	 * both on gives 3; it starts at 0 and only setUnderlined and setStrikedout change it.
	 */
	private int m_nLineStyle;

    // OK, Cancel and Help buttons
    Button m_buttonOK;
    Button m_buttonCancel;
    Button m_buttonHelp;

    // Constructor
    public ChartTextPropDlg(Frame parent){
        this(parent, defaultFont, "");
    }

    // Constructor
    public ChartTextPropDlg(Frame parent, String str){
        this(parent, defaultFont, str);
    }

    // Constructor
    public ChartTextPropDlg(Frame parent, Font font){
        this(parent, font, "");
    }

    // Constructor
    public ChartTextPropDlg(Frame parent, Font font, String str){
        // Every other constructor chains here, so initDlg runs as part of each construction of the
        // dialog titled Text.
        super(parent, "Text", true);
        initDlg(font, str);
    }

    // Initialize font face, size and style list boxes and edit controls
    public void initDlg(Font font, String str){

        resizeClientArea(WIDTH, HEIGHT);

        // Create buttons
        m_buttonOK = new Button("OK");
        m_buttonCancel = new Button("Cancel");
        m_buttonHelp = new Button("Help");

        // Create controls
        m_listFont = new List();
        m_listSize = new List();
        m_listStyle = new List();
        m_editFont = new TextField(13);
        m_editSize = new TextField(5);
        m_editStyle = new TextField(10);
        // An empty string means no caller text, so the sample falls back to a fixed letter string;
        // str must not be null, since equals is called on it.
        if (str.equals(""))
            m_sampleCanvas = new Sample("AaBbCcDd"); // 133, 108
        else
            m_sampleCanvas = new Sample(str);

        // Create underline and strikeout checkboxes
        m_checkUnderline = new Checkbox("Underline", null, false);
        m_checkUnderline.setBackground(CUIDialog.getBackgroundColor());
        m_checkStrikeout = new Checkbox("Strikeout", null, false);
        m_checkStrikeout.setBackground(CUIDialog.getBackgroundColor());

        // Create font color controls
        m_colorFontGrid = new ColorGrid(18, 18, 4, 4, 0, true, false);
        m_colorFontPreview = new PreviewButton(m_colorFontGrid);

        // Create Position and Alignment drop-list boxes
        m_choicePos = new Choice();
        m_choiceAlign = new Choice();

        // Create shading controls
        m_numBoxShading = new NumBox(0.0, 100.0, 100.0, 1.0, 3);

        // At last add all of the controls to the dialog
        add(m_editFont);
        add(m_listFont);
        add(m_editStyle);
        add(m_listStyle);
        add(m_editSize);
        add(m_listSize);
        add(m_colorFontPreview);
        add(m_colorFontGrid);
        add(m_numBoxShading);
        add(m_checkUnderline);
        add(m_checkStrikeout);

        add(m_choicePos);
        add(m_choiceAlign);

        add(m_sampleCanvas);

        addLabel("Font", null, 6, 15);
        addLabel("Style", null, 166, 15);
        addLabel("Size", null, 281, 15);

        addLabel("Font Color:", m_colorFontPreview, 16, 183);
        addLabel("Shading:", m_numBoxShading, 16, 220);


        addLabel("Position", m_choicePos, 6, 324);
        addLabel("Alignment", m_choiceAlign, 166, 324);

        // Add appearance and sample group boxes
        addGroupBox(" Appearance ", null, 10, 160, 150, 150);
        addGroupBox(" Sample ", null, 170, 160, 165, 150);

        add(m_buttonOK);
        add(m_buttonCancel);
        add(m_buttonHelp);

        // Set the Edit and List controls back colors
        m_listFont.setBackground(Color.white);
        m_listSize.setBackground(Color.white);
        m_listStyle.setBackground(Color.white);
        m_editFont.setBackground(Color.white);
        m_editSize.setBackground(Color.white);
        m_editStyle.setBackground(Color.white);

        m_choicePos.setBackground(Color.white);
        m_choiceAlign.setBackground(Color.white);

        // Prohibit editing into the edit controls
        m_editFont.setEditable(false);
        m_editSize.setEditable(false);
        m_editStyle.setEditable(false);

        // Indicate that the font has not yet changed
        m_bChanged = false;

        // Fill the font name list
        m_listFont.addItem("Courier");
        m_listFont.addItem("TimesRoman");
        m_listFont.addItem("Helvetica");

        // Uses the font parameter to update all of the list
        // boxes in the dialog with selection
        highlightCurrentFont(font);
        initSizeList(font);
        initStyleList(font);

        initEditControls(font);
        initChoices();

        // Set the current color
        initTextColor();
            
        setResizable(false);
        setFocus(m_buttonOK);
        // Passing true places every control once; later paints pass false and re-place only the
        // lists and choices.
        reshapeComponents(true);
    }
    //------------------------------------------------------------------

    // Uses the attributes of the font that gets passed
    // to initialize all of the controls in the dialog
    private void initEditControls(Font font) {
        // The size goes in as text, e.g. 12 becomes "12", which getCurrentFont later parses back
        // into an int.
        m_editFont.setText(font.getName());
        m_editSize.setText(String.valueOf(font.getSize()));
        // Style names are taken from the style list by position (0 Regular, 1 Italic, 2 Bold, 3
        // Bold Italic). A bold italic font first matches the bold branch and gets Bold, then the
        // separate check below overwrites that with Bold Italic.
        if (font.isPlain())
            m_editStyle.setText(m_listStyle.getItem(0));
        else if (font.isBold())
            m_editStyle.setText(m_listStyle.getItem(2));
        else if (font.isItalic())
            m_editStyle.setText(m_listStyle.getItem(1));
        if (font.isBold() && font.isItalic())
            m_editStyle.setText(m_listStyle.getItem(3));

        // The sample font is rebuilt from the fields just written, so the fields and the sample
        // agree.
        m_sampleCanvas.setFont(getCurrentFont());
    }

    private void initTextColor(){
        m_color = Color.black;
        m_colorFontGrid.setColor(m_color);
        m_sampleCanvas.setTextColor(m_color);
    }
    //------------------------------------------------------------------

    // Initialize the size list with lists of common size values
    private void initSizeList(Font font) {
        // Create the common size list
        m_listSize.addItem("6");
        m_listSize.addItem("8");
        m_listSize.addItem("9");
        m_listSize.addItem("10");
        m_listSize.addItem("11");
        m_listSize.addItem("12");
        m_listSize.addItem("14");
        m_listSize.addItem("16");
        m_listSize.addItem("18");
        m_listSize.addItem("20");
        m_listSize.addItem("22");
        m_listSize.addItem("24");
        m_listSize.addItem("26");
        m_listSize.addItem("28");
        m_listSize.addItem("36");
        m_listSize.addItem("48");
        m_listSize.addItem("72");
        m_listSize.addItem("108");

        highlightCurrentSize(font); // Update the listbox selection
    }
    //------------------------------------------------------------------

    // Initialize the font face name list with
    // a list of all of the name values
    private void initFontList(Font font) {
        // Create the font name list
        m_listFont.addItem("Courier");
        m_listFont.addItem("TimesRoman");
        m_listFont.addItem("Helvetica");

        highlightCurrentFont(font); // Update the listbox selection
    }
    //------------------------------------------------------------------

    // Initialize the font style list with a list
    // of all supported Java AWT style values
    private void initStyleList(Font font) {
        // Create the common style listbox
        m_listStyle.addItem("Regular");
        m_listStyle.addItem("Italic");
        m_listStyle.addItem("Bold");
        m_listStyle.addItem("Bold Italic");

        highlightCurrentStyle(font); // Update the listbox selection
    }
    //------------------------------------------------------------------

    // Initialize the position and alignment list boxes
    private void initChoices() {
        // Create the common position list
        m_choicePos.addItem("Normal");
        m_choicePos.addItem("Superscript");
        m_choicePos.addItem("Subscript");

        // Create the common horizontal alignment list
        m_choiceAlign.addItem("Left");
        m_choiceAlign.addItem("Center");
        m_choiceAlign.addItem("Right");
        m_choiceAlign.addItem("Full");

        // Set default selection for position and alignment
        m_choicePos.select("Normal");
        m_choiceAlign.select("Left");
    }

    // Select the font name list entry matching the font's name
    private void highlightCurrentFont(Font font) {
        // Any name other than TimesRoman or Helvetica, including a family not in the list, falls
        // through to index 0, Courier, while initEditControls still writes the real name into the
        // field.
        String str = font.getName();
        int index = 0;

        if (str.equals("TimesRoman"))
            index = 1;
        else if (str.equals("Helvetica"))
            index = 2;

        m_listFont.select(index);
        m_listFont.makeVisible(index);
    }
    //------------------------------------------------------------------

    // Select the style list entry matching the font's style
    private void highlightCurrentStyle(Font font) {
        // AWT styles are a bit mask with BOLD 1 and ITALIC 2. The exact comparisons catch the
        // single styles, the mask test catches 3 (bold italic), and PLAIN 0 matches nothing and
        // keeps index 0, Regular.
        int style = font.getStyle();
        int index = 0;

        if (style == Font.ITALIC)
            index = 1;
        else if (style == Font.BOLD)
            index = 2;
        else if ((style & Font.BOLD) != 0 && (style & Font.ITALIC) != 0)
            index = 3;

        m_listStyle.select(index);
        m_listStyle.makeVisible(index);
    }
    //------------------------------------------------------------------

    // Select the size list entry matching the font's size
    private void highlightCurrentSize(Font font) {
        int index = 0;
        int size = font.getSize();

        // A size that is not in the list, e.g. 13, hits the default and gives index -1, which is
        // passed unchanged to select and makeVisible; the size field still shows 13.
        switch (size) {
        case 6 :
            index = 0;
            break;
        case 8 :
            index = 1;
            break;
        case 9 :
            index = 2;
            break;
        case 10 :
            index = 3;
            break;
        case 11 :
            index = 4;
            break;
        case 12 :
            index = 5;
            break;
        case 14 :
            index = 6;
            break;
        case 16 :
            index = 7;
            break;
        case 18 :
            index = 8;
            break;
        case 20 :
            index = 9;
            break;
        case 22 :
            index = 10;
            break;
        case 24 :
            index = 11;
            break;
        case 26 :
            index = 12;
            break;
        case 28 :
            index = 13;
            break;
        case 36 :
            index = 14;
            break;
        case 48 :
            index = 15;
            break;
        case 72 :
            index = 16;
            break;
        case 108 :
            index = 17;
            break;
        default :
            index = -1;
        }

        m_listSize.select(index);
        m_listSize.makeVisible(index);
    }
    /**
     * Placement is absolute. With bAll true it also positions the buttons, fields, sample,
     * checkboxes, color preview and shading box; the lists and choices are positioned on every
     * call. The fields end at y 25 + 29 = 54, exactly where the lists begin, so each field sits
     * directly on top of its list.
     */
    private void reshapeComponents(boolean bAll)
    {
        if(bAll)
        {
            m_buttonOK         .reshape(40,   394,  95, 28);
            m_buttonCancel     .reshape(141,  394,  95, 28);
            m_buttonHelp       .reshape(242,  394,  95, 28);
            m_editFont         .reshape(10,    25,  150, 29);
            m_editStyle        .reshape(170,   25,  105, 29);
            m_editSize         .reshape(285,   25,  50,  29);
            m_sampleCanvas     .reshape(185,   180, 133, 108);
            m_checkUnderline   .reshape(22,    253, 90, 25);
            m_checkStrikeout   .reshape(22,    278, 90, 25);
            m_colorFontPreview .reshape(87,    174, 61, 22);
            m_numBoxShading    .reshape(87,    208, 62, 25);
        }
        m_listFont         .reshape(10,    54,  150, 90);
        m_listStyle        .reshape(170,   54,  105, 90);
        m_listSize         .reshape(285,   54,  50,  90);
        m_choicePos        .reshape(10,   335, 125, 25);
        m_choiceAlign      .reshape(170,  335, 125, 25);
    }
    /**
     * Re-applies the list and choice bounds before painting, so they are back at their fixed
     * places on every repaint.
     */
    public void paint(Graphics g)
    {
        reshapeComponents(false);
        super.paint(g);
    }
    //------------------------------------------------------------------

    public boolean handleEvent(Event evt) {
        // Dispatch button, checkbox and choice actions, list
        // selections and window closing to their handlers.

        if (evt.id == Event.ACTION_EVENT) {
            // Returning true marks the event as handled; only events that match no branch reach
            // super.handleEvent at the end.
            if (evt.target == m_buttonCancel)
            {
                clickedCancel();
                return true;
            }
            else if (evt.target == m_buttonOK)
            {
                clickedOK();
                return true;
            }

            else if (evt.target == m_checkUnderline)
            {
                // The checkbox already holds its new state; setUnderlined updates the bit mask and
                // sample, and sets the checkbox back to that same state.
                setUnderlined(m_checkUnderline.getState());
                return true;
            }
            else if (evt.target == m_checkStrikeout)
            {
                setStrikedout(m_checkStrikeout.getState());
                return true;
            }

            else if (evt.target == m_choicePos)
            {
                // Position and alignment changes only log to standard output; the chosen values
                // are read later through getPosition and getAlignment.
                System.out.println("New position selected");
                return true;
            }
            else if (evt.target == m_choiceAlign)
            {
                System.out.println("New alignment selected");
                return true;
            }
            else if (evt.target == m_numBoxShading){
                // Shading actions are consumed with no other effect; getShading reads the box
                // directly.
                return true;
            }
        }
        else if (evt.id == Event.LIST_SELECT) {
            if (evt.target == m_listStyle)
            {
                selChangeStyle(evt);
                return true;
            }
            else if (evt.target == m_listSize)
            {
                selChangeSize(evt);
                return true;
            }
            else if (evt.target == m_listFont)
            {
                selChangeName(evt);
                return true;
            }
        }
        else if (evt.id == Event.WINDOW_DESTROY)
        {
            // Closing the window is treated the same as Cancel.
            clickedCancel();
            return true;
        }
        return super.handleEvent(evt);
    }

    public boolean action(Event evt, Object arg){
        // Only a property-change event of type 2 from this dialog's own color grid is consumed.
        // Everything else, including other types from the same grid, goes on to super.action.
        if(evt.target instanceof ColorGrid){
            if(evt instanceof PropertyChangeEvent)
                if(evt.target == m_colorFontGrid)
                    // Type 2 is a color change
                    if(((PropertyChangeEvent) evt).getType() == 2){
                        selChangeColor(evt);
                        return true;
                    }
        }
        return super.action(evt, arg);
    }

    // Handles the enter keypress as an OK button return
    public boolean keyDown(Event evt, int key){
        // Enter triggers OK, but the key is still passed on to the superclass rather than
        // consumed.
        if (key == KEY_ENTER)
            clickedOK();
        return super.keyDown(evt,key);
    }
    //------------------------------------------------------------------

    public void clickedOK() {
        super.clickedOK();
    }
    //------------------------------------------------------------------

    public void selChangeName(Event event) {
        // The clicked name becomes the field text that getCurrentFont reads; the sample is rebuilt
        // from all three fields, so the current style and size are kept.
        m_editFont.setText(m_listFont.getSelectedItem());
        m_sampleCanvas.setFont(getCurrentFont());
        m_bChanged = true;
    }
    //------------------------------------------------------------------

    public void selChangeSize(Event event) {
        m_editSize.setText(m_listSize.getSelectedItem());
        m_sampleCanvas.setFont(getCurrentFont());
        m_bChanged = true;
    }
    //------------------------------------------------------------------

    public void selChangeStyle(Event event) {
        m_editStyle.setText(m_listStyle.getSelectedItem());
        m_sampleCanvas.setFont(getCurrentFont());
        m_bChanged = true;
    }
    //------------------------------------------------------------------

    public void selChangeColor(Event event) {
        // The cast is valid because action only calls this after checking the event type;
        // setCurrentColor then pushes the color to both the sample and the grid.
        setCurrentColor(((PropertyChangeEvent) event).getColor());
        m_bChanged = true;
    }
    //------------------------------------------------------------------

    public boolean isChanged() {
        // Only name, size, style and color selections set this to true; underline, strikeout,
        // shading, position and alignment changes leave it as it is.
        return m_bChanged;
    }
    public void setChanged(boolean bChanged){
        m_bChanged = bChanged;
    }
    //------------------------------------------------------------------

    public Font getCurrentFont() {
        // Current size
        int size = Integer.parseInt(m_editSize.getText());
        // Current style
        String str = m_editStyle.getText();
        // Any style text other than Regular, Bold or Italic, such as Bold Italic, yields BOLD |
        // ITALIC.
        int style;
        if (str.equals("Regular"))
            style = Font.PLAIN;
        else if (str.equals("Bold"))
            style = Font.BOLD;
        else if (str.equals("Italic"))
            style = Font.ITALIC;
        else
            style = Font.BOLD | Font.ITALIC;
        // Current font face name
		String fontName = m_editFont.getText();

        // Example: fields Helvetica, Bold and 14 give new Font("Helvetica", Font.BOLD, 14); a size
        // field that is not an integer makes Integer.parseInt throw NumberFormatException.
        return new Font(fontName, style, size);
    }
    /**
     * Writes the fields and sample first, then moves each list selection to match, so the fields,
     * lists and sample all reflect the same font.
     */
    public void setCurrentFont(Font font){
        initEditControls(font);
        highlightCurrentFont(font);
        highlightCurrentStyle(font);
        highlightCurrentSize(font);
    }
    //------------------------------------------------------------------

    public Color getCurrentColor() {
        return m_color;
    }
    //------------------------------------------------------------------

    public void setCurrentColor(Color color) {
        // Also reached from selChangeColor, where the grid already shows the color being set.
        m_color = color;
        m_sampleCanvas.setTextColor(m_color);
        m_colorFontGrid.setColor(m_color);
    }
    //------------------------------------------------------------------

    public int getShading() {
        // If the box holds a fractional value, the cast truncates it toward zero, e.g. 42.7
        // becomes 42.
        return (int) m_numBoxShading.getCurrent();
    }
    //------------------------------------------------------------------

    public void setShading(int value){
        m_numBoxShading.setCurrent(value);
    }
    //------------------------------------------------------------------

    public boolean isUnderlined() {
        // Reads the checkbox rather than m_nLineStyle; the two agree because both the checkbox
        // event and setUnderlined keep them in step.
        return m_checkUnderline.getState();
    }

    // Bit 1 of the line style is underline
    public void setUnderlined(boolean bUnderline){
        // Sets or clears only value 1 and leaves strikeout untouched: with both on (3), turning
        // underline off gives 3 & ~1 = 2.
        if(bUnderline) m_nLineStyle |= 1;
        else           m_nLineStyle &= ~1;
        m_sampleCanvas.style(m_nLineStyle);
        m_checkUnderline.setState(bUnderline);
    }
    //------------------------------------------------------------------

    public boolean isStrikedout() {
        return m_checkStrikeout.getState();
    }
    //------------------------------------------------------------------

    // Bit 2 of the line style is strikeout
    public void setStrikedout(boolean bStrikeout){
        // Same scheme with value 2: underline on (1) plus strikeout gives 1 | 2 = 3.
        if(bStrikeout) m_nLineStyle |= 2;
        else           m_nLineStyle &= ~2;
        m_sampleCanvas.style(m_nLineStyle);
        m_checkStrikeout.setState(bStrikeout);
    }
    //------------------------------------------------------------------

    public String getPosition() {
        // Returns the selected item's text, one of the items added in initChoices.
        return m_choicePos.getSelectedItem();
    }
    //------------------------------------------------------------------

    public void setPosition(String strPosition){
        // Selects by item text, so the argument must match an item such as Superscript exactly.
        m_choicePos.select(strPosition);
    }
    //------------------------------------------------------------------

    public String getAlignment() {
        // Returns the selected item's text, such as Left or Full.
        return m_choiceAlign.getSelectedItem();
    }
    //------------------------------------------------------------------

    public void setAlignment(String strAlignment){
        m_choiceAlign.select(strAlignment);
    }

}
