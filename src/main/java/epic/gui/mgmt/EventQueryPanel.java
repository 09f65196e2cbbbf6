/*
 * A dialog form for the criteria of an event search, prefilled from the activity's current query
 * settings so it reopens with the last search. Search closes the dialog, copies every field back
 * into the activity, parses the display limit with a fallback of 20, and then runs the query.
 * Cancel only closes the dialog. The entry grid sits above a centred row holding the two buttons.
 */
package epic.gui.mgmt;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;

import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.RowColConstants;
import syronia.awt.RowColLayout;
import syronia.awt.TabbingPanel;
import syronia.awt.VChoice;
import syronia.awt.VLabel;
import syronia.awt.VTextField;

/**  Panel for entering the criteria of an event search.
 */
public class EventQueryPanel extends TabbingPanel implements RowColConstants {
  
  /**
   * The activity is both the source of the initial field values and the receiver of the entered
   * criteria.
   */
  protected EpicEventActivity  epicEventActivity;
  
  VTextField sourceEntry;
  VTextField finderEntry;
  VTextField typeEntry;

  VChoice severityChoice;

  TextField messageEntry;
  TextField dateEntry;
  VTextField limitEntry;
  
  /**
   * Both buttons are created in setDefaultValues, not where the other fields are built.
   */
  Button okButton;
  Button cancelButton;
  
  public EventQueryPanel(EpicEventActivity activity) {
    epicEventActivity = activity;
    // Must run before the panels are assembled below: it creates every field and both buttons that
    // are added there.
    initComponents();
    int parts[] = {-2, -1};
    setLayout(new PartitionLayout(true, parts, 2,  2, 2, "query panel"));
    Panel buttonPanel = new TabbingPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10,10));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    
    add(makeEntryPanel());
    add(buttonPanel);
  }
  
  /** there is a label above holding the entry fields
   */
  Panel makeEntryPanel() {
    
    // the first row of the component holds the label
    int parts[] = {-2, -2};
    Font boldFont = new Font("Helvetica", Font.BOLD, 12);
    VLabel label = new VLabel("Search Events Where:");
    label.setFont(boldFont);
    
    // the second row holds the entry fields
    Panel entryPanel = new TabbingPanel();
    // Two columns, right-aligned labels and stretched fields, so each label and field added below
    // fills one row in add order.
    String entryPanelColumnSpecs[] = { "ALIGN_EAST.", "FILL_COMPONENT." };
    String entryPanelRowSpecs[] = { "ALIGN_CENTER." };
    RowColLayout entryPanelLayout = new RowColLayout(2);
    entryPanelLayout.setItemInsets(new Insets(1,1,1,1));
    entryPanelLayout.setRowSpecs(entryPanelRowSpecs);
    entryPanelLayout.setColumnSpecs(entryPanelColumnSpecs);
    entryPanel.setLayout(entryPanelLayout);
    
    // now build the entry fields in the panel.
    entryPanel.add(new VLabel("Source:",true));
    entryPanel.add(sourceEntry);
    entryPanel.add(new VLabel("Finder:",true));
    entryPanel.add(finderEntry);
    entryPanel.add(new VLabel("Type:",true));
    entryPanel.add(typeEntry);
    entryPanel.add(new VLabel("Severity:",true));
    entryPanel.add(severityChoice);
    entryPanel.add(new VLabel("Message:",true));
    entryPanel.add(messageEntry);
    entryPanel.add(new VLabel("Date:",true));
    entryPanel.add(dateEntry);
    entryPanel.add(new VLabel("Limit Display To:",true));
    entryPanel.add(limitEntry);
    
    PartitionPanel p = new PartitionPanel(true, parts, 4, 6, 6,
					  "queryEntryPanel");
    p.setBorderStyle(2);
    p.add(label);
    p.add(entryPanel);
    
    return p;
  }
  
  /** initialize the graphic components in the form 
   */
  private void initComponents() {
    
    // initialize the fields in the query panel:
    sourceEntry = new VTextField(15);
    finderEntry = new VTextField(15);
    typeEntry = new VTextField(15);
    messageEntry = new VTextField(15);
    dateEntry = new VTextField(15);
    limitEntry = new VTextField(15);
    
    severityChoice = new VChoice();

    // This also creates the two buttons, so initComponents leaves the form complete.
    setDefaultValues();
  }
  
  /** set the default values
   */
  private void setDefaultValues() {
    // A blank item goes first, so leaving severity unselected stores "". The items are the same
    // names that EventRow uses for levels 1 to 4.
    String[] severity = {"Info", "Low", "Medium", "High"};
    loadChoiceFromArray(severityChoice, severity, true);
    
    
    // Each field starts with the activity's stored value; the limit is shown as a decimal string.
    sourceEntry.setText(epicEventActivity.getQuerySource());
    finderEntry.setText(epicEventActivity.getQueryFinder());
    typeEntry.setText(epicEventActivity.getQueryType());
    dateEntry.setText(epicEventActivity.getQueryDate());
    messageEntry.setText(epicEventActivity.getQueryMessage());
    limitEntry.setText(Integer.toString(epicEventActivity.getQueryLimit()));
       
    okButton = new Button("Search");
    cancelButton = new Button("Cancel");
  }
  
  private String[] getUniqueSet(String value) {

    String[] types = null;
    try {
      // Returns null when the proxy call throws; the error is only printed.
      types = epicEventActivity.getEventProxy().getUniqueSet(value);
    }
    catch (Exception ex) {
      System.out.println("getUniqueSet exception:" + ex);
    }
    return types;
  }
    
  /** load choice items from the string array
   * 
   * @param  choice VChoice  
   * @param  values String[]  
   * @param  addBlank boolean  
   */
  private void loadChoiceFromArray(VChoice choice, 
				   String[] values,
				   boolean addBlank) {
    int i;
    
    // The blank item is added before the null check, so a null array still leaves a choice holding
    // just the blank. Each value is trimmed before it is added.
    if (addBlank == true) {
      choice.addItem("");
    }
    if (values == null) {
      return;
    }
    for (i = 0; i < values.length; i++) {
      choice.addItem(values[i].trim());
    }
  }
     
  /** do the required actions 
   * 
   * @param  evt Event 
   * @param  arg Object 
   * @return boolean 
   */
  public boolean action(Event evt, Object arg) {
    Object target = evt.target;
    
      if (target == okButton) {
        // The dialog is closed first; the criteria are then copied across before the query runs.
        epicEventActivity.getActivityMgr().popDown();
	epicEventActivity.setQuerySource(sourceEntry.getText());
	epicEventActivity.setQueryFinder(finderEntry.getText());
	epicEventActivity.setQueryType(typeEntry.getText());
	epicEventActivity.setQuerySeverity(severityChoice.getSelectedItem());
	epicEventActivity.setQueryDate(dateEntry.getText());
	epicEventActivity.setQueryMessage(messageEntry.getText());
	try {
	  // Unparseable input, including an empty field, falls back to 20. For example, "abc" gives 20
	  // and "50" gives 50. A negative number is stored as entered.
	  epicEventActivity.setQueryLimit(Integer.parseInt(limitEntry.getText()));
	}
	catch (Exception e) {
	  // probably a number format exception
	  epicEventActivity.setQueryLimit(20);
	}
	
	// Runs only after every criterion has been stored, so the query uses the values just entered.
	epicEventActivity.queryForEvents();
	return true;
      }
    if (target == cancelButton) {
      epicEventActivity.getActivityMgr().popDown();
      return true;
    }
    // Any other event is passed on to the superclass.
    return super.action(evt, arg);
  }
 

}
