package talletra;

/**
 * <p>This class is used to query the Mouse.</p>
 *
 */
public class Mouse {
  /**
   * A fixed snapshot of one frame: the pointer position, the button state now, and the button
   * state on the frame before.
   */
  private int x, y;
  private boolean now, then;
  
  /**
   * Constructs a Mouse object with all the arguments specified.
   * 
   * <p>This constructor is only meant to be called by the Talletra engine.</p>
   *
   * @param x the x-coordinate of the mouse
   * @param y the y-coordinate of the mouse
   * @param isClicked the current click state of the mouse button
   * @param wasClicked the previous click state of the mouse button
   */
  protected Mouse(int x, int y, boolean isClicked, boolean wasClicked) {
    this.x = x;
    this.y = y;
    now = isClicked;
    then = wasClicked;
  }
  
  /**
   * <p>Gets the x-coordinate of the mouse pointer.
   * The starting point for the X position is leftmost
   * edge of the screen.</p>
   *
   * @return  the x-coordinate of the mouse
   * @see #getY
   */
  public int getX() {
    return x;
  }
  
  /**
   * <p>Gets the y-coordinate of the mouse pointer.
   * The starting point for the Y position is top
   * edge of the screen.</p>
   *
   * @return  the y-coordinate of the mouse
   * @see #getX
   */
  public int getY() {
    return y;
  }
  
  /**
   * <p>Determines whether the mouse button is currently pressed or not.</p>
   *
   * @return <b>true</b> if the mouse button is pressed.
   * Else <b>false</b> is returned.
   */
  public boolean isButtonPressed() {
    return now;
  }
  
  /**
   * Determines if the mouse button has been <b>released</b>.
   *
   * @return <b>true</b> if the mouse button is released.
   * Else <b>false</b> is returned.
   */
  public boolean isButtonReleased() {
    // True only on the first frame after the button comes up.
    if (isButtonPressed() == false  &&  wasButtonPressed() == true) {
      return true;
    }
    return false;
  }

  /**
   * Determines whether the mouse button was pressed a <i>frame</i> ago.
   *
   * @return <b>true</b> if the mouse button was pressed a <i>frame</i> ago.
   * Else <b>false</b> is returned.
   */
  public boolean wasButtonPressed() {
    return then;
  }
}
