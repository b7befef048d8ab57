package talletra;

/**
 * <p>A simple timer class.</p>
 */ 
public class Timer {
  private long then;
  
   /**
   * Constructs a Timer. The timer by default starts the 
   * timing process automatically.
   */
  public Timer() {
    then = System.currentTimeMillis();
  }
  
  /**
   * Milliseconds since construction or the last reset, cast to int.
   */
  public int getTimePassed() {
    long now = System.currentTimeMillis();
    
    long diff = now - then;
    
    return (int)diff;
  }
  
  public boolean hasTimePassed(int time) { 
    // Inclusive: exactly time ms counts as passed.
    if (getTimePassed() >= time) {
      return true;
    }
    return false;
  }
  
  public void reset() {
    then = System.currentTimeMillis();
  }
}
