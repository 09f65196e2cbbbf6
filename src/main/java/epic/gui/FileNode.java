/*
 * A tree node for file items that chooses its icon by name: ICON_FILE for directories and the two
 * group labels, ICON_NEW for everything else. setImage runs at construction and again after each
 * expand or unexpand.
 */
package epic.gui;

import java.awt.Image;
import java.io.File;

import syronia.util.DrawHierarchyItem;
import syronia.util.TreeNode;

class FileNode extends ActivityTreeNode {

    FileNode(DrawHierarchyItem item, TreeCanvas canvas) {
	super(item,canvas,10,1);
	setImage();
    }

    FileNode(DrawHierarchyItem item, FileNode parent) {
	super(item,parent);
	setImage();
    }

  public TreeNode createChild(DrawHierarchyItem item) {
      return (new FileNode(item,this));
    }

    protected void setImage() {
	DrawHierarchyItem item = getDrawItem();
	// The item's text is taken as a path relative to the working directory, and a path that does
	// not exist counts as not a directory.
	String fileObj = item.toString();
	File objName = new File(fileObj);
	// Directories and the static project / non-project group nodes
	// get the folder icon.
	boolean isDir = objName.isDirectory() ||
	    fileObj.equals("Project files") || fileObj.equals("Non-project files");
	if (isDir) {
		Image[] DirImage = new Image [1];
		DirImage[0] = EpicImage.getImage(EpicImage.ICON_FILE,false);
		item.setImage(DirImage[0]);
	    } else {
		Image[] FileImage = new Image [1];
		FileImage[0] = EpicImage.getImage(EpicImage.ICON_NEW,false);
		item.setImage(FileImage[0]);
	    }
    }
	    
}
