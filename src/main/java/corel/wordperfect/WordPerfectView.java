package corel.wordperfect;

import connect.widgets.Label3D;

import corel.af.Document;
import corel.af.UIManager;
import corel.af.View;
import corel.af.advgraphics.AdvGraphics;
import corel.af.events.PropertyChangeEvent;
import corel.af.joi.ViewStateI;
import corel.af.persist.ConnectionTable;
import corel.af.util.Debug;
import corel.af.util.NotImpl;
import corel.af.util.RuntimeEnvironment;
import corel.wf.AttrSet;
import corel.wf.Content;
import corel.wf.Doc;
import corel.wf.Scene;
import corel.wf.TabSet;
import corel.wf.Tap;
import corel.wf.TapScene;
import corel.wf.TextScene;
import corel.wf.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.util.Observable;
import java.util.Vector;

public class WordPerfectView extends View
{
    private static String   Bound_Paragraph     = Doc.bindToken("_Paragraph");
    private static String   Bound_FrameBreak     = Doc.bindToken("_FrameBreak");
    private static String BoundFIndent = Doc.bindToken("FIndent");
    private static String BoundLIndent = Doc.bindToken("LIndent");
    private static String BoundRIndent = Doc.bindToken("RIndent");
    private static String BoundJustify = Doc.bindToken("Justify");
    private static String BoundCenter = Doc.bindToken("Center");
    private static String BoundLeft = Doc.bindToken("Left");
    private static String BoundRight = Doc.bindToken("Right");
    private static String BoundLSpacing = Doc.bindToken("LSpacing");
    private static String BoundPrefix    = Doc.bindToken("Prefix");
    private static String BoundBullet    = Doc.bindToken("Bullet");
    private static String BoundBulletStyle = Doc.bindToken("BulletStyle");
    private static String BoundBulletCircle=Doc.bindToken("Circle");
    private static String BoundBulletTriangle = Doc.bindToken("Triangle");
    private static String BoundBulletSquare = Doc.bindToken("Square");
    private static String BoundBulletDiamond = Doc.bindToken("Diamond");
    private static String BoundNone      = Doc.bindToken("None");
    private static String   Bound_Character     = Doc.bindToken("_Character");
    private static String BoundFName     = Doc.bindToken("FName");
    private static String BoundFSize = Doc.bindToken("FSize");
    private static String BoundBold = Doc.bindToken("Bold");
    private static String BoundItal = Doc.bindToken("Ital");
    private static String BoundUnd = Doc.bindToken("Und");
    private static String BoundFgColor     = Doc.bindToken("FgColor");
    private static String BoundTabWidths = Doc.bindToken("TabWidths");
    private static String BoundTabTypes = Doc.bindToken("TabTypes");
    private static String   Bound_Columns     = Doc.bindToken("_Columns");
    private static String BoundColumns = Doc.bindToken("Columns");
    private static String BoundMargin = Doc.bindToken("Margin");

    private WordPerfectDoc        m_WPDoc;
    private boolean                   m_deferredGotoTap     = false;
    private boolean                             m_barsInitialized     = false;
    private CRuler                    m_ruler;
    private WordPerfectScenes    m_textPanel;
    private Scrollbar                 m_vScroll         = new Scrollbar( Scrollbar.VERTICAL, 0, 10, 0, 1000 );
    private Scrollbar                 m_hScroll         = new Scrollbar( Scrollbar.HORIZONTAL, 0, 10, 0, 1000 );
    private int                       REGULAR_INDENT;
    private final int                 HANGING_INDENT    = 1;
    private final int                 DOUBLE_INDENT     = 2;
    protected Vector                  viewFontNameUpdateVector  = new Vector( 2 );
    protected Vector                  viewFontSizeUpdateVector  = new Vector( 2 );
    protected Vector                  viewFontColorUpdateVector = new Vector( 2 );
    private String                    m_sFileName        = "D:\\testDoc.cwpml";
    private String                    m_strZoomFactor    = "100%";
    int                               counter            = 1;
    private double                    m_dZoomFactor;
    private boolean                   m_bIsEmbedded      = false;

    private String                    m_LastBullet       = Doc.bindToken("Circle");

    private WPSettings          m_ViewStateI;

    public WordPerfectView()
    {
        Debug.outLine("WordPerfectView::WordPerfectView (after Super)");
    }

    public void init( Document doc )
    {
        Debug.outLine( "WordPerfectView::initialize" );
        super.init( doc );
        m_WPDoc = (WordPerfectDoc) doc;
        if( ((WordPerfect)m_WPDoc.getWPContainer()).isWpEmbedded() )
            m_bIsEmbedded = true;
        m_textPanel = new WordPerfectScenes(this, doc);
        add( "Center", m_textPanel );
        m_textPanel.setBackground( new Color(157, 185, 200) );
        validate();
        viewFontNameUpdateVector.addElement( Boolean.TRUE );
        viewFontNameUpdateVector.addElement( Boolean.TRUE );
        viewFontSizeUpdateVector.addElement( Boolean.TRUE );
        viewFontSizeUpdateVector.addElement( Boolean.TRUE );
        viewFontColorUpdateVector.addElement( Boolean.TRUE );
        viewFontColorUpdateVector.addElement( Boolean.TRUE );
    }

    public Insets insets()
    {
        return new Insets(0, 0, 0, 0);
    }

    public String getLastBullet()
    {
        return m_LastBullet;
    }

    public String setLastBullet( String str )
    {
        m_LastBullet = str;
        return m_LastBullet;
    }

    public void setLayout()
    {
        setLayout( new BorderLayout() );
    }

    public synchronized void onInitialUpdate()
    {
        Debug.outLine( "WordPerfectView::onInitialUpdate" );
        requestFocus();
    }

    public synchronized void setUpdateUI()
    {
        notify();
    }


    public void update( Observable o, Object arg )
    {
    }

    public void updateScaleChoice( String mesaurement_choice )
    {
        int             offState = 8;
        int             onState  = 0xc | 0x10;
        UIManager uiManager = ((WordPerfect)m_WPDoc.getWPContainer()).getUIManager();
        if ( uiManager == null )
            return;

        uiManager.updateUIState
        ( "Inches",
        mesaurement_choice.equals("Inches") ?
        onState : offState
        );
        uiManager.updateUIState
        ( "Centimeters",
        mesaurement_choice.equals("Centimeters") ?
        onState : offState
        );
    }

    public void updateRulerButtom( String ruler_on_off )
    {
        int             offState = 8;
        int             onState  = 12;
        UIManager uiManager = ((WordPerfect)m_WPDoc.getWPContainer()).getUIManager();
        if ( uiManager == null )
            return;

        uiManager.updateUIState
        ( "Ruler",
        ruler_on_off.equals("On") ?
        onState : offState
        );
    }


    public void paintAll( AdvGraphics g )
    {
        ((WordPerfect)m_WPDoc.getWPContainer()).paint(g);
    }

    public boolean isWpEmbedded()
    {
        return m_bIsEmbedded;
    }

    void updateZoomMenu(String factor)
    {
        final String[] factors = {"50%", "75%", "100%", "150%", "200%"};

        UIManager uiManager = ((WordPerfect)m_WPDoc.getWPContainer()).getUIManager();
        if ( uiManager == null )
            return;

        m_strZoomFactor = factor;
        for (int i = 0 ; i < factors.length ; i++)
            uiManager.updateUIState(factors[i], 8);
        uiManager.updateUIState( factor, 28);
        uiManager.updateUIState( "Zoom", factor);
    }

