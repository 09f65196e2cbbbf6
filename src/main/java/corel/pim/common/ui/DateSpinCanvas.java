package corel.pim.common.ui;

import corel.pim.common.time.CalendarInfo;
import corel.pim.common.time.Date;
import corel.pim.common.time.FormatDateView;
import corel.pim.common.time.IDate;
import corel.pim.common.util.Assert;

import java.awt.Event;
import java.awt.FontMetrics;

public class DateSpinCanvas extends SpinCanvas {
   /**
    * Field ids used by selection; their order matches left to right in the "ddd MM/dd/yyyy" text.
    */
   protected static int WEEKDAY  = 0;
   protected static int MONTHDAY = 1;
   protected static int MONTH    = 2;
   protected static int YEAR     = 3;

   // Which date field is selected to be spun up or down.
   // Set to MONTHDAY by default, and can be WEEKDAY if showWeekday is true
   protected int selection = MONTHDAY;

   protected IDate date;
   protected FormatDateView dateview;

   protected boolean showWeekday;

   public DateSpinCanvas() {
      this(new Date(), true );
   } 

   public DateSpinCanvas(int year, int month, int day, boolean showton) {
      this(new Date(year, month, day), showton );
   }

   public DateSpinCanvas(IDate newdate, boolean showton) {
      super();
      Assert.notNull(newdate);
      date = newdate;

      dateview = new FormatDateView(date);
      showWeekday = showton;
   	   
      // calcHilightIndex and mouseDown locate fields by the space and the slashes in this
      // template, so changing it breaks field selection.
      if( showWeekday ) dateview.setTemplateString("ddd MM/dd/yyyy");	
      else dateview.setTemplateString("MM/dd/yyyy");
   		 	
      this.calcText();

   } 

   public IDate getDate() {
      return date;  
   }

   public synchronized void setDate(IDate newdate) { 
      date = newdate; 
      dateview.setDate(date);
      update(); 
   }

   public void update() {
      this.calcText();
      repaint();
   }


   public boolean getShowWeekday() {
      return showWeekday;
   }

   public synchronized void setShowWeekday(boolean show) {	 	 
      if( show != showWeekday ) { 
         showWeekday = show; 
         if( showWeekday ) dateview.setTemplateString("ddd MM/dd/yyyy");	
         else dateview.setTemplateString("MM/dd/yyyy");
         update();

      }
   }

   public void spinUp() {
      increaseValue();
      notifyActionPerformed();	
   }

   public void spinDown() {
      decreaseValue();
      notifyActionPerformed();	
   }

   public boolean keyDown(Event e, int key) {
      if( editable ) {
         if (key == Event.UP) {
            spinUp();
            return true;
         }else if (key == Event.DOWN) {
            spinDown();
            return true;
         } else if (key == Event.RIGHT) {
            if( selection != YEAR ) { 
               paintHilight(null, false);
               // RIGHT moves through weekday, month, day, year and stops at YEAR.
               if( selection == WEEKDAY ) selection = MONTH;
               else if( selection == MONTH ) selection = MONTHDAY;
               else if( selection == MONTHDAY ) selection = YEAR;
               calcHilightIndex();
               paintHilight(null,true);
            } 
            return true;
         } else if (key == Event.LEFT) {
            if( selection != WEEKDAY ) {
               paintHilight(null, false);
               // LEFT stops at MONTH when no weekday is shown.
               if( selection == MONTH ) selection = showWeekday ? WEEKDAY : MONTH;
               else if( selection == MONTHDAY ) selection = MONTH;
               else if( selection == YEAR ) selection = MONTHDAY;
               calcHilightIndex();
               paintHilight(null, true);
            } 
            return true;
         } else if( typeable && Character.isDigit((char)key) ) {
            long prevSecs = lastSeconds;
            lastSeconds = System.currentTimeMillis();

            // A digit typed after more than CONTINUE_SPAN since the last one starts a new value;
            // otherwise it is appended to the field's current value.
            if( ((lastSeconds - prevSecs) > CONTINUE_SPAN) ) {
               if( this.setValue(Character.digit((char)key, 10)) ) {
                  update();
                  notifyActionPerformed();
               } 
            } else {
               if( this.appendChar((char)key) ) {
                  update();
                  notifyActionPerformed();
               }
            } 
            return true;
         } else if( typeable && showWeekday && (selection == WEEKDAY) ) {
            char cmpChar = Character.toUpperCase((char)key);
            int success = 0;
            int daypos = date.getWeekDay();
            int i = daypos+1;

            while( i < 7 ) {
               if( cmpChar == CalendarInfo.getDayLetter( i ) ) {
                  success = 1;
                  break;
               } 
               i++;
            } 
            if( success == 0 ) {
               for(i=0; i<daypos; i++) {
                  if( cmpChar == CalendarInfo.getDayLetter( i ) ) {
                     success = 1;
                     break;
                  } 
               } 
            } 
            if( success != 0 ) {
               // The weekday moves inside the same week, so dif lies between -6 and 6.
               int dif = (i-daypos);
               if( dif != 0 ) {
                  date.addDate( dif );

                  update();
                  notifyActionPerformed();
                  return true;
               } 
            } 
         }
      }//end if editable
      return super.keyDown(e,key);
   } 
   private synchronized void increaseValue() {
      if( (selection == WEEKDAY) || (selection == MONTHDAY) ) {
         // WEEKDAY and MONTHDAY both roll the day of the month.
         date.rollDate( 1);
      } else if( selection == MONTH ) {
         date.rollMonth( 1);
      } else if( selection == YEAR ) {
         date.rollYear( 1);
      }
      update();
   } 
   private synchronized void decreaseValue() {
      if( (selection == WEEKDAY) || (selection == MONTHDAY) ) {
         date.rollDate(-1 );
      } else if( selection == MONTH ) {
         date.rollMonth(-1 );
      } else if( selection == YEAR ) {
         date.rollYear(-1 );
      }		
      update();
   } 

