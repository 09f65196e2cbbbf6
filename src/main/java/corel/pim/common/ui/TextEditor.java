/*
 * Implements an in-place text editor that paints straight into a caller's Graphics inside a
 * clipped rectangle, either as one horizontally scrolling line or as word-wrapped, vertically
 * scrolling lines. activate loads the text, builds the line-break table and starts a
 * blinking-caret thread. Key and mouse handlers then change the text through insert, remove and
 * replace, which shift the table, reflow lines in multiline mode and return the range to repaint.
 * Caret and selection are drawn in XOR mode, so carethidden, seldragpt and the screen must stay in
 * step. deactivate stops the thread and hands the text and line table, or nulls on cancel, to the
 * IEditText control.
 */
package corel.pim.common.ui;

import corel.pim.common.util.PublicStringBuffer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class TextEditor
    implements Runnable
{
    /**
     * Starting capacity of the line-break table: calcLineBreaks allocates this many line slots
     * plus one and doubles from there (11, then 21, then 41 entries).
     */
    private static int DEFAULT_MAXLINES = 10;
    
    private static Font DEFAULT_FONT = new Font("Helvetica", Font.PLAIN, 10);
    private static Color DEFAULT_FOREGRND = Color.black;
    private static Color DEFAULT_BACKGRND = Color.white;
    
    /**
     * True between activate and deactivate; while set, the font and colours are locked and the
     * mouse handlers act.
     */
    protected boolean active = false;
    
    protected IEditText control;
    
    protected ICheckText verifier;

    protected Graphics graphics;
    protected FontMetrics fontmetrics;
    
    protected Font font;
    protected Color background;
    protected Color foreground;
    protected Dimension size;
    protected Point offset;
    
    /**
     * While editing, linebreaks[i] is the start offset of line i and linebreaks[i + 1] its end,
     * for i below numlines; slots past numlines are spare capacity. Slot 0 holds the line count
     * only when the table is returned by calcLineBreaks or handed to doneEditing.
     */
    protected int[] linebreaks;
    /**
     * One flag per line slot, set when a line's breaks changed and it must be reflowed and
     * repainted; recalcLines reads the flags and calcRedraw clears them.
     */
    protected boolean[] linedirty;
    protected int numlines;
    
    /**
     * Text is read through getValue() together with length(), so only the first length() entries
     * of the value array are text.
     */
    protected PublicStringBuffer text; // contains editable text
    
    /**
     * Blinks the caret by running this object's run loop; started by activate and stopped and
     * dropped by deactivate.
     */
    protected Thread caretthread;
    protected int caretline;
    protected int caretoffset;
    /**
     * Caret pixel position relative to offset, recomputed by placeCaret; hideCaret XORs the line
     * at this stored position, so it must not change while the caret is shown.
     */
    protected Point caretpos = new Point(0,0);
    protected int caretheight;
    /**
     * True when no caret line is on screen. Drawing the same XOR line twice erases it, so this
     * flag decides whether drawCaret must erase first and whether hideCaret has anything to erase.
     */
    protected boolean carethidden = false;
    protected boolean showcaret = true;

    protected boolean selectiondrag = false;
    /**
     * selection.start is the anchor where the selection began and selection.end the moving end;
     * either may be the smaller offset.
     */
    protected Range selection = new Range();
    /**
     * The selection end as last painted by drawHilight, which XORs only the band between this
     * value and selection.end; setting it to the anchor before a drawHilight call makes the whole
     * selection paint.
     */
    protected int seldragpt;
    protected boolean textselected = false;
    
    /**
     * In multiline mode, the index of the first visible line; in single-line mode, the offset of
     * the first visible character of the horizontally scrolled line.
     */
    protected int viewstart;
    
    protected boolean multiline = false;
    /**
     * Upper bound on text length checked by the insert and replace helpers; -1 means no limit.
     */
    protected int maxchars = -1;
    
    /**
     * Measures text against a pixel width; same result layout as the PublicStringBuffer overload.
     */
    public static int[] calcLineBreaks(String text, int linesize, FontMetrics metrics)
    {
        return calcLineBreaks(new PublicStringBuffer(text), linesize, metrics);
    }
    
    /**
     * Splits text into lines no wider than linesize pixels, breaking after a space where one
     * exists. The returned array holds the line count in slot 0 and each line's end offset in
     * slots 1 to count. Example with 6-pixel characters and linesize 20: "ab cd" first fits at 3
     * characters ("ab ", 18 px), then the rest fits up to the end, giving {2, 3, 5, ...}.
     */
    public static int[] calcLineBreaks(PublicStringBuffer text, int linesize, FontMetrics metrics)
    {
        int p_pos = 0;
        int counter = 0;
        int position = 0;
        int index = 0;
        int lines = 0;
        boolean alternate = true;
        boolean go = true;
        
        int capoffset = linesize;
        int[] linebreaks = new int[DEFAULT_MAXLINES + 1];
        
        linebreaks[0] = 0;
            
        // Each outer pass finds the end of the line that begins at position.
        while(go)
        {
            counter = text.length();
            alternate = true;
            
            // Shrinks the candidate end one character at a time from the end of the text until the
            // run from position fits in capoffset pixels.
            while(alternate && (counter > position))
            {
                if(metrics.charsWidth(text.getValue(), position, counter - position) <= capoffset)
                {
                    alternate = false;
                    
                    // A fitting run that stops short of the text's end is moved back to just after
                    // the last space in it, so a word is not split. With 6-pixel characters and
                    // linesize 30, "abc defg" fits up to 5; the space at 3 moves the break to 4.
                    // Without any space back to position, the break stays at the width limit.
                    if(counter < text.length())
                    {
                        // find space
                        
                        p_pos = counter - 1;
                        while(text.charAt(p_pos) != ' ')
                        {
                            if(p_pos == position)
                            {
                                p_pos = counter - 1;
                                break;
                            }
                            p_pos--;
                        }
                        
                        if(p_pos < counter - 1)
                        {
                            counter = p_pos + 1;
                            metrics.charsWidth(text.getValue(), position, counter - position);
                        }
                    }
                    else
                    {
                        // The fitting run reaches the end of the text, so this is the last line.
                        go = false;
                    }
                }
                else
                {
                    counter--;
                }
            }
            
            // No character fits from position, which includes empty text: slot 1 becomes the full
            // length and the count is set to 1. For "" this returns {1, 0, ...}.
            if(counter == position)
            {
                go = false;
                
                linebreaks[1] = text.length();
                lines = 1;
            }
            else
            {
                position = counter;
                
                // Writes the break and, on overflow, grows the array to (length - 1) * 2 + 1
                // entries, keeping the existing breaks.
                try
                {
                    linebreaks[index + 1] = position;
                }
                catch(ArrayIndexOutOfBoundsException ex)
                {
                    if(index + 1 < linebreaks.length)
                    {
                        throw ex;
                    }
                    else
                    {
                        int[] tmp = new int[(linebreaks.length - 1) * 2 + 1];
                        System.arraycopy(linebreaks, 0, tmp, 0, linebreaks.length);
                        linebreaks = tmp;
                        
                        linebreaks[index + 1] = position;
                    }
                }
            
                index++;
                lines++;
            }
        }

        // the first slot carries the number of lines
        linebreaks[0] = lines;
        
        return linebreaks;
    }
    
    /**
     * Uses the class default font and black-on-white colours.
     */
    public TextEditor(boolean multiline)
    {
        this(multiline, DEFAULT_FONT, DEFAULT_FOREGRND, DEFAULT_BACKGRND);
    }
    
    /**
     * Only stores appearance and mode; nothing can be drawn or edited until activate supplies the
     * Graphics, size and font metrics.
     */
    public TextEditor(boolean multiline, Font font, Color foreground, Color background)
    {
        if(font == null)
        {
            throw new IllegalArgumentException("null argument");
        }
        
        if(foreground == null)
        {
            throw new IllegalArgumentException("null argument");
        }
        
        if(background == null)
        {
            throw new IllegalArgumentException("null argument");
        }
        
        this.multiline = multiline;
        
        this.font = font;
        this.foreground = foreground;
        this.background = background;
    }
    
    public int getCaretPosition()
    {
        // A character offset into the text, 0 to length inclusive.
        return(caretoffset);
    }
    
    /**
     * Moves the caret without extending a selection and deselects any current one; has effect only
     * while active.
     */
    public void setCaretPosition(int pos)
    {
        moveCaretX(false, pos);
    }
    
    public String getText()
    {
        return(new String(text.getValue(), 0, text.length()));
    }
    
    /**
     * Replaces the whole text while active, resetting caret and scroll to the start. The caret
     * thread is paused around the rebuild because its blink draws through linebreaks and text, and
     * is resumed after the full repaint.
     */
    public void setText(String content)
    {
        hideCaret();
        caretthread.suspend();
        
        caretoffset = 0;
        caretline = 0;
        viewstart = 0;
        
        if(content != null)
        {
            text = new PublicStringBuffer(content);
        }
        else
        {
            text = new PublicStringBuffer();
        }
        
        // Multiline text is wrapped to the editor width; slot 0 carries the line count, which is
        // moved into numlines before the slot is reset to 0 so that slot i reads as the start of
        // line i.
        if(multiline)
        {
            linebreaks = calcLineBreaks(new PublicStringBuffer(content), size.width, fontmetrics);
            numlines = linebreaks[0];
            linebreaks[0] = 0;
        }
        else
        {
            linebreaks = new int[2];
            
            linebreaks[0] = 0;
            linebreaks[1] = text.length();
            numlines = 1;
        }
        
        // One dirty flag per line slot, all clear, since the full repaint below covers every line.
        linedirty = new boolean[linebreaks.length - 1];
        
        for(int i = 0; i < linebreaks.length - 1; i++)
        {
            linedirty[i] = false;
        }
        
        drawBackground(new Range(-1, -1), background, graphics);
        drawText(new Range(-1, -1), foreground, graphics);
        
        caretthread.resume();
    }
    
    /**
     * Returns null when nothing is selected.
     */
    public String getSelectedText()
    {
        if(textselected)
        {
            // swap is called on the selection before start and end are read, as in the other
            // selection getters.
            selection.swap();
            
            return(new String(text.getValue(), selection.start, selection.end - selection.start));
        }
        else
        {
            return(null);
        }
    }
    
    /**
     * With no selection, start and end both report the caret offset, so callers see an empty range
     * at the caret.
     */
    public int getSelectionStart()
    {
        if(textselected)
        {
            selection.swap();
            
            return(selection.start);
        }
        else
        {
            return(caretoffset);
        }
    }
    
    public int getSelectionEnd()
    {
        if(textselected)
        {
            selection.swap();
            
            return(selection.end);
        }
        else
        {
            return(caretoffset);
        }
    }
    
    /**
     * Any old highlight is removed first. Only 0 <= start < end <= length is accepted; otherwise
     * the editor is left with no selection. seldragpt is set to start so drawHilight paints the
     * whole range from start to end.
     */
    public void select(int start, int end)
    {
        deselectAll();
        
        if(start >= 0 && start < end && end <= text.length())
        {
            textselected = true;
            
            seldragpt = start;
            selection.start = start;
            selection.end = end;
            
            hideCaret();
            drawHilight();
        }
    }
    
    /**
     * Does nothing on empty text, so a selection is never empty.
     */
    public void selectAll()
    {
        if(text.length() == 0)
        {
            return;
        }
        
        textselected = true;
        
        seldragpt = 0;
        selection.start = 0;
        selection.end = text.length();
        
        hideCaret();
        drawHilight();
    }
    
    /**
     * Keeps the current end and reselects from the new start; an invalid pair leaves nothing
     * selected.
     */
    public void setSelectionStart(int start)
    {
        selection.swap();
        
        select(start, selection.end);
    }
    
    public void setSelectionEnd(int end)
    {
        selection.swap();
        
        select(selection.start, end);
    }
    
    /**
     * Erases the highlight by repainting background and text over the selected area rather than
     * XORing it again. The area is given in line indices in multiline mode and in character
     * offsets in single-line mode, matching what the draw helpers expect.
     */
    public void deselectAll()
    {
        if(textselected)
        {
            selection.swap();
            
            Range range;
            
            if(multiline)
            {
                range = new Range(findLineIndexOf(selection.start), findLineIndexOf(selection.end));
            }
            else
            {
                range = new Range(selection.start, selection.end);
            }
            
            drawBackground(range, background, graphics);
            drawText(range, foreground, graphics);
            
            textselected = false;
        }
    }
    
    /**
     * Appends at the end of the text without moving the caret.
     */
    public void append(String content)
    {
        PublicStringBuffer buf = new PublicStringBuffer(content);
        
        // A null range means maxchars would be exceeded and the text is left unchanged.
        Range range = insert(text.length(), -1, buf);
        
        if(range != null)
        {
            textselected = false;
        }
        
        // A scroll makes the cheaper partial repaint wrong, so the whole view is repainted;
        // otherwise only the returned range is painted, with the caret hidden first so its XOR
        // state stays consistent.
        if(ensureCaretVisible())
        {
            redrawAll();
        }
        else if(range != null)
        {
            hideCaret();
            
            drawBackground(range, background, graphics);
            drawCaret();
            drawText(range, foreground, graphics);
        }
    }
    
    /**
     * Out-of-range positions are clamped, so -5 inserts at 0 and a value past the end appends.
     */
    public void insert(String content, int pos)
    {
        if(pos < 0)
        {
            pos = 0;
        }
        else if(pos > text.length())
        {
            pos = text.length();
        }
        
        Range range = insert(pos, -1, new PublicStringBuffer(content));
        
        if(range != null)
        {
            textselected = false;
        }
        
        if(ensureCaretVisible())
        {
            redrawAll();
        }
        else if(range != null)
        {
            hideCaret();
            
            drawBackground(range, background, graphics);
            drawCaret();
            drawText(range, foreground, graphics);
        }
    }
    
    /**
     * len is clamped and then passed to replace as the end offset, not a count; for example (s, 2,
     * 4) replaces the characters at 2 and 3. start is clamped to no more than that end.
     */
    public void replaceRange(String content, int start, int len)
    {
        if(start < 0)
        {
            start = 0;
        }
        
        if(len > text.length())
        {
            len = text.length();
        }
        
        if(start > len)
        {
            start = len;
        }
        
        Range range = replace(start, len, -1, new PublicStringBuffer(content));
        
        if(range != null)
        {
            textselected = false;
        }
        
        if(ensureCaretVisible())
        {
            redrawAll();
        }
        else if(range != null)
        {
            hideCaret();
            
            drawBackground(range, background, graphics);
            drawCaret();
            drawText(range, foreground, graphics);
        }
    }
    
    public void setCharVerifier(ICheckText verifier)
    {
        this.verifier = verifier;
    }
    
    public ICheckText getCharVerifier()
    {
        return(verifier);
    }
    
    /**
     * Applies to later insertions only; -1 removes the limit. Text already longer is not cut.
     */
    public void setLimitText(int num)
    {
        maxchars = num;
    }
    
    public int getLimitText()
    {
        return(maxchars);
    }
    
    public int getLineCount()
    {
        return(numlines);
    }
    
    /**
     * Single-line mode always reports 0, because viewstart counts characters there, not lines.
     */
    public int getFirstVisibleLine()
    {
        if(multiline)
        {
            return(viewstart);
        }
        else
        {
            return(0);
        }
    }
    
    /**
     * Line number -1 stands for the caret's line; other values are clamped into 0 to numlines
     * before the table is read.
     */
    public int getLineLength(int lineno)
    {
        if(lineno == -1)
        {
            lineno = caretline;
        }
        
        if(lineno < 0)
        {
            lineno = 0;
        }
        else if(lineno > numlines)
        {
            lineno = numlines;
        }
        
        return(linebreaks[lineno + 1] - linebreaks[lineno]);
    }
    
    /**
     * Offsets that equal a line break belong to the following line, except at the end of the text;
     * see findLineIndexOf.
     */
    public int getLineFromChar(int pos)
    {
        return(findLineIndexOf(pos));
    }
    
    public int getLineIndex(int lineno)
    {
        if(lineno == -1)
        {
            lineno = caretline;
        }
        
        if(lineno < 0)
        {
            lineno = 0;
        }
        else if(lineno > numlines)
        {
            lineno = numlines;
        }
        
        return(linebreaks[lineno]);
    }
    
    public String getLine(int lineno)
    {
        if(lineno == -1)
        {
            lineno = caretline;
        }
        
        if(lineno < 0)
        {
            lineno = 0;
        }
        else if(lineno > numlines)
        {
            lineno = numlines;
        }
        
        return(new String(text.getValue(), linebreaks[lineno], linebreaks[lineno + 1] - linebreaks[lineno]));
    }
    
    /**
     * The Point's coordinates are shifted in place by the scroll position before lookup.
     */
    public int getCharFromPos(Point pos)
    {
        Position strpos = findStringIndexOf(pos);
        
        return(strpos.offset);
    }
    
    /**
     * Returns the pixel position relative to the editor's top-left corner, using the same
     * measuring rules as placeCaret without moving the caret.
     */
    public Point getPosFromChar(int pos)
    {
        int lineno = findLineIndexOf(pos);
        
        int linestart = linebreaks[lineno];
        
        // In single-line mode, x is measured from the first visible character rather than from the
        // line start.
        if(!multiline)
        {
            linestart += viewstart;
        }
        
        int len = pos - linestart;
        
        int x;
        
        try
        {
            x = fontmetrics.charsWidth(text.getValue(), linestart, len);
        }
        catch(IndexOutOfBoundsException ex)
        {
            // off the text, default to (0, 0)
            
            x = 0;
            lineno = 0;
        }
        
        // Multiline y is relative to the first visible line, so lines scrolled above the view give
        // negative y.
        if(multiline)
        {
            lineno -= viewstart;
        }
        
        int y = lineno * fontmetrics.getHeight();
        
        return(new Point(x, y));
    }
    
    public boolean canPaste()
    {
        return(true);
    }
    
    /**
     * Replaces the selection with content, or inserts at the caret when there is none, and puts
     * the caret just after the pasted text: with a selection 2 to 5 and "xy", the caret ends at 4.
     */
    public void paste(String content)
    {
        PublicStringBuffer buf = new PublicStringBuffer(content);
        
        int start = getSelectionStart();
        int end = getSelectionEnd();
        
        Range range;
        
        // start equals end exactly when nothing is selected, since both getters then return the
        // caret offset.
        if(start == end)
        {
            range = insert(start, -1, buf);
        }
        else
        {
            range = replace(start, end, -1, buf);
        }
        
        if(range != null)
        {
            caretoffset = start + buf.length();
            
            textselected = false;
        }
        
        if(ensureCaretVisible())
        {
            redrawAll();
        }
        else if(range != null)
        {
            hideCaret();
            
            drawBackground(range, background, graphics);
            drawCaret();
            drawText(range, foreground, graphics);
        }
    }
    
    public boolean canCut()
    {
        return(textselected);
    }
    
    /**
     * Returns null when nothing is selected. The selected characters are copied out before
     * removal, and the caret moves to where the selection began.
     */
    public String cut()
    {
        if(!textselected)
        {
            return(null);
        }
        
        int start = getSelectionStart();
        int end = getSelectionEnd();
        
        PublicStringBuffer buf = text.subBuffer(start, end);
        
        caretoffset = start;
        caretline = findLineIndexOf(caretoffset);
        
        Range range = remove(start, end, caretline);
        
        textselected = false;
        
        if(ensureCaretVisible())
        {
            redrawAll();
        }
        else if(range != null)
        {
            hideCaret();
            
            drawBackground(range, background, graphics);
            drawCaret();
            drawText(range, foreground, graphics);
        }
        
        return(buf.toString());
    }
    
    public boolean canCopy()
    {
        return(textselected);
    }
    
    public String copy()
    {
        if(!textselected)
        {
            return(null);
        }
        
        int start = getSelectionStart();
        int end = getSelectionEnd();
        
        return(text.subBuffer(start, end).toString());
    }
    
    public boolean canDelete()
    {
        return(textselected);
    }
    
    /**
     * The removed text returned by cut is discarded.
     */
    public void delete()
    {
        // use the internal know-how from 'cut'
        
        cut();
    }
    
    public boolean canUndo()
    {
        return(false); // unsupported
    }
    
    public void undo()
    {
        // unsupported
    }
    
    public boolean canRedo()
    {
        return(false); // unsupported
    }

    public void redo()
    {
        // unsupported
    }
    
    /**
     * Font and colours may change only while inactive, because fontmetrics and the line table are
     * derived from the font at activation; returns false when the change is refused.
     */
    public synchronized boolean setFont(Font font)
    {
        if(!active)
        {
            this.font = font;
            
            return(true);
        }
        
        return(false);
    }
    
    public synchronized boolean setForeground(Color color)
    {
        if(!active)
        {
            foreground = color;
            
            return(true);
        }
        
        return(false);
    }
    
    public synchronized boolean setBackground(Color color)
    {
        if(!active)
        {
            background = color;
            
            return(true);
        }
        
        return(false);
    }
    
    /**
     * Full repaint for an expose; the whole selection is redrawn from scratch, or the caret if
     * there is none.
     */
    public void paint()
    {
        drawBackground(new Range(-1, -1), background, graphics);
        drawText(new Range(-1, -1), foreground, graphics);
        
        if(textselected)
        {
            redrawHilight();
        }
        else
        {
            drawCaret();
        }
    }
    
    public boolean isActive()
    {
        return(active);
    }
    
    public void deactivate()
    {
        deactivate(true);
    }
    
    /**
     * The blink thread is stopped before the final deselect and caret hide so it cannot draw the
     * caret back afterwards. On commit, slot 0 receives the line count again, the same layout
     * calcLineBreaks returns, before the text and table go to the control; a cancel passes nulls.
     */
    public void deactivate(boolean commit)
    {
        if(active)
        {
            caretthread.stop();
            caretthread = null;
            
            active = false;
            
            deselectAll();
            hideCaret();
            
            if(commit)
            {
                linebreaks[0] = numlines;
                
                control.doneEditing(text.toString(), linebreaks);
            }
            else
            {
                control.doneEditing(null, null);
            }
        }
    }
    
    /**
     * Same as the full form with the editor placed at the Graphics origin.
     */
    public void activate(IEditText control, Graphics graphics, Dimension size, String content, int maxchars, boolean showcaret)
    {
        activate(control, graphics, new Point(0, 0), size, content, maxchars, showcaret);
    }
    
    /**
     * Starts an editing session; control and graphics must be non-null and maxchars -1 or more.
     * The Graphics is clipped to the editor rectangle and font metrics come from it, so both must
     * be set before the line table is built. The caret thread starts last, once text, table and
     * first paint are ready.
     */
    public void activate(IEditText control, Graphics graphics, Point offset, Dimension size, String content, int maxchars, boolean showcaret)
    {
        if(control == null)
        {
            throw new IllegalArgumentException("null argument");
        }
        
        if(graphics == null)
        {
            throw new IllegalArgumentException("null argument");
        }
        
        if(!(maxchars >= -1))
        {
            throw new IllegalArgumentException("boolean expression false");
        }
        
        // Each session starts without a verifier; setCharVerifier must be called after activate to
        // use one.
        verifier = null; // set by the 'setCharVerifier' method if necessary
        
        this.control = control;
        
        this.graphics = graphics;
        this.maxchars = maxchars;
        
        this.size = size;
        this.offset = offset;
        
        this.showcaret = showcaret;
        
        this.graphics.clipRect(offset.x, offset.y, size.width, size.height);
        this.fontmetrics = graphics.getFontMetrics(font);
        
        active = true;
        
        caretoffset = 0;
        caretline = 0;
        viewstart = 0;
        
        if(content != null)
        {
            text = new PublicStringBuffer(content);
        }
        else
        {
            text = new PublicStringBuffer();
        }
        
        if(multiline)
        {
            linebreaks = calcLineBreaks(new PublicStringBuffer(content), size.width, fontmetrics);
            numlines = linebreaks[0];
            linebreaks[0] = 0;
        }
        else
        {
            linebreaks = new int[2];
            
            linebreaks[0] = 0;
            linebreaks[1] = text.length();
            numlines = 1;
        }
        
        linedirty = new boolean[linebreaks.length - 1];
        
        for(int i = 0; i < linebreaks.length - 1; i++)
        {
            linedirty[i] = false;
        }
        
        // The full first paint uses the clipped Graphics; the caret is left for the blink thread
        // to draw.
        drawBackground(new Range(-1, -1), background, this.graphics);
        drawText(new Range(-1, -1), foreground, this.graphics);
        
        caretthread = new Thread(this);
        caretthread.start();
    }
    
    /**
     * Converts to editor-relative coordinates. A double click selects the word under the pointer,
     * three or more clicks select all, and a single click starts a drag whose anchor, caret and
     * seldragpt are all the clicked offset, so nothing is highlighted yet.
     */
    public boolean mouseDown(Event event, int x, int y)
    {
        int xx = x - offset.x;
        int yy = y - offset.y;
        
        if(textselected)
        {
            deselectAll();
        }
        
        if(event.clickCount >= 2 && active)
        {
            selectiondrag = false;
            
            if(event.clickCount == 2)
            {
                selectWord(findStringIndexOf(new Point(xx, yy)));
            }
            else
            {
                selectAll();
            }
        }
        else if(active)
        {
            drawText(new Range(-1, -1), foreground, graphics);
            
            selectiondrag = true;
            
            Position pos = findStringIndexOf(new Point(xx, yy));
            
            selection.start = caretoffset = pos.offset;
            selection.end = pos.offset;
            
            caretline = pos.line;
            
            seldragpt = pos.offset;
        }
        
        return(true);
    }
    
    /**
     * Extends a drag selection by moving selection.end only; the anchor stays. Inside the area the
     * end follows the pointer, unless the pointer lies below the last visible line. Outside it,
     * each drag event scrolls one character or one line toward the pointer.
     */
    public boolean mouseDrag(Event event, int x, int y)
    {
        int xx = x - offset.x;
        int yy = y - offset.y;
        
        boolean hilite = (xx < size.width && xx >= 0 && yy < size.height && yy >= 0);
        
        if(selectiondrag && active)
        {
            if(hilite)
            {
                Position pos = findStringIndexOf(new Point(xx, yy));
                
                // Keeps the end from landing on lines that are laid out but not shown.
                if(pos.line <= getLastVisibleLine()) // stops selection of invisible text
                {
                    selection.end = pos.offset;
                    
                    textselected = true;
                }
            }
            else if(!multiline)
            {
                // check beyond boundaries on horizontal scrolling view
                
                if(xx >= size.width)
                {
                    int pos = getFirstInvisibleCharPos(0);
                    
                    if(pos <= text.length())
                    {
                        viewstart++;
                        redrawAll();
                        
                        // selection update
                        
                        if(selection.end < pos - 1)
                        {
                            selection.end++;
                            textselected = true;
                        }
                    }
                    else
                    {
                        // selection update
                        
                        if(selection.end < pos - 1)
                        {
                            selection.end = pos - 1;
                            textselected = true;
                        }
                    }
                }
                else if(xx < 0)
                {
                    if(viewstart > 0)
                    {
                        viewstart--;
                        redrawAll();
                        
                        // selection update
                        
                        selection.end = viewstart;
                        textselected = true;
                    }
                    else
                    {
                        // selection update
                        
                        selection.end = 0;
                        textselected = true;
                    }
                }
                else
                {
                    // selection update
                    
                    xx += fontmetrics.charsWidth(text.getValue(), 0, viewstart); // finds invisible chars and readjusts
                    
                    selection.end = findStringIndexOf(xx, 0, linebreaks[1]);
                    textselected = true;
                }
            }
            else if(multiline)
            {
                // check beyond boundaries on vertical scrolling view
                
                if(yy < 0)
                {
                    if(viewstart > 0)
                    {
                        viewstart--;
                        redrawAll();
                        
                        // selection update
                        
                        selection.end = findStringIndexOf(xx, linebreaks[viewstart], linebreaks[viewstart + 1]);
                        textselected = true;
                    }
                    else
                    {
                        // selection update
                        
                        selection.end = findStringIndexOf(xx, 0, linebreaks[1]);
                        textselected = true;
                    }
                }
                else if(yy > size.height)
                {
                    int numfitted = (size.height / fontmetrics.getHeight()) - 1;
                    
                    if(viewstart + numfitted < numlines - 1)
                    {
                        viewstart++;
                        redrawAll();
                        
                        // selection update
                        
                        selection.end = findStringIndexOf(xx, linebreaks[viewstart + numfitted], linebreaks[viewstart + numfitted + 1]);
                        textselected = true;
                    }
                    else
                    {
                        // selection update
                        
                        selection.end = findStringIndexOf(xx, linebreaks[numlines - 1], linebreaks[numlines]);
                        textselected = true;
                    }
                }
            }
            
            // drawHilight XORs only the band between the last painted end and the new end, so both
            // growing and shrinking the selection update correctly.
            hideCaret();
            drawHilight();
        }
        
        return(true);
    }
    
    /**
     * A drag that ends where it began becomes a plain click: the selection is dropped and the
     * caret is placed and drawn at that offset.
     */
    public boolean mouseUp(Event event, int x, int y)
    {
        int xx = x - offset.x;
        int yy = y - offset.y;
        
        if(selectiondrag && active)
        {
            selectiondrag = false;
            
            if(selection.start != selection.end)
            {
                textselected = true;
            }
            else
            {
                textselected = false;
                
                caretoffset = selection.start;
                caretline = findLineIndexOf(caretoffset);
                
                drawCaret();
            }
       }
       
       return(true);
    }
    
    /**
     * Control-modified keys and F1 to F12 are ignored. Enter commits and Escape cancels the
     * session, arrow, Home and End keys move the caret with Shift extending the selection, and all
     * other keys edit text. The event is always reported as handled.
     */
    public boolean keyDown(Event event, int key)
    {
        if(!event.controlDown())
        {
            if(!isFunctionKey(key))
            {
                switch(key)
                {
                    case Event.ENTER:
                    case 13:
                        deactivate(true);
                        break;
                    
                    case Event.ESCAPE:
                        deactivate(false);
                        break;
                    
                    case Event.HOME:
                        moveCaretHome(event.shiftDown());
                        break;
                    
                    case Event.END:
                        moveCaretEnd(event.shiftDown());
                        break;
                    
                    case Event.UP:
                        moveCaretUp(event.shiftDown());
                        break;
                    
                    case Event.DOWN:
                        moveCaretDown(event.shiftDown());
                        break;
                    
                    case Event.LEFT:
                        moveCaretLeft(event.shiftDown());
                        break;
                    
                    case Event.RIGHT:
                        moveCaretRight(event.shiftDown());
                        break;
                    
                    case Event.PGDN:
                    case Event.PGUP:
                        // unsupported
                        break;
                        
                    default:
                        inCellEditingAction(key);
                        break;
                }
            }
        }
        
        return(true);
    }
    
    /**
     * start and end are read before any change, so they describe the selection, or the caret, as
     * it was when the key arrived.
     */
    protected void inCellEditingAction(int key)
    {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        
        if(key == Event.BACK_SPACE || key == Event.DELETE)
        {
            Range range;
            
            // With a selection, either key removes exactly the selection and leaves the caret at
            // its start.
            if(textselected)
            {
                caretoffset = start;
                caretline = findLineIndexOf(caretoffset);
                
                range = remove(start, end, caretline);
                
                textselected = false;
            }
            else if((key == Event.BACK_SPACE && caretoffset > 0) || (key == Event.DELETE && caretoffset < text.length()))
            {
                if(key == Event.BACK_SPACE)
                {
                    caretoffset--;
                }
                
                range = remove(caretoffset, -1);
            }
            else
            {
                return;
            }
            
            if(ensureCaretVisible())
            {
                redrawAll();
            }
            else if(range != null)
            {
                hideCaret();
                
                drawBackground(range, background, graphics);
                drawCaret();
                drawText(range, foreground, graphics);
            }
        }
        else
        {
            // The key code is used as the character, after the verifier (if any) has had the
            // chance to change it.
            char c = (char)key;
            
            if(verifier != null)
            {
                c = verifier.checkChar(c);
            }
                
            Range range;
            
            // Typing over a selection replaces it with the one character and places the caret
            // after it; when maxchars blocks an insert, the range is null and the caret stays.
            if(textselected)
            {
                range = replace(start, end, -1, c);
                
                if(range != null)
                {
                    textselected = false;
                    caretoffset = start + 1;
                }
            }
            else
            {
                range = insert(caretoffset, caretline, c);
                
                if(range != null)
                {
                    caretoffset++;
                }
            }
            
            if(ensureCaretVisible())
            {
                redrawAll();
            }
            else if(range != null)
            {
                hideCaret();
                
                drawBackground(range, background, graphics);
                drawCaret();
                drawText(range, foreground, graphics);
            }
        }
    }
    
    protected int findLineIndexOf(int offset)
    {
        int index = 0;
        int i;
        
        for(i = 1; i < linebreaks.length; i++)
        {
            if(offset < linebreaks[i])
            {
                index = i - 1;
                
                break;
            }
            else if(offset == linebreaks[i])
            {
                if(offset == text.length())
                {
                    index = i - 1;
                }
                else
                {
                    index = i;
                }
                
                break;
            }
        }
        
        return(index);
    }
    
    /**
     * Converts an editor-relative point to a line and character offset. The Point is changed in
     * place: multiline adds the height of the scrolled-off lines to y and single-line adds the
     * width of the scrolled-off prefix to x. A null point gives a default Position.
     */
    protected Position findStringIndexOf(Point pos)
    {
        int lineno = 0;
        int offset = 0;
        int start;
        int finish;
        int adj;
        
        int height = fontmetrics.getHeight();
        
        if(pos == null)
        {
            return(new Position());
        }
        
        if(multiline)
        {
            pos.y += viewstart * height;
        }
        
        lineno = pos.y / height;
        
        if(!multiline)
        {
            pos.x += fontmetrics.charsWidth(text.getValue(), 0, viewstart);
        }
        
        // Lines past the end are clamped to numlines before the table is read; single-line mode
        // searches the whole text.
        if(multiline)
        {
            if(lineno > numlines)
            {
                lineno = numlines;
            }
            
            start = linebreaks[lineno];
            finish = linebreaks[lineno + 1];
        }
        else
        {
            start = 0;
            finish = text.length();
        }
        
        adj = findStringIndexOf(pos.x, start, finish);
        
        return(new Position(lineno, adj));
    }
    
    /**
     * Binary search for the character under pixel X, with X measured from the left of the
     * character at start. Each step measures the left half and recurses left or right, subtracting
     * the left half's width when going right. With 6-pixel characters, "abcd" and X 14: the left
     * half 0 to 2 is 12 px, so (2, 2, 4) is searched; then 2 <= 6 leads to (2, 2, 3), which
     * returns 2.
     */
    protected int findStringIndexOf(int X, int start, int end)
    {
        // A range of one character or less returns its start, so any x within a character yields
        // the offset before it.
        if(start + 1 >= end)
        {
            return(start);
        }
        
        int middle = (end - start) / 2 + start;
        int position = 0;
        
        // Past the whole range gives end, which lets a click right of a line put the caret at its
        // end.
        if(X > fontmetrics.charsWidth(text.getValue(), start, end - start))
        {
            return(end);
        }
        
        // A negative X returns 0, the start of the text, not start.
        if(X < 0)
        {
            return(0);
        }
        
        position = fontmetrics.charsWidth(text.getValue(), start, middle - start); // middle - start
        
        if(X <= position)
        {
            return(findStringIndexOf(X, start, middle));
        }
        else
        {
            return(findStringIndexOf(X - position, middle, end));
        }
    }
    
    protected boolean isFunctionKey(int key)
    {
        switch(key)
        {
            case Event.F1:
            case Event.F2:
            case Event.F3:
            case Event.F4:
            case Event.F5:
            case Event.F6:
            case Event.F7:
            case Event.F8:
            case Event.F9:
            case Event.F10:
            case Event.F11:
            case Event.F12:
                return(true);
        }
        
        return(false);
    }
    
    /**
     * A range of (-1, -1) fills the whole editor rectangle. Otherwise a -1 start is rewritten to 0
     * in the caller's Range, and the range is read as characters in single-line mode or as lines
     * in multiline mode. The Graphics colour is restored afterwards.
     */
    protected void drawBackground(Range range, Color color, Graphics g)
    {
        Color save = g.getColor();
        
        g.setColor(color);
        
        if(range.start == -1 && range.end == -1)
        {
            // full client background
            
            g.fillRect(offset.x, offset.y, size.width, size.height);
        }
        else
        {
            if(range.start == -1)
            {
                range.start = 0;
            }
            
            if(!multiline)
            {
                drawBackgroundH(range, g);
            }
            else
            {
                drawBackgroundV(range, g);
            }
        }
        
        g.setColor(save);
    }
    
    /**
     * Fills from the left edge of character range.start to the left edge of range.end on the
     * single text row. The start is clipped to the first visible character, an end of -1 means the
     * right edge of the area, and the width is clamped so the fill stays inside the area.
     */
    protected void drawBackgroundH(Range range, Graphics g)
    {
        int lnstart = 0;
        int lncount; // computed similar to drawBackgroundV method, part that determines length of line
        int y = 0;
        
        y = fontmetrics.getHeight();
        
        int start = range.start;
        int end = range.end;
        
        int viewstart = this.viewstart;
        
        if(this.viewstart > start)
        {
            start = this.viewstart;
        }
        
        if(viewstart != start)
        {
            lnstart = fontmetrics.charsWidth(text.getValue(), viewstart, start - viewstart);
        }
        
        if(range.end == -1)
        {
            lncount = size.width - lnstart;
        }
        else
        {
            lncount = fontmetrics.charsWidth(text.getValue(), start, end - start);
        }
        
        if(lnstart + lncount + 1 > size.width)
        {
            lncount = size.width - lnstart;
        }
        
        g.fillRect(lnstart + offset.x, offset.y, lncount, y);
    }
    
    protected void drawBackgroundV(Range range, Graphics g)
    {
        int lnstart = 0;
        int lncount = size.width - 1;
        int lnheight = 0;
        int y = 0;
        
        y = fontmetrics.getHeight();
        
        if(range.end == -1)
        {
            range.end = numlines;
        }
        
        int start = range.start;
        int end = range.end;
        
        if(viewstart > start)
        {
            start = viewstart;
        }
        
        lnstart = y * (start - viewstart);
        lnheight = y * (end - start + 1);
        
        if(lnstart + lnheight + 1 > size.height)
        {
            lnheight = size.height - lnstart;
        }
        
        g.fillRect(offset.x, lnstart + offset.y, lncount, lnheight);
    }
    
    /**
     * The range follows the same unit as in drawBackground, and a -1 start is rewritten to 0 in
     * the caller's Range.
     */
    protected void drawText(Range range, Color color, Graphics g)
    {
        Color save = g.getColor();
        
        g.setColor(color);
        
        if(font != null)
        {
            g.setFont(font);
        }
        
        if(range.start == -1)
        {
            range.start = 0;
        }
        
        if(!multiline)
        {
            drawTextH(range, g);
        }
        else
        {
            drawTextV(range, g);
        }
        
        g.setColor(save);
    }
    
    /**
     * Draws characters from range.start, clipped to the first visible one, up to range.end or the
     * first character that no longer fits, at the baseline of the single row. An end of -1 is
     * written back as the text length.
     */
    protected void drawTextH(Range range, Graphics g)
    {
        int offset = getBaseLineOffset();
        int shiftx = 0;
        int y = offset;
        
        if(range.end == -1)
        {
            range.end = text.length();
        }
        
        int start = range.start;
        int end = range.end;
        
        int viewstart = this.viewstart;
        
        if(this.viewstart > start)
        {
            start = this.viewstart;
        }
        
        // x is the width of the visible characters before the first drawn one, so a repaint that
        // starts mid-line lines up with the text already on screen.
        shiftx = fontmetrics.charsWidth(text.getValue(), viewstart, start - viewstart);
        
        int end2 = getFirstInvisibleCharPos(0);
        
        if(end2 < end)
        {
            end = end2;
        }
        
        if(end > start)
        {
            g.drawChars(text.getValue(), start, end - start, shiftx + this.offset.x, y + this.offset.y);
        }
    }
    
    /**
     * Draws lines range.start to range.end inclusive, with -1 meaning the last line, clipped to
     * the visible lines. Line i is drawn at baseline height * (i - viewstart) plus ascent and
     * leading.
     */
    protected void drawTextV(Range range, Graphics g)
    {
        int offset = getBaseLineOffset();
        int y = offset;
        
        y = fontmetrics.getHeight();
        
        if(range.end == -1)
        {
            range.end = numlines - 1;
        }
        
        int start = range.start;
        int end = range.end;
        
        // stop illegal memory access bug
        
        int lastline = getLastVisibleLine();
        
        if(start > lastline)
        {
            return;
        }
        
        if(viewstart > start)
        {
            start = viewstart;
        }
        
        if(end > lastline)
        {
            end = lastline;
        }
        
        if(end >= numlines)
        {
            end = numlines - 1;
        }
        
        for(int i = start; i <= end; i++)
        {
            int ln = y * (i - viewstart);
            int index = linebreaks[i];
            int count = linebreaks[i + 1] - index;
            
            g.drawChars(text.getValue(), index, count, this.offset.x, ln + offset + this.offset.y);
        }
    }
    
    /**
     * Distance from the top of a text row to its baseline.
     */
    protected int getBaseLineOffset()
    {
        return(fontmetrics.getAscent() + fontmetrics.getLeading());
    }
    
    /**
     * Toggles the caret every 500 ms, and not at all while a selection is shown, so the blink
     * never XORs into a highlight. The loop ends only when deactivate stops the thread.
     */
    public void run()
    {
        // caret drawing thread
        
        while(true)
        {
            if(!textselected)
            {
                if(carethidden)
                {
                    drawCaret();
                }
                else
                {
                    hideCaret();
                }
            }
            
            try
            {
                Thread.sleep(500);
            }
            catch(InterruptedException ex)
            {
            }
        }
    }
    
    /**
     * Synchronized with hideCaret so the blink thread and event handlers cannot interleave XOR
     * draws. A caret already shown is erased first, the position is recomputed from caretoffset,
     * and the line is drawn only when showcaret is set. carethidden is cleared either way.
     */
    protected synchronized void drawCaret()
    {
        if(!carethidden)
        {
            hideCaret();
        }
        
        placeCaret();
        
        carethidden = false;
        
        if(showcaret)
        {
            graphics.setXORMode(Color.white);
            graphics.setColor(Color.black);
            graphics.drawLine(caretpos.x + offset.x, caretpos.y + offset.y, caretpos.x + offset.x, caretpos.y + offset.y + caretheight);
            graphics.setPaintMode();
        }
    }
    
    /**
     * Redrawing the same XOR line at the stored position erases it; nothing is drawn if the caret
     * is already hidden.
     */
    protected synchronized void hideCaret()
    {
        if(!carethidden && showcaret)
        {
            graphics.setXORMode(Color.white);
            graphics.setColor(Color.black);
            graphics.drawLine(caretpos.x + offset.x, caretpos.y + offset.y, caretpos.x + offset.x, caretpos.y + offset.y + caretheight);
            graphics.setPaintMode();
        }
        
        carethidden = true;
    }
    
    /**
     * Computes caretpos and caretheight from caretoffset and updates caretline as a side effect.
     * In single-line mode x is measured from viewstart; in multiline mode y counts lines from
     * viewstart. A measuring range outside the text falls back to the top-left corner.
     */
    protected void placeCaret()
    {
        int x, y;
        int height;
        
        int lnindex = findLineIndexOf(caretoffset);
        
        int linestart = linebreaks[lnindex];
        
        if(!multiline)
        {
            linestart += viewstart;
        }
        
        int len = caretoffset - linestart;
        
        try
        {
            x = fontmetrics.charsWidth(text.getValue(), linestart, len);
        }
        catch(IndexOutOfBoundsException ex)
        {
            // off the text default to (0, 0)
            
            x = 0;
            lnindex = 0;
        }
        
        caretline = lnindex;
        
        if(multiline)
        {
            lnindex -= viewstart;
        }
        
        y = lnindex * fontmetrics.getHeight();
        height = fontmetrics.getHeight();
        
        caretheight = height;
        caretpos.x = x;
        caretpos.y = y;
    }
    
    /**
     * Central caret mover, with no effect unless active. With shift, a new selection is anchored
     * at the old caret and the end follows the caret; without shift, any selection is removed. A
     * scroll triggers a full redraw, and seldragpt is first brought up to the new end because
     * redrawHilight paints the whole selection from scratch. Otherwise only the changed band or
     * the caret is drawn.
     */
    protected void moveCaretX(boolean shift, int aim)
    {
        if(active)
        {
            int oldpos = caretoffset;
            
            caretoffset = aim;
            
            if(shift)
            {
                hideCaret();
                
                if(!textselected)
                {
                    selection.start = oldpos;
                    seldragpt = selection.start;
                }
                
                selection.end = caretoffset;
                textselected = true;
            }
            else
            {
                deselectAll();
            }
            
            if(ensureCaretVisible())
            {
                if(shift && seldragpt != selection.end)
                {
                    seldragpt = selection.end;
                }
                
                redrawAll();
            }
            else if(shift)
            {
                drawHilight();
            }
            else
            {
                drawCaret();
            }
            
            // handles odd scrolling situation
            
            if(selection.start == selection.end)
            {
                textselected = false;
                
                drawCaret();
            }
        }
    }
    
    protected void moveCaretHome(boolean shift)
    {
        moveCaretX(shift, 0);
    }
    
    protected void moveCaretEnd(boolean shift)
    {
        moveCaretX(shift, text.length());
    }
    
    /**
     * Left without Shift collapses a selection to its start instead of moving; at offset 0 with no
     * selection nothing happens.
     */
    protected void moveCaretLeft(boolean shift)
    {
        if(textselected && !shift)
        {
            selection.swap();
            
            moveCaretX(false, selection.start);
        }
        else if(caretoffset > 0)
        {
            moveCaretX(shift, caretoffset - 1);
        }
    }
    
    /**
     * Right without Shift collapses a selection to its end; at the end of the text nothing
     * happens.
     */
    protected void moveCaretRight(boolean shift)
    {
        if(textselected && !shift)
        {
            selection.swap();
            
            moveCaretX(false, selection.end);
        }
        else if(caretoffset < text.length())
        {
            moveCaretX(shift, caretoffset + 1);
        }
    }
    
    /**
     * Keeps the caret's pixel column: the width from the line start to the caret is measured, then
     * looked up on the line above. A column past that line's width lands at its end.
     */
    protected void moveCaretUp(boolean shift)
    {
        if(multiline && caretline > 0)
        {
            int linestart = linebreaks[caretline];
            int len = caretoffset - linestart;
            
            int startpos = findStringIndexOf(fontmetrics.charsWidth(text.getValue(), linestart, len),
                linebreaks[caretline - 1], linebreaks[caretline]);
            
            moveCaretX(shift, startpos);
        }
    }
    
    /**
     * Same column lookup on the next line; the last line has no line below, so nothing happens
     * there.
     */
    protected void moveCaretDown(boolean shift)
    {
        if(multiline && caretline < numlines - 1)
        {
            int linestart = linebreaks[caretline];
            int len = caretoffset - linestart;
            
            int startpos = findStringIndexOf(fontmetrics.charsWidth(text.getValue(), linestart, len),
                linebreaks[caretline + 1], linebreaks[caretline + 2]);
            
            moveCaretX(shift, startpos);
        }
    }
    
    /**
     * Updates caretline, then scrolls just enough to show the caret, and returns true if viewstart
     * changed so callers repaint everything. Multiline scrolls down a line at a time or jumps up
     * to the caret line. Single-line scrolls right a character at a time until the caret is within
     * the last visible position, or jumps left to the caret.
     */
    protected boolean ensureCaretVisible()
    {
        boolean scrolled = false;
        
        caretline = findLineIndexOf(caretoffset);
        
        if(multiline)
        {
            if(caretline >= viewstart)
            {
                while(caretline > getLastVisibleLine())
                {
                    viewstart++;
                    
                    scrolled = true;
                }
            }
            else
            {
                viewstart = caretline;
                
                scrolled = true;
            }
        }
        else
        {
            if(caretoffset >= viewstart)
            {
                while(caretoffset > getLastVisibleCharPos(caretline))
                {
                    viewstart++;
                    
                    scrolled = true;
                }
            }
            else
            {
                viewstart = caretoffset;
                
                scrolled = true;
            }
        }
        
        return(scrolled);
    }
    
    /**
     * Selects the word around pos.offset plus one trailing space. In "one two three", offset 5
     * grows left to 4 and right to the space at 7, then takes the space, selecting "two " (4 to
     * 8). A click on a space selects the word before it with that space. The caret goes to the end
     * and seldragpt to the start, so the whole word is painted.
     */
    protected void selectWord(Position pos)
    {
        if(text.length() == 0)
        {
            return;
        }
        
        int max = text.length();
        
        textselected = true;
        
        selection.start = pos.offset;
        selection.end = pos.offset;
        
        if(selection.start > 0)
        {
            while(text.charAt(selection.start - 1) != ' ')
            {
                selection.start--;
                
                if(selection.start == 0)
                {
                    break;
                }
            }
        }
        
        if(selection.end < max)
        {
            while(text.charAt(selection.end) != ' ')
            {
                selection.end++;
                
                if(selection.end == max)
                {
                    break;
                }
            }
            
            if(selection.end != max)
            {
                selection.end++;
            }
        }
        
        seldragpt = selection.start;
        caretoffset = selection.end;
        
        hideCaret();
        drawHilight();
    }
    
    /**
     * XORs the highlight over the offsets between seldragpt and selection.end, one line at a time,
     * then records the new end in seldragpt. Since XOR is its own inverse, a band that was
     * highlighted is cleared and one that was not becomes highlighted, which is how one routine
     * both grows and shrinks the selection.
     */
    protected void drawHilight()
    {
        int x, y = 0;
        int ln = 0;
        int start = 0;
        int end = 0;
        int offset = 0;
        int viewstart = 0;
        int height = fontmetrics.getHeight();
        
        int mn = Math.min(selection.end, seldragpt);
        int mx = Math.max(selection.end, seldragpt);
        
        int lowln = findLineIndexOf(mn); // where to start
        int highln = findLineIndexOf(mx); // where to end
        
        // Single-line x is measured from the first visible character and the band is clipped to
        // it; multiline x is measured from the start of the first affected line.
        if(!multiline)
        {
            offset = this.viewstart;
            
            mn = Math.max(this.viewstart, mn);
        }
        else
        {
            offset = linebreaks[lowln]; // start of the first selected line
        }
        
        if(multiline)
        {
            viewstart = this.viewstart;
        }
        
        graphics.setXORMode(Color.white);
        graphics.setColor(DesktopColors.highlight);
        
        // Each line gets one band from mn to the end of the line, or to the selection end on the
        // last line; mn and the measuring origin then move to the next line's start.
        for(ln = lowln; ln <= highln; ln++)
        {
            // determine left margin relative to current line
            
            x = mn - offset;
            
            if(x > 0)
            {
                x = fontmetrics.charsWidth(text.getValue(), offset, x);
            }
            else
            {
                x = 0;
            }
            
            // determine y position relative to current line
            
            y = height * (ln - viewstart);
            
            // determine region width
            
            if(ln == highln)
            {
                mx = Math.max(selection.end, seldragpt);
            }
            else
            {
                mx = linebreaks[ln + 1];
            }
            
            end = fontmetrics.charsWidth(text.getValue(), mn, mx - mn);
            
            graphics.fillRect(x + this.offset.x, y + this.offset.y, end, height);
            
            mn = mx;
            offset = mx;
        }
        
        graphics.setPaintMode();
        
        if(seldragpt != selection.end)
        {
            seldragpt = selection.end;
        }
    }
    
    /**
     * Paints the whole selection from start to end after a full repaint has cleared it, without
     * touching seldragpt. In multiline mode lines below the view are skipped.
     */
    private void redrawHilight()
    {
        int x, y = 0;
        int ln = 0;
        int start = 0;
        int end = 0;
        int offset = 0;
        int viewstart = 0;
        int height = fontmetrics.getHeight();
        
        int mn = Math.min(selection.start, selection.end);
        int mx = Math.max(selection.start, selection.end);
        
        int lowln = findLineIndexOf(mn); // where to start
        int highln = findLineIndexOf(mx); // where to end
        
        if(textselected)
        {
            if(!multiline)
            {
                offset = this.viewstart;
                
                mn = Math.max(this.viewstart, mn);
            }
            else
            {
                offset = linebreaks[lowln]; // start of the first selected line
            }
            
            if(multiline)
            {
                viewstart = this.viewstart;
            }
            
            if(multiline && highln > getLastVisibleLine())
            {
                highln = getLastVisibleLine();
            }
            
            graphics.setXORMode(Color.white);
            graphics.setColor(DesktopColors.highlight);
            
            for(ln = lowln; ln <= highln; ln++)
            {
                // determine left margin relative to current line
                
                x = mn - offset;
                
                if(x > 0)
                {
                    x = fontmetrics.charsWidth(text.getValue(), offset, x);
                }
                else
                {
                    x = 0;
                }
                
                // determine y position relative to current line
                
                y = height * (ln - viewstart);
                
                // determine region width
                
                if(ln == highln)
                {
                    mx = Math.max(selection.start, selection.end);
                }
                else
                {
                    mx = linebreaks[ln + 1];
                }
                
                end = fontmetrics.charsWidth(text.getValue(), mn, mx - mn);
                
                graphics.fillRect(x + this.offset.x, y + this.offset.y, end, height);
                
                mn = mx;
                offset = mx;
            }
            
            graphics.setPaintMode();
        }
    }
    
    /**
     * Returns one past the offset of the last character that fits in the width, measured from the
     * line start or, in single-line mode, from viewstart. With 6-pixel characters, width 30 and
     * viewstart 0, 5 characters reach 30 >= 29, giving 4. A 3-character line never fills the
     * width, so the loop runs out at len 4 and returns 3, the end offset, which lets a caret at
     * the end count as visible.
     */
    protected int getLastVisibleCharPos(int line)
    {
        // determines length to nearest line width line
        
        int arg = 0;
        int len = 0;
        
        int max = linebreaks[line + 1] - linebreaks[line];
        
        if(!multiline)
        {
            arg = viewstart;
            max -= viewstart;
        }
        
        while(max >= len)
        {
            if(size.width - 1 <= fontmetrics.charsWidth(text.getValue(), arg, len))
            {
                break;
            }
            
            len++;
        }
        
        return(arg + len - 1);
    }
    
    protected int getFirstInvisibleCharPos(int line)
    {
        return(getLastVisibleCharPos(line) + 1);
    }
    
    /**
     * Multiline: viewstart plus the number of whole rows minus one, e.g. viewstart + 7 for an area
     * 100 high with 12-pixel lines. Single-line mode always gives 0.
     */
    protected int getLastVisibleLine()
    {
        int lastline;
        
        lastline = (size.height / fontmetrics.getHeight()) - 1;
        
        if(multiline)
        {
            lastline += viewstart;
        }
        else if(!multiline)
        {
            lastline = 0;
        }
        
        return(lastline);
    }
    
    /**
     * The caret is hidden before the background fill so the carethidden flag still matches the
     * screen when drawCaret runs later.
     */
    protected void redrawAll()
    {
        hideCaret();
        
        drawBackground(new Range(-1, -1), background, graphics);
        drawText(new Range(-1, -1), foreground, graphics);
        
        if(textselected)
        {
            redrawHilight();
        }
        else
        {
            drawCaret();
        }
    }
    
    /**
     * Inserts buf at pos, where ln is pos's line or -1 to look it up. Returns null and changes
     * nothing if the result would exceed maxchars: with a limit of 10, 8 characters plus 3 is
     * refused. Otherwise the breaks are shifted, and the return value is the dirty line range in
     * multiline mode or the characters from pos to the end in single-line mode.
     */
    protected Range insert(int pos, int ln, PublicStringBuffer buf)
    {
        if(ln == -1)
        {
            ln = findLineIndexOf(pos);
        }
        
        // see if exceeded maximum to insert
        
        if(maxchars != -1 && buf.length() + text.length() > maxchars)
        {
            return(null);
        }
        
        text.insert(pos, buf);
        
        adjustLineBreaks(ln, buf.length());
        
        if(multiline)
        {
            return(recalcLines(ln));
        }
        else
        {
            return(new Range(pos, text.length()));
        }
    }
    
    /**
     * One-character form of the insert above, with the same limit check and return ranges.
     */
    protected Range insert(int pos, int ln, char c)
    {
        if(ln == -1)
        {
            ln = findLineIndexOf(pos); // should be caretline
        }
        
        // see if exceeded maximum to insert
        
        if(maxchars != -1 && 1 + text.length() > maxchars)
        {
            return(null);
        }
        
        text.insert(pos, c);
        
        adjustLineBreaks(ln, 1);
        
        if(multiline)
        {
            return(recalcLines(ln));
        }
        else
        {
            return(new Range(pos, text.length()));
        }
    }
    
    /**
     * Removes the one character at pos. The single-line range (pos, -1) means repaint from pos to
     * the right edge, which also clears the vacated space at the end.
     */
    protected Range remove(int pos, int ln)
    {
        if(ln == -1)
        {
            ln = findLineIndexOf(pos);
        }
        
        text.remove(pos);
        
        adjustLineBreaks(ln, -1);
        
        if(multiline)
        {
            return(recalcLines(ln));
        }
        else
        {
            return(new Range(pos, -1));
        }
    }
    
    /**
     * Removes start up to end and shifts the later breaks back by the removed count; lines left
     * empty or inverted are handled by adjustLineBreaks and recalcLines.
     */
    protected Range remove(int start, int end, int ln)
    {
        int diff = end - start;
        
        if(ln == -1)
        {
            ln = findLineIndexOf(start);
        }
        
        text.remove(start, end);
        
        adjustLineBreaks(ln, -diff);
        
        if(multiline)
        {
            return(recalcLines(ln));
        }
        else
        {
            return(new Range(start, -1));
        }
    }
    
    /**
     * Overwrites start with c and removes the rest of start to end. The length changes by -(end -
     * start - 1), so selecting 2 to 5 and typing removes 3 and 4 for a net change of -2. The
     * length never grows when end > start, so no limit check is made.
     */
    protected Range replace(int start, int end, int ln, char c)
    {
        int diff = end - start;
        
        if(ln == -1)
        {
            ln = findLineIndexOf(start);
        }
        
        text.remove(start + 1, end);
        
        text.setCharAt(start, c);
        
        adjustLineBreaks(ln, -(diff - 1));
        
        if(multiline)
        {
            return(recalcLines(ln));
        }
        else
        {
            return(new Range(start, -1));
        }
    }
    
    /**
     * diff is the net length change; the limit test uses it, so a replacement that shrinks the
     * text is always allowed.
     */
    protected Range replace(int start, int end, int ln, PublicStringBuffer buf)
    {
        int diff = buf.length() - (end - start); // 'buf.length() - len'
        
        if(ln == -1)
        {
            ln = findLineIndexOf(start);
        }
        
        // see if exceeded maximum to replace
        
        if(maxchars != -1 && diff + text.length() > maxchars)
        {
            return(null);
        }
        
        text.remove(start, end);
        text.insert(start, buf);
        
        adjustLineBreaks(ln, diff);
        
        if(multiline)
        {
            return(recalcLines(ln));
        }
        else
        {
            return(new Range(start, -1));
        }
    }
    
    /**
     * Re-wraps lines from ln onward, continuing while the current or previous line is marked
     * dirty, then returns the range of lines to repaint. length carries the unused width on the
     * previous line, which decides whether words can move up. Lines are added, removed and
     * re-marked as text flows between them, so numlines and the arrays change during the loop.
     */
    private Range recalcLines(int ln)
    {
        int length = 0;
        int bpoint = 0;
        int oldnum = numlines;
        int width = size.width;
        int a = ln;
        int linestart = 0;
        int lineend = 0;
        int z = 0;
        
        // Starting after the first line, the free width left on the line above ln is measured so
        // its words can be pulled up.
        if(a > 0)
        {
            // initialize :: obtain width of first line cut
            
            linestart = linebreaks[a - 1];
            lineend = linebreaks[a];
            length = lineend - linestart;
                
            length = width - fontmetrics.charsWidth(text.getValue(), linestart, length);
        }
        
        reflow:
        while(a < numlines && (linedirty[a] || linedirty[a - 1]))
        {
            linestart = linebreaks[a];
            lineend = linebreaks[a + 1];
            
            // see if theres text to reflow
            
            if(linestart >= lineend && numlines > 1)
            {
                removeLine(a);
                
                dirtyLinesFrom(a, oldnum);
                
                continue;
            }
            
            // see if line needs backward reflow
            
            if(a > 0)
            {
                int pos = linestart;
                
                while(true)
                {
                    // Scans to the end of the first word, or to the line's last character, then
                    // steps past it so the trailing space goes up with the word.
                    if(pos < lineend - 1 && text.charAt(pos) != ' ')
                    {
                        pos++;
                        
                        continue;
                    }
                    
                    pos++;
                    
                    // pull the word up if it fits in the space left on the previous line
                    
                    int wordwidth = fontmetrics.charsWidth(text.getValue(), linestart, pos - linestart);
                    
                    // With 30 px free above and an 18-pixel word, the word moves up and 12 px
                    // remain for the next word.
                    if(wordwidth <= length)
                    {
                        linebreaks[a] = pos;
                        
                        linestart = pos;
                        
                        linedirty[a - 1] = true;
                        linedirty[a] = true;
                        
                        length -= wordwidth;
                        
                        if(linestart != lineend)
                        {
                            continue;
                        }
                    }
                    
                    // check if is completely empty
                    
                    if(linestart >= lineend && numlines > 1)
                    {
                        removeLine(a);
                        
                        dirtyLinesFrom(a, oldnum);
                        
                        continue reflow;
                    }
                    
                    break;
                }
            }
            
            bpoint = 0;
            
            // Remembers whether this line held the end of the text before wrapping, since only
            // then can overflow need a new line.
            boolean eot = (lineend == text.length());
            
            // shift lines
            
            while(true)
            {
                // Shortens the line one character at a time until it fits in the width, marking
                // the next line dirty for each character pushed to it.
                length = fontmetrics.charsWidth(text.getValue(), linestart, lineend - linestart);
                
                if(length <= width)
                {
                    z = 0;
                    
                    // When the line stops short of the text's end, the break is moved back to just
                    // after the last space on it, as in calcLineBreaks, so a word is not split; a
                    // line with no space is cut at the width limit.
                    if(lineend < text.length())
                    {
                        z = lineend - 1;
                        
                        while(text.charAt(z) != ' ')
                        {
                            if(z == linestart)
                            {
                                z = lineend - 1;
                                
                                break;
                            }
                            
                            z--;
                        }
                        
                        if(z < lineend - 1)
                        {
                            lineend = z + 1;
                            length = fontmetrics.charsWidth(text.getValue(), linestart, lineend - linestart);
                            
                            if(!eot)
                            {
                                linedirty[a + 1] = true;
                            }
                        }
                    }
                    
                    // add line necessary
                    
                    if(eot && lineend != text.length())
                    {
                        addLine(a);
                    }
                    
                    bpoint = lineend;
                    
                    break;
                }
                else
                {
                    lineend--;
                    
                    if(!eot)
                    {
                        linedirty[a + 1] = true;
                    }
                    
                    continue;
                }
            }
            
            // Unused width on this line, used when the next line tries to pull words up.
            length = width - length;
            
            // Records the new end of this line, growing the table as calcLineBreaks does when the
            // slot is past its end.
            try
            {
                linebreaks[a + 1] = bpoint;
            }
            catch(ArrayIndexOutOfBoundsException ex)
            {
                if(a + 1 < linebreaks.length)
                {
                    throw ex;
                }
                else
                {
                    int[] tmp = new int[(linebreaks.length - 1) * 2 + 1];
                    System.arraycopy(linebreaks, 0, tmp, 0, linebreaks.length);
                    linebreaks = tmp;
                    
                    linebreaks[a + 1] = bpoint;
                }
            }
            
            a++;
        }
        
        return(calcRedraw(oldnum));
    }
    
    /**
     * Returns the smallest and largest dirty line among both the old and new line counts, so lines
     * that disappeared are also repainted, and clears the flags it reads. With no dirty line,
     * start is copied from end.
     */
    private Range calcRedraw(int oldnum)
    {
        Range range = new Range();
        
        int max = Math.max(oldnum, numlines);
        int i = 0;
        
        // 9999 is a sentinel for "no dirty line seen".
        range.start = 9999;
        
        for(i = 0; i < max; i++)
        {
            if(linedirty[i] == true)
            {
                range.start = Math.min(range.start, i);
                range.end = Math.max(range.end, i);
                
                linedirty[i] = false;
            }
        }
        
        if(range.start == 9999)
        {
            range.start = range.end;
        }
        
        return(range);
    }
    
    private void adjustLineBreaks(int ln, int diff)
    {
        linedirty[ln] = true;
        
        for(int a = ln; a < numlines; a++)
        {
            linebreaks[a + 1] += diff;
        }
        
        for(int a = numlines - 1; a > ln; a--)
        {
            if(linebreaks[a] < linebreaks[a - 1] || linebreaks[a] < 0)
            {
                linebreaks[a] = linebreaks[a + 1];
                linedirty[a] = true;
            }
        }
    }
    
    /**
     * Deletes slot index from both arrays by shifting later entries down and zeroing the freed
     * last entry. For an empty line (start equals end) this drops it without changing which text
     * any other line holds. index must be 0 to numlines - 1.
     */
    private void removeLine(int index)
    {
        int end = numlines - 1;
        
        if(index < 0)
        {
            throw new IndexOutOfBoundsException("index less than minimum");
        }
        
        if(index > end)
        {
            throw new IndexOutOfBoundsException("index greater than maximum");
        }
        
        int start = index + 1;
        
        int len = linebreaks.length - start;
        System.arraycopy(linebreaks, start, linebreaks, index, len);
        linebreaks[linebreaks.length - 1] = 0;
        
        len = linedirty.length - start;
        System.arraycopy(linedirty, start, linedirty, index, len);
        linedirty[linedirty.length - 1] = false;
        
        numlines--;
    }
    
    /**
     * Inserts an empty line after index, growing both arrays by doubling when the table is full
     * (11 slots become 21 breaks and 20 flags). The new line starts and ends at the old end of
     * line index; recalcLines then writes the shorter end of line index, which gives the new line
     * the overflow. The new line is marked dirty.
     */
    private void addLine(int index)
    {
        int end = numlines - 1;
        
        if(index < 0)
        {
            throw new IndexOutOfBoundsException("index less than minimum");
        }
        
        if(index > end)
        {
            throw new IndexOutOfBoundsException("index greater than maximum");
        }
        
        // check arrays
        
        if(numlines + 1 == linebreaks.length)
        {
            int[] tmpi;
            boolean[] tmpb;
            int size = (linebreaks.length - 1) * 2;
            
            tmpi = new int[size + 1];
            System.arraycopy(linebreaks, 0, tmpi, 0, linebreaks.length);
            linebreaks = tmpi;
            
            tmpb = new boolean[size];
            System.arraycopy(linedirty, 0, tmpb, 0, linedirty.length);
            linedirty = tmpb;
        }
        
        numlines++;
        
        for(int a = numlines - 1; a > index; a--)
        {
            linebreaks[a + 1] = linebreaks[a];
            
            linedirty[a] = linedirty[a - 1];
        }
        
        linedirty[index + 1] = true;
    }
    
    /**
     * Marks lines from range_from up to but not including range_to dirty; range_from must lie in 0
     * to range_to - 1.
     */
    private void dirtyLinesFrom(int range_from, int range_to)
    {
        int end = range_to - 1;
        
        if(range_from < 0)
        {
            throw new IndexOutOfBoundsException("index less than minimum");
        }
        
        if(range_from > end)
        {
            throw new IndexOutOfBoundsException("index greater than maximum");
        }
        
        for(int a = range_from; a < range_to; a++)
        {
            linedirty[a] = true;
        }
    }
}
