package talletra;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class MyMouseListener implements MouseListener, MouseMotionListener {
  private int x, y;
  private boolean isPressed, wasPressed;
  
  public Mouse getMouseInfo() {
    Mouse mouse = new Mouse(x, y, isPressed, wasPressed);
    // The button state becomes the previous state, so the next snapshot's wasPressed is this one's
    // isPressed.
    wasPressed = mouse.isButtonPressed();
    return mouse;
  }
  
  /**
   * Keeps the position in the stage's coordinates. Events from the frame count from its outer
   * corner, so they are moved to its content pane, where the stage is drawn.
   */
  private void setPosition(MouseEvent e) {
    Component source = e.getComponent();
    Point p = e.getPoint();
    if (source instanceof JFrame) {
      p = SwingUtilities.convertPoint(source, p, ((JFrame)source).getContentPane());
    }
    x = p.x;
    y = p.y;
  }
  
  public void mousePressed(MouseEvent e) {
    setPosition(e);
    isPressed = true;
  }
  
  public void mouseReleased(MouseEvent e) {
    setPosition(e);
    isPressed = false;
  }
  
  public void mouseMoved(MouseEvent e) {
    setPosition(e);
  }
  
  public void mouseDragged(MouseEvent e) {
    setPosition(e);
  }
  
  public void mouseClicked(MouseEvent e) {
  
  }
  
  public void mouseEntered(MouseEvent e) {
  
  }
  
  public void mouseExited(MouseEvent e) {
  
  }
}
