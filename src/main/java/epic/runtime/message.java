package epic.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * <p>This abstraction represents the fundamental unit of interaction
 * between the client and the Web Kernel.
 * </p>
 * <p>Each message object has a header with a {@code to} and
 * {@code from} address, followed by an optional payload.</p>
 *
 */
public class message implements Cloneable {

   public static int next_corrid = 0;

   static final int MAX_MESSAGES = 5;

   static int current_number_of_messages;

   /**
    * Size of the message packet buffer.
    */
   static final int MaxMessageLength = 1146;

   public static final int MaxPayLoad = 1024;
   public static final int PayLoadStart = 116;
   static final byte Lengthlength = 4;

   public byte[] packet = new byte [MaxMessageLength];

   /*
    * Packet Message Indexes
    */

   static final byte
      MSG_TYPE_INDEX                 = 0,

      MSG_RESP_INDEX                 = 1,

      MSG_TO_SERVICE_AREA            = 2,
      MSG_TO_SERVICE_MGR             = 3,
      MSG_TO_SERVICE_INST            = 4,

      MSG_FROM_SERVICE_AREA          = 5,
      MSG_FROM_SERVICE_MGR           = 6,
      MSG_FROM_SERVICE_INST          = 7,

      MSG_CORRELATION_ID             = 8,
      MSG_ID                         = 9,
      MSG_VERSION                    = 10,
      MSG_MORE_DATA                  = 11,
      MSG_PRIORITY                   = 12,
      MSG_STATUS                     = 13,

      MSG_FINAL                      = 99;

   /**
    *  Code for "file" type property.
    */
   public static final byte File = 100;


   /**
    * Code for the "directory" type property.
    */
   public static final byte Directory = 101;

   /**
    *      Code for "file data" type property.
    */
   public static final byte File_data = 102;

   /**
    * Code for "mail username" type property.
    */
   public static final byte MailUsername = 103;

   /**
    *     Code for "mail password" type property.
    */
   public static final byte MailPassword = 104;

   /**
    *      Code for "message number" type property.
    */
   public static final byte MessageNumber = 105;

   /**
    *     Code for "mail host" type property.
    */
   public static final byte MailHost = 106;

   /**
    * Code for "mail body" type property.
    */
   public static final byte Mail_data = 107;

   /**
    *     Code for "mail headers" type property.
    */
   public static final byte Header_data = 108;

   /**
    *      Code for "target object of ldap search" type property.
    */
    public static final byte Ldap_for = 109;

   /**
    *     Code for "what to look for in ldap search" type property.
    */
   public static final byte Ldap_how = 110;

   /**
    *    Code for the "result of ldap search" type property.
    */
   public static final byte Ldap_result = 111;

   /**
    *  Code for the "username" type property.
    */
   public static final byte Username = 112;

   /**
    * Code for the "password" type property.
    */
   public static final byte Password = 113;

   /**
    *  Code for the "source" type property.
    */
   public static final byte Source = 114;

   /**
    * Code for the "what to report about" type property.
    */
   public static final byte Reporting = 115;

   /**
    * Code for the "major id" type property.
    */
   public static final byte Major_id = 116;

   /**
    * Code for the "minor id" type property.
    */
   public static final byte Minor_id = 117;

   /**
    * Code for the "severity" type property.
    */
   public static final byte Severity = 118;

   /**
    * Code for the "message" type property.
    */
   public static final byte Message = 119;

   /**
    * Code for the "service area" type property.
    */
   public static final byte Service_Area = 120;

   /**
    * Code for the "service mgr" type property.
    */
   public static final byte Service_Mgr = 121;

   /**
    * Code for the "service instance" type property.
    */
   public static final byte Service_instance = 122;

   /**
    * Code for the "user name" type property.
    */
   public static final byte User_Name = 123;

   /**
    * Code for the "application" type property.
    */
   public static final byte Application = 124;

   /**
    * Code for the "date" type property.
    */
   public static final byte Date = 125;

   /**
    * Code for the "port" type property.
    */
   public static final byte Port = 126;

   /**
    * Code for the "host name" type property.
    */
   public static final byte Host_Name = 127;

   /**
    * The "Endtime" property.
    */
   public static final byte EndTime   =  93;
   /**
    * The "StartTime" property.
    */
   public static final byte StartTime =  94;
   /**
    * The "EndDay" property.
    */
   public static final byte EndDay    =  95;
   /**
    * The "StartDay" property.
    */
   public static final byte StartDay  =  96;
   /**
    * The "UsageCount" property.
    */
   public static final byte UsageCount = 97;
   /**
    * The "ResourceCount" property.
    */
   public static final byte ResourceCount = 98;

