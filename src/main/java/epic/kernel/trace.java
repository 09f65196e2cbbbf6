/*
 * Writes readable trace records of messages to a pair of alternating files under ../logs, named
 * after the service area and the application. trace_output formats the header fields chosen by the
 * public boolean flags, then a hex dump of the payload. flow_trace_output writes one line per
 * message for a single user instance looked up by name in the registry, and prints the full
 * trace_output record for payloads over 1024 bytes. Both entry points are synchronized and bump
 * one shared event_counter; on reaching a limit, swap_trace_files truncates the other file and
 * switches to it, so at most two generations are kept. The formatting helpers reuse per-instance
 * StringBuffers and char arrays, so each result holds only until the next call that fills the same
 * buffer.
 */
package epic.kernel;

import epic.runtime.message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

public
class trace
{
   /**
    * Leaves reg and target_name unset, and flow_trace_output depends on both; the three-argument
    * constructor supplies them.
    */
   public trace(String Application_Name){
			init_trace(Application_Name);
   }
   /**
    * Remembers the user name whose instance flow_trace_output filters on and the registry used to
    * resolve it, and adds "Flow" to the file names, so application X writes area.XFlow1.trc and
    * area.XFlow2.trc.
    */
   public trace(String Application_Name, String  Target, registry Reg){

			target_name = new String(Target);
			reg = Reg;
			init_trace(Application_Name + "Flow");
   }


   /**
    * Both files are deleted first so a new run never continues old trace, and only file 1 is
    * opened; file 2 is first created by a swap. The directory is relative to the working
    * directory.
    */
   private void init_trace(String Application_Name){

		String log_dir = new String(".." + File.separatorChar + "logs");


        tracefile1 = new File(log_dir , registry.this_service_area + "." + Application_Name + "1.trc");
	    tracefile2 = new File(log_dir ,  registry.this_service_area + "." + Application_Name + "2.trc");
		delete_file(tracefile1);
		delete_file(tracefile2);
		open_file(tracefile1);
		event_counter = 0;
		tracefile1_on = true;

   }

   /**
    * A failed delete only prints a console line; opening the file afterwards still truncates it,
    * because FileOutputStream is opened without append.
    */
   public void delete_file(File f)
   {
	 if(f.exists())
	 {
        boolean b = f.delete();

		if(b == false)
		{
			System.out.println("Cannot delete the "+f);
		}
	 }
   }


   /**
    * Replaces print_file and output_file with a new stream on f; if opening fails, the message is
    * printed and both fields keep their earlier values, which are null before any successful open.
    */
   public void open_file(File f)
   {
	  try
        {
		      print_file = new FileOutputStream(f);
              output_file = new PrintStream(print_file);
	    }
		catch(Exception e)
           {
             System.out.println("trace: Can't open tracefile : " + e);
           }
    }

