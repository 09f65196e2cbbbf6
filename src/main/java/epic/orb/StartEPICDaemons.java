/*
 * Thread that starts a service's daemons. It opens a directory and searches it for
 * epicDaemonObject entries matching the kernel and service. It then instantiates and registers
 * each entry whose autoStart is missing or "true". A failure to reach the directory or to search
 * it ends the run, while a failure to create one entry is printed and skips only that entry.
 */
package epic.orb;

import epic.services.directory.Directory;
import epic.services.directory.Directory_Impl;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.io.File;
import java.util.Enumeration;

class StartEPICDaemons extends EPICThread
{
  String _service_name;
  String _kernel_name;

  public StartEPICDaemons(String kernel_name, String service_name)
  {
    _kernel_name = kernel_name;
    _service_name = service_name;
  }

  public void run()
  {
    // Step 1:  Locate Directory from the kernel in which I reside

    Directory directory = null;

    try {

      // These three services open the directory locally and require EPIC.conf in the working
      // directory. Every other service reaches the kernel's DirectoryDaemon through a proxy.
      if( _service_name.equals("Management") ||
          _service_name.equals("Monitor")    ||
          _service_name.equals("Directory")) {
        File epic_conf = new File("EPIC.conf");
        if(!epic_conf.exists())
          throw new EPICException("Unable to connect to LDAP. A valid EPIC.conf must be located in this directory.");
        directory = new Directory_Impl();
        directory.initialize_Local("DirectoryDaemon");
      }
      else {
        EpicURL url = new EpicURL(_kernel_name,"Directory",0,"DirectoryDaemon");
        directory = new Directory_Proxy(url);
      }
    }
    catch( Exception e )
      { e.printStackTrace(); System.out.println("Unable to connect to directory service: " + e.getMessage()); }

    if( directory == null )
      return;

    // Step 2:  Lookup the server

    SearchResults sr = null;
    boolean found = false;
    try {
      // For example, kernel k1 and service Monitor give the filter
      // (&(objectclass=epicDaemonObject)(kernel=k1)(serviceName=Monitor)).
      sr = directory.search("(&(objectclass=epicDaemonObject)(kernel="+_kernel_name+")(serviceName="+_service_name+"))");
      if(sr.getNumberOfResults() > 0)
        found = true;
    }
    catch( EPICException ex )
      {
      	if( EpicClient.traceOn() )
      		System.out.println("Unable to search directory for daemon instances: "+ex);
      }

    if( sr == null )
      return;

    // Step 3:  Start the daemon!

    for (Enumeration e = sr.elements() ; e.hasMoreElements() ;) {
     	Entry entry = (Entry) e.nextElement();

        String class_name = null;
        String obj_name = null;
        String obj_implementation = null;
        String autostart = null;

        // Attribute names are matched case-insensitively; any attribute not listed is ignored.
        String as[] = entry.getAttrNames();
        for( int ii = 0; ii < as.length; ii++ )
          if( as[ii].equalsIgnoreCase("className") )
            class_name = (entry.getAttrAsString(as[ii]));
          else if( as[ii].equalsIgnoreCase("cn") )
            obj_name = entry.getAttrAsString(as[ii]);
          else if( as[ii].equalsIgnoreCase("implementationClass") )
            obj_implementation = entry.getAttrAsString(as[ii]);
          else if( as[ii].equalsIgnoreCase("autoStart") )
            autostart = entry.getAttrAsString(as[ii]);

        // Now create.

        if(autostart==null || autostart.equalsIgnoreCase("true")) {
          // Reached when autoStart is absent or equals "true" in any case; any other value skips
          // the entry.
          System.out.println("Creating a new instance of: " + class_name);
          Object obj = null;
          try {
            // implementationClass is preferred for instantiation when present. Either class needs
            // a public no-arg constructor.
            if(obj_implementation!=null)
              obj = Class.forName(obj_implementation).newInstance();
            else
              obj = Class.forName(class_name).newInstance();
           // A DaemonObject is initialized with its cn before it is registered.
           if(obj instanceof DaemonObject)
              ((DaemonObject)obj).initialize_Local(obj_name);
        
            // Registered under className even when implementationClass was the class instantiated.
            EPICServer.registerObject(class_name,obj,obj_name,true);

            System.out.println(class_name +"("+ obj_name +") started");

          }
          catch( Exception inst_ex )
            { System.out.println("Unable to create " + class_name+"("+obj_name+"): "+inst_ex.getMessage()); }
        }
    }
  }
}