   protected void calcText() {
      text = dateview.toString();

      calcHilightIndex();
   }
   // Correct the calculated indexes if this class is inherited by
   // a class in which the parameter-passed string
   // to the keyfilter determines the format of the date
   protected void calcHilightIndex() {
      int b=0, e=0;

      if (selection == WEEKDAY) {
         // assign index of the space
         b = 0;
         // With no weekday shown there is no space, so indexOf returns -1 and later fields start
         // from index 0.
         e = text.indexOf( (char)32);
      } else if( selection == MONTH ) {
         // assign index of the first slash seen
         // assume one or two digits have been seen
         b = text.indexOf( (char)32 ) + 1;
         e =  text.indexOf((char)47, b);
      } else if( selection == MONTHDAY) {
         // assign index of the second slash seen
         int monthStart = text.indexOf((char)32) + 1;
         b = text.indexOf((char)47, monthStart) + 1;
         e =  text.indexOf((char)47, b);
      } else if( selection == YEAR ) {
         // assign the hilighted region to be the
         // last four characters
         b = text.length()-4;
         e = b + 4;
      }
      hilightStart = b;
      hilightEnd   = e;
   } 

   private synchronized boolean setValue(int val) {
      boolean res = false;
      if( selection == MONTHDAY ) {
         // Values outside the field's range are rejected and the date is left unchanged; WEEKDAY
         // never accepts digits.
         if( (val >= 1) && (val <= CalendarInfo.getDaysIn(date.getMonth(), date.getYear()) ) ) {
            date.setDate( val );
            res = true;
         }
      } else if( selection == MONTH ) {
         if( (val >= 1) && (val <= 12) ) {
            date.setMonth( val );
            res = true;
         }
      } else if( selection == YEAR ) {
         if( (val >= 0) && (val <= 9999) ) {
            date.setYear( val );
            res = true;}	
      }
      return res;
   } 
   private boolean appendChar(char newchar) {

      int val=0;

      if( selection == MONTHDAY ) 
         val = date.getDate();
      else if( selection == MONTH )
         val = date.getMonth();
      else if( selection == YEAR )
         val = date.getYear();
      
      // First tries the current value with the digit appended, e.g. 1 then 2 gives 12; if that is
      // out of range, the digit alone becomes the value.
      if( this.setValue( Integer.parseInt("" + val + newchar) ) ) return true;
      return this.setValue( Character.digit(newchar, 10) );
      
   } 
   public boolean mouseDown(Event e,int xpos, int ypos) {
      // xpos - x is the matching criteria position
      xpos -= x; 

      int fieldEnd, dayEnd;
      FontMetrics fm = this.getFontMetrics(this.getGraphics().getFont());

      paintHilight(null, false);
      // If the date has a formatted weekday ?
      if( showWeekday ) {
         // If xpos is between the beginning of the text and the space
         // we must convert a left-justified substring
         fieldEnd  = text.indexOf((char)32)+1;
         // Clicks are matched to fields by comparing the offset with the width of the text up to
         // each separator.
         if (xpos <= fm.stringWidth( text.substring(0, fieldEnd))) {
            // Then assign the hilighted region to be the weekday
            selection = WEEKDAY;
            calcHilightIndex(); 
            paintHilight(null, true);
            return true;
         } 
      } 
		
      // For all dates, if xpos starts unaware of the weekday
      // Is xpos > beginning and <= to the first slash ?
      fieldEnd  = text.indexOf((char)47)+1;

      if(xpos <= fm.stringWidth(text.substring(0, fieldEnd) ) ) {
         // Then assign the hilighted region to be the month
         selection = MONTH;
         calcHilightIndex();
         paintHilight(null,true);
         return true;
      } 

      // We now know that xpos is > than first slash, easy way:
      // Is it <= the second slash?
      dayEnd  = text.indexOf((char)47, fieldEnd) + 1;
      if( xpos <= fm.stringWidth( text.substring(0, dayEnd)) ) {
         // Then assign the hilighted region to be the date
         // of the month
         selection = MONTHDAY;
         calcHilightIndex();
         paintHilight(null,true);
         return true;
      }

      // If xpos is neither month or date, it must be year
      selection = YEAR;
      calcHilightIndex();
      paintHilight(null,true);
      return true;
   }
}
