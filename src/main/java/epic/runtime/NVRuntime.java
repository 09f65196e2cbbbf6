/*
 * Connects one service to a local kernel over a socket and logs it in through the Management
 * service. The expected order is setLogicalName, which opens the socket and registers a name and
 * instance, then login, which starts the read thread and sends a challenge-encrypted password to
 * Management, then logoff. The socket, its cached output stream, the read thread and the service
 * identity fields are shared by these calls; the Management URL is static and so is shared by
 * every runtime in the JVM. A failure in setLogicalName or login tears the connection down, so the
 * caller must start again with setLogicalName.
 */
package epic.runtime;

import talletix.RSAPublicKey;
import talletix.RSApkcs1;
import talletix.SimpleRandomBitsSource;
import talletix.X509;

import epic.orb.EPICException;
import epic.orb.EpicURL;
import epic.services.directory.Directory_Impl;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;
import epic.services.management.Management_Proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringBufferInputStream;
import java.net.Socket;
import java.util.Enumeration;

// The runtime class of the EPIC runtime classes.
public class NVRuntime {
  /**
   * Built by the locate methods just before use and released and nulled after each login or
   * logoff, so it is normally null between calls.
   */
  Management_Proxy  _mgmt_proxy;
	/**
	 * Once set, it stays set; the shown code never resets it, so later runtimes skip both the
	 * daemon lookup and the directory URL.
	 */
	public static EpicURL _mgmt_url = null;

  public boolean _traceOn = false;
  public String application_name;
  public String username;
  public String password;
  /**
   * LocalHost and LocalPort must be set before setLogicalName, which opens the socket with them.
   */
  public String LocalHost= "";
  public int LocalPort;
  /**
   * The area, manager and instance fields are replaced by the kernel's reply in setLogicalName,
   * and sendMessage stamps them as the sender of every message.
   */
  public String Service_Area = "";
  public String Service_Mgr = "";
  public int Service_Instance;
  /**
   * Null means no logical name is set; login refuses a non-internal login while it is null.
   */
  public Socket con;
  readThread readThread;    
  private boolean logged_in = false;
  /**
   * Filled lazily by getOutputStream and nulled whenever the socket is dropped, so a new socket
   * gets a fresh stream.
   */
  OutputStream os;

  public synchronized boolean setLogicalName(String Application_Name, int Instance_Number)
    throws EPICException, IOException
  {
    if (_traceOn) {
      System.out.println("Entered setLogicalName() for " + Application_Name + ":" + Instance_Number);
    }

    // Checked before any socket opens, so a name of 21 or more characters leaves no connection
    // behind; it also keeps the name well inside the 1024-byte buffer.
    if( Application_Name.length() > 20 )
      throw new EPICException( "Name cannot be greater than 20 characters." );

  byte[] b = new byte[1024];
  InputStream in = null;
  try{

    con = new Socket(LocalHost,LocalPort);
    if (_traceOn) {
      System.out.println("Connected socket to the Web Kernel");
      }


      // Same argument shape as RequestMsg, with message id 2, correlation id 0 and empty
      // addresses, because the runtime has no kernel-assigned identity yet.
      message msg = new message((byte) 0x00, (byte) 0x01, 0x02, 
                                (byte) 0x02, (byte) 0x01, 0,
                                "", "", 0, "", "", 0);
      int length = Application_Name.length();
      // This getBytes overload keeps only the low 8 bits of each char.
      Application_Name.getBytes(0,length,b,0);
      msg.set_data(b,length);
      // Set before sending so that sendMessage stamps the requested name and instance as the
      // sender.
      Service_Mgr = Application_Name;
      Service_Instance = Instance_Number;
      sendMessage(msg);
      if (_traceOn) {
        System.out.println("Sent astLogicalName message to the Web Kernel");
        }

      in = con.getInputStream();
      // The reply is read directly from the socket because the read thread is started only later,
      // in login.
      msg.receive_packet(in);
      if (_traceOn) {
        System.out.println("Read response to astLogicalName message from the Web Kernel");
        }

      Service_Area = msg.to_service_area;
      Service_Mgr = msg.to_service_mgr;
      Service_Instance = msg.to_service_instance;

      // Status 16 is reported as a duplicate service and status 12 as too many users; the
      // duplicate message uses the instance from the reply.
      if( msg.status == 16) {
        throw new EPICDuplicateServiceException(Application_Name + ":" + Service_Instance +
                                                " is already connected");
      }

    if (msg.status == 12) {
        throw new EPICTooManyUsersException("Too many users are already connected to this Web Kernel");
      }

    if (_traceOn) {
      System.out.println("Successfully completed setLogicalName()");
      }
    return true;
  } catch( EPICException e ) {
    clearLogicalName();
    throw e;
  } catch( IOException e ) {
    clearLogicalName();
    throw e;
  } catch( Exception e ) {
    clearLogicalName();
    throw new EPICException( e );
  }

}