   /*
    * Valid Message Values
    */

   public static final byte
      MSG_TYPE_RQ                    = 0,
      MSG_TYPE_RSP                   = 1,
      MSG_TYPE_REPLY                 = 2,
      MSG_RESP_NO                    = 0,
      MSG_RESP_DEFINITE              = 1,
      MSG_LOW_PRIORITY               = 1,
      MSG_MEDIUM_PRIORITY            = 2,
      MSG_HIGH_PRIORITY              = 3,
      MSG_NO_MORE                    = 0,
      MSG_MORE                       = 1;

   public static final byte
      MAX_AREA_LENGTH                = 10,
      MAX_MGR_LENGTH                 = 10,
      MAX_INST_LENGTH                = 4,
      MAX_MESSAGE_LENGTH             = 4,
      MAX_CORR_LENGTH                = 4,
      MAX_VERSION_LENGTH             = 1,

      CURRENT_VERSION                = 1,

      MAX_MORE_DATA_LENGTH           = 1,
      MORE_DATA_COMING               = 1;

   /**
    * Message could not be delivered.
    */
   public static final int MSG_STATUS_UNDELIVERABLE = 1;
   /**
    * Returned because userid was not valid.
    */
   public static final int MSG_INVALID_USER = 2;
   /**
    * Returned because password was wrong.
    */
   public static final int MSG_INVALID_PASSWORD = 3;
   /**
    * Terminated by remote exception.
    */
   public static final int MSG_REMOTE_EXCEPTION = 4;
   /**
    * Returned by LDAP lookup when user name not found.
    */
   public static final int MSG_LDAP_SEARCH_FAILED = 5;
   /**
    * Returned when license count exceeded.
    */
   public static final int MSG_LICENSE_LIMIT_REACHED = 6;
   /**
    * Returned when a time keyed license has expired or is not due to start yet.
    */
   public static final int MSG_INVALID_LICENSE_TIME = 7;
   /**
    * Returned when disaster occurs in receive thread.
    */
   static final int MSG_RECIEVETHREAD_TROUBLE = 8;
   /**
    * Returned when applet not found.
    */
   public static final int MSG_INVALID_APPLET_NAME = 9;
   /**
    * Returned by monitor lookup when monitor not found.
    */
   public static final int MSG_MONITOR_SEARCH_FAILED = 10;
   /**
    * Returned by events lookup when no events are found.
    */
   public static final int MSG_EVENTS_SEARCH_FAILED = 11;
   /**
    * Returned when max user count exceeded.
    */
   public static final int MSG_MAX_USERS_EXCEEDED = 12;
   public static final int MSG_LDAP_INSTALL_ERROR = 13;
   public static final int MSG_LDAP_ACCESS_ERROR = 14;
   public static final int MSG_MAIL_LOGIN_ERROR = 15;
   public static final int MSG_DUPLICATE_SERVICE = 16;
   public static final int MSG_SET_LOG_NAME_REQD = 17;
   public static final int MSG_MGMT_UNAVAILABLE = 18;

   /**
    * Codes for application services.
    */
   static final int Ast_MessageBase = 0;

   /**
    * Requests a login with the astService
    */
   public static final int astLogin = Ast_MessageBase + 1;
   /**
    * Asks astService to return a location for a logical name.
    */
   public static final int astLogicalName = Ast_MessageBase + 2;
   /**
    * Asks astService to clear all logical names for a given user.
    */
   public static final int astClearLogicalName = Ast_MessageBase + 3;

   /**
    * Codes for file IO.
    */
   static final int File_MessageBase = 100;

   /**
    * Opens a space of files to work on.
    */
   public static final int OpenFileSpace = File_MessageBase + 1;

   /**
    * Closes a space of files..
    */
   public static final int CloseFileSpace = File_MessageBase + 2;

   /**
    * Initializes a space of files.
    */
   public static final int InitFileSpace = File_MessageBase + 3;

   /**
    * Changes working directory.
    */
   public static final int ChangeDir = File_MessageBase + 4;

   /**
    * List content of a directory.
    */
   public static final int ListDir = File_MessageBase + 5;

   /**
    * Opens a remote file.
    */
   public static final int OpenFile = File_MessageBase + 8;

   /**
    * Closes a remote file.
    */
   public static final int CloseFile = File_MessageBase + 9;

   /**
    * Reads a remote file and returns contents.
    */
   public static final int ReadFile = File_MessageBase + 10;

