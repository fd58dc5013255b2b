/*
 * Lays out, draws and hit-tests one row of a list. measure sizes the shared bounds rectangle from
 * the text width and any image, moveTo positions it, and paint draws the background, then the
 * optional image, the selection highlight and the text, all inside those bounds. Because paint
 * takes both size and position from bounds, measure and moveTo should come before painting. The
 * static drawCount is shared by every item and counts paints while Settings.countDraws is set.
 */
package ixveRo;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public class ListItem {
  public boolean selected = false;
  String text;
  /**
   * True for the list's focus item; paint then draws a dotted frame around the area to the right
   * of the image.
   */
  public boolean focused = false;
  String key;
  Image image;
  Image selectedImage;
  /**
   * measure sets the size and moveTo sets the position; getBounds and moveTo hand out this same
   * object rather than a copy.
   */
  public Rectangle bounds;

 /**
  * Draws a dotted border on all four edges of r in two passes, black at even offsets and then
  * white at odd offsets. For r.y=0 and height=5, the left edge gets black pixels at y=0,2,4 and
  * white pixels at y=1,3. The caller's colour is restored at the end.
  */
 void drawHatch(Graphics g, Rectangle r)
  {
    Color oldColor = g.getColor();
    // a non-zero draw count first dots the left and right edges in white
    if (drawCount!=0) {
      g.setColor(Color.black);
      g.setColor(Color.white);
      int x = r.x, y = r.y;
      do {
        g.drawLine(x,y,x,y);
        y+=2;
      } while (y < r.y+r.height);
      // then the right edge once; the two passes below draw over both edges
      x = r.x+r.width-1;
      for (y = r.y+2; y < r.y+r.height; y+=2)
        g.drawLine(x,y,x,y);
    }
    for (int iter=0; iter<2; iter++) {
      if (iter==0)
        g.setColor(Color.black);
      else
        g.setColor(Color.white);
      for (int x = r.x, y = r.y+iter; y+iter < r.y+r.height; y+=2)
        g.drawLine(x,y,x,y);
      for (int x = r.x+r.width-1, y = r.y+iter; y+iter < r.y+r.height; y+=2)
        g.drawLine(x,y,x,y);
      for (int x = r.x+iter, y = r.y+r.height-1; x+iter < r.x+r.width; x+=2)
        g.drawLine(x,y,x,y);
      for (int x = r.x+iter, y = r.y; x+iter < r.x+r.width; x+=2)
        g.drawLine(x,y,x,y);
    }
    g.setColor(oldColor);
  }

public void paint(Graphics g, CellStyle cs, int offsetX, int offsetY, int contentWidth, boolean isPrinting) {
      // The offset is applied to a copy so the stored bounds are left unchanged.
      Rectangle r = new Rectangle(bounds); r.translate(offsetX,offsetY);
      int x = r.x;
      int imgWidth = 0, imgHeight = 0;
      cs.paintBackground(g,r);
      if (image!=null) {
        // cs is the image observer; the image is drawn and x advanced only if both sizes are
        // positive.
        imgWidth = image.getWidth(cs); imgHeight = image.getHeight(cs);
        if (imgWidth > 0) {
          if (imgHeight > 0) {
            // Centres the image vertically: with a row height of 20 and an image height of 16,
            // it is drawn at r.y+2.
            if (selectedImage==null)
              g.drawImage(image, x, r.y+(r.height-imgHeight)/2,  cs);
            else
              g.drawImage((selected)?selectedImage:image, x, r.y+(r.height-imgHeight)/2,  cs);
            x += imgWidth;
          }
        }
      }
      if (selected) {
        // A selected item with empty text gets no highlight bar.
        if (text.length()==0)
          g.setColor(cs.foreground);
        else {
          g.setColor(cs.selectedBackground);
          // The highlight covers only the part of the row to the right of the image.
          g.fillRect(x, r.y, r.width - (x - r.x), r.height);
          g.setColor(cs.selectedForeground);
        }
      } else
        g.setColor(cs.foreground);
      x += 2;
      // Centres the text line: with a row height of 20, a font height of 14 and an ascent of 11,
      // the baseline is r.y+3+11.
      g.drawString(text, x, r.y + (r.height - g.getFontMetrics().getHeight()) / 2 + g.getFontMetrics().getAscent() );
      if (this.focused) {
        r.x += imgWidth;
        r.width -= imgWidth;
        if (r.width<0) r.width = 0;
        drawHatch(g,r);
      }
      if (Settings.countDraws) { drawCount++; }
}

  public ListItem(String t, String k) {
   text = t;
   key = k;
   bounds = new Rectangle();
  }
  public ListItem(ListItem item) {
   text = item.getText();
   image = item.getImage();
   bounds = new Rectangle();
   bounds.setBounds(item.getBounds());
   selectedImage = item.getSelectedImage();
  }
  /**
   * Width is 4 plus the image width plus the text width, e.g. 4+16+40=60. Height is the larger of
   * the font's line height and the image height.
   */
  public void measure(FontMetrics fm, ImageObserver observer) {
   int imgWidth=0; int imgHeight=0; int length=0;
   length = 4;
   if (image!=null) {
     imgWidth = image.getWidth(observer); imgHeight = image.getHeight(observer);
     length += imgWidth;
   }
   length += fm.stringWidth(text);
   int height = fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent();
   height = (imgHeight<height)?height:imgHeight;
   bounds.width = length;
   bounds.height = height;
  }
    public Image getImage() {return image;}
    public void setImage(Image image) {this.image=image;}
    /**
     * Tests against the stored bounds, so callers must pass coordinates without paint's offset.
     */
    public ListItem hitTest(int x, int y) {
     if (bounds.inside(x,y))
       return this;
     else
       return null;
    }
    public String getText() {return text;}
    public void setText(String s) { text = s;}
    public Image getSelectedImage() { return selectedImage;}
    public int getHeight() { return bounds.height;}
    public void setSelectedImage(Image image) { this.selectedImage=image;}
    public Rectangle moveTo(int x, int y) { bounds.move(x,y); return bounds;}
    public int getWidth() { return bounds.width;}
    public Rectangle getBounds() { return bounds;}
    /**
     * Incremented by paint only when Settings.countDraws is set.
     */
    static int drawCount;
}
