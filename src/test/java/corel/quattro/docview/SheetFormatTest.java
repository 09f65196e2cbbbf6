/*
 * Opens a new sheet in the office frame and sets the active range on the AWT event thread. It then
 * applies formatting through a QuattroEvent built on the view. Each test waits for the event
 * thread with invokeAndWait and reads the results straight from page A. The tests cover a block
 * whose start corner lies below and right of its end, and a font and an alignment sent in one
 * call.
 */
package corel.quattro.docview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.Container;
import corel.quattro.engine.Alignment;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.wordperfect.WordPerfectTest;

import java.awt.EventQueue;
import java.awt.Font;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * Row height, column width and cell formats of the office frame's sheet, applied to the selected
 * block.
 */
public class SheetFormatTest
{
    @Test
    public void blockDraggedUpwardAndLeftwardGetsTheHeightAndWidth() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Quattro"));
            Container container = (Container) office.getEditingComponent();
            final DocView view = (DocView) container.getActiveView();
            final Page page = ((QuattroDoc) container.getDocument()).getBook().getPage("A");
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    // dragged from D5 up and left to B3
                    view.getActivePageState().setActiveRange(new Range(page, 5, 4, 3, 2));
                    QuattroEvent event = new QuattroEvent(view);
                    event.setRowHeight(40);
                    event.setColumnWidth(150);
                }
            });
            // Row i and column i - 1 move in step. When i = 3 the loop checks row 3 and column 2,
            // and when i = 5 it checks row 5 and column 4, which covers every row and column of
            // the block.
            for (int i = 3; i <= 5; i++) {
                assertEquals(40, page.getRowHeight(i));
                assertEquals(150, page.getColumnWidth(i - 1));
            }
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void fontAppliedTogetherWithTheAlignment() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Quattro"));
            Container container = (Container) office.getEditingComponent();
            final DocView view = (DocView) container.getActiveView();
            final Page page = ((QuattroDoc) container.getDocument()).getBook().getPage("A");
            // A value in A1 makes sure findCell(1, 1) returns a cell that can carry the property
            // read back below.
            page.setCellData("5", 1, 1);
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    view.getActivePageState().setActiveRange(new Range(page, 1, 1, 1, 1));
                    QuattroEvent event = new QuattroEvent(view);
                    // what Format > Cells sends when its font and alignment tabs were changed
                    CellProperty prop = new CellProperty(event.Get_DefaultProperty());
                    prop.setFont(new Font("Dialog", Font.BOLD, 14));
                    prop.setAlignment(new Alignment(3, 0));
                    // The mask 1 | 4 = 5 selects which parts of prop are applied. The asserts
                    // expect both the horizontal alignment 3 and the bold 14-point font on A1, so
                    // applying one part must not undo the other.
                    event.Format_SelectedCells(prop, 1 | 4);
                }
            });
            CellProperty prop = (CellProperty) page.findCell(1, 1).getProperty();
            assertEquals(3, ((Alignment) prop.getAlignment()).HAlignment);
            assertEquals(new Font("Dialog", Font.BOLD, 14), prop.getFont());
        } finally {
            frame.dispose();
        }
    }
}