   /**
    * Writes one multi-line record: a From/To/time header, one indented line per enabled flag, then
    * the payload dump. The header lines are gathered in record and written with one trace_print;
    * the dump follows separately, after an indent printed directly.
    */
   public synchronized void trace_output(String from,String to,message msg)
    {
		event_counter++;
		// Swaps only when this call makes the counter exactly 10000; a count carried past 10000 by
		// flow_trace_output is not caught here and runs on to that method's own limit.
		if (event_counter == 10000)
		{
           swap_trace_files();
		}
		try
		{
			record.setLength(0);
			date = new Date();
			record.append("From: " + from + " To: " + to);
			record.append(" Time: " + date.toString() + newline);
			if (message_type)
			{
				record.append(indent + print_msg_type(msg));
			}
			if (response_type)
			{
				record.append(indent + print_resp_type(msg));
			}
			if (to_sa)
			{
				record.append(indent + "To SA = ");
				record.append(msg.to_service_area + newline);
			}
			if (to_smgr)
			{
				record.append(indent + "To Smgr = ");
				record.append(msg.to_service_mgr + newline);
			}
			if (to_sint)
			{
				record.append(indent + "To Sint = ");
				// num_to_char fills all 20 slots but returns the digit count, so instance 42
				// appends just "42" and not the trailing spaces.
				int len = num_to_char(msg.to_service_instance, num_c20);
				record.append(num_c20, 0, len + 0).append(newline);
			}
			if (from_sa)
			{
				record.append(indent + "From SA = ");
				record.append(msg.from_service_area + newline);
			}
			if (from_smgr)
			{
				record.append(indent + "From Smgr = ");
				record.append(msg.from_service_mgr + newline);
			}
			if (from_sint)
			{
				record.append(indent + "From Sint = ");
				int len = num_to_char(msg.from_service_instance, num_c20);
				record.append(num_c20, 0, len + 0).append(newline);
			}
			if (message_id)
			{
				record.append(indent + print_message_id(msg));
			}
			if (version)
			{
				record.append(indent + print_version(msg));
			}
			if (more)
			{
				record.append(indent + print_more(msg));
			}
			if (correlation)
			{
				record.append(indent + "Correlation Id = ");
				int len = num_to_char(msg.corrid, num_c20);
				record.append(num_c20, 0, len + 0).append(newline);
			}
			if (priority)
			{
				record.append(indent + print_priority(msg));
			}
			if (status)
			{
				record.append(indent + "Status = "+ msg.status + newline);
			}
			trace_print(record);
			// The full dump wins when data and short_data are both set; short_data applies only
			// while data is off.
			if (data)
			{
				output_file.print(indent);
				trace_print(print_data(msg));
			}
			else
			{
			   if (short_data)
			   {
				  output_file.print(indent);
				  trace_print(print_short_data(msg));
			   }
			}
		}
		catch(Exception e)
		{
			// Any exception while formatting or writing ends the record where it stands and is
			// reported only on the console.
			System.out.println("trace: error writing to file: " + e);
		}
   }


   /**
    * Writes one line for each message sent or read by one user instance: time, direction, instance
    * number, padded message name and payload length. The instance argument decides whether the
    * line is written at all, while recv picks the number shown: the to-instance for reads, the
    * from-instance for sends.
    */
   public synchronized void flow_trace_output(message msg,boolean recv, int instance)
   {
		event_counter++;
		// This shares event_counter with trace_output, so a nested call can carry the count past
		// the threshold; >= still swaps then.
		if (event_counter >= 500000)
		{
           swap_trace_files();
		}


		try
		{
			// The target instance is resolved lazily by name; until get_user finds it, target_sint
			// stays -1 and each call retries the lookup and returns without output. Once found, it
			// is never looked up again.
			if (target_sint == -1)
			{
				user_instance usr_inst = reg.get_user(target_name, 0);
				if (usr_inst != null)
				target_sint = usr_inst.instance;
			}

			if (target_sint == -1)
			   return;

			if (!(instance == target_sint))
			   return;

			// flow_record now refers to the buffer translate_message_id reuses, so any later
			// translate_message_id or print_message_id call overwrites what it holds.
			flow_record = translate_message_id(msg);

			int length = flow_record.length();
			// Pads the name to a fixed column by appending max_msg_id_len - length + 1 spaces:
			// "OpenFile" (8 chars) gets 9 spaces and becomes 17 characters, and a name longer than
			// 16 gets none.
			for (int i = 0; i <= (max_msg_id_len - length); i++)
				flow_record.append(" ");

			int inst_num;
			if (recv)
				inst_num = msg.to_service_instance;
			else
				inst_num = msg.from_service_instance;
			// The whole 4-slot buffer is inserted, trailing spaces included, so the number has a
			// fixed width; an instance above 9999 keeps only its last four digits, e.g. 12345
			// shows as 2345.
			num_to_char(inst_num, num_c4);
			flow_record.insert(0, num_c4);
			if (recv)
				flow_record.insert(0, "Read for: ");
			else
				flow_record.insert(0, "Send for: ");

			date = new Date();
			// Each insert goes to the front, so they take effect in reverse and the line reads:
			// date, two spaces, "Read for: ", instance, padded name, "Payload len: " and the
			// length.
			flow_record.insert(0, "  ");
			flow_record.insert(0, date);

			length = msg.get_length();
			int num_len = num_to_char(length, num_c20);
			flow_record.append("Payload len: ").append(num_c20, 0, num_len + 0).append(newline);
			
			trace_print(flow_record);

			// Payloads over 1024 bytes are framed by asterisk lines and printed through
			// trace_output, then the method returns.
			if (length > 1024)
			{
				flow_record.setLength(0);
				flow_record.append(asterisks).append(newline);
				// This line ends with no newline, so both warnings print on one line.
				flow_record.append("!!! Overlength message detected !!!");
				flow_record.append("!!! Message is printed in full below !!!").append(newline);
				flow_record.append(asterisks).append(newline);
				trace_print(flow_record);

				trace_output(" ", " ", msg);

				flow_record.setLength(0);
				flow_record.append(asterisks).append(newline);
				trace_print(flow_record);
				return;
			}
		}
		catch(Exception e)
		{
			System.out.println("flow trace: error writing to file: " + e);
		}

	}


