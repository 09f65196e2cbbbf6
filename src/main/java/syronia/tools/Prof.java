/*
 * Command-line entry point that parses options, reads a text profile of caller-to-callee edges
 * into a ProfileData on a separate thread, and then gives the root method to a ProfileWindow. main
 * shows the window with a wait cursor first. It then starts this thread and joins it, and only
 * after the join does it resolve the root method and set the model, so the window receives data
 * only once parsing has ended. run and the constructor share the data and instream fields.
 */
package syronia.tools;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class Prof extends Thread implements EventConstants {

    ProfileData data;
    DataInputStream instream;
    String rootName;
    float cutoff;
    float scale;

    static void usage() {
	System.out.println("usage: syronia.tools.Prof [ -cutoff <val> ] [ -scale <val> ] [ -class classname ] prof-file");
	System.exit(1);
    }


    //-------------------------------------------------------------------------

    public static void main(String argv[]) {
	FileInputStream finstream = null;
	DataInputStream instream = null;
	Prof prof = null;
	String className = null;
	String profFile = null;

	// The default root is the pseudo-method name used for callers the profile could not name;
	// -class replaces it with that class's main method.
	String rootName = "?.?";

	String cutoff = null;
	String colorScale = null;

	int argvPos;


	if (argv.length < 1) {
	    usage();
	}

	argvPos = 0;
	
	ProfileWindow frame = new ProfileWindow("Sample Works Profile Viewer");
	frame.resize(620, 460);
	frame.show();

	frame.setCursor(Frame.WAIT_CURSOR);
	frame.getToolkit().sync();

	while (argvPos < argv.length) {

	    if (argv[argvPos].equals("-class") ) {
		// Needs the class name plus at least one more argument. For example,
		// {"-class","a.b.C","p.prof"} passes at position 0 with length 3, and rootName becomes
		// a/b/C.main([Ljava/lang/String;)V.
		if (argv.length < argvPos + 3) {
		    usage();
		}

		className = argv[argvPos + 1];
		argvPos += 2;

		rootName = className.replace('.', '/') + ".main([Ljava/lang/" +
		    "String;)V";
	    } else if (argv[argvPos].equals("-cutoff") ) {
		cutoff = argv[argvPos + 1];
		argvPos += 2;
	    } else if (argv[argvPos].equals("-scale") ) {
		colorScale = argv[argvPos + 1];
		argvPos += 2;
	    } else {
		// A bare argument is taken as the profile file only when it is the last argument.
		if (argvPos < (argv.length - 1)) {
		    usage();
		}
		
		profFile = argv[argvPos];
		argvPos++;
	    }
	}

	try {

	    float cutoffValue = 0.1f;
	    float scaleValue = 2.5f;

	    // Both parses share one try, so a value that fails to parse keeps its default; if the
	    // cutoff fails, the scale is left at its default too.
	    try {
		if (cutoff != null) {
		    cutoffValue = new Float(cutoff).floatValue();
		}
		if (colorScale != null) {
		    scaleValue = new Float(colorScale).floatValue();
		}
	    } catch (NumberFormatException e) {
	    }

	    finstream = new FileInputStream(profFile);
	    instream = new DataInputStream(finstream);
	    prof = new Prof(instream, rootName, cutoffValue, scaleValue);
	} catch (IOException e) {
	    System.out.println("profile: " + profFile + ": " + e);
	    System.exit(1);
	    return;
	}

	prof.start();

	try {
	    // run must finish before the file is closed and the data is read.
	    prof.join();
	    finstream.close();

	    // This call also fixes the root time that every percentage divides by, so it has to come
	    // before showInWindow.
	    ProfiledMethod mainItem = prof.data.getRootMethod();

	    prof.showInWindow(mainItem, frame);
	} catch (IOException ioe) {
	    System.out.println("profile: " + profFile + ": " + ioe);
	    return;
	} catch (InterruptedException e) {
	    System.out.println("profile: " + profFile + ": " + e);
	    return;
	}
    }

    void showInWindow(ProfiledMethod rootItem, ProfileWindow frame) {

	ProfileHierarchyElem rootModel = 
	    new ProfileHierarchyElem(rootItem, data);
	
	frame.setModel(rootModel);

	frame.setCursor(Frame.DEFAULT_CURSOR);
	frame.getToolkit().sync();
	frame.validate();
    }

    public void run() {
	try {
	    String line;

	    // The first line is a header and is discarded.
	    line = instream.readLine();

	    if (line == null) {
		System.out.println("invalid profile file format");
		System.exit(1);
	    }

	    String topstr = "<unknown caller>";
	    int    topstrlen = topstr.length();

	    // Reading stops at end of file or at the first line that starts with '#'.
	    while (((line = instream.readLine()) != null) && !line.startsWith("#")) {
		if (line.length() == 0) {
		    continue;
		}

		// The spaced form would split into two tokens, so it is rewritten to ?.? before
		// tokenizing.
		int unknownCaller = line.indexOf(topstr);
		
		if (unknownCaller != -1) {
		    String part1 = line.substring(0, unknownCaller);
		    String part2 = line.substring(unknownCaller + topstrlen);
		
		    line = part1 + "?.?" + part2;
		}

		StringTokenizer tokenizer = new StringTokenizer(line);
		String[] toks = new String[4];
		
		// Missing fields default to "0"; for example, a three-token line records 0 milliseconds.
		for (int i = 0; i < 4; i++) {
		    if (tokenizer.hasMoreTokens()) {
			toks[i] = tokenizer.nextToken();
		    } else {
			toks[i] = "0";
		    }
		}

		try {
		    // Fields are count, callee, caller and milliseconds, as in "12 a/B.f()V a/B.g()V 340".
		    int numCalls = Integer.parseInt(toks[0]);
		    
		    String calleeName  = data.intern(toks[1]);
		    String callerName  = data.intern(toks[2]);
		    
		    int millisecs = Integer.parseInt(toks[3]);
		    
		    if (callerName.equals("<unknown_caller>")) {
			callerName = "?.?";
		    }
		    
		    ProfileItemData itemData = 
			new ProfileItemData(numCalls, calleeName, 
					    callerName, millisecs);
		    
		    // Each edge is stored twice, in the caller's calls and in the callee's callers; both
		    // methods are created on demand.
		    data.get(callerName).addCall(itemData);
		    data.get(calleeName).addCaller(itemData);

		} catch (NumberFormatException e) {
		    // malformed integer, stop reading
		    return;
		}
	    }
	} catch (Exception e) {
	    System.out.println("Exception " + e);
	    e.printStackTrace();
	}
    }

    /**
     * Cutoff and scale are handed to ProfileData, which is where the views read them from.
     */
    Prof(DataInputStream instream, String rootName, float cutoff, float scale) {

	data = new ProfileData(rootName, cutoff, scale);
	this.instream = instream;
	this.rootName = rootName;
	this.cutoff = cutoff;
	this.scale = scale;
    }
}
