/*
 * Emits Java statements that write a value of a described Java type to a stream named io, the
 * mirror of Receiver, whose reads must match this layout. send picks a single item or an array.
 * Arrays go one dimension at a time: the last dimension of a primitive or String array uses a bulk
 * send, and every other dimension sends an int length followed by each element. Objects go through
 * io.sendObject with a Loopy helper, chosen by the newLoopy flag that send stores for sendObject.
 */
package epic.epicc;

import epic.epicc.ClassFile.ClassFile;
import epic.epicc.ClassFile.JavaType;

import java.io.PrintStream;

class Sender {

    ClassFile cf;
    PrintStream os;
    /**
     * True makes sendObject pass a fresh Loopy; false names a variable loopy expected in the
     * generated scope.
     */
    boolean newLoopy;

    Sender(ClassFile cf,
	   PrintStream os) {

	this.cf = cf;
	this.os = os;
    }

    void send(String item, JavaType type, boolean newLoopy) {

	this.newLoopy = newLoopy;
	
	if(type.arrayDim==0) {
	    sendItem(item, type);
	    return;
	}

	sendArray(item, type);
    }

    private void sendArray(String item, JavaType type) {

	sendArray2(item, type, item, 0);
    }

    /**
     * Trace for "s" of type String[][]: dim 0 writes len0 and a loop over s[i0]; dim 1 is the last
     * and holds Strings, so it emits io.sendStringArray(s[i0]).
     */
    private void sendArray2(String item, JavaType type, String outer, int dim) {

	if(dim == type.arrayDim) {
	    sendItem(outer, type);
	    return;
	}

	if(dim == type.arrayDim-1) {
	    if(type.type != 'L' ||
	       "java.lang.String".equals(type.typeName)) {
		send1DArray(outer, type);
		return;
	    }
	}

	os.println("    {");
	// A null array is sent as length -1 and the loop runs zero times, which Receiver reads as no
	// allocation.
	os.println("      int len"+dim+" = "+outer+" == null ? (-1) : "+
		   outer+".length;");
	os.println("      io.sendInt(len"+dim+");");
	os.println("      for (int i"+dim+"=0; i"+dim+" < len"+dim+"; i"+dim+"++) {");
	sendArray2(item, type, outer+"[i"+dim+"]", dim+1);
	os.println("      }");
	os.println("    }");
    }

    /**
     * Uses the same type codes and the same String special case as Receiver.recvItem; 'V' only
     * prints an error.
     */
    private void sendItem(String item, JavaType type) {

	switch(type.type) {

	case 'B':
	    os.println("    io.sendByte("+item+");");
	    break;
	case 'C':
	    os.println("    io.sendChar("+item+");");
	    break;
	case 'D':
	    os.println("    io.sendDouble("+item+");");
	    break;
	case 'F':
	    os.println("    io.sendFloat("+item+");");
	    break;
	case 'I':
	    os.println("    io.sendInt("+item+");");
	    break;
	case 'J':
	    os.println("    io.sendLong("+item+");");
	    break;
	case 'L':
	    if("java.lang.String".equals(type.typeName)) {
		os.println("    io.sendString("+item+");");
		break;
	    }
	    else {
		sendObject(item, type);
		break;
	    }
	case 'S':
	    os.println("    io.sendShort("+item+");");
	    break;
	case 'V':
	    System.err.println("can't happen! void argument type");
	    break;
	case 'Z':
	    os.println("    io.sendBoolean("+item+");");
	    break;
	}

    }

    private void send1DArray(String item, JavaType type) {

	switch(type.type) {
	   
	case 'B':
	    os.println("    io.sendByteArray("+item+");");
	    break;
	case 'C':
	    os.println("    io.sendCharArray("+item+");");
	    break;
	case 'D':
	    os.println("    io.sendDoubleArray("+item+");");
	    break;
	case 'F':
	    os.println("    io.sendFloatArray("+item+");");
	    break;
	case 'I':
	    os.println("    io.sendIntArray("+item+");");
	    break;
	case 'J':
	    os.println("    io.sendLongArray("+item+");");
	    break;
	case 'L':
	    if("java.lang.String".equals(type.typeName)) {
		os.println("    io.sendStringArray("+item+");");
		break;
	    }
	    // sendArray2 loops over object arrays other than String arrays, so reaching here stops the
	    // generator.
	    System.err.println("internal error! sending object array");
	    System.exit(1);
	    break;
	case 'S':
	    os.println("    io.sendShortArray("+item+");");
	    break;
	case 'V':
	    System.err.println("can't happen! void argument type");
	    // Unlike sendItem, a void type here also exits.
	    System.exit(1);
	    break;
	case 'Z':
	    os.println("    io.sendBooleanArray("+item+");");
	    break;
	}
    }

    /**
     * Emits a comment line, then io.sendObject(item, typeName, helper).
     */
    private void sendObject(String item, JavaType type) {

	os.println("    //send "+type.typeName+" "+item);
	os.print("    io.sendObject("+item+", "+
		 "\"" + type.typeName + "\", ");
	if (newLoopy) {
	    os.println("new Loopy());");
	}
	else {
	    os.println("loopy);");
	}
    }
}
