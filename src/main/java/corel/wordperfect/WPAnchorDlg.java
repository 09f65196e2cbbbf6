/*
 * Provides a modal dialog that shows and edits how the active anchored content sits in a document:
 * whether it is tied to a character or a paragraph, its position choice, its text-wrap choice, its
 * offsets and its size. The constructor reads the anchor type of the document store's active
 * content, builds and places the AWT widgets, shows the pair of choice lists that fits that type,
 * and loads the current attribute values into them through gettingAttr. Edits stay in the widgets
 * until Apply, OK or Enter runs clickedApply. That method converts the spinner values back to
 * document units, replaces the content when the anchor type changed, and writes the attributes
 * through the Tap. The choice-list labels double as keys: both the read path and the write path
 * map between them and the bound tokens by exact text.
 */
package corel.wordperfect;

import corel.af.ui.CUIDialog;
import corel.wf.AttrSet;
import corel.wf.Content;
import corel.wf.Doc;
import corel.wf.Scene;
import corel.wf.Tap;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;

/**
 * <code>WPAnchorDlg</code> This class represents the dialog that edits the anchor type,
 *		 position, wrapping and size of the active anchored component.
 *
 */
public class WPAnchorDlg extends CUIDialog 
{

    /**
     * Attribute-type and value tokens are bound once per class through Doc.bindToken. The
     * constructor, addListcomponet, gettingAttr and clickedApply compare them with ==, so a match
     * needs the identical String instance that the document store hands back, not just equal text.
     */
    private static String Bound_CharacterAnchoredComponent = Doc.bindToken("_CharacterAnchoredComponent");
    private static String Bound_ParagraphAnchoredComponent =  Doc.bindToken("_ParagraphAnchoredComponent");
    private static String BoundComponent =  Doc.bindToken("Component");
    private static String Bound_ComponentPresentation =  Doc.bindToken("_ComponentPresentation");
    private static String BoundHorzAnchor =  Doc.bindToken("HorzAnchor");
    private static String BoundLeft =  Doc.bindToken("Left");
    private static String BoundCenter =  Doc.bindToken("Center");
    private static String BoundRight =  Doc.bindToken("Right");
    private static String BoundLIndent =  Doc.bindToken("LIndent");
    private static String BoundCIndent =  Doc.bindToken("CIndent");
    private static String BoundRIndent =  Doc.bindToken("RIndent");
    private static String BoundHorzOffset =  Doc.bindToken("HorzOffset");
    private static String BoundVertOffset =  Doc.bindToken("VertOffset");
    private static String BoundWrapType =  Doc.bindToken("WrapType");
    private static String BoundNone =  Doc.bindToken("None");
    private static String BoundThrough =  Doc.bindToken("Through");
    private static String BoundLgSquare =  Doc.bindToken("LgSquare");
    private static String BoundLSquare =  Doc.bindToken("LSquare");
    private static String BoundRSquare =  Doc.bindToken("RSquare");
    private static String BoundBSquare =  Doc.bindToken("BSquare");
    private static String BoundLgContour =  Doc.bindToken("LgContour");
    private static String BoundLContour =  Doc.bindToken("LContour");
    private static String BoundRContour =  Doc.bindToken("RContour");
    private static String BoundBContour =  Doc.bindToken("BContour");
    private static String BoundWidth =  Doc.bindToken("Width");
    private static String BoundHeight =  Doc.bindToken("Height");
    private static String BoundAdjustHeight =  Doc.bindToken("AdjustHeight");
    private static String BoundVertAnchor =  Doc.bindToken("VertAnchor");
    private static String BoundTop =  Doc.bindToken("Top");
    private static String BoundBottom =  Doc.bindToken("Bottom");
    private static String BoundBaseline =  Doc.bindToken("Baseline");

    /**
     * Spinners for the offsets and the size, shown in ruler units; NewComponent builds all four
     * with the same arguments. The horizontal one is enabled only for paragraph anchoring.
     */
    private WPSpinner m_HorizantalField;
    private WPSpinner m_VerticalField;
    private WPSpinner m_HeightField;
    private WPSpinner m_WidthField;
    
