/*
 * Command-line driver that turns Java sources or compiled class names into generated companion
 * sources (a _Proxy, a _Skeleton, optionally Event and Listener types and _ProxyX and ODL files)
 * and compiles each of them. main resets the static option fields, and parseParams fills them and
 * the source list. Each source ending in .java is then compiled, and each source is handed to a
 * fresh epicc instance whose generate method parses its class file and calls the per-output
 * generators. All options live in static fields read by every later step, so parseParams must run
 * before generate and compileIt. Failures are signalled by throwing EpiccBailOut, which main
 * catches to print its message, ending the run for all remaining sources.
 */
package epic.epicc;

import epic.epicc.ClassFile.ClassFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

import sun.tools.javac.Main;

public class epicc {
  /**
   * Used only in the -version banner, which prints "1.2.1" from these two values and a fixed
   * suffix.
   */
  static int major_version   = 1;
  static int minor_version   = 2;
  static boolean         generateClientStubFlag    = true;
  static boolean         generateServerStubFlag    = true;
  /**
   * Public and static, so its value carries over from one source to the next; generate recomputes
   * it for each class from async_flag_specified and the class's superclasses.
   */
  public static boolean  generateAsync             = false;
  /**
   * Set only when -async was given; generate uses it to switch generateAsync back to false for
   * ordinary classes after a stream subclass forced it on.
   */
  public static boolean  async_flag_specified      = false;
  public static boolean  generateActiveXFlag       = false;

  /**
   * Governs compiling of the proxy, event, listener and _ProxyX sources; -nocompile clears it.
   */
  static boolean         compileClientStub         = true;
  /**
   * Governs compiling of the skeleton source only; -nocompile clears it too.
   */
  static boolean         compileServerStub         = true;

  /**
   * Set by -c: .java sources are compiled straight into classDir and no generate call happens.
   */
  static boolean         noproxy                   = false;
  static boolean         ignoreSuper               = false;
  static String          classPath                 = null;
  static String          classDir                  = null;
  static boolean         deleteSource              = false;
  static boolean         warn                      = false;
  static boolean         debug                     = false;
  static boolean         optim                     = false;
  static boolean         debugProxy                = false;
  static boolean         serializeOnly             = false;
  /**
   * Passed with minor to every generator constructor; set by -major, default 0.
   */
  static short           major                     = 0;
  static short           minor                     = 0;

  /**
   * Set by generate when the parsed class descends from one of the named input-stream classes.
   */
  static boolean _isEPICInputStream 		= false;
  static boolean _isEPICOutputStream 	= false;
  /**
   * ACL resource name from -ACLresource; only the Skeleton generator receives it.
   */
  static String _resourceName = null;
  /**
   * Collects the string returned by each ODL generation, one per class; generateJavaRegBat writes
   * them after all sources are processed.
   */
  static Vector _RegVector = new Vector(10);
  /**
   * Class file parsed by generate and shared with the generator methods it calls.
   */
  ClassFile cf;

  /**
   * Throws rather than returning, so callers never continue past it; the exception is unchecked
   * since no throws clause is declared.
   */
  public static void err(String msg) {
    throw new EpiccBailOut(msg);
  }

  /**
   * Each argument not starting with "-" is a source: "Hello.java" is compiled and then treated as
   * class "Hello", while "Hello" is taken as already compiled and generated from directly.
   */
  public static void main(String[] argv) {
    try {
      int n;
      boolean classFileShouldBeMoved = false;
      Vector sources = new Vector();

      // The option fields are static, so they are reset first; calling main again in the same JVM
      // then starts from defaults.
      resetMembers();

      parseParams(argv, sources);

      for (Enumeration e = sources.elements(); e.hasMoreElements(); ) {
        String source = (String)e.nextElement();
        classFileShouldBeMoved = false;

        if (source.endsWith(".java")) {
          // With -c the class is compiled straight into classDir because nothing else will touch
          // it; otherwise it is compiled in place so generate can find and parse it before
          // moveClassFile relocates it.
          if (noproxy) {
            if ((n = compileIt(new File(source), true)) != 0) {
              throw new EpiccBailOut("Compilation errors");
            }
          } else {
            if ((n = compileIt(new File(source), false)) != 0) {
              throw new EpiccBailOut("Compilation errors");
            }
          }
          // Cuts at the first ".java", e.g. "src/Hello.java" becomes "src/Hello", which ClassPath
          // then resolves.
          source = source.substring(0, source.indexOf(".java"));
          classFileShouldBeMoved = true;
        }
        if (!noproxy) {
          epicc i = new epicc();
          i.generate(source, classFileShouldBeMoved);
        }
      }
      // Runs once after the loop so the batch file holds one registration line per processed
      // class.
      if (generateActiveXFlag) {
        generateJavaRegBat();
      }
    } catch (EpiccBailOut except) {
      System.err.println(except.rtnMsg());
    }
  }

