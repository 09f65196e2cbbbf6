/*
 * A dialog that picks a solid colour with a colour selection panel and OK and Cancel buttons. The
 * starting colour comes from the fill or outline of the attributed object, as m_bFill chooses, or
 * from the colour passed in, and is black otherwise. Colour events from the panel update m_color.
 * OK writes m_color to the object, or sends it to a parent panel or dialog as a
 * PropertyChangeEvent, and then repaints the view's selection. Each constructor must set the
 * fields initColor reads before it calls initControls.
 */
package corel.common.drawtools.ui;

import corel.af.ToolView;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;
import corel.af.events.PropertyChangeEvent;
import corel.af.joi.ToolViewI;
import corel.af.ui.CUIDialog;
import corel.af.ui.ColorSelectionPanel;
import corel.common.drawtools.drawi.BaseAttributeI;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;

public class SolidClrPickDlg extends CUIDialog {
    /**
     * True edits the object's fill, false edits its outline.
     */
    boolean             m_bFill;
    DialogPanel         m_panel;
    ColorSelectionPanel m_colorSelect;
    Button		        m_OK;
    Button		        m_cancel;
    BaseAttributeI      m_attributedObj;
    Panel 			    m_panelParent;
    CUIDialog   	    m_dialogParent;
    /**
     * Colour currently shown and last picked; OK uses it.
     */
    Color               m_color;
    /**
     * Optional; when it is null OK does not repaint anything.
     */
    ToolViewI           m_view;

    public SolidClrPickDlg(Frame f,   BaseAttributeI attributedObj, boolean bFill){
        super(f, "Solid Color", true);
        m_attributedObj  = attributedObj;
        m_bFill = bFill;
        initControls();
    }

    public SolidClrPickDlg(Frame f,   ToolViewI view, BaseAttributeI attributedObj, boolean bFill){
        super(f, "Solid Color", true);
        m_attributedObj  = attributedObj;
        m_bFill = bFill;
        m_view = view;
        initControls();
    }

    public SolidClrPickDlg(Frame f, Panel panel) {
        super(f, "Solid Color", true);
        // initControls runs before the field below is assigned, so the colour panel starts from
        // black.
        initControls();
        m_panelParent =panel;
    }
    /**
     * m_color is assigned before initControls so initColor keeps it instead of falling back to
     * black.
     */
    public SolidClrPickDlg(Frame f, CUIDialog dialog, Color color) {
        super(f, "Solid Color", true);
        m_color =color;
        initControls();
        m_dialogParent =dialog;
    }
    /**
     * initColor must run before the ColorSelectionPanel is created, because the panel is built
     * from m_color.
     */
    public void initControls(){
        resizeClientArea(375, 235);
        initColor();
        m_panel = new DialogPanel();
        add(m_panel);
        m_panel.reshape(5, 5, 360, 190);

        m_colorSelect = new ColorSelectionPanel(m_color, 0, 0);
        m_panel.add(m_colorSelect);
        m_colorSelect.reshape(10, 10, 350, 175);

        m_cancel = new Button("Cancel");
        m_cancel.setFont(new Font("Dialog", Font.PLAIN , 10));
        add(m_cancel);
        m_cancel.reshape(100, 200, 90, 25);
        m_OK = new Button("OK");
        m_OK.setFont(new Font("Dialog", Font.PLAIN , 10));
        add(m_OK);
        m_OK.reshape(5, 200, 90, 25);
    }
    /**
     * Falls back to black whenever there is no object and no colour given, no fill or outline, or no solid colour.
     */
    public void initColor()
    {
        if(m_attributedObj == null){
            if(m_color == null)
                m_color = new Color(0x00, 0x00, 0x00);
            return;
        }
        if(m_bFill)
        {
            if(m_attributedObj.getFill()==null)
            {
                m_color = new Color(0x00, 0x00, 0x00);
                return;
            }
            Fill theFill = (corel.af.advgraphics.Fill) m_attributedObj.getFill();

            if(theFill.getSolidRGBColor()==null)
            {
                m_color = new Color(0x00, 0x00, 0x00);
                return;
            }
            m_color = theFill.getSolidRGBColor();
        }
        else if(!m_bFill)
        {
            if(m_attributedObj.getOutline()==null)
            {
                m_color = new Color(0x00, 0x00, 0x00);
                return;
            }
            // An existing outline supplies its colour even when the object has no fill.
            m_color = ((OutLine)m_attributedObj.getOutline()).getColor();
        }
    }
    /**
     * Centres the dialog on its parent. Example: parent x = 100 and width 800 with a 400-wide
     * dialog gives x = 100 + (800 - 400) / 2 = 300.
     */
    public void show(){
        Rectangle parentRect = getParent().bounds();	// Parent's bounds.
        Rectangle myRect = this.bounds();			// My bounds.

        this.move(parentRect.x + ((parentRect.width - myRect.width) / 2),
                parentRect.y + ((parentRect.height - myRect.height) / 2));

        super.show();
    }
    public boolean handleEvent(Event event){
        if(event.id==Event.ACTION_EVENT && event.target ==m_OK )
        {
            onOK();
            return true;
        }
        else if(event.id==Event.ACTION_EVENT && event.target ==m_cancel )
        {
            onCancel();
            return true;
        }
        else if(event.arg instanceof Color && event.target ==m_colorSelect )
        {
            m_color =(Color)event.arg;
            return true;
        }
        else
            return super.handleEvent(event);
    }

    /**
     * Only one target is written, in this order: the object's fill or outline, else the parent
     * panel, else the parent dialog. The repaint happens only when the view is also a ToolView and
     * has a selection, and all of this runs before clickedOK.
     */
    public void onOK(){


        if(m_attributedObj !=null && m_bFill)
            m_attributedObj.setFill(new Fill(m_color));
        else if(m_attributedObj !=null && !m_bFill)
        {
            // A missing outline is created with thickness 1 and style 0; an existing one is
            // recoloured in place and set again, so its thickness and style are kept.
            if(m_attributedObj.getOutline()==null)
            {
                m_attributedObj.setOutline(new OutLine(1,m_color,0));
            }
            else
            {
                OutLine theOutLine = (OutLine)m_attributedObj.getOutline();
                theOutLine.setColor(m_color);
                m_attributedObj.setOutline(theOutLine);
            }
        }
        else if(m_attributedObj ==null && m_panelParent!=null)
        {
            m_panelParent.postEvent(new PropertyChangeEvent(this, 0,0, m_color,null));
        }
        else if(m_attributedObj ==null && m_panelParent==null && m_dialogParent!=null)
        {
            m_dialogParent.postEvent(new PropertyChangeEvent(this, 0,0, m_color,null));
        }
        if(m_view!=null && m_view.getSelectionCount()>0 && m_view instanceof ToolView){
            Rectangle rect = m_view.getSelectionRectangle();

            ((ToolView)m_view).repaint(rect.x, rect.y, rect.width, rect.height);
        }
        super.clickedOK();
    }
    public void onCancel(){
        super.clickedCancel();
    }

}
