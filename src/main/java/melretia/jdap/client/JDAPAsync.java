/*
 * Encodes LDAP v3 requests as BER and sends each through JDAPClient without waiting; the returned
 * message id is later given to result() to read the reply. Each request is wrapped in an implicit
 * BERTag holding its application tag, which replaces only the inner element's tag octet and keeps
 * its length. Text search filters go through a recursive-descent parser that builds nested
 * context-tagged filter choices.
 */
package melretia.jdap.client;

import java.io.IOException;

import melretia.ber.stream.BERBoolean;
import melretia.ber.stream.BERElement;
import melretia.ber.stream.BEREnumerated;
import melretia.ber.stream.BERInteger;
import melretia.ber.stream.BERNull;
import melretia.ber.stream.BEROctetString;
import melretia.ber.stream.BERSequence;
import melretia.ber.stream.BERSet;
import melretia.ber.stream.BERTag;

/**
 * Sends LDAP (version 3) requests without waiting: each call returns the message id, and
 * result() reads the reply for an id.
 */
public final class JDAPAsync {
    
    //not to be instantiated
    private JDAPAsync() {
    }
    
    /**
     * BindRequest, application 0 (0x60): version 3, the DN, then the password as simple
     * authentication; a null DN or password is sent as an empty string.
     */
    public static int bind(JDAPClient client, String dn, String psw) throws IOException {
        BERSequence req = new BERSequence();
        req.addElement(new BERInteger(3));
        req.addElement(new BEROctetString(dn == null ? "" : dn));
        // simple authentication [0]
        req.addElement(new BERTag(0x80, new BEROctetString(psw == null ? "" : psw), true));
        return client.send(new BERTag(0x60, req, true));
    }
    
    public static void unbind(JDAPClient client) throws IOException {
        // UnbindRequest is application 2 in primitive form (0x42); LDAP sends no reply to it, so
        // the id from send is dropped.
        client.send(new BERTag(0x42, new BERNull(), true));
    }
    
    /**
     * SearchRequest, application 3 (0x63); a malformed filter throws IllegalArgumentException from
     * parseFilter before anything is sent, and a null attrs gives an empty attribute list.
     */
    public static int search(JDAPClient client, String base, int scope, int deref,
                             int sizeLimit, int timeLimit, boolean typesOnly,
                             String filter, String[] attrs) throws IOException {
        BERSequence req = new BERSequence();
        req.addElement(new BEROctetString(base == null ? "" : base));
        req.addElement(new BEREnumerated(scope));
        req.addElement(new BEREnumerated(deref));
        req.addElement(new BERInteger(sizeLimit));
        req.addElement(new BERInteger(timeLimit));
        req.addElement(new BERBoolean(typesOnly));
        req.addElement(parseFilter(filter));
        BERSequence list = new BERSequence();
        if (attrs != null)
            for (int i = 0; i < attrs.length; i++)
                list.addElement(new BEROctetString(attrs[i]));
        req.addElement(list);
        return client.send(new BERTag(0x63, req, true));
    }
    
    public static int add(JDAPClient client, String dn, JDAPAttribute[] attrs) throws IOException {
        BERSequence req = new BERSequence();
        req.addElement(new BEROctetString(dn));
        BERSequence list = new BERSequence();
        // attrs itself must not be null; null entries are skipped and each attribute encodes
        // itself.
        for (int i = 0; i < attrs.length; i++)
            if (attrs[i] != null)
                list.addElement(attrs[i].getBERElement());
        req.addElement(list);
        return client.send(new BERTag(0x68, req, true));
    }
    
    /**
     * DelRequest is application 10 in primitive form (0x4a): the DN octets themselves are the
     * whole request.
     */
    public static int delete(JDAPClient client, String dn) throws IOException {
        return client.send(new BERTag(0x4a, new BEROctetString(dn), true));
    }
    
