/*
 * Shows a modal dialog in which the user picks a paragraph bullet style from a list and writes the
 * choice into the document's paragraph attributes. The constructor reads the current BulletStyle
 * attribute from the document store's Tap and preselects the matching list item. A list selection
 * only raises the changed flags. OK, or Enter outside Cancel, runs handleOK, which writes the
 * Prefix and BulletStyle attributes only if a selection was made since the last apply, then
 * finishes the view's scenes. paint draws a fixed preview of the four shapes under the list.
 */
package corel.wordperfect;

import corel.af.ui.CUIDialog;
import corel.wf.Doc;
import corel.wf.Tap;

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

public class  WPBulletsDlg extends CUIDialog {
			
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
	 * Tokens bound once at class load and passed as the group and attribute keys of Tap.getAttr
	 * and setAttr. The paragraph group, BulletStyle and Prefix are the ones read or written here.
	 */
	private static String Bound_Paragraph 	= Doc.bindToken("_Paragraph");

	private static String BoundBulletStyle 	= Doc.bindToken("BulletStyle");
	private static String BoundBulletCircle 	= Doc.bindToken("Circle");
	private static String BoundBulletTriangle 	= Doc.bindToken("Triangle");
	private static String BoundBulletSquare 	= Doc.bindToken("Square");
	private static String BoundBulletDiamond 	= Doc.bindToken("Diamond");
	private static String BoundPrefix 		= Doc.bindToken("Prefix");
	private static String BoundBullet 		= Doc.bindToken("Bullet");

	/**
	 * Set only by a list selection; handleOK writes the bullet attributes only when this flag and
	 * m_bChanged are both true.
	 */
	private boolean m_bChangedBullet	= false;
	private boolean m_bChangedSize	= false;
	private boolean m_bChanged;
	private static final int KEY_ENTER = 10;		/*   Enter		*/
	private static final int KEY_ESC   = 27;		/*   Escape		*/
	WordPerfectView m_WPdocView; 
	WordPerfectDoc m_WPDoc;

	public WPBulletsDlg(Frame frame, String title, WordPerfectView WPdocView) {
		super(frame, title, true);
		m_WPdocView = WPdocView;
		m_WPDoc= (WordPerfectDoc)		m_WPdocView.getDocument();
		setFont(new Font("Dialog", Font.PLAIN, 10));
		resizeClientArea(300, 200); 
		setLayout(null);

		m_buttonOK = new Button("  OK  ");
		m_buttonCancel = new Button("Cancel");							
		m_buttonHelp = new Button("Help");

		m_List = new List();
			m_List.addItem("Circle");
			m_List.addItem("Square");
			m_List.addItem("Triangle");
			m_List.addItem("Diamond");

		m_Group = new CheckboxGroup();
			// Bullet and Number share one radio group, but Number is disabled, so Bullet stays the
			// only selectable choice.
			m_Check1 = new Checkbox("Bullet", m_Group, true);
			m_Check1.setBackground(new Color(191,191,191));
			m_Check2 = new Checkbox("Number", m_Group, false);
			m_Check2.setBackground(new Color(191,191,191));
			m_Check2.disable();



		add(m_List);
		add(m_Check1);
		add(m_Check2);

		// With the null layout these are absolute pixel positions: the list spans y 50 to 120,
		// leaving the strip from y 120 down for the preview that paint draws.
		m_List.reshape(30,50, 130, 70);
		m_Check1.reshape(30, 20, 70, 20);
		m_Check2.reshape(100, 20, 70, 20);

		add(m_buttonOK);
		add(m_buttonCancel);
		add(m_buttonHelp);

		m_buttonOK.reshape(190,26,74, 22);		
		m_buttonCancel.reshape(190,55, 74,22);		
		m_buttonHelp.reshape(190,84, 74,22);	

		setResizable(false);
		m_Check1.requestFocus();
		Tap tap=m_WPDoc.getDocumentStore().getTap();
		String sbullet = (String)tap.getAttr(Bound_Paragraph,BoundBulletStyle);
		// A missing or unknown style matches no item, since equals never matches null, so the list
		// falls back to its first item, Circle.
		SelectListItem(m_List, sbullet);
	}
	public void paint(Graphics g) {
		// Draws through the graphics of m_panelForComp, not through g, using that panel's
		// coordinates.
		Graphics g2 = m_panelForComp.getGraphics();
	
		g2.setColor(Color.white);
		g2.fillRect(28, 123, 132, 42);

		g2.setColor(getBackground());
		g2.draw3DRect(27, 122, 133, 43, false);
		g2.draw3DRect(25, 120, 137, 47, true);

		g2.setColor(Color.black);
		// Draw the circle
		g2.fillOval(45, 140, 10, 10);
		// Draw the square
		g2.fillRect(70, 140, 10, 10);
		//draw the Triangle
		int xPoints[] = { 100, 100, 110 };
		// The shapes run left to right in list order at x 45, 70, 100 and 130; the triangle's
		// points (100,140), (100,150) and (110,145) make it point right.
		int yPoints[] = { 140, 150, 145 };
		g2.fillPolygon(xPoints, yPoints, 3);
		// draw the Diamond
		int xdPoints[] = { 135, 130, 135 , 140};
		// The diamond's corners sit 5 pixels from its centre at (135,145).
		int ydPoints[] = { 140, 145, 150 , 145 };
		g2.fillPolygon(xdPoints, ydPoints, 4);

		
		super.paint(g);
	}
	public void setChanged(boolean b)
		{
		m_bChanged = b;
		}
	public boolean isChanged()
		{
		return m_bChanged;
		}

