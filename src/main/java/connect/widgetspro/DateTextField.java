package connect.widgetspro;

import java.awt.Event;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
A formatted TextField for entering a date in the form MM/DD/YY. The getDate
method returns the field's text as a Date.
<p>
This widget provides named constants for checking the result of validateDateTextField.
A nonzero result of validate or validateDateTextField is a sum of these constants.
 */
public class DateTextField extends FormattedTextField {

    /**
    Default font of this widget; null unless set.
     */
    private static Font defaultFont = null;
    /**
    bValidation controls whether or not validation of the date occurs as it is entered into the field. If false, the field must be validated as an entry by using the validateDateTextField method. Default _TRUE_.
    */
    private boolean bValidation = true;
    /**
    Contains a string in the form NN/NN/NN that is the minimum valid date. If empty, no minimum is required. Assigned using the setMin method.
    */
    private String min = "";
    /**
    Contains a string in the form NN/NN/NN that is the maximum valid date. If empty, no maximum is required. Assigned using the setMax method.
    */
    private String max = "";

    /**
    Indicates an invalid day, such as 30 February.  See validateDateTextField or validate.
    */
    public static final int INVALID_DAY	   = 0x0001; 
    /**
    Indicates an invalid month, such as 23.  See validateDateTextField or validate.
    */
    public static final int INVALID_MONTH = 0x0002;	
    /**
    Indicates the date is out of bounds, either before minDate or after maxDate.  See validateDateTextField or validate.
    */
    public static final int DATE_OUT_OF_RANGE = 0x0004;
    /**
    Indicates an incomplete date, such as leaving one of the three date columns empty.  See validateDateTextField or validate.
    */
    public static final int INCOMPLETE_DATE = 0x0008;

    /**
    Identifier of this text field; -1 if none was given.
    */
    public int nTextFieldId = -1;

    char widgetEchoChar;


    /**
    Constructs a new widget with a mask to display a date in the format MM/DD/YY.
    */
    public DateTextField() {
    // The mask "99/99/99" gives eight positions: month at 0-1, slashes at 2 and 5, day at 3-4 and
    // year at 6-7. Every substring index below relies on this layout.
    super("99/99/99");
	setText("  /  /  ");
	 // mask holds the blank template that delete and backspace copy back into cleared positions,
	 // so it must match the initial text character for character.
	 mask = "  /  /  ";
    } 

    /**
    Constructs a new widget with an id to identify the widget, and also mask to display a date in the format MM/DD/YY.
    */
    public DateTextField(int id) {
    super("99/99/99");
	setText("  /  /  ");
	 mask = "  /  /  ";
	nTextFieldId = id;
    } 

    /**
    Specifies the minimum valid date allowed. Returns false if the date is invalid.
    @param date, the minimum date as a MM/DD/YY formatted string
    */
    public boolean setMin(String date) {
	if(isValidDate(date))
	    {
		min = date;
		return true;
	    }
    return false;
    }  
  
    /**
    Specifies the minimum valid date allowed.
    @param date, the minimum date as a Date object
    */
    public void setMin(Date date) {
		// This builds a zero-padded string such as "03/07/99", so the fixed offsets used by
		// validate line up with it.
		min = new SimpleDateFormat("MM/dd/yy").format(date);
    } 

    /**
    Returns the minimum valid date allowed as a string.
    @returns the minimum date allowed
    */
    public String getMin() { return min; } 

    /**
    Turn on or off the validation of dates as they are entered in widget.
    @param b, _TRUE_ turns on entry validation
    */
    public void setValidation(boolean b) {
		bValidation = b;
    } 

    /**
    Returns the date from the widget in the form of a Date class.
    @return a Date object with the date from the text field, if it is valid, otherwise null
    */
    public Date getDate() {
	if(validateDateTextField() == 0)
	    return new Date(Integer.valueOf(getText().substring(6)).intValue(),
			    Integer.valueOf(getText().substring(0,2)).intValue() - 1,
			    Integer.valueOf(getText().substring(3,5)).intValue());
	else return null;
    }  

    /**
    Returns _TRUE_ if entry validation is on and _FALSE_ if it is off. Validation is turned on or off with setValidation().
    @return validation on or off state
    */
    public boolean getValidation() {
	return bValidation;
    }