  /**
   * Restores the option fields to the values given at their declarations.
   */
  static void resetMembers() {
    generateClientStubFlag  = true;
    generateServerStubFlag  = true;
    generateAsync           = false;
    async_flag_specified    = false;
    generateActiveXFlag		  = false;

    compileClientStub       = true;
    compileServerStub       = true;

    noproxy                 = false;
    ignoreSuper             = false;
    classPath               = null;
    classDir                = null;
    deleteSource            = false;
    warn                    = false;
    debug                   = false;
    optim                   = false;
    debugProxy              = false;
    serializeOnly           = false;
    major                   = 0;
    minor                   = 0;
    _isEPICInputStream 		  = false;
    _isEPICOutputStream 		= false;
    _resourceName = null;
    new Vector(10);
  }

  /**
   * Walks argv once; options that take a value consume the next element via ++i, and a missing
   * value bails out with a message naming the option.
   */
  static void parseParams(String[] argv, Vector sources) {
    boolean asynchSpecified = false;
    boolean serialSpecified = false;

    for (int i = 0; i < argv.length; i++) {
      String option = argv[i];
      
      // Help and -version exit immediately, so later arguments are never checked.
      if (option.equals("-h") || option.equals("-?") || option.equals("-help")) {
        usage();
        System.exit(0);
      } else if (option.equals("-d") || option.equals("-dir")) {
        if (i + 1 < argv.length) {
          classDir = argv[++i];
        } else {
          throw new EpiccBailOut("-d requires directory name");
        }
      } else if (option.equals("-classpath")) {
        if (i + 1 < argv.length) {
          classPath = argv[++i];
        } else {
          throw new EpiccBailOut("-classpath requires path");
        }
      } else if (option.equals("-ACLresource")) {
        if (i + 1 < argv.length) {
          _resourceName = argv[++i];
        } else {
          throw new EpiccBailOut("-ACLresource requires resource-name");
        }
      } else if (option.equals("-v") || option.equals("-verbose")) {
        debug = true;
      } else if (option.equals("-O")) {
        optim = true;
      } else if (option.equals("-g")) {
        debugProxy = true;
      } else if (option.equals("-ignoresuper")) {
        ignoreSuper = true;
      } else if (option.equals("-c")) {
        noproxy = true;
      } else if (option.equals("-proxyonly")) {
        generateServerStubFlag = false;
      } else if (option.equals("-skeletononly")) {
        generateClientStubFlag = false;
      } else if (option.equals("-async")) {
        asynchSpecified = true;
      } else if (option.equals("-activex")) {
        generateActiveXFlag		= true;
      } else if (option.equals("-serializeonly")) {
        serialSpecified = true;
      } else if (option.equals("-delete")) {
        deleteSource = true;
      } else if (option.equals("-warn")) {
        warn = true;
      } else if (option.equals("-nocompile")) {
        compileClientStub = false;
        compileServerStub = false;
      } else if (option.equals("-version")) {
          System.out.println("EPIC Compiler Version " + major_version + "." + minor_version + ".1");
          System.out.println("Copyright 1995, 1996 Taro Yamada");
          System.out.println("Copyright (c) 1996, 1997 Sample Labs Ltd. All Rights Reserved.");
          System.exit(0);
      } else if (option.equals("-major")) {
        if (i + 1 < argv.length) {
          // The cast keeps only the low 16 bits, so 70000 becomes 4464; a non-numeric value throws
          // NumberFormatException from parseInt.
          major = (short)Integer.parseInt(argv[++i]);
        } else {
          throw new EpiccBailOut("-major num");
        }
      } else if (option.equals("-minor")) {
        if (i + 1 < argv.length) {
          minor = (short)Integer.parseInt(argv[++i]);
        } else {
          throw new EpiccBailOut("-minor num");
        }
      } else if (option.startsWith("-")) {
        throw new EpiccBailOut("invalid flag: " + option);
      } else {
        sources.addElement(option);
      }
    }
    // Checked after the loop so the conflict is caught whatever order -async and -serializeonly
    // appear in.
    if (asynchSpecified && serialSpecified) {
      throw new EpiccBailOut("You can generate asynchronous or serialized calls; not both.");
    }
    if (asynchSpecified) {
      epicc.async_flag_specified = true;
      epicc.generateAsync = true;
    } else if (serialSpecified) {
      epicc.serializeOnly = true;
    }
    
    // An empty source list prints usage and exits with status 1, even if every option was valid.
    if (sources.size() == 0) {
      usage();
      System.exit(1);
    }
  }

