package epic.epicc.ClassFile;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <code>ClassFile</code> represents a class loaded from a class file.
 */
public class ClassFile {
    DataInputStream ins;
    String classFileName;
    /**
     * Older major versions are rejected by parseClassFile.
     */
    short current_major_version = 45;

    boolean debug = false;

    public int    magic;           // Classfile magic number
    public short  minor_version;
    public short  major_version;   // Classfile version
    public short  numConstantPool; // Number of entries in constant pool
    public ConstantPool cp;         // Constant pool
    public short        access_flags;
    public AccessFlag  flag;       // Access permission of class

    // Index of class name in constant pool
    public short this_class_index;
    public String this_class; // Internal class name
    public String packageName; // package name
    public String className;  // class name

    // Index of super class name in constant pool
    public short super_class_index;
    public String super_class; // Internal super class name
    public boolean hasSuperClass; // Whether the class has super class

    // Index of implemented interface name in constant pool
    public short interfaces_count;
    public short[] interfaces_index;
    public String[] interfaces; // implemented interface name in constant pool

    public short fields_count;
    public FieldInfo[] fields;

    public short methods_count;
    public MethodInfo[] methods;

    public short       attributes_count;
    public AttributeInfo[] attributes;


    /**
     * Public constructor. The constructor just calls parseClassFile
     * to parse the class through the classfile.
     *
     * After this call, the loaded class can be accessed through the
     * public fields and methods in the "ClassFile" object.
     */
    public ClassFile(String file) throws ClassFileException, IOException {
      parseClassFile(file);
      // Callers must handle ClassFileException and IOException; no partial object escapes.
      return;
    }

    public static void main(String argv[]) {
      try {
        // argv[0] must be given; with no argument this throws before any catch applies.
        ClassFile c = new ClassFile(argv[0]);
        c.print();
      } catch (FileNotFoundException e) {
        System.err.println("file '"+argv[0]+"' not found");
        System.exit(1);
      } catch (java.io.IOException e) {
        System.err.println("file '"+argv[0]+"' I/O error");
        System.exit(1);
      } catch (ClassFileException f) {
        System.err.println(f);
        System.exit(1);
      }
    }