   /**
    * Writes a remote file.
    */
   public static final int WriteFile = File_MessageBase + 11;

   /**
    * Deletes a remote file.
    */
   public static final int DeleteFile = File_MessageBase + 12;

   /**
    * Gets properties of a file like its size, time created, etc.
    */
   public static final int GetFileInfo = File_MessageBase + 13;

   /**
    * Prints a remote file.
    */
   public static final int PrintFile = File_MessageBase + 14;

   /**
    * Executes a command.
    */
   public static final int ExecuteCMD = File_MessageBase + 15;

   /**
    * Raw data.
    */
   public static final int RawData = File_MessageBase + 16;

   /**
    * Creates a directory.
    */
   public static final int CreateDir = File_MessageBase + 17;

   /**
    * Gets mail headers.
    */
   public static final int GetMailHeaders = File_MessageBase + 18;

   /**
    * Gets a mail message.
    */
   public static final int GetMessage = File_MessageBase + 19;
   /**
    * Sends a mail message.
    */
   public static final int SendMail = File_MessageBase + 21;

   /**
    * Generic EPIC data.
    */
   public static final int EPICData = File_MessageBase + 20;

   /**
    * Code for commands sent to LDAP server.
    */
   public static final int LDAP_MessageBase = 200;

   /**
    * Looks for any matching directory entry by ldap_for key.
    */
   public static final int LDAP_search = LDAP_MessageBase + 1;

   /**
    * Looks for any matching directory entry by ldap_how key.
    */
   public static final int LDAP_mp_search = LDAP_MessageBase + 2;

   /**
    * Fetches a person's profile.
    */
   public static final int LDAP_get_profile = LDAP_MessageBase + 3;

   /**
    * Creates a new entry in the directory.
    */
   public static final int LDAP_add = LDAP_MessageBase + 4;

   /**
    * Modifies an entry in the directory.
    */
   public static final int LDAP_modify = LDAP_MessageBase + 5;

   /**
    * Deletes an entry in the directory.
    */
   public static final int LDAP_delete = LDAP_MessageBase + 6;


   /**
    * Code for messages sent by or to the Event Service Package.
    */
   static final int Evnt_MessageBase = 300;

   /**
    * Looks for events.
    */
   public static final int Evnt_search = Evnt_MessageBase + 1;
   /**
    * Reports an event.
    */
   public static final int Evnt_report = Evnt_MessageBase + 2;


   /**
    * Code for messages sent by or to the Management Service Package.
    */
   static final int Mgnt_MessageBase = 400;

   /**
    * Searches for services.
    */
   public static final int Mgnt_search = Mgnt_MessageBase + 1;
   /**
    * Requests a new service to be set up on the web kernel server.
    */
   public static final int Mgnt_create = Mgnt_MessageBase + 2;
   /**
    * Requests a service to be terminated on the web kernel server.
    */
   public static final int Mgnt_destroy = Mgnt_MessageBase + 3;
   /**
    * Requests a service to be checked to see if it is alive.
    */
   public static final int Mgnt_ping = Mgnt_MessageBase + 4;


   /**
    * astService login through the management service.
    */
   public static final int Mgnt_astLogin = Mgnt_MessageBase + 5;

   /**
    * Code for messages sent by or to the Diagnostic Service Package.
    */
   static final int Diag_MessageBase = 500;

   /**
    * System level ping.
    */
   public static final int Diag_system = Diag_MessageBase + 1;
   /**
    * User level ping.
    */
   public static final int Diag_user = Diag_MessageBase + 2;
   /**
    * Tests an applet.
    */
   public static final int Diag_applet = Diag_MessageBase + 3;
   /**
    * Message diagnostics.
    */
   public static final int Diag_message = Diag_MessageBase + 4;
   /**
    * Turns message tracing on.
    */
   public static final int Diag_traceon = Diag_MessageBase + 5;
   /**
    * Turns message tracing off.
    */
   public static final int Diag_traceoff = Diag_MessageBase + 6;

   /**
    * Code for messages sent by or to the Time Service Package.
    */
   static final int Time_MessageBase = 600;

   /**
    * Gets the current time on the server.
    */
   public static final int Time_get_time = Time_MessageBase + 1;

   /**
    * Code for messages sent by or to the Relay Service Package.
    */
   static final int Rely_MessageBase = 700;

   /**
    * Connection request to the relay service.
    */
   public static final int Rely_connect = Rely_MessageBase + 1;

