/*
 * Tests ComponentBar and related office UI pieces: the toolbar and drop-down menus UIManager
 * builds in a frame, layout of separators and far groups, button cloning, bar removal, tabbed
 * dialogs, color sliders, image grid scrolling, access keys, typing into NumField and painting of
 * a labelled image button. ComponentBar keeps a static list of bars and open drop-downs, so
 * tearDown closes every drop-down and disposes the frame, and barWith picks only bars parented to
 * this test's frame. Some tests show real windows or type with Robot, so they need a display.
 */
package corel.af.ui;

import static org.junit.Assert.*;

import corel.af.UIManager;
import corel.af.joi.MenuI;

import connect.widgets.TabbedPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;

import org.junit.After;
import org.junit.Test;

public class ComponentBarTest {
    Frame frame = new Frame("Office");

    @After
    public void tearDown() {
        // Drop-downs are tracked across bars, so any left open would carry into the next test.
        ComponentBar.dismissAllDropDowns();
        frame.dispose();
    }

    /**
     * Searches all bars for one directly inside this frame holding the named item, since the list
     * also holds bars of other frames.
     */
    private ComponentBar barWith(String item) {
        for (ComponentBar bar : ComponentBar.getComponentBars())
            if (bar.getItem(item) != null && bar.getParent() == frame)
                return bar;
        return null;
    }

    @Test
    public void toolbarAndMergedMenusDropDownInTheOfficeFrame() throws Exception {
        // init builds the standard bars; the added Edit menu is expected inside the toolbar's Menu
        // drop-down next to File.
        UIManager ui = new UIManager(frame);
        ui.init();
        MenuI edit = ui.addMenu("Edit");
        edit.addMenuItem("Cut");
        frame.resize(640, 400);
        frame.show();

        ComponentBar toolbar = barWith("Save");
        assertNotNull(toolbar);
        assertTrue(toolbar.isHorizontal());
        assertNotNull(toolbar.getItem("New"));
        DropDownButton menuButton = (DropDownButton)toolbar.getItem("Menu");
        ComponentBar menu = menuButton.getDropDownPanel();
        assertNotNull(menu.getItem("File"));
        ComponentBar editMenu = ((DropDownButton)menu.getItem("Edit")).getDropDownPanel();
        assertNotNull(editMenu.getItem("Cut"));
        assertEquals(3, menu.getFamily().length);

        assertFalse(menu.isVisible());
        // A press on the Menu button opens its drop-down panel.
        menuButton.mouseDown(new Event(menuButton, Event.MOUSE_DOWN, null), 1, 1);
        assertTrue(menu.isVisible());
        // the menu opens below its button, above the other children of the frame
        assertTrue(menu.location().y >= menuButton.location().y + menuButton.size().height);
        // Z-order 0 is the front of the frame's children.
        assertEquals(0, frame.getComponentZOrder(menu));
        // A width over 20 shows the Edit entry was laid out, not left at zero size.
        assertTrue(menu.getItem("Edit").size().width > 20);

        ComponentBar.dismissAllDropDowns();
        assertFalse(menu.isVisible());

        // pointing at a button shows its tip under it
        Component save = toolbar.getItem("Save");
        // Giving the Save button focus starts the tooltip; the loop waits up to three seconds (60
        // × 50 ms) for it.
        toolbar.setFocus(save);
        ToolTip tip = ui.getToolTip();
        for (int i = 0; i < 60 && !tip.isVisible(); i++)
            Thread.sleep(50);
        assertTrue(tip.isVisible());
        assertEquals("Save the current document", tip.m_tip);
        assertEquals(save.location().x, tip.location().x);
        // Clearing the focus hides the tip without waiting.
        toolbar.setFocus(null);
        assertFalse(tip.isVisible());
    }

