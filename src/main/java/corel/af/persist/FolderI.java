package corel.af.persist;

import java.util.Enumeration;

/**
 * A folder item that can list the folders and items it contains.
 */
public interface FolderI extends ItemI
{
  /**
    * Get folders contained in the current folder.
    * @param bShowRegistryFiles indicates whether registry files should be part of list.
    * @return Enumeration of folders.
    */
  Enumeration getFolders(boolean bShowRegistryFiles);

  /**
    * Get items contained in the current folder.
    * @param bShowRegistryFiles indicates whether registry files should be part of list.
    * @return Enumeration of items.
    */
  Enumeration getItems(boolean bShowRegistryFiles);

}