  private synchronized boolean clearLogicalName(){
    if (_traceOn) {
      System.out.println("Entered clearLogicalName() using runtime of " + Service_Mgr + ":" + Service_Instance);
      }

      try {
        // Returns false when no socket is open; any exception also gives false, so callers cannot
        // see why a clear failed.
        if (con ==null)
          return false;
        message msg = new message((byte) 0x00, (byte) 0x00, 0x03,(byte) 0x02, (byte) 0x01,0, "","",  0, "", "", 0);
        sendMessage(msg);
        if (_traceOn) {
          System.out.println("Sent clearLogicalName message to the Web Kernel");
          }

        // Runs while holding this object's monitor, so other synchronized calls on the runtime
        // block for these 2 seconds.
        Thread.sleep(2000);
        con.close();
        con = null;
        os = null;

        if (_traceOn) {
          System.out.println("Successfully completed clearLogicalName()");
          }
        return true;
      } 
      catch (Exception e) {
        return false;
      }
  }
  
  /**
   * Example: challenge 01 02, password "ab" (61 62), instance 5 gives mask masks[1] = 0x0f; the
   * bytes 01 02 61 62 are reversed and XORed to 6d 6e 0d 0e. That result is returned as is when
   * there is no certificate, and otherwise it is RSA-encrypted.
   */
  private String encryptPassword(String sPassword)
  throws EPICException
  {
    byte[] masks = {0x1f, 0x0f, 0x1d, 0x1e };
    byte[] bCipher1 = null;
    byte[] bCipher2 = null;
    byte[] bPassword = null;
    X509 cert = null;
    byte[] rawCert = null;
    byte[] challenge = null;
	  
    if (sPassword == null)
    	return null;
    	
  	// Relies on login having built _mgmt_proxy just before this call.
  	rawCert = _mgmt_proxy.getRawCertificate();
  	if (rawCert != null) {
      // This deprecated constructor maps each byte to one char, and StringBufferInputStream feeds
      // back the low 8 bits, so the certificate bytes reach X509 unchanged.
      String strCert = new String(rawCert, 0);
      try {
    	  cert = new X509(new java.io.StringBufferInputStream(strCert));
      }
      catch(Exception e) {
      	throw new EPICException("Invalid Public Key Certificate");
      }
    } else {
    	cert = null;
    }
    
  	challenge = _mgmt_proxy.getChallenge(Service_Area, Service_Mgr, Service_Instance);
  	if(challenge != null )
    {
    	byte mask = masks[Service_Instance % masks.length];
      int len = 0;    	    
      // Each password char becomes one byte, so the length is the challenge bytes plus the
      // password chars.
      len = challenge.length + sPassword.length();
      
      // Copy the challenge followed by the password
      bPassword = new byte[len];
      bCipher1 = new byte[len];
      System.arraycopy(challenge, 0, bPassword, 0, challenge.length);
      sPassword.getBytes(0, sPassword.length(), bPassword, challenge.length);
             
      // Encrypt the password with the password bit mask, reverse order.
      for( int i=len-1; i>=0; i-- )
        bCipher1[len-1-i] = (byte)(bPassword[i]^ mask);
      
      // If there is no certificate then we are done...
      if ( cert == null )
      	return new String(bCipher1, 0, 0, len);
      
      try {		
        // A non-RSA key fails the cast; that failure and any failure in encryption surface as
        // "Password Encryption Failure".
        RSAPublicKey pub = (RSAPublicKey)cert.getKey();
        RSApkcs1 cipher = new RSApkcs1();
        cipher.initialize(new SimpleRandomBitsSource(), 0);
        cipher.setEncryptionKey(pub);
        bCipher2 = cipher.encrypt(bCipher1);
				
				return new String( bCipher2, 0, 0, bCipher2.length);
      }
      catch (Exception e) {
      	throw new EPICException("Password Encryption Failure");
      }
    }
    else
    	throw new EPICException("Challenge not received from the Management Service");
		
  }

