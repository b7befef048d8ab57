package talletra;

import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a sprite or object on Talletra.
 */
public abstract class Actor {
  /**
   * Position is kept as double so small moves along an angle add up; getX and getY truncate it.
   * The position is the centre of the picture, not its top-left corner.
   */
  private double x=0, y=0;
  private int rotation=0;
  private Picture picture=null;
  private Stage stage=null;
  /**
   * Both orders default to 10. Lower values update or draw earlier, and ties keep the order the
   * actors were added in.
   */
  private int updateOrder=10, drawOrder=10;
  
  /**
   * <p>Runs every frame on the actor.  Implement the behavior
   * of the actor here.</p>
   */
  abstract public void update();
  
   /**
   * Returns the update order of the actor.
   * <p>Update orders determine when to run an actor's behavior
   * relative to all the other actors on the stage.
   * The actor with the lowest update order will have
   * its update(...) method run.  Then the second lowest
   * update order will be run, then the third, etc...</p>
   * <p>If an actor's update order is not explicitly set
   * using setUpdateOrder(int), then its update order
   * default to 10.</p>
   * @return the update order of the actor
   */
  public int getUpdateOrder() {
    return updateOrder;
  }
  
  /**
   * Returns the draw order of the actor.
   * <p>Draw orders determine when to draw an actor's sprite
   * relative to all the other actors on the stage.
   * The actor with the lowest draw order will get its 
   * sprite drawn.  Then the second lowest draw order, 
   * then the third, etc...</p>
   * <p>If an actors's draw order is not explicitly set
   * using setDrawOrder(int), then its draw order
   * default to 10.</p>
   * @return the draw order of the actor 
   */
  public int getDrawOrder() {
    return drawOrder;
  }
  
  /**
   * Sets the update order of the actor.
   * <p>Update orders determine when to run an actor's behavior
   * relative to all the other actors on the stage.
   * The actor with the lowest update order will have
   * its update(...) method run.  Then the second lowest
   * update order will be run, then the third, etc...</p>
   * <p>If an actor's update order is not explicitly set
   * using setUpdateOrder(int), then its update order
   * default to 10.</p>
   * @param order the new update order
   */
  public void setUpdateOrder(int order) {
    updateOrder = order;
  }
  
  /**
   * Sets the draw order of the actor.
   * <p>Draw orders determine when to draw an actor's sprite
   * relative to all the other actors on the stage.
   * The actor with the lowest draw order will get its 
   * sprite drawn.  Then the second lowest draw order, 
   * then the third, etc...</p>
   * <p>If an actors's draw order is not explicitly set
   * using setDrawOrder(int), then its draw order
   * default to 10.</p>
   * @param order the new draw order 
   */
  public void setDrawOrder(int order) {
    drawOrder = order;
  }
     
  /**
   * Sets the x- and y-coordinates of the actor to the specified parameters.
   * The origin (0, 0) is at the top-left corner of the window.
   * If the coordinates are set to a value outside the bounds of the
   * screen, the actor will no longer be visible.
   *
   * @param x  x-coordinate position
   * @param y  y-coordinate position
   */
  public void setPosition(int x, int y) {
    // Widens and forwards, so both overloads write the same fields.
    setPosition((double)x, (double)y);
  }
  
  public void setPosition(double x, double y) {
    this.x = x;
    this.y = y;
  }
  /**
   * <p>Returns the x-coordinate of this actor.
   * The x-coordinate specifies where on the stage the actor is
   * horizontally located. The starting point for the <i>x</i> position is
   * the leftmost pixel on the screen.</p>
   * @return the x-coordinate of this actor
   */
  public int getX() {
    // The cast truncates toward zero: 3.9 gives 3 and -0.5 gives 0.
    return (int)x;
  }
 
  /**
   * <p>Returns the y-coordinate of this actor.
   * The y-coordinate specifies where on the stage the actor is
   * vertically located. The starting point for the <i>y</i> position is
   * the topmost pixel on the screen.</p>
   * @return the y-coordinate of this actor
   */
  public int getY() {
    return (int)y;
  }
 
  /**
   * <p>Returns the width of this actor's picture.  A value of
   * 0 is returned if this actor does not have a picture.</p>
   * @return the width of this actor's picture
   */
  public int getWidth() {
    // With no picture the size is 0, so the edge test treats the actor as a single point.
    if (picture == null) {
      return 0;
    } else {
      return picture.getWidth();
    }
  }

   /**
   * <p>Returns the height of this actor's picture.  A value of 
   * 0 is returned if this actor does not have a picture.</p>
   * @return the height of this actor's picture
   */
  public int getHeight() {
    if (picture == null) {
      return 0;
    } else {
      return picture.getHeight();
    }
  }
  
  public void setPicture(Picture p) {
    picture = p;
  }
  
   public void setPicture(String filename) {
    setPicture(new Picture(filename));
  }
  
  public Picture getPicture() {
    return picture;
  }
   
