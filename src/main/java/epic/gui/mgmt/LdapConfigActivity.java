/*
 * Builds a "Configuration" hierarchical topic whose tree is rooted at the given distinguished
 * name, shown through an LDAP namespace model.
 */
package epic.gui.mgmt;

import epic.gui.HierMultiTopic;
import epic.gui.PropSheetActivityMgr;

import syronia.util.TreeModel;

public class LdapConfigActivity extends HierMultiTopic {
  DnObj baseDn;

  public LdapConfigActivity (PropSheetActivityMgr activityMgr, DnObj baseDn) {
    super(activityMgr, "Configuration");
    this.baseDn = baseDn;
  }

  public TreeModel getRootTreeModel (HierMultiTopic activity) {
    return new LdapNamespaceModel(baseDn);
  }
}
