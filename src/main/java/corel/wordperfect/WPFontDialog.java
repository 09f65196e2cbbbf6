/*
 * Modal dialog for character formatting: it reads the current character attributes (face, size,
 * bold, italic, underline, strikeout, color, relative size and script position) from the document
 * store's tap, shows them in lists, choices and checkboxes, and keeps a Sample canvas previewing
 * the result. addPanels builds and positions every control, then the init methods fill the lists
 * and select the stored values, in an order that calculateFont depends on. handleEvent routes each
 * control change to a handler that refreshes the preview, and raises the general m_bChanged flag
 * and a per-attribute flag. On OK, handleOK runs under a lock on the view: it writes back only the
 * flagged attributes, updates the container's pseudo-printer settings and finishes the view's
 * scenes.
 */
package corel.wordperfect;

import corel.af.advgraphics.AdvCoordinates;
import corel.af.ui.CUIDialog;
import corel.af.ui.Sample;
import corel.wf.Doc;
import corel.wf.Util;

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
import java.awt.Point;
import java.awt.TextField;

/**
 * Constructed modal with a null layout, so every control is placed by the absolute reshape
 * coordinates set in addPanels.
 */
public class WPFontDialog extends CUIDialog
{

   /**
    * Group key for every attribute this dialog reads or writes; each getAttr and setAttr call
    * pairs it with one of the field tokens below.
    */
   private static String Bound_Character = Doc.bindToken("_Character");

   private static String BoundFName = Doc.bindToken("FName");
   private static String BoundFSize = Doc.bindToken("FSize");
   private static String BoundBold = Doc.bindToken("Bold");
   private static String BoundItal = Doc.bindToken("Ital");
   private static String BoundUnd = Doc.bindToken("Und");
   private static String BoundStrk = Doc.bindToken("Strk");
   private static String BoundFgColor = Doc.bindToken("FgColor");
   private static String BoundSScript = Doc.bindToken("SScript");
   private static String BoundSuperscript = Doc.bindToken("Superscript");
   private static String BoundSubscript = Doc.bindToken("Subscript");
   private static String BoundNormal = Doc.bindToken("Normal");
   private static String BoundRelSize = Doc.bindToken("RelSize");

   /**
    * These relative-size tokens are also the m_relativeSize item labels. fontConversion matches
    * the selected item against them to pick a scale factor, and handleOK rebinds the selected
    * label before storing it.
    */
   public static String BoundFine = Doc.bindToken("Fine"); 
   public static String BoundSmall = Doc.bindToken("Small"); 
   public static String BoundLarge = Doc.bindToken("Large"); 
   public static String BoundVeryLarge = Doc.bindToken("Very Large"); 
   public static String BoundExtraLarge = Doc.bindToken("Extra Large"); 

   /**
    * Built from the stored face, point size and bold/italic flags in addPanels; initEditControls
    * uses it only to preselect list entries.
    */
   Font font;
   Panel m_buttonpanel;
   Button ok, cancel, m_buttonHelp;
   /**
    * Set by every change handler; handleOK clears it when it starts writing and does nothing while
    * it is false.
    */
   boolean m_bChanged;                 // Has anything changed
   List m_listName;
   List m_listSize;
   List m_listStyle;
   Choice m_relativeSize;
   Choice m_scriptGroup;
   TextField m_editSize;
   Sample m_sampleCanvas;
   Checkbox m_checkBold, m_checkItalic, m_checkUnderline, m_checkStrikeThrough, m_Printer, m_Screen, m_Both;
   CheckboxGroup printOption;
   WPColorDropCtrl m_dropColor;
   /**
    * Loaded from the document, replaced by the Color carried in the drop control's action event,
    * and written back when m_bChangedColor is set.
    */
   Color m_color;
   String sampleText = "";
   WordPerfectView m_WPdocView;
   WordPerfectDoc m_WPDoc;
   String m_fontName;
   /**
    * Held in points, after conversion from the document's logical size units.
    */
   Integer m_fontSize;