      /**
       * Resets the counter and flushes the current stream, then deletes and reopens whichever file
       * is not in use and switches to it. A trace therefore keeps at most the current file and the
       * one before it.
       */
      public void swap_trace_files()
      {
                          event_counter = 0;
                          System.gc();
                          if (output_file != null)
                               output_file.flush();
                          if (tracefile1_on)
                          {
                               delete_file(tracefile2);
			                   open_file(tracefile2);
                               tracefile1_on = false;
 			  	          }
			              else
			              {
                               delete_file(tracefile1);
			                   open_file(tracefile1);
                               tracefile1_on = true;
			              }

      }

      /**
       * Maps msg.message_id to a fixed label, with "Unknown" for any id not listed. The result is
       * the shared msg_id_trans_str buffer, cleared on each call, so a caller must use it before
       * the next translation.
       */
      public StringBuffer translate_message_id(message msg)
      {
	        msg_id_trans_str.setLength(0);
			switch (msg.message_id)
			{
			case message.astLogin:
      				msg_id_trans_str.append("astlogin");
    				break;
   			case message.astLogicalName:
                    msg_id_trans_str.append("astLogicalName");
                    break;
   			case message.astClearLogicalName:
                    msg_id_trans_str.append("astClearLogicalName");
                    break;
			case message.OpenFileSpace:
      				msg_id_trans_str.append("OpenFileSpace");
    				break;
    		case message.CloseFileSpace:
      				msg_id_trans_str.append("CloseFileSpace");
  					break;
    		case message.InitFileSpace:
      				msg_id_trans_str.append("InitFileSpace");
    				break;
 			case message.ChangeDir:
      				msg_id_trans_str.append("ChangeDir");
    				break;
 			case message.ListDir:
      				msg_id_trans_str.append("ListDir");
    				break;

    		case message.OpenFile:
      				msg_id_trans_str.append("OpenFile");
    				break;
    		case message.CloseFile:
      				msg_id_trans_str.append("CloseFile");
    				break;
    		case message.ReadFile:
      				msg_id_trans_str.append("ReadFile");
    				break;
    		case message.WriteFile:
      				msg_id_trans_str.append("WriteFile");
    				break;
    		case message.DeleteFile:
      				msg_id_trans_str.append("DeleteFile");
    				break;
    		case message.GetFileInfo:
      				msg_id_trans_str.append("GetFileInfo");
    				break;
    		case message.PrintFile:
      				msg_id_trans_str.append("PrintFile");
    				break;
    		case message.ExecuteCMD:
      				msg_id_trans_str.append("ExecuteCMD");
    				break;
    		case message.RawData:
      				msg_id_trans_str.append("RawData");
    				break;
    		case message.CreateDir:
      				msg_id_trans_str.append("CreateDir");
    				break;
    		case message.GetMailHeaders:
      				msg_id_trans_str.append("GetMailHeaders");
    				break;
    		case message.GetMessage:
      				msg_id_trans_str.append("GetMessage");
    		        break;

    		case message.LDAP_search:
      				msg_id_trans_str.append("LDAP_search");
    				break;
    		case message.LDAP_mp_search:
      				msg_id_trans_str.append("LDAP_mp_search");
    				break;
    		case message.LDAP_get_profile:
      				msg_id_trans_str.append("get_profile");
    				break;
    		case message.LDAP_add:
      				msg_id_trans_str.append("LDAP_add");
    				break;
    		case message.LDAP_modify:
      				msg_id_trans_str.append("LDAP_modify");
    				break;
    		case message.LDAP_delete:
      				msg_id_trans_str.append("LDAP_delete");
    				break;

    		case message.Evnt_search:
      				msg_id_trans_str.append("Evnt_search");
    				break;
    		case message.Evnt_report:
      				msg_id_trans_str.append("Evnt_report");
    				break;
    		case message.Mgnt_search:
      				msg_id_trans_str.append("Mgnt_search");
    				break;
    		case message.Mgnt_create:
      				msg_id_trans_str.append("Mgnt_create");
    				break;
    		case message.Mgnt_destroy:
      				msg_id_trans_str.append("Mgnt_destroy");
    				break;
    		case message.Mgnt_ping:
      				msg_id_trans_str.append("Mgnt_ping");
    				break;
    		case message.Diag_system:
      				msg_id_trans_str.append("Diag_system");
    				break;
    		case message.Diag_user:
      				msg_id_trans_str.append("Diag_user");
    				break;
    		case message.Diag_applet:
      				msg_id_trans_str.append("Diag_applet");
    				break;
    		case message.Diag_message:
      				msg_id_trans_str.append("Diag_message");
    				break;
    		case message.Diag_traceon:
      				msg_id_trans_str.append("Diag_traceon");
    				break;
    		case message.Diag_traceoff:
      				msg_id_trans_str.append("Diag_traceoff");
    				break;
    		case message.Time_get_time:
      				msg_id_trans_str.append("Time_get_time");
    				break;

    		case message.Rely_connect:
      				msg_id_trans_str.append("Relay_connect");
    				break;
    		case message.Rely_disconnect:
      				msg_id_trans_str.append("Relay_disconnect");
    				break;
    		case message.Rely_message:
      				msg_id_trans_str.append("Relay_message");
    				break;
    		// This case matches a literal value instead of a message constant.
    		case 704:
      				msg_id_trans_str.append("Relay_host_addr");
    				break;

    	    default:
    			msg_id_trans_str.append("Unknown");
      	}
        return msg_id_trans_str;

      }