    Button m_buttonOK;
    Button m_buttonCancel;
    Button m_buttonApply;
    Button m_buttonHelp;
    /**
     * Position and wrap lists for paragraph anchoring; gettingAttr and clickedApply match their
     * item labels by exact text.
     */
    Choice m_Position;
    Choice m_RapText;

    /**
     * Character-anchoring counterparts of the lists above, placed on the same rectangles;
     * addListcomponet keeps only one pair visible.
     */
    Choice m_PositionChar;
    Choice m_RapTextChar;

    Label m_Title1;
    /**
     * Radio group for the anchor type; clickedApply takes the type it writes from these buttons.
     */
    CheckboxGroup AnchorType;
    Checkbox CharType, ParType;

    /**
     * When checked, editing the width or the height shifts the other by the same amount.
     */
    Checkbox Proportion;
	
    WordPerfectView m_WPdocView;
    WordPerfectDoc m_WPDoc;

    /**
     * proHeight and proWidth hold the last size change. proHeightIn and proWidthIn hold the
     * baseline that the next change is measured from; gettingAttr sets them and each proportional
     * edit updates them.
     */
    double proHeight;
    double proWidth;
    double proHeightIn;
    double proWidthIn;

    /**
     * Anchor-type token of the content being edited; the constructor overwrites this default with
     * the active content's type, and clickedApply resets it from the radio buttons.
     */
    String WhichOne = Bound_CharacterAnchoredComponent;
	
    /**
     * Key codes compared with the key passed to keyDown; 10 is the newline code that AWT 1.0 key
     * events deliver for Enter.
     */
    private static final int KEY_ENTER = 10;
    private static final int KEY_ESC = 27;
	/**
	 *
	 * <code>WPAnchorDlg</code> Constructor
	 * @param frame			Frame that owns dialog (parent)
	 * @param str			Title of the dialog
	 * @param WPdoc			Document view
	 *
	 */
    public WPAnchorDlg(Frame frame, String str, WordPerfectView WPdoc)
    {
        super(frame, str, true);
        m_WPdocView = WPdoc;
        m_WPDoc = (WordPerfectDoc) m_WPdocView.getDocument();
        setFont(new Font("Dialog", Font.PLAIN, 12));
        setLayout(null); 
        // Reads the type of the active content first, because the visible lists, the loaded values
        // and the radio state below all depend on it.
        WhichOne = m_WPDoc.getDocumentStore().getTap().getActive().getAttrSet().getAttrType();
        resizeClientArea(460,240);
        setBackground(java.awt.Color.lightGray);
        // The widgets must exist before AddComponent fills and adds them and ResizeComponent
        // places them; with a null layout, those fixed coordinates are the only placement.
        NewComponent();
        AddComponent();
        ResizeComponent();
        addListcomponet(WhichOne);
        gettingAttr(WhichOne);
		
        // Any type other than the character token checks Paragraph, even content that is not
        // anchored at all; in that case gettingAttr has already disabled OK and Apply.
        if (WhichOne == Bound_CharacterAnchoredComponent)
            CharType.setState(true);
        else ParType.setState(true);

        m_RapText.setBackground(java.awt.Color.white);
        m_Position.setBackground(java.awt.Color.white);

        m_RapTextChar.setBackground(java.awt.Color.white);
        m_PositionChar.setBackground(java.awt.Color.white);

        addGroupBox(null, null, 1,1, 456,26);
        addGroupBox(null, null, 1,1, 456,236);
        setResizable(false);
    }
    /**
     * Creates every widget without adding it; the constructor calls it once, before AddComponent
     * and ResizeComponent.
     */
    public void NewComponent()
    {

        m_buttonOK = new Button("  OK  ");
        m_buttonApply = new Button("Apply");
        m_buttonCancel = new Button("Cancel");
        m_buttonHelp = new Button("Help");

        m_Position = new Choice();
        m_RapText = new Choice();

        m_PositionChar = new Choice();
        m_RapTextChar = new Choice();

        m_HorizantalField = new WPSpinner(0.0, 10.0, 0.0, 0.1, 2);
        m_VerticalField = new WPSpinner(0.0, 10.0, 0.0, 0.1, 2);
        m_HeightField = new WPSpinner(0.0, 10.0, 0.0, 0.1, 2);
        m_WidthField = new WPSpinner(0.0, 10.0, 0.0, 0.1, 2);
        AnchorType = new CheckboxGroup();
        // CharType starts checked; the constructor sets the final radio state after loading the
        // values.
        CharType = new Checkbox("Character", AnchorType, true);
        ParType = new Checkbox("Paragraph", AnchorType, false);
        Proportion = new Checkbox("Maintain Proportions");
    }
		
