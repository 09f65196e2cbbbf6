/*
 * Asks the user to confirm terminating one or more selected sessions and reports the answer to
 * MonitorActivity.finishKill. setVals must be called before the panel is used: it stores the
 * selected items and the nice flag, then fills the two message labels. OK and Cancel both pass the
 * stored items and flag to finishKill, with true or false respectively, and close the popup. Any
 * other action also closes the popup but returns false, so the event propagates.
 */
package epic.gui.mgmt;

import java.awt.Button;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Panel;

import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.RowColConstants;
import syronia.awt.RowColLayout;
import syronia.awt.TabbingPanel;
import syronia.awt.VLabel;

public class MonitorConfirmKillPanel extends TabbingPanel implements RowColConstants {
    
    protected MonitorActivity 
        _monitorActivity;
    
    Button 
    	_okButton,
    	_cancelButton;

    /**
     * The selection to kill, set by setVals; it stays null until then, and setInitVals reads its
     * length.
     */
    MonitorSelectedItem[]
        _killItem;
    
    /**
     * When true, internal items no longer trigger the kernel warning, because every warning test
     * requires _internal to be "true" and _nice to be false.
     */
    boolean 
        _nice;

    VLabel 
        _msg1,
        _msg2,
        _padding;

    MonitorConfirmKillPanel(MonitorActivity activity) {
        _monitorActivity=activity;
        initComponents();

        int[] parts = {-2, -1}; //Two-chunk panel
        setLayout (new PartitionLayout(true, parts, 1, 0, 2, 
				       "Confirm Kill"));

        _msg1=(new VLabel("")); 
        _msg2=(new VLabel(""));
        _padding=(new VLabel(""));
 
        Panel buttonPanel      = new TabbingPanel();
        String buttonPanelColumnSpecs[] = {"FILL_COMPONENT.","FILL_COMPONENT."};
        String buttonPanelRowSpecs[]    = {"ALIGN_CENTER."};
        RowColLayout buttonPanelLayout = new RowColLayout(2);
        buttonPanelLayout.setItemInsets(new Insets(5,20,1,20));
        buttonPanelLayout.setRowSpecs(buttonPanelRowSpecs);
        buttonPanelLayout.setColumnSpecs(buttonPanelColumnSpecs);
        buttonPanel.setLayout(buttonPanelLayout);

        buttonPanel.add( _okButton );
        buttonPanel.add( _cancelButton );
        // The label panel is added before the button panel, matching the two-entry parts array.
        add(makeLabelPanel());
        add( buttonPanel );            
	
    }
    Panel makeLabelPanel() {
        int[] parts = {-2, -2};
        PartitionPanel p = new PartitionPanel(true, parts, 4, 6, 6,
					      "internalpanel");
        p.setBorderStyle(2);
        p.add(_msg1);
        p.add(_msg2);

        return p;
    }
    protected void setVals(MonitorSelectedItem[] killItem, boolean nice) {
        _killItem=killItem;
        _nice=nice;
        setInitVals(); 
    }
    protected void setInitVals() {
        // A single item gets a message naming it: an internal item under a non-nice kill names its
        // application and its _serviceArea kernel, and any other item gets a plain confirmation.
        if (_killItem.length==1) {
            if (_killItem[0]._internal.equals("true") && !_nice) {
                _msg1.setText("Terminating session "+ _killItem[0]._applicationName );     
                _msg2.setText("will also kill Kernel "+ _killItem[0]._serviceArea ); 
            } else {
                _msg1.setText("The "+ _killItem[0]._applicationName +" session will be terminated. " );           
                _msg2.setText("Please confirm this action." );              
            }
        } else {     
     
            // Once set, internalArea stays true, and the labels are rewritten on every pass, so
            // the final text shows whether any selected item was internal under a non-nice kill.
            // With an empty array the loop never runs and the labels keep their previous text.
            boolean internalArea=false;
            for (int i=0;i<_killItem.length;i++) {
                if ((_killItem[i]._internal.equals("true")&&!_nice)) {
                    internalArea=true;
                }
                if (internalArea) {
                    _msg1.setText("You have selected at least one internal service.");
                    _msg2.setText("Terminating an internal service will also terminate the EPIC Kernel.");
                } else {
                    _msg1.setText("All selected sessions will be terminated.");
                    _msg2.setText("Please confirm this action.");  
                }
            }
        }
    }
    private void initComponents() {

        _okButton=(new Button("OK"));
        _cancelButton=(new Button("Cancel"));
        
    }
    
    // Event Handling.
    public boolean action(Event evt, Object arg) {
        Object target = evt.target;
        
        if (target == _okButton) {
            // The same items and flag are passed back with the decision, so finishKill does not
            // depend on state held elsewhere.
            _monitorActivity.finishKill(true,_killItem,_nice);
            _monitorActivity.getActivityMgr().popDown();
            return true;
        } else if (target == _cancelButton) {
             _monitorActivity.finishKill(false,_killItem,_nice);
            _monitorActivity.getActivityMgr().popDown();
            return true;
        }
        else {
            // Unrecognised events still close the popup; returning false lets the superclass chain
            // see them.
            _monitorActivity.getActivityMgr().popDown();
            return false; // False --> Event not handled by this class
        }
    }
    
}
