/*
 * Finds a compiled class file by turning a dotted class name into a relative path and trying each
 * directory of a search path in order until a file exists. The directory list is parsed once into
 * the static classPaths vector, from the given path string or else the JVM class path. All later
 * instances reuse that list, so a path passed to a later constructor is ignored. On a hit the
 * file, its absolute path, name and parent directory are stored; on a miss they stay null and
 * exists() returns false.
 */
package epic.epicc;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

class ClassPath
{
    /**
     * Search directories shared by every instance and filled by the first search; "." is always
     * added last, so the current directory is tried after the listed entries.
     */
    static Vector classPaths;
    File path;
    private String  fullPath;
    private String  fileName;
    private String  directory;

    public static void main(String[] argv)
    {
        ClassPath c = new ClassPath(argv[0]);
        System.out.println("full path: " + c.getFullPath());
        System.out.println("file name: " + c.getFileName());
        System.out.println("directory: " + c.getDirectory());
        System.out.println("class name: " + c.getClassName());
    }

    public ClassPath(String className)
    {
        search(className, null);
    }

    public ClassPath(String className, String CLASSPATH)
    {
        search(className, CLASSPATH);
    }

    private void search(String className, String CLASSPATH)
    {
        File file;

        // Only the first search parses, so only the first CLASSPATH argument or the JVM class path
        // takes effect.
        if(classPaths == null) parseClassPath(CLASSPATH);

        // For example, "a.b.C" becomes "a/b/C" on Unix and is then probed as "a/b/C.class".
        className = className.replace('.', File.separatorChar);

        String classFile = className + ".class";

        for(Enumeration e = classPaths.elements(); e.hasMoreElements();)
        {
            String dir = (String)e.nextElement();

            // A "." entry uses the relative name as is, so no "./" prefix is put in front of it.
            if( dir.equals(".") ||
                dir.equals("." + File.separator))
                    file = new File(classFile);
            else
                file = new File(   dir +
                                   File.separator +
                                   classFile );

            if(file.exists())
            {
                path = file;
                fullPath  = file.getAbsolutePath();
                fileName  = file.getName();
                directory = file.getParent();
                // getParent is null for a bare name such as "C.class" found through ".", so the
                // directory is reported as ".".
                if(directory == null) directory = ".";
                // The first match wins, so the order of classPaths sets precedence.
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
    public String getClassName()
    {
        if(fileName == null) return null;
        // Cuts at the first dot, so "C.class" gives "C".
        int i = fileName.indexOf('.');
        if(i > 0)
            return fileName.substring(0, i);
        else
            return fileName;
    }
    public boolean exists()
    {
        if(fullPath == null) return false;
        else return true;
    }
    private void parseClassPath(String classPath)
    {
        classPaths = new Vector();

        if(classPath == null) classPath = System.getProperty("java.class.path");

        char sep = File.pathSeparatorChar;
        int s = 0;
        int sepAt = 0;

        // Empty segments are skipped because s equals sepAt; with ':' as separator, "a:b::c" adds
        // "a" and "b" here and leaves s at the start of "c".
        for(; s < classPath.length() && (sepAt = classPath.indexOf(sep, s)) >= 0; s = sepAt+1)
        {
            if(s < sepAt)
            {
                String path = classPath.substring(s, sepAt);
                if(path.length() > 1 && path.charAt(path.length()-1) == sep)
                    path = path.substring(path.length()-1); // weed off trailing path delimiter
                classPaths.addElement(path);
            }
        }

        // Adds the text after the last separator, or the whole string when it has no separator.
        if(s < classPath.length())
            classPaths.addElement(classPath.substring(s, classPath.length()));

        classPaths.addElement(".");
    }
}
