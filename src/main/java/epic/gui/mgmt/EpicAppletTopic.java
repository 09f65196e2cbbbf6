/*
 * LdapTopic for epicApplet directory entries, listed under "Applications". It serves one lazily
 * built AppletPropSheet for models of that class and a lazily built attribute table held in a
 * static field. It also supplies the create-time hooks: checking required fields, deriving the dn
 * from cn under the create base, and deleting access-control entries before the entry itself.
 * Applet names are checked against existing epicService entries by an LDAP search on cn.
 */
package epic.gui.mgmt;

import epic.gui.PropSheetFactory;
import epic.orb.EPICException;
import epic.propsheets.AttributeAssignment;
import epic.propsheets.AttributeDescriptor;
import epic.propsheets.AttributeTable;
import epic.propsheets.PropertySheet;
import epic.services.directory.AccessControl;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.awt.Image;

/**
 * Class for constructing management sub topic for support of applets
 * within the LDAP server.
 */
public class EpicAppletTopic extends LdapTopic implements 
AttributeAssignment, PropSheetFactory {	

	/**
	 * Shared by all instances; built on the first getAttrTable call and cleared by destroy, so the
	 * next call rebuilds it.
	 */
	static AttributeTable attrTable;
	static final String topicName = "Applications";
	static final String topicClassName = "epicApplet";

	/**
	 * Created on the first matching request and then reused for every epicApplet model this topic
	 * is asked about.
	 */
	private PropertySheet propSheet;
 
    public EpicAppletTopic() {
        // getImage is static because instance methods cannot be called in the arguments to super.
        super(topicName, topicClassName, getImage());
    } // EpicAppletTopic

    protected String getTopicClassName() {
		return topicClassName;
	} //getTopicClassName
    
	private static Image getImage() {
		return LdapTopic.getImage(topicClassName, false);
	} //getImage

	protected Image getTopicImage() {
		return getImage();
	} //getTopicImage


	protected PropSheetFactory getPropSheetFactory() {
		return this;
	} // getPropSheetFactory


	/** Get the property sheet for the given node model.
	* @param model The LdapObjectTreeModel of an epicApplet object.
	* @return The Property sheet for editing the applet, or null.
	*/
	public PropertySheet getPropertySheet(Object model) {
		if (model instanceof LdapObjectTreeModel) {
			LdapObjectTreeModel ldapModel = (LdapObjectTreeModel) model;
			String modelClassName = ldapModel.getLdapObjectClassName();			
			// Other object classes, and inputs that are not an LdapObjectTreeModel, yield null.
			if (modelClassName.equals(topicClassName)) {
				if (propSheet == null) {
					propSheet = new AppletPropSheet(getLdapActivity());
				}
				return propSheet;
			}
		}
		return null;
		} // getPropertySheet

		protected void destroy() {
			super.destroy();
			// Clearing the static table affects every instance of this topic, not only this one.
			attrTable = null;
		} //destroy


		protected AttributeTable getAttrTable() {
			return getStaticAttrTable();
		} //getAttrTable


		protected boolean computeDn(LdapObject obj, Entry updateEntry) {		
			String name = (String)obj.getAttribute("cn"); 
			// Names starting with '<' get no dn; for example, cn Payroll with create base o=x,
			// c=us gives cn=Payroll, o=x, c=us.
			if( (name!= null) && (!name.startsWith("<")) ) {
				String dn = "cn=" + name + ", " + getCreateBaseDn();
				obj.setAttribute("dn", dn, updateEntry);
				return true;       
			}			
			return false;
		} // computeDn
		
     protected boolean confirmRequiredFields(LdapObject obj, Entry updateEntry) {

        // Checks run in order and stop at the first failure, each showing one user message: name
        // present, name not used by an epicService, maxLicense present.
        if ( (obj.getAttribute("cn") == null) || ((String) obj.getAttribute("cn")).equals("") ) {
            activityMgr.userMessage("applet name must be specified");
            return false;
        }       
        // check to see that the appName isn't already taken.
        if (! isAppNameUnique((String)obj.getAttribute("cn")) ) {
              activityMgr.userMessage("Applet Name is not unique. A Service already exists by this name.");
              return false;
        } 
        if ((obj.getAttribute("maxLicense") == null) || ((String)obj.getAttribute("maxLicense")).equals("")) {
			activityMgr.userMessage("maximum number of licenses must be specified");
			return false;
        }
        // Only a missing objectclass is filled in; an existing value is left as it is.
        if (obj.getAttribute("objectclass") ==  null) {
            String [] classes = new String [] { "epicApplet" };
            obj.setAttribute("objectclass", classes, updateEntry);
        }
		// Written to updateEntry directly rather than through obj.setAttribute.
		updateEntry.setAttr("iconType", "1");
		updateEntry.setAttr("secondGif", "null");

        return true;
    } //confirmRequiredFields

     /**
      * check to see that the appName isn't already taken.
      */
    protected boolean isAppNameUnique(String cn) {
        Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
        SearchResults results = null;

        try {
           // Filter example: cn a*b becomes (&(objectclass=epicService)(cn=a\2ab)), so the star
           // matches literally instead of acting as a wildcard.
           results = dirProxy.search("(&(objectclass=epicService)(cn="+escapeFilterValue(cn)+"))");
        } catch (Exception e) {
            // A failed search counts as not unique, so confirmRequiredFields rejects the name.
            return false;
        }
        if ( results.getNumberOfResults() == 0) {
            return true;
        }
        return false;
    }

    /** Escape characters that have a special meaning in an LDAP search filter. */
    private static String escapeFilterValue(String value) {
        // A null value passes through unchanged; confirmRequiredFields has already rejected a null
        // or empty cn.
        if (value == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
            // Each special character becomes a backslash plus its two-digit hex code: backslash
            // 5c, asterisk 2a, parentheses 28 and 29, NUL 00.
            case '\\':
                buf.append("\\5c");
                break;
            case '*':
                buf.append("\\2a");
                break;
            case '(':
                buf.append("\\28");
                break;
            case ')':
                buf.append("\\29");
                break;
            case '\0':
                buf.append("\\00");
                break;
            default:
                buf.append(ch);
            }
        }
        return buf.toString();
    }
       
   protected void deleteInstanceFromLdap(LdapObject obj) throws EPICException {
        String resourceDn = (String) obj.getAttribute("dn");
        Directory_Proxy dirProxy = getLdapActivity().getDirProxy();
        AccessControl ac = new AccessControl(dirProxy);
        // ACL entries for the resource are removed first; if that call throws, the entry itself is
        // not deleted.
        ac.deleteAclEntriesByResource(resourceDn);
        ldapActivity.deleteInstance(resourceDn);
    } //deleteInstanceFromLdap

    /**
     * Returns the cached table when present; otherwise builds it with dn, location and cn first,
     * then the other applet fields.
     */
    private static AttributeTable getStaticAttrTable() {
		if (attrTable != null) { 
			return attrTable;
		}

		attrTable = new AttributeTable(topicClassName, 4);
		attrTable.addAttrDesc(new AttributeDescriptor ("dn","java.lang.String", 5, false));
		attrTable.addAttrDesc(new AttributeDescriptor ("location","java.lang.String", 5, false));
		attrTable.addAttrDesc(new AttributeDescriptor ("cn","java.lang.String", 4, false));
		attrTable.addAttrDesc(new AttributeDescriptor ("vendor","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("supportContact","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("supportPhone","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("version","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("installDate","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("maxLicense","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("appToCall","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("managementAgent","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("iconText","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("iconGif","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("appParams","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("xoffset","java.lang.String", 2, true));
		attrTable.addAttrDesc(new AttributeDescriptor ("yoffset","java.lang.String", 2, true));
		return attrTable;
	} //getStaticAttrTable

} //EpicAppletTopic
