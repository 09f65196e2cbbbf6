/*
 * Checks that Stockquote's Lookup returns false and leaves stockInfo empty when nothing listens on
 * the port named by corel.stockquote.port.
 */
package corel.af.util;

import static org.junit.Assert.*;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

public class StockquoteTest {

    @After
    public void tearDown() throws Exception {
        System.clearProperty("corel.stockquote.port");
    }

    @Test
    public void lookupFailsWhenTheServiceIsDown() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket leaves that port with no
        // listener.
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