   // Depending on what the user changed, we set these values
   boolean  m_bChangedFont = false;
   /**
    * Each flag is raised by handleEvent for one control and tells handleOK which attribute to
    * write; handleOK does not reset them.
    */
   boolean  m_bChangedSize = false;
   boolean  m_bChangedStyle = false;
   boolean  m_bChangedColor = false;
   boolean  m_bChangedUnd = false;
   boolean  m_bChangedStrike = false;
   boolean  m_bChangedBold = false;
   boolean  m_bChangedRelSize = false;
   boolean  m_bChangedItalic = false;
   boolean  m_bChangedScriptGroup = false;   

   /**
    * ASCII line feed and escape codes, compared with the key passed to keyDown.
    */
   private static final int KEY_ENTER = 10;
   private static final int KEY_ESC = 27;

   public WPFontDialog(Frame frame, String title, WordPerfectView wpview)
   {
      super(frame, title, true);

      // The view and its document must be stored before addPanels runs, because addPanels reads
      // every initial value from that document's store and from the view's container.
      m_WPdocView = wpview;
      m_WPDoc = (WordPerfectDoc)wpview.getDocument();

      // Default font for controls that get no font of their own; the four effect checkboxes get a
      // Helvetica font later.
      setFont(new Font("Dialog", Font.PLAIN, 10));

      setLayout(null);

      // Fixed client area of 485 by 350, sized for the absolute coordinates used in addPanels.
      resizeClientArea(485, 350);

      setBackground(Color.lightGray);

      addPanels();
   }

   /**
    * Empty body, so a sizing request leaves the absolute layout from addPanels unchanged.
    */
   public void sizeme()
   {
   }

