/*
 * Wraps one directory entry, keyed by its distinguished name, as an attribute source and sink for
 * property sheets. Reads come from the entry table, fall back to a delegate, and compute a
 * "location" pseudo-attribute. Edits arrive as an event and are written into the table, then sent
 * to the directory through the LDAP activity: as a create for a new instance, or otherwise as a
 * modify whose entry holds only the changed attributes. Topic hooks from the metadata set the dn,
 * check required fields and may take over or undo each step, and observers hear only of accepted
 * changes.
 */
package epic.gui.mgmt;

import epic.propsheets.AttributeTable;
import epic.propsheets.AttributesEditedEvent;
import epic.propsheets.AttributesExporter;
import epic.propsheets.EditedAttribute;
import epic.services.directory.Entry;

import java.util.Observable;

public class LdapObject extends Observable implements AttributesExporter {
  protected AttributesExporter valuesDelegate;
  protected LdapObjectMetaData metaData;
  protected String dn;
  protected Entry valueTable;
  /**
   * True while the object has not yet been created in the directory; acceptAttributeChanges clears
   * it after a successful create.
   */
  protected boolean beingInitialized;

  public LdapObject (LdapObjectMetaData metaData, String dn, Entry valueTable, AttributesExporter valuesDelegate) {
    this.metaData = metaData;
    this.dn = dn;
    this.valueTable = valueTable;
    this.valuesDelegate = valuesDelegate;
    beingInitialized = false;
  }

  public void setValueTable (Entry valueTable) {
    // A replacement table must keep identity: its "dn" attribute has to equal this object's dn or
    // an IllegalArgumentException is thrown, while a null table is stored without that check.
    if (valueTable != null) {
      String key = valueTable.getAttrAsString("dn");
      if (!key.equals(dn))
        throw new IllegalArgumentException("setValueTable: Distinguished name conflict between "+dn+" and "+key);
    }
    this.valueTable = valueTable;
  }

  public String getKey() {
    return dn;
  }

  public String toString () {
    return dn;
  }

  public LdapObjectMetaData getMetaData () {
    return metaData;
  }

  public AttributesExporter getValuesDelegate () {
    return valuesDelegate;
  }

  public void setValuesDelegate (AttributesExporter valuesDelegate) {
    this.valuesDelegate = valuesDelegate;
  }

  /**
   * Get Table of user-visible attributes suitable for a PropSheet
   */

  public AttributeTable getAttributeTable () {
    return metaData.getAttributeTable(this);
  }

  public boolean isNewInstance () {
    return beingInitialized;
  }

  public void setIsNewInstance (boolean isNew) {
    beingInitialized = isNew;
  }

  // An attribute that is missing, or stored as the string "null", is
  // looked up in the delegate instead.

  public Object getAttribute (Object attrId) {
    Object val = _getAttribute(attrId);
    if ((val != null) && (val.equals("null")))
      val = null;
    if ((val == null) && (valuesDelegate != null))
      return valuesDelegate.getAttribute (attrId);
    else
      return val;
  }

  // The pseudo-attribute "location" is computed from cn and dn
  protected synchronized Object _getAttribute (Object attrId) {
    // Attributes with more than one value come back as a String array, and single or absent ones
    // as a string.
    if (((String)attrId).equals("location"))
       return buildLocationString();
    else
      if (valueTable.getAttrSize((String)attrId) > 1)
        return valueTable.getAttrAsStringArray((String)attrId);
      else
        return valueTable.getAttrAsString ((String)attrId);
  }

  protected Object buildLocationString () {
    LdapActivity ldapActivity = metaData.getLdapActivity();
    String cn = valueTable.getAttrAsString ("cn");
    String dn = valueTable.getAttrAsString ("dn");
    // For example, cn "<<new>>" yields "<<new>> at " followed by the create base dn; with no cn
    // only the create base dn is returned, and a cn without a dn is returned alone.
    if (cn == null) {
      return ldapActivity.getCreateBaseDn();
    } else if (cn.equals("<<new>>")) {
      return cn+" at "+ldapActivity.getCreateBaseDn();
    } else if (dn == null) {
      return cn;
    } else {
      return cn+" at "+DnObject.getDnLocation (dn);
    }
  }