    /**
    Specifies the maximum valid date allowed. Returns false if the date is invalid.
    @param date, the maximum date as a MM/DD/YY formatted string
    @returns _TRUE_ if the date is valid
    */
    public boolean setMax(String date) {
	if(isValidDate(date))
	    {
		max = date;
		return true;
	    }
    return false;
    } 

    /**
    Specifies the maximum valid date allowed.
    @param date, the max date as a Date object
    */
    public void setMax(Date date) {
		max = new SimpleDateFormat("MM/dd/yy").format(date);
    } 

    /**
    Returns the maximum valid date allowed as a string.
    @return the maximum date allowed
    @see #setMax(String)
    @see #setMax(Date)
    */
    public String getMax() {return max;} 

    /**
    Checks the validity of the string as a date. Returns TRUE if the date is valid, FALSE if invalid.
    @param date the date string in the form MM/DD/YY
    @returns true if the date is valid
    */
    private boolean isValidDate(String date) {
	if(validate(date) == 0)
	    return true;
    else return false;
    }

    /**
    Validates the date currently displayed by the widget.
    @return 0 if the date is valid, otherwise a combination of the constants below. 
    @see #INCOMPLETE_DATE
    @see #INVALID_DAY
    @see #INVALID_MONTH
    @see #DATE_OUT_OF_RANGE
    */
    public int validateDateTextField() {
    return validate(getText());
    }

    /**
    Returns 0 if the date is valid, 8 if it is incomplete, or otherwise a combination of 1, 2 and 4. These numeric return values may be compared against class variables.
@see #INCOMPLETE_DATE
@see #INVALID_DAY
@see #INVALID_MONTH
@see #DATE_OUT_OF_RANGE
*/
    int validate(String date) {
    int result = 0;
    int month, sday, syear;
    int minsday, minmonth, minsyear, maxsday, maxmonth, maxsyear;
    minsday = minmonth = minsyear = maxsday = maxmonth = maxsyear = -1; //value less than valid

	// The fixed offsets require at least six characters in the form NN/NN/NN; a blank part such as
	// "  " is reported as INCOMPLETE_DATE.
	try {
	month = Integer.valueOf(date.substring(0,2));
	sday = Integer.valueOf(date.substring(3,5));
	syear = Integer.valueOf(date.substring(6));
	} catch (NumberFormatException e) {
	return INCOMPLETE_DATE;
	}
	// Parsed values are never negative for digit-only text, so this test only fails when a part
	// parses to a negative number, and then 8 is returned alone.
	if(month >= 0 && sday >= 0 && syear >= 0)
		{
			String minTemp = new String(getMin());
			if(!minTemp.equals(""))
				{
					minmonth = Integer.valueOf(minTemp.substring(0,2)).intValue();
					minsday = Integer.valueOf(minTemp.substring(3,5)).intValue();
					minsyear = Integer.valueOf(minTemp.substring(6)).intValue();
				}
			String maxTemp = new String(getMax());
			if(!maxTemp.equals(""))
				{
    	            		maxmonth = Integer.valueOf(maxTemp.substring(0,2)).intValue();
    	            		maxsday = Integer.valueOf(maxTemp.substring(3,5)).intValue();
			        		maxsyear = Integer.valueOf(maxTemp.substring(6)).intValue();
				}

			// The day flag is always 1, while the month flag adds 2, so both can be set together,
			// for example 13/32/99 gives 3.
			if(sday < 1 || sday > 31)
	      		result = 1;  
	  		else {
	    		if(sday == 31 && (month == 2 || month == 4 || month == 6 || month == 9 || month == 11)) result = 1;
	   		 	if(sday == 30 && month == 2) result = 1;
	  	  		// February 29 is accepted only when isLeapYear holds for the two-digit year, so
	  	  		// "02/29/00" passes because 0 % 4 is 0.
	  	  		if(sday == 29 && month == 2 && !isLeapYear(syear)) result = 1;
			}
			if(month < 1 || month > 12)
	    		result += 2;
			if(!minTemp.equals("")) // a minimum date is set
				{
    		    	// Bounds are compared year, then month, then day, and the first failing bound
    		    	// returns at once, so DATE_OUT_OF_RANGE is added at most once.
    		    	if(minsyear > syear) 
    	    				return result + DATE_OUT_OF_RANGE;
                	if(minsyear == syear && minmonth > month)
                    			return result + DATE_OUT_OF_RANGE;
                	if(minsyear == syear && minmonth == month && minsday > sday) 
    	                			return result + DATE_OUT_OF_RANGE;
				}
			if(!maxTemp.equals("")) // a maximum date is set
    			{
                	if(maxsyear < syear) 
                    		return result + DATE_OUT_OF_RANGE;
                	if(maxsyear == syear && maxmonth < month) 
    	                		return result + DATE_OUT_OF_RANGE;
  	              	if(maxsyear == syear && maxmonth == month && maxsday < sday) 
    	                		return result + DATE_OUT_OF_RANGE;
				}
		}
		else result = 8;

    	return result;
    }

