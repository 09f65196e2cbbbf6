/*
 * Walks a document content tree depth first and writes it to a stream as ICF commands mixed with
 * plain text bytes. init chooses the root and wraps the stream, and export runs exportText once
 * and then drops every reference. exportText enters a node's first child and then its next
 * sibling. It pushes a clone of each node's attribute set on entry and pops it on exit, and calls
 * ParseAttribs to turn attribute differences into opening and closing commands. Text nodes and
 * character runs share the fields text, curPos, holestart and holesize, so a child run consumes
 * buffer positions that its parent's loop then skips. Section margins and width, and the font
 * table filled for the document node, are read later by paragraph, column and character handling.
 */
package corel.wf.converters;

import corel.af.convertermanager.UnitConversion;
import corel.wf.AttrSet;
import corel.wf.Content;
import corel.wf.Doc;
import corel.wf.PersistI;
import corel.wf.Text;
import corel.wf.WPExportConverterI;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Stack;

/**
 * A converter that exports the ICF format.
 * @see corel.wf.PersistI
 */
public class ICFExport implements WPExportConverterI {

/**
 * Attribute names and values bound once through Doc.bindToken. Attribute types are matched against
 * these with equals, but several values (script, justify, bullet style, the parent type in frame
 * breaks) are compared by reference, so those only match when they are the very string objects
 * returned here.
 */
private static String Bound_Tap = Doc.bindToken("_Tap");
private static String Bound_Document = Doc.bindToken("_Document");
private static String Bound_Section = Doc.bindToken("_Section");
private static String Bound_Columns = Doc.bindToken("_Columns");
private static String Bound_Paragraph = Doc.bindToken("_Paragraph");
private static String Bound_Character = Doc.bindToken("_Character");
private static String Bound_FrameBreak = Doc.bindToken("_FrameBreak");
private static String Bound_Width = Doc.bindToken("Width");
private static String Bound_Height = Doc.bindToken("Height");
private static String Bound_TMargin = Doc.bindToken("TMargin");
private static String Bound_BMargin = Doc.bindToken("BMargin");
private static String Bound_LMargin = Doc.bindToken("LMargin");
private static String Bound_RMargin = Doc.bindToken("RMargin");
private static String Bound_BgColor = Doc.bindToken("BgColor");
private static String Bound_Column = Doc.bindToken("Columns");
private static String Bound_Margin = Doc.bindToken("Margin");
private static String Bound_LSpacing = Doc.bindToken("LSpacing");
private static String Bound_ParaSpacing = Doc.bindToken("ParaSpacing");
private static String Bound_Justify = Doc.bindToken("Justify");
private static String Bound_FIndent = Doc.bindToken("FIndent");
private static String Bound_Prefix = Doc.bindToken("Prefix");
private static String Bound_BulletStyle = Doc.bindToken("BulletStyle");
private static String Bound_LIndent = Doc.bindToken("LIndent");
private static String Bound_RIndent = Doc.bindToken("RIndent");
private static String Bound_TabWidths = Doc.bindToken("TabWidths");
private static String Bound_TabTypes = Doc.bindToken("TabTypes");
private static String Bound_FName = Doc.bindToken("FName");
private static String Bound_FSize = Doc.bindToken("FSize");
private static String Bound_Bold = Doc.bindToken("Bold");
private static String Bound_Ital = Doc.bindToken("Ital");
private static String Bound_Und = Doc.bindToken("Und");
private static String Bound_Strk = Doc.bindToken("Strk");
private static String Bound_FgColor = Doc.bindToken("FgColor");
private static String Bound_SScript = Doc.bindToken("SScript");
private static String Bound_Left = Doc.bindToken("Left");
private static String Bound_Right = Doc.bindToken("Right");
private static String Bound_Center = Doc.bindToken("Center");
private static String Bound_Full = Doc.bindToken("Full");
private static String Bound_All = Doc.bindToken("All");
private static String Bound_None = Doc.bindToken("None");
private static String Bound_Bullet = Doc.bindToken("Bullet");
private static String Bound_Number = Doc.bindToken("Number");
private static String Bound_Circle = Doc.bindToken("Circle");
private static String Bound_Square = Doc.bindToken("Square");
private static String Bound_Triangle = Doc.bindToken("Triangle");
private static String Bound_Diamond = Doc.bindToken("Diamond");
private static String Bound_Decimal = Doc.bindToken("Decimal");
private static String Bound_DotLeft = Doc.bindToken("DotLeft");
private static String Bound_DotRight = Doc.bindToken("DotRight");
private static String Bound_DotCenter = Doc.bindToken("DotCenter");
private static String Bound_DotDecimal = Doc.bindToken("DotDecimal");
private static String Bound_Superscript = Doc.bindToken("Superscript");
private static String Bound_Subscript = Doc.bindToken("Subscript");

/**
 * Control characters recognized in the text buffer. Each loop in exportText switches on them, and
 * any other character is written to the stream as a single byte.
 */
private final static char ParagraphBreakChar = '\n';
private final static char PageBreakChar = '\f';
private final static char SpecialTextChar = (char)11;
private final static char LineBreakChar = '\r';
private final static char TabChar = '\t';

  /**
   * m_doc stays null when init received a bare Content. It is passed as the document to the empty
   * AttrSet built when a node has no next sibling.
   */
  Doc m_doc;
  Content m_content;
  PrintStream m_stream;
  /**
   * Holds a clone of the attribute set of each node that has been entered and not yet left. The
   * top entry is popped on leaving a node so that ParseAttribs can compare it with the next
   * sibling's set.
   */
  Stack attr_stack = new Stack();

  /**
   * Both flags start true and are reset to true after every paragraph break. bullet gates the
   * single "InternalB" call for a paragraph with a prefix, and redo gates the single "Internal"
   * indent and spacing call, so each fires at most once per paragraph.
   */
  boolean bullet = true;
  boolean redo = true;
  /**
   * Character buffer of the current Text node and its gap. Buffer positions from holestart up to
   * holestart + holesize hold no text and are jumped over whenever curPos is stepped onto
   * holestart.
   */
  char[] text;
  int holestart, holesize;
  /**
   * Next buffer position to write. It is shared across the recursion, so nested character runs
   * advance it and the enclosing Text loop resumes where they stopped. endPos is the inclusive
   * last buffer index of the current Text node.
   */
  int curPos;
  int endPos;
  String m_attrtype;
  /**
   * Clone of the attribute set of the node most recently entered. It is passed as newset to
   * "Update", so ParseAttribs sees the context that was in force before the node.
   */
  AttrSet m_attrset;
  /**
   * Both are set only by a Section "Update": marginholder becomes that section's attribute set,
   * and width its page width in twips (12240 when absent). Paragraph, column and section handling
   * dereference them, so a section has to be entered before any of those nodes.
   */
  AttrSet marginholder;
  /**
   * Reused for the commands emitted inside exportText's text loops. Each use clears it, names it
   * and writes it.
   */
  ICFCommand commandToken = new ICFCommand();
  /**
   * Scratch values for the paragraph break cases: theInt is the stored paragraph spacing, and
   * theint is its twips value, counted down by 240 as extra breaks are written.
   */
  Integer theInt;
  Integer width;
  int theint;
  /**
   * Maps an index to a font name and is filled on the Document "Update" or "New". Keys 0, 1 and 2
   * line up with the metric numbers SPF uses for Courier, Helvetica and Times, and key 2 is also
   * the default font that section and character-end commands restore.
   */
  Hashtable fonts = new Hashtable();

