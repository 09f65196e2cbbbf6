package corel.pim.address;

import java.awt.Frame;
import java.io.IOException;
import java.util.Vector;

import melretia.jdap.client.JDAPAttribute;
import melretia.jdap.client.JDAPMessage;
import melretia.jdap.client.JDAPStdClient;
import melretia.jdap.client.JDAPSync;
import melretia.jdap.client.opers.JDAPBindResponse;
import melretia.jdap.client.opers.JDAPSearchResponse;
import melretia.jdap.client.opers.JDAPSearchResult;

/////////////////////////////////////////////////////////////////////////////////////////////////////////
////this class handle the ldap connection and data transfer
/////////////////////////////////////////////////////////////////////////////////////////////////////////

public class LDAPManager extends java.lang.Thread
{
	/**
	 * Connection settings are static, so every LDAPManager instance and the panel share one
	 * configuration.
	 */
	static String m_strHost = null;			//directory server address
	static int m_nPort = 389;				//directory server's port
	static String	m_strDN = "c=US";		//search root
	/**
	 * Shared by all instances and created by the first constructor; a new manager reuses the same
	 * table, and Init clears it before each load.
	 */
	private static LDAPTable m_tableLdap = null;

	private static boolean 	m_bInitialized = false;
	private short			m_unCurrentBookType;
	private Frame			m_parentFrame = null;
	private JDAPStdClient	m_ldc = null;
	private ILdapManager	m_iLdapMgr = null;

	

	//////////////////////////////////////////////////////////////////////
	////check whether the directory server has been specified
	//////////////////////////////////////////////////////////////////////
	static boolean HasLdapBeenConfiged()
	{
		// A host counts as configured once ConfigLdap has been given a non-null host, even an
		// empty one.
		if (m_strHost != null)
			return true;
		else
			return false;
	}


	///////////////////////////////////////////////////////////////////////////////////////////////
	////return the most current setting of the ldap server configuration
	///////////////////////////////////////////////////////////////////////////////////////////////
	static String[] GetLdapConfigration()
	{
		// Returns host, port and search root in that order, with "" in place of a null host or
		// root, so the dialog can prefill its three fields.
		String[] strResult = new String[3];

		strResult[0] = "";
		strResult[1] = "";
		strResult[2] = "";


		if (m_strHost != null)
			strResult[0] = m_strHost;

		strResult[1] = (new Integer(m_nPort)).toString();

		if (m_strDN != null)
			strResult[2] = m_strDN;

		return strResult;

	}


	///////////////////////////////////////////////////////////////////////////////////////////////
	////set the directory server provided by users
	///////////////////////////////////////////////////////////////////////////////////////////////
	static boolean ConfigLdap(String strHost, String strPort, String strDn)
	{
		if (strHost == null)
			return false;

		// The host is stored before the port is parsed, so a non-numeric port throws
		// NumberFormatException after the host has already changed.
		m_strHost = strHost;

		if ((strPort == null) || strPort.equals(""))
			m_nPort = 389;
		else
			m_nPort = Integer.parseInt(strPort);
		
		// An empty root becomes null, which GetLdapConfigration turns back into ""; a null root
		// stays null.
		if ((strDn != null) && strDn.equals(""))
			m_strDN = null;
		else
			m_strDN = strDn;

		return true;
	}



	////////////////////////////////////////////////////////////////////
	////constructor of the this class
	////////////////////////////////////////////////////////////////////
	public LDAPManager(Frame parentFrame, ILdapManager iLdapMgr)
	{
		m_parentFrame = parentFrame;
		m_iLdapMgr = iLdapMgr;
		if (m_tableLdap == null)
			m_tableLdap = new LDAPTable();
	}

	/////////////////////////////////////////////////////////////////
	////the thread's run function
	/////////////////////////////////////////////////////////////////////
	public void run()
	{
		// The whole load runs on this thread, and the result reaches the listener through
		// complete().
		Init();
	}