      /**
       * After the first call, msg_id_str refers to the same buffer as msg_id_trans_str, so this
       * setLength(0) clears that shared buffer; the prefix and newline are then added to it in
       * place.
       */
      public StringBuffer print_message_id(message msg)
      {
	        msg_id_str.setLength(0);
            msg_id_str = translate_message_id(msg);
    		msg_id_str.insert(0, "message id = ");
    		msg_id_str.append(newline);
    		return msg_id_str;
      }

      /**
       * Each print_ helper builds its line in its own reused buffer: the label from the switch, a
       * prefix inserted at the front and a newline at the end, so MSG_TYPE_RSP gives "Message type
       * = Response" plus newline.
       */
      public StringBuffer print_msg_type(message msg)
      {
			msg_type_str.setLength(0);

			switch (msg.rq_type)
			{
			case message.MSG_TYPE_RQ:
      			msg_type_str.append("Request");
    			break;
   			case message.MSG_TYPE_RSP:
      			msg_type_str.append("Response");
    			break;
   			case message.MSG_TYPE_REPLY:
                msg_type_str.append("Reply");
                break;

    	    default:
    			msg_type_str.append("Unknown");
      	}
    	msg_type_str.insert(0, "Message type = ");
    	msg_type_str.append(newline);
    	return msg_type_str;
      }

      public StringBuffer print_resp_type(message msg)
      {
			resp_type_str.setLength(0);

			switch (msg.rsp_type)
			{
			case message.MSG_RESP_NO:
      			resp_type_str.append("No Response");
    			break;
   			case message.MSG_RESP_DEFINITE:
      			resp_type_str.append("Definite Response");
    			break;

    	    default:
    			resp_type_str.append("Unknown");
      	}
    	resp_type_str.insert(0, "Response type = ");
    	resp_type_str.append(newline);
    	return resp_type_str;
      }