   /**
    * Disconnect request to the relay service.
    */
   public static final int Rely_disconnect = Rely_MessageBase + 2;

   /**
    * Sends a message through the relay service.
    */
   public static final int Rely_message = Rely_MessageBase + 3;

   /**
    * Reply stating relay service is available.
    */
   public static final int Rely_up = Rely_MessageBase + 4;

   /**
    * Reply stating relay service is inaccessable.
    */
   public static final int Rely_down = Rely_MessageBase + 5;

   /**
    * Relay host address.
    */
   public static final int Rely_host_addr = Rely_MessageBase + 6;


   /**
    * Code for application software test.
    */
   static final int InTest = 2000;
   static final int OutTest = 2001;

   // this is to map numbers to ldap messages
   /**
    * Runtime option to add a Person entry to the directory.
    */
   public static final int LDAPAddPerson          = 10;
   /**
    * Runtime option to add a Profile entry to the directory.
    */
   public static final int LDAPAddProfile	= 11;
   /**
    * Runtime option to add a ServiceArea entry to the directory.
    */
   public static final int LDAPAddServiceArea    = 12;
   /**
    * Runtime option to add an Application entry to the directory.
    */
   public static final int LDAPAddApp            = 13;
   /**
    * Runtime option to delete a Person entry from the directory.
    */
   public static final int LDAPDeletePerson      = 14;
   /**
    * Runtime option to delete a Profile entry from the directory.
    */
   public static final int LDAPDeleteProfile     = 15;
   /**
    *Runtime option to delete a ServiceArea entry from the directory.
    */
   public static final int LDAPDeleteServiceArea = 16;
   /**
    * Runtime option to delete an Application entry from the directory.
    */
   public static final int LDAPDeleteApp         = 17;
   /**
    * Runtime option to add a Service entry to the directory.
    */
   public static final int LDAPAddService        = 18;
   /**
    * Runtime option to delete a Service entry from the directory.
    */
   public static final int LDAPDeleteService     = 19;

   public byte rq_type;
   public byte rsp_type = MSG_RESP_DEFINITE;

   public String to_service_area = new String("");
   public String to_service_mgr = new String("");
   public int to_service_instance;

   public String from_service_area = new String("");
   public String from_service_mgr = new String("");
   public int from_service_instance;

   public int message_id;
   public byte version;
   public byte more;
   public int corrid;
   public byte priority = MSG_LOW_PRIORITY;
   public int status;

   public int message_index;

   public boolean in_use = false;

   public message ( byte rq_type, byte rsp_type, int message_id,
   byte priority, byte more, int corrid,
   String to_area, String to_mgr, int to_inst,
   String from_area, String from_mgr, int from_inst      )
      {
         this.rq_type = rq_type;
         this.rsp_type = rsp_type;
         this.message_id = message_id;
         this.priority = priority;
         version = CURRENT_VERSION;
         this.more = more;
         this.corrid = corrid;
         status = 0;
         in_use = false;

         to_service_area = to_area;
         to_service_mgr = to_mgr;
         to_service_instance = to_inst;

         from_service_area = from_area;
         from_service_mgr = from_mgr;
         from_service_instance = from_inst;

         // Writes the header-only length (116) so get_length reports an empty payload until
         // set_data is called.
         set_length ( 0 );}

   /**
    * Instantiate an empty message.
    */
   public message () {
      message_id = 0;
      version = CURRENT_VERSION;
      more = MSG_NO_MORE;
      corrid = 0;
      status = 0;
      in_use = false;

      to_service_instance = 0;
      from_service_instance = 0;

      set_length ( 0 );
   }

   /**
    * Does nothing.
    */
   public synchronized void finalize ()
      {

      }

   /**
    * <p>Changes message to UNDELIVERABLE status for sending back to sender.
    * Changes RQ to RSP and swaps sender and recipient.</p>
    */
   public void change_to_undeliverable () {
      // The old recipient is saved before being overwritten, so the reply can be sent back to the
      // original sender.
      String to_service_area_sav = to_service_area;
      String to_service_mgr_sav = to_service_mgr;
      int to_service_instance_sav = to_service_instance;

      to_service_area = from_service_area;
      to_service_mgr = from_service_mgr;
      to_service_instance = from_service_instance;

      from_service_area = to_service_area_sav;
      from_service_mgr = to_service_mgr_sav;
      from_service_instance = to_service_instance_sav;

      rq_type = MSG_TYPE_RSP;
      status = MSG_STATUS_UNDELIVERABLE;

   }