    @Test
    public void farGroupAndSeparatorsAreLaidOutAlongTheBar() {
        // A, a separator, then B in group 2: indexes run 0, 1, 2 since the separator takes a slot.
        // B is pushed to the far end, its right edge at 298, two pixels in from the 300-pixel
        // width, while A stays near the left.
        ComponentBar bar = new ComponentBar(4, 1, null);
        PeerlessButton a = bar.addButton("A", "A", null, null, 0);
        bar.addSeparator();
        PeerlessButton b = new PeerlessButton("B", "B", null, null, 0);
        bar.addItem("B", b, 2);
        bar.resize(300, 30);
        bar.layout();
        assertEquals(2, bar.indexOfItem("B"));
        assertTrue(a.location().x < 10);
        assertEquals(300 - 2, b.location().x + b.size().width);
        // Removing B clears both its index and its lookup.
        bar.removeItem("B");
        assertEquals(-1, bar.indexOfItem("B"));
        assertNull(bar.getItem("B"));
    }

    @Test
    public void cloneOfADisabledButtonStaysDisabled() throws Exception {
        // The enabled state is taken from the original at clone time, in both directions.
        PeerlessButton a = new PeerlessButton("A", "A", null, null, 0);
        a.disable();
        assertFalse(((PeerlessButton)a.clone()).isEnabled());
        a.enable();
        assertTrue(((PeerlessButton)a.clone()).isEnabled());
    }

    @Test
    public void secondUserBarIsRemovedAfterTheFirst() {
        UIManager ui = new UIManager(frame);
        ui.init();
        ComponentBar first = new ComponentBar(4, 1, null);
        ComponentBar second = new ComponentBar(4, 1, null);
        // Two bars in North; removing the first must not disturb the second, so both end up with
        // no parent.
        ui.addBar("North", first);
        ui.addBar("North", second);
        ui.removeBar(first);
        ui.removeBar(second);
        assertNull(first.getParent());
        assertNull(second.getParent());
    }

    @Test
    public void dialogOpensWithItsTabs() throws Exception {
        PageSetupPropDlg dlg = new PageSetupPropDlg(frame);
        try {
            // Non-modal so show returns and the tabs can be checked.
            dlg.setModal(false);
            dlg.show();
            TabbedPanel tabs = null;
            // The tabbed panel is searched among the children of the dialog's first component.
            for (Component c : ((Container)dlg.getComponent(0)).getComponents())
                if (c instanceof TabbedPanel)
                    tabs = (TabbedPanel)c;
            assertNotNull(tabs);
            assertEquals(3, tabs.countTabs());
            assertEquals(0, tabs.currentTabIndex());
            assertSame(tabs.getTabPanel(0), dlg.getActiveTab());
            assertTrue(tabs.getTabPanel(0).isVisible());
            assertFalse(tabs.getTabPanel(2).isVisible());
            // a click on the third tab shows its page
            java.awt.FontMetrics fm = tabs.getFontMetrics(tabs.getFont());
            // Click x: past the text of the first two tab labels plus 45 pixels for their padding,
            // so it lands in the third tab.
            int x = fm.stringWidth("Page Size") + fm.stringWidth("Page Color") + 45;
            tabs.mouseDown(new Event(tabs, Event.MOUSE_DOWN, null), x, 10);
            assertEquals(2, tabs.currentTabIndex());
            Panel page = tabs.getTabPanel(2);
            assertTrue(page.isVisible());
            assertTrue(page.size().width > 0);
            assertFalse(tabs.getTabPanel(0).isVisible());
        } finally {
            dlg.dispose();
        }
    }

    @Test
    public void colorPanelKeepsTheOtherChannelsWhenOneSliderMoves() {
        Panel parent = new Panel();
        // Starts at (200, 100, 50); moving only the red slider must leave green 100 and blue 50.
        ColorSelectionPanel csp = new ColorSelectionPanel(new Color(200, 100, 50), 0, 0);
        parent.add(csp);
        // the sliders run inverted: red 120 is slider value 135
        csp.m_colorValueSliders[0].setValue(255 - 120);
        // A drag targeted at the slider makes the panel read the new slider value into the sample.
        csp.mouseDrag(new Event(csp.m_colorValueSliders[0], Event.MOUSE_DRAG, null), 0, 0);
        assertEquals(new Color(120, 100, 50), csp.m_colorSample.getBackground());
    }

