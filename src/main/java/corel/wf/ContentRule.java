/*
 * Parses and holds a DTD-style content model such as "(a, (b | c)*, #PCDATA)" or "EMPTY". Each
 * rule is a sequence or a switch of element tokens and nested rules. An occurrence marker (?, * or
 * +) is stored right after the item it modifies, and #PCDATA is stored as the _Tap token followed
 * by *. Parsing stops at the first malformed token and leaves that rule's elements unset; toString
 * rebuilds the text. isConnectable and computeConnection locate two element types as index paths
 * through the nested rules, decide whether the second can follow the first, and list the required
 * elements that must come between them, comparing tokens by reference.
 */
package corel.wf;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Represents the Content Rules in the Doc Class.
 *
 */
public class ContentRule {
    
    private static String BoundTap = Doc.bindToken("_Tap");
    /**
     * Set to BoundSequence or BoundSwitch once the closing parenthesis is parsed.
     */
    private String m_type;
    private static String BoundSequence = Doc.bindToken(",");
    private static String BoundSwitch = Doc.bindToken("|");

    /**
     * Element tokens, nested ContentRules and occurrence markers, in source order. Null when
     * parsing never accepted a closing parenthesis.
     */
    private Object[] m_elements;

    private static String BoundOptional = Doc.bindToken("?");
    private static String BoundOptRepeat = Doc.bindToken("*");
    private static String BoundReqRepeat = Doc.bindToken("+");

    /**
     * True when the rule can match no content at all.
     */
    private boolean m_optional;
   
    /**
     * Parses the rule from the passed in string.
     */
    public ContentRule(String content) {
        // Delimiters come back as tokens, and an empty string makes nextToken throw
        // NoSuchElementException. The first token must be "(" with no leading whitespace.
        // Otherwise only the whole string "EMPTY", in any case, is accepted, as an optional empty
        // sequence. Null or any other text leaves every field unset.
        if (content != null) {
            StringTokenizer tok =
                new StringTokenizer(content, "(),|?*+ \t\n\r", true);

            if (tok.nextToken().equals("(")) {
                fromString(tok);
                return;
            } else if (content.equalsIgnoreCase("EMPTY")) {
                m_type = BoundSequence;
                m_elements = new Object[0];
                m_optional = true;
                return;
            }
        }
    }

    /**
     * When passed with a string tokenizer.
     */
    private ContentRule(StringTokenizer tok) {
        fromString(tok);
    }