   /**
   * Returns the Stage that this Actor is currently residing on.
   *
   * @return the Stage that this Actor is currently residing on
   */
  public Stage getStage() {
    return stage;
  }
  
   /**
   * Sets the Stage of this Actor to s.
   *
   * @param s the new Stage for this Actor
   */
  protected void setStage(Stage s) {
    stage = s;
  }
  
  /**
   * Null until the actor is on a stage and that stage has a Talletra set.
   */
  public Talletra getTalletra() {
    if (stage == null) {
      return null;
    } else {
      return stage.getTalletra();
    }
  }
  
   /**
   * Returns an array containing any actors that are touching this actor.
   *
   * @return matching actors, or a zero-length array if there are none
   */
  public Actor[] getTouching() {
    return getTouching(0,0);
  }
  
  /**
   * Only the first character counts, in any case, so "North" and "n" both mean north. North is -1
   * in y because y grows downward. Any other letter gives no offset. An empty string or a null
   * throws.
   */
  public Actor[] getTouching(String direction) {
    direction = direction.substring(0,1).toLowerCase();
    
    if ("n".equals(direction)) {
      return getTouching(0,-1);
    } else if ("s".equals(direction)) {
      return getTouching(0,1);
    } else if ("w".equals(direction)) {
      return getTouching(-1,0);
    } else if ("e".equals(direction)) {
      return getTouching(1,0);
    } else {
      return getTouching(0,0);
    }
  }
  
  /**
   * The offset moves only this actor's box, so (0, -1) asks what lies one pixel above. Text actors
   * are skipped, and this actor never matches itself. With no stage the result is a zero-length
   * array.
   */
  public Actor[] getTouching(int offx, int offy) {
    List<Actor> ret=new LinkedList<Actor>();
    Stage s = getStage();
    if (s != null) {
      Actor [] actors=s.getActors();
      for (Actor a : actors) {
        if (a instanceof Text) {
          continue;
        }
        if (isTouching(offx, offy, a)) {
          ret.add(a);
        }
      }
    }
    return ret.toArray(new Actor[0]);
  }
  
  public Actor getTouchingAtOffset(int dx, int dy) {
    Stage s = getStage();
    if (s == null) {
      return null;
    }
    // Only the single point at the position plus (dx, dy) is probed, and only the first actor
    // found there in stage order. Text actors and this actor give null.
    Actor other = s.getActorAt(this.getX()+dx, this.getY()+dy);
    if (this == other || other instanceof Text) {
      return null;
    } else {
      return other;
    }
  }
  
   /**
   * Determines whether this Actor is touching another Actor. 
   * This method will return <b>true</b> if the two actors intersect.
   *
   * @param a Actor to test against this Actor.
   * @return  <b>true</b> if the bounds of these two actors intersect.
   *          Otherwise false is returned.
   */
  public boolean isTouching(Actor a) {
    return isTouching(0, 0, a);
  }

  public boolean isTouching(String direction, Actor a) {
    direction = direction.substring(0,1).toLowerCase();
    
    if ("n".equals(direction)) {
      return isTouching(0,-1,a);
    } else if ("s".equals(direction)) {
      return isTouching(0,1,a);
    } else if ("w".equals(direction)) {
      return isTouching(-1,0,a);
    } else if ("e".equals(direction)) {
      return isTouching(1,0,a);
    } else {
      return isTouching(0,0,a);
    }
  }
  
  /**
   * False when a is null, is this actor, or either side has no picture.
   */
  public boolean isTouching(int offx, int offy, Actor a) {
    if (a == null) {
      return false;
    } else if (this == a) {
      return false;
    } else if (picture == null) {
      return false;
    } else if (a.getPicture() == null) {
      return false;
    } else {
      // getBounds returns a copy, so moving it leaves the picture's hit box alone. Each box is
      // shifted so the picture is centred on its actor: a 40x20 picture with bounds (0,0,40,20) at
      // (100,50) has its corner at (80,40). The offset is then added to this actor's box only.
      Rectangle bounds = picture.getBounds();
      Rectangle bounds2 = a.getPicture().getBounds();
      bounds.setLocation(((int)bounds.getX())+this.getX()-this.getWidth()/2+offx, 
                         ((int)bounds.getY())+this.getY()-this.getHeight()/2+offy);
      bounds2.setLocation(((int)bounds2.getX())+a.getX()-a.getWidth()/2,
                          ((int)bounds2.getY())+a.getY()-a.getHeight()/2);
      // Rectangle.intersects needs a shared area, so boxes that only meet along an edge do not
      // count. A one-pixel offset makes such a neighbour count.
      if (bounds.contains(bounds2) || bounds.intersects(bounds2)) {
        return true;
      } else {
        return false;
      }
    }
  }
  