   /**
    * Clones message including packet.
    */
   public Object clone () {
      message new_message = null;

         new_message = new message();

         new_message.rq_type = rq_type;
         new_message.rsp_type = rsp_type;

         new_message.message_id = message_id;
         new_message.priority = priority;
         new_message.version = version;
         new_message.more = more;
         new_message.corrid = corrid;
         new_message.status = status;
         new_message.in_use = in_use;

         new_message.to_service_area = to_service_area;
         new_message.to_service_mgr = to_service_mgr;
         new_message.to_service_instance = to_service_instance;

         new_message.from_service_area = from_service_area;
         new_message.from_service_mgr = from_service_mgr;
         new_message.from_service_instance = from_service_instance;

         // Only the length prefix, header and current payload are copied. The rest of the new
         // packet stays zeroed.
         int length = get_length () + PayLoadStart;
         System.arraycopy ( packet, 0, new_message.packet, 0, length );
      return new_message;
   }

   /**
    * Clones message when original message is in use.
    */
   public message copy_if_in_use () {
      // A message not in use is shared rather than copied. The copy is marked not in use so the
      // caller can take it over.
      if ( !in_use ) return this;

      message msg = (message) clone();
      msg.set_in_use ( false );

      return msg;
   }

   /**
    * Reads the header fields back out of the packet.
    */
   public void depacketize () {
      int current_index = PayLoadStart - PayLoadStart + Lengthlength;
      byte type;

      // Stops one byte early so the type byte and its length byte are both still inside the
      // header. An MSG_FINAL type byte ends the walk.
      while ( current_index < PayLoadStart - 1
              && ( type = packet[current_index++] ) != MSG_FINAL ) {
         byte length = packet[current_index++];

         // A field whose declared length would run past PayLoadStart stops parsing. Single-byte
         // fields get treated as length 1 even if their length byte says 0, so a one-byte read can
         // never step into the payload.
         if ( length < 0 || current_index + Math.max ( (int) length, 1 ) > PayLoadStart )
            break;

         switch ( type )
            {
            case MSG_TYPE_INDEX:
               rq_type = packet[current_index++];
               break;

            case MSG_RESP_INDEX:
               rsp_type = packet[current_index++];
               break;

            case MSG_TO_SERVICE_AREA:
               to_service_area = new String ( packet, 0, current_index, length );
               current_index += length;
               break;

            case MSG_TO_SERVICE_MGR:
               to_service_mgr = new String ( packet, 0, current_index, length );
               current_index += length;
               break;

            case MSG_TO_SERVICE_INST:
               {
                  int value = 0, next_byte = 0;

                  while ( length != 0 ) {
                     value <<= 8;
                     next_byte = 0xff & packet[current_index++];
                     value += next_byte;
                     length--;
                  }
               to_service_instance = value;
               }

               break;

            case MSG_FROM_SERVICE_AREA:
               from_service_area = new String ( packet, 0, current_index, length );
               current_index += length;
               break;

            case MSG_FROM_SERVICE_MGR:
               from_service_mgr = new String ( packet, 0, current_index, length );
               current_index += length;
               break;

            case MSG_FROM_SERVICE_INST:
               {
                  int value = 0, next_byte = 0;

                  while ( length != 0 ) {
                     value <<= 8;
                     next_byte = 0xff & packet[current_index++];
                     value += next_byte;
                     length--;
                  }
               from_service_instance = value;
               }
               break;

            case MSG_CORRELATION_ID:
               {
                  int value = 0, next_byte = 0;

                  while ( length != 0 ) {
                     value <<= 8;
                     next_byte = 0xff & packet[current_index++];
                     value += next_byte;
                     length--;
                  }
               corrid = value;
               }
               break;

            case MSG_ID:
               {
                  int value = 0, next_byte = 0;

                  while ( length != 0 ) {
                     value <<= 8;
                     next_byte = 0xff & packet[current_index++];
                     value += next_byte;
                     length--;
                  }
               message_id = value;}
               break;

            case MSG_VERSION:
               version = packet[current_index++];
               break;

            case MSG_MORE_DATA:
               more = packet[current_index++];
               break;

            case MSG_PRIORITY:
               priority = packet[current_index++];
               break;

            case MSG_STATUS:
               {
                  int value = 0, next_byte = 0;

                  while ( length != 0 ) {
                     value <<= 8;
                     next_byte = 0xff & packet[current_index++];
                     value += next_byte;
                     length--;
                  }
               status = value;}
               break;
            }
         // This marks the header end two bytes past the last field. It matches packetize, which
         // counts the MSG_FINAL type and length bytes.
         message_index = current_index + ( 2 );
      }
   }

