/*
 * Turns the asynchronous JDAPAsync requests into blocking calls. Each method sends its request
 * through JDAPAsync, keeps the returned message id, and then reads the reply for that id from the
 * client. Every read uses one shared static time limit. Search is the only call that reads several
 * replies, and it collects them until the search-done response arrives; unbind reads none.
 */
package melretia.jdap.client;

import java.io.IOException;
import java.util.Vector;

public final class JDAPSync {
    
    //not to be instantiated
    private JDAPSync() {
    }
    
    public static final int BASE_OBJECT = 0;
    public static final int SINGLE_LEVEL = 1;
    public static final int WHOLE_SUBTREE = 2;
    
    public static final int NEVER_DEREF_ALIASES = 0;
    public static final int DEREF_IN_SEARCHING = 1;
    public static final int DEREF_FINDING_BASE_OBJ = 2;
    public static final int DEREF_ALWAYS = 3;
    
    /** milliseconds each read waits for its reply; 0 for no limit */
    private static int s_timelimit = 0;
    
    /**
     * Takes effect for reads started after this call; a read already waiting keeps the value it
     * was passed.
     */
    public static void setTimelimit(int timelimit) {
        s_timelimit = timelimit;
    }
    
    /**
     * Passes null for both dn and password to the three-argument bind.
     */
    public static JDAPMessage bind(JDAPClient client) throws IOException {
        return bind(client, null, null);
    }
    
    public static JDAPMessage bind(JDAPClient client, String dn, String psw) 
    throws IOException {
        int mgid = JDAPAsync.bind(client, dn, psw);
        // Every read here waits at most the time limit set by setTimelimit.
        return client.read(mgid, s_timelimit);
    }
    
    /**
     * The server sends no reply to an unbind, so there is no message: returns null.
     */
    public static JDAPMessage unbind(JDAPClient client) throws IOException {
        JDAPAsync.unbind(client);
        return null;
    }
    
    public static JDAPMessage[] 
    search(JDAPClient client, String base, int scope, int deref, int sizeLimit, 
           int timeLimit, boolean typesOnly, String filter, String[] attrs) 
    throws IOException {
        Vector v = new Vector();
        int id = JDAPAsync.search(client, base, scope, deref, sizeLimit, 
                                  timeLimit, typesOnly, filter, attrs);
        JDAPMessage msg;
        // read until the search-done response (type 5) arrives
        do {
            // The limit bounds each single read, not the whole search, so many replies can take
            // longer in total; the timeLimit argument only goes into the request.
            msg = client.read(id, s_timelimit); 
            // The done reply is stored before the loop test, so it is always the last element: two
            // earlier replies plus the done reply give an array of length three.
            v.addElement(msg);
        } while (msg.getProtocolOp().getType() != 5);
        
        // Copies the raw Vector into a typed array, which is why each element needs a cast.
        JDAPMessage[] ret = new JDAPMessage[v.size()];
        for (int i=0; i<v.size(); i++) {
            ret[i] = (JDAPMessage)v.elementAt(i);
        }
        return ret;
    }
    
    public static JDAPMessage 
    add(JDAPClient client, String parentDN, JDAPAttribute[] attrs) 
    throws IOException {
        // Add, delete, modify, modifyRDN and compare each wait for exactly one reply carrying the
        // id of their own request.
        int id = JDAPAsync.add(client, parentDN, attrs);
        return client.read(id, s_timelimit);
    }
    
    public static JDAPMessage delete(JDAPClient client, String dn) 
    throws IOException { 
        int id = JDAPAsync.delete(client, dn);
        return client.read(id, s_timelimit);
    }
    
    public static JDAPMessage
    modify(JDAPClient client, String dn, JDAPModification[] mods)
        throws IOException {
        int id = JDAPAsync.modify(client, dn, mods);
        return client.read(id, s_timelimit);
    }
    
    public static JDAPMessage
    modifyRDN(JDAPClient client, String dn, String newRdn, 
            boolean deleteOldRdn) throws IOException {
        int id = JDAPAsync.modifyRDN(client, dn, newRdn, deleteOldRdn);
        return client.read(id, s_timelimit);
    }
    
    public static JDAPMessage
    compare(JDAPClient client, String dn, JDAPAttrValueAssertion av) 
    throws IOException {
        int id = JDAPAsync.compare(client, dn, av);
        return client.read(id, s_timelimit);
    }
}