	  public StringBuffer print_priority(message msg)
      {
			priority_str.setLength(0);

			switch (msg.priority)
			{
      		case message.MSG_LOW_PRIORITY:
      			priority_str.append("Low Priority");
    			break;
    		case message.MSG_MEDIUM_PRIORITY:
      			priority_str.append("Medium Priority");
  				break;
    		case message.MSG_HIGH_PRIORITY:
      			priority_str.append("High Priority");
    			break;
    		default:
    			priority_str.append("Unknown");
    		}
    		priority_str.insert(0, "Priority = ");
    		priority_str.append(newline);
    		return priority_str;
      }

      public StringBuffer print_more(message msg)
      {
			more_str.setLength(0);

			switch (msg.more)
			{
      		case message.MSG_NO_MORE:
      			more_str.append("No More");
    			break;
    		case message.MSG_MORE:
      			more_str.append("More");
  				break;
    		default:
    			more_str.append("Unknown");
    		}
    		more_str.insert(0, "More = ");
    		more_str.append(newline);
    		return more_str;
      }

	  /**
	   * Only versions 0 to 2 print as digits; any other value shows as Unknown.
	   */
	  public StringBuffer print_version(message msg)
      {
			version_str.setLength(0);

			switch (msg.version)
			{
      		case 0:
      			version_str.append("0");
    			break;
    		case 1:
      			version_str.append("1");
  				break;
    		case 2:
      			version_str.append("2");
  				break;
    		default:
    		    version_str.append("Unknown");
    		}
    		version_str.insert(0, "Version = ");
    		version_str.append(newline);
    		return version_str;
      }

      /**
       * Builds a hex dump of the payload read from msg.packet starting at offset 116: rows of
       * segment (32) bytes, each byte as two hex digits and a space. A 70-byte payload gives rows
       * of 32, 32 and 6 bytes. Blank lines follow rows 8, 16, 24 and 32 only, so 1024 bytes fall
       * into four blocks.
       */
      public StringBuffer print_data(message msg)
      {
  		   int loopcount=0;
           data_str.setLength(0);

           int length = msg.get_length();
           int counter = 0;

           while( counter < length)
           {
              int end;
              // A row that would end exactly at length takes the else branch, which gives the same
              // count.
              if((counter + segment) < length)
                    end = segment;
              else
					end = length - counter;

              data_str.append(indent);
              for(int n=0; n<end; n++)
              {
                     // payload bytes start at offset 116 of the packet
                     char c = (char)msg.packet[116 + counter + n];
					 data_str.append(atoh(c)).append(" ");
              }
              data_str.append(newline);
              // blank line after every 8 rows
			  if(loopcount==7 ||loopcount==15|| loopcount==23||loopcount==31)
			  data_str.append(indent).append(newline);
              counter = counter + end;
			  loopcount++;
           }

           // The header is inserted once the rows are built, giving "Data = " and a newline ahead
           // of them; trace_output has already printed an indent before this text.
           data_str.insert(0, newline);
           data_str.insert(0,"Data = ");
           data_str.append(newline);

           return data_str;
      }
      /**
       * Same format as print_data but only the first row, so at most 32 bytes; it also fills the
       * shared data_str buffer.
       */
      public StringBuffer print_short_data(message msg)
      {
           data_str.setLength(0);

           int length = msg.get_length();
           int counter = 0;

           if( counter < length)
           {
              int end;
              if((counter + segment) < length)
                    end = segment;
              else
					end = length - counter;

              data_str.append(indent);
              for(int n=0; n<end; n++)
              {
                     // payload bytes start at offset 116 of the packet
                     char c = (char)msg.packet[116 + counter + n];
					 data_str.append(atoh(c)).append(" ");
              }
              data_str.append(newline);
              counter = counter + end;
           }

           data_str.insert(0, newline);
           data_str.insert(0,"Data = ");
           data_str.append(newline);

           return data_str;
      }

