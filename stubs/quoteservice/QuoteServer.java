// Stand-in for the remote stock quote service that corel.af.util.Stockquote asks (host
// "quotes.example" in the first commit, now the settings corel.stockquote.host/port). It answers
// "GET /cgi-bin/quotes.exe?QUOTE0=sym&QUOTE1=sym ..." with five header lines and then one line a
// symbol, "Symbol=sym,Last=price,Change=change,Volume=volume", from a table of quotes: lines of
// "symbol last change volume" (last may be "whole num/den"). Unknown symbols get NA in each field.
// Run: java quoteservice.QuoteServer [port] [table]; it prints the port it listens on.
package quoteservice;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class QuoteServer implements Runnable {
    private final ServerSocket m_server;
    private final Hashtable m_quotes = new Hashtable();

    public QuoteServer(int port, Reader table) throws IOException {
        BufferedReader in = new BufferedReader(table);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            // symbol, then the volume and change from the end; what is left is the last price
            String[] t = line.split("\\s+");
            if (t.length < 4)
                continue;
            StringBuilder last = new StringBuilder();
            for (int i = 1; i < t.length - 2; i++)
                last.append(i > 1 ? " " : "").append(t[i]);
            m_quotes.put(t[0].toUpperCase(), "Last=" + last + ",Change=" + t[t.length - 2] + ",Volume=" + t[t.length - 1]);
        }
        m_server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "QuoteServer");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return m_server.getLocalPort();
    }

    public void close() throws IOException {
        m_server.close();
    }

    public void run() {
        while (!m_server.isClosed()) {
            try (Socket s = m_server.accept()) {
                answer(s);
            } catch (IOException e) {
                // a closed server ends the loop; a broken client is dropped
            }
        }
    }

    private void answer(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
        String request = in.readLine();
        for (String h = request; h != null && h.length() > 0; h = in.readLine())
            ;
        StringBuilder out = new StringBuilder();
        out.append("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nServer: quote stand-in\r\nConnection: close\r\n\r\n");
        int q = request == null ? -1 : request.indexOf('?');
        if (q >= 0) {
            int end = request.indexOf(' ', q);
            StringTokenizer params = new StringTokenizer(request.substring(q + 1, end < 0 ? request.length() : end), "&");
            while (params.hasMoreTokens()) {
                String p = params.nextToken();
                int eq = p.indexOf('=');
                if (!p.startsWith("QUOTE") || eq < 0)
                    continue;
                String sym = p.substring(eq + 1).trim().toUpperCase();
                String quote = (String)m_quotes.get(sym);
                out.append("Symbol=").append(sym).append(',').append(quote != null ? quote : "Last=NA,Change=NA,Volume=NA").append("\r\n");
            }
        }
        OutputStream os = s.getOutputStream();
        os.write(out.toString().getBytes("ISO-8859-1"));
        os.flush();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        Reader table = args.length > 1 ? new FileReader(args[1]) : new StringReader("");
        QuoteServer server = new QuoteServer(port, table);
        System.out.println(server.getPort());
        Thread.currentThread().join();
    }
}
