/*
 * Checks engine-side formatting. Typing a currency or a percent into a bold cell adds a format but
 * keeps the font. A one-cell border block painted while scrolled draws only the edges in view.
 * Border and background blocks split around a rectangle that begins above them into the expected
 * pieces. LineLog overrides drawBorderLine to record each requested edge instead of drawing it, so
 * paintBorder can be tested with a null graphics.
 */
package corel.quattro.engine;

import static org.junit.Assert.*;

import corel.af.advgraphics.AdvGraphics;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

public class SheetFormatTest
{
    /** Notes each line paintBorder asks for: H or V, then 0 top/left, 1 inside, 2 bottom/right. */
    static class LineLog extends Border
    {
        Vector lines = new Vector();

        LineLog()
        {
            // All four sides are given style 1 and black, so every edge is a candidate for
            // drawing.
            nTopStyle = nBottomStyle = nLeftStyle = nRightStyle = 1;
            tColor = bColor = lColor = rColor = Color.black;
        }

        public void drawBorderLine(AdvGraphics g, Rectangle rect, boolean bVertical, int nWhich, Rectangle rectDragLine)
        {
            lines.addElement((bVertical ? "V" : "H") + nWhich);
        }
    }

    @Test
    public void typingACurrencyOrPercentKeepsTheCellsFont()
    {
        Page p = new Book().getPage("A");
        Font bold = new Font("Helvetica", Font.BOLD, 14);
        for (int row = 1; row <= 2; row++)
        {
            CellProperty prop = new CellProperty();
            prop.setFont(bold);
            p.findCell(row, 1, true).setCellProperty(prop);
        }
        p.setCellData("$5", 1, 1);
        p.setCellData("5%", 2, 1);
        for (int row = 1; row <= 2; row++)
        {
            CellProperty prop = (CellProperty) p.findCell(row, 1).getProperty();
            assertEquals(bold, prop.getFont());
            // A format must now be set while the font stays bold 14-point Helvetica.
            assertNotNull(prop.format);
        }
    }

    @Test
    public void scrolledBorderBlockDrawsOnlyTheEdgesItShows()
    {
        Page p = new Book().getPage("A");
        LineLog log = new LineLog();
        // The box is one cell at column 3, row 5.
        BlockBordProp block = new BlockBordProp(log, new Rectangle(3, 5, 1, 1), p);
        // scrolled to column 2, row 3: the whole box is in view
        block.paintBorder(null, 2, 20, 3, 40, null, p, false);
        assertTrue(log.lines.toString(), log.lines.contains("H0") && log.lines.contains("V0"));
        // scrolled past the box's first row and column: those edges are out of view
        log.lines.removeAllElements();
        // Starting the view at column 4, row 6 puts the box's top and left edges out of view, so
        // no H0 or V0 may be recorded.
        block.paintBorder(null, 4, 20, 6, 40, null, p, false);
        assertFalse(log.lines.toString(), log.lines.contains("H0") || log.lines.contains("V0"));
    }

    @Test
    public void splittingABorderByABlockStartingAboveItKeepsItsRows()
    {
        BlockBordProp block = new BlockBordProp(new Border(), new Rectangle(2, 5, 4, 5), null);
        Vector pieces = new Vector();
        // The cutting rectangle begins at row 3, above the block's row 5, so only its lower part
        // overlaps the block. The pieces left of, right of and below the overlap all keep rows
        // from 5 on.
        assertTrue(block.splitSubRanges(new Rectangle(3, 3, 1, 4), pieces));
        assertEquals(Arrays.asList(new Rectangle(2, 5, 0, 2), new Rectangle(5, 5, 1, 2), new Rectangle(2, 8, 4, 2)), pieces);
    }

    @Test
    public void removingBackgroundFromRowsAboveABlockLeavesNoOverlap()
    {
        BlockBackProp back = new BlockBackProp(new Background(Color.yellow), new Rectangle(1, 5, 9, 10), null);
        // Removing a column segment that starts at row 1 from the background at rows 5 and below
        // leaves three pieces, none of them reaching above row 5.
        assertTrue(back.removeRange(new Rectangle(3, 1, 1, 7)));
        assertEquals(Arrays.asList(new Rectangle(1, 5, 1, 3), new Rectangle(5, 5, 5, 3), new Rectangle(1, 9, 9, 6)), back.blockRangeList);
    }
}
