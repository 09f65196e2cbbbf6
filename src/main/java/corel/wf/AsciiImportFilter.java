package corel.wf;

import java.io.IOException;
import java.io.InputStream;

public class AsciiImportFilter {
    private static String Bound_Tap = Doc.bindToken("_Tap");
    private static String Bound_FrameBreak = Doc.bindToken("_FrameBreak");

    private static final char FormFeedChar = '\f';
    private static final char ParagraphBreakChar = '\n';

    private Doc m_doc;
    private Content m_content;
    private InputStream m_stream;
    private boolean m_bDoFFasParagraphBreaks;
    private int m_iNumParagraphs;
    private Tap m_tap;
    private boolean m_bNeedFrameBreak;
    private char[] m_caOutputBuf;

    private AsciiImportFilter() {
        super();
    }

    public AsciiImportFilter(Doc doc, Tap tap, Content c, InputStream s) {
        super();

        m_doc = doc;
        m_tap = tap;
        m_content = c;
        m_stream = s;
        m_iNumParagraphs = 0;
        m_bDoFFasParagraphBreaks = false;
        m_bNeedFrameBreak = false;
    }

    public void doFFcharsAsParagraphBreaks(boolean b) {
        m_bDoFFasParagraphBreaks = b;
    }

    public void insert() throws IOException {
        if (m_doc == null || m_stream == null) {
            return;
        }

        importText();

        // Release the data
        m_doc = null;
        m_tap = null;
        m_content = null;
        m_stream = null;
        m_bDoFFasParagraphBreaks = false;
        m_bNeedFrameBreak = false;
    }

    private void importText() {
        Tap tap;
        boolean fAtEOR = false;
        m_bNeedFrameBreak = false;

        // Get the Tap to import into, or create a new one for a content
        if (m_content == null) {
            if (m_tap == null) tap = m_doc.getTap();
            else               tap = m_tap;
        } else {
            tap = new Tap(m_doc.getOwner());
            tap.moveEOD(false);
            if (m_content instanceof Text)
                tap.selectAt((Text)m_content, ((Text)m_content).getFirstPos(), false, false);
        }

        // Read from the stream and insert
        char[] chars;
        while (!fAtEOR) {

            try {
                // A read failure ends the import quietly; text read before it stays inserted.
                chars = nextTextLines(256);
            } catch(Exception e) {
                break;
            }

            if (chars != null) {
                tap.insertAt(chars, true);

                // See if we need to add a FrameBreak to the end
                if (m_bNeedFrameBreak) {
                    // A form feed read as a frame break ends the chunk. A FrameBreak content is
                    // inserted after that chunk; if the insert fails, the content's attribute set
                    // is cleared.
                    Content content = m_doc.createContent(Bound_FrameBreak);
                    if (!tap.insertAt(content, 0, 0, false)) {
                        content.setAttrSet(null);
                    }
                    m_bNeedFrameBreak = false;
                }
            } else {
                fAtEOR = true;
            }
        }

        // A Tap made for a given content is local, so its selection is cleared and it is disposed.
        // A document Tap is left open.
        if (m_content != null) {
            // Unselect the content
            tap.selectAt(null, -1, false);

            tap.dispose();
        }
    }

    /**
     * -2 means nothing has been read yet, and -1 means end of stream. Any other value is the next
     * byte, already read ahead, kept between calls.
     */
    private int m_iNextChar = (-2);
    private byte[] m_caInputBuf;
    private int m_iInputBufSize;
    private int m_iNextPos;

