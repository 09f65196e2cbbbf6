/*
 * Finds a tool executable by looking in the sibling "bin" directory of each search-path entry,
 * that is entry/../bin/name, with ".exe" added on Windows. As in ClassPath, the entries are parsed
 * once into the static execPaths vector, from the given string or else the JVM class path. That
 * same first parse sets the static windows flag, so both are fixed by the first search. On a hit
 * the file and its absolute path, name and parent are stored; otherwise they stay null. main
 * prints the results for a name given on the command line.
 */
package epic.epicc;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

class ExecPath
{
    static Vector execPaths;
    File path;
    private String  fullPath;
    private String  fileName;
    private String  directory;
    /**
     * Set only inside parseExecPath, which runs once, from the os.name system property.
     */
    static boolean windows = false;

    public static void main(String[] argv)
    {
        ExecPath c = new ExecPath(argv[0]);
        System.out.println("full path: " + c.getFullPath());
        System.out.println("file name: " + c.getFileName());
        System.out.println("directory: " + c.getDirectory());
        System.out.println("exec name: " + c.getExecName());
    }

    public ExecPath(String execName)
    {
        search(execName, null);
    }

    public ExecPath(String execName, String EXECPATH)
    {
        search(execName, EXECPATH);
    }

    private void search(String execName, String EXECPATH)
    {
        File file;

        if(execPaths == null) parseExecPath(EXECPATH);

        String execFile = execName; // handle windooz crud vs unix
        // This must come after the parse, because the parse is what sets windows.
        if(windows) execFile += ".exe";

        for(Enumeration e = execPaths.elements(); e.hasMoreElements();)
        {
            // For example, entry "/opt/x/lib" and name "tool" probes "/opt/x/lib/../bin/tool";
            // getAbsolutePath keeps the ".." in the stored path.
            file = new File(    (String)e.nextElement() +
                                File.separator + ".." +
                                File.separator + "bin" +
                                File.separator +
                                execFile        );

            if(file.exists())
            {
                path = file;
                fullPath  = file.getAbsolutePath();
                fileName  = file.getName();
                // No "." fallback is needed, because the probed path always has the entry and bin
                // parts above the file name.
                directory = file.getParent();
                return;
            }
        }
    }

    public String getFullPath()
    {
        return fullPath;
    }
    public String getDirectory()
    {
        return directory;
    }
    public String getFileName()
    {
        return fileName;
    }
    public String getExecName()
    {
        // Cuts at the first dot, so "tool.exe" gives "tool".
        if (fileName == null) return null;
        int i = fileName.indexOf('.');
        if(i > 0)
            return fileName.substring(0, i);
        else
            return fileName;
    }

    private void parseExecPath( String execPath )
    {
        String os = System.getProperty("os.name");
        if (os.startsWith("Windows")) windows = true;

        execPaths = new Vector();

        if (execPath == null) execPath = System.getProperty("java.class.path");

        char sep = File.pathSeparatorChar;
        int s = 0;
        int sepAt = 0;

        // The split works as in ClassPath and skips empty segments, but no "." entry is added
        // afterwards.
        for(; s < execPath.length() && (sepAt = execPath.indexOf(sep, s)) >= 0; s = sepAt+1)
        {
            if(s < sepAt)
            {
                String path = execPath.substring(s, sepAt);
                if(path.length() > 1 && path.charAt(path.length()-1) == sep)
                    path = path.substring(path.length()-1); // weed off trailing path delimiter
                execPaths.addElement(path);
            }
        }

        if(s < execPath.length())
            execPaths.addElement(execPath.substring(s, execPath.length()));
    }
}
