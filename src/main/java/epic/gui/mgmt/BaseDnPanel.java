package epic.gui.mgmt;

import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.TextField;
import java.awt.Window;
import java.util.Enumeration;
import java.util.Hashtable;

import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.RowColConstants;
import syronia.awt.VChoice;
import syronia.awt.VLabel;
import syronia.awt.VTextArea;
import syronia.awt.VTextField;

/**
 * Manages user selection of base dn.
 */
public class BaseDnPanel extends PartitionPanel implements RowColConstants {

    /**
     * Supplies the base dn getters and setters and the menu items that are re-enabled when this
     * panel closes.
     */
    protected LdapActivity ldapActivity;
    protected Directory_Proxy dirProxy;
    protected int activityType;

    public static final String COUNTRY = "Country";
    public static final String ORG = "Organization";
    public static final String ORG_UNIT = "OrganizationalUnit";
    public static final String LOCALITY = "Locality";

    public static final int SEARCH = 0;
    public static final int CREATE = 1;


    /**
     * Current base dn built from c, o, l and ou, shown in the status field and handed back to the
     * activity on Apply.
     */
    String dn;
    /**
     * Parent dn for the next entry to create. The add methods prepend to it, so it must be set by
     * handleNewChoiceChange before a create.
     */
    String newDn;
    String c;
    String o;
    String ou;
    String l;
    String st;
    String street;

    DnObject[] cObj;
    DnObject[] oObj;
    DnObject[] ouObj;
    DnObject[] lObj;
    DnObject baseDnObj;

    /**
     * Order of the "Create New" choice. Index 0 is COUNTRY, which handleNewButton selects on
     * reset.
     */
    String[] typesArray = {COUNTRY, ORG, LOCALITY, ORG_UNIT};

    VChoice cChoice;
    VChoice oChoice;
    VChoice ouChoice;
    VChoice lChoice;

    VLabel cLabel  = new VLabel("Country:", true);
    VLabel oLabel  = new VLabel("Organization:", true);
    VLabel ouLabel = new VLabel("OrganizationalUnit:", true);
    VLabel lLabel  = new VLabel("Locality:", true);

    VChoice
	newChoice;

    VTextField newEntry;
    VTextField newDnLevelEntry;
    TextField statusField;
    VLabel statusLabel;
    VTextArea messageArea;
    Button  applyButton;
    Button  cancelButton;
    Button  newButton;

    PartitionPanel labelPanel;
    PartitionPanel choicesPanel;
    PartitionPanel messagePanel;
    PartitionPanel entryPanel;
    PartitionPanel buttonPanel;

    /**
     * Field setup order matters: initDnObjects sets baseDnObj and the DnObject arrays, which
     * initComponents reads, and initLayout adds the components that initComponents creates.
     */
    public BaseDnPanel (LdapActivity ldapAct, int type) {
        ldapActivity = ldapAct;
        dirProxy = ldapActivity.getDirProxy();
        activityType = type;

        initDnObjects();
        initComponents ();
        initLayout ();
    }

