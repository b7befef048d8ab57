/*
 * Keeps the set of held keys, named by upper-cased AWT key text, and turns it into Keyboard
 * snapshots. Key events edit the live set; each getKeyboardInfo call copies the live and previous
 * sets into a new Keyboard and then rolls the previous set forward, so each call counts as one
 * frame step.
 */
package talletra;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.Set;

class MyKeyboardListener implements KeyListener {
  private Set<String> isPressed, wasPressed;

  public MyKeyboardListener() {
    isPressed = new HashSet<String>();
    wasPressed = new HashSet<String>();
  }
  
  public Keyboard getKeyboardInfo() {    
    String [] pressed = isPressed.toArray(new String[0]);
    Set<String> tempIsPressed = new HashSet<String>();
    for (String s : pressed) {
      tempIsPressed.add(s);
    }
    
    String [] was = wasPressed.toArray(new String[0]);
    Set<String> tempWasPressed = new HashSet<String>();
    for (String s : was) {
      tempWasPressed.add(s);
    }
        
    Keyboard kb = new Keyboard(tempIsPressed, tempWasPressed);
    // The previous set becomes this call's pressed keys, so the next snapshot can report releases.
    wasPressed.clear();
    for (String s : pressed) {
      wasPressed.add(s);
    }
    
    return kb;
  }

  public void keyPressed(KeyEvent e) {
    String keyName = KeyEvent.getKeyText(e.getKeyCode()).toUpperCase();
    isPressed.add(keyName);
  }

  public void keyReleased(KeyEvent e) {
    String keyName = KeyEvent.getKeyText(e.getKeyCode()).toUpperCase();
    isPressed.remove(keyName);
  }

  public void keyTyped(KeyEvent e) {
  
  }
}