	/////////////////////////////////////////////////////////////////
	////init to collect information from the directory server
	/////////////////////////////////////////////////////////////////////
	synchronized boolean Init()
	{
		// Clearing first means a failed load leaves an empty table rather than stale rows.
		m_tableLdap.ClearTable();		//clear the previous data table

		// The flag is static, so it reflects the most recent load by any instance.
		m_bInitialized = CollectInfoFromHost();
		if (m_iLdapMgr != null)
			m_iLdapMgr.complete(m_bInitialized);

		return m_bInitialized;
	}


	void setFeedback(String strInfo) 
	{
		if (m_iLdapMgr != null)  
			m_iLdapMgr.statusUpdate(strInfo);
	}


	/////////////////////////////////////////////////////////////////////////
	////return the number of colunms of the ldap entries' data table
	////////////////////////////////////////////////////////////////////////////
	public int GetNumColumns()
	{
		// 3 matches the fixed column count LDAPTable reports.
		if (m_tableLdap != null)
			return m_tableLdap.GetNumColumns();
		else
			return 3;
	}


	//////////////////////////////////////////////////////////////////////
	////get the number of records of the ldap entries data table
	//////////////////////////////////////////////////////////////////////////////////////////
	public int GetNumRecords()
	{
		if (m_tableLdap != null)
			return m_tableLdap.size();
		else
			return 0;
	}


	//////////////////////////////////////////////////////////////////////////////
	////get the data at each cell according to the name of the column
	////////////////////////////////////////////////////////////////////////////////
	public String GetDataFieldAt(String strColumnName,int nRowIndex)
	{
		if (m_tableLdap != null)
		{
			String strData = m_tableLdap.GetDataFieldAt(strColumnName,nRowIndex);
			if (strData != null)
				return strData;
		}

		return "";
	}


	///////////////////////////////////////////////////////////////////////////
	////get the data of a certain cell
	///////////////////////////////////////////////////////////////////////////
	public String GetDataFieldAt(int nColumnIndex,int nRowIndex)
	{
		if (m_tableLdap != null)
		{
			String strData = m_tableLdap.GetDataFieldAt(nColumnIndex,nRowIndex);
			if (strData != null)
				return strData;
		} 
		
		return "";
	}


	/////////////////////////////////////////////////////////////////////////////////////
	////get an entry in the ldap address book
	/////////////////////////////////////////////////////////////////////////////////
	public LdapRecord GetRecordAt(int nRowIndex)
	{
		if (m_tableLdap != null)
			return m_tableLdap.GetRecordAt(nRowIndex);
		else
			return null;
	}


	/////////////////////////////////////////////////////////////////////////////////////
	////get the list of the column name
	/////////////////////////////////////////////////////////////////////////////////
	public Vector GetColumnNameList()
	{
		if (m_tableLdap != null)
			return m_tableLdap.GetColumnNameList();
		else
			return null;
	}


	//////////////////////////////////////////////////////////////////////////////////////////////
	////get the name of a certain column
	//////////////////////////////////////////////////////////////////////////////////
	public String GetColumnNameAt(int nColumnIndex)
	{
		if (m_tableLdap != null)
			return m_tableLdap.GetColumnNameAt(nColumnIndex);

		else
			return "";
	}

	///////////////////////////////////////////////////////////////////////////////////
	////return the name strings of all the ldap address entries for search purpose
	//////////////////////////////////////////////////////////////////////////////
	public String[] GetNameListToCompare()
	{
		// Uses field 0 of each record as the name to match, so the array is indexed the same way
		// as the table rows and the IndexControl.
		int nSize = GetNumRecords();

		if (nSize > 0)
		{
			String strNameList[] = new String[nSize];

			for (int i=0; i<nSize; i++)
			{
				// Each record is reached through GetRecordAt, which returns null once the index is
				// at or past the table size.
				strNameList[i] = GetRecordAt(i).GetFieldAt(0);
			}

			return strNameList;
		}
		else
			return null;
	}