   /**
    * Only the four strings are checked. Empty strings are allowed, and are written as a length
    * byte of 0.
    */
   private void checkParameters () throws NVExceptionInvalidMessageField {
      /*
       * This syste prohibits null values in the to/from path.  Values
       * can be null but must be created as zero length strings.
       */

      if ( to_service_area == null )
         throw new NVExceptionInvalidMessageField ( "MSG_TO_SERVICE_AREA" );
      if ( to_service_mgr == null )
         throw new NVExceptionInvalidMessageField ( "MSG_TO_SERVICE_MGR" );
      if ( from_service_area == null )
         throw new NVExceptionInvalidMessageField ( "MSG_FROM_SERVICE_AREA" );
      if ( from_service_mgr == null )
         throw new NVExceptionInvalidMessageField ( "MSG_FROM_SERVICE_MGR" );
   }

   /**
    * Packets the part of the message that isn't the payload,
    * writing the header fields after the length prefix.
    */
   public void packetize ()
      throws NVExceptionInvalidMessageField {
      int current_index = PayLoadStart - PayLoadStart + Lengthlength;

      checkParameters();

      packet[current_index++] = MSG_TYPE_INDEX;
      packet[current_index++] = 1;
      packet[current_index++] = rq_type;

      packet[current_index++] = MSG_RESP_INDEX;
      packet[current_index++] = 1;
      packet[current_index++] = rsp_type;

      packet[current_index++] = MSG_PRIORITY;
      packet[current_index++] = 1;
      packet[current_index++] = priority;

      packet[current_index++] = MSG_TO_SERVICE_AREA;
      // Lengths are cast to one byte. A string longer than 127 would read back as a negative
      // length and stop depacketize.
      packet[current_index++] = (byte) to_service_area.length();
      // This deprecated getBytes keeps only the low eight bits of each char, which pairs with the
      // four-argument String constructor in depacketize.
      to_service_area.getBytes ( 0, to_service_area.length (), packet, current_index );
      current_index += to_service_area.length();

      packet[current_index++] = MSG_TO_SERVICE_MGR;
      packet[current_index++] = (byte) to_service_mgr.length();
      to_service_mgr.getBytes ( 0, to_service_mgr.length (), packet, current_index );
      current_index += to_service_mgr.length();

      // Integer fields always use four big-endian bytes. depacketize, however, accepts any length
      // and shifts in one byte at a time.
      packet[current_index++] = MSG_TO_SERVICE_INST;
      packet[current_index++] = MAX_INST_LENGTH;
      packet[current_index++] = (byte) ( ( to_service_instance & 0xff000000 ) >> 24 );
      packet[current_index++] = (byte) ( ( to_service_instance & 0x00ff0000 ) >> 16 );
      packet[current_index++] = (byte) ( ( to_service_instance & 0x0000ff00 ) >> 8 );
      packet[current_index++] = (byte) ( to_service_instance & 0x000000ff );

      packet[current_index++] = MSG_FROM_SERVICE_AREA;
      packet[current_index++] = (byte) from_service_area.length();
      from_service_area.getBytes ( 0, from_service_area.length (), packet, current_index );
      current_index += from_service_area.length();

      packet[current_index++] = MSG_FROM_SERVICE_MGR;
      packet[current_index++] = (byte) from_service_mgr.length();
      from_service_mgr.getBytes ( 0, from_service_mgr.length (), packet, current_index );
      current_index += from_service_mgr.length();

      packet[current_index++] = MSG_FROM_SERVICE_INST;
      packet[current_index++] = MAX_INST_LENGTH;
      packet[current_index++] = (byte) ( ( from_service_instance & 0xff000000 ) >> 24 );
      packet[current_index++] = (byte) ( ( from_service_instance & 0x00ff0000 ) >> 16 );
      packet[current_index++] = (byte) ( ( from_service_instance & 0x0000ff00 ) >> 8 );
      packet[current_index++] = (byte) ( from_service_instance & 0x000000ff );

      packet[current_index++] = MSG_CORRELATION_ID;
      packet[current_index++] = MAX_CORR_LENGTH;
      packet[current_index++] = (byte) ( ( corrid & 0xff000000 ) >> 24 );
      packet[current_index++] = (byte) ( ( corrid & 0x00ff0000 ) >> 16 );
      packet[current_index++] = (byte) ( ( corrid & 0x0000ff00 ) >> 8 );
      packet[current_index++] = (byte) ( corrid & 0x000000ff );

      packet[current_index++] = MSG_STATUS;
      packet[current_index++] = MAX_MESSAGE_LENGTH;
      packet[current_index++] = (byte) ( ( status & 0xff000000 ) >> 24 );
      packet[current_index++] = (byte) ( ( status & 0x00ff0000 ) >> 16 );
      packet[current_index++] = (byte) ( ( status & 0x0000ff00 ) >> 8 );
      packet[current_index++] = (byte) ( status & 0x000000ff );

      packet[current_index++] = MSG_ID;
      packet[current_index++] = MAX_MESSAGE_LENGTH;
      packet[current_index++] = (byte) ( ( message_id & 0xff000000 ) >> 24 );
      packet[current_index++] = (byte) ( ( message_id & 0x00ff0000 ) >> 16 );
      packet[current_index++] = (byte) ( ( message_id & 0x0000ff00 ) >> 8 );
      packet[current_index++] = (byte) ( message_id & 0x000000ff );

      packet[current_index++] = MSG_VERSION;
      packet[current_index++] = MAX_VERSION_LENGTH;
      packet[current_index++] = version;

      packet[current_index++] = MSG_MORE_DATA;
      packet[current_index++] = MAX_MORE_DATA_LENGTH;
      packet[current_index++] = more;

      packet[current_index++] = MSG_FINAL;
      packet[current_index++] = 0;

      // The header area runs from byte 4 up to PayLoadStart (116). Fixed fields take 48 bytes, so
      // the four area/manager strings share 68 bytes. If they run past that, the payload has
      // already been overwritten, and the message is refused.
      if ( current_index > PayLoadStart ) {
         System.out.println ( "INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR" );
         System.out.println ( "INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR" );
         System.out.println ( "INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR" );
         System.out.println ( "INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR" );
         System.out.println ();
         System.out.println ( "First " + ( current_index - PayLoadStart ) + " bytes of message corrupted.  Sorry." );
         System.out.println ( "Payload start is: " + PayLoadStart );
         System.out.println ( "Current index is: " + current_index );
         System.out.println ();
         System.out.println ( "INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR" );
         System.out.println ( "INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR" );
         System.out.println ( "INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR" );
         System.out.println ( "INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR - INTERNAL ERROR" );
         throw new NVExceptionInvalidMessageField ( "First " + ( current_index - PayLoadStart ) + " bytes of message corrupted.  Sorry." );
      }
         message_index = current_index;
   }


