/*
 * Converts between a one-event vCalendar text form and the appointment model: importvCalendar
 * reads bytes into appointments created through an IAppointmentDoc, and exportvCalendar writes one
 * IAppointment back out as CRLF-terminated lines. Import is a hand-built tokenizer whose small
 * reader methods each store the byte they stopped on in the shared field lastChar, which the
 * caller then checks to decide whether parameters or a value come next. Property and parameter
 * names are never compared as text; each is reduced by hash and matched against integer constants.
 * Lookup helpers map enumeration text to indexes into AppointmentDoc's string tables, the same
 * tables export indexes into.
 */
package corel.pim.common.dbal;

import corel.pim.common.time.DateTime;
import corel.pim.common.util.ByteVector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Keeps per-parse state in lastChar, so one instance should not run two imports at the same time.
 */
public class VCalendarParser
{

  /**
   * Last byte read by any reader method; importvCalendar checks it after getProperty (';' means
   * parameters follow) and after each parameter value (':' means the property value comes next).
   */
  private byte lastChar;
  /**
   * When true, import prints each token read and how it exited to standard output.
   */
  private boolean DEBUG_ON = false;


  public VCalendarParser()
  {
  }

  public VCalendarParser(boolean debug)
  {
    DEBUG_ON = debug;
  }