    public synchronized boolean login( boolean Server, boolean Internal, String User, String Password  )
      throws EPICException, IOException
    {
    	if (_traceOn) {
    		System.out.println("Entered NVRuntime.login(" + Server + "," + Internal + "," + User + ",<password>) for " + Service_Mgr + ":" + Service_Instance);
    	}
    	try {
    	    // A second login without logoff is rejected before any state changes.
    	    if( logged_in ) {
    	      throw new EPICAlreadyLoggedOnException( "User "+username+
    	                                              " is already logged in for application "+
    	                                              application_name );
    	    }
    	    username = User;
    	    password = Password;
    	    // Internal logins skip the socket check and start no read thread.
    	    if (!Internal) {
    	      if( con == null )
              	throw new EPICSetLogNameReqdException("Logical name must be set before login");
              readThread = new readThread(this,con);
    	      	try{
    		        readThread.start();
    	        }
    	        catch (java.lang.ThreadDeath e){
    	        	throw new EPICInternalErrorException("Failed to start read thread");
    	        }
    	    }
    	    
    	    // Requires application_name to be non-null. Management and Monitor return here without
    	    // logging in to Management, so logged_in stays false and logoff later skips the
    	    // Management call for them.
    	    if( application_name.equals("Management") || application_name.equals("Monitor") ) return true;
    	
    	    // Directory finds Management through a directory search, while every other name uses
    	    // the daemon lookup or the cached URL.
    	    if( application_name.equals("Directory") )
  				locateManagementForDirectory();
  			else
  				locateManagement();
    	    if (_traceOn) {
    	      System.out.println("Created management proxy");
    	      }

    	    String cipherPassword = encryptPassword(Password);

    	// Log in to the Manager Service.
    	    _mgmt_proxy.login(User, cipherPassword, Service_Area,
                            application_name, Service_Instance, Server, Internal);
    	    if (_traceOn) {
    	      System.out.println("Performed successful login to Management");
    	      }

  			// Release the proxy
  			_mgmt_proxy._release();
  			_mgmt_proxy = null;

		  // Set only after Management has accepted the login.
		  logged_in = true;
		  if (_traceOn) {
		  	System.out.println("Successfully completed NVRuntime.login()");
		  }
		  return true;
    	}
    	catch (EPICException ee) {
    		// Release the proxy
    		if (_mgmt_proxy != null) {
  			_mgmt_proxy._release();
  			_mgmt_proxy = null;
    		}
    		clearLogicalName();
    		cleanRuntime();
    		
    		throw ee;
    	}
    	catch (IOException ioe) {
    		// Release the proxy
    		if (_mgmt_proxy != null) {
  			_mgmt_proxy._release();
  			_mgmt_proxy = null;
    		}
    		clearLogicalName();
    		cleanRuntime();
    		throw ioe;
    	}
    }

	public synchronized void logoff()
    throws EPICException, IOException
  	{
  		if (_traceOn) {
  			System.out.println("Entered NVRuntime.logoff(), using the runtime of " + Service_Mgr + ":" + Service_Instance);
  		}

  		try {

  			// Only a runtime marked logged in calls Management; it always goes through
  			// locateManagement, even when the login used the directory.
  			if (logged_in) {

  				// Get a proxy for the Management service
          locateManagement();

  				_mgmt_proxy.logoff(Service_Area, Service_Mgr, Service_Instance);

  				// Release the proxy
  				_mgmt_proxy._release();
  				_mgmt_proxy = null;
  				if (_traceOn)
  					System.out.println("Successfully logged off from Management");
			
  			}

  			// All done
  			if (readThread != null) {
	  			// The read thread is disabled before it is stopped; cleanRuntime, run afterwards,
	  			// finds it already null.
	  			readThread.disableThread();
	  			readThread.stop();
	  			readThread = null;
  			}
  			clearLogicalName();
  			cleanRuntime();
  			
			
  		} catch( EPICException e ) {
  			throw e;
  		}

  		if (_traceOn)
  			System.out.println("Successfully completed NVRuntime.logoff()");
  	}

    
    private void locateManagement()
    throws EPICMgmtUnavailableException
  {
    if (_traceOn)
      System.out.println("Entered locateManagement()");

    // An existing proxy is reused. Without one, the first lookup in the JVM goes through the
    // daemon and caches the URL, and later lookups build the proxy straight from that URL.
    if( _mgmt_proxy == null )
    {
      try {
				// If the URL is not already known, get it via the daemon.
				if ( _mgmt_url == null ) {
					_mgmt_proxy = new Management_Proxy("ManagementDaemon", "epicManagement");
					_mgmt_url = _mgmt_proxy._getObjectURL();
				}
				else 
					// Otherwise, set it directly.
					_mgmt_proxy = new Management_Proxy(_mgmt_url);

        if (_traceOn)
          System.out.println("Built new Management proxy");
      }
      catch( Exception e )
      {
      	throw new EPICMgmtUnavailableException("Couldn't create proxy for Management service: " + e.getMessage());
      }
    }
    if (_traceOn)
      System.out.println("Successfully completed locateManagement()");
  }
  
