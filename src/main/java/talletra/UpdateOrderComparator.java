/*
 * Sorts actors by ascending update order, so lower values run update first.
 */
package talletra;

import java.util.Comparator;

class UpdateOrderComparator implements Comparator<Actor> {
  public int compare(Actor a1, Actor a2) {
    return a1.getUpdateOrder() - a2.getUpdateOrder();
  }
}