    /**
     * Prepares the content whenever a string tokenizer is passed onto it to process.
     */
    private void fromString(StringTokenizer tok) {
        // Reads tokens up to the matching ")". boundary is v's size after the last separator, so
        // v.size() == boundary means an item is expected next. count and optionals tally all items
        // and optional items, which are used to compute m_optional.
        Vector v = new Vector();

        int optionals = 0;
        int count = 0;
        int lastOptional = 0;
        int boundary = 0;
        String token = null;
        String decl = null;

        do {
            token = tok.nextToken();

            // A separator directly after another separator or after "(" aborts, as does mixing ","
            // and "|" in one group. The token is rebound because decl is compared by reference.
            if (token.equals(BoundSequence) || token.equals(BoundSwitch)) {
                token = Doc.bindToken(token);

                if (v.size() == boundary) {
                    return;
                } else {
                    boundary = v.size();
                }

                if (decl == null)
                    decl = token;
                else if (token != decl)
                    return;
            } else if (token.equals("(")) {
                // A nested group parses itself up to its own ")" from the shared tokenizer.
                // lastOptional marks its position so that a following ? or * is not counted twice.
                if (v.size() == boundary) {
                    ContentRule rule = new ContentRule(tok);

                    v.addElement(rule);

                    if (rule.m_optional) {
                        lastOptional = v.size();
                        optionals++;
                    }

                    count++;
                } else {
                    return;
                }
            } else if (token.equals(")")) {
                // "()" or a trailing separator ends without setting the elements. A group with no
                // separator is a sequence. A switch is optional when any alternative is, and a
                // sequence is optional when every item is. Example: "(a?, b*)" has count 2 and
                // optionals 2, so it is optional; "(a, b?)" has count 2 and optionals 1, so it is
                // not.
                if (v.size() > boundary) {
                    m_elements = new Object[v.size()];
                    v.copyInto(m_elements);

                    if (decl == null)
                        decl = BoundSequence;
                    m_type = decl;
                    m_optional =
                        (decl == BoundSwitch && optionals > 0)
                            || (decl == BoundSequence && count == optionals);
                }

                return;
            } else if (token.equalsIgnoreCase("#PCDATA")) {
                if (v.size() == boundary) {
                    v.addElement(BoundTap);
                    v.addElement(BoundOptRepeat);

                    optionals++;
                    count++;
                } else {
                    return;
                }
            } else if (
                token.equals(BoundOptional)
                    || token.equals(BoundOptRepeat)
                    || token.equals(BoundReqRepeat)) {
                // A marker is accepted only right after a single item, so "(a?*)" or "(?a)"
                // aborts. ? and * make the item optional unless it is a group already counted as
                // optional; + does not make it optional.
                if (v.size() == boundary + 1) {
                    token = Doc.bindToken(token);

                    if (token != BoundReqRepeat && lastOptional != v.size())
                        optionals++;

                    v.addElement(Doc.bindToken(token));
                } else {
                    return;
                }
            } else if (token.equals(" ") || token.equals("\t") || token.equals("\r") || token.equals("\n")) { 
            		// ignore whitespace
            } else {
                // Any other token is taken as an element name.
                if (v.size() == boundary) {
                    v.addElement(Doc.bindToken(Doc.bindToken(token)));

                    count++;
                } else {
                    return;
                }
            }
        } while (true);
    }

    /**
     * To string function for rule
     */
    public String toString() {
        // The type separator goes before each item except markers. A _Tap followed by * prints as
        // #PCDATA and skips the marker. Nested rules print recursively, and a rule with no
        // elements prints EMPTY.
        Object b;
        int l = m_elements.length;
        StringBuffer sb = new StringBuffer();

        if (l > 0) {
            sb.append('(');

            for (int i = 0; i < l; i++) {
                b = m_elements[i];

                if (i != 0) {
                    if (b != BoundOptional
                        && b != BoundReqRepeat
                        && b != BoundOptRepeat)
                        sb.append(m_type);
                }

                if (b == BoundTap
                    && i < l - 1
                    && m_elements[i + 1] == BoundOptRepeat) {
                    sb.append("#PCDATA");
                    i++;
                } else {
                    sb.append(m_elements[i].toString());
                }
            }

            sb.append(')');
        } else {
            sb.append("EMPTY");
        }

        return sb.toString();
    }

    /**
     * Returns true if content is connectable
     */
    public boolean isConnectable(Object from, Object to) {
        // Content arguments are replaced by their attribute type, and a null end stands for the
        // rule's start or end. A name found nowhere in the rule gives false.
        int[] f = null;
        int[] t = null;

        if (from instanceof Content)
            from = ((Content) from).getAttrSet().getAttrType();
        if (to instanceof Content)
            to = ((Content) to).getAttrSet().getAttrType();

        if (from != null) {
            f = findElement((String) from, 0);

            if (f == null)
                return false;
        }
        if (to != null) {
            t = findElement((String) to, 0);

            if (t == null)
                return false;
        }

        return computeConnection(f, t, null);
    }