  /**
   * Produces every requested output for one class. The class file is parsed before it is moved,
   * the async decision is made before any generator runs, and the Event and Listener outputs come
   * first when async is on.
   */
  void generate(String className, boolean classFileShouldBeMoved) {
    // A proxy or skeleton class needs no stubs of its own.
    if (className.endsWith("_Proxy") || className.endsWith("_Skeleton")) {
      System.err.println("Further proxy and skeleton classes are not needed for a proxy or skeleton class " + className + ".");
      return;
    }

    // The class is looked up using the -classpath value; the resolved full path is what gets
    // parsed and, later, moved.
    ClassPath cp = new ClassPath(className, classPath);

    if (!cp.exists()) {
      throw new EpiccBailOut("class " + className + ".class not found");
    }
    if (debug) {
      System.err.println("parsing class file");
    }
    try {
      cf = new ClassFile(cp.getFullPath());
    } catch (Exception eio) {
      throw new EpiccBailOut("Can't find " + className + " " + eio);
    }
    // check for class dir.

    if (classFileShouldBeMoved && classDir != null)
      moveClassFile(cf, cp);

    // Subclasses of the EPIC stream classes always get asynchronous calls.

    String special_input_class_old = "epic.services.RemoteInputStream";
    String special_input_class_new = "epic.services.streams.NetInputStream";
    String special_output_class_old = "epic.services.RemoteOutputStream";
    String special_output_class_new = "epic.services.streams.NetOutputStream";

    Class parent = null;
    // Reset per class because the fields are static and would otherwise keep a value from a
    // previous source.
    _isEPICInputStream = false;
    _isEPICOutputStream = false;

    try {
     	// Loaded through the running JVM's class loading, not the -classpath option, so the
     	// superclass must be reachable from the tool's own class path; on failure the exception is
     	// printed, parent stays null and the loop below is skipped.
     	parent = Class.forName(cf.super_class);
   	} catch (Exception e) {
      	System.out.println(e);
   	}

    // Walks the whole superclass chain up to Object, whose getSuperclass returns null, so an
    // indirect subclass of a stream class is also detected.
    while(parent != null) {
      	if (parent.getName().equals(special_input_class_old)) {
						_isEPICInputStream = true;
		};
		if (parent.getName().equals(special_input_class_new)) {
						_isEPICInputStream = true;
		};

		if (parent.getName().equals(special_output_class_old)) {
						_isEPICOutputStream = true;
		};
		if (parent.getName().equals(special_output_class_new)) {
						_isEPICOutputStream = true;
		};
		parent = parent.getSuperclass();
	}

    // Example: a class extending NetInputStream gets async output even without -async, and the
    // next ordinary class in the same run has it switched back off unless -async was given.
    if (_isEPICInputStream || _isEPICOutputStream) {
        	generateAsync = true;
    } else if (!epicc.async_flag_specified) {
		  generateAsync = false;
	  }
    if (epicc.generateAsync) {
      generateEventClass(cf, cp);
      generateListenerInterface(cf, cp);
    }
    if (generateClientStubFlag) {
      generateClientStub(cf, cp);
    }
    if (generateServerStubFlag) {
      generateServerStub(cf, cp);
    }
    if (generateActiveXFlag) {
      generateActiveXODLStub(cf, cp);
      generateActiveXStub(cf, cp);
    }
  }

