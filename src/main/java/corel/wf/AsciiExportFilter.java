package corel.wf;

import java.io.IOException;
import java.io.OutputStream;

public class AsciiExportFilter {

    private static String Bound_FrameBreakPresentation = Doc.bindToken("_FrameBreakPresentation");

     private static final char ParagraphBreakChar    = '\n';                        // '\n' (NL)
     private static final char SpecialTextChar       = '\u000b';                    // '\x0B'
     private static final char LineBreakChar         = '\r';                        // RETURN ('\r')


    Doc         m_doc;
    Content     m_content;
    OutputStream m_stream;


    private AsciiExportFilter() {
        super();
    }

   /**
    * Initialize the ASCII export filter.<BR>
    * The ASCII export filter converts document to ASCII code.<BR>
    * Characters above 127 will be exported as spaces.<P>
    *
    * This object should not be used for more than one filter operation.
    */
    public AsciiExportFilter(PersistI persistObject, OutputStream s) {
        if (persistObject instanceof Doc) {
            m_doc = (Doc)persistObject;
            m_content = null;
        } else if (persistObject instanceof Content) {
            m_doc = null;
            m_content = (Content)persistObject;
        }
        m_stream   = s;
    }


    /**
    * Filter the document to the output stream.<BR>
    */
    public void export() throws IOException {
        if (m_doc != null || m_content != null) {
            if (m_stream != null) {
                exportText();
                // Release the data
                m_doc  = null;
                m_content = null;
                m_stream = null;

            }
        }
    }

    /**
    * Filter the text of the document to the stream.<BR>
    */
    private void exportText()
    throws IOException {
        Doc doc = m_doc;
        Content content = m_content;
        Content fromContent = content;
        Content toContent = null;

        if (m_content == null) {
            // Iterate through all the document's contents
            fromContent = doc.getContent();
            toContent = null;
        } else {
            // Start at the given content
            fromContent = content;
        }

        // See if we'll need to output a line/paragraph break or not
        char breakChar = (char)0;
        char ch = (char)0;

        // Loop through the contents
        for (content = fromContent ; content != toContent ; content = content.nextInOrder()) {

            // See if there's a FrameBreak presentation associated w/ this content
            if (content.getPresentationAttrSet(Bound_FrameBreakPresentation) != null) {
                // Yes, output a FormFeed that signifies a page change
                m_stream.write('\f');
            }

            // See if it's a Text Content
            if (content instanceof Text) {

                // Get the text's characters
                char[] chars = ((Text)content).getChars();
                int holeStart = ((Text)content).getHoleStart();
                int holeSize = ((Text)content).getHoleSize();

                // See if a character was deferred from the previous Text Content
                int pos;
                if (breakChar > 0) {
                    // Process the deferred char first; position -1 keeps it from
                    // being read from this Text's characters
                    ch = breakChar;
                    pos = -1;  // this will get bumped up below

                } else {
                    // Start with the Text's first character
                    pos = ((Text)content).getFirstPos();
                }

                // Iterate through the characters in the Text Content
                int lastPos = ((Text)content).getLastPos();
                for ( ; pos < lastPos ; ) {

                    if (pos != (-1)) ch = chars[pos];

                    // Break here based on the current character
                    switch (ch) {

                    case ParagraphBreakChar:    // '\n' (NL)
                        // Output a RETURN/Linefeed combination that signifies a paragraph break
                        m_stream.write(LineBreakChar);
                        m_stream.write('\n');
                        break;

                    case LineBreakChar:         // RETURN ('\r')
                    case SpecialTextChar:       // '\x0B'
                        // Ignore since the \n means the same thing in the export out to ASCII format
                        break;

                    default:
                        // Output the current character
                        if (ch > 127) ch = ' ';
                        m_stream.write(ch);
                        break;

                    }   // end "switch (ch)"

                    // Go to next character, skipping the hole
                    if (++pos == holeStart) pos += holeSize;

                }   // end "for ( ; pos < lastPos ; )"

                // Save the last character to be processed with the next Text Content
                breakChar = chars[lastPos];

            }   // end "if (content instanceof Text)"

        }   // end "for (content = fromContent ; content != toContent ; content = content.nextInOrder())"

    }   // end "private exportText()"

}