	private void locateManagementForDirectory()
		throws EPICMgmtUnavailableException, EPICInternalErrorException 
		{
		
		if (_traceOn)
			System.out.println("Entered locateManagementForDirectory()");
		
		// Perform a directory search for the Management service
		Directory_Impl directory = new Directory_Impl();
		directory.initialize_Local("DirectoryDaemon");
		SearchResults searchResults = null;
		
		String[] attrs = new String[2];
		attrs[0] = "kernel";
		attrs[1] = "instId";
		// Directory filter that matches entries of object class epicService whose cn is
		// Management.
		String filter = "(&(objectclass=epicService)(cn=Management))";
		
		try {
			searchResults = directory.search(filter, attrs);
			}
		catch (Exception e) {
			throw new EPICMgmtUnavailableException("Management service not found in directory: " + e.getMessage());
			}
			
		if (_traceOn)
			System.out.println("Completed directory search");
			
		if ( searchResults == null || searchResults.getNumberOfResults() == 0 ) {
			throw new EPICMgmtUnavailableException("Management service not found in directory");
			}
					
		// The search was successful.  Create the url.
		String kernel;
		int instance;
		Entry entry;
		java.util.Enumeration entries = searchResults.elements();
		try {
			// We are only interested in the first entry
			entry = (Entry)entries.nextElement();
			
			kernel = entry.getAttrAsString("kernel");
			// Reads only the first result; a missing or non-numeric instId is reported as an
			// internal error.
			instance = Integer.parseInt(entry.getAttrAsString("instId"));
			}
		catch (Exception e) {
			throw new EPICInternalErrorException("Error reading Management service entry from directory: " + e.getMessage());
			}
		
		
		try {
			// If not already set, set the URL
			if ( _mgmt_url == null )
				_mgmt_url = new epic.orb.EpicURL(
					kernel,
					"Management",	// Service type
					instance, 			// Instance
					"ManagementDaemon");	// Object
			}
		catch (Exception e) {
			throw new EPICInternalErrorException("Error creating URL for Management service: " + e.getMessage());
			}
			
		// Create the proxy
		try {
			// Builds a new proxy on every call, unlike locateManagement.
			_mgmt_proxy = new Management_Proxy(_mgmt_url);
			}
		catch (Exception e) {
			throw new EPICMgmtUnavailableException("Couldn't create proxy for Management service" + e.getMessage());
			}
		
		if (_traceOn)
			System.out.println("Built new Management proxy for Directory login");
		
		}
  
  /**
   * Each resource is checked for null, so repeated calls are harmless; if close throws, con keeps
   * its old value.
   */
  void cleanRuntime()
  {
    if(_mgmt_proxy != null) {
    	_mgmt_proxy._release();
      _mgmt_proxy = null;
    }
		
		
    if(con != null) {
      try {
	con.close();
	con = null;
      } catch( Exception e ) { }
      
    }
    os = null;
    logged_in = false;
    if(readThread != null)
    {
      readThread.disableThread();
      readThread.stop();
      readThread = null;
    }
    System.gc();
    
  }
  
  void sendMessage(message msg) throws EPICSocketWriteException,EPICSocketClosedException
  {
    // Overwrites the sender fields of msg with the current identity; write failures of three kinds
    // become EPICSocketWriteException.
    if (con != null) {
       msg.from_service_area = Service_Area;
       msg.from_service_mgr = Service_Mgr;
       msg.from_service_instance = Service_Instance;
       try {
          msg.send_packet(getOutputStream());
       } catch (java.io.IOException e) {
          throw new EPICSocketWriteException(e.getMessage());
       } catch (NVExceptionSocketWrite e) {
          throw new EPICSocketWriteException(e.getMessage());
       } catch (NVExceptionInvalidMessageField e) {
          throw new EPICSocketWriteException(e.getMessage());
       }
    } else {
       throw new EPICSocketClosedException("Unable to send message: socket is closed");
    }

  }

  String getHostName()
      {
          return this.LocalHost;
      }

      int getPort()
      {
          return this.LocalPort;
      }

  OutputStream getOutputStream() throws java.io.IOException{
      // Returns null when there is no socket; sendMessage checks con before calling it.
      if (os == null && con != null) {
	 os = con.getOutputStream();
      }
      return os;
  }

}
