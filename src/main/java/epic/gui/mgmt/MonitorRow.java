/*
 * Builds one row of the monitor list from a UserInfo. It computes eight text cells and eight image
 * cells once, in the constructor, and the VMultiListRow and StringSortable methods hand out those
 * stored arrays. Failures while reading the UserInfo are reported through the MonitorActivity's
 * activity manager rather than thrown, and any cells not yet filled stay null.
 */
package epic.gui.mgmt;

import epic.gui.EpicImage;
import epic.services.management.UserInfo;

import java.awt.Image;

import syronia.awt.VMultiListRow;
import syronia.util.StringSortable;

class MonitorRow
      implements VMultiListRow, StringSortable {
   Image[] cellImage;
   String[] cellText;
   UserInfo userInfo;
   protected MonitorActivity monitorActivity;

   /**
    * Both fields are set before the fill methods run, because those methods read userInfo and
    * report errors through monitorActivity.
    */
   public MonitorRow(UserInfo userInfo, MonitorActivity activity) {
      this.userInfo = userInfo;
      monitorActivity = activity;
      fillCellStrings();
      fillCellImages();
   }

   private void fillCellStrings() {
      String tmpString = null;
      this.cellText = new String[8];
      try {
         // Each of the six combinations of application type and alive, comatose or other state
         // gets a blank string of a different length, one to six spaces. The cases stay distinct
         // while the cell shows no text.
         if (userInfo.getApplicationType().equals("true")) {
            if (userInfo.isAlive()) {
               cellText[0] = " ";
            } else if (userInfo.isComatose()) {
               cellText[0] = "   ";
            } else {
               cellText[0] = "    ";
            }
         } else {
            if (userInfo.isAlive()) {
               cellText[0] = "  ";
            } else if (userInfo.isComatose()) {
               cellText[0] = "     ";
            } else {
               cellText[0] = "      ";
            }
         }
         if (userInfo.getInternal().equals("true")) {
            cellText[1] = " ";
         } else {
            cellText[1] = "  ";
         }
         cellText[2] = userInfo.getApplicationName();
         cellText[3] = userInfo.getName();
         cellText[4] = userInfo.getStartDate();
         cellText[5] = userInfo.getServiceArea();
         cellText[6] = new Integer(userInfo.getInstance()).toString();
         cellText[7] = userInfo.getLicenseName();

         // When a license name is present, columns 2 and 7 trade places. For license "L" and
         // application "A", column 2 shows "L" and column 7 shows "A".
         if (cellText[7].equals("")) {
            // no licenses in use - carry on
         } else {
            // fill in the cell with second choice info
            tmpString = cellText[2];
            cellText[2] = cellText[7];
            cellText[7] = tmpString;
         } // license in use
      } catch (Exception e) {
         monitorActivity._activityMgr.errorMessage("Problems getting userInfo:" + e);
      }
   }

   private void fillCellImages() {
      this.cellImage = new Image[8];
      String xtra = new String("");

      try {
         // A suffix is added only when the activity reports a heartbeat. A comatose entry with a
         // license gives "epicLicenseY" with a heartbeat, and just "epicLicense" without one.
         if (monitorActivity.getHeartbeat()) {
            if (userInfo.isDeceased() || userInfo.isBuried()) {
               xtra = "X";
            } else if (userInfo.isComatose()) {
               xtra = "Y";
            }
         }
         if (userInfo.getLicenseName().equals("")) {
            if(userInfo.getApplicationType().equals("true")) {
               cellImage[0] = EpicImage.getTopicImage("epicService" + xtra, false);
            } else {
               cellImage[0] = EpicImage.getTopicImage("epicApplet" + xtra, false);
            }
         } else {
            cellImage[0] = EpicImage.getTopicImage("epicLicense" + xtra, false);
         }

         // Column 1 holds a check icon only for internal entries; columns 2 to 7 carry text and no
         // image.
         if (userInfo.getInternal().equals("true")) {
            cellImage[1] = EpicImage.getImage("hardcheck.ico", false);
         } else {
            cellImage[1] = null;
         }

         cellImage[2] = null;
         cellImage[3] = null;
         cellImage[4] = null;
         cellImage[5] = null;
         cellImage[6] = null;
         cellImage[7] = null;
      } catch (Exception e) {
         monitorActivity._activityMgr.errorMessage("Problems getting userInfo:" + e);
      }
   }

   public int size() {
      return 7;
   }

   public String[] getCellStrings() {
      return cellText;
   }

   public Image[] getCellImages() {
      return cellImage;
   }

   /**
    * Rows sort by the user name, the same value shown in column 3.
    */
   public String getSortKey() {
      return userInfo.getName();
   }
}