    public synchronized boolean synchronizedAction( Event evt, Object what , int group )
    {
        boolean gotoTap = false;
        switch ( group )
        {
            case 1:
                if (what.equals("50%")
 || what.equals("75%")
	|| what.equals("100%")
 || what.equals("150%")
	|| what.equals("200%")
	)
                {
                    Debug.outLine("Setting zoom to " + what);
                    if (what.equals("50%"))
m_ViewStateI.zoomFactor(0.5);
                    else if (what.equals("75%"))
m_ViewStateI.zoomFactor(0.75);
                    else if (what.equals("100%"))
m_ViewStateI.zoomFactor(1.0);
                    else if (what.equals("150%"))
m_ViewStateI.zoomFactor(1.5);
                    else if (what.equals("200%"))
m_ViewStateI.zoomFactor(2.0);
		    m_textPanel.repaint();
                    if( m_ruler != null )
                        m_ruler.updateUI();
                    requestFocus();
                    updateZoomMenu( (String)what );
                }
                else if ( what.equals( "Bold" ) )
                {
                    boolean isBold = m_WPDoc.getDocumentStore().getTap().
                        getBooleanAttr( Bound_Character, BoundBold, false );
                    Debug.outLine( "Bold to " + !isBold );
                    m_WPDoc.getDocumentStore().getTap().
                        setAttr( Bound_Character, BoundBold, new Boolean(!isBold) );
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if ( what.equals( "Italic" ) )
                {
                    boolean isItal = m_WPDoc.getDocumentStore().getTap().
                        getBooleanAttr( Bound_Character, BoundItal, false );
                    Debug.outLine( "Italic to " + !isItal );
                    m_WPDoc.getDocumentStore().getTap().
                        setAttr( Bound_Character, BoundItal, new Boolean(!isItal) );
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if ( what.equals( "Underline" ) )
                {
                    boolean isUnd = m_WPDoc.getDocumentStore().getTap().
                        getBooleanAttr( Bound_Character, BoundUnd, false );
                    Debug.outLine( "Underline to " + !isUnd );
                    m_WPDoc.getDocumentStore().getTap().
                        setAttr( Bound_Character, BoundUnd, new Boolean(!isUnd) );
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if ( what.equals( "Bullets" ) )
                {
                    Tap             tap = m_WPDoc.getDocumentStore().getTap();
                    String   prefix = (String) tap.getAttr( Bound_Paragraph, BoundPrefix );
                    String   newPrefix = ( prefix == BoundBullet ) ?
                    BoundNone : BoundBullet;
                    Debug.outLine( "ParaPrefix to " + newPrefix );

                    tap.setAttr( Bound_Paragraph, BoundPrefix, newPrefix );
                    m_WPDoc.setModified( true );
                    tap.setAttr( Bound_Paragraph, BoundBulletStyle, Doc.bindToken( getLastBullet() ) );

                    if( prefix != BoundBullet )
                        turnBulletOnFromMenu();
                    else
                        turnBulletOffFromMenu();

                    if( m_ruler != null )
                    {
                        m_ruler.repaint();
                    }
                    requestFocus();
                }
                else if ( what.equals( "1.0") ||
                    what.equals( "1.5") ||
                    what.equals( "2.0") ||
                    what.equals( "2.5") )
                {
                    double lineSpacing = Double.valueOf( what.toString() ).doubleValue() * 65536;
                    Integer                         integer = null;

                    integer = new Integer( (int)lineSpacing );
                    Debug.outLine( "Line Spacing to " + integer );
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Paragraph, BoundLSpacing, integer );
                    m_WPDoc.setModified( true );
                    requestFocus();

                }
                else if ( what.equals( "Left" ) ||
                    what.equals( "Right" ) ||
                    what.equals( "Center" ) )
                {
                    String justify = null;

                    Debug.outLine( "Align to " + what );
                    if ( what.equals( "Left" ) )
                        justify = BoundLeft;
                    else if ( what.equals( "Right" ) )
                        justify = BoundRight;
                    else if ( what.equals( "Center" ) )
                        justify = BoundCenter;
                    m_WPDoc.getDocumentStore().getTap().
                        setAttr( Bound_Paragraph, BoundJustify,
                          justify );
                    m_WPDoc.setModified( true );
                    gotoTap = true;
                    requestFocus();
                }
                else if ( what.equals("Undo") )
                {
                    Debug.outLine("Edit Undo");
                    requestFocus();
                }
                else if ( what.equals("Redo") )
                {
                    Debug.outLine("Edit Redo");
                    requestFocus();
                }
                else if ( what.equals( "Cut" ) )
                {
                    Debug.outLine("Edit Cut");
                    m_textPanel.cut( true );
                    gotoTap = true;
                }
                else if ( what.equals( "Copy" ) )
                {
                    Debug.outLine("Edit Copy");
                    m_textPanel.copy();
                }
                else if ( what.equals( "Paste" ) )
                {
                    Debug.outLine("Edit Paste");
                    m_textPanel.paste( false );
                    gotoTap = true;
                }
                else if ( what.equals( "Paste Text Only" ) )
                {
                    Debug.outLine("Edit Paste Simple");
                    m_textPanel.paste( true );
                    gotoTap = true;
                }
                else if ( what.equals( "Go to..." ) )
                {
                    Debug.outLine("Edit GoTo");
                    requestFocus();
                }
                else if ( what.equals( "Toolbars/Ruler" ) )
                {
                    Debug.outLine("View Toolbars");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if ( what.equals( "Ruler" ) )
                {
                    if ( m_ruler == null )
                    {
                        m_ruler = new CRuler( this );
                        add("North", m_ruler);
                        m_ViewStateI.showRuler(true);
                        updateRulerButtom( "On" );
                    }
                    else
                    {
                        remove( m_ruler );
                        m_ruler = null;
                        m_ViewStateI.showRuler(false);
                        updateRulerButtom( "Off" );
                    }
                    validate();
                    requestFocus();
                }
                else if ( what.equals( "Insert bookmark" ) )
                {
                    Debug.outLine("Insert Bookmark");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if ( what.equals( "Page Break" ) )
                {
                    Debug.outLine("Insert FrameBreak");
                    Tap tap = m_WPDoc.getDocumentStore().getTap();
                    Content content = m_WPDoc.getDocumentStore().createContent( Bound_FrameBreak);

                    if ( !tap.insertAt( content, 0, 0, false ) )
                    {
                        content.setAttrSet( null );
                    }
                    else
                    {
                        m_WPDoc.setModified( true );
                    }
                    gotoTap = true;
                    requestFocus();
                }
                else if( what.equals( "Back Tab" ) )
                {
                    Tap             tap = m_WPDoc.getDocumentStore().getTap();
                    processTab( tap, false, true );
                }
                else if( what.equals( "Insert hyperlink" ) )
                {
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if( what.equals( "Insert table" ) )
                {
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if ( what.equals( "Alignment" ) )
                {
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if ( what.equals( "Line" ) )
                {
                    Debug.outLine("Format Line");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if ( what.equals( "SpeedFormat..." ) )
                {
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if ( what.equals( "Indent" ) )
                {
                    doIndent( REGULAR_INDENT );
                }
                else if( what.equals( "Hanging Indent" ) )
                {
                    doIndent( HANGING_INDENT );
                }
                else if( what.equals( "Double Indent" ) )
                {
                    doIndent( DOUBLE_INDENT );
                }
                else if( what.equals( "Page" ) )
                {
                    Debug.outLine("Format Page");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if( what.equals( "Document" ) )
                {
                    Debug.outLine("Format Document");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if( what.equals( "Page Numbering" ) )
                {
                    Debug.outLine("Format Page Numbering");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if( what.equals( "Margins" ) )
                {
                    Debug.outLine("Format Margins");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if ( what.equals( "Styles...") )
                {
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if( what.equals( "Justification" ) )
                {
                    Debug.outLine("Format Justification");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if( what.equals("Spelling...") )
                {
                    Debug.outLine("Tools Spelling");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if( what.equals("Thesaurus...") )
                {
                    Debug.outLine("Tools Thesaurus");
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if( what.equals("Options...") )
                {
                    (new NotImpl( this.frame() )).show();
                    requestFocus();
                }
                else if( what.equals("Off") )
                {
                    m_WPDoc.getDocumentStore().getTap().setAttr(
                        Bound_Paragraph,
                        BoundPrefix,
                        BoundNone);
                    turnBulletOffFromMenu();
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if( what.equals("Circle") )
                {
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Paragraph,
                        BoundPrefix,
                        BoundBullet);
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Paragraph,
                        BoundBulletStyle,
                        BoundBulletCircle);
                    turnBulletOnFromMenu();
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if( what.equals("Triangle") )
                {
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Paragraph,
                        BoundPrefix,
                        BoundBullet);
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Paragraph,
                        BoundBulletStyle,
                        BoundBulletTriangle);
                    turnBulletOnFromMenu();
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if( what.equals( "Square" ) )
                {
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Paragraph,
                        BoundPrefix,
                        BoundBullet);
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Paragraph,
                        BoundBulletStyle,
                        BoundBulletSquare);
                    turnBulletOnFromMenu();
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if( what.equals( "Diamond" ) )
                {
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Paragraph,
                        BoundPrefix,
                        BoundBullet);
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Paragraph,
                        BoundBulletStyle,
                        BoundBulletDiamond);
                    turnBulletOnFromMenu();
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if( what.equals("No Columns") )
                {
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Columns,
                        BoundColumns, null );
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Columns,
                        BoundMargin, null );
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if( what.equals("2 Columns") )
                {
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Columns,
                        BoundColumns,
                        new Integer( 2 ) );
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if( what.equals("3 Columns") )
                {
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Columns,
                        BoundColumns,
                        new Integer( 3 ) );
                    m_WPDoc.setModified( true );
                    requestFocus();
                }
                else if( what.equals("4 Columns") )
                {
                    m_WPDoc.getDocumentStore().getTap().setAttr( Bound_Columns,
                        BoundColumns,
                        new Integer( 4 ) );
                    m_WPDoc.setModified( true );
                    requestFocus();

                }
                else if( what.equals("Centimeters") )
                {
                    WPMChoice.set_MChoice("Centimeters");
                    if( m_ruler != null )
                        m_ruler.updateUI();
                    updateScaleChoice( "Centimeters" );
                    requestFocus();
                }
                else if( what.equals("Inches") )
                {
                    WPMChoice.set_MChoice("Inches");
                    if( m_ruler != null )
                        m_ruler.updateUI();
                    updateScaleChoice( "Inches" );
                    requestFocus();
                }
                else
                    return false;
                break;
            case 2:

                if ( !( m_textPanel != null
                && m_textPanel.action( evt, what ) ) )
                    return false;
                break;
            default:
                break;
        }

        m_textPanel.finish();
        if ( gotoTap )
            m_textPanel.gotoTap();
        return true;
    }

    public boolean mouseDown( Event event, int x, int y )
    {
        if ( ( getContainer()  ).isEditMode() )
            getContainer().getUIManager().dismissAllDropDowns();
        return false;
}

    public boolean action( Event evt, Object what )
    {
        if( evt instanceof PropertyChangeEvent )
            processPropertyChangeEvent( (PropertyChangeEvent)evt );
        else if( (what instanceof String) )
        {
            if( synchronizedAction( evt, what, 1 ) )
                return true;
            if ( what.equals( "Define..." ) )
            {
                (new WPColumnDlg( this.frame(), "Columns", this )).showCentered();
                requestFocus();
            }
            else if ( what.equals( "Tab Set..." ) )
            {
                (new WPTabDlg( this.frame(), "Tabs", this )).showCentered();
                requestFocus();
            }
            else if ( what.equals( "Find/Replace..." ) )
            {
                Debug.outLine("Edit Find/Replace");
                WPFindTextDlg dlg = new WPFindTextDlg( this.frame(), this );
                dlg.showCentered();
            }
            else if ( what.equals( "Font..." ) )
            {
                WPFontDialog dlg = new WPFontDialog( this.frame(), "Font", this );
                dlg.sizeme();
                dlg.showCentered();
                Debug.outLine("Format Font");
            }
            else if ( what.equals( "Format..." ) )
            {
                Debug.outLine("Format Paragraph");
                WPParagraphDlg dlg = new WPParagraphDlg( this.frame(), "Paragraph Format", this );
                dlg.sizeme();
                dlg.showCentered();
            }
            else if ( what.equals( "Line Spacing..." ) )
            {
                WPLineSpcDlg dlg = new WPLineSpcDlg( this.frame(), "Line spacing", this );
                dlg.sizeme();
                dlg.showCentered();
            }
            else if ( what.equals( "Margins..." ) )
            {
                WPMarginsDlg dlg = new WPMarginsDlg( this.frame(), "Margins", this );
                dlg.sizeme();
                dlg.showCentered();
            }
            else if ( what.equals( "Invalid ComponentBar Click" ) )
            {
                requestFocus();
            }
            else if ( what.equals( "Anchor" ) )
            {
                WPAnchorDlg dlg = new WPAnchorDlg( this.frame(), "Anchor", this );
                dlg.sizeme();
                dlg.showCentered();
            }
            else
            {
                if( synchronizedAction( evt, what, 2 ) )
                    return true;
                return super.action( evt, what );
            }
        }
        else
        {
            if( synchronizedAction( evt, what, 2 ) )
                return true;
            return super.action( evt, what );
        }
        return true;
    }


    public boolean keyDown( Event event, int key )
    {
        if ( processCharForDialog( (char)key, event ) )
            return true;
        processChar( (char)key, event);
        return true;
    }

    public void setDeferredGotoTap( boolean deferredGotoTap )
    {
        m_deferredGotoTap = deferredGotoTap;
    }

    public void doDeferredGotoTap()
    {
        if ( m_deferredGotoTap )
        {
            m_deferredGotoTap = false;
            m_textPanel.gotoTap();
        }
    }

    public void synchronizeDeferredGotoTap()
    {
        doDeferredGotoTap();
    }

    public synchronized boolean synchronizedHandleEvent( Event event )
    {
        switch ( event.id )
        {
            case Event.SCROLL_LINE_UP:
                doDeferredGotoTap();
                if ( event.target == m_vScroll )
                {
                    m_textPanel.lineUp();
                    break;
                }
                else
                {
                    m_textPanel.lineLeft();
                    break;
                }

            case Event.SCROLL_LINE_DOWN:
                doDeferredGotoTap();
                if ( event.target == m_vScroll )
                {
                    m_textPanel.lineDown();
                    break;
                }
                else
                {
                    m_textPanel.lineRight();
                    break;
                }

            case Event.SCROLL_PAGE_UP:
                doDeferredGotoTap();
                if ( event.target == m_vScroll )
                {
                    m_textPanel.pageUp();
                    break;
                }
                else
                {
                    m_textPanel.pageLeft();
                    break;
                }

            case Event.SCROLL_PAGE_DOWN:
                doDeferredGotoTap();
                if ( event.target == m_vScroll )
                {
                    m_textPanel.pageDown();
                    break;
                }
                else
                {
                    m_textPanel.pageRight();
                    break;
                }

            case Event.SCROLL_ABSOLUTE:
                doDeferredGotoTap();
                if ( event.target == m_vScroll )
                {
                    m_textPanel.scrollToVertical
                    (
                    m_vScroll.getValue(),
                    m_vScroll.getMaximum()
                    );
                    break;
                }
                else
                {
                    m_textPanel.scrollToHorizontal
                    (
                    m_hScroll.getValue(),
                    m_hScroll.getMaximum()
                    );
                    break;
                }

            default:
                return false;
        }
        m_textPanel.scrollDisableHack();
        return true;
    }

    public boolean handleEvent ( Event event )
    {
        if ( m_textPanel.m_editPosition != null
            || !synchronizedHandleEvent( event ) )
            return super.handleEvent( event );
        return true;
    }



    protected boolean processCharForDialog( char ch, Event event )
    {
        WPFontDialog        fontDlg = null;
        boolean             handled = false;
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        boolean             bShift = (event.modifiers & Event.SHIFT_MASK)    != 0;
        boolean             bControl =    (event.modifiers & Event.CTRL_MASK)     != 0;
        boolean             bAlt = (event.modifiers & Event.ALT_MASK)        != 0;

        switch ( ch )
        {
            case Event.F9:
                if (!bControl && !bAlt && !bShift)
                {
                    fontDlg = new WPFontDialog( this.frame(), "Font", this );
                    fontDlg.sizeme();
                    fontDlg.showCentered();
                    handled = true;
                    Debug.outLine("Format Font");

                }
                break;

            case '\u0006':     // ctrl-F
                if (bControl && !bAlt && !bShift)
                {
                    WPFindTextDlg dlg = new WPFindTextDlg( this.frame(), this );

                    dlg.showCentered();
                    handled = true;
                }
                else if (bControl && bAlt && !bShift)
                {
                    m_WPDoc.getDocumentStore().findText( null, null, false, true );
                    handled = true;
                }
                else if (bControl && !bAlt && bShift )
                {
                    m_WPDoc.getDocumentStore().findText( null, null, false, false );
                    handled = true;
                }
                break;

            case Event.F8:
                if (bControl && !bShift)
                {
                    WPMarginsDlg dlg = new WPMarginsDlg( this.frame(), "Margins", this );
                    dlg.sizeme();
                    dlg.showCentered();
                    handled = true;
                }
                break;

            default:
                break;
        }

        m_WPDoc.setWPChanged();
        m_WPDoc.notifyObservers();
        m_textPanel.finish();
        if ( handled )
            return true;

        return false;
    }

    protected synchronized void processChar( char ch, Event event )
    {
        boolean verticalArrow = false;
        boolean gotoTap = true;

        Tap tap = m_WPDoc.getDocumentStore().getTap();
        boolean bShift = (event.modifiers & Event.SHIFT_MASK)    != 0;
        boolean bControl = (event.modifiers & Event.CTRL_MASK)     != 0;
        boolean bAlt = (event.modifiers & Event.ALT_MASK ) != 0;
        switch ( ch )
        {
        case Event.ENTER:
        case '\r':
            if ( bControl && !bAlt && !bShift )
            {
                Debug.outLine("Insert FrameBreak");
                Content content = m_WPDoc.getDocumentStore().createContent( Bound_FrameBreak);
                if ( !tap.insertAt( content, 0, 0, false ) )
                {
                    content.setAttrSet( null );
                    m_WPDoc.setModified( true );
                }
                m_WPDoc.setModified( true );
            }
            else if ( bShift && !bControl && !bAlt)
            {
                // line break character is recognized but ignored
                Debug.outLine("(Ignored) LineBreakChar" );
            }
            else if ( !bShift && !bControl && !bAlt )
            {
                tap.insertAt( '\n', true );
                m_WPDoc.setModified( true );
            }
            break;

            case '\u0002':     // ctrl-B
                if ( bControl && !bShift )
                {
                    boolean isBold = tap.getBooleanAttr( Bound_Character, BoundBold, false );
                    Debug.outLine( "Bold to " + !isBold );
                    tap.setAttr( Bound_Character, BoundBold, new Boolean(!isBold) );
                    m_WPDoc.setModified( true );
                }
                else if ( bControl && bShift )
                {
                    String   prefix = (String) tap.getAttr( Bound_Paragraph, BoundPrefix );
                    String   newPrefix = ( prefix == BoundBullet ) ?
                    BoundNone : BoundBullet;

                    tap.setAttr( Bound_Paragraph, BoundPrefix, newPrefix );
                    m_WPDoc.setModified( true );
                    tap.setAttr( Bound_Paragraph, BoundBulletStyle, Doc.bindToken( getLastBullet() ) );

                    if( prefix != BoundBullet )
                        turnBulletOnFromMenu();
                    else
                        turnBulletOffFromMenu();

                    if( m_ruler != null )
                    {
                        m_ruler.repaint();
                    }
                    requestFocus();
                }
                break;

            case Event.BACK_SPACE:
                m_textPanel.del( bShift, true );
                m_WPDoc.setModified( true );
                break;

            case Event.TAB:
                processTab( tap, bControl, bShift );
                break;

            case '\u0003':     // ctrl-C
                if ( bControl && !bShift )
                {
                    m_textPanel.copy();
                    m_WPDoc.setModified( true );
                }
                break;

            case '\u0016':     // ctrl-V
                m_textPanel.paste( bShift );
                m_WPDoc.setModified( true );
                break;

            case '\u0018':     // ctrl-X
                if ( bControl && !bShift )
                {
                    m_textPanel.cut( true );
                    m_WPDoc.setModified( true );
                }
                break;

            case '\u0013':     // ctrl-S
                if ( bControl && !bShift )
                    postEvent( new Event( this, Event.ACTION_EVENT, "Save" ) );
                break;

            case '\u0014':     // ctrl-T
                if ( bControl && !bShift )
                {
                    boolean isItal = tap.getBooleanAttr( Bound_Character, BoundItal, false );
                    Debug.outLine( "Italic to " + !isItal );
                    tap.setAttr( Bound_Character, BoundItal, new Boolean(!isItal) );
                    m_WPDoc.setModified( true );
                }
                break;

            case '\u0015':     // ctrl-U
                if ( bControl && !bShift )
                {
                    boolean isUnd = tap.getBooleanAttr( Bound_Character, BoundUnd, false );
                    Debug.outLine( "Underline to " + !isUnd );
                    tap.setAttr( Bound_Character, BoundUnd, new Boolean(!isUnd) );
                    m_WPDoc.setModified( true );
                }
                break;

            case ' ':
                m_WPDoc.setModified( true );
                if ( bControl )
                    tap.insertAt( ' ', true );
                else
                    tap.insertAt( ' ', true );
                break;

            case Event.DELETE:
                m_textPanel.del( bShift, false );
                m_WPDoc.setModified( true );
                break;

            case Event.HOME:
                if ( bControl )
                {
                    Debug.outLine("WordPerfectView::processChar (control-home)");
                    doDeferredGotoTap();
                    tap.moveBOD( bShift );
                    m_textPanel.adjustTopToMargin();
                }
                else
                {
                    Debug.outLine("WordPerfectView::processChar ('"
                        + Util.StringToSgmlPcdata(new Character(ch).toString())
                        + "')"
                        + " = "
                        + new Integer( ch).toString());
                    doDeferredGotoTap();
                    m_textPanel.homeKey( bShift );
                }
                break;

            case Event.END:
                if ( bControl )
                {
                    Debug.outLine("WordPerfectView::processChar (control-end)");
                    doDeferredGotoTap();
                    tap.moveEOD( bShift );
                }
                else
                {
                    Debug.outLine("WordPerfectView::processChar ('"
                        + Util.StringToSgmlPcdata(new Character(ch).toString())
                        + "')"
                        + " = "
                        + new Integer( ch).toString());
                    doDeferredGotoTap();
                    m_textPanel.endKey( bShift );
                }
                break;

            case Event.PGUP:

                if ( event.controlDown() )
                {
                    Debug.outLine("WordPerfectView::processChar (control-page up)");
                    m_textPanel.pageUp();
                    gotoTap = false;
                }
                else
                {
                    Debug.outLine("WordPerfectView::processChar ('"
                        + Util.StringToSgmlPcdata(new Character(ch).toString())
                        + "')"
                        + " = "
                        + new Integer( ch).toString());
                    doDeferredGotoTap();
                    m_textPanel.movePageUp( bShift );
                }
                verticalArrow = true;
                break;

            case Event.PGDN:
                if ( event.controlDown() )
                {
                    Debug.outLine("WordPerfectView::processChar (control-page down)");
                    m_textPanel.pageDown();
                    gotoTap = false;
                }
                else
                {
                    Debug.outLine("WordPerfectView::processChar ('"
                        + Util.StringToSgmlPcdata(new Character(ch).toString())
                        + "')"
                        + " = "
                        + new Integer( ch).toString());
                    doDeferredGotoTap();
                    m_textPanel.movePageDown( bShift );
                }
                verticalArrow = true;
                break;

            case '\f':     // ctrl-L
                if ( bControl && !bShift )
                {
                    tap.setAttr( Bound_Paragraph, BoundJustify, BoundLeft );
                }
                if ( bControl && bShift )
                {
                    Debug.outLine("(Ignored) LineBreakChar");
                }
                break;

            case '\u0012':     // ctrl-R
                if ( bControl && !bShift )
                {
                    tap.setAttr( Bound_Paragraph, BoundJustify, BoundRight );
                }
            break;

            case '\u0005':     // ctrl-E
                if ( bControl && !bShift )
                {
                    tap.setAttr( Bound_Paragraph, BoundJustify, BoundCenter );
                }
            break;

            case Event.UP:
                if ( event.controlDown() )
                {
                    Debug.outLine( "WordPerfectView::processChar (control-up)" );
                    m_textPanel.lineUp();
                    gotoTap = false;
                }
                else
                {
                    Debug.outLine("WordPerfectView::processChar ('"
                        + Util.StringToSgmlPcdata(new Character(ch).toString())
                        + "')"
                        + " = "
                        + new Integer( ch).toString());
                    doDeferredGotoTap();
                    m_textPanel.moveUp( bShift );
                }
                verticalArrow = true;
                break;

            case Event.DOWN:
                if ( event.controlDown() )
                {
                    Debug.outLine( "WordPerfectView::processChar (control-down)" );
                    m_textPanel.lineDown();
                    gotoTap = false;
                }
                else
                {
                    Debug.outLine("WordPerfectView::processChar ('"
                        + Util.StringToSgmlPcdata(new Character(ch).toString())
                        + "')"
                        + " = "
                        + new Integer( ch).toString());
                    doDeferredGotoTap();
                    m_textPanel.moveDown( bShift );
                }
                verticalArrow = true;
                break;

            case Event.LEFT:
                tap.movePrevious( bShift, bControl );
                break;

            case Event.RIGHT:
                tap.moveNext( bShift, bControl );
                break;

            case Event.F3:
                if ( bAlt && !bControl && !bShift )
                    m_WPDoc.getDocumentStore().findText( null, null, false, false );
                else if ( bShift && !bControl && !bAlt )
                    m_WPDoc.getDocumentStore().findText( null, null, false, true );
                else if ( !bControl && !bShift && !bAlt )
                    m_WPDoc.getDocumentStore().findText( null, null, false, false );
                break;

            case Event.F7:
                if ( !bControl && !bShift && !bAlt  )
                    doIndent( REGULAR_INDENT );
                else if ( bShift && bControl && !bAlt )
                    doIndent( DOUBLE_INDENT );
                else if ( bControl && !bShift && !bAlt )
                    doIndent( HANGING_INDENT );
                break;

            default:
                if ( ch >= 32 && ch < 255 )
                {
                    tap.insertAt( ch, true );
                    m_WPDoc.setModified( true );
                }
                else
                {
                    Debug.outLine("WordPerfectView::processChar ('"
                        + Util.StringToSgmlPcdata(new Character(ch).toString())
                        + "')"
                        + " = "
                        + new Integer( ch).toString());

                    return;
                }
        }
        Debug.assert_( m_WPDoc != null );
        m_WPDoc.setWPChanged();
        m_WPDoc.notifyObservers();
        m_textPanel.m_lastKeyWasVerticalArrow = verticalArrow;
        m_textPanel.finish();
        if ( gotoTap )
            m_textPanel.gotoTap();
    }

    // turn the bullet on from menu
    private void turnBulletOnFromMenu()
    {
        Tap tap =             m_WPDoc.getDocumentStore().getTap();
        Integer firstIndent =    (Integer) tap.getAttr( Bound_Paragraph, BoundFIndent );
        Integer leftIndent =     (Integer) tap.getAttr( Bound_Paragraph, BoundLIndent );

        // check to see if the first line has no indent
        if( firstIndent.intValue() == leftIndent.intValue() )
        {
            // set the left indent to the next tab
            AttrSet tabs            =     (AttrSet)tap.getAttr( Bound_Paragraph, BoundTabWidths );
            tap.setAttr( Bound_Paragraph, BoundLIndent,
                TabSet.getNextTabPos( leftIndent, tabs ) );

            // and shift the first indent into the old left indent position
            tap.setAttr( Bound_Paragraph, BoundFIndent, leftIndent );
        }
    }

    // turn the bullet off from menu
    private void turnBulletOffFromMenu()
    {
        Tap tap =             m_WPDoc.getDocumentStore().getTap();
        Integer firstIndent =    (Integer) tap.getAttr( Bound_Paragraph, BoundFIndent );
        Integer leftIndent =     (Integer) tap.getAttr( Bound_Paragraph, BoundLIndent );

        AttrSet tabs = (AttrSet)tap.getAttr( Bound_Paragraph, BoundTabWidths );
        // check to see if first indent is previous tab's position from left indent
        if( firstIndent.intValue() == TabSet.getPrevTabPos( leftIndent.intValue(), tabs ) )
        {
            // set left indent to first indent's position
            tap.setAttr( Bound_Paragraph, BoundLIndent, firstIndent );

            // set first indent to same position
            tap.setAttr( Bound_Paragraph, BoundFIndent, firstIndent );
        }
    }

    private void processTab( Tap tap, boolean bControl, boolean bShift )
    {
        if ( bControl )
        {
            boolean isItal = tap.getBooleanAttr( Bound_Character, BoundItal, false );
            Debug.outLine( "Italic to " + !isItal );
            tap.setAttr( Bound_Character, BoundItal, new Boolean(!isItal) );
            m_WPDoc.setModified( true );
        }
        else if ( tap.isText() )
        {
            Integer firstIndent, leftIndent;
            int             testPosition = 0;
            boolean         bullet = false;
            char            prevChar = tap.getPreviousChar();

            if ( prevChar == (char)0 )
                prevChar = '\n';
            firstIndent =                (Integer) tap.getAttr( Bound_Paragraph, BoundFIndent );
            leftIndent =                 (Integer) tap.getAttr( Bound_Paragraph, BoundLIndent );
            bullet =                     ((String) tap.getAttr( Bound_Paragraph, BoundPrefix ) ) == BoundBullet;

            AttrSet tabs = (AttrSet)tap.getAttr( Bound_Paragraph, BoundTabWidths );

            Scene activeScene = m_textPanel.getActiveScene();
            Scene scene = activeScene.getParent();
            int   activeTapLeftEdge = scene.getOffsetLeftEdges( activeScene );
            int   activeTapYEdge;
            if ( activeScene instanceof TapScene )
            {
                Rectangle dvRectangle = new Rectangle();
                ((TapScene)activeScene).getInteractionRectangle( m_textPanel.getCoordinates(), dvRectangle );
                activeTapYEdge = dvRectangle.y;
            }
            else
                activeTapYEdge = scene.getOffsetTopEdges( activeScene );

            if ( bShift )
            {
                if ( prevChar == '\n' ) // beginning of line
                {
                    tap.setAttr( Bound_Paragraph, BoundFIndent, TabSet.getPrevTabPos( firstIndent, tabs ) );
                    m_WPDoc.setModified( true );
                    if ( bullet
                    ||
                    (
                    (firstIndent.intValue() > 0) &&
                    (firstIndent.intValue() <= leftIndent.intValue())
                    )
                    )
                    {
                        tap.setAttr( Bound_Paragraph, BoundLIndent, TabSet.getPrevTabPos( leftIndent, tabs ) );
                    }
                }
                else if ( activeTapLeftEdge
                ==
                leftIndent.intValue() ) // at margin
{
                    if ( firstIndent.intValue() > 0 )
                                                                                  {
                                                                                        tap.setAttr( Bound_Paragraph, BoundLIndent,
                                                                                                TabSet.getPrevTabPos( leftIndent, tabs ) );
                                                                                        tap.setAttr( Bound_Paragraph, BoundFIndent,
                                                                                                TabSet.getPrevTabPos( firstIndent, tabs ) );

                                                                                        m_WPDoc.setModified( true );
                                                                                        m_textPanel.finish();
                                                                                        if ( activeTapYEdge > scene.getOffsetTopEdges( activeScene ) )
                                                                                        {
                                                                                                m_textPanel.moveDown( false );
                                                                                                m_textPanel.finish();
                                                                                        }
                                                                                        m_textPanel.homeKey( false );
                                                                                  }
}
                else if ( prevChar == '\t' ) // backspace deletion
{
      m_textPanel.del( bShift, true );
            }
                return;
                                          }
                                          else
                                          {
                                            if ( m_textPanel != null )
                                            {
                                                // reject a tab whose next stop falls outside the text scene
                                                Scene actScene = m_textPanel.getActiveScene();
                                                while ( actScene != null && !(actScene instanceof TextScene) )
                                                        actScene = actScene.getParent();
                                                Scene innerScene = actScene;
                                                Scene rootScene = actScene.getRootPresentation().rootParent();
                                                while ( innerScene.getParent() != rootScene )
                                                        innerScene = innerScene.getParent();
                                                int innerRootOffset = innerScene.getOffsetLeftEdges( actScene );
                                                int actWidth = actScene.getWidth();
                                                Rectangle geometry = new Rectangle();
                                                m_textPanel.getPageNumber( m_textPanel.getTapGeometry( geometry ) );
                                                if ( TabSet.getNextTabPos( geometry.x - innerRootOffset, tabs ) >= actWidth
                                                    || TabSet.getNextTabPos( geometry.x - innerRootOffset, tabs ) <= geometry.x - innerRootOffset )
                                                    return;
                                            }
                                            if ( bullet == false
                                            && prevChar == '\n'
                                            && tap.getNextChar() == '\n' )
                                            {
                                                tap.insertAt( '\t', true );
                                                m_WPDoc.setModified( true );
                                            }
                                            else if ( prevChar == '\n' ) // beginning of line
    {
        tap.setAttr(
        Bound_Paragraph,
        BoundFIndent,
        TabSet.getNextTabPos( firstIndent, tabs ) );
        m_WPDoc.setModified( true );
        if ( bullet
        ||
        ( firstIndent.intValue() > leftIndent.intValue() )
        )
        {
            tap.setAttr(
            Bound_Paragraph,
            BoundLIndent,
            TabSet.getNextTabPos( leftIndent, tabs ) );
        }
                                              }
                                              else if ( activeTapLeftEdge == leftIndent.intValue() ) // at margin
                                            {
                                                  tap.setAttr(
                                                  Bound_Paragraph,
                                                  BoundLIndent,
                                                  TabSet.getNextTabPos( leftIndent, tabs ) );
                                                  m_WPDoc.setModified( true );
                                                  tap.setAttr(
                                                  Bound_Paragraph,
                                                  BoundFIndent,
                                                  TabSet.getNextTabPos( firstIndent, tabs ) );
                                              m_textPanel.finish();
                                                  m_textPanel.homeKey( false );
                                          }
                                              else
                                              tap.insertAt( '\t', true );
                                          }
                                                if( m_ruler != null )
                                              {
                                                  m_ruler.repaint();
                                              }
                                        }
    }

    protected synchronized boolean processPropertyChangeEvent( PropertyChangeEvent evt )
    {
        boolean changed = false;
        int type = evt.getType();

        if( type == 3 )
        {
            changeFont( (String)evt.getObject() );
            changed = true;
        }
        else if( type == 4 )
        {
            changeFontSize( evt.getValue() );
            changed = true;
        }
        else if( type == 100 )
        {
            changeForegroundColor( evt.getColor() );
            changed = true;
        }

        if ( changed )
        {
            m_textPanel.finish();
            m_WPDoc.setModified( true );
        }

        return changed;
    }

    public double getZoomFactor()
    {
        double dFactor = 1.0;
        if(m_ViewStateI != null )
            dFactor = m_ViewStateI.zoomFactor();
        return dFactor;
    }

    public void setZoomFactor(double factor )
    {
        m_ViewStateI.zoomFactor(factor);
    }

    public CRuler getRuler()
    {
        return m_ruler;
    }

    public Scrollbar getVertScroll()
    {
        return m_vScroll;
    }

    public Scrollbar getHoriScroll()
    {
        return m_hScroll;
    }

    public WordPerfectScenes getScenes()
    {
        return m_textPanel;
    }

    public WordPerfectDoc getWPDocument()
    {
        return m_WPDoc;
    }

    protected void changeFont( String fontName )
    {
        requestFocus();
        Debug.outLine( "Font to " + fontName );
        m_WPDoc.getDocumentStore().getTap().
        setAttr( Bound_Character, BoundFName, fontName );
        requestFocus();
    }

    /** This method expects points size and internally converts
    *		   it to .001mm units.
    * 				 */
    protected void changeFontSize( int size )
    {
        requestFocus();
        Debug.outLine( "Font to size " + size );
        m_WPDoc.getDocumentStore().getTap().
        setAttr( Bound_Character, BoundFSize,
          new Integer( ptSizeToLogic( size ) ) );
        requestFocus();
    }


    public void changeForegroundColor( Color gColor )
    {
        if( gColor == null )
            gColor = Color.black;
        m_WPDoc.getDocumentStore().getTap().
        setAttr( Bound_Character,
        BoundFgColor, gColor );
        requestFocus();
    }

    public static int ptSizeToLogic( int ptSize )
    {
        // Font distance in printer's points.
        long ptSizeL = ptSize * 25400L;         // .001mm per inch
        ptSizeL = ( ptSizeL + 36 ) / 72;             // round and divide by points per inch
        return (int)ptSizeL;
    }

    public static int logicToPtSize( int logicSize )
    {
        long logicSizeL = ( logicSize * 72L ) + 12700;
        return (int)( logicSizeL / 25400 );
    }

    public boolean barsInitialized()
    {
        return m_barsInitialized;
    }

    public void setBarsInitialized( boolean barsInitialized )
    {
        m_barsInitialized = barsInitialized;
    }

    public void setUIStates()
    {
        updateUIStates();
    }

    public synchronized void updateUIStates()
    {
        Rectangle       tapLocation = new Rectangle();

        if ( m_WPDoc.getDocumentStore() == null )
        {
            Debug.outLine("Returned from updateUIStates because there is no Document yet");
            return;
        }

        UIManager uiManager = ((WordPerfect)m_WPDoc.getWPContainer()).getUIManager();
        if ( uiManager == null )
            return;

        if( m_WPDoc.getDocumentStore()
        .getTap().getActive() == null )
        {
            // Return because the document store is in an undefined state
            return;
        }

        if( m_textPanel != null )
        {
        // update the position indicator bar
        Label3D position = ((WordPerfect)m_WPDoc.getOwner()).getPositionIndicator();
        if( position != null )
        {
        int wpPageNum;
        final String wpPage = new String("      Pg ");
        final String wpLine = new String( "Ln " );
        final String wpPos = new String( "Pos " );
        StringBuffer text = new StringBuffer();
        Rectangle tapRect = new Rectangle();

        wpPageNum = m_textPanel.getPageNumber( m_textPanel.getTapGeometry( tapRect ) );

        Scene   scene = m_textPanel.getActiveScene();
        if ( scene instanceof TapScene )
        {
            int activeTapLeft = tapRect.x;
            int activeTapTop = tapRect.y;
            ((TapScene)scene).getInteractionRectangle( m_textPanel.getCoordinates(), tapRect);
            tapRect.x = activeTapLeft;
            tapRect.y = activeTapTop + tapRect.y - scene.getParent().getOffsetTopEdges( scene );
        }
        text.setLength(0);
            text.setLength(0);
            setBarsInitialized( true );

            if( WPMChoice.using_inches() )
                tapRect.y +=127;
            double line_nm = (double)((int)((double)tapRect.y/WPMChoice.rulerUnit() * 100.0))/100.0;
            double pos_nm = (double)((int)((double)((tapRect.x)+(WPMChoice.using_inches()?127:0))/WPMChoice.rulerUnit() * 100.0))/100.0;

            text.append( wpPage );
            text.append( String.valueOf(wpPageNum) );
            text.append( " " );
            text.append( wpLine );
            text.append( String.valueOf(line_nm) );
            text.append( WPMChoice.getdisplaySymbol() );
            text.append( " " );
            text.append( wpPos );
            text.append( String.valueOf(pos_nm) );
            text.append( WPMChoice.getdisplaySymbol() );
            text.append( "      " );

            position.setText( text.toString() );
        }

        }
        else
        {
            m_textPanel = null;
        }

        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if ( tap == null )
                return;

            // enable ( don't grey out ) all buttons
            // and menu choices that are implemented.

        uiManager.updateUIState( "Undo",  Boolean.FALSE );
        uiManager.updateUIState( "Redo",  Boolean.FALSE );
        uiManager.updateUIState( "Chart Component", Boolean.FALSE );
        uiManager.updateUIState( "Select component to insert", Boolean.TRUE );
        uiManager.updateUIState( "Cut",         tap.isSelOn() ? Boolean.TRUE : Boolean.FALSE );
        uiManager.updateUIState( "Copy",        tap.isSelOn() ? Boolean.TRUE : Boolean.FALSE );
        uiManager.updateUIState( "Paste",       m_WPDoc.getDocumentStore().haveClipboardData() ? Boolean.TRUE : Boolean.FALSE );
        uiManager.updateUIState( "Paste Text Only",     m_WPDoc.getDocumentStore().haveClipboardData() ? Boolean.TRUE : Boolean.FALSE );
        uiManager.updateUIState( "Left", Boolean.TRUE );
        uiManager.updateUIState( "Center", Boolean.TRUE );
        uiManager.updateUIState( "Right", Boolean.TRUE );
        uiManager.updateUIState( "Alignment", Boolean.TRUE );
        int offState        = 8;
        int pressedState    = 12;
        int onState            = pressedState | 0x10;

        uiManager.updateUIState( "Anchor",      tap.isSelOn() && !tap.isTextSelOn() ? Boolean.TRUE : Boolean.FALSE );
        uiManager.updateUIState( "Bold",        tap.getBooleanAttr( Bound_Character, BoundBold, false )?  pressedState : offState );
        uiManager.updateUIState( "Italic",      tap.getBooleanAttr( Bound_Character, BoundItal, false )?  pressedState : offState );
        uiManager.updateUIState( "Underline",   tap.getBooleanAttr( Bound_Character, BoundUnd, false )?  pressedState : offState );

        String prefix = (String) tap.getAttr( Bound_Paragraph, BoundPrefix ) ;

        uiManager.updateUIState( "Bullets",     prefix == BoundBullet  ? pressedState : offState );
        uiManager.updateUIState( "Off", prefix == BoundNone  ? onState : offState );

        String bulletStyle = (String) m_WPDoc.getDocumentStore().getTap().getAttr( Bound_Paragraph,
        BoundBulletStyle );

        if( prefix == BoundNone )
            bulletStyle = BoundNone;

        uiManager.updateUIState( "Circle", bulletStyle == BoundBulletCircle ? onState : offState );
        uiManager.updateUIState( "Triangle", bulletStyle == BoundBulletTriangle ? onState : offState );
        uiManager.updateUIState( "Square", bulletStyle == BoundBulletSquare ? onState : offState );
        uiManager.updateUIState( "Diamond", bulletStyle == BoundBulletDiamond ? onState : offState );

        String measure_choice = WPMChoice.get_MChoice();
        uiManager.updateUIState( "Inches",
        measure_choice.equals("Inches") ?
                                onState : offState
        );
        uiManager.updateUIState( "Centimeters",
        measure_choice.equals("Centimeters") ?
                                onState : offState
        );
        String justify = (String) tap.getAttr( Bound_Paragraph, BoundJustify );

        uiManager.updateUIState( "Left", justify == BoundLeft ?
                onState : offState );
        uiManager.updateUIState( "Right", justify == BoundRight ?
                onState : offState );
        uiManager.updateUIState( "Center", justify == BoundCenter ?
                onState : offState );

        int nColumns = ((Integer)m_WPDoc.getDocumentStore().getTap().getAttr( Bound_Columns,
                    BoundColumns )).intValue();

        uiManager.updateUIState( "No Columns", nColumns == 1 ?
                onState : offState );
        uiManager.updateUIState( "2 Columns", nColumns == 2 ?
                onState : offState );
        uiManager.updateUIState( "3 Columns", nColumns == 3 ?
                onState : offState );
        uiManager.updateUIState( "4 Columns", nColumns == 4 ?
                onState : offState );

        uiManager.updateUIState( "ViewScaleChoice", Boolean.FALSE );

        uiManager.updateUIState( "Back Tab", Boolean.TRUE );
        uiManager.updateUIState( "Send...", Boolean.TRUE );
        uiManager.updateUIState( "Find/Replace...", Boolean.TRUE );
        uiManager.updateUIState( "Go to...", Boolean.FALSE );
        uiManager.updateUIState( "View", Boolean.TRUE );
        uiManager.updateUIState( "Full-Screen", Boolean.FALSE );
        uiManager.updateUIState( "Ruler", isWpEmbedded() ? Boolean.FALSE : Boolean.TRUE );
        uiManager.updateUIState( "Insert drawing", Boolean.TRUE );
        uiManager.updateUIState( "Insert section", Boolean.FALSE );
        uiManager.updateUIState( "Insert bookmark", Boolean.FALSE );
        uiManager.updateUIState( "Insert hyperlink", Boolean.FALSE );
        uiManager.updateUIState( "SpeedFormat...", Boolean.FALSE );
        uiManager.updateUIState( "Styles...", Boolean.FALSE );
        uiManager.updateUIState( "Align & Distribute...", Boolean.FALSE );
        uiManager.updateUIState( "Spelling...", Boolean.FALSE );
        uiManager.updateUIState( "Thesaurus...", Boolean.FALSE );
        uiManager.updateUIState( "Options...", Boolean.FALSE );
        uiManager.updateUIState( "Zoom", isWpEmbedded() ? Boolean.FALSE : Boolean.TRUE );
        uiManager.updateUIState( "Insert table", Boolean.FALSE );
        uiManager.updateUIState( "Columns", Boolean.TRUE );
        uiManager.updateUIState( "Properties...", Boolean.TRUE );
        uiManager.updateUIState( "Color Picker", Boolean.TRUE );

        tap.getAttr( Bound_Character, BoundFgColor);

        uiManager.updateUIState( "FontChoice", Boolean.TRUE );
        uiManager.updateUIState( "FontChoice",
        (String)tap.getAttr( Bound_Character, BoundFName ) );

        uiManager.updateUIState( "FontSizeChoice", Boolean.TRUE );
        uiManager.updateUIState( "FontSizeChoice",
        Integer.toString( logicToPtSize( ((Integer)tap.getAttr( Bound_Character,
              BoundFSize )).intValue() ) ));

        Boolean fileAccessOn =
        RuntimeEnvironment.canReadWriteLocalFiles()
        ? Boolean.TRUE : Boolean.FALSE;

        Boolean saveOn = new Boolean
        ( fileAccessOn.booleanValue() ||
        ConnectionTable.getConnection( "CorelOfficeConnection" ) != null &&
        m_WPDoc.isModified() );

        Boolean importExportOn = new Boolean( fileAccessOn.booleanValue() &&
            RuntimeEnvironment.getOperatingSystem() == 1 );
        uiManager.updateUIState( "Import...", importExportOn );
        uiManager.updateUIState( "Export...", importExportOn );
        uiManager.updateUIState( "Insert file", importExportOn );

        updateZoomMenu(m_strZoomFactor);
        if( m_ruler != null )
        {
            m_ruler.updateUI();
        }
    }
    private void doIndent( int whatkind )
    {
        Integer firstIndent=null, leftIndent=null, rightIndent=null;
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        firstIndent = (Integer)tap.getAttr( Bound_Paragraph, BoundFIndent );
        leftIndent = (Integer) tap.getAttr( Bound_Paragraph, BoundLIndent );
        AttrSet tabs = (AttrSet) tap.getAttr( Bound_Paragraph, BoundTabWidths );
        Integer nextLeftIndent = TabSet.getNextTabPos( leftIndent, tabs );

        if( whatkind == REGULAR_INDENT )
        {
            tap.setAttr( Bound_Paragraph, BoundLIndent, nextLeftIndent);
            tap.setAttr( Bound_Paragraph, BoundFIndent,
                TabSet.getNextTabPos(firstIndent, tabs) );
        }
        else if( whatkind == DOUBLE_INDENT )
        {
            // set right indent = next tab
            tap.setAttr( Bound_Paragraph, BoundLIndent, nextLeftIndent);
            tap.setAttr( Bound_Paragraph, BoundFIndent,
            TabSet.getNextTabPos(firstIndent, tabs) );

            Integer nextRightIndent = TabSet.getNextTabPos(leftIndent, tabs );
            tap.setAttr( Bound_Paragraph, BoundRIndent, nextRightIndent );
        }
        else            // add hanging indent
        {
            tap.setAttr( Bound_Paragraph, BoundLIndent,
                    TabSet.getNextTabPos((Integer)tap.getAttr( Bound_Paragraph, BoundFIndent ),
                    tabs ) );
        }
        m_WPDoc.setModified( true );
    }

    private String getFileToOpenDlg( String dlgTitle )
    {
        String fileName = null;

        FileDialog dlg = new FileDialog( this.frame(), dlgTitle, FileDialog.LOAD );

        dlg.show();

        fileName = dlg.getFile();

        if ( dlg.getDirectory() != null && dlg.getFile() != null )
        {
            fileName=(dlg.getDirectory() + dlg.getFile()).replace( '\\', '/' );

            if ( fileName.endsWith( "*.*" ) )
                fileName = fileName.substring( 0, fileName.length() - 4 );
        }
        return fileName;
    }

    public ViewStateI getViewState()
    {
        return m_ViewStateI;
    }

    public void setViewState(ViewStateI viewSettings)
    {
        m_ViewStateI = (WPSettings)viewSettings;
        if(m_ViewStateI == null)
            m_ViewStateI = new WPSettings();

        if( m_ViewStateI.showRuler() )
        {
            m_ruler = new CRuler( this );
            add("North", m_ruler);
        }
        validate();
    }

}