	//////////////////////////////////////////////////////////////////////////////////
	////connect to the host and bind to the directory server
	//////////////////////////////////////////////////////////////////////////////////
	synchronized boolean ConnectToHost()
	{
		if (m_strHost == null)
			return false;

                try
                {
                        setFeedback("Connecting to "+ m_strHost+" " + m_nPort);
                        m_ldc = new JDAPStdClient(m_strHost, m_nPort);
                        setFeedback("Ready");
                }
                
		catch(IOException e)
                {
                        setFeedback("Failed to connect to "+ m_strHost);
                        return false;
                }

                //Bind.
                try
                {
                        setFeedback("Binding to the directory...");
                
			// Binds with no credentials given here; any nonzero result code counts as a failure.
			JDAPMessage response = JDAPSync.bind(m_ldc);
                        JDAPBindResponse brsp =(JDAPBindResponse)response.getProtocolOp();
                        if (brsp.getResultCode() != 0)
                        {
                                setFeedback("Failed to bind");
                                return false;
                        }
                        setFeedback("Ready");
                }

		catch(IOException e)
                {
                        setFeedback("Failed to bind");
                        return false;
                }

		return true;
	}



	//////////////////////////////////////////////////////////////////////////////
	////unbind and disconnect with the directory server
	////////////////////////////////////////////////////////////////////////////////
	synchronized boolean Disconnect()
	{
		//disconnect from the server
		try
		{
			//Unbind .
			JDAPMessage ret2 = JDAPSync.unbind(m_ldc);

			//Disconnect from the directory door.
			m_ldc.close();

			// The unbind response is not checked; only an IOException is reported as a failure.
			setFeedback("Disconnected with "+ m_strHost+" " + m_nPort);

		}
		catch(IOException e)
		{
			setFeedback("Failed to unbind");
			return false;
		}

		return true;
	}



	/////////////////////////////////////////////////////////////////////////////////
	////collect entreis from the ldap server
	////////////////////////////////////////////////////////////////////////////////
	synchronized boolean CollectInfoFromHost()
	{
		if (ConnectToHost() ==false)
			return false;

		try
                {
                        JDAPMessage[] srv = null;

                        // Search all the entries under the root.
                        setFeedback("Searching entries ... " + m_strDN);
                        // The two numeric arguments after the root are passed to the library as
                        // shown and are not interpreted here.
                        srv= JDAPSync.search(m_ldc, m_strDN, 
                        2,
                        3,
						0, 0, 
                        false,
                        //These special characters, "(", ")", "*", "\", have to 
                        //be translated when they are used as values 
                        //in an assertion value.
                        "(objectClass=person)",
                        null);

                        //Check the result code for the last message; it always has the result.
                        JDAPSearchResult res =
                (JDAPSearchResult)srv[srv.length-1].getProtocolOp();

						//get the result of the searching
						int nResultCode = res.getResultCode();
                       
						if (nResultCode != 0)
                        {
                      
						   setFeedback("Failed to search - result code="+nResultCode);
                           return false;
                        }
                        setFeedback("Ready");

						//retreive the whole information of all the entries
                        for (int i =0; i<srv.length-1;i++)
                        {
                                JDAPSearchResponse sr =
                                (JDAPSearchResponse)srv[i].getProtocolOp();

                                // Collect all the attributes.
                                JDAPAttribute[] attrs = sr.getAttributes();
                                if (sr != null)
								{
									LdapRecord record = new LdapRecord();
									
									// Multiple values of one attribute are joined with no
									// separator, for example "a" and "b" become "ab".
									for (int j = 0; j < attrs.length; j++)
										{
											String strTemp = new String("");
											String[] strTempAttrs =attrs[j].getValues();
											
											if (strTempAttrs != null)
											{
												for (int k = 0; k < strTempAttrs.length; k++)
													strTemp += strTempAttrs[k];
											}
											
											// The position in LDAPMATCH_LIST is the field index in
											// the record, so that list and the column order must
											// stay aligned.
											for (int m=0; m<ConstAddress.LDAPMATCH_LIST.length; m++)
											{
												if (attrs[j].getType().equalsIgnoreCase(ConstAddress.LDAPMATCH_LIST[m]))
													record.SetFieldAt(m, strTemp);
											}
											
										}

									// AddRecord drops empty records and duplicates of rows already
									// in the table.
									m_tableLdap.AddRecord(record);
								}
                       }
               }
               catch(IOException e)
               {
                        setFeedback("Failed to search");
                        return false;
               }

		// Disconnect runs only after a successful search; the failure paths above return with the
		// connection still open.
		Disconnect();
		return true;
	}


}
