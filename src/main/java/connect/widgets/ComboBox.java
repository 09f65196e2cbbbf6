/*
 * Builds a drop-down combo from a TextFieldEx edit box, a DirectionButton arrow and an
 * ImageListBox list, all laid out by hand with no layout manager. reshape stores the requested
 * geometry in ix, iy, iwidth and iheight, and paint places the children inside it. An arrow action
 * toggles dropList, which shows the list below the edit box and makes the panel taller by lheight.
 * The static currentlyDown field keeps open lists to one across all instances. A list selection
 * copies its text into the edit box and is reposted to the parent as an ACTION_EVENT from the
 * combo. In searchable mode, verify completes typed prefixes on each key release.
 */
package connect.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class ComboBox extends Panel {
   /**
    * Image-select events are passed on to the parent with the combo as their target.
    */
   public final static int EVT_IMAGE_SELECT  = 0x4004;
   private boolean  bEditable;
   private boolean  bSearchable;
   private TextFieldEx     editBox;
   private DirectionButton arrow;
   private ImageListBox    list;
   private boolean  bDown = false;
   /**
    * The geometry last given to reshape; the real panel height is iheight plus lheight.
    */
   private int      ix, iy, iwidth, iheight;
   /**
    * Height of the dropped list, or 0 while it is closed.
    */
   private int      lheight;
   private boolean  bOverList = false;
   /**
    * Static, so it is written again by every constructor and shared by all instances; it is true
    * when os.name does not start with "Win".
    */
   private static boolean  bOsFlag;

   /**
    * The combo whose list is open now, if any; opening another one closes this one first.
    */
   private static ComboBox currentlyDown = null;

   public ComboBox() { this(false, false); }

   public ComboBox(boolean editable, boolean searchable) {
      bOsFlag = !System.getProperty("os.name").startsWith("Win");

      setLayout(null);
      editBox = new TextFieldEx("");
      editBox.setBackground(Color.white);
      arrow = new DirectionButton(3, 1, true);
      list = new ImageListBox("ILB");
      list.setComboMode(true);
      list.setShowHorizontalScroll(false);
      add(list);
      add(editBox);
      add(arrow);

      arrow.enableFocusIndicator(false);
      arrow.shrinkTriangle(1,1,5,5);
      // The arrow stays disabled until addItem puts in the first item.
      arrow.disable();

      lheight = 0;
      list.hide();

      setEditable(editable);
      setSearchable(searchable);
   }

   public static boolean addFirstTopDown() {
      return ((addLastBottomUp()) ? false : true);
   }

   /**
    * True for os.name values starting with S, AIX or OSF, and for one java.vendor and java.version
    * pair on Windows; addFirstTopDown is its negation.
    */
   public static boolean addLastBottomUp() {
      String os = System.getProperty("os.name");
      if (os.startsWith("S") || os.startsWith("AIX") || os.startsWith("OSF")) return true;

         if (os.startsWith("Win") && System.getProperty("java.vendor").startsWith("Netscape") && System.getProperty("java.version").equals("1.02")) return true; // Netscape 1.02 on Windows

      return false;
   }

   public static boolean needsPlatformHelp() {return bOsFlag;}
   public static void unDropLastDropped() {
      if (currentlyDown != null) currentlyDown.dropList(false);
   }


   public void setEditable(boolean editable) {
      bEditable = editable;
      // The edit box accepts typing when the combo is either editable or searchable.
      editBox.setEditable(bEditable || bSearchable);
   }

   public void setSearchable(boolean searchable) {
      bSearchable = searchable;
      editBox.setEditable(bEditable || bSearchable);
   }

   public void clear() {
      list.clear();
      editBox.setText("");
   }

   public synchronized void addItem(String s)
   {
      addItem(null, s, true);
   }

   public synchronized void addItem(String s, boolean enable) {
       addItem(null, s, enable);
   }

   public synchronized void addItem(Image i, String s)
   {
      addItem(i, s, true);
   }

   public synchronized void addItem(Image i, String s, boolean enable)
   {
       // Adding any item enables the arrow, so the list can be dropped.
       list.addItem(i, s, enable);
       arrow.enable();
   }

   public int countItems() { return list.countItems(); }

   public String getItem(int i) { return list.getItem(i); }

   public void changeImage(int item, Image i) {
       list.changeImage(item, i);
   }

   public void changeText(int item, String s) {
       list.changeText(item, s);
   }

   public void enable(int item) {
       list.enable(item);
   }

   public void disable(int item) {
       list.disable(item);
   }

   public void enable(int item, boolean enabled) {
       if (enabled) list.enable(item); else list.disable(item);
   }

   public synchronized void delItem(int i) {
      delItems(i, i);
   }

   public synchronized void delItems(int start, int end) {
      list.delItems(start, end);
      // Only an empty list disables the arrow and closes the drop-down; deleting some items leaves
      // both as they are.
      if (list.countItems() == 0) {
         // Disable arrow button if the list is empty
         arrow.disable();
         dropList(false);
      }

   }

   public synchronized void delSelectedItem() {
      list.delSelectedItems();
   }

   public String getText() {
      // Runs verify first, so any pending prefix completion is applied to the text returned.
      verify();
      return editBox.getText();
   }

   public String getSelectedItem() {
      return list.getSelectedItem();
   }

   public int getSelectedIndex() {
      return list.getSelectedIndex();
   }

   public synchronized void select(int i) {
      list.select(i);
      // Copies the selected item's text into the edit box, keeping the two in step.
      editBox.setText(list.getSelectedItem());
      if (bOsFlag) repaint(); // non-Windows platforms need a repaint
   }

   public void select(String match) {
      list.select(match);
      editBox.setText(list.getSelectedItem());
      if (bOsFlag) repaint(); // non-Windows platforms need a repaint
   }

   public synchronized void deselect(int i) {
      list.deselect(i);
   }

   public synchronized boolean isSelected(int i) {
      return list.isSelected(i);
   }

   public void setShowHorizontalScroll(boolean show) {
      list.setShowHorizontalScroll(show);
   }

   public void setShowVerticalScroll(boolean show) {
      list.setShowVerticalScroll(show);
   }

   public synchronized void setFont(Font f) {
      setEditFieldFont(f);
      setDropDownFont(f);
      super.setFont(f);
   }

   public synchronized void setEditFieldFont(Font f) {
      // The edit-box font is only applied once iheight is above 15, so setFont called before the
      // first reshape leaves the edit box unchanged.
      if (editBox != null && f != null && iheight > 15) editBox.setFont(f);
   }

   public synchronized void setDropDownFont(Font f) {
      if ((list != null) && (f != null)) list.setFont(f);
   }


   public void dropList(boolean bOpen) {
      // Returns at once if the list is already in the state asked for, which also stops recursion
      // when another combo is closed.
      if (bDown == bOpen) return;
      bDown = bOpen;
      if (bDown) {
         if (currentlyDown != null && currentlyDown != this)
            currentlyDown.dropList(false);
         currentlyDown = this;
         list.show();
         list.setDirty();
         list.repaint();
         
         if (getParent() != null)
             lheight = Math.max(0, Math.min((getParent().bounds().height - iy - iheight - 10), list.minimumSize().height + 3));
         else
             lheight = list.minimumSize().height + 3;
            
         arrow.setDirection(2);
      } else {
         lheight = 0;
         currentlyDown = null;
         list.hide();
         arrow.setDirection(3);
      }
      arrow.repaint();
      // Calls super.reshape directly, so the stored geometry is not overwritten while the height
      // changes by lheight.
      super.reshape(ix, iy, iwidth, iheight + lheight);
   }

   private String sSearchText, sSearchItem, sLastText;
   private int searchIndex, searchLen, searchI;
   // Completes the typed prefix from the list; restores the last text if nothing matches and the box isn't editable
   private void verify() {
       // The prefix is the text up to the selection start; for items "apple" and "apricot" and
       // typed "apr" with the caret at 3, the box becomes "apricot", that item is selected and the
       // caret goes back to 3.
       if (bSearchable) {
         searchIndex = editBox.getSelectionStart();
         sSearchText = editBox.getText().substring(0, searchIndex);
         searchLen = list.countItems();
         if (sSearchText.length() > 0) {
            for (searchI=0; searchI < searchLen; searchI++) {
               sSearchItem = list.getItem(searchI);
               if (sSearchItem.startsWith(sSearchText)) {
                  editBox.setText(sSearchItem);
                  list.select(searchI);
                  editBox.select(searchIndex, searchIndex);
                  break;
               }
            }
            // With no match and no free editing, the text saved at KEY_PRESS is restored and the
            // caret moves back one place, which drops the rejected key.
            if (!bEditable && searchI == searchLen) {
               editBox.setText(sLastText);
               editBox.select(searchIndex-1, searchIndex-1);
            }
         }
      }
      // Saved so the next rejected key can be undone.
      sLastText = editBox.getText();
   }

   public synchronized void reshape(int x, int y, int width, int height) {
      ix = x; iy = y; iwidth = width;


      if (bOsFlag) { // non-Windows platforms need a taller box
          // On non-Windows platforms the box is at least 29 high.
          iheight = Math.max(29, height);
      } else {
          iheight = height;
      }
      if (height > 22) {
          int xw, yw;
          if (bOsFlag) {xw = 7; yw = 7;}
          else {xw = 5; yw = 5;}
          // grow the arrow triangle with the extra height
          int h = height-22;
          while (h > 0) {xw++; if (--h>0) {yw++; h--;}}

          arrow.shrinkTriangle(1, 1, xw, yw);
      } else arrow.shrinkTriangle(1, 1, 5, 5);
      super.reshape(ix, iy, iwidth, iheight + lheight);
   }

   public void paint(Graphics g)
   {
      super.paint(g);
      Dimension size = size();
      // Children are placed here, not in reshape: the list sits just below the edit area, and the
      // arrow fills the right 16 pixels beside the edit box.
      if (bDown) list.reshape(0, iheight + 1, size.width, lheight);
      editBox.reshape(0, 0, size.width - 16, iheight);
      
      if (bOsFlag) {
          arrow.reshape(size.width - 16, 2, 15, iheight - 4);
      } else {
          arrow.reshape(size.width - 16, 1, 15, iheight - 2);
      }
   }

   public boolean handleEvent(Event e) {
      switch(e.id) {
         case Event.KEY_PRESS:
            // The text is saved before any auto-completion, so verify can restore it.
            sLastText = editBox.getText(); // Save before auto-select
            break;
         case Event.KEY_RELEASE:
            if (e.target == editBox) verify();
            break;
         case Event.KEY_ACTION_RELEASE:
            // Navigation keys from the list or arrow move the list selection, and the new item is
            // copied into the edit box and highlighted there.
            if (e.target != editBox) {
               switch (e.key) {
                  case Event.HOME: list.select(0); break;
                  case Event.END: list.select(list.countItems()-1); break;
                  case Event.UP: case Event.PGUP:
                     list.select(list.getSelectedIndex() - 1);
                     break;
                  case Event.DOWN: case Event.PGDN:
                     list.select(list.getSelectedIndex() + 1);
                     break;
               }
               editBox.setText(list.getSelectedItem());
               editBox.selectAll();
            }
            break;
         case Event.MOUSE_ENTER:
            if (e.target == list) bOverList = true;
            break;
         case Event.MOUSE_EXIT:
            if (e.target == list) bOverList = false;
            break;
         case Event.LIST_SELECT:
            editBox.setText(list.getSelectedItem());
            if (parent == null) parent = getParent();
            if (parent != null) {
               // The same event object is changed to come from the combo as an ACTION_EVENT before
               // it is reposted, and the list closes afterwards.
               e.target = this;
               e.id = Event.ACTION_EVENT; // Repost as combo event
               parent.postEvent(e);
            }
            dropList(false);
            return true;
         case Event.ACTION_EVENT:
            // An action from the arrow toggles the list; the list's own action events are consumed
            // here.
            if (e.target instanceof DirectionButton) {
               dropList(!bDown);
               return true;
            } else if (e.target == list)
               return true; // bypass list event
            break;
         case Event.GOT_FOCUS:
            if (e.target == this) {
               // Focus given to the combo is passed on to the edit box, with its text selected.
               editBox.selectAll();
               editBox.requestFocus();
            } else if (bOsFlag && e.target == editBox)
               dropList(false);
            break;
         case Event.LOST_FOCUS:
            // Close the list unless the mouse is over it
            if (e.target == arrow && !bOverList) dropList(false);
            break;
         case EVT_IMAGE_SELECT:
            if (parent == null) parent = getParent();
            if (parent != null) { // Repost as combo event
               e.target = this;
               parent.postEvent(e);
            }
            return true;
      }
      return super.handleEvent(e);
   }

   /**
    * Cached from getParent the first time an event is reposted.
    */
   private Component parent;

   public Dimension preferredSize() {
      Dimension pref = size();
      Dimension minsize = minimumSize();
      if (pref.width < minsize.width) pref.width = minsize.width;
      if (pref.height < minsize.height) pref.height = minsize.height;
      return pref;
   }

   public Dimension minimumSize() {
      // The edit box's minimum size plus 17 pixels of width for the arrow; a zero height falls
      // back to 29 on non-Windows platforms or 21 on Windows.
      Dimension d = editBox.minimumSize();
      d.width += 17; // Allow room for arrow button
      if (d.height == 0) {
          if (bOsFlag) {
              d.height = 29;
          } else {
              d.height = 21;
          }
      }
      return d;
   }

}