    public static int modify(JDAPClient client, String dn, JDAPModification[] mods)
        throws IOException {
        BERSequence req = new BERSequence();
        req.addElement(new BEROctetString(dn));
        BERSequence list = new BERSequence();
        for (int i = 0; i < mods.length; i++)
            if (mods[i] != null)
                list.addElement(mods[i].getBERElement());
        req.addElement(list);
        return client.send(new BERTag(0x66, req, true));
    }
    
    public static int modifyRDN(JDAPClient client, String dn, String newRdn,
                                boolean deleteOldRdn) throws IOException {
        BERSequence req = new BERSequence();
        req.addElement(new BEROctetString(dn));
        req.addElement(new BEROctetString(newRdn));
        req.addElement(new BERBoolean(deleteOldRdn));
        return client.send(new BERTag(0x6c, req, true));
    }
    
    public static int compare(JDAPClient client, String dn, JDAPAttrValueAssertion av)
        throws IOException {
        BERSequence req = new BERSequence();
        req.addElement(new BEROctetString(dn));
        req.addElement(av.getBERElement());
        return client.send(new BERTag(0x6e, req, true));
    }
    
    /**
     * Reads the next reply to message id; timeLimit in milliseconds, 0 for no limit.
     */
    public static JDAPMessage result(JDAPClient client, int id, int timeLimit) throws IOException {
        return client.read(id, timeLimit);
    }
    
    /**
     * Encodes a string filter (RFC 2254), e.g. "(&(objectclass=epicService)(cn=Mail))";
     * a single item may come without its parentheses. Values may hold \XX escapes.
     * Closing parentheses left over after the filter are ignored.
     * @exception IllegalArgumentException for a malformed filter
     */
    static BERElement parseFilter(String filter) {
        String f = filter.trim();
        // A bare item such as "cn=Mail" becomes "(cn=Mail)" so the recursive parser always starts
        // on a parenthesis; pos is a one-element cursor the recursion advances in place.
        if (!f.startsWith("("))
            f = "(" + f + ")";
        int[] pos = new int[1];
        BERElement e;
        try {
            e = parseFilter(f, pos);
        } catch (IOException x) {
            throw new IllegalArgumentException(x.getMessage());
        }
        // Trailing ")" characters are skipped, so "(cn=a))" parses, but any other leftover text,
        // such as a second filter, is an error.
        while (pos[0] < f.length() && f.charAt(pos[0]) == ')')
            pos[0]++;
        if (pos[0] != f.length())
            throw new IllegalArgumentException("Bad search filter " + filter);
        return e;
    }
    
    private static BERElement parseFilter(String f, int[] pos) throws IOException {
        if (pos[0] >= f.length() || f.charAt(pos[0]) != '(')
            throw new IOException("Bad search filter " + f);
        pos[0]++;
        BERElement e;
        // At end of text c is ')', which falls to the item branch and fails there.
        char c = pos[0] < f.length() ? f.charAt(pos[0]) : ')';
        if (c == '&' || c == '|') {
            pos[0]++;
            BERSet set = new BERSet();
            // And and or take every directly following parenthesised filter as a member; "(&)"
            // gives an empty set under 0xa0.
            while (pos[0] < f.length() && f.charAt(pos[0]) == '(')
                set.addElement(parseFilter(f, pos));
            e = new BERTag(c == '&' ? 0xa0 : 0xa1, set, true);
        } else if (c == '!') {
            pos[0]++;
            // Not (0xa2) is tagged explicitly, so the whole inner filter, its own tag included,
            // goes inside a new length.
            e = new BERTag(0xa2, parseFilter(f, pos), false);
        } else {
            // An item runs to the first ")", so a ")" inside a value must be written as \29.
            int end = f.indexOf(')', pos[0]);
            if (end < 0)
                throw new IOException("Bad search filter " + f);
            e = parseItem(f.substring(pos[0], end));
            pos[0] = end;
        }
        if (pos[0] >= f.length() || f.charAt(pos[0]) != ')')
            throw new IOException("Bad search filter " + f);
        pos[0]++;
        return e;
    }
    