    @Test
    public void gridScrollbarReachesTheLastRows() {
        // twelve cells, three to a row and two rows to a page, like the chart wizard's types
        ImageGrid grid = new ImageGrid(12, 20, 20, 2, 3, 0, true, false, 3);
        // Twelve cells at three a row make four rows; with two rows a page the top row can be 0, 1
        // or 2. Row 2 starts at cell 2 × 3 = 6 and shows the last two rows.
        grid.m_scrollbar.setValue(2);
        assertEquals(2, grid.m_scrollbar.getValue());
        // The first shown cell is checked after the scroll event has been handled.
        grid.handleEvent(new Event(grid.m_scrollbar, Event.SCROLL_ABSOLUTE, null));
        assertEquals(6, grid.m_nFirstCellIndex);
    }

    @Test
    public void marginAccessKeysFocusTheirOwnBoxes() {
        PropMarginsPanel margins = new PropMarginsPanel();
        margins.initPropPanel();
        // The right margin gets a distinct value so the focused box can be told apart by it.
        margins.setRightMargin(2.5);
        // Ctrl+R, the access key of "Right:"
        margins.handleEvent(new Event(margins, 0, Event.KEY_PRESS, 0, 0, 'R' - 'A' + 1, Event.CTRL_MASK));
        // 'R' - 'A' + 1 is 18, the control code Ctrl+R produces; the focused box must be the right
        // margin's, holding 2.5.
        assertEquals(2.5, ((NumBox)margins.m_currentFocus).getCurrent(), 0);
    }

    @Test
    public void typedDigitIsInTheFieldWhenTheParentHearsOfIt() throws Exception {
        // Array slot so the anonymous parent can store the text it sees.
        String[] seen = new String[1];
        Panel parent = new Panel() {
            public boolean action(Event evt, Object arg) {
                seen[0] = ((NumField)evt.target).getText();
                return true;
            }
        };
        NumField field = new NumField(0, 100, 2, 0);
        parent.add(field);
        frame.add(parent);
        frame.resize(200, 100);
        frame.show();
        // Requests focus until the field owns it, for up to five seconds, so the Robot's keys
        // reach it.
        for (int i = 0; i < 100 && java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != field; i++) {
            field.requestFocus();
            Thread.sleep(50);
        }
        // Real key events go through the field's own key handling; the parent must find the digit
        // already in the text when the action arrives.
        java.awt.Robot robot = new java.awt.Robot();
        robot.setAutoDelay(50);
        robot.keyPress(java.awt.event.KeyEvent.VK_7);
        robot.keyRelease(java.awt.event.KeyEvent.VK_7);
        robot.waitForIdle();
        assertEquals("7", seen[0]);
    }

    @Test
    public void labelledImageButtonPaintsAtItsPlaceInTheBar() {
        // White 8 by 8 image on a gray button, so white pixels in the output come from the image
        // or the focus frame.
        java.awt.image.BufferedImage white = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        white.getGraphics().fillRect(0, 0, 8, 8);
        PeerlessButton b = new PeerlessButton("A", "A", null, white, 0);
        b.setBackground(Color.gray);
        b.setForeground(Color.black);
        // Placed at x 50 in a 120-wide strip; paint draws at that place, so the checks use strip
        // coordinates, and x 80 is mid-button (50 + 60 / 2).
        b.reshape(50, 0, 60, 30);
        // Entering the button is expected to turn on the focus frame checked at its left edge, x
        // 50.
        b.mouseEnter(null, 0, 0);
        java.awt.image.BufferedImage bar = new java.awt.image.BufferedImage(120, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        b.paint(bar.getGraphics());
        // the image centered in the button, the focus frame along its left edge
        assertEquals(Color.white.getRGB(), bar.getRGB(80, 4));
        assertEquals(Color.white.getRGB(), bar.getRGB(50, 15));
    }
}
