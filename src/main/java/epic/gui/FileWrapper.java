/*
 * An abstract, observable file handle; subclasses supply the name, path, directory test, listing
 * and child creation. It exposes three attributes, name, path and isDir, through one shared table
 * and answers lookups from those abstract accessors. It acts as its own Observable for anyone
 * watching its attributes.
 */
package epic.gui;

import epic.propsheets.AttributeAssignment;
import epic.propsheets.AttributeDescriptor;
import epic.propsheets.AttributeTable;
import epic.propsheets.AttributesEditedEvent;
import epic.propsheets.AttributesExporter;

import java.io.FilenameFilter;
import java.util.Observable;

public abstract class FileWrapper extends Observable
                                  implements AttributesExporter,
                                             AttributeAssignment
{
    protected FileWrapper parent;
    protected boolean isNewInstance;

    protected FileWrapper(FileWrapper parent) {
	this.parent = parent;
	isNewInstance = false;
    }

    public abstract FileWrapper createChild(String name);

    public abstract String getName();
    public abstract String getPath();
    public abstract boolean isDirectory();
    public abstract String[] list();
    public abstract String[] list(FilenameFilter filter);

    public FileWrapper getParent() {
	return parent;
    }

    /**
     * Equality and hashing use only getName(), so "a/x.java" and "b/x.java" are equal and hash
     * alike.
     */
    public boolean equals(Object obj)
    {
	if (obj instanceof FileWrapper)
	    {
		FileWrapper other = (FileWrapper)obj;
		return (this.getName().equals(other.getName()));
	    }
	else
	    {
		return false;
	    }
    }

    public int hashCode()
    {
	return this.getName().hashCode();
    }

    /**
     * One table shared by every instance, filled once when the class loads.
     */
    private static AttributeTable attrTable = new AttributeTable();
    static
    {
	attrTable.addAttrDesc(new AttributeDescriptor("name","java.lang.String",
            4, false));
	attrTable.addAttrDesc(new AttributeDescriptor("path","java.lang.String",
            4, false));
	attrTable.addAttrDesc(new AttributeDescriptor("isDir","java.lang.Boolean",
            4, false));
    }

    public AttributeTable getAttributeTable()
    {
	return attrTable;
    }

    protected void setIsNewInstance(boolean val) {
        isNewInstance = val;
    }

    public boolean isNewInstance() {
        return isNewInstance;
    }

    /**
     * Ids are compared against the three String ids; any other id gives null.
     */
    public Object getAttribute(Object attrId)
    {
        if (attrId.equals("name"))
        {
            return getName();
        }
        else if (attrId.equals("path"))
        {
            return getPath();
        }
        else if (attrId.equals("isDir"))
        {
            // Maps the directory test onto the shared Boolean constants.
            if (isDirectory())
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }
        else
        {
            return null;
        }
    }

    public boolean isComputed(Object attrId)
    {
        return false;
    }

    public Observable getObservable()
    {
        return this;
    }

    /**
     * Accepts every edit unconditionally.
     */
    public boolean acceptAttributeChanges(AttributesEditedEvent event)
    {
        return true;
    }
}