  /**
   * Returns the last appointment created, one per event block; earlier ones are still created
   * through reader. On any failure only the appointment in progress is deleted, and
   * non-VCalendarException errors are rethrown as code 0.
   */
  public IAppointment importvCalendar(IAppointmentDoc reader, ByteArrayInputStream in)
    throws VCalendarException
  {
    IAppointment appointment = null;
    IAttendee attendee = null;
    ByteVector property = null;
    ByteVector parameter = null;
    ByteVector propertyValue = null;
    ByteVector parameterValue = null;
    String strVal;
    int propertyHash = 0;
    int tzOffset=0;
    DataInputStream din;

    // reset rewinds the ByteArrayInputStream to its mark, the buffer start unless mark was called,
    // so the same stream can be imported again.
    in.reset();
    din = new DataInputStream(in);

    try
    {
      if(DEBUG_ON) System.out.println("inportvCalendar: Entered");

      //check for correct header
      property = getProperty(din,getNextChar(din));
      if(DEBUG_ON) System.out.println("property found:"+property);
      // The header property name is checked by hash; the same constant later ends the
      // calendar-property loop, so that loop stops at the next property whose name hashes the same
      // as this one.
      if((propertyHash = hash(property)) != 127289661){
        throw new VCalendarException(1);
      }

      propertyValue = getPropertyValue(din);
      if(DEBUG_ON) System.out.println("value found:"+propertyValue);
      if(hash(propertyValue)!= -440593432){
        throw new VCalendarException(1);
      }

      //throw away the first two properties...we don't need them
      property.setSize(0);
      // Starting at 0 guarantees the loop below runs at least once, since 0 differs from the stop
      // constant.
      propertyHash = 0;
      propertyValue.setSize(0);
      int eDate = 0;
      //read the calendar properties up to the first event, picking up the time zone
      while(propertyHash != 127289661){

        property = getProperty(din,getNextChar(din));
        if(DEBUG_ON) System.out.println("property found:"+property);
        propertyHash = hash(property);
        // Calendar-level parameters are read and thrown away only to move the stream past them to
        // the value.
        if(lastChar == ';'){
          while(lastChar != ':'){
            parameter = getPropertyParameter(din,getNextChar(din));
            if(DEBUG_ON) System.out.println("parameter found:"+parameter);

            hash(parameter);
            parameterValue = getPropertyParameterValue(din);
            if(DEBUG_ON) System.out.println("value:"+parameterValue);
           }
        }
        propertyValue = getPropertyValue(din);
        if(DEBUG_ON) System.out.println("value found:"+propertyValue);
        // One calendar property must carry one fixed value, checked by hash, or import fails with
        // code 4.
        if(propertyHash == -2038074142){
          if(hash(propertyValue)!= 68831){
            throw new VCalendarException(4);
          }
        }
        else if(propertyHash == 0xC7E){
          // The value is hours, optionally followed by ':' and minutes; eDate marks where the
          // hours text ends.
          eDate = propertyValue.indexOf( (byte)':' , 0 );
          if(eDate == -1)
            eDate = propertyValue.elementCount;
          // The String constructor with a high byte of 0 turns each byte into the char with the
          // same code, so bytes 0x80 and above become Latin-1 characters.
          strVal = new String ((propertyValue.getByteArray())  ,
                               0,
                               0,
                               eDate);
          // Whole hours become minutes, and two digits after an optional ':' add minutes with the
          // sign of the hours, so "05:30" gives 300 + 30 = 330.
          tzOffset = Integer.parseInt(strVal)*60;
          // Only the two bytes after ':' are read as minutes. For "-03:30" the hours give -180 and
          // the 30 minutes are subtracted because strVal starts with '-', giving -210.
          if(eDate < propertyValue.elementCount){
            //minutes follow the ':'
            int tzMinutes = Integer.parseInt(new String ((propertyValue.getByteArray())  ,
                                                     0,
                                                     eDate+1,
                                                     2));
            tzOffset += strVal.startsWith("-") ? -tzMinutes : tzMinutes;
          }
        }
      }

      //read the events
      while(propertyHash != 97415){
        appointment = reader.createAppointment();

        while(propertyHash != 97415){

          property = getProperty(din,getNextChar(din));
          if(DEBUG_ON) System.out.println("property found:"+property);
          propertyHash = hash(property);

          //ATTENDEE with parameters: create the attendee and read its parameters
          if(lastChar == ';' && propertyHash == 1139951698) {
            attendee = appointment.createAttendee();
            while(lastChar != ':'){
              parameter = getPropertyParameter(din,getNextChar(din));
              if(DEBUG_ON) System.out.println("parameter found:"+parameter);
              int paramHash = hash(parameter);
              parameterValue = getPropertyParameterValue(din);
              if(DEBUG_ON) System.out.println("value:"+parameterValue);
              strVal = new String ((parameterValue.getByteArray())  ,
                                   0,
                                   0,
                                   parameterValue.elementCount);
                if(paramHash == 4264578){
                  attendee.setRole(findRole(strVal));
                }
                else if(paramHash == 1621421328){
                  attendee.setStatus(findStatus(strVal));
                }
                else if(paramHash == 4270435){
                 attendee.setRSVP(findRSVP(strVal));
               }
                else if(paramHash == 658841169){
                 attendee.setExpect(findExpect(strVal));
               }
            }
          }

          propertyValue = getPropertyValue(din);
          if(DEBUG_ON) System.out.println("value found:"+propertyValue);
          // strVal holds the whole value for the plain setters below; branches that split the
          // value rebuild it from the bytes.
          strVal = new String ((propertyValue.getByteArray())  ,
                               0,
                               0,
                               propertyValue.elementCount);

          if(propertyHash == -45501018){
            appointment.setSummary(strVal);
          }
          else if(propertyHash == 1139951698){
            //ATTENDEE ends with either a EMAIL surrounded by <> or just email, no <>
            if(attendee == null){
              attendee = appointment.createAttendee();
            }
            int nBegin = 0;
            boolean nNoBracket = false;
            // nEnd is the index of '<', or the value length when there is none. For "Ann Lee
            // <ann@x>", '<' is at 8 so the name is "Ann Lee" after trim, and the email runs from 9
            // up to '>' at 14, giving "ann@x".
            int nEnd = (nBegin = propertyValue.indexOf( (byte)'<' , 0 )) == -1 ? propertyValue.elementCount : nBegin;
            if(nBegin == -1){
              //if we didn't find a name surrounded by <> then we set nNoBracket=true
              nNoBracket = true;
            }
            strVal = new String ((propertyValue.getByteArray())  ,
                                 0,
                                 0,
                                 nEnd);
            strVal = strVal.trim();
            if(nNoBracket){
              attendee.setEMail(strVal);
              // Dropping the reference makes the next ATTENDEE line create a new attendee instead
              // of overwriting this one.
              attendee = null;
            }
            else{
              attendee.setName(strVal);
              //now lets get email name
              nBegin = nEnd+1;
              //if we found < then we assume we have a >, if we don't find then we just do rest of vector
              nEnd = (nEnd = propertyValue.indexOf( (byte)'>' , 0 )) == -1 ? propertyValue.elementCount : nEnd;
              nEnd = (nEnd - nBegin);
              strVal = new String ((propertyValue.getByteArray())  ,
                                   0,
                                   nBegin,
                                   nEnd);
              strVal = strVal.trim();
              attendee.setEMail(strVal);
              attendee = null;
            }
          }
          else if(propertyHash == -825937052){
            appointment.createMemo().setDetails(strVal);
          }
          else if(propertyHash == 583784305){
            appointment.setLocation(strVal);
          }
          else if(propertyHash == -202387638){
            // Categories resolve only to ones already known to reader; an unmatched name sets
            // null.
            appointment.setCategory(findCategory(reader,strVal));
          }
          else if(propertyHash == 129510554){
             appointment.setType(findType(strVal));
          }
          else if(propertyHash == 1660741068){
            // Every date is parsed with the offset read from the calendar properties before the
            // first event, so that offset applies to all events.
            appointment.setCreateDate(DateTime.parseVString(strVal,tzOffset));
          }
          else if(propertyHash == 920913022){
            appointment.setModifyDate(DateTime.parseVString(strVal,tzOffset));
          }
          else if(propertyHash == 65564086){
            appointment.setStartDate(DateTime.parseVString(strVal,tzOffset));
          }
          else if(propertyHash == 131795215){
             appointment.setEndDate(DateTime.parseVString(strVal,tzOffset));
          }
          else if(propertyHash == 1903616310){
             // A non-numeric priority throws NumberFormatException, which the outer catch turns
             // into code 0 while deleting the appointment.
             appointment.setPriority(Integer.parseInt(strVal));
          }
          else if(propertyHash == -1458535713){
             appointment.setResources(strVal);
          }
          else if(propertyHash == 1621421328){
            appointment.setStatus(findStatus(strVal));
          }
          else if(propertyHash == 119134){
            appointment.setUID(strVal);
           }
          else if(propertyHash == 546183969){
             // The alarm value is run time;snooze;repeat count;message. For "R;PT5M;3;Wake" the
             // run time "R" ends at the ';' at 1, snooze "PT5M" spans 2 to 6, repeat "3" spans 7
             // to 8, and the message is the 4 bytes from 9.
             int nBegin = 0;
            int nEnd = (nBegin = propertyValue.indexOf( (byte)';' , 0 )) == -1 ? propertyValue.elementCount : nBegin;
            strVal = new String ((propertyValue.getByteArray())  ,
                                 0,
                                 0,
                                 nEnd);
            IAlarm alarm = appointment.createAlarm();
            alarm.setRunTime(DateTime.parseVString(strVal,tzOffset));
            //snooze
            nBegin = nEnd + 1;
            nEnd = (nEnd = propertyValue.indexOf( (byte)';' , nBegin )) == -1 ? propertyValue.elementCount : nEnd;
            nEnd = (nEnd - nBegin);
            // Each later field is read only if the one before it is non-empty, so an empty snooze
            // also skips the repeat count and message.
            if(nEnd > 0){
              strVal = new String ((propertyValue.getByteArray())  ,
                                   0,
                                   nBegin,
                                   nEnd);
              // parseTimeDuration returns seconds and the alarm stores milliseconds, so "PT5M"
              // gives 300000.
              alarm.setSnoozeTimeLong(parseTimeDuration(strVal)*1000);
              //repeat count
              nBegin += nEnd+1;
              nEnd = (nEnd = propertyValue.indexOf( (byte)';' , nBegin )) == -1 ? propertyValue.elementCount : nEnd;
              nEnd = (nEnd - nBegin);
              if(nEnd > 0){
                strVal = new String ((propertyValue.getByteArray())  ,
                                     0,
                                     nBegin,
                                     nEnd);
                alarm.setRepeatCount(Integer.parseInt(strVal));
                //finally msg
                nBegin += nEnd+1;
                nEnd = propertyValue.elementCount;
                nEnd = (nEnd - nBegin);
                if(nEnd > 0){
                  strVal = new String ((propertyValue.getByteArray())  ,
                                       0,
                                       nBegin,
                                       nEnd);
                  alarm.setMessage(strVal);
                }
              }
            }
          }
        }

        //now we move on to next VEVENT
        property = getProperty(din,getNextChar(din));
        if(DEBUG_ON) System.out.println("property found:"+property);
        propertyHash = hash(property);
        propertyValue = getPropertyValue(din);
        if(DEBUG_ON) System.out.println("value found:"+propertyValue);
        hash(propertyValue);
      }
    }
    catch (Exception e)
    {
      if(appointment != null){
        reader.deleteAppointment(appointment);
      }
      if(DEBUG_ON) System.out.println("Exception:"+e.toString());
      if(DEBUG_ON) System.out.println("inportvCalendar: Exited with Exception");
      if(e instanceof VCalendarException) throw (VCalendarException)e;
      else throw new VCalendarException(0);
    }

    if(DEBUG_ON) System.out.println("inportvCalendar: Exited Normally");
    return appointment;
  }

