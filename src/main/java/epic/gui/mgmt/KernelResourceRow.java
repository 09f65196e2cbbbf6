package epic.gui.mgmt;

import epic.gui.EpicImage;

import java.awt.Image;

import syronia.awt.VMultiListRow;

//  _Type_                    details               attributes
//  FileSystem                rootDir               rootDir
//  Printer (LPD)             printer queue         queue
//  Service                   class name            mgtAppletClass
//  Mail Service              mail server (kernel)  mailServerHost
//  Daemon                    class name            className

class KernelResourceRow implements VMultiListRow
{
  int resourceType;
  String resourceName;
  String details;

  KernelResourceRow(int resourceType, String resourceName, String details)
  {
    this.resourceType = resourceType;
    this.resourceName = resourceName;
    this.details = details;
  }

  /**
   * Indexed by resource type; MAIL uses the group icon.
   */
  static String[] imageFileName = {
    "epicfile.ico",
    "epicprnt.ico",
    "epicsvc.ico",
    "epicgrp.ico",
    "epicaplt.ico"
  };

  /**
   * Entries grow by one space per type; they are not read in this class.
   */
  static String[] sortables = {
    " ", "  ", "   ", "    ", "     "
  };

  static String[] typeNames = {
    "FileSys", "Printer", "Service", "Mail", "Daemon"
  };

  /**
   * Four columns: icon, type, name and details.
   */
  public int size() { return 4; }

  // we leave column 0 (always an icon) blank
  public String[] getCellStrings()
  {
    // Column 0 stays null because it shows only an image.
    String[] result = new String[4];
    result[1] = typeNames[resourceType];
    result[2] = resourceName;
    result[3] = details;
    return result;
  }

  public Image[] getCellImages()
  {
    // Only column 0 has an image; the text columns are null.
    Image[] result = new Image[4];
    result[0] = EpicImage.getImage(imageFileName[resourceType], false);
    return result;
  }
}
