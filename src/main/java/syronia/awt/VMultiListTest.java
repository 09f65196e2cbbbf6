/*
 * Demo frame showing a five-column VMultiList that shares its row Vector with the frame. Every
 * column sorts with an integer comparator. It loads 500 rows of random numbers, clears them, and
 * loads 500 more. Events carrying an Integer argument are printed with the matching row, and
 * closing the window exits the program.
 */
package syronia.awt;

import java.awt.Event;
import java.awt.Frame;
import java.util.Vector;

import symantec.itools.awt.CompareCellsFix;

// test of VMultiList

public class VMultiListTest
		extends	Frame {

  /**
   * The same Vector the list adopts, so indexes from events look up the list's own rows.
   */
  Vector	rows;
  
  VMultiListTest(String title, Vector rows) {
    super( title );
    this.rows = rows;
  }

   public boolean handleEvent( Event e ) {

     int index=0;
     // An Integer argument is read as a row index; indexes outside the rows are not printed, and
     // every event still goes to the superclass.
     if (e.arg instanceof Integer) {
       index = ((Integer)e.arg).intValue();
       if (index>=0 && index<rows.size()) {
         System.out.println("event "+e.id+" on index "+index+": "+rows.elementAt(index));
       }
     }
   
     if (e.id == Event.WINDOW_DESTROY) {
       dispose();
       System.exit(0);
     }
     return super.handleEvent( e );
   }

   public static void main(String args[])	{
  
      Vector rowObjects = new Vector();

      Frame f = new VMultiListTest("Test for MultiList", rowObjects);
  	
      // The empty rowObjects is adopted by the list, so each addElement also grows the vector the
      // frame reads.
      VMultiList vml = new VMultiList(5, true, rowObjects);
      vml.enableColumnResize(false);
      vml.enableHeadingEvents(true);
      System.out.println("multi = " + vml.allowsMultipleSelections());

      // compare cells as integers instead of using the default comparison
      CompareCellsFix func = new CompareIntegerCells();
      // One comparator for each of the five columns; prepareToSort indexes this array by column
      // number.
      CompareCellsFix[] compFuncs = { func, func, func, func, func };
      vml.setComparisonFunctions(compFuncs);
  
      int col;
      for (col=0; col<5; col++)
    		 vml.setHeading("Col " + (col+1), col+1, (col+1)*100);

      f.add ("Center", vml);

      f.resize(620, 500);
      f.show();


      System.out.println("Starting first time");
      firstTime(vml);
      System.out.println("Starting over");
      // clear empties the shared vector in place, so the frame's rows empty too.
      vml.clear();
      secondTime(vml);
      System.out.println("Done");
   }

  static void firstTime(VMultiList vml) {
      int rows= 500, cols = 5, row, col;
      String[] vals;
      if (true) {
      for (row=0; row<rows ; row++) {

        vals = new String[cols];
        for (col=0; col<cols; col++)
          vals[col] = Integer.toString((int)(Math.random()*1000));
        VMultiListRow rowObj = new SimpleVMultiListRow(vals);
        vml.addElement(rowObj);

      }
      vml.refresh();
      }
  }
  static void secondTime(VMultiList vml) {
      int rows= 500, cols = 5, row, col;
      String[] vals;
      if (true) {
      for (row=0; row<rows ; row++) {

        vals = new String[cols];
        for (col=0; col<cols; col++)
          vals[col] = Integer.toString((int)(Math.random()*1000));
        VMultiListRow rowObj = new SimpleVMultiListRow(vals);
        vml.addElement(rowObj);

      }
      vml.refresh();
      }
  }

}