    /**
     * The character just before the first "=" picks the operator; with none of >, < or ~ it is
     * equality (0xa3).
     */
    private static BERElement parseItem(String item) throws IOException {
        int eq = item.indexOf('=');
        if (eq <= 0)
            throw new IOException("Bad search filter item " + item);
        int tag = 0xa3;
        int typeEnd = eq;
        switch (item.charAt(eq - 1)) {
            // The operator character is dropped from the type: "age>=30" gives type "age", tag
            // 0xa5 and value "30"; the type is trimmed but the value is not.
            case '>': tag = 0xa5; typeEnd--; break;
            case '<': tag = 0xa6; typeEnd--; break;
            case '~': tag = 0xa8; typeEnd--; break;
        }
        String type = item.substring(0, typeEnd).trim();
        String value = item.substring(eq + 1);
        // Only an equality item whose whole value is "*" becomes a present filter, tag 7 primitive
        // (0x87) on the bare type.
        if (tag == 0xa3 && value.equals("*"))
            return new BERTag(0x87, new BEROctetString(type), true);
        if (tag == 0xa3 && value.indexOf('*') >= 0) {
            BERSequence subs = new BERSequence();
            int start = 0;
            int star;
            boolean first = true;
            // Each "*" ends a piece: "Ma*il*" gives initial "Ma" (0x80) and any "il" (0x81) with
            // no final, while in "*foo" the leading star only clears first, so "foo" becomes final
            // (0x82); empty pieces between adjacent stars are skipped.
            while ((star = value.indexOf('*', start)) >= 0) {
                if (star > start)
                    subs.addElement(new BERTag(first ? 0x80 : 0x81,
                                               unescape(value.substring(start, star)), true));
                first = false;
                start = star + 1;
            }
            if (start < value.length())
                subs.addElement(new BERTag(0x82, unescape(value.substring(start)), true));
            BERSequence seq = new BERSequence();
            seq.addElement(new BEROctetString(type));
            seq.addElement(subs);
            return new BERTag(0xa4, seq, true);
        }
        BERSequence ava = new BERSequence();
        ava.addElement(new BEROctetString(type));
        ava.addElement(unescape(value));
        return new BERTag(tag, ava, true);
    }
    
    /** Decodes \XX escapes (and the older \c form) into the value's octets. */
    private static BEROctetString unescape(String value) throws IOException {
        // Three bytes per char bounds the output: UTF-8 needs at most three for one char and four
        // for a surrogate pair, and escapes only shrink.
        byte[] b = new byte[value.length() * 3];
        int n = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // \XX needs both hex digits inside the string, so "\2a" gives the byte 0x2a, but a
            // trailing "\2" falls to the next case and yields '2'.
            if (c == '\\' && i + 2 < value.length() && isHex(value.charAt(i + 1))
                && isHex(value.charAt(i + 2))) {
                b[n++] = (byte)Integer.parseInt(value.substring(i + 1, i + 3), 16);
                i += 2;
            } else if (c == '\\' && i + 1 < value.length()) {
                // Any other backslash yields the next char's low eight bits; a lone trailing
                // backslash is kept as itself.
                b[n++] = (byte)value.charAt(++i);
            } else if (c < 0x80) {
                b[n++] = (byte)c;
            } else {
                // Non-ASCII text goes out as UTF-8 by whole code points: "é" becomes C3 A9, and a
                // surrogate pair moves i past both halves.
                int cp = value.codePointAt(i);
                byte[] u = new String(Character.toChars(cp)).getBytes("UTF-8");
                System.arraycopy(u, 0, b, n, u.length);
                n += u.length;
                i += Character.charCount(cp) - 1;
            }
        }
        return new BEROctetString(b, 0, n);
    }
    
    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
