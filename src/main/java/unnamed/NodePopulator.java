/*
 * Fills one node of a DesktopTree on a separate thread, listing either a local drive or a server
 * name space depending on the flag given to setInfo. Repainting of the tree is suspended while
 * children are added. A file pass adds filtered files with their document images unless the tree
 * shows directories only. A folder pass then adds subfolders, each with a "Loading..." child. Both
 * passes share the path computed from the node and the current-directory state of the tree's name
 * spaces.
 */
package unnamed;

import corel.af.persist.UserNameSpace;
import corel.af.ui.CUIMessageBox;
import corel.af.ui.pimui.Item;

import java.awt.Image;

class NodePopulator extends Thread {
  DesktopTree m_Parent;
  boolean bLocalDrives;
  Item m_ParentNode;
  String m_szVolume;

  /**
   * Stores the target tree, node, source and optional volume; run reads only these fields, so this
   * must be called before start.
   */
  public void setInfo(DesktopTree parent, Item node, boolean bLocal,String szVolume) {
    m_Parent = parent;
    m_ParentNode = node;
    bLocalDrives = bLocal;
    m_szVolume = szVolume;
  }

  public void run() {
    String[]    pathList = null;
    String[]    subdirList = null;
    Item        FolderNode;
    String s;

    // Turned back on at the end of run and in each error handler.
    m_Parent.setRepaintOff(true);

    // A non-null volume switches the chosen name space to that volume and its current directory
    // before the path is built.
    if(m_szVolume != null){
    	if(bLocalDrives){
    		m_Parent.m_LocalNameSpace.changeVolume(m_szVolume);
    		m_Parent.m_LocalNameSpace.changeDir(".");
    	}
    	else{
    		m_Parent.m_NameSpace.changeVolume(m_szVolume);
    		m_Parent.m_NameSpace.changeDir(".");
    	}
    }
    // Local paths come from generatePathToNode with false and server paths from
    // generateServerPathToNode; the server path is empty for the root.
    if (bLocalDrives)
        s = m_Parent.generatePathToNode(m_ParentNode, false);
    else
        s = m_Parent.generateServerPathToNode(m_ParentNode);

    m_Parent.m_ParentPanel.setTaskbarMessage("Scanning disks...");
    if (!m_Parent.m_ShowDirectoriesOnly) {
      try {
        if (bLocalDrives) {
          // The node's user data must be an Integer drive type.
          int nDrive = ((Integer)m_ParentNode.getUserData()).intValue();

          // drives of type 0 or 1 that cannot be entered are skipped
          if (m_Parent.m_LocalNameSpace.changeDir(s) ||
              (nDrive != 0 &&
               nDrive != 1))
            pathList = m_Parent.m_LocalNameSpace.listFiles(true);
        } else {
          // Server listing starts from the root, and a non-empty path then descends, so an empty
          // path lists the root itself.
          m_Parent.m_NameSpace.changeDir(UserNameSpace.ROOT_DIRNAME);
          if (s.length() > 0)
            m_Parent.m_NameSpace.changeDir(s);
          pathList = m_Parent.m_NameSpace.listFiles(true);
        }

        for (int j = 0; j < pathList.length; j++) {
          // Only names accepted by inFilter become file items, each appended after the node's
          // existing children.
          if (m_Parent.inFilter(pathList[j])) {
            Image img = m_Parent.getDocImage(pathList[j]);
            Item Folder;
            if (bLocalDrives)
              Folder = new Item(pathList[j], 4194304, 0,
                                img, img, new Integer(DesktopTree.LOCAL_FILE_NODE));
            else
              Folder = new Item(pathList[j], 4194304, 0,
                                img,img, new Integer(DesktopTree.SERVER_FILE_NODE));
            m_Parent.addItem(Folder, m_ParentNode, DesktopTree.ADD_LAST);
          }
        }
      } catch (NullPointerException e) {
        // A null listing or a failing call ends the file pass here; the folder pass still runs
        // afterwards.
        m_Parent.setRepaintOff(false);
        m_Parent.m_ParentPanel.setTaskbarMessage("");
      } catch (StringIndexOutOfBoundsException e) {
        m_Parent.setRepaintOff(false);

        m_Parent.m_ParentPanel.setTaskbarMessage("");
      }
    }

    try {
      if (bLocalDrives) {
        // The same drive-type rule as the file pass decides whether folders are listed.
        int nDrive = ((Integer)m_ParentNode.getUserData()).intValue();

        if (m_Parent.m_LocalNameSpace.changeDir(s) ||
            (nDrive != 0 &&
             nDrive != 1))
          subdirList = m_Parent.m_LocalNameSpace.listDirs(true);
      } else {
        m_Parent.m_NameSpace.changeDir(UserNameSpace.ROOT_DIRNAME);
        if (s.length() > 0)
          m_Parent.m_NameSpace.changeDir(s);
        subdirList = m_Parent.m_NameSpace.listDirs(true);
      }

      // Folders are added only when a listing was obtained.
      if (subdirList != null)
        for (int j = 0; j < subdirList.length; j++) {
          if (bLocalDrives)
            FolderNode = new Item(subdirList[j], 6291968,
                                  0, m_Parent.m_OpenFolderImage,
                                  m_Parent.m_ClosedFolderImage, new Integer(DesktopTree.LOCAL_FOLDER_NODE));
          else
            FolderNode = new Item(subdirList[j], 6291968,
                                  0, m_Parent.m_OpenFolderImage,
                                  m_Parent.m_ClosedFolderImage, new Integer(DesktopTree.SERVER_FOLDER_NODE));
          m_Parent.addItem(FolderNode, m_ParentNode, DesktopTree.ADD_LAST);
          // placeholder child so the folder can be expanded later
          Item fakeNode = new Item("Loading...",
                                   4194816, 0,
                                   m_Parent.m_OpenFolderImage,
                                   m_Parent.m_ClosedFolderImage,
                                   new Integer(DesktopTree.LOCAL_FOLDER_NODE));
          m_Parent.addItem(fakeNode, FolderNode, DesktopTree.ADD_LAST);
      }
    } catch (NullPointerException e) {
      // In the folder pass a null result also shows an inaccessible-drive message box, unlike in
      // the file pass.
      m_Parent.setRepaintOff(false);
      new CUIMessageBox(m_Parent.getFrame(), "Drive not accessible", "Desktop Suite", CUIMessageBox.MB_OK, m_Parent, -1).showCentered();
      m_Parent.m_ParentPanel.setTaskbarMessage("");
    } catch (StringIndexOutOfBoundsException e) {
      m_Parent.setRepaintOff(false);

      m_Parent.m_ParentPanel.setTaskbarMessage("");
    }
    // Always reached, so the taskbar message is cleared and repainting restored even after a
    // handler ran.
    m_Parent.m_ParentPanel.setTaskbarMessage("");
    m_Parent.setRepaintOff(false);
    // Both lists are null when listings were skipped, or in directories-only mode when no folder
    // listing was obtained; the message then replaces the cleared one.
    if (subdirList == null && pathList == null)
    	m_Parent.m_ParentPanel.setTaskbarMessage("Drive contains no data");
  }
}
