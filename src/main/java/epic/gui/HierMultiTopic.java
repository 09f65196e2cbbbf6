/*
 * Base class for multi-topic activities whose root node comes from a tree model supplied by a
 * subclass. init builds the root ActivityTreeNode on the manager's canvas and then initializes
 * each topic in order.
 */
package epic.gui;

import syronia.util.AnnotatedStringItem;
import syronia.util.TreeModel;

public abstract class HierMultiTopic extends MultiTopicActivity
{
  public HierMultiTopic(PropSheetActivityMgr activityMgr, String name)
  {
    super(activityMgr,name);
  }

  protected void init()
  {
    // The model must exist first, because the root item reads its label and image from it.
    rootTreeModel = getRootTreeModel(this);
    TreeCanvas canvas = psActivityMgr.getTreeCanvas();
    AnnotatedStringItem rootItem =
      new AnnotatedStringItem(canvas,rootTreeModel.getItemString(),
                              rootTreeModel.getImage(),rootTreeModel);
    rootTreeNode = new ActivityTreeNode(rootItem,canvas);
    int num = topics.size();
    for (int i=0; i<num; i++)
      {
        getTopic(i).init();
      }
  }
  
  public abstract TreeModel getRootTreeModel(HierMultiTopic topic);
}
