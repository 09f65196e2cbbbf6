package corel.af.util;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import quoteservice.QuoteServer;

public class StockquoteTest {
    QuoteServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null)
            server.close();
        System.clearProperty("corel.stockquote.host");
        System.clearProperty("corel.stockquote.port");
    }

    @Test
    public void looksUpQuotesFromTheQuoteService() throws Exception {
        server = new QuoteServer(0, new StringReader("CORL 12 3/8 +1/4 120500\nIBM 120 1/2 -3/8 2200100\n"));
        System.setProperty("corel.stockquote.host", "127.0.0.1");
        System.setProperty("corel.stockquote.port", Integer.toString(server.getPort()));
        Stockquote quote = new Stockquote();
        quote.parseCompanySymbols("CORL,IBM,XYZ");
        assertTrue(quote.Lookup());
        assertEquals(3, quote.stockInfo.size());
        Vector corel = (Vector)quote.stockInfo.elementAt(0);
        assertEquals("CORL", corel.elementAt(0));
        // "12 3/8" is turned into a decimal
        assertEquals("12.375", corel.elementAt(1));
        assertEquals("120.5", ((Vector)quote.stockInfo.elementAt(1)).elementAt(1));
        assertEquals("NA", ((Vector)quote.stockInfo.elementAt(2)).elementAt(1));
    }

    @Test
    public void lookupFailsWhenTheServiceIsDown() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        System.setProperty("corel.stockquote.port", Integer.toString(port));
        Stockquote quote = new Stockquote();
        quote.parseCompanySymbols("CORL");
        assertFalse(quote.Lookup());
        assertTrue(quote.stockInfo.isEmpty());
    }
}
