/*
 * Builds a search form for sessions and writes the criteria into MonitorActivity before asking it
 * to refresh its table. The form covers type, session name, login name, login date, kernel,
 * internal flag, ID and a display limit. On Search, action closes the popup first and normalises
 * each field through queryString, so that "All" or null become an empty string and the choice
 * labels become "true" or "false". It then stores each value with the matching setQuery setter,
 * parses the limit and calls updateTable. The limit field is prefilled from getQueryLimit while
 * the components are built, so monitorActivity must be set before initComponents runs.
 */
package epic.gui.mgmt;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;

import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.RowColConstants;
import syronia.awt.RowColLayout;
import syronia.awt.TabbingPanel;
import syronia.awt.VChoice;
import syronia.awt.VLabel;
import syronia.awt.VTextField;

/**
Panel for entering the criteria of a session search.
*/

public class MonitorQueryPanel extends TabbingPanel implements RowColConstants {
    
    protected MonitorActivity 
        monitorActivity;
    

    VChoice 
        typeChoice,
        internalChoice;

     VTextField          
        applicationNameField,
        nameField,
        startDate,
        serviceAreaField,
        instanceField,
        limitField;
    

    Button 
    
    okButton,
    cancelButton;

    public MonitorQueryPanel(MonitorActivity activity) {
        monitorActivity=activity;
        
            // Must follow the field assignment, because initComponents reads getQueryLimit from
            // monitorActivity.
            initComponents();
        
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
        
    	// Two entries: the bold heading label and the label/field grid, added to p in that order.
    	int[] parts = {-2, -2};
        
        Font boldFont=new Font("Helvetica", Font.BOLD, 12);        
        VLabel but=new VLabel("Search Sessions Where:");
       	but.setFont(boldFont);
         
        // Building entry panel.
       
        Panel entryPanel      = new TabbingPanel();
        // Labels sit right-aligned in the first column and their controls fill the second, so each
        // add must be a label followed by its control.
        String entryPanelColumnSpecs[] = {"ALIGN_EAST.","FILL_COMPONENT."};
        String entryPanelRowSpecs[]    = {"ALIGN_CENTER."};
        RowColLayout entryPanelLayout = new RowColLayout(2);
        entryPanelLayout.setItemInsets(new Insets(1,1,1,1));
        entryPanelLayout.setRowSpecs(entryPanelRowSpecs);
        entryPanelLayout.setColumnSpecs(entryPanelColumnSpecs);
        entryPanel.setLayout(entryPanelLayout);
        
        entryPanel.add( new VLabel("Type :",true) );
        entryPanel.add(typeChoice );
        entryPanel.add( new VLabel("Session Name :",true) );
        entryPanel.add(applicationNameField );
	entryPanel.add( new VLabel("Login Name :",true) );            
        entryPanel.add(nameField );
        entryPanel.add( new VLabel("Login Date :",true) );
        entryPanel.add(startDate );        
        entryPanel.add( new VLabel("Kernel :",true) );
        entryPanel.add(serviceAreaField);
        entryPanel.add( new VLabel("Internal :",true) );
        entryPanel.add(internalChoice );
        entryPanel.add( new VLabel("ID :",true) );
        entryPanel.add(instanceField );        
        entryPanel.add( new VLabel("Limit Display To:",true) );
        entryPanel.add(limitField);
        
        
        
        PartitionPanel p = new PartitionPanel(true, parts, 4, 6, 6,
					 "queryEntryPanel");
        p.setBorderStyle(2);
        p.add(but);
        p.add(entryPanel);
        return p;
    }
    private void initComponents() {
         typeChoice=(new VChoice());
        
        applicationNameField=(new VTextField(15) );
        nameField=(new VTextField(15) );
        startDate=( new VTextField(15) ); 
        serviceAreaField=( new VTextField(15) );
        internalChoice=(new VChoice());
        limitField=(new VTextField(15)); 
        limitField.setText(monitorActivity.getQueryLimit());
        instanceField=(new VTextField(15) );
        
        


       // "All" is listed first, and queryString maps it to an empty string.
       typeChoice.addItem("All");
        typeChoice.addItem("Service");
        typeChoice.addItem("Client");


           // queryString maps "Internal" to "true" and "External" to "false"; "All" maps to an
           // empty string.
           internalChoice.addItem("All");
           internalChoice.addItem("Internal");
           internalChoice.addItem("External");
        

        okButton=(new Button("Search"));
        cancelButton=(new Button("Cancel"));
        
        
    }
    
       // Event Handling.
    public boolean action(Event event, Object arg) {
        String qString=null;
        Object target = event.target;
        if (target ==  okButton) {
        	// The popup is closed before the fields are read; the components keep their contents,
        	// so the reads below still work.
        	monitorActivity.getActivityMgr().popDown();
		qString=queryString(applicationNameField.getText());
                monitorActivity.setQueryApplicationName(qString);
	        qString=queryString(typeChoice.getSelectedItem()); 
		monitorActivity.setQueryType(qString);
                qString=queryString(nameField.getText());
                monitorActivity.setQueryName(qString); 
		qString=queryString(startDate.getText());
                monitorActivity.setQueryStartDate(qString); 
		qString=queryString(serviceAreaField.getText()); 
		monitorActivity.setQueryServiceArea(qString); 
		qString=queryString(instanceField.getText());
                monitorActivity.setQueryInstance(qString); 
                qString=queryString(internalChoice.getSelectedItem());
                monitorActivity.setQueryInternal(qString); 
		qString=queryString(limitField.getText()); 
                // The raw limit text is parsed directly: "50" gives 50, while "", "abc" or " 50"
                // throw and fall back to 20.
                try {
                    monitorActivity.setQueryLimit(Integer.parseInt(limitField.getText()));
                } catch (Exception e) {
                    monitorActivity.setQueryLimit(20);
                }
		
		// Called last, so the table refresh sees every criterion set above.
		monitorActivity.updateTable();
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
     * Mapping applies to free-text fields too, so a session name typed as "Client" becomes "false"
     * and one typed as "All" becomes an empty string. Examples: "Service" or "Internal" give
     * "true", "Client" or "External" give "false", and other text passes unchanged.
     */
    private String queryString(String qString) {
        if ((qString==null)||(qString.equals("All"))) {
            qString="";
        } else if (qString.equals("Internal")) {
            qString="true";
        }else if (qString.equals("External")) {
            qString="false";
        }else if (qString.equals("Service")) {
            qString="true";
        }else if (qString.equals("Client")) {
            qString="false";
	}         
	
        return qString;
    }
    
       
    
    
        
        /**
         * Returns null when the activity call throws, after printing the exception to standard
         * output.
         */
        private String[] getUniqueSet(String value) {
	
        String types[]=null;
        try {    
            	types=monitorActivity.getUniqueSet(value);
 	}
        catch (Exception ex){
        	System.out.println("getUniqueSet exception:"+ex);
        }
    	return types;

    }
        /**
         * The blank entry is added before the null check, so addBlank with null values still
         * yields one empty item. Example: {" a ","b"} with addBlank gives "", "a", "b".
         */
        private void loadChoiceFromArray(VChoice choice, String[] values,
    				 boolean addBlank)	{
    
	if (addBlank)             
	    choice.addItem("");
	
	if (values==null) {	
	    return;
	}
	for (int i=0; i < values.length; i++) {
	    choice.addItem(values[i].trim());
	}
    }
}
