package talletra;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * This class represents a picture. Pictures can be used
 * to create actor costumes, Stage backgrounds, etc... 
 * Please use the following extensions: <b>.png</b>, <b>.gif</b>, <b>.jpg</b>
 *
 */
public class Picture {
  /**
   * img is the image as loaded and is never replaced. filteredImg is what gets drawn, with resize,
   * flips and transparency applied.
   */
  private Image img, filteredImg;
  private int transparency;
  private String path;
  /**
   * owidth and oheight are the loaded size. width and height are the current, possibly resized,
   * size.
   */
  private int width, height, owidth, oheight;
  private boolean flippedHorizontal, flippedVertical;
  private Rectangle bounds;
  
  /**
   * Construct a Picture object given a filename.
   * @param filename the picture filename
   */
  public Picture(String filename) {
    path = filename;
    ImageIcon icon = new ImageIcon(filename);
    img = icon.getImage();
    filteredImg = img;
        
    width = img.getWidth(null);
    height = img.getHeight(null);
    owidth = width;
    oheight = height;
    
    // The hit box starts as the whole picture, relative to its top-left corner.
    bounds = new Rectangle(0, 0, width, height);
    
    transparency = 0;
    
    flippedHorizontal = false;
    flippedVertical = false;
  }
  
  /**
   * Construct a Picture object given a Image object.
   * @param img the Image to wrap with this Picture object
   */
  public Picture(Image img) {
    path = "N/A";
    this.img = img;
    filteredImg = img;
    
    width = img.getWidth(null);
    height = img.getHeight(null);
    owidth = width;
    oheight = height;
    
    bounds = new Rectangle(0, 0, width, height);
    
    transparency = 0;
    
    flippedHorizontal = false;
    flippedVertical = false;
  }
  
  /**
   * Equality looks only at path and transparency. Pictures built from an Image all share the path
   * "N/A".
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    } else if (o instanceof Picture) {
      Picture other = (Picture)o;
      if (path.equals(other.getPath()) == false) {
        return false;
      }
      if (transparency != other.getTransparency()) {
        return false;
      }
      return true;
    } else {
      return false;
    }
  }
  
  public int hashCode() {
    // Only what equals compares, so a resized picture keeps the hash code of its equal.
    return (this.path.hashCode()*7) +
           (transparency*17);
  }
  	
  /**
   * Gets the filename that was used to create this Picture.
   *
   * @return the filename used to create this Picture
   */
  public String getPath() {
    return path;
  }
  
  public Image getOriginalImage() {
    return img;
  }
  
  /**
   * Gets the currently filtered Image object used by this Picture.
   *
   * @return the currently filtered image associated with this Picture
   */
  public Image getImage() {
    return filteredImg;
  }
  
  /**
   * <p>Returns the width of this Picture.</p>
   *
   * @return the width of this Picture
   */
  public int getWidth() {
    return width;
  }
 
 /**
   * <p>Returns the height of this Picture.</p>
   *
   * @return the height of this Picture
   */
  public int getHeight() {
    return height;
  }
  
  public Rectangle getBounds() {
    // A copy, so callers may move or resize it freely.
    return new Rectangle(bounds);
  }
  
  /**
   * Sets the hit box in picture coordinates. A later resize changes its size but keeps its corner.
   */
  public void setBounds(int x, int y, int w, int h) {
    bounds.setLocation(x, y);
    bounds.setSize(w, h);
  }
  