  /**
   * Inialize the converter.
   * @param persist The source of data.
   * @param stream The output stream.
   */
  public void init(PersistI persist, OutputStream stream)
  {
  // Only Doc and Content are recognized. For any other PersistI neither field is assigned, so
  // export does nothing unless a source is already set.
  if (persist instanceof Doc)
    {
    m_doc = (Doc)persist;
    // A Doc is exported from its content tree.
    m_content = m_doc.getContent();
    }
  else if (persist instanceof Content)
    {
    m_doc = null;
    m_content = (Content)persist;
    }
  m_stream = new PrintStream(stream);
  }

  /**
   * Export the contents of the persist source to the output stream.
   * @throws IOException Thrown when an errors happen writing to the
   * stream.
   */
  public void export()
    throws java.io.IOException
  {
  // Returns without writing when init was never given a usable source and stream, or when a
  // previous export already cleared them.
  if ((m_doc == null && m_content == null) || m_stream == null)
    {
    return;
    }

  exportText( m_content );

  // Clearing the references means each export needs a fresh init, and a second export call without
  // one writes nothing.
  m_doc = null;
  m_content = null;
  m_stream = null;

  }

  /**
   * Writes one node and, through recursion, its children and every following sibling. Text nodes
   * write their whole buffer range. Character runs write the parent text up to their start and
   * then their own span. Any other node only emits commands for its attributes. Before leaving a
   * node, its pushed set is popped and compared with the next sibling's set, or with an empty set
   * of the same type when there is no sibling.
   */
  private void exportText(Content content) 
    throws java.io.IOException 
  {

    AttrSet attrs;
    char ch = 0;
    Object hey = null;
    Object holder = null;

    // hey is null and is never reassigned, so this ends the recursion at a missing child or
    // sibling.
    if(content == hey) 
      return;
 
    if(content instanceof Text) {
      int startPos = 0;
      // The buffer and gap replace the shared fields for the whole subtree below this Text node.
      text = ((Text)content).getChars();
      holestart = ((Text)content).getHoleStart();
      holesize = ((Text)content).getHoleSize();
      if (startPos > 0)
        {
        ch = (char)startPos;
        int allowbullet = 0; 
        curPos = -1;
        }
      else curPos = ((Text)content).getFirstPos();

      endPos = ((Text)content).getLastPos();
      attrs = content.getAttrSet();
      // Emits the opening commands for this node against the current context before any of its
      // text, then makes a clone of its set the new context.
      ParseAttribs(content, m_attrset, attrs, "Update");

      this.m_attrset = (AttrSet)attrs.clone();
      attr_stack.push(this.m_attrset);
      // Children are character runs, and they run before the loop below. They write the text up to
      // and through their own spans and advance curPos, so the loop only writes what follows the
      // last run.
      if(content.getFirstChild() != hey) {
        exportText(content.getFirstChild());
      }
      // Prefix, indents and spacing are read from this Text node for every character, because they
      // belong to the paragraph.
      attrs = content.getAttrSet();
      for(;(curPos <= endPos);)
        {
        if (curPos != -1) ch = text[curPos];
        // The first character of a paragraph with a prefix triggers the bullet commands once.
        if (bullet && attrs.getAttr(Bound_Prefix) != null)
          {
          ParseAttribs(content, m_attrset, attrs, "InternalB");
          bullet = false;
          }
        // The paragraph break test keeps an empty paragraph from emitting indent commands.
        // Paragraphs with a prefix are handled by "InternalB" instead.
        if (redo && 
           (attrs.getAttr(Bound_LIndent) != null ||
            attrs.getAttr(Bound_FIndent) != null ||
            attrs.getAttr(Bound_RIndent) != null ||
            attrs.getAttr(Bound_ParaSpacing) != null) &&
            ch != ParagraphBreakChar &&
            attrs.getAttr(Bound_Prefix) == null)
          {
          ParseAttribs(content, m_attrset, attrs, "Internal");  
          redo = false;
          }        
        switch(ch)
          {
          case TabChar:  
            commandToken.clear();
            commandToken.setName(ICFTags.TAB);
            commandToken.write(m_stream);
            break;
          case ParagraphBreakChar:  //newline
            commandToken.clear();
            commandToken.setName(ICFTags.HNL);
            commandToken.write(m_stream);
            theInt = (Integer)attrs.getAttr(Bound_ParaSpacing);
            if (theInt != null)
              {
              // extra line breaks for the paragraph spacing, one per 240 twips (rounded)
              theint = (int)UnitConversion.micronsToTwips(theInt.intValue() / 15.5);
              // The HNL command just written gets parameter 1 and is rewritten once per loop step.
              // The loop runs while theint is at least 120: for 500 it writes at 500 and 260 and
              // stops at 20, and for 360 it writes at 360 and 120.
              commandToken.addNextParam(new Integer(1));
              for(;((theint - 240) >= -120);theint -= 240)
                commandToken.write(m_stream);
              }
            // Re-arms the indent and bullet checks for the next paragraph.
            redo = true;
            bullet = true;
            break;
          case SpecialTextChar:
            break;
          case LineBreakChar:  //line break
            break;
          default:
            // Characters above 127 become spaces, and PrintStream.write(int) writes only the low
            // byte, so only 7-bit ASCII reaches the stream from here.
            if (ch > 127) ch = ' ';
            m_stream.write(ch);
            break;
          }
        // Stepping onto holestart jumps to the first position after the gap. endPos is a buffer
        // index, so the loop bound already includes the gap.
        if(++curPos == holestart)
          curPos += holesize;
        }
      ch = text[endPos];
      // Leaves this node by popping its context. The popped set is the oldset for the "End" call.
      m_attrset = (AttrSet)attr_stack.pop();
      if(content.getNextSibling() != hey) 
        {
        // Compares the finished set with the next sibling's, so only attributes that stop there
        // get closing commands, then continues with the sibling.
        ParseAttribs(content, content.getNextSibling().getAttrSet(), m_attrset, "End");

        exportText(content.getNextSibling());
        }
      else 
        {
        // Without a sibling the comparison is against an empty set of the same type, so every
        // attribute still set is closed.
        ParseAttribs(content, new AttrSet(m_doc, m_attrset.getAttrType()), m_attrset, "End");
        attrs = null;
        holder = hey;
        }
      }
    else
      {
      // A character run covers getCount positions starting at getOrder in the parent Text node's
      // buffer.
      if (content.getAttrType().equals(Bound_Character))
        {
        int start;
        int end;
        AttrSet blah;
        start = content.getOrder();
        end = content.getCount();
        // Paragraph checks use the parent Text node's attributes, because a run carries only
        // character attributes.
        blah = content.getParent().getAttrSet();
        // Writes any parent text between the current position and the run's start under the
        // enclosing context, before the run's own formatting opens.
        if (start > curPos)
          {
          for(;(curPos < start);)
            {
            if (curPos != -1) ch = text[curPos];
            if (bullet && blah.getAttr(Bound_Prefix) != null)
              {
              ParseAttribs(content, m_attrset, blah, "InternalB");
              bullet = false;
              }
            if (redo &&
               (blah.getAttr(Bound_LIndent) != null ||
                blah.getAttr(Bound_FIndent) != null ||
                blah.getAttr(Bound_RIndent) != null ||
                blah.getAttr(Bound_ParaSpacing) != null) &&
                ch != ParagraphBreakChar &&
                blah.getAttr(Bound_Prefix) == null)
              {
              ParseAttribs(content, m_attrset, blah, "Internal");
              redo = false;
              }
            switch(ch)
              {
              case TabChar:
                commandToken.clear();
                commandToken.setName(ICFTags.TAB);
                commandToken.write(m_stream);
                break;
              case ParagraphBreakChar:  //newline
                commandToken.clear();
                commandToken.setName(ICFTags.HNL);
                commandToken.write(m_stream);
                theInt = (Integer)content.getParent().getAttrSet().getAttr(Bound_ParaSpacing);
                if (theInt != null)
                  {
                  theint = (int)UnitConversion.micronsToTwips(theInt.intValue() / 15.5);
                  commandToken.addNextParam(new Integer(1));
                  for(;((theint - 240) >= -120); theint -= 240)
                    commandToken.write(m_stream);
                  }
                bullet = true;
                redo = true;
                break;
              case SpecialTextChar:
                break;
              case LineBreakChar:  //line break
                break;
              case PageBreakChar:
                commandToken.clear();
                commandToken.setName(ICFTags.HNP);
                commandToken.write(m_stream);
                break;
              default:
                if (ch > 127) ch = ' ';
                m_stream.write(ch);
                break;
              }
            // Like the main Text loop, this loop skips the gap hole when it steps curPos.
            // Only this switch handles PageBreakChar by emitting HNP; the other two loops drop the
            // form feed.
            if(++curPos == holestart)
              curPos += holesize;
            }
          }

          // Opens the run's formatting against the context left by the parent or the previous run,
          // and pushes its clone.
          attrs = content.getAttrSet();
          ParseAttribs(content, m_attrset, attrs, "Update");
          this.m_attrset = (AttrSet)attrs.clone();
          attr_stack.push(this.m_attrset);
          if(content.getFirstChild() != hey) {
            exportText(content.getFirstChild());
            }
        attrs = content.getParent().getAttrSet();
        // Writes the run's span up to but excluding start + end. For order 12 and count 5, with
        // curPos reaching 12, it writes positions 12 through 16.
        for(;(curPos < (start + end));)
          {
          if (curPos != -1) ch = text[curPos];
          if (bullet && attrs.getAttr(Bound_Prefix) != null)
            {
            ParseAttribs(content, m_attrset, attrs, "InternalB");
            bullet = false;
            }
          if (redo &&
             (attrs.getAttr(Bound_LIndent) != null ||
              attrs.getAttr(Bound_FIndent) != null ||
              attrs.getAttr(Bound_RIndent) != null ||
              attrs.getAttr(Bound_ParaSpacing) != null) &&
              ch != ParagraphBreakChar &&
              attrs.getAttr(Bound_Prefix) == null)
              {  
              ParseAttribs(content, m_attrset, attrs, "Internal");
              redo = false;
              }
          switch(ch)
            {
            case TabChar:
              commandToken.clear();
              commandToken.setName(ICFTags.TAB);
              commandToken.write(m_stream);
              break;
            case ParagraphBreakChar:  //newline
              commandToken.clear();
              commandToken.setName(ICFTags.HNL);
              commandToken.write(m_stream);
              // Spacing comes from the parent paragraph, and the extra HNL writes follow the same
              // 240-twip steps as the Text loop.
              theInt = (Integer)content.getParent().getAttrSet().getAttr(Bound_ParaSpacing);
              if (theInt != null)
                {
                theint = (int)UnitConversion.micronsToTwips(theInt.intValue() / 15.5);
                commandToken.addNextParam(new Integer(1));
                for(;((theint - 240) >= -120);theint -= 240)
                  commandToken.write(m_stream);
                }
              redo = true;
              bullet = true;
              break;
            case SpecialTextChar:
              break;
            case LineBreakChar:  //line break
              break;
            default:
              if (ch > 127) ch = ' ';
              m_stream.write(ch);
              break;
            }
          if(++curPos == holestart)
            curPos += holesize;
          }
        // Leaves the run, so the next sibling run is compared against this run's formatting.
        m_attrset = (AttrSet)attr_stack.pop();
        if(content.getNextSibling() != hey) 
          {
          ParseAttribs(content, content.getNextSibling().getAttrSet(), m_attrset, "End");
          exportText(content.getNextSibling());
          }
        else
        {
        // Closes every character attribute still set when this is the last run under its parent.
        ParseAttribs(content, new AttrSet(m_doc, content.getAttrType()), m_attrset, "End");
        attrs = null;
        holder = hey;
        }   
        }
      else
      {
      // Every other node type, such as document, section, columns, paragraph or frame break, only
      // emits commands. "New" is used only while the stack is empty, that is for the first node
      // entered.
      attrs = content.getAttrSet();
      if (attr_stack.empty())
        ParseAttribs(content, m_attrset, attrs, "New");
      else ParseAttribs(content, m_attrset, attrs, "Update");
      this.m_attrset = (AttrSet)attrs.clone();
      attr_stack.push(this.m_attrset);
      if(content.getFirstChild() != hey) 
        {
        exportText(content.getFirstChild());
        }
      if(content.getNextSibling() != hey) 
        {
        // The pop happens before the "End" call, so the set being left is passed as oldset.
        m_attrset = (AttrSet)attr_stack.pop(); 
        ParseAttribs(content, content.getNextSibling().getAttrSet(), m_attrset, "End");
        exportText(content.getNextSibling());
        }
      else
        {
        // Pops only when something is on the stack, and closes against an empty set of the node's
        // own type.
        if (!attr_stack.empty())
          {
          m_attrset = (AttrSet)attr_stack.pop();
          ParseAttribs(content, new AttrSet(m_doc, content.getAttrType()), m_attrset, "End");
          attrs = null;
          }
        attrs = null;
        holder = hey;
        }      
      }
    }
  } 