  /**
   * Writes one calendar holding exactly one event for the appointment; returns null if any write
   * throws IOException.
   */
  public ByteArrayOutputStream exportvCalendar(IAppointment appointment)
  {
    String strTemp;
    long tzDiffHours;
    long tzDiffMinutes;
    try {
      ByteArrayOutputStream aout = new ByteArrayOutputStream();
      DataOutputStream dout = new DataOutputStream(aout);

      //header
      dout.writeBytes("BEGIN");
      dout.writeByte( (byte)':' );
      dout.writeBytes("VCALENDAR");
      dout.writeShort(0x0D0A);

      dout.writeBytes("PRODID");
      dout.writeByte( (byte)':' );
      dout.writeBytes("//Corel Corporation//Corel Office For Java//PIM//1.0");
      dout.writeShort(0x0D0A);

      // local offset from GMT in minutes
      tzDiffMinutes = -(new Date().getTimezoneOffset());
      tzDiffHours = tzDiffMinutes/60;
      // Java's % keeps the dividend's sign, so -210 minutes gives hours -3 and minutes -30,
      // written as "-03:30".
      tzDiffMinutes %= 60;
      dout.writeBytes("TZ");
      dout.writeByte( (byte)':' );
            // The sign is '+' only when both parts are non-negative; digits are then written as
            // absolute values.
            dout.writeBytes(((tzDiffHours>=0&&tzDiffMinutes>=0)?"+":"-"));
      if(tzDiffHours<10)
       dout.writeBytes("0"+Math.abs(tzDiffHours));
      else
        dout.writeBytes(""+Math.abs(tzDiffHours));
      // Minutes appear only when non-zero, matching the optional ':' minutes that import accepts.
      if(tzDiffMinutes!=0){
        dout.writeByte( (byte)':' );
        if(Math.abs(tzDiffMinutes)<10)
         dout.writeBytes("0"+Math.abs(tzDiffMinutes));
        else
          dout.writeBytes(""+Math.abs(tzDiffMinutes));
      }
      dout.writeShort(0x0D0A);

      dout.writeBytes("VERSION");
      dout.writeByte( (byte)':' );
      dout.writeBytes("1.0");
      dout.writeShort(0x0D0A);

      //ok begin valid info here
      dout.writeBytes("BEGIN");
      dout.writeByte( (byte)':' );
      dout.writeBytes("EVENT");
      dout.writeShort(0x0D0A);

      dout.writeBytes("UID");
      dout.writeByte( (byte)':' );
      dout.writeBytes(appointment.getUID());
      dout.writeShort(0x0D0A);

      dout.writeBytes("DCREATED");
      dout.writeByte( (byte)':' );
      dout.writeBytes(appointment.getCreateDate().toVString());
      dout.writeShort(0x0D0A);

      dout.writeBytes("LAST-MODIFIED");
      dout.writeByte( (byte)':' );
      dout.writeBytes(appointment.getModifyDate().toVString());
      dout.writeShort(0x0D0A);

      dout.writeBytes("SUMMARY");
      dout.writeByte( (byte)':' );
      dout.writeBytes(appointment.getSummary());
      dout.writeShort(0x0D0A);

      dout.writeBytes("DTSTART");
      dout.writeByte( (byte)':' );
      dout.writeBytes(appointment.getStartDate().toVString());
      dout.writeShort(0x0D0A);

      // An all-day event gets no end date line.
      if(!appointment.isAllDayEvent()){
        dout.writeBytes("DTEND");
        dout.writeByte( (byte)':' );
        dout.writeBytes(appointment.getEndDate().toVString());
        dout.writeShort(0x0D0A);
      }

      IMemo memo = appointment.getMemo();
      if (memo != null){
        dout.writeBytes("DESCRIPTION");
        dout.writeByte( (byte)':' );
        dout.writeBytes(memo.getDetails());
        dout.writeShort(0x0D0A);
      }

      ICategory category = appointment.getCategory();
      if (category != null){
        dout.writeBytes("CATEGORIES");
        dout.writeByte( (byte)':' );
        dout.writeBytes(category.getCategory());
        dout.writeShort(0x0D0A);
      }

      int type = appointment.getType();
      // Type and status 0 are not written; on import an unrecognized name also maps to 0 through
      // findType and findStatus.
      if (type > 0){
        dout.writeBytes("CLASS");
        dout.writeByte( (byte)':' );
        dout.writeBytes(AppointmentDoc.type[type]);
        dout.writeShort(0x0D0A);
      }

      strTemp = appointment.getResources();
      if (strTemp.length() > 0){
        dout.writeBytes("RESOURCES");
        dout.writeByte( (byte)':' );
        dout.writeBytes(strTemp);
        dout.writeShort(0x0D0A);
      }

      strTemp = appointment.getLocation();
      if (strTemp.length() > 0){
        dout.writeBytes("LOCATION");
        dout.writeByte( (byte)':' );
        dout.writeBytes(strTemp);
        dout.writeShort(0x0D0A);
      }

      int status = appointment.getStatus();
      if (status > 0){
        dout.writeBytes("STATUS");
        dout.writeByte( (byte)':' );
        dout.writeBytes(AppointmentDoc.status[status]);
        dout.writeShort(0x0D0A);
      }

      int priority = appointment.getPriority();
      if(priority > 0){
        dout.writeBytes("PRIORITY");
        dout.writeByte( (byte)':' );
        dout.writeBytes(""+priority);
        dout.writeShort(0x0D0A);
      }

      dout.writeBytes("SEQUENCE");
      dout.writeByte( (byte)':' );
      dout.writeBytes(""+appointment.getSequenceNumber());
      dout.writeShort(0x0D0A);

      //alarm: run time;snooze;repeat count;message
      IAlarm alarm = appointment.getAlarm();
      if(alarm != null){
        dout.writeBytes("DALARM");
        dout.writeByte( (byte)':' );
        dout.writeBytes(alarm.getRunTime().toVString());
        dout.writeByte( (byte)';' );
        // Snooze is written in whole minutes, so 90000 ms becomes "PT1M".
        dout.writeBytes("PT"+alarm.getSnoozeTimeLong()/60000L+"M");
        dout.writeByte( (byte)';' );
        dout.writeBytes(""+alarm.getRepeatCount());
        dout.writeByte( (byte)';' );
        dout.writeBytes(alarm.getMessage());
        dout.writeShort(0x0D0A);
      }

      IAttendee[] attendees = appointment.getAttendees();
      // Each attendee is written with all four parameters and the name<email> form that import
      // splits on '<' and '>'.
      for(int i=0;i<attendees.length;i++){
        dout.writeBytes("ATTENDEE");
        dout.writeByte( (byte)';' );
        dout.writeBytes("ROLE");
        dout.writeByte( (byte)'=' );
        dout.writeBytes(AppointmentDoc.role[attendees[i].getRole()]);
        dout.writeByte( (byte)';' );
        dout.writeBytes("STATUS");
        dout.writeByte( (byte)'=' );
        dout.writeBytes(AppointmentDoc.status[attendees[i].getStatus()]);
        dout.writeByte( (byte)';' );
        dout.writeBytes("RSVP");
        dout.writeByte( (byte)'=' );
        dout.writeBytes(AppointmentDoc.rsvp[attendees[i].getRSVP()]);
        dout.writeByte( (byte)';' );
        dout.writeBytes("EXPECT");
        dout.writeByte( (byte)'=' );
        dout.writeBytes(AppointmentDoc.expect[attendees[i].getExpect()]);
        dout.writeByte( (byte)':' );
        dout.writeBytes(attendees[i].getName());
        dout.writeByte( (byte)'<' );
        dout.writeBytes(attendees[i].getEMail());
        dout.writeByte( (byte)'>' );
        dout.writeShort(0x0D0A);
      }

      //footer
      dout.writeBytes("END");
      dout.writeByte( (byte)':' );
      dout.writeBytes("EVENT");
      dout.writeShort(0x0D0A);

      dout.writeBytes("END");
      dout.writeByte( (byte)':' );
      dout.writeBytes("VCALENDAR");
      dout.writeShort(0x0D0A);

      return aout;
    }
    catch (IOException ioe)
    {
      return null;
    }

  }

