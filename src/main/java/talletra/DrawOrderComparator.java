/*
 * Sorts actors by ascending draw order, so lower values paint first, beneath higher ones.
 */
package talletra;

import java.util.Comparator;

class DrawOrderComparator implements Comparator<Actor> {
  public int compare(Actor a1, Actor a2) {
    return a1.getDrawOrder() - a2.getDrawOrder();
  }
}