  // Empty values are removed from a new instance's table; otherwise they
  // are stored as "null"
  protected synchronized void setAttribute (Object attrId, Object attrVal, Entry modifiedEntry) {
    if ((attrVal == null) || (attrVal.equals(""))) {
      // Only a new instance with no separate change entry drops the attribute; an update writes
      // the literal "null" to both tables so that the clearing is still sent to the directory.
      if (isNewInstance() && (modifiedEntry == null)) {
        valueTable.remove((String)attrId);
	return;
      } else {
        valueTable.setAttr((String)attrId,"null");
        if (modifiedEntry != null)
          modifiedEntry.setAttr((String)attrId,"null");
      }
    } else if (attrVal instanceof String[]) {
      valueTable.setAttr((String)attrId, (String[])attrVal);
      if (modifiedEntry != null)
        modifiedEntry.setAttr((String)attrId, (String[])attrVal);
    } else if (attrVal instanceof String) {
      valueTable.setAttr((String)attrId, (String)attrVal);
      if (modifiedEntry != null)
        modifiedEntry.setAttr((String)attrId, (String)attrVal);
    } else {
      // Any other value type is stored as its toString form.
      String stringRep = attrVal.toString();
      valueTable.setAttr((String)attrId, stringRep);
      if (modifiedEntry != null)
        modifiedEntry.setAttr((String)attrId,stringRep);
    }
  }

  public synchronized boolean isComputed (Object attrId) {
    // An attribute counts as computed when the table holds no string value for it.
    if (valueTable.getAttrAsString((String)attrId) == null)
      return true;
    else
      return false;
  }

  // Observers are notified of accepted attribute changes
  public Observable getObservable () {
    return this;
  }

  public synchronized boolean acceptAttributeChanges (AttributesEditedEvent event) {
    EditedAttribute changes[] = event.getChanges();
    // An empty edit succeeds at once, without notifying observers.
    if (changes.length == 0)
      return true;
    // When isNewInstance is true, the valueTable itself accepts the
    // changes. Otherwise the changes are also recorded in a separate
    // entry that holds only the changed attributes.
    Entry updateEntry = isNewInstance() ? valueTable : new Entry(getKey());
    // For a new instance modifiedEntry is null, so empty values are removed from the table rather
    // than stored as "null".
    for (int i = 0; i < changes.length; i++) {
      Object attrId = changes[i].getAttrId();
      Object attrVal = changes[i].getValue();
      setAttribute (attrId, attrVal, 
        isNewInstance() ? /*both tables are the same*/ null : /*update */ updateEntry);
    }
    LdapActivity ldapActivity = metaData.getLdapActivity();
    LdapTopic myTopic = metaData.getLdapTopic();
    boolean changesAccepted = false;
    if (isNewInstance()) {
      // We're about to do Ldap stuff, so we need to bracket everything that
      // could throw an exception with a try block.
      if (!myTopic.computeDn(this, updateEntry))
        return false;
      // dn is read again after computeDn, so the object's key matches the entry that is about to
      // be created.
      dn = (String)getAttribute("dn");
      if (myTopic.confirmRequiredFields(this, updateEntry)) {
        try {
	  // When completeCreate returns false the activity adds the entry itself; the object stops
	  // being new only once no exception has been thrown.
	  if (!myTopic.completeCreate(updateEntry))
	    ldapActivity.createNewInstance(updateEntry);
	  setIsNewInstance(false);
          changesAccepted = true;
        } catch (Exception e) {
	  String errMsg = e.getMessage() == null ? "Error creating new object" : e.getMessage();
          ldapActivity.getActivityMgr().errorMessage(errMsg);
          // After a failed create the topic rolls back and the object stays a new instance, so a
          // later edit goes down the create path again.
          myTopic.undoCreate(this, updateEntry);
        }
      }
    } else {
      if (myTopic.confirmRequiredFields(this, updateEntry)) {
        try {
	  // When handleChanges returns false the activity issues the modify with the change entry.
	  if (!myTopic.handleChanges(this, updateEntry))
	    ldapActivity.updateInstance (updateEntry);
          changesAccepted = true;
        } catch (Exception e) {
	  String errMsg = e.getMessage() == null ? "Error modifying object" : e.getMessage();
          ldapActivity.getActivityMgr().errorMessage(errMsg);
          myTopic.undoChanges(this, updateEntry);
	  // After a failed update the table is reloaded from the metadata for the current dn, if an
	  // entry comes back, which discards the local edits.
	  Entry restored = metaData.getInstance(dn);
	  if (restored != null) {
            setValueTable(restored);
	  }
        }
      }
    }
    // Observers receive the original edit event only when the changes were accepted.
    if (changesAccepted) {
      setChanged();
      notifyObservers(event);
    }
    return changesAccepted;
  }
}