     /**
      * Turns each char into two hex digits and a space, so "AB" gives "41 42 ". Only the low 8
      * bits of each char are used.
      */
     public String atoh_string(String str)
		{
				StringBuffer strb = new StringBuffer("");
				char[] c;
				int length = str.length();
				c = str.toCharArray();

				for (int n = 0; n < length; n++)
				{
					strb = strb.append(atoh(c[n]));
					strb = strb.append(" ");
				}
				return strb.toString();
		}
    /**
     * Gives the same hex text as atoh_string, as bytes: the String.getBytes(int,int,byte[],int)
     * form keeps the low byte of each char, which for hex digits and spaces is their ASCII code.
     * "AB" yields the 6 bytes of "41 42 ".
     */
    public byte[] atoh_byte_array(String str)
    {
				StringBuffer strb = new StringBuffer("");
				char[] c;
				int length = str.length();
				c = str.toCharArray();


				for (int n = 0; n < length; n++)
				{
					strb = strb.append(atoh(c[n]));
					strb = strb.append(" ");
				}
                byte[] byte_array = new byte[strb.toString().length()];
                strb.toString().getBytes( 0, strb.toString().length(), byte_array, 0 );
				return byte_array;
	}
    /**
     * Reverses atoh_byte_array by reading the two-digit pairs at positions 0, 3, 6 and so on. Each
     * pair must be complete: "41 42" and "41 42 " both give 'A','B', but a trailing single digit
     * makes substring throw.
     */
    public byte[] htoa_byte_array(String str)
    {
				StringBuffer strb = new StringBuffer("");
				int length = str.length();

				// input is hex pairs separated by one character each
				for (int n = 0; n < length; n+=3)
				{
					strb = strb.append(htoa(str.substring(n, n + 2)));
				}
                byte[] byte_array = new byte[strb.toString().length()];
                strb.toString().getBytes( 0, strb.toString().length(), byte_array, 0 );
				return byte_array;
	}

    /**
     * Parses the same way as htoa_byte_array and returns the decoded chars as a String.
     */
    public String htoa_string(String str)
		{
				StringBuffer strb = new StringBuffer("");
				int length = str.length();

				// input is hex pairs separated by one character each
				for (int n = 0; n < length; n+=3)
				{
					strb = strb.append(htoa(str.substring(n, n + 2)));
				}
				return strb.toString();
		}


		/**
		 * Indexed by a 4-bit value to give its uppercase hex digit.
		 */
		public static char[] atoh_array =
		{
			'0', // 0
			'1', // 1
			'2', // 2
			'3', // 3
			'4', // 4
			'5', // 5
			'6', // 6
			'7', // 7
			'8', // 8
			'9', // 9
			'A', // A
			'B', // B
			'C', // C
			'D', // D
			'E', // E
			'F', // F
		};




		/**
		 * Splits the low byte of c into two nibbles and looks each up, so 'A' (0x41) gives
		 * '4','1'. Bits above the low byte are ignored, so a negative byte cast to char still
		 * prints as two digits. The same atoh_c array is returned every time, so each caller here
		 * appends it at once.
		 */
		public char[] atoh(char c)
		{
			int low,high;
			low = c & 0x0f;
			high = c & 0xf0;
			high = high >> 4;
			atoh_c[0] = atoh_array[high];
			atoh_c[1] = atoh_array[low];

			return atoh_c;

		}

		/**
		 * Rebuilds one char from the first two hex digits of str, so "4F" gives 4 << 4 | 15 =
		 * 0x4F.
		 */
		public char htoa(String str)
		{
			char[] c = new char [50];
			c = str.toCharArray();
			int high,low;
			char ch;

			high = c[0];
			low = c[1];
			high = cnv(high);
			low = cnv(low);


			high = high << 4;
		        ch = (char)(high | low);
			return ch;

		}

	  // converts one hex digit character ('A'-'F' or '0'-'9') to its value
	  public int cnv(int c)
		{
			int delta;
			delta = 55;
			// Codes 65 to 70 are 'A' to 'F', and subtracting 55 maps them to 10 to 15; any other
			// character keeps only its low 4 bits, which maps '0' to '9' (48 to 57) onto 0 to 9.
			if ((c > 64) && (c < 71))
			{
			   c = c - delta;
			}
			else
			{
			   c = c & 0x0f;
			}
			return c;
	}