    /**
Treats a year as a leap year if it divides evenly by 4, except for the year 2100.
@return _TRUE_ if the year is a leap year
*/
    boolean isLeapYear(int year) {
     // With two-digit years from the field, 2100 never occurs, so any year divisible by 4 counts,
     // including 0.
     return ((year % 4 == 0 ) && (year != 2100));
    }

    /**
Handles the key events that occur in the field and filters the characters that are allowed in the field.
@param event the Event object
@return _TRUE_ if the event was handled
@see Event
*/
    public boolean handleEvent(Event event) {
    int code = event.key;

	switch(event.id) {
		
    	case Event.KEY_PRESS:

			// Control and punctuation keys from 31 to 47, and letters and symbols from 58 to 126,
			// are swallowed with a beep, so only digits, backspace (8) and DEL (127) reach the
			// code below.
			if(event.key >= 31 && event.key < 48)
	    		{
					beep();
	    			return true;
	    		}
			if(event.key >= 58 && event.key <= 126)
	    		{
					beep();
	    			return true;
	    		}

			if (code >= 48 && code <= 57){
	    		// Looks like a digit
				String text = getText();

				// A blank field places the caret on the first month digit so typing always starts
				// at position 0.
				if(text.equals("  /  /  ")) {
		   			//select the first digit if the date is blank
                    		select(0,0);
				}

				int s = getSelectionStart();
                		if(getSelectionEnd() > getSelectionStart())
					{
                				int selectionEnd = getSelectionEnd();
						// A selection boundary sitting on a slash is moved off it so the typed
						// digit never overwrites a separator.
						if(s == 2 || s == 5) s++;
						if(selectionEnd == 2 || selectionEnd == 5) selectionEnd--;
                				// The first selected position gets the digit and the rest of the
                				// selection is reset from the mask, so typing over "12/25/99"
                				// fully selected yields "1 /  /  ".
                				setText(new String(text.substring(0,s) + (char)code + mask.substring(s+1,Math.max(s+1,getSelectionEnd())) + text.substring(Math.max(s+1,getSelectionEnd()))));
			    	    		select(s+1, s+1);
				   	 	if(bValidation) validateNow();
                    				return true;
				}

				// Each case writes the digit at the caret and advances past any slash: positions 2
				// and 5 fall through to the next digit slot, and 7 and 8 both write the last year
				// digit.
				switch(s)
					{
						case 0:
   							if(text.substring(0,1).equals(" "))
							{
        							if(text.substring(1,2).equals(" "))
									text = new String(String.valueOf((char)code) + " " + text.substring(2));
        							else
									text = new String(String.valueOf((char)code) + text.substring(1));
							}
                            				else text = new String(String.valueOf((char)code) + text.substring(1));
   			    			select(1, 1);
						break;
						case 1:
   							if(text.substring(0,1).equals(" "))
							{
        							if(text.substring(1,2).equals(" "))
									text = new String( " " + String.valueOf((char)code) + text.substring(2));
        							else
									text = new String(text.substring(1,2) + String.valueOf((char)code) + text.substring(2));
							}
                            				else text = new String(text.substring(0,1) + String.valueOf((char)code) + text.substring(2));
   			    			select(3, 3);
						break;
						case 2: select(3,3);
						case 3:
							if(text.substring(3,4).equals(" "))
                                			{
                                        			if(text.substring(4,5).equals(" "))
									text = new String(text.substring(0,3) + String.valueOf((char)code) + text.substring(4));
                                        			else
									text = new String(text.substring(0,3) + String.valueOf((char)code) + text.substring(4));
                                			}
							else text = new String(text.substring(0,3) + String.valueOf((char)code) + text.substring(4));
   			    				select(4, 4);
						break;
						case 4:
   							if(text.substring(3,4).equals(" "))
							{
                                        			if(text.substring(4,5).equals(" "))
								   	text = new String(text.substring(0,3) + " " + String.valueOf((char)code) + text.substring(5));
                                        		else
								   	text = new String(text.substring(0,3) + text.substring(4,5) + String.valueOf((char)code) + text.substring(5));
							}
							else text = new String(text.substring(0,4) + String.valueOf((char)code) + text.substring(5));
   			    				select(6, 6);
						break;
						case 5: select(6, 6);
						case 6:
   							if(text.substring(6,7).equals(" "))
							{
                                			if(text.substring(7).equals(" "))
									text = new String(text.substring(0,6) + String.valueOf((char)code) + " ");
                                				else
									text = new String(text.substring(0,6) + String.valueOf((char)code) + text.substring(7));
							}
							else text = new String(text.substring(0,6) + String.valueOf((char)code) + text.substring(7));
   			    				select(7, 7);
						break;
						case 7: 
						case 8:
							if(text.substring(6,7).equals(" "))
                                			{
                                        			if(text.substring(7).equals(" "))
									text = new String(text.substring(0,6) + " " + String.valueOf((char)code));
                                        			else
									text = new String(text.substring(0,6) + text.substring(7) + String.valueOf((char)code));
                                			}
							else text = new String(text.substring(0,7) + String.valueOf((char)code));
   			    				select(8, 8);
						break;
						default:
						break;
					}
			   // The caret was already moved by select inside the switch; it is read back here
			   // because setText may reset the selection.
			   int ss = getSelectionStart();
			    setText(text);
				select(ss,ss);
			   	if(bValidation) validateNow();
	    			return true;  
			}

			// Backspace clears the selection or the character before the caret to a blank, never
			// deleting, so the text stays eight characters with slashes in place.
			if(event.key == Event.BACK_SPACE) // CTRL-H backspace        
	    		{
        			fieldtext=getText();
		    		if(getSelectionStart() > fieldtext.length()) {
						select(fieldtext.length(),fieldtext.length());
            		}
		    		maskpointer=getSelectionStart();

                    		if(maskpointer == 0 && getSelectionEnd() == maskpointer)
						beep();
                    		else if( maskpointer == 0 && getSelectionEnd() >= fieldtext.length())
					fieldtext = new String("  /  /  ");
                    		else if( maskpointer == 0 && getSelectionEnd() > maskpointer)
                                	fieldtext = new String(mask.substring(0,getSelectionEnd())+fieldtext.substring(getSelectionEnd()));
				else if(getSelectionEnd() > fieldtext.length())
					fieldtext=new String(fieldtext.substring(0,maskpointer)+mask.substring(maskpointer));
                    		else if(getSelectionEnd() > maskpointer)
					fieldtext=new String(fieldtext.substring(0,maskpointer)+mask.substring(maskpointer,getSelectionEnd())+fieldtext.substring(getSelectionEnd()));
			    		else if(maskpointer == 3 || maskpointer == 6 )
					{ 
						// With the caret just after a slash, backspace skips the slash and blanks
						// the digit before it, for example caret 3 clears position 1.
						fieldtext=new String(fieldtext.substring(0,maskpointer-2)+" "+fieldtext.substring(maskpointer-1)); 
						maskpointer=maskpointer-2;
					}else {
						fieldtext=new String(fieldtext.substring(0,maskpointer-1)+" "+fieldtext.substring(maskpointer)); 
						maskpointer--;
    					}
				setText(fieldtext);
				select(maskpointer,maskpointer);

	    		return true;
	    		}
			if(event.key == Event.DELETE){ // DEL	      
		    		fieldtext=getText();
		    		if(getSelectionStart() > fieldtext.length()) {
						select(fieldtext.length(),fieldtext.length());
            		}
		    		maskpointer=getSelectionStart();
				// DEL at the end of the text beeps; otherwise it blanks forward, skipping a slash
				// at 2 or 5 so that position 3 or 6 is cleared.
				if(maskpointer == fieldtext.length()) beep();
                    		else if( maskpointer == 0 && getSelectionEnd() >= fieldtext.length())
					fieldtext = new String("  /  /  ");
                    		else if( maskpointer == 0 && getSelectionEnd() > maskpointer)
                                	fieldtext = new String(mask.substring(0,getSelectionEnd())+fieldtext.substring(getSelectionEnd()));
				else if(getSelectionEnd() > fieldtext.length())
					fieldtext=new String(fieldtext.substring(0,maskpointer)+mask.substring(maskpointer));
                    		else if(getSelectionEnd() > maskpointer)
					fieldtext=new String(fieldtext.substring(0,maskpointer)+mask.substring(maskpointer,getSelectionEnd())+fieldtext.substring(getSelectionEnd()));
		    		else if(maskpointer == 2 || maskpointer == 5)
 					{ 
						fieldtext=new String(fieldtext.substring(0,maskpointer+1)+" "+fieldtext.substring(maskpointer+2)); 
						maskpointer++;
					}
					else  	fieldtext=new String(fieldtext.substring(0,maskpointer)+" "+fieldtext.substring(maskpointer+1)); 

				setText(fieldtext);
                		select(maskpointer,maskpointer);
	    		return true;
			}
  	}
    return false;
    }

