/*
 * Static helpers for random integers, point distances and sound playback.
 */
package talletra;

public abstract class Util {
  public static int getRandomNumber(int low, int high) {
    int real_low = Math.min(low, high);
    int real_high = Math.max(low, high);
    
    int diff = real_high - real_low;
    
    // After the bounds are swapped into order, the result lies in [low, high), e.g. (10, 5) gives
    // 5 through 9, and equal bounds always give low.
    return ((int)(Math.random()*diff))+real_low;
  }
  
  /**
   * Gives 0 up to n-1; for negative n, n up to -1.
   */
  public static int getRandomNumber(int n) {
    return getRandomNumber(0, n);
  }
  
  public static double getDistance(int x1, int y1, int x2, int y2) {
    return Math.sqrt(getDistanceSquared(x1, y1, x2, y2));
  }
  
  public static double getDistanceSquared(int x1, int y1, int x2, int y2) {
    double dx = x1-x2;
    double dy = y1-y2;
    
    return (dx*dx) + (dy*dy);
  }
  
  public static void playSound(String filename) {
    Sound sound = new Sound(filename);
    sound.play();
  }
}
