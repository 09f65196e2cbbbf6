package epic.gui.mgmt;

import epic.gui.Topic;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import syronia.util.TreeModel;

/**
 * use this topic to provide a separator between services
 * so that each kernel has a "folder" of sorts under the 
 * services topic.
 */
class EpicServiceTreeModel extends LdapTopicTreeModel {
  
  EpicServiceTreeModel (TreeModel parent, LdapObjectMetaData objectClass,
			String rootItemString, Image topicImage, 
			String ldapObjectClassName, Topic topic, DnObj baseDn) {
    super(parent, objectClass, rootItemString, topicImage,
	  ldapObjectClassName, topic, baseDn); 
  }

  // adds one separator model per kernel after the service models
  public synchronized void buildComponents(Enumeration iterator) {
    super.buildComponents(iterator);
    
    if (numComponents > 0) {
      Vector kernelNames = new Vector();
      for (int i = 0; i < numComponents; i++) {
	LdapObjectTreeModel model =
	  (LdapObjectTreeModel)components.elementAt(i);
	model.setKernelOptions(true, false);
	LdapObject obj = (LdapObject)model.getDomainData();
	String kernel = (String)obj.getAttribute("kernel");
	if (kernel != null && (!kernelNames.contains(kernel))) {
	  kernelNames.addElement(kernel);
	}
      }
      int numKernels = kernelNames.size();
      for (int i = 0; i < numKernels; i++) {
	// A separator has no domain data and uses the kernel name as its label.
	LdapObjectTreeModel model =
	  new LdapObjectTreeModel(null, this,
				  EpicKernelTopic.getImage(),
				  (String)kernelNames.elementAt(i));
	model.setKernelOptions(true, false);
	// make this model a separator to prevent it from displaying
	// the service's attributes when it is clicked.
	model.setIsSeparatorModel(true);

	components.addElement(model);
      }
      numComponents += numKernels;
    }
  }
      
}
