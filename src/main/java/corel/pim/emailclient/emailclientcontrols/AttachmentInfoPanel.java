/*
 * Shows, and in some modes edits, one attachment's name, content type, encoding and comment in a
 * fixed-position layout. The mode (VIEW, NEW or EDIT) is set once at construction. In any mode but
 * NEW, init relabels the button to View and disables the type choice, and the comment is editable
 * in every mode except VIEW. In NEW mode the button opens a file dialog and fills the fields from
 * the chosen file; otherwise it opens the held attachment, sending message/rfc822 content to a
 * message window and anything else to AttachmentViewer. When the panel is editable, getAttachment
 * first copies the chosen type and comment back into the held attachment.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.htmleditor.editorcontrol.EditorView;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.pim.emailclient.interfaces.Message;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;

class AttachmentInfoPanel extends AccessKeyPanel {

    /**
     * Mode values stored in m_nMode; only VIEW makes the comment read-only, and only NEW enables
     * browsing and the type choice.
     */
    final static int VIEW = 1;
    final static int NEW = 2;
    final static int EDIT = 3;
    Label      m_lName;
    TextField  m_tAttachmentName ;
    Button     m_bBrowse ;
    Label      label1 ;
    AccessKeyPanel      m_pchAttachmentType ;
    Choice     m_chAttachmentType ;
    Label      label2 ;
    TextField  m_tEncoding ;
    Label      label3 ;
    ThreeDPanel       threeDPanel1 ;
    EditorView          m_tComment ;
    /**
     * Stays null until setAttachment runs; in VIEW and EDIT modes the View button reads it, so an
     * attachment must be set before the button is pressed.
     */
    AttachmentStructure    m_Attachment ;

    int m_nMode;

    public AttachmentInfoPanel(int nMode) {
        super();
        m_nMode=nMode;
        init();
    }

    /**
     * Selects the type by position, so the index from getFileContentTypeIndex must match the order
     * in which init added m_astrContentTypesDesc to the choice.
     */
    void setAttachment (AttachmentStructure item) {
        m_Attachment  = item;
        m_tAttachmentName.setText(item.getFileName());
        m_chAttachmentType.select(item.getFileContentTypeIndex());
        m_tEncoding.setText(item.getEncoding());
        m_tComment.setText(item.getDescription());
    }

    /**
     * Only in NEW or EDIT does save copy the widget values into the attachment before it is
     * returned; if none was ever set, null is returned.
     */
    public AttachmentStructure getAttachment () {
        if(isEditable())
            save();
        return m_Attachment;
    }

    public boolean isEditable () {
        if((m_nMode==NEW)||(m_nMode==EDIT))
            return true;
        return false;
    }

    public int getMode () {
        return m_nMode;
    }

    /**
     * Handles only action events from the Browse/View button and passes every other event to the
     * superclass. Lowercasing before the prefix test makes, for example, "Message/RFC822" open in
     * a message window.
     */
    public boolean handleEvent (Event evt) {
        if(    (evt.target==m_bBrowse)
            && (evt.id==Event.ACTION_EVENT)
        ) {
            if(m_nMode==NEW)
                launchBrowser();
            else
                if(m_Attachment.getFileContentType().toLowerCase().startsWith("message/rfc822"))
                    viewMessage();
                else
                    viewAttachment();

            return true;
        } else
            return super.handleEvent(evt);
    }

    private void browseButtonClicked() {
        if(m_nMode==NEW)
            launchBrowser();
        else
            if(m_Attachment.getFileContentType().toLowerCase().startsWith("message/rfc822"))
                viewMessage();
            else
                viewAttachment();
    }

    private void launchBrowser () {
        // Walk up from the parent's parent until the enclosing frame is found
        Component panelParent = getParent();
        // The search starts at the parent's parent, so the direct parent is never tested; the loop
        // stops at the first ancestor that is a Frame, which the file dialog needs as its owner.
        while (!((panelParent = panelParent.getParent()) instanceof Frame)) {
        }

        FileDialog dialog = new FileDialog((Frame)panelParent, "Locate Attachment");
        // AWT file dialogs are modal, so this blocks until the user picks a file or cancels; a
        // cancel leaves getFile null and the panel unchanged.
        dialog.show();
        if (dialog.getFile() != null) {
            // Passes in the comment typed so far, so setAttachment, which refreshes every field
            // from the new attachment, keeps that text.
            setAttachment(new AttachmentStructure(dialog.getFile(), dialog.getDirectory(), m_tComment.getText().trim()));
        }
    }

    private void launchViewer (){
        if(m_Attachment.getFileContentType().toLowerCase().startsWith("message/rfc822"))
            viewMessage();
        else
            viewAttachment();
    }

    private void viewMessage() {
        // The attachment's text data is parsed as a whole message and shown in a separate message
        // window.
        Message msg = new Message(m_Attachment.getTextData());
        ViewMessageFrame f = new ViewMessageFrame(EStorage.parent.m_EmailClient);
        f.init(32,msg,null);
        f.show();
    }

    private void viewAttachment() {
        AttachmentViewer av = new AttachmentViewer(m_Attachment);
        av.setBackground(EStorage.m_cPanelBackground);
        av.show();
    }

    /**
     * Writes back only the type index and trimmed comment; name and encoding are read-only fields
     * and never change here.
     */
    private void save(){
        if (m_Attachment != null) {
            m_Attachment.setFileContentType(m_chAttachmentType.getSelectedIndex());
            m_Attachment.setDescription(m_tComment.getText().trim());
        }
    }

    private void init() {
        // With no layout manager, every reshape below places a widget at absolute pixel
        // coordinates inside the 400 by 265 panel.
        setLayout(null);
        resize(400,265);
        setBackground(new Color(0xc0c0c0));

        m_lName = new Label("Name:", Label.RIGHT);
        m_lName.reshape(23,18,97,24);
        add(m_lName);
        
             m_tAttachmentName = new TextField();
             m_tAttachmentName.setEditable(false);
             m_tAttachmentName.reshape(125,19,176,23);
          m_tAttachmentName.setBackground(new Color(0xffffff));
             add(m_tAttachmentName);
             
                  m_bBrowse = new Button("Browse");
                  m_bBrowse.reshape(308,19,73,23);
                  add(m_bBrowse);
                  
                       label1 = new Label("Attachment Type:", Label.RIGHT);
                       label1.reshape(7,51,115,22);
                       add(label1);
                       
                            m_pchAttachmentType = new AccessKeyPanel();
                            m_pchAttachmentType.setLayout(new BorderLayout(0,0));
                            m_pchAttachmentType.reshape(125,52,194,23);
                            add(m_pchAttachmentType);

                                 m_chAttachmentType = new Choice();
                                 m_chAttachmentType.reshape(0,0,194,21);
                                 // The BorderLayout wrapper stretches the choice to fill the 194
                                 // by 23 box.
                                 m_pchAttachmentType.add("Center", m_chAttachmentType);
                                 
                                      label2 = new Label("Encoding:", Label.RIGHT);
                                      label2.reshape(23,91,97,18);
                                      add(label2);
                                      
                                           m_tEncoding = new TextField();
                                           m_tEncoding.reshape(125,86,143,23);
                                           m_tEncoding.setEditable(false);
                                           add(m_tEncoding);
                                           
                                                label3 = new Label("Comment:", Label.RIGHT);
                                                label3.reshape(33,122,87,24);
                                                add(label3);
                                                
                                                     threeDPanel1 = new ThreeDPanel();
                                                     threeDPanel1.setLayout(new BorderLayout(0,0));
                                                     threeDPanel1.reshape(125,126,265,126);
                                                     add(threeDPanel1);
                                                              m_tComment = new EditorView();
                                                              m_tComment.reshape(2,2,261,122);
                                                              m_tComment.setBackground(new Color(0xffffff));
                                                              threeDPanel1.add("Center", m_tComment);
                                                              m_tComment.setText("");

        {
            // Items are added in array order, so a choice index equals a content type index used
            // by setAttachment and save.
            for (int ind = 0; ind < AttachmentStructure.m_astrContentTypesDesc.length; ind++) {
                m_chAttachmentType.addItem(AttachmentStructure.m_astrContentTypesDesc[ind]);
            }
        }

        m_tComment.setEditable(!(m_nMode==VIEW));
        if (m_nMode!=NEW){
            m_bBrowse.setLabel("View");
            m_chAttachmentType.disable();
        }
    }
}
