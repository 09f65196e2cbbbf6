/*
 * Drives one stock-quote pass by hand. A local QuoteServer is fed from a string, and the host and
 * port system properties point the lookup at it. Stockquote.Lookup fetches the page's symbols, and
 * PageState.updateStockData writes the labels and values into the page. tearDown closes any server
 * and clears both properties, so no test inherits another's settings. The last test needs no
 * server and checks that stopping the quote thread blanks the symbol rows.
 */
package corel.quattro.docview;

import static org.junit.Assert.*;

import corel.af.util.Stockquote;
import corel.quattro.engine.Book;
import corel.quattro.engine.Page;
import java.io.StringReader;
import org.junit.After;
import org.junit.Test;
import quoteservice.QuoteServer;

public class StockQuoteTest
{
    /**
     * Only the tests that start a server set this field; tearDown skips the close when it is null.
     */
    QuoteServer server;

    @After
    public void tearDown() throws Exception
    {
        if (server != null)
            server.close();
        System.clearProperty("corel.stockquote.host");
        System.clearProperty("corel.stockquote.port");
    }

    @Test
    public void quotesOfThePageSymbolsLandInItsCells() throws Exception
    {
        // The port is read back through getPort rather than fixed. Prices are written as
        // fractions: 12 3/8 is expected as 12.375 and 120 1/2 as 120.5.
        server = new QuoteServer(0, new StringReader("CORL 12 3/8 +1/4 120500\nIBM 120 1/2 -3/8 2200100\n"));
        System.setProperty("corel.stockquote.host", "127.0.0.1");
        System.setProperty("corel.stockquote.port", Integer.toString(server.getPort()));
        Page page = new Book().getPage("A");
        PageState state = new PageState(page);
        state.addStockSymbol("CORL,IBM");

        // one pass of StockQuoteThread.run
        Stockquote quote = new Stockquote();
        quote.symbols = state.getStockSymbols();
        assertTrue(quote.Lookup());
        assertTrue(state.updateStockData(quote.labels, quote.stockInfo));

        // Each symbol gets its own row starting at row 2, with the symbol in column 1 and the
        // price in column 2. Row 1 holds a header, whose first cell must not be empty.
        assertEquals("CORL", page.findCell(2, 1).getDisplayString());
        assertEquals(12.375, page.findCell(2, 2).getNumber(), 1e-9);
        assertEquals("IBM", page.findCell(3, 1).getDisplayString());
        assertEquals(120.5, page.findCell(3, 2).getNumber(), 1e-9);
        assertTrue(page.findCell(1, 1).getDisplayString().length() > 0);
    }

    @Test
    public void anUnknownSymbolGetsAWholeRowSoTheUpdateIsTaken() throws Exception
    {
        server = new QuoteServer(0, new StringReader("SUNW 45 +1 981000\n"));
        // Only the port is set here; the host property is left as tearDown cleared it.
        System.setProperty("corel.stockquote.port", Integer.toString(server.getPort()));
        Page page = new Book().getPage("A");
        PageState state = new PageState(page);
        // The second symbol does not appear in the server's data.
        state.addStockSymbol("SUNW,XYZQ");

        Stockquote quote = new Stockquote();
        quote.symbols = state.getStockSymbols();
        assertTrue(quote.Lookup());
        // StockQuoteThread looks up again at once, without a pause, while the update is refused
        assertTrue(state.updateStockData(quote.labels, quote.stockInfo));
        // The header carries Volume in column 4. The unknown symbol's row 3 is still filled there
        // with NA, so the update is accepted even with a symbol the server did not know.
        assertEquals("Volume", page.findCell(1, 4).getDisplayString());
        assertEquals("NA", page.findCell(3, 4).getDisplayString());
    }

    @Test
    public void stoppingTheQuotesClearsEveryRowOfTheBlock() throws Exception
    {
        // No server is used here. The symbol column is filled directly, the way a finished pass
        // would have left it.
        Page page = new Book().getPage("A");
        PageState state = new PageState(page);
        state.addStockSymbol("CORL,IBM");
        page.setCellData("Symbol", 1, 1);
        page.setCellData("CORL", 2, 1);
        page.setCellData("IBM", 3, 1);

        // PageState.killStockQuoteThread after a pass of StockQuoteThread.run
        StockQuoteThread thread = new StockQuoteThread(null, state);
        thread.pQuote.symbols = state.getStockSymbols();
        thread.killThread();

        // After killThread, both symbol rows read back as empty strings.
        assertEquals("", page.findCell(2, 1).getDisplayString());
        assertEquals("", page.findCell(3, 1).getDisplayString());
    }
}