  /**
   * Skips CR, LF, space and tab and returns the first other byte. Unlike the other readers, end of
   * stream throws code 5 here, so reading past the last line ends import with that error.
   */
  private byte getNextChar(DataInputStream din)
    throws Exception
  {
    do{
      try {
        lastChar = din.readByte();
      } catch (IOException ioe) {
        throw new VCalendarException(5);
      }
    }while(lastChar == 0xA || lastChar == 0xD ||
           lastChar == 0x20 || lastChar == 0x9);
    return(lastChar);
  }

  /**
   * Collects propertyStart plus the bytes up to ';' or ':', dropping spaces and tabs; the
   * delimiter stays in lastChar and is not stored. End of stream returns what was read so far.
   */
  private ByteVector getProperty(DataInputStream din, byte propertyStart)
  {
    ByteVector property = new ByteVector();
    property.addElement(propertyStart);
    do{
      try {
        lastChar = din.readByte();
      } catch (IOException ioe) {
        return(property);
      }
      if(lastChar != ';' && lastChar != ':')
        if( lastChar != 0x20 && lastChar != 0x9 )
          property.addElement(lastChar);
      }while(lastChar != ';' && lastChar != ':');

      return(property);
    }

    /**
     * Works like getProperty but stops at '='.
     */
    private ByteVector getPropertyParameter(DataInputStream din, byte propertyStart)
    {
      ByteVector parameter = new ByteVector();
      parameter.addElement(propertyStart);
      do{
        try {
          lastChar = din.readByte();
        } catch (IOException ioe) {
          return(parameter);
        }
        if(lastChar != '=')
          if( lastChar != 0x20 && lastChar != 0x9 )
            parameter.addElement(lastChar);
        }while(lastChar != '=');

        return(parameter);
      }

