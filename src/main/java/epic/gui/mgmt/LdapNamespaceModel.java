package epic.gui.mgmt;

import java.awt.Color;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import syronia.util.TreeModel;

/**
 * LdapNamespaceModel nodes are of two types. The root node is represented
 * by the topmost base distinguished name. Each node below it adds one
 * relative distinguished name to its parent's, using the attribute in
 * locAttrs for its level.
 */

class LdapNamespaceModel extends TreeModel {
  int level;
  DnObj baseDn;
  Image folderImage;

  /**
   * Indexed by tree level: a child of a level-n node uses locAttrs[n+1]. The last entry is null,
   * so there is no attribute for the level after "l".
   */
  static String[] locAttrs = {"c", "o", "ou", "l", null};

  LdapNamespaceModel (DnObj baseDn) {
    super(baseDn);
    level = baseDn.getLevel();
    this.baseDn = baseDn;
  }

  LdapNamespaceModel (LdapNamespaceModel parent, String place) {
    // Example: below a level-0 node, the place "Sales" becomes "o=Sales" (locAttrs[1]) joined with
    // the parent's DN, and the child's level is 1.
    super (new DnObj(locAttrs[parent.level+1]+"="+place,parent.baseDn),
           parent);
    this.level = parent.level+1;
    this.baseDn = (DnObj)getDomainData();
  }

  public String getItemString () {
    return baseDn.toString();
  }

  public Image getImage () {
    return folderImage;
  }

  public Color getColor() {
    return Color.white;
  }

  public boolean componentsAreSorted () {
    return false;
  }

  /**
   * A node is not expandable once its components have been loaded and
   * found to be empty
   */
  public boolean isExpandable () {
    // null components means the children are not loaded yet, so the node still counts as
    // expandable.
    if ((components != null) && (components.size() <= 0) )
      return false;
    return true;
  }

  public void releaseComponents () {
    // An empty list is kept so the node stays marked as not expandable; only non-empty lists are
    // released.
    if ((components != null) && (components.size() > 0 )) {
      components = null;
      numComponents = 0;
    }
  }

  public Vector getComponents (boolean forceExpand) {
    // Children are loaded only on a forced expand of a node that has not loaded them yet.
    // Otherwise the cached value, possibly null, is returned.
    if (forceExpand && (components == null) && isExpandable()) {
      Enumeration iterator = null;
      {
        components = new Vector();
        while (iterator.hasMoreElements()) {
          LdapObject obj = (LdapObject)iterator.nextElement();
          components.addElement(new LdapObjectTreeModel (obj, this,
		folderImage, "ldapObjectClassName"));
        }
        numComponents = components.size();
        return components;
      }
    } else {
      return components;
    }
  }


}
