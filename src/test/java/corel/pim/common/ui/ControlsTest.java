package corel.pim.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import corel.pim.common.time.Date;

import org.junit.Test;

public class ControlsTest
{
    /** removeAll, enable and disable on a group box and a spin control that hold no field yet. */
    @Test
    public void emptyGroupBoxAndSpinControl()
    {
        new GroupBox().removeAll();
        SpinControl spin = new SpinControl();
        spin.disable();
        assertFalse(spin.isEnabled());
        spin.enable();
        assertTrue(spin.isEnabled());
        spin.removeAll();
    }

    /** Spinning minutes down from 17 by 5 gives 15; the date field shows a date set later. */
    @Test
    public void spinFieldsShowTheirValue()
    {
        TimeSpinCanvas time = new TimeSpinCanvas(10, 17, 0, true, false, false);
        time.setMinuteIncrement(5);
        time.setSelection(TimeSpinCanvas.MINUTES);
        new Panel().add(time);
        time.spinDown();
        assertEquals(15, time.getTime().getMinutes());

        DateSpinCanvas date = new DateSpinCanvas(new Date(2020, 3, 14), false);
        date.setDate(new Date(2021, 11, 2));
        assertEquals("11/02/2021", date.text);
    }

    /** A selection that starts at the first character is taken. */
    @Test
    public void textEditorSelectsFromFirstCharacter()
    {
        TextEditor editor = new TextEditor(false);
        Graphics g = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB).getGraphics();
        editor.activate((text, deleted) -> { }, g, new Dimension(200, 20), "hello", -1, false);
        editor.select(0, 5);
        assertEquals("hello", editor.getSelectedText());
    }

    /** An item inserted before the second header item takes that item's place. */
    @Test
    public void headerInsertTakesDisplacedPlace()
    {
        HeaderCtrl header = new HeaderCtrl(HeaderCtrl.BUTTONS);
        Item a = new Item("A", 0, null), b = new Item("B", 0, null), c = new Item("C", 0, null);
        header.addItem(a, 50);
        header.addItem(b, 50);
        header.addItem(c, 30, 1);
        assertEquals(50, ((HeaderItemInfo)c.containerData).button.x);
        assertEquals(80, ((HeaderItemInfo)b.containerData).button.x);
    }

    /** Widening the first of three columns by 20 moves the two to its right by 20. */
    @Test
    public void titleBarResizeShiftsNeighbours()
    {
        IndexTitleBar bar = new IndexTitleBar(null, null, null);
        ITBElement first = bar.addColumn(1, 0, 50);
        ITBElement second = bar.addColumn(2, 1000, 50), third = bar.addColumn(3, 1000, 50);
        int x2 = second.getX(), x3 = third.getX();
        bar.resizeColumnTo(1, first.getWidth() + 20);
        assertEquals(x2 + 20, second.getX());
        assertEquals(x3 + 20, third.getX());
    }

    /** Scrolled to the end, a list of 10 lines with 3 per page shows lines 7 to 9. */
    @Test
    public void listScrollsToLastLine()
    {
        ListCtrl list = new ListCtrl();
        list.reshape(0, 0, 100, 3 * 18);
        for (int i = 0; i < 10; i++)
            list.addItem(new Item("" + i, 0, null), ListCtrl.ADD_LAST);
        list.layout();
        list.vBar.setValue(list.vBar.getMaximum());
        assertEquals(7 * 1024, list.vBar.getValue());
    }

    /** A child of 500 by 400 in a scroll pane of 300 by 200 scrolls to (150, 100). */
    @Test
    public void scrollPaneScrollsLargerChild()
    {
        ScrollPane pane = new ScrollPane();
        Canvas child = new Canvas();
        child.setPreferredSize(new Dimension(500, 400));
        pane.add(child);
        pane.resize(300, 200);
        pane.layout();
        pane.setScrollPosition(150, 100);
        assertEquals(new Point(150, 100), pane.getScrollPosition());
    }

    /** Setting the scroll position to (150, 100) moves the child to (-150, -100) at once. */
    @Test
    public void scrollPaneMovesChildToPosition()
    {
        ScrollPane pane = new ScrollPane();
        Canvas child = new Canvas();
        child.setPreferredSize(new Dimension(500, 400));
        pane.add(child);
        pane.resize(300, 200);
        pane.layout();
        pane.setScrollPosition(150, 100);
        assertEquals(new Point(-150, -100), child.location());
    }

    /** An index of 10 records showing 3 lines scrolls down to records 7 to 9. */
    @Test
    public void indexScrollsToLastRecord()
    {
        IIndexControl records = (IIndexControl) Proxy.newProxyInstance(IIndexControl.class.getClassLoader(),
            new Class[] { IIndexControl.class },
            (proxy, method, args) -> method.getName().equals("recordCount") ? Integer.valueOf(10) : null);
        IndexControl index = new IndexControl(records);
        index.setFont(new Font("Dialog", Font.PLAIN, 12));
        Component main = index.getComponent(0);
        main.resize(200, 3 * (main.getFontMetrics(main.getFont()).getHeight() + 2));
        index.updateScrollbar();
        index.scrollbar.setValue(10);
        assertEquals(7, index.scrollbar.getValue());
    }

    /** The column popup is saved as its column types, so a profile read back and saved again lists the same columns. */
    @Test
    public void indexProfileKeepsPopupColumns()
    {
        Hashtable profile = new Hashtable();
        IIndexControl records = (IIndexControl) Proxy.newProxyInstance(IIndexControl.class.getClassLoader(),
            new Class[] { IIndexControl.class },
            (proxy, method, args) -> {
                if (method.getName().equals("setProfileString"))
                    profile.put(args[1], args[2]);
                if (method.getName().equals("getProfileString"))
                    return profile.containsKey(args[1]) ? profile.get(args[1]) : args[2];
                return method.getName().equals("recordCount") ? Integer.valueOf(0) : null;
            });
        IndexControl index = new IndexControl(records);
        index.addColumn(5, 0, 40, true);
        index.addColumn(8, 0, 40, false);
        index.writeProfileInformation("Test", "Index");
        IndexControl reloaded = new IndexControl(records);
        reloaded.readProfileInformation("Test", "Index");
        reloaded.writeProfileInformation("Test", "Index");
        assertEquals("\t5\t8", profile.get("IndexINVIS"));
    }

    /** A style set after a non-raised one is shown; ResetIndex on the down button keeps it down. */
    @Test
    public void buttonStates()
    {
        BlankButton button = new BlankButton();
        button.setStyle(ThreeDBorderStyle.INSET);
        button.setStyle(ThreeDBorderStyle.RAISED);
        assertFalse(button.isArmed());

        BlankButton first = new BlankButton(), second = new BlankButton();
        RaBtnController radio = new RaBtnController(first);
        radio.addButton(second);
        radio.ResetIndex(0);
        assertSame(first, radio.getSelectedButton());
        assertTrue(first.isArmed());
    }

    /** Holding space (repeated key presses) then releasing it leaves no repeater running. */
    @Test
    public void heldSpaceStopsRepeating() throws Exception
    {
        BlankButton button = new BlankButton();
        ReBtnController repeat = new ReBtnController(button);
        Event press = new Event(button, Event.KEY_PRESS, null);
        repeat.keyDown(press, ' ');
        repeat.keyDown(press, ' ');
        repeat.keyUp(new Event(button, Event.KEY_RELEASE, null), ' ');
        Thread.sleep(300);
        int running = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement frame : stack)
                if (frame.getClassName().equals(ReBtnController.class.getName()) && frame.getMethodName().equals("run"))
                    running++;
        assertEquals(0, running);
    }
}
