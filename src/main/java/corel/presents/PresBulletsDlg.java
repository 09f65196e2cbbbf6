/*
 * Modal dialog that lets the user pick a bullet style for the slide's anchored text and writes
 * that choice into the document's attribute store. The constructor places every component at fixed
 * pixel positions, since the layout is null. It then preselects the list entry that matches the
 * current BulletStyle attribute. paint draws a preview of the four styles below the list.
 * Selecting an item sets m_bChangedBullet and the general changed flag. handleOK writes attributes
 * only when both flags are set, doing so under a lock on the view, and then always calls finish on
 * the view's scenes.
 */
package corel.presents;

import corel.af.ui.CUIDialog;
import corel.wf.Doc;
import corel.wordperfect.WPColorDropCtrl;

import jHelp.HelpFrame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;

public class PresBulletsDlg extends CUIDialog {

    Button m_buttonOK;
    Button m_buttonCancel;
    Button m_buttonHelp;
    WPColorDropCtrl m_dropColor;
    Color m_color;
    List m_List;
    CheckboxGroup m_Group;
    Checkbox m_Check1;
    Checkbox m_Check2;
    Checkbox m_Check3;
    Checkbox m_Check4;
    Checkbox m_Check5;
    Label m_Lab2;
    Label m_Lab3;

    /**
     * Each token is computed once, when the class loads, from Doc.bindToken and is reused as a key
     * or value in getAttr and setAttr calls on the slide text.
     */
    private static String BoundBulletStyle = Doc.bindToken("BulletStyle");
    private static String BoundBulletCircle = Doc.bindToken("Circle");
    private static String BoundBulletTriangle = Doc.bindToken("Triangle");
    private static String BoundBulletSquare = Doc.bindToken("Square");
    private static String BoundBulletDiamond = Doc.bindToken("Diamond");

    private static String BoundPrefix = Doc.bindToken("Prefix");
    private static String BoundBullet = Doc.bindToken("Bullet");
    private static String BoundSlideText = Doc.bindToken("_SlideAnchoredText");

    /**
     * m_bChangedBullet records that a list item was selected. m_bChanged is the flag handleOK
     * tests and then clears.
     */
    private boolean m_bChangedBullet = false;
    private boolean m_bChangedSize = false;
    private boolean m_bChanged;

    /**
     * Key codes compared in keyDown; only KEY_ENTER is tested there.
     */
    private static final int KEY_ENTER = 10,KEY_ESC = 27;


	PresentsView m_PresDocView;
	PresentsDoc  m_PresDoc;

    public  PresBulletsDlg(Frame frame, String title, PresentsView view) {
	super(frame, title, true);

	m_PresDocView = view;
	m_PresDoc = (PresentsDoc)m_PresDocView.getDocument();

	setFont(new Font("Dialog", Font.PLAIN, 10));
	resizeClientArea(300, 200);
	setLayout(null);

	m_buttonOK = new Button("OK");
	m_buttonCancel = new Button("Cancel");
	m_buttonHelp = new Button("Help");

        m_List = new List();
        m_List.addItem("Circle");
        m_List.addItem("Square");
        m_List.addItem("Triangle");
        m_List.addItem("Diamond");

        m_Group = new CheckboxGroup();
        m_Check1 = new Checkbox("Bullet", m_Group, true);
        m_Check1.setBackground(new Color(191, 191, 191));
        m_Check2 = new Checkbox("Number", m_Group, false);
        m_Check2.setBackground(new Color(191, 191, 191));
	// Number is shown but disabled, so Bullet stays the selected choice in the group.
	m_Check2.disable();

        add(m_List);
        add(m_Check1);
        add(m_Check2);

        // With a null layout, reshape sets absolute bounds. The list ends at y 120, which is where
        // paint starts the preview frame.
        m_List.reshape(30, 50, 130, 70);
        m_Check1.reshape(30, 20, 70, 20);
        m_Check2.reshape(100, 20, 70, 20);

	add(m_buttonOK);
	add(m_buttonCancel);
	add(m_buttonHelp);

	m_buttonOK.reshape(190, 26, 74, 22);
	m_buttonCancel.reshape(190, 55, 74, 22);
	m_buttonHelp.reshape(190, 84, 74, 22);

	setResizable(false);
	m_Check1.requestFocus();

	// If no list item equals attr, including when attr is null (equals(null) is false),
	// SelectListItem falls back to index 0, "Circle".
	String attr =  (String)m_PresDoc.getDocumentStore().getTap().getAttr(BoundSlideText, BoundBulletStyle);
	SelectListItem(m_List, attr);
    }