   /**
   * Returns true if the point at (x, y) is located on this actor.
   *
   * @param x  x-coordinate of the point
   * @param y  y-coordinate of the point
   * @return <b>true</b> if the point (<i>x</i>, <i>y</i>)
   * is located within the bounds of this actor's picture. If an actor
   * does not have an associated picture, <b>false</b> is returned.
   */
  public boolean isTouching(int x, int y) {
    if (picture == null) {
      return false;
    } else {
      // Same centring as above, so the point is tested against the hit box as it is drawn on
      // screen.
      Rectangle bounds = picture.getBounds();
      bounds.setLocation(((int)bounds.getX())+this.getX()-this.getWidth()/2,
                         ((int)bounds.getY())+this.getY()-this.getHeight()/2);
      return bounds.contains(x, y);
    }
  }
    
  public boolean isTouchingEdge() {
    return isTouchingEdge(0, 0);
  }
  
  public boolean isTouchingEdge(String direction) {
    direction = direction.substring(0,1).toLowerCase();
    
    if ("n".equals(direction)) {
      return isTouchingEdge(0, -1);
    } else if ("s".equals(direction)) {
      return isTouchingEdge(0, 1);
    } else if ("w".equals(direction)) {
      return isTouchingEdge(-1, 0);
    } else if ("e".equals(direction)) {
      return isTouchingEdge(1, 0);
    } else {
      return isTouchingEdge(0, 0);
    }
  }
  
  /**
   * The actor touches an edge when any side of its picture reaches or passes the stage border. The
   * tests are strict, so left == 0 already counts.
   */
  public boolean isTouchingEdge(int offx, int offy) {
    int w2 = getWidth()/2;
    int h2 = getHeight()/2;
    // The bottom is pushed down 28 pixels before it is compared with the stage height.
    int bottomWindowOffset = 28;

    int left = getX() - w2 + offx;
    int right = getX() + w2 + offx;
    int top = getY() - h2 + offy;
    int bottom = getY() + h2 + offy + bottomWindowOffset;

    // Stage width and height come from the Talletra window, so the stage must already be shown by
    // one.
    Stage s = getStage();
    if (stage == null) {
      return false;
    } else if (left > 0  &&  top > 0  &&  
               right < s.getWidth()  &&  bottom < s.getHeight()) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * <p>Moves this actor one pixel in the current direction.</p>
   *
   * <p>Each direction value specifies an angle measured in degrees. The convention
   * of angles which starts at 3 o'clock and rotates clockwise is used.</p>
   */  
  public void move() {
    move(1);
  }
  
  /**
   * Rotation is in degrees with 0 pointing right. Because y grows downward, 90 points down: moving
   * 5 at rotation 90 changes y by 5 and x by about 0.
   */
  public void move(double distance) {
    double rad = Math.toRadians(rotation);
    double dx = distance * Math.cos(rad);
    double dy = distance * Math.sin(rad);
    
    x += dx;
    y += dy;
  }
  
  /**
   * A null direction does nothing. Leading spaces are trimmed and only the first letter counts, in
   * any case. An unknown letter leaves the position unchanged, and an empty or blank string
   * throws.
   */
  public void move(double distance, String direction) {
    if (direction == null) {
      return;
    }
    
    double dx = 0;
    double dy = 0;
    
    direction = direction.trim().substring(0,1).toUpperCase();
    
    if ("N".equals(direction)) {
      dy -= distance;
    } else if ("S".equals(direction)) {
      dy += distance;
    } else if ("W".equals(direction)) {
      dx -= distance;
    } else if ("E".equals(direction)) {
      dx += distance;
    }

    setPosition(x+dx, y+dy);
  }
  
  /**
   * Detects if the actor is being clicked by the mouse.
   *
   * @return  <b>true</b> if the actor is clicked by the mouse.
   * Else <b>false</b> is returned.
   */
  public boolean isClicked() {
    // True on every frame the button is held over the actor, not just the frame it goes down.
    Talletra t = getTalletra();
    if (t == null) {
      return false;
    } else {
      Mouse m = t.getMouse();
      if (m.isButtonPressed() == false) {
        return false;
      } else {
        return isTouching(m.getX(), m.getY());
      }
    }
  }
  
   /**
   * Detects if the actor is being hovered on by the mouse. This method 
   * will return <b>true</b> if the mouse pointer is on top of the actor.
   *
   * @return       <b>true</b> if the mouse is hovered on the actor.
   *               Else <b>false</b> is returned.
   */
  public boolean isHovered() {
    Talletra t = getTalletra();
    if (t == null) {
      return false;
    } else {
      Mouse m = t.getMouse();
      return isTouching(m.getX(), m.getY());
    }
  }
  
  /**
   * Null when the actor is not on a stage that a Talletra is running.
   */
  public Mouse getMouse() {
    Talletra t = getTalletra();
    if (t == null) {
      return null;
    } else {
      return t.getMouse();
    }
  }
  
  /**
   * Same rule as getMouse.
   */
  public Keyboard getKeyboard() {
    Talletra t = getTalletra();
    if (t == null) {
      return null;
    } else {
      return t.getKeyboard();
    }
  }
}
