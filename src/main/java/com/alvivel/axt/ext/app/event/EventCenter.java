/*
 * Static shortcuts that register, unregister and post events through the bus returned by
 * CommonApplication.getEventBus().
 */
package com.alvivel.axt.ext.app.event;

import com.alvivel.android.lib.app.CommonApplication;

public class EventCenter {


  public static void register(Object subscriber) {
    CommonApplication.getEventBus().register(subscriber);
  }

  /**
   * Registers each subscriber in argument order through the single-argument overload.
   */
  public static void register(Object... subscribers) {
    for (Object subscriber : subscribers) {
      register(subscriber);
    }
  }

  public static void unregister(Object subscriber) {
    CommonApplication.getEventBus().unregister(subscriber);
  }

  public static void dispatch(Object event) {
    CommonApplication.getEventBus().post(event);
  }
}
