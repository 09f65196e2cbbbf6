/*
 * Drives the slide editing window: it puts a PresentsScenes editor in the center of a border
 * layout, can swap in a SorterView, and adds or removes horizontal, vertical and corner rulers.
 * Commands arrive through action(), which sends non-string arguments to the editor, gives string
 * commands to synchronizedAction() first, and opens dialogs for the rest; keys go through
 * handleEvent() and keyDown() to processChar(). Formatting commands act on the document's Tap, the
 * shared selection and caret. When the active object is a whole slide text area, they first select
 * all its text, apply the attribute and then put the caret back. setUIStates() and
 * updateTextRelatedUI() read the Tap and the cached fontAttrs to send enabled, checked and value
 * states to the UI manager. Slide navigation, insertion and deletion go through the editor, and
 * then the sorter's selection and scroll position are brought back in line.
 */
package corel.presents;

import connect.widgets.Label3D;

import corel.af.AdvPrintJob;
import corel.af.Document;
import corel.af.UIManager;
import corel.af.View;
import corel.af.advgraphics.Fill;
import corel.af.events.PropertyChangeEvent;
import corel.af.events.ViewZoomEvent;
import corel.af.printing.implement.PrintJobFeatures;
import corel.af.ui.CUIMessageBox;
import corel.af.ui.ComponentBar;
import corel.af.ui.PeerlessButton;
import corel.af.util.Debug;
import corel.af.util.NotImpl;
import corel.af.util.RuntimeEnvironment;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.drawi.ToolActionSourceI;
import corel.common.drawtools.ui.ArrangeMenuHandler;
import corel.common.drawtools.ui.ArrangeToolFactory;
import corel.common.drawtools.ui.GeneralPropertiesDialog;
import corel.wf.AsciiExportFilter;
import corel.wf.AsciiImportFilter;
import corel.wf.AttrSet;
import corel.wf.Content;
import corel.wf.Doc;
import corel.wf.RootPresentation;
import corel.wf.Scene;
import corel.wf.TabSet;
import corel.wf.Tap;
import corel.wf.TapScene;
import corel.wf.Text;
import corel.wf.Util;
import corel.wordperfect.CRuler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Observable;
import java.util.Properties;
import java.util.Vector;

/*
 * The view class for Presentations.
 */
