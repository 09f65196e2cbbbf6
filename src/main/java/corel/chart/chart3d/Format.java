/*
 * Copies the decimal text of a number into a caller's char buffer.
 */
package corel.chart.chart3d;

public class Format
{
    public static void StdFormatEx(double num, int wid, char[] cbuf)
    {
        char[] cLocalBuf=null;
        String  strBuf;

        if ( cbuf==null)
        return;

        // The String.valueOf text is copied from index 0 with no terminator, e.g. 2.5 fills three
        // chars, so cbuf must be at least that long.
        strBuf=String.valueOf( num);
        cLocalBuf=strBuf.toCharArray();
        int i;
        for ( i=0;i<strBuf.length();i++)
        {
            cbuf[i]=cLocalBuf[i];
        }
    }
}