  /**
   * Writes EpicReg.bat in the current directory, one line per entry of _RegVector in insertion
   * order.
   */
  static void generateJavaRegBat() {
    File batFile;
    PrintStream outs = null;
    batFile = new File("EpicReg.bat");

    System.err.println("\tgenerating EpicReg.bat");

    try {
        outs = new PrintStream(new FileOutputStream(batFile));
    } catch (IOException outse) {
      throw new EpiccBailOut("Can't create file '" + batFile + ": " + outse);
    }

    for (int i = 0; i < _RegVector.size(); i++) {
        String str = (String)_RegVector.elementAt(i);
        outs.println(str);
    }
  }

  /**
   * Writes <class>_ProxyX.odl next to the class, then runs two external commands through
   * command.com: the first builds <class>_ProxyX.tlb from the ODL file, the second turns the type
   * library into class files. Each command's console output goes to a temp file, and any
   * occurrence of "error" in it counts as failure.
   */
  void generateActiveXODLStub(ClassFile cf, ClassPath cp) {
    File activeXODLFile;
    File activeXTlbFile;
    PrintStream outs = null;

    // For a class in the current directory, e.g. "Hello", this gives Hello_ProxyX.odl; otherwise
    // the directory is prefixed, as in "dir/Hello_ProxyX.odl".
    if (cp.getDirectory().equals(".")) {
      activeXODLFile = new File(cp.getClassName() + "_ProxyX" + ".odl");
      activeXTlbFile = new File(cp.getClassName() + "_ProxyX" + ".tlb");
    } else {
      activeXODLFile = new File(cp.getDirectory() + File.separator + cp.getClassName() + "_ProxyX" + ".odl");
      activeXTlbFile = new File(cp.getDirectory() + File.separator + cp.getClassName() + "_ProxyX" + ".tlb");
    }

    System.err.println("\tgenerating " + activeXODLFile);

    try {
      outs = new PrintStream(new FileOutputStream(activeXODLFile));
    } catch (IOException outse) {
      throw new EpiccBailOut("Can't create file '" + activeXODLFile + ": " + outse);
    }
    ODL gc = new ODL(cf, outs, false, major, minor);
    String reg_string = gc.generate();
    outs.close();

    // The generator's returned line is kept for generateJavaRegBat.
    _RegVector.addElement(reg_string);

    String output_file = "mktype_output.tmp";
    Process proc = null;
    try {
      // Removing old output first keeps a previous run's text from being read as this run's
      // result.
      deleteFile(output_file);

      String command = "mktyplib " + activeXODLFile + " /nocpp";
      System.out.println("\texecuting " + command);

      // Wrapped in command.com so the ">" redirect is done by the shell; Runtime.exec alone does
      // no redirection.
      command = "command.com /C " + command + " > " + output_file;

      proc = Runtime.getRuntime().exec(command);
      // Waiting first means the output file is complete before it is read.
      proc.waitFor();
      FileInputStream result = new FileInputStream(output_file);
      int avail;

      // The whole temp file is read in one read of available() bytes; an empty file is treated as
      // success.
      avail = result.available();

      if (avail > 0) {
        byte bytes[] = new byte[avail];
        result.read(bytes);
        // This constructor sets each char's high byte to 0, so every byte maps to one char.
        String output_str =  new String(bytes, 0);

        int error_indx = output_str.indexOf("error");
        if (error_indx != -1) {
          System.out.print(output_str);
          result.close();
          deleteFile(output_file);
          throw new EpiccBailOut("Error generating a type file from the ODL Stub file");
        }
      }

      result.close();
      deleteFile(output_file);
    } catch (EpiccBailOut b) {
      throw b;
    } catch (Exception e) {
      System.out.println(e);
    }

    // Now invoke javatlb
    String output_file2 = "javatlb_output.tmp";
    try {
      // Finds the source root by locating the package path in the current directory: with package
      // "a.b" and current path "/work/a/b/." the root is "/work/", and the command gets "/d /work/
      // /p a.b".
      String packageDir = cf.packageName.replace('.', File.separatorChar);
      File f = new File (".");
      String abs_path = f.getAbsolutePath();
      int index = abs_path.indexOf(packageDir);
      String root_path = null;
      if (index >= 0) {
        root_path = abs_path.substring(0, index);
      }


      String command = null;
      // Without a matching root, output goes under the current directory and no package is passed.
      if (root_path != null && root_path.length() > 0)
        command = "javatlb /d " + root_path + " /p " + cf.packageName + " /p:b- " + activeXTlbFile;
      else
        command = "javatlb /d . /p:b- " + activeXTlbFile;
      System.out.println("\texecuting " + command);

      command = "command.com /C " + command + " > " + output_file2;

      proc = Runtime.getRuntime().exec(command);
      proc.waitFor();
      FileInputStream result = new FileInputStream(output_file2);
      int avail;

      avail = result.available();

      if (avail > 0) {
        byte bytes[] = new byte[avail];
        result.read(bytes);
        String output_str =  new String(bytes, 0);

        int error_indx = output_str.indexOf("error");
        if (error_indx != -1) {
          System.out.print(output_str);
          result.close();
          deleteFile(output_file2);
          throw new EpiccBailOut("Error generating a class file representing the interface in the type library.");
        }
      }

      result.close();
      deleteFile(output_file2);
    } catch (EpiccBailOut b) {
      throw b;
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Generates <class>_ProxyX.java beside the class and compiles it with useClassDir true, so its
   * class file goes to the -d directory when one was given.
   */
  void generateActiveXStub(ClassFile cf, ClassPath cp) {
    File activeXStubFile;
    PrintStream outs = null;

    if (cp.getDirectory().equals(".")) {
      activeXStubFile = new File(cp.getClassName() + "_ProxyX" + ".java");
    } else {
      activeXStubFile = new File(cp.getDirectory() + File.separator + cp.getClassName() + "_ProxyX" + ".java");
    }

    System.err.println("\tgenerating " + activeXStubFile);

    try {
      outs = new PrintStream(new FileOutputStream(activeXStubFile));
    } catch (IOException outse) {
      throw new EpiccBailOut("Can't create file '" + activeXStubFile + ": " + outse);
    }
    ProxyX gc =  new ProxyX(cf, outs, false, major, minor);
    gc.generate();
    outs.close();
    int n;
    if (compileClientStub) {
      if ((n = compileIt(activeXStubFile, true)) != 0) {
        throw new EpiccBailOut("Compilation errors");
      }
    }
  }

  /**
   * Same file-naming and compile pattern as the proxy, producing <class>Listener.java; called only
   * when generate decided on async output.
   */
  void generateListenerInterface(ClassFile cf, ClassPath cp) {
    File listenerFile;
    PrintStream outs = null;

    if (cp.getDirectory().equals(".")) {
	    listenerFile = new File(cp.getClassName() + "Listener" + ".java");
    } else {
  	  listenerFile = new File(cp.getDirectory() + File.separator + cp.getClassName() + "Listener" + ".java");
    }

    System.err.println("\tgenerating " + listenerFile);

    try {
    	outs = new PrintStream(new FileOutputStream(listenerFile));
    } catch (IOException outse) {
      throw new EpiccBailOut("Can't create file '" + listenerFile + ": " + outse);
    }
    Listener gc =  new Listener(cf, outs, false, major, minor);
    gc.generate();
    outs.close();
    int n;
    if (compileClientStub) {
      if ((n = compileIt(listenerFile, true)) != 0) {
        throw new EpiccBailOut("Compilation errors");
      }
    }
  }

  /**
   * Produces <class>Event.java the same way; generate calls it before generateListenerInterface.
   */
  void generateEventClass(ClassFile cf, ClassPath cp) {
    File eventFile;
    PrintStream outs = null;

    if (cp.getDirectory().equals(".")) {
	    eventFile = new File(cp.getClassName() + "Event" + ".java");
    } else {
  	  eventFile = new File(cp.getDirectory() + File.separator + cp.getClassName() + "Event" + ".java");
    }

    System.err.println("\tgenerating " + eventFile);

    try {
    	outs = new PrintStream(new FileOutputStream(eventFile));
    } catch (IOException outse) {
      throw new EpiccBailOut("Can't create file '" + eventFile + ": " + outse);
    }
    Event gc =  new Event(cf, outs, false, major, minor);
    gc.generate();
    outs.close();
    int n;
    if (compileClientStub) {
      if ((n = compileIt(eventFile, true)) != 0) {
        throw new EpiccBailOut("Compilation errors");
      }
    }
  }

  /**
   * Writes <class>_Proxy.java beside the class, compiles it unless -nocompile was given, then
   * deletes the source only if -delete was given and compilation did not bail out.
   */
  void generateClientStub(ClassFile cf, ClassPath cp) {
    File clientStubFile;
    PrintStream outs = null;

    if (cp.getDirectory().equals(".")) {
      clientStubFile = new File(cp.getClassName() + "_Proxy" + ".java");
    } else {
      clientStubFile = new File(cp.getDirectory() + File.separator + cp.getClassName() + "_Proxy" + ".java");
    }

    System.err.println("\tgenerating " + clientStubFile);

    try {
      outs = new PrintStream(new FileOutputStream(clientStubFile));
    } catch (IOException outse) {
      throw new EpiccBailOut("Can't create file '" + clientStubFile + ": " + outse);
    }
    // The false argument matches the other client-side generators; only the Skeleton receives the
    // ACL resource name in that position.
    Proxy gc =  new Proxy(cf, outs, false, major, minor);
    gc.generate();
    outs.close();
    int n;
    if (compileClientStub) {
      if ((n = compileIt(clientStubFile, true)) != 0) {
        throw new EpiccBailOut("Compilation errors");
      }
    }
    if (deleteSource) {
      clientStubFile.delete();
    }
  }

  /**
   * Mirror of generateClientStub for <class>_Skeleton.java, governed by compileServerStub and
   * -delete.
   */
  void generateServerStub(ClassFile cf, ClassPath cp) {
    File serverStubFile;
    PrintStream outs = null;

    if (cp.getDirectory().equals(".")) {
      serverStubFile = new File(cp.getClassName() + "_Skeleton" + ".java");
    } else {
      serverStubFile = new File(cp.getDirectory() + File.separator + cp.getClassName() + "_Skeleton" + ".java");
    }

    System.err.println("\tgenerating " + serverStubFile);

    try {
      outs = new PrintStream(new FileOutputStream(serverStubFile));
    } catch (IOException gse) {
      throw new EpiccBailOut("Can't create file '" + serverStubFile + ": " + gse);
    }
    Skeleton gs = new Skeleton(cf, outs, _resourceName, major, minor);
    gs.generate();
    outs.close();
    int n;
    if (compileServerStub) {
      if ((n = compileIt(serverStubFile, true)) != 0) {
        throw new EpiccBailOut("Compilation errors");
      }
    }
    if (deleteSource) {
      serverStubFile.delete();
    }
  }

  static void usage() {
    System.err.println("usage: epicc [options] source.java... class...");
    System.err.println("options:");
    System.err.println("    -? -h -help            show this message");
    System.err.println("    -v -verbose            verbose");
    System.err.println("    -version               show EPICC version");
    System.err.println("    -c                     don't generate Proxy and Skeleton");
    System.err.println("    -major <num>           set major version number");
    System.err.println("    -minor <num>           set minor version number");
    System.err.println("    -ignoresuper           ignore super class");
    System.err.println("    -proxyonly             generate Proxy but not Skeleton");
    System.err.println("    -skeletononly          generate Skeleton but not Proxy");
    System.err.println("    -nocompile             don't compile _Proxy.java and _Skeleton.java");
    System.err.println("    -async                 make methods asynchronously invokeable");
    System.err.println("    -activex               generate ActiveX proxy and ODL files");
    System.err.println("    -serializeonly         execute methods on client");
    System.err.println("    -delete                delete _Proxy.java and _Skeleton.java");
    System.err.println("    -O                     optimizer On");
    System.err.println("    -g                     generate debug symbols");
    System.err.println("    -warn                  generate warning msg in javac");
    System.err.println("    -d <dir> | -dir <dir>  generate class file to dir");
    System.err.println("    -ACLresource <name>    set the LDAP resource name for ACL lookup.");
    System.err.println("    -classpath <paths>     set class file search path");
  }

  /**
   * Dispatches on generateActiveXFlag, so with -activex every compile in the run, including the
   * user's own .java sources, goes to the external compiler in compileItJVC. Otherwise it returns
   * 0 when the in-process javac succeeds and 1 when it reports errors.
   */
  static int compileIt(File file, boolean useClassDir) {
    if (generateActiveXFlag)
      return compileItJVC(file, useClassDir);
    else {
      int status = 0;
      String[] argv;
      // Example: with only -d out given and useClassDir true, argv becomes ["-nowarn", "-d",
      // "out", "Hello_Proxy.java"].
      Vector vec = new Vector(5, 3);

      if (!warn)
        vec.addElement("-nowarn");
      if (debugProxy)
        vec.addElement("-g");
      if (optim)
        vec.addElement("-O");
      if (useClassDir && classDir != null) {
        vec.addElement("-d");
        vec.addElement(classDir);
      }
      if (debug)
        vec.addElement("-verbose");
      if (classPath != null) {
        vec.addElement("-classpath");
        vec.addElement(classPath);
      }
      // The file path must come last, after all options.
      vec.addElement(file.getPath());

      argv = new String[vec.size()];
      int i = 0;
      for (Enumeration e = vec.elements(); e.hasMoreElements(); ) {
        argv[i++] = (String)e.nextElement();
      }
      System.err.println("\tcompiling " + file);

      try {
        Main compiler = new Main(System.out, "epicc+javac");
        status = (compiler.compile(argv) ? 0 : 1);
        return status;
      } catch (Exception ine) {
        throw new EpiccBailOut("Compilation error: " + ine);
      }
    }
  }

  /**
   * Runs the shell's del command and waits for it; any failure, including a missing file, is
   * ignored, so callers use it on files that may not exist.
   */
  static void deleteFile(String name) {
    try {
      Process del_proc = Runtime.getRuntime().exec("command.com /C" + " del " + name);
      del_proc.waitFor();
    } catch (Exception e) {
    }
  }

  /**
   * Builds one command line such as "JVC  /nowarn /d out Hello.java", runs it through command.com
   * with output to jvc_compile.tmp, and scans that output for "error". It returns 0 on every path
   * that returns; failure is signalled only by throwing.
   */
  static int compileItJVC(File file, boolean useClassDir) {
    String output_file = "jvc_compile.tmp";
    int status = 0;
    StringBuffer command = new StringBuffer("JVC ");

    if (!warn)
      command.append(" /nowarn");
    if (debugProxy)
      command.append(" /g");
    if (optim)
      command.append(" /O");
    if (useClassDir && classDir != null) {
      command.append(" /d ");
      command.append(classDir);
    }
    if (debug)
      command.append(" /verbose");
    command.append(" ");
    command.append(file.getPath());

    System.err.println("\tcompiling (with J++) " + file);
    try {
      String c = new String(command);

      System.err.println("\t" + c);

      deleteFile(output_file);

      Process proc = Runtime.getRuntime().exec("command.com /C" + " " + c + " > " + output_file);

      proc.waitFor();
      FileInputStream result = new FileInputStream(output_file);
      int avail;

      avail = result.available();

      if (avail > 0) {
        byte bytes[] = new byte[avail];
        result.read(bytes);
        String output_str =  new String(bytes, 0);

        int error_indx = output_str.indexOf("error");
        if (error_indx != -1) {
          System.out.print(output_str);
          result.close();
          deleteFile(output_file);
          throw new EpiccBailOut("JVC compilation errors");
        }
      }

      result.close();
      deleteFile(output_file);

      return status;
    } catch (Exception e) {
      System.out.println("Exception: " + e.getMessage());
      e.printStackTrace();
      throw new EpiccBailOut("");
    }
  }

 /**
  * Moves a freshly compiled class file from where javac wrote it into classDir plus the package
  * path, creating directories as needed; for package "a.b" and classDir "out" the target is
  * "out/a/b/<className>.class".
  */
 void moveClassFile(ClassFile cf, ClassPath cp) {
	  if (classDir != null) {
      String packageDir = cf.packageName.replace('.', File.separatorChar);
	    String dir = classDir + File.separator + packageDir;
	    File destDir = new File(dir);
	    if (!destDir.isDirectory() && !destDir.mkdirs()) {
	      throw new EpiccBailOut("Can't make dir " + destDir);
      }

	    File srcFile = new File(cp.getFullPath());
	    File srcDir = new File(srcFile.getParent());
	    // When the class already sits in the target directory, nothing is moved.
	    if (!srcDir.equals(destDir)) {
	      File destFile = new File(destDir + File.separator + cf.className + ".class");

	      // Any existing target is removed first because renameTo can fail when the destination
	      // exists; a failed move bails out.
	      destFile.delete();
	      if (!srcFile.renameTo(destFile)) {
	        throw new EpiccBailOut("fail to move " + srcFile + " to " + destFile);
      }
    }
  }
  }
}