    private char[] nextTextLines(int DesiredBufSize) throws IOException {

        char[] chMultibyteBuf;

        // Copy instance variables into locals
        InputStream stream = m_stream;
        int iNextChar = m_iNextChar;
        char[] caOutputBuf = m_caOutputBuf;
        byte[] caInputBuf = m_caInputBuf;
        int iInputBufSize = m_iInputBufSize;
        int iNextPos = m_iNextPos;

        // Allocate output buffer if needed (should be slightly larger to safely process all)
        if (caOutputBuf == null) {
            // The extra 128 slots let a chunk run past DesiredBufSize up to the next line break
            // before the loop stops.
            caOutputBuf = new char[DesiredBufSize + 128];
            m_caOutputBuf = caOutputBuf;
        }

        // Allocate input buffer if needed and set start point there too
        if (caInputBuf == null) {
            caInputBuf = new byte[2048];
            m_caInputBuf = caInputBuf;
            iInputBufSize = (-1);
            m_iInputBufSize = iInputBufSize;
            iNextPos = 0;
            m_iNextPos = iNextPos;
        }

        // If first time through, read a char from Stream into caInputBuf; set it as iNextChar
        if (iNextChar == (-2)) {
            if (iInputBufSize <= iNextPos) {
                iInputBufSize = stream.read(caInputBuf);
                iNextPos = 0;
            }
            if (iInputBufSize != (-1)) {
                // Bytes are masked to 0..255 so that bytes above 127 are seen as non-ASCII rather
                // than as negative numbers.
                iNextChar = caInputBuf[iNextPos] & 0xFF;
                iNextPos++;
            } else {
                iNextChar = (-1);
            }
        }

        // Setup
        int DesiredIndex = caOutputBuf.length;
        int CurrentIndex = 0;

        int ch;
        while (iNextChar != (-1)) {

            // Strip out control characters other than TAB, CR, LF and FF, and non-ASCII characters
            ch = iNextChar;
            // Dropped bytes are skipped by reading on, so a run of them at the end of the stream
            // ends the chunk without writing a character.
            while ((ch < 32 && ch != '\t' && ch != '\f' && ch != '\n' && ch != '\r') || (ch > 127)) {
                if (iInputBufSize <= iNextPos) {
                    iInputBufSize = stream.read(caInputBuf);
                    iNextPos = 0;
                }
                if (iInputBufSize != (-1)) {
                    ch = caInputBuf[iNextPos] & 0xFF;
                    iNextPos++;
                } else {
                    // Mark the end of the stream
                    iNextChar = (-1);
                    break;
                }
            }

            // If we hit eof, break out since we've output everything
            if (iNextChar == (-1)) break;

            // Pre-read a character
            if (iInputBufSize <= iNextPos) {
                iInputBufSize = stream.read(caInputBuf);
                iNextPos = 0;
            }
            if (iInputBufSize != (-1)) {
                iNextChar = caInputBuf[iNextPos] & 0xFF;
                iNextPos++;
            } else {
                iNextChar = (-1);
            }

            // Increase char array size as needed
            DesiredIndex--;
            if (DesiredIndex < 0) {

                // Change buffer sizes to accommodate the need
                int desiredBufSize1 = CurrentIndex + 128;
                chMultibyteBuf = new char[desiredBufSize1];
                DesiredIndex = desiredBufSize1 - CurrentIndex - 1;
                System.arraycopy(caOutputBuf, 0, chMultibyteBuf, 0, CurrentIndex);
                caOutputBuf = chMultibyteBuf;
                m_caOutputBuf = caOutputBuf;
            }

            // Add character to forming output buffer
            caOutputBuf[CurrentIndex] = (char)ch;
            CurrentIndex++;

            // See if we have a CR or a 'CR,LF' combination
            if (ch == '\r') {

                // Change CR to LF
                caOutputBuf[CurrentIndex - 1] = '\n';

                // Peek ahead to see if it's a LF to eat
                if (iNextChar == '\n') {
                    if (iInputBufSize <= iNextPos) {
                        iInputBufSize = stream.read(caInputBuf);
                        iNextPos = 0;
                    }
                    if (iInputBufSize != (-1)) {
                        iNextChar = caInputBuf[iNextPos] & 0xFF;
                        iNextPos++;
                    } else {
                        iNextChar = (-1);
                    }
                }

                m_iNumParagraphs++;

                // Write out a paragraph break here if possible;
                // -or- else keep going to get one more character in the buffer before we break
                if (CurrentIndex >= DesiredBufSize) break;

            } else if (ch == '\n') {

                caOutputBuf[CurrentIndex - 1] = '\n';

                // Peek ahead to see if it's a CR to eat as well
                if (iNextChar == '\r') {
                    if (iInputBufSize <= iNextPos) {
                        iInputBufSize = stream.read(caInputBuf);
                        iNextPos = 0;
                    }
                    if (iInputBufSize != (-1)) {
                        iNextChar = caInputBuf[iNextPos] & 0xFF;
                        iNextPos++;
                    } else {
                        iNextChar = (-1);
                    }
                }

                m_iNumParagraphs++;

                // Write out a paragraph break here if possible;
                // -or- else keep going to get one more character in the buffer before we break
                if (CurrentIndex >= DesiredBufSize) break;

            } else if (ch == '\f') {

                // Change FF to LF
                caOutputBuf[CurrentIndex - 1] = '\n';

                m_iNumParagraphs++;

                // Unless form feeds are treated as paragraph breaks, the chunk always ends here,
                // even when it is short, so the frame break follows this text.
                if (!m_bDoFFasParagraphBreaks) {
                    m_bNeedFrameBreak = true;
                    break;
                } else if (CurrentIndex >= DesiredBufSize) break;
            }

        }   // end "while (iNextChar != (-1))";

        m_iNextChar = iNextChar;
        m_iInputBufSize = iInputBufSize;
        m_iNextPos = iNextPos;

        char[] returnBuf;

        // null means no more text remains, and the caller stops on it. A chunk made only of
        // dropped bytes also returns null.
        if (CurrentIndex == 0) {

            returnBuf = null;

        } else {

            // Save only number of chars output, then return
            returnBuf = new char[CurrentIndex];
            System.arraycopy(caOutputBuf, 0, returnBuf, 0, CurrentIndex);

        }

        return returnBuf;

    }
}