    /**
     * Shows the paragraph lists and enables the horizontal offset only for the paragraph token.
     * Every other value, including the character token, shows the character lists and disables the
     * horizontal offset. Both pairs share coordinates, so hiding the unused pair is what keeps
     * them from overlapping.
     */
    public void addListcomponet(String array)
    {
        if (array == Bound_ParagraphAnchoredComponent)
        {
            m_RapTextChar.hide();
            m_PositionChar.hide();
            m_RapText.show();
            m_Position.show();
            m_HorizantalField.enable();
        }
        else
        {
            m_RapTextChar.show();
            m_PositionChar.show();
            m_RapText.hide();
            m_Position.hide();
            m_HorizantalField.disable();
        }
			
    }

    /**
     * Item order matters: SelectListItem falls back to index 0, so an unmatched value shows the
     * first entry of each list. These labels must stay in step with the strings that gettingAttr
     * and clickedApply compare against.
     */
    public void AddComponent()
    {
        m_Position.addItem("Left Margin");
        m_Position.addItem("Right Margin");
        m_Position.addItem("Center of Margin");
        m_Position.addItem("Left Indent");
        m_Position.addItem("Right Indent");
        m_Position.addItem("Center of Indent");

        m_RapText.addItem("Both Sides");
        m_RapText.addItem("Neither Side");
        m_RapText.addItem("No Wrap");
        m_RapText.addItem("Largest Side");
        m_RapText.addItem("Left Side");			
        m_RapText.addItem("Right Side");
		
        m_PositionChar.addItem("Top");
        m_PositionChar.addItem("Centered");
        m_PositionChar.addItem("Bottom");
        m_PositionChar.addItem("Content Baseline");
			
        m_RapTextChar.addItem("Both Sides");
        m_RapTextChar.addItem("No Wrap");
		
        addLabel("Position", null, 50, 45);
        addLabel("Wrap Text", null, 50, 125);
        addLabel("Horizontal offset", null, 220, 45);
        addLabel("Vertical offset", null, 340, 45);
        addLabel("Width", null, 220, 125);
        addLabel("Height", null, 340, 125);
        add(CharType);
        add(ParType);
        add(Proportion);
        add(m_HorizantalField);
        add(m_VerticalField);
        add(m_WidthField);
        add(m_HeightField);
        add(m_RapTextChar);
        add(m_PositionChar);
        add(m_RapText);
        add(m_Position);
        add(m_buttonOK);
        add(m_buttonApply);
        add(m_buttonCancel);
        add(m_buttonHelp); 
							
    }
    /**
     * Places each widget at absolute coordinates inside the 460 by 240 client area; the paragraph
     * and character lists are stacked on identical rectangles.
     */
    public void ResizeComponent()
    {
        CharType.reshape(30, 5, 100, 20);
        ParType.reshape(220, 5, 100, 20);
        Proportion.reshape(220,170, 120, 20);

        m_Position.reshape(50, 60, 100, 30);
        m_RapText.reshape(50, 140, 100, 30);

        m_PositionChar.reshape(50, 60, 100, 30);
        m_RapTextChar.reshape(50, 140, 100, 30);
		
        m_HorizantalField.reshape(220, 60, 50, 25);
        m_VerticalField.reshape(340, 60, 50, 25);
        m_WidthField.reshape(220, 140, 50, 25);
        m_HeightField.reshape(340, 140, 50, 25);
		
        m_buttonOK.reshape(18, 207, 100, 20);
        m_buttonApply.reshape(128, 207, 100, 20);
        m_buttonCancel.reshape(238, 207, 100, 20);
        m_buttonHelp.reshape(348, 207, 100, 20);
    }
		