    /**
     * Computes the elements needed to connect from to to.
     */
    public String[] computeConnection(Object from, Object to) {
        // Same lookup as isConnectable, but returns the required element tokens to insert between
        // from and to. The array is empty if none are needed, and the result is null when the two
        // cannot be connected.
        int[] f = null;
        int[] t = null;

        if (from instanceof Content)
            from = ((Content) from).getAttrSet().getAttrType();
        if (to instanceof Content)
            to = ((Content) to).getAttrSet().getAttrType();

        if (from != null) {
            f = findElement((String) from, 0);

            if (f == null)
                return null;
        }
        if (to != null) {
            t = findElement((String) to, 0);

            if (t == null)
                return null;
        }

        Vector v = new Vector();
        if (computeConnection(f, t, v)) {
            String[] path = new String[v.size()];
            v.copyInto(path);
            return path;
        }

        return null;
    }

    /**
      * find an element on this rule object 
      * @param object
      * @param depth
      */
    private int[] findElement(Object object, int depth) {
        // Depth-first search for the first item identical to object, returning its index at each
        // nesting level from this rule down; the search gives up at 16 levels. Example: in "(a?,
        // (b | c))" the elements are a, ? and the group, so c gives {2, 1}. The path array is
        // allocated at the found depth and filled in on the way back up.
        if (depth == 16)
            return null;

        Object o;
        int l = m_elements.length;
        for (int i = 0; i < l; i++) {
            if ((o = m_elements[i]) == object) {
                int[] path = new int[depth + 1];

                path[depth] = i;
                return path;
            } else if (o instanceof ContentRule) {
                int[] path = ((ContentRule) o).findElement(object, depth + 1);

                if (path != null) {
                    path[depth] = i;
                    return path;
                }
            }
        }
        return null;
    }

    /**
     * gets a ContentRule based upon the passed in params
     * @param path
     * @param depth
     */
    private ContentRule getRule(int[] path, int depth) {
        ContentRule rule;

        // At depth 0 the rule holding that level of path is this rule; otherwise it is the element
        // one level above, which must be a ContentRule.
        if (depth > 0)
            rule = (ContentRule) getElement(path, depth - 1);
        else
            rule = this;

        return rule;
    }

    /**
     * gets an element
     * @param path
     * @param depth
     */
    private Object getElement(int[] path, int depth) {
        int index = path[depth];

        // Returns the item at index path[depth] within the rule that getRule resolves for that
        // level.
        return getRule(path, depth).m_elements[path[depth]];
    }