    public void paint(Graphics g)
    {
	// Drawing goes to m_panelForComp's graphics rather than g. super.paint runs last, after the
	// preview.
	Graphics g2 = m_panelForComp.getGraphics();
	
	g2.setColor(Color.white);
	// White box spanning x 28 to 160 and y 123 to 165, framed by a sunken and a raised 3D
	// rectangle.
	g2.fillRect(28, 123, 132, 42);
	g2.setColor(this.getBackground());
	g2.draw3DRect(27, 122, 133, 43, false);
	g2.draw3DRect(25, 120, 137, 47, true);
	
	g2.setColor(Color.black);

	// Shapes follow the list order: circle at x 45, square at 70, triangle at 100, diamond at 130.
	// Each is 10 pixels high and starts at y 140.
	g2.fillOval(45, 140, 10, 10);
	g2.fillRect(70, 140, 10, 10);
	
	// Triangle points at (100,140), (100,150) and (110,145), so it points right. The diamond's
	// four points lie 5 pixels around (135,145).
	g2.fillPolygon(new int[]{100, 100, 110},  new int[]
		 {140, 150, 145}, 3);
	
	g2.fillPolygon(new int[]{135, 130, 135, 140},  new int[]
		 {140, 145, 150, 145}, 4);
	
	super.paint(g);
    }

    public void   setChanged(boolean b) {
        m_bChanged = b;
    }

    public boolean    isChanged() {
        return m_bChanged;
    }

    public boolean    handleEvent(Event event) {

	if (event.id == Event.LIST_SELECT && event.target == m_List) {
	    
	    // Only a list selection marks the dialog changed. Cancel and window close leave the flags
	    // alone, so nothing is written.
	    m_bChangedBullet = true;
	    setChanged(true);

	    return true;
	} 
	else if (event.id == Event.ACTION_EVENT && event.target == m_buttonOK) {
	    // handleOK applies the change before clickedOK, then focus goes back to the view.
	    handleOK();
	    clickedOK();
	    m_PresDocView.requestFocus();
	    return true;
	}
	else if (event.id == Event.ACTION_EVENT && event.target == m_buttonCancel) {
	    clickedCancel();
	    return true;
	}
	else if (event.id == Event.ACTION_EVENT && event.target == m_buttonHelp) {
	    handleHelp();
	    return true;
	}
	else if (event.id == Event.WINDOW_DESTROY) {
	    clickedCancel();
	    return true;
	}
	else return super.handleEvent(event);
    }
 



    public boolean    keyDown(Event event, int key) {

	// Enter on the Cancel button cancels. Enter anywhere else runs handleOK but not clickedOK, and
	// the key still passes to super.keyDown.
	if (key == KEY_ENTER)
	    if (event.target == m_buttonCancel)
		clickedCancel();
	    else
		handleOK();

	return super.keyDown(event, key);
    }



    private void handleHelp() {
	// A wait cursor shows while the help frame is fetched and shown, then the default cursor is
	// restored.
	m_PresDocView.frame().setCursor(Frame.WAIT_CURSOR);
	HelpFrame helpFrame = HelpFrame.getHelpFrame();
	if ((helpFrame != null) && (helpFrame instanceof HelpFrame)) {
	    helpFrame.showHelp("help/test/jHelp.html");
	}
	m_PresDocView.frame().setCursor(Frame.DEFAULT_CURSOR);
    }


    private void handleOK() {
	if (isChanged())
	{
	    // Locks on the view, so code that synchronizes on the same view cannot run between these
	    // attribute writes.
	    synchronized(m_PresDocView) {

		// Cleared first, so a second OK or Enter with no new selection writes nothing.
		setChanged(false);
		
		if (m_bChangedBullet) {
		    // Prefix is set to Bullet before the style. The view also records the item's text as
		    // its last bullet.
		    m_PresDoc.getDocumentStore().getTap().setAttr(BoundSlideText, BoundPrefix, BoundBullet);
		    String bullet = m_List.getSelectedItem();
		    m_PresDocView.setLastBullet(bullet);
		    // The item text is bound into the style value; for example, "Square" gives
		    // Doc.bindToken("Square"), the same value as BoundBulletSquare.
		    m_PresDoc.getDocumentStore().getTap().setAttr(BoundSlideText, BoundBulletStyle, Doc.bindToken(bullet));
		    m_PresDoc.setModified(true);
		}
	    }
	}

	// Runs whether or not anything was written.
	m_PresDocView.getScenes().finish();
    }



    /**
     * Linear search by exact string match that selects the first matching item.
     */
    private void SelectListItem(List w, String s) 
    {
	int i, j = w.countItems();

	for(i = 0; i < j; ++i) 
	  if(w.getItem(i).equals(s)) 
	    {
		w.select(i);
		break;
	    }

	// i reaches j only if the loop ended without a break, meaning no item matched.
	if (i  == j)
	    w.select(0);
    }
}