 // writes the decimal digits of value into target, returns the number of characters used
     public int num_to_char(int value, char[] target)
     {
         int actual_len = 0;
         int divisor = 1;


         // grab the length of the input array
         int target_num_len = target.length;

         // do we have a negative?
         if(value < 0)
         {
            // prepend the negative sign to the front of the array
            target[actual_len++] = '-';

            // make the value positive
            value = value * -1;

            // one slot less is left for digits
            target_num_len--;
         }
         // largest power of ten that fits the target length;
         // higher digits are dropped.
         int i = 0;

         // The 214748364 bound stops divisor * 10 from overflowing int. With the 20-slot buffer
         // the loop stops at 1000000000, enough for any 10-digit int; with the 4-slot buffer it
         // stops at 1000 after three steps.
         for ( ; (i < target_num_len - 1 && divisor <= 214748364); i++)
         {
         divisor *= 10;
         }

         // now we actually convert
         do
         {
         // Example with value 305 and divisor 1000: leading is 0 and skipped, then 3, 30 % 10 = 0,
         // 305 % 10 = 5, giving "305".
         int leading = (value / divisor);
         int digit = ((value / divisor) % 10);

         // not a zero, so we should do something with it.
         // we don't print out extranious leading zeros.
         if(leading != 0 || divisor == 1)
         {
            // leading % 10 is the digit at this divisor's place; for value 0 only the last pass,
            // with divisor 1, writes, so 0 prints as "0".
            digit = (leading % 10);
            int char_adjust = '0';
            target[actual_len++] = (char) ( digit + char_adjust );
         }
         divisor = divisor / 10;
         } while(divisor > 0);


         // place space characters in the rest of the array
           for(i = actual_len; i< target.length; i++)
           target[i] = ' ';
         // The count leaves out the space padding, so callers can append just the digits, while
         // flow_trace_output inserts the whole padded array.
         return actual_len;
     }
      /**
       * Writes each char through PrintStream.write(int), which keeps only its low 8 bits, and does
       * not flush.
       */
      public void trace_print(StringBuffer strb)
      {
      		 int len = strb.length();
			  for(int i=0;i<len;i++)
				 output_file.write(strb.charAt(i));

      }


   FileOutputStream print_file;
   PrintStream output_file;
   /**
    * Like the other StringBuffers below, these are reused on every call instead of being
    * reallocated; trace_output clears record before each use.
    */
   StringBuffer record = new StringBuffer("");
   StringBuffer flow_record = new StringBuffer("");
   String indent = new String("    ");
   String newline = new String("\n");
   String asterisks = new String("*************************************************");
   /**
    * Only one of the two files is written at a time, and tracefile1_on says which.
    */
   File tracefile1, tracefile2;
   Date date;
   StringBuffer  msg_id_str = new StringBuffer("");
   StringBuffer  msg_id_trans_str = new StringBuffer("");
   StringBuffer  msg_type_str = new StringBuffer("");
   StringBuffer  resp_type_str = new StringBuffer("");
   StringBuffer  priority_str = new StringBuffer("");
   StringBuffer  more_str = new StringBuffer("");
   StringBuffer  version_str = new StringBuffer("");
   StringBuffer  data_str = new StringBuffer("");
   StringBuffer  atoh_str = new StringBuffer("");
   String target_name;
   /**
    * -1 means the target user's instance has not yet been found in the registry.
    */
   int  target_sint = -1;
   registry reg;
   char[]  atoh_c = new char[2];
   /**
    * Fixed-width digit buffers for num_to_char: 4 slots for the instance on the flow line, 20 for
    * values printed in full.
    */
   char[]  num_c4 = new char[4];
   char[]  num_c20 = new char[20];
   /**
    * segment is the number of bytes per hex dump row; max_msg_id_len is the width the flow line
    * pads message names to.
    */
   static final int  segment = 32;
   static final int max_msg_id_len = 16;
   /**
    * Shared by both trace methods and reset only in swap_trace_files.
    */
   int  event_counter;
   boolean tracefile1_on;
   /**
    * Public switches read by trace_output, one per header line, all on by default; short_data is
    * read only while data is false.
    */
   public boolean message_type = true;
   public boolean response_type = true;
   public boolean to_sa = true;
   public boolean to_smgr = true;
   public boolean to_sint = true;
   public boolean from_sa = true;
   public boolean from_smgr = true;
   public boolean from_sint = true;
   public boolean message_id = true;
   public boolean version = true;
   public boolean more = true;
   public boolean correlation = true;
   public boolean priority = true;
   public boolean status = true;
   public boolean data = true;
   public boolean short_data =false;
}
