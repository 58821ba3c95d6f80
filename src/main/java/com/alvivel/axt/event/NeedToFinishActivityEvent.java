/*
 * Event listing activity classes to be finished; isOnFinishList is false for a null class or null
 * list, otherwise it tests membership in the list.
 */
package com.alvivel.axt.event;

import android.app.Activity;

import com.alvivel.axt.event.common.AbstractEvent;

import java.util.List;

public class NeedToFinishActivityEvent extends AbstractEvent<Object> {

  public List<Class<? extends Activity>> needToBeFinishedActivities;

  public boolean isOnFinishList(Class<? extends Activity> clazz) {
    return clazz != null &&
        needToBeFinishedActivities != null &&
        needToBeFinishedActivities.contains(clazz) ? true : false;
  }
}
