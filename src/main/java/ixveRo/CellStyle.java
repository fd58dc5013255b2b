package ixveRo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

// How a row is drawn: its colours and its background. ListItem.paint also uses it as the
// observer of the row's image.
public class CellStyle extends Panel {

    public Color foreground = Color.black;
    public Color background = Color.white;
    public Color selectedBackground = new Color(0, 0, 128);
    public Color selectedForeground = Color.white;

    public void paintBackground(Graphics g, Rectangle r) {
        g.setColor(background);
        g.fillRect(r.x, r.y, r.width, r.height);
    }
}