   /**
    * Creates, adds and positions every control, then loads the current attributes into them. The
    * order matters: the choices are selected and the lists filled before initEditControls and
    * initCheck run, because both reach calculateFont, which reads the selected style, face, size,
    * relative size and position.
    */
   void addPanels()
   {

      int nStyle=0;

      // get the font name, size and style from the document store.
      m_fontName = (String) m_WPDoc.getDocumentStore().getTap()
                                      .getAttr(Bound_Character, BoundFName);


      // The store keeps the size in logical units; logicToPtSize turns it into points for the size
      // list and the Font.
      Integer intPtSize = (Integer) m_WPDoc.getDocumentStore().getTap()
                                    .getAttr(Bound_Character, BoundFSize);

      m_fontSize = new Integer(WordPerfectView.logicToPtSize(intPtSize.intValue()));

      Boolean bbold = (Boolean) m_WPDoc.getDocumentStore().getTap()
                                    .getAttr(Bound_Character, BoundBold);

      Boolean bital = (Boolean) m_WPDoc.getDocumentStore().getTap()
                                    .getAttr(Bound_Character, BoundItal);

      // The Boolean values are auto-unboxed here, so both attributes must be present in the store.
      // Font.BOLD is 1 and Font.ITALIC is 2, so their sum is 3, the same as BOLD | ITALIC.
      if (bbold && bital) {
         nStyle = Font.BOLD + Font.ITALIC;
      } else if (bital) {
         nStyle = Font.ITALIC;
      } else if (bbold) {
         nStyle = Font.BOLD;
      }

      font = new Font(m_fontName, nStyle, m_fontSize.intValue());

      ok = new Button("  OK  ");

      cancel = new Button("Cancel");

      this.m_buttonHelp = new Button("Help");

      m_listName = new List();
      m_listSize = new List();
      m_listStyle = new List();

      m_editSize = new TextField(5);

      addLabel("Font face:", m_listName, 15, 35);
      addLabel("Font size:", m_listSize, 185, 35);
      addLabel("Font style:", m_listStyle, 15, 135);
      addLabel("Effects:", null, 247, 35);

      addLabel("Position:", null, 380,200);
      addLabel("Relative size:", m_relativeSize, 380,163);
      addLabel("Text color:", m_dropColor, 335,230);

      // The sample shows AaBbCcDd unless sampleText holds other text.
      if (sampleText.equals(""))
         m_sampleCanvas = new Sample("AaBbCcDd");
      else
         m_sampleCanvas = new Sample(sampleText);

      printOption = new CheckboxGroup();

      m_scriptGroup = new Choice();
      m_scriptGroup.addItem("Superscript");
      m_scriptGroup.addItem("Normal");
      m_scriptGroup.addItem("Subscript");

      // The three checkboxes share printOption, so they act as radio buttons; all start unset, and
      // one is set later from the container's pseudo-printer flags.
      m_Screen = new Checkbox("Simulate screen font sizes on printer",printOption,false);
      m_Printer = new Checkbox("Simulate printer font sizes on display",printOption,false);
      m_Both = new Checkbox("Adjust font sizes on printer and display",printOption,false);

      m_checkBold = new Checkbox("Bold");
      m_checkItalic = new Checkbox("Italic");
      m_checkUnderline = new Checkbox("Underline");
      m_checkStrikeThrough = new Checkbox("Strikeout");
      m_dropColor = new WPColorDropCtrl();

      // The items are the bound size tokens, in ascending order of the scale that fontConversion
      // assigns them, from 0.6 up to 2.
      m_relativeSize = new Choice();
      m_relativeSize.addItem(BoundFine);
      m_relativeSize.addItem(BoundSmall);
      m_relativeSize.addItem(BoundNormal);
      m_relativeSize.addItem(BoundLarge);
      m_relativeSize.addItem(BoundVeryLarge);
      m_relativeSize.addItem(BoundExtraLarge);

      // addLast decides whether the color control is added first or after every other component;
      // only one of this test and the later one adds it.
      if( !m_dropColor.addLast() ) add(m_dropColor);
      add(m_listName);
      add(m_listStyle);
      add(m_editSize);
      add(m_listSize);
      add(m_checkBold);
      add(m_checkUnderline);
      add(m_checkItalic);
      add(m_checkStrikeThrough);
      add(m_relativeSize);
      add(m_scriptGroup);
      add(m_Screen);
      add(m_Both);
      add(m_Printer);
      add(ok);
      add(cancel);
      add(m_buttonHelp);
      add(m_sampleCanvas);

      m_listName.setBackground(Color.white);
      m_listSize.setBackground(Color.white);
      m_editSize.setBackground(Color.white);
      m_listStyle.setBackground(Color.white);
      m_relativeSize.setBackground(Color.white);
      m_scriptGroup.setBackground(Color.white);


      // Some color controls have to be added after all other components
      if( m_dropColor.addLast() ) add(m_dropColor);

      // Absolute x, y, width and height in client coordinates; with the null layout these calls
      // are the only placement the controls get.
      ok.reshape(395, 35, 74, 22);
      cancel.reshape(395, 63, 74, 22);
      m_buttonHelp.reshape(395, 92, 74, 22);
      m_editSize.reshape(185, 45, 50, 22);
      m_sampleCanvas.reshape(20, 250, 211, 56);
      m_listName.reshape(15, 45, 150, 80);
      m_listSize.reshape(185, 67, 50, 153);
      m_listStyle.reshape(15, 145, 150, 75);
      m_relativeSize.reshape(249, 155, 130, 30);
      m_scriptGroup.reshape(249, 190, 130, 30);
      m_dropColor.reshape(249, 220, 130, 20);
      m_checkBold.reshape(255, 55, 75, 20);
      m_checkUnderline.reshape(255, 75, 78, 20);
      m_checkItalic.reshape(255, 95, 75, 20);
      m_checkStrikeThrough.reshape(255, 115, 89, 20);
      m_Printer.reshape(252, 285, 200, 16);
      m_Screen.reshape(252, 250, 200, 16);
      m_Both.reshape(252, 267, 200, 16);

      // This local shadows the field font; only the four effect checkboxes get the smaller face.
      Font font = new Font("Helvetica", Font.PLAIN, 10);
      m_checkBold.setFont(font);
      m_checkItalic.setFont(font);
      m_checkUnderline.setFont(font);
      m_checkStrikeThrough.setFont(font);

      // Disable the Edit box on the Font SIZE
      m_editSize.setEditable(false);

      // Reset here, but canvasInit, reached later through initCheck, sets it to true again.
      // handleOK therefore runs its write pass even when the user made no change, though it still
      // writes only the flagged attributes.
      m_bChanged = false;

      // Get the current text color from the document.
      m_color = (Color) m_WPDoc.getDocumentStore().getTap()
                                 .getAttr(Bound_Character, BoundFgColor);

      // The color goes to both the drop control and the preview, so the two start out matching.
      m_dropColor.setColor(m_color);
      m_sampleCanvas.setTextColor(m_color);

      String sRelSize = (String) m_WPDoc.getDocumentStore().getTap()
                                    .getAttr(Bound_Character, BoundRelSize);

      String sSScript = (String) m_WPDoc.getDocumentStore().getTap()
                                    .getAttr(Bound_Character, BoundSScript);

      // Maps the container's flags onto the radio group: the display flag is tested first, then
      // the print flag, and otherwise Screen is chosen; handleOK writes the matching pair of flags
      // back.
      if( ((WordPerfect)m_WPdocView.getContainer()).getDisplayPseudoPrinter() )
          m_Printer.setState(true);
      else if( ((WordPerfect)m_WPdocView.getContainer()).getPrintPseudoPrinter() )
          m_Both.setState(true);
      else
           m_Screen.setState(true);


      // These selections must come before initEditControls, because calculateFont reads both
      // choices through fontConversion.
      m_relativeSize.select(sRelSize);
      m_scriptGroup.select(sSScript);

      // The lists are filled before initEditControls selects in them. initEditControls builds a
      // preview while the checkboxes are still unset; initCheck then sets them and rebuilds the
      // preview through canvasInit.
      initNameList();
      initSizeList();
      initStyleList();
      initEditControls(this.font);
      initCheck();

      // The coordinates of these boxes enclose the effect checkboxes, the sample canvas and the
      // printer radio buttons.
      addGroupBox(null, null, 247, 45, 130, 100);
      addGroupBox(null, null, 15, 245, 220, 65);
      addGroupBox(null, null, 247, 245, 220, 65);

   }

