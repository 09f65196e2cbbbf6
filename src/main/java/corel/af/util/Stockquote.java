package corel.af.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 We read the stock quote, and just dump the results
 into a multi-dimensional vector.   This info can be used to
 get stockinfo from a seperate thread.  To get the stock
 information once you call Lookup, you access the stockInfo
 vector.

 To find info for a company s, first search symbols for
 the company identifier then simply lookup the results for that
 identifier in any stockInfo vector, and the labels if you
 want the labels.
*/
public class Stockquote
{
    public Vector stockInfo;
    public Vector symbols;
    public Vector labels;

    public Stockquote()
    {
        stockInfo   = new Vector( 0 );
        symbols     = new Vector( 0 );
        labels      = new Vector( 0 );
    }

    // A routine to strip off the leading blanks
    String strip( String text )
    {
        String stripped = new String();
        boolean firstSet = false;

        if ( text == null )
        {
            return "";
        }

        if ( text.length() == 0 )
        {
            return new String("");
        }

        for ( int i = 0; i < text.length(); i++ )
        {
            if ( firstSet == false &&
                text.charAt(i) != ' ' )
            {
                firstSet = true;
            }

            if ( firstSet == true )
            {
                stripped = stripped + text.charAt(i);
            }
        }

        stripped = stripped.trim();

        return stripped;
    }

    String pricefix( String s )
    {
        String news = new String();
        char newChar;

        for ( int i = 0; i < s.length(); i++ )
        {
            newChar = s.charAt(i);

            if ( i == s.length() - 1 )
            {
                news = news + newChar;
                continue;
            }

            if ( newChar == '@' )
            {
                newChar = ' ';
            }

            // Runs of spaces, including '@' turned into spaces, shrink to one. The last character
            // is always kept as it is.
            if ( newChar == ' ' && s.charAt(i + 1) == ' ' )
            {
                continue;
            }

            // A '/' followed by a space is kept and the space is skipped, so "1/ 2" becomes "1/2".
            if ( newChar == '/' && s.charAt(i + 1) == ' ' )
            {
                news = news + newChar;
                i++;
                continue;
            }

            news = news + newChar;
        }

        return news;
    }

    // a routine to parse the stuff in the lines and store them in
    // someplace where they can be retrieved later.
    private void parseStockLines(String s)
    {
        Vector column = new Vector(0);
        StringTokenizer tokens = new StringTokenizer(s, ",");
        // Labels are cleared on every line, so only the last line's labels remain.
        labels.removeAllElements();
        while (tokens.hasMoreElements())
        {
            StringTokenizer items = new StringTokenizer
            ((String)tokens.nextElement(), "=");
            if (items.hasMoreElements())
            {
                labels.addElement((String)items.nextElement());
                if (items.hasMoreElements())
                {
                    // if we have monory, convert it to a decimal and stuff it
                    s = (String)items.nextElement();
                    StringTokenizer justSee = new StringTokenizer(strip(s) , " ");
                    // A single-word value is stored as it stands. Otherwise it is read as "whole
                    // num/den", for example "12 3/8" gives "12.375".
                    if (justSee.countTokens() == 1)
                    {
                        column.addElement(s);
                        continue;
                    }
                    // These use autoboxing of double literals into Double.
                    Double wholePart = 0.0;
                    Double fracPart1 = 0.0;
                    Double fracPart2 = 0.0;
                    Double fracPart3 = 0.0;
                    try
                    {
                        wholePart =
                        (Double.valueOf((String)justSee.nextElement()));
                        StringTokenizer frac = new StringTokenizer
                        ((String)justSee.nextElement(),"/");
                        fracPart1 =
                        (Double.valueOf((String)frac.nextElement()));
                        fracPart2 =
                        (Double.valueOf((String)frac.nextElement()));
                    }
                    catch(NumberFormatException e)
                    {
                        // A bad number goes here.
                        column.addElement(s);
                        continue;
                    }
                    catch(NoSuchElementException e)
                    {
                        // A second word without a '/' goes here.
                        column.addElement(s);
                        continue;
                    }
                    String out = new String();
                    fracPart3 = fracPart1 / fracPart2;
                    column.addElement(String.valueOf(wholePart.doubleValue() +
                    fracPart3.doubleValue()));
                    continue;
                }

                column.addElement("NA");
                continue;
            }

            labels.addElement("NA Category");
        } // while tokens

        stockInfo.addElement(column);
    }

    public boolean Lookup()
    {
        // This really looks up the quote - there is a network connection
        // and a bit of a read.
        Socket myStocks = null;
        try
        {

            try
            {
                // A failure to connect other than SocketException, such as UnknownHostException,
                // is an IOException and is caught by the outer handler.
                // The quote service is this machine unless the settings corel.stockquote.host and
                // corel.stockquote.port name another.
                myStocks = new Socket(System.getProperty("corel.stockquote.host", "127.0.0.1"),
                                      Integer.getInteger("corel.stockquote.port", 80).intValue());
            }
            catch(SocketException e)
            {
                return false;
            }
            // Create a String object with the URL command that I want.
            // This is the HTML request that I want to read back
            DataOutputStream stockCommand = new
            DataOutputStream(myStocks.getOutputStream());
            String comm = new String("GET /cgi-bin/quotes.exe?");
            for (int i = 0; i < symbols.size(); i++)
            {
                if (i != 0) comm += "&";
                comm += "QUOTE" + i + "=" + symbols.elementAt(i);
            }

            // Send a request to the quote server.
            comm += " HTTP/1.0\r\n\r\n";
            // writeBytes sends only the low byte of each character, so symbols are expected to be
            // ASCII.
            stockCommand.writeBytes(comm);

            // Open an input stream so that I can read back the
            // results.
            DataInputStream stockReader = new
            DataInputStream(myStocks.getInputStream());

            //Read the result, and throw away the HTML header...
            for (int i = 0; i < 5; i++) stockReader.readLine();

            // Results are cleared only just before new lines are read, so a failed connection
            // leaves the earlier results in place.
            if (!stockInfo.isEmpty())
            { stockInfo.removeAllElements(); labels.removeAllElements(); }

            //Read the lines and extract the stocks...
            for (int i = 0; i < symbols.size(); i++)
            parseStockLines(strip(stockReader.readLine()));

            return true;
        }
        catch ( IOException error )
        {
            stockInfo.removeAllElements();
            return false;
        }
        finally
        {
            if (myStocks != null)
            {
                try { myStocks.close(); } catch (IOException e) { }
            }
        }
    }

    public void emptyAllVectors()
    {
        stockInfo.removeAllElements();
        symbols.removeAllElements();
        labels.removeAllElements();
    }

    // This routine Takes a single input string of comma-only
    // delimited company symbols, and converts them into suitable
    // requests for us to submit.

    public void parseCompanySymbols(String input)
    {
        if (symbols.size() > 0)
            symbols.removeAllElements();
        // Empty tokens between adjacent commas are dropped by StringTokenizer.
        StringTokenizer companyTokenizer = new StringTokenizer(input,",");
        while (companyTokenizer.hasMoreTokens())
        {
            String s = companyTokenizer.nextToken();
            symbols.addElement(s);
        }
        return;
    }
}