  /**
   * <p>Resizes the picture to the given <b>width</b> and <b>height</b>.
   * The specific size of the image after this method is invoked
   * will be <b>width</b>-by-<b>height</b> number of pixels</p>
   *
   * @param w the target width of the image (in pixels)
   * @param h the target height of the image (in pixels)
   */
  public void resize(int w, int h) {
    // Scales the current filtered image, so earlier transparency and flips carry over. ImageIcon
    // waits until the scaled image is made, so the flips can draw it at once.
    filteredImg = new ImageIcon(getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH )).getImage();
    width = w;
    height = h;
    bounds.setSize(w, h);
  }
  
  /**
   * Flips the current Picture horizontally.
   */
  public void flipHorizontal() {
    flippedHorizontal = !flippedHorizontal;
    
    //// NOTE: The 'owidth' and 'oheight' are critical here!
    //// If any of these constants are replaced by calls to getWidth(), getHeight
    //// then function will not work correctly.
  
    // Draw the current image, stretched to the loaded size, into a BufferedImage
    BufferedImage image = new BufferedImage(owidth, oheight, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = (Graphics2D)image.getGraphics();
    g2d.drawImage(getImage(), 0, 0, owidth, oheight, null);	
    g2d.dispose();

    AffineTransform tx = AffineTransform.getScaleInstance(1, -1);
    
    // The following line of code NEEDS the 'oheight' constant
    tx.translate(0, -image.getHeight(null));
    AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
    filteredImg = op.filter(image, null);
  
    // Mirrors x: after scale(-1, 1) and translate(-owidth, 0), a point at x lands at owidth - x.
    // With owidth 40, the left edge moves to 40.
    tx = AffineTransform.getScaleInstance(-1, 1);
    
    // The following line of code NEEDS the 'owidth' constant
    tx.translate(-image.getWidth(null), 0);
    op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
    filteredImg = op.filter(image, null);
    
    // The buffer is at the loaded size, so a resized picture is scaled back to its current size.
    if (owidth != width  ||  oheight != height) {
      resize(width, height);
    }
  }
  
  /**
   * Flips the current Picture vertically.
   */
  public void flipVertical() {
    flippedVertical = !flippedVertical;
        
    //// NOTE: The 'owidth' and 'oheight' are critical here!
    //// If any of these constants are replaced by calls to getWidth(), getHeight
    //// then function will not work correctly.

    // Draw the current image, stretched to the loaded size, into a BufferedImage
    BufferedImage image = new BufferedImage(owidth, oheight, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = (Graphics2D)image.getGraphics();
    g2d.drawImage(getImage(), 0, 0, owidth, oheight, null);	
    g2d.dispose();

    // Mirrors y: a point at y lands at oheight - y. With oheight 20, the top edge moves to 20.
    AffineTransform tx = AffineTransform.getScaleInstance(1, -1);
    
    // The following line of code NEEDS the 'oheight' constant
    tx.translate(0, -image.getHeight(null));
    
    AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
    filteredImg = op.filter(image, null);
        
    if (owidth != width  ||  oheight != height) {
      resize(width, height);
    }
  }
  
  /**
   * Sets the transparency of this Picture object.
   * Valid transparency values are in the range of <b>0</b>
   * (totally opaque) to <b>100</b> (totally transparent).
   * Values outside this range are clamped to it.
   *
   * @param percent the new transparency value of this Picture
   */
  public void setTransparency(int percent) {
    percent = Math.min(percent, 100);
    percent = Math.max(percent, 0);
    transparency = percent;
    
    // 25 percent transparency gives alpha 0.75, and 100 gives 0.
    float realAlpha = (100-percent)/100f;
    
    AlphaComposite comp = AlphaComposite.getInstance(AlphaComposite.SRC, realAlpha);
    // Redrawn from the loaded image at its loaded size, which drops any resize and flips. The
    // steps below put them back, resize first and flips after.
    BufferedImage bimg = new BufferedImage(owidth, oheight, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = (Graphics2D)bimg.getGraphics();
    g2d.setComposite(comp);
    g2d.drawImage(img, 0, 0, null);
    g2d.dispose();
    filteredImg = bimg;
    
    if (owidth != width  ||  oheight != height) {
      resize(width, height);
    }
    
    // The flip methods toggle their flag, so clear it first to keep the state.
    if (flippedHorizontal) {
      flippedHorizontal = false;
      flipHorizontal();
    }
    if (flippedVertical) {
      flippedVertical = false;
      flipVertical();
    }
  }
  
  /**
   * Returns the current transparency of this Picture object.
   *
   * @return the transparency of this Picture object
   * @see #setTransparency
   */
  public int getTransparency() {
    return transparency;
  }
}