   public void setChanged(boolean b)
   {
      m_bChanged = b;
   }

   public boolean isChanged()
   {
      return m_bChanged;
   }

   /**
    * Sets the four effect checkboxes from the stored Boolean attributes; booleanValue is called on
    * each, so each must be present. It then calls canvasInit so the sample's line style and font
    * match the checkboxes.
    */
   public void initCheck()
   {
      Boolean underline = (Boolean) m_WPDoc.getDocumentStore().getTap()
                                    .getAttr(Bound_Character, BoundUnd);

      m_checkUnderline.setState(underline.booleanValue());

      Boolean strike = (Boolean) m_WPDoc.getDocumentStore().getTap()
                                    .getAttr(Bound_Character, BoundStrk);

      m_checkStrikeThrough.setState(strike.booleanValue());

      Boolean bold = (Boolean) m_WPDoc.getDocumentStore().getTap()
                                    .getAttr(Bound_Character, BoundBold);

      m_checkBold.setState(bold.booleanValue());

      Boolean italic = (Boolean) m_WPDoc.getDocumentStore().getTap()
                                    .getAttr(Bound_Character, BoundItal);

      m_checkItalic.setState(italic.booleanValue());

      canvasInit();
   }

   /**
    * Preselects the face, size and style entries that match font, and puts the size in the
    * read-only size field. SelectListItem falls back to the first entry, so a stored size of 13
    * selects 6 in the list while the field, which is what fontConversion reads, still shows 13.
    */
   public void initEditControls(Font font)
   {
      String style = null;

      SelectListItem(m_listName, font.getName());

      String size = String.valueOf(font.getSize());

      m_editSize.setText(size);

      SelectListItem(m_listSize, size);

      // Indexes follow initStyleList's order: 0 Regular, 1 Bold, 2 Italic, 3 Bold Italic. For a
      // bold italic font the chain first picks Bold, and the next test replaces it with Bold
      // Italic.
      if (font.isPlain())
         style = m_listStyle.getItem(0);
      else if (font.isBold())
         style = m_listStyle.getItem(1);
      else if (font.isItalic())
         style = m_listStyle.getItem(2);

      if (font.isBold() && font.isItalic())
         style = m_listStyle.getItem(3);

      SelectListItem(m_listStyle, style);
      // The checkboxes are still unset when this preview is built; initCheck builds it again
      // afterwards.
      m_sampleCanvas.setFont(calculateFont());
   }

