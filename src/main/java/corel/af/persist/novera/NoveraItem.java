package corel.af.persist.novera;

import corel.af.persist.Item;
import corel.af.persist.UserNameSpace;

import epic.orb.EPICException;
import epic.services.filesystem.FileSystem_Proxy;
import epic.services.filesystem.NetFile_Proxy;

import java.util.Date;

/**
 * A path item which is stored in a Novera name space.
 */
public class NoveraItem extends Item
{
    protected NoveraSpace m_owner;

    public NoveraItem(NoveraSpace nameSpace, String strFullName,
		long lSize, boolean bReadOnly, boolean bHidden, long lModifiedTime)
    {
        super(strFullName, lSize, bReadOnly, bHidden, lModifiedTime);
        m_owner = nameSpace;
    }

	public NoveraItem(NoveraSpace nameSpace, String path)
	{
		super(path);
		m_owner = nameSpace;
 	}
	
	public NoveraItem(NoveraSpace nameSpace, String path, long lModifiedTime)
	{
		this(nameSpace, path);
		m_modifiedDate = new Date(lModifiedTime);
	}

    /**
     * set the object with a String
     * @param name the identifier of object
     * @param val value to be set
     * @return true if the property is known
     */
    public boolean setProperty(String name, String val)
    {   
	    boolean validprop = true;

		if (name.compareTo ("PR_ABSOLUTEPATH") == 0)
	        {
		    m_strAbsolutePath = val;
		}
		else if (name.compareTo ("PR_PERMISSION") == 0)
		{
		    m_strPermission = val;
		}
		else
			validprop = false;

		return validprop;
    }    

    /**
     * set the object
     * @param name identifier of object
     * @return always false
     */
    public boolean setObject(String name, Object object)
	{
		return false;
	}    

    /**
     * get the attribute of this file
     */
    public void loadInfo() throws EPICException
    {
		// The result is ignored; this call is made only for its effect on the namespace.
		m_owner.getCurVolume();

        FileSystem_Proxy fs = new FileSystem_Proxy("FileSystem", m_strAbsolutePath);
        NetFile_Proxy currentFile = fs.getFile(m_strAbsolutePath);
		
        if (currentFile.exists())
		{
            m_lSize = currentFile.length();
            boolean bReadable = currentFile.canRead();
            boolean bWritable = currentFile.canWrite();

            // If neither read nor write is allowed, the permission keeps its earlier value.
            if (bReadable && bWritable)
                m_strPermission = "rw";
            else if (bReadable)
                m_strPermission = "r";
            else if (bWritable)
                m_strPermission = "w";
        }
    }

    /**
     * Get file name (without path)
     * @return a String name
     */
    public String getName()
    {
        int index = m_strAbsolutePath.lastIndexOf(UserNameSpace.DIR_SEPARATOR);
        // With no separator, lastIndexOf gives -1 and the whole path is returned.
        return m_strAbsolutePath.substring(index + 1);
    }

    /**
     * Get parent absolute path
     * @return a String name
     */
	protected String getParentAbsolutePath()
	{
		int index = m_strAbsolutePath.lastIndexOf(UserNameSpace.DIR_SEPARATOR);
		// With no separator, index is -1 and substring throws.
		return m_strAbsolutePath.substring(0, index);
	}
}
