/*
 * Shows a font dialog for presentation text. On construction it reads the current character
 * attributes (face, size, bold, italic, underline, strikeout, script position, relative size and
 * color) from the document store's tap, builds an AWT Font from them, places every control at
 * fixed coordinates and preselects it. handleEvent and keyDown route each control event to its own
 * change flag plus the shared m_bChanged flag, and refresh the preview canvas through
 * calculateFont. When the settings are accepted, handleOK writes only the flagged attributes back
 * through the tap if the active content is text or lies within two levels of text. It then copies
 * the whole dialog state into the view's fontAttributes, converting sizes between stored logical
 * units and points through the view.
 */
package corel.presents;

import corel.af.ui.CUIDialog;
import corel.af.ui.Sample;
import corel.wf.Content;
import corel.wf.Doc;
import corel.wf.Text;
import corel.wf.Util;
import corel.wordperfect.WPColorDropCtrl;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Fields hold the controls, the attribute values read at start and one change flag per attribute;
 * handleOK reads those flags to decide which attributes go back to the document.
 */
public class PresFontDialog extends CUIDialog {
    // CVM_VARIABLE
    // Check the initialization order of member variables if you are missing any.

    private static String Bound_Character = Doc.bindToken( "_Character");
	/**
	 * Attribute keys, bound once through Doc.bindToken, are passed together with the _Character
	 * group key to getAttr and setAttr on the document store's tap.
	 */
	private static String BoundFName = Doc.bindToken( "FName");
	private static String BoundFSize = Doc.bindToken( "FSize");
	private static String BoundBold = Doc.bindToken( "Bold");
	private static String BoundItal = Doc.bindToken( "Ital");
	private static String BoundUnd = Doc.bindToken( "Und");
	private static String BoundStrk = Doc.bindToken( "Strk");
	private static String BoundFgColor = Doc.bindToken( "FgColor");
    
    /**
     * BoundSScript is the key for script position, and the next three tokens are its values; the
     * script radio boxes are set by comparing the stored value with these token objects.
     */
    private static String BoundSScript = Doc.bindToken( "SScript");
    private static String BoundSuperscript = Doc.bindToken( "Superscript");
    private static String BoundSubscript = Doc.bindToken( "Subscript");
    private static String BoundNormal = Doc.bindToken( "Normal");

	private static String BoundRelSize = Doc.bindToken( "RelSize");
	
	/**
	 * The relative-size tokens double as the Choice labels; the chosen label is rebound with
	 * Doc.bindToken before it is stored, and BoundNormal fills the middle slot between Small and
	 * Large.
	 */
	public static String BoundFine = Doc.bindToken( "Fine");
	public static String BoundSmall = Doc.bindToken( "Small");
	public static String BoundLarge   = Doc.bindToken( "Large");
	public static String BoundVeryLarge = Doc.bindToken( "Very Large");
	
	public static String BoundExtraLarge = Doc.bindToken( "Extra Large");
	
    /**
     * Built in addPanels from the stored attributes; initEditControls selects the face, size and
     * style list entries from it.
     */
    Font  font;
    Panel m_buttonpanel;
    Button ok;
    Button cancel;
    Button m_buttonHelp;
    /**
     * Shared dirty flag; handleOK writes to the document only while it is true, and clears it
     * before writing.
     */
    boolean m_bChanged;
    List m_listName;
    List m_listSize;
    List	m_listStyle;

    Choice	m_relativeSize;
    TextField m_editSize;
    
    Sample	m_sampleCanvas;
    Checkbox m_checkBold;
    Checkbox m_checkItalic;
    Checkbox m_checkUnderline;
    Checkbox m_checkStrikeThrough;
    
	Checkbox m_checkSubscript;
    Checkbox m_checkSuperscript;
    Checkbox m_checkNormal;
    CheckboxGroup scriptgroup;

    WPColorDropCtrl m_dropColor;
    /**
     * Holds the stored foreground color until the user picks one in the drop control; handleOK
     * writes it back and copies it to the view.
     */
    Color m_color; 
    String sampleText = "";

	PresentsView m_PresDocView;
	PresentsDoc m_PresDoc;


	/**
	 * Face name and point size read in addPanels; the size is already converted from the stored
	 * logical units.
	 */
	String m_fontName;
	Integer m_fontSize;
    // CVM_END


