/*
 * Emits Java statements that read one value of a described Java type from a stream named io into a
 * target expression, for use inside generated code. recv chooses between a single item and an
 * array. Arrays are read one dimension at a time: the last dimension of a primitive or String
 * array uses a bulk read call, and every other dimension uses an explicit length-prefixed loop.
 * Objects are read through io.recvObject with a Goldberg helper. recv stores newGoldberg for
 * recvObject, so calling recvItem or recvArray directly uses whatever value the last recv left.
 */
package epic.epicc;

import epic.epicc.ClassFile.ClassFile;
import epic.epicc.ClassFile.JavaType;

import java.io.PrintStream;

class Receiver {

    ClassFile cf;
    PrintStream os;
    /**
     * When true the emitted call builds a fresh Goldberg; otherwise it names a variable gb
     * expected in the generated scope.
     */
    boolean newGoldberg;

    Receiver(ClassFile cf,
	     PrintStream os) {

	this.cf = cf;
	this.os = os;
    }

    void recv(String item, JavaType type, boolean newGoldberg) {

	this.newGoldberg = newGoldberg;
	
	if(type.arrayDim==0) {
	    recvItem(item, type);
	    return;
	}

	recvArray(item, type);
    }

    void recvArray(String item, JavaType type) {

	recvArray2(item, type, item, 0);
    }

    /**
     * dim counts the dimensions already unwrapped, and outer is the indexed target. For "a" of
     * type int[][], dim 0 emits a loop allocating a = new int[len0][], then dim 1 is the last and
     * emits a[i0]= io.recvIntArray(). For Foo[] the last dimension still loops and reaches
     * recvItem on a[i0].
     */
    private void recvArray2(String item, JavaType type, String outer, int dim) {

	if(dim == type.arrayDim) {
	    recvItem(outer, type);
	    return;
	}

	if(dim == type.arrayDim-1) {
	    if(type.type != 'L' ||
	       "java.lang.String".equals(type.typeName)) {
		recv1DArray(outer, type);
		return;
	    }
	}

	os.println("    {");
	os.println("    int len"+dim+" = io.recvInt();");
	// A negative length, which Sender writes for null, skips allocation, so this code leaves the
	// target unassigned.
	os.println("    if (len"+dim+" >= 0) {");
	os.print("        "+outer+" = new "+type.typeName + "[len"+dim+"]");
	for(int d=1; d<(type.arrayDim-dim); d++) {
	    os.print("[]");
	}
	os.println(";");

	// Loop and length names carry dim so nested loops do not clash.
	os.println("      for (int i"+dim+"=0; i"+dim+" < len"+dim+"; i"+dim+"++) {");
	recvArray2(item, type, outer+"[i"+dim+"]", dim+1);
	os.println("      }");
	os.println("    }");
	os.println("    }");
    }

    void recvItem(String item, JavaType type) {

	// The cases follow JVM descriptor letters; an unlisted code emits nothing, and 'V' only prints
	// an error.
	switch(type.type) {

	case 'B':
	    os.println("    "+item+"= io.recvByte();");
	    break;
	case 'C':
	    os.println("    "+item+"= io.recvChar();");
	    break;
	case 'D':
	    os.println("    "+item+"= io.recvDouble();");
	    break;
	case 'F':
	    os.println("    "+item+"= io.recvFloat();");
	    break;
	case 'I':
	    os.println("    "+item+"= io.recvInt();");
	    break;
	case 'J':
	    os.println("    "+item+"= io.recvLong();");
	    break;
	case 'L':
	    if("java.lang.String".equals(type.typeName)) {
		os.println("    "+item+" = io.recvString();");
		break;
	    }
	    else {
		recvObject(item, type);
		break;
	    }
	
	case 'S':
	    os.println("    "+item+"= io.recvShort();");
	    break;
	case 'V':
	    System.err.println("can't happen! void argument type");
	    break;
	case 'Z':
	    os.println("    "+item+"= io.recvBoolean();");
	    break;
	}
    }

    void recv1DArray(String item, JavaType type) {
	
	switch(type.type) {
	   
	case 'B':
	    os.println("    "+item+"= io.recvByteArray();");
	    break;
	case 'C':
	    os.println("    "+item+"= io.recvCharArray();");
	    break;
	case 'D':
	    os.println("    "+item+"= io.recvDoubleArray();");
	    break;
	case 'F':
	    os.println("    "+item+"= io.recvFloatArray();");
	    break;
	case 'I':
	    os.println("    "+item+"= io.recvIntArray();");
	    break;
	case 'J':
	    os.println("    "+item+"= io.recvLongArray();");
	    break;
	// recvArray2 is expected to loop over object arrays other than String arrays, so reaching here
	// stops the generator.
	case 'L':
	    if("java.lang.String".equals(type.typeName)) {
		os.println("    "+item+" = io.recvStringArray();");
		break;
	    }
	    System.err.println("internal error! receiving object array");
	    System.exit(1);
	    break;
	case 'S':
	    os.println("    "+item+"= io.recvShortArray();");
	    break;
	case 'V':
	    System.err.println("can't happen! void argument type");
	    break;
	case 'Z':
	    os.println("    "+item+"= io.recvBooleanArray();");
	    break;
	}
    }

    /**
     * Emits a comment line, then a cast of io.recvObject(typeName, helper) to the declared type.
     */
    private void recvObject(String item, JavaType type) {
	
	os.println("    //recv "+type.typeName+" "+item);
	os.print("    "+item+" = (" + type.typeName + ")io.recvObject("+
		 "\"" + type.typeName + "\", ");
	if (newGoldberg) {
	    os.println("new Goldberg());");
	}
	else {
	    os.println("gb);");
	}
    }
}