    private void initLayout () {
        // The create layout has one more part than the search layout, for the message panel that
        // is only added when creating.
        int createParts[] = {-2, -2, -2, -2, -1};
        int searchParts[] = {-2, -2, -2, -1};

        if (activityType == CREATE)
            setLayout(new PartitionLayout (true, createParts, 1, 5, 2, "base dn panel"));
        else
            setLayout(new PartitionLayout (true, searchParts, 1, 5, 2, "base dn panel"));

        int topParts[] = {-2, -1};
        labelPanel = new PartitionPanel(false, topParts, 2, 5, 5, "foo");
        labelPanel.add (statusLabel);
        labelPanel.add (statusField);

        int choiceParts[] = {-2, -1};
        choicesPanel = new PartitionPanel (false, choiceParts, 2, 10, 10, "choices");
        choicesPanel.add(cLabel);
        choicesPanel.add(cChoice);
        choicesPanel.add(oLabel);
        choicesPanel.add(oChoice);
        choicesPanel.add(lLabel);
        choicesPanel.add(lChoice);
        choicesPanel.add(ouLabel);
        choicesPanel.add(ouChoice);

        int messageParts[] = {-2, -1};
        messagePanel = new PartitionPanel (false, messageParts, 2, 5, 5, "messages");
        messagePanel.add(new VLabel ("Status:"));
        messagePanel.add(messageArea);

        int otherParts[] = {-2, -1};
        entryPanel = new PartitionPanel (false, otherParts, 2, 10, 10, "foo");
        entryPanel.setBorderStyle(1);
        entryPanel.add(new VLabel ("DN Level:"));
        entryPanel.add(newDnLevelEntry);
        entryPanel.add (new VLabel ("Create New:"));
        entryPanel.add(newChoice);
        entryPanel.add (new VLabel ("Value:"));
        entryPanel.add(newEntry);

        buttonPanel = new PartitionPanel();
        buttonPanel.setLayout (new FlowLayout(FlowLayout.CENTER, 10, 10));
        buttonPanel.add(applyButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(newButton);
        // Search mode only picks an existing base dn, so the New button is never offered there.
        if (activityType == SEARCH)
            newButton.hide();

        add(labelPanel);
        add(choicesPanel);
        if (activityType == CREATE)
            add(messagePanel);
        add(entryPanel);
        add(buttonPanel);

        // The entry panel stays hidden until New is pressed.
        entryPanel.hide();
    }

    /**
     * A failed search leaves its results null. createDnObject treats null results like an empty
     * search and returns null.
     */
    private void initDnObjects () {
        SearchResults cResults=null, oResults=null,
            lResults=null, ouResults=null;

        try { // get results from directory:
            cResults = dirProxy.search("objectclass=country");
            oResults = dirProxy.search("objectclass=organization");
            lResults = dirProxy.search("objectclass=locality");
            ouResults = dirProxy.search("objectclass=organizationalUnit");
        } catch (Exception e) {
            System.out.println ("Exception caught trying to get base dn info:"+e);
        }

        // create DN objects from the search results:
        cObj = createDnObject (cResults);
        oObj = createDnObject (oResults);
        lObj = createDnObject (lResults);
        ouObj = createDnObject  (ouResults);

        // initialize the starting base dn from the activity:
        if (activityType == SEARCH)
            baseDnObj = new DnObject(ldapActivity.getSearchBaseDn());
        else if (activityType == CREATE)
            baseDnObj = new DnObject(ldapActivity.getCreateBaseDn());

        // derive a country from the organizations or localities if none was found:
        if (cObj == null)
            initCountry ();
    }

    private void initComponents () {

        cChoice = new VChoice();
        oChoice = new VChoice();
        ouChoice = new VChoice();
        lChoice = new VChoice();
        newChoice = new VChoice();
        newEntry = new VTextField(20);
        newDnLevelEntry = new VTextField(20);
        newDnLevelEntry.setEditable(false);
        applyButton = new Button ("Apply");
        cancelButton = new Button ("Cancel");
	newButton = new Button ("New...");
        statusLabel = new VLabel ("Current DN:");
        statusField = new TextField(30);
        statusField.setEditable(false);

        loadChoiceFromArray (newChoice, typesArray, false);

        messageArea = new VTextArea (2, 30);
        messageArea.setEditable (false);
        messageArea.setNewlineSubstitute('\n');

        // baseDnObj must already exist here. It is only set when activityType is SEARCH or CREATE.
        c  = (String) baseDnObj.getAttr("c");
        o  = (String) baseDnObj.getAttr("o");
        l  = (String) baseDnObj.getAttr("l");
        ou = (String) baseDnObj.getAttr("ou");

        // Country and organization get no blank item, but locality and OU do, because they may be
        // left out of the dn.
        loadChoiceFromDnObject (cChoice, cObj, "c", false, c);
        loadChoiceFromDnObject (oChoice, oObj, "o", false, o);
        loadChoiceFromDnObject (lChoice, lObj, "l", true, l);
        loadChoiceFromDnObject (ouChoice, ouObj, "ou", true, ou);

        if (activityType == SEARCH)
            dn = ldapActivity.getSearchBaseDn();
        else if (activityType == CREATE)
            dn = ldapActivity.getCreateBaseDn();

        updateStatusField (dn, false);

    }

    // converts the search results into DnObjects for quicker lookup
    private DnObject[] createDnObject (SearchResults ldapResults) {
        DnObject[] dnObj = null;
        int count = 0, numResults = 0;
        String dn;

        if (ldapResults == null)
            return null;
        numResults = ldapResults.getNumberOfResults();
        if (numResults == 0)
            return null;
        dnObj = new DnObject[numResults];

        for (Enumeration entries = ldapResults.elements(); entries.hasMoreElements();) {
            Entry entry = (Entry)entries.nextElement();
            dn = entry.getAttrAsString ("dn");
            dnObj[count] = new DnObject(dn);
            count++;
        }

        return dnObj;
    }

    /**
     * Returns a new array with newDnObject at the end. A null input gives a one-element array, for
     * example a null array plus X gives [X].
     */
    private DnObject[] appendToDnObject (DnObject[] initDnObject, DnObject newDnObject) {
        // first, construct an array one bigger than the input array:
        int i=0;

        if (initDnObject == null) {
            DnObject[] newArray = new DnObject[1];
            newArray[0] = newDnObject;
            return newArray;
        }

        DnObject[] newArray = new DnObject[initDnObject.length + 1];

        for (i=0; i<initDnObject.length; i++)
            newArray[i] = initDnObject[i];

        newArray[i] = newDnObject;
        return newArray;
    }

    /**
     * With neither organizations nor localities, country stays null and the single suffix becomes
     * "c=null".
     */
    private void initCountry () {
        String country = null;
        if (oObj != null)
            country = (String) oObj[0].getAttr("c");
        else if (lObj != null)
            country = (String) lObj[0].getAttr("c");
        else
            System.out.println ("couldn't initialize country object");

       // create a suffix dnObject and store it in cObj:
       cObj = new DnObject[1];
       // Only the first organization's or locality's country is used, even when entries span
       // several countries.
       cObj[0] = new DnObject ("c="+country);
    }

    private void loadChoiceFromArray (VChoice choice, String[] values,
                                           boolean addBlank) {

        if (values == null) {
            choice.addItem ("");
            return;
        }

        if (addBlank)
            choice.addItem("");

        for (int i=0; i<values.length; i++) {
            choice.addItem(values[i].trim());
        }
    }

    /**
     * Values repeated across entries are added once, tracked by the hashtable. For example, three
     * organizations under c=US add "US" to the country choice a single time.
     */
    private void loadChoiceFromDnObject (VChoice choice, DnObject[] values,
                 String attr, boolean addBlank, String defaultValue) {
        String value;
	Hashtable valHash = new Hashtable(10);

        if (values == null) {
            choice.addItem ("");
            return;
        }

        // if the blank field is specified, add an empty value:
        if (addBlank)
            choice.addItem ("");

        // add the values to the choice widget:
        for (int i=0; i<values.length; i++) {
            value = (String) values[i].getAttr(attr);
	    if (valHash.get(value) == null) {
		choice.addItem (value);
		valHash.put (value, "foo");
	    }
        }

	// select the value which matches the initial dn:
	try {
	    // An initial value that is missing from the choice is ignored silently by the catch below.
	    if (defaultValue == null)
		return;
	    choice.select(defaultValue);
	}  catch (Exception e) {}
    }

    // updates the other levels of the dn hierarchy after one level has changed:

    //   1) country change: select the first organization, locality and OU
    //      found under the new country.

    //   2) organization change: select the organization's country, and the
    //      first locality and OU found under the new organization.

    //   3) locality change: select the locality's country and organization,
    //      and the first OU found in the locality. A blank locality selects
    //      the first OU without a locality.

    //   4) OU change: select the OU's country, organization and locality.

    private void loadChoicesWithAllowableVals (String source, String selectedVal) {
        int i=0;
        String c=null, o=null, l=null, ou=null;


        if (source.equals (COUNTRY)) {

            // find the country in the array:
            for (i=0; i<cObj.length; i++) {
                c = (String) cObj[i].getAttr("c");
                if (c.equals (selectedVal)) {
                    // find the organization which falls under this country, and put it in the choice
                    String matchingO = findValueInDnObject (oObj, "o", "c", c);
                    oChoice.select(matchingO);
                    // the first locality under this country:
                    String matchingL = findValueInDnObject (lObj, "l", "c", c);
                    lChoice.select(matchingL);
                    // OK, I've specified O and L, now for the OU
                    String matchingOu = findValueInDnObject (ouObj, "ou", "c", c);
                    ouChoice.select(matchingOu);

                    return;
                }
            }
        } else if (source.equals (ORG)) {
            // find the organization in the array:
            for (i=0; i<oObj.length; i++) {
                o = (String) oObj[i].getAttr("o");
                if (o.equals(selectedVal)) {
                    // select the correct country:
                    selectChoiceItem (oObj[i], cChoice, "c");
                    // the first locality under this organization:
                    String matchingL = findValueInDnObject (lObj, "l", "o", o);
                    lChoice.select(matchingL);
                    // now for the OU ..
                    String matchingOu = findValueInDnObject (ouObj, "ou", "o", o);
                    ouChoice.select(matchingOu);

                    return;
                }
            }
        } else if (source.equals (LOCALITY)) {

            // The blank item exists because the locality choice is loaded with addBlank true.
            if (selectedVal.equals("")) {
                // set the org unit choice:
                String matchingOu = findValueInDnObject(ouObj, "ou", "l", null);
                ouChoice.select(matchingOu);
                return;
            }

            for (i=0; i<lObj.length; i++) {
                l = (String) lObj[i].getAttr("l");
                if (l.equals(selectedVal)) {
                    // locality is per country ... and we know this is the correct country:
                    selectChoiceItem (lObj[i], cChoice, "c");
                    // also organization:
                    selectChoiceItem (lObj[i], oChoice, "o");
                    // set the org unit choice:
                    String matchingOu = findValueInDnObject (ouObj, "ou", "l", l);
                    ouChoice.select(matchingOu);
                    return;
                }
            }
        } else if (source.equals (ORG_UNIT)) {
            for (i=0; i<ouObj.length; i++) {
                ou = (String) ouObj[i].getAttr("ou");
                if (ou.equals(selectedVal)) {
                    // set the country choice:
                    selectChoiceItem (ouObj[i], cChoice, "c");
                    // set the organization choice:
                    selectChoiceItem (ouObj[i], oChoice, "o");
                    // the locality is blank, or provided, so this should be fine:
                    selectChoiceItem (ouObj[i], lChoice, "l");
                    return;
                }
            }
        } else {
            System.out.println ("unknow source:"+source+" in loadChoicesWithAllowableValues");
        }
    }

    // search for findValue in findItem. If found return that row's value for sourceAttr.
    // This allows a mapping between 2 attrs of a dnObject.
    private String findValueInDnObject (DnObject[] dnObject, String sourceAttr, String findAttr, String findValue) {

        String val, sourceValue;

        if (dnObject == null)
            return "";

        for (int i=0; i<dnObject.length; i++) {
            val = (String) dnObject[i].getAttr(findAttr);
            sourceValue = (String) dnObject[i].getAttr (sourceAttr);

            if (val == null) {
                if (findValue == null)
                    return sourceValue;
            }
            else if (val.equals(findValue)) {
                return sourceValue;
            }
        }

        return "";
    }

    /**
     * A missing attribute selects the blank item. Only the locality and OU choices contain one.
     */
    private void selectChoiceItem (DnObject dnObj, VChoice choice, String attr) {
        String val = null;

        val = (String) dnObj.getAttr(attr);
        if (val != null)
            choice.select(val);
        else
            choice.select("");
    }

    /**
     * The apply button's label is the mode flag: "Apply" means choosing a base dn, and "Create"
     * means the entry panel is open.
     */
    public boolean action (Event evt, Object arg) {

        Object target = evt.target;
        if (target == applyButton) {
            if( applyButton.getLabel().equals("Apply")) {
               handleApply ();
               ldapActivity.getActivityMgr().popDown();
            } else if (applyButton.getLabel().equals("Create"))
               handleCreate ();
            return true;
        }

	if (target == cancelButton) {
	    // In create mode, Cancel goes back to the choice panel instead of closing the panel.
	    if (applyButton.getLabel().equals("Create")) {
		displayChoicePanel();
		return true;
	    } else {
		// The menu item for this activity is re-enabled on close, so it can be opened again.
		if (activityType == SEARCH)
		    ldapActivity.getSearchDnItem().enable (true);
		else if (activityType == CREATE)
		    ldapActivity.getCreateDnItem().enable(true);

		ldapActivity.getActivityMgr().popDown();
		return true;
	    }
	}

        if (target == newButton) {
            handleNewButton ();
            return true;
        }

        // when one of the choices changes:
        if ( (target == cChoice) || (target == oChoice) ||
              (target == ouChoice) || (target == lChoice)) {
            handleChoiceChange (target);
            return true;
        }

        // when the new choice changes (for the new tab):
        if (target == newChoice) {
            handleNewChoiceChange();
            return true;
        }

        return super.action(evt, arg);
    }

    // apply the selected dn as the activity's base dn, built from the
    // current values of c, o, l and ou.
    private void handleApply () {

        // Refreshes dn from the current choices before it is handed to the activity.
        setCurrentDnVals();

        if (activityType == SEARCH) {
            ldapActivity.setSearchBaseDn(dn);
            ldapActivity.getSearchDnItem().enable (true);
        } else if (activityType == CREATE) {
            ldapActivity.setCreateBaseDn(dn);
            ldapActivity.getCreateDnItem().enable(true);
        }
    }

    // performs operations for the dn cases listed above loadChoicesWithAllowableVals.
    private void handleChoiceChange (Object target) {

        if (target == cChoice) {
            String cKey =  cChoice.getSelectedItem();
            loadChoicesWithAllowableVals (COUNTRY, cKey);
         }
        else if (target == oChoice) {
            String oKey =  oChoice.getSelectedItem();
            loadChoicesWithAllowableVals (ORG, oKey);
        }
        else if (target == lChoice) {
            String lKey = lChoice.getSelectedItem();
            loadChoicesWithAllowableVals (LOCALITY, lKey);
        }
        else if (target == ouChoice) {
            String ouKey = ouChoice.getSelectedItem();
            loadChoicesWithAllowableVals (ORG_UNIT, ouKey);
        }

        // Runs after the dependent choices are re-selected, so dn reflects all four levels.
        setCurrentDnVals();
    }

    private void setCurrentDnVals () {
        getValuesFromChoices();
        dn = constructDn();
        updateStatusField(dn, true);
    }

    // sets the parent dn level for the entry type selected for creation:
    private void handleNewChoiceChange () {

        String newType = newChoice.getSelectedItem();
        newDn = null;

        if (newType.equals(COUNTRY)) {
            newDnLevelEntry.setText("Top");
            // A country is created at the top level, so it has an empty parent.
            newDn = "";
        } else if (newType.equals(ORG)) {
            newDn = "c="+c;
            newDnLevelEntry.setText(newDn);
        }
        else if (newType.equals(LOCALITY)) {
            newDn = "o="+o+", c="+c;
            newDnLevelEntry.setText(newDn);
        }
        else if (newType.equals(ORG_UNIT)) {
            // A locality has no country-only parent here. It always sits under an organization.
            newDn = "o="+o+", c="+c;
            // locality may be blank, if so, it won't be inserted
            if ( (l != null) && (! l.equals(""))) {
                newDn = "l="+l+", "+newDn;
            }
            newDnLevelEntry.setText(newDn);
         }
         else
             System.out.println ("couldn't handle request ..");
    }

    // the new button is pushed. Disable the choices and labels, display
    // the entry panel, and reset the new entry fields:
    private void handleNewButton () {

        // no need to set the current DN here, until a new thing is actually created:

        enableChoices (false);
        enableLabels (false);

        newButton.hide();
        applyButton.setLabel("Create");

        // Resets the type to COUNTRY, matching the "Top" level text below.
        newChoice.select(0);
        newEntry.setText("");
        newDnLevelEntry.setText("Top");
        entryPanel.show();
        relayout();
    }

    // the create button has been pressed. create the entry as indicated in the newEntry panel,
    // and add it to the directory.
    private void handleCreate () {
        String newType = newChoice.getSelectedItem();
        String newValue = newEntry.getText();

        // addCountryToLdap builds its dn from the name alone, so it does not depend on newDn.
        if (newType.equals(COUNTRY)) {
            try {
                addCountryToLdap (newValue);
                cChoice.addItem(newValue);
                cChoice.select(newValue);
                messageArea.setText("Successfully added Country "+newValue+" to LDAP");
            } catch (Exception e) {
                messageArea.setText("Failed to add Country to LDAP.\n"+
                     "You must first add a suffix entry in slapd.conf for c="+newValue);
            }
        }
        else if (newType.equals(ORG)) {
            try {
                addOrgToLdap (newValue);
                oChoice.addItem(newValue);
                oChoice.select(newValue);
                // A new organization has no localities or OUs yet, so those choices are cleared.
                lChoice.select("");
                ouChoice.select("");
                messageArea.setText("Successfully added "+newValue+" to LDAP");
            } catch (Exception e) {
                String curCountry = cChoice.getSelectedItem();
                messageArea.setText("Failed to add Organization to LDAP.\n"+
                    "You must first add a suffix entry in "+
                    "slapd.conf for o="+newValue+" ,c="+curCountry);
            }
        }
        else if (newType.equals(LOCALITY)) {
            try {
                addLocalityToLdap (newValue);
                lChoice.addItem(newValue);
                lChoice.select(newValue);
                ouChoice.select("");
                messageArea.setText("Successfully added Locality "+newValue+" to LDAP");
            } catch (Exception ey) {
                messageArea.setText("Failed to add Locality to LDAP.\n"+ey.getMessage());
            }
         }
         else if (newType.equals(ORG_UNIT)) {
            try {
                addOuToLdap (newValue);
                ouChoice.addItem(newValue);
                ouChoice.select(newValue);
                messageArea.setText("Successfully added OrganizationalUnit "+newValue+" to LDAP");
            } catch (Exception ez) {
                 messageArea.setText("Failed to add OrganizationalUnit to LDAP.\n"+ez.getMessage());
            }
         }
         else {
             System.out.println ("couldn't handle request ..");
             return;
         }

        displayChoicePanel();
    }

    private void displayChoicePanel () {
        // hide the entry pane, make the choices available,
        // and set the apply button back to apply:
        entryPanel.hide();
        enableChoices (true);
        enableLabels(true);

	if (activityType == CREATE)
	    newButton.show();

        applyButton.setLabel("Apply");
        setCurrentDnVals ();
        relayout();
    }

    private void enableChoices (boolean state) {
        cChoice.enable(state);
        oChoice.enable(state);
        ouChoice.enable(state);
        lChoice.enable(state);
    }

    private void enableLabels (boolean state) {
        cLabel.enable(state);
        oLabel.enable(state);
        ouLabel.enable(state);
        lLabel.enable(state);
    }

    // resizes and revalidates every enclosing window, then this panel:
    private void relayout () {
        Container c = this;

        while (c != null) {
            if (c instanceof Window) {
                c.resize (c.preferredSize());
                c.validate();
            }
            c = c.getParent(); // go all the way to the top
        }

        invalidate();
        validate();
    }

    // shows a new dn string in the non-editable status field, scrolled
    // to the start of the string:
    private void updateStatusField (String dnString, boolean forceLeft) {
        int insertionPt = dnString.length();
        statusField.setText(dnString);
        statusField.select(0, 0);

    }

    // construct the dn based on the values of ou, l, o and c, in that order
    // ... return that string:
    private String constructDn () {

        String dnString = null;

        // lets form the entire string from right to left
        // if we have a department string:
        if ( (ou != null) && (! ou.equals("")) )
            dnString = "ou="+ou+", ";
        // if we have a locality string:
        if ( (l != null) && (! l.equals("")) ) {
            if (dnString == null)
                dnString = "l="+l+", ";
            else
                dnString = dnString +"l="+l+", ";
        }
        // if we have an organization string:
        if ( (o != null) && (! o.equals("")) ) {
            if (dnString == null)
                dnString = "o="+o+", ";
            else
                dnString = dnString +"o="+o+", ";
        }

        // if we have a country string:
        if ( (c != null) && (! c.equals("")) ) {
            // handle the case where there are no other entries in the dn:
            if (dnString == null)
                dnString = "c="+c;
            else
                dnString = dnString+"c="+c;
        }

        return dnString;
    }

    private void getValuesFromChoices () {
        c = cChoice.getSelectedItem();
        o = oChoice.getSelectedItem();
        ou = ouChoice.getSelectedItem();
        l = lChoice.getSelectedItem();
    }

    /**
     * The name is added to cObj only after the directory add succeeds. The cause is rethrown with
     * its message only, dropping its type.
     */
    private void addCountryToLdap (String name) throws Exception {

        newDn = "c="+name;
        Entry entry = new Entry (newDn);
        entry.setAttr("c", name);
        entry.setAttr("objectclass", "country");
        try {
            dirProxy.add(entry);
        } catch (Exception e) {
            throw new Exception (e.getMessage());
        }

        // add it to the country choice array.
        DnObject dnObject = new DnObject(newDn);
        cObj = appendToDnObject (cObj, dnObject);
    }

    private void addOrgToLdap (String name) throws Exception {

        // Relies on newDn holding the parent dn set by handleNewChoiceChange. It is overwritten
        // with the full new dn afterwards.
        newDn = "o="+name+", "+newDn;

        Entry entry = new Entry (newDn);
        entry.setAttr("o", name);
        entry.setAttr("objectclass", "organization");
        try {
            dirProxy.add(entry);
        }catch (Exception e) {
            throw new Exception (e.getMessage());
        }
        // add it to the organization choice array.
        DnObject dnObject = new DnObject(newDn);
        oObj = appendToDnObject (oObj, dnObject);

    }

    private void addLocalityToLdap (String name) throws Exception {

        newDn = "l="+name+", "+newDn;
		Entry entry = new Entry (newDn);
		entry.setAttr("l", name);
		entry.setAttr("objectclass", "locality");
        try {
            dirProxy.add(entry);
        }catch (Exception e) {
            throw new Exception (e.getMessage());
        }

        // add it to the Locality choice array.
        DnObject dnObject = new DnObject(newDn);
        lObj = appendToDnObject (lObj, dnObject);

   }

    private void addOuToLdap (String name) throws Exception {


		newDn = "ou="+name+", "+newDn;
		Entry entry = new Entry (newDn);
		entry.setAttr("ou", name);
		entry.setAttr("objectclass", "organizationalUnit");
        try {
			dirProxy.add(entry);
        }catch (Exception e) {
			throw new Exception (e.getMessage());
        }

        // add it to the organizational unit choice array.
        DnObject dnObject = new DnObject(newDn);
        ouObj = appendToDnObject (ouObj, dnObject);
    }
}
