/*
 * Collects a free-text message and hands it to the MonitorActivity together with a command string
 * that the owner set earlier. The panel has three parts: a title, a message area and Send/Cancel
 * buttons. The owner calls setCommand and setTitle before showing the panel. On Send, action maps
 * the text through queryString, passes the command and message to MonitorActivity.setCommand, and
 * then closes the popup through the activity manager. Cancel only closes the popup.
 */
package epic.gui.mgmt;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;

import syronia.awt.PartitionLayout;
import syronia.awt.RowColConstants;
import syronia.awt.RowColLayout;
import syronia.awt.TabbingPanel;
import syronia.awt.VLabel;

/**
Panel for entering a message that is passed on with a monitor command.
*/

public class MonitorBroadcastPanel extends TabbingPanel implements RowColConstants {
    
    protected MonitorActivity 
        _monitorActivity;
    
    private String 
        _command;
    
    TextArea 
        _messageField;
    Button 
        _sendButton,
        _cancelButton;
    VLabel 
        _title;

    public MonitorBroadcastPanel(MonitorActivity activity) {
        _monitorActivity=activity;
        // initComponents must run first, because _messageField and both buttons are added to
        // sub-panels below and would still be null otherwise.
        initComponents();

        // One entry per child added at the end of the constructor: the title, entry and button
        // panels, in that order.
        int[] parts = {-2, -2, -1}; //Three-chunk panel
        setLayout (new PartitionLayout(true, parts, 2, 2, 2, 
				       "broadcast panel"));

        // top panel contains the title
        Panel   labelPanel=new Panel();
        _title=(new VLabel("")); 
        labelPanel.add(_title);
        labelPanel.setLayout(new FlowLayout());
        
        
        Panel entryPanel      = new TabbingPanel();
        String entryPanelColumnSpecs[] = {"ALIGN_EAST.","FILL_COMPONENT."};
        String entryPanelRowSpecs[]    = {"ALIGN_CENTER."};
        RowColLayout entryPanelLayout = new RowColLayout(2);
        entryPanelLayout.setItemInsets(new Insets(1,1,1,1));
        entryPanelLayout.setBorderInsets(new Insets(2,2,2,2));
        entryPanelLayout.setRowSpecs(entryPanelRowSpecs);
        entryPanelLayout.setColumnSpecs(entryPanelColumnSpecs);
        entryPanel.setLayout(entryPanelLayout);
        
        entryPanel.add( new VLabel("Message:",true));
        entryPanel.add(_messageField );

        Panel buttonPanel      = new TabbingPanel();
        String buttonPanelColumnSpecs[] = {"FILL_COMPONENT.","FILL_COMPONENT."};
        String buttonPanelRowSpecs[]    = {"ALIGN_CENTER."};
        RowColLayout buttonPanelLayout = new RowColLayout(2);
        // The wide left and right item insets of 120 and 70 push the two buttons in from the panel
        // edges.
        buttonPanelLayout.setItemInsets(new Insets(10,120,1,70));
        buttonPanelLayout.setRowSpecs(buttonPanelRowSpecs);
        buttonPanelLayout.setColumnSpecs(buttonPanelColumnSpecs);
        buttonPanel.setLayout(buttonPanelLayout);

        buttonPanel.add( _sendButton);
        buttonPanel.add( _cancelButton);
        add( labelPanel );
        add( entryPanel );
        add( buttonPanel );            
	
    }
    /**
     * Selecting all text on focus makes typing replace the previous message; returning false
     * leaves the event unhandled so it keeps propagating.
     */
    public boolean gotFocus(Event evt, Object arg) {
	_messageField.selectAll();
        return false;
    }
    
    /**
     * The command is kept unchanged until Send, which forwards it as is; it is null if never set.
     */
    protected void setCommand(String cmd) {
        _command=cmd;
    }
    protected void setTitle(String newTitle) {
        _title.setText(newTitle);
    }
    /**
     * Called once from initComponents and callable again to blank the message before the panel is
     * reused.
     */
    protected void setInitVals() {
        _messageField.setText("");
    }
    private void initComponents() {
        _messageField=(new TextArea());
        _messageField.reshape(84,48,276,120);
 
        _sendButton=(new Button("Send"));
        _cancelButton=(new Button("Cancel"));
            
        setInitVals();
    }
    
    // Event Handling.
    public boolean action(Event event, Object arg) {
        String qString=null;
        Object target = event.target;
        if (target ==  _sendButton) {
            // queryString turns a message of exactly "All", or a null text, into an empty string;
            // any other text passes through unchanged.
            qString=queryString(_messageField.getText());
	    _monitorActivity.setCommand(_command,qString);
	    // The popup is closed only after the command has been handed to the activity.
	    _monitorActivity.getActivityMgr().popDown();
            return true; 
        } 
        else if (target ==  _cancelButton) {
            _monitorActivity.getActivityMgr().popDown();
            return true; 
	}
        else
            return super.action(event, arg); 	
    }
    
    /**
     * Example: "All" gives "", "hello" gives "hello", null gives "".
     */
    private String queryString(String qString) {
        if ((qString==null)||(qString.equals("All"))) {
            qString="";
        }
        return qString;
    }
    
}
