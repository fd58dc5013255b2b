/*
 * Drives ListCtrlApp end to end: each test starts the applet in a Frame through AppletHost.main,
 * takes one of its CheckList components, fills it with rows and posts AWT 1.0 Events to it as a
 * user's mouse and keys would. Results are read from getCheckedKey, getChecked and the scroll
 * fields, and from the showDocument lines the host prints, which start sends into a buffer instead
 * of the console. close runs after each test, and also between rounds of initLaysOutByMode, so
 * that each start finds only its own window.
 */
package ixveRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import org.junit.After;
import org.junit.Test;

// Starts the applet through the stand-in host, as the README's start does, and sends it the
// AWT 1.0 events that clicks and keys produce.
public class ListCtrlAppTest {

    /**
     * Kept so that close can put back the console once start has redirected it.
     */
    private final PrintStream stdout = System.out;
    /**
     * assertShown compares its whole trimmed contents, so a test calls out.reset() to drop output
     * from earlier clicks.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    // Runs AppletHost with the one parameter "=value" and waits for the applet's worker thread
    private ListCtrlApp start(String value) throws Exception {
        // Autoflush makes each println reach the buffer as soon as it is printed.
        System.setOut(new PrintStream(out, true));
        // Reflection is needed because AppletHost is in the default package, which a class in a
        // named package cannot import; the cast to Object passes the array as the single argument
        // of main. The leading "=" gives the parameter an empty name.
        Class.forName("AppletHost").getMethod("main", String[].class).invoke(null, (Object) new String[] {"=" + value});
        ListCtrlApp app = null;
        // Frames that close disposed are no longer displayable, so the loop keeps the one live
        // window; main adds the applet as its first component.
        for (Frame frame : Frame.getFrames()) {
            if (frame.isDisplayable()) {app = (ListCtrlApp) frame.getComponent(0);}
        }
        // join blocks until the worker ends; for a thread that was never started it returns at
        // once.
        Field worker = ListCtrlApp.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((Thread) worker.get(app)).join();
        return app;
    }

    @After
    public void close() {
        System.setOut(stdout);
        // Disposing is what makes an old frame fail the isDisplayable test in the next start.
        for (Frame frame : Frame.getFrames()) {frame.dispose();}
    }

    // The n-th list of the applet, filled with rows keyed prefix0, prefix1, ...
    private static CheckList list(ListCtrlApp app, int n, String prefix, int rows) {
        CheckList list = null;
        for (Component c : app.getComponents()) {
            // Because of the short-circuit, n is only counted down on CheckList components; with
            // CaptionPanel, Button, CheckList, CheckList and n = 1, the first list turns n to 0
            // and the second is picked.
            if (c instanceof CheckList && n-- == 0) {list = (CheckList) c;}
        }
        // Keys come out as prefix plus index, so prefix "k" and 3 rows give k0, k1, k2.
        for (int i = 0; i < rows; i++) {list.addItem(new ListItem("row " + i, prefix + i));}
        // Called once all rows are in, before click reads any row bounds.
        list.layoutItems();
        return list;
    }

    private static Rectangle bounds(CheckList list, int row) {
        return ((ListItem) list.items.elementAt(row)).bounds;
    }

    private static void click(CheckList list, int row, int modifiers) {
        // Row bounds are in content coordinates, so scrollY is subtracted to get a panel y; the +1
        // puts the point just inside the row's top edge.
        int y = bounds(list, row).y + 1 - list.scrollY;
        // A press and a release at the same point, as one click produces.
        list.postEvent(new Event(list, 0, Event.MOUSE_DOWN, 2, y, 0, modifiers));
        list.postEvent(new Event(list, 0, Event.MOUSE_UP, 2, y, 0, modifiers));
    }

    // true if the list or a component around it took the key
    private static boolean key(CheckList list, int key, int modifiers) {
        // In AWT 1.0 keys coded from Event.HOME up, such as the arrows, arrive as KEY_ACTION, and
        // others, such as ENTER and space, as KEY_PRESS.
        int id = key < Event.HOME ? Event.KEY_PRESS : Event.KEY_ACTION;
        return list.postEvent(new Event(list, 0, id, 0, 0, key, modifiers));
    }

    private void assertShown(ListCtrlApp app, String file, String target) throws Exception {
        // The expected file name is resolved against the document base, and the target is printed
        // after it.
        assertEquals("showDocument " + new URL(app.getDocumentBase(), file) + " " + target, out.toString().trim());
    }

    @Test
    public void initLaysOutByMode() throws Exception {
        String[] expected = {"CaptionPanel CheckList", "CaptionPanel Button CheckList CheckList", "CaptionPanel Button CheckList"};
        for (int mode = 0; mode < 3; mode++) {
            ListCtrlApp app = start("" + mode);
            String names = "";
            for (Component c : app.getComponents()) {names += (names.isEmpty() ? "" : " ") + c.getClass().getSimpleName();}
            assertEquals(expected[mode], names);
            // With zero rows this only fetches the first list, to check that layout gave it a
            // non-empty size.
            CheckList list = list(app, 0, "k", 0);
            assertTrue(list.getWidth() > 0 && list.getHeight() > 0);
            close();
        }
    }

    // "0" is no URL, so the base URL falls back to the document base
    @Test
    public void clickInSingleSelectShowsDocument() throws Exception {
        ListCtrlApp app = start("0");
        CheckList list = list(app, 0, "k", 3);
        click(list, 0, 0);
        // Drops what the first click printed, so assertShown sees only the click on row 2.
        out.reset();
        click(list, 2, 0);
        assertEquals("k2", list.getCheckedKey());
        assertShown(app, "0k20", "0");
    }

    @Test
    public void mouseInMultiSelect() throws Exception {
        CheckList list = list(start("0"), 0, "k", 4);
        list.multiSelect = true;
        click(list, 0, 0);
        click(list, 1, 0);
        assertEquals("k1", list.getCheckedKey());
        // Ctrl adds row 3 to the selection, the next Ctrl click removes row 1, and Shift from row
        // 1 to row 0 is expected to replace k3 with the range k0_k1.
        click(list, 3, Event.CTRL_MASK);
        assertEquals("k1_k3", list.getCheckedKey());
        click(list, 1, Event.CTRL_MASK);
        assertEquals("k3", list.getCheckedKey());
        click(list, 0, Event.SHIFT_MASK);
        assertEquals("k0_k1", list.getCheckedKey());
    }

    @Test
    public void keyboardMovesAndExtendsSelection() throws Exception {
        CheckList list = list(start("0"), 0, "k", 4);
        assertTrue(key(list, Event.DOWN, 0));
        // The first DOWN with nothing selected is expected to select row 0, so the second reaches
        // k1.
        key(list, Event.DOWN, 0);
        assertEquals("k1", list.getCheckedKey());
        key(list, Event.UP, 0);
        assertEquals("k0", list.getCheckedKey());
        key(list, Event.DOWN, Event.SHIFT_MASK);
        key(list, Event.DOWN, Event.SHIFT_MASK);
        assertEquals("k0_k1_k2", list.getCheckedKey());
        // Ctrl with space is expected to toggle off k2, the row that the last Shift+DOWN reached.
        key(list, ' ', Event.CTRL_MASK);
        assertEquals("k0_k1", list.getCheckedKey());
        assertFalse(key(list, Event.ENTER, 0));
    }

    @Test
    public void getCheckedJoinsKeysInListOrder() throws Exception {
        ListCtrlApp app = start("0");
        CheckList list = list(app, 0, "k", 3);
        list.multiSelect = true;
        // Clicked in order 2 then 0, but the result is expected in row order.
        click(list, 2, Event.CTRL_MASK);
        click(list, 0, Event.CTRL_MASK);
        assertEquals("k0_k2", app.getChecked());
    }

    @Test
    public void buttonShowsKeysOfBothLists() throws Exception {
        ListCtrlApp app = start("1");
        click(list(app, 0, "a", 2), 0, 0);
        click(list(app, 1, "b", 2), 1, 0);
        // In this mode clicks alone show nothing; only the button does.
        assertEquals("", out.toString());
        Button button = (Button) app.getComponent(1);
        // AWT 1.0 buttons send ACTION_EVENT with their label as the argument.
        button.postEvent(new Event(button, Event.ACTION_EVENT, button.getLabel()));
        assertShown(app, "1a0b11", "1");
    }

    @Test
    public void resetClearsBothLists() throws Exception {
        ListCtrlApp app = start("1");
        CheckList primary = list(app, 0, "a", 2);
        CheckList secondary = list(app, 1, "b", 2);
        click(primary, 0, 0);
        click(secondary, 1, 0);
        app.reset();
        assertEquals("", primary.getCheckedKey() + secondary.getCheckedKey());
    }

    @Test
    public void leftAndRightScrollWideRows() throws Exception {
        CheckList list = list(start("0"), 0, "k", 0);
        // Two hundred wide letters make the row wider than the view, so the scrollbar appears.
        list.addItem(new ListItem("W".repeat(200), "wide"));
        list.layoutItems();
        key(list, Event.RIGHT, 0);
        assertEquals(list.scrollbar.getLineIncrement(), list.scrollX);
        key(list, Event.LEFT, 0);
        key(list, Event.LEFT, 0);
        assertEquals(0, list.scrollX);
        // The largest scrollX the scrollbar allows is its maximum minus the visible amount; RIGHT
        // there is expected to stay put.
        int end = list.scrollbar.getMaximum() - list.scrollbar.getVisibleAmount();
        list.scrollX = end;
        key(list, Event.RIGHT, 0);
        assertEquals(end, list.scrollX);
    }

    @Test
    public void leftAndRightDoNothingWithNarrowRows() throws Exception {
        CheckList list = list(start("0"), 0, "k", 2);
        key(list, Event.RIGHT, 0);
        assertFalse(list.scrollbar.isVisible());
        assertEquals(0, list.scrollX);
    }

    // The one parameter is read as every colour too
    @Test
    public void colourParameterReachesRows() throws Exception {
        CheckList list = list(start("12"), 0, "k", 1);
        // The test expects "12" to be read as the hexadecimal number 0x12.
        Color c = new Color(0x12);
        assertEquals(c, list.panelColor);
        assertEquals(c, list.textColor);
        assertEquals(c, list.backgroundColor);
        assertEquals(c, list.selectionColor);
        assertEquals(c, list.foreground);
        assertEquals(c, list.background);
        assertEquals(c, list.selectedBackground);
    }

    // Once draws are counted, a selected row still shows its image, and its text in the selected colour
    @Test(timeout = 10000)
    public void rowPaintsAlikeWhileDrawsAreCounted() throws Exception {
        CheckList list = list(start("0"), 0, "k", 0);
        list.textColor = Color.black;
        list.backgroundColor = Color.white;
        list.selectionColor = Color.blue;
        list.redraw();
        BufferedImage icon = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics g = icon.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 8, 8);
        ListItem item = new ListItem("row", "k");
        item.image = icon;
        item.selected = true;
        item.measure(list.getFontMetrics(list.getFont()), list);
        assertEquals(item.bounds, new ListItem(item).bounds);
        BufferedImage row = new BufferedImage(item.bounds.width, item.bounds.height, BufferedImage.TYPE_INT_RGB);
        g = row.getGraphics();
        g.setFont(list.getFont());
        // The finally block puts back the static switch and counter even if paint throws, so other
        // tests are not affected; painting twice makes the second call run with a nonzero count.
        Settings.countDraws = true;
        try {
            item.paint(g, list, 0, 0, 0, true);
            item.paint(g, list, 0, 0, 0, true);
        } finally {
            Settings.countDraws = false;
            ListItem.drawCount = 0;
        }
        // The icon is expected at the row's left edge, so the mid-height pixel at x 0 must be red.
        assertEquals(Color.red.getRGB(), row.getRGB(0, item.bounds.height / 2));
        boolean text = false;
        // A new TYPE_INT_RGB image starts all black, so finding no black also means every pixel
        // was painted and none of the text used textColor; white is CellStyle's default
        // selectedForeground.
        for (int x = 0; x < row.getWidth(); x++) {
            for (int y = 0; y < row.getHeight(); y++) {
                assertFalse(row.getRGB(x, y) == Color.black.getRGB());
                text |= row.getRGB(x, y) == Color.white.getRGB();
            }
        }
        assertTrue(text);
    }

    @Test
    public void scrollToVisibleMovesOnlyForRowsOutOfView() throws Exception {
        CheckList list = list(start("0"), 0, "k", 100);
        assertFalse(list.scrollToVisible(bounds(list, 0)));
        Rectangle last = bounds(list, 99);
        assertTrue(list.scrollToVisible(last));
        // Scrolling stops when the last row's bottom meets the view's bottom; for example, a row
        // at y 1980 that is 20 high in a 400 high view gives scrollY 1600.
        assertEquals(last.y + last.height - list.viewHeight, list.scrollY);
    }
}
