package talletra;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JFrame;

/**
 * <p>This class represents a Talletra game engine instance.
 * Instantiating an object of this class will initialize
 * a Talletra game engine instance.</p>
 */ 
public class Talletra implements Runnable {
  /**
   * This variable represents the version of this Talletra library.
   */
  public static final double VERSION = 1.0;
  
  private boolean running=false;
  private Stage stage;
  private int updateSpeed;
 
  private StagePanel panel;
  private MyKeyboardListener keyboardListener;
  private MyMouseListener mouseListener;
  private int width;
  private int height;
 
  private Keyboard keyboardCache;
  private Mouse mouseCache;
  
  /**
   * Constructs a Talletra game engine instance.
   *
   * @param name the name of the game
   * @param width the window width
   * @param height the window height
   * @param stage the stage to display
   */
  public Talletra(String name, int width, int height, Stage stage) {
    JFrame frame = new JFrame(name);
    this.width = width;
    this.height = height;
    
    // The panel must exist before setStage, which hands the stage to it.
    panel = new StagePanel();
    frame.getContentPane().add(panel, BorderLayout.CENTER);
        
    keyboardListener = new MyKeyboardListener();
    frame.addKeyListener(keyboardListener);
    keyboardCache = null;
    
    mouseListener = new MyMouseListener();
    frame.addMouseListener(mouseListener);
    frame.addMouseMotionListener(mouseListener);
    mouseCache = null;
    
    setStage(stage);
    setUpdateSpeed(16);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(width, height);
    frame.setResizable(false);
    frame.setVisible(true);
    
    // The game loop runs on its own thread, so the constructor returns once the window is shown.
    new Thread(this).start();
  }
  
  public void run() {
    // A second call returns at once, so only one loop drives the stage.
    if (running) {
      return;
    }
    running = true;
    
    Timer timer = new Timer();
    while (running) {
      // Frames start at least updateSpeed ms apart, measured start to start because the timer
      // resets before the work. Between checks the thread only yields.
      if (timer.hasTimePassed(updateSpeed)) {
        timer.reset();
        
        if (stage != null) {
          // The stage updates before its actors. The actor array is a copy, so actors may add or
          // remove actors during update.
          stage.update();
          
          Actor [] actors=stage.getActors();
          // Ascending update order. The sort is stable, so ties keep the order the actors were
          // added in.
          Arrays.sort(actors, new UpdateOrderComparator());
          for (Actor a : actors) {
            a.update();
          }
          
          panel.repaint();
          
          // Dropping the snapshots makes the next getMouse or getKeyboard read fresh input, while
          // every call within one frame sees the same state.
          keyboardCache = null;
          mouseCache = null;
        }
      }
      
      Thread.yield();
    }
  }
  
  /**
   * <p>Sets the current Stage to the Stage s.</p>
   * <p>This method can be called by the Talletra game engine.</p>
   * @param s the new stage
   */
  public void setStage(Stage s) {
    if (s == null) {
      return;
    }
    
    stage = s;
    s.setTalletra(this);
    panel.setStage(s);
  }
  
  /**
   * <p>Returns the current Stage object.</p>
   * <p>This method can be called by the Talletra game engine.</p>
   *
   * @return the stage object associated with this Talletra object
   */
  public Stage getStage() {
    return stage;
  }
  
  /**
   * Returns the window width
   * @return the window width
   */
  public int getWidth() {
    return width;
  }
  
  /**
   * Returns the window height
   * @return the window height
   */
  public int getHeight() {
    return height;
  }
  
   /**
   * Sets the speed of the game.  The default update speed
   * is 16 milliseconds. Specifying a lower speed will 
   * increase the speed of the game.
   * <p>This method can be called by the Talletra game engine.</p>
   *
   * @param ms the game speed
   * @see #getUpdateSpeed
   */
  public void setUpdateSpeed(int ms) {
    updateSpeed = ms;
  }
  
  public int getUpdateSpeed() {
    return updateSpeed;
  }
  
  public Mouse getMouse() {
    // Read at most once per frame, so all callers in a frame agree.
    if (mouseCache == null) {
      mouseCache = mouseListener.getMouseInfo();    
    }
    
    return mouseCache;
  }
  
  public Keyboard getKeyboard() {
    if (keyboardCache == null) {
      // getKeyboardInfo moves the current keys into the previous set. Reading it twice in one
      // frame would therefore hide releases.
      keyboardCache = keyboardListener.getKeyboardInfo();    
    }
    
    return keyboardCache;
  }
  
  /**
   * <p>Terminates the currently running Talletra engine instance.
   * Using this method will close the current window.</p>
   */
  public void terminate() {
    running = false;
    // Ends the whole JVM, not only this window.
    System.exit(0);
  }
}
