/*
 * Tree node model for one LdapObject in the management tree, or, when the object is null, a
 * heading node labelled with the object class name. Kernel options set after construction change
 * both the displayed label and the sort key, and the node is always a leaf.
 */
package epic.gui.mgmt;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

import syronia.util.TreeModel;

/**
 * LdapObjectTreeModel class to support LdapObject node
 * specific activities.
 */
class LdapObjectTreeModel extends TreeModel
{
    Image topicImage;
    LdapObject obj;
    String ldapObjectClassName;
    boolean sortByKernel;
    boolean appendKernelName;
    /**
     * Only stored and reported here; set through setIsSeparatorModel.
     */
    boolean isSeparator;

    LdapObjectTreeModel(LdapObject obj,
                        TreeModel parent,
                        Image topicImage,
                        String ldapObjectClassName)
    {
        super(obj, parent);
        this.obj = obj;
        this.topicImage = topicImage;
        this.ldapObjectClassName = ldapObjectClassName;
    }

    /**
     * Must be called before the label or sort key is read for the kernel options to take effect;
     * both default to false.
     */
    void setKernelOptions(boolean sortByKernel, boolean appendKernelName)
    {
        this.sortByKernel = sortByKernel;
        this.appendKernelName = appendKernelName;   
    }

    void setIsSeparatorModel(boolean val)
    {
        isSeparator = val;
    }

    public boolean isSeparatorModel()
    {
        return isSeparator;
    }

    public LdapObject getLdapObject()
    {
        return obj;
    }

    public String getLdapObjectClassName()
    {
        return ldapObjectClassName;
    }

    /**
     * With appendKernelName on, cn "web" on kernel "k1" displays as "web@k1"; without a kernel it
     * shows cn alone.
     */
    public String getItemString()
    {
        if (obj == null)
            return ldapObjectClassName;

        String result = (String)obj.getAttribute("cn");

        if (appendKernelName) {
            String kernelName = (String)obj.getAttribute("kernel");
            if (kernelName != null)
                result = result + "@" + kernelName;
        }

        return result;
    }

    public String getSortKey()
    {
        if (obj == null) {
            return ldapObjectClassName;
        }

        // Prefixing the kernel groups nodes by kernel: cn "web" on kernel "k1" sorts as "k1:web",
        // while a node with no kernel sorts by cn alone.
        if (sortByKernel) {
            String cn = (String)obj.getAttribute("cn");
            String kernelName = (String)obj.getAttribute("kernel");
            if (kernelName == null)
                return cn;
            else
                return kernelName + ":" + cn;
        } else {
            return super.getSortKey();
        }
    }

    public Image getImage()
    {
        return topicImage;
    }

    public Color getColor()
    {
        return Color.green;
    }

    /**
     * Nodes never expand, matching getComponents returning no children.
     */
    public boolean isExpandable()
    {
        return false;
    }

    public Vector getComponents(boolean forceExpand)
    {
        return null;
    }
}
