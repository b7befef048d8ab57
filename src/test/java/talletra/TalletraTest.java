/*
 * Tests the window's game loop, drawing, and keyboard and mouse input; these need a display.
 * Logger records each update in a shared list, which shows the order in which the stage and its
 * actors are run. The drawing checks paint a StagePanel into an image, and the input checks feed
 * events straight to the listeners and then read their snapshots.
 */
package talletra;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * The window, its game loop, drawing and input. These tests need a display.
 */
public class TalletraTest {
  /** An actor that writes its name to a log when it updates. */
  static class Logger extends Actor {
    private String name;
    private List<String> log;
    
    Logger(String name, List<String> log, int size, Color color) {
      this.name = name;
      this.log = log;
      // A solid square, so the test can find its pixels in a screenshot.
      BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
      for (int x = 0; x < size; x++) {
        for (int y = 0; y < size; y++) {
          image.setRGB(x, y, color.getRGB());
        }
      }
      setPicture(new Picture(image));
    }
    
    public void update() {
      log.add(name);
    }
  }
  
  @Test
  public void windowRunsTheStageThenItsActorsInUpdateOrder() throws Exception {
    // The game loop adds to the log on its own thread while the test reads it.
    List<String> log = Collections.synchronizedList(new ArrayList<String>());
    Stage stage = new Stage() {
      public void update() {
        log.add("stage");
      }
    };
    Actor late = new Logger("late", log, 10, Color.RED);
    // Added first, but its higher update order makes it run after the other actor.
    late.setUpdateOrder(20);
    stage.addActor(late, 50, 50);
    stage.addActor(new Logger("early", log, 10, Color.RED), 5, 300);
    // Opening the window starts running the stage, which the loop below waits for.
    new Talletra("Test", 200, 400, stage);
    
    // Waits up to 100 times 20 ms, about two seconds, for two full rounds of three entries.
    for (int i = 0; i < 100 && log.size() < 6; i++) {
      Thread.sleep(20);
    }
    assertEquals(List.of("stage", "early", "late", "stage", "early", "late"), log.subList(0, 6));
    
    // Only the actor whose picture reaches the left border touches the edge.
    assertTrue(stage.getActorAt(5, 300).isTouchingEdge());
    assertFalse(late.isTouchingEdge());
    
    // The background first, then each actor centred on its position, and text by its corner.
    stage.setBackgroundColor(Color.BLUE);
    stage.addActor(new Text("T"), 100, 100);
    StagePanel panel = new StagePanel();
    panel.setStage(stage);
    panel.setSize(200, 400);
    BufferedImage shot = new BufferedImage(200, 400, BufferedImage.TYPE_INT_RGB);
    // The panel paints straight into an image, so the pixels can be checked without the window.
    panel.paint(shot.getGraphics());
    assertEquals(Color.BLUE.getRGB(), shot.getRGB(150, 150));
    assertEquals(Color.RED.getRGB(), shot.getRGB(45, 45));
    assertEquals(Color.RED.getRGB(), shot.getRGB(54, 54));
    // "late" at (50,50) covers 45 to 54, so (55,55) is background again.
    assertEquals(Color.BLUE.getRGB(), shot.getRGB(55, 55));
    boolean textDrawn = false;
    // A 10 by 15 box below and to the right of (100,100) only has to show some non-blue pixel, not
    // an exact glyph.
    for (int x = 100; x < 110; x++) {
      for (int y = 100; y < 115; y++) {
        textDrawn |= shot.getRGB(x, y) != Color.BLUE.getRGB();
      }
    }
    assertTrue(textDrawn);
  }
  
  @Test
  public void keysArePressedThenReleasedOnTheNextSnapshot() {
    MyKeyboardListener listener = new MyKeyboardListener();
    JPanel source = new JPanel();
    listener.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
    Keyboard keys = listener.getKeyboardInfo();
    // Key names are matched without regard to case: "left" and "LEFT" name the same key.
    assertTrue(keys.isKeyPressed("left"));
    assertFalse(keys.isKeyReleased("left"));
    
    listener.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
    keys = listener.getKeyboardInfo();
    assertFalse(keys.isKeyPressed("LEFT"));
    assertTrue(keys.isKeyReleased("LEFT"));
    
    // A release shows in one snapshot only; the next shows the key neither released nor pressed
    // before.
    keys = listener.getKeyboardInfo();
    assertFalse(keys.isKeyReleased("LEFT"));
    assertFalse(keys.wasKeyPressed("LEFT"));
  }
  
  @Test
  public void mouseIsReportedInStageCoordinates() {
    // A menu bar puts the content pane, where the stage is drawn, below the frame's corner.
    JFrame frame = new JFrame();
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(new JMenu("Menu"));
    frame.setJMenuBar(menuBar);
    frame.setSize(200, 200);
    // pack lays out the frame, so its insets and the menu bar's height are known.
    frame.pack();
    int top = frame.getInsets().top + menuBar.getHeight();
    assertTrue(top > 0);
    
    MyMouseListener listener = new MyMouseListener();
    // The point is (30,40) in the content pane, given in the frame's own coordinates.
    listener.mouseMoved(new MouseEvent(frame, MouseEvent.MOUSE_MOVED, 0, 0, 30 + frame.getInsets().left, 40 + top, 0, false));
    listener.mousePressed(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 30 + frame.getInsets().left, 40 + top, 1, false, MouseEvent.BUTTON1));
    Mouse mouse = listener.getMouseInfo();
    assertEquals(30, mouse.getX());
    assertEquals(40, mouse.getY());
    assertTrue(mouse.isButtonPressed());
    
    listener.mouseReleased(new MouseEvent(frame, MouseEvent.MOUSE_RELEASED, 0, 0, 30 + frame.getInsets().left, 40 + top, 1, false, MouseEvent.BUTTON1));
    mouse = listener.getMouseInfo();
    assertFalse(mouse.isButtonPressed());
    assertTrue(mouse.isButtonReleased());
    // The first snapshot after the release copies the button state into wasPressed, so this one
    // shows no release.
    assertFalse(listener.getMouseInfo().isButtonReleased());
    // Frees the frame's native window.
    frame.dispose();
  }
}