   /**
    * Dispatches on event id and target. The three lists report LIST_SELECT; the choices,
    * checkboxes, buttons and color control report ACTION_EVENT. Each matched case updates the
    * preview, raises m_bChanged and that control's own flag, and consumes the event; anything
    * unmatched goes to CUIDialog.
    */
   public boolean handleEvent(Event ev)
   {

      if( ev.id == Event.ACTION_EVENT && ev.target == m_relativeSize ) {
         selChangeRel(ev);
         m_bChangedRelSize = true;
         setChanged(true);
         return true;
      }

      if( ev.id == Event.ACTION_EVENT && ev.target == m_scriptGroup ) {
         selChangePosition(ev);
         setChanged(true);
         m_bChangedScriptGroup = true;
         return true;
      }

      if( ev.id == Event.LIST_SELECT && ev.target == m_listStyle ) {
         selChangeStyle(ev);
         m_bChangedStyle = true;
         setChanged(true);
         return true;
      }

      if( ev.id == Event.ACTION_EVENT && ev.target == m_checkUnderline ) {
         selCheckStyle(ev);
         setChanged(true);
         m_bChangedUnd = true;
         return true;
      }

      if( ev.id == Event.ACTION_EVENT && ev.target == m_checkStrikeThrough ) {
         selCheckStyle(ev);
         setChanged(true);
         m_bChangedStrike = true;
         return true;
      }

      if( ev.id == Event.ACTION_EVENT && ev.target == m_checkBold ) {
         selCheckStyle(ev);
         setChanged(true);
         m_bChangedBold = true;
         return true;
      }

      if( ev.id == Event.ACTION_EVENT && ev.target == m_checkItalic ) {
         selCheckStyle(ev);
         setChanged(true);
         m_bChangedItalic = true;
         return true;
      }

      if( ev.id == Event.LIST_SELECT && ev.target == m_listSize ) {
         selChangeSize(ev);
         setChanged(true);
         m_bChangedSize = true;
         return true;
      }

      if( ev.id == Event.LIST_SELECT && ev.target == m_listName ) {
         selChangeName(ev);
         m_bChangedFont = true;
         setChanged(true);
         return true;
      }

      if (ev.id == Event.ACTION_EVENT
          && ev.target == m_dropColor)
      {
         // The color control delivers the chosen Color as the event argument.
         m_color = (Color) ev.arg;
         setChanged(true);
         m_bChangedColor = true;
         m_sampleCanvas.setTextColor( m_color );
         return true;
      }

      if (ev.id == Event.ACTION_EVENT && ev.target == ok)
      {
         // The attributes are written before clickedOK is invoked.
         handleOK();
         clickedOK();
         return true;
      }

      if (ev.id == Event.ACTION_EVENT && ev.target == cancel)
      {
         clickedCancel();
         return true;
      }

      if (ev.id == Event.ACTION_EVENT && ev.target == m_buttonHelp)
      {
         handleHelp();
         return true;
      }

      if (ev.id == Event.WINDOW_DESTROY)  // Close button
      {
         clickedCancel();
         return true;
      }
      return super.handleEvent(ev);
   }

   /**
    * Enter on the Cancel button cancels. Enter anywhere else applies the changes through handleOK
    * but does not call clickedOK. Every key is then passed on to CUIDialog.
    */
   public boolean keyDown(Event e, int key)
   {
      if (key == KEY_ENTER && e.target == cancel)
      {
         clickedCancel();
      }
      else if (key == KEY_ENTER)
      {
         handleOK();
      }
      return super.keyDown(e, key);
   }

   /**
    * Shows a wait cursor on the view's frame while the shared help frame opens the dialog's help
    * page. If getHelpFrame returns null, only the cursor changes.
    */
   private void handleHelp()
   {
      // set the cursor to waiting
      
      m_WPdocView.frame().setCursor(Frame.WAIT_CURSOR);
      HelpFrame helpFrame = HelpFrame.getHelpFrame();
      if (helpFrame != null && helpFrame instanceof HelpFrame) {
         helpFrame.showHelp("help/common/dialogs/common/cod00009.htm");
      }
      m_WPdocView.frame().setCursor(Frame.DEFAULT_CURSOR);
   }


