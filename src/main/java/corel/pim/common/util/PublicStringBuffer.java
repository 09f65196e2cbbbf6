/*
 * Keeps text in value, of which only the first count chars are in use. Each insert or append
 * shifts the tail to open a gap and copies in, and growth goes through ensureCapacity, which swaps
 * in a larger array.
 */
package corel.pim.common.util;

/**
 * A growable character buffer whose character array is open to the caller (getValue), so text
 * can be measured and drawn without copying.
 */
public class PublicStringBuffer
{
    protected char[] value;
    protected int count;

    public PublicStringBuffer()
    {
        this(16);
    }

    public PublicStringBuffer(int capacity)
    {
        value = new char[capacity];
    }

    public PublicStringBuffer(String s)
    {
        this(s.length() + 16);
        append(s);
    }

    /**
     * The live array, not a copy: it may be longer than length(), and after a later append it may
     * no longer be the buffer's array, so fetch it again after changes.
     */
    public char[] getValue()
    {
        return value;
    }

    public int length()
    {
        return count;
    }

    public char charAt(int index)
    {
        if (index < 0 || index >= count)
            throw new StringIndexOutOfBoundsException(index);
        return value[index];
    }

    public void setCharAt(int index, char c)
    {
        if (index < 0 || index >= count)
            throw new StringIndexOutOfBoundsException(index);
        value[index] = c;
    }

    public void setLength(int newLength)
    {
        // Growing pads the new chars with '\0'; shrinking only lowers count.
        ensureCapacity(newLength);
        for (int i = count; i < newLength; i++)
            value[i] = '\0';
        count = newLength;
    }

    private void ensureCapacity(int min)
    {
        if (min > value.length)
        {
            // Growth takes at least twice the old length plus two: 16 chars needing 17 become 34,
            // and a zero capacity becomes 2.
            char[] v = new char[Math.max(min, value.length * 2 + 2)];
            System.arraycopy(value, 0, v, 0, count);
            value = v;
        }
    }

    public PublicStringBuffer append(String s)
    {
        // As with StringBuffer, a null string is appended as the four letters "null".
        if (s == null)
            s = "null";
        return insert(count, s);
    }

    public PublicStringBuffer append(char c)
    {
        return insert(count, c);
    }

    public PublicStringBuffer append(Object o)
    {
        return append(String.valueOf(o));
    }

    public PublicStringBuffer append(int i)
    {
        return append(String.valueOf(i));
    }

    public PublicStringBuffer append(char[] chars, int offset, int len)
    {
        return append(new String(chars, offset, len));
    }

    public PublicStringBuffer insert(int pos, String s)
    {
        int len = s.length();
        ensureCapacity(count + len);
        // The chars from pos on move right by len; a pos outside 0..count makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(value, pos, value, pos + len, count - pos);
        s.getChars(0, len, value, pos);
        count += len;
        return this;
    }

    public PublicStringBuffer insert(int pos, PublicStringBuffer buf)
    {
        return insert(pos, buf.toString());
    }

    public PublicStringBuffer insert(int pos, char c)
    {
        ensureCapacity(count + 1);
        System.arraycopy(value, pos, value, pos + 1, count - pos);
        value[pos] = c;
        count++;
        return this;
    }

    /** Removes the character at pos. */
    public PublicStringBuffer remove(int pos)
    {
        return remove(pos, pos + 1);
    }

    /** Removes the characters from start up to, not including, end. */
    public PublicStringBuffer remove(int start, int end)
    {
        // An end past the text is cut to count, and a start at or after end removes nothing:
        // remove(2, 5) on "abcdefg" leaves "abfg".
        if (end > count)
            end = count;
        if (start < end)
        {
            System.arraycopy(value, end, value, start, count - end);
            count -= end - start;
        }
        return this;
    }

    /** A new buffer holding the characters from start up to, not including, end. */
    public PublicStringBuffer subBuffer(int start, int end)
    {
        // The copy gets 16 spare chars beyond its length.
        PublicStringBuffer buf = new PublicStringBuffer(end - start + 16);
        buf.append(value, start, end - start);
        return buf;
    }

    public String toString()
    {
        return new String(value, 0, count);
    }
}
