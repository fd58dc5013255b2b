package ixveRo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class CheckList extends HighlightListPanel {

    public ListCtrlApp app = null;
    public Color selectionColor = new Color(0, 0, 128);
    public Color textColor = Color.black;
    public Color backgroundColor = Color.white;
    public boolean multiSelect = true;
    private int pressedIndex = -1;
    private int anchorIndex = -1;
    private int focusIndex = -1;
    Vector items = null;

    public CheckList() {
        items = new Vector();
        setBackground(listBackground);
    }

    public boolean keyDown(Event e, int key) {
        boolean control = (e.controlDown());
        boolean shift = (e.shiftDown());
        switch (key) {
        case Event.UP:
            selectPrevious(control, shift);
            break;
        case Event.DOWN:
            selectNext(control, shift);
            break;
        case Event.LEFT:
            scrollByLine(true);
            break;
        case Event.RIGHT:
            scrollByLine(false);
            break;
        case ' ':
            toggleFocused(control, shift);
            break;
        default:
            if (key == Event.TAB) {
                transferFocus();
                return true;
            }
            return false;
        }
        return true;
    }

    // Scrolls horizontally by one scrollbar line increment
    void scrollByLine(boolean towardStart) {
        int oldScrollX;
        if (!scrollbar.isVisible()) {return;}
        if (towardStart) {
            oldScrollX = scrollX;
            scrollX -= scrollbar.getLineIncrement();
            if (scrollX < scrollbar.getMinimum()) {scrollX = scrollbar.getMinimum();}
            if (oldScrollX != scrollX) {
                redraw();
                flushBuffer();
            }
        } else {
            oldScrollX = scrollX;
            scrollX += scrollbar.getLineIncrement();
            if (scrollX > scrollbar.getMaximum() - scrollbar.getVisibleAmount()) {
                scrollX = scrollbar.getMaximum() - scrollbar.getVisibleAmount();
            }
            if (oldScrollX != scrollX) {
                redraw();
                flushBuffer();
            }
        }
    }

    public boolean isFocusTraversable() {
        return true;
    }

    void layoutItems() {
        int h, w;
        ListItem item = null;
        Font font = new Font(decodeString(""),Font.PLAIN,13);
        if (font != null) {
            setFont(font);
        }
        contentBounds.y = contentBounds.x = 0;
        contentBounds.width = 4;
        contentBounds.height = 1;
        int vInc = 4;
        FontMetrics fm = getFontMetrics(font);
        int fontHeight = fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent();
        int i = 0;
        for (int count = items.size(); true;) {
            if (i >= count) {
                if (contentBounds.height == 0) {
                    contentBounds.height = 1;
                }
                redraw();
                flushBuffer();
                return;
            }
            item = (ListItem)items.elementAt(i);
            w = vInc;
            h = 0;
            if(item.image != null) {
                w = w + item.image.getWidth(this);
                h = item.image.getHeight(this);
            }
            w = w + fm.stringWidth(item.text);
            if(contentBounds.width < w) {
                contentBounds.width = w;
            }
            if(h < fontHeight) {
                h = fontHeight;
            }
            item.bounds.x = 0;
            item.bounds.y = contentBounds.height;
            item.bounds.width = w;
            item.bounds.height = h;
            contentBounds.height = contentBounds.height + h;
            i++;
        }
    }

    void selectItem(int index, boolean ctrl, boolean shift) {
        boolean selected = true;
        ListItem item = (ListItem)items.elementAt(index);
        if (!ctrl) {
            if (!shift) {
                clearOthers(index);
            }
        } else {
            selected = !item.selected;
        }
        setItemSelectedAt(index, selected, true, true);
    }

    public String getCheckedKey() {
        ListItem item = null;
        String seq = new String();
        int k = 0;
        int ct = items.size();
        while (true) {
            if (k < ct) {
                item = (ListItem)items.elementAt(k);
                if (item.selected) {
                    if (seq.length() > 0) {
                        seq = seq + '_';
                    }
                    seq = seq + item.key;
                }
            } else {
            	return seq;
            }
            k++;
        }
    }

    public void toggleFocused(boolean ctrl, boolean shift) {
        if (focusIndex < 0) {return;}
        if (focusIndex >= items.size()) {return;}
        ListItem item = (ListItem)items.elementAt(focusIndex);
        if (!ctrl) {
            setItemSelected(item, true, true, true);
            return;
        }
        setItemSelected(item, !item.selected, true, true);
    }

    public void setItemSelectedAt(int index, boolean selected, boolean scroll, boolean redraw) {
        setItemSelected((ListItem)items.elementAt(index), selected, scroll, redraw);
    }

    public synchronized void redraw() {
        foreground = textColor; background = backgroundColor; selectedBackground = selectionColor;
        setSize(viewWidth, viewHeight);
        Graphics g = getBufferGraphics();
        if (g == null) {return;}
        clearBuffer(g);
        int ct = items.size();
        ListItem item;
        Dimension d = getSize();
        for (int i = 0; i < ct; i++) {
            item = (ListItem)items.elementAt(i);
            if (item.bounds.y + item.bounds.height < scrollY) {
                continue;
            }
            // items are laid out top to bottom, so the rest are below the view
            if (item.bounds.y >= d.height + scrollY) {
                break;
            }
            item.paint(g, this, -scrollX, -scrollY, contentBounds.width, true);
        }
        flushBuffer();
    }

    public void setItemSelected(ListItem item, boolean selected, boolean scroll, boolean redraw) {
        if (item.selected != selected) {
            item.selected = selected;
            Graphics g = getBufferGraphics();
            if (g == null) {return;}
            if (redraw) {item.paint(g, this, -scrollX, -scrollY, contentBounds.width, true);}
            if (scroll && !scrollToVisible(item.getBounds()) && redraw) {flushBuffer();}
        }
    }

    public boolean mouseUp(Event e, int x, int y) {
        if (pressedIndex != -1) {
            int index = itemAt(x + scrollX, y + scrollY);
            if (index == pressedIndex) {
                ListItem item = (ListItem)items.elementAt(index);
                if (multiSelect) {
                    boolean ctrl = (e.controlDown());
                    if (!ctrl) {ctrl = (e.shiftDown());}
                    if (!ctrl) {clearOthers(index);}
                    e.x += scrollX;
                    e.y += scrollY;
                    setFocusIndex(index, e.shiftDown());
                    if (e.shiftDown()) {
                        rangeSelect(index);
                    } else {
                        selectItem(index, e.controlDown(), e.shiftDown());
                    }
                    pressedIndex = -1;
                } else {
                    clearOthers(index);
                    selectItem(index, false, false);
                    if (app != null) {app.showResult();}
                    pressedIndex = -1;
                }
                flushBuffer();
            }
        }
        return true;
    }

    // Returns the index of the item covering the given y position, or -1
    public int itemAt(int x, int y) {
        int offset;
        ListItem item = null;
        int ct = items.size();
        int k;
        for (k = 0; k < ct; k++) {
            item = (ListItem)items.elementAt(k);
            offset = item.bounds.y + item.bounds.height;
            if (offset >= y) {
                offset = item.bounds.y;
                if (offset <= y) {
                    break;
                }
            }
        }
        if (k < ct) {
            return k;
        }
        return -1;
    }

    public void onItemsChanged() {
    }

    void addItem(Object newItem) {
        items.addElement(newItem);
    }

    public void selectNext(boolean ctrl, boolean shift) {
        if ((focusIndex + 1) >= items.size()) {return;}
        setFocusIndex(focusIndex + 1, shift);
        if(shift) {rangeSelect(focusIndex);} else {
            if (!ctrl) {
                selectItem(focusIndex, ctrl, shift);
            }
        }
    }

    void clearOthers(int index) {
        ListItem item = null;
        int ct = items.size();
        for (int i = 0; i < ct; i++) {
            item = (ListItem)items.elementAt(i);
            if (item.selected) {
                if (i != index) {
                    setItemSelected(item, false, false, true);
                }
            }
        }
        flushBuffer();
    }

    public void setFocusIndex(int focusIndex, boolean shift) {
        if (!shift) {
            anchorIndex = focusIndex;
        }
        if (this.focusIndex != focusIndex) {
            int old = this.focusIndex;
            this.focusIndex = focusIndex;
            Graphics g = getBufferGraphics();
            ListItem item;
            if (old != -1) {
                item = (ListItem)items.elementAt(old);
                item.focused = false;
                if (g != null) {
                    item.paint(g, this, -scrollX, -scrollY, contentBounds.width, true);
                }
            }
            if (this.focusIndex != -1) {
                item = (ListItem)items.elementAt(this.focusIndex);
                item.focused = true;
                if (g != null) {
                    item.paint(g, this, -scrollX, -scrollY, contentBounds.width, true);
                }
            }
            flushBuffer();
        }
    }

    void rangeSelect(int index) {
        int lo = Math.min(index, anchorIndex);
        if (lo < 0) {lo = 0;}
        int hi = Math.max(index, anchorIndex);
        ListItem item = null;
        int ct = items.size();
        for (int i = 0; i < ct; i++) {
            item = (ListItem)items.elementAt(i);
            if (i < lo || i > hi) {
                if (item.selected) {
                    setItemSelected(item, false, false, false);
                }
            } else if(!item.selected) {setItemSelected(item, true, false, false);}
        }
        redraw();
        flushBuffer();
    }

    public boolean mouseDown(Event e, int x, int y) {
        if (!contains(x, y)) {
            pressedIndex = -1;
            return false;
        }
        pressedIndex = itemAt(x + scrollX, y + scrollY);
        if(pressedIndex == -1) {return true;}
        return true;
    }

    public void selectPrevious(boolean ctrl, boolean shift) {
        if (focusIndex <= 0) {return;}
        int ct = items.size();
        if(ct > 0) {
            setFocusIndex(focusIndex - 1, shift);
            if(shift) {rangeSelect(focusIndex);} else {
                if(!ctrl) {
                    selectItem(focusIndex, ctrl, shift);
                }
            }
        }
    }

    public boolean mouseMove(Event e, int x, int y) {
        return true;
    }

	// XORs each character with a key that cycles every five positions
	private static String decodeString(String sEnc) {
		char[]eS=sEnc.toCharArray();
		int iL=eS.length;
	    for(int i=0;i<iL;i=(i+1)) {
	    	int iK;
	    	switch((i%5)) {
	    	case 1:
	    		iK=4;
	    		break;
	    	case 2:
	    		iK=68;
	    		break;
	    	case 3:
	    		iK=81;
	    		break;
	    	case 0:
	    		iK=80;
	    		break;
	    	default:
	    		iK=10;
	    	}
	    	eS[i]=(char)(eS[i]^iK);
	    }
	   	return new String(eS);
	}
}
