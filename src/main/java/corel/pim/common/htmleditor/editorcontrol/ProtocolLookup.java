/*
 * Fills a Vector with eight lowercase URL protocol names at construction, so callers can test a
 * name with ordinary Vector lookups.
 */
package corel.pim.common.htmleditor.editorcontrol;

import java.util.Vector;

/** List of the known URL protocol names.
 */

class ProtocolLookup extends Vector
{
  ProtocolLookup()
  {
    addElement("http");
    addElement("ftp");
    addElement("gopher");
    addElement("mailto");
    addElement("news");
    addElement("telnet");
    addElement("wais");
    addElement("file");

  }
}