public
class PresentsView extends View implements ToolActionSourceI
    {

    //***********************************************************************************************************
    // Constants
    //***********************************************************************************************************

    // Bound attribute tokens used for slide text editing...
    //
    private static String
        BoundFIndent = Doc.bindToken("FIndent"),
        BoundLIndent = Doc.bindToken("LIndent"),
        BoundRIndent = Doc.bindToken("RIndent"),
        BoundJustify = Doc.bindToken("Justify"),
        BoundCenter = Doc.bindToken("Center"),
        BoundLeft = Doc.bindToken("Left"),
        BoundRight = Doc.bindToken("Right"),
        BoundLSpacing = Doc.bindToken("LSpacing"),  //Text
        BoundPrefix = Doc.bindToken("Prefix"),  //Text
        BoundBullet = Doc.bindToken("Bullet"),  //Text
        BoundBulletStyle = Doc.bindToken("BulletStyle"),//Text
        BoundBulletCircle = Doc.bindToken("Circle"),    //Text
        BoundBulletTriangle = Doc.bindToken("Triangle"),//Text
        BoundBulletSquare = Doc.bindToken("Square"),    //Text
        BoundBulletDiamond = Doc.bindToken("Diamond"),  //Text
        BoundNone = Doc.bindToken("None"),  //Text
        Bound_Character = Doc.bindToken("_Character"),
        BoundFName = Doc.bindToken("FName"),
        BoundFSize = Doc.bindToken("FSize"),
        BoundBold = Doc.bindToken("Bold"),
        BoundItal = Doc.bindToken("Ital"),
        BoundUnd = Doc.bindToken("Und"),
        BoundFgColor = Doc.bindToken("FgColor"),
        BoundSlideText = Doc.bindToken("_SlideAnchoredText"),
        Bound_Tap = Doc.bindToken("_Tap"),
        BoundTabSet = Doc.bindToken("TabSet"),
        BoundTabWidths = Doc.bindToken("TabWidths"),
        Bound_Slide = Doc.bindToken("_Slide"),
        BoundBgFill = Doc.bindToken("BgFill")
    ;

    /**
     * Most recently chosen bullet style, used only through getLastBullet and setLastBullet; it
     * starts as the token bound for "Circle", the same name BoundBulletCircle binds.
     */
    private String m_LastBullet = Doc.bindToken("Circle");


    //***********************************************************************************************************
    // Members
    //***********************************************************************************************************

    private PresentsDoc   m_WPDoc;
    /**
     * Set false around processChar in keyDown and before synchronizedAction's second command
     * chain. keyDown sets it true again afterwards, and action() sets it true on the paths that
     * fall through to the editor or reach its end.
     */
    private boolean       m_bDocReadable = true;
    boolean               m_bUpdateUI = true;
    /**
     * Becomes true the first time setUIStates writes the slide position indicator;
     * barsInitialized() reports it.
     */
    private boolean       m_barsInitialized = false;
    private CRuler        m_ruler;
    /**
     * The horizontal, vertical and corner rulers are created together in InsertRulers and removed
     * and nulled together in RemoveRulers, so the sizing and paint code below treats them as
     * present only when all three are non-null.
     */
    private PresRuler     m_PresHorzRuler;
    private PresRuler     m_PresVertRuler;
    private Panel         m_PresCornerRuler;
    /**
     * Keeps the ruler choice across view switches: opening the sorter removes the rulers, and
     * returning to the slide editor re-creates them only when this is true.
     */
    public  boolean       m_RulersVisible = false;
    /**
     * Created once in init and kept for the life of the view; almost every command dereferences it
     * without a check, so init must run before events arrive.
     */
    private PresentsScenes   m_textPanel;       // editor view for the slides.
    /**
     * Both scrollbars run from 0 to 1000 with a visible amount of 10. handleEvent tells vertical
     * from horizontal scrolling by comparing the event target with these two objects, and on
     * absolute scrolls it passes value and maximum so the target panel can scale the position.
     */
    private Scrollbar     m_vScroll = new Scrollbar(Scrollbar.VERTICAL, 0, 10, 0, 1000);
    private Scrollbar     m_hScroll = new Scrollbar(Scrollbar.HORIZONTAL, 0, 10, 0, 1000);

    //Indentation types
    private final int REGULAR_INDENT = 0;  //REGULAR_INDENT is left-adjust
    /**
     * Indent kinds for doIndent: a regular indent moves the left and first-line indents together,
     * a hanging indent moves only the left indent, and a double indent also moves the right
     * indent.
     */
    private final int HANGING_INDENT = 1;
    private final int DOUBLE_INDENT = 2;

    // Update values for the font name, size and color controls.
    protected Vector viewFontNameUpdateVector = new Vector(2);
    /**
     * Each vector gets two Boolean.TRUE entries in init and is handed whole to the UI manager;
     * updateTextRelatedUI replaces element 1 of the size vector with the current font size when no
     * text is active.
     */
    protected Vector viewFontSizeUpdateVector = new Vector(2);
    protected Vector viewFontColorUpdateVector = new Vector(2);

    /**
     * Fixed unit label returned by getMeasurement; nothing in this class changes it.
     */
    private String m_Measurement = "Inches (\")";

    private String m_sFileName = "D:\\testDoc.cwpml";
    int counter = 1;
    /**
     * Cached character state behind the Bold, Italic and Underline toggles: the toolbar commands
     * flip it, updateTextRelatedUI reloads it from the Tap while text is active, and setUIStates
     * paints the buttons from it. Property changes also record font name, size and color here.
     */
    public fontAttrs fontAttributes= new fontAttrs();


    /**
     * Zoom commands store 0.5, 0.75, 1.0, 1.5 or 2.0 here, or -1.0 together with m_bZoomToSlide
     * for "Entire Slide", so a reader must check that flag before treating the value as a scale
     * factor.
     */
    private double m_dZoomFactor = 1.0;
    /**
     * Set in init when the container reports that it is embedded.
     */
    private boolean m_bIsEmbedded = false;
    /**
     * Replaced by a new player each time PlaySlides runs.
     */
    public playSlideShow m_slideShow;
    /**
     * Slide count taken from the editor in init and refreshed just before the Add Slides and
     * Delete Slides dialogs open.
     */
    public int m_numscenes = 1;

    /*
     * This is the view for slide sorting...
     */
    private SorterView m_sorterPanel;

    /*
     * Handles the Arrange menu actions.
     */
    private Vector m_vHandlers = new Vector();


    /**
     * True while the view fits the whole slide: each explicit percentage clears it and "Entire
     * Slide" sets it again.
     */
    protected boolean m_bZoomToSlide = true ;

    //***********************************************************************************************************
    // Constructors
    //***********************************************************************************************************

    public
    PresentsView( )
    {
        // Construction does no setup; the document, editor panel and arrange handler all come from
        // init(Document), which must run before the view handles events.
        Debug.outLine("PresentsView::PresentsView (after Super)");
    }


    /*
     * Initialization.
     */
    public void
    init( Document doc )
    {
        Debug.outLine("PresentsView::initialize");

        // The base view is initialized before anything else here, ahead of the cast, the panel
        // creation and the getContainer() call at the end.
        super.init(doc);

        // The cast throws ClassCastException for a document that is not a PresentsDoc; the
        // embedded check then asks that document's container.
        m_WPDoc = (PresentsDoc)doc;
        if(((Presents)m_WPDoc.getWPContainer()).isPrEmbedded())
            {
            m_bIsEmbedded = true;
            }
        // The editor panel takes this view and the document, and fills the Center slot that the
        // sorter borrows while it is shown.
        m_textPanel = new PresentsScenes(this, doc);
        add("Center", m_textPanel);
        // kBackgroundColor is an instance field initializer, so it already holds its color when
        // init runs even though it is declared at the bottom of the class.
        m_textPanel.setBackground(kBackgroundColor);            //kBackgroundColor defined farther below
        validate();

        // Create the update vectors once, at initialization.
        viewFontNameUpdateVector.addElement (Boolean.TRUE);
        // Index 1 must exist before updateTextRelatedUI calls setElementAt on the size vector;
        // Vector.setElementAt throws ArrayIndexOutOfBoundsException for an index past the end.
        viewFontNameUpdateVector.addElement (Boolean.TRUE);
        viewFontSizeUpdateVector.addElement (Boolean.TRUE);
        viewFontSizeUpdateVector.addElement (Boolean.TRUE);
        viewFontColorUpdateVector.addElement (Boolean.TRUE);
        viewFontColorUpdateVector.addElement (Boolean.TRUE);

        // Initial slide count; it is refreshed only when the slide dialogs are opened.
        m_numscenes = m_textPanel.CountScenes();
        // Registers the arrange-menu handler that synchronizedAction asks about any string command
        // other than its own four reorder commands.
        addActionHandler(new ArrangeMenuHandler(getContainer(), new ArrangeToolFactory()));
    }



    /*
     * Returns the PresentsScenes object attached to this view...
     */
    public PresentsScenes
    getPresScenes()
        {
        // Returns null until init has created the panel.
        if(m_textPanel == null)
            return null;

        return m_textPanel;
        }



    /**
     * Zero insets let the editor, sorter and rulers fill the whole view.
     */
    public Insets insets()  { return new Insets(0,0,0,0); }


    /**
     * Installs the BorderLayout whose Center, North and West slots are used by init, the sorter
     * switch and InsertRulers.
     */
    public void setLayout()
        { setLayout(new BorderLayout()); }


    public void
    onInitialUpdate( )
    {
        // Taking focus after the first update lets key events reach handleEvent and processChar
        // without a click.
        requestFocus();
    }


    public synchronized void setUpdateUI()
    {
        // Wakes one thread, if any, waiting on this view's monitor; synchronized supplies the lock
        // that Object.notify requires, and without it notify would throw
        // IllegalMonitorStateException.
        notify();
    }


    /**
     * Observer notifications are accepted and ignored.
     */
    public void
    update( Observable o, Object arg )
    {
    }



    /* Returns false if the event isn't handled.  */
    public boolean
    action( Event evt, Object arg )
    {
        // Property changes from the font name, size and color controls come here; if the Tap has
        // nothing active, the first scene's content is selected first so the change methods have a
        // target, and the editor is repainted afterwards.
        if(evt instanceof PropertyChangeEvent)
            {
            // Make a Text Anchored area the current document
            if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
                m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false) ;

            processPropertyChangeEvent((PropertyChangeEvent)evt);
            m_textPanel.repaint();

            }
        else
        {
            // A non-string argument goes to the editor panel first and reaches the base view only
            // when the panel declines it.
            if (!(arg instanceof String))
            {
            m_bDocReadable = true;
            if (m_textPanel != null && m_textPanel.action( evt, arg ))
                return true;
            else
            return super.action( evt, arg );
            }

            // String commands are offered to synchronizedAction first; only when it returns false
            // does the dialog chain below run.
            if (synchronizedAction (evt, arg))
            return true;

            if (arg != null && arg.equals ("Properties..."))
            {
                // The general properties dialog needs the editor panel; with no panel the command
                // is still consumed, but no dialog opens.
                if (m_textPanel != null)
                {
                        PresentsDoc doc = (PresentsDoc)getContainer().getDocument();
                        GeneralPropertiesDialog gpd = new GeneralPropertiesDialog (getContainer().frame(),
                            m_textPanel,
                            doc);
                gpd.show();
                }
            }
            else if (arg.equals ("Properties..."))
            {
                if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
                m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false) ;

                PresPropertiesDlg dlg = new PresPropertiesDlg(frame(), "Properties", this);
                dlg.sizeme();
                dlg.showCentered();
            }
            else if( arg.equals("Find/Replace...") )
            {
            Debug.outLine("Edit Find/Replace" );
            }
            else if( arg.equals("Zoom") )
            {
            Debug.outLine("View Zoom" );
            // Commands without an implementation show the NotImpl notice and then take focus back
            // so typing still reaches this view; the same pattern repeats below.
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Toolbars/Ruler") )
            {
            Debug.outLine("View Toolbars" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Insert bookmark") )
            {
            Debug.outLine("Insert Bookmark" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Import...") )
            {
                Debug.outLine("Import File..." );
                // Import, Insert file and Insert section all end in insertFile; they differ only
                // in the dialog title.
                importFileDlg();
            }
            else if( arg.equals("Export...") )
            {
                Debug.outLine("Export File..." );
                exportFileDlg();
            }
            else if( arg.equals("Insert file") )
            {
                Debug.outLine("Insert File..." );
                insertFileDlg();
            }
            else if( arg.equals("Insert section") )
            {
                Debug.outLine("Insert Section..." );
                insertSectionDlg();
            }
            else if( arg.equals("Page Break") )
            {
            Debug.outLine("Insert PageBreak" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Insert hyperlink") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Insert counter") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Insert table") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Font...") )
            {
                // Make a Text Anchored area the current document
                if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
                    m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false);

                // As with the paragraph and margins dialogs, a default selection is forced first
                // so the dialog has content to read attributes from.
                PresFontDialog dialog = new PresFontDialog(frame(), "Font", this);
                dialog.sizeme();
                dialog.showCentered();
            Debug.outLine("Format Font" );
            }
            else if( arg.equals("Alignment") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Line") )
            {
            Debug.outLine("Format Line" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("SpeedFormat...") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Format...") )
            {
            Debug.outLine("Format Paragraph" );

            // Make a Text Anchored area the current document
            if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
                m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false);

                PresParagraphDlg dlg = new PresParagraphDlg(frame(), "Paragraph Format", this);
                dlg.sizeme();
                dlg.showCentered();
            }
            else if( arg.equals("Line Spacing...") )
            {
                // Unlike the dialogs around it, the line spacing dialog opens without forcing a
                // selection when nothing is active.
                PresLineSpcDlg dlg = new PresLineSpcDlg(frame(), "Line spacing", this);
                dlg.showCentered();
            }
            else if( arg.equals("Margins...") )
            {
            // Make a Text Anchored area the current document
            if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
                m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false) ;

                PresMarginsDlg dlg = new PresMarginsDlg(frame(), "Margins", this);
                dlg.showCentered();
            }
            else if( arg.equals("Page") )
            {
            Debug.outLine("Format Page" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Document") )
            {
            Debug.outLine("Format Document" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Page Numbering") )
            {
            Debug.outLine("Format Page Numbering" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Margins") )
            {
            Debug.outLine("Format Margins" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Columns") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Styles...") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Justification") )
            {
            Debug.outLine("Format Justification" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Group") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Ungroup") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Align & Distribute...") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Spelling...") )
            {
            Debug.outLine("Tools Spelling" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Thesaurus...") )
            {
            Debug.outLine("Tools Thesaurus" );
            new NotImpl( frame() ).show();
            requestFocus();
            }
            else if( arg.equals("Options...") )
            {
            new NotImpl( frame() ).show();
            requestFocus();
            }

            /*
             * Launch a slide Show...
             */
            else if((arg.equals("Play Slide Show")) || (arg.equals("Play Slideshow...")))
                {
                // The starting slide is the first visible scene's zero-based number in the WYSIWYG
                // root presentation plus one; for example, scene number 2 opens the dialog at
                // slide 3. With no such presentation it stays at 1.
                RootPresentation rp = (RootPresentation)m_WPDoc.getDocumentStore().getContent().
                                          getPresentation("WYSIWYG");

                int nSlides = 1;

                if(rp != null)
                    nSlides = rp.getSceneNumber(m_textPanel.getFirstScene(), RootPresentation.RootSceneNumber)+1;

                ShowDialog sd = new ShowDialog(this, nSlides);
                sd.pack();
                sd.showCentered();

                }
        else if ((arg.equals ("Add Slide(s)...")) || (arg.equals ("Add Slides..."))) {
        // The cached count is refreshed before the dialog is built, so it includes slides added or
        // removed since init.
        m_numscenes = m_textPanel.CountScenes();
        InSlideDlg dlg = new InSlideDlg (this);
        dlg.pack();
        dlg.showCentered();
        }

        else if ((arg.equals ("Delete Slide(s)...")) || (arg.equals ("Delete Slides..."))) {
        m_numscenes = m_textPanel.CountScenes();
        DelSlideDlg dlg = new DelSlideDlg (this);
        dlg.pack();
        dlg.showCentered();
        }

        else if ((arg.equals ("Slide Transition...")) || (arg.equals ("Slide Transition"))) {
                SlideTransitionDialog dlg = new SlideTransitionDialog (this);
                dlg.showCentered();
        }
        else if ((arg.equals ("Slide Background...")) || (arg.equals ("Slide Background"))) {
            // The current background is read from the slide attribute set of the first visible
            // scene's content and handed to the dialog; the cast requires that attribute to be a
            // Fill.
            Fill bgFill = (Fill)getScenes().getFirstScene().getPresentation().getContent().getAttrSet(Bound_Slide).getAttr (BoundBgFill);
        BackGrddlg dlg  = new BackGrddlg (frame(), "Slide Background", this , bgFill);
                dlg.showCentered();
        }

            else
            {
            // Unmatched strings take the same route as non-string arguments: the editor panel,
            // then the base view.
            m_bDocReadable = true;
            if (m_textPanel != null && m_textPanel.action( evt, arg ))
                return true;
            else
            return super.action( evt, arg );
            }
        }

        // Each branch that did not return above ends here: the editor finishes pending changes,
        // the readable flag is restored and the event counts as handled.
        m_textPanel.finish();

        m_bDocReadable = true;

        return true;
    }

    /**
     * Runs on this view's monitor, so it cannot interleave with setUIStates, setUpdateUI or
     * handler registration. The first chain reorders the active object or passes the command to
     * registered handlers. If nothing claims it, the second chain covers navigation, zoom,
     * formatting, clipboard, rulers, bullets, indents and view switching. Returns true for a
     * recognized command and false when nothing matches or the sorter cannot be built.
     */
    public synchronized boolean
synchronizedAction (Event evt, Object arg)
{
        boolean bProcessedAction = false;

        int nRet = 0;
        // 12 and 8 are the values sent for the Bold, Italic and Underline toggles when set and
        // when clear; setUIStates and updateTextRelatedUI send the same pair.
        Integer On = new Integer(12);
        Integer Off = new Integer(8);
        // The manager can be null; each toggle update below checks it before use.
        UIManager uim = ((Presents)(m_WPDoc.getWPContainer())).getUIManager();


        // Reorder the active content among its siblings (Arrange menu).
        if( arg.equals("To Front") || arg.equals("To Front"))
        {
            // To Front moves the active object after its last sibling. With siblings A, B, C and A
            // active, A is removed and reinserted after C, giving B, C, A; an object that is
            // already last is left alone.
            boolean done = false;

            Content actC=null;

            actC = m_WPDoc.getDocumentStore().getTap().getActive();
            if(actC !=null) {
                RootPresentation rootPres = (RootPresentation)m_WPDoc.getDocumentStore().getContent().getPresentation("WYSIWYG");
                Scene actS = actC.getPresentation(rootPres.getPOI()).getFirstScene();
                // Whole slides, and objects whose first scene in the root presentation is a
                // TapScene, are not reordered; done stays false only for other objects.
                if ((actC.getAttrType().equals (Bound_Slide)) || (actS instanceof TapScene))
                    {
                    done = true;
                    }

                if (done == false) {
            Content cur = m_WPDoc.getDocumentStore().getTap().getActive();
            Content lSibling = cur.getParent().getLastChild(); //Get the last Sibling at this level
            if (lSibling != cur)
                {

                //Remove from tree
                cur.remove();
                //Insert as last sibling
                lSibling.insertAfter(cur);

                        // finish() runs only after an actual move, so a reorder that changes
                        // nothing triggers no refresh.
                        m_textPanel.finish();
                    }
                }
            }

        }
        else if( arg.equals("To Back") || arg.equals("To Back"))
        {
            // To Back is the mirror case: with A, B, C and C active, C is removed and inserted
            // before A, giving C, A, B.
            boolean done = false;

            Content actC=null;

            actC = m_WPDoc.getDocumentStore().getTap().getActive();

            if (m_WPDoc.getDocumentStore().getTap().getActive() != null) {

                RootPresentation rootPres = (RootPresentation)m_WPDoc.getDocumentStore().getContent().getPresentation("WYSIWYG");
                Scene actS = actC.getPresentation(rootPres.getPOI()).getFirstScene();
                if ((actC.getAttrType().equals (Bound_Slide)) || (actS instanceof TapScene))
                    {
                    done = true;
                    }

                if (done == false) {
            Content cur = m_WPDoc.getDocumentStore().getTap().getActive();
            Content fSibling = cur.getParent().getFirstChild(); //Get the first Sibling at this level
                if (fSibling != cur)
                {
                //Remove from tree
                cur.remove();
                //Insert as first sibling
                fSibling.insertBefore(cur);

                        m_textPanel.finish();
                    }
                }
            }

        }
        else if( arg.equals("Forward One"))
        {
            // Forward One swaps the active object with its next sibling: with A, B, C and A active
            // the result is B, A, C; the last sibling stays put.
            boolean done = false;

            Content actC=null;

            actC = m_WPDoc.getDocumentStore().getTap().getActive();

            if (actC != null) {

                RootPresentation rootPres = (RootPresentation)m_WPDoc.getDocumentStore().getContent().getPresentation("WYSIWYG");
                Scene actS = actC.getPresentation(rootPres.getPOI()).getFirstScene();
                if ((actC.getAttrType().equals (Bound_Slide)) || (actS instanceof TapScene))
                    {
                    done = true;
                    }

                if (done == false) {
            Content cur = m_WPDoc.getDocumentStore().getTap().getActive();
            Content nSibling = cur.getNextSibling(); //Get the next Sibling at this level
                if (nSibling != null)
                {

                //Remove from tree
                cur.remove();
                //Insert after the next sibling
                nSibling.insertAfter(cur);

                        m_textPanel.finish();
                    }
                }
            }

        }
        else if (arg.equals("Back One"))
        {
            // Back One swaps with the previous sibling: with A, B, C and C active the result is A,
            // C, B; the first sibling stays put.
            boolean done = false;

            Content actC=null;

            actC = m_WPDoc.getDocumentStore().getTap().getActive();

            if (actC != null) {

                RootPresentation rootPres = (RootPresentation)m_WPDoc.getDocumentStore().getContent().getPresentation("WYSIWYG");
                Scene actS = actC.getPresentation(rootPres.getPOI()).getFirstScene();
                if ((actC.getAttrType().equals (Bound_Slide)) || (actS instanceof TapScene))
                    {
                    done = true;
                    }

                if (done == false) {
            Content cur = m_WPDoc.getDocumentStore().getTap().getActive();
            Content pSibling = cur.getPreviousSibling(); //Get the prev Sibling at this level
                if (pSibling != null)
                {
                //Remove from tree
                cur.remove();
                //Insert before the previous sibling
                pSibling.insertBefore(cur);

                        m_textPanel.finish();
                    }
                }
            }

        }


        //The View passes the action on to its handlers
        else if (m_vHandlers.size() != 0) {

           // Handlers are reached only when the command is none of the four reorders above. The
           // list is cloned so that a handler which adds or removes handlers during its call does
           // not disturb this loop; the monitor is reentrant, so the nested synchronized block
           // does not deadlock.
           Vector handlers = null;

           synchronized (this) {
               handlers = (Vector)m_vHandlers.clone();
           }

           for(int i=0; i < handlers.size(); i++)
             {
             // Every handler is asked even after one succeeds; the command counts as processed if
             // any handler returns true.
             boolean bExecuted = ((ToolActionHandlerI)handlers.elementAt(i)).handleAction (evt, arg);
             if (bExecuted) {
                 bProcessedAction = bExecuted;

             }
             }
         }


        if ((!bProcessedAction) && (arg instanceof String) && (evt.target instanceof MenuItem)) {
            bProcessedAction = false;
        }

        // A claimed command returns here. The four reorder commands leave the flag false, so they
        // continue into the chain below, which does not list them and ends by returning false.
        if (bProcessedAction)
            return true;

     // The document is flagged as not readable from here; keyDown or a later fall-through in
     // action() sets it back.
     m_bDocReadable = false;

    if( arg instanceof String &&
        ((String)arg).length() >= "NavSlide".length() &&
        ((String)arg).substring(0, "NavSlide".length()).equals("NavSlide"))
        {
            // go to the slide indicated by arg.
            int iLength = ((String)arg).length();
        // The slide number is everything after "NavSlide" plus one separator character, as
        // LoadSlideReferences builds it. For "NavSlide 12": length 11, iDiff = 11 - 9 = 2,
        // substring(9) = "12". The tail must parse as a decimal integer for the Integer
        // constructor.
        int iLength2 = "NavSlide".length();
        int iDiff = iLength-(iLength2+1);
        String numberText = ((String)arg).substring(iLength-iDiff);
        Integer SlideNumber = new Integer(numberText);
            // The Integer is unboxed for setCurrentSlide; the sorter, if open, then selects and
            // scrolls to the same slide, and setUpdateUI wakes any waiting thread.
            setCurrentSlide(SlideNumber);
            if (m_sorterPanel != null) {
                m_sorterPanel.selectSlide(SlideNumber);
        m_sorterPanel.scrollSlideIntoView(SlideNumber);
            }
        setUpdateUI();
        }
        else if (arg.equals ("WordPerfect Component")) {
            // Each of the three component entries switches the editor to the pick tool and posts
            // an ACTION_EVENT to the container whose argument is a two-element Vector: "Create"
            // followed by the component name.
            m_textPanel.selectPickTool();
        Vector vNew = new Vector (2);
        vNew.addElement ("Create");
        vNew.addElement ("WordPerfect");
        getContainer().postEvent (new Event (this, Event.ACTION_EVENT, vNew));

        bProcessedAction = true;
        }
        else if (arg.equals ("Quattro Pro Component")) {
            m_textPanel.selectPickTool();
        Vector vNew = new Vector (2);
        vNew.addElement ("Create");
        vNew.addElement ("Quattro");
        getContainer().postEvent (new Event (this, Event.ACTION_EVENT, vNew));

        bProcessedAction = true;
        }
        else if (arg.equals ("Presentations Component")) {
            m_textPanel.selectPickTool();
        Vector vNew = new Vector (2);
        vNew.addElement ("Create");
        vNew.addElement ("Presentations");
        getContainer().postEvent (new Event (this, Event.ACTION_EVENT, vNew));

        bProcessedAction = true;
        }
        else if( arg.equals("50%") ||
                 arg.equals("75%") ||
                 arg.equals("100%") ||
                 arg.equals("150%") ||
                 arg.equals("200%") ||
                 arg.equals("Entire Slide")
                 )

        {
        // Zoom menu entries take effect only while the slide editor is visible; in the sorter they
        // are accepted and ignored.
        if (m_textPanel.isVisible ()) {

            String menuChoice = (String)arg;
            Debug.outLine ("Setting zoom to " + menuChoice);
        m_bZoomToSlide = false;
            if (menuChoice.equals("50%"))
            {
                m_dZoomFactor = 0.5;
            }
            else if (menuChoice.equals("75%"))
            {
                m_dZoomFactor = 0.75;
            }
            else if (menuChoice.equals("100%"))
            {
                m_dZoomFactor = 1.0;
            }
            else if (menuChoice.equals("150%"))
            {
                m_dZoomFactor = 1.5;
            }
            else if (menuChoice.equals("200%"))
            {
                m_dZoomFactor = 2.0;
            }

            else if (menuChoice.equals("Entire Slide"))
            {
                // -1.0 is not a scale: it goes with m_bZoomToSlide = true, which marks
                // fit-to-slide mode.
                m_dZoomFactor = -1.0;
        m_bZoomToSlide = true;
            }

            //Now update the rulers
            if(m_PresHorzRuler != null && m_PresVertRuler != null && m_PresCornerRuler != null)
                {
                // Rulers are repainted only when all three exist.
                PaintRulers();                                      // RePaint the updated Rulers...
                }

            requestFocus();
            m_textPanel.repaint();

        }
        }
        else if (evt instanceof ViewZoomEvent)
        {
            // Zoom events carry the same names plus "Margin Width", which maps to 1.0; unlike the
            // menu path, this runs whether or not the editor is visible and does not repaint the
            // panel.
            String zoom = ((ViewZoomEvent)evt).getZoom();
            Debug.outLine ("Setting zoom to " + zoom);
        m_bZoomToSlide = false;
            if (zoom.equals("50%"))
            {
                m_dZoomFactor = 0.5;
            }
            else if (zoom.equals("75%"))
            {
                m_dZoomFactor = 0.75;
            }
            else if (zoom.equals("100%"))
            {
                m_dZoomFactor = 1.0;
            }
            else if (zoom.equals("150%"))
            {
                m_dZoomFactor = 1.5;
            }
            else if (zoom.equals("200%"))
            {
                m_dZoomFactor = 2.0;
            }
            else if (zoom.equals("Margin Width"))
            {
                m_dZoomFactor = 1.0;
            }
            else if (zoom.equals("Entire Slide"))
            {
                m_dZoomFactor = -1.0;
        m_bZoomToSlide = true;
            }

            //Now update the rulers
            if(m_PresHorzRuler != null && m_PresVertRuler != null && m_PresCornerRuler != null)
                {
                PaintRulers();
                }

            requestFocus();
        }
        else if ( arg.equals("Bold") )
        {
        // Make a Text Anchored area the current document
        if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
            m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false);

        //Toggle the bold state.

                fontAttributes.setBold (!fontAttributes.getBold());
        // The toggle button follows the flipped cached state before the code checks whether text
        // is active, so the button changes even when the document is not touched.
        if (uim != null) {
                uim.updateUIState (
                    "Bold",
                    (fontAttributes.getBold() ? On : Off));
        }

        // Set the attribute if text is highlighted or text area is current element
            if (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent().getParent() instanceof Text)
            {
            Tap tap = m_WPDoc.getDocumentStore().getTap();
            Content c = tap.getActive();
            boolean state;
            // When the active object is itself a slide text area, the whole text from position 0
            // to getLastPos is selected so the attribute covers all of it; other text gets the
            // attribute on the current selection only.
            if ( c.getAttrSet().getAttrType ().equals (BoundSlideText)) {
            tap.selectAt((Text)c, 0, false);
            tap.selectAt((Text)c, ((Text)c).getLastPos(), true);

            m_textPanel.finish() ;

            // The new value inverts the Tap's own bold state, not the cached fontAttributes value.
            state = tap.getBooleanAttr(Bound_Character, BoundBold, false);
            tap.setAttr(Bound_Character, BoundBold, new Boolean(!state));

            m_textPanel.finish() ;

             // Restore cursor
            tap.selectAt (c, false);
            // Selecting the area itself puts the caret back, and the third finish() commits that
            // before the modified flag is set.
            m_textPanel.finish () ;
                }
            else {
            state = tap.getBooleanAttr(Bound_Character, BoundBold, false);
            tap.setAttr(Bound_Character, BoundBold, new Boolean(!state));
                }
            Debug.outLine("Bold to "+(!state));
            m_WPDoc.setModified(true);
            requestFocus();
            }

        }
        else if ( arg.equals("Italic") )
        {
        // Make a Text Anchored area the current document
        if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
            m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false);

                // Italic follows the same steps as Bold, using the Ital attribute.
                fontAttributes.setItalic (!fontAttributes.getItalic());
        if (uim != null) {
                uim.updateUIState (
                     "Italic",
                 (fontAttributes.getItalic() ? On : Off));
        }

        // Set the attribute if text is highlighted or text area is current element
            if (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent().getParent() instanceof Text) {

            Tap tap = m_WPDoc.getDocumentStore().getTap () ;
            Content c = tap.getActive() ;
            boolean state;
            if ( c.getAttrSet().getAttrType ().equals (BoundSlideText))
            {
            tap.selectAt((Text)c, 0, false);
            tap.selectAt((Text)c, ((Text)c).getLastPos(), true);

            m_textPanel.finish() ;

            state = tap.getBooleanAttr(Bound_Character, BoundItal, false);
            tap.setAttr(Bound_Character, BoundItal, new Boolean(!state));

            m_textPanel.finish() ;

             // Restore cursor
            tap.selectAt (c, false);
            m_textPanel.finish () ;
            }
            else {
            state = tap.getBooleanAttr(Bound_Character, BoundItal, false);
            tap.setAttr(Bound_Character, BoundItal, new Boolean(!state));
            }
            Debug.outLine("Italic to "+(!state));
            m_WPDoc.setModified(true);
            requestFocus();
        }
        }
        else if ( arg.equals("Underline") )
        {
        // Make a Text Anchored area the current document
        if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
            m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false);

                // Underline follows the same steps, using the Und attribute.
                fontAttributes.setUnderline (!fontAttributes.getUnderline());
        if (uim != null) {
                uim.updateUIState (
                 "Underline",
                 (fontAttributes.getUnderline() ? On : Off));
        }
            if (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent().getParent() instanceof Text) {
            Tap tap = m_WPDoc.getDocumentStore().getTap () ;
            Content c = tap.getActive() ;
            boolean state;
            if ( c.getAttrSet().getAttrType ().equals (BoundSlideText))
            {
            tap.selectAt((Text)c, 0, false);
            tap.selectAt((Text)c, ((Text)c).getLastPos(), true);

            m_textPanel.finish() ;

            state = tap.getBooleanAttr(Bound_Character, BoundUnd, false);
            tap.setAttr(Bound_Character, BoundUnd, new Boolean(!state));

            m_textPanel.finish() ;

             // Restore cursor
            tap.selectAt (c, false);
            m_textPanel.finish () ;
            }
            else{
            state = tap.getBooleanAttr(Bound_Character, BoundUnd, false);
            tap.setAttr(Bound_Character, BoundUnd, new Boolean(!state));
            }
            Debug.outLine("Underline to "+(!state));
            m_WPDoc.setModified(true);
            requestFocus();
        }
        }
        else if (arg.equals ("Bullets")) {        // IF there is a selection (Text Object).
            // Unlike the Bold branch, no default selection is made first; the branch runs only
            // when the active object is Text or has a Text parent or grandparent.
            if (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent().getParent() instanceof Text) {
            Tap tap = m_WPDoc.getDocumentStore().getTap () ;
            Content c = tap.getActive() ;
            if ( c.getAttrSet().getAttrType ().equals (BoundSlideText))
                {
                tap.selectAt((Text)c, 0, false);
                tap.selectAt((Text)c, ((Text)c).getLastPos(), true);

                m_textPanel.finish() ;

                // doBulletText toggles the prefix and adjusts the indents for the whole area while
                // it is selected.
                doBulletText();

                m_textPanel.finish() ;

                 // Restore cursor
                tap.selectAt (c, false);
                m_textPanel.finish () ;

                }
            else {
                doBulletText();
            }

        m_WPDoc.setModified(true);
            requestFocus();
                }
        }
        else if (arg.equals("1.0") ||
             arg.equals("1.5") ||
             arg.equals("2.0") ||
             arg.equals("2.5") ){ //All synchronize to the same

        // Line spacing is stored as a 16.16 fixed-point value.
        Integer spacing = null;
        // The label is parsed and scaled by 65536: "1.5" gives 98304, "2.0" gives 131072 and "2.5"
        // gives 163840; intValue drops any fraction.
        Double dSpacing = new Double (Double.valueOf(arg.toString()).doubleValue() * 65536.0);
        spacing = new Integer (dSpacing.intValue ());
        Debug.outLine ("Line Spacing to " + spacing);
            // Applied through the Tap to the slide text attribute set, with no check on what is
            // active.
            m_WPDoc.getDocumentStore().getTap().setAttr(BoundSlideText, BoundLSpacing,spacing );

        m_WPDoc.setModified (true);
        requestFocus ();
        }
        else if (arg.equals("Left") ||
             arg.equals("Right") ||
             arg.equals("Center") ) //They all synch
        {
        // Each label maps to its bound token; the attribute is set only when Text is active within
        // two levels.
        String justValue = null;

                Debug.outLine("Align to "+arg);

        if( arg.equals("Left") )
        {
        justValue = BoundLeft;
        }
        else if( arg.equals("Right") )
        {
        justValue = BoundRight;
        }
        else if( arg.equals("Center") )
        {
        justValue = BoundCenter;
        }

            // Set the attribute if text is highlighted or text area is current element
            if (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent().getParent() instanceof Text) {

            m_WPDoc.getDocumentStore().getTap().setAttr(BoundSlideText,BoundJustify,justValue);
        }
        m_WPDoc.setModified(true);
                requestFocus();
            } //done with left, right and center.

        else if( arg.equals("Print Preview...") )
        {
        Debug.outLine("File Print Preview" );
        requestFocus();
        }
        else if( arg.equals("Send...") )
        {
        requestFocus();
        }
        else if( arg.equals("Undo") )
        {
        Debug.outLine("Edit Undo" );
        requestFocus();
        }
        else if( arg.equals("Redo") )
        {
        Debug.outLine("Edit Redo" );
        requestFocus();
        }
        else if( arg.equals("Cut") )
        {
            Debug.outLine("Edit Cut" );
            // Cut passes true here and in the Ctrl+X key path; Paste passes false, and Paste Text
            // Only passes true but only when the clipboard holds text.
            m_textPanel.cut (true);
        }
        else if( arg.equals("Copy") )
        {
            Debug.outLine("Edit Copy" );
            m_textPanel.copy ();
        }
        else if( arg.equals("Paste") )
        {
            Debug.outLine("Edit Paste" );
            m_textPanel.paste (false);
        }
        else if( arg.equals("Paste Text Only") )
        {
            Debug.outLine("Edit Paste Simple" );
            if (m_WPDoc.getDocumentStore().clipboardIsText ())
                m_textPanel.paste (true);
        }
        else if( arg.equals("Go to...") )
        {
        Debug.outLine("Edit GoTo" );
        requestFocus();
        }
        else if( arg.equals("Delete") )
        {
            Debug.outLine("Edit Delete" );
            // Delete removes the selection in the editor, or the current slide when the sorter is
            // showing instead.
            if (m_textPanel.isVisible ())
                m_textPanel.del (false, false);
            else
                if (m_sorterPanel != null) m_sorterPanel.deleteCurrentSlide();
        }
        else if( arg.equals("Select All") )
        {
            Debug.outLine("Edit Select All" );
            m_textPanel.selectAll ();
        }
            else if ( arg.equals ("Slide Show") )
            {
                Debug.outLine ("Edit Clear All" );
                // Reached by the "Slide Show" entry: in the sorter it first moves to slide 1 and
                // selects it there, then the editor clears the whole show and the sorter scrolls
                // to the current slide.
                if (!m_textPanel.isVisible()) {
                setCurrentSlide (1);
            m_sorterPanel.selectSlide (getCurrentSlide());
                }
                m_textPanel.clearShow ();
                if (m_sorterPanel != null)
                    m_sorterPanel.scrollSlideIntoView (getCurrentSlide());
            }

            else if ( arg.equals ("Slide") )
        {
            Debug.outLine ("Edit Clear Slide" );
            clearSlide ();
        }

    else if( arg.equals("Rulers") )
    {
        // Rulers toggle: all three are created when none exist, otherwise they are removed, and
        // the choice is remembered for later view switches.
        if(m_PresHorzRuler == null && m_PresVertRuler == null && m_PresCornerRuler == null)
        {
            InsertRulers();
            m_RulersVisible = true;
        }
        else
        {
            RemoveRulers();
            m_RulersVisible = false;
        }

        // validate() lays the view out again so the center panel shrinks or grows around the ruler
        // slots.
        m_textPanel.repaint();
        validate();
    requestFocus();
    }
    else if( arg.equals("Off") )
    {
        //turn off the selected bullets
        m_WPDoc.getDocumentStore().getTap().setAttr(BoundSlideText,BoundPrefix,BoundNone);

        // After the prefix is cleared, turnBulletOffFromMenu pulls the left indent back when it
        // sits exactly one tab stop past the first-line indent.
        turnBulletOffFromMenu();

        m_WPDoc.setModified(true);
        requestFocus();

    }
    else if(arg.equals("Circle") ||
        arg.equals("Triangle"))
        {
        // Bullet styles set the prefix to Bullet, then the style token, then shift the indents
        // through turnBulletOnFromMenu.
        m_WPDoc.getDocumentStore().getTap().setAttr(BoundSlideText,BoundPrefix,BoundBullet);

        // Circle is the default and is replaced only for "Triangle".
        Object bulletObj = BoundBulletCircle;
        if (arg.equals ("Triangle"))
        bulletObj = BoundBulletTriangle;

        m_WPDoc.getDocumentStore().getTap().setAttr(BoundSlideText,BoundBulletStyle,bulletObj);

            turnBulletOnFromMenu();

        m_WPDoc.setModified(true);
        requestFocus();
        }
    else if(arg.equals("Square") ||
        arg.equals("Diamond") )
        {
        m_WPDoc.getDocumentStore().getTap().setAttr(BoundSlideText,BoundPrefix,BoundBullet);

        // Square is the default and is replaced only for "Diamond".
        Object bulletObj = BoundBulletSquare;

        if(arg.equals("Diamond") ) bulletObj = BoundBulletDiamond;

        m_WPDoc.getDocumentStore().getTap().setAttr(BoundSlideText,BoundBulletStyle,bulletObj);

        turnBulletOnFromMenu();

        m_WPDoc.setModified(true);
        requestFocus();
        }
    else if(arg.equals("Indent"))
        {
        // Make a Text Anchored area the current document
        if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
            m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false);


        // Set the attribute if text is highlighted or text area is current element
            if (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text)

            doIndent(REGULAR_INDENT);
        }
    else if(arg.equals("Hanging Indent"))
        {
        // Make a Text Anchored area the current document
        if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
            m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false);


        // Set the attribute if text is highlighted or text area is current element
            if (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text)

            doIndent(HANGING_INDENT);
        }
    else if(arg.equals("Double Indent"))
        {
        // Make a Text Anchored area the current document
        if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
            m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false);

        // Set the attribute if text is highlighted or text area is current element
            if (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
            m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text)

            doIndent(DOUBLE_INDENT);
        }
        else if (arg.equals("Insert Newline Before"))
        {
                // The boolean passed to insertAt follows the command name: true for "Before",
                // false for "After".
                m_WPDoc.getDocumentStore().getTap().insertAt('\n', true);
                requestFocus();
        }
        else if (arg.equals("Insert Newline After"))
        {
                m_WPDoc.getDocumentStore().getTap().insertAt('\n', false);
                requestFocus();
        }

        else if( arg.equals("Print") )
        {
            requestFocus();
        }
        else if( arg.equals("Slide Editor") )
        {
            // Switching to the editor: the view's own size is the default, replaced by the
            // sorter's size when a sorter is open, so the editor is resized to the space the
            // sorter held.
            Dimension toolViewSize = this.size();

            // Close the current slide Sorter...
        if(m_sorterPanel != null)
        {
            m_sorterPanel.cleanUp();
            // The vertical scrollbar is removed only if it currently has a parent, and the view is
            // laid out again before the sorter is hidden and dropped.
            Component vScroll = getVertScroll();
            if(vScroll.getParent() != null)
                {
                remove(vScroll);
                layout();
                }

            toolViewSize = m_sorterPanel.size();
            m_sorterPanel.hide();
        remove (m_sorterPanel);
        // The sorter is discarded, so the next "Slide Sorter" command builds a new one; the two
        // toggle calls swap the editor and sorter buttons.
        m_sorterPanel = null;
            ((Presents)(m_WPDoc.getWPContainer())).togglePresBarButton ("Slide Editor");
            ((Presents)(m_WPDoc.getWPContainer())).togglePresBarButton ("Slide Sorter");

        }

        // Set up slideEditor view
            if (m_textPanel != null)
        {
                // The panel is registered with the layout again under Center, since the sorter
                // held that slot while it was shown.
                if(getLayout() != null)
                getLayout().addLayoutComponent("Center", m_textPanel);

            m_textPanel.resize(toolViewSize);
                m_textPanel.show();

                UpdateRulerMenuItem (true);

            // Rulers come back only if they were visible before the sorter opened, and the panel's
            // ruler dirty flag is set along with them.
            if(m_RulersVisible)
            {
                    InsertRulers();                 // Display the rulers...
                m_textPanel.m_RulerIsDirty = true;
            }

            m_textPanel.repaint();

            }
        }
        else if( arg.equals("Slide Sorter") )
        {
            // Switching to the sorter: the buttons are toggled only when coming from the editor.
            // Then the editor is hidden and its rulers removed, while m_RulersVisible is kept for
            // the way back.
            if (m_WPDoc != null) {
            if (m_textPanel.isVisible()) {

            ((Presents)(m_WPDoc.getWPContainer())).togglePresBarButton ("Slide Editor");
            ((Presents)(m_WPDoc.getWPContainer())).togglePresBarButton ("Slide Sorter");

            }

            //Close the current slideEditor view.
            m_textPanel.invalidate();
            m_textPanel.hide();

            RemoveRulers();

            UpdateRulerMenuItem (false);

            try {

                // The sorter is created once and reused; it is added to Center only if it reports
                // being initialized for the editor's metrics.
                if (m_sorterPanel == null)
                m_sorterPanel = new SorterView(this, m_WPDoc);

            if(m_sorterPanel != null && m_sorterPanel.isInitialized(m_textPanel.getMetrics()))
            {
                add("Center", m_sorterPanel);
                m_sorterPanel.setBackground(kBackgroundColor);
                validate();
                m_sorterPanel.show();

                    m_sorterPanel.scrollSlideIntoView(getCurrentSlide());
            }

            }
            catch( RuntimeException e ) {

            // The sorter view could not be created; revert to the slideEditor view.

            System.out.println("Runtime error occurred trying to create sorter view object : " + e.getMessage());
            // If building the sorter throws a RuntimeException, the reference is dropped, the
            // editor is put back in Center, and false is returned so action() goes on with its own
            // chain.
            m_sorterPanel = null;

            add("Center", m_textPanel);
            validate();

            //Inform the slideEditor view.
                m_textPanel.invalidate();
            m_textPanel.repaint();

            return false;

            }
            }

        }
        else if( arg.equals("Previous Slide") )
        {
        // prevSlide and nextSlide bring the sorter back in line themselves.
        prevSlide();
            setUpdateUI();                  // update status of toolbar buttons for first and last....
        }
        else if( arg.equals("Next Slide") )
        {
        nextSlide();
            setUpdateUI();                  // update status of toolbar buttons for first and last....
        }

        else if ( arg.equals("Create a text area") )
        {
                m_textPanel.SetUpTextAreaCreate (false);        // false means a plain text area
        }

        else if ( arg.equals("Create a bullet chart") )
        {
                m_textPanel.SetUpTextAreaCreate (true);        // true means a bullet chart
        }
        else if( arg.equals("Delete") )
        {
            m_textPanel.del (false, false);
        }
        else if( arg.equals("Make Runtime") ||
                 arg.equals("Make Runtime...") )
        {
        makeRuntime();
        }
        else
        {
        // Nothing matched, so action() goes on with its own chain.
        return false;
        }

    return true;
    }





    /**
     * Sends a plain Boolean to the UI manager, unlike the Bold, Italic and Underline toggles,
     * which use the integers 12 and 8; nothing is sent when the manager is null.
     */
    public void UpdateToolBarButton (String sButton, boolean buttonState) {
        UIManager uim = ((Presents)(m_WPDoc.getWPContainer())).getUIManager();
        if (uim != null) {
             uim.updateUIState (
                 sButton,
                 (buttonState == true ?  Boolean.TRUE : Boolean.FALSE)); // This a Toggle...
        }
    }





    /**
     * Creates three new ruler components on each call: the corner panel and then the horizontal
     * ruler are added to North and the vertical ruler to West, and all are sized from the current
     * bounds and given a light gray background.
     */
    public void
    InsertRulers()
        {

        // Add the rulers to the view area..
        m_PresHorzRuler= new PresRuler(this, true);
        m_PresVertRuler= new PresRuler(this, false);
        m_PresCornerRuler= new Panel();

        add("North",m_PresCornerRuler);
        add("North", m_PresHorzRuler);
        add("West", m_PresVertRuler);

        updateRulerSizes(bounds());

        m_PresHorzRuler.setBackground(Color.lightGray);
        m_PresVertRuler.setBackground(Color.lightGray);
        m_PresCornerRuler.setBackground(Color.lightGray);
        }



    /**
     * Does nothing unless all three rulers exist; afterwards all three fields are null, which
     * InsertRulers and the Rulers toggle depend on.
     */
    public void
    RemoveRulers()
        {
        if (m_PresHorzRuler != null && m_PresVertRuler != null && m_PresCornerRuler != null)
            {
            remove(m_PresHorzRuler); m_PresHorzRuler = null;
            remove(m_PresVertRuler); m_PresVertRuler = null;
            remove(m_PresCornerRuler); m_PresCornerRuler = null;
            }
        }




    /**
     * Lays out the rulers from the given rectangle. With both thicknesses 20 and a 600 by 400
     * area, the corner becomes 20 by 15 at (0, 5), the horizontal ruler 600 by 20 at the origin,
     * and the vertical ruler 20 by 400.
     */
    public void
    updateRulerSizes(Rectangle rt)
        {
        if (m_PresHorzRuler != null && m_PresVertRuler != null && m_PresCornerRuler != null)
            {
            int rh = m_PresHorzRuler.getThickness();
            int rv = m_PresVertRuler.getThickness();
            m_PresCornerRuler.reshape(0, 5, rh, rh-5);
            m_PresHorzRuler.reshape(0, 0, rt.width, rv);
            m_PresVertRuler.reshape(0, 0, rh, rt.height);
            }
        }

    // Update the rulers offset when scrolled

    public void
    updateRulerOffsets(int horz_offset, int ver_offset)
        {
        // Scrolling updates both rulers; each offset is shifted by its own ruler's thickness.
        updateHortRulerOffset(horz_offset);
        updateVertRulerOffset(ver_offset);
        }


    public void
    updateVertRulerOffset(int ver_offset)
        {
        // With a scroll offset of 100 and a ruler 20 thick, the tick offset becomes 120; nothing
        // happens while the ruler is absent.
        if (m_PresVertRuler != null)
            m_PresVertRuler.SetVerTickOffset(ver_offset + m_PresVertRuler.getThickness());
        }


    public void
    updateHortRulerOffset(int horz_offset)
        {
        if (m_PresHorzRuler != null)
            m_PresHorzRuler.SetHorTickOffset(horz_offset + m_PresHorzRuler.getThickness());
        }



    public void
    PaintRulers()
        {
        // Each repaint skips a missing ruler, so calling this with rulers hidden does nothing.
        RePaintVerRuler();
        RePaintHorRuler();
        RePaintCornerRuler();
        }

    public void
    RePaintVerRuler()
        {
        if(m_PresVertRuler != null)
            {
            m_PresVertRuler.repaint();
            }
        }


    public void
    RePaintHorRuler()
        {
        if(m_PresHorzRuler != null)
            {
            m_PresHorzRuler.repaint();
            }
        }


    public void
    RePaintCornerRuler()
        {
        if(m_PresCornerRuler != null)
            {
            m_PresCornerRuler.repaint();
            }
        }


    //
    // Update the Ruler check item on the View menu...
    public void
    UpdateRulerMenuItem (boolean bVisible)
    {
    // Checks or clears the Rulers menu item; nothing is sent when the manager is null.
    UIManager uim = ((Presents)(m_WPDoc.getWPContainer())).getUIManager();
    if (uim != null) {
             uim.updateUIState (
                 "Rulers",
                 (bVisible ? Boolean.TRUE : Boolean.FALSE)); // This a Toggle...
        }

    }




    public void
    LoadSlideReferences()
        {

        // Returns early when there is no container or navigation panel.
        Presents wpView = (Presents)m_WPDoc.getWPContainer();
        if(wpView == null)
            return;

        ComponentBar navPanel = wpView.getNavPanel();
        if(navPanel == null)
            return;

        int nSlides = m_textPanel.CountScenes();

        int iCount = navPanel.countComponents();
        // A matching count leaves the existing buttons; otherwise all are replaced. With 3 slides
        // the buttons read "Slide 1" to "Slide 3" and fire "NavSlide 1" to "NavSlide 3".
        if(iCount != nSlides)
            {

            navPanel.removeAll();
            for(int i=1; i<=nSlides; i++)
                {
                // The single space after "NavSlide" is required: synchronizedAction reads the
                // number from index 9, right after it.
                String spaceName = "NavSlide" + " ";
                String actionCommand = spaceName + String.valueOf(i);
                String labelName = "Slide " + String.valueOf(i);
                PeerlessButton btn = new PeerlessButton(actionCommand, labelName, null, null, 0);
                navPanel.add(btn);
                }

            navPanel.validate();
            }

        // The panel is hidden after every call, whether or not it was rebuilt.
        navPanel.hide();
        }



    /*
     * Adjusts the indents when a bullet is applied to a selection.
     */
    private void
    turnBulletOnFromMenu()
        {
        AttrSet attrs;
        Integer fIndent, lIndent;

        Tap tap = m_WPDoc.getDocumentStore().getTap();
        fIndent = (Integer)tap.getAttr(BoundSlideText,BoundFIndent);
        lIndent = (Integer)tap.getAttr(BoundSlideText,BoundLIndent);

        if(fIndent.intValue() == lIndent.intValue())
            {
            attrs = (AttrSet)tap.getAttr(BoundSlideText,BoundTabWidths);
            tap.setAttr(BoundSlideText,BoundLIndent, TabSet.getNextTabPos(lIndent, attrs));
            tap.setAttr(BoundSlideText,BoundFIndent, lIndent);
            }
        }




    private void
    turnBulletOffFromMenu()
        {
        AttrSet attrs;
        Integer fIndent, lIndent;

        Tap tap = m_WPDoc.getDocumentStore().getTap();
        fIndent = (Integer)tap.getAttr(BoundSlideText,BoundFIndent);
        lIndent = (Integer)tap.getAttr(BoundSlideText,BoundLIndent);

        attrs = (AttrSet)tap.getAttr(BoundSlideText,BoundTabWidths);
        if(fIndent.intValue() == TabSet.getPrevTabPos(lIndent.intValue(), attrs))
            {
            tap.setAttr(BoundSlideText,BoundLIndent, fIndent);
            tap.setAttr(BoundSlideText,BoundFIndent, fIndent);
            }
        }




    public String getLastBullet( )
        {
        return m_LastBullet;
        }

    /**
     * Stores the bullet token and returns the same reference.
     */
    public String setLastBullet(String What)
        {
        m_LastBullet = What;
        return m_LastBullet;
        }



    //***********************************************************************************************************
    // Event Handling Routines
    //***********************************************************************************************************

    /*
     * Handles sorter navigation keys, then calls processChar (which performs the actual editing).
     */
    public boolean
    keyDown( Event evt, int key )
        {
        // In the sorter, arrow keys move the selection by row or by slide and wake any waiting
        // thread; in the editor this switch does nothing.
        switch(key)
            {
            case Event.UP:
                if( m_sorterPanel != null && m_sorterPanel.isVisible())
                    {
                    m_sorterPanel.rowUp();
            setUpdateUI();
                    }
                break;

            case Event.DOWN:
                if(m_sorterPanel != null && m_sorterPanel.isVisible() )
                    {
                    m_sorterPanel.rowDown();
            setUpdateUI();
                    }
                break;

            case Event.LEFT:
                // move left
                if(m_sorterPanel != null && m_sorterPanel.isVisible())
                    {
                    prevSlide();
            setUpdateUI ();
                    }
                break;

            case Event.RIGHT:
                if(m_sorterPanel != null && m_sorterPanel.isVisible())
                    {
                    nextSlide();
            setUpdateUI ();
                    }
                break;
            }

        m_bDocReadable = false;
        // processChar runs for every key, including arrows the sorter just handled, so the
        // editor's Tap moves too; the readable flag is off only while it runs.
        processChar ((char)key, evt);
        m_bDocReadable = true;

        return true;
        }





    public boolean
    handleEvent( Event evt )
        {
    // With a sorter present, scroll events are honored only from the vertical scrollbar and go to
    // the sorter; handled cases break out and the method returns false, and other events go to the
    // base view.
    if(m_sorterPanel != null)
        {
        switch( evt.id )
        {
        case Event.KEY_PRESS :
        case Event.KEY_ACTION :
            // Keys go straight to keyDown in both modes, and keyDown always returns true.
            return keyDown(evt, evt.key);

        case Event.SCROLL_LINE_UP:
        if(evt.target == m_vScroll) m_sorterPanel.lineUp();
        break;

        case Event.SCROLL_LINE_DOWN:
        if(evt.target == m_vScroll) m_sorterPanel.lineDown();
        break;

        case Event.SCROLL_PAGE_UP:
        if(evt.target == m_vScroll) m_sorterPanel.pageUp();
        break;

        case Event.SCROLL_PAGE_DOWN:
        if(evt.target == m_vScroll) m_sorterPanel.pageDown();
        break;

        case Event.SCROLL_ABSOLUTE:
        if(evt.target == m_vScroll)
        m_sorterPanel.scrollToVertical(m_vScroll.getValue(), m_vScroll.getMaximum());
            break;

        default:
        return super.handleEvent(evt);
        }
        }
        else
        {
            // Without a sorter, scroll events go to the editor, and any target other than the
            // vertical scrollbar is taken as the horizontal one; non-scroll events return false
            // without reaching the base view.
            switch( evt.id )
            {
            case Event.KEY_PRESS :
        case Event.KEY_ACTION :
                return keyDown(evt, evt.key);

            case Event.SCROLL_LINE_UP:
            if(evt.target == m_vScroll)
                m_textPanel.lineUp();
            else        //It's the m_hScroll being referenced
                m_textPanel.lineLeft();
            break;

            case Event.SCROLL_LINE_DOWN:
            if(evt.target == m_vScroll)
                m_textPanel.lineDown();
            else        //It's the m_hScroll being referenced
                m_textPanel.lineRight();
            break;

            case Event.SCROLL_PAGE_UP:
            if(evt.target == m_vScroll)
                m_textPanel.pageUp();
            else        //It's the m_hScroll being referenced
                m_textPanel.pageLeft();
            break;

            case Event.SCROLL_PAGE_DOWN:
            if(evt.target == m_vScroll)
                m_textPanel.pageDown();
            else        //It's the m_hScroll being referenced
                m_textPanel.pageRight();
            break;

            case Event.SCROLL_ABSOLUTE:
            if(evt.target == m_vScroll)
                {
                m_textPanel.scrollToVertical(m_vScroll.getValue(), m_vScroll.getMaximum());
                }
            else        //It's the m_hScroll being referenced
                {
                m_textPanel.scrollToHorizontal(m_hScroll.getValue(), m_hScroll.getMaximum());
                }
            break;

            default:
            return false;
            }

            // After a handled scroll, the panel's scrollDisableHack runs and the base view gets
            // the event too; finish() follows only when the base view reports it handled.
            m_textPanel.scrollDisableHack();

            if(super.handleEvent(evt))
            {
        m_textPanel.finish() ;
                return true;
            }
        }


        return false;
        }


    //***********************************************************************************************************
    // Keyboard Processing Routines wrt slide editing...
    //***********************************************************************************************************


    /*
     * Process keypresses before giving them to the editor for handling.
     */
    protected void
    processChar( char theChar, Event evt )
        {
        // verticalArrow is stored on the panel after the switch; onDown is cleared by the Ctrl
        // scrolling keys so the view is not moved back to the Tap at the end.
        boolean verticalArrow = false;
        int onDown = 1;

        Tap tap = m_WPDoc.getDocumentStore().getTap();

        char                    theCh = theChar;
        // Shift extends, Ctrl marks commands and Alt is the option modifier; the control-code
        // cases below test these.
        boolean                 bExtend = ((evt.modifiers & Event.SHIFT_MASK)   != 0);
        boolean                 bCommand= ((evt.modifiers & Event.CTRL_MASK)    != 0);
        boolean                 bOption = ((evt.modifiers & Event.ALT_MASK)     != 0);

        switch( theCh )
            {
            // Plain Ctrl toggles bold straight on the Tap, without the whole-area selection or the
            // fontAttributes update the toolbar Bold uses.
            case 2:         // control+B: bold, control+shift+B: bullets
            if (bCommand && !bExtend)
                {
                boolean state = tap.getBooleanAttr(Bound_Character, BoundBold, false);
                Debug.outLine("Bold to "+(!state));
                tap.setAttr(Bound_Character, BoundBold, new Boolean(!state));
                m_WPDoc.setModified(true);
                break;
                }
            // Ctrl+Shift toggles bullets the same way the Bullets command does.
            if (bCommand && bExtend &&
                     (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
                      m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text ||
                     m_WPDoc.getDocumentStore().getTap ().getActive().getParent().getParent() instanceof Text))  {

            Content c = tap.getActive() ;
                if ( c.getAttrSet().getAttrType ().equals (BoundSlideText))

                {
                tap.selectAt((Text)c, 0, false);
                tap.selectAt((Text)c, ((Text)c).getLastPos(), true);

                m_textPanel.finish() ;

                doBulletText();

                m_textPanel.finish() ;

                // Restore cursor
                tap.selectAt (c, false);

                m_textPanel.finish () ;
                }
            else {
                doBulletText();
            }
        m_WPDoc.setModified(true);
                    requestFocus();
                    }
            break;

        // Copying also marks the document modified.
        case 3:         // control+C: copy
            if (bCommand && !bExtend)
                {
                m_textPanel.copy ();
                m_WPDoc.setModified(true);
                }
                break;

            // This case and the left and right justification cases set the slide text attribute
            // directly, with no check on what is active.
            case 5:     // control+E: center
            if (bCommand && !bExtend)
            tap.setAttr(BoundSlideText,BoundJustify,BoundCenter);
                break;

            // The find variants are only logged.
            case 6:
        if (bCommand && !bOption && !bExtend) {
                Debug.outLine("(Ignored) Find\\Replace");
        } else if (bCommand && bOption && !bExtend) {
                Debug.outLine("(Ignored) Find Previous");
        }
        else if (bCommand && !bOption && bExtend) {
                Debug.outLine("(Ignored) Find Next");
        }
            break;

            // Backspace passes the Shift state and true to del, while Delete below passes false
            // twice.
            case '\b':                             // BACKSPACE
        m_textPanel.del (bExtend, true);
        m_WPDoc.setModified(true);
          break;

            // Tab inserts a literal tab character at the Tap.
            case '\t':
        tap.insertAt('\t', true);
                break;

            case '\n':
            case '\r':
                // Only an unmodified Enter inserts a newline; the Ctrl and Shift forms are logged
                // and dropped.
                if (bCommand && !bOption && !bExtend)
                    Debug.outLine("(Ignored) PageBreakChar");
                else if (bExtend && !bCommand && !bOption)
                    Debug.outLine("(Ignored) LineBreakChar");
                else if (!bExtend && !bCommand && !bOption)
                    {
            tap.insertAt('\n', true);
                    }
                break;

            // With Ctrl+Shift this code switches the idle thread between suspended and running;
            // other modifier combinations are only logged.
            case 11:
            if (bCommand && bExtend)
            {
            if ( isIdleThreadSuspended() )
            {
            resumeIdleThread () ;
            System.out.println( "starting the idle thread" ) ;
            }
            else
            {
            suspendIdleThread () ;
            System.out.println( "stopping the idle thread" ) ;
                   }
            break;
            }
            Debug.outLine("(Ignored) SpecialTextChar " + new Integer(theCh));
            break;

            case 12:    // control+L: left
                if (bCommand && !bExtend)
                    tap.setAttr(BoundSlideText,BoundJustify,BoundLeft);
                if (bCommand && bExtend) {
                    Debug.outLine("(Ignored) LineBreakChar");
                }
                break;

            case 18:    // control+R: right
            if (bCommand && !bExtend)
            tap.setAttr(BoundSlideText,BoundJustify,BoundRight);
                break;

            case 20:    // control+T: italic
            if (bCommand && !bExtend)
                {
                boolean state = tap.getBooleanAttr(Bound_Character, BoundItal, false);
                Debug.outLine("Italic to "+(!state));
                tap.setAttr(Bound_Character, BoundItal, new Boolean(!state));
                m_WPDoc.setModified(true);
                }
            break;

        case 21:        //Control U ....
            if (bCommand && !bExtend)
                {
                boolean state = tap.getBooleanAttr(Bound_Character, BoundUnd, false);
                Debug.outLine("Underline to "+(!state));
                tap.setAttr(Bound_Character, BoundUnd, new Boolean(!state));
                m_WPDoc.setModified(true);
                }
            break;

        // Pastes whatever the modifiers are; Shift selects the text-only paste, matching the true
        // argument used by Paste Text Only.
        case 22:        // paste
            m_textPanel.paste (bExtend);
            m_WPDoc.setModified(true);
            break;

        // Cuts whatever the modifiers are.
        case 24:        // cut
            m_textPanel.cut (true);
            m_WPDoc.setModified(true);
                break;

            // Space is inserted the same way with or without Ctrl.
            case ' ':
        {
        m_WPDoc.setModified(true);

        if( bCommand)
            {
            tap.insertAt(' ', true);
            }
        else
            {
            tap.insertAt(' ', true);
            }
            break;
            }

            // Delete works like the Delete command: the selection in the editor, the current slide
            // in the sorter.
            case 127:   // DELETE
        if (m_textPanel.isVisible())
            m_textPanel.del (false, false);
        else
            if (m_sorterPanel != null) m_sorterPanel.deleteCurrentSlide();
        m_WPDoc.setModified(true);
                break;

            // Ctrl+Home and Ctrl+End move to the start or end of the document; plain Home and End
            // go to the panel, and all of them extend with Shift.
            case Event.HOME:
        if (bCommand)
        {
            Debug.outLine("WordPerfectView::processChar (control-home)");
            tap.moveBOD(bExtend);
            break;
        }
        Debug.outLine("WordPerfectView::processChar ('"
                + Util.StringToSgmlPcdata(new Character(theCh).toString()) + "') = "
                + new Integer(theCh));
        m_textPanel.homeKey(bExtend);
        break;

            case Event.END:
        if (bCommand)
        {
            Debug.outLine("WordPerfectView::processChar (control-end)");
            tap.moveEOD(bExtend);
            break;
        }
        Debug.outLine("WordPerfectView::processChar ('"
                + Util.StringToSgmlPcdata(new Character(theCh).toString()) + "') = "
                + new Integer(theCh));
        m_textPanel.endKey(bExtend);
        break;

            // Ctrl with PgUp, PgDn, Up or Down scrolls the panel and clears onDown so the final
            // gotoTap is skipped; the plain keys move the caret. All four keys set verticalArrow.
            case Event.PGUP:
        if (evt.controlDown())
        {
            Debug.outLine("WordPerfectView::processChar (control-page up)");
            m_textPanel.pageUp();
            onDown = 0;
        }
        else
        {
        Debug.outLine("WordPerfectView::processChar ('"
                + Util.StringToSgmlPcdata(new Character(theCh).toString()) + "') = "
                + new Integer(theCh));
        m_textPanel.movePageUp(bExtend);
        }
        verticalArrow = true;
        break;

            case Event.PGDN:
        if (evt.controlDown())
        {
            Debug.outLine("WordPerfectView::processChar (control-page down)");
            m_textPanel.pageDown();
            onDown = 0;
        }
        else {
        Debug.outLine("WordPerfectView::processChar ('"
                + Util.StringToSgmlPcdata(new Character(theCh).toString()) + "') = "
                + new Integer(theCh));
        m_textPanel.movePageDown(bExtend);
        }
        verticalArrow = true;
                break;

            case Event.UP:
        if (evt.controlDown())
        {
            Debug.outLine("WordPerfectView::processChar (control-up)");
            m_textPanel.lineUp();
            onDown = 0;
        }
        else
                {
        Debug.outLine("WordPerfectView::processChar ('"
                + Util.StringToSgmlPcdata(new Character(theCh).toString()) + "') = "
                + new Integer(theCh));
        m_textPanel.moveUp(bExtend);
        }
        verticalArrow = true;
        break;

            case Event.DOWN:
        if (evt.controlDown())
        {
            Debug.outLine("WordPerfectView::processChar (control-down)");
            m_textPanel.lineDown();
            onDown = 0;
        }
        else
                {
        Debug.outLine("WordPerfectView::processChar ('"
                + Util.StringToSgmlPcdata(new Character(theCh).toString()) + "') = "
                + new Integer(theCh));
        m_textPanel.moveDown(bExtend);
        }
        verticalArrow = true;
        break;

            // Left and Right move the Tap directly, with the Ctrl state passed through as the
            // second flag.
            case Event.LEFT:
        tap.movePrevious(bExtend, bCommand);
                break;

            case Event.RIGHT:
        tap.moveNext(bExtend, bCommand);
                break;

            case Event.F3:
                if (bOption  && !bCommand && !bExtend) {
                    Debug.outLine("(Ignored) Find Previous");
                }
                else if (bExtend &&  !bCommand && !bOption) {
                    Debug.outLine("(Ignored) Find Next");
                }
                else {
                    Debug.outLine("(Ignored) Find\\Replace");
                }
                break;

        // Plain F7 is a regular indent, Ctrl+Shift a double indent and Ctrl alone a hanging one.
        // No default selection is made, so the Tap must already have slide text active.
        case Event.F7:    // indents
            if (!bOption && !bExtend && !bCommand)
                doIndent(REGULAR_INDENT);
            else if (bExtend &&  bCommand && !bOption)
                doIndent(DOUBLE_INDENT);
            else if (!bExtend &&  bCommand && !bOption)
                doIndent(HANGING_INDENT);
            break;

        // Ctrl+F8 opens the margins dialog, selecting the first scene's content first when nothing
        // is active.
        case Event.F8:                      //Margins
            if (bCommand && !bExtend) {
                if (m_WPDoc.getDocumentStore().getTap ().getActive() == null)
                    m_WPDoc.getDocumentStore().getTap().selectAt (m_textPanel.getFirstScene().getPresentation().getContent(), false) ;

                PresMarginsDlg dlg = new PresMarginsDlg(frame(), "Margins", this);
                dlg.showCentered();
            }
            break;

        // Plain F9 opens the font dialog without forcing a selection.
        case Event.F9:  // Font dialog
            if (!bCommand &&  !bExtend && !bOption) {
                PresFontDialog dialog = new PresFontDialog(frame(), "Font", this);
                dialog.sizeme();
                dialog.showCentered();
            Debug.outLine("Format Font" );
            }
            break;

            default:


                // Other characters from 0x20 to 0xFE are typed only when something is active and
                // it, its parent or its grandparent is Text; the rest are logged.
                if(theCh >= 0x0020 && theCh < 0x00ff)
                    {
                    if (m_WPDoc.getDocumentStore().getTap ().getActive() != null && (m_WPDoc.getDocumentStore().getTap ().getActive() instanceof Text ||
                    m_WPDoc.getDocumentStore().getTap ().getActive().getParent() instanceof Text ||
                    m_WPDoc.getDocumentStore().getTap ().getActive().getParent().getParent() instanceof Text)) {
                    tap.insertAt(theCh, true);
                    m_WPDoc.setModified(true);
                        }
                    }
                 else
                    {
                    Debug.outLine("WordPerfectView::processChar ('"
                            + Util.StringToSgmlPcdata(new Character(theCh).toString()) + "') = "
                            + new Integer(theCh));
                    }
                break;
        }


        // Whatever the key, the document is marked changed, observers are notified and the
        // vertical-arrow flag is stored on the panel.
        Debug.assert_( m_WPDoc != null );

        m_WPDoc.setWPChanged();
        m_WPDoc.notifyObservers();

        m_textPanel.m_lastKeyWasVerticalArrow = verticalArrow;
        // The view then follows the Tap, except after a Ctrl scrolling key.
        if (onDown == 1) {
            m_textPanel.gotoTap();
        }

        }




    //***********************************************************************************************************
    // Member routine(s)
    //***********************************************************************************************************


    protected boolean
    processPropertyChangeEvent( PropertyChangeEvent evt )
        {
        // Types 3, 4 and 100 change the document and cache the value in fontAttributes; any other
        // type returns false without finishing or marking the document.
        int         nPropertyId = evt.getType();
        boolean     bValueChanged = false;

        if (nPropertyId == 3)            // font name
            {
            changeFont((String)evt.getObject() );
            fontAttributes.setFontName((String)evt.getObject() );
            bValueChanged = true;
            }
            else
        if (nPropertyId == 4)            // font size
            {
            // The control reports points, which are converted once for the document and once for
            // the cache: 12 becomes 4233 in both places.
            changeFontSize(evt.getValue());
            fontAttributes.setFontSize(new Integer(ptSizeToLogic(evt.getValue())));
            bValueChanged = true;
            }
            else
        if (nPropertyId == 100)          // foreground color
            {
            changeForegroundColor(evt.getColor());
            fontAttributes.setColor(evt.getColor());
            bValueChanged = true;
            }


        // Record user update...
        if(bValueChanged)
            {
            // finish() and the modified flag follow only a real change.
            m_textPanel.finish();
            m_WPDoc.setModified(true);
            }

        return bValueChanged;
        }




    public void
    setZoomFactor( double f )
        {
        // Stores the factor without touching m_bZoomToSlide or repainting the rulers or the panel.
        m_dZoomFactor = f;
        }


    public double getZoomFactor()
        { return m_dZoomFactor; }


    public CRuler getRuler()
        { return m_ruler; }


    public String getMeasurement()
        { return m_Measurement; }


    public Scrollbar getVertScroll()
        { return m_vScroll; }

    public Scrollbar getHoriScroll()
        { return m_hScroll; }


    public PresentsScenes getScenes()
        { return m_textPanel; }


    public PresentsDoc getWPDocument()
        { return m_WPDoc; }




    /********************************************************
     * Change the font name...
     */
    protected void
    changeFont( String font )
        {
        requestFocus();
        Debug.outLine("Font to "+(font));
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        Content c = tap.getActive() ;
        // Needs an active object; action() selects the first scene's content before handling a
        // property change when nothing is active. A whole slide text area gets the font across its
        // full text, other content only on the current selection.
        if ( c.getAttrSet().getAttrType ().equals (BoundSlideText))
        {
        tap.selectAt((Text)c, 0, false);
        tap.selectAt((Text)c, ((Text)c).getLastPos(), true);

        m_textPanel.finish() ;

        // A finish() follows each of the three steps: selecting the whole text, setting the
        // attribute and putting the caret back.
        tap.setAttr(Bound_Character, BoundFName, font);

        m_textPanel.finish() ;

         // Restore cursor
        tap.selectAt (c, false);
        m_textPanel.finish () ;
        }
        else {
            m_WPDoc.getDocumentStore().getTap().setAttr(Bound_Character, BoundFName, font);
        }
        requestFocus();
        }




    /********************************************************
     * Change the font size...
     */
    protected void
    changeFontSize( int pt )
        {
        requestFocus();
        Debug.outLine("Font to size " + pt);
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        Content c = tap.getActive() ;
        if ( c.getAttrSet().getAttrType ().equals (BoundSlideText))
        {
        tap.selectAt((Text)c, 0, false);
        tap.selectAt((Text)c, ((Text)c).getLastPos(), true);

        m_textPanel.finish() ;

        // The point size is converted with ptSizeToLogic before it is stored, so 24 points is
        // saved as 8467.
        tap.setAttr(Bound_Character, BoundFSize, new Integer(ptSizeToLogic(pt)));

        m_textPanel.finish() ;

                 // Restore cursor
                tap.selectAt (c, false);
                m_textPanel.finish () ;
                }
                 else
        {
        tap.setAttr(Bound_Character, BoundFSize, new Integer(ptSizeToLogic(pt)));
        }
        requestFocus();
        }



    /********************************************************
     * Change the font color...
     */
    public void
    changeForegroundColor( Color color )
        {
        requestFocus();

        // A null color falls back to black.
        if( color == null)
            color = Color.black;

        Tap tap = m_WPDoc.getDocumentStore().getTap();
        Content c = tap.getActive() ;
        if ( c.getAttrSet().getAttrType ().equals (BoundSlideText))
        {
        tap.selectAt((Text)c, 0, false);
        tap.selectAt((Text)c, ((Text)c).getLastPos(), true);

        m_textPanel.finish() ;

        tap.setAttr(Bound_Character, BoundFgColor, color);

        m_textPanel.finish() ;

                 // Restore cursor
                tap.selectAt (c, false);
                m_textPanel.finish () ;
        }
                else
        {
        tap.setAttr(Bound_Character, BoundFgColor, color);
        }
        requestFocus();
        }



    /*
     * Converts point sizes to logical size.
     */
    public int
    ptSizeToLogic( int pts )
        {
        // Multiplies by 25400 and divides by 72, adding 36, half the divisor, so the result rounds
        // to the nearest value. For 12: (304800 + 36) / 72 = 4233. The long arithmetic keeps large
        // inputs from overflowing int before the division.
        return (int)((pts * 25400L + 36L) / 72L);
        }




    public int
    logicToPtSize( int logic )
        {
        // Inverse of ptSizeToLogic, rounding by adding 12700, half of 25400. For 4233: (304776 +
        // 12700) / 25400 = 12, so 12 points survives a round trip.
        return (int)(((logic * 72L) + 12700L) / 25400L);
        }



    public boolean
    barsInitialized()
    {
    return m_barsInitialized;
    }


    public void
    setBarsInitialized( boolean barsInitialized )
        {
        m_barsInitialized = barsInitialized;
        }


    /**
     * Synchronized entry point that delegates to setUIStates, which is synchronized as well.
     */
    public synchronized void updateUIStates() {
                setUIStates ();
    }




    /*
     * Updates the menu and toolbar indicators.
     */
    public  synchronized void setUIStates( ) {
    // Refreshes the menus and toolbars from the current Tap and views; with no UI manager it only
    // prints a message, and with no document store it returns before any update.
    UIManager uim = ((Presents)(m_WPDoc.getWPContainer())).getUIManager();
    //uim can be null when executing after closing a document.
    if (uim != null) {

        Boolean Enabled = Boolean.FALSE;

        if (m_WPDoc.getDocumentStore() == null) {
                Debug.outLine ("Returned from setUIStates because there is no Document yet");
        return;
        }

            Tap tap = m_WPDoc.getDocumentStore().getTap();

            // If the editor is showing but its toolbar button reports up, the button is toggled to
            // match.
            if (m_textPanel.isVisible() && (((Presents)(m_WPDoc.getWPContainer())).isButtonUp ("Slide Editor"))) {
            ((Presents)(m_WPDoc.getWPContainer())).togglePresBarButton ("Slide Editor");
        }

        // Text-specific controls are updated first, which also reloads fontAttributes from the Tap
        // when text is active, so the Bold, Italic and Underline updates at the end see current
        // values.
        updateTextRelatedUI();

            // Update the POSITION indicator....

            if (m_textPanel != null) {
            Label3D posInd = ((Presents)m_WPDoc.getOwner()).getPositionIndicator();
            if (posInd != null) {
                String pos = new String ("     Slide ");
                int nTotal = m_textPanel.CountScenes() ;
                int nPage = 1 ;
                    if (m_textPanel.getFirstScene() != null)
                    nPage = m_textPanel.getPageNumber (m_textPanel.getFirstScene());
                setBarsInitialized(true);
                // The indicator reads, for example, "     Slide 3 of 10", from the page of the
                // first visible scene and the editor's scene count; it shows page 1 when no scene
                // is visible.
                posInd.setText (pos + String.valueOf (nPage )+ " of " + String.valueOf (nTotal )) ;
                }

             // Navigation buttons are rebuilt whenever their count differs from the slide count.
             LoadSlideReferences();
            }
        // Turn on-off the Previous/Next Slide buttons
            if (m_textPanel != null) {
            if (m_textPanel.getFirstScene() != null) {
                // Previous is disabled when the visible scene is its parent's first child, and
                // Next when it is the last; with no visible scene both are disabled.
                uim.updateUIState (
                "Previous Slide", (m_textPanel.getFirstScene() == m_textPanel.getFirstScene().getParent().getFirstChild() ? Boolean.FALSE : Boolean.TRUE));

                uim.updateUIState (
                "Next Slide",  (m_textPanel.getFirstScene() == m_textPanel.getFirstScene().getParent().getLastChild() ? Boolean.FALSE : Boolean.TRUE));
                }

               else {
                    uim.updateUIState (
                "Previous Slide",  Boolean.FALSE);

                uim.updateUIState (
                "Next Slide",  Boolean.FALSE);
                }
               }


        // Active is true only when something is active and it is not a whole slide; Cut, Copy and
        // Delete also need a selection.
        boolean Active = (tap.getActive() != null && (tap.getActive() == null || !tap.getActive().getAttrSet().getAttrType().equals(Bound_Slide)) ? true : false) ;
        uim.updateUIState (
             "Cut", (Active == true && tap.isSelOn() ? Boolean.TRUE : Boolean.FALSE));


        uim.updateUIState (
            "Copy", ( Active == true && tap.isSelOn() ? Boolean.TRUE : Boolean.FALSE));
        uim.updateUIState (
            "Delete", (Active == true && tap.isSelOn() ?  Boolean.TRUE : Boolean.FALSE));// Controls the delete object from the doc.

        // Paste follows whether the document store holds clipboard data.
        uim.updateUIState (
             "Paste", ( m_WPDoc.getDocumentStore().haveClipboardData () ? Boolean.TRUE : Boolean.FALSE));


        uim.updateUIState (
             "Insert drawing", Boolean.FALSE);

            // The Rulers item is enabled only while no sorter exists.
            uim.updateUIState (
        "Rulers",  (m_sorterPanel != null ? Boolean.FALSE : Boolean.TRUE));

            uim.updateUIState (
        "ViewScaleChoice",  Boolean.FALSE);

        // Print is enabled only when local files can be read and written.
        Enabled = (RuntimeEnvironment.canReadWriteLocalFiles () ? Boolean.TRUE : Boolean.FALSE);

        Integer On = new Integer(12);
        Integer Off= new Integer(8);

            uim.updateUIState (
        "Print...",  Enabled);

            uim.updateUIState (
        "Send...",  Boolean.FALSE);

            uim.updateUIState (
        "Find/Replace...",  Boolean.TRUE);

            uim.updateUIState (
        "Go to...",  Boolean.FALSE);

            uim.updateUIState (
        "View",  Boolean.TRUE);

            uim.updateUIState (
        "Full-Screen",  Boolean.FALSE);

            uim.updateUIState (
        "Align & Distribute...",  Boolean.FALSE);
            uim.updateUIState (
        "Spelling...",  Boolean.FALSE);
            uim.updateUIState (
        "Thesaurus...",  Boolean.FALSE);
            uim.updateUIState (
        "Options...",  Boolean.FALSE);


            uim.updateUIState ("Zoom", Boolean.TRUE);

        // The toggles are painted from fontAttributes, with 12 for on and 8 for off.
        uim.updateUIState (
        "Bold",  (fontAttributes.getBold() ? On : Off));

        uim.updateUIState (
        "Italic",  (fontAttributes.getItalic() ? On : Off));


        uim.updateUIState (
        "Underline",  (fontAttributes.getUnderline() ? On : Off));
        }
        else {
        System.out.println("The UI manager is null - to be investigated!!!");
        }
    }






    /**
     * Enables the paragraph controls and loads bold, italic, underline and bullet state when the
     * active object, its parent or its grandparent is Text. Otherwise it disables them and stores
     * the raw font size in the size vector. Font name, color and size controls are refreshed in
     * both cases. The UI manager must be non-null; setUIStates calls this only after its own
     * check.
     */
    public void
    updateTextRelatedUI()
        {
    UIManager uim = ((Presents)(m_WPDoc.getWPContainer())).getUIManager();

                Tap tap = m_WPDoc.getDocumentStore().getTap();
            Content ca = tap.getActive() ;
            if (ca != null) {
            ca.getParent () ;
            }

            if (  tap.getActive () instanceof Text ||
            (tap.getActive() != null && tap.getActive().getParent() instanceof Text) ||
            (tap.getActive() != null && tap.getActive().getParent() != null && tap.getActive().getParent().getParent() instanceof Text)) {

                boolean bText = tap.getActive().getAttrSet().getAttrType ().equals (BoundSlideText) ? true : false;

            uim.updateUIState (
                "Left", Boolean.TRUE );
                uim.updateUIState (
                "Center", Boolean.TRUE );

                uim.updateUIState (
                "Right", Boolean.TRUE );

                uim.updateUIState (
                "Alignment",  Boolean.TRUE);

                uim.updateUIState (
                "Indent",  Boolean.TRUE);

                uim.updateUIState (
                "Hanging Indent",  Boolean.TRUE);

                uim.updateUIState (
                "Double Indent",  Boolean.TRUE);

                uim.updateUIState (
                "Back Tab", Boolean.TRUE);



                Integer On = new Integer(12);
                Integer Off= new Integer(8);

                // The Tap must return Boolean values for these attributes; booleanValue() below
                // dereferences them directly.
                Boolean bold = (Boolean)m_WPDoc.getDocumentStore().getTap().getAttr(Bound_Character, BoundBold);
                Boolean ital = (Boolean)m_WPDoc.getDocumentStore().getTap().getAttr(Bound_Character, BoundItal);
                Boolean und = (Boolean)m_WPDoc.getDocumentStore().getTap().getAttr(Bound_Character, BoundUnd);
                String b = (String)m_WPDoc.getDocumentStore().getTap().getAttr(BoundSlideText,BoundPrefix);

            uim.updateUIState (
                "Bold",  (bold.booleanValue() ? On : Off));
                fontAttributes.setBold (bold);

                uim.updateUIState (
                "Italic",  (ital.booleanValue() ? On : Off));
                fontAttributes.setItalic (ital);
                uim.updateUIState (
                "Underline", (und.booleanValue() ? On : Off ));

                fontAttributes.setUnderline (und);

                // Bullets shows as on only when the prefix is the same reference as BoundBullet,
                // since == compares identity.
                uim.updateUIState (
                "Bullets",  (b == BoundBullet ? On : Off));
        }
            else {

            // With no text active, element 1 of the size vector receives the logical size as a
            // string, with 36 used when the attribute is missing.
            viewFontSizeUpdateVector.setElementAt(String.valueOf(tap.getIntAttr(Bound_Character, BoundFSize, 36)), 1) ;

                uim.updateUIState (
                "Bullets",  Boolean.FALSE);

                uim.updateUIState (
                "Left",  Boolean.FALSE);

                uim.updateUIState (
                "Center",  Boolean.FALSE);

                uim.updateUIState (
                "Right",  Boolean.FALSE);

                uim.updateUIState (
                "Alignment",  Boolean.FALSE);

                uim.updateUIState (
                "Indent",  Boolean.FALSE);

                uim.updateUIState (
                "Hanging Indent",  Boolean.FALSE);

                uim.updateUIState (
                "Double Indent",  Boolean.FALSE);

                uim.updateUIState (
                "Back Tab",  Boolean.FALSE);
        }

            // The font name and color controls get their vectors unchanged in both cases.
            uim.updateUIState("FontChoice", viewFontNameUpdateVector);

        //Update Foreground color menu item
            uim.updateUIState ("Color Picker", viewFontColorUpdateVector);

            // This sets the font size of the current text selection....
        uim.updateUIState ("FontSizeChoice",
            Integer.toString(logicToPtSize (tap.getIntAttr(Bound_Character, BoundFSize, 36))));

            // The size control first gets the converted point size from the Tap, then the size
            // vector.
            uim.updateUIState("FontSizeChoice",viewFontSizeUpdateVector);
    }






    private void
    doIndent( int nDirection )
        {
        AttrSet attrs;
        Integer lIndent, rIndent;

        Tap tap = m_WPDoc.getDocumentStore().getTap();
        lIndent = (Integer)tap.getAttr(BoundSlideText,BoundLIndent);

        attrs = (AttrSet)tap.getAttr(BoundSlideText,BoundTabWidths);
        // The new left indent is the next tab stop after the current left indent. With left 0 and
        // the next stop at 720, a regular indent sets left and first-line to 720, a hanging indent
        // sets only left, and a double indent also sets the right indent to 720.
        Integer Idnt = TabSet.getNextTabPos(lIndent, attrs);

        // A hanging indent moves only the left indent, leaving the first-line indent behind.
        tap.setAttr(BoundSlideText,BoundLIndent, Idnt);
        if (nDirection != HANGING_INDENT)
            {
            tap.setAttr(BoundSlideText,BoundFIndent, Idnt);
            }

        if (nDirection == DOUBLE_INDENT)
            {
            rIndent = (Integer)tap.getAttr(BoundSlideText,BoundRIndent);

            // The right indent takes the next-stop value computed from the left indent, not from
            // its own current value.
            Integer Idnt2 = TabSet.getNextTabPos(lIndent, attrs);
            tap.setAttr(BoundSlideText,BoundRIndent, Idnt2);
            }

        m_WPDoc.setModified(true);
        }

        private void
    importFileDlg()
        {
        // A cancelled dialog returns null and nothing is inserted.
        String fileName = getFileToOpenDlg("Import File");
        if (fileName != null) {
        insertFile (fileName);
        }
        }

        public void
    exportFileDlg()
        {
        // A cancelled dialog returns null and nothing is written.
        String fileName = getFileToSaveDlg("Export a File");
        if (fileName != null) {
        exportFile (fileName);
        }
        }

    private void
    insertFileDlg()
        {
        String fileName = getFileToOpenDlg("Insert a File");
        if (fileName != null) {
        insertFile (fileName);
        }
        }

    private void
    insertSectionDlg()
        {
        String fileName = getFileToOpenDlg("Insert a Section");
        if (fileName != null) {
        insertFile (fileName);
        }
        }


    private void
    insertFile( String fileName )
        {
        // The file is read through the ASCII import filter into the document store, and the view
        // then moves to the Tap; an IOException produces no message, unlike in exportFile.
        try {
        FileInputStream fis = new FileInputStream(fileName);
        AsciiImportFilter importFilter = new
        AsciiImportFilter (m_WPDoc.getDocumentStore(), null, null, fis);
            importFilter.insert ();

        // Update the screen content after everything is done.
        m_textPanel.gotoTap ();

        fis.close();
        }
        catch (IOException e) {
        }
        }


    public void
    exportFile( String fileName )
        {
        // Writes the whole document store through the ASCII export filter; an IOException from
        // creating or writing the file shows a message box.
        try {
        FileOutputStream fos = new FileOutputStream(fileName);
        AsciiExportFilter exportFilter = new
        AsciiExportFilter (m_WPDoc.getDocumentStore(), fos);
            exportFilter.export ();

        // Update the screen content after everything is done.
        m_textPanel.gotoTap ();
        fos.close();
        }
        catch (IOException e) {
        new CUIMessageBox(frame(), "Sadly, there was an error creating or writing to the file.", "Sadly...", 1).show();
        }
        }

    /**
     * Returns the directory and file joined with forward slashes, or null when the dialog is
     * cancelled; if a file name comes back without a directory, the bare name is returned as it
     * is.
     */
    private String
    getFileToOpenDlg( String title )
        {
        String fullPathName = null;
        FileDialog fd = new FileDialog(frame(), title, FileDialog.LOAD);
        fd.show();
        fullPathName = fd.getFile();
        if ((fd.getDirectory() != null) && (fd.getFile() != null)) {
        fullPathName = new String(fd.getDirectory() + fd.getFile()).replace('\\','/');
        if (fullPathName.endsWith ("*.*")) {
        fullPathName = fullPathName.substring(0, fullPathName.length()-4);
        }
        }
    return fullPathName;
        }

    /**
     * Works the same as getFileToOpenDlg, but with a save dialog.
     */
    private String
    getFileToSaveDlg( String title )
        {
        String fullPathName = null;
        FileDialog fd = new FileDialog(frame(), title, FileDialog.SAVE);
        fd.show();
        fullPathName = fd.getFile();
        if ((fd.getDirectory() != null) && (fd.getFile() != null)) {
        fullPathName = new String(fd.getDirectory() + fd.getFile()).replace('\\','/');
        if (fullPathName.endsWith ("*.*")) {
        fullPathName = fullPathName.substring(0, fullPathName.length()-4);
        }
        }
    return fullPathName;
        }






    /************************************************************************
     * Plays the slide show.
     *
     * Instantiates a playSlideShow object then calls its play() method if
     * initPlayer() succeeds.
     ***********************************************************************/
    public
    void PlaySlides(int theSlide, boolean twoMonitor)
        {
        // A new player is created for each show and sized to the full screen.
        m_slideShow = new playSlideShow(this);
    Dimension din = Toolkit.getDefaultToolkit().getScreenSize();

        m_slideShow.setSize(din.width, din.height);

        // Three off-screen images of screen size are handed to the player; AWT's createImage
        // returns null when the view is not displayable, and play runs only if initPlayer returns
        // true.
        Image mem1 = createImage(din.width, din.height);
        Image mem2 = createImage(din.width, din.height);
    Image mem3 = createImage(din.width, din.height);

        if(m_slideShow.initPlayer(mem1,mem2,mem3,theSlide, twoMonitor, m_textPanel.getMetrics()))
            {
            m_slideShow.play();
            }
        }




    /*
     *************************************************************************
     * Synchronization of the Sorter and main editor view
     *************************************************************************
     */

    /* Insert a slide into the scene graph.
     */
    public
    void InsertSlide(boolean newType, int numSlides, int curSlide)
        {
        // The editor inserts the slides, then a visible sorter is brought back in line.
        m_textPanel.InsertSlide(newType, numSlides, curSlide);
    updateSorterView();
    }


    /* Delete slides from the scene graph.
     */
    public
    void DelSlide(int nSlides, int curSlide)
        {
        // Does nothing without an editor panel; otherwise the slides are deleted and a visible
        // sorter is brought back in line.
        if( m_textPanel != null)
            {
            m_textPanel.DeleteSlide(nSlides, curSlide);
        updateSorterView();
            }
        }




    /* Moves a slide in the scene graph...
     * <p>
     * Calls PresentsScenes.MoveSlide() and returns the result.
     * @param   to_be_moved     The slide to move.
     * @param   taken_by        Where to move it.
     */
    public
    int moveSlide(int to_be_moved, int taken_by)
        {
        return m_textPanel.MoveSlide(to_be_moved, taken_by);
        }



    /* Display the chosen slide in the main editor view.
     * <p>
     * @param   The index of the slide to display.
     * <p>
     * @return  True on success
     */
    public
    boolean
    setCurrentSlide(int pageNum)
        {
        int nTotalSlides = 0;

        // Delegates to the editor and leaves the sorter alone, so callers such as the NavSlide
        // command select the slide there themselves.
        return m_textPanel.setCurrentScene(pageNum);
        }




    /* Return the index of the slide currently being displayed.
     * <p>
     * @return  The page number of the slide displayed in the editor view.
     */
    public
    int getCurrentSlide()
        {
        // The current slide is the page number of the editor's first visible scene.
        return m_textPanel.getPageNumber(m_textPanel.getFirstScene());
        }




    /* Display the slide following the current one in the main editor view.
     */
    public
    void nextSlide()
        {
        // The editor advances, then an open sorter selects and scrolls to the new current slide,
        // whether or not it is visible.
        if( m_textPanel != null)
            {
            m_textPanel.NextSlide();
            if(m_sorterPanel != null)
                {
        m_sorterPanel.selectSlide ( getCurrentSlide() );
                m_sorterPanel.scrollSlideIntoView( getCurrentSlide() );
                }
            }
        }


    /* Display the slide preceding the current one in the main editor view.
     */
    public
    void prevSlide()
        {
        if( m_textPanel != null)
            {
            m_textPanel.PrevSlide();
            if(m_sorterPanel != null)
                {
                m_sorterPanel.selectSlide( getCurrentSlide() );
        m_sorterPanel.scrollSlideIntoView( getCurrentSlide() );
                }
            }
        }




    /* Causes the sorter (if it is visible) to highlight the slide currently showing in the
     * slide editor view.
     */
    private void
    updateSorterView()
        {
        // Only a visible sorter is updated and repainted.
        if (m_sorterPanel != null && m_sorterPanel.isVisible() )
            {
            m_sorterPanel.selectSlide( getCurrentSlide() );
            m_sorterPanel.scrollSlideIntoView( getCurrentSlide() );
            m_sorterPanel.repaint();
            }
        }




    public
    void repaintCurrentView()
        {
        // Repaints the sorter when one exists, otherwise the editor.
        if(m_sorterPanel != null)
            m_sorterPanel.repaint();
        else
            m_textPanel.repaint();
        }


    /*
     * Generates the runtime file...
     */

    private void
    makeRuntime()
        {
        // Writes the runtime file: getRuntimeFile picks the target, print-job properties are built
        // from the first scene's size, and the editor writes through an AdvPrintJob. The inner
        // finally closes the stream on every path, and the outer catch reports any IOException
        // from opening, writing or closing.
        FileOutputStream fOut = null;
    String fileName = null;
        try {
        try {
        // A null file means no local access or a cancelled dialog, and nothing is written.
        File theFile = getRuntimeFile();
        if (theFile != null) {

                fOut = new FileOutputStream( theFile );

            // Set up printStream to file...
            PrintStream printStream = new PrintStream( fOut );

            // Set up Scene...
            PresentsScenes scenes = getScenes();
            Scene theScene = scenes.getFirstScene();

            Properties props = new Properties();
            // The editor gets the print stream before outputMakeRuntime is called with the job.
            scenes.setMakeRuntimeStream( printStream );

            //Add the page size
            Toolkit tkit = Toolkit.getDefaultToolkit();
            int dpi = tkit.getScreenResolution();

            //Convert sizes to points
            int PointWidth = (theScene.getWidth()* 72)/25400;
            // Scene sizes are converted with integer division: a width of 254000 gives 254000 × 72
            // / 25400 = 720.
            int PointHeight = (theScene.getHeight()* 72)/25400;
            // Screen resolution and page size are recorded as strings alongside fixed settings;
            // PrintJobFeatures builds the properties that the job receives from them.
            props.put("DPI", Integer.toString(dpi));
            props.put("PAPERWIDTH", Integer.toString(PointWidth));
            props.put("PAPERHEIGHT", Integer.toString(PointHeight));
            props.put("PAPERTYPE", Integer.toString(1001));
            props.put("ORIENTATION", Integer.toString(1110));
            props.put("COPIES", Integer.toString(1));
            props.put("COLLATE", Integer.toString(0));
            props.put("RANGE", Integer.toString(1100));
            props.put("RANGETYPE", Integer.toString(1104));
            props.put("PRINTTOFILE", Integer.toString(0));

            PrintJobFeatures features = new PrintJobFeatures( props );
            Properties newProps = features.getProperties();
            AdvPrintJob apj = new AdvPrintJob( newProps, printStream );

            // Write the runtime file...
            scenes.outputMakeRuntime( apj );


            // make popup confirmation dialog
            Frame fr = null;

            // The success box needs an owning Frame, found by walking up the parents; with none,
            // no message is shown.
            for(Component com = this; com != null && fr == null; com = com.getParent())
                if (com instanceof Frame)
                    fr = (Frame)com;
            if (fr != null) {
                // put file name in dialog...
                fileName = theFile.getName ();
                String msgStr = fileName + " was successfully generated.";
                CUIMessageBox dlgSuccess = new CUIMessageBox(fr, msgStr, "Share and Enjoy!", 1);
                dlgSuccess.show ();
        }
        }
        }
        finally
            {
            // Closing here also runs when writing fails; an exception from close() reaches the
            // outer catch.
            if( fOut != null )
                {
                fOut.close();
                fOut = null;
                }
            }
        } catch( java.io.IOException e) {
            // The error box also needs an owning Frame found through the parents.
            CUIMessageBox dlgIOException;
            Frame fr = null;
            for(Component com = this; com != null && fr == null; com = com.getParent())
                if (com instanceof Frame)
                    fr = (Frame)com;

            if (fr != null) {
                String msgStr = "Sadly, there was an error creating or writing to the file.";
                dlgIOException = new CUIMessageBox(fr, msgStr, "Sadly...", 1);
                dlgIOException.show();
            }
        }
    }



    //get a file for the makeRuntime output...
    private File
    getRuntimeFile()
        {
        Frame fr = null;
        String fileName = null;
        String dirName = null;
        File theFile = null;
    // bRead holds one of the two Boolean constants, so the == test against Boolean.TRUE below
    // matches exactly when local files are allowed.
    Boolean bRead =  (RuntimeEnvironment.canReadWriteLocalFiles () ? Boolean.TRUE : Boolean.FALSE);
        for(Component com = this; fr == null && com != null; com = (Component)com.getParent() )
            {
            if(com instanceof Frame)
                fr = (Frame)com;
            }

        if(bRead == Boolean.TRUE )
            {
            // Open a file dialog to allow the user to choose it.
            FileDialog filedlg = new FileDialog(fr, "Make Runtime", FileDialog.SAVE);
            // The save dialog proposes Runtime.html; a null or empty file name leaves theFile
            // null.
            filedlg.setFile("Runtime.html");
            filedlg.show();
        dirName = filedlg.getDirectory();
        fileName = filedlg.getFile();
        if( fileName != null && !fileName.equals("") )
                theFile = new File(dirName, fileName);
            }
    else
            {
            // Without local file access a warning is shown, if a Frame exists, and null is
            // returned.
            if (fr != null) {
                new CUIMessageBox (fr, "Cannot output Make Runtime file: I/O denied.", "Warning", 1).show();
            }
            }

        return theFile;
        }



    // Clear the entire slide show.
    public void clearShow() {
        // Clears every slide through the editor, then brings a visible sorter back in line.
        if (m_textPanel != null) {
            m_textPanel.clearShow();
            updateSorterView();
        }
    }

    // Clear the currently selected slide.
    public void clearSlide() {
        // Clears only the current slide, then brings a visible sorter back in line.
        if (m_textPanel != null) {
            m_textPanel.clearSlide ();
            updateSorterView();
        }
    }

    /**
     * Toggles the paragraph prefix between Bullet and None; == compares by identity, so only the
     * BoundBullet token itself counts as bulleted. The branch below follows the old prefix, while
     * the indents are read after the new one is set.
     */
    public void
    doBulletText()
        {
        String paraPref = (String)m_WPDoc.getDocumentStore().getTap().getAttr(BoundSlideText,BoundPrefix);

        String prefix = (paraPref == BoundBullet) ? BoundNone: BoundBullet;

        Debug.outLine("ParaPrefix to "+(prefix));
        m_WPDoc.getDocumentStore().getTap().setAttr(BoundSlideText,BoundPrefix,prefix);

        Tap tap = m_WPDoc.getDocumentStore().getTap();
        Content c = tap.getActive().getParent();
        Integer fIndent, lIndent;

        fIndent = (Integer)tap.getAttr(BoundSlideText,BoundFIndent);
        lIndent = (Integer)tap.getAttr(BoundSlideText,BoundLIndent);

        // Turning bullets on shifts the indents the way turnBulletOnFromMenu does; turning them
        // off undoes the shift the way turnBulletOffFromMenu does.
        if(paraPref != BoundBullet)
            {
            //bullets on, indent
            if(fIndent.intValue() == lIndent.intValue())
                {
                AttrSet attrs = (AttrSet)tap.getAttr(BoundSlideText,BoundTabWidths);
                tap.setAttr(BoundSlideText,BoundLIndent, TabSet.getNextTabPos(lIndent, attrs));
                tap.setAttr(BoundSlideText,BoundFIndent, lIndent);
                }
            }
        else//paraPref == BoundBullet
            {
            AttrSet attrs = (AttrSet)tap.getAttr(BoundSlideText,BoundTabWidths);
            if(fIndent.intValue() == TabSet.getPrevTabPos(lIndent.intValue(), attrs))
                {
                tap.setAttr(BoundSlideText,BoundLIndent, fIndent);
                tap.setAttr(BoundSlideText,BoundFIndent, fIndent);
                }
            }
        }

    //
    // Action Handlers...
    //
    public
    synchronized void addActionHandler( ToolActionHandlerI handler )
    {
        // Handlers run in registration order; adding one twice makes synchronizedAction call it
        // twice.
        m_vHandlers.addElement( handler );
    }

    public
    synchronized void removeActionHandler( ToolActionHandlerI handler )
        {
        // Removes the first matching entry only.
        m_vHandlers.removeElement( handler );
        }

    public
    synchronized Vector getHandlers()
    {
        // Returns the live list, not a copy; callers that iterate should hold this view's lock or
        // clone it, as synchronizedAction does.
        return m_vHandlers;
    }



    //*********************************************************************************************************
    // Constants
    //*********************************************************************************************************


    // Background color...
    private final Color          kBackgroundColor = new Color( 0x9D, 0xB9, 0xC8 );

    }