    /**
     * Checks whether the element at path t can follow the element at path f,
     * collecting the intermediate elements into v when v is not null.
     * @param f
     * @param t
     * @param v
     */
    private boolean computeConnection(int[] f, int[] t, Vector v) {
        // The first loop descends while both paths share an index. match records the deepest
        // shared level whose item is followed by + or *, since a repeat lets the walk go back. ti
        // ends as the first level past the shared prefix.
        int fl = f != null ? f.length : 0;
        int tl = t != null ? t.length : 0;
        int sl = fl < tl ? fl : tl;
        int match = -1;
        int ti = 0;
        Object o = this;

        for (int i = 0; i < sl; i++) {
            ContentRule rule = (ContentRule) o;
            Object[] elements = rule.m_elements;

            if (f[i] - t[i] == 0) {
                Object following = null;

                ti = i + 1;
                o = elements[f[i]];

                following = f[i] + 1 < elements.length ? elements[f[i] + 1] : null;
                if (following == BoundReqRepeat || following == BoundOptRepeat) {
                    match = i;
                }

                continue;
            } else if (rule.m_type == BoundSwitch || f[i] - t[i] > 0) {
                // Diverging inside a switch, or with the target before the source in a sequence,
                // fails unless a repeating ancestor was found. A target later in a sequence is
                // accepted.
                if (match == -1)
                    return false;
            }

            break;
        }

        // With a collector, walk forward from the source path one level at a time. path holds the
        // current position, and found means the index at this level is already the next item to
        // examine rather than the one just passed.
        if (v != null) {
            int[] path = new int[32];

            if (f != null)
                System.arraycopy(f, 0, path, 0, fl);

            boolean found = false;

            /*
              * Outer loop goes 'continuously' on the inner loop makes one pass through
              * the elements of the content rule, trying to figure out the intermediate
              * steps to get to the target.
              */
            outer: do {
                Object cr;
                ContentRule rule;
                Object[] elements;
                int m;

                // Pops one level. An empty path means starting at the first item of this rule.
                if (fl > 0)
                    m = path[--fl];
                else {
                    fl = 0;
                    m = 0;
                    found = true;
                }

                rule = getRule(path, fl);
                elements = rule.m_elements;

                // At the repeating level found by the first loop, the index is kept as it is, so
                // the walk re-enters the repeated item.
                if (fl != match) {
                    int l = elements.length;

                    // Leaving an item: in a switch one alternative is enough, so m jumps past the
                    // end; in a sequence it steps to the next item.
                    if (!found) {
                        if (rule.m_type == BoundSwitch)
                            m = l;
                        else
                            m++;
                    }

                    while (true) {
                        // Past the end of this level, the walk returns to the parent level and
                        // moves on from there. Going past the end of the top-level rule ends the
                        // loop, and the method then returns true.
                        if (m >= l) {
                            found = false;
                            continue outer;
                        }

                        // Reaching the target's index at the target's current level advances ti to
                        // the target's next level.
                        if (fl == ti && ti < tl && m == t[ti]) {
                            ti++;
                            break;
                        }

                        // Markers, items followed by ? or *, and optional groups are skipped. The
                        // scan stops at the first required item, which may be followed by +.
                        Object e = elements[m];
                        Object next = m + 1 < l ? elements[m + 1] : null;

                        // stop at the first element that is not optional
                        if (e != BoundOptional
                            && e != BoundOptRepeat
                            && e != BoundReqRepeat
                            && next != BoundOptional
                            && next != BoundOptRepeat
                            && (!(e instanceof ContentRule) || !((ContentRule) e).m_optional))
                            break;

                        m++;
                    }
                }

                path[fl++] = m;

                cr = elements[m];

                // Descends into a group: a switch at the target's level takes the target's branch,
                // otherwise the first item. found keeps that item from being skipped on the next
                // pass.
                if (cr instanceof ContentRule) {
                    ContentRule r = (ContentRule) cr;
                    Object[] el = r.m_elements;
                    int j;

                    if (r.m_type == BoundSwitch && fl == ti)
                        j = t[ti];
                    else
                        j = 0;

                    path[fl++] = j;

                    cr = el[j];
                    found = true;
                } else {
                    // A leaf reached with the whole target path consumed is the target itself. Any
                    // other leaf reached here is required, so it is collected before the walk
                    // moves past it.
                    if (fl == ti && ti == tl)
                        return true;

                    v.addElement(cr);
                    found = false;
                }
            } while (fl > 0);
        }

        return true;
    }
    
    /**
	 * return the immediate child ContentDef for a given attribute token
	 * whose attribute type is <code>token</code> and
	 * which has an attribute type setting <code>attr</code>.
	 */
    ContentDef getApplicableChildDef(Doc doc, String token, String attr) {
        // Depth-first scan over element tokens. With attr given, the first element whose
        // ContentDef has a setting for (token, attr) below its getSettings() wins. Without attr,
        // the element identical to token wins. Returns null when none qualifies.
        for (int i = 0; i < m_elements.length; i++) {
            Object item = m_elements[i];
            if (item instanceof String) {
                if (attr != null) {
                    ContentDef result = doc.getContentDef((String) item);
                    if (result != null
                        && result.getSetting(token, attr) < result.getSettings())
                        return result;
                } else if (item == token) {
                    return (doc.getContentDef(token));
                }
            } else if (item instanceof ContentRule) {
                ContentDef result =
                    ((ContentRule) item).getApplicableChildDef(doc, token, attr);
                if (result != null)
                    return result;
            }
        }
        return null;
    }

}