    /**
     * Loads the active content's attributes into the widgets. It branches on the active content's
     * own type, not on its argument. Pressing a radio button therefore reloads the current
     * content's stored values, not values for the newly chosen type.
     */
    public void gettingAttr(String str)
    {
        Tap t = m_WPDoc.getDocumentStore().getTap();
        Content c = t.getActive();
        // Only the two anchored types can be edited; for any other content the else branch
        // disables OK and Apply and leaves Cancel and Help usable.
        if (c.getAttrSet().getAttrType() == Bound_ParagraphAnchoredComponent || c.getAttrSet().getAttrType() == Bound_CharacterAnchoredComponent)
        {
            if (c.getAttrSet().getAttrType() == Bound_ParagraphAnchoredComponent)
            {
                String horz = ( String) t.getAttr(Bound_ParagraphAnchoredComponent,BoundHorzAnchor );
                String wrap = ( String) t.getAttr(Bound_ParagraphAnchoredComponent,BoundWrapType );
                Integer widthI = ( Integer) t.getAttr(Bound_ParagraphAnchoredComponent,BoundWidth );
                Integer heightI = ( Integer) t.getAttr(Bound_ParagraphAnchoredComponent,BoundHeight );
                Integer horzI = ( Integer) t.getAttr(Bound_ParagraphAnchoredComponent,BoundHorzOffset );
                Integer vertI = ( Integer) t.getAttr(Bound_ParagraphAnchoredComponent,BoundVertOffset );
				
                // Converts document units to ruler units and truncates to two decimals. With a
                // ruler unit of 1440, a width of 2170 gives 1.50694; times 100 that is 150.69, the
                // cast gives 150, and dividing by 100.0 gives 1.5. The int cast truncates toward
                // zero, so negative values move up toward zero.
                double curWidth = (int) (widthI.doubleValue()/WPMChoice.rulerUnit()*100) /100.0;
                m_WidthField.setCurrent(curWidth);
                // The displayed size becomes the baseline that proportionW and proportionH measure
                // from.
                proWidthIn = curWidth;
                double curHeight = (int) (heightI.doubleValue()/WPMChoice.rulerUnit()*100) /100.0;
                m_HeightField.setCurrent(curHeight);
                proHeightIn = curHeight;
                double curHorz = (int) (horzI.doubleValue()/WPMChoice.rulerUnit() *100) /100.0;
                m_HorizantalField.setCurrent(curHorz);
                double curVert = (int) (vertI.doubleValue()/WPMChoice.rulerUnit() *100) /100.0;
                m_VerticalField.setCurrent(curVert);
				
                // Tokens are matched by identity; a value matching none of them leaves the list's
                // current selection unchanged.
                if (horz == BoundLeft)
                    SelectListItem(m_Position,"Left Margin");
                else if (horz == BoundCenter)
                    SelectListItem(m_Position,"Center of Margin");
                else if (horz == BoundRight)
                    SelectListItem(m_Position,"Right Margin");
                else if (horz == BoundLIndent)
                    SelectListItem(m_Position,"Left Indent");
                else if (horz == BoundRIndent)
                    SelectListItem(m_Position,"Right Indent");
                else if (horz == BoundCIndent)
                    SelectListItem(m_Position,"Center of Indent");

                // 'Neither Side' pairs with None and 'No Wrap' with Through; clickedApply uses the
                // same pairing in reverse.
                if (wrap == BoundNone)
                    SelectListItem(m_RapText, "Neither Side");
                else if (wrap == BoundThrough)
                    SelectListItem(m_RapText, "No Wrap");
                else if (wrap == BoundLgSquare)
                    SelectListItem(m_RapText, "Largest Side");
                else if (wrap == BoundLSquare)
                    SelectListItem(m_RapText, "Left Side");
                else if (wrap == BoundRSquare)
                    SelectListItem(m_RapText, "Right Side");
                else if (wrap == BoundBSquare)
                    SelectListItem(m_RapText, "Both Sides");
            }
            else
            {
                // Character anchoring reads no horizontal offset, so the horizontal spinner keeps
                // its previous value; addListcomponet has already disabled it.
                String vert = ( String) t.getAttr(Bound_CharacterAnchoredComponent,BoundVertAnchor );
                String wrap = ( String) t.getAttr(Bound_CharacterAnchoredComponent,BoundWrapType );
                Integer widthI = ( Integer) t.getAttr(Bound_CharacterAnchoredComponent,BoundWidth );
                Integer heightI = ( Integer) t.getAttr(Bound_CharacterAnchoredComponent,BoundHeight );
                Integer vertI = ( Integer) t.getAttr(Bound_CharacterAnchoredComponent,BoundVertOffset );
                double curWidth = (int) (widthI.doubleValue()/WPMChoice.rulerUnit()*100) /100.0;
                m_WidthField.setCurrent(curWidth);
                proWidthIn = curWidth;
                double curHeight = (int) (heightI.doubleValue()/WPMChoice.rulerUnit()*100) /100.0;
                m_HeightField.setCurrent(curHeight);
                proHeightIn = curHeight;
                double curVert = (int) (vertI.doubleValue()/WPMChoice.rulerUnit() *100) /100.0;
                m_VerticalField.setCurrent(curVert);
							
                if (vert == BoundTop)
                    SelectListItem(m_PositionChar,"Top");
                else if (vert == BoundBottom)
                    SelectListItem(m_PositionChar,"Bottom");
                else if (vert == BoundCenter)
                    SelectListItem(m_PositionChar,"Centered");
                else if (vert == BoundBaseline)
                    SelectListItem(m_PositionChar,"Content Baseline");
					
                // Only Through and BSquare have entries in this list; any other wrap token leaves
                // the selection as it was.
                if (wrap == BoundThrough)
                    SelectListItem(m_RapTextChar, "No Wrap");
                else if (wrap == BoundBSquare)
                    SelectListItem(m_RapTextChar, "Both Sides");
            }
        }
        else
        {
            m_buttonOK.disable();
            m_buttonApply.disable();
        }
    }
    public void sizeme()
    {
    }

