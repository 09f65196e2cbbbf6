package corel.wordperfect;

import corel.wf.AttrSet;
import corel.wf.Content;
import corel.wf.Doc;
import corel.wf.RootPresentation;
import corel.wf.Scene;
import corel.wf.TabSet;
import corel.wf.Tap;
import corel.wf.TapScene;
import corel.wf.TextScene;

import java.awt.Event;
import java.awt.Rectangle;

/**
 * Performs high level operations on the TAP and handles keyboard short-cuts
 * passed on by WordPerfectScenes.
 */
public class WordPerfectTap {
    //static objects
    
    private static String Bound_Paragraph    = Doc.bindToken("_Paragraph");
    
    private static String Bound_FrameBreak   = Doc.bindToken("_FrameBreak");

    private static String BoundFIndent        = Doc.bindToken("FIndent");
    private static String BoundLIndent        = Doc.bindToken("LIndent");
    private static String BoundRIndent        = Doc.bindToken("RIndent");
    
    private static String BoundJustify        = Doc.bindToken("Justify");
    private static String BoundCenter         = Doc.bindToken("Center");
    private static String BoundLeft           = Doc.bindToken("Left");
    private static String BoundRight          = Doc.bindToken("Right");

    private static String BoundLSpacing       = Doc.bindToken("LSpacing");
    
    private static String BoundPrefix         = Doc.bindToken("Prefix");
    private static String BoundBullet         = Doc.bindToken("Bullet");
    private static String BoundBulletStyle    = Doc.bindToken("BulletStyle");
    private static String BoundBulletCircle   = Doc.bindToken("Circle");
    private static String BoundBulletTriangle = Doc.bindToken("Triangle");
    private static String BoundBulletSquare   = Doc.bindToken("Square");
    private static String BoundBulletDiamond  = Doc.bindToken("Diamond");
    private static String BoundNone           = Doc.bindToken("None");

    private static String Bound_Character     = Doc.bindToken("_Character");
    private static String BoundFName          = Doc.bindToken("FName");
    private static String BoundFSize          = Doc.bindToken("FSize");
    private static String BoundBold           = Doc.bindToken("Bold");
    private static String BoundItal           = Doc.bindToken("Ital");
    private static String BoundUnd            = Doc.bindToken("Und");
    private static String BoundFgColor        = Doc.bindToken("FgColor");
    private static String BoundTabWidths      = Doc.bindToken("TabWidths");
    private static String BoundTabTypes       = Doc.bindToken("TabTypes");
    
    private static String Bound_Columns       = Doc.bindToken("_Columns");
    private static String BoundColumns        = Doc.bindToken("Columns");

    private static String BoundMargin         = Doc.bindToken("Margin");
    
    //non static objects
    private Doc m_doc;
    private RootPresentation m_rootPresentation;
    private WordPerfectDoc m_WPDoc;
    private WordPerfectView m_view;
    private WordPerfectScenes m_textPanel;
    //keyboard modifier constants
    public static final int KEY_ALTCTRLSHIFT = 7;
    public static final int KEY_CTRLSHIFT    = 6;
    public static final int KEY_ALTSHIFT     = 5;
    public static final int KEY_SHIFT        = 4;
    public static final int KEY_CTRL         = 2;
    public static final int KEY_ALTCTRL      = 3;
    public static final int KEY_ALT          = 1;
    public static final int KEY_NOMODS       = 0;
    //indents
    private final int HANGING_INDENT = 1;
    private final int DOUBLE_INDENT = 2;
    private int REGULAR_INDENT;
    private String m_LastBullet = Doc.bindToken("Circle");
    
    /**
     * Construction of this object
     */    
    public WordPerfectTap() {
        super();
    }

    public WordPerfectTap(WordPerfectDoc wordPerfectDoc, WordPerfectView wordPerfectView, WordPerfectScenes wordPerfectScenes) {
        init(wordPerfectDoc, wordPerfectView, wordPerfectScenes);
    }
    
    public void init(Doc doc, RootPresentation rootPresentation) {
        m_doc = doc;
        m_rootPresentation = rootPresentation;
    }
    