   /**
    * Under a lock on the view, writes each attribute whose flag is set and marks the document
    * modified. The bold, italic and style blocks run in that order, so when the style list has
    * also changed, its writes to Bold and Ital replace those made from the checkboxes.
    */
   private void handleOK()
   {
      if( isChanged() ) {
         synchronized (m_WPdocView) {

            // We start it off with no changes
            setChanged(false);

            if ( m_bChangedRelSize) {
               // The selected label goes through Doc.bindToken before it is stored, the same way
               // the choice items were created.
               String sRelSize = m_relativeSize.getSelectedItem();
               m_WPDoc.getDocumentStore().getTap()
                      .setAttr(Bound_Character, BoundRelSize, Doc.bindToken(sRelSize) );
               m_WPDoc.setModified(true);
            }

            if ( m_bChangedScriptGroup) {
               String sScriptSize = m_scriptGroup.getSelectedItem();
               m_WPDoc.getDocumentStore().getTap()
                      .setAttr(Bound_Character, BoundSScript, Doc.bindToken(sScriptSize) );
               m_WPDoc.setModified(true);
            }

            if ( m_bChangedColor) {                            
               m_WPDoc.getDocumentStore().getTap()
                      .setAttr(Bound_Character, BoundFgColor,
                      m_color);


               m_WPDoc.setModified(true);
            }

            if ( m_bChangedFont) {
               m_WPDoc.getDocumentStore().getTap()
                                    .setAttr(Bound_Character, BoundFName,
                                             m_listName.getSelectedItem());
                  m_WPDoc.setModified(true);
            }

            // The size text is parsed with Util.atoi and converted from points back to logical
            // units, the reverse of the logicToPtSize call in addPanels.
            if ( m_bChangedSize) {
               m_WPDoc.getDocumentStore().getTap()
                                    .setAttr(Bound_Character, BoundFSize,
                                          new Integer(WordPerfectView.ptSizeToLogic(Util.atoi(m_editSize.getText()))));
            m_WPDoc.setModified(true);
            }

            if ( m_bChangedUnd) {
               m_WPDoc.getDocumentStore().getTap()
                      .setAttr(Bound_Character, BoundUnd,
                      new Boolean(m_checkUnderline.getState() ) );
               m_WPDoc.setModified(true);
            }

            if ( m_bChangedStrike) {
               m_WPDoc.getDocumentStore().getTap()
                      .setAttr(Bound_Character, BoundStrk,
                      new Boolean(m_checkStrikeThrough.getState()));
               m_WPDoc.setModified(true);
            }

            if ( m_bChangedBold) {
               // When the list shows Italic, Ital is forced to true as well. For example, with the
               // list on Italic and Bold checked, the store gets Bold true and Ital true.
               if( m_listStyle.getSelectedItem().equals("Italic") ) {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundBold, 
                          new Boolean(m_checkBold.getState()));
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundItal,
                          new Boolean(true));
               }else {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundBold, 
                          new Boolean(m_checkBold.getState()));
               }
               m_WPDoc.setModified(true);
            }