    // Flags for what changed

    boolean m_bChangedFont=false;
    /**
     * Each flag is set by handleEvent when its control fires; handleOK checks each one separately
     * to choose which attributes to write.
     */
    boolean m_bChangedSize = false;
    boolean m_bChangedStyle=false;
    boolean m_bChangedColor=false;

    boolean m_bChangedUnd = false;
    boolean m_bChangedStrike =false;
    boolean m_bChangedBold = false;
    boolean m_bChangedRelSize  = false;
    boolean m_bChangedItalic  = false;
    boolean m_bChangedSubScript =false;
	boolean m_bChangedSuperScript = false;
	boolean m_bChangedNormal = false;


    // constants
    private static final int KEY_ENTER = 10;
    private static final int KEY_ESC = 27;

    /**
     * @param frame java.awt.Frame
     * @param title java.lang.String
     */
    public PresFontDialog(Frame frame, String title, PresentsView PresDocView ) {
        // The document is taken from the view before addPanels runs, because addPanels reads every
        // initial attribute through it. A null layout means each control is placed only by the
        // explicit reshape calls.
        super(frame, title, true);
        m_PresDocView = PresDocView;
        m_PresDoc= ((PresentsDoc)m_PresDocView.getDocument());
        setFont(new Font("Dialog",Font.PLAIN,10));
        setLayout(null);
        // The client area fits the fixed layout: the button column ends at x 395 + 74 = 469 and
        // the preview ends at y 240 + 56 = 296, both inside 485 by 345.
        resizeClientArea(485,345);
        setBackground(Color.lightGray);
        addPanels();
        // Focus starts on OK, so pressing Enter goes through the keyDown path that calls handleOK.
        setInitialFocus(ok);
    }

    public void sizeme (){
	}
	