    public void init(WordPerfectDoc wordPerfectDoc, WordPerfectView wordPerfectView, WordPerfectScenes wordPerfectScenes) {
        m_WPDoc   = wordPerfectDoc;
        m_view   = wordPerfectView;
        m_textPanel = wordPerfectScenes;
    }

    public void setRootPresentation(RootPresentation rootPresentation) {
        init(m_doc, rootPresentation);
    }

    /**
     * Destroy this object
     */    
    public void dispose() {
    }

    /**
     * Handle keyboard short-cuts.
     * Returns 1 if the key was handled, 0 otherwise.
     */    
    protected synchronized int handleKeystroke(int _nkey, int _nModifiers) {
        
        /* Modifiers can be combined by adding them together.
        If none of the values has been set, 0 is passed (KEY_NOMODS).
        Modifiers are: KEY_ALT = 0x1, KEY_CTRL = 0x2, KEY_SHIFT = 0x4.
        */
        
        char nkey = (char)_nkey;
        
        switch (nkey) {
            case '\u0002': /* Ctrl+B */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        toggleBold();
                        break;
                    case KEY_CTRLSHIFT:
                        toggleBullets();
                        break;
                    default:
                        break;
                }
                break;
            case '\u0003': /* Ctrl+C */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        copy();
                        break;
                    default:
                        break;
                }
                break;
            case '\u0005': /* Ctrl+E */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        centerJustify();
                        break;
                    default:
                        break;
                }
                break;
            case '\u0006': /* Ctrl+F */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        findDlg();
                        break;
                    case KEY_ALTCTRL:
                        findPrevious();
                        break;
                    case KEY_CTRLSHIFT:
                        findNext();
                        break;
                    default:
                        break;
                }
                break;
            case '\b': /* Backspace */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        deletePreviousChar();
                        break;
                    default:
                        break;
                }
                break;
            case '\t':
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        tab();
                        break;
                    case KEY_CTRL:
                        toggleItalics();
                        break;
                    case KEY_SHIFT:
                        backTab();
                        break;
                    default:
                        break;
                }
                break;
            case '\n':
            case '\r': //Enter
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        paragraphBreak();
                        break;
                    case KEY_CTRL:
                        frameBreak();
                        break;
                    case KEY_SHIFT:
                        lineBreak();
                        break;
                    default:
                        break;
                }
                break;
            case '\f': /* Ctrl+L */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        leftJustify();
                        break;
                    case KEY_CTRLSHIFT:
                        lineBreak();
                        break;
                    default:
                        break;
                }
                break;
            case '\u0012': /* Ctrl+R */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        rightJustify();
                        break;
                    default:
                        break;
                }
                break;
            case '\u0013': /* Ctrl+S */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        saveFile();
                        break;
                    default:
                        break;
                }
                break;
            case '\u0014': /* Ctrl+T */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        toggleItalics();
                        break;
                    default:
                        break;
                }
                break;
            case '\u0015': /* Ctrl+U */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        toggleUnderline();
                        break;
                    default:
                        break;
                }
                break;
            case '\u0016': /* Ctrl+V */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        paste();
                        break;
                    case KEY_CTRLSHIFT:
                        pasteTextOnly();
                        break;
                    default:
                        break;
                }
                break;
            case '\u0018': /* Ctrl+X */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        cut();
                        break;
                    default:
                        break;
                }
                break;
            case ' ':
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        space();
                        break;
                    case KEY_CTRL:
                        hardSpace();
                        break;
                    default:
                        break;
                }
                break;
            case '\u007f': /* Delete */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        deleteNextChar();
                        break;
                    case KEY_CTRL:
                        cut();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03e8': /* Home */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        gotoBeginningOfLine();
                        break;
                    case KEY_CTRL:
                        gotoBeginningOfDoc();
                        break;
                    case KEY_SHIFT:
                        selectToBeginningOfLine();
                        break;
                    case KEY_CTRLSHIFT:
                        selectToBeginningOfDoc();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03e9': /* End */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        gotoEndOfLine();
                        break;
                    case KEY_CTRL:
                        gotoEndOfDoc();
                        break;
                    case KEY_SHIFT:
                        selectToEndOfLine();
                        break;
                    case KEY_CTRLSHIFT:
                        selectToEndOfDoc();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03ea': /* Page Up */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        gotoPreviousPage();
                        break;
                    case KEY_CTRL:
                        viewPreviousScreen();
                        break;
                    case KEY_SHIFT:
                        selectPreviousPage();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03eb': /* Page Down */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        gotoNextPage();
                        break;
                    case KEY_CTRL:
                        viewNextScreen();
                        break;
                    case KEY_SHIFT:
                        selectNextPage();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03ec': /* Up */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        gotoPreviousLine();
                        break;
                    case KEY_CTRL:
                        viewPreviousLine();
                        break;
                    case KEY_SHIFT:
                        selectPreviousLine();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03ed': /* Down */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        gotoNextLine();
                        break;
                    case KEY_CTRL:
                        viewNextLine();
                        break;
                    case KEY_SHIFT:
                        selectNextLine();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03ee': /* Left */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        gotoPreviousChar();
                        break;
                    case KEY_CTRL:
                        gotoPreviousWord();
                        break;
                    case KEY_SHIFT:
                        selectPreviousChar();
                        break;
                    case KEY_CTRLSHIFT:
                        selectPreviousWord();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03ef': /* Right */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        gotoNextChar();
                        break;
                    case KEY_CTRL:
                        gotoNextWord();
                        break;
                    case KEY_SHIFT:
                        selectNextChar();
                        break;
                    case KEY_CTRLSHIFT:
                        selectNextWord();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03f2': /* F3 */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        findDlg();
                        break;
                    case KEY_ALT:
                        findDlg();
                        break;
                    case KEY_SHIFT:
                        findPrevious();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03f6': /* F7 */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        indent();
                        break;
                    case KEY_CTRL:
                        hangingIndent();
                        break;
                    case KEY_CTRLSHIFT:
                        doubleIndent();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03f7': /* F8 */
                switch (_nModifiers) {
                    case KEY_CTRL:
                        marginsDlg();
                        break;
                    default:
                        break;
                }
                break;
            case '\u03f8': /* F9 */
                switch (_nModifiers) {
                    case KEY_NOMODS:
                        fontDlg();
                        break;
                    default:
                        break;
                }
                break;
            default: {
                if (nkey >= ' ' && nkey < '\u00ff') {
                    insertChar(nkey);
                    break;
                }
                return 0;
            }
        }
        return 1;
    }

    private void finishEvent(boolean setTaP, boolean lastKeyWasArrow) {
        m_WPDoc.setWPChanged();
        m_WPDoc.notifyObservers();
        m_textPanel.m_lastKeyWasVerticalArrow = lastKeyWasArrow;
        m_textPanel.finish();
        if (setTaP) {
            m_textPanel.gotoTap();
        }
    }
    
    public boolean toggleBold() {
        boolean result = false;
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.toggleAttr(Bound_Character, BoundBold, false)) { 
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            result = true;
        }
        return result;
    }
    
    public boolean toggleItalics() {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.toggleAttr(Bound_Character, BoundItal, false)) { 
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    public boolean toggleUnderline() {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.toggleAttr(Bound_Character, BoundUnd, false)) { 
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    public boolean toggleBullets() {
        boolean result = false;
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        String prefix = (String) tap.getAttr(Bound_Paragraph, BoundPrefix);
        String toggleStatus = prefix==BoundBullet ? BoundNone : BoundBullet;

        if (tap.setAttr(Bound_Paragraph, BoundPrefix, toggleStatus)) {
            m_WPDoc.setModified(true);
			result = true;
            tap.setAttr(Bound_Paragraph, BoundBulletStyle, Doc.bindToken(getLastBullet()));
            if (prefix != BoundBullet)
            	this.turnBulletOnFromMenu();
            else
            	this.turnBulletOffFromMenu();
			if (m_view.getRuler() != null)
				m_view.getRuler().repaint();
			m_view.requestFocus();
            finishEvent(true, false);
        }
        return result;
    }
    
    public String getLastBullet() {
        return m_LastBullet;
    }
    
    public String setLastBullet(String _bullet) {
        m_LastBullet = _bullet;
        return m_LastBullet;
    }
    
    /**
     * Indents the paragraph to make room for the bullet when bullets are turned on.
     */    
    private void turnBulletOnFromMenu() {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        Integer fIndent = (Integer)tap.getAttr(Bound_Paragraph,BoundFIndent);
        Integer lIndent = (Integer)tap.getAttr(Bound_Paragraph,BoundLIndent);
        if (fIndent.intValue() == lIndent.intValue()) {//turn bullets on from menu
            AttrSet tabSet = (AttrSet)tap.getAttr(Bound_Paragraph,BoundTabWidths);
            tap.setAttr(Bound_Paragraph,BoundLIndent,
                        TabSet.getNextTabPos(lIndent,tabSet));
            tap.setAttr(Bound_Paragraph,BoundFIndent,lIndent);
        }
    }
    
    private void turnBulletOffFromMenu() {
        //turn bullets off from menu
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        Integer fIndent = (Integer)tap.getAttr(Bound_Paragraph,BoundFIndent);
        Integer lIndent = (Integer)tap.getAttr(Bound_Paragraph,BoundLIndent);
        AttrSet tabSet = (AttrSet)tap.getAttr(Bound_Paragraph,BoundTabWidths);
        if (fIndent.intValue() == TabSet.getPrevTabPos(lIndent.intValue(),tabSet)) {
            tap.setAttr(Bound_Paragraph,BoundLIndent,fIndent);
            tap.setAttr(Bound_Paragraph,BoundFIndent,fIndent);
        }
    }
    
    private boolean processTab(boolean isBackTab) {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.isText()) {
            char prev = tap.getPreviousChar();
            if (prev == '\0') 
                prev = '\n'; //simulate BOD
            Integer fIndent = (Integer)tap.getAttr(Bound_Paragraph,BoundFIndent);
            Integer lIndent = (Integer)tap.getAttr(Bound_Paragraph,BoundLIndent);
            boolean isBullets = ((String)tap.getAttr(Bound_Paragraph,BoundPrefix)) == WordPerfectTap.BoundBullet;
            AttrSet tabSet = (AttrSet)tap.getAttr(Bound_Paragraph,BoundTabWidths);
            Scene parentScene, currScene;
            int xpos = 0;
            int ypos = 0;
            Scene currentScene = m_textPanel.getActiveScene();
            
            parentScene = currentScene.getParent();
            xpos = parentScene.getOffsetLeftEdges(currentScene);
            if (currentScene instanceof TapScene) {
                Rectangle rect = new Rectangle();
                ((TapScene)currentScene).getInteractionRectangle(m_textPanel.getCoordinates(), rect);
                ypos = rect.y;
            } else {
                ypos = parentScene.getOffsetTopEdges(currentScene);
            }
            if (isBackTab) {
                if (prev == '\n') {//start of line
                    tap.setAttr(Bound_Paragraph,BoundFIndent,
                                TabSet.getPrevTabPos(fIndent,tabSet));
                    m_WPDoc.setModified(true);
                    if (isBullets || (fIndent.intValue()>0
                                            && fIndent.intValue()<=lIndent.intValue()))
                        tap.setAttr(Bound_Paragraph,BoundLIndent,
                                        TabSet.getPrevTabPos(lIndent,tabSet));
                }
                else if (xpos == lIndent.intValue()) {//back tab at start of line
                        if (fIndent.intValue()>0) {
                            tap.setAttr(Bound_Paragraph,BoundLIndent,TabSet.getPrevTabPos(lIndent,tabSet));
                            tap.setAttr(Bound_Paragraph,BoundFIndent,TabSet.getPrevTabPos(fIndent,tabSet));
                            m_WPDoc.setModified(true);
                            m_textPanel.finish();
                            if (ypos > parentScene.getOffsetTopEdges(currentScene)) { //not at start of document
                                m_textPanel.moveDown(false);
                                m_textPanel.finish();
                            }
                            m_textPanel.homeKey(false);
                        }
                }
                else if (prev == '\t')
                    m_textPanel.del(isBackTab,true);
                return true;
            } else {//forward tab
                if (m_textPanel != null) {
                    currScene = m_textPanel.getActiveScene();
                    while (currScene != null && !(currScene instanceof TextScene))
                        currScene = currScene.getParent();
                    currentScene = currScene;
                    parentScene = currScene.getRootPresentation().rootParent();
                    //climb to the child of the root scene that holds the text scene
                    while (!(currScene.getParent() == parentScene)) {    
                        currScene = currScene.getParent();
                    }
                    int leftEdge = currScene.getOffsetLeftEdges(currentScene);
                    int rightMargin = currentScene.getWidth();
                    int currentTabPos; 
                    Rectangle tapRect = new Rectangle();
                    m_textPanel.getPageNumber(m_textPanel.getTapGeometry(tapRect));
                    currentTabPos = TabSet.getNextTabPos(tapRect.x - leftEdge,tabSet);
                    if (currentTabPos >= rightMargin || currentTabPos <= tapRect.x - leftEdge)
                        return false;
                }
                
                if ((!isBullets) && prev == '\n' && tap.getNextChar() == '\n') {//empty line
                    tap.insertAt('\t',true);
                    m_WPDoc.setModified(true);
                }
                else if (prev=='\n') {
                    tap.setAttr(Bound_Paragraph,BoundFIndent,
                                TabSet.getNextTabPos(fIndent,tabSet));
                    m_WPDoc.setModified(true);
                    if (isBullets || fIndent.intValue()>lIndent.intValue())
                        tap.setAttr(Bound_Paragraph,BoundLIndent,
                                        TabSet.getNextTabPos(lIndent,tabSet));
                }
                else if (xpos == lIndent.intValue()) {
                    tap.setAttr(Bound_Paragraph,BoundLIndent,TabSet.getNextTabPos(lIndent,tabSet));
                    m_WPDoc.setModified(true);
                    tap.setAttr(Bound_Paragraph,BoundFIndent,TabSet.getNextTabPos(fIndent,tabSet));
                    m_textPanel.finish();
                    m_textPanel.homeKey(false);
                }
                else { //insert char
                    tap.insertAt('\t',true);
                }
                if (m_view.getRuler() != null)
                	m_view.getRuler().repaint();
                return true;
            } // end of else (forward tab)
        }
        return false;
    }
    
    private boolean doIndent(int indentType) {
        AttrSet tab  = null;
        Integer first = null;
        Integer left = null;
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        // Set the tap attributes
        first = (Integer) tap.getAttr(Bound_Paragraph,BoundFIndent);
        left  = (Integer) tap.getAttr(Bound_Paragraph,BoundLIndent);
        tab = (AttrSet)tap.getAttr(Bound_Paragraph,BoundTabWidths);
        Integer tabPos = TabSet.getNextTabPos(left,tab);
        if (indentType == REGULAR_INDENT) {
            tap.setAttr(Bound_Paragraph,BoundLIndent,tabPos);
            tap.setAttr(Bound_Paragraph,BoundFIndent,TabSet.getNextTabPos(first,tab));
        } else if (indentType == DOUBLE_INDENT) {
            tap.setAttr(Bound_Paragraph,BoundLIndent,tabPos);
            tap.setAttr(Bound_Paragraph,BoundFIndent,TabSet.getNextTabPos(first,tab));
            Integer rightPos = TabSet.getNextTabPos(left,tab);
            tap.setAttr(Bound_Paragraph,BoundRIndent,rightPos);
        } else //hanging indent
            tap.setAttr(Bound_Paragraph,BoundLIndent,
                        TabSet.getNextTabPos((Integer)tap.getAttr(Bound_Paragraph,BoundFIndent),tab));
        m_WPDoc.setModified(true);
        finishEvent(true, false);
        return true;
    }
    
    public boolean lineBreak() {
        return false;
    }
    
    public boolean paragraphBreak() {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.insertAt('\n',true)) {
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    public boolean frameBreak() {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        Content c = m_WPDoc.getDocumentStore().createContent(Bound_FrameBreak);
        if (tap.insertAt(c,0,0,false)) {
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        c.setAttrSet(null);
        return false;
    }
    
    public boolean backTab() {
        processTab(true);
        finishEvent(true, false);
        return true;
    }
    
    public boolean tab() {
        processTab(false);
        finishEvent(true, false);
        return true;
    }
    
    public boolean space() {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.insertAt(' ',true)) {
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    public boolean hardSpace() {
        return false;
    }
    
    public boolean deleteNextChar() {
        m_textPanel.del(false,true);
        m_WPDoc.setModified(true);
        finishEvent(true, false);
        return true;
    }   
    
    public boolean deletePreviousChar() {
        m_textPanel.del(false,false);
        m_WPDoc.setModified(true);
        finishEvent(true, false);
        return true;
    }   
    
    public boolean cut() {
        m_textPanel.cut(true);
        m_WPDoc.setModified(true);
        finishEvent(true, false);
        return true;
    }
    
    public boolean copy() {
        m_textPanel.copy();
        m_WPDoc.setModified(true);
        finishEvent(true, false);
        return true;
    }
    
    public boolean paste() {
        m_textPanel.paste(false);
        m_WPDoc.setModified(true);
        finishEvent(true, false);
        return true;
    }
    
    public boolean pasteTextOnly() {
        m_textPanel.paste(true);
        m_WPDoc.setModified(true);
        finishEvent(true, false);
        return true;
    }
    
    public boolean leftJustify() {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.setAttr(Bound_Paragraph, BoundJustify, BoundLeft)) {
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    public boolean rightJustify() {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.setAttr(Bound_Paragraph, BoundJustify, BoundRight)) {
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    public boolean centerJustify() {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.setAttr(Bound_Paragraph, BoundJustify, BoundCenter)) {
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    /**
     * Present dialog to allow user to perform search
     */    
    public boolean findDlg() {
        WPFindTextDlg findDlg  = new WPFindTextDlg(m_view.frame(), m_view);
        findDlg.showCentered();
        finishEvent(true, false);
        return true;
    }
    
    public boolean findNext() {
        if (m_WPDoc.getDocumentStore().findText(null, null, false, false)) {
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    public boolean findPrevious() {
        if (m_WPDoc.getDocumentStore().findText(null, null, false, true)){
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }


    /**
      * moves to the top of the document
      */
    public boolean gotoBeginningOfDoc() {
        m_view.doDeferredGotoTap();
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.moveBOD(false);
        m_textPanel.adjustTopToMargin();
        finishEvent(true, false);
        return true;
    }

    public boolean selectToBeginningOfDoc() {
        m_view.doDeferredGotoTap();
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.moveBOD(true);
        m_textPanel.adjustTopToMargin();
        finishEvent(true, false);
        return true;
    }

    public boolean gotoEndOfDoc() {
        m_view.doDeferredGotoTap();
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.moveEOD(false);
        finishEvent(true, false);
        return true;
    }

    public boolean selectToEndOfDoc() {
        m_view.doDeferredGotoTap();
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.moveEOD(true);
        finishEvent(true, false);
        return true;
    }

    public boolean gotoBeginningOfLine() {
        m_view.doDeferredGotoTap();
        m_textPanel.homeKey(false);
        finishEvent(true, false);
        return true;
    }

    public boolean selectToBeginningOfLine() {
        m_view.doDeferredGotoTap();
        m_textPanel.homeKey(true);
        finishEvent(true, false);
        return true;
    }

    public boolean gotoEndOfLine() {
        m_view.doDeferredGotoTap();
        m_textPanel.endKey(false);
        finishEvent(true, false);
        return true;
    }

    public boolean selectToEndOfLine() {
        m_view.doDeferredGotoTap();
        m_textPanel.endKey(true);
        finishEvent(true, false);
        return true;
    }

    public boolean gotoPreviousPage() {
        m_view.doDeferredGotoTap();
        m_textPanel.movePageUp(false);
        finishEvent(true, true);
        return true;
    }

    public boolean selectPreviousPage() {
        m_view.doDeferredGotoTap();
        m_textPanel.movePageUp(true);
        finishEvent(true, true);
        return true;
    }

    /**
     * Scrolls the view without moving the TAP
     */
    public boolean viewPreviousScreen() {
        m_textPanel.pageUp();
        finishEvent(false, true);
        return true;
    }

    public boolean gotoNextPage() {
        m_view.doDeferredGotoTap();
        m_textPanel.movePageDown(false);
        finishEvent(true, true);
        return true;
    }

    public boolean selectNextPage() {
        m_view.doDeferredGotoTap();
        m_textPanel.movePageDown(true);
        finishEvent(true, true);
        return true;
    }

    /**
     * Scrolls the view without moving the TAP
     */
    public boolean viewNextScreen() {
        m_textPanel.pageDown();
        finishEvent(false, true);
        return true;
    }

    public boolean gotoPreviousLine() {
        m_view.doDeferredGotoTap();
        m_textPanel.moveUp(false);
        finishEvent(true, true);
        return true;
    }

    public boolean selectPreviousLine() {
        m_view.doDeferredGotoTap();
        m_textPanel.moveUp(true);
        finishEvent(true, true);
        return true;
    }

    public boolean viewPreviousLine() {
        m_textPanel.lineUp();
        finishEvent(false, true);
        return true;
    }

    public boolean gotoNextLine() {
        m_view.doDeferredGotoTap();
        m_textPanel.moveDown(false);
        finishEvent(true, true);
        return true;
    }

    public boolean selectNextLine() {
        m_view.doDeferredGotoTap();
        m_textPanel.moveDown(true);
        finishEvent(true, true);
        return true;
    }

    public boolean viewNextLine() {
        m_textPanel.lineDown();
        finishEvent(false, true);
        return true;
    }

    public boolean gotoPreviousChar() {
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.movePrevious(false,false);
        finishEvent(true, false);
        return true;
    }

    public boolean selectPreviousChar() {
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.movePrevious(true,false);
        finishEvent(true, false);
        return true;
    }

    public boolean gotoPreviousWord() {
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.movePrevious(false,true);
        finishEvent(true, false);
        return true;
    }

    public boolean selectPreviousWord() {
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.movePrevious(true,true);
        finishEvent(true, false);
        return true;
    }

    public boolean gotoNextChar() {
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.moveNext(false,false);
        finishEvent(true, false);
        return true;
    }

    public boolean selectNextChar() {
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.moveNext(true,false);
        finishEvent(true, false);
        return true;
    }

    public boolean gotoNextWord() {
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.moveNext(false,true);
        finishEvent(true, false);
        return true;
    }

    public boolean selectNextWord() {
        Tap tap =  m_WPDoc.getDocumentStore().getTap();
        tap.moveNext(true,true);
        finishEvent(true, false);
        return true;
    }

    public boolean indent() {
        doIndent(REGULAR_INDENT);
        finishEvent(true, false);
        return true;
    }
    
    public boolean hangingIndent() {
        doIndent(HANGING_INDENT);
        finishEvent(true, false);
        return true;
    }
    
    public boolean doubleIndent() {
        doIndent(DOUBLE_INDENT);
        finishEvent(true, false);
        return true;
    }
    
    public boolean marginsDlg() {
        WPMarginsDlg md = new WPMarginsDlg(m_view.frame(), "Margins", m_view);
        md.sizeme();
        md.showCentered();
        finishEvent(true, false); 
        return true;
    }

    public boolean fontDlg() {
        WPFontDialog gifd = new WPFontDialog(m_view.frame(), "Font", m_view);
        gifd.sizeme();
        gifd.showCentered();
        finishEvent(true, false);
        return true;
    }

    public boolean insertChar(char c) {
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.insertAt(c,true)) {
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    public boolean insertChars(char[] arr){ 
        Tap tap = m_WPDoc.getDocumentStore().getTap();
        if (tap.insertAt(arr,true)) {
            m_WPDoc.setModified(true);
            finishEvent(true, false);
            return true;
        }
        return false;
    }
    
    /**
     * Posts an event to save the document.
     */
    public boolean saveFile() {

		m_view.postEvent(new Event(m_view, 1001, "Save"));
		
        return true; 
    }
}
