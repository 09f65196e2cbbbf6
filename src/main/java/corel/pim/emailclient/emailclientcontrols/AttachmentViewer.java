/*
 * Frame that shows one attachment chosen by its content type index. Index 0 appears as text and 1
 * as read-only HTML; any other index gets a "Feature not yet implemented" label. Indices 11 and 13
 * through 16 are never shown here: they go to EStorage.parent's appointment or office handlers,
 * and the frame is then hidden and disposed. show decides whether the frame appears, and
 * displayItem adds content or hands the item off.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.htmleditor.editorcontrol.EditorView;
import corel.pim.emailclient.interfaces.AttachmentStructure;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

class AttachmentViewer extends Frame {
    AttachmentStructure   m_Item ;

    public AttachmentViewer(AttachmentStructure item) {
        super("Attachment Viewer");
        setBackground(EStorage.m_cPanelBackground);
        setLayout(new BorderLayout());

        //seup the item
        m_Item = item;

        resize(constEmailClient.m_dimAttachWinSize);
    }

    ///Check if item type can be show here
    public void show() {
        // The frame is made visible before displayItem adds its content, so the component is added
        // to a window already on screen.
        if(canDisplayItemHere()){
            super.show();
            displayItem();
        }else{
            // Handed-off types skip super.show, so the frame never appears; displayItem then
            // passes the stream on and disposes the frame.
            hide();
            displayItem();
        }
    }

    ///Check if item type can be show here
    // (appointment and office attachments are handed off instead of shown in this frame)
    private boolean canDisplayItemHere() {
        boolean bRet = true;
        switch (m_Item.getFileContentTypeIndex()) {
        case 11 :
        case 13 :
        case 14 :
        case 15 :
        case 16 :
            bRet = false;
            break;
        default :
            bRet = true;
        }

        return bRet;
    }


    /**
     * Any exception raised while adding or handing off the item falls back to the not-supported
     * label.
     */
    private void displayItem() {
        try {
            switch (m_Item.getFileContentTypeIndex()) {
            case 0 :
                addTextItem();
                break;
            case 1 :
                addHTMLItem();
                break;
            case 11 :
                notifyAppointment();
                hide();
                dispose();
                break;
            case 13 :
            case 14 :
            case 15 :
            case 16 :
                notifyOffice();
                hide();
                dispose();
                break;
            default :
                addNotSupported();
            }
        } catch (Exception e) {
            addNotSupported();
        }
    }

    private void addNotSupported() {
        Panel panel = new Panel();
        add("Center", panel);
        panel.setBackground(this.getBackground());
        panel.setLayout(new BorderLayout());

        Label label = new Label("Feature not yet implemented");
        label.setFont(constEmailClient.m_fFileTypeNotSupported);

        label.setAlignment(Label.CENTER);

        panel.add("Center", label);
    }

    private void notifyOffice(){
        EStorage.parent.officeAttachmentOpen(m_Item.getAttachmentStream(),
                        m_Item.getFileName());
    }

    private void notifyAppointment(){
        EStorage.parent.applyApptMessage(m_Item.getAttachmentStream(),
                        m_Item.getFileName(), "", "");
    }

    /**
     * Unlike the HTML view, this editor is left editable; a failure while reading the data shows
     * the not-supported label instead.
     */
    private void addTextItem() {
        try {
            
            EditorView item = new EditorView();
            add("Center", item);

            String str = new String(m_Item.getTextData());

            item.setBackground(EStorage.m_cPanelBackground);
            item.setText(str);

        } catch (Exception e) {
            addNotSupported();
        }
    }

    private void addHTMLItem() {
        try {
            
            EditorView item = new EditorView();
            item.setEditable(false);

            add("Center", item);

            String str = new String(m_Item.getTextData());

            item.setBackground(EStorage.m_cPanelBackground);
            item.setHTML(str);

        } catch (Exception e) {
            addNotSupported();
        } 
    }

    /**
     * Closing the window hides and disposes it, then still passes the event on to the superclass.
     */
    public boolean handleEvent(Event e) {
        switch (e.id) {
        case Event.WINDOW_DESTROY:
            hide();
            dispose();
            break;
        }
        return super.handleEvent(e);
    }
}
