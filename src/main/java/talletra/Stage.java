package talletra;

import java.awt.Color;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** 
 * <p>Represents a Stage in Talletra.</p>
 */
public abstract class Stage {
  /**
   * Insertion order is the order getActorAt searches, and the tie order for updating and drawing.
   */
  private List<Actor> actors;
  private Picture background;
  private Talletra talletra;
  private boolean showBounds;
  private Color bgColor;
  
  public Stage() {
    // Synchronized, so the window can copy the actors while the game thread adds or removes some.
    actors = Collections.synchronizedList(new LinkedList<Actor>());
    background = null;
    talletra = null;
    showBounds = false;
    bgColor = Color.GRAY;
  }
  
  abstract public void update();
  
  public void showBounds(boolean show) {
    showBounds = show;
  }
  
  public boolean getShowBounds() {
    return showBounds;
  }
  
  /**
   *  Adds an actor to the stage with the specified location.
   * If the actor is null or already on this stage, no action is taken.
   * If the actor is on another Stage, it is removed from that Stage
   * before being placed on this one.
   *
   * @param a    the actor to place
   * @param x    the x coordinate position to place the actor
   * @param y    the y coordinate position to place the actor
   */
  public void addActor(Actor a, int x, int y) {
    if (a == null) {
      return;
    }
    // contains uses equals, so an actor already here keeps its position and nothing changes.
    if (actors.contains(a) == false) {
      //-- Detach from the previous stage
      Stage old = a.getStage();
      if (old != null) {
        old.removeActor(a);
      }
      // The position is set only after the actor has left its old stage.
      a.setPosition(x, y);
      a.setStage(this);
      actors.add(a);
    }
  }
  
   /**
   * Removes an actor from the stage.
   *
   * @param a the actor to remove
   */
  public void removeActor(Actor a) {
    if (a == null) {
      return;
    }
    if (actors.contains(a)) {
      // The back-reference is cleared so the actor no longer reports this stage.
      a.setStage(null);
      actors.remove(a);
    }
  }
  
   /**
   * Returns an array containing all of the current actors on the stage.
   * If no actors are currently present, a zero-length array is returned.
   *
   * @return all the actors on the stage, or a zero-length array if empty
   */
  public Actor[] getActors() {
    // A copy, so callers may add or remove actors while looping over it.
    return actors.toArray(new Actor[0]);
  }
    
  /**
   * Returns the first Actor placed on the coordinate (<i>x</i>, <i>y</i>). 
   * If there are no actors placed on the coordinate, null is returned.
   *
   * @return first actor found at the given location; null if no actors found
   */
  public Actor getActorAt(int x, int y) {
    // Searches in insertion order, not draw order. The actor returned may be drawn under another
    // that also covers the point.
    Iterator<Actor> iterator = actors.iterator();
    while (iterator.hasNext()) {
      Actor a = iterator.next();
      if (a.isTouching(x, y)) {
        return a;
      }
    }
    return null;
  }
  
   /**
   * Returns an array containing any and all actors placed on the coordinate 
   * (<i>x</i>, <i>y</i>). If are no actors are located at the specified 
   * coordinates, a zero-length array is returned.
   *
   * @return all actors found at the given location; zero-length array if no actors found
   */
  public Actor[] getActorsAt(int x, int y) {
    List<Actor> ret=new LinkedList<Actor>();
    for (Actor a : actors) {
      if (a.isTouching(x, y)) {
        ret.add(a);
      }
    }
    return ret.toArray(new Actor[0]);
  }
  
   /**
   * Sets the background of the stage to the specified picture.
   *
   * @param pic the picture to use  
   */
  public void setBackground(Picture pic) {
    background = pic;
  }
  
  public void setBackground(String filename) {
    setBackground(new Picture(filename));
  }
  
  public Picture getBackground() {
    return background;
  }
  
  public void setBackgroundColor(Color color) {
    if (color != null) {
      bgColor = color;
    }
  }
  
  public Color getBackgroundColor() {
    return bgColor;
  }
  
  /**
   * Returns the Talletra instance associated with this Stage instance.
   * If this Stage instance is not currently in use, a null value is
   * returned.
   *
   * @return the Talletra instance associated with this Stage instance.
   *         If this Stage instance is not currently in use, a null value is
   *         returned.
   */
  public Talletra getTalletra() {
    return talletra;
  }
  
  protected void setTalletra(Talletra t) {
    talletra = t;
  }
  
  public int getWidth() {
    // Only valid once a Talletra has set itself on this stage. The size is the window size.
    return talletra.getWidth();
  }
      
  public int getHeight() {
    return talletra.getHeight();
  }
  
  public Mouse getMouse() {
    // Same precondition as getWidth.
    return getTalletra().getMouse();
  }
  
  public Keyboard getKeyboard() {
    return getTalletra().getKeyboard();
  }
}
