package corel.af.util;

import java.io.IOException;

/**
 * A class to provide run length encoding of values.
 */
public class RunLengthEncoder
{
    // Codes for the various pages of ASCII data
    private static final int CODE_PAGE_2 = 32;
    /**
     * The encoded-string converters compare the first character of a pair against these page
     * codes; 32 is a space and 33 is '!'.
     */
    private static final int CODE_PAGE_3 = 33;

    // Page of printable ASCII data
    private static final int  PAGE_SIZE      =   86;

    // First readable printable character
    private static final int  MIN_PRINTABLE =    34;

    // The Last readable printable character.
    private static final int MAX_PRINTABLE  =   120;

    // Double quotes (") does not store properly - map
    private static final char QUOTE_MAP     =   'y';

    // Backslashes (\) does not store properly - map
    private static final char ESCAPE_MAP    =   'z';

    // The minimum values on the 3 pages of printable data
    private static final int MIN_PAGE_1  =     -128;
    /**
     * Signed bytes from -128 to -43 go on page 1, -42 to 43 on page 2 and 44 to 127 on page 3, so
     * each page spans at most 86 values, the PAGE_SIZE.
     */
    private static final int MIN_PAGE_2  =     -42;
    private static final int MIN_PAGE_3  =       44;


    /**
     * Creates a new BitArray that constitutes a run length encoding of the
     * supplied data.
     *
     * @param nDataValues Integer array of values to encode
     * @param nBitsPerValue How many bits to set aside for each value saved
     * @param nStart The index into nDataValues to begin encoding
     * @param nEnd The index into nDataValues to end encoding
     * @param nMaxUniqueValues The maximum number of distinct values that must
     *            be accounted for
     * @param nMaxRun The maximum number of times the same value should be
     *            stored before a new entry is made.
     *
     * @return BitArrayOutputStream containing results; the stream should no
     *         longer be written to.
     */
    public static final BitArrayOutputStream encode(int[] nDataValues,
        int nStart,
        int nEnd,
        int nBitsPerValue,
        int nMaxUniqueValues,
        int nMaxRun)
    {
        /**
        * Go through nDataValues, when a unique one is encountered, set
        * indicator to 0
        * and put value in list; the index of that value is just this
        * element.
        * If a duplicate is encountered, set indicator to 1, and count up
        * number found
        * until maximum count is reached; unless we have reached the end of
        * the data.
        * Store indicator and count and then index to unique value list.
        */

        int i, nFoundValue, nValues;
        int nCount, nIndex, nNumUniqueValues, nLastValue;

        int nNumValues = nEnd - nStart;
        // Bits needed for a run length, rounded up; nMaxRun of 16 gives 4 bits. Runs are capped at
        // nMaxRun - 1, so the longest run still fits in that width.
        int nBitsInRun = (int) Math.ceil( Math.log(nMaxRun) / Math.log(2.0));
        int nBitsUniqueValues;
        int[] nUniqueValues;
        BitArrayOutputStream outData;

        nNumUniqueValues = 0;
        nIndex = 0; // index into the unique object array
        // The array must hold every distinct value in the range, or the store below throws
        // ArrayIndexOutOfBoundsException.
        nUniqueValues  = new int[nMaxUniqueValues];

        /**
         * First, cycle through and find out what all the unique values are.
         * This will allow us to index off of values directly instead of
         * storing
         * all of the values (which may be larger than how many we have to
         * store
         * unique values for).
         */
        for ( nValues = nStart; nValues < nEnd; nValues++ )
        {
            nFoundValue = nDataValues[nValues];

            // If we've already found this value, break
            boolean bFoundUnique = false;

            // This is a linear search, so the first pass costs O(n * unique) comparisons.
            if ( nNumUniqueValues != 0 )
            {
                for ( i = 0; i < nNumUniqueValues; ++i )
                {
                    if ( nFoundValue == nUniqueValues[i] )
                    {
                        bFoundUnique = true;
                        break;
                    }
                }
            }

            if( bFoundUnique == false )
            {
                nUniqueValues[nNumUniqueValues] = nFoundValue;
                nNumUniqueValues++;
            }
        }

        /**
         * Next, cycle through and store the run length lengths along with
         * the index of the
         * value into nUniqueValues. If the run is of mimal length, just put
         * in the value
         * index of the first value in the run length.
         */

        // Figure out how many bits the unique values must be stored in.
        nBitsUniqueValues = (int) Math.ceil( Math.log(nNumUniqueValues) / Math.log( 2 ));

        // Allocate the BitArrayOutputStream stream, with a max size
        // of every bit of store the 8 bits for nValueSize (1) and
        // the full amount for the actual values.
        outData = new BitArrayOutputStream(nNumValues *
            (int) Math.ceil( 1 + (nBitsPerValue / 8)));

        // Init the total run count to 0, store a spot for it
        nCount = 0;

        // Placeholder for the total number of values, filled in at the end
        outData.writeBitsFromInt( nCount, 16 );

        // Store the total number of unique integer values
        outData.writeBitsFromInt( nNumUniqueValues, 16 );
        // Header layout: 16 bits for total count, 16 for the unique count, 8 for value width, 16
        // for run width. The decoder reads these back in the same order.
        outData.writeBitsFromInt( nBitsPerValue, 8 );

        // And how big the runs can be
        outData.writeBitsFromInt( nBitsInRun, 16 );

        // Put all the obj's into the buffer
        for ( i = 0; i < nNumUniqueValues; i++ )
        {
            // Values are written in nBitsPerValue bits; with fewer than 32 bits, negative values
            // do not come back with their sign from readBitsToInt.
            outData.writeBitsFromInt( nUniqueValues[i], nBitsPerValue );
        }

        // Now figure out what the runs are
        while ( nStart < nEnd )
        {
            // Get the next run starting at nStart, increase nStart
            nLastValue = nDataValues[nStart++];
            // nValues counts the elements in the current run, starting with the one just taken.
            nValues = 1;

            // Try to make the run as long as possible
            while ( nStart < nEnd )
            {
                // The limit is nMaxRun - 1; with nMaxRun 8, a run of 10 equal values becomes one
                // run of 7 and one of 3.
                if ( ( nDataValues[nStart] == nLastValue ) &&
                    ( nValues < ( nMaxRun - 1 ) ) )
                {
                    nStart++;
                    nValues++;
                }
                else
                {
                    break;
                }
            }

            // Find out the value index of the last value
            for ( nIndex = 0; nIndex < nNumUniqueValues; nIndex++ )
            {
                // The value is always in the table because the first pass added every value in the
                // range.
                if ( nUniqueValues[nIndex] == nLastValue )
                {
                    break;
                }
            }

            // Put out whether this is a run or not
            if ( nValues > 1 )
            {
                // A run is a 1 flag bit, then the length and then the value index; a single value
                // is a 0 flag bit and the index only.
                outData.writeBitsFromInt( 1, 1 );

                // Put out the length of the run
                outData.writeBitsFromInt( nValues, nBitsInRun );

                // A single value of only the last value in the run
                outData.writeBitsFromInt( nIndex, nBitsUniqueValues);
            }
            else
            {
                // Not a run, don't put out the length in order
                // to save space
                outData.writeBitsFromInt( 0, 1 );

                // A single value of only the first value in the run
                outData.writeBitsFromInt( nIndex, nBitsUniqueValues);
            }

            // Increase the total run count
            nCount += nValues;
        }

        try
        {
            // The flush result is ignored; the count is patched into the buffer below afterwards
            // either way.
            outData.flush();
        }
        catch ( IOException e )
        {
        }

        // Store the total number of run counts in the beginning 2 bytes
        byte[] outbuffer = outData.getBuffer();

        // The total count overwrites the first 16-bit placeholder as a big-endian short, so totals
        // above 65535 are cut to their low 16 bits.
        outbuffer[0] = ( byte ) ( ( nCount >>> 8 ) & 0xff );
        outbuffer[1] = ( byte ) ( nCount & 0xff );

        return outData;
    }

