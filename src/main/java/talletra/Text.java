package talletra;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * An actor that shows a string. It is drawn by its top-left corner and no actor touches it.
 */
public class Text extends Actor {
  /**
   * Draws the string in the default font into a picture of its size.
   *
   * @param text the string to show
   */
  public Text(String text) {
    // A one-pixel image only gives the font's measures, which size the real one.
    Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();
    FontMetrics metrics = g.getFontMetrics();
    g.dispose();
    
    int w = Math.max(1, metrics.stringWidth(text));
    BufferedImage image = new BufferedImage(w, metrics.getHeight(), BufferedImage.TYPE_INT_ARGB);
    g = image.getGraphics();
    g.drawString(text, 0, metrics.getAscent());
    g.dispose();
    setPicture(new Picture(image));
  }
  
  public void update() {
  
  }
}