    /**
     * ClassFile::parseClassFile() parses the class file of a class, and
     * then constructs the fields and methods of this object, to represent
     * the class.
     */
    public void parseClassFile(String file) throws java.io.IOException, ClassFileException {
        classFileName = file;
        // The stream is closed only on normal completion; when an exception is thrown it stays
        // open.
        ins=new DataInputStream(new FileInputStream(classFileName));

        // Read magic word of class file
        magic=ins.readInt();

        // The int literal is negative as a signed value, matching readInt's signed result.
        if (magic!=0xcafebabe)
            throw new ClassFileException("Invalid class file format");

        // Read package version
        minor_version = ins.readShort();
        major_version = ins.readShort();
        // Older versions are rejected.
        if (major_version < current_major_version)
            throw new ClassFileException("Old classfile version "+major_version);

        if (debug) System.out.println("// compiled by javac version "+major_version+"."+minor_version);

        // read constant pool
        numConstantPool = ins.readShort();
        // The pool must be read before any index below is resolved.
        cp = new ConstantPool(ins, numConstantPool);
        if (debug) cp.print();

        // read access flag
        access_flags = ins.readShort();
        // Today's compilers also mark interfaces abstract; the generators read that bit as an
        // abstract class, so it is dropped for interfaces as the first compilers wrote them.
        if ((access_flags & AccessFlag.ACC_INTERFACE) != 0)
            access_flags &= ~AccessFlag.ACC_ABSTRACT;
        flag = new AccessFlag(access_flags);
        if (debug) System.out.print(flag.toString());

        // read constant pool index of this class's name
        this_class_index = ins.readShort();
        this_class = cp.toString(this_class_index);
        // Turns an internal name like A/B/C into A.B.C.
        this_class = this_class.replace('/','.'); // change from A/B/C to A.B.C

        // parse this_class_name, finding package name and class name
        int len=this_class.length();

        int at;
        // With no dot the class is in the default package and packageName is the empty string.
        if ((at=this_class.lastIndexOf('.'))==-1) {
          className = this_class;
          packageName = "";
        } else {
          className = this_class.substring(at+1, len);
          packageName = this_class.substring(0, at);
        }

        if (debug) {
          System.out.println("package "+packageName+";");
          /*
          Now print the header of the class file
          */
          if (flag.isInterface())
	          System.out.print("interface "+className);
          else // must be a class
	          System.out.print("class "+className);
        }

        // read constant pool index of super class name
        super_class_index = ins.readShort();
        super_class = cp.toString(super_class_index);
        super_class = super_class.replace('/','.');

        // hasSuperClass keeps its default false for direct subclasses of java.lang.Object.
        if (!super_class.equals("java.lang.Object") )
	         hasSuperClass = true;

        if (debug) System.out.print(" extends " + super_class);

        // read the number of interface
        interfaces_count = ins.readShort();
        // Counts are signed shorts; a count of 32768 or more reads negative, which leaves the
        // array null and reads no entries.
        if (interfaces_count > 0) {
          interfaces_index = new short[interfaces_count];
          interfaces = new String[interfaces_count];
          if (debug) System.out.print(" implements ");
          for (int i=0; i<interfaces_count; i++) {
    	         interfaces_index[i] = ins.readShort();
                 interfaces[i] = cp.toString(interfaces_index[i]);
                 interfaces[i] = interfaces[i].replace('/','.');
                 if (debug) System.out.print(interfaces[i]);
           }
        }
        if (debug) System.out.println(" {");

        // read the fields
        fields_count = ins.readShort();
        if (debug)
          System.out.println("  // num field = "+fields_count);
        if (fields_count > 0) {
          fields = new FieldInfo[fields_count];
          for (int i=0; i<fields_count; i++) {
            // The class name is appended so the error names the class where it occurred.
            try {
              fields[i] = new FieldInfo(ins, cp);
            } catch (ClassFileException ef) {
              throw new ClassFileException(ef.getMessage() + " in class/interface " + className );
            }
          if (debug) fields[i].print(cp);
          }
          if (debug) System.out.println("");
        }

        // read the methods
        methods_count = ins.readShort();
        if (debug)
          System.out.println("  // num method = "+methods_count);
        if (methods_count > 0) {
          methods = new MethodInfo[methods_count];
          for (int i=0; i<methods_count; i++) {
            try {
              methods[i] = new MethodInfo(ins, cp);
            } catch (ClassFileException e) {
              throw new ClassFileException(e.getMessage() + " in class/interface " + className );
            }
            if (debug) methods[i].print(cp);
          }
        }

        // read the global attributes of the class
        attributes_count = ins.readShort();
        if (debug)
          System.out.println("  // num attribute = "+attributes_count);
        // Must be read last; the file layout fixes this order of sections.
        if (attributes_count > 0) {
          attributes = new AttributeInfo[attributes_count];
          for (int i=0; i<attributes_count; i++) {
            attributes[i] = new AttributeInfo(ins,cp);
            if (debug) attributes[i].print(cp);
          }
        }
        if (debug) System.out.print("}");

        ins.close();
    }

    /**
     *  print what are defined in the classfile.
     */
    public void print() {
      System.out.println("// compiled by javac version "+major_version+"."+minor_version);
      // Class attributes such as SourceFile print first as comment lines.
      if (attributes_count > 0) {
        for (int i=0; i<attributes_count; i++) {
          System.out.print("// ");
          attributes[i].print(cp);
        }
      }
      System.out.println("package "+packageName+";");
      /*
      Now print the header of the class file
      */
      if (flag.isInterface())
        System.out.print("interface "+className);
      else // must be a class
        System.out.print("class "+className);
      System.out.print(" extends " + super_class);

      if (interfaces_count > 0) {
        System.out.print(" implements ");
        for (int i=0; i<interfaces_count; i++) {
          System.out.print(interfaces[i]);
          if (i<(interfaces_count-1))
            System.out.print(", ");
        }
      }
      System.out.println(" {");
      /*
      Now print the fields
      */
      if (fields_count > 0) {
        for (int i=0; i<fields_count; i++) {
          fields[i].print(cp);
        }
        System.out.println("");
      }
      /*
      Now print the methods
      */
      if (methods_count > 0) {
        for (int i=0; i<methods_count; i++) {
          methods[i].print(cp);
        }
      }
      System.out.println("}");
    }
}
