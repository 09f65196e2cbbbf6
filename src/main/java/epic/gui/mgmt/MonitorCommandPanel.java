/*
 * Shows the text returned by a monitor command in a response area beneath a title, with a single
 * Close button. The caller resets the panel with setInitVals, which prefixes the title with
 * "Command: " and empties the area. It then appends output through either fillArea overload, each
 * of which writes one line per string. Close pops the dialog down through the activity manager,
 * and other actions go to the superclass.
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
Panel showing the response of a monitor command.
*/

public class MonitorCommandPanel extends TabbingPanel implements RowColConstants {
    
    protected MonitorActivity 
        monitorActivity;
    
    private String 
        command;
    
    TextArea 
        responseArea;
    Button 
        closeButton;
    VLabel 
        _title;
    public MonitorCommandPanel(MonitorActivity activity) {
        monitorActivity=activity;
        // Components are created before the layout is built, since responseArea and closeButton
        // are added below.
        initComponents();

        int[] parts = {-2, -2, -1}; //Three-chunk panel
        setLayout (new PartitionLayout(true, parts, 2, 2, 2, 
				       "Command panel"));

        // top panel contains the label
        Panel   labelPanel=new Panel();
        _title=(new VLabel("")); 
        labelPanel.add(_title);
        labelPanel.setLayout(new FlowLayout());
        
        
        // second panel contains the response messages
        Panel responsePanel      = new TabbingPanel();
        String responsePanelColumnSpecs[] = {"ALIGN_EAST.","FILL_COMPONENT."};
        String responsePanelRowSpecs[]    = {"ALIGN_CENTER."};
        RowColLayout responsePanelLayout = new RowColLayout(2);
        responsePanelLayout.setItemInsets(new Insets(1,1,1,1));
        responsePanelLayout.setBorderInsets(new Insets(2,2,2,2));
        responsePanelLayout.setRowSpecs(responsePanelRowSpecs);
        responsePanelLayout.setColumnSpecs(responsePanelColumnSpecs);
        responsePanel.setLayout(responsePanelLayout);
        
        responsePanel.add(responseArea );

        Panel buttonPanel      = new TabbingPanel();
        buttonPanel.setLayout(new FlowLayout());

        buttonPanel.add( closeButton);
         add( labelPanel );
        add( responsePanel );
        add( buttonPanel );            
	
    }
    
    protected void setCommand(String cmd) {
        command=cmd;
    }
    protected void setInitVals(String title) {
        // Example: title "status" shows "Command: status"; clearing the area here is the only
        // reset, because fillArea only appends.
        _title.setText("Command: "+title );     
        responseArea.setText("");
    }
    private void initComponents() {
        responseArea=(new TextArea());
        responseArea.reshape(84,48,276,120);
        
        closeButton=(new Button("Close"));
        
    }
    /**
     * Each element becomes its own line, so {"a","b"} appends "a\nb\n" after any text already
     * present.
     */
    public void fillArea(String[] info) {
        for (int i=0;i<info.length;i++) {
            responseArea.appendText(info[i]);
            responseArea.appendText("\n");
        }
    }
    /**
     * A string containing newlines is appended as is, followed by one more line break.
     */
    public void fillArea(String info) {
    responseArea.appendText(info); 
    responseArea.appendText("\n");
    }
       // Event Handling.
    public boolean action(Event event, Object arg) {
        Object target = event.target;
        if (target ==  closeButton) {
            // Closing does not clear the area; the next setInitVals call does that.
            monitorActivity.getActivityMgr().popDown();
            return true; 
        } 
        else
            return super.action(event, arg); 	
    }
    
}
