/*
 * Holds bytes in elementData, of which only the first elementCount are in use. Both fields are
 * public, so callers may read or change the array directly, and it is replaced whenever it grows.
 */
package corel.pim.common.util;

/**
 * A growable array of bytes, in the manner of java.util.Vector.
 */
public class ByteVector
{
    public byte[] elementData;
    public int elementCount;

    public ByteVector()
    {
        this(16);
    }

    public ByteVector(int capacity)
    {
        elementData = new byte[capacity];
    }

    public byte[] getByteArray()
    {
        return elementData;
    }

    public int size()
    {
        return elementCount;
    }

    public byte elementAt(int index)
    {
        if (index >= elementCount)
            throw new ArrayIndexOutOfBoundsException(index);
        return elementData[index];
    }

    public void setElementAt(byte b, int index)
    {
        if (index >= elementCount)
            throw new ArrayIndexOutOfBoundsException(index);
        elementData[index] = b;
    }

    public void addElement(byte b)
    {
        // When full, the array becomes twice its length plus one, so even a zero capacity grows: 0
        // → 1 → 3, and 16 → 33.
        if (elementCount == elementData.length)
        {
            byte[] d = new byte[elementData.length * 2 + 1];
            System.arraycopy(elementData, 0, d, 0, elementCount);
            elementData = d;
        }
        elementData[elementCount++] = b;
    }

    public void removeElementAt(int index)
    {
        if (index >= elementCount)
            throw new ArrayIndexOutOfBoundsException(index);
        System.arraycopy(elementData, index + 1, elementData, index, elementCount - index - 1);
        elementCount--;
    }

    public void setSize(int newSize)
    {
        // Unlike addElement, this grows the array to exactly newSize; shrinking only lowers
        // elementCount.
        if (newSize > elementData.length)
        {
            byte[] d = new byte[newSize];
            System.arraycopy(elementData, 0, d, 0, elementCount);
            elementData = d;
        }
        // New slots are zeroed because bytes from an earlier, larger size can still sit in the
        // array.
        for (int i = elementCount; i < newSize; i++)
            elementData[i] = 0;
        elementCount = newSize;
    }

    /** The index of the first b at or after index, or -1. */
    public int indexOf(byte b, int index)
    {
        for (int i = index; i < elementCount; i++)
            if (elementData[i] == b)
                return i;
        return -1;
    }

    public String toString()
    {
        // Each byte becomes one char with a zero high byte, so bytes 0–255 map to U+0000–U+00FF.
        return new String(elementData, 0, 0, elementCount);
    }
}