    /**
     * Perform a run length decoding of the supplied data.
     *
     * @param data encoded data
     *
     * @return The decoded array
     */
    public static final int[] decode(byte[] data)
    {
        int i, nTemp, nDataValue;
        int nBitsInRun, nBitsUniqueValues, nBitsPerValue;
        int[] returnArray, uniqueValues;
        int nTotalSize, nIndex, nLength;

        BitArrayInputStream instream = new BitArrayInputStream(data);

        // Find out how many total array values
        nTotalSize = instream.readBitsToInt(16);

        // Find out how many unique values
        nLength = instream.readBitsToInt(16);

        // Now find out how many bits are used per value
        nBitsPerValue = instream.readBitsToInt(8);

        // The run-length width is read, but run lengths are taken from the stream exactly as the
        // encoder wrote them.
        nBitsInRun = instream.readBitsToInt(16);

        returnArray = new int[nTotalSize];
        uniqueValues = new int[nLength];

        // This must match the encoder's rounding; with one unique value, log(1) is 0, so indexes
        // take 0 bits.
        nBitsUniqueValues = ( int ) Math.ceil( Math.log(nLength) / Math.log( 2.0 ));
        nIndex = 0;

        // Read in the number of bits for each value
        for(i = 0; i < nLength; i++)
        {
            uniqueValues[i] = instream.readBitsToInt(nBitsPerValue);
        }

        // Now convert the bits to proper values
        while ( nIndex < nTotalSize )
        {
            boolean bIsRun = false;
            int nRunLength;
			
            nTemp = instream.readBits(1);
            if ((nTemp & 0x01) != 0)
            {
                bIsRun = true;
            }

            // Figure out what the index of the value was
            if ( bIsRun == true )
            {
                // How big is the run?
                nRunLength = instream.readBitsToInt(nBitsInRun);
            }
            else
            {
                nRunLength = 1;
            }

            // Now get the value the index points at
            nDataValue = instream.readBitsToInt(nBitsUniqueValues);

            // Just to be sure...
            if ( ( nDataValue < 0 ) || ( nDataValue >= nLength ) )
            {
                // An index outside the table is mapped to the first unique value instead of
                // throwing.
                nDataValue = 0;
            }

            // Set this value to the output data
            nDataValue = uniqueValues[nDataValue];

            // Place the value index of the run in the return
            // data nRunLength times
            i = 0;

            // The nTotalSize check keeps a run that goes past the header's total from writing
            // beyond the array.
            while ( i < nRunLength && nIndex < nTotalSize )
            {
                returnArray[nIndex++] = nDataValue;
                i++;
            }
        }

        return returnArray;
    }

