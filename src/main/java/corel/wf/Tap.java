/*
 * Tracks a document's caret and selection as Content nodes that live inside the document tree. The
 * active Content is either a caret, recognised because its attr set is this Tap's own shared set,
 * or any other Content selected as an object. A second marker, the anchor, exists only during a
 * text selection and marks its other end. Each public operation has a static twin that reads the
 * Tap stored under BoundTap in an AttrSet and delegates to it. Editing, moving and selecting calls
 * first collapse or cut an existing text selection and then place the caret through Text.insertAt,
 * while setActive and setAnchor take replaced markers out of the tree.
 */
package corel.wf;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;

public class Tap
    extends Persist
{   private static String       Bound_Tap                = Doc.bindToken ("_Tap");
    private static String       BoundTap                = Doc.bindToken ("Tap");
    private static String       BoundEncapsulateChildren= Doc.bindToken ("EncapsulateChildren");
    /**
     * Shared attr set given to every caret and anchor this Tap creates; comparing a Content's attr
     * set with it is how isText tells a caret from an object selection.
     */
    private AttrSet             m_tas;
    /**
     * The caret while isText holds; otherwise the object that is selected; null when nothing is
     * active.
     */
    private Content             m_active;
    /**
     * Zero-count marker at the fixed end of a text selection; non-null only while a text selection
     * exists.
     */
    private Content             m_anchor;


    /**
     * Leaves all three fields null until init or getData fills them.
     */
    public Tap ()
    {   m_tas = null;
        m_active = null;
        m_anchor = null;
    }

    public Tap (OwnerI owner)
    {   init (owner);
    }

    /**
     * The set stores this Tap under BoundTap, so any caret's attr set leads back to its Tap; the
     * shared reference is kept and released in dispose.
     */
    public void init (OwnerI owner)
    {   super.init (owner);
        AttrSet tas = new AttrSet (owner, Bound_Tap);
        tas.setAttr (BoundTap, this);
        m_tas = tas.share ();
        m_active = null;
        m_anchor = null;
    }

    /**
     * Both markers leave the tree before the shared set is released; nulling m_tas makes a second
     * dispose skip unshare.
     */
    public void dispose ()
    {   setAnchor (null);
        setActive (null);
        if (m_tas != null)
        {   m_tas.unshare ();
            m_tas = null;
        }
    }

    /**
     * The keys must match those written in setData for a round trip to restore the same caret and
     * anchor.
     */
    public void getData (GetData gd) throws PersistException
    {   super.getData (gd);
         m_tas = (AttrSet) gd.getObject ("tas");
         m_active = (Content) gd.getObject ("active");
         m_anchor = (Content) gd.getObject ("anchor");
    }

    public void setData (SetData sd) throws PersistException
    {   super.setData (sd);
        sd.set ("tas", m_tas);
        sd.set ("active", m_active);
        sd.set ("anchor", m_anchor);
    }

    /** state **/
    public static boolean isTextSelOn (AttrSet owner)
    {   if (((Tap)owner.getAttr (BoundTap)).m_anchor == null)
            return false;
        else
            return true;
    }

    /**
     * A text selection exists exactly when an anchor is set; the caret alone does not count.
     */
    public boolean isTextSelOn ()
    {   if (m_anchor == null)
            return false;
        else
            return true;
    }

    public static boolean isSelOn (AttrSet owner)
    {   return ((Tap)owner.getAttr (BoundTap)).isSelOn ();
    }

    /**
     * True for an object selection (active is not a caret) or for any text selection; a bare caret
     * gives false.
     */
    public boolean isSelOn ()
    {   if ( ( m_active != null && m_active.getAttrSet () != m_tas )
        ||   m_anchor != null )
            return true;
        else
            return false;
    }

    public static boolean isText (AttrSet owner)
    {   return ((Tap)owner.getAttr (BoundTap)).isText ();
    }

    /**
     * True only when the active Content carries m_tas, that is, when it is a caret rather than a
     * selected object.
     */
    public boolean isText ()
    {   if (m_active == null)
            return false;
        else if (m_active.getAttrSet () != m_tas)
            return false;
        else
            return true;
    }


    /** set and get **/
    AttrSet getTapAttrSet ()
    {   return m_tas;
    }

    public static Content getActive (AttrSet owner)
    {   return ((Tap)owner.getAttr (BoundTap)).m_active;
    }

    public Content getActive ()
    {  return m_active;
    }


    /**
     * Replacing a caret detaches it from the tree and its set; a caret that spans characters first
     * has its text's hole removed. Switching to null or to a non-caret also drops the anchor,
     * because a text selection needs a caret at its moving end.
     */
    private void setActive (Content active)
    {   if (m_active != active)
        {  if (m_active != null && isText ())
           {  if (m_active.getCount () > 0)
              {   Text text = (Text)m_active.findTextAncestor ();
                  if (text != null)
                      text.removeHole ();
              }
              m_active.remove ();
              m_active.setAttrSet (null);
           }
           if (active == null || active.getAttrSet () != m_tas)
               setAnchor (null);
           m_active = active;
        }
    }

    public static Content getAnchor (AttrSet owner)
    {   return ((Tap)owner.getAttr (BoundTap)).m_anchor;
    }

    public Content getAnchor ()
    {  return m_anchor;
    }


    /**
     * The old anchor is removed from the tree and detached from its attr set; passing the current
     * anchor again does nothing.
     */
    private void setAnchor (Content anchor)
    {   if (m_anchor != anchor)
        {  if (m_anchor != null)
           {  m_anchor.remove ();
              m_anchor.setAttrSet (null);
           }
           m_anchor = anchor;
        }
    }

    public static void setTextSelection (AttrSet owner, boolean select, boolean citrus)
    {   ((Tap)owner.getAttr (BoundTap)).setTextSelection (select, citrus);
    }


    /**
     * With select false the selection collapses: citrus true leaves the caret at the earlier end,
     * citrus false at the later end. For example, with the anchor before the caret and citrus
     * true, the caret is moved onto the anchor's position. With select true and no anchor yet, a
     * zero-count anchor is inserted after the caret's end (citrus) or before its start.
     */
    public void setTextSelection (boolean select, boolean citrus)
    {   Content a = m_active;
        Content anchor = m_anchor;
        if (select == false)
        {   if (anchor != null)
            {   if ( (citrus && a.compareOrder (anchor, -1) > 0)
                  || (!citrus && a.compareOrder (anchor, -1) < 0) )
                {   Text anchorText = (Text)anchor.findTextAncestor ();
                    // Re-inserts the caret into the anchor's text at the anchor's order, so it
                    // takes the anchor's place before the anchor is dropped.
                    anchorText.insertAt (a, anchor, false, anchor.getOrder (), true);
                    setAnchor (null);
                }
                else
                    setAnchor (null);
            }
        }
        else
        {   if (anchor == null)
            {   Content content = new Content (getOwner (), m_tas);
                content.setCount (0);
                if (citrus)
                {   content.setOrder (a.getEndOrder ());
                    a.insertAfter (content);
                }
                else
                {   content.setOrder (a.getOrder ());
                    a.insertBefore (content);
                }
                setAnchor (content);
            }
        }
    }

    public static TransferableContent cutTextSelection (AttrSet owner, boolean remove)
    {   return ((Tap)owner.getAttr (BoundTap)).cutTextSelection (remove);
    }

    /**
     * Removes the characters between caret and anchor and keeps whichever marker was later as the
     * caret, dropping the other. With remove true the removed content goes to the document
     * clipboard and null is returned; with false it is returned to the caller and nothing is
     * stored, which is how typing over a selection deletes it.
     */
    public TransferableContent cutTextSelection (boolean remove)
    {   TransferableContent content = null;
        if (m_anchor != null)
        {   if (m_active.compareOrder (m_anchor, -1) <= 0)
            {   content = Content.removeFrom (m_active, m_anchor);
                // The later marker is the anchor here, so the two are swapped and setAnchor then
                // discards the old caret.
                Content active = m_active;
                m_active = m_anchor;
                m_anchor = active;
                setAnchor (null);
            }
            else
            {   content = Content.removeFrom (m_anchor, m_active);
                setAnchor (null);
            }
            if (remove)
            {   ((Doc)getOwner ()).setClipboard (content);
                content = null;
            }
        }
        return content;
    }

    public static boolean cutContentSelection (AttrSet owner, boolean remove)
    {   return ((Tap)owner.getAttr (BoundTap)).cutContentSelection (remove);
    }

    /**
     * Takes the active Content out of its parent and clears it. When the parent's removeFrom
     * reports false and remove is set, the call becomes a plain copy of the selection instead. The
     * result is true whenever something was active.
     */
    public boolean cutContentSelection (boolean remove)
    {   boolean ret = false;
        if (m_active != null)
        {   if (!m_active.getParent ().removeFrom (m_active) && remove)
                return copyContentSelection ();
            if (remove)
                ((Doc)getOwner ()).setClipboard (m_active, 0, 0, false);
            setActive (null);
            ret = true;
        }
        return ret;
    }

    public static boolean pasteTextSelection (AttrSet owner, boolean remove, boolean paragraphs)
    {   return ((Tap)owner.getAttr (BoundTap)).pasteTextSelection (remove, paragraphs);
    }

    public boolean pasteTextSelection (boolean remove, boolean paragraphs)
    {   if (paragraphs)
            return ((Doc)getOwner ()).pasteSimpleTextFromClipboard (this, remove, true);
        else
            return ((Doc)getOwner ()).pasteTextFromClipboard (this, remove);
    }

    public static String copySimpleTextSelection (AttrSet owner)
    {   return ((Tap)owner.getAttr (BoundTap)).copySimpleTextSelection ();
    }

    /**
     * Returns the plain characters from the earlier marker up to the later one, clipped to the
     * text holding the start, or null if there is no selection or the first character is below a
     * space. Copying stops at the first such control character.
     */
    public String copySimpleTextSelection ()
    {   if (isTextSelOn ())
        {   Text text;
            Content start = m_active;
            Content end = m_anchor;
            // compareOrder above zero means the caret follows the anchor, so the ends are swapped
            // to run forwards.
            if (start.compareOrder (end, -1) > 0)
            {   start = end;
                end = m_active;
            }
            text = (Text)start.findTextAncestor();
            int startOrder = start.getOrder ();
            char[] ca = text.getChars ();
            int hLeft = text.getHoleStart ();
            int hSize = text.getHoleSize ();
            int endOrder;
            // A selection that runs into another text is cut off at the end of the start text.
            if (end.findTextAncestor () == text)
                endOrder = end.getEndOrder ();
            else
                endOrder = text.getEndOrder ();
            if (ca[startOrder] >= ' ')
            {   StringBuffer sb = new StringBuffer ();
                // The character array is a gap buffer; on reaching the character just before the
                // hole the index jumps over it. With hLeft 5 and hSize 10, after index 4 i becomes
                // 14 and the loop's increment gives 15, the first character past the hole.
                for (int i=startOrder; i<endOrder && ca[i] >= ' '; i++)
                {   sb.append (ca[i]);
                    if (i+1 == hLeft)
                        i += hSize;
                }
                return sb.toString ();
            }
        }
        return null;
    }

    public static boolean copySelection (AttrSet owner)
    {   return ((Tap)owner.getAttr (BoundTap)).copySelection ();
    }

    /**
     * A text selection takes priority; an object selection is copied only when no anchor exists.
     */
    public boolean copySelection ()
    {   if (isTextSelOn ())
            return copyTextSelection ();
        else
            return copyContentSelection ();

    }

    public static boolean copyTextSelection (AttrSet owner)
    {   return ((Tap)owner.getAttr (BoundTap)).copyTextSelection ();
    }

    /**
     * The copy is made by cutting the selection to the clipboard and pasting it straight back, so
     * the text ends up unchanged while the clipboard holds it; the result is the paste's.
     */
    public boolean copyTextSelection ()
    {   boolean ret = false;
        if (isTextSelOn ())
        {   cutTextSelection (true);
            ret |= pasteTextSelection (true, false);
        }
        return ret;
    }


    public static boolean copyContentSelection (AttrSet owner)
    {   return ((Tap)owner.getAttr (BoundTap)).copyContentSelection ();
    }

    /**
     * Only a selected object is copied, as a replica placed on the clipboard; a bare caret or a
     * text selection yields false.
     */
    public boolean copyContentSelection ()
    {   boolean ret = false;
        if (!isTextSelOn ())
        {   if (m_active != null)
            {   if (m_active.getAttrSet () != m_tas)
                {   Content clip = m_active.
                        replicate (getOwner (), null);
                    ((Doc)getOwner ()).setClipboard (clip, 0, 0, false);
                    ret = true;
                }
            }
        }
        return ret;
    }

    public static boolean insertAt (AttrSet owner, Content content,
        int order, int offset, boolean replace)
    {   return ((Tap)owner.getAttr (BoundTap)).
            insertAt (content, order, offset, replace);
    }

    /**
     * Any text selection is deleted first. With replace and a caret, an anchor is put before the
     * caret so the inserted content ends up selected as text; with replace and an object active,
     * the inserted content itself becomes the selected object.
     */
    public boolean insertAt (Content content,
        int order, int offset, boolean replace)
    {   boolean ret = false;
        if (isTextSelOn ())
        {   cutTextSelection (false);
            ret = true;
        }
        if (content != null)
        {   if (replace && isText ())
                setTextSelection (true, false);
            ret |= m_active.insertAt (content, order, offset);
            if (replace && !isText ())
                selectAt (content, false);
        }
        return ret;
    }

    public static boolean insertAt (AttrSet owner, char c, boolean replace)
    {   return ((Tap)owner.getAttr (BoundTap)).insertAt (c, replace);
    }

    /**
     * Deletes any selection first, then inserts at the caret through its text; nothing is inserted
     * when no caret is active.
     */
    public boolean insertAt (char c, boolean replace)
    {   boolean ret = false;
        if (isTextSelOn ())
        {   cutTextSelection (false);
            ret = true;
        }
        if (m_active != null && m_active.getAttrSet () == m_tas)
            ret |= ((Text)m_active.findTextAncestor ()).
                insertAt (c, m_active, replace);
        return ret;
    }

    public static boolean insertAt (AttrSet owner, char[] ca, boolean replace)
    {   return ((Tap)owner.getAttr (BoundTap)).insertAt (ca, replace);
    }

    /**
     * Same order of steps as the single-character insert, for a whole array.
     */
    public boolean insertAt (char[] ca, boolean replace)
    {   boolean ret = false;
        if (isTextSelOn ())
        {   cutTextSelection (false);
            ret = true;
        }
        if (m_active != null && m_active.getAttrSet () == m_tas)
            ret |= ((Text)m_active.findTextAncestor ()).
                insertAt (ca, m_active, replace);
        return ret;
    }

    public static boolean removeCharFrom (AttrSet owner, boolean back, boolean word)
    {   return ((Tap)owner.getAttr (BoundTap)).removeCharFrom (back, word);
    }

    /**
     * A selection is cut (with back passed as the clipboard flag) instead of deleting one
     * character; otherwise the caret's text removes a character or, with word set, a word.
     */
    public boolean removeCharFrom (boolean back, boolean word)
    {   boolean ret = false;
        if (isTextSelOn ())
        {   cutTextSelection (back);
            ret = true;
        }
        else if (m_active != null && m_active.getAttrSet () == m_tas)
            ret |= ((Text)m_active.findTextAncestor ()).removeCharFrom (m_active, word);
        return ret;
    }

    public static boolean selectAt (AttrSet owner, Text text, int textOrder, boolean select)
    {   return ((Tap)owner.getAttr (BoundTap)).selectAt (text, textOrder, select);
    }

    /**
     * A negative order encodes a backward binding as its bitwise complement: -6 becomes order 5
     * with back true.
     */
    public boolean selectAt (Text text, int textOrder, boolean select)
    {   boolean back = false;
        int order = textOrder;
        if (order < 0)
        {   back = true;
            order ^= -1;
        }
        return selectAt (text, order, select, back);
    }

    public static boolean selectAt (AttrSet owner, Text text, int textOrder, boolean select, boolean nextCh)
    {   return ((Tap)owner.getAttr (BoundTap)).selectAt (text, textOrder, select, nextCh);
    }

    /**
     * Moves the caret to order in text, extending the selection when select is true. Returns false
     * at once if an object is selected and select is true. A missing caret is created first. When
     * text is null the caret is removed from its parent instead.
     */
    public boolean selectAt (Text text, int textOrder, boolean select, boolean nextCh)
    {   boolean ret = false;
        int order = textOrder;
        if (order < 0)
            order ^= -1;
        if (select && m_active != null && !isText ())
        {   return ret;
        }
        // Without select, an existing selection collapses to its earlier end before the move.
        if (isTextSelOn ()&&select == false)
            setTextSelection (false, true);
        // A fresh zero-order caret replaces an object selection or fills an empty slot; setActive
        // handles detaching the old object.
        if (m_active == null || !isText ())
        {   Content content = new Content (getOwner (), m_tas);
            content.setOrder (0);
            setActive (content);
        }
        Content parent = m_active.getParent ();
        Text textOld = (Text)m_active.findTextAncestor ();
        // A caret spanning characters makes later orders count those characters; they are
        // subtracted before its hole is removed. With the caret at order 10, count 3, target 20
        // becomes 17.
        if (textOld != null && m_active.m_iCount != 0)
        {   if (order >= m_active.m_iOrder + m_active.m_iCount)
                order -= m_active.m_iCount;
            textOld.removeHole ();
        }
        // Removing the caret counts as a change only if it had a parent.
        if (text == null)
        {   if (parent != null)
            {   parent.removeFrom (m_active);
                setActive (null);
                ret = true;
            }
            return ret;
        }
        // Only an existing caret is collapsed or extended here; a freshly created one has no
        // position to anchor yet.
        if (textOld != null)
            setTextSelection (select, true);
        // The binding direction follows the side of the anchor the caret lands on: after it binds
        // forward, before it binds backward. Landing exactly on the anchor ends the selection.
        if (m_anchor != null)
        {   int cmp = text.compareOrder (m_anchor.findTextAncestor (), -1);
            if (cmp == 0)
                cmp = order - m_anchor.getOrder ();
            if (cmp != 0)
                nextCh = ( (cmp > 0) );
            else
                setAnchor (null);

        }
        // The caret Content itself is inserted at the computed order in the target text.
        ret = text.insertAt (m_active, order, nextCh);
        return ret;
    }

    public static boolean selectAt (AttrSet owner, Content content, boolean select)
    {  return ((Tap)owner.getAttr (BoundTap)).
            selectAt (content, select);
    }

    /**
     * Selects content as an object; refused while a caret is active and select is true.
     */
    public boolean selectAt (Content content, boolean select)
    {   if ( (select && isText ()) )
            return false;
        else
        {   setActive (content);
            return true;
        }
    }

    public static boolean moveBOD (AttrSet owner, boolean select)
    {   return ((Tap)owner.getAttr (BoundTap)).moveBOD (select);
    }

    /**
     * Without select, an existing selection only collapses to its start. Otherwise the caret goes
     * to the first position of the document's first text.
     */
    public boolean moveBOD (boolean select)
    {   if ( (isTextSelOn ()) && (select == false ) )
        {   setTextSelection (false, true);
            return true;
        }
        else
        {   Text text = Text.firstTextOfFlow (((Doc)getOwner ()).getContent ());
            if (text != null)
            {   int order = text.getFirstPos ();
                // Binds backward when the caret already sits at that first position.
                boolean back = (m_active != null && text == m_active.findTextAncestor () && m_active.getOrder () == order);
                return selectAt (text, order, select, back);
            }
        }
        return false;
    }

    public static boolean moveEOD (AttrSet owner, boolean select)
    {   return ((Tap)owner.getAttr (BoundTap)).moveEOD (select);
    }

    /**
     * Mirror of moveBOD, collapsing to the later end or moving to the last position of the last
     * text.
     */
    public boolean moveEOD (boolean select)
    {   if ( (isTextSelOn ()) && (select == false ) )
        {   setTextSelection (false, false);
            return true;
        }
        else
        {   Text text = Text.lastTextOfFlow
                (((Doc)getOwner ()).getContent ());
            if (text != null)
            {   int order = text.getLastPos ();
                // Binds forward unless the caret already sits at that last position.
                boolean next = !(m_active != null
                    && text == m_active.findTextAncestor ()
                    && m_active.getOrder () == order);
                return selectAt (text, order, select, next);
            }
        }
        return false;
    }

    public static boolean movePrevious (AttrSet owner, boolean select, boolean word)
    {   return ((Tap)owner.getAttr (BoundTap)).movePrevious (select, word);
    }

    /**
     * Steps one character or word back, crossing into the previous text when the start is passed.
     * Collapsing a selection without select returns false.
     */
    public boolean movePrevious (boolean select, boolean word)
    {   boolean ret = false;
        int order;
        if (isTextSelOn () && select == false)
        {   setTextSelection (false, true);
            return false;
        }
        else if (m_active != null && m_active.getAttrSet () == m_tas)
        {   Text text = (Text)m_active.findTextAncestor ();
            order = m_active.getOrder ();
            // The hole spans left up to right; a caret at right is treated as being at left, so
            // order-- lands on the character just before the hole.
            int left = text.m_iLeftSize;
            int right = text.m_caContent.length - text.m_iRightSize;
            int firstPos = text.getFirstPos ();
            order = ((m_active.getOrder () == right) ? left : m_active.getOrder ());
            order--;
            if (word)
            {   String ws = " \t\r\n\f";
                // Word mode first skips whitespace backwards and then walks back while the
                // preceding character is not whitespace. For "ab cd" with the caret after 'd' and
                // no hole between them, it stops at 3, just before 'c'.
                int n = order;
                // skip the whitespace before the caret, stepping over the hole
                while (n > firstPos && ws.indexOf (text.m_caContent [n]) != -1)
                    n = (n == right) ? left - 1 : n - 1;
                // back to the first char of the word
                int prev;
                do
                {   prev = n;
                    n = (prev == right) ? left - 1 : prev - 1;
                } while (prev > firstPos && ws.indexOf (text.m_caContent [n]) == -1);
                // A run that reaches firstPos on whitespace yields -1, which sends the caret into
                // the previous text.
                if (prev == firstPos && ws.indexOf (text.m_caContent [prev]) != -1)
                    prev = -1;
                if (prev != order)
                    order = prev;
            }
            // With no previous text the caret is clamped to this text's first position and the
            // result stays false.
            if (order < firstPos)
            {   Text textPrev = Text.previousTextOfFlow (text);
                if (textPrev != null)
                {   ret = selectAt (textPrev,
                        textPrev.getLastPos (), select, false);
                    // After crossing into the previous text, word mode steps again so a whole word
                    // is skipped there.
                    if (word)
                        ret = movePrevious (select, word);
                }
                else
                {   selectAt (text, text.getFirstPos (),
                        select, false);
                }
            }
            else
                ret = selectAt (text,
                    order, select, false);
        }
        return ret;
    }

    public static boolean moveNext (AttrSet owner, boolean select, boolean word)
    {   return ((Tap)owner.getAttr (BoundTap)).moveNext (select, word);
    }

    /**
     * Steps one character or word forward, crossing into the next text. next is the count of
     * characters after the caret minus one. With length 20, hole 8 to 15 and caret end 5 it is 3 +
     * 5 - 1 = 7; below 1 the caret moves on.
     */
    public boolean moveNext (boolean select, boolean word)
    {   boolean ret = false;
        int order, next;
        if (isTextSelOn () && select == false)
        {   setTextSelection (false, false);
            return true;
        }
        else if (m_active != null && m_active.getAttrSet () == m_tas)
        {   Text text = (Text)m_active.findTextAncestor ();
            char[] ca = text.getChars ();
            int hLeft = text.getHoleStart ();
            int hRight = text.getHoleEnd ();
            int lastPos = text.getLastPos ();
            int endOrder = m_active.getEndOrder ();
            // Characters after the caret are those up to the hole plus those after it when the
            // caret lies before the hole, else just the tail.
            if (endOrder <= hLeft)
                next = hLeft + (ca.length - hRight) - endOrder - 1;
            else
                next = ca.length - endOrder - 1;
            order = endOrder;
            if (word)
            {    String ws = " \t\r\n\f";
                // position after order, stepping over the hole
                int step = (order == hLeft && hLeft != hRight) ? hRight : order + 1;
                // Inside a word the caret first runs to the word's last character, then over any
                // following whitespace, stopping at lastPos.
                if (ws.indexOf (ca [order]) == -1)
                {   // to the last char of the current word
                    while (order < lastPos && ws.indexOf (ca [step]) == -1)
                    {   order = step;
                        step = (order == hLeft && hLeft != hRight) ? hRight : order + 1;
                    }
                }
                // over the whitespace that follows
                while (order < lastPos && ws.indexOf (ca [step]) != -1)
                {   order = step;
                    step = (order == hLeft && hLeft != hRight) ? hRight : order + 1;
                }
                // Reaching lastPos in word mode forces next to 0, so the caret moves into the next
                // text.
                if (order != endOrder)
                {   endOrder = order;
                    if (endOrder == lastPos)
                        next = 0;
                }
            }
            // With no next text the caret is put at lastPos unless it is already there, in which
            // case the result stays false.
            if (next < 1)
            {   Text textNext = Text.nextTextOfFlow (text);
                if (textNext != null)
                {   int firstPos = textNext.getFirstPos ();
                    ret = selectAt (textNext,
                        firstPos, select, true);
                    // Word mode also skips leading whitespace of the next text by stepping again.
                    if (word)
                        if (" \t\r\n\f".indexOf (textNext.getChars ()[firstPos]) != -1)
                            ret = moveNext (select, word);
                }
                else if ((m_active.getOrder ()) != lastPos)
                {   ret = selectAt (text, lastPos, select, true);
                }
            }
            else
                ret = selectAt (text,
                    (endOrder != hLeft -1) ? endOrder+1 : hRight, select, true);
        }
        return ret;
    }

    public char getPreviousChar (AttrSet gm)
    {   return ((Tap)gm.getAttr (BoundTap)).getPreviousChar ();
    }

    /**
     * Returns 0 when the active Content is not a caret.
     */
    public char getPreviousChar ()
    {   if ( m_active != null && m_active.getAttrSet () == m_tas)
            return ((Text)m_active.findTextAncestor ()).
                getPreviousChar (m_active.getOrder ());
        else
            return (char) 0;
    }

    public char getNextChar (AttrSet gm)
    {   return ((Tap)gm.getAttr (BoundTap)).getNextChar ();
    }

    public char getNextChar ()
    {   if ( m_active != null && m_active.getAttrSet () == m_tas)
            return ((Text)m_active.findTextAncestor ()).
                getNextChar (m_active.getOrder ());
        else
            return (char) 0;
    }

    /** attrs **/
    public static Object getAttr (AttrSet gm, String setName, String attrName, Object defaultVal)
    {   return ((Tap)gm.getAttr (BoundTap))
            .getAttr (setName, attrName, defaultVal);
    }

    /**
     * Reads the named set from the active Content; a missing set, a null value or no active
     * Content all give defaultVal.
     */
    public Object getAttr (String setName, String attrName, Object defaultVal)
    {   if (m_active != null)
        {   AttrSet as = m_active.getAttrSet (setName);
            if (as != null)
            {   Object value = as.getAttr (attrName);
                if (value != null)
                    return value;
            }
        }
        return defaultVal;
    }

    public static Object getAttr (AttrSet gm, String setName, String attrName)
    {   return ((Tap)gm.getAttr (BoundTap))
            .getAttr (setName, attrName, null);
    }

    public Object getAttr (String setName, String attrName)
    {   return getAttr (setName, attrName, null);
    }

    public static boolean getBooleanAttr (AttrSet gm, String setName, String attrName, boolean defaultBoolean)
    {   return ((Tap)gm.getAttr (BoundTap))
            .getBooleanAttr (setName, attrName, defaultBoolean);
    }

    public boolean getBooleanAttr (String setName, String attrName, boolean defaultBoolean)
    {   Object value = getAttr (setName, attrName, null);
        if (value instanceof Boolean)
            return ((Boolean)value).booleanValue ();
        return defaultBoolean;
    }

    public static long getLongAttr (AttrSet gm, String setName, String attrName, long defaultLong)
    {   return ((Tap)gm.getAttr (BoundTap))
            .getLongAttr (setName, attrName, defaultLong);
    }

    /**
     * Other Number types go through intValue, so a Double 3.7 yields 3.
     */
    public long getLongAttr (String setName, String attrName, long defaultLong)
    {   Object value = getAttr (setName, attrName, null);
        if (value instanceof Long)
            return ((Long)value).longValue ();
        if (value instanceof Number)
            return ((Number)value).intValue ();
        return defaultLong;
    }

    public static int getIntAttr (AttrSet gm, String setName, String attrName, int defaultInt)
    {   return ((Tap)gm.getAttr (BoundTap))
            .getIntAttr (setName, attrName, defaultInt);
    }

    /**
     * The long is narrowed to int by a plain cast.
     */
    public int getIntAttr (String setName, String attrName, int defaultInt)
    {   return (int) getLongAttr (setName, attrName, (long) defaultInt);
    }

    public static boolean toggleAttr (AttrSet gm, String setName, String attrName, boolean defaultBoolean)
    {   return ((Tap)gm.getAttr (BoundTap))
            .toggleAttr (setName, attrName, defaultBoolean);
    }

    /**
     * Reads the current boolean at the selection's start and writes the negation over the whole
     * selection.
     */
    public boolean toggleAttr (String setName, String attrName, boolean defaultBoolean)
    {   return setAttr (setName, attrName,
            new Boolean (!getBooleanAttr (setName, attrName, defaultBoolean)));
    }

    public static boolean setAttr (AttrSet gm, String setName, String attrName, Object value)
    {   return ((Tap)gm.getAttr (BoundTap))
            .setAttr (setName, attrName, value);
    }

    /**
     * Applies the value from the earlier to the later end of the selection, or only to the active
     * Content when there is no anchor; false when nothing is active or nothing accepted it.
     */
    public boolean setAttr (String setName, String attrName, Object value)
    {   boolean ret = false;
        if (m_active != null)
        {   Content start = m_active;
            Content end = m_anchor;
            if (end == null)
                end = start;
            else if (start.compareOrder (end, -1) > 0)
            {   Content temp = end;
                end = start;
                start = temp;
            }
            ret =  applyAttrToRange (start, end, setName, attrName, value);
        }
        return ret;
    }

    /**
     * First finds the nearest Content, from start upwards, that accepts the attribute and treats
     * it as the new start. It then walks forward in order up to end, skipping the subtree of each
     * Content that accepts it and descending into those that refuse.
     */
    private static boolean applyAttrToRange (Content start, Content end,
            String setName, String attrName, Object normValue)
    {   boolean ret = false;
        for (Content content = start;
            content != null; content = content.getParent ())
        {   if (content.applyAttribute (setName, attrName, start, end, normValue))
            {   ret = true;
                start = content;
                break;
            }
        }
        // nextNonChildInOrder skips start's subtree, which the first loop already covered.
        for (   Content content = start.nextNonChildInOrder ();
            content != null && content.compareOrder (end, -1) < 0; )
        {   if (content.applyAttribute
                (setName, attrName, start, end, normValue))
            {   content  = content.nextNonChildInOrder ();
                ret = true;
            }
            else
                content = content.nextInOrder ();
        }
        return ret;
    }

    public static void xorShow (AttrSet owner, AdvGraphics gc, AdvMetrics gm, Scene scene)
    {   ((Tap)owner.getAttr (BoundTap)).xorShow (gc, gm, scene);
    }

    /**
     * Draws the interaction, then the selection or active object inside this scene using the given
     * graphics. It returns early when nothing is active or the active Content has no presentation
     * here.
     */
    public void xorShow (AdvGraphics gc, AdvMetrics gm, Scene scene)
    {   scene.xorShowInteraction (gc, gm, this);
        Content  active = m_active;
        if (active == null)                         // nothing active
            return;
        Presentation pres = scene.getExistingPresentation (active, null);
        if (pres == null)                           // active not on scene
            return;
        Content  anchor = m_anchor;
        Scene sceneStart = pres.getFirstScene ();   // first of active
        if (anchor != null)                         // text selection
        {   Presentation anchorPres =
                scene.getPresentation (anchor, scene);
            Scene sceneEnd = anchorPres.getFirstScene ();   // first of anchor
            // The first scenes of caret and anchor are ordered so sceneStart is the earlier.
            if (sceneStart.compareOrder (sceneEnd, -1) > 0) // swap
            {   Scene tmp = sceneEnd;
                sceneEnd = sceneStart;
                sceneStart = tmp;
            }
            if (sceneStart.compareOrder (scene, -1) < 0)    // start no earlier than this scene
                sceneStart = scene;
            // The end is clipped to the first scene after this one's subtree, so only the part
            // within this scene is drawn; a null end means the selection runs on past it.
            Scene after = scene.nextNonChildInOrder ();
            if (after != null && (sceneEnd == null || sceneEnd.compareOrder (after, -1) > 0))
                sceneEnd = after;
            // A copy of the graphics is used so the colour and XOR mode set here do not stay on
            // gc.
            if (sceneEnd == null || sceneStart.compareOrder (sceneEnd, -1) < 0) // else nothing to show
            {   AdvGraphics sub = gc.create ();
                sub.setColor (Color.black);
                sub.setXORMode (Color.white);
                scene.xorShowSelection
                    (sub, gm, sceneStart, sceneEnd);
                sub.dispose ();
            }
        }
        else
        {   // only if the active scene lies inside this scene
            // Walks up from the active scene; reaching null means it is not inside this scene and
            // nothing is drawn.
            for (Scene scene0 = sceneStart;
                scene != scene0; scene0 = scene0.getParent ())
            {   if (scene0 == null)
                    return;
            }
            // Offsets place the active scene's own coordinates inside this scene before drawing.
            int scene0X = scene.getOffsetLeftEdges (sceneStart);
            int scene0Y = scene.getOffsetTopEdges (sceneStart);
            AdvGraphics sub = gc.create ();
            sub.translate (scene0X, scene0Y);
            sceneStart.xorShowSelection (sub, gm);
            sub.dispose ();
        }
    }

    public static boolean isActive (AttrSet owner, Scene scene)
    {   return ((Tap)owner.getAttr (BoundTap)).
            isActive (scene);
    }

    /**
     * True when the active Content is this scene's own content, or when any of its scenes here has
     * this scene as itself or an ancestor.
     */
    public boolean isActive (Scene scene)
    {   if (m_active == null)                     // no active
            return false;
        if (m_active == scene
            .getPresentation ().getContent ())    // active is this scene's content
            return true;

        Presentation pres = scene.
            getExistingPresentation (m_active, null);
        if (pres != null)
        {   for (   Scene scene0 = pres.getFirstScene ();
                scene0 != null; scene0 = scene0.getNextOfPresentation ())
            {   for (Scene scene1 = scene0; scene1 != null;
                    scene1 = scene1.getParent ())
                {   if (scene1 == scene)        // active scene
                        return true;
                }
            }
            // The active Content is shown here, but none of its scenes lies within this scene.
            return false;                       // unused Scene
        }
        else
            return false;                       // Content not on scene
    }
}