    /**
     * Builds every control, reads the initial attribute values, places the controls at absolute
     * positions and selects the current values. The controls are created before they are filled
     * and laid out.
     */
    void addPanels()
    {
        int styleInt = 0;
        m_fontName = (String) m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character, BoundFName);
        Integer ptSize =(Integer)m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character, BoundFSize);
        // The stored size is in logical units; logicToPtSize turns it into the point size that the
        // dialog shows and the Font uses.
        m_fontSize = new Integer(m_PresDocView.logicToPtSize(ptSize.intValue()));
         
       Boolean bold = (Boolean) m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character, BoundBold);
       Boolean italic = (Boolean) m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character, BoundItal);
        // Combines the two stored flags into AWT style bits: BOLD (1) plus ITALIC (2) gives 3, the
        // bold-italic style.
        if(bold && italic)
			styleInt = Font.BOLD + Font.ITALIC;
        else if(italic)
			styleInt =Font.ITALIC;
        else if(bold)
			styleInt=Font.BOLD;
        else
			styleInt=Font.PLAIN;
		
		font = new Font(m_fontName, styleInt, m_fontSize.intValue());
 
        // OK, Cancel, Help Buttons
        ok       = new Button("  OK  ");
        cancel   = new Button("Cancel");
        m_buttonHelp = new Button("Help");


       m_listName = new List();
		m_listSize = new List();
		m_listStyle = new List();
		m_editSize = new TextField(5);


		// Each label sits 10 pixels above the control it names; for example, Font face at y 35
		// sits over the name list at y 45.
		addLabel("Font face:",        m_listName,  15,  35);
		addLabel("Font size:",        m_listSize,  185, 35);
		addLabel("Font style:",       m_listStyle,  15, 135);
		addLabel("Effects:",       null,  247, 35);
		addLabel("Position:",	  null, 	247, 228);
		addLabel("Relative size:", m_relativeSize,  247, 157);
		addLabel("Text color:",   m_dropColor,  247, 210);

        
        // Falls back to a fixed alphabet sample when no preview text is set.
        if(sampleText.equals("")){
            m_sampleCanvas = new Sample("AaBbCcDd");
        }else{
            m_sampleCanvas = new Sample(sampleText);
        }

        // The three script boxes share this group, so selecting one clears the others; Normal
        // starts selected.
        scriptgroup = new CheckboxGroup();
        //Add checkboxes which will reflect the format of the currently selected text

        m_checkBold        = new Checkbox("Bold");
        m_checkItalic      = new Checkbox("Italic");
        m_checkUnderline   = new Checkbox("Underline");
        m_checkStrikeThrough = new Checkbox("Strikeout");
		
        m_checkSubscript   = new Checkbox("Subscript", scriptgroup, false);
        m_checkSuperscript   = new Checkbox("Superscript", scriptgroup, false);
        m_checkNormal   = new Checkbox("Normal", scriptgroup, true);

		m_dropColor = new WPColorDropCtrl();

		// The labels are the bound tokens, so the stored relative-size string can be selected by
		// name later in this method.
		m_relativeSize = new Choice();
		m_relativeSize.addItem(BoundFine);
		m_relativeSize.addItem(BoundSmall);
		m_relativeSize.addItem(BoundNormal);
		m_relativeSize.addItem(BoundLarge);
		m_relativeSize.addItem(BoundVeryLarge);
		m_relativeSize.addItem(BoundExtraLarge);
		
        // The color control is added either before or after the other controls, depending on its
        // addLast() answer; the matching check after the other controls covers the opposite case.
        if (!m_dropColor.addLast())
            add(m_dropColor);

		add(m_listName);
		add(m_listStyle);
		add(m_editSize);
		add(m_listSize);

		add(m_checkBold);
		add(m_checkUnderline);
		add(m_checkItalic);
		add(m_checkStrikeThrough); 
		add(m_relativeSize);
		add(m_checkSubscript);
		add(m_checkNormal);
        add(m_checkSuperscript);
		add(ok);
		add(cancel);
		add(m_buttonHelp);
		add(m_sampleCanvas);

		

        
        // The initial checkbox states come straight from the stored boolean attributes; bold and
        // italic are read again here, apart from the style bits computed above.
        Boolean set = (Boolean) m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character,BoundUnd);
		m_checkUnderline.setState(set.booleanValue());
        Boolean setstrike = (Boolean) m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character,BoundStrk);
 		m_checkStrikeThrough.setState(setstrike.booleanValue());
        Boolean setbold = (Boolean) m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character,BoundBold) ;
		m_checkBold.setState(setbold.booleanValue());
        Boolean setitalic = (Boolean) m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character,BoundItal);
		m_checkItalic.setState(setitalic.booleanValue());

		// Each script radio box is turned on only when the stored script value is the same token
		// object as its own bound token.
		m_checkSubscript.setState((m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character,BoundSScript)== BoundSubscript));
		m_checkNormal.setState((m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character,BoundSScript)== BoundNormal));
		m_checkSuperscript.setState((m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character,BoundSScript)== BoundSuperscript));
		
 
        m_listName.setBackground(Color.white);
        m_listSize.setBackground(Color.white);
        m_editSize.setBackground(Color.white);
        m_listStyle.setBackground(Color.white);

        m_relativeSize.setBackground(Color.white);
	
        if (m_dropColor.addLast())
            add(m_dropColor);

        // The buttons stack in a column at x 395, with tops at 35, 63 and 92.
        int buttonWidth = 74;
        int buttonHeight = 22;
        ok.reshape(395, 35, buttonWidth, buttonHeight);
        cancel.reshape(395, 63, buttonWidth, buttonHeight);
        m_buttonHelp.reshape(395, 92, buttonWidth, buttonHeight);

        // The size field sits directly above the size list: 45 + 22 = 67, which is the list's top.
        m_editSize.reshape(185, 45, 50, 22);
        m_sampleCanvas.reshape(20, 240, 211, 56);
        
        m_listName.reshape(15,  45,   150,  80);
        m_listSize.reshape(185,  67,   50, 153);
        m_listStyle.reshape(15, 145, 150,  75);
 
        m_relativeSize.reshape(249, 168, 130, 20);
        m_dropColor.reshape(327,200,  130, 20);
        m_checkBold.reshape(255, 55,    75,  20);
        m_checkUnderline.reshape(255, 75,    78,  20);
 
        m_checkItalic.reshape(255, 95,    75,  20);
        m_checkStrikeThrough.reshape(255, 115,   89,  20);
         
		m_checkSubscript.reshape(255, 245,   75,  16);
	 	m_checkSuperscript.reshape(255, 280,   75,  16);
        m_checkNormal.reshape(255, 262,   75,  16);

        Font newFont = new Font("Helvetica", Font.PLAIN, 10);
        m_checkBold.setFont(newFont);
        m_checkItalic.setFont(newFont);
        m_checkUnderline.setFont(newFont);
        m_checkStrikeThrough.setFont(newFont);

        // The size field is read-only, so its text only ever comes from the initial font size or
        // from a picked size-list item. That keeps it a plain digit string for the parsing done
        // later.
        m_editSize.setEditable(false);

        m_bChanged = false;

        // The stored foreground color seeds both the drop control and m_color, so handleOK has a
        // color to copy to the view even if the user never picks one.
        m_color=(Color)m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character, BoundFgColor);
        m_dropColor.setColor(m_color);
       
		String relSize =(String) m_PresDoc.getDocumentStore().getTap().getAttr(Bound_Character,BoundRelSize);
        m_relativeSize.select(relSize);
		
       
        // The face list must be filled before initEditControls, which searches it for the font's
        // name.
        m_listName.addItem("Courier");
        m_listName.addItem("Helvetica");
        m_listName.addItem("TimesRoman");

        // The lists must be populated before initEditControls runs, because it selects entries in
        // them and then calls calculateFont, which reads the selected face and style and the size
        // field.
        initSizeList();
        initStyleList();
        initEditControls(font);
        // Frames are drawn around the effects checkboxes, the preview canvas and the
        // script-position boxes.
        addGroupBox(null, null, 247,  45,  130, 100 );
  		addGroupBox(null, null, 15, 235, 220, 65 );
		addGroupBox(null,null,247,235, 130,65);
		// Applies the initial underline and strikeout states to the preview, after the checkboxes
		// were set from the document.
		selCheckStyle();
    }

     public void setChanged(boolean bChanged) 
     {
        m_bChanged = bChanged;
		
     }

    public boolean isChanged() 
     {
        return m_bChanged;
    }

    /**
     * Selects the face, size and style entries that match f, shows its size in the read-only field
     * and refreshes the preview. Through SelectListItem, any value not found in a list selects
     * that list's first entry.
     */
    public void initEditControls(Font f) 
    {
		String styleItem=null;

        SelectListItem(m_listName, f.getName());
        m_editSize.setText(String.valueOf(f.getSize()));

        SelectListItem(m_listSize, String.valueOf(f.getSize()));

        // Style index 0 is Regular, 1 Bold, 2 Italic and 3 Bold Italic, as filled by
        // initStyleList. A bold-italic font lands on 1 in this chain and is moved to 3 by the
        // check below.
        if (f.isPlain()) {
            styleItem = m_listStyle.getItem(0);
        }
        else if (f.isBold()) {
            styleItem = m_listStyle.getItem(1);
        }
        else if (f.isItalic()) {
            styleItem = m_listStyle.getItem(2);
        }

        if (f.isBold() && f.isItalic()) {
            styleItem = m_listStyle.getItem(3);
        }
        SelectListItem(m_listStyle, styleItem);
        // The preview font is recomputed from the controls rather than taken from f, so the size
        // text set above must already be in place.
        m_sampleCanvas.setFont(calculateFont());
    }

    
    /**
     * Each matched branch marks its control's change flag and the shared dirty flag and returns
     * true. Face, size, style, bold, italic, underline and strikeout events also refresh the
     * preview. Unmatched events go to the superclass.
     */
    public boolean handleEvent(Event evt) {

    	boolean ret = false;
		// Relative-size and script changes are only recorded; the preview does not reflect them.
		if(evt.id == Event.ACTION_EVENT  && evt.target == m_relativeSize) {
            ret = true;
            
            m_bChangedRelSize 	= true;
            setChanged(true);
		}
		else if(evt.id == Event.ACTION_EVENT  && evt.target == m_checkSubscript) 
		{
            setChanged(true);
            m_bChangedSubScript 	= true;
            ret = true;
		}
		else if(evt.id == Event.ACTION_EVENT  && evt.target == m_checkSuperscript) 
		{
            setChanged(true);
            m_bChangedSuperScript 	= true;
            ret = true;
		}
		else if(evt.id == Event.ACTION_EVENT  && evt.target == m_checkNormal) 
		{
            setChanged(true);
            m_bChangedNormal 	= true;
            ret = true;
		}
		else if (evt.id == Event.LIST_SELECT && evt.target == m_listStyle) 
        {

            selChangeStyle(evt);
            ret = true;
            m_bChangedStyle = true;
            setChanged(true);
        }
        else     
        if (evt.id == Event.ACTION_EVENT && evt.target == m_checkUnderline) 
        {
         	// Underline and strikeout only change the preview decoration, so selCheckStyle is used
         	// here rather than selChangeStyle.
         	selCheckStyle();
            ret = true;
            setChanged(true);
            m_bChangedUnd = true;
          
        }
        else    
        if (evt.id == Event.ACTION_EVENT && evt.target == m_checkStrikeThrough) 
        {
        	selCheckStyle();
            ret = true;
            setChanged(true);
            m_bChangedStrike = true;
           
        }
       
        else   
         if (evt.id == Event.ACTION_EVENT && evt.target == m_checkBold) 
        {
            ret = true;
            // Bold and italic checkboxes change the computed font style, so the preview font is
            // rebuilt.
            selChangeStyle(evt);
            setChanged(true);
            m_bChangedBold = true;
           
        }
        else   
        if (evt.id == Event.ACTION_EVENT && evt.target == m_checkItalic) 
        {
            ret = true;
            selChangeStyle(evt);
            setChanged(true);
            m_bChangedItalic = true;
       
        }
         else if (evt.id == Event.LIST_SELECT && evt.target == m_listSize) 
        {
            selChangeSize(evt);
            setChanged(true);
            m_bChangedSize = true;
            ret = true;
        }
        else if (evt.id == Event.LIST_SELECT && evt.target == m_listName) 
        {
            selChangeName(evt);
            ret = true;
            m_bChangedFont = true;
            setChanged(true);
        }
        else  if (evt.id == Event.ACTION_EVENT && evt.target == m_dropColor) 
         {
        	// The drop control delivers the chosen Color in evt.arg; the preview text color
        	// follows it right away.
        	m_color = (Color)evt.arg;
            setChanged(true);
            m_bChangedColor = true;
            ret = true;
            m_sampleCanvas.setTextColor(m_color);
        }
        else   
        if (evt.id == Event.MOUSE_DOWN) 
        {
            // Mouse presses only trigger a repaint and are consumed here.
            repaint();
        
        	ret = true;
        }
    	 	
        else
        	 if (evt.id == Event.ACTION_EVENT && evt.target == ok)
        {
			// The document and view are updated by handleOK before clickedOK runs, and focus then
			// returns to the view.
			handleOK();	
			ret = true;
			clickedOK();
			m_PresDocView.requestFocus();

		}
		else
		if( evt.id == Event.ACTION_EVENT && evt.target == cancel) {
			ret = true;
			clickedCancel();
		}

		// do help stuff if help button is pressed
		else 
		if (evt.id == Event.ACTION_EVENT && evt.target == m_buttonHelp) 
		{
			handleHelp();
			ret = true;
		}
		//WINDOW_DESTROY
		else
			if(evt.id == Event.WINDOW_DESTROY) {
				clickedCancel();
				ret =true;
			}
   	if(ret)
		
		return ret;
		else
			return super.handleEvent(evt);
    }

