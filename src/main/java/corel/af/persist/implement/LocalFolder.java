/*
 * A LocalFolder is a LocalItem flagged as a folder whose children are read from the file system on
 * every call. getFolders wraps each subdirectory as a new LocalFolder and getItems wraps each
 * plain file as a LocalItem, both by absolute path, and neither caches its results.
 */
package corel.af.persist.implement;

import corel.af.persist.FolderI;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

public class LocalFolder extends LocalItem implements FolderI
{
public LocalFolder(String strPath) {
    super(strPath);
    m_bFolder = true;

}

public Enumeration getFolders(boolean bGetAll) {
    int i, nSize;
    File file, subFile;
    String array[];
    Enumeration enumResult = null;
    Vector folders = new Vector();
    
    file = new File(m_strAbsolutePath);
    // If the path is missing or is not a directory, the result is null rather than an empty
    // enumeration, so callers must check for null.
    if (file.exists() && file.isDirectory()) {
        array = file.list();
        nSize = array.length;
        for (i = 0 ; i < nSize ; i++) {
            // Each child is built from this folder's path and the listed name, because File.list
            // returns bare names.
            subFile = new File(m_strAbsolutePath, array[i]);
            if (subFile.isDirectory())
                folders.addElement(new LocalFolder(subFile.getAbsolutePath()));
        }
        enumResult = folders.elements();
    }

    return enumResult;
}

public Enumeration getItems(boolean bGetAll) {
    int i, nSize;
    File file, subFile;
    String array[];
    Enumeration enumResult = null;
    Vector items = new Vector();
    
    file = new File(m_strAbsolutePath);
    if (file.exists() && file.isDirectory()) {
        array = file.list();
        nSize = array.length;
        for (i = 0 ; i < nSize ; i++) {
            subFile = new File(m_strAbsolutePath, array[i]);
            // Only plain files are listed, each wrapped as a LocalItem.
            if (subFile.isFile())
                items.addElement(new LocalItem(subFile.getAbsolutePath()));
        }
        enumResult = items.elements();
    }

    return enumResult;
}
}
