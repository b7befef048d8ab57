/*
 * Starts the engine with an 800-by-600 window titled Example showing a MyStage.
 */
package talletra;

import talletra.example.MyStage;

public class Runner {
  public static void main(String[] args) {
    new Talletra("Example", 800, 600, new MyStage());
  }
}