    /**
     * Convert to printable characters from Java's native byte format.
     *
     * @param array The array of bytes to convert
     * @param offset The offset into the byte array to begin
     * @param size The size of the array within the byte array
     *
     * @return A string that contains size amount of Java characters
     *         starting at offset of the array array.
     */
    public static String convertByteArrayToEncodedString(byte[] array,
        int offset, int size)
    {
        int i, offsize;
        int n = 0;
        char[] s;
        byte b, t;

        // Allocate max possible size (1 additional per character)
        s = new char[size * 2];
        // Max offset to any data
        offsize = offset + size;

        // Insert the string into the array
        for ( i = offset; i < offsize; ++i )
        {
            t = array[i];

            // Bytes below -42 are page 1 and get no prefix character; adding 128 moves them into
            // 0..85.
            if ( t < MIN_PAGE_2 )
            {
                t += 128; // Zero out the code
            }
            else
            {
                if ( t < MIN_PAGE_3 )
                {
                    // second page, prefixed by a blank
                    s[n++] = ' ';
                    // Page 2 bytes, -42..43, are moved into 0..85; for example, -42 becomes 0 and
                    // then the character '"', which is stored as 'y'.
                    t += 42;
                }
                else
                {
                    // third page, prefixed by '!'
                    s[n++] = '!';
                    t -= 44;
                }
            }

            // Shift into the printable range
            b = ( byte ) ( t + MIN_PRINTABLE );

            // With MIN_PRINTABLE 34, the output characters run from 34 to 119. Characters 34 and
            // 92 are replaced because they do not store well.
            s[n] = ( char ) ( b & 0xff );

            // The mapped characters 'y' (121) and 'z' (122) sit above the largest character
            // produced (119), so decoding cannot mistake them for data.
            if ( s[n] == '"' )
            {
                s[n] = QUOTE_MAP;
            }
            else if ( s[n] == '\\' )
            {
                s[n] = ESCAPE_MAP;
            }
            ++n;
        }

        // Return the character sequence
        return new String( s, 0, n );
    }

    /**
     * Convert to Java's native format from printable characters.
     *
     * @param inString The string of characters to convert to a byte array
     *
     * @return String converted into a byte array
     */
    public static byte[] convertEncodedStringToByteArray(String inString)
    {
        int nSize = inString.length();
        byte[] buffer = new byte[nSize];
        int n = 0, t = 0;
        byte byteStream;

        while ( t < nSize )
        {
            char charStream = inString.charAt(t++);

            if ( charStream == QUOTE_MAP )
            {
                charStream = '"';
            }
            else if ( charStream == ESCAPE_MAP )
            {
                charStream = '\\';
            }

            byteStream = ( byte ) ( charStream & 0xff );

            // A space or '!' is read as a page prefix, and the next character holds the value. A
            // string that ends just after a prefix throws StringIndexOutOfBoundsException.
            if( byteStream == CODE_PAGE_2 )
            {
                charStream = inString.charAt(t++);

                if ( charStream == QUOTE_MAP )
                {
                    charStream = '"';
                }
                else if ( charStream == ESCAPE_MAP )
                {
                    charStream = '\\';
                }

                byteStream = ( byte ) ( charStream & 0xff );

                // This reverses the page 2 shift: subtract 34, then 42. For example, 'D' (68)
                // gives -8.
                byteStream -= MIN_PRINTABLE;
                byteStream -= 42;

                buffer[n] = byteStream;
            }
            else if( byteStream == CODE_PAGE_3 )
            {
                charStream = inString.charAt(t++);

                if ( charStream == QUOTE_MAP )
                {
                    charStream = '"';
                }
                else if ( charStream == ESCAPE_MAP )
                {
                    charStream = '\\';
                }

                byteStream = ( byte ) ( charStream & 0xff );

                byteStream -= MIN_PRINTABLE;
                byteStream += MIN_PAGE_3;

                buffer[n] = byteStream;
            }
            else
            {
                // Page 1 characters are decoded as char - 34 - 128, giving bytes from -128 to -43.
                byteStream -= MIN_PRINTABLE;
                byteStream -= 128;
                buffer[n] = byteStream;
            }

            // This store repeats the one made in each branch above and moves on to the next output
            // byte.
            buffer[n++] = byteStream;
        }

        byte[] retval = null;

        // Trim the buffer down to the number of decoded bytes
        if ( n < buffer.length )
        {
            // Pairs produce one byte from two characters, so the buffer is usually longer than the
            // bytes decoded.
            retval = new byte[n];
            System.arraycopy( buffer, 0, retval, 0, n );
        }
        else
        {
            retval = buffer;
        }

        return retval;
    }
}