	/** 
	 * 
	 * <code>handleEvent</code> method.  This method responds to events.
	 * @param evt This is the event that has occurred.
	 * @return This function returns true if the event is consumed, otherwise returns false.
	 *
 	*/
    public boolean handleEvent(Event evt)
    {
        // The radio handlers swap the visible lists and reload the values; they change nothing in
        // the document until Apply or OK.
        if (evt.id == Event.ACTION_EVENT && evt.target == ParType )
        {
            addListcomponet(Bound_ParagraphAnchoredComponent);
            gettingAttr(Bound_ParagraphAnchoredComponent);
				
            return true;
        }
        else if (evt.id == Event.ACTION_EVENT && evt.target == CharType )
        {
            addListcomponet(Bound_CharacterAnchoredComponent);
            gettingAttr(Bound_CharacterAnchoredComponent);
                
            return true;
        }
			
        if(evt.id == Event.ACTION_EVENT &&  evt.target == m_buttonOK )
        {
            // OK first applies through handleOK, then passes to CUIDialog's clickedOK.
            handleOK();
            clickedOK();
            return true;
        }
        else if (evt.id == Event.ACTION_EVENT && evt.target == m_WidthField)
        {
            // A width edit re-enables Cancel and, when Maintain Proportions is checked, adjusts
            // the height.
            m_buttonCancel.enable();
            proportionW();
            return true;
        }
        else if (evt.id == Event.ACTION_EVENT && evt.target == m_HeightField)
        {
            m_buttonCancel.enable();
            proportionH();
            return true;
        }
        else if(evt.id == Event.ACTION_EVENT &&  evt.target == m_buttonApply)
        {
            // Apply disables Cancel after committing; any later edit handled in this method
            // enables it again.
            m_buttonCancel.disable();
            clickedApply();
            return true;
        }
        else if(evt.id == Event.ACTION_EVENT &&  evt.target == m_buttonCancel)
        {
            clickedCancel();
            return true;
        }
        else if(evt.id == Event.ACTION_EVENT &&  evt.target == m_buttonHelp)
        {
            handleHelp();
            return true;
        }
        else if(evt.id == Event.ACTION_EVENT && (evt.target == m_HorizantalField || evt.target == m_VerticalField || evt.target == m_RapTextChar || evt.target == m_PositionChar || evt.target == m_RapText || evt.target == m_Position))
        {
            m_buttonCancel.enable();
            return true;
        }
        else if(evt.id == Event.WINDOW_DESTROY)
        {
            clickedCancel();
            return true;
        }
        else
        {
            return super.handleEvent(evt);
        }
    }

