package talletra;

import java.util.Set;

/**
 * <p>This class is used to query the Keyboard.</p>
 *
 */
public class Keyboard {
  /**
   * now holds the keys down this frame and then the keys down the frame before. Both hold
   * upper-case key names.
   */
  private Set<String> now, then;
  
  /**
   * Constructs a Keyboard object with all the arguments specified.
   * 
   * <p>This constructor is only meant to be called by the Talletra engine.</p>
   *
   * @param isPressed the current pressed state of the keyboard
   * @param wasPressed the previous pressed state of the keyboard
   */
  protected Keyboard(Set<String> isPressed, Set<String> wasPressed) {
    now = isPressed;
    then = wasPressed;
  }
  
  /**
   * Determines if the key specified is currently pressed.
   *
   * @param key the key to check
   * @return <b>true</b> if the key specified is pressed.
   * Else <b>false</b> is returned.
   */
  public boolean isKeyPressed(String key) {
    if (key == null) {
      return false;
    } else {
      // Upper-cased to match the stored names, so "space" and "SPACE" are the same key. A null key
      // is never pressed.
      return now.contains(key.toUpperCase());
    }
  }

  /**
   * Determines if a key has been <b>released</b>.
   *
   * @param key the key to check
   * @return <b>true</b> if the key specified is released.
   * Else <b>false</b> is returned.
   */
  public boolean isKeyReleased(String key) {
    // True only on the first frame after the key goes up, since then carries the previous frame's
    // keys.
    if (isKeyPressed(key) == false  &&  wasKeyPressed(key) == true) {
      return true;
    }
    return false;
  }

  /**
   * Determines if the key specified was pressed a <i>frame</i> ago.
   *
   * @param key the key to check
   * @return <b>true</b> if the key specified was pressed a <i>frame</i> ago.
   * Else <b>false</b> is returned.
   */
  public boolean wasKeyPressed(String key) {
    if (key == null) {
      return false;
    } else {
      return then.contains(key.toUpperCase());
    }
  }
}