/**
 * Enter while Cancel has focus cancels; Enter anywhere else applies the settings through handleOK
 * without calling clickedOK. The key is passed on to the superclass in every case.
 */
public boolean keyDown(Event evt, int key) {
		if(key == KEY_ENTER && evt.target == cancel) {
			clickedCancel();
		}
		else if(key == KEY_ENTER) 
		{
			handleOK();
		}

		return super.keyDown(evt, key);
	}

   /**
     * If the help button is pressed
     */
    private void handleHelp() 
    {
        // A wait cursor is shown on the view's frame while the help frame is looked up, and the
        // default cursor is restored afterwards.
        m_PresDocView.frame().setCursor(Frame.WAIT_CURSOR);

		HelpFrame helpframe = HelpFrame.getHelpFrame();
        if ( helpframe != null && helpframe instanceof HelpFrame) 
        {
        	helpframe.showHelp("help/test/jHelp.html");
        }
        
        m_PresDocView.frame().setCursor(Frame.DEFAULT_CURSOR);
    }

	/**
	 * Writes the changed attributes to the active text when the dirty flag is set, then copies the
	 * full dialog state into the view's fontAttributes whether or not anything was written.
	 */
	private void handleOK()
    {
        // The script value is chosen in the order superscript, subscript, normal, and a box counts
        // only if its flag is set and it is selected. Example: click Subscript, then Normal, and
        // both flags are set, but only Normal is selected, so Normal is chosen.
        Content t;
        // The three script boxes share scriptgroup, so at most one of these is chosen.
        String script = (m_bChangedSuperScript && m_checkSuperscript.getState()) ? BoundSuperscript
                      : (m_bChangedSubScript && m_checkSubscript.getState()) ? BoundSubscript
                      : (m_bChangedNormal && m_checkNormal.getState()) ? BoundNormal : null;
 		
        // The flag is cleared before writing, so a second call with no further edits skips the
        // document writes.
        if(isChanged())
        {
	        setChanged (false);
		        
         	// The active content must be text, a child of text or a grandchild of text; the null
         	// checks stop the parent walk when nothing is active.
         	t= m_PresDoc.getDocumentStore().getTap().getActive();
       		
        	if (t instanceof Text ||
            	(t!= null && t.getParent() instanceof Text ) ||
            	(t!= null && t.getParent()!= null && t.getParent().getParent() instanceof Text))
          	{
		
          		if(m_bChangedRelSize)
                {
                    String relSize = m_relativeSize.getSelectedItem();
           			// The selected label is rebound through Doc.bindToken so that the stored value
           			// is a bound token, like the initial values.
           			m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundRelSize, Doc.bindToken(relSize));
           		
                }
                // Only the checkbox that is selected when OK is pressed is written.
                if(script != null)
                {
                    m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundSScript, script);
                    m_PresDoc.setModified(true);
                }
                if(m_bChangedColor)
                {
                	m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundFgColor, m_color);
					
            		m_PresDoc.setModified(true);
                 			
                }
                if(m_bChangedFont)
                {

                 	m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundFName, m_listName.getSelectedItem());
                 		
					m_PresDoc.setModified(true);
					
                 			
                }
                if(m_bChangedSize)
                {
                	// The field text is parsed with Util.atoi and converted from points back to
                	// logical units, the reverse of the conversion made in addPanels.
                	m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundFSize, new Integer(m_PresDocView.ptSizeToLogic(Util.atoi(m_editSize.getText())))  );
					
            		m_PresDoc.setModified(true);
                 			
                }
                if(m_bChangedUnd)
                {
                m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundUnd, new Boolean(m_checkUnderline.getState()));

					m_PresDoc.setModified(true);
                
                 			
                }
                if(m_bChangedStrike)
                {
                m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundStrk, new Boolean(m_checkStrikeThrough.getState()));
                		
					m_PresDoc.setModified(true);
                
                
                 			
                }
                // When the list shows Italic, italic is forced on and bold follows the checkbox.
                // Otherwise bold is on if the checkbox is checked or the style starts with Bold,
                // which covers both Bold and Bold Italic.
                if(m_bChangedBold)
                {
                if((m_listStyle.getSelectedItem()).equals("Italic"))
                {
                	m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundBold, new Boolean(m_checkBold.getState()));
              		m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundItal, new Boolean(true));
               	
                }
                	else
                 		m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundBold, new Boolean(m_checkBold.getState() || (m_listStyle.getSelectedItem()).startsWith("Bold")));
                  	
                   	m_PresDoc.setModified(true);
                
                 			
                }
                // Mirrors the bold case: when the list shows Bold, bold is forced on and italic
                // follows the checkbox. Otherwise italic is on if the checkbox is checked or the
                // style ends with Italic.
                if(m_bChangedItalic)
                {
             	if((m_listStyle.getSelectedItem()).equals("Bold"))
                {
                	m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundBold, new Boolean(true));
            		m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundItal, new Boolean(m_checkItalic.getState()));
                
                }
                	else
                 	m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundItal, new Boolean(m_checkItalic.getState() || (m_listStyle.getSelectedItem()).endsWith("Italic")));
                 	
                  	m_PresDoc.setModified(true);
                
                 			
                }
                // Runs after the bold and italic blocks, so when the style list changed too, its
                // values overwrite theirs. Example: list on Bold with Italic checked stores bold
                // true and italic true. The final else covers Bold Italic.
                if(m_bChangedStyle)
                {
                  	m_PresDoc.setModified(true);
                 	
                     String style = m_listStyle.getSelectedItem();
                    if (style.equals("Regular"))
                    {
                		m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundBold, new Boolean(false));
               			m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundItal, new Boolean(false));
                 
                    }
                    else if (style.equals("Bold") && m_checkItalic.getState())
                    {
                		m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundBold, new Boolean(true));
               			m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundItal, new Boolean(true));
                
                    }
                    else if (style.equals("Bold"))
                    {
                		m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundBold, new Boolean(true));
               			m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundItal, new Boolean(false));
                
                    }
                    else if (style.equals("Italic") && m_checkBold.getState())
                    {
                		m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundBold, new Boolean(true));
               			m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundItal, new Boolean(true));
                
                    }
                    else if (style.equals("Italic"))
                    {
                		m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundBold, new Boolean(false));
               			m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundItal, new Boolean(true));
                
                    }
                    else
                    {
                		m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundBold, new Boolean(true));
               			m_PresDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundItal, new Boolean(true));
                
                    }
                
                }
               	// Called once after all attribute writes, and only when text is active.
               	m_PresDocView.getScenes().finish();
				
			}
			
          
        }
        // Bold and italic for the view combine each checkbox with the list style, so either source
        // can switch them on.
        String style = m_listStyle.getSelectedItem();
        m_PresDocView.fontAttributes.setBold((m_checkBold.getState() || style.equals("Bold")||style.equals("Bold Italic")));
 		m_PresDocView.fontAttributes.setItalic((m_checkItalic.getState() || style.equals("Italic")||style.equals("Bold Italic")));
 		m_PresDocView.fontAttributes.setUnderline(m_checkUnderline.getState());
  		m_PresDocView.fontAttributes.setStrikeThrough(m_checkStrikeThrough.getState());
  		m_PresDocView.fontAttributes.setFontName(m_listName.getSelectedItem());
 		
 		m_PresDocView.fontAttributes.setColor(m_color);
 		// The size text is parsed by hand in the same way as in calculateFont.
 		String sizeText = m_editSize.getText();
 		int decVal;
	 	int sizeI=0;
  		char[] sizeChars;
   		sizeChars = sizeText.toCharArray();
  	
  		decVal = 1;
  		int chrValue;
  		for(int z = (sizeText.length()) - 1; z>=0; z--)
  		{
    		// Subtracting 48, the code of '0', gives each digit. Digits are weighted 1, 10, 100
    		// from the right, so "12" gives 2*1 + 1*10 = 12.
    		chrValue = ((int) sizeChars[z]) - 48;
    		sizeI = sizeI + (chrValue * decVal);
    		decVal = decVal * 10;
     	}
  		m_PresDocView.fontAttributes.setFontSize(new Integer(m_PresDocView.ptSizeToLogic(sizeI)));
  		
  		// Only one script value reaches the view: the one whose checkbox is selected, matching
  		// the document writes above.
  		if(script != null)
			m_PresDocView.fontAttributes.setSScript(script);
 		// The Choice label is passed to the view as it is, without rebinding.
 		m_PresDocView.fontAttributes.setRelSize(m_relativeSize.getSelectedItem());
 	
 	}

    public void selChangeName(Event e) {
 		m_sampleCanvas.setFont(calculateFont());
        m_bChanged = true;
    }

    /**
     * The picked size is copied into the read-only field first, because calculateFont reads the
     * size from that field.
     */
    public void selChangeSize(Event e) {
 		m_editSize.setText(m_listSize.getSelectedItem());
 		m_sampleCanvas.setFont(calculateFont());
        m_bChanged = true;
    }
	
	/**
	 * Maps the two decoration checkboxes to a preview style code: underline alone 1, strikeout
	 * alone 2, both 3, neither 0.
	 */
	public void selCheckStyle()
	{
		
		if(m_checkUnderline.getState() && m_checkStrikeThrough.getState())
 			m_sampleCanvas.style(3);
 		else
 		if(m_checkUnderline.getState() && !(m_checkStrikeThrough.getState()))
 			m_sampleCanvas.style(1);
 		else
 		if(!(m_checkUnderline.getState()) && m_checkStrikeThrough.getState())
 			m_sampleCanvas.style(2);
 		else
 			m_sampleCanvas.style(0);
 		
 		m_sampleCanvas.setFont(calculateFont());
        m_bChanged = true;
	}

    public void selChangeStyle(Event e)  {
 	    m_sampleCanvas.setFont(calculateFont());
      	m_bChanged = true;
    }

    /**
     * Builds the preview font from the selected face, the digits in the size field and a style
     * merged from the style list and the bold and italic checkboxes.
     */
    public Font calculateFont() {
        int decVal;
        int sizeI=0;
        int styleI=Font.PLAIN;
        String temp;
 		temp = m_editSize.getText();
  		char[] sizeChars;
  		sizeChars = temp.toCharArray();
 		int chrValue;
 		decVal = 1;
 		for(int z = (temp.length()) - 1; z>=0; z--)
 		{
  			chrValue = ((int) sizeChars[z]) - 48;
  			sizeI = sizeI + (chrValue * decVal);
  			decVal = decVal * 10;
  		}
        String style = m_listStyle.getSelectedItem();
		// The chain is ordered: Bold Italic wins outright, and Regular defers to the checkboxes.
		// Regular with neither box checked matches no branch and stays PLAIN.
		if (style.equals("Bold Italic"))
        {
            styleI = Font.BOLD + Font.ITALIC;
        }
        else if(style.equals("Regular") && m_checkItalic.getState() && m_checkBold.getState())
        {
            styleI = Font.BOLD+ Font.ITALIC;
        }
        else if (style.equals("Regular") && m_checkBold.getState() && !(m_checkItalic.getState()))
        {
            styleI = Font.BOLD;
        }
        else if (style.equals("Regular") && m_checkItalic.getState() && !(m_checkBold.getState()))
        {
            styleI = Font.ITALIC;
        }
        else if ((style.equals("Bold") || m_checkBold.getState()) && !(m_checkItalic.getState()))
        {
            styleI = Font.BOLD;
        }
        else if (style.equals("Bold") && m_checkItalic.getState())
        {
            styleI = Font.BOLD + Font.ITALIC;
        }
        else if ((style.equals("Italic") || m_checkItalic.getState()) && !(m_checkBold.getState()))
        {
            styleI = Font.ITALIC;
        }
        // This check sits outside the chain on purpose. Italic in the list with Bold checked and
        // Italic unchecked first picks BOLD in the branch above, and this check turns it into BOLD
        // + ITALIC.
        if (style.equals("Italic") && m_checkBold.getState())
        {
            styleI = Font.BOLD + Font.ITALIC;
        }

        // The face comes from the list selection, not from the stored name, so a face picked in
        // the dialog shows in the preview at once.
        temp = m_listName.getSelectedItem();
 		return (new Font(temp, styleI, sizeI));
    }

    /**
     * Sizes are in points; a stored size missing from this list leaves the first entry selected
     * while the field still shows the real size.
     */
    private void initSizeList() {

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
        m_listSize.addItem("72");
       	m_listSize.addItem("108");
	
    }

    private void initNameList() {
        m_listName.addItem("Courier");
        m_listName.addItem("Helvetica");
        m_listName.addItem("TimesRoman");
    }

    /**
     * Item order is what initEditControls relies on when it selects the style by index 0 to 3.
     */
    private void initStyleList() {
        m_listStyle.addItem("Regular");
        m_listStyle.addItem("Bold");
        m_listStyle.addItem("Italic");
        m_listStyle.addItem("Bold Italic");
    }

    /**
     * Selects the first item that equals selStr, or item 0 when none matches. For example, size
     * "13" is not in the size list, so "6" gets selected; a null selStr also falls back to item 0.
     */
    private void SelectListItem(java.awt.List list, String selStr) {
        int  itemCount = list.countItems();
        for (int pos=0; pos < itemCount; pos++) {
            if (list.getItem(pos).equals(selStr)) {
                list.select(pos);
                return;
            }
        }
        list.select(0);
    }
}
