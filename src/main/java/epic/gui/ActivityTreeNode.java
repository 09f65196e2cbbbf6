/*
 * A tree node that keeps its TreeModel in step with the drawn hierarchy and re-sorts itself when
 * the object it observes changes. Constructors turn on child sorting. When the item's user data is
 * a TreeModel whose domain data is an AttributesExporter, they observe that exporter's Observable.
 * Adding or removing a child changes the model first and then the display, and emphasizes or
 * deemphasizes the item depending on whether the model is still expandable. An update clears the
 * cached sort key and reads it again, and relabels and reinserts the node only when the key has
 * changed.
 */
package epic.gui;

import epic.propsheets.AttributesExporter;

import java.awt.Color;
import java.util.Observable;

import syronia.util.DrawHierarchy;
import syronia.util.DrawHierarchyItem;
import syronia.util.Platform;
import syronia.util.TreeModel;
import syronia.util.TreeNode;

public class ActivityTreeNode extends TreeNode {
  /**
   * Cached sort key; null means getSortKey must read it again.
   */
  String sortKey;

  public ActivityTreeNode(DrawHierarchyItem item, TreeCanvas canvas) {
    super(item,canvas);
    sortComponents = true;
    rootInit();
  }

  public ActivityTreeNode(DrawHierarchyItem item, TreeCanvas canvas, int margin, int vgap) {
    super(item,canvas,margin,vgap);
    sortComponents = true;
    rootInit();
  }

  protected void rootInit() {
    String javaVersion = System.getProperty("java.version");
    // Plain yellow when Platform.isNetscape() is true on a 1.0 runtime, otherwise pale yellow
    // (255,255,192).
    if (Platform.isNetscape() && javaVersion.startsWith("1.0")) {
      commonData.highlightColor = Color.yellow;
    } else {
      commonData.highlightColor = new Color(255,255,192);
    }
    TreeModel model = (TreeModel)item.getUserData();
    if (model != null) observeModel(model);
  }

  protected ActivityTreeNode(DrawHierarchyItem item, TreeNode parent) {
    super(item,parent);
    sortComponents = true;
    TreeModel model = (TreeModel)item.getUserData();
    if (model != null) observeModel(model);
  }

  public TreeNode createChild(DrawHierarchyItem item) {
    return (new ActivityTreeNode(item,this));
  }

  protected void observeModel(TreeModel modelData) {
    Object domainData = modelData.getDomainData();
    if (domainData instanceof AttributesExporter) {
      Observable ob = ((AttributesExporter)domainData).getObservable();
      if (ob != null) observe(ob);
    }
  }

  public synchronized void expand() {
    // Only items with user data expand; setImage then lets subclasses change the icon to match the
    // new state.
    if (getDrawItem().getUserData() != null) {
      super.expand();
      setImage();
    }
    if (getTreeModel().isExpandable()) {
      item.emphasize(true);
    } else {
      item.deemphasize(true);
    }
  }

  public synchronized void unexpand() {
    if (getDrawItem().getUserData() != null) {
      super.unexpand();
      setImage();
    }
  }

  protected void setImage() { }  // Override in derived classes.

  public void addComponent(DrawHierarchy component) {
    TreeModel model = getTreeModel();
    TreeModel compModel = ((TreeNode)component).getTreeModel();
    // The child's model joins this model before the drawn child is added; the item is then
    // emphasized because it now has a child.
    if (model != null) model.addComponent(compModel);
    super.addComponent(component);
    item.emphasize(true);
  }

  public void removeComponent(DrawHierarchy component) {
    TreeModel model = getTreeModel();
    TreeModel compModel = ((TreeNode)component).getTreeModel();
    if (model != null) model.removeComponent(compModel);
    super.removeComponent(component);
    // With no model there is nothing to ask, so the emphasis is left as it was.
    if (model != null) {
      boolean expandable = model.isExpandable();
      if (expandable == false) item.deemphasize(true);
    }
  }

  public void update(Observable obj, Object arg) {
    // Clearing the cache before super.update makes getSortKey read the model again. For example,
    // if the key goes from "a.java" to "b.java", the label is refreshed and the node moves to its
    // new sorted place.
    String oldSortKey = sortKey;
    sortKey = null;
    super.update(obj,arg);
    String newSortKey = getSortKey();
    if (newSortKey != null && !newSortKey.equals(oldSortKey)) {
      getDrawItem().setLabel(getTreeModel().getItemString());
      reInsertSorted();
    }
  }

  public String getSortKey() {
    if (sortKey == null) {
      TreeModel model = getTreeModel();
      // The model's key wins; TreeNode's own key is used only when there is no model.
      sortKey = (model == null ? super.getSortKey() : model.getSortKey());
    }
    return sortKey;
  }

}
