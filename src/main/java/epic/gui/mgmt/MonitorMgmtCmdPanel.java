/*
 * Edits the monitor's heartbeat settings with an enable checkbox and four bounded spinners:
 * heartbeat rate, roll-call rate, timeout in missed roll calls and resource-cleanup interval.
 * Values are read from the MonitorActivity getters when the components are built and can be
 * reloaded with setInitVals. On OK, action writes each current value back through the matching
 * setter and closes the popup. Cancel closes the popup without writing anything.
 */
package epic.gui.mgmt;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Panel;

import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.RowColConstants;
import syronia.awt.RowColLayout;
import syronia.awt.TabbingPanel;
import syronia.awt.VLabel;
import syronia.awt.VNumericSpinner;

public class MonitorMgmtCmdPanel extends TabbingPanel implements RowColConstants {
    
    protected MonitorActivity 
        monitorActivity;

    Checkbox 
        heartbeat;    
    VNumericSpinner    
	heartbeatrate,
	timeout,
        rollcall,
        cleanUpDeceasedCycles;

    Button 
    	okButton,
    	cancelButton;

    public MonitorMgmtCmdPanel(MonitorActivity activity) {
        monitorActivity=activity;
        // initComponents ends with setInitVals, which reads monitorActivity, so the field must be
        // assigned above first.
        initComponents();
	// Two entries: the settings panel from makeEntryPanel and the button panel, added in that
	// order at the end.
	int[] parts = {-2, -1}; //Two-chunk panel
        setLayout (new PartitionLayout(true, parts, 2, 2, 2, 
				       "query panel"));

 	Panel buttonPanel      = new TabbingPanel();
        String buttonPanelColumnSpecs[] = {"FILL_COMPONENT.","FILL_COMPONENT."};
        String buttonPanelRowSpecs[]    = {"ALIGN_CENTER."};
        RowColLayout buttonPanelLayout = new RowColLayout(2);
        buttonPanelLayout.setItemInsets(new Insets(15,15,1,15));
        buttonPanelLayout.setRowSpecs(buttonPanelRowSpecs);
        buttonPanelLayout.setColumnSpecs(buttonPanelColumnSpecs);
        buttonPanel.setLayout(buttonPanelLayout);

        buttonPanel.add( okButton );
        buttonPanel.add( cancelButton );

	add (makeEntryPanel());
	add (buttonPanel);

    }
    Panel makeEntryPanel() {
        // Children are added in label, control, unit order, three per setting, for five settings
        // and fifteen children in all.
        int[] parts = {-2, -2, -2};
        PartitionPanel entryPanel =
            new PartitionPanel(false, parts, 4, 6, 6,
                               "HeartbeatPanel");
        entryPanel.setBorderStyle(2);
        entryPanel.add( new VLabel("Heartbeat Enabled:",true) );
        entryPanel.add(heartbeat);
        // A blank label fills the unit slot after the checkbox so that each later setting keeps
        // its three-item grouping.
        entryPanel.add( new VLabel(" ",true) );
        entryPanel.add( new VLabel("Heartbeat Rate:",true) );
        entryPanel.add(heartbeatrate );
        entryPanel.add( new VLabel("Seconds",true) );
	entryPanel.add( new VLabel("Roll Call Rate:",true) );
	entryPanel.add(rollcall);
        entryPanel.add( new VLabel("Seconds",true) );
	entryPanel.add( new VLabel("Timeout After Missing ",true) );
	entryPanel.add(timeout);
        entryPanel.add( new VLabel("Roll Calls",true) );
	entryPanel.add( new VLabel("Free Resources Every ",true) );        
	entryPanel.add(cleanUpDeceasedCycles);
	entryPanel.add( new VLabel("Roll Calls",true) );        
        return entryPanel;
    }
    /**
     * Public so that a caller can discard unsaved edits by reloading every control from the
     * activity's current values.
     */
    public void setInitVals() {
	//Fill values with client parameters.
	heartbeat.setState(monitorActivity.getHeartbeat());        
	heartbeatrate.setCurrent(monitorActivity.getHeartbeatRate());
        timeout.setCurrent(monitorActivity.getTimeOut());
	rollcall.setCurrent(monitorActivity.getRollCall());     
	cleanUpDeceasedCycles.setCurrent(monitorActivity.getCleanUpDeceasedCycles());        
    }
    private void initComponents() {
        
        heartbeat=(new Checkbox());

 	// Heartbeat rate runs from 0 to 50 seconds in steps of 1.
 	heartbeatrate=(new VNumericSpinner());   
        heartbeatrate.reshape(204,96,96,36);        
        heartbeatrate.setEditable(true);
        heartbeatrate.setIncrement(1);
        heartbeatrate.setMin(0);
        heartbeatrate.setMax(50);
	
	// Timeout counts missed roll calls and runs from 2 to 300.
	timeout=(new VNumericSpinner());   
        timeout.reshape(204,96,96,36);        
        timeout.setEditable(true);
        timeout.setIncrement(1);
        timeout.setMin(2);
        timeout.setMax(300);

	// Roll-call rate runs from 30 to 3600 seconds, that is from half a minute to one hour.
	rollcall=(new VNumericSpinner());   
        rollcall.reshape(204,96,96,36);        
        rollcall.setEditable(true);
        rollcall.setIncrement(1);
        rollcall.setMin(30);
        rollcall.setMax(3600);

	// Cleanup runs every 1 to 300 roll calls.
	cleanUpDeceasedCycles=(new VNumericSpinner());   
        cleanUpDeceasedCycles.reshape(204,96,96,36);        
        cleanUpDeceasedCycles.setEditable(true);
        cleanUpDeceasedCycles.setIncrement(1);
        cleanUpDeceasedCycles.setMin(1);
        cleanUpDeceasedCycles.setMax(300);

        okButton=(new Button("OK"));
        cancelButton=(new Button("Cancel"));
	// This call must come after all four spinners and the checkbox are created, because it calls
	// setCurrent or setState on each.
	setInitVals();

    }
    
       // Event Handling.
    public boolean action(Event event, Object arg) {
        Object target = event.target;
        if (target ==  okButton) {

            // All five values are written back together on OK; Cancel leaves the activity exactly
            // as it was.
            monitorActivity.setHeartbeat(heartbeat.getState());
            monitorActivity.setHeartbeatRate(heartbeatrate.getCurrent());
            monitorActivity.setTimeOut(timeout.getCurrent());
	    monitorActivity.setRollCall(rollcall.getCurrent());
	    monitorActivity.setCleanUpDeceasedCycles(cleanUpDeceasedCycles.getCurrent());

	    monitorActivity.getActivityMgr().popDown();
            return true; 
        } 
        else if (target ==  cancelButton) {
            monitorActivity.getActivityMgr().popDown();
            return true; 
	}
        else
            return super.action(event, arg); 	
    }
    
    /**
     * Maps null or "All" to an empty string and returns any other value unchanged.
     */
    private String queryString(String qString) {
        if ((qString==null)||(qString.equals("All"))) {
            qString="";
        }
        return qString;
    }
}
