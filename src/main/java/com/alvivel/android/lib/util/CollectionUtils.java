/*
 * Null-tolerant emptiness checks and a list difference built on Guava's Lists.
 */
package com.alvivel.android.lib.util;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils {

  public static boolean isNotEmpty(final Collection<?> coll) {
    return !isEmpty(coll);
  }

  public static boolean isEmpty(final Collection<?> coll) {
    return coll == null || coll.isEmpty();
  }

  public static <O> Collection<O> subtract(final Iterable<? extends O> c1, final Iterable<? extends O> c2){
    ArrayList<O> list = Lists.newArrayList(c1);
    for(O e : c2){
      // remove drops only the first equal element for each entry of c2, so [a, a, b] minus [a]
      // gives [a, b].
      list.remove(e);
    }
    return list;
  }

  /**
   * @return 当所有的 colls都不为空时 返回true
   */
  public static boolean isAllnotEmpty(final Collection<?>... colls){
    boolean allNotEmpty = false;
    // Any null or empty argument returns false; with no arguments the loop never runs and the
    // result is true.
    for(Collection<?> coll : colls){
      if(isEmpty(coll)){
        return allNotEmpty;
      }
    }
    allNotEmpty = true;
    return allNotEmpty;
  }

}
