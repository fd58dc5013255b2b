package ixveRo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

// A double-buffered panel that shows part of a larger content: subclasses draw the content into
// the buffer shifted by scrollX and scrollY (see CheckList.redraw), and flushBuffer copies the
// buffer to the screen. A horizontal scrollbar shows when the content is wider than the view.
public class HighlightListPanel extends CellStyle implements AdjustmentListener {

    public static boolean toggleState = false;
    public Color listBackground = Color.white;
    public Color panelColor = Color.white;
    public int scrollX = 0;
    public int scrollY = 0;
    // the size that the layout gave the panel
    public int viewWidth = 0;
    public int viewHeight = 0;
    // the size of all rows, in content coordinates
    public Rectangle contentBounds = new Rectangle();
    public Scrollbar scrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
    private Image buffer = null;
    private Graphics bufferGraphics = null;
    private Image defaultImage = null;

    public HighlightListPanel() {
        setLayout(new BorderLayout());
        scrollbar.setVisible(false);
        scrollbar.addAdjustmentListener(this);
        add(scrollbar, BorderLayout.SOUTH);
    }

    public void setBounds(int x, int y, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        super.setBounds(x, y, width, height);
    }

    // Returns the graphics of a buffer of the panel's size, or null while there is none
    public Graphics getBufferGraphics() {
        Dimension d = getSize();
        if (d.width <= 0 || d.height <= 0) {return null;}
        if (buffer == null || buffer.getWidth(this) != d.width || buffer.getHeight(this) != d.height) {
            buffer = createImage(d.width, d.height);
            if (buffer == null) {return null;}
            bufferGraphics = buffer.getGraphics();
        }
        bufferGraphics.setFont(getFont());
        return bufferGraphics;
    }

    public void clearBuffer(Graphics g) {
        updateScrollbar();
        g.setColor(panelColor);
        g.fillRect(0, 0, viewWidth, viewHeight);
        if (defaultImage != null) {
            g.drawImage(defaultImage, 0, 0, this);
        }
    }

    // Shows the scrollbar only while the content is wider than the view, and keeps scrollX in its range
    private void updateScrollbar() {
        boolean wide = contentBounds.width > viewWidth;
        if (wide) {
            scrollbar.setValues(scrollX, viewWidth, 0, contentBounds.width);
            scrollX = scrollbar.getValue();
        } else {
            scrollX = 0;
        }
        if (scrollbar.isVisible() != wide) {
            scrollbar.setVisible(wide);
            validate();
        }
    }

    public void flushBuffer() {
        Graphics g = getGraphics();
        if (g == null) {return;}
        paint(g);
        g.dispose();
    }

    public void paint(Graphics g) {
        if (buffer == null || buffer.getWidth(this) != viewWidth || buffer.getHeight(this) != viewHeight) {
            redraw();
            return;
        }
        g.drawImage(buffer, 0, 0, this);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void setDefaultImage(Image image) {
        defaultImage = image;
    }

    // Scrolls just enough to bring r, in content coordinates, into view; false if it was in view
    public boolean scrollToVisible(Rectangle r) {
        int height = viewHeight;
        if (scrollbar.isVisible()) {height -= scrollbar.getSize().height;}
        int oldX = scrollX;
        int oldY = scrollY;
        if (r.y < scrollY) {
            scrollY = r.y;
        } else if (r.y + r.height > scrollY + height) {
            scrollY = r.y + r.height - height;
        }
        if (r.x + r.width <= scrollX || r.x >= scrollX + viewWidth) {
            scrollX = r.x;
        }
        if (oldX == scrollX && oldY == scrollY) {return false;}
        redraw();
        flushBuffer();
        return true;
    }

    public void redraw() {
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        scrollX = scrollbar.getValue();
        redraw();
        flushBuffer();
    }
}
