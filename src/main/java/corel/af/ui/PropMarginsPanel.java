/*
 * Builds the margins page of the page-setup dialog: four NumBox fields for the left, right, top
 * and bottom margins, a units Choice, and a drawn page preview. Changing the unit only copies its
 * name into three labels beside the right, top and bottom boxes. The Choice itself sits beside the
 * left box. A NumBox action flags the page as changed and notifies the dialog. The getters and
 * setters pass straight through to the boxes.
 */
package corel.af.ui;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;

public class PropMarginsPanel extends AccessKeyPanel
{
    private final static int DEFAULT_LEFT = 1;
    private final static int DEFAULT_RIGHT = 1;
    private final static int DEFAULT_TOP = 1;
    private final static int DEFAULT_BOTTOM = 1;
    private final static int MIN_VALUE = 0;
    /**
     * Set on the first NumBox action; this class never clears it.
     */
    public boolean m_bChanged;
    private NumBox m_numBoxLeft;
    private NumBox m_numBoxRight;
    private NumBox m_numBoxTop;
    private NumBox m_numBoxBottom;
    private Choice m_ChoiceUnit;
    private Label m_LabelUnits1;
    private Label m_LabelUnits2;
    private Label m_LabelUnits3;
    private PageSetupPropDlg  m_dlg;
    
    /**
     * Builds no components and leaves the dialog null; initPropPanel has to run before any getter
     * or setter.
     */
    public PropMarginsPanel() {
    }
    
    public PropMarginsPanel(PageSetupPropDlg dlg) {
        m_dlg = dlg;
        initPropPanel();
    }
    
    /**
     * The order matters: the boxes exist before initLabels points labels at them, and the Choice
     * and unit labels exist before selectedUnits reads one and writes the others.
     */
    public void initPropPanel()
    {
        setLayout( null );
        initSpinControl();
        initUnits();
        initLabels();
        selectedUnits();
        addGroupBox (" Preview ", null, 245, 15, 167, 170);
        reshapeComponents(true);
    }
    
    void initUnits()
    {
        m_ChoiceUnit = new Choice();
        add (m_ChoiceUnit);
        m_ChoiceUnit.setBackground(CUIDialog.BACK_COLOR);
        m_ChoiceUnit.addItem("inches");
        m_ChoiceUnit.addItem("picas");
        m_ChoiceUnit.addItem("cm");
        // inches is the starting unit, so all three labels read "inches".
        m_ChoiceUnit.select("inches");
    }
    
    void initSpinControl()
    {
        // All four boxes start at 1.0 with identical settings.
        m_numBoxLeft = new NumBox(MIN_VALUE, 17, (double)DEFAULT_LEFT, 0.25,  6);
        m_numBoxRight = new NumBox(MIN_VALUE, 17, (double)DEFAULT_RIGHT, 0.25, 6);
        m_numBoxTop = new NumBox(MIN_VALUE, 17, (double)DEFAULT_TOP, 0.25, 6);
        m_numBoxBottom = new NumBox(MIN_VALUE, 17, (double)DEFAULT_BOTTOM, 0.25, 6);
        add ( m_numBoxLeft );
        add ( m_numBoxRight );
        add ( m_numBoxTop );
        add ( m_numBoxBottom );
    }
    
    void initLabels()
    {
        
        // Each label points its access key at the margin box it names.
        addLabel ("&Left:", m_numBoxLeft, 7, 27);
        addLabel ("&Right:", m_numBoxRight, 7, 61);
        addLabel ("&Top:", m_numBoxTop, 7, 97);
        addLabel ("&Bottom:", m_numBoxBottom, 7, 133);
        
        // Unit labels are created empty; selectedUnits fills them.
        m_LabelUnits1 = new Label();
        m_LabelUnits1.setFont(new Font("Dialog", Font.PLAIN, 10));
        add ( m_LabelUnits1 );
        m_LabelUnits2 = new Label();
        m_LabelUnits2.setFont(new Font("Dialog", Font.PLAIN, 10));
        add ( m_LabelUnits2 );
        m_LabelUnits3 = new Label();
        m_LabelUnits3.setFont(new Font("Dialog", Font.PLAIN, 10));
        add ( m_LabelUnits3 );
    }
    
    /**
     * Only the label text changes; margin values are not converted between units.
     */
    public void selectedUnits()
    {
        m_LabelUnits1.setText(m_ChoiceUnit.getSelectedItem());
        m_LabelUnits2.setText(m_ChoiceUnit.getSelectedItem());
        m_LabelUnits3.setText(m_ChoiceUnit.getSelectedItem());
    }
    
    void reshapeComponents(boolean bFull){
        m_ChoiceUnit.reshape (150, 18, 80, 25);
        m_LabelUnits1.reshape (150, 56, 50, 16);
        m_LabelUnits2.reshape(150, 92, 50, 16);
        m_LabelUnits3.reshape(150, 128, 40, 16);
        m_numBoxLeft.reshape(60, 15, 80, 29);
        m_numBoxRight.reshape(60, 51, 80, 29);
        m_numBoxTop.reshape(60, 87, 80, 29);
        m_numBoxBottom.reshape(60, 123, 80, 29);
    }
    
    public void paint(Graphics g)
    {
        Color oldColor = g.getColor();
        g.setColor(Color.black);
        // The black rectangle, offset 3 pixels down and right of the white page, forms a drop
        // shadow. Both are drawn before super.paint, so child components paint over them.
        g.fillRect(280, 33, 108, 140);
        g.setColor(Color.white);
        g.fillRect(277, 30, 108, 140);
        g.setColor(oldColor);
        super.paint( g );
    }
    
    public boolean handleEvent(Event evt)
    {
        // Only action events are handled here; everything else, including unmatched actions, goes
        // to the superclass.
        if (evt.id == Event.ACTION_EVENT)
        {
            if (evt.target == m_ChoiceUnit)
            {
                selectedUnits();
                return true;
            }
            // Any NumBox on the panel counts as a margin edit.
            if( evt.target instanceof NumBox ) {
                m_bChanged = true;
                m_dlg.panelChanged();
                return true;
            }
        }
        
        return super.handleEvent(evt);
    }
    public double getLeftMargin()
    {
        // Returns the value in whatever unit is selected, with no conversion.
        return m_numBoxLeft.getCurrent();
    }
    
    public double getRightMargin()
    {
        return m_numBoxRight.getCurrent();
    }
    
    public double getTopMargin()
    {
        return m_numBoxTop.getCurrent();
    }
    
    public double getBottomMargin()
    {
        return m_numBoxBottom.getCurrent();
    }
    
    public void setLeftMargin(double newValue) {
        m_numBoxLeft.setCurrent(newValue);
    }
    
    public void setRightMargin(double newValue) {
        m_numBoxRight.setCurrent(newValue);
    }
    
    public void setTopMargin(double newValue) {
        m_numBoxTop.setCurrent(newValue);
    }
    
    public void setBottomMargin(double newValue) {
        m_numBoxBottom.setCurrent(newValue);
    }

}