    /**
     * Keeps spaces, unlike the name readers; stopping at ';' means another parameter follows and
     * ':' means the property value follows.
     */
    private ByteVector getPropertyParameterValue(DataInputStream din)
    {
      ByteVector propertyVal = new ByteVector();
      do{
        try {
          lastChar = din.readByte();
        } catch (IOException ioe) {
          return(propertyVal);
        }
            if(lastChar != ';' && lastChar != ':')
              propertyVal.addElement(lastChar);
      }while(lastChar != ';' && lastChar != ':');

      return(propertyVal);
    }

    /**
     * Reads up to CR or LF; the other byte of a CRLF pair is skipped later by getNextChar.
     */
    private ByteVector getPropertyValue(DataInputStream din)
    {
      ByteVector propertyVal = new ByteVector();
      do{
        try {
          lastChar = din.readByte();
        } catch (IOException ioe) {
          return(propertyVal);
        }
        if(lastChar != 0xD)
          if(lastChar != 0xA)
            propertyVal.addElement(lastChar);
      }while(lastChar != 0xD && lastChar != 0xA);

      return(propertyVal);
    }

    /**
     * Linear search for an exact, case-sensitive match, returning its table index; no match
     * returns 0, the same as a match on the first entry.
     */
    private int findRole(String value)
    {
      for(int i=0;i<AppointmentDoc.role.length;i++)
        if(value.equals(AppointmentDoc.role[i]))
          return i;
      return 0;
    }

