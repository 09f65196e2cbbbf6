/*
 * Builds a modal dialog with Align and Distribute tabs that share one preview panel, and applies
 * the chosen settings to the view's container on OK. Each tab holds two radio groups, one per
 * axis. Every checkbox click goes through handleEvent to onCheckbox, which toggles the selection
 * and calls updatePreview. updatePreview rebuilds the preview's four orientation codes from the
 * groups, then enableDisable greys out boxes that conflict. onOK reads the codes back from the
 * preview, not from the checkboxes, so the preview must stay in step with the groups, and tab
 * changes move the preview between the two panels.
 */
package corel.common.drawtools.ui;

import connect.widgets.TabbedPanel;

import corel.af.ContainerView;
import corel.af.ui.CUIDialog;
import corel.af.ui.NumBox;
import corel.af.util.LinkedList;
import corel.common.drawtools.tools.AlignTool;
import corel.common.drawtools.tools.DistributeTool;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.util.Enumeration;

/**
 	Align/Distribute dialog box.
*/
public class AlignDistributeDlg
    extends CUIDialog
{
	public final static int ALIGN = 301;
	public final static int DIST = 302;

	int m_vertAlign = 407;
	int m_horzAlign = 407;
	int m_vertDist = 407;
	int m_horzDist = 407;
	
	ContainerView m_view;
	TabbedPanel m_tabPanel;
	AlignDistPanel m_panelAlign;
	AlignDistPanel m_panelDist;
	Button m_OK;
    Button m_cancel;
    ADPrevPanel m_preview;
    /**
     * Holds the fourteen axis checkboxes of both tabs. enableAll walks this list, and boxInList
     * uses it to tell axis boxes apart from the Specific interval box, which is left out of it.
     */
    LinkedList m_boxList;
    
    // align panel components
    CheckboxGroup m_groupAlignY;
    CheckboxGroup m_groupAlignX;
    Checkbox m_topAlign;
    Checkbox m_centerYAlign;
    Checkbox m_bottomAlign;
    Checkbox m_leftAlign;
    Checkbox m_centerXAlign;
    Checkbox m_rightAlign;
    
    // dist panel components
    CheckboxGroup m_groupDistY;
    CheckboxGroup m_groupDistX;
    Checkbox m_topDist;
    Checkbox m_centerYDist;
    Checkbox m_bottomDist;
    Checkbox m_spacingY;
    Checkbox m_leftDist;
    Checkbox m_centerXDist;
    Checkbox m_rightDist;
    Checkbox m_spacingX;
    Label m_labSpecInt;
    Checkbox m_specInterval;
    NumBox m_intervalSpin;

    /**
	 * Constructor
	 *
	 * @param parent Parent frame
	 * @param view Document view
	 */
	public AlignDistributeDlg(Frame parent, ContainerView view)
	{
		super(parent, "Align and Distribute", true);
		
		m_view = view;
		
		// With a null layout, each child keeps the pixel position and size given by the absolute
		// reshape calls below, within the dialog or its tab panel.
		setLayout(null);
		addNotify();
		
		resizeClientArea(420, 395);
		
		m_boxList = new LinkedList();
		
		m_tabPanel = new TabbedPanel();
        add(m_tabPanel);
        m_tabPanel.reshape(0,0,420,355);
        m_preview = new ADPrevPanel();
        m_preview.setBackground(Color.white);
        m_preview.reshape(130,55,240,180);
        Rectangle previewRect = new Rectangle(130,75,240,180);
        // Both panels are built with the preview's bounds as set just above: 130,55, 240 wide and
        // 180 high.
        m_panelAlign = new AlignDistPanel(0,m_preview.bounds());
        m_panelAlign.resize(420,355);
        m_panelAlign.setLayout(null);
        m_panelDist = new AlignDistPanel(1,m_preview.bounds());
        m_panelDist.resize(420,355);
        m_panelDist.setLayout(null);
        
        m_preview.reshape(130,55,240,180);
        
        m_OK = new Button("OK");
        m_cancel = new Button("Cancel");
        
        add(m_OK);
        m_OK.reshape(215,358,91,26);
        
        add(m_cancel);
        m_cancel.reshape(311,358,91,26);
        
        // An AWT component has only one parent, so each later add of m_preview moves it. The last
        // add, after the Distribute controls, leaves it on the Align panel.
        m_panelAlign.add(m_preview);
        
        //ALIGN PANEL AREA
        m_groupAlignY = new CheckboxGroup();
        m_groupAlignX = new CheckboxGroup();
        m_topAlign = new Checkbox("Top",m_groupAlignY,false);
        m_centerYAlign = new Checkbox("Center",m_groupAlignY,false);
        m_bottomAlign = new Checkbox("Bottom",m_groupAlignY,false);
        m_leftAlign = new Checkbox("Left",m_groupAlignX,false);
        m_centerXAlign = new Checkbox("Center",m_groupAlignX,false);
        m_rightAlign = new Checkbox("Right",m_groupAlignX,false);
        
        m_topAlign.setFont(new Font("Dialog",Font.PLAIN,10));
        m_centerYAlign.setFont(new Font("Dialog",Font.PLAIN,10));
        m_bottomAlign.setFont(new Font("Dialog",Font.PLAIN,10));
        m_leftAlign.setFont(new Font("Dialog",Font.PLAIN,10));
        m_centerXAlign.setFont(new Font("Dialog",Font.PLAIN,10));
        m_rightAlign.setFont(new Font("Dialog",Font.PLAIN,10));
        
        m_panelAlign.add(m_topAlign);
        m_topAlign.reshape(50,75,50,13);
        
        m_panelAlign.add(m_centerYAlign);
        m_centerYAlign.reshape(50,155,60,13);
        
        m_panelAlign.add(m_bottomAlign);
        m_bottomAlign.reshape(50,240,60,13);
        
        m_panelAlign.add(m_leftAlign);
        m_leftAlign.reshape(130,40,40,13);
        
        m_panelAlign.add(m_centerXAlign);
        m_centerXAlign.reshape(235,40,60,13);
        
        m_panelAlign.add(m_rightAlign);
        m_rightAlign.reshape(340,40,50,15);
       
        // DISTRIBUTE PANEL AREA
        m_panelDist.add(m_preview);
        // Each tab has a Y group and an X group, and a group has at most one current box. The
        // Distribute groups each add a Spacing choice that the Align groups lack.
        m_groupDistY = new CheckboxGroup();
        m_groupDistX = new CheckboxGroup();
        m_topDist = new Checkbox("Top",m_groupDistY,false);
        m_centerYDist = new Checkbox("Center",m_groupDistY,false);
        m_bottomDist = new Checkbox("Bottom",m_groupDistY,false);
        m_spacingY = new Checkbox("Spacing",m_groupDistY,false);
        m_leftDist = new Checkbox("Left",m_groupDistX,false);
        m_centerXDist = new Checkbox("Center",m_groupDistX,false);
        m_rightDist = new Checkbox("Right",m_groupDistX,false);
        m_spacingX = new Checkbox("Spacing",m_groupDistX,false);
        m_labSpecInt = new Label("Interval:",Label.LEFT);
        // This box is in no group and not in m_boxList, so its clicks reach onSpecificInterval
        // instead of the axis toggle logic.
        m_specInterval = new Checkbox("Specific interval");
        m_intervalSpin = new NumBox(0.0,500.0,0.0,1.0,3);
        m_intervalSpin.setFont(new Font("Dialog",Font.PLAIN,10));
        m_spacingY.setFont(new Font("Dialog",Font.PLAIN,10));
        m_spacingX.setFont(new Font("Dialog",Font.PLAIN,10));
        m_topDist.setFont(new Font("Dialog",Font.PLAIN,10));
        m_centerYDist.setFont(new Font("Dialog",Font.PLAIN,10));
        m_bottomDist.setFont(new Font("Dialog",Font.PLAIN,10));
        m_leftDist.setFont(new Font("Dialog",Font.PLAIN,10));
        m_centerXDist.setFont(new Font("Dialog",Font.PLAIN,10));
        m_rightDist.setFont(new Font("Dialog",Font.PLAIN,10));
        m_labSpecInt.setFont(new Font("Dialog",Font.PLAIN,10));
        m_specInterval.setFont(new Font("Dialog",Font.PLAIN,10));
        
        m_panelDist.add(m_topDist);
        m_topDist.reshape(50,75,50,13);
        
        m_panelDist.add(m_centerYDist);
        m_centerYDist.reshape(50,130,60,13);
        
        m_panelDist.add(m_spacingY);
        m_spacingY.reshape(50,185,67,15);
        
        m_panelDist.add(m_bottomDist);
        m_bottomDist.reshape(50,240,60,13);
        
        m_panelDist.add(m_leftDist);
        m_leftDist.reshape(130,40,40,13);
        
        m_panelDist.add(m_centerXDist);
        m_centerXDist.reshape(200,40,60,13);
        
        m_panelDist.add(m_spacingX);
        m_spacingX.reshape(270,40,67,15);
        
        m_panelDist.add(m_rightDist);
        m_rightDist.reshape(340,40,50,15);
        
        m_panelDist.add(m_specInterval);
        m_specInterval.reshape(130,250,130,13);
        
        m_panelDist.add(m_labSpecInt);
        m_labSpecInt.reshape(115,270,70,13);
        
        m_panelDist.add(m_intervalSpin);
        m_intervalSpin.reshape(190,270,75,25);
        
        // The Align tab is shown first, so the shared preview starts there.
        m_panelAlign.add(m_preview);
        
        // The order here matters to neither boxInList nor enableAll. A box left out would not
        // toggle through onCheckbox and would not be re-enabled by enableAll.
        m_boxList.addElement(m_topAlign);
        m_boxList.addElement(m_centerYAlign);
        m_boxList.addElement(m_bottomAlign);
        m_boxList.addElement(m_leftAlign);
        m_boxList.addElement(m_centerXAlign);
        m_boxList.addElement(m_rightAlign);
        m_boxList.addElement(m_topDist);
        m_boxList.addElement(m_centerYDist);
        m_boxList.addElement(m_bottomDist);
        m_boxList.addElement(m_spacingY);
        m_boxList.addElement(m_leftDist);
        m_boxList.addElement(m_centerXDist);
        m_boxList.addElement(m_rightDist);
        m_boxList.addElement(m_spacingX);
        
        // Tab index 0 is Align and index 1 is Distribute, which are the indexes onTabChange tests.
        m_tabPanel.addTabPanel("Align",true,m_panelAlign);
        m_tabPanel.addTabPanel("Distribute",true,m_panelDist);
	}
	
    /**
	 * Display the dialog centered to the parent
	 */
	public void show()
	{
		// Centres the dialog on its parent. For a parent at x 100 that is 800 wide and a dialog
		// 420 wide, x = 100 + (800 - 420) / 2 = 290. A dialog larger than its parent gets a
		// negative offset and starts left of or above the parent.
		Rectangle parentBds = getParent().bounds();
		Rectangle bds = bounds();
    	int x = parentBds.x + (parentBds.width - bds.width) / 2;
    	int y = parentBds.y + (parentBds.height - bds.height) / 2;
    	
    	move(x, y);
    	
		super.show();
	}
	
	/**
	 * Buttons and the spin box are matched by identity, the tab panel and checkboxes by type, and
	 * only the first matching branch runs.
	 */
	public boolean handleEvent(Event e)
	{   
	    // A checkbox's click reaches onCheckbox once, as its action event. Every event still
	    // reaches super.handleEvent afterwards.
	    if (e.id == Event.ACTION_EVENT && e.target == m_OK)
	        onOK();
	    else if (e.id == Event.ACTION_EVENT && e.target == m_cancel)
	        onCancel();
	    else if (e.id == Event.ACTION_EVENT && e.target instanceof TabbedPanel)
	        onTabChange();
	    else if (e.id == Event.ACTION_EVENT && e.target instanceof Checkbox)
	        onCheckbox(e); 
	    else if (e.id == Event.ACTION_EVENT && e.target == m_intervalSpin)
	    {
		    // The spin box handles the event first, and only then does onIntervalSpin read its
		    // current value into the preview.
		    m_intervalSpin.handleEvent(e);	    	
		    onIntervalSpin();
	    }
	        
	    return super.handleEvent(e);
	}
	
    public void onOK()
    {
        // Alignment runs when either align axis has a selection. The tool takes both axes from the
        // preview rather than from the checkboxes.
        if (m_groupAlignX.getCurrent() != null || m_groupAlignY.getCurrent() != null)
        {
            AlignTool tool = new AlignTool(m_view.getContainer());
            tool.setHorzAlign(m_preview.getHorzAlign());
            tool.setVertAlign(m_preview.getVertAlign());
            tool.setAlignAttribs();
        }
        
        // Distribution is applied after alignment. The spin box value is passed whether or not
        // Specific interval is ticked, and that box's state goes separately to setCustomSpacing.
        if (m_groupDistX.getCurrent() != null || m_groupDistY.getCurrent() != null)
        {
            DistributeTool tool = new DistributeTool(m_view.getContainer());
            tool.setHorzDist(m_preview.getHorzDist());
            tool.setVertDist(m_preview.getVertDist());
            tool.setCustomSpacing(m_specInterval.getState());
            tool.setDistAttribs(m_intervalSpin.getCurrent());
        }
        
        // The dialog closes through clickedOK only after both tools have run.
        super.clickedOK();
    }
        
    public void onCancel()
    {
        super.clickedCancel();
    }
    
    public void onTabChange()
    {
        // Moves the single preview onto the panel of the newly shown tab and switches it to that
        // tab's type: 0 for Align and 1 for Distribute, matching the first argument each
        // AlignDistPanel was built with. Any other index leaves the preview where it is.
        if (m_tabPanel.currentTabIndex() == 0)
        {
            m_panelDist.remove(m_preview);
            m_preview.setType(0);
            m_panelAlign.add(m_preview);
        }
        else if (m_tabPanel.currentTabIndex() == 1)
        {
            m_panelAlign.remove(m_preview);
            m_preview.setType(1);
            m_panelDist.add(m_preview);
        }
    }
    
    public void onCheckbox(Event e)
    {
        boolean removeCur;
        
        // Makes each axis group act as a toggle. Clicking the box whose code the preview already
        // shows clears that axis, and any other box becomes the axis's choice. Example: with Top
        // aligned, the preview's vertical align is 401. Clicking Top again gives getBoxPosition
        // 401, so the box and its group are cleared and onResetAlign(1) resets the axis.
        if (boxInList(e))
        {
            Checkbox pressedBox = (Checkbox)e.target;
            CheckboxGroup pressedGroup = getGroup(pressedBox);
            
            // check if pressed box was current preview selection
            if (m_preview.getVertAlign() == getBoxPosition(pressedBox) ||
                m_preview.getHorzAlign() == getBoxPosition(pressedBox) ||
                m_preview.getHorzDist() == getBoxPosition(pressedBox) ||
                m_preview.getVertDist() == getBoxPosition(pressedBox))
            {
                removeCur = true;
            }
            else
                removeCur = false;
                
            if (removeCur)
            {
                // AWT radio groups keep a box checked when it is clicked again, so here the box
                // and its group are cleared by hand.
                pressedBox.setState(false);
                pressedGroup.setCurrent(null);
                if (pressedGroup == m_groupAlignY)
                    onResetAlign(1);
                else if (pressedGroup == m_groupAlignX)
                    onResetAlign(0);
                else if (pressedGroup == m_groupDistY)
                    onResetDist(1);
                else if (pressedGroup == m_groupDistX)
                    onResetDist(0);
                
                updatePreview();
                return;
            }
            else
            {
                // Writing 407 here only marks the axis. updatePreview then rebuilds all four axes
                // from the groups, so the preview ends up with the newly current box's code.
                if (pressedGroup == m_groupAlignY)
                    m_preview.setVertAlign(407);
                else if (pressedGroup == m_groupAlignX)
                    m_preview.setHorzAlign(407);
                else if (pressedGroup == m_groupDistY)
                    m_preview.setVertDist(407);
                else if (pressedGroup == m_groupDistX)
                    m_preview.setHorzDist(407);
                
                updatePreview();
            }
        }
        else if (!boxInList(e))
        {
            // This branch handles checkboxes outside the axis groups. Only m_specInterval is acted
            // on, and any other box is ignored.
            Checkbox pressedBox = (Checkbox)e.target;
            if (pressedBox == m_specInterval)
                onSpecificInterval();
        }
    }
    
    // Not implemented.
    public void onAlignCenterPage()
    {
    }
    
    // vertOrHoriz: 0 = horizontal, 1 = vertical
    public void onResetAlign(int vertOrHoriz)
    {
        // Each branch clears the group, writes 407 to that preview axis and refreshes. Any other
        // argument does nothing.
        if (vertOrHoriz == 0)
        {
            m_groupAlignX.setCurrent(null);
            m_preview.setAlignXOrient(407);
            updatePreview();
        }
        else if (vertOrHoriz == 1)
        {
            m_groupAlignY.setCurrent(null);
            m_preview.setAlignYOrient(407);
            updatePreview();
        }
    }
    
    /**
     * Uses the same convention as onResetAlign, 0 horizontal and 1 vertical, but for the
     * Distribute groups.
     */
    public void onResetDist(int vertOrHoriz)
    {
        if (vertOrHoriz == 0)
        {
            m_groupDistX.setCurrent(null);
            m_preview.setDistXOrient(407);
            updatePreview();
        }
        else if (vertOrHoriz == 1)
        {
            m_groupDistY.setCurrent(null);
            m_preview.setDistYOrient(407);
            updatePreview();
        }
    }
    
    public void onSpecificInterval()
    {
        // The spin box is enabled only while the box is ticked, and the preview is told to draw
        // with or without custom spacing to match.
        if (m_specInterval.getState())
        {
            m_intervalSpin.enable(true);
            m_preview.setCustomSpacing(true);
            updatePreview();
        }
        else if (!m_specInterval.getState())
        {
            m_intervalSpin.enable(false);
            m_preview.setCustomSpacing(false);
            updatePreview();
        }
    }
    
    public void onIntervalSpin()
    {
        // Runs after each spin box action, so the preview shows the current interval.
        m_preview.setSpacing(m_intervalSpin.getCurrent());
        updatePreview();
    }
    
    /**
     Update the preview panel to selected orientations.
    */
    public void updatePreview()
    {
        // Because the preview starts from its defaults, an axis with no current box keeps the
        // default and only selected axes are written below.
        m_preview.setDefault();
        Checkbox cur;
        
        // These codes are shared with getBoxPosition: left 404, right 405, centre X 413, top 401,
        // centre Y 414, bottom 403, Spacing X 406, Spacing Y 411. The two methods must agree, or
        // the toggle test in onCheckbox will miss.
        if ((cur=m_groupAlignX.getCurrent()) != null)
        {
            if (cur == m_leftAlign)
                m_preview.setAlignXOrient(404);
            else if (cur == m_rightAlign)
                m_preview.setAlignXOrient(405);
            else if (cur == m_centerXAlign)
                m_preview.setAlignXOrient(413);
        }
        
        if ((cur=m_groupAlignY.getCurrent()) != null)
        {
            if (cur == m_topAlign)
                m_preview.setAlignYOrient(401);
            else if (cur == m_centerYAlign)
                m_preview.setAlignYOrient(414);
            else if (cur == m_bottomAlign)
                m_preview.setAlignYOrient(403);
        }
        
        if ((cur=m_groupDistX.getCurrent()) != null)
        {
            if (cur == m_leftDist)
                m_preview.setDistXOrient(404);
            else if (cur == m_rightDist)
                m_preview.setDistXOrient(405);
            else if (cur == m_centerXDist)
                m_preview.setDistXOrient(413);
            else if (cur == m_spacingX)
                m_preview.setDistXOrient(406);
        }
        
        if ((cur=m_groupDistY.getCurrent()) != null)
        {
            if (cur == m_topDist)
                m_preview.setDistYOrient(401);
            else if (cur == m_centerYDist)
                m_preview.setDistYOrient(414);
            else if (cur == m_bottomDist)
                m_preview.setDistYOrient(403);
            else if (cur == m_spacingY)
                m_preview.setDistYOrient(411);
        }
        
        // Enabling and disabling run after the codes are set, and the repaint then shows the
        // result.
        enableDisable();
        m_preview.repaint();
    }
    
    /**
     Turn certain  checkboxes on and off depending on what's
     selected in preview.
    */
    public void enableDisable()
    {
        // Everything in m_boxList is enabled first, so a box disabled by an earlier choice returns
        // once that choice is cleared. After that, an align choice on an axis disables
        // distribution on the same axis, and a position distribution disables alignment on its
        // axis. A Spacing distribution disables nothing.
        enableAll(true);
        
        Checkbox cur;
        
        // horizontal alignments are chosen
        if ((cur=m_groupAlignX.getCurrent()) != null)
        {
            if (cur == m_leftAlign || 
                cur == m_rightAlign ||
                cur == m_centerXAlign)
            {
                disableDist(0);
            }
        }
        
        // vertical alignments are chosen
        if ((cur=m_groupAlignY.getCurrent()) != null)
        {
            if (cur == m_topAlign ||
                cur == m_centerYAlign ||
                cur == m_bottomAlign)
            {
                disableDist(1);
            }
        }
        
        // horizontal distribution chosen
        if ((cur=m_groupDistX.getCurrent()) != null)
        {
            if (cur == m_leftDist ||
                cur == m_centerXDist ||
                cur == m_rightDist)
            {
                disableAlign(0);
            }
        }
        
        // vertical distribution chosen
        if ((cur=m_groupDistY.getCurrent()) != null)
        {
            if (cur == m_topDist ||
                cur == m_centerYDist ||
                cur == m_bottomDist)
            {
                disableAlign(1);
            }
        }
    }
    
    public void enableAll(boolean enable)
    {
        // Touches only the fourteen boxes of m_boxList, not the Specific interval box or the spin
        // box.
        for (Enumeration boxes = m_boxList.elements() ; boxes.hasMoreElements() ;)
            ((Checkbox)boxes.nextElement()).enable(enable);
    }
    
    public void disableAlign(int vertOrHoriz)
    {
        // 0 disables the horizontal align boxes and 1 the vertical ones; other values do nothing.
        if (vertOrHoriz == 0)
        {
            m_leftAlign.enable(false);
            m_rightAlign.enable(false);
            m_centerXAlign.enable(false);
        }
        else if (vertOrHoriz == 1)
        {
            m_topAlign.enable(false);
            m_bottomAlign.enable(false);
            m_centerYAlign.enable(false);
        }
    }
    
    public void disableDist(int vertOrHoriz)
    {
        // Follows the same convention as disableAlign, and also disables the axis's Spacing box.
        if (vertOrHoriz == 0)
        {
            m_leftDist.enable(false);
            m_centerXDist.enable(false);
            m_rightDist.enable(false);
            m_spacingX.enable(false);
        }
        else if (vertOrHoriz == 1)
        {
            m_topDist.enable(false);
            m_bottomDist.enable(false);
            m_centerYDist.enable(false);
            m_spacingY.enable(false);
        }
    }
    
    public boolean boxInList(Event e)
    {
        // Compares by identity, so only the exact checkbox objects added in the constructor count.
        for (Enumeration boxes = m_boxList.elements() ; boxes.hasMoreElements() ;)
        {
            if ((Checkbox)boxes.nextElement() == (Checkbox)e.target)
                return true;
        }
        
        return false;
    }
    
    // get orientation for the corresponding checkbox
    public int getBoxPosition(Checkbox box)
    {
        // Align and Distribute boxes at the same position share a code, while the Spacing boxes
        // have their own. Any other box gives 407.
        if (box == m_topAlign || box == m_topDist)
            return 401;
        else if (box == m_centerYAlign || box == m_centerYDist)
            return 414;
        else if (box == m_centerXAlign || box == m_centerXDist)
            return 413;
        else if (box == m_bottomAlign || box == m_bottomDist)
            return 403;
        else if (box == m_leftAlign || box == m_leftDist)
            return 404;
        else if (box == m_rightAlign || box == m_rightDist)
            return 405;
        else if (box == m_spacingX)
            return 406;
        else if (box == m_spacingY)
            return 411;
        else
            return 407;
    }
    
    // get appropriate group for checkbox
    public CheckboxGroup getGroup(Checkbox box)
    {
        // Returns null for a box outside the four groups. onCheckbox calls this only after
        // boxInList passes, so the result there is never null.
        if (box == m_topAlign || 
            box == m_centerYAlign ||
            box == m_bottomAlign)
        {
            return m_groupAlignY;
        }
        else if (box == m_leftAlign ||
                 box == m_centerXAlign ||
                 box == m_rightAlign)
        {
            return m_groupAlignX;
        }
        else if (box == m_topDist ||
                 box == m_centerYDist ||
                 box == m_spacingY ||
                 box == m_bottomDist)
        {
            return m_groupDistY;
        }
        else if (box == m_leftDist ||
                 box == m_centerXDist ||
                 box == m_spacingX ||
                 box == m_rightDist)
        {
            return m_groupDistX;
        }
        else
            return null;
    }
}
