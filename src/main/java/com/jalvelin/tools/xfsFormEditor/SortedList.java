/*
 * An ArrayList whose Comparable add overloads re-sort the whole list after each insert, so search
 * can use a binary search.
 */
package com.jalvelin.tools.xfsFormEditor;

import java.util.ArrayList;
import java.util.Collections;

public class SortedList extends ArrayList {
  public SortedList() {
  }
  public void add(Comparable element) {
    super.add(element);
    this.sort();
  }
  /**
   * The index is ignored; the element always lands at its sorted position.
   */
  public void add(int index, Comparable element) {
    add(element);
  }
  public int search(Object anObject) {
    return Collections.binarySearch(this, anObject);
  }
  public void sort() {
    Collections.sort(this);
  }

}
