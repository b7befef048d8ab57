/*
 * Paints the assigned stage on each repaint: it fills the window size with the background colour,
 * draws any background picture at the top-left, then draws actors sorted by draw order. Text
 * actors use their position as the top-left corner; other actors are centred on their position,
 * with an outline of their picture bounds when the stage shows bounds.
 */
package talletra;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.JPanel;

class StagePanel extends JPanel {
  private Stage stage;
    
  public void setStage(Stage s) {
    stage = s;
  }
  
  public void setDrawOrder(Class<Actor> c, int order) {
    
  }
  
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Until setStage is called, only the cleared panel is drawn.
    if (stage == null) {
      return;
    }
    
    //-- Draw the stage background, if there is one.
    
    Color bgColor = stage.getBackgroundColor();
    g.setColor(bgColor);
    g.fillRect(0, 0, stage.getWidth(), stage.getHeight());
    
    Picture bg = stage.getBackground();
    if (bg != null) {
      g.drawImage(bg.getImage(), 0, 0, this);
    }
    
    //-- Draw all of the actors.
    
    Actor [] actors = stage.getActors();
    Arrays.sort(actors, new DrawOrderComparator());
    for (Actor a : actors) {
      Picture pic = a.getPicture();
      if (pic != null) {
        Image img = pic.getImage();
        int w = pic.getWidth();
        int h = pic.getHeight();
        
        if (a instanceof Text) {
          g.drawImage(img, a.getX(), a.getY(), this);
        } else {
          // Centres the picture on the actor, e.g. a 40x20 picture at (100, 50) is drawn from (80,
          // 40).
          g.drawImage(img, a.getX()-w/2, a.getY()-h/2, this);
          
          if (stage.getShowBounds() == true) {
            Rectangle bounds = pic.getBounds();
            //-- Debugging information.
            g.setColor(Color.black);
            // All of the following math is to account for the center-centered 
            // actors in Talletra.
            g.drawRect(a.getX()+(int)bounds.getX()-w/2, a.getY()+(int)bounds.getY()-h/2, (int)bounds.getWidth(), (int)bounds.getHeight());
          }
        }
      }
    }
  }
  
  public static int cnt = 0;
}
