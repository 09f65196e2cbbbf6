/*
 * Holds one field's values as a Java array whose element type is picked by a one-byte type code,
 * with a logical length that can be smaller than the allocated capacity. setSize grows the array
 * with spare room so that repeated growth copies rarely. toStream and fromStream move exactly the
 * first length elements through DataOutput and DataInput in that type's primitive encoding, with
 * no length or type prefix. A reader must therefore build a Field of the same type and size before
 * calling fromStream.
 */
package corel.af.persist.implement;

import corel.af.persist.PersistException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Abstraction of a single field of an object.
 */
class Field
{
/////////////////////////////////////////////////////////////////////////////
// Data members
/////////////////////////////////////////////////////////////////////////////

Object  	m_array;
/**
 * The constructor replaces this with its own type before any array is made.
 */
byte    	m_bType = 63;
/**
 * Number of elements in use, which is how many toStream writes and fromStream fills.
 */
int     	m_nLength;
/**
 * Allocated array length, which setSize keeps at or above m_nLength.
 */
int     	m_nCapacity;


/////////////////////////////////////////////////////////////////////////////
// Field:
/////////////////////////////////////////////////////////////////////////////
Field(int nElements, byte type) throws PersistException {
    // Set the java array for this data member.
    m_bType = type;
    m_array = createArray(nElements, type);
    // Capacity starts equal to length, so the first setSize call that grows the field forces a
    // reallocation.
    m_nCapacity = m_nLength = nElements;
}

final Object getArray() {
    return m_array;
}

final byte getType() {
    return m_bType;
}

final int size() {
    return m_nLength;
}

final void setSize(int nSize) throws PersistException {
    // Example: with capacity 4, setSize(5) allocates 10 slots, copies the 4 used elements and sets
    // the length to 5, and a later setSize(9) only moves the length. Shrinking keeps the array, so
    // old values past the new length reappear if the length grows again within capacity.
    if (nSize > m_nCapacity) {
        // allocate more space to avoid excessive array copying
        m_nCapacity = nSize * 2;
        Object array = createArray(m_nCapacity, m_bType);
        // Only the first m_nLength elements are copied, and the new slots hold the type's default
        // of 0, false or null.
        System.arraycopy(m_array, 0, array, 0, m_nLength);
        m_array = array;
    }
    m_nLength = nSize;
}


// Type indicators are the characters '$' (String), 'B' and 'N' (byte),
// 'C' (char), 'D' (double), 'F' (float), 'I' (int), 'J' and 'L' (long),
// 'S' (short) and 'Z' (boolean).
private Object createArray(int nLength, byte type) throws PersistException {
    Object array = null;
    
    // Each code listed above yields an array of the matching primitive or String type. The two
    // byte codes share byte[] and the two long codes share long[], so either code of a pair is
    // read and written the same way.
    switch (type) {
        case 36: array = new String[nLength]; break;
        case 73: array = new int[nLength]; break;
        case 66: case 78: array = new byte[nLength]; break;
        case 90 : array = new boolean[nLength]; break;
        case 83: array = new short[nLength]; break;
        case 67: array = new char[nLength]; break;
        case 68: array = new double[nLength]; break;
        case 70: array = new float[nLength]; break;
        case 74:
        case 76:
            array = new long[nLength]; 
            break;
        default:
            // error bad type identifier
            System.out.print("Invalid type byte: "); System.out.println(type);
            // The bad code is printed to standard output, then reported as a PersistException
            // carrying the invalid-type message.
            throw new PersistException(ExceptionStr.IDS_EX_INVALID_TYPE);
    }
    return array;
}


/**
 * Only values are written, m_nLength of them, in DataOutput's big-endian primitive formats.
 * Strings go through writeUTF, which adds its own two-byte length before each element.
 */
final void toStream(DataOutput dataOutput) throws IOException {
    // Writes the first m_nLength elements of the array.
    int i;
    
    switch (m_bType) {
        case 90:
            {
            boolean[] array = (boolean[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                dataOutput.writeBoolean(array[i]);
            break;
            }
        case 83:
            {
            short[] array = (short[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                dataOutput.writeShort(array[i]);
            break;
            }
        case 73:
            {
            int[] array = (int[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                dataOutput.writeInt(array[i]);
            break;
            }
        case 74:
        case 76:
            {
            long[] array = (long[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                dataOutput.writeLong(array[i]);
            break;
            }
        case 70:
            {
            float[] array = (float[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                dataOutput.writeFloat(array[i]);
            break;
            }
        case 68:
            {
            double[] array = (double[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                dataOutput.writeDouble(array[i]);
            break;
            }
        case 66:
        case 78:
            {
            byte[] array = (byte[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                dataOutput.writeByte(array[i]);
            break;
            }
        case 67:
            {
            char[] array = (char[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                dataOutput.writeChar(array[i]);
            break;
            }
        case 36:
            {
            String[] array = (String[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                dataOutput.writeUTF(array[i]);
            break;
            }
        default:
            // error bad type identifier
            System.out.print("Invalid type byte: "); System.out.println(m_bType);
            // Unlike createArray, an unknown code is reported here as an IOException. Because the
            // constructor's createArray already rejects unknown codes, this branch is reached only
            // if m_bType was changed after construction.
            throw new IOException(ExceptionStr.IDS_EX_INVALID_TYPE);
    }
}

/**
 * Overwrites the first m_nLength slots of the existing array in place, reading as many values as
 * toStream wrote. It never resizes, so setSize must be called first if the expected count differs.
 * A stream that ends too early raises EOFException from DataInput, and the slots read before that
 * keep their new values.
 */
final void fromStream(DataInput dataInput) throws IOException {
    int i;
    
    switch (m_bType) {
        case 90:
            {
            boolean[] array = (boolean[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                array[i] = dataInput.readBoolean();
            break;
            }
        case 83:
            {
            short[] array = (short[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                array[i] = dataInput.readShort();
            break;
            }
        case 73:
            {
            int[] array = (int[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                array[i] = dataInput.readInt();
            break;
            }
        case 70:
            {
            float[] array = (float[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                array[i] = dataInput.readFloat();
            break;
            }
        case 68:
            {
            double[] array = (double[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                array[i] = dataInput.readDouble();
            break;
            }
        case 66:
        case 78:
            {
            byte[] array = (byte[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                array[i] = dataInput.readByte();
            break;
            }
        case 67:
            {
            char[] array = (char[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                array[i] = dataInput.readChar();
            break;
            }
        case 36:
            {
            String[] array = (String[])m_array;
            for (i = 0 ; i < m_nLength ; i++)
                array[i] = dataInput.readUTF();
            break;
            }
        // Both long codes read the same eight-byte values into the shared long[] array.
        case 74:
        {
        long[] array = (long[])m_array;
        for (i = 0 ; i < m_nLength ; i++)
            array[i] = dataInput.readLong();
        break;
        }
        case 76:
        {
        long[] array = (long[])m_array;
        for (i = 0 ; i < m_nLength ; i++)
            array[i] = dataInput.readLong();
        break;
        }
        default:
            // error bad type identifier
            System.out.print("Invalid type byte: "); System.out.println(m_bType);
            throw new IOException(ExceptionStr.IDS_EX_INVALID_TYPE);
    }
}
}