    /**
    * Writes the total packet length (payload length plus header)
    * as four big-endian bytes at the front of the packet.
    */
   public void set_length ( int length ) {
      int current_index = 0;

      // The stored length is the payload plus the fixed 116-byte header. For example, a 10-byte
      // payload is written as 126, big-endian, in bytes 0 to 3.
      length += PayLoadStart;
      packet[current_index++] = (byte) ( ( length & 0xff000000 ) >> 24 );
      packet[current_index++] = (byte) ( ( length & 0x00ff0000 ) >> 16 );
      packet[current_index++] = (byte) ( ( length & 0x0000ff00 ) >> 8 );
      packet[current_index++] = (byte) ( length & 0x000000ff );
   }

   /**
    * Fetches the payload length of the packet.
    */
   public int get_length () {
      int current_index = 0;
      int length = 0;
      int value = 0;
      int next_byte = 0;

      length = Lengthlength;

      while ( length != 0 ) {
         value <<= 8;
         next_byte = 0xff & packet[current_index++];
         value += next_byte;
         length--;
      }
      // This undoes the header offset added by set_length, so callers get the payload byte count
      // only.
      return value - PayLoadStart;
   }

   /**
    * Turns message contents into a string object.
    */
   public String toString () {
      return new String ( packet, 0, PayLoadStart, get_length () );
   }

   /**
    * Returns message type. One of REQUEST, RESPONSE and REPLY.
    */
   public byte get_rq_type () {
      return rq_type;
   }

   /**
    * Returns response type.
    */
   public byte get_rsp_type () {
      return rsp_type;
   }

   /**
    * Returns application defined message id code.
    */
   public int get_message_id () {
      return message_id;
   }

   /**
    * Generates the next request id.
    */
   public synchronized static int get_next_corrid () {
      Date current_time = new Date();
      // The result is milliseconds since the epoch plus a counter, truncated to int. Two calls in
      // the same millisecond still differ because the counter increments under the class lock.
      return (int) (current_time.getTime() + next_corrid++);
   }

