/*
 * Root model for a multi-topic activity: it counts as expandable only when it holds components,
 * and it returns its existing component vector as is, neither building children nor releasing
 * them.
 */
package epic.gui;

import java.util.Vector;

import syronia.util.TreeModel;

class MultiTopicTreeModel extends TreeModel {

    MultiTopicActivity mta;

    MultiTopicTreeModel(MultiTopicActivity mta, Object rootDomainData) {
	super(rootDomainData);
	this.mta = mta;
    }

    public boolean isExpandable() { 
	if (numComponents <= 0) return false;
	else return true;
    }

    public Vector getComponents(boolean forceExpand) {
      return components;
    }

    public void releaseComponents() {
    }
}
