/*
 * Supplies the attribute exporter that FileModel attaches to each wrapped file.
 */
package epic.gui;

import epic.propsheets.AttributesExporter;

public interface FileAttrsFactory
{
  public AttributesExporter attributes(FileWrapper file);
}