    private int findType(String value)
    {
      for(int i=0;i<AppointmentDoc.type.length;i++)
        if(value.equals(AppointmentDoc.type[i]))
          return i;
      return 0;
    }

    private int findRSVP(String value)
    {
      for(int i=0;i<AppointmentDoc.rsvp.length;i++)
        if(value.equals(AppointmentDoc.rsvp[i]))
          return i;
      return 0;
    }

    private int findExpect(String value)
    {
      for(int i=0;i<AppointmentDoc.expect.length;i++)
        if(value.equals(AppointmentDoc.expect[i]))
          return i;
      return 0;
    }

    private int findStatus(String value)
    {
      for(int i=0;i<AppointmentDoc.status.length;i++)
        if(value.equals(AppointmentDoc.status[i]))
          return i;
      return 0;
    }

    private ICategory findCategory(IAppointmentDoc reader, String value)
    {
      // Compares against the reader's current categories by name; returns null when none matches.
      ICategory[] category = reader.getCategories();
      for(int i=0;i<category.length;i++)
        if(value.equals(category[i].getCategory()))
          return category[i];
      return null;
    }

  /*
   * Private method that returns a hash of the byte vector
   * characters
   */
  private static int hash(ByteVector value)
  {
    // Int arithmetic wraps on overflow and bytes are signed, so a byte of 0x80 or above adds a
    // negative term; an empty vector hashes to 0. For "AB": 65, then 65*37+66 = 2471.
    int v = 0;
    int index = 0;
    int count = value.elementCount;
    byte[] bytes = value.getByteArray();
    while(count-- > 0)
      v = v * 37 + bytes[index++];
    return v;
  }