	public boolean handleEvent(Event event) {		// selecting anything happens here

		// A selection is only recorded here; nothing is written until OK or Enter.
		if (event.id == Event.LIST_SELECT && event.target == m_List) {
				m_bChangedBullet = true;
				setChanged(true);
				return true;
			}

		if (event.id == Event.ACTION_EVENT && event.target == m_buttonOK) {	
			handleOK();
			clickedOK();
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
		else if (event.id == Event.WINDOW_DESTROY)
			{
			clickedCancel();
   			return true;
	   		}
   		return super.handleEvent(event);
   		}
	/**
	 * Enter outside the Cancel button applies the choice through handleOK but does not call
	 * clickedOK, and the key still goes on to the superclass.
	 */
	public boolean keyDown(Event event, int key)	// keydown event handler
		{								      											
		switch ( key )
			{
			case KEY_ENTER:
				if(event.target == m_buttonCancel)
					{
					clickedCancel();
					}
					else 
					{
					handleOK();
					}	
				break;
			}
		return super.keyDown(event, key);
		} 
	private void handleHelp ()
		{													// help
		m_WPdocView.frame().setCursor(Frame.WAIT_CURSOR) ;		
				
		HelpFrame help = HelpFrame.getHelpFrame() ;						
		if ( help != null && help instanceof HelpFrame)		
			help.showHelp("help/test/jHelp.html");		
								
		m_WPdocView.frame().setCursor(Frame.DEFAULT_CURSOR) ;		
		}
	private void handleOK() {
		if (isChanged()) {
			// Locks the view while the flag is cleared and the attributes are written. Clearing
			// m_bChanged first means a second OK or Enter with no new selection writes nothing.
			synchronized(m_WPdocView) {
				setChanged(false);

				if (m_bChangedBullet) {	
					Tap tap=m_WPDoc.getDocumentStore().getTap();
					tap.setAttr(Bound_Paragraph,BoundPrefix,BoundBullet);
					String sbullet = m_List.getSelectedItem();
				//	stores the bullet style selected in List 
					m_WPdocView.setLastBullet(sbullet);

				//sets the attribute to the paragraph
					m_WPDoc.getDocumentStore().getTap().setAttr(Bound_Paragraph, 
								BoundBulletStyle, Doc.bindToken(sbullet));
					m_WPDoc.setModified(true);
					}							
				}
			}		
		// Runs whether or not anything was written.
		m_WPdocView.getScenes().finish();
		}
	// selects the list item equal to the given value, or the first item if none matches
	private void SelectListItem(List List, String value) {
		int count = List.countItems();
		for (int i = 0; i < count; i++) {
			if (List.getItem(i).equals(value)) {
				List.select(i);
				return;
			}
		}
		List.select(0);
	}
}
