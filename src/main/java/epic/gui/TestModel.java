/*
 * Presents the files below a directory as tree nodes of a Topic, each node acting as its own
 * domain data and as an AttributesExporter with no attributes. Children are built lazily on the
 * first forced expansion of a directory node. Icons are loaded once per node kind and cached in
 * static arrays shared by all nodes, and a failed load is remembered so it is never retried.
 */
package epic.gui;

import epic.propsheets.AttributeTable;
import epic.propsheets.AttributesEditedEvent;
import epic.propsheets.AttributesExporter;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Vector;

import dalronia.toolkit.ImageLoader;

import syronia.util.TreeModel;

class TestModel extends TopicTreeModel implements AttributesExporter
{
    File file;

    static Image[] image = { null, null, null };

    static boolean[] imageNotFound = { false, false, false };

    /**
     * Backslashes become forward slashes so that the image paths below use one separator.
     */
    static String epicRoot =
	System.getProperty("epic.root").replace('\\', '/');

    static String[] imageFileName =
    {
	epicRoot + "/epic/kayak/images/db.bmp",
	epicRoot + "/epic/kayak/images/tbl.bmp",
	epicRoot + "/epic/kayak/images/col.bmp"
    };

    static Color pastelBlue = new Color(0x00C0C0FF);
    // ----------------------------------------------------------------------

    TestModel(File f, TreeModel par, Topic topic)
    {
	super(f, par, topic);
	// The node is its own domain data, so getDomainData() returns this AttributesExporter.
	domainData = this;
	file = f;
    }

    public boolean isNewInstance() { return false; }

    public String getItemString() { return file.getName(); }

    public Color getColor() { return pastelBlue; }
    
    public Image getImage() 
    { 
	// Index 0 is for a node whose parent is not a TestModel (the root), 1 for a directory below it
	// and 2 for a plain file; for example, a file inside the root directory gets index 2.
	int index = (!(getParent() instanceof TestModel)) ? 0 :
	    (file.isDirectory()) ? 1 : 2;
	
	// An IOException sets the flag for that index, so later calls return null at once instead of
	// loading again.
	if (image[index] == null
	    && !imageNotFound[index])
	    try {
		image[index] = ImageLoader.getImage(imageFileName[index]);
	    } catch (IOException e) {
		imageNotFound[index] = true;
	    }
	return image[index];
    }

    public boolean isExpandable() { return file.isDirectory(); }

    public Vector getComponents(boolean forceExpand)
    {
	// Children are built only once, and only when expansion is forced on a directory; otherwise
	// the current components are returned, which may be null.
	if (forceExpand && components == null && isExpandable()) {
	    String[] fileNames = file.list();
	    // list() yields null when the directory cannot be read
	    if (fileNames == null) fileNames = new String[0];
	    int numFiles = fileNames.length;
	    numComponents = numFiles;
	    components = new Vector(numFiles);
	    for (int i = 0; i < numFiles; i++) {
		File theFile = new File(file, fileNames[i]);
		// Each child gets this node as its parent and shares this node's Topic.
		components.addElement(new TestModel(theFile, this, getTopic()));
	    }
	    return components;
	} else return components;
    }

    public String getSortKey() { return file.getPath(); }

    public AttributeTable getAttributeTable() { return null; }

    public Object getAttribute(Object attrId) { return null; }

    public boolean isComputed(Object attrId) {return false; }
	
    public Observable getObservable() { return null; }

    public boolean 
    	acceptAttributeChanges(AttributesEditedEvent attributesEditedEvent)
    {
	return true;
    }

}
