/*
 * A tree model over a FileWrapper hierarchy, built lazily. The root gets the file, an optional
 * attribute factory and a filename filter, and each child model inherits the factory and filter
 * from its parent. isExpandable lists and caches a directory's entries, and getComponents turns
 * that cached list into child models on the first forced expansion. Nodes are labelled with the
 * file name and sorted by path.
 */
package epic.gui;

import epic.propsheets.AttributesExporter;

import java.awt.Color;
import java.io.FilenameFilter;
import java.util.Vector;

import syronia.util.StringSortable;
import syronia.util.TreeModel;

public class FileModel extends TreeModel implements StringSortable
{
  protected FileWrapper file;
  protected String[] fileNames;
  protected FilenameFilter filter;
  protected AttributesExporter attributes;
  protected FileAttrsFactory attrsFactory;

  /**
   * A null factory or file gives no attributes, and TreeModel then receives null domain data.
   */
  private static AttributesExporter getAttrs(FileWrapper file,
                                             FileAttrsFactory factory)
  {
    if (factory == null || file == null)
      return null;
    else
      return factory.attributes(file);
  }

  public FileModel(FileWrapper topFile, FileAttrsFactory attrsFactory,
                   FilenameFilter filter)
  {
    super(getAttrs(topFile,attrsFactory));
    this.file = topFile;
    this.filter = filter;
    this.attrsFactory = attrsFactory;
    // Reads back the domain data the superclass stored, so attributes always equals what was
    // passed to super.
    attributes = (AttributesExporter)domainData;
  }

  FileModel(FileModel parent, FileWrapper file)
  {
    super(getAttrs(file,parent.attrsFactory),parent);
    this.file = file;
    this.filter = parent.filter;  // Filter is only passed in at the root.
    this.attrsFactory = parent.attrsFactory;
    attributes = (AttributesExporter)domainData;
  }

  public String getItemString()
  {
    return file.getName();
  }

  static Color pastelYellow = new Color(255,255,192);
  static Color pastelBlue = new Color(192,192,255);

  public Color getColor()
  {
    return pastelBlue;
  }

  public boolean isExpandable()
  {
    if (file.isDirectory())
      {
        // The listing is cached on the first call and not read again. Non-directories and empty
        // listings give false.
        if (fileNames == null)
          fileNames = (filter == null ? file.list() : file.list(filter));
        if (fileNames == null || fileNames.length <= 0)
          return false;
        else
          return true;
      }
    else
      {
        return false;
      }
  }

  public Vector getComponents(boolean forceExpand)
  {
    // Children are built once, on a forced call for an expandable node; this relies on
    // isExpandable having filled fileNames. Otherwise the current components are returned,
    // possibly null.
    if (forceExpand && components == null && isExpandable())
      {
        int numFiles = fileNames.length;
        numComponents = numFiles;
        components = new Vector(numFiles);
        for (int i=0; i<numFiles; i++)
          {
            FileWrapper child = file.createChild(fileNames[i]);
            components.addElement(new FileModel(this, child));
          }
        return components;
      }
    else
      {
        return components;
      }
  }

  /**
   * Files are sorted by their path.
   */
  public String getSortKey()
  {
    return file.getPath();
  }

  public FileWrapper getFile()
  {
    return file;
  }
}
