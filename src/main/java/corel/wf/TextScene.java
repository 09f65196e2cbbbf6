/*
 * Lays out the characters of a Text content into runs, places the child scenes of nested contents
 * either inline on a run or anchored to the text, and hands characters that do not fit on to the
 * next scene of the same presentation. finish fills the parallel run arrays (start offset, top y,
 * x and baseline of each run) and the obstruction list. paint, getCharAtXY, getOffsetLeft,
 * getOffsetTop and the caret moves read those arrays, so they see whatever the last finish or
 * getData stored. A child's run is kept in its parent index, shifted by one so that zero means
 * unplaced. contentChanged shifts run offsets or widens the unfinished range [m_beginUnfinished,
 * m_endUnfinished) and forwards changes to continuation scenes.
 */
package corel.wf;

import corel.af.PrintGraphics;
import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class TextScene extends Scene
{
   /**
    * Attribute values read below are compared with these tokens by reference (== and !=), so those
    * comparisons rely on the attribute values being the very strings that Doc.bindToken returned.
    */
   private static String Bound_Tap =
      Doc.bindToken("_Tap");
   private static String Bound_TextPresentation =
      Doc.bindToken("_TextPresentation");
   private static String Bound_CharacterPresentation =
      Doc.bindToken("_CharacterPresentation");
   private static String Bound_TextAnchorPresentation =
      Doc.bindToken("_TextAnchorPresentation");
   private static String Bound_CharacterAnchorPresentation =
      Doc.bindToken("_CharacterAnchorPresentation");
   private static String BoundEncapsulateChildren =
      Doc.bindToken("EncapsulateChildren");
   /**
    * Sixteen-slot cache shared by every TextScene; getFont keeps the most recently returned font
    * at index 0 and drops the entry at the end when a new font is added to a full cache.
    */
   private static AdvFont[] m_fontCache = new AdvFont[16];
   private static String BoundAnchor =
      Doc.bindToken("Anchor");
   private static String BoundParaSpacing =
      Doc.bindToken("ParaSpacing");
   private static String BoundLSpacing =
      Doc.bindToken("LSpacing");
   private static String BoundJustify =
      Doc.bindToken("Justify");
   private static String BoundFIndent =
      Doc.bindToken("FIndent");
   private static String BoundPrefix =
      Doc.bindToken("Prefix");
   private static String BoundLIndent =
      Doc.bindToken("LIndent");
   private static String BoundRIndent =
      Doc.bindToken("RIndent");
   private static String BoundTabWidths =
      Doc.bindToken("TabWidths");
   private static String BoundTabTypes =
      Doc.bindToken("TabTypes");
   private static String BoundLeft =
      Doc.bindToken("Left");
   private static String BoundRight =
      Doc.bindToken("Right");
   private static String BoundCenter =
      Doc.bindToken("Center");
   private static String BoundFull =
      Doc.bindToken("Full");
   private static String BoundAll =
      Doc.bindToken("All");
   private static String BoundNone =
      Doc.bindToken("None");
   private static String BoundBullet =
      Doc.bindToken("Bullet");
   private static String BoundNumber =
      Doc.bindToken("Number");
   private static String BoundBulletStyle =
      Doc.bindToken("BulletStyle");
   private static String BoundBulletCircle =
      Doc.bindToken("Circle");
   private static String BoundBulletTriangle =
      Doc.bindToken("Triangle");
   private static String BoundBulletSquare =
      Doc.bindToken("Square");
   private static String BoundBulletDiamond =
      Doc.bindToken("Diamond");
   private static String BoundFName =
      Doc.bindToken("FName");
   private static String BoundFSize =
      Doc.bindToken("FSize");
   private static String BoundBold =
      Doc.bindToken("Bold");
   private static String BoundItal =
      Doc.bindToken("Ital");
   private static String BoundUnd =
      Doc.bindToken("Und");
   private static String BoundStrk =
      Doc.bindToken("Strk");
   private static String BoundFgColor =
      Doc.bindToken("FgColor");
   private static String BoundSScript =
      Doc.bindToken("SScript");
   private static String BoundHorzAnchor =
      Doc.bindToken("HorzAnchor");
   private static String BoundHorzOffset =
      Doc.bindToken("HorzOffset");
   private static String BoundHeight =
      Doc.bindToken("Height");
   private static String BoundWidth =
      Doc.bindToken("Width");
   private static String BoundVertAnchor =
      Doc.bindToken("VertAnchor");
   private static String BoundVertOffset =
      Doc.bindToken("VertOffset");
   private static String BoundWrapType =
      Doc.bindToken("WrapType");
   private static String BoundAdjustHeight =
      Doc.bindToken("AdjustHeight");
   private static String BoundCIndent =
      Doc.bindToken("CIndent");
   private static String BoundTop =
      Doc.bindToken("Top");
   private static String BoundBottom =
      Doc.bindToken("Bottom");
   private static String BoundBaseline =
      Doc.bindToken("Baseline");
   private static String BoundTMargin =
      Doc.bindToken("TMargin");
   private static String BoundBMargin =
      Doc.bindToken("BMargin");
   private static String BoundThrough =
      Doc.bindToken("Through");
   private static String BoundLgSquare =
      Doc.bindToken("LgSquare");
   private static String BoundLSquare =
      Doc.bindToken("LSquare");
   private static String BoundRSquare =
      Doc.bindToken("RSquare");
   private static String BoundBSquare =
      Doc.bindToken("BSquare");
   private static String BoundLgContour =
      Doc.bindToken("LgContour");
   private static String BoundLContour =
      Doc.bindToken("LContour");
   private static String BoundRContour =
      Doc.bindToken("RContour");
   private static String BoundBContour =
      Doc.bindToken("BContour");

   /**
    * Leaves the run arrays null; init or getData must run before any method that reads them.
    */
   public TextScene() { }
   public TextScene(OwnerI owner)
   {
      init(owner);
   }

   /**
    * Besides the base initialisation, gives the scene one run offset and one y and no runs, so
    * m_aRunOffset[0] can hold the character offset where this scene starts; insertChildScene
    * writes that slot on the continuation scenes it creates.
    */
   public void init(OwnerI owner)
   {
      super.init(owner);
      m_aRunOffset = new int[1];
      m_aRunY = new int[1];
   }

   /**
    * Restores the run arrays from persisted values: n offset values describe n - 1 runs. Runs 0 to
    * n - 2 get offset, base, x and y, and the last index holds only the closing offset and bottom
    * y. With three offset values, for example, there are two full runs plus the closing entry at
    * index 2.
    */
   public void getData(GetData get) throws PersistException
   {
      super.getData(get);
      int maxRunNum = get.getNumberOfValues("offset") - 1;
      // Cleared first so that data with no offset values leaves all four arrays null.
      m_aRunBase = m_aRunOffset = (m_aRunX = m_aRunY = null);
      if (maxRunNum >= 0) {
         m_aRunOffset = new int[maxRunNum + 1];
         m_aRunY = new int[maxRunNum + 1];
         // With exactly one offset value there are no runs, so base and x stay null and only the
         // closing entry is read below.
         if (maxRunNum > 0) {
            m_aRunBase = new int[maxRunNum];
            m_aRunX = new int[maxRunNum];
            for (int runNum = 0; runNum < maxRunNum; runNum++) {
               m_aRunOffset[runNum] = get.getInt("offset", runNum);
               m_aRunBase[runNum] = get.getInt("base", runNum);
               m_aRunX[runNum] = get.getInt("x", runNum);
               m_aRunY[runNum] = get.getInt("y", runNum);
            }
         }
         m_aRunOffset[maxRunNum] = get.getInt("offset", maxRunNum);
         m_aRunY[maxRunNum] = get.getInt("y", maxRunNum);
      }
      // Marks the whole text unfinished by setting the range directly, without calling
      // markUnfinished.
      m_beginUnfinished = 0;
      m_endUnfinished = Integer.MAX_VALUE;
   }

   /**
    * Writes the runs in the layout getData reads: full entries for each run, then only offset and
    * y for the closing entry. It relies on m_aRunX and m_aRunBase having one entry fewer than
    * m_aRunY, as finish and getData leave them; with a single-entry m_aRunY only index 0 is
    * written.
    */
   public void setData(SetData set) throws PersistException
   {
      super.setData(set);
      if (m_aRunOffset != null) {
         int runNum;
         for (runNum = 0; runNum < m_aRunY.length - 1; runNum++) {
            set.set("offset", m_aRunOffset[runNum], runNum);
            set.set("x", m_aRunX[runNum], runNum);
            set.set("y", m_aRunY[runNum], runNum);
            set.set("base", m_aRunBase[runNum], runNum);
         }
         set.set("offset", m_aRunOffset[runNum], runNum);
         set.set("y", m_aRunY[runNum], runNum);
      }
   }

   /**
    * A text scene is its own nearest text ancestor, so the search ends here.
    */
   public Scene findTextAncestor()
   {
      return this;
   }

   /**
    * Routes a child to the scene of this presentation that covers its content's order. Orders
    * before this scene's first offset go to the previous scene and orders after the closing offset
    * go to the next. A missing neighbour is created, linked into the presentation and offered to
    * the parent, and the method returns false if the parent refuses it. Children in range are put
    * first in the child list with no run; finish later orders them and assigns runs.
    */
   public boolean insertChildScene(Scene child)
   {
      Text text = (Text) getPresentation().getContent();
      char[] chars = text.getChars();
      int offset = child.getPresentation().getContent().getOrder();
      if (offset < m_aRunOffset[0]) {
         Scene prev = getPreviousOfPresentation();
         if (prev == null) {
            prev = new TextScene(getOwner());
            ((TextScene) prev).m_aRunOffset[0] = offset;
            continuePresentationBefore(prev);
            Scene varParent = getParent();
            // A parent that refuses the new scene leaves nowhere to put the child, so the insert
            // fails.
            if (varParent != null && !varParent.insertChildScene(prev)) {
               prev = null;
            }
         }
         if (prev != null) {
            return (prev.insertChildScene(child));
         }
         return (false);
      }
      else if (offset > m_aRunOffset[m_aRunOffset.length - 1]) {
         Scene next = getNextOfPresentation();
         if (next == null) {
            next = new TextScene(getOwner());
            ((TextScene) next).m_aRunOffset[0] = offset;
            continuePresentationAfter(next);
            Scene varParent = getParent();
            if (varParent != null && !varParent.insertChildScene(next)) {
               next = null;
            }
         }
         if (next != null) {
            return (next.insertChildScene(child));
         }
         return (false);
      }
      insertFirstChild(child);
      // Run -1 (parent index 0) marks the child as not yet placed on any run; finish assigns the
      // real run.
      setChildRunNumber(child, -1);
      return (true);
   }

   /**
    * Width left for a flowing child: this scene's limit minus the child's horizontal offset and
    * both paragraph indents. For example a limit of 10000, offset 500, left indent 1000 and right
    * indent 800 gives 7700. A child with an anchor presentation instead gets the Width stored on
    * that anchor.
    */
   protected int getChildLimitWidth(Scene scene)
   {
      Presentation pres = getPresentation();
      AttrSet textPres = pres.getAttrSet(Bound_TextPresentation);
      int limitWidth = getLimitWidth() - scene.getOffsetHorizontal()
         - (((Number) textPres.getAttr(BoundLIndent)).intValue()
         + ((Number) textPres.getAttr(BoundRIndent)).intValue());
      AttrSet anchorPres = getAnchorAttrSet
         (scene.getPresentation().getContent());
      if (anchorPres != null) {
         limitWidth = ((Number) anchorPres.getAttr(BoundWidth)).intValue();
      }
      return (limitWidth);
   }

   /**
    * Children without an anchor presentation may use the whole limit height of this scene;
    * anchored children get their anchor's Height attribute.
    */
   protected int getChildLimitHeight(Scene scene)
   {
      Presentation pres = getPresentation();
      AttrSet textPres = pres.getAttrSet(Bound_TextPresentation);
      AttrSet anchorPres = getAnchorAttrSet
         (scene.getPresentation().getContent());
      int limitHeight = getLimitHeight();
      if (anchorPres != null) {
         limitHeight = ((Number) anchorPres.getAttr(BoundHeight)).intValue();
      }
      return (limitHeight);
   }

   /**
    * Bullet size range in logical units: paint clamps a third of the font ascent into it, and
    * finish reserves MaxBulletSize of first-line indent for the bullet.
    */
   static final int MinBulletSize = 300;
   static final int MaxBulletSize = 8466;

   // Breaks the text into runs, placing inline and anchored child scenes,
   // and hands any overflow on to the next scene of the presentation.
   public void finish(AdvMetrics dest)
   {
      // Layout fills the area the parent allotted; limitHeight can be raised below so that a
      // single over-tall line is still kept.
      int limitHeight = getLimitHeight();
      int limitWidth = getLimitWidth();
      int splitRun = 0; // the current line continues in a new run
      int splitRunX = 0; // x position of that new run
      Text text = (Text) getPresentation().getContent();
      AttrSet textPres = getPresentation().getAttrSet(Bound_TextPresentation);
      FontMetrics fontMetrics = dest.getFontMetrics(getFont(dest, null,
         getPresentation().getAttrSet(Bound_CharacterPresentation)));
      // Widths of spaces and tabs come from the font in use, so spaceWidth is recomputed whenever
      // the font changes.
      int spaceWidth = fontMetrics.charWidth(' ');
      String justify = textPres.getAttr(BoundJustify).toString();
      int lineSpacing = ((Number) textPres.getAttr(BoundLSpacing)).intValue();
      // LSpacing and ParaSpacing are 16.16 fixed-point factors, and paraSpacing is their product,
      // so a line ending a paragraph advances by both. With LSpacing 0x18000 (1.5) and ParaSpacing
      // 0x8000 (0.5) the product is 0xC000, and a 1000-unit line then advances y by 750. Wrapped
      // lines advance by LSpacing alone.
      int paraSpacing = (int) (((long) ((Number) textPres.getAttr(BoundParaSpacing)).intValue()
         * lineSpacing) >> 16);
      // indentLimit is the x of the right indent. firstLimitWidth is the room on a paragraph's
      // first line after FIndent, and limitWidthChop is the room on later lines after LIndent.
      int indentLimit = limitWidth - ((Number) textPres.getAttr(BoundRIndent)).intValue();
      int firstIndent = ((Number) textPres.getAttr(BoundFIndent)).intValue();
      int firstLimitWidth = indentLimit - firstIndent;
      int leftIndent = ((Number) textPres.getAttr(BoundLIndent)).intValue();
      int limitWidthChop = indentLimit - leftIndent;
      String prefix = (String) textPres.getAttr(BoundPrefix);

      // Bulleted paragraphs need room for the bullet before the first line. The test is equivalent
      // to LIndent > FIndent + MaxBulletSize: then the bullet fits in the gap and the first line
      // starts at the left indent like the others, so FIndent 0 and LIndent 10000 give a first
      // line at 10000. Otherwise the first line is pushed right by MaxBulletSize.
      if (prefix == BoundBullet) {
         if (firstLimitWidth - MaxBulletSize > limitWidthChop) {
            firstLimitWidth = limitWidthChop;
            firstIndent = leftIndent;
         }
         else {
            firstLimitWidth -= MaxBulletSize;
            firstIndent += MaxBulletSize;
         }
      }

      char[] chars = text.getChars();
      // childLimit is the first content after this text's subtree; reaching it means no more
      // nested contents, and nextContentOrder becomes Integer.MAX_VALUE.
      Content childLimit = text.nextNonChildInOrder();

      // Bulleted paragraphs that are not Left or Full justified get a further MaxBulletSize of
      // first-line indent on top of the one above.
      if (justify != BoundLeft && justify != BoundFull && prefix == BoundBullet) {
         firstLimitWidth -= MaxBulletSize;
         firstIndent += MaxBulletSize;
      }

      int pos = 0;
      // A continuation scene resumes at its stored first offset; the first scene of the
      // presentation starts at character 0.
      if (getPreviousOfPresentation() != null) {
         pos = m_aRunOffset[0];
      }
      int currentIndent = firstIndent;
      int currentLimitWidth = firstLimitWidth;

      // A continuation that starts mid-paragraph (previous character not a newline) lays out its
      // first line with the left indent instead of the first-line indent.
      if (pos != 0 && chars[pos - 1] != '\n') {
         currentIndent = leftIndent;
         currentLimitWidth = limitWidthChop;
      }

      Content content = text;
      Content nextContent = text.nextInOrder();
      // segmentEnd bounds the characters that can be laid out with the current font: the text
      // length or the order of the next nested content, whichever is smaller.
      int nextContentOrder = nextContent != childLimit ? nextContent.getOrder() : Integer.MAX_VALUE;
      int segmentEnd = chars.length;
      if (nextContentOrder < segmentEnd) {
         segmentEnd = nextContentOrder;
      }
      int lineStarted = 0;
      int forceBreak = 0;
      Scene prevChild = null;
      Scene childScene = null;
      int lineNum = 0;
      // Per-run results, indexed by run number; they start with 16 slots, double together when
      // full, and are copied into the m_aRun fields at the end.
      int[] lineY = new int[16];
      int[] lineOffset = new int[16];
      int[] lineBase = new int[16];
      int[] lineX = new int[16];
      // obstructCurr is the next free slot of m_aObstructions; each obstruction takes four slots.
      int obstructCurr = 0;

      // Zeroes the previous obstructions before they are rebuilt; after layout the array is
      // trimmed or dropped.
      if (m_aObstructions != null) {
         for (int i = 0; i < m_aObstructions.length; i++) {
            m_aObstructions[i] = 0;
         }
      }
      lineOffset[0] = pos;
      lineY[0] = 0;
      // paraTop is the y where the current paragraph began, and paraAnchorHeight is the lowest
      // bottom of anchored scenes in it, measured from paraTop; a newline pushes the next
      // paragraph below that bottom.
      int paraTop = 0;
      int paraAnchorHeight = 0;
      int x = 0;
      int y = 0;
      int lineDescent = 0;
      int lineAscent = 0;
      // lineWidth is x at the last committed point of the line, used to place Right and Center
      // justified runs.
      int lineWidth = 0;
      // State at the last possible line break.
      int[] breakState = {pos, segmentEnd, nextContentOrder};
      // breakContents holds next content and current content, and breakScenes holds the previous
      // child and the pending child, all as they were at the last break, so a rewind can resume
      // layout exactly there.
      Content[] breakContents = {nextContent, content};
      Scene[] breakScenes = {null, null};
      // lineStartChild is the child placed just before the current line began, and
      // prevLineStartChild is the one before the previous line; on height overflow the later
      // children move to the next scene.
      Scene lineStartChild = null;
      Scene prevLineStartChild = null;
      // Font metrics at the last break; restored on rewind and used to give an empty line the
      // height of its font.
      FontMetrics breakFontMetrics = null;
      // pendingWidth is the width measured since the last break but not yet added to x, and
      // currAscent and currDescent are that pending material's vertical extents; all three reset
      // at each break.
      int pendingWidth = 0;
      int currDescent = 0;
      int currAscent = 0;

      // Each pass either advances through the content tree to the next segment (scanBlock) or lays
      // out the characters and child scenes of the current segment (inner loop) until the segment
      // ends.
      layoutLoop:
      while (true) {
         scanBlock: {
            // The segment is used up and no child scene is pending, so the walk must move to
            // another content.
            if (segmentEnd <= pos && childScene == null) {
               // The current nested content ended before the next one starts: climb its parents,
               // widening segmentEnd to each parent's end, until some characters remain. Climbing
               // back to the text itself with nothing left ends layout.
               if (nextContentOrder > segmentEnd) {
                  while (nextContentOrder > segmentEnd && segmentEnd <= pos) {
                     if (content == text) {
                        break layoutLoop;
                     }
                     content = content.getParent();
                     if (content != text) {
                        segmentEnd = content.getEndOrder();
                     }
                     else {
                        segmentEnd = chars.length;
                     }
                     if (nextContentOrder < segmentEnd) {
                        segmentEnd = nextContentOrder;
                     }
                  }
                  // Characters of an enclosing content remain, so the font of its character
                  // presentation applies again.
                  if (segmentEnd > pos) {
                     fontMetrics = dest.getFontMetrics(getFont(dest, null,
                        getPresentation().getAttrSet(Bound_CharacterPresentation, content)));
                     spaceWidth = fontMetrics.charWidth(' ');
                     break scanBlock;
                  }
               }
               // The next content starts here. A content with its own presentation becomes child
               // scenes; one without is flowed as characters in its own font.
               int hasPresentation = 0;
               // Only contents from this scene's first offset onward get child scenes here.
               if (segmentEnd >= lineOffset[0]) {
                  Presentation childPres = getExistingPresentation(nextContent, null);
                  int createdPres = 0;
                  // Contents without an existing presentation get one from their attribute set, if
                  // it defines one; createdPres records that the scene is new and not yet in any
                  // child list.
                  if (childPres == null) {
                     childPres = nextContent.getAttrSet().createPresentation(getPresentation(), nextContent);
                     if (childPres != null) {
                        childPres.setContent(nextContent);
                        createdPres = 1;
                     }
                  }
                  if (childPres != null) {
                     hasPresentation = 1;
                     // A child at the very start of a continuation scene may be split over scenes.
                     // When the previous scene's last child belongs to the same presentation, the
                     // next scene of that presentation continues here instead of its first scene.
                     if (prevChild == null && nextContent.getOrder() == lineOffset[0]) {
                        Scene prevScene = getPreviousOfPresentation();
                        if (prevScene != null) {
                           prevScene = prevScene.getLastChild();
                        }
                        if (prevScene != null
                           && prevScene.getPresentation() == childPres) {
                           childScene = prevScene.getNextOfPresentation();
                        }
                        else {
                           childScene = childPres.getFirstScene();
                        }
                     }
                     else {
                        childScene = childPres.getFirstScene();
                     }
                  }
                  // Reconciles the child list with the layout: children between prevChild and the
                  // one for nextContent are removed. A child directly under the text whose content
                  // starts at or after segmentEnd stops the sweep, since layout has not reached it
                  // yet.
                  if (childScene != null) {
                     Scene sibling;
                     if (prevChild != null) {
                        sibling = prevChild.getNextSibling();
                     }
                     else {
                        sibling = getFirstChild();
                     }
                     if (sibling != null) {
                        Content siblingContent;
                        // Drop stale children until the scene for this content is reached.
                        for (siblingContent = sibling.getPresentation().getContent();
                           siblingContent != nextContent;
                           siblingContent = sibling.getPresentation().getContent()) {
                           int order = siblingContent.getOrder();
                           if (siblingContent.getParent() == text && order >= segmentEnd) {
                              break;
                           }
                           Scene following = sibling.getNextSibling();
                           sibling.removeAll();
                           sibling = following;
                           if (sibling == null) {
                              break;
                           }
                        }
                        // The child scene was already at the right place in the list, so nothing
                        // moves.
                        if (childScene != null && siblingContent == nextContent) {
                           childScene = sibling;
                        }
                     }
                     // Otherwise the scene is moved (or, if just created, inserted) right after
                     // prevChild, keeping children in content order.
                     if (childScene != null && childScene != sibling) {
                        if (createdPres == 0) {
                           childScene.remove();
                        }
                        if (prevChild != null) {
                           prevChild.insertAfter(childScene);
                        }
                        else {
                           insertFirstChild(childScene);
                        }
                     }
                  }
               }
               // The nested content may set its own character presentation, which changes the font
               // from here on.
               AttrSet charPres = getPresentation().getAttrSet(Bound_CharacterPresentation, nextContent);
               if (charPres != null) {
                  fontMetrics = dest.getFontMetrics(getFont(dest, null, charPres));
                  spaceWidth = fontMetrics.charWidth(' ');
               }
               content = nextContent;
               segmentEnd = nextContent.getEndOrder();
               // A content with a presentation is stepped over as a whole, and pos jumps to its
               // end below. One without is linked to this presentation and entered, so its nested
               // contents are visited in turn.
               if (hasPresentation != 0) {
                  nextContent = nextContent.nextNonChildInOrder();
               }
               else {
                  nextContent.linkPresentation(getPresentation(), nextContent);
                  nextContent = nextContent.nextInOrder();
               }
               // Integer.MAX_VALUE marks that no nested content follows inside this text.
               if (nextContent != childLimit) {
                  nextContentOrder = nextContent.getOrder();
               }
               else {
                  nextContentOrder = Integer.MAX_VALUE;
               }
               if (segmentEnd > nextContentOrder) {
                  segmentEnd = nextContentOrder;
               }
               if (hasPresentation != 0) {
                  pos = segmentEnd;
               }
               continue;
            }
         }
         // The first segment supplies the fallback break font.
         if (breakFontMetrics == null) {
            breakFontMetrics = fontMetrics;
         }
         while (true) {
            // A child scene waits to be placed: an anchored one is positioned against the scene
            // and recorded as an obstruction, and an inline one is set on the current run.
            if (childScene != null) {
               AttrSet anchorPres = getAnchorAttrSet(childScene.getPresentation().getContent());
               // Text-anchored children do not flow with the characters; they get no run and are
               // placed by their anchor attributes relative to the current line top.
               if (anchorPres != null && anchorPres.getAttrType() == Bound_TextAnchorPresentation) {
                  setChildRunNumber(childScene, -1);
                  if (!childScene.isFinished()) {
                     childScene.finish(dest);
                  }
                  // HorzOffset is taken relative to the chosen reference (scene edges or indents)
                  // and then clamped so the child stays inside limitWidth where it can.
                  String horzAnchor = (String) anchorPres.getAttr(BoundHorzAnchor);
                  int horzOffset = ((Number) anchorPres.getAttr(BoundHorzOffset)).intValue();
                  int width = childScene.getWidth();
                  if (horzAnchor == BoundLeft) {
                     if (horzOffset + width > limitWidth) {
                        horzOffset = limitWidth - width;
                     }
                     if (horzOffset < 0) {
                        horzOffset = 0;
                     }
                  }
                  else if (horzAnchor == BoundCenter) {
                     // Center on the scene width. For limit 10000 and width 4000 an offset of 0
                     // becomes 3000. A child of width 12000 gives -1000, which is clamped to 0,
                     // then set to -2000 because the child is too wide, and halved to -1000 so the
                     // overflow spreads evenly on both sides.
                     horzOffset += (limitWidth - width) >> 1;
                     if (horzOffset < 0) {
                        horzOffset = 0;
                     }
                     if (horzOffset + width > limitWidth) {
                        horzOffset = limitWidth - width;
                     }
                     if (horzOffset < 0) {
                        horzOffset >>= 1;
                     }
                  }
                  else if (horzAnchor == BoundRight) {
                     // Right: the offset counts from the point where the child's right edge meets
                     // limitWidth.
                     horzOffset += limitWidth - width;
                     if (horzOffset < 0) {
                        horzOffset = 0;
                     }
                     if (horzOffset + width > limitWidth) {
                        horzOffset = limitWidth - width;
                     }
                  }
                  else if (horzAnchor == BoundLIndent) {
                     // Indent-relative anchors use leftIndent and the right indent, leftIndent +
                     // limitWidthChop, as reference instead of the scene edges.
                     horzOffset += leftIndent;
                     if (horzOffset + width > limitWidth) {
                        horzOffset = limitWidth - width;
                     }
                     if (horzOffset < 0) {
                        horzOffset = 0;
                     }
                  }
                  else if (horzAnchor == BoundCIndent) {
                     // Same clamping as Center, but centred using the indents.
                     horzOffset += (leftIndent + (limitWidthChop - width)) >> 1;
                     if (horzOffset < 0) {
                        horzOffset = 0;
                     }
                     if (horzOffset + width > limitWidth) {
                        horzOffset = limitWidth - width;
                     }
                     if (horzOffset < 0) {
                        horzOffset >>= 1;
                     }
                  }
                  else if (horzAnchor == BoundRIndent) {
                     horzOffset += leftIndent + limitWidthChop - width;
                     if (horzOffset < 0) {
                        horzOffset = 0;
                     }
                     if (horzOffset + width > limitWidth) {
                        horzOffset = limitWidth - width;
                     }
                  }
                  // The vertical offset counts from the top of the line being laid out.
                  childScene.setOffset(horzOffset,
                     ((Number) anchorPres.getAttr(BoundVertOffset)).intValue() + y);
                  childScene.markFinished();
                  // Tracks how far anchored scenes reach below the paragraph top, so that the
                  // newline ending this paragraph can move the next one below them.
                  int anchorBottom = childScene.getHeight() + getOffsetTop(childScene) - paraTop;
                  if (anchorBottom > paraAnchorHeight) {
                     paraAnchorHeight = anchorBottom;
                  }
                  // The wrap type decides which horizontal band the child blocks. Through blocks
                  // nothing, LSquare and LContour block from the child to the right edge, and
                  // RSquare and RContour block from the left edge to the child. BSquare and
                  // LgContour block only the child's own width, LgSquare and BContour block the
                  // narrower side as measured between the child and the indents, and any other
                  // value blocks the whole width.
                  int obstructLeft = getOffsetLeft(childScene);
                  int obstructRight = obstructLeft + childScene.getWidth();
                  String wrapType = (String) anchorPres.getAttr(BoundWrapType);
                  if (wrapType == BoundThrough) {
                     obstructRight = obstructLeft;
                  }
                  else if (wrapType == BoundLgSquare) {
                     // A left gap smaller than the right gap blocks from the left edge, leaving
                     // text the wider right side.
                     if (obstructLeft - leftIndent < leftIndent + limitWidthChop - obstructRight) {
                        obstructLeft = 0;
                     }
                     else {
                        obstructRight = limitWidth;
                     }
                  }
                  else if (wrapType == BoundLSquare) {
                     obstructRight = limitWidth;
                  }
                  else if (wrapType == BoundRSquare) {
                     obstructLeft = 0;
                  }
                  else if (wrapType != BoundBSquare && wrapType != BoundLgContour) {
                     if (wrapType == BoundLContour) {
                        obstructRight = limitWidth;
                     }
                     else if (wrapType == BoundRContour) {
                        obstructLeft = 0;
                     }
                     else if (wrapType == BoundBContour) {
                        if (obstructLeft - leftIndent < leftIndent + limitWidthChop - obstructRight) {
                           obstructLeft = 0;
                        }
                        else {
                           obstructRight = limitWidth;
                        }
                     }
                     else {
                        obstructLeft = 0;
                        obstructRight = limitWidth;
                     }
                  }
                  // Each non-empty band is stored as left, top, right, bottom; the array grows by
                  // doubling.
                  if (obstructRight > obstructLeft) {
                     if (m_aObstructions == null) {
                        m_aObstructions = new int[8];
                     }
                     else if (obstructCurr >= m_aObstructions.length) {
                        int[] grown = new int[m_aObstructions.length << 1];
                        System.arraycopy(m_aObstructions, 0, grown, 0, m_aObstructions.length);
                        m_aObstructions = grown;
                     }
                     m_aObstructions[obstructCurr++] = obstructLeft;
                     m_aObstructions[obstructCurr++] = getOffsetTop(childScene);
                     m_aObstructions[obstructCurr++] = obstructRight;
                     m_aObstructions[obstructCurr++] = getOffsetTop(childScene) + childScene.getHeight();
                  }
               }
               else {
                  // Inline child: it gets the current run and is placed at the current x after any
                  // pending material, then finished so its size is known before the line height is
                  // computed.
                  setChildRunNumber(childScene, -1);
                  childScene.setOffset(x + pendingWidth, y);
                  setChildRunNumber(childScene, lineNum);
                  if (!childScene.isFinished()) {
                     childScene.finish(dest);
                  }
                  String vertAnchor = anchorPres != null ? (String) anchorPres.getAttr(BoundVertAnchor) : null;
                  int vertOffset = anchorPres != null ? ((Number) anchorPres.getAttr(BoundVertOffset)).intValue()
                     : 0;
                  int height = childScene.getHeight();
                  // descent here includes leading (font height minus ascent); leading is the part
                  // beyond the font's own descent.
                  int ascent = fontMetrics.getAscent();
                  int descent = fontMetrics.getHeight() - ascent;
                  int leading = descent - fontMetrics.getDescent();
                  int childAscent;
                  int childDescent;
                  // Top aligns the child's top with the font's ascent line, shifted down by
                  // VertOffset. With ascent 800, height 2000 and offset 0 the child rises 800
                  // above the baseline and reaches 1200 plus leading below it.
                  if (vertAnchor == BoundTop) {
                     childAscent = ascent - vertOffset;
                     childDescent = height - childAscent + leading;
                  }
                  else if (vertAnchor == BoundCenter) {
                     // Center puts half the child above the baseline, less VertOffset.
                     childAscent = (height >> 1) - vertOffset;
                     childDescent = height + leading - childAscent;
                  }
                  else if (vertAnchor == BoundBottom) {
                     // Bottom aligns the child's bottom with the font's descent line.
                     childAscent = height - descent - vertOffset;
                     childDescent = descent + leading + vertOffset;
                  }
                  else {
                     // Baseline (or no anchor) lines up the child's own text baseline with the
                     // line's, using the child's text descent.
                     childAscent = height - vertOffset - childScene.getTextDescent();
                     childDescent = leading + vertOffset + childScene.getTextDescent();
                  }
                  // Only children that allow it (no anchor, or AdjustHeight true) and have some
                  // width stretch the line's ascent and descent.
                  if ((anchorPres == null || (Boolean) anchorPres.getAttr(BoundAdjustHeight))
                     && childScene.getWidth() > 0) {
                     if (childAscent > currAscent) {
                        currAscent = childAscent;
                     }
                     if (childDescent > currDescent) {
                        currDescent = childDescent;
                     }
                  }
                  // The vertical offset is the line top minus the child's ascent; getOffsetTop
                  // adds the run baseline, so the child's top lands childAscent above the
                  // baseline.
                  childScene.setOffset(x + pendingWidth, y - childAscent);
                  childScene.markFinished();
                  // A Through child overlaps the text and takes no room unless it would pass the
                  // line's limit.
                  if (anchorPres == null || BoundThrough != (String) anchorPres.getAttr(BoundWrapType)
                     || x + pendingWidth + childScene.getWidth() > currentLimitWidth) {
                     pendingWidth += childScene.getWidth();
                  }
                  if (anchorPres != null && childScene.getHeight() > paraAnchorHeight) {
                     paraAnchorHeight = childScene.getHeight();
                  }
               }
               // A child presentation split over several scenes continues with its next scene
               // here.
               prevChild = childScene;
               childScene = childScene.getNextOfPresentation();
            }
            // Past the segment end curChar is '\0'; the word branch then finds an empty word and
            // does nothing.
            char curChar;
            if (pos < segmentEnd) {
               curChar = chars[pos];
            }
            else {
               curChar = '\0';
            }
            // A word starts and nothing else is pending (no child, no forced break, no split run),
            // so it is measured up to the next tab, newline, space or segment end.
            if (curChar != '\t' && curChar != ' ' && curChar != '\n' && childScene == null
               && forceBreak == 0 && splitRun == 0) {
               int wordEnd = pos;
               while (wordEnd < segmentEnd) {
                  switch (chars[wordEnd]) {
                     case '\t':
                     case '\n':
                     case ' ':
                        break;
                     default:
                        wordEnd++;
                        continue;
                  }
                  break;
               }
               if (wordEnd > pos) {
                  // The line height used for the obstruction test is the tallest of this font, the
                  // pending material and what the line already holds.
                  int ascent = fontMetrics.getAscent();
                  int descent = fontMetrics.getHeight() - ascent;
                  if (ascent < currAscent) {
                     ascent = currAscent;
                  }
                  if (ascent < lineAscent) {
                     ascent = lineAscent;
                  }
                  if (descent < currDescent) {
                     descent = currDescent;
                  }
                  if (descent < lineDescent) {
                     descent = lineDescent;
                  }
                  int lineHeight = descent + ascent;
                  int wordWidth = fontMetrics.charsWidth(chars, pos, wordEnd - pos);
                  // The result, less currentIndent, is used as the x where the word's rectangle
                  // can begin. A value different from x means an obstruction intervenes, and the
                  // word must go in a new run on the same line.
                  int freeX = getUnobstructedHeightFromLeft(currentIndent + x, y,
                     currentIndent + x + pendingWidth + wordWidth, y + lineHeight) - currentIndent;
                  if (freeX != x) {
                     splitRun = 1;
                  }
                  // Nothing has been committed on this line yet and the word is blocked or too
                  // wide, so it is broken inside: a binary search keeps the longest prefix that
                  // fits and is unobstructed.
                  if (lineStarted == 0 && (x != freeX || x + pendingWidth + wordWidth > currentLimitWidth)) {
                     // Fit as many characters of the word as possible on this line.
                     int remaining = 1 + wordEnd - pos;
                     // Example: for a 10-character word of which 7 fit, a step of 5 fits, 5 + 3
                     // does not, then 6 and 7 fit one at a time and the search stops with 7
                     // placed.
                     int step = remaining >> 1;
                     x += pendingWidth;
                     while (step > 0) {
                        wordWidth = fontMetrics.charsWidth(chars, pos, step);
                        freeX = getUnobstructedHeightFromLeft(currentIndent + x, y,
                           currentIndent + x + wordWidth, y + lineHeight) - currentIndent;
                        if (x + wordWidth <= currentLimitWidth && x == freeX) {
                           x += wordWidth;
                           pos += step;
                           // pendingWidth 1 only flags that some prefix was placed; the width
                           // itself is already in x.
                           pendingWidth = 1;
                           remaining -= step;
                           step = remaining >> 1;
                           // In a split run the search keeps stepping one character at a time
                           // until the word ends.
                           if (step == 0 && splitRun != 0 && pos < wordEnd) {
                              step = 1;
                           }
                           continue;
                        }
                        remaining = step;
                        step = remaining >> 1;
                     }
                     // When no prefix fitted and the last measured prefix is wider than a full
                     // line, one character is placed anyway so layout still advances.
                     if (pendingWidth == 0 && wordWidth > limitWidthChop) {
                        pos++;
                        x += wordWidth;
                     }
                     if (currAscent > lineAscent) {
                        lineAscent = currAscent;
                     }
                     if (currDescent > lineDescent) {
                        lineDescent = currDescent;
                     }
                     // Part of the word is left over, so the line must break before it; the line
                     // keeps at least this font's height.
                     if (pos < wordEnd) {
                        forceBreak = 1;
                        int splitAscent = fontMetrics.getAscent();
                        if (splitAscent > lineAscent) {
                           lineAscent = splitAscent;
                        }
                        int splitDescent = fontMetrics.getHeight() - splitAscent;
                        if (splitDescent > lineDescent) {
                           lineDescent = splitDescent;
                        }
                     }
                     // The point after the placed prefix becomes the break point the next line
                     // starts from.
                     lineWidth = x;
                     breakState[0] = pos;
                     breakState[1] = segmentEnd;
                     breakState[2] = nextContentOrder;
                     pendingWidth = 0;
                     currDescent = 0;
                     currAscent = 0;
                     breakScenes[0] = prevChild;
                     breakScenes[1] = childScene;
                     breakContents[0] = nextContent;
                     breakContents[1] = content;
                     breakFontMetrics = fontMetrics;
                  }
                  else {
                     // Otherwise the whole word becomes pending; whether it fits is settled at the
                     // next separator.
                     pendingWidth += wordWidth;
                     pos = wordEnd;
                  }
                  int wordAscent = fontMetrics.getAscent();
                  if (wordAscent > currAscent) {
                     currAscent = wordAscent;
                  }
                  int wordDescent = fontMetrics.getHeight() - wordAscent;
                  if (wordDescent > currDescent) {
                     currDescent = wordDescent;
                  }
                  // splitRunX is the absolute x where the next run on this line will begin.
                  if (splitRun != 0) {
                     splitRunX = freeX + currentIndent;
                  }
               }
               else if (pos < segmentEnd) {
                  pos++;
               }
            }
            else {
               // At a separator, a pending child, a forced break or a split run, the pending
               // material is committed, first ending the run if needed.
               if (forceBreak != 0 || splitRun != 0 || pendingWidth > 0 && (currAscent > 0 || currDescent > 0)) {
                  // A run ends on a forced break or split, or when the line already holds
                  // something and the pending width would pass the limit.
                  if (forceBreak != 0 || splitRun != 0 || lineStarted != 0 && x + pendingWidth > currentLimitWidth) {
                     forceBreak = 0;
                     x = 0;
                     // The run's baseline is its ascent and its x is set by justification: with
                     // limit 9000, lineWidth 6000 and indent 1000, Right gives 4000 and Center
                     // gives 2500.
                     lineBase[lineNum] = lineAscent;
                     if (justify == BoundRight) {
                        lineX[lineNum] = currentLimitWidth - lineWidth + currentIndent;
                     }
                     else if (justify == BoundCenter) {
                        lineX[lineNum] = ((currentLimitWidth - lineWidth) >> 1) + currentIndent;
                     }
                     else {
                        lineX[lineNum] = currentIndent;
                     }
                     // A split run continues on the same line from splitRunX, with the remaining
                     // width. For indent 1000, limit 9000 and splitRunX 4000 the new run has
                     // indent 4000 and width 6000; if no width is left, a normal line break
                     // happens instead.
                     if (splitRun != 0) {
                        currentLimitWidth -= splitRunX - currentIndent;
                        if (currentLimitWidth <= 0) {
                           splitRun = 0;
                        }
                     }
                     if (splitRun != 0) {
                        currentIndent = splitRunX;
                     }
                     else {
                        // An empty line still advances by the height of the font at the break.
                        if (lineAscent + lineDescent == 0) {
                           lineAscent = breakFontMetrics.getAscent();
                           lineDescent = breakFontMetrics.getHeight() - lineAscent;
                        }
                        // Wrapped lines advance by the line height times the 16.16 LSpacing
                        // factor.
                        y += (int) (((long) lineSpacing * (lineAscent + lineDescent)) >> 16);
                        currentIndent = leftIndent;
                        currentLimitWidth = limitWidthChop;
                        lineDescent = 0;
                        lineAscent = 0;
                     }
                     splitRun = 0;
                     lineNum++;
                     // All four arrays grow together, so every run index stays valid in each of
                     // them.
                     if (lineNum == lineOffset.length) {
                        int[] grownOffset = new int[lineNum * 2];
                        System.arraycopy(lineOffset, 0, grownOffset, 0, lineNum);
                        lineOffset = grownOffset;
                        int[] grownY = new int[lineNum * 2];
                        System.arraycopy(lineY, 0, grownY, 0, lineNum);
                        lineY = grownY;
                        int[] grownBase = new int[lineNum * 2];
                        System.arraycopy(lineBase, 0, grownBase, 0, lineNum);
                        lineBase = grownBase;
                        int[] grownX = new int[lineNum * 2];
                        System.arraycopy(lineX, 0, grownX, 0, lineNum);
                        lineX = grownX;
                     }
                     // The new run begins where the last break was recorded.
                     lineOffset[lineNum] = breakState[0];
                     lineY[lineNum] = y;
                     prevLineStartChild = lineStartChild;
                     lineStartChild = breakScenes[0];
                     lineStarted = 0;
                     // The pending material cannot simply carry over when children were placed
                     // since the break, when it is wider than the new line, or when an obstruction
                     // blocks it at the new x. In those cases all state is restored to the break
                     // and laid out again on the new run.
                     if (breakScenes[0] != prevChild || pendingWidth > currentLimitWidth
                        || x != getUnobstructedHeightFromLeft(x + currentIndent, y,
                        x + currentIndent + pendingWidth, y + currAscent + currDescent) - currentIndent) {
                        // Go back to the last break and lay out from there on the new line.
                        pos = breakState[0];
                        segmentEnd = breakState[1];
                        nextContentOrder = breakState[2];
                        fontMetrics = breakFontMetrics;
                        spaceWidth = fontMetrics.charWidth(' ');
                        nextContent = breakContents[0];
                        content = breakContents[1];
                        prevChild = breakScenes[0];
                        childScene = breakScenes[1];
                        pendingWidth = 0;
                        currDescent = 0;
                        currAscent = 0;
                     }
                  }
                  // Commits the pending material to the line and folds its extents into the
                  // line's.
                  x += pendingWidth;
                  lineWidth = x;
                  if (currDescent > lineDescent) {
                     lineDescent = currDescent;
                  }
                  if (currAscent > lineAscent) {
                     lineAscent = currAscent;
                  }
                  if (pendingWidth != 0) {
                     lineStarted = 1;
                  }
               }
               // Consumes the separators after the committed material unless a child waits or the
               // scene is already full.
               if (childScene == null && y <= limitHeight) {
                  while (pos < segmentEnd) {
                     switch (chars[pos++]) {
                        case '\t':
                           {
                              // Tabs go to tab stops only for Left and Full justification;
                              // otherwise a tab counts as one space.
                              if (justify != BoundLeft && justify != BoundFull) {
                                 x += spaceWidth;
                                 continue;
                              }
                              int tabStart = x;
                              // TabSet gives the next stop after x plus a space, in scene
                              // coordinates; a stop at or before the tab's start advances one
                              // space instead. Text after a tab starts a new run at that x.
                              x = TabSet.getNextTabPos(x + currentIndent + spaceWidth,
                                 (AttrSet) getPresentation().getAttrSet(Bound_TextPresentation)
                                 .getAttr(BoundTabWidths)) - currentIndent;
                              if (x <= tabStart) {
                                 x = tabStart + spaceWidth;
                              }
                              splitRunX = x + currentIndent;
                              splitRun = 1;
                              break;
                           }
                        // A newline ends the paragraph: the run gets its baseline and x, y
                        // advances by paraSpacing times the line height, and the next line uses
                        // the first-line indent again.
                        case '\n':
                           {
                              splitRun = 0;
                              x = 0;
                              if (lineAscent + lineDescent == 0) {
                                 lineAscent = fontMetrics.getAscent();
                                 lineDescent = fontMetrics.getHeight() - lineAscent;
                              }
                              lineBase[lineNum] = lineAscent;
                              if (justify == BoundRight) {
                                 lineX[lineNum] = currentLimitWidth - lineWidth + currentIndent;
                              }
                              else if (justify == BoundCenter) {
                                 lineX[lineNum] = ((currentLimitWidth - lineWidth) >> 1) + currentIndent;
                              }
                              else {
                                 lineX[lineNum] = currentIndent;
                              }
                              y += (int) (((long) paraSpacing * (lineAscent + lineDescent)) >> 16);
                              lineNum++;
                              // Keep the paragraph below the anchored scenes it contains.
                              int paraHeight = y - paraTop;
                              // For example, a paragraph from y 0 to 3000 with an anchored scene
                              // reaching 5000 below its top moves y to 5000.
                              if (paraAnchorHeight > paraHeight) {
                                 y += paraAnchorHeight - paraHeight;
                              }
                              paraAnchorHeight = 0;
                              paraTop = y;
                              lineDescent = 0;
                              lineAscent = 0;
                              lineWidth = 0;
                              if (lineNum == lineOffset.length) {
                                 int[] grownOffset = new int[lineNum * 2];
                                 System.arraycopy(lineOffset, 0, grownOffset, 0, lineNum);
                                 lineOffset = grownOffset;
                                 int[] grownY = new int[lineNum * 2];
                                 System.arraycopy(lineY, 0, grownY, 0, lineNum);
                                 lineY = grownY;
                                 int[] grownBase = new int[lineNum * 2];
                                 System.arraycopy(lineBase, 0, grownBase, 0, lineNum);
                                 lineBase = grownBase;
                                 int[] grownX = new int[lineNum * 2];
                                 System.arraycopy(lineX, 0, grownX, 0, lineNum);
                                 lineX = grownX;
                              }
                              lineY[lineNum] = y;
                              lineOffset[lineNum] = pos;
                              prevLineStartChild = lineStartChild;
                              lineStartChild = prevChild;
                              currentIndent = firstIndent;
                              currentLimitWidth = firstLimitWidth;
                              lineStarted = 0;
                              break;
                           }
                        // Spaces only add width and stay in the current run; any other character
                        // ends the scan and is read again as the start of a word.
                        case ' ':
                           x += spaceWidth;
                           continue;
                        default:
                           pos--;
                           break;
                     }
                     break;
                  }
               }
               // After the separators a new break point is recorded, with nothing pending.
               breakState[0] = pos;
               breakState[1] = segmentEnd;
               breakState[2] = nextContentOrder;
               pendingWidth = 0;
               currDescent = 0;
               currAscent = 0;
               breakScenes[0] = prevChild;
               breakScenes[1] = childScene;
               breakContents[0] = nextContent;
               breakContents[1] = content;
               breakFontMetrics = fontMetrics;
            }
            // y, the top of the next line, has passed the limit, so the last run does not fit.
            // With more than one line that run is dropped: the scene ends at its top, and children
            // placed on or after it move to the next scene. With a single line the limit is raised
            // instead, so an over-tall first line is kept.
            if (y > limitHeight) {
               if (lineNum > 1) {
                  lineNum--;
                  y = lineY[lineNum];
                  prevChild = prevLineStartChild;
                  break;
               }
               limitHeight = y;
            }
            // Segment used up: return to the outer loop to find the next content; otherwise keep
            // laying out this segment.
            if (pos >= segmentEnd) {
               continue layoutLoop;
            }
         }
         // Reached only after a height overflow.
         break;
      }
      // The obstruction array is trimmed to the used slots, or set to null when nothing obstructs.
      if (obstructCurr > 0) {
         if (obstructCurr < m_aObstructions.length) {
            int[] trimmed = new int[obstructCurr];
            System.arraycopy(m_aObstructions, 0, trimmed, 0, obstructCurr);
            m_aObstructions = trimmed;
         }
      }
      else {
         m_aObstructions = null;
      }
      // Runs sharing a line share the line's baseline.
      for (int line = lineNum - 2; line >= 0; line--) {
         // Walking backwards carries the baseline of the last run on a line to all runs before it
         // on that line, so runs 3, 4 and 5 at one y all take run 5's baseline.
         if (lineY[line] == lineY[line + 1]) {
            lineBase[line] = lineBase[line + 1];
         }
      }
      // Offsets and y get a closing entry (end offset and bottom), so they hold lineNum + 1
      // values; x and baseline hold one value per run.
      int[] runOffsets = new int[lineNum + 1];
      System.arraycopy(lineOffset, 0, runOffsets, 0, lineNum + 1);
      m_aRunOffset = runOffsets;
      int[] runYs = new int[lineNum + 1];
      System.arraycopy(lineY, 0, runYs, 0, lineNum + 1);
      m_aRunY = runYs;
      int[] runBases = new int[lineNum];
      System.arraycopy(lineBase, 0, runBases, 0, lineNum);
      m_aRunBase = runBases;
      int[] runXs = new int[lineNum];
      System.arraycopy(lineX, 0, runXs, 0, lineNum);
      m_aRunX = runXs;
      TextScene next = (TextScene) getNextOfPresentation();

      // nextOffset is the first character that did not fit here.
      int nextOffset = lineOffset[lineNum];
      setSize(limitWidth, y);
      // Characters remain, so a continuation scene must start at nextOffset. A new one is created
      // when there is none or the existing one starts later, and it is dropped if the parent
      // refuses it.
      if (nextOffset < segmentEnd) {
         setSize(limitWidth, y);
         if ((next == null) || (next.m_aRunOffset[0] > nextOffset)) {
            next = new TextScene(getOwner());
            continuePresentationAfter(next);
            Scene varParent = getParent();

            if (varParent != null && !varParent.insertChildScene(next)) {
               next.removeAll();
               next = null;
            }
         }
         // A continuation starting elsewhere is reset to an empty layout beginning at nextOffset
         // and marked for layout.
         if ((next != null) && (next.m_aRunOffset[0] != nextOffset)) {
            next.m_aRunOffset = new int[1];
            next.m_aRunOffset[0] = nextOffset;
            next.m_aRunY = new int[1];
            next.m_aRunX = null;
            next.m_aRunBase = null;
            if (next.m_aRunOffset.length < 2) {
               next.markUnfinished();
            }
            else {
               next.markUnfinishedRange
                  (0, next.m_aRunOffset[1]);
            }
         }
         // Children after prevChild belong to the characters that moved on. Taking the last child
         // each time and inserting it first keeps their order in the next scene; without a next
         // scene they are removed.
         Scene varChild = getLastChild();
         if (next != null) {
            for (; varChild != prevChild; varChild = getLastChild()) {
               varChild.remove();
               next.insertFirstChild(varChild);
            }
         }
         else {
            for (; varChild != prevChild; varChild = getLastChild()) {
               varChild.removeAll();
            }
         }
      }
      else {
         // All the text fit, so every following scene of the presentation and any children after
         // prevChild are removed.
         for (; next != null; next = (TextScene) getNextOfPresentation()) {
            next.removeAll();
         }
         for (Scene varChild = getLastChild(); varChild != prevChild; varChild = getLastChild()) {
            varChild.removeAll();
         }
      }
      // Clears the unfinished range and requests a repaint.
      markFinished();
      repaint();
   }

   /**
    * Draws the child scenes clipped to their paragraph's run band, then walks the characters run
    * by run, drawing words, underline, strike-out and bullets with the fonts of the nested
    * contents, in the same content-tree walk finish uses.
    */
   public void paint(AdvGraphics dest, AdvMetrics dsth)
   {
      Dimension bulletPos = new Dimension(0, 0);
      Rectangle currentRange;

      // Printing draws the whole scene; on screen only the clip rectangle is drawn.
      if (dest instanceof PrintGraphics) {
         currentRange = new Rectangle(0, 0, getWidth(), getHeight());
      }
      else {
         currentRange = dest.getRelativeClipRect();
      }
      int left = currentRange.x;
      int right = left + currentRange.width;
      int top = currentRange.y;
      int bottom = top + currentRange.height;

      Text text = (Text) getPresentation().getContent();
      Content nextNonChildContent = text.nextNonChildInOrder();
      char[] chars = text.getChars();
      Content content = text;
      Content nextContent = text.nextInOrder();
      int contentNextOrder =
         (nextContent != nextNonChildContent) ?
         nextContent.getOrder() : Integer.MAX_VALUE;
      int nextContentOrder = chars.length;

      if (contentNextOrder < nextContentOrder) {
         nextContentOrder = contentNextOrder;
      }

      Scene child = getFirstChild();
      Color priorFG = dest.getColor();
      int nextChildOrder = 0;
      int currentX = 0;
      int startY = 0;
      AttrSet textPres = getPresentation().getAttrSet(Bound_TextPresentation);
      // FIndent is where a left-justified bullet is drawn.
      int leftLineMargin = ((Number) textPres.getAttr(BoundFIndent)).intValue();
      String prefix = (String) textPres.getAttr(BoundPrefix);
      int bulletPending = 0;
      String justify = textPres.getAttr(BoundJustify).toString();
      getWidth();
      ((Number) textPres.getAttr(BoundRIndent)).intValue();

      // Paint the child scenes, clipped to the lines of their paragraph.
      for (; child != null; child = child.getNextSibling()) {
         int lastRun;
         // An inline child is clipped vertically to its paragraph: firstRun walks back and lastRun
         // forward over runs until one starts with a newline character or at offset 0. A child
         // with no run may use every run.
         int firstRun = lastRun = getChildRunNumber(child);
         if (firstRun >= 0) {
            int runOffset = m_aRunOffset[firstRun];
            for (; firstRun > 0 && runOffset > 0 && chars[runOffset] != '\n';
               firstRun--, runOffset = m_aRunOffset[firstRun]) { }
            int nextOffset;
            do {
               lastRun++;
               nextOffset = m_aRunOffset[lastRun];
            } while (lastRun < m_aRunX.length && nextOffset > 0 && chars[nextOffset] != '\n');
         }
         else {
            firstRun = 0;
            lastRun = m_aRunY.length - 1;
         }
         int childLeft = getOffsetLeft(child);
         int childRight = childLeft + child.getWidth();
         int childTop = getOffsetTop(child);
         int childBottom = childTop + child.getHeight();
         // A child is painted only if it is non-empty, inside the clip and overlapping the band of
         // runs computed above.
         if (childLeft < childRight && childTop < childBottom && childLeft < right && childRight > left
            && childTop < bottom && childBottom > top
            && childTop < m_aRunY[lastRun] && childBottom > m_aRunY[firstRun]) {
            AdvGraphics childGraphics = dest.create(childLeft, childTop, childRight - childLeft,
               childBottom - childTop);
            childGraphics.clipRect(0, m_aRunY[firstRun] - childTop, childRight - childLeft,
               m_aRunY[lastRun] - m_aRunY[firstRun]);
            child.paint(childGraphics, dsth);
            childGraphics.dispose();
         }
      }
      Scene nextChild = getFirstChild();
      int run;
      // Finds the first run ending below startY, backs up to the first run sharing its y, then
      // skips empty runs whose offset equals the next one's; children of earlier runs are skipped
      // too.
      for (run = 0; run < m_aRunX.length && m_aRunY[run + 1] <= startY; run++) { }
      for (; run > 0 && m_aRunY[run - 1] == m_aRunY[run]; run--) { }
      for (; run < m_aRunX.length && m_aRunOffset[run] == m_aRunOffset[run + 1]; run++) { }
      for (; nextChild != null && getChildRunNumber(nextChild) < run; nextChild = nextChild.getNextSibling()) { }
      if (nextChild != null) {
         nextChildOrder = nextChild.getPresentation().getContent().getOrder();
      }
      int runY = m_aRunY[run];
      int pos = m_aRunOffset[run];
      int prevPos = pos - 1;
      // A run that starts the text or follows a newline begins a paragraph, so a bulleted one gets
      // its bullet.
      if ((prevPos < 0 || chars[prevPos] == '\n') && prefix == BoundBullet) {
         bulletPending = 1;
      }
      // Nothing is drawn when that run starts below the clip or no runs exist.
      if (runY < bottom && run < m_aRunX.length) {
         AttrSet charPres = getPresentation().getAttrSet(Bound_CharacterPresentation, content);
         Font font = getFont(dsth, null, charPres);
         AdvFontMetrics fontMetrics = dsth.getFontMetrics(font);
         dest.setFont(getFont(dest, font, charPres));
         int spaceWidth = fontMetrics.charWidth(' ');
         boolean underline = (Boolean) charPres.getAttr(BoundUnd);
         boolean strikeout = (Boolean) charPres.getAttr(BoundStrk);
         dest.setColor((Color) charPres.getAttr(BoundFgColor));
         paintLoop:
         while (true) {
            scanBlock: {
               // Same content walk as finish: at segment ends it climbs to enclosing contents or
               // enters the next one, switching font, colour, underline and strike-out to that
               // content's character presentation. Contents with their own presentation are
               // skipped, with pos jumping to their end, since their child scenes were painted
               // above.
               if (nextContentOrder <= pos && (nextChild == null || nextContentOrder < nextChildOrder)) {
                  if (contentNextOrder > nextContentOrder) {
                     while (contentNextOrder > nextContentOrder && nextContentOrder <= pos) {
                        if (content == text) {
                           break paintLoop;
                        }
                        content = content.getParent();
                        if (content != text) {
                           nextContentOrder = content.getEndOrder();
                        }
                        else {
                           nextContentOrder = chars.length;
                        }
                        if (contentNextOrder < nextContentOrder) {
                           nextContentOrder = contentNextOrder;
                        }
                     }
                     if (nextContentOrder > pos) {
                        AttrSet newCharPres = getPresentation().getAttrSet(Bound_CharacterPresentation, content);
                        Font newFont = getFont(dsth, null, newCharPres);
                        fontMetrics = dsth.getFontMetrics(newFont);
                        dest.setFont(getFont(dest, newFont, newCharPres));
                        spaceWidth = fontMetrics.charWidth(' ');
                        underline = (Boolean) newCharPres.getAttr(BoundUnd);
                        strikeout = (Boolean) newCharPres.getAttr(BoundStrk);
                        dest.setColor((Color) newCharPres.getAttr(BoundFgColor));
                        break scanBlock;
                     }
                  }
                  content = nextContent;
                  nextContentOrder = content.getEndOrder();
                  if (getExistingPresentation(nextContent, null) == null) {
                     AttrSet newCharPres = getPresentation().getAttrSet(Bound_CharacterPresentation, content);
                     Font newFont = getFont(dsth, null, newCharPres);
                     fontMetrics = dsth.getFontMetrics(newFont);
                     dest.setFont(getFont(dest, newFont, newCharPres));
                     spaceWidth = fontMetrics.charWidth(' ');
                     underline = (Boolean) newCharPres.getAttr(BoundUnd);
                     strikeout = (Boolean) newCharPres.getAttr(BoundStrk);
                     dest.setColor((Color) newCharPres.getAttr(BoundFgColor));
                     nextContent = nextContent.nextInOrder();
                  }
                  else {
                     nextContent = nextContent.nextNonChildInOrder();
                     if (pos < nextContentOrder) {
                        pos = nextContentOrder;
                     }
                  }
                  if (nextContent != nextNonChildContent) {
                     contentNextOrder = nextContent.getOrder();
                  }
                  else {
                     contentNextOrder = Integer.MAX_VALUE;
                  }
                  if (nextContentOrder > contentNextOrder) {
                     nextContentOrder = contentNextOrder;
                  }
                  continue;
               }
            }
            do {
               // At the start of a run, x comes from m_aRunX, which already holds justification,
               // tab stops and obstruction gaps.
               if (pos == m_aRunOffset[run]) {
                  currentX = m_aRunX[run];
                  if (bulletPending != 0) {
                     int runBase = m_aRunBase[run];
                     // Bullet size is a third of the ascent, clamped: ascent 3000 gives 1000, and
                     // ascent 600 gives 200, which is raised to 300.
                     int bulletSize = fontMetrics.getAscent() / 3;
                     if (bulletSize < MinBulletSize) {
                        bulletSize = MinBulletSize;
                     }
                     else if (bulletSize > MaxBulletSize) {
                        bulletSize = MaxBulletSize;
                     }
                     // The bullet is drawn only if FIndent plus one and a half bullet sizes still
                     // lies left of the run's x.
                     if (leftLineMargin + bulletSize + (bulletSize >> 1) < currentX) {
                        Dimension deviceSize = new Dimension(bulletSize, 0);
                        dest.logicToDevice(deviceSize, deviceSize);
                        // Non-left justification draws the bullet 12700 units left of the run and
                        // left justification draws it at FIndent, in both cases no further left
                        // than 300.
                        if (justify != BoundLeft) {
                           bulletPos.width = currentX - 12700;
                        }
                        else {
                           bulletPos.width = leftLineMargin;
                        }
                        if (bulletPos.width < 300) {
                           bulletPos.width = 300;
                        }
                        // The bullet's top is one and a half sizes above the baseline: run top 0,
                        // baseline 2000 and size 1000 place it from 500 to 1500.
                        bulletPos.height = runY + runBase - (bulletSize + (bulletSize >> 1));
                        // Printing draws in logical units; on screen, size and position are
                        // converted to device pixels and drawn with the pixel version.
                        if (dest instanceof PrintGraphics) {
                           drawBullet(bulletSize, bulletPos.width, bulletPos.height, dest);
                        }
                        else {
                           dest.logicToDevice(bulletPos, bulletPos);
                           drawBullet(deviceSize.width, bulletPos.width, bulletPos.height,
                              dest.getGraphics());
                        }
                     }
                  }
                  bulletPending = 0;
               }
               if (nextChild != null) {
                  // Children at pos: an inline child of non-zero width that is not wrap-Through
                  // moves x to its right edge, and pos skips its content.
                  for (; pos >= nextChildOrder; nextChildOrder = nextChild.getPresentation().getContent().getOrder()) {
                     AttrSet anchorPres;
                     if (nextChild.getWidth() > 0
                        && ((anchorPres = getAnchorAttrSet(nextChild.getPresentation().getContent()))
                        == null || anchorPres.getAttrType() == Bound_CharacterAnchorPresentation
                        && (String) anchorPres.getAttr(BoundWrapType) != BoundThrough)) {
                        currentX = getOffsetLeft(nextChild) + nextChild.getWidth();
                     }
                     int endOrder = nextChild.getPresentation().getContent().getEndOrder();
                     if (endOrder > pos) {
                        pos = endOrder;
                     }
                     nextChild = nextChild.getNextSibling();
                     if (nextChild == null) {
                        break;
                     }
                  }
               }
               if (pos < nextContentOrder) {
                  // A tab advances only a space here; text after a tab still lands at its stop
                  // because finish starts a new run there.
                  switch (chars[pos++]) {
                     case '\t':
                        currentX += spaceWidth;
                        break;
                     // A newline moves to the next run and re-arms the bullet; after the last run,
                     // painting ends.
                     case '\n':
                        runY = m_aRunY[++run];
                        if (prefix == BoundBullet) {
                           bulletPending = 1;
                        }
                        if (run == m_aRunX.length) {
                           break paintLoop;
                        }
                        break;
                     default:
                        {
                           // A word runs to the next tab, newline, segment end or run end, so
                           // spaces are drawn as part of it.
                           int wordEnd = pos--;
                           int runEnd = m_aRunOffset[run + 1];
                           while (wordEnd < nextContentOrder && wordEnd < runEnd) {
                              switch (chars[wordEnd]) {
                                 case '\t':
                                 case '\n':
                                    break;
                                 default:
                                    wordEnd++;
                                    continue;
                              }
                              break;
                           }
                           // Text at or beyond the clip's right edge is neither measured nor
                           // drawn.
                           if (currentX < right) {
                              int wordWidth = fontMetrics.charsWidth(chars, pos, wordEnd - pos);
                              if (currentX < right && currentX + wordWidth >= left) {
                                 // Underline is drawn at the baseline minus the font's logical
                                 // ascent delta. Strike-out is drawn two thirds of the way from
                                 // run top to baseline, adjusted by that delta, so a baseline of
                                 // 1500 puts it near 1000 below the run top.
                                 int logicDeltaAscent = fontMetrics.getLogicDeltaAscent();
                                 fontMetrics.drawChars(dest, chars, pos, wordEnd - pos, currentX,
                                    runY + m_aRunBase[run], 0, 0);
                                 if (underline) {
                                    int lineY = runY + m_aRunBase[run];
                                    dest.drawSimpleLine(currentX, lineY - logicDeltaAscent,
                                       currentX + wordWidth - 1, lineY - logicDeltaAscent);
                                 }
                                 if (strikeout) {
                                    if (logicDeltaAscent > 0) {
                                       int lineY = runY + ((m_aRunBase[run] - logicDeltaAscent) << 1) / 3;
                                       dest.drawSimpleLine(currentX, lineY, currentX + wordWidth - 1, lineY);
                                    }
                                    else {
                                       int lineY = runY + (m_aRunBase[run] << 1) / 3;
                                       dest.drawSimpleLine(currentX, lineY - logicDeltaAscent,
                                          currentX + wordWidth - 1, lineY - logicDeltaAscent);
                                    }
                                 }
                              }
                              currentX += wordWidth;
                           }
                           pos = wordEnd;
                           break;
                        }
                  }
               }
               // Moves past every run that ends at pos, including empty ones; painting stops after
               // the last run or once a run starts below the clip.
               while (pos == m_aRunOffset[run + 1]) {
                  runY = m_aRunY[++run];
                  if (run == m_aRunX.length || runY > bottom) {
                     break paintLoop;
                  }
               }
            } while (pos < nextContentOrder);
         }
      }
      // Restores the caller's colour.
      dest.setColor(priorFG);
   }

   /**
    * Maps a point to a character offset. A point in the left half of a character returns that
    * character's offset, and one in the right half moves on to the next character. A point before
    * a character's left edge returns the complement ~offset, which callers undo. A newline returns
    * its own offset, the end of a run returns the run's last character, and y < 0 gives -1.
    */
   public int getCharAtXY(AdvMetrics dest, int currentX, int currentY)
   {
      Scene child = getFirstChild();
      Text text = (Text) getPresentation().getContent();
      Content nextNonChildContent = text.nextNonChildInOrder();
      char[] chars = text.getChars();
      int nextChildOrder = 0;
      Content content = text;
      Content nextContent = text.nextInOrder();
      int contentNextOrder =
         (nextContent != nextNonChildContent) ?
         nextContent.getOrder() : Integer.MAX_VALUE;
      int nextContentOrder = chars.length;

      if (contentNextOrder < nextContentOrder) {
         nextContentOrder = contentNextOrder;
      }

      int charX = 0;

      if (currentY < 0)
         return (-1);
      getPresentation().getAttrSet(Bound_TextPresentation, content).getAttr(BoundJustify).toString();

      int run;
      // Finds the run containing y; among runs sharing that y, steps back until a run's x is not
      // right of the point.
      for (run = 0; run < m_aRunX.length && m_aRunY[run + 1] <= currentY; run++) { }
      for (; run > 0 && m_aRunY[run - 1] == m_aRunY[run] && m_aRunX[run] > currentX; run--) { }
      for (; child != null && getChildRunNumber(child) < run; child = child.getNextSibling()) { }
      if (child != null) {
         nextChildOrder = child.getPresentation().getContent().getOrder();
      }
      int pos = m_aRunOffset[run];
      if (run < m_aRunX.length) {
         FontMetrics fontMetrics = dest.getFontMetrics(getFont(dest, null,
            getPresentation().getAttrSet(Bound_CharacterPresentation, content)));
         int spaceWidth = fontMetrics.charWidth(' ');
         runLoop:
         do {
            if (pos == m_aRunOffset[run]) {
               charX = m_aRunX[run];
            }
            // Same content walk as finish and paint, switching only fonts; contents with their own
            // presentation are skipped whole.
            while (nextContentOrder <= pos && (child == null || nextContentOrder < nextChildOrder)) {
               if (contentNextOrder > nextContentOrder) {
                  while (contentNextOrder > nextContentOrder && nextContentOrder <= pos) {
                     if (content == text) {
                        break runLoop;
                     }
                     content = content.getParent();
                     if (content != text) {
                        nextContentOrder = content.getEndOrder();
                     }
                     else {
                        nextContentOrder = chars.length;
                     }
                     if (contentNextOrder < nextContentOrder) {
                        nextContentOrder = contentNextOrder;
                     }
                  }
                  if (nextContentOrder > pos) {
                     fontMetrics = dest.getFontMetrics(getFont(dest, null,
                        getPresentation().getAttrSet(Bound_CharacterPresentation, content)));
                     spaceWidth = fontMetrics.charWidth(' ');
                     break;
                  }
               }
               content = nextContent;
               nextContentOrder = content.getEndOrder();
               Content following;
               if (getExistingPresentation(content, null) == null) {
                  fontMetrics = dest.getFontMetrics(getFont(dest, null,
                     getPresentation().getAttrSet(Bound_CharacterPresentation, content)));
                  spaceWidth = fontMetrics.charWidth(' ');
                  following = nextContent.nextInOrder();
               }
               else {
                  following = nextContent.nextNonChildInOrder();
                  if (pos < nextContentOrder) {
                     pos = nextContentOrder;
                  }
               }
               nextContent = following;
               if (nextContent != nextNonChildContent) {
                  contentNextOrder = nextContent.getOrder();
               }
               else {
                  contentNextOrder = Integer.MAX_VALUE;
               }
               if (nextContentOrder > contentNextOrder) {
                  nextContentOrder = contentNextOrder;
               }
            }
            do {
               if (child != null) {
                  // Inline children before pos move charX to their right edge, as in paint.
                  for (; pos >= nextChildOrder; nextChildOrder = child.getPresentation().getContent().getOrder()) {
                     AttrSet anchorPres;
                     if (child.getWidth() > 0
                        && ((anchorPres = getAnchorAttrSet(child.getPresentation().getContent()))
                        == null || anchorPres.getAttrType() == Bound_CharacterAnchorPresentation
                        && (String) anchorPres.getAttr(BoundWrapType) != BoundThrough)) {
                        charX = getOffsetLeft(child) + child.getWidth();
                     }
                     int endOrder = child.getPresentation().getContent().getEndOrder();
                     if (endOrder > pos) {
                        pos = endOrder;
                     }
                     child = child.getNextSibling();
                     if (child == null) {
                        break;
                     }
                  }
               }
               int prevX = charX;
               switch (chars[pos++]) {
                  case '\t':
                     charX += spaceWidth;
                     break;
                  case '\n':
                     return (pos - 1);
                  default:
                     charX += fontMetrics.charWidth(chars[pos - 1]);
                     break;
               }
               // Past the middle of this character: the position is before or after it.
               if (((prevX + charX) >> 1) > currentX) {
                  // The point lies left of this character's start, so the offset is complemented.
                  // For a character spanning 1000 to 1600 (midpoint 1300), x 1200 returns its
                  // offset, while x 900 with prevX 1000 returns the complement.
                  if (prevX > currentX) {
                     return ~(pos - 1);
                  }
                  return (pos - 1);
               }
               // The end of the run returns the last character of the run.
               if (pos == m_aRunOffset[run + 1]) {
                  return (pos - 1);
               }
            } while (pos < nextContentOrder);
         } while (pos < m_aRunOffset[run + 1]);
      }
      return (pos - 1);
   }

   /**
    * Run numbers are stored in the child's parent index shifted by one, so index 0 means run -1,
    * not placed.
    */
   int getChildRunNumber(Scene child)
   {
      return (child.getParentIndex() - 1);
   }

   void setChildRunNumber(Scene child, int runNumber)
   {
      child.setParentIndex(runNumber + 1);
   }

   /**
    * Height of the child's run from its top to the next run with a different y, skipping split
    * runs on the same line; the scene height when the child is not a placed child here.
    */
   public int getChildRunHeight(Scene child)
   {
      if (child.getParent() == this) {
         int run = getChildRunNumber(child);
         int height;
         for (height = 0; run >= 0 && run < m_aRunY.length - 1 && height == 0;
            height = m_aRunY[run + 1] - m_aRunY[run], run++) { }
         if (height > 0) {
            return (height);
         }
      }
      return (getHeight());
   }

   /**
    * Baseline of the child's run, or the scene height if the child has no valid run.
    */
   public int getChildRunBase(Scene child)
   {
      if (child.getParent() == this) {
         int run = getChildRunNumber(child);
         if (run >= 0 && m_aRunBase != null && run < m_aRunBase.length) {
            return (m_aRunBase[run]);
         }
      }
      return (getHeight());
   }

   /**
    * Left edge in scene coordinates: the run's x plus the child's own horizontal offset; an
    * unplaced child uses its offset alone.
    */
   protected int getOffsetLeft(Scene child)
   {
      int run = getChildRunNumber(child);
      int runX = 0;
      if (run >= 0 && m_aRunX != null && run < m_aRunX.length) {
         runX = m_aRunX[run];
      }
      return (runX + child.getOffsetHorizontal());
   }

   /**
    * Top in scene coordinates: the run's baseline plus the child's vertical offset, which finish
    * sets to the line top minus the child's ascent.
    */
   protected int getOffsetTop(Scene child)
   {
      int run = getChildRunNumber(child);
      int runBase = 0;
      if (run >= 0 && m_aRunBase != null && run < m_aRunBase.length) {
         runBase = m_aRunBase[run];
      }
      return (runBase + child.getOffsetVertical());
   }

   /**
    * Reacts to an edit of the content under this text. Tap contents are reported to the root
    * presentation by the first scene only; the rest adjusts run offsets or the unfinished range
    * and hands the change on to continuation scenes.
    */
   public void contentChanged(Content content, int changeType, Content changed, int offset, int count,
      Object info)
   {
      if (changed != null && Bound_Tap == changed.getAttrSet().getAttrType() && getPreviousOfPresentation() == null) {
         Content tapContent = changed;
         Content anchor = Tap.getAnchor(tapContent.getAttrSet());
         getExistingPresentation(changed, null);
         // changeType 1 reports a change, 2 an insertion and 3 a deletion; any other value reports
         // nothing.
         switch (changeType) {
            case 1:
               getRootPresentation().reportTapChanged(tapContent, anchor, info);
               break;
            case 2:
               getRootPresentation().reportTapInserted(tapContent, anchor);
               break;
            case 3:
               {
                  getRootPresentation().reportTapDeleted(tapContent, anchor);
                  Presentation tapPres;
                  // Remove the empty scenes left behind by the deleted tap.
                  for (tapPres = getExistingPresentation(changed, null); tapPres != null
                     && tapPres.getFirstScene() != null
                     && tapPres.getFirstScene().getWidth() == 0
                     && tapPres.getFirstScene().getHeight() == 0;
                     tapPres = getExistingPresentation(changed, null)) {
                     // Each pass removes the first scene only while it is empty, re-reading the
                     // presentation until it disappears or has a non-empty first scene.
                     tapPres.getFirstScene().removeAll();
                  }
                  // With the tap's presentation gone, its parent (unless it is this text) is
                  // linked to this presentation again and nothing else is done.
                  if (tapPres == null) {
                     Content parent = changed.getParent();
                     if (parent != getPresentation().getContent()) {
                        parent.linkPresentation(getPresentation(), parent);
                     }
                     return;
                  }
                  break;
               }
            default:
               break;
         }
      }
      TextScene next = (TextScene) getNextOfPresentation();
      // A change past this scene's closing offset and past the next scene's start belongs to the
      // next scene. This scene is marked too: wholly if the next scene has no runs, or just its
      // last run when the change falls in the next scene's first run and is not a plain text
      // shift.
      if (count > 0) {
         if (changed != null) {
            offset = changed.getOrder();
         }
         if (offset > m_aRunOffset[m_aRunOffset.length - 1] && next != null
            && offset > next.m_aRunOffset[0]) {
            if (next.m_aRunOffset.length < 2) {
               markUnfinished();
            }
            else if (offset <= next.m_aRunOffset[1] && (changed != null || !(info instanceof Integer))) {
               markUnfinishedRange(m_aRunOffset[m_aRunOffset.length - 2],
                  m_aRunOffset[m_aRunOffset.length - 1] + 1);
            }
            next.contentChanged(content, changeType, changed, offset, count, info);
            return;
         }
      }
      // A plain text edit (Integer info, no changed content) shifts the run offsets that lie in
      // [offset, offset + count) by info. Offsets 0, 50 and 120 with offset 40, count 100 and
      // delta 5 become 0, 55 and 125.
      if (info instanceof Integer && changed == null) {
         // Plain text shift: move the run offsets within the range.
         int run;
         for (run = 0; run < m_aRunOffset.length && m_aRunOffset[run] < offset; run++) { }
         int end = offset + count;
         int delta = (Integer) info;
         while (run < m_aRunOffset.length && m_aRunOffset[run] < end) {
            m_aRunOffset[run++] += delta;
         }
      }
      else {
         // Structural changes mark from offset to one past the end of the last of count changed
         // siblings.
         int end = offset + count;
         if (changed != null && count > 0) {
            do {
               end = changed.getEndOrder() + 1;
               changed = changed.getNextSibling();
            } while (--count > 0);
         }
         markUnfinishedRange(offset, end);
      }
      // A change reaching past the next scene's start is passed on to it as well.
      if (next != null && offset + count > next.m_aRunOffset[0]) {
         next.contentChanged(content, changeType, changed, offset, count, info);
      }
   }

   /**
    * Finds the first run boundary at or after the caret's order. Inside a run the caret steps back
    * with Tap.movePrevious; exactly on a run boundary it goes to Tap.setTextSelection with true
    * instead.
    */
   public void moveLeft(AdvMetrics metrics, TapScene scene, boolean extend)
   {
      AttrSet attrSet = scene.getPresentation().getContent().getAttrSet();
      int order = scene.getPresentation().getContent().getOrder();
      int run;
      for (run = 1; run < m_aRunOffset.length && order > m_aRunOffset[run]; run++) { }
      if (order != m_aRunOffset[run]) {
         Tap.movePrevious(attrSet, extend, false);
         return;
      }
      Tap.setTextSelection(attrSet, extend, true);
   }

   /**
    * Like moveLeft, but looks at the order one past the caret, stepping over the gap between
    * m_iLeftSize and m_iRightSize before and after the increment; on a run boundary it calls
    * Tap.setTextSelection with false.
    */
   public void moveRight(AdvMetrics metrics, TapScene scene, boolean extend)
   {
      AttrSet attrSet = scene.getPresentation().getContent().getAttrSet();
      Text text = (Text) Tap.getActive(attrSet).getParent();
      int order = scene.getPresentation().getContent().getOrder();
      int run = 1;
      // Skip over the gap in the text buffer.
      if (order == text.m_iLeftSize) {
         order = text.m_iRightSize;
      }
      order++;
      if (order == text.m_iLeftSize) {
         order = text.m_iRightSize;
      }
      for (; run < m_aRunOffset.length && order > m_aRunOffset[run]; run++) { }
      if (order != m_aRunOffset[run]) {
         Tap.moveNext(attrSet, extend, false);
         return;
      }
      Tap.setTextSelection(attrSet, extend, false);
   }

   /**
    * Moves the caret to the character at x one unit above its run's top. On the first run it
    * continues at the bottom of the previous scene of this presentation, or of the last scene of
    * the previous text in the flow.
    */
   public void moveUp(AdvMetrics metrics, int x, TapScene scene, boolean extend)
   {
      AttrSet attrSet = scene.getPresentation().getContent().getAttrSet();
      int run = getChildRunNumber(scene);
      // Only a caret placed on one of this scene's runs moves.
      if (run >= 0 && run < m_aRunY.length - 1) {
         Tap.setTextSelection(attrSet, extend, true);
         int runY = m_aRunY[run];
         if (run != 0) {
            int charAtXY = getCharAtXY(metrics, x, runY - 1);
            Tap.selectAt(attrSet, (Text) getPresentation().getContent(), charAtXY, Tap.isTextSelOn(attrSet));
            return;
         }
         TextScene prev = (TextScene) getPreviousOfPresentation();
         Text text;
         if (prev == null) {
            text = Text.previousTextOfFlow(getPresentation().getContent());
            if (text == null) {
               return;
            }
            Presentation existing = text.getExistingPresentation(getParent().getRootPresentation()
               .getPOI());
            if (existing == null) {
               return;
            }
            prev = (TextScene) existing.getLastScene();
         }
         else {
            text = (Text) prev.getPresentation().getContent();
         }
         Tap.selectAt(attrSet, text,
            prev.getCharAtXY(metrics, x, prev.getHeight() - 1),
            Tap.isTextSelOn(attrSet));
      }
   }

   /**
    * Skips the runs sharing the caret run's y, then selects the character at x on the next line;
    * past the last run it goes to the top of the next scene or of the next text in the flow.
    */
   public void moveDown(AdvMetrics metrics, int x, TapScene scene, boolean extend)
   {
      AttrSet attrSet = scene.getPresentation().getContent().getAttrSet();
      int run = getChildRunNumber(scene);
      if (run >= 0 && run < m_aRunY.length - 1) {
         Tap.setTextSelection(attrSet, extend, false);
         int runY = m_aRunY[run];
         int nextY;
         do {
            nextY = m_aRunY[++run];
         } while (nextY == runY && run < m_aRunY.length);
         if (run != m_aRunX.length) {
            int charAtXY = getCharAtXY(metrics, x, nextY);
            Tap.selectAt(attrSet, (Text) getPresentation().getContent(), charAtXY, Tap.isTextSelOn(attrSet));
            return;
         }
         TextScene next = (TextScene) getNextOfPresentation();
         Text text;
         if (next == null) {
            text = Text.nextTextOfFlow(getPresentation().getContent());
            if (text == null) {
               return;
            }
            Presentation existing = text.getExistingPresentation(getParent().getRootPresentation()
               .getPOI());
            if (existing == null) {
               return;
            }
            next = (TextScene) existing.getFirstScene();
         }
         else {
            text = (Text) next.getPresentation().getContent();
         }
         Tap.selectAt(attrSet, text, next.getCharAtXY(metrics, x, 0), Tap.isTextSelOn(attrSet));
      }
   }

   /**
    * Walks back through the scenes of the flow to the first scene of the current page and selects
    * the character at x at its top. A caret on its scene's first run lets the walk cross one page
    * boundary to the previous page's first scene, unless a scene of an earlier text is found on
    * the same page first.
    */
   public boolean movePageUp(AdvMetrics metrics, int x, TapScene scene, boolean extend)
   {
      AttrSet attrSet = scene.getPresentation().getContent().getAttrSet();
      int onFirstRun = getChildRunNumber(scene) == 0 ? 1 : 0;
      Tap.setTextSelection(attrSet, extend, true);
      TextScene current = this;
      Scene topScene = current;
      Scene root = getRootPresentation().rootParent();
      // topScene is this scene's ancestor directly under the root, used as its page.
      for (; topScene.getParent() != root; topScene = topScene.getParent()) { }
      Scene page = topScene;
      // Walk back through the flow until the previous page has been passed.
      while (true) {
         TextScene prev = (TextScene) current.getPreviousOfPresentation();
         Scene prevTop;
         if (prev == null) {
            Content prevText = Text.previousTextOfFlow(current.getPresentation().getContent());
            if (prevText == null) {
               break;
            }
            Presentation existing = prevText.getExistingPresentation(current.getParent()
               .getRootPresentation().getPOI());
            if (existing == null) {
               break;
            }
            prev = (TextScene) existing.getLastScene();
            for (prevTop = prev; prevTop.getParent() != root; prevTop = prevTop.getParent()) { }
            if (prevTop == topScene) {
               onFirstRun = 0;
            }
         }
         else {
            for (prevTop = prev; prevTop.getParent() != root; prevTop = prevTop.getParent()) { }
         }
         if (page != prevTop) {
            if (page != topScene || onFirstRun == 0) {
               break;
            }
            page = prevTop;
         }
         current = prev;
      }
      Tap.selectAt(attrSet, (Text) current.getPresentation().getContent(), current.getCharAtXY(metrics, x, 0),
         Tap.isTextSelOn(attrSet));
      return (true);
   }

   /**
    * Walks forward through the flow to the first scene whose page differs from this one's and
    * selects the character at x at its top; if the flow ends first, the last scene's bottom line
    * is used.
    */
   public boolean movePageDown(AdvMetrics metrics, int x, TapScene scene, boolean extend)
   {
      AttrSet attrSet = scene.getPresentation().getContent().getAttrSet();
      Tap.setTextSelection(attrSet, extend, false);
      TextScene current = this;
      Scene topScene = current;
      Scene root = getRootPresentation().rootParent();
      for (; topScene.getParent() != root; topScene = topScene.getParent()) { }
      int atEnd = 0;
      Scene nextTop;
      do {
         TextScene next = (TextScene) current.getNextOfPresentation();
         if (next == null) {
            Content nextText = Text.nextTextOfFlow(current.getPresentation().getContent());
            if (nextText == null) {
               atEnd = 1;
               break;
            }
            Presentation existing = nextText.getExistingPresentation(current.getParent()
               .getRootPresentation().getPOI());
            if (existing == null) {
               break;
            }
            next = (TextScene) existing.getFirstScene();
         }
         for (nextTop = next; nextTop.getParent() != root; nextTop = nextTop.getParent()) { }
         current = next;
      } while (topScene == nextTop);
      Text text = (Text) current.getPresentation().getContent();
      int y = 0;
      if (atEnd != 0) {
         y = current.getHeight() - 1;
      }
      Tap.selectAt(attrSet, text, current.getCharAtXY(metrics, x, y), Tap.isTextSelOn(attrSet));
      return (true);
   }

   /**
    * Inverts the selection by XOR in up to three bands: from the start x to the right edge over
    * the start line, the full width between the lines, and from the left edge to the end x over
    * the end line. Start and end on one line give a single band. start == this means the top of
    * the scene, and end == nextNonChildInOrder() means its bottom.
    */
   protected void xorShowSelection(AdvGraphics graphics, AdvMetrics metrics, Scene start, Scene end)
   {
      int startX = 0;
      int endX = 0;
      xorShowSelection(graphics, metrics);
      int startBottom;
      int startTop;
      if (start != this) {
         Scene ancestor;
         // The child directly under this scene that contains start supplies the x and run; an
         // unplaced run falls back to the first run.
         for (ancestor = start; ancestor.getParent() != this; ancestor = ancestor.getParent()) { }
         startX = getOffsetLeft(ancestor);
         int run = getChildRunNumber(ancestor);
         if (run == -1 || run >= m_aRunX.length) {
            run = 0;
         }
         startTop = m_aRunY[run];
         // Split runs share a y, so the line's bottom is the first following y that differs.
         while (true) {
            startBottom = m_aRunY[run + 1];
            if (startBottom != m_aRunY[run]) {
               break;
            }
            run++;
         }
      }
      else {
         startBottom = 0;
         startTop = 0;
      }
      int endTop;
      int endBottom;
      if (end != nextNonChildInOrder()) {
         Scene ancestor;
         for (ancestor = end; ancestor.getParent() != this; ancestor = ancestor.getParent()) { }
         endX = getOffsetLeft(ancestor);
         int run = getChildRunNumber(ancestor);
         if (run == -1 || run >= m_aRunX.length) {
            run = m_aRunX.length - 1;
         }
         endTop = m_aRunY[run];
         while (true) {
            endBottom = m_aRunY[run + 1];
            if (endBottom != m_aRunY[run]) {
               break;
            }
            run++;
         }
      }
      else {
         endBottom = endTop = getHeight();
      }
      Rectangle band = new Rectangle();
      graphics.setColor(Color.black);
      // Drawing in XOR mode is reversible, so painting the same bands again restores the pixels.
      graphics.setXORMode(Color.white);
      if (startTop < endTop) {
         if (startTop < startBottom) {
            band.x = startX;
            band.y = startTop;
            band.width = getWidth() - startX;
            band.height = startBottom - startTop;
            graphics.fillRect(band);
            ReverseSelectObstructions(graphics, metrics, band);
         }
         if (endTop > startBottom) {
            band.x = 0;
            band.y = startBottom;
            band.width = getWidth();
            band.height = endTop - startBottom;
            graphics.fillRect(band);
            ReverseSelectObstructions(graphics, metrics, band);
         }
         if (endBottom > endTop) {
            band.x = 0;
            band.y = endTop;
            band.width = endX;
            band.height = endBottom - endTop;
            graphics.fillRect(band);
            ReverseSelectObstructions(graphics, metrics, band);
            return;
         }
      }
      else {
         band.x = startX;
         band.y = startTop;
         // Same line: one band from start x to end x.
         band.width = endX - startX;
         band.height = endBottom - startTop;
         graphics.fillRect(band);
         ReverseSelectObstructions(graphics, metrics, band);
      }
   }

   /**
    * Builds the font for a character presentation. Bold and Ital set style bits 1 and 2, as in
    * java.awt.Font, and FSize is converted from logical to device units through the coordinates.
    * When a font is passed that differs from the result in size, style or name, the size is cut to
    * 90 percent.
    */
   public static Font getFont(AdvCoordinates coordinates, Font font, AttrSet set)
   {
      String fontName = (String) set.getAttr(BoundFName);
      int size = ((Number) set.getAttr(BoundFSize)).intValue();
      boolean bold = (Boolean) set.getAttr(BoundBold);
      boolean italic = (Boolean) set.getAttr(BoundItal);
      int style = 0;
      int script = (Integer) set.getAttr(BoundSScript);
      if (bold) {
         style |= 1;
      }
      if (italic) {
         style |= 2;
      }
      Dimension extent = new Dimension(size, 0);
      coordinates.logicToDevice(extent, extent);
      int deviceSize = extent.width;
      if (font != null && (font.getSize() != deviceSize || font.getStyle() != style || !font.getName().equals(fontName))) {
         deviceSize = (int) (deviceSize * 0.9);
      }
      // Most recently used fonts are kept at the front of the cache.
      AdvFont[] cache = TextScene.m_fontCache;
      int length = cache.length;
      AdvFont found = null;
      AdvFont wanted = new AdvFont(fontName, style, deviceSize, script);
      int index = 0;
      // Linear search for an equal font or the first empty slot. A hit at slot 3 shifts slots 0 to
      // 2 down one and puts the hit at 0; with no hit in a full cache, the new font goes to 0 and
      // the one in slot 15 falls out.
      while (index < length) {
         found = cache[index++];
         if (found == null || found.equals(wanted)) {
            break;
         }
      }
      // An empty slot, or a miss over the whole cache, returns the newly built font.
      if (found == null || index == length) {
         found = wanted;
      }
      index--;
      for (; index > 0; index--) {
         cache[index] = cache[index - 1];
      }
      cache[0] = found;
      return (found);
   }

   /**
    * The last scene of its presentation that exactly fills its limit width and does not exceed its
    * limit height reports nothing; otherwise the base behaviour runs.
    */
   public void reportMovement()
   {
      if (getNextOfPresentation() == null && getLimitWidth() == getWidth() && getLimitHeight() >= getHeight()) {
         return;
      }
      super.reportMovement();
   }

   /**
    * Answers false only when a finished scene with at least one run is offered no more width than
    * it has and its first run is taller than the offered height, so not even one line would fit.
    */
   public boolean mightFit(int width, int height)
   {
      if (m_aRunY.length >= 2 && width <= getWidth() && m_aRunY[1] > height && isFinished()) {
         return (false);
      }
      return (true);
   }

   /**
    * Draws the bullet in logical units by translating to its top-left corner, filling the
    * BulletStyle shape of the given size and translating back; circle, diamond and triangle are
    * filled black, and unknown styles draw nothing.
    */
   void drawBullet(int size, int x, int y, AdvGraphics graphics)
   {
      String style = (String) getPresentation().getAttrSet(Bound_TextPresentation).getAttr(BoundBulletStyle);
      graphics.translate(x, y);
      if (style.equals(BoundBulletCircle)) {
         graphics.fillOval(new Rectangle(size, size), Color.black);
      }
      else if (style.equals(BoundBulletDiamond)) {
         int half = size / 2;
         int left = 0;
         int top = 0;
         // Diamond corners sit at the midpoints of the bounding square's sides.
         int[] xs = {left, left + half, left + size, left + half};
         int[] ys = {top + half, top, top + half, top + size};
         graphics.fillPolygon(new Polygon(xs, ys, xs.length), Color.black);
      }
      else if (style.equals(BoundBulletTriangle)) {
         int half = size / 2;
         int left = 0;
         int top = 0;
         // Triangle pointing right, with its apex at mid-height.
         int[] xs = {left, left, left + size};
         int[] ys = {top, top + size, top + half};
         graphics.fillPolygon(new Polygon(xs, ys, xs.length), Color.black);
      }
      else if (style.equals(BoundBulletSquare)) {
         graphics.fillRect(new Rectangle(size, size));
      }
      graphics.translate(-x, -y);
   }

   /**
    * Pixel version for screen drawing: coordinates are device pixels, and all shapes except the
    * triangle are built from fillRect spans.
    */
   void drawBullet(int size, int x, int y, Graphics graphics)
   {
      String style = (String) getPresentation().getAttrSet(Bound_TextPresentation).getAttr(BoundBulletStyle);
      if (style.equals(BoundBulletCircle)) {
         // Midpoint circle, filled with spans from each octant.
         int radius = (size + 1) >> 1;
         // odd is 1 for odd sizes and trims one pixel from each span, so the disc is exactly size
         // pixels across: size 5 spans columns 0 to 4, and size 6 spans 0 to 5.
         int odd = size & 1;
         int dx = radius - 1;
         int dy = 0;
         int err = (-radius) >> 1;
         // For each dx from radius - 1 down, dy grows while the error term allows, and four spans
         // cover the octants at that dx; the square drawn after the loop fills the middle.
         for (; dx >= dy; dx--) {
            if (size < 5) {
               for (; err <= 0 && dy < dx; dy++, err += dy + dy - 1) { }
            }
            else {
               for (; err <= 0 && dy <= dx; dy++, err += dy + dy - 1) { }
            }
            graphics.fillRect(x + (radius + dx - odd), y + (radius - dy), 1, dy + dy - odd);
            graphics.fillRect(x + (radius - dx - 1), y + (radius - dy), 1, dy + dy - odd);
            graphics.fillRect(x + (radius - dy), y + (radius + dx - odd), dy + dy - odd, 1);
            graphics.fillRect(x + (radius - dy), y + (radius - dx - 1), dy + dy - odd, 1);
            err -= dx + dx - 1;
         }
         graphics.fillRect(x + (radius - dx - 1), y + (radius - dx - 1), dx + dx + 2 - odd, dx + dx + 2 - odd);
         return;
      }
      if (style.equals(BoundBulletDiamond)) {
         // Each pass draws rows one pixel high whose width shrinks by two per row, the first
         // moving down and the second moving up, so their widest rows meet.
         int half = (size + 1) >> 1;
         int row = half;
         int lower = 0;
         while (lower < size) {
            graphics.fillRect(x + lower, y + row + half, size - lower - lower, 1);
            lower++;
            row++;
         }
         int upper = 0;
         while (upper < size) {
            graphics.fillRect(x + upper, y + row - half, size - upper - upper, 1);
            upper++;
            row--;
         }
         return;
      }
      if (style.equals(BoundBulletTriangle)) {
         int half = size / 2;
         int left = 0;
         int top = 0;
         int[] xs = {x + left, x + left, x + left + size};
         int[] ys = {y + top, y + top + size, y + top + half};
         graphics.fillPolygon(new Polygon(xs, ys, xs.length));
         return;
      }
      if (style.equals(BoundBulletSquare)) {
         graphics.fillRect(x, y, size, size);
      }
   }

   /**
    * Offers the drop to the child under the point first. Otherwise, content with an anchor
    * presentation is inserted into the text: a text-anchored one at the start of the paragraph
    * holding the point, a character-anchored one at the character there. The drop size and
    * position are stored in its anchor attributes on a clone of its attribute set.
    */
   public boolean dropAtXY(AdvMetrics dest, Content content, int currentX, int currentY,
      int width, int height, boolean haveFocus)
   {
      Rectangle currentRange = new Rectangle();
      Scene child = getChildSceneAtXY(currentX, currentY, currentRange,
         false);

      if ((child != null) &&
         (child.dropAtXY(dest, content, currentX -
         currentRange.x, currentY - currentRange.y, width,
         height, haveFocus))) {
         return (true);
      }
      AttrSet textPres = getPresentation().getAttrSet(
         Bound_TextPresentation);
      Text text = (Text) getPresentation().getContent();
      AttrSet anchorPres =
         getAnchorAttrSet(content.getAttrSet());

      if (anchorPres != null) {
         AttrSet contentProp = (AttrSet) content.getAttrSet().clone();
         int lineLeft;
         int limitWidth;
         int rightLimit;
         String horzAnchor;
         int charPosition = getCharAtXY(dest, currentX,
            currentY);

         if (anchorPres.getAttrType() == Bound_TextAnchorPresentation) {
            // A complemented position from getCharAtXY is turned back into an offset.
            if (charPosition < 0) {
               charPosition ^= -1;
            }
            // Text anchored content goes at the start of its paragraph.
            if (charPosition > 0) {
               // With newline-separated text, the position moves to one past the newline that
               // text.findChar finds between charPosition - 1 and 0; otherwise it moves to 0.
               if (text.isNewlineTextSeparator())
                  charPosition =
                     text.findChar('\n', charPosition - 1, 0) + 1;
               else
                  charPosition = 0;
            }
            if (text.insertAt(content, charPosition, false)) {
               content.getAttrCache(anchorPres, true).getAttrSet();
               limitWidth = getWidth();
               lineLeft = ((Number) textPres.getAttr(BoundLIndent)).intValue();
               rightLimit = limitWidth - ((Number) textPres.getAttr(BoundRIndent)).intValue();
               horzAnchor = (String) contentProp.getAttr(BoundHorzAnchor);
               // HorzOffset is stored relative to the anchor's reference so that finish puts the
               // child back at the drop x. With limit 10000, width 4000 and drop x 5000, Center
               // stores 2000, and finish adds (10000 - 4000) / 2 = 3000.
               if (horzAnchor == BoundCenter) {
                  currentX -= (limitWidth - width) >> 1;
               }
               else if (horzAnchor == BoundRight) {
                  currentX -= limitWidth - width;
               }
               else if (horzAnchor == BoundLIndent) {
                  currentX -= lineLeft;
               }
               else if (horzAnchor == BoundCIndent) {
                  currentX -= (lineLeft + (rightLimit - lineLeft - width)) >> 1;
               }
               else if (horzAnchor == BoundRIndent) {
                  currentX -= rightLimit - width;
               }
               contentProp.applyAttribute(Bound_TextAnchorPresentation, BoundWidth, new Integer(width),
                  text);
               contentProp.applyAttribute(Bound_TextAnchorPresentation, BoundHeight, new Integer(height),
                  text);
               contentProp.applyAttribute(Bound_TextAnchorPresentation, BoundHorzOffset, new Integer(
                  currentX), text);
               contentProp.applyAttribute(Bound_TextAnchorPresentation, BoundVertOffset, new Integer(
                  currentY), text);
               content.setAttrSet(contentProp);
               return (true);
            }
         }
         else if (text.insertAt(content, charPosition)) {
            // Only positive sizes are stored; zero or negative leaves the anchor's Width or Height
            // unchanged.
            if (width > 0) {
               contentProp.applyAttribute(Bound_CharacterAnchorPresentation, BoundWidth, new Integer(
                  width), text);
            }
            if (height > 0) {
               contentProp.applyAttribute(Bound_CharacterAnchorPresentation, BoundHeight, new Integer(
                  height), text);
            }
            content.setAttrSet(contentProp);
            return (true);
         }
      }
      return (false);
   }

   /**
    * Selection order: a content with the EncapsulateChildren option selects as a whole unless the
    * generator is already active here, then the child under the point is tried, then the character
    * under the point.
    */
   public boolean selectAtXY(AdvMetrics dest, Tap generator,
      int currentX, int currentY, int width, int height, boolean def,
      boolean wipeSelection)
   {
      Rectangle currentRange = new Rectangle();
      Scene child = getChildSceneAtXY(currentX, currentY, currentRange,
         false);
      Content content = getPresentation().getContent();

      if (content.getAttrSet().hasOption(BoundEncapsulateChildren)
         && !generator.isActive(this)) {
         generator.selectAt(content, def);
         if (generator.getActive() == content)
            return (true);
      }

      if ((child != null) &&
         (child.selectAtXY(dest, generator, currentX -
         currentRange.x, currentY - currentRange.y, width,
         height, def, wipeSelection))) {
         return (true);
      }
      Text text = (Text) getPresentation().getContent();
      int charPosition = getCharAtXY(dest, currentX, currentY);

      return (generator.selectAt(text, charPosition, def));
   }

   /**
    * Returns the field itself: four ints per anchored obstruction (left, top, right, bottom), or
    * null when there are none.
    */
   public int[] getRectangularObstructionList() {
      return m_aObstructions;
   }

   /**
    * Parallel to TextClasses: the token at each index is typed by the class at the same index, so
    * both arrays must keep the same order and length.
    */
   private static String[] TextTokens = {
      Doc.bindToken("Class"),
      BoundLSpacing,
      BoundParaSpacing,
      BoundJustify,
      BoundFIndent,
      BoundPrefix,
      BoundBulletStyle,
      BoundLIndent,
      BoundRIndent,
      BoundTabWidths,
      BoundTabTypes};
   private static String[] EnumJustify = {
      BoundLeft, BoundRight, BoundCenter, BoundFull, BoundAll};
   private static String[] EnumPrefix = {BoundNone, BoundBullet, BoundNumber};
   private static String[] EnumTextTabType = {
      Doc.bindToken("Left"),
      Doc.bindToken("Right"),
      Doc.bindToken("Center"),
      Doc.bindToken("Decimal"),
      Doc.bindToken("DotLeft"),
      Doc.bindToken("DotRight"),
      Doc.bindToken("DotCenter"),
      Doc.bindToken("DotDecimal")};
   private static String[] EnumBulletStyle = {
      Doc.bindToken("Circle"),
      Doc.bindToken("Square"),
      Doc.bindToken("Triangle")};
   private static Object[] TextClasses = {
      Doc.StringClass,
      Doc.IntegerClass,
      Doc.IntegerClass,
      new EnumInteger(0, EnumJustify),
      Doc.IntegerClass,
      new EnumInteger(0, EnumPrefix),
      new EnumInteger(0, EnumBulletStyle),
      Doc.IntegerClass,
      Doc.IntegerClass,
      new AttrArray(Doc.IntegerClass),
      new AttrArray(new EnumInteger(0, EnumTextTabType))};
   /**
    * Parallel to TextAnchorClasses, in the same way as TextTokens and TextClasses.
    */
   private static String[] TextAnchorTokens = {
      BoundHorzAnchor,
      BoundHorzOffset,
      BoundVertOffset,
      BoundWrapType,
      BoundWidth,
      BoundHeight};
   private static String[] EnumTextHorzAnch = {
      BoundLeft, BoundCenter, BoundRight,
      BoundLIndent, BoundCIndent, BoundRIndent};
   /**
    * Wrap types that finish distinguishes for text anchors.
    */
   private static String[] EnumTextWrapType = {
      BoundNone, BoundThrough, BoundLgSquare, BoundLSquare, BoundRSquare, BoundBSquare,
      BoundLgContour, BoundLContour, BoundRContour, BoundBContour};

   private static Object[] TextAnchorClasses = {
      new EnumInteger(0, EnumTextHorzAnch),
      Doc.IntegerClass,
      Doc.IntegerClass,
      new EnumInteger(0, EnumTextWrapType),
      Doc.IntegerClass,
      Doc.IntegerClass};

   /**
    * Parallel to CharacterAnchorClasses; character anchors allow only Through and BSquare
    * wrapping.
    */
   private static String[] CharacterAnchorTokens = {
      BoundAdjustHeight,
      BoundVertAnchor,
      BoundVertOffset,
      BoundWrapType,
      BoundWidth,
      BoundHeight};
   private static String[] EnumCharacterVertAnch = {
      BoundTop, BoundCenter, BoundBottom, BoundBaseline};
   private static String[] EnumCharacterWrapType = {
      BoundThrough, BoundBSquare};
   private static Object[] CharacterAnchorClasses = {
      Doc.BooleanClass,
      new EnumInteger(0, EnumCharacterVertAnch),
      Doc.IntegerClass,
      new EnumInteger(0, EnumCharacterWrapType),
      Doc.IntegerClass,
      Doc.IntegerClass};

   /**
    * Registers the tap scene definitions first, then the three presentation definitions the
    * lookups above read: text, text anchor and character anchor.
    */
   public static void registerAttrDefs(Doc doc)
   {
      TapScene.registerAttrDefs(doc);
      doc.registerAttrDef(new AttrDef(Bound_TextPresentation, TextTokens, TextClasses, doc));
      doc.registerAttrDef(new AttrDef(Bound_TextAnchorPresentation, TextAnchorTokens, TextAnchorClasses, doc));
      doc.registerAttrDef(new AttrDef(Bound_CharacterAnchorPresentation, CharacterAnchorTokens,
         CharacterAnchorClasses, doc));
   }

   /**
    * Returns the anchor attribute set cached on the content for its anchor presentation, which may
    * be null, and links the content to this presentation with it, or with the definition's set
    * when the cache gives none. Returns null when the content's definition has no anchor
    * presentation.
    */
   private AttrSet getAnchorAttrSet(Content content)
   {
      AttrSet contentProp = content.getAttrSet();
      AttrSet anchorProp;

      if ((anchorProp = getAnchorAttrSet(contentProp)) != null) {
         AttrSet prop = content.getAttrCache(anchorProp, true).getAttrSet();

         content.linkPresentation(getPresentation(), prop != null ? prop : anchorProp);
         return (prop);
      }
      return (null);
   }

   /**
    * A text-anchor presentation wins over a character-anchor one when a definition has both.
    */
   private AttrSet getAnchorAttrSet(AttrSet content)
   {
      ContentDef contentDefinition = content.getContentDef();
      AttrSet anchorPres;

      if ((anchorPres = contentDefinition.getPresentation(
         Bound_TextAnchorPresentation)) == null) {
         anchorPres = contentDefinition.getPresentation(
            Bound_CharacterAnchorPresentation);
      }
      return (anchorPres);
   }

   /**
    * The whole text must be laid out again.
    */
   protected void markUnfinished()
   {
      m_beginUnfinished = 0;
      m_endUnfinished = Integer.MAX_VALUE;
      super.markUnfinished();
   }

   /**
    * Begin equal to end marks an empty unfinished range.
    */
   protected void markFinished()
   {
      m_beginUnfinished =
         (m_endUnfinished = 0);
      super.markFinished();
   }

   /**
    * An empty range is replaced; otherwise it is widened to cover both, so [10, 20) plus [5, 12)
    * gives [5, 20).
    */
   protected void markUnfinishedRange(int beginUnfinished, int endUnfinished)
   {
   if (m_beginUnfinished == m_endUnfinished) {
      m_beginUnfinished = beginUnfinished;
      m_endUnfinished = endUnfinished;
   }
   else {
      if (beginUnfinished < m_beginUnfinished) {
         m_beginUnfinished = beginUnfinished;
      }
      if (endUnfinished > m_endUnfinished) {
         m_endUnfinished = endUnfinished;
      }
   }
      super.markUnfinished();
}

   int m_beginUnfinished; // character offset to restart finish
   /**
    * End of the unfinished range; equal to m_beginUnfinished when nothing is pending, and
    * Integer.MAX_VALUE when the whole text is.
    */
   int m_endUnfinished;
   private int[] m_aRunY; // line position for corresponding m_aRunOffset element
   // and bottom for last line.
   private int[] m_aRunOffset; // character offset at which each run starts; the last
   // element is the offset after the final run.
   private int[] m_aRunBase; // baseline offset of each run from its top
   /**
    * One entry per run, one fewer than m_aRunOffset; null before the first layout and when
    * persisted data held no runs.
    */
   private int[] m_aRunX; // x position of each run
   private int[] m_aObstructions; // left, top, right, bottom of each obstructing anchored scene
}
