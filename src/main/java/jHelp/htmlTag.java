/*
 * Turns one raw HTML tag string into a tag id, then replays that tag's effect on rendering state
 * held in static fields of htmlObject: font face, size and style stacks, colors, indents, list and
 * definition-list state, link flags and the base URL. The constructor classifies the tag and
 * applies BODY and BASEFONT settings at once. draw applies the full effect, including colors,
 * links, rules and lists, while getDim applies only the font and indent changes so later text is
 * measured in the right font, and returns the tag's width. Opening tags push the old value and
 * closing tags pop it, so each pass over a page must see tags in balanced, nested order.
 */
package jHelp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Stack;
import java.util.Vector;

/**
 * HTML Tags are manipulated here.
 */
class htmlTag extends htmlObject {

    /**
     * Boxed marker pushed onto htmlObject.bulletType when an unordered list opens, paired with
     * NUMBER for ordered lists.
     */
    public static final Integer ROUND = new Integer(0);

    /**
     * Boxed marker pushed onto htmlObject.bulletType when an ordered list opens; see ROUND.
     */
    public static final Integer NUMBER = new Integer(1);

/**
* Constant for HTML tags that are not recognized.
*/
public static final int UNKNOWN = 0;

/**
* Constant for HTML <BR> tag.
*/
public static final int BR = 1;

/**
* Constant for HTML <P> tag.
*/
public static final int P = 2;

/**
* Constant for HTML <CENTER> tag.
*/
public static final int CENTER = 3;

/**
* Constant for HTML </CENTER> tag.
*/
public static final int LEFT = 4;

/**
* Constant for HTML <H1> tag.
*/
public static final int H1 = 5;

/**
* Constant for HTML <H2> tag.
*/
public static final int H2 = 6;

/**
* Constant for HTML <H3> tag.
*/
public static final int H3 = 7;

/**
* Constant for HTML </H1> through </H6> tags.
*/
public static final int NOHEADER = 8;

/**
* Constant for HTML <I> tag.
*/
public static final int ITALIC = 9;

/**
* Constant for HTML </I> tag.
*/
public static final int NOITALIC = 10;

/**
* Constant for HTML <B> tag.
*/
public static final int BOLD = 11;

/**
* Constant for HTML </B> tag.
*/
public static final int NOBOLD = 12;

/**
* Constant for HTML <SMALL> tag.
*/
public static final int SMALL = 13;

/**
* Constant for HTML </SMALL> tag.
*/
public static final int NOSMALL = 14;

/**
* Constant for HTML <TT> tag.
*/
public static final int TT = 15;

/**
* Constant for HTML </TT> tag.
*/
public static final int NOTT = 16;

/**
* Constant for HTML <BLOCKQUOTE> tag.
*/
public static final int BLOCKQUOTE = 17;

/**
* Constant for HTML </BLOCKQUOTE> tag.
*/
public static final int NOBLOCKQUOTE = 18;

/**
* Constant for HTML <A HREF> tags.
*/
public static final int HREF = 19;

/**
* Constant for HTML <A NAME> tags.
*/
public static final int NAME = 20;

/**
* Constant for HTML </A> tags.
*/
public static final int ENDANCHOR = 21;

/**
* Constant for HTML <FONT> tags.
*/
public static final int FONT = 22;

/**
* Constant for HTML </FONT> tags.
*/
public static final int ENDFONT = 23;

/**
* Constant for HTML <UL> tags.
*/
public static final int ULIST = 24;

/**
* Constant for HTML </UL> tags.
*/
public static final int ENDULIST = 25;

/**
* Constant for HTML <LI> tag.
*/
public static final int LISTITEM = 26;

/**
* Constant for HTML <HR> tag.
*/
public static final int RULE = 27;

/**
* Constant for HTML <DL> tag.
*/
public static final int DEFLIST = 28;

/**
* Constant for HTML <DT> tag.
*/
public static final int DEFTERM = 29;

/**
* Constant for HTML <DD> tag.
*/
public static final int DEFTEXT = 30;

/**
* Constant for HTML </DL> tag.
*/
public static final int ENDDEFLIST = 31;

/**
* Constant for HTML <CITE> tag.
*/
public static final int CITE = 32;

/**
* Constant for HTML </CITE> tag.
*/
public static final int ENDCITE = 33;

/**
* Constant for HTML <CODE> tag.
*/
public static final int CODE = 34;

/**
* Constant for HTML </CODE> tag.
*/
public static final int ENDCODE = 35;

/**
* Constant for HTML <EM> tag.
*/
public static final int EM = 36;

/**
* Constant for HTML </EM> tag.
*/
public static final int ENDEM = 37;

/**
* Constant for HTML <KBD> tag.
*/
public static final int KBD = 38;

/**
* Constant for HTML </KBD> tag.
*/
public static final int ENDKBD = 39;

/**
* Constant for HTML <SAMP> tag.
*/
public static final int SAMP = 40;

/**
* Constant for HTML </SAMP> tag.
*/
public static final int ENDSAMP = 41;

/**
* Constant for HTML <DIR> tag.
*/
public static final int DIR = 42;

/**
* Constant for HTML </DIR> tag.
*/
public static final int ENDDIR = 43;

/**
* Constant for HTML <ADDRESS> tag.
*/
public static final int ADDRESS = 44;

/**
* Constant for HTML </ADDRESS> tag.
*/
public static final int ENDADDRESS = 45;

/**
* Constant for HTML <MENU> tag.
*/
public static final int MENU = 46;

/**
* Constant for HTML </MENU> tag.
*/
public static final int ENDMENU = 47;

/**
* Constant for HTML <PRE> tag.
*/
public static final int PRE = 48;

/**
* Constant for HTML </PRE> tag.
*/
public static final int ENDPRE = 49;

/**
* Constant for HTML <H4> tag.
*/
public static final int H4 = 50;

/**
* Constant for HTML <H5> tag.
*/
public static final int H5 = 51;

/**
* Constant for HTML <H6> tag.
*/
public static final int H6 = 52;

/**
* Constant for HTML <BASE> tag.
*/
public static final int BASE = 53;

/**
* Constant for HTML <OL> tag.
*/
public static final int OLIST = 54;

/**
* Constant for HTML </OL> tag.
*/
public static final int ENDOLIST = 55;

/**
* Id number for HTML tag.
*/
int tagID;

/**
* String for HTML Tag.
*/
String tag;

/**
* Constructor of HTML tag
* @param inTag The html tag as a string.
 */
 htmlTag(String inTag) {
    // The raw string is kept because draw and toString work on it again later, for example to read
    // HREF, NAME, SIZE or COLOR at draw time.
    tag = inTag;
    // Tags occupy no vertical space, so baseline and height start at zero, and the setters below
    // keep them there.
    baseline = 0;
    width = height = 0;
    String ahoy = inTag.replace('\u00A0', ' ');
    if (ahoy.equalsIgnoreCase("<BR>")) {
       // Block-level tags set endCurrentLine and a width of -1; getDim returns that width, so -1
       // is how a caller learns that the tag closes the line rather than taking up zero pixels.
       endCurrentLine = true;
       width = 0 - 1;
       tagID = BR;
    } else if (ahoy.equalsIgnoreCase("<P>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = P;
    } else if (ahoy.equalsIgnoreCase("<CENTER>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = CENTER;
    } else if (ahoy.equalsIgnoreCase("</CENTER>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = LEFT;
    } else if (ahoy.equalsIgnoreCase("<H1>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = H1;
    } else if (ahoy.equalsIgnoreCase("</H1>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = NOHEADER;
    } else if (ahoy.equalsIgnoreCase("<H2>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = H2;
    } else if (ahoy.equalsIgnoreCase("</H2>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = NOHEADER;
    } else if (ahoy.equalsIgnoreCase("<H3>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = H3;
    } else if (ahoy.equalsIgnoreCase("</H3>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = NOHEADER;
    } else if (ahoy.equalsIgnoreCase("<H4>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = H4;
    } else if (ahoy.equalsIgnoreCase("</H4>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = NOHEADER;
    } else if (ahoy.equalsIgnoreCase("<H5>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = H5;
    } else if (ahoy.equalsIgnoreCase("</H5>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = NOHEADER;
    } else if (ahoy.equalsIgnoreCase("<H6>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = H6;
    } else if (ahoy.equalsIgnoreCase("</H6>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = NOHEADER;
    } else if (ahoy.equalsIgnoreCase("<I>")) {
       // Inline style tags leave endCurrentLine false and width 0, so they change the font without
       // breaking the line; <EM> and <STRONG> share the ITALIC and BOLD ids.
       tagID = ITALIC;
    } else if (ahoy.equalsIgnoreCase("</I>")) {
       tagID = NOITALIC;
    } else if (ahoy.equalsIgnoreCase("<EM>")) {
       tagID = ITALIC;
    } else if (ahoy.equalsIgnoreCase("</EM>")) {
       tagID = NOITALIC;
    } else if (ahoy.equalsIgnoreCase("<B>")) {
       tagID = BOLD;
    } else if (ahoy.equalsIgnoreCase("</B>")) {
       tagID = NOBOLD;
    } else if (ahoy.equalsIgnoreCase("<STRONG>")) {
       tagID = BOLD;
    } else if (ahoy.equalsIgnoreCase("</STRONG>")) {
       tagID = NOBOLD;
    } else if (ahoy.equalsIgnoreCase("<SMALL>")) {
       tagID = SMALL;
    } else if (ahoy.equalsIgnoreCase("</SMALL>")) {
       tagID = NOSMALL;
    } else if (ahoy.equalsIgnoreCase("<TT>")) {
       tagID = TT;
    } else if (ahoy.equalsIgnoreCase("</TT>")) {
       tagID = NOTT;
    } else if (ahoy.equalsIgnoreCase("<BLOCKQUOTE>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = BLOCKQUOTE;
    } else if (ahoy.equalsIgnoreCase("</BLOCKQUOTE>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = NOBLOCKQUOTE;
    } else if (ahoy.equalsIgnoreCase("<DL>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = DEFLIST;
    } else if (ahoy.equalsIgnoreCase("<DT>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = DEFTERM;
    } else if (ahoy.equalsIgnoreCase("<DD>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = DEFTEXT;
    } else if (ahoy.equalsIgnoreCase("</DL>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = ENDDEFLIST;
    } else if (ahoy.toLowerCase().startsWith("<ul")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = ULIST;
    } else if (ahoy.equalsIgnoreCase("</UL>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = ENDULIST;
    } else if (ahoy.toLowerCase().startsWith("<ol")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = OLIST;
    } else if (ahoy.equalsIgnoreCase("</OL>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = ENDOLIST;
    } else if (ahoy.toLowerCase().startsWith("<li")) {
       endCurrentLine = true;
       tagID = LISTITEM;
    } else if (ahoy.toLowerCase().startsWith("<menu")) {
       endCurrentLine = true;
       tagID = MENU;
    } else if (ahoy.equalsIgnoreCase("</MENU>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = ENDMENU;
    } else if (ahoy.toLowerCase().startsWith("<dir")) {
       endCurrentLine = true;
       tagID = DIR;
    } else if (ahoy.equalsIgnoreCase("</DIR>")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = ENDDIR;
    } else if (ahoy.toLowerCase().startsWith("<pre")) {
       endCurrentLine = true;
       tagID = PRE;
    } else if (ahoy.toLowerCase().startsWith("</pre")) {
       endCurrentLine = true;
       tagID = ENDPRE;
    } else if (ahoy.equalsIgnoreCase("<listing>")) {
       endCurrentLine = true;
       tagID = PRE;
    } else if (ahoy.equalsIgnoreCase("</listing>")) {
       endCurrentLine = true;
       tagID = ENDPRE;
    } else if (ahoy.toLowerCase().startsWith("<base ")) {
         htmlTagParser sparser = new htmlTagParser(ahoy);
         String hr = null;
         if ((hr = sparser.getAttributeString("HREF")) != null) {
           tagID = BASE;
         }
    } else if (ahoy.toLowerCase().startsWith("<a ")) {
        htmlTagParser sparser = new htmlTagParser(ahoy);
        String hr = null;
        if ((hr = sparser.getAttributeString("HREF")) != null) {
          tagID = HREF;
        } else {
          String nm = null;
          if ((nm = sparser.getAttributeString("NAME")) != null) {
            tagID = NAME;
            // The shared emptyLink flag is raised at parse time for named anchors, and draw raises
            // it again when the NAME case runs.
            htmlObject.emptyLink = true;
          }
        }
    } else if (ahoy.equalsIgnoreCase("</A>")) {
        tagID = ENDANCHOR;
    } else if (ahoy.toLowerCase().startsWith("<font ")) {
        tagID = FONT;
    } else if (ahoy.equalsIgnoreCase("</font>")) {
        tagID = ENDFONT;
    } else if (ahoy.toLowerCase().startsWith("<hr")) {
       endCurrentLine = true;
       width = 0 - 1;
       tagID = RULE;
    } else if (ahoy.toLowerCase().startsWith("<basefont ")) {
         htmlTagParser sparser = new htmlTagParser(ahoy);
         Integer i;
         String s;
         if ((i = sparser.getAttributeInt("SIZE")) != null) {
            if (htmlObject.fontSizeStack.empty()) {
               // SIZE is scaled by 4, so SIZE=5 gives 20. The change is skipped while
               // fontSizeStack holds a pushed size, for example inside <SMALL> or a sized <FONT>,
               // so an enclosing region's restore is not overwritten.
               htmlObject.fontSize = 4 * i.intValue();
            }
         }
         if ((s = sparser.getAttributeString("FACE")) != null) {
            if (htmlObject.fontFaceStack.empty()) {
               htmlObject.fontFace = s;
            }
         }
    } else if (ahoy.toLowerCase().startsWith("<body")) {
         htmlTagParser sparser = new htmlTagParser(ahoy);
         Color c;
         if ((c = sparser.getAttributeColor("BGCOLOR")) != null) {
            htmlObject.bgColor = c;
         } else {
            htmlObject.bgColor = htmlObject.DEFAULTBACKGROUND;
         }
         if ((c = sparser.getAttributeColor("TEXT")) != null) {
            htmlObject.fgColor = c;
         } else {
           htmlObject.fgColor = htmlObject.DEFAULTCOLOR;
         }
         if ((c = sparser.getAttributeColor("LINK")) != null) {
            htmlObject.linkColor = c;
         } else {
            htmlObject.linkColor = htmlObject.DEFAULTLINK;
         }
    } else {
      // Anything unmatched, including comments and closing tags with no branch such as </LI>,
      // becomes UNKNOWN, and draw and getDim then leave the shared state alone.
      tagID = UNKNOWN;
    }
 }

/**
 * Render html tag.
 * @param g Graphics object for drawing.
 * @param panelWidth Width of view port.
 * @param panelHeight Height of view port.
 * @param viewer Viewer for showing html.
 */
 public synchronized void draw(Graphics g, int panelWidth, int panelHeight, Vector viewer) {

      // At draw time BODY is found by a prefix with a trailing space, so a bare <BODY> changes
      // nothing here. Missing attributes keep the current colors instead of resetting them as the
      // constructor does.
      if (tag.toLowerCase().startsWith("<body ")) {
            htmlTagParser sparser = new htmlTagParser(tag);
            Color c;
            if ((c = sparser.getAttributeColor("BGCOLOR")) != null) {
               htmlObject.bgColor =  c;
            }
            if ((c = sparser.getAttributeColor("TEXT")) != null) {
               htmlObject.fgColor = c;
            }
            if ((c = sparser.getAttributeColor("LINK")) != null) {
               htmlObject.linkColor = c;
            }
            // The graphics color is updated at once so the text drawn after the tag uses the new
            // foreground color.
            g.setColor(htmlObject.fgColor);
      } else if (tag.toLowerCase().startsWith("<basefont ")) {
           htmlTagParser sparser = new htmlTagParser(tag);
           Integer i;
           String s;
           // At draw time the BASEFONT SIZE value is scaled by 4 as in the constructor, so SIZE=3
           // gives 12.
           if ((i = sparser.getAttributeInt("SIZE")) != null) {
              if (htmlObject.fontSizeStack.empty()) {
                 htmlObject.fontSize = 4 * i.intValue();
              }
           }
           if ((s = sparser.getAttributeString("FACE")) != null) {
              if (htmlObject.fontFaceStack.empty()) {
                 htmlObject.fontFace = s;
              }
           }
           // The rebuilt font combines the possibly changed face and size with the current style
           // bits.
           g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
      }

      // Each case mutates static htmlObject state. An opening case pushes the old size, style,
      // face or color before changing it, and its closing case pops that value back, so a closing
      // tag expects a matching earlier push in the same pass.
      switch (tagID) {
         case (BR):
            // <BR> sets lineBreak while <P> sets newLine; the two flags are kept apart so the code
            // that reads them can space the next line differently.
            htmlObject.lineBreak = true;
            break;
         case (P):
            htmlObject.newLine = true;
            break;
         // CENTER and LEFT share one boolean, so centering does not nest: the first </CENTER>
         // turns centering off even inside an outer <CENTER>.
         case (CENTER):
            htmlObject.lineBreak = true;
            htmlObject.centered = true;
            break;
         case (LEFT):
            htmlObject.lineBreak = true;
            htmlObject.centered = false;
            break;
         // H1 to H3 push both size and style, then OR in BOLD so an enclosing italic survives; for
         // example <I><H2> gives 22-point bold italic. NOHEADER pops both stacks to restore them.
         case (H1):
            htmlObject.newLine = true;
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 26;
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (H2):
            htmlObject.newLine = true;
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 22;
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (H3):
            htmlObject.newLine = true;
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 18;
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         // Pops one entry from each of the two stacks, which matches the two pushes made by any
         // opening header H1 through H6.
         case (NOHEADER):
            htmlObject.lineBreak = true;
            htmlObject.fontSize = ((Integer)htmlObject.fontSizeStack.pop()).intValue();
            htmlObject.fontAttribute = ((Integer)htmlObject.fontAttributeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         // The old style bits are pushed before ITALIC is ORed in, so </I> restores exactly the
         // earlier style; for example PLAIN becomes ITALIC and then PLAIN again.
         case (ITALIC):
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.ITALIC;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (BOLD):
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         // SMALL sets a fixed 10-point size rather than scaling the current one, and NOSMALL pops
         // the saved size.
         case (SMALL):
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontSize = 10;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         // TT, PRE and a FONT FACE all share fontFaceStack, so their closing tags must come in the
         // reverse order of their opening tags, or the wrong face is restored.
         case (TT):
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (CODE):
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (CITE):
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.ITALIC;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (EM):
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.ITALIC | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (KBD):
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (SAMP):
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          // Restores the face saved by the matching TT, whatever face was active before it.
          case (NOTT):
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (ENDCODE):
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (ENDCITE):
            htmlObject.fontAttribute = ((Integer)htmlObject.fontAttributeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (ENDEM):
            htmlObject.fontAttribute = ((Integer)htmlObject.fontAttributeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (ENDKBD):
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (ENDSAMP):
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (NOITALIC):
            htmlObject.fontAttribute = ((Integer)htmlObject.fontAttributeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (NOBOLD):
            htmlObject.fontAttribute = ((Integer)htmlObject.fontAttributeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (NOSMALL):
            htmlObject.fontSize = ((Integer)htmlObject.fontSizeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         // Indents both margins by one unit and switches to a fixed 13-point size; NOBLOCKQUOTE
         // undoes all three, and the size comes back from fontSizeStack.
         case (BLOCKQUOTE):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent + 1;
            htmlObject.rightIndent = htmlObject.rightIndent + 1;
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontSize = 13;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (NOBLOCKQUOTE):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent - 1;
            htmlObject.rightIndent = htmlObject.rightIndent - 1;
            htmlObject.fontSize = ((Integer)htmlObject.fontSizeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          // The current foreground is pushed onto fontColorStack before the link color takes over,
          // and the HREF text is kept in hyperNameString for the link area that follows. ENDANCHOR
          // pops the color.
          case (HREF):
            htmlObject.hyperLink = true;
            htmlObject.fontColorStack.push(htmlObject.fgColor);
            htmlObject.fgColor = htmlObject.linkColor;
            String hn = null;
            if ((hn = (new htmlTagParser(tag)).getAttributeString("HREF")) != null) {
               htmlObject.hyperNameString = hn;
            } else {
               htmlObject.hyperNameString = null;
            }
            g.setColor(htmlObject.fgColor);
            break;
         // A named anchor changes no color and pushes nothing, so its </A> must not pop; ENDANCHOR
         // checks hyperLink for exactly this reason.
         case (NAME):
            htmlObject.hyperName = true;
            String nm = null;
            if ((nm = (new htmlTagParser(tag)).getAttributeString("NAME")) != null) {
               htmlObject.hyperNameString = nm;
               htmlObject.emptyLink = true;
            }
            break;
         // Only a link anchor pushed a color, so the pop is guarded by hyperLink. A </A> that
         // closes a NAME anchor leaves the color stack alone.
         case (ENDANCHOR):
            if (htmlObject.hyperLink) {
               htmlObject.fgColor = (Color)htmlObject.fontColorStack.pop();
               htmlObject.hyperLink = false;
               g.setColor(htmlObject.fgColor);
            }
            break;
         // Each of size, color and face is pushed at most once, tracked by the shared popFont,
         // popColor and popFace flags. A nested <FONT> can only change an attribute that no
         // enclosing <FONT> has already set.
         case (FONT):
            htmlTagParser sparser = new htmlTagParser(tag);
            Color c;
            Integer i;
            if ((i = sparser.getAttributeInt("SIZE")) != null) {
                  if (!htmlObject.popFont) {
                      htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
                      // Example: <FONT SIZE=5> sets 20 points and raises popFont. An inner <FONT
                      // SIZE=2> is then ignored, and the first </FONT> restores the size saved
                      // before the outer tag.
                      htmlObject.fontSize = 4 * i.intValue();
                      htmlObject.popFont = true;
                  }
             }
             if ((c = sparser.getAttributeColor("COLOR")) != null) {
                 if (!htmlObject.popColor) {
                    htmlObject.fontColorStack.push(htmlObject.fgColor);
                    htmlObject.fgColor = c;
                    htmlObject.popColor = true;
                    g.setColor(htmlObject.fgColor);
                 }
              }
             String s; 
             if ((s = sparser.getAttributeString("FACE")) != null) {
                 if (!htmlObject.popFace) {
                    htmlObject.fontFaceStack.push(htmlObject.fontFace);
                    htmlObject.fontFace = s;
                    htmlObject.popFace = true;
                 }
             }
             g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
             break;
         // Pops only what the earlier FONT pushed, as recorded by the flags, and clears each flag
         // so the next <FONT> can push again. A second </FONT> after a nested pair changes
         // nothing.
         case (ENDFONT):
             if (htmlObject.popFont) {
                 htmlObject.popFont = false;
                 htmlObject.fontSize = ((Integer)htmlObject.fontSizeStack.pop()).intValue();
             }
             if (htmlObject.popColor) {
                 htmlObject.popColor = false;
                 htmlObject.fgColor = (Color)htmlObject.fontColorStack.pop();
                 g.setColor(htmlObject.fgColor);
             }
             if (htmlObject.popFace) {
                 htmlObject.popFace = false;
                 htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
             }
             g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
             break;
         // An unordered list pushes one entry on each of three stacks: bullets on, the ROUND
         // marker, and a count slot. ENDULIST pops all three, which keeps their depths in step
         // with the list nesting.
         case (ULIST):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent + 1;
            htmlObject.inList = htmlObject.inList + 1;
            htmlObject.listBullets.push(Boolean.valueOf(true));
            htmlObject.bulletType.push(ROUND);
            // Round bullets need no counter, so a null fills the slot, which keeps
            // roundBulletCount paired with each <UL>.
            htmlObject.roundBulletCount.push(null);
            break;
         // Each pop is guarded, so a stray </UL> with empty stacks does not fail. The indent and
         // inList counters are still decremented either way.
         case (ENDULIST):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent - 1;
            htmlObject.inList = htmlObject.inList - 1;
            if (!htmlObject.listBullets.empty()) {
               htmlObject.listBullets.pop();
            }
            if (!htmlObject.bulletType.empty()) {
               htmlObject.bulletType.pop();
            }
            if (!htmlObject.roundBulletCount.empty()) {
               htmlObject.roundBulletCount.pop();
            }
            break;
         // Outside any list (inList 0) <LI> does nothing. Inside one, doBullet copies the top of
         // listBullets: true for <UL> and <OL>, false for <DIR> and <MENU>.
         case (LISTITEM):
            if (htmlObject.inList > 0) {
               if (!htmlObject.listBullets.empty()) {
                  htmlObject.doBullet = ((Boolean)htmlObject.listBullets.peek()).booleanValue();
               }
               htmlObject.lineBreak = true;
            }
            break;
         case (RULE):
            htmlObject.lineBreak = true;
            htmlObject.Y = htmlObject.Y + 15;
            htmlObject.X = 3;
            // The viewer must actually be an htmlVector, since its background color is read here
            // to derive both shades of the rule.
            g.setColor(((htmlVector)viewer).getBackground().darker().darker());
            g.drawLine(htmlObject.X, htmlObject.Y, htmlObject.X + panelWidth - 3 - 1, htmlObject.Y);
            htmlObject.Y = htmlObject.Y + 1;
            g.setColor(((htmlVector)viewer).getBackground().brighter().brighter());
            g.drawLine(htmlObject.X, htmlObject.Y, htmlObject.X + panelWidth - 3 - 1, htmlObject.Y);
            htmlObject.Y = htmlObject.Y + 0;
            // Recording the rule's bottom as maxY and resetting X to 0 lets the next content start
            // on a fresh line below the rule.
            htmlObject.maxY = htmlObject.Y;
            htmlObject.X = 0;
            g.setColor(htmlObject.fgColor);
            break;
         // Each <DL> pushes false, meaning this level has not yet added its indent. DEFTERM and
         // DEFTEXT turn entries to true as they add that indent, and ENDDEFLIST removes it.
         case (DEFLIST):
            htmlObject.newLine = true;
            htmlObject.defListStack.push(Boolean.valueOf(false));
            break;
         // Trace for a first list at indent 0 with stack [false]: the drain indents once to 1 and
         // rebuilds [true]; the top is then swapped for false and indent drops back to 0. The term
         // therefore sits one level left of its text.
         case (DEFTERM):
            if (!htmlObject.defListStack.empty()) {
               // When newLine is already pending, the line will end anyway, so lineBreak is set
               // only when it is not.
               if (!htmlObject.newLine) {
                  htmlObject.lineBreak = true;
               }
               // Popping into a new stack reverses the order, but every rebuilt entry is true, so
               // the order does not matter.
               Stack stack = new Stack();
               while (!htmlObject.defListStack.empty()) {
                  if (!((Boolean)htmlObject.defListStack.pop()).booleanValue())
                     htmlObject.indent = htmlObject.indent + 1;
                  stack.push(Boolean.valueOf(true));
               }
               htmlObject.defListStack = stack;
               // Swapping the top back to false makes the next <DD> add this level's indent again,
               // after the term was drawn one level out.
               htmlObject.defListStack.pop();
               htmlObject.defListStack.push(Boolean.valueOf(false));
               htmlObject.indent = htmlObject.indent - 1;
            }
            break;
         // Continuing the trace: stack [false] at indent 0 becomes [true] at indent 1, so the
         // definition text is indented. A later <DT> finds true, adds nothing and steps back to 0.
         case (DEFTEXT):
            if (!htmlObject.defListStack.empty()) {
               htmlObject.lineBreak = true;
               Stack stack = new Stack();
               while (!htmlObject.defListStack.empty()) {
                  if (!((Boolean)htmlObject.defListStack.pop()).booleanValue())
                     htmlObject.indent ++;
                  stack.push(Boolean.valueOf(true));
               }
               htmlObject.defListStack = stack;
            }
            break;
         // If the top is true, the level's indent is still applied (after <DD>) and is removed. If
         // it is false (ending after <DT>), DEFTERM has already taken it back. Either way the
         // entry is popped.
         case (ENDDEFLIST):
            if (!htmlObject.defListStack.empty()) {
               htmlObject.newLine = true;
               if (((Boolean)htmlObject.defListStack.peek()).booleanValue()) {
                  htmlObject.indent = htmlObject.indent - 1;
               }
               htmlObject.defListStack.pop();
            }
            break;
         // DIR and MENU push false on listBullets so their items get no bullet. They push nothing
         // on bulletType or any count stack, and their closing tags pop only listBullets.
         case (DIR):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent + 1;
            htmlObject.inList = htmlObject.inList + 1;
            htmlObject.listBullets.push(Boolean.valueOf(false));
            break;
         case (ENDDIR):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent - 1;
            htmlObject.inList = htmlObject.inList - 1;
            if (!htmlObject.listBullets.empty()) {
               htmlObject.listBullets.pop();
            }
            break;
         case (MENU):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent + 1;
            htmlObject.inList = htmlObject.inList + 1;
            htmlObject.listBullets.push(Boolean.valueOf(false));
            break;
         case (ENDMENU):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent - 1;
            htmlObject.inList = htmlObject.inList - 1;
            if (!htmlObject.listBullets.empty()) {
               htmlObject.listBullets.pop();
            }
            break;
         // Preformatted mode switches to Courier, saving the old face on fontFaceStack, and raises
         // preFormatted for the text-handling code.
         case (PRE):
            htmlObject.newLine = true;
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            htmlObject.preFormatted = true;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         // Pops the face that PRE saved, so a TT or FONT FACE opened inside <PRE> must be closed
         // first.
         case (ENDPRE):
            htmlObject.newLine = true;
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            htmlObject.preFormatted = false;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         // H4 to H6 replace the style bits instead of ORing them, so an enclosing <I> or <B> is
         // dropped until NOHEADER pops the saved style; all three use 14 points.
         case (H4):
            htmlObject.newLine = true;
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 14;
            htmlObject.fontAttribute = Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (H5):
            htmlObject.newLine = true;
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 14;
            htmlObject.fontAttribute = Font.ITALIC | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (H6):
            htmlObject.newLine = true;
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 14;
            htmlObject.fontAttribute = Font.ITALIC;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         // The base URL changes at draw time, so it affects only links handled after this tag in
         // the pass.
         case (BASE):
            String hrefBase = null;
            if ((hrefBase = new htmlTagParser(tag).getAttributeString("HREF")) != null) {
               htmlObject.urlBase = hrefBase;
            }
            break;
         // An ordered list marks bullets on, pushes the NUMBER marker and starts its own counter
         // at 1 on numberBulletCount. ENDOLIST pops the counter, so a nested list does not disturb
         // the outer list's count.
         case(OLIST):
            htmlObject.lineBreak = true;
            htmlObject.indent ++;
            htmlObject.inList ++;
            htmlObject.listBullets.push(Boolean.valueOf(true));
            htmlObject.bulletType.push(NUMBER);
            htmlObject.numberBulletCount.push(Integer.valueOf(1));
            break;
         // Mirrors ENDULIST but pops numberBulletCount instead of roundBulletCount; indent and
         // inList drop even when the stacks are empty.
         case(ENDOLIST):
            htmlObject.lineBreak = true;
            htmlObject.indent --;
            htmlObject.inList --;
            if (!htmlObject.listBullets.empty()) {
               htmlObject.listBullets.pop();
            }
            if (!htmlObject.bulletType.empty()) {
               htmlObject.bulletType.pop();
            }
            if (!htmlObject.numberBulletCount.empty()) {
               htmlObject.numberBulletCount.pop();
            }
            break;
         // Unknown tags, and BODY and BASEFONT (handled before the switch), leave the shared state
         // unchanged here.
         case(UNKNOWN):
         default:
      }
   }

/**
* Render html tag; same as draw.
 *
 * @param g Graphics object for drawing.
 * @param panelWidth Width of view port.
 * @param panelHeight Height of view port.
 * @param viewer Viewer for showing html.
 */
public void falseY(Graphics g, int panelWidth, int panelHeight, Vector viewer) {
      // Delegates to draw, so every push, pop and flag change happens again; calling both for the
      // same tag in one pass would apply its effect twice.
      draw(g, panelWidth, panelHeight, viewer);
}

/**
 * Return dimension of object.
 * @param g Graphics surface.
 * @return dimension of object.
 */
public Dimension getDim(Graphics g) {

      // Layout pass. It applies the same font, face and indent changes as draw so that text after
      // the tag is measured in the right font. It skips colors, links, rules, definition lists,
      // bullets and the newLine flag, and all of its own pushes and pops must balance within the
      // pass.
      switch (tagID) {
         case (H1):
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 26;
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (H2):
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 22;
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (H3):
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 18;
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (NOHEADER):
            htmlObject.fontSize = ((Integer)htmlObject.fontSizeStack.pop()).intValue();
            htmlObject.fontAttribute = ((Integer)htmlObject.fontAttributeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (ITALIC):
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.ITALIC;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (BOLD):
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (CODE):
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (CITE):
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontAttribute = htmlObject.fontAttribute | Font.ITALIC;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (KBD):
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (SAMP):
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (SMALL):
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontSize = 10;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (TT):
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (NOTT):
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (ENDCODE):
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (ENDCITE):
            htmlObject.fontAttribute = ((Integer)htmlObject.fontAttributeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (ENDKBD):
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
          case (ENDSAMP):
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (NOITALIC):
            htmlObject.fontAttribute = ((Integer)htmlObject.fontAttributeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (NOBOLD):
            htmlObject.fontAttribute = ((Integer)htmlObject.fontAttributeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (NOSMALL):
            htmlObject.fontSize = ((Integer)htmlObject.fontSizeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (BLOCKQUOTE):
            htmlObject.indent = htmlObject.indent + 1;
            htmlObject.rightIndent = htmlObject.rightIndent + 1;
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontSize = 13;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (NOBLOCKQUOTE):
            htmlObject.indent = htmlObject.indent - 1;
            htmlObject.rightIndent = htmlObject.rightIndent - 1;
            htmlObject.fontSize = ((Integer)htmlObject.fontSizeStack.pop()).intValue();
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         // Unlike draw, only SIZE and FACE are applied, because color does not affect measurement.
         // popColor is left untouched, so the color state from draw is not disturbed.
         case (FONT):
             htmlTagParser sparser = new htmlTagParser(tag);
             Integer i;
             if ((i = sparser.getAttributeInt("SIZE")) != null) {
                  if (!htmlObject.popFont) {
                      htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
                      htmlObject.fontSize = 4 * i.intValue();
                      htmlObject.popFont = true;
                  }
              }
              String s; 
              if ((s = sparser.getAttributeString("FACE")) != null) {
                 if (!htmlObject.popFace) {
                    htmlObject.fontFaceStack.push(htmlObject.fontFace);
                    htmlObject.fontFace = s;
                    htmlObject.popFace = true;
                 }
              }
             g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
             break;
         // Restores only the size and face pushed by the FONT case above, clearing their flags so
         // the draw pass can push again.
         case (ENDFONT):
             if (htmlObject.popFont) {
                htmlObject.popFont = false;
                htmlObject.fontSize = ((Integer)htmlObject.fontSizeStack.pop()).intValue();
             }
             if (htmlObject.popFace) {
                htmlObject.popFace = false;
                htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
             }
             g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
             break;
         // List tags change indent and inList so wrapped widths are computed at the right margin,
         // but no bullet or count stack is touched here; draw does that.
         case (ULIST):
         case (DIR):
         case (MENU):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent + 1;
            htmlObject.inList = htmlObject.inList + 1;
            break;
         case (ENDULIST):
         case (ENDDIR):
         case (ENDMENU):
            htmlObject.lineBreak = true;
            htmlObject.indent = htmlObject.indent - 1;
            htmlObject.inList = htmlObject.inList - 1;
            break;
         // Preformatted text is measured in Courier with preFormatted set, matching what draw will
         // use.
         case (PRE):
            htmlObject.fontFaceStack.push(htmlObject.fontFace);
            htmlObject.fontFace = "Courier";
            htmlObject.preFormatted = true;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (ENDPRE):
            htmlObject.fontFace = (String)htmlObject.fontFaceStack.pop();
            htmlObject.preFormatted = false;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (H4):
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 14;
            htmlObject.fontAttribute = Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (H5):
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 14;
            htmlObject.fontAttribute = Font.ITALIC | Font.BOLD;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case (H6):
            htmlObject.fontSizeStack.push(new Integer(htmlObject.fontSize));
            htmlObject.fontAttributeStack.push(new Integer(htmlObject.fontAttribute));
            htmlObject.fontSize = 14;
            htmlObject.fontAttribute = Font.ITALIC;
            g.setFont(new Font(htmlObject.fontFace, htmlObject.fontAttribute, htmlObject.fontSize));
            break;
         case(UNKNOWN):
         default:
      }
      // Width comes from the constructor: -1 for line-ending tags such as <BR>, <P> or <UL>, and 0
      // for inline or unknown ones. Height is always reported as 0.
      return new Dimension(width, 0);
}

/**
* Height of a tag is always zero; the argument is ignored.
 *
 * @param inHeight Height in pixels.
 */
public void setHeight(int inHeight) {
      // Forcing zero keeps a tag from adding vertical space to any line it sits on.
      height = 0;
}

/**
* Gets baseline of html code.
 *
 */
public int getBaseline() {
      // Stays 0 for every tag, because the constructor and setBaseline both write zero.
      return baseline;
}
/**
* Baseline of a tag is always zero; the argument is ignored.
 *
 */
public void setBaseline(int inBaseline) {
   // Any baseline offered by the line layout is discarded, so the tag never shifts the line's
   // baseline.
   baseline = 0;
}

/**
 * Gets short html tag description.
 */
public String toString() {
  // Returns the raw tag as given to the constructor, with any non-breaking spaces still in place.
  return tag;
}

}