  //parse duration = PTxxHxxMxxS
  public int parseTimeDuration(String strValue)
  {
    // Returns whole seconds; a string not starting with "PT" gives 0, and one shorter than two
    // chars makes charAt throw.
    int nTime = 0;

    if(strValue.charAt(0) != 'P') return(nTime);
    if(strValue.charAt(1) != 'T') return(nTime);

    char cTemp;
    StringBuffer strVal = new StringBuffer(2);
    int i=2;
    // For "PT1H30M": "1" then 'H' adds 3600, "30" then 'M' adds 1800, total 5400; i then reaches
    // 7, past length-1. Unit letters other than H, M and S add nothing.
    while(i<strValue.length()-1)
    {
      strVal.setLength(0);
      try {
        while((cTemp = strValue.charAt(i)) >= '0' && cTemp <= '9'){
          strVal.append(cTemp);
          i++;
        }
      } catch(StringIndexOutOfBoundsException siobe) {
        // A digit run that reaches the end of the string has no unit, so the seconds gathered so
        // far are returned.
        return(nTime);
      }

      // A unit letter with no digits before it makes parseInt("") throw NumberFormatException.
      if(cTemp == 'H')
        nTime += Integer.parseInt(strVal.toString())*60*60;
      else
        if(cTemp == 'M')
          nTime += Integer.parseInt(strVal.toString())*60;
        else
          if(cTemp == 'S')
            nTime += Integer.parseInt(strVal.toString());
      //step past the unit character
      i++;
    }

    return(nTime);
  }

}
