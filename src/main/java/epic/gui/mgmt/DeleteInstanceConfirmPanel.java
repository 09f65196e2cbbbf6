/*
 * Confirmation panel for deleting one LDAP object. It builds a two-line question from the object's
 * class name and its cn value, then passes the user's answer back to the owning LdapTopic: OK goes
 * to finishDeleteInstance and Cancel to cancelDeleteInstance, each given the same object and tree
 * model the panel was built with.
 */
package epic.gui.mgmt;

import java.awt.Button;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;

import syronia.awt.PartitionPanel;
import syronia.awt.TabbingPanel;

class DeleteInstanceConfirmPanel extends PartitionPanel {

  /**
   * Static, so every confirmation panel shares this one array.
   */
  static int [] parts = new int [] {-2,-2,-2,-2};
  LdapTopic ldapTopic; 
  LdapObject obj;
  LdapObjectTreeModel ldapTreeModel;
  Button okButton;
  Button cancelButton;

  DeleteInstanceConfirmPanel(LdapTopic ldapTopic, LdapObject obj, LdapObjectTreeModel ldapTreeModel) {

    super (true, parts, 2, 10, 10, "confirm");

    this.ldapTopic = ldapTopic;
    this.obj = obj;
    this.ldapTreeModel = ldapTreeModel;
        String ldapClass = obj.getMetaData().getObjectClassName();
        String objName = (String)obj.getAttribute("cn");

    okButton = new Button ("  OK  ");
    cancelButton = new Button ("Cancel");

    Panel buttonPanel = new TabbingPanel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    
    Label msg1 = null;
    Label msg2 = null;

    msg1 = 
     new Label ("Do you wish to delete " + ldapClass + " \"" + objName + "\"", 
                Label.CENTER);

    // epicKernel and epicService deletions are worded to warn that dependent entries go with them,
    // and any other class gets the plain wording; getObjectClassName must not return null here or
    // equals throws.
    if (ldapClass.equals("epicKernel")) {
      msg2 = new Label ("and all it's resources from the LDAP database?", 
                               Label.CENTER);
    } else if (ldapClass.equals("epicService")) {
      msg2 = new Label ("and all it's daemon objects from the LDAP database?", 
                               Label.CENTER);
    } else {
      msg2 = new Label ("from the LDAP database?", Label.CENTER);
    }

    Label padding = new Label("");

    add(msg1);
    add(msg2);
    add(padding);
    add(buttonPanel);

  }

  /**
   * Returns true only for the two buttons, so any other action keeps propagating to the enclosing
   * containers; the panel does no closing itself.
   */
  public boolean action(Event evt, Object arg) {
    Object target = evt.target;
    if (target == okButton) {
      ldapTopic.finishDeleteInstance(obj, ldapTreeModel);
      return true;
    }
    if (target == cancelButton) {
      ldapTopic.cancelDeleteInstance(obj, ldapTreeModel);
      return true;
    }
    return false;
  }

}