   /**
    * Returns the request correlation id.
    */
   public int get_corrid () {
      return corrid;
   }

   /**
    * Returns message status.
    */
   public int get_status () {
      return status;
   }

   /**
    * Tells message in use status.
    */
   public boolean get_in_use () {
      return in_use;
   }

   /**
    * Sets message status.
    */
   public void set_status ( int status ) {
      this.status = status;
   }

   /**
    * Sets message request type.
    */
   public void set_rq_type ( byte rq_type ) {
      this.rq_type = rq_type;
   }

   /**
    * Sets message response type.
    */
   public void set_rsp_type ( byte rsp_type ) {
      this.rsp_type = rsp_type;
   }

   /**
    * Sets your application specific message identifier.
    */
   public void set_message_id ( int message_id ) {
      this.message_id = message_id;
   }

   /**
    * Sets request/response correlation id.
    */
   public void set_corrid ( int corrid ) {
      this.corrid = corrid;
   }

   /**
    * Sets more payload coming status.
    */
   public void set_more ( boolean more ) {
      if ( more ) this.more = MORE_DATA_COMING;
      else this.more = MSG_NO_MORE;
   }

   /**
    * Sets in use status.
    */
   public void set_in_use ( boolean in_use ) {
      this.in_use = in_use;
   }

   /**
    * The payload is copied to offset PayLoadStart. A length above MaxPayLoad (1024) is refused,
    * and with 1024 the highest packet index used is 116 + 1024 - 1 = 1139, which is below 1146. A
    * zero or negative length copies nothing, but it is still passed to set_length.
    */
   public void set_data ( byte[] b, int length )
      throws RuntimeException {
      if ( length > MaxPayLoad )
         throw new RuntimeException ( "Error: Message Too Big" );
      else {
         if ( length > 0 )
            System.arraycopy ( b, 0, packet, PayLoadStart, length );
      }
      set_length ( length );
   }

   public void send_packet ( OutputStream out )
      throws NVExceptionInvalidMessageField,
      NVExceptionSocketWrite {
      // Packetize the message headers
      packetize();

      // Now write the packets to the server
      try {
         // The write length comes from the packet's own length prefix, not from the payload most
         // recently copied.
         out.write ( packet, 0, get_length () + PayLoadStart );
      } catch ( IOException e ) {
         throw new NVExceptionSocketWrite ( e );
      }
   }

   public int receive_packet ( InputStream in )
      throws Exception {
      int nbytes;
      try {
         {
            int retry_count = 0;
            // Up to three more reads are tried if end of stream comes back before any length byte.
            // After that the read is treated as a lost connection.
            nbytes = in.read ( packet, 0, 4 );
            while ( (nbytes == -1) && (retry_count < 3) ) {
               nbytes = in.read ( packet, 0, 4 );
               ++retry_count;
            }
         }
         // try to parse the packet length
         if ( nbytes != -1 ) {
            // The four-byte length prefix may arrive split across several reads. End of stream
            // partway through it is a read failure.
            while ( nbytes < 4 ) {
               int read_stat =
                  in.read ( packet, nbytes, 4 - nbytes );
               if ( read_stat == -1 ) {
                  throw new NVExceptionSocketRead();
               }
               nbytes += read_stat;
            }

            int new_count = 0, next_byte = 0;

            new_count = 0xff & packet[0];
            new_count <<= 8;
            next_byte = 0xff & packet[1];
            new_count |= next_byte;
            new_count <<= 8;
            next_byte = 0xff & packet[2];
            new_count |= next_byte;
            new_count <<= 8;
            next_byte = 0xff & packet[3];
            new_count |= next_byte;

            // The length prefix includes the header, so it can be at most the packet buffer size
            // (1146). A negative value here means the top bit was set on the wire.
            if ( new_count < 0 || new_count > packet.length ) {
               throw new NVExceptionSocketRead();
            }

            // Reads accumulate until the whole framed length has arrived. nbytes already counts
            // the four length bytes, because the prefix counts itself.
            while ( nbytes < new_count ) {
               int read_stat =
                  in.read ( packet, nbytes,
                  new_count - nbytes );
               if ( read_stat == -1 ) {
                  throw new NVExceptionSocketRead();
               }
               nbytes += read_stat;
            }
         } // nbytes != -1

         else {
            throw new NVExceptionSocketRead();
         }
      } catch ( IOException e ) {
         throw new NVExceptionSocketRead ( e );
      }

   // The header fields are refreshed from the received bytes, and the return value is the payload
   // length.
   depacketize();
   return get_length();
   }
};