  /**
   * Turns attribute differences into ICF commands, dispatched on oldset's type. For "Update" and
   * "New", oldset is the set being entered and newset the previous context. For "End", oldset is
   * the set being left and newset the next sibling's set or an empty one. "Internal" and
   * "InternalB" read only oldset. Type pairs with no matching case emit nothing.
   */
  private void ParseAttribs(Content content, AttrSet newset, AttrSet oldset, String type) 
    throws java.io.IOException 
  {

  Integer fontmetrics = new Integer(0);
  int to_italic = 0, to_bold = 0;
  Object hey = (Object)null;
  ICFCommand command = new ICFCommand();
  Character character = new Character('a');

  // Character formatting: "Update" opens what the entering run sets, and "End" closes what the
  // next sibling lacks.
  if (oldset.getAttrType().equals(Bound_Character))
    {
    if (type.equals("Update"))
      {
      Content prevel;
      // With no previous sibling prevel is the run itself, and order + count >= order - 1 then
      // holds for any non-negative count, so the adjacency tests pass.
      if (content.getPreviousSibling() != hey)
        prevel = content.getPreviousSibling();
      else prevel = content;

      Integer def = (Integer)oldset.getAttr(Bound_FSize);
      Integer defn = (Integer)newset.getAttr(Bound_FSize);
      Object defmt = oldset.getAttr(Bound_FName);
      Object defatt = newset.getAttr(Bound_FName);
      // SPF is written when the entering size or name is set and is not the same object as the
      // context's, or when the run is not adjacent. If the previous sibling has order 10 and count
      // 5, it ends at 15: a run at 16 counts as adjacent (15 >= 15), while one at 20 does not (15
      // >= 19 fails), forcing set attributes to be reopened.
      if (((def != null && defn != def) || (defmt != null && defatt != defmt)) || 
           !(prevel.getOrder() + prevel.getCount() >= content.getOrder() - 1) && (def != null || defmt != null))
        {
        // Both sizes are converted to twips, with 4233 microns as the default. SPF gets 2400
        // divided by the previous size, then that font's metric, then 2400 divided by the entering
        // size, using integer division, so 240 twips gives 10.
        int twipver;
        if (def != null)
          twipver = (int)UnitConversion.micronsToTwips(def.intValue());
        else twipver = (int)UnitConversion.micronsToTwips(4233);
        def = new Integer(twipver);
        int twipvero;
        if (defn != null)
          twipvero = (int)UnitConversion.micronsToTwips(defn.intValue());
        else twipvero = (int)UnitConversion.micronsToTwips(4233);
        defn = new Integer(twipvero);
        command.clear();
        command.setName(ICFTags.SPF);
        command.addNextParam(new Integer(2400 / defn.intValue()));
        // The previous font's metric is 2 for null or "TimesRoman", 0 for Courier and 1 for
        // Helvetica. Other names keep the initial 0.
        if (defatt == hey || defatt.equals("TimesRoman")) 
          {
          fontmetrics = new Integer(2);
          }
        else if (defatt.equals("Courier")) 
          {
          fontmetrics = new Integer(0);
          }
        else if (defatt.equals("Helvetica"))
          {
          fontmetrics = new Integer(1);
          }
        command.addNextParam(fontmetrics);
        command.addNextParam(new Integer(2400 / def.intValue()));
        // A missing entering name counts as Times New Roman, giving metric 2 and both flags 1.
        // Courier takes the name under fonts key 0 with only the bold flag, and Helvetica only the
        // italic flag. Other names keep flags 0 and the metric computed above.
        if (defmt == hey) defmt = (Object)"Times New Roman";
        if (defmt.equals("Times New Roman"))
          {
          to_italic = 1;
          to_bold = 1;
          fontmetrics = new Integer(2);
          }
        else if (defmt.equals("Courier"))
          {
          defmt = fonts.get(new Integer(0));
          to_bold = 1;
          fontmetrics = new Integer(0);
          }
        else if (defmt.equals("Helvetica"))
          {
          to_italic = 1;
          fontmetrics = new Integer(1);
          }
        command.addNextParam(fontmetrics);
        command.addNextParam(def);
        command.addNextParam( defmt.toString() );
        command.addNextParam(new Integer(to_italic));
        command.addNextParam(new Integer(to_bold));
        command.write(m_stream);
        }
      // Opens bold when the entering set has it and the context does not, or when the run is not
      // adjacent. Only the attribute's presence is tested, not its Boolean value.
      Boolean bd = (Boolean)newset.getAttr(Bound_Bold);
      Boolean boldn = (Boolean)oldset.getAttr(Bound_Bold);
      if ((bd == hey && boldn != hey) || 
           !(prevel.getOrder() + prevel.getCount() >= content.getOrder() - 1) && boldn != hey)
        {
        command.clear();
        command.setName(ICFTags.BBT);
        command.write(m_stream);
        }
      // Underline, italic and strikeout follow the same presence-and-adjacency rule with BUL, ITO
      // and BSO.
      Boolean bu = (Boolean)newset.getAttr(Bound_Und);
      Boolean boldu = (Boolean)oldset.getAttr(Bound_Und);
      if ((bu == hey && boldu != hey)|| 
           !(prevel.getOrder() + prevel.getCount() >= content.getOrder() - 1) && boldu != hey)
        {
        command.clear();
        command.setName(ICFTags.BUL);
        command.write(m_stream);
        }
      Boolean bi = (Boolean)newset.getAttr(Bound_Ital);
      Boolean boldi = (Boolean)oldset.getAttr(Bound_Ital);
      if ((bi == hey && boldi != hey) ||
           !(prevel.getOrder() + prevel.getCount()>= content.getOrder() - 1) && boldi != hey)
        {
        command.clear();
        command.setName(ICFTags.ITO);
        command.write(m_stream);
        }
      Boolean bs = (Boolean)newset.getAttr(Bound_Strk);
      Boolean boldsk = (Boolean)oldset.getAttr(Bound_Strk);
      if ((bs == hey && boldsk != hey) ||
          !(prevel.getOrder() + prevel.getCount() >= content.getOrder() - 1) && boldsk != hey)
        {
        command.clear();
        command.setName(ICFTags.BSO);
        command.write(m_stream);
        }
      // Color is opened as BCL with 5 followed by the entering color's red, green and blue, when
      // it differs by reference from the context's or the run is not adjacent.
      Color newcol = (Color)newset.getAttr(Bound_FgColor);
      Color oldcol = (Color)oldset.getAttr(Bound_FgColor);
      if ((oldcol != null && newcol != oldcol) ||
           !(prevel.getOrder() + prevel.getCount() >= content.getOrder() - 1) && oldcol != null)
        {
        command.clear();
        command.setName(ICFTags.BCL);
        command.addNextParam(new Integer(5));
        command.addNextParam(new Integer(oldcol.getRed()));
        command.addNextParam(new Integer(oldcol.getGreen()));
        command.addNextParam(new Integer(oldcol.getBlue()));
        command.write(m_stream);
        }
      // Opens superscript or subscript with parameter 60. The name is chosen by comparing the
      // value's string with the bound tokens by reference.
      Object bss = newset.getAttr(Bound_SScript);
      Object boldss = oldset.getAttr(Bound_SScript);
      if ((boldss != null && bss != boldss) ||
           !(prevel.getOrder() + prevel.getCount() >= content.getOrder() - 1) && boldss != null)
        {
        command.clear();
        if (boldss.toString() == Bound_Superscript)
          command.setName(ICFTags.SPS);
        else if (boldss.toString() == Bound_Subscript)
          command.setName(ICFTags.SBS);
        command.addNextParam(new Integer(60));
        command.write(m_stream);
        }
      }
    else if (type.equals("End"))
      {
      // Here adjacency means this run ends no more than one position before the next sibling
      // starts. With no sibling, nextel is the run itself and the test passes.
      Content nextel;
      if (content.getNextSibling() != hey)
        nextel = content.getNextSibling();
      else nextel = content;

      Integer def = (Integer)oldset.getAttr(Bound_FSize);
      Integer defn = (Integer)newset.getAttr(Bound_FSize);
      Object defmt = oldset.getAttr(Bound_FName);
      Object defatt = newset.getAttr(Bound_FName);
      // Restores the default font when the next set drops the size or name this run had, or when
      // runs are not adjacent. SPF then carries the ending size and metric followed by the
      // default: 2400 over 4233 microns in twips, metric 2, that size, fonts key 2, and flags 1
      // and 1, the same font the section sets.
      if ((defn == hey && defn != def) || (defatt == hey && defatt != defmt) ||
           !(content.getOrder() + content.getCount() >= nextel.getOrder() - 1) && (def != null || defmt != null))
        {
        int twipver;
        if (def != hey)
          twipver = (int)UnitConversion.micronsToTwips(def.intValue());
        else twipver = (int)UnitConversion.micronsToTwips(4233);
        def = new Integer(twipver);
        command.clear();
        if (defmt == hey || defmt.equals("TimesRoman")) 
          {
          fontmetrics = new Integer(2);
          }
        else if (defmt.equals("Courier")) 
          {
          fontmetrics = new Integer(0);
          }
        else if (defmt.equals("Helvetica"))
          {
          fontmetrics = new Integer(1);
          }
        command.setName(ICFTags.SPF);
        command.addNextParam(new Integer(2400 / def.intValue()));
        command.addNextParam(fontmetrics);
        command.addNextParam(new Integer((int)((2400 / UnitConversion.micronsToTwips(4233)))));
        command.addNextParam(new Integer(2));
        command.addNextParam(new Integer((int)UnitConversion.micronsToTwips(4233)));
        command.addNextParam(fonts.get(new Integer(2)));
        command.addNextParam(new Integer(1));
        command.addNextParam(new Integer(1));
        command.write(m_stream);
        }
      // Closes bold with EBT when the ending run has it and the next does not, or when runs are
      // not adjacent. EUL, ITF and ESO below follow the same rule.
      Boolean bd = (Boolean)oldset.getAttr(Bound_Bold);
      Boolean boldn = (Boolean)newset.getAttr(Bound_Bold);
      if ((bd != hey && boldn == hey) ||
          !(content.getOrder() + content.getCount() >= nextel.getOrder() - 1) && bd != hey)
        {
        command.clear();
        command.setName(ICFTags.EBT);
        command.write(m_stream);
        }
      Boolean bu = (Boolean)oldset.getAttr(Bound_Und);
      Boolean boldu = (Boolean)newset.getAttr(Bound_Und);
      if ((bu != hey && boldu == hey) ||
          !(content.getOrder() + content.getCount() >= nextel.getOrder() - 1) && bu != hey)
        {
        command.clear();
        command.setName(ICFTags.EUL);
        command.write(m_stream);
        }
      Boolean bi = (Boolean)oldset.getAttr(Bound_Ital);
      Boolean boldi = (Boolean)newset.getAttr(Bound_Ital);
      if ((bi != hey && boldi == hey) ||
          !(content.getOrder() + content.getCount() >= nextel.getOrder() - 1) && bi != hey)
        {
        command.clear();
        command.setName(ICFTags.ITF);
        command.write(m_stream);
        }
      Boolean bs = (Boolean)oldset.getAttr(Bound_Strk);
      Boolean boldsk = (Boolean)newset.getAttr(Bound_Strk);
      if ((bs != hey && boldsk == hey) ||
          !(content.getOrder() + content.getCount() >= nextel.getOrder() - 1) && bs != hey)
        {
        command.clear();
        command.setName(ICFTags.ESO);
        command.write(m_stream);
        }
      // Color is closed with ECL when the ending run has one and the next has none, or when runs
      // are not adjacent.
      Color newcol = (Color)oldset.getAttr(Bound_FgColor);
      Color oldcol = (Color)newset.getAttr(Bound_FgColor);
      if ((newcol != hey && oldcol == hey) ||
          !(content.getOrder() + content.getCount() >= nextel.getOrder() - 1) && newcol != hey)
        {
        command.clear();
        command.setName(ICFTags.ECL);
        command.write(m_stream);
        }
      // Closes superscript or subscript with EPS or EBS when the next run's value is a different
      // object, or when runs are not adjacent.
      Object bss = oldset.getAttr(Bound_SScript);
      Object boldss = newset.getAttr(Bound_SScript);
      if ((bss != hey && bss != boldss) ||
          !(content.getOrder() + content.getCount() >= nextel.getOrder() - 1) && bss != hey)
        {
        command.clear();
        if (bss.toString() == Bound_Superscript)
          command.setName(ICFTags.EPS);
        else if (bss.toString() == Bound_Subscript)
          command.setName(ICFTags.EBS);
        command.write(m_stream);
        }
      }
    }
  else if (oldset.getAttrType().equals(Bound_Paragraph))
    {
    if (type.equals("Update"))
      {
      Content prevel;
      if (content.getPreviousSibling() != hey)
        prevel = content.getPreviousSibling();
      else prevel = content;

      AttrSet defi = new AttrSet();  //old
      AttrSet defin = new AttrSet();  //new

      // Tab stops are rewritten when the entering paragraph has widths or types that do not equal
      // the context's.
      defi = (AttrSet)oldset.getAttr(Bound_TabWidths);
      defin = (AttrSet)newset.getAttr(Bound_TabWidths);
      AttrSet defii = (AttrSet)oldset.getAttr(Bound_TabTypes);
      AttrSet definn = (AttrSet)newset.getAttr(Bound_TabTypes);

      if ((defi != null && !defi.equals(defin)) || (defii != null && !defii.equals(definn)))
        {
        command.clear();
        command.setName(ICFTags.RUL);
        command.addNextParam("00");
        AttrSet tabWidths = defi;
        // Counts consecutive integer keys from 0 until one is missing: widths under keys 0, 1 and
        // 2 give val 3.
        int val = -1;
        do
          {
          val++;
          }
        while((Integer)tabWidths.getAttr(val) != null);
        command.addNextParam(new Integer(val));  //num of tabs
        Integer defcm = new Integer(0);
        // RUL gets running totals from 0. For widths converting to 720, 720 and 1440 twips, that
        // is 720, 1440 and 2880.
        for (int i = 0;i < val;i++)
          {
          defcm = new Integer(defcm.intValue() + (int)UnitConversion.micronsToTwips(((Integer)tabWidths.getAttr(i)).intValue()));
          command.addNextParam(defcm);
          }
        // Tab types are copied from the same keys of TabTypes, or "L" for each tab when none are
        // set, followed by one empty parameter per tab.
        if (defii != null)
          {
          tabWidths = defi;
          for (int i = 0;i < val;i++)
            {
            command.addNextParam(defii.getAttr(i));
            }
          }
        else
          for (int i = 0;i < val;i++)
            command.addNextParam("L");
        for (int i = 0;i < val;i++)
          command.addNextParam("");
        command.write(m_stream);
        command.clear();
        command.setName(ICFTags.NTB);
        // NTB takes a fixed block of 32 empty and 60 "00" parameters, the tab count, the left
        // margin, and then running totals from that margin. With the default 1440 and the widths
        // above: 1440, 2160, 2880, 4320.
        for (int i = 0;i < 32;i++)
          command.addNextParam("");
        for (int i = 0;i < 20;i++)
          command.addNextParam("00");
        for (int i = 0;i < 40;i++)
          command.addNextParam("00");
        command.addNextParam(new Integer(val));
        // Relies on marginholder from an earlier Section "Update".
        Integer left = (Integer)marginholder.getAttr(Bound_LMargin);
        if (left == null)
          defcm = new Integer(1440);
        else defcm = new Integer((int)UnitConversion.micronsToTwips(left.intValue()));
        command.addNextParam(defcm);
        for (int i = 0;i < val;i++)
          {
          defcm = new Integer(defcm.intValue() + (int)UnitConversion.micronsToTwips(((Integer)tabWidths.getAttr(i)).intValue()));
          command.addNextParam(defcm);
          }
        command.write(m_stream);
        }
      // Justification is opened when the entering value differs by reference from the context's:
      // Left gives ERJ, Center BCA and Right BRA.
      Object bs = newset.getAttr(Bound_Justify);
      Object boldjt = oldset.getAttr(Bound_Justify);
      if ((boldjt != null && bs != boldjt))
        {
        command.clear();
        if (boldjt.toString() == null || boldjt.toString() == Bound_Left)
          command.setName(ICFTags.ERJ);
        else if (boldjt.toString() == Bound_Center)
          command.setName(ICFTags.BCA);
        else if (boldjt.toString() == Bound_Right)
          command.setName(ICFTags.BRA);
        command.write(m_stream);
        }
      Integer ls = (Integer)newset.getAttr(Bound_LSpacing);
      Integer boldls = (Integer)oldset.getAttr(Bound_LSpacing);
      if ((boldls != null && ls != boldls))
        {
        command.clear();
        command.setName(ICFTags.RSP);
        command.addNextParam("");
        command.addNextParam("");
        // Line spacing is divided by 15.5, truncated, converted to twips and sent as RSP's third
        // parameter.
        int theint = (int)(boldls.intValue() / 15.5);

        command.addNextParam(new Integer((int)(UnitConversion.micronsToTwips(theint))));
        command.write(m_stream);
        }
      }
    else if (type.equals("Internal"))
      {

      // Paragraph spacing uses the same divide-by-15.5 conversion and is written as SAF's first
      // parameter.
      Integer paraspacing = (Integer)oldset.getAttr(Bound_ParaSpacing);
      if (paraspacing != null)
        {
        command.clear();
        command.setName(ICFTags.SAF);
        int val = (int)(paraspacing.intValue() / 15.5);
        command.addNextParam(new Integer((int)(UnitConversion.micronsToTwips(val))));
        command.addNextParam("");
        command.write(m_stream);
        }

      Integer defi = (Integer)marginholder.getAttr(Bound_LMargin);
      Integer left;
      // Falls back to 1440 twips, one inch, when the section has no left margin.
      if (defi == null)
        left = new Integer(1440);
      else left = new Integer((int)UnitConversion.micronsToTwips(defi.intValue()));

      Integer first = (Integer)oldset.getAttr(Bound_FIndent);
      Integer leftTwips = (Integer)oldset.getAttr(Bound_LIndent);
      Integer rightTwips = (Integer)oldset.getAttr(Bound_RIndent);
      if (first != null || leftTwips != null || rightTwips != null)
        {
        // Paragraphs with a prefix skip indent commands, because "InternalB" already set their
        // margins.
        if (oldset.getAttr(Bound_Prefix) != null)
          return;
        // With equal left and right indents, LRT (0, 5, 720) is written once per whole 720 twips
        // of left indent: 1500 twips gives 2 writes. LMR (5, 720) follows unless the first-line
        // indent is at least the left indent.
        if (rightTwips != null && leftTwips != null && leftTwips.equals(rightTwips))
          {
          command.clear();
          command.setName(ICFTags.LRT);
          command.addNextParam(new Integer(0));
          command.addNextParam(new Integer(5));
          command.addNextParam(new Integer(720));
          int deftwo = 0;
          if (leftTwips == null)
            leftTwips = new Integer(0);
          else deftwo = (int)(UnitConversion.micronsToTwips(leftTwips.intValue()) / 720);
          for (int i = 0;i < deftwo;i++)
            command.write(m_stream);
          if (first != null && first.intValue() >= leftTwips.intValue())
            return;
          command.clear();
          command.setName(ICFTags.LMR);
          command.addNextParam(new Integer(5));
          command.addNextParam(new Integer(720));
          command.write(m_stream);
          }
        else if (rightTwips != null && leftTwips != null && rightTwips != leftTwips)
          {
          command.clear();
          command.setName(ICFTags.RSM);
          command.addNextParam("");
          command.addNextParam("");
          command.addNextParam("");
          command.addNextParam("");
          // The new left edge is the section margin plus the indent. The right edge is width minus
          // the margin minus the indent, all converted to twips, and 10800 is the default when no
          // margin is stored.
          command.addNextParam(new Integer(left.intValue() + (int)UnitConversion.micronsToTwips(leftTwips.intValue())));
          Integer rightne = (Integer)marginholder.getAttr(Bound_RMargin);
          if (rightne == null)
            rightne = new Integer(10800 - (int)UnitConversion.micronsToTwips(rightTwips.intValue()));
          else
            rightne = new Integer(width.intValue() - (int)UnitConversion.micronsToTwips(rightne.intValue()) - (int)UnitConversion.micronsToTwips(rightTwips.intValue()));
          command.addNextParam(rightne);
          command.write(m_stream);
          // Same first-line rule as the equal-indent case: LMR is skipped when the first indent
          // reaches the left indent.
          if (first != null && first.intValue() >= leftTwips.intValue())
            return;
          command.clear();
          command.setName(ICFTags.LMR);
          command.addNextParam(new Integer(5));
          command.addNextParam(new Integer(720));
          command.write(m_stream);
          }
        else if (leftTwips != null)
          {
          command.clear();
          command.setName(ICFTags.STM);
          command.addNextParam("");
          command.addNextParam("");
          command.addNextParam(left);
          command.addNextParam(new Integer(left.intValue() + (int)UnitConversion.micronsToTwips(leftTwips.intValue())));
          command.write(m_stream);
          if (first != null && first.intValue() >= leftTwips.intValue())
            return;
          command.clear();
          command.setName(ICFTags.LMR);
          command.addNextParam(new Integer(5));
          command.addNextParam(new Integer(720));
          command.write(m_stream);
          }
        else if (first == null)
          return;
        else
          {
          command.clear();
          command.setName(ICFTags.IPS);
          command.addNextParam("");
          command.addNextParam("");
          command.addNextParam(left);
          command.addNextParam(new Integer(left.intValue() + (int)UnitConversion.micronsToTwips(first.intValue())));
          command.write(m_stream);
          command.clear();
          command.setName(ICFTags.TAB);
          command.addNextParam(new Integer(1));
          command.write(m_stream);
          }
        }

      }
    else if (type.equals("InternalB"))
      {
      // A paragraph with a prefix gets a bullet command chosen by BulletStyle, compared by
      // reference. A missing style or Circle uses UCS with "FA", Square UCS with "FE", and
      // Triangle and Diamond switch the name to HEX. A fixed STM of 10, 15, 1440 and 2160 follows.
      Object defelem = oldset.getAttr(Bound_Prefix);
      Object defelemn = oldset.getAttr(Bound_BulletStyle);
      if  (defelem != null)
        {
        command.clear();
        command.setName(ICFTags.UCS);
        if (defelemn == null || defelemn == Bound_Circle)
          {
          command.addNextParam("FA");
          }
        else if (defelemn == Bound_Square)
          {
          command.addNextParam("FE");
          }
        else if (defelemn == Bound_Triangle)
          {
          command.setName(ICFTags.HEX);
          command.addNextParam("10");
          }
        else if (defelemn == Bound_Diamond)
          {
          command.setName(ICFTags.HEX);
          command.addNextParam("4");
          }
        command.write(m_stream);
        command.clear();
        command.setName(ICFTags.STM);
        command.addNextParam(new Integer(10));
        command.addNextParam(new Integer(15));
        command.addNextParam(new Integer(1440));
        command.addNextParam(new Integer(2160));
        command.write(m_stream);
        }
      }
    else if (type.equals("End"))
      {
      Content nextel;
      if (content.getNextSibling() != hey)
        nextel = content.getNextSibling();
      else nextel = content;

      // The right edge is reset to the section values: width minus the right margin, or 10800 when
      // the section has no right margin. This runs only when the paragraph had both indents as
      // different objects.
      Integer defi = (Integer)marginholder.getAttr(Bound_LMargin);
      Integer left;
      if (defi == null)
        left = new Integer(1440);
      else left = new Integer((int)UnitConversion.micronsToTwips(defi.intValue()));

      Integer first = (Integer)oldset.getAttr(Bound_FIndent);
      Integer leftTwips = (Integer)oldset.getAttr(Bound_LIndent);
      Integer rightTwips = (Integer)oldset.getAttr(Bound_RIndent);
      if (rightTwips != null && leftTwips != null && rightTwips != leftTwips)
        {
        command.clear();
        command.setName(ICFTags.RSM);
        command.addNextParam("");
        command.addNextParam("");
        command.addNextParam("");
        command.addNextParam("");
        command.addNextParam(left);
        Integer rightne = (Integer)marginholder.getAttr(Bound_RMargin);
        if (rightne == null)
          rightne = new Integer(10800);
        else
          rightne = new Integer(width.intValue() - (int)UnitConversion.micronsToTwips(rightne.intValue()));
        command.addNextParam(rightne);
        command.write(m_stream);
        }

      Integer paraspacing = (Integer)oldset.getAttr(Bound_ParaSpacing);
      Integer paraspacingn = (Integer)newset.getAttr(Bound_ParaSpacing);
      // Spacing is reset only when the next paragraph has none. SAF then gets 4228 microns
      // converted to twips.
      if (paraspacing != null && paraspacingn == null)
        {
        command.clear();
        command.setName(ICFTags.SAF);
        command.addNextParam(new Integer((int)(UnitConversion.micronsToTwips(4228))));
        command.addNextParam("");
        command.write(m_stream);
        }

      Object bs = oldset.getAttr(Bound_Justify);
      Object defe = newset.getAttr(Bound_Justify);
      if (bs != null && bs != defe)
        {
        command.clear();
        // Center is closed by writing ECT and then, with the name changed, ERJ on the same
        // instance. Left and Right write ERJ alone.
        if (bs == null || bs.toString() == Bound_Left)
          command.setName(ICFTags.ERJ);
        else if (bs.toString() == Bound_Center)
          {
          command.setName(ICFTags.ECT);
          command.write(m_stream);
          command.setName(ICFTags.ERJ);
          }
        else if (bs.toString() == Bound_Right)
          command.setName(ICFTags.ERJ);
        command.write(m_stream);
        }

      Integer ls = (Integer)oldset.getAttr(Bound_LSpacing);
      Integer lsn = (Integer)newset.getAttr(Bound_LSpacing);
      // Line spacing is reset to 4228 microns when the next paragraph has none.
      if (ls != null && lsn == null)
        {
        command.clear();
        command.setName(ICFTags.RSP);
        command.addNextParam("");
        command.addNextParam("");
        command.addNextParam(new Integer((int)(UnitConversion.micronsToTwips(4228))));
        command.write(m_stream);
        } 
      }
    }
  else if (oldset.getAttrType().equals(Bound_Columns))
    {
    if (type.equals("Update"))
      {
      // fill is the column count and divides the width below, so it must be set and positive.
      // rightie holds the left margin and leftset the right margin, each defaulting to 1440 twips,
      // and the gap defaults to 720.
      Integer fill = (Integer)oldset.getAttr(Bound_Column);
      Integer numcol = (Integer)marginholder.getAttr(Bound_Margin);
      Integer rightie = (Integer)marginholder.getAttr(Bound_LMargin);
      Integer leftset = (Integer)marginholder.getAttr(Bound_RMargin);
      if (numcol == null)
        numcol = new Integer(720);
      else numcol = new Integer((int)UnitConversion.micronsToTwips(numcol.intValue()));
      if (rightie == null)
        rightie = new Integer(1440);
      else rightie = new Integer((int)UnitConversion.micronsToTwips(rightie.intValue()));
      if (leftset == null)
        leftset = new Integer(1440);
      else leftset = new Integer((int)UnitConversion.micronsToTwips(leftset.intValue()));
      // Width 12240, margins 1440 and 1440, a gap of 720 and 2 columns give (12240 - 2880 - 720) /
      // 2 = 4320. The columns then run from 1440 to 5760 and from 6480 to 10800.
      Integer colwidth = new Integer(
       (width.intValue() - rightie.intValue() - leftset.intValue() - (numcol.intValue() * (fill.intValue() - 1)))/ fill.intValue());
      command.clear();
      command.setName(ICFTags.CDS);
      command.addNextParam("00");
      command.addNextParam(fill);
      // CDS gets three empty parameters per column, then start, end and 0 for each column,
      // advancing by the column width and then the gap. BCM follows.
      for (int i = 0;i < (fill.intValue() * 3);i++)
        command.addNextParam("");
      for (int i = 0;i < fill.intValue();i++)
        {
        command.addNextParam(rightie);
        rightie = new Integer(rightie.intValue() + colwidth.intValue());
        command.addNextParam(rightie);
        command.addNextParam(new Integer(0));
        rightie = new Integer(rightie.intValue() + numcol.intValue());
        }
      command.write(m_stream); 
      command.clear();
      command.setName(ICFTags.BCM);
      command.write(m_stream); 
      }
    else if (type.equals("End"))
      {
      // Leaving a column block writes ECM, then RSM back to the section margins: left, or 1440,
      // and width minus right, or width minus 1440.
      command.clear();
      command.setName(ICFTags.ECM);
      command.write(m_stream); 
      Integer dum = (Integer)marginholder.getAttr(Bound_LMargin);
      Integer leftset = (Integer)marginholder.getAttr(Bound_RMargin);
      command.clear();
      command.setName(ICFTags.RSM);
      command.addNextParam("");
      command.addNextParam("");
      command.addNextParam("");
      command.addNextParam("");
      if (dum == null)
        dum = new Integer(1440);
      else dum = new Integer((int)UnitConversion.micronsToTwips(dum.intValue()));
      if (leftset == null)
        leftset = new Integer(width.intValue() - 1440);
      else leftset = new Integer(width.intValue() - (int)UnitConversion.micronsToTwips(leftset.intValue()));
      command.addNextParam(dum);
      command.addNextParam(leftset);
      command.write(m_stream); 
      }
    }
  else if (oldset.getAttrType().equals(Bound_FrameBreak))
    {
    // A frame break only acts on "End". Inside a Columns parent, matched by reference, it writes
    // HCB, otherwise HNP.
    if (type.equals("End"))
      {
      if (content.getParent().getAttrType() == Bound_Columns)
        {
        command.clear();
        command.setName(ICFTags.HCB);
        command.write(m_stream); 
        }
      else
        {
        command.clear();
        command.setName(ICFTags.HNP);
        command.write(m_stream); 
        }
      }
    }
  else if (oldset.getAttrType().equals(Bound_Section))
    {
    if (type.equals("Update"))
      {
      // Stores the section for later margin lookups. POR 0 is written only when the section has no
      // width, in which case the letter width is used.
      marginholder = oldset;
      width = (Integer)oldset.getAttr(Bound_Width);
      if (width == null) 
        {
        width = new Integer(12240); //design size letter page
        command.clear();
        command.setName(ICFTags.POR);
        command.addNextParam(new Integer(0));
        command.write(m_stream);
        }
      else width = new Integer((int)UnitConversion.micronsToTwips(width.intValue()));
      command.clear();
      command.setName(ICFTags.PGW);
      command.addNextParam("");
      command.addNextParam(width);
      command.write(m_stream);
      Integer heigth = (Integer)oldset.getAttr(Bound_Height);
      if (heigth == null) 
        heigth = new Integer(15840); //design size letter page
      else heigth = new Integer((int)UnitConversion.micronsToTwips(heigth.intValue()));
      command.clear();
      command.setName(ICFTags.SFL);
      command.addNextParam(""); 
      command.addNextParam("");
      command.addNextParam("");
      command.addNextParam("");
      command.addNextParam(heigth); 
      command.write(m_stream);
      Integer tmargin = (Integer)oldset.getAttr(Bound_TMargin);
      if (tmargin == null)
        tmargin = new Integer(1440);
      else tmargin = new Integer((int)(UnitConversion.micronsToTwips(tmargin.intValue())));
      // tmargin, bmargin and both side margins are non-null after the defaults above, so STP, SBP
      // and RSM are written for every section.
      if (tmargin != null)
        {
        command.clear();
        command.setName(ICFTags.STP);
        command.addNextParam(""); 
        command.addNextParam(""); 
        command.addNextParam(tmargin); 
        command.write(m_stream);
        }
      Integer bmargin = (Integer)oldset.getAttr(Bound_BMargin);
      if (bmargin == null)
        bmargin = new Integer(1440);
      else bmargin = new Integer((int)(UnitConversion.micronsToTwips(bmargin.intValue())));
      if (bmargin != null)
        {
        command.clear();
        command.setName(ICFTags.SBP);
        command.addNextParam(""); 
        command.addNextParam(bmargin); 
        command.write(m_stream);
        }
      Integer defi = (Integer)oldset.getAttr(Bound_LMargin);
      Integer defin = (Integer)oldset.getAttr(Bound_RMargin);
      Integer dummy;
      if (defin == null)
        defin = new Integer(1440);
      else defin = new Integer((int)UnitConversion.micronsToTwips(defin.intValue()));
      if (defi == null)
        defi = new Integer(1440); 
      else defi = new Integer((int)UnitConversion.micronsToTwips(defi.intValue())); 
      if (defin != null || defi != null)
        {
        command.clear();
        command.setName(ICFTags.RSM);
        command.addNextParam("");
        command.addNextParam("");
        command.addNextParam("");
        command.addNextParam("");
        if (defin == null)
          dummy = new Integer(width.intValue() - 1440);
        else dummy = new Integer(width.intValue() - defin.intValue());
        command.addNextParam(defi);
        command.addNextParam(dummy);
        command.write(m_stream);
        }
      command.clear();
      command.setName(ICFTags.ERJ); 
      command.write(m_stream);

      command.clear();
      command.setName(ICFTags.WOY);
      command.write(m_stream); 
      command.clear();
      // Default tabs: RUL with 28 stops every 720 twips from 0, that is 0 to 19440, and "L" types.
      // NTB then places the same 28 stops from the left margin, 1440 to 20880 by default.
      command.setName(ICFTags.RUL);
      command.addNextParam("00");
      command.addNextParam("28");  //num of tabs
      Integer defcm = new Integer(0);
      for (int i = 0;i < 28;i++)
        {
        command.addNextParam(defcm);
        defcm = new Integer(defcm.intValue() + 720);
        }
      for (int i = 0;i < 28;i++)
        command.addNextParam("L");
      for (int i = 0;i < 28;i++)
        command.addNextParam("");
      command.write(m_stream);
      command.clear();
      command.setName(ICFTags.NTB);
      for (int i = 0;i < 32;i++)
        command.addNextParam("");
      for (int i = 0;i < 20;i++)
        command.addNextParam("00");
      for (int i = 0;i < 40;i++)
        command.addNextParam("00");
      command.addNextParam("28");
      defcm = (Integer)marginholder.getAttr(Bound_LMargin);
      if (defcm == null)
        defcm = new Integer(1440);
      else defcm = new Integer((int)UnitConversion.micronsToTwips(defcm.intValue()));
      for (int i = 0;i < 28;i++)
        {
        command.addNextParam(defcm);
        defcm = new Integer(defcm.intValue() + 720);
        }
      command.write(m_stream);

      // Sets the default font, Times metric 2 at 4233 microns in both size slots with fonts key 2
      // and both flags 1. This needs the font table filled by the Document node first.
      command.clear();
      command.setName(ICFTags.SPF); 
      command.addNextParam(new Integer((int)((2400 / UnitConversion.micronsToTwips(4233)))));
      command.addNextParam(new Integer(2));
      command.addNextParam(new Integer((int)((2400 / UnitConversion.micronsToTwips(4233)))));
      command.addNextParam(new Integer(2));
      command.addNextParam(new Integer((int)UnitConversion.micronsToTwips(4233)));
      command.addNextParam(fonts.get(new Integer(2)));
      command.addNextParam(new Integer(1));
      command.addNextParam(new Integer(1));
      command.write(m_stream);

      }
    }
  else if (oldset.getAttrType().equals(Bound_Document))
    {
    if (type.equals("Update") || type.equals("New"))
      {
      // The document header is DID 48, followed by FDT listing the three fonts with their indices
      // and "00" separators, and SSI "WPJ". The fonts table is filled here for later SPF commands.
      command.clear();
      command.setName(ICFTags.DID);
      command.addNextParam(new Integer(48)); 
      command.write(m_stream);
      fonts.put(new Integer(0), "Courier New");
      fonts.put(new Integer(1), "Helvetica");
      fonts.put(new Integer(2), "Times New Roman");

      command.clear();
      command.setName(ICFTags.FDT);
      command.addNextParam(new Integer(3));
      command.addNextParam(new Integer(3));
      command.addNextParam("00");
      command.addNextParam(new Integer(0));
      command.addNextParam((String)fonts.get(new Integer(0)));
      command.addNextParam("00");
      command.addNextParam(new Integer(1));
      command.addNextParam((String)fonts.get(new Integer(1)));
      command.addNextParam("00");
      command.addNextParam(new Integer(2));
      command.addNextParam((String)fonts.get(new Integer(2)));
      command.addNextParam("00");
      command.write(m_stream); 
      command.clear();
      command.setName(ICFTags.SSI);
      command.addNextParam("WPJ");
      command.write(m_stream);
      }
    }
  }
}