	/** 
	 * 
	 * <code>keyDown</code> method.  This method determines what to do when a key is pressed.
	 * @param evt This is the event that has occurred.
	 * @param key This is the char code which represents the key that's been pressed.
	 * @return This function returns true if the event is consumed, otherwise returns false.
	 *
 	*/
    public boolean keyDown(Event evt, int key)
    {
        // Enter on the Cancel button cancels; Enter anywhere else applies when OK is enabled. The key is passed on to
        // the superclass in both cases.
        if(key == KEY_ENTER && (evt.target == m_buttonCancel))
        {
            clickedCancel();
        }							
        else if (key == KEY_ENTER && m_buttonOK.isEnabled())
        {
            // Unlike the OK button, this path applies without calling clickedOK.
            handleOK();
        }
        return super.keyDown(evt,key);
    }

    /**
     * Shows the dialog's help page through the shared HelpFrame, with a wait cursor on the view's
     * frame during the lookup. Nothing is shown when getHelpFrame returns null.
     */
    private void handleHelp()
    {
        m_WPdocView.frame().setCursor(Frame.WAIT_CURSOR);
        HelpFrame help;
        help = HelpFrame.getHelpFrame();
        if(help != null && help instanceof HelpFrame)
        {
            help.showHelp("help/wordperf/dialogs/wpd00003.htm");
        }
        m_WPdocView.frame().setCursor(Frame.DEFAULT_CURSOR);
    }

    /**
     * Runs clickedApply while holding the view's monitor, so it cannot interleave with other code
     * that synchronizes on the same view. It then returns keyboard focus to the view.
     */
    private void handleOK()
    {
        synchronized(m_WPdocView) 
        {
            clickedApply(); 
        }
        m_WPdocView.requestFocus();	
    }
    /**
     * Moves the height by the same absolute amount the width moved since the last baseline, not by
     * the same ratio. For example, with a baseline width of 2.0 and a height of 1.0, a new width
     * of 2.5 gives proWidth 0.5 and a height of 1.5. A new width of 1.8 takes the else branch:
     * proWidth is 0.2 and the height becomes 0.8. An unchanged width also takes the else branch,
     * with a zero delta.
     */
    private void proportionW()
    {
        boolean change = false;
        if (Proportion.getState() == true)
        {
            if (m_WidthField.getCurrent() > proWidthIn)
            {
                proWidth = m_WidthField.getCurrent() - proWidthIn;
            }
            else
            {
                change = true;
                proWidth = proWidthIn - m_WidthField.getCurrent();
            }
            if (true == change)
                m_HeightField.setCurrent(m_HeightField.getCurrent() - proWidth);
            else
                m_HeightField.setCurrent(m_HeightField.getCurrent() + proWidth);
            // Moves the width baseline so the next edit is measured from here; this method leaves
            // the height baseline as it was.
            proWidthIn = m_WidthField.getCurrent();
        }

    }
    /**
     * Mirror of proportionW with width and height swapped. For example, with a height baseline of
     * 1.0 and a width of 2.0, a new height of 1.3 adds 0.3 and gives a width of 2.3.
     */
    private void proportionH()
    {
        if (Proportion.getState() == true) 
        {
            boolean change = false;
            if (m_HeightField.getCurrent() > proHeightIn)
            {
                proHeight = m_HeightField.getCurrent() - proHeightIn; 
            }
            else
            {
                change = true;
                proHeight =  proHeightIn - m_HeightField.getCurrent();	
            }
            if (true == change)
                m_WidthField.setCurrent(m_WidthField.getCurrent() - proHeight);	
            else
                m_WidthField.setCurrent(m_WidthField.getCurrent() + proHeight);	
            proHeightIn = m_HeightField.getCurrent();
        }
    }

