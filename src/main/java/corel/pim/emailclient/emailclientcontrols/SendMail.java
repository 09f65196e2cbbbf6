/*
 * Delivers one Message over SMTP. connect() picks the host name for HELO, opens the socket and
 * reads the server greeting. run() then sends HELO, MAIL FROM, one RCPT TO per recipient, DATA,
 * the header, the body, the end marker and QUIT. Each command goes through sendCommand, which
 * reads one reply line through getResponse and turns a rejected reply into a SendException. Every
 * status line, including each server reply, is passed to the SmtpMailI caller, and the socket, the
 * streams and the last reply line are fields shared by these methods.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.emailclient.interfaces.Message;
import corel.pim.emailclient.interfaces.SendException;
import corel.pim.emailclient.interfaces.SmtpMailI;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Sends one message over SMTP on the SMTPPort setting and reports progress and the result through SmtpMailI.
 * complete() is called once on every path that gets past the connection.
 */
public class SendMail extends Thread {
    private Socket sock;
    private DataInputStream inStream;
    private PrintStream outStream;
    private String hostname;
    private String rcptString;
    private SmtpMailI mailUser;
    private Message message;

    /**
     * End-of-data marker: a line holding a single dot, framed by CRLF. getResponse also compares
     * commands against it to choose which reply rule applies.
     */
    final static String MailEnd = new String(constEmailClient.m_cCRLF) +
            "." + new String(constEmailClient.m_cCRLF);

    public SendMail(SmtpMailI user, Message mail) {
        mailUser = user;
        message = mail;
    }

    /**
     * Runs the whole exchange on the calling thread, whereas start() runs it on a thread of its
     * own.
     */
    public void send() {
        run();
    }

    private boolean connect() {
        try {
            // The local host name is used only in the HELO greeting; a failed lookup falls back to
            // "localhost".
            if ((hostname = InetAddress.getLocalHost().getHostName()) == null){
                hostname = "localhost";
            }
        }
        catch (UnknownHostException e){
            hostname = "localhost";
        }

        mailUser.statusUpdate("Connecting to SMTP Server: " + mailUser.serverName() + " ...");

        try {
            sock = new Socket(mailUser.serverName(), EStorage.SMTPPort());
        }
        catch(Exception e){
            mailUser.statusUpdate("Connection failed to SMTP server " + mailUser.serverName() + " !!!!!");
            return (false);
        }

        try {

            inStream = new DataInputStream(sock.getInputStream());
            BufferedOutputStream outputStream = new BufferedOutputStream(sock.getOutputStream());
            outStream = new PrintStream(outputStream);

        }
        catch(IOException e){
            mailUser.statusUpdate("Connection failed to SMTP server " + mailUser.serverName() + " !!!!!");
            return (false);
        }

        // The server speaks first. "CONNECT" matches neither special case in getResponse, so the
        // greeting must begin with 2.
        if(getResponse("CONNECT") == false){
            mailUser.statusUpdate("Connection failed to SMTP server " + mailUser.serverName() + " !!!!!");
            return(false);
        }

        mailUser.statusUpdate("Connection made to SMTP Server" + mailUser.serverName());

        return (true);
    }

    /**
     * Each command is ended with CRLF and the flush pushes it past the buffered
     * stream. With respond false, no reply line is read.
     */
    private void sendCommand(String command, boolean respond) throws SendException{


        outStream.print(command + new String(constEmailClient.m_cCRLF));
        outStream.flush();

        if(respond && !getResponse(command)){
            throw new SendException(command);
        }
    }

    public void run() {
        String address;

        if (connect()) {
            try {
                String fromAddr = message.from();
                int bracket = fromAddr.indexOf("<");
                if ((bracket != -1) && (fromAddr.indexOf(">") != -1)) {
                    fromAddr = fromAddr.substring((bracket + 1),fromAddr.indexOf(">"));
                } else {
                    fromAddr = message.from();
                }
                sendCommand("HELO " + hostname, true);

                address = "MAIL FROM: " + fromAddr;
                sendCommand(address, true);

                // All three lists are joined on commas. StringTokenizer skips empty tokens, so an
                // empty Cc or Bc adds no RCPT TO line.
                StringTokenizer tokenizer = new StringTokenizer(
                message.to() + "," + message.cc() + "," + message.bc(), ",");

                while (tokenizer.hasMoreTokens()) {
                    address = tokenizer.nextToken().trim();
                    // As for MAIL FROM, only the address between < and > goes into RCPT TO.
                    if ((address.indexOf("<") != -1) && (address.indexOf(">") != -1))
                        address = address.substring(address.indexOf("<") + 1, address.indexOf(">"));

                    address = "RCPT TO: " + address;

                    sendCommand(address, true);
                }

                sendCommand("DATA", true);

                mailUser.statusUpdate("Now Sending Data");

                // The header is written without reading a reply, because the server sends nothing
                // back during DATA until the end marker. The body then goes straight to the same
                // stream.
                sendCommand(message.getMessageHeader(),false);

                message.sendMessageBody(outStream);

                // With the extra CRLF added by sendCommand, this ends the data; this reply alone
                // decides whether the server accepted the message.
                sendCommand(MailEnd, true);

                sendCommand("QUIT", false);
            }
            catch (SendException e){
                close();
                mailUser.statusUpdate("Error : " + e);
                mailUser.complete(false);
                return;
            }

            mailUser.statusUpdate("Mail sent Successfully");

            close();
            mailUser.complete(true);
        } else {
            mailUser.complete (false);
        }
    }

    /**
     * Reads one reply line into rcptString and judges it by the command that caused it. After the
     * end marker, only a reply starting with 4 or 5 fails. After DATA, a reply starting with 2 or
     * 3 passes. Any other command needs a leading 2. For example, "354 ..." after DATA returns
     * true, and "550 ..." after RCPT TO returns false.
     */
    private boolean getResponse(String txt){


        try {
            rcptString = inStream.readLine();
        }
        catch(IOException e){
            mailUser.statusUpdate("Read error!");
            close();
            mailUser.complete(false);
            stop();
            return (false);
        }

        // A null line means the server closed the connection. The socket is closed here, and the
        // false result makes sendCommand throw.
        if (rcptString == null) {
            mailUser.statusUpdate("Read error!");
            close();
            return (false);
        }

        mailUser.statusUpdate(rcptString);

        if(txt.regionMatches(0,MailEnd,0,MailEnd.length())){
            if(rcptString.regionMatches(0,"4",0,1))
                return false;
            if(rcptString.regionMatches(0,"5",0,1))
                return (false);
        }


        if(txt.regionMatches(0,"DATA",0,4)){
            if(rcptString.regionMatches(0,"2",0,1))
                return true;
            if(rcptString.regionMatches(0,"3",0,1))
                return true;
        }
        if( (!(txt.regionMatches(0,MailEnd,0,MailEnd.length()))) && ( !(rcptString.regionMatches(0,"2",0,1)))){
            return false;
        }

        return true;
    }

    private void close(){
        try{
            sock.close();
        }catch(IOException e){
            mailUser.statusUpdate("Socket close error!");
        }
    }

}