            if ( m_bChangedItalic) {
               // Mirrors the bold case: with the list on Bold, Bold is forced to true while Ital
               // follows the checkbox.
               if( m_listStyle.getSelectedItem().equals("Bold") ) {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundBold, 
                          new Boolean(true));
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundItal, 
                          new Boolean(m_checkItalic.getState()));
               }else {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundItal, 
                          new Boolean(m_checkItalic.getState()));
               }
               m_WPDoc.setModified(true);
            }

            // Maps the list style to the pair (Bold, Ital). Regular gives false/false. Bold gives
            // true/true if Italic is checked, otherwise true/false. Italic gives true/true if Bold
            // is checked, otherwise false/true. The remaining item, Bold Italic, gives true/true.
            if ( m_bChangedStyle) {

               m_WPDoc.setModified(true);
               String sStyle = m_listStyle.getSelectedItem();


               if( sStyle.equals("Regular") ) {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundBold, 
                          new Boolean(false));
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundItal,
                          new Boolean(false));
               } else if( (sStyle.equals("Bold")) && 
                       (m_checkItalic.getState()) ) {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundBold, 
                           new Boolean(true));
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundItal,
                           new Boolean(true));
               } else if( sStyle.equals("Bold") ) {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundBold, 
                          new Boolean(true));
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundItal,
                          new Boolean(false));
               } else if( (sStyle.equals("Italic")) && 
                       (m_checkBold.getState()) ) {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundBold, 
                          new Boolean(true));
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundItal,
                          new Boolean(true));
               } else if( sStyle.equals("Italic") ) {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundBold, 
                          new Boolean(false));
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundItal,
                          new Boolean(true));
               } else {
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundBold, 
                          new Boolean(true));
                  m_WPDoc.getDocumentStore().getTap()
                         .setAttr(Bound_Character, BoundItal,
                          new Boolean(true));
               }
            }

            // ok, handle printers
            if( m_Printer.getState() ) {
                ((WordPerfect)(m_WPdocView.getContainer())).setDisplayPseudoPrinter(true);
                ((WordPerfect)(m_WPdocView.getContainer())).setPrintPseudoPrinter(true);
            }else if( m_Both.getState() ) {
                ((WordPerfect)(m_WPdocView.getContainer())).setDisplayPseudoPrinter(false);
                ((WordPerfect)(m_WPdocView.getContainer())).setPrintPseudoPrinter(true);
            }else if( m_Screen.getState() ) {
                ((WordPerfect)(m_WPdocView.getContainer())).setDisplayPseudoPrinter(false);
                ((WordPerfect)(m_WPdocView.getContainer())).setPrintPseudoPrinter(false);
            }

            // The pseudo-printer block above stores display/print as true/true for Printer,
            // false/true for Both and false/false for Screen. finish is then called on the view's
            // scenes, still inside the lock and after every store write.
            m_WPdocView.getScenes().finish();
            
         }// synchronized m_WPdocView
      }
   }

   /**
    * Affects only the preview: the list selection is already in place, so calculateFont picks it
    * up; the document is not touched until handleOK.
    */
   public void selChangeName(Event ev)
   {
      m_sampleCanvas.setFont(calculateFont());
      m_bChanged = true;
   }

   public void selChangeSize(Event ev)
   {
      // Copies the chosen size into the read-only field first, because fontConversion reads the
      // size from that field and not from the list.
      m_editSize.setText(m_listSize.getSelectedItem());
      m_sampleCanvas.setFont(calculateFont());
      m_bChanged = true;
   }

   /**
    * Maps underline and strikeout to the sample's line style: underAStrike for both, noLine for
    * neither. It then refreshes the font. The logic is the same as selCheckStyle, but this one is
    * called during setup through initCheck.
    */
   public void canvasInit()
   {
      if (m_checkUnderline.getState() && !(m_checkStrikeThrough.getState()))
         m_sampleCanvas.style("underline");

      else if (m_checkStrikeThrough.getState() && !(m_checkUnderline.getState()))
         m_sampleCanvas.style("strikeThrough");

      else if (m_checkUnderline.getState() && m_checkStrikeThrough.getState())
         m_sampleCanvas.style("underAStrike");

      else
         m_sampleCanvas.style("noLine");
      m_sampleCanvas.setFont(calculateFont());
      m_bChanged = true;
   }

   /**
    * Serves all four effect checkboxes: bold and italic reach the preview through calculateFont,
    * and underline and strikeout through the line style.
    */
   public void selCheckStyle(Event ev)
   {
      if (m_checkUnderline.getState() && !(m_checkStrikeThrough.getState()))
         m_sampleCanvas.style("underline");
      else if (m_checkStrikeThrough.getState() && !(m_checkUnderline.getState()))
         m_sampleCanvas.style("strikeThrough");
      else if (m_checkUnderline.getState() && m_checkStrikeThrough.getState())
         m_sampleCanvas.style("underAStrike");
      else
         m_sampleCanvas.style("noLine");
      m_sampleCanvas.setFont(calculateFont());
      m_bChanged = true;
   }

   public void selChangeStyle(Event ev)
   {

      m_sampleCanvas.setFont(calculateFont());
      m_bChanged = true;
   }

   public void selChangeRel(Event ev)
   {
      // Relative size and position change only the preview's size, through fontConversion inside
      // calculateFont.
      m_sampleCanvas.setFont(calculateFont());
      m_bChanged = true;
   }

   public void selChangePosition(Event ev)
   {
      m_sampleCanvas.setFont(calculateFont());
      m_bChanged = true;
   }

   /**
    * Returns the preview size in device units. The point size from the size field is converted to
    * logical units, mapped through the view's coordinates, then scaled by a position factor (0.6
    * for superscript or subscript, otherwise 1.0) and a relative-size factor (0.6, 0.8, 1, 1.2,
    * 1.5 or 2). For example, a device size of 100 with Large and Superscript gives (int)(100 * 0.6
    * * 1.2) = 72.
    */
   public int fontConversion()
   {
    
        String relsize = m_relativeSize.getSelectedItem();
        String script = m_scriptGroup.getSelectedItem();
        double dPos= 1.0, dRel=0.0, dKey=0.0;

        if  (script.equals("Superscript") || script.equals("Subscript"))
            dPos = 0.6000000000000001;
        
        if (relsize==BoundFine)
            dRel = 0.6000000000000001;
        if (relsize==BoundSmall)
            dRel = 0.8;
        if (relsize==BoundNormal)
            dRel = 1;
        if (relsize==BoundLarge)
            dRel = 1.2000000000000002;
        if (relsize==BoundVeryLarge)
            dRel = 1.5;
        if (relsize==BoundExtraLarge)
            dRel = 2;

        int nPt = WordPerfectView.ptSizeToLogic(Util.atoi(m_editSize.getText()));

        AdvCoordinates coord = m_WPdocView.getScenes().getCoordinates();
        // The size travels as the x of a Point because the coordinate mapping converts points; y
        // stays 0.
        Point ptSizeLogic = new Point(nPt, 0);

        // converted in place to device units
        coord.logicToDevice(ptSizeLogic, ptSizeLogic);

      return (int)(ptSizeLogic.x *dPos*dRel);
   }

   /**
    * Picks the preview style from the style list combined with the bold and italic checkboxes,
    * then builds the Font from the selected face and the size from fontConversion.
    */
   public Font calculateFont()
   {
      int nStyle = Font.PLAIN;
      String sStyle = m_listStyle.getSelectedItem();

      // With the list on Regular, the checkboxes alone decide; Regular with both unchecked falls
      // through every branch and stays PLAIN.
      if (sStyle.equals("Bold Italic"))

      nStyle = Font.ITALIC + Font.BOLD;

   else if (sStyle.equals("Regular") && m_checkItalic.getState() && m_checkBold.getState())
       nStyle = Font.ITALIC + Font.BOLD;   
   else if (sStyle.equals("Regular") && m_checkBold.getState() && !m_checkItalic.getState())
       nStyle = Font.BOLD;   
   else if (sStyle.equals("Regular") && m_checkItalic.getState() && !m_checkBold.getState())
       nStyle = Font.ITALIC;   
   else if ((sStyle.equals("Bold") || (m_checkBold.getState())) && !(m_checkItalic.getState()))
       nStyle = Font.BOLD;
   else if (sStyle.equals("Bold") && m_checkItalic.getState()) 
       nStyle = Font.ITALIC + Font.BOLD;
   else if ((sStyle.equals("Italic") || (m_checkItalic.getState())) && !(m_checkBold.getState()))
       nStyle = Font.ITALIC;
   // This is a separate if, not part of the chain, so it overrides the chain's choice. For
   // example, with the list on Italic, Bold checked and Italic unchecked, the chain picks BOLD
   // through the Bold-or-checkbox branch, and this test makes it BOLD + ITALIC.
   if (sStyle.equals("Italic") && m_checkBold.getState())
       nStyle = Font.ITALIC + Font.BOLD;

      String sName = m_listName.getSelectedItem();

      return new Font(sName, nStyle, fontConversion());
   }

   /**
    * Fixed point sizes kept as strings; SelectListItem matches them as text against String.valueOf
    * of the size.
    */
   private void initSizeList()
   {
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

   /**
    * Only these three faces are offered; a stored face must equal one of them exactly to be
    * preselected.
    */
   private void initNameList()
   {
      m_listName.addItem("Courier");
      m_listName.addItem("Helvetica");
      m_listName.addItem("TimesRoman");
   }

   /**
    * initEditControls picks entries by index 0 to 3 in this order, and handleOK and calculateFont
    * compare this item text literally.
    */
   private void initStyleList()
   {
      m_listStyle.addItem("Regular");
      m_listStyle.addItem("Bold");
      m_listStyle.addItem("Italic");
      m_listStyle.addItem("Bold Italic");
   }

   /**
    * Linear search for an exact, case-sensitive match: selects the first match and returns,
    * otherwise selects index 0. A null item never equals an entry, so it also ends at index 0.
    */
   private void SelectListItem(List list, String item)
   {

      int i, count = list.countItems();

      for (i = 0; i < count; i++) {
         String str = list.getItem(i);

         if (str.equals(item)) {
            list.select(i);
            return;
         }
      }
      list.select(0);
   }

}