    /**
     * Writes the dialog values into the document through the Tap, which acts on its active
     * content.
     */
    private void clickedApply()
    {
        Tap t = m_WPDoc.getDocumentStore().getTap();
        Content c = t.getActive();
        // Converts ruler units back to document units, truncating the result. For example, 1.5
        // times a ruler unit of 1440 gives 2160.0, stored as Integer 2160. Because gettingAttr
        // also truncates, a value read and applied unchanged can come back slightly smaller.
        Double dpos = new Double(m_HeightField.getCurrent()) * WPMChoice.rulerUnit();
        Integer height = new Integer(dpos.intValue());
        Double dpos1 = new Double(m_WidthField.getCurrent()) * WPMChoice.rulerUnit();
        Integer width = new Integer(dpos1.intValue());
        Double dpos2 = new Double(m_VerticalField.getCurrent()) * WPMChoice.rulerUnit();
        Integer vert = new Integer(dpos2.intValue());
        Double dpos3 = new Double(m_HorizantalField.getCurrent()) * WPMChoice.rulerUnit();
        Integer hori = new Integer(dpos3.intValue());
			
        // The radio state decides the target type; if neither button were checked, WhichOne would
        // keep its previous value.
        if (ParType.getState() == true)
            WhichOne = Bound_ParagraphAnchoredComponent;
        else if (CharType.getState() == true)
            WhichOne = Bound_CharacterAnchoredComponent;
			
        // anchor type changed: replace the active content with a new one of the chosen type
        if (WhichOne != c.getAttrSet().getAttrType())
        {
            // getTapGeometry fills r, and the new content is dropped at that rectangle's position
            // and size within the returned scene.
            Rectangle r = new Rectangle();
            Scene s = m_WPdocView.getScenes().getTapGeometry(r);
		
            Content d = m_WPDoc.getDocumentStore().createContent(WhichOne);
				
            if (!s.dropAtXY(m_WPdocView.getScenes().getMetrics(), d, r.x, r.y, r.width, r.height, true))
            {
                // When the drop fails, the new content's attribute set is cleared and the old
                // content is not cut.
                d.setAttrSet(null);
            }
            else
            {
                // share() is taken before cutContentSelection and released by unshare() after
                // setAttr. This brackets the step in which the old content is removed and the new
                // selection takes over its Component attribute.
                AttrSet attr = (AttrSet) c.getPresentationAttrSet(Bound_ComponentPresentation).getAttr(BoundComponent);
                attr = attr.share();
                t.cutContentSelection(false);
                t.selectAt(d,false);
                t.setAttr(WhichOne, BoundComponent, attr);
                attr.unshare();
            }
        }
        // Attributes go to whichever content the Tap has active; after a successful swap, that is
        // the new content selected above.
        if(WhichOne == Bound_ParagraphAnchoredComponent)
        {
                t.setAttr(Bound_ParagraphAnchoredComponent,BoundVertOffset, vert );
                t.setAttr(Bound_ParagraphAnchoredComponent,BoundWidth, width );
                t.setAttr(Bound_ParagraphAnchoredComponent,BoundHeight, height );
                t.setAttr(Bound_ParagraphAnchoredComponent,BoundHorzOffset, hori );
				
                String horz = m_Position.getSelectedItem();
                String rap = m_RapText.getSelectedItem();
				
                // This label-to-token mapping is the reverse of gettingAttr's; a label matching
                // none of these writes no anchor.
                if (horz.equals("Left Margin"))
                        t.setAttr(Bound_ParagraphAnchoredComponent,BoundHorzAnchor, BoundLeft );
                else if (horz.equals("Right Margin"))
                        t.setAttr(Bound_ParagraphAnchoredComponent,BoundHorzAnchor, BoundRight );
                else if (horz.equals("Center of Margin"))
                        t.setAttr(Bound_ParagraphAnchoredComponent,BoundHorzAnchor, BoundCenter );
                else if (horz.equals("Left Indent"))
                        t.setAttr(Bound_ParagraphAnchoredComponent,BoundHorzAnchor, BoundLIndent );
                else if (horz.equals("Right Indent"))
                        t.setAttr(Bound_ParagraphAnchoredComponent,BoundHorzAnchor, BoundRIndent );
                else if (horz.equals("Center of Indent"))
                        t.setAttr(Bound_ParagraphAnchoredComponent,BoundHorzAnchor, BoundCIndent );
					
                if (rap.equals("Neither Side"))
                        t.setAttr(Bound_ParagraphAnchoredComponent, BoundWrapType, BoundNone);
                else if (rap.equals("No Wrap"))
                        t.setAttr(Bound_ParagraphAnchoredComponent, BoundWrapType, BoundThrough);
                else if (rap.equals("Largest Side"))
                        t.setAttr(Bound_ParagraphAnchoredComponent, BoundWrapType, BoundLgSquare);
                else if (rap.equals("Left Side"))
                        t.setAttr(Bound_ParagraphAnchoredComponent, BoundWrapType, BoundLSquare);
                else if (rap.equals("Right Side"))
                        t.setAttr(Bound_ParagraphAnchoredComponent, BoundWrapType, BoundRSquare);
                else if (rap.equals("Both Sides"))
                        t.setAttr(Bound_ParagraphAnchoredComponent, BoundWrapType, BoundBSquare);
        }
        else
        {
                // The character branch writes no horizontal offset, matching its disabled spinner.
                t.setAttr(Bound_CharacterAnchoredComponent,BoundVertOffset, vert );
                t.setAttr(Bound_CharacterAnchoredComponent,BoundWidth, width );
                t.setAttr(Bound_CharacterAnchoredComponent,BoundHeight, height );
				
                String vertS = m_PositionChar.getSelectedItem();
                String rapS = m_RapTextChar.getSelectedItem();
				
                if (vertS.equals("Top"))
                        t.setAttr(Bound_CharacterAnchoredComponent,BoundVertAnchor, BoundTop );
                else if (vertS.equals("Centered"))
                        t.setAttr(Bound_CharacterAnchoredComponent,BoundVertAnchor, BoundCenter );
                else if (vertS.equals("Bottom"))
                        t.setAttr(Bound_CharacterAnchoredComponent,BoundVertAnchor, BoundBottom );
                else if (vertS.equals("Content Baseline"))
                        t.setAttr(Bound_CharacterAnchoredComponent,BoundVertAnchor, BoundBaseline );
						
                if (rapS.equals("No Wrap"))
                        t.setAttr(Bound_CharacterAnchoredComponent, BoundWrapType, BoundThrough);
                else if (rapS.equals("Both Sides"))
                        t.setAttr(Bound_CharacterAnchoredComponent, BoundWrapType, BoundBSquare);

        }

        // Marks the document changed and lets the view's scenes finish the pending update.
        m_WPDoc.setModified(true);
        m_WPdocView.getScenes().finish();
		
    }
			
    private void SelectListItem(Choice value, String item) 
    {		// select the entry with the given label, or the first entry if there is none
        // Linear search by exact label; when several labels are equal, the first one wins.
        int count = value.countItems();
        for(int i=0; i< count; i++) {
            if( (value.getItem(i) ).equals(item) ) {
                value.select(i);
                return;
            }
        }
        value.select(0);
    }
}