    /**
    Checks the date typed so far and blanks the month, day or year that makes it invalid.
    */
    void validateNow() {

           int syear, smonth, sday;
		int minsyear, minsday, minmonth, maxsyear, maxsmonth, maxsday;
		minsyear = minsday = minmonth =  maxsyear = maxsmonth = maxsday = -1;
		syear = smonth = sday = 0;
           String smonth2 = "  ";
       	String sday2 = "  ";
       	String syear2 = "  ";

		String text = getText();
		int s = getSelectionStart();
		// A single month digit is only accepted once the caret has moved past the month, so a
		// half-typed month is not judged too early; "0" is prefixed for display.
		if(text.substring(0,1).equals(" ") && !text.substring(1,2).equals(" ") && s >= 2)
			{
				smonth = Integer.valueOf(text.substring(1,2)).intValue();
				smonth2 = new String("0" + text.substring(1,2));
			}
		if(text.substring(1,2).equals(" ") && !text.substring(0,1).equals(" ") && s >= 2)
			{
				smonth = Integer.valueOf(text.substring(0,1)).intValue();
				smonth2 = new String("0" + text.substring(0,1));
			}
        	if(!text.substring(1,2).equals(" ") && !text.substring(0,1).equals(" "))
        	        {
				smonth = Integer.valueOf(text.substring(0,2)).intValue();
	               		smonth2 = new String(text.substring(0,2));
        	        }
		// A single day digit is judged only when the caret is outside the day slot.
		if(text.substring(3,4).equals(" ") && !text.substring(4,5).equals(" ") && (s >= 5 || s <= 2))
                	{
                        	sday = Integer.valueOf(text.substring(4,5)).intValue();
				sday2 = new String("0" + text.substring(4,5));
			}
		if(text.substring(4,5).equals(" ") && !text.substring(3,4).equals(" ") && (s >= 5 || s <= 2) )
				{
                                sday = Integer.valueOf(text.substring(3,4)).intValue();
				sday2 = new String("0" + text.substring(3,4));
			}
		if(!text.substring(4,5).equals(" ") && !text.substring(3,4).equals(" "))
            {
				sday = Integer.valueOf(text.substring(3,5)).intValue();
				sday2 = new String(text.substring(3,5));
			}	
		if(text.substring(6,7).equals(" ") && !text.substring(7).equals(" ") && s <= 5)
        	{
				syear = Integer.valueOf(text.substring(7)).intValue();
				syear2 = new String("0" + text.substring(7));
			}
		if(text.substring(7).equals(" ") && !text.substring(6,7).equals(" ") && s <= 5)
			{
                syear = Integer.valueOf(text.substring(6,7)).intValue();
				syear2 = new String("0" + text.substring(6,7));
			}
		if(!text.substring(7).equals(" ") && !text.substring(6,7).equals(" "))
			{
                syear = Integer.valueOf(text.substring(6)).intValue();
				syear2 = new String(text.substring(6));
			}	
		// Days above 31 are blanked before the month checks, so this holds even when the month
		// itself is invalid.
		if(sday > 31)
			sday2 = new String("  ");
                        
		// A month of 0, meaning blank or not yet complete, skips all checks and rewrites only the
		// day and year parts while keeping the caret.
		if(smonth > 0)
			{
				String minTemp = new String(getMin());
				if(!minTemp.equals(""))
					{
						minsyear = Integer.valueOf(minTemp.substring(6)).intValue();
						minsday = Integer.valueOf(minTemp.substring(3,5)).intValue();
						minmonth = Integer.valueOf(minTemp.substring(0,2)).intValue();
					}
                		String maxTemp = new String(getMax());
                		if(!maxTemp.equals(""))
                    			{
                        			maxsyear = Integer.valueOf(maxTemp.substring(6)).intValue();
                        			maxsday = Integer.valueOf(maxTemp.substring(3,5)).intValue();
                        			maxsmonth = Integer.valueOf(maxTemp.substring(0,2)).intValue();
                    			}

                		if(smonth > 12 || smonth < 1)
                    			{
					     smonth2 = new String("  ");
				        }
				else if(minsyear == syear && minmonth > smonth && !minTemp.equals(""))
                    				smonth2 = new String("  ");
			     else if(maxsyear == syear && maxsmonth < smonth && !maxTemp.equals(""))
                    				smonth2 = new String("  ");
				// An invalid or out-of-range month blanks the second month digit and returns the
				// caret to position 1 so the user retypes it.
				if(smonth2.equals("  "))
					{
						setText(text.substring(0,1) +" /"+sday2+"/" + syear2);
						select(1,1);
					} 
				else 
				{
					// With no day yet, checking stops here so the year is not judged against a
					// missing day.
					if(sday == 0)
                   		return; 

					if(sday == 31 && (smonth == 2 || smonth == 4 || smonth == 6 || smonth == 9 || 
                        			smonth == 11)) sday2 = new String("  ");
					else if(sday == 30 && smonth == 2) sday2 = new String("  ");
					else if(sday == 29 && smonth == 2 && !isLeapYear(syear)) sday2 = new String("  ");
					else if(minsyear == syear && minmonth == smonth && minsday > sday) sday2 = new String("  ");
					else if(maxsyear == syear && maxsmonth == smonth && maxsday < sday && !maxTemp.equals("")) 
						sday2 = new String("  ");
					if(sday2.equals("  "))
						{
							setText(smonth2 + "/"+ text.substring(3,4)+" /" + syear2);
							select(4,4);
						}
					else 
						{
							// Likewise, with no year yet the later bound checks are skipped, which
							// also keeps a zero year from being padded to "00".
							if(syear == 0)
                        return;

							if(maxsyear < syear && !maxTemp.equals("")) syear2 = new String("  ");
                    			else if (minsyear > syear) syear2 = new String("  ");
							
							if(syear2.equals("  "))
								{
									setText( smonth2 + "/" +sday2+"/  ");
									select(6,6);
								}
							else 
								{
									// Once all three parts pass, single values are zero-padded,
									// for example month 3 becomes "03", so validate can later
									// parse fixed offsets.
									if(syear < 10 && syear > 0 && !syear2.equals("  "))
										syear2 = new String("0" + Integer.toString(syear));
									if(smonth < 10 && smonth > 0 && !smonth2.equals("  "))
										smonth2 = new String("0" + Integer.toString(smonth));
									if(sday < 10 && sday > 0 && !sday2.equals("  "))  //note 0's dealt with
										sday2 = new String("0" + Integer.toString(sday));
									setText(smonth2 +"/"+sday2+"/" + syear2);
								}	
						}
				}
			}
		else
			{
				int ss = getSelectionStart();
				setText(text.substring(0,3) + sday2 + "/" + syear2);
				select(ss,ss);
			}
	}
}
