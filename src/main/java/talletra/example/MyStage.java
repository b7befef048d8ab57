package talletra.example;

import java.awt.image.BufferedImage;

import talletra.Actor;
import talletra.Keyboard;
import talletra.Picture;
import talletra.Stage;
import talletra.Text;

/**
 * The example stage: a caption, and a square that the arrow keys move.
 */
public class MyStage extends Stage {
  /** Each arrow key and the compass direction it moves the square in. */
  private static final String[][] KEY_DIRECTIONS = {{"LEFT", "W"}, {"RIGHT", "E"}, {"UP", "N"}, {"DOWN", "S"}};
  
  public MyStage() {
    addActor(new Text("Move the square with the arrow keys."), 10, 10);
    
    Actor square = new Actor() {
      public void update() {
        Keyboard keys = getKeyboard();
        for (String[] keyDirection : KEY_DIRECTIONS) {
          if (keys.isKeyPressed(keyDirection[0])) {
            move(4, keyDirection[1]);
          }
        }
      }
    };
    // A blank placeholder picture, black as a new image is.
    square.setPicture(new Picture(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB)));
    addActor(square, 400, 300);
  }
  
  public void update() {
  
  }
}
